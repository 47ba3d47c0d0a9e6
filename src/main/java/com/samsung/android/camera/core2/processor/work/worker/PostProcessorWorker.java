/*
 * Runs a post-processing job as a WorkManager worker and hands the job itself to a Logic object.
 * Callers build a Configuration and flatten it into WorkManager Data under prefixed keys; Logic
 * reads the same keys back from the WorkerParameters input data and falls back to its own
 * defaults. The worker's doWork first sets optional foreground info, then calls Logic.doWork. For
 * sync work, Logic runs work() only after it gets the shared Lock within the maximum wait time;
 * otherwise it returns retry or failure. A Logic built with null WorkerParameters counts as run
 * outside WorkManager: it is always sync, never periodic, and never backs off.
 */
package com.samsung.android.camera.core2.processor.work.worker;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.FileUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

/**
 * PostProcessorWorker
 *
 * Post processor worker class to execute {@link PostProcessorWork}.
 */
public abstract class PostProcessorWorker extends Worker {
    private final CLog.Tag mTag;
    /**
     * Does the actual job; the worker forwards both doWork and onStopped to it.
     */
    private final Logic mLogic;


    /**
     * Configuration For PostProcessor Worker. It will be sent to the {@link PostProcessorWorker} as data format.
     */
    public static class Configuration implements Cloneable {
        /**
         * The prefix keeps configuration keys apart from the caller's own input keys, because
         * buildConfigurationData merges both into one Data.
         */
        public static final String DATA_KEY_PREFIX = "PPWorkerConfigurationKey_";

        public static final String DATA_KEY_IS_PERIODIC_WORK = DATA_KEY_PREFIX + "IsPeriodicWork";
        public static final String DATA_KEY_IS_SYNC_WORK = DATA_KEY_PREFIX + "IsSyncWork";
        public static final String DATA_KEY_MAX_WAIT_TIME_FOR_SYNC_WORK = DATA_KEY_PREFIX + "MaxWaitTimeForSyncWork";
        public static final String DATA_KEY_MAX_RUN_ATTEMPT_COUNT = DATA_KEY_PREFIX + "MaxRunAttemptCount";
        public static final String DATA_KEY_IS_BACKOFF_SUPPORTED = DATA_KEY_PREFIX + "BackoffIsSupported";

        /**
         * In milliseconds, since Logic passes it to tryLock with TimeUnit.MILLISECONDS.
         */
        public static final long DEFAULT_MAX_WAIT_TIME_FOR_SYNC_WORK = 5_000;
        public static final int DEFAULT_MAX_RUN_ATTEMPT_COUNT = 5;

        /**
         * Starts as an empty Data, so buildConfigurationData has something to merge even when
         * setInputData is never called.
         */
        private Data mInputData = new Data.Builder().build();
        private boolean mIsPeriodicWork = false;
        private boolean mIsSyncWork = false;

        private long mMaxWaitTimeForSyncWork = DEFAULT_MAX_WAIT_TIME_FOR_SYNC_WORK;
        private int mMaxRunAttemptCount = DEFAULT_MAX_RUN_ATTEMPT_COUNT;
        /**
         * Logic honours this flag only for non-periodic work run by WorkManager.
         */
        private boolean mIsBackOffSupported = false;


        public static class Builder {
            /**
             * Every setter writes to this one instance, and build returns a shallow clone of it.
             * Later builder calls therefore do not change configurations that were already built,
             * but the clones share the same input Data reference.
             */
            private final Configuration mConfiguration = new Configuration();

            public Builder() {
            }

            public Builder enablePeriodicWork(boolean enable) {
                mConfiguration.mIsPeriodicWork = enable;
                return this;
            }

            public Builder enableSyncWork(boolean enable) {
                mConfiguration.mIsSyncWork = enable;
                return this;
            }

            /**
             * Unlike the other setters it returns nothing, so it cannot be chained.
             */
            public void enableSupportingBackOff(boolean enable) {
                mConfiguration.mIsBackOffSupported = enable;
            }

            public Builder setInputData(Data inputData) {
                mConfiguration.mInputData = inputData;
                return this;
            }

            public Builder setMaxRunAttemptCount(int maxRunAttemptCount) {
                mConfiguration.mMaxRunAttemptCount = maxRunAttemptCount;
                return this;
            }

            public Builder setMaxWaitTimeForSyncWork(long ms) {
                mConfiguration.mMaxWaitTimeForSyncWork = ms;
                return this;
            }

            /**
             * Configuration implements Cloneable, so the catch is not expected to run. If it did,
             * a default configuration would be returned and the builder's settings would be lost.
             */
            public Configuration build() {
                try {
                    return (Configuration) mConfiguration.clone();
                } catch (CloneNotSupportedException ignore) {
                }
                return new Configuration();
            }
        }


        private Configuration() {
        }


