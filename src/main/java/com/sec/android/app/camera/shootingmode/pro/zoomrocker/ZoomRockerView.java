/*
 * Hosts the zoom rocker slider, a rotatable zoom label and a guideline placed by a layout
 * parameter. show and hide toggle this view and the label, animate the slider and notify the
 * presenter, so setPresenter must be called before either. initialize attaches a layout listener
 * that repositions the rotated label whenever its bounds change. updateZoomText formats the
 * integer zoom setting as one decimal, optionally inside a prefix format string, and sets both the
 * visible text and the spoken description.
 */
package com.sec.android.app.camera.shootingmode.pro.zoomrocker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.ZoomRockerSlider;
import com.sec.android.app.camera.util.TextUtil;

import java.util.Locale;

import app.camera.databinding.ZoomRockerBinding;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

public class ZoomRockerView extends RelativeLayout implements ZoomRockerContract.View {
    private ZoomRockerContract.Presenter mPresenter;
    private ZoomRockerBinding mViewBinding;

    public ZoomRockerView(Context context) {
        super(context);
        initView();
    }

    public ZoomRockerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public ZoomRockerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Uses the new width from the layout bounds, but the label's current height.
        int width = right - left;
        mViewBinding.zoomRockerText.updatePosition(width, mViewBinding.zoomRockerText.getHeight());
    }

    private void initView() {
        mViewBinding = ZoomRockerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.guideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
    }

    @Override
    public void setPresenter(ZoomRockerContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void clear() {
        // no-op
    }

    @Override
    public ZoomRockerSlider getZoomRockerSlider() {
        return mViewBinding.zoomRockerSlider;
    }

    @Override
    public void hide() {
        setVisibility(View.INVISIBLE);
        mViewBinding.zoomRockerSlider.hide();
        mViewBinding.zoomRockerText.setVisibility(View.INVISIBLE);
        mPresenter.onZoomRockerHide();
    }

    @Override
    public void initialize() {
        mViewBinding.zoomRockerText.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onLayoutChange(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    public void onOrientationChanged(int orientation) {
        // The label records the angle itself and repositions only when it differs.
        mViewBinding.zoomRockerText.setRotation(orientation);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        mViewBinding.zoomRockerSlider.show();
        mViewBinding.zoomRockerText.setVisibility(View.VISIBLE);
        mPresenter.onZoomRockerShow();
    }

    @Override
    public void showZoomRockerText() {
        mViewBinding.zoomRockerText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideZoomRockerText() {
        mViewBinding.zoomRockerText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateZoomText(String prefixText, int value) {
        // Integer division drops the last two digits before scaling: 2345 gives 2300, then 2.3.
        float zoom = value / 100 * 100 / 1000.0f;
        // Locale.UK forces a dot as the decimal separator.
        String zoomText = String.format(Locale.UK, "%.1f", zoom);
        // The prefix is used as a format string. The number is preceded by a left-to-right mark so
        // it keeps its order in right-to-left text.
        String text = prefixText != null ? String.format(Locale.UK, prefixText, "\u200e" + zoomText) : zoomText;
        mViewBinding.zoomRockerText.setContentDescription(getContext().getResources().getString(R.string.zoom_tts) + " " + zoomText);
        mViewBinding.zoomText.setText(TextUtil.getStylizedText(1, text, zoomText));
    }
}
