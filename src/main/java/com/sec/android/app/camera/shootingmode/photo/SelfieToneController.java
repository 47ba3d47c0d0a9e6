/*
 * Decides when the selfie tone tips popup may show and adds the active selfie tone setting to
 * capture log entries. The popup is the V3 tips when V3 mode is supported, and V2 otherwise.
 * Support depends on a flag set by callers, the feature checks, resolution, resizable mode and the
 * front effects menu. showTips counts ordinary showings up to four, while showTipsAfterCapture
 * stores a preference once the after-capture tip has shown. Once both hold, checkTipsState
 * disables the popup. Callers keep the capture count through its setter.
 */
package com.sec.android.app.camera.shootingmode.photo;

import static com.sec.android.app.camera.interfaces.SaLogEventKey.FRONT_CAMERA_CAPTURE_SELFIE_TONE;
import static com.sec.android.app.camera.interfaces.SaLogEventKey.FRONT_CAMERA_CAPTURE_SELFIE_TONE_V2;
import static com.sec.android.app.camera.interfaces.SaLogEventKey.FRONT_CAMERA_CAPTURE_SELFIE_TONE_V3;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.HashMap;

import z2.b_2;
import z2.d;

class SelfieToneController {
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    private int mTipsCaptureCount = 0;
    private boolean mIsSelfieToneSupported;

    public SelfieToneController(CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
    }

    /**
     * The popup is disabled only after at least four showings and a recorded after-capture
     * showing. Either one alone leaves it enabled.
     */
    private void checkTipsState() {
        PopupId popupId = getTipsPopupId();
        if (mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(popupId) >= 4) {
            boolean isTipsShownAfterCapture = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                    "pref_key_selfie_tone_tips_after_capture", false);
            if (isTipsShownAfterCapture) {
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(popupId, false);
            }
        }
    }

    /**
     * V3 takes precedence when both V2 and V3 are supported.
     */
    private PopupId getTipsPopupId() {
        if (d.e(b_2.SUPPORT_SELFIE_TONE_V3_MODE)) {
            return PopupId.SELFIE_TONE_V3_TIPS;
        } else {
            return PopupId.SELFIE_TONE_V2_TIPS;
        }
    }

    public int getTipsCaptureCount() {
        return mTipsCaptureCount;
    }

    /**
     * An enabled, supported popup that was never shown is available. After that it stays available
     * only if the after-capture showing is recorded. For example, a count of 2 with the preference
     * false gives false.
     */
    public boolean isTipsAvailable() {
        if (!isTipsSupported()) {
            return false;
        }

        if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(getTipsPopupId())) {
            return false;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(getTipsPopupId()) == 0) {
            return true;
        }

        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pref_key_selfie_tone_tips_after_capture", false);
    }

    /**
     * True only when the count is exactly 3 and the after-capture tip has not shown yet. A count
     * of 4 gives false.
     */
    public boolean isTipsAvailableAfterCapture() {
        if (!isTipsSupported()) {
            return false;
        }

        boolean isTipsShownAfterCapture = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pref_key_selfie_tone_tips_after_capture", false);

        if (isTipsShownAfterCapture) {
            return false;
        }

        return mTipsCaptureCount == 3;
    }

    public boolean isTipsSupported() {
        if (!mIsSelfieToneSupported) {
            return false;
        }

        if (!(d.e(b_2.SUPPORT_SELFIE_TONE_V2_MODE) || d.e(b_2.SUPPORT_SELFIE_TONE_V3_MODE))) {
            return false;
        }

        // V2 tips are suppressed at high resolution, while V3 tips ignore resolution.
        if (getTipsPopupId() == PopupId.SELFIE_TONE_V2_TIPS && CameraResolution.isHighResolution(mCameraSettings.get(Key.CAMERA_RESOLUTION))) {
            return false;
        }

        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.FRONT_PHOTO_EFFECTS)) {
            return false;
        }

        return true;
    }

    public void setSelfieToneSupported(boolean selfieToneSupported) {
        mIsSelfieToneSupported = selfieToneSupported;
    }

    public void setTipsCaptureCount(int mTipsCaptureCount) {
        this.mTipsCaptureCount = mTipsCaptureCount;
    }

    public void showTips() {
        PopupId popupId = getTipsPopupId();

        int popupCount = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(popupId);
        // Short-circuiting means showPopup is not called once the count reaches 4. The count rises
        // only when the popup actually appears.
        if (popupCount < 4 && mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId)) {
            mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(popupId, false);
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(popupId, popupCount + 1);
        }

        // Checked after every attempt, so the fourth showing can disable the popup right away.
        checkTipsState();
    }

    public void showTipsAfterCapture() {
        PopupId popupId = getTipsPopupId();

        // There is no count limit here, and the preference is written only if the popup appeared.
        if (mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId)) {
            mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(popupId, false);
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                    "pref_key_selfie_tone_tips_after_capture", true);
        }

        checkTipsState();
    }

    public void updateSaLogForPictureTaken(HashMap<SaLogEventKey, String> logMap) {
        if (!mIsSelfieToneSupported) {
            return;
        }

        // The V3 key wins over V2. If neither is supported, the original selfie tone mode is
        // logged.
        if (d.e(b_2.SUPPORT_SELFIE_TONE_V3_MODE)) {
            logMap.put(FRONT_CAMERA_CAPTURE_SELFIE_TONE_V3, String.valueOf(mCameraSettings.get(Key.SELFIE_TONE_V3_MODE)));
        } else if (d.e(b_2.SUPPORT_SELFIE_TONE_V2_MODE)) {
            logMap.put(FRONT_CAMERA_CAPTURE_SELFIE_TONE_V2, String.valueOf(mCameraSettings.get(Key.SELFIE_TONE_V2_MODE)));
        } else {
            logMap.put(FRONT_CAMERA_CAPTURE_SELFIE_TONE, String.valueOf(mCameraSettings.get(Key.SELFIE_TONE_MODE)));
        }
    }

}
