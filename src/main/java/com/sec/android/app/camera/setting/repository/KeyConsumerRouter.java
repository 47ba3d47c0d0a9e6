/*
 * A Consumer of CameraSettings.Key whose untyped target is read according to routeIndex. Index 0
 * treats it as a RestoreSettingMap; any other index treats it as a LinkedHashMap for
 * writeSettingsMap.
 */
package com.sec.android.app.camera.setting.repository;

import android.content.Context;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.LinkedHashMap;
import java.util.function.Consumer;

public final class KeyConsumerRouter implements Consumer {
    public final int routeIndex;

    public final Object target;
    public final Context context;

    public KeyConsumerRouter(Object target, Context context, int routeIndex) {
        this.routeIndex = routeIndex;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void accept(Object object) {
        // Nothing checks the target's type at construction. A target that does not match the index
        // fails here with ClassCastException.
        switch (routeIndex) {
            case 0: ((RestoreSettingMap) target).restore((CameraSettings.Key) object, context);
                break;
            default: SharableSettings.writeSettingsMap((LinkedHashMap) target, context, (CameraSettings.Key) object);
                break;
        }
    }
}
