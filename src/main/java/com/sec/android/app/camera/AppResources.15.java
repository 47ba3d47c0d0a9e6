package com.sec.android.app.camera;

// Holder class of the app's resource ids.
public final class AppResources {

    /**
     * Nested holder for string resource ids, read as AppResources.string.name. Each field is a
     * static int that is not final, so a read is not a constant expression. These ids cannot be
     * switch case labels or annotation element values; compare them with if/else or key a map by
     * them instead. Any class can also assign a field, and the new value is what every later
     * reader in the process sees.
     */
    public static final class string {
        /**
         * The value is the packed resource id 0xPPTTEEEE. For example, 2131953355 = 0x7F1306CB:
         * package byte 0x7F, type byte 0x13 and entry 0x06CB (1739). Every id in this holder
         * shares the high half 0x7F13, and 0x7F13 is below 0x8000, so all of them stay positive as
         * a Java int.
         */
        public static int qrcode_snackbar_title_email = 2131953355;
        public static int qrcode_snackbar_title_message = 2131953356;
        public static int qrcode_snackbar_title_phone_number = 2131953357;
        public static int qrcode_snackbar_title_wifi = 2131953358;
        public static int qrcode_title_bluetooth_auracast = 2131953359;
        public static int qrcode_title_calendar_event = 2131953360;
        /**
         * The field name keeps its capital A exactly as written. Renaming it to match its
         * neighbours changes every reference to it.
         */
        public static int qrcode_title_email_Address = 2131953361;
        public static int qrcode_title_esim = 2131953362;
        public static int qrcode_title_facebook = 2131953363;
        public static int qrcode_title_instagram = 2131953364;
        public static int qrcode_title_location = 2131953365;
        public static int qrcode_title_matter = 2131953366;
        public static int qrcode_title_message_recipient = 2131953367;
        public static int qrcode_title_passkey = 2131953368;
        public static int qrcode_title_phone_number = 2131953369;
        public static int qrcode_title_pix = 2131953370;
        public static int qrcode_title_play_store_link = 2131953371;
        public static int qrcode_title_samsung_account = 2131953372;
        public static int qrcode_title_samsung_cmc = 2131953373;
        public static int qrcode_title_samsung_health = 2131953374;
        public static int qrcode_title_samsung_pass = 2131953375;
        public static int qrcode_title_smarthings_link = 2131953376;
        public static int qrcode_title_spayment_link = 2131953377;
        public static int qrcode_title_text = 2131953378;
        public static int qrcode_title_wifi_network = 2131953379;
        public static int qrdialog_action_add_now = 2131953380;
        public static int qrdialog_action_add_plan_to_phone = 2131953381;
        public static int qrdialog_action_add_plan_to_tablet = 2131953382;
        public static int qrdialog_action_add_plan_to_watch = 2131953383;
        public static int qrdialog_action_add_to_calendar = 2131953384;
        public static int qrdialog_action_add_to_contact = 2131953385;
        public static int qrdialog_action_add_to_friends = 2131953386;
        public static int qrdialog_action_call = 2131953387;
        public static int qrdialog_action_connect_to_network = 2131953388;
        public static int qrdialog_action_continue = 2131953389;
        public static int qrdialog_action_copy = 2131953390;
        public static int qrdialog_action_link_to_phone = 2131953391;
        public static int qrdialog_action_open_app = 2131953392;
        public static int qrdialog_action_open_link = 2131953393;
        public static int qrdialog_action_open_samsung_pay = 2131953394;
        public static int qrdialog_action_search_web = 2131953395;
        public static int qrdialog_action_send_email = 2131953396;
        public static int qrdialog_action_send_message = 2131953397;
        public static int qrdialog_action_share = 2131953398;
        public static int qrdialog_action_sign_it_in_now = 2131953399;
        public static int qrdialog_action_view = 2131953400;
        public static int qrdialog_action_view_in_play_store = 2131953401;
        public static int qrdialog_action_view_on_map = 2131953402;
        public static int qrdialog_body_contact = 2131953403;
        public static int qrdialog_body_contact2 = 2131953404;
        public static int qrdialog_body_error_cmc = 2131953405;
        public static int qrdialog_decode_error_body = 2131953406;
        public static int qrdialog_decode_error_title = 2131953407;
        public static int qrdialog_not_matched_request_type_error_body = 2131953408;
        public static int qrdialog_not_matched_request_type_error_title = 2131953409;
        public static int qrdialog_title_contact = 2131953410;
        public static int qrdialog_title_url = 2131953411;
        public static int quick_launch_only_message = 2131953412;
        public static int quick_launch_using_home_key_message = 2131953413;
        public static int quick_setting_dimmed_reason_apv = 2131953414;
        public static int quick_setting_dimmed_reason_auto_framing = 2131953415;
        public static int quick_setting_dimmed_reason_back_photo_filter = 2131953416;
        public static int quick_setting_dimmed_reason_bokeh_type = 2131953417;
        public static int quick_setting_dimmed_reason_bokeh_type_for_filter = 2131953418;
        public static int quick_setting_dimmed_reason_format_arg = 2131953419;
        public static int quick_setting_dimmed_reason_hdr_10plus_video = 2131953420;
        public static int quick_setting_dimmed_reason_calnelia_speed = 2131953421;
        public static int quick_setting_dimmed_reason_multi_recording_type = 2131953422;
        public static int quick_setting_dimmed_reason_photo_night_mode = 2131953423;
        public static int quick_setting_dimmed_reason_picture_format = 2131953424;
        public static int quick_setting_dimmed_reason_picture_size = 2131953425;
        public static int quick_setting_dimmed_reason_ratio = 2131953426;
        public static int quick_setting_dimmed_reason_shutter_speed = 2131953427;
        public static int quick_setting_dimmed_reason_super_steady = 2131953428;
        public static int quick_setting_dimmed_reason_ultra_wide_lens = 2131953429;
        public static int quick_setting_dimmed_reason_video_size = 2131953430;
        public static int quick_setting_dimmed_reason_while_recording = 2131953431;
        public static int quick_setting_entry_button = 2131953432;
        public static int quick_setting_indicator_bar = 2131953433;
        public static int quick_take_drag_up = 2131953434;
        public static int quick_take_lock_text = 2131953435;
        public static int quick_take_locked = 2131953436;
        public static int quick_take_started = 2131953437;
        public static int quick_view = 2131953438;
        /**
         * The ids are not consecutive: 2131953438 is followed by 2131953441. One id cannot be
         * derived from another by adding an offset, so refer to each one by its own field.
         */
        public static int raw_file_restriction_msg = 2131953441;
        public static int raw_title = 2131953442;
        public static int record = 2131953444;
        public static int record_saving_warning = 2131953445;
        public static int record_video = 2131953446;
        public static int recording_360_BT_mic_summary = 2131953447;
        public static int recording_audio_playback_summary = 2131953448;
        public static int recording_call_rinning_msg = 2131953449;
        public static int recording_completed = 2131953450;
        public static int recording_fail_lack_of_hw_resource = 2131953451;
        public static int recording_failed_msg = 2131953452;
        public static int recording_using_bluetooth_mic = 2131953453;
        public static int recording_using_bluetooth_mix_mic = 2131953454;
        public static int recording_using_earphone_mic = 2131953455;
        public static int recording_using_external_mic = 2131953456;
        public static int recording_using_usb_mic = 2131953457;
        public static int remain_time_hours_minutes = 2131953458;
        public static int remain_time_hours_only = 2131953459;
        public static int remain_time_minutes_only = 2131953460;
        public static int remove = 2131953461;
        public static int remove_corner_fold = 2131953462;
        public static int remove_fingers = 2131953463;
        public static int remove_moire = 2131953464;
        public static int request_runtime_permission_message = 2131953465;
        public static int request_runtime_permission_message_for_location_secure_lock = 2131953466;
        public static int request_runtime_permission_message_secure_lock = 2131953467;
        public static int required = 2131953468;
        public static int required_permissions_china = 2131953469;
        public static int reset = 2131953470;
        public static int reset_message = 2131953471;
        public static int reset_message_dark_screen = 2131953472;
        public static int reset_title = 2131953473;
        /**
         * The capital K is part of the name, so references must use resolution_8K, not
         * resolution_8k.
         */
        public static int resolution_8K = 2131953474;
        public static int resume = 2131953475;
        public static int retry = 2131953477;
        public static int retry_button = 2131953478;
        public static int rotate_left = 2131953480;
        public static int rotate_right = 2131953481;
        public static int runtime_permission_message_for_bluetooth = 2131953483;
        public static int runtime_permission_message_for_location = 2131953484;
        public static int runtime_permission_message_for_single_take_storage = 2131953485;
        public static int safe_save_description = 2131953486;
        public static int saturation = 2131953487;
        public static int save = 2131953488;
        public static int save_burst_in_device_storage_message = 2131953489;
        public static int save_content_internal_storage = 2131953490;
        public static int save_gif_in_device_storage_message = 2131953491;
        public static int save_or_discard_dialog_message = 2131953492;
        public static int save_scan = 2131953493;
        public static int save_to_sd_card = 2131953494;
        public static int save_videos_in_separate_files_title = 2131953495;
        public static int save_videos_to_external_storage_summary = 2131953496;
        public static int scan = 2131953498;
        public static int scan_affect_mode_description = 2131953499;
        public static int scan_auto = 2131953500;
        public static int scan_auto_tts = 2131953501;
        public static int scan_cancel = 2131953502;
        public static int scan_crop_clockwise_rotate_talkback = 2131953503;
        public static int scan_crop_counter_clockwise_rotate_talkback = 2131953504;
        public static int scan_dialog_delete_this_scan = 2131953505;
        public static int scan_dialog_save_your_scans_or_discard_it = 2131953506;
        public static int scan_dialog_save_your_scans_or_discard_them = 2131953507;
        public static int scan_document_toast = 2131953508;
        public static int scan_done = 2131953509;
        public static int scan_gallery = 2131953510;
        public static int scan_manual = 2131953511;
        public static int scan_manual_tts = 2131953512;
        public static int scan_menu_adjust = 2131953513;
        public static int scan_menu_delete = 2131953514;
        public static int scan_menu_filter = 2131953515;
        public static int scan_menu_remove = 2131953516;
        public static int scan_menu_retake = 2131953517;
        public static int scan_preview_next = 2131953518;
        public static int scan_qr_codes_description = 2131953519;
        public static int scan_quick_view = 2131953520;
        public static int scan_remove_menu_title = 2131953521;
        public static int scan_save = 2131953522;
        public static int scan_save_as_image = 2131953523;
        public static int scan_save_as_pdf = 2131953524;
        public static int scan_save_as_pdf_bottom_bar = 2131953525;
        public static int scan_save_image = 2131953526;
        public static int scan_save_pdf = 2131953527;
        public static int scan_saved_to = 2131953528;
        public static int scan_view_in_my_files = 2131953529;
        public static int scan_view_original = 2131953530;
        public static int scan_zoom_level = 2131953531;
        public static int scene_detection_summary = 2131953532;
        public static int scene_optimizer_description = 2131953533;
        public static int scene_optimizer_toast_off = 2131953534;
        public static int scene_optimizer_toast_on = 2131953535;
        public static int sd_card_full = 2131953536;
        /**
         * Another step larger than one: 2131953536 to 2131953543 skips six values. Loops or ranges
         * over "all ids between two fields" would hit values that no field here holds.
         */
        public static int second_tele_lens = 2131953543;
        public static int second_tele_zoom = 2131953544;
        public static int secured_lock_in_contact_us = 2131953545;
        public static int secured_lock_in_shootingmode_separated = 2131953546;
        public static int secured_lock_in_shootingmode_separated_tablet = 2131953547;
        public static int select_album_text = 2131953550;
        public static int select_image_text = 2131953551;
        public static int selfie_focus_no_face_detected = 2131953553;
        public static int selfie_tone_bright = 2131953554;
        public static int selfie_tone_button = 2131953555;
        public static int selfie_tone_cool = 2131953556;
        public static int selfie_tone_description = 2131953557;
        public static int selfie_tone_natural = 2131953558;
        public static int selfie_tone_original = 2131953559;
        public static int selfie_tone_warm = 2131953560;
        public static int send_sos_message_notice_dialog_message = 2131953561;
        /**
         * The largest jump in this holder is from 2131953561 to 2131953646, 84 values with no
         * field. The setting_dimmed_reason_ group starts a fresh run here.
         */
        public static int setting_dimmed_reason_360_bt_mic = 2131953646;
        public static int setting_dimmed_reason_attach_camera = 2131953647;
        public static int setting_dimmed_reason_auto_framing = 2131953648;
        public static int setting_dimmed_reason_body_beauty_type = 2131953649;
        public static int setting_dimmed_reason_detail_enhancer = 2131953650;
        public static int setting_dimmed_reason_directors_view_type = 2131953651;
        public static int setting_dimmed_reason_during_calls = 2131953652;
        public static int setting_dimmed_reason_filter_type = 2131953653;
        public static int setting_dimmed_reason_focus_length = 2131953654;
        public static int setting_dimmed_reason_hdr_10plus_video = 2131953655;
        public static int setting_dimmed_reason_high_bitrate_video = 2131953656;
        public static int setting_dimmed_reason_high_efficiency_video_priority = 2131953657;
        public static int setting_dimmed_reason_knox_mode = 2131953658;
        public static int setting_dimmed_reason_menu_not_available = 2131953659;
        public static int setting_dimmed_reason_mode_or_camera = 2131953660;
        public static int setting_dimmed_reason_picture_size = 2131953661;
        public static int setting_dimmed_reason_quality_optimization = 2131953662;
        public static int setting_dimmed_reason_secure_camera = 2131953663;
        public static int setting_dimmed_reason_super_steady = 2131953664;
        public static int setting_dimmed_reason_ultra_wide_lens = 2131953665;
        public static int setting_dimmed_reason_usb_storage_restriction = 2131953666;
        public static int setting_dimmed_reason_video_format = 2131953667;
        public static int setting_dimmed_reason_video_size = 2131953668;
        public static int setting_dimmed_reason_while_tracking_auto_focus = 2131953669;
        /**
         * The order is alphabetical by name, and the ids rise in that same order. A new entry
         * placed by name has to take a value between its neighbours for the ascending pattern to
         * hold.
         */
        public static int settings = 2131953670;
        public static int settings_btn = 2131953671;
        public static int shadow = 2131953672;
        public static int sharable_settings_category_pro_settings_description = 2131953673;
        public static int sharable_settings_category_pro_settings_title = 2131953674;
        public static int sharable_settings_category_pro_video_settings_description = 2131953675;
        public static int sharable_settings_category_pro_video_settings_title = 2131953676;
        public static int shortcut_name_portrait = 2131953679;
        public static int shortcut_name_selfie = 2131953680;
        public static int shortcut_name_video = 2131953681;
        public static int show_palm_summary = 2131953683;
        public static int show_snapchat_lenses_setting_button = 2131953684;
        public static int shutter_speed_button_title = 2131953685;
        public static int signed_in_as_name = 2131953688;
        public static int single_scan_more_options = 2131953689;
        public static int single_take = 2131953690;
        public static int single_take_customized_option_collages = 2131953691;
        public static int single_take_customized_option_cropped_shots = 2131953692;
        public static int single_take_customized_option_description = 2131953693;
        public static int single_take_customized_option_filtered_photos = 2131953694;
        public static int single_take_customized_option_highlight_videos = 2131953695;
        public static int single_take_customized_option_rebound_clips = 2131953696;
        public static int single_take_customized_option_slow_motion_clips = 2131953697;
        public static int single_take_extend_recording_duration_button_text = 2131953698;
        public static int single_take_mode_end_of_service_message = 2131953699;
        public static int single_take_mode_end_of_service_title = 2131953700;
        public static int single_take_mode_summary = 2131953701;
        public static int single_take_photo_low_memory_toast = 2131953702;
        public static int single_take_pre_recoring_tip = 2131953703;
        public static int smart_scan_not_saved_toast = 2131953704;
        public static int smart_scan_saved_toast = 2131953705;
        public static int smart_selfie_angle_description = 2131953706;
        public static int smart_tips_adding_filters_button_description = 2131953707;
        public static int smart_tips_bright_night_link = 2131953708;
        public static int smart_tips_bright_night_link_tts = 2131953709;
        public static int smart_tips_dirty_lens_description = 2131953710;
        public static int smart_tips_download_filters_description = 2131953711;
        public static int smart_tips_dual_recording_save_description = 2131953712;
        public static int smart_tips_dual_recording_save_title = 2131953713;
        public static int smart_tips_edit_filters_description = 2131953714;
        public static int smart_tips_edit_my_filters_description = 2131953715;
        public static int smart_tips_high_resolution_zooming_description = 2131953716;
        public static int smart_tips_high_resolution_zooming_or_night_shot_description = 2131953717;
        public static int smart_tips_log_video_description = 2131953718;
        public static int smart_tips_log_video_description_for_preview_lut_support = 2131953719;
        public static int smart_tips_log_video_description_in_pro_video_mode = 2131953720;
        public static int smart_tips_log_video_description_in_video_mode = 2131953721;
        public static int smart_tips_log_video_settings = 2131953722;
        public static int smart_tips_log_video_title_for_preview_lut_support = 2131953723;
        public static int smart_tips_log_video_title_in_video_mode = 2131953724;
        public static int smart_tips_log_video_try_it_out = 2131953725;
        public static int smart_tips_macro_link = 2131953726;
        public static int smart_tips_multi_high_resolution_zooming_description = 2131953727;
        public static int smart_tips_multi_high_resolution_zooming_or_night_shot_description = 2131953728;
        public static int smart_tips_quick_setting_description = 2131953729;
        public static int smart_tips_recording_360_bt_mic_description = 2131953730;
        public static int smart_tips_recording_360_bt_mic_link = 2131953731;
        public static int smart_tips_scene_optimizer_only_turn_off_by_apply_filter_description = 2131953732;
        public static int smart_tips_scene_optimizer_turn_off_by_apply_filter_description = 2131953733;
        public static int smart_tips_selfie_angle_description = 2131953734;
        public static int smart_tips_selfie_angle_link = 2131953735;
        public static int smart_tips_selfie_angle_title = 2131953736;
        public static int smart_tips_selfie_capture_description = 2131953737;
        public static int smart_tips_selfie_tone_suggestion_description = 2131953738;
        public static int smart_tips_ultra_high_resolution_description = 2131953739;
        public static int smart_tips_usb_storage_not_support_apv_description = 2131953740;
        public static int smart_tips_usb_storage_not_support_description = 2131953741;
        public static int smart_tips_usb_storage_not_support_title = 2131953742;
        public static int smart_tips_usb_storage_too_slow_description = 2131953743;
        public static int smart_tips_usb_storage_too_slow_title = 2131953744;
        public static int smart_tips_widget_setting_description = 2131953745;
        public static int smart_tips_widget_setting_setting_link = 2131953746;
        public static int smart_tips_zoom_rocker_description = 2131953747;
        public static int smart_tips_zoom_rocker_title = 2131953748;
        public static int smart_view_recording_restriction_hdmi = 2131953749;
        public static int smart_view_recording_restriction_new = 2131953750;
        public static int snap_lens_name = 2131953751;
        public static int snap_privacy_policy = 2131953752;
        public static int snapchat = 2131953753;
        public static int special_sensitive_required_permission = 2131953754;
        public static int start_mode_description = 2131953756;
        public static int starting_mode_description = 2131953757;
        public static int stereo_capture_description = 2131953759;
        public static int stereo_capture_title = 2131953760;
        public static int stereo_capture_toast = 2131953761;
        public static int stop = 2131953762;
        public static int stop_take_picture = 2131953763;
        public static int storage = 2131953764;
        public static int storage_full = 2131953765;
        public static int storage_indicator_usb_c = 2131953766;
        public static int summary_album = 2131953767;
        public static int summary_album_mmc = 2131953768;
        public static int summary_background_using_custom_image = 2131953769;
        public static int summary_background_using_recent_image = 2131953770;
        public static int summary_save_pictures_and_videos_to = 2131953772;
        public static int summary_save_pictures_and_videos_to_mmc_select = 2131953773;
        /**
         * The zero padding in 02, 04 and 08 makes the character order of these names agree with
         * the numbers they contain, so the ids rise with the numeric suffix.
         */
        public static int super_slow_frc_time_02 = 2131953775;
        public static int super_slow_frc_time_04 = 2131953776;
        public static int super_slow_frc_time_08 = 2131953777;
        public static int super_slow_light_condition_toast_msg = 2131953778;
        public static int super_slow_motion_cant_use_ps_while_using_smart_view = 2131953779;
        public static int super_slow_motion_keep_steady = 2131953780;
        public static int super_slow_motion_single_auto_description = 2131953781;
        public static int super_slow_motion_single_manual_description = 2131953782;
        public static int super_slow_motion_toast_msg_some_recording_not_saved = 2131953783;
        public static int super_slow_motion_toast_msg_video_not_saved = 2131953784;
        public static int super_slow_motion_toast_msg_wait_saving_video = 2131953785;
        public static int super_videos = 2131953786;
        public static int swap_previewed_lenses_title = 2131953787;
        public static int swipe_shutter_button_to_description = 2131953788;
        public static int swipe_shutter_button_to_tablet_description = 2131953789;
        public static int swipe_up_down_off = 2131953790;
        public static int swipe_up_down_open_quick_controls = 2131953791;
        public static int swipe_up_down_switch_camera = 2131953792;
        public static int switch_camera_title = 2131953793;
        public static int switch_to_front_camera_title = 2131953795;
        public static int switch_to_rear_camera_title = 2131953796;
        public static int system_volume_key = 2131953797;
        public static int take_burst_shots = 2131953800;
        public static int take_create_GIF = 2131953801;
        public static int take_hands_free_selfies_description = 2131953802;
        public static int take_picture = 2131953803;
        public static int take_picture_button = 2131953804;
        public static int take_portrait = 2131953805;
        public static int take_selfie = 2131953806;
        public static int tele_lens = 2131953807;
        public static int tele_zoom = 2131953808;
        public static int temperature = 2131953809;
        public static int temperature_too_high_camera_off = 2131953810;
        public static int text_detected_tips_toast = 2131953812;
        public static int theres_a_problem_with_the_camera_and_some_features_may_not_work_right_now = 2131953813;
        public static int this_filter_no_longer_supported = 2131953814;
        public static int tint = 2131953816;
        public static int tint_dimmed_reason = 2131953817;
        public static int title_add_scan_documents_to_apps_screen = 2131953818;
        public static int title_keep_high_picture_resolution = 2131953820;
        public static int title_safe_save = 2131953823;
        public static int title_scan_resolution = 2131953824;
        public static int title_scan_resolution_default = 2131953825;
        public static int title_scan_resolution_high = 2131953826;
        public static int title_scan_resolution_low = 2131953827;
        public static int title_scan_settings = 2131953828;
        public static int title_super_slow_detection_menu = 2131953829;
        public static int title_widget_front = 2131953830;
        public static int title_widget_rear = 2131953831;
        public static int toast_auto = 2131953832;
        public static int toast_auto_framing = 2131953833;
        public static int toast_auto_framing_on_description = 2131953834;
        public static int toast_auto_framing_on_usage_guide = 2131953835;
        public static int toast_auto_framing_on_with_description = 2131953836;
        public static int toast_auto_framing_tracking = 2131953837;
        public static int toast_auto_framing_tracking_lock_usage_guide = 2131953838;
        public static int toast_beauty_not_supported_with_body = 2131953839;
        public static int toast_body_not_supported_with_beauty = 2131953840;
        /**
         * The 8k entries run 24fps, 25fps, 30fps, and their ids rise by one each. Here character
         * order and frame rate happen to agree because every suffix has two digits.
         */
        public static int toast_camcorder_resolution_8k_24fps = 2131953841;
        public static int toast_camcorder_resolution_8k_25fps = 2131953842;
        public static int toast_camcorder_resolution_8k_30fps = 2131953843;
        /**
         * The names sort character by character, not by frame rate. fhd_240fps comes before
         * fhd_24fps because '0' sorts before 'f', so this block runs 100, 120, 240, 24, 25, 30,
         * 50, 60, auto. The ids follow that order, so neither the position nor the id of an entry
         * says anything about its frame rate.
         */
        public static int toast_camcorder_resolution_fhd_100fps = 2131953844;
        public static int toast_camcorder_resolution_fhd_120fps = 2131953845;
        public static int toast_camcorder_resolution_fhd_240fps = 2131953846;
        public static int toast_camcorder_resolution_fhd_24fps = 2131953847;
        public static int toast_camcorder_resolution_fhd_25fps = 2131953848;
        public static int toast_camcorder_resolution_fhd_30fps = 2131953849;
        public static int toast_camcorder_resolution_fhd_50fps = 2131953850;
        public static int toast_camcorder_resolution_fhd_60fps = 2131953851;
        /**
         * fhd_auto sorts after every digit-led suffix because letters follow digits, which makes
         * it the highest id in this holder (0x7F1308BC, entry 2236).
         */
        public static int toast_camcorder_resolution_fhd_auto = 2131953852;
    }
}
