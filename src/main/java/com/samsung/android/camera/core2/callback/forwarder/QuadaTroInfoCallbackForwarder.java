/*
 * Collects the natural-blur tracking data from capture results: manual tracking regions, tracking
 * regions unpacked from a flat int array, tracking state and crop region. It sends this to the
 * client when any part differs from the cached quadaTroInfo, and devices without the NATURAL_BLUR
 * feature are ignored. On a change the cache is updated in place, and a new QuadaTroInfo holding
 * the same values goes through onQuadaTroInfo, which wraps the client call for the inherited
 * postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;



import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QuadaTroInfoCallback;
import com.samsung.android.camera.core2.container.SecMeteringRect;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.IntStream;


public class QuadaTroInfoCallbackForwarder extends ResultCallbackForwarder<QuadaTroInfoCallback> implements QuadaTroInfoCallback {
    public final QuadaTroInfo quadaTroInfo;

    public QuadaTroInfoCallbackForwarder(String cameraId, QuadaTroInfoCallback client, Handler handler) {
        super(cameraId, client, handler);
        this.quadaTroInfo = new QuadaTroInfo();
    }

    @Override
    public final void onQuadaTroInfo(Long timestamp, QuadaTroInfo quadaTroInfo, CamDevice camDevice) {
        postIfAlive(() -> ((QuadaTroInfoCallback) callbackTarget).onQuadaTroInfo(timestamp, quadaTroInfo, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null || !camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.NATURAL_BLUR)) {
            return;
        }
        MeteringRectangle[] manualTrackingRegions = (MeteringRectangle[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.quadaTroManualTrackingRegions);
        // The stream below turns length / 5 full regions into SecMeteringRects, so 12 ints give 2
        // regions and the last two ints are dropped. A null array gives null, while an empty one
        // gives an empty array.
        int[] trackingRegionData = (int[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.quadaTroTrackingRegions);
        // Each tracking region is packed as five consecutive ints
        SecMeteringRect[] trackingRegions = trackingRegionData == null ? null : (SecMeteringRect[]) IntStream.range(0, trackingRegionData.length / 5).mapToObj(i -> {
                    // five ints a region: left, top, right, bottom, weight
                    int[] v = Arrays.copyOfRange(trackingRegionData, i * 5, (i + 1) * 5);
                    // The third and fourth arguments are right minus left and bottom minus top:
                    // ints 10, 20, 110, 220, 1 give 10, 20, 100, 200, 1.
                    return new SecMeteringRect(v[0], v[1], v[2] - v[0], v[3] - v[1], v[4]);
                }).toArray(SecMeteringRect[]::new);

        Integer trackingState = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.quadaTroTrackingState);
        // The vendor crop region is preferred; SCALER_CROP_REGION is read only when the vendor
        // value is null.
        Rect cropRegion = Optional.ofNullable((Rect) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.cropRegion)).orElseGet(() -> result.get(CaptureResult.SCALER_CROP_REGION));
        // Arrays are compared with deepEquals, by content rather than identity, which matters
        // because trackingRegions is a new array on every result. Region equality then rests on
        // SecMeteringRect's own equals.
        if (Objects.deepEquals(this.quadaTroInfo.manualTrackingRegions, manualTrackingRegions) && Objects.deepEquals(this.quadaTroInfo.trackingRegions, trackingRegions) && Objects.equals(this.quadaTroInfo.trackingState, trackingState) && Objects.equals(this.quadaTroInfo.cropRegion, cropRegion)) {
            return;
        }
        this.quadaTroInfo.manualTrackingRegions = manualTrackingRegions;
        this.quadaTroInfo.trackingRegions = trackingRegions;
        this.quadaTroInfo.trackingState = trackingState;
        this.quadaTroInfo.cropRegion = cropRegion;
        // The sent object is a new container, but its arrays are the same ones stored in the
        // cache.
        QuadaTroInfo info = new QuadaTroInfo();
        info.manualTrackingRegions = this.quadaTroInfo.manualTrackingRegions;
        info.trackingRegions = this.quadaTroInfo.trackingRegions;
        info.trackingState = this.quadaTroInfo.trackingState;
        info.cropRegion = this.quadaTroInfo.cropRegion;
        onQuadaTroInfo(timestamp, info, camDevice);
        CLog.v(this.name, "sendQuadaTroInfoCallback - TimeStamp(%d) %s, camDevice: %s", timestamp, this.quadaTroInfo, camDevice);
    }
}
