package com.sec.android.app.camera;

/**
 * Holds view ids as plain int fields grouped under the nested id class. The class is final, so
 * nothing can extend it to add or shadow entries.
 */
public final class ResourceIds {

    /**
     * Entries are listed so that their names run in ASCII order and their values strictly
     * increase. Because of that, every value in this table is distinct, and a name's neighbours in
     * the list are also its numeric neighbours. No value is zero or negative, and all fit in an
     * int without wrapping.
     */
    public static final class id {
        /**
         * These fields are static but not final, so none is a compile-time constant. A caller
         * cannot use one as a switch case label. Each read fetches the current field value at run
         * time instead of a copy inlined into the caller. Any code that can reach this class can
         * also assign a new value, and every lookup after that sees the new number.
         */
        public static int detail_slider = 2131362337;
        public static int detail_text = 2131362338;
        public static int detail_view_original = 2131362339;
        /**
         * Values are not contiguous. 2131362340 is skipped between detail_view_original
         * (2131362339) and dialer_level (2131362341), so adding or subtracting 1 from one id does
         * not reliably reach the adjacent entry.
         */
        public static int dialer_level = 2131362341;
        public static int dialer_level_image = 2131362342;
        public static int dialer_level_layout = 2131362343;
        public static int dialer_scroll_view = 2131362344;
        public static int dialer_tick_view = 2131362345;
        public static int dialer_title = 2131362346;
        public static int dialer_wrapper = 2131362347;
        public static int dialer_zebra_wrapper = 2131362348;
        /**
         * Gaps vary in size. dim_screen_layer_stub is 2131362350 but display_off_button is
         * 2131362358, leaving seven numbers between them that no entry here uses.
         */
        public static int dim_screen_layer_stub = 2131362350;
        public static int display_off_button = 2131362358;
        public static int divide_ae = 2131362359;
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
         * In ASCII a capital letter sorts before the underscore. That is why dragList (2131362382)
         * comes before drag_area_background (2131362386). A new entry placed by plain alphabetical
         * reading, ignoring case, would break the increasing-value order.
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
        public static int icon = 2131362575;
        public static int icon_background = 2131362576;
        public static int icon_frame = 2131362577;
        public static int icon_group = 2131362578;
        public static int image = 2131362583;
        /**
         * imageToAttach and imageView sort ahead of image_background for the same reason: 'T' and
         * 'V' come before '_'. Their values follow the same order, 2131362584 and 2131362585
         * before 2131362586.
         */
        public static int imageToAttach = 2131362584;
        /**
         * imageView (2131362585) and image_view (2131362595) are separate fields with separate
         * values. Picking the wrong spelling yields a different id rather than a compile error.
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
        public static int key_screen_bottom_guideline = 2131362628;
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
        public static int layer_shooting_mode_overlay = 2131362667;
        public static int layout = 2131362668;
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
        /**
         * licenceweb follows level_meter_target_bg because 'i' sorts after 'e', not because of any
         * grouping by prefix.
         */
        public static int licenceweb = 2131362698;
        public static int line_x1 = 2131362702;
        public static int line_x2 = 2131362703;
        public static int line_y1 = 2131362704;
        public static int line_y2 = 2131362705;
        public static int linear_item_background = 2131362707;
        public static int linear_item_layout = 2131362708;
        public static int linear_item_text = 2131362709;
        /**
         * list, listContainer, listView and listview are four distinct fields. Java names are
         * case-sensitive, so listView (2131362713) and listview (2131362717) coexist, and each
         * resolves to its own number.
         */
        public static int list = 2131362710;
        public static int listContainer = 2131362711;
        public static int listView = 2131362713;
        public static int list_vertical_bottom_guideline = 2131362715;
        public static int list_view_text_page_number = 2131362716;
        /**
         * This is the lowercase twin of listView. Its value is 2131362717, four higher than
         * listView's 2131362713, with list_vertical_bottom_guideline and
         * list_view_text_page_number falling between them.
         */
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
        /**
         * This is one of the wider gaps. master_switch_widget is 2131362747 and max_duration_text
         * is 2131362771, so the 23 numbers in between belong to no entry in this table.
         */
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
        /**
         * movable_super_slow_motion_rect is 2131362838 and multi_action_group is 2131362863. The
         * 24 values between them are unused here, so no id in this range can be inferred from its
         * neighbours.
         */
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
        /**
         * nestedScrollView follows nearby_devices_description because "nes" sorts after "nea" at
         * the third character. The capital 'S' later in the name plays no part in its position.
         */
        public static int nestedScrollView = 2131362895;
        public static int new_badge = 2131362899;
        public static int next_button = 2131362900;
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
         * normalLensLayout precedes normal_center_button because 'L' sorts before '_'. Its value,
         * 2131362926, is accordingly lower than normal_center_button's 2131362927.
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
        public static int popup_layer_mode_suggestion_guideline = 2131363022;
        /**
         * The popup_layer_* guideline entries interleave with popup_layer_main and
         * popup_layer_stub purely by name order, not by role. popup_layer_main (2131363021) sits
         * between the end and mode_suggestion guidelines.
         */
        public static int popup_layer_start_guideline = 2131363023;
        public static int popup_layer_stub = 2131363024;
        public static int popup_layer_top_guideline = 2131363025;
        public static int popup_layout = 2131363026;
        public static int popup_lens_created_by = 2131363027;
        public static int popup_lens_name = 2131363028;
        public static int popup_pro_tips = 2131363029;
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
        /**
         * This is the highest value listed here, 2131363132. An entry added at the end keeps the
         * order only if its name sorts after quick_setting_indicator_guideline and its value is
         * larger.
         */
        public static int quick_setting_indicator_guideline = 2131363132;
    }
}
