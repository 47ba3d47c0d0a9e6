/*
 * Chooses which zoom lens shortcuts and zoom UI parts video mode offers, and keeps the zoom, lens,
 * torch and stabilization settings consistent with recording state. The public refreshZoomProperty
 * picks one path by mode: resizable, front wide attach, recovery, auto framing, super steady,
 * night, seamless, physical lens or plain digital. Most paths end in refreshZoom, which filters
 * candidate CommandIds with checkValidZoomLens, maps each to a start level with getMinZoomValue
 * and passes the de-duplicated list to the inherited refreshZoomProperty. Zoom levels are integers
 * in thousandths of the zoom ratio, so 1000 is 1.0x. Zoom values seen while recording are kept per
 * facing, with Integer.MIN_VALUE meaning none, until resetZoomValueWhileRecording clears them.
 */
package com.sec.android.app.camera.shootingmode.video;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import logging.DebugLogger;
import app.camera.settings.MenuKeyMap;

import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Video-mode specialisation of ShootingModeZoomController; mCameraSettings, mEngine,
 * mRecordingManager, mCameraContext and getZoomManager are inherited from the base class and used
 * throughout.
 */
public class VideoZoomController extends ShootingModeZoomController {
    private static final String TAG = "VideoZoomController";

    /**
     * Back-facing zoom level saved during recording; while it is not Integer.MIN_VALUE,
     * getInitialBackZoomValue returns it ahead of the stored ZOOM_VALUE and range checks.
     */
    private int mBackZoomValueWhileRecording = Integer.MIN_VALUE;
    /**
     * Front-facing counterpart; getInitialFrontZoomValue reads it only when
     * QUICK_TAKE_RECORDING_STATUS is 1 and the device has no front wide camera.
     */
    private int mFrontZoomValueWhileRecording = Integer.MIN_VALUE;
    /**
     * Assigned only in refreshPhysicalZoom, once the UHD_60FPS remosaic crop levels include 2000
     * and crop zoom x2 is on; no code here sets it back to null, so later refreshes reuse it.
     */
    private CommandId mUhd60CropZoomId;

    private final VideoPresenter mPresenter;
    private final VideoContract.View mView;

