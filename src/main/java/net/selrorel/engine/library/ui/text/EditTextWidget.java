/*
 * Puts a platform EditText behind a drawn text widget. A press marks the widget focused, copies
 * its text into the EditText and forces the soft keyboard open for that view's window. setEditText
 * must run before the first press.
 */
package net.selrorel.engine.library.ui.text;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.selrorel.engine.library.text.EllipsizedText;

public class EditTextWidget extends EllipsizedText {

    private EditText editText;

    private boolean hasFocus = false;

    public EditTextWidget(final Context context) {
        super(context);
    }

    @Override public void press(final float x, final float y) {
        hasFocus = true;
        // The EditText starts each edit from the text the widget currently shows.
        editText.setText(getText());
        final InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

    public void setEditText(final EditText editText) {
        this.editText = editText;
    }

    @Override public void release(final float x, final float y) {
    }

    @Override public void move(final float x, final float y) {
    }

    public void setFocused(final boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public boolean getFocused() {
        return hasFocus;
    }

}
