/*
 * Converts camera face-detection results into rects and feeds them to the engine's camera info.
 * Each callback is dispatched to listeners cast to FaceRectFilter. For each listener, faces are
 * handled only while shooting mode is active and the engine is previewing. The rects go through a
 * helper, are matched against the filter, and are folded into the faces map kept across calls. The
 * map and the match result reach cameraInfo only when the current facing uses hardware encoding.
 */
package app.camera.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FaceDetectionInfoCallback;
import com.samsung.android.camera.core2.container.FaceDetectionInfo;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.Engine;
import app.camera.capability.CaptureCapability;
import app.camera.control.FaceRectFilter;
import app.camera.settings.EncodingType;
import app.camera.maker.MakerHolder;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;

import java.util.SortedMap;
import java.util.TreeMap;

public final class FaceDetectionHandler extends ListenerBase implements FaceDetectionInfoCallback {
    public final ContextProvider appState;
    /**
     * Starts as an empty TreeMap and is replaced on each handled callback by the result of b.C
     * over the previous map and the new rects.
     */
    public SortedMap faces;

    public final CameraSettings camState;

    public FaceDetectionHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
        this.faces = new TreeMap();
        // Both references are captured once here, and every later callback reads capability and
        // facing through them.
        this.appState = ((Camera) ((CommonEngine) previewStateListener).getCameraContext());
        this.camState = ((Camera) ((CommonEngine) previewStateListener).getCameraContext()).cameraSettings2;
    }

    @Override
    public final void onFaceDetectionInfo(Long timestamp, FaceDetectionInfo faceDetectionInfo, CamDevice camDevice) {
        // The timestamp is not forwarded. Only the info reaches each listener.
        dispatch(listener -> onFaceDetection(faceDetectionInfo, (FaceRectFilter) listener));
    }

    private void onFaceDetection(FaceDetectionInfo faceDetectionInfo, FaceRectFilter faceRectFilter) {
        Face[] faceArr = faceDetectionInfo.faces;
        CommonEngine previewStateListener = this.context;
        Camera camera = (Camera) this.appState;
        if (camera.isShootingModeActive()) {
            CommonEngine commonEngine = (CommonEngine) previewStateListener;
            if (commonEngine.isCurrentState(Engine.State.PREVIEWING)) {
                // Each bound is wrapped in a new Rect, giving one entry per face; an empty faces
                // array yields an empty rect array.
                Rect[] rectArr = new Rect[faceArr.length];
                for (int i = 0; i < faceArr.length; i++) {
                    rectArr[i] = new Rect(faceArr[i].getBounds());
                }
                // This must run before matchesFaces and the map update, because both read rectArr
                // after this call.
                com.samsung.context.sdk.samsunganalytics.internal.sender.b.M(rectArr, faceDetectionInfo.cropRegion, commonEngine.getSensorInfoActiveArraySize(), camera.previewController.getPreviewLayoutRect(), true);
                boolean matchesFaces = faceRectFilter.matchesFaces(rectArr);
                this.faces = com.samsung.context.sdk.samsunganalytics.internal.sender.b.C(this.faces, rectArr);
                CaptureCapability captureCapability = camera.captureCapability;
                int facing = ((app.camera.settings2.CameraSettings) this.camState).getFacing();
                // With any other encoding type, the faces map is still updated, but cameraInfo is
                // not told.
                if (captureCapability.capabilityTable.getEncodingType(facing) == EncodingType.HW) {
                    commonEngine.cameraInfo.updateFaces(this.faces, matchesFaces);
                }
            }
        }
    }
}
