/*
 * Builds the zoom lens shortcuts for food mode and hands them to the shared zoom controller. The
 * normal lens is always included. An x2 shortcut and a tele shortcut are added only when their
 * feature flags and settings allow it. The result is registered as a level-based zoom with text,
 * lens and slider UI.
 */
package com.sec.android.app.camera.shootingmode.food;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.EnumSet;

public class FoodZoomController extends ShootingModeZoomController {
    private static final String TAG = "FoodZoomController";

    public FoodZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 13);
    }

    @Override
    public void refreshZoomProperty() {
        ZoomManager.ZoomLensDataHolder lensDataHolder = getZoomManager().createLensDataHolder();

        // The normal lens shortcut is added first and unconditionally at level 1000.
        lensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_NORMAL, 1000);
        // The x2 shortcut at level 2000 needs the camera assistant feature and either the
        // CROP_ZOOM_X2 or the ZOOM_X2 setting equal to 1. With both settings at 0 it is left out
        // even when the feature is on.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT) && (mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1 || mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1)) {
            lensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_NORMAL_X2, 2000);
        }

        // The tele shortcut is skipped in camera recovery mode. Otherwise it needs both the
        // seamless-zoom and back-tele features, and it takes its level from
        // getTeleZoomShortcutLevel rather than a fixed number.
        if (!mCameraContext.isCameraRecoveryMode()
                && ConfigHolder.isEnabled(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM) && ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            lensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_TELE, getTeleZoomShortcutLevel());
        }

        // Every shortcut added above is registered in one call, with this controller passed as the
        // last argument.
        refreshZoomProperty(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER), ZoomManager.ZoomPositionType.NORMAL, lensDataHolder, this);
    }
}
