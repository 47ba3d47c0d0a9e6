/*
 * Builds a MultiTaskExecutor from a camera id list and a per-id callback, with no logic of its
 * own.
 */
package com.sec.android.app.camera.engine.request;

import androidx.annotation.NonNull;

import java.util.List;

class MultiTaskExecutorFactory {
    private MultiTaskExecutorFactory() {}

    public static MultiTaskExecutor create(@NonNull List<Integer> cameraIdList, @NonNull MultiTaskExecutor.TaskExecutor builder) {
        return new MultiTaskExecutor(cameraIdList, builder);
    }
}
