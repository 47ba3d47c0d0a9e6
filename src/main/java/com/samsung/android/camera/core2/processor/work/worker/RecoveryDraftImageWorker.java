/*
 * A worker that calls wakeUpPpp on the PictureProcessorManager singleton with the application
 * context and then returns success right away. It never waits for or checks any result, so it
 * always reports success unless wakeUpPpp throws.
 */
package com.samsung.android.camera.core2.processor.work.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.samsung.android.camera.core2.processor.PictureProcessorManager;

public class RecoveryDraftImageWorker extends Worker {
    /**
     * @noinspection unused
     */
    public RecoveryDraftImageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        PictureProcessorManager.getInstance().wakeUpPpp(getApplicationContext());
        return Result.success();
    }
}
