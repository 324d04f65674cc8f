/*
 * RestoreResultListener hands this Runnable to y.a() together with the restore message. It calls
 * y.a().w() and then refreshes the activity's pager through the listener chain back to the dialog.
 */
package net.selrorel.fongmenu.uicomponent;

import kr.co.sysavan.ssiap.y;

class RestoreRefreshTask implements Runnable{
	
	final RestoreResultListener resultListener;
	
	RestoreRefreshTask(RestoreResultListener resultListener){
		this.resultListener = resultListener;
	}
	
	@Override
	public void run() {
		y.a().w();
		resultListener.restoreListener.dialog.activity.pagerAdapter.notifyDataSetChanged();
	}
}
