/*
 * Runnable that shows a cancelable exit dialog with the given message, and both ways out of it end
 * the app. The confirm button goes through ExitDialogClickListener, which confirms the patch
 * update first. Cancelling goes through ExitDialogCancelListener.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.app.AlertDialog;

class MainExitDialogRunnable implements Runnable {
	final MainActivity activity;
	final String message;

	MainExitDialogRunnable(MainActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		ExitDialogClickListener clickListener = new ExitDialogClickListener(this);
		new AlertDialog.Builder(activity).setMessage(message).setCancelable(true)
				.setOnCancelListener(new ExitDialogCancelListener(this))
				.setPositiveButton(R.string.confirm, clickListener).show();
	}

}
