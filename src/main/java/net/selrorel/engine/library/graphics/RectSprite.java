/*
 * A sprite whose size is given as left, top, width and height, with width and height turned into
 * the right and bottom edges of the inherited bounds rectangle.
 */
package net.selrorel.engine.library.graphics;

public class RectSprite extends Sprite {
	public RectSprite() {
		super();
	}
	
	public RectSprite(float left, float top, float width, float height) {
		this();
		setBounds(left, top, width, height);
	}
	
	@Override
	public int getAlpha() {
		return alpha;
	}
	
	@Override public void setWidth(float width) {
		bounds.right = bounds.left + width;
	}
	
	/**
	 * setLeft and setTop move the box while keeping its old size, and then width and height are
	 * applied. For left 10, top 20, width 30 and height 40 on an empty box, the bounds become 10,
	 * 20, 40, 60, and the four direct writes leave the same values.
	 */
	public void setBounds(float left, float top, float width, float height) {
		setLeft(left);
		setTop(top);
		setWidth(width);
		setHeight(height);
		bounds.left = left;
		bounds.right = left + width;
		bounds.top = top;
		bounds.bottom = top + height;
	}
	
	@Override public void setHeight(float height) {
		bounds.bottom = bounds.top + height;
	}
}
