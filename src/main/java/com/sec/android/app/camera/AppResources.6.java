package com.sec.android.app.camera;

/**
 * Holder for resource ID tables. It declares only nested classes, so members are reached
 * statically, for example AppResources.dimen.tag_font_size, with no instance needed.
 */
public final class AppResources {

    // Dimension resource IDs for single take, slider, smart tips, timer, video resolution chooser
    // and watermark layouts.
    public static final class dimen {
        /**
         * These fields are public static but not final, so they are not compile-time constants.
         * The compiler reads each one at run time instead of copying the number into callers, and
         * none of them can be used as a case label in a switch; use if/else chains or a map keyed
         * by the ID instead. Any code that assigns to a field changes the ID seen by every later
         * reader.
         */
        public static int single_take_customized_option_menu_title_width = 2131169080;
        public static int single_take_customized_option_menu_width = 2131169081;
        public static int single_take_extend_recording_duration_button_horizontal_padding = 2131169082;
        public static int single_take_extend_recording_duration_button_lottie_size = 2131169083;
        public static int single_take_extend_recording_duration_button_show_distance = 2131169084;
        public static int single_take_extend_recording_duration_button_size = 2131169085;
        public static int single_take_extend_recording_duration_button_size_height = 2131169086;
        public static int single_take_extend_recording_duration_button_start_margin = 2131169087;
        public static int single_take_extend_recording_duration_button_tail_size = 2131169088;
        public static int single_take_extend_recording_duration_button_text_size = 2131169089;
        /**
         * This is a single size with no width/height split, unlike the extend-recording button
         * above, which has both a size and a size_height entry. Callers needing two axes must
         * choose which of those IDs to read.
         */
        public static int single_take_shutter_size = 2131169090;
        public static int single_take_timer_bottom_margin = 2131169091;
        public static int single_take_timer_height = 2131169092;
        public static int single_take_timer_side_margin = 2131169093;
        public static int single_take_timer_text_size = 2131169094;
        public static int single_take_timer_top_margin = 2131169095;
        public static int single_take_timer_width = 2131169096;
        /**
         * The IDs do not run in an unbroken sequence, so never derive one ID by adding to another.
         * For example, single_take_timer_width is 2131169096 and the next field,
         * slider_widget_active_level_text_size, is 2131169121, a step of 25 rather than 1.
         */
        public static int slider_widget_active_level_text_size = 2131169121;
        public static int slider_widget_active_level_text_view_left_margin = 2131169122;
        public static int slider_widget_moving_height = 2131169123;
        public static int slider_widget_radius = 2131169124;
        public static int slider_widget_right_margin = 2131169125;
        public static int slider_widget_side_padding = 2131169126;
        public static int slider_widget_slider_height = 2131169127;
        public static int slider_widget_thumb_stroke_width = 2131169128;
        public static int slider_widget_width = 2131169129;
        public static int slidermenu_dot_food_color_tune_left_margin = 2131169130;
        /**
         * Each _delta entry is a separate resource from its base margin on the line before.
         * Changing the base value leaves the delta as it is, so any position built from the pair
         * must read both IDs.
         */
        public static int slidermenu_dot_food_color_tune_left_margin_delta = 2131169131;
        public static int slidermenu_food_color_tune_left_margin = 2131169132;
        public static int slidermenu_food_color_tune_left_margin_delta = 2131169133;
        public static int smart_scan_button_left_margin = 2131169134;
        /**
         * The _l suffix marks a distinct resource from smart_scan_button_left_margin. Picking
         * between the two happens in calling code, and updating one value never updates the other.
         */
        public static int smart_scan_button_left_margin_l = 2131169135;
        public static int smart_scan_capture_button_image_padding = 2131169136;
        public static int smart_scan_capture_button_stroke_width = 2131169137;
        public static int smart_scan_point_image_size = 2131169138;
        public static int smart_tips_adding_filters_button_bottom_margin = 2131169139;
        public static int smart_tips_adding_filters_button_top_margin = 2131169140;
        public static int smart_tips_adding_filters_horizontal_padding = 2131169141;
        public static int smart_tips_adding_filters_landscape_right_margin = 2131169142;
        public static int smart_tips_adding_filters_vertical_padding = 2131169143;
        public static int smart_tips_background_radius = 2131169144;
        public static int smart_tips_bottom_margin = 2131169145;
        public static int smart_tips_burst_shot_guide_on_quick_take_right_margin = 2131169146;
        public static int smart_tips_choice_button_font_size = 2131169147;
        public static int smart_tips_choice_button_height = 2131169148;
        public static int smart_tips_choice_button_text_padding = 2131169149;
        public static int smart_tips_choice_button_width = 2131169150;
        public static int smart_tips_close_button_end_margin = 2131169151;
        /**
         * Each _non_title variant in the smart tips group is its own ID. A layout that shows no
         * title has to ask for these IDs explicitly; nothing here falls back to the titled value.
         */
        public static int smart_tips_close_button_end_margin_non_title = 2131169152;
        public static int smart_tips_close_button_size = 2131169153;
        public static int smart_tips_close_button_top_margin = 2131169154;
        /**
         * A third top margin for the close button, beside the titled and _non_title ones. Three
         * values exist for one view, so a change to the close button's position may need all
         * three.
         */
        public static int smart_tips_close_button_top_margin_color_tone = 2131169155;
        public static int smart_tips_close_button_top_margin_non_title = 2131169156;
        public static int smart_tips_close_button_width = 2131169157;
        public static int smart_tips_confirm_button_font_size = 2131169158;
        public static int smart_tips_confirm_button_height = 2131169159;
        public static int smart_tips_confirm_button_min_width = 2131169160;
        public static int smart_tips_confirm_button_ripple_radius = 2131169161;
        public static int smart_tips_confirm_button_side_padding = 2131169162;
        public static int smart_tips_confirm_button_top_margin = 2131169163;
        public static int smart_tips_contents_start_padding = 2131169164;
        public static int smart_tips_contents_start_padding_non_title = 2131169165;
        public static int smart_tips_contents_vertical_padding = 2131169166;
        public static int smart_tips_contents_vertical_padding_non_title = 2131169167;
        public static int smart_tips_default_padding = 2131169168;
        public static int smart_tips_default_radio_button_font_size = 2131169169;
        public static int smart_tips_description_font_size = 2131169170;
        public static int smart_tips_description_horizontal_margin = 2131169171;
        public static int smart_tips_description_title_margin = 2131169172;
        public static int smart_tips_description_top_margin = 2131169173;
        public static int smart_tips_description_top_margin_non_title = 2131169174;
        /**
         * This is the most specific of three description top margins: plain, _non_title, and
         * _non_title_multi_line. The multi-line case is separate from the single-line one and must
         * be chosen by the caller.
         */
        public static int smart_tips_description_top_margin_non_title_multi_line = 2131169175;
        public static int smart_tips_description_top_padding_from_main_image = 2131169176;
        public static int smart_tips_description_width = 2131169177;
        public static int smart_tips_description_width_non_title = 2131169178;
        public static int smart_tips_edit_ai_filters_vertical_bottom_margin = 2131169179;
        public static int smart_tips_edit_filters_bottom_margin = 2131169180;
        public static int smart_tips_edit_filters_landscape_bottom_margin = 2131169181;
        public static int smart_tips_fun_mode_bottom_margin = 2131169182;
        public static int smart_tips_guide_text_bottom_padding_for_title_case = 2131169183;
        public static int smart_tips_guide_text_left_padding = 2131169184;
        public static int smart_tips_guide_text_padding = 2131169185;
        public static int smart_tips_guide_text_right_padding = 2131169186;
        public static int smart_tips_guide_text_top_padding_for_title_case = 2131169187;
        public static int smart_tips_guide_width = 2131169188;
        public static int smart_tips_layout_width = 2131169189;
        public static int smart_tips_link_button_bottom_margin = 2131169190;
        public static int smart_tips_link_button_bottom_padding = 2131169191;
        public static int smart_tips_link_button_height = 2131169192;
        public static int smart_tips_link_button_left_margin = 2131169193;
        public static int smart_tips_link_button_right_margin = 2131169194;
        public static int smart_tips_link_button_side_padding = 2131169195;
        public static int smart_tips_link_button_top_margin = 2131169196;
        public static int smart_tips_link_button_top_padding = 2131169197;
        public static int smart_tips_log_video_main_image_height = 2131169198;
        public static int smart_tips_log_video_main_image_top_margin = 2131169199;
        public static int smart_tips_log_video_main_image_width = 2131169200;
        public static int smart_tips_main_image_end_margin = 2131169201;
        public static int smart_tips_main_image_top_margin = 2131169202;
        public static int smart_tips_margin_top = 2131169203;
        public static int smart_tips_selfie_angle_guide_text_max_width = 2131169204;
        public static int smart_tips_selfie_tone_bottom_margin = 2131169205;
        public static int smart_tips_selfie_tone_radio_button_inner_margin = 2131169206;
        public static int smart_tips_selfie_tone_radio_button_ripple_radius = 2131169207;
        public static int smart_tips_selfie_tone_radio_button_text_side_margin = 2131169208;
        public static int smart_tips_selfie_tone_radio_group_padding_bottom = 2131169209;
        public static int smart_tips_selfie_tone_radio_group_padding_end = 2131169210;
        public static int smart_tips_selfie_tone_radio_group_padding_top = 2131169211;
        public static int smart_tips_suggestion_text_end_padding = 2131169212;
        public static int smart_tips_suggestion_text_font_size = 2131169213;
        public static int smart_tips_suggestion_text_max_width = 2131169214;
        public static int smart_tips_suggestion_text_min_width = 2131169215;
        public static int smart_tips_suggestion_text_start_padding = 2131169216;
        public static int smart_tips_suggestion_text_vertical_padding = 2131169217;
        public static int smart_tips_text_box_description_font_size = 2131169218;
        public static int smart_tips_text_box_night_suggestion_arrow_start_padding = 2131169219;
        public static int smart_tips_text_box_night_suggestion_font_size = 2131169220;
        public static int smart_tips_text_box_night_suggestion_offset_y = 2131169221;
        public static int smart_tips_text_box_night_suggestion_text_horizontal_padding = 2131169222;
        public static int smart_tips_text_box_night_suggestion_text_max_width = 2131169223;
        public static int smart_tips_text_box_night_suggestion_text_min_width = 2131169224;
        public static int smart_tips_text_box_night_suggestion_text_side_margin = 2131169225;
        public static int smart_tips_text_box_night_suggestion_text_translation_x_distance = 2131169226;
        public static int smart_tips_text_box_night_suggestion_text_vertical_padding = 2131169227;
        public static int smart_tips_text_box_text_side_padding = 2131169228;
        public static int smart_tips_text_box_text_top_padding = 2131169229;
        public static int smart_tips_text_box_title_font_size = 2131169230;
        public static int smart_tips_title_font_size = 2131169231;
        public static int smart_tips_title_height = 2131169232;
        public static int smart_tips_title_top_padding = 2131169233;
        public static int smart_tips_title_width = 2131169234;
        public static int smart_tips_top_toast_max_width = 2131169235;
        public static int smart_tips_up_guide_portrait_top_margin = 2131169236;
        public static int smart_tips_video_help_buds_height = 2131169237;
        public static int smart_tips_video_help_buds_margin = 2131169238;
        public static int smart_tips_video_help_buds_width = 2131169239;
        public static int smart_tips_zoom_lock_guide_width = 2131169240;
        public static int smart_tips_zoom_lock_portrait_bottom_margin_zoom_bar_extended = 2131169241;
        /**
         * The name describes a rate and a ratio rather than a length, yet both are stored as
         * dimension IDs. Resources.getDimensionPixelSize rounds to whole pixels, so a fractional
         * value is only preserved when it is read with getDimension.
         */
        public static int snap_helper_milliseconds_per_inch = 2131169242;
        public static int snap_helper_velocity_ratio = 2131169243;
        public static int stability_indicator_target_size = 2131169244;
        public static int stereo_guide_max_width = 2131169245;
        public static int stereo_guide_text_size = 2131169246;
        public static int stereo_rotation_image_size = 2131169247;
        public static int stereo_rotation_layout_top_margin = 2131169248;
        public static int stereo_rotation_text_bottom_margin = 2131169249;
        public static int stereo_rotation_text_max_width = 2131169250;
        public static int stereo_rotation_text_size = 2131169251;
        /**
         * Another break in the numbering: stereo_rotation_text_size is 2131169251 and
         * sub_activity_description_line_padding is 2131169260, a step of 9.
         */
        public static int sub_activity_description_line_padding = 2131169260;
        public static int sub_activity_description_side_padding = 2131169261;
        public static int sub_activity_description_text_size = 2131169262;
        public static int sub_setting_activity_bottom_padding = 2131169263;
        public static int super_night_guide_bottom_margin = 2131169264;
        public static int super_night_guide_inside_margin = 2131169265;
        public static int super_night_guide_land_bottom_margin = 2131169266;
        public static int super_night_guide_padding_top_bottom = 2131169267;
        public static int super_night_guide_text_size = 2131169268;
        public static int super_night_guide_top_margin = 2131169269;
        /**
         * Like the food colour tune entries, this _delta is kept apart from
         * super_night_guide_top_margin. Changing either one shifts any position derived from their
         * sum by only that one value.
         */
        public static int super_night_guide_top_margin_delta = 2131169270;
        /**
         * A _low variant sits next to the base top margin and its delta. All three are independent
         * IDs with no ordering rule between their values.
         */
        public static int super_night_guide_top_margin_low = 2131169271;
        public static int super_night_indicator_background_radius = 2131169272;
        public static int super_night_indicator_group_height = 2131169273;
        public static int super_night_indicator_group_right_margin = 2131169274;
        public static int super_night_indicator_group_top_margin = 2131169275;
        public static int super_night_indicator_text_font_size = 2131169276;
        public static int super_night_optional_time_display_text_size = 2131169277;
        /**
         * The ppp time indicator has its own width, height, text size and padding entries. These
         * are separate from the select time indicator entries below, so resizing one indicator
         * never resizes the other.
         */
        public static int super_night_ppp_time_indicator_extend_size = 2131169278;
        public static int super_night_ppp_time_indicator_height = 2131169279;
        public static int super_night_ppp_time_indicator_text_padding_size = 2131169280;
        public static int super_night_ppp_time_indicator_text_size = 2131169281;
        public static int super_night_ppp_time_indicator_text_view_min_width = 2131169282;
        public static int super_night_ppp_time_indicator_width = 2131169283;
        public static int super_night_select_time_indicator_height = 2131169284;
        public static int super_night_select_time_indicator_inside_margin = 2131169285;
        public static int super_night_time_display_group_bottom_margin = 2131169286;
        public static int super_night_time_display_group_left_margin = 2131169287;
        public static int super_night_time_display_group_side_margin = 2131169288;
        public static int swipe_ignore_area = 2131169289;
        public static int swipe_shutter_button_to_animation_bg_radius = 2131169290;
        public static int swipe_shutter_button_to_animation_bottom_padding = 2131169291;
        public static int swipe_shutter_button_to_animation_layout_height = 2131169292;
        public static int swipe_shutter_button_to_animation_side_padding = 2131169293;
        public static int swipe_shutter_button_to_animation_top_padding = 2131169294;
        public static int swipe_shutter_button_to_description_line_padding = 2131169295;
        public static int swipe_shutter_button_to_description_text_size = 2131169296;
        public static int switch_divider_widget_margin_end = 2131169297;
        public static int switch_divider_widget_margin_start = 2131169298;
        public static int switch_horizontal_margin = 2131169299;
        public static int switch_setting_box_radius = 2131169300;
        public static int tag_box_margin_from_title = 2131169301;
        public static int tag_font_size = 2131169302;
        public static int tag_text_padding_horizontal = 2131169303;
        public static int tag_text_padding_vertical = 2131169304;
        public static int terms_conditions_margin = 2131169305;
        public static int text_balloon_tips_popup_width = 2131169306;
        /**
         * A gap of 31 separates this entry from text_balloon_tips_popup_width (2131169306 to
         * 2131169337).
         */
        public static int tick_slider_image_label_width = 2131169337;
        public static int tick_slider_tickbar_width = 2131169338;
        /**
         * Four level widths, for levels 0 through 3, with consecutive IDs. Right now level_0 plus
         * 2 equals level_2 (2131169339 + 2 = 2131169341), but that only holds while the IDs stay
         * contiguous. A lookup by level should map each level to its field by name rather than by
         * offset.
         */
        public static int tilt_guide_bar_level_0_width = 2131169339;
        public static int tilt_guide_bar_level_1_width = 2131169340;
        public static int tilt_guide_bar_level_2_width = 2131169341;
        public static int tilt_guide_bar_level_3_width = 2131169342;
        public static int tilt_guide_bar_margin = 2131169343;
        public static int tilt_guide_bar_thickness = 2131169344;
        public static int timer_interval_progress_background_radius = 2131169345;
        public static int timer_interval_progress_dot_gap = 2131169346;
        public static int timer_interval_progress_dot_layer_height = 2131169347;
        public static int timer_interval_progress_dot_layer_top_margin = 2131169348;
        /**
         * This _landscape value is a separate ID from the dot layer top margin above it.
         * Orientation handling must pick the ID; the resource system does not swap between them
         * through this field.
         */
        public static int timer_interval_progress_dot_layer_top_margin_landscape = 2131169349;
        public static int timer_interval_progress_dot_radius = 2131169350;
        /**
         * The dot layer has three top margins: plain, landscape, and resizable. Each is looked up
         * on its own.
         */
        public static int timer_interval_progress_dot_resizable_layer_top_margin = 2131169351;
        public static int timer_interval_progress_dot_side_margin = 2131169352;
        public static int timer_interval_progress_dot_size = 2131169353;
        public static int timer_interval_progress_dot_top_margin = 2131169354;
        public static int timer_number_landscape_lens_top_margin = 2131169355;
        public static int timer_number_resizable_mode_top_margin = 2131169356;
        /**
         * This is the resizable-mode timer number margin for when the interval progress dots are
         * also shown. It sits beside the plain resizable-mode margin, and the caller picks based
         * on whether the progress is visible.
         */
        public static int timer_number_resizable_mode_top_margin_with_interval_progress = 2131169357;
        public static int timer_number_size = 2131169358;
        public static int timer_number_top_margin = 2131169359;
        public static int touch_ev_control_icon_size = 2131169360;
        /**
         * The name describes a movement threshold rather than a layout size, but it is still a
         * dimension ID. Whatever unit the comparison uses comes from how the resource is read.
         */
        public static int touch_ev_move_threshold = 2131169361;
        public static int touch_ev_slider_width = 2131169362;
        public static int tracking_af_rect_min_size = 2131169363;
        public static int video_resolution_chooser_background_corner_radius = 2131169364;
        public static int video_resolution_chooser_border_end_margin = 2131169365;
        public static int video_resolution_chooser_border_height = 2131169366;
        public static int video_resolution_chooser_border_start_margin = 2131169367;
        public static int video_resolution_chooser_border_top_margin = 2131169368;
        public static int video_resolution_chooser_border_width = 2131169369;
        public static int video_resolution_chooser_description_bottom_margin = 2131169370;
        public static int video_resolution_chooser_description_end_margin = 2131169371;
        public static int video_resolution_chooser_description_font_size = 2131169372;
        public static int video_resolution_chooser_description_line_spacing = 2131169373;
        public static int video_resolution_chooser_description_max_height = 2131169374;
        public static int video_resolution_chooser_description_start_margin = 2131169375;
        public static int video_resolution_chooser_description_top_margin = 2131169376;
        /**
         * The chooser keeps separate interval, offset and end-margin entries for two, three and
         * four items. A change to one item count's spacing does not carry over to the others.
         */
        public static int video_resolution_chooser_four_item_interval = 2131169377;
        public static int video_resolution_chooser_indicator_layout_start_margin = 2131169378;
        public static int video_resolution_chooser_item_background_radius = 2131169379;
        /**
         * The _under_3_items entries are a separate set used in place of the general item and
         * title margins. Layouts with fewer than three items need these IDs, not the general ones.
         */
        public static int video_resolution_chooser_item_end_margin_under_3_items = 2131169380;
        public static int video_resolution_chooser_item_font_size = 2131169381;
        public static int video_resolution_chooser_item_height = 2131169382;
        public static int video_resolution_chooser_item_to_item_bottom_margin = 2131169383;
        public static int video_resolution_chooser_item_to_item_margin = 2131169384;
        public static int video_resolution_chooser_item_to_item_margin_under_3_items = 2131169385;
        public static int video_resolution_chooser_item_to_item_start_margin = 2131169386;
        public static int video_resolution_chooser_item_vertical_margin = 2131169387;
        public static int video_resolution_chooser_item_width = 2131169388;
        public static int video_resolution_chooser_layout_bottom_margin = 2131169389;
        public static int video_resolution_chooser_layout_end_padding = 2131169390;
        public static int video_resolution_chooser_layout_height = 2131169391;
        public static int video_resolution_chooser_layout_start_margin = 2131169392;
        public static int video_resolution_chooser_layout_start_margin_for_indicator_layout = 2131169393;
        public static int video_resolution_chooser_layout_start_padding = 2131169394;
        public static int video_resolution_chooser_layout_top_margin = 2131169395;
        /**
         * The chooser layout has four top margins: plain, front_video, pro and slow_motion. Each
         * is an independent ID chosen by the caller.
         */
        public static int video_resolution_chooser_layout_top_margin_front_video = 2131169396;
        public static int video_resolution_chooser_layout_top_margin_pro = 2131169397;
        public static int video_resolution_chooser_layout_top_margin_slow_motion = 2131169398;
        public static int video_resolution_chooser_layout_vertical_padding = 2131169399;
        public static int video_resolution_chooser_layout_width = 2131169400;
        public static int video_resolution_chooser_list_height = 2131169401;
        public static int video_resolution_chooser_list_width = 2131169402;
        /**
         * The name says percent, but the field is a dimension ID like the rest. A guideline
         * expecting a fraction must read it as a float, not as a pixel size, or it is rounded.
         */
        public static int video_resolution_chooser_menu_guideline_percent = 2131169403;
        public static int video_resolution_chooser_menu_title_bottom_margin = 2131169404;
        public static int video_resolution_chooser_menu_title_font_size = 2131169405;
        public static int video_resolution_chooser_menu_title_height = 2131169406;
        public static int video_resolution_chooser_menu_title_left_margin = 2131169407;
        public static int video_resolution_chooser_menu_title_top_margin = 2131169408;
        public static int video_resolution_chooser_menu_title_width = 2131169409;
        public static int video_resolution_chooser_second_line_top_margin = 2131169410;
        public static int video_resolution_chooser_size_list_top_margin = 2131169411;
        public static int video_resolution_chooser_speed_list_top_margin = 2131169412;
        public static int video_resolution_chooser_three_item_end_margin = 2131169413;
        public static int video_resolution_chooser_three_item_interval = 2131169414;
        public static int video_resolution_chooser_three_item_offset = 2131169415;
        public static int video_resolution_chooser_title_close_button_layer_height = 2131169416;
        public static int video_resolution_chooser_title_close_button_layer_right_margin = 2131169417;
        public static int video_resolution_chooser_title_close_button_layer_top_margin = 2131169418;
        public static int video_resolution_chooser_title_close_button_layer_width = 2131169419;
        public static int video_resolution_chooser_title_font_size = 2131169420;
        public static int video_resolution_chooser_title_height = 2131169421;
        public static int video_resolution_chooser_title_left_margin = 2131169422;
        public static int video_resolution_chooser_title_to_item_left_margin = 2131169423;
        public static int video_resolution_chooser_title_to_item_margin = 2131169424;
        public static int video_resolution_chooser_title_to_item_margin_under_3_items = 2131169425;
        public static int video_resolution_chooser_title_to_item_right_margin = 2131169426;
        public static int video_resolution_chooser_title_top_margin = 2131169427;
        public static int video_resolution_chooser_title_width = 2131169428;
        public static int video_resolution_chooser_two_item_end_margin = 2131169429;
        public static int video_resolution_chooser_two_item_interval = 2131169430;
        public static int video_resolution_chooser_two_item_offset = 2131169431;
        /**
         * There is a step of 8 from the last chooser entry (2131169431 to 2131169439).
         */
        public static int voice_recognition_notice_view_extra_top_margin_when_overlapping = 2131169439;
        /**
         * The watermark entries are split by fragment position (left and center) and by part
         * (content, frame layout, image, text). A left-aligned layout only reads the left_ IDs and
         * a centered one only the center_ IDs.
         */
        public static int watermark_alignment_end_margin = 2131169440;
        public static int watermark_alignment_icon_margin = 2131169441;
        public static int watermark_alignment_icon_size = 2131169442;
        public static int watermark_alignment_icon_top_margin = 2131169443;
        public static int watermark_alignment_layout_height = 2131169444;
        public static int watermark_alignment_main_layout_height = 2131169445;
        public static int watermark_alignment_start_margin = 2131169446;
        public static int watermark_alignment_sub_icon_top_margin = 2131169447;
        public static int watermark_alignment_sub_layout_height = 2131169448;
        public static int watermark_alignment_title_max_width = 2131169449;
        public static int watermark_check_box_start_margin = 2131169450;
        public static int watermark_date_time_text_margin_end = 2131169451;
        public static int watermark_dialog_vertical_margin = 2131169452;
        public static int watermark_edit_button_height = 2131169453;
        public static int watermark_edit_button_padding = 2131169454;
        public static int watermark_edit_button_padding_end = 2131169455;
        public static int watermark_edit_button_padding_start = 2131169456;
        public static int watermark_edit_button_radius = 2131169457;
        public static int watermark_edit_button_text_size = 2131169458;
        public static int watermark_edit_button_width = 2131169459;
        public static int watermark_edit_date_text_size = 2131169460;
        public static int watermark_frame_style_info_horizontal_padding = 2131169461;
        public static int watermark_frame_style_info_text_size = 2131169462;
        public static int watermark_image_fragment_center_content_height = 2131169463;
        public static int watermark_image_fragment_center_content_width = 2131169464;
        public static int watermark_image_fragment_center_detail_text_margin_top = 2131169465;
        public static int watermark_image_fragment_center_detail_text_size = 2131169466;
        public static int watermark_image_fragment_center_frame_layout_height = 2131169467;
        public static int watermark_image_fragment_center_image_height = 2131169468;
        public static int watermark_image_fragment_center_image_margin_top = 2131169469;
        public static int watermark_image_fragment_center_image_width = 2131169470;
        public static int watermark_image_fragment_center_model_text_margin_top = 2131169471;
        public static int watermark_image_fragment_center_model_text_size = 2131169472;
        public static int watermark_image_fragment_center_time_text_margin_end = 2131169473;
        public static int watermark_image_fragment_center_time_text_margin_top = 2131169474;
        public static int watermark_image_fragment_center_time_text_size = 2131169475;
        public static int watermark_image_fragment_left_content_height = 2131169476;
        public static int watermark_image_fragment_left_content_width = 2131169477;
        public static int watermark_image_fragment_left_frame_layout_height = 2131169478;
        public static int watermark_image_fragment_left_image_height = 2131169479;
        public static int watermark_image_fragment_left_image_margin_top = 2131169480;
        /**
         * This is the largest ID in the table. Adding to it stays within int range, since
         * 2147483647 - 2131169481 = 16314166, but the result is not guaranteed to be a valid
         * resource.
         */
        public static int watermark_image_fragment_left_image_width = 2131169481;
    }
}
