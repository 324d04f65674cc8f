/*
 * Handles the package page buttons by their view tag and opens a PurchaseDialog in preview or
 * locked mode, with the fragment as its dismiss listener. Clicks are ignored while the pager
 * adapter reports a download or while any purchase dialog is visible, so only one dialog opens at
 * a time. A tag that matches nothing only hides the loading indicator.
 */
package net.selrorel.fongmenu.uicomponent;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
     final PackageFragment fragment;

     ButtonClickListener(PackageFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View view) {
          if(!PackageFragment.pagerAdapter.isDownloading() && !PurchaseDialog.visible) {
               PackageFragment.pagerAdapter.getActivity().hideLoading();
               String tag = view.getTag().toString();
               if(tag.equals("PREV")) {
                    this.fragment.dialog = new PurchaseDialog(PackageFragment.pagerAdapter.getActivity(), PurchaseDialog.MODE_PREVIEW);
                    // Previews the item at the fragment's dataIndex. The item, fragment and
                    // dismiss listener are set before showContent and show.
                    this.fragment.dialog.setItem(this.fragment.dataIndex, this.fragment.packageInfo.productId);
                    this.fragment.dialog.setFragment(this.fragment);
                    this.fragment.dialog.setOnDismissListener(this.fragment);
                    this.fragment.dialog.showContent();
                    this.fragment.dialog.show();
               } else if(tag.equals("BUY_ALL")) {
                    PackageFragment.pagerAdapter.pauseMusic();
                    this.fragment.dialog = new PurchaseDialog(PackageFragment.pagerAdapter.getActivity(), PurchaseDialog.MODE_PREVIEW);
                    // Passes -1 in place of dataIndex, along with the package product id. Music is
                    // paused only on this path.
                    this.fragment.dialog.setItem(-1, this.fragment.packageInfo.productId);
                    this.fragment.dialog.setFragment(this.fragment);
                    this.fragment.dialog.setOnDismissListener(this.fragment);
                    this.fragment.dialog.showContent();
                    this.fragment.dialog.show();
               } else if(tag.equals("LOCK")) {
                    // Locked mode gets neither an item nor the fragment, only the dismiss
                    // listener.
                    this.fragment.dialog = new PurchaseDialog(PackageFragment.pagerAdapter.getActivity(), PurchaseDialog.MODE_LOCKED);
                    this.fragment.dialog.setOnDismissListener(this.fragment);
                    this.fragment.dialog.showContent();
                    this.fragment.dialog.show();
               }

          }
     }
}
