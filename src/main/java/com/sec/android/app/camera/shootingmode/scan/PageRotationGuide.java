/*
 * Shows a page-rotation guide made of a dim layer, message views and a Lottie animation, switched
 * by updateVisibility. guideVisible records the last applied state, so a call that resolves to the
 * same state does nothing. Two guidelines are placed by percentage from feature values in the
 * constructor, and a third is placed in pixels from the measured height on each measure pass whose
 * height changed.
 */
package com.sec.android.app.camera.shootingmode.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import app.camera2.DeviceUtils;

import app.databinding.LottieGuideBinding;

import com.sec.android.app.camera.R;

public class PageRotationGuide extends ConstraintLayout {
    public final LottieGuideBinding binding;
    /**
     * Starts false, so a first call that resolves to hidden returns early without touching any
     * view.
     */
    public boolean guideVisible;
    public int lastHeight;

    public PageRotationGuide(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.scan_page_rotation_guide, this, true,
                DataBindingUtil.getDefaultComponent());

        // centerGuideline takes the TOP_GUIDE_LINE fraction and topGuideline the BOTTOM_GUIDE_LINE
        // fraction, both as percentages of the layout.
        binding.centerGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
    }

    /**
     * Visible only when makeTransition is true and returnMotion is 0: (0, true) shows the guide,
     * while (1, true) or (0, false) hide it.
     */
    public final void updateVisibility(int returnMotion, boolean makeTransition) {
        boolean visible = makeTransition && (returnMotion == 0);

        // 상태 변화 없는 경우 skip
        if (visible == guideVisible) {
            return;
        }
        guideVisible = visible;

        DeviceUtils.setViewVisible(binding.dimView, visible);
        DeviceUtils.setViewVisible(binding.messageText, visible);
        DeviceUtils.setViewVisible(binding.messageLayout, visible);

        // 불필요 시, invisible: skip animation 필요시 lottie 갱신
        binding.lottieView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        // Rewinding to 0 before playing makes every show start the animation from its first frame;
        // hiding cancels it so it stops advancing while invisible.
        if (visible) {
            binding.lottieView.setProgress(0);
            binding.lottieView.playAnimation();
        } else {
            binding.lottieView.cancelAnimation();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Acts only when the height is positive and differs from the last one, so repeated passes
        // at the same height skip the update. Example: with a fraction of 0.4 and height 1000, the
        // guideline begins at 400 px.
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (measuredHeight > 0 && lastHeight != measuredHeight) {
            lastHeight = measuredHeight;
            binding.bottomGuideline.setGuidelineBegin((int)Math.floor(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE) * measuredHeight));
        }

        // Called after the guideline is set so that children are measured against the new position
        // in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
