/*
 * Supplies accessibility node info for a view by letting the default delegate fill it in and then
 * changing one property by mode. Modes 0 and 1 clear the selected flag; any other mode clears
 * collection info.
 */
package app.camera.ui;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityStateDelegate extends View.AccessibilityDelegate {

    public final int mode;

    public AccessibilityStateDelegate(int i) {
        this.mode = i;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        switch (mode) {
            case 0: {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setSelected(false);
                return;
            }
            case 1: {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setSelected(false);
                return;
            }
            // Clearing collection info stops accessibility services from reading this view as a
            // list or grid container.
            default: {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setCollectionInfo(null);
                return;
            }
        }
    }
}
