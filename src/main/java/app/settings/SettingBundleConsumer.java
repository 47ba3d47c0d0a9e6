package app.settings;

import android.content.Context;
import android.os.Bundle;

import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.setting.repository.DefaultValueGetterMap;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

import java.util.function.Consumer;

/**
 * Copies each SettingKey's stored int preference, or its default when unset, into the bundle under
 * the key's preference name. Both kinds perform the same copy. The default is the settings store's
 * own (DefaultValueGetterMap, which needs no running camera: the settings provider asks it).
 */
public final class SettingBundleConsumer implements Consumer {
    public final Context context;
    public final int kind;
    public final Bundle bundle;

    /**
     * Argument order picks the kind: context first sets kind 1, and bundle first sets kind 0.
     */
    public SettingBundleConsumer(Context context, Bundle bundle) {
        this.kind = 1;
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0 -> {
                SettingKey key = (SettingKey) obj;
                Context context = this.context;
                Bundle bundle = this.bundle;
                bundle.putInt(key.getPreferenceKey(), DeviceUtils.getPreferenceInt(context, key.getPreferenceKey(), DefaultValueGetterMap.getValue(CameraSettings.toKey(key))));
            }
            default -> {
                SettingKey key = (SettingKey) obj;
                Context context = this.context;
                Bundle bundle = this.bundle;
                int value = DeviceUtils.getPreferenceInt(context, key.getPreferenceKey(), DefaultValueGetterMap.getValue(CameraSettings.toKey(key)));
                bundle.putInt(key.getPreferenceKey(), value);

            }
        }
    }

    public SettingBundleConsumer(Bundle bundle, Context context) {
        this.kind = 0;
        this.bundle = bundle;
        this.context = context;
    }
}
