/*
 * Serves as the patch callback and posts a DialogDismissTask to the activity's handler, so the
 * dismissal runs on that handler's thread.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.app.ProgressDialog;

class IntroPostTask implements Runnable {
    final IntroLoadTask loader;
    final ProgressDialog dialog;
    
    IntroPostTask(IntroLoadTask loader, ProgressDialog dialog) {
        this.loader = loader;
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        loader.activity.handler.post(new DialogDismissTask(this));
    }
}
