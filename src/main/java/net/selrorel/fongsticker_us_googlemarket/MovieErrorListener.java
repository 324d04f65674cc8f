package net.selrorel.fongsticker_us_googlemarket;

import android.media.MediaPlayer;

class MovieErrorListener implements MediaPlayer.OnErrorListener {
	final MovieActivity movieActivity;

	MovieErrorListener(MovieActivity movieActivity0) {
		movieActivity = movieActivity0;
	}

	/**
	 * Returning true marks the error as handled, so MediaPlayer skips OnCompletionListener. No
	 * cover is opened from this path.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return true;
	}

}
