package com.sec.android.app.camera;

// Integer IDs of the app's string resources.
public final class AppResources {
    /**
     * Fields here are static but not final, so they are not compile-time constants. The compiler
     * reads each one at run time instead of inlining the number, they cannot be used as switch
     * case labels, and any code can reassign them because nothing here prevents it.
     */
    public static final class string {
        /**
         * IDs are handed out in the string order of the names, not numeric order, so minus_40
         * through minus_49 sit between minus_4 and minus_5. For example, color_tint_minus_4 is
         * 2131952353 and the very next ID, 2131952354, is color_tint_minus_40.
         */
        public static int color_tint_minus_4 = 2131952353;

        public static int color_tint_minus_40 = 2131952354;

        public static int color_tint_minus_41 = 2131952355;

        public static int color_tint_minus_42 = 2131952356;

        public static int color_tint_minus_43 = 2131952357;

        public static int color_tint_minus_44 = 2131952358;

        public static int color_tint_minus_45 = 2131952359;

        public static int color_tint_minus_46 = 2131952360;

        public static int color_tint_minus_47 = 2131952361;

        public static int color_tint_minus_48 = 2131952362;

        public static int color_tint_minus_49 = 2131952363;

        /**
         * Because the ten names minus_40 to minus_49 sort before it, color_tint_minus_5 is
         * 2131952364, eleven above color_tint_minus_4. Adding one to a tint ID therefore does not
         * give the next tint step.
         */
        public static int color_tint_minus_5 = 2131952364;

        public static int color_tint_minus_50 = 2131952365;

        public static int color_tint_minus_6 = 2131952366;

        public static int color_tint_minus_7 = 2131952367;

        public static int color_tint_minus_8 = 2131952368;

        public static int color_tint_minus_9 = 2131952369;

        /**
         * The plus tints fill 2131952370 through 2131952419, fifty IDs for plus_1 to plus_50. They
         * keep the same string ordering, so plus_10 (2131952371) directly follows plus_1
         * (2131952370).
         */
        public static int color_tint_plus_1 = 2131952370;

        public static int color_tint_plus_10 = 2131952371;

        public static int color_tint_plus_11 = 2131952372;

        public static int color_tint_plus_12 = 2131952373;

        public static int color_tint_plus_13 = 2131952374;

        public static int color_tint_plus_14 = 2131952375;

        public static int color_tint_plus_15 = 2131952376;

        public static int color_tint_plus_16 = 2131952377;

        public static int color_tint_plus_17 = 2131952378;

        public static int color_tint_plus_18 = 2131952379;

        public static int color_tint_plus_19 = 2131952380;

        public static int color_tint_plus_2 = 2131952381;

        public static int color_tint_plus_20 = 2131952382;

        public static int color_tint_plus_21 = 2131952383;

        public static int color_tint_plus_22 = 2131952384;

        public static int color_tint_plus_23 = 2131952385;

        public static int color_tint_plus_24 = 2131952386;

        public static int color_tint_plus_25 = 2131952387;

        public static int color_tint_plus_26 = 2131952388;

        public static int color_tint_plus_27 = 2131952389;

        public static int color_tint_plus_28 = 2131952390;

        public static int color_tint_plus_29 = 2131952391;

        public static int color_tint_plus_3 = 2131952392;

        public static int color_tint_plus_30 = 2131952393;

        public static int color_tint_plus_31 = 2131952394;

        public static int color_tint_plus_32 = 2131952395;

        public static int color_tint_plus_33 = 2131952396;

        public static int color_tint_plus_34 = 2131952397;

        public static int color_tint_plus_35 = 2131952398;

        public static int color_tint_plus_36 = 2131952399;

        public static int color_tint_plus_37 = 2131952400;

        public static int color_tint_plus_38 = 2131952401;

        public static int color_tint_plus_39 = 2131952402;

        public static int color_tint_plus_4 = 2131952403;

