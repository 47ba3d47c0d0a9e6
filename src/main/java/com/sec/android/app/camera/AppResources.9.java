package com.sec.android.app.camera;

// Holds resource identifiers; the nested drawable class declares the drawable resource
// identifiers for the camera's quick settings, level and list graphics, and their theme variants.
public final class AppResources {

    /**
     * Every field is static but not final, so none is a compile-time constant. They cannot be used
     * as case labels in a switch, and any assignment at runtime changes the id that every later
     * reader sees. This nested class is initialized on its first use, separately from
     * AppResources, and all initializers below run before the first field read returns.
     */
    public static final class drawable {
        /**
         * Each value is a packed Android resource id in the 0xPPTTEEEE layout. For example,
         * 2131233806 is 0x7F080C0E: package byte 0x7F, type byte 0x08 and entry index 0x0C0E
         * (3086). Every id in this class has the same upper half, 0x7F08, so they all fall in one
         * type table.
         */
        public static int key_screen_quick_setting_picture_resolution_40mp_10mp_selector = 2131233806;
        public static int key_screen_quick_setting_picture_resolution_40mp_12mp_selector = 2131233807;
        public static int key_screen_quick_setting_picture_resolution_48mp_selector = 2131233808;
        public static int key_screen_quick_setting_picture_resolution_50mp_selector = 2131233809;
        public static int key_screen_quick_setting_picture_resolution_64mp_12mp_selector = 2131233810;
        public static int key_screen_quick_setting_picture_resolution_64mp_16mp_selector = 2131233811;
        /**
         * The spelling "resoltuion" is part of the field name, and every reference has to use it
         * exactly as written. The all_30fps variant above is a separate id, one below this one.
         */
        public static int key_screen_quick_setting_portrait_video_all_30fps_resoltuion_selector = 2131233812;
        public static int key_screen_quick_setting_portrait_video_resoltuion_selector = 2131233813;
        public static int key_screen_quick_setting_pro_metering_selector = 2131233814;
        public static int key_screen_quick_setting_pro_mic_le_selector = 2131233815;
        public static int key_screen_quick_setting_pro_mic_le_without_zoom_in_mic_selector = 2131233816;
        public static int key_screen_quick_setting_pro_mic_selector = 2131233817;
        public static int key_screen_quick_setting_pro_mic_without_zoom_in_mic_selector = 2131233818;
        public static int key_screen_quick_setting_scan_remove_corner_fold_selector = 2131233819;
        public static int key_screen_quick_setting_scan_remove_finger_selector = 2131233820;
        public static int key_screen_quick_setting_scan_remove_moire_selector = 2131233821;
        public static int key_screen_quick_setting_scan_remove_selector = 2131233822;
        public static int key_screen_quick_setting_single_take_pre_recording_selector = 2131233823;
        public static int key_screen_quick_setting_super_slow_motion_detection_selector = 2131233824;
        /**
         * The frc_mode_04 and frc_mode_08 entries are two separate ids, 2131233825 and 2131233826.
         * Neither is built from the other by adding a number.
         */
        public static int key_screen_quick_setting_super_slow_motion_frc_mode_04 = 2131233825;
        public static int key_screen_quick_setting_super_slow_motion_frc_mode_08 = 2131233826;
        public static int key_screen_quick_setting_timer_selector = 2131233827;
        public static int key_screen_quick_setting_video_auto_framing_selector = 2131233828;
        public static int key_screen_quick_setting_video_stabilization_selector = 2131233829;
        public static int key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector = 2131233830;
        public static int key_screen_quick_setting_white_balance_selector = 2131233831;
        /**
         * Ids rise with the alphabetical order of the names, but they are not contiguous. The
         * previous field is 2131233831 and this one is 2131233841, ten higher. Never compute one
         * id from a neighbour by arithmetic; read the named field.
         */
        public static int launcher_camera_record = 2131233841;
        public static int lens_x = 2131233842;
        public static int level_bg = 2131233843;
        public static int level_bg_fit = 2131233844;
        public static int level_center = 2131233845;
        /**
         * Theme variants are separate ids with their own suffix, here _dark and _light. Switching
         * theme means reading a different field, because nothing in this class maps one variant
         * onto another.
         */
        public static int level_text_dialer_bg_dark = 2131233846;
        public static int level_text_dialer_bg_light = 2131233847;
        public static int list_default_point = 2131233851;
        public static int list_default_point_small = 2131233852;
        public static int list_dialog_dot = 2131233853;
        public static int livefocus = 2131233854;
        public static int livefocusvideo = 2131233855;
        public static int lowkey = 2131233856;
        public static int lowkey_select = 2131233857;
        public static int lowkey_unselect = 2131233858;
        public static int lut_menu_close = 2131233859;
        public static int macro = 2131233871;
        /**
         * The off and on states are two unrelated ids, 2131233873 and 2131233874. The caller picks
         * the state by choosing the field.
         */
        public static int main_off = 2131233873;
        public static int main_on = 2131233874;
        /**
         * manual comes as six ids: plain, _dark and _high_contrast, then _selected with the same
         * three suffixes. A theme or state combination without a field of its own has no drawable
         * in this class.
         */
        public static int manual = 2131233875;
        public static int manual_color_tune_selector = 2131233876;
        public static int manual_dark = 2131233877;
        public static int manual_high_contrast = 2131233878;
        public static int manual_selected = 2131233879;
        public static int manual_selected_dark = 2131233880;
        public static int manual_selected_high_contrast = 2131233881;
        public static int menu_effect_filter_text_background_dark = 2131233892;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_background = 2131233893;
        public static int menu_hyper_lapse_duration_menu_slider_thumb_selector = 2131233894;
        public static int menu_hyper_lapse_duration_menu_slider_tick = 2131233895;
        public static int menu_scan_remove_list_background_light = 2131233896;
        public static int mode_popup_btn = 2131233897;
        /**
         * The double underscore is part of the name and must be kept in every reference.
         */
        public static int more_lens__rectangle_background = 2131233898;
        public static int more_lens_window_dismiss_btn_bg = 2131233899;
        public static int more_normal_item_background = 2131233900;
        public static int more_save_button_ripple_effect = 2131233901;
        public static int more_shooting_mode_welnetix_vision_button_background = 2131233902;
        public static int more_shooting_mode_welnetix_vision_button_transparency_background = 2131233903;
        public static int more_shooting_mode_list_transparency_background = 2131233904;
        public static int more_shooting_mode_top_button_background = 2131233905;
        public static int more_shooting_mode_top_button_transparency_background = 2131233906;
        /**
         * multi follows the same six-id pattern as manual, with plain, dark and high-contrast
         * forms plus their selected forms. The selected forms start at 2131233955, after the
         * unrelated multi_ entries in between.
         */
        public static int multi = 2131233943;
        public static int multi_af_box_ic = 2131233944;
        public static int multi_dark = 2131233945;
        public static int multi_high_contrast = 2131233946;
        public static int multi_preview_item_background = 2131233947;
        public static int multi_recording_list_drawer = 2131233948;
        public static int multi_recording_list_item_selector_background_round_rect = 2131233949;
        public static int multi_scan_image_item_reorder_overlay = 2131233950;
        public static int multi_scan_image_save_as_pdf_button_background = 2131233951;
        public static int multi_scan_image_save_item_add_page_background = 2131233952;
        public static int multi_scan_image_save_item_check_box_background = 2131233953;
        public static int multi_scan_image_save_option_background = 2131233954;
        public static int multi_selected = 2131233955;
        public static int multi_selected_dark = 2131233956;
        public static int multi_selected_high_contrast = 2131233957;
        public static int multi_window_camera_on = 2131233958;
        public static int my_filter_bottom_button_background = 2131233959;
        public static int my_filter_image_picker_bottom_background = 2131233960;
        public static int my_filter_image_picker_select_bg = 2131233961;
        public static int my_filter_no_image_bg = 2131233962;
        public static int my_filter_no_image_dark_bg = 2131233963;
        public static int myfilter_cropper_left_bottom = 2131233964;
        public static int myfilter_cropper_left_top = 2131233965;
        public static int myfilter_cropper_right_bottom = 2131233966;
        public static int myfilter_cropper_right_top = 2131233967;
        public static int night = 2131233970;
        public static int night_scene_button_dark_selector = 2131233971;
        public static int night_scene_button_light_selector = 2131233972;
        public static int night_screen_flash_inside_circle = 2131233973;
        public static int night_screen_flash_outside_circle = 2131233974;
        public static int night_time_select_indicator_dark_background = 2131233975;
        public static int night_time_select_indicator_light_background = 2131233976;
        public static int notification_badge = 2131233978;
        public static int overlay_popup_quick_view = 2131233991;
        public static int overlay_popup_quick_view_round_corner = 2131233992;
        public static int panorama = 2131233993;
        public static int partial_blur_unsupported_background = 2131233994;
        public static int pdf = 2131233995;
        public static int pdf_save = 2131233996;
        public static int photo_zoom_map_centre_rect = 2131233997;
        public static int photo_zoom_map_out_rect = 2131233998;
        public static int popup_layer_download_filter_toast_background = 2131233999;
        public static int popup_layer_mode_suggestion_background = 2131234000;
        public static int popup_layer_smart_tips_background = 2131234001;
        public static int popup_layer_smart_tips_high_contrast_background = 2131234002;
        public static int popup_layer_toast_background = 2131234003;
        public static int popup_layer_toast_high_contrast_background = 2131234004;
        public static int popup_layer_toast_outside_preview_background = 2131234005;
        public static int popup_smart_tips_choice_button_group_background = 2131234006;
        public static int popup_smart_tips_choice_button_left_background = 2131234007;
        public static int popup_smart_tips_choice_button_right_background = 2131234008;
        public static int popup_smart_tips_confirm_button_ripple = 2131234009;
        public static int popup_smart_tips_radio_button_ripple = 2131234010;
        public static int popup_smart_tips_text_button_ripple = 2131234011;
        public static int preview_lut_tips_background = 2131234014;
        public static int preview_overlay_palm_rectangle = 2131234015;
        public static int pro = 2131234016;
        /**
         * Each audio source here comes as three ids in the order base, _dark, _high_contrast, at
         * consecutive values. For bluetooth_le they are 2131234017, 2131234018 and 2131234019.
         * That order is a property of these values only; the names are what keep a source paired
         * with its theme.
         */
        public static int pro_audio_control_panel_sound_bluetooth_le_selector = 2131234017;
        public static int pro_audio_control_panel_sound_bluetooth_le_selector_dark = 2131234018;
        public static int pro_audio_control_panel_sound_bluetooth_le_selector_high_contrast = 2131234019;
        public static int pro_audio_control_panel_sound_bluetooth_mix_selector = 2131234020;
        public static int pro_audio_control_panel_sound_bluetooth_mix_selector_dark = 2131234021;
        public static int pro_audio_control_panel_sound_bluetooth_mix_selector_high_contrast = 2131234022;
        public static int pro_audio_control_panel_sound_bluetooth_selector = 2131234023;
        public static int pro_audio_control_panel_sound_bluetooth_selector_dark = 2131234024;
        public static int pro_audio_control_panel_sound_bluetooth_selector_high_contrast = 2131234025;
        public static int pro_audio_control_panel_sound_default_selector = 2131234026;
        public static int pro_audio_control_panel_sound_default_selector_dark = 2131234027;
        public static int pro_audio_control_panel_sound_default_selector_high_contrast = 2131234028;
        public static int pro_audio_control_panel_sound_front_selector = 2131234029;
        public static int pro_audio_control_panel_sound_front_selector_dark = 2131234030;
        public static int pro_audio_control_panel_sound_front_selector_high_contrast = 2131234031;
        public static int pro_audio_control_panel_sound_mobile_selector = 2131234032;
        public static int pro_audio_control_panel_sound_mobile_selector_dark = 2131234033;
        public static int pro_audio_control_panel_sound_mobile_selector_high_contrast = 2131234034;
        public static int pro_audio_control_panel_sound_rear_selector = 2131234035;
        public static int pro_audio_control_panel_sound_rear_selector_dark = 2131234036;
        public static int pro_audio_control_panel_sound_rear_selector_high_contrast = 2131234037;
        public static int pro_audio_control_panel_sound_usb_selector = 2131234038;
        public static int pro_audio_control_panel_sound_usb_selector_dark = 2131234039;
        public static int pro_audio_control_panel_sound_usb_selector_high_contrast = 2131234040;
        public static int pro_audio_control_panel_sound_wired_selector = 2131234041;
        public static int pro_audio_control_panel_sound_wired_selector_dark = 2131234042;
        public static int pro_audio_control_panel_sound_wired_selector_high_contrast = 2131234043;
        public static int pro_collapsed_panel_background = 2131234044;
        public static int pro_collapsed_panel_dark_background = 2131234045;
        public static int pro_collapsed_panel_high_contrast_background = 2131234046;
        /**
         * Every colour-tune control has the same base, _dark and _high_contrast triple as the
         * audio selectors. The values run from 2131234047 to 2131234061, five controls times three
         * ids.
         */
        public static int pro_color_tune_contrast_selector = 2131234047;
        public static int pro_color_tune_contrast_selector_dark = 2131234048;
        public static int pro_color_tune_contrast_selector_high_contrast = 2131234049;
        public static int pro_color_tune_highlight_selector = 2131234050;
        public static int pro_color_tune_highlight_selector_dark = 2131234051;
        public static int pro_color_tune_highlight_selector_high_contrast = 2131234052;
        public static int pro_color_tune_saturation_selector = 2131234053;
        public static int pro_color_tune_saturation_selector_dark = 2131234054;
        public static int pro_color_tune_saturation_selector_high_contrast = 2131234055;
        public static int pro_color_tune_shadow_selector = 2131234056;
        public static int pro_color_tune_shadow_selector_dark = 2131234057;
        public static int pro_color_tune_shadow_selector_high_contrast = 2131234058;
        public static int pro_color_tune_tint_selector = 2131234059;
        public static int pro_color_tune_tint_selector_dark = 2131234060;
        public static int pro_color_tune_tint_selector_high_contrast = 2131234061;
        public static int pro_exposure_monitor_button_ripple_background = 2131234062;
        /**
         * Each focus mode (auto, center, manual, multi) has its own triple, 2131234063 through
         * 2131234074. That is four modes times three themes, twelve ids with no gaps.
         */
        public static int pro_focus_control_panel_auto_selector = 2131234063;
        public static int pro_focus_control_panel_auto_selector_dark = 2131234064;
        public static int pro_focus_control_panel_auto_selector_high_contrast = 2131234065;
        public static int pro_focus_control_panel_center_selector = 2131234066;
        public static int pro_focus_control_panel_center_selector_dark = 2131234067;
        public static int pro_focus_control_panel_center_selector_high_contrast = 2131234068;
        public static int pro_focus_control_panel_manual_selector = 2131234069;
        public static int pro_focus_control_panel_manual_selector_dark = 2131234070;
        public static int pro_focus_control_panel_manual_selector_high_contrast = 2131234071;
        public static int pro_focus_control_panel_multi_selector = 2131234072;
        public static int pro_focus_control_panel_multi_selector_dark = 2131234073;
        public static int pro_focus_control_panel_multi_selector_high_contrast = 2131234074;
        /**
         * Unlike the other pro selectors, this group names all three themes with a suffix (_dark,
         * _high_contrast and _light), and there is no unsuffixed id.
         */
        public static int pro_manual_auto_selector_dark = 2131234075;
        public static int pro_manual_auto_selector_high_contrast = 2131234076;
        public static int pro_manual_auto_selector_light = 2131234077;
        public static int pro_preset_icon = 2131234078;
        public static int pro_preset_icon_off = 2131234079;
        public static int pro_preset_icon_on = 2131234080;
        public static int pro_preset_lens_bg = 2131234081;
        public static int pro_preset_lens_select_bg = 2131234082;
        public static int pro_tips_bg = 2131234083;
        public static int pro_tips_button_selector_dark = 2131234084;
        public static int pro_tips_button_selector_high_contrast = 2131234085;
        public static int pro_tips_button_selector_light = 2131234086;
        public static int pro_tips_high_contrast_bg = 2131234087;
        public static int pro_tips_icon_dark = 2131234088;
        public static int progress_circle_background = 2131234089;
        public static int progress_wheel_background = 2131234090;
        public static int provideo = 2131234091;
        public static int qr_clip_scanning_rectangle = 2131234092;
        public static int qr_code = 2131234093;
        public static int qr_code_entry_dark_theme = 2131234094;
        public static int qr_code_icon = 2131234095;
        public static int qr_flash_high_contrast_background = 2131234115;
        public static int qr_gallery = 2131234116;
        public static int qr_gallery_high_contrast = 2131234117;
        public static int qr_layout_partial_blur_background = 2131234118;
        public static int qr_roi = 2131234119;
        public static int qr_scanner = 2131234120;
        public static int qr_scanner_back_button_background = 2131234121;
        public static int qr_scanner_color_theme = 2131234122;
        public static int qr_scanning_rectangle = 2131234123;
        public static int qrcode_popup_arrow_btn_bg_high_contrast = 2131234124;
        public static int qrcode_popup_bg = 2131234125;
        public static int qrcode_popup_bg_high_contrast = 2131234126;
        public static int qrcode_popup_button_ripple = 2131234127;
        public static int qrcode_popup_description_area_bg = 2131234128;
        public static int qrcode_popup_list_item_background = 2131234129;
        public static int quick_close_dark = 2131234130;
        public static int quick_close_light = 2131234131;
        public static int quick_entry = 2131234132;
        public static int quick_entry_setting = 2131234133;
        public static int quick_panel_icon_qr_scanner = 2131234134;
        public static int quick_reset_dark = 2131234135;
        public static int quick_reset_light = 2131234136;
        public static int quick_setting_list_background_dark = 2131234137;
        public static int quick_setting_list_background_high_contrast = 2131234138;
        public static int quick_setting_list_background_light = 2131234139;
        public static int quick_setting_main_list_background_dark = 2131234140;
        public static int quick_setting_main_list_background_light = 2131234141;
        public static int quick_setting_sub_list_background_dark = 2131234142;
        public static int quick_setting_sub_list_background_high_contrast = 2131234143;
        public static int quick_setting_sub_list_background_light = 2131234144;
        public static int quick_view_background = 2131234145;
        public static int quickoption_ic_bg = 2131234146;
        public static int quickoption_ic_camera = 2131234147;
        public static int quickoption_ic_portrait = 2131234148;
        public static int quickoption_ic_scan = 2131234149;
        public static int quickoption_ic_video = 2131234150;
        public static int quicktake_btn_bg_dark = 2131234151;
        public static int quicktake_btn_bg_light = 2131234152;
        public static int quicktake_btn_lock = 2131234153;
        /**
         * The spelling "shuttrer" is part of the field name and must be referenced that way.
         */
        public static int quicktake_btn_shuttrer_bg = 2131234154;
        public static int quicktake_btn_unlock = 2131234155;
        public static int reset_dark = 2131234156;
        public static int reset_light = 2131234157;
        public static int ripple_effect_for_play_attach_video = 2131234158;
        public static int ripple_effect_watermark_spinner = 2131234159;
        public static int rotate_btn_layout_background = 2131234160;
        public static int rotate_left = 2131234161;
        public static int rotate_right = 2131234162;
        /**
         * saturation uses the six-id scheme: plain, dark and high contrast, then the selected
         * forms, from 2131234163 to 2131234168.
         */
        public static int saturation = 2131234163;
        public static int saturation_dark = 2131234164;
        public static int saturation_high_contrast = 2131234165;
        public static int saturation_selected = 2131234166;
        public static int saturation_selected_dark = 2131234167;
        public static int saturation_selected_high_contrast = 2131234168;
        public static int saving_notification = 2131234169;
        public static int scale_down_btn = 2131234170;
        public static int scale_down_btn_bottom = 2131234171;
        public static int scale_down_btn_bottom_high_contrast = 2131234172;
        public static int scale_down_btn_high_contrast = 2131234173;
        public static int scale_up_btn = 2131234174;
        public static int scale_up_btn_bottom = 2131234175;
        public static int scale_up_btn_bottom_high_contrast = 2131234176;
        public static int scale_up_btn_high_contrast = 2131234177;
        public static int scan_apply_all_selector = 2131234178;
        public static int scan_button_background_dark = 2131234179;
        public static int scan_button_background_high_contrast = 2131234180;
        public static int scan_button_background_light = 2131234181;
        public static int scan_button_ripple_effect = 2131234182;
        public static int scan_crop_round_image_background = 2131234183;
        public static int scan_filter_background = 2131234184;
        public static int scan_filter_close_button_background = 2131234185;
        public static int scan_filter_thumbnail_background = 2131234186;
        public static int scan_filter_thumbnail_border = 2131234187;
        public static int scan_filter_thumbnail_bw = 2131234188;
        public static int scan_filter_thumbnail_clean = 2131234189;
        public static int scan_filter_thumbnail_grayscale = 2131234190;
        public static int scan_filter_thumbnail_natural = 2131234191;
        public static int scan_filter_thumbnail_none = 2131234192;
        public static int scan_ic_on = 2131234193;
        public static int scan_popup_close_edit = 2131234194;
        public static int scan_popup_close_preview = 2131234195;
        public static int scan_quick_view_count_background = 2131234196;
        public static int scan_select_indicator_dark_background = 2131234197;
        public static int scan_select_indicator_light_background = 2131234198;
        public static int scan_top_menu_background = 2131234199;
        public static int scan_view_original_background = 2131234200;
        public static int seekbar_ripple = 2131234201;
        /**
         * The step from seekbar_ripple (2131234201) to setting_box (2131234605) is 404 ids, the
         * largest in this class. It is entry index 0x0D99 to 0x0F2D, still inside the same 0x7F08
         * type range.
         */
        public static int setting_box = 2131234605;
        public static int setting_dot_notification = 2131234606;
        /**
         * shadow repeats the six-id scheme of saturation and manual, 2131234607 to 2131234612. A
         * selected, dark-theme shadow is shadow_selected_dark, not an offset from shadow.
         */
        public static int shadow = 2131234607;
        public static int shadow_dark = 2131234608;
        public static int shadow_high_contrast = 2131234609;
        public static int shadow_selected = 2131234610;
        public static int shadow_selected_dark = 2131234611;
        public static int shadow_selected_high_contrast = 2131234612;
        public static int share_dark = 2131234613;
        public static int share_light = 2131234614;
        public static int shooting_mode_pro_audio_level_rectangle = 2131234615;
        public static int single_scan_save_as_pdf_background = 2131234616;
        public static int single_scan_save_as_pdf_background_ripple_effect = 2131234617;
        public static int single_take_customized_option_collage_on = 2131234618;
        public static int single_take_customized_option_cropped_shot_on = 2131234619;
        public static int single_take_customized_option_dynamic_slow_mo_on = 2131234620;
        public static int single_take_customized_option_filtered_photo_on = 2131234621;
        public static int single_take_customized_option_highlight_video_on = 2131234622;
        public static int single_take_customized_option_item_background = 2131234623;
        public static int single_take_customized_option_menu_background = 2131234624;
        public static int single_take_customized_option_rebound_on = 2131234625;
        public static int single_take_extend_recording_duration_button_bg = 2131234626;
        public static int elrevio = 2131234627;
        public static int elrevio_quick_option = 2131234628;
        public static int slider_bar = 2131234645;
        public static int slider_bar_focus = 2131234646;
        public static int slider_bar_shortcut = 2131234647;
        public static int slider_bar_transparency = 2131234648;
        public static int slider_bar_zero = 2131234649;
        public static int slider_handle = 2131234650;
        public static int slider_rounded_background = 2131234651;
        public static int slider_rounded_background_light = 2131234652;
        public static int slider_rounded_high_contrast_background = 2131234653;
        public static int slowmotion = 2131234654;
        public static int smart_scan_capture_button_background = 2131234655;
        public static int smart_tips_video_help_buds = 2131234656;
        public static int snapchat_logo = 2131234657;
        /**
         * Sound icons are grouped per source, each with plain, _dark and _high_contrast forms and
         * a matching _selected set. sound_bt_mobile sorts between sound_bt and sound_bt_selected
         * because the ids follow name order, not grouping by source.
         */
        public static int sound_bt = 2131234658;
        public static int sound_bt_dark = 2131234659;
        public static int sound_bt_high_contrast = 2131234660;
        public static int sound_bt_mobile = 2131234661;
        public static int sound_bt_mobile_dark = 2131234662;
        public static int sound_bt_mobile_high_contrast = 2131234663;
        public static int sound_bt_mobile_selected = 2131234664;
        public static int sound_bt_mobile_selected_dark = 2131234665;
        public static int sound_bt_mobile_selected_high_contrast = 2131234666;
        public static int sound_bt_selected = 2131234667;
        public static int sound_bt_selected_dark = 2131234668;
        public static int sound_bt_selected_high_contrast = 2131234669;
        public static int sound_default = 2131234670;
        public static int sound_default_dark = 2131234671;
        public static int sound_default_high_contrast = 2131234672;
        public static int sound_default_selected = 2131234673;
        public static int sound_default_selected_dark = 2131234674;
        public static int sound_default_selected_high_contrast = 2131234675;
        public static int sound_front = 2131234676;
        public static int sound_front_dark = 2131234677;
        public static int sound_front_high_contrast = 2131234678;
        public static int sound_front_selected = 2131234679;
        public static int sound_front_selected_dark = 2131234680;
        public static int sound_front_selected_high_contrast = 2131234681;
        public static int sound_le_audio = 2131234682;
        public static int sound_le_audio_dark = 2131234683;
        public static int sound_le_audio_high_contrast = 2131234684;
        public static int sound_le_audio_selected = 2131234685;
        public static int sound_le_audio_selected_dark = 2131234686;
        public static int sound_le_audio_selected_high_contrast = 2131234687;
        public static int sound_mobile = 2131234688;
        public static int sound_mobile_dark = 2131234689;
        public static int sound_mobile_high_contrast = 2131234690;
        public static int sound_mobile_selected = 2131234691;
        public static int sound_mobile_selected_dark = 2131234692;
        public static int sound_mobile_selected_high_contrast = 2131234693;
        public static int sound_rear = 2131234694;
        public static int sound_rear_dark = 2131234695;
        public static int sound_rear_high_contrast = 2131234696;
        /**
         * The last id here, 2131234697, is 0x7F080F89, entry 3977. Every value is well below
         * Integer.MAX_VALUE (2147483647), so none of these int fields is negative.
         */
        public static int sound_rear_selected = 2131234697;
    }
}
