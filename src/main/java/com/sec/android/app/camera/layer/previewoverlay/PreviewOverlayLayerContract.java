/*
 * Sets out the contract between the preview overlay layer's presenter and its view. The presenter
 * creates child presenters for AeAf and for face and pet face groups, and it receives blur, stereo
 * capture and alignment events. The view takes grid, guideline, matrix, bounds, acceleration and
 * multi-AF focus updates.
 */
package com.sec.android.app.camera.layer.previewoverlay;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfContract;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupContract;

public interface PreviewOverlayLayerContract {

    public interface Presenter extends BaseContract.Presenter {
        void createAeAfPresenter(AeAfContract.View view);

        void createFaceGroupPresenter(FaceGroupContract.View view);

        void createPetFaceGroupPresenter(FaceGroupContract.View view);

        void onBlurClampChangeRequested(boolean enabled);

        void onEnableStereoCapture(boolean enabled);

        void onInclinometerAlignAdjusted();

        void onLevelMeterAlignAdjusted();
    }

    /**
     * Binds the view to this contract's Presenter through BaseContract.View. It also makes every
     * view a PreviewOverlayLayerManager.
     */
    public interface View extends BaseContract.View<Presenter>, PreviewOverlayLayerManager {
        void hideGridLine();

        void hideGuideLineView();

        void setTranslateMatrix(Matrix matrix);

        void showGridLine();

        void updateAccelerationValue(float x, float y, float z, Rect rect);

        void updateAeAfTouchBoundary(Rect rect);

        void updateLayoutBounds(Rect rect);

        void updateLevelGuideLayout(Rect rect, boolean enabled);

        /**
         * Focus data comes in as a raw byte array, not as parsed values.
         */
        void updateMultiAfView(byte[] focusData);
    }
}
