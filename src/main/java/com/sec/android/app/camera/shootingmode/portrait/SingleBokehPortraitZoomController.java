/*
 * Zoom controller that builds a custom front-camera FOV lens list when its conditions hold and
 * otherwise keeps the parent's zoom setup.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.EnumSet;

public class SingleBokehPortraitZoomController extends ShootingModeZoomController {
    private static final String TAG = "SingleBokehPortraitZoomController";

    public SingleBokehPortraitZoomController(CameraContext cameraContext) {
        super(cameraContext,true,41);
    }

    @Override
    public void refreshZoomProperty() {
        // Custom lens data is built only when all three hold: facing equals 1, angle change is
        // supported, and the front wide-angle feature is enabled.
        if (mCameraSettings.getCameraFacing() == 1
                && mCameraContext.isAngleChangeSupported()
                && (ConfigHolder.isEnabled(CameraFeature.SUPPORT_LIVE_FOCUS_FRONT_WIDE_ANGLE))) {
            final ZoomManager.ZoomLensDataHolder zoomLensData = getZoomManager().createLensDataHolder();
            // With dynamic FOV, from either the flag or the engine, full gets 1000 and crop gets
            // the engine's crop zoom value; otherwise they get 0 and 1.
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) || mEngine.getCapability().isDynamicFovSupported()) {
                zoomLensData.add(CommandId.FRONT_CAMERA_ANGLE_FULL, 1000);
                zoomLensData.add(CommandId.FRONT_CAMERA_ANGLE_CROP, mEngine.getFrontCropAngleZoomValue());
            } else{
                zoomLensData.add(CommandId.FRONT_CAMERA_ANGLE_FULL, 0);
                zoomLensData.add(CommandId.FRONT_CAMERA_ANGLE_CROP, 1);
            }
            // Registers the lens data under the FOV category, showing only the LENS UI.
            refreshZoomProperty(ZoomManager.ZoomCategory.FOV, EnumSet.of(ZoomManager.ZoomSupportUi.LENS), ZoomManager.ZoomPositionType.NORMAL, zoomLensData, this);
        }else {
            super.refreshZoomProperty();
        }
    }
}
