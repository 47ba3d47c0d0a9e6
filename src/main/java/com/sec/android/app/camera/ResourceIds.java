/*
 * Maps resource names to int identifiers in five nested static groups: dimen, drawable, id,
 * integer and layout. Each field holds an identifier that is passed to the platform's resource
 * lookup, which returns the dimension, image, view, number or layout that the name refers to. No
 * code here reads or writes these fields, so there is no shared logic and no required call order.
 * Every field is declared static but not final. As a result, each access reads the field's current
 * value, and no field is a compile-time constant.
 */
package com.sec.android.app.camera;

/**
 * Resource identifiers; the nested dimen group maps dimension names to their numeric resource identifiers.
 *
 * Declared final so it cannot be subclassed. It holds no state of its own and only groups the
 * nested holder class below.
 *
 * Resource id constants for dimensions and drawables.
 *
 * Drawable resource identifiers.
 *
 * Holds view ids as plain int fields grouped under the nested id class. The class is final, so
 * nothing can extend it to add or shadow entries.
 *
 * Holds numeric identifiers only, grouped by kind into nested classes, with no logic or state
 * beyond static fields. Every value here is unique, and the two groups use separate ranges, so a
 * number maps back to exactly one name.
 *
 * Constants holder for integer resource identifiers. Each field holds the identifier used to look
 * a number up, not the number itself. Read the real value through the platform's resource lookup
 * before using it as a duration, count, index or limit.
 *
 * Integer and layout resource identifiers, used to look up app resources.
 */
public final class ResourceIds {

    /**
     * Groups the dimension identifiers. The values start at 2131165864 in decimal and switch to
     * hexadecimal at watermark_image_fragment_left_model_text_size. Within each notation the
     * values rise from one line to the next, but with gaps. So neither a field's position nor
     * arithmetic on a neighbor's value gives its identifier; refer to each field by its name.
     * Because the fields are not final, a switch statement cannot use them as case labels;
     * comparisons against them need if/else.
     */
    public static final class dimen {

        /**
         * From this line through gallery_icon_size, the values are consecutive. There are 199
         * lines in that run, and the values go from 2131165864 to 2131166063, one more per line.
         * The run ends right after gallery_icon_size, so "one more than the line above" is not a
         * rule for the whole group.
         */
        public static int filter_detail_bottom_view_original_right_margin = 2131165864;
        public static int filter_detail_bottom_view_original_text_size = 2131165865;
        public static int filter_detail_bottom_view_original_width = 2131165866;
        public static int filter_detail_cancel_button_in_container_bottom_margin = 2131165867;
        public static int filter_detail_cancel_button_in_container_left_margin = 2131165868;
        /**
         * filter_detail_cancel_button_in_container_size and
         * filter_detail_cancel_button_right_margin belong to the same button name but are separate
         * identifiers (2131165869 and 2131165870). Choosing the in_container variant reads a
         * different resource; it does not adjust the plain one.
         */
        public static int filter_detail_cancel_button_in_container_size = 2131165869;
        public static int filter_detail_cancel_button_right_margin = 2131165870;
        public static int filter_detail_container_bottom_margin = 2131165871;
        public static int filter_detail_container_corner_radius = 2131165872;
        public static int filter_detail_container_elevation = 2131165873;
        public static int filter_detail_container_height = 2131165874;
        public static int filter_detail_container_margin = 2131165875;
        public static int filter_detail_container_stroke_width = 2131165876;
        public static int filter_detail_container_width = 2131165877;
        /**
         * The four_item field and the plain first_layout_left_margin below are two identifiers,
         * 2131165878 and 2131165879. A caller that picks between them by item count gets whichever
         * resource that identifier names. Nothing in this class links the two values.
         */
        public static int filter_detail_first_layout_four_item_left_margin = 2131165878;
        public static int filter_detail_first_layout_left_margin = 2131165879;
        public static int filter_detail_layout_fading_edge_length = 2131165880;
        public static int filter_detail_layout_height = 2131165881;
        /**
         * filter_detail_layout_multi_line_top_margin (2131165882) and
         * filter_detail_layout_top_margin (2131165884) are independent fields. Using the
         * multi_line one for a single-line layout, or the reverse, reads the other resource.
         */
        public static int filter_detail_layout_multi_line_top_margin = 2131165882;
        public static int filter_detail_layout_padding = 2131165883;
        public static int filter_detail_layout_top_margin = 2131165884;
        public static int filter_detail_layout_width = 2131165885;
        public static int filter_detail_name_left_margin = 2131165886;
        public static int filter_detail_name_top_margin = 2131165887;
        /**
         * The reset_button_* and reset_button_in_container_* sets are separate. For example,
         * reset_button_width is 2131165895 and reset_button_in_container_width is 2131165893. The
         * in_container set also has size, left_margin and top_margin fields with no plain
         * counterpart, so the two sets do not line up one to one.
         */
        public static int filter_detail_reset_button_height = 2131165888;
        public static int filter_detail_reset_button_in_container_height = 2131165889;
        public static int filter_detail_reset_button_in_container_left_margin = 2131165890;
        public static int filter_detail_reset_button_in_container_size = 2131165891;
        public static int filter_detail_reset_button_in_container_top_margin = 2131165892;
        public static int filter_detail_reset_button_in_container_width = 2131165893;
        public static int filter_detail_reset_button_right_margin = 2131165894;
        public static int filter_detail_reset_button_width = 2131165895;
        public static int filter_detail_setting_height = 2131165896;
        public static int filter_detail_setting_start_margin = 2131165897;
        public static int filter_detail_setting_width = 2131165898;
        public static int filter_detail_slider_bar_stroke_width = 2131165899;
        public static int filter_detail_small_slider_bar_margin = 2131165900;
        public static int filter_detail_small_slider_bar_radius = 2131165901;
        public static int filter_detail_small_slider_bar_width = 2131165902;
        public static int filter_detail_small_slider_bottom_margin = 2131165903;
        public static int filter_detail_small_slider_height = 2131165904;
        public static int filter_detail_small_slider_name_height = 2131165905;
        public static int filter_detail_small_slider_point_bottom_margin = 2131165906;
        public static int filter_detail_small_slider_point_height = 2131165907;
        public static int filter_detail_small_slider_point_width = 2131165908;
        public static int filter_detail_small_slider_width = 2131165909;
        public static int filter_detail_title_bottom_margin = 2131165910;
        /**
         * filter_detail_title_font_size (2131165911) and filter_detail_title_multi_line_font_size
         * (2131165912) are adjacent but unrelated identifiers. Their order in the file says
         * nothing about which resolves to the larger size.
         */
        public static int filter_detail_title_font_size = 2131165911;
        public static int filter_detail_title_multi_line_font_size = 2131165912;
        /**
         * filter_dialer_tick_distance is one of several tick_distance fields; others include
         * menu_recording_motion_speed_menu_dialer_tick_distance and the pro_slider_*_tick_distance
         * set. Each has its own identifier, so changing one resource leaves the others as they
         * are.
         */
        public static int filter_dialer_tick_distance = 2131165913;
        public static int filter_dialer_top_margin = 2131165914;
        public static int filter_download_icon_attention_animation_translation = 2131165915;
        public static int filter_edit_rename_button_size = 2131165916;
        public static int filter_edit_rename_button_small_size = 2131165917;
        /**
         * Starts the filter_image_picker_ family, which runs through filter_image_picker_width at
         * 2131165955. Several of its members come in plain and landscape forms, such as view_size
         * and view_landscape_size, and viewer_height and viewer_landscape_height.
         */
        public static int filter_image_picker_all_button_landscape_side_margin = 2131165918;
        public static int filter_image_picker_all_button_text_size = 2131165919;
        public static int filter_image_picker_background_radius = 2131165920;
        public static int filter_image_picker_bottom_button_bottom_margin = 2131165921;
        public static int filter_image_picker_bottom_button_divider_height = 2131165922;
        public static int filter_image_picker_bottom_button_divider_top_margin = 2131165923;
        public static int filter_image_picker_bottom_button_divider_width = 2131165924;
        public static int filter_image_picker_bottom_button_height = 2131165925;
        /**
         * The bottom button has four width fields: bottom_button_landscape_width (2131165926),
         * bottom_button_max_width (2131165927), bottom_button_width (2131165930) and
         * bottom_okay_button_width (2131165931). max_width is an identifier, so clamping a width
         * against this field compares against 2131165927, not a size. Resolve it first.
         */
        public static int filter_image_picker_bottom_button_landscape_width = 2131165926;
        public static int filter_image_picker_bottom_button_max_width = 2131165927;
        public static int filter_image_picker_bottom_button_side_margin = 2131165928;
        public static int filter_image_picker_bottom_button_top_margin = 2131165929;
        public static int filter_image_picker_bottom_button_width = 2131165930;
        public static int filter_image_picker_bottom_okay_button_width = 2131165931;
        public static int filter_image_picker_button_translate_delta = 2131165932;
        public static int filter_image_picker_height = 2131165933;
        /**
         * image_empty_landscape_side_margin (2131165934) and image_empty_side_margin (2131165935)
         * are separate fields. The landscape form is chosen only by whichever code reads it; this
         * class does nothing with orientation.
         */
        public static int filter_image_picker_image_empty_landscape_side_margin = 2131165934;
        public static int filter_image_picker_image_empty_side_margin = 2131165935;
        public static int filter_image_picker_image_empty_text_size = 2131165936;
        public static int filter_image_picker_left_margin = 2131165937;
        public static int filter_image_picker_next_button_landscape_side_margin = 2131165938;
        public static int filter_image_picker_next_button_text_size = 2131165939;
        public static int filter_image_picker_ok_button_text_size = 2131165940;
        public static int filter_image_picker_select_bg_width = 2131165941;
        public static int filter_image_picker_title_height = 2131165942;
        public static int filter_image_picker_title_landscape_top_margin = 2131165943;
        public static int filter_image_picker_title_left_margin = 2131165944;
        public static int filter_image_picker_title_top_margin = 2131165945;
        public static int filter_image_picker_title_width = 2131165946;
        /**
         * filter_image_picker_view_landscape_size and filter_image_picker_view_size hold
         * 2131165947 and 2131165948. Like every field here, each holds only the key, so the size
         * that either one yields depends on the resource that the key names.
         */
        public static int filter_image_picker_view_landscape_size = 2131165947;
        public static int filter_image_picker_view_size = 2131165948;
        public static int filter_image_picker_view_space = 2131165949;
        public static int filter_image_picker_viewer_height = 2131165950;
        public static int filter_image_picker_viewer_landscape_height = 2131165951;
        public static int filter_image_picker_viewer_landscape_width = 2131165952;
        public static int filter_image_picker_viewer_top_margin = 2131165953;
        public static int filter_image_picker_viewer_width = 2131165954;
        public static int filter_image_picker_width = 2131165955;
        /**
         * Begins the filter_list_ family, including its _v2 fields. It ends at filter_list_width
         * (2131165991), just before the filter_no_image_bg_radius line.
         */
        public static int filter_list_bottom_margin = 2131165956;
        public static int filter_list_create_filter_bg_stroke = 2131165957;
        public static int filter_list_download_button_size = 2131165958;
        public static int filter_list_fading_edge = 2131165959;
        public static int filter_list_item_side_margin = 2131165960;
        public static int filter_list_menu_bottom_margin = 2131165961;
        public static int filter_list_menu_center_rect_size = 2131165962;
        public static int filter_list_menu_delta_model_left_margin_land_offset = 2131165963;
        public static int filter_list_menu_fading_out_effect_size = 2131165964;
        public static int filter_list_menu_fading_out_size = 2131165965;
        public static int filter_list_menu_group_height = 2131165966;
        /**
         * The _v2 suffix makes a separate field with its own identifier (2131165967). It is not a
         * newer value of filter_list_menu_group_height (2131165966). Swapping one name for the
         * other changes which resource is read.
         */
        public static int filter_list_menu_group_height_v2 = 2131165967;
        public static int filter_list_menu_height = 2131165968;
        public static int filter_list_menu_item_size = 2131165969;
        public static int filter_list_menu_item_thumbnail_height = 2131165970;
        public static int filter_list_menu_left_margin = 2131165971;
        public static int filter_list_menu_small_thumbnail_padding = 2131165972;
        public static int filter_list_menu_small_thumbnail_size = 2131165973;
        public static int filter_list_menu_thumbnail_overlay_corner_radius = 2131165974;
        public static int filter_list_text_view_background_radius = 2131165975;
        public static int filter_list_text_view_group_bottom_padding = 2131165976;
        public static int filter_list_text_view_height = 2131165977;
        /**
         * The max_width identifier (2131165978) is smaller than the min_width identifier
         * (2131165979). A test such as max_width < min_width on the fields themselves is true
         * whatever the resolved widths are. Only the resolved values can be compared meaningfully.
         */
        public static int filter_list_text_view_max_width = 2131165978;
        public static int filter_list_text_view_min_width = 2131165979;
        public static int filter_list_text_view_padding_horizontal = 2131165980;
        /**
         * The plain filter_list_text_view_padding_horizontal field (2131165980) and this _v2 field
         * (2131165981) are distinct. The same plain/_v2 split occurs for
         * filter_list_menu_group_height.
         */
        public static int filter_list_text_view_padding_horizontal_v2 = 2131165981;
        public static int filter_list_text_view_small_text_size = 2131165982;
        public static int filter_list_text_view_start_animation_from = 2131165983;
        public static int filter_list_text_view_text_size = 2131165984;
        public static int filter_list_text_view_top_margin = 2131165985;
        public static int filter_list_text_view_top_margin_delta = 2131165986;
        /**
         * The filter_list_v2_ prefix puts v2 before the rest of the name, whereas the fields above
         * add _v2 at the end. These are two naming patterns for separate fields, so a name built
         * by one pattern does not find a field named by the other.
         */
        public static int filter_list_v2_download_dot_width = 2131165987;
        public static int filter_list_v2_text_view_group_bottom_between_detail_container_margin = 2131165988;
        public static int filter_list_v2_text_view_group_bottom_margin = 2131165989;
        public static int filter_list_v2_translate_delta = 2131165990;
        public static int filter_list_width = 2131165991;
        public static int filter_no_image_bg_radius = 2131165992;
        public static int filter_share_button_left_margin = 2131165993;
        public static int filter_share_button_size = 2131165994;
        public static int filter_title_edit_text_padding = 2131165995;
        public static int filter_title_with_share_background_radius = 2131165996;
        public static int filter_title_with_share_height = 2131165997;
        /**
         * This proportion-named field sits in the dimen group. The group is the only type
         * information this class records for a resource, and the field itself is just the
         * identifier 2131165998.
         */
        public static int floating_app_bar_expand_proportion = 2131165998;
        public static int focus_enhancer_button_bottom_margin = 2131165999;
        public static int focus_enhancer_button_left_margin = 2131166000;
        /**
         * Begins the food_color_tune_slider_ family (2131166001 to 2131166010). Its
         * inner_progress_corner_radius and outer_progress_corner_radius are two identifiers, not
         * one shared radius.
         */
        public static int food_color_tune_slider_dot_attention_animation_translation = 2131166001;
        public static int food_color_tune_slider_dot_bottom_margin = 2131166002;
        public static int food_color_tune_slider_dot_size = 2131166003;
        public static int food_color_tune_slider_gauge_bar_height = 2131166004;
        public static int food_color_tune_slider_handler_height = 2131166005;
        public static int food_color_tune_slider_handler_width = 2131166006;
        public static int food_color_tune_slider_horizontal_padding = 2131166007;
        public static int food_color_tune_slider_inner_progress_corner_radius = 2131166008;
        public static int food_color_tune_slider_outer_progress_corner_radius = 2131166009;
        public static int food_color_tune_slider_top_margin = 2131166010;
        public static int food_margin_between_effect_frame = 2131166011;
        public static int food_vertex_area_width = 2131166012;
        /**
         * The full_screen_blur_ fields mix casing: curve and saturation are lower case, while
         * maxX, maxY, minX and minY use capitals. Java names are case-sensitive, so those four
         * must be written exactly as declared.
         */
        public static int full_screen_blur_curve = 2131166013;
        /**
         * The min and max identifiers do not follow the min/max order. maxX is 2131166014 and minX
         * is 2131166016, so maxX < minX holds for the fields themselves. Only the resolved values
         * carry a real bound.
         */
        public static int full_screen_blur_maxX = 2131166014;
        public static int full_screen_blur_maxY = 2131166015;
        public static int full_screen_blur_minX = 2131166016;
        public static int full_screen_blur_minY = 2131166017;
        public static int full_screen_blur_saturation = 2131166018;
        /**
         * Begins the fun_ family. Its morepage_popup and morepage_preview subfamilies run from
         * 2131166031 to 2131166052.
         */
        public static int fun_bottom_area_animation_translate_y = 2131166019;
        public static int fun_content_navigator_animation_translate_y = 2131166020;
        public static int fun_discover_more_button_margin_bottom = 2131166021;
        public static int fun_discover_more_button_margin_top = 2131166022;
        public static int fun_discover_more_button_text_padding_horizontal = 2131166023;
        public static int fun_discover_more_button_text_padding_vertical = 2131166024;
        public static int fun_discover_more_button_text_size = 2131166025;
        public static int fun_left_buttton_margin_to_center = 2131166026;
        public static int fun_lens_guide_default_height = 2131166027;
        public static int fun_lens_guide_default_width = 2131166028;
        public static int fun_lens_guide_text_size = 2131166029;
        public static int fun_lens_guide_top = 2131166030;
        public static int fun_morepage_lens_thumbnail_size = 2131166031;
        public static int fun_morepage_popup_button_dismiss_height = 2131166032;
        public static int fun_morepage_popup_button_dismiss_radius = 2131166033;
        public static int fun_morepage_popup_button_dismiss_top_margin = 2131166034;
        public static int fun_morepage_popup_button_dismiss_width = 2131166035;
        public static int fun_morepage_popup_button_top_corner_radius = 2131166036;
        public static int fun_morepage_popup_created_by_text_height = 2131166037;
        public static int fun_morepage_popup_created_by_text_size = 2131166038;
        public static int fun_morepage_popup_header_text_top_margin = 2131166039;
        public static int fun_morepage_popup_lens_name_text_height = 2131166040;
        public static int fun_morepage_popup_lens_name_text_size = 2131166041;
        public static int fun_morepage_popup_peek_height = 2131166042;
        public static int fun_morepage_popup_text_bottom_margin = 2131166043;
        public static int fun_morepage_popup_text_side_padding = 2131166044;
        public static int fun_morepage_popup_text_size = 2131166045;
        public static int fun_morepage_popup_text_top_margin = 2131166046;
        public static int fun_morepage_popup_text_width = 2131166047;
        public static int fun_morepage_popup_view_side_padding = 2131166048;
        public static int fun_morepage_preview_item_padding = 2131166049;
        public static int fun_morepage_preview_thumbnail_corner_radius = 2131166050;
        public static int fun_morepage_preview_thumbnail_height = 2131166051;
        public static int fun_morepage_preview_thumbnail_margin = 2131166052;
        public static int fun_preview_lensname_margin = 2131166053;
        public static int fun_preview_lensname_text_size = 2131166054;
        public static int fun_right_buttton_margin_to_center = 2131166055;
        public static int fun_shutter_area_width = 2131166056;
        /**
         * fun_shutter_focused_item_size (2131166057) and fun_shutter_unfocused_item_size
         * (2131166059) are two separate fields, with fun_shutter_focused_stoke_size between them.
         * Which one applies to which item state is decided by the code that reads them, not here.
         */
        public static int fun_shutter_focused_item_size = 2131166057;
        public static int fun_shutter_focused_stoke_size = 2131166058;
        public static int fun_shutter_unfocused_item_size = 2131166059;
        public static int gallery_button_bottom_left_margin = 2131166060;
        public static int gallery_button_bottom_margin = 2131166061;
        public static int gallery_button_height = 2131166062;
        public static int gallery_icon_size = 2131166063;
        /**
         * This is the first gap in the group. gallery_icon_size is 2131166063 and this field is
         * 2131166068, a step of five. So an identifier cannot be found by adding a line count to a
         * neighbor's value.
         */
        public static int gradient_stroke_width_thick = 2131166068;
        public static int gradient_stroke_width_thin = 2131166069;
        public static int guide_line_correction_value = 2131166070;
        public static int guide_line_inset_size = 2131166071;
        public static int guide_line_outline_stroke_thickness = 2131166072;
        public static int guide_line_size = 2131166073;
        public static int hdr_option_description_text_size = 2131166074;
        public static int help_guide_landscape_bottom_margin = 2131166075;
        public static int help_guide_phone_portrait_top_margin = 2131166076;
        /**
         * These three calnelia_widget_floating_container_ fields sit out of alphabetical order
         * between help_guide_ and indicator_. Their identifiers still continue the rising sequence
         * (2131166077 to 2131166079). Look a field up by name, not by expected position. Similar
         * floating_container fields exist under widget_ and motion_speed_widget_, each with its
         * own identifier.
         */
        public static int calnelia_widget_floating_container_bottom_margin = 2131166077;
        public static int calnelia_widget_floating_container_height = 2131166078;
        public static int calnelia_widget_floating_container_width = 2131166079;
        public static int indicator_bt_mic_item_width = 2131166080;
        public static int indicator_group_item_padding = 2131166081;
        public static int indicator_group_reverse_landscape_top_margin = 2131166082;
        /**
         * indicator_group_right_margin (2131166083) and indicator_group_right_margin_land
         * (2131166084) are separate fields. Likewise, indicator_group_top_margin and
         * indicator_group_top_margin_portrait (2131166086 and 2131166087) split by name only.
         */
        public static int indicator_group_right_margin = 2131166083;
        public static int indicator_group_right_margin_land = 2131166084;
        public static int indicator_group_size = 2131166085;
        public static int indicator_group_top_margin = 2131166086;
        public static int indicator_group_top_margin_portrait = 2131166087;
        public static int indicator_item_background_radius = 2131166088;
        public static int indicator_item_height = 2131166089;
        public static int indicator_item_horizontal_padding = 2131166090;
        public static int indicator_item_width = 2131166091;
        public static int indicator_setting_list_max_height = 2131166092;
        public static int indicator_storage_item_width = 2131166093;
        public static int indicator_text_size = 2131166094;
        public static int information_security_dialog_list_dot_size = 2131166095;
        public static int information_security_dialog_list_line_spacing_height = 2131166096;
        public static int information_security_dialog_list_margin_start = 2131166097;
        public static int information_security_dialog_list_text_margin_start = 2131166098;
        public static int information_security_dialog_margin_bottom = 2131166099;
        public static int information_security_dialog_margin_top = 2131166100;
        public static int information_security_dialog_message_margin_bottom = 2131166101;
        /**
         * instant_mode_back_button_end_margin (2131166102) and
         * more_instant_mode_back_button_end_margin (2131166711) share most of their name but are
         * unrelated identifiers far apart in value.
         */
        public static int instant_mode_back_button_end_margin = 2131166102;
        public static int instant_mode_text_layout_bottom_margin = 2131166103;
        public static int instant_mode_text_layout_start_margin = 2131166104;
        public static int instant_mode_touch_area_horizontal_padding = 2131166105;
        public static int intelligent_recognition_description_line_padding_bottom = 2131166106;
        public static int intelligent_recognition_description_line_padding_top = 2131166107;
        public static int intelligent_recognition_description_side_padding = 2131166108;
        public static int intelligent_recognition_description_text_size = 2131166109;
        public static int item_effect_badge_size = 2131166110;
        public static int item_effect_delete_button_size = 2131166111;
        /**
         * Gap: item_effect_delete_button_size is 2131166111 and this field is 2131166115. The
         * key_screen_ pair that starts here continues with its _delta twin at 2131166116.
         */
        public static int key_screen_bottom_area_right_margin = 2131166115;
        /**
         * Fields ending in _delta, such as this one, overlay_layout_toast_bottom_margin_delta and
         * pro_slider_left_margin_tablet_delta, each pair by name with a base field. However, each
         * has its own identifier, and this class never combines a base value with a delta.
         */
        public static int key_screen_bottom_area_right_margin_delta = 2131166116;
        /**
         * Gap from 2131166116 to 2131166162. The len_group_ field has no other members in this
         * group.
         */
        public static int len_group_start_margin_vertical = 2131166162;
        public static int level_guide_bar_outline_stroke_thickness = 2131166163;
        public static int level_guide_bar_thickness = 2131166164;
        public static int level_guide_center_guide_image_size = 2131166165;
        public static int level_guide_size = 2131166166;
        public static int list_inner_padding = 2131166167;
        public static int list_top_padding = 2131166168;
        public static int listtypemenu_anchor_line_padding = 2131166169;
        /**
         * Gap from 2131166169 to 2131166562. The manual_beauty_ family follows.
         */
        public static int manual_beauty_item_group_height = 2131166562;
        public static int manual_beauty_item_group_padding_end = 2131166563;
        public static int manual_beauty_item_icon_size = 2131166564;
        /**
         * The side margin exists only as _default (2131166565) and _min_exceed (2131166566); there
         * is no plain manual_beauty_item_side_margin field. The start margin, by contrast, has
         * plain, _default and _min_exceed forms (2131166568, 2131166569, 2131166570).
         */
        public static int manual_beauty_item_side_margin_default = 2131166565;
        public static int manual_beauty_item_side_margin_min_exceed = 2131166566;
        public static int manual_beauty_item_size = 2131166567;
        public static int manual_beauty_item_start_margin = 2131166568;
        public static int manual_beauty_item_start_margin_default = 2131166569;
        public static int manual_beauty_item_start_margin_min_exceed = 2131166570;
        public static int manual_beauty_item_text_bottom_margin = 2131166571;
        public static int manual_beauty_item_text_height = 2131166572;
        public static int manual_beauty_list_height = 2131166573;
        /**
         * Gap from 2131166573 to 2131166611, where the menu_hyper_lapse_duration_menu_ family
         * begins. That family runs through 2131166629.
         */
        public static int menu_hyper_lapse_duration_menu_list_item_font_size = 2131166611;
        public static int menu_hyper_lapse_duration_menu_list_item_offset = 2131166612;
        public static int menu_hyper_lapse_duration_menu_list_item_width = 2131166613;
        public static int menu_hyper_lapse_duration_menu_seek_bar_padding_horizontal = 2131166614;
        public static int menu_hyper_lapse_duration_menu_slider_left_margin = 2131166615;
        public static int menu_hyper_lapse_duration_menu_slider_list_height = 2131166616;
        /**
         * The _for_tablet field (2131166617) and slider_list_height (2131166616) are separate
         * identifiers. Choosing the tablet one depends on the caller, since this class holds no
         * device state.
         */
        public static int menu_hyper_lapse_duration_menu_slider_list_height_for_tablet = 2131166617;
        public static int menu_hyper_lapse_duration_menu_slider_list_width = 2131166618;
        public static int menu_hyper_lapse_duration_menu_slider_right_margin = 2131166619;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_height = 2131166620;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_padding_bottom = 2131166621;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_padding_top = 2131166622;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_thumb_size = 2131166623;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_tick_list_background_width = 2131166624;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_tick_list_height = 2131166625;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_tick_list_margin_top = 2131166626;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_tick_list_width = 2131166627;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_tick_size = 2131166628;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_width = 2131166629;
        /**
         * Begins the menu_recording_motion_speed_menu_ family (2131166630 to 2131166643), most of
         * it under the dialer_ subfamily.
         */
        public static int menu_recording_motion_speed_menu_dialer_center_bar_margin_top = 2131166630;
        public static int menu_recording_motion_speed_menu_dialer_fading_edge_length = 2131166631;
        public static int menu_recording_motion_speed_menu_dialer_scroll_view_height = 2131166632;
        public static int menu_recording_motion_speed_menu_dialer_scroll_view_width = 2131166633;
        public static int menu_recording_motion_speed_menu_dialer_side_margin = 2131166634;
        public static int menu_recording_motion_speed_menu_dialer_tick_distance = 2131166635;
        public static int menu_recording_motion_speed_menu_dialer_tick_label_drawable_height = 2131166636;
        public static int menu_recording_motion_speed_menu_dialer_tick_label_drawable_width = 2131166637;
        public static int menu_recording_motion_speed_menu_dialer_tick_label_text_margin_top = 2131166638;
        public static int menu_recording_motion_speed_menu_dialer_tick_label_text_size = 2131166639;
        public static int menu_recording_motion_speed_menu_dialer_tick_margin_top = 2131166640;
        public static int menu_recording_motion_speed_menu_dialer_top_margin = 2131166641;
        public static int menu_recording_motion_speed_menu_indicator_layout_start_margin = 2131166642;
        public static int menu_recording_motion_speed_menu_left_margin = 2131166643;
        /**
         * There are three menu_scan_filter_menu_ fields (2131166644 to 2131166646). The much
         * larger menu_scan_remove_menu_ family starts on the next line.
         */
        public static int menu_scan_filter_menu_bottom_margin = 2131166644;
        public static int menu_scan_filter_menu_indicator_top_margin = 2131166645;
        public static int menu_scan_filter_menu_item_landscape_end_margin = 2131166646;
        public static int menu_scan_remove_menu_bottom_margin = 2131166647;
        public static int menu_scan_remove_menu_close_button_margin = 2131166648;
        public static int menu_scan_remove_menu_height = 2131166649;
        /**
         * menu_scan_remove_menu_height_land and menu_scan_remove_menu_width_land carry a _land
         * suffix, while other fields in the family spell out landscape inside the name. Both
         * styles coexist, so check the exact name before use.
         */
        public static int menu_scan_remove_menu_height_land = 2131166650;
        public static int menu_scan_remove_menu_item_bottom_landscape_margin = 2131166651;
        public static int menu_scan_remove_menu_item_bottom_margin = 2131166652;
        /**
         * item_end_margin_land (2131166653) and item_landscape_end_margin (2131166657) differ only
         * in word order. They are not aliases: each resolves its own resource.
         */
        public static int menu_scan_remove_menu_item_end_margin_land = 2131166653;
        public static int menu_scan_remove_menu_item_group_height = 2131166654;
        public static int menu_scan_remove_menu_item_icon_size = 2131166655;
        public static int menu_scan_remove_menu_item_inside_margin = 2131166656;
        public static int menu_scan_remove_menu_item_landscape_end_margin = 2131166657;
        public static int menu_scan_remove_menu_item_preview_bottom_margin = 2131166658;
        public static int menu_scan_remove_menu_item_side_margin = 2131166659;
        public static int menu_scan_remove_menu_item_top_margin = 2131166660;
        public static int menu_scan_remove_menu_landscape_side_margin = 2131166661;
        public static int menu_scan_remove_menu_list_icon_size = 2131166662;
        public static int menu_scan_remove_menu_list_item_height = 2131166663;
        public static int menu_scan_remove_menu_list_item_width = 2131166664;
        public static int menu_scan_remove_menu_list_side_margin = 2131166665;
        public static int menu_scan_remove_menu_list_top_margin = 2131166666;
        public static int menu_scan_remove_menu_ok_button_height = 2131166667;
        public static int menu_scan_remove_menu_ok_button_margin = 2131166668;
        public static int menu_scan_remove_menu_ok_button_text_font_size = 2131166669;
        public static int menu_scan_remove_menu_ok_button_width = 2131166670;
        /**
         * The four select_all_text fields (bottom_margin, side_margin, size, top_margin) run
         * consecutively from 2131166671 to 2131166674. The text_ fields after the blank line
         * continue from 2131166675.
         */
        public static int menu_scan_remove_menu_select_all_text_bottom_margin = 2131166671;
        public static int menu_scan_remove_menu_select_all_text_side_margin = 2131166672;
        public static int menu_scan_remove_menu_select_all_text_size = 2131166673;
        public static int menu_scan_remove_menu_select_all_text_top_margin = 2131166674;

