/*
 * Keeps an ordered list of child sprites, places them inside its bounds, draws them and passes
 * touch and state calls on to them. Each child is also registered by key in the scene view's
 * sprite map. Every change to the list and every walk over it holds the list's lock. layoutChild
 * grows bounds to cover a child, and relayout runs it over all children in order; subclasses
 * override both to place children. draw moves the canvas to the container's position plus padding,
 * so children's coordinates are relative to that content area.
 */
package net.selrorel.engine.library.ui.layout;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.LinkedList;
import java.util.ListIterator;

import net.selrorel.engine.library.graphics.Sprite;
import net.selrorel.engine.library.view.SceneView;

public class ContainerWidget extends Sprite {
    protected RectF padding;
    /**
     * Order sets draw order: later children are drawn over earlier ones.
     */
    protected LinkedList<Sprite> children;
    protected float spacing;

    public ContainerWidget() {
        super();
        init();
    }

    /**
     * The no-argument constructor leaves sceneView unset here, so adding, inserting, removing by
     * key and getChild need this one or sceneView set by another route.
     */
    public ContainerWidget(final SceneView sceneView) {
        super();
        this.sceneView = sceneView;
        init();
    }

    public int getChildCount() {
        return children.size();
    }

    public Sprite getChild(final String key) {
        // Looks in the scene's sprite map, so it can return any sprite stored under the key, not
        // only this container's children.
        return sceneView.getSpriteMap().get(key);
    }

    @Override public void press(final float x, final float y) {
        synchronized (children) {
            final ListIterator<Sprite> it = children.listIterator();
            while (it.hasNext()) {
                final Sprite child = it.next();
                // hitTest gets the container's coordinates, while the child gets its own. For
                // example, a press at (30,40) on a child at left 10 and top 20 arrives as (20,20).
                // Children that are missed get hover at the same kind of local point.
                if (child.hitTest(x, y)) {
                    child.press(x - child.getLeft(), y - child.getTop());
                } else {
                    child.hover(x - child.getLeft(), y - child.getTop());
                }
            }
        }
    }

    public void setPadding(final float left, final float top, final float right,
            final float bottom) {
        padding.set(left, top, right, bottom);
        // The per-side padding setters below do not relayout; this method does.
        relayout();
    }

    @Override public void setAlpha(final int alpha) {
        // Only the children take the alpha; the container's own alpha is not set here.
        synchronized (children) {
            final ListIterator<Sprite> it = children.listIterator();
            while (it.hasNext()) {
                final Sprite sprite = it.next();
                sprite.setAlpha(alpha);
            }
        }
    }

    @Override public void update(final long duration) {
        synchronized (children) {
            final ListIterator<Sprite> it = children.listIterator();
            while (it.hasNext()) {
                final Sprite sprite = it.next();
                if (sprite.getActive()) {
                    sprite.update(duration);
                }
            }
        }
    }

    @Override public void draw(final Canvas canvas) {
        // getMatrix returns a copy, so it must be set back on the canvas for the shift to take
        // effect.
        final Matrix matrix = canvas.getMatrix();

        final float dx = bounds.left + padding.left;
        final float dy = bounds.top + padding.top;

        matrix.postTranslate(dx, dy);
        canvas.setMatrix(matrix);

        synchronized (children) {
            try {
                final ListIterator<Sprite> it = children.listIterator();
                while (it.hasNext()) {
                    final Sprite sprite = it.next();
                    if (sprite.getActive()) {
                        sprite.draw(canvas);
                    }
                }
            } catch (final Exception e) {
            }
        }
        // Reverses the shift so later drawing on this canvas is not offset by the container.
        matrix.postTranslate(-dx, -dy);
        canvas.setMatrix(matrix);
    }

    /**
     * Appends the child, so it is drawn last (on top). It needs sceneView set, because the key
     * goes into its sprite map.
     */
    public void addChild(final String key, final Sprite sprite) {
        synchronized (children) {
            children.addLast(sprite);
            sceneView.getSpriteMap().put(key, sprite);
            layoutChild(sprite);
        }
    }

    /**
     * Inserts at index i, which must be within 0 to the child count. The child is placed from the
     * current bounds, not from its list position, until the next relayout.
     */
    public void insertChild(final String key, final Sprite sprite, final int i) {
        synchronized (children) {
            children.add(i, sprite);
            sceneView.getSpriteMap().put(key, sprite);
            layoutChild(sprite);
        }
    }

    protected void layoutChild(final Sprite child) {
        // A child left of the edge widens bounds by the overhang, but bounds.left itself does not
        // move. The top edge is handled the same way.
        if (child.getLeft() < bounds.left) {
            bounds.right += bounds.left - child.getLeft();
        }
        if (child.getTop() < bounds.top) {
            bounds.bottom += bounds.top - child.getTop();
        }
        final float r = child.getLeft() + child.getWidth();
        final float b = child.getTop() + child.getHeight();
        // For example, bounds right at 100 and a child at left 90 with width 30 give a new right
        // of 120.
        if (r > bounds.right) {
            bounds.right = r;
        }
        if (b > bounds.bottom) {
            bounds.bottom = b;
        }
    }