        public static int color_tint_plus_40 = 2131952404;

        public static int color_tint_plus_41 = 2131952405;

        public static int color_tint_plus_42 = 2131952406;

        public static int color_tint_plus_43 = 2131952407;

        public static int color_tint_plus_44 = 2131952408;

        public static int color_tint_plus_45 = 2131952409;

        public static int color_tint_plus_46 = 2131952410;

        public static int color_tint_plus_47 = 2131952411;

        public static int color_tint_plus_48 = 2131952412;

        public static int color_tint_plus_49 = 2131952413;

        public static int color_tint_plus_5 = 2131952414;

        public static int color_tint_plus_50 = 2131952415;

        public static int color_tint_plus_6 = 2131952416;

        public static int color_tint_plus_7 = 2131952417;

        public static int color_tint_plus_8 = 2131952418;

        public static int color_tint_plus_9 = 2131952419;

        /**
         * The tune block runs from color_tune_0 at 2131952420 through color_tune_plus_9 at
         * 2131952440. That is 21 steps, from -10 through 0 to +10, followed by color_tune_title at
         * 2131952441.
         */
        public static int color_tune_0 = 2131952420;

        public static int color_tune_minus_1 = 2131952421;

        /**
         * color_tune_minus_10 sits between minus_1 (2131952421) and minus_2 (2131952423), so the
         * tune steps are also not in numeric order by ID.
         */
        public static int color_tune_minus_10 = 2131952422;

        public static int color_tune_minus_2 = 2131952423;

        public static int color_tune_minus_3 = 2131952424;

        public static int color_tune_minus_4 = 2131952425;

        public static int color_tune_minus_5 = 2131952426;

        public static int color_tune_minus_6 = 2131952427;

        public static int color_tune_minus_7 = 2131952428;

        public static int color_tune_minus_8 = 2131952429;

        public static int color_tune_minus_9 = 2131952430;

        public static int color_tune_plus_1 = 2131952431;

        public static int color_tune_plus_10 = 2131952432;

        public static int color_tune_plus_2 = 2131952433;

        public static int color_tune_plus_3 = 2131952434;

        public static int color_tune_plus_4 = 2131952435;

        public static int color_tune_plus_5 = 2131952436;

        public static int color_tune_plus_6 = 2131952437;

        public static int color_tune_plus_7 = 2131952438;

        public static int color_tune_plus_8 = 2131952439;

        public static int color_tune_plus_9 = 2131952440;

        public static int color_tune_title = 2131952441;

        /**
         * IDs are not dense. 2131952442 to 2131952459 belong to none of the names listed here.
         * Code that looks up a string by adding an offset to a known ID can land on a number with
         * no string in this class.
         */
        public static int composition_guide_shown_tts = 2131952460;

        public static int composition_guide_status_movement_reached_tts = 2131952461;

        public static int composition_guide_status_target_reached_tts = 2131952462;

        public static int composition_guide_summary = 2131952463;

        public static int continuous_shot_will_saved_internal_storage = 2131952464;

        public static int contrast = 2131952465;

        public static int create_my_filter = 2131952467;

        public static int create_my_filter_error_already_name_exist = 2131952468;

        public static int create_my_filter_error_retry_button_text = 2131952469;

        public static int create_my_filter_error_something_went_wrong = 2131952470;

        public static int create_my_filter_ratio_error_guide = 2131952471;

        public static int create_my_filter_rename_filter = 2131952472;

        public static int create_my_filter_size_error_guide = 2131952473;

        public static int create_my_filter_thumbnail_image_description = 2131952474;

        public static int custom_filters = 2131952475;

        public static int customization_service_summary = 2131952476;

        public static int dark_screen = 2131952477;

        public static int deco_pic_mode_network_popup_summary = 2131952478;

        /**
         * delete starts at 2131952481, two above the previous entry at 2131952478, which is
         * another gap in the sequence.
         */
        public static int delete = 2131952481;