        public static int menu_scan_remove_menu_text_font_size = 2131166675;
        public static int menu_scan_remove_menu_text_height = 2131166676;
        public static int menu_scan_remove_menu_text_top_margin = 2131166677;
        public static int menu_scan_remove_menu_title_font_size = 2131166678;
        public static int menu_scan_remove_menu_title_height = 2131166679;
        public static int menu_scan_remove_menu_title_start_margin = 2131166680;
        public static int menu_scan_remove_menu_title_top_margin = 2131166681;
        public static int menu_scan_remove_menu_title_width = 2131166682;
        public static int menu_scan_remove_menu_width = 2131166683;
        public static int menu_scan_remove_menu_width_land = 2131166684;
        /**
         * The with_apply_all_height field (2131166685) is separate from
         * menu_scan_remove_menu_height and height_land. It is the last member of the family.
         */
        public static int menu_scan_remove_menu_with_apply_all_height = 2131166685;
        public static int mode_list_normal_mode_top_margin = 2131166686;
        /**
         * Begins the more_ family, which runs from 2131166687 to 2131166780. Tablet, landscape and
         * edit-mode fields are interleaved by alphabetical order.
         */
        public static int more_chooser_menu_layout_width = 2131166687;
        public static int more_drag_area_grid_text_top_padding = 2131166688;
        public static int more_drag_area_normal_item_top_padding = 2131166689;
        public static int more_drag_area_size = 2131166690;
        public static int more_drag_area_top_translation = 2131166691;
        public static int more_drag_help_text_min_height = 2131166692;
        public static int more_drag_help_text_start_margin = 2131166693;
        public static int more_edit_mode_bottom_height = 2131166694;
        public static int more_edit_tip_bottom_margin = 2131166695;
        public static int more_edit_tip_min_height = 2131166696;
        public static int more_grid_list_horizontal_margin = 2131166697;
        public static int more_grid_list_icon_bottom_margin = 2131166698;
        public static int more_grid_list_icon_size = 2131166699;
        public static int more_grid_list_icon_top_margin = 2131166700;
        /**
         * more_grid_list_icon_top_margin (2131166700) and its _tablet twin (2131166701) are
         * separate fields. The same applies to the other _tablet names in this family.
         */
        public static int more_grid_list_icon_top_margin_tablet = 2131166701;
        public static int more_grid_list_text_bottom_padding = 2131166702;
        public static int more_grid_list_text_line_spacing = 2131166703;
        public static int more_grid_list_text_margin = 2131166704;
        public static int more_grid_list_text_width = 2131166705;
        public static int more_grid_list_view_bottom_margin_for_is_delta_tablet = 2131166706;
        public static int more_grid_list_view_bottom_padding = 2131166707;
        public static int more_grid_list_view_horizontal_padding = 2131166708;
        public static int more_grid_list_view_top_padding = 2131166709;
        public static int more_grid_list_view_width = 2131166710;
        public static int more_instant_mode_back_button_end_margin = 2131166711;
        public static int more_lenses_back_button_left = 2131166712;
        public static int more_lenses_back_button_right = 2131166713;
        public static int more_lenses_back_button_size = 2131166714;
        public static int more_lenses_title_right = 2131166715;
        public static int more_linear_list_fading_edge_length_tablet = 2131166716;
        public static int more_linear_list_item_top_padding_tablet = 2131166717;
        public static int more_linear_list_view_height = 2131166718;
        public static int more_menu_item_size = 2131166719;
        public static int more_menu_list_background_radius = 2131166720;
        public static int more_mode_edit_tips_popup_landscape_start_margin = 2131166721;
        public static int more_mode_edit_tips_popup_text_size = 2131166722;
        public static int more_shooting_drag_help_text_landscape_height = 2131166723;
        public static int more_shooting_drag_help_text_landscape_width = 2131166724;
        public static int more_shooting_drag_help_text_size = 2131166725;
        public static int more_shooting_drag_help_text_translation_delta = 2131166726;
        public static int more_shooting_drag_help_text_width = 2131166727;
        public static int more_shooting_mode_edit_button_end_margin = 2131166728;
        public static int more_shooting_mode_edit_dot_size = 2131166729;
        public static int more_shooting_mode_item_background_radius = 2131166730;
        public static int more_shooting_mode_item_download_badge_left_margin = 2131166731;
        public static int more_shooting_mode_item_icon_bottom_margin = 2131166732;
        public static int more_shooting_mode_item_icon_top_margin = 2131166733;
        public static int more_shooting_mode_item_new_badge_left_margin = 2131166734;
        public static int more_shooting_mode_item_radius = 2131166735;
        public static int more_shooting_mode_item_text_font_size = 2131166736;
        public static int more_shooting_mode_list_empty_text_size = 2131166737;
        public static int more_shooting_mode_list_horizontal_spacing = 2131166738;
        public static int more_shooting_mode_list_top_area_landscape_top_margin = 2131166739;
        public static int more_shooting_mode_list_top_area_landscape_width = 2131166740;
        /**
         * This welnetix field sits out of alphabetical order, between top_area_landscape_width and
         * top_horizontal_landscape_padding. Its value 2131166741 still fits the rising sequence
         * between them.
         */
        public static int more_shooting_mode_list_top_welnetix_vision_background_radius = 2131166741;
        public static int more_shooting_mode_list_top_horizontal_landscape_padding = 2131166742;
        public static int more_shooting_mode_list_top_item_background_radius = 2131166743;
        public static int more_shooting_mode_list_top_item_height = 2131166744;
        public static int more_shooting_mode_list_top_item_landscape_width = 2131166745;
        public static int more_shooting_mode_list_top_item_text_size = 2131166746;
        public static int more_shooting_mode_list_vertical_spacing = 2131166747;
        public static int more_shooting_mode_save_button_background_radius = 2131166748;
        /**
         * save_button_bottom_padding_orientation_0 (2131166749) and save_button_padding_bottom
         * (2131166752) are two fields with reordered words. They resolve independently.
         */
        public static int more_shooting_mode_save_button_bottom_padding_orientation_0 = 2131166749;
        public static int more_shooting_mode_save_button_margin_end_landscape = 2131166750;
        public static int more_shooting_mode_save_button_margin_start = 2131166751;
        public static int more_shooting_mode_save_button_padding_bottom = 2131166752;
        public static int more_shooting_mode_save_button_padding_side = 2131166753;
        public static int more_shooting_mode_save_button_padding_top = 2131166754;
        public static int more_shooting_mode_save_button_ripple_effect_landscape_width = 2131166755;
        public static int more_shooting_mode_save_button_text_size = 2131166756;
        public static int more_shooting_mode_shortcut_list_height = 2131166757;
        public static int more_shooting_mode_shortcut_list_item_font_size = 2131166758;
        public static int more_shooting_mode_shortcut_list_item_margin_top = 2131166759;
        public static int more_shooting_mode_shortcut_list_margin_top = 2131166760;
        public static int more_shooting_mode_shortcut_list_width = 2131166761;
        public static int more_top_bixbyvision_button_bottom_margin = 2131166762;
        public static int more_top_button_end_margin = 2131166763;
        public static int more_top_button_layout_button_bottom_margin = 2131166764;
        public static int more_top_button_layout_common_bottom_margin = 2131166765;
        public static int more_top_button_layout_end_margin = 2131166766;
        public static int more_top_button_layout_height = 2131166767;
        public static int more_top_button_layout_start_margin = 2131166768;
        public static int more_top_button_layout_tips_bottom_margin = 2131166769;
        public static int more_top_button_min_width = 2131166770;
        public static int more_top_button_width = 2131166771;
        public static int more_top_edit_button_height = 2131166772;
        public static int more_top_edit_button_horizontal_margin = 2131166773;
        public static int more_top_edit_button_max_width = 2131166774;
        public static int more_top_edit_button_width = 2131166775;
        public static int more_top_edit_mode_layout_bottom_margin = 2131166776;
        public static int more_top_edit_tip_width = 2131166777;
        public static int more_top_help_text_end_margin = 2131166778;
        public static int more_top_help_text_landscape_top_margin = 2131166779;
        public static int more_top_help_text_start_margin = 2131166780;
        /**
         * Three motion_speed_widget_floating_container_ fields (2131166781 to 2131166783) close
         * this run of values.
         */
        public static int motion_speed_widget_floating_container_background_radius = 2131166781;
        public static int motion_speed_widget_floating_container_button_drawable_size = 2131166782;
        public static int motion_speed_widget_floating_container_button_size = 2131166783;
        /**
         * Gap from 2131166783 to 2131166982. The multi_af_ and multi_recording_ fields continue
         * without gaps from here up to 2131167106.
         */
        public static int multi_af_frame_image_size = 2131166982;
        /**
         * Fields named with _offset or _threshold, such as this one,
         * multi_recording_list_fling_threshold and multi_recording_list_scroll_threshold, still
         * hold only an identifier. Comparing a gesture distance with the field itself compares it
         * with a value near 2131166983.
         */
        public static int multi_recording_collapsed_list_drawer_bottom_margin_offset = 2131166983;
        public static int multi_recording_dual_view_layout_height = 2131166984;
        public static int multi_recording_dual_view_layout_margin = 2131166985;
        public static int multi_recording_expanded_list_drawer_bottom_margin = 2131166986;
        public static int multi_recording_list_at_empty_item_space = 2131166987;
        public static int multi_recording_list_at_item_space = 2131166988;
        public static int multi_recording_list_bottom_margin = 2131166989;
        public static int multi_recording_list_drawer_height = 2131166990;
        public static int multi_recording_list_drawer_top_margin = 2131166991;
        public static int multi_recording_list_drawer_touch_area_height = 2131166992;
        public static int multi_recording_list_drawer_width = 2131166993;
        public static int multi_recording_list_fling_threshold = 2131166994;
        public static int multi_recording_list_item_height = 2131166995;
        public static int multi_recording_list_item_space = 2131166996;
        public static int multi_recording_list_item_thumbnail_radius = 2131166997;
        public static int multi_recording_list_item_thumbnail_rect_border_thickness = 2131166998;
        public static int multi_recording_list_item_thumbnail_selected_rect_border_thickness = 2131166999;
        public static int multi_recording_list_item_thumbnail_selected_rect_radius = 2131167000;
        public static int multi_recording_list_item_width = 2131167001;
        public static int multi_recording_list_pip_rect_expanded_height = 2131167002;
        public static int multi_recording_list_pip_rect_expanded_width = 2131167003;
        public static int multi_recording_list_pip_rect_height = 2131167004;
        public static int multi_recording_list_pip_rect_menu_size = 2131167005;
        public static int multi_recording_list_pip_rect_width = 2131167006;
        public static int multi_recording_list_scroll_threshold = 2131167007;
        public static int multi_recording_list_side_margin = 2131167008;
        public static int multi_recording_split_list_item_height = 2131167009;
        /**
         * Begins the multi_scan_ family, the largest here (2131167010 to 2131167106). It splits
         * into bottom_menu, filter, image_crop, image_save, image_viewer and top_menu subfamilies.
         */
        public static int multi_scan_bottom_menu_button_height = 2131167010;
        public static int multi_scan_bottom_menu_button_landscape_padding = 2131167011;
        public static int multi_scan_bottom_menu_button_padding = 2131167012;
        public static int multi_scan_bottom_menu_button_size = 2131167013;
        public static int multi_scan_bottom_menu_button_text_size = 2131167014;
        public static int multi_scan_bottom_menu_button_top_padding = 2131167015;
        public static int multi_scan_bottom_menu_button_width = 2131167016;
        public static int multi_scan_bottom_menu_divider_height = 2131167017;
        public static int multi_scan_bottom_menu_item_bottom_padding = 2131167018;
        public static int multi_scan_bottom_menu_item_height = 2131167019;
        public static int multi_scan_bottom_menu_side_margin = 2131167020;
        public static int multi_scan_filter_bottom_margin = 2131167021;
        public static int multi_scan_filter_close_button_size = 2131167022;
        public static int multi_scan_filter_end_margin = 2131167023;
        public static int multi_scan_filter_item_height = 2131167024;
        public static int multi_scan_filter_side_margin = 2131167025;
        public static int multi_scan_filter_start_margin = 2131167026;
        public static int multi_scan_filter_text_size = 2131167027;
        public static int multi_scan_image_crop_image_horizontal_padding = 2131167028;
        public static int multi_scan_image_crop_image_vertical_padding = 2131167029;
        /**
         * The multi_scan_image_save_ subfamily runs from 2131167030 to 2131167091, with separate
         * grid_view_item and list_view_item sets. The grid and list interval fields each have
         * their own _landscape and _portrait identifiers.
         */
        public static int multi_scan_image_save_activity_progress_circle_container_height = 2131167030;
        public static int multi_scan_image_save_activity_progress_circle_text_size = 2131167031;
        public static int multi_scan_image_save_activity_progress_wheel_thickness = 2131167032;
        public static int multi_scan_image_save_activity_selection_mode_layout_dummy_view_height = 2131167033;
        public static int multi_scan_image_save_activity_selection_mode_layout_dummy_view_width = 2131167034;
        public static int multi_scan_image_save_activity_selection_mode_layout_padding_end = 2131167035;
        public static int multi_scan_image_save_activity_selection_mode_layout_padding_start = 2131167036;
        public static int multi_scan_image_save_activity_selection_mode_layout_reference_view_inset_vertical = 2131167037;
        public static int multi_scan_image_save_activity_selection_mode_layout_select_all_text_size = 2131167038;
        public static int multi_scan_image_save_activity_selection_mode_layout_selected_count_text_size = 2131167039;
        public static int multi_scan_image_save_add_page_item_image_size = 2131167040;
        public static int multi_scan_image_save_add_page_item_text_size = 2131167041;
        public static int multi_scan_image_save_add_page_item_text_view_height = 2131167042;
        public static int multi_scan_image_save_app_bar_top_padding_portrait = 2131167043;
        public static int multi_scan_image_save_as_pdf_button_background_radius = 2131167044;
        public static int multi_scan_image_save_as_pdf_button_bottom_margin = 2131167045;
        public static int multi_scan_image_save_as_pdf_button_height = 2131167046;
        public static int multi_scan_image_save_as_pdf_button_text_size = 2131167047;
        public static int multi_scan_image_save_as_pdf_button_width = 2131167048;
        public static int multi_scan_image_save_floating_bottom_bar_bottom_padding = 2131167049;
        public static int multi_scan_image_save_floating_bottom_bar_top_padding = 2131167050;
        public static int multi_scan_image_save_grid_view_item_height = 2131167051;
        public static int multi_scan_image_save_grid_view_item_image_view_height = 2131167052;
        public static int multi_scan_image_save_grid_view_item_interval_landscape = 2131167053;
        public static int multi_scan_image_save_grid_view_item_interval_portrait = 2131167054;
        public static int multi_scan_image_save_grid_view_item_number_text_size = 2131167055;
        public static int multi_scan_image_save_grid_view_item_number_text_view_height = 2131167056;
        public static int multi_scan_image_save_grid_view_item_number_text_view_top_padding = 2131167057;
        public static int multi_scan_image_save_grid_view_item_top_margin = 2131167058;
        public static int multi_scan_image_save_grid_view_item_width = 2131167059;
        public static int multi_scan_image_save_item_card_view_radius = 2131167060;
        public static int multi_scan_image_save_item_check_box_background_inset = 2131167061;
        public static int multi_scan_image_save_item_check_box_margin = 2131167062;
        public static int multi_scan_image_save_item_check_box_size = 2131167063;
        public static int multi_scan_image_save_item_drag_threshold = 2131167064;
        public static int multi_scan_image_save_item_first_row_top_margin = 2131167065;
        public static int multi_scan_image_save_item_reorder_overlay_border_thickness = 2131167066;
        public static int multi_scan_image_save_item_reorder_target_rect_border_radius = 2131167067;
        public static int multi_scan_image_save_item_reorder_target_rect_border_thickness = 2131167068;
        public static int multi_scan_image_save_item_selected_item_count_badge_radius = 2131167069;
        public static int multi_scan_image_save_item_selected_item_count_badge_text_size = 2131167070;
        public static int multi_scan_image_save_item_stacked_background_offset = 2131167071;
        public static int multi_scan_image_save_list_view_add_page_item_background_stroke = 2131167072;
        public static int multi_scan_image_save_list_view_add_page_item_height = 2131167073;
        public static int multi_scan_image_save_list_view_add_page_item_image_padding = 2131167074;
        public static int multi_scan_image_save_list_view_item_height = 2131167075;
        public static int multi_scan_image_save_list_view_item_interval_landscape = 2131167076;
        public static int multi_scan_image_save_list_view_item_interval_portrait = 2131167077;
        public static int multi_scan_image_save_list_view_item_number_text_view_height = 2131167078;
        public static int multi_scan_image_save_list_view_item_number_text_view_margin_bottom = 2131167079;
        public static int multi_scan_image_save_list_view_item_number_text_view_margin_end = 2131167080;
        public static int multi_scan_image_save_list_view_item_width = 2131167081;
        public static int multi_scan_image_save_option_popup_bottom_margin = 2131167082;
        public static int multi_scan_image_save_option_popup_bottom_padding = 2131167083;
        public static int multi_scan_image_save_option_popup_corner_radius = 2131167084;
        public static int multi_scan_image_save_option_popup_item_horizontal_padding = 2131167085;
        public static int multi_scan_image_save_option_popup_item_text_size = 2131167086;
        public static int multi_scan_image_save_option_popup_item_vertical_padding = 2131167087;
        public static int multi_scan_image_save_option_popup_width = 2131167088;
        public static int multi_scan_image_save_progress_wheel_margin = 2131167089;
        public static int multi_scan_image_save_progress_wheel_size = 2131167090;
        public static int multi_scan_image_save_recycler_view_scrollbar_bottom_padding_adjustment_portrait = 2131167091;
        /**
         * image_viewer has padding_top, padding_bottom and padding_vertical fields (2131167095,
         * 2131167093, 2131167096). The vertical field is a separate identifier and does not
         * combine the other two.
         */
        public static int multi_scan_image_viewer_max_height = 2131167092;
        public static int multi_scan_image_viewer_padding_bottom = 2131167093;
        public static int multi_scan_image_viewer_padding_horizontal = 2131167094;
        public static int multi_scan_image_viewer_padding_top = 2131167095;
        public static int multi_scan_image_viewer_padding_vertical = 2131167096;
        public static int multi_scan_top_menu_button_end_margin = 2131167097;
        public static int multi_scan_top_menu_button_height = 2131167098;
        public static int multi_scan_top_menu_button_max_width = 2131167099;
        public static int multi_scan_top_menu_button_min_width = 2131167100;
        public static int multi_scan_top_menu_button_padding = 2131167101;
        public static int multi_scan_top_menu_button_start_padding = 2131167102;
        public static int multi_scan_top_menu_button_top_margin = 2131167103;
        public static int multi_scan_top_menu_layout_height = 2131167104;
        public static int multi_scan_top_menu_select_button_padding = 2131167105;
        public static int multi_scan_top_menu_text_size = 2131167106;
        /**
         * Gap from 2131167106 to 2131167125, where the navigation_bar_ fields start. There are
         * three of them, followed by the night_screen_flash_ and no_mode_in_list_ fields.
         */
        public static int navigation_bar_guideline_end = 2131167125;
        public static int navigation_bar_height_in_android_fw = 2131167126;
        public static int navigation_bar_height_tablet_popover = 2131167127;
        /**
         * The inside_circle and outside_circle sets each have bottom_margin, side_margin, size and
         * top_margin, eight fields in all (2131167128 to 2131167135). The inside and outside
         * fields for the same property are four apart.
         */
        public static int night_screen_flash_inside_circle_bottom_margin = 2131167128;
        public static int night_screen_flash_inside_circle_side_margin = 2131167129;
        public static int night_screen_flash_inside_circle_size = 2131167130;
        public static int night_screen_flash_inside_circle_top_margin = 2131167131;
        public static int night_screen_flash_outside_circle_bottom_margin = 2131167132;
        public static int night_screen_flash_outside_circle_side_margin = 2131167133;
        public static int night_screen_flash_outside_circle_size = 2131167134;
        public static int night_screen_flash_outside_circle_top_margin = 2131167135;
        public static int no_mode_in_list_height = 2131167136;
        public static int no_mode_in_list_horizontal_padding = 2131167137;
        public static int no_mode_in_list_vertical_padding = 2131167138;
        public static int no_mode_in_list_width = 2131167139;
        /**
         * Gap from 2131167139 to 2131167155. overlay_layout_toast_bottom_margin has plain,
         * _beauty, _delta and _tablet forms (2131167155 to 2131167158), each a separate resource.
         */
        public static int overlay_layout_toast_bottom_margin = 2131167155;
        public static int overlay_layout_toast_bottom_margin_beauty = 2131167156;
        public static int overlay_layout_toast_bottom_margin_delta = 2131167157;
        public static int overlay_layout_toast_bottom_margin_tablet = 2131167158;
        public static int overlay_layout_toast_elevation = 2131167159;
        public static int overlay_layout_toast_height = 2131167160;
        public static int overlay_layout_toast_hyper_lapse_slider_bottom_margin = 2131167161;
        public static int overlay_layout_toast_hyper_lapse_slider_indicator_top_margin = 2131167162;
        public static int overlay_layout_toast_max_width = 2131167163;
        public static int overlay_layout_toast_preview_lut_indicator_toast_top_margin = 2131167164;
        public static int overlay_layout_toast_quick_setting_indicator_top_margin = 2131167165;
        public static int overlay_layout_toast_resizable_text_size = 2131167166;
        public static int overlay_layout_toast_text_beauty_title_horizontal_padding = 2131167167;
        public static int overlay_layout_toast_text_beauty_title_vertical_padding = 2131167168;
        public static int overlay_layout_toast_text_inside_top_bottom_margin = 2131167169;
        /**
         * The _over_single_line field (2131167170) is a separate identifier from the plain
         * text_inside_top_bottom_margin field (2131167169).
         */
        public static int overlay_layout_toast_text_inside_top_bottom_margin_over_single_line = 2131167170;
        public static int overlay_layout_toast_text_side_margin = 2131167171;
        public static int overlay_layout_toast_text_size = 2131167172;
        public static int overlay_layout_toast_top_margin = 2131167173;
        public static int overlay_layout_toast_top_margin_delta = 2131167174;
        public static int overlay_layout_toast_top_margin_preview_square = 2131167175;
        public static int overlay_layout_voice_recognition_notice_view_height = 2131167176;
        public static int overlay_layout_voice_recognition_notice_view_top_margin = 2131167177;
        public static int overlay_layout_voice_recognition_notice_view_width = 2131167178;
        /**
         * Begins the overlay_layout_zoom_group_ family (2131167179 to 2131167209). Its
         * lens_button, lens_image_button and lens_shortcut fields are all separate identifiers.
         */
        public static int overlay_layout_zoom_group_height = 2131167179;
        public static int overlay_layout_zoom_group_lens_button_background_radius = 2131167180;
        public static int overlay_layout_zoom_group_lens_button_extra_touch_area = 2131167181;
        public static int overlay_layout_zoom_group_lens_button_list_height = 2131167182;
        public static int overlay_layout_zoom_group_lens_button_list_side_margin = 2131167183;
        public static int overlay_layout_zoom_group_lens_button_margin = 2131167184;
        public static int overlay_layout_zoom_group_lens_button_padding = 2131167185;
        public static int overlay_layout_zoom_group_lens_button_size = 2131167186;
        public static int overlay_layout_zoom_group_lens_button_translation_x_distance = 2131167187;
        public static int overlay_layout_zoom_group_lens_button_translation_y_distance = 2131167188;
        public static int overlay_layout_zoom_group_lens_group_height = 2131167189;
        public static int overlay_layout_zoom_group_lens_group_name_button_focused_text_size = 2131167190;
        public static int overlay_layout_zoom_group_lens_group_name_button_text_size = 2131167191;
        public static int overlay_layout_zoom_group_lens_image_button_margin = 2131167192;
        public static int overlay_layout_zoom_group_lens_image_button_margin_on_background = 2131167193;
        public static int overlay_layout_zoom_group_lens_image_button_resource_size = 2131167194;
        public static int overlay_layout_zoom_group_lens_image_button_size = 2131167195;
        public static int overlay_layout_zoom_group_lens_shortcut_button_side_margin = 2131167196;
        public static int overlay_layout_zoom_group_lens_shortcut_button_size = 2131167197;
        public static int overlay_layout_zoom_group_lens_shortcut_list_start_margin = 2131167198;
        public static int overlay_layout_zoom_group_lens_text_bottom_margin = 2131167199;
        public static int overlay_layout_zoom_group_lens_text_landscape_square_bottom_margin = 2131167200;
        public static int overlay_layout_zoom_group_lens_text_size = 2131167201;
        /**
         * The main_button one, two, three and four text sizes are listed in letter order (four,
         * one, three, two), not numeric order. So one is 2131167204 and two is 2131167209, while
         * four is lowest at 2131167202. Do not pick a field by adding a count to another field's
         * value.
         */
        public static int overlay_layout_zoom_group_main_button_four_text_size = 2131167202;
        public static int overlay_layout_zoom_group_main_button_lens_category_end_margin = 2131167203;
        public static int overlay_layout_zoom_group_main_button_one_text_size = 2131167204;
        public static int overlay_layout_zoom_group_main_button_text_size = 2131167205;
        public static int overlay_layout_zoom_group_main_button_text_x_size = 2131167206;
        public static int overlay_layout_zoom_group_main_button_text_x_small_size = 2131167207;
        public static int overlay_layout_zoom_group_main_button_three_text_size = 2131167208;
        public static int overlay_layout_zoom_group_main_button_two_text_size = 2131167209;

