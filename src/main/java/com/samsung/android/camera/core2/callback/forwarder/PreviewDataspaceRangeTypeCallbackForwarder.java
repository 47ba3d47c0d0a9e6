/*
 * Reports the preview dataspace range type from capture results to a registered callback, but only
 * when it differs from the value last sent. lastRangeType keeps that value between results.
 * Objects.equals treats null and a number as different, so a change to or from a missing value is
 * also reported. For example, null, 1, 1, null gives two callbacks: one for 1 and one for null.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewDataspaceRangeTypeCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;

public class PreviewDataspaceRangeTypeCallbackForwarder
        extends ResultCallbackForwarder<PreviewDataspaceRangeTypeCallback>
        implements PreviewDataspaceRangeTypeCallback {
    public Integer lastRangeType;

    public PreviewDataspaceRangeTypeCallbackForwarder(String name, Object callback, Handler handler) {
        super(name, callback, handler);
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice != null) {
            Integer rangeType = SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.previewDataspaceRangeType);
            if (!Objects.equals(lastRangeType, rangeType)) {
                lastRangeType = rangeType;
                onDataspaceRangeType(timestamp, rangeType, camDevice);
            }
        }
    }

    @Override
    public final void onDataspaceRangeType(Long timestamp, Integer type, CamDevice camDevice) {
        postIfAlive(() -> ((PreviewDataspaceRangeTypeCallback) callbackTarget).onDataspaceRangeType(timestamp, type, camDevice));
    }
}
