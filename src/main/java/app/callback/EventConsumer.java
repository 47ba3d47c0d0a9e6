package app.callback;

import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

import app.camera.cover.CoverManager;
import app.camera.cover.EventAction;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import app.imageprocess.ImageProcessQueue;
import app.imageprocess.ImageProcessTask;
import scanner.fileinfo.ProcessorListConsumer;
import scanner.fileinfo.ScanFileInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * One step applied to the item it is given; kind picks the step and the item type.
 */
public final class EventConsumer implements Consumer {
    public final int kind;

    public EventConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object item) {
        switch (this.kind) {
            case 0:
                // A page being cleared: every file it holds is deleted.
                ScanFileInfo info = (ScanFileInfo) item;
                Arrays.stream(ScanImageType.values()).forEach(new ProcessorListConsumer(info, 1));
                return;
            case 1: {
                // From now on the queue's postponable tasks wait in its task list.
                ImageProcessQueue queue = (ImageProcessQueue) item;
                synchronized (queue.lock) {
                    queue.resumed = true;
                }
                Log.i(queue.tag, "postponeImageProcessing");
                return;
            }
            case 2: {
                // The waiting tasks go to the executor in the order they were postponed.
                ImageProcessQueue queue = (ImageProcessQueue) item;
                ArrayList<ImageProcessTask> postponed;
                synchronized (queue.lock) {
                    queue.resumed = false;
                    postponed = new ArrayList<>(queue.taskList);
                    queue.taskList.clear();
                }
                Log.i(queue.tag, "restartPostponedImageProcessing : " + postponed.size());
                for (ImageProcessTask task : postponed) {
                    queue.pendingTaskIds.offer(task.taskId);
                    queue.executor.execute(task);
                }
                return;
            }
            case 15:
                ((CoverManager) item).clearLedBackManager();
                return;
            case 16: {
                // The foreground listeners of an attached LED cover.
                CoverManager coverManager = (CoverManager) item;
                if (coverManager.isLedCoverAttached()) {
                    Log.d("CoverManager", "registerScoverForegroundLifetimeListeners");
                    CameraOrientationEventManager.getInstance().registerListener(coverManager);
                    coverManager.camera.getCameraSettings().registerShootingModeChangedListener(coverManager);
                }
                return;
            }
            case 17: {
                CoverManager coverManager = (CoverManager) item;
                if (coverManager.isLedCoverAttached()) {
                    coverManager.initLedBackManager();
                }
                return;
            }
            case 18: {
                CoverManager coverManager = (CoverManager) item;
                Log.d("CoverManager", "unregisterScoverForegroundLifetimeListeners");
                CameraOrientationEventManager.getInstance().unregisterListener(coverManager);
                coverManager.camera.getCameraSettings().unregisterShootingModeChangedListener(coverManager);
                return;
            }
            default: {
                // A recording or facing event for the LED cover: indexes 0 and 3 (resumed, started)
                // report a start, 1 and 2 (stopped, paused) a stop, and 4 the camera facing.
                EventAction action = (EventAction) item;
                CoverManager coverManager = action.owner.coverManager;
                switch (action.index) {
                    case 0:
                    case 3:
                        CoverManager.notifyStartVideoRecording(coverManager);
                        return;
                    case 1:
                    case 2:
                        CoverManager.notifyStopVideoRecording(coverManager);
                        return;
                    default:
                        coverManager.notifyCameraFacing();
                        return;
                }
            }
        }
    }
}
