/*
 * Checks that setScale grows a sprite about the centre of its bounds. At 100x60 and scale 1.5 the
 * sprite becomes 150x90 around the centre (50,30), so left is 50 - 75 = -25, top is 30 - 45 = -15,
 * right is 125 and bottom is 75.
 */
package net.selrorel.engine.library.ui.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapSpriteTest {
	@Test public void scalingGrowsTheSpriteAboutItsCentre() {
		BitmapSprite sprite = new BitmapSprite(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
		sprite.setBounds(0, 0, 100, 60);
		sprite.setScale(1.5f);
		assertEquals(new RectF(-25, -15, 125, 75), sprite.getBounds());
	}
}
