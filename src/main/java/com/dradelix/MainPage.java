/*
 * Hosts the search and meaning fragments from the main_page layout and keeps the latest search
 * results across configuration changes. onRetainNonConfigurationInstance hands back
 * Kelimeler.kelimeler, and onCreate puts whatever was retained back into that static field. Word
 * clicks from the list fragment are written into the meaning pane when the current layout has one.
 * The options menu opens an about dialog or a help dialog, or finishes the activity.
 */
package com.dradelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/* Donus yapilirsa kelime anlamini eliminate etmemek icin fragmentlarin
 * akisini kontrol eden en temel sinif
 * 
 */
public class MainPage extends Activity implements OnWordClickedListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_page);
		 
		
		// On a fresh start this returns null, which resets the static list. After a rotation it is
		// the list returned by onRetainNonConfigurationInstance, cast back unchecked.
		Kelimeler.kelimeler = (List<DicItem>)getLastNonConfigurationInstance();
	}
	
	 public void onWordClicked(String meaning,String word) {

		 // The meaning fragment is found only when the current layout contains it; otherwise the
		 // click is ignored.
		 KelimeAnlamiFragment articleFrag = (KelimeAnlamiFragment) getFragmentManager().findFragmentById(R.id.kelimeanlami_fragment);
			 
		 if (articleFrag != null) {
			 
			 TextView tv = (TextView)articleFrag.getView().findViewById(R.id.textView1);
			 
			 TextView tv2 = (TextView)articleFrag.getView().findViewById(R.id.textViewkelime);
			 
			if(tv!=null){		
				// The meaning goes to textView1 and the word goes to textViewkelime.
				tv.setText(meaning);
				tv2.setText(word);
			}
			
		}
		
	 }
	 
	 /**
	  * The returned list is handed to the next instance of this activity through
	  * getLastNonConfigurationInstance in onCreate.
	  */
	 public Object onRetainNonConfigurationInstance() {
		 return Kelimeler.kelimeler;
	 }

	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.options, menu);
	    return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.itemHakkinda:
	    	showHakkindaDialog();
	      return true;
	    case R.id.itemHelp:
	    	showHelp();
		      return true;
	    case R.id.itemExit:
	    	cikis();
		      return true;
	    default:
	      return super.onOptionsItemSelected(item);
	    }
	}
	
	public void cikis(){
		// Finishing closes only this activity; its fragments' onDestroyView then closes the
		// database helper.
		this.finish();
	}
	
	public void showHakkindaDialog() {
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Hakkında");
	    builder.setMessage("Osmanlıca Sözlük Versiyon 1.2 Deniz Yılmaz tarafından geliştirilmiştir.\nEmail: deniz@dradelix.example\nhttp://www.kitabe.example.İkon tasarımları Ece Tan'a aittir.\nwww.icons.example");
	    builder.setPositiveButton("OK", null);
	    builder.show();
	}
	
	
	private void showHelp() {
		
	    // The help text comes from a string resource and is shown in an inflated custom view
	    // inside the dialog, not as a plain message.
	    View v = LayoutInflater.from(this).inflate(R.layout.helpdlg, null);
	    
	    TextView message = (TextView) v.findViewById(R.id.textViewHelp);
	    SpannableString s = new SpannableString(this.getApplicationContext().getResources().getString(R.string.help));
	    
	    message.setText(s);
	    
	    AlertDialog.Builder alt = new AlertDialog.Builder(this);
	    alt.setTitle("Yardım");
	    
	    alt.setView(v);
	    alt.setPositiveButton("OK",null);
	    alt.show();
	}
	
	
}
