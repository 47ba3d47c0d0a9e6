/*
 * Turns composition guide result keys into callbacks, choosing the path from the mode key. In mode
 * 1 it reads a float array and a status, keeps only changes against the cached
 * compositionGuideInfo, and sends a separate copy through onCompositionGuideInfo. In mode 2 it
 * forwards the tracking array and the status on every result through onCompositionGuideValues,
 * with no comparison. Any other mode, including a missing one, sends nothing. Both on-methods post
 * to the callback target through postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CompositionGuideInfoCallback;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.Objects;

public class CompositionGuideInfoCallbackForwarder extends ResultCallbackForwarder<CompositionGuideInfoCallback>
        implements CompositionGuideInfoCallback {

    public CompositionGuideInfoCallbackForwarder(String tag, CompositionGuideInfoCallback callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    /**
     * Holds the last x, y, z and status sent; each onCompositionGuideInfo call is handed a
     * separate instance holding the same values.
     */
    public final CompositionGuideInfo compositionGuideInfo = new CompositionGuideInfo();

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            Integer compositionGuideMode =
                    SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.compositionGuideMode);
            // Calling equals on Integer.valueOf(1) handles a null mode safely, so a result without
            // the mode key fails both branches.
            if (Integer.valueOf(1).equals(compositionGuideMode)) {
                float[] compositionGuideResultArr =
                        SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.compositionGuideResult);
                Integer compositionGuideStatus =
                        SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.compositionGuideStatus);
                // If the array is missing or has fewer than three elements, nothing is sent and
                // the cache is left unchanged. Elements after index 2 are ignored.
                if (compositionGuideResultArr != null && compositionGuideResultArr.length >= 3) {
                    Float compositionGuideX = compositionGuideResultArr[0];
                    Float compositionGuideY = compositionGuideResultArr[1];
                    Float compositionGuideZ = compositionGuideResultArr[2];

                    // A change in any of the four values triggers a send. For example, with the
                    // cache at (x 0.5, y 0.2, angle 10, status 1) and a new x of 0.6, the cache is
                    // updated and a copy is sent. A status missing from the result reads as null
                    // and counts as a change when a status was cached.
                    if (!Objects.equals(compositionGuideInfo.moveX, compositionGuideX)
                            || !Objects.equals(compositionGuideInfo.moveY, compositionGuideY)
                            || !Objects.deepEquals(compositionGuideInfo.angle, compositionGuideZ)
                            || !Objects.equals(compositionGuideInfo.status, compositionGuideStatus)) {
                        compositionGuideInfo.moveX = compositionGuideX;
                        compositionGuideInfo.moveY = compositionGuideY;
                        compositionGuideInfo.angle = compositionGuideZ;
                        compositionGuideInfo.status = compositionGuideStatus;

                        // The callback gets its own instance holding the same values, separate
                        // from the cache that later results overwrite.
                        CompositionGuideInfo sentInfo = new CompositionGuideInfo();
                        sentInfo.moveX = compositionGuideX;
                        sentInfo.moveY = compositionGuideY;
                        sentInfo.angle = compositionGuideZ;
                        sentInfo.status = compositionGuideStatus;

                        onCompositionGuideInfo(timestamp, sentInfo, camDevice);
                        CLog.v(name, "sendCompositionGuideInfoCallback - timeStamp(%s), compositionGuideInfo(%s), camDevice: %s",
                                timestamp, compositionGuideInfo, camDevice);
                    }
                }
            } else if (Integer.valueOf(2).equals(compositionGuideMode)) {
                // This path has no change check and no null check. The status and the array go out
                // exactly as read, including as null, on every result in this mode.
                Integer compositionGuideStatus =
                        SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.compositionGuideStatus);
                float[] compositionTrackingResultArr =
                        SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.compositionTrackingResult);

                onCompositionGuideValues(timestamp, compositionTrackingResultArr, compositionGuideStatus, camDevice);
                CLog.v(name, "sendCompositionGuideInfoCallback - (MODE_AI) timeStamp(%s), compositionTrackingResult(%s), compositionGuideStatus(%s), camDevice: %s",
                        timestamp, Arrays.toString(compositionTrackingResultArr), compositionGuideStatus, camDevice);
            }
        }
    }

    @Override
    public final void onCompositionGuideInfo(Long timestamp, CompositionGuideInfo compositionGuideInfo, CamDevice camDevice) {
        // Posts a lambda that casts callbackTarget when it runs.
        postIfAlive(() -> ((CompositionGuideInfoCallback) callbackTarget).onCompositionGuideInfo(timestamp, compositionGuideInfo, camDevice));
    }

    @Override
    public final void onCompositionGuideValues(Long timestamp, float[] compositionGuideValues, Integer compositionGuideStatus, CamDevice camDevice) {
        // The float array reference is passed on without a copy.
        postIfAlive(() -> ((CompositionGuideInfoCallback) callbackTarget).onCompositionGuideValues(timestamp, compositionGuideValues, compositionGuideStatus, camDevice));
    }
}
