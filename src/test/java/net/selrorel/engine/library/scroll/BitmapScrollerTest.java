/*
 * Tests BitmapScroller inside a 480 x 800 SceneView: a 100 x 400 window at 0,0 holding ten
 * 100-high rows, alternately red and green, plus a blue scrollbar. setUp builds that scroller
 * fresh for each test. The first test drags with press, move and release as the view receives
 * them, draws into a bitmap and reads pixels, then checks a fling and the row selection. The
 * second sets offsets past either end, where only half of the overshoot is kept.
 */
package net.selrorel.engine.library.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.selrorel.engine.library.ui.image.BitmapSprite;
import net.selrorel.engine.library.view.SceneView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapScrollerTest {
	private SceneView scene;
	private BitmapScroller scroller;

	private static Bitmap filled(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/**
	 * A 6x20 bar carrying the nine-patch chunk that a .9.png resource would bring (rows 2..18
	 * stretch), set through Bitmap's hidden setter.
	 */
	private static Bitmap scrollbarImage() throws Exception {
		ByteBuffer chunk = ByteBuffer.allocate(32 + 16 + 36).order(ByteOrder.nativeOrder());
		chunk.put((byte) 0).put((byte) 2).put((byte) 2).put((byte) 9);
		chunk.putInt(32).putInt(40).putInt(0).putInt(0).putInt(0).putInt(0).putInt(48);
		chunk.putInt(0).putInt(6).putInt(2).putInt(18);
		for (int i = 0; i < 9; i++)
			chunk.putInt(1);
		Bitmap bar = filled(6, 20, Color.BLUE);
		Method setChunk = Bitmap.class.getDeclaredMethod("setNinePatchChunk", byte[].class);
		setChunk.setAccessible(true);
		setChunk.invoke(bar, (Object) chunk.array());
		return bar;
	}

	@Before public void setUp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		scene = new SceneView(context, context.getResources(), 480, 800);
		scene.fitToView(480, 800);
		scroller = new BitmapScroller(scene);
		scroller.setBounds(0, 0, 100, 400);
		scroller.setClickable(true);
		// The scroller is registered with the scene so that the scene's press, move and release
		// reach it.
		scene.addSprite("list", scroller);
		// Ten rows of 100, alternately red and green: 1000 of content in a 400 high window.
		for (int i = 0; i < 10; i++) {
			BitmapSprite row = new BitmapSprite(filled(100, 100, i % 2 == 0 ? Color.RED : Color.GREEN));
			row.setBounds(0, 0, 100, 100);
			scroller.attachChild("row" + i, row);
		}
		scroller.setScrollbarImage(scrollbarImage());
		// Called after the image is set, so the bar is laid out for the rows already attached.
		scroller.updateScrollbar();
		// Fully opaque, so the drawn pixels keep the exact row and bar colours.
		scroller.setAlpha(255);
	}

	@Test public void dragAndFlingScrollTheRowsAndTheScrollbarFollows() throws Exception {
		// Touches as GameSurface passes them on: down, move, up.
		scene.press(50, 300);
		scene.move(50, 150); // the finger moves up 150
		// The offset follows the finger one for one: 300 to 150 gives -150.
		assertEquals(-150f, scroller.getScrollOffset(), 0f);

		Bitmap screen = filled(480, 800, Color.BLACK);
		scene.draw(new Canvas(screen), 16);
		// Row 1 (green) now starts at the top, row 2 (red) at 50; the bar (blue) sits from 60 down.
		assertEquals(Color.GREEN, screen.getPixel(10, 10));
		// At offset -150, row 1 covers -50 to 50 on screen and row 2 covers 50 to 150.
		assertEquals(Color.RED, screen.getPixel(10, 60));
		assertEquals(Color.GREEN, screen.getPixel(97, 30));
		// The bar sits in the rightmost 6 pixels of the 100-wide window. Its top is 150 / 1000 of
		// the window's 400, which is 60, so x 97 shows a row at y 30 and the bar at y 100.
		assertEquals(Color.BLUE, screen.getPixel(97, 100));
		// x 200 lies outside the scroller, so the black background shows.
		assertEquals(Color.BLACK, screen.getPixel(200, 10));

		Thread.sleep(100);
		scene.release(50, 140); // lifted after about 100 ms: the list flies on
		scroller.update(16);
		// The release adds another 10 of drag, to -160. The speed of the gesture then keeps the
		// list moving, so one 16 ms update already takes it past -160.
		assertTrue(scroller.getScrollOffset() < -160);

		scroller.setSelectedIndex(2);
		assertEquals(2, scroller.getSelectedIndex());
		assertNotNull(scroller.findChild("row2"));
	}

	@Test public void overscrollPastEitherEndIsHalved() {
		scroller.setScrollOffset(60);
		// 60 past the top limit of 0 keeps half, 30.
		assertEquals(30f, scroller.getScrollOffset(), 0f);
		// The bottom limit is 400 - 1000 = -600, so -700 overshoots by 100.
		scroller.setScrollOffset(-700);
		assertEquals(-650f, scroller.getScrollOffset(), 0f);
		scroller.setScrollOffset(-300);
		// An offset within range is kept as given.
		assertEquals(-300f, scroller.getScrollOffset(), 0f);
	}
}
