/*
 * Passes multi-document detection output from capture results to the client, but only for devices
 * with the MULTI_DOCUMENT_DETECTION feature and only when the vendor detection mode is neither 0
 * nor 1. Unlike the change-driven forwarders, it keeps no last value, so every qualifying result
 * produces a callback carrying the raw long array and a crop region.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiDocumentDetectionCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Optional;

public class MultiDocumentDetectionCallbackForwarder extends ResultCallbackForwarder<MultiDocumentDetectionCallback>
    implements MultiDocumentDetectionCallback {
    /**
     * Returns null rather than a forwarder when there is no client, so callers must test the
     * result before using it.
     */
    public static MultiDocumentDetectionCallbackForwarder create(String cameraId, MultiDocumentDetectionCallback client, Handler handler) {
        if (client == null) {
            return null;
        }
        return new MultiDocumentDetectionCallbackForwarder(cameraId, client, handler);
    }

    public MultiDocumentDetectionCallbackForwarder(String cameraId, Object client, Handler handler) {
        super(cameraId, client, handler, 0);
    }

    @Override
    public final void onMultiDocumentDetection(Long timestamp, long[] multiDocumentDetectionResult,
                                               Rect cropRegion, CamDevice camDevice) {
        postIfAlive(() -> ((MultiDocumentDetectionCallback) callbackTarget).onMultiDocumentDetection(timestamp,
                multiDocumentDetectionResult, cropRegion, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null || !camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.MULTI_DOCUMENT_DETECTION)) {
            return;
        }
        Integer detectionMode = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.documentDetectionMode);
        // A missing mode becomes 0 and is skipped like mode 1; a mode of 2, for example, lets the
        // result through.
        int mode = Optional.ofNullable(detectionMode).orElse(0);
        if (mode == 0 || mode == 1) {
            return;
        }
        // The result array is not checked and may be sent as null.
        long[] multiDocumentDetectionResult = (long[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.multiDocumentDetectionResult);
        // The vendor crop region wins. SCALER_CROP_REGION is read only when the vendor value is
        // null, because orElseGet evaluates its supplier lazily.
        Rect cropRegion = ((Rect) Optional.ofNullable((Rect) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.cropRegion)).orElseGet(() -> result.get(CaptureResult.SCALER_CROP_REGION)));
        onMultiDocumentDetection(timestamp, multiDocumentDetectionResult, cropRegion, camDevice);
        CLog.lazyV(this.name, "sendMultiDocumentDetectionCallback - Timestamp(%d), multiDocumentDetectionResult.length(%d), cropRegion(%s), CamDevice: %s",
                timestamp, (multiDocumentDetectionResult != null ? multiDocumentDetectionResult.length : 0), cropRegion, camDevice);
    }
}
