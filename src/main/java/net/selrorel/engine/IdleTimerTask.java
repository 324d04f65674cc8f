/*
 * Timer task that reopens the tutorial scene unless a box was clicked, a sticker is being dragged
 * or a tutorial is already open.
 */
package net.selrorel.engine;

import java.util.TimerTask;

class IdleTimerTask extends TimerTask {
	
	final GameScreen owner;
	
	IdleTimerTask(GameScreen parent) {
		
		super();
		
		this.owner = parent;
	}
	
	@Override
	public void run() {
		
		if(owner.boxClicked || owner.stickerDragging || owner.tutorialScene != null)
			return;
		
		owner.openTutorialScene();
	}
}
