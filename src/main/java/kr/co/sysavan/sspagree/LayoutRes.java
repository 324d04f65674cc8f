/*
 * Layout ids: agree is inflated by AgreeDialog, simple_agree by SSSimpleAgree.
 */
package kr.co.sysavan.sspagree;

public final class LayoutRes {

	public static final int agree = 0x7f03001d;
	public static final int simple_agree = 0x7f03002e;
}
