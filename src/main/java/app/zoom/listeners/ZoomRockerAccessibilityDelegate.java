/*
 * Adjusts the zoom rocker's accessibility: its node loses the scroll-forward and scroll-backward
 * actions, and gaining accessibility focus also reports the host view to FaceFocusDispatcher.
 */
package app.zoom.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.camera2.FaceFocusDispatcher;

public final class ZoomRockerAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // 4096 and 8192 are the scroll-forward and scroll-backward action ids, so services are not
        // offered the rocker as a scrollable control.
        info.removeAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(4096, ((CharSequence)null)));
        info.removeAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(8192, ((CharSequence)null)));
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // 64 is ACTION_ACCESSIBILITY_FOCUS; the dispatcher is updated before calling super, so the
        // action still runs normally and its result is returned.
        if (action == 64) {
            FaceFocusDispatcher.updateFocusedView(host);
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
