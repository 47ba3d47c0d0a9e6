/*
 * Defines the two-way contract of the filter-creation menu: the presenter receives user actions
 * such as name, thumbnail, save and preview long-press events, and drives the view through
 * thumbnail, name, toast, error and layout updates.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface CreateMyFilterMenuContract {
    /**
     * The two getters are the only members here that return values, handing layout size and
     * name-view position back to the presenter; all other view methods are void.
     */
    interface View extends AbstractMenuContract.View<Presenter> {
        void setEnableLayoutTouch(boolean enabled);
        void setThumbnailBitmap(Bitmap thumbnailBitmap);
        void setDefaultFilterName(String filterName);
        void updateCreateMyFilterLayout(boolean backButtonHovered);
        void hideThumbnailGroup();
        void hideViewOriginalButton();
        void showErrorGuide();
        void showToastMessage(String message);
        void cancelToastMessages();
        Size getMyFilterThumbnailLayoutSize();
        Rect getMyFilterNameViewCoordinate();
        void startEditNameViewDownAnimation();
    }
    /**
     * onNameClicked and onSaveButtonClick carry the current filter name, while
     * onViewOriginalButtonTouch passes an int event value.
     */
    interface Presenter extends AbstractMenuContract.Presenter {
        void onNameClicked(String filterName);
        void onViewOriginalButtonTouch(int event);
        void onUpdateThumbnailImageLayout();
        void onThumbnailImageClick();
        void onSaveButtonClick(String filterName);
        void onPreviewLongPressStart();
        void onPreviewLongPressEnd();
    }
}
