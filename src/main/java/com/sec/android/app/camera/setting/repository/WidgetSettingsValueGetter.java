package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

/**
 * Binds one key and one widget settings object. Selector 0 reads through getWidgetValue and any
 * other value through getWidgetIndicatorValue; the value is fetched again on every get(), never cached
 * here.
 */
public final class WidgetSettingsValueGetter implements ValueGetter {
    public final CameraSettings.Key key;
    public final WidgetCameraSettings settings;
    public final int selector;

    public WidgetSettingsValueGetter(WidgetCameraSettings settings, CameraSettings.Key key, int selector) {
        this.selector = selector;
        this.settings = settings;
        this.key = key;
    }

    @Override
    public final int get() {
        WidgetCameraSettings settings = this.settings;
        switch (this.selector) {
            case 0:
                return WidgetCameraSettings.getWidgetValue(settings, this.key);
            default:
                return WidgetCameraSettings.getWidgetIndicatorValue(settings, this.key);
        }
    }
}
