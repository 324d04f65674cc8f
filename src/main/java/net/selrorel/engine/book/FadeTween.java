/*
 * Holds one sprite's fade from startAlpha to endAlpha between startTime and endTime, and computes
 * the alpha for any time. getSpriteName returns the sprite's objectId, with "_sticker" appended
 * when sticker is set.
 */
package net.selrorel.engine.book;

import net.selrorel.engine.view.StickerView;

public class FadeTween {	
	public StickerView sprite;
	public int startAlpha, endAlpha;
	public long startTime, endTime;
	public boolean enabled = true;
	public boolean sticker = false;
	double slope = 0.0f;
	
	public FadeTween(StickerView sprite, int startAlpha, int endAlpha, long startTime, long endTime) {
		this.sprite = sprite;
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
		this.startTime = startTime;
		this.endTime = endTime;
		
		// The slope is set only when endTime is after startTime, otherwise it stays 0. Example: 0
		// to 255 over times 0 to 510 gives 0.5, doubled to 1.0.
		if(this.endTime - this.startTime > 0) {
			this.slope = (double) (this.endAlpha - this.startAlpha) / (double) (this.endTime - this.startTime);
			this.slope *= 2;
		}
	}
	
	public String getSpriteName() {
		
		if(sticker) {
			return String.format("%s_sticker", this.sprite.objectId);
		}
		
		return this.sprite.objectId;
	}
	
	/**
	 * With endAlpha 0 the value counts down from 255; otherwise it counts up from 0. Within 100 of
	 * endTime it snaps to an endAlpha of 0 or 255. Equal times throw ArithmeticException.
	 */
	public int alphaAt(long t) {
		int alpha;
		
		if(endAlpha == 0) {
			// Example: times 0 to 1000 at t 500 gives 255 - 127500 / 1000 = 255 - 127 = 128.
			alpha = (int) (255L - (t - startTime) * 255L / (endTime - startTime));
		} else {
			alpha = (int) ((t - startTime) * 255L / (endTime - startTime));
		}
		
		// If endAlpha is neither 0 nor 255, neither clamp applies, so alpha can fall outside 0 to
		// 255.
		if(endAlpha == 0 && (alpha < 0 || Math.abs(t-endTime) < 100)) {
			alpha = 0;
		} else if(endAlpha == 255 && (alpha > 255 || Math.abs(t-endTime) < 100)) {
			alpha = 255;
		}
		
		return alpha;
	}
}
