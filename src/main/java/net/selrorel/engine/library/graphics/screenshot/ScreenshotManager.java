/*
 * Keeps a context and a ScreenshotSaver and passes bitmaps to the saver. saveScreenshot prepares
 * the saver with the context and the bitmap, then calls run directly, so the save loop runs on the
 * caller's thread rather than a new one. The saved flag is cleared by saves and bitmap creation
 * and set only through setSaved.
 */
package net.selrorel.engine.library.graphics.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ScreenshotManager {
	private Bitmap bitmap;
	private Canvas canvas;
	private Context context;
	private ScreenshotSaver saver;
	private boolean saved;
	
	public ScreenshotManager(Context context) {
		this.context = context;
		canvas = new Canvas();
		bitmap = null;
		saver = null;
		saved = false;
	}
	
	/**
	 * Creates an off-screen RGB_565 bitmap, which has no alpha channel, and points the internal
	 * canvas at it.
	 */
	public void createBitmap(int width, int height) {
		saved = false;
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		canvas.setBitmap(bitmap);
	}
	
	// Saver has to be set first
	public void saveScreenshot(Bitmap b) {
		saved = false;
		saver.prepare(context, b);
		// Blocks until the saver succeeds or its five-second retry loop runs out, with the result
		// sent through the saver's handler.
		saver.run();
	}
	
	public void setSaver(ScreenshotSaver s) {
		saver = s;
	}
	
	public void setSaved(boolean s) {
		saved = s;
	}
	
	public boolean getSaved() {
		return saved;
	}
	
	public ScreenshotSaver getSaver() {
		return saver;
	}
}
