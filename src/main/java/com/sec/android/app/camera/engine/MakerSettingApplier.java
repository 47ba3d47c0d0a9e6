/*
 * Turns camera feature requests into requests queued on the engine that change capture settings.
 * Public key values go out as APPLY_SETTINGS updater callbacks that write only when the value
 * differs. Private key values are wrapped by MakerPrivateSetting.create and queued as
 * SET_PRIVATE_SETTING, and one-shot commands go as SET_PRIVATE_COMMAND. Several features first
 * check engine capabilities and choose the public key, the private key, or nothing. The camera
 * settings are fetched once in the constructor and reused for facing and zoom reads.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.PrivateMetadata;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.container.FilterParameter;
import com.sec.android.app.camera.engine.core.MakerPrivateSetting;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MeteringRectangleFactory;

import java.util.Optional;

public class MakerSettingApplier {
    private static final String TAG = "MakerSettingApplier";
    /**
     * Fetched from the engine's camera context in the constructor, so that context must already be
     * available when this object is created.
     */
    private final CameraSettings mCameraSettings;
    private final CommonEngine mEngine;

    public MakerSettingApplier(CommonEngine engine) {
        this.mEngine = engine;
        this.mCameraSettings = this.mEngine.getCameraContext().getCameraSettings();
    }

    /**
     * Maps the request mode through MakerParameter and writes liveHdrMode only when it differs
     * from the current value. Returns true only when a write happened, so an unchanged mode
     * reports no change.
     */
    public static boolean applyLiveHdrMode(int requestMode, Engine.MakerSettings makerSettings) {
        int liveHdrMode = MakerParameter.getLiveHdrMode(requestMode);
        CaptureRequest.Key key = MakerPublicKey.liveHdrMode;
        if (makerSettings.equals(key, Integer.valueOf(liveHdrMode))) {
            return false;
        }
        makerSettings.set(key, Integer.valueOf(liveHdrMode));
        return true;
    }

    // Sets the value only when it differs from the current one; returns whether it changed.
    private static boolean updateIfChanged(CaptureRequest.Key key, Object obj, Engine.MakerSettings makerSettings) {
        if (makerSettings.equals(key, obj)) {
            return false;
        }
        makerSettings.set(key, obj);
        return true;
    }

    /**
     * Rounds each edge to the nearest integer through RectF.round; for example, edges 1.4, 2.6,
     * 10.5 and 20.2 become 1, 3, 11 and 20.
     */
    private static Rect roundRect(RectF rectF) {
        Rect rect = new Rect();
        rectF.round(rect);
        return rect;
    }

    /**
     * Only hands the updater to the engine as an APPLY_SETTINGS request; this method never reads
     * or writes MakerSettings itself.
     */
    public void applySettings(InternalEngine.MakerPublicSettingsUpdater makerPublicSettingsUpdater) {
        this.mEngine.addRequest(RequestId.APPLY_SETTINGS, makerPublicSettingsUpdater);
    }

    /**
     * Uses the public composition guide key when the capability reports support. Otherwise it
     * falls back to the private key, whose mode also depends on whether the camera facing equals
     * 1.
     */
    public void enableCompositionGuide(boolean requestOn) {
        if (this.mEngine.getCapability().isCompositionGuideSupported()) {
            applySettings(MakerPublicKey.COMPOSITION_GUIDE_MODE, Integer.valueOf(MakerParameter.getCompositionGuideMode(requestOn)));
        } else {
            setPrivateSetting(MakerPrivateKey.COMPOSITION_GUIDE_MODE, MakerParameter.getCompositionGuideMode(requestOn, this.mCameraSettings.getCameraFacing() == 1));
        }
    }

    /**
     * The public hand gesture key is used if either photo or video palm gesture detection is
     * supported. The private palm detection key is used only when neither is supported but the
     * engine reports palm detection available; otherwise the call sends nothing.
     */
    public void enablePalmDetection(boolean requestOn) {
        CommonEngine engine = this.mEngine;
        if (engine.getCapability().isPhotoPalmGestureDetectionSupported() || engine.getCapability().isVideoPalmGestureDetectionSupported()) {
            applySettings(MakerPublicKey.HAND_GESTURE_MODE, Integer.valueOf(MakerParameter.getHandGestureMode(requestOn)));
        } else if (engine.isPalmDetectionAvailable()) {
            setPrivateSetting(MakerPrivateKey.PALM_DETECTION_MODE, MakerParameter.getPalmDetectionMode(requestOn));
        }
    }

    public void enableShapeCorrection(boolean enable) {
        setPrivateSetting(MakerPrivateKey.ENABLE_FACE_SHAPE_CORRECTION, Boolean.valueOf(enable));
    }

    public void enableSlowMotionEventDetection(boolean enable) {
        setPrivateSetting(MakerPrivateKey.ENABLE_SLOW_MOTION_EVENT_DETECT, Boolean.valueOf(enable));
    }

    public void enableSwFaceDetection(boolean enable) {
        setPrivateSetting(MakerPrivateKey.ENABLE_SW_FACE_DETECTION, Boolean.valueOf(enable));
    }

    /**
     * Uses the same capability test that sends enablePalmDetection to the public key. The private
     * enable flag is therefore set only when neither public gesture capability is reported.
     */
    public void initPalmDetection() {
        if (this.mEngine.getCapability().isPhotoPalmGestureDetectionSupported() || this.mEngine.getCapability().isVideoPalmGestureDetectionSupported()) {
            return;
        }
        setPrivateSetting(MakerPrivateKey.ENABLE_PALM_DETECTION, Boolean.TRUE);
    }

    public void requestSlowMotionEventDetectRestart() {
        setPrivateCommand(MakerPrivateCommand.slowMotionEventDetectRestart);
    }

    public void requestSlowMotionEventResult() {
        setPrivateCommand(MakerPrivateCommand.slowMotionEventResult);
    }

    /**
     * With the public capability, the trigger command is queued as its own RESET_COMPOSITION_GUIDE
     * request instead of an APPLY_SETTINGS update. Without it, the private command key is set
     * instead.
     */
    public void resetCompositionGuide(boolean requestEnable) {
        if (this.mEngine.getCapability().isCompositionGuideSupported()) {
            this.mEngine.addRequest(RequestId.RESET_COMPOSITION_GUIDE, Integer.valueOf(MakerParameter.getCompositionGuideTriggerCommand(requestEnable)));
        } else {
            setPrivateSetting(MakerPrivateKey.COMPOSITION_GUIDE_COMMAND, MakerParameter.getCompositionGuideCommand(requestEnable));
        }
    }

    public void setAdaptiveLensMode(int mode) {
        applySettings(MakerPublicKey.ADAPTIVE_LENS_MODE, Integer.valueOf(MakerParameter.getAdaptiveLensMode(mode)));
    }

    /**
     * A null rectangle stays null through the Optional, so the food filter info is still sent,
     * just with no detected region. The enabled flag becomes intensity 1 or 0.
     */
    public void setDetectedFoodRect(RectF rectF, boolean enabled) {
        Rect rect = (Rect) Optional.ofNullable(rectF).map(MakerSettingApplier::roundRect).orElse(null);
        MakerPrivateKey makerPrivateKey = MakerPrivateKey.FILTER_INFO;
        FilterInfo.Builder builder = new FilterInfo.Builder(FilterMode.FOOD);
        builder.machineValue = "Food";
        builder.detectedRect = rect;
        FilterParameter.Builder builder2 = new FilterParameter.Builder();
        builder2.intensity = enabled ? 1 : 0;
        builder.filterParameter = builder2.build();
        setPrivateSetting(makerPrivateKey, new FilterInfo(builder));
    }

    public void setDetectedSceneInfo(long[] sceneInfo) {
        applySettings(MakerPublicKey.SCENE_DETECTION_INFO, sceneInfo);
    }

    public void setFoodBlurPosition(PointF pointF) {
        setPrivateSetting(MakerPrivateKey.FOOD_SHOT_FOCUS_POSITION, pointF);
    }

    /**
     * When dynamic field of view is unsupported, the call only logs at verbose level and queues
     * nothing.
     */
    public void setFrontPictureStreamType(int scalerFlipMode) {
        if (!this.mEngine.getCapability().isDynamicFovSupported()) {
            Log.v(TAG, "setFrontPictureStreamType : returned because dynamic field of view is not supported");
        } else {
            applySettings(MakerPublicKey.STREAM_TYPE, Integer.valueOf(MakerParameter.getFrontPictureStreamType(scalerFlipMode)));
        }
    }

    public void setLabsCaptureMode(PrivateMetadata.LabsCaptureMode labsCaptureMode) {
        setPrivateSetting(MakerPrivateKey.LABS_CAPTURE_MODE, labsCaptureMode);
    }

    /**
     * Live HDR is not sent as a plain setting change. It queues RESTART_PREVIEW carrying an
     * IntPairSettingsUpdater built from the mode and 1.
     */
    public void setLiveHdr(int mode) {
        if (!this.mEngine.getCapability().isLiveHdrSupported()) {
            Log.w(TAG, "setLiveHdr : Returned because it is not supported current device.");
        } else {
            this.mEngine.addRequest(RequestId.RESTART_PREVIEW, new IntPairSettingsUpdater(mode, 1));
        }
    }

    /**
     * Builds the crop region from the current zoom, the sensor active array size and the facing.
     * The AE/AF manager then maps the point, relative to the given size, into that region, and the
     * result is queued with the weight as an object detection trigger.
     */
    public void setObjectDetectPosition(int weight, Point point, Size size) {
        Rect scalerCropRegion = Util.getScalerCropRegion(this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE), this.mEngine.getSensorInfoActiveArraySize(), this.mCameraSettings.getCameraFacing());
        MeteringRectangle meteringRectangle = MeteringRectangleFactory.create(this.mEngine.getAeAfManager().getActiveRegion(scalerCropRegion, point, size), weight);
        this.mEngine.addRequest(RequestId.SET_OBJECT_DETECTION_TRIGGER, meteringRectangle);
    }

    public void setOverheatLevel(int level) {
        applySettings(SemCaptureRequest.overHeatHint, Integer.valueOf(MakerParameter.getOverheatHintLevel(level)));
    }

    public void setPrivateCommand(MakerPrivateCommand makerPrivateCommand) {
        this.mEngine.addRequest(RequestId.SET_PRIVATE_COMMAND, makerPrivateCommand);
    }

    /**
     * The type parameter ties the value to the key's type at compile time, so a mismatched pair
     * does not compile.
     */
    public <T> void setPrivateSetting(MakerPrivateKey<T> makerPrivateKey, T value) {
        this.mEngine.addRequest(RequestId.SET_PRIVATE_SETTING, MakerPrivateSetting.create(makerPrivateKey, value));
    }

    /**
     * Returns without queuing anything unless the camera facing value is exactly 1.
     */
    public void setScalerFlipMode(int flipMode) {
        if (this.mCameraSettings.getCameraFacing() != 1) {
            return;
        }
        applySettings(MakerPublicKey.FLIP_MODE, Integer.valueOf(MakerParameter.getScalerFlipMode(flipMode)));
    }

    public void setSceneDetectionMode(int mode) {
        setPrivateSetting(MakerPrivateKey.SCENE_DETECTION_MODE, Integer.valueOf(mode));
    }

    /**
     * Sends the mode as two separate requests: raw on the public selfie tone key, and mapped
     * through MakerParameter on the private beauty key.
     */
    public void setSelfieToneMode(int mode) {
        applySettings(MakerPublicKey.SELFIE_TONE_MODE, Integer.valueOf(mode));
        setPrivateSetting(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE, MakerParameter.getSelfieToneBeautyMode(mode));
    }

    /**
     * When the manual crop feature is enabled, the corners are not sent at all.
     */
    public void setSmartScanCorner(float[] corners) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP)) {
            return;
        }
        setPrivateSetting(MakerPrivateKey.SMART_SCAN_CORNER, corners);
    }

    public void setSuperNightShotMode(int mode) {
        applySettings(SemCaptureRequest.superNightShotMode, Integer.valueOf(mode));
    }

    /**
     * The lambda captures key and value, so the comparison is made against whatever MakerSettings
     * the engine passes when the updater runs. An equal value returns false and writes nothing.
     */
    public <T> void applySettings(CaptureRequest.Key<T> key, T value) {
        this.mEngine.addRequest(RequestId.APPLY_SETTINGS,
                (InternalEngine.MakerPublicSettingsUpdater) makerSettings -> updateIfChanged(key, value, makerSettings));
    }
}
