/*
 * Holds 11 int integer resource constants sharing the 0x7F0A high half, listed by name, not by
 * value. The first three abc_ entries are 0x7F0A0001, 0x7F0A0002 and 0x7F0A0000; the rest run from
 * 0x7F0A0003 to 0x7F0A000A in list order.
 */
package net.selrorel.fongsticker_us_googlemarket;

public final class IntegerResources {
	public static final int abc_config_activityDefaultDur = 0x7F0A0001;
	public static final int abc_config_activityShortDur = 0x7F0A0002;
	public static final int abc_max_action_buttons = 0x7F0A0000;
	public static final int cancel_button_image_alpha = 0x7F0A0003;
	public static final int default_circle_indicator_orientation = 0x7F0A0004;
	public static final int default_title_indicator_footer_indicator_style = 0x7F0A0005;
	public static final int default_title_indicator_line_position = 0x7F0A0006;
	public static final int default_underline_indicator_fade_delay = 0x7F0A0007;
	public static final int default_underline_indicator_fade_length = 0x7F0A0008;
	public static final int google_play_services_version = 0x7F0A0009;
	public static final int status_bar_notification_info_maxnum = 0x7F0A000A;
}
