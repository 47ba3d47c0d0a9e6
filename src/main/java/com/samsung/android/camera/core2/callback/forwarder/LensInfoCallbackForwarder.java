/*
 * Turns the lens fields of each capture result into a LensInfo: state, aperture, focus distance,
 * and a position taken from a vendor int array. The LensInfo is passed on only when at least one
 * of the four values differs from the cached copy in lensInfo. processResult updates that cache
 * first and then sends a separate LensInfo through onLensInfo, whose client call goes to the
 * inherited postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.LensInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;
import java.util.Optional;

public class LensInfoCallbackForwarder extends ResultCallbackForwarder<LensInfoCallback> implements LensInfoCallback {
    /**
     * Cache of the last forwarded values, changed in place on every change. processResult never
     * hands this object to the client.
     */
    public final LensInfo lensInfo;

    public LensInfoCallbackForwarder(String cameraId, LensInfoCallback client, Handler handler) {
        super(cameraId, client, handler);
        this.lensInfo = new LensInfo();
    }

    @Override
    public final void onLensInfo(Long lensInfoUpdateTimestamp, LensInfo lensInfo, CamDevice camDevice) {
        postIfAlive(() -> ((LensInfoCallback) callbackTarget).onLensInfo(lensInfoUpdateTimestamp, lensInfo, camDevice));
    }

    @Override // com.samsung.android.camera.core2.callback.forwarder.ResultCallbackForwarder
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }
        Integer lensState = (Integer) SemCaptureResult.getCaptureResultValue(result, CaptureResult.LENS_STATE);
        Float apertureValue = (Float) SemCaptureResult.getCaptureResultValue(result, CaptureResult.LENS_APERTURE);
        Float focusDistance = (Float) SemCaptureResult.getCaptureResultValue(result, CaptureResult.LENS_FOCUS_DISTANCE);
        // A missing vendor array becomes an empty one, so the length check below needs no null
        // test.
        int[] currentInfo = (int[]) Optional.ofNullable((int[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.lensCurrentInfo)).orElseGet(() -> new int[0]);
        // Only the fourth entry is used: an array of length 4 gives currentInfo[3], while length 3
        // or the empty default gives null.
        Integer position = currentInfo.length > 3 ? currentInfo[3] : null;
        if (Objects.equals(this.lensInfo.aperture, apertureValue) && Objects.equals(this.lensInfo.currentPosition, position) && Objects.equals(this.lensInfo.focusDistance, focusDistance) && Objects.equals(this.lensInfo.state, lensState)) {
            return;
        }
        this.lensInfo.aperture = apertureValue;
        this.lensInfo.currentPosition = position;
        this.lensInfo.focusDistance = focusDistance;
        this.lensInfo.state = lensState;
        // A fresh object goes to the client, so later in-place updates of the cache cannot change
        // what the client already received.
        LensInfo lensInfo = new LensInfo();
        lensInfo.aperture = apertureValue;
        lensInfo.currentPosition = position;
        lensInfo.focusDistance = focusDistance;
        lensInfo.state = lensState;
        onLensInfo(timestamp, lensInfo, camDevice);
        CLog.v(this.name, "sendLensInfoCallback - TimeStamp(%d) %s camDevice: %s", timestamp, this.lensInfo, camDevice);
    }
}
