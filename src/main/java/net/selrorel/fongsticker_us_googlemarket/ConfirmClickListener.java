/*
 * Dialog click handler that calls confirmUpdate on the shared PatchManager instance when pressed.
 * It also keeps a reference to the OptionalUpdateDialogRunnable that created it.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.content.DialogInterface;

import kr.co.sysavan.sspatcher.PatchManager;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final OptionalUpdateDialogRunnable parentRunnable;

	ConfirmClickListener(OptionalUpdateDialogRunnable parentRunnable) {
		this.parentRunnable = parentRunnable;
	}

	public void onClick(DialogInterface dialog, int which) {
		PatchManager.getInstance().confirmUpdate();
	}

}
