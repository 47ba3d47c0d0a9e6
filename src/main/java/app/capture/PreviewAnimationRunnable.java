/*
 * Plays the shutter animation on the preview-animation layer of the Camera held by a
 * CaptureShutterHandler; mode 0, mode 1 and every other value make the same call.
 */
package app.capture;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;


public final class PreviewAnimationRunnable implements Runnable {

    public final SingleCaptureController.CaptureShutterHandler holder;
    public final int mode;

    public PreviewAnimationRunnable(int i, SingleCaptureController.CaptureShutterHandler holder) {
        this.mode = i;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int i = this.mode;
        SingleCaptureController.CaptureShutterHandler holder = this.holder;

        // holder.state must be a Camera and its layer manager a PreviewAnimationLayerView, or the
        // casts throw ClassCastException.
        switch (i) {
            case 0:
                ((PreviewAnimationLayerView) ((Camera) holder.state)
                        .getLayerManagerView().getPreviewAnimationLayerManager())
                        .animateShutter();
                return;
            case 1:
                ((PreviewAnimationLayerView) ((Camera) holder.state)
                        .getLayerManagerView().getPreviewAnimationLayerManager())
                        .animateShutter();
                return;
            default:
                ((PreviewAnimationLayerView) ((Camera) holder.state)
                        .getLayerManagerView().getPreviewAnimationLayerManager())
                        .animateShutter();
                return;
        }
    }
}
