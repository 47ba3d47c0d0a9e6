/*
 * Drives the key screen's right side button, which holds a switch-camera button and a snapshot
 * button over a background. setPresenter has to run before initialize, which binds the presenter
 * to the layout and marks the view initialized. In recording mode, on devices that cannot switch
 * facing while recording, updateButtonState and updateButton show one button or the other by
 * capture state, and mDisabled blocks both. Its sizes come from a layout updater made on the first
 * updateLayout.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import app.camera.databinding.RightButtonBinding;

import app.camera.ui.ButtonAccessibilityDelegate;

import app.camera.settings.CaptureState;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public class RightButtonView extends AbstractSideButtonView implements RightButtonContract.View {
    public final RightButtonBinding mBinding;
    public RightButtonContract.Presenter mPresenter;
    /**
     * When true, updateButtonState and updateButton change nothing; nothing in this class sets it.
     */
    public boolean mDisabled = false;
    /**
     * Null until the first updateLayout, which creates it and initializes it once.
     */
    public RightButtonLayoutUpdater mLayoutUpdater;

    public RightButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = (RightButtonBinding) DataBindingUtil.inflate(inflater,
                R.layout.key_screen_right_button, this, true, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public final void initialize() {
        // Touches on the switch button reach this view's touch handling, and its accessibility
        // goes through the shared delegate.
        mBinding.switchCameraButton.setOnTouchListener(this);
        mBinding.switchCameraButton.semSetHoverPopupType(View.SEM_HOVER_POPUP_TYPE_NONE);
        ViewCompat.setAccessibilityDelegate(mBinding.switchCameraButton, new ButtonAccessibilityDelegate(this, 4));
        // Needs setPresenter first, or the layout is bound to no presenter.
        mBinding.setPresenter(mPresenter);
        setInitialized();
    }

    @Override
    public void setContentDescription(CharSequence title) {
        // Screen readers and the tooltip get the same title.
        mBinding.switchCameraButton.setContentDescription(title);
        mBinding.switchCameraButton.setTooltipText(title);
    }

    @Override
    public void setPresenter(RightButtonContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void enableAssistantMenu(boolean enabled) {
        mPresenter.onEnableAssistantMenu(enabled);
    }

    @Override
    public View getAnimationView() {
        return this;
    }

    @Override
    public boolean isSwitchCameraButtonVisible() {
        // True whenever the switch button is visible, which updateButton and updateButtonState may
        // change in recording mode.
        return shouldFlip();
    }

    public final boolean shouldFlip() {
        return mBinding.switchCameraButton.getVisibility() == VISIBLE;
    }

    @Override
    public final void clear() {
    }

    /**
     * Applies the same rule as updateButton, but for a capture state: outside recording mode, or
     * where facing can be switched while recording, visibility stays as it is, and states other
     * than idle and capturing leave it unchanged too.
     */
    public final void updateButtonState(CaptureState state) {
        if (mDisabled) {
            return;
        }

        // The feature flag is read again on each call.
        boolean supportSwitchWhileRec = FeatureChecker.getBoolean(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
        if (!supportSwitchWhileRec && isRecordingMode()) {
            switch (state) {
                case IDLE:
                    mBinding.snapshotButton.setVisibility(View.INVISIBLE);
                    mBinding.switchCameraButton.setVisibility(View.VISIBLE);
                    break;
                case CAPTURING:
                    mBinding.snapshotButton.setVisibility(View.VISIBLE);
                    mBinding.switchCameraButton.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        // Set on every call that gets past mDisabled: click sounds play only while idle, so a
        // capturing state silences the switch button.
        mBinding.switchCameraButton.setSoundEffectsEnabled(state == CaptureState.IDLE);
    }

    /**
     * The key screens hand the center button's state: in recording mode, where facing cannot be
     * switched while recording, idle shows the switch button and capturing the snapshot button;
     * the switch button clicks only while idle.
     */
    public final void updateButton(KeyScreenLayerManager.CenterButtonState state) {
        if (mDisabled) {
            return;
        }

        boolean supportSwitchWhileRec = FeatureChecker.getBoolean(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
        if (!supportSwitchWhileRec && isRecordingMode()) {
            switch (state) {
                case IDLE:
                    mBinding.snapshotButton.setVisibility(View.INVISIBLE);
                    mBinding.switchCameraButton.setVisibility(View.VISIBLE);
                    break;
                case CAPTURING:
                    mBinding.snapshotButton.setVisibility(View.VISIBLE);
                    mBinding.switchCameraButton.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        mBinding.switchCameraButton.setSoundEffectsEnabled(state == KeyScreenLayerManager.CenterButtonState.IDLE);
    }

    @NonNull
    @Override
    public DynamicBackgroundView getBackgroundView() {
        return mBinding.backgroundView;
    }

    /**
     * In fun mode the button keeps to the end of the center button; otherwise it takes back its
     * own constraint.
     */
    public void updateFunModeLayout(boolean activate, int centerButtonId) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        // UNSET drops the start-to-end constraint; setting the params again applies the change.
        params.startToEnd = activate ? centerButtonId : ConstraintLayout.LayoutParams.UNSET;
        setLayoutParams(params);
    }

    /**
     * The resizable tablet key screen resizes this view: the background keeps the side button's
     * size however the window is scaled, as the center button keeps its own in resizable mode.
     */
    public void updateResizableLayoutForTablet() {
        int size = getResources().getDimensionPixelSize(R.dimen.base_menu_side_button_size);
        mBinding.backgroundView.getLayoutParams().width = size;
        mBinding.backgroundView.getLayoutParams().height = size;
        // Needed so that the new width and height take effect in the next layout pass.
        mBinding.backgroundView.requestLayout();
    }

    public void onOrientationChanged(int orientation) {
        // Both buttons rotate, visible or not, so the hidden one is already turned when it shows.
        AnimationUtil.rotationAnimation(mBinding.switchCameraButton, orientation);
        AnimationUtil.rotationAnimation(mBinding.snapshotButton, orientation);
    }

    /**
     * The button's sizes follow the layout state through its layout updater.
     */
    public void updateLayout(LayoutState layoutState) {
        // The updater is made on the first call and reused afterwards, so initializeUpdater runs
        // only once.
        if (mLayoutUpdater == null) {
            mLayoutUpdater = new RightButtonLayoutUpdater(getContext(), mBinding);
            mLayoutUpdater.initializeUpdater();
        }
        mLayoutUpdater.updateAllViews(layoutState);
    }
}
