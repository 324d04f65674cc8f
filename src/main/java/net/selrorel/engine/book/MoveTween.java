/*
 * Describes one move of a sticker view from a start point to an end point between two times. Its
 * easing functions turn elapsed time into a coordinate. The mode constants are the values mode can
 * hold, and mode starts as LINEAR.
 */
package net.selrorel.engine.book;

import net.selrorel.engine.view.StickerView;

public class MoveTween {

    public static int EASE_IN = 0;
    public static int EASE_OUT = 1;
    public static int EASE_IN_OUT = 2;
    public static int LINEAR = 3;

    public int mode = LINEAR;
    public boolean visible = true;
    public boolean sticker = false;
    public boolean locked = false;
    public StickerView view;
    public int startX;
    public int startY;
    public int endX;
    public int endY;

    /**
     * Sticker tweens use "<oid>_sticker", e.g. "cat" becomes "cat_sticker".
     */
    public String getResourceName() {
        return sticker ? String.format("%s_sticker", view.objectId) : view.objectId;
    }

    public long startTime;
    public long endTime;

    /**
     * Here b is the duration, c the change and d the start value. t=250, b=1000, c=200, d=100
     * gives 150.
     */
    double easeLinear(double t, double b, double c, double d) {
        return t / b * c + d;
    }

    double easeInQuad(double t, double b, double c, double d) {
        t = t / b;
        // t first becomes the fraction of the duration. With t=250, b=1000, c=200, d=100 that is
        // 0.25, and 200*0.0625+100 gives 112.5, so the move starts slowly.
        return c * t * t + d;
    }

    double easeOutQuad(double t, double b, double c, double d) {
        t = t / b;
        // Same inputs: -200*0.25*(0.25-2)+100 gives 187.5, so the move starts fast and slows
        // towards the end.
        return -c * t * (t - 2) + d;
    }

    /**
     * Quadratic up to b/2, then mirrored; at t=b/2 the value is d + c/2.
     */
    double easeInOutQuad(double t, double b, double c, double d) {
        // t becomes progress in half-durations, running from 0 to 2.
        t = t / (b / 2);
        if (t < 1) return c / 2 * t * t + d;
        t = t - 1;
        // After the shift, t=b gives t=1, and -c/2*(1*(1-2)-1) gives c, so the result ends at c+d.
        return -c / 2 * ((t) * (t - 2) - 1) + d;
    }

}
