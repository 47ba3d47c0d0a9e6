/*
 * Declares the presenter and view pair for the menu opened from the adding-filters button, plus a
 * listener type for reporting that menu's visibility. The presenter receives button clicks, back
 * presses and preview touches, and the view opens, closes or hides the menu.
 */
package com.sec.android.app.camera.layer.menu.effects.filter.addingfilters;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface AddingFiltersContract {

    interface AddingFiltersMenuVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    interface Presenter extends BaseContract.Presenter {
        void onAddingFiltersButtonClick();
        /**
         * The boolean results tell the caller whether this menu handled the event. The presenter
         * returns false only when the menu is closed and, for touches, no button animation is
         * running.
         */
        boolean onBackInvoked();
        void onCreateMyFilterButtonClick();
        void onFilterDownloadButtonClick();
        boolean onPreviewTouchUpRequested();
    }

    interface View extends BaseContract.View<Presenter> {
        void closeAddingFiltersMenu();
        void hideAddingFiltersMenu();
        boolean isAddingFiltersButtonAnimationRunning();
        boolean isAddingFiltersMenuOpened();
        void openAddingFiltersMenu();
    }
}
