/*
 * Holds 14 int raw resource constants, listed by name, whose values rise by one per line from
 * 0x7F050000 for admovie to 0x7F05000D for water. For example, tap, the twelfth entry, is
 * 0x7F05000B.
 */
package net.selrorel.fongsticker_us_googlemarket;

public final class RawResources {
	public static final int admovie = 0x7F050000;
	public static final int attach2 = 0x7F050001;
	public static final int fongsticker_ui_bg_edit = 0x7F050002;
	public static final int intro_1080x1920 = 0x7F050003;
	public static final int intro_360x640 = 0x7F050004;
	public static final int kr_b_cook_03_veffect02 = 0x7F050005;
	public static final int miss = 0x7F050006;
	public static final int privacy = 0x7F050007;
	public static final int service = 0x7F050008;
	public static final int simple_privacy = 0x7F050009;
	public static final int simple_service = 0x7F05000A;
	public static final int tap = 0x7F05000B;
	public static final int ui_click = 0x7F05000C;
	public static final int water = 0x7F05000D;
}
