/*
 * Declares a registry through which camera screens report when one of their views, named by a
 * ViewId constant, is shown or hidden, and through which other parts learn of those changes.
 * Producers call sendViewVisibilityEvent with one id and a flag. Consumers register a
 * VisibilityChangeListener for a set of ids and receive the id with each callback. isVisible
 * answers a query over a set of ids without a listener. clear is the one call that takes no
 * arguments, so it acts on the whole registry rather than on one id or listener.
 */
package com.sec.android.app.camera.interfaces;

import androidx.annotation.NonNull;

import java.util.Set;

public interface ViewVisibilityEventManager {

    /**
     * Carries exactly one id per call, so a dialog and the menu it opens are reported as two
     * separate events.
     */
    void sendViewVisibilityEvent(ViewId target, boolean isVisible);

    /**
     * Takes a set rather than a single id, so one listener can watch many views with one
     * registration.
     */
    void registerListener(Set<ViewId> targets, VisibilityChangeListener listener);

    /**
     * Mirrors registerListener's arguments, so callers pass a listener together with the ids it
     * should stop hearing about.
     */
    void unregisterListener(Set<ViewId> targets, VisibilityChangeListener listener);

    /**
     * Folds a whole set of ids into one boolean; the androidx NonNull annotation is checked by
     * lint and tooling, not at run time, so a null set still compiles.
     */
    boolean isVisible(@NonNull Set<ViewId> targets);

    void clear();

    /**
     * The id comes back with each call, so a listener registered for several views can tell which
     * one changed.
     */
    interface VisibilityChangeListener {
        void onVisibilityChanged(ViewId id, boolean isVisible);
    }

    /**
     * Constants are grouped by prefix: DLG for dialogs, KEY_SCREEN for main screen controls, MENU
     * for menus, POPUP for popups and tips, SHOOTING_MODE for per-mode views, with the last three
     * unprefixed. A new view needs only a new constant here to take part in the events. Inserting
     * one shifts the ordinal of every later constant, which matters only to code that stores or
     * compares ordinal values.
     */
    enum ViewId {
        DLG_FUN_MODE_USER_CONSENT,

        KEY_SCREEN_MORE_BACK_BUTTON,
        KEY_SCREEN_QUICK_SETTING_LIST_MENU,
        KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
        KEY_SCREEN_ZOOM_GROUP,
        KEY_SCREEN_ZOOM_LENS_SHORTCUT,
        KEY_SCREEN_ZOOM_SCAN,

        MENU_AUDIO_INPUT,
        MENU_BOKEH_BEAUTY,
        MENU_BOKEH_LIGHTING,
        MENU_BOKEH_LIGHTING_INDICATOR,
        MENU_COLOR_TONE,
        MENU_CREATE_MY_FILTER,
        MENU_EFFECT,
        MENU_FILTER_IMAGE_PICKER,
        MENU_EXPOSURE_MONITOR,
        MENU_EXPOSURE_VALUE,
        MENU_EXPOSURE_VALUE_INDICATOR,
        /**
         * Sits inside the MENU group although its prefix differs.
         */
        MACRO_MENU_EFFECT,
        MENU_FOOD_COLOR_TUNE,
        MENU_FOOD_COLOR_TUNE_INDICATOR,
        MENU_HYPER_LAPSE_DURATION,
        MENU_HYPER_LAPSE_DURATION_INDICATOR,
        MENU_MANUAL_COLOR_TUNE,
        MENU_PREVIEW_LUT,
        MENU_PREVIEW_LUT_TIPS,
        MENU_RECORDING_MOTION_SPEED,
        MENU_RECORDING_MOTION_SPEED_INDICATOR,
        MENU_SCAN_FILTER,
        MENU_SCAN_REMOVE,
        MENU_SHOOTING_MODE_CHOOSER,
        MENU_VIDEO_RESOLUTION_CHOOSER,
        MENU_WHITE_BALANCE,

