/*
 * Closes the given progress dialog when a message with code 0 arrives and ignores any other code.
 */
package com.dradelix;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/*
 * Veritabani kopyalanip acildiginda yukleme penceresini kapatir (mesaj 0).
 */
public class DradelixHandler extends Handler {

	private final ProgressDialog dlg;

	public DradelixHandler(ProgressDialog dlg) {
		// Bound to the main looper, so the dismissal runs on the UI thread whichever thread sends
		// the message.
		super(Looper.getMainLooper());
		this.dlg = dlg;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			dlg.dismiss();
		}
	}
}
