/*
 * Handles a restore result of type az. For SUCCESS or SUCCESS_BUT_NO_PURCHASED_ITEM, it marks each
 * pid from y.a().n() as purchased in the PrefsStore, recomputes the bundle flag, and passes a
 * message plus a RestoreRefreshTask to y.a(). Other results only refresh the pager. It returns
 * false for the two success values and true for the rest.
 */
package net.selrorel.fongmenu.uicomponent;

import java.util.Iterator;
import java.util.Set;

import kr.co.sysavan.ssiap.as;
import kr.co.sysavan.ssiap.az;
import kr.co.sysavan.ssiap.y;

import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.store.PrefsStore;
import net.selrorel.fongsticker_us_googlemarket.R;

class RestoreResultListener implements as{
	final RestoreClickListener restoreListener;
	
	RestoreResultListener(RestoreClickListener restoreListener){
		this.restoreListener = restoreListener;
	}
	
	@Override
	public boolean a(az result) {
		Runnable task = new RestoreRefreshTask(this);
		
		boolean dialogDismiss = false;
		if((result == az.SUCCESS) || (result == az.SUCCESS_BUT_NO_PURCHASED_ITEM)){
			String msgBody = "";
			Set<String> purchased = y.a().n();
			// A null or empty set selects the no-restore message instead.
			if(purchased != null && purchased.size() > 0){
				msgBody = restoreListener.dialog.activity.getString(R.string.restore_item_title_ok_message);
				PrefsStore purchaseStore = restoreListener.dialog.purchaseStore;
				String pid;
				Iterator<String> purchasedIter = purchased.iterator();
				while(purchasedIter.hasNext()){
					pid = purchasedIter.next();
					purchaseStore.setPurchased(pid, true);
					
					// The bundle pid sets BUYALL directly; refreshBuyAllState below can also set
					// it when every single pack is owned.
					if(pid.equals(GameConfig.label)){
						purchaseStore.setPurchased("BUYALL", true);
					}
				}
			}
			else{
				msgBody = restoreListener.dialog.activity.getString(R.string.restore_item_no_restore_item);
			}
			
			restoreListener.dialog.refreshBuyAllState();
			y.a().a(msgBody, task);
			restoreListener.dialog.activity.pagerAdapter.notifyDataSetChanged();
		}
		else{
			dialogDismiss = true;
			restoreListener.dialog.activity.pagerAdapter.notifyDataSetChanged();
		}
		
		return dialogDismiss;
	}
};
