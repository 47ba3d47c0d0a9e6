/*
 * On devices with auto framing, reads the vendor manual-tracking state, the manual and automatic
 * tracking regions and the crop region from each capture result. If any of these differs from the
 * previous snapshot, the snapshot is updated in place and a new copy is posted to the target on
 * its handler, then logged. A null device or a device without the feature produces no callbacks
 * and leaves the snapshot as constructed.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AutoFramingInfoCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;
import java.util.Optional;

public class AutoFramingInfoCallbackForwarder extends ResultCallbackForwarder<AutoFramingInfoCallback> implements AutoFramingInfoCallback {

    /**
     * The comparison baseline, mutated in place and never passed to the target.
     */
    public final AutoFramingInfo lastAutoFramingInfo;

    public AutoFramingInfoCallbackForwarder(String name, AutoFramingInfoCallback callback, Handler handler) {
        super(name, callback, handler);
        this.lastAutoFramingInfo = new AutoFramingInfo();
    }

    @Override
    public final void onAutoFramingInfo(Long timestamp, AutoFramingInfo autoFramingInfo, CamDevice camDevice) {
        postIfAlive(() -> ((AutoFramingInfoCallback) callbackTarget).onAutoFramingInfo(timestamp, autoFramingInfo, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }
        if (!camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.AUTO_FRAMING)) {
            return;
        }

        Integer manualTrackingState = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.autoFramingManualTrackingState);
        MeteringRectangle[] manualTrackingRegions = (MeteringRectangle[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.autoFramingManualTrackingRegions);
        MeteringRectangle[] trackingRegions = (MeteringRectangle[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.autoFramingTrackingRegions);
        // The vendor crop region is used when present. Only if it is null does the standard
        // SCALER_CROP_REGION apply, and that may itself be null.
        Rect cropRegion = (Rect) Optional
                .ofNullable((Rect) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.cropRegion))
                .orElseGet(() -> result.get(CaptureResult.SCALER_CROP_REGION));

        // Region arrays compare by content and the Rect by its equals, so resent but identical
        // values do not fire. For example, a crop moving from (0,0,4000,3000) to
        // (100,75,3900,2925) does fire.
        if (!Objects.equals(lastAutoFramingInfo.manualTrackingState, manualTrackingState)
                || !Objects.deepEquals(lastAutoFramingInfo.manualTrackingRegions, manualTrackingRegions)
                || !Objects.deepEquals(lastAutoFramingInfo.trackingRegions, trackingRegions)
                || !Objects.equals(lastAutoFramingInfo.cropRegion, cropRegion)) {
            lastAutoFramingInfo.manualTrackingState = manualTrackingState;
            lastAutoFramingInfo.manualTrackingRegions = manualTrackingRegions;
            lastAutoFramingInfo.trackingRegions = trackingRegions;
            lastAutoFramingInfo.cropRegion = cropRegion;

            // A copy is posted so the object the target holds is not changed when a later result
            // overwrites the snapshot.
            AutoFramingInfo autoFramingInfo = new AutoFramingInfo();
            autoFramingInfo.manualTrackingState = manualTrackingState;
            autoFramingInfo.manualTrackingRegions = manualTrackingRegions;
            autoFramingInfo.trackingRegions = trackingRegions;
            autoFramingInfo.cropRegion = cropRegion;

            onAutoFramingInfo(timestamp, autoFramingInfo, camDevice);

            // Logs the snapshot, which at this moment holds the same values that were just posted.
            CLog.v(name, "sendAutoFramingInfoCallback - TimeStamp(%d) %s, camDevice: %s", timestamp, lastAutoFramingInfo, camDevice);
        }
    }
}
