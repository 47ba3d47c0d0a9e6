/*
 * Forwards the document outline reported in capture results to the registered
 * UnihalDocumentDetectionCallback, together with the crop region, through postIfAlive. Results are
 * handled only when the device offers in-HAL document detection and the result's detection mode is
 * 2. A valid outline is sent on every such result, and hasDocument makes sure a lost outline is
 * reported once as an empty region.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;


import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.UnihalDocumentDetectionCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.function.Supplier;
import java.util.Optional;

public class UnihalDocumentDetectionCallbackForwarder extends ResultCallbackForwarder<UnihalDocumentDetectionCallback>
        implements UnihalDocumentDetectionCallback {

    /**
     * Set when an outline is sent, and cleared by the single empty report that follows its loss.
     */
    public boolean hasDocument;

    public UnihalDocumentDetectionCallbackForwarder(String tag, Object callbackTarget, Handler handler) {
        super(tag, callbackTarget, handler);
    }

    @Override
    public final void onDocumentDetected(DocumentDetectionInfo info, CamDevice camDevice) {
        postIfAlive(() -> ((UnihalDocumentDetectionCallback) callbackTarget).onDocumentDetected(info, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long sensorTimestamp, CaptureResult result) {
        if (camDevice != null
                && camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.DOCUMENT_DETECTION_IN_HAL)) {
            Integer documentDetectionMode = SemCaptureResult.getCaptureResultValue(
                    result, SemCaptureResult.documentDetectionMode);
            // Any other mode, including null, skips the result and leaves hasDocument alone.
            if (documentDetectionMode != null && documentDetectionMode == 2) {
                // The vendor crop region comes first; the standard key is read only when the
                // vendor key gives null.
                Rect cropRegion = Optional.ofNullable(
                        SemCaptureResult.<Rect>getCaptureResultValue(result, SemCaptureResult.cropRegion))
                        .orElseGet(() -> result.get(CaptureResult.SCALER_CROP_REGION));
                if (cropRegion != null) {
                    Point[] documentRegion = SemCaptureResult.getCaptureResultValue(
                            result, SemCaptureResult.documentDetectionRecognizedRegion);
                    // An outline needs at least four points, all non-null. Three points count as
                    // no document, and more than four are passed on as they are.
                    if (ArrayUtils.containsAllNonNullElements(documentRegion) && documentRegion.length >= 4) {
                        hasDocument = true;
                        onDocumentDetected(new DocumentDetectionInfo(documentRegion, cropRegion), camDevice);
                        CLog.lazyV(name, "sendUnihalDocumentDetectionCallback - Timestamp(%d), Document Region(%s), CropRegion(%s), CamDevice: %s",
                                sensorTimestamp, (Supplier<String>) () -> Arrays.deepToString(documentRegion),
                                cropRegion, camDevice);
                    } else if (hasDocument) {
                        // A failing frame produces the empty report only after an outline was
                        // sent, and only once.
                        hasDocument = false;
                        Point[] emptyRegion = {};
                        onDocumentDetected(new DocumentDetectionInfo(emptyRegion, cropRegion), camDevice);
                        CLog.v(name, "sendUnihalDocumentDetectionCallback - Timestamp(%d), Document Region([]), CropRegion(%s), CamDevice: %s",
                                sensorTimestamp, cropRegion, camDevice);
                    }
                } else {
                    // No crop region means no report either way, and hasDocument keeps its value.
                    CLog.e(name, "sendUnihalDocumentDetectionCallback - CropRegion(null)");
                }
            }
        }
    }

}
