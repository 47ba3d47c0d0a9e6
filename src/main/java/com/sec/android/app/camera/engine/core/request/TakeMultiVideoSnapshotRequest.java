/*
 * Takes a single still picture during video recording from the main camera's maker, using the
 * DynamicShotInfo stored for that camera id in the map given at construction. The request blocks
 * others, reports itself as not interruptible, and is accepted only while previewing with capture
 * state RECORDING. execute takes JPEG orientation from the engine and GPS location from
 * CameraLocationManager rather than from a CaptureInfo. It then calls takePicture with null where
 * TakePictureRequest passes a watermark generator, and 0 as the capture hint.
 */
package com.sec.android.app.camera.engine.core.request;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.provider.CameraLocationManager;

import java.util.Map;
import java.util.Objects;

import logging.DebugLogger;

class TakeMultiVideoSnapshotRequest extends Request {
    /**
     * Keyed by camera id. Only the entry for the main camera id is read here.
     */
    private final Map<CameraId, DynamicShotInfo> mDynamicShotInfoMap;

    public TakeMultiVideoSnapshotRequest(MakerProvider makerProvider, InternalEngine engine, RequestId requestId, Map<CameraId, DynamicShotInfo> dynamicShotInfoMap) {
        super(makerProvider, engine, requestId);
        this.mDynamicShotInfoMap = dynamicShotInfoMap;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isInterruptibleRequest() {
        return false;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isBlockingRequest() {
        return true;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.RECORDING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void onInterrupt() {
        // If an interrupt is delivered anyway, only the engine state moves to SHUTDOWN; capture
        // state is not touched.
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void execute() {
        // Maker, public settings and shot info are all looked up by this one id, so they refer to
        // the same camera.
        CameraId mainCameraId = mEngine.getCameraContext().getCameraSettings().getCameraId();
        MakerInterface maker = mMakerProvider.getCurrentMaker(mainCameraId);
        Engine.MakerSettings makerPublicSettings = mMakerProvider.getMakerPublicSettings(mainCameraId);
        try {
            makerPublicSettings.set(MakerPublicKey.jpegOrientation, mEngine.getOrientationForCapture());
            makerPublicSettings.set(MakerPublicKey.jpegGpsLocation, CameraLocationManager.getInstance(mEngine.getCameraContext()).getLocationForCapture());
            DynamicShotInfo dynamicShotInfo = this.mDynamicShotInfoMap.get(mainCameraId);
            // A missing map entry throws NullPointerException here, which none of the catch
            // clauses handle, so the map must contain the main camera id.
            Objects.requireNonNull(dynamicShotInfo);
            maker.takePicture(dynamicShotInfo, null, 0);
        } catch (CamAccessException e) {
            DebugLogger.logException(e, new StringBuilder("CamAccessException : "), "Request");
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e2) {
            RequestHelper.logRuntimeException(e2, new StringBuilder("Exception : "), "Request");
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }
}
