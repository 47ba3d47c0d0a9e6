package com.sec.android.app.camera;

/**
 * Holds integer identifiers for drawables in a nested class. The outer class is final, so no
 * subclass can add or hide entries, and it declares no members besides that class.
 */
public final class AppResources {
    /**
     * The 328 fields below take the consecutive values 2131233002 through 2131233329, with no gap
     * and no repeat (2131233329 - 2131233002 + 1 = 328). The values rise in the character order of
     * the field names, not in size or meaning. The group headings stay in place only because their
     * prefixes sort the same way. If that order is kept when a name is added or removed, every
     * later value moves, so a number stored outside this class would then point at a different
     * drawable.
     */
    public static final class drawable {
        /**
         * None of these fields is final, so they are not compile-time constants. Java reads them
         * at run time rather than copying the number into callers, and they cannot be used as case
         * labels in a switch. Nothing here stops code from assigning them, and as shown every
         * value is distinct.
         */
        public static int camera_pro_ic_focus_center_dark = 2131233002;
        public static int camera_pro_ic_focus_center_high_contrast = 2131233003;
        // Pro mode controls
        public static int camera_pro_ic_focus_manual = 2131233004;
        public static int camera_pro_ic_focus_manual_dark = 2131233005;
        public static int camera_pro_ic_focus_manual_high_contrast = 2131233006;
        // Pro mode – Focus
        public static int camera_pro_ic_focus_multi = 2131233007;
        public static int camera_pro_ic_focus_multi_dark = 2131233008;
        public static int camera_pro_ic_focus_multi_high_contrast = 2131233009;
        /**
         * The dark manual entries sort ahead of the light ones, so they come before the heading
         * that names both.
         */
        public static int camera_pro_ic_manual_dark = 2131233010;
        public static int camera_pro_ic_manual_dark_dim = 2131233011;
        // Pro mode – Manual (dark / light)
        public static int camera_pro_ic_manual_light = 2131233012;
        public static int camera_pro_ic_manual_light_dim = 2131233013;
        public static int camera_pro_ic_manual_light_dim_high_contrast = 2131233014;
        public static int camera_pro_ic_manual_light_high_contrast = 2131233015;
        /**
         * reset_1depth_light has no dark or high-contrast counterpart among the pro_ic names. Its
         * dark and light reset forms are under the pro_mode prefix below.
         */
        public static int camera_pro_ic_reset_1depth_light = 2131233016;
        public static int camera_pro_ic_tips_dark = 2131233017;
        public static int camera_pro_ic_tips_high_contrast = 2131233018;
        public static int camera_pro_ic_tips_light = 2131233019;
        public static int camera_pro_ic_tips_selected_dark = 2131233020;
        public static int camera_pro_ic_tips_selected_high_contrast = 2131233021;
        public static int camera_pro_ic_tips_selected_light = 2131233022;
        public static int camera_pro_ic_wb_cloudy = 2131233023;
        public static int camera_pro_ic_wb_daylight = 2131233024;
        public static int camera_pro_ic_wb_fluorescent = 2131233025;
        public static int camera_pro_ic_wb_incandescent = 2131233026;
        public static int camera_pro_mode_ic_histogram_bg = 2131233027;
        public static int camera_pro_mode_ic_reset_dark = 2131233028;
        public static int camera_pro_mode_ic_reset_light = 2131233029;
        public static int camera_pro_mode_ic_sound_audio = 2131233030;
        // Quick menu
        public static int camera_quick_ic_ai_filter_off = 2131233031;
        public static int camera_quick_ic_ai_filter_on = 2131233032;
        public static int camera_quick_ic_auto_framing_off = 2131233033;
        public static int camera_quick_ic_auto_framing_on = 2131233034;
        public static int camera_quick_ic_body_off = 2131233035;
        public static int camera_quick_ic_body_on = 2131233036;
        public static int camera_quick_ic_color_tone = 2131233037;
        /**
         * color_tone, color_tune and color_tuning are separate names with separate values:
         * 2131233037, 2131233038 and 2131233040. color_tune_on falls between the last two.
         */
        public static int camera_quick_ic_color_tune = 2131233038;
        public static int camera_quick_ic_color_tune_on = 2131233039;
        public static int camera_quick_ic_color_tuning = 2131233040;
        public static int camera_quick_ic_color_tuning_off = 2131233041;
        public static int camera_quick_ic_color_tuning_on = 2131233042;
        public static int camera_quick_ic_dualrec_fhd30 = 2131233043;
        public static int camera_quick_ic_dualrec_uhd30 = 2131233044;
        public static int camera_quick_ic_effect = 2131233045;
        public static int camera_quick_ic_effect_off = 2131233046;
        public static int camera_quick_ic_effect_on = 2131233047;
        public static int camera_quick_ic_ev_off = 2131233048;
        public static int camera_quick_ic_ev_on = 2131233049;
        public static int camera_quick_ic_exposure_assist = 2131233050;
        public static int camera_quick_ic_exposure_assist_on = 2131233051;
        public static int camera_quick_ic_face_off = 2131233052;
        public static int camera_quick_ic_face_on = 2131233053;
        public static int camera_quick_ic_filter_off = 2131233054;
        public static int camera_quick_ic_filter_on = 2131233055;
        public static int camera_quick_ic_flash_auto = 2131233056;
        public static int camera_quick_ic_flash_auto_on = 2131233057;
        public static int camera_quick_ic_flash_auto_on_1depth = 2131233058;
        public static int camera_quick_ic_flash_normal = 2131233059;
        public static int camera_quick_ic_flash_normal_on = 2131233060;
        public static int camera_quick_ic_flash_off = 2131233061;
        public static int camera_quick_ic_flash_off_on = 2131233062;
        public static int camera_quick_ic_food_blur_focus = 2131233063;
        public static int camera_quick_ic_food_blur_off = 2131233064;
        public static int camera_quick_ic_fullhd = 2131233065;
        public static int camera_quick_ic_fullhd_on = 2131233066;
        public static int camera_quick_ic_horizonlock = 2131233067;
        public static int camera_quick_ic_horizonlock_on = 2131233068;
        public static int camera_quick_ic_hyper_duration_10_off = 2131233069;
        public static int camera_quick_ic_hyper_duration_10_on = 2131233070;
        /**
         * Durations sort as text, so 120, 180 and 300 come before 30 and 60, and infinite comes
         * last. Comparing two of these values says nothing about the durations in their names.
         */
        public static int camera_quick_ic_hyper_duration_120_off = 2131233071;
        public static int camera_quick_ic_hyper_duration_120_on = 2131233072;
        public static int camera_quick_ic_hyper_duration_180_off = 2131233073;
        public static int camera_quick_ic_hyper_duration_180_on = 2131233074;
        public static int camera_quick_ic_hyper_duration_300_off = 2131233075;
        public static int camera_quick_ic_hyper_duration_300_on = 2131233076;
        public static int camera_quick_ic_hyper_duration_30_off = 2131233077;
        public static int camera_quick_ic_hyper_duration_30_on = 2131233078;
        public static int camera_quick_ic_hyper_duration_60_off = 2131233079;
        public static int camera_quick_ic_hyper_duration_60_on = 2131233080;
        public static int camera_quick_ic_hyper_duration_infinite_off = 2131233081;
        public static int camera_quick_ic_hyper_duration_infinite_on = 2131233082;
        public static int camera_quick_ic_hyper_motion_auto = 2131233083;
        public static int camera_quick_ic_hyper_motion_auto_on = 2131233084;
        /**
         * The night entries follow the same text order: 15, then 300, then 45.
         */
        public static int camera_quick_ic_hyper_motion_night_15 = 2131233085;
        public static int camera_quick_ic_hyper_motion_night_15_on = 2131233086;
        public static int camera_quick_ic_hyper_motion_night_300 = 2131233087;
        public static int camera_quick_ic_hyper_motion_night_300_on = 2131233088;
        public static int camera_quick_ic_hyper_motion_night_45 = 2131233089;
        public static int camera_quick_ic_hyper_motion_night_45_on = 2131233090;
        public static int camera_quick_ic_hyper_motion_x10 = 2131233091;
        public static int camera_quick_ic_hyper_motion_x10_on = 2131233092;
        public static int camera_quick_ic_hyper_motion_x15 = 2131233093;
        public static int camera_quick_ic_hyper_motion_x15_on = 2131233094;
        /**
         * x16 falls between x15 and x30, and x4, x5, x60, x64 and x8 all follow x32, again by text
         * order. A higher value does not mean a higher factor.
         */
        public static int camera_quick_ic_hyper_motion_x16 = 2131233095;
        public static int camera_quick_ic_hyper_motion_x16_on = 2131233096;
        public static int camera_quick_ic_hyper_motion_x30 = 2131233097;
        public static int camera_quick_ic_hyper_motion_x30_on = 2131233098;
        public static int camera_quick_ic_hyper_motion_x32 = 2131233099;
        public static int camera_quick_ic_hyper_motion_x32_on = 2131233100;
        public static int camera_quick_ic_hyper_motion_x4 = 2131233101;
        public static int camera_quick_ic_hyper_motion_x4_on = 2131233102;
        public static int camera_quick_ic_hyper_motion_x5 = 2131233103;
        public static int camera_quick_ic_hyper_motion_x5_on = 2131233104;
        public static int camera_quick_ic_hyper_motion_x60 = 2131233105;
        public static int camera_quick_ic_hyper_motion_x60_on = 2131233106;
        public static int camera_quick_ic_hyper_motion_x64 = 2131233107;
        public static int camera_quick_ic_hyper_motion_x64_on = 2131233108;
        public static int camera_quick_ic_hyper_motion_x8 = 2131233109;
        public static int camera_quick_ic_hyper_motion_x8_on = 2131233110;
        public static int camera_quick_ic_hyperlase_night_off = 2131233111;
        public static int camera_quick_ic_hyperlase_night_on = 2131233112;
        public static int camera_quick_ic_lut = 2131233113;
        public static int camera_quick_ic_lut_on = 2131233114;
        public static int camera_quick_ic_metering_01 = 2131233115;
        public static int camera_quick_ic_metering_01_on = 2131233116;
        public static int camera_quick_ic_metering_02 = 2131233117;
        public static int camera_quick_ic_metering_02_on = 2131233118;
        public static int camera_quick_ic_metering_03 = 2131233119;
        public static int camera_quick_ic_metering_03_on = 2131233120;
        public static int camera_quick_ic_motion_8k_24 = 2131233121;
        public static int camera_quick_ic_motion_8k_24_on = 2131233122;
        public static int camera_quick_ic_motion_8k_25 = 2131233123;
        public static int camera_quick_ic_motion_8k_25_on = 2131233124;
        public static int camera_quick_ic_motion_8k_30 = 2131233125;
        public static int camera_quick_ic_motion_8k_30_on = 2131233126;
        public static int camera_quick_ic_motion_detect_02 = 2131233127;
        public static int camera_quick_ic_motion_detect_04 = 2131233128;
        public static int camera_quick_ic_motion_detect_08 = 2131233129;
        public static int camera_quick_ic_motion_detect_off = 2131233130;
        public static int camera_quick_ic_motion_detect_on = 2131233131;
        public static int camera_quick_ic_motion_fhd100 = 2131233132;
        public static int camera_quick_ic_motion_fhd100_on = 2131233133;
        public static int camera_quick_ic_motion_fhd120 = 2131233134;
        public static int camera_quick_ic_motion_fhd120_on = 2131233135;
        public static int camera_quick_ic_motion_fhd24 = 2131233136;
        /**
         * fhd240 sits between fhd24 and fhd24_on because the digit 0 sorts before the underscore.
         * So fhd24 is 2131233136 and fhd24_on is 2131233139, three apart. An _on value cannot be
         * found by adding one to its base value.
         */
        public static int camera_quick_ic_motion_fhd240 = 2131233137;
        public static int camera_quick_ic_motion_fhd240_on = 2131233138;
        public static int camera_quick_ic_motion_fhd24_on = 2131233139;
        public static int camera_quick_ic_motion_fhd25 = 2131233140;
        public static int camera_quick_ic_motion_fhd25_on = 2131233141;
        public static int camera_quick_ic_motion_fhd30 = 2131233142;
        public static int camera_quick_ic_motion_fhd30_on = 2131233143;
        public static int camera_quick_ic_motion_fhd50 = 2131233144;
        public static int camera_quick_ic_motion_fhd50_on = 2131233145;
        public static int camera_quick_ic_motion_fhd60 = 2131233146;
        public static int camera_quick_ic_motion_fhd60_on = 2131233147;
        public static int camera_quick_ic_motion_fhdauto = 2131233148;
        public static int camera_quick_ic_motion_fhdauto_on = 2131233149;
        public static int camera_quick_ic_motion_hd30 = 2131233150;
        public static int camera_quick_ic_motion_hd30_on = 2131233151;
        public static int camera_quick_ic_motion_photo_auto_off = 2131233152;
        public static int camera_quick_ic_motion_photo_auto_on = 2131233153;
        /**
         * In this run every name carries an _off or _on ending after the setting word. So
         * photo_off_on and photo_on_off are two different drawables, and each name must be matched
         * in full.
         */
        public static int camera_quick_ic_motion_photo_off_off = 2131233154;
        public static int camera_quick_ic_motion_photo_off_on = 2131233155;
        public static int camera_quick_ic_motion_photo_on_off = 2131233156;
        public static int camera_quick_ic_motion_photo_on_on = 2131233157;
        /**
         * Unlike the fhd and uhd entries, the qhd entries have an explicit _off suffix and no bare
         * name. A lookup that builds a name from a base plus _on must treat these two differently.
         */
        public static int camera_quick_ic_motion_qhd30_off = 2131233158;
        public static int camera_quick_ic_motion_qhd30_on = 2131233159;
        public static int camera_quick_ic_motion_qhd60_off = 2131233160;
        public static int camera_quick_ic_motion_qhd60_on = 2131233161;
        public static int camera_quick_ic_motion_uhd100 = 2131233162;
        public static int camera_quick_ic_motion_uhd100_on = 2131233163;
        public static int camera_quick_ic_motion_uhd120 = 2131233164;
        public static int camera_quick_ic_motion_uhd120_on = 2131233165;
        public static int camera_quick_ic_motion_uhd24 = 2131233166;
        public static int camera_quick_ic_motion_uhd24_on = 2131233167;
        public static int camera_quick_ic_motion_uhd25 = 2131233168;
        public static int camera_quick_ic_motion_uhd25_on = 2131233169;
        public static int camera_quick_ic_motion_uhd30 = 2131233170;
        public static int camera_quick_ic_motion_uhd30_on = 2131233171;
        public static int camera_quick_ic_motion_uhd50 = 2131233172;
        public static int camera_quick_ic_motion_uhd50_on = 2131233173;
        public static int camera_quick_ic_motion_uhd60 = 2131233174;
        public static int camera_quick_ic_motion_uhd60_on = 2131233175;
        /**
         * dual_off is followed by dual_off_on, so the off state here has its own _on form like the
         * other entries in the group.
         */
        public static int camera_quick_ic_multi_recording_dual_off = 2131233176;
        public static int camera_quick_ic_multi_recording_dual_off_on = 2131233177;
        public static int camera_quick_ic_multi_recording_dual_pip_view = 2131233178;
        public static int camera_quick_ic_multi_recording_dual_pip_view_on = 2131233179;
        public static int camera_quick_ic_multi_recording_dual_split_view = 2131233180;
        public static int camera_quick_ic_multi_recording_dual_split_view_on = 2131233181;
        public static int camera_quick_ic_multi_recording_dual_split_view_save_merge = 2131233182;
        public static int camera_quick_ic_multi_recording_dual_split_view_save_seperate = 2131233183;
        public static int camera_quick_ic_multi_recording_single_view = 2131233184;
        public static int camera_quick_ic_multi_recording_single_view_on = 2131233185;
        public static int camera_quick_ic_portrait_lighting_default = 2131233186;
        public static int camera_quick_ic_portrait_lighting_off = 2131233187;
        public static int camera_quick_ic_portrait_lighting_on = 2131233188;
        public static int camera_quick_ic_portrait_video_fhd30 = 2131233189;
        public static int camera_quick_ic_portrait_video_uhd30 = 2131233190;
        public static int camera_quick_ic_ratio_16v9 = 2131233191;
        public static int camera_quick_ic_ratio_16v9_on = 2131233192;
        public static int camera_quick_ic_ratio_1v1 = 2131233193;
        /**
         * The _l forms interleave with the _on forms by text order: 1v1, 1v1_l, 1v1_on, 1v1_on_l.
         */
        public static int camera_quick_ic_ratio_1v1_l = 2131233194;
        public static int camera_quick_ic_ratio_1v1_on = 2131233195;
        public static int camera_quick_ic_ratio_1v1_on_l = 2131233196;
        public static int camera_quick_ic_ratio_21v9 = 2131233197;
        public static int camera_quick_ic_ratio_21v9_on = 2131233198;
        public static int camera_quick_ic_ratio_3v4 = 2131233199;
        public static int camera_quick_ic_ratio_3v4_on = 2131233200;
        public static int camera_quick_ic_ratio_4v3 = 2131233201;
        public static int camera_quick_ic_ratio_4v3_on = 2131233202;
        public static int camera_quick_ic_ratio_9v16 = 2131233203;
        public static int camera_quick_ic_ratio_9v16_on = 2131233204;
        public static int camera_quick_ic_ratio_9v21 = 2131233205;
        public static int camera_quick_ic_ratio_9v21_on = 2131233206;
        public static int camera_quick_ic_ratio_full = 2131233207;
        public static int camera_quick_ic_ratio_full_l = 2131233208;
        /**
         * Here the order is full, full_l, full_l_on, full_on. The _on form of full therefore comes
         * last and is three above its base, 2131233207 to 2131233210.
         */
        public static int camera_quick_ic_ratio_full_l_on = 2131233209;
        public static int camera_quick_ic_ratio_full_on = 2131233210;
        public static int camera_quick_ic_remove_unwanted_obj_off = 2131233211;
        public static int camera_quick_ic_remove_unwanted_obj_on = 2131233212;
        public static int camera_quick_ic_resolution_10 = 2131233213;
        /**
         * 108 sorts before 10_on, so resolution_10 is 2131233213 while resolution_10_on is
         * 2131233216. The same text order puts 200 before 24 and 64 after 50.
         */
        public static int camera_quick_ic_resolution_108 = 2131233214;
        public static int camera_quick_ic_resolution_108_on = 2131233215;
        public static int camera_quick_ic_resolution_10_on = 2131233216;
        public static int camera_quick_ic_resolution_12 = 2131233217;
        public static int camera_quick_ic_resolution_12_on = 2131233218;
        public static int camera_quick_ic_resolution_16 = 2131233219;
        public static int camera_quick_ic_resolution_16_on = 2131233220;
        public static int camera_quick_ic_resolution_200 = 2131233221;
        public static int camera_quick_ic_resolution_200_on = 2131233222;
        public static int camera_quick_ic_resolution_24 = 2131233223;
        public static int camera_quick_ic_resolution_24_on = 2131233224;
        public static int camera_quick_ic_resolution_32 = 2131233225;
        public static int camera_quick_ic_resolution_32_on = 2131233226;
        public static int camera_quick_ic_resolution_40 = 2131233227;
        public static int camera_quick_ic_resolution_40_on = 2131233228;
        public static int camera_quick_ic_resolution_48 = 2131233229;
        public static int camera_quick_ic_resolution_48_on = 2131233230;
        public static int camera_quick_ic_resolution_50 = 2131233231;
        public static int camera_quick_ic_resolution_50_on = 2131233232;
        public static int camera_quick_ic_resolution_64 = 2131233233;
        public static int camera_quick_ic_resolution_64_on = 2131233234;
        public static int camera_quick_ic_setting = 2131233235;
        public static int camera_quick_ic_single_take_pre_recording = 2131233236;
        public static int camera_quick_ic_single_take_pre_recording_on = 2131233237;
        public static int camera_quick_ic_sound_bt = 2131233238;
        public static int camera_quick_ic_sound_bt_mobile = 2131233239;
        public static int camera_quick_ic_sound_bt_mobile_on = 2131233240;
        public static int camera_quick_ic_sound_bt_on = 2131233241;
        public static int camera_quick_ic_sound_default = 2131233242;
        public static int camera_quick_ic_sound_default_on = 2131233243;
        public static int camera_quick_ic_sound_front = 2131233244;
        public static int camera_quick_ic_sound_front_on = 2131233245;
        public static int camera_quick_ic_sound_le_audio = 2131233246;
        public static int camera_quick_ic_sound_le_audio_on = 2131233247;
        public static int camera_quick_ic_sound_mobile = 2131233248;
        public static int camera_quick_ic_sound_mobile_on = 2131233249;
        public static int camera_quick_ic_sound_rear = 2131233250;
        public static int camera_quick_ic_sound_rear_on = 2131233251;
        public static int camera_quick_ic_sound_usb = 2131233252;
        public static int camera_quick_ic_sound_usb_on = 2131233253;
        public static int camera_quick_ic_stabilization = 2131233254;
        public static int camera_quick_ic_stabilization_on = 2131233255;
        /**
         * stabilization_on sorts before stabilizationoff because the underscore precedes lowercase
         * letters. The pair without the underscore therefore follows both stabilization entries.
         */
        public static int camera_quick_ic_stabilizationoff = 2131233256;
        public static int camera_quick_ic_stabilizationoff_on = 2131233257;
        public static int camera_quick_ic_switch = 2131233258;
        public static int camera_quick_ic_timer_10 = 2131233259;
        public static int camera_quick_ic_timer_10_on = 2131233260;
        public static int camera_quick_ic_timer_2 = 2131233261;
        public static int camera_quick_ic_timer_2_on = 2131233262;
        public static int camera_quick_ic_timer_5 = 2131233263;
        public static int camera_quick_ic_timer_5_on = 2131233264;
        public static int camera_quick_ic_timer_off = 2131233265;
        public static int camera_quick_ic_timer_off_on = 2131233266;
        public static int camera_quick_ic_torch_off = 2131233267;
        public static int camera_quick_ic_torch_on = 2131233268;
        public static int camera_quick_ic_uhd = 2131233269;
        public static int camera_quick_ic_uhd_on = 2131233270;
        public static int camera_quick_ic_wb = 2131233271;
        public static int camera_quick_ic_wb_on = 2131233272;
        // Recording timer
        public static int camera_recording_time = 2131233273;
        /**
         * close sorts before open, so the closing bracket has the lower value of the two.
         */
        public static int camera_recording_time_calnelia_bracket_close = 2131233274;
        public static int camera_recording_time_calnelia_bracket_open = 2131233275;
        public static int camera_recording_time_limit_divider = 2131233276;
        // Scan mode
        public static int camera_scan_ic_crop = 2131233277;
        public static int camera_scan_text_t = 2131233278;
        public static int camera_scan_zoom_bg = 2131233279;
        // Scene mode backgrounds
        public static int camera_scene_bg_dark = 2131233280;
        public static int camera_scene_bg_high_contrast = 2131233281;
        public static int camera_scene_bg_light = 2131233282;
        public static int camera_scene_focus_enhancer_off = 2131233283;
        public static int camera_scene_focus_enhancer_on = 2131233284;
        public static int camera_scene_lowlight_off_front_dark = 2131233285;
        public static int camera_scene_lowlight_off_front_light = 2131233286;
        public static int camera_scene_lowlight_on_front_dark = 2131233287;
        public static int camera_scene_lowlight_on_front_light = 2131233288;
        public static int camera_scene_nightview_auto_selected = 2131233289;
        public static int camera_scene_nightview_max_selected = 2131233290;
        public static int camera_scene_nightview_max_unselected = 2131233291;
        public static int camera_scene_nightview_off = 2131233292;
        public static int camera_scene_nightview_off_text = 2131233293;
        public static int camera_scene_nightview_off_unselected = 2131233294;
        public static int camera_scene_nightview_on = 2131233295;
        public static int camera_scene_nightview_selected = 2131233296;
        public static int camera_scene_nightview_unselected = 2131233297;
        public static int camera_scene_pro_display_off_dark = 2131233298;
        public static int camera_scene_pro_display_off_high_contrast = 2131233299;
        public static int camera_scene_pro_display_off_light = 2131233300;
        public static int camera_scene_pro_display_on_dark = 2131233301;
        public static int camera_scene_pro_display_on_high_contrast = 2131233302;
        public static int camera_scene_pro_display_on_light = 2131233303;
        public static int camera_scene_scan_bg_high_contrast = 2131233304;
        // Settings buttons
        public static int camera_settings_button_off = 2131233305;
        public static int camera_settings_button_on = 2131233306;
        public static int camera_settings_radio_button_selector = 2131233307;
        // Shortcut icons
        public static int camera_shortcut_bg_light = 2131233308;
        public static int camera_shortcut_focused_bg_dark = 2131233309;
        public static int camera_shortcut_focused_bg_high_contrast = 2131233310;
        public static int camera_shortcut_focused_bg_light = 2131233311;
        public static int camera_shortcut_photo = 2131233312;
        public static int camera_shortcut_portrait = 2131233313;
        public static int camera_shortcut_scan = 2131233314;
        public static int camera_shortcut_video = 2131233315;
        // Super slow motion
        public static int camera_superslow_detect = 2131233316;
        public static int camera_superslow_focus = 2131233317;
        // Timer icons
        public static int camera_timer_no1 = 2131233318;
        /**
         * no10 and its high-contrast form sort between no1 and no1_high_contrast, so the plain
         * digits are not a run of consecutive values. no1 is 2131233318 and no2 is 2131233322.
         * Stepping by index from no1 would land on a different drawable.
         */
        public static int camera_timer_no10 = 2131233319;
        public static int camera_timer_no10_high_contrast = 2131233320;
        public static int camera_timer_no1_high_contrast = 2131233321;
        public static int camera_timer_no2 = 2131233322;
        public static int camera_timer_no2_high_contrast = 2131233323;
        public static int camera_timer_no3 = 2131233324;
        public static int camera_timer_no3_high_contrast = 2131233325;
        public static int camera_timer_no4 = 2131233326;
        public static int camera_timer_no4_high_contrast = 2131233327;
        public static int camera_timer_no5 = 2131233328;
        public static int camera_timer_no5_high_contrast = 2131233329;
    }
}
