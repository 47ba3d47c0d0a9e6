/*
 * A deferred task that shows the owner's overflow popup once its menu view is attached to a
 * window. It switches the menu mode, computes offsets from dimension resources, and records the
 * helper as the showing popup only if tryShow succeeds. pendingShow is cleared at the end in every
 * case, so the owner can post a new task.
 */
package app.ui;

import androidx.appcompat.R_2;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewCompat;

public final class PopupShowTask implements Runnable {
    public final OverflowPopup helper;
    public final HighlightRunnable popup;

    public PopupShowTask(HighlightRunnable popup, OverflowPopup popupMenuHelperImpl) {
        this.popup = popup;
        this.helper = popupMenuHelperImpl;
    }

    @Override
    public final void run() {
        HighlightRunnable popup = this.popup;
        MenuBuilder menuBuilder = popup.menu;
        if (menuBuilder != null) {
            menuBuilder.changeMenuMode();
        }
        if (popup.menuView != null) {
            // Passed negated to tryShow as the vertical offset.
            int dimensionPixelSize = popup.context.getResources().getDimensionPixelSize(2131168218);
            int overlapMargin = 0;
            // Layout direction 1 is LAYOUT_DIRECTION_RTL.
            boolean z = ViewCompat.getLayoutDirection(popup.menuView.ownerView) == 1;
            if (popup.menuView.useHorizontalOffset) {
                overlapMargin = popup.context.getResources().getDimensionPixelSize(R_2.dimen.sesl_menu_popup_offset_horizontal);
            }
            // A view with no window token is not attached, so tryShow is skipped and no popup is
            // recorded.
            if (popup.menuView.getWindowToken() != null) {
                // mirror the horizontal offset for right-to-left layouts
                if (z) {
                    // For example, a 12 px offset becomes -12 px in a right-to-left layout.
                    overlapMargin = -overlapMargin;
                }
                if (this.helper.tryShow(overlapMargin, -dimensionPixelSize)) {
                    popup.overflowPopup = this.helper;
                }
            }
        }
        popup.pendingShow = null;
    }
}
