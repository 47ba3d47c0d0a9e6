/*
 * Declares the quick-view popup's view and presenter. The view shows and hides the popup, takes
 * image or video data, places the gallery image, sizes itself from image dimensions and toggles a
 * post-processing animation. The presenter is told when the hide animation starts.
 */
package com.sec.android.app.camera.layer.popup.overlayquickview;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Pair;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

public interface OverlayQuickViewContract {
    interface View extends AbstractPopupContract.View<Presenter> {
        void hideOverlayQuickViewPopup();

        void setImageData(Bitmap data);

        void setVideoData(String filePath, Uri fileUri);

        void showGalleryImage(Rect buttonRect, Bitmap bitmap);

        void showOverlayQuickViewPopup();

        Pair<Integer, Integer> updateLayoutSize(int imageWidth, int imageHeight);

        void showPostProcessingImageAnimation();

        void hidePostProcessingImageAnimation();
    }

    interface Presenter extends AbstractPopupContract.Presenter {
        void onHideAnimationStarted();
    }
}
