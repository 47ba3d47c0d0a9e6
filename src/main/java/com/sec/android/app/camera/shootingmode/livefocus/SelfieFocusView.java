/*
 * Builds the selfie focus overlay from its own layout binding. inflateView inflates the layout and
 * positions the guidelines, and the getters hand the controls to LiveFocusBaseView. It keeps the
 * base initialize, so no accessibility label is set on the effect button here. Bokeh support
 * follows the dual bokeh flag, and the face guide needs both that flag and relight support.
 */
package com.sec.android.app.camera.shootingmode.livefocus;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.FloatTag;
import com.sec.android.app.camera.databinding.ShootingModeSelfieFocusBinding;
import com.sec.android.app.camera.widget.Slider;

public class SelfieFocusView extends LiveFocusBaseView<SelfieFocusContract.Presenter> implements SelfieFocusContract.View {

    /**
     * Null until inflateView runs; every getter dereferences it, so they must not be called before
     * it.
     */
    private ShootingModeSelfieFocusBinding mViewBinding;

    public SelfieFocusView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    protected BokehEffectList getBokehEffectList() {
        return mViewBinding.bokehEffectList;
    }

    @Override
    protected ImageButton getEffectButton() {
        return mViewBinding.effectButton;
    }

    @Override
    protected Slider getEffectSlider() {
        return mViewBinding.effectSlider;
    }

    @Override
    protected ImageView getFaceGuideView() {
        return mViewBinding.faceGuide;
    }

    @Override
    protected TextView getGuideTextView() {
        return mViewBinding.liveFocusGuide;
    }

    @Override
    protected Guideline getGuideline(boolean isLandscape) {
        // Top guideline in landscape, bottom guideline in portrait.
        return isLandscape ? mViewBinding.topGuideline : mViewBinding.bottomGuideline;
    }

    @Override
    protected float getLandscapeNormalGuideTextViewWidth() {
        // Sum, not difference, of the guideline Y values; for example, 100 and 1900 give 2000.
        return (mViewBinding.bottomGuideline.getY() + mViewBinding.topGuideline.getY());
    }

    @Override
    protected boolean isBokehEffectSupported() {
        return Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT);
    }

    @Override
    protected boolean isFaceGuideSupported() {
        // True only when dual bokeh and relight are both supported.
        return isBokehEffectSupported() && Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT);
    }

    private void initView() {
        mViewBinding = ShootingModeSelfieFocusBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Guideline positions are feature-defined fractions of the parent.
        mViewBinding.bottomGuideline.setGuidelinePercent(Feature.get(FloatTag.BOTTOM_GUIDE_LINE));
        mViewBinding.topGuideline.setGuidelinePercent(Feature.get(FloatTag.TOP_GUIDE_LINE));
    }
}
