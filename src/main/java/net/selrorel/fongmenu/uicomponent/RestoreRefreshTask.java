package net.selrorel.fongmenu.uicomponent;

import kr.co.sysavan.ssiap.y;

class RestoreRefreshTask implements Runnable{
	
	final RestoreResultListener parent;
	
	RestoreRefreshTask(RestoreResultListener refreshListener){
		this.parent = refreshListener;
	}
	
	@Override
	public void run() {
		// After w(), the main pager is redrawn from the stored purchase state.
		y.a().w();
		parent.restoreListener.dialog.activity.pagerAdapter.notifyDataSetChanged();
	}
}