        public static int delete_anyway = 2131952482;

        public static int delete_my_filter = 2131952483;

        public static int delete_my_filter_badge = 2131952484;

        public static int dep_advanced_intelligent_options = 2131952485;

        public static int dep_advanced_videos = 2131952486;

        public static int dep_camera_assistant = 2131952487;

        public static int dep_empty = 2131952488;

        public static int dep_etc = 2131952489;

        public static int dep_features = 2131952490;

        public static int dep_fun_mode = 2131952491;

        public static int dep_intelligence = 2131952492;

        public static int dep_motion_photo_capture_mode = 2131952493;

        public static int dep_pictures = 2131952494;

        public static int dep_privacy = 2131952495;

        public static int dep_professional_codec = 2131952496;

        public static int dep_quality_optimization = 2131952497;

        public static int dep_scan_apps_screen = 2131952498;

        public static int dep_scan_resolution = 2131952499;

        public static int dep_useful_features = 2131952500;

        public static int dep_video_format = 2131952501;

        public static int dep_videos = 2131952502;

        public static int dep_widget_camera_shape = 2131952503;

        public static int dep_widget_custom_camera = 2131952504;

        public static int detail_enhancer_button = 2131952505;

        public static int detail_enhancer_setting_toast = 2131952506;

        public static int directors_view_auto_tracking_view_empty_toast = 2131952508;

        public static int directors_view_close_up_one = 2131952509;

        public static int directors_view_close_up_three = 2131952510;

        public static int directors_view_close_up_two = 2131952511;

        public static int directors_view_front_camera = 2131952512;

        public static int directors_view_hide_thumbnail = 2131952513;

        public static int directors_view_pip_drag_to_move = 2131952514;

        public static int directors_view_pip_window = 2131952515;

        public static int directors_view_rear_camera = 2131952516;

        public static int directors_view_show_thumbnail = 2131952517;

        public static int directors_view_thumbnail_shown = 2131952518;

        public static int disabled_app_popup_message = 2131952519;

        public static int discard = 2131952520;

        public static int discover_more = 2131952521;

        public static int do_more_while_recording_description = 2131952522;

        public static int document_scan_detect_tts = 2131952523;

        public static int document_scan_summary = 2131952524;

        public static int done = 2131952525;

        public static int download_filter = 2131952526;

        public static int dual_pip_size_off_menu_tts = 2131952532;

        public static int dual_pip_size_on_menu_tts = 2131952533;

        public static int dual_pip_size_toggle_scale_down_menu_tts = 2131952534;

        public static int dual_pip_size_toggle_scale_up_menu_tts = 2131952535;

        public static int dual_portrait_invalid_depth = 2131952536;

        public static int dual_portrait_low_light = 2131952537;

        public static int dual_portrait_too_close = 2131952538;

        public static int dual_portrait_too_far = 2131952539;

        public static int dual_recording_not_supported_dialog_title = 2131952540;

        public static int dual_recording_not_supported_from_watch_dialog_message = 2131952541;

        public static int dual_recording_save_as_previewed_in_one_file = 2131952542;

        public static int dual_recording_save_in_separate_files = 2131952543;

        public static int dual_recording_v2_lens_description_on = 2131952544;

        public static int dual_recording_v2_lens_full_screen = 2131952545;

        public static int dual_recording_v2_lens_lower_screen = 2131952546;

        public static int dual_recording_v2_lens_picture_in_picture = 2131952547;

        public static int dual_recording_v2_lens_select_lenses = 2131952548;

        public static int dual_recording_v2_lens_select_view_title = 2131952549;

        public static int dual_recording_v2_lens_selfie_title = 2131952550;

        public static int dual_recording_v2_lens_tele_title = 2131952551;

        public static int dual_recording_v2_lens_ultra_wide_title = 2131952552;

        public static int dual_recording_v2_lens_upper_screen = 2131952553;

        public static int dual_recording_v2_lens_wide_title = 2131952554;

