/*
 * Positive-button handler for the exit dialog. It calls confirmUpdate on the PatchManager first,
 * then moves the task to the back, finishes the main activity and kills the current process. The
 * kill ends the process, which is why the confirm call must come before it.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.content.DialogInterface;

import kr.co.sysavan.sspatcher.PatchManager;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final MainExitDialogRunnable parentRunnable;

	ExitDialogClickListener(MainExitDialogRunnable parentRunnable) {
		this.parentRunnable = parentRunnable;
	}

	public void onClick(DialogInterface dialog, int id) {
		PatchManager.getInstance().confirmUpdate();
		parentRunnable.activity.moveTaskToBack(true);
		parentRunnable.activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
