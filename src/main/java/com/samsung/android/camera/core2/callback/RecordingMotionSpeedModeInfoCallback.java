/*
 * Reports the motion speed mode for each capture result timestamp: onMotionSpeedModeInfo delivers
 * a RecordingMotionSpeedModeInfo with the current and the suggested mode. The holder has no
 * constructor and public Integer fields, so both start null until the caller sets them.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * Callback for receiving recording motion speed.
 */
public interface RecordingMotionSpeedModeInfoCallback extends MakerCallback {
    void onMotionSpeedModeInfo(Long timestamp,
                                RecordingMotionSpeedModeInfo infos,
                                CamDevice camDevice);

    class RecordingMotionSpeedModeInfo {
        public Integer motionSpeedMode;
        public Integer suggestedMotionSpeedMode;

        @Override
        public final String toString() {
            // Locale.UK fixes the number format, and a null field prints as null, e.g.
            // RecordingMotionSpeedMode(2), RecordingSuggestedMotionSpeedMode(null).
            return String.format(Locale.UK, "RecordingMotionSpeedMode(%d), RecordingSuggestedMotionSpeedMode(%d)",
                    this.motionSpeedMode, this.suggestedMotionSpeedMode);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface RecordingMotionSpeedMode {
    }
}