        /**
         * edit is 2131952560, while the dual recording block ends at 2131952554, so five numbers
         * in between go unused in this listing.
         */
        public static int edit = 2131952560;

        /**
         * ev_0 is 2131952573. The minus block that follows is contiguous and, unlike the tint
         * names, in step order, because every name has a single digit on each side of the
         * underscore. So ev_minus_X_Y equals 2131952574 + (10·X + Y − 1). For example,
         * ev_minus_1_0 is 2131952574 + 9 = 2131952583.
         */
        public static int ev_0 = 2131952573;

        public static int ev_minus_0_1 = 2131952574;

        public static int ev_minus_0_2 = 2131952575;

        public static int ev_minus_0_3 = 2131952576;

        public static int ev_minus_0_4 = 2131952577;

        public static int ev_minus_0_5 = 2131952578;

        public static int ev_minus_0_6 = 2131952579;

        public static int ev_minus_0_7 = 2131952580;

        public static int ev_minus_0_8 = 2131952581;

        public static int ev_minus_0_9 = 2131952582;

        public static int ev_minus_1_0 = 2131952583;

        public static int ev_minus_1_1 = 2131952584;

        public static int ev_minus_1_2 = 2131952585;

        public static int ev_minus_1_3 = 2131952586;

        public static int ev_minus_1_4 = 2131952587;

        public static int ev_minus_1_5 = 2131952588;

        public static int ev_minus_1_6 = 2131952589;

        public static int ev_minus_1_7 = 2131952590;

        public static int ev_minus_1_8 = 2131952591;

        public static int ev_minus_1_9 = 2131952592;

        public static int ev_minus_2_0 = 2131952593;

        public static int ev_minus_2_1 = 2131952594;

        public static int ev_minus_2_2 = 2131952595;

        public static int ev_minus_2_3 = 2131952596;

        public static int ev_minus_2_4 = 2131952597;

        public static int ev_minus_2_5 = 2131952598;

        public static int ev_minus_2_6 = 2131952599;

        public static int ev_minus_2_7 = 2131952600;

        public static int ev_minus_2_8 = 2131952601;

        public static int ev_minus_2_9 = 2131952602;

        public static int ev_minus_3_0 = 2131952603;

        public static int ev_minus_3_1 = 2131952604;

        public static int ev_minus_3_2 = 2131952605;

        public static int ev_minus_3_3 = 2131952606;

        public static int ev_minus_3_4 = 2131952607;

        public static int ev_minus_3_5 = 2131952608;

        public static int ev_minus_3_6 = 2131952609;

        public static int ev_minus_3_7 = 2131952610;

        public static int ev_minus_3_8 = 2131952611;

        public static int ev_minus_3_9 = 2131952612;

        /**
         * ev_minus_4_0 closes the minus block at 2131952574 + 39 = 2131952613. The range 0.1 to
         * 4.0 has 40 steps, each 0.1 apart.
         */
        public static int ev_minus_4_0 = 2131952613;

        /**
         * The plus block follows the same rule from its own base: ev_plus_X_Y equals 2131952614 +
         * (10·X + Y − 1). For example, ev_plus_2_5 is 2131952614 + 24 = 2131952638.
         */
        public static int ev_plus_0_1 = 2131952614;

        public static int ev_plus_0_2 = 2131952615;

        public static int ev_plus_0_3 = 2131952616;

        public static int ev_plus_0_4 = 2131952617;

        public static int ev_plus_0_5 = 2131952618;

        public static int ev_plus_0_6 = 2131952619;

        public static int ev_plus_0_7 = 2131952620;

        public static int ev_plus_0_8 = 2131952621;

        public static int ev_plus_0_9 = 2131952622;

        public static int ev_plus_1_0 = 2131952623;

        public static int ev_plus_1_1 = 2131952624;

        public static int ev_plus_1_2 = 2131952625;

        public static int ev_plus_1_3 = 2131952626;

