/*
 * Shows the two tone buttons and keeps exactly one of them checked. initView inflates the layout
 * into this view and positions the top and bottom guidelines from feature percentages. initialize
 * hands the presenter to the binding for the layout to use.
 */
package com.sec.android.app.camera.layer.menu.selfietone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;

import databinding.SelfieToneV2MenuBinding;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

public class SelfieToneV2MenuView extends AbstractMenuView<SelfieToneV2MenuContract.Presenter>
        implements SelfieToneV2MenuContract.View {

    private SelfieToneV2MenuBinding mViewBinding;

    public SelfieToneV2MenuView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mViewBinding = SelfieToneV2MenuBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.topGuideline.setGuidelinePercent(FeatureChecker.getGuidelinePercent(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(FeatureChecker.getGuidelinePercent(CameraLayoutParam.BOTTOM_GUIDE_LINE));
    }

    @Override
    public boolean onTouch(android.view.View view, MotionEvent event) {
        // Reports every touch as handled.
        return true;
    }

    @Override
    public void setSelectedButton(boolean isNaturalMode) {
        // The two buttons are always set to opposite states, so exactly one is checked after each
        // call.
        mViewBinding.naturalButton.setChecked(isNaturalMode);
        mViewBinding.brightButton.setChecked(!isNaturalMode);
    }

    @Override
    public void clear() {
        // no-op
    }

    @Override
    public void initialize() {
        mViewBinding.setPresenter(mPresenter);
    }
}
