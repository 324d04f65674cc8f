/*
 * Thin static wrapper over one private SharedPreferences file, holding the push library's strings
 * and flags. Every call looks the file up again through the Context it is given.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push library's values in one private preferences file. A missing string reads as "".
 */
final class PushStorage
{
private static final String PREFS_NAME = "sspush";

private static SharedPreferences prefs(Context context)
{
	return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
}

static String getValue(Context context, String key)
{
	return prefs(context).getString(key, "");
}

static void setValue(Context context, String key, String value)
{
	// commit writes synchronously before returning, so a later read sees the value. Its boolean
	// result is ignored.
	prefs(context).edit().putString(key, value).commit();
}

static boolean getBoolean(Context context, String key, boolean defaultValue)
{
	return prefs(context).getBoolean(key, defaultValue);
}

static void setBoolean(Context context, String key, boolean value)
{
	// Same synchronous commit as setValue, for flags such as "push_enabled" and "dirty".
	prefs(context).edit().putBoolean(key, value).commit();
}
}
