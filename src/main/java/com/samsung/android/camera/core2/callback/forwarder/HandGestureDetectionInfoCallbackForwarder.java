/*
 * Forwards parsed hand gesture results together with the crop region, for devices that report the
 * hand gesture feature. Every result with a non-empty gesture array is sent, plus one more when
 * gestures stop, which the handGestureDetected flag tracks. Every processed result is logged,
 * whether or not it was sent. onHandGestureDetectionInfo posts the call through postIfAlive, and
 * the timestamp goes only to the log.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.HandGestureDetectionInfoCallback;
import com.samsung.android.camera.core2.container.HandGestureInfo;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

public class HandGestureDetectionInfoCallbackForwarder extends ResultCallbackForwarder<HandGestureDetectionInfoCallback>
        implements HandGestureDetectionInfoCallback {

    public HandGestureDetectionInfoCallbackForwarder(String tag, Object callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    /**
     * Starts false, so results without gestures send nothing until a gesture has been seen.
     */
    public boolean handGestureDetected;

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            // A device without this feature never reads any key and logs nothing.
            if (camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.HAND_GESTURE)) {
                Integer handGestureMode = SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.handGestureMode);
                int[] handGestureResult = SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.handGestureResult);
                // Fall back to a crop region derived from the result when the vendor key is absent
                Rect realCropRegion = Optional.ofNullable(
                                SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.cropRegion))
                        .orElseGet(() -> partialResult.get(CaptureResult.SCALER_CROP_REGION));
                // A null crop region does not block the send and is passed on as null. For
                // example, results with [g1], [g2], none and none send twice with gestures, then
                // once for the stop, then nothing.
                if (handGestureResult != null && handGestureResult.length > 0) {
                    onHandGestureDetectionInfo(handGestureMode, HandGestureInfo.parse(handGestureResult), realCropRegion, camDevice);
                    handGestureDetected = true;
                } else if (handGestureDetected) {
                    // Sent once when gestures stop. parse receives the null or empty array as
                    // read from the result.
                    onHandGestureDetectionInfo(handGestureMode, HandGestureInfo.parse(handGestureResult), realCropRegion, camDevice);
                    handGestureDetected = false;
                }
                // This line is reached on every result for a supported device, including those
                // that send nothing.
                CLog.v(name, "sendHandGestureDetectionInfoCallback - TimeStamp(%d) handGestureMode(%d) handGestureResult(%s) camDevice: %s",
                        timestamp, handGestureMode, Arrays.toString(handGestureResult), camDevice);
            }
        }
    }

    @Override
    public final void onHandGestureDetectionInfo(Integer handGestureMode, ArrayList handGestureInfoList, Rect cropRegion, CamDevice camDevice) {
        // The raw ArrayList and the crop Rect are passed to the callback without a copy.
        postIfAlive(() -> ((HandGestureDetectionInfoCallback) callbackTarget).onHandGestureDetectionInfo(handGestureMode, handGestureInfoList, cropRegion, camDevice));
    }
}
