/*
 * Builds the zoom lens and level layout for photo mode and hands it to the shared zoom controller.
 * refreshZoomProperty picks one of three paths. Resizable mode gets a text-only level zoom. The
 * front camera gets either a full/crop angle toggle or a wide/normal lens list. The back camera
 * gets a lens list built from device features, the current resolution and the x2, crop x10 and
 * x100 settings. Candidate commands pass through checkValidZoomLens and getMinZoomValue into a
 * lens data holder, which goes to the inherited refreshZoomProperty overload with this controller
 * as the last argument; when no layout applies, the base class refreshZoomProperty is used.
 */
package com.sec.android.app.camera.shootingmode.photo;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.hardware.Camera;
import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class PhotoZoomController extends ShootingModeZoomController {
    private static final String TAG = "PhotoZoomController";

    /**
     * Typed view of the constructor's presenter, used only to ask whether stereo capture is
     * available.
     */
    private PhotoPresenter mPresenter;

    public PhotoZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, true, 0);
        // The presenter must be a PhotoPresenter; any other implementation makes this cast throw
        // ClassCastException.
        mPresenter = (PhotoPresenter) presenter;
    }

    /**
     * Decides whether a lens command may appear on this device. Tele has two rules: with camera
     * assistant and digital tele zoom both supported it follows the ZOOM_X2 setting, otherwise it
     * needs a tele camera or the normal tele zoom UX. Normal, normal x2 and both front angles are
     * always accepted, and any command without a case returns false.
     */
    private boolean checkValidZoomLens(CommandId id) {
        switch (id) {
            case BACK_CAMERA_ZOOM_WIDE:
                return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BACK_WIDE_CAMERA);
            case BACK_CAMERA_ZOOM_TELE:
                if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT) && ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)) {
                    return mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1;
                }
                return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BACK_TELE_CAMERA) || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_NORMAL_TELE_ZOOM_UX);
            case BACK_CAMERA_ZOOM_SECOND_TELE:
                return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA);
            case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
                return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10);
            case BACK_CAMERA_ZOOM_X100:
                return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100);
            case FRONT_CAMERA_LENS_TYPE_NORMAL:
            case FRONT_CAMERA_LENS_TYPE_WIDE:
                return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA);
            case BACK_CAMERA_ZOOM_NORMAL:
            case BACK_CAMERA_ZOOM_NORMAL_X2:
            case FRONT_CAMERA_ANGLE_FULL:
            case FRONT_CAMERA_ANGLE_CROP:
                return true;
        }
        return false;
    }

    /**
     * Commands without a case, such as BACK_CAMERA_ZOOM_NORMAL and FRONT_CAMERA_LENS_TYPE_NORMAL,
     * keep the default 1000, while NORMAL_X2 gives 2000, SECOND_TELE_X2 10000 and X100 100000;
     * wide, tele and second tele come from the shortcut level getters and front wide from the
     * engine's minimum for FRONT_WIDE.
     */
    private int getMinZoomValue(CommandId id) {
        int minZoomValue = 1000;
        switch (id) {
            case BACK_CAMERA_ZOOM_WIDE:
                minZoomValue = getWideZoomShortcutLevel();
                break;
            case BACK_CAMERA_ZOOM_TELE:
                minZoomValue = getTeleZoomShortcutLevel();
                break;
            case BACK_CAMERA_ZOOM_SECOND_TELE:
                minZoomValue = getSecondTeleZoomShortcutLevel();
                break;
            case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
                minZoomValue = 10000;
                break;
            case BACK_CAMERA_ZOOM_X100:
                minZoomValue = 100000;
                break;
            case FRONT_CAMERA_LENS_TYPE_WIDE:
                minZoomValue = mEngine.getMinZoomLevel(CameraId.FRONT_WIDE);
                break;
            case BACK_CAMERA_ZOOM_NORMAL_X2:
                minZoomValue = 2000;
                break;
        }
        return minZoomValue;
    }

    /**
     * True when the JPEG size that the resolution key maps to is among the given lens's capture
     * sizes, with the size list chosen by whether sensor crop is enabled.
     */
    private boolean isCaptureAvailableResolution(int resolutionKey, CameraId cameraId) {
        return mEngine.getCapability(cameraId).getAvailableJpegPictureSizes(mCameraContext.isSensorCropEnabled())
                .contains(CameraResolution.getSize(resolutionKey));
    }

    /**
     * Turns candidate lens commands into a lens data holder in argument order. Null entries and
     * commands rejected by checkValidZoomLens are skipped, and a command whose minimum zoom value
     * is already taken is dropped, so the first command for each level wins. For example, NORMAL
     * passed twice is added once, and if the tele shortcut level were 2000 while NORMAL_X2 came
     * earlier, tele would be dropped.
     */
    private void refreshBackZoomProperty(ZoomManager.ZoomCategory category,
                                         EnumSet<ZoomManager.ZoomSupportUi> supportUi, CommandId... zoomCommandIdList) {
        ZoomManager.ZoomLensDataHolder lensDataHolder = getZoomManager().createLensDataHolder();
        List<Integer> minZoomList = new ArrayList<>();
        for (CommandId id : zoomCommandIdList) {
            if (id != null && checkValidZoomLens(id)) {
                int minZoomValue = getMinZoomValue(id);
                if (!minZoomList.contains(minZoomValue)) {
                    lensDataHolder.add(id, minZoomValue);
                    minZoomList.add(minZoomValue);
                }
            }
        }
        refreshZoomProperty(category, supportUi, ZoomManager.ZoomPositionType.NORMAL, lensDataHolder, this);
    }

    @Override
    public boolean isZoomAvailable() {
        // Zoom is reported unavailable whenever the presenter says stereo capture is available.
        boolean ret = !mPresenter.isStereoCaptureAvailable();
        return ret;
    }

    @Override
    public void refreshZoomProperty() {
        // Resizable mode is checked before facing, so it applies to both cameras; it uses a level
        // zoom with text only and no lens list.
        if (mCameraContext.getCameraSettings().isResizableMode()) {
            refreshZoomProperty(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT), ZoomManager.ZoomPositionType.NORMAL, this);
        } else if (mCameraContext.getCameraSettings().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            refreshFrontZoomProperty();
        } else {
            refreshBackZoomProperty();
        }
    }

    public void refreshFrontZoomProperty() {
        // The angle toggle is used only when the device can change angle and the current
        // resolution is not a high one; otherwise the front wide lens list or the base layout
        // applies.
        if (mCameraContext.isAngleChangeSupported() && !CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            ZoomManager.ZoomLensDataHolder dataHolder = getZoomManager().createLensDataHolder();
            // With dynamic FOV the two angles carry zoom levels, 1000 for full and the engine's
            // crop value for crop; without it they get the fixed values 0 and 1.
            if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) || mEngine.getCapability().isDynamicFovSupported()) {
                dataHolder.add(CommandId.FRONT_CAMERA_ANGLE_FULL, 1000);
                dataHolder.add(CommandId.FRONT_CAMERA_ANGLE_CROP, mEngine.getFrontCropAngleZoomValue());
            } else {
                dataHolder.add(CommandId.FRONT_CAMERA_ANGLE_FULL, 0);
                dataHolder.add(CommandId.FRONT_CAMERA_ANGLE_CROP, 1);
            }
            refreshZoomProperty(ZoomManager.ZoomCategory.FOV, EnumSet.of(ZoomManager.ZoomSupportUi.LENS), ZoomManager.ZoomPositionType.NORMAL, dataHolder, this);
        } else {
            if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
                refreshBackZoomProperty(ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL,
                        EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                        CommandId.FRONT_CAMERA_LENS_TYPE_WIDE, CommandId.FRONT_CAMERA_LENS_TYPE_NORMAL);
            } else {
                super.refreshZoomProperty();
            }
        }
    }

    public void refreshBackZoomProperty() {
        // Lens layouts are built only when zoom is supported and stereo capture is off.
        if (getZoomManager().isZoomSupported() && !mPresenter.isStereoCaptureAvailable()) {
            // Optional commands stay null unless their condition holds below, and the helper skips
            // null entries.
            CommandId wideZoomCommand = null;
            CommandId x2ZoomCommand = null;
            CommandId secondTeleZoomCommand = null;
            CommandId cropX2ZoomCommand = null;
            CommandId x100ZoomCommand = null;

            EnumSet<ZoomManager.ZoomSupportUi> supportUi = EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER);
            // At a high resolution only lenses that can capture at that resolution are offered,
            // and only on devices that support high-resolution zoom.
            if (CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
                if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_HIGH_RESOLUTION_ZOOM)) {
                    if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                            && isCaptureAvailableResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION), CameraId.BACK_WIDE)) {
                        wideZoomCommand = CommandId.BACK_CAMERA_ZOOM_WIDE;
                    }
                    if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                            && isCaptureAvailableResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION), CameraId.BACK_SECOND_TELE)) {
                        secondTeleZoomCommand = CommandId.BACK_CAMERA_ZOOM_SECOND_TELE;
                    }
                    // The duplicate NORMAL is removed by the minimum-value check in the helper,
                    // leaving at most wide, normal and second tele.
                    refreshBackZoomProperty(ZoomManager.ZoomCategory.LEVEL, supportUi, wideZoomCommand, CommandId.BACK_CAMERA_ZOOM_NORMAL, CommandId.BACK_CAMERA_ZOOM_NORMAL, secondTeleZoomCommand);
                } else {
                    super.refreshZoomProperty();
                }
            } else {
                // Levels the engine supports for normal remosaic crop zoom; a null list is treated
                // below as no support.
                List<Integer> zoomLevelList = mEngine.getCapability().getSupportedRemosaicCropZoomLevel(Engine.RemosaicCropUsage.NORMAL);
                Log.d(TAG, "refreshBackZoomProperty : NORMAL SupportedRemosaicCropZoomLevel=" + zoomLevelList);
                // The x2 entry comes from crop x2 when the engine lists 2000, or from ZOOM_X2 on
                // devices without digital tele zoom; with digital tele zoom, ZOOM_X2 instead gates
                // the TELE entry in checkValidZoomLens.
                if (mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1 && zoomLevelList != null
                        && zoomLevelList.contains(2000)) {
                    x2ZoomCommand =  CommandId.BACK_CAMERA_ZOOM_NORMAL_X2;
                } else if (mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1
                        && !ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)) {
                    x2ZoomCommand = CommandId.BACK_CAMERA_ZOOM_NORMAL_X2;
                }

                if (mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X10) == 1 && zoomLevelList != null
                        && zoomLevelList.contains(10000)) {
                    cropX2ZoomCommand = CommandId.BACK_CAMERA_ZOOM_SECOND_TELE_X2;
                }
                // x100 is offered only when its setting is on and the engine's maximum zoom
                // reaches 100000.
                if (mCameraSettings.get(CameraSettings.Key.ZOOM_X100) == 1
                        && mEngine.getMaxZoomLevel() >= 100000) {
                    x100ZoomCommand = CommandId.BACK_CAMERA_ZOOM_X100;
                }
                // Argument order sets priority for the duplicate check: wide, normal, x2, tele,
                // second tele, crop x10, x100.
                refreshBackZoomProperty(ZoomManager.ZoomCategory.LEVEL, supportUi,
                        CommandId.BACK_CAMERA_ZOOM_WIDE, CommandId.BACK_CAMERA_ZOOM_NORMAL, x2ZoomCommand,
                        CommandId.BACK_CAMERA_ZOOM_TELE, CommandId.BACK_CAMERA_ZOOM_SECOND_TELE,
                        cropX2ZoomCommand, x100ZoomCommand);
            }
        } else {
            super.refreshZoomProperty();
        }
    }
}
