/*
 * Starts the dialog's video once the player is prepared, looping it so it replays until the dialog
 * stops or dismisses it.
 */
package net.selrorel.fongmenu.uicomponent;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener{
	
	final PurchaseDialog dialog;
	
	VideoPreparedListener(PurchaseDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setLooping(true);
		mp.start();
	}
	
}
