/*
 * On a playback error, stops render polling and returns the owner's listener result. With no
 * listener it returns false, which MediaPlayer treats as unhandled and follows with its completion
 * callback.
 */
package net.selrorel.fongmenu.uicomponent;

import android.media.MediaPlayer;

class ErrorForwarder implements MediaPlayer.OnErrorListener {
     final VideoPlayer owner;

     ErrorForwarder(VideoPlayer owner) {
          this.owner = owner;
     }

     public boolean onError(MediaPlayer player, int what, int extra) {
          VideoPlayer.handler.removeCallbacks(this.owner.renderChecker);
          if(this.owner.errorListener != null) {
               return this.owner.errorListener.onError(player, what, extra);
          }

          return false;
     }
}
