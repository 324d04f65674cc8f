/*
 * Relays the prepared event to the listener stored on the owning VideoPlayer, looked up at call
 * time, and does nothing when none is set.
 */
package net.selrorel.fongmenu.uicomponent;

import android.media.MediaPlayer;

class PreparedForwarder implements MediaPlayer.OnPreparedListener {
     final VideoPlayer owner;

     PreparedForwarder(VideoPlayer owner) {
          this.owner = owner;
     }

     public void onPrepared(MediaPlayer player) {
          if(this.owner.preparedListener != null) {
               this.owner.preparedListener.onPrepared(player);
          }

     }
}