        /**
         * Gap from 2131167209 to 2131167563. The pro_ family begins here and runs without gaps to
         * proslidemenu_indicator_size at 2131167690.
         */
        public static int pro_manual_setting_horizontal_padding = 2131167563;
        public static int pro_manual_setting_horizontal_padding_for_mf = 2131167564;
        public static int pro_manual_setting_inner_margin = 2131167565;
        public static int pro_manual_setting_item_height = 2131167566;
        public static int pro_manual_setting_land_bottom_margin = 2131167567;
        public static int pro_manual_setting_panel_horizontal_margin = 2131167568;
        public static int pro_manual_setting_panel_top_from_bottom_guide_line = 2131167569;
        public static int pro_manual_setting_panel_vertical_margin = 2131167570;
        public static int pro_manual_setting_reset_margin = 2131167571;
        public static int pro_manual_setting_reset_size = 2131167572;
        public static int pro_manual_setting_side_margin = 2131167573;
        public static int pro_manual_setting_top_padding = 2131167574;
        public static int pro_manual_setting_width = 2131167575;
        public static int pro_preset_button_margin_end = 2131167576;
        public static int pro_preset_button_size = 2131167577;
        public static int pro_preset_item_height = 2131167578;
        public static int pro_preset_item_lens_layout_height = 2131167579;
        public static int pro_preset_item_lens_layout_margin_start = 2131167580;
        public static int pro_preset_item_lens_layout_padding_horizontal = 2131167581;
        /**
         * width_double (2131167582) and width_single (2131167583) are two fields. Picking one by
         * lens count is left to the reader of these fields.
         */
        public static int pro_preset_item_lens_layout_width_double = 2131167582;
        public static int pro_preset_item_lens_layout_width_single = 2131167583;
        public static int pro_preset_item_lens_text_size = 2131167584;
        public static int pro_preset_item_name_margin_end = 2131167585;
        public static int pro_preset_item_name_margin_start = 2131167586;
        public static int pro_preset_item_name_text_size = 2131167587;
        public static int pro_preset_item_thumbnail_size = 2131167588;
        public static int pro_preset_item_thumbnail_text_size = 2131167589;
        public static int pro_preset_menu_close_button_size = 2131167590;
        public static int pro_preset_menu_container_height = 2131167591;
        public static int pro_preset_menu_container_margin_bottom = 2131167592;
        public static int pro_preset_menu_container_margin_horizontal = 2131167593;
        public static int pro_preset_menu_container_margin_vertical = 2131167594;
        public static int pro_preset_menu_container_width = 2131167595;
        public static int pro_preset_menu_lens_bg_radius_size = 2131167596;
        public static int pro_preset_menu_lens_bg_stroke_size = 2131167597;
        public static int pro_preset_menu_list_view_divider_width = 2131167598;
        public static int pro_preset_menu_no_item_margin_bottom = 2131167599;
        public static int pro_preset_menu_no_item_margin_start = 2131167600;
        public static int pro_preset_menu_no_item_margin_top = 2131167601;
        public static int pro_preset_menu_no_item_text_size = 2131167602;
        public static int pro_preset_menu_no_item_text_width = 2131167603;
        public static int pro_preset_menu_recycler_view_height_max = 2131167604;
        public static int pro_preset_menu_recycler_view_margin_bottom = 2131167605;
        public static int pro_preset_menu_recycler_view_margin_top = 2131167606;
        public static int pro_preset_menu_settings_button_height = 2131167607;
        public static int pro_preset_menu_settings_button_margin_top = 2131167608;
        public static int pro_preset_menu_settings_button_padding_horizontal = 2131167609;
        public static int pro_preset_menu_settings_button_padding_vertical = 2131167610;
        public static int pro_preset_menu_settings_button_text_size = 2131167611;
        public static int pro_preset_menu_title_text_size = 2131167612;
        public static int pro_scroll_label_inactive_text_size = 2131167613;
        public static int pro_shutter_wheel_button_area_size = 2131167614;
        public static int pro_shutter_wheel_button_size = 2131167615;
        public static int pro_shutter_wheel_progress_thickness = 2131167616;
        /**
         * There are seven separate tick_distance identifiers under pro_slider_: audio,
         * exposure_value, mf, shutter_speed, tint, wb and the plain one (2131167633). Changing one
         * resource leaves the other six alone.
         */
        public static int pro_slider_audio_tick_distance = 2131167617;
        public static int pro_slider_bar_height = 2131167618;
        public static int pro_slider_bottom_margin = 2131167619;
        public static int pro_slider_center_view_horizontal_margin = 2131167620;
        public static int pro_slider_exposure_value_tick_distance = 2131167621;
        public static int pro_slider_height = 2131167622;
        /**
         * pro_slider_left_margin_tablet (2131167623) and its _delta twin (2131167624) are two
         * fields. This class does not add them together.
         */
        public static int pro_slider_left_margin_tablet = 2131167623;
        public static int pro_slider_left_margin_tablet_delta = 2131167624;
        public static int pro_slider_mf_tick_distance = 2131167625;
        public static int pro_slider_moving_height = 2131167626;
        public static int pro_slider_shutter_speed_tick_distance = 2131167627;
        public static int pro_slider_side_padding = 2131167628;
        public static int pro_slider_text_ar_layout_height = 2131167629;
        public static int pro_slider_text_height = 2131167630;
        public static int pro_slider_text_linear_layout_height = 2131167631;
        public static int pro_slider_text_top_margin = 2131167632;
        public static int pro_slider_tick_distance = 2131167633;
        public static int pro_slider_tick_label_top_margin = 2131167634;
        public static int pro_slider_tint_tick_distance = 2131167635;
        public static int pro_slider_wb_tick_distance = 2131167636;
        public static int pro_slider_width = 2131167637;
        public static int pro_tablet_lens_zoom_button_start_margin = 2131167638;
        public static int pro_tablet_lens_zoom_text_start_margin = 2131167639;
        /**
         * The pro_tick_bar_ fields give focus and normal states their own height and width
         * identifiers (2131167640 to 2131167643).
         */
        public static int pro_tick_bar_focus_height = 2131167640;
        public static int pro_tick_bar_focus_width = 2131167641;
        public static int pro_tick_bar_normal_height = 2131167642;
        public static int pro_tick_bar_normal_width = 2131167643;
        public static int pro_tick_slider_padding = 2131167644;
        public static int pro_tick_slider_padding_vertical = 2131167645;
        public static int pro_tick_slider_side_margin = 2131167646;
        public static int pro_tips_bg_radius = 2131167647;
        /**
         * pro_tips_body_bottom_margin_landscape (2131167648) and
         * pro_tips_body_landscape_bottom_margin (2131167650) differ only in word order. In the
         * same way, pro_tips_body_bottom_margin_portrait (2131167649) and
         * pro_tips_body_portrait_bottom_margin (2131167652) are distinct. The four fields are not
         * aliases, so swapping names reads a different resource.
         */
        public static int pro_tips_body_bottom_margin_landscape = 2131167648;
        public static int pro_tips_body_bottom_margin_portrait = 2131167649;
        public static int pro_tips_body_landscape_bottom_margin = 2131167650;
        public static int pro_tips_body_landscape_manual_bottom_margin = 2131167651;
        public static int pro_tips_body_portrait_bottom_margin = 2131167652;
        public static int pro_tips_body_reverse_landscape_top_margin = 2131167653;
        public static int pro_tips_body_width = 2131167654;
        public static int pro_tips_button_bottom_margin = 2131167655;
        public static int pro_tips_button_size = 2131167656;
        public static int pro_tips_button_start_margin = 2131167657;
        /**
         * pro_tips_button_start_margin (2131167657) and its _delta field (2131167658) are
         * separate. pro_tips_button_translation_x_distance (2131167660) is yet another identifier.
         */
        public static int pro_tips_button_start_margin_delta = 2131167658;
        public static int pro_tips_button_top_margin = 2131167659;
        public static int pro_tips_button_translation_x_distance = 2131167660;
        public static int pro_tips_close_button_end_margin = 2131167661;
        public static int pro_tips_close_button_size = 2131167662;
        public static int pro_tips_close_button_top_margin = 2131167663;
        public static int pro_tips_description_font_size = 2131167664;
        public static int pro_tips_horizontal_padding = 2131167665;
        public static int pro_tips_title_bottom_margin = 2131167666;
        public static int pro_tips_title_font_size = 2131167667;
        public static int pro_tips_vertical_padding = 2131167668;
        /**
         * Begins the pro_wb_tint_panel_ fields (2131167669 to 2131167676). Each holds an
         * identifier, not a size.
         */
        public static int pro_wb_tint_panel_button_height = 2131167669;
        public static int pro_wb_tint_panel_button_width = 2131167670;
        public static int pro_wb_tint_panel_height = 2131167671;
        public static int pro_wb_tint_panel_horizontal_margin = 2131167672;
        public static int pro_wb_tint_panel_item_interval = 2131167673;
        public static int pro_wb_tint_panel_item_title_right_margin = 2131167674;
        public static int pro_wb_tint_panel_vertical_margin = 2131167675;
        public static int pro_wb_tint_panel_width = 2131167676;
        public static int pro_wheel_container_group_height = 2131167677;
        public static int pro_wheel_container_group_height_vertical = 2131167678;
        public static int pro_wheel_container_group_width_vertical = 2131167679;
        public static int pro_wheel_item_center_text_side_margin = 2131167680;
        public static int pro_wheel_item_side_text_top_margin = 2131167681;
        public static int pro_wheel_list_group_height_vertical = 2131167682;
        public static int pro_wheel_list_group_rounded_background_height = 2131167683;
        public static int pro_wheel_list_group_rounded_background_radius = 2131167684;
        public static int pro_wheel_list_group_width_vertical = 2131167685;
        public static int pro_zoom_rocker_zoom_group_button_right_margin = 2131167686;
        /**
         * The dimen fields progress_circle_default_dot_size and progress_circle_size are unrelated
         * to id.progress_circle and layout.progress_circle. Fields in different nested groups can
         * share a stem but never share a value with each other here.
         */
        public static int progress_circle_default_dot_size = 2131167687;
        public static int progress_circle_size = 2131167688;
        public static int progress_wheel_shutter_thickness = 2131167689;
        public static int proslidemenu_indicator_size = 2131167690;
        /**
         * Gap: proslidemenu_indicator_size is 2131167690 and this field is 2131167692. The
         * qr_scanner_ family follows up to 2131167714.
         */
        public static int qr_scanner_back_button_background_size = 2131167692;
        public static int qr_scanner_button_bottom_margin = 2131167693;
        public static int qr_scanner_button_horizontal_margin = 2131167694;
        public static int qr_scanner_button_size = 2131167695;
        /**
         * Fields with the _embedded suffix, such as qr_scanner_button_size_embedded and
         * qr_scanner_guide_text_font_size_embedded, are separate from their plain forms
         * (2131167695 vs 2131167696).
         */
        public static int qr_scanner_button_size_embedded = 2131167696;
        public static int qr_scanner_detected_image_min_size = 2131167697;
        public static int qr_scanner_detected_image_padding = 2131167698;
        public static int qr_scanner_embed_guide_text_top_margin = 2131167699;
        public static int qr_scanner_embed_roi_width = 2131167700;
        public static int qr_scanner_guide_text_font_size = 2131167701;
        public static int qr_scanner_guide_text_font_size_embedded = 2131167702;
        public static int qr_scanner_guide_text_height = 2131167703;
        public static int qr_scanner_guide_text_horizontal_margin = 2131167704;
        public static int qr_scanner_guide_text_top_margin = 2131167705;
        public static int qr_scanner_roi_height = 2131167706;
        public static int qr_scanner_roi_padding = 2131167707;
        public static int qr_scanner_roi_top_margin = 2131167708;
        public static int qr_scanner_roi_width = 2131167709;
        public static int qr_scanner_scanning_rect_radius = 2131167710;
        public static int qr_scanner_toolbar_layout_padding_horizontal = 2131167711;
        public static int qr_scanner_toolbar_layout_padding_vertical = 2131167712;
        public static int qr_scanner_toolbar_layout_start_margin_tablet = 2131167713;
        public static int qr_scanner_toolbar_layout_top_margin_tablet = 2131167714;
        /**
         * Begins the qrcode_popup_ family (2131167715 to 2131167784). It includes several
         * single_line_ fields that are parallel to, but separate from, the multi-line ones.
         */
        public static int qrcode_popup_area_top_padding = 2131167715;
        public static int qrcode_popup_arrow_end_margin = 2131167716;
        public static int qrcode_popup_arrow_single_line_end_margin = 2131167717;
        public static int qrcode_popup_arrow_size = 2131167718;
        public static int qrcode_popup_background_radius = 2131167719;
        public static int qrcode_popup_bottom_margin = 2131167720;
        public static int qrcode_popup_bottom_margin_offset = 2131167721;
        public static int qrcode_popup_bottom_translation_animation_distance = 2131167722;
        public static int qrcode_popup_cancel_button_bottom_margin = 2131167723;
        public static int qrcode_popup_cancel_button_height = 2131167724;
        public static int qrcode_popup_cancel_button_text_size = 2131167725;
        public static int qrcode_popup_cancel_button_top_margin = 2131167726;
        public static int qrcode_popup_close_button_margin = 2131167727;
        public static int qrcode_popup_close_button_size = 2131167728;
        /**
         * The 1, 2 and 3 line_height fields are consecutive identifiers (2131167729 to
         * 2131167731). The digit in each name is part of the name; the height each one yields is
         * read from the resource.
         */
        public static int qrcode_popup_description_1_line_height = 2131167729;
        public static int qrcode_popup_description_2_line_height = 2131167730;
        public static int qrcode_popup_description_3_line_height = 2131167731;
        public static int qrcode_popup_description_area_corner_radius = 2131167732;
        public static int qrcode_popup_description_area_min_height = 2131167733;
        public static int qrcode_popup_description_area_side_margin = 2131167734;
        public static int qrcode_popup_description_area_top_margin = 2131167735;
        public static int qrcode_popup_description_area_vertical_padding = 2131167736;
        public static int qrcode_popup_description_start_margin = 2131167737;
        public static int qrcode_popup_description_text_size = 2131167738;
        public static int qrcode_popup_description_text_width = 2131167739;
        public static int qrcode_popup_drag_area = 2131167740;
        public static int qrcode_popup_expand_bottom_margin = 2131167741;
        public static int qrcode_popup_full_ratio_layout_bottom_margin = 2131167742;
        public static int qrcode_popup_list_view_bottom_margin = 2131167743;
        public static int qrcode_popup_list_view_horizontal_padding = 2131167744;
        public static int qrcode_popup_list_view_item_height = 2131167745;
        public static int qrcode_popup_list_view_item_icon_size = 2131167746;
        public static int qrcode_popup_list_view_item_icon_vertical_margin = 2131167747;
        /**
         * spacing_2_items, spacing_3_items and spacing_4_items are three identifiers (2131167748
         * to 2131167750). Choosing among them by item count is left to the caller.
         */
        public static int qrcode_popup_list_view_item_spacing_2_items = 2131167748;
        public static int qrcode_popup_list_view_item_spacing_3_items = 2131167749;
        public static int qrcode_popup_list_view_item_spacing_4_items = 2131167750;
        public static int qrcode_popup_list_view_item_text_height = 2131167751;
        public static int qrcode_popup_list_view_item_text_size = 2131167752;
        public static int qrcode_popup_list_view_more_item_width = 2131167753;
        public static int qrcode_popup_list_view_multi_bottom_margin = 2131167754;
        public static int qrcode_popup_list_view_top_margin = 2131167755;
        public static int qrcode_popup_list_view_two_item_width = 2131167756;
        public static int qrcode_popup_padding = 2131167757;
        public static int qrcode_popup_scan_button_bottom_margin = 2131167758;
        public static int qrcode_popup_single_line_arrow_button_margin = 2131167759;
        public static int qrcode_popup_single_line_background_radius = 2131167760;
        public static int qrcode_popup_single_line_bottom_margin = 2131167761;
        public static int qrcode_popup_single_line_icon_size = 2131167762;
        public static int qrcode_popup_single_line_icon_start_margin = 2131167763;
        public static int qrcode_popup_single_line_icon_vertical_margin = 2131167764;
        public static int qrcode_popup_single_line_landscape_max_width = 2131167765;
        public static int qrcode_popup_single_line_landscape_square_max_width = 2131167766;
        public static int qrcode_popup_single_line_max_width = 2131167767;
        public static int qrcode_popup_single_line_title_arrow_margin = 2131167768;
        public static int qrcode_popup_single_line_title_end_margin = 2131167769;
        public static int qrcode_popup_single_line_title_line_height = 2131167770;
        public static int qrcode_popup_single_line_title_start_margin = 2131167771;
        public static int qrcode_popup_single_line_title_text_size = 2131167772;
        public static int qrcode_popup_square_ratio_max_height = 2131167773;
        public static int qrcode_popup_title_icon_end_margin = 2131167774;
        public static int qrcode_popup_title_icon_size = 2131167775;
        public static int qrcode_popup_title_icon_start_margin = 2131167776;
        public static int qrcode_popup_title_icon_top_margin = 2131167777;
        public static int qrcode_popup_title_text_end_margin = 2131167778;
        public static int qrcode_popup_title_text_size = 2131167779;
        public static int qrcode_popup_vertical_margin_land = 2131167780;
        public static int qrcode_popup_width = 2131167781;
        public static int qrcode_rect_expand_size = 2131167782;
        public static int qrcode_rect_min_size = 2131167783;
        public static int qrcode_rect_size = 2131167784;
        /**
         * The two qrcode_scanner_mode_popup_ offset fields (2131167785 and 2131167786) are
         * separate from qrcode_popup_bottom_margin_offset (2131167721).
         */
        public static int qrcode_scanner_mode_popup_bottom_margin_offset = 2131167785;
        public static int qrcode_scanner_mode_popup_list_view_top_margin_offset = 2131167786;
        /**
         * Begins the quick_setting_ family, the longest run here (2131167787 to 2131167887). The
         * quick_take_lock_ fields continue directly after it.
         */
        public static int quick_setting_2depth_item_interval_scrollable = 2131167787;
        public static int quick_setting_attention_animation_translation = 2131167788;
        public static int quick_setting_button_image_size = 2131167789;
        public static int quick_setting_chooser_description_font_size = 2131167790;
        public static int quick_setting_chooser_description_height = 2131167791;
        public static int quick_setting_chooser_description_horizontal_margin = 2131167792;
        public static int quick_setting_chooser_description_line_spacing = 2131167793;
        public static int quick_setting_chooser_description_top_margin = 2131167794;
        public static int quick_setting_chooser_indicator_layout_start_margin = 2131167795;
        public static int quick_setting_chooser_item_horizontal_margin = 2131167796;
        public static int quick_setting_chooser_item_to_item_margin = 2131167797;
        public static int quick_setting_chooser_item_vertical_margin = 2131167798;
        public static int quick_setting_chooser_layout_bottom_padding = 2131167799;
        public static int quick_setting_chooser_layout_height = 2131167800;
        public static int quick_setting_chooser_layout_land_end_margin = 2131167801;
        public static int quick_setting_chooser_layout_start_margin = 2131167802;
        public static int quick_setting_chooser_layout_start_margin_right = 2131167803;
        public static int quick_setting_chooser_layout_top_margin = 2131167804;
        public static int quick_setting_chooser_layout_top_padding = 2131167805;
        public static int quick_setting_chooser_layout_vertical_padding = 2131167806;
        public static int quick_setting_chooser_layout_width = 2131167807;
        public static int quick_setting_chooser_list_height = 2131167808;
        public static int quick_setting_chooser_list_horizontal_margin = 2131167809;
        /**
         * Although the name says percent, this field is in the dimen group and holds the
         * identifier 2131167810. The _panorama field on the next line is separate.
         */
        public static int quick_setting_chooser_menu_guideline_percent = 2131167810;
        public static int quick_setting_chooser_menu_guideline_percent_panorama = 2131167811;
        public static int quick_setting_close_button_right_margin = 2131167812;
        public static int quick_setting_close_button_size = 2131167813;
        public static int quick_setting_entry_bg_right_margin = 2131167814;
        public static int quick_setting_entry_bg_width = 2131167815;
        public static int quick_setting_entry_button_area_size = 2131167816;
        public static int quick_setting_entry_button_right_margin = 2131167817;
        public static int quick_setting_entry_button_right_margin_pro_lite = 2131167818;
        public static int quick_setting_entry_button_size = 2131167819;
        public static int quick_setting_entry_button_top_margin = 2131167820;
        public static int quick_setting_entry_button_top_margin_pro_lite = 2131167821;
        public static int quick_setting_entry_new_badge_end_margin = 2131167822;
        public static int quick_setting_entry_new_badge_top_margin = 2131167823;
        public static int quick_setting_group_bottom_margin = 2131167824;
        public static int quick_setting_height = 2131167825;
        public static int quick_setting_image_start_margin = 2131167826;
        public static int quick_setting_image_top_margin = 2131167827;
        public static int quick_setting_indicator_action_animation_translation = 2131167828;
        public static int quick_setting_indicator_button_right_padding = 2131167829;
        public static int quick_setting_indicator_disable_partial_blur_background_radius = 2131167830;
        public static int quick_setting_indicator_divider_item_image_width = 2131167831;
        public static int quick_setting_indicator_ev_text_right_margin = 2131167832;
        public static int quick_setting_indicator_ev_text_size = 2131167833;
        public static int quick_setting_indicator_item_image_height = 2131167834;
        public static int quick_setting_indicator_item_to_item_margin = 2131167835;
        public static int quick_setting_indicator_item_top_margin = 2131167836;
        public static int quick_setting_indicator_list_bottom_margin = 2131167837;
        public static int quick_setting_indicator_list_end_margin = 2131167838;
        public static int quick_setting_indicator_list_height = 2131167839;
        public static int quick_setting_indicator_list_side_padding = 2131167840;
        public static int quick_setting_indicator_sub_list_area = 2131167841;
        public static int quick_setting_indicator_sub_list_start_margin = 2131167842;
        public static int quick_setting_indicator_sub_list_top_margin = 2131167843;
        public static int quick_setting_item_size = 2131167844;
        public static int quick_setting_list_area_side_margin = 2131167845;
        public static int quick_setting_list_background_height = 2131167846;
        public static int quick_setting_list_background_radius = 2131167847;
        public static int quick_setting_list_background_side_margin = 2131167848;
        public static int quick_setting_list_background_width = 2131167849;
        public static int quick_setting_list_fading_edge = 2131167850;
        public static int quick_setting_list_fading_edge_padding = 2131167851;
        public static int quick_setting_list_translation = 2131167852;
        public static int quick_setting_list_wrapper_side_margin = 2131167853;
        public static int quick_setting_main_init_translation_x_distance = 2131167854;
        public static int quick_setting_main_init_translation_y_distance = 2131167855;
        /**
         * interval_item_count_more_six (2131167856), main_list_seven_item_interval (2131167863)
         * and main_right_margin_item_count_one (2131167867) each carry a count in the name only.
         * The identifiers do not encode any count.
         */
        public static int quick_setting_main_interval_item_count_more_six = 2131167856;
        public static int quick_setting_main_left_margin = 2131167857;
        public static int quick_setting_main_list_bottom_margin = 2131167858;
        public static int quick_setting_main_list_fading_length = 2131167859;
        public static int quick_setting_main_list_left_margin = 2131167860;
        public static int quick_setting_main_list_max_height = 2131167861;
        public static int quick_setting_main_list_right_margin = 2131167862;
        public static int quick_setting_main_list_seven_item_interval = 2131167863;
        public static int quick_setting_main_list_top_margin = 2131167864;
        public static int quick_setting_main_list_width = 2131167865;
        public static int quick_setting_main_margin_horizontal = 2131167866;
        public static int quick_setting_main_right_margin_item_count_one = 2131167867;
        public static int quick_setting_new_badge_end_margin = 2131167868;
        public static int quick_setting_new_badge_size = 2131167869;
        public static int quick_setting_new_badge_top_margin = 2131167870;
        public static int quick_setting_rounded_background_radius = 2131167871;
        public static int quick_setting_sub_background_radius = 2131167872;
        public static int quick_setting_sub_default_interval = 2131167873;
        public static int quick_setting_sub_indicator_vertical_padding = 2131167874;
        public static int quick_setting_sub_side_padding = 2131167875;
        public static int quick_setting_sub_unit_interval = 2131167876;
        public static int quick_setting_tablet_vertical_padding = 2131167877;
        /**
         * The name says alpha, yet the field is in the dimen group with identifier 2131167878. Its
         * group, not its name, tells which kind of resource lookup applies.
         */
        public static int quick_setting_tips_dim_alpha = 2131167878;
        public static int quick_setting_tips_toast_bottom_margin = 2131167879;
        public static int quick_setting_tips_toast_height = 2131167880;
        public static int quick_setting_tips_toast_left_margin = 2131167881;
        public static int quick_setting_tips_toast_right_margin = 2131167882;
        public static int quick_setting_tips_toast_text_size = 2131167883;
        public static int quick_setting_tips_toast_three_line_height = 2131167884;
        public static int quick_setting_tips_toast_top_margin = 2131167885;
        public static int quick_setting_tips_toast_width = 2131167886;
        public static int quick_setting_top_margin = 2131167887;
        /**
         * Begins the quick_take_lock_ family, which ends at 2131167898, the last decimal dimen
         * value.
         */
        public static int quick_take_lock_image_bg_radius = 2131167888;
        public static int quick_take_lock_image_bg_size = 2131167889;
        public static int quick_take_lock_image_bg_width_locked = 2131167890;
        public static int quick_take_lock_image_drawable_size = 2131167891;
        public static int quick_take_lock_layout_height = 2131167892;
        public static int quick_take_lock_layout_right_margin = 2131167893;
        public static int quick_take_lock_layout_top_margin = 2131167894;
        public static int quick_take_lock_layout_width = 2131167895;
        public static int quick_take_lock_lottie_image_large_size = 2131167896;
        public static int quick_take_lock_lottie_image_size = 2131167897;
        /**
         * quick_take_lock_lottie_image_start_margin is the last decimal entry in dimen. The lines
         * after the blank use hexadecimal literals.
         */
        public static int quick_take_lock_lottie_image_start_margin = 2131167898;

