/*
 * Shows a progress dialog and hands AssetPatcher.patch an IntroPostTask that carries this task and
 * the dialog, so the later callback can reach the activity.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.app.ProgressDialog;

import net.selrorel.fongmenu.util.AssetPatcher;

class IntroLoadTask implements Runnable {
    final NSTIntroActivity activity;
    
    IntroLoadTask(NSTIntroActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Indeterminate and not cancelable, so the user cannot dismiss it while patching runs.
        final ProgressDialog pd = ProgressDialog.show(
                activity, "", activity.getText(R.string.info_ready_to_start), true, false);
        AssetPatcher.patch(activity, new IntroPostTask(this, pd));
    }
}
