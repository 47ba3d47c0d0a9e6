/*
 * Writes one setting into a MakerPublicSettings chosen by mode. Mode 0 sets the color tint
 * together with AWB mode 0 and white balance sub-mode 3, and any other mode sets the step mode.
 * matches returns true only when it wrote something.
 */
package aeaf;

import android.hardware.camera2.CaptureRequest;

import com.samsung.android.camera.core2.MakerPublicKey;

import app.camera.control.SettingFilter;
import app.camera.maker.MakerPublicSettings;

public final class SimpleSettingApplier implements SettingFilter {
    public final int mode;
    public final int value;

    public SimpleSettingApplier(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override // app.camera.control.SettingFilter
    public final boolean matches(MakerPublicSettings makerPublicSettings) {
        int stepValue = 0;
        switch (this.mode) {
            case 0:
                CaptureRequest.Key tintKey = MakerPublicKey.COLOR_TINT;
                int tint = this.value;
                // AWB mode and sub-mode are written only together with a tint change, so an equal
                // tint leaves them as they are.
                if (!makerPublicSettings.isSettingEqual(tintKey, tint)) {
                    makerPublicSettings.setSetting(MakerPublicKey.CONTROL_AWB_MODE, 0);
                    makerPublicSettings.setSetting(MakerPublicKey.WB_SUB_MODE, 3);
                    makerPublicSettings.setSetting(tintKey, tint);
                    return true;
                }
                return false;
            default:
                int value = this.value;
                // 0 stays 0, 2 maps to 1, anything else to 2
                if (value != 0) {
                    // Example: value 5 gives 2, and value 2 gives 1.
                    stepValue = value == 2 ? 1 : 2;
                }
                CaptureRequest.Key stepKey = MakerPublicKey.STEP_MODE;
                if (!makerPublicSettings.isSettingEqual(stepKey, stepValue)) {
                    makerPublicSettings.setSetting(stepKey, stepValue);
                    return true;
                }
                return false;
        }
    }
}
