package com.sec.android.app.camera;

// Integer and layout resource identifiers, used to look up app resources.
public final class ResourceIds {

    /**
     * Holds the ids of integer resources. Each value is only a handle. The number the rest of the
     * app uses comes from looking the id up through Android's Resources, for example with
     * getInteger. Every entry here shares the high bytes 0x7f0b, and only the low 16 bits differ,
     * so an id is unique only within this set of fields.
     */
    public static final class integer {
        /**
         * These fields are public static but not final, so the compiler does not inline them.
         * Every use reads the field at run time, and code anywhere in the program can reassign it.
         * A caller that copies the int into its own field keeps the old number if the field is
         * later reassigned.
         */
        public static int panorama_stop_button_show_animation_duration=0x7f0b01ae;
        public static int partial_blur_radius=0x7f0b01af;
        public static int popup_layer_mode_suggestion_guideline=0x7f0b01b0;
        public static int popup_layer_mode_suggestion_guideline_delta=0x7f0b01b1;
        /**
         * The ids rise with the names but are not contiguous: 0x7f0b01b1 is followed by
         * 0x7f0b01b4. Never derive one id from another by adding an offset. Always refer to the
         * named field.
         */
        public static int preview_change_animation_blur_amount=0x7f0b01b4;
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
        /**
         * The offset fields from here down hold ids only. Whatever offset a caller applies has to
         * come from the looked-up value, never from the id itself.
         */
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
         * This field and the next are separate entries with different ids (0x7f0b01c9 and
         * 0x7f0b01ca). Only the word order of "rtl" and "rotation" tells them apart. Renaming or
         * merging one changes which resource its callers resolve.
         */
        public static int qrcode_popup_multi_action_arrow_rotation_rtl=0x7f0b01c9;
        public static int qrcode_popup_multi_action_arrow_rtl_rotation=0x7f0b01ca;
        public static int quick_setting_change_sub_to_main_animation_start_delay_duration=0x7f0b01cb;
        public static int quick_setting_entry_button_hide_animation_duration=0x7f0b01cc;
        public static int quick_setting_entry_button_show_animation_duration=0x7f0b01cd;
        public static int quick_setting_entry_button_show_animation_start_delay_duration=0x7f0b01ce;
        public static int quick_setting_indicator_guideline_percent=0x7f0b01cf;
        public static int quick_setting_indicator_guideline_percent_resizable=0x7f0b01d0;
        public static int quick_setting_indicator_guideline_percent_resizable_small_tablet=0x7f0b01d1;
        public static int quick_setting_indicator_guideline_percent_reverse=0x7f0b01d2;
        public static int quick_setting_indicator_item_capacity=0x7f0b01d3;
        public static int quick_setting_list_visible_item_count=0x7f0b01d4;
        /**
         * The trailing number is part of the field name only. The field holds the id 0x7f0b01d5,
         * not 100. Getting the duration itself needs a resource lookup.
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
         * As above, the suffixes 100, 1000, 400 and 500 on these four fields are names, not
         * values. The ids follow alphabetical order, not the order of those numbers. For example,
         * ..._1000 is 0x7f0b01de and sits before ..._400 at 0x7f0b01df.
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
         * Another jump in the sequence, from 0x7f0b01ec to 0x7f0b0216. Code that iterates over a
         * numeric range of ids would land on values that no field here names.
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
        public static int slider_max_fling_velocity=0x7f0b0220;
        public static int slidermenu_level_num_of_step=0x7f0b0221;
        public static int smart_beauty_level_num_of_step=0x7f0b0222;
        public static int snap_helper_deccelate_time_ratio=0x7f0b0223;
        public static int snap_lens_guide_show_duration=0x7f0b0224;
        public static int snap_lens_name_show_duration=0x7f0b0225;
        public static int super_resolution_low_performance_saving_progress_duration=0x7f0b0227;
        public static int super_slow_motion_progress_circle_offset=0x7f0b0228;
        public static int super_slow_motion_progress_circle_step=0x7f0b0229;
        public static int tablet_bottom_background_guideline_percent=0x7f0b022a;
        public static int tablet_watermark_bottom_margin_dp=0x7f0b022b;
        public static int tablet_watermark_model_text_height_dp=0x7f0b022c;
        public static int tablet_watermark_model_text_size_dp=0x7f0b022d;
        public static int tablet_watermark_side_margin_dp=0x7f0b022e;
        public static int tint_slider_hide_step_interval=0x7f0b022f;
        public static int tint_slider_text_step_interval=0x7f0b0230;
        public static int top_guideline_percent=0x7f0b0231;
        /**
         * Three related ids for minimum, default and maximum steps. Nothing in this file ties
         * their resolved values together, so any ordering among them has to be checked where they
         * are read.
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
        public static int widget_target_cell_height=0x7f0b023c;
        public static int widget_target_cell_width=0x7f0b023d;
        public static int widget_view_error_translate_animation_duration=0x7f0b023e;
        public static int zebra_pattern_range=0x7f0b023f;
        public static int zoom_slider_hide_delay=0x7f0b0240;
        public static int zoom_text_shadow_dx=0x7f0b0241;
        public static int zoom_text_shadow_dy=0x7f0b0242;
        public static int zoom_text_shadow_radius=0x7f0b0243;

        /**
         * A private constructor stops this holder from being instantiated. It is only a namespace
         * for the static id fields.
         */
        private integer() {}
    }

