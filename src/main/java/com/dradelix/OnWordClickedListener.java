package com.dradelix;

/**
 * MainPage implements this; KelimeListesiFragment calls it with the meaning first and the word
 * second.
 */
public interface OnWordClickedListener {
    /** Callback for when an item has been selected. */
    public void onWordClicked(String meaning,String word);
}
