package com.samsung.android.camera.core2.apm.policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.apm.ApmDataRepositoryStore;
import com.samsung.android.camera.core2.apm.ApmPolicy;
import com.samsung.android.camera.core2.apm.repository.ApmDataProvider;
import com.samsung.android.camera.core2.apm.repository.result.ProcessingResultData;
import com.samsung.android.camera.core2.util.PLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Decides when the capture available notifications of a post-processed capture run. The one from
 * the frame collection runs at once; the one from the HAL is held while the frame stacking of the
 * capture is predicted to go on, and released by the frame collection notification or by a
 * stacking update whose prediction no longer asks to hold it.
 */
public class CaptureAvailableApmPolicy extends ApmPolicy {
    private static final String TAG = "CaptureAvailableApmPolicy";

    /**
     * Notification state per ppSequenceId; guarded by itself.
     */
    public final LinkedHashMap<Integer, CaptureAvailableNotificationInfo> notificationInfoMap = new LinkedHashMap<>();

    public CaptureAvailableApmPolicy(ApmDataRepositoryStore apmDataRepositoryStore) {
        super(apmDataRepositoryStore, List.of(ProcessingResultData.class));
    }

    @Override
    public void initialize(Context context) {
        synchronized (notificationInfoMap) {
            notificationInfoMap.clear();
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void reset() {
        synchronized (notificationInfoMap) {
            deinitializeInternalLocked();
        }
    }

    private void deinitializeInternalLocked() {
        notificationInfoMap.forEach(new HeldCaptureDropLogger());
        notificationInfoMap.clear();
    }

    /**
     * Callers hold notificationInfoMap.
     */
    @NonNull
    public CaptureAvailableNotificationInfo getOrCreateNotificationInfo(int ppSequenceId) {
        return (CaptureAvailableNotificationInfo) notificationInfoMap.computeIfAbsent(ppSequenceId, new NotificationInfoFactory());
    }

    /**
     * The processing data of the capture, or null when the repository has none.
     */
    @Nullable
    public ProcessResultInfo getProcessResultInfo(int ppSequenceId) {
        ApmDataProvider<?> provider = (ApmDataProvider<?>) providers.get(ProcessingResultData.class);
        Object data = (provider == null) ? null : provider.provideData(ppSequenceId);
        if (data == null) {
            return null;
        }
        return (ProcessResultInfo) new ProcessingResultInfoSelector().select((ProcessingResultData) data);
    }

    /**
     * The HAL notification waits while the frame collection notification of the capture has not
     * run, the capture is not complete, and its frame stacking is unpredicted or predicted to be
     * still going on. Callers hold notificationInfoMap.
     */
    public boolean shouldHoldHalCaptureAvailable(int ppSequenceId, @Nullable ProcessResultInfo processResultInfo) {
        CaptureAvailableNotificationInfo info = notificationInfoMap.get(ppSequenceId);
        if (info != null && info.fccNotified) {
            return false;
        }
        if (processResultInfo == null || processResultInfo.isComplete) {
            return false;
        }
        long predicted = (info != null && info.predictedTotalFrameStacking >= 0)
                ? info.predictedTotalFrameStacking : processResultInfo.processingDuration;
        if (predicted < 0 || processResultInfo.startTime < 0) {
            return true;
        }
        return System.currentTimeMillis() < processResultInfo.startTime + predicted;
    }

    /**
     * Runs the held HAL notifications of this and earlier sequences: every one when the frame
     * collection asks, otherwise those that no longer have to wait.
     */
    public void releaseHalCaptureAvailable(int ppSequenceId, boolean isFrameCollection) {
        Map<Integer, Runnable> released = new LinkedHashMap<>();
        List<Integer> candidates = new ArrayList<>();
        synchronized (notificationInfoMap) {
            notificationInfoMap.forEach((id, info) -> {
                if (id <= ppSequenceId && info.heldHalCaptureAvailable != null) {
                    candidates.add(id);
                }
            });
        }
        for (Integer id : candidates) {
            ProcessResultInfo processResultInfo = isFrameCollection ? null : getProcessResultInfo(id);
            synchronized (notificationInfoMap) {
                CaptureAvailableNotificationInfo info = notificationInfoMap.get(id);
                if (info == null || info.heldHalCaptureAvailable == null) {
                    continue;
                }
                if (isFrameCollection || !shouldHoldHalCaptureAvailable(id, processResultInfo)) {
                    released.put(id, info.heldHalCaptureAvailable);
                    info.heldHalCaptureAvailable = null;
                }
            }
        }
        released.forEach(new HalCaptureReleaser(this, isFrameCollection, ppSequenceId));
    }

    /**
     * Runs one capture available notification; false when it throws.
     */
    public boolean executeCaptureAvailable(@NonNull Runnable runnable, String from, int ppSequenceId) {
        PLog.i(TAG, from + "(ppSequenceId:" + ppSequenceId + ") - execute");
        try {
            runnable.run();
            return true;
        } catch (RuntimeException e) {
            PLog.e(TAG, from + "(ppSequenceId:" + ppSequenceId + ") - failed : " + e);
            return false;
        }
    }

    /**
     * Notification state of one capture.
     */
    public static class CaptureAvailableNotificationInfo {
        public boolean fccNotified;
        public Runnable heldHalCaptureAvailable;
        public long predictedTotalFrameStacking;
        public long totalFrameStackingDuration;
        public int stackedFrameCount;
    }

    /**
     * Processing data of one capture, as the repository gives it.
     */
    public static class ProcessResultInfo {
        public final long endTime;
        public final long processingDuration;
        public final long startTime;
        public final boolean isComplete;
        public final List frames;

        public ProcessResultInfo(long endTime, long processingDuration, long startTime, boolean isComplete, List frames) {
            this.endTime = endTime;
            this.processingDuration = processingDuration;
            this.startTime = startTime;
            this.isComplete = isComplete;
            this.frames = frames;
        }
    }
}
