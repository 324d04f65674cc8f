/*
 * Runnable that looks up its string resource only when run, then shows the text as a short toast.
 */
package kr.co.sysavan.contacts;

import android.widget.Toast;

final class ToastResource implements Runnable {
    final int resId;

    ToastResource(int resId) {
        this.resId = resId;
    }

    public void run() {
        Toast.makeText(AppUtils.application, AppUtils.application.getString(resId), Toast.LENGTH_SHORT).show();
    }
}
