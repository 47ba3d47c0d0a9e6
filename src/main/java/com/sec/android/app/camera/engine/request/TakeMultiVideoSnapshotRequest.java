/*
 * Takes a still picture during multi-camera recording. The constructor keeps a map from camera id
 * to shot info. execute() uses the camera id from the current settings to pick the maker, its
 * public settings and the map entry, applies the engine's current capture orientation and
 * location, and calls takePicture with no watermark and hint 0. The request is blocking, not
 * interruptible, and runs only while recording and previewing.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.provider.CameraLocationManager;

import java.util.Map;
import java.util.Objects;

class TakeMultiVideoSnapshotRequest extends Request {
    /**
     * Keyed by camera id; execute() reads only the entry for the current camera.
     */
    private final Map<Integer, DynamicShotInfo> mDynamicShotInfoMap;

    public TakeMultiVideoSnapshotRequest(MakerHolder makerHolder, InternalEngine engine, RequestId previousId,
                                  Map<Integer, DynamicShotInfo> dynamicShotInfoMap) {
        super(makerHolder, engine, previousId);
        mDynamicShotInfoMap = dynamicShotInfoMap;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.RECORDING);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isInterruptibleRequest() {
        return false;
    }

    @Override
    public void execute() {
        final int cameraId = mEngine.getCameraContext().getCameraSettings().getCameraId();
        MakerInterface makerInterface = mMakerHolder.getCurrentMaker(cameraId);
        MakerPublicSettings makerPublicSettings = mMakerHolder.getMakerPublicSettings(cameraId);

        try {
            makerPublicSettings.set(MakerPublicKey.ORIENTATION, mEngine.getOrientationForCapture());
            makerPublicSettings.set(MakerPublicKey.LOCATION, CameraLocationManager.getInstance(mEngine.getCameraContext()).getLocationForCapture());
            // requireNonNull throws NullPointerException when the map has no entry for the current
            // camera id, and that exception is not among those caught below.
            makerInterface.takePicture(Objects.requireNonNull(mDynamicShotInfoMap.get(cameraId)), null, 0);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