        public static int ev_plus_1_4 = 2131952627;

        public static int ev_plus_1_5 = 2131952628;

        public static int ev_plus_1_6 = 2131952629;

        public static int ev_plus_1_7 = 2131952630;

        public static int ev_plus_1_8 = 2131952631;

        public static int ev_plus_1_9 = 2131952632;

        public static int ev_plus_2_0 = 2131952633;

        public static int ev_plus_2_1 = 2131952634;

        public static int ev_plus_2_2 = 2131952635;

        public static int ev_plus_2_3 = 2131952636;

        public static int ev_plus_2_4 = 2131952637;

        public static int ev_plus_2_5 = 2131952638;

        public static int ev_plus_2_6 = 2131952639;

        public static int ev_plus_2_7 = 2131952640;

        public static int ev_plus_2_8 = 2131952641;

        public static int ev_plus_2_9 = 2131952642;

        public static int ev_plus_3_0 = 2131952643;

        public static int ev_plus_3_1 = 2131952644;

        public static int ev_plus_3_2 = 2131952645;

        public static int ev_plus_3_3 = 2131952646;

        public static int ev_plus_3_4 = 2131952647;

        public static int ev_plus_3_5 = 2131952648;

        public static int ev_plus_3_6 = 2131952649;

        public static int ev_plus_3_7 = 2131952650;

        public static int ev_plus_3_8 = 2131952651;

        public static int ev_plus_3_9 = 2131952652;

        /**
         * ev_plus_4_0 at 2131952653 ends the plus block, mirroring ev_minus_4_0. Both sides have
         * 40 entries, and ev_0 sits just below the minus block rather than between the two blocks.
         */
        public static int ev_plus_4_0 = 2131952653;

        public static int exposure_false_color = 2131952657;

        public static int exposure_ire_value = 2131952658;

        /**
         * The zebra pattern values 0 to 6 are seven consecutive IDs, 2131952659 through
         * 2131952665, and here index order matches ID order.
         */
        public static int exposure_monitor_zebra_pattern_value_0 = 2131952659;

        public static int exposure_monitor_zebra_pattern_value_1 = 2131952660;

        public static int exposure_monitor_zebra_pattern_value_2 = 2131952661;

        public static int exposure_monitor_zebra_pattern_value_3 = 2131952662;

        public static int exposure_monitor_zebra_pattern_value_4 = 2131952663;

        public static int exposure_monitor_zebra_pattern_value_5 = 2131952664;

        public static int exposure_monitor_zebra_pattern_value_6 = 2131952665;

        public static int exposure_value_button_title = 2131952666;

        public static int exposure_zebra_pattern = 2131952667;

        public static int external_storage_full = 2131952668;

        public static int face = 2131952672;

        public static int face_centre_bottom = 2131952673;

        public static int face_centre_middle = 2131952674;

        public static int face_centre_top = 2131952675;

        public static int face_left_bottom = 2131952676;

        public static int face_left_middle = 2131952677;

        public static int face_left_top = 2131952678;

        public static int face_right_bottom = 2131952679;

        public static int face_right_middle = 2131952680;

        public static int face_right_top = 2131952681;

        /**
         * fhd_120fps_videos begins after face_right_top (2131952681) with no gap, at 2131952682.
         */
        public static int fhd_120fps_videos = 2131952682;

        public static int filter = 2131952683;

        public static int filter_bw = 2131952684;

        public static int filter_clean = 2131952685;

        public static int filter_detail_contrast = 2131952686;

        public static int filter_detail_grain = 2131952687;

        public static int filter_detail_saturation = 2131952688;

        public static int filter_detail_slider_tts = 2131952689;

        public static int filter_detail_strength = 2131952690;

        public static int filter_detail_temparature = 2131952691;

        public static int filter_grayscale = 2131952692;

        public static int filter_natural = 2131952693;

        public static int filter_none = 2131952694;

