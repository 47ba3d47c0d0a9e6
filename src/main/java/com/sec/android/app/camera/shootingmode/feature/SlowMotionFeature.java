/*
 * Gives the ShootingModeFeature answers for a slow-motion recording mode, mostly as fixed values.
 * The recorder profile and preview size come from ConfigHolder. getMediaRecorderProfile chooses a
 * recordingMode number from the lens facing, a feature flag and the configured slow-motion
 * recording fps, alongside fixed fps and audio entries. getPreviewResolution derives its size from
 * the mode's config value through CameraShootingMode. No fields are kept, so each call reads the
 * current configuration.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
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

class SlowMotionFeature implements ShootingModeFeature {

    public SlowMotionFeature() {}

    @Override
    public CameraId getCameraId(int lensFacing, int lensType, boolean shouldFinalResolution) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_SLOW_MOTION, lensFacing, lensType, shouldFinalResolution);
    }

    @Override
    public Map<String, Integer> getMediaRecorderProfile(int lensFacing) {
        return Collections.unmodifiableMap(new HashMap<String, Integer>() {
            {
                // These fps and audio entries go into every profile; only recordingMode below
                // varies with facing and configuration.
                put("recordingFps", 30);

                put("recordingAudioSamplingRate", 12000);
                put("recordingAudioBitrate", 128000);
                // Facing 1 ignores the configured fps and takes 15 or 13 by the feature flag
                // alone.
                if (lensFacing == 1) {
                    if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SLOW_MOTION_FOR_MEDIATEK)) {
                        put("recordingMode", 15);
                    } else {
                        put("recordingMode", 13);
                    }
                } else {
                    if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SLOW_MOTION_FOR_MEDIATEK)) {
                        // With the flag on, only a configured fps of 120 or 240 sets a
                        // recordingMode; any other value leaves the key out, e.g. fps 960 yields a
                        // map with just the fps and audio entries.
                        if (ConfigHolder.getInt(CameraConfigKey.SLOW_MOTION_RECORDING_FPS) == 120) {
                            put("recordingMode", 15);
                        } else if (ConfigHolder.getInt(CameraConfigKey.SLOW_MOTION_RECORDING_FPS) == 240) {
                            put("recordingMode", 19);
                        }
                    } else if (ConfigHolder.getInt(CameraConfigKey.SLOW_MOTION_RECORDING_FPS) == 120) {
                        put("recordingMode", 13);
                    } else {
                        put("recordingMode", 12);
                    }
                }
            }
        });
    }

    @Override
    public Resolution getPreviewResolution(int lensFacing, Resolution defaultResolution) {
        // Both the facing and defaultResolution are ignored; the size is derived only from the
        // slow-motion mode's config value, so every lens gets the same preview size.
        return Resolution.getResolution(CameraShootingMode.getPreviewSize(ConfigHolder.getValue(CameraFeature2.SHOOTING_MODE_SLOW_MOTION)));
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int lensFacing) {
        return SupportedFaceDetectionType.HW;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        // Video torch is offered only for facing 0; any other facing gets NOT_SUPPORTED.
        if (lensFacing == 0) {
            return SupportedFlashType.VIDEO_TORCH;
        } else {
            return SupportedFlashType.NOT_SUPPORTED;
        }
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int lensFacing) {
        // Touch EV is limited to the preview for every facing, unlike super slow motion, which
        // offers none.
        return SupportedTouchEvType.PREVIEW_ONLY;
    }

    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        return ZoomType.LENS_PHYSICAL;
    }

    @Override
    public boolean isAeAfLockSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }

    @Override
    public boolean isHlgRecordingSupported() {
        return true;
    }

    @Override
    public boolean isPalmDetectionSupported(int lensFacing) {
        return (lensFacing == 1);
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isUsbStorageSupported() {
        return true;
    }
}
