/*
 * Holds int ids for the patcher's dialog titles, buttons, update notices and network error
 * messages.
 */
package kr.co.sysavan.contacts;

public final class PatcherStringIds {
	public static final int sspatcher_check_update;
	public static final int sspatcher_dlg_cancel;
	public static final int sspatcher_dlg_confirm;
	public static final int sspatcher_dlg_update;
	public static final int sspatcher_fatal_dlg_title;
	public static final int sspatcher_fatal_failed_to_connect_to_server;
	public static final int sspatcher_network_airplane;
	public static final int sspatcher_network_file_invalid;
	public static final int sspatcher_network_file_not_downloaded;
	public static final int sspatcher_network_not_available;
	public static final int sspatcher_network_timeout;
	public static final int sspatcher_notice_dlg_title;
	public static final int sspatcher_patcher_updating_now;
	static {
		sspatcher_check_update = 0x7f060044;
		sspatcher_dlg_cancel = 0x7f060045;
		sspatcher_dlg_confirm = 0x7f060046;
		sspatcher_dlg_update = 0x7f060047;
		sspatcher_fatal_dlg_title = 0x7f060048;
		sspatcher_fatal_failed_to_connect_to_server = 0x7f060049;
		sspatcher_network_airplane = 0x7f06004a;
		sspatcher_network_file_invalid = 0x7f06004b;
		sspatcher_network_file_not_downloaded = 0x7f06004c;
		sspatcher_network_not_available = 0x7f06004d;
		sspatcher_network_timeout = 0x7f06004e;
		sspatcher_notice_dlg_title = 0x7f06004f;
		sspatcher_patcher_updating_now = 0x7f060050;
	};
};
