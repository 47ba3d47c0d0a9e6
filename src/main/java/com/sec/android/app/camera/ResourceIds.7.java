package com.sec.android.app.camera;

/**
 * Holds numeric identifiers only, grouped by kind into nested classes, with no logic or state
 * beyond static fields. Every value here is unique, and the two groups use separate ranges, so a
 * number maps back to exactly one name.
 */
public final class ResourceIds {

    /**
     * View identifiers, sorted by name and rising with it, from 2131363133 to 2131363868. Keep
     * that order when adding a name, and give it a number no other field here uses.
     */
    public static final class id {
        /**
         * These fields are static but not final, so they are not compile-time constants. They
         * cannot appear as switch case labels; use if/else comparisons instead. Callers read the
         * current field value at run time rather than a copy baked in when they were compiled.
         */
        public static int quick_setting_indicator_guideline_reverse = 2131363133;
        public static int quick_setting_indicator_list = 2131363134;
        public static int quick_setting_indicator_list_area = 2131363135;
        public static int quick_setting_indicator_sub_list = 2131363136;
        public static int quick_setting_indicator_sub_list_area = 2131363137;
        public static int quick_setting_indicator_sub_list_background = 2131363138;
        public static int quick_setting_list_area = 2131363139;
        public static int quick_setting_list_background = 2131363140;
        public static int quick_setting_list_rounded_background = 2131363141;
        public static int quick_setting_list_wrapper = 2131363142;
        public static int quick_setting_main_list = 2131363143;
        public static int quick_setting_start_guideline = 2131363144;
        public static int quick_setting_stub = 2131363145;
        public static int quick_setting_sub_list = 2131363146;
        public static int quick_setting_tips = 2131363147;
        public static int quick_setting_tips_background = 2131363148;
        public static int quick_take_lock_bg = 2131363149;
        public static int quick_take_lock_button = 2131363150;
        public static int quick_take_lock_lottie_animation = 2131363151;
        public static int quick_take_lock_text = 2131363152;
        public static int quick_take_press_effect_image = 2131363153;
        public static int quick_view = 2131363154;
        public static int quick_view_button = 2131363155;
        public static int quick_view_button_layout = 2131363156;
        /**
         * Names next to each other need not have numbers next to each other. Here radio is
         * 2131363157 and radio_layout is 2131363160. Do not work out one identifier from another
         * by adding an offset.
         */
        public static int radio = 2131363157;
        public static int radio_layout = 2131363160;
        public static int recording_progress = 2131363162;
        public static int recording_progress_bar = 2131363163;
        public static int recording_time = 2131363164;
        public static int recording_time_indicator = 2131363165;
        public static int recording_time_layout = 2131363166;
        public static int rect_container = 2131363167;
        public static int rect_view = 2131363168;
        /**
         * A value is an identifier to look up, not a count or a position. Arithmetic or ordering
         * on these numbers has no meaning beyond the sort order noted above.
         */
        public static int recycler_view = 2131363170;
        public static int recycler_view_grid = 2131363171;
        public static int remain_counter_indicator = 2131363173;
        public static int remain_time = 2131363174;
        public static int remain_time_indicator = 2131363175;
        public static int remain_time_layout = 2131363176;
        public static int remove_apply_all = 2131363177;
        public static int remove_menu = 2131363178;
        public static int rename_button = 2131363179;
        public static int reorder_overlay = 2131363180;
        public static int required_permissions = 2131363182;
        public static int reset_button = 2131363183;
        public static int reset_rotation_animation = 2131363184;
        public static int reset_settings = 2131363185;
        public static int resizable_quick_setting_indicator_guideline = 2131363186;
        public static int resizable_shutter_area = 2131363187;
        public static int retry = 2131363191;
        public static int reverse_landscape_edit_button_layout = 2131363194;
        public static int right_area = 2131363197;
        public static int right_arrow = 2131363198;
        public static int right_arrow_warning = 2131363199;
        public static int right_boundary = 2131363200;
        public static int right_boundary_reverse = 2131363201;
        public static int right_button = 2131363202;
        public static int right_button_bg = 2131363203;
        public static int right_margin_view = 2131363205;
        public static int ripple_effect_view = 2131363207;
        public static int roi = 2131363209;
        public static int roi_group = 2131363210;
        public static int roi_guide_line = 2131363211;
        public static int roi_lottie = 2131363212;
        public static int rotate_btn_layout = 2131363215;
        public static int rotation_reached_line = 2131363216;
        public static int rounded_background = 2131363219;
        public static int rounded_background_light = 2131363220;
        public static int save_as_pdf_button = 2131363223;
        public static int save_done = 2131363224;
        public static int save_loading = 2131363225;
        public static int save_process = 2131363228;
        public static int save_start = 2131363229;
        public static int scan_animation_layout_stub = 2131363232;
        public static int scan_button = 2131363233;
        public static int scan_button_stub = 2131363234;
        public static int scan_filter_blur = 2131363235;
        public static int scan_filter_border = 2131363236;
        public static int scan_filter_container = 2131363237;
        public static int scan_filter_icon = 2131363238;
        public static int scan_filter_layout = 2131363239;
        public static int scan_filter_menu = 2131363240;
        public static int scan_filter_text = 2131363241;
        public static int scan_icon = 2131363242;
        public static int scan_image_container = 2131363243;
        public static int scan_image_view = 2131363244;
        public static int scan_layout = 2131363245;
        public static int scan_menu_guide_line = 2131363246;
        public static int scan_page_indicator_guide_line = 2131363247;
        public static int scan_remove_container = 2131363248;
        public static int scan_remove_layout = 2131363249;
        public static int scan_save_button = 2131363250;
        public static int scene_button_bg = 2131363251;
        public static int scene_button_icon = 2131363252;
        public static int screen_flash = 2131363254;
        public static int screen_flash_icon = 2131363255;
        public static int scroll_view_bottom_empty_space = 2131363261;
        public static int seamless_preview_cover_left = 2131363263;
        public static int seamless_preview_cover_right = 2131363264;
        public static int seek_bar = 2131363279;
        public static int seek_bar_main = 2131363280;
        public static int seek_bar_tick_list = 2131363281;
        public static int seek_bar_tick_list_background = 2131363282;
        /**
         * This camelCase name sits among snake_case names and is sorted by its exact spelling.
         * Callers must use it exactly as written.
         */
        public static int selectView = 2131363285;
        public static int select_bg = 2131363286;
        public static int select_button_bg = 2131363287;
        public static int select_indicator = 2131363289;
        public static int select_time_indicator_layout = 2131363290;
        public static int selected_rect = 2131363292;
        public static int selection_mode_tool_bar = 2131363293;
        public static int selection_overlay = 2131363294;
        public static int selfie_lens_view = 2131363296;
        public static int sesl_floating_toolbar_layout = 2131363328;
        public static int setting_image_layer = 2131363357;
        public static int setting_title = 2131363358;
        public static int shape_horizontal_scroll_view = 2131363359;
        public static int shape_layout = 2131363360;
        public static int share = 2131363361;
        public static int shooting_mode_dual_recording_main = 2131363364;
        public static int shooting_mode_dual_view_recording_main = 2131363365;
        public static int shooting_mode_food_main = 2131363366;
        public static int shooting_mode_fun = 2131363367;
        public static int shooting_mode_hyper_lapse_main = 2131363368;
        public static int shooting_mode_item = 2131363369;
        public static int shooting_mode_item_button = 2131363370;
        public static int shooting_mode_item_button_full = 2131363371;
        public static int shooting_mode_item_layout = 2131363372;
        public static int shooting_mode_layer = 2131363373;
        public static int shooting_mode_layer_main = 2131363374;
        public static int shooting_mode_layer_stub = 2131363375;
        public static int shooting_mode_list = 2131363376;
        public static int shooting_mode_list_area = 2131363377;
        public static int shooting_mode_macro_main = 2131363378;
        public static int shooting_mode_multi_recording_main = 2131363379;
        public static int shooting_mode_night = 2131363380;
        public static int shooting_mode_overlay_layer_stub = 2131363381;
        public static int shooting_mode_panorama_main = 2131363382;
        public static int shooting_mode_photo_main = 2131363383;
        public static int shooting_mode_portrait_main = 2131363384;
        public static int shooting_mode_portrait_video_main = 2131363385;
        public static int shooting_mode_pro_lite = 2131363386;
        public static int shooting_mode_pro_main = 2131363387;
        public static int shooting_mode_pro_video_main = 2131363388;
        public static int shooting_mode_qr_main = 2131363389;
        public static int shooting_mode_scan_main = 2131363390;
        public static int shooting_mode_single_bokeh_portrait_main = 2131363391;
        public static int shooting_mode_single_take = 2131363392;
        public static int shooting_mode_slow_motion_main = 2131363393;
        public static int shooting_mode_super_slow_motion_main = 2131363394;
        public static int shooting_mode_video_main = 2131363395;
        public static int shortcut_list = 2131363397;
        public static int shutter = 2131363401;
        public static int shutter_area = 2131363402;
        public static int shutter_area_center_guideline = 2131363403;
        public static int shutter_area_center_guideline_child = 2131363404;
        public static int shutter_area_guideline = 2131363405;
        public static int shutter_area_guideline_vertical = 2131363406;
        public static int shutter_bg = 2131363407;
        public static int shutter_layout = 2131363408;
        public static int shutter_progress_wheel = 2131363409;
        public static int shutter_progress_wheel_background = 2131363410;
        public static int shutter_shrink_area_guideline = 2131363411;
        public static int shutter_speed_slider = 2131363412;
        public static int shutter_spinning_wheel_animation_view = 2131363413;
        public static int shutter_stroke = 2131363414;
        public static int single_line_title = 2131363418;
        public static int single_take_pre_recording_shutter = 2131363419;
        public static int single_take_shutter = 2131363420;
        public static int single_take_timer = 2131363421;
        public static int size_list = 2131363424;
        public static int skin_smoothness_slider = 2131363425;
        public static int slider = 2131363457;
        public static int slider_center_bar = 2131363458;
        public static int slider_handler = 2131363459;
        public static int slider_layout = 2131363460;
        public static int slider_touch_area = 2131363461;
        public static int slider_view = 2131363462;
        public static int slider_wrapper = 2131363463;
        public static int slider_wrapper_view = 2131363464;
        public static int smart_beauty_dialer = 2131363466;
        public static int smart_scan = 2131363467;
        public static int smart_scan_layout = 2131363468;
        public static int smart_scan_rect = 2131363469;
        public static int smart_tips_view_group = 2131363470;
        public static int snap_lens_name = 2131363476;
        /**
         * The doubled underscore is part of the name. Every reference must match it exactly, and
         * its number still follows the sorted order.
         */
        public static int snap_shutter__more_item_layout = 2131363477;
        public static int snap_shutter_item_layout = 2131363478;
        public static int snapshot_button = 2131363479;
        public static int spinner = 2131363485;
        public static int spinner_layout = 2131363486;
        public static int stability_indicator = 2131363503;
        public static int star_layout = 2131363505;
        public static int starting_mode_setting_layout = 2131363510;
        public static int status_bar = 2131363513;
        public static int stereo_capture_inclinometer = 2131363514;
        public static int stereo_capture_low_brightness_warning_guide = 2131363515;
        public static int stereo_capture_near_detector_warning_guide = 2131363516;
        public static int stereo_rotation_image = 2131363517;
        public static int stereo_rotation_layout = 2131363518;
        public static int stereo_rotation_text = 2131363519;
        public static int stereo_rotation_warning_guide = 2131363520;
        public static int stop_button = 2131363522;
        public static int stop_button_icon = 2131363523;
        public static int stop_moon_fill_and_stop_animation_shutter = 2131363524;
        public static int stop_moon_fill_animation_shutter = 2131363525;
        public static int stop_pause_button_area = 2131363526;
        public static int storage = 2131363527;
        public static int storage_description = 2131363528;
        public static int storage_indicator = 2131363529;
        public static int stroke_view = 2131363531;
        public static int style_center_checkbox = 2131363532;
        public static int style_center_container = 2131363533;
        public static int style_center_content = 2131363534;
        public static int style_center_image = 2131363535;
        public static int style_center_info = 2131363536;
        public static int style_center_model_name = 2131363537;
        public static int style_center_time = 2131363538;
        public static int style_left_checkbox = 2131363539;
        public static int style_left_container = 2131363540;
        public static int style_left_content = 2131363541;
        public static int style_left_image = 2131363542;
        public static int style_left_info = 2131363543;
        public static int style_left_model_name = 2131363544;
        public static int style_left_time = 2131363545;
        public static int sub_description_layout = 2131363546;
        public static int sub_drag_list = 2131363547;
        public static int sub_group_layout = 2131363548;
        public static int sub_menu_1 = 2131363551;
        public static int sub_menu_2 = 2131363552;
        public static int sub_menu_group = 2131363553;
        public static int sub_summary = 2131363555;
        public static int suggestion_text = 2131363565;
        public static int summary = 2131363566;
        public static int super_night_guide = 2131363567;
        public static int super_slow_shutter_loading = 2131363568;
        public static int super_slow_shutter_saving = 2131363569;
        public static int super_steady_low_brightness_warning_guide = 2131363570;
        public static int swipe_down_bg = 2131363572;
        public static int swipe_down_corner = 2131363573;
        public static int swipe_down_layout = 2131363574;
        public static int swipe_shutter_button_to_animation = 2131363575;
        public static int switch_camera_button = 2131363579;
        public static int switch_divider = 2131363580;
        public static int switch_item_layout = 2131363583;
        public static int switch_widget = 2131363584;
        public static int system_time = 2131363586;
        public static int system_time_layout = 2131363587;
        public static int tag_widget = 2131363603;
        public static int target_composition = 2131363605;
        public static int target_composition_center = 2131363606;
        public static int target_composition_center_fit = 2131363607;
        public static int target_composition_line = 2131363608;
        public static int target_composition_lottie = 2131363609;
        /**
         * Another camelCase name. Like selectView, it takes its place by exact spelling, and its
         * number rises with that order.
         */
        public static int teleLensLayout = 2131363610;
        public static int tele_wide_lens_view = 2131363611;
        public static int text = 2131363612;
        public static int text_custom_filter_description = 2131363620;
        public static int text_extraction_view = 2131363623;
        public static int text_group = 2131363624;
        public static int text_input_error = 2131363626;
        public static int text_layout = 2131363629;
        public static int text_linear_layout = 2131363630;
        public static int text_scan_button = 2131363631;
        public static int text_scan_capsule_button_layout = 2131363632;
        public static int text_scan_main = 2131363633;
        public static int text_terms_condition = 2131363634;
        public static int thumbnail_background = 2131363643;
        public static int thumbnail_corner_left_bottom = 2131363644;
        public static int thumbnail_corner_left_top = 2131363645;
        public static int thumbnail_corner_right_bottom = 2131363646;
        public static int thumbnail_corner_right_top = 2131363647;
        public static int thumbnail_edge = 2131363648;
        public static int thumbnail_edge_left_top = 2131363649;
        public static int thumbnail_edge_right_bottom = 2131363650;
        public static int thumbnail_group = 2131363651;
        public static int thumbnail_image = 2131363652;
        public static int thumbnail_image_group = 2131363653;
        public static int thumbnail_image_layout = 2131363654;
        public static int thumbnail_overlay_rect = 2131363655;
        public static int tick_slider_layout = 2131363656;
        public static int tilt_guide_bar = 2131363657;
        public static int time = 2131363658;
        public static int time_bg = 2131363660;
        public static int time_bracket_close = 2131363661;
        public static int time_bracket_open = 2131363662;
        public static int time_indicator_layout = 2131363663;
        public static int time_indicator_text = 2131363664;
        public static int time_limit_divider = 2131363665;
        public static int time_text = 2131363667;
        public static int timer = 2131363669;
        public static int timer_number = 2131363670;
        public static int tint_slider = 2131363671;
        public static int tips_body = 2131363673;
        public static int tips_body_wrapper = 2131363674;
        public static int tips_button = 2131363675;
        public static int tips_close_button = 2131363676;
        public static int tips_description = 2131363677;
        public static int tips_title = 2131363678;
        public static int title = 2131363679;
        public static int title_close_button_layer = 2131363681;
        public static int title_layout = 2131363684;
        public static int title_text = 2131363689;
        public static int toast_view_group = 2131363691;
        public static int toggle_button = 2131363693;
        public static int toggle_button_icon = 2131363694;
        public static int toggle_button_text = 2131363695;
        public static int toggle_button_zoom_text = 2131363696;
        public static int toggle_button_zoom_x = 2131363697;
        public static int toolbar = 2131363698;
        public static int toolbar_layout = 2131363699;
        public static int top_area = 2131363702;
        public static int top_background = 2131363703;
        public static int top_empty_view = 2131363704;
        public static int top_guideline = 2131363705;
        public static int top_guideline_vertical = 2131363706;
        public static int top_help_text = 2131363707;
        public static int top_menu_layout = 2131363708;
        public static int top_more_edit_tip = 2131363709;
        public static int touch_area = 2131363710;
        public static int touch_delegate_view_stub = 2131363711;
        public static int touch_view_fun_mode = 2131363713;
        public static int tracking_af_view = 2131363714;
        public static int trail_button = 2131363715;
        public static int translate_language_helper_layout = 2131363726;
        public static int try_use_image = 2131363728;
        public static int txt_select_all = 2131363753;
        public static int txt_selected_count = 2131363754;
        public static int txt_selected_count_floating = 2131363755;
        public static int ultra_wide_lens_view = 2131363757;
        public static int up_arrow = 2131363765;
        public static int up_arrow_warning = 2131363766;
        public static int version_text_top_margin_view = 2131363768;
        public static int vertical_guide_bg = 2131363770;
        public static int video = 2131363772;
        public static int video_description = 2131363773;
        public static int video_item_guide_line = 2131363774;
        public static int video_resolution_chooser_menu = 2131363775;
        public static int video_resolution_chooser_menu_guideline = 2131363776;
        public static int video_resolution_item_layout = 2131363777;
        public static int video_resolution_list_item = 2131363778;
        public static int video_size = 2131363779;
        public static int video_size_item = 2131363780;
        public static int video_speed = 2131363781;
        public static int video_speed_item = 2131363782;
        public static int voice_recognition = 2131363792;
        public static int warm_button = 2131363797;
        public static int watermark_image_fragment_container = 2131363799;
        public static int watermark_text_layout = 2131363800;
        public static int watermark_type_fragment_container = 2131363801;
        public static int wb_slider = 2131363802;
        public static int white_balance_list = 2131363804;
        public static int white_balance_slider_wrapper = 2131363805;
        public static int white_balance_tint_item_title = 2131363806;
        public static int white_balance_tint_item_value = 2131363807;
        public static int white_balance_tint_panel = 2131363808;
        public static int white_inside_overlay = 2131363809;
        public static int white_outside_overlay = 2131363810;
        public static int white_overlay = 2131363811;
        /**
         * Sorted by exact spelling like the other camelCase names, so wideLensLayout (2131363813)
         * comes before wide_lens_view (2131363815).
         */
        public static int wideLensLayout = 2131363813;
        public static int wide_lens_view = 2131363815;
        public static int widget_content_layout = 2131363816;
        public static int widget_dim_image = 2131363818;
        public static int widget_image = 2131363820;
        public static int widget_large_image_layout = 2131363821;
        public static int widget_medium_image_irregular_type_1_layout = 2131363822;
        public static int widget_medium_image_irregular_type_2_layout = 2131363823;
        public static int widget_medium_image_layout = 2131363824;
        public static int widget_mode_image = 2131363825;
        public static int widget_mode_text = 2131363826;
        public static int widget_prev_image = 2131363827;
        public static int widget_quick_view_title = 2131363828;
        public static int widget_small_image_layout = 2131363829;
        public static int widget_stroke_view = 2131363830;
        public static int widget_title = 2131363831;
        public static int wired_mic_slider = 2131363832;
        public static int wrapper_layout = 2131363840;
        public static int zebra_pattern_button = 2131363843;
        public static int zoom = 2131363844;
        public static int zoomItem = 2131363845;
        public static int zoom_button = 2131363846;
        public static int zoom_button_background = 2131363847;
        public static int zoom_button_list = 2131363848;
        public static int zoom_button_list_background_view = 2131363849;
        public static int zoom_button_list_layout = 2131363850;
        public static int zoom_button_text = 2131363851;
        public static int zoom_button_x = 2131363852;
        public static int zoom_focus_text = 2131363853;
        public static int zoom_group = 2131363854;
        public static int zoom_lens_image_button_main = 2131363855;
        public static int zoom_lens_text_button_main = 2131363856;
        public static int zoom_map = 2131363857;
        public static int zoom_map_preview_thumbnail = 2131363858;
        public static int zoom_normal_text = 2131363859;
        public static int zoom_rocker = 2131363860;
        public static int zoom_rocker_stub = 2131363861;
        public static int zoom_rocker_text = 2131363862;
        public static int zoom_slider_rounded_background_dark = 2131363863;
        public static int zoom_slider_rounded_background_light = 2131363864;
        public static int zoom_text = 2131363865;
        public static int zoom_text_layout = 2131363866;
        public static int zoom_text_view = 2131363867;
        /**
         * This is the highest identifier in this group, 2131363868. It stays below the first value
         * of the integer group, 2131427328, so the two ranges do not overlap.
         */
        public static int zoom_tick_slider_stub = 2131363868;

