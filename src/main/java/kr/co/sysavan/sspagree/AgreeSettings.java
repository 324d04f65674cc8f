/*
 * Holds process-wide static settings shared by the agreement screen. It stores the host's style
 * overrides, the activity to open after agreement, the preference file name, and the screen size
 * and design-to-screen scale factors. init must run before the preference methods, which
 * dereference the stored Application. It must also run before the scale getters, which otherwise
 * return 0. SSSimpleAgree calls init in onCreate and reads the style fields in applyStyle.
 */
package kr.co.sysavan.sspagree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

@SuppressWarnings("deprecation")
public class AgreeSettings {
	private static boolean initialized = false;
	private static Application application = null;
	private static Context context;

	private static float scaleX, scaleY, scale;

	/**
	 * The name of the SharedPreferences file used by getPreference and putPreference; reassigning
	 * it switches all later reads and writes to another file.
	 */
	public  static String preferenceName = "EULA";
	/**
	 * For these style fields, 0 (or null for buttonText, false for useImageButton) means keep the
	 * layout's own value; applyStyle applies only values that differ.
	 */
	public  static int backgroundRes = 0;
	public  static int textSize = 0;
	public  static int textColor = 0;
	public  static int eulaBackgroundColor = 0;
	public  static int eulaBottomColor = 0;
	public  static int buttonTextColor = 0;
	public  static int buttonTextSize = 0;
	public  static int buttonBackgroundColor = 0;
	public  static int imageButtonBackgroundRes = 0;
	public  static boolean useImageButton = false;
	public  static String buttonText = null;
	/**
	 * Class started by SSSimpleAgree.onAgreed; the host sets it with setNextActivity before the
	 * agreement screen is used.
	 */
	private static Class<?> nextActivity = null;

	private static int screenWidth;
	private static int screenHeight;

	@SuppressLint("NewApi")
	public static void init(Application application, int width, int height) {
		AgreeSettings.application = application;
		AgreeSettings.context = application.getBaseContext();
		Display display = ((WindowManager) AgreeSettings.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// On versions above Honeycomb the size comes from Display.getSize; older versions use the
		// deprecated getWidth and getHeight.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		} else {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}

		scaleX = (1f / width) * screenWidth;
		scaleY = (1f / height) * screenHeight;
		initialized = false;
	}

	public static Boolean getPreference(String key, Boolean defaultValue) {
		SharedPreferences pref = AgreeSettings.application.getSharedPreferences(preferenceName, Activity.MODE_PRIVATE);
		return pref.getBoolean(key, defaultValue);
	}

	public static void putPreference(String key, Boolean value) {
		SharedPreferences pref = AgreeSettings.application.getSharedPreferences(preferenceName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously, so the stored flag is on disk before onAgreed starts the
		// next activity.
		editor.commit();
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static float getScaleX() {
		return scaleX;
	}
	public static float getScaleY() {
		return scaleY;
	}

	public static void setNextActivity(Class<?> nextAct) {
		nextActivity = nextAct;
	}

	public static Class<?> getNextActivity() {
		return nextActivity;
	}
}
