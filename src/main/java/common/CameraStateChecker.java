package common;

import com.sec.android.app.camera.interfaces.CameraContext;

/**
 * Checks of the camera state that the preview overlay presenters make before they update their views.
 */
public final class CameraStateChecker {
    private CameraStateChecker() {
    }

    /**
     * Face updates are dropped while the shooting mode is not activated, as the engine's face
     * detection callback drops the frames it delivers in that state.
     */
    public static boolean isFaceUpdateBlocked(CameraContext cameraContext) {
        return !cameraContext.isShootingModeActivated();
    }
}
