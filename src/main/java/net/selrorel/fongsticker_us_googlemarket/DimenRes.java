/*
 * Holds named int constants for dimensions, one per field, with no logic of its own. Each is a
 * compile-time constant that the compiler copies into the code reading it, so a changed value
 * takes effect there only after that code is recompiled. The values fill 2131230720 to 2131230947
 * with no gaps and no repeats. The low block, 2131230720 to 2131230738, is scattered among the
 * names, and from 2131230739 upward the numbers rise in declaration order.
 */
package net.selrorel.fongsticker_us_googlemarket;

/**
 * Final, so it cannot be extended, yet the public constructor still allows stateless instances,
 * because every member is static.
 */
public final class DimenRes {
    public DimenRes() {
        // The explicit super() call only runs Object's constructor, and omitting it would compile
        // the same way.
        super();
    }

    /**
     * Opens the declaration-ordered run at 2131230739, one past the top of the low block, which is
     * abc_switch_padding at 2131230738.
     */
    public static final int BlackBackHeight = 2131230739;

    public static final int BlackBackWidth = 2131230740;

    public static final int BlackLeftMargin = 2131230741;

    public static final int BlackRadius = 2131230742;

    public static final int BlackTopMargin = 2131230743;

    /**
     * Names are compared character by character, so BtnHeight (2131230744) sorts before the
     * BtnLock and BtnStar fields, and BtnWidth (2131230751) comes after them.
     */
    public static final int BtnHeight = 2131230744;

    public static final int BtnLockHeight = 2131230745;

    public static final int BtnLockWidth = 2131230746;

    public static final int BtnStarHeight = 2131230747;

    public static final int BtnStarLeftMargin = 2131230748;

    public static final int BtnStarTopMargin = 2131230749;

    public static final int BtnStarWidth = 2131230750;

    public static final int BtnWidth = 2131230751;

    /**
     * The four ContinuePkgBtn margin pairs, left then top, take the consecutive values 2131230752
     * to 2131230759, before ContinuePkgHeight at 2131230760.
     */
    public static final int ContinuePkgBtn1LeftMargin = 2131230752;

    public static final int ContinuePkgBtn1TopMargin = 2131230753;

    public static final int ContinuePkgBtn2LeftMargin = 2131230754;

    public static final int ContinuePkgBtn2TopMargin = 2131230755;

    public static final int ContinuePkgBtn3LeftMargin = 2131230756;

    public static final int ContinuePkgBtn3TopMargin = 2131230757;

    public static final int ContinuePkgBtn4LeftMargin = 2131230758;

    public static final int ContinuePkgBtn4TopMargin = 2131230759;

    public static final int ContinuePkgHeight = 2131230760;

    public static final int ContinuePkgLeftMargin = 2131230761;

    public static final int ContinuePkgPresentBtnHeight = 2131230762;

    public static final int ContinuePkgPresentBtnLeftMargin = 2131230763;

    public static final int ContinuePkgPresentBtnTopMargin = 2131230764;

    public static final int ContinuePkgPresentBtnWidth = 2131230765;

    public static final int ContinuePkgTopMargin = 2131230766;

    public static final int ContinuePkgWidth = 2131230767;

    public static final int ContinuePresentBtnHeight = 2131230768;

    public static final int ContinuePresentBtnWidth = 2131230769;

    /**
     * The eight FreePkg fields hold 2131230770 to 2131230777. FreePkgLeftMargin (2131230771) comes
     * before the PresentBtn fields because "L" sorts before "P".
     */
    public static final int FreePkgHeight = 2131230770;

    public static final int FreePkgLeftMargin = 2131230771;

    public static final int FreePkgPresentBtnHeight = 2131230772;

    public static final int FreePkgPresentBtnLeftMargin = 2131230773;

    public static final int FreePkgPresentBtnTopMargin = 2131230774;

    public static final int FreePkgPresentBtnWidth = 2131230775;

    public static final int FreePkgTopMargin = 2131230776;

    public static final int FreePkgWidth = 2131230777;

    /**
     * The four GoToPage fields hold 2131230778 to 2131230781, directly after FreePkgWidth's
     * 2131230777.
     */
    public static final int GoToPageHeight = 2131230778;

    public static final int GoToPageLeftMargin = 2131230779;

    public static final int GoToPageTopMargin = 2131230780;

    public static final int GoToPageWidth = 2131230781;

    /**
     * The name is spelled as it stands, and code reading it must use this exact spelling. Its
     * value, 2131230782, still falls in name order before HelloDialogButtonHeight at 2131230783.
     */
    public static final int HelloDialogBtuttonBottom = 2131230782;

    public static final int HelloDialogButtonHeight = 2131230783;

    public static final int HelloDialogButtonWidth = 2131230784;

    public static final int HelloDialogHeight = 2131230785;

