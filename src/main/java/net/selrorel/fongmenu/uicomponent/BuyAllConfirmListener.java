/*
 * Confirms a bundle purchase from the warning alert by handing the dialog's buyAllListener and
 * then its itemKey to y.a(), the same two calls MainButtonListener makes when nothing was bought
 * yet.
 */
package net.selrorel.fongmenu.uicomponent;

import android.content.DialogInterface;

import kr.co.sysavan.ssiap.y;

class BuyAllConfirmListener implements DialogInterface.OnClickListener{
	
	final MainButtonListener buttonListener;
	
	BuyAllConfirmListener(MainButtonListener buttonListener){
		this.buttonListener = buttonListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		y.a().a(buttonListener.dialog.buyAllListener);
		y.a().h(buttonListener.dialog.itemKey);
	}
};
