/*
 * A ConstraintLayout that inflates the zoom rocker layout and serves as the view side of the zoom
 * rocker contract. User-facing actions (initialize, show, hide, setZoomRange) are forwarded to the
 * presenter, while the presenter pushes text and text visibility back through updateZoomText,
 * showZoomRockerText and hideZoomRockerText. setPresenter must run before any of the forwarding
 * methods, because they dereference mPresenter without a null check. updateCollapsedLayout and
 * updateExpandedLayout switch the slider on or off and adjust the text's bottom margin to match.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Range;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.ZoomRockerSlider;
import com.sec.android.app.camera.shootingmode.pro.zoomrocker.ZoomRockerContract;
import com.sec.android.app.camera.util.TextUtil;

import databinding.ShootingModeProFlexControlPanelZoomRockerBinding;
import text.StringFormatter;

import java.util.Locale;

public class FlexControlZoomRocker extends ConstraintLayout implements ZoomRockerContract.View {
    private final ShootingModeProFlexControlPanelZoomRockerBinding mViewBinding;
    private ZoomRockerContract.Presenter mPresenter;

    public FlexControlZoomRocker(Context context) {
        this(context, null);
    }

    public FlexControlZoomRocker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with attachToRoot true adds the inflated layout's views directly into this
        // ConstraintLayout.
        mViewBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.shooting_mode_pro_flex_control_panel_zoom_rocker,
                this,
                true,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean isFlexControlView() {
        return true;
    }

    @Override
    public ZoomRockerSlider getZoomRockerSlider() {
        return mViewBinding.zoomRockerSlider;
    }

    @Override
    public void initialize() {
        mPresenter.onInitialize();
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        mPresenter.onZoomRockerShow();
    }

    @Override
    public void hide() {
        setVisibility(GONE);
        mPresenter.onZoomRockerHide();
    }

    @Override
    public void showZoomRockerText() {
        mViewBinding.zoomRockerTextLayout.setVisibility(VISIBLE);
    }

    @Override
    public void hideZoomRockerText() {
        // INVISIBLE, unlike GONE, keeps the text's space in the layout, so the slider does not
        // shift.
        mViewBinding.zoomRockerTextLayout.setVisibility(INVISIBLE);
    }

    public void setZoomRange(Range<Integer> range) {
        // The presenter takes the upper bound first and the lower bound second, the reverse of
        // Range's natural order.
        mPresenter.setZoomRange(range.getUpper(), range.getLower());
    }

    @Override
    public void updateZoomText(String format, int zoomValue) {
        // Integer division drops the last two digits before scaling by one thousandth, so the
        // value is truncated to one decimal place, never rounded; for example, 2357 becomes 2300
        // and then 2.3.
        float zoomFloat = ((float) (zoomValue / 100 * 100)) / 1000;
        // Locale.UK forces a '.' decimal separator whatever the device locale is.
        String zoomFloatString = String.format(Locale.UK, "%.1f", zoomFloat);
        String zoomString;
        if (format != null) {
            // The number is prefixed with a left-to-right mark so it keeps its reading order when
            // format is right-to-left text.
            zoomString = String.format(Locale.UK, format, StringFormatter.concat("\u200e", zoomFloatString));
        } else {
            zoomString = zoomFloatString;
        }

        // The accessibility description uses the bare number, not the formatted string.
        mViewBinding.zoomRockerTextLayout.setContentDescription(getContext().getResources().getString(R.string.zoom_tts) + " " + zoomFloatString);
        // zoomFloatString is passed as the part of zoomString to style in bold.
        mViewBinding.zoomRockerTextView.setText(TextUtil.getStylizedText(Typeface.BOLD, zoomString, zoomFloatString));
    }

    @Override
    public void setPresenter(ZoomRockerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void updateCollapsedLayout() {
        ConstraintLayout.LayoutParams zoomRockerTextLayoutParams = (LayoutParams) mViewBinding.zoomRockerTextLayout.getLayoutParams();
        // The collapsed state drops the margin because the slider below it is removed.
        zoomRockerTextLayoutParams.bottomMargin = 0;
        mViewBinding.zoomRockerTextLayout.setLayoutParams(zoomRockerTextLayoutParams);
        mViewBinding.zoomRockerSlider.setVisibility(GONE);
    }

    public void updateExpandedLayout() {
        ConstraintLayout.LayoutParams zoomRockerTextLayoutParams = (LayoutParams) mViewBinding.zoomRockerTextLayout.getLayoutParams();
        zoomRockerTextLayoutParams.bottomMargin = getResources().getDimensionPixelSize(
                R.dimen.pro_flex_control_panel_pro_dialer_zoom_rocker_text_margin_bottom_expanded);
        mViewBinding.zoomRockerTextLayout.setLayoutParams(zoomRockerTextLayoutParams);
        mViewBinding.zoomRockerSlider.setVisibility(VISIBLE);
    }
}
