/*
 * Changes how accessibility services see and act on a zoom view: the scroll actions are removed
 * from its node info, and a request for accessibility focus is reported to FaceFocusDispatcher
 * before the default handling runs.
 */
package app.zoom;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.camera2.FaceFocusDispatcher;

public final class ZoomAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // Removes the standard scroll-forward (4096) and scroll-backward (8192) actions, which the
        // base call may have added, so a service is not offered scrolling on this view.
        accessibilityNodeInfoCompat.removeAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(4096, null));
        accessibilityNodeInfoCompat.removeAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(8192, null));
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // 64 is the accessibility-focus action; the view is recorded first, and the default
        // handling still runs and decides the return value.
        if (i == 64) {
            FaceFocusDispatcher.updateFocusedView(view);
        }
        return super.performAccessibilityAction(view, i, bundle);
    }
}
