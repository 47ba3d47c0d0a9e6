/*
 * Declares the view and presenter halves of the left side button. The View exposes thumbnail,
 * tooltip, widget-title and animation operations. The Presenter takes clicks, center-button state
 * changes and thumbnail events.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.layer.LayerManagerView;

public interface LeftButtonContract {
    interface View extends BaseContract.View<Presenter> {

        void cancelAllAnimation();

        ImageView getImageThumbnailView();

        void preloadLatestThumbnail(Bitmap bitmap);

        void requestWidgetErrorAnimation();

        void saveLatestThumbnail();

        void setQuickViewScaleDownAnimationListener(LayerManagerView layerManagerView);

        void setToolTipText(String text);

        void setWidgetQuickViewTitle(String widgetTitle);

        void setWidgetViewVisibility(int visibility);

        void startWidgetViewAnimation();
    }

    interface Presenter extends BaseContract.Presenter {
        QuickViewThumbnailLoader getQuickViewThumbnailLoader();

        boolean isResizableMode();

        void onButtonStateChanged(KeyScreenLayerManager.CenterButtonState state);

        void onEnableAssistantMenu(boolean enable);

        void onInitialize();

        /**
         * LeftButtonPresenter deletes the stored thumbnail preference here.
         */
        void onLatestThumbnailEmpty();

        boolean onPauseButtonClick();

        void onQuickPreviewViewClosed();

        void onQuickViewButtonClick();

        void onQuickViewPreviewButtonClick();

        boolean onResumeButtonClick();

        /**
         * LeftButtonPresenter writes this bitmap to shared preferences, and its onInitialize reads
         * the bitmap back to preload the view.
         */
        void onSaveLatestThumbnailRequested(Bitmap bitmap);

        void onSnapShotButtonClick();
    }
}
