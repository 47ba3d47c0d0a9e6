/*
 * Defers one of two index-based FilterMenuV2View actions. It holds the view, an index and an
 * action id until run() passes them to a static FilterMenuV2View method.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

public final class FilterViewIndexRunnable implements Runnable {
    // Selects which FilterMenuV2View action run() performs
    public final int actionId;
    public final int index;
    public final FilterMenuV2View view;

    /**
     * Parameter order differs from field order: the second argument is the index and the third is
     * the action id.
     */
    public FilterViewIndexRunnable(FilterMenuV2View filterMenuV2View, int i, int i2) {
        this.actionId = i2;
        this.view = filterMenuV2View;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.actionId;
        FilterMenuV2View filterMenuV2View = this.view;
        int i2 = this.index;
        // Id 0 notifies a change at the index; every other id scrolls to it.
        switch (i) {
            case 0:
                FilterMenuV2View.invokeNotifyItemChanged(filterMenuV2View, i2);
                return;
            default:
                FilterMenuV2View.invokeScrollToPosition(filterMenuV2View, i2);
                return;
        }
    }
}
