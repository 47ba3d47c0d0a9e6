/*
 * Runs one of four actions on the object given to accept, selected by the kind set at
 * construction. Kinds 0 and 1 hide a grid line view or a guide line view. Kind 28 moves
 * postponable tasks from an image process queue's executor into its pending list and marks the
 * queue stopped. Any other kind clears the stopped flag and hands each pending task to a
 * SwitchConsumer built with kind 28.
 */
package app.camera.previewoverlay;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;



import app.accessibility.delegate.FilterState;

import com.samsung.vcore.sum.core.channel.SwitchConsumer;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GridLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;



import imageprocess.ImageProcessQueue;
import imageprocess.ImageProcessTask;

import java.util.function.Consumer;


// Consumer whose action is selected by an int discriminator
public final class ViewActionConsumer implements Consumer {

    public final int kind;

    public ViewActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object object) {
        FilterState state;
        ImageProcessQueue imageProcessQueue;
        // Each case casts the argument to its own type, so the kind and the argument must match.
        // Every kind above 28 runs the default branch. There are no kinds 2 to 27: nothing builds
        // them but the other version's classes that stay out (filter menu, quick settings, key
        // screen, preview overlay presenter).
        switch (kind) {
            case 0:
                GridLineView gridLineView = (GridLineView) object;
                Rect emptyRect = PreviewOverlayLayerView.emptyRect;
                // INVISIBLE hides the view but keeps its layout space, unlike GONE.
                gridLineView.setVisibility(View.INVISIBLE);
                return;
            case 1:
                GuideLineView guideLineView = (GuideLineView) object;
                Rect emptyRect2 = PreviewOverlayLayerView.emptyRect;
                guideLineView.setVisibility(View.INVISIBLE);
                return;
            case 28:
                imageProcessQueue = (ImageProcessQueue) object;
                // A null executor means the queue is not running, so the method logs and returns
                // without touching pending or stopped.
                if (imageProcessQueue.executor == null) {
                    Log.w(imageProcessQueue.tag, "postponeProcessingForSave : Queue is not running.");
                    return;
                }
                // Because the list is cleared first, it afterwards holds only the tasks moved
                // during this call.
                imageProcessQueue.pending.clear();
                imageProcessQueue.stopped = true;
                for (Runnable runnable : imageProcessQueue.executor.getQueue()) {
                    ImageProcessTask task = (ImageProcessTask) runnable;
                    // Only tasks whose filter type is postponable leave the executor, and their
                    // names are dropped from pendingIds. Every queued item must be an
                    // ImageProcessTask, or the cast above throws.
                    if (task.filterType.isPostponable()) {
                        imageProcessQueue.pending.add(runnable);
                        imageProcessQueue.executor.remove(runnable);
                        imageProcessQueue.pendingIds.remove(task.taskName);
                    }
                }
                Log.i(imageProcessQueue.tag, "postponeProcessingForSave list : " + imageProcessQueue.pending.size());
                return;
            default:
                imageProcessQueue = (ImageProcessQueue) object;
                if (imageProcessQueue.executor == null) {
                    Log.w(imageProcessQueue.tag, "restartPostponedProcessing : Queue is not running.");
                    return;
                }
                // Stopped is cleared before the pending tasks are handed on. The pending list
                // itself is not emptied here.
                imageProcessQueue.stopped = false;
                imageProcessQueue.pending.forEach(new SwitchConsumer(imageProcessQueue, 28));
                return;
        }
    }
}
