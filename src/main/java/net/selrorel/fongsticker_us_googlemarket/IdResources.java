/*
 * Table of int id resource constants, one public static final field for each id, all sharing the
 * 0x7F0C high half so only the low 16 bits differ. Fields are ordered by name in ASCII order, with
 * capitalized names first, not by value. As a result, neighbours in the list are often far apart
 * in value, and runs of consecutive values are scattered across the list.
 */
package net.selrorel.fongsticker_us_googlemarket;

public final class IdResources {
	/**
	 * GoToPage (0x7F0C005D) lies inside a run of consecutive values from root at 0x7F0C0056 to
	 * IntroSurfaceView at 0x7F0C0061. The run also holds NSTMainLayout, starpattern,
	 * navigationBar, indicator, pager, pattern_layout, btnParent, surfaceBackground and
	 * IntroCoverImageView.
	 */
	public static final int GoToPage = 0x7F0C005D;
	public static final int IntroCoverImageView = 0x7F0C0060;
	public static final int IntroSurfaceView = 0x7F0C0061;
	public static final int NSTMainLayout = 0x7F0C0057;
	/**
	 * PButton1 through PButton9 hold the consecutive values 0x7F0C0080 to 0x7F0C0088, so PButtonN
	 * equals PButton1 + (N - 1). For example, PButton5 is 0x7F0C0080 + 4 = 0x7F0C0084.
	 */
	public static final int PButton1 = 0x7F0C0080;
	public static final int PButton2 = 0x7F0C0081;
	public static final int PButton3 = 0x7F0C0082;
	public static final int PButton4 = 0x7F0C0083;
	public static final int PButton5 = 0x7F0C0084;
	public static final int PButton6 = 0x7F0C0085;
	public static final int PButton7 = 0x7F0C0086;
	public static final int PButton8 = 0x7F0C0087;
	public static final int PButton9 = 0x7F0C0088;
	/**
	 * action0 (0x7F0C0072) and cancel_action (0x7F0C0073) open a run of consecutive values ending
	 * at normalPackageView (0x7F0C007F). The run also holds status_bar_latest_event_content,
	 * media_actions, action_divider, line1, time, chronometer, text2, line3, text, info and
	 * end_padder.
	 */
	public static final int action0 = 0x7F0C0072;
	public static final int action_bar = 0x7F0C0047;
	/**
	 * action_bar_activity_content holds the lowest value in the table, 0x7F0C0000; the highest is
	 * action_settings at 0x7F0C0093, a span of 148 values.
	 */
	public static final int action_bar_activity_content = 0x7F0C0000;
	public static final int action_bar_container = 0x7F0C0046;
	public static final int action_bar_root = 0x7F0C0042;
	public static final int action_bar_spinner = 0x7F0C0001;
	public static final int action_bar_subtitle = 0x7F0C0028;
	public static final int action_bar_title = 0x7F0C0027;
	public static final int action_context_bar = 0x7F0C0048;
	public static final int action_divider = 0x7F0C0076;
	public static final int action_menu_divider = 0x7F0C0002;
	public static final int action_menu_presenter = 0x7F0C0003;
	public static final int action_mode_bar = 0x7F0C0044;
	public static final int action_mode_bar_stub = 0x7F0C0043;
	public static final int action_mode_close_button = 0x7F0C0029;
	public static final int action_settings = 0x7F0C0093;
	public static final int activity_chooser_view_content = 0x7F0C002A;
	public static final int adjust_height = 0x7F0C001B;
	public static final int adjust_width = 0x7F0C001C;
	/**
	 * agree_bg is 0x7F0C0062, the start of a run that continues through service_text, the title_
	 * and check_ service and privacy policy ids, title_desc and button_ok, up to button_cancel at
	 * 0x7F0C006B.
	 */
	public static final int agree_bg = 0x7F0C0062;
	/**
	 * agree_root (0x7F0C0089) and agree_dialog (0x7F0C008A) begin another run. It goes on through
	 * rl_eula_bottom, btn_agree, ibtn_agree, sv_eula, tv_service_title, tv_service and
	 * tv_privacy_title, up to tv_privacy at 0x7F0C0092.
	 */
	public static final int agree_dialog = 0x7F0C008A;
	public static final int agree_root = 0x7F0C0089;
	public static final int alertTitle = 0x7F0C0036;
	public static final int always = 0x7F0C001D;
	public static final int beginning = 0x7F0C0018;
	public static final int bottom = 0x7F0C0025;
	public static final int btnParent = 0x7F0C005E;
	public static final int btn_agree = 0x7F0C008C;
	public static final int buttonPanel = 0x7F0C0031;
	public static final int button_cancel = 0x7F0C006B;
	public static final int button_ok = 0x7F0C006A;
	public static final int cancel_action = 0x7F0C0073;
	public static final int check_privacy_policy = 0x7F0C0068;
	public static final int check_service_policy = 0x7F0C0065;
	public static final int checkbox = 0x7F0C003F;
	public static final int chronometer = 0x7F0C0079;
	public static final int collapseActionView = 0x7F0C001E;
	public static final int contentPanel = 0x7F0C0037;
	public static final int custom = 0x7F0C003D;
	public static final int customPanel = 0x7F0C003C;
	public static final int decor_content_parent = 0x7F0C0045;
	public static final int default_activity_button = 0x7F0C002D;
	public static final int disableHome = 0x7F0C000C;
	public static final int edit_query = 0x7F0C0049;
	public static final int end = 0x7F0C0019;
	public static final int end_padder = 0x7F0C007E;
	public static final int expand_activities_button = 0x7F0C002B;
	public static final int expanded_menu = 0x7F0C003E;
	public static final int home = 0x7F0C0004;
	public static final int homeAsUp = 0x7F0C000D;
	public static final int ibtn_agree = 0x7F0C008D;
	public static final int icon = 0x7F0C002F;
	public static final int ifRoom = 0x7F0C001F;
	public static final int image = 0x7F0C002C;
	public static final int indicator = 0x7F0C005A;
	public static final int info = 0x7F0C007D;
	public static final int iv_back = 0x7F0C006E;
	public static final int iv_close = 0x7F0C006F;
	public static final int line1 = 0x7F0C0077;
	public static final int line3 = 0x7F0C007B;
	public static final int listMode = 0x7F0C0009;
	public static final int list_item = 0x7F0C002E;
	public static final int media_actions = 0x7F0C0075;
	public static final int middle = 0x7F0C001A;
	public static final int multiply = 0x7F0C0013;
	public static final int navigationBar = 0x7F0C0059;
	public static final int never = 0x7F0C0020;
	public static final int none = 0x7F0C000E;
	public static final int normal = 0x7F0C000A;
	public static final int normalPackageView = 0x7F0C007F;
	public static final int pager = 0x7F0C005B;
	public static final int parentPanel = 0x7F0C0033;
	public static final int pattern_layout = 0x7F0C005C;
	public static final int pb_spin = 0x7F0C0071;
	public static final int privacy_text = 0x7F0C0066;
	public static final int progress_circular = 0x7F0C0005;
	public static final int progress_horizontal = 0x7F0C0006;
	public static final int radio = 0x7F0C0041;
	public static final int rl_eula_bottom = 0x7F0C008B;
	/**
	 * rl_main, rl_navigate, iv_back, iv_close, wv_main and pb_spin take the consecutive values
	 * 0x7F0C006C to 0x7F0C0071, in that order.
	 */
	public static final int rl_main = 0x7F0C006C;
	public static final int rl_navigate = 0x7F0C006D;
	public static final int root = 0x7F0C0056;
	public static final int screen = 0x7F0C0014;
	public static final int scrollIndicatorDown = 0x7F0C003B;
	public static final int scrollIndicatorUp = 0x7F0C0038;
	public static final int scrollView = 0x7F0C0039;
	public static final int search_badge = 0x7F0C004B;
	/**
	 * The search_ ids, together with submit_area and select_dialog_listview, fill 0x7F0C004A to
	 * 0x7F0C0055. Their value order differs from the name order here: search_bar (0x7F0C004A) is
	 * listed after search_badge (0x7F0C004B).
	 */
	public static final int search_bar = 0x7F0C004A;
	public static final int search_button = 0x7F0C004C;
	public static final int search_close_btn = 0x7F0C0051;
	public static final int search_edit_frame = 0x7F0C004D;
	public static final int search_go_btn = 0x7F0C0053;
	public static final int search_mag_icon = 0x7F0C004E;
	public static final int search_plate = 0x7F0C004F;
	public static final int search_src_text = 0x7F0C0050;
	public static final int search_voice_btn = 0x7F0C0054;
	public static final int select_dialog_listview = 0x7F0C0055;
	public static final int service_text = 0x7F0C0063;
	public static final int shortcut = 0x7F0C0040;
	public static final int showCustom = 0x7F0C000F;
	public static final int showHome = 0x7F0C0010;
	public static final int showTitle = 0x7F0C0011;
	public static final int spacer = 0x7F0C0032;
	public static final int split_action_bar = 0x7F0C0007;
	public static final int src_atop = 0x7F0C0015;
	public static final int src_in = 0x7F0C0016;
	public static final int src_over = 0x7F0C0017;
	public static final int starpattern = 0x7F0C0058;
	public static final int status_bar_latest_event_content = 0x7F0C0074;
	public static final int submit_area = 0x7F0C0052;
	public static final int surfaceBackground = 0x7F0C005F;
	public static final int sv_eula = 0x7F0C008E;
	public static final int tabMode = 0x7F0C000B;
	public static final int text = 0x7F0C007C;
	public static final int text2 = 0x7F0C007A;
	public static final int textSpacerNoButtons = 0x7F0C003A;
	public static final int time = 0x7F0C0078;
	public static final int title = 0x7F0C0030;
	public static final int title_desc = 0x7F0C0069;
	public static final int title_privacy_policy = 0x7F0C0067;
	public static final int title_service_policy = 0x7F0C0064;
	public static final int title_template = 0x7F0C0035;
	public static final int top = 0x7F0C0026;
	public static final int topPanel = 0x7F0C0034;
	public static final int triangle = 0x7F0C0023;
	public static final int tv_privacy = 0x7F0C0092;
	public static final int tv_privacy_title = 0x7F0C0091;
	public static final int tv_service = 0x7F0C0090;
	public static final int tv_service_title = 0x7F0C008F;
	public static final int underline = 0x7F0C0024;
	public static final int up = 0x7F0C0008;
	public static final int useLogo = 0x7F0C0012;
	public static final int withText = 0x7F0C0021;
	public static final int wrap_content = 0x7F0C0022;
	public static final int wv_main = 0x7F0C0070;
}
