/*
 * Implements the small-screen quick-shot zoom view as a ConstraintLayout that forwards its
 * requests to a presenter and drives only the zoom text widget held in its data binding.
 * setViewBinding and setPresenter have to be called before initialize or any other call, because
 * nearly every method dereferences mViewBinding or mPresenter. A main-looper Handler holds one
 * delayed task that hides the zoom text. restartHideUiComponentRunnable re-arms that task while
 * the text is visible, hideZoomText cancels it, and clear drops every pending message. Many
 * contract methods are empty here, and isExtend returns false in this class, so the reduce branch
 * of setTemporaryHiddenState is skipped.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.quickshotui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomLensData;

import j5.GuidelineKeyScreenBinding;
import j5.QuickShotGuidelineBinding;
import j5.QuickShotZoomUiSmallScreenBinding;

import java.util.List;

public class QuickShotZoomUiSmallScreenView extends ConstraintLayout implements QuickShotZoomUiContract.View {
    private static final String TAG = "QuickShotZoomUiSmallScreenView";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a delay by restartHideUiComponentRunnable and run on the main looper.
     * hideZoomText and clear remove it, so a pending hide does not fire later.
     */
    private final Runnable mHideSlideZoomTextRunnable = () -> {
        this.mViewBinding.zoomText.hide();
    };
    private QuickShotZoomUiContract.Presenter mPresenter;
    private QuickShotZoomUiSmallScreenBinding mViewBinding;

    public QuickShotZoomUiSmallScreenView(@NonNull Context context) {
        super(context);
    }

    public QuickShotZoomUiSmallScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateZoomTextPosition(Resolution resolution) {
    }

    @Override
    public void clear() {
        // Passing a null token removes every pending callback and message on this handler,
        // including the hide runnable.
        mHandler.removeCallbacksAndMessages(null);
        mViewBinding.zoomText.clear();
    }

    @Override
    public void hideGuideToast() {
        mPresenter.onHideGuideToastRequested();
    }

    @Override
    public void hideAutoZoomButton() {
    }

    @Override
    public void showAutoZoomGuide() {
    }

    @Override
    public void hideAutoZoomGuide(boolean zoomResetTimer) {
    }

    @Override
    public void hideShortcutList() {
    }

    @Override
    public void hideZoomIndicatorButton() {
    }

    @Override
    public void hideZoomText() {
        mHandler.removeCallbacks(mHideSlideZoomTextRunnable);
        mViewBinding.zoomText.hide();
    }

    @Override
    public void initialize() {
        // INVISIBLE keeps the text's layout space, unlike GONE. The text stays hidden until one of
        // the show methods runs.
        mViewBinding.zoomText.setVisibility(INVISIBLE);
        mPresenter.onInitialized();
    }

    @Override
    public void initializeShortcutBackground(PreviewAreaInfo previewAreaInfo) {
    }

    @Override
    public void initializeShortcutList(List<CommandId> commandIdList) {
    }

    @Override
    public boolean isExtend() {
        return false;
    }

    @Override
    public boolean isZoomAvailable() {
        return mPresenter.onZoomAvailableRequested();
    }

    @Override
    public QuickShotGuidelineBinding getQuickShotGuideline() {
        return null;
    }

    @Override
    public ConstraintLayout getContainerLayout() {
        return mViewBinding.zoomContainer;
    }

    @Override
    public GuidelineKeyScreenBinding getGuidelineKeyScreenBinding() {
        return null;
    }

    @Override
    public void reduceArea() {
        mPresenter.onReduceAreaRequested();
    }

    @Override
    public void restartHideUiComponentRunnable() {
        // The timer is re-armed only while the text is showing, so nothing is posted for hidden
        // text. Removing before posting keeps at most one pending hide, so each call pushes the
        // hide back by the full zoom_slider_hide_delay.
        if (mViewBinding.zoomText.getVisibility() == VISIBLE) {
            mHandler.removeCallbacks(mHideSlideZoomTextRunnable);
            mHandler.postDelayed(mHideSlideZoomTextRunnable, getResources().getInteger(R.integer.zoom_slider_hide_delay));
        }
    }

    @Override
    public void setAutoZoomBadgeEnabled(boolean enabled) {
    }

    @Override
    public void setPinchZoomInProgress(boolean inProgress) {
    }

    @Override
    public void setPresenter(QuickShotZoomUiContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setTemporaryHiddenState(boolean enabled) {
        // Because isExtend returns false in this class, reduceArea is not reached. Only alpha is
        // animated, to 0 when enabled and back to 1 otherwise, over 200 ms, so the view keeps its
        // layout.
        if (enabled && isExtend()) {
            reduceArea();
        }
        animate().alpha(enabled ? 0 : 1).setDuration(200).start();
    }

    @Override
    public void setViewBinding(ViewDataBinding viewBinding) {
        // The binding must be a QuickShotZoomUiSmallScreenBinding; any other type throws
        // ClassCastException here.
        mViewBinding = (QuickShotZoomUiSmallScreenBinding) viewBinding;
    }

    @Override
    public void showAutoZoomButton() {
    }

    @Override
    public void showShortcutList() {
    }

    @Override
    public void showZoomIndicatorButton(int orientation) {
    }

    @Override
    public void showZoomTextWithSlideAnimationAwhile(int zoomValue, int startPosition, int finishPosition) {
        // The widget takes the zoom value last, after the start and finish positions, which is not
        // the order of this method's parameters.
        mViewBinding.zoomText.showWithSlideAnimationAwhile(startPosition, finishPosition, zoomValue);
    }

    @Override
    public void showZoomTextWithoutAnimation() {
        mViewBinding.zoomText.showWithoutAnimation();
    }

    @Override
    public void showZoomTextWithoutAnimationAwhile(int resource) {
        mViewBinding.zoomText.showWithoutAnimationAwhile(resource);
    }

    @Override
    public void updateAutoZoomButton(boolean isAutoZoomEnabled) {
    }

    @Override
    public void updateShortcutBackground(PreviewAreaInfo previewAreaInfo) {
    }

    @Override
    public void updateShortcutPosition(Resolution previewResolution) {
    }

    @Override
    public void updateZoomIndicatorButtonBackground(PreviewAreaInfo previewAreaInfo) {
    }

    @Override
    public void updateZoomIndicatorButtonPosition(int orientation) {
    }

    @Override
    public void updateZoomProperty(ZoomManager.ZoomCategory zoomCategory, List<ZoomLensData> zoomLensDataList,
            int maxDecimalStep) {
    }

    @Override
    public void updateZoomText(int newZoomValue) {
        mViewBinding.zoomText.setZoomText(newZoomValue);
    }

    @Override
    public void updateOrientation(int orientation) {
        // The orientation value is not passed on; the presenter is only told that a change was
        // requested.
        mPresenter.onOrientationChangeRequested();
    }
}
