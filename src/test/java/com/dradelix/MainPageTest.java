/*
 * Robolectric tests that drive MainPage as a user would, on the shipped dradelix.mp3. Each test
 * starts the activity through start(), which waits until the loading dialog is dismissed. It then
 * types, clicks or recreates the screen. Searches run off the main thread, so waitUntil keeps
 * idling the main looper and polls a condition, such as the progress bar becoming GONE. Static
 * fields of Kelimeler and KelimeListesiFragment outlive a single test in the same process, so they
 * are cleared before each one.
 */
package com.dradelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Runs each job from MainPage as a user does, on the shipped dradelix.mp3. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	/**
	 * Words the "ki" search should list, in this order.
	 */
	private static final List<String> KI = Arrays.asList("KİBAR", "KİBİR", "KİTABE", "KİTABET", "KİTAP");

	/**
	 * Kept so that loaded() and the rotation test can reach the activity that recreate() builds.
	 */
	private ActivityController<MainPage> controller;

	@Before
	public void resetStaticState() {
		// Clearing these stops a result list from an earlier test showing up on a new screen.
		Kelimeler.kelimeler = null;
		KelimeListesiFragment.kelimeFragment = null;
	}

	/** Idles the main looper until done holds, while background threads work; fails after 20 s. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Deadline of 20000 ms from the first call.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Runs the messages posted to the main thread, such as the dialog dismissal, before
			// the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Gives background threads time to progress between passes.
			Thread.sleep(10);
		}
	}

	private MainPage start() throws InterruptedException {
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainPage.class).setup();
		return loaded();
	}

	/** Waits until the loading dialog of the current screen has gone. */
	private MainPage loaded() throws InterruptedException {
		// Taken before waiting, so this is the dialog the current screen showed while loading.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(() -> !loading.isShowing());
		return controller.get();
	}

	private static ListView list(MainPage a) {
		return (ListView) a.findViewById(R.id.ListView01);
	}

	private static List<String> rows(ListView lv) {
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Builds each row from the adapter and reads its word field, so the list need not be
			// laid out.
			View row = lv.getAdapter().getView(i, null, lv);
			words.add(((TextView) row.findViewById(R.id.TextViewKelime)).getText().toString());
		}
		return words;
	}

	/** Types text and waits until the search it starts has finished. */
	private static void type(MainPage a, String text) throws InterruptedException {
		((EditText) a.findViewById(R.id.EditText01)).setText(text);
		// The progress bar going GONE marks the end of the search that the text change started.
		View progress = a.findViewById(R.id.progressBarList);
		waitUntil(() -> progress.getVisibility() == View.GONE);
	}

	@Test
	public void startCopiesTheDatabaseAndDismissesTheLoadingDialog() throws Exception {
		MainPage a = start();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		// The dialog was shown at some point and is no longer showing, so it was dismissed.
		assertTrue(ShadowDialog.getShownDialogs().contains(loading));
		assertFalse(loading.isShowing());

		// The database file exists under the app's database path after start.
		assertTrue(a.getDatabasePath("dradelix.mp3").exists());
		int[] ids = { R.id.EditText01, R.id.ListView01, R.id.Buttona, R.id.Buttonc, R.id.Buttons,
				R.id.Buttong, R.id.Buttonu, R.id.Buttonuu, R.id.Buttoni, R.id.Buttonii, R.id.Buttono };
		for (int id : ids) {
			assertNotNull(a.findViewById(id));
		}
	}

	@Test
	public void startDismissesTheLoadingDialogWhenTheDatabaseCannotBeOpened() throws Exception {
		// A folder where the database file belongs: the helper cannot open it.
		RuntimeEnvironment.getApplication().getDatabasePath("dradelix.mp3").mkdirs();
		// Returning at all proves the loading dialog was dismissed even though the open failed.
		MainPage a = start();
		type(a, "ki");
		// A search on the unopened database leaves the list empty rather than failing.
		assertEquals(0, list(a).getAdapter().getCount());
	}

	@Test
	public void searchListsWordsByTurkishUpperCasePrefixAndHidesShortOrUnmatchedInput() throws Exception {
		MainPage a = start();
		ListView lv = list(a);

		type(a, "ki");
		assertEquals(View.VISIBLE, lv.getVisibility());
		// Lower-case "ki" matches upper-case Turkish words with a dotted İ.
		assertEquals(KI, rows(lv));

		// One letter is too short, so the list is hidden and emptied.
		type(a, "k");
		assertEquals(View.GONE, lv.getVisibility());
		assertEquals(0, lv.getAdapter().getCount());

		// Input with no match is handled like short input.
		type(a, "xq");
		assertEquals(View.GONE, lv.getVisibility());
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void letterButtonInsertsAtTheCursorAndSearches() throws Exception {
		MainPage a = start();
		EditText et = (EditText) a.findViewById(R.id.EditText01);
		et.setText("e");
		// With the cursor at 0, the inserted letter goes in front of "e".
		et.setSelection(0);

		a.findViewById(R.id.Buttons).performClick();
		waitUntil(() -> list(a).getVisibility() == View.VISIBLE);

		// The letter goes in at the cursor, and the cursor moves to just after it, at 1.
		assertEquals("şe", et.getText().toString());
		assertEquals(1, et.getSelectionStart());
		// The prefix "şe" finds these two words in order.
		assertEquals(Arrays.asList("ŞEFKAT", "ŞEHİR"), rows(list(a)));
	}

	@Test
	public void clickOnAWordShowsItsMeaningInADialog() throws Exception {
		MainPage a = start();
		type(a, "ki");
		ListView lv = list(a);

		// Clicks the first row, KİBAR.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);

		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// On a normal screen the word becomes the dialog title and its meaning the message.
		assertEquals("KİBAR", dialog.getTitle().toString());
		assertEquals("Nazik, ince.", dialog.getMessage().toString());
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void clickOnAWordOnAWideScreenShowsItsMeaningInThePane() throws Exception {
		MainPage a = start();
		type(a, "ki");
		ListView lv = list(a);
		// Counted before the click, to show afterwards that no dialog was added.
		int dialogs = ShadowDialog.getShownDialogs().size();

		// The third row is KİTABE.
		lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);

		assertEquals("KİTABE", ((TextView) a.findViewById(R.id.textViewkelime)).getText().toString());
		assertEquals("Yazıt.", ((TextView) a.findViewById(R.id.textView1)).getText().toString());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void menuShowsAboutAndHelpAndExits() throws Exception {
		MainPage a = start();

		shadowOf(a).clickMenuItem(R.id.itemHakkinda);
		assertEquals("Hakkında", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		shadowOf(a).clickMenuItem(R.id.itemHelp);
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Yardım", shadowOf(help).getTitle().toString());
		assertEquals(a.getString(R.string.help),
				((TextView) help.findViewById(R.id.textViewHelp)).getText().toString());

		// Only the exit item finishes the activity, so the activity is still running before that
		// click.
		assertFalse(a.isFinishing());
		shadowOf(a).clickMenuItem(R.id.itemExit);
		assertTrue(a.isFinishing());
	}

	@Test
	public void rotationShowsTheLastResultListAgain() throws Exception {
		MainPage a = start();
		// A search still running when the screen turns ends with the old screen.
		((EditText) a.findViewById(R.id.EditText01)).setText("ki");
		controller.recreate();
		// Waits for the new screen's loading dialog and then searches again to completion.
		type(loaded(), "ki");

		// Recreated without typing, so any rows that appear come from the previous screen's
		// result.
		controller.recreate();
		MainPage b = controller.get();
		// Waits until the list is visible and filled, because the restored rows may arrive after
		// the screen is created.
		waitUntil(() -> list(b).getVisibility() == View.VISIBLE && list(b).getAdapter().getCount() > 0);

		assertEquals(KI, rows(list(b)));
	}
}
