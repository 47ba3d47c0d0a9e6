/*
 * Builds lens shortcuts for slow motion on the back camera while not recording. The front camera
 * (facing 1), an active recording, or a resolution that none of the wide, tele and second tele
 * lenses can record in slow motion each fall back to the base controller's handling. Otherwise the
 * normal lens and each supporting extra lens are passed to the base refreshZoomProperty as a LENS
 * category.
 */
package com.sec.android.app.camera.shootingmode.slowmotion;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.EnumSet;

public class SlowMotionZoomController extends ShootingModeZoomController {

    private static final String TAG = "SlowMotionZoomController";

    public SlowMotionZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 11);
    }

    @Override
    public void refreshZoomProperty() {
        int cameraFacing = mCameraContext.getCameraSettings().getCameraFacing();

        if (cameraFacing == 1 || isRecordingInProgress()) {
            super.refreshZoomProperty();
            return;
        }

        ZoomManager.ZoomLensDataHolder dataHolder = getZoomManager().createLensDataHolder();

        Resolution slowMotionResolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        // 1920x1080 is checked as its _240FPS variant, so every lens capability test below uses
        // that variant for this setting.
        if (slowMotionResolution.equals(Resolution.RESOLUTION_1920X1080)) {
            slowMotionResolution = Resolution.RESOLUTION_1920X1080_240FPS;
        }

        boolean supportedLensWide = ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                && mEngine.getCapability(CameraId.BACK_WIDE).isSlowMotionResolutionSupported(slowMotionResolution);

        boolean supportedLensTele = ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
                && mEngine.getCapability(CameraId.BACK_TELE).isSlowMotionResolutionSupported(slowMotionResolution);

        boolean supportedLensSecondTele = ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                && mEngine.getCapability(CameraId.BACK_SECOND_TELE).isSlowMotionResolutionSupported(slowMotionResolution);

        // A custom list is built only when at least one extra lens supports the resolution; a
        // device whose only extra lens is an unsupporting wide falls back here.
        if (!supportedLensWide && !supportedLensTele && !supportedLensSecondTele) {
            super.refreshZoomProperty();
            return;
        }

        if (supportedLensWide) {
            // Wide uses the engine's minimum zoom for BACK_WIDE, while the normal lens below is
            // fixed at level 1000.
            dataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE, mEngine.getMinZoomLevel(CameraId.BACK_WIDE));
        }

        dataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL, 1000);

        if (supportedLensTele) {
            dataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_TELE, getTeleZoomShortcutLevel());
        }

        if (supportedLensSecondTele) {
            dataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE, getSecondTeleZoomShortcutLevel());
        }

        refreshZoomProperty(ZoomManager.ZoomCategory.LENS, EnumSet.of(ZoomManager.ZoomSupportUi.LENS), ZoomManager.ZoomPositionType.NORMAL, dataHolder, this);
    }
}
