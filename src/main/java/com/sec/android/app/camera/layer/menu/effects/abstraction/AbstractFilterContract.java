/*
 * Defines how a filter list view and its presenter talk to each other. The view owns the list, a
 * slider and scrolling. It reports taps, drags, moves, deletes, slider changes and preview swipes
 * to the presenter. The presenter replies by telling the view what to select, scroll to, redraw or
 * show. Several presenter callbacks return a boolean so the view can tell whether an event was
 * taken.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface AbstractFilterContract {

    interface View<P extends Presenter> extends AbstractMenuContract.View<P> {

        void setAdapter(AbstractFilterListAdapter adapter);

        void hideSlider(boolean sliderVisibility);

        boolean isSliderVisible();

        boolean isItemDragging();

        boolean isListDragging();

        boolean isListVisible();

        void setSmoothScrollToPosition(int selectedPosition);

        void scrollToInitPosition(int position, int previousPosition, String title);

        void onSelectedPositionChanged(int previousPosition, int currentPosition, String title);

        void setSliderLevel(int currentSettingValue);

        void showSlider();

        void updateList();

        /**
         * The presenter calls this with the position of the one item whose delete-button state it
         * just changed.
         */
        void updateList(int diffIndex);

        void updateChildBackground(int bottom);
    }

    interface Presenter extends AbstractMenuContract.Presenter {

        void onInitialize();

        void onStopTrackingTouch();

        void onSliderProgressChanged(int progress);

        void onItemDeleteClick(int position);

        boolean onItemSelected(int position);

        void onItemDragEnd(int position);

        boolean onItemClick(int position);

        /**
         * The base presenter returns true while the camera is capturing.
         */
        boolean onListTouchEventIntercepted();

        void onItemMove(int from, int to);

        void handlePreviewSwipeEvent(boolean isLeft);

        void onStopSwipeTouch();

        void onScrollTickReached();

        int getSelectedItemPosition();
    }
}
