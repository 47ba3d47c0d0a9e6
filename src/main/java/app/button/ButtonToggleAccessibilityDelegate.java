/*
 * Reports a button's position inside its toggle group to accessibility services. When the node
 * info for a child button is built, the delegate counts the qualifying buttons that come before
 * it. That count is published as the column of a single-row collection item.
 */
package app.button;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ButtonToggleAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final MaterialButtonToggleGroup toggleGroup;

    public ButtonToggleAccessibilityDelegate(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.toggleGroup = materialButtonToggleGroup;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // Stays -1 when the view is not found among the group's children.
        int columnIndex = -1;
        int i = MaterialButtonToggleGroup.k;
        if (view instanceof MaterialButton) {
            int childIndex = 0;
            int buttonIndex = 0;
            while (true) {
                MaterialButtonToggleGroup materialButtonToggleGroup = this.toggleGroup;
                if (childIndex >= materialButtonToggleGroup.getChildCount()) {
                    break;
                }
                if (materialButtonToggleGroup.getChildAt(childIndex) == view) {
                    columnIndex = buttonIndex;
                    break;
                }
                // Only MaterialButton children for which the group's c returns true advance the
                // index. With children [button with c true, button with c false, target], the
                // target gets column 1.
                if ((materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton) && materialButtonToggleGroup.c(childIndex)) {
                    buttonIndex++;
                }
                childIndex++;
            }
        }
        // Row 0 with row span 1 and column span 1 models the group as one row, and the button's l
        // field is passed as the selected flag.
        accessibilityNodeInfoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, columnIndex, 1, false, ((MaterialButton) view).l));
    }
}
