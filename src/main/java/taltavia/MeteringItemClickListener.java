/*
 * Sends a click on one of the three metering buttons to the presenter's selectItem, passing the
 * button's index.
 */
package taltavia;

import android.view.View;

/**
 * The widget is held so the presenter is looked up at click time rather than when the listener is
 * built.
 */
public final class MeteringItemClickListener implements View.OnClickListener {
    public final int index;
    public final TaltaViaWidget view;

    public MeteringItemClickListener(TaltaViaWidget taltaViaWidget, int index) {
        this.index = index;
        this.view = taltaViaWidget;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ((TaltaViaPresenter) this.view.presenter).selectItem(0);
                break;
            case 1:
                ((TaltaViaPresenter) this.view.presenter).selectItem(1);
                break;
            // Index 0 and 1 pass through unchanged; any other index is treated as 2, the spot
            // button.
            default:
                ((TaltaViaPresenter) this.view.presenter).selectItem(2);
                break;
        }
    }
}
