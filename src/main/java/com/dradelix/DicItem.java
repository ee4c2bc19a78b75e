package com.dradelix;

/*
 * Sozlukteki bir satir: a kelime, b anlami.
 */
public class DicItem {

	public int _id;
	public String a;
	public String b;

	public DicItem(int _id, String a, String b) {
		this._id = _id;
		this.a = a;
		this.b = b;
	}
}
