/*
 * Sets up zoom for this shooting mode by filling a lens data holder with shortcut entries and
 * handing it to the inherited refreshZoomProperty overload. On the front camera with angle change
 * support, it offers two field-of-view entries, full and crop, with a lens-only UI; without that
 * support it defers to the base class. On the back camera, it offers zoom levels with text, lens
 * and slider UI. A normal shortcut at 1000 is always added there, and wide, tele and second-tele
 * shortcuts are added only where the feature flags allow.
 */
package com.sec.android.app.camera.shootingmode.fun;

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

import java.util.EnumSet;

public class FunZoomController extends ShootingModeZoomController {

    private static final String TAG = "FunZoomController";

    public FunZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 42);
    }

    @Override
    public void refreshZoomProperty() {
        // Both the front and the back path pass this same NORMAL area size.
        ZoomPositionType areaSize = ZoomPositionType.NORMAL;
        // Facing 1 is the front camera
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            if (mCameraContext.isAngleChangeSupported()) {
                ZoomLensDataHolder lensDataHolder = getZoomManager().createLensDataHolder();
                // With dynamic FOV the two entries carry zoom values, 1000 for full and the
                // engine's crop value for crop; otherwise they carry 0 and 1.
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)) {
                    lensDataHolder.add(CommandId.FRONT_CAMERA_ANGLE_FULL, 1000);
                    lensDataHolder.add(CommandId.FRONT_CAMERA_ANGLE_CROP, mEngine.getFrontCropAngleZoomValue());
                } else {
                    lensDataHolder.add(CommandId.FRONT_CAMERA_ANGLE_FULL, 0);
                    lensDataHolder.add(CommandId.FRONT_CAMERA_ANGLE_CROP, 1);
                }
                refreshZoomProperty(ZoomCategory.FOV, EnumSet.of(ZoomSupportUi.LENS),
                        areaSize, lensDataHolder, this);
            } else {
                super.refreshZoomProperty();
            }
        } else {
            // Entries are added in order: wide, normal, tele, second tele.
            ZoomLensDataHolder lensDataHolder = getZoomManager().createLensDataHolder();
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                lensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_WIDE, getWideZoomShortcutLevel());
            }
            lensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_NORMAL, 1000);

            // When both the assistant and the digital tele zoom flags are set, the tele shortcut
            // depends only on the runtime ZOOM_X2 setting being 1, and the physical tele flags are
            // not checked. Example: ZOOM_X2 at 0 with a back tele camera present gives no tele
            // entry.
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT)
                    && ConfigHolder.getBoolean(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)) {
                if (mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1) {
                    lensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_TELE, getTeleZoomShortcutLevel());
                }
            } else {
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
                        || ConfigHolder.getBoolean(CameraFeature.SUPPORT_NORMAL_TELE_ZOOM_UX)) {
                    lensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_TELE, getTeleZoomShortcutLevel());
                }
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
                lensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE, getSecondTeleZoomShortcutLevel());
            }
            refreshZoomProperty(ZoomCategory.LEVEL, EnumSet.of(ZoomSupportUi.TEXT, ZoomSupportUi.LENS, ZoomSupportUi.SLIDER),
                    areaSize, lensDataHolder, this);
        }
    }
}
