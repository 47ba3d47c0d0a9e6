/*
 * Reads the decoded QR strings and their regions from each capture result and forwards them, with
 * the crop region, to the registered UnihalQrCodeDetectionCallback through postIfAlive. It acts
 * only when the device offers in-HAL QR detection and the detection mode is above 1. No state is
 * kept: each qualifying result is sent, and nothing, not even an empty report, is sent when data
 * is missing.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;


import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.UnihalQrCodeDetectionCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.function.Supplier;
import java.util.Optional;

public class UnihalQrCodeDetectionCallbackForwarder extends ResultCallbackForwarder<UnihalQrCodeDetectionCallback>
        implements UnihalQrCodeDetectionCallback {

    public UnihalQrCodeDetectionCallbackForwarder(String tag, Object callbackTarget, Handler handler) {
        super(tag, callbackTarget, handler);
    }

    @Override
    public final void onQrCodeInfoDetected(QrCodeDetectionInfo info, CamDevice camDevice) {
        postIfAlive(() -> ((UnihalQrCodeDetectionCallback) callbackTarget).onQrCodeInfoDetected(info, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long sensorTimestamp, CaptureResult result) {
        if (camDevice != null
                && camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.QR_CODE_DETECTION_IN_HAL)) {
            Integer qrCodeDetectionMode = SemCaptureResult.getCaptureResultValue(
                    result, SemCaptureResult.qrCodeDetectionMode);
            // A mode of 0, 1 or null skips the result; 2 and higher proceed.
            if (qrCodeDetectionMode != null && qrCodeDetectionMode > 1) {
                String[] recognizedData = SemCaptureResult.getCaptureResultValue(
                        result, SemCaptureResult.qrCodeDetectionRecognizedData);
                MeteringRectangle[] recognizedRegions = SemCaptureResult.getCaptureResultValue(
                        result, SemCaptureResult.qrCodeDetectionRecognizedRegions);

                // This uses the same fallback as the other HAL forwarders: the standard crop
                // region key is read only when the vendor key gives null.
                Rect cropRegion = Optional.ofNullable(
                        SemCaptureResult.<Rect>getCaptureResultValue(result, SemCaptureResult.cropRegion))
                        .orElseGet(() -> result.get(CaptureResult.SCALER_CROP_REGION));

                // Both arrays must pass containsAllNonNullElements and the crop region must be
                // non-null; otherwise the frame is dropped without logging.
                if (ArrayUtils.containsAllNonNullElements(recognizedData) && ArrayUtils.containsAllNonNullElements(recognizedRegions)
                        && cropRegion != null) {
                    onQrCodeInfoDetected(new QrCodeDetectionInfo(recognizedData, recognizedRegions, cropRegion), camDevice);
                    // Each array goes to lazyV as its own Supplier, so the text is built by lazyV
                    // and not here.
                    CLog.lazyV(name, "sendUnihalQrCodeDetectionCallback - Timestamp(%d), QR Code Data(%s), QR Code Regions(%s), CropRegion(%s), CamDevice(%s)",
                            sensorTimestamp,
                            (Supplier<String>) () -> Arrays.deepToString(recognizedData),
                            (Supplier<String>) () -> Arrays.deepToString(recognizedRegions),
                            cropRegion,
                            camDevice);
                }
            }
        }
    }

}
