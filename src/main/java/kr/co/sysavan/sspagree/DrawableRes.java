/*
 * Fixed integer ids of drawable resources; each must match the id packaged with the app.
 */
package kr.co.sysavan.sspagree;

public final class DrawableRes {

	public static final int black_top_rounded_corner = 0x7f02004b;
	public static final int com_rounded_corner = 0x7f020065;
	public static final int simple_agree_back = 0x7f0200a8;
	public static final int white_rounded_corner = 0x7f0200c1;
}
