/*
 * Keeps one process-wide wrapper around the system SensorManager that caches default sensors by
 * type and registers or unregisters listeners through it. getInstance builds the wrapper from the
 * given context on first use; later calls return the same wrapper and ignore their context. clear
 * empties the cache and drops the wrapper, so the next getInstance builds a new one from a fresh
 * context.
 */
package com.sec.android.app.camera.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.ConcurrentHashMap;

public class CameraSensorManager {
    private static final Object mInstanceLock = new Object();
    private static CameraSensorManager mInstance;
    private final ConcurrentHashMap<Integer, Sensor> mSensorMap = new ConcurrentHashMap<>();
    private final SensorManager mSensorManager;

    private CameraSensorManager(final Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static void clear() {
        synchronized (mInstanceLock) {
            if (mInstance != null) {
                mInstance.mSensorMap.clear();
                mInstance = null;
            }
        }
    }

    public static CameraSensorManager getInstance(final Context context) {
        synchronized (mInstanceLock) {
            if (mInstance == null) {
                mInstance = new CameraSensorManager(context);
            }
            return mInstance;
        }
    }

    public Sensor getSensor(final int type) {
        // Looks up the default sensor only on a cache miss; a type with no sensor returns null and
        // is not cached, so it is queried again on every call.
        if (!mSensorMap.containsKey(type)) {
            Sensor sensor = mSensorManager.getDefaultSensor(type);
            if (sensor == null) {
                return null;
            }

            mSensorMap.put(type, sensor);
        }
        return mSensorMap.get(type);
    }

    public boolean registerListener(final SensorEventListener listener, final int type,
                                    final int samplingPeriodUs) {
        if (mSensorManager == null) {
            return false;
        }

        // With no default sensor of this type, nothing is registered and false is returned.
        final Sensor sensor = getSensor(type);
        if (sensor != null) {
            return mSensorManager.registerListener(listener, sensor, samplingPeriodUs);
        }

        return false;
    }

    public void unregisterListener(final SensorEventListener listener) {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(listener);
        }
    }

    public void unregisterListener(final SensorEventListener listener, final int type) {
        if (mSensorManager != null) {
            final Sensor sensor = getSensor(type);
            mSensorManager.unregisterListener(listener, sensor);
        }
    }
}