        /**
         * From here the dimen values are written in hexadecimal. Java treats them as the same int
         * type, so the notation changes nothing at runtime. Comparing them with the decimal values
         * above still requires converting one form to the other.
         */
        public static int watermark_image_fragment_left_model_text_size = 0x7f0710ca;
        public static int watermark_image_fragment_left_small_text_size = 0x7f0710cb;
        public static int watermark_image_fragment_left_text_margin_medium = 0x7f0710cc;
        public static int watermark_image_fragment_left_text_margin_small = 0x7f0710cd;
        /**
         * watermark_image_view has five size fields: height, landscape_height, landscape_width,
         * pop_up_height and portrait_height (0x7f0710ce to 0x7f0710d2). The plain height is a
         * separate identifier from both orientation forms.
         */
        public static int watermark_image_view_height = 0x7f0710ce;
        public static int watermark_image_view_landscape_height = 0x7f0710cf;
        public static int watermark_image_view_landscape_width = 0x7f0710d0;
        public static int watermark_image_view_pop_up_height = 0x7f0710d1;
        public static int watermark_image_view_portrait_height = 0x7f0710d2;
        public static int watermark_info_preference_top_margin = 0x7f0710d3;
        public static int watermark_item_margin = 0x7f0710d4;
        /**
         * The portrait padding uses one horizontal field (0x7f0710d5), while the landscape side
         * uses separate left and right fields (0x7f0710d6 and 0x7f0710d7). The sets are not
         * symmetric.
         */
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
        /**
         * The black and white watermark styles each have a background_radius field (0x7f0710e3 and
         * 0x7f071101). Only the white style also has a stroke_width field.
         */
        public static int watermark_style_black_background_radius = 0x7f0710e3;
        /**
         * The center and left style preference fields are separate sets. For example,
         * center_image_width is 0x7f0710e7 and left_image_width is 0x7f0710f5.
         */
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
         * Begins the widget_ family, which runs to widget_wide_width at 0x7f071183.
         */
        public static int widget_background_border_radius = 0x7f07110a;
        public static int widget_border_stroke_width = 0x7f07110b;
        public static int widget_content_layout_horizontal_margin = 0x7f07110c;
        public static int widget_content_layout_top_margin = 0x7f07110d;
        /**
         * Gap: widget_content_layout_top_margin is 0x7f07110d and this field is 0x7f07110f, so one
         * value is skipped between them.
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
        /**
         * widget_large_, widget_medium_, widget_small_ and widget_tiny_ each have their own
         * height, width and text fields. widget_monotone_small_ and widget_wide_width are yet
         * other separate identifiers.
         */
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
         * Gap: widget_large_width is 0x7f071129 and widget_margin_land is 0x7f07112c.
         */
        public static int widget_margin_land = 0x7f07112c;
        /**
         * The max_resize identifiers are lower than the min_resize ones. widget_max_resize_height
         * is 0x7f07112d and widget_min_resize_height is 0x7f07113b, so a min/max check on the
         * fields themselves reports the opposite order. Only the resolved values are bounds.
         */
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
        /**
         * widget_setting_button_end_margin (0x7f07114b) and widget_setting_button_margin_end
         * (0x7f07114e) differ only in word order. They are distinct resources.
         */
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
         * Gap: widget_start_margin is 0x7f071170 and this field is 0x7f071179.
         */
        public static int widget_text_vertical_margin = 0x7f071179;
        public static int widget_tiny_image_size = 0x7f07117a;
        public static int widget_tiny_size = 0x7f07117b;
        public static int widget_title_margin_start = 0x7f07117c;
        public static int widget_title_max_width = 0x7f07117d;
        public static int widget_title_text_max_height = 0x7f07117e;
        /**
         * The four translate_x fields numbered 1 to 4 have consecutive identifiers (0x7f07117f to
         * 0x7f071182). The digit is part of the name, not an index into the identifiers.
         */
        public static int widget_view_translate_x_1 = 0x7f07117f;
        public static int widget_view_translate_x_2 = 0x7f071180;
        public static int widget_view_translate_x_3 = 0x7f071181;
        public static int widget_view_translate_x_4 = 0x7f071182;
        public static int widget_wide_width = 0x7f071183;
        /**
         * window_min_height and window_min_width are the only window_ fields. They are followed by
         * the winset_dialog_ and winset_list_ families.
         */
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
         * Begins the zoom_ family, which runs to the last dimen value, 0x7f0711c8.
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
        /**
         * wrapper_width, wrapper_width_half and wrapper_width_half2 are three identifiers
         * (0x7f0711b8 to 0x7f0711ba). The half in a name does not mean either value is derived
         * from the others.
         */
        public static int zoom_rocker_slider_wrapper_height = 0x7f0711b7;
        public static int zoom_rocker_slider_wrapper_width = 0x7f0711b8;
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
         * The private constructor stops code outside dimen from creating an instance. The fields
         * are static, so an instance would carry nothing.
         */
        private dimen() {}
    }

    /**
     * Groups the drawable identifiers in hexadecimal up to beauty_manual_ic_eyes, then in decimal
     * from camera_timer_no6. Unlike the other four groups, drawable declares no constructor, so
     * Java gives it a public no-argument one. Any instance would hold no data of its own, because
     * every field is static.
     */
    public static final class drawable {
        /**
         * The leading underscore is a legal Java identifier character and part of the name. There
         * is a gap after this entry: 0x7f0806fe here, then 0x7f080717 for about_page_button_bg.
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
        /**
         * The afae_ drawables come in lock and unlock pairs for circle, ev_bar and ev_control.
         * afae_ev_btn_lock has no _unlock partner in this group.
         */
        public static int afae_circle_lock = 0x7f080721;
        public static int afae_circle_unlock = 0x7f080722;
        public static int afae_ev_bar_lock = 0x7f080723;
        public static int afae_ev_bar_unlock = 0x7f080724;
        public static int afae_ev_btn_lock = 0x7f080725;
        public static int afae_ev_control_lock = 0x7f080726;
        public static int afae_ev_control_unlock = 0x7f080727;
        /**
         * ai_filter_slider_rounded_background has plain, _high_contrast and _light forms. There is
         * no _dark one, so the plain field is the third variant here.
         */
        public static int ai_filter_slider_rounded_background = 0x7f080728;
        public static int ai_filter_slider_rounded_background_high_contrast = 0x7f080729;
        public static int ai_filter_slider_rounded_background_light = 0x7f08072a;
        public static int alignment_above = 0x7f08072b;
        public static int alignment_below = 0x7f08072c;
        public static int alignment_left = 0x7f08072d;
        public static int alignment_middle = 0x7f08072e;
        public static int alignment_right = 0x7f08072f;
        /**
         * Gap: alignment_right is 0x7f08072f and assistant_menu_ic_camera_gallery is 0x7f080732.
         */
        public static int assistant_menu_ic_camera_gallery = 0x7f080732;
        public static int assistant_menu_ic_camera_switch_camera = 0x7f080733;
        /**
         * audio_bg has six fields, one for each combination of {plain, selected} and {dark,
         * high_contrast, light}. In contrast, auto and contrast use a plain name with no _light
         * suffix, so suffix sets differ between families.
         */
        public static int audio_bg_dark = 0x7f080734;
        public static int audio_bg_high_contrast = 0x7f080735;
        public static int audio_bg_light = 0x7f080736;
        public static int audio_bg_selected_dark = 0x7f080737;
        public static int audio_bg_selected_high_contrast = 0x7f080738;
        public static int audio_bg_selected_light = 0x7f080739;
        /**
         * The auto family has six fields: auto, auto_dark, auto_high_contrast, auto_selected,
         * auto_selected_dark and auto_selected_high_contrast. Swapping the theme suffix of a name
         * must stay within these six.
         */
        public static int auto = 0x7f08073a;
        public static int auto_dark = 0x7f08073b;
        public static int auto_high_contrast = 0x7f08073c;
        public static int auto_selected = 0x7f08073d;
        public static int auto_selected_dark = 0x7f08073e;
        public static int auto_selected_high_contrast = 0x7f08073f;
        /**
         * Gap: auto_selected_high_contrast is 0x7f08073f and this field is 0x7f080741. Each
         * avd_ico_quick_setting_ drawable comes as an off_on and on_off pair with consecutive
         * identifiers.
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
        /**
         * Among the avd_shutter_ico_ transitions, only calnelia, normal and slowmo have a _to_stop
         * field, and only those three appear after stop_to_. The superslowmo, video and elrevio
         * sources have none.
         */
        public static int avd_shutter_ico_calnelia_to_elrevio = 0x7f080749;
        /**
         * In this group, _tablet variants appear only for transitions to or from elrevio. No
         * other transition has a _tablet field, so a tablet-specific lookup for any other
         * transition has no separate id to use.
         */
        public static int avd_shutter_ico_calnelia_to_elrevio_tablet = 0x7f08074a;
        /**
         * Every transition that starts or ends at elrevio has a _tablet twin. For example, all
         * five elrevio_to_ transitions (calnelia, normal, slowmo, superslowmo, video) do, and so
         * do all five *_to_elrevio ones.
         */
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
        /**
         * The elrevio_to_ fields alternate plain and _tablet from 0x7f080759 to 0x7f080762. Each
         * tablet identifier is one more than its plain twin within this block only.
         */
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
        /**
         * The slowmo_to_ fields reach calnelia, normal, elrevio (plus tablet), stop in two
         * variants, superslowmo and video, eight fields from 0x7f080763 to 0x7f08076a.
         */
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
        /**
         * stop_to_calnelia and stop_to_slowmo each have a _light field next to their
         * _high_contrast one. stop_to_normal alone adds _dark.
         */
        public static int avd_shutter_ico_stop_to_calnelia_light = 0x7f08076c;
        public static int avd_shutter_ico_stop_to_normal_dark = 0x7f08076d;
        public static int avd_shutter_ico_stop_to_normal_high_contrast = 0x7f08076e;
        public static int avd_shutter_ico_stop_to_normal_light = 0x7f08076f;
        public static int avd_shutter_ico_stop_to_slowmo_high_contrast = 0x7f080770;
        public static int avd_shutter_ico_stop_to_slowmo_light = 0x7f080771;
        /**
         * The superslowmo_to_ fields cover calnelia, normal, elrevio (with tablet), slowmo and
         * video, six identifiers from 0x7f080772 to 0x7f080777.
         */
        public static int avd_shutter_ico_superslowmo_to_calnelia = 0x7f080772;
        public static int avd_shutter_ico_superslowmo_to_normal = 0x7f080773;
        public static int avd_shutter_ico_superslowmo_to_elrevio = 0x7f080774;
        public static int avd_shutter_ico_superslowmo_to_elrevio_tablet = 0x7f080775;
        public static int avd_shutter_ico_superslowmo_to_slowmo = 0x7f080776;
        public static int avd_shutter_ico_superslowmo_to_video = 0x7f080777;
        /**
         * The video_to_ fields cover calnelia, normal, elrevio (with tablet), slowmo and
         * superslowmo, ending at 0x7f08077d.
         */
        public static int avd_shutter_ico_video_to_calnelia = 0x7f080778;
        public static int avd_shutter_ico_video_to_normal = 0x7f080779;
        public static int avd_shutter_ico_video_to_elrevio = 0x7f08077a;
        public static int avd_shutter_ico_video_to_elrevio_tablet = 0x7f08077b;
        public static int avd_shutter_ico_video_to_slowmo = 0x7f08077c;
        public static int avd_shutter_ico_video_to_superslowmo = 0x7f08077d;
        public static int awesome_intelligence_filter = 0x7f08077e;
        /**
         * backdrop has plain, _select and _unselect forms. colorpoint and highkey follow the same
         * three-way pattern, and colorpoint adds a _video field.
         */
        public static int backdrop = 0x7f08077f;
        public static int backdrop_select = 0x7f080780;
        public static int backdrop_unselect = 0x7f080781;
        /**
         * The beauty_manual_beauty_item background selector comes in _dark and _light forms only,
         * with no _high_contrast field.
         */
        public static int beauty_manual_beauty_item_background_selector_dark = 0x7f080782;
        public static int beauty_manual_beauty_item_background_selector_light = 0x7f080783;
        public static int beauty_manual_beauty_on_off_background_selector = 0x7f080784;
        public static int beauty_manual_beauty_on_off_icon_selector = 0x7f080785;
        /**
         * beauty_manual_ic_eyes, at 0x7f080786, is the last hexadecimal drawable. The next line
         * starts a decimal run whose values must be converted before they can be compared with
         * these.
         */
        public static int beauty_manual_ic_eyes = 0x7f080786;

