package net.selrorel.engine.library.ui.layout;

import android.graphics.RectF;

import net.selrorel.engine.library.graphics.Sprite;
import net.selrorel.engine.library.view.SceneView;

public class HorizontalContainer extends ContainerWidget {
    public HorizontalContainer() {
        super();
    }

    public HorizontalContainer(final SceneView sceneView) {
        super(sceneView);
    }

    /**
     * Places the child after the current right edge. With right 100, target.left 0 and spacing 8,
     * left becomes 108. super then grows bounds.
     */
    @Override protected void layoutChild(final Sprite child) {
        final RectF target = child.getTargetBounds();
        child.setLeft(bounds.right + target.left + spacing);
        child.setTop(target.top);
        super.layoutChild(child);
    }

    /**
     * Starts again from the left edge, so after a removal or a new spacing the row closes up
     * instead of being placed after its old extent.
     */
    @Override protected void relayout() {
        bounds.right = bounds.left;
        super.relayout();
    }
}
