/*
 * Fixed view ids passed to findViewById. Each must equal the id the packaged layouts use, or the
 * lookup returns null and the casting callers fail.
 */
package kr.co.sysavan.sspagree;

public final class IdRes {

	/**
	 * These ids belong to the agree layout; AgreeDialog looks up the policy texts, the checkboxes
	 * and the ok and cancel buttons.
	 */
	public static final int agree_bg = 0x7f0c0062;
	public static final int button_cancel = 0x7f0c006b;
	public static final int button_ok = 0x7f0c006a;
	public static final int check_privacy_policy = 0x7f0c0068;
	public static final int check_service_policy = 0x7f0c0065;
	public static final int privacy_text = 0x7f0c0066;
	public static final int service_text = 0x7f0c0063;
	public static final int title = 0x7f0c0030;
	public static final int title_desc = 0x7f0c0069;
	public static final int title_privacy_policy = 0x7f0c0067;
	public static final int title_service_policy = 0x7f0c0064;
	/**
	 * The ids from here on belong to the simple_agree layout that SSSimpleAgree looks up.
	 */
	public static final int agree_dialog = 0x7f0c008a;
	public static final int agree_root = 0x7f0c0089;
	public static final int btn_agree = 0x7f0c008c;
	public static final int rl_eula_bottom= 0x7f0c008b;
	public static final int ibtn_agree= 0x7f0c008d;
	public static final int sv_eula= 0x7f0c008e;
	public static final int tv_service_title= 0x7f0c008f;
	public static final int tv_service = 0x7f0c0090;
	public static final int tv_privacy_title = 0x7f0c0091;
	public static final int tv_privacy = 0x7f0c0092;

}
