/*
 * Builds the tone menu panel from a data-bound layout and forwards its button clicks to the
 * presenter. initView rebuilds the whole hierarchy. It wires the first button to natural, the
 * second to bright or warm by feature flag, and the image button to back. It then restores the
 * last selection and positions the top panel, using either tablet rules or guidelines plus
 * rotation-dependent constraints. refreshLayout reruns initView and then show, so any state that
 * must survive a rebuild lives in fields rather than in the binding. A selection change recolors
 * both button labels, either at once or through a color animation.
 */
package com.sec.android.app.camera.layer.menu.dorlabex;

import app.feature.ConfigHolder;

import accessibility.OrientationCallback;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;

import app.camera.databinding.AbstractButtonPanelBinding;

/**
 * UI implementation of Color tone menu
 *
 * user actions are passed to the presenter
 */
public class DorlaBexView extends AbstractMenuView<DorlaBexContract.Presenter> implements DorlaBexContract.View, OrientationCallback {

    /**
     * Replaced on every initView call; older bindings are dropped along with the views removed by
     * removeAllViews.
     */
    private AbstractButtonPanelBinding mViewBinding;
    /**
     * Outlives binding rebuilds, so a rotation-triggered refreshLayout restores the same
     * selection. It starts false, so the second button is selected first.
     */
    private boolean mIsNaturalButtonSelected;

    /**
     * Read only by startShowAnimation for the partial blur. initView runs before these are
     * assigned but does not read them.
     */
    private final float mCornerRadius;
    private final float mStrokeWidth;

    public DorlaBexView(Context context) {
        super(context);
        initView(false);

        mStrokeWidth = getResources().getDimension(R.dimen.gradient_stroke_width_thick);
        mCornerRadius = getResources().getDimension(R.dimen.color_tone_layout_background_radius);
    }

    @Override
    public void clear() {

    }

    @Override
    public void hide() {
        mViewBinding.group.setVisibility(INVISIBLE);
        AnimationUtil.disablePartialBlur(mViewBinding.topPanel);
    }

    @Override
    public void initialize() {

    }

