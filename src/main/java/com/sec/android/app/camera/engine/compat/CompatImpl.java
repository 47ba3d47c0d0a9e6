/*
 * Relays dual-camera depth and portrait events to the engine's listeners, creating a CompatImpl25
 * bridge only when the platform's SEM_INT version is at least 2501. Setting an engine listener
 * stores it here and registers this object, or null, with the bridge. The bridge then calls the
 * four callback methods here, which relay to whichever engine listener is stored at that moment.
 * Without the bridge, the setters only store the listener.
 */
package com.sec.android.app.camera.engine.compat;

import android.os.Build;

import com.samsung.android.camera.core.SemCamera;
import com.sec.android.app.camera.engine.interfaces.Engine;

public class CompatImpl
        implements CompatInterface.DualDepthEventCompatListener, CompatInterface.DualPortraitEventCompatListener {
    private Engine.DualDepthEventListener dualDepthEventListener = null;
    private Engine.DualPortraitEventListener dualPortraitEventListener = null;
    private CompatImpl25 compat25 = null;

    public CompatImpl(SemCamera cameraDevice) {
        // Below 2501, compat25 stays null, so both setters skip registration.
        if (Build.VERSION.SEM_INT >= 2501) {
            compat25 = new CompatImpl25(cameraDevice);
        }
    }

    @Override
    public void onCaptureCompleted(int result) {
        // The listener is checked at call time, so an event arriving after the listener is cleared
        // is dropped rather than failing.
        if (dualPortraitEventListener != null) {
            dualPortraitEventListener.onCaptureCompleted(result);
        }
    }

    @Override
    public void onDepthMapData(byte[] data) {
        if (dualDepthEventListener != null) {
            dualDepthEventListener.onDepthMapData(data);
        }
    }

    @Override
    public void onFocusedObjectDistance(int distance) {
        if (dualDepthEventListener != null) {
            dualDepthEventListener.onFocusedObjectDistance(distance);
        }
    }

    @Override
    public void onNotifyProcessingProgress(int progress, int progress2) {
        if (dualPortraitEventListener != null) {
            dualPortraitEventListener.onNotifyProcessingProgress(progress, progress2);
        }
    }

    public void setDualDepthEventListener(Engine.DualDepthEventListener dualDepthEventListener25) {
        dualDepthEventListener = dualDepthEventListener25;
        // Registers this object rather than the engine listener, so events pass through the
        // null-checking callbacks above. Null unregisters from the bridge and, through it, from
        // the camera.
        if (compat25 != null) {
            if (dualDepthEventListener25 == null) {
                compat25.setDualDepthEventListener(null);
            } else {
                compat25.setDualDepthEventListener(this);
            }
        }
    }

    public void setDualPortraitEventListener(Engine.DualPortraitEventListener dualPortraitEventListener25) {
        dualPortraitEventListener = dualPortraitEventListener25;
        if (compat25 != null) {
            if (dualPortraitEventListener25 == null) {
                compat25.setDualPortraitEventListener(null);
            } else {
                compat25.setDualPortraitEventListener(this);
            }
        }
    }

    /**
     * Returns null when no portrait listener is set.
     */
    public Engine.DualPortraitEventListener getDualPortraitEventListener() {
        return dualPortraitEventListener;
    }
}
