/*
 * Keeps the camera engine's face, skin-tone and body beauty parameters in line with the stored
 * camera settings. Values arrive by two paths. When preview is being prepared,
 * onStartPreviewPrepared chooses photo or video initialisation from the recording mode and the
 * bokeh type, and writes the relevant values into the staged maker settings it is given. After
 * start, onCameraSettingChanged sends each changed key to a handler from a key-to-handler map, and
 * that handler writes immediately with null maker settings. Each writer uses public capture
 * request keys when the capability reports beauty in the HAL, and private engine settings
 * otherwise.
 */
package com.sec.android.app.camera.engine;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.BeautyUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.MakerParameter;

import feature.FeatureChecker;
import app.feature2.CameraFeature;
import logging.DebugLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Optional;
import java.util.function.BiConsumer;

/**
 * Registered per setting key as a settings listener and as an engine maker event listener. Apart
 * from the handler map it keeps no beauty state, and it reads every level and type from
 * CameraSettings at the moment it writes.
 */
public class BeautyController implements CameraSettings.CameraSettingChangedListener, InternalEngine.InternalMakerEventListener {
    private static final String TAG = "BeautyController";
    /**
     * Target of all writes: setPrivateSetting for private keys, applySettings for immediate public
     * writes, and updateSettings for writes staged into a MakerSettings.
     */
    private final CommonEngine mEngine;
    /**
     * Taken once from the engine's camera context at construction. Every level, type and facing
     * value in this class is read from it.
     */
    private final CameraSettings mCameraSettings;
    /**
     * Maps each watched setting key to the handler run when that key changes. Its key set is also
     * what start registers and stop unregisters, so the two calls cover the same keys.
     */
    private final EnumMap<CameraSettings.Key, BiConsumer<CameraSettings.Key, Integer>> mSettingConsumerMap =
            new EnumMap<>(CameraSettings.Key.class);

    /**
     * Writes the private face colour level immediately. No staged variant exists, so even during
     * preview preparation this value is not part of the MakerSettings.
     */
    private void setSkinToneLevel(int value) {
        mEngine.setPrivateSetting(MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL, value);
    }

    /**
     * Private-key overload. It always writes immediately, whatever path the caller is on.
     */
    private void setBeautyLevel(MakerPrivateKey<Integer> key, int value) {
        mEngine.setPrivateSetting(key, value);
    }

    /**
     * Public-key overload. A null makerSettings means the value is applied now. Otherwise it is
     * written into the staged settings, and the same null-or-staged choice recurs throughout the
     * class.
     */
    private void setBeautyLevel(CaptureRequest.Key<Integer> key, int value, Engine.MakerSettings makerSettings) {
        if (makerSettings == null) {
            mEngine.applySettings(key, value);
        } else {
            mEngine.updateSettings(makerSettings, key, value);
        }
    }

    /**
     * Fills the handler map but registers nothing. Listening starts only when start is called.
     */
    public BeautyController(CommonEngine engine) {
        mEngine = engine;
        mCameraSettings = engine.getCameraContext().getCameraSettings();
        initializeSettingConsumerMap();
    }

