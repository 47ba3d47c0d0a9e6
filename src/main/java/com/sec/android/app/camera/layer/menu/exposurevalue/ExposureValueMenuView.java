/*
 * Builds the exposure value menu UI. It inflates the layout, and when the presenter answers
 * initialize it creates a dialer (a TabletExposureDialer on tablets) inside a floating container
 * that has a reset button and a close button. The dialer reports scrolls and ticks back here. Each
 * scroll updates mSliderValue, forwards the value to the presenter and refreshes button
 * visibility, because the reset button shows only for a nonzero value. showSlider and orientation
 * changes re-place the container through ConstraintLayout parameters, chosen by the menu's
 * sub-command and device type. initializeSlider must run before showSlider or
 * onOrientationChanged, both of which use mSlider.
 */
package com.sec.android.app.camera.layer.menu.exposurevalue;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import accessibility.MultiTaskRunnable;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.camera.databinding.ExposureGuidelinesBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

public class ExposureValueMenuView extends AbstractMenuView<ExposureValueMenuContract.Presenter>
        implements  ExposureValueMenuContract.View, DialerScrollListener {
    /**
     * Neutral exposure: the reset target, and the value that decides whether the reset button
     * shows.
     */
    private static final int DEFAULT_VALUE = 0;
    private ExposureGuidelinesBinding mViewBinding;
    private Dialer mSlider;
    /**
     * Cached dialer value, kept in step by showSlider and onScrollChanged and read by the
     * button-visibility conditions.
     */
    private int mSliderValue = DEFAULT_VALUE;
    /**
     * Preview bounds used for layout constraints and dark mode; showSlider sets them and tablet
     * orientation changes refresh them.
     */
    private Rect mPreviewRect;

    public ExposureValueMenuView(Context context) {
        super(context);
        init();
    }

    private void init() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Attaches the inflated layout to this view, then positions the top and bottom guidelines
        // from layout config values.
        mViewBinding = DataBindingUtil.inflate(
                layoutInflater, R.layout.menu_exposure_value_menu, this, true, defaultComponent);
        mViewBinding.bottomGuideline.setGuidelinePercent(
                ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.topGuideline.setGuidelinePercent(
                ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        // Routes touches on the menu area to this view's own touch handling.
        setOnTouchListener(this);
    }

    @Override
    public void initialize() {
        // Starts the setup round trip: the presenter builds the dialer properties and calls back
        // initializeSlider.
        mPresenter.onInitialized();
    }

    @Override
    public void initializeSlider(int selectedValue, DialerProperties dialerProperties) {
        // On tablets, wrapping is switched on in the properties before the dialer's initialize
        // reads them, and the subclass that places the level text by orientation is used.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            dialerProperties.wrapEnabled = true;
            mSlider = new TabletExposureDialer(getContext());
        } else {
            mSlider = new Dialer(getContext(), null, 0);
        }
        mSlider.initialize(AppResources.string.Title_ExposureValue, selectedValue, dialerProperties);
        mSlider.setDialerScrollListener(this);
        // The dialer's title is hidden, and the dialer becomes the container's center view.
        mSlider.setTitleVisibility(View.GONE);
        mViewBinding.exposureValueSlider.setCenterView(mSlider);
        if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            // Tablet: close on the left, always shown, and reset on the right, shown only for a
            // nonzero value. The close icon pair is set through setIcons and the reset pair
            // through fields, and the container follows the current view orientation.
            mViewBinding.exposureValueSlider.setShowLeftButtonCondition(() -> alwaysTrue());
            mViewBinding.exposureValueSlider.setShowRightButtonCondition(() -> isSliderNonZero());
            mViewBinding.exposureValueSlider.setLeftButtonAction(() -> onCloseRequested());
            mViewBinding.exposureValueSlider.setRightButtonAction(() -> resetExposure());
            mViewBinding.exposureValueSlider.setIcons(
                    AppResources.drawable.quick_close_light, AppResources.drawable.quick_close_dark);
            mViewBinding.exposureValueSlider.rightLightIcon = AppResources.drawable.quick_reset_light;
            mViewBinding.exposureValueSlider.rightDarkIcon = AppResources.drawable.quick_reset_dark;
            mViewBinding.exposureValueSlider.setLeftButtonMargin((int) getResources()
                    .getDimension(R.dimen.widget_floating_container_button_horizontal_margin));
            mViewBinding.exposureValueSlider.setRightButtonMargin((int) getResources()
                    .getDimension(R.dimen.widget_floating_container_button_horizontal_margin));
            mViewBinding.exposureValueSlider.setOrientation(Util.getCurrentViewOrientation(getContext()));
        } else {
            // Phone: the sides are swapped, with reset on the left shown only for a nonzero value
            // and close on the right always shown.
            mViewBinding.exposureValueSlider.setLeftButtonAction(() -> resetExposureAction());
            mViewBinding.exposureValueSlider.setRightButtonAction(() -> onCloseClicked());
            mViewBinding.exposureValueSlider.setShowLeftButtonCondition(() -> hasSliderValue());
            mViewBinding.exposureValueSlider.setShowRightButtonCondition(() -> getTrue());
        }
    }

    /**
     * True when the cached value differs from 0, for example after scrolling to 5 or -10;
     * isSliderNonZero makes the same test.
     */
    Boolean hasSliderValue() {
        return mSliderValue != DEFAULT_VALUE;
    }

    Boolean isSliderNonZero() {
        return mSliderValue != DEFAULT_VALUE;
    }

    @Override
    public void clear() {
        //do nothing
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // On tablets mSlider is cast to TabletExposureDialer, which initializeSlider created under
        // the same feature check. The indicator flag is set before the relayout, and the preview
        // rect is refreshed before updateDarkMode so the posted task gets the new bounds.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            ((TabletExposureDialer) mSlider).setIsIndicator(CommandId.INDICATOR_QUICK_SETTING_MENU
                    .equals(mMenuItem.getSubCommandId()));
            updateTabletDialerLayout();
            mPreviewRect = ((CameraContext) getContext()).getPreviewManager().getPreviewLayoutRect();
            updateDarkMode(((CameraContext) getContext()).getCurrentWindowHeight());
        }
        // Every device passes the new orientation on to the container.
        mViewBinding.exposureValueSlider.setOrientation(orientation);
    }

    @Override
    public void onScrollChanged(int scrollValue) {
        // The cache is updated before the visibility refresh, so the reset button appears once the
        // value leaves 0 and hides again when it returns.
        mSliderValue = scrollValue;
        mPresenter.onSliderValueChange(scrollValue);
        mViewBinding.exposureValueSlider.updateButtonVisibility(true);
    }

    @Override
    public void onScrollEvent(final ScrollState scrollState) {
        mPresenter.onScrollEvent(scrollState);
    }

    @Override
    public void onScrollTickReached(int currentValue) {
        mPresenter.onScrollTickReached(currentValue);
    }

    private void resetExposure() {
        // Animates the dialer back to 0 and logs the reset as a quick control action.
        mSlider.smoothSetValue(DEFAULT_VALUE);
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_RESET,
                SaLogDetail.FLOATING_SLIDER_RESET_EXPOSURE_VALUE);
    }

    /**
     * Both close handlers reach the same presenter call; the tablet and phone layouts each wire
     * one of them.
     */
    private void onCloseClicked() {
        mPresenter.onCloseButtonClicked();
    }

    private void resetExposureAction() {
        resetExposure();
    }

    private void onCloseRequested() {
        mPresenter.onCloseButtonClicked();
    }

    @Override
    public void showSlider(Rect previewRect, int sliderValue) {
        // The rect is stored first because updateLayoutConstraints reads it. The cached value is
        // set before the container animates in, then the dialer is moved to that value and
        // accessibility focus is requested.
        mPreviewRect = previewRect;
        updateLayoutConstraints();
        mSliderValue = sliderValue;
        mViewBinding.exposureValueSlider.showAnimated(true);
        mSlider.setValue(sliderValue);
        mViewBinding.exposureValueSlider.semRequestAccessibilityFocus();
    }

    @Override
    public void updateDarkMode(int currentWindowHeight) {
        final View slider = mViewBinding.exposureValueSlider;
        final Rect previewRect = mPreviewRect;
        // Posting defers the work to the slider's message queue. The rect is captured at call
        // time, so a later change to mPreviewRect does not reach this task.
        slider.post(new MultiTaskRunnable(slider, currentWindowHeight, previewRect, 0));
    }

    private void updateLayoutConstraints() {
        // The preview's top edge becomes a guideline that the square indicator layout anchors to;
        // the sub-command then picks indicator or quick setting placement.
        mViewBinding.previewTopGuideline.setGuidelineBegin(mPreviewRect.top);
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            updateIndicatorLayoutConstraints();
        } else {
            updateQuickSettingLayoutConstraints();
        }
    }

    private void updateIndicatorLayoutConstraints() {
        // On tablets, both placement methods hand off to the tablet layout.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            updateTabletDialerLayout();
            return;
        }
        // A square preview, for example 1080 x 1080, puts the slider above the preview top
        // guideline with a bottom margin; any other ratio hangs it from the top guideline with a
        // top margin. Unused anchors are set to UNSET so values from an earlier call do not
        // linger.
        final boolean isSquareRatio = mPreviewRect.width() == mPreviewRect.height();
        final ConstraintLayout.LayoutParams sliderLayoutParams = (ConstraintLayout.LayoutParams)
                mViewBinding.exposureValueSlider.getLayoutParams();
        sliderLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        sliderLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        sliderLayoutParams.topToTop = isSquareRatio ?
                ConstraintLayout.LayoutParams.UNSET :
                mViewBinding.topGuideline.getId();
        sliderLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        sliderLayoutParams.topMargin = isSquareRatio ?
                0 :
                getResources().getDimensionPixelSize(AppResources.dimen.exposure_value_menu_indicator_top_margin);
        sliderLayoutParams.bottomToTop = isSquareRatio ?
                mViewBinding.previewTopGuideline.getId() :
                ConstraintLayout.LayoutParams.UNSET;
        sliderLayoutParams.bottomMargin = isSquareRatio ?
                getResources().getDimensionPixelSize(AppResources.dimen.exposure_value_menu_indicator_bottom_margin) :
                0;
        mViewBinding.exposureValueSlider.setLayoutParams(sliderLayoutParams);
    }

    private void updateQuickSettingLayoutConstraints() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            updateTabletDialerLayout();
            return;
        }
        final ConstraintLayout.LayoutParams sliderLayoutParams = (ConstraintLayout.LayoutParams)
                mViewBinding.exposureValueSlider.getLayoutParams();
        sliderLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        sliderLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        sliderLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        // Quick setting placement: centered horizontally, just below the bottom guideline with the
        // floating container top margin, with the other vertical anchors cleared.
        sliderLayoutParams.topToBottom = mViewBinding.bottomGuideline.getId();
        sliderLayoutParams.topMargin =
                getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
        sliderLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        sliderLayoutParams.bottomMargin = 0;
        mViewBinding.exposureValueSlider.setLayoutParams(sliderLayoutParams);
    }

    private void updateTabletDialerLayout() {
        final int orientation = Util.getCurrentViewOrientation(getContext());
        // Positions the shutter area guideline, then clears every constraint and centers the
        // container vertically on that guideline at a fixed tablet size.
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), this);
        final ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.exposureValueSlider.getLayoutParams();
        LayoutUtil.clearAllConstraints(layoutParams);
        layoutParams.topToTop = mViewBinding.shutterAreaCenterGuideline.getId();
        layoutParams.bottomToBottom = mViewBinding.shutterAreaCenterGuideline.getId();
        layoutParams.width = getResources().getDimensionPixelSize(AppResources.dimen.exposure_widget_floating_container_width);
        layoutParams.height = getResources().getDimensionPixelSize(AppResources.dimen.exposure_widget_floating_container_height);
        // Indicator menus first pick the guideline percent by shooting mode. Orientation -90 then
        // pins the container to the parent's left edge and any other orientation pins it to the
        // right edge, each with the indicator end margin; 0 is the parent id.
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            // 5: panorama shooting mode
            if (mPresenter.getCurrentShootingMode() == 5) {
                mViewBinding.shutterAreaCenterGuideline.setGuidelinePercent(getResources()
                        .getFloat(R.dimen.quick_setting_chooser_menu_guideline_percent_panorama));
            } else {
                mViewBinding.shutterAreaCenterGuideline.setGuidelinePercent(getResources()
                        .getFloat(R.dimen.quick_setting_chooser_menu_guideline_percent));
            }
            if (orientation == -90) {
                Util.clearConstraint(layoutParams, ConstraintLayout.LayoutParams.RIGHT);
                layoutParams.leftToLeft = 0;
                layoutParams.leftMargin = getResources()
                        .getDimensionPixelSize(AppResources.dimen.exposure_slider_indicator_end_margin);
            } else {
                Util.clearConstraint(layoutParams, ConstraintLayout.LayoutParams.LEFT);
                layoutParams.rightToRight = 0;
                layoutParams.rightMargin = getResources()
                        .getDimensionPixelSize(AppResources.dimen.exposure_slider_indicator_end_margin);
            }
        } else if (Util.isLandscapeReverse(orientation)) {
            // Quick setting menus on tablets pin to the end edge in reverse landscape and to the
            // start edge otherwise, with the margin on whichever side is used.
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.endToEnd = 0;
            layoutParams.setMarginEnd(getResources().getDimensionPixelSize(AppResources.dimen.exposure_slider_start_margin));
        } else {
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.startToStart = 0;
            layoutParams.setMarginStart(getResources().getDimensionPixelSize(AppResources.dimen.exposure_slider_start_margin));
        }
        mViewBinding.exposureValueSlider.setLayoutParams(layoutParams);
        mViewBinding.exposureValueSlider.setCenterViewSize(
                (int) getResources().getDimension(AppResources.dimen.exposure_dialer_width),
                (int) getResources().getDimension(AppResources.dimen.exposure_widget_floating_container_height));
        // Lets children draw outside the container's bounds.
        mViewBinding.exposureValueSlider.setClipChildren(false);
        // positionRotated runs once after the next layout pass, when sizes are known. The listener
        // removes itself first so later layouts do not repeat it, and it uses the orientation read
        // at the top of this method.
        mViewBinding.exposureValueSlider.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mViewBinding.exposureValueSlider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mViewBinding.exposureValueSlider.positionRotated(orientation,
                                CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId()));
                    }
                });
    }

    /**
     * Dialer whose level text block sits above or below the scroll view, depending on whether it
     * is in the indicator menu and whether the screen is in reverse landscape.
     */
    public static class TabletExposureDialer extends Dialer {
        /**
         * Set from onOrientationChanged; false until then.
         */
        private boolean isIndicator;

        public TabletExposureDialer(Context context) {
            super(context, null, 0);
        }

        public void setIsIndicator(boolean isIndicator) {
            this.isIndicator = isIndicator;
        }

        @Override
        public void updateTabletDialerLevelLayout() {
            final ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) getDialerLevelLayout().getLayoutParams();
            LayoutUtil.clearAllConstraints(layoutParams);
            LayoutUtil.clearMargins(layoutParams);
            // Old constraints and margins are cleared before the level layout is centered
            // horizontally and the text vertically.
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = 0;

            final ConstraintLayout.LayoutParams textLayoutParams =
                    (ConstraintLayout.LayoutParams) getDisplayLevelText().getLayoutParams();
            LayoutUtil.clearAllConstraints(textLayoutParams);
            textLayoutParams.topToTop = 0;
            textLayoutParams.bottomToBottom = 0;
            // True when isIndicator matches the reverse-landscape state; the level layout then
            // goes below the scroll view with start-aligned text, otherwise above it. The
            // translation is half of text width minus text height, with opposite signs: a width of
            // 100 and a height of 40 shift it by +30 below or by -30 above.
            if ((isIndicator && Util.isLandscapeReverse(mOrientation)) ||
                    !isIndicator && !Util.isLandscapeReverse(mOrientation)) {
                layoutParams.topToBottom = getDialerScrollView().getId();
                layoutParams.topMargin = (int) getResources().getDimension(AppResources.dimen.dialer_level_text_margin_top);
                getDialerLevelLayout().setTranslationY((getResources().getDimension(AppResources.dimen.dialer_display_text_width) -
                        getResources().getDimension(AppResources.dimen.dialer_display_text_height)) / 2);
                textLayoutParams.startToStart = 0;
            } else {
                layoutParams.bottomToTop = getDialerScrollView().getId();
                layoutParams.bottomMargin = (int) getResources().getDimension(AppResources.dimen.dialer_level_text_margin_top);
                getDialerLevelLayout().setTranslationY((getResources().getDimension(AppResources.dimen.dialer_display_text_height) -
                        getResources().getDimension(AppResources.dimen.dialer_display_text_width)) / 2);
            }
            getDialerLevelLayout().setLayoutParams(layoutParams);
            getDisplayLevelText().setLayoutParams(textLayoutParams);
        }
    }

    /**
     * Constant conditions keep the close button always visible in both layouts.
     */
    private static Boolean alwaysTrue() {
        return true;
    }

    private static Boolean getTrue() {
        return true;
    }
}
