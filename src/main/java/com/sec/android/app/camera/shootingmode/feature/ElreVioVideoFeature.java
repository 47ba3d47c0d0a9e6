/*
 * Describes, as a ShootingModeFeature, what a recording mode offers for a given lens facing value.
 * Each query is answered either with a constant or by reading boolean flags from ConfigHolder. The
 * camera id is resolved through the single-take video command, and the media recorder gets a fixed
 * one-entry profile. Flash, zoom, angle change and beauty are switched on or off by the
 * multi-camera and related flags. No state is kept between calls, so the methods may be called in
 * any order and each answer reflects the flags at that moment.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ElreVioVideoFeature implements ShootingModeFeature {

    @Override
    public CameraId getCameraId(int lensFacing, int lensType, boolean supportedFinalResolution) {
        // Delegates to CameraShootingMode with the single-take video command id, passing facing,
        // lens type and the resolution flag through unchanged.
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, lensFacing, lensType, supportedFinalResolution);
    }

    @Override
    public Map getMediaRecorderProfile(int lensFacing) {
        // The double-brace HashMap is an anonymous subclass built afresh on each call; wrapping it
        // unmodifiable makes any put or remove by a caller throw UnsupportedOperationException.
        return Collections.unmodifiableMap(new HashMap() {{
            put("recordingMode", (Integer) 20);
        }});
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int lensFacing) {
        return SupportedFaceDetectionType.HW;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        // Torch is offered only when multi-camera single take is enabled and the facing is 0;
        // facing 1, or the flag off, gives NOT_SUPPORTED.
        if ((ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) && (lensFacing == 0)) {
            return SupportedFlashType.VIDEO_TORCH;
        } else {
            return SupportedFlashType.NOT_SUPPORTED;
        }
    }

    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        // Facing 1 is decided first: multi-camera forces NOT_SUPPORTED, otherwise physical zoom
        // needs the dynamic-FOV flag that matches the low-performance setting; if neither
        // dynamic-FOV case holds, control falls through to the general check below.
        if (lensFacing == 1) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
                return ZoomType.NOT_SUPPORTED;
            } else if ((ConfigHolder.isEnabled(CameraFeature.SINGLE_TAKE_PHOTO_LOW_PERFORMANCE) && ConfigHolder.isEnabled(CameraFeature.SINGLE_TAKE_FRONT_CAMERA_DYNAMIC_FOV))
                    || (!ConfigHolder.isEnabled(CameraFeature.SINGLE_TAKE_PHOTO_LOW_PERFORMANCE) && ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV))) {
                return ZoomType.LENS_PHYSICAL;
            }
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            // Facing 1 with the multi-camera flag set has already returned, so this test decides
            // the other facings; e.g. facing 0 on a tablet gets LENS_PHYSICAL even without the
            // front wide camera.
            if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) || (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) || lensFacing == 0) {
                return ZoomType.LENS_PHYSICAL;
            }
        }

        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public boolean isAngleChangeSupported(int lensFacing) {
        // Multi-camera enables angle change for every facing; without it only facing 1 can have
        // it, and then only with front dynamic FOV.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            return true;
        } else if (lensFacing == 1) {
            return ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV);
        }

        return false;
    }

    @Override
    public boolean isBeautyFaceSupported(int lensFacing) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_BEAUTY)) {
            // With single-take beauty on, facing 1 always qualifies and other facings need the
            // back video beauty flag.
            return (lensFacing == 1) || (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY));
        } else {
            return false;
        }
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }

    @Override
    public boolean isLiveHdrSupported(int lensFacing) {
        // Turning the single-take video snapshot flag on disables live HDR for all facings, so the
        // two are never both reported.
        return !ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT);
    }

    @Override
    public boolean isLowLightDetectionSupported(int lensFacing) {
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
    public boolean isSingleAfRequired(int lensFacing) {
        // Single AF is required exactly when single-take continuous AF is not supported.
        return !ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_CONTINUOUS_AF);
    }

    @Override
    public boolean isElreVioPictureSupported() {
        return true;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isWatchSupported() {
        return true;
    }
}
