/*
 * Attaches PurchaseDialog's player to the video surface as soon as the surface is created; size
 * changes and destruction are ignored. The player must already exist, which buildVideoLayout
 * ensures by creating it before registering this callback.
 */
package net.selrorel.fongmenu.uicomponent;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback{
	final PurchaseDialog dialog;
	
	VideoSurfaceCallback(PurchaseDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		dialog.player.setDisplay(holder);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}
}
