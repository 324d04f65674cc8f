/*
 * Width and height setters move only the right and bottom edges from the current left and top, so
 * resizing never shifts the rectangle's origin.
 */
package net.selrorel.engine.library.sizing;

import net.selrorel.engine.library.ui.layout.ContainerWidget;
import net.selrorel.engine.library.view.SceneView;

public class FixedSizeRect extends ContainerWidget {
	public FixedSizeRect() {
		super();
	}

	public FixedSizeRect(SceneView engine) {
		super(engine);
	}

	// Fixed size rect 는 size가 고정되어있음.
	@Override
	public void setWidth(float width) {
		// The container's own resize is not called; only the bounds edge changes.
		bounds.right = bounds.left + width;
	}

	@Override
	public void setHeight(float height) {
		bounds.bottom = bounds.top + height;
	}
}
