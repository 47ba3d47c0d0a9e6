/*
 * Relays faces from two detectors to the listener set through setListener, on the UI thread, each
 * wrapped with this object in a LocaltmCallbackConsumer. Software detection passes no region and
 * false; beauty detection passes the result's region and true, so the final flag separates the two
 * sources. Registration stays off here.
 */
package app.camera.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.UnihalBeautyFaceDetectionCallback;
import com.samsung.android.camera.core2.container.FaceDetectionInfo;
import com.samsung.android.camera.core2.node.localtm.samsung.v1.LocaltmCallbackConsumer;
import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;

import java.util.SortedMap;
import java.util.TreeMap;

public final class FaceDetectionListener extends ListenerBase
    implements SwFaceDetectionEventCallback, UnihalBeautyFaceDetectionCallback
{
    public final ContextProvider features;
    public final CameraSettings camera;
    public SortedMap faceFrames;

    public FaceDetectionListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
        // faceFrames starts empty; as a TreeMap it iterates its keys in sorted order.
        this.faceFrames = new TreeMap<>();
        CommonEngine sum = (CommonEngine) context;
        this.features = ((Camera) sum.getCameraContext());
        // Both fields come from the same Camera, so getCameraContext() must return a Camera or
        // construction fails with ClassCastException.
        this.camera = ((Camera) this.features).cameraSettings2;
    }

    @Override
    public final void onSwFacesDetected(Face[] faces, CamDevice device)
    {
        dispatch(new LocaltmCallbackConsumer(this, faces, null, false));
    }

    @Override
    public final void onBeautyFaceDetected(FaceDetectionInfo result, CamDevice device)
    {
        Face[] faces = result.faces;
        Rect region = result.region;
        dispatch(new LocaltmCallbackConsumer(this, faces, region, true));
    }
}
