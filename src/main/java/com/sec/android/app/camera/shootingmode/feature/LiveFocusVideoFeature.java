/*
 * Describes the Live Focus video mode, a recording mode with video bokeh. Camera selection and
 * preview size are resolved through CameraShootingMode, and capability answers come from constants
 * or Feature.get flags. It does not override the picture-taking queries, so those keep the
 * interface's behaviour.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.MapTag;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

public class LiveFocusVideoFeature implements ShootingModeFeature {
    @Override
    public int getCameraId(int facingInfo, int recordingMode) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_LIVE_FOCUS_VIDEO,
                facingInfo, recordingMode);
    }

    @Override
    public boolean isZoomInMicSupported(int facingInfo) {
        // Mic zoom and audio input control read the same multi-mic flag, so they are always both
        // on or both off.
        return Feature.get(BooleanTag.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS);
    }

    @Override
    public boolean isAudioInputControlSupported() {
        return Feature.get(BooleanTag.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS);
    }

    @Override
    public boolean isBeautyFaceSupported(int facingInfo) {
        // Beauty needs both the general live beauty flag and the mode-specific one; if either is
        // missing, it is off.
        return Feature.get(BooleanTag.SUPPORT_LIVE_BEAUTY) &&
                Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_VIDEO_BEAUTY);
    }

    @Override
    public ShootingModeFeature.SupportedFaceDetectionType getSupportedFaceDetectionMode(
            int facingInfo) {
        return ShootingModeFeature.SupportedFaceDetectionType.HW;
    }

    @Override
    public boolean isTouchAeSupported(int facingInfo) {
        return true;
    }

    @Override
    public ShootingModeFeature.SupportedFlashType getSupportedFlashType(int facingInfo) {
        // Only facing 1 gets a video torch; facing 0 and every other value get no flash.
        return facingInfo == 1 ?
                SupportedFlashType.VIDEO_TORCH : SupportedFlashType.NOT_SUPPORTED;
    }

    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    @Override
    public Resolution getPreviewResolution(int facingInfo) {
        // The preview size ignores facingInfo. The mode's MapTag entry is turned into a size by
        // CameraShootingMode.getPreviewSize and then into a Resolution, so every facing value
        // shares the same preview.
        return Resolution.getResolution(CameraShootingMode.getPreviewSize(Feature
                .get(MapTag.SHOOTING_MODE_LIVE_FOCUS_VIDEO)));
    }

    @Override
    public boolean isLiveHdrSupported(int facingInfo) {
        return true;
    }

    @Override
    public boolean isAeAfLockSupported(int facingInfo) {
        return true;
    }

    @Override
    public boolean isPalmDetectionSupported(int facingInfo) {
        return facingInfo == 0;
    }

    @Override
    public SupportedBokehEffectType getSupportedBokehEffectType() {
        return SupportedBokehEffectType.VIDEO_BOKEH;
    }
}
