/*
 * Settings variant for a camera opened from an app widget, which reads and writes part of its keys
 * through that widget's WidgetInfo. The constructor loads the WidgetInfo for the intent's
 * appWidgetId and copies mapped values into it. It then registers, for option keys, type 0 readers
 * and setters that only log, and for indicator keys, type 1 readers and WidgetValueSetter writers.
 * getSystemValue answers option keys from their registered reader, and isAvailable is true only
 * for option keys.
 */
package app.camera.settings2;

import android.util.Log;

import com.sec.android.app.camera.Camera;

import java.util.Map;

import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;
import app.accessibility.delegate.CameraTaskHandler;
import app.camera.settings.SettingKey;

public final class WidgetCameraSettings extends AbstractCameraSettings {
    public final WidgetInfo widgetStore;

    @Override
    public final boolean isResizable() {
        return false;
    }

    public WidgetCameraSettings(Camera camera, CameraTaskHandler cameraTaskHandler) {
        super(camera, cameraTaskHandler);
        Log.v("WidgetCameraSettings", "WidgetCameraSettings created");
        // A missing appWidgetId extra falls back to 0 through the default of getIntExtra.
        this.widgetStore = WidgetInfoUpdater.getInstance(camera).getSettings(camera.getIntent().getIntExtra("appWidgetId", 0));
        // Seed each mapped key with the current value of the key it is mapped to.
        for (Map.Entry entry : WidgetInfoUpdater.indicatorMap.entrySet()) {
            SettingKey settingKey = (SettingKey) entry.getKey();
            WidgetInfo widgetInfo = this.widgetStore;
            // The source value is read from widgetStore before the write, so for a map entry from
            // K to V, K takes V's current widget value.
            widgetInfo.updateValue(settingKey, widgetInfo.getValue((SettingKey) entry.getValue()));
        }
        for (SettingKey settingKey : WidgetInfoUpdater.optionKeys) {
            this.valueReaders.put(settingKey, new SettingGetter(this, settingKey, 0));
        }
        for (SettingKey settingKey : WidgetInfoUpdater.indicatorMap.keySet()) {
            this.valueReaders.put(settingKey, new SettingGetter(this, settingKey, 1));
        }
        for (SettingKey settingKey : WidgetInfoUpdater.optionKeys) {
            this.valueSetters.put(settingKey, new MultiWindowModeSetter(settingKey, 1));
        }
        for (SettingKey settingKey : WidgetInfoUpdater.indicatorMap.keySet()) {
            this.valueSetters.put(settingKey, new WidgetValueSetter(this, settingKey));
        }
    }

    @Override
    public final int getSystemValue(SettingKey settingKey) {
        // Only option keys bypass the store; any other key falls through to the store's preference
        // value.
        if (WidgetInfoUpdater.optionKeys.contains(settingKey)) {
            // The cast relies on the constructor having registered a ValueSupplier for each option
            // key.
            ValueSupplier valueSupplier = (ValueSupplier) this.valueReaders.get(settingKey);
            return ((ValueSupplier) valueSupplier).get();
        }
        return super.getSystemValue(settingKey);
    }

    @Override
    public final boolean isAvailable(SettingKey settingKey) {
        return WidgetInfoUpdater.optionKeys.contains(settingKey);
    }
}
