/*
 * Supplies the lens shortcut list for this mode's zoom UI. When the presenter reports that lens
 * changes are unavailable, the base controller's default handling runs. Otherwise the list is
 * built from the back lenses the device has and the current camcorder resolution allows, then
 * passed to the base refreshZoomProperty as a LENS category with normal positioning.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.EnumSet;

public class ElreVioZoomController extends ShootingModeZoomController {

    private static final String TAG = "ElreVioZoomController";
    private final ElreVioPresenter mPresenter;

    public ElreVioZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, true, 47);
        // Requires the presenter to be a ElreVioPresenter; any other implementation throws
        // ClassCastException here.
        mPresenter = (ElreVioPresenter) presenter;
    }

    @Override
    public void refreshZoomProperty() {
        if (!mPresenter.isLensTypeChangeAvailable()) {
            super.refreshZoomProperty();
            return;
        }

        int videoResolution = mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION);
        ZoomManager.ZoomLensDataHolder dataHolder = getZoomManager().createLensDataHolder();

        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            dataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE, getMinZoomLevel(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE));
        }
        // The normal lens is always listed, at its own minimum zoom level; wide is added before it
        // only when the wide camera feature is supported.
        dataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL, getMinZoomLevel(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL));

        // A normal-lens X2 entry at level 2000 is added when either the crop X2 or the regular X2
        // zoom setting equals 1.
        if (mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1
                || mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1) {
            dataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2, 2000);
        }

        // Each tele entry needs both the hardware feature and support for the current video
        // resolution on that camera, so a resolution the tele cannot record hides its shortcut.
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA) && isVideoResolutionSupported(videoResolution, CameraId.BACK_TELE)) {
            dataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_TELE, getTeleZoomShortcutLevel());
        }

        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA) && isVideoResolutionSupported(videoResolution, CameraId.BACK_SECOND_TELE)) {
            dataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE, getSecondTeleZoomShortcutLevel());
        }

        refreshZoomProperty(ZoomManager.ZoomCategory.LENS, EnumSet.of(ZoomManager.ZoomSupportUi.LENS), ZoomManager.ZoomPositionType.NORMAL, dataHolder, this);
    }
}
