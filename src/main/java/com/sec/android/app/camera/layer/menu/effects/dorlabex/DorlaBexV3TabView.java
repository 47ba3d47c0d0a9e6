/*
 * Shows the natural and warm buttons from a generated binding that every constructor inflates into
 * this view. setPresenter must run before initialize(), which passes the stored presenter to the
 * binding. setSelectedButton sets both buttons from one boolean, so exactly one is selected after
 * each call.
 */
package com.sec.android.app.camera.layer.menu.effects.dorlabex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractDorlaBexTabView;

import databinding.ColorToneV3TabBinding;

public class DorlaBexV3TabView extends AbstractDorlaBexTabView<DorlaBexV3TabContract.Presenter> implements DorlaBexV3TabContract.View {

    private ColorToneV3TabBinding mViewBinding;

    public DorlaBexV3TabView(Context context) {
        super(context);
        initView();
    }

    public DorlaBexV3TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DorlaBexV3TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void clear() {
    }

    @Override
    public void initialize() {
        // The binding gets the current value of mPresenter, so calling this before setPresenter
        // leaves it without the presenter that is set later.
        mViewBinding.setPresenter(mPresenter);
    }

    @Override
    public void setPresenter(DorlaBexV3TabContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View getMarginArea() {
        return mViewBinding.marginArea;
    }

    @Override
    public ImageView getSelectBackground() {
        return mViewBinding.selectBackground;
    }

    @Override
    public View getDorlaBexBackground() {
        return mViewBinding.dorlaBexBackground;
    }

    @Override
    public View getShutterAreaCenterGuideline() {
        return mViewBinding.shutterAreaCenterGuideline;
    }

    private void initView() {
        // attachToRoot is true, so the layout is added under this view; mViewBinding must be set
        // here before any getter is called.
        mViewBinding = ColorToneV3TabBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void setSelectedButton(boolean isNatural, boolean playVibrateAni) {
        // Both states come from the same flag: true selects natural and clears warm, false does
        // the reverse, and only the selected button goes to updateButtonBackground with the
        // animation flag.
        mViewBinding.naturalButton.setSelected(isNatural);
        mViewBinding.warmButton.setSelected(!isNatural);
        changeFontStyle(mViewBinding.naturalButton, mViewBinding.warmButton);
        updateButtonBackground(isNatural ? mViewBinding.naturalButton : mViewBinding.warmButton, playVibrateAni);
    }
}
