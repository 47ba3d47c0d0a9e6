/*
 * Chooses the zoom UI for multi-recording mode: one settings combination gets level-based zoom
 * with text and slider controls, and all others use the base controller's choice.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.EnumSet;

public class MultiRecordingZoomController extends ShootingModeZoomController {
    private static final String TAG = MultiRecordingZoomController.class.getSimpleName();

    public MultiRecordingZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 33);
    }

    @Override
    public void refreshZoomProperty() {
        // The level-zoom path runs only when MULTI_RECORDING_TYPE is 2 and the camera facing is 0,
        // with this controller passed as the listener. Both values are read on each call, so a
        // change takes effect the next time this runs.
        if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE) == 2 &&
                mCameraSettings.getCameraFacing() == 0) {
            refreshZoomProperty(
                    ZoomManager.ZoomCategory.LEVEL,
                    EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.SLIDER),
                    ZoomManager.ZoomPositionType.NORMAL,
                    this);
        } else {
            super.refreshZoomProperty();
        }
    }
}
