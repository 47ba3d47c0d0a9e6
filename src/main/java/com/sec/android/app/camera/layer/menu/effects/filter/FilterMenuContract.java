/*
 * Defines the contract between the filter menu view and its presenter. The view shows or hides the
 * filter list and its titles and dims the download button. The presenter handles the
 * adding-filters submenu, row attach and detach, and long presses on the preview.
 */
package com.sec.android.app.camera.layer.menu.effects.filter;

import android.view.MotionEvent;

import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterContract;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterThumbnailController;
import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AddingFiltersContract;

public interface FilterMenuContract {
    interface View extends AbstractFilterContract.View<Presenter> {
        void hideFilterDialerTitle();
        void hideFilterList(boolean isImmediate);
        void hideFilterTitle();
        void setDownloadButtonDim(boolean isFiltered);
        void showFilterDialerTitle();
        void showFilterList();
        void showFilterTitle();
    }

    interface Presenter extends AbstractFilterContract.Presenter {
        void createAddingFiltersPresenter(AddingFiltersContract.View addingFilterView);
        void onAddingFiltersMenuVisibilityChanged(boolean isVisible);
        void onItemAttached(FilterThumbnailController.FilterLiveThumbnailObserver holder, int position);
        void onItemDetached(FilterThumbnailController.FilterLiveThumbnailObserver holder, int position);
        void onPreviewLongPressEnd();
        /**
         * The long-press start returns a result to the caller, while the long-press end does not.
         */
        boolean onPreviewLongPressStart(MotionEvent motionEvent);
    }
}
