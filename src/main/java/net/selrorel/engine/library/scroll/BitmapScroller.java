package net.selrorel.engine.library.scroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import net.selrorel.engine.library.graphics.RectSprite;
import net.selrorel.engine.library.graphics.Sprite;
import net.selrorel.engine.library.ui.image.BitmapSprite;
import net.selrorel.engine.library.ui.layout.ContainerWidget;
import net.selrorel.engine.library.ui.layout.VerticalContainer;
import net.selrorel.engine.library.view.SceneView;

/**
 * Scrolls a vertical content container by drawing it into an offscreen bitmap shifted by the
 * scroll offset, then copying that bitmap into this sprite's bounds, which clips the content.
 */
public class BitmapScroller extends RectSprite {
	// CONST
	private final float maxVelocity = 100;

	// Variables
	private SceneView engine;
	private long lastTouchTime;
	private float downX, downY, dragAccum;
	private float velocity, velocityScale;
	private float scrollOffset;
	private int selectedIndex;
	private float contentLength;
	private boolean dragging;
	private Bitmap buffer, scrollbarImage = null;
	private Canvas bufferCanvas;
	private Rect clipRect;
	private Paint paint;

	private ContainerWidget content;
	private BitmapSprite scrollbar = null;

	private float startOffset;
	private float scrollbarOffset, scrollbarHeight, offsetX, extraOffset;
	private Matrix transform;

	// This is the default constructor
	public BitmapScroller() {
		super();
	}

	// Use this when you don't use an engine
	public BitmapScroller(float left, float top, float width, float height) {
		super(left, top, width, height);
	}

	public BitmapScroller(SceneView engine) {
		super();
		this.engine = engine;
		this.content = new VerticalContainer(engine);
	}

	// Updates the velocity of the scroller.
	private void updateVelocity(float relX, float relY, long timeSinceTouch) {
		// Zero elapsed time would divide by zero, so the velocity set in press() is kept.
		if (timeSinceTouch == 0) {
			return;
		}

		if (Math.abs(relY) < 8) {
			return;
		}

		// Velocity grows with distance and falls with the square of the time in seconds. For
		// example, scale 1 and relY 20 over 100 ms give 200 / 10 = 20, while over 40 ms they give
		// 125, which is clamped to 100 below.
		velocity = velocityScale * relY * 10
				/ (timeSinceTouch * timeSinceTouch / 1000f);

		if (Math.abs(velocity) < 2)
			velocity = 0;

		if (velocity > maxVelocity) {
			velocity = maxVelocity;
		}
		if (velocity < -maxVelocity) {
			velocity = -maxVelocity;
		}
	}

	// 최상위 오프셋 Y좌표를 0이되록한다. 물론 다른 X오프셋은 건드리지 않음.
	public void resetOffset() {
		setScrollOffset(0);
	}

	// This procedure searches through the content container
	// and returns the child sprite with the given tag.
	public Sprite findChild(String tag) {
		return this.content.getChild(tag);
	}

	// When the Engine detects a click event within the
	// content area of the scroller, it will be pass the event
	// onto this procedure.
	//
	// When the user click within the content area of the
	// scroller (and therefore executes this procedure),
	// we record the click (down) coordinates, clear out any
	// previous velocity or movement on the content, and start
	// the scrolling process.
	@Override
	public void press(float relX, float relY) {
		// Content coordinates are relative to this scroller's top-left corner.
		content.press(relX - getLeft(), relY - getTop());
		lastTouchTime = System.currentTimeMillis();

		downX = relX;
		downY = relY;
		dragAccum = 0;

		velocity = 0;
		dragging = true;

		if (scrollbar != null)
			scrollbar.setAlpha(255);
		// move() adds the finger's vertical travel to this starting offset.
		startOffset = getScrollOffset();
	}

