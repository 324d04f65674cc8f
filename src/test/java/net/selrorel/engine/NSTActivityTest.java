/*
 * Checks NSTActivity.computeScale: a 720 x 1280 scene on a 1080 x 2400 display gets 1.5 on both
 * axes, which is the width's ratio 1080 / 720, even though the height alone would allow 2400 /
 * 1280 = 1.875.
 */
package net.selrorel.engine;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NSTActivityTest {
    @Test
    public void aSceneWiderThanTheDisplayIsScaledAlikeBothWays() {
        NSTActivity activity = new NSTActivity();
        activity.computeScale(720, 1280, new Point(1080, 2400));
        assertEquals(1.5f, activity.scaleX, 0);
        assertEquals(1.5f, activity.scaleY, 0);
    }
}
