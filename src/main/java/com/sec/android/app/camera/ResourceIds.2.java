package com.sec.android.app.camera;

/**
 * Declared final so it cannot be subclassed. It holds no state of its own and only groups the
 * nested holder class below.
 */
public final class ResourceIds {

    /**
     * Every field here is static but not final, so none is a compile-time constant. javac
     * therefore does not copy the values into callers, and these fields cannot serve as switch
     * case labels. Any code may assign a new value at runtime, and every later read then sees it.
     * Such a write has no synchronization, so a reader on another thread is not guaranteed to see
     * it.
     */
    public static final class dimen {
        /**
         * First of a run that goes up by exactly one per field. It covers 2131166675 through
         * 2131166783, which is 109 fields ending at the motion_speed_widget entries. If a field is
         * inserted into the middle of this run without renumbering, the step pattern breaks.
         * Duplication only happens if the new number equals one already used.
         */
        public static int menu_scan_remove_menu_text_font_size = 2131166675;
        public static int menu_scan_remove_menu_text_height = 2131166676;
        public static int menu_scan_remove_menu_text_top_margin = 2131166677;
        public static int menu_scan_remove_menu_title_font_size = 2131166678;
        public static int menu_scan_remove_menu_title_height = 2131166679;
        public static int menu_scan_remove_menu_title_start_margin = 2131166680;
        public static int menu_scan_remove_menu_title_top_margin = 2131166681;
        public static int menu_scan_remove_menu_title_width = 2131166682;
        public static int menu_scan_remove_menu_width = 2131166683;
        /**
         * This field and menu_scan_remove_menu_width above it are separate fields with different
         * values, 2131166684 and 2131166683. Changing one leaves the other untouched.
         */
        public static int menu_scan_remove_menu_width_land = 2131166684;
        /**
         * The name shares the menu_scan_remove_menu prefix, but the value is independent of the
         * width and height fields around it. Nothing in this class derives one field from another.
         */
        public static int menu_scan_remove_menu_with_apply_all_height = 2131166685;
        public static int mode_list_normal_mode_top_margin = 2131166686;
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
         * Separate from more_grid_list_icon_top_margin, which holds 2131166700 against 2131166701
         * here. Any choice between the two happens outside this class.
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
        public static int more_shooting_mode_list_top_welnetix_vision_background_radius = 2131166741;
        public static int more_shooting_mode_list_top_horizontal_landscape_padding = 2131166742;
        public static int more_shooting_mode_list_top_item_background_radius = 2131166743;
        public static int more_shooting_mode_list_top_item_height = 2131166744;
        public static int more_shooting_mode_list_top_item_landscape_width = 2131166745;
        public static int more_shooting_mode_list_top_item_text_size = 2131166746;
        public static int more_shooting_mode_list_vertical_spacing = 2131166747;
        public static int more_shooting_mode_save_button_background_radius = 2131166748;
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
        public static int motion_speed_widget_floating_container_background_radius = 2131166781;
        public static int motion_speed_widget_floating_container_button_drawable_size = 2131166782;
        public static int motion_speed_widget_floating_container_button_size = 2131166783;
        /**
         * The numbering jumps here from 2131166783 to 2131166982, so the 198 values between them
         * are held by no field in this class. From this point a new one-step run begins. It covers
         * 2131166982 through 2131167106, which is 125 fields ending at
         * multi_scan_top_menu_text_size.
         */
        public static int multi_af_frame_image_size = 2131166982;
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
        /**
         * The landscape and portrait interval fields are neighbours holding 2131167053 and
         * 2131167054. Swapping the numbers would swap what each name refers to, and no other line
         * would need to change.
         */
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
        /**
         * Like the grid view pair above, the list view landscape and portrait intervals are two
         * separate values, 2131167076 and 2131167077.
         */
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
         * Another jump, from 2131167106 to 2131167125, leaves 18 values held by no field in this
         * class. This run covers 2131167125 through 2131167139, which is 15 fields ending at
         * no_mode_in_list_width.
         */
        public static int navigation_bar_guideline_end = 2131167125;
        public static int navigation_bar_height_in_android_fw = 2131167126;
        public static int navigation_bar_height_tablet_popover = 2131167127;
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
         * The last jump goes from 2131167139 to 2131167155, leaving 15 values held by no field in
         * this class. This final run covers 2131167155 through 2131167209, which is 55 fields
         * ending at overlay_layout_zoom_group_main_button_two_text_size.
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
        public static int overlay_layout_toast_text_inside_top_bottom_margin_over_single_line = 2131167170;
        public static int overlay_layout_toast_text_side_margin = 2131167171;
        public static int overlay_layout_toast_text_size = 2131167172;
        public static int overlay_layout_toast_top_margin = 2131167173;
        public static int overlay_layout_toast_top_margin_delta = 2131167174;
        public static int overlay_layout_toast_top_margin_preview_square = 2131167175;
        public static int overlay_layout_voice_recognition_notice_view_height = 2131167176;
        public static int overlay_layout_voice_recognition_notice_view_top_margin = 2131167177;
        public static int overlay_layout_voice_recognition_notice_view_width = 2131167178;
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
         * The one, two, three and four text size fields are not numbered in counting order. Their
         * values follow the alphabetical order of the names: four 2131167202, one 2131167204,
         * three 2131167208, two 2131167209. Do not rely on numeric order to pick among them.
         */
        public static int overlay_layout_zoom_group_main_button_four_text_size = 2131167202;
        public static int overlay_layout_zoom_group_main_button_lens_category_end_margin = 2131167203;
        public static int overlay_layout_zoom_group_main_button_one_text_size = 2131167204;
        public static int overlay_layout_zoom_group_main_button_text_size = 2131167205;
        public static int overlay_layout_zoom_group_main_button_text_x_size = 2131167206;
        public static int overlay_layout_zoom_group_main_button_text_x_small_size = 2131167207;
        public static int overlay_layout_zoom_group_main_button_three_text_size = 2131167208;
        public static int overlay_layout_zoom_group_main_button_two_text_size = 2131167209;
    }
}
