/*
 * Routes beauty and skin-tone setting changes and preview frame preparation to camera parameters.
 * The constructor fills beautyHandlers once, and the feature flags decide which keys get a
 * handler. onRegionChanged acts only while previewing: it drops keys for the other facing or the
 * wrong bokeh or recording state, then runs the key's handler. Those handlers pass a null builder,
 * so values go straight to the session. onFrameReady instead writes the whole beauty state into
 * the request being prepared, and a value already in that request is kept. A dual camera uses
 * public capture-request keys, and other cameras use private parameters.
 */
package aeaf;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.util.Size;

import app.camera.maker.CameraCapabilities;
import com.samsung.android.camera.core2.device.CamDeviceCaptureRequestGroup.CaptureRequestBuilder;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureParams;
import app.camera.control.FrameListener;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings2.CameraSettings;
import logging.DebugLogger;
import app.camera.settings.BokehType;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import app.camera2.BeautyMetadata;
import app.camera2.CameraValues;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.Camera;

import java.util.EnumMap;
import java.util.Optional;
import java.util.function.BiConsumer;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class BeautyController implements RegionListener, FrameListener {
    public final CommonEngine session;
    public final CameraSettings settings;

    /**
     * Keyed by the changed setting. Every handler registered below ignores the value it is passed
     * and rereads the effective setting, so the stored setting, not the event value, is what gets
     * applied.
     */
    public final EnumMap<SettingKey, BiConsumer<SettingKey, Integer>> beautyHandlers
            = new EnumMap<>(SettingKey.class);

    public BeautyController(CommonEngine engine) {
        session = engine;
        // The engine's camera context must be a Camera, or this cast throws. The settings object
        // is taken once and kept for the controller's whole lifetime.
        settings = ((Camera) session.getCameraContext()).cameraSettings;

        beautyHandlers.put(SettingKey.BACK_PHOTO_BEAUTY_TYPE, (key, value) -> applyBeautyEffect());
        beautyHandlers.put(SettingKey.FRONT_PHOTO_BEAUTY_TYPE, (key, value) -> applyBeautyEffect());

        // Every level key of both beauty menus shares one handler. A key listed in both menus is
        // simply put twice, and the later entry replaces the earlier one.
        BeautyMetadata.getLevelKeys(CameraCommand.FRONT_PHOTO_BEAUTY_MENU).forEach(key ->
                beautyHandlers.put(key, (changedKey, value) -> applyBeautySetting(changedKey)));

        BeautyMetadata.getLevelKeys(CameraCommand.BACK_PHOTO_BEAUTY_MENU).forEach(key ->
                beautyHandlers.put(key, (changedKey, value) -> applyBeautySetting(changedKey)));

        // Feature flags are read only here, at construction. A key whose flag is off gets no
        // handler, so changes to it are ignored.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_BEAUTY)) {
            beautyHandlers.put(SettingKey.BACK_SMART_BEAUTY_LEVEL, (key, value) -> applyBeautySetting(key));
            beautyHandlers.put(SettingKey.FRONT_SMART_BEAUTY_LEVEL, (key, value) -> applyBeautySetting(key));
        }

        // The back video level is registered only when its flag is set, but the front video level
        // is always registered.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY)) {
            beautyHandlers.put(SettingKey.BACK_VIDEO_BEAUTY_LEVEL,
                    (key, value) -> updateVideoSkinTone(null, session.getCurrentCameraSession()));
        }
        beautyHandlers.put(SettingKey.FRONT_VIDEO_BEAUTY_LEVEL,
                (key, value) -> updateVideoSkinTone(null, session.getCurrentCameraSession()));

        // Each bokeh skin-tone key gets its own updater. In onRegionChanged, the current bokeh
        // type must match before one of these runs.
        beautyHandlers.put(SettingKey.SELFIE_FOCUS_SKIN_TONE_LEVEL,
                (key, value) -> updateSingleBokehSkinTone(null, session.getCurrentCameraSession()));
        beautyHandlers.put(SettingKey.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL,
                (key, value) -> updateDualBokehSkinTone(null, session.getCurrentCameraSession()));

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BOKEH_BEAUTY)) {
            beautyHandlers.put(SettingKey.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL,
                    (key, value) -> updateVideoBokehSkinTone(null, session.getCurrentCameraSession()));
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY)) {
            beautyHandlers.put(SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL,
                    (key, value) -> updateVideoBokehSkinTone(null, session.getCurrentCameraSession()));
        }
        beautyHandlers.put(SettingKey.BEAUTY_EFFECT_ENABLED, (key, value) -> applyBeautyEffect());

    }

    @Override
    public final void onRegionChanged(int index, int value, SettingKey key) {
        // Changes that arrive while the engine is in any other state are dropped, not queued.
        if (!session.isCurrentState(Engine.State.PREVIEWING))
            return;

        CameraSettings settings = (CameraSettings) this.settings;
        int facing = settings.getFacing();
        EnumMap<SettingKey, Integer> levelKinds = BeautyMetadata.levelKinds;
        // levelKinds ties some keys to one facing. For example, a key mapped to 1 while the camera
        // faces 0 is rejected. Keys that are absent from the map pass this check for either
        // facing.
        if (levelKinds.containsKey(key) && levelKinds.get(key) != facing) {
            Log.w("BeautyController", "onCameraSettingChanged : Returned because of invalid facing - " + settings.getFacing());
            return;
        }

        Camera camera = ((Camera) session.getCameraContext());
        boolean isValid = false;
        // Whether the change may run depends on the current mode: skin-tone keys need the matching
        // bokeh type, and video beauty keys need recording mode.
        switch (key) {
            case SELFIE_FOCUS_SKIN_TONE_LEVEL:
                isValid = camera.captureCapability.currentFeature.getBokehType() == BokehType.SINGLE_BOKEH;
                break;
            case BACK_LIVE_FOCUS_SKIN_TONE_LEVEL:
                isValid = camera.captureCapability.currentFeature.getBokehType() == BokehType.DUAL_BOKEH;
                break;
            case BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL:
            case FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL:
                isValid = camera.captureCapability.currentFeature.getBokehType() == BokehType.VIDEO_BOKEH;
                break;
            case BACK_VIDEO_BEAUTY_LEVEL:
            case FRONT_VIDEO_BEAUTY_LEVEL:
                isValid = camera.captureCapability.isRecordingMode();
                break;
            default:
                // Photo beauty settings only apply outside of video mode
                isValid = key == SettingKey.BACK_PHOTO_BEAUTY_TYPE || key == SettingKey.FRONT_PHOTO_BEAUTY_TYPE
                        || BeautyMetadata.makerKeys.containsKey(key)
                        ? !camera.captureCapability.isRecordingMode()
                        : true;
                break;
        }
        if (!isValid) {
            Log.w("BeautyController", "onCameraSettingChanged : Return because it is invalid condition, key=" + key.name());
            return;
        }

        Log.d("BeautyController", "onCameraSettingChanged : key=" + key.name() + ", value=" + value);
        // A key with no registered handler passes every check above and then does nothing.
        Optional.ofNullable(beautyHandlers.get(key)).ifPresent(handler -> handler.accept(key, value));
    }

    @Override
    public final void onFrameReady(CameraId id, CaptureParams params, CaptureRequestBuilder request) {
        Log.v("BeautyController", "onStartPreviewPrepared");

        ShootingModeFeatureProvider captureCapability = ((Camera) session.getCameraContext()).captureCapability;
        CameraSettings settings = (CameraSettings) this.settings;

        int facing = settings.getFacing();
        // Nothing is written when the current feature has no frame support for this facing, or
        // when the camera resolution is unsupported.
        if (!captureCapability.currentFeature.isSupportFrameFeature(facing) ||
                DeviceUtils.isResolutionUnsupported(settings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION))) {
            return;
        }

        // In recording mode, video bokeh only sets its skin tone. Plain recording sets private e
        // to 2 and then applies the video skin tone.
        if (captureCapability.isRecordingMode()) {
            if (captureCapability.currentFeature.getBokehType() == BokehType.VIDEO_BOKEH) {
                updateVideoBokehSkinTone(request, params);
                return;
            }
            session.setPrivateParameter(MakerPrivateKey.e, 2);
            updateVideoSkinTone(request, params);
            return;
        }

        // Only dual and single bokeh return here. Every other bokeh type falls through to the
        // plain photo beauty path below.
        switch (captureCapability.currentFeature.getBokehType()) {
            case DUAL_BOKEH:
                updateDualBokehSkinTone(request, params);
                return;
            case SINGLE_BOKEH:
                CameraCapabilities cap = (CameraCapabilities) params;
                // When the session is not both portrait-capable and dual, selfie tone and private
                // e=2 are set here. updateSingleBokehSkinTone then takes its private h branch.
                if (!cap.isPortraitSupported() || !cap.isDualCamera()) {
                    applySelfieTone();
                    session.setPrivateParameter(MakerPrivateKey.e, 2);
                }
                updateSingleBokehSkinTone(request, cap);
                return;
        }

        CameraCapabilities ca = (CameraCapabilities) params;
        boolean constructDualCamAllEffects = ca.isDualCamera();
        // A dual camera carries beauty in the request builder through public request keys: the H0
        // mode first, then each menu level, then the smart level.
        if (constructDualCamAllEffects) {
            // Facing 1 is treated as front, and every other value is treated as back.
            boolean isFront = facing == 1;
            CameraCommand menu = isFront
                    ? CameraCommand.FRONT_PHOTO_BEAUTY_MENU
                    : CameraCommand.BACK_PHOTO_BEAUTY_MENU;
            SettingKey level = isFront
                    ? SettingKey.FRONT_SMART_BEAUTY_LEVEL
                    : SettingKey.BACK_SMART_BEAUTY_LEVEL;

            applyBeautyMode(request);
            BeautyMetadata.getLevelKeys(menu).forEach(key ->
                    setRequestParam(BeautyMetadata.requestKeys.get(key), settings.getEffectiveValue(key), request));
            EnumMap<SettingKey, CaptureRequest.Key> requestKeys = BeautyMetadata.requestKeys;
            // A smart level that is absent from requestKeys gives a null key, which is still
            // handed to setRequestParam.
            CaptureRequest.Key requestKey = requestKeys.containsKey(level) ? requestKeys.get(level) : null;
            setRequestParam(requestKey, settings.getEffectiveValue(level), request);

            return;
        }

        // Without a dual camera, every value below goes to the session as a private parameter, and
        // the request builder is never touched.
        boolean isFront = settings.getFacing() == 1;

        // Front always sets y to true. Back sets y only when its photo beauty type is nonzero, for
        // example type 0 gives false.
        if (isFront) {
            session.setPrivateParameter(MakerPrivateKey.y, true);
            applySelfieTone();
        } else
            session.setPrivateParameter(MakerPrivateKey.y,
                    settings.getEffectiveValue(SettingKey.BACK_PHOTO_BEAUTY_TYPE) != 0);


        SettingKey type = isFront
                ? SettingKey.FRONT_PHOTO_BEAUTY_TYPE
                : SettingKey.BACK_PHOTO_BEAUTY_TYPE;
        CameraCommand menu = isFront
                ? CameraCommand.FRONT_PHOTO_BEAUTY_MENU
                : CameraCommand.BACK_PHOTO_BEAUTY_MENU;
        SettingKey level = isFront
                ? SettingKey.FRONT_SMART_BEAUTY_LEVEL
                : SettingKey.BACK_SMART_BEAUTY_LEVEL;


        // e gets 1 when beauty is disabled, else the mode default for the photo beauty type. Each
        // menu level and the smart level then follow as private parameters.
        session.setPrivateParameter(
                MakerPrivateKey.e,
                settings.getEffectiveValue(SettingKey.BEAUTY_EFFECT_ENABLED) == 0
                        ? 1
                        : BeautyMetadata.getModeDefault(settings.getEffectiveValue(type))
        );
        BeautyMetadata.getLevelKeys(menu).forEach(key ->
                session.setPrivateParameter(BeautyMetadata.makerKeys.get(key), settings.getEffectiveValue(key)));
        // A level that is absent from makerKeys gives a null key, which is still passed to
        // setPrivateParameter.
        EnumMap<SettingKey, MakerPrivateKey> makerKeys = BeautyMetadata.makerKeys;
        MakerPrivateKey makerKey = makerKeys.containsKey(level) ? makerKeys.get(level) : null;
        session.setPrivateParameter(makerKey, settings.getEffectiveValue(level));

    }

    /**
     * A null request writes a session-wide capture parameter. Otherwise the value goes into the
     * builder only if the key is not already set there, so an earlier value in that request wins.
     */
    public final void setRequestParam(CaptureRequest.Key key, int value, CaptureRequestBuilder request) {
        if (request == null)
            session.setCaptureParameter(key, value);
        else
            CommonEngine.applyRequestIfAbsent(request, key, value);
    }

    /**
     * Applies the beauty on/off state and type after a change. A dual camera only recomputes the
     * H0 mode. Otherwise a disabled effect forces e to 1 and returns, and an enabled one sets e
     * from the type's mode default. The y flag is updated only for the back camera.
     */
    public final void applyBeautyEffect() {
        CameraSettings settings = (CameraSettings) this.settings;
        int facing = settings.getFacing();
        boolean isFront = facing == 1;

        if (((CameraCapabilities) session.getCurrentCameraSession()).isDualCamera()) {
            applyBeautyMode(null);
            return;
        }

        if (settings.getEffectiveValue(SettingKey.BEAUTY_EFFECT_ENABLED) == 0) {
            session.setPrivateParameter(MakerPrivateKey.e, 1);
            return;
        }

        int value = settings.getEffectiveValue(isFront
                ? SettingKey.FRONT_PHOTO_BEAUTY_TYPE
                : SettingKey.BACK_PHOTO_BEAUTY_TYPE);
        if (!isFront)
            session.setPrivateParameter(MakerPrivateKey.y, value != 0);
        session.setPrivateParameter(MakerPrivateKey.e, BeautyMetadata.getModeDefault(value));
    }

    /**
     * Writes one level setting. A dual camera sends it as a request parameter with a null builder,
     * and other cameras send it as a private parameter. A key with no mapping is passed on as
     * null.
     */
    public final void applyBeautySetting(SettingKey key) {
        CameraSettings settings = (CameraSettings) this.settings;
        if (((CameraCapabilities) session.getCurrentCameraSession()).isDualCamera()) {
            EnumMap<SettingKey, CaptureRequest.Key> requestKeys = BeautyMetadata.requestKeys;
            CaptureRequest.Key key1 = requestKeys.containsKey(key) ? requestKeys.get(key) : null;
            setRequestParam(key1, settings.getEffectiveValue(key), null);
            return;
        }
        EnumMap<SettingKey, MakerPrivateKey> makerKeys = BeautyMetadata.makerKeys;
        MakerPrivateKey privateKey = makerKeys.containsKey(key) ? makerKeys.get(key) : null;
        session.setPrivateParameter(privateKey, settings.getEffectiveValue(key));
    }

    /**
     * Maps the beauty state to H0. Disabled gives 1, and when enabled, the facing's type 0 gives
     * 0, type 1 gives 3, and any other type gives 2. For example, enabled with front type 4 gives
     * mode 2.
     */
    public final void applyBeautyMode(CaptureRequestBuilder builder) {
        CameraSettings settings = (CameraSettings) this.settings;
        boolean enabled = settings.getEffectiveValue(SettingKey.BEAUTY_EFFECT_ENABLED) != 0;
        int mode = 1;

        if (enabled) {
            SettingKey key = settings.getFacing() == 1
                    ? SettingKey.FRONT_PHOTO_BEAUTY_TYPE
                    : SettingKey.BACK_PHOTO_BEAUTY_TYPE;
            switch (settings.getEffectiveValue(key)) {
                case 0:
                    mode = 0;
                    break;
                case 1:
                    mode = 3;
                    break;
                default:
                    mode = 2;
                    break;
            }
        }
        if (builder == null)
            session.setCaptureParameter(MakerPublicKey.H0, mode);
        else
            CommonEngine.applyRequestIfAbsent(builder,
                    MakerPublicKey.H0,
                    mode);
    }

    /**
     * Back facing (0) writes nothing. For other facings the V3 tone setting is used if supported,
     * else V2, else the legacy setting, and each is converted by CameraValues.toSelfieToneMode
     * into private s.
     */
    public final void applySelfieTone() {
        CameraSettings settings = (CameraSettings) this.settings;
        if (settings.getFacing() == 0)
            return;

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
            session.setPrivateParameter(
                    MakerPrivateKey.s,
                    CameraValues.toSelfieToneMode(settings.getEffectiveValue(SettingKey.SELFIE_TONE_V3_MODE))
            );
            return;
        }

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            session.setPrivateParameter(
                    MakerPrivateKey.s,
                    CameraValues.toSelfieToneMode(settings.getEffectiveValue(SettingKey.SELFIE_TONE_V2_MODE))
            );
            return;
        }

        session.setPrivateParameter(
                MakerPrivateKey.s,
                CameraValues.toSelfieToneMode(settings.getEffectiveValue(SettingKey.SELFIE_TONE_MODE))
        );
    }

    /**
     * Only runs when the session's features include BEAUTY_FACE. The back live-focus skin level
     * then goes to D, in the builder or in the session.
     */
    public final void updateDualBokehSkinTone(CaptureRequestBuilder builder, CaptureParams params) {
        if (!((CameraCapabilities) params).capability.featureSupport.isSupported(AvailableFeature.BEAUTY_FACE)) {
            Log.w("BeautyController", "updateDualBokehSkinToneLevel : Returned because it is not supported current device.");
            return;
        }

        int value = ((CameraSettings) settings).getEffectiveValue(SettingKey.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL);
        DebugLogger.logInt(value, "updateDualBokehSkinToneLevel : value=", "BeautyController");
        if (builder == null)
            session.setCaptureParameter(MakerPublicKey.D, value);
        else
            CommonEngine.applyRequestIfAbsent(builder, MakerPublicKey.D, value);
    }

    /**
     * A session that is both portrait-capable and dual uses public keys. With no builder this goes
     * through applySettings; with a builder it sets H0 to 2 and writes the level into both J0 and
     * F0. Any other session gets the level as private h.
     */
    public final void updateSingleBokehSkinTone(CaptureRequestBuilder builder, CaptureParams params) {
        int value = ((CameraSettings) settings).getEffectiveValue(SettingKey.SELFIE_FOCUS_SKIN_TONE_LEVEL);
        CameraCapabilities cap = (CameraCapabilities) params;
        if (cap.isPortraitSupported()
                && cap.isDualCamera()) {
            if (builder == null)
                session.applySettings(new IntSettingRequest(2, value, 1));
            else {
                CommonEngine.applyRequestIfAbsent(builder, MakerPublicKey.H0, 2);
                CommonEngine.applyRequestIfAbsent(builder, MakerPublicKey.J0, value);
                CommonEngine.applyRequestIfAbsent(builder, MakerPublicKey.F0, value);
            }
            return;
        }
        session.setPrivateParameter(MakerPrivateKey.h, value);
    }

    /**
     * The camcorder resolution setting is resolved to a Resolution, and its id and size must
     * support beauty face, or nothing is written. The level is then picked by facing, front (1) or
     * back.
     */
    public final void updateVideoBokehSkinTone(CaptureRequestBuilder builder, CaptureParams params) {
        CameraSettings settings = (CameraSettings) this.settings;
        Resolution resolution = Resolution.getResolution(settings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        final Size videoSize = DeviceUtils.toSize(resolution);
        int id = resolution.getId();
        CameraCapabilities cc = (CameraCapabilities) params;
        if (!cc.isBeautyFaceSupported(id, videoSize)) {
            Log.w("BeautyController", "updateVideoBokehSkinToneLevel : Returned because it is not supported current device.");
            return;
        }

        int value;
        if (settings.getFacing() == 1)
            value = settings.getEffectiveValue(SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
        else
            value = settings.getEffectiveValue(SettingKey.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);

        DebugLogger.logInt(value, "updateVideoBokehSkinToneLevel : value = ", "BeautyController");

        if (builder == null)
            session.setCaptureParameter(MakerPublicKey.D, value);
        else
            CommonEngine.applyRequestIfAbsent(builder,
                    MakerPublicKey.D,
                    value);
    }

    /**
     * Uses the same resolution support check as video bokeh, but reads the single
     * VIDEO_BEAUTY_LEVEL setting whatever the facing.
     */
    public final void updateVideoSkinTone(CaptureRequestBuilder builder, CaptureParams params) {
        CameraSettings settings = (CameraSettings) this.settings;
        Resolution resolution = Resolution.getResolution(settings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        final Size videoSize = DeviceUtils.toSize(resolution);
        int id = resolution.getId();
        CameraCapabilities cc = (CameraCapabilities) params;
        if (!cc.isBeautyFaceSupported(id, videoSize)) {
            Log.w("BeautyController", "updateVideoSkinToneLevel : Returned because it is not supported current device.");
            return;
        }
        int value = settings.getEffectiveValue(SettingKey.VIDEO_BEAUTY_LEVEL);
        DebugLogger.logInt(value, "updateVideoSkinToneLevel : value=", "BeautyController");
        // Private h is also set when the session needs a YUV snapshot for video, or when the
        // feature is not live mode and recording is supported. D is written either way.
        if (cc.capability.featureSupport.isSupported(AvailableFeature.VIDEO_FUNCTION_NEED_YUV_SNAP)
                || (!((Camera) session.getCameraContext()).captureCapability.currentFeature.isLiveMode()
                && ((Camera) session.getCameraContext()).captureCapability.isRecordingSupported()
        )) {
            session.setPrivateParameter(MakerPrivateKey.h, value);
        }
        if (builder == null)
            session.setCaptureParameter(MakerPublicKey.D, value);
        else
            CommonEngine.applyRequestIfAbsent(builder,
                    MakerPublicKey.D,
                    value);
    }

}
