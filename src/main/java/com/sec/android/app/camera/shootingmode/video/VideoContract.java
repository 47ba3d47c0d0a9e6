/*
 * Declares the presenter and view sides of the video shooting mode, each extending the shared
 * recording mode contract. The presenter has callbacks named for picture-in-picture gestures and
 * night button taps, and the view has show, hide and update calls for overlays. The presenter also
 * creates presenters for auto framing, BriteLio and zoom rocker from their own view contracts.
 */
package com.sec.android.app.camera.shootingmode.video;

import android.graphics.Rect;
import android.graphics.RectF;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioContract;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerContract;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingContract;

public interface VideoContract {

    interface Presenter extends AbstractRecordingModeContract.Presenter {
        /**
         * Each create method takes the matching sub-feature view, so that view has to exist before
         * its presenter can be created.
         */
        void createAutoFramingPresenter(AutoFramingContract.View view);

        void createBriteLioPresenter(BriteLioContract.View view);

        void createZoomRockerPresenter(ZoomRockerContract.View view);

        Rect getPreviewRect();

        float getQuickTakeLockAreaForTablet(int orientation);

        boolean isAutoFramingEnabled();

        boolean isBubbleMode();

        void onNightButtonClicked(boolean enabled);

        void onOrientationChanged(int orientation);

        void onPipRectDoubleClick();

        /**
         * Only the move callback carries a position, as a RectF plus a scale factor. The end,
         * single-click and double-click callbacks take no arguments, so any position they need
         * must come from earlier move calls.
         */
        void onPipRectMove(RectF rectF, float scale);

        void onPipRectMoveEnd();

        void onPipRectSingleClick();

        void onPipSizeToggleMenuClick();

        void onPipStandByHide();

        void onPipStateToggleMenuClick();
    }

    /**
     * The View is typed on this contract's Presenter, so a view implementation is bound to the
     * video mode presenter and not to a generic recording presenter.
     */
    interface View extends AbstractRecordingModeContract.View<Presenter> {
        void applyQuickTakeLockTabletConstraint(Rect rect);

        void changeQuickTakeLockBackgroundSize(float ratio);

        void enableStereoCapture(boolean enable);

        void hideAutoFramingRecordingGuide();

        void hideBriteLioView();

        void hidePipLayout();

        void hidePipStandByLayout(boolean animated);

        void hideQuickTakeLockImage();

        void hideSuperSteadyLowBrightnessWarning(boolean animated);

        boolean isContainTimeIndicatorInPreview(int orientation);

        boolean isQuickTakeLockAnimationRunning();

        boolean isRecordingLayout();

        boolean isSuperSteadyLowBrightnessWarningShown();

        void refreshPipMenuLayout();

        void setPreviewRect(Rect rect);

        void setRecordingProgressScale(float scale);

        void showAutoFramingRecordingGuide();

        void showBriteLioView();

        void showNightButton(boolean enabled, boolean animated);

        /**
         * showPipLayout takes both a type and a state as ints, and updatePipType and
         * updatePipState can later change each of them on its own.
         */
        void showPipLayout(int type, int state);

        void showPipSizeOffMenu(boolean animated);

        void showPipSizeOnMenu();

        void showPipSizeToggleMenu();

        void showQuickTakeLockImage(Rect rect);

        void showSuperSteadyLowBrightnessWarning(boolean animated);

        void startNightButtonClickAnimation(boolean enabled);

        void startQuickTakeLockAnimation();

        void startQuickTakeUnlockAnimation();

        void startRecordingProgressBar(long duration);

        void updateAutoFramingDrawingArea();

        void updateNightButtonBackground(int state);

        void updatePipContentDescription(int state);

        void updatePipState(int state);

        void updatePipType(int type);

        void updatePositionSuperSteadyLowBrightnessWarning(boolean recording);

        /**
         * startRecordingProgressBar takes a duration, while this method takes a time and also
         * returns a boolean to its caller.
         */
        boolean updateRecordingProgressBar(long time);

        /**
         * Each stereo capture warning is switched by its own boolean, apart from
         * enableStereoCapture, which switches the capture itself.
         */
        void updateStereoCaptureLowBrightnessWarning(boolean show);

        void updateStereoCaptureNearDetectorWarning(boolean show);

        void updateStereoCaptureOrientation(int orientation);
    }
}
