package net.selrorel.fongsticker_us_googlemarket;

class MovieStartRunnable implements Runnable {
	final MovieActivity movieActivity;

	MovieStartRunnable(MovieActivity movieActivity) {
		this.movieActivity = movieActivity;
	}

	public void run() {
		// When load or play returns false, the still image is shown instead of the video.
		if (!movieActivity.videoPlayer.load(movieActivity.rawVideoRes) || !movieActivity.videoPlayer.play()) {
			movieActivity.showCover(movieActivity.stillImageRes);
		}
	}

}