        /**
         * The input data is added first and the configuration entries after it, so an input key
         * equal to one of the DATA_KEY_ constants is overwritten by the configuration value.
         */
        public Data buildConfigurationData() {
            Data.Builder builder = new Data.Builder()
                    .putAll(mInputData)

                    .putBoolean(DATA_KEY_IS_PERIODIC_WORK, mIsPeriodicWork)
                    .putBoolean(DATA_KEY_IS_SYNC_WORK, mIsSyncWork)
                    .putLong(DATA_KEY_MAX_WAIT_TIME_FOR_SYNC_WORK, mMaxWaitTimeForSyncWork)
                    .putInt(DATA_KEY_MAX_RUN_ATTEMPT_COUNT, mMaxRunAttemptCount)
                    .putBoolean(DATA_KEY_IS_BACKOFF_SUPPORTED, mIsBackOffSupported);
            return builder.build();
        }

        public Data getInputData() {
            return mInputData;
        }

        public int getMaxRunAttemptCount() {
            return mMaxRunAttemptCount;
        }

        public long getMaxWaitTimeForSyncWork() {
            return mMaxWaitTimeForSyncWork;
        }

        public boolean isBackOffSupported() {
            return mIsBackOffSupported;
        }

        public boolean isPeriodicWork() {
            return mIsPeriodicWork;
        }

        public boolean isSyncWork() {
            return mIsSyncWork;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }


    /**
     * Not only base post processor worker uses but also each post processor worker can optionally use. Because it has
     * logic related to lock, be careful to use it.
     */
    public abstract static class Logic {
        /**
         * Used when there are no WorkerParameters or a key is absent; the values match
         * Configuration's defaults.
         */
        private static final int DEFAULT_MAX_RUN_ATTEMPT_COUNT = 5;
        private static final long DEFAULT_MAX_WAIT_TIME_FOR_SYNC_WORK = 5_000;

        /**
         * True when Logic was built with null WorkerParameters, meaning it is called directly
         * rather than by WorkManager.
         */
        private final boolean mIsNotRunByWorkManager;
        private final CLog.Tag mTag;
        private final Context mContext;
        private final WorkerParameters mWorkParams;
        /**
         * Shared by sync work to run them one at a time; doWork only unlocks it after a successful
         * tryLock.
         */
        private final Lock mLock;
        /**
         * Set by onStopped and read by work() through isStopped, possibly from another thread;
         * volatile makes the write visible without locking.
         */
        private volatile boolean mIsStopped;

        protected Logic(Context context, /*nullable*/WorkerParameters workerParams, Lock lock,
                        CLog.Tag tag) {
            mContext = context;
            mWorkParams = workerParams;
            mLock = lock;
            mTag = tag;

            mIsNotRunByWorkManager = (mWorkParams == null);
        }


        /**
         * WorkManager counts run attempts from 0. With the default maximum of 5, attempt 3 gives
         * next = 4 < 5, so it retries; attempt 4 gives next = 5, so it fails. A job therefore runs
         * at most five times.
         */
        protected final boolean checkIfNeedBackOff() {
            if (!isBackOffSupported()) {
                PLog.i(mTag, "checkIfNeedBackOff false : back off policy is not supported");
                return false;
            }

            if (getWorkParameters() == null) {
                PLog.e(mTag, "checkIfNeedBackOff false : getWorkParameters is null");
                return false;
            }

            int nextRunAttemptCount = getWorkParameters().getRunAttemptCount() + 1;
            if (nextRunAttemptCount >= getMaxRunAttemptCount()) {
                PLog.w(mTag, "checkIfNeedBackOff false : current run attempt count is reached to max count(%d)",
                        getMaxRunAttemptCount());
                return false;
            }
            PLog.i(mTag, "checkIfNeedBackOff true : current run attempt count(%d)", nextRunAttemptCount);
            return true;
        }


        /**
         * The job itself. For sync work it runs while the lock is held; long jobs can poll
         * isStopped() to end early.
         */
        protected abstract ListenableWorker.Result work();


