/*
 * Posted from MainActivity.onCreate when the patch server offers an optional update. It shows the
 * message with a confirm choice and a decline choice.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.app.AlertDialog;

/**
 * Dialog with confirm and cancel buttons. Unlike MainExitDialogRunnable, it does not end the
 * process by itself.
 */
class OptionalUpdateDialogRunnable implements Runnable {
	final MainActivity activity;
	final String message;

	OptionalUpdateDialogRunnable(MainActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		// The confirm listener receives this runnable, whose activity and message fields are
		// package-visible.
		ConfirmClickListener clickListener = new ConfirmClickListener(this);
		// The cancel button and cancel events are handled by listeners owned by the activity, not
		// by this class.
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.confirm, clickListener)
				.setNegativeButton(R.string.cancel, activity.declineListener)
				.setOnCancelListener(activity.cancelListener).show();
	}

}
