/*
 * Holds fixed string resource IDs for the jump toast and the connection failure toast.
 */
package kr.co.sysavan.moreapps;

public final class StringIds {
    public static final int app_jump_message = 0x7f060087;
    public static final int connection_failed = 0x7f060088;
}
