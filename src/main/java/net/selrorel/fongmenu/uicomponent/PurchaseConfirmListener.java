/*
 * Confirms a purchase by marking the fragment owned and saving that under a key built from the
 * package number. It then starts a FileDownloadTask for the package's download url and file name.
 */
package net.selrorel.fongmenu.uicomponent;

import android.content.DialogInterface;
import android.view.View;

import net.selrorel.fongmenu.store.FileDownloadTask;
import net.selrorel.fongsticker_us_googlemarket.ItemRegistry;

class PurchaseConfirmListener implements DialogInterface.OnClickListener {
     final PackageFragment fragment;

     PurchaseConfirmListener(PackageFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(DialogInterface dialog, int which) {
          this.fragment.owned = true;
          this.fragment.settings.setPurchased("PURCHASED" + this.fragment.packageInfo.packageNumber, this.fragment.owned);
          this.fragment.downloadTask = new FileDownloadTask(this.fragment, this.fragment.packageInfo.productId, PackageFragment.pagerAdapter.getActivity());
          // The task is stored in ItemRegistry.items under the product id before it is executed.
          ItemRegistry.items.put(this.fragment.packageInfo.productId, this.fragment.downloadTask);
          this.fragment.downloadTask.execute(new String[]{this.fragment.packageInfo.downloadUrl, this.fragment.packageInfo.fileName});
          // Makes both overlay views visible, then tells the pager adapter that its data changed.
          this.fragment.pongView.setVisibility(View.VISIBLE);
          this.fragment.blackView.setVisibility(View.VISIBLE);
          PackageFragment.pagerAdapter.notifyDataSetChanged();
          this.fragment.downloading = false;
     }
}
