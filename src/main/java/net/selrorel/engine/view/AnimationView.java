/*
 * Animation sticker. load reads the item's frame image names and total duration, then createFrames
 * decodes each frame from the package into an AnimationFrame that gets an equal share of the
 * duration. release stops the view's animation and recycles every frame's bitmap.
 */
package net.selrorel.engine.view;

import android.content.Context;
import android.graphics.Bitmap;

import net.selrorel.engine.book.BookPlayer;
import net.selrorel.engine.library.graphics.animation.AnimationFrame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimationView extends StickerView {

    public int kind;
	public AnimationFrame[] frames;
	public JSONArray frameData;
	public float duration;
	public int frameIndex;

	public AnimationView(Context context) {
		super(context);
	}

    @Override
    public StickerView load(JSONObject data, BookPlayer bp) {
        super.load(data, bp);

        try {
            frameData = data.getJSONArray("data");
            duration = (float) data.getDouble("duration");
            // Playback starts again from the first frame on each load.
            frameIndex = 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createFrames();
        return this;
    }

    public void createFrames() {
        frames = new AnimationFrame[frameData.length()];

        for (int f = 0 ; f < frames.length ; f++) {
            try {
                // A name missing from the package gives that frame a null bitmap.
                Bitmap bitmap = loadBitmap(frameData.getString(f));
                // Duration is in seconds: 2.0 over 4 frames gives 500 ms per frame.
                frames[f] = new AnimationFrame(bitmap, (long) (duration * 1000.0f / frames.length));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        super.release();
        clearAnimation();
        for (int f = 0 ; f < frames.length ; f++) {
            frames[f].recycle();
        }
    }
}
