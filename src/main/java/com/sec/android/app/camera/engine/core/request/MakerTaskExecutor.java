package com.sec.android.app.camera.engine.core.request;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.interfaces.CameraId;

// Runs the per-camera maker task of the request type selected by taskId: connecting the device,
// initializing the maker connection info, preparing the start of the preview.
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
                ((ConnectMakerRequest) request).connectCamDevice(cameraId);
                return;
            case 1:
                ((PrepareMakerRequest) request).initializeMakerConnectionInfo(cameraId);
                return;
            default:
                ((PrepareStartPreviewRequest) request).runStartPreviewPreparation(cameraId);
                return;
        }
    }
}
