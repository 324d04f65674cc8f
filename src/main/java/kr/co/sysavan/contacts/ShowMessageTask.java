/*
 * Runnable that, when run, passes its resource id and message to MessageBox.show with the
 * application from AppUtils.
 */
package kr.co.sysavan.contacts;

import kr.co.sysavan.sspatcher.MessageBox;

final class ShowMessageTask implements Runnable {
    final int resId;
    final String message;

    ShowMessageTask(int resId, String message) {
        this.resId = resId;
        this.message = message;
    }

    public void run() {
        MessageBox.show(AppUtils.getApplication(),
                resId,
                message,
                false,
                true);
    }
}
