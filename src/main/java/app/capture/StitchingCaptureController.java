/*
 * Starts a stitching capture and receives its thumbnails. requestCapture stores the params, queues
 * a wait for the last settings and triggers AE/AF for the picture, locking AE/AWB when the
 * shooting mode requires it. It then sends START_STITCHING_CAPTURE, plays the shutter haptic and
 * notifies the capture listeners. Final thumbnails go to the engine only while the camera is
 * running.
 */
package app.capture;

import app.camera.control.CameraAction;
import android.util.Log;

import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import app.camera.control.ExposureHolder;
import app.camera.control.PreviewStateListener;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import app.camera.zoom.ActionConsumer;
import app.camera2.DeviceUtils;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;

import java.nio.ByteBuffer;

public final class StitchingCaptureController implements ThumbnailCallback {
    public final ContextProvider camera;
    public final PreviewStateListener context;
    public final ExposureHolder controller;
    public final PictureSaver listener;
    public final CaptureManager stitchingCallbacks;
    /**
     * Holds the params of the latest requestCapture call; each call replaces it.
     */
    public CaptureParams pendingCapture;

    public StitchingCaptureController(PreviewStateListener context, ExposureHolder controller, CaptureManager stitchingCallbacks, PictureSaver listener) {
        this.context = context;
        this.controller = controller;
        this.stitchingCallbacks = stitchingCallbacks;
        this.listener = listener;
        this.camera = ((Camera) ((CommonEngine) context).getCameraContext());
    }

    @Override
    public final void onThumbnailData(ByteBuffer buffer, DataInfo info, CamDevice camDevice) {
        // Draft thumbnails are only logged; nothing is processed.
        Log.i("StitchingCaptureController", "onDraftThumbnailTaken");
    }

    @Override
    public final void onThumbnailImage(ByteBuffer byteBuffer, DataInfo dataInfo, CamDevice camDevice) {

        Log.i("StitchingCaptureController", "onThumbnailTaken");

        CommonEngine engine = (CommonEngine) this.context;
        // A thumbnail that arrives after the camera stopped is dropped.
        if (!((Camera) engine.getCameraContext()).running) {
            Log.w("StitchingCaptureController", "onThumbnailTaken : Camera is not running, return.");
            return;
        }

        engine.processThumbnail(byteBuffer, dataInfo);
    }

    public final void requestCapture(CaptureParams params) {
        Log.v("StitchingCaptureController", "requestStitchingCapture");

        // Opens an async trace section named TakePictureSequence with cookie 0 for this capture.
        TraceWrapper.asyncTraceBegin("TakePictureSequence", 0);
        DeviceUtils.logEvent("Capture - TakePictureSequence", "(" + params.getProcessingType() + ")", true);

        this.pendingCapture = params;

        CommonEngine engine = (CommonEngine) this.context;
        // The wait request is added before the AE/AF trigger and the capture request, so the
        // engine receives it first.
        engine.addRequest(RequestId.WAIT_LAST_SETTINGS_APPLIED);

        AeAfManager aeAfManager = (AeAfManager) this.controller;
        aeAfManager.startAeAfTriggerForPicture(true, params);

        Camera camera = (Camera) this.camera;
        ShootingModeFeatureProvider provider = camera.captureCapability;
        int shootingMode = camera.cameraSettings2.getShootingMode();
        // Whether AE/AWB must be locked depends on the current feature for the current shooting
        // mode.
        boolean lockRequired = provider.currentFeature.isLockRequired(shootingMode);

        if (lockRequired) {
            aeAfManager.lockAeAwb();
        }

        ScenarioResources.requireResource(ScenarioAction.TAKE_PICTURE);

        // The capture request carries the same params that were stored in pendingCapture and
        // passed to the AE/AF trigger.
        engine.sendRequest(CameraAction.START_STITCHING_CAPTURE, params);
        camera.dispatchEvent(HapticPattern.CAMERA_SHUTTER);
        // Each registered capture listener receives an ActionConsumer of kind 15.
        this.stitchingCallbacks.captureListeners.forEach(new ActionConsumer(15, (byte) 0));
    }
}
