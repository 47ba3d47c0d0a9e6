package com.sec.android.app.camera;

/**
 * Holds integer identifiers for the app's drawables, one public field per name. Nothing in this
 * class loads or checks a resource. The numbers are only useful if they equal the identifiers of
 * the same names in the resource table packaged with the app.
 */
public final class AppResources {

    /**
     * The fields are static but not final, so they are not compile-time constants. The compiler
     * reads them at run time instead of copying the number into callers, and they cannot serve as
     * case labels in a switch. Any code can also reassign one, and the new value is then seen by
     * every later reader in the process.
     */
    public static final class drawable {
        /**
         * Values run without gaps from 0x7f080787 to 0x7f0808e9 in steps of one, in the order the
         * names sort as strings. That gives 0x8e9 - 0x787 + 1 = 0x163 = 355 fields. Adding or
         * removing a name anywhere but the end shifts every later value by one. The block has to
         * stay in step with the packaged table as a whole, not be edited one field at a time.
         */
        public static int beauty_manual_ic_jawline                        = 0x7f080787;
        public static int beauty_manual_ic_off                            = 0x7f080788;
        public static int beauty_manual_ic_on                             = 0x7f080789;
        public static int beauty_manual_ic_smoothness                     = 0x7f08078a;
        public static int beauty_manual_ic_tone                           = 0x7f08078b;
        public static int beauty_type_button_background                   = 0x7f08078c;
        public static int beauty_type_button_background_select            = 0x7f08078d;
        public static int bg_gradient                                     = 0x7f08078e;
        public static int bg_shape_select_check                           = 0x7f08078f;
        /**
         * A bare name sorts ahead of its suffixed forms, so bigcircle is 0x7f080790,
         * bigcircle_select 0x7f080791 and bigcircle_unselect 0x7f080792. blur repeats the pattern
         * at 0x7f080794 to 0x7f080796, with one more name after it.
         */
        public static int bigcircle                                       = 0x7f080790;
        public static int bigcircle_select                                = 0x7f080791;
        public static int bigcircle_unselect                              = 0x7f080792;
        public static int blankicon                                       = 0x7f080793;
        public static int blur                                            = 0x7f080794;
        public static int blur_select                                     = 0x7f080795;
        public static int blur_unselect                                   = 0x7f080796;
        public static int blur_unsupported_popup_layer_toast_background   = 0x7f080797;
        public static int body_manual_ic_head                             = 0x7f080798;
        public static int body_manual_ic_hips                             = 0x7f080799;
        public static int body_manual_ic_leg_length                       = 0x7f08079a;
        public static int body_manual_ic_leg_thickness                    = 0x7f08079b;
        public static int body_manual_ic_shoulders                        = 0x7f08079c;
        public static int body_manual_ic_waist                            = 0x7f08079d;
        public static int body_manual_ic_whole                            = 0x7f08079e;
        public static int bokeh_effect_dialer_background                  = 0x7f08079f;
        public static int bokeh_effect_ready_background                   = 0x7f0807a0;
        public static int bokeh_effect_select_background                  = 0x7f0807a1;
        public static int bokeh_effect_title_background                   = 0x7f0807a2;
        public static int bokeh_effect_title_background_dark              = 0x7f0807a3;
        public static int bokeh_effect_title_background_high_contrast     = 0x7f0807a4;
        public static int bokeh_face_guide_background                     = 0x7f0807a5;
        public static int bokeh_toast_background                          = 0x7f0807a6;
        public static int brief_widget_app_icon                           = 0x7f0807a7;
        public static int btn_hide                                        = 0x7f0807a8;
        public static int btn_hide_bottom                                 = 0x7f0807a9;
        public static int btn_hide_bottom_high_contrast                   = 0x7f0807aa;
        public static int btn_hide_high_contrast                          = 0x7f0807ab;
        public static int btn_pip_call                                    = 0x7f0807ac;
        public static int btn_pip_call_high_contrast                      = 0x7f0807ad;
        public static int button_app_ar                                   = 0x7f0807ae;
        public static int button_app_vision                               = 0x7f0807af;
        public static int button_arrow                                    = 0x7f0807b0;
        public static int button_back_bt                                  = 0x7f0807b1;
        public static int button_bg                                       = 0x7f0807b2;
        public static int button_download                                 = 0x7f0807b3;
        /**
         * These four sort as off_dark, off_light, on_dark, on_light. A dark/light sibling is
         * therefore one apart and an off/on sibling two apart, for example 0x7f0807b4 and
         * 0x7f0807b6 for the two dark forms.
         */
        public static int camera_auto_framing_off_dark                    = 0x7f0807b4;
        public static int camera_auto_framing_off_light                   = 0x7f0807b5;
        public static int camera_auto_framing_on_dark                     = 0x7f0807b6;
        public static int camera_auto_framing_on_light                    = 0x7f0807b7;
        public static int camera_edge_task_ic_camera                      = 0x7f0807b8;
        public static int camera_effect_filter_add_btn                    = 0x7f0807b9;
        public static int camera_effect_filter_btn_bg_dark                = 0x7f0807ba;
        public static int camera_effect_filter_btn_bg_light               = 0x7f0807bb;
        public static int camera_effect_filter_delete                     = 0x7f0807bc;
        public static int camera_effect_filter_download_btn               = 0x7f0807bd;
        public static int camera_effect_filter_edit_text                  = 0x7f0807be;
        public static int camera_effect_ic_3rd_b612                       = 0x7f0807bf;
        public static int camera_effect_ic_3rd_camera360                  = 0x7f0807c0;
        public static int camera_effect_ic_3rd_candy                      = 0x7f0807c1;
        public static int camera_effect_ic_3rd_line                       = 0x7f0807c2;
        public static int camera_effect_ic_3rd_seerslab                   = 0x7f0807c3;
        public static int camera_effect_ic_3rd_ucam                       = 0x7f0807c4;
        public static int camera_flat_fg_xhdpi                            = 0x7f0807c5;
        /**
         * Theme variants sort as dark, high_contrast, light, which is text order and not a display
         * order. The three selectors come before the six off/on icons only because "dark", "high"
         * and "light" sort before "off" and "on".
         */
        public static int camera_focus_enhancer_dark_selector             = 0x7f0807c6;
        public static int camera_focus_enhancer_high_contrast_selector    = 0x7f0807c7;
        public static int camera_focus_enhancer_light_selector            = 0x7f0807c8;
        public static int camera_focus_enhancer_off_dark                  = 0x7f0807c9;
        public static int camera_focus_enhancer_off_high_contrast         = 0x7f0807ca;
        public static int camera_focus_enhancer_off_light                 = 0x7f0807cb;
        public static int camera_focus_enhancer_on_dark                   = 0x7f0807cc;
        public static int camera_focus_enhancer_on_high_contrast          = 0x7f0807cd;
        public static int camera_focus_enhancer_on_light                  = 0x7f0807ce;
        public static int camera_ic_exposure_off                          = 0x7f0807cf;
        public static int camera_ic_exposure_off_on                       = 0x7f0807d0;
        public static int camera_ic_falsecolor                            = 0x7f0807d1;
        public static int camera_ic_falsecolor_on                         = 0x7f0807d2;
        public static int camera_ic_zebra                                 = 0x7f0807d3;
        public static int camera_ic_zebra_on                              = 0x7f0807d4;
        public static int camera_indicator_360_rec_off                    = 0x7f0807d5;
        public static int camera_indicator_360_rec_on                     = 0x7f0807d6;
        public static int camera_indicator_ai_filter_off                  = 0x7f0807d7;
        public static int camera_indicator_ai_filter_on                   = 0x7f0807d8;
        public static int camera_indicator_apv_off                        = 0x7f0807d9;
        public static int camera_indicator_apv_on_hdr                     = 0x7f0807da;
        public static int camera_indicator_apv_on_log                     = 0x7f0807db;
        public static int camera_indicator_auto_framing_off               = 0x7f0807dc;
        public static int camera_indicator_auto_framing_on                = 0x7f0807dd;
        public static int camera_indicator_body_off                       = 0x7f0807de;
        public static int camera_indicator_body_off_text                  = 0x7f0807df;
        public static int camera_indicator_body_on                        = 0x7f0807e0;
        public static int camera_indicator_color_tune                     = 0x7f0807e1;
        public static int camera_indicator_color_tune_on                  = 0x7f0807e2;
        public static int camera_indicator_color_tuning_default           = 0x7f0807e3;
        public static int camera_indicator_color_tuning_on                = 0x7f0807e4;
        public static int camera_indicator_dual_split_view_save_merge     = 0x7f0807e5;
        public static int camera_indicator_dual_split_view_save_seperate  = 0x7f0807e6;
        /**
         * zero sorts after the on_ names, so these four are in neither numeric nor state order:
         * default 0x7f0807e7, on_minus 0x7f0807e8, on_plus 0x7f0807e9, zero 0x7f0807ea.
         */
        public static int camera_indicator_ev_default                     = 0x7f0807e7;
        public static int camera_indicator_ev_on_minus                    = 0x7f0807e8;
        public static int camera_indicator_ev_on_plus                     = 0x7f0807e9;
        public static int camera_indicator_ev_zero                        = 0x7f0807ea;
        public static int camera_indicator_exposure_assist                = 0x7f0807eb;
        public static int camera_indicator_exposure_assist_on             = 0x7f0807ec;
        public static int camera_indicator_face_off                       = 0x7f0807ed;
        public static int camera_indicator_face_off_text                  = 0x7f0807ee;
        public static int camera_indicator_face_on                        = 0x7f0807ef;
        public static int camera_indicator_falsecolor                     = 0x7f0807f0;
        public static int camera_indicator_falsecolor_on                  = 0x7f0807f1;
        public static int camera_indicator_filter_off                     = 0x7f0807f2;
        public static int camera_indicator_filter_on                      = 0x7f0807f3;
        public static int camera_indicator_flash_auto                     = 0x7f0807f4;
        public static int camera_indicator_flash_auto_on                  = 0x7f0807f5;
        public static int camera_indicator_flash_normal                   = 0x7f0807f6;
        public static int camera_indicator_flash_off                      = 0x7f0807f7;
        public static int camera_indicator_flash_on                       = 0x7f0807f8;
        public static int camera_indicator_food_blur_focus                = 0x7f0807f9;
        public static int camera_indicator_food_blur_off                  = 0x7f0807fa;
        public static int camera_indicator_fullhd                         = 0x7f0807fb;
        public static int camera_indicator_hdr_10_off                     = 0x7f0807fc;
        public static int camera_indicator_hdr_10_on                      = 0x7f0807fd;
        public static int camera_indicator_hdr_off                        = 0x7f0807fe;
        public static int camera_indicator_hdr_on                         = 0x7f0807ff;
        public static int camera_indicator_horizonlock                    = 0x7f080800;
        public static int camera_indicator_horizonlock_on                 = 0x7f080801;
        /**
         * Numeric suffixes sort as text, not by value. The order is 10, 120, 180, 30, 300, 60,
         * then infinite, at 0x7f080802 through 0x7f080808. Adding an offset to one duration does
         * not give the next longer one.
         */
        public static int camera_indicator_hyper_duration_10              = 0x7f080802;
        public static int camera_indicator_hyper_duration_120             = 0x7f080803;
        public static int camera_indicator_hyper_duration_180             = 0x7f080804;
        public static int camera_indicator_hyper_duration_30              = 0x7f080805;
        public static int camera_indicator_hyper_duration_300             = 0x7f080806;
        public static int camera_indicator_hyper_duration_60              = 0x7f080807;
        public static int camera_indicator_hyper_duration_infinite        = 0x7f080808;
        /**
         * The night entries follow text order too: 15, 300, 45 at 0x7f08080a to 0x7f08080c.
         */
        public static int camera_indicator_hyper_motion_auto              = 0x7f080809;
        public static int camera_indicator_hyper_motion_night_15          = 0x7f08080a;
        public static int camera_indicator_hyper_motion_night_300         = 0x7f08080b;
        public static int camera_indicator_hyper_motion_night_45          = 0x7f08080c;
        /**
         * The x factors run x10, x15, x16, x30, x32, x4, x5, x60, x64, x8, from 0x7f08080d to
         * 0x7f080816. x4 lands sixth because "1" and "3" sort before "4".
         */
        public static int camera_indicator_hyper_motion_x10               = 0x7f08080d;
        public static int camera_indicator_hyper_motion_x15               = 0x7f08080e;
        public static int camera_indicator_hyper_motion_x16               = 0x7f08080f;
        public static int camera_indicator_hyper_motion_x30               = 0x7f080810;
        public static int camera_indicator_hyper_motion_x32               = 0x7f080811;
        public static int camera_indicator_hyper_motion_x4                = 0x7f080812;
        public static int camera_indicator_hyper_motion_x5                = 0x7f080813;
        public static int camera_indicator_hyper_motion_x60               = 0x7f080814;
        public static int camera_indicator_hyper_motion_x64               = 0x7f080815;
        public static int camera_indicator_hyper_motion_x8                = 0x7f080816;
        public static int camera_indicator_log_off                        = 0x7f080817;
        public static int camera_indicator_log_on                         = 0x7f080818;
        public static int camera_indicator_lut                            = 0x7f080819;
        public static int camera_indicator_lut_on                         = 0x7f08081a;
        /**
         * The leading zero keeps these three in numeric order at consecutive values, 0x7f08081b to
         * 0x7f08081d, unlike the unpadded numbers around them.
         */
        public static int camera_indicator_metering_01                    = 0x7f08081b;
        public static int camera_indicator_metering_02                    = 0x7f08081c;
        public static int camera_indicator_metering_03                    = 0x7f08081d;
        /**
         * Frame-rate names sort as text as well, so fhd100 and fhd120 come before fhd24.
         * motion_detect_on sits between the 8k and fhd runs, and hd30 and the motion_photo entries
         * sit between fhdauto and qhd30, because of where "d", "h" and "p" fall.
         */
        public static int camera_indicator_motion_8k_24                   = 0x7f08081e;
        public static int camera_indicator_motion_8k_25                   = 0x7f08081f;
        public static int camera_indicator_motion_8k_30                   = 0x7f080820;
        public static int camera_indicator_motion_detect_on               = 0x7f080821;
        public static int camera_indicator_motion_fhd100                  = 0x7f080822;
        public static int camera_indicator_motion_fhd120                  = 0x7f080823;
        public static int camera_indicator_motion_fhd24                   = 0x7f080824;
        public static int camera_indicator_motion_fhd240                  = 0x7f080825;
        public static int camera_indicator_motion_fhd25                   = 0x7f080826;
        public static int camera_indicator_motion_fhd30                   = 0x7f080827;
        public static int camera_indicator_motion_fhd50                   = 0x7f080828;
        public static int camera_indicator_motion_fhd60                   = 0x7f080829;
        public static int camera_indicator_motion_fhdauto                 = 0x7f08082a;
        public static int camera_indicator_motion_hd30                    = 0x7f08082b;
        public static int camera_indicator_motion_photo_auto              = 0x7f08082c;
        public static int camera_indicator_motion_photo_off               = 0x7f08082d;
        public static int camera_indicator_motion_photo_on                = 0x7f08082e;
        public static int camera_indicator_motion_qhd30                   = 0x7f08082f;
        public static int camera_indicator_motion_qhd60                   = 0x7f080830;
        public static int camera_indicator_motion_uhd100                  = 0x7f080831;
        public static int camera_indicator_motion_uhd120                  = 0x7f080832;
        public static int camera_indicator_motion_uhd24                   = 0x7f080833;
        public static int camera_indicator_motion_uhd25                   = 0x7f080834;
        public static int camera_indicator_motion_uhd30                   = 0x7f080835;
        public static int camera_indicator_motion_uhd50                   = 0x7f080836;
        public static int camera_indicator_motion_uhd60                   = 0x7f080837;
        public static int camera_indicator_motion_uhdauto                 = 0x7f080838;
        public static int camera_indicator_portrait_lighting_default      = 0x7f080839;
        public static int camera_indicator_portrait_lighting_off          = 0x7f08083a;
        public static int camera_indicator_portrait_lighting_on           = 0x7f08083b;
        /**
         * 16v9 comes before 1v1 because "6" sorts before "v", and 21v9 comes before 3v4. A ratio
         * is usually followed directly by its _on form. An _l variant can come in between: 1v1 is
         * 0x7f08083e, 1v1_l 0x7f08083f, 1v1_on 0x7f080840 and 1v1_on_l 0x7f080841.
         */
        public static int camera_indicator_ratio_16v9                     = 0x7f08083c;
        public static int camera_indicator_ratio_16v9_on                  = 0x7f08083d;
        public static int camera_indicator_ratio_1v1                      = 0x7f08083e;
        public static int camera_indicator_ratio_1v1_l                    = 0x7f08083f;
        public static int camera_indicator_ratio_1v1_on                   = 0x7f080840;
        public static int camera_indicator_ratio_1v1_on_l                 = 0x7f080841;
        public static int camera_indicator_ratio_21v9                     = 0x7f080842;
        public static int camera_indicator_ratio_21v9_on                  = 0x7f080843;
        public static int camera_indicator_ratio_3v4                      = 0x7f080844;
        public static int camera_indicator_ratio_3v4_on                   = 0x7f080845;
        public static int camera_indicator_ratio_4v3                      = 0x7f080846;
        public static int camera_indicator_ratio_4v3_on                   = 0x7f080847;
        public static int camera_indicator_ratio_9v16                     = 0x7f080848;
        public static int camera_indicator_ratio_9v16_on                  = 0x7f080849;
        public static int camera_indicator_ratio_9v21                     = 0x7f08084a;
        public static int camera_indicator_ratio_9v21_on                  = 0x7f08084b;
        /**
         * full, full_l, full_l_on, full_on occupy 0x7f08084c to 0x7f08084f. So full and full_on
         * are three apart, not one.
         */
        public static int camera_indicator_ratio_full                     = 0x7f08084c;
        public static int camera_indicator_ratio_full_l                   = 0x7f08084d;
        public static int camera_indicator_ratio_full_l_on                = 0x7f08084e;
        public static int camera_indicator_ratio_full_on                  = 0x7f08084f;
        public static int camera_indicator_raw_off                        = 0x7f080850;
        public static int camera_indicator_raw_on                         = 0x7f080851;
        /**
         * Megapixel-style suffixes are in text order: 10, 108, 12, 200, 24, 40, 50, 64.
         */
        public static int camera_indicator_resolution_10                  = 0x7f080852;
        public static int camera_indicator_resolution_108                 = 0x7f080853;
        public static int camera_indicator_resolution_12                  = 0x7f080854;
        public static int camera_indicator_resolution_200                 = 0x7f080855;
        public static int camera_indicator_resolution_24                  = 0x7f080856;
        public static int camera_indicator_resolution_40                  = 0x7f080857;
        public static int camera_indicator_resolution_50                  = 0x7f080858;
        public static int camera_indicator_resolution_64                  = 0x7f080859;
        public static int camera_indicator_single_take_pre_recording_off  = 0x7f08085a;
        public static int camera_indicator_single_take_pre_recording_on   = 0x7f08085b;
        /**
         * bt and bt_on are three apart, at 0x7f08085c and 0x7f08085f, because the bt_mobile pair
         * sorts between them. The other sound pairs below are adjacent.
         */
        public static int camera_indicator_sound_bt                       = 0x7f08085c;
        public static int camera_indicator_sound_bt_mobile                = 0x7f08085d;
        public static int camera_indicator_sound_bt_mobile_on             = 0x7f08085e;
        public static int camera_indicator_sound_bt_on                    = 0x7f08085f;
        public static int camera_indicator_sound_default                  = 0x7f080860;
        public static int camera_indicator_sound_default_on               = 0x7f080861;
        public static int camera_indicator_sound_front                    = 0x7f080862;
        public static int camera_indicator_sound_front_on                 = 0x7f080863;
        public static int camera_indicator_sound_le_audio                 = 0x7f080864;
        public static int camera_indicator_sound_le_audio_on              = 0x7f080865;
        public static int camera_indicator_sound_mobile                   = 0x7f080866;
        public static int camera_indicator_sound_mobile_on                = 0x7f080867;
        public static int camera_indicator_sound_rear                     = 0x7f080868;
        public static int camera_indicator_sound_rear_on                  = 0x7f080869;
        public static int camera_indicator_sound_usb                      = 0x7f08086a;
        public static int camera_indicator_sound_usb_on                   = 0x7f08086b;
        /**
         * "_" (0x5F) sorts before "o" (0x6F), so stabilization_on comes before stabilizationoff.
         * The four names are distinct fields at 0x7f08086c to 0x7f08086f.
         */
        public static int camera_indicator_stabilization                  = 0x7f08086c;
        public static int camera_indicator_stabilization_on               = 0x7f08086d;
        public static int camera_indicator_stabilizationoff               = 0x7f08086e;
        public static int camera_indicator_stabilizationoff_on            = 0x7f08086f;
        /**
         * Timer values sort as text, 10, 2, 5, and then off, which sorts after the digits.
         */
        public static int camera_indicator_timer_10_on                    = 0x7f080870;
        public static int camera_indicator_timer_2_on                     = 0x7f080871;
        public static int camera_indicator_timer_5_on                     = 0x7f080872;
        public static int camera_indicator_timer_off                      = 0x7f080873;
        public static int camera_indicator_uhd                            = 0x7f080874;
        public static int camera_indicator_vst_off                        = 0x7f080875;
        public static int camera_indicator_vst_on                         = 0x7f080876;
        public static int camera_indicator_watermark_off                  = 0x7f080877;
        public static int camera_indicator_watermark_on                   = 0x7f080878;
        public static int camera_indicator_wb                             = 0x7f080879;
        public static int camera_indicator_wb_on                          = 0x7f08087a;
        public static int camera_indicator_zebra                          = 0x7f08087b;
        public static int camera_indicator_zebra_on                       = 0x7f08087c;
        public static int camera_lens_bar_focused                         = 0x7f08087d;
        public static int camera_lens_bar_shortcut                        = 0x7f08087e;
        public static int camera_lens_bar_thin                            = 0x7f08087f;
        public static int camera_lens_ic_focused_bg_dark                  = 0x7f080880;
        public static int camera_lens_ic_focused_bg_high_contrast         = 0x7f080881;
        public static int camera_lens_ic_focused_bg_light                 = 0x7f080882;
        public static int camera_lens_ic_focused_x                        = 0x7f080883;
        public static int camera_lens_ic_focused_x_yellow                 = 0x7f080884;
        /**
         * _focused_l sorts before _l, so within each lens group the focused form comes first. For
         * example, front_standard_focused_l is 0x7f080886 and front_standard_l is 0x7f080887.
         */
        public static int camera_lens_ic_front_standard                   = 0x7f080885;
        public static int camera_lens_ic_front_standard_focused_l         = 0x7f080886;
        public static int camera_lens_ic_front_standard_l                 = 0x7f080887;
        public static int camera_lens_ic_front_tele                       = 0x7f080888;
        public static int camera_lens_ic_front_tele_focused_l             = 0x7f080889;
        public static int camera_lens_ic_front_tele_l                     = 0x7f08088a;
        public static int camera_lens_ic_standard_focused_l               = 0x7f08088b;
        public static int camera_lens_ic_standard_l                       = 0x7f08088c;
        public static int camera_lens_ic_tele_focused_l                   = 0x7f08088d;
        public static int camera_lens_ic_tele_l                           = 0x7f08088e;
        public static int camera_lens_ic_ultrawide_focused_l              = 0x7f08088f;
        public static int camera_lens_ic_ultrawide_l                      = 0x7f080890;
        public static int camera_location_tag_popup_ic                    = 0x7f080891;
        /**
         * This name has a double underscore. It sorts first in its group at 0x7f080892 because "_"
         * comes before every lowercase letter. It is two away from camera_main_btn_00_calnelia
         * at 0x7f080894, so it can only be reached by its exact name.
         */
        public static int camera_main_btn_00__calnelia_high_contrast    = 0x7f080892;
        public static int camera_main_btn_00_auto                         = 0x7f080893;
        public static int camera_main_btn_00_calnelia                   = 0x7f080894;
        public static int camera_main_btn_00_rec                          = 0x7f080895;
        public static int camera_main_btn_00_rec_high_contrast            = 0x7f080896;
        public static int camera_main_btn_00_rec_single_take              = 0x7f080897;
        public static int camera_main_btn_00_scan_main_shutter            = 0x7f080898;
        public static int camera_main_btn_00_slow_motion                  = 0x7f080899;
        /**
         * high_contrast is appended after light or light_pressed rather than taking the place of
         * light. The three selectors follow all six plain states because "selector" sorts after
         * "light".
         */
        public static int camera_main_btn_00_stop_dark                    = 0x7f08089a;
        public static int camera_main_btn_00_stop_dark_pressed            = 0x7f08089b;
        public static int camera_main_btn_00_stop_light                   = 0x7f08089c;
        public static int camera_main_btn_00_stop_light_high_contrast     = 0x7f08089d;
        public static int camera_main_btn_00_stop_light_pressed           = 0x7f08089e;
        public static int camera_main_btn_00_stop_light_pressed_high_contrast = 0x7f08089f;
        public static int camera_main_btn_00_stop_selector_dark           = 0x7f0808a0;
        public static int camera_main_btn_00_stop_selector_high_contrast  = 0x7f0808a1;
        public static int camera_main_btn_00_stop_selector_light          = 0x7f0808a2;
        public static int camera_main_btn_00_super_slow                   = 0x7f0808a3;
        public static int camera_main_btn_01_rec_single_take_01           = 0x7f0808a4;
        public static int camera_main_btn_02_capture                      = 0x7f0808a5;
        public static int camera_main_btn_02_pause                        = 0x7f0808a6;
        public static int camera_main_btn_02_recorder                     = 0x7f0808a7;
        public static int camera_main_btn_02_switch                       = 0x7f0808a8;
        public static int camera_main_btn_02_switch_bg_dark               = 0x7f0808a9;
        public static int camera_main_btn_02_switch_bg_high_contrast      = 0x7f0808aa;
        public static int camera_main_btn_02_switch_bg_light              = 0x7f0808ab;
        /**
         * Each of these plain background triples sorts as dark, high_contrast, light, so the light
         * form is two above the dark form.
         */
        public static int camera_main_btn_bottom_bg_dark                  = 0x7f0808ac;
        public static int camera_main_btn_bottom_bg_high_contrast         = 0x7f0808ad;
        public static int camera_main_btn_bottom_bg_light                 = 0x7f0808ae;
        public static int camera_main_btn_err_icon                        = 0x7f0808af;
        public static int camera_main_btn_gallery_app_icon                = 0x7f0808b0;
        public static int camera_main_btn_ic_gallery_empty                = 0x7f0808b1;
        public static int camera_main_btn_ic_pause                        = 0x7f0808b2;
        public static int camera_main_btn_ic_pause_pressed                = 0x7f0808b3;
        public static int camera_main_btn_ic_pause_selector               = 0x7f0808b4;
        public static int camera_main_btn_ic_record                       = 0x7f0808b5;
        public static int camera_main_btn_ic_record_pressed               = 0x7f0808b6;
        public static int camera_main_btn_ic_record_selector              = 0x7f0808b7;
        public static int camera_main_btn_ic_stop                         = 0x7f0808b8;
        public static int camera_main_btn_ic_stop_pressed                 = 0x7f0808b9;
        public static int camera_main_btn_ic_stop_selector                = 0x7f0808ba;
        /**
         * The left group holds nine entries at 0x7f0808bb to 0x7f0808c3: dark, dark_pressed,
         * high_contrast, high_contrast_pressed, light, light_pressed and three selectors. The
         * right group repeats the same layout at 0x7f0808c4 to 0x7f0808cc, so each right entry is
         * currently exactly 9 above its left counterpart.
         */
        public static int camera_main_btn_left_bg_dark                    = 0x7f0808bb;
        public static int camera_main_btn_left_bg_dark_pressed            = 0x7f0808bc;
        public static int camera_main_btn_left_bg_high_contrast           = 0x7f0808bd;
        public static int camera_main_btn_left_bg_high_contrast_pressed   = 0x7f0808be;
        public static int camera_main_btn_left_bg_light                   = 0x7f0808bf;
        public static int camera_main_btn_left_bg_light_pressed           = 0x7f0808c0;
        public static int camera_main_btn_left_bg_selector_dark           = 0x7f0808c1;
        public static int camera_main_btn_left_bg_selector_high_contrast  = 0x7f0808c2;
        public static int camera_main_btn_left_bg_selector_light          = 0x7f0808c3;
        public static int camera_main_btn_right_bg_dark                   = 0x7f0808c4;
        public static int camera_main_btn_right_bg_dark_pressed           = 0x7f0808c5;
        public static int camera_main_btn_right_bg_high_contrast          = 0x7f0808c6;
        public static int camera_main_btn_right_bg_high_contrast_pressed  = 0x7f0808c7;
        public static int camera_main_btn_right_bg_light                  = 0x7f0808c8;
        public static int camera_main_btn_right_bg_light_pressed          = 0x7f0808c9;
        public static int camera_main_btn_right_bg_selector_dark          = 0x7f0808ca;
        public static int camera_main_btn_right_bg_selector_high_contrast = 0x7f0808cb;
        public static int camera_main_btn_right_bg_selector_light         = 0x7f0808cc;
        public static int camera_main_btn_top_bg_dark                     = 0x7f0808cd;
        public static int camera_main_btn_top_bg_high_contrast            = 0x7f0808ce;
        public static int camera_main_btn_top_bg_light                    = 0x7f0808cf;
        public static int camera_mode_manage_deleted_ic_normal            = 0x7f0808d0;
        public static int camera_multi_recording_ic_thumb_tele            = 0x7f0808d1;
        public static int camera_multi_recording_ic_thumb_ultrawide       = 0x7f0808d2;
        public static int camera_multi_recording_ic_thumb_wide            = 0x7f0808d3;
        public static int camera_multi_recording_tracking_searching_icon  = 0x7f0808d4;
        public static int camera_night_scene_bg_dark                      = 0x7f0808d5;
        public static int camera_night_scene_bg_high_contrast             = 0x7f0808d6;
        public static int camera_night_scene_bg_light                     = 0x7f0808d7;
        public static int camera_panorama_ic_down_focus                   = 0x7f0808d8;
        public static int camera_panorama_ic_left_focus                   = 0x7f0808d9;
        public static int camera_panorama_ic_right_focus                  = 0x7f0808da;
        public static int camera_panorama_ic_up_focus                     = 0x7f0808db;
        public static int camera_panorama_text_bg                         = 0x7f0808dc;
        public static int camera_pausing_view_icon                        = 0x7f0808dd;
        public static int camera_pro_bar_shortcut                         = 0x7f0808de;
        public static int camera_pro_bar_shortcut_focus                   = 0x7f0808df;
        /**
         * This group has a dim form for both themes but a high_contrast form only after light. It
         * therefore runs dark, dark_dim, light, light_dim, light_dim_high_contrast,
         * light_high_contrast at 0x7f0808e0 to 0x7f0808e5.
         */
        public static int camera_pro_ic_auto_dark                         = 0x7f0808e0;
        public static int camera_pro_ic_auto_dark_dim                     = 0x7f0808e1;
        public static int camera_pro_ic_auto_light                        = 0x7f0808e2;
        public static int camera_pro_ic_auto_light_dim                    = 0x7f0808e3;
        public static int camera_pro_ic_auto_light_dim_high_contrast      = 0x7f0808e4;
        public static int camera_pro_ic_auto_light_high_contrast          = 0x7f0808e5;
        /**
         * af comes before af_dark, af_high_contrast and center because a bare name sorts ahead of
         * its suffixed forms and "a" sorts before "c".
         */
        public static int camera_pro_ic_focus_af                          = 0x7f0808e6;
        public static int camera_pro_ic_focus_af_dark                     = 0x7f0808e7;
        public static int camera_pro_ic_focus_af_high_contrast            = 0x7f0808e8;
        /**
         * This is the highest value in the class. A name that sorts after
         * camera_pro_ic_focus_center would take 0x7f0808ea and leave every existing value where it
         * is.
         */
        public static int camera_pro_ic_focus_center                      = 0x7f0808e9;
    }
}
