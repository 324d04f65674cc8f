/*
 * Holds one integer resource id as a compile-time constant.
 */
package kr.co.sysavan.sspush.res;

public final class IntegerRes {
    public static final int google_play_services_version = 2131361801;
}
