/*
 * Checks that VibrationController.vibrate(300) starts the system Vibrator for 300 ms, read through
 * Robolectric's shadow of the vibrator service.
 */
package net.selrorel.engine.library.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VibrationControllerTest {
	@Test public void vibratesForTheGivenTime() {
		Context context = RuntimeEnvironment.getApplication();
		new VibrationController(context).vibrate(300);
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
	}
}
