package com.sec.android.app.camera.engine.core.request;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.interfaces.CameraId;

// Runs the per-camera maker task of the request type selected by taskId.
public final class MakerTaskExecutor implements MultiTaskExecutor.TaskExecutor {
    public final int taskId;
    public final Request request;

    public MakerTaskExecutor(Request request, int taskId) {
        this.taskId = taskId;
        this.request = request;
    }

    @Override
    public final void execute(CameraId cameraId) throws CamAccessException {
        int taskId = this.taskId;
        Request request = this.request;
        // The cameraId is passed through unchanged. Ids other than 0 and 1 run
        // PrepareStartPreviewRequest. A CamAccessException from a task propagates to the caller.
        switch (taskId) {
            case 0:
                ConnectMakerRequest.executeTask((ConnectMakerRequest) request, cameraId);
                return;
            case 1:
                PrepareMakerRequest.executeTask((PrepareMakerRequest) request, cameraId);
                return;
            default:
                PrepareStartPreviewRequest.executeTask((PrepareStartPreviewRequest) request, cameraId);
                return;
        }
    }
}
