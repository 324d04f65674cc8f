/*
 * Keeps the confirm button enabled only while both terms boxes are checked; it runs on each click
 * of the service box.
 */
package kr.co.sysavan.sspagree;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

class ServiceCheckListener implements View.OnClickListener{

	final AgreeDialog dialog;
	final CheckBox serviceBox;
	final CheckBox privacyBox;
	final Button okButton;

	ServiceCheckListener(AgreeDialog dialog, final CheckBox serviceBox, final CheckBox privacyBox, Button okButton) {
		this.dialog = dialog;
		this.serviceBox = serviceBox;
		this.privacyBox = privacyBox;
		this.okButton = okButton;
	}
	@Override
	public void onClick(View v) {
		// The same test runs in PrivacyCheckListener, so a click on either box updates the button.
		if (serviceBox.isChecked() && privacyBox.isChecked()) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}
}
