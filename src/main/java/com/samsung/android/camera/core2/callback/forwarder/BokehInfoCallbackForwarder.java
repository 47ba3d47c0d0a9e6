/*
 * Delivers bokeh state, crop region and focused rectangles from capture results to the target on
 * its handler. It does so only when the device has a bokeh-related feature or the result's
 * shooting mode equals 25. Whether the device reports pet detection selects one of two independent
 * paths, each with its own snapshot and callback: V2 with pet-tagged rectangles unpacked from a
 * raw int array, or V1 with metering rectangles. Each path fires only when its state or rectangles
 * change.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BokehInfoCallback;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.util.MarshalUtils;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public class BokehInfoCallbackForwarder extends ResultCallbackForwarder<BokehInfoCallback> implements BokehInfoCallback {

    /**
     * Separate snapshots for the two callback variants; isPetDetectionInfo decides on each result
     * which one is read and updated.
     */
    public final BokehInfo lastBokehInfo;
    public final BokehInfo_V2 lastBokehInfoV2;

    public BokehInfoCallbackForwarder(String name, BokehInfoCallback callback, Handler handler) {
        super(name, callback, handler);
        this.lastBokehInfo = new BokehInfo();
        this.lastBokehInfoV2 = new BokehInfo_V2();
    }

    @Override
    public final void onBokehInfoV2(Long timestamp, BokehInfo_V2 bokehInfo, CamDevice camDevice) {
        postIfAlive(() -> ((BokehInfoCallback) callbackTarget).onBokehInfoV2(timestamp, bokehInfo, camDevice));
    }

    @Override
    public final void onBokehInfo(Long timestamp, BokehInfo bokehInfo, CamDevice camDevice) {
        postIfAlive(() -> ((BokehInfoCallback) callbackTarget).onBokehInfo(timestamp, bokehInfo, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }

        boolean hasBokeh = camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.BOKEH);
        boolean hasVideoBokeh = camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.VIDEO_BOKEH);
        boolean hasBokehSpecialEffect = camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.BOKEH_SPECIAL_EFFECT);
        // True when the vendor shooting-mode value equals Integer 25; a missing value yields null
        // and does not match.
        boolean isInstantShotForCalneLia = Objects.equals(
                SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.shootingMode), Integer.valueOf(25));
        // Any one of the four conditions enables processing; with none of them, neither snapshot
        // is touched and nothing is posted.
        if (hasBokeh || hasVideoBokeh || hasBokehSpecialEffect || isInstantShotForCalneLia) {
            Integer state = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.bokehState);
            Rect cropRegion = (Rect) Optional
                    .ofNullable((Rect) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.cropRegion))
                    .orElseGet(() -> result.get(CaptureResult.SCALER_CROP_REGION));
            // A camera that reports pet detection gives the focused rects with pets (V2); the other
            // variant's last value is left untouched.
            if (camDevice.getCapability().isPetDetectionInfo()) {
                // The vendor key yields a flat int array, which MarshalUtils turns into
                // BokehFocusedRectWithPet objects before comparison.
                int[] rawFocusedRectsWithPet = (int[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.bokehFocusedRectsWithPet);
                BokehFocusedRectWithPet[] focusedRectsWithPet = MarshalUtils.unmarshalBokehFocusedRectWithPet(rawFocusedRectsWithPet);
                // Only state and rectangles are compared, so a crop-region change alone does not
                // fire. The stored crop region is refreshed only when one of the other two
                // changes. Arrays.equals relies on each element's equals.
                if (!Objects.equals(lastBokehInfoV2.state, state)
                        || !Arrays.equals(lastBokehInfoV2.focusedRectsWithPet, focusedRectsWithPet)) {
                    lastBokehInfoV2.state = state;
                    lastBokehInfoV2.cropRegion = cropRegion;
                    lastBokehInfoV2.focusedRectsWithPet = focusedRectsWithPet;

                    BokehInfo_V2 bokehInfo = new BokehInfo_V2();
                    bokehInfo.state = state;
                    bokehInfo.cropRegion = cropRegion;
                    bokehInfo.focusedRectsWithPet = focusedRectsWithPet;
                    onBokehInfoV2(timestamp, bokehInfo, camDevice);
                }
            } else {
                MeteringRectangle[] focusedRects = (MeteringRectangle[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.bokehFocusedRects);
                // Same rule as the V2 path: MeteringRectangle arrays compare element by element,
                // and cropRegion is carried along but not compared.
                if (!Objects.equals(lastBokehInfo.state, state)
                        || !Arrays.equals(lastBokehInfo.focusedRects, focusedRects)) {
                    lastBokehInfo.state = state;
                    lastBokehInfo.cropRegion = cropRegion;
                    lastBokehInfo.focusedRects = focusedRects;

                    // A new object is posted so that later updates to lastBokehInfo do not alter
                    // what the target receives.
                    BokehInfo bokehInfo = new BokehInfo();
                    bokehInfo.state = state;
                    bokehInfo.cropRegion = cropRegion;
                    bokehInfo.focusedRects = focusedRects;
                    onBokehInfo(timestamp, bokehInfo, camDevice);
                }
            }
        }
    }
}
