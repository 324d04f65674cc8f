/*
 * Holds 48 int layout resource constants, and each value is exactly one more than the line before
 * it. Because the names are also in alphabetical order, each value is 0x7F030000 plus the entry's
 * zero-based position: activity_main, at position 26, is 0x7F030000 + 0x1A = 0x7F03001A. The
 * values run from 0x7F030000 for abc_action_bar_title_item to 0x7F03002F for
 * support_simple_spinner_dropdown_item.
 */
package net.selrorel.fongsticker_us_googlemarket;

public final class LayoutResources {
	public static final int abc_action_bar_title_item = 0x7F030000;
	public static final int abc_action_bar_up_container = 0x7F030001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7F030002;
	public static final int abc_action_menu_item_layout = 0x7F030003;
	public static final int abc_action_menu_layout = 0x7F030004;
	public static final int abc_action_mode_bar = 0x7F030005;
	public static final int abc_action_mode_close_item_material = 0x7F030006;
	public static final int abc_activity_chooser_view = 0x7F030007;
	public static final int abc_activity_chooser_view_list_item = 0x7F030008;
	public static final int abc_alert_dialog_button_bar_material = 0x7F030009;
	public static final int abc_alert_dialog_material = 0x7F03000A;
	public static final int abc_dialog_title_material = 0x7F03000B;
	public static final int abc_expanded_menu_layout = 0x7F03000C;
	public static final int abc_list_menu_item_checkbox = 0x7F03000D;
	public static final int abc_list_menu_item_icon = 0x7F03000E;
	public static final int abc_list_menu_item_layout = 0x7F03000F;
	public static final int abc_list_menu_item_radio = 0x7F030010;
	public static final int abc_popup_menu_item_layout = 0x7F030011;
	public static final int abc_screen_content_include = 0x7F030012;
	public static final int abc_screen_simple = 0x7F030013;
	public static final int abc_screen_simple_overlay_action_mode = 0x7F030014;
	public static final int abc_screen_toolbar = 0x7F030015;
	public static final int abc_search_dropdown_item_icons_2line = 0x7F030016;
	public static final int abc_search_view = 0x7F030017;
	public static final int abc_select_dialog_material = 0x7F030018;
	/**
	 * The 25 abc_ entries take 0x7F030000 to 0x7F030018, so activity_dialog, the first entry
	 * without that prefix, gets 0x7F030019.
	 */
	public static final int activity_dialog = 0x7F030019;
	public static final int activity_main = 0x7F03001A;
	public static final int activity_nsfong_cover = 0x7F03001B;
	public static final int activity_nsfong_intro = 0x7F03001C;
	public static final int agree = 0x7F03001D;
	public static final int dialog = 0x7F03001E;
	public static final int more_apps = 0x7F03001F;
	/**
	 * The eight notification_ entries fill 0x7F030020 to 0x7F030027 in a row.
	 */
	public static final int notification_media_action = 0x7F030020;
	public static final int notification_media_cancel_action = 0x7F030021;
	public static final int notification_template_big_media = 0x7F030022;
	public static final int notification_template_big_media_narrow = 0x7F030023;
	public static final int notification_template_lines = 0x7F030024;
	public static final int notification_template_media = 0x7F030025;
	public static final int notification_template_part_chronometer = 0x7F030026;
	public static final int notification_template_part_time = 0x7F030027;
	/**
	 * nsfong_package, package_buttonlist and pattern follow the notification block, at 0x7F030028
	 * to 0x7F03002A.
	 */
	public static final int nsfong_package = 0x7F030028;
	public static final int package_buttonlist = 0x7F030029;
	public static final int pattern = 0x7F03002A;
	/**
	 * The three select_dialog_ entries take 0x7F03002B to 0x7F03002D, just after pattern.
	 */
	public static final int select_dialog_item_material = 0x7F03002B;
	public static final int select_dialog_multichoice_material = 0x7F03002C;
	public static final int select_dialog_singlechoice_material = 0x7F03002D;
	public static final int simple_agree = 0x7F03002E;
	public static final int support_simple_spinner_dropdown_item = 0x7F03002F;
}
