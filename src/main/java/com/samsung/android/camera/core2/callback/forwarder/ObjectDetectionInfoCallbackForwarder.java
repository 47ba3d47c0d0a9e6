/*
 * Turns capture results into object-detection callbacks, but only for a device that reports the
 * OBJECT_DETECTOR feature. processResult reads the detected rectangles and the crop region from
 * each result. It calls onObjectDetectionInfo only when the rectangles differ from the ones last
 * sent. That method hands postIfAlive a task that calls the callback target. lastRectangles is the
 * only state and carries over from one result to the next.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ObjectDetectionInfoCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.Optional;

public class ObjectDetectionInfoCallbackForwarder extends ResultCallbackForwarder<ObjectDetectionInfoCallback>
        implements ObjectDetectionInfoCallback {
    public MeteringRectangle[] lastRectangles;

    public ObjectDetectionInfoCallbackForwarder(String logTag, Object callback, Handler handler) {
        super(logTag, callback, handler);
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if ((camDevice != null)
                && camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.OBJECT_DETECTOR)) {
            MeteringRectangle[] detectionResults =
                    SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.objectDetectionResult);

            // Arrays.equals counts two nulls as equal, so repeated results with no detection data
            // are reported once, when the data first turns null. For example, [r1], null, null
            // gives two callbacks: one for [r1] and one for null.
            if (!Arrays.equals(lastRectangles, detectionResults)) {
                lastRectangles = detectionResults;
                // The crop region from SemCaptureResult.cropRegion is used first.
                // SCALER_CROP_REGION is read only when that is null, and cropRegion can still end
                // up null.
                Rect cropRegion =
                        Optional.ofNullable(SemCaptureResult.getCaptureResultValue(result,
                                        SemCaptureResult.cropRegion))
                                .orElseGet(() -> result.get(CaptureResult.SCALER_CROP_REGION));
                onObjectDetectionInfo(lastRectangles, cropRegion, camDevice);
                CLog.v(name, "sendObjectDetectionInfoCallback - TimeStamp(%d) %s, camDevice: %s",
                        timestamp, Arrays.toString(lastRectangles), camDevice);
            }
        }
    }

    @Override
    public final void onObjectDetectionInfo(MeteringRectangle[] objectRects, Rect cropRegion,
                                            CamDevice camDevice) {
        postIfAlive(() -> ((ObjectDetectionInfoCallback) callbackTarget).onObjectDetectionInfo(objectRects, cropRegion, camDevice));
    }

}
