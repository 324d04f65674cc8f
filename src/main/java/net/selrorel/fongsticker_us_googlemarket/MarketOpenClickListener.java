package net.selrorel.fongsticker_us_googlemarket;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

class MarketOpenClickListener implements DialogInterface.OnClickListener {
	final InstallClickListener installClickListener;

	MarketOpenClickListener(InstallClickListener installClickListener) {
		this.installClickListener = installClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		Uri uri = null;
		// The locale tests are the same exact matches as in InstallClickListener, so both pick the
		// same package as long as the default locale does not change in between.
		if (Locale.getDefault().equals(Locale.KOREA) || Locale.getDefault().equals(Locale.KOREAN)) {
			uri = Uri.parse("market://details?id=kr.co.sysavan.bodlebookiapfree_android_googlemarket");
		} else if (Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE)) {
			uri = Uri.parse("market://details?id=kr.co.sysavan.bodlebookiapstory_jp_android_googlemarket");
		} else {
			uri = Uri.parse("market://details?id=kr.co.sysavan.bodlebookiapfree_us_android_googlemarket");
		}
		if (uri != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			installClickListener.activity.startActivity(intent);
		}
	}

}
