/*
 * MediaPlayer completion callback: once the video finishes, it tells the movie activity to open
 * the cover activity.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.media.MediaPlayer;

class MovieCompletionListener implements MediaPlayer.OnCompletionListener {
	final MovieActivity movieActivity;

	MovieCompletionListener(MovieActivity movieActivity) {
		this.movieActivity = movieActivity;
	}

	public void onCompletion(MediaPlayer mp) {
		movieActivity.openCoverActivity();
	}

}
