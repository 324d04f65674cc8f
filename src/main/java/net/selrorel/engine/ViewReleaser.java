/*
 * Walks a view tree depth-first. It clears each background drawable's callback, and empties each
 * plain ViewGroup once its children have been released.
 */
package net.selrorel.engine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Unhooks a finished screen's views so that their drawables and children can be collected.
 */
class ViewReleaser {

    static void release(View view) {
        // Clearing the callback drops the drawable's reference back to this view.
        if (view.getBackground() != null)
            view.getBackground().setCallback(null);
        // An AdapterView refuses removeAllViews.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            // Children are released before removeAllViews, because after it the loop would find
            // none.
            for (int i = 0; i < group.getChildCount(); i++)
                release(group.getChildAt(i));
            group.removeAllViews();
        }
    }
}
