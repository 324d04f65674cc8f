/*
 * Checks that setScale grows an AnimatedSprite about its centre. A 100 x 60 sprite at 0,0 has its
 * centre at 50,30, and at 1.5 it becomes 150 x 90: 50 - 75 = -25, 30 - 45 = -15, 50 + 75 = 125 and
 * 30 + 45 = 75.
 */
package net.selrorel.engine.library.graphics.animation;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedSpriteTest {
	@Test public void scalingGrowsTheSpriteAboutItsCentre() {
		Bitmap frame = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
		AnimatedSprite sprite = new AnimatedSprite(new AnimationFrame[] { new AnimationFrame(frame, 100) });
		sprite.setBounds(0, 0, 100, 60);
		sprite.setScale(1.5f);
		assertEquals(new RectF(-25, -15, 125, 75), sprite.getBounds());
	}
}
