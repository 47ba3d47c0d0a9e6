/*
 * Holds static checks that decide whether a requested camera setting can be applied in the current
 * state, plus a table that maps their result codes to NlgIdMap attributes. Each check returns 0 on
 * success or a nonzero code. Each check tests its conditions in a fixed order and returns at the
 * first one that fails, so that order decides which code is reported. A nonzero result can be
 * passed to getNlgError, and WelnetixCallbackManager also calls checkFlash directly.
 */
package com.sec.android.app.camera.executor;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

class NlgErrorHelper {
    /**
     * The class has only static members, and the private constructor prevents instances.
     */
    private NlgErrorHelper() {
    }

    // Maps a check result code to its NLG attribute, or null when there is none
    public static NlgIdMap.ParamAttr getNlgError(int error) {
        NlgIdMap.ParamAttr retAttr = null;
        // Several codes share one attribute: 6 and 7 both give id 10, and 8, 11 and 12 all give id
        // 12, so the 11 from checkFlash reads the same as a resizable-mode 8. Codes 0 and 4, and
        // any unlisted code, leave retAttr null.
        switch (error) {
            case 1:
                retAttr = NlgIdMap.get(8);
                break;
            case 2:
                retAttr = NlgIdMap.get(13);
                break;
            case 3:
                retAttr = NlgIdMap.get(15);
                break;
            case 5:
                retAttr = NlgIdMap.get(4);
                break;
            case 6: // fall-through
            case 7:
                retAttr = NlgIdMap.get(10);
                break;
            case 8: // fall-through
            case 11:
            case 12:
                retAttr = NlgIdMap.get(12);
                break;
            case 9:
                retAttr = NlgIdMap.get(16);
                break;
            case 10:
                retAttr = NlgIdMap.get(18);
                break;
            default:
                break;
        }
        return retAttr;
    }

    /**
     * Feature support is tested first, so an unsupported device in resizable mode yields 10, not
     * 8. A high camera resolution also blocks with 8, and shootingMode is never read.
     */
    public static int checkMotionPhoto(CameraContext cameraContext, int shootingMode) {
        if (!FeatureChecker.isFeatureSupported(CameraFeature.SUPPORT_MOTION_PHOTO)) {
            return 10;
        }
        if (cameraContext.getCameraSettings().isResizableMode()) {
            return 8;
        }
        if (CameraResolution.isHighResolution(
                cameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            return 8;
        }

        return 0;
    }

    /**
     * Only resizable mode blocks here, and shootingMode is unused, so every mode otherwise passes
     * with 0.
     */
    public static int checkMultiRecordingType(CameraContext cameraContext, int shootingMode) {
        if (cameraContext.getCameraSettings().isResizableMode()) {
            return 8;
        }

        return 0;
    }

    public static int checkMyFilter(CameraContext cameraContext, int shootingMode) {
        if (!FeatureChecker.isFeatureSupported(CameraFeature.SUPPORT_MY_FILTER)) {
            return 10;
        } else if (cameraContext.getCameraSettings().isResizableMode()
                || cameraContext.getCameraSettings().isKnoxCamera()) {
            return 8;
        } else {
            // The resolution that is checked follows the mode: the camcorder resolution when the
            // shooting mode feature supports recording, otherwise the camera resolution.
            Resolution resolution = cameraContext.getShootingModeFeature().isRecordingSupported() ?
                    Resolution.getResolution(cameraContext.getCameraSettings().get(CameraSettings.Key.CAMCORDER_RESOLUTION))
                    : Resolution.getResolution(cameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION));

            if (CameraResolution.isHighResolution(resolution)) {
                return 8;
            }

            // Mode 1 adds video-only conflicts, and each of these gives 8: HDR video, back-facing
            // super stabilization, an effect unavailable for this facing and resolution, or auto
            // framing.
            if (shootingMode == 1) {
                if (cameraContext.getCameraSettings().getHdrVideos() == 1) {
                    return 8;
                }

                // On facing 0, super stabilization blocks the filter. On any facing, the filter is
                // also blocked when getCamcorderEffectAvailableFeature rejects the resolution
                // chosen above.
                if ((cameraContext.getCameraSettings().getCameraFacing() == 0
                        && cameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1)
                        || !CameraResolution.getCamcorderEffectAvailableFeature(
                                cameraContext.getCameraSettings().getCameraFacing(), resolution)) {
                    return 8;
                }

                if (cameraContext.getCameraSettings().get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                    return 8;
                }
            }
        }

        return 0;
    }

    /**
     * This check needs the back wide camera feature. Without it the result is 10 before resizable
     * mode is even looked at.
     */
    public static int checkSuperSteady(CameraContext cameraContext, int shootingMode) {
        if (!FeatureChecker.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            return 10;
        }
        if (cameraContext.getCameraSettings().isResizableMode()) {
            return 8;
        }

        return 0;
    }

