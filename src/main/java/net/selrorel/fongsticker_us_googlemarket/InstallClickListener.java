/*
 * Click handler that tries to launch a companion app chosen by the default locale: a Korean locale
 * picks one package, a Japanese locale another, and any other locale a third. When the package
 * manager returns no launch intent, as for an uninstalled package, it shows a dialog instead. That
 * dialog's install button opens the store page through MarketOpenClickListener.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import java.util.Locale;

class InstallClickListener implements View.OnClickListener {
	final MainActivity activity;

	InstallClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent;
		// Locale.equals needs an exact match, so KOREA covers ko_KR and KOREAN covers bare ko,
		// while a locale such as ko_US falls through to the last branch.
		if (Locale.getDefault().equals(Locale.KOREA) || Locale.getDefault().equals(Locale.KOREAN)) {
			intent = activity.getPackageManager().getLaunchIntentForPackage(
					"kr.co.sysavan.bodlebookiapfree_android_googlemarket");
		} else if (Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE)) {
			intent = activity.getPackageManager().getLaunchIntentForPackage(
					"kr.co.sysavan.bodlebookiapstory_jp_android_googlemarket");
		} else {
			intent = activity.getPackageManager().getLaunchIntentForPackage(
					"kr.co.sysavan.bodlebookiapfree_us_android_googlemarket");
		}
		if (intent == null) {
			new AlertDialog.Builder(activity).setTitle(R.string.fong_install_dialog_title)
					.setMessage(R.string.fong_install_dialog_message_song)
					.setPositiveButton(R.string.fong_install_dialog_cancel, null)
					.setNegativeButton(R.string.fong_install_dialog_install, new MarketOpenClickListener(this)).show();
		} else {
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		}

	}

}
