/*
 * Builds the zoom configuration for night shooting. refreshZoomProperty picks the front or back
 * path by camera facing. Each path uses feature flags, engine capabilities and settings to fill a
 * lens data holder with lens command ids and their zoom values. It then hands the holder to the
 * inherited refreshZoomProperty with a category, a set of zoom UIs and the NORMAL position type.
 * When no matching night feature is enabled, the parent's default behaviour is used instead.
 */
package com.sec.android.app.camera.shootingmode.night;

import android.util.Log;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class NightZoomController extends ShootingModeZoomController {
    private static final String TAG = "NightZoomController";

    public NightZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 18);
    }

    @Override
    public void refreshZoomProperty() {
        // Facing value 1 takes the front path; any other value is handled as back.
        if (this.mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            refreshFrontZoomProperty();
        } else {
            refreshBackZoomProperty();
        }
    }

    /**
     * Decides whether a lens command may appear in the zoom list, using feature flags and, for
     * tele, the ZOOM_X2 setting; any id not listed here is rejected.
     */
    private boolean checkValidZoomLens(CommandId lens) {
        switch (lens) {
            case BACK_CAMERA_ZOOM_WIDE:
                if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) || !FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_MODE_REAR_LENS)) {
                    return false;
                }
                return true;
            case BACK_CAMERA_ZOOM_TELE:
                // With both assistant and digital tele zoom enabled, tele is offered only when
                // ZOOM_X2 equals 1; otherwise it depends on the mode's tele lens support or the
                // normal tele zoom UX flag.
                if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT) && FeatureChecker.isEnabled(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)) {
                    return this.mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1;
                } else {
                    return this.mCameraContext.getShootingModeFeature().isTeleLensSupported() || FeatureChecker.isEnabled(CameraFeature.SUPPORT_NORMAL_TELE_ZOOM_UX);
                }
            case BACK_CAMERA_ZOOM_SECOND_TELE:
                if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
                    return true;
                }
                return false;
            case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
                if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10)) {
                    return true;
                }
                return false;
            case BACK_CAMERA_ZOOM_NORMAL:
            case BACK_CAMERA_ZOOM_NORMAL_X2:
            case FRONT_CAMERA_ANGLE_FULL:
            case FRONT_CAMERA_ANGLE_CROP:
                return true;
            default:
                return false;
        }
    }

    /**
     * Zoom value registered for each lens: NORMAL and any unlisted id get 1000, NORMAL_X2 gets
     * 2000 and SECOND_TELE_X2 gets 10000, while wide, tele and second tele use the inherited
     * shortcut levels.
     */
    private int getMinZoomValue(CommandId lens) {
        switch (lens) {
            case BACK_CAMERA_ZOOM_WIDE:
                return getWideZoomShortcutLevel();
            case BACK_CAMERA_ZOOM_TELE:
                return getTeleZoomShortcutLevel();
            case BACK_CAMERA_ZOOM_SECOND_TELE:
                return getSecondTeleZoomShortcutLevel();
            case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
                return 10000;
            case BACK_CAMERA_ZOOM_NORMAL_X2:
                return 2000;
            default:
                return 1000;
        }
    }

    /**
     * The varargs may hold null for optional lenses; nulls and invalid lenses are skipped. The
     * first lens with a given zoom value wins and later ones with the same value are dropped, so
     * argument order sets priority. For example, if tele's shortcut level were 2000 after
     * NORMAL_X2 had been added, tele would be left out.
     */
    private void refreshBackZoomProperty(ZoomManager.ZoomCategory zoomCategory, EnumSet<ZoomManager.ZoomSupportUi> zoomUi, CommandId... lens) {
        ZoomManager.ZoomLensDataHolder dataHolder = getZoomManager().createLensDataHolder();
        List<Integer> lensList = new ArrayList<>();
        for (CommandId id : lens) {
            if (id != null && checkValidZoomLens(id)) {
                int minZoomValue = getMinZoomValue(id);
                if (!lensList.contains(Integer.valueOf(minZoomValue))) {
                    dataHolder.add(id, minZoomValue);
                    lensList.add(Integer.valueOf(minZoomValue));
                }
            }
        }
        refreshZoomProperty(zoomCategory, zoomUi, ZoomManager.ZoomPositionType.NORMAL, dataHolder, this);
    }

    /**
     * Without the front-angle night feature, this defers to the parent. With dynamic FOV, enabled
     * either by feature flag or by engine capability, full angle is registered at 1000 and crop at
     * the engine's front crop zoom value; otherwise the two angles get the plain values 0 and 1.
     */
    private void refreshFrontZoomProperty() {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_MODE_FRONT_ANGLE)) {
            ZoomManager.ZoomLensDataHolder dataHolder = getZoomManager().createLensDataHolder();
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) || this.mEngine.getCapability().isDynamicFovSupported()) {
                dataHolder.add(CommandId.FRONT_CAMERA_ANGLE_FULL, 1000);
                dataHolder.add(CommandId.FRONT_CAMERA_ANGLE_CROP, this.mEngine.getFrontCropAngleZoomValue());
            } else {
                dataHolder.add(CommandId.FRONT_CAMERA_ANGLE_FULL, 0);
                dataHolder.add(CommandId.FRONT_CAMERA_ANGLE_CROP, 1);
            }
            refreshZoomProperty(ZoomManager.ZoomCategory.FOV, EnumSet.of(ZoomManager.ZoomSupportUi.LENS), ZoomManager.ZoomPositionType.NORMAL, dataHolder, this);
            return;
        }
        super.refreshZoomProperty();
    }

    private void refreshBackZoomProperty() {
        CommandId commandId = null;
        // In recovery mode the lens type is updated first, and further down the lens list shrinks
        // to the normal lens alone.
        if (this.mCameraContext.isCameraRecoveryMode()) {
            updateLensTypeInRecoveryMode();
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_MODE_ZOOM)) {
            EnumSet<ZoomManager.ZoomSupportUi> supportedZoomUiSet;
            CommandId commandId2;
            // Text and slider are always offered; the LENS UI is added only with the rear-lens or
            // normal tele zoom UX feature.
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_MODE_REAR_LENS) || FeatureChecker.isEnabled(CameraFeature.SUPPORT_NORMAL_TELE_ZOOM_UX)) {
                supportedZoomUiSet = EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER);
            } else {
                supportedZoomUiSet = EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.SLIDER);
            }
            // The remosaic crop level list can be null, so each later contains check is guarded by
            // a null test.
            List<Integer> remosaicCropZoomMag = this.mEngine.getCapability().getSupportedRemosaicCropZoomLevel(Engine.RemosaicCropUsage.NORMAL);
            Log.d(TAG, "refreshBackZoomProperty : NORMAL SupportedRemosaicCropZoomLevel=" + remosaicCropZoomMag);
            // NORMAL_X2 is chosen when CROP_ZOOM_X2 is 1 and the engine lists 2000. Failing that,
            // it is chosen when ZOOM_X2 is 1 and digital tele zoom is off. Otherwise the value is
            // null, which the list builder skips.
            if (this.mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) != 1 || remosaicCropZoomMag == null || !remosaicCropZoomMag.contains(Integer.valueOf(2000))) {
                commandId2 = (this.mCameraSettings.get(CameraSettings.Key.ZOOM_X2) != 1 || FeatureChecker.isEnabled(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)) ? null : CommandId.BACK_CAMERA_ZOOM_NORMAL_X2;
            } else {
                commandId2 = CommandId.BACK_CAMERA_ZOOM_NORMAL_X2;
            }
            // SECOND_TELE_X2 needs CROP_ZOOM_X10 equal to 1 and 10000 in the remosaic list;
            // otherwise commandId stays null.
            if (this.mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X10) == 1 && remosaicCropZoomMag != null && remosaicCropZoomMag.contains(Integer.valueOf(10000))) {
                commandId = CommandId.BACK_CAMERA_ZOOM_SECOND_TELE_X2;
            }
            if (this.mCameraContext.isCameraRecoveryMode()) {
                refreshBackZoomProperty(ZoomManager.ZoomCategory.LEVEL, supportedZoomUiSet, CommandId.BACK_CAMERA_ZOOM_NORMAL);
                return;
            } else {
                // This order decides which lens survives when zoom values collide: wide, normal,
                // normal x2, tele, second tele, second tele x2.
                refreshBackZoomProperty(ZoomManager.ZoomCategory.LEVEL, supportedZoomUiSet, CommandId.BACK_CAMERA_ZOOM_WIDE, CommandId.BACK_CAMERA_ZOOM_NORMAL, commandId2, CommandId.BACK_CAMERA_ZOOM_TELE, CommandId.BACK_CAMERA_ZOOM_SECOND_TELE, commandId);
                return;
            }
        } else if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_MODE_REAR_LENS)) {
            ZoomManager.ZoomLensDataHolder dataHolder = getZoomManager().createLensDataHolder();
            dataHolder.add(CommandId.BACK_CAMERA_NIGHT_LENS_TYPE_WIDE, getWideZoomShortcutLevel());
            dataHolder.add(CommandId.BACK_CAMERA_NIGHT_LENS_TYPE_NORMAL, 1000);
            refreshZoomProperty(ZoomManager.ZoomCategory.LENS, EnumSet.of(ZoomManager.ZoomSupportUi.LENS), ZoomManager.ZoomPositionType.NORMAL, dataHolder, this);
            return;
        } else {
            super.refreshZoomProperty();
            return;
        }
    }
}
