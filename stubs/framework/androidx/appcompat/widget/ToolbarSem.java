/*
 * Stand-in for the members that the vendor's fork of androidx (OneUI) adds to
 * androidx.appcompat.widget.Toolbar: its menu view (seslGetMenuView), its custom view
 * (seslGetCustomView), and its navigation button view (getNavButtonView),
 * which the fork opens to callers in other packages. build/SemFramework.java adds them to the AAR's
 * class.
 *
 * seslGetMenuView answers the toolbar's action menu view (null until the toolbar has a menu);
 * seslGetCustomView the view added to the toolbar as its own content (a child laid out as custom,
 * not the title, navigation or menu views), or null.
 */
package androidx.appcompat.widget;

import android.view.View;

public final class ToolbarSem {

    private ToolbarSem() {
    }

    /** Toolbar's own getNavButtonView (the navigation button, null until it has one) becomes public. */
    public static void public$getNavButtonView(Toolbar self) {
    }

    public static ActionMenuView seslGetMenuView(Toolbar self) {
        return self.mMenuView;
    }

    public static View seslGetCustomView(Toolbar self) {
        for (int i = 0; i < self.getChildCount(); i++) {
            View child = self.getChildAt(i);
            if (child != self.mExpandedActionView && child.getLayoutParams() instanceof Toolbar.LayoutParams
                    && ((Toolbar.LayoutParams) child.getLayoutParams()).mViewType == Toolbar.LayoutParams.CUSTOM) {
                return child;
            }
        }
        return null;
    }
}
