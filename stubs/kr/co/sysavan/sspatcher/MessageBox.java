// Stand-in for kr.co.sysavan.sspatcher.MessageBox (the maker's patcher library, not served):
// a message with a title and an OK button on an activity; other contexts (the application)
// can hold no dialog, so there the text is shown as a toast.
package kr.co.sysavan.sspatcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public final class MessageBox {

	/**
	 * @param titleId string resource of the title
	 * @param cancelable whether back closes the box
	 * @param finishOnClose whether closing the box finishes the activity
	 */
	public static void show(final Context context, int titleId, String message, boolean cancelable,
			final boolean finishOnClose) {
		if (!(context instanceof Activity)) {
			Toast.makeText(context, context.getString(titleId) + "\n" + message, Toast.LENGTH_LONG).show();
			return;
		}
		new AlertDialog.Builder(context).setTitle(titleId).setMessage(message).setCancelable(cancelable)
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						if (finishOnClose) ((Activity) context).finish();
					}
				}).show();
	}
}
