/*
 * Setting filter that applies a single capture-request key and value to the given settings. It
 * writes only when the settings do not already hold an equal value, and returns true just when it
 * wrote.
 */
package aeaf;

import android.hardware.camera2.CaptureRequest;

import app.camera.control.SettingFilter;
import app.camera.maker.MakerPublicSettings;

public final class ApplySettingAction implements SettingFilter {
    public final CaptureRequest.Key key;
    public final Object value;

    public ApplySettingAction(CaptureRequest.Key key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean matches(MakerPublicSettings settings) {
        CaptureRequest.Key key = this.key;
        Object value = this.value;
        if (!settings.isSettingEqual(key, value)) {
            settings.setSetting(key, value);
            return true;
        }
        return false;
    }
}
