/*
 * Stand-in for the member that the vendor's fork of androidx (OneUI) adds to
 * androidx.appcompat.widget.ActionMenuView: seslIsShowOverflowButton, whether the menu shows its
 * overflow ("more") button. build/SemFramework.java adds it to the AAR's class.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.view.ViewGroup;

public final class ActionMenuViewSem {

    private ActionMenuViewSem() {
    }

    public static boolean seslIsShowOverflowButton(ActionMenuView self) {
        for (int i = 0; i < self.getChildCount(); i++) {
            View child = self.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (child.getVisibility() == View.VISIBLE && lp instanceof ActionMenuView.LayoutParams
                    && ((ActionMenuView.LayoutParams) lp).isOverflowButton) {
                return true;
            }
        }
        return false;
    }
}
