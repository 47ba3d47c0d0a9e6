/*
 * Runnable posted to the animation view's render thread; its action code selects one lifecycle
 * step. Action 0 stops any pending frame and resets the frame start time. Action 1 takes the
 * thread's Choreographer. Action 2 tears down the bitmap, the preview file and the thread. Action
 * 3 shows the view, and any other code cancels the layer view's preview animation; both of these
 * run only while the view is live.
 */
package app.preview.animation;

import android.graphics.Bitmap;
import android.view.Choreographer;

import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

public final class SurfaceTask implements Runnable {
    public final int action;
    public final VisionIntelligenceAnimationView view;

    public SurfaceTask(VisionIntelligenceAnimationView visionIntelligenceAnimationView, int action) {
        this.action = action;
        this.view = visionIntelligenceAnimationView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        VisionIntelligenceAnimationView visionIntelligenceAnimationView = this.view;
        switch (action) {
            case 0:
                if (visionIntelligenceAnimationView.frameScheduled) {
                    visionIntelligenceAnimationView.choreographer.removeFrameCallback(visionIntelligenceAnimationView.frameCallback);
                    visionIntelligenceAnimationView.frameScheduled = false;
                }
                // Uses the same -1 that the constructor and start() set.
                visionIntelligenceAnimationView.startFrameTime = -1L;
                return;
            case 1:
                visionIntelligenceAnimationView.getClass();
                // Choreographer.getInstance returns the instance for the calling thread, so this
                // must run on the render thread for frames to be paced there.
                visionIntelligenceAnimationView.choreographer = Choreographer.getInstance();
                return;
            case 2:
                if (visionIntelligenceAnimationView.frameScheduled) {
                    visionIntelligenceAnimationView.choreographer.removeFrameCallback(visionIntelligenceAnimationView.frameCallback);
                    visionIntelligenceAnimationView.frameScheduled = false;
                }
                Bitmap bitmap = visionIntelligenceAnimationView.previewBitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
                visionIntelligenceAnimationView.previewBitmap = null;
                // Under the view's lock, this pairs with cancel(): whichever of the two runs
                // second deletes the preview file. The file is removed once the view is both
                // cancelled and recycled.
                synchronized (visionIntelligenceAnimationView.lock) {
                    if (visionIntelligenceAnimationView.cancelled) {
                        visionIntelligenceAnimationView.deletePreviewFile();
                    }
                    visionIntelligenceAnimationView.recycled = true;
                }
                // quitSafely runs messages already due, then stops the looper, so later posts to
                // renderHandler are not run.
                visionIntelligenceAnimationView.renderThread.quitSafely();
                return;
            case 3:
                if (!visionIntelligenceAnimationView.cancelled && !visionIntelligenceAnimationView.finished) {
                    visionIntelligenceAnimationView.setVisibility(0);
                }
                return;
            default:
                if (!visionIntelligenceAnimationView.cancelled && !visionIntelligenceAnimationView.finished) {
                    ((PreviewAnimationLayerView) visionIntelligenceAnimationView.layerManager.extra).cancelPreviewAnimation();
                }
                return;
        }
    }
}
