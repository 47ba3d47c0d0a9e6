/*
 * Maps popup ids to PopupStyle objects that wrap style resources, using two static EnumMaps. One
 * map holds a default style per id and the other holds a smaller set used for the toggle-on state.
 * The static block fills both maps once, during class initialization, through putStyle and
 * putToggleOnStyle, and the two getters read them back. A getter throws
 * Resources.NotFoundException for an id that has no entry. The class has only static members and,
 * being abstract, cannot be instantiated directly, so callers use it as a global lookup table.
 */
package app.camera.filter;

import android.content.res.Resources;

import com.sec.android.app.camera.AppResources.style;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import java.util.EnumMap;

public abstract class PopupStyleRegistry {
	/**
	 * EnumMap keeps its entries in the enum's declaration order and throws on a null key in put.
	 * Both maps are public and mutable, so code outside this class can add or replace entries
	 * after the static block has run.
	 */
	public static final EnumMap<PopupId, PopupStyle> styles = new EnumMap(PopupId.class);
	// Styles used when a popup is shown in its toggle-on state
	public static final EnumMap<PopupId, PopupStyle> toggleOnStyles = new EnumMap(PopupId.class);
	static {
		// Both maps are declared above this block, so their initializers run first during class
		// initialization; if the block were placed above the declarations, putStyle would hit a
		// null map. Each call builds its own PopupStyle, so ids that share a resource, such as the
		// back and front night mode suggestion tips, still get separate instances.
		putStyle(PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS, new PopupStyle(style.NightModeSuggestionTips));
		putStyle(PopupId.DECO_PIC_MODE_NETWORK_POPUP, new PopupStyle(style.DecoPicModeNetworkPopup));
		putStyle(PopupId.DIRTY_LENS_TIPS, new PopupStyle(style.DirtyLensTips));
		putStyle(PopupId.DUAL_RECORDING_SAVE_TIPS, new PopupStyle(style.BraraTixSaveTips));
		putStyle(PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS, new PopupStyle(style.NightModeSuggestionTips));
		putStyle(PopupId.MACRO_MODE_SUGGESTION_TIPS, new PopupStyle(style.MacroModeSuggestionTips));
		putStyle(PopupId.HIGH_RESOLUTION_ZOOMING_TIPS, new PopupStyle(style.HighResolutionZoomingTips));
		putStyle(PopupId.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO, new PopupStyle(style.LogVideoTipsForPreviewLutSupportInVideo));
		putStyle(PopupId.LOG_VIDEO_TIPS_IN_PRO_VIDEO, new PopupStyle(style.LogVideoTipsInProVideo));
		putStyle(PopupId.LOG_VIDEO_TIPS_IN_VIDEO, new PopupStyle(style.LogVideoTipsInVideo));
		putStyle(PopupId.MOTION_PHOTO_RECOMMENDATION_TIPS, new PopupStyle(style.MotionPhotoRecommendationTips));
		putStyle(PopupId.RECORDING_360_BT_MIC_TIPS, new PopupStyle(style.Recording360BtMicTips));
		putStyle(PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS, new PopupStyle(style.SceneTurnOffByApplyFilterTips));
		putStyle(PopupId.SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS, new PopupStyle(style.SceneOnlyTurnOffByApplyFilterTips));
		putStyle(PopupId.SELFIE_ANGLE_TIPS, new PopupStyle(style.SelfieAngleTips));
		putStyle(PopupId.SELFIE_CAPTURE_TIPS_CAPTURE, new PopupStyle(style.SelfieCaptureTips));
		putStyle(PopupId.SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO, new PopupStyle(style.SelfieCaptureVideoTips));
		putStyle(PopupId.SELFIE_TONE_TIPS, new PopupStyle(style.SelfieToneSuggestionTips));
		putStyle(PopupId.SELFIE_TONE_V2_TIPS, new PopupStyle(style.SelfieToneV2Tips));
		putStyle(PopupId.SELFIE_TONE_V3_TIPS, new PopupStyle(style.SelfieToneV3Tips));
		putStyle(PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_WITH_HISTOGRAM_PRO_VIDEO_TIPS, new PopupStyle(style.TorchHighTemperatureWarningDuringRecordingWithHistogramTips));
		putStyle(PopupId.ULTRA_HIGH_RESOLUTION_TIPS, new PopupStyle(style.UltraHighResolutionTips));
		putStyle(PopupId.USB_STORAGE_NOT_SUPPORT_TIPS, new PopupStyle(style.UsbStorageNotSupportTips));
		putStyle(PopupId.USB_STORAGE_NOT_SUPPORT_APV_TIPS, new PopupStyle(style.UsbStorageNotSupportApvTips));
		putStyle(PopupId.USB_STORAGE_TOO_SLOW_TIPS, new PopupStyle(style.UsbStorageTooSlowTips));
		putStyle(PopupId.WIDGET_SETTING_TIPS, new PopupStyle(style.WidgetSettingTips));
		putStyle(PopupId.ZOOM_ROCKER_TIPS, new PopupStyle(style.ZoomRockerTips));
		putStyle(PopupId.ADDING_FILTERS_BUTTON_TIPS, new PopupStyle(style.AddingFiltersButtonTips));
		// OVERLAY_QUICK_VIEW and QR_CODE are the only two ids given style.DefaultPopup.
		putStyle(PopupId.OVERLAY_QUICK_VIEW, new PopupStyle(style.DefaultPopup));
		putStyle(PopupId.AUTO_SCAN_GUIDE, new PopupStyle(style.AutoScanGuide));
		putStyle(PopupId.MOTION_PHOTO_CAPTURE, new PopupStyle(style.MotionPhotoCapture));
		putStyle(PopupId.MANUAL_COLOR_TUNE_TITLE, new PopupStyle(style.ManualColorTuneTitle));
		putStyle(PopupId.PRO_VIDEO_AUDIO_TITLE, new PopupStyle(style.ProVideoAudioTitle));
		// The landscape recording variant reuses style.ProVideoAudioTitle, the same style as the
		// plain audio title above it.
		putStyle(PopupId.PRO_VIDEO_AUDIO_RECORDING_LANDSCAPE_TITLE, new PopupStyle(style.ProVideoAudioTitle));
		// Each quick setting and exposure metering id gets style.QuickSettingToastPopup, while its
		// INDICATOR companion gets style.ToastPopup.
		putStyle(PopupId.QUICK_SETTING, new PopupStyle(style.QuickSettingToastPopup));
		putStyle(PopupId.QUICK_SETTING_INDICATOR, new PopupStyle(style.ToastPopup));
		putStyle(PopupId.EXPOSURE_METERING_SETTING, new PopupStyle(style.QuickSettingToastPopup));
		putStyle(PopupId.EXPOSURE_METERING_SETTING_INDICATOR, new PopupStyle(style.ToastPopup));
		putStyle(PopupId.FLASH_RESTRICTION, new PopupStyle(style.ToastPopup));
		// style.ToastPopupLong is used for this id only, while the three help guides further down
		// use style.ToastPopupDoubleLong.
		putStyle(PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS, new PopupStyle(style.ToastPopupLong));
		putStyle(PopupId.VIDEO_HIGH_RESOLUTION_TEMPERATURE_WARNING, new PopupStyle(style.HighResolutionTemperatureWarning));
		putStyle(PopupId.HYPER_LAPSE_NIGHT_SETTING, new PopupStyle(style.CalneLiaNightSetting));
		putStyle(PopupId.HYPER_LAPSE_NIGHT_HELP_GUIDE, new PopupStyle(style.CalneLiaNightHelpGuide));
		putStyle(PopupId.HYPER_LAPSE_TRAILS_SETTING, new PopupStyle(style.CalneLiaTrailsSetting));
		// Three ids share style.ToastPopupNoTimeOut: this help popup, the hyper lapse slider
		// description indicator and the stereo capture guide.
		putStyle(PopupId.SUPER_SLOW_MOTION_HELP, new PopupStyle(style.ToastPopupNoTimeOut));
		putStyle(PopupId.SUPER_SLOW_MOTION_WAIT_FOR_SAVING_FINISHED, new PopupStyle(style.SuperSlowMotionWaitForSavingFinishedNotice));
		putStyle(PopupId.AUTO_FRAMING_ON_SETTING, new PopupStyle(style.AutoFramingOnSetting));
		putStyle(PopupId.AUTO_FRAMING_OFF_SETTING, new PopupStyle(style.AutoFramingOffSetting));
		putStyle(PopupId.AUTO_FRAMING_TRACKING_ON, new PopupStyle(style.AutoFramingTrackingOn));
		putStyle(PopupId.AUTO_FRAMING_TRACKING_OFF, new PopupStyle(style.ToastPopup));
		putStyle(PopupId.AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE, new PopupStyle(style.AutoFramingTrackingUsageGuide));
		putStyle(PopupId.AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE, new PopupStyle(style.AutoFramingTrackingUsageGuide));
		putStyle(PopupId.AUTO_FRAMING_RECORDING_START, new PopupStyle(style.ToastPopup));
		putStyle(PopupId.ZOOM_LOCK_TIPS, new PopupStyle(style.ZoomLockTips));
		putStyle(PopupId.POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL, new PopupStyle(style.PopupSavingWIthShutterProgressWheel));
		putStyle(PopupId.HYPER_LAPSE_SLIDER_DESCRIPTION, new PopupStyle(style.CalneLiaSliderDescription));
		putStyle(PopupId.HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR, new PopupStyle(style.ToastPopupNoTimeOut));
		putStyle(PopupId.SHOOTING_MODE_NOT_SUPPORTED, new PopupStyle(style.ShootingModeNotSupported));
		putStyle(PopupId.STEREO_CAPTURE_GUIDE, new PopupStyle(style.ToastPopupNoTimeOut));
		putStyle(PopupId.DOCUMENT_SAVED, new PopupStyle(style.ToastPopup));
		// Four setting ids share style.BriteLioSetting: detail enhancer, photo night shot, focus
		// enhancer and night shot. Each of them also gets a style.BriteLioSettingToggleOn entry at
		// the end of this block.
		putStyle(PopupId.DETAIL_ENHANCER_SETTING, new PopupStyle(style.BriteLioSetting));
		putStyle(PopupId.PHOTO_NIGHT_SHOT_SETTING, new PopupStyle(style.BriteLioSetting));
		putStyle(PopupId.FOCUS_ENHANCER_GUIDE, new PopupStyle(style.BriteLioGuide));
		putStyle(PopupId.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE, new PopupStyle(style.BriteLioGuide));
		putStyle(PopupId.FOCUS_ENHANCER_SETTING, new PopupStyle(style.BriteLioSetting));
		putStyle(PopupId.NIGHT_SHOT_SETTING, new PopupStyle(style.BriteLioSetting));
		putStyle(PopupId.MOBILE_DATA_NOTICE, new PopupStyle(style.ToastPopup));
		putStyle(PopupId.PANORAMA_HELP_GUIDE, new PopupStyle(style.ToastPopupDoubleLong));
		putStyle(PopupId.FOOD_HELP_GUIDE, new PopupStyle(style.ToastPopupDoubleLong));
		putStyle(PopupId.MACRO_HELP_GUIDE, new PopupStyle(style.ToastPopupDoubleLong));
		putStyle(PopupId.SINGLE_TAKE_PRE_RECORDING_GUIDE, new PopupStyle(style.ElreVioPreRecordingGuide));
		putStyle(PopupId.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS, new PopupStyle(style.ElreVioPreRecordingInProgress));
		putStyle(PopupId.ZOOM_RESTRICTION, new PopupStyle(style.ToastPopup));
		putStyle(PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, new PopupStyle(style.ToastPopup));
		putStyle(PopupId.PREVIEW_LUT_INDICATOR_TOAST, new PopupStyle(style.PreviewLutIndicatorTitle));
		putStyle(PopupId.PREVIEW_LUT_QUICK_SETTING_TOAST, new PopupStyle(style.PreviewLutQuickSettingTitle));
		// Five of the pro toasts share style.ProToastPopup; the landscape audio input toast and
		// the long exposure wait toast each use a style of their own.
		putStyle(PopupId.PRO_PANEL_DIMMED_REASON_TOAST, new PopupStyle(style.ProToastPopup));
		putStyle(PopupId.PRO_VIDEO_AUDIO_INPUT_TOAST, new PopupStyle(style.ProToastPopup));
		putStyle(PopupId.PRO_VIDEO_AUDIO_INPUT_RECORDING_LANDSCAPE_TOAST, new PopupStyle(style.VelsaNixLandscapeToastPopup));
		putStyle(PopupId.PRO_EXPOSURE_MONITOR_TOAST, new PopupStyle(style.ProToastPopup));
		putStyle(PopupId.PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST, new PopupStyle(style.ProToastPopup));
		putStyle(PopupId.PRO_EXPOSURE_MONITOR_SLIDER_TOAST, new PopupStyle(style.ProToastPopup));
		putStyle(PopupId.PRO_LONG_EXPOSURE_WAIT_TOAST, new PopupStyle(style.ToastProLongExposure));

		// The filter tips and pro tips ids below are registered like the others, with one style
		// each.
		putStyle(PopupId.EDIT_FILTERS_DOWNLOAD_TIPS, new PopupStyle(style.EditingFiltersTips));
		putStyle(PopupId.DOWNLOAD_FILTERS_TIPS, new PopupStyle(style.DownloadFiltersTips));
		putStyle(PopupId.EDIT_CUSTOM_FILTERS_TIPS, new PopupStyle(style.EditingMyFiltersTips));
		putStyle(PopupId.PRO_TIPS_ISO, new PopupStyle(style.ProTipsIso));
		putStyle(PopupId.PRO_TIPS_SHUTTER_SPEED, new PopupStyle(style.ProTipsShutterSpeed));
		putStyle(PopupId.PRO_TIPS_EV, new PopupStyle(style.ProTipsEv));
		putStyle(PopupId.PRO_TIPS_MF, new PopupStyle(style.ProTipsMf));
		// ConfigHolder is read only once, during class initialization, so PRO_TIPS_WB keeps the
		// chosen style for as long as the class stays loaded, unless putStyle replaces it later.
		// Both branches register the id, so getStyle never throws for it.
		if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
			putStyle(PopupId.PRO_TIPS_WB, new PopupStyle(style.ProTipsWbWithTint));
		} else {
			putStyle(PopupId.PRO_TIPS_WB, new PopupStyle(style.ProTipsWb));
		}
		putStyle(PopupId.PRO_TIPS_ZEBRA_PATTERN, new PopupStyle(style.ProTipsZebraPattern));
		putStyle(PopupId.PRO_TIPS_FALSE_COLOR, new PopupStyle(style.ProTipsFalseColor));