        POPUP_ADDING_FILTERS_BUTTON_TIPS,
        POPUP_AUTO_FRAMING_SETTING,
        POPUP_AUTO_FRAMING_START,
        POPUP_AUTO_FRAMING_TRACKING_STATE,
        POPUP_DETAIL_ENHANCER_SETTING,
        POPUP_DOWNLOAD_FILTERS_TIPS,
        POPUP_DUAL_RECORDING_SAVE_TIPS,
        POPUP_EDIT_FILTERS_TIPS,
        POPUP_FLASH_RESTRICTION,
        POPUP_FOCUS_ENHANCER_SETTING,
        POPUP_HIGH_RESOLUTION_ZOOMING_TIPS,
        POPUP_HYPER_LAPSE_NIGHT_HELP_GUIDE,
        POPUP_LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO,
        POPUP_LOG_VIDEO_TIPS_IN_PRO_VIDEO,
        POPUP_LOG_VIDEO_TIPS_IN_VIDEO,
        POPUP_MOTION_PHOTO_CAPTURE,
        POPUP_MOTION_PHOTO_RECOMMENDATION_TIPS,
        POPUP_OVERLAY_QUICK_VIEW,
        POPUP_PREVIEW_LUT_TOAST,
        POPUP_PRO_CUSTOM_BUTTON_GUIDE_TOAST,
        POPUP_QR_CODE,
        POPUP_QUICK_SETTING,
        POPUP_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING,
        POPUP_TEXT_DETECTED_TIPS,
        POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL,
        POPUP_SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS,
        POPUP_SELFIE_ANGLE_TIPS,
        POPUP_SELFIE_TONE_V2_TIPS,
        POPUP_SELFIE_TONE_V3_TIPS,
        POPUP_SMART_TIPS_BACK_NIGHT_MODE_SUGGESTION,
        POPUP_SMART_TIPS_FRONT_NIGHT_MODE_SUGGESTION,
        POPUP_SMART_TIPS_MACRO_MODE_SUGGESTION,
        POPUP_SMART_TIPS_WIDGET_SETTING,
        POPUP_SUPER_SLOW_MOTION_HELP,
        POPUP_TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS,
        POPUP_USB_STORAGE_TOO_SLOW_TIPS,
        POPUP_SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS,
        POPUP_VIDEO_FOCUS_ENHANCER_FIRST_GUIDE,
        POPUP_VIDEO_FOCUS_ENHANCER_GUIDE,
        POPUP_ZOOM_RESTRICTION,
        POPUP_ZOOM_ROCKER_TIPS,
        POPUP_DOCUMENT_SAVED,

        SHOOTING_MODE_BOKEH_EFFECT_LIST,
        SHOOTING_MODE_MULTI_RECORDING_MULTI_PREVIEW_LIST,
        SHOOTING_MODE_NIGHT_SCREEN_FLASH,
        SHOOTING_MODE_NIGHT_SELECT_TIME_INDICATOR,
        SHOOTING_MODE_NIGHT_SHUTTER,
        SHOOTING_MODE_OVERLAY_SCREEN_FLASH,
        SHOOTING_MODE_OVERLAY_TIMER,
        SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE,
        SHOOTING_MODE_LOW_PERFORMANCE_SAVING_TOAST,
        SHOOTING_MODE_PHOTO_INTELLIGENT_SMART_SCAN,
        SHOOTING_MODE_PHOTO_INTELLIGENT_SUPER_NIGHT,
        SHOOTING_MODE_QR_COLLAPSED_POPUP,
        SHOOTING_MODE_QR_EXPANDED_POPUP,
        SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL,
        SHOOTING_MODE_PRO_SLIDER,
        SHOOTING_MODE_PRO_TIPS,
        SHOOTING_MODE_PRO_EXPOSURE_MONITOR_TOAST,
        SHOOTING_MODE_PRO_LONG_EXPOSURE_WAIT_TOAST,
        SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_TYPE_TOAST,
        SHOOTING_MODE_PRO_TINT_DIMMED_REASON_TOAST,
        SHOOTING_MODE_PRO_PRESET_MENU,
        SHOOTING_MODE_PRO_CUSTOM_OPTION,
        SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU,
        SHOOTING_MODE_VIDEO_ZOOM_ROCKER,

        ZOOM_MAP_VIEW,
        EFFECT_DIALER_VIEW,
        EXPANDED_HISTOGRAM_INDICATOR,
    }
}
