/*
 * Creates a MultiTaskExecutor over the given camera ids and task; the private constructor keeps
 * this holder from being instantiated.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.interfaces.CameraId;

import java.util.List;

class MultiTaskExecutorFactory {
    private MultiTaskExecutorFactory() {
    }

    public static MultiTaskExecutor create(List<CameraId> cameraIdList,
                                           MultiTaskExecutor.TaskExecutor taskExecutor) {
        return new MultiTaskExecutor(cameraIdList, taskExecutor);
    }
}
