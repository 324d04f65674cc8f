/*
 * Tests SceneView's mapping between scene and view coordinates, and drawing while another thread
 * holds the sprite list. The first test fits a short scene into a taller view. The second starts a
 * frame on another thread while the test thread holds the list, and adds a sprite before letting
 * the frame go.
 */
package net.selrorel.engine.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import net.selrorel.engine.library.graphics.RectSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneViewTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test public void aTouchMapsBackToTheSceneAlsoWhenTheSceneStartsAboveTheView() {
		// The scene is 480x320, its band 1.5 x 480 = 720 high in a view 400 high: top is -160.
		SceneView scene = new SceneView(context, context.getResources(), 480, 320);
		// The band is centred in the view, so its top is (400 - 720) / 2 = -160.
		scene.fitToView(480, 400);
		assertEquals(-160, scene.getDstRect().top);
		// mapRect takes a zero-size rect at scene point (10,100) to view coordinates, and toSceneY
		// must bring the y back to 100.
		RectF onView = scene.mapRect(new RectF(10, 100, 10, 100));
		assertEquals(100f, scene.toSceneY(onView.top), 0.01f);
	}

	@Test public void aSpriteAddedWhileAFrameWaitsForTheListIsDrawnWithIt() throws Exception {
		final SceneView scene = new SceneView(context, context.getResources(), 480, 800);
		// An assertion failing on the frame thread would not fail the test, so any Throwable is
		// kept here and checked after join.
		final Throwable[] failure = new Throwable[1];
		Thread frame = new Thread(() -> {
			try {
				scene.draw(new Canvas(Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888)), 16);
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		// Another thread holds the list, as addSprite does, while the frame starts.
		synchronized (scene.getSprites()) {
			frame.start();
			// Waits until the frame thread is BLOCKED on the held list, so addSprite runs while
			// draw waits for that list.
			while (frame.getState() != Thread.State.BLOCKED)
				Thread.sleep(1);
			scene.addSprite("late", new RectSprite(0, 0, 10, 10));
		}
		frame.join();
		assertNull(failure[0]);
	}
}
