/*
 * Maps each popup id, optionally narrowed by a sub-popup id, to the style resource used to show
 * it. A static initializer fills one HashMap keyed by Pair(PopupId, SubPopupId); the short form of
 * add stores SUB_ID_NONE as the sub-id. get with a sub-id returns null on a miss, while get with
 * only a popup id looks up SUB_ID_NONE and throws on a miss. Some styles depend on feature flags,
 * which are read once when the class initializes.
 */
package com.sec.android.app.camera.resourcedata;

import android.content.res.Resources;
import android.util.Pair;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.SubPopupId;

import java.util.HashMap;

public class PopupStyleResourceIdMap {

    /**
     * Pair keys compare both members with equals and hashCode, so a lookup must use the same popup
     * and sub-id pair that was stored; adding an existing pair replaces its earlier style.
     */
    private final static HashMap<Pair<PopupId, SubPopupId>, PopupStyleResourceIdSet> mResourceIdMap = new HashMap<>();

    static {
        add(PopupId.AR_DOODLE_TIPS, new PopupStyleResourceIdSet(R.style.ArDoodleTips));
        add(PopupId.MY_FILTER_CREATE_TIPS, new PopupStyleResourceIdSet(R.style.MyFilterCreateTips));
        add(PopupId.LAUNCH_ZOOM_BAR_TIPS, new PopupStyleResourceIdSet(R.style.LaunchZoomBarTips));
        add(PopupId.CLOSE_UP_SUGGESTION_TIPS, new PopupStyleResourceIdSet(R.style.CloseUpSuggestionTips));
        add(PopupId.MORE_MODE_EDIT_TIPS, new PopupStyleResourceIdSet(R.style.MoreModeEditTips));
        add(PopupId.MOTION_PHOTO_TIPS, new PopupStyleResourceIdSet(R.style.MotionPhotoTips));
        add(PopupId.MULTI_RECORDING_THUMBNAIL_BACK_LENS_VIEW_TIPS, new PopupStyleResourceIdSet(R.style.MultiRecordingThumbnailBackLensViewTips));
        add(PopupId.MULTI_RECORDING_THUMBNAIL_FRONT_LENS_VIEW_TIPS, new PopupStyleResourceIdSet(R.style.MultiRecordingThumbnailFrontLensViewTips));
        add(PopupId.MULTI_RECORDING_THUMBNAIL_AUTO_TRACKING_VIEW_TIPS, new PopupStyleResourceIdSet(R.style.MultiRecordingThumbnailAutoTrackingViewTips));
        add(PopupId.TORCH_HIGH_TEMPERATURE_WARNING_TIPS , new PopupStyleResourceIdSet(R.style.TorchHighTemperatureWarningTips));
        add(PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS , new PopupStyleResourceIdSet(R.style.TorchHighTemperatureWarningDuringRecordingTips));
        // The pro-video torch warnings reuse the styles of their plain counterparts, so changing
        // one style affects both.
        add(PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_PRO_VIDEO_TIPS , new PopupStyleResourceIdSet(R.style.TorchHighTemperatureWarningDuringRecordingTips));
        add(PopupId.TORCH_HIGH_TEMPERATURE_WARNING_PRO_VIDEO_TIPS, new PopupStyleResourceIdSet(R.style.TorchHighTemperatureWarningTips));
        add(PopupId.SUPER_RESOLUTION_SUGGESTION_TIPS, new PopupStyleResourceIdSet(R.style.SuperResolutionSuggestionTips));
        // ADAPTIVE_LENS_GUIDE is added again further down with AdaptiveLensGuide; since put
        // replaces by key, that later style is the one get returns.
        add(PopupId.ADAPTIVE_LENS_GUIDE, new PopupStyleResourceIdSet(R.style.ToastPopup));
        add(PopupId.ZOOM_IN_MIC_TIPS, new PopupStyleResourceIdSet(R.style.ZoomInMicTips));
        add(PopupId.ZOOM_ROCKER_TIPS, new PopupStyleResourceIdSet(R.style.ZoomRockerHelp));
        add(PopupId.DISTANCE_WARNING_TIPS, new PopupStyleResourceIdSet(R.style.DistanceWarningTips));
        add(PopupId.NIGHT_MODE_SUGGESTION_TIPS, new PopupStyleResourceIdSet(R.style.NightModeSuggestionTips));
        add(PopupId.LIVE_FOCUS_MODE_SUGGESTION_TIPS, new PopupStyleResourceIdSet(R.style.LiveFocusModeSuggestionTips));
        add(PopupId.FOOD_MODE_SUGGESTION_TIPS , new PopupStyleResourceIdSet(R.style.FoodModeSuggestionTips));
        // The flag is read only at class initialization, so QUICK_LAUNCH_CAMERA_TIPS keeps the
        // style chosen then for as long as the class stays loaded.
        if (Feature.get(BooleanTag.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
            add(PopupId.QUICK_LAUNCH_CAMERA_TIPS, new PopupStyleResourceIdSet(R.style.QuickLaunchCameraTips_UsingPowerKey));
        } else {
            add(PopupId.QUICK_LAUNCH_CAMERA_TIPS, new PopupStyleResourceIdSet(R.style.QuickLaunchCameraTips));
        }
        // Heart-rate shutter support is checked first, so a device with both it and BLE pen
        // support gets the heart-rate style; one SELFIE_CAPTURE_TIPS style is stored either way.
        if (Feature.get(BooleanTag.SUPPORT_HEART_RATE_SENSOR_SHUTTER)) {
            add(PopupId.SELFIE_CAPTURE_TIPS, new PopupStyleResourceIdSet(R.style.SelfieCaptureTips_supportHeartRateSensorShutter));
        } else if (Feature.get(BooleanTag.SUPPORT_BLE_SPEN)) {
            add(PopupId.SELFIE_CAPTURE_TIPS, new PopupStyleResourceIdSet(R.style.SelfieCaptureTips_supportBleSpen));
        } else {
            add(PopupId.SELFIE_CAPTURE_TIPS, new PopupStyleResourceIdSet(R.style.SelfieCaptureTips));
        }
        add(PopupId.SELFIE_TONE_TIPS, new PopupStyleResourceIdSet(R.style.SelfieToneSuggestionTips));
        add(PopupId.ZOOM_LOCK_TIPS, new PopupStyleResourceIdSet(R.style.ZoomLockTips));
        add(PopupId.BURST_SHOT_GUIDE_ON_QUICK_TAKE, new PopupStyleResourceIdSet(R.style.BurstShotGuideOnQuickTake));
        // INTELLIGENT_TIPS entries are stored under their event sub-ids, so callers must pass the
        // matching sub-id to the two-argument get.
        add(PopupId.INTELLIGENT_TIPS, SubPopupId.INTELLIGENT_TIPS_EVENT_NONE,
                new PopupStyleResourceIdSet(R.style.DefaultIntelligentTipsPopup));
        add(PopupId.INTELLIGENT_TIPS, SubPopupId.INTELLIGENT_TIPS_EVENT_DIRTY_LENS,
                new PopupStyleResourceIdSet(R.style.IntelligentTipsDirtyLens));
        add(PopupId.INTELLIGENT_TIPS, SubPopupId.INTELLIGENT_TIPS_EVENT_SHAKE,
                new PopupStyleResourceIdSet(R.style.IntelligentTipsShake));
        add(PopupId.INTELLIGENT_TIPS, SubPopupId.INTELLIGENT_TIPS_EVENT_BLURRED_FACE,
                new PopupStyleResourceIdSet(R.style.IntelligentTipsBlurredFace));
        add(PopupId.INTELLIGENT_TIPS, SubPopupId.INTELLIGENT_TIPS_EVENT_CLOSED_EYES,
                new PopupStyleResourceIdSet(R.style.IntelligentTipsClosedEyes));
        add(PopupId.INTELLIGENT_TIPS, SubPopupId.INTELLIGENT_TIPS_EVENT_BACK_LIGHT,
                new PopupStyleResourceIdSet(R.style.IntelligentTipsBackLight));
        add(PopupId.MORE_EDIT_HELP, new PopupStyleResourceIdSet(R.style.MoreEditHelp));
        add(PopupId.QR_CODE_HELP, new PopupStyleResourceIdSet(R.style.QrCodeHelp));
        add(PopupId.QUICK_SETTING, new PopupStyleResourceIdSet(R.style.ToastPopup));
        add(PopupId.SUPER_SLOW_MOTION_HELP, new PopupStyleResourceIdSet(R.style.ToastPopup));
        add(PopupId.SUPER_SLOW_MOTION_RECORDING, new PopupStyleResourceIdSet(R.style.SuperSlowMotionRecordingToastPopup));
        add(PopupId.FOCUS_GUIDE, new PopupStyleResourceIdSet(R.style.FocusGuide));
        add(PopupId.ADAPTIVE_LENS_GUIDE, new PopupStyleResourceIdSet(R.style.AdaptiveLensGuide));
        add(PopupId.ADAPTIVE_LENS_SETTING, new PopupStyleResourceIdSet(R.style.AdaptiveLensSetting));
    }

    public static PopupStyleResourceIdSet get(PopupId popupId) {
        // Example: get(MOTION_PHOTO_TIPS) looks up the pair (MOTION_PHOTO_TIPS, SUB_ID_NONE) and
        // returns the MotionPhotoTips holder; a popup id never added throws
        // Resources.NotFoundException naming that id.
        PopupStyleResourceIdSet set = get(popupId, SubPopupId.SUB_ID_NONE);
        if (set == null) {
            throw new Resources.NotFoundException("Cannot find resource ID: " + popupId);
        }
        return set;
    }

    public static PopupStyleResourceIdSet get(PopupId popupId, SubPopupId subPopupId) {
        // Returns null on a miss instead of throwing, so callers of this form must handle the
        // missing case.
        return mResourceIdMap.get(Pair.create(popupId, subPopupId));
    }

    private static void add(PopupId popupId, SubPopupId subPopupId, PopupStyleResourceIdSet set) {
        mResourceIdMap.put(Pair.create(popupId, subPopupId), set);
    }

    private static void add(PopupId popupId, PopupStyleResourceIdSet set) {
        mResourceIdMap.put(Pair.create(popupId, SubPopupId.SUB_ID_NONE), set);
    }


    /**
     * Wraps one style resource id, which is set at construction and has no setter.
     */
    public static class PopupStyleResourceIdSet {
        private int mStyleResId;

        public PopupStyleResourceIdSet(int styleResId) {
            mStyleResId = styleResId;
        }

        public int getStyleResId() {
            return mStyleResId;
        }
    }
}
