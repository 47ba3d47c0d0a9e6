package com.sec.android.app.camera;

/**
 * Resource identifier constants grouped by resource type.
 */
public final class AppResources {

    /**
     * Drawable identifiers. The fields are public static but not final, so they are not
     * compile-time constants. They cannot be switch case labels or annotation arguments, every
     * read goes through the field, and any code in the process can overwrite them. Values here
     * rise strictly in the listed order, from 2131234698 to 2131234855, and no two names share a
     * value.
     */
    public static final class drawable {
        public static int sound_rear_selected_dark = 2131234698;
        public static int sound_rear_selected_high_contrast = 2131234699;
        /**
         * Each icon family such as sound_usb is six consecutive values in the order plain, dark,
         * high_contrast, selected, selected_dark, selected_high_contrast. For example, sound_usb
         * is 2131234700 and sound_usb_selected_high_contrast is 2131234705. The same holds for
         * sound_wired, tint and tone, but pick a variant by its field name and not by adding an
         * offset to the family's first value.
         */
        public static int sound_usb = 2131234700;
        public static int sound_usb_dark = 2131234701;
        public static int sound_usb_high_contrast = 2131234702;
        public static int sound_usb_selected = 2131234703;
        public static int sound_usb_selected_dark = 2131234704;
        public static int sound_usb_selected_high_contrast = 2131234705;
        public static int sound_wired = 2131234706;
        public static int sound_wired_dark = 2131234707;
        public static int sound_wired_high_contrast = 2131234708;
        public static int sound_wired_selected = 2131234709;
        public static int sound_wired_selected_dark = 2131234710;
        public static int sound_wired_selected_high_contrast = 2131234711;
        public static int spin = 2131234712;
        public static int ssm_roi = 2131234713;
        /**
         * The sequence skips a value here: ssm_roi is 2131234713 and stability_point is
         * 2131234715, so no name maps to 2131234714. The distance between neighbouring names is
         * not fixed, so take each value from its own field rather than computing it from another.
         */
        public static int stability_point = 2131234715;
        public static int stability_point_complete = 2131234716;
        public static int stability_point_dot = 2131234717;
        public static int studio = 2131234718;
        public static int studio_select = 2131234719;
        public static int studio_unselect = 2131234720;
        public static int subheader_divider = 2131234721;
        public static int superslowmo = 2131234722;
        public static int swipe_shutter_button_to_animation_bg = 2131234723;
        public static int tablet_key_screen_zoom_selector = 2131234724;
        public static int tablet_quick_setting_rounded_background_dark = 2131234725;
        public static int tablet_quick_setting_rounded_background_light = 2131234726;
        public static int tablet_zoom_crop_button_selector = 2131234727;
        public static int tablet_zoom_full_button_selector = 2131234728;
        public static int tablet_zoom_normal_button_selector = 2131234729;
        public static int tablet_zoom_slider_rounded_background_contrast = 2131234730;
        public static int tablet_zoom_slider_rounded_background_dark = 2131234731;
        public static int tablet_zoom_slider_rounded_background_light = 2131234732;
        public static int tablet_zoom_tele_button_selector = 2131234733;
        public static int tablet_zoom_wide_button_selector = 2131234734;
        public static int target_solid = 2131234735;
        public static int tilt_guide_bar = 2131234737;
        public static int timer_interval_dot_process_background = 2131234738;
        public static int timer_interval_dot_process_off = 2131234739;
        public static int timer_interval_dot_process_on = 2131234740;
        public static int tint = 2131234741;
        public static int tint_dark = 2131234742;
        public static int tint_high_contrast = 2131234743;
        public static int tint_selected = 2131234744;
        public static int tint_selected_dark = 2131234745;
        public static int tint_selected_high_contrast = 2131234746;
        public static int toast_bg_1line = 2131234747;
        public static int tone = 2131234748;
        public static int tone_dark = 2131234749;
        public static int tone_high_contrast = 2131234750;
        public static int tone_selected = 2131234751;
        public static int tone_selected_dark = 2131234752;
        public static int tone_selected_high_contrast = 2131234753;
        public static int top_view_bg = 2131234754;
        public static int tracking_af_roi_box = 2131234755;
        public static int tracking_af_roi_corner_bracket_left_top = 2131234756;
        public static int tw_noti_badge_mtrl = 2131234758;
        public static int tw_toast_frame_mtrl = 2131234765;
        public static int uw = 2131234767;
        public static int vertical_guideline = 2131234768;
        public static int video_colorpoint_select = 2131234769;
        public static int video_colorpoint_unselect = 2131234770;
        public static int video_glitch_select = 2131234771;
        public static int video_glitch_unselect = 2131234772;
        public static int video_help_camera_img_buds = 2131234773;
        public static int video_logvideo_help_img = 2131234774;
        public static int video_resolution_chooser_background = 2131234775;
        public static int video_spin_select = 2131234776;
        public static int video_spin_unselect = 2131234777;
        public static int video_zoom_select = 2131234778;
        public static int video_zoom_unselect = 2131234779;
        public static int watermark_alignment_icon_background = 2131234780;
        public static int watermark_bg = 2131234781;
        public static int watermark_edit_button_bg = 2131234782;
        public static int watermark_style_black_background = 2131234783;
        public static int watermark_style_white_background = 2131234784;
        public static int widget_background_border = 2131234785;
        public static int widget_btn_crop = 2131234786;
        public static int widget_btn_crop_high_contrast = 2131234787;
        public static int widget_button = 2131234788;
        public static int widget_dim_image = 2131234789;
        public static int widget_floating_container_button_ripple_background = 2131234790;
        public static int widget_ic_camera = 2131234791;
        public static int widget_ic_mode_directorsview = 2131234792;
        public static int widget_ic_mode_dualrec = 2131234793;
        public static int widget_ic_mode_food = 2131234794;
        public static int widget_ic_mode_fun = 2131234795;
        public static int widget_ic_mode_calnelia = 2131234796;
        public static int widget_ic_mode_livefocus = 2131234797;
        public static int widget_ic_mode_livefocusvideo = 2131234798;
        public static int widget_ic_mode_macro = 2131234799;
        public static int widget_ic_mode_night = 2131234800;
        public static int widget_ic_mode_panorama = 2131234801;
        public static int widget_ic_mode_photo = 2131234802;
        public static int widget_ic_mode_pro = 2131234803;
        public static int widget_ic_mode_provideo = 2131234804;
        public static int widget_ic_mode_elrevio = 2131234805;
        public static int widget_ic_mode_slowmo = 2131234806;
        public static int widget_ic_mode_superslowmo = 2131234807;
        /**
         * These three near-identical names hold three different values (2131234807, 2131234808 and
         * 2131234809), so they refer to separate resources and cannot stand in for one another.
         */
        public static int widget_ic_mode_superslowmotion = 2131234808;
        public static int widget_ic_mode_superslowmotion_dark_theme = 2131234809;
        public static int widget_ic_mode_video = 2131234810;
        public static int widget_image_border = 2131234811;
        public static int widget_irregular_shape_1 = 2131234812;
        public static int widget_irregular_shape_2 = 2131234813;
        public static int widget_irregular_shape_3 = 2131234814;
        public static int widget_irregular_shape_4 = 2131234815;
        public static int widget_medium_large_dim_image = 2131234816;
        public static int widget_medium_large_empty_image = 2131234817;
        public static int widget_medium_large_image_border = 2131234818;
        public static int widget_monotone_small_image_border = 2131234819;
        public static int widget_panorama_guide_background = 2131234820;
        public static int widget_panorama_guide_rectangle = 2131234821;
        public static int widget_panorama_guide_warning_rectangle = 2131234822;
        public static int widget_preview_image_border = 2131234823;
        public static int widget_progress_circle_dot = 2131234824;
        public static int widget_progress_circle_dot_selected = 2131234825;
        public static int widget_quick_view_background = 2131234826;
        public static int widget_recording_progress_drawable = 2131234827;
        public static int widget_sample_image_large = 2131234828;
        public static int widget_sample_image_medium = 2131234829;
        public static int widget_sample_image_medium_irregular = 2131234830;
        public static int widget_sample_image_small = 2131234831;
        public static int widget_setting_preview_image_border = 2131234832;
        public static int widget_simple_shape = 2131234833;
        public static int widget_slider_wrapper_background_dark = 2131234834;
        public static int widget_small_dim_image = 2131234835;
        public static int widget_small_empty_image = 2131234836;
        public static int widget_small_image_border = 2131234837;
        public static int widget_zoom_rocker_slider_background_dark = 2131234838;
        public static int widget_zoom_rocker_slider_background_light = 2131234839;
        public static int widget_zoom_rocker_slider_progress_dark = 2131234840;
        public static int widget_zoom_rocker_slider_progress_drawable = 2131234841;
        public static int widget_zoom_rocker_slider_progress_light = 2131234842;
        public static int zoom = 2131234843;
        public static int zoom_buttons_list_background_dark = 2131234844;
        public static int zoom_buttons_list_background_high_contrast = 2131234845;
        public static int zoom_buttons_list_background_light = 2131234846;
        public static int zoom_rocker_btn_ic_lens = 2131234847;
        public static int zoom_rocker_slide_btn_bg_dark = 2131234848;
        public static int zoom_rocker_slide_btn_bg_light = 2131234849;
        public static int zoom_rocker_slide_btn_handler = 2131234850;
        public static int zoom_rocker_slide_slider_bar = 2131234851;
        public static int zoom_rocker_slide_slider_bar_selected = 2131234852;
        public static int zoom_rocker_slider_button_ripple = 2131234853;
        public static int zoom_rocker_slider_minus = 2131234854;
        public static int zoom_rocker_slider_plus = 2131234855;

