/*
 * Receives APM data and updates the estimates held by a ProcessingDataRepository, with the kind
 * chosen at construction deciding which data type is expected. For frame-collection data, it picks
 * the FccEventConsumer that matches the event and runs it while holding the repository lock. This
 * keeps the consumer's map and estimate updates in step with other code that takes the same lock.
 * For draft-time data, it folds the measured duration into a running draft-time estimate.
 */
package com.samsung.android.camera.core2.apm.repository;

import com.samsung.android.camera.core2.apm.ApmDataListener;
import com.samsung.android.camera.core2.apm.data.ApmData;
import com.samsung.android.camera.core2.apm.data.DraftTimeApmData;
import com.samsung.android.camera.core2.apm.data.FrameCollectionApmData;
import com.samsung.android.camera.core2.util.PLog;

import java.util.function.Consumer;

public final class ProcessingDataListener implements ApmDataListener {
    // 0 handles frame collection events, any other value handles draft time events
    public final int kind;
    public final ProcessingDataRepository repository;

    public ProcessingDataListener(ProcessingDataRepository processingDataRepository, int kind) {
        this.kind = kind;
        this.repository = processingDataRepository;
    }

    @Override // com.samsung.android.camera.core2.apm.ApmDataListener
    public final void onData(ApmData apmData) {
        int i = this.kind;
        ProcessingDataRepository processingDataRepository = this.repository;
        switch (i) {
            case 0:
                // The cast assumes the listener was registered only for frame-collection data; any
                // other ApmData throws.
                FrameCollectionApmData frameCollectionApmData = (FrameCollectionApmData) apmData;
                synchronized (processingDataRepository.lock) {
                    Consumer consumer;
                    // A new consumer is created for each event, and its kind matches the branch of
                    // FccEventConsumer that handles that event.
                    switch (frameCollectionApmData.event) {
                        case CAPTURE_STARTED:
                            consumer = new FccEventConsumer(processingDataRepository, 0);
                            break;
                        case STACKING_PROGRESSED:
                            consumer = new FccEventConsumer(processingDataRepository, 1);
                            break;
                        case STACKING_COMPLETED:
                            consumer = new FccEventConsumer(processingDataRepository, 2);
                            break;
                        case COLLECTION_COMPLETED:
                            consumer = new FccEventConsumer(processingDataRepository, 3);
                            break;
                        case COLLECTION_STOPPED:
                            consumer = new FccEventConsumer(processingDataRepository, 4);
                            break;
                        default:
                            // Reached only for an event constant that is not listed among the
                            // cases above.
                            throw new IncompatibleClassChangeError();
                    }
                    consumer.accept(frameCollectionApmData);
                }
                return;
            default:
                DraftTimeApmData draftTimeApmData = (DraftTimeApmData) apmData;
                // Duration is end time minus start time. Zero or negative durations are dropped
                // and leave the estimate unchanged.
                long j = draftTimeApmData.endTime - draftTimeApmData.startTime;
                if (j > 0) {
                    synchronized (processingDataRepository.lock) {
                        double d = processingDataRepository.estimatedDraftTime;
                        // Any non-positive estimate counts as none, so the first duration seeds
                        // it. After that, the new and old values are weighted equally; for
                        // example, 200 and then 100 give 150.
                        processingDataRepository.estimatedDraftTime = d > 0.0d ? (j * 0.5d) + (0.5d * d) : j;
                    }
                    // The log reads the estimate after the lock is released and truncates it to a
                    // long.
                    PLog.i("ProcessingDataRepository", "addDraftTimeApmData: " + draftTimeApmData + ", estimated=" + ((long) processingDataRepository.estimatedDraftTime) + "ms");
                    return;
                }
                return;
        }
    }
}
