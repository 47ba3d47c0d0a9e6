/*
 * Supplier that reads the scaler crop region Rect from one CaptureResult through
 * SemCaptureResult.getCaptureResultValue. The read happens at get() time, not at construction, so
 * each call queries the stored capture result again. Every branch of the switch queries the same
 * SCALER_CROP_REGION key, including the default for types outside 0 to 11, so the returned Rect
 * does not depend on type.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.function.Supplier;

public final class CropRegionSupplier implements Supplier {

    /**
     * Set by the caller at construction. It selects a switch branch in get(), but since all
     * branches read the same key, it never changes the value returned.
     */
    public final int type;

    /**
     * The capture result is held by reference and queried on every get() call.
     */
    public final CaptureResult captureResult;

    public CropRegionSupplier(CaptureResult captureResult, int type) {
        this.type = type;
        this.captureResult = captureResult;
    }

    @Override
    public final Object get() {
        int type = this.type;
        CaptureResult captureResult = this.captureResult;
        // A negative type, or one above 11, reaches the default branch and still returns the crop
        // region.
        switch (type) {
            case 0:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            case 1:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            case 2:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            case 3:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            case 4:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            case 5:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            case 6:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            case 7:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            case 8:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            case 9:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            case 10:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            case 11:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
            default:
                return (Rect) SemCaptureResult.getCaptureResultValue(captureResult, CaptureResult.SCALER_CROP_REGION);
        }
    }
}
