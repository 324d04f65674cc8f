/*
 * Cancel handler for the exit dialog. Cancelling sends the main activity's task to the back,
 * finishes the activity and then kills the app's own process.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.content.DialogInterface;

class ExitDialogCancelListener implements DialogInterface.OnCancelListener {
	final MainExitDialogRunnable parentRunnable;

	ExitDialogCancelListener(MainExitDialogRunnable parentRunnable) {
		this.parentRunnable = parentRunnable;
	}

	public void onCancel(DialogInterface dialog) {
		parentRunnable.activity.moveTaskToBack(true);
		parentRunnable.activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
