/*
 * Reads the push settings out of PushStorage for the registrar. It also holds the tag and the
 * main-thread handler that the push classes share, so every delayed send goes through one handler.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Push settings as PushRegistrar reads them. Push is on unless "push_enabled" is stored as false;
 * "topics" is stored as one comma-separated value.
 */
public class PushManager
{
static final String TAG = "SSPush";
/**
 * Main-thread handler on which sendRegistration schedules its delayed send.
 */
static Handler handler = new Handler(Looper.getMainLooper());

public static boolean isPushEnabled(Context context)
{
	return PushStorage.getBoolean(context, "push_enabled", true);
}

public static Set<String> getTopics(Context context)
{
	// An unset value reads as "", and TextUtils.split turns "" into an empty array, so no stored
	// topics gives an empty set. The LinkedHashSet drops duplicates and keeps the stored order:
	// "a,b,a" gives [a, b].
	return new LinkedHashSet<String>(Arrays.asList(TextUtils.split(PushStorage.getValue(context, "topics"), ",")));
}
}
