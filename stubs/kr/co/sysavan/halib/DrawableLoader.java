// Stand-in for kr.co.sysavan.halib.DrawableLoader (the maker's helper library, not served):
// loads a drawable resource as a bitmap drawable, optionally cached in the environment and
// optionally decoded as RGB_565 (half the memory, for large opaque pictures).
package kr.co.sysavan.halib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {

	public static Drawable loadDrawable(HalibEnvironment env, Resources res, int resId, boolean cache,
			boolean lowColor) {
		Drawable drawable = cache ? env.drawables.get(resId) : null;
		if (drawable != null) return drawable;
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (lowColor) options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
		// not a bitmap (an XML drawable): the resources build it
		drawable = bitmap != null ? new BitmapDrawable(res, bitmap) : res.getDrawable(resId, null);
		if (cache) env.drawables.put(resId, drawable);
		return drawable;
	}
}