        /**
         * From here drawable values are written in decimal, starting at 2131233330.
         * camera_timer_no6 through no9 each have a _high_contrast twin with the next identifier.
         */
        public static int camera_timer_no6 = 2131233330;
public static int camera_timer_no6_high_contrast = 2131233331;
public static int camera_timer_no7 = 2131233332;
public static int camera_timer_no7_high_contrast = 2131233333;
public static int camera_timer_no8 = 2131233334;
public static int camera_timer_no8_high_contrast = 2131233335;
public static int camera_timer_no9 = 2131233336;
public static int camera_timer_no9_high_contrast = 2131233337;
public static int camera_toast_close = 2131233338;
public static int camera_toast_popup_02 = 2131233339;
/**
 * camera_toggle_lens_ic_bg and camera_toggle_lens_ic_focused_bg each have dark, high_contrast and
 * light forms, six fields from 2131233340 to 2131233345.
 */
public static int camera_toggle_lens_ic_bg_dark = 2131233340;
public static int camera_toggle_lens_ic_bg_high_contrast = 2131233341;
public static int camera_toggle_lens_ic_bg_light = 2131233342;
public static int camera_toggle_lens_ic_focused_bg_dark = 2131233343;
public static int camera_toggle_lens_ic_focused_bg_high_contrast = 2131233344;
public static int camera_toggle_lens_ic_focused_bg_light = 2131233345;
public static int camera_video_resolution_chooser_item_button_bg = 2131233346;
public static int camera_watermark_spinner = 2131233347;
/**
 * Gap from 2131233347 to 2131233354. The center family mixes suffix spellings: center_select and
 * center_select_dark, but center_selected_high_contrast. A name built by appending one suffix to
 * center_select does not match all three.
 */
public static int center = 2131233354;
/**
 * The center_button_ drawables run from 2131233355 to 2131233364. The swipe_down forms each have a
 * _focused twin, for both the plain and the custom background.
 */
public static int center_button_border_background = 2131233355;
public static int center_button_container_custom_selector = 2131233356;
public static int center_button_container_selector = 2131233357;
public static int center_button_resizable_bg = 2131233358;
public static int center_button_resizable_swipe_down_bg = 2131233359;
public static int center_button_swipe_down_action_top_bg = 2131233360;
public static int center_button_swipe_down_bg = 2131233361;
public static int center_button_swipe_down_bg_focused = 2131233362;
public static int center_button_swipe_down_custom_bg = 2131233363;
public static int center_button_swipe_down_custom_bg_focused = 2131233364;
public static int center_dark = 2131233365;
/**
 * center_guide and center_guide_fit are two drawables. The same plain/_fit pairing appears for
 * horizontal_line_half.
 */
public static int center_guide = 2131233366;
public static int center_guide_fit = 2131233367;
public static int center_high_contrast = 2131233368;
public static int center_select = 2131233369;
public static int center_select_dark = 2131233370;
public static int center_selected_high_contrast = 2131233371;
/**
 * Gap from 2131233371 to 2131233375, where the color_slider and color_tone fields begin.
 */
public static int color_slider_center_dot = 2131233375;
public static int color_tone_button_background = 2131233376;
public static int color_tone_smart_tips_button_background = 2131233377;
public static int colorpoint = 2131233378;
public static int colorpoint_select = 2131233379;
public static int colorpoint_unselect = 2131233380;
public static int colorpoint_video = 2131233381;
/**
 * Gap from 2131233381 to 2131233401. contrast repeats the six-field pattern of auto: plain, dark,
 * high_contrast, selected, selected_dark and selected_high_contrast.
 */
public static int contrast = 2131233401;
public static int contrast_dark = 2131233402;
public static int contrast_high_contrast = 2131233403;
public static int contrast_selected = 2131233404;
public static int contrast_selected_dark = 2131233405;
public static int contrast_selected_high_contrast = 2131233406;
/**
 * Gap from 2131233406 to 2131233411.
 */
public static int corner_handle = 2131233411;
public static int create_my_filter_menu_rename_button = 2131233412;
public static int create_my_filter_name_background = 2131233413;
public static int create_my_filter_name_default_background = 2131233414;
public static int create_my_filter_thumbnail_border = 2131233415;
public static int custom_filter_button_background = 2131233417;
public static int custom_filter_image_background = 2131233418;
public static int default_focused_selector = 2131233420;
public static int default_icon = 2131233421;
public static int default_ripple_effect = 2131233422;
public static int dialog_background = 2131233428;
public static int directorsview = 2131233430;
public static int disable_partial_blur_background = 2131233431;
public static int discover_bt_with_container = 2131233432;
public static int divider = 2131233433;
public static int download_btn = 2131233437;
/**
 * The dual_rec_ic_, dual_recording_ and dual_recording_v2_ prefixes name separate sets of
 * drawables, and dualrec at 2131233451 is yet another. There is no shared base value among them.
 */
public static int dual_rec_ic_main_lens = 2131233439;
public static int dual_rec_ic_pip_lens = 2131233440;
public static int dual_rec_ic_split_lens_down = 2131233441;
public static int dual_rec_ic_split_lens_up = 2131233442;
public static int dual_recording_lens_select_ic = 2131233443;
public static int dual_recording_lens_select_ic_high_contrast = 2131233444;
public static int dual_recording_lens_select_no_bg_small_ic = 2131233445;
public static int dual_recording_v2_lens_preview_text_background = 2131233446;
public static int dual_recording_v2_lens_select_layout_background = 2131233447;
public static int dual_recording_v2_lens_select_layout_background_high_contrast = 2131233448;
public static int dual_recording_v2_lens_selector_background_round_rect = 2131233449;
public static int dual_recording_v2_lens_view_background = 2131233450;
public static int dualrec = 2131233451;
public static int ev_bar_control = 2131233452;
public static int ev_bar_control_selector = 2131233453;
public static int ev_bar_selector = 2131233454;
public static int expert_raw = 2131233455;
/**
 * The exposure_monitor_ selectors are false_color, off and zebra_pattern. The id group has
 * separate false_color_button and zebra_pattern_button fields, whose values are unrelated to
 * these.
 */
public static int exposure_monitor_false_color_selector = 2131233456;
public static int exposure_monitor_off_selector = 2131233457;
public static int exposure_monitor_zebra_pattern_selector = 2131233458;
public static int falsecolor_index = 2131233459;
public static int falsecolor_index_medium = 2131233460;
public static int filter_adding_filters_button_bg = 2131233461;
public static int filter_blur_background = 2131233462;
public static int filter_detail_container_bg = 2131233463;
public static int filter_detail_view_original_background = 2131233464;
public static int filter_detail_view_original_background_high_contrast = 2131233465;
public static int filter_detail_view_original_press_background = 2131233466;
public static int filter_detail_view_plus_background = 2131233467;
public static int filter_menu_filter_list_start_plus = 2131233468;
public static int filter_options_thumbnail = 2131233469;
public static int filter_slider_handler_bar = 2131233470;
public static int filter_thumbnail_border = 2131233471;
public static int filter_thumbnail_list_dot = 2131233472;
/**
 * The download background comes as a plain field (2131233473) and a separate dark one
 * (2131233474). The dark one puts dark before bg rather than after it.
 */
public static int filter_thumbnail_list_download_bg = 2131233473;
public static int filter_thumbnail_list_download_dark_bg = 2131233474;
public static int filter_thumbnail_list_my_filter_plus = 2131233475;
public static int filter_thumbnail_overlay_background = 2131233476;
/**
 * filter_title_background has dark, high_contrast and light forms, three consecutive identifiers
 * from 2131233477.
 */
public static int filter_title_background_dark = 2131233477;
public static int filter_title_background_high_contrast = 2131233478;
public static int filter_title_background_light = 2131233479;
public static int food = 2131233480;
public static int food_roi = 2131233481;
public static int fun = 2131233482;
public static int fun_see_more_in_snapchat_button_bg = 2131233483;
public static int fun_shutter__item_background_focused_stroke = 2131233484;
public static int fun_shutter_item_background_focused = 2131233485;
public static int gallery_ic_detail_play = 2131233486;
/**
 * Gap from 2131233486 to 2131233519.
 */
public static int glitch = 2131233519;
/**
 * grid_line and grid_line_tablet are two drawables (2131233526 and 2131233527).
 */
public static int grid_line = 2131233526;
public static int grid_line_tablet = 2131233527;
public static int highkey = 2131233528;
public static int highkey_select = 2131233529;
public static int highkey_unselect = 2131233530;
/**
 * The histogram_ drawables here exist only in a _high_contrast form.
 */
public static int histogram_bg_high_contrast = 2131233531;
public static int histogram_indicator_high_contrast = 2131233532;
public static int homescreen_widget_app_icon = 2131233533;
public static int horizontal_line_half = 2131233534;
public static int horizontal_line_half_fit = 2131233535;
/**
 * hyper_speed_night, hyper_speed_star and hyper_time_unlimted each have an img, img_on and
 * selector field, nine in total (2131233536 to 2131233544).
 */
public static int hyper_speed_night_img = 2131233536;
public static int hyper_speed_night_img_on = 2131233537;
public static int hyper_speed_night_selector = 2131233538;
public static int hyper_speed_star_img = 2131233539;
public static int hyper_speed_star_img_on = 2131233540;
public static int hyper_speed_star_selector = 2131233541;
public static int hyper_time_unlimted_img = 2131233542;
public static int hyper_time_unlimted_img_on = 2131233543;
public static int hyper_time_unlimted_selector = 2131233544;
/**
 * This single-word field sits out of alphabetical order just before the ic_ family. Its value
 * 2131233545 still fits the rising sequence.
 */
public static int calnelia = 2131233545;
/**
 * Begins the ic_ family, which runs through 2131233662 with scattered gaps (for example 2131233549
 * to 2131233551). Do not step through it by adding one to a value.
 */
public static int ic_add_to_note = 2131233546;
public static int ic_adjust = 2131233547;
public static int ic_arrow = 2131233548;
public static int ic_arrow_back = 2131233549;
public static int ic_arrow_bg = 2131233551;
public static int ic_arrow_button_white = 2131233552;
/**
 * Many ic_ drawables come in off_on and on_off pairs with consecutive identifiers, such as
 * auto_framing, food_blur, motion_photo and supersteady. The ic_remove_ set instead uses plain
 * _off and _on endings.
 */
public static int ic_auto_framing_off_on = 2131233554;
public static int ic_auto_framing_on_off = 2131233555;
public static int ic_button_select_item_checkbox_checkmark_circle = 2131233557;
public static int ic_call = 2131233559;
public static int ic_camera = 2131233567;
public static int ic_check_box_uncheck_circle = 2131233568;
public static int ic_contacts = 2131233572;
public static int ic_copy = 2131233573;
public static int ic_delete = 2131233577;
public static int ic_delete_uninstall_remove_trash = 2131233578;
public static int ic_document_scanner = 2131233579;
public static int ic_done_selected_checkmark = 2131233580;
/**
 * The four ic_dual_rec_ drawables are merge_seperate, pip_split, seperate_merge and split_pip.
 * Each direction between a pair of states has its own identifier.
 */
public static int ic_dual_rec_merge_seperate = 2131233581;
public static int ic_dual_rec_pip_split = 2131233582;
public static int ic_dual_rec_seperate_merge = 2131233583;
public static int ic_dual_rec_split_pip = 2131233584;
public static int ic_edit_rename_pencil = 2131233585;
public static int ic_email = 2131233586;
public static int ic_filter_off = 2131233589;
public static int ic_filter_on = 2131233590;
public static int ic_food_blur_off_on = 2131233591;
public static int ic_food_blur_on_off = 2131233592;
public static int ic_gallery_download_photo_arrow_down_to_line = 2131233593;
public static int ic_grid_small_default_view_square_split_2x2 = 2131233594;
public static int ic_image_photo = 2131233595;
public static int ic_info_detail_circle = 2131233596;
public static int ic_intelligence_scan = 2131233597;
public static int ic_internet = 2131233598;
/**
 * ic_launcher (2131233601) and ic_launcher_monochrome (2131233602) are separate drawables.
 */
public static int ic_launcher = 2131233601;
public static int ic_launcher_monochrome = 2131233602;
public static int ic_link = 2131233603;
public static int ic_location = 2131233604;
public static int ic_menu_more_ellipsis = 2131233609;
public static int ic_message = 2131233610;
public static int ic_motion_photo_off_on = 2131233612;
public static int ic_motion_photo_on_off = 2131233613;
public static int ic_nearby_devices_diamond_2 = 2131233622;
public static int ic_next_forward_chevron_right = 2131233623;
public static int ic_notifications_bell = 2131233625;
public static int ic_previous_back = 2131233627;
public static int ic_previous_back_chevron_left = 2131233628;
public static int ic_previous_back_chevron_left_qr_scanner = 2131233629;
public static int ic_qr_code = 2131233630;
/**
 * The ic_remove_ fields run from 2131233632 to 2131233639 in off/on pairs: corner_fold, finger,
 * moire and a plain pair.
 */
public static int ic_remove_corner_fold_off = 2131233632;
public static int ic_remove_corner_fold_on = 2131233633;
public static int ic_remove_finger_off = 2131233634;
public static int ic_remove_finger_on = 2131233635;
public static int ic_remove_moire_off = 2131233636;
public static int ic_remove_moire_on = 2131233637;
public static int ic_remove_off = 2131233638;
public static int ic_remove_on = 2131233639;
public static int ic_retake = 2131233640;
public static int ic_save_arrow_down_square = 2131233641;
public static int ic_share = 2131233643;
public static int ic_share_point_3_connected_dotted = 2131233644;
public static int ic_sim_phone = 2131233646;
public static int ic_sim_watch = 2131233647;
public static int ic_elrevio_pre_recording_off_on = 2131233648;
public static int ic_elrevio_pre_recording_on_off = 2131233649;
public static int ic_small_edit_rename_pencil = 2131233650;
public static int ic_split_view_1_square_split_1x2 = 2131233651;
public static int ic_sq_document_scanner = 2131233652;
public static int ic_supersteady_off_on = 2131233653;
public static int ic_supersteady_on_off = 2131233654;
public static int ic_text_fragment_back_button = 2131233655;
public static int ic_text_fragment_floating_back_button = 2131233656;
public static int ic_translate = 2131233657;
public static int ic_visual_photo_on_square = 2131233661;
public static int ic_voice_rec_microphone = 2131233662;
/**
 * Begins the indicator_ drawables. Most come in off_on and on_off pairs that start at 2131233664.
 */
public static int indicator_360rec_off_on = 2131233664;
public static int indicator_360rec_on_off = 2131233665;
public static int indicator_ai_filter_off_on = 2131233666;
public static int indicator_ai_filter_on_off = 2131233667;
public static int indicator_auto_framing_off_on = 2131233668;
public static int indicator_auto_framing_on_off = 2131233669;
public static int indicator_colortune_off_on = 2131233670;
public static int indicator_colortune_on_off = 2131233671;
/**
 * Each direction of the dual rec merge/separate change has its own drawable (2131233672 and
 * 2131233673). The two names are spelled differently and must be used as written.
 */
public static int indicator_dual_rec_seperate_merge = 2131233672;
public static int indicator_dural_rec_merge_seperate = 2131233673;
/**
 * The flash indicator has four transition fields: auto_off, off_auto, off_on and on_off. There is
 * no field for going between auto and on directly.
 */
public static int indicator_flash_auto_off = 2131233674;
public static int indicator_flash_off_auto = 2131233675;
public static int indicator_flash_off_on = 2131233676;
public static int indicator_flash_on_off = 2131233677;
public static int indicator_food_blur_off_on = 2131233678;
public static int indicator_food_blur_on_off = 2131233679;
/**
 * indicator_hdr_10_* and indicator_hdr_* are two separate pairs (2131233680/81 and 2131233682/83).
 */
public static int indicator_hdr_10_off_on = 2131233680;
public static int indicator_hdr_10_on_off = 2131233681;
public static int indicator_hdr_off_on = 2131233682;
public static int indicator_hdr_on_off = 2131233683;
public static int indicator_item_background = 2131233684;
public static int indicator_item_background_high_contrast = 2131233685;
public static int indicator_log_off_on = 2131233686;
public static int indicator_log_on_off = 2131233687;
public static int indicator_low_time_item_background = 2131233688;
/**
 * The motion_photo indicator has all six ordered pairs of auto, off and on: auto_off, auto_on,
 * off_auto, off_on, on_auto and on_off (2131233689 to 2131233694).
 */
public static int indicator_motion_photo_auto_off = 2131233689;
public static int indicator_motion_photo_auto_on = 2131233690;
public static int indicator_motion_photo_off_auto = 2131233691;
public static int indicator_motion_photo_off_on = 2131233692;
public static int indicator_motion_photo_on_auto = 2131233693;
public static int indicator_motion_photo_on_off = 2131233694;
public static int indicator_raw_off_on = 2131233695;
public static int indicator_raw_on_off = 2131233696;
public static int indicator_elrevio_pre_recording_off_on = 2131233697;
public static int indicator_elrevio_pre_recording_on_off = 2131233698;
public static int indicator_supersteady_off_on = 2131233699;
public static int indicator_supersteady_on_off = 2131233700;
/**
 * The timer indicators cover all six ordered pairs of 2, 5 and 10: 10_2, 10_5, 2_10, 2_5, 5_10 and
 * 5_2. They are in letter order, so 10_2 (2131233701) comes before 2_10 (2131233703).
 */
public static int indicator_timer_10_2 = 2131233701;
public static int indicator_timer_10_5 = 2131233702;
public static int indicator_timer_2_10 = 2131233703;
public static int indicator_timer_2_5 = 2131233704;
public static int indicator_timer_5_10 = 2131233705;
public static int indicator_timer_5_2 = 2131233706;
public static int indicator_vst_off_on = 2131233707;
public static int indicator_vst_on_off = 2131233708;
public static int indicator_watermark_off_on = 2131233709;
public static int indicator_watermark_on_off = 2131233710;
/**
 * Gap from 2131233710 to 2131233714, where the key_screen_quick_setting_ selectors begin. Many
 * settings appear twice, once plain and once with an indicator_ infix. Each copy is a separate
 * identifier.
 */
public static int key_screen_quick_setting_2depth_flash_selector = 2131233714;
public static int key_screen_quick_setting_ai_filter_selector = 2131233715;
public static int key_screen_quick_setting_beauty_selector = 2131233716;
public static int key_screen_quick_setting_body_selector = 2131233717;
public static int key_screen_quick_setting_bokeh_lighting_selector = 2131233718;
public static int key_screen_quick_setting_camcorder_ratio_selector = 2131233719;
public static int key_screen_quick_setting_camcorder_resolution_selector = 2131233720;
public static int key_screen_quick_setting_dual_recording_v2_resoltuion_selector = 2131233721;
public static int key_screen_quick_setting_dual_view_recording_in_video_mode_selector = 2131233722;
public static int key_screen_quick_setting_dual_view_recording_type_selector = 2131233723;
public static int key_screen_quick_setting_effect_selector = 2131233724;
public static int key_screen_quick_setting_ev_selector = 2131233725;
public static int key_screen_quick_setting_exposure_monitor_selector = 2131233726;
public static int key_screen_quick_setting_filter_selector = 2131233727;
public static int key_screen_quick_setting_flash_selector = 2131233728;
public static int key_screen_quick_setting_food_blur_selector = 2131233729;
public static int key_screen_quick_setting_food_color_tune_selector = 2131233730;
public static int key_screen_quick_setting_hyper_lapse_duration_selector = 2131233731;
public static int key_screen_quick_setting_hyper_lapse_night_selector = 2131233732;
public static int key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector = 2131233733;
public static int key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector = 2131233734;
public static int key_screen_quick_setting_hyper_lapse_resoltuion_selector = 2131233735;
/**
 * The indicator_ selector subfamily runs from 2131233736 to 2131233792. The plain (non-indicator)
 * selectors resume at lut_selector, 2131233793.
 */
public static int key_screen_quick_setting_indicator_360_rec_selector = 2131233736;
public static int key_screen_quick_setting_indicator_ai_filter_selector = 2131233737;
public static int key_screen_quick_setting_indicator_apv_hdr_selector = 2131233738;
public static int key_screen_quick_setting_indicator_apv_log_selector = 2131233739;
public static int key_screen_quick_setting_indicator_beauty_selector = 2131233740;
public static int key_screen_quick_setting_indicator_body_selector = 2131233741;
public static int key_screen_quick_setting_indicator_bokeh_lighting_selector = 2131233742;
public static int key_screen_quick_setting_indicator_camcorder_ratio_selector = 2131233743;
public static int key_screen_quick_setting_indicator_camcorder_resolution_selector = 2131233744;
public static int key_screen_quick_setting_indicator_dual_recording_v2_resoltuion_selector = 2131233745;
public static int key_screen_quick_setting_indicator_ev_selector = 2131233746;
public static int key_screen_quick_setting_indicator_exposure_monitor_selector = 2131233747;
public static int key_screen_quick_setting_indicator_filter_selector = 2131233748;
public static int key_screen_quick_setting_indicator_flash_selector = 2131233749;
public static int key_screen_quick_setting_indicator_food_blur_selector = 2131233750;
public static int key_screen_quick_setting_indicator_food_color_tune_selector = 2131233751;
public static int key_screen_quick_setting_indicator_hdr10_selector = 2131233752;
public static int key_screen_quick_setting_indicator_hdr_selector = 2131233753;
public static int key_screen_quick_setting_indicator_hyper_lapse_duration_selector = 2131233754;
public static int key_screen_quick_setting_indicator_hyper_lapse_recording_motion_speed_selector = 2131233755;
public static int key_screen_quick_setting_indicator_hyper_lapse_recording_motion_speed_with_night_selector = 2131233756;
public static int key_screen_quick_setting_indicator_hyper_lapse_resoltuion_selector = 2131233757;
public static int key_screen_quick_setting_indicator_log_selector = 2131233758;
public static int key_screen_quick_setting_indicator_lut_selector = 2131233759;
public static int key_screen_quick_setting_indicator_manual_color_tune_selector = 2131233760;
public static int key_screen_quick_setting_indicator_motion_photo_selector = 2131233761;
public static int key_screen_quick_setting_indicator_multi_recording_save_option_selector = 2131233762;
public static int key_screen_quick_setting_indicator_picture_ratio_selector = 2131233763;
/**
 * The picture resolution selectors are in letter order, so 108mp (2131233764) sits before 10mp
 * (2131233765), and 200mp before 24mp. Neither the line order nor the identifier order follows the
 * megapixel values.
 */
public static int key_screen_quick_setting_indicator_picture_resolution_108mp_selector = 2131233764;
public static int key_screen_quick_setting_indicator_picture_resolution_10mp_selector = 2131233765;
public static int key_screen_quick_setting_indicator_picture_resolution_12mp_selector = 2131233766;
public static int key_screen_quick_setting_indicator_picture_resolution_16mp_selector = 2131233767;
public static int key_screen_quick_setting_indicator_picture_resolution_200mp_selector = 2131233768;
public static int key_screen_quick_setting_indicator_picture_resolution_24mp_selector = 2131233769;
public static int key_screen_quick_setting_indicator_picture_resolution_32mp_10mp_selector = 2131233770;
public static int key_screen_quick_setting_indicator_picture_resolution_32mp_selector = 2131233771;
public static int key_screen_quick_setting_indicator_picture_resolution_40mp_selector = 2131233772;
public static int key_screen_quick_setting_indicator_picture_resolution_48mp_selector = 2131233773;
public static int key_screen_quick_setting_indicator_picture_resolution_50mp_selector = 2131233774;
public static int key_screen_quick_setting_indicator_picture_resolution_64mp_selector = 2131233775;
public static int key_screen_quick_setting_indicator_portrait_video_all_30fps_resoltuion_selector = 2131233776;
public static int key_screen_quick_setting_indicator_portrait_video_resoltuion_selector = 2131233777;
public static int key_screen_quick_setting_indicator_pro_metering_selector = 2131233778;
public static int key_screen_quick_setting_indicator_pro_mic_le_selector = 2131233779;
public static int key_screen_quick_setting_indicator_pro_mic_le_without_zoom_in_mic_without_zoom_in_mic_selector = 2131233780;
public static int key_screen_quick_setting_indicator_pro_mic_selector = 2131233781;
public static int key_screen_quick_setting_indicator_pro_mic_without_zoom_in_mic_selector = 2131233782;
public static int key_screen_quick_setting_indicator_raw_selector = 2131233783;
public static int key_screen_quick_setting_indicator_single_take_pre_recording_selector = 2131233784;
public static int key_screen_quick_setting_indicator_super_slow_motion_detection_selector = 2131233785;
public static int key_screen_quick_setting_indicator_timer_selector = 2131233786;
public static int key_screen_quick_setting_indicator_video_auto_framing_selector = 2131233787;
public static int key_screen_quick_setting_indicator_video_stabilization_selector = 2131233788;
public static int key_screen_quick_setting_indicator_video_stabilization_with_horizontal_lock_selector = 2131233789;
public static int key_screen_quick_setting_indicator_vst_recording_selector = 2131233790;
public static int key_screen_quick_setting_indicator_watermark_selector = 2131233791;
public static int key_screen_quick_setting_indicator_white_balance_selector = 2131233792;
/**
 * The non-indicator selectors resume here. key_screen_quick_setting_lut_selector (2131233793) and
 * its indicator form (2131233759) are unrelated values.
 */
public static int key_screen_quick_setting_lut_selector = 2131233793;
public static int key_screen_quick_setting_motion_photo_selector = 2131233794;
public static int key_screen_quick_setting_multi_recording_save_option_selector = 2131233795;
public static int key_screen_quick_setting_multi_recording_type_selector = 2131233796;
public static int key_screen_quick_setting_picture_ratio_selector = 2131233797;
/**
 * The non-indicator picture resolution selectors repeat the same letter order as the indicator
 * set. For example, 108mp is 2131233798 and 10mp is 2131233799.
 */
public static int key_screen_quick_setting_picture_resolution_108mp_selector = 2131233798;
public static int key_screen_quick_setting_picture_resolution_10mp_selector = 2131233799;
public static int key_screen_quick_setting_picture_resolution_12mp_selector = 2131233800;
public static int key_screen_quick_setting_picture_resolution_16mp_selector = 2131233801;
public static int key_screen_quick_setting_picture_resolution_200mp_selector = 2131233802;
public static int key_screen_quick_setting_picture_resolution_24mp_selector = 2131233803;
public static int key_screen_quick_setting_picture_resolution_32mp_10mp_selector = 2131233804;
public static int key_screen_quick_setting_picture_resolution_32mp_selector = 2131233805;
    }

