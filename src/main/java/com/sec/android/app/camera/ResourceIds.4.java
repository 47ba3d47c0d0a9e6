package com.sec.android.app.camera;

// Resource id constants for dimensions and drawables.
public final class ResourceIds {

    /**
     * Holds dimension resource ids. Every value here starts with 0x7f07, and the low 16 bits rise
     * with the field name in alphabetical order. Because the top byte is 0x7f, each value is a
     * positive int and none is zero or negative.
     */
    public static final class dimen {
        /**
         * The fields are public static but not final, so any code can reassign them, and the
         * compiler never inlines them as constants. Read them at run time, and do not use them as
         * switch case labels, because Java only accepts constant expressions there.
         */
        public static int watermark_image_fragment_left_model_text_size = 0x7f0710ca;
        public static int watermark_image_fragment_left_small_text_size = 0x7f0710cb;
        public static int watermark_image_fragment_left_text_margin_medium = 0x7f0710cc;
        public static int watermark_image_fragment_left_text_margin_small = 0x7f0710cd;
        public static int watermark_image_view_height = 0x7f0710ce;
        public static int watermark_image_view_landscape_height = 0x7f0710cf;
        public static int watermark_image_view_landscape_width = 0x7f0710d0;
        public static int watermark_image_view_pop_up_height = 0x7f0710d1;
        public static int watermark_image_view_portrait_height = 0x7f0710d2;
        public static int watermark_info_preference_top_margin = 0x7f0710d3;
        public static int watermark_item_margin = 0x7f0710d4;
        public static int watermark_padding_horizontal_portrait = 0x7f0710d5;
        public static int watermark_padding_left_landscape = 0x7f0710d6;
        public static int watermark_padding_right_landscape = 0x7f0710d7;
        public static int watermark_preference_switch_text_size = 0x7f0710d8;
        public static int watermark_preference_title_max_width = 0x7f0710d9;
        public static int watermark_preference_title_width = 0x7f0710da;
        public static int watermark_spinner_date_time_max_width = 0x7f0710db;
        public static int watermark_spinner_date_time_min_height = 0x7f0710dc;
        public static int watermark_spinner_end_padding = 0x7f0710dd;
        public static int watermark_spinner_height = 0x7f0710de;
        public static int watermark_spinner_icon_size = 0x7f0710df;
        public static int watermark_spinner_preference_text_end_padding = 0x7f0710e0;
        public static int watermark_spinner_preference_vertical_margin = 0x7f0710e1;
        public static int watermark_spinner_title_max_width = 0x7f0710e2;
        public static int watermark_style_black_background_radius = 0x7f0710e3;
        public static int watermark_style_preference_center_image_height = 0x7f0710e4;
        public static int watermark_style_preference_center_image_margin_start = 0x7f0710e5;
        public static int watermark_style_preference_center_image_margin_top = 0x7f0710e6;
        public static int watermark_style_preference_center_image_width = 0x7f0710e7;
        public static int watermark_style_preference_center_info_margin_start = 0x7f0710e8;
        public static int watermark_style_preference_center_info_margin_top = 0x7f0710e9;
        public static int watermark_style_preference_center_model_name_margin_top = 0x7f0710ea;
        public static int watermark_style_preference_center_time_height = 0x7f0710eb;
        public static int watermark_style_preference_center_time_margin_start = 0x7f0710ec;
        public static int watermark_style_preference_center_time_margin_top = 0x7f0710ed;
        public static int watermark_style_preference_center_time_width = 0x7f0710ee;
        public static int watermark_style_preference_container_height = 0x7f0710ef;
        public static int watermark_style_preference_container_margin_horizontal = 0x7f0710f0;
        public static int watermark_style_preference_container_width = 0x7f0710f1;
        public static int watermark_style_preference_content_height = 0x7f0710f2;
        public static int watermark_style_preference_left_image_height = 0x7f0710f3;
        public static int watermark_style_preference_left_image_margin_top = 0x7f0710f4;
        public static int watermark_style_preference_left_image_width = 0x7f0710f5;
        public static int watermark_style_preference_left_info_height = 0x7f0710f6;
        public static int watermark_style_preference_left_info_width = 0x7f0710f7;
        public static int watermark_style_preference_left_model_name_margin_start = 0x7f0710f8;
        public static int watermark_style_preference_left_model_name_margin_top = 0x7f0710f9;
        public static int watermark_style_preference_left_time_margin_top = 0x7f0710fa;
        public static int watermark_style_preference_left_time_width = 0x7f0710fb;
        public static int watermark_style_preference_model_name_text_size = 0x7f0710fc;
        public static int watermark_style_preference_padding_bottom = 0x7f0710fd;
        public static int watermark_style_preference_padding_top = 0x7f0710fe;
        public static int watermark_style_preference_radio_button_margin_top = 0x7f0710ff;
        public static int watermark_style_preference_radio_button_size = 0x7f071100;
        public static int watermark_style_white_background_radius = 0x7f071101;
        public static int watermark_style_white_background_stroke_width = 0x7f071102;
        public static int watermark_text_height = 0x7f071103;
        public static int watermark_text_horizontal_margin = 0x7f071104;
        public static int watermark_text_left_bottom_margin = 0x7f071105;
        public static int watermark_text_size = 0x7f071106;
        public static int watermark_text_vertical_margin = 0x7f071107;
        public static int watermark_top_additional_margin = 0x7f071108;
        public static int watermark_vertical_margin = 0x7f071109;
        /**
         * The ids are not consecutive across the whole list. Moving one step from an id does not
         * reliably give the next field, so never derive one id by adding an offset to another.
         */
        public static int widget_background_border_radius = 0x7f07110a;
        public static int widget_border_stroke_width = 0x7f07110b;
        public static int widget_content_layout_horizontal_margin = 0x7f07110c;
        public static int widget_content_layout_top_margin = 0x7f07110d;
        /**
         * Here the id skips a value: widget_content_layout_top_margin is 0x7f07110d, and this
         * field is 0x7f07110f, so 0x7f07110e belongs to no field in this class.
         */
        public static int widget_crop_image_bottom_margin = 0x7f07110f;
        public static int widget_crop_image_button_size = 0x7f071110;
        public static int widget_crop_image_end_margin = 0x7f071111;
        public static int widget_description_margin_start = 0x7f071112;
        public static int widget_floating_container_background_radius = 0x7f071113;
        public static int widget_floating_container_button_horizontal_margin = 0x7f071114;
        public static int widget_floating_container_button_size = 0x7f071115;
        public static int widget_floating_container_center_view_horizontal_margin = 0x7f071116;
        public static int widget_floating_container_height = 0x7f071117;
        public static int widget_floating_container_top_margin = 0x7f071118;
        public static int widget_floating_container_width = 0x7f071119;
        public static int widget_floating_quick_close_icon_size = 0x7f07111a;
        public static int widget_floating_quick_reset_icon_size = 0x7f07111b;
        public static int widget_image_background_margin_end = 0x7f07111c;
        public static int widget_image_background_margin_start = 0x7f07111d;
        public static int widget_image_border_radius = 0x7f07111e;
        public static int widget_image_stroke = 0x7f07111f;
        public static int widget_large_height = 0x7f071120;
        public static int widget_large_mode_text_max_height = 0x7f071121;
        public static int widget_large_mode_text_min_height = 0x7f071122;
        public static int widget_large_mode_text_top_margin = 0x7f071123;
        public static int widget_large_text_side_margin = 0x7f071124;
        public static int widget_large_text_width = 0x7f071125;
        public static int widget_large_title_text_max_height = 0x7f071126;
        public static int widget_large_title_text_min_height = 0x7f071127;
        public static int widget_large_title_text_top_margin = 0x7f071128;
        public static int widget_large_width = 0x7f071129;
        /**
         * The sequence skips two values here: widget_large_width is 0x7f071129 and
         * widget_margin_land is 0x7f07112c. Any range check of the form "first id plus count"
         * fails on these gaps.
         */
        public static int widget_margin_land = 0x7f07112c;
        public static int widget_max_resize_height = 0x7f07112d;
        public static int widget_max_resize_width = 0x7f07112e;
        public static int widget_medium_height = 0x7f07112f;
        public static int widget_medium_large_image_border_radius = 0x7f071130;
        public static int widget_medium_mode_text_max_height = 0x7f071131;
        public static int widget_medium_mode_text_min_height = 0x7f071132;
        public static int widget_medium_mode_text_top_margin = 0x7f071133;
        public static int widget_medium_text_side_margin = 0x7f071134;
        public static int widget_medium_text_width = 0x7f071135;
        public static int widget_medium_title_text_bottom_margin = 0x7f071136;
        public static int widget_medium_title_text_max_height = 0x7f071137;
        public static int widget_medium_title_text_min_height = 0x7f071138;
        public static int widget_medium_title_text_top_margin = 0x7f071139;
        public static int widget_medium_width = 0x7f07113a;
        public static int widget_min_resize_height = 0x7f07113b;
        public static int widget_min_resize_width = 0x7f07113c;
        public static int widget_monotone_small_height = 0x7f07113d;
        public static int widget_monotone_small_width = 0x7f07113e;
        public static int widget_preview_image_border_radius = 0x7f07113f;
        public static int widget_preview_image_land_width = 0x7f071140;
        public static int widget_quick_view_button_size = 0x7f071141;
        public static int widget_quick_view_button_stroke = 0x7f071142;
        public static int widget_quick_view_title_height = 0x7f071143;
        public static int widget_quick_view_title_text_size = 0x7f071144;
        public static int widget_quick_view_title_width = 0x7f071145;
        public static int widget_sample_image_height = 0x7f071146;
        public static int widget_sample_image_width = 0x7f071147;
        public static int widget_save_shooting_mode_bottom_margin = 0x7f071148;
        public static int widget_save_shooting_mode_top_margin = 0x7f071149;
        public static int widget_setting_action_button_bottom_padding = 0x7f07114a;
        public static int widget_setting_button_end_margin = 0x7f07114b;
        public static int widget_setting_button_horizontal_margin = 0x7f07114c;
        public static int widget_setting_button_horizontal_padding = 0x7f07114d;
        public static int widget_setting_button_margin_end = 0x7f07114e;
        public static int widget_setting_button_save_button_end_margin = 0x7f07114f;
        public static int widget_setting_button_text_size = 0x7f071150;
        public static int widget_setting_button_vertical_margin = 0x7f071151;
        public static int widget_setting_image_bottom_margin = 0x7f071152;
        public static int widget_setting_image_layer_max_scroll_top_margin = 0x7f071153;
        public static int widget_setting_layout_top_margin_land = 0x7f071154;
        public static int widget_setting_list_rounded_corner_offset = 0x7f071155;
        public static int widget_setting_list_width = 0x7f071156;
        public static int widget_setting_portrait_background_image_height = 0x7f071157;
        public static int widget_setting_preview_image_border_radius = 0x7f071158;
        public static int widget_setting_preview_layout_height = 0x7f071159;
        public static int widget_setting_preview_layout_side_padding = 0x7f07115a;
        public static int widget_setting_scroll_view_bottom_empty_space = 0x7f07115b;
        public static int widget_setting_scroll_view_top_margin = 0x7f07115c;
        public static int widget_setting_shape_item_height = 0x7f07115d;
        public static int widget_setting_shape_item_selected_image_size = 0x7f07115e;
        public static int widget_setting_shape_item_side_margin = 0x7f07115f;
        public static int widget_setting_shape_item_width = 0x7f071160;
        public static int widget_setting_shape_layout_side_margin = 0x7f071161;
        public static int widget_setting_shape_list_height = 0x7f071162;
        public static int widget_setting_title_height_land = 0x7f071163;
        public static int widget_setting_title_layout_height = 0x7f071164;
        public static int widget_setting_title_layout_start_margin = 0x7f071165;
        public static int widget_setting_title_layout_top_margin = 0x7f071166;
        public static int widget_setting_title_text_size = 0x7f071167;
        public static int widget_setting_title_text_size_land = 0x7f071168;
        public static int widget_small_height = 0x7f071169;
        public static int widget_small_image_border_radius = 0x7f07116a;
        public static int widget_small_mode_text_height = 0x7f07116b;
        public static int widget_small_text_side_margin = 0x7f07116c;
        public static int widget_small_title_text_height = 0x7f07116d;
        public static int widget_small_title_text_top_margin = 0x7f07116e;
        public static int widget_small_width = 0x7f07116f;
        public static int widget_start_margin = 0x7f071170;
        /**
         * This is the largest jump in the class: widget_start_margin is 0x7f071170 and
         * widget_text_vertical_margin is 0x7f071179, a step of 9.
         */
        public static int widget_text_vertical_margin = 0x7f071179;
        public static int widget_tiny_image_size = 0x7f07117a;
        public static int widget_tiny_size = 0x7f07117b;
        public static int widget_title_margin_start = 0x7f07117c;
        public static int widget_title_max_width = 0x7f07117d;
        public static int widget_title_text_max_height = 0x7f07117e;
        public static int widget_view_translate_x_1 = 0x7f07117f;
        public static int widget_view_translate_x_2 = 0x7f071180;
        public static int widget_view_translate_x_3 = 0x7f071181;
        public static int widget_view_translate_x_4 = 0x7f071182;
        public static int widget_wide_width = 0x7f071183;
        public static int window_min_height = 0x7f071184;
        public static int window_min_width = 0x7f071185;
        public static int winset_dialog_button_size = 0x7f071186;
        public static int winset_dialog_text_combined_gap = 0x7f071187;
        public static int winset_dialog_text_line_spacing = 0x7f071188;
        public static int winset_dialog_text_margin_bottom = 0x7f071189;
        public static int winset_dialog_text_margin_side = 0x7f07118a;
        public static int winset_dialog_text_margin_top = 0x7f07118b;
        public static int winset_dialog_text_size = 0x7f07118c;
        public static int winset_list_checked_text_view_width = 0x7f07118d;
        public static int winset_list_item_end_padding = 0x7f07118e;
        public static int winset_list_item_margin = 0x7f07118f;
        public static int winset_list_item_start_padding = 0x7f071190;
        public static int winset_list_item_top_padding = 0x7f071191;
        public static int winset_radio_width = 0x7f071192;
        public static int winset_sub_header_item_vertical_padding = 0x7f071193;
        /**
         * The spelling "buttom" is part of the name as it stands. Callers must match it exactly,
         * and renaming the field breaks every reference to it.
         */
        public static int zoom_buttom_list_layout_height = 0x7f071194;
        public static int zoom_group_item_shortcut_top_margin = 0x7f071195;
        public static int zoom_group_lens_button_start_margin = 0x7f071196;
        public static int zoom_group_slider_center_bar_width = 0x7f071197;
        public static int zoom_group_slider_height = 0x7f071198;
        public static int zoom_group_slider_padding = 0x7f071199;
        public static int zoom_group_slider_rounded_background_radius = 0x7f07119a;
        public static int zoom_group_slider_start_margin = 0x7f07119b;
        public static int zoom_group_slider_width = 0x7f07119c;
        public static int zoom_group_start_margin = 0x7f07119d;
        public static int zoom_group_start_margin_attach_video_mode = 0x7f07119e;
        public static int zoom_lens_image_button_size_on_background = 0x7f07119f;
        public static int zoom_magnetic_threshold = 0x7f0711a0;
        public static int zoom_map_view_elevation = 0x7f0711a1;
        public static int zoom_map_view_guide_rect_min_width = 0x7f0711a2;
        public static int zoom_map_view_guide_rect_thickness = 0x7f0711a3;
        public static int zoom_map_view_indicator_margin = 0x7f0711a4;
        public static int zoom_map_view_margin = 0x7f0711a5;
        public static int zoom_map_view_out_rect_thickness = 0x7f0711a6;
        public static int zoom_map_view_width = 0x7f0711a7;
        public static int zoom_rocker_bottom_margin = 0x7f0711a8;
        public static int zoom_rocker_height = 0x7f0711a9;
        public static int zoom_rocker_progress_radius = 0x7f0711aa;
        public static int zoom_rocker_slider_button_background_horizontal_margin = 0x7f0711ab;
        public static int zoom_rocker_slider_button_background_size = 0x7f0711ac;
        public static int zoom_rocker_slider_button_icon_size = 0x7f0711ad;
        public static int zoom_rocker_slider_button_size = 0x7f0711ae;
        public static int zoom_rocker_slider_button_touch_area_size = 0x7f0711af;
        public static int zoom_rocker_slider_button_visible_condition_margin = 0x7f0711b0;
        public static int zoom_rocker_slider_height = 0x7f0711b1;
        public static int zoom_rocker_slider_tick_height = 0x7f0711b2;
        public static int zoom_rocker_slider_tick_spacing = 0x7f0711b3;
        public static int zoom_rocker_slider_tick_width = 0x7f0711b4;
        public static int zoom_rocker_slider_touch_area_width = 0x7f0711b5;
        public static int zoom_rocker_slider_width = 0x7f0711b6;
        public static int zoom_rocker_slider_wrapper_height = 0x7f0711b7;
        public static int zoom_rocker_slider_wrapper_width = 0x7f0711b8;
        /**
         * This field and the next one (wrapper_width_half2) are separate ids with their own
         * values. Neither is computed from zoom_rocker_slider_wrapper_width.
         */
        public static int zoom_rocker_slider_wrapper_width_half = 0x7f0711b9;
        public static int zoom_rocker_slider_wrapper_width_half2 = 0x7f0711ba;
        public static int zoom_rocker_text_height = 0x7f0711bb;
        public static int zoom_rocker_text_size = 0x7f0711bc;
        public static int zoom_rocker_thumb_corner_radius = 0x7f0711bd;
        public static int zoom_rocker_thumb_horizontal_inner_radius = 0x7f0711be;
        public static int zoom_rocker_thumb_horizontal_radius = 0x7f0711bf;
        public static int zoom_rocker_thumb_offset = 0x7f0711c0;
        public static int zoom_rocker_thumb_vertical_radius = 0x7f0711c1;
        public static int zoom_rocker_toggle_button_bottom_margin = 0x7f0711c2;
        public static int zoom_rocker_toggle_button_end_margin = 0x7f0711c3;
        public static int zoom_rocker_toggle_button_new_badge_top_margin = 0x7f0711c4;
        public static int zoom_rocker_toggle_button_size = 0x7f0711c5;
        public static int zoom_rocker_toggle_button_translation_x = 0x7f0711c6;
        public static int zoom_rocker_toggle_button_translation_y = 0x7f0711c7;
        public static int zoom_text_bottom_margin_resizable_tablet = 0x7f0711c8;

