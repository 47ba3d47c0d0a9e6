package com.sec.android.app.camera;

// This file shows one excerpt of the ResourceIds class, the part that holds the dimen resource
// identifiers for the pro mode, quick settings, and QR code scanner and popup layouts. Other
// excerpts of the class declare its remaining members.
public final class ResourceIds {

    /**
     * Each field holds an Android resource identifier, not a size. Code passes the id to the
     * Resources API to get the actual dimension. The fields are static but not final, so they are
     * not compile-time constants. They therefore cannot be used as switch case labels, they are
     * read when the code runs rather than copied into callers, and any code that assigns one
     * changes the value for every reader.
     */
    public static final class dimen {
        /**
         * Within this block the ids rise by exactly one from each field to the next, in name
         * order. This first field is 2131167563 and the next is 2131167564.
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
         * The two lens layout widths are separate ids, 2131167582 for the double variant and
         * 2131167583 for the single one. Each one resolves independently, so changing the resource
         * behind one leaves the other as it was.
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
        public static int pro_slider_audio_tick_distance = 2131167617;
        public static int pro_slider_bar_height = 2131167618;
        public static int pro_slider_bottom_margin = 2131167619;
        public static int pro_slider_center_view_horizontal_margin = 2131167620;
        public static int pro_slider_exposure_value_tick_distance = 2131167621;
        public static int pro_slider_height = 2131167622;
        public static int pro_slider_left_margin_tablet = 2131167623;
        /**
         * This delta id is separate from the margin id on the line above. Any combination of the
         * two values happens in the code that reads them, not here.
         */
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
        public static int pro_tick_bar_focus_height = 2131167640;
        public static int pro_tick_bar_focus_width = 2131167641;
        public static int pro_tick_bar_normal_height = 2131167642;
        public static int pro_tick_bar_normal_width = 2131167643;
        public static int pro_tick_slider_padding = 2131167644;
        public static int pro_tick_slider_padding_vertical = 2131167645;
        public static int pro_tick_slider_side_margin = 2131167646;
        public static int pro_tips_bg_radius = 2131167647;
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
        public static int progress_circle_default_dot_size = 2131167687;
        public static int progress_circle_size = 2131167688;
        public static int progress_wheel_shutter_thickness = 2131167689;
        public static int proslidemenu_indicator_size = 2131167690;
        /**
         * The sequence is not gap-free. The previous field is 2131167690 and this one is
         * 2131167692, so 2131167691 belongs to none of these fields. Adding a fixed offset to one
         * field's id does not reliably give another field's id; refer to each resource by its own
         * field.
         */
        public static int qr_scanner_back_button_background_size = 2131167692;
        public static int qr_scanner_button_bottom_margin = 2131167693;
        public static int qr_scanner_button_horizontal_margin = 2131167694;
        public static int qr_scanner_button_size = 2131167695;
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
         * The one-, two- and three-line description heights use three consecutive ids, 2131167729
         * to 2131167731. No id is formed from a line count, so each height is reached only through
         * its own field.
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
         * The item spacing for two, three and four items also uses three consecutive ids,
         * 2131167748 to 2131167750. As with the description heights, no id is computed from the
         * item count.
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
        public static int qrcode_scanner_mode_popup_bottom_margin_offset = 2131167785;
        public static int qrcode_scanner_mode_popup_list_view_top_margin_offset = 2131167786;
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
         * This is the last field in the block, 2131167898. From 2131167692 up to here every step
         * is one, so this part holds 207 consecutive ids.
         */
        public static int quick_take_lock_lottie_image_start_margin = 2131167898;
    }
}
