// Stand-in for kr.co.sysavan.sspatcher.PatchManager (the maker's patcher library, not served):
// start() fetches the patch response from the patch server, hands it to the callback with a
// DownloadQueue, downloads what was queued into PatchStorage (md5 checked), keeps the response
// (bt) and calls the finish listener; a failure shows a message and ends the activity instead.
// The server's address is the system property "sspatcher.server" (default a loopback address).
// The response's "app" part (see dt) carries the notice for attachTo and the update for
// getUpdateMessage/isUpdateForced; confirmUpdate opens the app's store page.
package kr.co.sysavan.sspatcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PatchManager {
	public static final String SERVER_PROPERTY = "sspatcher.server";
	public static final String DEFAULT_SERVER = "http://127.0.0.1:8765/";
	/** The patch response's path on the server. */
	public static final String RESPONSE_PATH = "patch.json";
	static final String TAG = "PatchManager";

	private static PatchManager instance;
	private Activity activity;
	private boolean enabled = true;
	private PatchResponseHandler callback;
	private dk finishListener;

	public static synchronized PatchManager getInstance() {
		if (instance == null) instance = new PatchManager();
		return instance;
	}

	static String serverUrl() {
		String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		return url.endsWith("/") ? url : url + "/";
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** When disabled, start() contacts no server and finishes with the response kept last time. */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled.booleanValue();
	}

	public void setCallback(PatchResponseHandler callback) {
		this.callback = callback;
	}

	public void setFinishListener(dk listener) {
		this.finishListener = listener;
	}

	public void setVerbose(boolean verbose) {
		PatchLog.verbose = verbose;
	}

	public void start() {
		new PatchRun(activity, enabled, callback, finishListener).executeOnExecutor(PatchExecutors.getExecutor());
	}

	public boolean deleteFile(String name) {
		return PatchStorage.getInstance().deleteFile(name);
	}

	public String getChecksum(String name) {
		return PatchStorage.getInstance().getChecksum(name);
	}

	public String getFilePath(String name) {
		return PatchStorage.getInstance().getFilePath(name);
	}

	/** The update message when the last response calls for an update of this build, else null. */
	public String getUpdateMessage() {
		return dt.a().updateMessage;
	}

	public boolean isUpdateForced() {
		return dt.a().updateMessage != null && dt.a().forced;
	}

	/** Opens the app's page in the store. */
	public void confirmUpdate() {
		if (activity == null) return;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			PatchLog.warn(TAG, "no store app", e);
		}
	}

	/**
	 * Puts the server's notice (once per patch) at the bottom of the layout; a tap removes it. The
	 * layout's activity becomes the one confirmUpdate uses.
	 *
	 * @return whether a notice was attached
	 */
	public boolean attachTo(final RelativeLayout layout) {
		if (layout.getContext() instanceof Activity) activity = (Activity) layout.getContext();
		String notice = dt.a().takeNotice();
		if (notice == null || notice.length() == 0) return false;
		TextView view = new TextView(layout.getContext());
		view.setText(notice);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(0xCC000000);
		view.setPadding(24, 24, 24, 24);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				layout.removeView(v);
			}
		});
		layout.addView(view, params);
		return true;
	}
}
