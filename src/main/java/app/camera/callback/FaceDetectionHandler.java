package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FaceDetectionInfoCallback;
import com.samsung.android.camera.core2.container.FaceDetectionInfo;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * faces starts as an empty TreeMap, so it is never null and its keys stay sorted.
 */
public final class FaceDetectionHandler extends ListenerBase implements FaceDetectionInfoCallback {
    public final ContextProvider appState;
    public SortedMap faces;

    public final CameraSettings camState;

    public FaceDetectionHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
        this.faces = new TreeMap();
        // The listener must be a CommonEngine whose camera is a Camera. Any other type throws
        // ClassCastException here.
        this.appState = ((Camera) ((CommonEngine) previewStateListener).getCameraContext());
        this.camState = ((Camera) ((CommonEngine) previewStateListener).getCameraContext()).cameraSettings2;
    }

    @Override
    public final void onFaceDetectionInfo(Long timestamp, FaceDetectionInfo faceDetectionInfo, CamDevice camDevice) {
        // The timestamp is not forwarded. Only this handler and the info reach the dispatcher.
        dispatch(new CallbackDispatcher(0, this, faceDetectionInfo));
    }
}
