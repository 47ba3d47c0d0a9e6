/*
 * Defines the presenter and view pair for the filter tab on top of the shared filter-tab
 * contracts. The view reports adding-filters menu visibility and the attaching or detaching of
 * each item's live thumbnail observer to the presenter. The presenter drives title, dialer title,
 * list visibility and download-button dimming back through the view.
 */
package com.sec.android.app.camera.layer.menu.effects.filter;

import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterTabContract;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterThumbnailController;
import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AddingFiltersContract;

public interface FilterTabContract {
    interface Presenter extends AbstractFilterTabContract.Presenter{
        void onAddingFiltersMenuVisibilityChanged(boolean isVisible);
        void onItemAttached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int pos);
        void onItemDetached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int pos);
        /**
         * FilterTabView calls this during initialize, passing its adding-filters menu, before the
         * presenter's onInitialize runs.
         */
        void createAddingFiltersPresenter(AddingFiltersContract.View view);
    }

    interface View extends AbstractFilterTabContract.View<Presenter> {
        void hide();
        void hideFilterDialerTitle();
        void hideFilterTitle();
        void setDownloadButtonDim(boolean isDim);
        void showFilterDialerTitle();
        void showFilterList();
        void showFilterTitle();
    }
}
