/*
 * Builds the zoom UI description for portrait mode and chooses one of three paths from feature
 * flags. With seamless zoom it uses level-based zoom with text, lens and slider controls. With
 * bokeh lens-type change it shows lens buttons only. Otherwise it uses the base controller's
 * default. Each non-default path fills a lens data holder that maps command IDs to zoom levels and
 * passes it to the base refreshZoomProperty. The last zoom value reported through
 * handleZoomValueChange is kept, and getBokehLensZoomValue returns it under seamless zoom.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.EnumSet;

public class PortraitZoomController extends ShootingModeZoomController {
    private static final String TAG = "PortraitZoomController";

    /**
     * Integer.MIN_VALUE marks that no zoom value has been recorded yet.
     */
    private int mPreviousZoomValue = Integer.MIN_VALUE;

    public PortraitZoomController(CameraContext context) {
        super(context, true, 28);
    }

    /**
     * With seamless zoom it returns the recorded value, or the saved BACK_PORTRAIT_ZOOM_VALUE
     * setting if none exists. For example, before any handleZoomValueChange it returns the
     * setting, and after handleZoomValueChange(3000) it returns 3000. With crop-zoom x2 and a
     * saved bokeh lens type of 4 it returns 2000. In every other case lensType comes back
     * unchanged.
     */
    public int getBokehLensZoomValue(int lensType) {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            return mPreviousZoomValue != Integer.MIN_VALUE ? mPreviousZoomValue : mCameraSettings.get(CameraSettings.Key.BACK_PORTRAIT_ZOOM_VALUE);
        } else if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)
                && mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_BOKEH_LENS_TYPE) == 4) {
            return 2000;
        } else {
            return lensType;
        }
    }

    public void handleZoomValueChange(int zoomValue) {
        // Stores the value with no checks; passing Integer.MIN_VALUE makes getBokehLensZoomValue
        // fall back to the saved setting again.
        mPreviousZoomValue = zoomValue;
    }

    @Override
    public void refreshZoomProperty() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            // In recovery mode the lens type is updated first, then the base default is used and
            // the level holder is never built.
            if (mCameraContext.isCameraRecoveryMode()) {
                updateLensTypeInRecoveryMode();
                super.refreshZoomProperty();
                return;
            }

            ZoomManager.ZoomLensDataHolder dataHolder = getZoomManager().createLensDataHolder();
            // The normal lens always maps to the engine's minimum zoom level. The x2, tele and
            // second-tele entries are added only when their flags are enabled.
            dataHolder.add(CommandId.BACK_CAMERA_ZOOM_NORMAL, mEngine.getMinZoomLevel());
            if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                dataHolder.add(CommandId.BACK_CAMERA_ZOOM_NORMAL_X2, 2000);
            }

            if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                dataHolder.add(CommandId.BACK_CAMERA_ZOOM_TELE, getTeleZoomShortcutLevel());
            }
            if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
                dataHolder.add(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE, getSecondTeleZoomShortcutLevel());
            }

            final EnumSet<ZoomManager.ZoomSupportUi> supportUi = EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER);
            refreshZoomProperty(ZoomManager.ZoomCategory.LEVEL, supportUi, ZoomManager.ZoomPositionType.NORMAL, dataHolder, this);
        } else if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)) {
            // Unlike the seamless path, recovery mode here does not return early; the lens holder
            // is still built after the lens type is updated.
            if (mCameraContext.isCameraRecoveryMode()) {
                updateLensTypeInRecoveryMode();
            }

            ZoomManager.ZoomLensDataHolder dataHolder = getZoomManager().createLensDataHolder();
            dataHolder.add(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL, getMinZoomLevel(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL));
            if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                dataHolder.add(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2, 2000);
            }
            if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_TELE_DUAL)) {
                dataHolder.add(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_TELE, getMinZoomLevel(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_TELE));
            }
            if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_SECOND_TELE_DUAL)) {
                // The second tele level comes straight from the engine for the dual-portrait
                // second-tele camera ID, not through getMinZoomLevel(CommandId) like the other
                // entries.
                dataHolder.add(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_SECOND_TELE,
                        mEngine.getMinZoomLevel(CameraId.BACK_SECOND_TELE_DUAL_PORTRAIT));
            }

            final EnumSet<ZoomManager.ZoomSupportUi> supportUi = EnumSet.of(ZoomManager.ZoomSupportUi.LENS);
            refreshZoomProperty(ZoomManager.ZoomCategory.LENS, supportUi, ZoomManager.ZoomPositionType.NORMAL, dataHolder, this);
        } else {
            // Used when neither seamless zoom nor lens-type change is enabled.
            super.refreshZoomProperty();
        }
    }
}
