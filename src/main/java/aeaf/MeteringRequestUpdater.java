/*
 * Turns one touch point into a single metering rectangle and writes it into a MakerPublicSettings,
 * with the target keys chosen by kind. Every kind first asks the AeAfController for a rectangle
 * built from the point, the size and the Rect the pending request holds under key s. A null result
 * makes matches return false with nothing written. Otherwise it returns true after writing: kind 0
 * to focus keys j and k, kind 1 to b0 and p0, and any other kind to Y and h.
 */
package aeaf;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Size;

import app.camera2.CameraValues;
import app.camera.control.SettingFilter;
import app.camera.maker.MakerPublicSettings;
import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

import com.samsung.android.camera.core2.MakerPublicKey;

public final class MeteringRequestUpdater implements SettingFilter {
    public final AeAfController controller;
    public final Point point;
    public final Size size;
    public final int kind;

    public MeteringRequestUpdater(AeAfController controller, Point point, Size size, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.point = point;
        this.size = size;
    }

    @Override
    public final boolean matches(MakerPublicSettings settings) {
        MeteringRectangle rectAF;
        switch (kind) {
            case 0:
                rectAF = controller.getMeteringRectangle(
                        point, (Rect) settings.request.getPublicSetting(MakerPublicKey.s), size);
                if (rectAF == null) {
                    return false;
                }
                // Tracking AF is only chosen while the session state is inactive.
                int focusMode = controller.camera.cameraFilter.mode.usesPriveZa() && !controller.session.status.isActive() ? 7 : 6;
                ((CameraSettings) controller.settings).setSettingValue(SettingKey.FOCUS_MODE, focusMode);
                // Kind 0 also changes the stored FOCUS_MODE setting, not just this request. It
                // then reads the effective value back, so j carries whatever getEffectiveValue
                // resolves for the value just set, converted by CameraValues.toCameraValue.
                settings.setSetting(MakerPublicKey.j,
                                    CameraValues.toCameraValue(
                                            ((CameraSettings) controller.settings)
                                                    .getEffectiveValue(SettingKey.FOCUS_MODE)
                                    )
                );
                settings.setSetting(MakerPublicKey.k, new MeteringRectangle[]{rectAF});
                return true;
            case 1:
                rectAF = controller.getMeteringRectangle(
                        point, (Rect) settings.request.getPublicSetting(MakerPublicKey.s), size);
                if (rectAF == null) {
                    return false;
                }
                // Kind 1 leaves the stored focus mode setting unchanged, unlike kind 0.
                settings.setSetting(MakerPublicKey.b0, new MeteringRectangle[]{rectAF});
                settings.setSetting(MakerPublicKey.p0, new int[]{0});
                return true;
            default:
                rectAF = controller.getMeteringRectangle(
                        point, (Rect) settings.request.getPublicSetting(MakerPublicKey.s), size);
                if (rectAF == null) {
                    return false;
                }
                // Passes true to getAeModeValue, where FocusRequestUpdater passes false.
                settings.setSetting(MakerPublicKey.Y,
                                    controller.getAeModeValue(settings, true));
                settings.setSetting(MakerPublicKey.h, new MeteringRectangle[]{rectAF});
                return true;
        }
    }
}
