/*
 * Reacts to the result of a keyguard dismiss request. On success it opens the image picker of the
 * stored type and jumps the filter list to position 0. On error or cancel it scrolls the list back
 * to the selected item.
 */
package filtermenu;

import android.app.KeyguardManager;

public final class KeyguardDismissHandler extends KeyguardManager.KeyguardDismissCallback {
    public final FilterMenuV2Presenter presenter;
    public final int pickerType;

    public KeyguardDismissHandler(FilterMenuV2Presenter filterMenuV2Presenter, int pickerType) {
        this.presenter = filterMenuV2Presenter;
        this.pickerType = pickerType;
    }

    @Override
    public final void onDismissError() {
        this.presenter.filterView.scrollController.scrollToSelected();
    }

    @Override
    public final void onDismissCancelled() {
        this.presenter.filterView.scrollController.scrollToSelected();
    }

    @Override
    public final void onDismissSucceeded() {
        int pickerType = this.pickerType;
        FilterMenuV2Presenter presenter = this.presenter;
        presenter.openImagePicker(pickerType);
        presenter.filterView.scrollController.forceScrollTo(0);
    }
}
