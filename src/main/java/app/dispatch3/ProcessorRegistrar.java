/*
 * Registers scan processing setup on a ScanManager for each element passed to accept. Kind 0 adds
 * a ProcessStep to the manager's active filters at most once. Any other kind makes sure a
 * QualityMode has its own ImageProcessQueue and processor cache entry, creating either lazily when
 * absent.
 */
package app.dispatch3;

import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import imageprocess.ImageProcessQueue;
import app.camera.settings.QualityMode;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.function.Consumer;

public final class ProcessorRegistrar implements Consumer {
    public final int kind;
    public final ScanManager scanner;

    public ProcessorRegistrar(ScanManager scanner, int kind) {
        this.kind = kind;
        this.scanner = scanner;
    }

    @Override
    public final void accept(Object obj) {
        int i5 = this.kind;
        ScanManager scanner = this.scanner;
        switch (i5) {
            case 0:
                ProcessStep processStep = (ProcessStep)obj;
                ArrayList arrayList = scanner.activeFilters;
                // The contains check keeps activeFilters free of duplicates, so accepting the same
                // step twice adds and logs it only once.
                if (!arrayList.contains(processStep)) {
                    Log.i("ScanManager", "addDefaultProcessor : " + processStep);
                    arrayList.add(processStep);
                    return;
                }
                return;
            default:
                QualityMode queueType = (QualityMode)obj;
                EnumMap queues = scanner.queues;
                ImageProcessQueue queue = (ImageProcessQueue)queues.get(queueType);
                if (queue == null) {
                    queue = new ImageProcessQueue(queueType);
                    queues.put(queueType, queue);
                }
                // Set on every call, for a new or an existing queue, so the queue always points at
                // the manager's current onFinish.
                queue.owner = scanner.onFinish;
                EnumMap processorCache = scanner.processorCache;
                // Only an absent entry gets a new empty EnumMap keyed by ProcessStep; an existing
                // cache for this mode is kept with its contents.
                if ((EnumMap)processorCache.get(queueType) == null) {
                    processorCache.put(queueType, new EnumMap(ProcessStep.class));
                    return;
                }
                return;
        }
    }
}