    /**
     * Holds the ids of layout resources, which are normally passed to a LayoutInflater or
     * setContentView. Every entry shares the high bytes 0x7f0d. A layout id and an integer id can
     * have the same low bits and still be different values, so never mix ids across these two
     * classes.
     */
    public static final class layout {
        /**
         * Renaming a field breaks every caller that refers to it by name. Because the values are
         * not constants, such callers are only compiled against the field itself, not against the
         * number.
         */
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
         * The layout ids jump from 0x7f0d0011 to 0x7f0d00db. Neighbouring names do not mean
         * neighbouring ids, so look each one up by its field.
         */
        public static int camera_pausing_view_icon_layout_stub=0x7f0d00db;
        public static int camera_setting_root=0x7f0d00dc;
        public static int camera_switch_layout=0x7f0d00dd;
        public static int camera_widget_large=0x7f0d00de;
        public static int camera_widget_medium=0x7f0d00df;
        public static int camera_widget_medium_irregular_type_1=0x7f0d00e0;
        public static int camera_widget_medium_irregular_type_2=0x7f0d00e1;
        public static int camera_widget_small=0x7f0d00e2;
        public static int camera_widget_small_monotone=0x7f0d00e3;
        public static int camera_widget_tiny_monotone=0x7f0d00e4;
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
         * A further gap, from 0x7f0d0163 to 0x7f0d038c. The same rule applies: use the field, not
         * arithmetic on ids.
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
        /**
         * Most layout names here carry a prefix such as layer_, menu_ or shooting_mode_, but this
         * one is just "main". Search for the full reference, not a prefix, when finding its users.
         */
        public static int main=0x7f0d03bd;
        public static int main_switch=0x7f0d03be;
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
        public static int radio_list_item=0x7f0d046c;
        public static int save_to_external_storage_layout=0x7f0d0678;
        public static int scan_filter_item=0x7f0d0679;
        public static int scan_filter_list=0x7f0d067a;
        public static int scan_image_edit_item=0x7f0d067b;
        public static int scan_quickview_button=0x7f0d067c;
        public static int scan_remove_list=0x7f0d067d;
        public static int scan_setting_root=0x7f0d067e;
        public static int scene_document_scan_layout=0x7f0d0680;
        public static int setting_description_preference_layout=0x7f0d06e2;
        public static int setting_empty_spacing_preference=0x7f0d06e3;
        public static int setting_preference_layout=0x7f0d06e4;
        public static int setting_switch_list_layout=0x7f0d06e5;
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
         * Names ending in _stub are ordinary layout ids like any other. Whether a layout is
         * inflated lazily depends on the code that uses it, not on anything in this file.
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
        public static int zoom_lens_image_button=0x7f0d0764;
        public static int zoom_lens_name_button=0x7f0d0765;
        public static int zoom_lens_shortcut_button=0x7f0d0766;
        public static int zoom_lens_text_button=0x7f0d0767;
        public static int zoom_rocker_stub_layout=0x7f0d0768;
        public static int zoom_slider_view=0x7f0d0769;
        public static int zoom_text_view=0x7f0d076a;
        public static int zoom_tick_slider=0x7f0d076b;

        /**
         * A private constructor for the same reason: this class is only a container for static
         * layout ids and is never instantiated.
         */
        private layout() {}
    }
}
