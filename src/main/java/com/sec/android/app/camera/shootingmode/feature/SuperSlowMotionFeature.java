/*
 * Answers ShootingModeFeature queries for a super-slow-motion recording mode, almost entirely with
 * fixed values. These include a constant recorder profile that disables audio, no zoom, no touch
 * EV and a required AE lock. Three answers depend on input: the camera id through
 * CameraShootingMode with the super-slow-motion command, the preview size through the mode's
 * ConfigHolder value, and flash through the facing. Nothing is stored between calls.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature2;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class SuperSlowMotionFeature implements ShootingModeFeature {

    public SuperSlowMotionFeature() {}

    @Override
    public CameraId getCameraId(int lensFacing, int lensType, boolean shouldFinalResolution) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, lensFacing, lensType, shouldFinalResolution);
    }

    @Override
    public Map<String, Integer> getMediaRecorderProfile(int lensFacing) {
        return Collections.unmodifiableMap(new HashMap<String, Integer>() {
            {
                // The same three entries are used for every facing, since lensFacing is never
                // read; a new unmodifiable map is built per call, so callers cannot change it.
                put("recordingMode", 7);
                put("recordingFps", 30);
                put("recordingAudioDisable", 1);
            }
        });
    }

    @Override
    public Resolution getPreviewResolution(int lensFacing, Resolution defaultResolution) {
        // Facing and defaultResolution are ignored, so all lenses share the preview size derived
        // from the mode's configured value.
        return Resolution.getResolution(CameraShootingMode.getPreviewSize(ConfigHolder.getValue(CameraFeature2.SHOOTING_MODE_SUPER_SLOW_MOTION)));
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        // Torch is offered only for facing 0; every other facing gets NOT_SUPPORTED.
        if (lensFacing == 0) {
            return SupportedFlashType.VIDEO_TORCH;
        } else {
            return SupportedFlashType.NOT_SUPPORTED;
        }
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int lensFacing) {
        return SupportedTouchEvType.NOT_SUPPORTED;
    }

    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public boolean isAeLockRequired(int lensFacing) {
        // AE lock is required for every facing, even though touch EV is reported as unsupported
        // above.
        return true;
    }

    @Override
    public boolean isHlgRecordingSupported() {
        return true;
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    @Override
    public boolean isRecordingSupported() {
        return true;
    }
}
