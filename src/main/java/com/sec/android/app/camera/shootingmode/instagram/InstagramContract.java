/*
 * Defines the view and presenter pair for this recording mode on top of the generic recording-mode
 * contract. The presenter receives shutter press, shutter release and a zoom request carrying
 * touch coordinates that returns a boolean. The view drives a thumbnail list, a logo and a
 * progress wheel.
 */
package com.sec.android.app.camera.shootingmode.instagram;

import android.graphics.Bitmap;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;

public interface InstagramContract {
    interface View extends AbstractRecordingModeContract.View<Presenter> {
        void resetThumbnailList();
        void showThumbnailList();
        void hideThumbnailList();
        /**
         * The imageNumber argument selects which thumbnail the bitmap or progress value applies
         * to.
         */
        void updateThumbnailImage(Bitmap tickImage, int imageNumber);
        void updateThumbnailProgress(float progress, int imageNumber);
        void hideInstagramLogo(boolean isCancel);
        void showInstagramLogo();
        void startProgressWheel();
        void updateProgressWheel(int progress);
    }

    interface Presenter extends AbstractRecordingModeContract.Presenter {
        void onShutterButtonPressed();
        void onShutterButtonReleased();
        boolean onShutterButtonZoomRequested(float currentX, float currentY);
    }
}
