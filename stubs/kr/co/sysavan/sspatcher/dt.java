// Stand-in for kr.co.sysavan.sspatcher.dt (the maker's patcher library, not served, obfuscated
// name): what the response's "app" part asks of this build. a(app) takes it, e() works out the
// update (when "latest_version" is above this build's versionCode: "update_message",
// "force_update") and the "notice" for the main layout.
package kr.co.sysavan.sspatcher;

import android.content.Context;

import org.json.JSONObject;

public final class dt {
	private static dt instance;
	private JSONObject app;
	String updateMessage;
	boolean forced;
	private String notice;

	public static synchronized dt a() {
		if (instance == null) instance = new dt();
		return instance;
	}

	public synchronized void a(JSONObject app) {
		this.app = app;
	}

	public synchronized void e() {
		updateMessage = null;
		forced = false;
		notice = null;
		if (app == null) return;
		notice = app.optString("notice", "");
		int installed = 0;
		try {
			Context context = PatchStorage.context();
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			PatchLog.error("dt", "", e);
		}
		if (app.optInt("latest_version", 0) > installed) {
			updateMessage = app.optString("update_message", "");
			forced = app.optBoolean("force_update", false);
		}
	}

	/** The notice, once: later calls get null. */
	synchronized String takeNotice() {
		String text = notice;
		notice = null;
		return text;
	}
}
