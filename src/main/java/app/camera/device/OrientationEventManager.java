/*
 * Turns orientation sensor events into degrees and fans changes out to registered
 * OrientationListener objects. The singleton gets events through onSensorChanged, stores the
 * latest value in orientation, and notifies every listener only when that value changes. LOCK
 * guards both the value and the listener list, and listeners are called while it is held.
 */
package app.camera.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import androidx.room.coroutines.b;

import app.popup.ComposeMath;

import java.util.ArrayList;
import java.util.Iterator;

public final class OrientationEventManager implements SensorEventListener {
    public static OrientationEventManager instance;
    public int orientation = 0;
    /**
     * -1 means no fallback; an unknown sensor reading uses this value once, and after any handled
     * reading it is back to -1.
     */
    public int initDisplayOrientation = -1;
    public final ArrayList listeners = new ArrayList<OrientationListener>();
    public static final Object LOCK = new Object();

    public static OrientationEventManager getInstance() {
        OrientationEventManager orientationEventManager;
        synchronized (LOCK) {
            if (instance == null) {
                instance = new OrientationEventManager();
            }
            orientationEventManager = instance;
        }
        return orientationEventManager;
    }

    public final int getOrientation() {
        int current;
        synchronized (LOCK) {
            current = this.orientation;
        }
        return current;
    }

    /**
     * Delivers the current orientation before the duplicate check, so adding the same listener
     * twice calls it twice but registers it once.
     */
    public final void addListener(OrientationListener orientationListener) {
        synchronized (LOCK) {
            orientationListener.onOrientationChanged(this.orientation);
            if (!this.listeners.contains(orientationListener)) {
                this.listeners.add(orientationListener);
            }
        }
    }

    public final void removeListener(OrientationListener orientationListener) {
        synchronized (LOCK) {
            this.listeners.remove(orientationListener);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // 27: device orientation sensor
        if (sensorEvent.sensor.getType() != 27) {
            return;
        }
        int rotation = (int) sensorEvent.values[0];
        // Map the reported rotation step to degrees; -1 stays unknown
        int degrees = rotation != -1 ? rotation != 1 ? rotation != 2 ? rotation != 3 ? 0 : 90 : 180 : 270 : -1;
        if (degrees == -1) {
            Log.d("CameraOrientationEventManager", "onSensorChanged - ORIENTATION_UNKNOWN");
            if (this.initDisplayOrientation == -1) {
                // An unknown reading with no fallback keeps the stored orientation and notifies
                // nobody.
                return;
            }
            ComposeMath.logAppendInt(new StringBuilder("onSensorChanged : mInitDisplayOrientation = "), this.initDisplayOrientation, "CameraOrientationEventManager");
            degrees = this.initDisplayOrientation;
            this.initDisplayOrientation = -1;
        } else if (this.initDisplayOrientation != -1) {
            b.logInfoInt(degrees, "onSensorChanged : orientation = ", "CameraOrientationEventManager");
            this.initDisplayOrientation = -1;
        }
        synchronized (LOCK) {
            if (this.orientation != degrees) {
                this.orientation = degrees;
                synchronized (LOCK) {
                    // The list is iterated directly, so a listener must not add or remove
                    // listeners inside onOrientationChanged or the iterator throws
                    // ConcurrentModificationException.
                    Iterator it = this.listeners.iterator();
                    while (it.hasNext()) {
                        ((OrientationListener) it.next()).onOrientationChanged(this.orientation);
                    }
                }
            }
        }
    }
}
