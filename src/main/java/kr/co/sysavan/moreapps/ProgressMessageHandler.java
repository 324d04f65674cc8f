/*
 * Handler that shows the owner's progress bar for MSG_SHOW and hides it for MSG_HIDE.
 * MoreAppsWebViewClient sends these when a page starts and when it finishes; any other code leaves
 * the bar unchanged.
 */
package kr.co.sysavan.moreapps;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressMessageHandler extends Handler {
	
	final MoreAppsDialog owner;
	
	ProgressMessageHandler(MoreAppsDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == MessageCodes.MSG_SHOW) {
			owner.progressBar.setVisibility(View.VISIBLE);			
		} else if(msg.what == MessageCodes.MSG_HIDE) {
			owner.progressBar.setVisibility(View.GONE);
		}
		super.handleMessage(msg);
	}
	
}
