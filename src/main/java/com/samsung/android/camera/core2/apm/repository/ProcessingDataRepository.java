package com.samsung.android.camera.core2.apm.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.apm.ApmDataListener;
import com.samsung.android.camera.core2.apm.data.ApmData;
import com.samsung.android.camera.core2.apm.data.DraftTimeApmData;
import com.samsung.android.camera.core2.apm.data.FrameCollectionApmData;
import com.samsung.android.camera.core2.apm.repository.result.ProcessingResultData;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Gathers the processing data of captures: the start time of each capture, the frame collection
 * and stacking progress of the captures not finished yet, and running estimates of the draft time
 * and of the total frame stacking time. All fields are guarded by lock.
 */
public class ProcessingDataRepository extends ApmDataRepository<ProcessingResultData> {
    private static final String TAG = "ProcessingDataRepository";

    public final Object lock = new Object();

    /**
     * Estimated draft processing time in ms; not positive while nothing has been measured.
     */
    public double estimatedDraftTime = -1;

    /**
     * Estimated total frame stacking time in ms; -1 while nothing has been measured.
     */
    public double estimatedTotalFrameStacking = -1;

    /**
     * Captures started whose frame collection or stacking has not completed, by ppSequenceId.
     */
    public final LinkedHashMap<Integer, IncompleteFccInfo> incompleteFccInfoWindow = new LinkedHashMap<>();

    /**
     * The capture started time of each ppSequenceId.
     */
    public final LinkedHashMap<Integer, Long> captureStartedTimes = new LinkedHashMap<>();

    @Override
    public void register(BiConsumer<Class<? extends ApmData>, ApmDataListener> callback) {
        callback.accept(FrameCollectionApmData.class, new ProcessingDataListener(this, 0));
        callback.accept(DraftTimeApmData.class, new ProcessingDataListener(this, 1));
    }

    /**
     * The processing data of the capture with this ppSequenceId.
     */
    @Override
    public Object provideData(int ppSequenceId) {
        synchronized (lock) {
            long startTime = captureStartedTimes.getOrDefault(ppSequenceId, -1L);
            IncompleteFccInfo info = incompleteFccInfoWindow.get(ppSequenceId);
            long duration = estimatedTotalFrameStacking < 0 ? -1 : (long) estimatedTotalFrameStacking;
            return new Result(startTime, duration, info == null && startTime > 0,
                    info == null ? Collections.emptyList() : Collections.singletonList(info));
        }
    }

    @Override
    public void reset() {
        synchronized (lock) {
            incompleteFccInfoWindow.clear();
            captureStartedTimes.clear();
            estimatedDraftTime = -1;
            estimatedTotalFrameStacking = -1;
        }
        PLog.i(TAG, "reset");
    }

    /**
     * Progress of one capture whose frame collection or stacking has not completed. Instances are
     * replaced, never changed.
     */
    public static final class IncompleteFccInfo {
        public final long startRealtime;
        public final int stackedFrameCount;
        public final long totalStackingDuration;
        public final boolean stackingCompleted;
        public final boolean fccReceived;
        public final boolean aborted;

        public IncompleteFccInfo(long startRealtime, int stackedFrameCount, long totalStackingDuration,
                                 boolean stackingCompleted, boolean fccReceived, boolean aborted) {
            this.startRealtime = startRealtime;
            this.stackedFrameCount = stackedFrameCount;
            this.totalStackingDuration = totalStackingDuration;
            this.stackingCompleted = stackingCompleted;
            this.fccReceived = fccReceived;
            this.aborted = aborted;
        }

        @NonNull
        @Override
        public String toString() {
            return "IncompleteFccInfo{startRealtime=" + startRealtime + ", stackedFrameCount=" + stackedFrameCount
                    + ", totalStackingDuration=" + totalStackingDuration + "ms, stackingCompleted=" + stackingCompleted
                    + ", fccReceived=" + fccReceived + ", aborted=" + aborted + '}';
        }
    }

    /**
     * Processing data of one capture: its start time, the estimated processing duration (-1 while
     * nothing has been measured), and the progress still pending for it.
     */
    private static final class Result extends ProcessingResultData {
        private final long startTime;
        private final long duration;
        private final boolean complete;
        private final List<IncompleteFccInfo> frames;

        Result(long startTime, long duration, boolean complete, List<IncompleteFccInfo> frames) {
            this.startTime = startTime;
            this.duration = duration;
            this.complete = complete;
            this.frames = frames;
        }

        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public long getEndTime() {
            return (startTime < 0 || duration < 0) ? -1 : startTime + duration;
        }

        @Override
        public List getFrames() {
            return frames;
        }

        @Override
        public long getStartTime() {
            return startTime;
        }

        @Override
        public boolean isComplete() {
            return complete;
        }
    }
}
