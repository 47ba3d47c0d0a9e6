/*
 * Builds a lookup from layout key strings to generated R.layout resource IDs, where a key is a
 * resource folder name, a slash, and a layout name with "_0" appended. The whole table is filled
 * once by the static initializer when the class is first initialized, and from then on callers
 * only read it through the public static field. There are no methods. A lookup is a plain get on
 * the map with the exact key string, and the result must be cast because the map is declared raw.
 * The class is abstract, so it cannot be instantiated and serves only as a holder for the static
 * map.
 */
package app.camera.events;

import com.sec.android.app.camera.R;

import java.util.HashMap;

/** Maps layout resource keys (such as "layout/main_0") to layout resource IDs. */
public abstract class LayoutResourceMap {

    /**
     * The map is a raw HashMap, so get returns Object and callers must cast the result to Integer
     * before treating it as a layout ID. A key that is absent gives null, and unboxing that null
     * to int throws NullPointerException. The 214 is an initial capacity, not a size limit.
     * HashMap rounds it up to a 256-slot table and, at the default 0.75 load factor, doubles the
     * table to 512 once more than 192 entries are stored. The final modifier fixes only the
     * reference, so put and remove on the map still work for any code that holds it.
     */
    public static final HashMap layoutIds = new HashMap<>(214);

