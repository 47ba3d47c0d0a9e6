/*
 * Wraps a SemMultiMicManager and converts camera-side values into what it takes: lens direction
 * and display rotation go through AudioUtil mappings, and integer distances and zoom are divided
 * by 1000 into floats. prepare() is the only path to the manager's initialize. enableZoomFocus()
 * toggles the manager and mirrors the state in a flag, and release() switches zoom focus off
 * before releasing the manager.
 */
package com.sec.android.app.camera.audio;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import android.util.Log;

import com.samsung.android.camera.mic.SemMultiMicManager;
import com.sec.android.app.camera.util.AudioUtil;

class MultiMicController {
    private static final String TAG = "MultiMicController";

    private final SemMultiMicManager mManager;

    private boolean mIsMultiMicZoomFocusEnabled = false;

    public MultiMicController(SemMultiMicManager manager) {
        mManager = manager;
    }

    private void initialize(final int displayRotation, final int micDistanceSdof, final int micDistance,
            final int lensDirection) {
        Log.v(TAG, "initialize");
        final int multiMicLensFacing = AudioUtil.getMultiMicFacing(lensDirection);
        final int multiMicOrientation = AudioUtil.getMultiMicOrientation(displayRotation);
        // Integers scaled by 1000 become floats, e.g. 12000 becomes 12.0f; micDistance is passed
        // before micDistanceSdof here, the opposite of the parameter order.
        mManager.initialize(multiMicLensFacing, multiMicOrientation, micDistance / 1000.f, micDistanceSdof / 1000.f);
    }

    public void enableZoomFocus(final boolean enabled, final int maxZoom) {
        Log.v(TAG, "enableZoomFocus : " + enabled);
        mManager.setEnabled(enabled);
        // The flag records the last requested state and is what isMultiMicZoomFocusEnabled
        // reports.
        mIsMultiMicZoomFocusEnabled = enabled;

        if (enabled) {
            // maxZoom is scaled the same way, so 4000 gives 4.0f; setZoomValue drops it when
            // multi-mic zoom is unsupported.
            setZoomValue(maxZoom / 1000.f);
        }
    }

    public boolean isMultiMicZoomFocusEnabled() {
        return mIsMultiMicZoomFocusEnabled;
    }

    public void prepare(final int displayRotation, final int micDistanceSdof, final int micDistance,
            final int lensDirection, boolean useProCaptureOfMultiMic) {
        Log.v(TAG, "prepare");
        initialize(displayRotation, micDistanceSdof, micDistance, lensDirection);

        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            // Mode is only changed under the pro-audio feature flag: 3 with pro capture, otherwise
            // 0.
            int mode = useProCaptureOfMultiMic ? 3 : 0;
            Log.v(TAG, "prepare : set mode to " + mode);
            mManager.setMode(mode);
        }
    }

    public void release() {
        if (!AudioUtil.isMultiMicZoomSupported()) {
            return;
        }

        Log.v(TAG, "release");
        // Disabling first also clears the flag, so after release the getter reports false; when
        // multi-mic zoom is unsupported, release returns early and changes nothing.
        enableZoomFocus(false, 0);
        mManager.release();
    }

    public void setAudioFacing(int audioFacing) {
        mManager.setSoundLocation(AudioUtil.getMultiMicFacing(audioFacing));
    }

    public void setMicLevel(int state) {
        Log.v(TAG, "setMicLevel : " + state);
        mManager.setMicSensitivity(12, state);
    }

    public void setMode(int mode) {
        mManager.setMode(mode);
    }

    public void setZoomValue(float zoomValue) {
        if (!AudioUtil.isMultiMicZoomSupported()) {
            return;
        }

        Log.v(TAG, "setZoomValue : " + zoomValue);
        mManager.setAudioZoomLevel(zoomValue);
    }
}