    /**
     * Groups the view identifiers, all in decimal from 2131362337 upward with gaps. Names mix
     * snake_case and camelCase, such as dragList, imageView and nestedScrollView. Java is
     * case-sensitive, so each name must be written exactly as declared.
     */
    public static final class id {
        public static int detail_slider = 2131362337;
        public static int detail_text = 2131362338;
        public static int detail_view_original = 2131362339;
        public static int dialer_level = 2131362341;
        public static int dialer_level_image = 2131362342;
        public static int dialer_level_layout = 2131362343;
        public static int dialer_scroll_view = 2131362344;
        public static int dialer_tick_view = 2131362345;
        public static int dialer_title = 2131362346;
        public static int dialer_wrapper = 2131362347;
        public static int dialer_zebra_wrapper = 2131362348;
        /**
         * Many ids end in _stub and share a stem with a _main id, for example menu_layer_stub and
         * menu_layer_main, or popup_layer_stub and popup_layer_main. Each is its own identifier,
         * so code that looks up one never receives the other's value.
         */
        public static int dim_screen_layer_stub = 2131362350;
        public static int display_off_button = 2131362358;
        public static int divide_ae = 2131362359;
        /**
         * id.divide_ae_af (2131362360) and layout.divide_ae_af share a name but belong to
         * different groups with different values. The nested class name decides which one a
         * reference reads.
         */
        public static int divide_ae_af = 2131362360;
        public static int divide_ae_af_lock_btn = 2131362361;
        public static int divide_ae_af_lock_circle = 2131362362;
        public static int divide_ae_af_lock_text = 2131362363;
        public static int divider_button_layout = 2131362364;
        public static int divider_container = 2131362365;
        public static int done_button = 2131362367;
        public static int done_group = 2131362368;
        public static int done_icon = 2131362369;
        public static int done_text = 2131362370;
        public static int down_arrow = 2131362372;
        public static int down_arrow_warning = 2131362373;
        public static int download_badge = 2131362374;
        public static int download_button = 2131362375;
        public static int download_filter = 2131362376;
        /**
         * dragList is camelCase, while its neighbors drag_area_background and sub_drag_list use
         * underscores. Each spelling is a separate field.
         */
        public static int dragList = 2131362382;
        public static int drag_area_background = 2131362386;
        public static int drag_area_grid_text = 2131362387;
        public static int drag_area_icon = 2131362388;
        public static int drag_area_layout = 2131362389;
        public static int drag_area_normal_text = 2131362390;
        public static int dual_pip_size_off_menu = 2131362392;
        public static int dual_pip_size_on_menu = 2131362393;
        public static int dual_pip_size_toggle_menu = 2131362394;
        public static int dual_pip_stand_by_layout = 2131362395;
        public static int dual_recording_lens_select_main = 2131362396;
        public static int dual_view_recording_dual_pip_rect = 2131362397;
        public static int dual_view_recording_dual_view_layout = 2131362398;
        /**
         * The dummy_ ids (focusable_stub, quick_view_button, slider_layout, slider_wrapper_view)
         * are ordinary identifiers with consecutive values from 2131362399 to 2131362402.
         */
        public static int dummy_focusable_stub = 2131362399;
        public static int dummy_quick_view_button = 2131362400;
        public static int dummy_slider_layout = 2131362401;
        public static int dummy_slider_wrapper_view = 2131362402;
        public static int edit_button_layout = 2131362408;
        public static int edit_name = 2131362409;
        public static int edit_name_group = 2131362410;
        public static int effect_button = 2131362414;
        public static int effect_dialer_wrapper = 2131362415;
        public static int effect_guide = 2131362416;
        public static int effect_title = 2131362417;
        public static int end_view_container = 2131362422;
        /**
         * id.ev_slider_stub and layout.ev_slider are in different groups with unrelated values. A
         * view id and a layout id are not interchangeable.
         */
        public static int ev_slider_stub = 2131362427;
        public static int expanded_panel = 2131362448;
        public static int exposure_monitor_area = 2131362449;
        public static int exposure_monitor_panel = 2131362450;
        public static int exposure_slider = 2131362451;
        public static int exposure_value_slider = 2131362452;
        public static int extend_recording_duration_button = 2131362453;
        public static int extend_recording_duration_button_lottie = 2131362454;
        public static int extend_recording_duration_button_text = 2131362455;
        public static int face_group_view = 2131362458;
        public static int face_guide = 2131362459;
        public static int false_color_bar = 2131362461;
        public static int false_color_button = 2131362462;
        public static int filer_original_view = 2131362463;
        public static int filter_apply_all = 2131362468;
        public static int filter_close_button = 2131362469;
        public static int filter_dialer = 2131362470;
        public static int filter_dot = 2131362471;
        public static int filter_dot_bottom = 2131362472;
        public static int filter_download_button = 2131362473;
        public static int filter_download_container = 2131362474;
        public static int filter_item_badge = 2131362475;
        public static int filter_item_delete = 2131362476;
        public static int filter_item_layout = 2131362477;
        public static int filter_item_thumbnail = 2131362478;
        public static int filter_item_thumbnail_overlay = 2131362479;
        public static int filter_list = 2131362480;
        public static int filter_menu = 2131362481;
        public static int filter_overlay = 2131362482;
        public static int filter_preview = 2131362483;
        public static int filter_setting = 2131362484;
        public static int filter_text_group = 2131362485;
        public static int filter_title = 2131362486;
        public static int filter_title_text = 2131362487;
        public static int fixed_super_slow_motion_rect = 2131362494;
        public static int flash_button = 2131362495;
        public static int floating_bottom_container = 2131362504;
        public static int floating_container = 2131362505;
        public static int floating_shutter_button = 2131362508;
        public static int floating_shutter_button_group = 2131362509;
        public static int floating_shutter_container = 2131362510;
        public static int focus_control_panel = 2131362515;
        public static int focus_enhancer_button = 2131362516;
        public static int focus_slider = 2131362517;
        public static int food_color_tune_slider = 2131362518;
        public static int fps_list = 2131362520;
        public static int fragment_container_layout = 2131362521;
        public static int fragment_layout = 2131362523;
        public static int frame_layout = 2131362524;
        public static int full_screen_background = 2131362526;
        /**
         * Fields ending in _guideline are ids like any other. This one is 2131362528, and its
         * key_screen_, popup_layer_ and quick_setting_ relatives each have their own value.
         */
        public static int fun_shutter_area_guideline = 2131362528;
        public static int gallery_button = 2131362529;
        public static int gallery_icon = 2131362530;
        public static int gallery_layout = 2131362531;
        public static int grid_drag_area = 2131362540;
        public static int grid_line_group = 2131362541;
        public static int grid_view_text_page_number = 2131362542;
        public static int group_action_bottom_bar = 2131362543;
        public static int group_action_tool_bar = 2131362544;
        public static int guide_background = 2131362548;
        public static int guide_bar = 2131362549;
        public static int guide_line_view = 2131362550;
        public static int guide_line_view_stub = 2131362551;
        public static int guide_rect = 2131362552;
        public static int guide_rect_warning = 2131362553;
        public static int guide_text = 2131362554;
        public static int help_guide = 2131362557;
        public static int helper = 2131362560;
        public static int hide_button = 2131362561;
        public static int histogram = 2131362565;
        public static int histogram_indicator = 2131362566;
        public static int histogram_indicator_bg = 2131362567;
        public static int hole_animation_shutter = 2131362568;
        public static int how_to_use = 2131362574;
        /**
         * Short generic ids such as icon, image, layout, list, menu, name, text and title each
         * exist once. For example, icon is 2131362575, so every reference to id.icon gets that
         * same number whatever view is involved.
         */
        public static int icon = 2131362575;
        public static int icon_background = 2131362576;
        public static int icon_frame = 2131362577;
        public static int icon_group = 2131362578;
        public static int image = 2131362583;
        public static int imageToAttach = 2131362584;
        /**
         * imageView (2131362585) and image_view (2131362595) differ only by case and underscore,
         * yet they are different identifiers. Using one where the other was meant refers to a
         * different view.
         */
        public static int imageView = 2131362585;
        public static int image_background = 2131362586;
        public static int image_center = 2131362587;
        public static int image_empty_text = 2131362588;
        public static int image_group = 2131362589;
        public static int image_linear_layout = 2131362590;
        public static int image_picker = 2131362591;
        public static int image_picker_contents = 2131362592;
        public static int image_picker_layout = 2131362593;
        public static int image_picker_title = 2131362594;
        public static int image_view = 2131362595;
        public static int image_view_pager = 2131362596;
        public static int inclinometer = 2131362599;
        public static int indicator = 2131362602;
        public static int indicator_button_text = 2131362603;
        public static int indicator_layout = 2131362604;
        public static int input_layout = 2131362607;
        public static int inside_view = 2131362609;
        public static int instant_mode_back_button = 2131362611;
        public static int instant_mode_title = 2131362612;
        public static int intelligent_ui = 2131362613;
        public static int intelligent_view = 2131362614;
        public static int internal_mic_slider = 2131362615;
        public static int iso_slider = 2131362619;
        public static int item_icon = 2131362621;
        public static int item_image = 2131362622;
        public static int item_layout = 2131362623;
        public static int item_text = 2131362624;
        /**
         * The key_screen_ ids include start, end, top and bottom guidelines, plus horizontal forms
         * of start and end (2131362628 to 2131362637).
         */
        public static int key_screen_bottom_guideline = 2131362628;
        /**
         * id.key_screen_dummy_focusable (2131362629) and layout.key_screen_dummy_focusable share a
         * name across groups but have unrelated values.
         */
        public static int key_screen_dummy_focusable = 2131362629;
        public static int key_screen_end_guideline = 2131362630;
        public static int key_screen_end_guideline_horizontal = 2131362631;
        public static int key_screen_layer = 2131362632;
        public static int key_screen_start_guideline = 2131362633;
        public static int key_screen_start_guideline_horizontal = 2131362634;
        public static int key_screen_top_guideline = 2131362635;
        public static int key_screen_zoom_stub = 2131362636;
        public static int key_screen_zoom_text_guideline = 2131362637;
        public static int label_group = 2131362639;
        public static int landscape_edit_button_layout = 2131362641;
        public static int layer_manager = 2131362665;
        public static int layer_manager_main = 2131362666;
        /**
         * id.layer_shooting_mode_overlay and layout.layer_shooting_mode_overlay share a name.
         * Passing the id to a layout lookup, or the reverse, uses a value from the wrong group.
         */
        public static int layer_shooting_mode_overlay = 2131362667;
        public static int layout = 2131362668;
        /**
         * The left_ ids have right_ counterparts for area, arrow, arrow_warning, boundary,
         * boundary_reverse, button, button_bg and margin_view. left_padding (2131362681) has no
         * right_padding partner here.
         */
        public static int left_area = 2131362673;
        public static int left_arrow = 2131362674;
        public static int left_arrow_warning = 2131362675;
        public static int left_boundary = 2131362676;
        public static int left_boundary_reverse = 2131362677;
        public static int left_button = 2131362678;
        public static int left_button_bg = 2131362679;
        public static int left_margin_view = 2131362680;
        public static int left_padding = 2131362681;
        public static int lens_button_area = 2131362683;
        public static int lens_guide = 2131362684;
        public static int lens_layout = 2131362685;
        public static int lens_preview = 2131362686;
        public static int lens_preview_layout = 2131362687;
        public static int lens_select_button = 2131362688;
        public static int lens_select_layout = 2131362689;
        public static int lens_select_view = 2131362690;
        public static int lens_shortcut_list = 2131362691;
        public static int level_bg = 2131362693;
        public static int level_meter = 2131362694;
        public static int level_meter_guide = 2131362695;
        public static int level_meter_target = 2131362696;
        public static int level_meter_target_bg = 2131362697;
        public static int licenceweb = 2131362698;
        /**
         * line_x1, line_x2, line_y1 and line_y2 have consecutive values, 2131362702 to 2131362705.
         * The digit is part of each name.
         */
        public static int line_x1 = 2131362702;
        public static int line_x2 = 2131362703;
        public static int line_y1 = 2131362704;
        public static int line_y2 = 2131362705;
        public static int linear_item_background = 2131362707;
        public static int linear_item_layout = 2131362708;
        public static int linear_item_text = 2131362709;
        /**
         * list (2131362710), listContainer (2131362711), listView (2131362713) and listview
         * (2131362717) are four separate ids. listView and listview differ only by case.
         */
        public static int list = 2131362710;
        public static int listContainer = 2131362711;
        public static int listView = 2131362713;
        public static int list_vertical_bottom_guideline = 2131362715;
        public static int list_view_text_page_number = 2131362716;
        public static int listview = 2131362717;
        public static int live_thumbnail = 2131362718;
        public static int loading_view = 2131362719;
        public static int loading_view_extract_text = 2131362720;
        public static int location = 2131362722;
        public static int location_description = 2131362723;
        public static int long_exposure_help_text = 2131362725;
        public static int lottie_loading_view = 2131362727;
        public static int low_performance_saving_toast = 2131362729;
        public static int lut_item = 2131362731;
        public static int lut_name = 2131362732;
        public static int main_group_layout = 2131362734;
        public static int main_image = 2131362735;
        public static int main_layout = 2131362738;
        public static int main_switch_layout = 2131362739;
        public static int manual_beauty_list = 2131362741;
        public static int manual_beauty_list_frame = 2131362742;
        public static int manual_button = 2131362743;
        public static int manual_option_area = 2131362744;
        public static int master_switch_widget = 2131362747;
        public static int max_duration_text = 2131362771;
        public static int max_recording_size = 2131362772;
        public static int max_text_view = 2131362773;
        public static int menu = 2131362775;
        public static int menu_area = 2131362776;
        public static int menu_bokeh_beauty_menu = 2131362778;
        public static int menu_cancel = 2131362779;
        public static int menu_close_button = 2131362780;
        public static int menu_effects_filter_list_container = 2131362781;
        public static int menu_effects_filter_list_main = 2131362782;
        /**
         * The id and layout groups both have menu_exposure_monitor, menu_food_color_tune_menu,
         * menu_manual_color_tune_menu and menu_bokeh_beauty_menu. In each pair, the group
         * qualifier picks which value is used.
         */
        public static int menu_exposure_monitor = 2131362783;
        public static int menu_food_color_tune_menu = 2131362784;
        public static int menu_item_icon = 2131362785;
        public static int menu_item_text = 2131362786;
        public static int menu_layer_main = 2131362787;
        public static int menu_layer_stub = 2131362788;
        public static int menu_manual_color_tune_menu = 2131362789;
        public static int menu_title = 2131362790;
        public static int message = 2131362791;
        public static int microphone = 2131362792;
        public static int microphone_description = 2131362793;
        public static int mid_empty_view = 2131362794;
        public static int middle_start_guideline = 2131362797;
        public static int minus_button = 2131362800;
        public static int minus_button_touch_area = 2131362801;
        public static int model_text = 2131362802;
        public static int monitor_panel_wrapper = 2131362803;
        public static int moon_animation_shutter = 2131362812;
        public static int moon_fill_and_stop_animation_shutter = 2131362813;
        public static int more = 2131362814;
        public static int more_edit_tip = 2131362815;
        public static int more_grid_list_icon = 2131362816;
        public static int more_grid_list_text = 2131362817;
        public static int more_grid_list_view = 2131362818;
        public static int more_grid_list_view_bg = 2131362819;
        public static int more_grid_main = 2131362820;
        public static int more_intelligence_features = 2131362821;
        public static int more_lens_center_image = 2131362822;
        public static int more_lens_popup = 2131362823;
        public static int more_lenses_back_btn_layout = 2131362824;
        public static int more_lenses_title = 2131362825;
        public static int more_lenspage_heading_text = 2131362826;
        public static int more_linear_list_view = 2131362827;
        public static int more_top_welnetix_button = 2131362828;
        public static int more_top_welnetix_button_layout = 2131362829;
        public static int more_top_welnetix_vision_button_arrow = 2131362830;
        public static int more_top_button_layout = 2131362831;
        public static int more_top_edit_button = 2131362832;
        public static int more_top_edit_button_layout = 2131362833;
        public static int more_top_edit_mode_layout = 2131362834;
        public static int more_top_normal_mode_layout = 2131362835;
        public static int more_top_save_button = 2131362836;
        public static int movable_super_slow_motion_rect = 2131362838;
        public static int multi_action_group = 2131362863;
        public static int multi_af_view = 2131362864;
        public static int multi_af_view_main = 2131362865;
        public static int multi_af_view_stub = 2131362866;
        public static int multi_preview_item = 2131362867;
        public static int multi_preview_item_layout = 2131362868;
        public static int multi_preview_list = 2131362869;
        public static int multi_preview_list_drawer_button = 2131362870;
        public static int multi_preview_list_drawer_button_touch_area = 2131362871;
        public static int multi_preview_list_drawer_image = 2131362872;
        public static int multi_preview_slide_layout = 2131362873;
        public static int multi_preview_stroke = 2131362874;
        /**
         * multi_recording_dual_pip_rect (2131362875) and dual_view_recording_dual_pip_rect
         * (2131362397) are two ids far apart in value. They are not linked by anything in this
         * class.
         */
        public static int multi_recording_dual_pip_rect = 2131362875;
        public static int multi_recording_dual_view_layout = 2131362876;
        public static int my_filter_layout = 2131362878;
        public static int my_filter_plus_lottie = 2131362879;
        public static int my_filter_view_original = 2131362880;
        public static int name = 2131362881;
        public static int natural_blur_view = 2131362882;
        public static int natural_button = 2131362883;
        public static int navigation_bar_guideline = 2131362884;
        public static int nearby_devices = 2131362893;
        public static int nearby_devices_description = 2131362894;
        public static int nestedScrollView = 2131362895;
        public static int new_badge = 2131362899;
        public static int next_button = 2131362900;
        /**
         * Begins the night_ ids (2131362901 to 2131362918): buttons, icons, shutter, time
         * indicators and the screen flash.
         */
        public static int night_auto_button = 2131362901;
        public static int night_auto_icon = 2131362902;
        public static int night_button = 2131362903;
        public static int night_button_bg = 2131362904;
        public static int night_hyper_lapse_auto_button = 2131362905;
        public static int night_max_button = 2131362906;
        public static int night_max_icon = 2131362907;
        public static int night_max_icon_button = 2131362908;
        public static int night_mode_button = 2131362909;
        public static int night_off_button = 2131362910;
        public static int night_off_icon = 2131362911;
        public static int night_scene_button = 2131362912;
        public static int night_screen_flash = 2131362913;
        public static int night_select_time_indicator = 2131362914;
        public static int night_shutter = 2131362915;
        public static int night_shutter_progress_animation = 2131362916;
        public static int night_time_indicator = 2131362917;
        public static int night_time_layout = 2131362918;
        public static int no_mode_in_list = 2131362923;
        /**
         * normalLensLayout, teleLensLayout and wideLensLayout are camelCase. tele_wide_lens_view,
         * ultra_wide_lens_view and wide_lens_view use underscores. All six are distinct
         * identifiers.
         */
        public static int normalLensLayout = 2131362926;
        public static int normal_center_button = 2131362927;
        public static int normal_center_image = 2131362928;
        public static int normal_fun_center_button = 2131362929;
        public static int normal_image = 2131362930;
        public static int notification = 2131362932;
        public static int notification_description = 2131362934;
        public static int off_button = 2131362941;
        public static int off_to_on_lottie = 2131362942;
        public static int ok_button = 2131362943;
        /**
         * okay (2131362944) and ok_button (2131362943) are two ids with adjacent values.
         */
        public static int okay = 2131362944;
        public static int open_my_filter = 2131362949;
        public static int option_icon = 2131362964;
        public static int option_list = 2131362965;
        public static int option_name = 2131362966;
        public static int option_text = 2131362967;
        public static int optional_permissions = 2131362968;
        public static int optional_permissions_description = 2131362969;
        public static int original_button = 2131362970;
        public static int oval_animation_view = 2131362973;
        public static int overlay_quick_view_background = 2131362974;
        public static int overlay_quick_view_group = 2131362975;
        public static int overlay_quick_view_sub_group = 2131362976;
        public static int overlay_quick_view_sub_group_container = 2131362977;
        public static int page_indicator = 2131362980;
        public static int page_indicator_layout = 2131362981;
        public static int page_next = 2131362982;
        public static int page_prev = 2131362983;
        public static int palm_rect_main = 2131362984;
        public static int palm_rect_view = 2131362985;
        public static int palm_rect_view_stub = 2131362986;
        public static int panorama_center_button = 2131362987;
        public static int panorama_guide = 2131362988;
        public static int partial_blur_bg = 2131362994;
        public static int pause_button = 2131362998;
        public static int pause_button_icon = 2131362999;
        public static int permission_message = 2131363002;
        public static int pet_face_group_view = 2131363003;
        public static int photo_item_guide_line = 2131363005;
        public static int photo_night_button = 2131363006;
        public static int photo_night_max_icon_button = 2131363007;
        public static int photo_night_max_icon_layout = 2131363008;
        public static int photo_night_max_icon_stub = 2131363009;
        public static int playAttachVideo = 2131363011;
        public static int plus_background = 2131363012;
        public static int plus_button = 2131363013;
        public static int plus_button_touch_area = 2131363014;
        public static int point_image = 2131363015;
        public static int popup_group = 2131363017;
        public static int popup_group_bg = 2131363018;
        public static int popup_layer_bottom_guideline = 2131363019;
        public static int popup_layer_end_guideline = 2131363020;
        public static int popup_layer_main = 2131363021;
        /**
         * The same name also appears in the integer group with a different value.
         * id.popup_layer_mode_suggestion_guideline is 2131363022, and the integer version is a
         * separate resource.
         */
        public static int popup_layer_mode_suggestion_guideline = 2131363022;
        public static int popup_layer_start_guideline = 2131363023;
        public static int popup_layer_stub = 2131363024;
        public static int popup_layer_top_guideline = 2131363025;
        public static int popup_layout = 2131363026;
        public static int popup_lens_created_by = 2131363027;
        public static int popup_lens_name = 2131363028;
        public static int popup_pro_tips = 2131363029;
        /**
         * id.popup_qr_code_list_view_item (2131363030) and layout.popup_qr_code_list_view_item
         * share a name but are different kinds of identifier.
         */
        public static int popup_qr_code_list_view_item = 2131363030;
        public static int preset_button = 2131363036;
        public static int preset_lens_layout = 2131363037;
        public static int preset_lens_text = 2131363038;
        public static int preset_menu_container = 2131363039;
        public static int preset_name = 2131363040;
        public static int preset_no_item = 2131363041;
        public static int preset_recycler_view = 2131363042;
        public static int preset_recycler_view_bottom_divider = 2131363043;
        public static int preset_recycler_view_top_divider = 2131363044;
        public static int preset_settings_button = 2131363045;
        public static int preset_thumbnail = 2131363046;
        public static int preset_title = 2131363047;
        public static int preview_animation_layer = 2131363051;
        public static int preview_bottom_guideline = 2131363052;
        public static int preview_bottom_guideline_vertical = 2131363053;
        public static int preview_crop_image_view = 2131363054;
        public static int preview_image = 2131363055;
        public static int preview_lut_menu = 2131363056;
        public static int preview_lut_slider = 2131363057;
        public static int preview_lut_tips = 2131363058;
        public static int preview_lut_tips_description = 2131363059;
        public static int preview_lut_tips_image = 2131363060;
        public static int preview_lut_tips_title = 2131363061;
        public static int preview_overlay_layer_main = 2131363062;
        public static int preview_overlay_layer_stub = 2131363063;
        public static int preview_snapshot = 2131363064;
        public static int preview_top_guideline = 2131363065;
        public static int preview_top_guideline_vertical = 2131363066;
        public static int previous_button = 2131363067;
        public static int pro_audio_control_panel = 2131363068;
        public static int pro_collapsed_item = 2131363069;
        public static int pro_control_panel_guideline = 2131363070;
        public static int pro_expanded_panel_area = 2131363071;
        public static int pro_focus_control_panel_stub = 2131363072;
        public static int pro_item = 2131363073;
        public static int pro_item_button = 2131363074;
        public static int pro_item_text = 2131363075;
        public static int pro_item_text_wrapper = 2131363076;
        public static int pro_lite_slider_container_stub = 2131363077;
        public static int pro_lite_video_slider_container_stub = 2131363078;
        public static int pro_main_item = 2131363079;
        public static int pro_main_item_button = 2131363080;
        public static int pro_main_item_text = 2131363081;
        public static int pro_main_item_text_background = 2131363082;
        public static int pro_main_item_text_wrapper = 2131363083;
        public static int pro_main_item_title = 2131363084;
        public static int pro_slider_container_stub = 2131363085;
        public static int pro_white_balance_tint_item = 2131363086;
        public static int progress = 2131363088;
        public static int progress_background = 2131363089;
        public static int progress_bar = 2131363090;
        /**
         * The progress_circle_ ids include background, container, main and stub.
         * id.progress_circle is unrelated to layout.progress_circle and to the dimen
         * progress_circle_size.
         */
        public static int progress_circle = 2131363091;
        public static int progress_circle_background = 2131363092;
        public static int progress_circle_container = 2131363093;
        public static int progress_circle_main = 2131363094;
        public static int progress_circle_stub = 2131363095;
        public static int progress_dot = 2131363097;
        public static int progress_overlay = 2131363100;
        public static int progress_text = 2131363102;
        public static int progress_wheel = 2131363103;
        public static int progress_wheel_guide_line = 2131363104;
        public static int qr_code_popup = 2131363109;
        public static int qr_detected_image = 2131363110;
        public static int qr_icon = 2131363111;
        public static int qr_image_group = 2131363112;
        public static int qr_layout = 2131363113;
        public static int qr_scanning_rectangle = 2131363114;
        public static int qrcode_item_icon = 2131363115;
        public static int qrcode_item_text = 2131363116;
        public static int qrcode_rectangle = 2131363117;
        /**
         * Begins the quick_setting_ ids. There is a gap from 2131363127 to 2131363129, between
         * entry_button_image and guideline_land.
         */
        public static int quick_setting = 2131363118;
        public static int quick_setting_badge = 2131363119;
        public static int quick_setting_button_image = 2131363120;
        public static int quick_setting_button_main = 2131363121;
        public static int quick_setting_close_button = 2131363122;
        public static int quick_setting_close_button_image = 2131363123;
        public static int quick_setting_end_guideline = 2131363124;
        public static int quick_setting_entry_button = 2131363125;
        public static int quick_setting_entry_button_badge = 2131363126;
        public static int quick_setting_entry_button_image = 2131363127;
        public static int quick_setting_guideline_land = 2131363129;
        public static int quick_setting_guideline_vertical = 2131363130;
        public static int quick_setting_indicator_background = 2131363131;
        public static int quick_setting_indicator_guideline = 2131363132;

        /**
         * This resumes the quick_setting_indicator_ ids after the blank line at 2131363133, one
         * more than quick_setting_indicator_guideline.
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
         * radio (2131363157) and radio_layout (2131363160) are separate ids with a gap between
         * them.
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
        /**
         * Begins the scan_ ids, from 2131363232 to 2131363250. They cover the scan button, the
         * filter menu and the remove menu.
         */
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
         * selectView is the camelCase form; the select_ ids around it use underscores. Each
         * spelling is a distinct identifier.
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
        /**
         * Gap: selfie_lens_view is 2131363296 and this id is 2131363328.
         */
        public static int sesl_floating_toolbar_layout = 2131363328;
        public static int setting_image_layer = 2131363357;
        public static int setting_title = 2131363358;
        public static int shape_horizontal_scroll_view = 2131363359;
        public static int shape_layout = 2131363360;
        public static int share = 2131363361;
        /**
         * The shooting_mode_ ids mostly end in _main, such as photo_main and video_main.
         * shooting_mode_fun, shooting_mode_night, shooting_mode_pro_lite and
         * shooting_mode_single_take have no _main suffix, so adding _main to them does not produce
         * a declared name.
         */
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
        /**
         * Gap from 2131363425 to 2131363457. The slider_ ids follow.
         */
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
        /**
         * The style_center_ and style_left_ ids each have the same seven members: checkbox,
         * container, content, image, info, model_name and time. Each center member is seven below
         * its left counterpart; for example, style_center_image is 2131363535 and style_left_image
         * is 2131363542.
         */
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
        /**
         * sub_menu_1 and sub_menu_2 are two ids (2131363551 and 2131363552). The digit is part of
         * the name.
         */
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
        /**
         * The thumbnail_corner_ ids cover all four corners. thumbnail_edge has a plain form and
         * two diagonal forms (left_top and right_bottom).
         */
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
        /**
         * The three *_lens_view ids (ultra_wide, wide, tele_wide) and the lens layout ids are
         * separate identifiers.
         */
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
        /**
         * zoom (2131363844) and zoomItem (2131363845) are adjacent ids; the zoom_ ids that follow
         * use underscores.
         */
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
        /**
         * zoom_slider_rounded_background_dark and _light are view ids in this group. Their values
         * (2131363863 and 2131363864) are unrelated to any drawable field.
         */
        public static int zoom_slider_rounded_background_dark = 2131363863;
        public static int zoom_slider_rounded_background_light = 2131363864;
        public static int zoom_text = 2131363865;
        public static int zoom_text_layout = 2131363866;
        public static int zoom_text_view = 2131363867;
        public static int zoom_tick_slider_stub = 2131363868;

        /**
         * The private constructor stops code outside id from creating an instance. All members are
         * static.
         */
        private id() {
        }
    }

    /**
     * Groups the integer resource identifiers, in decimal up to animation_duration_default_show
     * and in hexadecimal after that. Names such as duration, delay, percent, alpha, step, count,
     * index and max describe the resolved number only. Each field itself holds an identifier, so
     * the number must be resolved through the resource lookup before it is used.
     */
    public static final class integer {
        public static int animation_duration_ae_af_circle_alpha = 2131427328;
        public static int animation_duration_ae_af_circle_scale = 2131427329;
        public static int animation_duration_ae_af_lock_scale_down = 2131427330;
        public static int animation_duration_ae_af_lock_scale_up = 2131427331;
        /**
         * This field sits under the animation_duration_ prefix but is named as a delay. Like the
         * other fields, it holds only the identifier 2131427332, not a number of milliseconds.
         */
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
         * This field and animation_duration_create_my_filter_rect_edge_blink_offset sit under the
         * duration prefix but end in _offset. Each holds only an identifier.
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
        public static int animation_duration_create_my_filter_rect_edge_blink_offset = 2131427363;
        public static int animation_duration_create_my_filter_thumbnail_group_show_duration = 2131427364;
        public static int animation_duration_default_bounce_first_scale = 2131427365;
        public static int animation_duration_default_bounce_second_scale = 2131427366;
        /**
         * animation_duration_default_show, at 2131427367, is the last decimal integer entry. From
         * the next line the values are written in hexadecimal.
         */
        public static int animation_duration_default_show = 2131427367;

