package net.selrorel.engine.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import net.selrorel.engine.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerControllerTest {
	@Test public void loadsThePackageMovesBetweenPagesAndShowsOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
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
}
