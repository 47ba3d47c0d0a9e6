/*
 * Supplies the current value of one setting key from the widget store of a WidgetCameraSettings.
 */
package app.camera.settings2;

import app.camera.settings.SettingKey;

public final class SettingGetter implements ValueSupplier {
    public final int index;
    public final WidgetCameraSettings settings;
    public final SettingKey key;

    public SettingGetter(WidgetCameraSettings widgetCameraSettings, SettingKey settingKey, int i) {
        this.index = i;
        this.settings = widgetCameraSettings;
        this.key = settingKey;
    }

    @Override // app.camera.settings2.ValueSupplier
    public final int get() {
        // Both branches read the same key from the same store, so the index does not change the
        // result.
        switch (this.index) {
            case 0:
                return this.settings.widgetStore.getValue(this.key);
            default:
                return this.settings.widgetStore.getValue(this.key);
        }
    }
}
