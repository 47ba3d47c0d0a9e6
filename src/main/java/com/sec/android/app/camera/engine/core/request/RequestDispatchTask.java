package com.sec.android.app.camera.engine.core.request;

// Runs the UI thread task of the request type selected by taskId.
public final class RequestDispatchTask implements Runnable {
    public final int taskId;
    public final Request request;

    public RequestDispatchTask(Request request, int taskId) {
        this.taskId = taskId;
        this.request = request;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        Request request = this.request;
        // Each id is fixed by the request that posts it, for example 23 by
        // WaitExtraPreviewSurfaceRequest and 25 by WaitPreviewSurfaceRequest. Renumbering a case
        // or a caller alone makes the cast below fail with ClassCastException. Each case calls
        // that request type's static hook with the stored request.
        switch (taskId) {
            case 0:
                CancelStitchingCaptureRequest.runUiTask((CancelStitchingCaptureRequest) request);
                return;
            case 1:
                CancelTakePictureRequest.notifyTakePictureInterrupted((CancelTakePictureRequest) request);
                return;
            case 2:
                CancelVideoRecordingRequest.notifyMediaRecorderStopFailed((CancelVideoRecordingRequest) request);
                return;
            case 3:
                ChangePreviewSurfaceSizeRequest.runUiTask((ChangePreviewSurfaceSizeRequest) request);
                return;
            case 4:
                HandleCameraErrorRequest.runUiTask((HandleCameraErrorRequest) request);
                return;
            case 5:
                NotifyCaptureAvailableRequest.runExecuteBody((NotifyCaptureAvailableRequest) request);
                return;
            case 6:
                NotifyChangeShootingModeCompletedRequest.executeBody((NotifyChangeShootingModeCompletedRequest) request);
                return;
            case 7:
                NotifyStartVideoRecordingPreparedRequest.runUiTask((NotifyStartVideoRecordingPreparedRequest) request);
                return;
            case 8:
                PauseVideoRecordingRequest.runUiTask((PauseVideoRecordingRequest) request);
                return;
            case 9:
                PrepareMediaRecorderRequest.runUiTask((PrepareMediaRecorderRequest) request);
                return;
            case 10:
                PrepareSwitchCameraRequest.runUiTask((PrepareSwitchCameraRequest) request);
                return;
            case 11:
                PrepareTakePictureRequest.runUiTask((PrepareTakePictureRequest) request);
                return;
            case 12:
                ResumeVideoRecordingRequest.notifyVideoRecordingResumed((ResumeVideoRecordingRequest) request);
                return;
            case 13:
                SetElreVioVideoStoppedRequest.notifyVideoRecordingFinished((SetElreVioVideoStoppedRequest) request);
                return;
            case 14:
                StartElreVioVideoRequest.notifyVideoRecordingStarted((StartElreVioVideoRequest) request);
                return;
            case 15:
                StartStitchingCaptureRequest.runUiTask((StartStitchingCaptureRequest) request);
                return;
            case 16:
                StartSuperSlowMotionRecordingRequest.notifyRecordingStarted((StartSuperSlowMotionRecordingRequest) request);
                return;
            case 17:
                StartVideoRecordingRequest.notifyRecordingStarted((StartVideoRecordingRequest) request);
                return;
            case 18:
                StopStitchingCaptureRequest.runUiTask((StopStitchingCaptureRequest) request);
                return;
            case 19:
                StopTakePictureRequest.notifyTakePictureStopped((StopTakePictureRequest) request);
                return;
            case 20:
                TakeVideoSnapshotRequest.notifyCaptureListenersOnInterrupt((TakeVideoSnapshotRequest) request);
                return;
            case 21:
                WaitAeAfTriggerStateChangedRequest.notifyCaptureListenersOnInterrupt((WaitAeAfTriggerStateChangedRequest) request);
                return;
            case 22:
                WaitCaptureAvailableRequest.runUiTask((WaitCaptureAvailableRequest) request);
                return;
            case 23:
                WaitExtraPreviewSurfaceRequest.runUiTask((WaitExtraPreviewSurfaceRequest) request);
                return;
            case 24:
                WaitLastSettingsAppliedRequest.runUiTask((WaitLastSettingsAppliedRequest) request);
                return;
            case 25:
                WaitPreviewSurfaceRequest.runUiTask((WaitPreviewSurfaceRequest) request);
                return;
            // Covers 26, which WaitElreVioServiceClosed posts, and any unlisted id. A request
            // of another type reaching this case fails the cast.
            default:
                WaitElreVioServiceClosed.runUiTask((WaitElreVioServiceClosed) request);
                return;
        }
    }
}
