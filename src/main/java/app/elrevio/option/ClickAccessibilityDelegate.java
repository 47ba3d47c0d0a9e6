/*
 * Adds a click action to a view's accessibility node, and when accessibility focus is requested
 * (action 64, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) it passes the view to
 * FaceFocusDispatcher.updateFocusedView before the default handling runs.
 */
package app.elrevio.option;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.camera2.FaceFocusDispatcher;

public final class ClickAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // The click action is added on top of whatever the superclass already filled into the
        // node.
        accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        if (i == 64) {
            FaceFocusDispatcher.updateFocusedView(view);
        }
        // The focus action is still passed to the superclass, so its result decides whether the
        // action counts as handled.
        return super.performAccessibilityAction(view, i, bundle);
    }
}
