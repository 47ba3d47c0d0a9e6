/*
 * Maps a fixed case index to one of thirty RequestBuilder factories and forwards build to it, so
 * one class can act as many RequestBuilder.Builder implementations. The index is set in the
 * constructor and is final, so each instance always builds the same kind of request. build passes
 * all seven arguments through unchanged and returns whatever Request the chosen factory gives
 * back.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

/**
 * Keeps no state besides the index. Managers, request id and payload arrive per call, so an
 * instance can be reused for every request of its kind.
 */
public final class AnimatorCancelConsumer implements RequestBuilder.Builder {
    /**
     * Values 0 to 28 select named cases, while 29, larger values and negatives all fall to the
     * default branch. The field is public and final, so it is readable but fixed.
     */
    public final int caseIndex;

    /**
     * The constructor accepts any int without checking, so a bad index is noticed only when the
     * default factory ends up being used.
     */
    public AnimatorCancelConsumer(int i) {
        this.caseIndex = i;
    }

    /**
     * No argument is checked or transformed before delegation, so null handling and the meaning of
     * obj are left to the selected factory.
     */
    @Override // com.sec.android.app.camera.engine.core.request.RequestBuilder.Builder
    public final Request build(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalRecordingManager internalRecordingManager, RequestId requestId, Object obj) {
        // This switch is the complete table. Adding a request kind means a new case number ahead
        // of default, because default already absorbs every unlisted index. Example: caseIndex 2
        // reaches buildOpenCameraRequest and caseIndex 26 reaches buildCloseCameraRequest, each
        // with the same seven arguments.
        switch (this.caseIndex) {
            case 0:
                return RequestBuilder.buildPrepareOpenCameraRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 1:
                return RequestBuilder.buildWaitTakePictureSequenceCompleteRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 2:
                return RequestBuilder.buildOpenCameraRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 3:
                return RequestBuilder.buildPrepareStartPreviewRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 4:
                return RequestBuilder.buildStartMotionPhotoRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 5:
                return RequestBuilder.buildStopMotionPhotoRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 6:
                return RequestBuilder.buildStartPreviewRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 7:
                return RequestBuilder.buildStopPreviewRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 8:
                return RequestBuilder.buildApplySettingsRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 9:
                return RequestBuilder.buildWaitLastSettingsAppliedRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 10:
                return RequestBuilder.buildRestartPreviewRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 11:
                return RequestBuilder.buildChangePreviewSurfaceSizeRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 12:
                return RequestBuilder.buildSwitchMultiCameraOrderRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            // Picture-taking factories are spread over indices 13, 17, 18, 19, 20, 21, 23 and 25,
            // so building several of these requests takes several instances, one per index.
            case 13:
                return RequestBuilder.buildPrepareTakePictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 14:
                return RequestBuilder.buildHandleCameraErrorRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 15:
                return RequestBuilder.buildWaitAeAfTriggerStateChangedRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 16:
                return RequestBuilder.buildSetTransientCaptureActionRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 17:
                return RequestBuilder.buildTakePictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 18:
                return RequestBuilder.buildTakeProcessingPictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 19:
                return RequestBuilder.buildStopTakePictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 20:
                return RequestBuilder.buildCancelTakePictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 21:
                return RequestBuilder.buildApproveTakePictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 22:
                return RequestBuilder.buildPrepareMakerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 23:
                return RequestBuilder.buildDiscardTakePictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 24:
                return RequestBuilder.buildWaitCaptureAvailableRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            // Burst start and stop are 25 and 27, while the Agif burst pair is 28 and default. The
            // pairs are not adjacent, so their indices must be looked up in this table.
            case 25:
                return RequestBuilder.buildTakeBurstPictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 26:
                return RequestBuilder.buildCloseCameraRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 27:
                return RequestBuilder.buildStopBurstPictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 28:
                return RequestBuilder.buildTakeAgifBurstPictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            // Reached for caseIndex 29 and for any value outside 0 to 28, so a wrong index yields
            // a stop-Agif-burst request instead of an exception.
            default:
                return RequestBuilder.buildStopAgifBurstPictureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
        }
    }
}
