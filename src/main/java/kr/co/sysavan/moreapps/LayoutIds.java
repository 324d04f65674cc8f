/*
 * Holds the fixed layout resource ID that MoreAppsDialog inflates.
 */
package kr.co.sysavan.moreapps;

public final class LayoutIds {
    public static final int more_apps = 0x7f03001f;
}
