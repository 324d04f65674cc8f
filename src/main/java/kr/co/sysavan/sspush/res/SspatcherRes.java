/*
 * Integer resource ids for three settings, held as public constants that are inlined into any
 * caller at compile time.
 */
package kr.co.sysavan.sspush.res;

public final class SspatcherRes {
    public static final int sspatcher_ssipdp_use_check_signature = 2131165197;
    public static final int sspatcher_ssudid_use_external_force = 2131165198;
    public static final int sspatcher_ssudid_use_external_under_android_m = 2131165199;
}
