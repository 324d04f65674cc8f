/*
 * Dialog button handler that clears the fragment's downloading flag and then dismisses the dialog,
 * whichever button was pressed.
 */
package net.selrorel.fongmenu.uicomponent;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
     final PackageFragment fragment;

     CancelDialogListener(PackageFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(DialogInterface dialog, int which) {
          this.fragment.downloading = false;
          dialog.dismiss();
     }
}
