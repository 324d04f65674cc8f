/*
 * Holds three patcher flag ids. They are assigned in a static initializer, so they are not
 * compile-time constants.
 */
package kr.co.sysavan.contacts;

public final class PatcherFlagIds {
	public static final int sspatcher_ssudid_use_external_force;
	public static final int sspatcher_ssudid_use_external_under_android_m;
	public static final int sspatcher_ssipdp_use_check_signature;
	static {
		sspatcher_ssudid_use_external_force = 0x7F07000E;
		sspatcher_ssudid_use_external_under_android_m = 0x7F07000F;
		sspatcher_ssipdp_use_check_signature = 0x7F07000D;
	};
};
