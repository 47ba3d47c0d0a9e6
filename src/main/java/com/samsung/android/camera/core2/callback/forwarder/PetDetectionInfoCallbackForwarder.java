/*
 * Sends pet detection results from capture results to a registered callback, but only for devices
 * whose capability reports pet detection info. processResult needs a crop region and decodes the
 * pet data with MarshalUtils. It calls onPetDetectionInfo when pets are found. hadPetInfo records
 * whether the last delivered report had pets, so that a single empty report is sent when they
 * disappear. onPetDetectionInfo hands postIfAlive a task that calls the callback target.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;


import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PetDetectionInfoCallback;
import com.samsung.android.camera.core2.container.PetDetectionInfo;
import com.samsung.android.camera.core2.container.PetInfo;
import com.samsung.android.camera.core2.local.util.MarshalUtils;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.function.Supplier;
import java.util.Optional;

public class PetDetectionInfoCallbackForwarder extends ResultCallbackForwarder<PetDetectionInfoCallback> implements
        PetDetectionInfoCallback {
    public boolean hadPetInfo;

    public PetDetectionInfoCallbackForwarder(String name, Object callback, Handler handler) {
        super(name, callback, handler);
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if ((camDevice == null) || !camDevice.getCapability().isPetDetectionInfo()) {
            return;
        }
        Rect cropRegion = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(result,
                        SemCaptureResult.cropRegion))
                .orElseGet(() -> result.get(CaptureResult.SCALER_CROP_REGION));
        // When both crop region sources are null, nothing is sent and hadPetInfo keeps its value.
        if (cropRegion == null) {
            CLog.e(name, "sendPetDetectionCallback - CropRegion(null)");
            return;
        }
        PetInfo petInfo = MarshalUtils.unmarshalPetDetectionInfo(SemCaptureResult.getCaptureResultValue(result,
                SemCaptureResult.petDetectionInfo));
        // Example: results with 2 pets, then 1 pet, then 0 pets twice give three callbacks. Two
        // carry pets and one is empty, after which hadPetInfo is false and the second empty result
        // is skipped.
        if ((petInfo != null) && (petInfo.detectionInfos.length > 0)) {
            hadPetInfo = true;
            onPetDetectionInfo(new PetDetectionTotalInfo(petInfo.detectionInfos, cropRegion), camDevice);
            // lazyV receives a Supplier, so the deepToString text is produced inside the Supplier
            // rather than before the call.
            CLog.lazyV(name, "sendPetDetectionInfoCallback - Timestamp(%d), petDetectionInfo(%s), CamDevice: %s",
                    timestamp, (Supplier<String>) () -> Arrays.deepToString(petInfo.detectionInfos), camDevice);
        } else if (hadPetInfo) {
            hadPetInfo = false;
            onPetDetectionInfo(new PetDetectionTotalInfo(new PetDetectionInfo[0], cropRegion), camDevice);
            CLog.v(name, "sendPetDetectionInfoCallback - Timestamp(%d), petDetectionInfo([]), CamDevice: %s",
                    timestamp, camDevice);
        }
    }

    @Override
    public final void onPetDetectionInfo(PetDetectionTotalInfo petDetectionTotalInfo, CamDevice camDevice) {
        postIfAlive(() -> ((PetDetectionInfoCallback) callbackTarget).onPetDetectionInfo(petDetectionTotalInfo, camDevice));
    }
}
