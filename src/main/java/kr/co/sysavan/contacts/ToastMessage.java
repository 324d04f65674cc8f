/*
 * Runnable that shows its message as a short toast using the application from AppUtils.
 */
package kr.co.sysavan.contacts;

import android.widget.Toast;

final class ToastMessage implements Runnable {
    final String message;

    ToastMessage(String message) {
        this.message = message;
    }

    public void run() {
        Toast.makeText(AppUtils.application, message, Toast.LENGTH_SHORT).show();
    }
}
