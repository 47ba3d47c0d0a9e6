/*
 * Builds macro mode's view by inflating a guidelines binding into itself when inflateView is
 * called. It places one guideline from a layout config value and passes the other to Util for
 * adjustment.
 */
package com.sec.android.app.camera.shootingmode.macro;

import app.feature.ConfigHolder;

import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.view.LayoutInflater;


import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.util.Util;

import app.camera.databinding.GuidelineLayoutBinding;
import app.camera.databinding.GuidelinesBinding;

public class MacroView extends AbstractShootingModeView<MacroContract.Presenter> implements MacroContract.View {
    private GuidelineLayoutBinding mViewBinding;

    public MacroView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mViewBinding = GuidelinesBinding.inflate(inflater, this, true);
        // setGuidelinePercent takes a fraction of the parent, here the configured TOP_GUIDE_LINE
        // value.
        mViewBinding.bottomGuideline.setGuidelinePercent(
                ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.topGuideline);
    }
    /**
     * Orientation changes need no handling in this view.
     */
    @Override
    public void updateOrientation() {

    }
}
