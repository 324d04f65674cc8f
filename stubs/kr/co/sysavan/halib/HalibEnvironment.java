// Stand-in for kr.co.sysavan.halib.HalibEnvironment (the maker's helper library, not served):
// the library's shared state; here the drawables DrawableLoader was asked to cache.
package kr.co.sysavan.halib;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public final class HalibEnvironment {
	private static HalibEnvironment instance;
	final SparseArray<Drawable> drawables = new SparseArray<Drawable>();

	public static synchronized HalibEnvironment getInstance() {
		if (instance == null) instance = new HalibEnvironment();
		return instance;
	}
}
