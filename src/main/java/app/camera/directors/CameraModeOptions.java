/*
 * Builds the zoom-level list and zoom-control set for the current shooting mode on top of
 * ShootingModeZoomController, and answers the tele and 3x capability checks that depend on that
 * mode. Each override branches on the final mode value and hands any mode it does not handle to
 * the superclass. refreshZoomProperty either fills a ZoomInfo with (level, command) pairs itself
 * or goes through addZoomLevels or addProLenses. Those two helpers filter commands by feature
 * flags, skip nulls and repeated levels, then pass the result with a feature type and control set
 * to handleRefreshZoomProperty. Settings are read by casting eventListener to CameraSettings, and
 * lens sessions by casting cameraEngine to CameraEngine.
 */
package app.camera.directors;

import android.util.Log;

import app.camera.settings.CameraCommand;
import app.camera.settings.CameraFeatureType;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.ZoomControlType;

import app.camera.settings2.CameraSettings;

import app.camera.maker.CameraCapabilities;

import app.camera.control.VideoRecordMode;

import com.sec.android.app.camera.CameraEngine;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera2.DeviceUtils;

import zoomlevel.ZoomInfo;

import camera.zoom.ShootingModeZoomController;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Bound to one shooting mode for its whole life: mode is final, so a mode change needs a new
 * instance.
 */
public final class CameraModeOptions extends ShootingModeZoomController {

    public final int mode;

    /**
     * i2 is passed unchanged to the superclass constructor, and i3 becomes mode, which selects the
     * branch taken in every override below.
     */
    public CameraModeOptions(ContextProvider contextProvider2, int i2, int i3) {
        super(contextProvider2, i2);
        this.mode = i3;
    }

