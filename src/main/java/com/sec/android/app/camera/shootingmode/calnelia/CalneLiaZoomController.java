/*
 * Builds the lens shortcut list that the zoom UI offers in this hyper-lapse style mode, and keeps
 * the stored zoom value on a shortcut that is still offered. refreshZoomProperty chooses between
 * the base class default, an astrography list and a regular seamless list. Each list is a
 * ZoomLensDataHolder that is filled and then handed to the inherited refreshZoomProperty overload
 * with the HYPER_LAPSE category and the LENS UI. The astrography list and the zoom values that
 * updateAstrographyZoomValue keeps both come from the same per-lens isAstrographySupported checks,
 * so the two stay in step.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.EnumSet;

public class CalneLiaZoomController extends ShootingModeZoomController {
    private static final String TAG = "CalneLiaZoomController";
    /**
     * Held as the concrete presenter so refreshZoomProperty can ask it whether night mode is on.
     */
    private final CalneLiaPresenter mPresenter;

    /**
     * The cast throws ClassCastException if the presenter passed in is not a CalneLiaPresenter.
     */
    public CalneLiaZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, true, 12);
        this.mPresenter = (CalneLiaPresenter) presenter;
    }

    /**
     * True only when the hyper-lapse astrography feature is built in and the recording motion
     * speed setting holds 101. With the feature off, the setting is never read.
     */
    private boolean isAstrography() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_ASTROGRAPHY)) {
            return false;
        }
        return this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED) == 101;
    }

    /**
     * Decides, per lens command, whether that lens belongs in the astrography list. Wide and tele
     * each need both the device feature and the engine capability for that camera. The x2 entry
     * depends only on either x2 setting being 1. Second tele needs the feature, super video
     * stabilization at 0, and an engine max zoom at least as high as the second-tele shortcut
     * level. Any other command, BACK_CAMERA_ZOOM_NORMAL included, returns false.
     */
    private boolean isAstrographySupported(CommandId commandId) {
        switch (commandId) {
            case BACK_CAMERA_ZOOM_WIDE:
                return ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) && this.mEngine.getCapability(CameraId.BACK_WIDE).isCalneliaAstrographySupported();
            case BACK_CAMERA_ZOOM_NORMAL_X2:
                return this.mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1 || this.mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1;
            case BACK_CAMERA_ZOOM_TELE:
                return ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA) && this.mEngine.getCapability(CameraId.BACK_TELE).isCalneliaAstrographySupported();
            case BACK_CAMERA_ZOOM_SECOND_TELE:
                return ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA) && this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 0 && this.mEngine.getMaxZoomLevel() >= getSecondTeleZoomShortcutLevel();
            default:
                return false;
        }
    }

    /**
     * Builds the astrography list only when at least one optional lens qualifies. In that case the
     * normal entry is always added as well, so the list never holds the normal lens alone. Entries
     * go in the order wide, normal, x2, tele, second tele.
     */
    private void refreshZoomPropertyForAstrography() {
        boolean isAstrographySupported = isAstrographySupported(CommandId.BACK_CAMERA_ZOOM_WIDE);
        boolean isAstrographySupported2 = isAstrographySupported(CommandId.BACK_CAMERA_ZOOM_NORMAL_X2);
        boolean isAstrographySupported3 = isAstrographySupported(CommandId.BACK_CAMERA_ZOOM_TELE);
        boolean isAstrographySupported4 = isAstrographySupported(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE);
        if (isAstrographySupported || isAstrographySupported3 || isAstrographySupported4 || isAstrographySupported2) {
            ZoomManager.ZoomLensDataHolder createLensDataHolder = getZoomManager().createLensDataHolder();
            if (isAstrographySupported) {
                createLensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_WIDE, getWideZoomShortcutLevel());
            }
            // The normal lens sits at level 1000, and the x2 entry below uses twice that.
            createLensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_NORMAL, 1000);
            if (isAstrographySupported2) {
                createLensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_NORMAL_X2, 2000);
            }
            if (isAstrographySupported3) {
                createLensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_TELE, getTeleZoomShortcutLevel());
            }
            if (isAstrographySupported4) {
                createLensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE, getSecondTeleZoomShortcutLevel());
            }
            refreshZoomProperty(ZoomManager.ZoomCategory.HYPER_LAPSE, EnumSet.of(ZoomManager.ZoomSupportUi.LENS), ZoomManager.ZoomPositionType.NORMAL, createLensDataHolder, this);
            return;
        }
        // Calls the base version directly. Calling the overridden refreshZoomProperty here would
        // reach isAstrography again and loop back into this method for as long as astrography
        // stays on.
        super.refreshZoomProperty();
    }

    /**
     * Checks run in order and the first match wins. Seamless zoom off, facing value 1, and night
     * calnelia while recording all fall back to the default property. Astrography is only
     * considered after these, so an active night recording is never rebuilt with the astrography
     * list.
     */
    @Override
    public void refreshZoomProperty() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM)) {
            super.refreshZoomProperty();
        } else if (this.mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            super.refreshZoomProperty();
        } else if (this.mPresenter.isNightCalneliaOn() && isRecordingInProgress()) {
            super.refreshZoomProperty();
        } else if (isAstrography()) {
            refreshZoomPropertyForAstrography();
        } else {
            // Regular seamless list: wide unless the ultra-wide limitation feature is set, the
            // normal lens always, and the extra lenses only while super video stabilization is 0.
            ZoomManager.ZoomLensDataHolder createLensDataHolder = getZoomManager().createLensDataHolder();
            if (!ConfigHolder.getBoolean(CameraFeature.LIMITATION_UW_CALNELIA_SEAMLESS)) {
                createLensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_WIDE, getWideZoomShortcutLevel());
            }
            createLensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_NORMAL, 1000);
            // With super video stabilization on, only the wide and normal entries remain, for
            // example a list of just normal at 1000 when the ultra-wide limitation is also set.
            if (this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 0) {
                if (this.mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1 || this.mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1) {
                    createLensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_NORMAL_X2, 2000);
                }
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                    createLensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_TELE, getTeleZoomShortcutLevel());
                }
                // Second tele is offered only when the engine can zoom that far. A max zoom level
                // below the shortcut level drops the entry even on a device with that camera.
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA) && this.mEngine.getMaxZoomLevel() >= getSecondTeleZoomShortcutLevel()) {
                    createLensDataHolder.add(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE, getSecondTeleZoomShortcutLevel());
                }
            }
            refreshZoomProperty(ZoomManager.ZoomCategory.HYPER_LAPSE, EnumSet.of(ZoomManager.ZoomSupportUi.LENS), ZoomManager.ZoomPositionType.NORMAL, createLensDataHolder, this);
        }
    }

    /**
     * Resets ZOOM_VALUE to 1000 unless it already sits on the shortcut level of a lens that
     * astrography supports. Each clause is true when the value is not that lens's level or that
     * lens is unsupported, so matching any supported lens skips the reset. Example: 2000 with the
     * x2 entry supported is kept, while 2000 with x2 unsupported becomes 1000.
     */
    public void updateAstrographyZoomValue() {
        boolean isAstrographySupported = isAstrographySupported(CommandId.BACK_CAMERA_ZOOM_WIDE);
        // The numbered locals are not in the same order as in refreshZoomPropertyForAstrography:
        // here 2 is tele, 3 is second tele and 4 is the x2 entry.
        boolean isAstrographySupported2 = isAstrographySupported(CommandId.BACK_CAMERA_ZOOM_TELE);
        boolean isAstrographySupported3 = isAstrographySupported(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE);
        boolean isAstrographySupported4 = isAstrographySupported(CommandId.BACK_CAMERA_ZOOM_NORMAL_X2);
        int i = this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        if ((i != getWideZoomShortcutLevel() || !isAstrographySupported) && ((i != getTeleZoomShortcutLevel() || !isAstrographySupported2) && ((i != getSecondTeleZoomShortcutLevel() || !isAstrographySupported3) && (i != 2000 || !isAstrographySupported4)))) {
            Log.d(TAG, "updateAstrographyZoomValue: zoomValue=" + i + ", wide=" + isAstrographySupported + ", tele=" + isAstrographySupported2 + ", second tele =" + isAstrographySupported3 + ", ZoomX2=" + isAstrographySupported4);
            this.mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
        }
    }
}
