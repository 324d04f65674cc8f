/*
 * Timer callback that, when the screen's hint counter is nonzero, clears its sticker drag and busy
 * flags, sets the counter to 3 and replays the hint effect.
 */
package net.selrorel.engine;

import java.util.TimerTask;

class ResetTimerTask extends TimerTask {
    final GameScreen target;
	ResetTimerTask(GameScreen target) {
		this.target = target;
	}
	@Override
	public void run() {
        if(target.hintCounter != 0) {
            target.stickerDragging = false;
            target.stickerBusy = false;
            target.hintCounter = 3;
            target.playHintEffect();
        }
	}
}
