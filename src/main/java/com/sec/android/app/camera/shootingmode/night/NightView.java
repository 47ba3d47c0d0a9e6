/*
 * Lays out and drives the night shooting mode screen, a view that the presenter controls through
 * the contract methods. It inflates a data-binding layout holding the night shutter, a countdown
 * timer, two capture-time indicators, a guide toast and a stability indicator. The presenter calls
 * show, hide, animate and background methods, and shutter animation callbacks and select-time
 * button events flow back to the presenter. On tablets an orientation change resets child
 * rotations and re-applies ConstraintSets on a posted message. On phones children are rotated, and
 * the guide is placed by hand from the orientation, mPreviewRect and mIsInterval. inflateView must
 * run before any other method, since they all read mViewBinding, and initialize needs mPresenter
 * already set.
 */
package com.sec.android.app.camera.shootingmode.night;


import app.feature2.CameraLayoutParam;
import app.feature2.CameraFeature;
import app.feature.CameraFeatures;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;

import app.databinding.NightShootingBinding;


import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.StabilityIndicator;

import java.util.Objects;

public class NightView extends AbstractShootingModeView<NightContract.Presenter> implements NightContract.View {
    /**
     * Delay in milliseconds before an expanded select-time indicator collapses on its own. It
     * restarts on onShow, on a text click while still expanded, and when accessibility focus
     * leaves.
     */
    private static final int KEEP_SHOWING_TIME_INDICATOR_MIN_TIME = 3000; // 3 seconds
    private NightShootingBinding mViewBinding;
    /**
     * True between showSuperNightGuide and hideSuperNightGuide. The posted
     * applySuperNightGuideAfterShow checks it, so a guide hidden before that post runs stays
     * hidden.
     */
    private boolean isShowGuide = false;
    /**
     * Last value passed to updateGuidePosition. Orientation and preview-rect updates reuse it, and
     * getGuidePositionX uses it to add room for the interval progress dots.
     */
    private boolean mIsInterval;
    /**
     * Starts as a factory-made rect so phone-path reads of top and bottom have a value before
     * setPreviewRect first runs.
     */
    private Rect mPreviewRect = RectFactory.create();
    /**
     * Held as one instance so that removeCallbacks can cancel a pending auto-hide before a new one
     * is posted.
     */
    private final Runnable mHideSelectTimeButtonRunnable = () -> hideSelectTimeIndicatorIfExpanded();

