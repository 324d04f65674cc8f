/*
 * Passes each buffering progress update to the listener stored on the owning VideoPlayer, looked
 * up at call time, and does nothing when none is set.
 */
package net.selrorel.fongmenu.uicomponent;

import android.media.MediaPlayer;

class BufferingForwarder implements MediaPlayer.OnBufferingUpdateListener {
     final VideoPlayer owner;

     BufferingForwarder(VideoPlayer owner) {
          this.owner = owner;
     }

     public void onBufferingUpdate(MediaPlayer player, int percent) {
          if(this.owner.bufferingUpdateListener != null) {
               this.owner.bufferingUpdateListener.onBufferingUpdate(player, percent);
          }

     }
}
