/*
 * Renders the natural/bright tone menu from a ColorToneV2Binding inflated directly into this view,
 * and sets its bottom guideline from a feature-supplied percentage. The presenter reaches the
 * binding in initialize, which runs after construction. setSelectedButton flips the selection so
 * that exactly one of the two buttons is selected, restyles both buttons' fonts, and moves the
 * highlight background to the chosen button, animated or not. It then posts an accessibility focus
 * request.
 */
package com.sec.android.app.camera.layer.menu.dorlabex;

import databinding.ColorToneV2Binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sec.android.app.camera.layer.menu.dorlabex.abstraction.AbstractDorlaBexView;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

public class DorlaBexV2View extends AbstractDorlaBexView<DorlaBexV2Contract.Presenter> implements DorlaBexV2Contract.View {

    private ColorToneV2Binding mViewBinding;

    public DorlaBexV2View(Context context){
        super(context);

        initView();
    }

    private void initView() {
        mViewBinding = ColorToneV2Binding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.bottomGuideline.setGuidelinePercent(FeatureChecker.getGuideLinePercent(CameraLayoutParam.BOTTOM_GUIDE_LINE));
    }

    @Override
    public void initialize() {
        mViewBinding.setPresenter(mPresenter);
    }

    @Override
    public void clear() {
    }

    @Override
    public void setSelectedButton(boolean isNaturalButtonSelected, boolean animation) {
        mViewBinding.naturalButton.setSelected(isNaturalButtonSelected);
        mViewBinding.brightButton.setSelected(!isNaturalButtonSelected);
        changeFontStyle(new Button[] {mViewBinding.naturalButton, mViewBinding.brightButton});
        updateButtonBackground(isNaturalButtonSelected ? mViewBinding.naturalButton : mViewBinding.brightButton, animation);
        // Posted so it runs after the current message; focus always goes to the natural button,
        // whichever one is selected.
        post(mViewBinding.naturalButton::semRequestAccessibilityFocus);
    }

    @Override
    public View getDorlaBexBackground() {
        return mViewBinding.dorlaBexBackground;
    }

    @Override
    public ImageView getSelectBackground() {
        return mViewBinding.selectBackground;
    }
}
