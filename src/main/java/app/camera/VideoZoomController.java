/*
 * Decides how zoom behaves in video recording: the level a camera starts at, whether zoom may be
 * used now, how a requested front-camera level is limited, and which zoom stops the zoom controls
 * offer. Zoom levels are integers scaled by 1000, so 1000 is 1x, 2000 is 2x and 10000 is 10x.
 * refreshZoomProperty picks one branch from the current settings and ends in the superclass, in
 * refreshPhysicalZoom or in updateZoomCommands. updateZoomCommands filters commands by device
 * feature, maps each to a level through getZoomValue, drops repeated levels and passes the result
 * to handleRefreshZoomProperty. Several paths first call checkValidZoomLevel, which can rewrite
 * ZOOM_VALUE and BACK_CAMERA_LENS_TYPE before anything reads them again. The two cached levels and
 * physicalZoomCommand persist between calls and change what later calls return or offer.
 */
package app.camera;

import android.util.Log;

import app.camera.maker.CameraCapabilities;
import app.camera.command2.MenuOptionRegistry;
import app.capture.CaptureParams;
import app.camera.control.RecordingState;
import app.camera.control.VideoRecordMode;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.util.LogHelper;
import app.recording4.AbstractShootingModePresenter;
import app.recording4.ShootingModeView;
import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraFeatureType;
import com.sec.android.app.camera.interfaces.CameraId;
import settings.ModifierPredicate;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings.ZoomControlType;
import settings.ZoomRangeType;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import camera.zoom.ShootingModeZoomController;
import zoominfo.ZoomInfo;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Video-mode zoom controller. The constructor casts the given view and presenter to the video
 * types, so passing any other implementation fails with a ClassCastException at construction
 * rather than on first use.
 */
