/*
 * Keeps two static lookup tables from tip type to StyleRef: one for normal styles and one for the
 * variant shown when a toggle is on. The static initializer runs once, when the class is first
 * initialized. It hands most style resources and their tip types to ArrayResources.put, registers
 * QR_CODE through putTipStyle, and fills the toggle-on table. The getters throw
 * Resources.NotFoundException instead of returning null. Because the put methods are public,
 * entries can still be added or replaced after initialization.
 */
package app.camera4;

import android.content.res.Resources;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.util.ArrayResources;
import app.camera.settings.TipType;

import com.sec.android.app.camera.R;

import java.util.EnumMap;

public abstract class TipStyleRegistry
{

    /**
     * Declared before the static block so that both maps exist when the block calls the put
     * methods. If they were moved below it, the block would hit a null map and class
     * initialization would fail. The map is a raw EnumMap keyed by TipType, and the getters cast
     * its values to StyleRef.
     */
    public static final EnumMap tipStyles = new EnumMap<>(TipType.class);
    /**
     * Same key type as tipStyles; getToggleOnStyle reads the variant styles from here.
     */
    public static final EnumMap toggleOnStyles = new EnumMap<>(TipType.class);

    static {
        // Each call passes the style resource first and the tip type second. Many styles serve
        // several types; for example, NightModeSuggestionTips is paired with both the back and the
        // front night-mode suggestion types.
        ArrayResources.put(R.style.NightModeSuggestionTips, TipType.BACK_NIGHT_MODE_SUGGESTION_TIPS);
        ArrayResources.put(R.style.DirtyLensTips, TipType.DIRTY_LENS_TIPS);
        ArrayResources.put(R.style.BraraTixSaveTips, TipType.DUAL_RECORDING_SAVE_TIPS);
        ArrayResources.put(R.style.NightModeSuggestionTips, TipType.FRONT_NIGHT_MODE_SUGGESTION_TIPS);
        ArrayResources.put(R.style.HighResolutionZoomingTips, TipType.HIGH_RESOLUTION_ZOOMING_TIPS);
        ArrayResources.put(R.style.LogVideoTipsForPreviewLutSupportInVideo, TipType.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO);
        ArrayResources.put(R.style.LogVideoTipsInProVideo, TipType.LOG_VIDEO_TIPS_IN_PRO_VIDEO);
        ArrayResources.put(R.style.LogVideoTipsInVideo, TipType.LOG_VIDEO_TIPS_IN_VIDEO);
        ArrayResources.put(R.style.MotionPhotoRecommendationTips, TipType.MOTION_PHOTO_RECOMMENDATION_TIPS);
        ArrayResources.put(R.style.OpenGateTips, TipType.OPEN_GATE_TIPS);
        ArrayResources.put(R.style.MediumResolutionTips, TipType.MEDIUM_RESOLUTION_TIPS);
        ArrayResources.put(R.style.Recording360BtMicTips, TipType.RECORDING_360_BT_MIC_TIPS);
        ArrayResources.put(R.style.SceneTurnOffByApplyFilterTips, TipType.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS);
        ArrayResources.put(R.style.SelfieAngleTips, TipType.SELFIE_ANGLE_TIPS);
        ArrayResources.put(R.style.SelfieCaptureTips, TipType.SELFIE_CAPTURE_TIPS_CAPTURE);
        ArrayResources.put(R.style.SelfieCaptureVideoTips, TipType.SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO);
        ArrayResources.put(R.style.SelfieToneV2Tips, TipType.SELFIE_TONE_V2_TIPS);
        ArrayResources.put(R.style.SelfieToneV3Tips, TipType.SELFIE_TONE_V3_TIPS);
        ArrayResources.put(R.style.SuggestFramingTips, TipType.SUGGEST_FRAMING_TIPS);
        ArrayResources.put(R.style.SuperSteadyHorizontalLockTips, TipType.SUPER_STEADY_HORIZONTAL_LOCK_TIPS);
        ArrayResources.put(R.style.SuperSteadyHorizontalLevelingTips, TipType.SUPER_STEADY_HORIZONTAL_LEVELING_TIPS);
        ArrayResources.put(R.style.UltraHighResolutionTips, TipType.ULTRA_HIGH_RESOLUTION_TIPS);
        ArrayResources.put(R.style.WidgetSettingTips, TipType.WIDGET_SETTING_TIPS);
        ArrayResources.put(R.style.AutoScanGuide, TipType.AUTO_SCAN_GUIDE);
        ArrayResources.put(R.style.ScanRectangleAreaGuide, TipType.SCAN_RECTANGLE_AREA_GUIDE);
        ArrayResources.put(R.style.MotionPhotoCapture, TipType.MOTION_PHOTO_CAPTURE);
        ArrayResources.put(R.style.ManualColorTuneTitle, TipType.MANUAL_COLOR_TUNE_TITLE);
        // Each setting type is paired with QuickSettingToastPopup and its indicator type with
        // ToastPopup. ToastPopup then recurs for many plain toasts further down.
        ArrayResources.put(R.style.QuickSettingToastPopup, TipType.QUICK_SETTING);
        ArrayResources.put(R.style.ToastPopup, TipType.QUICK_SETTING_INDICATOR);
        ArrayResources.put(R.style.QuickSettingToastPopup, TipType.EXPOSURE_METERING_SETTING);
        ArrayResources.put(R.style.ToastPopup, TipType.EXPOSURE_METERING_SETTING_INDICATOR);
        ArrayResources.put(R.style.ToastPopup, TipType.FLASH_RESTRICTION);
        ArrayResources.put(R.style.ToastPopupLong, TipType.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS);
        ArrayResources.put(R.style.HighResolutionTemperatureWarning, TipType.VIDEO_HIGH_RESOLUTION_TEMPERATURE_WARNING);
        ArrayResources.put(R.style.CalneLiaNightSetting, TipType.HYPER_LAPSE_NIGHT_SETTING);
        ArrayResources.put(R.style.CalneLiaNightHelpGuide, TipType.HYPER_LAPSE_NIGHT_HELP_GUIDE);
        ArrayResources.put(R.style.CalneLiaTrailsSetting, TipType.HYPER_LAPSE_TRAILS_SETTING);
        // ToastPopupNoTimeOut is also used for the hyper-lapse slider indicator and the stereo
        // capture guide.
        ArrayResources.put(R.style.ToastPopupNoTimeOut, TipType.SUPER_SLOW_MOTION_HELP);
        ArrayResources.put(R.style.SuperSlowMotionWaitForSavingFinishedNotice, TipType.SUPER_SLOW_MOTION_WAIT_FOR_SAVING_FINISHED);
        ArrayResources.put(R.style.AutoFramingOnSetting, TipType.AUTO_FRAMING_ON_SETTING);
        ArrayResources.put(R.style.AutoFramingOffSetting, TipType.AUTO_FRAMING_OFF_SETTING);
        ArrayResources.put(R.style.AutoFramingTrackingOn, TipType.AUTO_FRAMING_TRACKING_ON);
        ArrayResources.put(R.style.ToastPopup, TipType.AUTO_FRAMING_TRACKING_OFF);
        // Both usage-guide types share one style, whether tracking is on or off.
        ArrayResources.put(R.style.AutoFramingTrackingUsageGuide, TipType.AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE);
        ArrayResources.put(R.style.AutoFramingTrackingUsageGuide, TipType.AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE);
        ArrayResources.put(R.style.ToastPopup, TipType.AUTO_FRAMING_RECORDING_START);
        ArrayResources.put(R.style.ZoomLockTips, TipType.ZOOM_LOCK_TIPS);
        ArrayResources.put(R.style.PopupSavingWIthShutterProgressWheel, TipType.POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL);
        ArrayResources.put(R.style.CalneLiaSliderDescription, TipType.HYPER_LAPSE_SLIDER_DESCRIPTION);
        ArrayResources.put(R.style.ToastPopupNoTimeOut, TipType.HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR);
        ArrayResources.put(R.style.ShootingModeNotSupported, TipType.SHOOTING_MODE_NOT_SUPPORTED);
        ArrayResources.put(R.style.PresetCreationTips, TipType.PRESET_CREATION_TIPS);
        ArrayResources.put(R.style.DynamicFrameTargetReachGuide, TipType.DYNAMIC_FRAME_TARGET_REACH_GUIDE);
        ArrayResources.put(R.style.ToastPopup, TipType.SHOT_SUGGESTION_CAPTURE_GUIDE);
        ArrayResources.put(R.style.ToastPopupNoTimeOut, TipType.STEREO_CAPTURE_GUIDE);
        // BriteLioSetting covers four setting types and BriteLioGuide covers two guide types; each
        // of these six also gets a toggle-on style below.
        ArrayResources.put(R.style.BriteLioSetting, TipType.DETAIL_ENHANCER_SETTING);
        ArrayResources.put(R.style.BriteLioSetting, TipType.PHOTO_NIGHT_SHOT_SETTING);
        ArrayResources.put(R.style.BriteLioGuide, TipType.FOCUS_ENHANCER_GUIDE);
        ArrayResources.put(R.style.BriteLioGuide, TipType.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE);
        ArrayResources.put(R.style.BriteLioSetting, TipType.FOCUS_ENHANCER_SETTING);
        ArrayResources.put(R.style.BriteLioSetting, TipType.NIGHT_SHOT_SETTING);
        ArrayResources.put(R.style.ToastPopupDoubleLong, TipType.PANORAMA_HELP_GUIDE);
        ArrayResources.put(R.style.ToastPopupDoubleLong, TipType.FOOD_HELP_GUIDE);
        ArrayResources.put(R.style.ElreVioPreRecordingGuide, TipType.SINGLE_TAKE_PRE_RECORDING_GUIDE);
        ArrayResources.put(R.style.ElreVioPreRecordingInProgress, TipType.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS);
        ArrayResources.put(R.style.ToastPopup, TipType.ZOOM_RESTRICTION);
        ArrayResources.put(R.style.ToastPopup, TipType.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING);
        ArrayResources.put(R.style.LutIndicatorTitle, TipType.LUT_INDICATOR_TOAST);
        ArrayResources.put(R.style.LutQuickSettingTitle, TipType.LUT_QUICK_SETTING_TOAST);
        ArrayResources.put(R.style.PortraitVideoCinematicTips, TipType.PORTRAIT_VIDEO_CINEMATIC_TIPS);
        // Most Pro toasts share ProToastPopup. The AE-lock and lock toasts use ProLockToastPopup,
        // while the unlock and touch-lock toasts stay on ProToastPopup. ProLockToastPopup also
        // serves as the toggle-on style for PRO_CUSTOM_TOAST.
        ArrayResources.put(R.style.ProToastPopup, TipType.PRO_PANEL_DIMMED_REASON_TOAST);
        ArrayResources.put(R.style.ProLockToastPopup, TipType.PRO_AE_LOCK_TOAST);
        ArrayResources.put(R.style.ProLockToastPopup, TipType.PRO_LOCK_TOAST);
        ArrayResources.put(R.style.ProToastPopup, TipType.PRO_UNLOCK_TOAST);
        ArrayResources.put(R.style.ProToastPopup, TipType.PRO_TOUCH_LOCK_TOAST);
        ArrayResources.put(R.style.ProCustomButtonGuideToastPopup, TipType.PRO_CUSTOM_BUTTON_GUIDE_TOAST);
        ArrayResources.put(R.style.ProToastPopup, TipType.PRO_CUSTOM_TOAST);
        ArrayResources.put(R.style.ProToastPopup, TipType.PRO_PRESET_INCOMPATIBLE_TOAST);
        ArrayResources.put(R.style.ProPresetToastPopup, TipType.PRO_PRESET_TOAST);
        ArrayResources.put(R.style.ProToastPopup, TipType.PRO_EXPOSURE_MONITOR_TOAST);
        ArrayResources.put(R.style.ProToastPopup, TipType.PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST);
        ArrayResources.put(R.style.ProToastPopup, TipType.PRO_EXPOSURE_MONITOR_SLIDER_TOAST);
        ArrayResources.put(R.style.ProToastPopup, TipType.PRO_METERING_TOAST);
        ArrayResources.put(R.style.ToastProLongExposure, TipType.PRO_LONG_EXPOSURE_WAIT_TOAST);
        ArrayResources.put(R.style.EditingFiltersTips, TipType.EDIT_FILTERS_DOWNLOAD_TIPS);
        ArrayResources.put(R.style.EditingMyFiltersTips, TipType.EDIT_CUSTOM_FILTERS_TIPS);
        // Each Pro tip type gets its own style, and white balance is the only one chosen by a
        // run-time condition.
        ArrayResources.put(R.style.ProTipsIso, TipType.PRO_TIPS_ISO);
        ArrayResources.put(R.style.ProTipsShutterSpeed, TipType.PRO_TIPS_SHUTTER_SPEED);
        ArrayResources.put(R.style.ProTipsEv, TipType.PRO_TIPS_EV);
        ArrayResources.put(R.style.ProTipsMf, TipType.PRO_TIPS_MF);
        // The feature flag is read once, during class initialization, so only one of the two
        // white-balance styles is ever registered for PRO_TIPS_WB. A later change in the feature
        // value does not take effect here.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            ArrayResources.put(R.style.ProTipsWbWithTint, TipType.PRO_TIPS_WB);
        } else {
            ArrayResources.put(R.style.ProTipsWb, TipType.PRO_TIPS_WB);
        }
        ArrayResources.put(R.style.ProTipsMeteringCenter, TipType.PRO_TIPS_METERING_CENTER);
        ArrayResources.put(R.style.ProTipsMeteringMatrix, TipType.PRO_TIPS_METERING_MATRIX);
        ArrayResources.put(R.style.ProTipsMeteringSpot, TipType.PRO_TIPS_METERING_SPOT);
        ArrayResources.put(R.style.ProTipsZebraPattern, TipType.PRO_TIPS_ZEBRA_PATTERN);
        ArrayResources.put(R.style.ProTipsFalseColor, TipType.PRO_TIPS_FALSE_COLOR);
        // QR_CODE is the one type this block places in tipStyles directly, so getTipStyle returns
        // DefaultPopup for it.
        putTipStyle(TipType.QR_CODE, new StyleRef(R.style.DefaultPopup));

