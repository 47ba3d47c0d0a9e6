/*
 * Presents the crop polygon to accessibility services as one virtual view with id 1. A hover point
 * inside the bounding box of the polygon's vertices maps to that view. The view is described by a
 * fixed string and bounded by the rounded bounding box, both in parent coordinates and offset into
 * the window. polygonModel is assigned from CropImageView.setPolygonModel; while it is null, hover
 * finds no view and the bounds are empty. Actions on the view only refresh it and are reported as
 * not handled.
 */
package cropper;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.sec.android.app.camera.R;

import g3.CropShape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PolygonAccessibilityHelper extends ExploreByTouchHelper {
    public final CropImageView view;
    /**
     * Set from outside rather than in the constructor, so it may be null until the view assigns
     * it.
     */
    public CropShape polygonModel;

    public PolygonAccessibilityHelper(CropImageView cropImageView) {
        super(cropImageView);
        this.view = cropImageView;
    }

    /**
     * Returns Integer.MIN_VALUE, the helper's invalid id, when there is no model or the point is
     * outside the box. With no vertices the box has left greater than right, and a box of zero
     * width or height also never contains a point, since RectF.contains needs a non-empty rect.
     */
    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final int getVirtualViewAt(float x, float y) {
        CropShape cropShape = this.polygonModel;
        if (cropShape != null) {
            ArrayList arrayList = cropShape.vertices;
            Iterator it = arrayList.iterator();
            float maxX = -Float.MAX_VALUE;
            float minX = Float.MAX_VALUE;
            float minY = Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            while (it.hasNext()) {
                PointF point = (PointF) it.next();
                minX = Math.min(minX, point.x);
                maxX = Math.max(maxX, point.x);
                minY = Math.min(minY, point.y);
                maxY = Math.max(maxY, point.y);
            }
            if (new RectF(minX, minY, maxX, maxY).contains(x, y)) {
                return 1;
            }
        }
        return Integer.MIN_VALUE;
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final void getVisibleVirtualViews(List list) {
        // Id 1 is always reported, even while polygonModel is null, in which case its node gets
        // empty bounds.
        list.add(1);
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle bundle) {
        // Refreshes the node's accessibility state; returning false leaves the action unconsumed.
        invalidateVirtualView(virtualViewId);
        return false;
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        Rect rect;
        CropShape cropShape = this.polygonModel;
        if (cropShape == null || cropShape.vertices.isEmpty()) {
            rect = new Rect();
        } else {
            ArrayList arrayList = cropShape.vertices;
            Iterator it = arrayList.iterator();
            int minX = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            while (it.hasNext()) {
                PointF point = (PointF) it.next();
                minX = Math.min(minX, Math.round(point.x));
                maxX = Math.max(maxX, Math.round(point.x));
                minY = Math.min(minY, Math.round(point.y));
                maxY = Math.max(maxY, Math.round(point.y));
            }
            // Vertices are rounded to whole pixels. With no vertices the bounds are empty.
            rect = new Rect(minX, minY, maxX, maxY);
        }
        // The description is the same fixed string however the polygon changes.
        accessibilityNodeInfoCompat.setContentDescription(this.view.getResources().getString(R.string.document_scan_talkback_for_polygon));
        // Window bounds are the parent bounds offset by the view's location in the window.
        accessibilityNodeInfoCompat.setBoundsInParent(rect);
        int[] location = new int[2];
        this.view.getLocationInWindow(location);
        Rect windowRect = new Rect(rect);
        windowRect.offset(location[0], location[1]);
        accessibilityNodeInfoCompat.setBoundsInWindow(windowRect);
        accessibilityNodeInfoCompat.setFocusable(true);
    }
}
