package com.sec.android.app.camera.layer.popup.quickshotguide;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

/**
 * Popup that walks the user through quick shot gestures one page at a time.
 */
public interface QuickShotGuideContract {

    /**
     * The numberOfGuides passed by the presenter excludes the end marker, so it equals the number
     * of dots, for example 3.
     */
    interface View extends AbstractPopupContract.View<Presenter> {
        /**
         * Initializes the view.
         *
         * @param numberOfGuides the number of guides.
         */
        void initializeView(int numberOfGuides);

        /**
         * Scrolls to the next guide in the guide list.
         */
        void scrollToNextItem();

        /**
         * Scrolls to the previous guide in the guide list.
         */
        void scrollToPreviousItem();

        /**
         * Sets the adapter of the guide list.
         *
         * @param adapter the adapter.
         */
        void setAdapter(QuickShotGuideAdapter adapter);

        /**
         * Shows the view.
         */
        void show();
    }

    /**
     * Reaching the end marker and pressing close are handled the same way: the popup is hidden and
     * the first-time guide is marked as seen.
     */
    interface Presenter extends AbstractPopupContract.Presenter {
        /**
         * Called when the close button is clicked.
         */
        void onCloseButtonClick();

        /**
         * Called when swipe to the end of the guide list is requested.
         */
        void onLastItemSwipeRequested();

        /**
         * Called when the next button is clicked.
         */
        void onNextButtonClicked();

        /**
         * Called when the previous button is clicked.
         */
        void onPreviousButtonClicked();
    }
}
