/*
 * A Runnable that, when run, passes the stored presenter to one of three static
 * FilterMenuV2Presenter callbacks, chosen by the case index fixed at construction.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

public final class AddToListConsumer implements Runnable {
    public final int caseIndex;
    public final FilterMenuV2Presenter presenter;

    public AddToListConsumer(FilterMenuV2Presenter filterMenuV2Presenter, int i) {
        this.caseIndex = i;
        this.presenter = filterMenuV2Presenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseIndex;
        FilterMenuV2Presenter filterMenuV2Presenter = this.presenter;
        // Only 0 and 1 name specific callbacks; every other value, negatives included, falls
        // through to onPreviewSnapshotHidden.
        switch (i) {
            case 0:
                FilterMenuV2Presenter.onFilterListShown(filterMenuV2Presenter);
                return;
            case 1:
                FilterMenuV2Presenter.onMyFilterExtractFinished(filterMenuV2Presenter);
                return;
            default:
                FilterMenuV2Presenter.onPreviewSnapshotHidden(filterMenuV2Presenter);
                return;
        }
    }
}