    public static final int HelloDialogWidth = 2131230786;

    public static final int NavigationHeight = 2131230787;

    /**
     * The Package fields run from 2131230788 to 2131230813 in name order. For example,
     * PackageRightMargin is 2131230810 and PackageStarLeftMargin is 2131230811.
     */
    public static final int PackageBetweenButtonRightMargin = 2131230788;

    public static final int PackageBetweenButtonTopMargin = 2131230789;

    public static final int PackageButtonHeight = 2131230790;

    public static final int PackageButtonLeftMargin = 2131230791;

    public static final int PackageButtonTopMargin = 2131230792;

    public static final int PackageButtonWidth = 2131230793;

    public static final int PackageCompleteHeight = 2131230794;

    public static final int PackageCompleteRightMargin = 2131230795;

    public static final int PackageCompleteTopMargin = 2131230796;

    public static final int PackageCompleteWidth = 2131230797;

    public static final int PackageEnableHeight = 2131230798;

    public static final int PackageEnableLeftMargin = 2131230799;

    public static final int PackageEnableTopMargin = 2131230800;

    public static final int PackageEnableWidth = 2131230801;

    public static final int PackageHeight = 2131230802;

    public static final int PackageLeftMargin = 2131230803;

    public static final int PackagePreviewBtnHeight = 2131230804;

    public static final int PackagePreviewBtnWidth = 2131230805;

    public static final int PackagePreviewLeftMargin = 2131230806;

    public static final int PackagePreviewSetLeftMargin = 2131230807;

    public static final int PackagePreviewSetTopMargin = 2131230808;

    public static final int PackagePreviewTopMargin = 2131230809;

    public static final int PackageRightMargin = 2131230810;

    public static final int PackageStarLeftMargin = 2131230811;

    public static final int PackageTopMargin = 2131230812;

    public static final int PackageWidth = 2131230813;

    /**
     * The ParentExit fields hold 2131230814 to 2131230817, ahead of ParentHeight, because "E"
     * sorts before "H".
     */
    public static final int ParentExitHeight = 2131230814;

    public static final int ParentExitLeftMargin = 2131230815;

    public static final int ParentExitTopMargin = 2131230816;

    public static final int ParentExitWidth = 2131230817;

    /**
     * The Parent names interleave by character order. ParentHeight is 2131230818, then the four
     * ParentLayout fields run 2131230819 to 2131230822, then ParentLeftMargin is 2131230823, since
     * "Layout" sorts before "LeftMargin".
     */
    public static final int ParentHeight = 2131230818;

    public static final int ParentLayoutHeight = 2131230819;

    public static final int ParentLayoutLeftMargin = 2131230820;

    public static final int ParentLayoutTopMargin = 2131230821;

    public static final int ParentLayoutWidth = 2131230822;

    public static final int ParentLeftMargin = 2131230823;

    public static final int ParentParentHeight = 2131230824;

    public static final int ParentParentLeftMargin = 2131230825;

    public static final int ParentParentTopMargin = 2131230826;

    public static final int ParentParentWidth = 2131230827;

    public static final int ParentRestoreHeight = 2131230828;

    public static final int ParentRestoreLeftMargin = 2131230829;

    public static final int ParentRestoreTopMargin = 2131230830;

    public static final int ParentRestoreWidth = 2131230831;

    public static final int ParentTopMargin = 2131230832;

    public static final int ParentWidth = 2131230833;

    /**
     * The Preview fields run from 2131230834 to 2131230843. PreviewExit and PreviewFrame come
     * before the plain Preview sizes because "E" and "F" sort before "H".
     */
    public static final int PreviewExitBtnLeftMargin = 2131230834;

    public static final int PreviewExitBtnTopMargin = 2131230835;

    public static final int PreviewExitHeight = 2131230836;

    public static final int PreviewExitWidth = 2131230837;

    public static final int PreviewFrameHeight = 2131230838;

    public static final int PreviewFrameWidth = 2131230839;

    public static final int PreviewHeight = 2131230840;

    public static final int PreviewLeftMargin = 2131230841;

    public static final int PreviewTopMargin = 2131230842;

    public static final int PreviewWidth = 2131230843;

    /**
     * The four PurchaseBtn fields hold 2131230844 to 2131230847.
     */
    public static final int PurchaseBtnHeight = 2131230844;

    public static final int PurchaseBtnLeftMargin = 2131230845;

    public static final int PurchaseBtnTopMargin = 2131230846;

    public static final int PurchaseBtnWidth = 2131230847;

    /**
     * The four RedFong fields hold 2131230848 to 2131230851, followed by the two Star fields at
     * 2131230852 and 2131230853.
     */
    public static final int RedFongHeight = 2131230848;

    public static final int RedFongLeftMargin = 2131230849;

    public static final int RedFongTopMargin = 2131230850;

