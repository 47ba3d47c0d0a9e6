/*
 * Defers one of two ListScrollListener actions as a Runnable. run() passes the stored listener to
 * the static method chosen by the action id.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

public final class ListScrollRunnable implements Runnable {
    // Selects which ListScrollListener action run() performs
    public final int actionId;
    public final FilterMenuV2View.ListScrollListener listener;

    public ListScrollRunnable(FilterMenuV2View.ListScrollListener listScrollListener, int i) {
        this.actionId = i;
        this.listener = listScrollListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.actionId;
        FilterMenuV2View.ListScrollListener listScrollListener = this.listener;
        // Id 0 runs the on-scroll download step for the last item; every other id runs the
        // last-item download check.
        switch (i) {
            case 0:
                FilterMenuV2View.ListScrollListener.invokeLastItemDownloadOnScroll(listScrollListener);
                return;
            default:
                FilterMenuV2View.ListScrollListener.invokeLastItemDownloadCheck(listScrollListener);
                return;
        }
    }
}
