package com.sec.android.app.camera;

/**
 * The class declares no constructor, so Java gives it a public no-argument one. Instances carry no
 * state, and all content lives in the static nested class.
 */
public final class AppResources {

    /**
     * Ids rise in step with the alphabetical order of the field names, from overlay_... up to
     * pro_manual_... That order carries no meaning. Compare or sort these values only as opaque
     * keys, never as sizes or priorities.
     */
    public static final class dimen {
        /**
         * None of these fields is final, so none is a compile-time constant. Callers read the
         * field each time instead of having the number copied into them. The fields cannot serve
         * as switch case labels or annotation values. An assignment to one from anywhere changes
         * what every later reader sees.
         */
        public static int overlay_layout_zoom_group_resizable_tablet_height = 2131167210;
        public static int overlay_layout_zoom_group_resizable_tablet_radius = 2131167211;
        public static int overlay_layout_zoom_group_resizable_tablet_text_size = 2131167212;
        public static int overlay_layout_zoom_group_resizable_tablet_width = 2131167213;
        /**
         * The shortcut button fields keep background size (_bg_height, _bg_width) and button size
         * as distinct ids, 2131167214/2131167215 against 2131167216. Swapping them between call
         * sites changes which measurement is read.
         */
        public static int overlay_layout_zoom_group_shortcut_button_bg_height = 2131167214;
        public static int overlay_layout_zoom_group_shortcut_button_bg_width = 2131167215;
        public static int overlay_layout_zoom_group_shortcut_button_size = 2131167216;
        public static int overlay_layout_zoom_group_shortcut_button_text_size = 2131167217;
        /**
         * These seven margins run without gaps from 2131167218 (of_2_item) to 2131167224
         * (of_8_item). In this table of_N_item equals 2131167218 + (N - 2), so N = 5 gives
         * 2131167221. Item counts below 2 or above 8 have no field. Picking the field by name
         * keeps working if the numbering changes, which arithmetic would not.
         */
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_2_item = 2131167218;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_3_item = 2131167219;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_4_item = 2131167220;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_5_item = 2131167221;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_6_item = 2131167222;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_7_item = 2131167223;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_8_item = 2131167224;
        public static int overlay_layout_zoom_group_shortcut_list_height = 2131167225;
        public static int overlay_layout_zoom_group_shortcut_list_top_margin = 2131167226;
        /**
         * The focus tick and the plain tick further down have separate ids, 2131167227/2131167228
         * against 2131167232/2131167235. Changing one pair leaves the other untouched.
         */
        public static int overlay_layout_zoom_group_slider_focus_tick_height = 2131167227;
        public static int overlay_layout_zoom_group_slider_focus_tick_width = 2131167228;
        public static int overlay_layout_zoom_group_slider_height = 2131167229;
        public static int overlay_layout_zoom_group_slider_horizontal_margin = 2131167230;
        public static int overlay_layout_zoom_group_slider_horizontal_padding_with_close_button = 2131167231;
        public static int overlay_layout_zoom_group_slider_tick_height = 2131167232;
        public static int overlay_layout_zoom_group_slider_tick_inner_padding_default = 2131167233;
        public static int overlay_layout_zoom_group_slider_tick_inner_padding_short = 2131167234;
        public static int overlay_layout_zoom_group_slider_tick_width = 2131167235;
        public static int overlay_layout_zoom_group_slider_top_margin = 2131167236;
        public static int overlay_layout_zoom_group_text_background_height = 2131167237;
        public static int overlay_layout_zoom_group_text_background_radius = 2131167238;
        public static int overlay_layout_zoom_group_text_bottom_margin = 2131167239;
        public static int overlay_layout_zoom_group_text_horizontal_padding = 2131167240;
        public static int overlay_layout_zoom_group_text_horizontal_padding_for_slider_case = 2131167241;
        public static int overlay_layout_zoom_group_text_min_width = 2131167242;
        public static int overlay_layout_zoom_group_text_resizable_bottom_margin = 2131167243;
        public static int overlay_layout_zoom_group_text_scan_mode_bottom_margin = 2131167244;
        public static int overlay_layout_zoom_group_text_size = 2131167245;
        public static int overlay_layout_zoom_group_text_space_between_letters = 2131167246;
        public static int overlay_layout_zoom_group_text_translation_animation_distance = 2131167247;
        /**
         * The sequence skips one value here, jumping from 2131167247 to 2131167249. Arithmetic
         * that steps from a field above this line to one below it lands on an id that no field
         * here holds.
         */
        public static int page_indicator_bottom_margin = 2131167249;
        public static int page_indicator_bottom_margin_land = 2131167250;
        public static int page_indicator_layout_height = 2131167251;
        public static int page_indicator_layout_margin_horizontal = 2131167252;
        public static int page_indicator_padding_horizontal = 2131167253;
        public static int page_indicator_padding_vertical = 2131167254;
        public static int page_indicator_text_margin_horizontal = 2131167255;
        public static int page_indicator_text_size = 2131167256;
        public static int page_indicator_text_width = 2131167257;
        public static int palm_default_thickness = 2131167258;
        public static int palm_rect_default_size = 2131167259;
        /**
         * The landscape, portrait and ultra-wide panorama widths are six separate ids, 2131167260
         * to 2131167265. Each orientation must be looked up by its own field.
         */
        public static int panorama_capture_landscape_width = 2131167260;
        public static int panorama_capture_landscape_width_side_margin = 2131167261;
        public static int panorama_capture_portrait_width = 2131167262;
        public static int panorama_capture_ultra_wide_landscape_side_margin = 2131167263;
        public static int panorama_capture_ultra_wide_landscape_width = 2131167264;
        public static int panorama_capture_ultra_wide_portrait_width = 2131167265;
        public static int panorama_guide_arrow_size = 2131167266;
        public static int panorama_guide_background_stroke_thickness = 2131167267;
        public static int panorama_guide_help_text_max_width_up_down = 2131167268;
        public static int panorama_guide_help_text_min_side_margin = 2131167269;
        public static int panorama_guide_live_thumbnail_offset = 2131167270;
        public static int panorama_guide_live_thumbnail_width = 2131167271;
        public static int panorama_guide_rect_thickness = 2131167272;
        public static int panorama_guide_text_background_radius = 2131167273;
        public static int panorama_guide_text_bottom_margin = 2131167274;
        public static int panorama_preview_group_landscape_width = 2131167275;
        public static int panorama_preview_group_portrait_width = 2131167276;
        public static int panorama_preview_ultra_wide_portrait_height = 2131167277;
        public static int panorama_trapezoid_offset = 2131167278;
        public static int panorama_warning_arrow_offset = 2131167279;
        public static int panorama_warning_arrow_swing_distance = 2131167280;
        public static int partial_blur_curve = 2131167281;
        public static int partial_blur_maxX = 2131167282;
        public static int partial_blur_maxY = 2131167283;
        public static int partial_blur_minX = 2131167284;
        public static int partial_blur_minY = 2131167285;
        public static int partial_blur_saturation = 2131167286;
        public static int permission_item_description_text_size = 2131167287;
        public static int permission_item_description_text_size_tablet = 2131167288;
        public static int permission_item_image_layout_size = 2131167289;
        public static int permission_item_image_margin_right = 2131167290;
        public static int permission_item_image_size = 2131167291;
        public static int permission_item_layout_padding_top = 2131167292;
        public static int permission_item_layout_title_padding_top = 2131167293;
        public static int permission_item_min_width = 2131167294;
        public static int permission_item_name_width = 2131167295;
        public static int permission_item_text_margin_bottom = 2131167296;
        public static int permission_item_text_margin_end = 2131167297;
        public static int permission_item_text_margin_top = 2131167298;
        public static int permission_item_text_size = 2131167299;
        public static int permission_item_text_size_tablet = 2131167300;
        public static int permission_layout_padding_side_and_bottom = 2131167301;
        public static int permission_notice_middle_line_padding_top = 2131167302;
        public static int permission_sub_title_line_height = 2131167303;
        public static int permission_sub_title_min_width = 2131167304;
        public static int permission_sub_title_padding_bottom = 2131167305;
        public static int permission_sub_title_padding_start = 2131167306;
        public static int permission_sub_title_text_size = 2131167307;
        public static int permission_sub_title_text_size_tablet = 2131167308;
        public static int photo_night_button_background_extended_height = 2131167309;
        public static int photo_night_button_background_extended_width = 2131167310;
        public static int photo_night_button_background_radius = 2131167311;
        public static int photo_night_button_background_start_end_margin = 2131167312;
        public static int photo_night_button_background_width = 2131167313;
        public static int photo_night_button_bottom_margin = 2131167314;
        public static int photo_night_button_end_margin = 2131167315;
        public static int photo_night_button_in_text_mode_bottom_margin = 2131167316;
        public static int photo_night_button_item_margin = 2131167317;
        public static int photo_night_button_size = 2131167318;
        public static int photo_night_duration_text_font_size = 2131167319;
        public static int photo_night_icon_side_margin = 2131167320;
        public static int photo_night_icon_size = 2131167321;
        public static int photo_night_off_icon_height = 2131167322;
        public static int photo_night_off_icon_width = 2131167323;
        public static int popup_layer_mode_suggestion_background_radius = 2131167324;
        public static int popup_layer_quick_view_border_radius = 2131167325;
        public static int popup_layer_quick_view_border_width = 2131167326;
        public static int popup_layer_quick_view_bottom_margin = 2131167327;
        public static int popup_layer_quick_view_max_size = 2131167328;
        public static int popup_layer_quick_view_min_size = 2131167329;
        public static int popup_layer_quick_view_min_size_panorama = 2131167330;
        public static int popup_layer_quick_view_ppp_image_loading = 2131167331;
        public static int popup_layer_quick_view_side_margin = 2131167332;
        public static int popup_layer_toast_background_radius = 2131167333;
        public static int portrait_beauty_slider_bottom_margin = 2131167334;
        public static int portrait_beauty_slider_left_margin = 2131167335;
        public static int portrait_bokeh_effect_background_radius = 2131167336;
        public static int portrait_bokeh_effect_slider_blur_only_left_margin = 2131167337;
        public static int portrait_bokeh_effect_text_bottom_margin = 2131167338;
        public static int portrait_bokeh_effect_text_font_size = 2131167339;
        public static int portrait_bokeh_effect_text_horizontal_margin = 2131167340;
        public static int portrait_bokeh_effect_text_vertical_margin = 2131167341;
        public static int portrait_bokeh_effect_text_view_height = 2131167342;
        public static int portrait_dialer_bokeh_effect_tick_distance = 2131167343;
        public static int portrait_dialer_bokeh_effect_top_margin = 2131167344;
        public static int portrait_effect_button_bottom_margin = 2131167345;
        /**
         * The base margin and its _delta are two ids, 2131167345 and 2131167346. How the two
         * combine is decided by the code that reads them, not here.
         */
        public static int portrait_effect_button_bottom_margin_delta = 2131167346;
        public static int portrait_effect_button_side_margin = 2131167347;
        public static int portrait_effect_button_side_margin_tablet = 2131167348;
        public static int portrait_effect_button_size = 2131167349;
        public static int portrait_effect_slider_left_margin = 2131167350;
        public static int portrait_face_guide_bottom_margin = 2131167351;
        public static int portrait_face_guide_margin_top = 2131167352;
        public static int portrait_face_guide_margin_top_square_ratio = 2131167353;
        public static int portrait_face_guide_size = 2131167354;
        public static int portrait_guide_default_height = 2131167355;
        public static int portrait_guide_max_width = 2131167356;
        public static int portrait_guide_recording_top_margin = 2131167357;
        public static int portrait_guide_text_side_padding = 2131167358;
        public static int portrait_guide_text_vertical_padding = 2131167359;
        public static int portrait_guide_top_margin = 2131167360;
        public static int portrait_guide_top_margin_delta = 2131167361;
        public static int portrait_guide_top_margin_of_two_line = 2131167362;
        public static int portrait_natural_blur_corner_bracket_thickness = 2131167363;
        public static int portrait_night_button_bottom_margin = 2131167364;
        public static int portrait_night_button_start_margin = 2131167365;
        /**
         * The sequence jumps from 2131167365 to 2131167373, so seven values between them belong to
         * no field in this class. Offsets from portrait_... fields cannot reach preview_...
         * fields.
         */
        public static int preview_alpha_start_angle = 2131167373;
        /**
         * These five widths are consecutive ids, 2131167374 through 2131167378. The ratio in each
         * name is part of the identifier as written.
         */
        public static int preview_full_ratio_18dot5_9_width = 2131167374;
        public static int preview_full_ratio_19_9_width = 2131167375;
        public static int preview_full_ratio_19dot3_9_width = 2131167376;
        public static int preview_full_ratio_19dot5_9_width = 2131167377;
        public static int preview_full_ratio_20_9_width = 2131167378;
        /**
         * The sequence jumps again, from 2131167378 to 2131167389, skipping ten values. From here
         * to the end of the class the ids run without gaps up to 2131167562.
         */
        public static int preview_low_scale_percent = 2131167389;
        public static int preview_lut_item_height = 2131167390;
        public static int preview_lut_item_text_padding = 2131167391;
        public static int preview_lut_item_text_size = 2131167392;
        public static int preview_lut_menu_height = 2131167393;
        public static int preview_lut_menu_margin_bottom = 2131167394;
        public static int preview_lut_menu_margin_end = 2131167395;
        public static int preview_lut_menu_margin_start = 2131167396;
        public static int preview_lut_menu_slider_margin_end = 2131167397;
        public static int preview_lut_menu_slider_margin_start = 2131167398;
        public static int preview_lut_menu_width = 2131167399;
        public static int preview_lut_slider_height = 2131167400;
        public static int preview_lut_tips_and_menu_gap = 2131167401;
        public static int preview_lut_tips_background_blur_radius = 2131167402;
        public static int preview_lut_tips_background_radius = 2131167403;
        public static int preview_lut_tips_background_width = 2131167404;
        public static int preview_lut_tips_close_button_right_margin = 2131167405;
        public static int preview_lut_tips_close_button_top_margin = 2131167406;
        public static int preview_lut_tips_description_text_size = 2131167407;
        public static int preview_lut_tips_description_top_margin = 2131167408;
        public static int preview_lut_tips_description_width = 2131167409;
        public static int preview_lut_tips_image_bottom_margin = 2131167410;
        public static int preview_lut_tips_image_height = 2131167411;
        public static int preview_lut_tips_image_top_margin = 2131167412;
        public static int preview_lut_tips_image_width = 2131167413;
        public static int preview_lut_tips_title_height = 2131167414;
        public static int preview_lut_tips_title_text_size = 2131167415;
        public static int preview_lut_tips_title_width = 2131167416;
        public static int preview_lut_tips_top_margin = 2131167417;
        public static int preview_min_alpha = 2131167418;
        public static int preview_motivation_up_for_small_tablet = 2131167419;
        public static int preview_normal_height = 2131167420;
        public static int preview_normal_width = 2131167421;
        public static int preview_wide_height = 2131167422;
        public static int preview_wide_width = 2131167423;
        public static int pro_audio_group_height = 2131167424;
        public static int pro_audio_landscape_toast_bottom_margin = 2131167425;
        public static int pro_audio_slider_center_view_horizontal_margin = 2131167426;
        public static int pro_audio_toast_width = 2131167427;
        public static int pro_audio_volume_display_height = 2131167428;
        public static int pro_audio_volume_display_left_margin = 2131167429;
        public static int pro_audio_volume_display_top_margin = 2131167430;
        public static int pro_audio_volume_display_width = 2131167431;
        public static int pro_audio_volume_gauge_group_gap = 2131167432;
        public static int pro_audio_volume_gauge_group_height = 2131167433;
        public static int pro_audio_volume_gauge_group_top_margin = 2131167434;
        public static int pro_audio_volume_gauge_left_margin = 2131167435;
        public static int pro_audio_volume_gauge_width = 2131167436;
        public static int pro_button_group_moving_height = 2131167437;
        /**
         * Each position comes as a not_visible/visible pair with adjacent ids, the visible one
         * being one higher. For example, 2131167438 pairs with 2131167439. The 5_items block sits
         * exactly 6 above the 4_items block, so 2131167444 = 2131167438 + 6. These offsets follow
         * from name order only.
         */
        public static int pro_color_tune_4_items_end_margin_reset_button_not_visible = 2131167438;
        public static int pro_color_tune_4_items_end_margin_reset_button_visible = 2131167439;
        public static int pro_color_tune_4_items_inner_margin_reset_button_not_visible = 2131167440;
        public static int pro_color_tune_4_items_inner_margin_reset_button_visible = 2131167441;
        public static int pro_color_tune_4_items_start_margin_reset_button_not_visible = 2131167442;
        public static int pro_color_tune_4_items_start_margin_reset_button_visible = 2131167443;
        public static int pro_color_tune_5_items_end_margin_reset_button_not_visible = 2131167444;
        public static int pro_color_tune_5_items_end_margin_reset_button_visible = 2131167445;
        public static int pro_color_tune_5_items_inner_margin_reset_button_not_visible = 2131167446;
        public static int pro_color_tune_5_items_inner_margin_reset_button_visible = 2131167447;
        public static int pro_color_tune_5_items_start_margin_reset_button_not_visible = 2131167448;
        public static int pro_color_tune_5_items_start_margin_reset_button_visible = 2131167449;
        public static int pro_color_tune_menu_title_text_height = 2131167450;
        /**
         * The 4_items and 5_items reset margins are separate ids, 2131167451 and 2131167452.
         * Nothing here ties them to the twelve pairs above.
         */
        public static int pro_color_tune_reset_button_start_margin_4_items = 2131167451;
        public static int pro_color_tune_reset_button_start_margin_5_items = 2131167452;
        public static int pro_control_panel_padding_vertical = 2131167453;
        public static int pro_dialer_color_tune_tick_distance = 2131167454;
        public static int pro_dialer_label_group = 2131167455;
        public static int pro_dialer_label_group_text_center_padding = 2131167456;
        public static int pro_dialer_label_group_text_height = 2131167457;
        public static int pro_dialer_label_group_text_width = 2131167458;
        public static int pro_dialer_label_text_size = 2131167459;
        public static int pro_dialer_tick_distance = 2131167460;
        public static int pro_display_off_button_bottom_margin = 2131167461;
        public static int pro_display_off_button_left_margin = 2131167462;
        public static int pro_display_off_button_size = 2131167463;
        public static int pro_exposure_monitor_button_drawable_size = 2131167464;
        public static int pro_exposure_monitor_button_height = 2131167465;
        public static int pro_exposure_monitor_button_multi_line_vertical_padding = 2131167466;
        public static int pro_exposure_monitor_button_single_line_vertical_padding = 2131167467;
        public static int pro_exposure_monitor_dialer_bottom_margin = 2131167468;
        public static int pro_exposure_monitor_dialer_height = 2131167469;
        public static int pro_exposure_monitor_dialer_horizontal_margin = 2131167470;
        public static int pro_exposure_monitor_dialer_label_text_margin_top = 2131167471;
        public static int pro_exposure_monitor_dialer_scrollview_width = 2131167472;
        public static int pro_exposure_monitor_dialer_text_top_margin = 2131167473;
        public static int pro_exposure_monitor_dialer_tick_distance = 2131167474;
        public static int pro_exposure_monitor_dialer_tick_margin_top = 2131167475;
        public static int pro_exposure_monitor_false_color_bar_bottom_margin = 2131167476;
        public static int pro_exposure_monitor_false_color_bar_height = 2131167477;
        public static int pro_exposure_monitor_false_color_bar_landscape_margin = 2131167478;
        public static int pro_exposure_monitor_false_color_bar_start_margin = 2131167479;
        public static int pro_exposure_monitor_false_color_bar_width = 2131167480;
        public static int pro_exposure_monitor_item_group_height = 2131167481;
        public static int pro_exposure_monitor_item_left_margin = 2131167482;
        public static int pro_exposure_monitor_item_right_margin = 2131167483;
        public static int pro_exposure_monitor_item_text_line_height = 2131167484;
        public static int pro_exposure_monitor_item_text_size = 2131167485;
        public static int pro_exposure_monitor_panel_end_margin = 2131167486;
        public static int pro_exposure_monitor_panel_top_margin = 2131167487;
        public static int pro_exposure_monitor_tips_button_bottom_margin = 2131167488;
        public static int pro_focus_panel_item_end_margin = 2131167489;
        public static int pro_focus_panel_item_side_margin = 2131167490;
        public static int pro_focus_panel_item_size = 2131167491;
        public static int pro_focus_panel_item_start_margin = 2131167492;
        public static int pro_focus_panel_item_text_pos_y = 2131167493;
        public static int pro_focus_panel_item_vertical_margin = 2131167494;
        public static int pro_focus_panel_two_item_side_margin = 2131167495;
        public static int pro_histogram_bar_width = 2131167496;
        public static int pro_histogram_group_side_margin = 2131167497;
        public static int pro_histogram_height = 2131167498;
        public static int pro_histogram_indicator_background_height = 2131167499;
        public static int pro_histogram_indicator_background_width = 2131167500;
        public static int pro_histogram_indicator_height = 2131167501;
        public static int pro_histogram_indicator_right_margin = 2131167502;
        public static int pro_histogram_indicator_top_margin = 2131167503;
        public static int pro_histogram_indicator_width = 2131167504;
        public static int pro_histogram_right_margin = 2131167505;
        public static int pro_histogram_start_offset = 2131167506;
        public static int pro_histogram_top_margin = 2131167507;
        public static int pro_histogram_vertical_start_offset = 2131167508;
        public static int pro_histogram_width = 2131167509;
        public static int pro_item_group_height = 2131167510;
        public static int pro_item_group_margin_side = 2131167511;
        /**
         * As with other _delta fields, this id stands apart from pro_item_group_margin_side at
         * 2131167511. No value in this table encodes how the two are added or subtracted.
         */
        public static int pro_item_group_margin_side_delta = 2131167512;
        public static int pro_item_group_width_vertical = 2131167513;
        public static int pro_item_margin_bottom_vertical = 2131167514;
        public static int pro_item_side_margin = 2131167515;
        public static int pro_item_size = 2131167516;
        public static int pro_item_sub_text_margin = 2131167517;
        /**
         * Alphabetical order puts _max before _min, so the max field has the lower id: 2131167518
         * against 2131167519. The id order says nothing about which resolved value is larger.
         */
        public static int pro_item_tablet_bottom_margin_max = 2131167518;
        public static int pro_item_tablet_bottom_margin_min = 2131167519;
        public static int pro_item_tablet_first_top_margin = 2131167520;
        public static int pro_item_text_area_height = 2131167521;
        public static int pro_item_text_font_size = 2131167522;
        /**
         * The base size, the _min and the _step are three independent ids. This table does not
         * enforce how their resolved values relate to one another.
         */
        public static int pro_item_text_font_size_min = 2131167523;
        public static int pro_item_text_font_size_step = 2131167524;
        public static int pro_item_text_pos_y = 2131167525;
        public static int pro_item_title_text_font_size = 2131167526;
        public static int pro_item_top_margin = 2131167527;
        public static int pro_left_button_size = 2131167528;
        public static int pro_left_button_start_margin = 2131167529;
        public static int pro_lite_collapsed_item_button_height = 2131167530;
        public static int pro_lite_collapsed_item_button_margin = 2131167531;
        public static int pro_lite_collapsed_item_height = 2131167532;
        public static int pro_lite_collapsed_item_margin = 2131167533;
        public static int pro_lite_collapsed_item_reset_margin = 2131167534;
        public static int pro_lite_collapsed_item_title_height = 2131167535;
        public static int pro_lite_collapsed_item_title_width = 2131167536;
        public static int pro_lite_collapsed_item_value_height = 2131167537;
        public static int pro_lite_collapsed_item_value_text_size = 2131167538;
        public static int pro_lite_control_panel_tablet_max_height = 2131167539;
        public static int pro_lite_item_side_margin = 2131167540;
        public static int pro_lite_item_side_padding = 2131167541;
        public static int pro_lite_item_size = 2131167542;
        public static int pro_lite_item_space_expand = 2131167543;
        public static int pro_lite_slider_level_layout_width = 2131167544;
        public static int pro_lite_slider_text_level_width = 2131167545;
        public static int pro_lite_slider_tick_label_top_margin = 2131167546;
        public static int pro_lite_slider_tick_top_margin = 2131167547;
        public static int pro_lite_slider_touch_area_width = 2131167548;
        public static int pro_lite_tick_slider_list_group_height = 2131167549;
        public static int pro_long_ev_shot_progress_text_bottom_margin = 2131167550;
        public static int pro_long_ev_shot_progress_text_top_margin = 2131167551;
        public static int pro_long_ev_shot_progress_toast_port_margin = 2131167552;
        public static int pro_main_item_text_area_height = 2131167553;
        public static int pro_main_item_text_top_margin = 2131167554;
        public static int pro_main_item_title_text_area_height = 2131167555;
        public static int pro_main_item_title_text_top_margin = 2131167556;
        public static int pro_manual_auto_button_size = 2131167557;
        public static int pro_manual_setting_background_radius = 2131167558;
        public static int pro_manual_setting_bottom_margin = 2131167559;
        public static int pro_manual_setting_bottom_padding = 2131167560;
        public static int pro_manual_setting_font_size = 2131167561;
        /**
         * This is the highest value in the table, 2131167562. It is 16,316,085 below
         * Integer.MAX_VALUE, so every value here is positive and fits in an int without wrapping.
         */
        public static int pro_manual_setting_height = 2131167562;
    }
}
