/*
 * Lifecycle states the device manager records while opening, closing or losing camera devices.
 */
package com.sec.android.app.camera.engine.core;

enum CameraDeviceState {
    CLOSED, OPENING, OPENED, OPEN_FAILED, DISCONNECTED, CLOSING
}
