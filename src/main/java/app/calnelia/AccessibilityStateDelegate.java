/*
 * Adjusts what a view exposes to accessibility services, with the behaviour picked by the integer
 * given at construction.
 */
package app.calnelia;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityStateDelegate extends View.AccessibilityDelegate {
    /**
     * Selects the override: 0 filters outgoing events, 1 clears the selected flag on node info,
     * and any other value keeps the platform defaults in both methods.
     */
    public final int type;

    public AccessibilityStateDelegate(int type) {
        this.type = type;
    }

    @Override // android.view.View.AccessibilityDelegate
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        switch (this.type) {
            case 0:
                // Event type 1 is AccessibilityEvent.TYPE_VIEW_CLICKED; such events are dropped
                // here, while every other type still goes to the default sending path.
                if (event.getEventType() != 1) {
                    super.sendAccessibilityEventUnchecked(host, event);
                    return;
                }
                return;
            default:
                super.sendAccessibilityEventUnchecked(host, event);
                return;
        }
    }

    @Override // android.view.View.AccessibilityDelegate
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        switch (this.type) {
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Runs after super so it overrides whatever selected state the default setup
                // filled in.
                info.setSelected(false);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
        }
    }
}
