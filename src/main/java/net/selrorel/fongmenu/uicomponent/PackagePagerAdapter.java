/*
 * FragmentStatePagerAdapter that makes one PackageFragment per store page and hands each a
 * reference to itself for the activity, the downloading flag and music control. Page count and
 * titles depend on BUYALL: without it, tab 1 is the whole-package entry and later tabs shift down
 * by one. notifyDataSetChanged also reloads StoreList and rebuilds the tab indicator, so
 * setTabIndicator must come before it.
 */
package net.selrorel.fongmenu.uicomponent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import net.selrorel.fongmenu.store.PrefsStore;
import net.selrorel.fongmenu.store.StoreList;
import net.selrorel.fongsticker_us_googlemarket.MainActivity;

import org.json.JSONObject;

public class PackagePagerAdapter extends FragmentStatePagerAdapter {
    private NSTTabPageIndicator tabIndicator;
    private MainActivity activity;
    private boolean downloading;
    private PrefsStore settings;

    public PackagePagerAdapter(FragmentManager fm, MainActivity activity) {
        super(fm);
        this.activity = activity;
        this.downloading = false;
        this.settings = PrefsStore.getInstance(this.getActivity().getApplicationContext());
    }

    public PackageFragment getPackageFragment(int position) {
        return PackageFragment.newInstance(position, this);
    }

    @Override
    public int getCount() {
        // Owning BUYALL drops the whole-package tab, leaving one page fewer.
        return this.settings.isPurchased("BUYALL")?StoreList.getInstance().size() - 1:StoreList.getInstance().size();
    }

    public MainActivity getActivity() {
        return this.activity;
    }

    public void setTabIndicator(NSTTabPageIndicator tabIndicator) {
        this.tabIndicator = tabIndicator;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void pauseMusic() {
        this.activity.pauseMusic();
    }

    public void playMusic() {
            this.activity.playMusic();
    }

    public boolean isDownloading() {
        return this.downloading;
    }

    @Override
    public Fragment getItem(int position) {
        return this.getPackageFragment(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every fragment is recreated on refresh, so pages re-read purchases and downloads.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // BUYALL 미구매 시 1번 탭은 전체 패키지(11번), 이후 탭은 하나씩 당겨진다
        if(position == 1 && !this.settings.isPurchased("BUYALL")) {
            position = 11;
        } else if(position > 1 && !this.settings.isPurchased("BUYALL")) {
            --position;
        }

        JSONObject item = StoreList.getInstance().getItem(position);
        return item == null ? "" : item.optString("short_title", "");
    }

    @Override
    public void notifyDataSetChanged() {
        try {
            StoreList.getInstance().reset();
            super.notifyDataSetChanged();
            this.tabIndicator.populateTabs();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }

    }
}
