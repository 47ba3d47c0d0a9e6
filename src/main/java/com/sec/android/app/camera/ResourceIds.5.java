package com.sec.android.app.camera;

/**
 * Drawable resource identifiers.
 */
public final class ResourceIds {
    /**
     * Holds one int per drawable name, read as ResourceIds.drawable.name. In this listing the ids
     * rise as the names rise in character-code order, with '_' and digits sorting before letters.
     * Each value appears once; giving two fields the same number would make both names load the
     * same drawable.
     */
    public static final class drawable {
        /**
         * These fields are static but not final, so they are not compile-time constants. Javac
         * does not copy their values into calling classes; every use reads the field at run time.
         * For the same reason none of them can be a case label in a switch. Callers must use
         * if/else or a map. Any code may reassign a field, and later lookups through that name
         * then get the new number. Writes made without synchronization are not guaranteed visible
         * to other threads.
         */
        public static int camera_timer_no6 = 2131233330;
/**
 * A _high_contrast variant sits right after its base name here (2131233330 then 2131233331), but
 * only because of how the names sort. Do not compute one id from another by adding one. For center
 * (2131233354), center_high_contrast is 2131233368, fourteen higher, because center_button_* and
 * center_dark sort in between.
 */
public static int camera_timer_no6_high_contrast = 2131233331;
public static int camera_timer_no7 = 2131233332;
public static int camera_timer_no7_high_contrast = 2131233333;
public static int camera_timer_no8 = 2131233334;
public static int camera_timer_no8_high_contrast = 2131233335;
public static int camera_timer_no9 = 2131233336;
public static int camera_timer_no9_high_contrast = 2131233337;
public static int camera_toast_close = 2131233338;
public static int camera_toast_popup_02 = 2131233339;
public static int camera_toggle_lens_ic_bg_dark = 2131233340;
public static int camera_toggle_lens_ic_bg_high_contrast = 2131233341;
public static int camera_toggle_lens_ic_bg_light = 2131233342;
public static int camera_toggle_lens_ic_focused_bg_dark = 2131233343;
public static int camera_toggle_lens_ic_focused_bg_high_contrast = 2131233344;
public static int camera_toggle_lens_ic_focused_bg_light = 2131233345;
public static int camera_video_resolution_chooser_item_button_bg = 2131233346;
public static int camera_watermark_spinner = 2131233347;
/**
 * Numbering is not contiguous. camera_watermark_spinner is 2131233347 and center is 2131233354, so
 * the six values from 2131233348 to 2131233353 are used by no field in this class. Code that walks
 * ids by counting from a start value would land on numbers with no field here.
 */
public static int center = 2131233354;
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
public static int center_guide = 2131233366;
public static int center_guide_fit = 2131233367;
public static int center_high_contrast = 2131233368;
public static int center_select = 2131233369;
public static int center_select_dark = 2131233370;
public static int center_selected_high_contrast = 2131233371;
public static int color_slider_center_dot = 2131233375;
public static int color_tone_button_background = 2131233376;
public static int color_tone_smart_tips_button_background = 2131233377;
public static int colorpoint = 2131233378;
public static int colorpoint_select = 2131233379;
public static int colorpoint_unselect = 2131233380;
public static int colorpoint_video = 2131233381;
/**
 * A larger gap is here: colorpoint_video is 2131233381 and contrast is 2131233401, leaving
 * nineteen unused values. Range checks such as "between center and contrast" therefore also accept
 * numbers no field in this class holds.
 */
public static int contrast = 2131233401;
public static int contrast_dark = 2131233402;
public static int contrast_high_contrast = 2131233403;
public static int contrast_selected = 2131233404;
public static int contrast_selected_dark = 2131233405;
public static int contrast_selected_high_contrast = 2131233406;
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
public static int filter_thumbnail_list_download_bg = 2131233473;
public static int filter_thumbnail_list_download_dark_bg = 2131233474;
public static int filter_thumbnail_list_my_filter_plus = 2131233475;
public static int filter_thumbnail_overlay_background = 2131233476;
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
 * gallery_ic_detail_play is 2131233486 and glitch is 2131233519; the thirty-two values between
 * them belong to no field here.
 */
public static int glitch = 2131233519;
public static int grid_line = 2131233526;
public static int grid_line_tablet = 2131233527;
public static int highkey = 2131233528;
public static int highkey_select = 2131233529;
public static int highkey_unselect = 2131233530;
public static int histogram_bg_high_contrast = 2131233531;
public static int histogram_indicator_high_contrast = 2131233532;
public static int homescreen_widget_app_icon = 2131233533;
public static int horizontal_line_half = 2131233534;
public static int horizontal_line_half_fit = 2131233535;
public static int hyper_speed_night_img = 2131233536;
public static int hyper_speed_night_img_on = 2131233537;
public static int hyper_speed_night_selector = 2131233538;
public static int hyper_speed_star_img = 2131233539;
public static int hyper_speed_star_img_on = 2131233540;
public static int hyper_speed_star_selector = 2131233541;
public static int hyper_time_unlimted_img = 2131233542;
public static int hyper_time_unlimted_img_on = 2131233543;
public static int hyper_time_unlimted_selector = 2131233544;
public static int calnelia = 2131233545;
public static int ic_add_to_note = 2131233546;
public static int ic_adjust = 2131233547;
public static int ic_arrow = 2131233548;
public static int ic_arrow_back = 2131233549;
/**
 * The gap here is a single value: ic_arrow_back is 2131233549 and ic_arrow_bg is 2131233551.
 * 2131233550 has no field in this class.
 */
public static int ic_arrow_bg = 2131233551;
public static int ic_arrow_button_white = 2131233552;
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
public static int indicator_360rec_off_on = 2131233664;
public static int indicator_360rec_on_off = 2131233665;
public static int indicator_ai_filter_off_on = 2131233666;
public static int indicator_ai_filter_on_off = 2131233667;
public static int indicator_auto_framing_off_on = 2131233668;
public static int indicator_auto_framing_on_off = 2131233669;
public static int indicator_colortune_off_on = 2131233670;
public static int indicator_colortune_on_off = 2131233671;
public static int indicator_dual_rec_seperate_merge = 2131233672;
public static int indicator_dural_rec_merge_seperate = 2131233673;
/**
 * The four flash indicator entries are separate ids, each name read as it stands. Picking one by
 * string concatenation has to reproduce the exact field name. A name with no field here has no id
 * in this class.
 */
public static int indicator_flash_auto_off = 2131233674;
public static int indicator_flash_off_auto = 2131233675;
public static int indicator_flash_off_on = 2131233676;
public static int indicator_flash_on_off = 2131233677;
public static int indicator_food_blur_off_on = 2131233678;
public static int indicator_food_blur_on_off = 2131233679;
public static int indicator_hdr_10_off_on = 2131233680;
public static int indicator_hdr_10_on_off = 2131233681;
public static int indicator_hdr_off_on = 2131233682;
public static int indicator_hdr_on_off = 2131233683;
public static int indicator_item_background = 2131233684;
public static int indicator_item_background_high_contrast = 2131233685;
public static int indicator_log_off_on = 2131233686;
public static int indicator_log_on_off = 2131233687;
public static int indicator_low_time_item_background = 2131233688;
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
 * The six timer indicator names cover every ordered pair of 2, 5 and 10, so each pair has its own
 * id. indicator_timer_2_5 (2131233704) and indicator_timer_5_2 (2131233706) are distinct and not
 * interchangeable.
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
public static int key_screen_quick_setting_2depth_flash_selector = 2131233714;
public static int key_screen_quick_setting_ai_filter_selector = 2131233715;
public static int key_screen_quick_setting_beauty_selector = 2131233716;
public static int key_screen_quick_setting_body_selector = 2131233717;
public static int key_screen_quick_setting_bokeh_lighting_selector = 2131233718;
/**
 * This non-indicator quick-setting block has a parallel block under the _indicator_ prefix, but no
 * fixed offset links the two. camcorder_ratio is 2131233719 here and 2131233743 as an indicator,
 * 24 apart. picture_ratio is 2131233797 and 2131233763, 34 apart. Look each one up by name.
 */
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
 * The resolution entries sort as text, not by number, so 108mp (2131233764) comes before 10mp
 * (2131233765). 32mp_10mp comes before 32mp. Do not take the id order as the order of the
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
/**
 * This name repeats a segment; it is still one distinct id, 2131233780. References must spell it
 * exactly as written, since a shorter name does not exist in this class.
 */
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
public static int key_screen_quick_setting_lut_selector = 2131233793;
public static int key_screen_quick_setting_motion_photo_selector = 2131233794;
public static int key_screen_quick_setting_multi_recording_save_option_selector = 2131233795;
public static int key_screen_quick_setting_multi_recording_type_selector = 2131233796;
public static int key_screen_quick_setting_picture_ratio_selector = 2131233797;
/**
 * The 108mp quick-setting entry is 2131233798, and its indicator twin is 2131233764. They differ
 * by 34, like the ratio pair. The camcorder pairs differ by 24, which shows the offset is not
 * shared across groups.
 */
public static int key_screen_quick_setting_picture_resolution_108mp_selector = 2131233798;
public static int key_screen_quick_setting_picture_resolution_10mp_selector = 2131233799;
public static int key_screen_quick_setting_picture_resolution_12mp_selector = 2131233800;
public static int key_screen_quick_setting_picture_resolution_16mp_selector = 2131233801;
public static int key_screen_quick_setting_picture_resolution_200mp_selector = 2131233802;
public static int key_screen_quick_setting_picture_resolution_24mp_selector = 2131233803;
public static int key_screen_quick_setting_picture_resolution_32mp_10mp_selector = 2131233804;
/**
 * This is the largest value in the class, 2131233805. It is still below Integer.MAX_VALUE
 * (2147483647) by 16249842, so every id fits a signed int and is positive. None of them is 0, the
 * value Android treats as no resource. Adding a large offset to an id can still overflow int and
 * yield a negative number.
 */
public static int key_screen_quick_setting_picture_resolution_32mp_selector = 2131233805;
    }
}
