/*
 * A SettingFilter whose matches call writes values into the given MakerPublicSettings and reports
 * whether it applied. The constructor's int picks the behavior, and the captured object is a
 * controller, a metering-rectangle array or a single rectangle. Cases 0, 2 and 3 always write and
 * return true. Case 1 returns false and leaves the settings untouched unless the peaking key
 * already holds 1. In that case it rewrites peaking to 2 or 0 and then either clears the
 * smooth-zoom value or resyncs the autofocus mode.
 */
package aeaf;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;

import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.control.SettingFilter;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import app.camera.settings2.CameraSettings;
import app.camera2.BokehSettings;
import app.camera2.CameraValues;
import app.camera2.DeviceUtils;

public final class RequestSettingsApplier implements SettingFilter {

    public final int classId;
    public final Object f$0;

    public RequestSettingsApplier(Object obj, int i) {
        this.classId = i;
        this.f$0 = obj;
    }

    @Override
    public final boolean matches(MakerPublicSettings makerPublicSettings) {
        int i = 2;
        boolean z = true;
        switch (this.classId) {
            case 0:
                BokehEffectController controller = (BokehEffectController) this.f$0;
                // Key E is set to 1 unconditionally; key G gets the pair {effect type for 0, 0}
                // only when the session advertises the bokeh special-effect feature.
                makerPublicSettings.setSetting(MakerPublicKey.E, 1);
                if (((CameraCapabilities) controller.host.getCurrentCameraSession()).capability.featureSet.has(AvailableFeature.BOKEH_SPECIAL_EFFECT)) {
                    makerPublicSettings.setSetting(MakerPublicKey.G, new int[]{BokehSettings.getEffectType(0), 0});
                }
                return true;
            case 1:
                ZoomController this$0 = (ZoomController) this.f$0;
                CaptureRequest.Key<Integer> PEAKING_MODE = MakerPublicKey.q0;
                if (makerPublicSettings.isSettingEqual(PEAKING_MODE, 1)) {
                    CameraSettings settings = (CameraSettings) this$0.settings;
                    // Peaking becomes 0 if the feature is off or any of these fails: always-on
                    // setting 1, focus mode 0, focus type 1, resolution not low. Otherwise it
                    // stays 2.
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING) || settings.getEffectiveValue(SettingKey.FOCUS_PEAKING_ALWAYS_ON) != 1 || settings.getEffectiveValue(SettingKey.FOCUS_MODE) != 0 || settings.getEffectiveValue(SettingKey.FOCUS_TYPE) != 1 || DeviceUtils.isLowResolution(Resolution.fromValue(settings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)))) {
                        i = 0;
                    } else if (this$0.camera.isRecordingOrSwitching() && (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING) || settings.getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE) != 0)) {
                        i = 0;
                    }
                    makerPublicSettings.setSetting(PEAKING_MODE, Integer.valueOf(i));
                    if (((CameraCapabilities) this$0.host.getCurrentCameraSession()).isSmoothZoomSupported()) {
                        CaptureRequest.Key<Float> zoomKey = MakerPublicKey.u0;
                        // The value is rewritten only when it differs from 0.0f, so an
                        // already-zero setting is left as is.
                        if (!makerPublicSettings.isSettingEqual(zoomKey, Float.valueOf(0.0f))) {
                            makerPublicSettings.setSetting(zoomKey, Float.valueOf(0.0f));
                        }
                    } else if (settings.getEffectiveValue(SettingKey.FOCUS_MODE) == 4 || settings.getEffectiveValue(SettingKey.FOCUS_MODE) == 3) {
                        CaptureRequest.Key<Integer> afMode = MakerPublicKey.j;
                        makerPublicSettings.setSetting(afMode, Integer.valueOf(CameraValues.toCameraValue(settings.getEffectiveValue(SettingKey.FOCUS_MODE))));
                    }
                } else {
                    z = false;
                }
                return z;
            case 2:
                MeteringRectangle[] rectangles = (MeteringRectangle[]) this.f$0;
                makerPublicSettings.setSetting(MakerPublicKey.Z, rectangles);
                return true;
            default:
                MeteringRectangle rect = (MeteringRectangle) this.f$0;
                // The single rectangle is wrapped in a one-element array because the key takes an
                // array.
                makerPublicSettings.setSetting(MakerPublicKey.C, new MeteringRectangle[]{rect});
                return true;
        }
    }
}