        public static int filter_strength = 2131952695;

        public static int filter_strength_tts = 2131952696;

        public static int filter_view_original = 2131952697;

        public static int filters_download_container_desc = 2131952698;

        public static int filters_menu_create_my_filter = 2131952699;

        public static int filters_menu_go_to_filter_store = 2131952700;

        public static int flash_restriction_msg_by_low_battery = 2131952702;

        public static int flash_restriction_msg_by_otg = 2131952703;

        public static int flash_restriction_msg_by_temperature_too_high = 2131952704;

        public static int flash_restriction_msg_by_temperature_too_low = 2131952705;

        public static int flashlight_restriction_msg_by_low_battery = 2131952706;

        public static int flashlight_restriction_msg_by_otg = 2131952707;

        public static int flashlight_restriction_msg_by_temperature_too_high = 2131952708;

        public static int flashlight_restriction_msg_by_temperature_too_low = 2131952709;

        public static int floating_shutter = 2131952710;

        public static int floating_shutter_button = 2131952711;

        public static int floating_shutter_button_remove = 2131952712;

        public static int floating_shutter_usage_hint = 2131952713;

        public static int focus_button_title = 2131952714;

        public static int focus_slider_title_af = 2131952715;

        public static int focus_slider_title_center_af = 2131952716;

        public static int focus_slider_title_multi_af = 2131952717;

        public static int focus_type_auto = 2131952718;

        public static int focus_type_center = 2131952719;

        public static int focus_type_manual = 2131952720;

        public static int focus_type_multi = 2131952721;

        public static int following_cant_be_used_internal_storage_full = 2131952722;

        public static int food_blur_tts = 2131952723;

        public static int food_blur_type_title = 2131952724;

        public static int forced_sound_waiver_condition_message = 2131952725;

        public static int free_up_some_more_storage_space = 2131952726;

        public static int free_up_some_more_storage_space_to_record_more_videos = 2131952727;

        public static int fully_zoomed_in = 2131952728;

        public static int fully_zoomed_out = 2131952729;

        public static int fun_mode_network_mobile_data_toast = 2131952730;

        public static int fun_mode_network_popup_button = 2131952731;

        public static int fun_mode_network_popup_summary = 2131952732;

        public static int fun_mode_show_lenses = 2131952733;

        public static int gallery = 2131952734;

        public static int general_noti_channel_name = 2131952735;

        public static int gesture_control_summary = 2131952737;

        public static int gps_more_message = 2131952741;

        public static int hdr_10_plus_title = 2131952742;

        public static int hdr_adaptive_apply = 2131952743;

        public static int hdr_always_apply = 2131952744;

        public static int hdr_apply_setting_description = 2131952745;

        public static int hdr_indicator_text = 2131952746;

        public static int heif = 2131952747;

        public static int heif_format_summary = 2131952748;

        public static int help_text_brightnight_tablet = 2131952749;

        public static int help_text_food = 2131952750;

        public static int help_text_macro = 2131952751;

        public static int help_text_macro_hebrew = 2131952752;

        public static int help_text_panorama = 2131952753;

        public static int hide_controls = 2131952755;

        public static int high_bitrate_video_summary = 2131952756;

        public static int high_efficiency_video_description = 2131952757;

        public static int high_efficiency_video_description_choose = 2131952758;

        public static int high_efficiency_video_priority_saving_space = 2131952759;

        public static int high_efficiency_video_priority_video_quality = 2131952760;

        public static int high_efficiency_video_sub_description = 2131952761;

        public static int highlight = 2131952762;

        public static int hlg_title = 2131952763;

        public static int hyper_lapse_help_description_recording_with_long_exposure_time = 2131952764;

        public static int hyper_lapse_help_guide_night = 2131952765;

        /**
         * Duration names sort as strings: 10, 120, 180, 30, 300, 60, then infinity. ID order
         * therefore does not follow duration length. For example, value_120 (2131952767) is lower
         * than value_30 (2131952769).
         */
        public static int calnelia_recording_duration_value_10 = 2131952766;

