package net.selrorel.fongmenu.uicomponent;

/**
 * A callback interface that a page indicator calls when a tab is reselected.
 */
public interface OnTabReselectListener {
    /**
     * Callback when the selected tab has been reselected.
     * @param position Index of the reselected tab.
     */
    void onTabReselected(int position);
}
