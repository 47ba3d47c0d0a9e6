package app.callback;

import android.util.Log;

import com.sec.android.app.camera.interfaces.ScanManager;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import app.imageprocess.ImageProcessQueue;
import scanner.fileinfo.ScanFileInfo;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * The scan manager's per-item steps; kind picks the step and the item type it takes.
 */
public final class ScanManagerConsumer implements java.util.function.Consumer {
    public final ScanManagerImpl manager;
    public final int kind;

    public ScanManagerConsumer(ScanManagerImpl manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void accept(Object item) {
        ScanManagerImpl manager = this.manager;
        switch (this.kind) {
            case 0:
                // addDefaultProcessor: each type is kept once.
                ProcessStep added = (ProcessStep) item;
                if (!manager.defaultProcessors.contains(added)) {
                    Log.i("ScanManager", "addDefaultProcessor : " + added);
                    manager.defaultProcessors.add(added);
                }
                return;
            case 1:
                ProcessStep removed = (ProcessStep) item;
                Log.i("ScanManager", "removeDefaultProcessor : " + removed);
                manager.defaultProcessors.remove(removed);
                return;
            case 2:
                // A page whose filter is about to change: its queued work for the old filter is
                // withdrawn from every queue.
                String path = (String) item;
                ScanFile scanFile = manager.scanFileManager.findScanFileInfo(path);
                if (scanFile != null) {
                    manager.queues.forEach(new BiActionHandler(0, new ArrayList(List.of(path)), ((ScanFileInfo) scanFile).filterProcessor));
                }
                return;
            case 3:
                // initialize: each queue and its processor cache are made once; the queue reports
                // its drained state back to this manager.
                ScanManager.QueueId queueId = (ScanManager.QueueId) item;
                ImageProcessQueue queue = (ImageProcessQueue) manager.queues.get(queueId);
                if (queue == null) {
                    queue = new ImageProcessQueue(queueId);
                    manager.queues.put(queueId, queue);
                }
                queue.taskStore = manager.resumeTask;
                if (manager.processorsByQueue.get(queueId) == null) {
                    manager.processorsByQueue.put(queueId, new EnumMap(ProcessStep.class));
                }
                return;
            default:
                // The listed pages' queued and running work is withdrawn from every queue.
                manager.clearQueues((ArrayList) item);
                return;
        }
    }
}
