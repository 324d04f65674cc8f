/*
 * Drives MovieActivity on Robolectric's clock by advancing the main looper in fixed amounts. It
 * checks when the cover image changes and when NSTIntroActivity is started, both when the video
 * surface never gets ready and when playback fails midway. A separate test checks that
 * VideoPlayer.load reports failure for a path MediaPlayer refuses.
 */
package net.selrorel.fongsticker_us_googlemarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.uicomponent.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class IntroMovieTest {

	static void idle(long ms) {
		// Advances the looper's clock by ms and runs every task due by then.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Robolectric's surface never gets ready: the still image shows for 2.5 s, then the cover. */
	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void stillImageWhenTheVideoCannotPlayThenCover() {
		// The qualifiers give a 1233 × 2673 px screen at xxhdpi; a 9:16 area as tall as that is
		// about 1504 px wide, so it overhangs both sides.
		MovieActivity activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
		assertEquals("en", GameConfig.languageCode);
		// a screen taller than 9:16: the video area still covers it (centre-crop)
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams area = (RelativeLayout.LayoutParams) activity.surfaceView.getLayoutParams();
		// The margins may be negative, since the area only has to reach past every edge of the
		// screen.
		assertTrue(area.leftMargin <= 0 && area.leftMargin + area.width >= screen.widthPixels);
		assertTrue(area.topMargin <= 0 && area.topMargin + area.height >= screen.heightPixels);
		// onKeyDown returns false for the back key on this screen.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		ImageView cover = (ImageView) activity.findViewById(R.id.IntroCoverImageView);
		Drawable before = cover.getDrawable();
		idle(500);
		assertEquals(View.VISIBLE, cover.getVisibility());
		// By 500 ms the cover's drawable has been replaced by the still image.
		assertNotSame(before, cover.getDrawable());
		idle(2400);
		// At 2900 ms nothing has been started yet; the next 100 ms brings the start of
		// NSTIntroActivity, so it falls between 2900 and 3000 ms.
		assertNull(shadowOf(activity).getNextStartedActivity());
		idle(100);
		assertEquals(NSTIntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/** A path without a file (MediaPlayer answers it with FileNotFoundException) loads no video. */
	@Test
	public void aMissingVideoFileIsNoLoad() {
		VideoPlayer player = new VideoPlayer(RuntimeEnvironment.getApplication(), new SurfaceView(RuntimeEnvironment.getApplication()));
		player.surfaceCreated(null);
		String path = new File("target/no-such-video.mp4").getAbsolutePath();
		// Makes MediaPlayer throw FileNotFoundException when given this path as its data source.
		ShadowMediaPlayer.addException(DataSource.toDataSource(path), new FileNotFoundException(path));
		assertFalse(player.load(path));
	}

	/** A playback error is handled: the still image shows for 2.5 s instead of leaving at once. */
	@Test
	public void errorWhilePlayingShowsTheStillImage() {
		// A 10000 ms duration keeps the video playing well past the 500 ms check.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		MovieActivity activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
		// The surface callback is invoked by hand, so this test reaches actual playback.
		activity.videoPlayer.surfaceCreated(activity.surfaceView.getHolder());
		idle(500);
		MediaPlayer player = activity.videoPlayer.getPlayer();
		assertTrue(player.isPlaying());

		// The error arrives at about 500 ms; the start of NSTIntroActivity then comes between 2400
		// and 2500 ms later.
		shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		idle(2400);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.IntroCoverImageView).getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());
		idle(100);
		assertEquals(NSTIntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
