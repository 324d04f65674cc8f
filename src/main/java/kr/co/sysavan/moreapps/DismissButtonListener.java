/*
 * Click listener that closes the owner's dialog, doing nothing while that dialog has not been
 * created.
 */
package kr.co.sysavan.moreapps;

import android.view.View;

class DismissButtonListener implements View.OnClickListener {
	final MoreAppsDialog owner;

	DismissButtonListener(MoreAppsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {		
		if(owner.dialog != null)
			owner.dialog.dismiss();		
	}	
}