    static {
        // The static block runs once, under the JVM's class-initialization lock, when the class is
        // first used. Any thread that reads layoutIds afterwards therefore sees every entry put
        // here without further synchronization. Each value is an int constant from R.layout,
        // autoboxed to Integer as it is stored.
        layoutIds.put("layout/ae_af_circle_group_0", R.layout.ae_af_circle_group);
        layoutIds.put("layout/ae_af_cross_line_group_0", R.layout.ae_af_cross_line_group);
        // The "layout-land" key and the "layout" key for this name both store R.layout.attach. R
        // holds one ID per layout name whatever the folder qualifier, and Android chooses between
        // the landscape file and the default file only when that ID is resolved. Looking up either
        // key therefore returns the same number.
        layoutIds.put("layout-land/attach_0", R.layout.attach);
        // The order of the two puts in a pair makes no difference. The keys are different strings,
        // so neither put overwrites the other, and HashMap does not keep insertion order when it
        // iterates.
        layoutIds.put("layout/attach_0", R.layout.attach);
        layoutIds.put("layout/divide_ae_af_circle_group_0", R.layout.divide_ae_af_circle_group);
        layoutIds.put("layout/divide_ae_af_cross_line_group_0", R.layout.divide_ae_af_cross_line_group);
        // Here the default-folder key comes before the landscape key, the reverse of the attach
        // pair above. Because the two keys differ, the result is the same map either way.
        layoutIds.put("layout/dual_recording_v2_lens_view_0", R.layout.dual_recording_v2_lens_view);
        // Two keys share one value here, so inverting the map from ID back to key is not
        // one-to-one. A search for this ID among the values would find whichever of the two keys
        // iteration reaches first, and that order is set by hashing, not by the order of these
        // lines.
        layoutIds.put("layout-land/dual_recording_v2_lens_view_0", R.layout.dual_recording_v2_lens_view);
        layoutIds.put("layout-land/dual_recording_v2_select_lens_layout_0", R.layout.dual_recording_v2_select_lens_layout);
        layoutIds.put("layout/dual_recording_v2_select_lens_layout_0", R.layout.dual_recording_v2_select_lens_layout);
        layoutIds.put("layout/dynamic_background_view_layout_0", R.layout.dynamic_background_view_layout);
        // HashMap matches keys with String.equals, so folder, case and the "_0" suffix must all
        // match exactly. For example, "layout/ev_slider" without the suffix returns null, and
        // "layout/ev_slider_0" never returns the vertical variant stored on the next line.
        layoutIds.put("layout/ev_slider_0", R.layout.ev_slider);
        layoutIds.put("layout/ev_slider_vertical_0", R.layout.ev_slider_vertical);
        layoutIds.put("layout-land/filter_detail_container_0", R.layout.filter_detail_container);
        layoutIds.put("layout/filter_detail_container_0", R.layout.filter_detail_container);
        layoutIds.put("layout/filter_detail_layout_0", R.layout.filter_detail_layout);
        layoutIds.put("layout/filter_image_picker_item_0", R.layout.filter_image_picker_item);
        layoutIds.put("layout/filter_menu_sub_filter_list_end_item_0", R.layout.filter_menu_sub_filter_list_end_item);
        layoutIds.put("layout/filter_menu_sub_filter_list_item_0", R.layout.filter_menu_sub_filter_list_item);
        layoutIds.put("layout/filter_menu_sub_filter_list_start_item_0", R.layout.filter_menu_sub_filter_list_start_item);
        // These keys exist only under the "layout" folder. A request that uses the "layout-land"
        // prefix for any of them returns null rather than falling back to the default-folder
        // entry.
        layoutIds.put("layout/frame_guide_ratio_item_0", R.layout.frame_guide_ratio_item);
        layoutIds.put("layout/guide_line_0", R.layout.guide_line);
        layoutIds.put("layout/in_app_nudge_button_0", R.layout.in_app_nudge_button);
        layoutIds.put("layout/information_security_dialog_0", R.layout.information_security_dialog);
        layoutIds.put("layout/key_screen_bottom_buttons_layout_0", R.layout.key_screen_bottom_buttons_layout);
        layoutIds.put("layout/key_screen_center_button_0", R.layout.key_screen_center_button);
        layoutIds.put("layout/key_screen_dummy_focusable_0", R.layout.key_screen_dummy_focusable);
        layoutIds.put("layout-land/key_screen_indicator_0", R.layout.key_screen_indicator);
        layoutIds.put("layout/key_screen_indicator_0", R.layout.key_screen_indicator);
        layoutIds.put("layout/key_screen_left_button_0", R.layout.key_screen_left_button);
        layoutIds.put("layout/key_screen_quick_setting_0", R.layout.key_screen_quick_setting);
        layoutIds.put("layout/key_screen_right_button_0", R.layout.key_screen_right_button);
        layoutIds.put("layout/key_screen_shooting_mode_shortcut_list_item_0", R.layout.key_screen_shooting_mode_shortcut_list_item);
        layoutIds.put("layout/key_screen_zoom_0", R.layout.key_screen_zoom);
        layoutIds.put("layout/key_screen_zoom_shortcut_button_0", R.layout.key_screen_zoom_shortcut_button);
        layoutIds.put("layout/key_screen_zoom_shortcut_list_item_0", R.layout.key_screen_zoom_shortcut_list_item);
        // The layer_ entries are keyed only under "layout", apart from layer_popup a few lines
        // down. For example, "layout-land/layer_main_0" returns null, while
        // "layout-land/layer_popup_0" returns the same ID as "layout/layer_popup_0".
        layoutIds.put("layout/layer_dim_screen_0", R.layout.layer_dim_screen);
        layoutIds.put("layout/layer_empty_key_screen_0", R.layout.layer_empty_key_screen);
        layoutIds.put("layout/layer_key_screen_0", R.layout.layer_key_screen);
        layoutIds.put("layout/layer_main_0", R.layout.layer_main);
        layoutIds.put("layout/layer_menu_0", R.layout.layer_menu);
        layoutIds.put("layout/layer_popup_0", R.layout.layer_popup);
        // This landscape key is the one exception in the layer_ group. It maps to the same
        // R.layout.layer_popup value as the default key just above.
        layoutIds.put("layout-land/layer_popup_0", R.layout.layer_popup);
        layoutIds.put("layout/layer_preview_animation_0", R.layout.layer_preview_animation);
        layoutIds.put("layout/layer_preview_overlay_0", R.layout.layer_preview_overlay);
        layoutIds.put("layout/layer_resizable_key_screen_0", R.layout.layer_resizable_key_screen);
        layoutIds.put("layout/layer_scan_animation_0", R.layout.layer_scan_animation);
        layoutIds.put("layout/layer_shooting_mode_0", R.layout.layer_shooting_mode);
        layoutIds.put("layout/layer_shooting_mode_overlay_0", R.layout.layer_shooting_mode_overlay);
        layoutIds.put("layout/layer_shooting_mode_overlay_floating_shutter_button_0", R.layout.layer_shooting_mode_overlay_floating_shutter_button);
        layoutIds.put("layout/layer_shooting_mode_overlay_timer_0", R.layout.layer_shooting_mode_overlay_timer);
        layoutIds.put("layout/location_guide_dialog_0", R.layout.location_guide_dialog);
        // Tracing the class comment's example: get("layout/main_0") hashes the string, finds this
        // entry and returns the Integer boxed from R.layout.main. The caller then casts and
        // unboxes it to an int.
        layoutIds.put("layout/main_0", R.layout.main);
        layoutIds.put("layout/menu_beauty_0", R.layout.menu_beauty);
        layoutIds.put("layout/menu_bokeh_beauty_menu_0", R.layout.menu_bokeh_beauty_menu);
        layoutIds.put("layout/menu_bokeh_lighting_menu_0", R.layout.menu_bokeh_lighting_menu);
        layoutIds.put("layout/menu_create_my_filter_menu_0", R.layout.menu_create_my_filter_menu);
        layoutIds.put("layout-land/menu_create_my_filter_menu_0", R.layout.menu_create_my_filter_menu);
        layoutIds.put("layout/menu_create_preset_menu_0", R.layout.menu_create_preset_menu);
        layoutIds.put("layout/menu_display_plus_0", R.layout.menu_display_plus);
        layoutIds.put("layout/menu_effects_beauty_manual_beauty_list_item_0", R.layout.menu_effects_beauty_manual_beauty_list_item);
        layoutIds.put("layout/menu_effects_menu_beauty_0", R.layout.menu_effects_menu_beauty);
        layoutIds.put("layout/menu_effects_menu_color_tone_0", R.layout.menu_effects_menu_color_tone);
        layoutIds.put("layout/menu_effects_v2_filter_list_0", R.layout.menu_effects_v2_filter_list);
        layoutIds.put("layout/menu_exposure_metering_0", R.layout.menu_exposure_metering);
        layoutIds.put("layout/menu_exposure_monitor_0", R.layout.menu_exposure_monitor);
        layoutIds.put("layout/menu_exposure_value_menu_0", R.layout.menu_exposure_value_menu);
        layoutIds.put("layout/menu_food_color_tune_menu_0", R.layout.menu_food_color_tune_menu);
        layoutIds.put("layout/menu_frame_guide_0", R.layout.menu_frame_guide);
        layoutIds.put("layout/menu_hyper_lapse_duration_list_item_0", R.layout.menu_hyper_lapse_duration_list_item);
        layoutIds.put("layout/menu_hyper_lapse_duration_menu_0", R.layout.menu_hyper_lapse_duration_menu);
        layoutIds.put("layout/menu_hyper_lapse_duration_menu_slider_0", R.layout.menu_hyper_lapse_duration_menu_slider);
        layoutIds.put("layout/menu_lut_menu_0", R.layout.menu_lut_menu);
        layoutIds.put("layout/menu_lut_menu_list_item_0", R.layout.menu_lut_menu_list_item);
        layoutIds.put("layout/menu_manual_color_tune_menu_0", R.layout.menu_manual_color_tune_menu);
        layoutIds.put("layout/menu_recording_motion_speed_menu_0", R.layout.menu_recording_motion_speed_menu);
        layoutIds.put("layout/menu_recording_motion_speed_menu_dialer_0", R.layout.menu_recording_motion_speed_menu_dialer);
        // The landscape key precedes the default key again in this pair. Both store
        // R.layout.menu_rename_my_filter, so either spelling of the key yields one ID.
        layoutIds.put("layout-land/menu_rename_my_filter_0", R.layout.menu_rename_my_filter);
        layoutIds.put("layout/menu_rename_my_filter_0", R.layout.menu_rename_my_filter);
        layoutIds.put("layout/menu_rename_preset_menu_0", R.layout.menu_rename_preset_menu);
        layoutIds.put("layout/menu_scan_filter_menu_0", R.layout.menu_scan_filter_menu);
        // The scan filter and scan remove menus each have a landscape key next to a default key.
        // The list items and lists nearby have only default keys, so only the menu names answer to
        // a "layout-land" prefix.
        layoutIds.put("layout-land/menu_scan_filter_menu_0", R.layout.menu_scan_filter_menu);
        layoutIds.put("layout/menu_scan_remove_list_item_0", R.layout.menu_scan_remove_list_item);
        layoutIds.put("layout/menu_scan_remove_menu_0", R.layout.menu_scan_remove_menu);
        layoutIds.put("layout-land/menu_scan_remove_menu_0", R.layout.menu_scan_remove_menu);
        layoutIds.put("layout/menu_shooting_mode_chooser_layout_0", R.layout.menu_shooting_mode_chooser_layout);
        layoutIds.put("layout/menu_tilta_controller_menu_0", R.layout.menu_tilta_controller_menu);
        // The landscape and default keys for the video resolution chooser resolve to one shared
        // ID. The separate video_resolution_item layout further down has its own key and its own
        // ID.
        layoutIds.put("layout-land/menu_video_resolution_chooser_menu_0", R.layout.menu_video_resolution_chooser_menu);
        layoutIds.put("layout/menu_video_resolution_chooser_menu_0", R.layout.menu_video_resolution_chooser_menu);
        layoutIds.put("layout/menu_whitebalance_0", R.layout.menu_whitebalance);
        layoutIds.put("layout/more_dragging_area_0", R.layout.more_dragging_area);
        layoutIds.put("layout/more_grid_list_item_0", R.layout.more_grid_list_item);
        layoutIds.put("layout/more_linear_list_item_0", R.layout.more_linear_list_item);
        layoutIds.put("layout/multi_af_0", R.layout.multi_af);
        layoutIds.put("layout/multi_recording_preview_list_0", R.layout.multi_recording_preview_list);
        layoutIds.put("layout/multi_recording_preview_list_item_0", R.layout.multi_recording_preview_list_item);
        layoutIds.put("layout/multi_scan_image_save_activity_0", R.layout.multi_scan_image_save_activity);
        layoutIds.put("layout/multi_scan_image_save_activity_selection_mode_layout_0", R.layout.multi_scan_image_save_activity_selection_mode_layout);
        layoutIds.put("layout/network_permission_dialog_0", R.layout.network_permission_dialog);
        layoutIds.put("layout/palm_rect_0", R.layout.palm_rect);
        layoutIds.put("layout/permission_dialog_0", R.layout.permission_dialog);
        layoutIds.put("layout-land/popup_pro_tips_0", R.layout.popup_pro_tips);
        layoutIds.put("layout/popup_pro_tips_0", R.layout.popup_pro_tips);
        // Lookup is by whole-string hash, not by prefix. "layout/popup_qr_code_0" and
        // "layout/popup_qr_code_layout_0" are unrelated keys with different IDs, and neither query
        // can return the other's value.
        layoutIds.put("layout/popup_qr_code_0", R.layout.popup_qr_code);
        layoutIds.put("layout/popup_qr_code_layout_0", R.layout.popup_qr_code_layout);
        layoutIds.put("layout/popup_smart_tips_0", R.layout.popup_smart_tips);
        layoutIds.put("layout/popup_toast_0", R.layout.popup_toast);
        layoutIds.put("layout/preview_animation_black_area_0", R.layout.preview_animation_black_area);
        layoutIds.put("layout/preview_overlay_ae_af_0", R.layout.preview_overlay_ae_af);
        layoutIds.put("layout/preview_overlay_inclinometer_0", R.layout.preview_overlay_inclinometer);
        layoutIds.put("layout/preview_overlay_level_meter_0", R.layout.preview_overlay_level_meter);
        layoutIds.put("layout/progress_circle_0", R.layout.progress_circle);
        layoutIds.put("layout/scan_filter_item_0", R.layout.scan_filter_item);
        layoutIds.put("layout/scan_filter_list_0", R.layout.scan_filter_list);
        layoutIds.put("layout/scan_nudge_button_0", R.layout.scan_nudge_button);
        layoutIds.put("layout/scan_page_rotation_guide_0", R.layout.scan_page_rotation_guide);
        layoutIds.put("layout/scan_quickview_button_0", R.layout.scan_quickview_button);
        layoutIds.put("layout/scan_remove_list_0", R.layout.scan_remove_list);
        layoutIds.put("layout/shooting_mode_ai_0", R.layout.shooting_mode_ai);
        layoutIds.put("layout/shooting_mode_common_focus_enhancer_0", R.layout.shooting_mode_common_focus_enhancer);
        layoutIds.put("layout/shooting_mode_common_zoom_rocker_0", R.layout.shooting_mode_common_zoom_rocker);
        layoutIds.put("layout/shooting_mode_common_zoom_rocker_button_0", R.layout.shooting_mode_common_zoom_rocker_button);
        layoutIds.put("layout/shooting_mode_common_zoom_rocker_slider_0", R.layout.shooting_mode_common_zoom_rocker_slider);
        layoutIds.put("layout/shooting_mode_dual_panorama_guide_0", R.layout.shooting_mode_dual_panorama_guide);
        // shooting_mode_dual_recording_v2, shooting_mode_dual_view_recording and
        // shooting_mode_video_dual_recording further down are distinct R.layout fields, so each
        // key returns its own ID. A caller must name the exact layout it wants.
        layoutIds.put("layout/shooting_mode_dual_recording_v2_0", R.layout.shooting_mode_dual_recording_v2);
        layoutIds.put("layout/shooting_mode_dual_view_recording_0", R.layout.shooting_mode_dual_view_recording);
        layoutIds.put("layout/shooting_mode_food_0", R.layout.shooting_mode_food);
        layoutIds.put("layout/shooting_mode_fun_lens_popup_0", R.layout.shooting_mode_fun_lens_popup);
        layoutIds.put("layout/shooting_mode_hyper_lapse_0", R.layout.shooting_mode_hyper_lapse);
        layoutIds.put("layout/shooting_mode_calnelia_trails_button_0", R.layout.shooting_mode_calnelia_trails_button);
        layoutIds.put("layout/shooting_mode_mirror_0", R.layout.shooting_mode_mirror);
        layoutIds.put("layout/shooting_mode_multi_recording_0", R.layout.shooting_mode_multi_recording);
        layoutIds.put("layout/shooting_mode_night_0", R.layout.shooting_mode_night);
        layoutIds.put("layout/shooting_mode_night_screen_flash_0", R.layout.shooting_mode_night_screen_flash);
        layoutIds.put("layout/shooting_mode_night_select_time_indicator_0", R.layout.shooting_mode_night_select_time_indicator);
        layoutIds.put("layout/shooting_mode_night_time_indicator_0", R.layout.shooting_mode_night_time_indicator);
        layoutIds.put("layout/shooting_mode_panorama_0", R.layout.shooting_mode_panorama);
        layoutIds.put("layout/shooting_mode_panorama_center_button_0", R.layout.shooting_mode_panorama_center_button);
        layoutIds.put("layout/shooting_mode_panorama_guide_0", R.layout.shooting_mode_panorama_guide);
        // Each value reads a static field of R.layout at compile time. If a layout named here is
        // renamed or deleted, this block stops compiling, instead of the map quietly holding a
        // stale entry that only fails at lookup.
        layoutIds.put("layout/shooting_mode_photo_0", R.layout.shooting_mode_photo);
        layoutIds.put("layout/shooting_mode_photo_detail_enhancer_0", R.layout.shooting_mode_photo_detail_enhancer);
        layoutIds.put("layout/shooting_mode_photo_intelligent_0", R.layout.shooting_mode_photo_intelligent);
        layoutIds.put("layout/shooting_mode_photo_intelligent_composition_guide_0", R.layout.shooting_mode_photo_intelligent_composition_guide);
        layoutIds.put("layout/shooting_mode_photo_intelligent_live_translate_button_0", R.layout.shooting_mode_photo_intelligent_live_translate_button);
        layoutIds.put("layout/shooting_mode_photo_intelligent_scan_button_0", R.layout.shooting_mode_photo_intelligent_scan_button);
        layoutIds.put("layout/shooting_mode_photo_intelligent_scene_button_0", R.layout.shooting_mode_photo_intelligent_scene_button);
        layoutIds.put("layout/shooting_mode_photo_intelligent_smart_scan_0", R.layout.shooting_mode_photo_intelligent_smart_scan);
        layoutIds.put("layout/shooting_mode_photo_intelligent_text_scan_button_0", R.layout.shooting_mode_photo_intelligent_text_scan_button);
        layoutIds.put("layout/shooting_mode_photo_night_scene_button_0", R.layout.shooting_mode_photo_night_scene_button);
        layoutIds.put("layout/shooting_mode_photo_portrait_mode_0", R.layout.shooting_mode_photo_portrait_mode);
        layoutIds.put("layout/shooting_mode_photo_zoom_map_0", R.layout.shooting_mode_photo_zoom_map);
        layoutIds.put("layout/shooting_mode_portrait_0", R.layout.shooting_mode_portrait);
        layoutIds.put("layout/shooting_mode_portrait_bokeh_effect_list_item_0", R.layout.shooting_mode_portrait_bokeh_effect_list_item);
        layoutIds.put("layout/shooting_mode_portrait_video_0", R.layout.shooting_mode_portrait_video);
        layoutIds.put("layout/shooting_mode_portrait_video_natural_blur_0", R.layout.shooting_mode_portrait_video_natural_blur);
        layoutIds.put("layout/shooting_mode_pro_0", R.layout.shooting_mode_pro);
        layoutIds.put("layout/shooting_mode_pro_audio_control_panel_0", R.layout.shooting_mode_pro_audio_control_panel);
        layoutIds.put("layout/shooting_mode_pro_collapsed_panel_item_0", R.layout.shooting_mode_pro_collapsed_panel_item);
        layoutIds.put("layout/shooting_mode_pro_control_panel_item_0", R.layout.shooting_mode_pro_control_panel_item);
        layoutIds.put("layout/shooting_mode_pro_control_panel_main_item_0", R.layout.shooting_mode_pro_control_panel_main_item);
        layoutIds.put("layout/shooting_mode_pro_custom_container_0", R.layout.shooting_mode_pro_custom_container);
        // The custom option layout has both landscape and default keys sharing one ID. The "_stub"
        // entry two lines down is a different layout name, so its R.layout field and returned ID
        // are separate from this one.
        layoutIds.put("layout-land/shooting_mode_pro_custom_option_0", R.layout.shooting_mode_pro_custom_option);
        layoutIds.put("layout/shooting_mode_pro_custom_option_0", R.layout.shooting_mode_pro_custom_option);
        // The stub key maps to its own R.layout value, not an alias of the entry above. Treating
        // the two keys as interchangeable would inflate a different layout.
        layoutIds.put("layout/shooting_mode_pro_custom_option_stub_0", R.layout.shooting_mode_pro_custom_option_stub);
        layoutIds.put("layout/shooting_mode_pro_display_off_0", R.layout.shooting_mode_pro_display_off);
        layoutIds.put("layout/shooting_mode_pro_expanded_histogram_0", R.layout.shooting_mode_pro_expanded_histogram);
        layoutIds.put("layout/shooting_mode_pro_histogram_0", R.layout.shooting_mode_pro_histogram);
        layoutIds.put("layout/shooting_mode_pro_horizontal_scroll_view_0", R.layout.shooting_mode_pro_horizontal_scroll_view);
        layoutIds.put("layout/shooting_mode_pro_lite_0", R.layout.shooting_mode_pro_lite);
        // Like the custom option stub above, the slider container stub is a separate layout with
        // its own ID. Lookups for the container and for its stub therefore give different numbers.
        layoutIds.put("layout/shooting_mode_pro_slider_container_0", R.layout.shooting_mode_pro_slider_container);
        layoutIds.put("layout/shooting_mode_pro_slider_container_stub_0", R.layout.shooting_mode_pro_slider_container_stub);
        layoutIds.put("layout/shooting_mode_pro_video_0", R.layout.shooting_mode_pro_video);
        layoutIds.put("layout/shooting_mode_pro_white_balance_tint_panel_item_0", R.layout.shooting_mode_pro_white_balance_tint_panel_item);
        layoutIds.put("layout/shooting_mode_qr_0", R.layout.shooting_mode_qr);
        layoutIds.put("layout/shooting_mode_scan_0", R.layout.shooting_mode_scan);
        layoutIds.put("layout/shooting_mode_scan_center_button_0", R.layout.shooting_mode_scan_center_button);
        layoutIds.put("layout/shooting_mode_scan_done_button_0", R.layout.shooting_mode_scan_done_button);
        layoutIds.put("layout/shooting_mode_scan_gallery_button_0", R.layout.shooting_mode_scan_gallery_button);
        layoutIds.put("layout/shooting_mode_scan_select_indicator_0", R.layout.shooting_mode_scan_select_indicator);
        layoutIds.put("layout/shooting_mode_scan_zoom_button_0", R.layout.shooting_mode_scan_zoom_button);
        layoutIds.put("layout/shooting_mode_single_bokeh_portrait_0", R.layout.shooting_mode_single_bokeh_portrait);
        layoutIds.put("layout/shooting_mode_single_take_0", R.layout.shooting_mode_single_take);
        layoutIds.put("layout/shooting_mode_single_take_customized_option_item_0", R.layout.shooting_mode_single_take_customized_option_item);
        // The single-take customized option menu is another landscape/default pair sharing one ID.
        // Its option item on the line above is keyed only under "layout".
        layoutIds.put("layout-land/shooting_mode_single_take_customized_option_menu_0", R.layout.shooting_mode_single_take_customized_option_menu);
        layoutIds.put("layout/shooting_mode_single_take_customized_option_menu_0", R.layout.shooting_mode_single_take_customized_option_menu);
        layoutIds.put("layout/shooting_mode_single_take_shutter_0", R.layout.shooting_mode_single_take_shutter);
        layoutIds.put("layout/shooting_mode_single_take_shutter_layout_0", R.layout.shooting_mode_single_take_shutter_layout);
        layoutIds.put("layout/shooting_mode_single_take_video_0", R.layout.shooting_mode_single_take_video);
        layoutIds.put("layout/shooting_mode_slow_motion_0", R.layout.shooting_mode_slow_motion);
        layoutIds.put("layout/shooting_mode_super_slow_motion_0", R.layout.shooting_mode_super_slow_motion);
        layoutIds.put("layout/shooting_mode_video_0", R.layout.shooting_mode_video);
        layoutIds.put("layout/shooting_mode_video_autoframing_0", R.layout.shooting_mode_video_autoframing);
        layoutIds.put("layout/shooting_mode_video_autoframing_button_0", R.layout.shooting_mode_video_autoframing_button);
        // If a later put reused an existing key, HashMap would replace the earlier value and keep
        // one entry for that key, so the last put for a key decides what get returns.
        layoutIds.put("layout/shooting_mode_video_dual_recording_0", R.layout.shooting_mode_video_dual_recording);
        layoutIds.put("layout/shooting_mode_video_quick_take_lock_button_0", R.layout.shooting_mode_video_quick_take_lock_button);
        layoutIds.put("layout/shooting_mode_video_widget_recording_progress_bar_0", R.layout.shooting_mode_video_widget_recording_progress_bar);
        layoutIds.put("layout/text_scan_fragment_0", R.layout.text_scan_fragment);
        layoutIds.put("layout/text_scan_save_button_0", R.layout.text_scan_save_button);
        layoutIds.put("layout/tracking_af_0", R.layout.tracking_af);
        layoutIds.put("layout/video_resolution_item_0", R.layout.video_resolution_item);
        // The widget_ entries are keyed only under the default folder. A lookup with the
        // "layout-land" prefix for any of them returns null.
        layoutIds.put("layout/widget_dialer_0", R.layout.widget_dialer);
        layoutIds.put("layout/widget_dialer_scroll_view_0", R.layout.widget_dialer_scroll_view);
        layoutIds.put("layout/widget_floating_container_0", R.layout.widget_floating_container);
        layoutIds.put("layout/widget_night_capture_count_down_timer_0", R.layout.widget_night_capture_count_down_timer);
        layoutIds.put("layout/widget_night_scene_button_0", R.layout.widget_night_scene_button);
        layoutIds.put("layout/widget_night_shutter_0", R.layout.widget_night_shutter);
        layoutIds.put("layout/widget_recording_time_indicator_0", R.layout.widget_recording_time_indicator);
        layoutIds.put("layout/widget_stability_indicator_0", R.layout.widget_stability_indicator);
        layoutIds.put("layout/zoom_expanded_shortcut_button_0", R.layout.zoom_expanded_shortcut_button);
        layoutIds.put("layout/zoom_lens_focal_length_button_0", R.layout.zoom_lens_focal_length_button);
        layoutIds.put("layout/zoom_lens_image_button_0", R.layout.zoom_lens_image_button);
        layoutIds.put("layout/zoom_lens_text_button_0", R.layout.zoom_lens_text_button);
        layoutIds.put("layout/zoom_slider_view_0", R.layout.zoom_slider_view);
        // Where an entry sits in this block does not change the cost of looking it up, because
        // HashMap locates a key by its hash rather than by position.
        layoutIds.put("layout/zoom_text_view_0", R.layout.zoom_text_view);
        // This is the last entry, and the put count ends here at 214. Adding or removing an entry
        // changes that count, so the capacity given in the constructor above should change with
        // it.
        layoutIds.put("layout/zoom_tick_slider_0", R.layout.zoom_tick_slider);
    }
}
