/*
 * Integer ids for three view-id resources, held as compile-time constants.
 */
package kr.co.sysavan.sspush.res;

public final class IdRes {
    public static final int adjust_height = 2131492891;
    public static final int adjust_width = 2131492892;
    public static final int none = 2131492878;
}
