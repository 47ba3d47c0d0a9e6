package com.sec.android.app.camera;

// Integer resource IDs for the menu, mipmap, plurals, raw and string resource groups.
public final class AppResources {
    /**
     * Holds menu resource IDs. Each ID follows the Android 0xPPTTEEEE layout: package byte, type
     * byte, entry index. For example, 2131689472 is 0x7F0F0000, which is package 0x7F, type 0x0F
     * and entry 0. The fields are static but not final, so javac does not inline them into
     * callers. They cannot be used as switch case labels, and assigning one changes every later
     * lookup through it.
     */
    public static final class menu {
        public static int app_info_menu = 2131689472;
        public static int attach_button_menu = 2131689473;
        public static int debug_feature_menu = 2131689474;
        public static int features_setting_menus = 2131689475;
        public static int multi_scan_image_save_bottom_menu_selection_mode = 2131689476;
        public static int multi_scan_image_save_tool_bar_menu = 2131689477;
        public static int multi_scan_image_save_tool_bar_menu_selection_mode = 2131689478;
        /**
         * This is 0x7F0F0008, while the field above is 0x7F0F0006, so entry indices are not
         * contiguous. Never derive one menu ID from another by adding an offset.
         */
        public static int widget_setting_menu_edit = 2131689480;

        /**
         * The private constructor keeps this a holder of static fields only; no instances are ever
         * created.
         */
        private menu() {
        }
    }

    /**
     * Holds mipmap resource IDs with type byte 0x10, so 2131755008 is 0x7F100000. Each group has
     * its own type byte, so an ID from one group never equals an ID from another. The _bg, _fg and
     * _mono fields of one icon take consecutive entries.
     */
    public static final class mipmap {
        public static int ic_camera_bg = 2131755008;
        public static int ic_camera_fg = 2131755009;
        public static int ic_camera_mono = 2131755010;
        public static int ic_document_scanner_bg = 2131755011;
        public static int ic_document_scanner_fg = 2131755012;
        public static int ic_document_scanner_mono = 2131755013;
        public static int ic_qr_bg = 2131755014;
        public static int ic_qr_fg = 2131755015;

        private mipmap() {
        }
    }

    /**
     * Holds plurals resource IDs with type byte 0x11, so 2131820544 is 0x7F110000. Plurals are
     * read with Resources.getQuantityString together with a count, not with getString.
     */
    public static final class plurals {
        public static int face_detected = 2131820544;
        public static int more_than_limit = 2131820545;
        /**
         * The ID jumps from 2131820545 to 2131820547 here. Position in this list does not give the
         * ID.
         */
        public static int multi_scan_item_selected = 2131820547;
        public static int my_filter_reached_max_count = 2131820548;
        public static int scan_dialog_delete_scans = 2131820549;
        /**
         * The ID jumps from 2131820549 to 2131820554 here, a gap of five.
         */
        public static int toast_hyperlaplse_duration_minutes = 2131820554;
        public static int toast_super_resolution_torch_high_temperature_warning = 2131820555;
        public static int toast_torch_high_temperature_warning = 2131820556;
        public static int tts_hyperlaplse_duration_minutes = 2131820557;
        public static int tts_photo_size = 2131820558;
        public static int tts_recording_elapsed_time_n_hours = 2131820559;
        public static int tts_recording_elapsed_time_n_hours_one_minute = 2131820560;
        public static int tts_recording_elapsed_time_n_hours_one_minute_one_second = 2131820561;
        public static int tts_recording_elapsed_time_n_hours_one_second = 2131820562;
        public static int tts_recording_elapsed_time_n_minutes = 2131820563;
        public static int tts_recording_elapsed_time_n_minutes_one_second = 2131820564;
        public static int tts_recording_elapsed_time_n_seconds = 2131820565;
        public static int tts_recording_elapsed_time_one_hour_n_minutes = 2131820566;
        public static int tts_recording_elapsed_time_one_hour_n_minutes_one_second = 2131820567;
        public static int tts_recording_elapsed_time_one_hour_n_seconds = 2131820568;
        public static int tts_recording_elapsed_time_one_hour_one_minute_n_seconds = 2131820569;
        public static int tts_recording_elapsed_time_one_minute_n_seconds = 2131820570;
        public static int txt_child_alert = 2131820571;
        public static int voice_guide_face_cropped = 2131820572;
        public static int voice_guide_face_detected = 2131820573;
        public static int voice_guide_more_than_faces = 2131820574;
        public static int voice_guide_one_face_cropped = 2131820575;