	@Override
	public void setBounds(float left, float top, float width, float height) {
		super.setBounds(left, top, width, height);
		// The buffer is rounded up to whole pixels, e.g. width 100.4 becomes 101, and it is
		// rebuilt on every call. clipRect must already exist from init().
		float ceilWidth = (float) Math.ceil(width);
		float ceilHeight = (float) Math.ceil(height);
		this.buffer = Bitmap.createBitmap((int) ceilWidth, (int) ceilHeight,
				Bitmap.Config.ARGB_8888);
		this.bufferCanvas = new Canvas(buffer);
		this.clipRect.left = 0;
		this.clipRect.right = (int) ceilWidth;
		this.clipRect.top = 0;
		this.clipRect.bottom = (int) ceilHeight;

	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	// Applies the remaining fling velocity and lets it decay.
	@Override
	public void update(long timeSinceLastFrame) {
		// Each frame scrolls by the velocity and keeps 80% of it, e.g. 20, 16, 12.8, and tiny
		// values snap to zero.
		if (Math.abs(velocity) > 0.00001f) {
			scrollBy(velocity);
			velocity *= 0.8f;
		} else {
			velocity = 0.0f;
		}
	}

	public void setScrollbarImage(Bitmap image) {
		this.scrollbarImage = image;
		this.scrollbar = new BitmapSprite(image);
		// The scrollbar sits at the right edge and starts invisible. press() shows it and slow
		// scrolling fades it.
		this.scrollbar.setBounds(getLeft() + getWidth() - image.getWidth(),
				getTop(), image.getWidth(), image.getHeight());
		this.scrollbar.setAlpha(0);
		this.scrollbar.setNinePatch(true);
	}

	// Similar to the Engine's onDraw procedure, the
	// scroller will draw its interface when the Engine
	// calls this procedure
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// Nothing is drawn until setBounds() has created the buffer.
		if ((buffer != null) && (bufferCanvas != null) && (content != null)
				&& (clipRect != null)) {

			// If the user is not actively dragging the item
			// (thereby redirecting all the content's screen coordinates
			// to follow the user's finger) then physically
			// slide the container just like a list box would slide.
			if (!this.dragging) {
				scrollBy(velocity);
			}

			if (Math.abs(velocity) > 0.01f) {
				velocity *= 0.8f;
			} else {
				velocity = 0.0f;
			}

			// clear the buffer and draw the content,
			// then draw the slice onto the screen.
			buffer.eraseColor(Color.TRANSPARENT);
			bufferCanvas.setMatrix(transform);
			content.draw(bufferCanvas);
			canvas.drawBitmap(buffer, clipRect, bounds, paint);

			if (scrollbar != null) {
				scrollbar.draw(canvas);
			}
		}
	}

	// This would be equivalent to adding items to a array
	// or list. You add items to the content container
	// and remember the new height of the content.
	public void attachChild(String tag, Sprite sprite) {
		content.addChild(tag, sprite);
		// setScrollOffset() uses contentLength for the bottom limit and the scrollbar, so it is
		// refreshed on each addition.
		contentLength = content.getHeight();
	}

	// If the player activates or deactivates this component/sprite
	// then pass this well to the content container.
	@Override
	public void setActive(boolean active) {
		super.setActive(active);
		content.setActive(active);
	}

	// This is similar to a constructor.
	@Override
	protected void init() {
		super.init();
		this.content = new VerticalContainer(engine);
		this.transform = new Matrix();

		offsetX = 0;
		scrollOffset = 0;
		selectedIndex = 0;
		dragging = false;
		buffer = null;
		bufferCanvas = null;
		// setBounds() and setScrollOffset() rely on the clipRect and transform created here.
		clipRect = new Rect();

		paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setDither(true);
		velocityScale = 1.0f;
	}

	// While the finger is dragged, pass the event on to the content
	// and let the content follow the finger.
	@Override
	public void move(float relX, float relY) {
		content.move(relX - getLeft(), relY - getTop());
		dragging = true;
		// The offset follows the finger. For example, start 0, down at 100 and now at 160 give 60,
		// which setScrollOffset() halves to 30 as overscroll.
		setScrollOffset(startOffset + relY - downY);
	}

