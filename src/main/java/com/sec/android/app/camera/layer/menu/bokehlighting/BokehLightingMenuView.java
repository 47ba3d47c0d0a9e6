/*
 * Hosts the bokeh lighting slider inside a floating container and forwards slider events to the
 * presenter. initialize builds the Dialer with one label per level and wires its listener and
 * close button; showSlider then stores the preview rectangle, positions the container from it,
 * shows it animated and sets the level. Placement depends on the entry point: from the indicator
 * quick-setting menu it anchors to the preview or shutter guides, otherwise below a guideline
 * placed from a configured fraction. updateDarkMode reuses the rectangle stored by showSlider, so
 * it must follow it.
 */
package com.sec.android.app.camera.layer.menu.bokehlighting;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import app.databinding.FloatingContainerBinding;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Displays the bokeh lighting level slider menu.
 */
public class BokehLightingMenuView extends AbstractMenuView<BokehLightingMenuContract.Presenter>
        implements BokehLightingMenuContract.View {

    // The binding the layout inflates to: bottom_guideline is its topGuideline,
    // preview_top_guideline its bottomGuideline and top_guideline its shutterGuideline.
    private FloatingContainerBinding mViewBinding;
    /**
     * Created in initialize, so showSlider and the scroll listener depend on initialize having run
     * first.
     */
    private Dialer mSlider = null;

    /**
     * Set by showSlider and read by the layout updates and updateDarkMode; null until showSlider
     * is first called.
     */
    private Rect mPreviewRect;

    public BokehLightingMenuView(Context context) {
        super(context);
        init();
    }

    @Override
    public void initialize() {
        final int NUM_OF_LIGHT_LEVEL = getResources().getInteger(R.integer.bokeh_lighting_level_num_of_step);
        final DialerPropertiesBuilder dialerPropertiesBuilder = DialerPropertiesBuilder.create();
        dialerPropertiesBuilder.totalStep = NUM_OF_LIGHT_LEVEL;
        dialerPropertiesBuilder.tickDistance = getResources().getDimensionPixelSize(AppResources.dimen.portrait_dialer_bokeh_effect_tick_distance);
        // Labels are the level indices as text, one per step; with 5 steps they would be 0, 1, 2,
        // 3 and 4.
        dialerPropertiesBuilder.labels = IntStream.range(0, NUM_OF_LIGHT_LEVEL)
                .mapToObj(String::valueOf)
                .collect(Collectors.toList());

        mSlider = new Dialer(getContext(), null, 0);
        mSlider.initialize(AppResources.string.live_focus_lighting, new DialerProperties(dialerPropertiesBuilder));
        mSlider.setDialerScrollListener(new DialerScrollListener() {
            @Override
            public void onScrollChanged(int value) {
                mPresenter.onSliderValueChange(value);
                // Spoken text joins the value and slider title with a comma, so level 3 gives 3, a
                // comma and the title; the bare value is announced as well.
                final String contentDescription = value + "," + getSlider().getTitleText();
                getSlider().setContentDescriptionForTts(contentDescription);
                announceForAccessibility(Integer.toString(value));
            }

            @Override
            public void onScrollEvent(ScrollState state) {
                mPresenter.onScrollEvent(state);
            }

            @Override
            public void onScrollTickReached(int position) {
                mPresenter.onScrollTickReached(position);
            }
        });


        mViewBinding.floatingContainer.setCenterView(mSlider);
        mViewBinding.floatingContainer.setRightButtonAction(this::closeMenu);
        // The close button is shown in every state, since the condition always returns true.
        mViewBinding.floatingContainer.setShowRightButtonCondition(BokehLightingMenuView::alwaysVisible);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        mViewBinding.floatingContainer.setOrientation(orientation);
    }

    private static Boolean alwaysVisible() {
        return true;
    }

    private void closeMenu() {
        mPresenter.onCloseButtonClicked();
    }

    private void updateLayoutConstraints() {
        // The guideline begins at the preview's top edge, as a pixel offset from the layout's
        // start.
        mViewBinding.bottomGuideline.setGuidelineBegin(mPreviewRect.top);

        boolean isIndicatorQuickSettingMenu = CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId());
        if (isIndicatorQuickSettingMenu) {
            updateIndicatorLayoutConstraints();
        } else {
            updateQuickSettingLayoutConstraints();
        }
    }

    private void updateQuickSettingLayoutConstraints() {
        // The LayoutParams object is reused across calls, so every constraint the indicator layout
        // sets is reset here; otherwise one left from that layout would remain.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.floatingContainer.getLayoutParams();
        params.topToTop = ConstraintLayout.LayoutParams.UNSET;
        params.topToBottom = mViewBinding.topGuideline.getId();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
        params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        params.bottomMargin = 0;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        mViewBinding.floatingContainer.setLayoutParams(params);
    }

    private void updateIndicatorLayoutConstraints() {
        // A square preview counts as full ratio, e.g. 1080 by 1080; the container then sits above
        // the preview-top guideline with a bottom margin, otherwise its top aligns to the shutter
        // guideline with a top margin.
        final boolean ratioFull = mPreviewRect.width() == mPreviewRect.height();
        final int marginTop = ratioFull ? 0 : getResources().getDimensionPixelSize(
                AppResources.dimen.exposure_value_menu_indicator_top_margin);
        final int marginBottom = ratioFull ? getResources().getDimensionPixelSize(
                AppResources.dimen.exposure_value_menu_indicator_bottom_margin) : 0;

        // Both outcomes assign every field, so constraints from the other placement are cleared.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.floatingContainer.getLayoutParams();
        params.topToTop = ratioFull ? ConstraintLayout.LayoutParams.UNSET : mViewBinding.shutterGuideline.getId();
        params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.topMargin = marginTop;
        params.bottomToTop = ratioFull ? mViewBinding.bottomGuideline.getId() : ConstraintLayout.LayoutParams.UNSET;
        params.bottomMargin = marginBottom;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        mViewBinding.floatingContainer.setLayoutParams(params);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.menu_bokeh_lighting_menu, this, true);

        // The configured bottom guide line value places topGuideline as a fraction of the parent.
        final float stabilizerVerticalBias = ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE);
        mViewBinding.topGuideline.setGuidelinePercent(stabilizerVerticalBias);
        setOnTouchListener(this);
    }

    @Override
    public void showSlider(Rect previewRect, int value) {
        // Stored before updateLayoutConstraints, which reads the rectangle.
        mPreviewRect = previewRect;

        updateLayoutConstraints();
        mViewBinding.floatingContainer.showAnimated(true);

        mSlider.setValue(value);

        mViewBinding.floatingContainer.semRequestAccessibilityFocus();
    }

    @Override
    public void updateDarkMode(int windowHeight) {
        // The preview rect is captured now, the update itself runs on the next frame.
        final Rect previewRect = mPreviewRect;
        mViewBinding.floatingContainer.postBounds(windowHeight, previewRect);
    }

    private Dialer getSlider() {
        return mSlider;
    }

    @Override
    public void clear() {
        // do nothing
    }
}
