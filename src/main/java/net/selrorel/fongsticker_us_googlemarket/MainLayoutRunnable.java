/*
 * Runnable that hands the main layout to PatchManager.attachTo, which is always called first. Only
 * when that returns false and the shared text is non-empty does it show the notice and then clear
 * the text, so the notice appears once per text.
 */
package net.selrorel.fongsticker_us_googlemarket;

import kr.co.sysavan.sspatcher.PatchManager;
import net.selrorel.fongmenu.config.GameConfig;

class MainLayoutRunnable implements Runnable {
	final MainActivity activity;

	MainLayoutRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (!PatchManager.getInstance().attachTo(activity.findViewById(R.id.NSTMainLayout)) && GameConfig.sharedText != null && !GameConfig.sharedText.equals("")) {
			activity.showNotice();
			GameConfig.sharedText = null;
		}
	}

}
