// Stand-in for kr.co.sysavan.ssiap.y, the client of the maker's in-app billing library (not
// served). Billing is not rebuilt: there is no store to pay in, so a purchase ends without its
// pid among the owned ones (j()) and a restore finds nothing (n()). Only a test's own call to
// setOwnedForTest makes a pid owned.
package kr.co.sysavan.ssiap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class y {
	private static final String TAG = "ssiap";
	private static y instance;

	private Activity activity;
	private ao purchaseListener;
	/** Pids owned; filled only by setOwnedForTest. */
	private final Set<String> owned = new LinkedHashSet<String>();
	/** Pids found by the last restore, until w() ends it. */
	private Set<String> restored = new LinkedHashSet<String>();
	private AlertDialog messageDialog;

	public static synchronized y a() {
		if (instance == null) {
			instance = new y();
		}
		return instance;
	}

	/** The activity that shows the billing messages. */
	public void a(Activity activity) {
		this.activity = activity;
	}

	/** The listener told when the next purchase flow ends. */
	public void a(ao listener) {
		this.purchaseListener = listener;
	}

	/**
	 * Buys pid. With no store to pay in, the flow ends at once; the listener then finds pid in
	 * j() only if a test made it owned.
	 */
	public void h(String pid) {
		if (!IapManager.getInstance().hasItem(pid)) {
			Log.w(TAG, "not in the catalogue: " + pid);
		}
		ao listener = purchaseListener;
		purchaseListener = null;
		if (listener != null) {
			listener.a();
		}
	}

	/** The owned pids. */
	public Collection<String> j() {
		return new ArrayList<String>(owned);
	}

	/**
	 * Restores the owned items of the catalogue and tells listener the result; when it answers
	 * true the restore ends here, else it ends through w().
	 */
	public void a(as listener) {
		restored = new LinkedHashSet<String>();
		for (String pid : owned) {
			if (IapManager.getInstance().hasItem(pid)) {
				restored.add(pid);
			}
		}
		if (listener.a(restored.isEmpty() ? az.SUCCESS_BUT_NO_PURCHASED_ITEM : az.SUCCESS)) {
			w();
		}
	}

	/** The pids found by the last restore. */
	public Set<String> n() {
		return Collections.unmodifiableSet(restored);
	}

	/** Shows msg on the activity; onClose runs when the message is closed. */
	public void a(String msg, final Runnable onClose) {
		messageDialog = new AlertDialog.Builder(activity)
				.setMessage(msg)
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						onClose.run();
					}
				})
				.show();
	}

	/** Ends the restore: forgets its pids and closes its message. */
	public void w() {
		restored = new LinkedHashSet<String>();
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
		messageDialog = null;
	}

	/** For tests only: makes pid owned (or not), as a paid store would. */
	public void setOwnedForTest(String pid, boolean isOwned) {
		if (isOwned) {
			owned.add(pid);
		} else {
			owned.remove(pid);
		}
	}
}
