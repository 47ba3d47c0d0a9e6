/*
 * Dispatches a fixed case index to one of thirty RequestBuilder factories, so a single class can
 * provide many RequestBuilder.Builder implementations. The index is final and set only in the
 * constructor, so each instance keeps building one kind of request. build hands its seven
 * arguments on unchanged and returns the chosen factory's Request as is.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

/**
 * Owns no engine state, and all collaborators are supplied per build call, so the same instance
 * can build any number of requests of its kind.
 */
public final class CamcorderResolutionGetter implements RequestBuilder.Builder {
    /**
     * Values 0 to 28 select named cases, and 29, larger values and negatives all go to the default
     * branch.
     */
    public final int caseIndex;

    /**
     * No bounds check is made, so an out-of-range i simply selects the default factory later.
     */
    public CamcorderResolutionGetter(int i) {
        this.caseIndex = i;
    }

    /**
     * Delegation is direct: nothing is validated, copied or replaced, so the selected factory
     * alone decides how null arguments or the untyped obj are handled.
     */
    @Override // com.sec.android.app.camera.engine.core.request.RequestBuilder.Builder
    public final Request build(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalRecordingManager internalRecordingManager, RequestId requestId, Object obj) {
        // The switch is the full table. A new request kind needs its own number before default,
        // which already claims every unlisted index. Example: caseIndex 13 reaches
        // buildStartVideoRecordingRequest and caseIndex 15 reaches buildStopVideoRecordingRequest,
        // both with identical arguments.
        switch (this.caseIndex) {
            case 0:
                return RequestBuilder.buildStartStitchingCaptureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 1:
                return RequestBuilder.buildStopStitchingCaptureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 2:
                return RequestBuilder.buildCancelStitchingCaptureRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 3:
                return RequestBuilder.buildStartConnectingMakerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            // ElreVio video factories occupy 4, 5, 16, 17, 18 and 19 here, while the matching
            // cancel factory is index 21 of AccessibilityFocusConsumer. These request kinds are
            // therefore split across two builder classes.
            case 4:
                return RequestBuilder.buildStartElreVioVideoRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 5:
                return RequestBuilder.buildStopElreVioVideoRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 6:
                return RequestBuilder.buildPrepareVideoMakerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 7:
                return RequestBuilder.buildPrepareMediaRecorderRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 8:
                return RequestBuilder.buildInitializeMakerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 9:
                return RequestBuilder.buildStartVideoPreviewRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            // Single and multi video preview use separate indices, 9 and 10 to start and 11 and 12
            // to stop, so each variant needs its own instance.
            case 10:
                return RequestBuilder.buildStartMultiVideoPreviewRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 11:
                return RequestBuilder.buildStopVideoPreviewRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 12:
                return RequestBuilder.buildStopMultiVideoPreviewRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 13:
                return RequestBuilder.buildStartVideoRecordingRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 14:
                return RequestBuilder.buildConnectMakerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 15:
                return RequestBuilder.buildStopVideoRecordingRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 16:
                return RequestBuilder.buildSetElreVioVideoStartedRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 17:
                return RequestBuilder.buildSetElreVioVideoStoppedRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 18:
                return RequestBuilder.buildWaitElreVioServiceClosedRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 19:
                return RequestBuilder.buildWaitElreVioProcessStoppedRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 20:
                return RequestBuilder.buildUpdateMakerRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 21:
                return RequestBuilder.buildCancelVideoRecordingRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 22:
                return RequestBuilder.buildPauseVideoRecordingRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 23:
                return RequestBuilder.buildResumeVideoRecordingRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 24:
                return RequestBuilder.buildTakeVideoSnapshotRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 25:
                return RequestBuilder.buildAddPreviewSurfaceRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 26:
                return RequestBuilder.buildTakeMultiVideoSnapshotRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            case 27:
                return RequestBuilder.buildStartAutoFocusRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            // Auto focus start and cancel are 27 and 28, the last named cases before default.
            case 28:
                return RequestBuilder.buildCancelAutoFocusRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
            // Reached for caseIndex 29 and any value outside 0 to 28, so a wrong index builds a
            // set-private-setting request instead of failing.
            default:
                return RequestBuilder.buildSetPrivateSettingRequest(cameraDeviceManager, makerProvider, internalEngine, internalCaptureManager, internalRecordingManager, requestId, obj);
        }
    }
}