        /**
         * From here integer values are hexadecimal. The notation has no effect at runtime, but
         * comparing these with the decimal lines above requires converting one form to the other.
         */
        public static int animation_duration_detail_enhancer_scale_down = 0x7f0b0028;
        public static int animation_duration_detail_enhancer_scale_up = 0x7f0b0029;
        public static int animation_duration_detect_button_coloring = 0x7f0b002a;
        public static int animation_duration_detect_guide_recording = 0x7f0b002b;
        public static int animation_duration_detect_guide_show = 0x7f0b002c;
        public static int animation_duration_detect_image_detect_type_on = 0x7f0b002d;
        public static int animation_duration_dialer_translation = 0x7f0b002e;
        public static int animation_duration_divide_ae_af = 0x7f0b002f;
        public static int animation_duration_document_scan_activity_enter = 0x7f0b0030;
        public static int animation_duration_document_scan_rect_connect = 0x7f0b0031;
        public static int animation_duration_document_scan_rect_connect_delay = 0x7f0b0032;
        public static int animation_duration_document_scan_rect_fill = 0x7f0b0033;
        public static int animation_duration_document_scan_rect_shrink = 0x7f0b0034;
        public static int animation_duration_document_scan_rotate = 0x7f0b0035;
        public static int animation_duration_download_apps_hide = 0x7f0b0036;
        public static int animation_duration_expandable_slider_list_alpha = 0x7f0b0037;
        public static int animation_duration_face_rect_hide = 0x7f0b0038;
        public static int animation_duration_face_rect_show = 0x7f0b0039;
        public static int animation_duration_filter_adding_filters_button_show_animation = 0x7f0b003a;
        public static int animation_duration_filter_adding_filters_rotation = 0x7f0b003b;
        public static int animation_duration_filter_adding_filters_show_hide_animation = 0x7f0b003c;
        public static int animation_duration_filter_bottom_list = 0x7f0b003d;
        public static int animation_duration_filter_bottom_slider = 0x7f0b003e;
        public static int animation_duration_filter_detail_layout_change = 0x7f0b003f;
        public static int animation_duration_filter_detail_layout_translate = 0x7f0b0040;
        public static int animation_duration_filter_detail_reset_opacity_duration = 0x7f0b0041;
        public static int animation_duration_filter_detail_reset_rotation_duration = 0x7f0b0042;
        public static int animation_duration_filter_detail_reset_scale_duration = 0x7f0b0043;
        public static int animation_duration_filter_download_icon_attention_translation = 0x7f0b0044;
        public static int animation_duration_filter_image_picker_alpha = 0x7f0b0045;
        public static int animation_duration_filter_list_show_alpha = 0x7f0b0046;
        public static int animation_duration_filter_list_thumbnail_delete = 0x7f0b0047;
        public static int animation_duration_filter_list_thumbnail_scale = 0x7f0b0048;
        public static int animation_duration_filter_list_title_text_hide_alpha_animation = 0x7f0b0049;
        public static int animation_duration_filter_list_title_text_show_alpha_animation = 0x7f0b004a;
        public static int animation_duration_filter_list_title_text_show_animation = 0x7f0b004b;
        public static int animation_duration_filter_slider_value_translation = 0x7f0b004c;
        public static int animation_duration_filter_swipe_change = 0x7f0b004d;
        public static int animation_duration_floating_button_hide_alpha = 0x7f0b004e;
        public static int animation_duration_floating_slider_reset = 0x7f0b004f;
        public static int animation_duration_focus_enhancer_show = 0x7f0b0050;
        public static int animation_duration_food_effect_guide_alpha_on = 0x7f0b0051;
        public static int animation_duration_food_effect_guide_bounce = 0x7f0b0052;
        public static int animation_duration_food_effect_guide_scale = 0x7f0b0053;
        public static int animation_duration_food_effect_guide_translate = 0x7f0b0054;
        public static int animation_duration_food_slide_dot_attention_translation = 0x7f0b0055;
        public static int animation_duration_food_slide_dot_initial_translation = 0x7f0b0056;
        public static int animation_duration_hide_qr_black_background = 0x7f0b0057;
        public static int animation_duration_inclinometer_angle = 0x7f0b0058;
        public static int animation_duration_inclinometer_show_hide = 0x7f0b0059;
        public static int animation_duration_inclinometer_tilt_show_hide = 0x7f0b005a;
        public static int animation_duration_indicator_action_translation = 0x7f0b005b;
        public static int animation_duration_indicator_attention_translation = 0x7f0b005c;
        public static int animation_duration_level_meter_guide_show = 0x7f0b005d;
        public static int animation_duration_level_meter_translate_duration = 0x7f0b005e;
        public static int animation_duration_more_back_button_scale_down = 0x7f0b005f;
        public static int animation_duration_more_back_button_scale_up = 0x7f0b0060;
        public static int animation_duration_more_background_alpha = 0x7f0b0061;
        public static int animation_duration_more_edit_animation_delay = 0x7f0b0062;
        public static int animation_duration_more_edit_box_show = 0x7f0b0063;
        public static int animation_duration_more_edit_drag_box_show = 0x7f0b0064;
        public static int animation_duration_more_edit_drag_box_translate = 0x7f0b0065;
        public static int animation_duration_more_info_alpha = 0x7f0b0066;
        public static int animation_duration_more_menu_edit_mode_enter_exit = 0x7f0b0067;
        public static int animation_duration_more_menu_hide = 0x7f0b0068;
        public static int animation_duration_more_menu_long = 0x7f0b0069;
        public static int animation_duration_more_menu_short = 0x7f0b006a;
        public static int animation_duration_more_menu_show = 0x7f0b006b;
        public static int animation_duration_multi_camera_preview_moving = 0x7f0b006c;
        public static int animation_duration_multi_camera_preview_scale_down = 0x7f0b006d;
        public static int animation_duration_multi_camera_preview_scale_up = 0x7f0b006e;
        public static int animation_duration_multi_preview_layout_show_alpha_fade_in = 0x7f0b006f;
        public static int animation_duration_multi_preview_layout_show_alpha_start_delay = 0x7f0b0070;
        public static int animation_duration_multi_preview_list_alpha_fade_in = 0x7f0b0071;
        public static int animation_duration_multi_preview_list_alpha_fade_out = 0x7f0b0072;
        public static int animation_duration_multi_preview_list_scale = 0x7f0b0073;
        public static int animation_duration_multi_preview_list_slide_up_down = 0x7f0b0074;
        public static int animation_duration_multi_preview_list_slide_up_down_by_velocity = 0x7f0b0075;
        public static int animation_duration_multi_preview_pip_alpha = 0x7f0b0076;
        public static int animation_duration_multi_preview_pip_off = 0x7f0b0077;
        public static int animation_duration_multi_preview_pip_on_icon_show = 0x7f0b0078;
        public static int animation_duration_multi_preview_pip_rect_scale_down = 0x7f0b0079;
        public static int animation_duration_multi_preview_pip_rect_scale_up = 0x7f0b007a;
        public static int animation_duration_multi_preview_pip_scale = 0x7f0b007b;
        public static int animation_duration_multi_scan_dummy = 0x7f0b007c;
        public static int animation_duration_multi_scan_image_save_progress = 0x7f0b007d;
        public static int animation_duration_natural_blur_tracking_selected_rect_hide_alpha = 0x7f0b007e;
        public static int animation_duration_natural_blur_tracking_selected_rect_show_alpha = 0x7f0b007f;
        public static int animation_duration_night_preview_animation = 0x7f0b0080;
        public static int animation_duration_night_shutter_moon_fill_and_stop = 0x7f0b0081;
        public static int animation_duration_night_time_indicator_button_translate = 0x7f0b0082;
        public static int animation_duration_night_time_indicator_hide_alpha = 0x7f0b0083;
        public static int animation_duration_night_time_indicator_show_alpha = 0x7f0b0084;
        public static int animation_duration_night_time_indicator_show_scale = 0x7f0b0085;
        /**
         * animation_duration_normal is 0x7f0b0086, an identifier. Passing the field straight to an
         * animation as a duration would use that identifier as the time; resolve it first.
         */
        public static int animation_duration_normal = 0x7f0b0086;
        public static int animation_duration_panorama_warning_high = 0x7f0b0087;
        public static int animation_duration_panorama_warning_low = 0x7f0b0088;
        public static int animation_duration_photo_night_item_animation = 0x7f0b0089;
        public static int animation_duration_portrait_face_detect = 0x7f0b008a;
        public static int animation_duration_portrait_face_detect_hide = 0x7f0b008b;
        public static int animation_duration_portrait_face_guide_alpha = 0x7f0b008c;
        public static int animation_duration_portrait_face_guide_scale = 0x7f0b008d;
        public static int animation_duration_portrait_face_guide_scale_up_down = 0x7f0b008e;
        public static int animation_duration_portrait_pet_detect = 0x7f0b008f;
        public static int animation_duration_portrait_scale_start_delay = 0x7f0b0090;
        public static int animation_duration_preview_change_hide = 0x7f0b0091;
        /**
         * The mixed-case OS in this name is part of the field name and must be written exactly.
         * The plain preview_change_hide field on the line above is 0x7f0b0091.
         */
        public static int animation_duration_preview_change_hide_for_OS_upgrade = 0x7f0b0092;
        public static int animation_duration_preview_change_show = 0x7f0b0093;
        public static int animation_duration_pro_color_tune_reset_button_duration = 0x7f0b0094;
        public static int animation_duration_pro_control_panel_bg_hide = 0x7f0b0095;
        public static int animation_duration_pro_control_panel_bg_show = 0x7f0b0096;
        public static int animation_duration_pro_histogram_animation_duration = 0x7f0b0097;
        public static int animation_duration_pro_slider_show = 0x7f0b0098;
        public static int animation_duration_pro_tips_button_hide = 0x7f0b0099;
        public static int animation_duration_pro_tips_button_hide_delay = 0x7f0b009a;
        public static int animation_duration_pro_tips_button_scale_down = 0x7f0b009b;
        public static int animation_duration_pro_tips_button_scale_up = 0x7f0b009c;
        public static int animation_duration_pro_tips_hide = 0x7f0b009d;
        public static int animation_duration_pro_zoom_text_hide = 0x7f0b009e;
        public static int animation_duration_qr_image_hide = 0x7f0b009f;
        public static int animation_duration_qr_image_show = 0x7f0b00a0;
        public static int animation_duration_qr_popup_expand = 0x7f0b00a1;
        public static int animation_duration_qr_popup_show_alpha = 0x7f0b00a2;
        public static int animation_duration_qr_popup_show_scale = 0x7f0b00a3;
        public static int animation_duration_qr_popup_show_transition = 0x7f0b00a4;
        public static int animation_duration_qr_rect_show_alpha = 0x7f0b00a5;
        /**
         * scale1 and scale2 are two separate identifiers (0x7f0b00a6 and 0x7f0b00a7). The digit
         * does not index anything.
         */
        public static int animation_duration_qr_rect_show_scale1 = 0x7f0b00a6;
        public static int animation_duration_qr_rect_show_scale2 = 0x7f0b00a7;
        public static int animation_duration_qr_rect_transition = 0x7f0b00a8;
        public static int animation_duration_qr_roi_hide = 0x7f0b00a9;
        public static int animation_duration_qr_roi_move = 0x7f0b00aa;
        public static int animation_duration_qr_roi_scale = 0x7f0b00ab;
        public static int animation_duration_qr_scan = 0x7f0b00ac;
        public static int animation_duration_quick_setting_attention_translation = 0x7f0b00ad;
        public static int animation_duration_quick_take_lock_button_show_hide = 0x7f0b00ae;
        public static int animation_duration_quick_view_scale_down = 0x7f0b00af;
        public static int animation_duration_quickview_alpha_animation = 0x7f0b00b0;
        public static int animation_duration_quickview_background_animation_start = 0x7f0b00b1;
        public static int animation_duration_quickview_button_animation_scale_down = 0x7f0b00b2;
        public static int animation_duration_quickview_scale_animation_disappear = 0x7f0b00b3;
        public static int animation_duration_recording_time_indicator_background_color_change = 0x7f0b00b4;
        public static int animation_duration_recording_time_indicator_hide_alpha = 0x7f0b00b5;
        public static int animation_duration_recording_time_indicator_show_alpha = 0x7f0b00b6;
        public static int animation_duration_scan_dummy = 0x7f0b00b7;
        public static int animation_duration_scene_detect_background_scale_down = 0x7f0b00b8;
        public static int animation_duration_scene_detect_background_scale_up = 0x7f0b00b9;
        /**
         * animation_duration_short (0x7f0b00ba), animation_duration_zoom_long (0x7f0b00ee) and
         * animation_duration_zoom_short (0x7f0b00f3) are unrelated identifiers. Their numeric
         * order says nothing about which resolved duration is longer.
         */
        public static int animation_duration_short = 0x7f0b00ba;
        public static int animation_duration_shutter_alpha = 0x7f0b00bb;
        public static int animation_duration_shutter_progress = 0x7f0b00bc;
        public static int animation_duration_shutter_progress_usb_storage = 0x7f0b00bd;
        public static int animation_duration_side_button_scale_down = 0x7f0b00be;
        public static int animation_duration_side_button_scale_up = 0x7f0b00bf;
        public static int animation_duration_single_take_customized_option_item_restore = 0x7f0b00c0;
        public static int animation_duration_single_take_customized_option_item_scale_down = 0x7f0b00c1;
        public static int animation_duration_single_take_customized_option_item_scale_up = 0x7f0b00c2;
        public static int animation_duration_single_take_customized_option_menu_hide = 0x7f0b00c3;
        public static int animation_duration_single_take_customized_option_menu_show = 0x7f0b00c4;
        public static int animation_duration_single_take_extend_recording_duration_button_hide = 0x7f0b00c5;
        public static int animation_duration_single_take_extend_recording_duration_button_show = 0x7f0b00c6;
        public static int animation_duration_single_take_shutter_rewind = 0x7f0b00c7;
        public static int animation_duration_slider_hide = 0x7f0b00c8;
        public static int animation_duration_smart_tips_adding_filters_button_guide_show = 0x7f0b00c9;
        public static int animation_duration_smart_tips_bounce_first_scale = 0x7f0b00ca;
        public static int animation_duration_smart_tips_bounce_second_scale = 0x7f0b00cb;
        public static int animation_duration_stability_indicator_complete_show = 0x7f0b00cc;
        public static int animation_duration_stability_indicator_hide_alpha = 0x7f0b00cd;
        public static int animation_duration_star_hide_animation = 0x7f0b00ce;
        public static int animation_duration_star_hide_animation_delay = 0x7f0b00cf;
        public static int animation_duration_star_show_animation = 0x7f0b00d0;
        public static int animation_duration_switch_camera = 0x7f0b00d1;
        public static int animation_duration_switch_facing = 0x7f0b00d2;
        public static int animation_duration_text_scan_button_image_lottie_delay = 0x7f0b00d3;
        public static int animation_duration_text_scan_button_image_scale_down = 0x7f0b00d4;
        public static int animation_duration_text_scan_button_image_scale_up = 0x7f0b00d5;
        public static int animation_duration_text_scan_button_scale = 0x7f0b00d6;
        public static int animation_duration_thumbnail = 0x7f0b00d7;
        public static int animation_duration_thumbnail_animation_required = 0x7f0b00d8;
        public static int animation_duration_thumbnail_button_show_hide = 0x7f0b00d9;
        public static int animation_duration_timer_interval_progress_dot_blink = 0x7f0b00da;
        public static int animation_duration_timer_interval_progress_dot_fast_blink = 0x7f0b00db;
        public static int animation_duration_timer_interval_progress_hide = 0x7f0b00dc;
        public static int animation_duration_timer_interval_progress_show = 0x7f0b00dd;
        public static int animation_duration_video_resolution_chooser_menu_hide = 0x7f0b00de;
        public static int animation_duration_video_resolution_chooser_menu_show = 0x7f0b00df;
        public static int animation_duration_zoom_button_list_background_scale = 0x7f0b00e0;
        public static int animation_duration_zoom_button_move = 0x7f0b00e1;
        public static int animation_duration_zoom_lens_button_background_alpha = 0x7f0b00e2;
        public static int animation_duration_zoom_lens_button_background_hide_alpha = 0x7f0b00e3;
        public static int animation_duration_zoom_lens_button_background_hide_scale = 0x7f0b00e4;
        public static int animation_duration_zoom_lens_button_background_scale = 0x7f0b00e5;
        public static int animation_duration_zoom_lens_button_background_scale_down = 0x7f0b00e6;
        public static int animation_duration_zoom_lens_button_background_show_scale = 0x7f0b00e7;
        public static int animation_duration_zoom_lens_button_image_alpha = 0x7f0b00e8;
        public static int animation_duration_zoom_lens_button_image_scale_down = 0x7f0b00e9;
        public static int animation_duration_zoom_lens_button_image_scale_up = 0x7f0b00ea;
        public static int animation_duration_zoom_lens_button_text_alpha = 0x7f0b00eb;
        public static int animation_duration_zoom_lens_button_text_scale = 0x7f0b00ec;
        public static int animation_duration_zoom_lens_button_text_translate = 0x7f0b00ed;
        public static int animation_duration_zoom_long = 0x7f0b00ee;
        public static int animation_duration_zoom_map_view_show_hide = 0x7f0b00ef;
        public static int animation_duration_zoom_rocker_thumb_release = 0x7f0b00f0;
        public static int animation_duration_zoom_rocker_toggle_button_translation_y = 0x7f0b00f1;
        public static int animation_duration_zoom_rocker_toggle_button_translation_y_restore = 0x7f0b00f2;
        public static int animation_duration_zoom_short = 0x7f0b00f3;
        public static int animation_duration_zoom_short_rear_lens = 0x7f0b00f4;
        public static int animation_duration_zoom_show_hide = 0x7f0b00f5;
        public static int animation_duration_zoom_text_delay = 0x7f0b00f6;
        public static int animation_duration_zoom_text_scale = 0x7f0b00f7;
        /**
         * Fields named animation_ without _duration_ (hideblur_delay, offset_*,
         * qr_roi_scale_delay, qr_scan_delay) follow the duration block. They hold identifiers,
         * like the rest.
         */
        public static int animation_hideblur_delay = 0x7f0b00f8;
        public static int animation_multi_preview_list_open_start_delay = 0x7f0b00f9;
        public static int animation_multi_preview_list_open_start_delay_interval = 0x7f0b00fa;
        public static int animation_offset_adding_filters_button_rotation = 0x7f0b00fb;
        public static int animation_offset_adding_filters_button_show_animation_offset = 0x7f0b00fc;
        public static int animation_offset_bokeh_list_select_bg_show = 0x7f0b00fd;
        public static int animation_offset_food_effect_guide_scale_blink = 0x7f0b00fe;
        public static int animation_qr_roi_scale_delay = 0x7f0b00ff;
        public static int animation_qr_scan_delay = 0x7f0b0100;
        /**
         * Gap: animation_qr_scan_delay is 0x7f0b0100 and apply_all_text_stroke_width is
         * 0x7f0b0102.
         */
        public static int apply_all_text_stroke_width = 0x7f0b0102;
        public static int audio_slider_hide_step_interval = 0x7f0b0103;
        public static int audio_slider_text_step_interval = 0x7f0b0104;
        public static int awesome_intelligence_im_width_percent = 0x7f0b0105;
        public static int awesome_intelligence_im_width_percent_tablet = 0x7f0b0106;
        public static int back_bokeh_guide_show_delay = 0x7f0b0107;
        public static int bokeh_beauty_menu_title_stroke_width = 0x7f0b0108;
        /**
         * Fields named num_of_step, such as bokeh_effect_level_num_of_step, hold identifiers.
         * Looping up to the field itself would run up to 0x7f0b0109 times, not the configured step
         * count.
         */
        public static int bokeh_effect_level_num_of_step = 0x7f0b0109;
        public static int bokeh_lighting_level_num_of_step = 0x7f0b010a;
        public static int bottom_area_vertical_bias_resizable = 0x7f0b010b;
        public static int bottom_guideline_percent = 0x7f0b010c;
        /**
         * The camcorder resolution index fields are in letter order, so fhd_100 (0x7f0b0111) comes
         * before fhd_24 (0x7f0b0113). Neither the identifiers nor the line order rise with frame
         * rate. Each field holds an identifier; the index value comes from resolving it.
         */
        public static int camcorder_resolution_list_index_8k_24 = 0x7f0b010e;
        public static int camcorder_resolution_list_index_8k_25 = 0x7f0b010f;
        public static int camcorder_resolution_list_index_8k_30 = 0x7f0b0110;
        public static int camcorder_resolution_list_index_fhd_100 = 0x7f0b0111;
        public static int camcorder_resolution_list_index_fhd_120 = 0x7f0b0112;
        public static int camcorder_resolution_list_index_fhd_24 = 0x7f0b0113;
        public static int camcorder_resolution_list_index_fhd_240 = 0x7f0b0114;
        public static int camcorder_resolution_list_index_fhd_25 = 0x7f0b0115;
        public static int camcorder_resolution_list_index_fhd_30 = 0x7f0b0116;
        public static int camcorder_resolution_list_index_fhd_50 = 0x7f0b0117;
        public static int camcorder_resolution_list_index_fhd_60 = 0x7f0b0118;
        public static int camcorder_resolution_list_index_fhd_auto = 0x7f0b0119;
        public static int camcorder_resolution_list_index_hd_30 = 0x7f0b011a;
        public static int camcorder_resolution_list_index_qhd_30 = 0x7f0b011b;
        public static int camcorder_resolution_list_index_qhd_60 = 0x7f0b011c;
        public static int camcorder_resolution_list_index_uhd_100 = 0x7f0b011d;
        public static int camcorder_resolution_list_index_uhd_120 = 0x7f0b011e;
        public static int camcorder_resolution_list_index_uhd_24 = 0x7f0b011f;
        public static int camcorder_resolution_list_index_uhd_25 = 0x7f0b0120;
        public static int camcorder_resolution_list_index_uhd_30 = 0x7f0b0121;
        public static int camcorder_resolution_list_index_uhd_50 = 0x7f0b0122;
        public static int camcorder_resolution_list_index_uhd_60 = 0x7f0b0123;
        /**
         * Gap: uhd_60 is 0x7f0b0123 and color_tune_slide_num_of_step is 0x7f0b0125.
         */
        public static int color_tune_slide_num_of_step = 0x7f0b0125;
        public static int create_my_filter_animation_blur_amount = 0x7f0b0126;
        /**
         * default_disable_alpha (0x7f0b0127) and default_enable_alpha (0x7f0b0128) are
         * identifiers. The alpha each one yields must be resolved before use.
         */
        public static int default_disable_alpha = 0x7f0b0127;
        public static int default_enable_alpha = 0x7f0b0128;
        public static int default_stroke_width = 0x7f0b0129;
        public static int delta_tablet_shutter_button_center_guide_line = 0x7f0b012a;
        /**
         * Gap: delta_tablet_shutter_button_center_guide_line is 0x7f0b012a and
         * document_scan_animation_duration is 0x7f0b012d.
         */
        public static int document_scan_animation_duration = 0x7f0b012d;
        public static int dual_pip_rect_hide_delay = 0x7f0b012e;
        public static int dual_recording_lens_view_badge_animation_delay = 0x7f0b012f;
        public static int dual_recording_lens_view_badge_animation_duration = 0x7f0b0130;
        public static int dual_recording_lens_view_click_animation_duration = 0x7f0b0131;
        public static int dual_recording_lens_view_selfie_animation_delay = 0x7f0b0132;
        public static int dual_recording_lens_view_show_animation_duration = 0x7f0b0133;
        public static int dual_recording_lens_view_tele_animation_delay = 0x7f0b0134;
        public static int dual_recording_lens_view_title_animation_delay = 0x7f0b0135;
        public static int dual_recording_lens_view_title_animation_duration = 0x7f0b0136;
        public static int dual_recording_lens_view_ultra_wide_animation_delay = 0x7f0b0137;
        public static int dual_recording_lens_view_wide_animation_delay = 0x7f0b0138;
        public static int dual_recording_touch_down_animation_duration = 0x7f0b0139;
        public static int dual_recording_touch_up_animation_duration = 0x7f0b013a;
        public static int effect_title_stroke_width = 0x7f0b013b;
        /**
         * Gap from 0x7f0b013b to 0x7f0b013f. Each *_slider_hide_step_interval field has a
         * *_text_step_interval partner with the next identifier: exposure here, and also audio,
         * iso, mf, shutter_speed, tint, wb and pro_audio.
         */
        public static int exposure_slider_hide_step_interval = 0x7f0b013f;
        public static int exposure_slider_text_step_interval = 0x7f0b0140;
        /**
         * face_rect_view_human_type (0x7f0b0141) and face_rect_view_pet_type (0x7f0b0142) are
         * identifiers. A type value compared against the fields themselves meets these numbers,
         * not the resolved type codes.
         */
        public static int face_rect_view_human_type = 0x7f0b0141;
        public static int face_rect_view_pet_type = 0x7f0b0142;
        public static int filter_image_picker_span_count = 0x7f0b0143;
        public static int filter_intensity_level_num_of_step = 0x7f0b0144;
        public static int filter_slider_big_count = 0x7f0b0145;
        public static int filter_slider_small_count = 0x7f0b0146;
        public static int floating_button_hide_delay = 0x7f0b0147;
        public static int front_bokeh_guide_show_delay = 0x7f0b0148;
        public static int full_screen_blur_radius = 0x7f0b0149;
        public static int fun_mode_text_border_radius = 0x7f0b014a;
        public static int fun_mode_text_border_stroke = 0x7f0b014b;
        public static int indicator_exposure_value_stroke_width = 0x7f0b014e;
        public static int indicator_exposure_value_stroke_width_tablet = 0x7f0b014f;
        public static int iso_slider_hide_step_interval = 0x7f0b0150;
        public static int iso_slider_text_step_interval = 0x7f0b0151;
        /**
         * Gap from 0x7f0b0151 to 0x7f0b016f, and another from 0x7f0b016f to 0x7f0b0177 after this
         * line.
         */
        public static int manual_beauty_level_num_of_step = 0x7f0b016f;
        public static int message_panorama_warning_high_duration = 0x7f0b0177;
        public static int message_panorama_warning_low_duration = 0x7f0b0178;
        public static int message_timeout_move_slowly_duration = 0x7f0b0179;
        public static int mf_slider_hide_step_interval = 0x7f0b017a;
        public static int mf_slider_text_step_interval = 0x7f0b017b;
        public static int minimum_total_zoom_value_to_pinch_zoom = 0x7f0b017c;
        public static int more_intelligence_features_height_percent = 0x7f0b017d;
        public static int more_mode_grid_list_landscape_span_size = 0x7f0b017e;
        public static int more_mode_grid_list_portrait_span_size = 0x7f0b017f;
        /**
         * Gap: more_mode_grid_list_portrait_span_size is 0x7f0b017f and this field is 0x7f0b0195.
         * The four multi_af_frame_sensor_ fields are consecutive.
         */
        public static int multi_af_frame_sensor_height = 0x7f0b0195;
        public static int multi_af_frame_sensor_left_offset = 0x7f0b0196;
        public static int multi_af_frame_sensor_top_offset = 0x7f0b0197;
        public static int multi_af_frame_sensor_width = 0x7f0b0198;
        public static int multi_scan_image_save_list_item_page_number_text_radius = 0x7f0b0199;
        public static int multi_scan_menu_button_color_change_duration = 0x7f0b019a;
        /**
         * my_filter_name_max_length holds the identifier 0x7f0b019b. A length check against the
         * field itself would allow names up to that identifier's size; resolve it first.
         */
        public static int my_filter_name_max_length = 0x7f0b019b;
        public static int night_mode_suggestion_tips_horizontal_bias = 0x7f0b019c;
        public static int night_mode_suggestion_tips_horizontal_bias_landscape = 0x7f0b019d;
        public static int night_screen_flash_animation_duration = 0x7f0b019e;
        public static int notify_zoom_info_delay_preview_change = 0x7f0b019f;
        public static int notify_zoom_info_delay_quick_take_recording_lock = 0x7f0b01a0;
        /**
         * There are four num_of_columns_ and four num_of_rows_ fields, one for each ratio name
         * (full, normal, square, wide), plus num_of_visible_columns and num_of_visible_rows, ten
         * identifiers in all.
         */
        public static int num_of_columns_full_ratio = 0x7f0b01a1;
        public static int num_of_columns_normal_ratio = 0x7f0b01a2;
        public static int num_of_columns_square_ratio = 0x7f0b01a3;
        public static int num_of_columns_wide_ratio = 0x7f0b01a4;
        public static int num_of_rows_full_ratio = 0x7f0b01a5;
        public static int num_of_rows_normal_ratio = 0x7f0b01a6;
        public static int num_of_rows_square_ratio = 0x7f0b01a7;
        public static int num_of_rows_wide_ratio = 0x7f0b01a8;
        public static int num_of_visible_columns = 0x7f0b01a9;
        public static int num_of_visible_rows = 0x7f0b01aa;
        public static int panorama_center_button_animation_duration = 0x7f0b01ab;
        public static int panorama_center_button_reset_animation_duration = 0x7f0b01ac;
        public static int panorama_stop_button_hide_animation_duration = 0x7f0b01ad;

