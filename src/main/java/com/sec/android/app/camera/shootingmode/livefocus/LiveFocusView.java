/*
 * Builds the still live focus overlay. inflateView inflates its layout binding and positions the
 * guidelines, and the protected getters then hand the effect button, slider, bokeh list, face
 * guide and guide text to LiveFocusBaseView. inflateView must run before initialize or any getter,
 * since all of them read mViewBinding.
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
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.ShootingModeLiveFocusBinding;
import com.sec.android.app.camera.widget.Slider;

public class LiveFocusView extends LiveFocusBaseView<LiveFocusContract.Presenter> implements LiveFocusContract.View {
    private static final String TAG = "LiveFocusView";

    /**
     * Null until inflateView runs; every getter dereferences it.
     */
    private ShootingModeLiveFocusBinding mViewBinding;

    public LiveFocusView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void initialize() {
        String modeName = getResources().getString(R.string.SM_LIVE_FOCUS);
        String effect = getResources().getString(R.string.Title_Effects);
        // The accessibility label is the mode name and the effects title joined by a space, set
        // before the base initialization runs.
        getEffectButton().setContentDescription(modeName + " " + effect);
        super.initialize();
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
        // Landscape uses the top guideline and portrait uses the bottom one.
        return isLandscape ? mViewBinding.topGuideline : mViewBinding.bottomGuideline;
    }

    @Override
    protected float getLandscapeNormalGuideTextViewWidth() {
        // Returns the sum of both guideline Y values rather than their gap; for example, 100 and
        // 1900 give 2000.
        return (mViewBinding.bottomGuideline.getY() + mViewBinding.topGuideline.getY());
    }

    @Override
    protected boolean isBokehEffectSupported() {
        return Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT);
    }

    @Override
    protected boolean isFaceGuideSupported() {
        // The face guide needs both dual bokeh and relight support, so without dual bokeh it is
        // off whatever the relight flag says.
        return isBokehEffectSupported() && Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT);
    }

    private void initView() {
        mViewBinding = ShootingModeLiveFocusBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Guideline positions are feature-defined fractions of the parent, applied right after
        // inflation.
        mViewBinding.bottomGuideline.setGuidelinePercent(Feature.get(FloatTag.BOTTOM_GUIDE_LINE));
        mViewBinding.topGuideline.setGuidelinePercent(Feature.get(FloatTag.TOP_GUIDE_LINE));
    }
}
