/*
 * Forwards any click on the image agree button to SSSimpleAgree.onAgreed, ignoring which view was
 * clicked.
 */
package kr.co.sysavan.sspagree;

import android.view.View;

class AgreeImageButtonListener implements View.OnClickListener{
	final SSSimpleAgree activity;

	AgreeImageButtonListener(SSSimpleAgree activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.onAgreed();
	}
}
