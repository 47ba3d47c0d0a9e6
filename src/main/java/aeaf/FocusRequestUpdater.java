/*
 * Writes focus and metering entries into a MakerPublicSettings, with the kind fixed at
 * construction choosing which keys, and values drawn from the shared AeAfController and its
 * settings. Every branch of matches returns true. Kind 2 may call buildMeteringRectangles twice,
 * once for each key it fills, while kind 3 builds one array and reuses it for both keys.
 */
package aeaf;

import android.hardware.camera2.params.MeteringRectangle;

import app.camera2.CameraValues;
import app.camera.control.SettingFilter;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.MakerPublicSettings;
import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

import com.samsung.android.camera.core2.MakerPublicKey;

public final class FocusRequestUpdater implements SettingFilter {
    public final int kind;
    public final AeAfController controller;

    public FocusRequestUpdater(AeAfController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final boolean matches(MakerPublicSettings settings) {
        int kind = this.kind;
        AeAfController controller = this.controller;
        switch (kind) {
            // Kind 0 touches only keys Y and h; its false flag to getAeModeValue differs from
            // MeteringRequestUpdater, which passes true.
            case 0:
                settings.setSetting(MakerPublicKey.Y,
                                    controller.getAeModeValue(settings, false));
                settings.setSetting(MakerPublicKey.h,
                                    controller.buildMeteringRectangles());
                return true;
            case 1:
                settings.setSetting(MakerPublicKey.b0,
                                    controller.buildMeteringRectangles());
                return true;
            // Kind 2 always writes the focus mode and rectangles to j and k, then repeats kind 0's
            // writes when the current mode reports usesAfRegionForAe for the current facing.
            case 2:
                settings.setSetting(MakerPublicKey.j,
                                    CameraValues.toCameraValue(((CameraSettings) controller.settings)
                                            .getEffectiveValue(SettingKey.FOCUS_MODE)));
                settings.setSetting(MakerPublicKey.k,
                                    controller.buildMeteringRectangles());
                if (controller.camera.cameraFilter.mode.usesAfRegionForAe(((CameraSettings) controller.settings)
                        .getFacing())) {
                    settings.setSetting(MakerPublicKey.Y,
                                        controller.getAeModeValue(settings, false));
                    settings.setSetting(MakerPublicKey.h,
                                        controller.buildMeteringRectangles());
                    return true;
                }
                return true;
            // Kind 3 copies the same array to b0 only when natural-blur video bokeh is supported
            // and the video bokeh effect type is 0; any other type leaves b0 untouched.
            case 3:
                MeteringRectangle[] finalRect = controller.buildMeteringRectangles();
                settings.setSetting(MakerPublicKey.j,
                                    CameraValues.toCameraValue(((CameraSettings) controller.settings)
                                            .getEffectiveValue(SettingKey.FOCUS_MODE)));
                settings.setSetting(MakerPublicKey.k,
                                    finalRect);
                int effectType = ((CameraSettings) controller.settings)
                        .getEffectiveValue(SettingKey.VIDEO_BOKEH_EFFECT_TYPE);
                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR)
                        && effectType == 0) {
                    settings.setSetting(MakerPublicKey.b0, finalRect);
                    return true;
                }
                return true;
            // Any kind other than 0 to 3 gets only the focus-mode and rectangle writes that kind 2
            // starts with, the stored FOCUS_MODE being converted through
            // CameraValues.toCameraValue.
            default:
                settings.setSetting(MakerPublicKey.j,
                                    CameraValues.toCameraValue(((CameraSettings) controller.settings)
                                            .getEffectiveValue(SettingKey.FOCUS_MODE)));
                settings.setSetting(MakerPublicKey.k,
                                    controller.buildMeteringRectangles());
                return true;
        }
    }
}
