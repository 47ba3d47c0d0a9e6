/*
 * The engine reference is set once in the constructor; the final field can be read but never
 * reassigned.
 */
package aeaf;

import com.sec.android.app.camera.engine.CommonEngine;

/**
 * Only holds a CommonEngine reference.
 */
public final class ControllerRef {
    public final CommonEngine controller;

    public ControllerRef(CommonEngine cameraController) {
        this.controller = cameraController;
    }
}
