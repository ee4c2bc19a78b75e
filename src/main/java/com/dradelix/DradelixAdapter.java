/*
 * Draws each DicItem as a list row that shows only its word in black, with row backgrounds
 * alternating by position so neighbouring entries are easy to tell apart. getView reads entries by
 * position from the same list object given to the constructor.
 */
package com.dradelix;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class DradelixAdapter extends ArrayAdapter<DicItem> {
	 
            /**
             * The list object passed to the constructor; getView reads the entry for each position
             * from it.
             */
            private List<DicItem> items;
            private Context ctx;
 
            public DradelixAdapter(Context context, int textViewResourceId,
                            List<DicItem> objects) {
                    super(context, textViewResourceId, objects);
                    items = objects;
                    ctx = context;
            }
 
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                    View v = convertView;
                    // A recycled row is reused as it is, and a new row is inflated from the row
                    // layout only when none is offered.
                    if (v == null) {
                            LayoutInflater vi = (LayoutInflater) ctx
                                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            v = vi.inflate(R.layout.row, null);
                    }
                    
                    // The colour set next decides the final shade: odd positions get white and
                    // even ones grey, so position 3 has its low bit set and shows white.
                    v.setBackgroundResource(R.drawable.roundedlayout);

                    //iterate the background color of list-items 
                    v.setBackgroundColor((position & 1) == 1 ? Color.rgb(255, 255, 255) : Color.rgb(199,194,194));
                    
                    DicItem m = items.get(position);
                    // A null entry, or a row without the word view, is returned without any text
                    // being set on it.
                    if (m != null) {
                    	TextView kelime = (TextView) v.findViewById(R.id.TextViewKelime);
                        if (kelime != null) {
                                kelime.setText(m.word);
                                kelime.setTextColor(Color.rgb(0, 0, 0));
                        }

                    }
                    return v;
            }
	

}
