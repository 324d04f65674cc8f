/*
 * Looks up the platform vibrator service once at construction and passes each vibrate request, in
 * milliseconds, straight to it.
 */
package net.selrorel.engine.library.device;

import android.content.Context;
import android.os.Vibrator;

public class VibrationController {
	private Vibrator vibrator;
	
	public VibrationController(Context context) {
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void vibrate(long milliseconds) {
		vibrator.vibrate(milliseconds);
	}

}