        /**
         * The private constructor keeps outside code from creating an instance with new, so the
         * class is used only through its static fields.
         */
        private drawable() {
        }
    }

    /**
     * Fraction identifiers, contiguous from 2131296256 to 2131296299 with no gaps, 44 names in
     * all. The identifier only selects the resource. The scaled number comes from
     * Resources.getFraction(id, base, pbase), which multiplies a plain percentage by base and a
     * parent-relative one (written with %p) by pbase. For example, a stored 25% read with base
     * 1080 gives 270.
     */
    public static final class fraction {
        public static int about_page_margin = 2131296256;
        public static int bottom_guide_line_landscape = 2131296257;
        public static int camera_settings_pop_over_bottom_margin_factor = 2131296258;
        public static int camera_settings_pop_over_bottom_margin_factor_landscape = 2131296259;
        public static int camera_settings_pop_over_side_margin_factor = 2131296260;
        public static int camera_settings_pop_over_side_margin_factor_landscape = 2131296261;
        public static int create_my_filter_pop_over_bottom_margin_factor = 2131296262;
        public static int create_my_filter_pop_over_height_factor = 2131296263;
        public static int create_my_filter_pop_over_side_margin_factor = 2131296264;
        public static int create_my_filter_pop_over_width_factor = 2131296265;
        public static int frame_watermark_a_bottom_margin = 2131296266;
        public static int frame_watermark_a_brand_name_text_height = 2131296267;
        public static int frame_watermark_a_brand_name_text_size = 2131296268;
        public static int frame_watermark_a_image_bottom_brand_margin = 2131296269;
        public static int frame_watermark_a_image_bottom_margin = 2131296270;
        public static int frame_watermark_a_image_info_text_height = 2131296271;
        public static int frame_watermark_a_image_info_text_size = 2131296272;
        public static int frame_watermark_a_side_margin = 2131296273;
        public static int frame_watermark_b_bottom_margin = 2131296274;
        public static int frame_watermark_b_brand_name_text_height = 2131296275;
        public static int frame_watermark_b_brand_name_text_size = 2131296276;
        public static int frame_watermark_b_date_side_margin = 2131296277;
        public static int frame_watermark_b_date_top_margin = 2131296278;
        public static int frame_watermark_b_image_bottom_margin = 2131296279;
        public static int frame_watermark_b_image_info_bottom_margin = 2131296280;
        public static int frame_watermark_b_image_info_text_height = 2131296281;
        public static int frame_watermark_b_image_info_text_size = 2131296282;
        public static int frame_watermark_b_side_margin = 2131296283;
        public static int frame_watermark_b_top_margin = 2131296284;
        public static int quick_setting_guide_line_landscape = 2131296285;
        public static int quick_setting_indicator_guide_line = 2131296286;
        public static int shooting_mode_overlay_floating_shutter_button_default_percent_pos_delta_y = 2131296287;
        public static int shooting_mode_overlay_floating_shutter_button_default_percent_pos_x = 2131296288;
        public static int top_guide_line_landscape = 2131296289;
        public static int watermark_data_bottom_margin = 2131296290;
        public static int watermark_data_side_margin = 2131296291;
        public static int watermark_data_stroke_width = 2131296292;
        public static int watermark_data_text_height = 2131296293;
        public static int watermark_data_text_size = 2131296294;
        public static int watermark_data_top_additional_margin = 2131296295;
        public static int watermark_embedded_activity_control_panel_weight = 2131296296;
        public static int watermark_embedded_activity_image_layout_weight = 2131296297;
        public static int widget_land_image_layer_width = 2131296298;
        public static int widget_land_scroll_layer_width = 2131296299;

