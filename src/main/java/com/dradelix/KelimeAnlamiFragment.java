/*
 * Shows the meaning pane that sits beside the word list on wide screens. It inflates its layout,
 * sets the activity title and looks up the meaning view, and MainPage fills in the text from
 * outside.
 */
package com.dradelix;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/* KelimeAnlamiFragment sadece genisleyen ekrandaki a=B sozlugu icin
 * kullanilmaktadir
 * 
 */
public class KelimeAnlamiFragment extends Fragment {
	
	private Activity myActivity;
	private View myView;
	private TextView anlam_view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		myView = inflater.inflate(R.layout.kelime_anlami, container, false);
	    
	    myActivity=this.getActivity();
	    
	    myActivity.setTitle("Kitabe Osmanlıca Sözlük");
	    
	    anlam_view = (TextView) myView.findViewById(R.id.textView1);
	    
	    return myView;
	}

}
