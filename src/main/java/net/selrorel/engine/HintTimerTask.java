/*
 * Timer task that plays GameScreen's hint bounce on each run, skipping runs while hintCounter is
 * 0.
 */
package net.selrorel.engine;

import java.util.TimerTask;

class HintTimerTask extends TimerTask {
	
	final GameScreen owner;
	
	HintTimerTask(GameScreen parent) {
		
		super();
		
		this.owner = parent;
	}

	@Override
	public void run() {
		
		if(owner.hintCounter == 0)
			return;
		
		owner.hintCounter = 3;
		owner.playHintEffect();
	}
}