	// Sets an index (or a row/column cursor number in a loop) of the scroller
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	// If a developer creates a button or list box within
	// the scroller, do not allow the content to receive
	// mouse clicks if the scroller component isn't
	// accepted clicks. Also, pass through the clicks to the content object.
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		content.setClickable(clickable);
	}

	// When the finger is lifted, pass the event on to the content,
	// stop dragging and work out the fling velocity.
	@Override
	public void release(float relX, float relY) {
		content.release(relX - getLeft(), relY - getTop());
		dragging = false;
		// Velocity comes from the whole travel since press() and the time since then.
		updateVelocity(relX - downX, relY - downY,
				System.currentTimeMillis() - lastTouchTime);
	}

	@Override
	public void scroll(float x, float y) {
		// Only an active drag is ended here; otherwise the event is ignored.
		if (dragging) {
			release(x, y);
		}
	}

	@Override
	public void cancel(float relX, float relY) {
		if (dragging) {
			release(relX, relY);
		}
	}

	public void setContentSpacing(float spacing) {
		this.content.setSpacing(spacing);
	}

	public void setScrollOffset(float offset) {
		// Overscroll is halved at both ends. Past the top, 60 becomes 30. With height 400 and
		// contentLength 1000 the bottom limit is -600, so -700 becomes -650.
		if (offset > 0)
			offset = offset / 2;
		// 맨 아래쪽에 달아서 위로 이동할때.
		if (offset < (getHeight() - contentLength))
			offset = (getHeight() + offset - contentLength) / 2;

		scrollOffset = offset;
		transform.setTranslate(offsetX, scrollOffset);

		// The scrollbar moves in proportion, e.g. offset -300 with height 400 and contentLength
		// 1000 gives -120, so the bar sits 120 below the top. contentLength must be non-zero.
		scrollbarOffset = scrollOffset * getHeight() / contentLength;

		if (scrollbar != null) {
			// While overscrolled, the bar shrinks by the overshoot.
			if (offset > 0) {
				scrollbarOffset = 0;
				scrollbar.setHeight((getHeight() - offset) * getHeight()
						/ contentLength);
			}
			// 맨 아래쪽에 달아서 위로 이동할때.
			if (offset < (getHeight() - contentLength)) {
				scrollbar.setHeight((contentLength + offset) * getHeight()
						/ contentLength);
			}

			scrollbar.setTop(getTop() - scrollbarOffset);
		}

	}

	public void scrollBy(float delta) {
		setScrollOffset(scrollOffset + delta);
		if (scrollbar != null) {
			// Once the finger is up and movement is slow, each step keeps 70% of the scrollbar
			// alpha, e.g. 255, 178, 124.
			if (Math.abs(delta) < 0.2 && dragging == false) {
				scrollbar.setAlpha((int) (scrollbar.getAlpha() * 0.7));
			}
		}

	}

	// Recomputes the content height and resizes the scrollbar to match.
	public void updateScrollbar() {

		contentLength = content.getHeight();
		// Content stays at 0 and only the transform shifts it.
		content.setTop(0);
		if (this.scrollbar != null) {
			// The bar's height is the visible share, e.g. 400 * 400 / 1000 = 160, but it never
			// gets smaller than its current height. setScrollbarImage() must come first, as
			// scrollbarImage is read below.
			if ((getHeight() * getHeight()) / contentLength < scrollbar
					.getHeight()) {
				scrollbarHeight = scrollbar.getHeight();
			} else {
				scrollbarHeight = (getHeight() * getHeight()) / contentLength;
			}
			scrollbar.setBounds(
					getLeft() + getWidth() - scrollbarImage.getWidth(),
					getTop(),
					scrollbarImage.getWidth(),
					scrollbarHeight);
		}
	}

	public float getContentSpacing() {
		return this.content.getSpacing();
	}

	public float getScrollOffset() {
		return this.scrollOffset;
	}

	// Properties
	public int getSelectedIndex() {
		return this.selectedIndex;
	}

}