    public static int checkTimer(CameraContext cameraContext, int shootingMode) {
        if (cameraContext.getCameraSettings().isResizableMode()) {
            return 8;
        }

        return 0;
    }

    public static int checkFlash(CameraContext cameraContext, int shootingMode) {
        // The restriction is tested before facing, so it yields 11 even in resizable mode.
        // WelnetixCallbackManager depends on this code.
        if (cameraContext.getCameraSettings().get(CameraSettings.Key.FLASH_RESTRICTION_MODE) == 1) {
            return 11;
        }
        // Resizable mode blocks flash only on facing 1. On facing 0 the check passes with 0.
        if (cameraContext.getCameraSettings().getCameraFacing() == 1) {
            if (cameraContext.getCameraSettings().isResizableMode()) {
                return 8;
            }
        }

        return 0;
    }

    /**
     * After the resizable test, three cases return 7. The first is facing 0 with neither a wide
     * nor a tele camera. The second is facing 1 without angle change support. The third is mode 3
     * without wide-pro support and without angle change, and it applies to either facing.
     */
    public static int checkAngle(CameraContext cameraContext, int shootingMode) {
        if (cameraContext.getCameraSettings().isResizableMode()) {
            return 8;
        }
        if (cameraContext.getCameraSettings().getCameraFacing() == 0
                && !FeatureChecker.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                && !FeatureChecker.isFeatureSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            return 7;
        }
        if (cameraContext.getCameraSettings().getCameraFacing() == 1
                && !cameraContext.isAngleChangeSupported()) {
            return 7;
        }
        if (!FeatureChecker.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)
                && (shootingMode == 3)
                && !cameraContext.isAngleChangeSupported()) {
            return 7;
        }

        return 0;
    }

    public static int checkZoom(CameraContext cameraContext, int shootingMode) {
        // When zoom is unavailable, an auto-framing conflict in mode 1 gives 8, and every other
        // cause gives 7.
        if (!cameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomAvailable()) {
            if (shootingMode == 1
                    && cameraContext.getCameraSettings().get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                return 8;
            }

            return 7;
        }
        // Facing 1 always returns 7, even when the zoom manager reports that zoom is available.
        if (cameraContext.getCameraSettings().getCameraFacing() == 1) {
            return 7;
        }

        if (cameraContext.getCameraSettings().getCameraFacing() == 0
                && shootingMode == 1
                && cameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1) {
            return 8;
        }

        // Mode 33 on the back camera passes only when MULTI_RECORDING_TYPE is 2; any other value
        // gives 7.
        if (cameraContext.getCameraSettings().getCameraFacing() == 0
                && shootingMode == 33
                && cameraContext.getCameraSettings().get(CameraSettings.Key.MULTI_RECORDING_TYPE) != 2) {
            return 7;
        }

        return 0;
    }

    public static int checkResolutionSize(CameraContext cameraContext, int shootingMode) {
        if (cameraContext.getCameraSettings().isResizableMode()) {
            return 8;
        }
        // Only modes 0 and 3 may change resolution size. For example, mode 1 returns 7 before
        // high-resolution support is checked.
        if (shootingMode != 0
                && shootingMode != 3) {
            return 7;
        }
        if (!cameraContext.getShootingModeFeature().isHighResolutionSupported(
                cameraContext.getCameraSettings().getCameraFacing())) {
            return 7;
        }

        return 0;
    }

    public static int checkResolution(CameraContext cameraContext, int shootingMode) {
        if (cameraContext.getCameraSettings().isResizableMode()) {
            return 8;
        }
        // Auto framing blocks resolution changes in mode 1 only on devices without the UHD
        // auto-framing feature.
        if (!FeatureChecker.isFeatureSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_UHD)
                && shootingMode == 1
                && cameraContext.getCameraSettings().get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            return 8;
        }

        return 0;
    }

    public static int checkDocumentAutoScan(CameraContext cameraContext, int shootingMode) {
        if (!FeatureChecker.isFeatureSupported(CameraFeature.SUPPORT_SMART_SCAN)) {
            return 10;
        }
        if (cameraContext.getCameraSettings().isResizableMode()) {
            return 8;
        }

        // This check passes only for mode 0 on facing 0; any other mode or facing gives 7.
        if (shootingMode != 0
                || cameraContext.getCameraSettings().getCameraFacing() != 0) {
            return 7;
        }

        return 0;
    }

    public static int checkVideoAutoFraming(CameraContext cameraContext, int shootingMode) {
        if (!FeatureChecker.isFeatureSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            return 10;
        }
        if (cameraContext.getCameraSettings().isResizableMode()) {
            return 8;
        }
        // Only the back-facing stabilization conflict blocks here. With facing 1, super
        // stabilization is ignored.
        if (cameraContext.getCameraSettings().getCameraFacing() == 0
                && cameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1) {
            return 8;
        }

        return 0;
    }
}
