/*
 * Pairs a frame bitmap with the time it stays shown, counted in the same units as the dt given to
 * AnimatedSprite.update; the duration is 0 unless one is given.
 */
package net.selrorel.engine.library.graphics.animation;

import android.graphics.Bitmap;

public class AnimationFrame {
	private Bitmap bitmap;
	private long duration;
	
	public AnimationFrame() {
		bitmap = null;
		duration = 0;
	}
	
	public AnimationFrame(Bitmap bitmap) {
		setBitmap(bitmap);
		duration = 0;
	}
	
	public AnimationFrame(Bitmap bitmap, long duration) {
		set(bitmap, duration);
	}
	
	/**
	 * Frees the bitmap's pixels and throws NullPointerException if no bitmap was set.
	 */
	public void recycle() {
		bitmap.recycle();
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public void set(Bitmap bitmap, long duration) {
		setBitmap(bitmap);
		this.duration = duration;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public long getDuration() {
		return duration;
	}
}
