package net.selrorel.fongsticker_us_googlemarket;

import android.media.MediaPlayer;

class MovieErrorListener implements MediaPlayer.OnErrorListener {
	final MovieActivity movieActivity;

	MovieErrorListener(MovieActivity movieActivity) {
		this.movieActivity = movieActivity;
	}

	/**
	 * Returning true marks the error as handled, so MediaPlayer skips OnCompletionListener. The
	 * still image is shown instead, and showCover moves on to the cover after 2.5 s.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		movieActivity.showCover(movieActivity.stillImageRes);
		return true;
	}

}
