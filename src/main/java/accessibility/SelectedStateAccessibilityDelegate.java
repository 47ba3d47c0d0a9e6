/*
 * Makes accessibility services report the view as not selected, whatever its real selected state.
 * Both branches do the same thing, so type does not change the result.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class SelectedStateAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int type;

    public SelectedStateAccessibilityDelegate(final int type) {
        super();
        this.type = type;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfo accessibilityNodeInfo) {
        switch (this.type) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Set after super has filled in the node from the view, so it overrides the
                // selected state copied there.
                accessibilityNodeInfo.setSelected(false);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setSelected(false);
                break;
        }
    }
}