    public VideoZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter, AbstractShootingModeContract.View view) {
        super(cameraContext, true, 1);
        // Both casts throw ClassCastException unless the view is a VideoContract.View and the
        // presenter a VideoPresenter.
        this.mView = (VideoContract.View) view;
        this.mPresenter = (VideoPresenter) presenter;
    }

    /**
     * Decides from device features whether a candidate lens shortcut may appear; any command not
     * listed, such as BACK_CAMERA_ZOOM_NORMAL, is always accepted.
     */
    private boolean checkValidZoomLens(CommandId commandId) {
        switch (commandId) {
            case BACK_CAMERA_ZOOM_WIDE:
            case BACK_CAMERA_VIDEO_LENS_TYPE_WIDE:
                return ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA);
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE:
                return ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                        && ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS);
            case BACK_CAMERA_ZOOM_TELE:
            case BACK_CAMERA_VIDEO_LENS_TYPE_TELE:
                // With both the camera assistant and digital tele zoom features present, the tele
                // shortcut depends only on the ZOOM_X2 setting being 1, not on tele hardware
                // support.
                if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT)
                        && ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)) {
                    return this.mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1;
                }
                return ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
                        || ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)
                        || ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_NORMAL_TELE_ZOOM_UX);
            case BACK_CAMERA_ZOOM_SECOND_TELE:
            case BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE:
                return ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA);
            case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
                return ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10);
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL:
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2:
                return ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS);
            default:
                return true;
        }
    }

    /**
     * Gives the zoom level at which a lens shortcut starts; refreshZoom uses it as the shortcut
     * position and as the duplicate key. Unlisted commands start at 1000 (1.0x), x2 entries at
     * 2000 and the second-tele x2 entry at 10000, while tele and wide shortcuts use base-class
     * shortcut levels and physical lens types ask the engine for that camera's minimum.
     */
    private int getMinZoomValue(CommandId commandId) {
        switch (commandId) {
            case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
                return 10000;
            case BACK_CAMERA_ZOOM_TELE:
                return getTeleZoomShortcutLevel();
            case BACK_CAMERA_ZOOM_SECOND_TELE:
            case BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE:
                return getSecondTeleZoomShortcutLevel();
            case BACK_CAMERA_ZOOM_WIDE:
                return getWideZoomShortcutLevel();
            case BACK_CAMERA_VIDEO_LENS_TYPE_TELE:
                return this.mEngine.getMinZoomLevel(CameraId.BACK_TELE);
            case BACK_CAMERA_VIDEO_LENS_TYPE_WIDE:
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE:
                return this.mEngine.getMinZoomLevel(CameraId.BACK_WIDE);
            case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL:
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL:
                return this.mEngine.getMinZoomLevel(CameraId.BACK);
            case FRONT_CAMERA_LENS_TYPE_WIDE:
                return this.mEngine.getMinZoomLevel(CameraId.FRONT_WIDE);
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2:
            case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2:
            case BACK_CAMERA_ZOOM_NORMAL_X2:
                return 2000;
            default:
                return 1000;
        }
    }

    /**
     * Returns BACK_CAMERA_ZOOM_NORMAL_X2 when crop zoom x2 is on and the camera lists 2000, or
     * when ZOOM_X2 is 1 on a device without digital tele zoom; the null otherwise returned is
     * skipped by refreshZoom.
     */
    private CommandId getZoomX2CommandId(CameraId cameraId, Engine.RemosaicCropUsage remosaicCropUsage) {
        List<Integer> supportedRemosaicCropZoomLevel = this.mEngine.getCapability(cameraId).getSupportedRemosaicCropZoomLevel(remosaicCropUsage);
        Log.d(TAG, "getZoomX2CommandId : " + remosaicCropUsage + ", SupportedRemosaicCropZoomLevel=" + supportedRemosaicCropZoomLevel);
        if (isCropZoomX2Enabled(supportedRemosaicCropZoomLevel)) {
            return CommandId.BACK_CAMERA_ZOOM_NORMAL_X2;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1 && !ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)) {
            return CommandId.BACK_CAMERA_ZOOM_NORMAL_X2;
        }
        return null;
    }

    /**
     * Needs both the device feature and the VIDEO_AUTO_FRAMING setting being 1.
     */
    private boolean isAutoFramingEnabled() {
        if (!ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            return false;
        }
        return this.mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1;
    }

    /**
     * Returns false while a recording runs or is starting, so the auto framing lens list and the
     * single-lens restriction popups in isZoomAvailable and isZoomRestrictionToastRequired follow
     * the recording state.
     */
    private boolean isAutoFramingMultiLensSupported() {
        if (isRecordingInProgress() || isRecordingStarting()) {
            return false;
        }
        return ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS);
    }

    /**
     * The capability list may be null; crop x2 counts only when the setting is 1 and the list
     * contains level 2000.
     */
    private boolean isCropZoomX2Enabled(List<Integer> list) {
        return this.mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1 && list != null && list.contains(2000);
    }

    /**
     * The parameter is the camera facing; true only for facing 1 with the front wide feature,
     * attach mode on, and no seamless zoom for the current camera id, which makes
     * refreshZoomProperty defer to the base class.
     */
    private boolean isFrontWideCameraInAttachMode(int i) {
        return ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                && i == 1
                && this.mCameraContext.getCameraSettings().isAttachMode()
                && !this.mCameraContext.isSeamlessZoomAvailable(this.mCameraSettings.getCameraId());
    }

    /**
     * Asks the resolution table whether physical lens switching is allowed for the current facing
     * and camcorder resolution.
     */
    private boolean isPhysicalZoomAvailable() {
        return CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(this.mCameraSettings.getCameraFacing(), Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
    }

    private boolean isRecordingStarting() {
        RecordingManager recordingManager = this.mRecordingManager;
        // A missing recording manager counts as not starting.
        return recordingManager != null && recordingManager.getRecordingState() == RecordingManager.RecordingState.STARTING;
    }

    /**
     * Three gates in order: on seamless-zoom devices the current camera id must be
     * BACK_SEAMLESS_ZOOM; the resolution must allow seamless recording, except facing 1 on a front
     * wide device skips this; and the resolution must allow ultra-wide recording. Example: facing
     * 1 on a front wide device still returns false if ultra-wide recording is not allowed at that
     * resolution.
     */
    private boolean isSeamlessZoomAvailable() {
        int cameraFacing = this.mCameraSettings.getCameraFacing();
        int i = this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION);
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && this.mCameraSettings.getCameraId() != CameraId.BACK_SEAMLESS_ZOOM) {
            return false;
        }
        if (!CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(cameraFacing, i) && (!ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA) || cameraFacing != 1)) {
            return false;
        }
        return CameraResolution.getCamcorderUltraWideRecordingAvailableFeature(cameraFacing, Resolution.getResolution(i));
    }

    private boolean isZoomInMicEnabled() {
        // Multi-mic zoom follows the zoom level only when the feature, the ZOOM_IN_MIC_V2 setting
        // and the audio manager all agree, and never while facing is being switched.
        if (!ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS) || this.mCameraSettings.get(CameraSettings.Key.ZOOM_IN_MIC_V2) != 1 || !this.mCameraContext.getCameraAudioManager().isMultiMicZoomFocusEnabled() || this.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            return false;
        }
        return true;
    }

    /**
     * Decides whether the volume key should show the zoom restriction popup: FACING 1 without a
     * front wide camera, single-lens auto framing, or zoom unsupported or unavailable in the zoom
     * manager.
     */
    private boolean isZoomRestrictionToastRequired() {
        if (!ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                && this.mCameraSettings.get(CameraSettings.Key.FACING) == 1) {
            return true;
        }
        if (isAutoFramingEnabled() && !isAutoFramingMultiLensSupported()) {
            return true;
        }
        if (!getZoomManager().isZoomSupported()) {
            return true;
        }
        return !getZoomManager().isZoomAvailable();
    }

    /**
     * The int is the camera facing, the first command is the optional x2 shortcut and the second
     * the optional second-tele x2 shortcut. The first block covers facing 0 on wide-lens devices
     * without seamless zoom while recording (and without recording lens change, or in quick take
     * on the wide camera); there the list is rebuilt without the x2 entries.
     */
    private void refreshBackZoomProperty(int i, CommandId commandId, CommandId commandId2) {
        CommandId commandId3;
        CommandId commandId4 = null;
        if (i == 0
                && ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                && (!ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE)
                    || (this.mCameraSettings.isQuickTakeRecordingRunning() && this.mCameraSettings.getCameraId() == CameraId.BACK_WIDE))
                && !ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                && (this.mCameraContext.isRecording() || this.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING)) {
            if (getZoomManager().isZoomSupported()) {
                // Wide is included only for a non-quick-take recording whose capture state is
                // RECORDING and whose recording state is STOPPING; in every other case the list
                // starts at normal.
                if (this.mCameraSettings.isQuickTakeRecordingRunning()
                        || !this.mEngine.isCurrentCaptureState(Engine.CaptureState.RECORDING)
                        || this.mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.STOPPING) {
                    refreshZoom(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                            CommandId.BACK_CAMERA_ZOOM_NORMAL, CommandId.BACK_CAMERA_ZOOM_TELE, CommandId.BACK_CAMERA_ZOOM_SECOND_TELE);
                    return;
                } else {
                    refreshZoom(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                            CommandId.BACK_CAMERA_ZOOM_WIDE, CommandId.BACK_CAMERA_ZOOM_NORMAL, CommandId.BACK_CAMERA_ZOOM_TELE, CommandId.BACK_CAMERA_ZOOM_SECOND_TELE);
                    return;
                }
            } else {
                // With zoom unsupported, the property is first refreshed with no lens list and
                // then again with only the normal shortcut.
                refreshZoomProperty(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER), ZoomManager.ZoomPositionType.NORMAL, this);
                refreshZoom(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER), CommandId.BACK_CAMERA_ZOOM_NORMAL);
                return;
            }
        }
        // Wide is offered on wide-lens devices unless a quick take recording is running on a
        // non-seamless device and the recording is not yet STOPPING.
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                && (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                    || !this.mCameraSettings.isQuickTakeRecordingRunning()
                    || this.mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STOPPING)) {
            commandId3 = CommandId.BACK_CAMERA_ZOOM_WIDE;
        } else {
            commandId3 = null;
        }
        // The tele shortcut is dropped whenever the presenter reports BraraTix enabled.
        if (!this.mPresenter.isBraraTixEnabled()) {
            commandId4 = CommandId.BACK_CAMERA_ZOOM_TELE;
        }
        // Nulls are skipped by refreshZoom, and because duplicates by start level are dropped,
        // earlier entries win: if the tele shortcut level were 2000, the x2 entry placed before it
        // would keep that slot and tele would be left out.
        refreshZoom(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                commandId3, CommandId.BACK_CAMERA_ZOOM_NORMAL, commandId, commandId4, CommandId.BACK_CAMERA_ZOOM_SECOND_TELE, commandId2);
    }

    /**
     * Night video offers only the normal shortcut; checkValidZoomLevel first resets the back lens
     * type to its default because NIGHT_VIDEO is 1.
     */
    private void refreshNightZoom() {
        checkValidZoomLevel(this.mEngine.getMinZoomLevel());
        refreshZoom(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                CommandId.BACK_CAMERA_ZOOM_NORMAL);
    }

    /**
     * While a recording runs or starts, only the lens stored in BACK_CAMERA_LENS_TYPE is listed,
     * and in attach video mode the LENS button is shown only in RECORDING or SWITCHING_FACING.
     * Outside recording, each physical lens that supports the current resolution is listed when
     * super steady is off or lens change under it is supported; otherwise the base class decides.
     */
    private void refreshPhysicalZoom() {
        if (isRecordingInProgress() || isRecordingStarting()) {
            CameraSettings.Key key = CameraSettings.Key.BACK_CAMERA_LENS_TYPE;
            // Converts the stored lens-type setting value into the matching lens command.
            CommandId commandId = MenuKeyMap.getCommandId(this.mCameraSettings.get(key), key);
            if (this.mCameraSettings.isAttachVideoMode()) {
                if (this.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING
                        || this.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
                    refreshZoom(ZoomManager.ZoomCategory.LENS_AND_LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER), commandId);
                    return;
                } else {
                    refreshZoom(ZoomManager.ZoomCategory.LENS_AND_LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.SLIDER), commandId);
                    return;
                }
            } else {
                refreshZoom(ZoomManager.ZoomCategory.LENS_AND_LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER), commandId);
                return;
            }
        } else if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE)
                || this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 1) {
            int i = this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION);
            // The UHD 60fps crop x2 probe runs only while the field is still null and the
            // resolution is not high; a value found earlier is reused as is.
            if (this.mUhd60CropZoomId == null && !CameraResolution.isHighResolution(i)) {
                List<Integer> supportedRemosaicCropZoomLevel = this.mEngine.getCapability().getSupportedRemosaicCropZoomLevel(Engine.RemosaicCropUsage.UHD_60FPS);
                Log.d(TAG, "refreshPhysicalZoom : UHD_60FPS SupportedRemosaicCropZoomLevel=" + supportedRemosaicCropZoomLevel);
                if (isCropZoomX2Enabled(supportedRemosaicCropZoomLevel)) {
                    this.mUhd60CropZoomId = CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2;
                }
            }
            // Wide, tele and second tele appear only when the device has that lens and
            // isVideoResolutionSupported accepts the current resolution for it.
            refreshZoom(ZoomManager.ZoomCategory.LENS_AND_LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                    ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) && isVideoResolutionSupported(i, CameraId.BACK_WIDE) ? CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE
                            : null,
                    CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL,
                    this.mUhd60CropZoomId,
                    ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA) && isVideoResolutionSupported(i, CameraId.BACK_TELE) ? CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_TELE
                            : null,
                    ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA) && isVideoResolutionSupported(i, CameraId.BACK_SECOND_TELE) ? CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE
                            : null);
        } else {
            super.refreshZoomProperty();
        }
    }

    /**
     * Takes the camcorder resolution and the camera facing. High resolutions use a lens-only path;
     * otherwise the NORMAL crop levels of the engine's zoom-control camera decide the second-tele
     * x2 entry, which needs CROP_ZOOM_X10 set to 1 and level 10000 listed.
     */
    private void refreshSeamlessZoom(int i, int i2) {
        CommandId commandId;
        if (CameraResolution.isHighResolution(i)) {
            refreshZoomForSeamlessZoomHighResolution(i);
            return;
        }
        CameraId zoomControlCameraId = this.mEngine.getZoomControlCameraId(this.mCameraSettings.getCameraId());
        List<Integer> supportedRemosaicCropZoomLevel = this.mEngine.getCapability(zoomControlCameraId).getSupportedRemosaicCropZoomLevel(Engine.RemosaicCropUsage.NORMAL);
        Log.d(TAG, "refreshZoomProperty : NORMAL SupportedRemosaicCropZoomLevel=" + supportedRemosaicCropZoomLevel);
        if (this.mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X10) == 1 && supportedRemosaicCropZoomLevel != null && supportedRemosaicCropZoomLevel.contains(10000)) {
            commandId = CommandId.BACK_CAMERA_ZOOM_SECOND_TELE_X2;
        } else {
            commandId = null;
        }
        // Front wide devices in facing 1 get the two front lens shortcuts; the back-camera x2
        // entries computed above are not used here.
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA) && i2 == 1) {
            refreshZoom(ZoomManager.ZoomCategory.FRONT_LENS_AND_LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER), CommandId.FRONT_CAMERA_LENS_TYPE_WIDE,
                    CommandId.FRONT_CAMERA_LENS_TYPE_NORMAL);
        } else if (isTorchOnDuringRecording()) {
            refreshZoomPropertyForTorchOn(getZoomX2CommandId(zoomControlCameraId, Engine.RemosaicCropUsage.NORMAL), commandId);
        } else {
            refreshBackZoomProperty(i2, getZoomX2CommandId(zoomControlCameraId, Engine.RemosaicCropUsage.NORMAL), commandId);
        }
    }

    /**
     * With lens change under super steady supported, zoom and lens settings are validated against
     * the engine minimum, then the SUPER_STEADY category shows only the LENS control with wide,
     * normal and an x2 entry when the SUPER_STEADY crop levels include 2000 and CROP_ZOOM_X2 or
     * ZOOM_X2 is 1. Seamless-zoom devices not on BACK_SEAMLESS_ZOOM, and devices without the
     * feature, fall back to the base class.
     */
    private void refreshSuperSteadyZoom() {
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE)) {
            checkValidZoomLevel(this.mEngine.getMinZoomLevel());
            if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && this.mCameraSettings.getCameraId() != CameraId.BACK_SEAMLESS_ZOOM) {
                super.refreshZoomProperty();
                return;
            }
            List<Integer> supportedRemosaicCropZoomLevel = this.mEngine.getCapability().getSupportedRemosaicCropZoomLevel(Engine.RemosaicCropUsage.SUPER_STEADY);
            Log.d(TAG, "refreshSuperSteadyZoom : SUPER_STEADY SupportedRemosaicCropZoomLevel=" + supportedRemosaicCropZoomLevel);
            refreshZoom(ZoomManager.ZoomCategory.SUPER_STEADY, EnumSet.of(ZoomManager.ZoomSupportUi.LENS), CommandId.BACK_CAMERA_ZOOM_WIDE, CommandId.BACK_CAMERA_ZOOM_NORMAL,
                    supportedRemosaicCropZoomLevel != null && supportedRemosaicCropZoomLevel.contains(2000) && (this.mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1 || this.mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1) ? CommandId.BACK_CAMERA_ZOOM_NORMAL_X2 : null);
            return;
        }
        super.refreshZoomProperty();
    }

    /**
     * Builds the lens list for the zoom manager in argument order; null or feature-rejected
     * commands are skipped, and a command whose start level was already taken is dropped. Example:
     * NORMAL (1000) then NORMAL_X2 (2000) are both added, and a later entry also starting at 2000
     * is skipped.
     */
    private void refreshZoom(ZoomManager.ZoomCategory zoomCategory, EnumSet<ZoomManager.ZoomSupportUi> enumSet, CommandId... commandIdArr) {
        ZoomManager.ZoomLensDataHolder createLensDataHolder = getZoomManager().createLensDataHolder();
        ArrayList arrayList = new ArrayList();
        for (CommandId commandId : commandIdArr) {
            if (!(commandId == null || !checkValidZoomLens(commandId))) {
                int minZoomValue = getMinZoomValue(commandId);
                if (!arrayList.contains(Integer.valueOf(minZoomValue))) {
                    createLensDataHolder.add(commandId, minZoomValue);
                    arrayList.add(Integer.valueOf(minZoomValue));
                }
            }
        }
        // The list is always shown at the NORMAL position type, and this controller is passed
        // along with it.
        refreshZoomProperty(zoomCategory, enumSet, ZoomManager.ZoomPositionType.NORMAL, createLensDataHolder, this);
    }

    /**
     * For high camcorder resolutions each physical lens is checked against the resolution, and no
     * crop x2 or second-tele x2 entries are offered.
     */
    private void refreshZoomForSeamlessZoomHighResolution(int i) {
        CommandId commandId;
        CommandId commandId2;
        CommandId commandId3 = null;
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) && isVideoResolutionSupported(i, CameraId.BACK_WIDE)) {
            commandId = CommandId.BACK_CAMERA_ZOOM_WIDE;
        } else {
            commandId = null;
        }
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA) && isVideoResolutionSupported(i, CameraId.BACK_TELE)) {
            commandId2 = CommandId.BACK_CAMERA_ZOOM_TELE;
        } else {
            commandId2 = null;
        }
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA) && isVideoResolutionSupported(i, CameraId.BACK_SECOND_TELE)) {
            commandId3 = CommandId.BACK_CAMERA_ZOOM_SECOND_TELE;
        }
        refreshZoom(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER), commandId, CommandId.BACK_CAMERA_ZOOM_NORMAL,
                commandId2, commandId3);
    }

    /**
     * When multi-lens auto framing is possible, the AUTO_FRAMING category shows only the LENS
     * control with wide, normal and an x2 entry gated on AUTO_FRAMING crop level 2000 plus
     * CROP_ZOOM_X2 or ZOOM_X2; otherwise, including during recording, the base class decides.
     */
    private void refreshZoomPropertyForAutoFraming() {
        if (isAutoFramingMultiLensSupported()) {
            checkValidZoomLevel(this.mEngine.getMinZoomLevel());
            List<Integer> supportedRemosaicCropZoomLevel = this.mEngine.getCapability().getSupportedRemosaicCropZoomLevel(Engine.RemosaicCropUsage.AUTO_FRAMING);
            Log.d(TAG, "refreshZoomProperty : AUTO_FRAMING SupportedRemosaicCropZoomLevel=" + supportedRemosaicCropZoomLevel);
            refreshZoom(ZoomManager.ZoomCategory.AUTO_FRAMING, EnumSet.of(ZoomManager.ZoomSupportUi.LENS), CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE,
                    CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL,
                    supportedRemosaicCropZoomLevel != null && supportedRemosaicCropZoomLevel.contains(2000)
                            && (this.mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1 || this.mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1)
                            ? CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2
                            : null);
            return;
        }
        super.refreshZoomProperty();
    }

    /**
     * The commands are the optional x2 and second-tele x2 entries. Wide is never offered here, and
     * tele is left out when BraraTix is enabled.
     */
    private void refreshZoomPropertyForTorchOn(CommandId commandId, CommandId commandId2) {
        if (getZoomManager().isZoomSupported()) {
            CommandId commandId3;
            if (this.mPresenter.isBraraTixEnabled()) {
                commandId3 = null;
            } else {
                commandId3 = CommandId.BACK_CAMERA_ZOOM_TELE;
            }
            refreshZoom(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER), CommandId.BACK_CAMERA_ZOOM_NORMAL,
                    commandId, commandId3, CommandId.BACK_CAMERA_ZOOM_SECOND_TELE, commandId2);
            return;
        }
        // Without zoom support only the TEXT and SLIDER parts are refreshed, with no lens list.
        refreshZoomProperty(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.SLIDER), ZoomManager.ZoomPositionType.NORMAL, this);
    }

    /**
     * The int is the fallback level; callers here pass the engine's minimum zoom level. Under
     * night video only the lens type is reset; otherwise checks run only when both CROP_ZOOM_X2
     * and ZOOM_X2 are off: lens type value 4 resets lens type and zoom to the fallback and returns
     * early, and a zoom of exactly 2000 under super steady or auto framing falls back too.
     */
    public void checkValidZoomLevel(int i) {
        if (this.mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1) {
            CameraSettings cameraSettings = this.mCameraSettings;
            CameraSettings.Key key = CameraSettings.Key.BACK_CAMERA_LENS_TYPE;
            cameraSettings.set(key, cameraSettings.getDefaultValue(key));
        } else if (this.mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) != 1 && this.mCameraSettings.get(CameraSettings.Key.ZOOM_X2) != 1) {
            if (this.mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 4) {
                Log.i(TAG, "checkValidZoomLevel : lens type(crop zoom x2) is disabled. lens type and zoom level sets to default");
                CameraSettings cameraSettings2 = this.mCameraSettings;
                CameraSettings.Key key2 = CameraSettings.Key.BACK_CAMERA_LENS_TYPE;
                cameraSettings2.set(key2, cameraSettings2.getDefaultValue(key2));
                this.mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, i);
                return;
            }
            if (this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0 || this.mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                if (this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) == 2000) {
                    Log.i(TAG, "checkValidZoomLevel : crop zoom x2 is disabled. zoom level set to default");
                    this.mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, i);
                }
            }
            // Stereo video forces zoom 1000 and the default lens type, but this is reached only
            // when neither x2 setting is 1.
            if (this.mCameraSettings.get(CameraSettings.Key.STEREO_VIDEO) == 1) {
                Log.i(TAG, "checkValidZoomLevel : stereo video is not support zoom, zoom level set to default");
                this.mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
                CameraSettings cameraSettings3 = this.mCameraSettings;
                CameraSettings.Key key3 = CameraSettings.Key.BACK_CAMERA_LENS_TYPE;
                cameraSettings3.set(key3, cameraSettings3.getDefaultValue(key3));
            }
        }
    }

    /**
     * Order of precedence: ultra-wide level for seamless lens change with FACING 0 and lens type
     * 1, then the level saved during recording, then the minimum for super steady zoom type 1 or
     * auto framing lens type 1, then 1000 during quick take status 1, and finally the stored value
     * if quick take runs or it lies within the capability range, else 1000.
     */
    public int getInitialBackZoomValue(Capability capability, Resolution resolution) {
        int i = this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        ZoomType zoomType;
        if (CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(this.mCameraSettings.getCameraFacing(), resolution)) {
            zoomType = ZoomType.LENS_PHYSICAL;
        } else if (CameraResolution.isHighResolution(resolution)) {
            zoomType = ZoomType.HIGH_RESOLUTION;
        } else {
            zoomType = ZoomType.VIDEO;
        }
        // Capability ratios become levels by multiplying by 1000 and truncating: a max of 10.0f
        // gives 10000 and a min of 0.5f gives 500, so a stored 12000 falls outside and yields
        // 1000.
        int i2 = (int) (capability.getScalerAvailableMaxDigitalZoom(zoomType, resolution) * 1000.0f);
        int i3 = (int) (capability.getScalerAvailableMinDigitalZoom(zoomType, resolution) * 1000.0f);
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SEAMLESS_LENS_CHANGE_VI) && this.mCameraSettings.get(CameraSettings.Key.FACING) == 0 && this.mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 1) {
            return this.mCameraSettings.getUltraWideZoomLevel();
        }
        int i4 = this.mBackZoomValueWhileRecording;
        if (i4 != Integer.MIN_VALUE) {
            return i4;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0 && this.mCameraSettings.get(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE) == 1) {
            return i3;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1 && this.mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE) == 1) {
            DebugLogger.logWithValue(i3, "getInitialBackZoomValue : autoFraming ultra wide lens case, minZoomLevel=", TAG);
            return i3;
        } else if (this.mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) == 1) {
            return 1000;
        } else {
            if (this.mCameraSettings.isQuickTakeRecordingRunning() || (i >= i3 && i <= i2)) {
                return i;
            }
            return 1000;
        }
    }

    /**
     * During quick take status 1, the saved front value is used only on devices without a front
     * wide camera; a running quick take with status 0 or the front lens type 1 keeps the stored
     * ZOOM_VALUE, and everything else starts at 1000.
     */
    public int getInitialFrontZoomValue() {
        if (this.mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) == 1 && this.mFrontZoomValueWhileRecording != Integer.MIN_VALUE && !ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
            return this.mFrontZoomValueWhileRecording;
        }
        if (this.mCameraSettings.isQuickTakeRecordingRunning() && this.mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) == 0) {
            return this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        }
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                && this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE) == 1) {
            return this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        }
        return 1000;
    }

    /**
     * Does nothing unless VIDEO_AUTO_FRAMING is non-zero. The int is the new auto framing lens
     * value: 1 sets the wide start level, 4 sets 2000, and any other value sets the normal lens
     * minimum, before the preview change animation and the engine reconnect are requested.
     */
    public void handleAutoFramingLensChanged(int i) {
        if (this.mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) != 0) {
            if (i == 1) {
                this.mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, getMinZoomValue(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE));
            } else if (i == 4) {
                this.mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, getMinZoomValue(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2));
            } else {
                this.mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, getMinZoomValue(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL));
            }
            this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, this.mCameraContext.getPreviewManager().getPreviewLayoutRect());
            this.mEngine.reconnectMaker();
        }
    }

    /**
     * True consumes the volume key: super steady on consumes it silently, and a zoom restriction
     * consumes it while showing the popup only when the zoom button area rectangle is empty; false
     * leaves the key to the caller.
     */
    public boolean handleVolumeKeyDown() {
        if (this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0) {
            return true;
        }
        if (isZoomRestrictionToastRequired()) {
            if (getZoomManager().getButtonAreaVisibleRect().isEmpty()) {
                this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, AppResources.string.not_supported_zoom_toast_popup);
            }
            return true;
        }
        return false;
    }

    /**
     * i2 is the level that gets stored, compared with i to detect a change.
     */
    public void handleZoomValueChanged(int i, int i2) {
        if (isZoomInMicEnabled()) {
            // The mic receives the ratio read back from ZOOM_VALUE, for example 2500 becomes 2.5f.
            this.mCameraContext.getCameraAudioManager().setMultiMicZoomValue(((float) this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE)) / 1000.0f);
        }
        // Dropping below 1000 on facing 0 turns the torch settings off and stops auto-torch
        // restore, unless facing is switching or FLASH_IN_WIDE_LENS is 1; BACK_TORCH is left alone
        // during quick take.
        if (this.mRecordingManager.getRecordingState() != RecordingManager.RecordingState.SWITCHING_FACING && this.mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) != 1 && this.mCameraSettings.getCameraFacing() == 0 && i2 < 1000) {
            this.mRecordingManager.setRestoreAutoTorchRequired(false);
            if (!this.mCameraSettings.isQuickTakeRecordingRunning()) {
                this.mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 0);
            }
            this.mCameraSettings.set(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, 0);
        }
        // Super steady records whether the level is below 1000 as zoom type 1, which
        // getInitialBackZoomValue later maps to the capability minimum.
        if (this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0) {
            if (i2 < 1000) {
                this.mCameraSettings.set(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE, 1);
            } else {
                this.mCameraSettings.set(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE, 0);
            }
        }
        // Only a real change during recording is saved, into the slot for facing 0 or the other
        // facing.
        if (i != i2 && isRecordingInProgress()) {
            if (this.mCameraSettings.getCameraFacing() == 0) {
                this.mBackZoomValueWhileRecording = i2;
            } else {
                this.mFrontZoomValueWhileRecording = i2;
            }
        }
    }

    /**
     * Tells callers whether zoom properties need a refresh for recording: torch value 2 without
     * flash in wide lens on lens-change or seamless devices, auto framing or attach video mode,
     * facing 0 on wide-lens devices with neither seamless zoom nor recording lens change, or
     * seamless zoom together with physical zoom support.
     */
    public boolean isRefreshZoomPropertyRequiredForRecording() {
        if (this.mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) != 1
                && this.mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 2
                && (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE)
                    || ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM))) {
            return true;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1 || this.mCameraSettings.isAttachVideoMode()) {
            return true;
        }
        if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) && !ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                && !ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE)
                && this.mCameraSettings.getCameraFacing() == 0) {
            return true;
        }
        if (isSeamlessZoomAvailable()) {
            return CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(this.mCameraSettings.getCameraFacing(), Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
        }
        return false;
    }

    /**
     * Requires the back wide feature, FLASH_IN_WIDE_LENS not 1 and a recording in progress. During
     * quick take only QUICK_TAKE_RECORDING_TORCH value 2 counts; otherwise BACK_TORCH must be 2.
     */
    public boolean isTorchOnDuringRecording() {
        if (!ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            return false;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) != 1 && isRecordingInProgress()) {
            if (this.mCameraSettings.isQuickTakeRecordingRunning() && this.mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH) != 2) {
                return false;
            }
            return this.mCameraSettings.isQuickTakeRecordingRunning() || this.mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 2;
        }
        return false;
    }

    /**
     * Checks run in order: recording control, quick take lock animation, then the super steady
     * gate. Single-lens auto framing, or FACING 1 on a non-tablet without dual recording, shows
     * the restriction popup only if it is not already visible, while super steady without lens
     * change shows its own popup on every call; stereo video returns false with no popup.
     */
    @Override
    public boolean isZoomAvailable() {
        if (!this.mRecordingManager.isRecordingControlAvailable()) {
            Log.d(TAG, "isZoomAvailable: return recording control is not available");
            return false;
        } else if (this.mView.isQuickTakeLockAnimationRunning()) {
            Log.d(TAG, "isZoomAvailable : return isQuickTakeLockAnimationRunning");
            return false;
        } else if (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE)
                || this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 1) {
            if ((isAutoFramingEnabled() && !isAutoFramingMultiLensSupported())
                    || (!ConfigHolder.isFeatureSupported(CameraFeature.DEVICE_TABLET)
                    && this.mCameraSettings.get(CameraSettings.Key.FACING) == 1 && this.mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) == 0)) {
                PopupLayerManager popupLayerManager = this.mCameraContext.getLayerManager().getPopupLayerManager();
                PopupLayerManager.PopupId popupId = PopupLayerManager.PopupId.ZOOM_RESTRICTION;
                if (!popupLayerManager.isPopupVisible(popupId)) {
                    this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId, AppResources.string.not_supported_zoom_toast_popup);
                }
                return false;
            } else if (this.mCameraSettings.get(CameraSettings.Key.STEREO_VIDEO) != 1) {
                return true;
            } else {
                return false;
            }
        } else {
            this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, AppResources.string.toast_cannot_zoom_when_super_steady_on);
            return false;
        }
    }

    /**
     * The first matching mode wins, so resizable mode shows only the TEXT part even with auto
     * framing on, and recovery mode takes the physical lens path without checking physical zoom
     * support.
     */
    @Override
    public void refreshZoomProperty() {
        int cameraFacing = this.mCameraSettings.getCameraFacing();
        if (!this.mPresenter.isZoomSupported()) {
            super.refreshZoomProperty();
        } else if (this.mCameraContext.getCameraSettings().isResizableMode()) {
            refreshZoomProperty(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT), ZoomManager.ZoomPositionType.NORMAL, this);
        } else if (isFrontWideCameraInAttachMode(cameraFacing)) {
            super.refreshZoomProperty();
        } else if (this.mCameraContext.isCameraRecoveryMode()) {
            refreshPhysicalZoom();
        } else if (isAutoFramingEnabled()) {
            refreshZoomPropertyForAutoFraming();
        } else if (this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0) {
            refreshSuperSteadyZoom();
        } else if (this.mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1) {
            refreshNightZoom();
        } else {
            int i = this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION);
            if (isSeamlessZoomAvailable()) {
                refreshSeamlessZoom(i, cameraFacing);
            } else if (isPhysicalZoomAvailable()) {
                refreshPhysicalZoom();
            } else {
                // Plain digital zoom offers normal plus NORMAL_X2 unless the resolution is high or
                // neither ZOOM_X2 nor crop x2 with level 2000 is available.
                List<Integer> supportedRemosaicCropZoomLevel = this.mEngine.getCapability().getSupportedRemosaicCropZoomLevel(Engine.RemosaicCropUsage.NORMAL);
                refreshZoom(ZoomManager.ZoomCategory.LEVEL, EnumSet.of(ZoomManager.ZoomSupportUi.TEXT, ZoomManager.ZoomSupportUi.LENS, ZoomManager.ZoomSupportUi.SLIDER),
                        CommandId.BACK_CAMERA_ZOOM_NORMAL, (CameraResolution.isHighResolution(i) || (this.mCameraSettings.get(CameraSettings.Key.ZOOM_X2) != 1 && !isCropZoomX2Enabled(supportedRemosaicCropZoomLevel))) ? null
                                : CommandId.BACK_CAMERA_ZOOM_NORMAL_X2);
            }
        }
    }

    /**
     * On non-seamless devices with a back or front wide camera the zoom property is refreshed
     * first, while the saved values are still set, and both saved values are then cleared so later
     * initial-zoom lookups use the settings again.
     */
    public void resetZoomValueWhileRecording() {
        if (!ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                && (ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                    || ConfigHolder.isFeatureSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA))) {
            refreshZoomProperty();
        }
        this.mBackZoomValueWhileRecording = Integer.MIN_VALUE;
        this.mFrontZoomValueWhileRecording = Integer.MIN_VALUE;
    }

    /**
     * Saves the current ZOOM_VALUE into the back slot for facing 0 and the front slot otherwise,
     * so getInitialBackZoomValue or getInitialFrontZoomValue can return it later.
     */
    public void updateZoomValueWhileRecording() {
        if (this.mCameraSettings.getCameraFacing() == 0) {
            this.mBackZoomValueWhileRecording = this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        } else {
            this.mFrontZoomValueWhileRecording = this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        }
    }
}
