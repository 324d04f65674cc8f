/*
 * First posted by preparePlayer, then reposted by itself through VideoPlayer's shared handler. It
 * stops once the player is released, and the completion and error forwarders remove it.
 */
package net.selrorel.fongmenu.uicomponent;

import kr.co.sysavan.sspatcher.PatchLog;

// Polls every 100 ms until playback has advanced, then notifies the render listener.
class RenderChecker implements Runnable {
     final VideoPlayer owner;

     RenderChecker(VideoPlayer owner) {
          this.owner = owner;
     }

     public void run() {
          if(this.owner.player != null) {
               PatchLog.debug("kkk", "renderChecker = " + this.owner.player.getCurrentPosition());
               // The listener fires once the position moves past zero, and no further run is
               // posted after that.
               if(this.owner.player.getCurrentPosition() > 0) {
                    if(this.owner.renderListener != null) {
                         this.owner.renderListener.onRender();
                    }
               } else {
                    VideoPlayer.handler.postDelayed(this.owner.renderChecker, 100L);
               }
          }

     }
}
