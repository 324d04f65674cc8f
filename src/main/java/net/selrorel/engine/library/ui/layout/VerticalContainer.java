package net.selrorel.engine.library.ui.layout;

import android.graphics.RectF;

import net.selrorel.engine.library.graphics.Sprite;
import net.selrorel.engine.library.view.SceneView;

public class VerticalContainer extends ContainerWidget {
    public VerticalContainer() {
        super();
    }

    public VerticalContainer(final SceneView sceneView) {
        super(sceneView);
    }

    /**
     * Stacks the child below the current bottom edge. With bottom 60, target.top 0 and spacing 8,
     * top becomes 68. super then grows bounds.
     */
    @Override protected void layoutChild(final Sprite child) {
        final RectF target = child.getTargetBounds();
        child.setLeft(target.left);
        child.setTop(bounds.bottom + target.top + spacing);
        super.layoutChild(child);
    }

    /**
     * Starts again from the top edge, so after a removal or a new spacing the column closes up
     * instead of being placed after its old extent.
     */
    @Override protected void relayout() {
        bounds.bottom = bounds.top;
        super.relayout();
    }
}
