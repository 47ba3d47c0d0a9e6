/*
 * A popup helper for an overflow menu, anchored to the given view and forced to open above it
 * without overlapping it. On dismiss it closes the owner's menu and clears the owner's reference
 * to this popup, so the owner no longer sees it as showing.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.R_2;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public final class OverflowPopup extends MenuPopupHelper {
    public final HighlightRunnable popup;

    public OverflowPopup(HighlightRunnable popup, Context context, MenuBuilder menuBuilder, View view) {
        super(context, menuBuilder, view, true, R_2.attr.actionOverflowBottomMenuStyle);
        this.popup = popup;
        // 8388613 is Gravity.END, so the popup aligns with the anchor's end edge in either layout
        // direction.
        setGravity(8388613);
        setPresenterCallback(popup.presenterCallback);
        setAnchorView(view);
        seslSetOverlapAnchor(false);
        seslForceShowUpper(true);
    }

    @Override
    public final void onDismiss() {
        HighlightRunnable popup = this.popup;
        MenuBuilder menuBuilder = popup.menu;
        if (menuBuilder != null) {
            menuBuilder.close();
        }
        popup.overflowPopup = null;
        super.onDismiss();
    }
}
