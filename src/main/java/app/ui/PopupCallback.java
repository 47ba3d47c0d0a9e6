/*
 * Passes menu presenter events on to the owner's callback. The callback is looked up on each call,
 * so one set after construction is still used.
 */
package app.ui;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

public final class PopupCallback implements MenuPresenter.Callback {
    public final HighlightRunnable popup;

    public PopupCallback(HighlightRunnable popup) {
        this.popup = popup;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
        if (menuBuilder instanceof SubMenuBuilder) {
            // Closing a submenu also closes its root menu before the owner's callback is told.
            menuBuilder.getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = this.popup.getCallback();
        if (callback != null) {
            callback.onCloseMenu(menuBuilder, z);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        // A null menu, a missing callback or a callback that declines all return false, so the
        // submenu open counts as not handled.
        if (menuBuilder == null) {
            return false;
        }
        MenuPresenter.Callback callback = this.popup.getCallback();
        if (callback == null || !callback.onOpenSubMenu(menuBuilder)) {
            return false;
        }
        return true;
    }
}
