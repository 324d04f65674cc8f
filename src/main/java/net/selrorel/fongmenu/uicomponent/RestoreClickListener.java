/*
 * Starts a restore when the restore button is tapped. After a click sound, an analytics event and
 * a pager refresh, it passes a new RestoreResultListener, bound back to this listener, to y.a().
 */
package net.selrorel.fongmenu.uicomponent;

import android.view.View;

import kr.co.sysavan.ssiap.as;
import kr.co.sysavan.ssiap.y;

import net.selrorel.fongmenu.util.DeviceUtil;

class RestoreClickListener implements View.OnClickListener{
	
	final PurchaseDialog dialog;
	
	RestoreClickListener(PurchaseDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.activity.playClickSound();
		
		DeviceUtil.logEvent("restore_btn");
		
		dialog.activity.pagerAdapter.notifyDataSetChanged();
		
		as listener = new RestoreResultListener(this);
		
		y.a().a(listener);
	}
};
