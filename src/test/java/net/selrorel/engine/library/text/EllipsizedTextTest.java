/*
 * Checks that an EllipsizedText can draw onto a real 100x40 ARGB_8888 canvas after it has been
 * given text but never a width or bounds. The test makes no assertion, so it passes whenever draw
 * throws nothing.
 */
package net.selrorel.engine.library.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EllipsizedTextTest {
	@Test public void aTextDrawnBeforeItHasAWidthDrawsWithoutError() {
		EllipsizedText text = new EllipsizedText(RuntimeEnvironment.getApplication());
		text.setText("Hello");
		text.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
	}
}
