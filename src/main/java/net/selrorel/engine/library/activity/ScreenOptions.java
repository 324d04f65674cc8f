/*
 * Carries the screen settings that GameActivity.applyScreenOptions reads: one orientation constant
 * and three flags. The no-argument constructor gives portrait with every flag off. The
 * four-argument one stores each value as given, without checking that orientation is one of the
 * two constants.
 */
package net.selrorel.engine.library.activity;

public class ScreenOptions {

	private int orientation;
	private boolean keepScreenOn = false;
	private boolean volumeControl = false;
	private boolean fullscreen = false;
	
	/**
	 * applyScreenOptions acts on these two values only, so any other value requests no
	 * orientation.
	 */
	public static final int ORIENTATION_LANDSCAPE = 0;
	public static final int ORIENTATION_PORTRAIT = 1;
	
	public ScreenOptions() {
		this.orientation = ORIENTATION_PORTRAIT;
		this.keepScreenOn = false;
		this.volumeControl = false;
		this.fullscreen = false;
	}
	
	public ScreenOptions(int orientation, boolean keepScreenOn, boolean volumeControl, boolean fullscreen) {
		this.orientation = orientation;
		this.keepScreenOn = keepScreenOn;
		this.volumeControl = volumeControl;
		this.fullscreen = fullscreen;
	}
	
	public int getOrientation() {
		return this.orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	
	public void setKeepScreenOn(boolean keepScreenOn) {
		this.keepScreenOn = keepScreenOn;
	}
	
	public void setVolumeControl(boolean volumeControl) {
		this.volumeControl = volumeControl;
	}
	
	public boolean isKeepScreenOn() {
		return this.keepScreenOn;
	}
	
	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public boolean isVolumeControl() {
		return this.volumeControl;
	}

	public boolean isFullscreen() {
		return this.fullscreen;
	}

}
