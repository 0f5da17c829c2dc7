/*
 * Holds int constants for named drawables, and every value here has the upper half 0x7f08. The
 * fields come in two kinds. Those given a value where they are declared are compile-time
 * constants, so the Java compiler copies the number into any code that uses them. The others are
 * blank finals that get their value only in the static block, so reading one first loads and
 * initializes this class. No method reads or checks these values. The static block always runs
 * before any blank final can be read, because the JVM initializes the class first.
 */
package app.resources;

/**
 * Contains integer ID constants to refer to drawable resources.
 */
public final class DrawableIds {

    /**
     * Blank final with no value here; the static block sets it to 0x7f080008. That makes it not a
     * constant expression, so it cannot be a switch case label or an annotation element value,
     * unlike the field that follows.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Set inline, so it is a compile-time constant: code compiled against it stores 0x7f080009
     * directly and keeps that number until it is recompiled, even if this line changes.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080009;
    /**
     * This field and the two check entries after it are blank finals set to 0x7f08000a, 0x7f08000b
     * and 0x7f08000c. They fill the gap between the inline values 0x7f080009 and 0x7f08000d.
     */
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * The inline pairs here and for radio and switch below take consecutive values:
     * 0x7f08000d–0x0e, then 0x7f080013 through 0x7f080016.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;
    /**
     * The three cab background entries are blank finals covering 0x7f080017 to 0x7f080019. The
     * inline 0x7f08001a on the control background then continues the sequence with no gap.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 0x7f08001a;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;
    public static final int abc_ic_clear_material = 0x7f08001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 0x7f080021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 0x7f080024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 0x7f080028;
    public static final int abc_ic_star_black_16dp = 0x7f080029;
    public static final int abc_ic_star_black_36dp = 0x7f08002a;
    public static final int abc_ic_star_black_48dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002d;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002e;
    public static final int abc_ic_voice_search_api_material = 0x7f08002f;
    public static final int abc_item_background_holo_dark = 0x7f080030;
    public static final int abc_item_background_holo_light = 0x7f080031;
    public static final int abc_list_divider_material = 0x7f080032;
    /**
     * The only blank final among the list drawables; its value 0x7f080033 sits between the divider
     * at 0x32 and the focused entry at 0x34.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 0x7f080034;
    public static final int abc_list_longpressed_holo = 0x7f080035;
    public static final int abc_list_pressed_holo_dark = 0x7f080036;
    public static final int abc_list_pressed_holo_light = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080038;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08003a;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003b;
    public static final int abc_list_selector_holo_dark = 0x7f08003c;
    public static final int abc_list_selector_holo_light = 0x7f08003d;
    /**
     * Five blank finals in a row, set to 0x7f08003e through 0x7f080042 in the static block; the
     * scrubber constants after them resume inline at 0x7f080043.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080044;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080045;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080046;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080047;
    /**
     * From here to abc_textfield_search_material, every field except abc_tab_indicator_mtrl_alpha
     * (0x7f080050) is a blank final. Together they cover 0x7f080048 through 0x7f08005c with no
     * value repeated.
     */
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080050;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * Last abc value, 0x7f08005d. The btn group starts at 0x7f080061, so no field here uses low
     * parts 0x5e to 0x60.
     */
    public static final int abc_vector_test = 0x7f08005d;
    /**
     * The checkbox and radio constants are all inline and consecutive, 0x7f080061 through
     * 0x7f080068.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080061;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080062;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080063;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080064;
    public static final int btn_radio_off_mtrl = 0x7f080065;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080066;
    public static final int btn_radio_on_mtrl = 0x7f080067;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080068;
    /**
     * Jumps to 0x7f0800bf; the notification and notify constants then run consecutively up to
     * 0x7f0800ca.
     */
    public static final int notification_action_background = 0x7f0800bf;
    public static final int notification_bg = 0x7f0800c0;
    public static final int notification_bg_low = 0x7f0800c1;
    public static final int notification_bg_low_normal = 0x7f0800c2;
    public static final int notification_bg_low_pressed = 0x7f0800c3;
    public static final int notification_bg_normal = 0x7f0800c4;
    public static final int notification_bg_normal_pressed = 0x7f0800c5;
    public static final int notification_icon_background = 0x7f0800c6;
    public static final int notification_template_icon_bg = 0x7f0800c7;
    public static final int notification_template_icon_low_bg = 0x7f0800c8;
    public static final int notification_tile_bg = 0x7f0800c9;
    public static final int notify_panel_notification_icon_bg = 0x7f0800ca;
    /**
     * Highest values in the class, 0x7f0800d2 and 0x7f0800d3. Code that compares these ints cannot
     * tell apart two names that share a value, so a new field needs a number not already listed.
     */
    public static final int tooltip_frame_dark = 0x7f0800d2;
    public static final int tooltip_frame_light = 0x7f0800d3;

