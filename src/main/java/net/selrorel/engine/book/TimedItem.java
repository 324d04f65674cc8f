package net.selrorel.engine.book;

import net.selrorel.engine.library.sizing.FixedSizeRect;
import net.selrorel.engine.view.StickerView;

public class TimedItem {
    public boolean visible = true;
    public boolean sticker = false;
    public boolean locked = false;

    public FixedSizeRect effect = null;
    public boolean paused = false;

    public StickerView view;
    public long startTime;
    public long endTime;
    public int durationMs;
    // durationMs / (endTime - startTime)
    public double speed;
    public float scaleX;
    public float scaleY;
    public int layer;

    public String getResourceName() {
        return sticker ? String.format("%s_sticker", view.objectId) : view.objectId;
    }

    public TimedItem(StickerView view, int durationMs, long startTime, long endTime) {
        this.view = view;
        this.startTime = startTime;
        this.endTime = endTime;
        this.durationMs = durationMs;

        // e.g. 1000 ms over a span of 500 gives 2.0. Equal start and end give Infinity, or NaN
        // when durationMs is 0.
        speed = (double)durationMs / (endTime - startTime);
    }

    /**
     * A NaN scale reads as 0.
     */
    public float getScaleX() {
        return Float.isNaN(scaleX) ? 0.0f : scaleX;
    }

    public float getScaleY() {
        return Float.isNaN(scaleY) ? 0.0f : scaleY;
    }
}
