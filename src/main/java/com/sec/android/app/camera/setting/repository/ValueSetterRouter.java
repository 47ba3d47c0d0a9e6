/*
 * A ValueSetter whose untyped target is read according to routeIndex. Index 0 treats it as a
 * ResizableCameraSettings and forwards the value to its multi-window mode. Any other index treats
 * it as a CameraSettings.Key and passes it with the value to WidgetCameraSettings.ignoreWidgetSet.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class ValueSetterRouter implements ValueSetter {
    public final int routeIndex;
    public final Object target;

    public ValueSetterRouter(Object target, int routeIndex) {
        this.routeIndex = routeIndex;
        this.target = target;
    }

    @Override
    public final void set(int value) {
        switch (routeIndex) {
            case 0: ResizableCameraSettings.setMultiWindowModeOf((ResizableCameraSettings) target, value);
                break;
            default: WidgetCameraSettings.ignoreWidgetSet(value, (CameraSettings.Key) target);
                break;
        }
    }
}
