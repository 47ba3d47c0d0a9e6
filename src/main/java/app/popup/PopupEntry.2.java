package app.popup;

import app.popup2.PopupPresenter;
import app.popup2.PopupView;

/**
 * A popup's view and its presenter, stored per PopupId by PopupManager.
 */
public final class PopupEntry {
    public final PopupView view;
    public final PopupPresenter presenter;

    public PopupEntry(PopupView view, PopupPresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }
}
