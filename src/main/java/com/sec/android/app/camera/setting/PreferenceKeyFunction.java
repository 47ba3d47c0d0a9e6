/*
 * Maps each CameraSettings.Key to the result of its getPreferenceKey, as a Function that stream
 * map calls can use.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Function;

public final class PreferenceKeyFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((CameraSettings.Key) obj).getPreferenceKey();
    }
}
