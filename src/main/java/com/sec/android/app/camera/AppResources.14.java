package com.sec.android.app.camera;

// Holds the integer identifiers of the app's string resources.
public final class AppResources {

    /**
     * Each field is a plain int passed to resource lookups such as Context.getString. Code refers
     * to the name, and the platform resolves the value. The fields are static but not final, so
     * they are not compile-time constants. javac does not inline them, any class can reassign one
     * at run time, and none can be used as a switch case label, so branching on them needs an
     * if/else chain.
     */
    public static final class string {
        /**
         * Values rise in step with the alphabetical order of the names, from 0x7f1304b0 here to
         * 0x7f1306ca at the end of the list. Code elsewhere should read the field rather than copy
         * its hex literal, because a copied literal does not follow any change made to the value
         * here.
         */
        public static int key_advanced_recording_options = 0x7f1304b0;
        public static int key_apv = 0x7f1304b1;
        public static int key_audio = 0x7f1304b2;
        public static int key_audio_playback = 0x7f1304b3;
        public static int key_auto_scan = 0x7f1304b4;
        public static int key_camera_assistant = 0x7f1304b5;
        public static int key_capture_more_with_wider_lens = 0x7f1304b6;
        public static int key_capture_range_before_and_after_shutter = 0x7f1304b7;
        public static int key_capture_range_before_shutter_only = 0x7f1304b8;
        public static int key_capture_type_hdr = 0x7f1304b9;
        public static int key_capture_type_log = 0x7f1304ba;
        public static int key_composition_guide = 0x7f1304bb;
        public static int key_contact_us = 0x7f1304bc;
        public static int key_custom_filters = 0x7f1304bd;
        public static int key_customization_service = 0x7f1304be;
        public static int key_do_more_while_recording = 0x7f1304bf;
        public static int key_dual_recording_save_option = 0x7f1304c0;
        public static int key_features = 0x7f1304c1;
        public static int key_floating_camera_button = 0x7f1304c2;
        public static int key_fun_mode = 0x7f1304c3;
        public static int key_guide_line = 0x7f1304c4;
        public static int key_hdr10_recording = 0x7f1304c5;
        public static int key_hdr_enabled = 0x7f1304c6;
        public static int key_heif = 0x7f1304c7;
        public static int key_hevc = 0x7f1304c8;
        public static int key_high_bitrate_video = 0x7f1304c9;
        public static int key_hlg = 0x7f1304ca;
        public static int key_hold_camera_button_to = 0x7f1304cb;
        public static int key_how_to_use = 0x7f1304cc;
        public static int key_keep_camera_mode = 0x7f1304cd;
        public static int key_keep_exposure_value = 0x7f1304ce;
        public static int key_keep_filters = 0x7f1304cf;
        public static int key_keep_high_picture_resolution = 0x7f1304d0;
        public static int key_keep_portrait_zoom = 0x7f1304d1;
        public static int key_keep_selfie_angle = 0x7f1304d2;
        public static int key_keep_super_steady = 0x7f1304d3;
        public static int key_keep_the_shutter_button = 0x7f1304d4;
        public static int key_location_tag = 0x7f1304d5;
        public static int key_log_video = 0x7f1304d6;
        public static int key_log_video_mode = 0x7f1304d7;
        public static int key_more_galaxy_ai_features = 0x7f1304d8;
        public static int key_motion_photo = 0x7f1304d9;
        public static int key_motion_photo_capture_range = 0x7f1304da;
        public static int key_motion_photo_shutter = 0x7f1304db;
        public static int key_motion_photo_shutter_sound = 0x7f1304dc;
        public static int key_motion_photo_shutter_sound_timing = 0x7f1304dd;
        public static int key_palm_detection = 0x7f1304de;
        public static int key_permissions = 0x7f1304df;
        public static int key_photo_format = 0x7f1304e0;
        public static int key_photograph_your_world = 0x7f1304e1;
        public static int key_picture_format = 0x7f1304e2;
        public static int key_pro_video_mode_only = 0x7f1304e3;
        public static int key_profile = 0x7f1304e4;
        public static int key_profile_hq = 0x7f1304e5;
        public static int key_profile_lq = 0x7f1304e6;
        public static int key_qr_code_detection = 0x7f1304e7;
        /**
         * For the three quality-optimization keys, the ID order follows the alphabetical order of
         * the suffixes, not the level they name. max is 0x7f1304e8, mid is 0x7f1304e9 and min is
         * 0x7f1304ea, so sorting or comparing these IDs ranks max lowest. Map each level to its
         * field by name instead of by numeric order or offset.
         */
        public static int key_quality_optimization_max = 0x7f1304e8;
        public static int key_quality_optimization_mid = 0x7f1304e9;
        public static int key_quality_optimization_min = 0x7f1304ea;
        public static int key_quick_launch = 0x7f1304eb;
        public static int key_recording_360_bt_mic = 0x7f1304ec;
        public static int key_remove_unwanted_objects = 0x7f1304ed;
        public static int key_reset_settings = 0x7f1304ee;
        public static int key_save_as_flipped = 0x7f1304ef;
        public static int key_save_options = 0x7f1304f0;
        public static int key_save_to_external_storage_switch = 0x7f1304f1;
        public static int key_save_to_external_storage_switch_list = 0x7f1304f2;
        public static int key_scan = 0x7f1304f3;
        public static int key_scan_add_scan_documents_to_apps_screen = 0x7f1304f4;
        public static int key_scan_affect_mode_description = 0x7f1304f5;
        public static int key_scan_documents = 0x7f1304f6;
        public static int key_scan_qr_codes = 0x7f1304f7;
        public static int key_scan_resolution = 0x7f1304f8;
        /**
         * The same reversal holds for the scan-resolution keys: max is 0x7f1304f9, mid is
         * 0x7f1304fa and min is 0x7f1304fb. A higher ID here does not mean a higher resolution.
         */
        public static int key_scan_resolution_max = 0x7f1304f9;
        public static int key_scan_resolution_mid = 0x7f1304fa;
        public static int key_scan_resolution_min = 0x7f1304fb;
        public static int key_scan_text = 0x7f1304fc;
        public static int key_scene_optimizer = 0x7f1304fd;
        public static int key_settings_to_keep = 0x7f1304fe;
        public static int key_shooting_method = 0x7f1304ff;
        /**
         * The low bytes carry over from 0x7f1304ff to 0x7f130500, but the two values are still
         * consecutive. Code that splits or masks these IDs must treat them as whole 32-bit ints,
         * not as separate bytes.
         */
        public static int key_shutter_sound = 0x7f130500;
        public static int key_shutter_sound_timing_when_picture_is_taken = 0x7f130501;
        public static int key_shutter_sound_timing_when_recording_finishes = 0x7f130502;
        public static int key_shutter_sound_type_camera_shutter_sound = 0x7f130503;
        public static int key_shutter_sound_type_recording_finished_sound = 0x7f130504;
        public static int key_single_take_mode = 0x7f130505;
        public static int key_storage = 0x7f130506;
        public static int key_swipe_preview_to_switch_camera = 0x7f130507;
        public static int key_swipe_shutter_button_to = 0x7f130508;
        public static int key_swipe_up_down = 0x7f130509;
        public static int key_take_hands_free_selfies = 0x7f13050a;
        public static int key_touch_vibrations = 0x7f13050b;
        public static int key_tracking_af = 0x7f13050c;
        public static int key_video_and_pro_video_modes = 0x7f13050d;
        public static int key_video_auto_fps = 0x7f13050e;
        public static int key_video_format = 0x7f13050f;
        public static int key_video_format_dim_description = 0x7f130510;
        public static int key_video_format_h264 = 0x7f130511;
        public static int key_video_format_hevc = 0x7f130512;
        public static int key_video_stabilisation = 0x7f130513;
        public static int key_view_mode = 0x7f130514;
        public static int key_vivino_privacy_policy = 0x7f130515;
        public static int key_voice_control = 0x7f130516;
        public static int key_volume_key_to = 0x7f130517;
        public static int key_watermark = 0x7f130518;
        public static int key_watermark_alignment = 0x7f130519;
        public static int key_watermark_date = 0x7f13051a;
        public static int key_watermark_font = 0x7f13051b;
        public static int key_watermark_frame_color = 0x7f13051c;
        public static int key_watermark_frame_style = 0x7f13051d;
        public static int key_watermark_model_name = 0x7f13051e;
        public static int key_watermark_overlay_on_picture = 0x7f13051f;
        public static int key_watermark_show_in_frame = 0x7f130520;
        public static int key_watermark_time = 0x7f130521;
        public static int key_widget_settings_background_color = 0x7f130522;
        public static int key_widget_settings_custom_camera = 0x7f130523;
        public static int key_widget_settings_custom_camera_background = 0x7f130524;
        public static int key_widget_settings_custom_camera_save_to = 0x7f130525;
        public static int key_widget_settings_custom_camera_shape = 0x7f130526;
        public static int key_widget_settings_custom_camera_starting_mode = 0x7f130527;
        public static int key_widget_settings_custom_camera_title = 0x7f130528;
        public static int key_widget_settings_custom_camera_watermark = 0x7f130529;
        public static int key_zoom_in_mic = 0x7f13052a;
        public static int kilobytes = 0x7f13052b;
        /**
         * The IDs are not contiguous. kilobytes is 0x7f13052b and the next field here is
         * 0x7f130533, a step of 8 rather than 1. Adding an offset to one field to reach the next
         * name gives a value that no field here holds, so never walk from one ID to another by
         * arithmetic.
         */
        public static int lens_hint_aim_camera_at_the_sky = 0x7f130533;
        public static int lens_hint_blink = 0x7f130534;
        public static int lens_hint_blow_a_kiss = 0x7f130535;
        public static int lens_hint_blow_a_kiss_voice_changer = 0x7f130536;
        public static int lens_hint_come_closer = 0x7f130537;
        public static int lens_hint_do_not_smile = 0x7f130538;
        public static int lens_hint_do_not_try_with_a_friend = 0x7f130539;
        public static int lens_hint_face_swap = 0x7f13053a;
        public static int lens_hint_face_swap_camera_roll = 0x7f13053b;
        public static int lens_hint_find_face = 0x7f13053c;
        public static int lens_hint_find_image = 0x7f13053d;
        public static int lens_hint_keep_raising_your_eyebrows = 0x7f13053e;
        public static int lens_hint_kiss = 0x7f13053f;
        public static int lens_hint_kiss_again = 0x7f130540;
        public static int lens_hint_look_around = 0x7f130541;
        public static int lens_hint_look_down = 0x7f130542;
        public static int lens_hint_look_left = 0x7f130543;
        public static int lens_hint_look_right = 0x7f130544;
        public static int lens_hint_look_up = 0x7f130545;
        public static int lens_hint_make_some_noise = 0x7f130546;
        public static int lens_hint_move_your_head = 0x7f130547;
        public static int lens_hint_nod_your_head = 0x7f130548;
        public static int lens_hint_now_kiss = 0x7f130549;
        public static int lens_hint_now_open_your_mouth = 0x7f13054a;
        public static int lens_hint_now_raise_your_eyebrows = 0x7f13054b;
        public static int lens_hint_now_smile = 0x7f13054c;
        public static int lens_hint_open_your_mouth = 0x7f13054d;
        public static int lens_hint_open_your_mouth_again = 0x7f13054e;
        public static int lens_hint_open_your_mouth_voice_changer = 0x7f13054f;
        public static int lens_hint_press_and_hold_for_song_info = 0x7f130550;
        public static int lens_hint_raise_eyebrows_or_open_mouth = 0x7f130551;
        public static int lens_hint_raise_your_eyebrows = 0x7f130552;
        public static int lens_hint_raise_your_eyebrows_again = 0x7f130553;
        public static int lens_hint_raise_your_eyebrows_voice_changer = 0x7f130554;
        public static int lens_hint_rotate_your_phone = 0x7f130555;
        public static int lens_hint_say_something = 0x7f130556;
        public static int lens_hint_smile = 0x7f130557;
        public static int lens_hint_smile_again = 0x7f130558;
        public static int lens_hint_smile_voice_changer = 0x7f130559;
        public static int lens_hint_sound_on = 0x7f13055a;
        public static int lens_hint_swap_camera = 0x7f13055b;
        public static int lens_hint_swap_camera_to_get_strange = 0x7f13055c;
        public static int lens_hint_tap = 0x7f13055d;
        public static int lens_hint_tap_a_surface = 0x7f13055e;
        public static int lens_hint_tap_ground = 0x7f13055f;
        public static int lens_hint_tap_ground_to_place = 0x7f130560;
        public static int lens_hint_tap_surface_to_place = 0x7f130561;
        public static int lens_hint_tilt_your_head = 0x7f130562;
        public static int lens_hint_try_friend = 0x7f130563;
        public static int lens_hint_try_rear_camera = 0x7f130564;
        public static int lens_hint_try_rear_camera_tooltip = 0x7f130565;
        public static int lens_hint_try_with_a_dog = 0x7f130566;
        public static int lens_hint_try_with_a_dog_or_cat = 0x7f130567;
        public static int lens_hint_try_with_your_cat = 0x7f130568;
        public static int lens_hint_turn_around = 0x7f130569;
        public static int lens_hint_turn_on_sound = 0x7f13056a;
        public static int lens_hint_voice_changer = 0x7f13056b;
        public static int lens_hint_walk_through_the_door = 0x7f13056c;
        public static int list_contents_about_audio_video_image_files = 0x7f13056d;
        public static int list_contents_microphone = 0x7f13056e;
        public static int live = 0x7f13056f;
        public static int live_focus_beauty_skin_smoothness = 0x7f130570;
        public static int live_focus_face_guide = 0x7f130571;
        public static int live_focus_front_length_guide = 0x7f130572;
        public static int live_focus_lighting = 0x7f130573;
        public static int live_focus_subject_guide = 0x7f130574;
        public static int live_focus_video_defalut_guide = 0x7f130575;
        public static int loading_gallery_images = 0x7f130576;
        public static int location_tag_dialog_message = 0x7f130577;
        public static int location_tag_dialog_message_improve_location_accuracy_on = 0x7f130578;
        public static int location_tag_dialog_title = 0x7f130579;
        public static int location_tag_dialog_title_improve_accuracy = 0x7f13057a;
        public static int location_tag_summary = 0x7f13057b;
        public static int location_tag_toast_message = 0x7f13057c;
        public static int location_tag_toast_message_need_improve_location_accuracy = 0x7f13057d;
        public static int log_video_activity_summary = 0x7f13057e;
        public static int log_video_activity_summary_gallery = 0x7f13057f;
        public static int log_video_activity_summary_mode = 0x7f130580;
        public static int log_video_summary = 0x7f130581;
        public static int long_ev_shot_stability_indicator_complete_description = 0x7f130583;
        public static int long_ev_shot_stability_indicator_show_description = 0x7f130584;
        public static int long_ev_shot_wait_msg = 0x7f130585;
        public static int low_database_storage_view_text = 0x7f130586;
        public static int lut_tips_button = 0x7f130587;
        /**
         * Another gap: lut_tips_button is 0x7f130587 and this field is 0x7f130598, a difference of
         * 0x11, which is 17. Neighbouring names therefore say nothing about neighbouring values.
         */
        public static int macro_lens_switch_description = 0x7f130598;
        public static int manage_storage = 0x7f130599;
        /**
         * Another gap: manage_storage is 0x7f130599 and this field is 0x7f1305b0, a difference of
         * 0x17, which is 23.
         */
        public static int media_server_died_msg = 0x7f1305b0;
        public static int megabytes = 0x7f1305b1;
        public static int message_EULA_GPS = 0x7f1305b2;
        public static int message_EULA_GPS_from_setting = 0x7f1305b3;
        public static int mic_360_title = 0x7f1305b4;
        public static int mode = 0x7f1305b5;
        public static int mode_is_not_supported = 0x7f1305b6;
        public static int more = 0x7f1305b7;
        public static int more_grid_list_empty_description = 0x7f1305bd;
        public static int more_grid_list_empty_title = 0x7f1305be;
        public static int more_intelligent_feature = 0x7f1305bf;
        public static int more_intelligent_feature_summary = 0x7f1305c0;
        public static int more_item_moved = 0x7f1305c1;
        public static int more_lenses_by_snapchat = 0x7f1305c2;
        public static int more_lenses_title = 0x7f1305c3;
        public static int more_mode_edit_help_text = 0x7f1305c4;
        public static int more_mode_edit_tips_description = 0x7f1305c5;
        public static int more_moved_to_mode_list_position = 0x7f1305c6;
        public static int more_moved_to_row_column_on_more_screen = 0x7f1305c7;
        public static int motion_photo_before_and_after_shutter = 0x7f1305c9;
        public static int motion_photo_before_shutter_only = 0x7f1305ca;
        /**
         * key_motion_photo_capture_range (0x7f1304da) and motion_photo_capture_range (0x7f1305cb)
         * are separate entries with different values. Because every field is an int, passing one
         * where the other is meant still compiles and runs, but it resolves a different string.
         * The same holds for key_motion_photo_shutter_sound against motion_photo_shutter_sound,
         * and for key_capture_range_before_and_after_shutter against
         * motion_photo_before_and_after_shutter.
         */
        public static int motion_photo_capture_range = 0x7f1305cb;
        public static int motion_photo_recommendation_description = 0x7f1305cc;
        public static int motion_photo_shutter_sound = 0x7f1305cd;
        public static int motion_photo_sound_timing_header = 0x7f1305ce;
        /**
         * The widest gap in the list: motion_photo_sound_timing_header is 0x7f1305ce and
         * multi_scan is 0x7f13060d, a difference of 0x3f, which is 63.
         */
        public static int multi_scan = 0x7f13060d;
        public static int multi_scan_all = 0x7f13060e;
        public static int multi_scan_image_picker_title = 0x7f13060f;
        public static int multi_scan_image_picker_title_retake = 0x7f130610;
        public static int multi_scan_item_select_items = 0x7f130611;
        public static int multi_scan_next_page = 0x7f130612;
        public static int multi_scan_prev_page = 0x7f130613;
        public static int multi_scan_refining = 0x7f130614;
        public static int multi_scan_select = 0x7f130615;
        public static int my_files = 0x7f130616;
        public static int my_filter_added_to_camera_and_gallery = 0x7f130617;
        public static int my_filter_all_photo_button_text = 0x7f130618;
        public static int my_filter_create_button_text = 0x7f130619;
        public static int my_filter_device_does_not_support_filter_sharing = 0x7f13061a;
        public static int my_filter_done_button_text = 0x7f13061b;
        public static int my_filter_image_empty_text = 0x7f13061d;
        public static int my_filter_image_picker_title = 0x7f13061e;
        public static int my_filter_previous_button_text = 0x7f13061f;
        public static int my_filter_sip_invalid_character = 0x7f130620;
        public static int my_filter_sip_invalid_rename = 0x7f130621;
        public static int my_filter_sip_rename = 0x7f130622;
        public static int navigate_up = 0x7f130623;
        public static int network_connection = 0x7f130625;
        public static int new_badge_text = 0x7f130626;
        public static int new_content_available = 0x7f130627;
        public static int new_my_filter_name_with_index = 0x7f130628;
        public static int new_notification = 0x7f130629;
        public static int new_version_is_available = 0x7f13062a;
        public static int night_hyper_lapse_auto_button_tts = 0x7f13062b;
        public static int night_hyper_lapse_setting_toast_tts = 0x7f13062c;
        public static int night_mode_auto = 0x7f13062d;
        public static int night_mode_auto_switch_to_max_tts = 0x7f13062e;
        public static int night_mode_help_text = 0x7f13062f;
        public static int night_mode_max = 0x7f130630;
        public static int night_mode_max_switch_to_auto_tts = 0x7f130631;
        public static int night_mode_ppp_help_text = 0x7f130632;
        public static int night_mode_timer_minutes = 0x7f130633;
        public static int night_mode_timer_seconds = 0x7f130634;
        public static int night_shot_setting_toast_tts = 0x7f130635;
        public static int night_shot_shutter_time_tts = 0x7f130636;
        public static int night_shot_toast = 0x7f130637;
        public static int night_video_title = 0x7f130638;
        public static int night_video_toast = 0x7f130639;
        public static int no_images_in_gallery = 0x7f13063a;
        public static int no_network_connection_error = 0x7f13063b;
        public static int no_text_found = 0x7f13063c;
        public static int normal_angle = 0x7f13063d;
        public static int not_enough_space_in_internal_storage_for_burst_shot = 0x7f13063e;
        public static int not_enough_storage_space = 0x7f13063f;
        public static int not_in_use = 0x7f130640;
        public static int not_support_in_multiwindow = 0x7f130643;
        public static int not_support_shootingmode_in_dexmode = 0x7f130644;
        public static int not_support_shootingmode_in_multiwindow = 0x7f130645;
        public static int not_supported_feature_in_multiwindow = 0x7f130646;
        public static int not_supported_zoom_toast_popup = 0x7f130647;
        public static int notnow_btn = 0x7f130648;
        public static int null_string = 0x7f130649;
        public static int object_removal_summary = 0x7f13064a;
        public static int okay = 0x7f13064c;
        public static int on_recording = 0x7f13064e;
        public static int on_saving = 0x7f13064f;
        public static int open_camera = 0x7f130650;
        public static int open_hw_failed_msg = 0x7f130651;
        public static int optional = 0x7f130652;
        public static int optional_permissions_china = 0x7f130653;
        public static int original_filter = 0x7f130654;
        public static int outfocus_slider_title = 0x7f130655;
        public static int panorama_no_direction = 0x7f130657;
        public static int panorama_pan_down = 0x7f130658;
        public static int panorama_pan_left = 0x7f130659;
        public static int panorama_pan_right = 0x7f13065a;
        public static int panorama_pan_slowly = 0x7f13065b;
        public static int panorama_pan_up = 0x7f13065c;
        public static int panorama_preview_thumbnail_guide = 0x7f13065d;
        public static int panorama_shake_too_big = 0x7f13065e;
        public static int panorama_stitching_failed = 0x7f13065f;
        public static int panorama_stop_taking = 0x7f130660;
        public static int panorama_warning_text_too_fast = 0x7f130661;
        public static int pause = 0x7f130667;
        public static int paused = 0x7f130668;
        public static int permission_camera_description = 0x7f13066a;
        public static int permission_camera_title = 0x7f13066b;
        public static int permission_location_description = 0x7f13066c;
        public static int permission_location_title = 0x7f13066d;
        public static int permission_microphone_description = 0x7f13066e;
        public static int permission_microphone_title = 0x7f13066f;
        public static int permission_nearby_device_description = 0x7f130670;
        public static int permission_nearby_device_title = 0x7f130671;
        public static int permission_notification_description = 0x7f130672;
        public static int permission_optional_permissions_description = 0x7f130673;
        public static int permission_phone_description = 0x7f130674;
        public static int permission_phone_title = 0x7f130675;
        public static int permission_photo_and_video_description = 0x7f130676;
        public static int permission_storage_title = 0x7f130677;
        public static int permission_system_alert_window_description = 0x7f130678;
        public static int permission_system_alert_window_title = 0x7f130679;
        public static int photograph_your_world_description = 0x7f13067a;
        public static int picture_format_description = 0x7f13067b;
        public static int picture_format_jpeg = 0x7f13067c;
        public static int picture_format_raw = 0x7f13067d;
        public static int picture_format_raw_and_jpeg = 0x7f13067e;
        public static int picture_format_summary = 0x7f13067f;
        public static int pictures_and_videos_will_be_saved_to_internal_storage = 0x7f130680;
        public static int pictures_and_videos_will_be_saved_to_sd_card = 0x7f130681;
        public static int pictures_as_previewed_summary = 0x7f130682;
        public static int portrait_effect_button_tts = 0x7f130683;
        public static int portrait_effect_strength = 0x7f130684;
        public static int portrait_video_effect_button_tts = 0x7f130685;
        public static int pro_button_update_payload = 0x7f130689;
        public static int pro_preset_apply_fail_message = 0x7f13068a;
        public static int pro_preset_default_name = 0x7f13068b;
        public static int pro_preset_lens_name_front = 0x7f13068c;
        public static int pro_preset_lens_name_normal = 0x7f13068d;
        public static int pro_preset_lens_name_second_tele = 0x7f13068e;
        public static int pro_preset_lens_name_tele = 0x7f13068f;
        public static int pro_preset_lens_name_wide = 0x7f130690;
        public static int pro_preset_manual_focus = 0x7f130691;
        public static int pro_preset_menu_settings_title = 0x7f130692;
        public static int pro_preset_menu_title = 0x7f130693;
        public static int pro_preset_no_item_description = 0x7f130694;
        public static int pro_tips_ev_description = 0x7f130695;
        public static int pro_tips_ev_title = 0x7f130696;
        public static int pro_tips_false_color_description = 0x7f130697;
        public static int pro_tips_focus_description = 0x7f130698;
        public static int pro_tips_focus_title = 0x7f130699;
        public static int pro_tips_iso_description = 0x7f13069a;
        public static int pro_tips_iso_title = 0x7f13069b;
        public static int pro_tips_shutter_speed_description = 0x7f13069c;
        public static int pro_tips_shutter_speed_title = 0x7f13069d;
        public static int pro_tips_white_balance_description = 0x7f13069e;
        public static int pro_tips_white_balance_title = 0x7f13069f;
        public static int pro_tips_white_balance_with_tint_description = 0x7f1306a0;
        public static int pro_tips_white_balance_with_tint_title = 0x7f1306a1;
        public static int pro_tips_zebra_pattern_description = 0x7f1306a2;
        public static int pro_zoom_button_front_name = 0x7f1306a3;
        public static int pro_zoom_button_super_tele_name = 0x7f1306a4;
        public static int pro_zoom_button_tele_name = 0x7f1306a5;
        public static int pro_zoom_button_ultra_wide_name = 0x7f1306a6;
        public static int pro_zoom_button_wide_name = 0x7f1306a7;
        public static int processing_msg = 0x7f1306a9;
        public static int protrait_bokeh_effect_tts = 0x7f1306aa;
        public static int protrait_bokeh_not_ready_tts = 0x7f1306ab;
        public static int protrait_bokeh_ready_tts = 0x7f1306ac;
        public static int qr_find_guide = 0x7f1306ad;
        public static int qr_tile_label = 0x7f1306ae;
        public static int qrcode_activity_launch_error = 0x7f1306af;
        public static int qrcode_body_calendar_event = 0x7f1306b0;
        public static int qrcode_body_calendar_event2 = 0x7f1306b1;
        public static int qrcode_body_esim = 0x7f1306b2;
        public static int qrcode_body_iot = 0x7f1306b3;
        public static int qrcode_body_matter = 0x7f1306b4;
        public static int qrcode_body_passkey_create = 0x7f1306b5;
        public static int qrcode_body_passkey_digital_credentials = 0x7f1306b6;
        public static int qrcode_body_passkey_sign_in = 0x7f1306b7;
        public static int qrcode_body_pix = 0x7f1306b8;
        public static int qrcode_body_samsung_account = 0x7f1306b9;
        public static int qrcode_body_samsung_pass = 0x7f1306ba;
        public static int qrcode_body_smarthings_link = 0x7f1306bb;
        public static int qrcode_body_spayment_link = 0x7f1306bc;
        public static int qrcode_galaxy_account = 0x7f1306bd;
        public static int qrcode_galaxy_pass = 0x7f1306be;
        public static int qrcode_popup_view_option = 0x7f1306bf;
        public static int qrcode_samsung_account = 0x7f1306c0;
        public static int qrcode_samsung_connect = 0x7f1306c1;
        public static int qrcode_samsung_pass = 0x7f1306c2;
        public static int qrcode_scan_tts = 0x7f1306c3;
        public static int qrcode_smartthings = 0x7f1306c4;
        public static int qrcode_snackbar_format = 0x7f1306c5;
        public static int qrcode_snackbar_matter = 0x7f1306c6;
        public static int qrcode_snackbar_smarthings_link = 0x7f1306c7;
        public static int qrcode_snackbar_spayment_link = 0x7f1306c8;
        public static int qrcode_snackbar_title_calendar = 0x7f1306c9;
        public static int qrcode_snackbar_title_contact = 0x7f1306ca;
    }
}
