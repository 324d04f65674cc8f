/*
 * Forwards any click on the text agree button to SSSimpleAgree.onAgreed, ignoring which view was
 * clicked.
 */
package kr.co.sysavan.sspagree;

import android.view.View;

class AgreeButtonListener implements View.OnClickListener{
	final SSSimpleAgree activity;

	AgreeButtonListener(SSSimpleAgree activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.onAgreed();
	}
}
