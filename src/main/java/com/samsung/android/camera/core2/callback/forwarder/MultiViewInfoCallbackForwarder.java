/*
 * Forwards the vendor multi-view crop ROI rectangles from capture results to the client, wrapped
 * in a MultiViewInfo, whenever the array differs from lastRectangles. Each change is logged at
 * info level with every rectangle printed.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiViewInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;

public class MultiViewInfoCallbackForwarder extends ResultCallbackForwarder<MultiViewInfoCallback> implements MultiViewInfoCallback {
    /**
     * Holds the array object taken from the last changed result, and that same object goes into
     * the MultiViewInfo sent to the client.
     */
    public MeteringRectangle[] lastRectangles;

    public MultiViewInfoCallbackForwarder(String cameraId, Object client, Handler handler) {
        super(cameraId, client, handler);
    }

    @Override
    public final void onMultiViewInfo(Long frameNumber, MultiViewInfo multiViewInfo, CamDevice camDevice) {
        postIfAlive(() -> ((MultiViewInfoCallback) callbackTarget).onMultiViewInfo(frameNumber, multiViewInfo, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }
        MeteringRectangle[] multiViewCropRoiRects = (MeteringRectangle[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.multiviewCropRoi);
        // Arrays.equals compares length and then each element with MeteringRectangle.equals, so a
        // new array holding equal rectangles counts as unchanged. Null equals null but not an
        // empty array.
        if (!Arrays.equals(this.lastRectangles, multiViewCropRoiRects)) {
            this.lastRectangles = multiViewCropRoiRects;
            MultiViewInfo multiViewInfo = new MultiViewInfo(this.lastRectangles);
            onMultiViewInfo(timestamp, multiViewInfo, camDevice);
            CLog.i(this.name, "sendMultiViewInfoCallback - TimeStamp(%d) multiViewCropRoiRects(%s) camDevice: %s", timestamp, Arrays.deepToString(this.lastRectangles), camDevice);
        }
    }
}
