/*
 * Logs each object detection result with its crop region and passes the rectangles and crop region
 * to dispatch as DispatchConsumer kind 20. Results without rectangles, or arriving while the
 * Camera context is not available, are dropped.
 */
package app.camera.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.camera.settings.ContextProvider;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ObjectDetectionInfoCallback;
import com.samsung.android.camera.core2.node.DispatchConsumer;

import java.util.Arrays;
import com.sec.android.app.camera.Camera;

public final class ObjectDetectionCallback extends ListenerBase implements ObjectDetectionInfoCallback {
    public final ContextProvider camera;

    public ObjectDetectionCallback(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
        this.camera = ((Camera) ((CommonEngine) previewStateListener).getCameraContext());
    }

    @Override // com.samsung.android.camera.core2.callback.ObjectDetectionInfoCallback
    public void onObjectDetectionInfo(MeteringRectangle[] meteringRectangles, Rect rect, CamDevice camDevice) {
        if (meteringRectangles == null || !((Camera) ((CommonEngine) this.context).getCameraContext()).isAvailable()) {
            return;
        }
        // The log reads the first rectangle's metering weight as the category, so a non-null but
        // empty array throws ArrayIndexOutOfBoundsException before anything is dispatched.
        Log.i("ObjectDetectionInfoCallback", "onObjectDetectionInfoChanged : " + Arrays.toString(meteringRectangles) + " cropRegion = " + rect + " category = " + meteringRectangles[0].getMeteringWeight());
        dispatch(new DispatchConsumer(this, 20, meteringRectangles, rect));
    }
}
