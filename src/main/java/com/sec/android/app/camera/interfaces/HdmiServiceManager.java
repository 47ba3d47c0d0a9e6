/*
 * Declares start and stop, pausing and resuming the extra preview, and a display-change listener.
 */
package com.sec.android.app.camera.interfaces;

public interface HdmiServiceManager {
    interface HdmiDisplayEventListener {
        void onHdmiDisplayChanged();
    }

    void start();

    void stop();

    void pauseExtraPreview();

    void resumeExtraPreview();
}
