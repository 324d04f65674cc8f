/*
 * Shows a terms dialog inside a caller-supplied ViewGroup and reports the user's choice through an
 * AgreeCallback. The constructor inflates the agree layout and attaches it to the given root. It
 * fills the two text views from raw resources. It then wires the two checkboxes and the two
 * buttons to listeners that all share this instance and the same checkbox and button references.
 * The check listeners keep the confirm button enabled only while both boxes are checked. The
 * confirm and cancel listeners call callback.onResult and detach dialogView from parent.
 */
package kr.co.sysavan.sspagree;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

public class AgreeDialog {

	RelativeLayout dialogView = null;
	private Application application = null;
	ViewGroup parent = null;
	AgreeCallback callback = null;

	public AgreeDialog(Activity parentActivity, ViewGroup rootView) {
		LayoutInflater inflater = (LayoutInflater)parentActivity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root attaches nothing here; the view is added to rootView
		// explicitly on the next lines.
		dialogView = (RelativeLayout) inflater.inflate(LayoutRes.agree, null);
		parent = rootView;
		parent.addView(dialogView);

		// 넘겨받은 액티비티의 app 객체를 받아 놓음
		setApplication(parentActivity.getApplication());

		// readRawText reads through the application field, so the setApplication call above must
		// run before these reads.
		TextView serviceText = (TextView)dialogView.findViewById(IdRes.service_text);
		if (serviceText != null)
			serviceText.setText(readRawText(RawRes.service));
		TextView privacyText = (TextView)dialogView.findViewById(IdRes.privacy_text);
		if (privacyText != null)
			privacyText.setText(readRawText(RawRes.privacy));
		// Unlike the text views and buttons, the checkboxes are not null-checked, so the agree
		// layout must contain both ids.
		final CheckBox serviceCheck = (CheckBox)dialogView.findViewById(IdRes.check_service_policy);
		final CheckBox privacyCheck = (CheckBox)dialogView.findViewById(IdRes.check_privacy_policy);
		Button confirmButton = (Button)dialogView.findViewById(IdRes.button_ok);
		Button cancelButton = (Button)dialogView.findViewById(IdRes.button_cancel);

		serviceCheck.setOnClickListener(new ServiceCheckListener(this, serviceCheck, privacyCheck,confirmButton));
		privacyCheck.setOnClickListener(new PrivacyCheckListener(this, serviceCheck, privacyCheck,confirmButton));
		if (confirmButton != null)
		confirmButton.setOnClickListener(new ConfirmClickListener(this, serviceCheck, privacyCheck, confirmButton, parentActivity));
		if (cancelButton != null)
		cancelButton.setOnClickListener(new CancelClickListener(this));
  }

  /**
   * Both button listeners call callback.onResult without a null check, so a callback must be set
   * before either button can be pressed.
   */
  public void setCallback(AgreeCallback cb) {
  	callback = cb;
  }

  // 주어진 raw 파일을 읽어 그 내용을 리턴하는 함수
  private String readRawText(int rawId) {
		String resultText = null;
		try {
			InputStream rawContent = application.getResources().openRawResource(rawId);
			// The buffer size comes from available(), which is the whole resource length only when
			// the stream reports it all at once.
			byte[] buffer = new byte[rawContent.available()];
			// read gives 0 for an empty buffer (an empty resource), so only a read that got bytes goes on
			while(rawContent.read(buffer) > 0);
			rawContent.close();
			resultText = new String(buffer);
		} catch (Exception e) {
		}
		// Both a failed read (exception swallowed above) and an empty resource return null.
		if (resultText != null && resultText.length() == 0) {
			resultText =null;
		}
		return resultText;
	}

  private void setApplication(Application app) {
  	application = app;
  }



}
