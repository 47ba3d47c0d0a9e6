/*
 * Supplies ShootingModeFeature answers for the standard video mode, most as fixed true values and
 * the rest gated on ConfigHolder flags, often combined with the lens facing. Flash, high
 * resolution, night video and stereo capture are offered only for facing 0 with their flag on.
 * Zoom, auto framing and the zoom bar combine facing with several flags. The camera id is resolved
 * through CameraShootingMode with the plain video command, and the BriteLio zoom range type is
 * fixed to VIDEO. No state is kept, so answers change only when the flags do.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.BriteLioZoomRangeType;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

public class VideoFeature implements ShootingModeFeature {

    @Override
    public CameraId getCameraId(int lensFacing, int lensType, boolean shouldFinalResolution) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_VIDEO, lensFacing, lensType, shouldFinalResolution);
    }

    @Override
    public BriteLioZoomRangeType getBriteLioZoomRangeType() {
        return BriteLioZoomRangeType.VIDEO;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int lensFacing) {
        return SupportedFaceDetectionType.HW;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        // Torch needs both facing 0 and the device flash flag; any other combination falls through
        // to NOT_SUPPORTED.
        if (lensFacing == 0 && ((ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH)))) {
            return SupportedFlashType.VIDEO_TORCH;
        }

        return SupportedFlashType.NOT_SUPPORTED;
    }

    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        // Facing 0 always gets VIDEO zoom; other facings need either the front wide camera or dual
        // recording in video mode, e.g. facing 1 with both flags off gets NOT_SUPPORTED.
        if (lensFacing == 0
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
            return ZoomType.VIDEO;
        } else {
            return ZoomType.NOT_SUPPORTED;
        }
    }

    @Override
    public boolean isAeAfLockSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isApvSupported() {
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_APV);
    }

    @Override
    public boolean isBeautyFaceSupported(int lensFacing) {
        // Facing 1 always qualifies; other facings need either the regular or the low-performance
        // back video beauty flag.
        return (lensFacing == 1) || (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY) || ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY));
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }

    @Override
    public boolean isBraraTixSupported() {
        return true;
    }

    @Override
    public boolean isEffectSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isHdr10PlusSupported() {
        return true;
    }

    @Override
    public boolean isHighBitrateVideoSupported() {
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE);
    }

    @Override
    public boolean isHighResolutionSupported(int lensFacing) {
        // High resolution is offered only for facing 0 with the back high-resolution flag; facing
        // 1 is never eligible.
        return lensFacing == 0 && ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION);
    }

    @Override
    public boolean isHlgRecordingSupported() {
        return true;
    }

    @Override
    public boolean isLiveHdrSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isLogVideoSupported(int lensFacing) {
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_LOG_VIDEO);
    }

    @Override
    public boolean isNightVideoSupported(int lensFacing) {
        return lensFacing == 0 && ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO);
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
    public boolean isRecordingSnapshotSupported() {
        return true;
    }

    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    @Override
    public boolean isStereoCaptureSupported(int lensFacing) {
        return lensFacing == 0 && ConfigHolder.isEnabled(CameraFeature.SUPPORT_STEREO_CAPTURE);
    }

    @Override
    public boolean isSwitchFacingWhileRecordingSupported() {
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
    }

    @Override
    public boolean isTouchAeSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isPriveZaSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isUsbStorageSupported() {
        return true;
    }

    @Override
    public boolean isVideoAutoFramingSupported(int lensFacing) {
        // On a non-tablet, the auto framing flag alone decides for every facing; tablets also
        // check per-facing flags below.
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            return ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING);
        } else {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                // On a tablet with auto framing on, facing 0 needs the back flag and facing 1 the
                // front flag; any other facing returns true, e.g. facing 2 passes because
                // lensFacing != 1 holds.
                if (lensFacing == 0 && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_VIDEO_AUTO_FRAMING)) {
                    return false;
                } else {
                    return lensFacing != 1 || ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_VIDEO_AUTO_FRAMING);
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isWatchSupported() {
        return true;
    }

    @Override
    public boolean isZoomBarSupported(int lensFacing) {
        // && binds tighter than ||, so the front wide camera flag alone returns true for any
        // facing, while the seamless zoom, back wide and normal tele flags count only for facing
        // 0.
        return lensFacing == 0
                && (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                    || ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                    || ConfigHolder.isEnabled(CameraFeature.SUPPORT_NORMAL_TELE_ZOOM_UX))
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA);
    }

    @Override
    public boolean isZoomInMicSupported(int lensFacing) {
        // The facing is ignored; only the multi-mic zoom focus flag decides.
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS);
    }
}
