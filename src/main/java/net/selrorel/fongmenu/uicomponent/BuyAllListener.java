/*
 * Runs as the bundle-purchase callback. When y.a().j() contains the dialog's item key, it records
 * both that key and "BUYALL" as bought in the PrefsStore, refreshes the activity's pager, calls
 * playMusic and shows a toast. The dialog is dismissed either way.
 */
package net.selrorel.fongmenu.uicomponent;

import android.widget.Toast;

import kr.co.sysavan.ssiap.ao;
import kr.co.sysavan.ssiap.y;

import net.selrorel.fongsticker_us_googlemarket.R;

class BuyAllListener implements ao{
	
	final PurchaseDialog dialog;
	
	BuyAllListener(PurchaseDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void a() {
		if (y.a().j().contains(dialog.itemKey)) {
			dialog.purchaseStore.setPurchased(dialog.itemKey, true);
			dialog.purchaseStore.setPurchased("BUYALL", true);

			dialog.activity.pagerAdapter.notifyDataSetChanged();
			dialog.activity.playMusic();
			
			Toast.makeText(dialog.activity, R.string.buy_complete,	Toast.LENGTH_SHORT).show();
		}
		
		dialog.dismiss();
	}
}
