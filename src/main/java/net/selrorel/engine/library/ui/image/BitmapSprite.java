/*
 * Draws a bitmap, or a nine-patch built from it, into the sprite's bounds, turned about a pivot
 * given as fractions of those bounds. setBitmap stores the bitmap and sets srcRect to its full
 * size. draw then maps srcRect onto bounds with one shared Paint, which also holds the alpha,
 * colour, dither and blur mask filter set by the other methods. The scale methods grow bounds
 * about their centre, using the srcRect size as the base. onReset recycles the bitmaps the sprite
 * holds, and the touch callbacks do nothing.
 */
package net.selrorel.engine.library.ui.image;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;

import net.selrorel.engine.library.graphics.RectSprite;

public class BitmapSprite extends RectSprite {
    /**
     * The pivot is a fraction of the bounds width and height, so 0.5 and 0.5 turn the image about
     * its centre.
     */
    private float pivotX = 0.5f;
    private float pivotY = 0.5f;
    private Bitmap image = null;
    private Paint paint = new Paint();
    private boolean ninePatch;
    private NinePatch patch;
    /**
     * The region of the bitmap that draw maps onto bounds. The scale methods also measure growth
     * from its size.
     */
    private Rect srcRect;
    private int bitmapWidth;
    private int bitmapHeight;
    private Bitmap bitmap;
    private Bitmap mask;

    public BitmapSprite() {
        super();
        paint.setAntiAlias(true);
        active = true;
        // Only the field is set here. The paint's own alpha changes only through setAlpha.
        alpha = 0x00;
        // Stays empty until setBitmap fills it.
        srcRect = new Rect(0, 0, 0, 0);
    }

    public BitmapSprite(final Bitmap bitmap) {
        this();
        ninePatch = false;
        enabled = false;
        // setBitmap reads the bitmap's size at once, so a null bitmap throws here.
        setBitmap(bitmap);
    }

    public BitmapSprite(final Bitmap bitmap, final Bitmap mask, final boolean enabled) {
        this(bitmap);
        this.mask = mask;

        // When enabled is true it is copied into the field. When it is false, enabled keeps the
        // value false from the one-argument constructor and focused is set to false instead.
        if (enabled) {
            this.enabled = enabled;
        } else {
            focused = enabled;
        }
    }

    @Override public int getAlpha() {
        return alpha;
    }

