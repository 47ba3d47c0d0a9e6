/*
 * Declares the view and presenter pair for the dual recording lens-select menu. The view draws
 * crop rects, per-side preview bitmaps and lens highlights; the presenter takes lens clicks, OK
 * and rotation events.
 */
package com.sec.android.app.camera.layer.menu.dualrecordinglensselect;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface LensSelectContract {
    interface View extends AbstractMenuContract.View<Presenter> {
        void setCropRect(Rect[] cropRectArray, boolean isFront);

        void setPreviewData(Bitmap previewImage, boolean isFront);

        void startLensShowAnimation();

        void switchLens(int mainLens, int subLens, boolean isV2TypeZero);

        /**
         * isMainLens picks the main or sub role; isSelected false clears the highlight of the lens
         * being replaced.
         */
        void updateLens(int lens, boolean isMainLens, boolean isSelected, boolean isV2TypeZero);

        void resetLens();
    }

    interface Presenter extends AbstractMenuContract.Presenter {
        void onLensClicked(int lens);

        void onOkButtonClicked();

        void onOrientationChanged(int orientation);

        void onPrepareRotation();

        void onRefreshLayout();
    }
}
