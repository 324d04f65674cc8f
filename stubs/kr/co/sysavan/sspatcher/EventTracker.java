// Stand-in for kr.co.sysavan.sspatcher.EventTracker (the maker's patcher library, not served):
// the event log; events go to logcat with the tracker's clock.
package kr.co.sysavan.sspatcher;

public final class EventTracker {
	private static EventTracker instance;

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	public static synchronized EventTracker shared() {
		if (instance == null) instance = new EventTracker();
		return instance;
	}

	public void log(String event) {
		PatchLog.info("EventTracker", event);
	}
}