		putStyle(PopupId.QR_CODE, new PopupStyle(style.DefaultPopup));

		// Only nine ids get a toggle-on style. Each of them also has a default entry above, but
		// most ids above have no entry here, so getToggleOnStyle throws for an id such as
		// AUTO_FRAMING_ON_SETTING.
		putToggleOnStyle(PopupId.QUICK_SETTING, new PopupStyle(style.QuickSettingToastPopupToggleOn));
		putToggleOnStyle(PopupId.QUICK_SETTING_INDICATOR, new PopupStyle(style.ToastPopupToggleOn));
		putToggleOnStyle(PopupId.DETAIL_ENHANCER_SETTING, new PopupStyle(style.BriteLioSettingToggleOn));
		putToggleOnStyle(PopupId.FOCUS_ENHANCER_GUIDE, new PopupStyle(style.BriteLioGuideToggleOn));
		putToggleOnStyle(PopupId.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE, new PopupStyle(style.BriteLioGuideToggleOn));
		putToggleOnStyle(PopupId.FOCUS_ENHANCER_SETTING, new PopupStyle(style.BriteLioSettingToggleOn));
		putToggleOnStyle(PopupId.HYPER_LAPSE_TRAILS_SETTING, new PopupStyle(style.CalneLiaTrailsSettingToggleOn));
		putToggleOnStyle(PopupId.PHOTO_NIGHT_SHOT_SETTING, new PopupStyle(style.BriteLioSettingToggleOn));
		putToggleOnStyle(PopupId.NIGHT_SHOT_SETTING, new PopupStyle(style.BriteLioSettingToggleOn));
	}

	/**
	 * Adds or replaces the default style for the id. A second call with the same id overwrites the
	 * first, and a null id makes EnumMap throw NullPointerException.
	 */
	public static void putStyle(PopupId id, PopupStyle style) {
		styles.put(id, style);
	}

	/**
	 * Works like putStyle but writes to the toggle-on map, which getStyle never reads.
	 */
	public static void putToggleOnStyle(PopupId id, PopupStyle style) {
		toggleOnStyles.put(id, style);
	}

	/**
	 * Looks in the default map only. EnumMap.get returns null for an id that is absent or null,
	 * and that null becomes an unchecked Resources.NotFoundException naming the id, so this method
	 * never returns null.
	 */
	public static PopupStyle getStyle(PopupId id) {
		PopupStyle style = styles.get(id);
		if (style == null) {
			throw new Resources.NotFoundException("Cannot find resource ID: " + id);
		}
		return style;
	}

	/**
	 * Reads only the toggle-on map and never falls back to the default style. An id registered
	 * only through putStyle, such as DIRTY_LENS_TIPS, throws the same NotFoundException here.
	 */
	public static PopupStyle getToggleOnStyle(PopupId id) {
		PopupStyle style = toggleOnStyles.get(id);
		if (style == null) {
			throw new Resources.NotFoundException("Cannot find resource ID: " + id);
		}
		return style;
	}
}
