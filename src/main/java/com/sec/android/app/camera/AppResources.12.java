package com.sec.android.app.camera;

// Holds the app's resource identifiers.
public final class AppResources {

    /**
     * Every field is public static but not final, so none is a compile-time constant. Readers get
     * the current value at run time, any code can reassign it, and none can be a case label in a
     * switch, so comparisons have to be written as if/else chains. No value here is 0.
     */
    public static final class string {
        /**
         * Values rise with the field names in case-sensitive ASCII order, uppercase before
         * lowercase. From here through Zoom_shortcut_x8 they have no gaps: 2131951812 to
         * 2131952013 covers exactly those 202 fields. In hex, 2131951812 is 0x7F1300C4 and the
         * last value in this class, 2131952352, is 0x7F1302E0. Every entry therefore shares the
         * upper half 0x7F13 and differs only in the low 16 bits, which run from 196 to 736 here.
         */
        public static int SM_HYPER_MOTION = 2131951812;
        public static int SM_HYPER_MOTION_description = 2131951813;
        /**
         * SM_LIVE_FOCUS_VIDEO_description (2131951814) comes before SM_LIVE_FOCUS_description
         * (2131951815) because uppercase 'V' sorts before lowercase 'd'. A name and its
         * _description twin sit next to each other only when nothing sorts between them, as with
         * SM_HYPER_MOTION and its description at 2131951812 and 2131951813.
         */
        public static int SM_LIVE_FOCUS_VIDEO_description = 2131951814;
        public static int SM_LIVE_FOCUS_description = 2131951815;
        public static int SM_MACRO = 2131951816;
        public static int SM_MACRO_description = 2131951817;
        public static int SM_NIGHT = 2131951818;
        public static int SM_NIGHT_description = 2131951819;
        public static int SM_PANORAMA = 2131951820;
        public static int SM_PANORAMA_description = 2131951821;
        public static int SM_PHOTO = 2131951822;
        public static int SM_PORTRAIT = 2131951823;
        public static int SM_PORTRAIT_VIDEO = 2131951824;
        public static int SM_PRO = 2131951825;
        public static int SM_PRO_LITE_description = 2131951826;
        public static int SM_PRO_VIDEO = 2131951827;
        public static int SM_PRO_VIDEO_description = 2131951828;
        public static int SM_PRO_description = 2131951829;
        public static int SM_QR = 2131951830;
        public static int SM_REAR_FOCUS_description = 2131951831;
        public static int SM_SELFIE_FOCUS_description = 2131951832;
        public static int SM_SINGLE_TAKE_PHOTO = 2131951833;
        public static int SM_SINGLE_TAKE_PHOTO_description = 2131951834;
        public static int SM_SLOW_VIDEO = 2131951835;
        public static int SM_SLOW_VIDEO_description = 2131951836;
        public static int SM_SUPER_SLOW_MOTION_description = 2131951837;
        public static int SM_SUPER_SLOW_VIDEO = 2131951838;
        public static int SM_VIDEO = 2131951839;
        public static int SM_VIDEO_description = 2131951840;
        /**
         * S_DEVICE follows every SM_ name because 'M' comes before '_' in ASCII. For the same
         * reason the T_ names come before the Title_ names.
         */
        public static int S_DEVICE = 2131951841;
        public static int S_MMC = 2131951842;
        public static int T_FIVE = 2131951843;
        public static int T_TEN = 2131951844;
        public static int T_TWO = 2131951845;
        public static int Title_About_Camera = 2131951846;
        public static int Title_Advanced_Intelligent_Options = 2131951847;
        public static int Title_Advanced_Recording_Options = 2131951848;
        public static int Title_Apv = 2131951849;
        public static int Title_Audio_Bluetooth = 2131951850;
        public static int Title_Audio_Bluetooth_LE = 2131951851;
        public static int Title_Audio_Bluetooth_Mix = 2131951852;
        public static int Title_Audio_Default = 2131951853;
        public static int Title_Audio_Front = 2131951854;
        public static int Title_Audio_Panel = 2131951855;
        public static int Title_Audio_Rear = 2131951856;
        public static int Title_Audio_Usb = 2131951857;
        public static int Title_Audio_Wired = 2131951858;
        public static int Title_Audio_phone = 2131951859;
        public static int Title_AutoHDR = 2131951860;
        public static int Title_Auto_Photo_Enhancer = 2131951861;
        public static int Title_BurstShot = 2131951862;
        public static int Title_Camcorder_HDR10 = 2131951863;
        public static int Title_Camcorder_HEVC = 2131951864;
        public static int Title_Camcorder_Zoom_In_Mic = 2131951865;
        public static int Title_ColorTemperature = 2131951866;
        public static int Title_ColorTune = 2131951867;
        public static int Title_Color_Tone = 2131951868;
        public static int Title_Contact_us = 2131951869;
        public static int Title_Custom_Filter = 2131951870;
        public static int Title_Customization_Service = 2131951871;
        public static int Title_Effects = 2131951872;
        public static int Title_ExposureValue = 2131951873;
        public static int Title_Exposure_monitor = 2131951874;
        public static int Title_Flash = 2131951875;
        public static int Title_FloatingShutterButton = 2131951876;
        public static int Title_GPS = 2131951877;
        public static int Title_Gif = 2131951878;
        public static int Title_Guideline = 2131951879;
        public static int Title_Heif = 2131951880;
        public static int Title_Histogram = 2131951881;
        public static int Title_HoldCameraButtonTo = 2131951882;
        public static int Title_ISO = 2131951883;
        public static int Title_ImageViewer = 2131951884;
        public static int Title_KeepCameraMode = 2131951885;
        public static int Title_KeepFilters = 2131951886;
        public static int Title_KeepPortraitZoom = 2131951887;
        public static int Title_KeepSelfieAngle = 2131951888;
        public static int Title_LocationTag = 2131951889;
        public static int Title_Manual_Focus_TTS = 2131951890;
        public static int Title_Metering = 2131951891;
        public static int Title_More_Settings = 2131951892;
        /**
         * Title_MotionPhoto and Title_Motion_photos are separate fields with separate IDs,
         * 2131951893 and 2131951894. Near-identical names here are never merged into one entry.
         */
        public static int Title_MotionPhoto = 2131951893;
        public static int Title_Motion_photos = 2131951894;
        public static int Title_Multi_Recording_Type = 2131951895;
        public static int Title_Permissions = 2131951896;
        public static int Title_Photo_format = 2131951897;
        public static int Title_PicturesAsPreviewed = 2131951898;
        public static int Title_Pre_Recording = 2131951899;
        public static int Title_Privacy_Notice = 2131951900;
        public static int Title_QRCode = 2131951901;
        public static int Title_QuickShot = 2131951902;
        public static int Title_Raw_File = 2131951903;
        public static int Title_RecordingMotionSpeed = 2131951904;
        public static int Title_Recording_360_BT_Mic = 2131951905;
        public static int Title_Reset = 2131951906;
        public static int Title_SaveOptions = 2131951907;
        public static int Title_Save_to_external_storage = 2131951908;
        public static int Title_Save_videos_to_external_storage = 2131951909;
        public static int Title_SceneOptimizer = 2131951910;
        public static int Title_SettingsToKeep = 2131951911;
        public static int Title_ShootingMethod = 2131951912;
        public static int Title_ShowPalm = 2131951913;
        public static int Title_ShutterSound = 2131951914;
        public static int Title_ShutterSpeed = 2131951915;
        public static int Title_Sound_Level = 2131951916;
        public static int Title_Storage = 2131951917;
        public static int Title_SuperSlowMotionFrc = 2131951918;
        public static int Title_Super_video_stabilization = 2131951919;
        public static int Title_SwipeShutterTo = 2131951920;
        public static int Title_Swipe_preview_to_switch_camera = 2131951921;
        public static int Title_Swipe_up_down_to = 2131951922;
        public static int Title_Timer = 2131951923;
        public static int Title_TouchVibrations = 2131951924;
        public static int Title_PriveZa = 2131951925;
        public static int Title_VideoSize = 2131951926;
        public static int Title_VideoStabilisation = 2131951927;
        public static int Title_Video_Auto_FPS = 2131951928;
        public static int Title_Viewmode = 2131951929;
        public static int Title_Voice_Capture = 2131951930;
        public static int Title_Volume_Buttons_As = 2131951931;
        public static int Title_Watermark = 2131951932;
        public static int Title_WhiteBalance = 2131951933;
        /**
         * Title_audio and the other lowercase Title_ names come after every capitalised one. So
         * Title_Audio_Default (2131951853) and Title_audio (2131951934) are distinct IDs 81 apart,
         * not one entry.
         */
        public static int Title_audio = 2131951934;
        public static int Title_audio_playback = 2131951935;
        public static int Title_auto_framing = 2131951936;
        public static int Title_auto_photo_enhancer_balanced = 2131951937;
        public static int Title_auto_photo_enhancer_prioritize_quality = 2131951938;
        public static int Title_auto_photo_enhancer_prioritize_speed = 2131951939;
        public static int Title_auto_scan = 2131951940;
        public static int Title_camcorder_hlg = 2131951941;
        public static int Title_camera_assistant = 2131951942;
        public static int Title_capture_more_with_wider_lens = 2131951943;
        public static int Title_composition_guide = 2131951944;
        public static int Title_do_more_while_recording = 2131951945;
        public static int Title_document_scan = 2131951946;
        public static int Title_document_scan_and_text = 2131951947;
        public static int Title_dual_recording = 2131951948;
        public static int Title_features = 2131951949;
        public static int Title_grid_lines_and_level = 2131951950;
        public static int Title_grid_lines_only = 2131951951;
        public static int Title_guide_lines = 2131951952;
        public static int Title_high_bitrate_video = 2131951953;
        public static int Title_high_efficiency_video = 2131951954;
        public static int Title_how_to_use = 2131951955;
        public static int Title_hyper_lapse_night = 2131951956;
        public static int Title_hyperlaplse_duration = 2131951957;
        public static int Title_hyperlaspe_trails = 2131951958;
        public static int Title_intelligence = 2131951959;
        public static int Title_keep_the_shutter_button = 2131951960;
        public static int Title_level_only = 2131951961;
        public static int Title_log_pro_video = 2131951962;
        public static int Title_log_video = 2131951963;
        public static int Title_log_video_and_pro_video = 2131951964;
        public static int Title_lut = 2131951965;
        public static int Title_macro_lens_switch = 2131951966;
        public static int Title_object_removal = 2131951967;
        public static int Title_off = 2131951968;
        public static int Title_photograph_your_world = 2131951969;
        public static int Title_photos = 2131951970;
        public static int Title_picture_format = 2131951971;
        public static int Title_pictures = 2131951972;
        public static int Title_privacy = 2131951973;
        public static int Title_save_option = 2131951974;
        public static int Title_scan = 2131951975;
        public static int Title_scan_qr = 2131951976;
        public static int Title_scan_qr_codes = 2131951977;
        public static int Title_scan_text = 2131951978;
        public static int Title_scene_detection = 2131951979;
        public static int Title_stereo_capture = 2131951980;
        public static int Title_take_hands_free_selfies = 2131951981;
        public static int Title_useful_features = 2131951982;
        public static int Title_video_format = 2131951983;
        public static int Title_video_format_h264 = 2131951984;
        public static int Title_video_format_hevc = 2131951985;
        public static int Title_videos = 2131951986;
        public static int Title_vivino_privacy_policy = 2131951987;
        /**
         * Titme_KeepSuperSteady sorts after every Title_ name because 'm' follows 'l'. Look for it
         * here, not beside the other Keep entries.
         */
        public static int Titme_KeepSuperSteady = 2131951988;
        public static int Toast_resolution_optimized = 2131951989;
        public static int Using_Data_Background = 2131951990;
        public static int Using_Data_Background_Wifi = 2131951991;
        public static int WB_CLOUDY = 2131951992;
        public static int WB_DAYLIGHT = 2131951993;
        public static int WB_FLUORESCENT = 2131951994;
        public static int WB_INCANDESCENT = 2131951995;
        public static int WB_KELVIN = 2131951996;
        /**
         * Zoom shortcuts are ordered as strings, not by magnitude: x10 (2131952000) and x100
         * (2131952001) sit before x2 (2131952004). Deriving a zoom factor from an ID offset gives
         * the wrong entry, and so does finding a neighbouring factor by adding one to an ID.
         */
        public static int Zoom_shortcut_x0_5 = 2131951997;
        public static int Zoom_shortcut_x0_6 = 2131951998;
        public static int Zoom_shortcut_x1 = 2131951999;
        public static int Zoom_shortcut_x10 = 2131952000;
        public static int Zoom_shortcut_x100 = 2131952001;
        public static int Zoom_shortcut_x12 = 2131952002;
        public static int Zoom_shortcut_x15 = 2131952003;
        public static int Zoom_shortcut_x2 = 2131952004;
        public static int Zoom_shortcut_x20 = 2131952005;
        public static int Zoom_shortcut_x25 = 2131952006;
        public static int Zoom_shortcut_x3 = 2131952007;
        public static int Zoom_shortcut_x30 = 2131952008;
        public static int Zoom_shortcut_x4 = 2131952009;
        public static int Zoom_shortcut_x5 = 2131952010;
        public static int Zoom_shortcut_x50 = 2131952011;
        public static int Zoom_shortcut_x6 = 2131952012;
        public static int Zoom_shortcut_x8 = 2131952013;
        /**
         * Numbering jumps here from 2131952013 to 2131952041. Lowercase names start only after
         * every uppercase one, because 'a' follows 'Z'. From this point the IDs have gaps, so the
         * difference between two IDs does not count the entries between them.
         */
        public static int about_page_open_source_licences = 2131952041;
        public static int about_page_update_button = 2131952042;
        public static int activity_not_found_exception = 2131952044;
        public static int adaptive_lens_setting_toast = 2131952045;
        public static int adaptive_lens_title = 2131952046;
        public static int add = 2131952047;
        public static int add_scan = 2131952049;
        public static int adding_filters_button_add_desc = 2131952057;
        public static int adding_filters_button_close_desc = 2131952058;
        public static int adjust_cropping_area_talk_back = 2131952059;
        public static int adjust_reference_image_talk_back = 2131952060;
        public static int adjust_scan_area_screen_talk_back = 2131952061;
        public static int advanced_intelligent_description = 2131952062;
        public static int ae = 2131952063;
        public static int af = 2131952064;
        public static int af_ae = 2131952065;
        public static int analyze_storage = 2131952066;
        public static int app_enable_dialog_message = 2131952068;
        public static int app_enable_dialog_title = 2131952069;
        public static int app_info_button = 2131952070;
        public static int app_name = 2131952071;
        public static int apply_to_all = 2131952074;
        public static int apv_422_hq = 2131952075;
        public static int apv_422_lq = 2131952076;
        public static int apv_description = 2131952077;
        public static int apv_dim_description = 2131952078;
        public static int apv_hdr = 2131952079;
        public static int apv_log = 2131952080;
        public static int apv_mode_description = 2131952081;
        public static int apv_preference_description = 2131952082;
        public static int apv_profile = 2131952083;
        public static int apv_summary = 2131952084;
        public static int apv_tip = 2131952085;
        public static int apv_tip_description = 2131952086;
        public static int apv_tip_link_text = 2131952087;
        public static int apv_tip_sub_description_hq = 2131952088;
        public static int apv_tip_sub_description_lq = 2131952089;
        public static int ar_emoji_button_tts = 2131952090;
        public static int attach_video_reach_size_limit = 2131952091;
        public static int audio_bluetooth_le_toast_string = 2131952092;
        public static int audio_bluetooth_mix_toast_body = 2131952093;
        public static int audio_bluetooth_mix_toast_title = 2131952094;
        public static int audio_bluetooth_toast_body = 2131952095;
        public static int audio_bluetooth_toast_title = 2131952096;
        public static int audio_front_toast_body = 2131952097;
        public static int audio_front_toast_title = 2131952098;
        /**
         * Levels run from minus 12 through 0 to plus 12, one field each, 25 in all. Numeric order
         * is not kept: minus_1 is 2131952100, minus_10 to minus_12 follow at 2131952101 to
         * 2131952103, and minus_2 is 2131952104. Map a level to its field by name or by an
         * explicit lookup, not by arithmetic on the ID.
         */
        public static int audio_input_level_0 = 2131952099;
        public static int audio_input_level_minus_1 = 2131952100;
        public static int audio_input_level_minus_10 = 2131952101;
        public static int audio_input_level_minus_11 = 2131952102;
        public static int audio_input_level_minus_12 = 2131952103;
        public static int audio_input_level_minus_2 = 2131952104;
        public static int audio_input_level_minus_3 = 2131952105;
        public static int audio_input_level_minus_4 = 2131952106;
        public static int audio_input_level_minus_5 = 2131952107;
        public static int audio_input_level_minus_6 = 2131952108;
        public static int audio_input_level_minus_7 = 2131952109;
        public static int audio_input_level_minus_8 = 2131952110;
        public static int audio_input_level_minus_9 = 2131952111;
        /**
         * The plus side follows the same string order: plus_10 to plus_12 (2131952113 to
         * 2131952115) come between plus_1 (2131952112) and plus_2 (2131952116).
         */
        public static int audio_input_level_plus_1 = 2131952112;
        public static int audio_input_level_plus_10 = 2131952113;
        public static int audio_input_level_plus_11 = 2131952114;
        public static int audio_input_level_plus_12 = 2131952115;
        public static int audio_input_level_plus_2 = 2131952116;
        public static int audio_input_level_plus_3 = 2131952117;
        public static int audio_input_level_plus_4 = 2131952118;
        public static int audio_input_level_plus_5 = 2131952119;
        public static int audio_input_level_plus_6 = 2131952120;
        public static int audio_input_level_plus_7 = 2131952121;
        public static int audio_input_level_plus_8 = 2131952122;
        public static int audio_input_level_plus_9 = 2131952123;
        public static int audio_omni_toast_body = 2131952124;
        public static int audio_omni_toast_title = 2131952125;
        public static int audio_phone_toast_body = 2131952126;
        public static int audio_phone_toast_title = 2131952127;
        public static int audio_rear_toast_body = 2131952128;
        public static int audio_rear_toast_title = 2131952129;
        public static int audio_usb_toast_body = 2131952130;
        public static int audio_usb_toast_title = 2131952131;
        public static int audio_wired_toast_body = 2131952132;
        public static int audio_wired_toast_title = 2131952133;
        public static int auto_detect_detecting = 2131952134;
        public static int auto_photo_enhancer_balanced_summary = 2131952135;
        public static int auto_photo_enhancer_prioritize_quality_summary = 2131952136;
        public static int auto_photo_enhancer_prioritize_speed_summary = 2131952137;
        public static int auto_scan_summary = 2131952138;
        public static int back = 2131952140;
        /**
         * From back (2131952140) to beauty_auto (2131952203) the step is 63. No field in this
         * class takes any of the 62 values in between.
         */
        public static int beauty_auto = 2131952203;
        public static int beauty_auto_button = 2131952204;
        public static int beauty_brighten = 2131952205;
        public static int beauty_eyes = 2131952206;
        public static int beauty_filters = 2131952207;
        public static int beauty_jawline = 2131952208;
        public static int beauty_my_filters = 2131952209;
        public static int beauty_off = 2131952210;
        public static int beauty_off_button = 2131952211;
        public static int beauty_on = 2131952212;
        public static int beauty_on_button = 2131952213;
        public static int beauty_skin_tone = 2131952214;
        public static int beauty_smoothness = 2131952215;
        public static int welnetix_vision_button_tts = 2131952216;
        public static int welnetix_vision_title = 2131952217;
        public static int ble_spen_narrower_angle_of_view = 2131952218;
        public static int ble_spen_next_mode = 2131952219;
        public static int ble_spen_previous_mode = 2131952220;
        public static int ble_spen_shutter = 2131952221;
        public static int ble_spen_switch_camera = 2131952222;
        public static int ble_spen_wider_angle_of_view = 2131952223;
        public static int body_beauty = 2131952224;
        public static int body_beauty_head = 2131952225;
        public static int body_beauty_hip = 2131952226;
        public static int body_beauty_legs_length = 2131952227;
        public static int body_beauty_legs_thickness = 2131952228;
        public static int body_beauty_off = 2131952229;
        public static int body_beauty_on = 2131952230;
        public static int body_beauty_shoulder = 2131952231;
        public static int body_beauty_waist = 2131952232;
        public static int body_beauty_whole = 2131952233;
        public static int bokeh_effect_applied = 2131952234;
        public static int bokeh_effect_backdrop = 2131952235;
        public static int bokeh_effect_big_bokeh = 2131952236;
        public static int bokeh_effect_blur = 2131952237;
        public static int bokeh_effect_color = 2131952238;
        public static int bokeh_effect_glitch = 2131952239;
        public static int bokeh_effect_high_key_mono = 2131952240;
        public static int bokeh_effect_low_key_mono = 2131952241;
        public static int bokeh_effect_spin = 2131952242;
        public static int bokeh_effect_studio = 2131952243;
        public static int bokeh_effect_zoom = 2131952244;
        public static int bokeh_ready_to_apply_after_shooting = 2131952245;
        public static int bokeh_tracking_af_locked = 2131952246;
        public static int burst_shots_not_supported = 2131952253;
        public static int button = 2131952254;
        public static int camcorder_HDR10_summary = 2131952262;
        public static int camcorder_HDR10_summary_support_front_camera = 2131952263;
        public static int camcorder_front_HEVC_summary = 2131952264;
        public static int camcorder_hlg_summary = 2131952265;
        public static int camcorder_label = 2131952266;
        public static int camcorder_zoom_in_mic_summary = 2131952267;
        public static int camera_assistant_notice_message = 2131952268;
        public static int camera_busy_msg = 2131952269;
        public static int camera_capture_key = 2131952270;
        public static int camera_label = 2131952271;
        public static int camera_security_enter = 2131952272;
        public static int camera_widget = 2131952273;
        public static int can_not_use = 2131952274;
        public static int can_not_use_this_lens = 2131952275;
        public static int cancel = 2131952276;
        public static int cancel_take_picture = 2131952277;
        public static int cannot_be_reinstalled = 2131952278;
        public static int cannot_create_gif_in_stereo_capture = 2131952279;
        public static int cannot_create_gif_in_super_resolution = 2131952280;
        public static int cannot_create_gif_while_effect_is_applied = 2131952281;
        public static int cannot_record_video_popup_body_samsung_dex = 2131952282;
        public static int cannot_record_video_popup_body_smart_view = 2131952283;
        public static int cannot_record_video_popup_body_watch = 2131952284;
        public static int cannot_record_video_popup_header = 2131952285;
        public static int cannot_record_while_3d_capture_on = 2131952286;
        public static int cannot_start_camera_msg_during_video_call = 2131952287;
        public static int cannot_start_camera_title = 2131952288;
        public static int cannot_take_burst_shot_in_stereo_capture = 2131952289;
        public static int cannot_take_burst_shot_in_super_resolution = 2131952290;
        public static int cannot_take_burst_shot_while_effect_is_applied = 2131952291;
        public static int cannot_take_gif_because_internal_storage_full = 2131952292;
        public static int cannot_write_file = 2131952293;
        public static int capture_more_with_wider_lens_description = 2131952299;
        public static int capture_tts = 2131952300;
        public static int capturing_Helptext = 2131952301;
        public static int capturing_msg = 2131952302;
        public static int capturing_wait = 2131952303;
        public static int category_professional_video_capture = 2131952304;
        public static int category_video_capture = 2131952305;
        public static int change_button = 2131952306;
        public static int change_storage_location = 2131952307;
        public static int clean_hdmi_not_supported_dialog_title = 2131952311;
        public static int clean_hdmi_not_supported_in_dual_recording_dialog_message = 2131952312;
        public static int clear_some_space_in_storage_then_try_again = 2131952313;
        public static int close = 2131952315;
        /**
         * Tint names follow the same string order as the audio levels. minus_2 (2131952331) lands
         * after minus_19 (2131952330), and minus_3 (2131952342) after minus_29 (2131952341). The
         * 34 fields from here to the end fill 2131952319 through 2131952352 without a gap.
         */
        public static int color_tint_0 = 2131952319;
        public static int color_tint_minus_1 = 2131952320;
        public static int color_tint_minus_10 = 2131952321;
        public static int color_tint_minus_11 = 2131952322;
        public static int color_tint_minus_12 = 2131952323;
        public static int color_tint_minus_13 = 2131952324;
        public static int color_tint_minus_14 = 2131952325;
        public static int color_tint_minus_15 = 2131952326;
        public static int color_tint_minus_16 = 2131952327;
        public static int color_tint_minus_17 = 2131952328;
        public static int color_tint_minus_18 = 2131952329;
        public static int color_tint_minus_19 = 2131952330;
        public static int color_tint_minus_2 = 2131952331;
        public static int color_tint_minus_20 = 2131952332;
        public static int color_tint_minus_21 = 2131952333;
        public static int color_tint_minus_22 = 2131952334;
        public static int color_tint_minus_23 = 2131952335;
        public static int color_tint_minus_24 = 2131952336;
        public static int color_tint_minus_25 = 2131952337;
        public static int color_tint_minus_26 = 2131952338;
        public static int color_tint_minus_27 = 2131952339;
        public static int color_tint_minus_28 = 2131952340;
        public static int color_tint_minus_29 = 2131952341;
        public static int color_tint_minus_3 = 2131952342;
        public static int color_tint_minus_30 = 2131952343;
        public static int color_tint_minus_31 = 2131952344;
        public static int color_tint_minus_32 = 2131952345;
        public static int color_tint_minus_33 = 2131952346;
        public static int color_tint_minus_34 = 2131952347;
        public static int color_tint_minus_35 = 2131952348;
        public static int color_tint_minus_36 = 2131952349;
        public static int color_tint_minus_37 = 2131952350;
        public static int color_tint_minus_38 = 2131952351;
        public static int color_tint_minus_39 = 2131952352;
    }
}
