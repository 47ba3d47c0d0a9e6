/*
 * Defines the presenter and view halves of the intelligent shooting features. The presenter
 * receives button clicks, touches and animation-end events, and the view exposes show, hide,
 * animate and update calls for its controls and overlays. Both extend the shared base contract,
 * and the view is typed to this Presenter.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface IntelligentContract {
    interface Presenter extends BaseContract.Presenter {
        /**
         * Has the same no-argument shape as the CompositionGuide.TargetReachedListener callback.
         */
        void onCompositionGuideTargetReached();

        void onDetailEnhancerButtonClick(boolean forceClick);

        void onIntelligentManagerCreated(IntelligentManager intelligentManager);

        void onNightShutterAnimationEnd();

        void onPhotoNightButtonClicked(boolean forceClick);

        void onTextScanButtonClicked();

        /**
         * The only presenter callback that returns a value, a boolean passed back to whoever
         * delivered the touch.
         */
        boolean onTouch(boolean isTouchUp);
    }

    interface View extends BaseContract.View<Presenter> {
        void cancelRunningAnimation();

        void endNightShutterAnimation(boolean visible);

        void hideCompositionGuide();

        void hideDetailEnhancerButton(boolean immediately);

        void hideHelpGuide();

        void hidePhotoNightButton(boolean immediately);

        void hideSmartScan();

        void hideTextScanButton(boolean immediately);

        void initializePhotoNightButtonBackground(int backgroundStringId);

        boolean isPhotoNightButtonVisible();

        boolean isSmartScanVisible();

        boolean isTextScanButtonVisible();

        void setDetailEnhancerButtonSelect(boolean ngMode);

        void setEstimatedCaptureDurationTime(int duration);

        void setPhotoNightButtonSelected(boolean selected);

        void showCountDownTimer(int duration, boolean force);

        void showDetailEnhancerButton(boolean immediately);

        void showHelpGuide(int helpGuideType);

        void showNightShutter();

        void showTextScanButton(boolean force);

        void startAutoScanAnimation();

        void startDetailEnhancerButtonClickAnimation();

        void startNightShutterAnimation(int duration);

        void startNightShutterScaleAndTranslateAnimation(float scale, float translateY, long duration);

        void startPhotoNightButtonClickAnimation(boolean animTypeNightMode);

        void stopAutoScanAnimation();

        /**
         * Takes the same three values, in the same order, as CompositionGuide.update(targetCenter,
         * rotation, command).
         */
        void updateCompositionGuide(PointF characteristicPoint, float rotationAngle, int command);

        void updateHelpGuidePosition(boolean forceUpdate);

        void updatePhotoNightButton(boolean visible, boolean selectable, boolean selected);

        void updatePhotoNightButtonBackground(int backgroundStringId);

        /**
         * Pairs a preview rect with a matrix, the two values CompositionGuide receives through
         * updatePreviewRect and updateTranslateMatrix.
         */
        void updatePreviewRect(Rect toRect, Matrix drawMatrix);

        /**
         * Takes a point array and a matrix, the same pair that AutoScanConditionChecker's mapping
         * overload accepts.
         */
        void updateSmartScan(float[] output, Matrix adjustmentMatrix, boolean isGuideAnimation);
    }
}
