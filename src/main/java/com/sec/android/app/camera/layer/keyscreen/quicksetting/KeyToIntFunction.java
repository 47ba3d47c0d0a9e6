/*
 * Returns the int priority that ExclusiveSettingString.getKeyPriority assigns to a
 * CameraSettings.Key, so keys can be ordered through a ToIntFunction.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.ToIntFunction;

public final /* synthetic */ class KeyToIntFunction implements ToIntFunction {
    @Override
    public final int applyAsInt(Object obj) {
        return ExclusiveSettingString.getKeyPriority((CameraSettings.Key) obj);
    }
}
