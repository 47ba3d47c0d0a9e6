/*
 * Wraps a Lottie toggle for the detail enhancer. The constructor inflates the layout, routes
 * clicks to onButtonClicked and sets the spoken description. A click reports the selection to the
 * listener and plays a press animation, but does not change the selection itself;
 * setDetailEnhancerButtonSelect does, and it also refreshes the spoken on or off state.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import com.sec.android.app.camera.R;

import app.databinding.LottieButtonLayoutBinding;

import britelio.BriteLioAccessibilityDelegate;

public class DetailEnhancerButton extends RelativeLayout {

    /**
     * Told of a click with the selection the button shows at that moment; the intelligent view
     * hands it to its presenter, which asks for the opposite state.
     */
    public interface DetailEnhancerButtonEventListener {
        void onDetailEnhancerButtonClick(boolean isSelected);
    }

    public boolean animating;
    public final LottieButtonLayoutBinding binding;
    public DetailEnhancerButtonEventListener eventListener;
    public AnimatorSet hideAnimator;
    public int mode;
    public AnimatorSet showAnimator;

    public DetailEnhancerButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.animating = false;
        this.binding = (LottieButtonLayoutBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shooting_mode_photo_detail_enhancer, this, true, DataBindingUtil.getDefaultComponent());
        this.binding.lottieView.setOnClickListener(v -> onButtonClicked());
        // The spoken state starts from the selection the inflated layout has.
        setDetailEnhancerContentsDescription(this.binding.lottieView.isSelected());
        this.binding.lottieView.setAccessibilityDelegate(new BriteLioAccessibilityDelegate(this, 1));
    }

    /**
     * Without a listener the click does nothing, not even the press animation. The selection is
     * read before the listener is told. The press scales the button from 1.0 to 0.9 and, once that
     * ends, back to 1.0, whether or not the listener's command succeeded; at its end the on or off
     * animation of the new selection plays.
     */
    private void onButtonClicked() {
        if (this.eventListener == null) {
            return;
        }
        this.eventListener.onDetailEnhancerButtonClick(this.binding.lottieView.isSelected());
        View view = this.binding.lottieView;
        ValueAnimator scaleDown = ValueAnimator.ofFloat(1.0f, 0.9f);
        scaleDown.setDuration(getResources().getInteger(R.integer.animation_duration_detail_enhancer_scale_down));
        scaleDown.setInterpolator(new PathInterpolator(0.4f, 0.4f, 0.0f, 1.4f));
        // Both halves of the press scale the Lottie view in x and y together through setViewScale.
        scaleDown.addUpdateListener(animation -> setViewScale(view, (Float) animation.getAnimatedValue()));
        scaleDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This listener is attached to the scale-down, so the on or off Lottie starts as
                // the scale-up begins. It reads the selection at that moment, so a
                // setDetailEnhancerButtonSelect call made by then decides which Lottie plays.
                updateAnimation(DetailEnhancerButton.this, true);
            }
        });
        ValueAnimator scaleUp = ValueAnimator.ofFloat(0.9f, 1.0f);
        scaleUp.setDuration(getResources().getInteger(R.integer.animation_duration_detail_enhancer_scale_up));
        scaleUp.setInterpolator(new PathInterpolator(0.4f, 0.4f, 0.0f, 1.4f));
        scaleUp.addUpdateListener(animation -> setViewScale(view, (Float) animation.getAnimatedValue()));
        AnimatorSet pressAnimator = new AnimatorSet();
        // after() starts the scale-up when the scale-down ends. Both use the overshooting curve,
        // so the scale dips a little below 0.9 and rises a little above 1.0 before settling.
        pressAnimator.play(scaleUp).after(scaleDown);
        pressAnimator.start();
    }

    private static void setViewScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Only the view argument is changed; the DetailEnhancerButton argument is not read.
     */
    public static void resetViewScale(DetailEnhancerButton detailEnhancerButton, View view) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
    }

    /**
     * false picks the show animation, or its on variant when the button is selected; true picks
     * the on or off animation for the selection. The chosen Lottie is set and played on every
     * call.
     */
    public static void updateAnimation(DetailEnhancerButton detailEnhancerButton, boolean z) {
        int i = R.raw.lottie_detail_enhancer_show;
        if (detailEnhancerButton.binding.lottieView.isSelected()) {
            i = R.raw.lottie_detail_enhancer_show_on;
        }
        if (z) {
            i = detailEnhancerButton.binding.lottieView.isSelected() ? R.raw.lottie_detail_enhancer_on : R.raw.lottie_detail_enhancer_off;
        }
        detailEnhancerButton.binding.lottieView.setAnimation(i);
        detailEnhancerButton.binding.lottieView.playAnimation();
    }

    private void setDetailEnhancerContentsDescription(boolean z) {
        this.binding.lottieView.semSetHoverPopupType(0);
        this.binding.lottieView.setContentDescription(getResources().getString(R.string.detail_enhancer_button));
        this.binding.lottieView.setTooltipText(getResources().getString(R.string.detail_enhancer_button));
        this.binding.lottieView.setStateDescription(getResources().getString(z ? R.string.tts_on : R.string.tts_off));
    }

    public void setDetailEnhancerButtonEventListener(DetailEnhancerButtonEventListener detailEnhancerButtonEventListener) {
        this.eventListener = detailEnhancerButtonEventListener;
    }

    /**
     * Changes the selection and the spoken state only; no Lottie is played here.
     */
    public void setDetailEnhancerButtonSelect(boolean z) {
        this.binding.lottieView.setSelected(z);
        setDetailEnhancerContentsDescription(z);
    }
}
