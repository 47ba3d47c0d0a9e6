/*
 * Keeps the LUT menu's tips placed correctly: on any layout change of the view it is attached to,
 * it asks the menu to recompute the tips position, and every mode value leads to that same call.
 */
package app.lut.menu;

import android.view.View;

public final class LutLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final PreviewLutMenu presenter;

    public LutLayoutChangeListener(PreviewLutMenu presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0:
                presenter.updateTipsPosition();
                break;
            default:
                presenter.updateTipsPosition();
                break;
        }
    }
}
