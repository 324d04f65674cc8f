package net.selrorel.fongmenu.uicomponent;

import android.view.View;

class PackageClickListener implements View.OnClickListener{
	final PackageFragment fragment;
	
	PackageClickListener(PackageFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Ignored while a download is running. The view tag must hold an integer string, or
		// Integer.parseInt throws.
		if(fragment.downloadTask == null){
			PackageFragment.TapTracker.getInstance().recordTap();
			if(!PackageFragment.TapTracker.isDoubleTap()){
				fragment.openOrDownload(Integer.parseInt(v.getTag().toString()));				
			}
		}
		
	}
};