    static {
        // Runs once, when the class is first initialized, and assigns each blank final exactly
        // once. Java requires this for a static final without an initializer: leaving one out or
        // assigning it twice fails compilation.
        abc_ab_share_pack_mtrl_alpha = 0x7f080008;
        abc_btn_borderless_material = 0x7f08000a;
        abc_btn_check_material = 0x7f08000b;
        abc_btn_check_material_anim = 0x7f08000c;
        abc_btn_colored_material = 0x7f08000f;
        abc_btn_default_mtrl_shape = 0x7f080010;
        abc_btn_radio_material = 0x7f080011;
        abc_btn_radio_material_anim = 0x7f080012;
        abc_cab_background_internal_bg = 0x7f080017;
        abc_cab_background_top_material = 0x7f080018;
        abc_cab_background_top_mtrl_alpha = 0x7f080019;
        abc_dialog_material_background = 0x7f08001b;
        abc_edit_text_material = 0x7f08001c;
        abc_ic_ab_back_material = 0x7f08001d;
        abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;
        abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;
        abc_ic_menu_cut_mtrl_alpha = 0x7f080023;
        abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;
        abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;
        abc_ic_menu_share_mtrl_alpha = 0x7f080027;
        abc_list_divider_mtrl_alpha = 0x7f080033;
        abc_menu_hardkey_panel_mtrl_mult = 0x7f08003e;
        abc_popup_background_mtrl_mult = 0x7f08003f;
        abc_ratingbar_indicator_material = 0x7f080040;
        abc_ratingbar_material = 0x7f080041;
        abc_ratingbar_small_material = 0x7f080042;
        abc_seekbar_thumb_material = 0x7f080048;
        abc_seekbar_tick_mark_material = 0x7f080049;
        abc_seekbar_track_material = 0x7f08004a;
        abc_spinner_mtrl_am_alpha = 0x7f08004b;
        abc_spinner_textfield_background_material = 0x7f08004c;
        abc_switch_thumb_material = 0x7f08004d;
        abc_switch_track_mtrl_alpha = 0x7f08004e;
        abc_tab_indicator_material = 0x7f08004f;
        abc_text_cursor_material = 0x7f080051;
        abc_text_select_handle_left_mtrl_dark = 0x7f080052;
        abc_text_select_handle_left_mtrl_light = 0x7f080053;
        abc_text_select_handle_middle_mtrl_dark = 0x7f080054;
        abc_text_select_handle_middle_mtrl_light = 0x7f080055;
        abc_text_select_handle_right_mtrl_dark = 0x7f080056;
        abc_text_select_handle_right_mtrl_light = 0x7f080057;
        abc_textfield_activated_mtrl_alpha = 0x7f080058;
        abc_textfield_default_mtrl_alpha = 0x7f080059;
        abc_textfield_search_activated_mtrl_alpha = 0x7f08005a;
        abc_textfield_search_default_mtrl_alpha = 0x7f08005b;
        abc_textfield_search_material = 0x7f08005c;
    }
}
