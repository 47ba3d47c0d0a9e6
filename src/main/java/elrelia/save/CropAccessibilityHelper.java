/*
 * Exposes a ScanBaseImageView to accessibility services as one virtual node, id 1, that describes
 * the crop-adjust area. The node is always listed as visible, but no touch point ever maps to it,
 * so users reach it by accessibility navigation and not by exploring with a finger.
 */
package elrelia.save;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import app.camera2.FaceFocusDispatcher;

import com.sec.android.app.camera.R;

import java.util.List;

public final class CropAccessibilityHelper extends ExploreByTouchHelper {
    public final ScanBaseImageView host;

    public CropAccessibilityHelper(ScanBaseImageView scanBaseImageView) {
        super(scanBaseImageView);
        this.host = scanBaseImageView;
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final int getVirtualViewAt(float f, float f2) {
        // Integer.MIN_VALUE is ExploreByTouchHelper.INVALID_ID, so no point on the host counts as
        // a virtual view.
        return Integer.MIN_VALUE;
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final void getVisibleVirtualViews(List list) {
        // A single fixed id is reported, so the helper always sees exactly one virtual view.
        list.add(1);
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final boolean onPerformActionForVirtualView(int i, int i2, Bundle bundle) {
        // Every action only refreshes the node's accessibility info and then reports the action as
        // not handled.
        invalidateVirtualView(i);
        return false;
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    public final void onPopulateNodeForVirtualView(int i, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        Rect rect = new Rect();
        accessibilityNodeInfoCompat.setContentDescription(this.host.getResources().getString(R.string.adjust_cropping_area_talk_back));
        // An empty Rect gives the node zero-size bounds in both its parent and the window.
        accessibilityNodeInfoCompat.setBoundsInParent(rect);
        accessibilityNodeInfoCompat.setBoundsInWindow(rect);
        accessibilityNodeInfoCompat.setFocusable(true);
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS. The view that gains focus is
        // passed to FaceFocusDispatcher before the normal handling runs.
        if (i == 64) {
            FaceFocusDispatcher.updateFocusedView(view);
        }
        return super.performAccessibilityAction(view, i, bundle);
    }
}
