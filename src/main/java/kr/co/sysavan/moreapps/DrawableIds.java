/*
 * Holds fixed integer drawable resource IDs as public static constants.
 */
package kr.co.sysavan.moreapps;

public final class DrawableIds {
    public static final int ssmoreapp_back = 0x7f0200a9;
    public static final int ssmoreapp_close = 0x7f0200aa;
    public static final int ssmoreapp_top = 0x7f0200ab;
    public static final int ssmoreapp_top_moreapp = 0x7f0200ac;
}
