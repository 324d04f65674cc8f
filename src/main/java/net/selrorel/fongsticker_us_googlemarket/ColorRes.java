/*
 * Holds a flat table of named int constants for colours, one per field, and has no behaviour of
 * its own. Every field is a compile-time constant, so the compiler copies its number into any code
 * that reads it. A changed value therefore reaches that code only after it is recompiled. The
 * values cover 2131427328 to 2131427429 with no gaps and no repeats. Fields are listed by name
 * rather than by value, and nothing needs setting up before use.
 */
package net.selrorel.fongsticker_us_googlemarket;

/**
 * Being final, the class cannot be extended, but its public constructor still lets callers create
 * instances, and those hold no state because every member is static.
 */
public final class ColorRes {
    public ColorRes() {
        // The explicit super() call only runs Object's constructor, and leaving it out would
        // compile to the same thing.
        super();
    }

    /**
     * Names sort by character code, so these capitalised names come before every lower-case one
     * and take the three lowest values, 2131427328 to 2131427330.
     */
    public static final int DialogBackgroundColor = 2131427328;

    public static final int MainBackGroundColor = 2131427329;

    public static final int TabBackgroundColor = 2131427330;

    /**
     * This field and the next start a second numbering run, 2131427416 and 2131427417, which is
     * interleaved by name with the first run that continues at 2131427331 below. A value therefore
     * cannot be worked out from a neighbour's, so read it from the field itself.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131427416;

    public static final int abc_background_cache_hint_selector_material_light = 2131427417;

    public static final int abc_color_highlight_material = 2131427418;

    /**
     * Continues the first run directly after TabBackgroundColor's 2131427330, even though five
     * second-run fields sit between them.
     */
    public static final int abc_input_method_navigation_guard = 2131427331;

    public static final int abc_primary_text_disable_only_material_dark = 2131427419;

    public static final int abc_primary_text_disable_only_material_light = 2131427420;

    public static final int abc_primary_text_material_dark = 2131427421;

    public static final int abc_primary_text_material_light = 2131427422;

    public static final int abc_search_url_text = 2131427423;

    public static final int abc_search_url_text_normal = 2131427332;

    public static final int abc_search_url_text_pressed = 2131427333;

    public static final int abc_search_url_text_selected = 2131427334;

    public static final int abc_secondary_text_material_dark = 2131427424;

    public static final int abc_secondary_text_material_light = 2131427425;

    /**
     * From here on, dark and light variants take adjacent values, dark first, for example
     * 2131427335 and 2131427336 for the accent pair.
     */
    public static final int accent_material_dark = 2131427335;

    public static final int accent_material_light = 2131427336;

    public static final int background_floating_material_dark = 2131427337;

    public static final int background_floating_material_light = 2131427338;

    public static final int background_material_dark = 2131427339;

    public static final int background_material_light = 2131427340;

    public static final int bright_foreground_disabled_material_dark = 2131427341;

    public static final int bright_foreground_disabled_material_light = 2131427342;

    public static final int bright_foreground_inverse_material_dark = 2131427343;

    public static final int bright_foreground_inverse_material_light = 2131427344;

    public static final int bright_foreground_material_dark = 2131427345;

    public static final int bright_foreground_material_light = 2131427346;

    public static final int button_material_dark = 2131427347;

    public static final int button_material_light = 2131427348;

    public static final int common_action_bar_splitter = 2131427349;

    public static final int common_signin_btn_dark_text_default = 2131427350;

    public static final int common_signin_btn_dark_text_disabled = 2131427351;

    public static final int common_signin_btn_dark_text_focused = 2131427352;

    public static final int common_signin_btn_dark_text_pressed = 2131427353;

    public static final int common_signin_btn_default_background = 2131427354;

    public static final int common_signin_btn_light_text_default = 2131427355;

    public static final int common_signin_btn_light_text_disabled = 2131427356;

    public static final int common_signin_btn_light_text_focused = 2131427357;

    public static final int common_signin_btn_light_text_pressed = 2131427358;

    /**
     * This pair and the next take 2131427426 and 2131427427 from the second run, while the nine
     * sign-in fields just above them hold 2131427350 to 2131427358 in the first.
     */
    public static final int common_signin_btn_text_dark = 2131427426;

    public static final int common_signin_btn_text_light = 2131427427;

