/*
 * Runs as the single-pack purchase callback. When y.a().j() contains itemKey, it records the pack,
 * recomputes BUYALL and calls the fragment's purchase, so setFragment must have been called first.
 * The dialog is dismissed either way.
 */
package net.selrorel.fongmenu.uicomponent;

import android.widget.Toast;

import kr.co.sysavan.ssiap.ao;
import kr.co.sysavan.ssiap.y;

import net.selrorel.fongsticker_us_googlemarket.R;

class SingleBuyListener implements ao{
	final PurchaseDialog dialog;
	
	SingleBuyListener(PurchaseDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void a() {
		if (y.a().j().contains(dialog.itemKey)) {
			dialog.purchaseStore.setPurchased(dialog.itemKey, true);
			
			Toast.makeText(dialog.activity, R.string.buy_complete,	Toast.LENGTH_SHORT).show();
			
			dialog.refreshBuyAllState();
			dialog.fragment.purchase();
		}
		
		dialog.dismiss();
	}
}
