/*
 * Video sticker that keeps the base view's loading and its empty playback hooks.
 */
package net.selrorel.engine.view;

import android.content.Context;

public class VideoView extends StickerView {
    public VideoView(Context context) {
        super(context);
    }
}
