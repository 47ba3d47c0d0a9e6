/*
 * Declares the two halves of the QR scanner shooting mode. The Presenter takes view events:
 * animation completions, dialog dismissal, orientation, and the flash and gallery buttons. The
 * View exposes the animations, dialogs and button states that the presenter drives. Both extend
 * the shared shooting-mode contract, and the View is bound to this Presenter type.
 */
package com.sec.android.app.camera.shootingmode.qr;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;

public interface QrContract {

    interface Presenter extends AbstractShootingModeContract.Presenter {
        boolean isViewClickable();
        void onQrDetectAnimationFinished();
        void onQrImageShowAnimationFinished();
        void onQrRoiAnimationFinished();
        void onDialogDismissed();
        void onOrientationChanged(int orientation);
        void onFlashButtonClicked(boolean enabled);
        /**
         * QrPresenter returns true, consuming the event, while the button is selected and flash
         * restriction mode is 1.
         */
        boolean onFlashButtonTouch(MotionEvent event, boolean enabled);
        void onGalleryButtonClicked();
    }

    interface View extends AbstractShootingModeContract.View<Presenter> {
        void setEmbeddedMode(boolean enabled);
        void showDefaultViews();
        void hideDefaultViews();
        boolean isQrRoiAnimating();
        void startQrRoiAnimation();
        /**
         * position holds detector coordinates widened to float, and displayMatrix maps them into
         * window coordinates.
         */
        void startQrDetectAnimation(Bitmap qrBitmap, float[] position,
                Matrix displayMatrix, boolean isReverseLandscape, int orientation);
        void startQrImageHideAnimation();
        RectF getDecodedImageBounds();
        void showDecodedImage(Bitmap decodedImage);
        void updateToDecodedImageLayout();
        void showDetectErrorDialog();
        void dismissDialog();
        void resetView();
        void clear();
        /**
         * QrPresenter passes true while the setup wizard is unfinished.
         */
        void disableGalleryButton(boolean enable);
        void disableFlashButton(boolean enable);
        void resetFlashButton();
        void showBlackBackground();
        void showBackButton(int degree);
        void hideBackButton();
        void showNotMatchedRequestedScanTypeErrorDialog();
        void announceQrScanned();
    }
}
