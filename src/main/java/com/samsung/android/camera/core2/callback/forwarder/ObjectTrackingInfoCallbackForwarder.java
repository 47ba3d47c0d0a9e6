/*
 * Forwards object-tracking data from capture results to a registered callback, but only while the
 * reported AF mode is 101 or 102. processResult builds an ObjectTrackingInfo from the tracking
 * rectangles, the tracking state and the crop region. It then calls onObjectTrackingInfo, which
 * hands postIfAlive a task that calls the callback target with the same timestamp. Nothing is
 * cached, so every result with a matching AF mode produces a callback.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ObjectTrackingInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;
import java.util.Optional;

public class ObjectTrackingInfoCallbackForwarder extends ResultCallbackForwarder<ObjectTrackingInfoCallback>
        implements ObjectTrackingInfoCallback {

    public ObjectTrackingInfoCallbackForwarder(String name, Object callback, Handler handler) {
        super(name, callback, handler);
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }
        // The AF mode is compared as a boxed value with Objects.equals. A missing AF mode (null)
        // therefore fails both tests instead of throwing on unboxing.
        if (Objects.equals(SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AF_MODE), 101) ||
                Objects.equals(SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AF_MODE), 102)) {
            // The crop region from SemCaptureResult.cropRegion comes first, and SCALER_CROP_REGION
            // is read only when that value is null.
            Rect cropRegion = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(result,
                            SemCaptureResult.cropRegion))
                    .orElseGet(() -> result.get(CaptureResult.SCALER_CROP_REGION));
            Integer afState = SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AF_STATE);
            MeteringRectangle[] afRegions =
                    SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AF_REGIONS);
            MeteringRectangle[] objectRects =
                    SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.objectTrackingRegions);
            Integer objectTrackingState =
                    SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.objectTrackingState);

            ObjectTrackingInfo objectTrackInfo = new ObjectTrackingInfo(objectRects, objectTrackingState, cropRegion);
            onObjectTrackingInfo(timestamp, objectTrackInfo, camDevice);
        }
    }

    @Override
    public final void onObjectTrackingInfo(Long timestampNs, ObjectTrackingInfo objectTrackInfo, CamDevice camDevice) {
        postIfAlive(() -> ((ObjectTrackingInfoCallback) callbackTarget).onObjectTrackingInfo(timestampNs, objectTrackInfo, camDevice));
    }
}
