package state;

import com.sec.android.app.camera.interfaces.CameraContext;

import logging.DebugLogger;

/**
 * Checks of the camera state that the preview overlay presenters make before they handle input.
 */
public final class CameraStateChecker {
    private CameraStateChecker() {
    }

    /**
     * Touch AE/AF is held back while a preview animation runs; it is the check that the shooting
     * modes' own touch AE/AF gate (FoodPresenter.isTouchAeAfAvailable) makes at the same place,
     * after the capture and timer checks.
     */
    public static boolean isTouchBlocked(CameraContext cameraContext) {
        return DebugLogger.isPreviewAnimationRunning(cameraContext);
    }
}
