/*
 * Holds the three tone buttons, inflated from a generated binding, and shows which one is
 * selected. Every constructor inflates the layout into this view, so the binding and the
 * overridden layout getters are ready right after construction. setPresenter must store the
 * presenter before initialize() hands it to the binding. setSelectedButton keeps exactly one
 * button selected and passes that button to the base class's background update.
 */
package com.sec.android.app.camera.layer.menu.effects.dorlabex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractDorlaBexTabView;

import databinding.ColorToneTabBinding;

public class DorlaBexTabView extends AbstractDorlaBexTabView<DorlaBexTabContract.Presenter> implements DorlaBexTabContract.View {

    /**
     * Set once in initView during construction; every getter and setSelectedButton read from it.
     */
    private ColorToneTabBinding mViewBinding;

    public DorlaBexTabView(Context context) {
        super(context);
        initView();
    }

    public DorlaBexTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DorlaBexTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void clear() {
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
        // attachToRoot is true, so the inflated layout becomes a child of this view rather than a
        // detached tree.
        mViewBinding = ColorToneTabBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void initialize() {
        // The binding gets whatever mPresenter holds at this moment, so calling this before
        // setPresenter leaves the layout with a null or earlier presenter.
        mViewBinding.setPresenter(mPresenter);
    }

    @Override
    public void setPresenter(DorlaBexTabContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setSelectedButton(DorlaBexTabContract.COLOR_TONE dorlaBex, boolean playVibrateAni) {
        // Each branch selects one button, clears the other two, restyles all three and animates
        // only when playVibrateAni is true; start() passes false and a successful click passes
        // true. A null tone throws NullPointerException at the switch.
        switch (dorlaBex) {
            case ORIGINAL:
                mViewBinding.originalButton.setSelected(true);
                mViewBinding.coolButton.setSelected(false);
                mViewBinding.warmButton.setSelected(false);
                changeFontStyle(mViewBinding.originalButton, mViewBinding.coolButton, mViewBinding.warmButton);
                updateButtonBackground(mViewBinding.originalButton, playVibrateAni);
                break;
            case COOL:
                mViewBinding.originalButton.setSelected(false);
                mViewBinding.coolButton.setSelected(true);
                mViewBinding.warmButton.setSelected(false);
                changeFontStyle(mViewBinding.originalButton, mViewBinding.coolButton, mViewBinding.warmButton);
                updateButtonBackground(mViewBinding.coolButton, playVibrateAni);
                break;
            case WARM:
                mViewBinding.originalButton.setSelected(false);
                mViewBinding.coolButton.setSelected(false);
                mViewBinding.warmButton.setSelected(true);
                changeFontStyle(mViewBinding.originalButton, mViewBinding.coolButton, mViewBinding.warmButton);
                updateButtonBackground(mViewBinding.warmButton, playVibrateAni);
                break;
        }
    }
}
