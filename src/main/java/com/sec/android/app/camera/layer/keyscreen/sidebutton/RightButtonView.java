package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.DynamicBackgroundBinding;

import app.camera.ui.ButtonAccessibilityDelegate;

import app.camera.settings.CaptureState;
import contract.RightButtonContract;
import app.camera.settings.Startable;

import app.camera.sidebutton.ScalableButtonLayout;
import app.camera.sidebutton.ThumbnailListener;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

/**
 * Second side button; in recording mode it swaps between two buttons unless facing can be switched
 * while recording.
 */
public class RightButtonView extends ScalableButtonLayout implements RightButtonContract {
    public final DynamicBackgroundBinding mBinding;
    public ThumbnailListener mPresenter;
    public boolean mDisabled = false;

    public RightButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = (DynamicBackgroundBinding) DataBindingUtil.inflate(inflater,
                R.layout.key_screen_right_button, this, true, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public final void initialize() {
        mBinding.secondButton.setOnTouchListener(this);
        mBinding.secondButton.semSetHoverPopupType(View.SEM_HOVER_POPUP_TYPE_NONE);
        ViewCompat.setAccessibilityDelegate(mBinding.secondButton, new ButtonAccessibilityDelegate(this, 4));
        mBinding.bindViewModel(mPresenter);
        // Marks the background ready, as the left button does in its initialize.
        mBackgroundReady = true;
    }

    @Override
    public void setContentDescription(CharSequence title) {
        mBinding.secondButton.setContentDescription(title);
        mBinding.secondButton.setTooltipText(title);
    }

    @Override
    public void setPresenter(Startable presenter) {
        setPresenter((ThumbnailListener) presenter);
    }

    public void setPresenter(ThumbnailListener presenter) {
        mPresenter = presenter;
    }

    @Override
    public View getAnimationView() {
        return this;
    }

    @Override
    public final boolean shouldFlip() {
        // Flips only while the second button is shown.
        return mBinding.secondButton.getVisibility() == VISIBLE;
    }

    @Override
    public final void clear() {
    }

    public final void updateButtonState(CaptureState state) {
        // While disabled, even the sound-effect setting is left unchanged.
        if (mDisabled) {
            return;
        }

        boolean supportSwitchWhileRec = FeatureChecker.getBoolean(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
        if (!supportSwitchWhileRec && mRecordingMode) {
            switch (state) {
                case IDLE:
                    mBinding.firstButton.setVisibility(View.INVISIBLE);
                    mBinding.secondButton.setVisibility(View.VISIBLE);
                    break;
                case CAPTURING:
                    mBinding.firstButton.setVisibility(View.VISIBLE);
                    mBinding.secondButton.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        // Runs on every call, so the click sound is on only in IDLE.
        mBinding.secondButton.setSoundEffectsEnabled(state == CaptureState.IDLE);
    }

    @NonNull
    @Override
    public DynamicBackgroundView getBackgroundView() {
        return mBinding.backgroundView;
    }
}
