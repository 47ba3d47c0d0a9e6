/*
 * Hosts the mode's layout and drives its recording time indicator through the shooting callbacks.
 * onInflate creates binding, which every other method dereferences, so it must run first.
 * onPreviewReady places and shows the indicator and installs a NightAutoListener as its system
 * timer listener; that listener compares getRecordingSystemTime against the duration setting.
 * onFlashChanged removes that listener and hides the indicator, and onCaptureDone resets it.
 */
package app.calnelia;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera2.DeviceUtils;
import app.databinding.CalneLiaBaseBinding;
import app.recording4.ShootingModeBase;

import com.sec.android.app.camera.R;

public final class CalneLiaView extends ShootingModeBase implements CalneLiaViewContract {
    public CalneLiaBaseBinding binding;

    public CalneLiaView(Context context) {
        super(context);
    }

    @Override
    public final void onTimerTick(long recordingTime) {
        this.binding.recordingTimeIndicator.setRecordingTime(recordingTime);
    }

    @Override
    public final void onInflate() {
        CalneLiaBaseBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_hyper_lapse, this, true);
        this.binding = inflate;
        // Guideline positions are percentages read from per-device layout parameters.
        inflate.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.quickSettingIndicatorGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    @Override
    public final void onPreviewReady() {
        // Installed again on each preview ready, because onFlashChanged clears it.
        this.binding.recordingTimeIndicator.setSystemTimerEventListener(new NightAutoListener(this));
        int orientation = this.orientation;
        this.binding.recordingTimeIndicator.setRotation(orientation);
        // Orientation 0 undoes any earlier translation; other orientations set an absolute x from
        // computeLandscapeGuideY and a y between the guidelines.
        if (orientation == 0) {
            this.binding.recordingTimeIndicator.setTranslationX(0.0f);
            this.binding.recordingTimeIndicator.setTranslationY(0.0f);
        } else {
            CalneLiaBaseBinding calneLiaBaseBinding = this.binding;
            float x = computeLandscapeGuideY(calneLiaBaseBinding.rootLayout.getWidth(), this.binding.recordingTimeIndicator.getWidth(), this.binding.recordingTimeIndicator.getHeight(), orientation);
            calneLiaBaseBinding.recordingTimeIndicator.setX(x);
            // With the bottom guideline at y 1800, the shutter guideline at 1400 and an indicator
            // height of 100, y = (1800 + 1400 - 100) / 2 = 1550, which puts the indicator's centre
            // at 1600.
            CalneLiaBaseBinding calneLiaBaseBinding2 = this.binding;
            // Center the indicator vertically between the two guidelines
            calneLiaBaseBinding2.recordingTimeIndicator.setY((calneLiaBaseBinding2.bottomGuideline.getY() + this.binding.shutterAreaGuideline.getY() - this.binding.recordingTimeIndicator.getHeight()) / 2.0f);
        }
        this.binding.recordingTimeIndicator.show();
    }

    @Override
    public final void onFlashChanged(boolean shouldBeEnabled) {
        this.binding.recordingTimeIndicator.setSystemTimerEventListener(null);
        this.binding.recordingTimeIndicator.hide(shouldBeEnabled);
    }

    @Override
    public final void onResume() {
        this.binding.recordingTimeIndicator.resume();
    }

    @Override
    public final void onSettingsChanged() {
        this.binding.recordingTimeIndicator.refresh();
    }

    @Override
    public final void refreshLayout() {
        DeviceUtils.rotateView(this.binding.sceneDetectButton, this.orientation, null);
        this.binding.trailsButton.setTrailsState(this.orientation);
    }

    /**
     * Read by the timer callback, which stops recording once this reaches the duration setting
     * times 60.
     */
    public int getRecordingSystemTime() {
        return this.binding.recordingTimeIndicator.getRecordingSystemTime();
    }

    @Override
    public final void onCaptureDone() {
        this.binding.recordingTimeIndicator.reset();
    }

    public void setNightCalneLiaAutoSelect(boolean enable) {
        this.binding.sceneDetectButton.setSelected(enable);
    }

    public void setTrailsButtonSelect(boolean enable) {
        this.binding.trailsButton.setSelected(enable);
    }

    @Override
    public final void initialize() {
        CalneLiaPresenter presenter = (CalneLiaPresenter) this.presenter;
        this.binding.sceneDetectButton.setClickListener(new NightAutoListener(this));
        this.binding.trailsButton.setClickListener(new NightAutoListener(this));
        // Applied right away so both buttons match the current orientation.
        refreshLayout();
    }
}
