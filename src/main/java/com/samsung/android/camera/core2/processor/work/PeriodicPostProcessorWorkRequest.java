/*
 * Holds one PeriodicWorkRequest along with the unique name and ExistingPeriodicWorkPolicy kept by
 * the base class. Its Builder takes a PeriodicWorkRequest.Builder and writes configuration input
 * data into it with periodic work turned on. build() refuses to run unless that builder, a unique
 * name and a policy are all set. PostProcessorWork.run enqueues such a request only as unique
 * periodic work, which needs both of those values.
 */
package com.samsung.android.camera.core2.processor.work;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.work.worker.PostProcessorWorker;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Locale;

public class PeriodicPostProcessorWorkRequest extends PostProcessorWorkRequest<ExistingPeriodicWorkPolicy> {
    private static final CLog.Tag TAG = new CLog.Tag("PeriodicPPWorkRequest");
    private final PeriodicWorkRequest mPeriodicWorkRequest;

    private PeriodicPostProcessorWorkRequest(PostProcessorWork work,
                                             PeriodicWorkRequest periodicWorkRequest, String uniqueName,
                                             ExistingPeriodicWorkPolicy uniqueWorkExistingWorkPolicy) {
        super(work, OperationType.PERIODIC, uniqueName, uniqueWorkExistingWorkPolicy);
        mPeriodicWorkRequest = periodicWorkRequest;
    }

    public PeriodicWorkRequest getPeriodicWorkRequest() {
        return mPeriodicWorkRequest;
    }

    @Override
    public String toString() {
        return String.format(Locale.UK, "%s - work: %s", TAG, mWork);
    }

    public static class Builder extends PostProcessorWorkRequest.Builder<Builder, ExistingPeriodicWorkPolicy> {
        private PeriodicWorkRequest.Builder mPeriodicWorkRequestBuilder;

        public Builder(PostProcessorWork work) {
            super(work);
        }

        /**
         * A null configuration is replaced by a fresh default configuration builder.
         */
        public Builder setPeriodicWorkRequestBuilder(PeriodicWorkRequest.Builder workRequestBuilder,
                                                     PostProcessorWorker.Configuration.Builder configurationBuilder) {
            if (configurationBuilder == null) {
                configurationBuilder = new PostProcessorWorker.Configuration.Builder();
            }
            // The flag is on only while the input data is built. The flag is turned off again
            // afterwards, so it does not stay on in the caller's configuration builder.
            configurationBuilder.enablePeriodicWork(true);

            // The input data is built from the configuration as it stands at this moment, with
            // periodic work on.
            workRequestBuilder.setInputData(configurationBuilder.build().buildConfigurationData());

            configurationBuilder.enablePeriodicWork(false);

            // A later call replaces the builder set by an earlier one.
            mPeriodicWorkRequestBuilder = workRequestBuilder;
            return this;
        }

        @Override
        public PeriodicPostProcessorWorkRequest build() {
            // Without setPeriodicWorkRequestBuilder there is nothing to build.
            if (mPeriodicWorkRequestBuilder == null) {
                throw new InvalidOperationException("WorkRequestBuilder was not set");
            }

            // Both values are required here, while the one-time builder does not check them.
            if (mUniqueWorkName == null || mUniqueWorkExistingWorkPolicy == null) {
                throw new InvalidOperationException("PeriodicWork must have unique name and existing work policy");
            }

            return new PeriodicPostProcessorWorkRequest(mWork, mPeriodicWorkRequestBuilder.build(),
                    mUniqueWorkName, mUniqueWorkExistingWorkPolicy);
        }
    }
}
