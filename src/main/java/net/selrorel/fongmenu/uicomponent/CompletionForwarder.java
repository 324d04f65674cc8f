/*
 * Stops render polling when playback ends and passes the completion to the owner's listener at
 * most once per load. The completed flag stays true until preparePlayer or release resets it.
 */
package net.selrorel.fongmenu.uicomponent;

import android.media.MediaPlayer;

class CompletionForwarder implements MediaPlayer.OnCompletionListener {
     final VideoPlayer owner;

     CompletionForwarder(VideoPlayer owner) {
          this.owner = owner;
     }

     public void onCompletion(MediaPlayer player) {
          VideoPlayer.handler.removeCallbacks(this.owner.renderChecker);
          if(this.owner.completionListener != null && !this.owner.completed) {
               this.owner.completionListener.onCompletion(player);
          }

          this.owner.completed = true;
     }
}
