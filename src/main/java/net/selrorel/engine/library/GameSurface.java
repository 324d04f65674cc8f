/*
 * Shows the game scene on a SurfaceView and sends down, up and move touches to both managers.
 * Frames come from a RenderThread on a real surface. Where the holder has no surface, they come
 * from looperFrame on the main looper instead, drawn into a bitmap. The managers start null and
 * are set through setters, which also pass them to the thread. The thread starts in
 * surfaceCreated, and only once a view manager is set. Touches need both managers set first, since
 * onTouchEvent calls them without null checks.
 */
package net.selrorel.engine.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import net.selrorel.engine.library.view.BaseView;
import net.selrorel.engine.library.view.SceneView;

public class GameSurface extends SurfaceView implements SurfaceHolder.Callback {
	private RenderThread renderThread;
	private BaseView controlManager;

	private SceneView viewManager;

	/**
	 * Stands in for the surface where the holder has none at all (the Robolectric host, whose
	 * holder never creates one): the frames then run on the main looper, each a tick and a draw
	 * into this bitmap, which the view tree shows whenever it is drawn.
	 */
	private Bitmap frame;
	/**
	 * It reposts itself every 1000 / TARGET_FPS ms, which is 30 ms after truncation at 33 fps,
	 * whether or not it drew. It keeps running until onDetachedFromWindow removes it. previousTime
	 * moves on even on skipped runs, so paused time is not handed to the next tick.
	 */
	private final Runnable looperFrame = new Runnable() {
		private long previousTime = System.currentTimeMillis();

		@Override
		public void run() {
			long currentTime = System.currentTimeMillis();
			if(viewManager != null && controlManager != null && !renderThread.isPaused() && getWidth() > 0) {
				// The bitmap is made at the current view size. onSizeChanged clears it so the next
				// run makes it again at the new size.
				if(frame == null) {
					frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
				}
				controlManager.tick(currentTime - previousTime);
				// It locks the holder just as RenderThread does around its draw, so draws by the
				// two paths never overlap.
				synchronized(getHolder()) {
					viewManager.draw(new Canvas(frame), currentTime - previousTime);
				}
			}
			previousTime = currentTime;
			postDelayed(this, (long) (1000 / FrameConfig.TARGET_FPS));
		}
	};
	
	
	public GameSurface(Context context) {
		super(context);
		init();
	}
	
	public GameSurface(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}
	
	public GameSurface(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init();
	}
	
	/**
	 * renderThread exists only when getHolder returned a holder, and setScale, the pause, resume
	 * and stop methods and the setters all use it.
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
	
	/**
	 * The view manager gets each event before the control manager. Other actions return false, so
	 * they are not consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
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
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Without a surface, surfaceCreated never starts the thread, so the looper path is started
		// here instead.
		if(getHolder().getSurface() == null) {
			post(this.looperFrame);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this.looperFrame);
		super.onDetachedFromWindow();
	}

	/**
	 * The view is as large as its surface, so the scene is fitted here too, also where no surface
	 * calls surfaceChanged.
	 */
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		this.frame = null;
		if(this.viewManager != null) {
			this.viewManager.fitToView(width, height);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The frame is drawn over the children. It is only made by looperFrame, so on a real
		// surface this is a plain dispatch.
		if(this.frame != null) {
			canvas.drawBitmap(this.frame, 0, 0, null);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if(this.viewManager != null) {
			this.viewManager.fitToView(width, height);
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
			if(this.viewManager != null) {
			this.viewManager.fitToView(getWidth(), getHeight());
			
			// Checking isRunning stops a second start when the surface is created again, since a
			// Thread may be started only once.
			if(!this.renderThread.isRunning()) {
				this.renderThread.startRendering();
			}
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// This only pauses; the thread keeps waiting in run until resumeRendering notifies it.
		pauseRendering();
	}
}
