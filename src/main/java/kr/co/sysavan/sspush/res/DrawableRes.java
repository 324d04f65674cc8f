/*
 * Integer ids for drawable resources, exposed as public static final int fields so callers can
 * refer to them directly. As compile-time constants, the values are inlined into the code that
 * uses them, so a change here only takes effect once those callers are recompiled.
 */
package kr.co.sysavan.sspush.res;

public final class DrawableRes {
    public static final int common_full_open_on_phone = 2130837606;
    public static final int common_ic_googleplayservices = 2130837607;
    /**
     * From here, the sign-in button icon ids cover each state (disabled, disabled focus, focus,
     * normal, pressed) in a dark and a light theme, plus a plain dark and a plain light variant.
     */
    public static final int common_signin_btn_icon_dark = 2130837608;
    public static final int common_signin_btn_icon_disabled_dark = 2130837609;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837610;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837611;
    public static final int common_signin_btn_icon_disabled_light = 2130837612;
    public static final int common_signin_btn_icon_focus_dark = 2130837613;
    public static final int common_signin_btn_icon_focus_light = 2130837614;
    public static final int common_signin_btn_icon_light = 2130837615;
    public static final int common_signin_btn_icon_normal_dark = 2130837616;
    public static final int common_signin_btn_icon_normal_light = 2130837617;
    public static final int common_signin_btn_icon_pressed_dark = 2130837618;
    public static final int common_signin_btn_icon_pressed_light = 2130837619;
    /**
     * The text-button ids mirror the icon set one for one, each twelve above its icon counterpart:
     * icon_dark 2130837608 pairs with text_dark 2130837620.
     */
    public static final int common_signin_btn_text_dark = 2130837620;
    public static final int common_signin_btn_text_disabled_dark = 2130837621;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837622;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837623;
    public static final int common_signin_btn_text_disabled_light = 2130837624;
    public static final int common_signin_btn_text_focus_dark = 2130837625;
    public static final int common_signin_btn_text_focus_light = 2130837626;
    public static final int common_signin_btn_text_light = 2130837627;
    public static final int common_signin_btn_text_normal_dark = 2130837628;
    public static final int common_signin_btn_text_normal_light = 2130837629;
    public static final int common_signin_btn_text_pressed_dark = 2130837630;
    public static final int common_signin_btn_text_pressed_light = 2130837631;
}
