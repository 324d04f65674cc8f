/*
 * Reports refusal through the dialog's callback (which must already be set), then removes the
 * dialog view from its parent.
 */
package kr.co.sysavan.sspagree;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

	final AgreeDialog dialog;

	CancelClickListener(AgreeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.callback.onResult(false);
		dialog.parent.removeView(dialog.dialogView);
	}
}