        private plurals() {
        }
    }

    /**
     * Holds raw resource IDs with type byte 0x12, so 2131886080 is 0x7F120000. Raw resources are
     * opened as byte streams, for example through Resources.openRawResource.
     */
    public static final class raw {
        public static int burstshot_end = 2131886080;
        public static int cam_start = 2131886081;
        public static int cam_stop = 2131886082;
        public static int camera_timer = 2131886083;
        public static int camera_timer_2sec = 2131886084;
        public static int face_unlocking_cutout_ic_b2 = 2131886085;
        /**
         * The ID jumps from 2131886085 to 2131886087, skipping entry 6.
         */
        public static int intelligence_progress_mono = 2131886087;
        public static int keep = 2131886088;
        public static int lottie_af_ae_lock = 2131886089;
        public static int lottie_camera_punchcut_timer_u = 2131886090;
        public static int lottie_camera_punchcut_timer_v = 2131886091;
        public static int lottie_camera_punchcut_u = 2131886092;
        public static int lottie_camera_punchcut_v = 2131886093;
        public static int lottie_camera_scan_elrelia_shutter = 2131886094;
        public static int lottie_detail_enhancer_off = 2131886095;
        public static int lottie_detail_enhancer_on = 2131886096;
        public static int lottie_detail_enhancer_show = 2131886097;
        public static int lottie_detail_enhancer_show_on = 2131886098;
        public static int lottie_filter_myfilter_gradient = 2131886099;
        public static int lottie_food_handler_default = 2131886100;
        public static int lottie_food_handler_touch = 2131886101;
        public static int lottie_ico_basic_loading_determinate = 2131886102;
        public static int lottie_ico_basic_loading_indeterminate = 2131886103;
        public static int lottie_ico_portrait_backdrop = 2131886104;
        public static int lottie_ico_portrait_blur = 2131886105;
        public static int lottie_ico_portrait_colorpoint = 2131886106;
        public static int lottie_ico_portrait_highkey = 2131886107;
        public static int lottie_ico_portrait_lowkey = 2131886108;
        public static int lottie_ico_portrait_spin = 2131886109;
        public static int lottie_ico_portrait_studio = 2131886110;
        public static int lottie_ico_portrait_video_big_circle = 2131886111;
        public static int lottie_ico_portrait_video_colorpoint = 2131886112;
        public static int lottie_ico_portrait_video_glitch = 2131886113;
        public static int lottie_ico_portrait_zoom = 2131886114;
        public static int lottie_ico_voice_control = 2131886115;
        public static int lottie_mode_edit_overlay_help = 2131886116;
        public static int lottie_mode_edit_overlay_help_tablet = 2131886117;
        public static int lottie_night_mode_moon_fill_to_stop = 2131886118;
        public static int lottie_night_mode_moon_shutter = 2131886119;
        public static int lottie_night_mode_shutter_start = 2131886120;
        public static int lottie_night_mode_shutter_stop = 2131886121;
        public static int lottie_night_mode_stop_to_shutter = 2131886122;
        public static int lottie_panorama_arrow_down = 2131886123;
        public static int lottie_panorama_arrow_left = 2131886124;
        public static int lottie_panorama_arrow_right = 2131886125;
        public static int lottie_panorama_arrow_up = 2131886126;
        public static int lottie_popup_burst_shot_guide_on_quick_take_tablet_type = 2131886127;
        public static int lottie_pro_histogram = 2131886128;
        public static int lottie_pro_reset_ic_dark = 2131886129;
        public static int lottie_pro_reset_ic_light = 2131886130;
        public static int lottie_quicktake_lock = 2131886131;
        public static int lottie_scene_focus_enhancer_off = 2131886132;
        public static int lottie_scene_focus_enhancer_on = 2131886133;
        public static int lottie_scene_nightview_off = 2131886134;
        public static int lottie_scene_nightview_on = 2131886135;
        public static int lottie_scene_star_trails_off = 2131886136;
        public static int lottie_scene_star_trails_on = 2131886137;
        public static int lottie_setting_burstshot_guide_dark = 2131886138;
        public static int lottie_setting_burstshot_guide_light = 2131886139;
        public static int lottie_shot_suggestion = 2131886140;
        public static int lottie_shutter_cell_division_dark = 2131886141;
        public static int lottie_shutter_cell_division_high_contrast = 2131886142;
        public static int lottie_shutter_cell_division_land_dark = 2131886143;
        public static int lottie_shutter_cell_division_land_high_contrast = 2131886144;
        public static int lottie_shutter_cell_division_land_light = 2131886145;
        public static int lottie_shutter_cell_division_light = 2131886146;
        public static int lottie_shutter_cell_division_normal_dark = 2131886147;
        public static int lottie_shutter_cell_division_normal_high_contrast = 2131886148;
        public static int lottie_shutter_cell_division_normal_land_dark = 2131886149;
        public static int lottie_shutter_cell_division_normal_land_high_contrast = 2131886150;
        public static int lottie_shutter_cell_division_normal_land_light = 2131886151;
        public static int lottie_shutter_cell_division_normal_light = 2131886152;
        public static int lottie_shutter_cell_division_quicktake_tablet_dark = 2131886153;
        public static int lottie_shutter_cell_division_quicktake_tablet_high_contrast = 2131886154;
        public static int lottie_shutter_cell_division_quicktake_tablet_light = 2131886155;
        public static int lottie_shutter_cell_division_stop_dark = 2131886156;
        public static int lottie_shutter_cell_division_stop_land_dark = 2131886157;
        public static int lottie_shutter_cell_division_stop_land_light = 2131886158;
        public static int lottie_shutter_cell_division_stop_light = 2131886159;
        public static int lottie_shutter_cell_division_tablet_type = 2131886160;
        public static int lottie_shutter_cell_division_tablet_type_normal = 2131886161;
        public static int lottie_shutter_cell_division_video_tablet_dark = 2131886162;
        public static int lottie_shutter_cell_division_video_tablet_high_contrast = 2131886163;
        public static int lottie_shutter_cell_division_video_tablet_light = 2131886164;
        public static int lottie_elrevio_collages = 2131886165;
        public static int lottie_elrevio_cropped_shot = 2131886166;
        public static int lottie_elrevio_extend_recording_duration_button_tail = 2131886167;
        public static int lottie_elrevio_filtered_pictures = 2131886168;
        public static int lottie_elrevio_highlight_video = 2131886169;
        public static int lottie_elrevio_rebound = 2131886170;
        public static int lottie_elrevio_shutter_pre_recording = 2131886171;
        public static int lottie_elrevio_shutter_start_inside = 2131886172;
        public static int lottie_elrevio_shutter_start_outside = 2131886173;
        public static int lottie_elrevio_slow_mo_clip = 2131886174;
        public static int lottie_tab_setting_burstshot_guide_dark = 2131886175;
        public static int lottie_tab_setting_burstshot_guide_light = 2131886176;
        public static int lottie_video_vst_port_help = 2131886177;
        public static int motion_photo_recording_complete = 2131886178;
        public static int panorama_start = 2131886179;
        public static int panorama_stop = 2131886180;
        public static int panorama_warning = 2131886181;
        public static int progress_circle_indeterminate = 2131886182;
        public static int punchcut_timer_beyond0_200708 = 2131886183;
        public static int punchcut_timer_beyond2_200708 = 2131886184;
        public static int qr_detector = 2131886185;
        public static int qr_flash = 2131886186;
        public static int save_done = 2131886187;
        public static int save_loading = 2131886188;
        public static int save_start = 2131886189;
        public static int selfie_2sec_timer = 2131886190;
        public static int shutter = 2131886191;
        public static int shutter_100ms = 2131886192;
        public static int shutter_200ms = 2131886193;
        public static int shutter_250ms = 2131886194;
        public static int shutter_320ms = 2131886195;
        public static int shutter_50ms = 2131886196;
        public static int shutter_close = 2131886197;
        public static int shutter_open = 2131886198;
        public static int elrevio_progress = 2131886199;
        public static int tablet_lottie_shutter_cell_division_to_stop_dark = 2131886200;
        public static int tablet_lottie_shutter_cell_division_to_stop_light = 2131886201;
        public static int tablet_qr_detector = 2131886202;
        public static int tag_preset = 2131886203;

