/*
 * MainActivity's shared decline listener. Declining the optional update continues startup exactly
 * as when no update was offered.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.content.DialogInterface;

/**
 * Runs the activity's pending tasks when the button is pressed.
 */
class UpdateDeclineListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	UpdateDeclineListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.runPendingTasks();
	}

}
