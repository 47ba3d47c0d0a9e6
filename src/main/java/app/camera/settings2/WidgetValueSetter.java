/*
 * Int setter for one widget indicator key: it writes the new value into the widget's WidgetInfo,
 * then tells that key's value controller the old and the new value.
 */
package app.camera.settings2;

import java.util.Objects;

import app.camera2.WidgetInfo;
import app.camera.settings.SettingKey;

public final class WidgetValueSetter implements IntSetter {
    public final SettingKey key;
    public final WidgetCameraSettings settings;

    public WidgetValueSetter(WidgetCameraSettings widgetCameraSettings, SettingKey settingKey) {
        this.settings = widgetCameraSettings;
        this.key = settingKey;
    }

    @Override
    public final void set(int i) {
        WidgetCameraSettings widgetCameraSettings = this.settings;
        WidgetInfo widgetInfo = widgetCameraSettings.widgetStore;
        SettingKey settingKey = this.key;
        // The old value has to be read before updateValue, or notifyChanged would receive the new
        // value twice.
        int value = widgetInfo.getValue(settingKey);
        this.settings.widgetStore.updateValue(this.key, i);
        SettingValue settingValue = (SettingValue) this.settings.valueControllers.get(this.key);
        // A key with no registered controller throws NullPointerException here, after the widget
        // value has already been updated.
        Objects.requireNonNull(settingValue);
        settingValue.notifyChanged(value, i);
    }
}
