/*
 * Checks that GameActivity applies the ScreenOptions a subclass sets and handles pause and resume.
 * LandscapeGame must call applyScreenOptions before super.onCreate, because window features can
 * only be requested before content is added. The first test reads back the requested orientation,
 * the volume stream and the fullscreen flag. The second follows the wake lock created during setup
 * through the lifecycle: it is held only while the game is resumed.
 */
package net.selrorel.engine.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/** A game sets its options before GameActivity adds its content, as requestFeature requires. */
	public static class LandscapeGame extends GameActivity {
		@Override protected void onCreate(Bundle savedInstanceState) {
			applyScreenOptions(new ScreenOptions(ScreenOptions.ORIENTATION_LANDSCAPE, false, true, true));
			super.onCreate(savedInstanceState);
		}
	}

	@Test public void screenOptionsApplyAndAPausedGameResumes() {
		ActivityController<LandscapeGame> controller = Robolectric.buildActivity(LandscapeGame.class).setup();
		LandscapeGame game = controller.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());
		// Any nonzero result means the fullscreen bit is set among the window flags.
		assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

		controller.pause();
		// Calling resumeGame directly on a paused activity must not throw; the test then ends the
		// lifecycle cleanly.
		game.resumeGame();
		controller.stop().destroy();
	}

	@Test public void theScreenIsKeptOnOnlyWhileTheGameIsResumed() {
		ActivityController<LandscapeGame> controller = Robolectric.buildActivity(LandscapeGame.class).setup();
		// Robolectric keeps the last wake lock created, which is the one GameActivity took during
		// setup.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		controller.pause();
		assertFalse(wakeLock.isHeld());
		controller.resume();
		assertTrue(wakeLock.isHeld());
		controller.pause().stop().destroy();
		// After destroy the lock is released, not left held.
		assertFalse(wakeLock.isHeld());
	}
}
