package com.dradelix;

/*
 * Sozlukteki bir satir: a sutunundaki kelime, b sutunundaki anlami.
 */
public class DicItem {

	public int _id;
	public String word;
	public String meaning;

	public DicItem(int _id, String word, String meaning) {
		this._id = _id;
		this.word = word;
		this.meaning = meaning;
	}
}
