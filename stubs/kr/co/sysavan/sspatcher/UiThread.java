// Stand-in for kr.co.sysavan.sspatcher.UiThread (the maker's patcher library, not served):
// runs work on the application's main thread.
package kr.co.sysavan.sspatcher;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class UiThread {
	private static Handler handler;

	public static void init(Application application) {
		handler = new Handler(application.getMainLooper());
	}

	public static void post(Runnable task) {
		if (handler == null) handler = new Handler(Looper.getMainLooper());
		handler.post(task);
	}
}
