/*
 * Runnable form of the completion step: running it makes the movie activity open the cover
 * activity.
 */
package net.selrorel.fongsticker_us_googlemarket;

class MovieCompletionRunnable implements Runnable {
	final MovieActivity movieActivity;

	MovieCompletionRunnable(MovieActivity movieActivity) {
		this.movieActivity = movieActivity;
	}

	public void run() {
		movieActivity.openCoverActivity();
	}

}