        public static int calnelia_recording_duration_value_120 = 2131952767;

        public static int calnelia_recording_duration_value_180 = 2131952768;

        public static int calnelia_recording_duration_value_30 = 2131952769;

        public static int calnelia_recording_duration_value_300 = 2131952770;

        public static int calnelia_recording_duration_value_60 = 2131952771;

        /**
         * The infinity entry takes the last duration ID, 2131952772, only because "infinity" sorts
         * after every digit string. It is not placed there by any numeric rule.
         */
        public static int calnelia_recording_duration_value_infinity = 2131952772;

        /**
         * Speed names also sort as strings, so 10x (2131952773) precedes 4x (2131952778). Names
         * without an x suffix, like value_5 and value_64, are separate entries that fall among the
         * others by their text.
         */
        public static int calnelia_recording_motion_speed_value_10x = 2131952773;

        public static int calnelia_recording_motion_speed_value_15x = 2131952774;

        public static int calnelia_recording_motion_speed_value_16x = 2131952775;

        public static int calnelia_recording_motion_speed_value_30x = 2131952776;

        public static int calnelia_recording_motion_speed_value_32x = 2131952777;

        public static int calnelia_recording_motion_speed_value_4x = 2131952778;

        public static int calnelia_recording_motion_speed_value_4x_auto = 2131952779;

        public static int calnelia_recording_motion_speed_value_5 = 2131952780;

        public static int calnelia_recording_motion_speed_value_5x_auto = 2131952781;

        public static int calnelia_recording_motion_speed_value_60x = 2131952782;

        public static int calnelia_recording_motion_speed_value_64 = 2131952783;

        public static int calnelia_recording_motion_speed_value_8x = 2131952784;

        /**
         * The night speeds sort among themselves by text: 15x, 300x, 45x, then auto. In this
         * sub-list, too, ID order is not speed order.
         */
        public static int calnelia_recording_motion_speed_value_night_15x = 2131952785;

        public static int calnelia_recording_motion_speed_value_night_300x = 2131952786;

        public static int calnelia_recording_motion_speed_value_night_45x = 2131952787;

        public static int calnelia_recording_motion_speed_value_night_auto = 2131952788;

        /**
         * image is 2131952790, one above 2131952788 where the night calnelia entries end, so
         * 2131952789 has no name in this class.
         */
        public static int image = 2131952790;

        public static int intelligent_feature_description = 2131952793;

        public static int intelligent_feature_description_for_enhancer = 2131952794;

        public static int intelligent_feature_description_for_other_app = 2131952795;

        public static int intensity = 2131952796;

        public static int internal_storage_full = 2131952797;

        public static int iso_button_title = 2131952798;

        public static int keep_camera_mode_summary = 2131952800;

        public static int keep_exposure_value_summary = 2131952801;

        public static int keep_filters_summary = 2131952802;

        public static int keep_high_picture_multi_resolution_summary = 2131952803;

        public static int keep_high_picture_multi_resolution_value_summary = 2131952804;

        public static int keep_high_picture_resolution_value_summary = 2131952805;

        public static int keep_portrait_zoom_summary = 2131952806;

        public static int keep_selfie_angle_summary = 2131952807;

        public static int keep_selfie_angle_summary_original = 2131952808;

        public static int keep_super_high_picture_resolution_summary = 2131952809;

        public static int keep_super_steady_summary = 2131952810;

        public static int keep_the_shutter_button_description = 2131952811;

        /**
         * Names starting with key_ are still ordinary string IDs in this class, held in the same
         * int form as every other entry here.
         */
        public static int key_about_camera = 2131952812;

        public static int key_additional_scene_document_scan = 2131952813;

        public static int key_advanced_intelligent_options = 2131952814;

        public static int key_advanced_intelligent_summary = 2131952815;
    }
}
