/*
 * Answers the pro control panel's capability questions by reading straight from the camera Engine:
 * the minimum zoom level, autofocus support from its capability object, and multi-AF support from
 * its AE/AF manager. Only the engine is kept from the constructor.
 */
package com.sec.android.app.camera.shootingmode.pro.procontrolpanel;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;

public class ProControlPanelManager {
    private final Engine mEngine;

    public ProControlPanelManager(CameraContext cameraContext, Engine engine) {
        this.mEngine = engine;
    }

    public float getMinZoomValue() {
        return this.mEngine.getMinZoomLevel();
    }

    public boolean isAfSupported() {
        return this.mEngine.getCapability().isAfSupported();
    }

    public boolean isMultiFocusSupported() {
        return this.mEngine.getAeAfManager().isMultiAfSupported();
    }
}
