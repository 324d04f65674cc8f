package net.selrorel.engine.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
		assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

		controller.pause();
		game.resumeGame();
		controller.stop().destroy();
	}
}
