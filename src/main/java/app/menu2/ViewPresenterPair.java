/*
 * Carries a menu view and its presenter as one factory result; both fields are final, so neither
 * can be reassigned.
 */
package app.menu2;

import menu.AbstractMenuPresenter;
import menu.MenuLayout;

public final class ViewPresenterPair {
    public final AbstractMenuPresenter presenter;
    public final MenuLayout view;

    public ViewPresenterPair(MenuLayout view, AbstractMenuPresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }
}
