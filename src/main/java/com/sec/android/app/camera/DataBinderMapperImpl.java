package com.sec.android.app.camera;

import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;

/**
 * Holds one static lookup table from layout resource id to an integer code. The class declares no
 * instance fields, so every instance shares the same table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps each layout resource id to its numeric binding code.
    public static final SparseIntArray layoutIds;

    static {
        // The capacity of 199 equals the number of put calls below (codes 1 through 199), so the
        // backing arrays are sized once and never grow while this block runs. It is only a
        // starting size: a 200th entry still works, and that put simply reallocates. Keep the
        // number in step with the entry count when layouts are added or removed.
        layoutIds = new SparseIntArray(199);
        // Codes start at 1, not 0. SparseIntArray.get(key) returns 0 for a key that was never put,
        // so leaving 0 unused means a result of 0 can only mean the layout id is not in the table.
        // A layout given code 0 would look the same as an unmapped one.
        layoutIds.put(com.sec.android.app.camera.R.layout.ae_af_circle_group, 1);
        // Each layout appears once and each code from 1 to 199 is used once. A repeated layout key
        // would not fail: put overwrites the earlier value, so the last line for that key wins and
        // its first code is silently dropped. A repeated code would make two layouts share one
        // number, and the layout could not be told back from the code.
        layoutIds.put(com.sec.android.app.camera.R.layout.ae_af_cross_line_group, 2);
        // SparseIntArray keeps its keys sorted itself and finds them by binary search, so the
        // order of these lines never changes what a lookup returns. Order only affects insertion
        // cost. A key larger than every key already present is appended at the end, while a
        // smaller one shifts the later entries to make room.
        layoutIds.put(com.sec.android.app.camera.R.layout.attach, 3);
        layoutIds.put(com.sec.android.app.camera.R.layout.divide_ae_af_circle_group, 4);
        layoutIds.put(com.sec.android.app.camera.R.layout.divide_ae_af_cross_line_group, 5);
        layoutIds.put(com.sec.android.app.camera.R.layout.dual_recording_v2_lens_view, 6);
        layoutIds.put(com.sec.android.app.camera.R.layout.dual_recording_v2_select_lens_layout, 7);
        layoutIds.put(com.sec.android.app.camera.R.layout.dynamic_background_view_layout, 8);
        layoutIds.put(com.sec.android.app.camera.R.layout.ev_slider, 9);
        layoutIds.put(com.sec.android.app.camera.R.layout.ev_slider_vertical, 10);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_detail_container, 11);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_detail_layout, 12);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_image_picker_item, 13);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_menu_sub_filter_list_end_item, 14);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_menu_sub_filter_list_item, 15);
        layoutIds.put(com.sec.android.app.camera.R.layout.filter_menu_sub_filter_list_start_item, 16);
        layoutIds.put(com.sec.android.app.camera.R.layout.frame_guide_ratio_item, 17);
        layoutIds.put(com.sec.android.app.camera.R.layout.guide_line, 18);
        layoutIds.put(com.sec.android.app.camera.R.layout.in_app_nudge_button, 19);
        layoutIds.put(com.sec.android.app.camera.R.layout.information_security_dialog, 20);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_bottom_buttons_layout, 21);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_center_button, 22);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_dummy_focusable, 23);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_indicator, 24);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_left_button, 25);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_quick_setting, 26);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_right_button, 27);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_shooting_mode_shortcut_list_item, 28);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_zoom, 29);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_zoom_shortcut_button, 30);
        layoutIds.put(com.sec.android.app.camera.R.layout.key_screen_zoom_shortcut_list_item, 31);
        // Codes follow the alphabetical order of the layout names; for example, layer_dim_screen
        // is 32 and layer_empty_key_screen is 33. Inserting a new layout in its alphabetical place
        // and renumbering shifts the code of every later entry by one, so every value compared
        // against these numbers has to move with them. Appending the new layout with code 200
        // leaves all existing codes unchanged.
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_dim_screen, 32);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_empty_key_screen, 33);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_key_screen, 34);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_main, 35);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_menu, 36);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_popup, 37);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_preview_animation, 38);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_preview_overlay, 39);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_resizable_key_screen, 40);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_scan_animation, 41);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_shooting_mode, 42);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_shooting_mode_overlay, 43);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_shooting_mode_overlay_floating_shutter_button, 44);
        layoutIds.put(com.sec.android.app.camera.R.layout.layer_shooting_mode_overlay_timer, 45);
        layoutIds.put(com.sec.android.app.camera.R.layout.location_guide_dialog, 46);
        layoutIds.put(com.sec.android.app.camera.R.layout.main, 47);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_beauty, 48);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_bokeh_beauty_menu, 49);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_bokeh_lighting_menu, 50);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_create_my_filter_menu, 51);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_create_preset_menu, 52);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_display_plus, 53);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_effects_beauty_manual_beauty_list_item, 54);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_effects_menu_beauty, 55);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_effects_menu_color_tone, 56);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_effects_v2_filter_list, 57);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_exposure_metering, 58);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_exposure_monitor, 59);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_exposure_value_menu, 60);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_food_color_tune_menu, 61);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_frame_guide, 62);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_hyper_lapse_duration_list_item, 63);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_hyper_lapse_duration_menu, 64);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_hyper_lapse_duration_menu_slider, 65);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_lut_menu, 66);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_lut_menu_list_item, 67);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_manual_color_tune_menu, 68);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_recording_motion_speed_menu, 69);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_recording_motion_speed_menu_dialer, 70);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_rename_my_filter, 71);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_rename_preset_menu, 72);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_scan_filter_menu, 73);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_scan_remove_list_item, 74);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_scan_remove_menu, 75);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_shooting_mode_chooser_layout, 76);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_tilta_controller_menu, 77);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_video_resolution_chooser_menu, 78);
        layoutIds.put(com.sec.android.app.camera.R.layout.menu_whitebalance, 79);
        layoutIds.put(com.sec.android.app.camera.R.layout.more_dragging_area, 80);
        layoutIds.put(com.sec.android.app.camera.R.layout.more_grid_list_item, 81);
        layoutIds.put(com.sec.android.app.camera.R.layout.more_linear_list_item, 82);
        layoutIds.put(com.sec.android.app.camera.R.layout.multi_af, 83);
        layoutIds.put(com.sec.android.app.camera.R.layout.multi_recording_preview_list, 84);
        layoutIds.put(com.sec.android.app.camera.R.layout.multi_recording_preview_list_item, 85);
        layoutIds.put(com.sec.android.app.camera.R.layout.multi_scan_image_save_activity, 86);
        layoutIds.put(com.sec.android.app.camera.R.layout.multi_scan_image_save_activity_selection_mode_layout, 87);
        layoutIds.put(com.sec.android.app.camera.R.layout.network_permission_dialog, 88);
        layoutIds.put(com.sec.android.app.camera.R.layout.palm_rect, 89);
        layoutIds.put(com.sec.android.app.camera.R.layout.permission_dialog, 90);
        layoutIds.put(com.sec.android.app.camera.R.layout.popup_pro_tips, 91);
        layoutIds.put(com.sec.android.app.camera.R.layout.popup_qr_code, 92);
        layoutIds.put(com.sec.android.app.camera.R.layout.popup_qr_code_layout, 93);
        layoutIds.put(com.sec.android.app.camera.R.layout.popup_smart_tips, 94);
        layoutIds.put(com.sec.android.app.camera.R.layout.popup_toast, 95);
        layoutIds.put(com.sec.android.app.camera.R.layout.preview_animation_black_area, 96);
        layoutIds.put(com.sec.android.app.camera.R.layout.preview_overlay_ae_af, 97);
        layoutIds.put(com.sec.android.app.camera.R.layout.preview_overlay_inclinometer, 98);
        layoutIds.put(com.sec.android.app.camera.R.layout.preview_overlay_level_meter, 99);
        layoutIds.put(com.sec.android.app.camera.R.layout.progress_circle, 100);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_filter_item, 101);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_filter_list, 102);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_nudge_button, 103);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_page_rotation_guide, 104);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_quickview_button, 105);
        layoutIds.put(com.sec.android.app.camera.R.layout.scan_remove_list, 106);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_ai, 107);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_common_focus_enhancer, 108);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_common_zoom_rocker, 109);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_common_zoom_rocker_button, 110);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_common_zoom_rocker_slider, 111);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_dual_panorama_guide, 112);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_dual_recording_v2, 113);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_dual_view_recording, 114);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_food, 115);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_hyper_lapse, 116);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_calnelia_trails_button, 117);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_mirror, 118);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_multi_recording, 119);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_night, 120);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_night_screen_flash, 121);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_night_select_time_indicator, 122);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_night_time_indicator, 123);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_panorama, 124);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_panorama_center_button, 125);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_panorama_guide, 126);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo, 127);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_detail_enhancer, 128);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent, 129);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_composition_guide, 130);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_live_translate_button, 131);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_scan_button, 132);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_scene_button, 133);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_smart_scan, 134);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_intelligent_text_scan_button, 135);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_night_scene_button, 136);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_portrait_mode, 137);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_photo_zoom_map, 138);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_portrait, 139);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_portrait_bokeh_effect_list_item, 140);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_portrait_video, 141);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_portrait_video_natural_blur, 142);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro, 143);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_audio_control_panel, 144);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_collapsed_panel_item, 145);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_control_panel_item, 146);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_control_panel_main_item, 147);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_custom_container, 148);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_custom_option, 149);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_custom_option_stub, 150);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_display_off, 151);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_expanded_histogram, 152);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_histogram, 153);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_horizontal_scroll_view, 154);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_slider_container, 155);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_slider_container_stub, 156);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_video, 157);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_pro_white_balance_tint_panel_item, 158);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_qr, 159);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan, 160);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan_center_button, 161);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan_done_button, 162);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan_gallery_button, 163);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan_select_indicator, 164);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_scan_zoom_button, 165);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_bokeh_portrait, 166);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take, 167);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take_customized_option_item, 168);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take_customized_option_menu, 169);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take_shutter, 170);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take_shutter_layout, 171);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_single_take_video, 172);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_slow_motion, 173);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_super_slow_motion, 174);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video, 175);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video_autoframing, 176);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video_autoframing_button, 177);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video_dual_recording, 178);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video_quick_take_lock_button, 179);
        layoutIds.put(com.sec.android.app.camera.R.layout.shooting_mode_video_widget_recording_progress_bar, 180);
        layoutIds.put(com.sec.android.app.camera.R.layout.text_scan_fragment, 181);
        layoutIds.put(com.sec.android.app.camera.R.layout.text_scan_save_button, 182);
        layoutIds.put(com.sec.android.app.camera.R.layout.tracking_af, 183);
        layoutIds.put(com.sec.android.app.camera.R.layout.video_resolution_item, 184);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_dialer, 185);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_dialer_scroll_view, 186);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_floating_container, 187);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_night_capture_count_down_timer, 188);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_night_scene_button, 189);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_night_shutter, 190);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_recording_time_indicator, 191);
        layoutIds.put(com.sec.android.app.camera.R.layout.widget_stability_indicator, 192);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_expanded_shortcut_button, 193);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_lens_focal_length_button, 194);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_lens_image_button, 195);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_lens_text_button, 196);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_slider_view, 197);
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_text_view, 198);
        // Last entry: 199 is the highest code and matches the initial capacity given above.
        layoutIds.put(com.sec.android.app.camera.R.layout.zoom_tick_slider, 199);
    }
}
