/*
 * Turns a fixed case index into one of twenty-nine RequestBuilder factory calls, so one class can
 * serve as many RequestBuilder.Builder implementations. The index is stored once in the
 * constructor and never changes, so an instance always yields the same kind of request. build
 * forwards all seven of its arguments untouched: the device manager, maker provider, engine,
 * capture and recording managers, request id and untyped payload. It returns the factory's Request
 * directly.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

/**
 * Holds no engine state of its own. Every dependency arrives per call through build, so one
 * instance can be reused for repeated requests of the same kind.
 */
public final class AccessibilityFocusConsumer implements RequestBuilder.Builder {
    /**
     * Values 0 to 27 select a named case, while 28, anything larger and any negative value all
     * reach the default branch. The field is final, so the selection cannot change after
     * construction.
     */
    public final int caseIndex;

    /**
     * No range check is done here, so an out-of-range i is accepted and only shows up later, when
     * the default factory is chosen.
     */
    public AccessibilityFocusConsumer(int i) {
        this.caseIndex = i;
    }

    /**
     * Nothing is validated, copied or replaced before delegating, so null handling and any
     * interpretation of obj belong entirely to the chosen factory. At this level obj stays an
     * untyped Object.
     */
    @Override // com.sec.android.app.camera.engine.core.request.RequestBuilder.Builder
    public final Request build(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalRecordingManager internalRecordingManager, RequestId requestId, Object obj) {
        // The switch is the whole mapping table. A new request kind needs its own case number
        // placed before default, since default already claims every unlisted index. Example:
        // caseIndex 16 reaches buildWaitRequest and returns that factory's result for the same
        // seven arguments.
        switch (this.caseIndex) {
            case 0:
                return RequestBuilder.buildStartScreenFlashRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 1:
                return RequestBuilder.buildTakePreviewSnapShotRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 2:
                return RequestBuilder.buildUpdateMultiMakerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            // The super slow motion factories sit at 3, 4, 5 and 10 rather than in one run, so
            // grouping them by feature needs the full table, not a numeric range.
            case 3:
                return RequestBuilder.buildStartSuperSlowMotionRecordingRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 4:
                return RequestBuilder.buildCancelSuperSlowMotionRecordingRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 5:
                return RequestBuilder.buildChangeSuperSlowMotionRecordingFpsRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 6:
                return RequestBuilder.buildPrepareSwitchCameraRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 7:
                return RequestBuilder.buildSetPrivateCommandRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 8:
                return RequestBuilder.buildCancelPrepareTakePictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            // Start and stop of background recording are separate indices, 9 and 15, so a caller
            // needing both must hold two instances.
            case 9:
                return RequestBuilder.buildStartBackgroundRecordingRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 10:
                return RequestBuilder.buildWaitSuperSlowMotionRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 11:
                return RequestBuilder.buildStartShutterTimerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 12:
                return RequestBuilder.buildReleaseMediaRecorderRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 13:
                return RequestBuilder.buildStartZoomLockRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 14:
                return RequestBuilder.buildSwitchTargetMakerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 15:
                return RequestBuilder.buildStopBackgroundRecordingRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 16:
                return RequestBuilder.buildWaitRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 17:
                return RequestBuilder.buildNotifyStartVideoRecordingPreparedRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 18:
                return RequestBuilder.buildResetCompositionGuideRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 19:
                return RequestBuilder.buildSetRecordingStopTriggerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 20:
                return RequestBuilder.buildPrepareStopQuickTakeRecordingRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 21:
                return RequestBuilder.buildCancelElreVioVideoRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 22:
                return RequestBuilder.buildSetCalneLiaRecordingStopTriggerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 23:
                return RequestBuilder.buildSetObjectDetectionTriggerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 24:
                return RequestBuilder.buildHandleSurfaceDestroyedErrorRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 25:
                return RequestBuilder.buildWaitPreviewSurfaceRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 26:
                return RequestBuilder.buildWaitExtraPreviewSurfaceRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 27:
                return RequestBuilder.buildNotifyChangeShootingModeCompletedRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            // Reached for caseIndex 28 and for every value outside 0 to 27, so a wrong index
            // produces a notify-capture-available request instead of an exception.
            default:
                return RequestBuilder.buildNotifyCaptureAvailableRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
        }
    }
}
