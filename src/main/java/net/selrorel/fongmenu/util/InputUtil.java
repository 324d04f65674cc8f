/*
 * Keyboard helper that asks the input method manager to hide the soft keyboard from a view's
 * window.
 */
package net.selrorel.fongmenu.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtil {
	/**
	 * Closes the soft keyboard opened for view. A null view (nothing has the focus) leaves it as
	 * it is.
	 */
	public static void hideKeyboard(View view) {
		if (view == null) return;
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 hides the keyboard whether it was shown implicitly or explicitly.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
