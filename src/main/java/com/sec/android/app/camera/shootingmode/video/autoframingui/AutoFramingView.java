/*
 * Hosts the auto-framing overlay. It inflates a data-bound layout, places three guidelines from
 * configured fractions and passes presenter commands on to the rect view inside it. Touch events
 * and recording-guide requests go back to the presenter, which setPresenter must supply first. The
 * rect view's selected flag carries state between calls, and updateAutoFramingRect compares
 * against it to choose whether to start, stop or update tracking.
 */
package com.sec.android.app.camera.shootingmode.video.autoframingui;

import app.feature.ConfigHolder;

import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;

import app.databinding.AutoFramingBinding;

public class AutoFramingView extends ConstraintLayout implements AutoFramingContract.View {
    private AutoFramingContract.Presenter mPresenter;
    private AutoFramingBinding mViewBinding;

    /**
     * Both constructors call this, so mViewBinding is set before any other method dereferences it;
     * the layout is attached to this view as it is inflated.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_video_autoframing, this, true, defaultComponent);
        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.shutterAreaGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    @Override
    public void cancelAnimation() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void enableAutoFramingRectView(boolean visible) {
        // Clearing selection here means the next updateAutoFramingRect call with isSelected true
        // counts as a change and starts manual tracking, rather than only updating the rect.
        mViewBinding.autoFramingRectView.setSelected(false);
        mViewBinding.autoFramingRectView.resetAutoFramingRect();
        mViewBinding.autoFramingRectView.enableAutoFramingRectView(visible);
    }

    @Override
    public void hideAutoFramingRect() {
        mViewBinding.autoFramingRectView.resetAutoFramingRect();
    }

    @Override
    public void hideRecordingGuide() {
        // mPresenter is null until setPresenter runs, so this call needs it to have happened
        // first.
        mPresenter.onRecordingGuideHideRequested();
    }

    @Override
    public void initialize() {
    }

    @Override
    public void initializeButton(int cameraId, boolean isFrontLens) {
        mViewBinding.autoFramingRectView.setSelected(false);
    }

    @Override
    public boolean isAutoFramingRectSelected() {
        return mViewBinding.autoFramingRectView.isSelected();
    }

    public boolean onLayerTouchEvent(final MotionEvent motionEvent) {
        mPresenter.onLayerTouchEvent(motionEvent);
        // Returning false reports the event as not consumed, even though the presenter has seen
        // it.
        return false;
    }

    public void onOrientationChanged(int orientation) {
        mViewBinding.autoFramingRectView.updateOrientation(orientation);
    }

    @Override
    public void setPresenter(AutoFramingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showRecordingGuide() {
        mPresenter.onRecordingGuideShowRequested();
    }

    @Override
    public void updateAutoFramingDrawingArea(Rect rect) {
        mViewBinding.autoFramingRectView.updateAutoFramingDrawingArea(rect);
    }

    @Override
    public void updateAutoFramingRect(boolean isSelected, Rect[] rectArray, Matrix matrix) {
        boolean isSelectedChanged = false;

        // The selection flag is updated even when rectArray is null; only the tracking calls below
        // are skipped.
        if (isSelected != mViewBinding.autoFramingRectView.isSelected()) {
            isSelectedChanged = true;
            mViewBinding.autoFramingRectView.setSelected(isSelected);
        }

        if (rectArray != null) {
            // If the view is unselected and this is called with isSelected true,
            // startManualTracking runs. A second identical call finds no change and goes to
            // updateAutoFramingRect.
            if (isSelectedChanged) {
                if (isSelected) {
                    mViewBinding.autoFramingRectView.startManualTracking(rectArray, matrix);
                } else {
                    mViewBinding.autoFramingRectView.stopManualTracking(rectArray, matrix);
                }
            } else {
                mViewBinding.autoFramingRectView.updateAutoFramingRect(rectArray, matrix);
            }
        }
    }

    public AutoFramingView(Context context) {
        super(context);
        initView();
    }

    public AutoFramingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
