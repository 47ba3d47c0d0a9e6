/*
 * Builds the zoom lens choices for pro video and hands them to the shared
 * ShootingModeZoomController logic. The front camera is left to the base class. On the back
 * camera, when not recording, each optional lens is offered only if its feature flags and the
 * current camcorder resolution allow it; while recording, only the lens stored in settings is
 * offered. refreshZoom then drops invalid entries and lenses whose minimum zoom level repeats an
 * earlier one before the result goes to the base class.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import app.camera.settings.MenuKeyMap;

import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.EnumSet;

public class ProVideoZoomController extends ShootingModeZoomController {
    private static final String TAG = "ProVideoZoomController";

    public ProVideoZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 36);
    }

    @Override
    public void refreshZoomProperty() {
        // Facing is read through the camera context's settings; any value other than 1 is treated
        // as the back camera.
        int facing = mCameraContext.getCameraSettings().getCameraFacing();
        // facing 1 is the front camera
        if (facing == 1) {
            super.refreshZoomProperty();
        } else {
            refreshBackZoomProperty();
        }
    }

    private void refreshBackZoomProperty() {
        // In recovery mode the lens type is updated before any lens list is built or read from
        // settings.
        if (mCameraContext.isCameraRecoveryMode()) {
            updateLensTypeInRecoveryMode();
        }
        RecordingManager.RecordingState recordingState = mEngine.getRecordingManager().getRecordingState();
        // Any recording state other than RECORDING builds the full lens list here.
        if (recordingState != RecordingManager.RecordingState.RECORDING) {
            // A lens left null is skipped by refreshZoom, so an unsupported lens simply does not
            // appear.
            CommandId wideLens = null;
            CommandId teleLens = null;
            CommandId secondTeleLens = null;

            if (isWideLensSupported()) {
                wideLens = CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE;
            }

            if (isTeleLensSupported()) {
                teleLens = CommandId.BACK_CAMERA_PRO_LENS_TYPE_TELE;
            }

            if (isSecondTeleLensSupported()) {
                secondTeleLens = CommandId.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE;
            }

            // Normal is always passed and always accepted, so the list is never empty; normal is
            // dropped only if wide, placed first, has the same minimum zoom level.
            refreshZoom(ZoomManager.ZoomCategory.LENS_NAME_AND_LEVEL,
                    EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                    ZoomManager.ZoomPositionType.NORMAL,
                    wideLens,
                    CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL,
                    teleLens,
                    secondTeleLens);
        } else {
            // While recording, the stored BACK_CAMERA_PRO_LENS_TYPE value is mapped to a CommandId
            // and is the only candidate; if it fails checkValidZoomLens the holder passed on is
            // empty.
            CommandId currentZoom = MenuKeyMap.getCommandId(
                    mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE), CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE);
            getZoomManager().hideZoomText(0);
            refreshZoom(ZoomManager.ZoomCategory.LENS_NAME_AND_LEVEL,
                    EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                    ZoomManager.ZoomPositionType.PRO_ZOOM_ROCKER_RECORDING, currentZoom);
        }
    }

    /**
     * Walks the candidates in the order given: nulls and commands rejected by checkValidZoomLens
     * are skipped, and a command whose minimum zoom level was already added is dropped, so the
     * first lens with a level wins. For example, if wide gives 5 and normal also gives 5, only
     * wide is added.
     */
    private void refreshZoom(ZoomManager.ZoomCategory category,
                             EnumSet<ZoomManager.ZoomSupportUi> ui,
                             ZoomManager.ZoomPositionType position,
                             CommandId... zoomValueIds) {
        ZoomManager.ZoomLensDataHolder supportZoomLens = getZoomManager().createLensDataHolder();
        ArrayList<Integer> uniqueZoomValues = new ArrayList<>();

        for (CommandId command : zoomValueIds) {
            if (command == null || !checkValidZoomLens(command)) {
                continue;
            }

            int zoomValue = getMinZoomLevel(command);
            if (!uniqueZoomValues.contains(zoomValue)) {
                supportZoomLens.add(command, zoomValue);
                uniqueZoomValues.add(zoomValue);
            }
        }

        refreshZoomProperty(category, ui, position, supportZoomLens, this);
    }

    /**
     * Accepts the normal lens unconditionally and wide, tele and second tele only when their pro
     * feature flag is on; any other command is rejected. In the recording branch this is the only
     * check the stored lens gets.
     */
    private boolean checkValidZoomLens(CommandId commandId) {
        boolean isValid;

        switch (commandId) {
            case BACK_CAMERA_PRO_LENS_TYPE_NORMAL:
                isValid = true;
                break;
            case BACK_CAMERA_PRO_LENS_TYPE_WIDE:
                isValid = CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO);
                break;
            case BACK_CAMERA_PRO_LENS_TYPE_TELE:
                isValid = CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_TELE_PRO);
                break;
            case BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE:
                isValid = CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO);
                break;
            default:
                isValid = false;
                break;
        }

        return isValid;
    }

    /**
     * The first failing check returns false: the wide pro feature, then for a high resolution
     * whether the wide camera records at it, then the _120FPS and _60FPS wide-lens features for
     * high-speed and 60 fps resolutions, and last whether pro video accepts the resolution at all.
     */
    private boolean isWideLensSupported() {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            return false;
        }

        int resolution = mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION);

        if (CameraResolution.isHighResolution(resolution) && !isVideoResolutionSupported(resolution, CameraId.BACK_WIDE)) {
            return false;
        }
        if (CameraResolution.isHighSpeedCamcorderResolution(Resolution.getResolution(resolution)) && !CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS)) {
            return false;
        }
        if (CameraResolution.is60FpsCamcorderResolution(Resolution.getResolution(resolution)) && !CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS)) {
            return false;
        }
        if (!CameraResolution.isSupportedProVideoResolutionFeature(Resolution.getResolution(resolution))) {
            return false;
        }

        return true;
    }


    private boolean isTeleLensSupported() {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_TELE_PRO)) {
            return false;
        }

        int resolution = mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION);
        // Any high resolution rules tele out, without the per-camera resolution check that wide
        // and second tele get.
        if (CameraResolution.isHighResolution(resolution)) {
            return false;
        }

        if (CameraResolution.isHighSpeedCamcorderResolution(Resolution.getResolution(resolution)) && !CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_120FPS)) {
            return false;
        }
        if (CameraResolution.is60FpsCamcorderResolution(Resolution.getResolution(resolution)) && !CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_60FPS)) {
            return false;
        }

        return true;
    }

    private boolean isSecondTeleLensSupported() {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)) {
            return false;
        }

        int resolution = mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION);
        // Unlike wide, the per-camera resolution check here runs for every resolution, not only
        // high ones.
        if (!isVideoResolutionSupported(resolution, CameraId.BACK_SECOND_TELE)) {
            return false;
        }

        if (CameraResolution.isHighSpeedCamcorderResolution(Resolution.getResolution(resolution)) && !CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS)) {
            return false;
        }
        if (CameraResolution.is60FpsCamcorderResolution(Resolution.getResolution(resolution)) && !CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS)) {
            return false;
        }

        return true;
    }
}
