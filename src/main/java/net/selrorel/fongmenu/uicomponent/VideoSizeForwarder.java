/*
 * Starts the owner's current player as soon as its video size is reported, so playback begins
 * without any call to play.
 */
package net.selrorel.fongmenu.uicomponent;

import android.media.MediaPlayer;

class VideoSizeForwarder implements MediaPlayer.OnVideoSizeChangedListener {
     final VideoPlayer owner;

     VideoSizeForwarder(VideoPlayer owner) {
          this.owner = owner;
     }

     public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
          this.owner.player.start();
     }
}
