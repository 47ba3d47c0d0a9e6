/*
 * Wraps SemMultiMicManager to set up and steer multi-microphone recording. prepare initializes it
 * with facing, rotation and the zoom range, converting zoom from thousandths to floats. Mode,
 * sensitivity, sound location and audio zoom are then adjusted as inputs change. release turns
 * zoom focus off before releasing the manager.
 */
package app.audio;

import android.util.Log;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera2.AudioUtil;
import app.popup.ComposeMath;

import com.samsung.android.camera.mic.SemMultiMicManager;

public final class MultiMicController {
    public final SemMultiMicManager micManager;
    /**
     * Holds the last value passed to enableZoomFocus.
     */
    public boolean zoomFocusEnabled = false;

    public MultiMicController(SemMultiMicManager sem) {
        this.micManager = sem;
    }

    /**
     * The zoom value is in thousandths, for example 2500 becomes 2.5, and is sent only when
     * enabling. setEnabled is always called, but setZoomValue is skipped when multi-mic is
     * unsupported.
     */
    public final void enableZoomFocus(int defaultZoomValue, boolean zoomFocusMode) {
        Log.v("MultiMicController", "enableZoomFocus : " + zoomFocusMode);
        this.micManager.setEnabled(zoomFocusMode);
        this.zoomFocusEnabled = zoomFocusMode;
        if (zoomFocusMode) {
            setZoomValue(defaultZoomValue / 1000.0f);
        }
    }

    public final void prepare(int displayRotation, int minDZoom, int maxDZoom, int deviceMounting, int zoomFocusMode, boolean useSpatialAudio) {
        StringBuilder builderMixedFive = ComposeMath.builderMixedFive("prepare : orientation=", displayRotation, ", minZoom=", minDZoom, ", maxZoom=");
        builderMixedFive.append(maxDZoom);
        builderMixedFive.append(", facing=");
        builderMixedFive.append(deviceMounting);
        builderMixedFive.append(", mode=");
        builderMixedFive.append(zoomFocusMode);
        builderMixedFive.append(", foaEnabled=");
        builderMixedFive.append(useSpatialAudio);
        Log.i("MultiMicController", builderMixedFive.toString());
        Log.v("MultiMicController", "initialize");
        // Facing 1 is passed to initialize as 0 and any other facing as 1.
        boolean z = deviceMounting != 1;
        // Display rotation 90/180/270 maps to 0/90/180, anything else to 270
        int i = 0;
        if (displayRotation != 90) {
            i = 90;
            if (displayRotation != 180) {
                i = 180;
                if (displayRotation != 270) {
                    i = 270;
                }
            }
        }
        // Maximum zoom comes before minimum here; for example a range of 1000 to 10000 arrives as
        // 10.0, then 1.0.
        this.micManager.initialize(z ? 1 : 0, i, maxDZoom / 1000.0f, minDZoom / 1000.0f);
        if (useSpatialAudio) {
            this.micManager.setFoaEnabled(true);
        }
        // Without this feature the zoomFocusMode argument is only logged.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            this.micManager.setMode(zoomFocusMode);
        }
    }

    public final void release() {
        // When multi-mic is unsupported, release returns before disabling zoom focus or releasing
        // the manager.
        if (!AudioUtil.isMultiMicSupported()) {
            return;
        }
        Log.v("MultiMicController", "release");
        enableZoomFocus(0, false);
        this.micManager.release();
    }

    public final void setSoundLocation(int location) {
        // Inverts the location: 1 becomes 0, and any other value becomes 1.
        this.micManager.setSoundLocation(location == 1 ? 0 : 1);
    }

    public final void setMicLevel(int level) {
        androidx.compose.remote.core.operations.a_2.logDebugInt(level, "setMicLevel : ", "MultiMicController");
        // The level is passed to the manager unchanged.
        this.micManager.setMicSensitivity(12, level);
    }

    public final void setMode(int mode) {
        androidx.room.coroutines.b.logInfoInt(mode, "setMode : ", "MultiMicController");
        this.micManager.setMode(mode);
    }

    public final void setZoomValue(float f) {
        if (!AudioUtil.isMultiMicSupported()) {
            return;
        }
        Log.v("MultiMicController", "setZoomValue : " + f);
        this.micManager.setAudioZoomLevel(f);
    }
}
