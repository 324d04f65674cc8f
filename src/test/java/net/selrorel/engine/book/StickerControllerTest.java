package net.selrorel.engine.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selrorel.engine.NSTActivity;
import net.selrorel.engine.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "net.selrorel.") // the page's times follow the looper's clock
public class StickerControllerTest {
	@Test public void loadsThePackageMovesBetweenPagesAndShowsOne() {
		NSTActivity activity = Robolectric.buildActivity(NSTActivity.class).create().get();
		StickerController controller = new StickerController(activity, "opening.pln", null);
		assertEquals(3, controller.getProject().pageCount);
		assertTrue(controller.isPageAllowed(2));
		assertFalse(controller.isPageAllowed(3));
		assertFalse(controller.isPageAllowed(-1));

		// Moves stop at the first and the last page.
		controller.previousPage();
		assertEquals(0, controller.getPageIndex());
		for (int i = 0; i < 3; i++)
			controller.nextPage();
		assertEquals(2, controller.getPageIndex());
		controller.previousPage();

		SceneManager scene = new SceneManager(activity, activity.getResources(), 720, 1280, null);
		controller.setListener(scene);
		controller.onViewReady(new View(activity));
		assertNotNull(scene.findSprite("ending"));
		assertNull(scene.findSprite("title"));
		assertTrue(scene.sceneMain.getActive());
		controller.release();
	}

	/** A page on an activity's surface, as the README's engine example shows one. */
	@Test public void aPageShowsOnTheSurfacesFramesWithItsMusicAndSounds() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		NSTActivity activity = Robolectric.buildActivity(NSTActivity.class).setup().get();
		Files.copy(new File("stubs/patch-data/pln/pack1.pln").toPath(), new File(activity.getFilesDir(), "pack1.pln").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		StickerController controller = new StickerController(activity, "opening.pln", null);
		controller.getProject().initialize("pack1.pln", null, true);
		SceneManager scene = new SceneManager(activity, activity.getResources(), 720, 1280, activity.surface);
		activity.surface.setViewManager(scene);
		activity.layout.addView(activity.surface);
		controller.setListener(scene);
		controller.onViewReady(activity.surface);
		assertFalse(scene.findSprite("bg").getActive());

		// the page's load actions: the background and its music at once, the voice a second later
		for (int t = 0; t < 1500; t += 30) {
			ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
			Thread.sleep(2); // the voice loads on a thread of its own
		}
		assertTrue(scene.findSprite("bg").getActive());
		assertTrue(controller.getProject().mediaPlayer.isPlaying());
		assertEquals(2, players.stream().filter(MediaPlayer::isPlaying).count());
		controller.release();
		assertNull(controller.getProject().mediaPlayer);
	}
}
