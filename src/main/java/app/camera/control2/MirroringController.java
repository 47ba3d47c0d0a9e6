/*
 * Lifecycle contract for a mirroring path: start, stop, success notification.
 */
package app.camera.control2;

public interface MirroringController {
    void onSuccessMirroring();
    void start();
    void stop();
}