        /**
         * A private constructor with no other constructors means nothing can create a dimen
         * instance. The class exists only to group its static fields.
         */
        private dimen() {}
    }

    /**
     * Holds drawable resource ids. Every value here starts with 0x7f08 and is positive. Like
     * dimen, the fields are non-final statics, so the same rules apply: no switch labels and no
     * compile-time inlining. This class declares no constructor, so Java gives it a public default
     * one.
     */
    public static final class drawable {
        /**
         * The leading underscore is part of the field name. It sorts this entry ahead of every
         * name that starts with a letter, which matches it having the lowest id in the class,
         * 0x7f0806fe. The next id, 0x7f080717, comes 25 steps later.
         */
        public static int _line_info_auto = 0x7f0806fe;
        public static int about_page_button_bg = 0x7f080717;
        public static int about_page_update_button_bg = 0x7f080718;
        public static int action_button_bg = 0x7f080719;
        public static int add_page = 0x7f08071a;
        public static int adding_filters_menu_bg = 0x7f08071b;
        public static int adj = 0x7f08071c;
        public static int ae_af_basic_circle_selector = 0x7f08071d;
        public static int ae_af_circle_selector = 0x7f08071e;
        public static int af_base = 0x7f08071f;
        public static int af_base_lock = 0x7f080720;
        public static int afae_circle_lock = 0x7f080721;
        public static int afae_circle_unlock = 0x7f080722;
        public static int afae_ev_bar_lock = 0x7f080723;
        public static int afae_ev_bar_unlock = 0x7f080724;
        public static int afae_ev_btn_lock = 0x7f080725;
        public static int afae_ev_control_lock = 0x7f080726;
        public static int afae_ev_control_unlock = 0x7f080727;
        public static int ai_filter_slider_rounded_background = 0x7f080728;
        public static int ai_filter_slider_rounded_background_high_contrast = 0x7f080729;
        public static int ai_filter_slider_rounded_background_light = 0x7f08072a;
        public static int alignment_above = 0x7f08072b;
        public static int alignment_below = 0x7f08072c;
        public static int alignment_left = 0x7f08072d;
        public static int alignment_middle = 0x7f08072e;
        public static int alignment_right = 0x7f08072f;
        /**
         * The id jumps here from alignment_right at 0x7f08072f to 0x7f080732, so ids in this class
         * are not consecutive either.
         */
        public static int assistant_menu_ic_camera_gallery = 0x7f080732;
        public static int assistant_menu_ic_camera_switch_camera = 0x7f080733;
        public static int audio_bg_dark = 0x7f080734;
        public static int audio_bg_high_contrast = 0x7f080735;
        public static int audio_bg_light = 0x7f080736;
        public static int audio_bg_selected_dark = 0x7f080737;
        public static int audio_bg_selected_high_contrast = 0x7f080738;
        public static int audio_bg_selected_light = 0x7f080739;
        /**
         * auto, auto_dark and auto_high_contrast are three distinct ids sharing one base name, and
         * the same holds for the three auto_selected variants. Code that builds a field name from
         * a base plus a suffix relies on each suffixed field being declared.
         */
        public static int auto = 0x7f08073a;
        public static int auto_dark = 0x7f08073b;
        public static int auto_high_contrast = 0x7f08073c;
        public static int auto_selected = 0x7f08073d;
        public static int auto_selected_dark = 0x7f08073e;
        public static int auto_selected_high_contrast = 0x7f08073f;
        /**
         * The avd_ico_quick_setting fields come in pairs, one for off_on and one for on_off. Code
         * that switches state in both directions needs both members of a pair.
         */
        public static int avd_ico_quick_setting_food_blur_off_on = 0x7f080741;
        public static int avd_ico_quick_setting_food_blur_on_off = 0x7f080742;
        public static int avd_ico_quick_setting_motion_photo_off_on = 0x7f080743;
        public static int avd_ico_quick_setting_motion_photo_on_off = 0x7f080744;
        public static int avd_ico_quick_setting_stabilization_off_on = 0x7f080745;
        public static int avd_ico_quick_setting_stabilization_on_off = 0x7f080746;
        /**
         * The suffixes in the avd_shutter_ico group are not uniform across transitions. For
         * example, normal_to_stop has dark, high_contrast and light variants, but
         * calnelia_to_stop and slowmo_to_stop have only high_contrast and light. Check that a
         * variant is declared before choosing it by suffix.
         */
        public static int avd_shutter_ico_calnelia_to_normal = 0x7f080748;
        public static int avd_shutter_ico_calnelia_to_elrevio = 0x7f080749;
        /**
         * In this group, _tablet variants appear only for transitions to or from elrevio. No
         * other transition has a _tablet field, so a tablet-specific lookup for any other
         * transition has no separate id to use.
         */
        public static int avd_shutter_ico_calnelia_to_elrevio_tablet = 0x7f08074a;
        public static int avd_shutter_ico_calnelia_to_slowmo = 0x7f08074b;
        public static int avd_shutter_ico_calnelia_to_stop_high_contrast = 0x7f08074c;
        public static int avd_shutter_ico_calnelia_to_stop_light = 0x7f08074d;
        public static int avd_shutter_ico_calnelia_to_superslowmo = 0x7f08074e;
        public static int avd_shutter_ico_calnelia_to_video = 0x7f08074f;
        public static int avd_shutter_ico_normal_to_calnelia = 0x7f080750;
        public static int avd_shutter_ico_normal_to_elrevio = 0x7f080751;
        public static int avd_shutter_ico_normal_to_elrevio_tablet = 0x7f080752;
        public static int avd_shutter_ico_normal_to_slowmo = 0x7f080753;
        public static int avd_shutter_ico_normal_to_stop_dark = 0x7f080754;
        public static int avd_shutter_ico_normal_to_stop_high_contrast = 0x7f080755;
        public static int avd_shutter_ico_normal_to_stop_light = 0x7f080756;
        public static int avd_shutter_ico_normal_to_superslowmo = 0x7f080757;
        public static int avd_shutter_ico_normal_to_video = 0x7f080758;
        public static int avd_shutter_ico_elrevio_to_calnelia = 0x7f080759;
        public static int avd_shutter_ico_elrevio_to_calnelia_tablet = 0x7f08075a;
        public static int avd_shutter_ico_elrevio_to_normal = 0x7f08075b;
        public static int avd_shutter_ico_elrevio_to_normal_tablet = 0x7f08075c;
        public static int avd_shutter_ico_elrevio_to_slowmo = 0x7f08075d;
        public static int avd_shutter_ico_elrevio_to_slowmo_tablet = 0x7f08075e;
        public static int avd_shutter_ico_elrevio_to_superslowmo = 0x7f08075f;
        public static int avd_shutter_ico_elrevio_to_superslowmo_tablet = 0x7f080760;
        public static int avd_shutter_ico_elrevio_to_video = 0x7f080761;
        public static int avd_shutter_ico_elrevio_to_video_tablet = 0x7f080762;
        public static int avd_shutter_ico_slowmo_to_calnelia = 0x7f080763;
        public static int avd_shutter_ico_slowmo_to_normal = 0x7f080764;
        public static int avd_shutter_ico_slowmo_to_elrevio = 0x7f080765;
        public static int avd_shutter_ico_slowmo_to_elrevio_tablet = 0x7f080766;
        public static int avd_shutter_ico_slowmo_to_stop_high_contrast = 0x7f080767;
        public static int avd_shutter_ico_slowmo_to_stop_light = 0x7f080768;
        public static int avd_shutter_ico_slowmo_to_superslowmo = 0x7f080769;
        public static int avd_shutter_ico_slowmo_to_video = 0x7f08076a;
        /**
         * The stop_to_* transitions have unequal variant sets as well. stop_to_normal has dark,
         * high_contrast and light, while stop_to_calnelia and stop_to_slowmo have only
         * high_contrast and light.
         */
        public static int avd_shutter_ico_stop_to_calnelia_high_contrast = 0x7f08076b;
        public static int avd_shutter_ico_stop_to_calnelia_light = 0x7f08076c;
        public static int avd_shutter_ico_stop_to_normal_dark = 0x7f08076d;
        public static int avd_shutter_ico_stop_to_normal_high_contrast = 0x7f08076e;
        public static int avd_shutter_ico_stop_to_normal_light = 0x7f08076f;
        public static int avd_shutter_ico_stop_to_slowmo_high_contrast = 0x7f080770;
        public static int avd_shutter_ico_stop_to_slowmo_light = 0x7f080771;
        public static int avd_shutter_ico_superslowmo_to_calnelia = 0x7f080772;
        public static int avd_shutter_ico_superslowmo_to_normal = 0x7f080773;
        public static int avd_shutter_ico_superslowmo_to_elrevio = 0x7f080774;
        public static int avd_shutter_ico_superslowmo_to_elrevio_tablet = 0x7f080775;
        public static int avd_shutter_ico_superslowmo_to_slowmo = 0x7f080776;
        public static int avd_shutter_ico_superslowmo_to_video = 0x7f080777;
        public static int avd_shutter_ico_video_to_calnelia = 0x7f080778;
        public static int avd_shutter_ico_video_to_normal = 0x7f080779;
        public static int avd_shutter_ico_video_to_elrevio = 0x7f08077a;
        public static int avd_shutter_ico_video_to_elrevio_tablet = 0x7f08077b;
        public static int avd_shutter_ico_video_to_slowmo = 0x7f08077c;
        public static int avd_shutter_ico_video_to_superslowmo = 0x7f08077d;
        public static int awesome_intelligence_filter = 0x7f08077e;
        public static int backdrop = 0x7f08077f;
        public static int backdrop_select = 0x7f080780;
        public static int backdrop_unselect = 0x7f080781;
        /**
         * The manual beauty item background has separate dark and light ids. The two on_off
         * selectors that follow have a single id each, with no dark or light split.
         */
        public static int beauty_manual_beauty_item_background_selector_dark = 0x7f080782;
        public static int beauty_manual_beauty_item_background_selector_light = 0x7f080783;
        public static int beauty_manual_beauty_on_off_background_selector = 0x7f080784;
        public static int beauty_manual_beauty_on_off_icon_selector = 0x7f080785;
        public static int beauty_manual_ic_eyes = 0x7f080786;
    }
}
