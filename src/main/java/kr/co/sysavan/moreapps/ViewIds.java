/*
 * Holds fixed integer view IDs. MoreAppsDialog.bindViews uses them to find the close, back,
 * spinner, web view and content views.
 */
package kr.co.sysavan.moreapps;

public final class ViewIds {
    public static final int iv_back = 0x7f0c006e;
    public static final int iv_close = 0x7f0c006f;
    public static final int pb_spin = 0x7f0c0071;
    public static final int rl_main = 0x7f0c006c;
    public static final int rl_navigate = 0x7f0c006d;
    public static final int wv_main = 0x7f0c0070;
}
