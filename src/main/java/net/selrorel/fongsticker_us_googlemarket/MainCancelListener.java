package net.selrorel.fongsticker_us_googlemarket;

import android.content.DialogInterface;

/**
 * Cancelling the dialog runs the same pending tasks as the cancel button (UpdateDeclineListener).
 */
class MainCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	MainCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.runPendingTasks();
	}

}
