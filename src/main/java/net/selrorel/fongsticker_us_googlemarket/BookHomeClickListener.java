/*
 * Dialog click handler that takes the user from the book activity back to MainActivity. It
 * releases the stage's scene first, then starts MainActivity with the current package number and
 * pager position as extras, and finally finishes the book activity.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.content.DialogInterface;
import android.content.Intent;

import net.selrorel.engine.NSTActivity;

class BookHomeClickListener implements DialogInterface.OnClickListener {
	final BookActivity activity;

	BookHomeClickListener(BookActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		// The package statics are cleared only when a stage exists. Otherwise they keep
		// their values.
		if (activity.stage != null) {
			activity.stage.releaseScene();
			NSTActivity.sMainPackage = null;
			NSTActivity.sOpeningPackage = null;
			NSTActivity.sTutorialPackage = null;
		}
		Intent intent = new Intent();
		intent.setClass(activity.appContext, MainActivity.class);
		intent.putExtra("PackageNumber", activity.state);
		intent.putExtra("PagerPosition", activity.pagerPosition);
		activity.startActivity(intent);
		// Passing zero for both animation resources turns off the transition animation for this
		// switch.
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}

}
