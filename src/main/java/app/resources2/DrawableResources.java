/*
 * Maps drawable-style names to fixed int identifiers through one final class made only of public
 * static final int fields. Nothing here computes or changes a value after class initialization.
 * Most fields get their value at declaration. Six are left blank and set in the static block at
 * the end, so those six are only readable once the class has initialized. Read down the class, in
 * its mixed declaration and static-block order, the values rise strictly, so no two names share an
 * identifier.
 */
package app.resources2;

/**
 * Has only static fields and no methods, so an instance would carry no state. Being final, it
 * cannot be subclassed to add or shadow names.
 */
public final class DrawableResources {
    /**
     * Fields set by a literal initializer are compile-time constants, so Java copies their values
     * into any class compiled against them. After changing a value here, those users must be
     * recompiled, or they keep the old number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230791;
    public static final int abc_action_bar_item_background_material = 2131230792;
    public static final int abc_btn_borderless_material = 2131230793;
    public static final int abc_btn_check_material = 2131230794;
    public static final int abc_btn_check_material_anim = 2131230795;
    /**
     * Each identifier is the previous one plus one inside a run of neighbouring names. For
     * example, the _000 and _015 entries here are 2131230796 and 2131230797. Where the step is
     * larger than one, those numbers have no name in this class.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230796;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230797;
    public static final int abc_btn_colored_material = 2131230798;
    public static final int abc_btn_default_mtrl_shape = 2131230799;
    public static final int abc_btn_radio_material = 2131230800;
    public static final int abc_btn_radio_material_anim = 2131230801;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230802;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230803;
    /**
     * Suffixes such as _00001 and _00012 are part of the names, taken as they stand. Both entries
     * still follow the one-step run, 2131230804 then 2131230805.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230804;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230805;
    public static final int abc_cab_background_internal_bg = 2131230806;
    public static final int abc_cab_background_top_material = 2131230807;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230808;
    public static final int abc_control_background_material = 2131230809;
    public static final int abc_dialog_material_background = 2131230810;
    public static final int abc_edit_text_material = 2131230811;
    public static final int abc_ic_ab_back_material = 2131230812;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230813;
    public static final int abc_ic_clear_material = 2131230814;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230815;
    public static final int abc_ic_go_search_api_material = 2131230816;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230817;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230818;
    public static final int abc_ic_menu_overflow_material = 2131230819;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230820;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230821;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230822;
    public static final int abc_ic_search_api_material = 2131230823;
    public static final int abc_ic_voice_search_api_material = 2131230824;
    public static final int abc_item_background_holo_dark = 2131230825;
    public static final int abc_item_background_holo_light = 2131230826;
    public static final int abc_list_divider_material = 2131230827;
    public static final int abc_list_divider_mtrl_alpha = 2131230828;
    public static final int abc_list_focused_holo = 2131230829;
    public static final int abc_list_longpressed_holo = 2131230830;
    public static final int abc_list_pressed_holo_dark = 2131230831;
    public static final int abc_list_pressed_holo_light = 2131230832;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230833;
    public static final int abc_list_selector_background_transition_holo_light = 2131230834;
    public static final int abc_list_selector_disabled_holo_dark = 2131230835;
    public static final int abc_list_selector_disabled_holo_light = 2131230836;
    public static final int abc_list_selector_holo_dark = 2131230837;
    public static final int abc_list_selector_holo_light = 2131230838;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230839;
    public static final int abc_popup_background_mtrl_mult = 2131230840;
    public static final int abc_ratingbar_indicator_material = 2131230841;
    public static final int abc_ratingbar_material = 2131230842;
    public static final int abc_ratingbar_small_material = 2131230843;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230844;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230845;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230846;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230847;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230848;
    public static final int abc_seekbar_thumb_material = 2131230849;
    public static final int abc_seekbar_tick_mark_material = 2131230850;
    public static final int abc_seekbar_track_material = 2131230851;
    public static final int abc_spinner_mtrl_am_alpha = 2131230852;
    public static final int abc_spinner_textfield_background_material = 2131230853;
    public static final int abc_star_black_48dp = 2131230854;
    public static final int abc_star_half_black_48dp = 2131230855;
    public static final int abc_switch_thumb_material = 2131230856;
    public static final int abc_switch_track_mtrl_alpha = 2131230857;
    public static final int abc_tab_indicator_material = 2131230858;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230859;
    public static final int abc_text_cursor_material = 2131230860;
    public static final int abc_text_select_handle_left_mtrl = 2131230861;
    public static final int abc_text_select_handle_middle_mtrl = 2131230862;
    public static final int abc_text_select_handle_right_mtrl = 2131230863;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230864;
    public static final int abc_textfield_default_mtrl_alpha = 2131230865;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230866;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230867;
    public static final int abc_textfield_search_material = 2131230868;
    /**
     * This name ends a run at 2131230869. The next field starts at 2131230875, so the five values
     * between them match no field here.
     */
    public static final int abc_vector_test = 2131230869;
    public static final int avd_hide_password = 2131230875;
    public static final int avd_show_password = 2131230876;
    /**
     * A wide gap opens here: the previous field is 2131230876 and this one is 2131230967. Any int
     * in that range looked up by value against this class finds no name.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230967;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230968;
    public static final int btn_checkbox_unchecked_mtrl = 2131230969;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230970;
    /**
     * The run jumps from 2131230970 to 2131231000. The four radio names then take four consecutive
     * values.
     */
    public static final int btn_radio_off_mtrl = 2131231000;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231001;
    public static final int btn_radio_on_mtrl = 2131231002;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231003;
    /**
     * The prefixed group from here to 2131231119 holds nineteen consecutive identifiers without
     * gaps. Each dark/light, focused/normal/background or disabled variant has its own int rather
     * than a derived one.
     */
    public static final int common_full_open_on_phone = 2131231101;
    public static final int common_google_signin_btn_icon_dark = 2131231102;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231103;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231104;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231105;
    public static final int common_google_signin_btn_icon_disabled = 2131231106;
    public static final int common_google_signin_btn_icon_light = 2131231107;
    public static final int common_google_signin_btn_icon_light_focused = 2131231108;
    public static final int common_google_signin_btn_icon_light_normal = 2131231109;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231110;
    public static final int common_google_signin_btn_text_dark = 2131231111;
    public static final int common_google_signin_btn_text_dark_focused = 2131231112;
    public static final int common_google_signin_btn_text_dark_normal = 2131231113;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231114;
    public static final int common_google_signin_btn_text_disabled = 2131231115;
    public static final int common_google_signin_btn_text_light = 2131231116;
    public static final int common_google_signin_btn_text_light_focused = 2131231117;
    public static final int common_google_signin_btn_text_light_normal = 2131231118;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231119;
    /**
     * Resumes at 2131231124 after 2131231119, leaving four values unused between the two prefixed
     * groups.
     */
    public static final int design_fab_background = 2131231124;
    public static final int design_ic_visibility = 2131231125;
    public static final int design_ic_visibility_off = 2131231126;
    public static final int design_password_eye = 2131231127;
    public static final int design_snackbar_background = 2131231128;
    /**
     * These two identifiers, 2131231214 and 2131231215, sit just below the blank-final ic_ag,
     * whose value is placed between them and the next declared literal.
     */
    public static final int googleg_disabled_color_18 = 2131231214;
    public static final int googleg_standard_color_18 = 2131231215;
    /**
     * A blank final with no initializer here. It is therefore not a constant expression: other
     * classes read it at run time instead of inlining it, and it cannot serve as a switch case
     * label. Its value, 2131231222, is assigned in the static block and keeps the ascending order,
     * between 2131231215 above and 2131231225 below.
     */
    public static final int ic_ag;
    /**
     * Back to literal initializers. The gap from 2131231225 to the next field, 2131231258, leaves
     * values without names.
     */
    public static final int ic_arrow_back_black_24 = 2131231225;
    public static final int ic_clear_black_24 = 2131231258;
    public static final int ic_clock_black_24dp = 2131231261;
    public static final int ic_keyboard_black_24dp = 2131231337;
    /**
     * Three consecutive identifiers, 2131231347 to 2131231349, each naming one chip variant.
     */
    public static final int ic_m3_chip_check = 2131231347;
    public static final int ic_m3_chip_checked_circle = 2131231348;
    public static final int ic_m3_chip_close = 2131231349;
    /**
     * The four names here take 2131231494 through 2131231497. The blank ic_ot that follows gets
     * 2131231504, so the order holds across the static assignment as well.
     */
    public static final int ic_mtrl_checked_circle = 2131231494;
    public static final int ic_mtrl_chip_checked_black = 2131231495;
    public static final int ic_mtrl_chip_checked_circle = 2131231496;
    public static final int ic_mtrl_chip_close_circle = 2131231497;
    /**
     * Also left blank and set in the static block to 2131231504. Like ic_ag, it behaves as an
     * ordinary static field, not a constant, for any code that references it.
     */
    public static final int ic_ot;
    public static final int ic_search_black_24 = 2131231551;
    /**
     * Jumps from 2131231551 to 2131231617. From here, each name in this prefixed group steps by
     * one through 2131231627.
     */
    public static final int m3_avd_hide_password = 2131231617;
    public static final int m3_avd_show_password = 2131231618;
    public static final int m3_bottom_sheet_drag_handle = 2131231619;
    public static final int m3_password_eye = 2131231620;
    public static final int m3_popupmenu_background_overlay = 2131231621;
    public static final int m3_radiobutton_ripple = 2131231622;
    public static final int m3_selection_control_ripple = 2131231623;
    public static final int m3_tabs_background = 2131231624;
    public static final int m3_tabs_line_indicator = 2131231625;
    public static final int m3_tabs_rounded_line_indicator = 2131231626;
    public static final int m3_tabs_transparent_background = 2131231627;
    /**
     * Continues directly from 2131231627 with 2131231628. The following entries climb by one to
     * 2131231637.
     */
    public static final int material_cursor_drawable = 2131231628;
    public static final int material_ic_calendar_black_24dp = 2131231629;
    public static final int material_ic_clear_black_24dp = 2131231630;
    public static final int material_ic_edit_black_24dp = 2131231631;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231632;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231633;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231634;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231635;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231636;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231637;
    /**
     * Resumes at 2131231760 after 2131231637. Every switch and checkbox variant below gets its own
     * consecutive number rather than sharing one.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231760;
    public static final int mtrl_checkbox_button = 2131231761;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231762;
    public static final int mtrl_checkbox_button_icon = 2131231763;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231764;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231765;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231766;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231767;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231768;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231769;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231770;
    public static final int mtrl_dialog_background = 2131231771;
    public static final int mtrl_dropdown_arrow = 2131231772;
    public static final int mtrl_ic_arrow_drop_down = 2131231773;
    public static final int mtrl_ic_arrow_drop_up = 2131231774;
    public static final int mtrl_ic_cancel = 2131231775;
    public static final int mtrl_ic_check_mark = 2131231776;
    public static final int mtrl_ic_checkbox_checked = 2131231777;
    public static final int mtrl_ic_checkbox_unchecked = 2131231778;
    public static final int mtrl_ic_error = 2131231779;
    public static final int mtrl_ic_indeterminate = 2131231780;
    /**
     * The run stays unbroken from 2131231760 to 2131231810, except one skipped value noted further
     * down.
     */
    public static final int mtrl_navigation_bar_item_background = 2131231781;
    public static final int mtrl_popupmenu_background = 2131231782;
    public static final int mtrl_popupmenu_background_overlay = 2131231783;
    public static final int mtrl_switch_thumb = 2131231784;
    public static final int mtrl_switch_thumb_checked = 2131231785;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231786;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231787;
    public static final int mtrl_switch_thumb_pressed = 2131231788;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231789;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231790;
    public static final int mtrl_switch_thumb_unchecked = 2131231791;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231792;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231793;
    public static final int mtrl_switch_track = 2131231794;
    public static final int mtrl_switch_track_decoration = 2131231795;
    public static final int mtrl_tabs_default_indicator = 2131231796;
    /**
     * Part of the same unbroken run, 2131231797 after 2131231796.
     */
    public static final int navigation_empty_icon = 2131231797;
    public static final int notification_action_background = 2131231798;
    public static final int notification_bg = 2131231799;
    public static final int notification_bg_low = 2131231800;
    public static final int notification_bg_low_normal = 2131231801;
    public static final int notification_bg_low_pressed = 2131231802;
    public static final int notification_bg_normal = 2131231803;
    public static final int notification_bg_normal_pressed = 2131231804;
    public static final int notification_icon_background = 2131231805;
    /**
     * The value 2131231806 is skipped: the field above is 2131231805 and this one is 2131231807.
     */
    public static final int notification_template_icon_bg = 2131231807;
    public static final int notification_template_icon_low_bg = 2131231808;
    public static final int notification_tile_bg = 2131231809;
    public static final int notify_panel_notification_icon_bg = 2131231810;
    /**
     * Starts at 2131231813, two values past 2131231810. The ot_ prefixed group runs through
     * 2131231840, counting its blank finals.
     */
    public static final int ot_back_arrow = 2131231813;
    public static final int ot_back_button_arrow = 2131231814;
    public static final int ot_back_tvarrow = 2131231815;
    public static final int ot_banner_round_bg = 2131231816;
    public static final int ot_filter_icon_search = 2131231817;
    public static final int ot_filter_list_grayed_out = 2131231818;
    public static final int ot_forward_arrow = 2131231819;
    public static final int ot_forward_tvarrow = 2131231820;
    public static final int ot_group_item_bg_style = 2131231821;
    public static final int ot_ic_close = 2131231822;
    public static final int ot_ic_close_dark = 2131231823;
    public static final int ot_ic_copy = 2131231824;
    public static final int ot_ic_filter_selected = 2131231825;
    public static final int ot_list_bullet = 2131231826;
    public static final int ot_notif_loading = 2131231827;
    /**
     * Blank final set in the static block to 2131231828, directly after 2131231827 above. Because
     * it is not a compile-time constant, code compiled elsewhere will see a change to it without
     * being recompiled.
     */
    public static final int ot_notif_tick;
    /**
     * Blank final, given 2131231829 in the static block.
     */
    public static final int ot_search_border;
    /**
     * Blank final, given 2131231830 in the static block. It falls just below the literal
     * 2131231831 on the next field.
     */
    public static final int ot_tab_button_bg;
    public static final int ot_tab_group_bg = 2131231831;
    public static final int ot_tv_close = 2131231832;
    /**
     * Blank final, given 2131231833 in the static block, between the literals 2131231832 and
     * 2131231834 around it. All six blank finals sit in their sorted slot, so the sequence has no
     * duplicates.
     */
    public static final int ot_tv_round_bg;
    public static final int ot_tv_round_bg_selected = 2131231834;
    public static final int ot_tv_scrollbar = 2131231835;
    public static final int ot_tv_tickmark = 2131231836;
    public static final int ot_tv_tickmark_white = 2131231837;
    public static final int ot_vendor_filter_bg = 2131231838;
    public static final int ot_vl_alphabet_button_bg = 2131231839;
    /**
     * Ends the prefixed run at 2131231840. The next field starts at 2131231844, so three values go
     * unused.
     */
    public static final int ottv_layout_bg = 2131231840;
    public static final int powered_by_ot = 2131231844;
    /**
     * Jumps from 2131231844 to 2131231916, then on to 2131231922 for the last two names.
     */
    public static final int test_level_drawable = 2131231916;
    public static final int tooltip_frame_dark = 2131231922;
    /**
     * The highest identifier in the class, 2131231923. A new name placed after it in value keeps
     * the ascending order.
     */
    public static final int tooltip_frame_light = 2131231923;

    static {
        // Runs once, when the class initializes. It gives each of the six blank finals its single
        // allowed value, and Java requires every blank static final to be assigned exactly once
        // here, or the class will not compile. Code that reads these fields during an
        // initialization cycle, before this block finishes, would see 0.
        ic_ag = 2131231222;
        ic_ot = 2131231504;
        ot_notif_tick = 2131231828;
        ot_search_border = 2131231829;
        ot_tab_button_bg = 2131231830;
        ot_tv_round_bg = 2131231833;
    }
}