public final class VideoZoomController
        extends ShootingModeZoomController {

    /**
     * Within this class, the view is used only by isAvailable, which casts it again to
     * VideoModeView to check the quick take lock animation.
     */
    public final VideoPresenterView view;
    public final VideoPresenter presenter;

    /**
     * Integer.MIN_VALUE means no cached front level. Any other value is returned by
     * getInitialZoomValue for the front camera ahead of every front-camera setting rule. It is
     * returned only after the dual recording check and after checkValidZoomLevel has run.
     */
    public int cachedFrontZoomValue = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE means no cached back level. Any other value is returned for the back
     * camera unless the ZOOM_X3 early return in getInitialZoomValue applies first.
     */
    public int cachedBackZoomValue = Integer.MIN_VALUE;
    /**
     * Set lazily by refreshPhysicalZoom to the video-lens 2x command and not cleared in this
     * class. While it is null, updateZoomCommands skips it, so no 2x stop is offered on that path.
     */
    public CameraCommand physicalZoomCommand;

    public VideoZoomController(ModifierPredicate modifierPredicate, AbstractShootingModePresenter presenter,
                               ShootingModeView view) {
        super(modifierPredicate, 1);
        // Both casts are stored once, so the other methods can use the video-specific members
        // without casting again.
        this.view = (VideoPresenterView) view;
        this.presenter = (VideoPresenter) presenter;
    }

    /**
     * Returns the zoom level to start with for the given camera; facing 1 is the front camera.
     */
    public final int getInitialZoomValue(CameraId cameraId, CaptureParams captureParams) {
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        int facing = cameraSettings.getFacing(cameraId);
        // With dual recording on, the front camera always starts at 1x. This return happens before
        // any range lookup, so checkValidZoomLevel is not called on this path.
        if (facing == 1 && cameraSettings.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            return 1000;
        }
        // The range type is chosen in a fixed order: a physical-zoom resolution wins over a high
        // resolution, and anything else uses the VIDEO range. clampZoom uses the same order when
        // settings are not overridden.
        Resolution resolution = Resolution.getResolution(cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        ZoomRangeType rangeType;
        if (DeviceUtils.isPhysicalZoomResolution(facing, resolution)) {
            rangeType = ZoomRangeType.LENS_PHYSICAL;
        } else if (DeviceUtils.isHighResolution(resolution)) {
            rangeType = ZoomRangeType.HIGH_RESOLUTION;
        } else {
            rangeType = ZoomRangeType.VIDEO;
        }
        CameraCapabilities capabilities = (CameraCapabilities) captureParams;
        // Ratios are scaled by 1000 and truncated to int. For example, a minimum ratio of 0.5 and
        // a maximum of 8.0 give a range of 500 to 8000.
        int minZoomLevel = (int) (capabilities.getMinZoomRatio(rangeType, resolution) * 1000.0F);
        int maxZoomLevel = (int) (capabilities.getMaxZoomRatio(rangeType, resolution) * 1000.0F);
        // Called on every path that passes the dual recording check. It may write ZOOM_VALUE and
        // BACK_CAMERA_LENS_TYPE, so every ZOOM_VALUE read below sees the corrected value.
        checkValidZoomLevel(minZoomLevel);
        if (facing == 1) {
            if (cachedFrontZoomValue != Integer.MIN_VALUE) {
                return cachedFrontZoomValue;
            }
            // When video settings are overridden and quick take status is 0, the stored ZOOM_VALUE
            // is returned with no range check against min and max.
            if (cameraSettings.isVideoSettingOverridden()
                    && cameraSettings.getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_STATUS) == 0) {
                return cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE);
            }
            // Without front digital zoom, and with auto framing off, the front camera starts at
            // 1x.
            if (!isFrontDigitalZoomSupported(capabilities)
                    && cameraSettings.getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 0) {
                return 1000;
            }
            // During quick take (status 1), the result is 1x unless KEEP_FRONT_PHOTO_WIDE_ANGLE is
            // 1. In that case the code falls through to return minZoomLevel.
            if (cameraSettings.getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_STATUS) == 1) {
                if (cameraSettings.getEffectiveValue(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE) != 1) {
                    return 1000;
                }
            } else {
                int zoomValue = cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE);
                // The stored level is kept only when the inherited keepZoomValue flag is set and
                // the level lies inside the range. For example, with a range of 500 to 8000, a
                // stored 2000 is kept, but a stored 9000 falls through to 500.
                if (keepZoomValue && zoomValue >= minZoomLevel && zoomValue <= maxZoomLevel) {
                    return zoomValue;
                }
            }
        } else {
            // For the back camera, an X3 setting that is still on while x3 is no longer supported
            // sends the start level to the default ZOOM_VALUE, clamped into the range. For
            // example, a default of 1000 with a range of 1200 to 8000 gives 1200.
            if (cameraSettings.getEffectiveValue(SettingKey.ZOOM_X3) == 1
                    && !cameraSettings.isVideoSettingOverridden()
                    && !CameraId.isSecondary(cameraId)
                    && cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE) == 7
                    && !isX3Supported()) {
                return Math.max(minZoomLevel,
                        Math.min(maxZoomLevel, cameraSettings.settingsStore.getDefaultValue(SettingKey.ZOOM_VALUE)));
            }
            // ZOOM_VALUE is read before the cache check, but a cached back level still takes
            // priority over it.
            int zoomValue = cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE);
            if (cachedBackZoomValue != Integer.MIN_VALUE) {
                return cachedBackZoomValue;
            }
            // With super video stabilization on and SUPER_STEADY_ZOOM_TYPE equal to 1, this block
            // is skipped and the method returns minZoomLevel.
            if (cameraSettings.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 0
                    || cameraSettings.getEffectiveValue(SettingKey.SUPER_STEADY_ZOOM_TYPE) != 1) {
                // Auto framing with auto-framing lens type 1 starts at the bottom of the range,
                // which is the widest level the range allows.
                if (cameraSettings.getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1
                        && cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE) == 1) {
                    LogHelper.logValue(minZoomLevel,
                            "getInitialBackZoomValue : autoFraming ultra wide lens case, minZoomLevel=",
                            "VideoZoomController");
                    return minZoomLevel;
                }
                // && binds tighter than ||, so this reads: quick take active, or (not overridden
                // and stored level out of range). When overridden, an out-of-range stored level is
                // returned unchanged on the next line.
                if (cameraSettings.getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_STATUS) == 1
                        || !cameraSettings.isVideoSettingOverridden()
                        && (zoomValue < minZoomLevel || zoomValue > maxZoomLevel)) {
                    return 1000;
                }
                return zoomValue;
            }
        }
        // This is the fallback for the front-camera cases that end without a return above, and for
        // back-camera super steady type 1.
        return minZoomLevel;
    }

    /**
     * Zoom is blocked while recording control is unavailable, during the quick take lock animation,
     * with single lens auto framing and with stereo video.
     */
    @Override
    public final boolean isAvailable() {
        // activeTask is inherited. A null task, or one not in an active recording state, blocks
        // zoom before any other check runs.
        if (activeTask == null || !activeTask.isInActiveRecordingState()) {
            Log.d("VideoZoomController", "isZoomAvailable: return recording control is not available");
            return false;
        }
        // While the quick take lock animation runs, zoom is refused without showing any message.
        if (((VideoModeView) this.view).quickTakeController.lockAnimation.isRunning()) {
            Log.d("VideoZoomController", "isZoomAvailable : return isQuickTakeLockAnimationRunning");
            return false;
        }
        // When auto framing is enabled but multi-lens auto framing is not supported at this
        // moment, zoom is always refused. The ZOOM_RESTRICTION tip is shown only if it is not
        // already visible, so repeated calls do not stack popups.
        if (isAutoFramingEnabled() && !isMultiLensAutoFramingSupported()) {
            Camera camera = (Camera) this.camera;
            PopupLayerManager popupLayerManager = camera.getLayerManager().getPopupLayerManager();
            if (!((PopupLayerView) popupLayerManager).isAnyPopupVisible(new TipType[]{TipType.ZOOM_RESTRICTION})) {
                ((PopupLayerView) camera.getLayerManager().getPopupLayerManager())
                        .showPopupWithResId(R.string.not_supported_zoom_toast_popup, TipType.ZOOM_RESTRICTION);
                return false;
            }
        } else {
            // This is the only return that can give true: zoom is allowed unless STEREO_VIDEO is
            // 1.
            return ((CameraSettings)this.settings).getEffectiveValue(SettingKey.STEREO_VIDEO) != 1;
        }
        return false;
    }

    @Override
    public final int clampZoom(CameraId cameraId, CaptureParams captureParams, int zoomLevel) {
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        boolean overridden = cameraSettings.isVideoSettingOverridden();
        // Only a non-zero facing is limited. Facing 0 gets the requested level back unchanged, as
        // does a session where capability.N() is null, or one that is neither overridden nor
        // supports front digital zoom.
        if (cameraSettings.getFacing(cameraId) != 0) {
            CameraCapabilities capabilities = (CameraCapabilities) captureParams;
            if (capabilities.capability.N() != null && (overridden || isFrontDigitalZoomSupported(captureParams))) {
                Resolution resolution = Resolution.getResolution(cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
                // When video settings are overridden, the NORMAL range sets the minimum. Otherwise
                // the range type follows the same order as in getInitialZoomValue. The ratio is
                // scaled by 1000 and truncated.
                int minZoomLevel = (int) (capabilities.getMinZoomRatio(overridden ? ZoomRangeType.NORMAL
                        : DeviceUtils.isPhysicalZoomResolution(cameraSettings.getFacing(cameraId), resolution)
                                ? ZoomRangeType.LENS_PHYSICAL
                                : DeviceUtils.isHighResolution(resolution) ? ZoomRangeType.HIGH_RESOLUTION
                                        : ZoomRangeType.VIDEO,
                        resolution) * 1000.0F);
                CamCapability capability = capabilities.capability;
                // The result comes from the c_2 helpers, given the requested level, the computed
                // minimum and a value built from the capability and the resolution.
                return com.bumptech.glide.c_2.y(zoomLevel, minZoomLevel,
                        com.bumptech.glide.c_2.E(capability.S(), capability.N(), resolution));
            }
        }
        return zoomLevel;
    }

    /**
     * Front digital zoom is not offered with auto framing or dual recording.
     */
    @Override
    public final boolean isFrontDigitalZoomSupported(CaptureParams currentCameraSession) {
        // Adds two local vetoes to the inherited check. getInitialZoomValue, clampZoom and
        // refreshZoomProperty all reach this override, so changing it affects start level,
        // limiting and the offered stops together.
        return super.isFrontDigitalZoomSupported(currentCameraSession)
                && !isAutoFramingEnabled()
                && !presenter.isBraraTixActive();
    }

    @Override
    public final boolean isZoomSupportedFor(CameraId cameraId, CaptureParams cameraSession) {
        // Zoom is reported as unsupported whenever dual recording in video mode is on or video
        // settings are overridden. Only when both are off does the inherited isZoomSupported
        // decide.
        return (((CameraSettings)this.settings).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0
                && !((CameraSettings)this.settings).isVideoSettingOverridden()
                && isZoomSupported(cameraId, cameraSession));
    }

    @Override
    public final boolean isTeleSwitchEnabled() {
        Resolution resolution = Resolution.getResolution(((CameraSettings)this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        // Requires isX3Supported first. For 4:3-mapped resolutions the result then depends on 4:3
        // support of the selected camera id; otherwise it depends on whether that camera supports
        // the current resolution value.
        CameraId cameraId = ((Camera) this.camera).captureCapability.cameraIdSelector.selectCameraId(0, 0, false);
        return isX3Supported() && (DeviceUtils.isRatio4x3Mapped(resolution) ? isLensSupportedFor4x3(cameraId) : isVideoResolutionSupported(resolution.getValue(), cameraId));
    }

    @Override
    public final boolean isTeleZoomRange(CameraId cameraId) {
        Resolution resolution = Resolution.getResolution(((CameraSettings)this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        // Only 4:3-mapped resolutions take the local path; all others use the inherited tele-range
        // check.
        if (!DeviceUtils.isRatio4x3Mapped(resolution)) {
            return super.isTeleZoomRange(cameraId);
        }
        CaptureParams baseSession = ((CommonEngine) this.zoomSource).getCameraSession(cameraId);
        int resolutionCode = resolution.getCode();
        // Looks for a 4:3 resolution with the same code that the session supports. If none is
        // found, the result is false without asking about tele support.
        Resolution targetResolution = DeviceUtils.findSupportedResolution(baseSession,
                DeviceUtils.getResolutionsForRatio(AspectRatio.RATIO_4x3), resolutionCode);
        return targetResolution != null && isTele3xSupported(baseSession, targetResolution);
    }

    @Override
    public final boolean isX3Supported() {
        // x3 needs all of the following: the camera feature is available, super video
        // stabilization is off, auto framing is off, and braraTix is not active. Only then does
        // the resolution restriction decide.
        if (presenter.isCameraFeatureAvailable()
                && ((CameraSettings)this.settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 0
            && ((CameraSettings)this.settings).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 0
            && !presenter.isBraraTixActive()) {
            Resolution resolution = Resolution.getResolution(((CameraSettings)this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
            return !DeviceUtils.isX3Restricted(resolution);
        }
        return false;
    }

    @Override
    public final void refreshZoomProperty() {
        // When the presenter reports the camera feature unavailable, only the inherited refresh
        // runs.
        if (!presenter.isCameraFeatureAvailable()) {
            super.refreshZoomProperty();
            return;
        }
        Camera camera = (Camera) this.camera;
        // While the settings value store is changing, only the TEXT control is refreshed at LEVEL,
        // and no zoom stops are rebuilt.
        if (camera.cameraSettings2.valueStore.isChanging()) {
            handleRefreshZoomLevel(CameraFeatureType.LEVEL, EnumSet.of(ZoomControlType.TEXT), this);
        } else {
            int inputFacing = camera.cameraSettings2.getFacing();
            // The front-camera path applies only when braraTix is not active. Otherwise a front
            // camera continues into the back-camera branches below.
            if (inputFacing == 1
                    && !presenter.isBraraTixActive()) {
                if (!isFrontDigitalZoomSupported(((CommonEngine)this.zoomSource).getCurrentCameraSession())) {
                    super.refreshZoomProperty();
                } else {
                    // Two front stops are built directly: the engine's minimum level as full
                    // angle, and 1000 as crop. For example, a minimum of 800 gives stops at 800
                    // and 1000.
                    ZoomInfo zoomInfo = getZoomManager2().createZoomInfo();
                    zoomInfo.add(((CommonEngine)this.zoomSource).getMinZoomLevel(), CameraCommand.FRONT_CAMERA_ANGLE_FULL);
                    zoomInfo.add(1000, CameraCommand.FRONT_CAMERA_ANGLE_CROP);
                    // With super video stabilization on, the front stops are exposed only through
                    // the LENS control.
                    if (((CameraSettings)this.settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0) {
                        handleRefreshZoomProperty(CameraFeatureType.SUPER_STEADY, EnumSet.of(ZoomControlType.LENS), zoomInfo, this);
                    } else {
                        handleRefreshZoomProperty(CameraFeatureType.LEVEL,
                                EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER,
                                        ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT),
                                zoomInfo, this);
                    }
                }
            } else if (camera.isCameraStateNotNormal()) {
                this.refreshPhysicalZoom();
            } else {
                if (isAutoFramingEnabled()) {
                    if (isMultiLensAutoFramingSupported()) {
                        // Validates the stored level and lens type against the engine minimum
                        // before the stops are built, because in auto framing checkValidZoomLevel
                        // can reset both.
                        checkValidZoomLevel(((CommonEngine)this.zoomSource).getMinZoomLevel());
                        List<Integer> supportedZoomLevel = ((CameraCapabilities)((CommonEngine)this.zoomSource).getCurrentCameraSession())
                                .getStreamSizes(VideoRecordMode.AUTO_FRAMING);
                        Log.d("VideoZoomController", "refreshZoomProperty : AUTO_FRAMING SupportedRemosaicCropZoomLevel=" + supportedZoomLevel);
                        CameraCommand zoomX2CommandId = null;
                        // A 2x stop is added only when the auto-framing list for this session
                        // contains 2000 and either CROP_ZOOM_X2 or ZOOM_X2 is on. A null list
                        // means no 2x stop.
                        if (supportedZoomLevel != null && supportedZoomLevel.contains(2000)
                                && (((CameraSettings) this.settings).getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1
                                    || ((CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_X2) == 1)) {
                            zoomX2CommandId = CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2;
                        }
                        updateZoomCommands(
                                CameraFeatureType.AUTO_FRAMING,
                                EnumSet.of(ZoomControlType.LENS),
                                CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE,
                                CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL,
                                zoomX2CommandId
                        );
                        // Returning here keeps the inherited refresh from running after the
                        // auto-framing stops have been applied.
                        return;
                    }
                    super.refreshZoomProperty();
                } else if (((CameraSettings)this.settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0) {
                    // Under super video stabilization, the same validation runs first, so a level
                    // other than 1x, 2x or the minimum is reset before the wide, normal and
                    // optional 2x stops are offered.
                    checkValidZoomLevel(((CommonEngine)this.zoomSource).getMinZoomLevel());
                    List<Integer> supportedZoomLevel = ((CameraCapabilities)((CommonEngine)this.zoomSource).getCurrentCameraSession())
                            .getStreamSizes(VideoRecordMode.SUPER_STEADY);
                    Log.d("VideoZoomController", "refreshSuperSteadyZoom : SUPER_STEADY SupportedRemosaicCropZoomLevel=" + supportedZoomLevel);
                    CameraCommand zoomX2CommandId = (supportedZoomLevel != null && supportedZoomLevel.contains(2000))
                            && (((CameraSettings) this.settings).getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1
                                || ((CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_X2) == 1)
                            ? CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2
                            : null;

                    updateZoomCommands(
                            CameraFeatureType.SUPER_STEADY,
                            EnumSet.of(ZoomControlType.LENS),
                            CameraCommand.BACK_CAMERA_ZOOM_WIDE,
                            CameraCommand.BACK_CAMERA_ZOOM_NORMAL,
                            zoomX2CommandId
                    );
                } else if (((CameraSettings)this.settings).getEffectiveValue(SettingKey.NIGHT_VIDEO) == 1) {
                    // For night video, checkValidZoomLevel resets only the lens type to its
                    // default. A single normal stop is then offered.
                    checkValidZoomLevel(((CommonEngine)this.zoomSource).getMinZoomLevel());
                    updateZoomCommands(
                            CameraFeatureType.LEVEL,
                            EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER,
                                    ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT),
                            CameraCommand.BACK_CAMERA_ZOOM_NORMAL
                    );
                } else {
                    int resolutionValue = ((CameraSettings)this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION);
                    // A 4:3-mapped resolution offers video lens-type commands, but only when video
                    // settings are not overridden.
                    if (!((CameraSettings)this.settings).isVideoSettingOverridden() &&
                            DeviceUtils.isRatio4x3Mapped(Resolution.getResolution(resolutionValue))) {
                        // While a task is busy or recording is starting, the only offered stop is
                        // the command matching the current BACK_CAMERA_LENS_TYPE value.
                        if (isTaskBusy() || (activeTask != null && activeTask.recordingState == RecordingState.STARTING)) {
                            updateZoomCommands(
                                    CameraFeatureType.LENS_AND_LEVEL,
                                    EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER,
                                            ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT),
                                    MenuOptionRegistry.findCommand(
                                            SettingKey.BACK_CAMERA_LENS_TYPE,
                                            ((CameraSettings)this.settings).getEffectiveValue(SettingKey.BACK_CAMERA_LENS_TYPE)
                                    )
                            );
                        } else {
                            CameraCommand wideSupported = null;
                            CameraCommand teleSupported = null;
                            CameraCommand secondTeleSupported = null;
                            // Each extra lens is offered only if the device has it and the lens
                            // supports a 4:3 resolution with the current code. Lenses left null
                            // are skipped by updateZoomCommands.
                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                                    && isLensSupportedFor4x3(CameraId.BACK_WIDE)) {
                                wideSupported = CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE;
                            }
                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
                                    && isLensSupportedFor4x3(CameraId.BACK_TELE)) {
                                teleSupported = CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_TELE;
                            }
                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                                    && isLensSupportedFor4x3(CameraId.BACK_SECOND_TELE)) {
                                secondTeleSupported = CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE;
                            }
                            updateZoomCommands(
                                    CameraFeatureType.LENS_AND_LEVEL,
                                    EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER,
                                            ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT),
                                    wideSupported,
                                    CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL,
                                    teleSupported,
                                    secondTeleSupported
                            );
                        }
                    } else if (camera.isMultiLensCamera(((CameraSettings)this.settings).getCameraId())) {
                        // Lens-limited resolutions offer each lens only if it supports the
                        // resolution value, and never add a 2x stop.
                        if (DeviceUtils.isLensLimitedResolution(resolutionValue)) {
                            CameraCommand wideSupported = null;
                            CameraCommand teleSupported = null;
                            CameraCommand secondTeleSupported = null;
                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                                    && isVideoResolutionSupported(resolutionValue, CameraId.BACK_WIDE)) {
                                wideSupported = CameraCommand.BACK_CAMERA_ZOOM_WIDE;
                            }
                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
                                    && isVideoResolutionSupported(resolutionValue, CameraId.BACK_TELE)) {
                                teleSupported = CameraCommand.BACK_CAMERA_ZOOM_TELE;
                            }
                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                                    && isVideoResolutionSupported(resolutionValue, CameraId.BACK_SECOND_TELE)) {
                                secondTeleSupported = CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE;
                            }
                            updateZoomCommands(
                                    CameraFeatureType.LEVEL,
                                    EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER,
                                            ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT),
                                    wideSupported,
                                    CameraCommand.BACK_CAMERA_ZOOM_NORMAL,
                                    teleSupported,
                                    secondTeleSupported
                            );
                        } else {
                            CameraId currentCameraId = ((CameraSettings)this.settings).getCameraId();
                            // Lens capabilities are looked up on the base camera id of the current
                            // camera, not on the current id itself.
                            CameraId baseCameraId = ((CommonEngine)this.zoomSource).lensRegistry.getBaseCameraId(currentCameraId);
                            CameraCommand normalSupported = CameraCommand.BACK_CAMERA_ZOOM_NORMAL;
                            // Wide lens is offered unless the torch is on while the task is busy
                            CameraCommand wideSupported =
                                    (((CameraSettings) this.settings).getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) == 1
                                            || !isTaskBusy()
                                            || (((CameraSettings)this.settings).isVideoSettingOverridden()
                                                && ((CameraSettings)this.settings).getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_TORCH) != 2)
                                            || (!((CameraSettings)this.settings).isVideoSettingOverridden()
                                                && ((CameraSettings)this.settings).getEffectiveValue(SettingKey.BACK_TORCH) != 2))
                                            ? CameraCommand.BACK_CAMERA_ZOOM_WIDE : null;
                            // Tele is dropped only when braraTix is active and the base camera
                            // session lacks TELE1_SUPPORT_DUAL_RECORDING.
                            CameraCommand teleSupported =
                                    (this.presenter.isBraraTixActive()
                                            && !((CameraCapabilities)((CommonEngine)this.zoomSource).getCameraSession(baseCameraId))
                                            .capability
                                            .e
                                            .a(AvailableFeature.TELE1_SUPPORT_DUAL_RECORDING))
                                            ? null : CameraCommand.BACK_CAMERA_ZOOM_TELE;
                            // The 10x stop needs CROP_ZOOM_X10 to be non-zero and a base-camera
                            // maximum of at least 10000. For example, a maximum of 8000 means no
                            // 10x stop.
                            CameraCommand x10Supported =
                                    (((CameraSettings) this.settings).getEffectiveValue(SettingKey.CROP_ZOOM_X10) != 0
                                            && ((CommonEngine)this.zoomSource).lensRegistry.getMaxZoomLevel(baseCameraId) >= 10000)
                                            ? CameraCommand.BACK_CAMERA_ZOOM_X10 : null;
                            // Order matters: when two commands map to the same level, the earlier
                            // one is kept. Second tele is passed unconditionally, and
                            // updateZoomCommands drops it on devices without that lens.
                            updateZoomCommands(
                                    CameraFeatureType.LEVEL,
                                    EnumSet.of(
                                            ZoomControlType.TEXT,
                                            ZoomControlType.LENS,
                                            ZoomControlType.SLIDER,
                                            ZoomControlType.SHORTCUT,
                                            ZoomControlType.EXPANDED_SHORTCUT
                                    ),
                                    wideSupported,
                                    normalSupported,
                                    this.getZoomX2CommandId(((CommonEngine)this.zoomSource).lensRegistry.getBaseCameraId(((CameraSettings)this.settings).getCameraId()), VideoRecordMode.NORMAL),
                                    teleSupported,
                                    CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE,
                                    x10Supported
                            );
                        }
                    } else if (DeviceUtils.isPhysicalZoomResolution(((CameraSettings)this.settings).getFacing(),
                            Resolution.getResolution(((CameraSettings)this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)))) {
                        this.refreshPhysicalZoom();
                    } else {
                        // Otherwise the only stops are normal plus, except at lens-limited
                        // resolutions, the 2x command from getZoomX2CommandId.
                        updateZoomCommands(
                                CameraFeatureType.LEVEL,
                                EnumSet.of(
                                        ZoomControlType.TEXT,
                                        ZoomControlType.LENS,
                                        ZoomControlType.SLIDER,
                                        ZoomControlType.SHORTCUT,
                                        ZoomControlType.EXPANDED_SHORTCUT
                                ),
                                CameraCommand.BACK_CAMERA_ZOOM_NORMAL,
                                (DeviceUtils.isLensLimitedResolution(resolutionValue)) ? null : this.getZoomX2CommandId(
                                        ((CommonEngine)this.zoomSource).lensRegistry.getBaseCameraId(((CameraSettings)this.settings).getCameraId()),
                                        VideoRecordMode.NORMAL
                                )
                        );
                    }
                }
            }
        }
    }

    public final void refreshPhysicalZoom() {
        // While a task is busy or recording is starting, only the command for the current
        // BACK_CAMERA_LENS_TYPE is offered, as in the 4:3 branch of refreshZoomProperty.
        if (isTaskBusy()
            || (activeTask != null && activeTask.recordingState == RecordingState.STARTING)) {
            updateZoomCommands(
                    CameraFeatureType.LENS_AND_LEVEL,
                    EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER,
                            ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT),
                    MenuOptionRegistry.findCommand(
                            SettingKey.BACK_CAMERA_LENS_TYPE,
                            ((CameraSettings)this.settings).getEffectiveValue(SettingKey.BACK_CAMERA_LENS_TYPE)
                    )
            );
        } else {
            int resolutionValue = ((CameraSettings)this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION);
            // The 2x command is worked out only while the field is null and the resolution is not
            // lens-limited. Once set, it is reused on every later call without being checked
            // again.
            if (this.physicalZoomCommand == null && !DeviceUtils.isLensLimitedResolution(resolutionValue)) {
                List<Integer> supportedRemosaicCropZoomLevel = ((CameraCapabilities)((CommonEngine)this.zoomSource).getCurrentCameraSession())
                        .getStreamSizes(VideoRecordMode.UHD_60FPS);
                Log.d("VideoZoomController", "refreshPhysicalZoom : UHD_60FPS SupportedRemosaicCropZoomLevel=" + supportedRemosaicCropZoomLevel);
                // Unlike getZoomX2CommandId, only CROP_ZOOM_X2 counts here, and the UHD_60FPS list
                // must contain 2000.
                if (((CameraSettings)this.settings).getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1 && supportedRemosaicCropZoomLevel != null && supportedRemosaicCropZoomLevel.contains(2000)) {
                    this.physicalZoomCommand = CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2;
                }
            }
            CameraCommand wideSupported = null;
            CameraCommand teleSupported = null;
            CameraCommand secondTeleSupported = null;
            // Each lens is offered only when the device has it and it supports the current
            // resolution value.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                    && isVideoResolutionSupported(resolutionValue, CameraId.BACK_WIDE)) {
                wideSupported = CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE;
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
                    && isVideoResolutionSupported(resolutionValue, CameraId.BACK_TELE)) {
                teleSupported = CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_TELE;
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                    && isVideoResolutionSupported(resolutionValue, CameraId.BACK_SECOND_TELE)) {
                secondTeleSupported = CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE;
            }

            // Stops are passed in the order wide, normal, 2x, tele, second tele. Null entries are
            // skipped, and a later command whose level repeats an earlier one is dropped.
            updateZoomCommands(
                    CameraFeatureType.LENS_AND_LEVEL,
                    EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER,
                            ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT),
                    wideSupported,
                    CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL,
                    this.physicalZoomCommand,
                    teleSupported,
                    secondTeleSupported
            );
        }
    }

    /**
     * Adds each supported command once per zoom level and applies the result.
     */
    public final void updateZoomCommands(
            CameraFeatureType cameraFeatureType,
            EnumSet<ZoomControlType> featureEnumSet,
            CameraCommand ... cameraCommands) {
        // A fresh ZoomInfo is built on every call, so stops from an earlier refresh never carry
        // over.
        ZoomInfo zoomInfo = getZoomManager2().createZoomInfo();
        List<Integer> zoomLevels = new ArrayList<>();
        // Null entries are skipped, which lets callers pass optional commands directly.
        for (CameraCommand item : cameraCommands) {
            if (item != null) {
                boolean isEnable = true;
                // Commands are gated by device features, and the x3 commands by the ZOOM_X3
                // setting. Any command not listed stays enabled.
                switch (item) {
                    case BACK_CAMERA_ZOOM_WIDE:
                    case BACK_CAMERA_VIDEO_LENS_TYPE_WIDE:
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                            isEnable = false;
                        }
                        break;
                    case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE:
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                                || !FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS)) {
                            isEnable = false;
                        }
                        break;
                    case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X3:
                    case BACK_CAMERA_ZOOM_NORMAL_X3:
                        if (((CameraSettings)this.settings).getEffectiveValue(SettingKey.ZOOM_X3) != 1) {
                            isEnable = false;
                        }
                        break;
                    case BACK_CAMERA_ZOOM_TELE:
                    case BACK_CAMERA_VIDEO_LENS_TYPE_TELE:
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                            isEnable = false;
                        }
                        break;
                    case BACK_CAMERA_ZOOM_SECOND_TELE:
                    case BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE:
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
                            isEnable = false;
                        }
                        break;
                    case BACK_CAMERA_ZOOM_X10:
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10)) {
                            isEnable = false;
                        }
                        break;
                    case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2:
                    case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL:
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS)) {
                            isEnable = false;
                        }
                        break;
                    default:
                        break;
                }
                if (isEnable) {
                    // De-duplication is by zoom level, so the first command at a level wins. For
                    // example, with commands [NORMAL_X2, TELE] and a tele level of 2000, only
                    // NORMAL_X2 is added.
                    int zoomValue = this.getZoomValue(item);
                    if(!zoomLevels.contains(zoomValue)) {
                        zoomInfo.add(zoomValue, item);
                        zoomLevels.add(zoomValue);
                    }
                }
            }
        }
        // This is called even when every command was filtered out, so the controls are refreshed
        // with an empty ZoomInfo in that case.
        handleRefreshZoomProperty(cameraFeatureType, featureEnumSet, zoomInfo, this);
    }

    public final int getZoomValue(CameraCommand command) {
        int zoomValue;
        // The BACK_CAMERA_ZOOM commands use controller levels or fixed multiples. The video
        // lens-type commands ask the engine for each lens's physical zoom, except second tele,
        // which uses the controller level for both forms.
        switch (command) {
            case BACK_CAMERA_ZOOM_WIDE:
                // The wide stop sits at the inherited default zoom value, not at a fixed number.
                zoomValue = this.getDefaultZoomValue();
                break;
            case BACK_CAMERA_ZOOM_TELE:
                zoomValue = getTeleZoomLevel();
                break;
            case BACK_CAMERA_ZOOM_SECOND_TELE:
                zoomValue = getSecondTeleZoomLevel();
                break;
            case BACK_CAMERA_ZOOM_NORMAL_X2:
            case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2:
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2:
                zoomValue = 2000;
                break;
            case BACK_CAMERA_ZOOM_NORMAL_X3:
            case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X3:
                zoomValue = 3000;
                break;
            case BACK_CAMERA_ZOOM_X10:
                zoomValue = 10000;
                break;
            case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL:
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL:
                zoomValue = ((CommonEngine)zoomSource).getPhysicalLensZoom(CameraId.BACK);
                break;
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE:
            case BACK_CAMERA_VIDEO_LENS_TYPE_WIDE:
                zoomValue = ((CommonEngine)zoomSource).getPhysicalLensZoom(CameraId.BACK_WIDE);
                break;
            case BACK_CAMERA_VIDEO_LENS_TYPE_TELE:
                zoomValue = ((CommonEngine)zoomSource).getPhysicalLensZoom(CameraId.BACK_TELE);
                break;
            case BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE:
                zoomValue = getSecondTeleZoomLevel();
                break;
            default:
                // BACK_CAMERA_ZOOM_NORMAL, and any command not listed above, such as one returned
                // by MenuOptionRegistry.findCommand, maps to 1x.
                zoomValue = 1000;
                break;
        }
        return zoomValue;
    }

    public final CameraCommand getZoomX2CommandId(CameraId cameraId, VideoRecordMode recordMode) {
        // Reads the level list for the given camera's session in the given record mode, which can
        // differ from the current session.
        List<Integer> supportedRemosaicCropZoomLevel = ((CameraCapabilities)((CommonEngine)this.zoomSource).getCameraSession(cameraId))
                .getStreamSizes(recordMode);
        Log.d("VideoZoomController", "getZoomX2CommandId : " + recordMode
                + ", SupportedRemosaicCropZoomLevel=" + supportedRemosaicCropZoomLevel);
        // The result is 2x when CROP_ZOOM_X2 is on and the list contains 2000, or when ZOOM_X2 is
        // on whatever the list holds. Otherwise it is null, which updateZoomCommands skips.
        return ((((CameraSettings) this.settings).getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1
                && supportedRemosaicCropZoomLevel != null && supportedRemosaicCropZoomLevel.contains(2000))
                || (((CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_X2) == 1))
                ? CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2 : null;
    }

    public final boolean isAutoFramingEnabled() {
        // Needs both the device feature and the setting. getInitialZoomValue and
        // checkValidZoomLevel read VIDEO_AUTO_FRAMING directly, without the feature check.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)
                && (((CameraSettings)this.settings).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1);
    }

    public final boolean isMultiLensAutoFramingSupported() {
        // Returns false while a task is busy or recording is starting. During that time
        // isAvailable refuses zoom and refreshZoomProperty falls back to the inherited refresh in
        // auto framing.
        if (isTaskBusy()
            || (activeTask != null && activeTask.recordingState == RecordingState.STARTING)) {
            return false;
        }
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS);
    }

    /**
     * Checks whether a 4:3 resolution matching the current resolution is supported on the given lens.
     */
    public final boolean isLensSupportedFor4x3(CameraId cameraId) {
        // Matches 4:3 resolutions by code, then checks the matching resolution's value on the
        // lens. The first match that is supported returns true, and an empty list gives false.
        int resolutionCode = Resolution.getResolution(((CameraSettings)this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)).getCode();
        for (Resolution resolution : DeviceUtils.getResolutionsForRatio(AspectRatio.RATIO_4x3)) {
            if (resolution.getCode() == resolutionCode && isVideoResolutionSupported(resolution.getValue(), cameraId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets zoom level and lens type to defaults when the current mode does not support them.
     */
    public final void checkValidZoomLevel(int defaultZoomLevel) {
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        // Night video resets only the lens type and leaves ZOOM_VALUE untouched. It returns before
        // the other checks, even if stabilization or auto framing is also on.
        if (cameraSettings.getEffectiveValue(SettingKey.NIGHT_VIDEO) == 1) {
            cameraSettings.setValue(SettingKey.BACK_CAMERA_LENS_TYPE,
                    cameraSettings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_LENS_TYPE));
            return;
        }
        // Stereo video forces 1x and the default lens type.
        if (cameraSettings.getEffectiveValue(SettingKey.STEREO_VIDEO) == 1) {
            Log.i("VideoZoomController",
                    "checkValidZoomLevel : stereo video is not support zoom, zoom level set to default");
            cameraSettings.setValue(SettingKey.ZOOM_VALUE, 1000);
            cameraSettings.setValue(SettingKey.BACK_CAMERA_LENS_TYPE,
                    cameraSettings.settingsStore.getDefaultValue(SettingKey.BACK_CAMERA_LENS_TYPE));
            return;
        }
        // Only super video stabilization or auto framing limits the stored level. Every other mode
        // leaves both settings unchanged.
        if (cameraSettings.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0
                || cameraSettings.getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
            int zoomValue = cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE);
            if (zoomValue != 1000) {
                // Allowed levels are 1000, the given default, and 2000 when either x2 setting is
                // on. For example, with a default of 500 and ZOOM_X2 on, 2000 is kept, but 3000 is
                // reset to 500.
                if ((cameraSettings.getEffectiveValue(SettingKey.CROP_ZOOM_X2) != 1
                        && cameraSettings.getEffectiveValue(SettingKey.ZOOM_X2) != 1 || zoomValue != 2000)
                        && zoomValue != defaultZoomLevel) {
                    Log.i("VideoZoomController",
                            "checkValidZoomLevel : current zoom level is not supported, zoom level set to default");
                    cameraSettings.setValue(SettingKey.ZOOM_VALUE, defaultZoomLevel);
                }
            }
            // Lens types allowed in this state; 4 only when 2x zoom is enabled
            List<Integer> supportedLensTypes = new ArrayList<>();
            supportedLensTypes.add(1);
            supportedLensTypes.add(0);
            if (cameraSettings.getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1
                    || cameraSettings.getEffectiveValue(SettingKey.ZOOM_X2) == 1) {
                supportedLensTypes.add(4);
            }
            // A lens type outside the allowed list is set to 1 directly, not to the settings-store
            // default used in the other branches.
            if (!supportedLensTypes.contains(cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_LENS_TYPE))) {
                Log.i("VideoZoomController",
                        "checkValidZoomLevel : current lens type is not supported, lens type set to default");
                cameraSettings.setValue(SettingKey.BACK_CAMERA_LENS_TYPE, 1);
            }
        }
    }

}
