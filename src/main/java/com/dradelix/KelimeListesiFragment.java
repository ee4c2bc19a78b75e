/*
 * Runs the search screen. On view creation it builds a DataAccess helper, shows a loading dialog
 * and copies and opens the dictionary on a background thread, then signals the dialog's handler.
 * Each text change of two or more characters starts a SearchWordTask, which upper-cases the input
 * with the Turkish locale and fetches up to 50 entries beginning with it. The results fill the
 * adapter and are also stored in Kelimeler.kelimeler, so MainPage can keep them across a
 * configuration change. Tapping a row shows its meaning in the side pane or in a dialog, and the
 * letter buttons insert Turkish characters at the cursor.
 */
package com.dradelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/* 
 * Kelime girisini aldigimiz yer yani startup ekranimiz
 * 
 */
public class KelimeListesiFragment extends Fragment implements TextWatcher, AdapterView.OnItemClickListener,View.OnClickListener{
	
	 private Activity myActivity;
	 /**
	  * Holds the most recently created instance; it is assigned in onCreate.
	  */
	 public static KelimeListesiFragment kelimeFragment;
	 private DataAccess myDbHelper;
	
	public DradelixAdapter adapt;
	
	/**
	 * A fresh empty list is made in each onActivityCreated and becomes the adapter's backing list
	 * only when kelimeler is still null.
	 */
	private List<DicItem> words;
	
	private View myView;
	
	private ListView lv = null;
	private EditText et = null;
	ProgressBar progressbar;
	
	/**
	 * Reassigned by SearchWordTask to each query's result list, so after the first search it no
	 * longer refers to the list the adapter was built on.
	 */
	public List<DicItem> kelimeler;
	
	private Button buttona;
	private Button buttonc;
	private Button buttons;
	private Button buttong;
	private Button buttonu;
	private Button buttonuu;
	private Button buttoni;
	private Button buttono;
	private Button buttonii;
	
	private Handler mHandler;
	
	/**
	 * The most recent search task; afterTextChanged cancels and replaces it when new input
	 * arrives.
	 */
	private SearchWordTask task = null;
	
