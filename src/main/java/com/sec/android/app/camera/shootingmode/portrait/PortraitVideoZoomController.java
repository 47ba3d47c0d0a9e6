/*
 * Supplies the zoom and lens setup for the back camera in portrait video, and falls back to the
 * general shooting-mode behaviour when lens or zoom changes are unavailable. refreshZoomProperty
 * asks isPortraitVideoZoomChangeAvailable first. With seamless zoom, it registers a normal lens
 * and a doubled lens for level-based zoom with text, lens and slider controls. Otherwise it
 * registers normal and tele lenses for lens switching only.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.EnumSet;

public class PortraitVideoZoomController extends ShootingModeZoomController {
    private static final String TAG = PortraitVideoZoomController.class.getSimpleName();

    public PortraitVideoZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 32);
    }

    @Override
    public void refreshZoomProperty() {
        if (isPortraitVideoZoomChangeAvailable()) {
            // In recovery mode the lens type is updated before the lens data is built, so the
            // holder starts from a current lens.
            if (mCameraContext.isCameraRecoveryMode()) {
                updateLensTypeInRecoveryMode();
            }
            ZoomManager.ZoomLensDataHolder zoomLensDataHolder = getZoomManager().createLensDataHolder();

            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM)) {
                zoomLensDataHolder.add(CommandId.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL, getMinZoomLevel(CommandId.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL));
                // The doubled lens is added with a fixed level of 2000, unlike the other entries,
                // which use getMinZoomLevel.
                zoomLensDataHolder.add(CommandId.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2, 2000);

                EnumSet<ZoomManager.ZoomSupportUi> zoomSupportUiSet = EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER);
                refreshZoomProperty(ZoomManager.ZoomCategory.LEVEL, zoomSupportUiSet, ZoomManager.ZoomPositionType.NORMAL, zoomLensDataHolder, this);
            } else {
                zoomLensDataHolder.add(CommandId.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL, getMinZoomLevel(CommandId.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL));
                zoomLensDataHolder.add(CommandId.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE, getMinZoomLevel(CommandId.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE));

                // Without seamless zoom only lens buttons are offered, so zoom moves between whole
                // lenses rather than levels.
                EnumSet<ZoomManager.ZoomSupportUi> zoomSupportUiSet = EnumSet.of(ZoomManager.ZoomSupportUi.LENS);
                refreshZoomProperty(ZoomManager.ZoomCategory.LENS, zoomSupportUiSet, ZoomManager.ZoomPositionType.NORMAL, zoomLensDataHolder, this);
            }
        } else {
            super.refreshZoomProperty();
        }
    }

    public boolean isPortraitVideoZoomChangeAvailable() {
        // Facing value 1 always disables portrait-video zoom, before any feature flag is checked.
        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }

        // Seamless zoom is allowed even while recording, because this path skips the recording
        // check in isPortraitVideoLensTypeChangeAvailable.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM)) {
            return true;
        }

        return isPortraitVideoLensTypeChangeAvailable();
    }

    public boolean isPortraitVideoLensTypeChangeAvailable() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE)) {
            return false;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }

        // Lens switching is refused while recording is in progress, so refreshZoomProperty falls
        // back to the superclass.
        if (isRecordingInProgress()) {
            return false;
        }

        return true;
    }
}