    @Override public void init() {
        super.init();
        padding = new RectF(0, 0, 0, 0);
        // Bounds only ever grow here. Subclasses reset the far edge in relayout before placing
        // children again.
        children = new LinkedList<Sprite>();
        spacing = 0;
        // Also sets the state for new containers; setClickable later passes a value to every
        // child.
        clickable = false;
    }

    @Override public void release(final float x, final float y) {
        synchronized (children) {
            final ListIterator<Sprite> it = children.listIterator();
            while (it.hasNext()) {
                final Sprite child = it.next();
                if (child.hitTest(x, y)) {
                    child.release(x - child.getLeft(), y - child.getTop());
                } else {
                    // Children that are missed get scroll rather than release.
                    child.scroll(x - child.getLeft(), y - child.getTop());
                }
            }
        }
    }

    public void removeChild(final String key, final Sprite sprite) {
        synchronized (children) {
            // The child is reset before it leaves the list, and its key is dropped from the scene
            // map.
            sprite.onReset();
            children.remove(sprite);
            sceneView.getSpriteMap().remove(key);

            relayout();
        }
    }

    public void moveChildToEnd(final Sprite child) {
        synchronized (children) {
            children.remove(child);
            // Brings the child to the top of the draw order. The layout is not run again.
            children.addLast(child);
        }
    }

    public void removeChildAt(final int i) {
        synchronized (children) {
            // Unlike removeChild, this does not call onReset or remove the child's key from the
            // sprite map.
            children.remove(i);
            relayout();
        }
    }

    @Override public void setClickable(final boolean clickable) {
        super.setClickable(clickable);

        synchronized (children) {
            final ListIterator<Sprite> it = children.listIterator();
            while (it.hasNext()) {
                final Sprite sprite = it.next();
                sprite.setClickable(clickable);
            }
        }
    }

    public Sprite getChildAt(final int index) {
        return children.get(index);
    }

    @Override public void move(final float x, final float y) {
        synchronized (children) {
            final ListIterator<Sprite> it = children.listIterator();
            while (it.hasNext()) {
                final Sprite child = it.next();
                if (child.hitTest(x, y)) {
                    child.move(x - child.getLeft(), y - child.getTop());
                } else {
                    // Children that are missed get cancel rather than move.
                    child.cancel(x - child.getLeft(), y - child.getTop());
                }
            }
        }
    }

    @Override public void setVisible(final boolean visible) {
        synchronized (children) {
            final ListIterator<Sprite> it = children.listIterator();
            while (it.hasNext()) {
                final Sprite sprite = it.next();
                if (sprite.getActive()) {
                    sprite.setVisible(visible);
                }
            }
        }
    }

    @Override public void hover(final float x, final float y) {
        // do nothing
    }

    @Override public void scroll(final float x, final float y) {
        // do nothing
    }

    @Override public void cancel(final float x, final float y) {
        // do nothing
    }

    @Override public float getWidth() {
        // Padding counts on top of the bounds. For example, a width of 100 with left and right
        // padding of 5 gives 110.
        return bounds.right - bounds.left + padding.left + padding.right;
    }

    @Override public float getHeight() {
        return bounds.bottom - bounds.top + padding.top + padding.bottom;
    }

    public void setPaddingLeft(final float left) {
        padding.left = left;
    }

    public void setPaddingTop(final float top) {
        padding.top = top;
    }

    public void setPaddingRight(final float right) {
        padding.right = right;
    }

    public void setPaddingBottom(final float bottom) {
        padding.bottom = bottom;
    }

    public void setSpacing(final float spacing) {
        this.spacing = spacing;
        relayout();
    }

    @Override public void onReset() {
        synchronized (children) {
            final ListIterator<Sprite> it = children.listIterator();
            while (it.hasNext()) {
                final Sprite sprite = it.next();
                // Only active children are reset, whereas clearChildren resets every child.
                if (sprite.getActive()) {
                    sprite.onReset();
                }
            }
        }
    }

    public SceneView getSceneView() {
        return sceneView;
    }

    /**
     * The base version places children again without resetting bounds, so it can only grow the
     * area they cover.
     */
    protected void relayout() {
        synchronized (children) {
            final ListIterator<Sprite> it = children.listIterator();
            while (it.hasNext()) {
                final Sprite child = it.next();
                layoutChild(child);
            }
        }
    }

    public float getSpacing() {
        return spacing;
    }

    public void clearChildren() {
        synchronized (children) {
            final ListIterator<Sprite> it = children.listIterator();
            while (it.hasNext()) {
                final Sprite sprite = it.next();
                sprite.onReset();
            }
            children.clear();
            relayout();
        }
    }
}
