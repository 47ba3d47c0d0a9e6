/*
 * Shares one SensorManager and caches the default Sensor per type, so registerSensorListener looks
 * each type up once. getInstance builds the singleton from the first context passed. clearInstance
 * empties the cache and drops the singleton, so the next call builds a new one.
 */
package app.camera.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.ConcurrentHashMap;

public final class SensorRegistry {
    public static final Object LOCK = new Object();
    public static SensorRegistry instance;
    public final SensorManager sensorManager;
    public final ConcurrentHashMap sensorCache;

    public SensorRegistry(Context context) {
        this.sensorCache = new ConcurrentHashMap<>();
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static SensorRegistry getInstance(Context context) {
        SensorRegistry result;
        synchronized (LOCK) {
            if (instance == null) {
                instance = new SensorRegistry(context);
            }
            result = instance;
        }
        return result;
    }

    public static void clearInstance() {
        synchronized (LOCK) {
            if (instance != null) {
                instance.sensorCache.clear();
                instance = null;
            }
        }
    }

    public final void registerSensorListener(SensorEventListener listener, int type, int samplingPeriod) {
        // Without a sensor service, registration is skipped silently.
        if (sensorManager == null) {
            return;
        }
        Sensor sensor;
        // Types with no default sensor are not cached, so each call asks again and registers
        // nothing.
        if (!sensorCache.containsKey(type)) {
            Sensor defaultSensor = sensorManager.getDefaultSensor(type);
            if (defaultSensor == null) {
                sensor = null;
            } else {
                sensorCache.put(type, defaultSensor);
                sensor = (Sensor) sensorCache.get(type);
            }
        } else {
            sensor = (Sensor) sensorCache.get(type);
        }
        if (sensor != null) {
            sensorManager.registerListener(listener, sensor, samplingPeriod);
        }
    }
}
