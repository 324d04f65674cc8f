/*
 * Handles the confirm button. With both terms boxes checked, it reports agreement through the
 * dialog's callback and removes the dialog view from its parent. Otherwise it disables the button
 * and shows a short toast.
 */
package kr.co.sysavan.sspagree;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

class ConfirmClickListener implements View.OnClickListener{

	final AgreeDialog dialog;
	final CheckBox serviceBox;
	final CheckBox privacyBox;
	final Button okButton;
	final Activity activity;


	ConfirmClickListener(AgreeDialog dialog, final CheckBox serviceBox, final CheckBox privacyBox, Button okButton, Activity activity) {
		this.dialog = dialog;
		this.serviceBox = serviceBox;
		this.privacyBox = privacyBox;
		this.okButton = okButton;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both boxes are rechecked here rather than trusting the button's enabled state, so
		// agreement is only ever reported with both checked.
		if (serviceBox.isChecked() && privacyBox.isChecked()) {
			okButton.setEnabled(true);
			dialog.callback.onResult(true);
			dialog.parent.removeView(dialog.dialogView);
		} else {
			okButton.setEnabled(false);
			Toast.makeText(activity.getApplicationContext(), "모든 약관의 동의하여야합니다.", Toast.LENGTH_SHORT).show();
		}
	}
}
