/*
 * Gives the pro-mode manual setting panel read-only answers from the camera Engine: the minimum
 * zoom level, autofocus and multi-AF support, and whether recording has begun. Each method queries
 * the engine afresh on every call and keeps no state besides the engine reference.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;

public class PanelManager {

    private final Engine mEngine;

    public PanelManager(CameraContext cameraContext, Engine engine) {
        mEngine = engine;
    }

    public float getMinZoomValue() {
        return mEngine.getMinZoomLevel();
    }

    public boolean isAfSupported() {
        return mEngine.getCapability().isAfSupported();
    }

    public boolean isMultiFocusSupported() {
        return mEngine.getAeAfManager().isMultiAfSupported();
    }

    /**
     * True once a recording is underway or still starting. Calling equals on the STARTING constant
     * means a null recording state yields false instead of a NullPointerException.
     */
    public boolean isRecordingStarted() {
        RecordingManager recordingManager = mEngine.getRecordingManager();
        return recordingManager.isRecordingInProgress()
                || RecordingManager.RecordingState.STARTING.equals(recordingManager.getRecordingState());
    }
}