	public static int created = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	kelimeFragment = this;
    } 
	
	OnWordClickedListener mListener;
	
	 @Override
     public void onAttach(Activity activity) {
         super.onAttach(activity);
         // This makes sure that the container activity has implemented
         // the callback interface. If not, it throws an exception.
         try {
        	 // The host activity must implement the callback; a failed cast is rethrown with a
        	 // message that names the activity.
        	 mListener = (OnWordClickedListener) activity;
         } catch (ClassCastException e) {
             throw new ClassCastException(activity.toString()
                     + " must implement OnWordClickedListener");
         }
     }
	
	
	public void afterTextChanged(Editable s) {
		
		String kelime=s.toString();
		
		// Looks up the list view if onActivityCreated has not set it yet.
		if(lv == null){
			lv = (ListView) myView.findViewById(R.id.ListView01);
		}
		
		// Input shorter than two characters, such as "a", empties and hides the list and cancels a
		// running task together with its progress bar, so a one-letter query never reaches the
		// database.
		if(kelime.length()<2){
			if(Kelimeler.kelimeler!=null){
				Log.d("hata","kelime <2 "+Kelimeler.kelimeler.size());	
			}
			
			adapt.clear();
			lv.setVisibility(View.GONE);
			if(task!=null && (!task.isCancelled())){
				task.cancel(true);
				progressbar.setVisibility(View.GONE);
			}
			return;
		}

			// While the database is open, the list is cleared and hidden and the progress bar is
			// shown until SearchWordTask posts its results. An existing task whose kelime differs
			// from the input is cancelled with interruption before a new task starts.
			if (myDbHelper.isOpen()) {
				Log.d("hata","dp open aftertex");
				lv.setVisibility(View.GONE);
				adapt.clear();
				progressbar.setVisibility(View.VISIBLE);
				if (task == null) {

					task = new SearchWordTask();
					task.execute(new String[] { kelime });
				} else if (!kelime.equals(task.kelime)) {
					task.cancel(true);
					task = new SearchWordTask();
					task.execute(new String[] { kelime });
				}
			}else {
				// When the database is not open, the list shows Kelimeler.kelimeler instead, which
				// holds the results kept from before a configuration change.
				Log.d("hata","dp not open ");
				if(Kelimeler.kelimeler!=null){
					lv.setVisibility(View.VISIBLE);
					Log.d("hata","kelimeler on post execute "+Kelimeler.kelimeler.size());	
					adapt.clear();
					for (DicItem item : Kelimeler.kelimeler) {
						adapt.add(item);
					}
					adapt.notifyDataSetChanged();
					lv.invalidate();
				}
			}
		
	}
	
	/**
	 * doInBackground runs the query off the UI thread, and onPostExecute updates the views and
	 * adapter on the UI thread.
	 */
	private class SearchWordTask extends AsyncTask<String, Void, List<DicItem>> {
		
		public String kelime=null;
		
		@Override
		protected List<DicItem> doInBackground(String... kelime) {
			// Upper-casing with the Turkish locale turns a typed i into İ instead of I. For
			// example, "kit" becomes "KİT" and the GLOB pattern becomes KİT*. The limit is 50
			// rows, and a query with no match yields null.
			kelimeler = myDbHelper.getWordsLike(kelime[0].toUpperCase(new Locale("tr","TR")), 50);
			if(kelimeler!=null){
				Log.d("hata","back "+kelimeler.size());	
			}
			if(Kelimeler.kelimeler!=null){
				Log.d("hata","back static "+Kelimeler.kelimeler.size());	
			}
			return kelimeler;
		}

		@Override
		protected void onPostExecute(List<DicItem> result) {
			// With the database open, the retained static list is replaced by a new list that
			// holds only this result, so it matches the latest search.
			if(myDbHelper.isOpen()){
				Log.d("hata","dp open ");
				Kelimeler.kelimeler = new ArrayList<DicItem>();
			}else {
				if(Kelimeler.kelimeler!=null){
					Log.d("hata","kelimeler on post execute "+Kelimeler.kelimeler.size());	
				}
				for (DicItem item : Kelimeler.kelimeler) {
					adapt.add(item);
				}
			}
		   
			if(result!=null)
				Kelimeler.kelimeler.addAll(result);

			kelime=null;
			progressbar.setVisibility(View.GONE);
			
			// The list is shown only when the result has entries; a null or empty result hides it.
			if(result!=null && result.size()>0){
				lv.setVisibility(View.VISIBLE);
			}else {
				lv.setVisibility(View.GONE);
			}
			
			if(result!=null){
				Log.d("hata","result "+result.size());
				for (DicItem item : result) {
					adapt.add(item);
				}
			}
        	// The adapter is told about the new rows so the list redraws with them.
        	adapt.notifyDataSetChanged(); 
		    lv.invalidate();
		    
		    
		}
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	/**
	 * Screen size and orientation decide where the meaning appears. An extra-large screen in
	 * landscape sends the meaning and word to the activity for the side pane; every other case
	 * shows them in an AlertDialog.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
		
		DicItem item = (DicItem)lv.getItemAtPosition(position);
		
		// Masking screenLayout keeps only its size bits, so the comparison below ignores the other
		// layout flags.
		int layoutSize=getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		if(layoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE){
			
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mListener.onWordClicked(item.meaning,item.word);
			}
			else{
				
			    
			    AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
			    builder.setTitle(item.word);
			    builder.setMessage(item.meaning);
			    builder.setPositiveButton("OK", null);
			    builder.show();
			}
		}else{
			
			
		    AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
		    builder.setTitle(item.word);
		    builder.setMessage(item.meaning);
		    builder.setPositiveButton("OK", null);
		    builder.show();
		}
	}
	
	/**
	 * Inserts the clicked button's letter at the cursor and moves the cursor past it. For example,
	 * with "abc" and the cursor at 2, the ş button gives "abşc" with the cursor at 3. A view that
	 * matches no button leaves txt null, and nothing changes.
	 */
	public void onClick(View v) {
		Editable txt=null;
		
		int curser = et.getSelectionStart();
		
		if(v==buttona){
			txt= et.getText().insert(curser,"â");
		}else if(v==buttonc){
			txt= et.getText().insert(curser,"ç");
		}else if(v==buttons){
			txt= et.getText().insert(curser,"ş");
		}else if(v==buttong){
			txt= et.getText().insert(curser,"ğ");
		}
		else if(v==buttonu){
			txt= et.getText().insert(curser,"û");
		}
		else if(v==buttonuu){
			txt= et.getText().insert(curser,"ü");
		}
		else if(v==buttoni){
			txt= et.getText().insert(curser,"ı");
		}
		else if(v==buttonii){
			txt= et.getText().insert(curser,"î");
		}
		else if(v==buttono){
			txt= et.getText().insert(curser,"ö");
		}
		
		if(txt!=null){
			// Setting the text runs afterTextChanged again, so an inserted letter takes part in
			// the search just like typed input.
			et.setText(txt);
			et.setSelection(curser+1);
		}
		
	}
	
	/**
	 * Runs after onCreateView has inflated myView and started the loader. It wires the adapter,
	 * the list click handler, the text watcher and the letter buttons onto that view.
	 */
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		words = new ArrayList<DicItem>();
		
		if(kelimeler==null){
			kelimeler = words;
		}
		
		// The adapter is backed by kelimeler. That is the fresh empty list unless an earlier
		// search already set the field.
		adapt =new DradelixAdapter(myActivity,android.R.layout.simple_list_item_1,kelimeler);
		
		myActivity.setTitle("Kitabe Osmanlıca Sözlük");
		
		if(lv == null){
			lv = (ListView) myView.findViewById(R.id.ListView01);
		}
		
		lv.setAdapter(adapt);
		
		lv.setOnItemClickListener(this);
		
		et = (EditText) myView.findViewById(R.id.EditText01);
		et.addTextChangedListener(this);
		
		buttona = (Button)myView.findViewById(R.id.Buttona);
		buttonc = (Button)myView.findViewById(R.id.Buttonc);
		buttons = (Button)myView.findViewById(R.id.Buttons);
		buttong = (Button)myView.findViewById(R.id.Buttong);
		buttonu = (Button)myView.findViewById(R.id.Buttonu);
		buttonuu = (Button)myView.findViewById(R.id.Buttonuu);
		buttoni = (Button)myView.findViewById(R.id.Buttoni);
		buttono = (Button)myView.findViewById(R.id.Buttono);
		buttonii = (Button)myView.findViewById(R.id.Buttonii);
		
		buttona.setOnClickListener(this);
		buttonc.setOnClickListener(this);
		buttons.setOnClickListener(this);
		buttong.setOnClickListener(this);
		buttonu.setOnClickListener(this);
		buttonuu.setOnClickListener(this);
		buttoni.setOnClickListener(this);
		buttonii.setOnClickListener(this);
		buttono.setOnClickListener(this);
		
		progressbar = (ProgressBar) myView.findViewById(R.id.progressBarList);
		
		// Only on API level 12 (HONEYCOMB_MR1) are the retained words copied into the adapter and
		// shown at once.
		if(Build.VERSION.SDK_INT==Build.VERSION_CODES.HONEYCOMB_MR1){
			if(Kelimeler.kelimeler!=null){
				lv.setVisibility(View.VISIBLE);
				Log.d("hata","kelimeler on post execute "+Kelimeler.kelimeler.size());	
				for (DicItem item : Kelimeler.kelimeler) {
					adapt.add(item);
				}
				adapt.notifyDataSetChanged();
				lv.invalidate();
			}
		}
		
		if(Kelimeler.kelimeler!=null){
			Log.d("hata","on xcreate view kelimeler "+Kelimeler.kelimeler.size());	
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates the search layout and creates a new database helper each time the view is
        // created; onDestroyView closes that helper.
        myView = inflater.inflate(R.layout.kelime_listesi, container, false);
        
        myActivity=this.getActivity();
        
    	myDbHelper = new DataAccess(myActivity);
	     
    	// The dialog is handed to DradelixHandler, and the loader thread signals it through message
    	// 0 once copying and opening are done.
    	ProgressDialog dlg=ProgressDialog.show(myActivity, "Yükleniyor...", "Lütfen bekleyiniz..."); 
    	
        mHandler = new DradelixHandler(dlg);
        
        if(Kelimeler.kelimeler!=null){
			Log.d("hata","on xcreate view kelimeler "+Kelimeler.kelimeler.size());	
		}
        
    	// Copying and opening run off the UI thread because createDataBase may copy the whole
    	// asset. Each exit path sends message 0 so the dialog goes away.
    	new Thread(){ 
   	     public void run(){ 
   	    	 
   	    	 	try {
     	    		myDbHelper.createDataBase();
     	    	} catch (IOException | SQLException ioe) {
     	    		ioe.printStackTrace();
     	    		
     	    		Log.e("", ioe.getMessage()+ioe.getLocalizedMessage()+ioe.getStackTrace());
     	    		// Without the dictionary the database stays closed; the dialog still goes away.
     	    		mHandler.sendEmptyMessage(0);
     	    		return;
     	    	}
     	        
     	    	try {
     	          
     	    		// The guard stops a second open when the database is already open.
     	    		if(!myDbHelper.isOpen()){
         	    		myDbHelper.openDataBase();
         	    	}

     	    	}catch(SQLException sqle){
     	    		
     	    		// A failed open is only logged, and message 0 is still sent. isOpen then stays
     	    		// false, and afterTextChanged falls back to the retained words.
     	    		Log.e("", sqle.getMessage()+sqle.getLocalizedMessage()+sqle.getStackTrace());
     	    	}
   	    	
     	    	mHandler.sendEmptyMessage(0); 
   	    	 
    	    }
    	}.start();
        
        return myView;
    }
	
	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
		
		// Cancels a running search and closes the helper and the database; the next onCreateView
		// builds a new helper.
		if(task!=null)
			task.cancel(true);
		myDbHelper.close();
		
	}
	
}
