package com.sec.android.app.camera;

/**
 * Holder for integer resource identifiers grouped in nested classes. It is final and declares no
 * members of its own besides the nested class, so it acts only as a namespace.
 */
public final class AppResources
{
    
    /**
     * String resource identifiers. Each field is a public static int without final, so none is a
     * compile-time constant. Callers read the current value at run time, and no field can be used
     * as a switch case label. Any code in the program can also assign a new value to a field,
     * which would change what every later reader sees.
     */
    public final static class string
    {
        /**
         * This block ascends from 2131953931 at tts_focus_locked to 2131954151 at zoom_tts. The
         * toast and remaining tts fields declared after it hold lower values, so declaration order
         * is not value order. Code that assumes the numbers follow name order or position in this
         * class would pick the wrong entry.
         */
        public static int tts_focus_locked = 2131953931;
        public static int tts_front_camera = 2131953932;
        public static int tts_handler = 2131953933;
        public static int tts_hyperlaplse_duration_unlimited = 2131953934;
        public static int tts_information = 2131953935;
        public static int tts_off = 2131953936;
        public static int tts_on = 2131953937;
        public static int tts_preview_stabilized = 2131953938;
        public static int tts_pro_button_selected = 2131953939;
        public static int tts_qr_detected = 2131953940;
        public static int tts_qr_flashlight = 2131953941;
        public static int tts_qr_open_gallery = 2131953942;
        public static int tts_qr_scanner = 2131953943;
        public static int tts_rear_camera = 2131953944;
        /**
         * Elapsed-time speech is split into one field per combination of hour, minute and second
         * counts, each being one, n, or left out. For example, a time of one hour and one minute
         * uses tts_recording_elapsed_time_one_hour_one_minute rather than a general pattern.
         * Adding a combination means adding a field here and choosing it by those counts.
         */
        public static int tts_recording_elapsed_time_n_hours_n_minutes = 2131953945;
        public static int tts_recording_elapsed_time_n_hours_n_minutes_n_seconds = 2131953946;
        public static int tts_recording_elapsed_time_n_hours_n_minutes_one_second = 2131953947;
        public static int tts_recording_elapsed_time_n_hours_n_seconds = 2131953948;
        public static int tts_recording_elapsed_time_n_hours_one_minute_n_seconds = 2131953949;
        public static int tts_recording_elapsed_time_n_minutes_n_seconds = 2131953950;
        public static int tts_recording_elapsed_time_one_hour_n_minutes_n_seconds = 2131953951;
        public static int tts_recording_elapsed_time_one_hour_one_minute = 2131953952;
        public static int tts_recording_elapsed_time_one_hour_one_minute_one_second = 2131953953;
        public static int tts_recording_elapsed_time_one_hour_one_second = 2131953954;
        public static int tts_recording_elapsed_time_one_minute_one_second = 2131953955;
        /**
         * Separate entry for a zero elapsed time, apart from the one and n combinations above.
         */
        public static int tts_recording_elapsed_time_zero_seconds = 2131953956;
        public static int tts_recording_max_time = 2131953957;
        public static int tts_recording_time = 2131953958;
        public static int tts_selected = 2131953959;
        public static int tts_single_take_customized_option_button = 2131953960;
        public static int tts_single_take_shutter = 2131953961;
        public static int tts_single_take_stop = 2131953962;
        public static int tts_swipe_shutter_button_to_animation = 2131953963;
        public static int turn_off = 2131953964;
        public static int turn_off_dark_screen_dialog_message = 2131953965;
        public static int turn_off_dark_screen_dialog_title = 2131953966;
        public static int turn_on = 2131953967;
        public static int turnoff_btn = 2131953968;
        public static int turnon_btn = 2131953969;
        public static int txt_create_own_filter = 2131953970;
        public static int txt_more_about_intelligent_feature = 2131953971;
        public static int uhd_60fps_videos = 2131953972;
        public static int ultra_wide_lens = 2131953973;
        public static int ultra_wide_zoom = 2131953974;
        public static int unable_to_check_for_updates = 2131953975;
        public static int unable_to_record_video_due_to_not_enough_space = 2131953976;
        public static int unknown_error_callback_msg = 2131953977;
        public static int unlock = 2131953978;
        public static int unlock_tablet = 2131953979;
        /**
         * Values are not contiguous. unlock_tablet is 2131953979 and update is 2131953981, so
         * adding 1 to one identifier to reach the next can land on a number no field here holds.
         * Further gaps fall between using_data_warning_dialog_button_deny (2131953995) and
         * value_motion_photo_sound_timing_when_picture_is_taken (2131953998). There are also gaps
         * before tracking_af_summary (2131953925) and tts_close (2131953927).
         */
        public static int update = 2131953981;
        public static int usb_storage_full = 2131953982;
        public static int usb_storage_location_change_message = 2131953983;
        public static int usb_storage_location_change_title = 2131953984;
        public static int use_custom_album_text = 2131953985;
        public static int user_consent_button = 2131953986;
        public static int user_consent_fun_more_gdpr = 2131953987;
        public static int user_consent_fun_more_non_gdpr = 2131953988;
        public static int user_consent_message = 2131953989;
        public static int user_consent_policy = 2131953990;
        public static int user_consent_terms = 2131953991;
        public static int using_data_warning_dialog = 2131953992;
        public static int using_data_warning_dialog_body = 2131953993;
        public static int using_data_warning_dialog_button_allow = 2131953994;
        public static int using_data_warning_dialog_button_deny = 2131953995;
        public static int value_motion_photo_sound_timing_when_picture_is_taken = 2131953998;
        public static int value_motion_photo_sound_timing_when_recording_finishes = 2131953999;
        public static int value_motion_photo_sound_type_camera_shutter = 2131954000;
        public static int value_motion_photo_sound_type_recording_finished = 2131954001;
        public static int version_name = 2131954002;
        public static int video_auto_fps = 2131954003;
        public static int video_auto_fps_30 = 2131954004;
        public static int video_auto_fps_30_and_60 = 2131954005;
        public static int video_auto_fps_summary = 2131954006;
        public static int video_cant_record_while_using_smart_view = 2131954007;
        public static int video_fps = 2131954008;
        public static int video_not_recording_during_call = 2131954009;
        public static int video_play = 2131954010;
        public static int video_reach_4g_and_restart_recording = 2131954011;
        public static int video_reach_size_limit = 2131954012;
        public static int video_resolution_8k_24fps = 2131954013;
        public static int video_resolution_8k_25fps = 2131954014;
        public static int video_resolution_8k_30fps = 2131954015;
        public static int video_resolution_chooser_fps_auto = 2131954016;
        public static int video_resolution_chooser_fps_title = 2131954017;
        public static int video_resolution_chooser_size_title = 2131954018;
        public static int video_resolution_fhd_100fps = 2131954019;
        public static int video_resolution_fhd_120fps = 2131954020;
        public static int video_resolution_fhd_240fps = 2131954021;
        public static int video_resolution_fhd_24fps = 2131954022;
        public static int video_resolution_fhd_25fps = 2131954023;
        public static int video_resolution_fhd_30fps = 2131954024;
        public static int video_resolution_fhd_50fps = 2131954025;
        public static int video_resolution_fhd_60fps = 2131954026;
        public static int video_resolution_fhd_auto = 2131954027;
        public static int video_resolution_hd_30fps = 2131954028;
        public static int video_resolution_qhd_30fps = 2131954029;
        public static int video_resolution_qhd_60fps = 2131954030;
        public static int video_resolution_uhd_100fps = 2131954031;
        public static int video_resolution_uhd_120fps = 2131954032;
        public static int video_resolution_uhd_24fps = 2131954033;
        public static int video_resolution_uhd_25fps = 2131954034;
        public static int video_resolution_uhd_30fps = 2131954035;
        public static int video_resolution_uhd_50fps = 2131954036;
        public static int video_resolution_uhd_60fps = 2131954037;
        public static int video_saved_in_internal_storage = 2131954038;
        public static int video_size_option_comma = 2131954039;
        public static int video_standard_fhd = 2131954040;
        public static int video_standard_hd = 2131954041;
        public static int video_standard_qcif = 2131954042;
        public static int video_standard_qhd = 2131954043;
        public static int video_standard_qvga = 2131954044;
        public static int video_standard_uhd = 2131954045;
        public static int video_standard_vga = 2131954046;
        public static int viewmode_tag_summary = 2131954047;
        public static int voice_control_summary = 2131954048;
        public static int voice_guide_farther_away = 2131954049;
        public static int voice_guide_more_faces = 2131954050;
        public static int voice_guide_move_phone_down = 2131954051;
        public static int voice_guide_move_phone_one_way = 2131954052;
        public static int voice_guide_move_phone_two_way = 2131954053;
        public static int voice_guide_move_phone_up = 2131954054;
        public static int voice_guide_movement_in_frame = 2131954055;
        public static int voice_guide_multi_face_center = 2131954056;
        public static int voice_guide_multi_face_left = 2131954057;
        public static int voice_guide_multi_face_right = 2131954058;
        public static int voice_guide_no_face = 2131954059;
        public static int voice_guide_photo_taken = 2131954060;
        public static int voice_guide_ready_for_photo = 2131954061;
        public static int warning_msg = 2131954062;
        /**
         * References resolve by exact field name, so these names must be used as spelled. Renaming
         * one, such as watermakr_frame_color_black or wdiget_setting_custom_camera_tap_to_set_up,
         * means changing every place that names it.
         */
        public static int watermakr_frame_color_black = 2131954063;
        public static int watermakr_frame_color_white = 2131954064;
        public static int watermark_alignment = 2131954065;
        public static int watermark_alignment_above = 2131954066;
        public static int watermark_alignment_below = 2131954067;
        public static int watermark_alignment_left = 2131954068;
        public static int watermark_alignment_middle = 2131954069;
        public static int watermark_alignment_right = 2131954070;
        public static int watermark_countdown = 2131954071;
        public static int watermark_custom_text = 2131954072;
        public static int watermark_customize_text = 2131954073;
        public static int watermark_date = 2131954074;
        public static int watermark_date_and_time = 2131954075;
        public static int watermark_edit_button_title = 2131954076;
        public static int watermark_ev = 2131954077;
        public static int watermark_f_number = 2131954078;
        public static int watermark_font = 2131954079;
        public static int watermark_font_default = 2131954080;
        public static int watermark_font_noto_serif = 2131954081;
        public static int watermark_font_roboto = 2131954082;
        public static int watermark_font_samsung_sharp_sans = 2131954083;
        public static int watermark_frame_color = 2131954084;
        public static int watermark_frame_detail = 2131954085;
        public static int watermark_info = 2131954086;
        public static int watermark_iso = 2131954087;
        public static int watermark_limitation_info = 2131954088;
        public static int watermark_mm = 2131954089;
        public static int watermark_model_name = 2131954090;
        public static int watermark_overlay_on_picture = 2131954091;
        public static int watermark_s = 2131954092;
        public static int watermark_sample_image = 2131954093;
        public static int watermark_show_in_frame = 2131954094;
        public static int watermark_style = 2131954095;
        public static int watermark_style_model_name = 2131954096;
        public static int watermark_time = 2131954097;
        public static int wdiget_setting_custom_camera_tap_to_set_up = 2131954098;
        public static int white_balance_button_title = 2131954099;
        public static int wide_angle = 2131954100;
        public static int wide_angle_lens = 2131954101;
        public static int wide_angle_lens_two_times_zoom = 2131954102;
        public static int wide_zoom = 2131954103;
        public static int widget_convert_folder_name_animated_gif = 2131954104;
        public static int widget_convert_folder_name_ar_doodle = 2131954105;
        public static int widget_convert_folder_name_ar_emoji = 2131954106;
        public static int widget_convert_folder_name_ar_emoji_camera = 2131954107;
        public static int widget_convert_folder_name_welnetix_vision = 2131954108;
        public static int widget_convert_folder_name_camera = 2131954109;
        public static int widget_convert_folder_name_clipped_images = 2131954110;
        public static int widget_convert_folder_name_collage = 2131954111;
        public static int widget_convert_folder_name_deco_pic = 2131954112;
        public static int widget_convert_folder_name_gif = 2131954113;
        public static int widget_convert_folder_name_live_message = 2131954114;
        public static int widget_convert_folder_name_my_emoji = 2131954115;
        public static int widget_convert_folder_name_screen_recordings = 2131954116;
        public static int widget_convert_folder_name_screenshots = 2131954117;
        public static int widget_convert_folder_name_stories = 2131954118;
        public static int widget_convert_folder_name_super_slow_clips = 2131954119;
        public static int widget_convert_folder_name_video_captures = 2131954120;
        public static int widget_convert_folder_name_video_editor = 2131954121;
        public static int widget_convert_folder_name_video_screenshots = 2131954122;
        public static int widget_description = 2131954123;
        public static int widget_preview_front = 2131954124;
        public static int widget_sample_title = 2131954125;
        public static int widget_setting_custom_camera = 2131954126;
        public static int widget_setting_custom_camera_background = 2131954127;
        public static int widget_setting_custom_camera_crop_description = 2131954128;
        public static int widget_setting_custom_camera_preview_description = 2131954129;
        public static int widget_setting_custom_camera_save_to = 2131954130;
        public static int widget_setting_custom_camera_shape = 2131954131;
        public static int widget_setting_custom_camera_shape_item_description = 2131954132;
        public static int widget_setting_custom_camera_starting_mode = 2131954133;
        public static int widget_setting_custom_camera_title = 2131954134;
        public static int widget_setting_title = 2131954135;
        public static int widget_title = 2131954136;
        public static int widget_watermark_dim_description = 2131954137;
        public static int widget_welcome_page_description = 2131954138;
        public static int widget_welcome_page_medium_large_title = 2131954139;
        public static int widget_welcome_page_tiny_small_title = 2131954140;
        public static int your_application_is_up_to_date = 2131954141;
        public static int zoom = 2131954142;
        public static int zoom_in = 2131954143;
        public static int zoom_in_speed = 2131954144;
        public static int zoom_lock_guide_description = 2131954145;
        public static int zoom_out = 2131954146;
        public static int zoom_out_speed = 2131954147;
        public static int zoom_rocker = 2131954148;
        public static int zoom_rocker_button_content_description = 2131954149;
        public static int zoom_slider_point_tts = 2131954150;
        public static int zoom_tts = 2131954151;
        /**
         * Values from here on are below every field above. toast_camcorder_resolution_hd_30fps is
         * 2131953853, and the run ends at tts_element_name_button with 2131953930, one below
         * tts_focus_locked at 2131953931. The two blocks do not overlap, so every value in this
         * class is distinct and two fields compared with == are equal only if they are the same
         * field.
         */
        public static int toast_camcorder_resolution_hd_30fps = 2131953853;
        public static int toast_camcorder_resolution_qhd_30fps = 2131953854;
        public static int toast_camcorder_resolution_qhd_60fps = 2131953855;
        public static int toast_camcorder_resolution_uhd_100fps = 2131953856;
        public static int toast_camcorder_resolution_uhd_120fps = 2131953857;
        public static int toast_camcorder_resolution_uhd_24fps = 2131953858;
        public static int toast_camcorder_resolution_uhd_25fps = 2131953859;
        public static int toast_camcorder_resolution_uhd_30fps = 2131953860;
        public static int toast_camcorder_resolution_uhd_50fps = 2131953861;
        public static int toast_camcorder_resolution_uhd_60fps = 2131953862;
        public static int toast_cannot_zoom_when_body_effects_on = 2131953863;
        public static int toast_cannot_zoom_when_super_resolution_on = 2131953864;
        public static int toast_cannot_zoom_when_super_steady_on = 2131953865;
        public static int toast_dual_recording = 2131953866;
        public static int toast_effect_not_supported_with_super_resolution_for_video = 2131953867;
        public static int toast_food_blur = 2131953868;
        public static int toast_hdr10_turned_off = 2131953869;
        public static int toast_hyper_lapse_night = 2131953870;
        public static int toast_hyperlaplse_duration = 2131953871;
        public static int toast_hyperlaplse_duration_unlimited = 2131953872;
        public static int toast_hyperlaspe_trails_setting = 2131953873;
        public static int toast_keep_phone_steady_while_auto_framing = 2131953874;
        public static int toast_m_center_weighted = 2131953875;
        public static int toast_m_matrix = 2131953876;
        public static int toast_m_spot = 2131953877;
        public static int toast_motion_photo = 2131953878;
        public static int toast_off = 2131953879;
        public static int toast_on = 2131953880;
        public static int toast_pre_recording = 2131953881;
        public static int toast_ratio_16_9 = 2131953882;
        public static int toast_ratio_1_1 = 2131953883;
        public static int toast_ratio_21_9 = 2131953884;
        public static int toast_ratio_3_4 = 2131953885;
        public static int toast_ratio_3_4_super_resolution = 2131953886;
        public static int toast_ratio_4_3 = 2131953887;
        public static int toast_ratio_4_3_super_resolution = 2131953888;
        public static int toast_ratio_9_16 = 2131953889;
        public static int toast_ratio_9_21 = 2131953890;
        public static int toast_ratio_cif = 2131953891;
        public static int toast_ratio_full = 2131953892;
        public static int toast_recording_360_device_wearing_warning = 2131953893;
        public static int toast_recording_motion_speed_auto = 2131953894;
        public static int toast_recording_motion_speed_night_x15 = 2131953895;
        public static int toast_recording_motion_speed_night_x300 = 2131953896;
        public static int toast_recording_motion_speed_night_x45 = 2131953897;
        public static int toast_recording_motion_speed_x10 = 2131953898;
        public static int toast_recording_motion_speed_x15 = 2131953899;
        public static int toast_recording_motion_speed_x16 = 2131953900;
        public static int toast_recording_motion_speed_x30 = 2131953901;
        public static int toast_recording_motion_speed_x32 = 2131953902;
        public static int toast_recording_motion_speed_x4 = 2131953903;
        public static int toast_recording_motion_speed_x5 = 2131953904;
        public static int toast_recording_motion_speed_x60 = 2131953905;
        public static int toast_recording_motion_speed_x64 = 2131953906;
        public static int toast_recording_motion_speed_x8 = 2131953907;
        public static int toast_slow_motion_120fps = 2131953908;
        public static int toast_slow_motion_240fps = 2131953909;
        public static int toast_stereo_capture_low_brightness_warning = 2131953910;
        public static int toast_stereo_capture_near_detector_warning = 2131953911;
        public static int toast_stereo_photo_extream_dark_warning = 2131953912;
        public static int toast_stereo_photo_rotate_warning = 2131953913;
        public static int toast_stereo_photo_too_dark_warning = 2131953914;
        public static int toast_stereo_video_rotate_warning = 2131953915;
        public static int toast_super_slow_capture_time = 2131953916;
        public static int toast_super_slow_detection = 2131953917;
        public static int toast_super_video_stabilization = 2131953918;
        public static int toast_super_video_stabilization_horizontal_lock = 2131953919;
        public static int toast_super_video_stabilization_low_brightness_value_warning = 2131953920;
        public static int toast_torch = 2131953921;
        public static int toast_watermark = 2131953922;
        public static int top_level_key = 2131953923;
        public static int tracking_af_summary = 2131953925;
        public static int tts_close = 2131953927;
        public static int tts_comma = 2131953928;
        public static int tts_disabled = 2131953929;
        public static int tts_element_name_button = 2131953930;

        /**
         * Private constructor so the class cannot be instantiated; every use goes through the
         * static fields.
         */
        private string() {}
    }
}
