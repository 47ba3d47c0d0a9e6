/*
 * A deferred task bound to a filter view and a list position. When it runs, type 0 refreshes the
 * title background, type 1 notifies the adapter that the item changed, and any other type
 * smooth-scrolls the item to the centre.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

public final class FilterViewRunnable implements Runnable {
    public final int type;
    public final AbstractFilterView filterView;
    public final int position;

    public FilterViewRunnable(AbstractFilterView abstractFilterView, int position, int type) {
        this.type = type;
        this.filterView = abstractFilterView;
        // The position is fixed at construction, so the task acts on that index even if the list
        // changes before it runs.
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        AbstractFilterView abstractFilterView = this.filterView;
        int position = this.position;
        switch (type) {
            case 0:
                AbstractFilterView.updateFilterTitleBackground(abstractFilterView, position);
                return;
            case 1:
                AbstractFilterView.notifyAdapterItemChanged(abstractFilterView, position);
                return;
            // Every type other than 0 or 1 ends up here.
            default:
                AbstractFilterView.smoothScrollToCenter(abstractFilterView, position);
                return;
        }
    }
}
