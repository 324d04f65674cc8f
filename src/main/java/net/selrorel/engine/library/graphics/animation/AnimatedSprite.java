/*
 * Plays a sequence of bitmap frames inside the sprite's bounds. update gathers elapsed time and
 * steps frameIndex each time the current frame's duration is used up. draw stretches the current
 * bitmap over bounds, rotated about a pivot given as a fraction of the box, with alpha applied
 * through one shared Paint. Frames must be set before update, draw, stop or nextFrame, since all
 * of them index the array. Playback begins only through restart or setRepeatCount and stops,
 * calling the listener, when repeatCount reaches zero.
 */
package net.selrorel.engine.library.graphics.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import net.selrorel.engine.library.graphics.RectSprite;

public class AnimatedSprite extends RectSprite {
	private Bitmap currentBitmap;
	private Paint paint;
	private Rect sourceRect;
	private long frameElapsed;
	private int frameIndex, repeatCount = 0;
	private boolean playing, reversed = false;
	/**
	 * These hide Sprite's rotation and pivot fields, so only this class's getRotation and
	 * setRotation use them; a pivot of 0.5 means the middle of the box.
	 */
	private float rotation = 0, pivotX = 0.5f, pivotY = 0.5f;
	private AnimationFrame[] frames = null;
	private AnimationListener listener = null;

	public AnimatedSprite() {
		frameIndex = 0;
		frameElapsed = 0;
		playing = false;
		currentBitmap = null;
		frames = null;
		listener = null;
		paint = new Paint();
		paint.setAntiAlias(true);
		setAlpha(255);
		sourceRect = new Rect(0, 0, 0, 0);
	}

	/**
	 * setFrames ignores an empty array or one whose durations add up to zero, and frames then
	 * stays null.
	 */
	public AnimatedSprite(AnimationFrame[] f) {
		this();
		setFrames(f);
	}

	/**
	 * The source rectangle covers the whole bitmap, so draw scales the full frame to bounds.
	 */
	private void updateFrame() {
		currentBitmap = frames[frameIndex].getBitmap();
		sourceRect.left = 0;
		sourceRect.right = sourceRect.left + currentBitmap.getWidth();
		sourceRect.top = 0;
		sourceRect.bottom = sourceRect.top + currentBitmap.getHeight();
	}

	/**
	 * Returns null if either array is null or their lengths differ; otherwise every resource is
	 * decoded right away, one frame each.
	 */
	public static AnimationFrame[] loadFrames(int[] resourceIds, long[] durations, Resources res) {
		AnimationFrame[] f = null;
		if (resourceIds != null && durations != null && resourceIds.length == durations.length) {
			f = new AnimationFrame[resourceIds.length];
			for (int i = 0; i < resourceIds.length; i++)
				f[i] = new AnimationFrame(BitmapFactory.decodeResource(res, resourceIds[i]), durations[i]);
		}
		return f;
	}
	
	public int getAlpha() {
		return alpha;
	}

	public void press(float x, float y) {}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation, float pivotX, float pivotY) {
		this.rotation = rotation;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
		paint.setAlpha(alpha);
	}

	public void update(long dt) {
		// repeatCount holds the passes still to play; a negative count never reaches zero by being
		// decremented, so it loops forever.
		if (playing && repeatCount != 0) {
			// The loop catches up when the stored time spans several frames: with 100 ms frames
			// and 250 ms stored, it steps two frames and keeps 50. dt is added after the loop, so
			// new time only takes effect on the next call.
			while (frameElapsed >= frames[frameIndex].getDuration() && playing) {
				frameElapsed -= frames[frameIndex].getDuration();
				frameIndex++;
				if (frameIndex == frames.length) {
					frameIndex = 0;
					repeatCount--;
				}
				
				// stop leaves the last frame showing, or the first if reversed, and clears
				// playing, which ends the loop.
				if (repeatCount == 0) {
					stop();
					if (listener != null)
						listener.onAnimationEnd();
				}
				
				updateFrame();
			}
			
			frameElapsed += dt;
		}
	}

	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (active) {
			// The rotation is applied to the canvas and undone by restore, so only this bitmap is
			// turned.
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.rotate(rotation, bounds.left + bounds.width() * pivotX, bounds.top + bounds.height() * pivotY);
			canvas.drawBitmap(currentBitmap, sourceRect, bounds, paint);
			canvas.restore();
		}
	}

	public void setListener(AnimationListener listener) {
		this.listener = listener;
	}

	/**
	 * The array is taken only if it is non-empty and its durations add up to more than zero;
	 * otherwise the previous frames are kept.
	 */
	public void setFrames(AnimationFrame[] f) {
		if (f != null && f.length > 0) {
			long totalDuration = 0;
			for (int i = 0; i < f.length; i++)
				totalDuration += f[i].getDuration();
			if (totalDuration > 0) {
				frames = f;
				frameIndex = 0;
				updateFrame();
			}
		}
	}

	/**
	 * A count of 0 is stored as -1, which means play forever; a positive count plays that many
	 * full passes. Playback always restarts at frame 0.
	 */
	public void setRepeatCount(int count) {
		repeatCount = count;
		if (repeatCount == 0)
			repeatCount = -1;
		restart();
	}
	
	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public void stop() {
		playing = false;
		if (reversed)
			frameIndex = 0;
		else
			frameIndex = frames.length - 1;
		updateFrame();
	}

	/**
	 * Does nothing until frames have been set.
	 */
	public void restart() {
		if (frames != null) {
			frameIndex = 0;
			frameElapsed = 0;
			playing = true;
			updateFrame();
		}
	}

	/**
	 * stop runs while the bitmaps are still valid; afterwards every frame bitmap is recycled and
	 * cannot be drawn.
	 */
	public void onReset() {
		stop();
		for (int i = 0; i < frames.length; i++)
			frames[i].recycle();
	}

	/**
	 * This no-argument release frees the frames, unlike the pointer release below, which does
	 * nothing.
	 */
	public void release() {
		onReset();
	}

	/**
	 * Moves one frame forward and wraps to 0 after the last, without changing the timing or
	 * repeatCount.
	 */
	public void nextFrame() {
		frameIndex++;
		frameIndex %= frames.length;
		updateFrame();
	}

	@Override public void release(float x, float y) {}

	@Override public void move(float x, float y) {}
	
	/**
	 * Scaling is relative to the frame bitmap, not to the current bounds, and repeated calls add
	 * up. With a 100-wide frame and scale 1.5, dw is 50: left and right each move out 25.
	 */
	@Override public void setScale(float scale) {
		this.scale = scale;
		float dw = sourceRect.width() * scale - sourceRect.width();
		float dh = sourceRect.height() * scale - sourceRect.height();
		bounds.left -= dw/2f;
		bounds.right += dw/2f;
		bounds.top -= dh/2f;
		bounds.bottom += dh/2f;
	}
}