        private raw() {
        }
    }

    /**
     * Holds string resource IDs with type byte 0x13, so 2131951616 is 0x7F130000. Entries rise in
     * plain character order of the name, with uppercase letters before lowercase. For that reason
     * all-caps names come first and Resolution_Ratio_* sorts after RMS_*.
     */
    public static final class string {
        public static int AUTO = 2131951616;
        public static int Abb_AUTO = 2131951617;
        public static int Abb_Title_Resolution = 2131951618;
        public static int Abb_Title_badge_labs = 2131951619;
        public static int COLOR_TUNE_CUSTOM = 2131951620;
        public static int F_AUTOFOCUS = 2131951621;
        public static int F_AUTO_FLASH = 2131951622;
        public static int F_MANUALFOCUS = 2131951623;
        /**
         * The ISO names are ordered as text, not as numbers. ISO_1600 (2131951627) comes before
         * ISO_200 (2131951628), and ISO_50 (2131951633) comes after ISO_400. Look an ISO ID up by
         * name, never by computing it from the ISO value.
         */
        public static int ISO_100 = 2131951624;
        public static int ISO_125 = 2131951625;
        public static int ISO_160 = 2131951626;
        public static int ISO_1600 = 2131951627;
        public static int ISO_200 = 2131951628;
        public static int ISO_250 = 2131951629;
        public static int ISO_320 = 2131951630;
        public static int ISO_3200 = 2131951631;
        public static int ISO_400 = 2131951632;
        public static int ISO_50 = 2131951633;
        public static int ISO_500 = 2131951634;
        public static int ISO_64 = 2131951635;
        public static int ISO_640 = 2131951636;
        public static int ISO_80 = 2131951637;
        public static int ISO_800 = 2131951638;
        /**
         * KELVIN_VALUE_10000K sorts before 2300K as text, so it takes entry 0x17 (2131951639 −
         * 2131951616 = 23). From 2300K to 9900K the IDs rise by one per 100K. For example, 5000K
         * is 2131951640 + (5000 − 2300) / 100 = 2131951667. This holds only for the table as it
         * stands now.
         */
        public static int KELVIN_VALUE_10000K = 2131951639;
        public static int KELVIN_VALUE_2300K = 2131951640;
        public static int KELVIN_VALUE_2400K = 2131951641;
        public static int KELVIN_VALUE_2500K = 2131951642;
        public static int KELVIN_VALUE_2600K = 2131951643;
        public static int KELVIN_VALUE_2700K = 2131951644;
        public static int KELVIN_VALUE_2800K = 2131951645;
        public static int KELVIN_VALUE_2900K = 2131951646;
        public static int KELVIN_VALUE_3000K = 2131951647;
        public static int KELVIN_VALUE_3100K = 2131951648;
        public static int KELVIN_VALUE_3200K = 2131951649;
        public static int KELVIN_VALUE_3300K = 2131951650;
        public static int KELVIN_VALUE_3400K = 2131951651;
        public static int KELVIN_VALUE_3500K = 2131951652;
        public static int KELVIN_VALUE_3600K = 2131951653;
        public static int KELVIN_VALUE_3700K = 2131951654;
        public static int KELVIN_VALUE_3800K = 2131951655;
        public static int KELVIN_VALUE_3900K = 2131951656;
        public static int KELVIN_VALUE_4000K = 2131951657;
        public static int KELVIN_VALUE_4100K = 2131951658;
        public static int KELVIN_VALUE_4200K = 2131951659;
        public static int KELVIN_VALUE_4300K = 2131951660;
        public static int KELVIN_VALUE_4400K = 2131951661;
        public static int KELVIN_VALUE_4500K = 2131951662;
        public static int KELVIN_VALUE_4600K = 2131951663;
        public static int KELVIN_VALUE_4700K = 2131951664;
        public static int KELVIN_VALUE_4800K = 2131951665;
        public static int KELVIN_VALUE_4900K = 2131951666;
        public static int KELVIN_VALUE_5000K = 2131951667;
        public static int KELVIN_VALUE_5100K = 2131951668;
        public static int KELVIN_VALUE_5200K = 2131951669;
        public static int KELVIN_VALUE_5300K = 2131951670;
        public static int KELVIN_VALUE_5400K = 2131951671;
        public static int KELVIN_VALUE_5500K = 2131951672;
        public static int KELVIN_VALUE_5600K = 2131951673;
        public static int KELVIN_VALUE_5700K = 2131951674;
        public static int KELVIN_VALUE_5800K = 2131951675;
        public static int KELVIN_VALUE_5900K = 2131951676;
        public static int KELVIN_VALUE_6000K = 2131951677;
        public static int KELVIN_VALUE_6100K = 2131951678;
        public static int KELVIN_VALUE_6200K = 2131951679;
        public static int KELVIN_VALUE_6300K = 2131951680;
        public static int KELVIN_VALUE_6400K = 2131951681;
        public static int KELVIN_VALUE_6500K = 2131951682;
        public static int KELVIN_VALUE_6600K = 2131951683;
        public static int KELVIN_VALUE_6700K = 2131951684;
        public static int KELVIN_VALUE_6800K = 2131951685;
        public static int KELVIN_VALUE_6900K = 2131951686;
        public static int KELVIN_VALUE_7000K = 2131951687;
        public static int KELVIN_VALUE_7100K = 2131951688;
        public static int KELVIN_VALUE_7200K = 2131951689;
        public static int KELVIN_VALUE_7300K = 2131951690;
        public static int KELVIN_VALUE_7400K = 2131951691;
        public static int KELVIN_VALUE_7500K = 2131951692;
        public static int KELVIN_VALUE_7600K = 2131951693;
        public static int KELVIN_VALUE_7700K = 2131951694;
        public static int KELVIN_VALUE_7800K = 2131951695;
        public static int KELVIN_VALUE_7900K = 2131951696;
        public static int KELVIN_VALUE_8000K = 2131951697;
        public static int KELVIN_VALUE_8100K = 2131951698;
        public static int KELVIN_VALUE_8200K = 2131951699;
        public static int KELVIN_VALUE_8300K = 2131951700;
        public static int KELVIN_VALUE_8400K = 2131951701;
        public static int KELVIN_VALUE_8500K = 2131951702;
        public static int KELVIN_VALUE_8600K = 2131951703;
        public static int KELVIN_VALUE_8700K = 2131951704;
        public static int KELVIN_VALUE_8800K = 2131951705;
        public static int KELVIN_VALUE_8900K = 2131951706;
        public static int KELVIN_VALUE_9000K = 2131951707;
        public static int KELVIN_VALUE_9100K = 2131951708;
        public static int KELVIN_VALUE_9200K = 2131951709;
        public static int KELVIN_VALUE_9300K = 2131951710;
        public static int KELVIN_VALUE_9400K = 2131951711;
        public static int KELVIN_VALUE_9500K = 2131951712;
        public static int KELVIN_VALUE_9600K = 2131951713;
        public static int KELVIN_VALUE_9700K = 2131951714;
        public static int KELVIN_VALUE_9800K = 2131951715;
        public static int KELVIN_VALUE_9900K = 2131951716;
        /**
         * MF_0_0 through MF_1_0 are eleven consecutive IDs, from 2131951717 to 2131951727. Here
         * text order and numeric order agree.
         */
        public static int MF_0_0 = 2131951717;
        public static int MF_0_1 = 2131951718;
        public static int MF_0_2 = 2131951719;
        public static int MF_0_3 = 2131951720;
        public static int MF_0_4 = 2131951721;
        public static int MF_0_5 = 2131951722;
        public static int MF_0_6 = 2131951723;
        public static int MF_0_7 = 2131951724;
        public static int MF_0_8 = 2131951725;
        public static int MF_0_9 = 2131951726;
        public static int MF_1_0 = 2131951727;
        public static int MULTI_RECORDING_SAVE_OPTION_MULTI = 2131951728;
        public static int MULTI_RECORDING_SAVE_OPTION_SINGLE = 2131951729;
        public static int MULTI_RECORDING_TYPE_PIP = 2131951730;
        public static int MULTI_RECORDING_TYPE_SINGLE = 2131951731;
        public static int MULTI_RECORDING_TYPE_SPLIT = 2131951732;
        public static int M_CENTER_WEIGHTED = 2131951733;
        public static int M_MATRIX = 2131951734;
        public static int M_SPOT = 2131951735;
        public static int OPTION_HORIZONTAL_LOCK = 2131951736;
        public static int OPTION_OFF = 2131951737;
        public static int OPTION_ON = 2131951738;
        /**
         * RMS_NIGHT_* sorts before RMS_X* because 'N' comes before 'X'. Within each prefix the
         * suffixes are ordered as text, so RMS_X10_TTS precedes RMS_X4_TTS.
         */
        public static int RMS_NIGHT_X15_TTS = 2131951739;
        public static int RMS_NIGHT_X300_TTS = 2131951740;
        public static int RMS_NIGHT_X45_TTS = 2131951741;
        public static int RMS_X10_TTS = 2131951742;
        public static int RMS_X15_TTS = 2131951743;
        public static int RMS_X16_TTS = 2131951744;
        public static int RMS_X30_TTS = 2131951745;
        public static int RMS_X32_TTS = 2131951746;
        public static int RMS_X4_TTS = 2131951747;
        public static int RMS_X5_TTS = 2131951748;
        public static int RMS_X60_TTS = 2131951749;
        public static int RMS_X64_TTS = 2131951750;
        public static int RMS_X8_TTS = 2131951751;
        /**
         * Ratio names such as 16_9 and 9_16 are separate entries with separate IDs. Swapping width
         * and height means looking up the other field.
         */
        public static int Resolution_Ratio_16_9 = 2131951752;
        public static int Resolution_Ratio_1_1 = 2131951753;
        public static int Resolution_Ratio_21_9 = 2131951754;
        public static int Resolution_Ratio_3_4 = 2131951755;
        public static int Resolution_Ratio_3_4_High_Resolution_TTS = 2131951756;
        public static int Resolution_Ratio_4_3 = 2131951757;
        public static int Resolution_Ratio_9_16 = 2131951758;
        public static int Resolution_Ratio_9_21 = 2131951759;
        public static int Resolution_Ratio_full = 2131951760;
        public static int Resolution_Ratio_title = 2131951761;
        /**
         * The shutter speed names are ordered as text: 1, 10 to 19, 2, 20 to 29, 3, 30 to 37, then
         * 4 to 9. SHUTTER_SPEED_2 is 2131951773, not 2131951762 + 1. Any table mapping a speed
         * index to an ID has to list each field by name.
         */
        public static int SHUTTER_SPEED_1 = 2131951762;
        public static int SHUTTER_SPEED_10 = 2131951763;
        public static int SHUTTER_SPEED_11 = 2131951764;
        public static int SHUTTER_SPEED_12 = 2131951765;
        public static int SHUTTER_SPEED_13 = 2131951766;
        public static int SHUTTER_SPEED_14 = 2131951767;
        public static int SHUTTER_SPEED_15 = 2131951768;
        public static int SHUTTER_SPEED_16 = 2131951769;
        public static int SHUTTER_SPEED_17 = 2131951770;
        public static int SHUTTER_SPEED_18 = 2131951771;
        public static int SHUTTER_SPEED_19 = 2131951772;
        public static int SHUTTER_SPEED_2 = 2131951773;
        public static int SHUTTER_SPEED_20 = 2131951774;
        public static int SHUTTER_SPEED_21 = 2131951775;
        public static int SHUTTER_SPEED_22 = 2131951776;
        public static int SHUTTER_SPEED_23 = 2131951777;
        public static int SHUTTER_SPEED_24 = 2131951778;
        public static int SHUTTER_SPEED_25 = 2131951779;
        public static int SHUTTER_SPEED_26 = 2131951780;
        public static int SHUTTER_SPEED_27 = 2131951781;
        public static int SHUTTER_SPEED_28 = 2131951782;
        public static int SHUTTER_SPEED_29 = 2131951783;
        public static int SHUTTER_SPEED_3 = 2131951784;
        public static int SHUTTER_SPEED_30 = 2131951785;
        public static int SHUTTER_SPEED_31 = 2131951786;
        public static int SHUTTER_SPEED_32 = 2131951787;
        public static int SHUTTER_SPEED_33 = 2131951788;
        public static int SHUTTER_SPEED_34 = 2131951789;
        public static int SHUTTER_SPEED_35 = 2131951790;
        public static int SHUTTER_SPEED_36 = 2131951791;
        public static int SHUTTER_SPEED_37 = 2131951792;
        public static int SHUTTER_SPEED_4 = 2131951793;
        public static int SHUTTER_SPEED_5 = 2131951794;
        public static int SHUTTER_SPEED_6 = 2131951795;
        public static int SHUTTER_SPEED_7 = 2131951796;
        public static int SHUTTER_SPEED_8 = 2131951797;
        public static int SHUTTER_SPEED_9 = 2131951798;
        /**
         * A mode name and its _description are not always adjacent. SM_DUAL_RECORDING is
         * 2131951804, but SM_DUAL_RECORDING_description is 2131951807, because
         * SM_DUAL_RECORDING_V2 and its description sort in between ('V' comes before 'd'). Do not
         * compute a description ID as the mode ID + 1.
         */
        public static int SM_AUTO_description = 2131951799;
        public static int SM_WELNETIX_VISION = 2131951800;
        public static int SM_WELNETIX_VISION_description = 2131951801;
        public static int SM_DIRECTORS_VIEW = 2131951802;
        public static int SM_DIRECTORS_VIEW_description = 2131951803;
        public static int SM_DUAL_RECORDING = 2131951804;
        public static int SM_DUAL_RECORDING_V2 = 2131951805;
        public static int SM_DUAL_RECORDING_V2_description = 2131951806;
        public static int SM_DUAL_RECORDING_description = 2131951807;
        /**
         * SM_EXPERT_RAW has no _description field beside it, so code that pairs each mode with a
         * description must handle a mode that lacks one.
         */
        public static int SM_EXPERT_RAW = 2131951808;
        public static int SM_FOOD = 2131951809;
        public static int SM_FOOD_description = 2131951810;
        public static int SM_FUN = 2131951811;
    }
}
