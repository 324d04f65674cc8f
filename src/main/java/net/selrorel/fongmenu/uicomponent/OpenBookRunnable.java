/*
 * Runs on the fragment's handler once PreloadRunnable has loaded the packages. It replaces the
 * menu activity with BookActivity and suppresses the transition animation.
 */
package net.selrorel.fongmenu.uicomponent;

import android.content.Intent;

import net.selrorel.fongsticker_us_googlemarket.BookActivity;

class OpenBookRunnable implements Runnable {
     final PreloadRunnable parent;

     OpenBookRunnable(PreloadRunnable parent) {
          this.parent = parent;
     }

     public void run() {
          Intent intent = new Intent(PackageFragment.pagerAdapter.getActivity().getApplicationContext(), BookActivity.class);
          // parseInt throws NumberFormatException if packageNumber is not a plain integer.
          intent.putExtra("PackageNumber", Integer.parseInt(this.parent.fragment.packageInfo.packageNumber));
          intent.putExtra("PackageFileName", this.parent.fragment.packageInfo.fileName);
          // Converts the spread index to a one-based page number: spread 0 opens page 1, and
          // spread 2 opens page 5.
          intent.putExtra("PageNo", this.parent.spreadIndex * 2 + 1);
          intent.putExtra("PagerPosition", this.parent.fragment.position);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          PackageFragment.pagerAdapter.getActivity().startActivity(intent);
          PackageFragment.pagerAdapter.getActivity().overridePendingTransition(0, 0);
          this.parent.fragment.progressDialog.dismiss();
          PackageFragment.pagerAdapter.getActivity().finish();
          // This is cleared last because every earlier line reaches the activity through it.
          PackageFragment.pagerAdapter = null;
     }
}
