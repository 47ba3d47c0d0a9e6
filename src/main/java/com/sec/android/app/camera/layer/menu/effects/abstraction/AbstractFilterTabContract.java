/*
 * Declares the presenter and view pair for a scrollable, reorderable filter list with an intensity
 * slider. The presenter holds the items and the selection and reacts to the clicks, drags, swipes,
 * scroll ticks and touches that the view reports. The view draws the list, the slider and the
 * selected item, and scrolls wherever the presenter tells it to.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

public interface AbstractFilterTabContract {
    interface Presenter extends BaseEffectTabContract.Presenter {
        int getSelectedItemPosition();
        /**
         * isForward chooses the next item (true) or the previous one; the base presenter's
         * implementation calls this parameter isRight.
         */
        void handlePreviewSwipeEvent(boolean isForward);
        boolean onBackKeyUp();
        boolean onEmptyAreaTouchUp();
        boolean onItemClick(int pos);
        void onItemDeleteClick(int pos);
        void onItemDragEnd(int pos);
        void onItemMove(int oldPos, int newPos);
        void onItemSelected(int pos);
        boolean onListTouchEventIntercepted();
        void onScrollTickReached();
        void onStopSwipeTouch();
        void onStopTrackingTouch();
        void onInitialize();
    }

    interface View<P extends Presenter> extends BaseEffectTabContract.View<P> {
        void hideSlider(boolean needAnimation);
        boolean isItemDragging();
        boolean isListVisible();
        boolean isSliderVisible();
        void onSelectedPositionChanged(int prevPos, int newPos, String description);
        void scrollToInitPosition(int position, int offset, String description);
        void setAdapter(AbstractFilterListAdapter adapter);
        void setSliderLevel(int level);
        void setSmoothScrollToPosition(int nextPos);
        void updateChildBackground(int arrowLayoutBottomPosition);
        void updateList();
        void updateList(int position);
    }
}
