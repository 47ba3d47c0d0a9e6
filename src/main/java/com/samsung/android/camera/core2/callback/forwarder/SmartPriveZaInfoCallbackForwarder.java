/*
 * Turns the vendor smart region key of capture results into SmartPriveZaInfo events. processResult
 * needs a device and a crop region before it reads the region array. It sends an event for every
 * result that has regions, and trackingActive records that regions were seen so that their
 * disappearance produces one final event. onSmartPriveZaInfo posts each event to the wrapped
 * callback via postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SmartPriveZaInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.Optional;

public class SmartPriveZaInfoCallbackForwarder
        extends ResultCallbackForwarder<SmartPriveZaInfoCallback>
        implements SmartPriveZaInfoCallback {

    public SmartPriveZaInfoCallbackForwarder(String tag, Object callback, Handler handler) {
        super(tag, callback, handler);
    }

    @Override
    public final void onSmartPriveZaInfo(SmartPriveZaInfo smartPriveZaInfo, CamDevice camDevice) {
        postIfAlive(() -> ((SmartPriveZaInfoCallback) callbackTarget).onSmartPriveZaInfo(smartPriveZaInfo, camDevice));
    }

    /**
     * True after a result with at least one region, and false again after the single event sent
     * when the regions go away. It starts false, so results without regions send nothing until
     * regions appear.
     */
    public boolean trackingActive;

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult captureResult) {
        if (camDevice == null) {
            CLog.e(name, "sendSmartPriveZaInfoCallback - CamDevice(null)");
            return;
        }

        // The vendor crop region key is preferred; the standard SCALER_CROP_REGION is read only
        // when the vendor value is null.
        Rect cropRegion = (Rect) Optional.ofNullable(
                (Rect) SemCaptureResult.getCaptureResultValue(captureResult, SemCaptureResult.cropRegion))
                .orElseGet(() -> captureResult.get(CaptureResult.SCALER_CROP_REGION));
        // Without any crop region the result is dropped and trackingActive is left unchanged, so a
        // pending clearing event waits for a later result.
        if (cropRegion == null) {
            CLog.e(name, "sendSmartPriveZaInfoCallback - CropRegion(null)");
            return;
        }

        MeteringRectangle[] smartPriveZaRegions = (MeteringRectangle[]) SemCaptureResult.getCaptureResultValue(
                captureResult, SemCaptureResult.smartPriveZaRegions);
        // An empty array counts the same as a null one. Example: results with 2, 2, 0 and then 0
        // regions send three events, not four.
        if (smartPriveZaRegions != null && smartPriveZaRegions.length > 0) {
            trackingActive = true;

            // Unlike the change-tracking forwarders, this sends on every result with regions, even
            // when they repeat.
            onSmartPriveZaInfo(new SmartPriveZaInfo(), camDevice);
            CLog.v(name, "sendSmartPriveZaInfoCallback - Timestamp(%d), smartPriveZaRegions(%s), CamDevice: %s",
                    timestamp, Arrays.toString(smartPriveZaRegions), camDevice);
        } else if (trackingActive) {
            // Regions disappeared: send one empty info to clear the previous tracking state
            trackingActive = false;

            onSmartPriveZaInfo(new SmartPriveZaInfo(), camDevice);
            CLog.v(name, "sendSmartPriveZaInfoCallback - Timestamp(%d), SmartPriveZaInfo([]), CamDevice: %s",
                    timestamp, camDevice);
        }
    }

}
