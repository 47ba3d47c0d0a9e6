/*
 * Turns seek-bar progress into a zoom level on the slider: progress is rounded to the nearest
 * multiple of smoothnessFactor and stored as the step count, and when the user lets go the bar
 * snaps to that step.
 */
package app.zoom.listeners;

import android.view.ViewGroup;
import android.widget.SeekBar;

import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;

/**
 * Type 0 expects group to be a ZoomRockerSlider; a mismatched group fails at the cast. (The other
 * types, the hyper-lapse duration slider's, were built only by the for-good
 * calnelia.duration.CalneLiaDurationSliderView, so they were cut.)
 */
public final class ZoomRockerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final ViewGroup group;

    public ZoomRockerSeekBarListener(ViewGroup group, int type) {
        this.type = type;
        this.group = group;
    }

    private void ignoreBarEvent(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.type == 0) {
            ZoomRockerSlider zoomRockerSlider = (ZoomRockerSlider) group;
            int direction = progress < 0 ? -1 : 1;
            int smoothnessFactor = zoomRockerSlider.smoothnessFactor;
            // Adding half the factor with the sign of progress, then dividing with truncation
            // toward zero, rounds half away from zero; the trailing multiply and divide cancel.
            // With factor 10, 17 gives 22/10 = 2, -17 gives -2 and 14 gives 1. A factor of 0
            // throws ArithmeticException.
            int zoomStep = ((direction * (smoothnessFactor / 2) + progress) / smoothnessFactor) * smoothnessFactor / smoothnessFactor;
            zoomRockerSlider.invalidate();
            zoomRockerSlider.zoomLevel = zoomStep;
            zoomRockerSlider.updateStateDescription();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0: {
                ZoomRockerSlider zoomRockerSlider = (ZoomRockerSlider)group;
                int progress = seekBar.getProgress();
                int direction = progress < 0 ? -1 : 1;
                int smoothnessFactor = zoomRockerSlider.smoothnessFactor;
                zoomRockerSlider.zoomLevel =
                        ((direction * (smoothnessFactor / 2) + progress) / smoothnessFactor)
                * smoothnessFactor / smoothnessFactor;
                // Snapping sets progress to an exact multiple, so 17 becomes 20 at factor 10 and
                // the thumb rests on a step.
                seekBar.setProgress(zoomRockerSlider.zoomLevel * smoothnessFactor);
                zoomRockerSlider.updateStateDescription();
                return;
            }
        }
    }
}
