/*
 * Forwards its fixed position to the view's RalvoDorPresenter.onItemClicked on each click.
 */
package app.ralvodor;

import android.view.View;

import menu.MenuLayout;

public final class RalvoDorClickListener implements View.OnClickListener {
    public final int position;
    public final RalvoDorView view;

    public RalvoDorClickListener(RalvoDorView view, int position) {
        this.position = position;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        int position = this.position;
        MenuLayout menu = view;
        // Positions 0 and 1 pass through unchanged; any other value, negative or above 2, is sent
        // as 2, so position 7 selects item 2.
        switch (position) {
            case 0:
                ((RalvoDorPresenter) menu.presenter).onItemClicked(0);
                return;
            case 1:
                ((RalvoDorPresenter) menu.presenter).onItemClicked(1);
                return;
            default:
                ((RalvoDorPresenter) menu.presenter).onItemClicked(2);
                return;
        }
    }
}
