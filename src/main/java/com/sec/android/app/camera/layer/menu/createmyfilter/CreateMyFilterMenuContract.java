/*
 * Pairs the create-my-filter menu's presenter with its view. The presenter receives name, save,
 * thumbnail and preview long-press events. It drives the view's thumbnail, loading layout, toasts,
 * error guide and touch enabling.
 */
package com.sec.android.app.camera.layer.menu.createmyfilter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface CreateMyFilterMenuContract {
    interface Presenter extends AbstractMenuContract.Presenter {
        void onNameClicked(String name);
        void onPreviewLongPressEnd();
        void onPreviewLongPressStart();
        void onSaveButtonClick(String filterName);
        void onThumbnailImageClick();
        void onUpdateThumbnailImageLayout();
    }

    interface View extends AbstractMenuContract.View<Presenter> {
        void cancelToastMessages();
        Size getMyFilterThumbnailLayoutSize();
        /**
         * Returns the name view's position as a Rect, for the presenter to use.
         */
        Rect getMyFilterNameViewCoordinate();
        void hideThumbnailGroup();
        void setDefaultFilterName(String name);
        void setEnableLayoutTouch(boolean isEnabled);
        void setThumbnailBitmap(Bitmap bitmap);
        void showErrorGuide();
        void showToastMessage(String message);
        void startEditNameViewDownAnimation();
        void updateCreateMyFilterLayout(boolean isLoading);
    }
}
