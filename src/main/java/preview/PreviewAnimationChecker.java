package preview;

import com.sec.android.app.camera.interfaces.CameraContext;

/**
 * Whether a preview animation (camera switch, preview change, ratio change ...) is under way on the
 * camera's preview animation layer: one is from its request until the layer has shown it.
 */
public final class PreviewAnimationChecker {
    private PreviewAnimationChecker() {
    }

    public static boolean isPreviewAnimationRunning(CameraContext cameraContext) {
        return cameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested();
    }
}
