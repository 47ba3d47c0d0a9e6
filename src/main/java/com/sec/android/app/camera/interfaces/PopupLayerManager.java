/*
 * Declares the contract for a layer that shows, hides and tracks popups, each named by a PopupId.
 * Every PopupId fixes three values when the enum class initializes: a PopupStyle that groups ids
 * by presentation kind, an int priority taken from the constants at the top, and an optional
 * ViewId from ViewVisibilityEventManager. Callers pass a PopupId to the show, hide, enable, count,
 * show-again and position methods. The methods that take several ids use varargs, so one call can
 * cover a group.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.RectF;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;

public interface PopupLayerManager {
    /**
     * PRIORITY_NONE is negative, so it is numerically below every ranked value. Ids given it, such
     * as SUPER_SLOW_MOTION_HELP and MOBILE_DATA_NOTICE, carry no rank among the others.
     */
    int PRIORITY_NONE = -1;

    /**
     * The ranked values run 1, 100 and 1000. Every id below uses one of these four constants and
     * no other number.
     */
    int PRIORITY_LOW = 1;
    int PRIORITY_HIGH = 100;
    int PRIORITY_IMMEDIATE = 1000;

    /**
     * Several ids share each style. The style is read through PopupId.getPopupStyle and is never
     * derived from the id's name.
     */
    enum PopupStyle {
        SMART_TIPS,
        ADDING_FILTERS_BUTTON_GUIDE,
        QR_CODE,
        OVERLAY_HELP,
        TOAST,
        PRO_TIPS,
        OVERLAY_QUICK_VIEW,
    }

    /**
     * Each constant binds a style, a priority and, when the three-argument constructor is used, a
     * ViewId. Ids of one style are not grouped together, so neither style nor priority can be
     * inferred from an id's ordinal position.
     */
    enum PopupId {
        BACK_NIGHT_MODE_SUGGESTION_TIPS(PopupStyle.SMART_TIPS, PRIORITY_LOW,
                ViewId.POPUP_SMART_TIPS_BACK_NIGHT_MODE_SUGGESTION),
        /**
         * Built with the two-argument constructor, so getViewId returns null for it, as it does
         * for every id here that lists no ViewId.
         */
        DECO_PIC_MODE_NETWORK_POPUP(PopupStyle.SMART_TIPS, PRIORITY_NONE),
        DIRTY_LENS_TIPS(PopupStyle.SMART_TIPS, PRIORITY_LOW),
        /**
         * IMMEDIATE is the top rank: 1000, ten times HIGH and a thousand times LOW.
         */
        DUAL_RECORDING_SAVE_TIPS(PopupStyle.SMART_TIPS, PRIORITY_IMMEDIATE, ViewId.POPUP_DUAL_RECORDING_SAVE_TIPS),
        FRONT_NIGHT_MODE_SUGGESTION_TIPS(PopupStyle.SMART_TIPS, PRIORITY_LOW,
                ViewId.POPUP_SMART_TIPS_FRONT_NIGHT_MODE_SUGGESTION),
        HIGH_RESOLUTION_ZOOMING_TIPS(PopupStyle.SMART_TIPS, PRIORITY_IMMEDIATE, ViewId.POPUP_HIGH_RESOLUTION_ZOOMING_TIPS),
        LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO(PopupStyle.SMART_TIPS, PRIORITY_IMMEDIATE,
                ViewId.POPUP_LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO),
        LOG_VIDEO_TIPS_IN_PRO_VIDEO(PopupStyle.SMART_TIPS, PRIORITY_IMMEDIATE, ViewId.POPUP_LOG_VIDEO_TIPS_IN_PRO_VIDEO),
        LOG_VIDEO_TIPS_IN_VIDEO(PopupStyle.SMART_TIPS, PRIORITY_IMMEDIATE, ViewId.POPUP_LOG_VIDEO_TIPS_IN_VIDEO),
        MACRO_MODE_SUGGESTION_TIPS(PopupStyle.SMART_TIPS, PRIORITY_LOW),
        MOTION_PHOTO_RECOMMENDATION_TIPS(PopupStyle.SMART_TIPS, PRIORITY_LOW, ViewId.POPUP_MOTION_PHOTO_RECOMMENDATION_TIPS),
        RECORDING_360_BT_MIC_TIPS(PopupStyle.SMART_TIPS, PRIORITY_LOW),
        SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS(PopupStyle.SMART_TIPS, PRIORITY_LOW, ViewId.POPUP_SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS),
        SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS(PopupStyle.SMART_TIPS, PRIORITY_LOW, ViewId.POPUP_SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS),
        SELFIE_ANGLE_TIPS(PopupStyle.SMART_TIPS, PRIORITY_LOW, ViewId.POPUP_SELFIE_ANGLE_TIPS),
        SELFIE_CAPTURE_TIPS_CAPTURE(PopupStyle.SMART_TIPS, PRIORITY_LOW),
        SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO(PopupStyle.SMART_TIPS, PRIORITY_LOW),
        /**
         * SELFIE_TONE_TIPS and its V2 and V3 variants are the only ids ranked PRIORITY_HIGH.
         */
        SELFIE_TONE_TIPS(PopupStyle.SMART_TIPS, PRIORITY_HIGH),
        SELFIE_TONE_V2_TIPS(PopupStyle.SMART_TIPS, PRIORITY_HIGH, ViewId.POPUP_SELFIE_TONE_V2_TIPS),
        SELFIE_TONE_V3_TIPS(PopupStyle.SMART_TIPS, PRIORITY_HIGH, ViewId.POPUP_SELFIE_TONE_V3_TIPS),
        TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_WITH_HISTOGRAM_PRO_VIDEO_TIPS(
                         PopupStyle.SMART_TIPS, PRIORITY_IMMEDIATE),
        ULTRA_HIGH_RESOLUTION_TIPS(PopupStyle.SMART_TIPS, PRIORITY_IMMEDIATE),
        USB_STORAGE_NOT_SUPPORT_TIPS(PopupStyle.SMART_TIPS, PRIORITY_IMMEDIATE),
        USB_STORAGE_NOT_SUPPORT_APV_TIPS(PopupStyle.SMART_TIPS, PRIORITY_IMMEDIATE),
        USB_STORAGE_TOO_SLOW_TIPS(PopupStyle.SMART_TIPS, PRIORITY_IMMEDIATE, ViewId.POPUP_USB_STORAGE_TOO_SLOW_TIPS),
        WIDGET_SETTING_TIPS(PopupStyle.SMART_TIPS, PRIORITY_LOW, ViewId.POPUP_SMART_TIPS_WIDGET_SETTING),
        ZOOM_ROCKER_TIPS(PopupStyle.SMART_TIPS, PRIORITY_IMMEDIATE, ViewId.POPUP_ZOOM_ROCKER_TIPS),
        /**
         * The ADDING_FILTERS_BUTTON_GUIDE, QR_CODE and OVERLAY_QUICK_VIEW styles each have exactly
         * one id in this enum.
         */
        ADDING_FILTERS_BUTTON_TIPS(PopupStyle.ADDING_FILTERS_BUTTON_GUIDE, PRIORITY_LOW, ViewId.POPUP_ADDING_FILTERS_BUTTON_TIPS),
        QR_CODE(PopupStyle.QR_CODE, PRIORITY_IMMEDIATE, ViewId.POPUP_QR_CODE),
        AUTO_SCAN_GUIDE(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        MANUAL_COLOR_TUNE_TITLE(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        PRO_VIDEO_AUDIO_TITLE(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        PRO_VIDEO_AUDIO_RECORDING_LANDSCAPE_TITLE(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        MOTION_PHOTO_CAPTURE(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_MOTION_PHOTO_CAPTURE),
        RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING(PopupStyle.TOAST, PRIORITY_IMMEDIATE,
                ViewId.POPUP_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING),
        /**
         * These four ids all map to POPUP_QUICK_SETTING, so the id-to-ViewId mapping is
         * many-to-one. A ViewId alone cannot tell which of them was shown.
         */
        QUICK_SETTING(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_QUICK_SETTING),
        QUICK_SETTING_INDICATOR(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_QUICK_SETTING),
        EXPOSURE_METERING_SETTING(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_QUICK_SETTING),
        EXPOSURE_METERING_SETTING_INDICATOR(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_QUICK_SETTING),
        FLASH_RESTRICTION(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_FLASH_RESTRICTION),
        TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS(PopupStyle.TOAST, PRIORITY_IMMEDIATE,
                ViewId.POPUP_TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS),
        VIDEO_HIGH_RESOLUTION_TEMPERATURE_WARNING(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        HYPER_LAPSE_NIGHT_SETTING(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        HYPER_LAPSE_NIGHT_HELP_GUIDE(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_HYPER_LAPSE_NIGHT_HELP_GUIDE),
        HYPER_LAPSE_TRAILS_SETTING(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        /**
         * This id has a ViewId yet PRIORITY_NONE, so having a ViewId does not imply a ranked
         * priority.
         */
        SUPER_SLOW_MOTION_HELP(PopupStyle.TOAST, PRIORITY_NONE, ViewId.POPUP_SUPER_SLOW_MOTION_HELP),
        SUPER_SLOW_MOTION_WAIT_FOR_SAVING_FINISHED(PopupStyle.TOAST, PRIORITY_NONE),
        /**
         * FOCUS_ENHANCER_GUIDE and FOCUS_ENHANCER_SETTING share one ViewId but rank LOW and
         * IMMEDIATE respectively. Priority belongs to the PopupId, not to the view.
         */
        FOCUS_ENHANCER_GUIDE(PopupStyle.TOAST, PRIORITY_LOW, ViewId.POPUP_FOCUS_ENHANCER_SETTING),
        FOCUS_ENHANCER_SETTING(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_FOCUS_ENHANCER_SETTING),
        VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE(PopupStyle.TOAST, PRIORITY_LOW,
                ViewId.POPUP_VIDEO_FOCUS_ENHANCER_FIRST_GUIDE),
        DOCUMENT_SAVED(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        AUTO_FRAMING_ON_SETTING(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_AUTO_FRAMING_SETTING),
        AUTO_FRAMING_OFF_SETTING(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        AUTO_FRAMING_TRACKING_ON(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_AUTO_FRAMING_TRACKING_STATE),
        AUTO_FRAMING_TRACKING_OFF(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        AUTO_FRAMING_RECORDING_START(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_AUTO_FRAMING_START),
        STEREO_CAPTURE_GUIDE(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        DETAIL_ENHANCER_SETTING(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_DETAIL_ENHANCER_SETTING),
        PHOTO_NIGHT_SHOT_SETTING(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        NIGHT_SHOT_SETTING(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        MOBILE_DATA_NOTICE(PopupStyle.TOAST, PRIORITY_NONE),
        TEXT_DETECTED_TIPS(PopupStyle.TOAST, PRIORITY_LOW, ViewId.POPUP_TEXT_DETECTED_TIPS),
        PANORAMA_HELP_GUIDE(PopupStyle.TOAST, PRIORITY_LOW),
        FOOD_HELP_GUIDE(PopupStyle.TOAST, PRIORITY_LOW),
        MACRO_HELP_GUIDE(PopupStyle.TOAST, PRIORITY_LOW),
        SINGLE_TAKE_PRE_RECORDING_GUIDE(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS(PopupStyle.TOAST, PRIORITY_NONE),
        ZOOM_LOCK_TIPS(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        ZOOM_RESTRICTION(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_ZOOM_RESTRICTION),
        /**
         * The two preview LUT toasts share POPUP_PREVIEW_LUT_TOAST and both rank LOW.
         */
        PREVIEW_LUT_INDICATOR_TOAST(PopupStyle.TOAST, PRIORITY_LOW, ViewId.POPUP_PREVIEW_LUT_TOAST),
        PREVIEW_LUT_QUICK_SETTING_TOAST(PopupStyle.TOAST, PRIORITY_LOW, ViewId.POPUP_PREVIEW_LUT_TOAST),
        /**
         * The pro-mode toasts take ViewIds from the SHOOTING_MODE_ group rather than the POPUP_
         * group. Each RECORDING_LANDSCAPE toast below reuses the ViewId of its base toast.
         */
        PRO_PANEL_DIMMED_REASON_TOAST(PopupStyle.TOAST, PRIORITY_LOW, ViewId.SHOOTING_MODE_PRO_TINT_DIMMED_REASON_TOAST),
        PRO_VIDEO_AUDIO_INPUT_TOAST(PopupStyle.TOAST, PRIORITY_LOW,
                ViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_TYPE_TOAST),
        PRO_VIDEO_AUDIO_INPUT_RECORDING_LANDSCAPE_TOAST(PopupStyle.TOAST, PRIORITY_LOW,
                ViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_TYPE_TOAST),
        PRO_EXPOSURE_MONITOR_TOAST(PopupStyle.TOAST, PRIORITY_LOW,
                ViewId.SHOOTING_MODE_PRO_EXPOSURE_MONITOR_TOAST),
        PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST(PopupStyle.TOAST, PRIORITY_LOW,
                ViewId.SHOOTING_MODE_PRO_EXPOSURE_MONITOR_TOAST),
        PRO_EXPOSURE_MONITOR_SLIDER_TOAST(PopupStyle.TOAST, PRIORITY_LOW,
                ViewId.SHOOTING_MODE_PRO_EXPOSURE_MONITOR_TOAST),
        PRO_LONG_EXPOSURE_WAIT_TOAST(PopupStyle.TOAST, PRIORITY_LOW,
                ViewId.SHOOTING_MODE_PRO_LONG_EXPOSURE_WAIT_TOAST),
        /**
         * The edit-filter download, custom and create tips all use POPUP_EDIT_FILTERS_TIPS at LOW
         * rank.
         */
        EDIT_FILTERS_DOWNLOAD_TIPS(PopupStyle.TOAST, PRIORITY_LOW, ViewId.POPUP_EDIT_FILTERS_TIPS),
        EDIT_CUSTOM_FILTERS_TIPS(PopupStyle.TOAST, PRIORITY_LOW, ViewId.POPUP_EDIT_FILTERS_TIPS),
        /**
         * The only OVERLAY_QUICK_VIEW id sits between TOAST ids, another case where one style's
         * ids are not contiguous by ordinal.
         */
        OVERLAY_QUICK_VIEW(PopupStyle.OVERLAY_QUICK_VIEW, PRIORITY_IMMEDIATE, ViewId.POPUP_OVERLAY_QUICK_VIEW),
        DOWNLOAD_FILTERS_TIPS(PopupStyle.TOAST, PRIORITY_LOW, ViewId.POPUP_DOWNLOAD_FILTERS_TIPS),
        POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL(PopupStyle.TOAST, PRIORITY_LOW,
                ViewId.POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL),
        HYPER_LAPSE_SLIDER_DESCRIPTION(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        SHOOTING_MODE_NOT_SUPPORTED(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        /**
         * All seven PRO_TIPS ids share SHOOTING_MODE_PRO_TIPS and IMMEDIATE rank, so only the
         * PopupId itself tells which tip is meant.
         */
        PRO_TIPS_ISO(PopupStyle.PRO_TIPS, PRIORITY_IMMEDIATE, ViewId.SHOOTING_MODE_PRO_TIPS),
        PRO_TIPS_SHUTTER_SPEED(PopupStyle.PRO_TIPS, PRIORITY_IMMEDIATE, ViewId.SHOOTING_MODE_PRO_TIPS),
        PRO_TIPS_EV(PopupStyle.PRO_TIPS, PRIORITY_IMMEDIATE, ViewId.SHOOTING_MODE_PRO_TIPS),
        PRO_TIPS_MF(PopupStyle.PRO_TIPS, PRIORITY_IMMEDIATE, ViewId.SHOOTING_MODE_PRO_TIPS),
        PRO_TIPS_WB(PopupStyle.PRO_TIPS, PRIORITY_IMMEDIATE, ViewId.SHOOTING_MODE_PRO_TIPS),
        PRO_TIPS_ZEBRA_PATTERN(PopupStyle.PRO_TIPS, PRIORITY_IMMEDIATE, ViewId.SHOOTING_MODE_PRO_TIPS),
        PRO_TIPS_FALSE_COLOR(PopupStyle.PRO_TIPS, PRIORITY_IMMEDIATE, ViewId.SHOOTING_MODE_PRO_TIPS),
        /**
         * Last, so that no id before it moves: the popup presenters switch on ordinal().
         */
        EDIT_FILTERS_CREATE_TIPS(PopupStyle.TOAST, PRIORITY_LOW, ViewId.POPUP_EDIT_FILTERS_TIPS),
        PRO_CUSTOM_TOAST(PopupStyle.TOAST, PRIORITY_IMMEDIATE),
        PRO_CUSTOM_BUTTON_GUIDE_TOAST(PopupStyle.TOAST, PRIORITY_IMMEDIATE, ViewId.POPUP_PRO_CUSTOM_BUTTON_GUIDE_TOAST),;

        /**
         * The three fields are final and assigned only in the constructors, so each constant's
         * style, priority and ViewId stay fixed.
         */
        private final PopupStyle mStyle;
        private final int mPriority;
        private final ViewId mViewId;

        /**
         * Assigns null to mViewId because a final field must be set by every constructor.
         */
        PopupId(PopupStyle style, int priority) {
            mStyle = style;
            mPriority = priority;
            mViewId = null;
        }

        PopupId(PopupStyle style, int priority, ViewId viewId) {
            mStyle = style;
            mPriority = priority;
            mViewId = viewId;
        }

        public PopupStyle getPopupStyle() {
            return mStyle;
        }

        public int getPriority() {
            return mPriority;
        }

        /**
         * Returns null for ids created without a ViewId, for example DIRTY_LENS_TIPS or
         * DOCUMENT_SAVED, so callers must check the result before using it.
         */
        public ViewId getViewId() {
            return mViewId;
        }
    }

    /**
     * The rect is in float coordinates, the same kind of values translateAbsolute takes.
     */
    RectF getPopupLayerGuidelineRect();
    /**
     * These overloads take the popup text in three forms: none, an int, an int plus one String, or
     * a CharSequence.
     */
    boolean showPopup(PopupId popupId);
    boolean showPopup(PopupId popupId, int messageId);
    boolean showPopup(PopupId popupId, int messageId, String arg);
    boolean showPopup(PopupId popupId, CharSequence message);
    /**
     * This overload differs from showPopup(PopupId, int) only by its extra int, so one more int
     * argument selects this form rather than the single-int form.
     */
    boolean showPopup(PopupId popupId, int styleId, int gravity);
    /**
     * The show form returns a boolean, while updatePopupWithStyleResource below returns nothing
     * for the same arguments.
     */
    boolean showPopupWithStyleResource(PopupId popupId, int styleId);
    void updatePopupWithStyleResource(PopupId popupId, int styleId);
    void hidePopup(PopupId popupId);
    /**
     * Java packs varargs into an array, so a call with no ids passes an empty array, not null.
     */
    boolean isPopupVisible(PopupId... popupIds);
    boolean isPriorityPopupVisible();
    boolean isPopupEnabled(PopupId popupId);
    void setPopupEnabled(PopupId popupId, boolean enabled);
    void hideAllPopup();
    void hideLowPriorityPopups();
    /**
     * Takes ids as varargs like isPopupVisible, so a call with no ids passes an empty array.
     */
    void hideVisiblePopup(PopupId... popupIds);
    void setPopupCount(PopupId popupId, int count);
    int getPopupCount(PopupId popupId);
    void setAllowToShowAgain(PopupId popupId, boolean allowToShow);
    void updateLatestMedia();
    /**
     * Takes float x and y, matching the RectF returned by getPopupLayerGuidelineRect.
     */
    void translateAbsolute(PopupId popupId, float x, float y);
}
