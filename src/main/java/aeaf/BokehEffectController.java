/*
 * Keeps the camera engine's bokeh request parameters in step with the user's bokeh settings. The
 * constructor fills callbacks with one handler per bokeh-related setting key, choosing the keys
 * from the device's feature flags, and onRegionChanged later looks up the handler for a changed
 * key, but only while the engine is previewing. onFrameReady picks which update methods run from
 * the current mode's bokeh mode. Each update method first checks a capability of the passed
 * CameraCapabilities, then reads the effect type and facing from settings to select which stored
 * level key to read, and finally sends the resulting values to the host engine.
 */
package aeaf;

import android.util.Log;
import android.util.Pair;

import app.camera2.BokehSettings;
import app.camera2.DeviceUtils;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureParams;
import app.camera.control.FrameListener;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import logging.DebugLogger;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class BokehEffectController implements RegionListener, FrameListener {
    // Setting key -> handler that re-applies the matching bokeh parameter when the setting changes.
    public final EnumMap<SettingKey, Object> callbacks = new EnumMap<>(SettingKey.class);

    public final CommonEngine host;
    public final CameraSettings settings;

    /**
     * Registration order matters: EnumMap keeps one handler per key, so a key present in several
     * of the maps below ends up with whichever handler was put last. The settings reference comes
     * from the engine's context, which must be a Camera or the cast throws.
     */
    public BokehEffectController(CommonEngine cameraController) {
        host = cameraController;
        settings = ((Camera) cameraController.getCameraContext()).settings;

        // The photo auto-portrait keys get handlers only when auto portrait is supported together
        // with at least one of the dual or single bokeh features.
        if ((FeatureChecker.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT) || FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT))
                && FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_PORTRAIT)) {
            callbacks.put(SettingKey.PHOTO_AUTO_PORTRAIT_MODE, new GalbeFenDispatcher(this, 6));
            callbacks.put(SettingKey.BACK_PHOTO_BOKEH_LENS_EFFECT_LEVEL, new GalbeFenDispatcher(this, 12));
            callbacks.put(SettingKey.FRONT_PHOTO_BOKEH_LENS_EFFECT_LEVEL, new GalbeFenDispatcher(this, 13));
        }

        // Without dual bokeh, only the single BACK_BOKEH_LENS_EFFECT_LEVEL key is watched on the
        // back side, instead of per-type effect and lighting levels.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
            callbacks.put(SettingKey.BACK_BOKEH_EFFECT_TYPE, new GalbeFenDispatcher(this, 14));
            // Every per-type dual effect-level key shares handler index 0, and every dual
            // lighting-level key below shares index 1, so a change to any type's level goes
            // through the same handler.
            for (SettingKey key : new ArrayList<>(BokehSettings.dualBokehEffectLevelMap.values())) {
                callbacks.put(key, new GalbeFenDispatcher(this, 0));
            }
            for (SettingKey level : new ArrayList<>(BokehSettings.dualBokehLightingLevelMap.values())) {
                callbacks.put(level, new GalbeFenDispatcher(this, 1));
            }
        } else {
            callbacks.put(SettingKey.BACK_BOKEH_LENS_EFFECT_LEVEL, new GalbeFenDispatcher(this, 2));
        }

        // This block does not depend on the dual one, so a device with both features registers
        // both the dual and the single keys.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            callbacks.put(SettingKey.SINGLE_BOKEH_EFFECT_TYPE, new GalbeFenDispatcher(this, 3));
            for (SettingKey key : (Collection<SettingKey>) BokehSettings.singleBokehEffectLevelMap.values()) {
                callbacks.put(key, new GalbeFenDispatcher(this, 4));
            }
            for (SettingKey level : (Collection<SettingKey>) BokehSettings.singleBokehLightingLevelMap.values()) {
                callbacks.put(level, new GalbeFenDispatcher(this, 5));
            }
        }

        // The video keys are registered on every device, whatever the feature flags say.
        callbacks.put(SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE, new GalbeFenDispatcher(this, 7));
        callbacks.put(SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE, new GalbeFenDispatcher(this, 8));
        // Front and back video level keys are merged into one list and all get handler index 9; a
        // key found in both maps is simply put twice with an equal handler.
        ArrayList<SettingKey> burstLevelList = new ArrayList<>();
        burstLevelList.addAll(BokehSettings.frontVideoBokehLevelMap.values());
        burstLevelList.addAll(BokehSettings.backVideoBokehLevelMap.values());
        for (SettingKey key : burstLevelList) {
            callbacks.put(key, new GalbeFenDispatcher(this, 9));
        }
        callbacks.put(SettingKey.BACK_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL, new GalbeFenDispatcher(this, 10));
        callbacks.put(SettingKey.FRONT_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL, new GalbeFenDispatcher(this, 11));
    }

    @Override
    public final void onFrameReady(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerPublicSettings) {
        Log.v("BokehEffectController", "onStartPreviewPrepared");
        switch (((Camera) host.getCameraContext()).cameraFilter.mode.getBokehMode()) {
            case VIDEO_BOKEH:
                updateVideoBokehEffectLevel(makerPublicSettings, captureParams);
                return;
            // Dual bokeh always sends the effect level; the lighting level is added only when
            // SUPPORT_BOKEH_LIGHTING is on.
            case DUAL_BOKEH:
                updateBokehEffectLevel(makerPublicSettings, captureParams);
                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                    updateBokehLightingLevel(makerPublicSettings, captureParams);
                    return;
                }
                return;
            case SINGLE_BOKEH:
                CameraCapabilities cc = (CameraCapabilities) captureParams;
                // With portrait support, single bokeh uses the same public-key path as dual bokeh,
                // and the facing read inside updateBokehEffectLevel then decides whether single or
                // dual keys are read.
                if (cc.isPortraitSupported()) {
                    updateBokehEffectLevel(makerPublicSettings, cc);
                    if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                        updateBokehLightingLevel(makerPublicSettings, cc);
                        return;
                    }
                    return;
                }
                // Without portrait support the values go through private parameters, lighting
                // before effect level. updateSingleBokehEffectLevel re-checks portrait support,
                // which is false here, so it takes its private path too.
                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                    updateSingleBokehLighting(makerPublicSettings, cc);
                }
                updateSingleBokehEffectLevel(makerPublicSettings, cc);
                return;
            default:
                return;
        }
    }

    public final void updateBackPhotoBokehEffectLevel(CaptureParams captureParams) {
        // Always uses type 0, so the metadata is getBokehMetadata(0) whatever effect type is set.
        // Facing 1 reads the front photo level key and any other facing the back one. The pair
        // always goes straight to the engine through setCaptureParameter, unlike the methods that
        // accept pending settings.
        if (((CameraCapabilities) captureParams).capability.e.a(AvailableFeature.BOKEH_SPECIAL_EFFECT)) {
            int type = 0;
            SettingKey bokehLensEffectLevel = ((CameraSettings) settings).getFacing() == 1 ? SettingKey.FRONT_PHOTO_BOKEH_LENS_EFFECT_LEVEL : SettingKey.BACK_PHOTO_BOKEH_LENS_EFFECT_LEVEL;
            int level = ((CameraSettings) settings).getEffectiveValue(bokehLensEffectLevel);
            DebugLogger.logValue(
                    level,
                    "updateBackPhotoBokehEffectLevel - type = 0, level = ",
                    "BokehEffectController");
            host.setCaptureParameter(MakerPublicKey.G,
                    new int[]{BokehSettings.getBokehMetadata(type), level});
            return;
        }
        Log.w("BokehEffectController", "updateBackPhotoBokehEffectLevel : Returned because it is not supported current device.");
    }

    public final void updateBokehEffectLevel(MakerPublicSettings makerPublicSettings, CaptureParams captureParams) {
        if (((CameraCapabilities) captureParams).capability.e.a(AvailableFeature.BOKEH_SPECIAL_EFFECT)) {
            // Facing 1 reads the single effect type and the single level map; any other facing
            // reads the back type and the dual level map. Example: facing 0 with
            // BACK_BOKEH_EFFECT_TYPE t reads level key getDualBokehEffectLevel(t) and sends
            // {getBokehMetadata(t), that level} under key G.
            boolean isFront = ((CameraSettings) settings).getFacing() == 1;
            int type = ((CameraSettings) settings)
                    .getEffectiveValue(isFront ? SettingKey.SINGLE_BOKEH_EFFECT_TYPE : SettingKey.BACK_BOKEH_EFFECT_TYPE);
            SettingKey key;
            if (isFront) {
                key = BokehSettings.getSingleBokehEffectLevel(type);
            } else {
                key = BokehSettings.getDualBokehEffectLevel(type);
            }
            int metadata = BokehSettings.getBokehMetadata(type);
            int effectLevel = ((CameraSettings) settings).getEffectiveValue(key);
            DebugLogger.logValues(
                    "updateBokehEffectLevel - type = ",
                    type,
                    ", level = ",
                    effectLevel,
                    "BokehEffectController");
            // With null makerPublicSettings the pair is set on the engine directly; otherwise it
            // is handed to CommonEngine.applyRequestIfAbsent together with those settings. The
            // lighting and video methods split the same way.
            if (makerPublicSettings == null) {
                host.setCaptureParameter(MakerPublicKey.G, new int[]{metadata, effectLevel});
                return;
            } else {
                CommonEngine.applyRequestIfAbsent(makerPublicSettings, MakerPublicKey.G, new int[]{metadata, effectLevel});
                return;
            }
        }
        Log.w("BokehEffectController", "updateBokehEffectLevel : Returned because it is not supported current device.");
    }

    @Override
    public final void onRegionChanged(int oldValue, int value, SettingKey settingKey) {
        // Changes that arrive in any other engine state are dropped, not queued. A key with no
        // registered handler yields an empty Optional, so nothing runs; otherwise the stored
        // handler is given to an IndexedConsumer built from the new value and index 0.
        if (host.isCurrentState(Engine.State.PREVIEWING)) {
            Log.d("BokehEffectController", " onCameraSettingChanged : key=" + settingKey.name() + ", value=" + value);
            Optional.ofNullable((Consumer) this.callbacks.get(settingKey)).ifPresent(new IndexedConsumer(value, 0));
        }
    }

    public final void updateBokehLightingLevel(MakerPublicSettings makerPublicSettings, CaptureParams captureParams) {
        // Unlike updateBokehEffectLevel, which tests for facing 1, this test is for facing 0:
        // facing 0 reads the back type and dual lighting map, and every other facing reads the
        // single ones. The lighting level is sent alone under key F, with no metadata.
        if (((CameraCapabilities) captureParams).capability.e.a(AvailableFeature.BOKEH_RELIGHT)) {
            int bokehLightingLevel;
            if (((CameraSettings) settings).getFacing() == 0) {
                int backBokehEffectType = ((CameraSettings) settings).getEffectiveValue(SettingKey.BACK_BOKEH_EFFECT_TYPE);
                bokehLightingLevel = ((CameraSettings) settings).getEffectiveValue(BokehSettings.getDualBokehLightingLevel(backBokehEffectType));
            } else {
                int singleBokehEffectType = ((CameraSettings) settings).getEffectiveValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE);
                bokehLightingLevel = ((CameraSettings) settings).getEffectiveValue(BokehSettings.getSingleBokehLightingLevel(singleBokehEffectType));
            }
            DebugLogger.logValue(
                    bokehLightingLevel,
                    "updateBokehLightingLevel - level : ",
                    "BokehEffectController");
            if (makerPublicSettings == null) {
                host.setCaptureParameter(MakerPublicKey.F, bokehLightingLevel);
                return;
            } else {
                CommonEngine.applyRequestIfAbsent(makerPublicSettings, MakerPublicKey.F, (Integer) bokehLightingLevel);
                return;
            }
        }
        Log.w("BokehEffectController", "updateBokehLightingLevel : Returned because it is not supported current device.");
    }

    public final void updateSingleBokehEffectLevel(MakerPublicSettings makerPublicSettings, CaptureParams captureParams) {
        // Portrait-capable devices go through the public-key method instead.
        if (((CameraCapabilities) captureParams).isPortraitSupported()) {
            updateBokehEffectLevel(makerPublicSettings, (CameraCapabilities) captureParams);
            return;
        }
        // Private path: metadata comes from bokehSceneBackupMap, defaulting to 0 for an absent
        // type, so requireNonNull throws only if the map holds a null value for that type. The
        // pair (metadata, level) is sent under private key Z whatever makerPublicSettings is.
        int singleBokehEffectType = ((CameraSettings) settings).getEffectiveValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE);
        String message = "There is no single bokeh effect metadata matched with : " + singleBokehEffectType;
        Integer defaultValue = 0;
        Integer metadata = (Integer) BokehSettings.bokehSceneBackupMap.getOrDefault(singleBokehEffectType, defaultValue);
        Objects.requireNonNull(metadata, message);
        SettingKey singleBokehEffectLevel = BokehSettings.getSingleBokehEffectLevel(singleBokehEffectType);
        int effectLevel = ((CameraSettings) settings).getEffectiveValue(singleBokehEffectLevel);
        host.setPrivateParameter(MakerPrivateKey.Z,
                                 Pair.create(metadata, effectLevel));
    }

    public final void updateSingleBokehLighting(MakerPublicSettings makerPublicSettings, CaptureParams captureParams) {
        // As with the effect level, portrait support redirects to the public-key method; otherwise
        // the per-type single lighting level is sent alone under private key Y.
        if (((CameraCapabilities) captureParams).isPortraitSupported()) {
            updateBokehLightingLevel(makerPublicSettings, (CameraCapabilities) captureParams);
            return;
        }
        int type = ((CameraSettings) settings).getEffectiveValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE);
        SettingKey relightLevel = BokehSettings.getSingleBokehLightingLevel(type);
        int level = ((CameraSettings) settings).getEffectiveValue(relightLevel);
        host.setPrivateParameter(MakerPrivateKey.Y, (Integer) level);
    }

    /**
     * The level key depends on effect type, facing and whether the camcorder resolution is 4K, so
     * a resolution change selects a different stored level. Types missing from quadaTroMap send
     * 0 as the first element.
     */
    public final void updateVideoBokehEffectLevel(MakerPublicSettings makerPublicSettings, CaptureParams captureParams) {
        // Gated by the VIDEO_BOKEH capability. The type comes from VIDEO_BOKEH_EFFECT_TYPE, one
        // key for both facings, while the level key also depends on facing.
        if (((CameraCapabilities) captureParams).capability.e.a(AvailableFeature.VIDEO_BOKEH)) {
            int effectType = ((CameraSettings) settings)
                    .getEffectiveValue(SettingKey.VIDEO_BOKEH_EFFECT_TYPE);
            int quadaTro = (Integer) BokehSettings.quadaTroMap.getOrDefault(effectType, 0);
            boolean is4K = DeviceUtils.is4kResolution(Resolution.getResolution((((CameraSettings) settings)
                    .getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION))));
            SettingKey videoBokehLensEffectLevel = BokehSettings.getVideoBokehLensLevel(effectType, ((CameraSettings) settings).getFacing(), is4K);
            int effectLevel = ((CameraSettings) settings).getEffectiveValue(videoBokehLensEffectLevel);
            androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(
                    effectLevel,
                    new StringBuilder("updateVideoBokehEffectLevel - type=").append(effectType)
                            .append(", key=").append(videoBokehLensEffectLevel)
                            .append(", level="),
                    "BokehEffectController");
            // Key G is the one the photo effect methods use, but here its first element is the
            // quadaTroMap value rather than getBokehMetadata.
            if (makerPublicSettings == null) {
                host.setCaptureParameter(MakerPublicKey.G, new int[]{quadaTro, effectLevel});
                return;
            } else {
                CommonEngine.applyRequestIfAbsent(makerPublicSettings, MakerPublicKey.G, new int[]{quadaTro, effectLevel});
                return;
            }
        }
        Log.w("BokehEffectController", "updateVideoBokehEffectLevel : Returned because it is not supported current device.");
    }
}
