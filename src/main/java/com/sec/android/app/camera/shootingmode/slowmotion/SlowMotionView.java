/*
 * Hosts the slow-motion recording time indicator in a data-binding layout and passes the
 * presenter's recording lifecycle calls (start, pause, resume, stop, time updates) straight to it.
 * Its rotation and landscape position are set only when recording time starts, and only on
 * non-tablet devices, because updateOrientation here does nothing. inflateView must run first,
 * since the other methods read mViewBinding.
 */
package com.sec.android.app.camera.shootingmode.slowmotion;

import app.databinding.RecordingTimeBinding;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public class SlowMotionView extends AbstractRecordingModeView<SlowMotionContract.Presenter> implements SlowMotionContract.View {

    private RecordingTimeBinding mViewBinding;

    public SlowMotionView(Context context) {
        super(context);
    }

    private void initView() {
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_slow_motion, this, true);

        // centerGuideline and startGuideline are placed from config values and later bound the
        // vertical band in which the indicator is centred for landscape.
        mViewBinding.centerGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.startGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));

        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideline);
    }

    private void updateRecordingTimeIndicatorOrientation(int orientation) {
        mViewBinding.recordingTime.setRotation(orientation);

        // Orientation 0 clears translation so the indicator returns to its layout position; other
        // orientations place it explicitly.
        if (orientation == 0) {
            mViewBinding.recordingTime.setTranslationX(0);
            mViewBinding.recordingTime.setTranslationY(0);
        } else {
            float positionX = getTimeIndicatorLandscapePosX(mViewBinding.layout.getWidth(), mViewBinding.recordingTime.getWidth(),
                    mViewBinding.recordingTime.getHeight(), orientation);
            mViewBinding.recordingTime.setX(positionX);

            // Centres the indicator between the two guidelines: with guidelines at 100 and 300 and
            // a height of 40, (400 - 40) / 2 = 180, which puts its middle at 200.
            float y = mViewBinding.startGuideline.getY() + mViewBinding.centerGuideline.getY();
            mViewBinding.recordingTime.setY((y - mViewBinding.recordingTime.getHeight()) / 2f);
        }
    }

    @Override
    public void cancelAnimation() {
        mViewBinding.recordingTime.stopAnimations();
    }

    @Override
    public ConstraintLayout getMainLayout() {
        return mViewBinding.layout;
    }

    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        return mViewBinding.recordingTime;
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void startRecordingTime() {
        // Tablets skip the rotation and repositioning, leaving the indicator where the layout puts
        // it.
        if (!ConfigHolder.isFeatureSupported(CameraFeature.DEVICE_TABLET)) {
            updateRecordingTimeIndicatorOrientation(mOrientation);
        }
        mViewBinding.recordingTime.show(1f);
    }

    @Override
    public void updateOrientation() {
    }

    @Override
    public void updatePauseRecordingLayout(int thresholdY, boolean animate) {
        // An absolute Y larger than thresholdY, for example 620 against 500, picks the full-ratio
        // paused color; otherwise the regular paused color is used.
        int indicatorPositionY = Util.getViewAbsolutePositionY(mViewBinding.recordingTime, mOrientation, getHeight());

        int labelColor = (indicatorPositionY > thresholdY) ? AppResources.color.recording_time_paused_background_color_for_full_ratio : AppResources.color.recording_time_paused_background_color;
        mViewBinding.recordingTime.updateBackgroundColor(labelColor, animate);

    }

    @Override
    public void updateRecordingTime(long time) {
        mViewBinding.recordingTime.updateRecordingTime(time);
    }

    @Override
    public void updateResumeRecordingLayout() {
        mViewBinding.recordingTime.startBackgroundColorRestore();
    }

    @Override
    public void updateStartRecordingLayout() {
        mViewBinding.recordingTime.resetBackgroundTint();
    }

    @Override
    public void updateStopRecordingLayout(boolean animate) {
        mViewBinding.recordingTime.hide(animate);
    }

    @Override
    public void updateTimeIndicatorBackground() {
        mViewBinding.recordingTime.startShowAnimation();
    }
}
