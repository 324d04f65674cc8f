/*
 * Sets a vertical LinearLayout that fills the screen as the content view, and makes a GameSurface
 * and an EditText. It holds a wake lock while the activity is resumed. It pauses and resumes the
 * surface's rendering with the lifecycle and with window focus. pausedByActivity and focused
 * together decide whether onResume resumes rendering itself. A fullscreen applyScreenOptions must
 * run before setContentView in onCreate, because requestFeature throws once content is set.
 */
package net.selrorel.engine.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.selrorel.engine.library.GameSurface;

public class GameActivity extends Activity {
	public Context appContext;
	protected Resources resources;
	protected boolean focused;
	protected EditText editText;
	private PowerManager.WakeLock wakeLock;
	private boolean pausedByActivity;
	public boolean screenLocked;

	public LinearLayout layout;
	
	public GameSurface surface = null;
	
	private void setFullscreenFlags() {
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * The dim wake lock keeps the screen on while the activity is resumed; onPause releases it.
	 * If acquiring it fails for lack of permission, the error is logged rather than thrown.
	 */
	private void acquireWakeLock() {
		PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		
		this.wakeLock = manager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_DIM_WAKE_LOCK, "gameEngine");
		// Not counted, so the acquires of onCreate and onResume are undone by one release.
		this.wakeLock.setReferenceCounted(false);
		
		try {
			this.wakeLock.acquire();
		} catch(SecurityException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * keepScreenOn, like volumeControl, only sends the volume keys to the music stream. An
	 * orientation other than the two constants leaves the requested orientation unchanged.
	 */
	protected void applyScreenOptions(ScreenOptions options) {
		
		if(options.isFullscreen()) {
			setFullscreenFlags();
		}
		if(options.isVolumeControl() || options.isKeepScreenOn()) {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
		
		switch(options.getOrientation()) {
		case ScreenOptions.ORIENTATION_LANDSCAPE:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case ScreenOptions.ORIENTATION_PORTRAIT:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
		
	}

	public void resumeGame() {
		this.surface.resumeRendering();
		this.pausedByActivity = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.resources = getResources();
		this.appContext = getApplicationContext();
		
		this.surface = new GameSurface(this);
		this.editText = new EditText(this);

		// Keep the screen on...
		
		this.acquireWakeLock();
		
		this.layout = new LinearLayout(this.appContext);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
		        LinearLayout.LayoutParams.MATCH_PARENT
			);

		this.layout.setOrientation(LinearLayout.VERTICAL);
		this.layout.setLayoutParams(params);
		
		setContentView(this.layout);
	}
	
	@Override
	protected void onDestroy() {
		// Resuming first notifies a thread paused in wait, so it can see running go false. Without
		// it, the join in stopRendering would not return.
		this.surface.resumeRendering();
		this.surface.stopRendering();
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		this.surface.pauseRendering();
		this.pausedByActivity = true;
		// The lock is not reference counted, so this one release undoes both the onCreate and the
		// onResume acquire.
		this.wakeLock.release();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		try {
			this.wakeLock.acquire();
		} catch(SecurityException e) {
			e.printStackTrace();
		}

		// Rendering resumes here only after a pause by onPause while the window lacks focus.
		// Otherwise it stays paused until focus is gained or resumeGame is called.
		if(this.pausedByActivity && !this.focused) {
			this.surface.resumeRendering();
		}
		
		this.pausedByActivity = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Focus gain always resumes and focus loss always pauses, whatever pausedByActivity holds.
		if(hasFocus) {
			this.surface.resumeRendering();
			this.focused = true;
		} else {
			this.surface.pauseRendering();
			this.focused = false;
		}
	}
}
