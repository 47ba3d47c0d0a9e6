/*
 * Applies one panorama guide rectangle to a PanoramaManager target. It acts only for panoramaType
 * 1 while the capture state is CAPTURING and progress is above 0: it redraws the guide view with
 * the four edges, then, while the presenter has pending callbacks, compares the dual guide's
 * position with previewAspect.
 */
package app.camera.callback;

import app.camera.control.PanoramaEngineCallbacks;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaManager;
import app.panorama.PanoramaModeLayer;
import app.panorama.PanoramaPresenter2;
import app.panorama.PanoramaView;
import app.panorama.RecordingState;

import java.util.function.Consumer;

public final class PanoramaShotConsumer implements Consumer {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PanoramaShotConsumer(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int left = this.left;
        int top = this.top;
        int right = this.right;
        int bottom = this.bottom;
        PanoramaManager panoramaManager = (PanoramaManager) ((PanoramaEngineCallbacks) obj);
        if (panoramaManager.panoramaType != 1) {
            return;
        }
        if (!panoramaManager.captureState.equals(RecordingState.CAPTURING) || panoramaManager.progress <= 0) {
            return;
        }
        PanoramaPresenter2 panoramaPresenter2 = (PanoramaPresenter2) panoramaManager.presenter;
        PanoramaModeLayer panoramaModeLayer = (PanoramaModeLayer) ((PanoramaView) panoramaPresenter2.view);
        panoramaModeLayer.binding.guideView.updateGuide(left, top, right, bottom);
        if (panoramaPresenter2.pendingCallbackCount > 0) {
            float dualGuideRectXInRectWidth = panoramaModeLayer.getDualGuideRectXInRectWidth();
            // The sign flips when the dual view is swapped. Unswapped with previewAspect 0.50: a
            // guide at 0.40 gives 0.10, above 0.05, so pending callbacks are cancelled; 0.55 gives
            // -0.05, so previewAspect moves to 0.55; 0.47 gives 0.03 and changes nothing.
            float offset = panoramaPresenter2.isDualSwapped ? dualGuideRectXInRectWidth - panoramaPresenter2.previewAspect : panoramaPresenter2.previewAspect - dualGuideRectXInRectWidth;
            if (offset > 0.05f) {
                panoramaPresenter2.cancelPendingCallbacks();
                return;
            }
            if (offset < 0.0f) {
                panoramaPresenter2.previewAspect = dualGuideRectXInRectWidth;
            }
        }
    }
}
