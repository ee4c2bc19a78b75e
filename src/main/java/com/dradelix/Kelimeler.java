package com.dradelix;

import java.util.List;

// holds the word list that is kept across configuration changes
public class Kelimeler  {
	 
	/**
	 * Shared by fragment and activity; it may be null before any search has run.
	 */
	public static List<DicItem> kelimeler;

}
