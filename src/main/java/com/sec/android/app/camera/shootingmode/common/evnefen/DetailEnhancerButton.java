package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.camera.dialog.ClickHandler;

import com.sec.android.app.camera.R;

import app.databinding.LottieButtonLayoutBinding;

import britelio.BriteLioAccessibilityDelegate;

import guide.DetailEnhancerButtonEventListener;

/**
 * The selected state of lottieView is what counts as on for both the animation and accessibility.
 */
public class DetailEnhancerButton extends RelativeLayout {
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
        // Click and accessibility handlers are attached in the constructor, so each instance has
        // them from creation.
        this.binding.lottieView.setOnClickListener(new ClickHandler(this, 6));
        setDetailEnhancerContentsDescription(this.binding.lottieView.isSelected());
        this.binding.lottieView.setAccessibilityDelegate(new BriteLioAccessibilityDelegate(this, 1));
    }

    public static void resetViewScale(DetailEnhancerButton detailEnhancerButton, View view) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
    }

    /**
     * With z false the show animation is used, in its on variant when selected. With z true the on
     * or off animation follows the current selection.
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
     * Keeps the spoken on or off state in step with the selection.
     */
    public void setDetailEnhancerButtonSelect(boolean z) {
        this.binding.lottieView.setSelected(z);
        setDetailEnhancerContentsDescription(z);
    }
}
