/*
 * A toggle-style image button for auto framing that reports clicks but changes its look only when
 * told to. onClick sends the inverse of the current state to the listener without changing it; the
 * caller confirms the new state through setBackgroundButtonSelected, which refreshes the icon and
 * the accessibility state. The icon is one of four drawables, chosen by selection and by a
 * dark-mode flag that updateButtonBackground derives from the button's vertical position.
 * startButtonClickAnimation plays a shrink-then-grow pulse on the inner button.
 */
package com.sec.android.app.camera.shootingmode.video.autoframingui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;

import java.util.Optional;

import androidx.databinding.DataBindingUtil;

import app.databinding.ImageButtonBinding4;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class AutoFramingButton extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "AutoFramingButton";
    /**
     * Resting scale of the inner button; the pulse starts and ends here and cancellation restores
     * it.
     */
    private static final float BUTTON_ICON_START_SCALE = 1.0f;

    private AutoFramingButtonClickListener mAutoFramingButtonClickListener;
    private ImageButtonBinding4 mViewBinding;
    /**
     * Null until the first pulse; replaced with a new set on each start.
     */
    private AnimatorSet mButtonClickAnimatorSet;

    private boolean mButtonSelected = false;
    /**
     * Recomputed only by updateButtonBackground; selects the dark icon variants.
     */
    private boolean mDarkMode = false;

    public interface AutoFramingButtonClickListener {
        void onClicked(boolean pressed);
    }

    public AutoFramingButton(Context context) {
        super(context);
        initView();
    }

    public AutoFramingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Attached to this layout, so the initial icon and description reflect the default
        // unselected, non-dark state.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_video_autoframing_button, this, true);
        mViewBinding.button.setOnClickListener(this);
        updateAutoFramingButtonContentDescription();
        updateBackground();
    }

    private void startClickAnimation() {
        // First half of the pulse shrinks the inner button to 90%; the interpolator's second
        // control point above 1 lets the scale briefly pass 0.9.
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(BUTTON_ICON_START_SCALE, 0.9f);
        valueAnimator1.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_auto_framing_background_scale_down));
        valueAnimator1.setInterpolator(new PathInterpolator(0.2f, 0.2f, 0, 1.2f));
        valueAnimator1.addUpdateListener(valueAnimator -> {
            getViewBinding(this).button.setScaleX((Float) valueAnimator.getAnimatedValue());
            getViewBinding(this).button.setScaleY((Float) valueAnimator.getAnimatedValue());
        });

        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.9f, BUTTON_ICON_START_SCALE);
        valueAnimator2.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_auto_framing_background_scale_up));
        valueAnimator2.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0, 1.6f));
        valueAnimator2.addUpdateListener(valueAnimator -> {
            getViewBinding(this).button.setScaleX((Float) valueAnimator.getAnimatedValue());
            getViewBinding(this).button.setScaleY((Float) valueAnimator.getAnimatedValue());
        });

        mButtonClickAnimatorSet = new AnimatorSet();
        // Without this, a cancelled pulse could leave the button part-way scaled.
        mButtonClickAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                getViewBinding(AutoFramingButton.this).button.setScaleX(BUTTON_ICON_START_SCALE);
                getViewBinding(AutoFramingButton.this).button.setScaleY(BUTTON_ICON_START_SCALE);
            }
        });
        // The grow animation runs only after the shrink animation finishes.
        mButtonClickAnimatorSet.play(valueAnimator2).after(valueAnimator1);
        mButtonClickAnimatorSet.start();
    }

    private void updateAutoFramingButtonContentDescription() {
        mViewBinding.button.semSetHoverPopupType(0);
        mViewBinding.button.setContentDescription(getResources().getString(R.string.Title_auto_framing));
        mViewBinding.button.setTooltipText(getResources().getString(R.string.Title_auto_framing));
        // Must be refreshed whenever mButtonSelected changes so accessibility services announce on
        // or off correctly.
        mViewBinding.button.setStateDescription(mButtonSelected ? getResources().getString(R.string.tts_on)
                : getResources().getString(R.string.tts_off));
    }

    private void updateBackground() {
        if (mButtonSelected) {
            mViewBinding.button.setImageResource(mDarkMode ? R.drawable.camera_auto_framing_on_dark
                    : R.drawable.camera_auto_framing_on_light);
        } else {
            mViewBinding.button.setImageResource(mDarkMode ? R.drawable.camera_auto_framing_off_dark
                    : R.drawable.camera_auto_framing_off_light);
        }
    }

    public void cancelAnimation() {
        // Does nothing before the first pulse has been created.
        Optional.ofNullable(mButtonClickAnimatorSet).ifPresent(AnimatorSet::cancel);
    }

    @Override
    public void onClick(View v) {
        if (mAutoFramingButtonClickListener != null) {
            // The listener receives the requested state; mButtonSelected stays as it is until
            // setBackgroundButtonSelected is called.
            mAutoFramingButtonClickListener.onClicked(!mButtonSelected);
        }
    }

    public void setAutoFramingButtonClickListener(AutoFramingButtonClickListener autoFramingButtonClickListener) {
        this.mAutoFramingButtonClickListener = autoFramingButtonClickListener;
    }

    public void setAutoFramingButtonClickable(boolean clickable) {
        mViewBinding.button.setClickable(clickable);
    }

    public void setBackgroundButtonSelected(boolean selected) {
        mButtonSelected = selected;
        updateBackground();
        updateAutoFramingButtonContentDescription();
    }

    public void startButtonClickAnimation() {
        // Cancelling a running pulse triggers the cancel listener's reset, so the new pulse starts
        // from full size.
        if (mButtonClickAnimatorSet != null && mButtonClickAnimatorSet.isStarted()) {
            mButtonClickAnimatorSet.cancel();
        }
        startClickAnimation();
    }

    /**
     * Updates the button background depending on whether the button lies in the dark area given by baseY.
     *
     * @param baseY The base Y-coordinate
     * @param parentY Y-coordinate used to calculate the absolute position of the button
     */
    public void updateButtonBackground(int baseY, int parentY) {
        // Tablets use the layout helper's black-area test; other devices compare the button's
        // absolute Y, derived from parentY and this view's height, with baseY and turn dark at or
        // past it.
        if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mDarkMode = LayoutUtil.isInTabletBlackArea(mViewBinding.button, baseY);
        } else {
            mDarkMode = Util.getViewAbsolutePositionY(mViewBinding.button, parentY, getHeight()) >= baseY;
        }
        updateBackground();
    }

    /**
     * Static accessor the animator callbacks use to reach the inner button.
     */
    public static ImageButtonBinding4 getViewBinding(AutoFramingButton autoFramingButton) {
        return autoFramingButton.mViewBinding;
    }
}