        /**
         * Lines from here omit the spaces around =. That is layout only and changes no value.
         */
        public static int panorama_stop_button_show_animation_duration=0x7f0b01ae;
        public static int partial_blur_radius=0x7f0b01af;
        public static int popup_layer_mode_suggestion_guideline=0x7f0b01b0;
        public static int popup_layer_mode_suggestion_guideline_delta=0x7f0b01b1;
        /**
         * Gap from 0x7f0b01b1 to 0x7f0b01b4.
         */
        public static int preview_change_animation_blur_amount=0x7f0b01b4;
        /**
         * pro_audio_input_max_value, pro_control_panel_item_max_display_num and
         * pro_lite_tick_slider_max hold identifiers. A bound test against the field itself
         * compares with 0x7f0b01b5 or a neighbor, not the configured maximum.
         */
        public static int pro_audio_input_max_value=0x7f0b01b5;
        public static int pro_audio_slider_displayed_step_count=0x7f0b01b6;
        public static int pro_audio_slider_hide_step_interval=0x7f0b01b7;
        public static int pro_audio_slider_text_step_interval=0x7f0b01b8;
        public static int pro_colortune_tone_divide_factor=0x7f0b01b9;
        public static int pro_control_panel_item_max_display_num=0x7f0b01ba;
        public static int pro_focus_control_panel_item_max_display_num=0x7f0b01bb;
        public static int pro_lite_tick_slider_max=0x7f0b01bc;
        public static int pro_manual_focus_slider_num_of_steps=0x7f0b01bd;
        public static int pro_preset_scrollable_count=0x7f0b01be;
        public static int progress_circle_step=0x7f0b01bf;
        public static int proslidemenu_exposure_value_offset=0x7f0b01c0;
        public static int proslidemenu_exposure_value_old_concept_offset=0x7f0b01c1;
        public static int proslidemenu_iso_value_offset=0x7f0b01c2;
        public static int proslidemenu_kelvin_level_num_of_step=0x7f0b01c3;
        public static int proslidemenu_shutter_speed_value_offset=0x7f0b01c4;
        public static int proslidemenu_tint_value_offset=0x7f0b01c5;
        public static int qr_scanner_guide_text_max_line=0x7f0b01c6;
        public static int qrcode_popup_max_text_line=0x7f0b01c7;
        public static int qrcode_popup_multi_action_arrow_rotation=0x7f0b01c8;
        /**
         * arrow_rotation_rtl (0x7f0b01c9) and arrow_rtl_rotation (0x7f0b01ca) differ only in word
         * order and are separate resources. Both sit next to the plain arrow_rotation field
         * (0x7f0b01c8).
         */
        public static int qrcode_popup_multi_action_arrow_rotation_rtl=0x7f0b01c9;
        public static int qrcode_popup_multi_action_arrow_rtl_rotation=0x7f0b01ca;
        public static int quick_setting_change_sub_to_main_animation_start_delay_duration=0x7f0b01cb;
        public static int quick_setting_entry_button_hide_animation_duration=0x7f0b01cc;
        public static int quick_setting_entry_button_show_animation_duration=0x7f0b01cd;
        public static int quick_setting_entry_button_show_animation_start_delay_duration=0x7f0b01ce;
        /**
         * quick_setting_indicator_guideline_percent has plain, _resizable, _resizable_small_tablet
         * and _reverse forms (0x7f0b01cf to 0x7f0b01d2), each its own identifier.
         */
        public static int quick_setting_indicator_guideline_percent=0x7f0b01cf;
        public static int quick_setting_indicator_guideline_percent_resizable=0x7f0b01d0;
        public static int quick_setting_indicator_guideline_percent_resizable_small_tablet=0x7f0b01d1;
        public static int quick_setting_indicator_guideline_percent_reverse=0x7f0b01d2;
        /**
         * item_capacity (0x7f0b01d3) and quick_setting_list_visible_item_count (0x7f0b01d4) are
         * separate identifiers, so neither stands in for the other.
         */
        public static int quick_setting_indicator_item_capacity=0x7f0b01d3;
        public static int quick_setting_list_visible_item_count=0x7f0b01d4;
        /**
         * The _100 and _200 suffixes are part of the names. The fields hold 0x7f0b01d5 and
         * 0x7f0b01d6, not 100 and 200.
         */
        public static int quick_setting_main_list_hide_alpha_animation_duration_100=0x7f0b01d5;
        public static int quick_setting_main_list_hide_alpha_animation_duration_200=0x7f0b01d6;
        public static int quick_setting_main_list_show_alpha_animation_duration=0x7f0b01d7;
        public static int quick_setting_main_list_swipe_gesture_animation_duration=0x7f0b01d8;
        public static int quick_setting_main_list_translate_animation_duration=0x7f0b01d9;
        public static int quick_setting_sub_list_expand_animation_duration=0x7f0b01da;
        public static int quick_setting_sub_list_hide_alpha_animation_duration=0x7f0b01db;
        public static int quick_setting_sub_list_show_alpha_animation_duration=0x7f0b01dc;
        /**
         * The tips delay fields are in letter order: _100, _1000, _400, _500 (0x7f0b01dd to
         * 0x7f0b01e0). Their identifiers do not rise with the number in the name.
         */
        public static int quick_setting_tips_delay_duration_100=0x7f0b01dd;
        public static int quick_setting_tips_delay_duration_1000=0x7f0b01de;
        public static int quick_setting_tips_delay_duration_400=0x7f0b01df;
        public static int quick_setting_tips_delay_duration_500=0x7f0b01e0;
        public static int quick_setting_tips_entry_button_scale_down_animation_duration=0x7f0b01e1;
        public static int quick_setting_tips_entry_button_scale_up_animation_duration=0x7f0b01e2;
        public static int quick_setting_tips_hide_dim_animation_duration=0x7f0b01e3;
        public static int quick_setting_tips_show_dim_animation_duration=0x7f0b01e4;
        public static int recording_indicator_bottom_padding_resizable=0x7f0b01e5;
        public static int resolution_chooser_border_alpha=0x7f0b01e6;
        public static int resolution_chooser_text_alpha=0x7f0b01e7;
        public static int scan_button_translation_duration=0x7f0b01e8;
        public static int scan_filter_shadow_radius=0x7f0b01e9;
        public static int scan_filter_text_shadow_dx=0x7f0b01ea;
        public static int scan_filter_text_shadow_dy=0x7f0b01eb;
        public static int scan_filter_text_stroke_width=0x7f0b01ec;
        /**
         * Gap from 0x7f0b01ec to 0x7f0b0216, and another from 0x7f0b0216 to 0x7f0b0218 after this
         * line.
         */
        public static int shooting_mode_list_scroll_speed_adjustment_value=0x7f0b0216;
        public static int shutter_area_guideline_percent=0x7f0b0218;
        public static int shutter_button_center_guide_line=0x7f0b0219;
        public static int shutter_dim_animation_duration=0x7f0b021a;
        public static int shutter_shrink_area_guideline_percent=0x7f0b021b;
        public static int shutter_speed_slider_hide_step_interval=0x7f0b021c;
        public static int shutter_speed_slider_text_step_interval=0x7f0b021d;
        public static int skin_tone_level_num_of_step=0x7f0b021e;
        public static int slider_default_smoothness_factor=0x7f0b021f;
        /**
         * slider_max_fling_velocity holds an identifier. Clamping a fling speed against the field
         * itself would use 0x7f0b0220.
         */
        public static int slider_max_fling_velocity=0x7f0b0220;
        public static int slidermenu_level_num_of_step=0x7f0b0221;
        public static int smart_beauty_level_num_of_step=0x7f0b0222;
        public static int snap_helper_deccelate_time_ratio=0x7f0b0223;
        public static int snap_lens_guide_show_duration=0x7f0b0224;
        public static int snap_lens_name_show_duration=0x7f0b0225;
        /**
         * Gap: snap_lens_name_show_duration is 0x7f0b0225 and this field is 0x7f0b0227.
         */
        public static int super_resolution_low_performance_saving_progress_duration=0x7f0b0227;
        public static int super_slow_motion_progress_circle_offset=0x7f0b0228;
        public static int super_slow_motion_progress_circle_step=0x7f0b0229;
        public static int tablet_bottom_background_guideline_percent=0x7f0b022a;
        /**
         * The _dp suffix on the tablet_watermark_ fields is part of each name. Nothing in this
         * class converts units; each field holds only an identifier.
         */
        public static int tablet_watermark_bottom_margin_dp=0x7f0b022b;
        public static int tablet_watermark_model_text_height_dp=0x7f0b022c;
        public static int tablet_watermark_model_text_size_dp=0x7f0b022d;
        public static int tablet_watermark_side_margin_dp=0x7f0b022e;
        public static int tint_slider_hide_step_interval=0x7f0b022f;
        public static int tint_slider_text_step_interval=0x7f0b0230;
        public static int top_guideline_percent=0x7f0b0231;
        /**
         * The touch_ev step identifiers do not follow the default, max and min order of their
         * values. touch_ev_max_step is 0x7f0b0233 and touch_ev_min_step is 0x7f0b0234, so a
         * min/max check on the fields themselves gets the order reversed.
         */
        public static int touch_ev_default_step=0x7f0b0232;
        public static int touch_ev_max_step=0x7f0b0233;
        public static int touch_ev_min_step=0x7f0b0234;
        public static int watermark_alignment_animation_duration=0x7f0b0235;
        public static int watermark_stroke_width=0x7f0b0236;
        public static int wb_slider_hide_step_interval=0x7f0b0237;
        public static int wb_slider_text_step_interval=0x7f0b0238;
        public static int widget_land_content_width_in_lock_screen=0x7f0b0239;
        public static int widget_quick_view_alpha_animation_duration=0x7f0b023a;
        public static int widget_stroke_scale_animation_duration=0x7f0b023b;
        /**
         * widget_target_cell_height and widget_target_cell_width are two identifiers. The cell
         * size each one yields comes from the resource lookup.
         */
        public static int widget_target_cell_height=0x7f0b023c;
        public static int widget_target_cell_width=0x7f0b023d;
        public static int widget_view_error_translate_animation_duration=0x7f0b023e;
        /**
         * zebra_pattern_range holds the identifier 0x7f0b023f. It is unrelated to
         * id.zebra_pattern_button.
         */
        public static int zebra_pattern_range=0x7f0b023f;
        public static int zoom_slider_hide_delay=0x7f0b0240;
        public static int zoom_text_shadow_dx=0x7f0b0241;
        public static int zoom_text_shadow_dy=0x7f0b0242;
        public static int zoom_text_shadow_radius=0x7f0b0243;

        /**
         * The private constructor stops code outside integer from creating an instance. Every
         * member is static.
         */
        private integer() {}
    }

    /**
     * Groups the layout identifiers in hexadecimal from 0x7f0d0008, with large gaps. Several names
     * match id fields, such as divide_ae_af, progress_circle and shooting_mode_night. The layout
     * value is never the id value, so the group qualifier must match the lookup being made.
     */
    public static final class layout {
        public static int about_camera_layout=0x7f0d0008;
        public static int about_page_layout=0x7f0d0009;
        public static int about_page_opensource_activity=0x7f0d000a;
        public static int about_page_opensource_fragment=0x7f0d000b;
        public static int adding_filters_menu=0x7f0d000c;
        public static int ae_af=0x7f0d000d;
        public static int app_permissions_activity=0x7f0d000e;
        public static int app_permissions_layout=0x7f0d000f;
        public static int apv_layout=0x7f0d0010;
        public static int attach=0x7f0d0011;
        /**
         * Gap: attach is 0x7f0d0011 and this field is 0x7f0d00db.
         */
        public static int camera_pausing_view_icon_layout_stub=0x7f0d00db;
        public static int camera_setting_root=0x7f0d00dc;
        public static int camera_switch_layout=0x7f0d00dd;
        /**
         * The camera_widget_ layouts cover large, medium, two irregular medium types, small,
         * small_monotone and tiny_monotone, seven identifiers from 0x7f0d00de to 0x7f0d00e4.
         */
        public static int camera_widget_large=0x7f0d00de;
        public static int camera_widget_medium=0x7f0d00df;
        public static int camera_widget_medium_irregular_type_1=0x7f0d00e0;
        public static int camera_widget_medium_irregular_type_2=0x7f0d00e1;
        public static int camera_widget_small=0x7f0d00e2;
        public static int camera_widget_small_monotone=0x7f0d00e3;
        public static int camera_widget_tiny_monotone=0x7f0d00e4;
        /**
         * Gap: camera_widget_tiny_monotone is 0x7f0d00e4 and check_box_list_item is 0x7f0d00e7.
         * Another gap follows, up to 0x7f0d0144.
         */
        public static int check_box_list_item=0x7f0d00e7;
        public static int custom_filter_layout=0x7f0d0144;
        public static int customization_service_preference=0x7f0d0145;
        public static int dialog_background_setting=0x7f0d0152;
        public static int dialog_edittext=0x7f0d0153;
        public static int divide_ae_af=0x7f0d0154;
        public static int document_layout=0x7f0d0155;
        public static int dual_recording_v2_lens_view=0x7f0d0157;
        public static int dual_recording_v2_select_lens_layout=0x7f0d0158;
        public static int dynamic_background_view_layout=0x7f0d0159;
        public static int ev_slider=0x7f0d015a;
        public static int features_setting_layout=0x7f0d015e;
        public static int filter_detail_layout=0x7f0d015f;
        public static int filter_image_picker_item=0x7f0d0160;
        public static int filter_menu_sub_filter_list_end_item=0x7f0d0161;
        public static int filter_menu_sub_filter_list_item=0x7f0d0162;
        public static int filter_menu_sub_filter_list_start_item=0x7f0d0163;
        /**
         * Gap: filter_menu_sub_filter_list_start_item is 0x7f0d0163 and guide_line is 0x7f0d038c.
         */
        public static int guide_line=0x7f0d038c;
        public static int hdr_option_description=0x7f0d038d;
        public static int high_efficiency_video=0x7f0d038e;
        public static int information_security_dialog=0x7f0d0394;
        public static int key_screen_bottom_buttons_layout=0x7f0d0396;
        public static int key_screen_center_button=0x7f0d0397;
        public static int key_screen_dummy_focusable=0x7f0d0398;
        public static int key_screen_indicator=0x7f0d0399;
        public static int key_screen_left_button=0x7f0d039a;
        public static int key_screen_quick_setting=0x7f0d039b;
        public static int key_screen_quick_setting_button=0x7f0d039c;
        public static int key_screen_right_button=0x7f0d039d;
        public static int key_screen_shooting_mode_shortcut_list_item=0x7f0d039e;
        public static int key_screen_zoom=0x7f0d039f;
        public static int key_screen_zoom_shortcut_button=0x7f0d03a0;
        public static int key_screen_zoom_shortcut_list_item=0x7f0d03a1;
        /**
         * The layer_ layouts run from 0x7f0d03a6 to 0x7f0d03b3, including empty, resizable and
         * standard key screen forms, each its own identifier.
         */
        public static int layer_dim_screen=0x7f0d03a6;
        public static int layer_empty_key_screen=0x7f0d03a7;
        public static int layer_key_screen=0x7f0d03a8;
        public static int layer_main=0x7f0d03a9;
        public static int layer_menu=0x7f0d03aa;
        public static int layer_popup=0x7f0d03ab;
        public static int layer_preview_animation=0x7f0d03ac;
        public static int layer_preview_overlay=0x7f0d03ad;
        public static int layer_resizable_key_screen=0x7f0d03ae;
        public static int layer_scan_animation=0x7f0d03af;
        public static int layer_shooting_mode=0x7f0d03b0;
        public static int layer_shooting_mode_overlay=0x7f0d03b1;
        public static int layer_shooting_mode_overlay_floating_shutter_button=0x7f0d03b2;
        public static int layer_shooting_mode_overlay_timer=0x7f0d03b3;
        public static int location_guide_dialog=0x7f0d03b5;
        public static int location_tag_toast=0x7f0d03b6;
        public static int log_layout=0x7f0d03b7;
        public static int main=0x7f0d03bd;
        public static int main_switch=0x7f0d03be;
        /**
         * Begins the menu_ layouts, from 0x7f0d03cd to 0x7f0d03e8. Several share names with id
         * fields, which hold different values.
         */
        public static int menu_beauty=0x7f0d03cd;
        public static int menu_bokeh_beauty_menu=0x7f0d03ce;
        public static int menu_bokeh_lighting_menu=0x7f0d03cf;
        public static int menu_create_my_filter_edit_name=0x7f0d03d0;
        public static int menu_create_my_filter_menu=0x7f0d03d1;
        public static int menu_effects_beauty_manual_beauty_list_item=0x7f0d03d2;
        public static int menu_effects_filter_adding_filters=0x7f0d03d3;
        public static int menu_effects_filter_list=0x7f0d03d4;
        public static int menu_effects_menu_beauty=0x7f0d03d5;
        public static int menu_effects_menu_color_tone=0x7f0d03d6;
        public static int menu_effects_v2_filter_list=0x7f0d03d7;
        public static int menu_exposure_monitor=0x7f0d03d8;
        public static int menu_exposure_value_menu=0x7f0d03d9;
        public static int menu_food_color_tune_menu=0x7f0d03da;
        public static int menu_hyper_lapse_duration_list_item=0x7f0d03db;
        public static int menu_hyper_lapse_duration_menu=0x7f0d03dc;
        public static int menu_hyper_lapse_duration_menu_slider=0x7f0d03dd;
        public static int menu_manual_color_tune_menu=0x7f0d03de;
        public static int menu_preview_lut_menu=0x7f0d03df;
        public static int menu_preview_lut_menu_list_item=0x7f0d03e0;
        public static int menu_recording_motion_speed_menu=0x7f0d03e1;
        public static int menu_recording_motion_speed_menu_dialer=0x7f0d03e2;
        public static int menu_scan_filter_menu=0x7f0d03e3;
        public static int menu_scan_remove_list_item=0x7f0d03e4;
        public static int menu_scan_remove_menu=0x7f0d03e5;
        public static int menu_shooting_mode_chooser_layout=0x7f0d03e6;
        public static int menu_video_resolution_chooser_menu=0x7f0d03e7;
        public static int menu_whitebalance=0x7f0d03e8;
        public static int more_dragging_area=0x7f0d03e9;
        public static int more_grid_list_item=0x7f0d03ea;
        public static int more_linear_list_item=0x7f0d03eb;
        /**
         * layout.multi_af (0x7f0d040c) is unrelated to id.multi_af_view and its _main and _stub
         * ids.
         */
        public static int multi_af=0x7f0d040c;
        public static int multi_recording_preview_list=0x7f0d040d;
        public static int multi_recording_preview_list_item=0x7f0d040e;
        public static int multi_scan_activity_layout=0x7f0d040f;
        public static int multi_scan_image_edit=0x7f0d0410;
        public static int multi_scan_image_save_activity=0x7f0d0411;
        public static int multi_scan_image_save_activity_selection_mode_layout=0x7f0d0412;
        public static int multi_scan_image_save_item_add_page=0x7f0d0413;
        public static int multi_scan_image_save_item_scan_image=0x7f0d0414;
        public static int multi_scan_image_save_option_popup_item=0x7f0d0415;
        public static int multi_scan_menu_item=0x7f0d0416;
        public static int network_permission_dialog=0x7f0d0418;
        public static int palm_rect=0x7f0d041f;
        public static int permission_dialog=0x7f0d0420;
        public static int permission_item=0x7f0d0421;
        public static int popup_adding_filters_button_guide=0x7f0d0422;
        public static int popup_overlay_quick_view=0x7f0d0423;
        public static int popup_pro_tips=0x7f0d0424;
        public static int popup_qr_code=0x7f0d0425;
        public static int popup_qr_code_layout=0x7f0d0426;
        public static int popup_qr_code_list_view_item=0x7f0d0427;
        public static int popup_smart_tips=0x7f0d0428;
        public static int popup_toast=0x7f0d0429;
        public static int preference_category_screen=0x7f0d042c;
        public static int presentation_display_layout=0x7f0d0435;
        public static int preview_animation_black_area=0x7f0d0436;
        public static int preview_overlay_ae_af=0x7f0d0437;
        public static int preview_overlay_inclinometer=0x7f0d0438;
        public static int preview_overlay_level_meter=0x7f0d0439;
        public static int pro_preset_item_layout=0x7f0d043a;
        public static int progress_circle=0x7f0d043c;
        public static int qr_activity_layout=0x7f0d043d;
        /**
         * Gap: qr_activity_layout is 0x7f0d043d and radio_list_item is 0x7f0d046c. Another gap
         * follows, up to 0x7f0d0678.
         */
        public static int radio_list_item=0x7f0d046c;
        public static int save_to_external_storage_layout=0x7f0d0678;
        public static int scan_filter_item=0x7f0d0679;
        public static int scan_filter_list=0x7f0d067a;
        public static int scan_image_edit_item=0x7f0d067b;
        public static int scan_quickview_button=0x7f0d067c;
        public static int scan_remove_list=0x7f0d067d;
        public static int scan_setting_root=0x7f0d067e;
        public static int scene_document_scan_layout=0x7f0d0680;
        /**
         * Gap: scene_document_scan_layout is 0x7f0d0680 and this field is 0x7f0d06e2.
         */
        public static int setting_description_preference_layout=0x7f0d06e2;
        public static int setting_empty_spacing_preference=0x7f0d06e3;
        public static int setting_preference_layout=0x7f0d06e4;
        public static int setting_switch_list_layout=0x7f0d06e5;
        /**
         * Begins the shooting_mode_ layouts (0x7f0d06e6 to 0x7f0d0732). Names match id fields only
         * in some cases; for example, layout.shooting_mode_photo sits alongside
         * id.shooting_mode_photo_main.
         */
        public static int shooting_mode_common_focus_enhancer=0x7f0d06e6;
        public static int shooting_mode_common_zoom_rocker=0x7f0d06e7;
        public static int shooting_mode_common_zoom_rocker_button=0x7f0d06e8;
        public static int shooting_mode_common_zoom_rocker_slider=0x7f0d06e9;
        public static int shooting_mode_dual_recording_v2=0x7f0d06ea;
        public static int shooting_mode_dual_view_recording=0x7f0d06eb;
        public static int shooting_mode_food=0x7f0d06ec;
        public static int shooting_mode_fun=0x7f0d06ed;
        public static int shooting_mode_fun_lens_popup=0x7f0d06ee;
        public static int shooting_mode_fun_popup_lens_item=0x7f0d06ef;
        public static int shooting_mode_hyper_lapse=0x7f0d06f0;
        /**
         * This field sits out of alphabetical order between hyper_lapse and macro. Its value
         * 0x7f0d06f1 still fits the rising sequence.
         */
        public static int shooting_mode_calnelia_trails_button=0x7f0d06f1;
        public static int shooting_mode_macro=0x7f0d06f2;
        public static int shooting_mode_multi_recording=0x7f0d06f3;
        public static int shooting_mode_night=0x7f0d06f4;
        public static int shooting_mode_night_screen_flash=0x7f0d06f5;
        public static int shooting_mode_night_select_time_indicator=0x7f0d06f6;
        public static int shooting_mode_night_time_indicator=0x7f0d06f7;
        public static int shooting_mode_panorama=0x7f0d06f8;
        public static int shooting_mode_panorama_center_button=0x7f0d06f9;
        public static int shooting_mode_panorama_guide=0x7f0d06fa;
        public static int shooting_mode_photo=0x7f0d06fb;
        public static int shooting_mode_photo_detail_enhancer=0x7f0d06fc;
        public static int shooting_mode_photo_intelligent=0x7f0d06fd;
        public static int shooting_mode_photo_intelligent_composition_guide=0x7f0d06fe;
        /**
         * Layout names ending in _stub, such as this one and
         * shooting_mode_pro_slider_container_stub, are separate from their non-stub layouts. For
         * example, shooting_mode_pro_slider_container is 0x7f0d071b and its _stub is 0x7f0d071c.
         */
        public static int shooting_mode_photo_intelligent_detail_enhancer_stub=0x7f0d06ff;
        public static int shooting_mode_photo_intelligent_night_max_button_stub=0x7f0d0700;
        public static int shooting_mode_photo_intelligent_scan_button=0x7f0d0701;
        public static int shooting_mode_photo_intelligent_scan_button_stub=0x7f0d0702;
        public static int shooting_mode_photo_intelligent_scene_button=0x7f0d0703;
        public static int shooting_mode_photo_intelligent_smart_scan=0x7f0d0704;
        public static int shooting_mode_photo_intelligent_text_scan_button=0x7f0d0705;
        public static int shooting_mode_photo_night_scene_button=0x7f0d0706;
        public static int shooting_mode_photo_zoom_map=0x7f0d0707;
        public static int shooting_mode_portrait=0x7f0d0708;
        public static int shooting_mode_portrait_bokeh_effect_list_item=0x7f0d0709;
        public static int shooting_mode_portrait_video=0x7f0d070a;
        public static int shooting_mode_portrait_video_natural_blur=0x7f0d070b;
        public static int shooting_mode_pro=0x7f0d070c;
        public static int shooting_mode_pro_audio_control_panel=0x7f0d070d;
        public static int shooting_mode_pro_collapsed_panel_item=0x7f0d070e;
        public static int shooting_mode_pro_control_panel_item=0x7f0d070f;
        public static int shooting_mode_pro_control_panel_main_item=0x7f0d0710;
        public static int shooting_mode_pro_display_off=0x7f0d0711;
        public static int shooting_mode_pro_focus_control_panel=0x7f0d0712;
        public static int shooting_mode_pro_focus_control_panel_item=0x7f0d0713;
        public static int shooting_mode_pro_focus_control_panel_stub=0x7f0d0714;
        public static int shooting_mode_pro_histogram=0x7f0d0715;
        public static int shooting_mode_pro_horizontal_scroll_view=0x7f0d0716;
        public static int shooting_mode_pro_lite=0x7f0d0717;
        public static int shooting_mode_pro_lite_slider_container=0x7f0d0718;
        public static int shooting_mode_pro_lite_slider_container_stub=0x7f0d0719;
        public static int shooting_mode_pro_lite_video=0x7f0d071a;
        public static int shooting_mode_pro_slider_container=0x7f0d071b;
        public static int shooting_mode_pro_slider_container_stub=0x7f0d071c;
        public static int shooting_mode_pro_video=0x7f0d071d;
        public static int shooting_mode_pro_white_balance_tint_panel_item=0x7f0d071e;
        public static int shooting_mode_qr=0x7f0d071f;
        public static int shooting_mode_scan=0x7f0d0720;
        public static int shooting_mode_scan_done_button=0x7f0d0721;
        public static int shooting_mode_scan_gallery_button=0x7f0d0722;
        public static int shooting_mode_scan_select_indicator=0x7f0d0723;
        public static int shooting_mode_scan_zoom_button=0x7f0d0724;
        public static int shooting_mode_single_bokeh_portrait=0x7f0d0725;
        public static int shooting_mode_single_take=0x7f0d0726;
        public static int shooting_mode_single_take_customized_option_item=0x7f0d0727;
        public static int shooting_mode_single_take_customized_option_menu=0x7f0d0728;
        public static int shooting_mode_single_take_shutter=0x7f0d0729;
        public static int shooting_mode_single_take_shutter_layout=0x7f0d072a;
        public static int shooting_mode_single_take_video=0x7f0d072b;
        public static int shooting_mode_slow_motion=0x7f0d072c;
        public static int shooting_mode_super_slow_motion=0x7f0d072d;
        public static int shooting_mode_video=0x7f0d072e;
        public static int shooting_mode_video_autoframing=0x7f0d072f;
        public static int shooting_mode_video_autoframing_button=0x7f0d0730;
        public static int shooting_mode_video_quick_take_lock_button=0x7f0d0731;
        public static int shooting_mode_video_widget_recording_progress_bar=0x7f0d0732;
        public static int show_single_take_end_of_service_dialog=0x7f0d0733;
        public static int show_snapchat_lenses_in_fun_mode_dialog=0x7f0d0734;
        /**
         * Gap: show_snapchat_lenses_in_fun_mode_dialog is 0x7f0d0734 and single_scan_crop is
         * 0x7f0d0736. Another gap follows, from 0x7f0d0737 to 0x7f0d0742.
         */
        public static int single_scan_crop=0x7f0d0736;
        public static int single_scan_image_edit=0x7f0d0737;
        public static int spinner_check_box_item=0x7f0d0742;
        public static int spinner_list_item=0x7f0d0743;
        public static int spinner_radio_item=0x7f0d0744;
        public static int starting_mode_layout=0x7f0d0745;
        public static int sub_camera_setting=0x7f0d0746;
        public static int sub_page_description=0x7f0d0747;
        public static int sub_page_radio_list=0x7f0d0748;
        public static int subheader_divider_layout=0x7f0d0749;
        public static int swipe_shutter_button_to=0x7f0d074b;
        public static int text_scan_fragment=0x7f0d074c;
        public static int text_scan_save_button=0x7f0d074d;
        public static int video_resolution_item=0x7f0d074f;
        public static int watermark_alignment=0x7f0d0750;
        public static int watermark_image_fragment_frame_center=0x7f0d0751;
        public static int watermark_image_fragment_frame_left=0x7f0d0752;
        public static int watermark_image_fragment_overlay=0x7f0d0753;
        public static int watermark_layout=0x7f0d0754;
        public static int watermark_style_preference=0x7f0d0755;
        /**
         * Begins the widget_ layouts, from 0x7f0d0757 to 0x7f0d0763. They include dialer, night,
         * recording and settings layouts.
         */
        public static int widget_activity_layout=0x7f0d0757;
        public static int widget_dialer=0x7f0d0758;
        public static int widget_dialer_scroll_view=0x7f0d0759;
        public static int widget_floating_container=0x7f0d075a;
        public static int widget_night_capture_count_down_timer=0x7f0d075b;
        public static int widget_night_scene_button=0x7f0d075c;
        public static int widget_night_shutter=0x7f0d075d;
        public static int widget_pro_dialer=0x7f0d075e;
        public static int widget_recording_time_indicator=0x7f0d075f;
        public static int widget_setting_shape_horizontal_scroll_layout=0x7f0d0760;
        public static int widget_settings_custom_layout=0x7f0d0761;
        public static int widget_snap_shutter=0x7f0d0762;
        public static int widget_stability_indicator=0x7f0d0763;
        /**
         * The zoom_lens_ layouts come in image, name, shortcut and text button forms, four
         * consecutive identifiers from 0x7f0d0764.
         */
        public static int zoom_lens_image_button=0x7f0d0764;
        public static int zoom_lens_name_button=0x7f0d0765;
        public static int zoom_lens_shortcut_button=0x7f0d0766;
        public static int zoom_lens_text_button=0x7f0d0767;
        public static int zoom_rocker_stub_layout=0x7f0d0768;
        public static int zoom_slider_view=0x7f0d0769;
        public static int zoom_text_view=0x7f0d076a;
        public static int zoom_tick_slider=0x7f0d076b;

        /**
         * The private constructor stops code outside layout from creating an instance. All members
         * are static.
         */
        private layout() {}
    }
}
