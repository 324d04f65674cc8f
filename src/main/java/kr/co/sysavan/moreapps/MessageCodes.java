/*
 * Holds the message codes that show (1) and hide (2) the progress bar.
 */
package kr.co.sysavan.moreapps;

class MessageCodes {
	public static final int MSG_SHOW = 0x01;
	public static final int MSG_HIDE = 0x02;

	final MoreAppsDialog owner;

	MessageCodes(MoreAppsDialog owner) {
		this.owner = owner;
	}
}
