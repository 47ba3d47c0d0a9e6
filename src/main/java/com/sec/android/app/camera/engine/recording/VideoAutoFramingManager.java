/*
 * Turns a touch on the preview into a small metering rectangle in sensor coordinates and hands it
 * to the camera engine as the auto framing manual tracking region. The public setter maps the
 * touch point to ratios of the preview layout and scales those ratios into the crop region fitted
 * to the preview aspect ratio. It then validates the result and queues a RegionSettingsUpdater
 * only when the result is valid. The reset path skips the touch mapping and sends the whole sensor
 * active array instead.
 */
package com.sec.android.app.camera.engine.recording;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MeteringRectangleFactory;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

public class VideoAutoFramingManager {
    private static final int MANUAL_TRACKING_REGION_SIZE = 3;
    private static final String TAG = "VideoAutoFramingManager";
    private final InternalEngine mEngine;
    /**
     * A 3 by 3 touch area. Halved with integer truncation, it spans one pixel on each side of the
     * touch point, so the ratio rect is two preview pixels wide and tall.
     */
    private final Size mRegionSize = SizeFactory.create(3, MANUAL_TRACKING_REGION_SIZE);
    private final CameraContext mCameraContext;

    public VideoAutoFramingManager(InternalEngine internalEngine) {
        this.mEngine = internalEngine;
        this.mCameraContext = internalEngine.getCameraContext();
    }

    /**
     * Always returns true. The single rectangle is sent as a one-element array under
     * AUTO_FRAMING_MANUAL_TRACKING_REGIONS.
     */
    public static boolean setManualTrackingRegionSettings(MeteringRectangle meteringRectangle, Engine.MakerSettings makerSettings) {
        makerSettings.set(MakerPublicKey.AUTO_FRAMING_MANUAL_TRACKING_REGIONS, MeteringRectangleFactory.createArray(new MeteringRectangle[]{meteringRectangle}));
        return true;
    }

    private MeteringRectangle getDefaultActiveArray() {
        // Covers the full sensor active array and is built with 0 as the second argument, where a
        // touch region uses 1000; its size also serves as the frame for horizontal flipping.
        return MeteringRectangleFactory.create(this.mEngine.getSensorInfoActiveArraySize(), 0);
    }

    /**
     * Returns null, so nothing is applied, when the crop region is null or the computed region
     * falls outside it. When flipHorizontally is set, the crop rect is first converted to its horizontally
     * flipped form.
     */
    private MeteringRectangle getMeteringRectangle(Rect rect, Point point, Size size, boolean flipHorizontally) {
        if (rect == null) {
            Log.w(TAG, "getMeteringRectangle : cropRegion is null!");
            return null;
        }
        // A failed flip is only logged, and the method carries on with the rect as it stands.
        if (flipHorizontally && !Util.convertRectToHorizontalFlippedRect(rect, getDefaultActiveArray().getSize())) {
            Log.w(TAG, "getMeteringRectangle : failed to convert rect");
        }
        RectF ratioFocusRect = getRatioFocusRect(point, size);
        Log.d(TAG, "getMeteringRectangle : ratioFocusRect=" + ratioFocusRect);
        Rect cropRegionByPreviewAspectRatio = Util.getCropRegionByPreviewAspectRatio(rect, this.mCameraContext.getPreviewManager().getPreviewLayoutRect());
        // Example: a 1080 by 1920 preview layout at the origin touched at (540, 960) gives ratios
        // of left 959/1920, top 539/1080, right 961/1920 and bottom 541/1080. If the aspect-fitted
        // crop region is 4000 by 3000 at the origin, truncation gives width 4, height 5, left 1997
        // and top 1497.
        int width = (int) (((float) cropRegionByPreviewAspectRatio.width()) * ratioFocusRect.width());
        int height = (int) (((float) cropRegionByPreviewAspectRatio.height()) * ratioFocusRect.height());
        // Clamping keeps the left and top edges far enough from the far side of the crop region
        // that a region of the computed width and height still fits inside it.
        int left = Util.clamp(cropRegionByPreviewAspectRatio.left + ((int) (((float) cropRegionByPreviewAspectRatio.width()) * ratioFocusRect.left)), cropRegionByPreviewAspectRatio.left, cropRegionByPreviewAspectRatio.right - width);
        int top = Util.clamp(cropRegionByPreviewAspectRatio.top + ((int) (((float) cropRegionByPreviewAspectRatio.height()) * ratioFocusRect.top)), cropRegionByPreviewAspectRatio.top, cropRegionByPreviewAspectRatio.bottom - height);
        // A width or height truncated to 0 is widened to 1, so the rectangle is never empty.
        Rect create = RectFactory.create(left, top, Math.max(1, width) + left, Math.max(1, height) + top);
        Log.d(TAG, "getMeteringRectangle : activeRegion=" + create.toString() + " cropRegion=" + cropRegionByPreviewAspectRatio.toString());
        // A null return here, like the null crop region case, reaches the private setter below,
        // which logs it and applies nothing.
        if (!isValidFocusRegion(create, cropRegionByPreviewAspectRatio)) {
            Log.w(TAG, "getMeteringRectangle : activeRegion is invalid. activeRegion=" + create.toString() + " cropRegion=" + cropRegionByPreviewAspectRatio.toString());
            return null;
        }
        return MeteringRectangleFactory.create(create, 1000);
    }

