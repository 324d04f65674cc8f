// Stand-in for kr.co.sysavan.sspatcher.PatchLog (the maker's patcher library, not served):
// the patcher's log, written to logcat. Debug lines show only when PatchManager.setVerbose(true).
package kr.co.sysavan.sspatcher;

import android.util.Log;

public final class PatchLog {
	static boolean verbose = false;

	public static void debug(String tag, String msg) {
		if (verbose) Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg, Throwable e) {
		Log.w(tag, msg, e);
	}

	public static void error(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}
}
