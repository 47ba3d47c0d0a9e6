/*
 * Decides when a focus-guide popup may be shown. Between start and stop it listens for depth
 * reports, and on the main handler records whether the latest depth lies within 120..1000.
 * isFocusGuideAvailable combines that flag with the popup state, camera facing, zoom value and
 * mode support. showFocusGuide shows the popup, disallows showing it again and increments its
 * count. hideFocusGuide hides it and clears the flag.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;

class FocusGuideController implements CallbackManager.DepthInfoListener {
    private static final String TAG = "FocusGuideController";

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;
    /**
     * Written by onDepthInfoChanged and cleared by hideFocusGuide; it starts false, so nothing is
     * available before the first in-range depth report.
     */
    private boolean mIsFocusGuideDistance = false;

    FocusGuideController(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    void hideFocusGuide() {
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(
                PopupId.FOCUS_GUIDE);
        mIsFocusGuideDistance = false;
    }

    /**
     * True only if the popup is hidden and enabled, the last depth was in range, the facing is not
     * 1, ZOOM_VALUE is exactly 1000, and the shooting mode supports the guide.
     */
    boolean isFocusGuideAvailable() {
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupId.FOCUS_GUIDE)) {
            return false;
        }

        if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(
                PopupId.FOCUS_GUIDE)) {
            return false;
        }

        if (!mIsFocusGuideDistance) {
            return false;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) != 1000) {
            return false;
        }

        return mCameraContext.getShootingModeFeature().isFocusGuideSupported();
    }

    void showFocusGuide() {
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(
                PopupId.FOCUS_GUIDE, R.string.af_guide_toast);
        // After the popup is shown, showing again is disallowed and the stored count is read and
        // written back one higher.
        mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(
                PopupId.FOCUS_GUIDE, false);
        int count = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(
                PopupId.FOCUS_GUIDE);
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(
                PopupId.FOCUS_GUIDE, count + 1);
    }

    void start() {
        Log.i(TAG, "start");
        mEngine.getCallbackManager().registerDepthInfoListener(this);
    }

    void stop() {
        Log.i(TAG, "stop");
        mEngine.getCallbackManager().unregisterDepthInfoListener(this);
    }

    @Override
    public void onDepthInfoChanged(int depthInfo) {
        // The mode, capture and popup checks and the flag update all run on the main handler's
        // thread rather than on the callback's.
        mCameraContext.getMainHandler().post(() -> {
            if (!mCameraContext.isShootingModeActivated()) {
                return;
            }

            if (mCameraContext.isCapturing()) {
                return;
            }

            // When the popup is disabled, the flag keeps its previous value instead of being
            // cleared.
            if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(
                    PopupId.FOCUS_GUIDE)) {
                return;
            }

            // Both bounds are inclusive: depth 120 or 1000 sets the flag, while 119 or 1001 clears
            // it.
            if (depthInfo >= 120 && depthInfo <= 1000) {
                mIsFocusGuideDistance = true;
            } else {
                mIsFocusGuideDistance = false;
            }
        });
    }
}