        private fraction() {
        }
    }

    /**
     * View and menu identifiers. Values increase with the listed names but leave wide gaps, for
     * example 2131362117 for checkbox_layout and then 2131362210 for choice_button_1, and none is
     * repeated. The three groups do not overlap: drawable stays below 2131234856, fraction covers
     * 2131296256 to 2131296299, and id starts at 2131361811. Passing an id that matches no view in
     * the current hierarchy to findViewById returns null, so callers must handle that case.
     */
    public static final class id {
        public static int about_camera = 2131361811;
        public static int about_page_app_info = 2131361812;
        public static int about_page_app_name = 2131361813;
        public static int about_page_available = 2131361814;
        public static int about_page_button_open_source = 2131361815;
        public static int about_page_button_snap_privacy_policy = 2131361816;
        public static int about_page_update_button = 2131361817;
        public static int about_page_version = 2131361818;
        public static int about_progress = 2131361819;
        public static int action_arrow_spinner_layout = 2131361859;
        public static int action_bottom_bar_delete = 2131361867;
        public static int action_bottom_bar_save_as_image = 2131361868;
        public static int action_bottom_bar_save_as_pdf = 2131361869;
        public static int action_bottom_bar_share = 2131361870;
        public static int action_cancel = 2131361871;
        public static int action_feature_reset = 2131361875;
        public static int action_reset = 2131361882;
        public static int action_save = 2131361883;
        public static int action_search = 2131361884;
        public static int action_tool_bar_save_as_image = 2131361886;
        public static int action_tool_bar_select = 2131361887;
        public static int action_tool_bar_share = 2131361888;
        public static int action_tool_bar_share_as_image = 2131361889;
        public static int action_tool_bar_share_as_pdf = 2131361890;
        public static int action_tool_bar_view_mode = 2131361891;
        public static int add_page_grid = 2131361896;
        public static int add_page_list = 2131361897;
        public static int adding_filters = 2131361898;
        public static int adding_filters_button = 2131361899;
        public static int adding_filters_button_container = 2131361900;
        public static int adding_filters_close_button = 2131361901;
        public static int adding_filters_menu_layout = 2131361902;
        public static int adding_filters_menu_stub = 2131361903;
        public static int ae_af = 2131361907;
        public static int ae_af_circle = 2131361908;
        public static int ae_af_circle_group = 2131361909;
        public static int ae_af_group = 2131361910;
        public static int ae_af_lock_btn = 2131361911;
        public static int ae_af_sub_view_group = 2131361912;
        public static int ae_af_text = 2131361913;
        public static int alignment_above = 2131361916;
        public static int alignment_below = 2131361917;
        public static int alignment_empty = 2131361918;
        public static int alignment_left = 2131361919;
        public static int alignment_middle = 2131361920;
        public static int alignment_right = 2131361921;
        public static int all_photos_button = 2131361924;
        public static int animation_container = 2131361930;
        public static int animation_main = 2131361931;
        public static int animation_thumbnail_view = 2131361932;
        public static int animation_view = 2131361933;
        public static int aperture_indicator = 2131361936;
        public static int app_bar = 2131361937;
        public static int appbar = 2131361942;
        public static int appear_on_top = 2131361943;
        public static int appear_on_top_description = 2131361944;
        public static int appear_on_top_layout = 2131361945;
        public static int apv_tip_description = 2131361946;
        public static int apv_tip_sub_description_hq = 2131361947;
        public static int apv_tip_sub_description_lq = 2131361948;
        public static int arrow = 2131361950;
        public static int arrow_background = 2131361951;
        /**
         * Field names keep the spelling of their resource, including camelCase entries such as
         * this one and customText. Renaming a field here alone breaks every reference that uses
         * the old name.
         */
        public static int attachButtonBackground = 2131361955;
        public static int attachButtonGroup = 2131361956;
        public static int attach_main = 2131361957;
        public static int audio_control_panel = 2131361958;
        public static int audio_input_level_indicator = 2131361959;
        public static int autoTrackingLayout1 = 2131361964;
        public static int autoTrackingLayout2 = 2131361965;
        public static int autoTrackingLayout3 = 2131361966;
        public static int auto_button = 2131361967;
        public static int auto_duration_text = 2131361968;
        public static int auto_framing_rect_view = 2131361969;
        public static int auto_framing_ui = 2131361970;
        public static int auto_framing_view = 2131361971;
        public static int auto_icon = 2131361972;
        public static int auto_text_view = 2131361973;
        public static int awesome_intelligence_img = 2131361975;
        public static int back_button = 2131361977;
        public static int back_button_background = 2131361978;
        public static int back_button_fun = 2131361979;
        public static int back_button_layout = 2131361980;
        public static int background = 2131361981;
        public static int background_group = 2131361982;
        public static int badge = 2131361984;
        public static int badge_layout = 2131361986;
        public static int base_layout = 2131361988;
        public static int beauty_dialer = 2131361991;
        public static int beauty_list_item_background = 2131361992;
        public static int beauty_list_item_button = 2131361993;
        public static int beauty_list_item_layout = 2131361994;
        public static int beauty_list_item_text = 2131361995;
        public static int beauty_off_view = 2131361996;
        public static int beauty_slider_wrapper = 2131361997;
        public static int beauty_type_button = 2131361998;
        public static int beauty_type_button_bg = 2131361999;
        public static int beauty_type_button_icon = 2131362000;
        public static int beauty_type_button_text = 2131362001;
        public static int bg_effect_dialer = 2131362010;
        public static int black_area = 2131362011;
        public static int black_bg = 2131362012;
        public static int black_surface = 2131362013;
        public static int bluetooth_mic_slider = 2131362015;
        public static int bluetooth_mix_mic_slider = 2131362016;
        public static int blur_image = 2131362017;
        public static int blur_image_container = 2131362018;
        public static int body_off_view = 2131362020;
        public static int bokeh_effect_button = 2131362021;
        public static int bokeh_effect_dialer_frame = 2131362022;
        public static int bokeh_effect_item = 2131362023;
        public static int bokeh_effect_list = 2131362024;
        public static int bokeh_effect_list_frame = 2131362025;
        public static int border = 2131362026;
        public static int bottom_area = 2131362028;
        public static int bottom_area_guideline = 2131362029;
        public static int bottom_background = 2131362030;
        public static int bottom_bar = 2131362031;
        public static int bottom_boundary = 2131362033;
        public static int bottom_buttons = 2131362034;
        public static int bottom_empty_view = 2131362035;
        public static int bottom_guideline = 2131362036;
        public static int bottom_guideline_vertical = 2131362037;
        public static int bottom_menu = 2131362039;
        public static int btn_add_scan = 2131362046;
        public static int btn_adjust = 2131362047;
        public static int btn_back = 2131362048;
        public static int btn_cancel = 2131362049;
        public static int btn_delete = 2131362050;
        public static int btn_discover_more = 2131362051;
        public static int btn_dismiss_window = 2131362052;
        public static int btn_done = 2131362053;
        public static int btn_filter = 2131362054;
        public static int btn_keep_scan = 2131362055;
        public static int btn_layout = 2131362056;
        public static int btn_next = 2131362057;
        public static int btn_remove = 2131362058;
        public static int btn_retake = 2131362059;
        public static int btn_rotate_left = 2131362060;
        public static int btn_rotate_right = 2131362061;
        public static int btn_save = 2131362062;
        public static int btn_save_as_pdf = 2131362063;
        public static int btn_select = 2131362064;
        public static int burst_count_text = 2131362065;
        public static int button = 2131362066;
        public static int button_bg = 2131362069;
        public static int button_divider = 2131362070;
        public static int button_group = 2131362071;
        public static int camera = 2131362074;
        public static int camera_description = 2131362075;
        public static int camera_extra_preview = 2131362076;
        public static int camera_extra_preview_cover = 2131362077;
        public static int camera_pausing_view_main = 2131362078;
        public static int camera_pausing_view_stub = 2131362079;
        public static int camera_preview = 2131362080;
        public static int camera_preview_fun_texture_view = 2131362081;
        public static int camera_preview_texture_view = 2131362082;
        public static int cancel_button = 2131362084;
        public static int capsule_layout_container = 2131362085;
        public static int card_view = 2131362091;
        public static int center = 2131362093;
        public static int center_bar = 2131362097;
        public static int center_button = 2131362098;
        public static int center_button_border_stroke_image = 2131362099;
        public static int center_button_container = 2131362100;
        public static int center_guideline = 2131362101;
        public static int center_line = 2131362103;
        public static int center_rect = 2131362104;
        public static int center_view = 2131362106;
        public static int centre_guide_rect = 2131362107;
        public static int check_box_select_all = 2131362114;
        public static int checkbox = 2131362115;
        public static int checkbox_background = 2131362116;
        public static int checkbox_layout = 2131362117;
        public static int choice_button_1 = 2131362210;
        public static int choice_button_2 = 2131362211;
        public static int choice_button_group = 2131362212;
        public static int chooser_menu = 2131362213;
        public static int close_button = 2131362223;
        public static int collapsed_item_title = 2131362226;
        public static int collapsed_item_value = 2131362227;
        public static int collapsed_panel = 2131362228;
        public static int collapsed_reset_item = 2131362229;
        public static int collapsing_toolbar = 2131362234;
        public static int color_tone_description = 2131362235;
        public static int color_tone_group = 2131362236;
        public static int color_tone_layout = 2131362237;
        public static int color_tone_title = 2131362238;
        public static int color_tone_view3 = 2131362239;
        public static int color_tune_panel = 2131362240;
        public static int color_tune_slider = 2131362241;
        public static int complete_animation = 2131362243;
        public static int composition_guide = 2131362245;
        public static int composition_guide_wrapper_layout = 2131362246;
        public static int confirm_button = 2131362248;
        public static int contact_us = 2131362251;
        public static int container_layout = 2131362253;
        public static int content_layout = 2131362256;
        public static int contents = 2131362257;
        public static int contents_group = 2131362258;
        public static int contents_navigator = 2131362259;
        public static int contents_navigator_shutter_focused_view = 2131362260;
        public static int count_down_timer = 2131362271;
        public static int counter = 2131362272;
        public static int create_button = 2131362276;
        public static int create_my_filter_background = 2131362277;
        public static int create_my_filter_button = 2131362278;
        public static int create_my_filter_container = 2131362279;
        public static int create_my_filter_menu = 2131362280;
        public static int crop_image_button = 2131362281;
        public static int crop_image_view = 2131362282;
        public static int crop_main = 2131362283;
        public static int crop_root_horizontal_layout = 2131362284;
        public static int crop_root_layout = 2131362285;
        public static int crop_root_reverse_landscape_layout = 2131362286;
        public static int cur_recording_size = 2131362287;
        public static int current_big_point = 2131362289;
        public static int current_composition = 2131362290;
        public static int customText = 2131362293;
        public static int custom_text_input = 2131362294;
        public static int custom_text_layout = 2131362295;
        public static int date_time_text = 2131362300;
        public static int debug_info = 2131362302;
        public static int decoded_image = 2131362305;
        public static int default_big_point = 2131362309;
        public static int default_small_point = 2131362310;
        public static int default_view_group = 2131362311;
        public static int description = 2131362315;
        public static int description_area = 2131362316;
        public static int description_layout = 2131362317;
        public static int detail_big_slider = 2131362323;
        public static int detail_big_slider_layout = 2131362324;
        public static int detail_bottom_container = 2131362325;
        public static int detail_cancel = 2131362326;
        public static int detail_container = 2131362327;
        public static int detail_enhancer_button = 2131362328;
        public static int detail_enhancer_button_stub = 2131362329;
        public static int detail_layout = 2131362330;
        public static int detail_list = 2131362331;
        public static int detail_name = 2131362332;
        public static int detail_reset = 2131362333;
        public static int detail_reset_in_container = 2131362334;
        public static int detail_scroll = 2131362335;
        public static int detail_setting = 2131362336;
    }
}
