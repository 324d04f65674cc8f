/*
 * Image sticker whose loading is wholly the base view's; release clears the shown image and
 * recycles the bitmap field when one was stored.
 */
package net.selrorel.engine.view;

import android.content.Context;
import android.graphics.Bitmap;

import net.selrorel.engine.book.BookPlayer;

import org.json.JSONObject;

public class ImageItemView extends StickerView {
    public Bitmap bitmap = null;

    public ImageItemView(Context context) {
        super(context);
    }

    @Override
    protected StickerView load(JSONObject data, BookPlayer bp) {
        super.load(data, bp);
        return this;
    }

    @Override
    public void release() {
        super.release();
        // The view is detached from its image before the bitmap field is recycled.
        setImageBitmap(null);
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
