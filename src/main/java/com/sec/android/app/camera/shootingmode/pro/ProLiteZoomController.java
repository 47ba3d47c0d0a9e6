/*
 * Refreshes the zoom UI for the lite pro photo mode. When high-resolution zoom is unsupported and
 * the current resolution counts as high, refreshZoomProperty defers entirely to the base class.
 * Otherwise it builds a one-lens data holder with the normal pro lens at its minimum zoom level
 * and passes it to the inherited overload, along with text, lens and slider elements and a
 * tablet-aware position type.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomCategory;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomLensDataHolder;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomPositionType;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomSupportUi;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.EnumSet;

public class ProLiteZoomController extends ShootingModeZoomController {
    @SuppressWarnings("unused")
    private static final String TAG = "ProLiteZoomController";

    public ProLiteZoomController(CameraContext context) {
        super(context, true, 4);
    }

    @Override
    public void refreshZoomProperty() {
        // Both conditions must hold to fall back: on a device with high-resolution zoom support, a
        // high resolution still takes the custom path below.
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_HIGH_RESOLUTION_ZOOM)
                && CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            super.refreshZoomProperty();
            return;
        }

        ZoomLensDataHolder zoomLensDataHolder = getZoomManager().createLensDataHolder();

        ZoomPositionType zoomPositionType = ZoomPositionType.NORMAL;
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            zoomPositionType = ZoomPositionType.PRO_ZOOM_TABLET;
        }

        zoomLensDataHolder.add(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL,
                getMinZoomLevel(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL));

        refreshZoomProperty(ZoomCategory.LENS_NAME_AND_LEVEL,
                EnumSet.of(ZoomSupportUi.TEXT, ZoomSupportUi.LENS, ZoomSupportUi.SLIDER),
                zoomPositionType, zoomLensDataHolder, this);
    }
}
