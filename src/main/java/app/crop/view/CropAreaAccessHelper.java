/*
 * Exposes the crop polygon to accessibility services as a single virtual view with id 1. Touch
 * hit-testing uses the float bounding box of the polygon's points. Node population uses a rounded
 * integer bounding box, a spoken description and a focusable flag. Both read the public cropArea
 * field on every call, so a hit only happens once a polygon has been assigned. While it is null,
 * hits return INVALID_ID and the node's bounds are an empty Rect.
 */
package app.crop.view;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.List;

import com.sec.android.app.camera.cropper.polygon.Polygon;

public final class CropAreaAccessHelper extends ExploreByTouchHelper {
    public Polygon cropArea;

    public final CropImageView cropView;

    public CropAreaAccessHelper(CropImageView cropImageView) {
        super(cropImageView);

        this.cropView = cropImageView;
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final int getVirtualViewAt(float x, float y) {
        Polygon cropMode = this.cropArea;
        if (cropMode != null) {
            // Example: points (10,20) and (50,5) give the box (10,5)-(50,20), and a touch at
            // (30,10) returns 1. RectF.contains includes the left and top edges but excludes the
            // right and bottom ones, so a touch at x=50 misses. If every point lies on one line,
            // the box has zero width or height and nothing hits.
            float minX = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            float minY = Float.MAX_VALUE;

            for (PointF pointF : cropMode.getPointList()) {
                minX = Math.min(minX, pointF.x);
                maxX = Math.max(maxX, pointF.x);
                minY = Math.min(minY, pointF.y);
                maxY = Math.max(maxY, pointF.y);
            }
            // With no points the box stays inverted (left = MAX_VALUE, right = -MAX_VALUE), so
            // contains() is false.
            if (new RectF(minX, minY, maxX, maxY).contains(x, y)) {
                return 1;
            }
        }

        return ExploreByTouchHelper.INVALID_ID;
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final void getVisibleVirtualViews(List list) {
        // Id 1 is reported even when cropArea is null. In that case its node gets the empty Rect
        // from onPopulateNodeForVirtualView.
        list.add(1);
    }

    @Override
    public final boolean onPerformActionForVirtualView(int i, int i2, Bundle bundle) {
        // The only effect of an action is a refresh of the node. Returning false reports the
        // action as not handled.
        invalidateVirtualView(i);
        return false;
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final void onPopulateNodeForVirtualView(int i, AccessibilityNodeInfoCompat accessibilityNodeInfo) {
        Rect rect;
        Polygon cropMode = this.cropArea;
        if (cropMode == null || cropMode.getPointList().isEmpty()) {
            rect = new Rect();
        } else {
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;
            // Points are rounded to whole pixels, e.g. (10.6, 3.4) counts as (11, 3). With no
            // points the rect is empty.
            for (PointF pointF : cropMode.getPointList()) {
                minX = Math.min(minX, Math.round(pointF.x));
                maxX = Math.max(maxX, Math.round(pointF.x));
                minY = Math.min(minY, Math.round(pointF.y));
                maxY = Math.max(maxY, Math.round(pointF.y));
            }
            rect = new Rect(minX, minY, maxX, maxY);
        }
        CropImageView cropImageView = this.cropView;
        accessibilityNodeInfo.setContentDescription(cropImageView.getResources().getString(R.string.adjust_cropping_area_talk_back));
        // Window bounds are the parent bounds offset by the view's location in the window.
        accessibilityNodeInfo.setBoundsInParent(rect);
        int[] location = new int[2];
        // getLocationInWindow fills the array with the view's top-left corner in window
        // coordinates. Example: rect (10,5,50,20) with the view at (100,200) gives window bounds
        // (110,205,150,220).
        cropImageView.getLocationInWindow(location);
        Rect windowRect = new Rect(rect);
        windowRect.offset(location[0], location[1]);
        accessibilityNodeInfo.setBoundsInWindow(windowRect);
        accessibilityNodeInfo.setFocusable(true);
    }
}
