/*
 * Declares the two sides of the preview animation layer. The view draws, hides and cancels
 * snapshot animations and a pending area over a preview layout rectangle. The presenter receives
 * requests and snapshot bitmaps.
 */
package com.sec.android.app.camera.layer.preview;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

public interface PreviewAnimationLayerContract {
    interface View extends BaseContract.View<Presenter> {
        void startPendingAreaAnimation(Rect previewLayoutRect);

        void setPendingArea(Rect previewLayoutRect);

        void startPreviewAnimation(Bitmap previewSnapShotBitmap, int cameraId, Rect previewLayoutRect);

        void hidePreviewAnimation(Rect previewLayoutRect);

        void cancelAllAnimator();

        void cancelPreviewAnimation();
    }

    interface Presenter extends BaseContract.Presenter {
        void onPreparePausedPreviewSnapshotRequested();

        void onPreviewAnimationRequested();

        /**
         * The type decides what happens to the bitmap: the presenter here keeps RESUME_CAMERA
         * snapshots for later and animates any other type at once.
         */
        void onPreviewSnapShotTaken(Bitmap bitmap, PreviewAnimationLayerManager.PreviewAnimationType type);
    }
}
