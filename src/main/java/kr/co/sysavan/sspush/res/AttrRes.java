/*
 * Integer resource ids for three attributes, held as compile-time constants.
 */
package kr.co.sysavan.sspush.res;

public final class AttrRes {
    public static final int circleCrop = 2130772032;
    public static final int imageAspectRatio = 2130772031;
    public static final int imageAspectRatioAdjust = 2130772030;
}
