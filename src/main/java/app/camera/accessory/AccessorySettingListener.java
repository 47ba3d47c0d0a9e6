package app.camera.accessory;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import app.camera.settings.ContextProvider;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

import java.util.EnumSet;

/**
 * Follows an accessory through a sensor and through the settings in settingKeys, and tells its
 * callback when either changes. The activity tears it down on destroy: it unregisters the setting
 * listeners and the sensor listener, calls stop and drops the references.
 */
public final class AccessorySettingListener implements SensorEventListener, RegionListener {
    private static final String TAG = "AccessorySettingListener";
    public ContextProvider cameraContext;
    public final EnumSet<SettingKey> settingKeys;
    public SensorManager sensorManager;
    public Runnable callback;

    public AccessorySettingListener(ContextProvider cameraContext, EnumSet<SettingKey> settingKeys, SensorManager sensorManager, Runnable callback) {
        this.cameraContext = cameraContext;
        this.settingKeys = settingKeys;
        this.sensorManager = sensorManager;
        this.callback = callback;
    }

    /** No change is passed on after this. */
    public final void stop() {
        Log.v(TAG, "stop");
        this.callback = null;
    }

    private void notifyChanged() {
        if (this.callback != null) {
            this.callback.run();
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        notifyChanged();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onRegionChanged(int x, int y, SettingKey key) {
        if (this.settingKeys.contains(key)) {
            notifyChanged();
        }
    }
}
