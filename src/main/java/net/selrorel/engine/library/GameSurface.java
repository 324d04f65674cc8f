package net.selrorel.engine.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import net.selrorel.engine.library.view.BaseView;
import net.selrorel.engine.library.view.SceneView;

/**
 * Forwards touches to both managers, and starts or pauses its RenderThread as the surface comes
 * and goes.
 */
public class GameSurface extends SurfaceView implements SurfaceHolder.Callback {
	private RenderThread renderThread;
	private BaseView controlManager;

	private SceneView viewManager;
	
	
	public GameSurface(Context context) {
		super(context);
		init();
	}
	
	public GameSurface(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}
	
	public GameSurface(Context context, AttributeSet attr, int i) {
		super(context, attr, i);
		init();
	}
	
	/**
	 * Both managers start null and must be set before any touch arrives, because onTouchEvent uses
	 * them unchecked. renderThread stays null if there is no holder.
	 */
	public void init() {
		this.viewManager = null;
		this.controlManager = null;

		SurfaceHolder holder = getHolder();
		
		if(holder != null) {
			holder.addCallback(this);
			
			this.renderThread = new RenderThread(holder);
		}
	}
	
	public void setScale(float scale) {
		this.renderThread.setScale(scale);
	}

	public void onRelease() {
	}
	
	public void pauseRendering() {
		this.renderThread.pause();
	}
	
	public void resumeRendering() {
		this.renderThread.resumeRendering();
	}
	
	public void stopRendering() {
		this.renderThread.stopThread();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only down, up and move are consumed. Other actions return false, so the event passes on.
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.viewManager.press(event.getX(), event.getY());
			this.controlManager.press(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			this.viewManager.release(event.getX(), event.getY());
			this.controlManager.release(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			this.viewManager.move(event.getX(), event.getY());
			this.controlManager.move(event.getX(), event.getY());
			break;
		default:
			return false;
		}
		return true;
	}
	
	public void setControlManager(BaseView manager) {
		this.controlManager = manager;
		this.renderThread.setControlManager(manager);
	}
	
	public void setViewManager(SceneView manager) {
		this.viewManager = manager;
		this.renderThread.setViewManager(manager);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int h) {
		if(this.viewManager != null) {
			this.viewManager.fitToView(width, h);
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
			// Nothing is fitted or started until a view manager is set.
			if(this.viewManager != null) {
			this.viewManager.fitToView(getWidth(), getHeight());
			
			// The guard keeps start from being called twice on the same Thread, which Java
			// rejects.
			if(!this.renderThread.isRunning()) {
				this.renderThread.startRendering();
			}
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only pauses, so the same thread is kept for when the surface is created again.
		pauseRendering();
	}
}