    public static final int RedFongWidth = 2131230851;

    public static final int StarBottomMargin = 2131230852;

    public static final int StarHeight = 2131230853;

    /**
     * The Tab fields continue the run from 2131230854, except for TabTextSize and TabWidth, which
     * hold low-block values.
     */
    public static final int TabBottomHeight = 2131230854;

    public static final int TabHeight = 2131230855;

    public static final int TabPadding = 2131230856;

    public static final int TabRadius = 2131230857;

    public static final int TabTextBottomPadding = 2131230858;

    public static final int TabTextLeftPadding = 2131230859;

    public static final int TabTextRightPadding = 2131230860;

    /**
     * Holds 2131230721 from the low block, so its neighbours TabTextRightPadding (2131230860) and
     * TabTextTopPadding (2131230861) stay consecutive around it.
     */
    public static final int TabTextSize = 2131230721;

    public static final int TabTextTopPadding = 2131230861;

    public static final int TabWidgetHeight = 2131230862;

    public static final int TabWidgetTopMargin = 2131230863;

    /**
     * Also holds a low-block value, 2131230722, so the run skips from TabWidgetTopMargin's
     * 2131230863 to ToParentHeight's 2131230864.
     */
    public static final int TabWidth = 2131230722;

    public static final int ToParentHeight = 2131230864;

    public static final int ToParentRightMargin = 2131230865;

    public static final int ToParentTopMargin = 2131230866;

    public static final int ToParentWidth = 2131230867;

    /**
     * Holds 2131230868, between the ToParent fields (2131230864 to 2131230867) and the WhiteFong
     * fields.
     */
    public static final int ViewPagerTopMargin = 2131230868;

    /**
     * The four WhiteFong fields hold 2131230869 to 2131230872 and end the capitalised names.
     */
    public static final int WhiteFongHeight = 2131230869;

    public static final int WhiteFongLeftMargin = 2131230870;

    public static final int WhiteFongTopMargin = 2131230871;

    public static final int WhiteFongWidth = 2131230872;

    /**
     * Lower-case names follow every capitalised one because upper case sorts first. This field
     * holds the low-block value 2131230735, while the main run resumes with
     * abc_action_bar_icon_vertical_padding_material at 2131230873.
     */
    public static final int abc_action_bar_content_inset_material = 2131230735;

    public static final int abc_action_bar_default_height_material = 2131230723;

    public static final int abc_action_bar_default_padding_end_material = 2131230736;

    public static final int abc_action_bar_default_padding_start_material = 2131230737;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131230873;

    public static final int abc_action_bar_overflow_padding_end_material = 2131230874;

    public static final int abc_action_bar_overflow_padding_start_material = 2131230875;

    public static final int abc_action_bar_progress_bar_size = 2131230724;

    public static final int abc_action_bar_stacked_max_height = 2131230876;

    public static final int abc_action_bar_stacked_tab_max_width = 2131230877;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230878;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131230879;

    public static final int abc_action_button_min_height_material = 2131230880;

    public static final int abc_action_button_min_width_material = 2131230881;

    public static final int abc_action_button_min_width_overflow_material = 2131230882;

    /**
     * Holds 2131230720, the lowest value in the class, even though it is declared well after most
     * fields.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131230720;

    public static final int abc_button_inset_horizontal_material = 2131230883;

    public static final int abc_button_inset_vertical_material = 2131230884;

    public static final int abc_button_padding_horizontal_material = 2131230885;

    public static final int abc_button_padding_vertical_material = 2131230886;

    /**
     * Holds 2131230727 from the low block, while its neighbours on either side, the button padding
     * at 2131230886 and the control corner at 2131230887, continue the main run.
     */
    public static final int abc_config_prefDialogWidth = 2131230727;

    public static final int abc_control_corner_material = 2131230887;

    public static final int abc_control_inset_material = 2131230888;

    public static final int abc_control_padding_material = 2131230889;

    /**
     * The four abc_dialog_fixed fields hold 2131230728 to 2131230731 and the two
     * abc_dialog_min_width fields hold 2131230732 and 2131230733. The padding field declared
     * between them continues the main run at 2131230890.
     */
    public static final int abc_dialog_fixed_height_major = 2131230728;

    public static final int abc_dialog_fixed_height_minor = 2131230729;

    public static final int abc_dialog_fixed_width_major = 2131230730;

    public static final int abc_dialog_fixed_width_minor = 2131230731;

    public static final int abc_dialog_list_padding_vertical_material = 2131230890;

    public static final int abc_dialog_min_width_major = 2131230732;

    public static final int abc_dialog_min_width_minor = 2131230733;

    public static final int abc_dialog_padding_material = 2131230891;

    public static final int abc_dialog_padding_top_material = 2131230892;

    public static final int abc_disabled_alpha_material_dark = 2131230893;

