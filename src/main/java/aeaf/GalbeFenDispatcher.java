/*
 * Bridges one bokeh setting change to a BokehEffectController update, chosen by the kind fixed at
 * construction. Most kinds call a single update with a null builder and the current camera
 * session, so the value is written to the session directly. Kind 3 and the default kind combine
 * effect and lighting updates, and lighting runs only when SUPPORT_BOKEH_LIGHTING is set. Kind 6
 * is the only kind that uses the consumed value.
 */
package aeaf;

import app.camera.maker.CameraCapabilities;
import app.camera.control.CaptureParams;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera2.BokehSettings;
import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;

import java.util.function.Consumer;

public final class GalbeFenDispatcher implements Consumer {

    public final BokehEffectController handler;
    public final int kind;

    @Override
    public final void accept(Object obj) {
        // The cast runs before the switch, so a non-Integer argument throws ClassCastException for
        // every kind. A null argument passes the cast, but kind 6 unboxes it and throws.
        Integer num = (Integer) obj;
        switch (kind) {
            case 0:
                handler.updateBokehEffectLevel(null, handler.host.getCurrentCameraSession());
                return;
            case 1:
                handler.updateBokehLightingLevel(null, handler.host.getCurrentCameraSession());
                return;
            case 2:
                handler.updateBokehEffectLevel(null, handler.host.getCurrentCameraSession());
                return;
            case 3:
                BokehEffectController bokehEffectController = handler;
                CaptureParams captureParams = bokehEffectController.host.getCurrentCameraSession();
                CameraCapabilities cameraCapabilities = (CameraCapabilities) captureParams;
                // A portrait-capable session updates the bokeh effect and then, if the flag is
                // set, the lighting. Any other session uses the single-bokeh updaters, with
                // lighting first and the effect level after.
                if (cameraCapabilities.isPortraitSupported()) {
                    bokehEffectController.updateBokehEffectLevel(null, captureParams);
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                        bokehEffectController.updateBokehLightingLevel(null, captureParams);
                        return;
                    }
                    return;
                } else {
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                        bokehEffectController.updateSingleBokehLighting(null, captureParams);
                    }
                    bokehEffectController.updateSingleBokehEffectLevel(null, captureParams);
                    return;
                }
            case 4:
                handler.updateSingleBokehEffectLevel(null, handler.host.getCurrentCameraSession());
                return;
            case 5:
                handler.updateSingleBokehLighting(null, handler.host.getCurrentCameraSession());
                return;
            case 6:
                BokehEffectController bokehEffectController2 = handler;
                int intValue = num;
                CameraSettings cameraSettings = bokehEffectController2.settings;
                CommonEngine commonEngine = bokehEffectController2.host;
                // The value selects the action. 1 applies a RequestSettingsApplier of kind 0. 2
                // writes G only when BOKEH_SPECIAL_EFFECT is supported, and otherwise writes
                // nothing. Any other value sets E to 0.
                if (intValue != 1) {
                    if (intValue != 2) {
                        commonEngine.setCaptureParameter(MakerPublicKey.E, 0);
                        return;
                    } else if (((CameraCapabilities) commonEngine.getCurrentCameraSession()).capability.featureSupport.isSupported(AvailableFeature.BOKEH_SPECIAL_EFFECT)) {
                        CameraSettings settingsImpl = (CameraSettings) cameraSettings;
                        // Example: value 2 with facing 1 reads FRONT_PHOTO_BOKEH_LENS_EFFECT_LEVEL
                        // and writes {getBokehMetadata(0), that level} to G.
                        SettingKey settingKey = settingsImpl.getFacing() == 1 ? SettingKey.FRONT_PHOTO_BOKEH_LENS_EFFECT_LEVEL : SettingKey.BACK_PHOTO_BOKEH_LENS_EFFECT_LEVEL;
                        int level = settingsImpl.getEffectiveValue(settingKey);
                        commonEngine.setCaptureParameter(MakerPublicKey.G, new int[]{BokehSettings.getBokehMetadata(0), level});
                        return;
                    } else {
                        return;
                    }
                } else {
                    commonEngine.applySettings(new RequestSettingsApplier(bokehEffectController2, 0));
                    return;
                }
            // Kinds 7 through 11 all run the same video bokeh effect update.
            case 7:
                handler.updateVideoBokehEffectLevel(null, handler.host.getCurrentCameraSession());
                return;
            case 8:
                handler.updateVideoBokehEffectLevel(null, handler.host.getCurrentCameraSession());
                return;
            case 9:
                handler.updateVideoBokehEffectLevel(null, handler.host.getCurrentCameraSession());
                return;
            case 10:
                handler.updateVideoBokehEffectLevel(null, handler.host.getCurrentCameraSession());
                return;
            case 11:
                handler.updateVideoBokehEffectLevel(null, handler.host.getCurrentCameraSession());
                return;
            // Kinds 12 and 13 update the back photo effect, which takes only the session and no
            // builder.
            case 12:
                handler.updateBackPhotoBokehEffectLevel(handler.host.getCurrentCameraSession());
                return;
            case 13:
                handler.updateBackPhotoBokehEffectLevel(handler.host.getCurrentCameraSession());
                return;
            // Reached by any kind that is not listed, such as 14 or a negative number.
            default:
                BokehEffectController bokehEffectController3 = handler;
                CaptureParams captureParams2 = bokehEffectController3.host.getCurrentCameraSession();
                bokehEffectController3.updateBokehEffectLevel(null, captureParams2);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                    bokehEffectController3.updateBokehLightingLevel(null, captureParams2);
                    return;
                }
                return;
        }
    }

    public GalbeFenDispatcher(BokehEffectController bokehEffectController2, int i) {
        this.kind = i;
        this.handler = bokehEffectController2;
    }
}