        // Only the types listed here have toggle-on styles, and getToggleOnStyle throws for any
        // other type unless one is added later. Several of them share
        // BriteLioSettingToggleOn.
        putToggleOnStyle(TipType.QUICK_SETTING, new StyleRef(R.style.QuickSettingToastPopupToggleOn));
        // Each quick-setting type gets a ToggleOn variant of the style it was paired with above:
        // ToastPopup becomes ToastPopupToggleOn.
        putToggleOnStyle(TipType.QUICK_SETTING_INDICATOR, new StyleRef(R.style.ToastPopupToggleOn));
        putToggleOnStyle(TipType.DETAIL_ENHANCER_SETTING, new StyleRef(R.style.BriteLioSettingToggleOn));
        putToggleOnStyle(TipType.FOCUS_ENHANCER_GUIDE, new StyleRef(R.style.BriteLioGuideToggleOn));
        putToggleOnStyle(TipType.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE, new StyleRef(R.style.BriteLioGuideToggleOn));
        putToggleOnStyle(TipType.FOCUS_ENHANCER_SETTING, new StyleRef(R.style.BriteLioSettingToggleOn));
        // The trails setting is the only hyper-lapse type with a toggle-on style; the night
        // setting and night help guide have none.
        putToggleOnStyle(TipType.HYPER_LAPSE_TRAILS_SETTING, new StyleRef(R.style.CalneLiaTrailsSettingToggleOn));
        putToggleOnStyle(TipType.PHOTO_NIGHT_SHOT_SETTING, new StyleRef(R.style.BriteLioSettingToggleOn));
        putToggleOnStyle(TipType.NIGHT_SHOT_SETTING, new StyleRef(R.style.BriteLioSettingToggleOn));
        // Unlike the other entries, this one reuses an ordinary Pro style instead of a ToggleOn
        // style.
        putToggleOnStyle(TipType.PRO_CUSTOM_TOAST, new StyleRef(R.style.ProLockToastPopup));
    }

    /**
     * Adds an entry or replaces the existing one for tipType. EnumMap rejects a null key with
     * NullPointerException. A null styleRef is stored but later reads back as not found.
     */
    public static void putTipStyle(TipType tipType, StyleRef styleRef)
    {
        tipStyles.put(tipType, styleRef);
    }

    /**
     * Follows the same rules as putTipStyle, but writes to the toggle-on table.
     */
    public static void putToggleOnStyle(TipType tipType, StyleRef styleRef)
    {
        toggleOnStyles.put(tipType, styleRef);
    }

    /**
     * Returns the stored style. A missing entry, a stored null or a null tipType (which
     * EnumMap.get answers with null) all lead to the exception below.
     */
    public static StyleRef getTipStyle(TipType tipType) {
        StyleRef styleRef = (StyleRef)tipStyles.get(tipType);
        if (styleRef != null) {
            return styleRef;
        }
        // The exception is unchecked, so callers are not forced to handle it; its message appends
        // the tip type's string form.
        throw new Resources.NotFoundException("Cannot find resource ID: " + tipType);
    }

    /**
     * Mirrors getTipStyle over toggleOnStyles; a type that has only a normal style still misses
     * here.
     */
    public static StyleRef getToggleOnStyle(TipType tipType) {
        StyleRef styleRef = (StyleRef)toggleOnStyles.get(tipType);
        if (styleRef != null) {
            return styleRef;
        }
        // Example: asking for HYPER_LAPSE_NIGHT_SETTING finds no toggle-on entry, so the call
        // throws with "Cannot find resource ID: " followed by that type.
        throw new Resources.NotFoundException("Cannot find resource ID: " + tipType);
    }
}
