/*
 * Raw text resource ids: service and privacy feed AgreeDialog, the simple_ pair SSSimpleAgree.
 */
package kr.co.sysavan.sspagree;

public final class RawRes {

	public static final int privacy = 0x7f050007;
	public static final int service = 0x7f050008;
	public static final int simple_privacy = 0x7f050009;
	public static final int simple_service = 0x7f05000a;
}
