/*
 * Dismiss listener that passes the dialog's dismissal to the owner's dismiss handler as an empty
 * message with what 0, or does nothing if no handler is set.
 */
package kr.co.sysavan.moreapps;

import android.content.DialogInterface;

class DialogDismissNotifier implements DialogInterface.OnDismissListener {
	final MoreAppsDialog owner;

	DialogDismissNotifier(MoreAppsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(owner.dismissHandler != null)
			owner.dismissHandler.sendEmptyMessage(0);
	}	
}
