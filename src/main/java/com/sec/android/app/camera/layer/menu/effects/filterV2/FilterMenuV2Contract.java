/*
 * Defines the two-way contract between the filter menu screen and its presenter. View lists the
 * list, slider, detail container, image picker and button operations the presenter drives, along
 * with state queries it can ask. Presenter receives the touch, list, slider and animation events
 * the view reports back. View is tied to Presenter through the generic parameter of
 * AbstractMenuContract.View. Three enums cross the boundary: ListMode goes into setMode,
 * ImagePickerAnimationType goes into hideImagePicker, and ClickAction is the result of
 * onItemClick.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.graphics.Bitmap;
import android.net.Uri;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterThumbnailController;

import camera.interfaces.menu.ScanItemInfo;

import java.util.ArrayList;

public interface FilterMenuV2Contract {
    /**
     * Passed to View.setMode to switch the list between browsing filters and editing the user's
     * own filters.
     */
    enum ListMode {
        NORMAL, // filter list
        EDIT, // my filter list - drag & delete
    }

    /**
     * Chosen by the caller of View.hideImagePicker to decide how the picker animates away.
     */
    enum ImagePickerAnimationType {
        TRANSLATE, // translate while showing and hiding
        ALPHA, // alpha animation while showing and hiding
    }

    /**
     * Returned by Presenter.onItemClick, so the presenter decides how the view should treat each
     * tap on an item.
     */
    enum ClickAction {
        NONE, // not enable click action
        SELECT, // list click action : change "selected" filter
        DETAIL; // detail view click action : change filter value
    }

    /**
     * Implemented by the UI side. The presenter calls these to change what is shown, and uses the
     * boolean queries (list visible, dragging, slider visible, picker showing) to choose its next
     * step.
     */
    interface View extends AbstractMenuContract.View<Presenter> {
        void setAdapter(FilterListV2Adapter adapter);

        void setFilterData(ArrayList<ScanItemInfo> data);

        void updateList();

        void updateList(int delay);

        boolean isListVisible();

        boolean isListDragging();

        boolean isDetailContainerShowing();

        /**
         * Carries both the new and the previous position, plus the filter name, in one call.
         */
        void onSelectedPositionChanged(int currentSelectedPosition, int lastSelectedPosition, String filterName);

        void updateChildBackground(int adapterPosition);

        void showFilterList();

        void hideFilterList();

        void hideFilterList(boolean useAnimation);

        /**
         * Counterpart of Presenter.onFilterSwipeChangeAnimation and its Start and End callbacks,
         * which report the animation's progress back.
         */
        void startFilterSwipeChangeAnimation(int from, int to);

        void updateSliderValue(int max, int[] detailSliderValues);

        void updateSliderValue(ScanItemInfo scanItemInfo, int[] detailSliderValues);

        void resetDetailValue(ScanItemInfo scanItemInfo);

        void resetBigSliderValue(ScanItemInfo scanItemInfo);

        void startDownLoadFilterAttentionAnimation();

        void translateSelectedImage(String imagePath);

        void resetSelectView();

        void scrollToPosition(int position, String action);

        void smoothScrollByItemClick(int position);

        void setSmoothScrollToPosition(int position);

        void updateFilterTitle(boolean visible);

        void updateResetButtonVisibility();

        void updateNormalModeVisibility();

        void setMode(ListMode mode);

        void hideResetButton();

        void showImagePicker(int hideAnimationDuration);

        void hideImagePicker(ImagePickerAnimationType type, int duration);

        boolean isHideAnimationStated();

        void resetDetailValue();

        boolean isSliderVisible();

        /**
         * Takes a margin in addition to the position, unlike scrollToPosition.
         */
        void scrollToInitPosition(int position, int margin, String action);

        boolean isImagePickerShowing();

        void setImagePickerButtonBackground(Bitmap bitmap);

        void setNextButtonEnable(boolean enable);

        void setFromOtherMenu(boolean isFromOtherMenu);

        void showViewOriginalButton();

        void hideViewOriginalButton();

        void setDetailContainerBackground();

        void showShareButton();

        void hideShareButton();

        void hideLoadingView();

        void hideDetailSlider();

        void collapseDetailLayout();

        void smoothScrollToDefaultPosition();

        void enableDetailContainerPartialBlur();
    }

    /**
     * Implemented by the logic side. The view forwards item, slider, swipe, picker and button
     * events here, and a few calls return values the view acts on.
     */
    interface Presenter extends AbstractMenuContract.Presenter {
        void onInitialize();

        /**
         * Unlike most callbacks here, this returns a Bitmap for the picked image Uri directly to
         * the caller.
         */
        Bitmap onPickerImageClick(Uri imageUri);

        /**
         * Forms a pair with onItemDetached: each list item hands over its live-thumbnail observer
         * together with its adapter position.
         */
        void onItemAttached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int adapterPosition);

        void onItemDetached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int adapterPosition);

        /**
         * Returns a boolean result to the view, unlike the void item callbacks.
         */
        boolean onItemSelected(int adapterPosition);

        void onItemDragEnd(int adapterPosition);

        void onItemDeleteClick(int adapterPosition);

        void onItemMove(int fromPosition, int toPosition);

        ClickAction onItemClick(int adapterPosition);

        void onNextButtonClicked();

        void onAllPhotoButtonClicked();

        /**
         * Returns an int array of the same kind that View.updateSliderValue accepts as
         * detailSliderValues.
         */
        int[] getCurrentFilterDetailValue(String detailData);

        void onOrientationChanged(int lastOrientation);

        void onPreviewSwipeEvent(boolean isLeftToRightFlick);

        void onSliderChanged(boolean isUserTouch);

        /**
         * Reports the change as a string together with the array size and both the current and the
         * previous progress.
         */
        void onDetailValueChanged(String change, int arraySize, int currentProgress,
                                  int lastProgress);

        void onStopSwipeTouch();

        void onStopTrackingTouch();

        void onFilterSwipeChangeAnimation(int before, int cur,
                                          int frameRate);

        void onFilterSwipeChangeAnimationStart();

        void onFilterSwipeChangeAnimationEnd();

        /**
         * The boolean result is returned to the view's list touch handling.
         */
        boolean onListTouchEventIntercepted();

        void onListScrollIdle();

        void onListDraggingStated();

        void onFilterTitleEditButtonClicked();

        void onFilterListItemClicked();

        void onFilterBottomListAnimationEnd(boolean isFilterBottomViewsCanBeClickable);

        void onFilterDetailSettingClicked();

        void onDetailResetButtonClicked();

        void onDetailResetInContainerButtonClicked();

        void onShowDetailContainerAnimationEnd();

        void onShowDownloadFilterButton();

        void onHideDownloadFilterButton();

        void onScrollTickReached();

        void onBlurClampChangeRequested(boolean shouldScroll);

        void onImagePickerShowAnimationStart();

        void onImagePickerHideAnimationStart();

        void onImagePickerHideAnimationEnd();

        void onImagePickerHidden();

        void onImagePickerShowRequest(int duration);

        void onLaunchGalleryWithoutImagePicker();

        void onViewOriginalButtonTouch(int adapterPosition);

        void onPreviewLongPressStart();

        void onPreviewLongPressEnd();

        void onFilterDetailCancelButtonClicked();

        void onShareButtonClicked();

        void onDetailViewClick(int adapterPosition, String filterName);
    }
}
