/*
 * View contract for the pro slider container, adding setters for the auto button, focus step, ISO
 * range, multi AF support and recording mode to PresentableView.
 */
package app.dralatia;

import android.util.Range;

import app.camera.settings.PresentableView;

public interface DralaTiaView extends PresentableView {
    void setAutoButtonEnabled(boolean enabled);

    void setFocusSliderStep(int step);

    void setIsoSliderRange(Range range);

    void setMultiAfSupported(boolean supported);

    void setRecordingMode(boolean recording);
}
