/*
 * Recursively converts a view tree laid out in design pixels into screen pixels. It multiplies
 * horizontal paddings, widths and margins by scaleX and vertical ones by scaleY, truncating toward
 * zero. Children are handled before their parent. For each TextView, it searches in 1-pixel steps
 * for the text size at which a fixed sample string fits the scaled size of its measured bounds.
 */
package kr.co.sysavan.sspagree;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewScaler {
	public static View scaleView(float scaleX, float scaleY, View view, boolean scaleSelf) {
		// children are always scaled; scaleSelf only decides whether this view itself is
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (child != null) {
					scaleView(scaleX, scaleY, child, true);
				}
			}
		}

		if (scaleSelf) {
			view.setPadding(
					(int) (view.getPaddingLeft() * scaleX),
					(int) (view.getPaddingTop() * scaleY),
					(int) (view.getPaddingRight() * scaleX),
					(int) (view.getPaddingBottom() * scaleY)
					);

			ViewGroup.LayoutParams lp = view.getLayoutParams();

			if (lp != null) {
				// Only explicit sizes are scaled; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
				// non-positive and stay as they are.
				if (lp.width > 0) {
					lp.width = (int) (lp.width * scaleX);
				}

				if (lp.height > 0) {
					lp.height = (int) (lp.height * scaleY);
				}

				if (lp instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;

					mp.leftMargin = (int) (mp.leftMargin * scaleX);
					mp.topMargin = (int) (mp.topMargin * scaleY);
					mp.rightMargin = (int) (mp.rightMargin * scaleX);
					mp.bottomMargin = (int) (mp.bottomMargin * scaleY);
				}

				// Text sizing runs only when the view has layout params. The target is the sample
				// string's bounds times the scale. With bounds of 200x40 and scale 0.75, the
				// target is 150x30, and the shrink loop lowers the size by 1 px until both sides
				// fit. The shrink branch is taken only when neither factor enlarges.
				if (view instanceof TextView) {
					TextView tv = (TextView) view;
					String benchmark = "가나다text";
					Rect textBounds = new Rect();
					tv.getPaint().getTextBounds(benchmark, 0, benchmark.length(), textBounds);
					int targetWidth = (int) (textBounds.width() * scaleX);
					int targetHeight = (int) (textBounds.height() * scaleY);
					float textSize = tv.getTextSize();
					if (targetWidth <= textBounds.width() && targetHeight <= textBounds.height()) {
						// shrink until the benchmark text fits into the target bounds
						while (targetWidth < textBounds.width() || targetHeight < textBounds.height()) {
							tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 1.0f);
							tv.getPaint().getTextBounds(benchmark, 0, benchmark.length(), textBounds);
							textSize = textSize - 1.0f;
							if (targetWidth >= textBounds.width() && targetHeight >= textBounds.height()) {
								break;
							}
						}
					}
					else {
						// grow while the benchmark text is still smaller than the target bounds
						while (targetWidth > textBounds.width() && targetHeight > textBounds.height()) {
							tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 1.0f);
							tv.getPaint().getTextBounds(benchmark, 0, benchmark.length(), textBounds);
							if (targetWidth <= textBounds.width() || targetHeight <= textBounds.height()) {
								break;
							}
							textSize = textSize + 1.0f;
						}
					}
					// Reapplies the kept size, which undoes the overshooting step tried last in
					// the grow loop; in the shrink branch it equals the size already set.
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
			}
		}

		return view;
	}
}
