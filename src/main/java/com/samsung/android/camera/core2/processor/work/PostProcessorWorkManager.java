/*
 * Keeps one shared wrapper around the WorkManager instance and forwards each run or cancel request
 * to the given PostProcessorWork, passing that WorkManager along. The wrapper is created on the
 * first getInstance call while the class lock is held, and later calls ignore their Context.
 */
package com.samsung.android.camera.core2.processor.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkManager;

import com.samsung.android.camera.core2.util.PLog;

public class PostProcessorWorkManager {
    private static final String TAG = "PPWorkManager";

    private final WorkManager mWorkManager;

    private static PostProcessorWorkManager instance;

    private PostProcessorWorkManager(@NonNull Context context) {
        WorkManager workManager = null;
        try {
            workManager = WorkManager.getInstance(context);
        } catch (IllegalStateException ise) {
            PLog.e(TAG, "WorkManager initialization is failed by unknown issue : " + ise);
        }
        // Stays null when WorkManager.getInstance threw IllegalStateException, and that null is
        // then what every run and cancel call passes to the work.
        mWorkManager = workManager;
    }

    public static synchronized PostProcessorWorkManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new PostProcessorWorkManager(context);
        }
        return instance;
    }

    public void cancel(@NonNull PostProcessorWork work) {
        work.cancel(mWorkManager);
    }

    public void run(@NonNull PostProcessorWork work) {
        work.run(mWorkManager);
    }
}
