/*
 * Runs the frame loop on its own thread. Each pass ticks the control manager with the elapsed ms,
 * draws the scene on a locked canvas scaled about its centre, sleeps to hold TARGET_FPS, and then
 * waits while paused. pause and resumeRendering set the flag and notify the monitor. stopThread
 * clears running and joins. Both managers must be set before startRendering, since run calls them
 * without null checks.
 */
package net.selrorel.engine.library;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import net.selrorel.engine.library.view.BaseView;
import net.selrorel.engine.library.view.SceneView;

public class RenderThread extends Thread {
	private volatile boolean running = false;
	private boolean paused = false;
	private boolean limitFrameRate = true;
	private SurfaceHolder holder;
	private SceneView viewManager;
	private BaseView controlManager;
	private float scale = 1.0f;
	
	public RenderThread(SurfaceHolder holder) {
		this.viewManager = null;
		this.controlManager = null;
		
		this.holder = holder;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Example: 33 fps gives 30 ms. With 12 ms passed since previousTime it sleeps 18 ms, and with
	 * 30 ms or more passed it does not sleep.
	 */
	private void sleepForFrame(float fps, long previousTime) throws InterruptedException {           
		long now = System.currentTimeMillis();
		long elapsedTime = now - previousTime;
		long sleepTime = (long) (1000 / fps); //calculate sleep time
		
		if (elapsedTime > 0) {
			sleepTime -= elapsedTime;
		}
		
		if (sleepTime > 0) {
			Thread.sleep(sleepTime); //Sleep the thread for the FPS                                                
		}
	}
	
	public void startRendering() {
		this.running = true;
		this.start();
	}
	
	public void setHolder(SurfaceHolder holder) {
		this.holder = holder;
	}
	
	public void setControlManager(BaseView manager) {
		this.controlManager = manager;
	}
	
	public void setViewManager(SceneView manager) {
		this.viewManager = manager;
	}
	
	public boolean isRunning() {
		return this.running;
	}

	public boolean isPaused() {
		return this.paused;
	}
	
	public void pause() {
		this.paused = true;
		
		synchronized(this) {
			this.notify();
		}
	}
	
	public void resumeRendering() {
		this.paused = false;
		
		synchronized(this) {
			this.notify();
		}
	}

	/**
	 * The join can return only once run leaves its loop, so a thread blocked in wait must be
	 * notified first. That is why onDestroy resumes before it stops.
	 */
	public void stopThread() {

		boolean retry = true;
		
		this.running = false;
		while(retry) {
		    try {
		    	this.join();
		        retry = false;
		    } catch (InterruptedException e) {
		        // we will try it again and again...
		    }
		}
	}
	
	@Override
	public void run() {
		long previousTime = System.currentTimeMillis();
		
		while(this.running) {
			try {
				long currentTime = System.currentTimeMillis();
				long elapsedTime = currentTime - previousTime;
				previousTime = currentTime;
				
				this.controlManager.tick(elapsedTime);
				
				Canvas canvas = null;
				
				try {
					canvas = this.holder.lockCanvas();
					
					if(canvas != null) {
						canvas.save(Canvas.MATRIX_SAVE_FLAG);
						// Example: scale 2.0 on a 100 by 100 canvas keeps point (50, 50) fixed and
						// doubles every distance from it.
						canvas.scale(this.scale, this.scale, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
						
						synchronized(this.holder) {
							this.viewManager.draw(canvas, elapsedTime);
						}
					}
				} finally {
					if(canvas != null) {
						this.holder.unlockCanvasAndPost(canvas);
					}
				}

				// Without a canvas the frame limit and pause check still run, so the loop neither
				// spins nor ticks on while paused.
				if(this.limitFrameRate) {
					sleepForFrame(FrameConfig.TARGET_FPS, currentTime);
				}

				// The flag is checked after each frame, so a pause takes hold at the end of a
				// frame, and the notify in resumeRendering wakes the wait.
				synchronized(this) {
					if(this.paused) {
						try {
							this.wait();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch(InterruptedException e) {
				e.printStackTrace();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