    /**
     * removeAllViews comes first so that repeated calls, as from refreshLayout, never stack
     * several inflated copies inside this layout.
     */
    private void initView(boolean reversed) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.menu_effects_menu_color_tone, this, true, defaultComponent);
        setRotateAction(this);

        mViewBinding.button.setOnClickListener(view -> {
            handleNaturalClick(view);
        });

        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            mViewBinding.secondButton.setOnClickListener(view -> {
                handleBrightClick(view);
            });
            mViewBinding.secondButton.setText(R.string.selfie_tone_bright);
        } else {
            mViewBinding.secondButton.setOnClickListener(view -> {
                handleWarmClick(view);
            });
            mViewBinding.secondButton.setText(R.string.selfie_tone_warm);
        }

        mViewBinding.imageButton.setOnClickListener(view -> {
            handleBackKeyClick(view);
        });

        // Reapplies the remembered selection without animation, because the new binding's buttons
        // start with default state and colors.
        setSelectedButton(mIsNaturalButtonSelected, false);

        // On tablets the panel uses fixed margins, and the guidelines and orientation-specific
        // phone constraints below are skipped.
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            updateTabletLayoutConstraints();
            return;
        }

        // When reversed, each guideline takes the mirror of the other one's value. For example, a
        // TOP_GUIDE_LINE of 0.2 puts topGuideline at 0.8 instead of bottomGuideline at 0.2.
        mViewBinding.bottomGuideline.setGuidelinePercent(reversed
                ? 1 - ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE)
                : ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.topGuideline.setGuidelinePercent(reversed
                ? 1 - ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE)
                : ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));

        updateLayoutConstraints();
    }

    @Override
    public void onOrientationChanged(int degree) {

    }

    /**
     * Raw screen coordinates are compared with the panel's global visible rect. Touches on the
     * panel are consumed, and all others go to the superclass handler.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect topRect = new Rect();
        mViewBinding.topPanel.getGlobalVisibleRect(topRect);
        if (topRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            return true;
        }

        return super.onTouch(v, event);
    }

    @Override
    public boolean prepareRotation() {
        return true;
    }

    @Override
    public void refreshLayout(boolean reversed) {
        initView(reversed);
        show();
    }

    /**
     * Exactly one of the two buttons is marked selected. Accessibility focus is posted to the
     * first button so that it is requested after the current layout pass.
     */
    @Override
    public void setSelectedButton(boolean isNaturalButtonSelected, boolean animation) {
        mIsNaturalButtonSelected = isNaturalButtonSelected;
        mViewBinding.button.setSelected(isNaturalButtonSelected);
        mViewBinding.secondButton.setSelected(!isNaturalButtonSelected);

        updateSelectedButtonAppearance(isNaturalButtonSelected, animation);
        post(mViewBinding.button::semRequestAccessibilityFocus);
    }

    @Override
    public void show() {
        startShowAnimation();
    }

    private void handleNaturalClick(View view) {
        mPresenter.onNaturalClick();
    }

    private void handleBrightClick(View view) {
        mPresenter.onBrightClick();
    }

    private void handleWarmClick(View view) {
        mPresenter.onWarmClick();
    }

    /**
     * Closing goes through the presenter's back-key path and is then logged as a quick control
     * close event.
     */
    private void handleBackKeyClick(View view) {
        mPresenter.onBackKeyUp();
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_CLOSE, SaLogDetail.QUICK_CONTROL_CLOSE_COLOR_TONE);
    }

    /**
     * Called on every animation frame. The animated fraction between 0 and 1 blends the two colors
     * channel by channel, so 0 gives startColor and 1 gives endColor.
     */
    private static void applyButtonTextColor(ArgbEvaluator evaluator, int startColor, int endColor, Button v, ValueAnimator valueAnimator) {
        Float fraction = (Float) valueAnimator.getAnimatedValue();
        Integer currentColor = (Integer) evaluator.evaluate(fraction, startColor, endColor);
        v.setTextColor(currentColor);
    }

    /**
     * A fresh animator runs per button and per call; earlier animators on the same button are not
     * cancelled.
     */
    private void startButtonTextColorAnimation(int startColor, int endColor, Button target) {
        ArgbEvaluator evaluator = new ArgbEvaluator();

        ValueAnimator colorAnimation = ValueAnimator.ofFloat(0f, 1f);
        colorAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_color_tone_text_color_change));
        colorAnimation.setInterpolator(new LinearInterpolator());
        colorAnimation.addUpdateListener(animator -> applyButtonTextColor(evaluator, startColor, endColor, target, animator));
        colorAnimation.start();
    }

    /**
     * The panel is made visible before the blur is enabled and the alpha animations start, so the
     * fade-in runs on a shown view.
     */
    private void startShowAnimation() {
        mViewBinding.topPanel.setVisibility(VISIBLE);
        AnimationUtil.enablePartialBlur(mViewBinding.topPanel, mCornerRadius, mStrokeWidth);

        AnimationUtil.startPartialBlurShowAnimation(mViewBinding.topPanel);
        AnimationUtil.startAlphaAnimation(true, mViewBinding.topPanel);
        AnimationUtil.startAlphaAnimation(true, mViewBinding.imageButton);
    }

    /**
     * The float rotation is cast to int, so only exactly 90 or -90 take a special case; 0, 180 and
     * anything else use the default. At 90 the panel's end is tied to topGuideline and it is
     * centered vertically. At -90 its start is tied to bottomGuideline, with the margin moved to
     * the start side. By default it is centered horizontally and sits above topGuideline.
     */
    private void updateLayoutConstraints() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.topPanel.getLayoutParams();
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.color_tone_layout_bottom_margin);
        int layoutRotation = (int) getRotation();
        switch (layoutRotation) {
            case 90:
                params.endToEnd = mViewBinding.topGuideline.getId();
                params.startToStart = ConstraintLayout.LayoutParams.UNSET;
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.semSetMarginsRelative(0, 0, 0, bottomMargin);
                break;
            case -90:
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                params.startToStart = mViewBinding.bottomGuideline.getId();
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.semSetMarginsRelative(bottomMargin, 0, 0, 0);
                break;
            default:
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                params.bottomToBottom = mViewBinding.topGuideline.getId();
                params.semSetMarginsRelative(0, 0, 0, bottomMargin);
        }
        mViewBinding.topPanel.setLayoutParams(params);
    }

    private void updateSelectedButtonAppearance(boolean isNaturalButtonSelected, boolean animated) {
        int buttonSelectedTextColor = getResources().getColor(R.color.color_tone_button_text_selected_color, null);
        int buttonNotSelectedTextColor = getResources().getColor(R.color.color_tone_button_text_color, null);
        // The animated path starts from each button's current text color rather than from the
        // resource color, so a change partway through a previous animation continues smoothly from
        // where it was.
        if (animated) {
            int naturalButtonStartColor = mViewBinding.button.getCurrentTextColor();
            int naturalButtonEndColor = isNaturalButtonSelected ? buttonSelectedTextColor : buttonNotSelectedTextColor;
            startButtonTextColorAnimation(naturalButtonStartColor, naturalButtonEndColor, mViewBinding.button);
            int brightButtonStartColor = mViewBinding.secondButton.getCurrentTextColor();
            int brightButtonEndColor = isNaturalButtonSelected ? buttonNotSelectedTextColor : buttonSelectedTextColor;
            startButtonTextColorAnimation(brightButtonStartColor, brightButtonEndColor, mViewBinding.secondButton);
        } else {
            mViewBinding.button.setTextColor(isNaturalButtonSelected ? buttonSelectedTextColor : buttonNotSelectedTextColor);
            mViewBinding.secondButton.setTextColor(isNaturalButtonSelected ? buttonNotSelectedTextColor : buttonSelectedTextColor);
        }
    }

    /**
     * Every branch ties the panel's bottom to topGuideline with the bottom margin. The rotation
     * only decides whether the panel hugs the parent's end with an end margin (at -90) or its
     * start with a start margin (otherwise).
     */
    private void updateTabletLayoutConstraints() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.topPanel.getLayoutParams();
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.color_tone_layout_bottom_margin);
        int horizontalMarginRight = getResources().getDimensionPixelSize(R.dimen.color_tone_layout_horizontal_margin);
        int horizontalMarginLeft = getResources().getDimensionPixelSize(R.dimen.color_tone_layout_horizontal_margin);
        int currentRotation = (int) getRotation();
        switch (currentRotation) {
            case -90:
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomToBottom = mViewBinding.topGuideline.getId();
                layoutParams.semSetMarginsRelative(0, 0, horizontalMarginRight, bottomMargin);
                break;
            case 90:
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomToBottom = mViewBinding.topGuideline.getId();
                layoutParams.semSetMarginsRelative(horizontalMarginLeft, 0, 0, bottomMargin);
                break;
            default:
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomToBottom = mViewBinding.topGuideline.getId();
                layoutParams.semSetMarginsRelative(horizontalMarginLeft, 0, 0, bottomMargin);
                break;
        }
    }
}
