/*
 * Tracks the device orientation in degrees from a device-orientation sensor and passes each change
 * to registered listeners. enable subscribes through CameraSensorManager and records the current
 * display rotation as a fallback for the first unknown reading. onSensorChanged converts each
 * reading, updates the shared last orientation and notifies listeners only when it changes. The
 * static mInstanceLock guards all listener and orientation access, and disable drops the singleton
 * once no listeners remain.
 */
package com.sec.android.app.camera.provider;


import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.display.DisplayManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import logging.DebugLogger;

public class CameraOrientationEventManager implements SensorEventListener {
    private static final String TAG = "CameraOrientationEventManager";
    private static final int SENSOR_TYPE_DEVICE_ORIENTATION = 27;
    private static CameraOrientationEventManager mInstance = null;
    private static final Object mInstanceLock = new Object();
    /**
     * Static, so the last value survives a singleton reset; it starts at 0, which is portrait.
     */
    private static int mLastOrientation;
    /**
     * -1 means no pending fallback; it is cleared by the first sensor reading of either kind.
     */
    private int mInitDisplayOrientation = -1;
    private final ArrayList<CameraOrientationEventListener> mListenerList = new ArrayList<>();

    public interface CameraOrientationEventListener {
        public static final int ORIENTATION_PORTRAIT = 0;
        public static final int ORIENTATION_UNKNOWN = -1;

        void onCameraOrientationChanged(int orientation);
    }

    private CameraOrientationEventManager() {
    }

    public static CameraOrientationEventManager getInstance() {
        CameraOrientationEventManager cameraOrientationEventManager;
        synchronized (mInstanceLock) {
            if (mInstance == null) {
                mInstance = new CameraOrientationEventManager();
            }
            cameraOrientationEventManager = mInstance;
        }
        return cameraOrientationEventManager;
    }

    private static void clear() {
        synchronized (mInstanceLock) {
            mInstance = null;
        }
    }

    /**
     * Maps 1 to 270, 2 to 180 and 3 to 90, keeps -1, and turns any other value, including 0, into
     * 0. It is used for both sensor values and Display.getRotation values.
     */
    private int convertSensorOrientationToDegree(int orientation) {
        if (orientation == -1) {
            return -1;
        }
        if (orientation != 1) {
            if (orientation != 2) {
                return orientation != 3 ? 0 : 90;
            }
            return 180;
        }
        return 270;
    }

    public void enable(Context context) {
        CameraSensorManager.getInstance(context).registerListener(this, 27, 3);
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // For example, a display rotation of 1 becomes a pending fallback of 270 degrees.
        this.mInitDisplayOrientation = convertSensorOrientationToDegree(dm.getDisplay(0).getRotation());
    }

    /**
     * The singleton is discarded only when no listeners are left, so the next getInstance creates
     * a fresh one; mLastOrientation is kept.
     */
    public void disable(Context context) {
        CameraSensorManager.getInstance(context).unregisterListener(this);
        synchronized (mInstanceLock) {
            if (this.mListenerList.isEmpty()) {
                clear();
            }
        }
    }

    public int getLastOrientation() {
        int i;
        synchronized (mInstanceLock) {
            i = mLastOrientation;
        }
        return i;
    }

    /**
     * The listener immediately receives the current orientation, even when it was already
     * registered; duplicates are not added.
     */
    public void registerListener(CameraOrientationEventListener listener) {
        synchronized (mInstanceLock) {
            listener.onCameraOrientationChanged(mLastOrientation);
            if (!this.mListenerList.contains(listener)) {
                this.mListenerList.add(listener);
            }
        }
    }

    public void unregisterListener(CameraOrientationEventListener listener) {
        synchronized (mInstanceLock) {
            this.mListenerList.remove(listener);
        }
    }

    /**
     * Callbacks run while mInstanceLock is held, so a listener that calls register or unregister
     * from inside the callback re-enters the same lock on the same thread.
     */
    private void notifyOrientationChanged() {
        synchronized (mInstanceLock) {
            Iterator<CameraOrientationEventListener> it = this.mListenerList.iterator();
            while (it.hasNext()) {
                CameraOrientationEventListener listener = it.next();
                listener.onCameraOrientationChanged(mLastOrientation);
            }
        }
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == SENSOR_TYPE_DEVICE_ORIENTATION) {
            int orientation = convertSensorOrientationToDegree((int) event.values[0]);
            // An unknown reading takes the display fallback once and then clears it; with no
            // fallback it is ignored and the last orientation stays.
            if (orientation == -1) {
                Log.d(TAG, "onSensorChanged - ORIENTATION_UNKNOWN");
                if (this.mInitDisplayOrientation == -1) {
                    return;
                }
                DebugLogger.appendAndLog(new StringBuilder("onSensorChanged : mInitDisplayOrientation = "), this.mInitDisplayOrientation, TAG);
                orientation = this.mInitDisplayOrientation;
                this.mInitDisplayOrientation = -1;
            } else {
                // The first known reading discards the unused fallback.
                if (this.mInitDisplayOrientation != -1) {
                    DebugLogger.logWithPrefix(orientation, "onSensorChanged : orientation = ", TAG);
                    this.mInitDisplayOrientation = -1;
                }
            }
            synchronized (mInstanceLock) {
                // Listeners are notified only on an actual change, so repeated identical readings
                // produce no callbacks.
                if (mLastOrientation != orientation) {
                    mLastOrientation = orientation;
                    notifyOrientationChanged();
                }
            }
        }
    }
}