        /**
         * Non-sync work runs with no locking. Sync work waits for the lock, and if the wait times
         * out or is interrupted, work() is skipped and the result is retry or failure.
         */
        public final ListenableWorker.Result doWork() {
            // [1] Normal logic
            if (!isSyncWork()) {
                return work();
            }
            // [2] Sync logic
            boolean ret;
            try {
                // Waits at most the configured time, 5000 ms by default, and returns false on
                // timeout.
                ret = mLock.tryLock(getMaxWaitTimeForSyncLogic(), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                PLog.e(mTag,
                        "doWork is failed : got interrupt while waiting for acquiring lock to sync logic");
                return checkIfNeedBackOff() ? ListenableWorker.Result.retry() : ListenableWorker.Result.failure();
            }
            if (!ret) {
                PLog.e(mTag,
                        "doWork is failed : wait time(%d ms) for acquiring lock to sync logic is expired",
                        getMaxWaitTimeForSyncLogic());
                return checkIfNeedBackOff() ? ListenableWorker.Result.retry() : ListenableWorker.Result.failure();
            }
            // Unlocking in finally releases the lock even if work() throws; otherwise later sync
            // work would wait until it times out.
            try {
                return work();
            } finally {
                mLock.unlock();
            }
        }


        protected final int getMaxRunAttemptCount() {
            return Optional.ofNullable(getWorkParameters())
                    .map(workerParameters -> workerParameters.getInputData().getInt(
                            Configuration.DATA_KEY_MAX_RUN_ATTEMPT_COUNT, DEFAULT_MAX_RUN_ATTEMPT_COUNT)
                    ).orElse(DEFAULT_MAX_RUN_ATTEMPT_COUNT);
        }

        protected final long getMaxWaitTimeForSyncLogic() {
            return Optional.ofNullable(getWorkParameters())
                    .map(workerParameters -> workerParameters.getInputData().getLong(
                            Configuration.DATA_KEY_MAX_WAIT_TIME_FOR_SYNC_WORK, DEFAULT_MAX_WAIT_TIME_FOR_SYNC_WORK)
                    ).orElse(DEFAULT_MAX_WAIT_TIME_FOR_SYNC_WORK);
        }

        /**
         * Periodic work and direct calls never back off, because only a non-periodic WorkManager
         * run has a run attempt count worth retrying on.
         */
        protected final boolean isBackOffSupported() {
            if (isPeriodicWork() || isNotRunByWorkManager()) {
                return false;
            }
            return Optional.ofNullable(getWorkParameters())
                    .map(workerParameters -> workerParameters.getInputData().getBoolean(
                            Configuration.DATA_KEY_IS_BACKOFF_SUPPORTED, false))
                    .orElse(false);
        }

        protected final boolean isPeriodicWork() {
            if (isNotRunByWorkManager()) {
                return false;
            }
            return Optional.ofNullable(getWorkParameters())
                    .map(workerParameters -> workerParameters.getInputData().getBoolean(
                            Configuration.DATA_KEY_IS_PERIODIC_WORK, false))
                    .orElse(false);
        }

        /**
         * Direct calls always take the lock, so they are serialized with sync WorkManager runs
         * that share the same Lock.
         */
        protected final boolean isSyncWork() {
            if (isNotRunByWorkManager()) {
                return true;
            }
            return Optional.ofNullable(getWorkParameters())
                    .map(workerParameters -> workerParameters.getInputData().getBoolean(
                            Configuration.DATA_KEY_IS_SYNC_WORK, false))
                    .orElse(false);
        }


        protected final Context getApplicationContext() {
            return mContext;
        }

        protected final WorkerParameters getWorkParameters() {
            return mWorkParams;
        }

        protected final boolean isNotRunByWorkManager() {
            return mIsNotRunByWorkManager;
        }

        protected final boolean isStopped() {
            return mIsStopped;
        }


        /**
         * Only sets the flag; work() must check isStopped() itself for the stop to have any
         * effect.
         */
        public final void onStopped() {
            mIsStopped = true;
        }
    }


    protected PostProcessorWorker(Context context, /*nullable*/WorkerParameters workerParams,
                                  Logic logic, CLog.Tag tag) {
        super(context, workerParams);
        mLogic = logic;
        mTag = tag;
    }


    /**
     * Final, so subclasses change behaviour only through their Logic and createForegroundInfo. The
     * elapsed time logged at the end includes the foreground setup.
     */
    @Override
    public final Result doWork() {
        PLog.i(mTag, "doWork E, input data: %s", getInputData());

        Instant start = Instant.now();

        // [1] Set up foreground info
        checkForegroundInfoAndSet();

        // [2] Do work
        Result result;
        // The dump markers bracket only the Logic call, so the time spent on foreground setup
        // falls outside them.
        if (DebugUtils.isPppWorkerDumpEnabled()) {
            dumpEnterDoWork();
            result = mLogic.doWork();
            dumpExitDoWork();
        } else {
            result = mLogic.doWork();
        }
        PLog.i(mTag, "doWork X (%d ms), result: %s", Duration.between(
                start, Instant.now()).toMillis(), result);
        return result;
    }

    /**
     * Returning null keeps the worker in the background; a subclass that returns a ForegroundInfo
     * has it applied before the job starts.
     */
    protected ForegroundInfo createForegroundInfo() {
        return null;
    }

    @Override
    public void onStopped() {
        mLogic.onStopped();
    }


// Private methods
    private void checkForegroundInfoAndSet() {
        ForegroundInfo info = createForegroundInfo();
        if (info != null) {
            try {
                // Only exceptions thrown by the call itself are caught and logged; the returned
                // future is not awaited, and the job runs anyway.
                setForegroundAsync(info);
            } catch (Exception e) {
                PLog.e(mTag, "setForegroundAsync is failed, " + e);
            }
        }
    }

    private void dumpEnterDoWork() {
        String date = (new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS z", Locale.UK)).format(new Date());
        FileUtils.dumpText(String.format(Locale.UK, "%s doWork E, %s%n", mTag, date),
                String.format(Locale.UK, "%s.txt", mTag), false);
    }

    private void dumpExitDoWork() {
        String date = (new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS z", Locale.UK)).format(new Date());
        FileUtils.dumpText(String.format(Locale.UK, "%s doWork X, %s%n", mTag, date),
                String.format(Locale.UK, "%s.txt", mTag), true);
    }
}
