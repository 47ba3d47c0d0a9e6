/*
 * Reacts to fold-device state for the camera engine. It listens for DISPLAY_DEVICE_TYPE setting
 * changes and turns a real change into a pair of queued engine requests. It also rewrites stored
 * picture and video resolutions whose aspect ratio does not match the full ratio. It answers
 * queries on which camera id to use and whether palm-detection gestures are available, based on
 * settings and feature flags. start() registers for change events and stop() removes that
 * registration; each event is dispatched through a key-to-listener map.
 */
package com.sec.android.app.camera.engine;

import android.util.Log;

import com.sec.android.app.camera.engine.request.CameraId;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.EnumMap;
import java.util.Optional;
import java.util.function.BiConsumer;

public class FoldDeviceController
implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "FoldDeviceController";
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final CommonEngine mEngine;
    /**
     * This field initializer runs before the constructor body. It works because the map only holds
     * listener objects, which reach the engine later through the outer instance. Keys missing from
     * the map are ignored by onCameraSettingChanged.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap = this.initializeSettingChangeConsumerMap();

    public FoldDeviceController(CommonEngine commonEngine) {
        this.mEngine = commonEngine;
        this.mCameraContext = this.mEngine.getCameraContext();
        this.mCameraSettings = this.mCameraContext.getCameraSettings();
    }

    private static void callCameraSettingChanged(CameraSettings.Key key, int n, int n2, CameraSettings.CameraSettingChangedListener cameraSettingChangedListener) {
        cameraSettingChangedListener.onCameraSettingChanged(key, n, n2);
    }

    /**
     * For each facing whose stored picture resolution has ratio code 3, writes back a resolution
     * recomputed from that facing's picture size for the same ratio. Other ratio codes are left
     * untouched. The back side reads the atomic back picture size, while the front side reads
     * FRONT_CAMERA_PICTURE_SIZE.
     */
    private void changePictureFullRatioResolution() {
        int n;
        int n2 = CameraResolution.getPictureRatio((int)this.mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_RESOLUTION));
        if (n2 == 3) {
            CameraSettings cameraSettings = this.mCameraSettings;
            CameraSettings.Key key = CameraSettings.Key.BACK_CAMERA_RESOLUTION;
            cameraSettings.set(key, CameraResolution.getBackPictureResolution(cameraSettings.getAtomicBackPictureSize(), n2));
        }
        if ((n = CameraResolution.getPictureRatio((int)this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION))) == 3) {
            CameraSettings cameraSettings = this.mCameraSettings;
            CameraSettings.Key key = CameraSettings.Key.FRONT_CAMERA_RESOLUTION;
            cameraSettings.set(key, CameraResolution.getFrontPictureResolution(cameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE), n));
        }
    }

    /**
     * Checks the four camcorder keys against one full-ratio resolution, each through
     * setFullRatioResolutionIfMismatched, so only keys whose stored value mismatches are
     * rewritten.
     */
    private void changeVideoFullRatioResolution() {
        Resolution resolution = CameraResolution.getCamcorderFullRatioResolution();
        BiConsumer<CameraSettings.Key, Resolution> fullRatioResolutionSetter = this::setFullRatioResolutionIfMismatched;
        fullRatioResolutionSetter.accept(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, resolution);
        fullRatioResolutionSetter.accept(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, resolution);
        fullRatioResolutionSetter.accept(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, resolution);
        fullRatioResolutionSetter.accept(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, resolution);
    }

    /**
     * Equal old and new values are only logged. Otherwise the fold listener is told first, then
     * the PREPARE and START requests carrying the new type are queued in that order, so
     * preparation sits ahead of the switch in the queue.
     */
    private void handleChangeDisplayDeviceType(int n, int n2) {
        if (n == n2) {
            Log.w((String)TAG, (String)"handleChangeDisplayDeviceType : the previous value and next value is same. Return");
            return;
        }
        this.mEngine.getFoldGenericEventListener().onChangeDisplayDeviceTypeRequested();
        this.mEngine.getRequestQueue().addRequest(RequestId.PREPARE_CHANGE_DISPLAY_DEVICE_TYPE, n2);
        this.mEngine.getRequestQueue().addRequest(RequestId.START_CHANGE_DISPLAY_DEVICE_TYPE, n2);
    }

    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> enumMap = new EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener>(CameraSettings.Key.class);
        enumMap.put(CameraSettings.Key.DISPLAY_DEVICE_TYPE, new DisplayDeviceTypeListener());
        return enumMap;
    }

    private void onDisplayDeviceTypeChanged(CameraSettings.Key key, int n, int n2) {
        this.handleChangeDisplayDeviceType(n, n2);
    }

    /**
     * Leaves the key alone unless isFullResolutionMismatched reports a mismatch. With the combined
     * cinema-and-full feature, the pro camcorder key is left unchanged on the main screen and
     * otherwise gets only a plain set. Every other case also records the value as an overridden
     * setting.
     */
    private void setFullRatioResolutionIfMismatched(CameraSettings.Key key, Resolution resolution) {
        Resolution resolution2 = Resolution.getResolution((int)this.mCameraSettings.get(key));
        if (!this.isFullResolutionMismatched(resolution2, resolution.getAspectRatio())) {
            return;
        }
        if (FeatureChecker.isSupported((CameraFeature)CameraFeature.SUPPORT_PRO_VIDEO_RATIO_COMBINE_CINEMA_AND_FULL) && key.equals((Object)CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION)) {
            if (FoldUtil.isMainScreen()) return;
            this.mCameraSettings.set(key, resolution.getId());
            return;
        }
        this.mCameraSettings.set(key, resolution.getId());
        this.mCameraSettings.setOverriddenSettingValue(key, resolution.getId());
    }

    public void changeFullRatioResolution() {
        if (!FoldUtil.isDeviceTypeFold()) {
            return;
        }
        this.changePictureFullRatioResolution();
        this.changeVideoFullRatioResolution();
    }

    /**
     * Facing n maps to 200 for 0 and to 201 otherwise. That mapping applies whenever
     * MULTI_RECORDING_TYPE is not 2. When it is 2, only a multi-camera id n2 is remapped, and any
     * other n2 is returned as is. Example: type 0 with n = 1 gives 201; type 2 with n = 1 and a
     * single-camera n2 gives n2.
     */
    public int getNextCameraId(int n, int n2) {
        CameraSettings cameraSettings = this.mCameraSettings;
        CameraSettings.Key key = CameraSettings.Key.MULTI_RECORDING_TYPE;
        if (cameraSettings.get(key) != 2) {
            if (n == 0) {
                return 200;
            }
            return 201;
        }
        if (CameraId.isMultiCameraId((int)n2) && this.mCameraSettings.get(key) == 2) {
            if (n == 0) {
                return 200;
            }
            return 201;
        }
        return n2;
    }

    /**
     * True only on a fold device that supports the under-display camera while it is not on the
     * main screen.
     */
    public boolean isCameraIdChangeRequiredState() {
        return FoldUtil.isDeviceTypeFold() && FeatureChecker.isSupported((CameraFeature)CameraFeature.SUPPORT_UNDER_DISPLAY_CAMERA) && !FoldUtil.isMainScreen();
    }

    public boolean isDualPreviewPalmAvailable() {
        // Requires dual preview on, facing 0 and palm detection on. Even then it fails while
        // recording at a UHD 60fps or 8K camcorder resolution, on devices that declare the
        // matching limitation feature.
        if (this.mCameraSettings.get(CameraSettings.Key.DUAL_PREVIEW) == 1 && this.mCameraSettings.getCameraFacing() == 0 && this.mCameraSettings.get(CameraSettings.Key.PALM_DETECTION) == 1) {
            CameraSettings cameraSettings = this.mCameraSettings;
            Resolution resolution = Resolution.getResolution((int)cameraSettings.getCamcorderResolution(cameraSettings.getCameraId()));
            if ((!FeatureChecker.isSupported((CameraFeature)CameraFeature.SUPPORT_60FPS_DUAL_PREVIEW_RECORDING_LIMITATION) || !this.mCameraContext.getShootingModeFeature().isRecordingMode() || !CameraResolution.isUhd60FpsCamcorderResolution((Resolution)resolution)) && (!FeatureChecker.isSupported((CameraFeature)CameraFeature.SUPPORT_8K_DUAL_PREVIEW_RECORDING_LIMITATION) || !this.mCameraContext.getShootingModeFeature().isRecordingMode() || !CameraResolution.is8KCamcorderResolution((Resolution)resolution))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A mismatch means the resolution belongs to the checked family and its aspect ratio differs
     * from the target. The family is cinema-and-full when that feature is supported and super-wide
     * otherwise. Resolutions outside the family never count as mismatched.
     */
    public boolean isFullResolutionMismatched(Resolution resolution, AspectRatio aspectRatio) {
        if (FeatureChecker.isSupported((CameraFeature)CameraFeature.SUPPORT_PRO_VIDEO_RATIO_COMBINE_CINEMA_AND_FULL)) {
            return CameraResolution.isCinemaAndFullResolution((Resolution)resolution) && !aspectRatio.equals((Object)resolution.getAspectRatio());
        }
        return CameraResolution.isSuperWideResolution((Resolution)resolution) && !aspectRatio.equals((Object)resolution.getAspectRatio());
    }

    public boolean isPalmDetectionAvailable() {
        return this.isDualPreviewPalmAvailable() || this.isRearSelfiePalmAvailable() || this.isQuickShotPalmAvailable();
    }

    public boolean isQuickShotPalmAvailable() {
        return this.mCameraSettings.get(CameraSettings.Key.PALM_DETECTION) == 1 && this.mCameraSettings.isQuickShotMode();
    }

    public boolean isRearSelfiePalmAvailable() {
        return this.mCameraSettings.get(CameraSettings.Key.PALM_DETECTION) == 1 && this.mCameraSettings.get(CameraSettings.Key.REAR_SELFIE_MODE) == 1;
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int n, int n2) {
        String string = TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onCameraSettingChanged : key = ");
        stringBuilder.append((Object)key);
        stringBuilder.append(", value = ");
        stringBuilder.append(n2);
        Log.v((String)string, (String)stringBuilder.toString());
        // Dispatches to the handler stored for this key; a key without a handler is only logged.
        Optional.ofNullable(this.mSettingChangeConsumerMap.get((Object)key)).ifPresent(listener -> callCameraSettingChanged(key, n, n2, listener));
    }

    /**
     * Registers only for DISPLAY_DEVICE_TYPE, and stop() must pass the same key to undo it.
     */
    public void start() {
        this.mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.DISPLAY_DEVICE_TYPE, this);
    }

    public void stop() {
        this.mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.DISPLAY_DEVICE_TYPE, this);
    }

    /**
     * Forwards display-type changes to the outer controller, giving the dispatch map a handler
     * object for that key.
     */
    private class DisplayDeviceTypeListener
    implements CameraSettings.CameraSettingChangedListener {
        private DisplayDeviceTypeListener() {
        }

        @Override
        public void onCameraSettingChanged(CameraSettings.Key key, int n, int n2) {
            FoldDeviceController.this.onDisplayDeviceTypeChanged(key, n, n2);
        }
    }

}
