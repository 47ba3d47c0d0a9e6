/*
 * Turns a touch point on the preview into a metering rectangle in sensor coordinates and sends it
 * to the engine as the auto-framing manual tracking region. The public setter passes the point,
 * the crop region and a fixed 3x3 region size to getMeteringRectangle. That method uses
 * getRatioFocusRect to express the point as fractions of the preview layout, scales those
 * fractions onto the crop region cut to the preview aspect ratio, then clamps and validates the
 * result. A null rectangle is dropped without touching the request, and reset sends the whole
 * active array with don't-care weight.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MeteringRectangleFactory;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

class VideoAutoFramingManager {
    private static final String TAG = "VideoAutoFramingManager";

    /**
     * Side length of the tracking box in preview layout pixels; getRatioFocusRect divides it by
     * the preview width and height.
     */
    private static final int MANUAL_TRACKING_REGION_SIZE = 3;

    private final CommonEngine mEngine;
    private final CameraContext mCameraContext;
    private final Size mRegionSize = SizeFactory.create(MANUAL_TRACKING_REGION_SIZE, MANUAL_TRACKING_REGION_SIZE);

    public VideoAutoFramingManager(CommonEngine engine) {
        mEngine = engine;
        mCameraContext = mEngine.getCameraContext();
    }

    /**
     * Read from the engine on every call, so it follows the current sensor's active array. It is
     * used as the reset region and as the size for flipping.
     */
    private MeteringRectangle getDefaultActiveArray() {
        return MeteringRectangleFactory.create(mEngine.getSensorInfoActiveArraySize(), MeteringRectangle.METERING_WEIGHT_DONT_CARE);
    }

    /**
     * Returns null when cropRegion is null or when the computed rectangle fails
     * isValidFocusRegion, and the caller then skips the request.
     */
    private MeteringRectangle getMeteringRectangle(Rect cropRegion, Point point, Size size, boolean needToFlip) {
        if (cropRegion == null) {
            Log.w(TAG, "getMeteringRectangle : cropRegion is null!");
            return null;
        }

        // The flip runs before the aspect-ratio crop, so the crop is taken from the flipped
        // region. If the conversion fails, only a warning is logged and the region is used as it
        // stands.
        if (needToFlip && !Util.convertRectToHorizontalFlippedRect(cropRegion, getDefaultActiveArray().getSize())) {
            Log.w(TAG, "getMeteringRectangle : failed to convert rect");
        }

        RectF ratioFocusRect = getRatioFocusRect(point, size);
        Log.d(TAG, "getMeteringRectangle : ratioFocusRect=" + ratioFocusRect);

        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        // Fractions from getRatioFocusRect are relative to the preview layout, so they are applied
        // to the part of the crop region that the preview actually shows.
        Rect cropRegionByPreviewAspectRatio = Util.getCropRegionByPreviewAspectRatio(cropRegion, previewLayoutRect);
        int left = cropRegionByPreviewAspectRatio.left
                + (int) ((float) cropRegionByPreviewAspectRatio.width() * ratioFocusRect.left);
        int top = cropRegionByPreviewAspectRatio.top
                + (int) ((float) cropRegionByPreviewAspectRatio.height() * ratioFocusRect.top);
        int weight = MeteringRectangle.METERING_WEIGHT_MAX;
        int width = (int) ((float) cropRegionByPreviewAspectRatio.width() * ratioFocusRect.width());
        int height = (int) ((float) cropRegionByPreviewAspectRatio.height() * ratioFocusRect.height());
        // Clamping keeps the box inside the crop. For example, with crop left 0, right 4000 and
        // width 10, a computed left of 3995 becomes 3990.
        left = Util.clamp(left, cropRegionByPreviewAspectRatio.left, cropRegionByPreviewAspectRatio.right - width);
        top = Util.clamp(top, cropRegionByPreviewAspectRatio.top, cropRegionByPreviewAspectRatio.bottom - height);
        // Width and height are at least 1, so the rectangle is never empty even when the scaled
        // size rounds down to 0 (4000 × 0.0002 = 0.8 gives 0).
        Rect activeRegion = RectFactory.create(left, top, left + Math.max(1, width), top + Math.max(1, height));
        Log.d(TAG, "getMeteringRectangle : activeRegion=" + activeRegion.toString()
                + " cropRegion=" + cropRegionByPreviewAspectRatio.toString());

        if (!isValidFocusRegion(activeRegion, cropRegionByPreviewAspectRatio)) {
            Log.w(TAG, "getMeteringRectangle : activeRegion is invalid. activeRegion="
                    + activeRegion.toString() + " cropRegion=" + cropRegionByPreviewAspectRatio.toString());
            return null;
        }
        return MeteringRectangleFactory.create(activeRegion, weight);
    }

    /**
     * Mirrors x across the preview width and swaps the axes: screen y becomes the horizontal
     * fraction and screen x the vertical one. With a 1080x1920 preview at the origin and the point
     * (540, 960), nX becomes 540 and the half size is (int)1.5 = 1. That gives left 959/1920, top
     * 539/1080, right 961/1920 and bottom 541/1080.
     */
    private RectF getRatioFocusRect(Point point, Size size) {
        Rect previewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        Log.d(TAG, "getRatioFocusRect : previewRect=" + previewRect.toString());
        int nX = point.x - previewRect.left;
        int nY = point.y - previewRect.top;

        nX = previewRect.width() - nX;

        float left = (float) (nY - (int) ((float) size.getHeight() / 2f)) / (float) previewRect.height();
        float top = (float) (nX - (int) ((float) size.getWidth() / 2f)) / (float) previewRect.width();

        float right = (float) (nY + (int) ((float) size.getHeight() / 2f)) / (float) previewRect.height();
        float bottom = (float) (nX + (int) ((float) size.getWidth() / 2f)) / (float) previewRect.width();

        return RectFFactory.create(left, top, right, bottom);
    }

    /**
     * Rejects any negative edge or any rectangle not fully inside cropRect. Rect.contains also
     * returns false when cropRect itself is empty.
     */
    private boolean isValidFocusRegion(Rect focusRegion, Rect cropRect) {
        if (focusRegion.left < 0
                || focusRegion.top < 0
                || focusRegion.right < 0
                || focusRegion.bottom < 0) {
            Log.w(TAG, "isValidFocusRegion : focusRegion is invalid!");
            return false;
        }
        if (!cropRect.contains(focusRegion)) {
            Log.w(TAG, "isValidFocusRegion : focusRegion is not contained in cropRegion!");
            return false;
        }

        return true;
    }

    public void setAutoFramingManualTrackingRegion(Point point, Rect cropRegion, boolean needToFlip) {
        MeteringRectangle regions = getMeteringRectangle(cropRegion, point, mRegionSize, needToFlip);
        setAutoFramingManualTrackingRegion(regions);
    }

    /**
     * A null region only logs, and no settings are applied.
     */
    private void setAutoFramingManualTrackingRegion(MeteringRectangle regions) {
        if (regions == null) {
            Log.w(TAG, "setAutoFramingManualTracking : regions is null!");
            return;
        }

        mEngine.applySettings(burstRequest -> {
            // The single rectangle is wrapped in a one-element array for the request key.
            burstRequest.set(MakerPublicKey.AUTO_FRAMING_MANUAL_TRACKING_REGIONS, MeteringRectangleFactory.createArray(new MeteringRectangle[]{regions}));
            return true;
        });
    }

    /**
     * Sending the full active array replaces any earlier manual tracking box.
     */
    public void resetAutoFramingManualTrackingRegion() {
        setAutoFramingManualTrackingRegion(getDefaultActiveArray());
    }
}
