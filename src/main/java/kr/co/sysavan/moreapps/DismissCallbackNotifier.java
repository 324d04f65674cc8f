/*
 * Dismiss listener that sends an empty message with what 0 to the owner's dismiss handler when the
 * dialog closes; nothing is sent without a handler.
 */
package kr.co.sysavan.moreapps;

import android.content.DialogInterface;

class DismissCallbackNotifier implements DialogInterface.OnDismissListener {
	final MoreAppsDialog owner;

	DismissCallbackNotifier(MoreAppsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(owner.dismissHandler != null)
			owner.dismissHandler.sendEmptyMessage(0);
	}	
}