    /**
     * Connection preparation needs no beauty work, so this callback does nothing.
     */
    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
    }

    /**
     * Reads the level from settings rather than from the change callback's value. With HAL beauty
     * the level goes to the public key immediately, and otherwise to the private key.
     */
    private void updateBeautyLevel(CameraSettings.Key key) {
        if (mEngine.getCapability().isBeautyInHalSupported()) {
            setBeautyLevel(BeautyUtil.getPhotoBeautyMakerPublicKey(key), mCameraSettings.get(key), null);
            return;
        }
        setBeautyLevel(BeautyUtil.getPhotoBeautyMakerPrivateKey(key), mCameraSettings.get(key));
    }

    /**
     * Beauty face needs the mode's support and, on the back camera, a resolution below 48MP.
     *
     * @return true if beauty face can be applied
     */
    private boolean isBeautyFaceAvailable() {
        if (!mEngine.getCameraContext().getShootingModeFeature().isBeautyFaceSupported(mCameraSettings.getCameraFacing())) {
        return false;
        }
        // Facing 1 is treated as front throughout the class, so front passes whatever the
        // resolution. For example, on the back camera at a 48MP-or-higher resolution this returns
        // false, and onStartPreviewPrepared writes nothing at all.
        return mCameraSettings.getCameraFacing() == 1 || !CameraResolution.is48MPOrHigher(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
    }

    /**
     * Drops changes to keys that belong to another mode. Bokeh skin tone keys need the matching
     * bokeh effect type. Video beauty and video body keys need recording mode, and photo and photo
     * body keys need non-recording mode.
     */
    private boolean isValidMode(CameraSettings.Key key) {
        switch (key) {
            case BACK_LIVE_FOCUS_SKIN_TONE_LEVEL:
                return mEngine.getCameraContext().getShootingModeFeature().getSupportedBokehEffectType() == ShootingModeFeature.SupportedBokehEffectType.DUAL_BOKEH;
            case SELFIE_FOCUS_SKIN_TONE_LEVEL:
                return mEngine.getCameraContext().getShootingModeFeature().getSupportedBokehEffectType() == ShootingModeFeature.SupportedBokehEffectType.SINGLE_BOKEH;
            case BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL:
            case FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL:
                return mEngine.getCameraContext().getShootingModeFeature().getSupportedBokehEffectType() == ShootingModeFeature.SupportedBokehEffectType.VIDEO_BOKEH;
            case BACK_VIDEO_BEAUTY_LEVEL:
            case FRONT_VIDEO_BEAUTY_LEVEL:
                return mEngine.getCameraContext().getShootingModeFeature().isRecordingMode();
            default:
                if (BeautyUtil.isPhotoBeautySettingKey(key) || BeautyUtil.isPhotoBodyBeautySettingKey(key)) {
                    return !mEngine.getCameraContext().getShootingModeFeature().isRecordingMode();
                } else if (BeautyUtil.isVideoBodyBeautySettingKey(key)) {
                    return mEngine.getCameraContext().getShootingModeFeature().isRecordingMode();
                }
        }
        // A key that none of the switch cases or BeautyUtil checks recognise, such as a beauty
        // type or the effect-enabled flag, is accepted in every mode.
        return true;
    }

    /**
     * The value is boxed to Integer for the handler. Every handler in this class ignores it and
     * rereads the setting.
     */
    private static void notifyConsumer(CameraSettings.Key key, int value, BiConsumer<CameraSettings.Key, Integer> consumer) {
        consumer.accept(key, value);
    }

    /* Dual bokeh */
    private void onDualBokehChanged(CameraSettings.Key key, Integer value) {
        updateDualBokehSkinToneLevel(mEngine.getCapability(), null);
    }

    /**
     * Called by Map.forEach for each entry. The listener registered is this controller, whose
     * onCameraSettingChanged looks the handler up in the map again when a change arrives.
     */
    private void registerListenerForKey(CameraSettings.Key key, BiConsumer consumer) {
        mCameraSettings.registerCameraSettingChangedListener(key, BeautyController.this);
    }

    /**
     * Mirror of registerListenerForKey, run over the same map entries by stop.
     */
    private void unregisterListenerForKey(CameraSettings.Key key, BiConsumer consumer) {
        mCameraSettings.unregisterCameraSettingChangedListener(key, BeautyController.this);
    }

    /**
     * Private-key-only level write, used by the non-HAL photo path for each manual level key.
     */
    private void updateBeautySettingForKey(CameraSettings.Key key) {
        updateBeautySettingPrivate(key);
    }

    /**
     * Writes every relevant beauty value into the staged makerSettings before preview starts. When
     * beauty face is unavailable it returns before writing anything, so earlier engine values stay
     * as they were.
     */
    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        Log.v(TAG, "onStartPreviewPrepared");
        if (!isBeautyFaceAvailable()) {
            return;
        }
        // Recording mode decides between video and photo initialisation, matching the mode checks
        // isValidMode applies to later changes.
        if (mEngine.getCameraContext().getShootingModeFeature().isRecordingMode()) {
            initializeVideoBeauty(capability, makerSettings);
        } else {
            initializePhotoBeauty(capability, makerSettings);
        }
    }

    /**
     * Dual bokeh writes only the retouch level. Single bokeh writes the tone, mode and level
     * described below. Any other bokeh type, including none, takes the full photo beauty path.
     */
    private void initializePhotoBeauty(Capability capability, Engine.MakerSettings makerSettings) {
        switch (mEngine.getCameraContext().getShootingModeFeature().getSupportedBokehEffectType()) {
            case DUAL_BOKEH:
                updateDualBokehSkinToneLevel(capability, makerSettings);
                break;
            case SINGLE_BOKEH:
                // If single bokeh or beauty is not handled in the HAL, the selfie tone and private
                // key BEAUTY_EFFECT_MODE are set before the level. updateSingleZaltaVo then takes its
                // setSkinToneLevel branch, because it tests the same two flags.
                if (!capability.isSingleBokehInHalSupported() || !capability.isBeautyInHalSupported()) {
                    updateSelfieToneMode();
                    mEngine.setPrivateSetting(MakerPrivateKey.BEAUTY_EFFECT_MODE, 2);
                }
                updateSingleZaltaVo(capability, makerSettings);
                break;
            default:
                updatePhotoBeauty(capability, makerSettings);
                break;
        }
    }

    /**
     * Video bokeh writes only its retouch level and returns. Otherwise, on the back camera (facing
     * 0) with body beauty supported, the body array is written first. Then private mode 2 is set,
     * and then the skin tone level.
     */
    private void initializeVideoBeauty(Capability capability, Engine.MakerSettings makerSettings) {
        if (mEngine.getCameraContext().getShootingModeFeature().getSupportedBokehEffectType() == ShootingModeFeature.SupportedBokehEffectType.VIDEO_BOKEH) {
            updateVideoBokehSkinToneLevel(capability, makerSettings);
            return;
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BODY_BEAUTY) && mCameraSettings.getCameraFacing() == 0) {
            updateVideoBodyBeautyLevel(makerSettings);
        }
        // This private mode is set even when updateVideoSkinToneLevel then returns early because
        // the current resolution is unsupported.
        mEngine.setPrivateSetting(MakerPrivateKey.BEAUTY_EFFECT_MODE, 2);
        updateVideoSkinToneLevel(capability, makerSettings);
    }

    /* Photo beauty */
    private void updatePhotoBeauty(Capability capability, Engine.MakerSettings makerSettings) {
        if (capability.isBeautyInHalSupported()) {
            updateBeautySetting(makerSettings);
        } else {
            updateBeautySetting();
        }
        if (mCameraSettings.getCameraFacing() == 0 && FeatureChecker.isSupported(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            updatePhotoBodyBeautyLevel(makerSettings);
        }
    }

    /**
     * All-private photo path, written immediately even during preview preparation. The order is
     * the enable flag and selfie tone, then the mapped mode, then each manual level for the
     * facing's menu, then the smart level.
     */
    private void updateBeautySetting() {
        boolean front = mCameraSettings.getCameraFacing() == 1;
        if (front) {
            // On the front camera, ENABLE_BEAUTY_STR depends only on the system-JPEG-only feature. On the back
            // camera it also needs a nonzero BACK_PHOTO_BEAUTY_TYPE.
            mEngine.setPrivateSetting(MakerPrivateKey.ENABLE_BEAUTY_STR, !FeatureChecker.isSupported(CameraFeature.SUPPORT_SYSTEM_JPEG_ONLY));
            updateSelfieToneMode();
        } else {
            mEngine.setPrivateSetting(MakerPrivateKey.ENABLE_BEAUTY_STR, !FeatureChecker.isSupported(CameraFeature.SUPPORT_SYSTEM_JPEG_ONLY)
                    && mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE) != 0);
        }
        CameraSettings.Key beautyTypeKey = front ? CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE : CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE;
        CommandId menuKey = front ? CommandId.FRONT_PHOTO_BEAUTY_MENU : CommandId.BACK_PHOTO_BEAUTY_MENU;
        CameraSettings.Key smartBeautyKey = front ? CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL : CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL;

        // The stored beauty type is mapped through BeautyUtil before it is written to BEAUTY_EFFECT_MODE.
        mEngine.setPrivateSetting(MakerPrivateKey.BEAUTY_EFFECT_MODE, BeautyUtil.getBeautyTypeMetadataKey(mCameraSettings.get(beautyTypeKey)));
        BeautyUtil.getManualBeautyLevelSettingKeyList(menuKey).forEach(this::updateBeautySettingForKey);
        // The smart level is written here whether or not SUPPORT_SMART_BEAUTY holds. That feature
        // check only decides whether its change handler is mapped.
        setBeautyLevel(BeautyUtil.getPhotoBeautyMakerPrivateKey(smartBeautyKey), mCameraSettings.get(smartBeautyKey));
    }

    /**
     * Public-key photo path. The type is written first through updateBeautyType, so a disabled
     * effect gives mode 1. The manual and smart levels are still written after it either way.
     */
    private void updateBeautySetting(Engine.MakerSettings makerSettings) {
        boolean front = mCameraSettings.getCameraFacing() == 1;
        CommandId menuKey = front ? CommandId.FRONT_PHOTO_BEAUTY_MENU : CommandId.BACK_PHOTO_BEAUTY_MENU;
        CameraSettings.Key smartBeautyKey = front ? CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL : CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL;

        updateBeautyType(makerSettings);
        BeautyUtil.getManualBeautyLevelSettingKeyList(menuKey).forEach(key -> setBeautyLevel(BeautyUtil.getPhotoBeautyMakerPublicKey(key),
                mCameraSettings.get(key), makerSettings));
        setBeautyLevel(BeautyUtil.getPhotoBeautyMakerPublicKey(smartBeautyKey), mCameraSettings.get(smartBeautyKey), makerSettings);
    }

    /**
     * Used when a beauty type or the effect-enabled flag changes. With HAL beauty it hands off to
     * the public overload with null, which means an immediate write.
     */
    private void updateBeautyType() {
        boolean front = mCameraSettings.getCameraFacing() == 1;
        if (mEngine.getCapability().isBeautyInHalSupported()) {
            updateBeautyType(null);
            return;
        }
        // With the effect disabled, BEAUTY_EFFECT_MODE is set to 1 and returns early, so the value
        // of ENABLE_BEAUTY_STR is left as it was.
        if (mCameraSettings.get(CameraSettings.Key.BEAUTY_EFFECT_ENABLED) == 0) {
            mEngine.setPrivateSetting(MakerPrivateKey.BEAUTY_EFFECT_MODE, 1);
            return;
        }
        int beautyType = mCameraSettings.get(front ? CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE
                : CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE);
        // Only the back camera refreshes ENABLE_BEAUTY_STR here, with the same rule as
        // updateBeautySetting. On the front camera the flag keeps whatever value it last received.
        if (!front) {
            mEngine.setPrivateSetting(MakerPrivateKey.ENABLE_BEAUTY_STR, !FeatureChecker.isSupported(CameraFeature.SUPPORT_SYSTEM_JPEG_ONLY) && beautyType != 0);
        }
        // The private path maps the stored type with BeautyUtil.getBeautyTypeMetadataKey. The
        // public path maps it with MakerParameter.getBeautyMode, so a change to one mapping does
        // not affect the other path.
        mEngine.setPrivateSetting(MakerPrivateKey.BEAUTY_EFFECT_MODE, BeautyUtil.getBeautyTypeMetadataKey(beautyType));
    }

    /**
     * Public-key type writer. It is called with null for immediate writes and with staged settings
     * during preview preparation.
     */
    private void updateBeautyType(Engine.MakerSettings makerSettings) {
        // While the effect is disabled, the beauty mode gets 1 whatever beauty type is stored.
        if (mCameraSettings.get(CameraSettings.Key.BEAUTY_EFFECT_ENABLED) == 0) {
            if (makerSettings == null) {
                mEngine.applySettings(MakerPublicKey.BEAUTY_EFFECT_MODE, 1);
            } else {
                mEngine.updateSettings(makerSettings, MakerPublicKey.BEAUTY_EFFECT_MODE, 1);
            }
            return;
        }
        CameraSettings.Key beautyTypeKey = (mCameraSettings.getCameraFacing() == 1)
                ? CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE : CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE;

        if (makerSettings == null) {
            mEngine.applySettings(MakerPublicKey.BEAUTY_EFFECT_MODE, MakerParameter.getBeautyMode(mCameraSettings.get(beautyTypeKey)));
        } else {
            mEngine.updateSettings(makerSettings, MakerPublicKey.BEAUTY_EFFECT_MODE, MakerParameter.getBeautyMode(mCameraSettings.get(beautyTypeKey)));
        }
    }

    /**
     * Reads the BACK_PHOTO_BODY_MENU keys regardless of facing. The preview path calls it only for
     * facing 0, and change handlers reach it only after BeautyUtil.isValidFacing accepts the key.
     */
    private void updatePhotoBodyBeautyLevel(Engine.MakerSettings makerSettings) {
        ArrayList<CameraSettings.Key> keyList = BeautyUtil.getManualBeautyLevelSettingKeyList(CommandId.BACK_PHOTO_BODY_MENU);
        // Entries stay 0 unless the body beauty type is 1. With three keys and type 0, the body parameters receive
        // [0, 0, 0], not the stored levels.
        int[] mode = new int[keyList.size()];
        // The array follows the key list's order and length, so the engine receives the levels in
        // the order BeautyUtil lists them.
        if (mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) == 1) {
            for (int i = 0; i < mode.length; i++) {
                mode[i] = mCameraSettings.get(keyList.get(i));
            }
        }
        Log.v(TAG, "updatePhotoBodyBeautyLevel " + Arrays.toString(mode));

        // Lens distortion correction is 0 when body beauty is enabled and 1 otherwise. The body parameters get the mode array on both the
        // immediate and the staged path.
        if (makerSettings == null) {
            // Lens distortion correction follows BeautyUtil.isBodyBeautyEnabled, which is checked
            // separately from the type test that filled the array.
            if (BeautyUtil.isBodyBeautyEnabled(mCameraSettings, CommandId.BACK_PHOTO_BODY_MENU)) {
                mEngine.applySettings(MakerPublicKey.LENS_DISTORTION_CORRECTION_MODE, 0);
            } else {
                mEngine.applySettings(MakerPublicKey.LENS_DISTORTION_CORRECTION_MODE, 1);
            }
            mEngine.applySettings(SemCaptureRequest.bodyBeautyParameters, mode);
        } else {
            if (BeautyUtil.isBodyBeautyEnabled(mCameraSettings, CommandId.BACK_PHOTO_BODY_MENU)) {
                mEngine.updateSettings(makerSettings, MakerPublicKey.LENS_DISTORTION_CORRECTION_MODE, 0);
            } else {
                mEngine.updateSettings(makerSettings, MakerPublicKey.LENS_DISTORTION_CORRECTION_MODE, 1);
            }
            mEngine.updateSettings(makerSettings, SemCaptureRequest.bodyBeautyParameters, mode);
        }
    }

    /**
     * Selfie Beauty Face Feature Set
     */
    private void updateSelfieToneMode() {
        // Selfie tone applies only to the front camera, so the back camera (facing 0) returns at
        // once. The feature checks run from V3 down, so only the newest supported tone key is
        // read.
        if (mCameraSettings.getCameraFacing() == 0) {
            return;
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
            mEngine.setPrivateSetting(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE, MakerParameter.getSelfieToneBeautyMode(mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V3_MODE)));
        } else if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            mEngine.setPrivateSetting(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE, MakerParameter.getSelfieToneBeautyMode(mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V2_MODE)));
        } else {
            mEngine.setPrivateSetting(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE, MakerParameter.getSelfieToneBeautyMode(mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_MODE)));
        }
    }

    /* Single Bokeh */
    private void updateSingleZaltaVo(Capability capability, Engine.MakerSettings makerSettings) {
        // The level comes from SELFIE_FOCUS_SKIN_TONE_LEVEL on the front camera (facing 1) and
        // from BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL otherwise.
        int skinToneLevel;
        if (mCameraSettings.getCameraFacing() == 1) {
            skinToneLevel = mCameraSettings.get(CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL);
        } else {
            skinToneLevel = mCameraSettings.get(CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL);
        }

        // Both HAL flags must hold. Otherwise only the private skin tone level is set. The soften
        // level and the skin colour always receive the same skinToneLevel, and the beauty mode is
        // always the one mapped from type 2.
        if (capability.isSingleBokehInHalSupported() && capability.isBeautyInHalSupported()) {
            int beautyType = MakerParameter.getBeautyMode(2);
            if (makerSettings == null) {
                // The immediate path passes one lambda, so the mode, soften level and skin colour
                // are written together in one applySettings call. That call skips the mode write
                // when the value is unchanged. The staged path below writes the mode
                // unconditionally.
                mEngine.applySettings(settings -> applySingleBokehSettingsBody(beautyType, skinToneLevel, settings));
            } else {
                mEngine.updateSettings(makerSettings, MakerPublicKey.BEAUTY_EFFECT_MODE, beautyType);
                mEngine.updateSettings(makerSettings, MakerPublicKey.BEAUTY_EFFECT_SOFTEN_LEVEL, skinToneLevel);
                mEngine.updateSettings(makerSettings, SemCaptureRequest.beautyFaceSkinColor, skinToneLevel);
            }
        } else {
            setSkinToneLevel(skinToneLevel);
        }
    }

    /* Video beauty */
    private void updateVideoSkinToneLevel(Capability capability, Engine.MakerSettings makerSettings) {
        // Support is checked against the camcorder resolution's size and maximum fps. When that
        // pair is unsupported, neither the private nor the public level is written.
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        if (!capability.isVideoBeautyFaceSupported(CameraResolution.getSize(resolution), resolution.getMaxFps())) {
            Log.w(TAG, "updateVideoSkinToneLevel : Returned because it is not supported current device.");
            return;
        }
        // VIDEO_BEAUTY_LEVEL is read here, although the handlers that call this method are mapped
        // to BACK_VIDEO_BEAUTY_LEVEL and FRONT_VIDEO_BEAUTY_LEVEL.
        int skinToneLevel = mCameraSettings.get(CameraSettings.Key.VIDEO_BEAUTY_LEVEL);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) ||
                FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
            // The level is forced to 0 when both low-performance types are 0, or when the
            // resolution is not 1280x720. For example, at any other resolution the level sent is 0
            // even with a low-performance type set.
            if ((mCameraSettings.getBackVideoBeautyLowPerformanceType() == 0 && mCameraSettings.get(
                CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 0) || mCameraSettings.get(
                CameraSettings.Key.CAMCORDER_RESOLUTION) != Resolution.RESOLUTION_1280X720.getId()) {
                skinToneLevel = 0;
            }
        }
        Log.d(TAG, "updateVideoSkinToneLevel : value=" + skinToneLevel);
        // Java binds && tighter than ||. The private level is written when snapshot beauty is
        // unsupported, or when recording snapshot is unsupported and taking pictures is supported.
        if (!capability.isVideoBeautySnapshotSupported() || !(mEngine.getCameraContext().getShootingModeFeature().isRecordingSnapshotSupported())
                && mEngine.getCameraContext().getShootingModeFeature().isTakingPictureSupported()) {
            setSkinToneLevel(skinToneLevel);
        }
        // The public retouch level is written every time the support check passes, including when
        // the level has been forced to 0.
        if (makerSettings == null) {
            mEngine.applySettings(MakerPublicKey.BEAUTY_FACE_RETOUCH_LEVEL, skinToneLevel);
        } else {
            mEngine.updateSettings(makerSettings, MakerPublicKey.BEAUTY_FACE_RETOUCH_LEVEL, skinToneLevel);
        }

    }

    /**
     * Uses the same resolution support check as the plain video path. It picks the front or back
     * live focus video level by facing, does no low-performance zeroing and writes no private
     * level.
     */
    private void updateVideoBokehSkinToneLevel(Capability capability, Engine.MakerSettings makerSettings) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        if (!capability.isVideoBeautyFaceSupported(CameraResolution.getSize(resolution), resolution.getMaxFps())) {
            Log.w(TAG, "updateVideoBokehSkinToneLevel : Returned because it is not supported current device.");
            return;
        }
        // Facing 1 reads the front live focus video level, and any other facing reads the back
        // one.
        int skinToneLevel;
        if (mCameraSettings.getCameraFacing() == 1) {
            skinToneLevel = mCameraSettings.get(CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
        } else {
            skinToneLevel = mCameraSettings.get(CameraSettings.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
        }

        DebugLogger.logValue(skinToneLevel, "updateVideoBokehSkinToneLevel : value = ", TAG);
        if (makerSettings == null) {
            mEngine.applySettings(MakerPublicKey.BEAUTY_FACE_RETOUCH_LEVEL, skinToneLevel);
        } else {
            mEngine.updateSettings(makerSettings, MakerPublicKey.BEAUTY_FACE_RETOUCH_LEVEL, skinToneLevel);
        }

    }

    /**
     * Builds the body array the same way as the photo body path, from the BACK_VIDEO_BODY_MENU
     * keys and only when the type is 1. It writes no lens distortion correction mode.
     */
    private void  updateVideoBodyBeautyLevel(Engine.MakerSettings makerSettings) {
        ArrayList<CameraSettings.Key> keyList = BeautyUtil.getManualBeautyLevelSettingKeyList(CommandId.BACK_VIDEO_BODY_MENU);
        int[] mode = new int[keyList.size()];
        if (mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE) == 1) {
            for (int i = 0; i < mode.length; i++) {
                mode[i] = mCameraSettings.get(keyList.get(i));
            }
        }
        Log.v(TAG, "updateVideoBodyBeautyLevel " + Arrays.toString(mode));
        if (makerSettings == null) {
            mEngine.applySettings(SemCaptureRequest.bodyBeautyParameters, mode);
        } else {
            mEngine.updateSettings(makerSettings, SemCaptureRequest.bodyBeautyParameters, mode);
        }
    }

    /**
     * Writes the beauty mode only when it differs from the value already held. The soften level and
     * the skin colour are written every time, and the result is always true.
     */
    private static boolean applySingleBokehSettingsBody(int bokehType, int skinToneLevel, Engine.MakerSettings makerSettings) {
        if (!makerSettings.equals(MakerPublicKey.BEAUTY_EFFECT_MODE, bokehType)) {
            makerSettings.set(MakerPublicKey.BEAUTY_EFFECT_MODE, bokehType);
        }
        makerSettings.set(MakerPublicKey.BEAUTY_EFFECT_SOFTEN_LEVEL, skinToneLevel);
        makerSettings.set(SemCaptureRequest.beautyFaceSkinColor, skinToneLevel);
        return true;
    }

    /**
     * Shared by updateBeautySettingForKey. The private key is looked up from the setting key
     * through BeautyUtil.
     */
    private void updateBeautySettingPrivate(CameraSettings.Key key) {
        setBeautyLevel(BeautyUtil.getPhotoBeautyMakerPrivateKey(key), mCameraSettings.get(key));
    }

    /**
     * Used with forEach over a menu's key list, so every listed level key maps to the same
     * handler. A later put for the same key replaces an earlier one.
     */
    private void putVideoBodyBeautyLevelConsumer(CameraSettings.Key key) {
        mSettingConsumerMap.put(key, this::onVideoBodyBeautyChangedAlt);
    }

    private void putFrontPhotoBeautyLevelConsumer(CameraSettings.Key key) {
        mSettingConsumerMap.put(key, this::onBeautyLevelChanged);
    }

    private void putBackPhotoBeautyLevelConsumer(CameraSettings.Key key) {
        mSettingConsumerMap.put(key, this::onBeautyLevelChangedAlt);
    }

    private void putPhotoBodyBeautyLevelConsumer(CameraSettings.Key key) {
        mSettingConsumerMap.put(key, this::onPhotoBodyChangedB);
    }

    /**
     * Handler for BACK_PHOTO_BODY_BEAUTY_TYPE. It rewrites the whole body array immediately, so
     * switching the type to anything but 1 sends all zeros.
     */
    private void onPhotoBodyChanged(CameraSettings.Key key, Integer value) {
        updatePhotoBodyBeautyLevel(null);
    }

    /**
     * Handler for each photo body level key. Since the array carries every level, one change
     * resends all of them.
     */
    private void onPhotoBodyChangedB(CameraSettings.Key key, Integer value) {
        updatePhotoBodyBeautyLevel(null);
    }

    /**
     * Handler for SELFIE_FOCUS_SKIN_TONE_LEVEL. isValidMode lets it through only in single bokeh
     * modes.
     */
    private void onSingleBokehChanged(CameraSettings.Key key, Integer value) {
        updateSingleZaltaVo(mEngine.getCapability(), null);
    }

    /**
     * Handler for BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL. The key is not listed in isValidMode's
     * switch, so it is filtered only by BeautyUtil's predicates there.
     */
    private void onSingleBokehLiteChanged(CameraSettings.Key key, Integer value) {
        updateSingleZaltaVo(mEngine.getCapability(), null);
    }

    /**
     * Handler for the back live focus video level, mapped only when
     * SUPPORT_BACK_VIDEO_BOKEH_BEAUTY holds.
     */
    private void onVideoBokehChanged(CameraSettings.Key key, Integer value) {
        updateVideoBokehSkinToneLevel(mEngine.getCapability(), null);
    }

    private void onVideoBokehChangedB(CameraSettings.Key key, Integer value) {
        updateVideoBokehSkinToneLevel(mEngine.getCapability(), null);
    }

    /**
     * Handler for BACK_VIDEO_BEAUTY_LEVEL. It rereads VIDEO_BEAUTY_LEVEL rather than using the key
     * that changed.
     */
    private void onVideoSkinChanged(CameraSettings.Key key, Integer value) {
        updateVideoSkinToneLevel(mEngine.getCapability(), null);
    }

    private void onVideoSkinChangedB(CameraSettings.Key key, Integer value) {
        updateVideoSkinToneLevel(mEngine.getCapability(), null);
    }

    /**
     * Handler for BACK_VIDEO_BODY_BEAUTY_TYPE. It resends the whole video body array immediately.
     */
    private void onVideoBodyBeautyChanged(CameraSettings.Key key, Integer value) {
        updateVideoBodyBeautyLevel(null);
    }

    private void onVideoBodyBeautyChangedAlt(CameraSettings.Key key, Integer value) {
        updateVideoBodyBeautyLevel(null);
    }

    /**
     * Handler for BACK_PHOTO_BEAUTY_TYPE. updateBeautyType itself chooses between the HAL and
     * private paths.
     */
    private void onBeautyTypeChanged(CameraSettings.Key key, Integer value) {
        updateBeautyType();
    }

    private void onBeautyTypeChangedB(CameraSettings.Key key, Integer value) {
        updateBeautyType();
    }

    /**
     * Handler for BEAUTY_EFFECT_ENABLED. With HAL beauty it writes the public mode immediately.
     * Otherwise it takes the private path, where a disabled effect sets mode 1.
     */
    private void onBeautyTypeChangedWithHalCheck(CameraSettings.Key key, Integer value) {
        if (mEngine.getCapability().isBeautyInHalSupported()) {
            updateBeautyType(null);
            return;
        }
        updateBeautyType();
    }

    /**
     * Handler for each front manual level key. The key is passed on so updateBeautyLevel can find
     * the matching public or private engine key.
     */
    private void onBeautyLevelChanged(CameraSettings.Key key, Integer value) {
        updateBeautyLevel(key);
    }

    private void onBeautyLevelChangedAlt(CameraSettings.Key key, Integer value) {
        updateBeautyLevel(key);
    }

    private void onBeautyLevelChangedB(CameraSettings.Key key, Integer value) {
        updateBeautyLevel(key);
    }

    private void onBeautyLevelChangedC(CameraSettings.Key key, Integer value) {
        updateBeautyLevel(key);
    }

    /**
     * The feature checks here run once, at construction, so a later change in feature support does
     * not alter the map. Keys under a failed feature check get no handler and are never
     * registered.
     */
    private void initializeSettingConsumerMap() {
        mSettingConsumerMap.put(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, this::onBeautyTypeChanged);
        mSettingConsumerMap.put(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, this::onBeautyTypeChangedB);

        BeautyUtil.getManualBeautyLevelSettingKeyList(CommandId.FRONT_PHOTO_BEAUTY_MENU).forEach(
            this::putFrontPhotoBeautyLevelConsumer);

        BeautyUtil.getManualBeautyLevelSettingKeyList(CommandId.BACK_PHOTO_BEAUTY_MENU).forEach(
            this::putBackPhotoBeautyLevelConsumer);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SMART_BEAUTY)) {
            mSettingConsumerMap.put(CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL,
                    this::onBeautyLevelChangedB);
            mSettingConsumerMap.put(CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL,
                    this::onBeautyLevelChangedC);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY) ||
                FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
            mSettingConsumerMap.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL,
                    this::onVideoSkinChanged);
        }
        // The front video level is mapped without a feature check, unlike the back video level
        // above.
        mSettingConsumerMap.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL,
                this::onVideoSkinChangedB);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            mSettingConsumerMap.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE,
                    this::onPhotoBodyChanged);
            BeautyUtil.getManualBeautyLevelSettingKeyList(CommandId.BACK_PHOTO_BODY_MENU).forEach(
                    this::putPhotoBodyBeautyLevelConsumer);
            mSettingConsumerMap.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE,
                    this::onVideoBodyBeautyChanged);
            BeautyUtil.getManualBeautyLevelSettingKeyList(CommandId.BACK_VIDEO_BODY_MENU).forEach(
                    this::putVideoBodyBeautyLevelConsumer);
        }
        mSettingConsumerMap.put(CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL,
                this::onSingleBokehChanged);
        mSettingConsumerMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL,
                this::onSingleBokehLiteChanged);
        mSettingConsumerMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL,
                this::onDualBokehChanged);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_VIDEO_BOKEH_BEAUTY)) {
            mSettingConsumerMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL,
                    this::onVideoBokehChanged);
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY)) {
            mSettingConsumerMap.put(CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL,
                    this::onVideoBokehChangedB);
        }
        // The effect-enabled flag is mapped last. Its handler rewrites only the mode, not the
        // levels.
        mSettingConsumerMap.put(CameraSettings.Key.BEAUTY_EFFECT_ENABLED,
                this::onBeautyTypeChangedWithHalCheck);
    }

    /**
     * Dual bokeh is gated by capability.isBeautyFaceSupported rather than a resolution check. It
     * writes only the retouch level from BACK_LIVE_FOCUS_SKIN_TONE_LEVEL.
     */
    private void updateDualBokehSkinToneLevel(Capability capability, Engine.MakerSettings makerSettings) {
        if (!capability.isBeautyFaceSupported()) {
            Log.w(TAG, "updateDualBokehSkinToneLevel : Returned because it is not supported current device.");
            return;
        }
        int skinToneLevel = mCameraSettings.get(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL);
        DebugLogger.logValue(skinToneLevel, "updateDualBokehSkinToneLevel : value=", TAG);
        if (makerSettings == null) {
            mEngine.applySettings(MakerPublicKey.BEAUTY_FACE_RETOUCH_LEVEL, skinToneLevel);
        } else {
            mEngine.updateSettings(makerSettings, MakerPublicKey.BEAUTY_FACE_RETOUCH_LEVEL, skinToneLevel);
        }
    }

    /**
     * Applies three filters in order: preview state, facing, then mode. Only then is the handler
     * looked up. For example, a FRONT_VIDEO_BEAUTY_LEVEL change in photo mode fails isValidMode,
     * is logged and writes nothing.
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int before, int after) {
        // Changes made outside PREVIEWING are not written here. The next onStartPreviewPrepared
        // reads the stored values again.
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return;
        }
        if (!BeautyUtil.isValidFacing(key, mCameraSettings.getCameraFacing())) {
            Log.w(TAG, "onCameraSettingChanged : Returned because of invalid facing - " + mCameraSettings.getCameraFacing());
            return;
        }
        if (!isValidMode(key)) {
            Log.w(TAG, "onCameraSettingChanged : Return because it is invalid condition, key=" + key.name());
            return;
        }

        Log.d(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + after);
        // Optional guards against a key with no handler. after is passed along, but the handlers
        // reread the stored setting instead.
        Optional.ofNullable(mSettingConsumerMap.get(key))
                .ifPresent(consumer -> notifyConsumer(key, after, consumer));
    }

    /**
     * With HAL beauty the level goes to the soften level key immediately. Otherwise it goes to private key BEAUTY_SMOOTHNESS_LEVEL.
     */
    public void setSkinSmoothnessLevel(int level) {
        if (mEngine.getCapability().isBeautyInHalSupported()) {
            mEngine.applySettings(MakerPublicKey.BEAUTY_EFFECT_SOFTEN_LEVEL, level);
        } else {
            mEngine.setPrivateSetting(MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL, level);
        }
    }

    /**
     * Registers a settings listener for every key in the map, then for maker events. stop undoes
     * both in the same order.
     */
    public void start() {
        registerCameraSettingChangedListener();
        mEngine.registerInternalMakerEventListener(this);
    }

    public void stop() {
        unregisterCameraSettingChangedListener();
        mEngine.unregisterInternalMakerEventListener(this);
    }

    /**
     * Map.forEach passes key and handler, and the handler argument plays no part in registration.
     */
    private void registerCameraSettingChangedListener() {
        mSettingConsumerMap.forEach(this::registerListenerForKey);
    }

    private void unregisterCameraSettingChangedListener() {
        mSettingConsumerMap.forEach(this::unregisterListenerForKey);
    }
}
