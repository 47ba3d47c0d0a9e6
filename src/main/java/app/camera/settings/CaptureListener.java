/*
 * No-argument callback named for capture completion; it receives and returns nothing.
 */
package app.camera.settings;

public interface CaptureListener {
    void onCaptureDone();
}
