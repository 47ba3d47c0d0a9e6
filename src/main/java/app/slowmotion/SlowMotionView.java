/*
 * Shows the slow-motion recording-time widget and maps the mode's lifecycle and timer callbacks
 * onto the inflated RecordingTimeBinding. The presenter sets elapsed time through onTimerTick and
 * starts the timer through onSettingsChanged, while the other callbacks pause, resume or stop it.
 * The widget is placed by orientation and guideline positions, and its paused background is
 * recolored by zoom level.
 */
package app.slowmotion;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import app.databinding.RecordingTimeBinding;

import com.sec.android.app.camera.R;

import app.camera2.CameraUtil;

import app.recording4.ShootingModeBase;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

/**
 * The ui of shooting mode slow motion.
 */
public final class SlowMotionView extends ShootingModeBase implements ViewModelHolder {

    /**
     * Inflated into this view once, at construction.
     */
    public RecordingTimeBinding binding;

    /**
     * The binding is attached to this view on inflation, so its views exist once the constructor
     * returns.
     */
    public SlowMotionView(@NonNull final Context context) {
        super(context);
        binding = RecordingTimeBinding
                .inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void refreshLayout() {
    }

    @Override
    public void onSettingsChanged() {
        // Called by the presenter when media time reaches zero, right after the elapsed time is
        // reset to 0.
        binding.recordingTime.startTimer();
    }

    @Override
    public void onModeChanged() {
        binding.recordingTime.pauseTimer();
    }

    @Override
    public void onTimerTick(final long mediaTime) {
        binding.recordingTime.setElapsedTime(mediaTime);
    }

    @Override
    public void onCaptureDone() {
        binding.recordingTime.stopTimer();
    }

    @Override
    public void onPause() {
        // Places the guidelines from layout parameters.
        binding.centerGuideline.setGuidelinePercent(
                FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        // The start guideline takes the bottom guide-line parameter, and the bottom guideline
        // takes the shutter-area parameter.
        binding.startGuideline.setGuidelinePercent(
                FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.bottomGuideline.setGuidelinePercent(
                FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    @Override
    public void onResume() {
        binding.recordingTime.resumeTimer();
    }

    @Override
    public void onPreviewReady() {
        // Orientation 0 clears any translation; other orientations rotate the widget and place it
        // by coordinates.
        final int orientation = this.orientation;
        binding.recordingTime.setRotation(orientation);
        if (orientation == 0) {
            binding.recordingTime.setTranslationX(0f);
            binding.recordingTime.setTranslationY(0f);
        } else {
            binding.recordingTime.setX(
                    calculateRotatedX(binding.layout.getWidth(),
                            binding.recordingTime.getWidth(),
                            binding.recordingTime.getHeight(),
                            orientation));

            // Centers the widget vertically between the center and bottom guidelines; with those
            // at 100 and 300 and a height of 40, y = (400 - 40) / 2 = 180.
            binding.recordingTime.setY(
                    (binding.centerGuideline.getY() + binding.bottomGuideline.getY()
                            - binding.recordingTime.getHeight()) / 2f);
        }
        binding.recordingTime.setTimeAlpha(1f);
    }

    @Override
    public void onFlashChanged(final boolean flashOn) {
        binding.recordingTime.setFlashOn(flashOn);
    }

    @Override
    public void onZoomChanged(final int level) {
        int space = CameraUtil.getViewOffset(binding.recordingTime, this.orientation,
                getHeight());
        int bgColor;
        // The full-ratio paused color is used only when the widget offset is strictly greater than
        // the zoom level.
        bgColor = space > level ? R.color.recording_time_paused_background_color_for_full_ratio
                : R.color.recording_time_paused_background_color;
        binding.recordingTime.setPausedBackgroundColor(bgColor);
    }

}
