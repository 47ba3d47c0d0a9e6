/*
 * These are callbacks for a camera device being opened, disconnected, closed, or reporting an
 * error code.
 */
package com.sec.android.app.camera.engine.interfaces;

public interface CameraDeviceStateListener {
    void onOpened();
    void onDisconnected();
    void onClosed();
    void onError(int error);
}
