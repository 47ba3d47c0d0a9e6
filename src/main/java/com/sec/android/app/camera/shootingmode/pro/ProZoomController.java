/*
 * Builds the zoom lens choices for pro photo and hands them to the shared
 * ShootingModeZoomController logic. On the back camera the current picture resolution picks the
 * set: at high resolution, only lenses whose camera lists that JPEG size; otherwise every lens
 * whose pro feature is on, or just normal when wide pro is off. On the front camera, full and crop
 * angles are offered as a field-of-view choice when angle change is supported, and otherwise the
 * base class decides.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.EnumSet;

public class ProZoomController extends ShootingModeZoomController {

    private static final String TAG = "ProZoomController";

    public ProZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 3);
    }

    @Override
    public void refreshZoomProperty() {
        // Facing comes from mCameraSettings; 1 selects the front path and any other value the back
        // path.
        int facing = mCameraSettings.getCameraFacing();
        // facing 1 is the front camera
        if (facing == 1) {
            refreshFrontZoomProperty();
        } else {
            refreshBackZoomProperty();
        }
    }

    private void refreshBackZoomProperty() {
        // The picture resolution, not the camcorder one, drives the back lens list.
        int back_camera_picture_size = mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
        if (mCameraContext.isCameraRecoveryMode()) {
            updateLensTypeInRecoveryMode();
        }

        // At high resolution tele is never offered; normal is always passed, alongside wide and
        // second tele when their cameras list the current JPEG size.
        if (CameraResolution.isHighResolution(back_camera_picture_size)) {
            CommandId wideLens = null;
            CommandId secondTeleLens = null;

            if (isWideLensInHighResolutionSupported(back_camera_picture_size)) {
                wideLens = CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE;
            }

            if (isSecondTeleInHighResolutionSupported(back_camera_picture_size)) {
                secondTeleLens = CommandId.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE;
            }

            refreshZoom(ZoomManager.ZoomCategory.LENS_NAME_AND_LEVEL,
                    EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                    wideLens,
                    CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL,
                    secondTeleLens);

        } else if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            // Runs when the resolution is not high and wide pro is on, which is why wide is passed
            // without a null check.
            CommandId teleLens = null;
            CommandId secondTeleLens = null;

            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_TELE_PRO)) {
                teleLens = CommandId.BACK_CAMERA_PRO_LENS_TYPE_TELE;
            }

            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)) {
                secondTeleLens = CommandId.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE;
            }

            refreshZoom(ZoomManager.ZoomCategory.LENS_NAME_AND_LEVEL,
                    EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                    CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE,
                    CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL,
                    teleLens,
                    secondTeleLens);

        } else {
            // Without wide pro only the normal lens is offered, added directly since there is
            // nothing to filter or deduplicate.
            ZoomManager.ZoomLensDataHolder supportZoomLens = getZoomManager().createLensDataHolder();
            CommandId command = CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL;

            supportZoomLens.add(command, getMinZoomLevel(command));
            refreshZoomProperty(ZoomManager.ZoomCategory.LENS_NAME_AND_LEVEL,
                    EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                    ZoomManager.ZoomPositionType.NORMAL,
                    supportZoomLens, this);
        }
    }

    private void refreshFrontZoomProperty() {
        if (mCameraContext.isAngleChangeSupported()) {
            ZoomManager.ZoomLensDataHolder supportZoomLens = getZoomManager().createLensDataHolder();

            // With dynamic FOV, from the feature flag or the engine capability, full is paired
            // with 1000 and crop with the engine's crop zoom value; otherwise fixed values 0 and 1
            // are used.
            if (CameraFeatures.isSupported(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) || mEngine.getCapability().isDynamicFovSupported()) {
                supportZoomLens.add(CommandId.FRONT_CAMERA_ANGLE_FULL, 1000);
                supportZoomLens.add(CommandId.FRONT_CAMERA_ANGLE_CROP, mEngine.getFrontCropAngleZoomValue());
            } else {
                supportZoomLens.add(CommandId.FRONT_CAMERA_ANGLE_FULL, 0);
                supportZoomLens.add(CommandId.FRONT_CAMERA_ANGLE_CROP, 1);
            }

            // Only the lens UI is requested, with no text or slider, under the FOV category.
            refreshZoomProperty(ZoomManager.ZoomCategory.FOV,
                    EnumSet.of(ZoomManager.ZoomSupportUi.LENS),
                    ZoomManager.ZoomPositionType.NORMAL,
                    supportZoomLens, this);
        } else {
            super.refreshZoomProperty();
        }
    }

    /**
     * Filters like the video controller: nulls and invalid commands are skipped, and a repeated
     * minimum zoom level is dropped so the earliest lens wins; with wide at 5, normal at 10 and
     * tele at 10, tele is dropped. The position is always NORMAL.
     */
    private void refreshZoom(ZoomManager.ZoomCategory category,
                             EnumSet<ZoomManager.ZoomSupportUi> ui,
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

        refreshZoomProperty(category, ui, ZoomManager.ZoomPositionType.NORMAL, supportZoomLens, this);
    }

    /**
     * Wide needs no flag check here because refreshBackZoomProperty passes it only when
     * SUPPORT_BACK_WIDE_PRO holds, via isWideLensInHighResolutionSupported or the else-if
     * condition.
     */
    private boolean checkValidZoomLens(CommandId commandId) {
        boolean isValid;

        switch (commandId) {
            case BACK_CAMERA_PRO_LENS_TYPE_NORMAL:
            case BACK_CAMERA_PRO_LENS_TYPE_WIDE:
                isValid = true;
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
     * True only when the second tele pro feature is on and that camera's JPEG sizes, requested for
     * the current sensor crop state, include the size for imageSizeId.
     */
    private boolean isSecondTeleInHighResolutionSupported(int imageSizeId) {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)) {
            return false;
        } else {
            return mEngine.getCapability(CameraId.BACK_SECOND_TELE).getAvailableJpegPictureSizes(
                    mCameraContext.isSensorCropEnabled()).contains(CameraResolution.getSize(imageSizeId));
        }
    }

    /**
     * Same test against the wide camera's JPEG sizes.
     */
    private boolean isWideLensInHighResolutionSupported(int imageSizeId) {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            return false;
        } else {
            return mEngine.getCapability(CameraId.BACK_WIDE).getAvailableJpegPictureSizes(
                    mCameraContext.isSensorCropEnabled()).contains(CameraResolution.getSize(imageSizeId));
        }
    }

}
