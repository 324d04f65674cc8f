package net.selrorel.engine.view;

import android.content.Context;

/**
 * Both transform methods do nothing in this class.
 */
public class TransformView extends StickerView {

    public TransformView(Context context) {
        super(context);
    }

    public void setPosition(float x, float y) {
    }

    public void setTransform(float x, float y, float angle) {
    }
}