    /**
     * The first run resumes here at 2131427359, one past the last sign-in value, 2131427358.
     */
    public static final int default_circle_indicator_fill_color = 2131427359;

    public static final int default_circle_indicator_page_color = 2131427360;

    public static final int default_circle_indicator_stroke_color = 2131427361;

    public static final int default_line_indicator_selected_color = 2131427362;

    public static final int default_line_indicator_unselected_color = 2131427363;

    public static final int default_title_indicator_footer_color = 2131427364;

    public static final int default_title_indicator_selected_color = 2131427365;

    public static final int default_title_indicator_text_color = 2131427366;

    public static final int default_underline_indicator_selected_color = 2131427367;

    public static final int dim_foreground_disabled_material_dark = 2131427368;

    public static final int dim_foreground_disabled_material_light = 2131427369;

    public static final int dim_foreground_material_dark = 2131427370;

    public static final int dim_foreground_material_light = 2131427371;

    public static final int foreground_material_dark = 2131427372;

    public static final int foreground_material_light = 2131427373;

    public static final int highlighted_text_material_dark = 2131427374;

    public static final int highlighted_text_material_light = 2131427375;

    public static final int hint_foreground_material_dark = 2131427376;

    public static final int hint_foreground_material_light = 2131427377;

    /**
     * Names are compared as text, not as numbers, so material_grey_50 (2131427385) comes after
     * material_grey_300 (2131427384) rather than before material_grey_100.
     */
    public static final int material_blue_grey_800 = 2131427378;

    public static final int material_blue_grey_900 = 2131427379;

    public static final int material_blue_grey_950 = 2131427380;

    public static final int material_deep_teal_200 = 2131427381;

    public static final int material_deep_teal_500 = 2131427382;

    public static final int material_grey_100 = 2131427383;

    public static final int material_grey_300 = 2131427384;

    public static final int material_grey_50 = 2131427385;

    public static final int material_grey_600 = 2131427386;

    public static final int material_grey_800 = 2131427387;

    public static final int material_grey_850 = 2131427388;

    public static final int material_grey_900 = 2131427389;

    public static final int primary_dark_material_dark = 2131427390;

    public static final int primary_dark_material_light = 2131427391;

    public static final int primary_material_dark = 2131427392;

    public static final int primary_material_light = 2131427393;

    public static final int primary_text_default_material_dark = 2131427394;

    public static final int primary_text_default_material_light = 2131427395;

    public static final int primary_text_disabled_material_dark = 2131427396;

    public static final int primary_text_disabled_material_light = 2131427397;

    public static final int ripple_material_dark = 2131427398;

    public static final int ripple_material_light = 2131427399;

    public static final int secondary_text_default_material_dark = 2131427400;

    public static final int secondary_text_default_material_light = 2131427401;

    public static final int secondary_text_disabled_material_dark = 2131427402;

    public static final int secondary_text_disabled_material_light = 2131427403;

    public static final int switch_thumb_disabled_material_dark = 2131427404;

    public static final int switch_thumb_disabled_material_light = 2131427405;

    /**
     * This pair takes the two highest values in the class, 2131427428 and 2131427429, while the
     * switch_thumb fields around it stay in the first run.
     */
    public static final int switch_thumb_material_dark = 2131427428;

    public static final int switch_thumb_material_light = 2131427429;

    public static final int switch_thumb_normal_material_dark = 2131427406;

    public static final int switch_thumb_normal_material_light = 2131427407;

    /**
     * The eight vpi__ fields close the first run, holding 2131427408 to 2131427415 in name order.
     */
    public static final int vpi__background_holo_dark = 2131427408;

    public static final int vpi__background_holo_light = 2131427409;

    public static final int vpi__bright_foreground_disabled_holo_dark = 2131427410;

    public static final int vpi__bright_foreground_disabled_holo_light = 2131427411;

    public static final int vpi__bright_foreground_holo_dark = 2131427412;

    public static final int vpi__bright_foreground_holo_light = 2131427413;

    public static final int vpi__bright_foreground_inverse_holo_dark = 2131427414;

    /**
     * This holds 2131427415, the end of the first run, and the next number, 2131427416, is already
     * used near the top of the class. Any new value inside 2131427328 to 2131427429 would repeat
     * one that is already taken.
     */
    public static final int vpi__bright_foreground_inverse_holo_light = 2131427415;
}
