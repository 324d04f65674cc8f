package net.selrorel.engine.view;

import android.content.Context;

/**
 * Places the view in page units, as posX, posY and rotation (radians) read from the page JSON.
 */
public class TransformView extends StickerView {

    public TransformView(Context context) {
        super(context);
    }

    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
    }

    public void setTransform(float x, float y, float angle) {
        setPosition(x, y);
        rotation = angle;
    }
}
