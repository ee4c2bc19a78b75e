/*
 * Robolectric tests that run DataAccess on the app's own database asset. They check that the asset
 * is copied only when its table is missing and that a failed copy raises IOException. They also
 * check the prefix search with its row limit and the exact-word lookup, including how both answer
 * once the helper is closed. Each test opens its own helper through open() and closes it again.
 */
package com.dradelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DataAccess as KelimeListesiFragment uses it. */
@RunWith(RobolectricTestRunner.class)
public class DataAccessTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Creates and then opens the database, checking that createDataBase alone leaves the helper
	 * closed and that openDataBase opens it.
	 */
	private DataAccess open() throws Exception {
		DataAccess db = new DataAccess(context);
		db.createDataBase();
		assertFalse(db.isOpen());
		db.openDataBase();
		assertTrue(db.isOpen());
		return db;
	}

	@Test
	public void createDataBaseCopiesTheAssetOnlyWhenTheTableIsMissing() throws Exception {
		// An empty database made by the helper holds no dradelix table: the asset replaces it.
		new DataAccess(context).getWritableDatabase().close();
		DataAccess db = open();
		assertEquals("Anıt.", db.getMeaning("ÂBİDE"));
		db.close();

		// Once the table is there, a later start keeps the file as it is.
		SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath("dradelix.mp3").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// Deleting one row from the copied file shows whether the next open copies the asset
		// again.
		file.execSQL("DELETE FROM dradelix WHERE a = 'ÂBİDE'");
		file.close();
		db = open();
		// Null means the edited file was kept, since a fresh copy would bring the row back.
		assertNull(db.getMeaning("ÂBİDE"));
		db.close();
	}

	@Test
	public void createDataBaseReportsAFailedCopy() {
		// Swaps in the system asset manager, which lacks the app's assets, so the copy cannot find
		// its source.
		Context withoutAsset = new ContextWrapper(context) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		try {
			new DataAccess(withoutAsset).createDataBase();
			// Reached only when createDataBase returns without throwing.
			fail("the failed copy was not reported");
		} catch (IOException expected) {
		}
	}

	@Test
	public void getWordsLikeHonoursItsLimitAndGivesNullForNoMatch() throws Exception {
		DataAccess db = open();
		// Five words begin with Kİ, and a limit of 2 keeps only the first two in order, the second
		// being KİBİR.
		assertEquals(5, db.getWordsLike("Kİ", 50).size());
		assertEquals(2, db.getWordsLike("Kİ", 2).size());
		assertEquals("KİBİR", db.getWordsLike("Kİ", 2).get(1).word);
		// A prefix with no match gives null, not an empty list.
		assertNull(db.getWordsLike("XQ", 50));
		db.close();
		// A search still running when the view closes the helper finds it closed.
		assertFalse(db.isOpen());
		// After close, the search gives null instead of throwing.
		assertNull(db.getWordsLike("Kİ", 50));
	}

	@Test
	public void getMeaningFindsOnlyAnExactWord() throws Exception {
		DataAccess db = open();
		assertEquals("Dünya, evren.", db.getMeaning("ÂLEM"));
		// A prefix of a stored word is not enough for getMeaning.
		assertNull(db.getMeaning("ÂLE"));
		db.close();
	}
}
