/*
 * Sets up the zoom lens shortcuts for single-take video. When the presenter reports that lens
 * switching is available, refreshZoomProperty builds a lens list from the camera facing, feature
 * flags, zoom settings and tele support for the current camcorder resolution. It then passes that
 * list to the inherited overload; otherwise it falls back to the inherited behaviour.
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

public class ElreVioVideoZoomController extends ShootingModeZoomController {
    private static final String TAG = "ElreVioVideoZoomController";
    private final ElreVioVideoPresenter mPresenter;

    public ElreVioVideoZoomController(CameraContext cameraContext,
            AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, true, 37);
        // The cast throws ClassCastException for any presenter that is not an
        // ElreVioVideoPresenter.
        mPresenter = (ElreVioVideoPresenter) presenter;
    }

    @Override
    public void refreshZoomProperty() {
        if (!mPresenter.isLensTypeChangeAvailable()) {
            super.refreshZoomProperty();
            return;
        }

        int camcorderResolution = mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION);
        ZoomManager.ZoomLensDataHolder zoomLensDataHolder = getZoomManager().createLensDataHolder();

        // Facing 1 uses the front lens commands, wide and normal, each at its minimum zoom level.
        if (mCameraSettings.getCameraFacing() == 1) {
            zoomLensDataHolder.add(CommandId.FRONT_CAMERA_LENS_TYPE_WIDE,
                    getMinZoomLevel(CommandId.FRONT_CAMERA_LENS_TYPE_WIDE));

            zoomLensDataHolder.add(CommandId.FRONT_CAMERA_LENS_TYPE_NORMAL,
                    getMinZoomLevel(CommandId.FRONT_CAMERA_LENS_TYPE_NORMAL));
        } else {
            if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                zoomLensDataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE,
                        getMinZoomLevel(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE));
            }
            zoomLensDataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL,
                    getMinZoomLevel(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL));

            // With camera assistant support, the x2 shortcut appears only when crop zoom x2 or
            // zoom x2 is 1, at a fixed level of 2000. Otherwise it needs digital tele zoom without
            // seamless zoom and uses the tele shortcut level.
            if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT)) {
                if (mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1
                        || mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1) {
                    zoomLensDataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2, 2000);
                }
            } else if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)
                    && !ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
                zoomLensDataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2, getTeleZoomShortcutLevel());
            }

            // Each tele lens is added only when its feature is on and the current camcorder
            // resolution is supported on that camera, so a resolution the tele cannot record
            // leaves it out.
            if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
                    && isVideoResolutionSupported(camcorderResolution, CameraId.BACK_TELE)) {
                zoomLensDataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_TELE, getTeleZoomShortcutLevel());
            }
            if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                    && isVideoResolutionSupported(camcorderResolution, CameraId.BACK_SECOND_TELE)) {
                zoomLensDataHolder.add(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE,
                        getSecondTeleZoomShortcutLevel());
            }
        }

        // The front single-take category applies only with front wide support on facing 1. Every
        // other case, including all back lenses, uses the plain LENS category with the lens UI.
        refreshZoomProperty(ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                && mCameraSettings.getCameraFacing() == 1 ?
                ZoomManager.ZoomCategory.FRONT_LENS_SINGLE_TAKE : ZoomManager.ZoomCategory.LENS,
                EnumSet.of(ZoomManager.ZoomSupportUi.LENS), ZoomManager.ZoomPositionType.NORMAL, zoomLensDataHolder, this);
    }
}
