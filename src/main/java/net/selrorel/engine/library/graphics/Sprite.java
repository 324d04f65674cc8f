/*
 * Abstract base for scene objects, keeping a live bounds rectangle, a separate target rectangle
 * and a saved snapshot of position and size. Position setters move the whole box and keep its
 * size, while size setters move only the right or bottom edge. hitTest needs the sprite to be
 * active and clickable and the point to be inside bounds. Pointer callbacks, update and draw are
 * empty hooks that subclasses override.
 */
package net.selrorel.engine.library.graphics;

import android.graphics.Canvas;
import android.graphics.RectF;

import net.selrorel.engine.library.sizing.FixedSizeRect;
import net.selrorel.engine.library.input.PointerListener;
import net.selrorel.engine.library.view.SceneView;

public abstract class Sprite implements PointerListener {
	/**
	 * bounds is the box used for hit tests and by subclasses for drawing; targetBounds changes
	 * only through the target accessors, never through the position or size setters.
	 */
	protected RectF bounds, targetBounds;
	protected float rotation, scale = 1f, pivotX, pivotY;
	protected boolean active, clickable, enabled, focused;
	/**
	 * Filled by saveState; only left and top also have setters, so width and height change only
	 * there.
	 */
	protected float savedLeft, savedTop, savedWidth, savedHeight;
	protected SceneView sceneView;
	protected FixedSizeRect behavior;
	protected int alpha;

	public Sprite() {
		init();
	}

	/**
	 * init must run first because it creates bounds, which setLeft and setTop then shift.
	 */
	public Sprite(float left, float top) {
		init();
		setLeft(left);
		setTop(top);
	}
	
	public void saveState() {
		savedLeft = getLeft();
		savedTop = getTop();
		savedWidth = getWidth();
		savedHeight = getHeight();
	}
	
	public FixedSizeRect getBehavior() {
		return behavior;
	}
	
	public void setBehavior(FixedSizeRect behavior) {
		this.behavior = behavior;
	}

	public float getLeft() {
		return bounds.left;
	}

	public float getTargetLeft() {
		return targetBounds.left;
	}

	public void setTargetLeft(float left) {
		targetBounds.left = left;
	}

	public float getTop() {
		return bounds.top;
	}

	public float getTargetTop() {
		return targetBounds.top;
	}

	public void setTargetTop(float top) {
		targetBounds.top = top;
	}

	/**
	 * Width and height are worked out from the edges, not stored, so they follow any edge change.
	 */
	public float getWidth() {
		return bounds.right - bounds.left;
	}

	public float getTargetRight() {
		return targetBounds.right;
	}

	public void setTargetRight(float right) {
		targetBounds.right = right;
	}

	public void setWidth(float width) {
		bounds.right = bounds.left + width;
	}

	public float getHeight() {
		return bounds.bottom - bounds.top;
	}

	public float getTargetBottom() {
		return targetBounds.bottom;
	}

	public void setTargetBottom(float bottom) {
		targetBounds.bottom = bottom;
	}

	public void setHeight(float height) {
		bounds.bottom = bounds.top + height;
	}

	public RectF getTargetBounds() {
		return targetBounds;
	}

	public void setTargetBounds(float left, float top, float right, float bottom) {
		targetBounds.set(left, top, right, bottom);
	}

	/**
	 * Returns the live rectangle itself, so a caller that changes it changes this sprite's
	 * geometry.
	 */
	public RectF getBounds() {
		return bounds;
	}

	public float getSavedLeft() {
		return savedLeft;
	}

	public float getSavedTop() {
		return savedTop;
	}

	public float getSavedWidth() {
		return savedWidth;
	}

	public float getSavedHeight() {
		return savedHeight;
	}

	public void setSavedLeft(float left) {
		savedLeft = left;
	}

	public void setSavedTop(float top) {
		savedTop = top;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public boolean getClickable() {
		return clickable;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean getActive() {
		return active;
	}

	/**
	 * The base version ignores the value and leaves scale at 1; AnimatedSprite gives it a body.
	 */
	public void setScale(float scale) {
	}

	/**
	 * Right is updated first because it needs the old left: with left 10 and right 40, setLeft(50)
	 * makes right 80 and left 50, so the width stays 30.
	 */
	public void setLeft(float left) {
		bounds.right = bounds.right + left - bounds.left;
		bounds.left = left;
	}

	public void setTop(float top) {
		bounds.bottom = bounds.bottom + top - bounds.top;
		bounds.top = top;
	}

	/**
	 * Both constructors call this. Both rectangles start empty at the origin and the sprite starts
	 * active, but clickable stays false, so hitTest fails until setClickable(true) is called.
	 */
	protected void init() {
		bounds = new RectF(0, 0, 0, 0);
		targetBounds = new RectF(0, 0, 0, 0);
		active = true;
	}

	public void setAlpha(int a) {}
	public int getAlpha() {
		return alpha;
	}

	public void setVisible(boolean b) {}

	public void setRotation(float rotation, float pivotX, float pivotY) {
	}

	public float getRotation() {
		return rotation;
	}
	
	public void onReset() {} 
	
	/**
	 * All three conditions must hold. RectF.contains counts the left and top edges as inside and
	 * the right and bottom edges as outside, and an empty box contains no point.
	 */
	public boolean hitTest(float x, float y) {
		return active && bounds.contains(x, y) && clickable;
	}

	/**
	 * Empty PointerListener hooks, so a subclass overrides only the events it handles.
	 */
	@Override public void press(float x, float y) {}

	@Override public void move(float x, float y) {}
	
	@Override public synchronized void release(float x, float y) {}

	@Override public void cancel(float x, float y) {}

	@Override public void scroll(float x, float y) {}

	@Override public void hover(float x, float y) {}
	
	/**
	 * Per-frame hooks for time and drawing, empty in the base class.
	 */
	public void update(long t) {}
	
	public void draw(Canvas canvas) {}
}
