/*
 * Runs the full-screen agreement activity. onCreate sets the layout and sizes the dialog box for
 * the current orientation. It calls AgreeSettings.init with the design size in matching
 * orientation, applies the style overrides from AgreeSettings, and loads the two agreement texts.
 * It then scales the whole view tree from design pixels to screen pixels. Either agree button
 * leads to onAgreed, which records agreement in preferences and replaces this activity with the
 * one set in AgreeSettings.
 */
package kr.co.sysavan.sspagree;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SSSimpleAgree extends Activity {

	private RelativeLayout agreeRoot;
	private ScrollView eulaScroll;
	private RelativeLayout eulaBottom;
	private TextView serviceTitle;
	private TextView serviceText;
	private TextView privacyTitle;
	private TextView privacyText;
	private Button agreeButton;
	private ImageButton agreeImageButton;
	private RelativeLayout agreeDialog;
	private RelativeLayout.LayoutParams dialogLayoutParams;

	/**
	 * Design canvas and dialog box sizes, in design pixels of a landscape 2560x1440 screen;
	 * portrait swaps each pair.
	 */
	private int designWidth = 2560;
	private int designHeight = 1440;
	private int dialogLongSide = 1660;
	private int dialogShortSide = 1300;

	private int displayWidth;
	private int displayHeight;

	private float scaleX;
	private float scaleY;


	/**
	 * Looks up every styled view, then overrides only the properties whose AgreeSettings value is
	 * set, leaving the rest as the layout defines them.
	 */
	private void applyStyle(){
		agreeRoot = (RelativeLayout) findViewById(IdRes.agree_root);
		eulaScroll = (ScrollView) findViewById(IdRes.sv_eula);
		eulaBottom = (RelativeLayout) findViewById(IdRes.rl_eula_bottom);
		serviceTitle = (TextView) findViewById(IdRes.tv_service_title);
		serviceText = (TextView) findViewById(IdRes.tv_service);
		privacyTitle = (TextView) findViewById(IdRes.tv_privacy_title);
		privacyText = (TextView) findViewById(IdRes.tv_privacy);
		agreeButton = (Button) findViewById(IdRes.btn_agree);
		agreeImageButton = (ImageButton) findViewById(IdRes.ibtn_agree);

		if(AgreeSettings.backgroundRes!=0) {
			agreeRoot.setBackgroundResource(AgreeSettings.backgroundRes);
		}
		if(AgreeSettings.textSize>0) {
			serviceText.setTextSize(AgreeSettings.textSize);
			privacyText.setTextSize(AgreeSettings.textSize);
		}
		// Because 0 means no override, a fully transparent color (value 0) can never be applied
		// through textColor.
		if(AgreeSettings.textColor!=0) {
			serviceText.setTextColor(AgreeSettings.textColor);
			privacyText.setTextColor(AgreeSettings.textColor);
		}
		if(AgreeSettings.eulaBackgroundColor!=0) {
			eulaScroll.setBackgroundColor(AgreeSettings.eulaBackgroundColor);
		}
		if(AgreeSettings.eulaBottomColor!=0) {
			eulaBottom.setBackgroundColor(AgreeSettings.eulaBottomColor);
		}
		if(AgreeSettings.buttonTextColor!=0) {
			agreeButton.setTextColor(AgreeSettings.buttonTextColor);
		}
		if(AgreeSettings.buttonTextSize>0) {
			agreeButton.setTextSize(AgreeSettings.buttonTextSize);
		}
		if(AgreeSettings.buttonText!=null){
			agreeButton.setText(AgreeSettings.buttonText);
		}
		if(AgreeSettings.buttonBackgroundColor!=0) {
			agreeButton.setBackgroundColor(AgreeSettings.buttonBackgroundColor);
		}
		if(AgreeSettings.imageButtonBackgroundRes!=0) {
			agreeImageButton.setBackgroundResource(AgreeSettings.imageButtonBackgroundRes);
		}
		// Hides the text button and shows the image button; when false, both buttons keep the
		// layout's own visibility.
		if(AgreeSettings.useImageButton){
			agreeButton.setVisibility(View.GONE);
			agreeImageButton.setVisibility(View.VISIBLE);
		}
		// Both buttons get listeners, so whichever is visible leads to onAgreed.
		agreeButton.setOnClickListener(new AgreeButtonListener(this));
		agreeImageButton.setOnClickListener(new AgreeImageButtonListener(this));
	}

	/**
	 * Reads each raw text line by line, appending a newline after every line. A read error (sb set
	 * to null) or an empty resource (length 0) hides both the title and the text of that section.
	 * A file holding one blank line gives "\n", length 1, and is shown.
	 */
	private void loadAgreementText() {
		InputStream rawService = getResources().openRawResource(RawRes.simple_service);
		InputStreamReader reader = new InputStreamReader(rawService);
		BufferedReader bufferedReader = new BufferedReader(reader);
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			sb = null;
		} finally {
			try { bufferedReader.close(); } catch (IOException e) { }
		}
		if (sb != null && sb.length() >= 1) {
			serviceText.setText(sb);
		} else {
			serviceTitle.setVisibility(View.GONE);
			serviceText.setVisibility(View.GONE);
		}
		InputStream rawPrivacy = getResources().openRawResource(RawRes.simple_privacy);
		reader = new InputStreamReader(rawPrivacy);
		bufferedReader = new BufferedReader(reader);
		sb = new StringBuilder();
		try {
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			sb = null;
		} finally {
			try { bufferedReader.close(); } catch (IOException e) { }
		}
		if (sb != null && sb.length() >= 1) {
			privacyText.setText(sb);
		} else {
			privacyTitle.setVisibility(View.GONE);
			privacyText.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores true under key "EULA" in the file named by AgreeSettings.preferenceName, then starts
	 * the next activity with FLAG_ACTIVITY_CLEAR_TOP and finishes this one.
	 */
	final void onAgreed(){
		AgreeSettings.putPreference("EULA", true);
		try {
			Intent intent = new Intent(this, AgreeSettings.getNextActivity());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Any exception from building or starting the intent is swallowed; the flag is already
			// stored and this screen stays open.
			finish();
		} catch (Exception e) { }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.simple_agree);
		agreeDialog = (RelativeLayout) findViewById(IdRes.agree_dialog);

		// Landscape gives a 1660x1300 box and a 2560x1440 design; portrait gives 1300x1660 and
		// 1440x2560, so each design side matches the screen side it is divided into.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
	    	dialogLayoutParams = new RelativeLayout.LayoutParams(dialogLongSide, dialogShortSide);
	    	dialogLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			agreeDialog.setLayoutParams(dialogLayoutParams);
			AgreeSettings.init(getApplication(), designWidth, designHeight);
	    }
	    else {
	    	dialogLayoutParams = new RelativeLayout.LayoutParams(dialogShortSide, dialogLongSide);
	    	dialogLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			agreeDialog.setLayoutParams(dialogLayoutParams);
	    	AgreeSettings.init(getApplication(), designHeight, designWidth);
	    }

		// Read only after init above, since the factors are computed there.
		scaleX = AgreeSettings.getScaleX();
		scaleY = AgreeSettings.getScaleY();

		// The views must be found and styled before scaling, so that override text sizes and the
		// loaded texts are in place when scaleView measures them.
		applyStyle();
		loadAgreementText();

		// true also scales agreeRoot itself, not just its children. init has already put the design's
		// sides in screen order, so widths take scaleX in both orientations.
		ViewScaler.scaleView(scaleX, scaleY, agreeRoot, true);

	}

}
