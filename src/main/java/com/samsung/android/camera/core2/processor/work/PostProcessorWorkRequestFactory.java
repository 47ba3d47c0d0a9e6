/*
 * Wraps a PostProcessorWork in a one-time or periodic request, chosen by the work's default
 * operation type, and can register it as unique work. The work supplies the WorkManager request
 * builder that is placed inside the request. The factory is a lazily created singleton, and both
 * of its methods are synchronized.
 */
package com.samsung.android.camera.core2.processor.work;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import com.samsung.android.camera.core2.util.CLog;

import java.util.Locale;

/**
 * PostProcessorWorkRequestFactory
 *
 * Build a {@link PostProcessorWorkRequest} according to the given work.
 */
public class PostProcessorWorkRequestFactory {
    private static final CLog.Tag TAG = new CLog.Tag("PPWorkRequestFactory");

    /**
     * Created on the first getInstance call; the static synchronized method makes sure only one
     * instance is ever built.
     */
    private static PostProcessorWorkRequestFactory mInstance;


    public static synchronized PostProcessorWorkRequestFactory getInstance() {
        if (mInstance == null) {
            mInstance = new PostProcessorWorkRequestFactory();
        }
        return mInstance;
    }


    /**
     * The request becomes unique work only when both uniqueWorkName and workPolicy are non-null;
     * if either is null, no unique name is set. The builder returned by
     * getDefaultWorkRequestBuilder must match the operation type, or the cast below throws
     * ClassCastException.
     */
    public synchronized PostProcessorWorkRequest<?> createDefaultWorkRequest(PostProcessorWork work,
                                                                             /*nullable*/String uniqueWorkName,
                                                                             /*nullable*/ExistingWorkPolicy workPolicy) {
        PostProcessorWorkRequest<?> workRequest;
        switch (work.getDefaultOperationType()) {
            case ONE_TIME: {
                OneTimePostProcessorWorkRequest.Builder builder = new OneTimePostProcessorWorkRequest.Builder(work);
                // The unique work is keyed by the given unique work name
                if (uniqueWorkName != null && workPolicy != null) {
                    builder.setUniqueWork(uniqueWorkName, workPolicy);
                }
                workRequest = builder
                        .addOneTimeWorkRequestBuilder(
                                (OneTimeWorkRequest.Builder)work.getDefaultWorkRequestBuilder(), null)
                        .build();
                break;
            }

            case PERIODIC: {
                PeriodicPostProcessorWorkRequest.Builder builder = new PeriodicPostProcessorWorkRequest.Builder(work);
                if (uniqueWorkName != null && workPolicy != null) {
                    // Periodic work takes its own policy type. Only REPLACE maps to REPLACE, and
                    // every other value maps to KEEP. For example, APPEND becomes KEEP, so an
                    // existing periodic work with that name is left running.
                    ExistingPeriodicWorkPolicy periodicWorkPolicy = ExistingPeriodicWorkPolicy.REPLACE;
                    if (workPolicy != ExistingWorkPolicy.REPLACE) {
                        periodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP;
                    }
                    builder.setUniqueWork(uniqueWorkName, periodicWorkPolicy);
                }
                workRequest = builder
                        .setPeriodicWorkRequestBuilder(
                                (PeriodicWorkRequest.Builder)work.getDefaultWorkRequestBuilder(), null)
                        .build();
                break;
            }

            // Any operation type other than ONE_TIME or PERIODIC is rejected, and the message
            // includes the type.
            default: {
                throw new IllegalArgumentException(
                        String.format(Locale.UK, "work has an not supported operation type(%s)",
                                work.getDefaultOperationType()));
            }
        }
        return workRequest;
    }
}