    /**
     * Turns pro-lens commands into zoom entries. TELE and SECOND_TELE are kept only if their pro
     * feature flag is on, WIDE and NORMAL are always kept, and any other command or null is
     * skipped. Callers pass null for lenses they have already ruled out. Argument order decides
     * which command wins when two resolve to the same level: the first one is kept.
     */
    public void addProLenses(CameraFeatureType cameraFeatureType, EnumSet<ZoomControlType> enumSet, CameraCommand... cameraCommandArr) {
        ZoomInfo zoomInfo = getZoomManager2().newZoomInfo();

        // Records the levels already added so a later command with the same level is ignored.
        List<Integer> zoomLevelList = new ArrayList<>();
        
        for (CameraCommand cameraCommand : cameraCommandArr) {
            boolean z = false;
            if (cameraCommand != null) {
                switch (cameraCommand) {
                    case BACK_CAMERA_PRO_LENS_TYPE_TELE:
                        z = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO);
                        break;
                    case BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE:
                        z = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO);
                        break;
                    case BACK_CAMERA_PRO_LENS_TYPE_WIDE:
                    case BACK_CAMERA_PRO_LENS_TYPE_NORMAL:
                        z = true;
                        break;
                    default:
                        break;
                }
                if (z) {
                    // The level comes from resolveZoomForLens, not from a fixed table as in
                    // addZoomLevels.
                    int phsyicalLensZoomValue = resolveZoomForLens(cameraCommand);
                    // Each zoom level is registered only once
                    if (!zoomLevelList.contains(phsyicalLensZoomValue)) {
                        zoomInfo.add(phsyicalLensZoomValue, cameraCommand);
                        zoomLevelList.add(phsyicalLensZoomValue);
                    }
                }
            }
        }
        // Called even when every command was filtered out, so an empty ZoomInfo can be handed on.
        handleRefreshZoomProperty(cameraFeatureType, enumSet, zoomInfo, this);
    }

    /**
     * Only mode 5 changes this check. It returns true only when the camcorder resolution, after
     * the FHD mapping, is one of the two FHD high-speed sizes and the session for
     * lensResolver.resolveCameraId(0, 0, false) supports it as a high-speed size. Any other
     * resolution short-circuits to false without querying a session.
     */
    @Override
    public boolean isTeleSwitchEnabled() {
        if (this.mode != 5) {
            return super.isTeleSwitchEnabled();
        }
        // The setting holds an int that Resolution.getResolution maps back to a Resolution value.
        Resolution resolution = Resolution.getResolution(((CameraSettings) this.eventListener).getValue(SettingKey.CAMCORDER_RESOLUTION));
        // Plain FHD is treated as its 240 fps high-speed variant
        if (resolution.equals(Resolution.RESOLUTION_1920X1080)) {
            resolution = Resolution.RESOLUTION_1920X1080_240FPS;
        }
        return (resolution.equals(Resolution.RESOLUTION_1920X1080_120FPS) || resolution.equals(Resolution.RESOLUTION_1920X1080_240FPS))
                && ((CameraCapabilities) ((CameraEngine) this.cameraEngine).getCameraSession(((Camera) this.binding).captureCapability.lensResolver.resolveCameraId(0, 0, false))).isHighSpeedSizeSupported(resolution);
    }

    /**
     * In mode 5 the 3x tele range is checked against the session of the given camera id. It uses
     * the same plain-FHD-to-240fps mapping as isTeleSwitchEnabled, written here as an inline
     * ternary.
     */
    @Override
    public boolean isTeleZoomRange(CameraId cameraId) {
        if (this.mode != 5) {
            return super.isTeleZoomRange(cameraId);
        }
        Resolution resolution = Resolution.getResolution(((CameraSettings) this.eventListener).getValue(SettingKey.CAMCORDER_RESOLUTION));
        return ShootingModeZoomController.isTele3xSupported(((CameraEngine) this.cameraEngine).getCameraSession(cameraId), resolution.equals(Resolution.RESOLUTION_1920X1080) ? Resolution.RESOLUTION_1920X1080_240FPS : resolution);
    }

    /**
     * In mode 2, 3x is refused when the photo resolution counts as high-resolution or full-sensor
     * according to DeviceUtils. Every other resolution allows it.
     */
    @Override
    public boolean isX3Supported() {
        if (this.mode != 2) {
            return super.isX3Supported();
        }
        int value = ((CameraSettings) this.eventListener).getValue(SettingKey.CAMERA_RESOLUTION);
        return (DeviceUtils.isHighResolution(value) || DeviceUtils.isFullSensorResolution(value)) ? false : true;
    }

    /**
     * Dispatches on mode: 2, 4, 5, 6, 8, 9 and 10 have their own handling, and every other mode
     * uses the superclass. The nested ifs put the mode 2 branch at the bottom and the mode 4
     * branch just above it.
     */
    @Override
    public void refreshZoomProperty() {
        int mode = this.mode;

        if (mode != 2) {
            if (mode != 4) {
                if (mode == 5) {
                    // Mode 5 uses its own lens list only for a facing value other than 1 and only
                    // while no task is busy. Otherwise it falls back to the superclass.
                    if (((Camera) this.binding).cameraSettings.getFacing() == 1) {
                        super.refreshZoomProperty();
                        return;
                    } else if (isTaskBusy()) {
                        super.refreshZoomProperty();
                        return;
                    } else {
                        ZoomInfo zoomInfo = getZoomManager2().newZoomInfo();

                        Resolution resolution = Resolution.getResolution(((CameraSettings) this.eventListener).getValue(SettingKey.CAMCORDER_RESOLUTION));

                        // Same mapping as in isTeleSwitchEnabled: plain FHD is checked as its
                        // 240fps size.
                        if (resolution.equals(Resolution.RESOLUTION_1920X1080)) {
                            resolution = Resolution.RESOLUTION_1920X1080_240FPS;
                        }

                        // A back lens counts only if its feature flag is on and its session
                        // supports the mapped resolution as a high-speed size. The &&
                        // short-circuits, so lenses whose flag is off never have their session
                        // queried.
                        boolean backWideSupport = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                                && ((CameraCapabilities) ((CameraEngine) cameraEngine).getCameraSession(CameraId.BACK_WIDE)).isHighSpeedSizeSupported(resolution);
                        boolean backTeleSupport = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
                                && ((CameraCapabilities) ((CameraEngine) cameraEngine).getCameraSession(CameraId.BACK_TELE)).isHighSpeedSizeSupported(resolution);
                        boolean backSecondTeleSupport = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                                && ((CameraCapabilities) ((CameraEngine) cameraEngine).getCameraSession(CameraId.BACK_SECOND_TELE)).isHighSpeedSizeSupported(resolution);

                        // The superclass takes over only when no extra lens qualifies and
                        // shouldSwitchToTele is false. If only shouldSwitchToTele is true, the
                        // list ends up holding just the normal entry at 1000.
                        if (!backWideSupport && !backTeleSupport && !backSecondTeleSupport && !shouldSwitchToTele()) {
                            super.refreshZoomProperty();
                            return;
                        }

                        // Entries go in wide, normal, tele, second-tele order. The normal entry is
                        // always present.
                        if (backWideSupport) {
                            zoomInfo.add(((CameraEngine) cameraEngine).getPhysicalLensZoom(CameraId.BACK_WIDE), CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE);
                        }
                        
                        zoomInfo.add(1000, CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL);
                        
                        if (backTeleSupport) {
                            zoomInfo.add(ShootingModeZoomController.getTeleZoomLevel(), CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_TELE);
                        }
                        
                        if (backSecondTeleSupport) {
                            zoomInfo.add(ShootingModeZoomController.getSecondTeleZoomLevel(), CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE);
                        }
                        
                        // Published as a LENS feature with the LENS control only, so no slider or
                        // text controls are offered in this branch.
                        handleRefreshZoomProperty(CameraFeatureType.LENS, EnumSet.of(ZoomControlType.LENS), zoomInfo, this);
                    }
                } else if (mode == 6) {
                    CameraSettings settings = (CameraSettings) this.eventListener;
                    // Level controls without a LENS toggle apply only when MULTI_RECORDING_TYPE is
                    // 2 and facing is 0. refreshZoomCategory builds the levels itself, so no
                    // ZoomInfo is made here.
                    if (settings.getValue(SettingKey.MULTI_RECORDING_TYPE) == 2 && settings.getFacing() == 0) {
                        refreshZoomCategory(CameraFeatureType.LEVEL, EnumSet.of(ZoomControlType.TEXT, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT), this);
                        return;
                    } else {
                        super.refreshZoomProperty();
                        return;
                    }
                } else if (mode == 8) {
                    Camera camera = (Camera) this.binding;

                    // Facing 1 is the branch that uses the FRONT_CAMERA angle commands. It is
                    // handled here only when the mode is switchable; otherwise the superclass
                    // handles it.
                    if (camera.cameraSettings.getFacing() == 1) {
                        if (camera.isModeSwitchable()) {
                            ZoomInfo zoomInfo = getZoomManager2().newZoomInfo();

                            // Without front digital zoom, full is 1000 and crop is the zoom
                            // controller's crop level, shown as a FOV lens toggle. With it the
                            // levels swap: full takes the minimum zoom level, crop takes 1000, and
                            // the full level controls are shown.
                            if (!isFrontDigitalZoomSupported(((CameraEngine) cameraEngine).getCurrentCameraSession())) {
                                zoomInfo.add(1000, CameraCommand.FRONT_CAMERA_ANGLE_FULL);
                                zoomInfo.add(((CameraEngine) cameraEngine).zoomController.getCropZoomLevel(), CameraCommand.FRONT_CAMERA_ANGLE_CROP);
                                handleRefreshZoomProperty(CameraFeatureType.FOV, EnumSet.of(ZoomControlType.LENS), zoomInfo, this);
                            } else {
                                EnumSet<ZoomControlType> zoomControls = EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT);

                                zoomInfo.add(((CameraEngine) cameraEngine).getMinZoomLevel(), CameraCommand.FRONT_CAMERA_ANGLE_FULL);
                                zoomInfo.add(1000, CameraCommand.FRONT_CAMERA_ANGLE_CROP);
                                handleRefreshZoomProperty(CameraFeatureType.LEVEL, zoomControls, zoomInfo, this);
                            }

                            return;
                        } else {
                            super.refreshZoomProperty();
                            return;
                        }
                    } else if (!getZoomManager2().isBackZoomSupported()) {
                        super.refreshZoomProperty();
                        return;
                    } else {
                        EnumSet zoomControls = EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT);
                        
                        // The stream sizes are read as a list of integer zoom levels; only whether
                        // the list contains 2000 is checked.
                        List<Integer> cropZoomLevels = ((CameraCapabilities) ((CameraEngine) cameraEngine).getCurrentCameraSession()).getStreamSizes(VideoRecordMode.NORMAL);
                        
                        Log.d("NightZoomController", "refreshBackZoomProperty : NORMAL SupportedRemosaicCropZoomLevel=" + cropZoomLevels);

                        CameraCommand cropZoomX2Command = null;

                        CameraSettings settings = (CameraSettings) this.eventListener;
                        
                        int x2Value = settings.getValue(SettingKey.CROP_ZOOM_X2);
                        
                        // X2 is enabled by CROP_ZOOM_X2 only when the level list is non-null and
                        // contains 2000; otherwise ZOOM_X2 alone can enable it. For example,
                        // CROP_ZOOM_X2 = 1 with 2000 absent and ZOOM_X2 = 0 leaves the command
                        // null, and addZoomLevels then skips it.
                        if (x2Value == 1 && cropZoomLevels != null && cropZoomLevels.contains(2000)) {
                            cropZoomX2Command = CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2;
                        } else if (settings.getValue(SettingKey.ZOOM_X2) == 1) {
                            cropZoomX2Command = CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2;
                        }

                        // X10 needs CROP_ZOOM_X10 = 1 and a max zoom level of at least 10000, the
                        // level addZoomLevels gives X10. For example, a max level of 8000 leaves
                        // it null.
                        CameraCommand cropZoomX10Command = (settings.getValue(SettingKey.CROP_ZOOM_X10) != 1 || ((CameraEngine) cameraEngine).getMaxZoomLevel() < 10000) ? null : CameraCommand.BACK_CAMERA_ZOOM_X10;

                        // When the camera state is not normal, only the normal level is offered.
                        // Otherwise the full list is passed in, and addZoomLevels drops null
                        // commands and lenses whose feature flag is off.
                        if (camera.isCameraStateNotNormal()) {
                            addZoomLevels(CameraFeatureType.LEVEL, zoomControls, CameraCommand.BACK_CAMERA_ZOOM_NORMAL);
                        } else {
                            addZoomLevels(CameraFeatureType.LEVEL, zoomControls, CameraCommand.BACK_CAMERA_ZOOM_WIDE, CameraCommand.BACK_CAMERA_ZOOM_NORMAL, cropZoomX2Command, CameraCommand.BACK_CAMERA_ZOOM_TELE, CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE, cropZoomX10Command);
                            return;
                        }

                        return;
                    }
                } else if (mode == 9) {
                    // Builds the same facing-1 full/crop pair as mode 8, but without the
                    // isModeSwitchable check. For the other facing, the method returns without
                    // refreshing anything.
                    if (((CameraSettings) this.eventListener).getFacing() == 1) {
                        ZoomInfo zoomInfo = getZoomManager2().newZoomInfo();
                        if (!isFrontDigitalZoomSupported(((CameraEngine) this.cameraEngine).getCurrentCameraSession())) {
                            zoomInfo.add(1000, CameraCommand.FRONT_CAMERA_ANGLE_FULL);
                            zoomInfo.add(((CameraEngine) this.cameraEngine).zoomController.getCropZoomLevel(), CameraCommand.FRONT_CAMERA_ANGLE_CROP);
                            handleRefreshZoomProperty(CameraFeatureType.FOV, EnumSet.of(ZoomControlType.LENS), zoomInfo, this);
                            return;
                        }
                        EnumSet zoomControls = EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT);
                        zoomInfo.add(((CameraEngine) this.cameraEngine).getMinZoomLevel(), CameraCommand.FRONT_CAMERA_ANGLE_FULL);
                        zoomInfo.add(1000, CameraCommand.FRONT_CAMERA_ANGLE_CROP);
                        handleRefreshZoomProperty(CameraFeatureType.LEVEL, zoomControls, zoomInfo, this);
                        return;
                    }
                    return;
                } else if (mode == 10) {
                    CameraSettings settings = (CameraSettings) this.eventListener;
                    // The facing-1 path matches mode 8, except that the level control set uses
                    // DISPLAY_FOCAL_LENGTH where mode 8 uses EXPANDED_SHORTCUT.
                    if (settings.getFacing() == 1) {
                        ContextProvider contextProvider = this.binding;
                        if (((Camera) contextProvider).isModeSwitchable()) {
                            ZoomInfo zoomInfo = getZoomManager2().newZoomInfo();
                            if (!isFrontDigitalZoomSupported(((CameraEngine) this.cameraEngine).getCurrentCameraSession())) {
                                zoomInfo.add(1000, CameraCommand.FRONT_CAMERA_ANGLE_FULL);
                                zoomInfo.add(((CameraEngine) this.cameraEngine).zoomController.getCropZoomLevel(), CameraCommand.FRONT_CAMERA_ANGLE_CROP);
                                handleRefreshZoomProperty(CameraFeatureType.FOV, EnumSet.of(ZoomControlType.LENS), zoomInfo, this);
                                return;
                            }
                            EnumSet zoomControls = EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.DISPLAY_FOCAL_LENGTH);
                            zoomInfo.add(((CameraEngine) this.cameraEngine).getMinZoomLevel(), CameraCommand.FRONT_CAMERA_ANGLE_FULL);
                            zoomInfo.add(1000, CameraCommand.FRONT_CAMERA_ANGLE_CROP);
                            handleRefreshZoomProperty(CameraFeatureType.LEVEL, zoomControls, zoomInfo, this);
                            return;
                        }
                        super.refreshZoomProperty();
                        return;
                    }
                    // For the other facing, the choice of lenses depends on the photo resolution.
                    int value = settings.getValue(SettingKey.CAMERA_RESOLUTION);
                    Camera camera = (Camera) this.binding;
                    if (camera.isCameraStateNotNormal()) {
                        // Zoom is reset before the list is rebuilt. Unlike mode 8, the state does
                        // not shrink the list itself.
                        resetZoom();
                    }
                    boolean highResolution = DeviceUtils.isHighResolution(value);
                    CameraCommand secondTeleCommand = null;
                    // For a high resolution, each lens needs its pro feature flag on and its JPEG
                    // output sizes, for the current sensor-crop setting, to include the
                    // resolution's size.
                    if (highResolution) {
                        // Offer only the lenses whose output sizes include the selected resolution
                        boolean z = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO) && ((CameraCapabilities) ((CameraEngine) this.cameraEngine).getCameraSession(CameraId.BACK_WIDE)).getJpegOutputSizes(camera.isSensorCropSupported()).contains(DeviceUtils.getResolutionSize(value));
                        CameraCommand wideCommand = z ? CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_WIDE : null;
                        boolean z2 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO) && ((CameraCapabilities) ((CameraEngine) this.cameraEngine).getCameraSession(CameraId.BACK_TELE)).getJpegOutputSizes(camera.isSensorCropSupported()).contains(DeviceUtils.getResolutionSize(value));
                        CameraCommand teleCommand = z2 ? CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_TELE : null;
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO) && ((CameraCapabilities) ((CameraEngine) this.cameraEngine).getCameraSession(CameraId.BACK_SECOND_TELE)).getJpegOutputSizes(camera.isSensorCropSupported()).contains(DeviceUtils.getResolutionSize(value))) {
                            secondTeleCommand = CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE;
                        }
                        // addProLenses checks the TELE and SECOND_TELE flags again and drops the
                        // nulls. The normal lens is always included.
                        addProLenses(CameraFeatureType.LENS_AND_LEVEL, EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.DISPLAY_FOCAL_LENGTH), wideCommand, CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, teleCommand, secondTeleCommand);
                        return;
                    } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
                        CameraCommand teleCommand = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO) ? CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_TELE : null;
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)) {
                            secondTeleCommand = CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE;
                        }
                        addProLenses(CameraFeatureType.LENS_AND_LEVEL, EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.DISPLAY_FOCAL_LENGTH), CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_WIDE, CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, teleCommand, secondTeleCommand);
                        return;
                    } else {
                        // Without wide pro support, plain level controls are used with no LENS
                        // toggle.
                        refreshZoomCategory(CameraFeatureType.LENS_AND_LEVEL, EnumSet.of(ZoomControlType.TEXT, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT), this);
                        return;
                    }
                } else {
                    super.refreshZoomProperty();
                    return;
                }
            } else {
                // Mode 4 keeps the LEVEL feature but passes an empty control set, so no zoom
                // controls are listed.
                refreshZoomCategory(CameraFeatureType.LEVEL, EnumSet.noneOf(ZoomControlType.class), this);
                return;
            }
        } else {
            // Mode 2 builds its list directly: normal at 1000, and 2000 when either X2 setting is
            // 1.
            ZoomInfo zoomInfo = getZoomManager2().newZoomInfo();
            zoomInfo.add(1000, CameraCommand.BACK_CAMERA_ZOOM_NORMAL);
            
            if (((CameraSettings) this.eventListener).getValue(SettingKey.CROP_ZOOM_X2) == 1 || ((CameraSettings) this.eventListener).getValue(SettingKey.ZOOM_X2) == 1) {
                zoomInfo.add(2000, CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2);
            }

            // Tele is added only in a normal camera state, and only with both food seamless zoom
            // and back tele support.
            if (!((Camera) this.binding).isCameraStateNotNormal() && FeatureChecker.getBoolean(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                zoomInfo.add(ShootingModeZoomController.getTeleZoomLevel(), CameraCommand.BACK_CAMERA_ZOOM_TELE);
            }

            handleRefreshZoomProperty(CameraFeatureType.LEVEL, EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT), zoomInfo, this);
            return;
        }
    }

    /**
     * Maps back zoom and front angle commands to fixed or computed levels and adds each level
     * once. Wide, tele, second tele and X10 each need their feature flag. Normal, X2 and the front
     * angle commands are always accepted. Pro-lens commands and nulls are dropped. FULL and CROP
     * both map to 1000, so if both are passed, only the first one listed is kept.
     */
    public void addZoomLevels(CameraFeatureType cameraFeatureType, EnumSet<ZoomControlType> enumSet, CameraCommand... cameraCommandArr) {
        ZoomInfo zoomInfo = getZoomManager2().newZoomInfo();
        List<Integer> zoomLevelList = new ArrayList<>();

        for (CameraCommand cameraCommand : cameraCommandArr) {
            boolean z = false;
            if (cameraCommand != null) {
                switch (cameraCommand) {
                    case BACK_CAMERA_ZOOM_WIDE:
                        z = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA);
                        break;
                    case BACK_CAMERA_ZOOM_TELE:
                        z = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA);
                        break;
                    case BACK_CAMERA_ZOOM_SECOND_TELE:
                        z = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA);
                        break;
                    case BACK_CAMERA_ZOOM_X10:
                        z = FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10);
                        break;
                    case BACK_CAMERA_ZOOM_NORMAL:
                    case BACK_CAMERA_ZOOM_NORMAL_X2:
                    case FRONT_CAMERA_ANGLE_FULL:
                    case FRONT_CAMERA_ANGLE_CROP:
                        z = true;
                        break;
                    default:
                        break;
                }
                if (z) {
                    int zoomLevel;
                    // The default case covers NORMAL and both front angle commands, which all take
                    // level 1000.
                    switch (cameraCommand) {
                        case BACK_CAMERA_ZOOM_WIDE:
                            zoomLevel = getDefaultZoomValue();
                            break;
                        case BACK_CAMERA_ZOOM_TELE:
                            zoomLevel = ShootingModeZoomController.getTeleZoomLevel();
                            break;
                        case BACK_CAMERA_ZOOM_SECOND_TELE:
                            zoomLevel = ShootingModeZoomController.getSecondTeleZoomLevel();
                            break;
                        case BACK_CAMERA_ZOOM_X10:
                            zoomLevel = 10000;
                            break;
                        case BACK_CAMERA_ZOOM_NORMAL_X2:
                            zoomLevel = 2000;
                            break;
                        default:
                            zoomLevel = 1000;
                            break;
                    }
                    // Each zoom level is registered only once
                    if (!zoomLevelList.contains(zoomLevel)) {
                        zoomInfo.add(zoomLevel, cameraCommand);
                        zoomLevelList.add(zoomLevel);
                    }
                }
            }
        }
        // As in addProLenses, the result is handed on even if no command survived the filters.
        this.handleRefreshZoomProperty(cameraFeatureType, enumSet, zoomInfo, this);
    }
}
