package net.selrorel.engine.book;

import net.selrorel.engine.library.sizing.FixedSizeRect;
import net.selrorel.engine.view.StickerView;

/**
 * Tween data for one sprite. Which fields are set depends on the constructor: either starting
 * scale values, or start and end sizes with a per-time-unit velocity.
 */
public class ScaleTween {
	public StickerView sprite;
	public float scale;
	public int startWidth, endWidth;
	public int startHeight, endHeight;
	public double velocityX;
	public double velocityY;
	public float startScaleX, startScaleY;
	public long startTime, endTime;
	public boolean visible = true;
	public boolean sticker = false;
	public boolean loop = false;
	public FixedSizeRect layer = null;
	public int repeatCount = 0;
	public PageListener endListener = null;

	public ScaleTween(StickerView sprite, float startScaleX, float startScaleY, long startTime, long endTime) {
		this.sprite = sprite;
		this.startTime = startTime;
		this.endTime = endTime;
		this.startScaleX = startScaleX;
		this.startScaleY = startScaleY;
	}
	
	public ScaleTween(StickerView sprite, float startScale, long startTime, long endTime) {
		this.sprite = sprite;
		this.startTime = startTime;
		this.endTime = endTime;
		this.startScaleX = startScale;
		this.startScaleY = startScale;
	}
	
	/**
	 * Velocity is the distance per time unit. Example: startWidth 0 and endWidth 100 over times 0 to 50
	 * gives velocityX 2.0. Equal times divide by zero as a double, giving infinity or NaN rather
	 * than an exception.
	 */
	public ScaleTween(StickerView sprite, int startWidth, int startHeight, int endWidth, int endHeight, long startTime, long endTime) {
		this.sprite = sprite;
		this.startWidth = startWidth;
		this.startHeight = startHeight;
		this.endWidth = endWidth;
		this.endHeight = endHeight;
		this.startTime = startTime;
		this.endTime = endTime;
	
		long durationTime = endTime - startTime;
		
		velocityX = (endWidth - startWidth) / (double) durationTime;
		velocityY = (endHeight - startHeight) / (double) durationTime;
	}
	
	/**
	 * Sticker tweens add a suffix to the name, so objectId "cat" becomes "cat_sticker".
	 */
	public String getSpriteName() {
		
		if(sticker) {
			return String.format("%s_sticker", this.sprite.objectId);
		}
		
		return this.sprite.objectId;
	}

	/**
	 * Returns startScaleX unchanged when the start and end times are equal, which also avoids the
	 * division by zero below.
	 */
	public float scaleXAt(long t) {
		float scaleX = this.startScaleX;
		
		if(this.startTime == this.endTime) {
			return scaleX;
		}
		
		float w = startScaleX - 1.0f;
		
		// Progress is a fraction of the span, e.g. halfway gives 0.5.
		scaleX = (w * ((float) (t - this.startTime) / (this.endTime - this.startTime))) + 1.0f;
		
		if(scaleX > w) {
			scaleX = (w * ((float) (t - this.startTime) / (this.endTime - this.startTime))) + 1.0f;
		}
		
		return scaleX;
	}
	
	/**
	 * Uses the same rules as scaleXAt, applied to the Y axis.
	 */
	public float scaleYAt(long t) {
		float scaleY = this.startScaleY;
		if(this.startTime == this.endTime) {
			return scaleY;
		}
		
		float h = startScaleY - 1.0f;
		
		scaleY = (h * ((float) (t - this.startTime) / (this.endTime - this.startTime))) + 1.0f;
		
		if(scaleY > h) {
			scaleY = (h * ((float) (t - this.startTime) / (this.endTime - this.startTime))) + 1.0f;
		}
		
		return scaleY;
	}
}