    /**
     * Turns the bitmap by angle degrees about its centre. When a new bitmap is made, the source is
     * recycled and the new one is returned, so callers must drop their reference to the source. An
     * angle of zero, a null source, or an OutOfMemoryError all return the source unchanged.
     */
    public Bitmap rotateBitmap(final Bitmap source, final int angle) {
        if (angle != 0 && source != null) {
            final Matrix matrix = new Matrix();
            matrix.setRotate(angle, source.getWidth() / 2f, source.getHeight() / 2f);
            Bitmap bitmap;
            try {
                bitmap = Bitmap
                        .createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix,
                                true);
                // createBitmap can hand back the source itself. Only a separate copy allows the
                // source to be recycled.
                if (source != bitmap) {
                    source.recycle();
                    return bitmap;
                }
            } catch (final OutOfMemoryError e) {
            }
            return source;
        }
        return source;
    }

    @Override public void press(final float x, final float y) {
    }

    /**
     * pivotX and pivotY are fractions of the bounds, not pixel positions. For example, 0 and 0
     * turn the image about its top-left corner.
     */
    @Override public void setRotation(final float rotation, final float pivotX, final float pivotY) {
        this.rotation = rotation;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override public void setAlpha(final int alpha) {
        this.alpha = alpha;
        // draw passes this paint, so the alpha reaches the drawn pixels.
        paint.setAlpha(alpha);
    }

    /**
     * srcRect becomes the full bitmap. For example, a 64x32 bitmap gives (0,0,64,32). Bounds and
     * any nine-patch built earlier are left as they are.
     */
    public void setBitmap(final Bitmap bitmap) {
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        this.bitmap = bitmap;
        image = this.bitmap;
        srcRect.left = 0;
        srcRect.right = srcRect.left + bitmapWidth;
        srcRect.top = 0;
        srcRect.bottom = srcRect.top + bitmapHeight;
    }

    @Override public void draw(final Canvas canvas) {
        super.draw(canvas);
        if (ninePatch) {
            // NinePatch.draw takes an integer Rect, so the float bounds are truncated into a new
            // one.
            final Rect bounds = new Rect();
            bounds.set((int) this.bounds.left, (int) this.bounds.top, (int) this.bounds.right,
                    (int) this.bounds.bottom);
            patch.draw(canvas, bounds, paint);
        } else {
            // Saving and restoring the matrix keeps this rotation off whatever is drawn after the
            // sprite.
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            // With bounds (0,0,100,50) and the default pivot, the turn is about (50,25).
            canvas.rotate(rotation, bounds.left + bounds.width() * pivotX,
                    bounds.top + bounds.height() * pivotY);
            canvas.drawBitmap(image, srcRect, bounds, paint);
            canvas.restore();
        }
    }

    public void setSrcRect(final Rect srcRect) {
        // The given Rect is stored, not copied. Later changes to it, including a later setBitmap,
        // change what is drawn and how scaling measures.
        this.srcRect = srcRect;
    }

    @Override public void release(final float x, final float y) {
    }

    public void setColor(final int color) {
        paint.setColor(color);
    }

    @Override public void move(final float x, final float y) {
    }

    @Override public void setVisible(final boolean visible) {
        // true puts a normal blur of radius 10 on the paint, and false removes the mask filter.
        if (visible) {
            final BlurMaskFilter filter = new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL);
            paint.setMaskFilter(filter);
        } else {
            paint.setMaskFilter(null);
        }
    }

    @Override public void hover(final float x, final float y) {
    }

    public void setNinePatch(final boolean state) {
        ninePatch = state;
        if (ninePatch) {
            // Needs image to be set first. The patch is built from the chunk of the image present
            // at this call.
            patch = new NinePatch(image, image.getNinePatchChunk(), "");
        }
    }

    @Override public void scroll(final float x, final float y) {
    }

    public void setDither(final boolean dither) {
        paint.setDither(dither);
    }

    @Override public void cancel(final float x, final float y) {
    }

    /**
     * Growth is measured from srcRect, not from the current bounds, so repeated calls add up. For
     * example, width 100 at scale 1.5 gives w=50: left and right each move out 25. Scale
     * 1 changes nothing.
     */
    @Override public void setScale(final float scale) {
        final float scaleWidth = srcRect.width() * scale;
        final float scaleHeight = srcRect.height() * scale;
        final float w = scaleWidth - srcRect.width();
        final float h = scaleHeight - srcRect.height();
        bounds.left -= w / 2;
        bounds.right += w / 2;
        bounds.top -= h / 2;
        bounds.bottom += h / 2;
    }

    @Override public float getRotation() {
        return rotation;
    }

    /**
     * This is the horizontal part of setScale. It also adds up over repeated calls.
     */
    public void scaleWidth(final float scale) {
        final float scaleWidth = srcRect.width() * scale;
        final float w = scaleWidth - srcRect.width();
        bounds.left -= w / 2;
        bounds.right += w / 2;
    }

    public void scaleHeight(final float scale) {
        final float scaleHeight = srcRect.height() * scale;
        final float h = scaleHeight - srcRect.height();
        bounds.top -= h / 2;
        bounds.bottom += h / 2;
    }

    /**
     * Only the left edge moves, so a positive dLeft widens the bounds by that amount.
     */
    public void translateX(final float dLeft) {
        bounds.left -= dLeft;
    }

    public void translateY(final float dTop) {
        bounds.top -= dTop;
    }

    /**
     * Recycled bitmaps can no longer be drawn, so draw must not run after this.
     */
    @Override public void onReset() {
        image.recycle();
        if (mask != null) {
            mask.recycle();
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public Bitmap getBitmap() {
        return image;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