        /**
         * The private constructor stops the class being instantiated with new. It exists only to
         * carry the static fields above.
         */
        private id() {
        }
    }

    /**
     * Integer identifiers, numbered in one unbroken run with a step of one in name order, starting
     * at 2131427328. The whole run lies above every view identifier, so a number from one group
     * never equals one from the other.
     */
    public static final class integer {
        /**
         * The number held here is an identifier for a value, not the value itself. Although the
         * name reads as a duration, 2131427328 is not a duration in any unit, so never pass it
         * directly to code that expects a time.
         */
        public static int animation_duration_ae_af_circle_alpha = 2131427328;
        public static int animation_duration_ae_af_circle_scale = 2131427329;
        public static int animation_duration_ae_af_lock_scale_down = 2131427330;
        public static int animation_duration_ae_af_lock_scale_up = 2131427331;
        public static int animation_duration_ae_af_lock_scale_up_delay = 2131427332;
        public static int animation_duration_ae_af_rotate = 2131427333;
        public static int animation_duration_attach_button_show = 2131427334;
        public static int animation_duration_attach_image_show = 2131427335;
        public static int animation_duration_auto_framing_background_scale_down = 2131427336;
        public static int animation_duration_auto_framing_background_scale_up = 2131427337;
        public static int animation_duration_auto_framing_frame_change_show = 2131427338;
        public static int animation_duration_bar_translate = 2131427339;
        public static int animation_duration_base_menu_center_button_move = 2131427340;
        public static int animation_duration_beauty_list_button_scale_down = 2131427341;
        public static int animation_duration_beauty_list_button_scale_up = 2131427342;
        public static int animation_duration_beauty_list_close_alpha_duration = 2131427343;
        public static int animation_duration_beauty_list_open_alpha_duration = 2131427344;
        public static int animation_duration_beauty_list_open_close_translate_duration = 2131427345;
        /**
         * The name ends in offset rather than duration, yet it is numbered in the same run as its
         * neighbours. The field gives no hint of how the looked-up value is used.
         */
        public static int animation_duration_beauty_list_open_close_translate_offset = 2131427346;
        public static int animation_duration_beauty_list_translation = 2131427347;
        public static int animation_duration_beauty_type_button_scale_in = 2131427348;
        public static int animation_duration_beauty_type_button_scale_out = 2131427349;
        public static int animation_duration_bottom_background_translate = 2131427350;
        public static int animation_duration_center_button_burst_shot_shutter = 2131427351;
        public static int animation_duration_center_button_quick_take_color_change = 2131427352;
        public static int animation_duration_center_button_quick_take_press_effect_hide = 2131427353;
        public static int animation_duration_center_button_quick_take_press_effect_show = 2131427354;
        public static int animation_duration_center_button_quick_take_scale_change = 2131427355;
        public static int animation_duration_change_shootingmode_hide = 2131427356;
        public static int animation_duration_color_tone_text_bg_move = 2131427357;
        public static int animation_duration_color_tone_text_color_change = 2131427358;
        public static int animation_duration_composition_guide_show_hide = 2131427359;
        public static int animation_duration_create_my_filter_edit_name_view_down_duration = 2131427360;
        public static int animation_duration_create_my_filter_edit_name_view_up_duration = 2131427361;
        public static int animation_duration_create_my_filter_rect_edge_blink = 2131427362;
        /**
         * Also named as an offset within the duration run. It follows the same rule: an identifier
         * to resolve, not a number to use directly.
         */
        public static int animation_duration_create_my_filter_rect_edge_blink_offset = 2131427363;
        public static int animation_duration_create_my_filter_thumbnail_group_show_duration = 2131427364;
        public static int animation_duration_default_bounce_first_scale = 2131427365;
        public static int animation_duration_default_bounce_second_scale = 2131427366;
        /**
         * This is the last entry in the run, at 2131427367. A new name added after it in sort
         * order would take the next number, 2131427368. Inserting one earlier in name order would
         * move every later number by one, so callers must read these fields rather than copy their
         * numbers.
         */
        public static int animation_duration_default_show = 2131427367;
    }

}
