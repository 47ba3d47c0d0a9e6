/*
 * Scrolls the filter menu one item away from a given view: accept reads the view's position from
 * the presenter's layout manager and asks scrollWhenIdle for the next or the previous position.
 */
package filtermenu;

import android.view.View;

import java.util.function.Consumer;

public final class ScrollStepConsumer implements Consumer {
    public final int mode;
    public final FilterMenuView presenter;

    public ScrollStepConsumer(FilterMenuView presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int mode = this.mode;
        View currentView = (View) obj;
        switch (mode) {
            case 0:
                FilterMenuView presenter = this.presenter;
                presenter.scrollWhenIdle(presenter.state.layoutManager.getPosition(currentView) + 1);
                return;
            // Any mode other than 0 steps backward; for a view at position 3, mode 0 targets 4 and
            // any other mode targets 2.
            default:
                FilterMenuView presenter2 = this.presenter;
                presenter2.scrollWhenIdle(presenter2.state.layoutManager.getPosition(currentView) - 1);
                return;
        }
    }
}
