/*
 * Logs each object tracking result and passes its state, first AF region and crop region to
 * dispatch as a SwitchedConsumer.
 */
package app.camera.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.popup.ComposeMath;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ObjectTrackingInfoCallback;
import com.samsung.android.imagetranslation.util.SwitchedConsumer;

public final class ObjectTrackingCallback extends ListenerBase implements ObjectTrackingInfoCallback {
    public ObjectTrackingCallback(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override // com.samsung.android.camera.core2.callback.ObjectTrackingInfoCallback
    public void onObjectTrackingInfo(Long l, ObjectTrackingInfoCallback.ObjectTrackingInfo objectTrackingInfo, CamDevice camDevice) {
        // A result missing its state, regions or crop region is dropped whole; objectTrackingInfo
        // itself is dereferenced without a check, so a null info throws NullPointerException.
        if (objectTrackingInfo.state == null || objectTrackingInfo.regions == null || objectTrackingInfo.cropRegion == null) {
            return;
        }
        int intValue = objectTrackingInfo.state.intValue();
        // Only the first region is used; an empty regions array throws
        // ArrayIndexOutOfBoundsException before logging.
        MeteringRectangle meteringRectangle = objectTrackingInfo.regions[0];
        Rect rect = objectTrackingInfo.cropRegion;
        Log.d("ObjectTrackingInfoCallback", ComposeMath.newBuilderIntStrings(intValue, "onObjectTrackingInfoChanged : state=", ", afRegion=").append(meteringRectangle.toString()).append(", afRect=").append(meteringRectangle.getRect().toString()).append(", ").append("cropRegion=").append(rect.toString()).toString());
        dispatch(new SwitchedConsumer(intValue, meteringRectangle, rect));
    }
}