    @Override
    public void setPresenter(NightContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public NightView(Context context) {
        super(context);
    }

    /**
     * Puts the countdown timer beside the shutter area, centred on it vertically by tying top to
     * top and bottom to bottom with zero margins. In reverse landscape it sits after the shutter's
     * end with a start margin; otherwise it sits before the shutter's start with an end margin.
     * The unused horizontal side is cleared so the timer is not stretched between two anchors.
     */
    private void applyCountTimerConstraint() {
        ConstraintSet set = new ConstraintSet();
        // Cloning the live layout means only this view's constraints change when the whole set is
        // applied back.
        set.clone(mViewBinding.rootLayout);

        int id = mViewBinding.countDownTimer.getId();
        set.setMargin(id, ConstraintSet.TOP, 0);
        set.setMargin(id, ConstraintSet.BOTTOM, 0);
        if (Util.isLandscapeReverse(mOrientation)) {
            set.connect(id, ConstraintSet.START, mViewBinding.shutterArea.getId(), ConstraintSet.END);
            set.connect(id, ConstraintSet.TOP, mViewBinding.shutterArea.getId(), ConstraintSet.TOP);
            set.clear(id, ConstraintSet.END);
            set.connect(id, ConstraintSet.BOTTOM, mViewBinding.shutterArea.getId(), ConstraintSet.BOTTOM);
            set.setMargin(id, ConstraintSet.START, getResources().getDimensionPixelOffset(AppResources.dimen.super_night_indicator_group_right_margin));
            set.setMargin(id, ConstraintSet.END, 0);
        } else {
            set.clear(id, ConstraintSet.START);
            set.connect(id, ConstraintSet.TOP, mViewBinding.shutterArea.getId(), ConstraintSet.TOP);
            set.connect(id, ConstraintSet.END, mViewBinding.shutterArea.getId(), ConstraintSet.START);
            set.connect(id, ConstraintSet.BOTTOM, mViewBinding.shutterArea.getId(), ConstraintSet.BOTTOM);
            set.setMargin(id, ConstraintSet.START, 0);
            set.setMargin(id, ConstraintSet.END, getResources().getDimensionPixelOffset(AppResources.dimen.super_night_indicator_group_right_margin));
        }
        set.applyTo(mViewBinding.rootLayout);
    }

    /**
     * The key-screen guidelines are stretched to the full area, 0 to 1 on both axes, and the
     * quick-setting band is narrowed by percentages. Cloning happens after the LayoutUtil call, so
     * the set starts from whatever that call left in the layout.
     */
    private void applyKeyScreenConstraint() {
        LayoutUtil.setHorizontalTabletGuidelines(mViewBinding.rootLayout, mOrientation);

        ConstraintSet tabKeyScreenSet = new ConstraintSet();
        tabKeyScreenSet.clone(mViewBinding.rootLayout);
        tabKeyScreenSet.setGuidelinePercent(R.id.key_screen_bottom_guideline, 1);
        tabKeyScreenSet.setGuidelinePercent(R.id.key_screen_end_guideline, 1);
        tabKeyScreenSet.setGuidelinePercent(R.id.key_screen_top_guideline, 0);
        tabKeyScreenSet.setGuidelinePercent(R.id.key_screen_start_guideline, 0);

        if (Util.isPortrait(mOrientation)) {
            // Portrait band runs from 18% to 82%, which is 64% of the width centred. Landscape
            // runs from 30% to 70%, which is 40%.
            tabKeyScreenSet.setGuidelinePercent(R.id.quick_setting_start_guideline, 18f / 100);
            tabKeyScreenSet.setGuidelinePercent(R.id.quick_setting_end_guideline, 82f / 100);
        } else {
            tabKeyScreenSet.setGuidelinePercent(R.id.quick_setting_start_guideline, 30f / 100);
            tabKeyScreenSet.setGuidelinePercent(R.id.quick_setting_end_guideline, 70f / 100);
        }
        tabKeyScreenSet.applyTo(mViewBinding.rootLayout);
    }

    /**
     * Pins the select-time indicator to the key-screen end guideline in reverse landscape and to
     * the start guideline otherwise, with the side margin on the pinned edge. The bottom margin is
     * set only in the non-reverse branch.
     */
    private void applyMaxTimeIndicatorConstraint() {
        ConstraintSet set = new ConstraintSet();
        set.clone(mViewBinding.rootLayout);

        int id = mViewBinding.selectTimeIndicator.getId();
        if (Util.isLandscapeReverse(mOrientation)) {
            set.clear(id, ConstraintSet.START);
            set.connect(id, ConstraintSet.END, mViewBinding.keyScreenEndGuideline.getId(), ConstraintSet.END);
            set.setMargin(id, ConstraintSet.START, 0);
            set.setMargin(id, ConstraintSet.END,
                    getResources().getDimensionPixelOffset(AppResources.dimen.super_night_time_display_group_side_margin));
        } else {
            set.connect(id, ConstraintSet.START, mViewBinding.keyScreenStartGuideline.getId(), ConstraintSet.START);
            set.clear(id, ConstraintSet.END);
            set.setMargin(id, ConstraintSet.START,
                    getResources().getDimensionPixelOffset(AppResources.dimen.super_night_time_display_group_side_margin));
            set.setMargin(id, ConstraintSet.END, 0);
            set.setMargin(id, ConstraintSet.BOTTOM,
                    getResources().getDimensionPixelOffset(AppResources.dimen.super_night_time_display_group_bottom_margin));
        }
        set.applyTo(mViewBinding.rootLayout);
    }

    /**
     * Rebuilds the shutter area from scratch, because clear(id) drops all its constraints. It
     * reads the orientation from Util.getCurrentViewOrientation instead of mOrientation, then pins
     * the area to the start or end key-screen guideline with the bottom-area margin.
     */
    private void applyShutterAreaConstraint() {
        ConstraintSet set = new ConstraintSet();
        set.clone(mViewBinding.rootLayout);

        int id = mViewBinding.shutterArea.getId();
        set.clear(id);
        if (Util.isLandscapeReverse(Util.getCurrentViewOrientation(getContext()))) {
            set.connect(id, ConstraintSet.START, mViewBinding.keyScreenStartGuideline.getId(), ConstraintSet.START);
            set.setMargin(id, ConstraintSet.START,
                    getResources().getDimensionPixelOffset(R.dimen.key_screen_bottom_area_right_margin));
        } else {
            set.connect(id, ConstraintSet.END, mViewBinding.keyScreenEndGuideline.getId(), ConstraintSet.END);
            set.setMargin(id, ConstraintSet.END,
                    getResources().getDimensionPixelOffset(R.dimen.key_screen_bottom_area_right_margin));
        }
        set.setMargin(id, ConstraintSet.TOP, 0);
        set.clear(id, ConstraintSet.TOP);
        set.setVerticalBias(id, -1);
        // Both vertical edges attach to the same centre guideline, so the area is centred on it.
        // The fixed square size comes from the base centre-button dimension.
        set.connect(id, ConstraintSet.BOTTOM, mViewBinding.shutterAreaCenterGuideline.getId(), ConstraintSet.BOTTOM);
        set.connect(id, ConstraintSet.TOP, mViewBinding.shutterAreaCenterGuideline.getId(), ConstraintSet.TOP);

        set.constrainWidth(id, getResources().getDimensionPixelSize(AppResources.dimen.base_menu_center_button_area_size));
        set.constrainHeight(id, getResources().getDimensionPixelSize(AppResources.dimen.base_menu_center_button_area_size));

        set.applyTo(mViewBinding.rootLayout);
    }

    /**
     * Centres the guide across the parent and hangs it below guideTopAnchor with the portrait top
     * margin. Translation and rotation are zeroed in the set, so any offset or rotation the view
     * carries is overwritten on apply.
     */
    private void applySuperNightGuideConstraint() {
        ConstraintSet set = new ConstraintSet();
        set.clone(mViewBinding.rootLayout);

        int id = mViewBinding.superNightGuide.getId();
        set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(id, ConstraintSet.TOP, mViewBinding.guideTopAnchor.getId(), ConstraintSet.BOTTOM);
        set.clear(id, ConstraintSet.BOTTOM);
        set.setMargin(id, ConstraintSet.TOP, getResources().getDimensionPixelOffset(AppResources.dimen.smart_tips_up_guide_portrait_top_margin));
        set.setTranslationX(id, 0f);
        set.setRotation(id, 0f);

        set.applyTo(mViewBinding.rootLayout);
    }

    private void applyTimeIndicatorConstraint() {
        ConstraintSet set = new ConstraintSet();
        set.clone(mViewBinding.rootLayout);

        int id = mViewBinding.timeIndicator.getId();
        // getDimension is truncated to int. On small tablets in landscape the preview motivation
        // offset is subtracted, so the margin shrinks by that amount.
        int leftMargin = (int) getResources().getDimension(AppResources.dimen.super_night_time_display_group_left_margin);
        if (CameraFeatures.getBooleanValue(CameraFeature.IS_SMALL_TABLET) && Util.isLandscape(mOrientation)) {
            leftMargin -= getContext().getResources().getDimensionPixelSize(AppResources.dimen.preview_motivation_up_for_small_tablet);
        }

        // In reverse landscape the margin goes on the end edge against the end guideline,
        // mirroring the start-side placement used otherwise.
        if (Util.isLandscapeReverse(mOrientation)) {
            set.clear(id, ConstraintSet.START);
            set.connect(id, ConstraintSet.END, mViewBinding.keyScreenEndGuideline.getId(), ConstraintSet.END);
            set.setMargin(id, ConstraintSet.START, 0);
            set.setMargin(id, ConstraintSet.END, leftMargin);
        } else {
            set.connect(id, ConstraintSet.START, mViewBinding.keyScreenStartGuideline.getId(), ConstraintSet.START);
            set.clear(id, ConstraintSet.END);
            set.setMargin(id, ConstraintSet.START, leftMargin);
            set.setMargin(id, ConstraintSet.END, 0);
        }
        // Vertically the indicator hangs from timeIndicatorAnchor's bottom with the group bottom
        // margin. Its top is cleared so only the bottom anchor decides.
        set.connect(id, ConstraintSet.BOTTOM, mViewBinding.timeIndicatorAnchor.getId(), ConstraintSet.BOTTOM);
        set.clear(id, ConstraintSet.TOP);
        set.setMargin(id, ConstraintSet.BOTTOM,
                getResources().getDimensionPixelOffset(AppResources.dimen.super_night_time_display_group_bottom_margin));

        set.applyTo(mViewBinding.rootLayout);
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void updateOrientation() {
        // Tablets reset child rotation to 0 and let constraints reposition children. The
        // constraints are applied in a posted runnable, so they run after the current message on
        // the view's queue. Phones instead rotate and reposition the guide and timer directly.
        if (CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            updateChildViewsRotation();
            post(() -> applyAllConstraints());
        } else {
            updateGuidePosition(mIsInterval);
            updateGuideBackground(mPreviewRect.top);
            updateCountTimerOrientation(mOrientation);
        }

        // The time indicator is rotated only on phones. The select-time indicator is rotated on
        // both, so on tablets it ends at mOrientation even after updateChildViewsRotation zeroed
        // it.
        if (!CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.timeIndicator.setRotation(mOrientation);
        }
        mViewBinding.nightShutter.rotateIcons(mOrientation);
        mViewBinding.selectTimeIndicator.setRotation(mOrientation);
    }

    @Override
    public void setPreviewRect(Rect previewRect) {
        // The rect is kept by reference, not copied. On phones the guide's position and background
        // are recomputed at once against it.
        mPreviewRect = previewRect;
        if (!CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            updateGuidePosition(mIsInterval);
            updateGuideBackground(mPreviewRect.top);
        }
    }

    @Override
    public int getCaptureRemainTime() {
        return mViewBinding.countDownTimer.getCaptureRemainTime();
    }

    @Override
    public void showCountDownTimer(int time, boolean shouldUpdateTime) {
        // Made visible before starting, so the first countdown frame is on screen;
        // shouldUpdateTime is passed through unchanged.
        mViewBinding.countDownTimer.setVisibility(VISIBLE);
        mViewBinding.countDownTimer.startCountDown(time, shouldUpdateTime);
    }

    @Override
    public void hideCountDownTimer() {
        mViewBinding.countDownTimer.resetTimer();
        mViewBinding.countDownTimer.setVisibility(INVISIBLE);
    }

    @Override
    public void setNightShutterEnabled(boolean enable) {
        mViewBinding.nightShutter.setEnabled(enable);
        // A disabled shutter is drawn at 45% opacity, an enabled one at full opacity.
        mViewBinding.nightShutter.setAlpha(enable ? 1.f : 0.45f);
    }

    @Override
    public void setNightShutterClickable(boolean clickable) {
        mViewBinding.nightShutter.setClickable(clickable);
    }

    @Override
    public void setNightShutterAlpha(float alpha) {
        mViewBinding.nightShutter.setAlpha(alpha);
    }

    @Override
    public void showSuperNightGuide(int guideId, boolean isTop) {
        // Set before any early return, so the tablet path also counts as showing for
        // hideSuperNightGuide and the posted check.
        isShowGuide = true;
        if (CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            // On tablets isTop is ignored. In landscape only the top margin changes, lowered when
            // the presenter reports the interval progress dots visible, and the guide is shown at
            // once.
            if (Util.isLandscape(mOrientation)) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.superNightGuide.getLayoutParams();
                if (mPresenter.isTimerIntervalProgressDotVisible()) {
                    params.topMargin = getResources().getDimensionPixelSize(AppResources.dimen.super_night_guide_top_margin_low);
                } else {
                    params.topMargin = getResources().getDimensionPixelSize(AppResources.dimen.super_night_guide_top_margin);
                }
                mViewBinding.superNightGuide.setLayoutParams(params);
            }
            mViewBinding.superNightGuide.setText(getResources().getString(guideId));
            mViewBinding.superNightGuide.setVisibility(View.VISIBLE);
            return;
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.superNightGuide.getLayoutParams();
        // -1 is ConstraintLayout's unset value. It detaches bottomToBottom for a top guide, or
        // topToTop for a guide placed below the bottom guideline.
        if (isTop) {
            params.topToTop = mViewBinding.topGuideline.getId();
            params.bottomToBottom = -1;
        } else {
            params.topToTop = -1;
            params.topToBottom = mViewBinding.bottomGuideline.getId();
            params.topMargin = getResources().getDimensionPixelSize(AppResources.dimen.super_night_guide_top_margin_low);
        }

        mViewBinding.superNightGuide.setLayoutParams(params);
        mViewBinding.superNightGuide.setText(getResources().getString(guideId));
        // Visibility is deferred to a posted runnable so that positioning reads the guide's size
        // after the new layout params take effect.
        post(() -> applySuperNightGuideAfterShow(isTop));
    }

    @Override
    public void hideSuperNightGuide() {
        isShowGuide = false;
        mViewBinding.superNightGuide.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNightShutter() {
        mViewBinding.nightShutter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNightShutter() {
        mViewBinding.nightShutter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void cancelShutterAnimation() {
        // Cancels, then resets shutter attributes, then hides, so a later show starts from the
        // reset state.
        mViewBinding.nightShutter.cancelShutterAnimation();
        mViewBinding.nightShutter.resetShutterAttribute();
        mViewBinding.nightShutter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void cancelAnimation() {
        cancelShutterAnimation();
    }

    @Override
    public void fillRemainedNightShutterMoonAnimation() {
        // A running normal fill is cut short with the fast fill; otherwise the moon fades. The
        // fast-fill listener registered in initView reports to the same presenter callback as the
        // normal fill.
        if (mViewBinding.nightShutter.fillMoonSet != null && mViewBinding.nightShutter.fillMoonSet.isRunning()) {
            mViewBinding.nightShutter.cancelShutterAnimation();
            mViewBinding.nightShutter.startFastFillMoonAnimation();
        } else {
            mViewBinding.nightShutter.startMoonFadeAnimation();
        }
    }

    @Override
    public void startNightShutterScaleAndTranslateAnimation(float alpha, float translationY, long duration) {
        mViewBinding.nightShutter.animateTransform(alpha, translationY, duration);
    }

    @Override
    public void startNightShutterMoonAnimation(int timerTime, boolean isBulb) {
        // Shown and cleared of any earlier animation before the new fill starts. Bulb mode fills
        // and stops; other modes fill over timerTime, and the linear interpolator makes progress
        // even over that time.
        mViewBinding.nightShutter.setVisibility(View.VISIBLE);
        mViewBinding.nightShutter.cancelShutterAnimation();

        if (isBulb) {
            mViewBinding.nightShutter.startFillMoonAndStopAnimation(new LinearInterpolator());
        } else {
            mViewBinding.nightShutter.startFillMoonAnimation(timerTime, new LinearInterpolator());
        }
    }

    @Override
    public void stopNightShutterMoonAndStopAnimation() {
        // Runs the shutter's fading (hole) animation from 0 to 1 over the short animation
        // duration; at its end the shutter is reset and its stop listener told.
        mViewBinding.nightShutter.startHoleAnimation();
    }

    @Override
    public void startNightShutterProcessingAnimation() {
        // The shutter is disabled while the processing Lottie plays and re-enabled when it stops.
        // Alpha is left as it was.
        mViewBinding.nightShutter.setEnabled(false);
        mViewBinding.nightShutter.startShutterLottie();
    }

    @Override
    public void stopNightShutterProcessingAnimation() {
        mViewBinding.nightShutter.stopShutterLottie();
        mViewBinding.nightShutter.setEnabled(true);
    }

    @Override
    public void showStabilityIndicator() {
        // Without the feature flag, both show and hide do nothing. Tracking starts with the
        // current preview rect.
        if (CameraFeatures.getBooleanValue(CameraFeature.SUPPORT_STABILITY_INDICATOR)) {
            mViewBinding.stabilityIndicator.startTracking(getContext(), mPreviewRect);
            mViewBinding.stabilityIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideStabilityIndicator() {
        if (CameraFeatures.getBooleanValue(CameraFeature.SUPPORT_STABILITY_INDICATOR)) {
            mViewBinding.stabilityIndicator.setVisibility(View.INVISIBLE);
            // Stop sensing: hide the inner view, drop the sensing state and release the sensor listener
            StabilityIndicator stabilityIndicator = mViewBinding.stabilityIndicator;
            stabilityIndicator.binding.secondView.setVisibility(View.INVISIBLE);
            stabilityIndicator.referenceAngles = null;
            stabilityIndicator.angleOffsets = null;
            SensorManager sensorManager = stabilityIndicator.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(stabilityIndicator);
                stabilityIndicator.sensorManager = null;
            }
        }
    }

    @Override
    public void updateNightToastBackground(int screenOffsetY) {
        // Uses the outside-preview toast background when the guide lies in the black area, and the
        // normal toast background otherwise.
        if (isInBlackArea(mViewBinding.superNightGuide, screenOffsetY)) {
            mViewBinding.superNightGuide.setBackground(getContext().getDrawable(AppResources.drawable.popup_layer_toast_outside_preview_background));
        } else {
            mViewBinding.superNightGuide.setBackground(getContext().getDrawable(AppResources.drawable.popup_layer_toast_background));
        }
    }

    private boolean isInBlackArea(View view, int screenOffsetY) {
        // Tablets defer to LayoutUtil. Phones count a view whose absolute Y is at or past the
        // offset as black area: Y 1800 with offset 1700 returns true, while Y 1600 returns false.
        if (CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            return LayoutUtil.isInTabletBlackArea(view, screenOffsetY);
        }
        return Util.getViewAbsolutePositionY(view, mOrientation, getHeight()) >= screenOffsetY;
    }

    @Override
    public void updateCaptureTimeIndicator(int remainTime) {
        mViewBinding.timeIndicator.setVisibility(View.VISIBLE);
        mViewBinding.timeIndicator.setTimeText(remainTime);
    }

    @Override
    public void setEstimatedCaptureDurationTime(int time) {
        mViewBinding.countDownTimer.setEstimatedCaptureDuration(time);
    }

    @Override
    public void hideCaptureTimeIndicator() {
        mViewBinding.timeIndicator.setVisibility(View.INVISIBLE);
        mViewBinding.timeIndicator.hide();
    }

    @Override
    public void setSelectedTimeIndicator(boolean isSuperNightSelected) {
        mViewBinding.selectTimeIndicator.setSelectedTextView(isSuperNightSelected);
    }

    @Override
    public void hideSelectCaptureTimeIndicator() {
        // The pending auto-hide is cancelled first so it cannot fire after reset. The switch-out
        // animation runs only if the indicator was expanded.
        removeCallbacks(mHideSelectTimeButtonRunnable);
        mViewBinding.selectTimeIndicator.setVisibility(View.INVISIBLE);
        if (mViewBinding.selectTimeIndicator.isSelecting()) {
            mViewBinding.selectTimeIndicator.animateSwitchOut();
        }
        mViewBinding.selectTimeIndicator.reset();
    }

    @Override
    public boolean isSelectTimeIndicatorButtonExpanded() {
        return mViewBinding.selectTimeIndicator.isSelecting();
    }

    // Updater
    @Override
    public void updateSelectCaptureTimeIndicator(NightContract.IndicatorButtonState autoState, int remainTime, int mode) {
        // Mode 0 drives the select-time indicator, with the auto flag set only for AUTO. Any other
        // mode falls back to the plain time indicator with the same remaining time.
        if (mode == 0) {
            mViewBinding.selectTimeIndicator.setVisibility(View.VISIBLE);
            mViewBinding.selectTimeIndicator.updateSelection(remainTime, autoState == NightContract.IndicatorButtonState.AUTO);
        } else {
            mViewBinding.timeIndicator.setVisibility(View.VISIBLE);
            mViewBinding.timeIndicator.setTimeText(remainTime);
        }
    }

    @Override
    public void updateNightSelectTimeIndicatorBackground(int screenOffsetY) {
        // Uses two edges, so the state changes only when crossing. A dark indicator turns light
        // when its top is above the offset; a light one turns dark when its bottom, Y + height,
        // reaches the offset. For example, Y 1500, height 150 and offset 1700: dark becomes light,
        // and light stays light because 1650 < 1700.
        int viewPositionY = Util.getViewAbsolutePositionY(mViewBinding.selectTimeIndicator, mOrientation, getHeight());
        if (mViewBinding.selectTimeIndicator.isDarkMode() && viewPositionY < screenOffsetY) {
            mViewBinding.selectTimeIndicator.setDarkMode(false);
            mViewBinding.selectTimeIndicator.updateBackground();
        } else if (!mViewBinding.selectTimeIndicator.isDarkMode() && mViewBinding.selectTimeIndicator.getHeight() + viewPositionY >= screenOffsetY) {
            mViewBinding.selectTimeIndicator.setDarkMode(true);
            mViewBinding.selectTimeIndicator.updateBackground();
        }
    }

    @Override
    public void initializeNightSelectTimeIndicatorBackground(int screenOffsetY) {
        // Initial state uses only the top edge: Y >= offset means dark. The background is
        // refreshed in both cases.
        int viewPositionY = Util.getViewAbsolutePositionY(mViewBinding.selectTimeIndicator, mOrientation, getHeight());
        if (viewPositionY >= screenOffsetY) {
            mViewBinding.selectTimeIndicator.setDarkMode(true);
        } else {
            mViewBinding.selectTimeIndicator.setDarkMode(false);
        }
        mViewBinding.selectTimeIndicator.updateBackground();
    }

    @Override
    public void initializeNightTimeIndicatorBackground(int screenOffsetY) {
        // Same black-area rule as the guide toast, so tablet and phone differ in the same way.
        if (isInBlackArea(mViewBinding.timeIndicator, screenOffsetY)) {
            mViewBinding.timeIndicator.setDarkMode(true);
        } else {
            mViewBinding.timeIndicator.setDarkMode(false);
        }
        mViewBinding.timeIndicator.updateBackground();
    }

    @Override
    public void updateNightTimeIndicatorBackground(int screenOffsetY) {
        mViewBinding.timeIndicator.setDarkMode(isInBlackArea(mViewBinding.timeIndicator, screenOffsetY));
        mViewBinding.timeIndicator.updateBackground();
    }

    private float getGuidePositionX() {
        // Half of width minus height is how far the box's visible edge moves when the guide is
        // rotated ±90 about its centre. Example: width 600 and height 100 give 250. Interval mode
        // adds the dot layer height plus its side margin.
        float horizontalSkipSize = (mViewBinding.superNightGuide.getWidth() - mViewBinding.superNightGuide.getHeight()) / 2f;
        float intervalProgressWidth = 0f;
        if (mIsInterval) {
            intervalProgressWidth = getResources().getDimension(AppResources.dimen.timer_interval_progress_dot_layer_height)
                    + getResources().getDimension(AppResources.dimen.timer_interval_progress_dot_side_margin);
        }

        // Example at 90 with view width 1080, guide width 600, margin 48, skip 250 and no
        // interval: 1080 − 600 − 48 + 250 = 682, so the rotated box spans 932 to 1032, 48 px from
        // the right. At −90: 48 − 250 = −202, so the visible left edge sits at 48.
        switch (mOrientation) {
            case 90:
                return getWidth() - mViewBinding.superNightGuide.getWidth() -
                        getResources().getDimension(AppResources.dimen.super_night_guide_land_bottom_margin) + horizontalSkipSize - intervalProgressWidth;
            case -90:
                return getResources().getDimension(AppResources.dimen.super_night_guide_land_bottom_margin) - horizontalSkipSize + intervalProgressWidth;
            default:
                return getResources().getDimension(AppResources.dimen.super_night_guide_land_bottom_margin) - horizontalSkipSize;
        }
    }

    private float getGuidePositionY() {
        // Without a usable square preview (null, zero width, or width ≠ height), the guide is
        // centred between the two guidelines' Y values. Otherwise it is centred between the top
        // guideline and the preview bottom. Example: top 200, preview bottom 1280 and guide height
        // 100 give (1480 − 100) / 2 = 690.
        if (mPreviewRect == null || mPreviewRect.width() == 0 || mPreviewRect.width() != mPreviewRect.height()) {
            float endScreenFlashBottom = mViewBinding.bottomGuideline.getY() + mViewBinding.topGuideline.getY();
            return (endScreenFlashBottom - mViewBinding.superNightGuide.getHeight()) / 2f;
        }

        float endScreenFlashBottom = mPreviewRect.bottom + mViewBinding.topGuideline.getY();
        return (endScreenFlashBottom - mViewBinding.superNightGuide.getHeight()) / 2f;
    }

    @Override
    public void updateGuidePosition(boolean isInterval) {
        // Stored first so later orientation and preview updates reuse it. At orientation 0
        // translations are cleared and layout params place the guide; other angles get absolute X
        // and Y from the helpers.
        mIsInterval = isInterval;
        mViewBinding.superNightGuide.setRotation(mOrientation);
        if (mOrientation == 0) {
            mViewBinding.superNightGuide.setTranslationX(0f);
            mViewBinding.superNightGuide.setTranslationY(0f);
        } else {
            mViewBinding.superNightGuide.setX(getGuidePositionX());
            mViewBinding.superNightGuide.setY(getGuidePositionY());
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated and attached to this view. Both fill-animation listeners report the same
        // presenter callback, and the top guideline takes its percent from the feature layout
        // value.
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_night, this, true);
        mViewBinding.nightShutter.setFillMoonAnimationListener(() -> onFillMoonAnimationDone());
        mViewBinding.nightShutter.setFastFillMoonAnimationListener(() -> onFastFillMoonAnimationDone());
        mViewBinding.topGuideline.setGuidelinePercent(CameraFeatures.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideline);
        Util.updateShutterAreaGuideLineIfSmartView(getContext(), mViewBinding.shutterAreaGuideline);
    }

    @Override
    public void initialize() {
        // While the select-time indicator is visible and expanded, every touch reaching this view
        // is consumed so it does not pass through. The indicator collapses on ACTION_UP.
        setOnTouchListener((v, event) -> {
            if (mViewBinding.selectTimeIndicator.getVisibility() == VISIBLE &&
                    mViewBinding.selectTimeIndicator.isSelecting()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mViewBinding.selectTimeIndicator.animateSwitchOut();
                }
                return true;
            }
            return false;
        });

        // onShow and a text click (only while still expanded) restart the 3-second auto-hide.
        // Gaining accessibility focus cancels it, and losing focus restarts it only if still
        // expanded.
        mViewBinding.selectTimeIndicator.setSelectTimeButtonEventListener(new NightSelectTimeIndicator.SelectTimeButtonEventListener() {
            @Override
            public void onShow() {
                mPresenter.onShowSelectCaptureTimeButton();
                removeCallbacks(mHideSelectTimeButtonRunnable);
                postDelayed(mHideSelectTimeButtonRunnable, KEEP_SHOWING_TIME_INDICATOR_MIN_TIME);
            }

            @Override
            public void onHide() {
                mPresenter.onHideSelectCaptureTimeButton();
            }

            @Override
            public void onTextViewClicked(boolean isAuto) {
                // Maps the clicked text to AUTO or MAX before reporting the new state to the
                // presenter.
                NightContract.IndicatorButtonState changedState = isAuto ? NightContract.IndicatorButtonState.AUTO : NightContract.IndicatorButtonState.MAX;
                mPresenter.onClickSelectCaptureTimeButton(changedState);

                if (mViewBinding.selectTimeIndicator.isSelecting()) {
                    removeCallbacks(mHideSelectTimeButtonRunnable);
                    postDelayed(mHideSelectTimeButtonRunnable, KEEP_SHOWING_TIME_INDICATOR_MIN_TIME);
                }
            }

            @Override
            public void onButtonAccessibilityFocused(boolean isFocused) {
                removeCallbacks(mHideSelectTimeButtonRunnable);
                if (!isFocused && mViewBinding.selectTimeIndicator.isSelecting()) {
                    postDelayed(mHideSelectTimeButtonRunnable, KEEP_SHOWING_TIME_INDICATOR_MIN_TIME);
                }
            }
        });

        // On tablets the guide is anchored by its bottom to the bottom guideline with a margin,
        // and its top anchor is unset.
        if (CameraFeatures.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            ConstraintLayout.LayoutParams params = Objects.requireNonNull((ConstraintLayout.LayoutParams) mViewBinding.superNightGuide.getLayoutParams());
            params.topToTop = -1;
            params.bottomMargin = (int) getContext().getResources().getDimension(AppResources.dimen.super_night_guide_bottom_margin);
            params.bottomToBottom = mViewBinding.bottomGuideline.getId();
            mViewBinding.superNightGuide.setLayoutParams(params);
        }

        // The stop-capture click is wired only when that feature is on; otherwise the shutter
        // keeps no click listener from here.
        if (CameraFeatures.getBooleanValue(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)) {
            mViewBinding.nightShutter.setOnClickListener(v -> dispatchCaptureStopClick(v));
        }

        // Hands the welneLin child to the presenter before the base initialization runs.
        mPresenter.createWelneLinPresenter(mViewBinding.welneLin);
        super.initialize();
    }

    private void updateChildViewsRotation() {
        // On tablets constraints, not rotation, adapt these children to orientation, so each is
        // reset to 0.
        mViewBinding.timeIndicator.setRotation(0);
        mViewBinding.selectTimeIndicator.setRotation(0);
        mViewBinding.countDownTimer.setRotation(0);
    }

    private void updateGuideBackground(int top) {
        // In portrait the outside-preview background is used when the given edge is the preview
        // top lying below the toast, or the preview bottom lying above it. Otherwise the
        // high-contrast background is used when reduce transparency is on, and the normal one when
        // it is off.
        final int toastLayoutPosY = Util.getViewAbsolutePositionY(mViewBinding.superNightGuide, mOrientation, getHeight());
        if (mOrientation == 0 &&
                ((top > toastLayoutPosY && top == mPreviewRect.top) ||
                        (top == mPreviewRect.bottom && top < toastLayoutPosY))) {
            mViewBinding.superNightGuide.setBackground(getContext().getDrawable(AppResources.drawable.popup_layer_toast_outside_preview_background));
        } else if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            mViewBinding.superNightGuide.setBackground(getContext().getDrawable(AppResources.drawable.popup_layer_toast_high_contrast_background));
        } else {
            mViewBinding.superNightGuide.setBackground(getContext().getDrawable(AppResources.drawable.popup_layer_toast_background));
        }
    }

    private void updateCountTimerOrientation(int orientation) {
        mViewBinding.countDownTimer.setRotation(orientation);
    }

    private void hideSelectTimeIndicatorIfExpanded() {
        // Collapses only if the indicator is still visible and expanded, since it may have been
        // hidden or collapsed during the delay.
        if (mViewBinding.selectTimeIndicator.getVisibility() == VISIBLE &&
                mViewBinding.selectTimeIndicator.isSelecting()) {
            mViewBinding.selectTimeIndicator.animateSwitchOut();
        }
    }

    private void onFillMoonAnimationDone() {
        // Normal and fast fill completion both end in the same presenter callback.
        mPresenter.onFillMoonAnimationCompleted();
    }

    private void onFastFillMoonAnimationDone() {
        mPresenter.onFillMoonAnimationCompleted();
    }

    private void dispatchCaptureStopClick(View view) {
        mPresenter.onCaptureStopButtonClick();
    }

    private void applyAllConstraints() {
        // The order matters because each step clones the layout left by the previous one. The
        // centre guideline and key-screen guidelines come before the shutter area anchored to
        // them, and the shutter area comes before the countdown timer anchored to it.
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), mViewBinding.shutterAreaCenterGuideline);
        applyKeyScreenConstraint();
        applyShutterAreaConstraint();
        applyCountTimerConstraint();
        applyTimeIndicatorConstraint();
        applyMaxTimeIndicatorConstraint();
        applySuperNightGuideConstraint();
    }

    private void applySuperNightGuideAfterShow(boolean isTop) {
        // Does nothing if the guide was hidden before this ran. For a bottom guide the background
        // is evaluated twice, and the preview-bottom check decides the result.
        if (isShowGuide) {
            updateGuidePosition(mIsInterval);
            updateGuideBackground(mPreviewRect.top);
            if (!isTop) {
                updateGuideBackground(mPreviewRect.bottom);
            }
            mViewBinding.superNightGuide.setVisibility(View.VISIBLE);
        }
    }

    private Rect getEndScreenFlashRect() {
        // Spans the full view width, from the top guideline's top to the bottom guideline's
        // bottom.
        return RectFactory.create(0, mViewBinding.topGuideline.getTop(), getWidth(), mViewBinding.bottomGuideline.getBottom());
    }
}