    // Converts the touch point into a rectangle given as ratios of the preview layout, with axes swapped and x mirrored.
    private RectF getRatioFocusRect(Point point, Size size) {
        Rect previewLayoutRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect();
        Log.d(TAG, "getRatioFocusRect : previewRect=" + previewLayoutRect.toString());
        // The vertical offset from the layout top becomes the horizontal ratio, and the distance
        // from the layout's right edge becomes the vertical ratio. So the rect's x axis follows
        // the preview's y, and its y axis runs mirrored against the preview's x.
        int i = point.y - previewLayoutRect.top;
        int width = previewLayoutRect.width() - (point.x - previewLayoutRect.left);
        return RectFFactory.create(((float) (i - ((int) (((float) size.getHeight()) / 2.0f)))) / ((float) previewLayoutRect.height()), ((float) (width - ((int) (((float) size.getWidth()) / 2.0f)))) / ((float) previewLayoutRect.width()), ((float) (i + ((int) (((float) size.getHeight()) / 2.0f)))) / ((float) previewLayoutRect.height()), ((float) (width + ((int) (((float) size.getWidth()) / 2.0f)))) / ((float) previewLayoutRect.width()));
    }

    private boolean isValidFocusRegion(Rect rect, Rect rect2) {
        if (rect.left < 0 || rect.top < 0 || rect.right < 0 || rect.bottom < 0) {
            Log.w(TAG, "isValidFocusRegion : focusRegion is invalid!");
            return false;
        } else if (rect2.contains(rect)) {
            return true;
        } else {
            Log.w(TAG, "isValidFocusRegion : focusRegion is not contained in cropRegion!");
            return false;
        }
    }

    /**
     * Sends the full active array directly, bypassing the touch mapping and its validity checks.
     */
    public void resetAutoFramingManualTrackingRegion() {
        setAutoFramingManualTrackingRegion(getDefaultActiveArray());
    }

    public void setAutoFramingManualTrackingRegion(Point point, Rect rect, boolean flipHorizontally) {
        setAutoFramingManualTrackingRegion(getMeteringRectangle(rect, point, this.mRegionSize, flipHorizontally));
    }

    private void setAutoFramingManualTrackingRegion(MeteringRectangle meteringRectangle) {
        if (meteringRectangle == null) {
            Log.w(TAG, "setAutoFramingManualTracking : regions is null!");
        } else {
            // When the engine applies it, the updater writes this rectangle through
            // setManualTrackingRegionSettings.
            this.mEngine.applySettings(new RegionSettingsUpdater(meteringRectangle, 1));
        }
    }
}
