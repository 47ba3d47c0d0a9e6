/*
 * Lists the post processor's background jobs, each with a unique work name, an entry worker class
 * and a default request builder. The default operation type is derived when each constant is
 * created, from whether its builder is periodic. run asks PostProcessorWorkRequestFactory for a
 * default request under the constant's name with ExistingWorkPolicy.KEEP and enqueues it with
 * WorkManager. cancel removes the work enqueued under that name. Logic is the base for work steps
 * that can run under a Worker or directly, and it carries a stop flag that doWork is expected to
 * poll.
 */
package com.samsung.android.camera.core2.processor.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.WorkerParameters;

import com.samsung.android.camera.core2.processor.work.worker.RecoveryDraftImageLegacyWorker;
import com.samsung.android.camera.core2.processor.work.worker.RecoveryDraftImageWorker;
import com.samsung.android.camera.core2.processor.work.worker.RemoveExceededPLogFileWorker;
import com.samsung.android.camera.core2.processor.work.worker.RemoveExpiredCore2DBDataWorker;
import com.samsung.android.camera.core2.processor.work.worker.RemoveProcessTempFileWorker;

import java.util.List;

public enum PostProcessorWork {
    /**
     * All five constants use OneTimeWorkRequest builders, so each one's default operation type is
     * ONE_TIME.
     */
    RECOVERY_DRAFT_IMAGE("Camera.PostProcessor.RecoveryDraftImageWork",
            RecoveryDraftImageWorker.class,
            new OneTimeWorkRequest.Builder(RecoveryDraftImageWorker.class)),
    RECOVERY_DRAFT_IMAGE_LEGACY("Camera.PostProcessor.RecoveryDraftImageLegacyWork",
            RecoveryDraftImageLegacyWorker.class,
            new OneTimeWorkRequest.Builder(RecoveryDraftImageLegacyWorker.class)),
    REMOVE_PROCESS_TEMP_FILE("Camera.PostProcessor.RemoveProcessTempFileWork",
            RemoveProcessTempFileWorker.class,
            new OneTimeWorkRequest.Builder(RemoveProcessTempFileWorker.class)),
    REMOVE_EXCEEDED_P_LOG_FILE("Camera.PostProcessor.RemoveExceededPLogFileWork",
            RemoveExceededPLogFileWorker.class,
            new OneTimeWorkRequest.Builder(RemoveExceededPLogFileWorker.class)),
    REMOVE_EXPIRED_CORE2_DB_DATA("Camera.PostProcessor.RemoveExpiredCore2DBDataWork",
            RemoveExpiredCore2DBDataWorker.class,
            new OneTimeWorkRequest.Builder(RemoveExpiredCore2DBDataWorker.class));

    private final String mName;
    private final Class<? extends ListenableWorker> mEntryWorkerClass;
    /**
     * One builder per constant, created when the enum loads and shared by every use of that
     * constant.
     */
    private final WorkRequest.Builder<?, ?> mDefaultWorkRequestBuilder;
    private final PostProcessorWorkRequest.OperationType mDefaultOperationType;

    PostProcessorWork(String name, Class<? extends ListenableWorker> entryWorkerClass,
                      WorkRequest.Builder<?, ?> defaultWorkRequestBuilder) {
        mName = name;
        mEntryWorkerClass = entryWorkerClass;
        mDefaultWorkRequestBuilder = defaultWorkRequestBuilder;
        // Decided by the builder's class. A PeriodicWorkRequest.Builder would give PERIODIC, and
        // every other builder gives ONE_TIME.
        mDefaultOperationType = defaultWorkRequestBuilder instanceof PeriodicWorkRequest.Builder ?
                PostProcessorWorkRequest.OperationType.PERIODIC : PostProcessorWorkRequest.OperationType.ONE_TIME;
    }

    public PostProcessorWorkRequest.OperationType getDefaultOperationType() {
        return mDefaultOperationType;
    }

    public WorkRequest.Builder<?, ?> getDefaultWorkRequestBuilder() {
        return mDefaultWorkRequestBuilder;
    }

    public Class<? extends ListenableWorker> getEntryWorkerClass() {
        return mEntryWorkerClass;
    }

    public String getName() {
        return mName;
    }

    /**
     * Enqueues the work's default request as unique work under the work's name. A request of the
     * same name that is still pending or running is kept, and this one is dropped.
     */
    public void run(@NonNull WorkManager workManager) {
        PostProcessorWorkRequest<?> request = PostProcessorWorkRequestFactory.getInstance()
                .createDefaultWorkRequest(this, mName, ExistingWorkPolicy.KEEP);
        // The factory's result picks the branch, and any request that is not one-time is cast as
        // periodic.
        if (request instanceof OneTimePostProcessorWorkRequest) {
            OneTimePostProcessorWorkRequest oneTimeRequest = (OneTimePostProcessorWorkRequest) request;
            // Every chain is enqueued under the same unique name and the same policy.
            for (List<OneTimeWorkRequest> chain : oneTimeRequest.getOneTimeWorkRequestChain()) {
                workManager.beginUniqueWork(oneTimeRequest.mUniqueWorkName,
                        oneTimeRequest.mUniqueWorkExistingWorkPolicy, chain).enqueue();
            }
        } else {
            PeriodicPostProcessorWorkRequest periodicRequest = (PeriodicPostProcessorWorkRequest) request;
            workManager.enqueueUniquePeriodicWork(periodicRequest.mUniqueWorkName,
                    periodicRequest.mUniqueWorkExistingWorkPolicy, periodicRequest.getPeriodicWorkRequest());
        }
    }

    /**
     * Cancels the pending or running work enqueued under the work's name.
     */
    public void cancel(@NonNull WorkManager workManager) {
        // Works on the name alone, so it applies to one-time and periodic work alike.
        workManager.cancelUniqueWork(mName);
    }

    /**
     * The steps of a work, run by its Worker (which hands on doWork and onStopped) or directly,
     * without WorkManager (no worker parameters), e.g. when the post processor starts.
     */
    public abstract static class Logic {
        // workerParams: the Worker's parameters, or null when run directly; the subclasses read
        // their input data from them.
        private final Context mContext;
        /**
         * Volatile so that a stop set by onStopped on one thread is seen when isStopped is read on
         * another.
         */
        private volatile boolean mIsStopped;

        /**
         * Only the context is kept, and a null workerParams is accepted for direct runs.
         */
        protected Logic(@NonNull Context context, @Nullable WorkerParameters workerParams) {
            mContext = context;
        }

        public abstract ListenableWorker.Result doWork();

        /**
         * Only sets the flag, and it is never cleared, so doWork has to check isStopped to end
         * early.
         */
        public void onStopped() {
            mIsStopped = true;
        }

        /**
         * Returns exactly the context passed to the constructor.
         */
        protected final Context getApplicationContext() {
            return mContext;
        }

        protected final boolean isStopped() {
            return mIsStopped;
        }
    }
}
