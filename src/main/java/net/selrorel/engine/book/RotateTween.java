/*
 * Describes one rotation of a sticker view by angleChange between startTime and endTime, around a
 * pivot. speed is fixed in the constructor, so changing angleChange or the times later does not
 * update it. The (double) cast makes the division floating-point: 300 over 500 gives 0.6 rather
 * than 0.
 */
package net.selrorel.engine.book;

import net.selrorel.engine.library.sizing.FixedSizeRect;
import net.selrorel.engine.view.StickerView;

public class RotateTween {
    public boolean visible = true;
    public boolean sticker = false;
    public boolean locked = false;

    public FixedSizeRect effect = null;
    public boolean paused = false;

    public StickerView view;
    public long startTime;
    public long endTime;
    public int angleChange;
    // angleChange / (endTime - startTime)
    public double speed;
    /**
     * The constructor never sets the pivots, so they stay 0 until assigned.
     */
    public float pivotX;
    public float pivotY;
    public int targetAngle;

    /**
     * Same naming rule as MoveTween: "_sticker" is appended to the view's objectId when sticker is
     * set.
     */
    public String getResourceName() {
        return sticker ? String.format("%s_sticker", view.objectId) : view.objectId;
    }

    public RotateTween(StickerView view, int angleChange, long startTime, long endTime) {
        this.view = view;
        this.startTime = startTime;
        this.endTime = endTime;
        this.angleChange = angleChange;

        // e.g. 1000 over a span of 500 gives 2.0. Equal start and end give Infinity, or NaN
        // when angleChange is 0.
        speed = (double)angleChange / (endTime - startTime);
    }

    /**
     * A NaN pivot reads as 0.
     */
    public float getPivotX() {
        return Float.isNaN(pivotX) ? 0.0f : pivotX;
    }

    public float getPivotY() {
        return Float.isNaN(pivotY) ? 0.0f : pivotY;
    }
}
