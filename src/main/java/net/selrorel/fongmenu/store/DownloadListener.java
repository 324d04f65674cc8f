/*
 * Receives a download's start, its progress as a fraction, and a final integer result code with
 * the activity.
 */
package net.selrorel.fongmenu.store;

import net.selrorel.fongsticker_us_googlemarket.MainActivity;

public interface DownloadListener {
	public void onStart();
	public void onProgress(float progress);
	public void onResult(int result, MainActivity activity);
}
