/*
 * Runs one of two per-entry actions, picked by switching_field, for forEach walks over maps, using
 * two values captured at construction. With selector 0 it is called with a queue id and an
 * ImageProcessQueue, and removes the captured task list for the captured ProcessStep from that
 * queue. With selector 1 it is called with a ProcessStep and its ScanProcessor, and releases the
 * processor if it is initialized and idle. If that processor is still executing, it re-posts the
 * manager's queue check instead. Any other selector does nothing.
 */
package app.callback;

import android.util.Log;

import app.imageprocess.BaseScanProcessor;
import app.imageprocess.ImageProcessQueue;

import com.sec.android.app.camera.interfaces.ScanManager;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public final class BiActionHandler implements BiConsumer {
    public final int switching_field;
    public final Object first;
    public final Object second;

    public BiActionHandler(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // What first and second hold depends on the case: a task list and a step for 0, a manager
        // and a queue id for 1. A mismatch fails with a ClassCastException.
        switch (this.switching_field) {
            case 0:
                ArrayList arrayList = (ArrayList) this.first;
                ProcessStep removedType = (ProcessStep) this.second;
                ScanManager.QueueId queueId = (ScanManager.QueueId) obj;
                ((ImageProcessQueue) obj2).removeScanTask(arrayList, removedType);
                return;
            case 1:
                ScanManagerImpl scanManagerImpl2 = (ScanManagerImpl) this.first;
                ScanManager.QueueId queueId2 = (ScanManager.QueueId) this.second;
                ProcessStep solutionType2 = (ProcessStep) obj;
                ScanProcessor scanProcessor2 = (ScanProcessor) obj2;
                // A step mapped to no processor is skipped.
                if (scanProcessor2 == null) {
                    return;
                }
                BaseScanProcessor baseScanProcessor = (BaseScanProcessor) scanProcessor2;
                // A processor that was never initialized has nothing to release and is left alone.
                if (baseScanProcessor.initialized) {
                    if (baseScanProcessor.executing) {
                        // still scanning: check the queue again later
                        scanManagerImpl2.cancelScheduledCheck();
                        // Returning here leaves the busy processor unreleased on this pass. The
                        // check is re-posted on the background handler 1000 ms later.
                        scanManagerImpl2.backgroundHandler.postDelayed(scanManagerImpl2.checkQueueTask, 1000L);
                        return;
                    }
                    Log.i("ScanManager", "deinitializeAllProcessor " + queueId2 + ", " + solutionType2);
                    // Release is reached only when the processor is both initialized and not
                    // executing.
                    baseScanProcessor.release();
                    return;
                }
                return;
        }
    }
}
