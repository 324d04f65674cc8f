/*
 * Runs SoundView.loadMedia, which starts a SoundLoadTask, on its own thread.
 */
package net.selrorel.engine.view;

class SoundPrepareTask implements Runnable {
    final SoundView sound;
	SoundPrepareTask(SoundView sound) {
		this.sound = sound;
	}
	
	@Override
	public void run() {
		sound.loadMedia();
	}
}
