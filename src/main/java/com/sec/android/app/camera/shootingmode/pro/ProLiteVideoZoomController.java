/*
 * Refreshes the zoom UI for the lite pro video mode with a single lens entry. refreshZoomProperty
 * takes a fresh lens data holder from the key-screen zoom manager and picks the tablet position
 * type on tablets and the normal one otherwise. It adds the normal pro lens at its minimum zoom
 * level, then hands all of it to the inherited overload with text, lens and slider elements.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomCategory;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomLensDataHolder;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomPositionType;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomSupportUi;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.EnumSet;

public class ProLiteVideoZoomController extends ShootingModeZoomController {
    @SuppressWarnings("unused")
    private static final String TAG = "ProLiteVideoZoomController";

    public ProLiteVideoZoomController(CameraContext context) {
        super(context, true, 40);
    }

    @Override
    public void refreshZoomProperty() {
        ZoomLensDataHolder zoomLensDataHolder = mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().createLensDataHolder();
        ZoomPositionType zoomPositionType = ZoomPositionType.NORMAL;
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            zoomPositionType = ZoomPositionType.PRO_ZOOM_TABLET;
        }

        // Only the normal pro lens is registered, so the holder carries exactly one entry, paired
        // with the level getMinZoomLevel reports for it.
        zoomLensDataHolder.add(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL,
                getMinZoomLevel(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL));

        refreshZoomProperty(ZoomCategory.LENS_NAME_AND_LEVEL,
                EnumSet.of(ZoomSupportUi.TEXT, ZoomSupportUi.LENS, ZoomSupportUi.SLIDER),
                zoomPositionType, zoomLensDataHolder, this);
    }

}
