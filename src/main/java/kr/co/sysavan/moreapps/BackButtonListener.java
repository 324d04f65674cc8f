/*
 * Click listener that takes the owner's web view back one page, but only when its history allows
 * going back.
 */
package kr.co.sysavan.moreapps;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final MoreAppsDialog owner;

	BackButtonListener(MoreAppsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.webView != null && owner.webView.canGoBack()) {
			owner.webView.goBack();
		}			
	}	
}
