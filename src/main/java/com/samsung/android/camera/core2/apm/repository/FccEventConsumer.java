/*
 * Applies one frame-collection event to the shared state of a ProcessingDataRepository, with the
 * branch fixed by the kind given at construction. Progress per capture is kept in
 * incompleteFccInfoWindow, keyed by ppSequenceId. A capture-started event creates an entry, and
 * stacking events add frame counts and durations. An entry is removed once both its stacking
 * completion and its collection-completed event have arrived, in either order, or when a stop
 * event arrives. Entries are replaced with new IncompleteFccInfo objects rather than changed in
 * place. No locking happens here; ProcessingDataListener runs each consumer while holding the
 * repository lock.
 */
package com.samsung.android.camera.core2.apm.repository;

import android.os.SystemClock;

import com.samsung.android.camera.core2.apm.data.FrameCollectionApmData;
import com.samsung.android.camera.core2.util.PLog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class FccEventConsumer implements Consumer {
    // 0 capture started, 1 stacking progressed, 2 stacking completed, 3 collection completed, else collection stopped
    public final int kind;
    /**
     * The repository whose window, capture start-time map and stacking estimate the branches read
     * and replace.
     */
    public final ProcessingDataRepository repository;

    public FccEventConsumer(ProcessingDataRepository repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Every branch casts obj to FrameCollectionApmData, so any other argument fails with a
        // ClassCastException.
        int eventKind = this.kind;
        ProcessingDataRepository processingDataRepository = this.repository;
        switch (eventKind) {
            case 0:
                FrameCollectionApmData frameCollectionApmData = (FrameCollectionApmData) obj;
                LinkedHashMap linkedHashMap = processingDataRepository.incompleteFccInfoWindow;
                // The window holds at most 16 entries. When it is full and this id is new, the
                // first entry in iteration order is evicted before the put. A start for an id that
                // is already present evicts nothing.
                if (linkedHashMap.size() == 16 && !linkedHashMap.containsKey(Integer.valueOf(frameCollectionApmData.ppSequenceId))) {
                    Map.Entry entry = (Map.Entry) linkedHashMap.entrySet().iterator().next();
                    linkedHashMap.remove(entry.getKey());
                    PLog.w("ProcessingDataRepository", "addCaptureStartedLocked: evicted the incomplete FCC info of ppSequenceId:" + entry.getKey() + ", " + ((ProcessingDataRepository.IncompleteFccInfo) entry.getValue()));
                }
                Integer valueOf = Integer.valueOf(frameCollectionApmData.ppSequenceId);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // A new entry starts with no frames, zero duration and all flags false. A repeated
                // start for the same id therefore discards that id's earlier progress.
                linkedHashMap.put(valueOf, new ProcessingDataRepository.IncompleteFccInfo(elapsedRealtime, 0, 0L, false, false, false));
                int startedSequenceId = frameCollectionApmData.ppSequenceId;
                long captureStartedTime = frameCollectionApmData.captureStartedTime;
                LinkedHashMap linkedHashMap2 = processingDataRepository.captureStartedTimes;
                // A start time is recorded only for a non-negative id and a positive time, and the
                // first time stored for an id is never overwritten.
                if (startedSequenceId >= 0 && captureStartedTime > 0 && !linkedHashMap2.containsKey(Integer.valueOf(startedSequenceId))) {
                    // This map is capped at 64 entries. With 64 ids stored, a new id removes the
                    // first key in iteration order, so the size stays at 64.
                    if (linkedHashMap2.size() == 64) {
                        linkedHashMap2.remove(linkedHashMap2.keySet().iterator().next());
                    }
                    linkedHashMap2.put(Integer.valueOf(startedSequenceId), Long.valueOf(captureStartedTime));
                }
                StringBuilder sb = new StringBuilder("addCaptureStartedLocked: ");
                sb.append(frameCollectionApmData);
                sb.append(", incompleteFccInfoWindow size=");
                sb.append(linkedHashMap.size());
                PLog.i("ProcessingDataRepository", sb.toString());
                return;
            case 1:
                FrameCollectionApmData frameCollectionApmData2 = (FrameCollectionApmData) obj;
                LinkedHashMap linkedHashMap3 = processingDataRepository.incompleteFccInfoWindow;
                ProcessingDataRepository.IncompleteFccInfo incompleteFccInfo = (ProcessingDataRepository.IncompleteFccInfo) linkedHashMap3.get(Integer.valueOf(frameCollectionApmData2.ppSequenceId));
                // Progress for an id with no entry is dropped without a log: it was never started
                // here, or it was evicted or stopped.
                if (incompleteFccInfo != null) {
                    // Adds one frame and its stacking duration and copies the flags. For example,
                    // a count of 2 and 40 in total, plus a frame of 15, gives a count of 3 and 55.
                    linkedHashMap3.put(Integer.valueOf(frameCollectionApmData2.ppSequenceId), new ProcessingDataRepository.IncompleteFccInfo(incompleteFccInfo.startRealtime, incompleteFccInfo.stackedFrameCount + 1, incompleteFccInfo.totalStackingDuration + frameCollectionApmData2.frameStackingDuration, incompleteFccInfo.stackingCompleted, incompleteFccInfo.fccReceived, incompleteFccInfo.aborted));
                    PLog.i("ProcessingDataRepository", "addFrameStackingProgressedLocked: " + frameCollectionApmData2);
                    return;
                }
                return;
            case 2:
                FrameCollectionApmData frameCollectionApmData3 = (FrameCollectionApmData) obj;
                LinkedHashMap linkedHashMap4 = processingDataRepository.incompleteFccInfoWindow;
                int stackedSequenceId = frameCollectionApmData3.ppSequenceId;
                ProcessingDataRepository.IncompleteFccInfo incompleteFccInfo2 = (ProcessingDataRepository.IncompleteFccInfo) linkedHashMap4.get(Integer.valueOf(stackedSequenceId));
                if (incompleteFccInfo2 == null) {
                    PLog.i("ProcessingDataRepository", "addFrameStackingCompletedLocked: " + frameCollectionApmData3 + ", ignored: no incomplete FCC info (reset, evicted, stopped or its capture never started here)");
                    return;
                }
                // A second completion for the same id is rejected, so the frame count and the
                // estimate are not updated twice.
                if (incompleteFccInfo2.stackingCompleted) {
                    PLog.w("ProcessingDataRepository", "addFrameStackingCompletedLocked: " + frameCollectionApmData3 + ", ignored: measured already, " + incompleteFccInfo2);
                    return;
                }
                long lastFrameStackingDuration = frameCollectionApmData3.frameStackingDuration;
                boolean fccReceived = incompleteFccInfo2.fccReceived;
                // The completing frame is counted as well, like a progress event, and
                // stackingCompleted is set.
                ProcessingDataRepository.IncompleteFccInfo incompleteFccInfo3 = new ProcessingDataRepository.IncompleteFccInfo(incompleteFccInfo2.startRealtime, incompleteFccInfo2.stackedFrameCount + 1, incompleteFccInfo2.totalStackingDuration + lastFrameStackingDuration, true, fccReceived, incompleteFccInfo2.aborted);
                // If the collection-completed event came first, both halves are now done and the
                // entry is dropped. Otherwise the updated entry is stored and waits for that
                // event.
                if (fccReceived) {
                    linkedHashMap4.remove(Integer.valueOf(stackedSequenceId));
                    PLog.i("ProcessingDataRepository", "addFrameStackingCompletedLocked: " + frameCollectionApmData3 + ", removed: the FCC was already received");
                } else {
                    linkedHashMap4.put(Integer.valueOf(stackedSequenceId), incompleteFccInfo3);
                    PLog.i("ProcessingDataRepository", "addFrameStackingCompletedLocked: " + frameCollectionApmData3 + ", kept as unfinished: the FCC has not come yet");
                }
                long totalStackingDuration = incompleteFccInfo3.totalStackingDuration;
                double previousEstimate = processingDataRepository.estimatedTotalFrameStacking;
                // A value of -1 means there is no estimate yet, so the first total seeds it. After
                // that, each new total is averaged equally with the previous estimate. For
                // example, totals of 100, 60 and 40 give estimates of 100, 80 and 60. This runs
                // whether or not the entry was just removed.
                processingDataRepository.estimatedTotalFrameStacking = previousEstimate == -1.0d ? totalStackingDuration : previousEstimate * 0.5d + ((totalStackingDuration * 1.0d) / 2.0d);
                // The estimate is cast to long only for the log, which truncates any fraction.
                PLog.i("ProcessingDataRepository", "updateEstimatedTotalFrameStackingDurationLocked: totalFrameStacking=" + totalStackingDuration + "ms, estimatedTotalFrameStacking=" + ((long) processingDataRepository.estimatedTotalFrameStacking) + "ms");
                return;
            case 3:
                FrameCollectionApmData frameCollectionApmData4 = (FrameCollectionApmData) obj;
                LinkedHashMap linkedHashMap5 = processingDataRepository.incompleteFccInfoWindow;
                int collectedSequenceId = frameCollectionApmData4.ppSequenceId;
                ProcessingDataRepository.IncompleteFccInfo incompleteFccInfo4 = (ProcessingDataRepository.IncompleteFccInfo) linkedHashMap5.get(Integer.valueOf(collectedSequenceId));
                if (incompleteFccInfo4 == null) {
                    PLog.i("ProcessingDataRepository", "addFrameCollectionCompletedLocked: " + frameCollectionApmData4 + ", ignored: no incomplete FCC info (reset, evicted or its capture never started here)");
                    return;
                }
                // A repeated collection-completed event for the same id changes nothing.
                if (incompleteFccInfo4.fccReceived) {
                    PLog.i("ProcessingDataRepository", "addFrameCollectionCompletedLocked: " + frameCollectionApmData4 + ", ignored: the FCC was already received, " + incompleteFccInfo4);
                    return;
                }
                // Stacking has already finished, so this event completes the pair and the entry
                // goes. The estimate was already updated in the stacking-completed branch.
                if (incompleteFccInfo4.stackingCompleted) {
                    linkedHashMap5.remove(Integer.valueOf(collectedSequenceId));
                    PLog.i("ProcessingDataRepository", "addFrameCollectionCompletedLocked: " + frameCollectionApmData4 + ", measured at the stacking completion");
                    return;
                }
                // Sets fccReceived and keeps the frame totals, so the later stacking completion
                // sees the flag and removes the entry.
                linkedHashMap5.put(Integer.valueOf(collectedSequenceId), new ProcessingDataRepository.IncompleteFccInfo(incompleteFccInfo4.startRealtime, incompleteFccInfo4.stackedFrameCount, incompleteFccInfo4.totalStackingDuration, incompleteFccInfo4.stackingCompleted, true, incompleteFccInfo4.aborted));
                PLog.i("ProcessingDataRepository", "addFrameCollectionCompletedLocked: " + frameCollectionApmData4 + ", waiting for the stacking completion");
                return;
            default:
                FrameCollectionApmData frameCollectionApmData5 = (FrameCollectionApmData) obj;
                // A stop removes the entry whatever its progress, without touching the estimate.
                // Its recorded capture start time stays in captureStartedTimes.
                ProcessingDataRepository.IncompleteFccInfo incompleteFccInfo5 = (ProcessingDataRepository.IncompleteFccInfo) processingDataRepository.incompleteFccInfoWindow.remove(Integer.valueOf(frameCollectionApmData5.ppSequenceId));
                StringBuilder sb2 = new StringBuilder("addFrameCollectionStoppedLocked: ");
                sb2.append(frameCollectionApmData5);
                sb2.append(incompleteFccInfo5 != null ? ", removed " + incompleteFccInfo5 : ", ignored: no incomplete FCC info (reset, evicted or its capture never started here)");
                PLog.i("ProcessingDataRepository", sb2.toString());
                return;
        }
    }
}
