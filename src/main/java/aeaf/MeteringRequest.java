/*
 * Sets touch metering on a capture request. The controller builds a metering rectangle from the
 * point, the size and the Rect the builder holds under key s. The focus mode setting is then
 * switched and the rectangle is written as the AF region. A nonzero kind also writes the AE mode
 * and AE region when the current feature supports AE regions for the camera facing. Both branches
 * return false, with no setting changed, when no rectangle is built.
 */
package aeaf;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Size;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;

import aeaf.RequestSettingsApplier;
import com.samsung.android.camera.core2.device.CamDeviceCaptureRequestGroup.CaptureRequestBuilder;
import app.camera.settings.BokehType;
import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera2.CameraValues;

public final class MeteringRequest implements RequestSettingsApplier {
    // 0 sets the AF region only; any other value also sets the AE region when supported
    public final int kind;
    public final boolean enabled;
    public final AeAfController controller;
    public final Size size;
    public final Point point;

    public MeteringRequest(AeAfController aeAfController, Point point, Size size, boolean z, int i) {
        this.kind = i;
        this.controller = aeAfController;
        this.point = point;
        this.size = size;
        this.enabled = z;
    }

    @Override
    public final boolean apply(CaptureRequestBuilder captureRequestBuilder) {
        if (this.kind == 0) {
            AeAfController aeAfController = this.controller;
            CameraSettings cameraSettings = aeAfController.settings;
            MeteringRectangle rectangle = aeAfController.getMeteringRectangle(this.point, (Rect) captureRequestBuilder.maker.getPublicSetting(MakerPublicKey.s), this.size);
            // A null rectangle returns before anything is written, so neither the camera settings
            // nor the builder change.
            if (rectangle == null) {
                return false;
            }
            // Assumes the settings object is a CameraSettings, and throws ClassCastException
            // otherwise.
            CameraSettings cameraSettings2 = (CameraSettings) cameraSettings;
            // FOCUS_MODE is first stored as 1 in the settings. The builder then receives the
            // effective value read back from the settings and converted by CameraValues, not the
            // raw 1.
            cameraSettings2.setSettingValue(SettingKey.FOCUS_MODE, 1);
            captureRequestBuilder.setSetting(MakerPublicKey.j, CameraValues.toCameraValue(cameraSettings2.getEffectiveValue(SettingKey.FOCUS_MODE)));
            captureRequestBuilder.setSetting(MakerPublicKey.k, new MeteringRectangle[]{rectangle});
            // p0 is written only for video bokeh, as a one-element array holding 1 when enabled
            // and 0 otherwise.
            if (aeAfController.camera.captureCapability.currentFeature.getFocusMode() == BokehType.VIDEO_BOKEH) {
                captureRequestBuilder.setSetting(MakerPublicKey.p0, new int[]{this.enabled ? 1 : 0});
            }
        } else {
            AeAfController aeAfController2 = this.controller;
            Camera camera = aeAfController2.camera;
            CameraSettings cameraSettings3 = aeAfController2.settings;
            MeteringRectangle rectangle2 = aeAfController2.getMeteringRectangle(this.point, (Rect) captureRequestBuilder.maker.getPublicSetting(MakerPublicKey.s), this.size);
            if (rectangle2 == null) {
                return false;
            }
            CameraSettings cameraSettings4 = (CameraSettings) cameraSettings3;
            cameraSettings4.setSettingValue(SettingKey.FOCUS_MODE, 1);
            captureRequestBuilder.setSetting(MakerPublicKey.j, CameraValues.toCameraValue(cameraSettings4.getEffectiveValue(SettingKey.FOCUS_MODE)));
            captureRequestBuilder.setSetting(MakerPublicKey.k, new MeteringRectangle[]{rectangle2});
            // AE keys are written only when they are supported for the facing taken from the
            // settings. The AE mode comes from the controller with its second argument true, and
            // the AE region reuses the same rectangle as the AF region.
            if (camera.captureCapability.currentFeature.isAeRegionSupported(cameraSettings4.getFacing())) {
                captureRequestBuilder.setSetting(MakerPublicKey.Y, aeAfController2.getAeModeValue(captureRequestBuilder, true));
                captureRequestBuilder.setSetting(MakerPublicKey.h, new MeteringRectangle[]{rectangle2});
            }
            if (camera.captureCapability.currentFeature.getFocusMode() == BokehType.VIDEO_BOKEH) {
                captureRequestBuilder.setSetting(MakerPublicKey.p0, new int[]{this.enabled ? 1 : 0});
            }
        }
        // Reaching here means a rectangle was built, whichever optional keys were set along the
        // way.
        return true;
    }
}