    public static final int abc_disabled_alpha_material_light = 2131230894;

    public static final int abc_dropdownitem_icon_width = 2131230895;

    public static final int abc_dropdownitem_text_padding_left = 2131230896;

    public static final int abc_dropdownitem_text_padding_right = 2131230897;

    public static final int abc_edit_text_inset_bottom_material = 2131230898;

    public static final int abc_edit_text_inset_horizontal_material = 2131230899;

    public static final int abc_edit_text_inset_top_material = 2131230900;

    /**
     * Holds 2131230901 in the main run, which continues unbroken through the dropdown, edit-text
     * and list fields around it.
     */
    public static final int abc_floating_window_z = 2131230901;

    public static final int abc_list_item_padding_horizontal_material = 2131230902;

    public static final int abc_panel_menu_list_width = 2131230903;

    public static final int abc_search_view_preferred_width = 2131230904;

    /**
     * Holds 2131230734 from the low block, while the preferred-width field just above it is
     * 2131230904 in the main run.
     */
    public static final int abc_search_view_text_min_width = 2131230734;

    public static final int abc_seekbar_track_background_height_material = 2131230905;

    public static final int abc_seekbar_track_progress_height_material = 2131230906;

    public static final int abc_select_dialog_padding_start_material = 2131230907;

    /**
     * Holds 2131230738, the top of the low block, one below BlackBackHeight's 2131230739.
     */
    public static final int abc_switch_padding = 2131230738;

    /**
     * The text sizes follow name order, so body_1 (2131230908) precedes caption (2131230911) and
     * the display sizes (2131230912 to 2131230915). The two _toolbar sizes hold the low-block
     * values 2131230725 and 2131230726 instead.
     */
    public static final int abc_text_size_body_1_material = 2131230908;

    public static final int abc_text_size_body_2_material = 2131230909;

    public static final int abc_text_size_button_material = 2131230910;

    public static final int abc_text_size_caption_material = 2131230911;

    public static final int abc_text_size_display_1_material = 2131230912;

    public static final int abc_text_size_display_2_material = 2131230913;

    public static final int abc_text_size_display_3_material = 2131230914;

    public static final int abc_text_size_display_4_material = 2131230915;

    public static final int abc_text_size_headline_material = 2131230916;

    public static final int abc_text_size_large_material = 2131230917;

    public static final int abc_text_size_medium_material = 2131230918;

    public static final int abc_text_size_menu_material = 2131230919;

    public static final int abc_text_size_small_material = 2131230920;

    public static final int abc_text_size_subhead_material = 2131230921;

    public static final int abc_text_size_subtitle_material_toolbar = 2131230725;

    public static final int abc_text_size_title_material = 2131230922;

    public static final int abc_text_size_title_material_toolbar = 2131230726;

    /**
     * From here to the end, every field continues the main run without a break, from 2131230923 to
     * 2131230947.
     */
    public static final int activity_horizontal_margin = 2131230923;

    public static final int activity_vertical_margin = 2131230924;

    public static final int default_circle_indicator_radius = 2131230925;

    public static final int default_circle_indicator_stroke_width = 2131230926;

    public static final int default_line_indicator_gap_width = 2131230927;

    public static final int default_line_indicator_line_width = 2131230928;

    public static final int default_line_indicator_stroke_width = 2131230929;

    public static final int default_title_indicator_clip_padding = 2131230930;

    public static final int default_title_indicator_footer_indicator_height = 2131230931;

    public static final int default_title_indicator_footer_indicator_underline_padding = 2131230932;

    public static final int default_title_indicator_footer_line_height = 2131230933;

    public static final int default_title_indicator_footer_padding = 2131230934;

    public static final int default_title_indicator_text_size = 2131230935;

    public static final int default_title_indicator_title_padding = 2131230936;

    public static final int default_title_indicator_top_padding = 2131230937;

    /**
     * These two alpha fields hold 2131230938 and 2131230939, separate from the abc_ alpha pair at
     * 2131230893 and 2131230894.
     */
    public static final int disabled_alpha_material_dark = 2131230938;

    public static final int disabled_alpha_material_light = 2131230939;

    public static final int highlight_alpha_material_colored = 2131230940;

    public static final int highlight_alpha_material_dark = 2131230941;

    public static final int highlight_alpha_material_light = 2131230942;

    /**
     * The three notification fields hold 2131230943 to 2131230945, just before the two viewpager
     * fields.
     */
    public static final int notification_large_icon_height = 2131230943;

    public static final int notification_large_icon_width = 2131230944;

    public static final int notification_subtext_size = 2131230945;

    public static final int viewpager_margin = 2131230946;

    /**
     * Holds 2131230947, the highest value. Any new field given a value from 2131230720 to
     * 2131230947 would repeat one already in use.
     */
    public static final int viewpager_margin_fix = 2131230947;
}
