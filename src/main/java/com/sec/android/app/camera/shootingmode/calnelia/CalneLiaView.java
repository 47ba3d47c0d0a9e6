/*
 * Lays out and drives the controls of a recording shooting mode: a scene/night-auto button, a
 * trails button and a recording time indicator, built from a data-binding layout. Guideline
 * positions come from ConfigHolder values. Button clicks and the indicator's timer event are
 * passed to the presenter through private notify methods. inflateView must run before every other
 * method, since each one reads mViewBinding, and initialize must run before clicks are handled.
 * Tablets re-anchor views with posted constraint updates, while phones rotate the buttons and
 * place the indicator by hand.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import app.feature.ConfigHolder;

import app.camera.ui.SystemTimerEventListener;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.BR;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

import app.databinding.CalneLiaBaseBinding;


/**
 * Calnelia mode view. It forwards the night auto and trails button clicks to the presenter, and
 * places those buttons and the recording time indicator.
 */
public class CalneLiaView extends AbstractRecordingModeView<CalneLiaContract.Presenter>
                                                    implements CalneLiaContract.View {
    /**
     * Assigned only in initView and null until inflateView runs; every other method dereferences
     * it.
     */
    private CalneLiaBaseBinding mViewBinding;

    /**
     * Inflates nothing here; the layout is built later by inflateView.
     */
    public CalneLiaView(Context context) {
        super(context);
    }

    /**
     * Runs from inflateView. Each guideline gets the config key paired with it here; the
     * quickSettingIndicatorGuideline slot (bottom_guideline) takes BOTTOM_GUIDE_LINE. The scene button is
     * anchored above it in portrait.
     */
    private void initView() {
        // Because attachToParent is true, the inflated views become children of this view, and the
        // returned binding holds them by id.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(super.getContext()),
                                R.layout.shooting_mode_hyper_lapse,
                                this,
                                true,
                                DataBindingUtil.getDefaultComponent());

        // Each guideline takes its position as a fraction of the parent, read from a layout config
        // key.
        mViewBinding.shutterAreaGuideline.setGuidelinePercent(
                ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.quickSettingIndicatorGuideline.setGuidelinePercent(
                ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(
                ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));

        // The tablet constraint is queued with post, so it runs later on the UI thread instead of
        // during inflation.
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            post(this::applyKeyScreenConstraint);
        }
    }

    /**
     * Used as the posted Runnable in initView; it applies only the scene key constraint, not the
     * indicator one.
     */
    private void applyKeyScreenConstraint() {
        applyTabletKeyScreenConstraint();
    }

    private void notifyTrailsButtonClick(boolean isOn) {
        mPresenter.onTrailsButtonClick(isOn);
    }



    private void notifyNightAutoButtonClick(boolean isSelected) {
        mPresenter.onNightCalneLiaAutoButtonClick(isSelected);
    }

    /**
     * Set as the indicator's SystemTimerEventListener in startRecordingTime and removed again in
     * updateStopRecordingLayout.
     */
    private void notifyMaxRecordingDurationReached() {
        mPresenter.onMaxRecordingDurationReached();
    }

    /**
     * Posted from updateOrientation on tablets so that both the key screen and the time indicator
     * follow the new orientation.
     */
    private void applyTabletConstraintSet() {
        applyTabletKeyScreenConstraint();
        applyTabletRecordingTimeIndicatorConstraint();
    }

    /**
     * orientation is in degrees and is passed straight to setRotation. setX and setY move the view
     * through its translation, so zeroing the translations at 0 degrees puts the indicator back at
     * its constrained layout position.
     */
    private void updateRecordingTimeIndicatorOrientation(int orientation) {
        mViewBinding.recordingTimeIndicator.setRotation(orientation);
        if (orientation == 0) {
            mViewBinding.recordingTimeIndicator.setTranslationX(0);
            mViewBinding.recordingTimeIndicator.setTranslationY(0);
        } else {
            mViewBinding.recordingTimeIndicator.setX(getTimeIndicatorLandscapePosX(mViewBinding.quickSettingsIndicator.getWidth(),
                    mViewBinding.recordingTimeIndicator.getWidth(), mViewBinding.recordingTimeIndicator.getHeight(),
                    orientation));
            // Centers the indicator vertically between the two guidelines. For example,
            // bottomGuideline at y 1800, shutterAreaGuideline at y 200 and height 100 give (1800 + 200 -
            // 100) / 2 = 950.
            mViewBinding.recordingTimeIndicator.setY((mViewBinding.bottomGuideline.getY() +
                    mViewBinding.shutterAreaGuideline.getY() - mViewBinding.recordingTimeIndicator.getHeight()) / 2);
        }
    }

    /**
     * Tablet only; it runs before the scene button is shown. START, END and TOP are cleared first
     * so that an anchor left from an earlier orientation cannot stay alongside the new one. At 0
     * and 180 degrees the configured bottom guideline and a bottom margin are used. At 90 and -90
     * degrees the landscape fraction is used with no margin, and -90 anchors to the end instead of
     * the start. Any other value leaves the cleared constraints and the guideline as they were.
     */
    private void updateTabletNightCalneLiaAutoButton() {
        ConstraintLayout.LayoutParams sceneButtonLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.sceneDetectButton.getLayoutParams();
        int tabletOrientation = Util.getCurrentViewOrientation(getContext());
        Util.clearConstraint(sceneButtonLayoutParams, ConstraintLayout.LayoutParams.START);
        Util.clearConstraint(sceneButtonLayoutParams, ConstraintLayout.LayoutParams.END);
        Util.clearConstraint(sceneButtonLayoutParams, ConstraintLayout.LayoutParams.TOP);
        switch (tabletOrientation) {
            case 180:
            case 0:
                mViewBinding.quickSettingIndicatorGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
                sceneButtonLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                sceneButtonLayoutParams.setMarginStart((int) (getResources().getDimension(AppResources.dimen.scene_detect_button_side_margin)));
                sceneButtonLayoutParams.bottomToTop = mViewBinding.quickSettingIndicatorGuideline.getId();
                sceneButtonLayoutParams.bottomMargin = getResources().getDimensionPixelSize(AppResources.dimen.scene_button_bottom_margin);
                break;
            case 90:
                // With base and pbase both 1, getFraction returns the stored fraction unscaled;
                // for example, 30% gives 0.3.
                mViewBinding.quickSettingIndicatorGuideline.setGuidelinePercent(getResources().getFraction(AppResources.fraction.bottom_guide_line_landscape, 1, 1));
                sceneButtonLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                sceneButtonLayoutParams.setMarginStart((int) (getResources().getDimension(AppResources.dimen.scene_detect_button_side_margin)));
                sceneButtonLayoutParams.bottomToTop = mViewBinding.quickSettingIndicatorGuideline.getId();
                sceneButtonLayoutParams.bottomMargin = 0;
                break;
            case -90:
                mViewBinding.quickSettingIndicatorGuideline.setGuidelinePercent(getResources().getFraction(AppResources.fraction.bottom_guide_line_landscape, 1, 1));
                sceneButtonLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                sceneButtonLayoutParams.setMarginEnd((int) (getResources().getDimension(AppResources.dimen.scene_detect_button_side_margin)));
                sceneButtonLayoutParams.bottomToTop = mViewBinding.quickSettingIndicatorGuideline.getId();
                sceneButtonLayoutParams.bottomMargin = 0;
                break;
        }
        // Setting the params back applies the edited constraints and requests a new layout.
        mViewBinding.sceneDetectButton.setLayoutParams(sceneButtonLayoutParams);
    }

    @Override
    public void cancelAnimation() {
        mViewBinding.recordingTimeIndicator.stopAnimations();
    }

    @Override
    public ConstraintLayout getMainLayout() {
        return mViewBinding.quickSettingsIndicator;
    }

    @Override
    public int getRecordingSystemTime() {
        return mViewBinding.recordingTimeIndicator.getRecordingSystemTime();
    }

    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        return mViewBinding.recordingTimeIndicator;
    }

    @Override
    public void hideNightCalneLiaAutoButton(boolean withAnimation) {
        // The button is hidden only while VISIBLE, so repeated calls, or an INVISIBLE or GONE
        // button, start no hide animation.
        if (mViewBinding.sceneDetectButton.getVisibility() == VISIBLE) {
            mViewBinding.sceneDetectButton.hideButton(withAnimation);
        }
    }

    @Override
    public void hideTrailsButton() {
        if (mViewBinding.trailButton.getVisibility() == VISIBLE) {
            mViewBinding.trailButton.hide();
        }
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void initialize() {
        // The presenter must be assigned before this, because the layout binding and both click
        // listeners reach it through mPresenter.
        mViewBinding.setVariable(BR.presenter, mPresenter);
        mViewBinding.sceneDetectButton.setClickListener(this::notifyNightAutoButtonClick);
        mViewBinding.trailButton.setClickListener(this::notifyTrailsButtonClick);
        super.initialize();
    }

    @Override
    public boolean isNightAutoButtonVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return mViewBinding.sceneDetectButton.getVisibility() == VISIBLE;
    }

    @Override
    public void setNightCalneLiaAutoSelect(boolean isSelected) {
        mViewBinding.sceneDetectButton.setSelected(isSelected);
    }

    @Override
    public void setTrailsButtonSelect(boolean isSelected) {
        mViewBinding.trailButton.setSelected(isSelected);
    }

    @Override
    public void showNightCalneLiaAutoButton(boolean withAnimation) {
        // The button is shown only from INVISIBLE, so a GONE button stays hidden. On tablets its
        // anchor is refreshed first, so it appears in place for the current orientation.
        if (mViewBinding.sceneDetectButton.getVisibility() == INVISIBLE) {
            if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
                updateTabletNightCalneLiaAutoButton();
            }
            mViewBinding.sceneDetectButton.showButton(true, withAnimation);
        }
    }

    @Override
    public void showTrailsButton(boolean isOn) {
        // As with the scene button, the button is shown only from INVISIBLE.
        if (mViewBinding.trailButton.getVisibility() == INVISIBLE) {
            mViewBinding.trailButton.show();
        }
    }

    @Override
    public void startNightHyperLapsAutoButtonClickAnimation(boolean isSelected) {
        mViewBinding.sceneDetectButton.playSelectAnimation(isSelected);
    }

    @Override
    public void startRecordingTime() {
        // The listener is registered again at each start so the presenter hears about the maximum
        // duration; updateStopRecordingLayout removes it.
        mViewBinding.recordingTimeIndicator.setSystemTimerEventListener(this::notifyMaxRecordingDurationReached);

        // Phones place the indicator by hand for the current orientation. Tablets keep the
        // constraints posted from updateOrientation.
        if (!ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            updateRecordingTimeIndicatorOrientation(mOrientation);
        }
        mViewBinding.recordingTimeIndicator.showWithTime();
    }

    @Override
    public void startTrailsButtonClickAnimation(boolean isSelected) {
        mViewBinding.trailButton.startButtonClickAnimation(isSelected);
    }

    @Override
    public void updateNightSceneButtonBackground(int previewBottom) {
        // The current orientation goes along with the preview bottom, so the background follows
        // how the button is rotated.
        mViewBinding.sceneDetectButton.updateBackground(previewBottom, mOrientation);
    }

    @Override
    public void updateOrientation() {
        // Tablets re-apply their constraint set after layout and return early, so no rotation
        // animation runs; phones rotate both buttons to mOrientation.
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            post(this::applyTabletConstraintSet);
            return;
        }

        AnimationUtil.rotationAnimation(mViewBinding.sceneDetectButton, mOrientation);
        AnimationUtil.rotationAnimation(mViewBinding.trailButton, mOrientation);
    }



    @Override
    public void updateRecordingTime(long timerValue) {
        // The indicator starts its one-second system timer on the first update (0).
        mViewBinding.recordingTimeIndicator.updateRecordingTimeWithSystemTime(timerValue);
    }

    @Override
    public void updateStartRecordingLayout() {
        mViewBinding.recordingTimeIndicator.resetBackgroundTint();
    }

    @Override
    public void updateStopRecordingLayout(boolean withAnimation) {
        // The listener is cleared before hiding, so no max-duration callback reaches the presenter
        // after recording stops.
        mViewBinding.recordingTimeIndicator.setSystemTimerEventListener(null);
        mViewBinding.recordingTimeIndicator.hide(withAnimation);
    }

    @Override
    public void updateTimeIndicatorBackground() {
        mViewBinding.recordingTimeIndicator.startShowAnimation();
    }
}
