package androidx.work.impl;

import app.accessibility.delegate.SwitchPredicate;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import animators.ActionConsumer;

import app.capture.CaptureManager;
import app.capture.MotionPhotoManager2;
import capture.NightModeController;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PreviewCbImgSizeConfig;
import com.samsung.android.camera.core2.container.SurfaceData;
import com.samsung.android.camera.core2.container.TargetPictureSizeInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerState;
import com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerStateManager;
import com.samsung.android.camera.core2.watermark.Watermark;
import com.samsung.android.motionphoto.MPBufferChannel;
import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControllerFeature;
import app.camera.settings.EncodingType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

import app.camera.control.CameraState;
import app.camera.control.CaptureParams;
import app.camera.control.FeatureFlag;
import app.camera.control.NightModeType;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.DeferredAction;
import aeaf.DelegateConsumer;
import aeaf.RequestEventManager;

import events.FilterMenuCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import app.camera.maker.CameraCapabilities;
import app.camera.maker.DeviceManagerImpl;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;

import app.camera.modes.ColorSpace2;
import app.camera.modes.CropMode;
import app.camera.modes.ExternalDisplayType;
import app.camera.modes.FlipMode;
import app.camera.modes.ResultListener;
import app.camera.modes.ScanMode;

import app.popup.ComposeMath;

import preview.PreviewManager;
import preview.PreviewSurfaceManager;

import app.recording2.RecordingManager;

import app.request.ConnectMakerRequest;
import app.request.ParameterController;
import app.request.ParameterSetter;
import app.request.PrepareMakerRequest;
import app.request.PrepareStartPreviewRequest;

import app.recording3.RecordingSessionController;

import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;

import app.camera.device.CameraTemperatureManager;

import app.camera2.CameraUtil;
import app.camera2.CameraValues;
import app.camera2.DeviceUtils;
import app.camera2.ResolutionMappings;
import app.camera2.Status2;
import app.camera2.StorageProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class c_2 implements SupportSQLiteOpenHelper.Factory, NodeControllerState.StateChangeable, FilterMenuCallbacks {
    public final int kind;
    public final Object target;

    public c_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Builds the ParameterController for one camera id and stores it in makerHolder.connectionMap.
     * Kind 5 reads that entry back and fails on a missing one, so for a given id this must run
     * before kind 5.
     */
    private void applyCaptureParameters(CameraId cameraId) {
        PrepareMakerRequest prepareMakerRequest = (PrepareMakerRequest) this.target;
        MakerHolder makerHolder = prepareMakerRequest.maker;
        ContextProvider contextProvider = prepareMakerRequest.camera;
        DeviceConfiguration.Parameters parameters = new DeviceConfiguration.Parameters();
        ParameterController parameterController = new ParameterController(parameters);
        CommonEngine commonEngine = (CommonEngine) prepareMakerRequest.controller;
        CaptureParams cameraSession = commonEngine.getCameraSession(cameraId);
        CameraSettings cameraSettings = (CameraSettings) prepareMakerRequest.settings;
        Resolution resolution = Resolution.getResolution(cameraSettings.getPictureResolution(cameraId));
        // When a shot can be taken and the ratio is not 4:3, the picture size comes from the
        // per-facing picture size setting instead. Only the front path (facing 1) applies the
        // sensor crop.
        if (commonEngine.canTakeShot(cameraSession) && resolution.getAspectRatio() != AspectRatio.RATIO_4x3) {
            if (cameraSettings.getCameraFacing() == 1) {
                resolution = Resolution.getResolution(DeviceUtils.toFrontResolution(cameraSettings.get(SettingKey.FRONT_CAMERA_PICTURE_SIZE), 0));
                if (cameraSettings.get(SettingKey.SENSOR_CROP) == 1) {
                    resolution = DeviceUtils.getCroppedResolution(resolution);
                }
            } else {
                resolution = Resolution.getResolution(DeviceUtils.toBackResolution(cameraSettings.get(SettingKey.BACK_CAMERA_PICTURE_SIZE), 0));
            }
        }
        Size pictureSize = DeviceUtils.toSize(resolution);
        parameterController.photoSize = pictureSize;
        boolean useSubPicture;
        // Full sensor always uses a sub picture. High resolution uses one only with max night shot
        // or multi scan. Otherwise, only a crop-capable session asks the shooting mode provider
        // for the current facing.
        if (DeviceUtils.isFullSensorResolution(resolution)) {
            useSubPicture = true;
        } else if (DeviceUtils.isHighResolution(resolution)) {
            useSubPicture = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN);
        } else if (((CameraCapabilities) cameraSession).isCropSupported()) {
            ShootingModeFeatureProvider shootingModeFeatureProvider = ((Camera) contextProvider).captureCapability;
            int facing = cameraSettings.getCameraFacing();
            useSubPicture = shootingModeFeatureProvider.features.isSubPictureSupported(facing);
        } else {
            useSubPicture = false;
        }
        if (useSubPicture) {
            Size subPictureSize;
            // For full sensor or high resolution, the sub picture is the back size at index 0. Its
            // ratio comes from the setting, or 0 when a shot can be taken. With sensor crop, the
            // main size becomes the uncropped one and the chosen resolution is the sub picture.
            // Otherwise the sub picture is the cropped form of the chosen one.
            if (DeviceUtils.isFullSensorResolution(resolution) || DeviceUtils.isHighResolution(resolution)) {
                subPictureSize = DeviceUtils.sizeOf(DeviceUtils.toBackResolution(0, commonEngine.canTakeShot(cameraSession) ? 0 : cameraSettings.get(SettingKey.BACK_CAMERA_PICTURE_RATIO)));
            } else if (((Camera) contextProvider).isSensorCropSupported()) {
                pictureSize = DeviceUtils.toSize(DeviceUtils.getUncroppedResolution(resolution));
                subPictureSize = DeviceUtils.toSize(resolution);
            } else {
                subPictureSize = DeviceUtils.toSize(DeviceUtils.getCroppedResolution(resolution));
            }
            // Assigned again because the sensor crop branch may have replaced the local
            // pictureSize after the first assignment.
            parameterController.photoSize = pictureSize;
            // The second element stays null; kind 5 passes it through as the String argument of
            // PicCbImgSizeConfig.
            parameterController.subPictureSize = Pair.create(subPictureSize, null);
        }
        CameraCapabilities cameraCapabilities = (CameraCapabilities) cameraSession;
        boolean streamTypeSupported = cameraCapabilities.capability.t();
        DeviceConfiguration.Parameters requestParameters = parameterController.parameters;
        // The stream type is written only when the capability reports support; otherwise the streamType key is
        // left untouched. Sensor crop support selects TYPE_CROP, and its absence selects
        // TYPE_FULL.
        if (streamTypeSupported) {
            if ((((Camera) contextProvider).isSensorCropSupported() ? CropMode.CROP : CropMode.FULL) == CropMode.FULL) {
                DeviceConfiguration.Parameters.StreamType streamType = DeviceConfiguration.Parameters.StreamType.TYPE_FULL;
                requestParameters.streamType = streamType;
                requestParameters.requestValues.put(SemCaptureRequest.streamType, streamType.getValue());
            } else {
                DeviceConfiguration.Parameters.StreamType streamType = DeviceConfiguration.Parameters.StreamType.TYPE_CROP;
                requestParameters.streamType = streamType;
                requestParameters.requestValues.put(SemCaptureRequest.streamType, streamType.getValue());
            }
        }
        DeviceConfiguration.Parameters.AdaptivePixelMode adaptivePixelMode = cameraSettings.get(SettingKey.ADAPTIVE_PIXEL) == 1 ? DeviceConfiguration.Parameters.AdaptivePixelMode.MODE_ON : DeviceConfiguration.Parameters.AdaptivePixelMode.MODE_OFF;
        requestParameters.requestValues.put(SemCaptureRequest.adaptivePixelMode, adaptivePixelMode.getValue());
        boolean autoLensSwitching = cameraSettings.get(SettingKey.AUTO_LENS_SWITCHING) == 1;
        // A set bit 2 turns auto lens switching off
        long lensFlags = autoLensSwitching ? requestParameters.longSetting & ~2L : requestParameters.longSetting | 2L;
        // Writing the updated mask back to longSetting before the upscale step matters, because that step
        // starts from longSetting and writes the same key LONG_SETTING. Dropping this line would lose bit 2 in the
        // second write. For example, lens switching off and upscaling off gives 2 | 4 = 6.
        requestParameters.longSetting = lensFlags;
        requestParameters.requestValues.put(SemCaptureRequest.LONG_SETTING, lensFlags);
        ScanMode scanMode = cameraSettings.isAttachMode() ? ScanMode.ATTACH : cameraSettings.isMultiDocScanMode() ? ScanMode.MULTI_DOC_SCAN : ScanMode.DEFAULT;
        // A scan mode, color space or display type without a mapped value leaves its key unset;
        // Optional.ofNullable turns the missing map entry into a no-op.
        Optional cameraClient = Optional.ofNullable((DeviceConfiguration.Parameters.CameraClient) parameterController.clientModeMap.get(scanMode));
        cameraClient.ifPresent(new ParameterSetter(requestParameters, 1));
        // The recovery hint is only ever added here, never cleared.
        if (((Camera) commonEngine.getCameraContext()).isRecoveryMode()) {
            DeviceConfiguration.Parameters.CameraClientHint hint = DeviceConfiguration.Parameters.CameraClientHint.CAMERA_CLIENT_HINT_RECOVERY_MODE;
            requestParameters.requestValues.put(SemCaptureRequest.cameraClientHint, hint.getValue());
        }
        ColorSpace2 colorSpace2 = cameraCapabilities.displayP3Supported ? ColorSpace2.DISPLAY_P3_PHOTO : ColorSpace2.SRGB;
        Optional colorSpaceMode = Optional.ofNullable((DeviceConfiguration.Parameters.ColorSpaceMode) parameterController.colorSpaceMap.get(colorSpace2));
        colorSpaceMode.ifPresent(new ParameterSetter(requestParameters, 3));
        // Upscaling stays enabled when the feature is unsupported, in attach mode, or when the
        // setting is 1. Only the remaining case sets bit 4.
        boolean upscaleEnabled = !FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE) || cameraSettings.isAttachMode() || cameraSettings.get(SettingKey.DIGITAL_ZOOM_UPSCALE) == 1;
        // A set bit 4 turns digital zoom upscaling off
        long upscaleFlags = upscaleEnabled ? requestParameters.longSetting & ~4L : requestParameters.longSetting | 4L;
        requestParameters.longSetting = upscaleFlags;
        requestParameters.requestValues.put(SemCaptureRequest.LONG_SETTING, upscaleFlags);
        ExternalDisplayType externalDisplayType = CameraUtil.isExternalDisplayConnected(contextProvider.getApplicationContext()) ? ExternalDisplayType.EXTERNAL_DISPLAY : ExternalDisplayType.NONE;
        Optional externalDevice = Optional.ofNullable((DeviceConfiguration.Parameters.ExternalDeviceConnected) parameterController.externalDisplayMap.get(externalDisplayType));
        externalDevice.ifPresent(new ParameterSetter(requestParameters, 0));
        // dirty carries the fusion high resolution result. Kind 5 turns it into bit 1 of extraShotInfo.
        parameterController.dirty = commonEngine.isFusionHighResolutionSupported(cameraSession, resolution);
        // The zoom setting is stored in thousandths, and float division keeps the fraction: 2500
        // becomes 2.5f.
        parameterController.setZoomRatio(cameraSettings.get(SettingKey.ZOOM_VALUE) / 1000.0f);
        // The DOF adapter always pairs with the horizontal+vertical flip; without it, the flip is
        // none.
        if (cameraSettings.get(SettingKey.DOF_ADAPTER) == 1) {
            parameterController.setDofAdapterEnabled(true);
            parameterController.setSensorFlip(FlipMode.FLIP_MODE_HORIZONTAL_VERTICAL);
        } else {
            parameterController.setDofAdapterEnabled(false);
            parameterController.setSensorFlip(FlipMode.FLIP_MODE_NONE);
        }
        RequestEventManager requestEventManager = commonEngine.listenerHolder;
        // Listeners, then the delegate, run after every default above is set, so they see and can
        // override those values. A null delegate is skipped.
        requestEventManager.listeners.forEach(new ActionConsumer(cameraId, cameraSession, parameterController));
        Optional.ofNullable(requestEventManager.delegate).ifPresent(new DelegateConsumer(cameraId, 0, cameraSession, parameterController));
        List supportedSizes = cameraCapabilities.getSupportedPictureSizes(((Camera) contextProvider).isSensorCropSupported());
        Size size = parameterController.photoSize;
        // The check runs after the listeners and the delegate, so a size they change is validated
        // too. A null picture size skips the check. An unsupported size throws before anything is
        // stored.
        if (size != null && !supportedSizes.contains(size)) {
            throw new IllegalArgumentException("picture size is not supported - " + parameterController.photoSize.toString() + ", cameraId=" + cameraSettings.getCameraId() + ", backCameraResolution=" + DeviceUtils.sizeOf(cameraSettings.get(SettingKey.BACK_CAMERA_RESOLUTION)) + ", frontCameraResolution=" + DeviceUtils.sizeOf(cameraSettings.get(SettingKey.FRONT_CAMERA_RESOLUTION)));
        }
        // An effect processor is created only for a non-zero type, on the maker's handler.
        int effectProcessorType = parameterController.effectProcessorType;
        if (effectProcessorType != 0) {
            commonEngine.createEffectProcessor(effectProcessorType, makerHolder.handler);
        }
        Surface previewSurface = commonEngine.getPreviewSurface(cameraId);
        SurfaceData surfaceData = new SurfaceData(previewSurface, 0);
        // When cameraId is not the camera id in the settings, the surface is wrapped with index 1
        // instead of 0.
        if (CameraId.fromId(cameraSettings.getCameraId()) != cameraId) {
            previewSurface = commonEngine.getPreviewSurface(cameraId);
            surfaceData = new SurfaceData(previewSurface, 1);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ)) {
            surfaceData.a.setFrameRate(60.0f, 1);
        }
        parameterController.surfaceData = surfaceData;
        // Publishing happens last. A controller that fails the picture size check, or any earlier
        // step, never reaches the map, and any previous entry for this id stays.
        makerHolder.connectionMap.put(cameraId, parameterController);
    }

    /**
     * kind 5 connects the device, kind 6 prepares the capture parameters, and any other kind
     * prepares start-preview settings. target must be the request type the kind casts to, or a
     * ClassCastException follows.
     */
    public void performTask(CameraId cameraId) throws CamAccessException {
        switch (this.kind) {
            case 5:
                ConnectMakerRequest connectMakerRequest = (ConnectMakerRequest) this.target;
                CaptureManager captureManager = connectMakerRequest.listener;
                MakerHolder makerHolder = connectMakerRequest.maker;
                ResultListener connectionInfo = (ResultListener) makerHolder.connectionMap.get(cameraId);
                // Throws NullPointerException with this message when kind 6 has not stored a
                // controller for this camera id.
                Objects.requireNonNull(connectionInfo, "getConnectionInfo : ConnectionInfo is not exist");
                MakerInterface makerInterface = makerHolder.getMakerFor(cameraId);
                CamDevice preparedDevice = ((DeviceManagerImpl) connectMakerRequest.settings).getPreparedDevice(cameraId);
                DeviceConfiguration deviceConfiguration = new DeviceConfiguration();
                // These are the defaults before the overrides below. cameraType becomes 1 for a front
                // camera. pictureEncodeFormat stays 256 unless maker type 1 or 2 changes it.
                deviceConfiguration.mirrorOption = DeviceConfiguration.MirrorOption.NONE;
                deviceConfiguration.cameraType = 0;
                deviceConfiguration.pictureEncodeFormat = 256;
                CommonEngine commonEngine = (CommonEngine) connectMakerRequest.controller;
                Camera camera = ((Camera) commonEngine.getCameraContext());
                CameraSettings cameraSettings = camera.cameraSettings2;
                ParameterController parameterController = (ParameterController) connectionInfo;
                deviceConfiguration.surfaceData = parameterController.surfaceData;
                Size pictureSize = parameterController.photoSize;
                if (pictureSize != null) {
                    deviceConfiguration.picCbImgSizeConfig = new PicCbImgSizeConfig(pictureSize, null);
                }
                PreviewManager previewManager = camera.previewController;
                // The record surface is considered only once the extra surface is ready. In watch
                // mode with extend mode, it is attached unless the dual recording guide flag is on
                // and dual recording is non-zero. Otherwise the mode must need a record surface,
                // or clean HDMI must be on and supported.
                if (previewManager.surfaceManager.extraSurfaceReady) {
                    ShootingModeFeatureProvider shootingModeFeatureProvider = camera.captureCapability;
                    CameraSettings cameraSettings2 = camera.cameraSettings2;
                    boolean attachRecordSurface;
                    if (cameraSettings2.get(SettingKey.WATCH_MODE) == 1 && shootingModeFeatureProvider.features.isExtendModeSupported(ControllerFeature.SUPPORT_EXTEND_MODE.isEnabled(camera.backgroundTask.flags))) {
                        attachRecordSurface = !(ControllerFeature.SHOW_UNAVAILABLE_FOR_DUAL_RECORDING_GUIDE.isEnabled(camera.backgroundTask.flags) && cameraSettings2.get(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0);
                    } else {
                        attachRecordSurface = shootingModeFeatureProvider.features.needsRecordSurface() || (cameraSettings2.get(SettingKey.CLEAN_HDMI) == 1 && shootingModeFeatureProvider.isCleanHdmiSupported());
                    }
                    if (attachRecordSurface) {
                        Surface recordSurface = null;
                        PreviewSurfaceManager previewSurfaceManager = previewManager.surfaceManager;
                        Surface surface = previewSurfaceManager.surface;
                        // The explicit surface is preferred, with the SurfaceView holder as
                        // fallback. With neither, d is set to null.
                        if (surface != null) {
                            recordSurface = surface;
                        } else {
                            SurfaceView surfaceView = previewSurfaceManager.surfaceView;
                            if (surfaceView != null) {
                                recordSurface = surfaceView.getHolder().getSurface();
                            }
                        }
                        deviceConfiguration.d = recordSurface;
                    }
                }
                // The old buffer is released before a new channel is made, so a reconnect does not
                // keep the previous one. fixedSurfaceSize must be non-null here.
                if (captureManager.isMotionPhotoSupported()) {
                    MotionPhotoManager2 motionPhotoManager2 = (MotionPhotoManager2) captureManager.motionPhotoManager;
                    motionPhotoManager2.releaseBuffer();
                    Size surfaceSize = ((Camera) ((CommonEngine) motionPhotoManager2.context).getCameraContext()).previewController.surfaceManager.fixedSurfaceSize;
                    motionPhotoManager2.bufferChannel = MPBufferChannel.of(surfaceSize.getWidth(), surfaceSize.getHeight());
                    Log.i("MotionPhotoManager", "createSurface : " + surfaceSize + ", buffer : " + motionPhotoManager2.bufferChannel);
                    deviceConfiguration.e = motionPhotoManager2.bufferChannel.getSurface();
                }
                Pair subPictureSize = parameterController.subPictureSize;
                if (subPictureSize != null) {
                    deviceConfiguration.picCbImgSizeConfigSub = new PicCbImgSizeConfig((Size) subPictureSize.first, (String) subPictureSize.second);
                }
                if (makerInterface.getMakerType() == 1) {
                    // With vendor format, HEIF gives 4102 and otherwise 4101. Without it, HEIF
                    // gives 1212500294 and otherwise 256.
                    deviceConfiguration.pictureEncodeFormat = camera.captureCapability.features.useVendorPictureFormat() ? connectMakerRequest.isHeifEnabled() ? 4102 : 4101 : connectMakerRequest.isHeifEnabled() ? 1212500294 : 256;
                }
                if (makerInterface.getMakerType() == 2) {
                    deviceConfiguration.b = parameterController.outputSurface;
                    Surface inputSurface = parameterController.inputSurface;
                    // Only non-null surfaces overwrite the configuration; null ones keep whatever
                    // the configuration already holds.
                    if (inputSurface != null) {
                        deviceConfiguration.c = inputSurface;
                    }
                    Surface previewSurface = parameterController.previewSurface;
                    if (previewSurface != null) {
                        deviceConfiguration.g = previewSurface;
                    }
                    Surface recordSurface = parameterController.recordSurface;
                    if (recordSurface != null) {
                        deviceConfiguration.h = recordSurface;
                    }
                    // While recording or paused, maker type 2 always uses 4101, whatever was
                    // chosen before.
                    if (commonEngine.recordingManager.isRecording() || commonEngine.recordingManager.isRecordingPaused()) {
                        deviceConfiguration.pictureEncodeFormat = 4101;
                    }
                }
                if (parameterController.previewCallbackSize != null) {
                    deviceConfiguration.previewCbImgSizeConfig = new PreviewCbImgSizeConfig(parameterController.previewCallbackSize);
                }
                if (parameterController.subPreviewCallbackSize != null) {
                    deviceConfiguration.previewCbImgSizeConfigSub = new PreviewCbImgSizeConfig(parameterController.subPreviewCallbackSize);
                }
                // Facing comes from the camera id in the settings, not from the cameraId argument.
                if (CameraId.isFrontCamera(cameraSettings.getCameraId())) {
                    deviceConfiguration.cameraType = 1;
                }
                // In extraShotInfo, bit 1 means fusion high resolution and bit 2 means attach mode, so
                // both give 3. With neither set, extraShotInfo is left unset.
                if (parameterController.dirty || cameraSettings.isAttachMode()) {
                    int option = parameterController.dirty ? 1 : 0;
                    deviceConfiguration.extraShotInfo = cameraSettings.isAttachMode() ? option | 2 : option;
                }
                // The parameters are attached last so that every change made in kind 6 is
                // included. connectCamDevice may throw CamAccessException, which propagates to the
                // caller.
                deviceConfiguration.parameters = parameterController.parameters;
                makerInterface.connectCamDevice(preparedDevice, deviceConfiguration, makerHolder.stateListener, makerHolder.handler);
                return;
            case 6:
                applyCaptureParameters(cameraId);
                return;
            default:
                PrepareStartPreviewRequest startPreviewRequest = (PrepareStartPreviewRequest) this.target;
                CaptureManager captureManager2 = startPreviewRequest.listener;
                Integer zero = 0;
                MakerHolder makerHolder2 = startPreviewRequest.maker;
                MakerInterface makerInterface2 = makerHolder2.getMakerFor(cameraId);
                MakerPublicSettings publicSettings = makerHolder2.getSettingsFor(cameraId);
                CommonEngine commonEngine2 = (CommonEngine) startPreviewRequest.controller;
                CaptureParams cameraSession = commonEngine2.getCameraSession(cameraId);
                int makerType = makerInterface2.getMakerType();
                Integer one = 1;
                // Maker type 2 takes the video branch and type 1 the photo branch; any other type
                // throws.
                if (makerType != 1) {
                    if (makerType != 2) {
                        throw new IllegalArgumentException("Not supported maker type : " + makerInterface2.getMakerType());
                    }
                    FeatureFlag featureFlag = startPreviewRequest.stateHolder;
                    RecordingManager recordingManager = (RecordingManager) featureFlag;
                    Resolution videoResolution = Resolution.getResolution(((CameraSettings) startPreviewRequest.settings).getVideoResolution(cameraId));
                    int facing = ((CameraSettings) startPreviewRequest.settings).getFacing(cameraId);
                    Resolution fpsResolution = Resolution.getResolution(((CameraSettings) startPreviewRequest.settings).getVideoResolution(cameraId));
                    int flashMode = CameraValues.toVideoFlashMode(startPreviewRequest.getFlashMode(), false);
                    // Torch is 2 only for flash mode 2, and it is forced to 0 when the torch is
                    // restricted.
                    int torchMode = startPreviewRequest.getFlashMode() == 2 ? 2 : zero.intValue();
                    if (((Camera) startPreviewRequest.camera).isTorchRestricted()) {
                        torchMode = zero.intValue();
                    }
                    publicSettings.setSetting(MakerPublicKey.CONTROL_AE_MODE, Integer.valueOf(flashMode));
                    publicSettings.setSetting(MakerPublicKey.FLASH_MODE, Integer.valueOf(torchMode));
                    publicSettings.setSetting(MakerPublicKey.CONTROL_AE_LOCK, Boolean.FALSE);
                    publicSettings.setSetting(MakerPublicKey.CONTROL_AWB_LOCK, Boolean.FALSE);
                    publicSettings.setSetting(MakerPublicKey.CONTROL_AE_EXPOSURE_COMPENSATION, Integer.valueOf(((CameraSettings) startPreviewRequest.settings).get(SettingKey.EXPOSURE_VALUE)));
                    publicSettings.setSetting(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, recordingManager.getFpsRange(cameraSession, fpsResolution));
                    CameraCapabilities cameraCapabilities = (CameraCapabilities) cameraSession;
                    boolean continuousFocus = cameraCapabilities.continuousFocusSupported;
                    CamCapability camCapability = cameraCapabilities.capability;
                    // FOCUS_MODE is written back into the settings, so this side effect outlives
                    // the call. Continuous focus is 3 in the video branch and 4 in the photo
                    // branch.
                    if (continuousFocus) {
                        ((CameraSettings) startPreviewRequest.settings).set(SettingKey.FOCUS_MODE, 3);
                    } else {
                        ((CameraSettings) startPreviewRequest.settings).set(SettingKey.FOCUS_MODE, cameraCapabilities.autoFocusSupported ? 1 : 0);
                    }
                    publicSettings.setSetting(MakerPublicKey.CONTROL_AF_MODE, CameraValues.toAfMode(((CameraSettings) startPreviewRequest.settings).get(SettingKey.FOCUS_MODE)));
                    if (camCapability.k()) {
                        publicSettings.setSetting(MakerPublicKey.e0, one);
                    }
                    publicSettings.setSetting(MakerPublicKey.AF_SENSITIVITY, Integer.valueOf(((CameraSettings) startPreviewRequest.settings).get(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO)));
                    publicSettings.setSetting(MakerPublicKey.AF_SPEED, Integer.valueOf(((CameraSettings) startPreviewRequest.settings).get(SettingKey.AF_TRANSITION_SPEED_VIDEO)));
                    publicSettings.setSetting(MakerPublicKey.p0, new int[]{0});
                    int hdrMode = ((CameraSettings) startPreviewRequest.settings).getHdrMode();
                    if (camCapability.j()) {
                        if (startPreviewRequest.deviceInfo.capabilities.isHdrSupported(facing)) {
                            Map properties = ResolutionMappings.getProperties(facing, videoResolution);
                            // A missing mapping means no HDR. The HDR mode maps 0 to 0, 2 to 1 and
                            // any other value to 2.
                            if (properties != null ? Boolean.parseBoolean(properties.get("hdr").toString()) : false) {
                                publicSettings.setSetting(MakerPublicKey.W, Integer.valueOf(hdrMode != 0 ? hdrMode != 2 ? 2 : 1 : 0));
                            } else {
                                publicSettings.setSetting(MakerPublicKey.W, zero);
                            }
                        } else {
                            publicSettings.setSetting(MakerPublicKey.W, zero);
                        }
                    }
                    int metering = ((CameraSettings) startPreviewRequest.settings).get(SettingKey.EXPOSURE_METERING);
                    // Metering is forced to 1 for facing 0 or HDR mode 2. The key maps 1 to 2, 2
                    // to 1 and anything else to 0.
                    if (facing == 0 || hdrMode == 2) {
                        metering = 1;
                    }
                    publicSettings.setSetting(MakerPublicKey.METERING_MODE, Integer.valueOf(metering != 1 ? metering != 2 ? 0 : 1 : 2));
                    startPreviewRequest.applySceneSettings(publicSettings, cameraSession);
                    int zoomValue = ((CameraSettings) startPreviewRequest.settings).get(SettingKey.ZOOM_VALUE);
                    startPreviewRequest.applyZoom(cameraSession, publicSettings, commonEngine2.zoomController.toZoomLevel(zoomValue));
                    EncodingType encodingType = startPreviewRequest.deviceInfo.capabilities.getEncodingType(facing);
                    if (cameraCapabilities.isVideoStabilizationSupported() && (encodingType == EncodingType.HW || encodingType == EncodingType.BOTH)) {
                        publicSettings.setSetting(MakerPublicKey.w, Integer.valueOf(cameraCapabilities.superSteadySupported ? 2 : 1));
                    }
                    int lensFacing = ((CameraSettings) startPreviewRequest.settings).getFacing(cameraId);
                    int saveAsFlipped = ((CameraSettings) startPreviewRequest.settings).get(SettingKey.SAVE_AS_FLIPPED);
                    // Facing 1 with save-as-flipped gives 1. While switching record facing without
                    // save-as-flipped, a change between facing 0 and 1 at 90 or 270 degrees gives
                    // 3.
                    int flipMode = (lensFacing == 1 && saveAsFlipped == 1) ? 1 : zero.intValue();
                    if (commonEngine2.isCurrentCaptureState(Engine.CaptureState.SWITCHING_RECORD_FACING) && saveAsFlipped == 0) {
                        int sessionFacing = ((RecordingSessionController) recordingManager.recordingSession).facing;
                        if (((sessionFacing == 0 && lensFacing == 1) || (sessionFacing == 1 && lensFacing == 0)) && (recordingManager.getOrientation() == 90 || recordingManager.getOrientation() == 270)) {
                            flipMode = 3;
                        }
                    }
                    androidx.compose.remote.core.operations.a_2.w(flipMode, "setFlipMode : ", "PrepareStartPreviewRequest");
                    publicSettings.setSetting(MakerPublicKey.FLIP_MODE, Integer.valueOf(flipMode));
                    publicSettings.setSetting(MakerPublicKey.V, zero);
                    CaptureRequest.Key stabilizationKey = MakerPublicKey.x0;
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION)) {
                        // When the feature is supported, a setting of 0 sends 103 and any other
                        // value sends 1. Without the feature, 1 is sent.
                        one = ((CameraSettings) startPreviewRequest.settings).get(SettingKey.OPTICAL_IMAGE_STABILIZATION) == 0 ? 103 : 1;
                    }
                    publicSettings.setSetting(stabilizationKey, one);
                    if (cameraCapabilities.videoPreviewHint && !((Camera) startPreviewRequest.camera).isPreviewHintDisabled()) {
                        publicSettings.setSetting(MakerPublicKey.T, Integer.valueOf(commonEngine2.onPreviewStarted() ? 1 : 0));
                    }
                    publicSettings.setSetting(MakerPublicKey.c0, Integer.valueOf(CameraValues.toTemperatureLevel(CameraTemperatureManager.getInstance(startPreviewRequest.camera).level)));
                    if (camCapability.e.a(AvailableFeature.ZSL_CAPTURE)) {
                        publicSettings.setSetting(MakerPublicKey.CONTROL_ENABLE_ZSL, Boolean.TRUE);
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_VIDEO_SOFTENING)) {
                        int softening = ((CameraSettings) startPreviewRequest.settings).get(SettingKey.VIDEO_SOFTENING);
                        publicSettings.setSetting(MakerPublicKey.v0, Integer.valueOf(softening != 1 ? softening != 2 ? 0 : 2 : 1));
                    }
                } else {
                    int lensFacing = ((CameraSettings) startPreviewRequest.settings).getFacing(cameraId);
                    if (((CameraSettings) startPreviewRequest.settings).getFacing(cameraId) == 1) {
                        NightModeController nightModeController = captureManager2.nightModeController;
                        boolean night = (nightModeController.isNormal() ? NightModeType.NORMAL : nightModeController.isNight() ? NightModeType.NIGHT : NightModeType.NONE) == NightModeType.NIGHT;
                        publicSettings.setSetting(MakerPublicKey.CONTROL_AE_MODE, Integer.valueOf(CameraValues.toFrontFlashMode(((CameraSettings) startPreviewRequest.settings).get(SettingKey.FLASH), night, false)));
                    } else {
                        publicSettings.setSetting(MakerPublicKey.CONTROL_AE_MODE, Integer.valueOf(CameraValues.toFlashMode(((CameraSettings) startPreviewRequest.settings).get(SettingKey.FLASH), false)));
                    }
                    publicSettings.setSetting(MakerPublicKey.FLASH_MODE, zero);
                    publicSettings.setSetting(MakerPublicKey.CONTROL_AE_EXPOSURE_COMPENSATION, Integer.valueOf(((CameraSettings) startPreviewRequest.settings).get(SettingKey.EXPOSURE_VALUE)));
                    publicSettings.setSetting(MakerPublicKey.CONTROL_AE_LOCK, Boolean.FALSE);
                    publicSettings.setSetting(MakerPublicKey.CONTROL_AWB_LOCK, Boolean.FALSE);
                    CaptureRequest.Key fpsKey = MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE;
                    Integer maxFps = 30;
                    int fpsFacing = ((CameraSettings) startPreviewRequest.settings).getFacing(cameraId);
                    CameraCapabilities cameraCapabilities = (CameraCapabilities) cameraSession;
                    CamCapability camCapability2 = cameraCapabilities.capability;
                    List fpsRanges = camCapability2.h();
                    Range fpsRange;
                    if (!fpsRanges.isEmpty()) {
                        fpsRange = (Range) fpsRanges.get(0);
                    } else {
                        fpsRange = null;
                    }
                    // The capability's first range is used only while the effect controller is on
                    // and the list is non-empty. Otherwise the range is 7..30 for facing 1 and
                    // 10..30 for other facings.
                    if (!commonEngine2.effectController.isEnabled() || fpsRange == null) {
                        if (fpsFacing == 1) {
                            fpsRange = new Range<>(7, maxFps);
                        } else {
                            fpsRange = new Range<>(10, maxFps);
                        }
                    }
                    publicSettings.setSetting(fpsKey, fpsRange);
                    if (cameraCapabilities.continuousFocusSupported) {
                        ((CameraSettings) startPreviewRequest.settings).set(SettingKey.FOCUS_MODE, 4);
                    } else {
                        ((CameraSettings) startPreviewRequest.settings).set(SettingKey.FOCUS_MODE, cameraCapabilities.autoFocusSupported ? 1 : 0);
                    }
                    publicSettings.setSetting(MakerPublicKey.CONTROL_AF_MODE, CameraValues.toAfMode(((CameraSettings) startPreviewRequest.settings).get(SettingKey.FOCUS_MODE)));
                    if (camCapability2.k()) {
                        publicSettings.setSetting(MakerPublicKey.e0, one);
                    }
                    publicSettings.setSetting(MakerPublicKey.AF_SENSITIVITY, Integer.valueOf(((CameraSettings) startPreviewRequest.settings).get(SettingKey.AF_SHIFT_SENSITIVITY_PHOTO)));
                    publicSettings.setSetting(MakerPublicKey.AF_SPEED, Integer.valueOf(((CameraSettings) startPreviewRequest.settings).get(SettingKey.AF_TRANSITION_SPEED_PHOTO)));
                    int hdrMode = ((CameraSettings) startPreviewRequest.settings).getHdrMode();
                    if (camCapability2.j()) {
                        if (startPreviewRequest.deviceInfo.capabilities.isHdrSupported(lensFacing)) {
                            publicSettings.setSetting(MakerPublicKey.W, Integer.valueOf(hdrMode != 0 ? hdrMode != 2 ? 2 : 1 : 0));
                        } else {
                            publicSettings.setSetting(MakerPublicKey.W, zero);
                        }
                    }
                    int metering = hdrMode == 2 ? 1 : ((CameraSettings) startPreviewRequest.settings).get(SettingKey.EXPOSURE_METERING);
                    publicSettings.setSetting(MakerPublicKey.METERING_MODE, Integer.valueOf(metering != 1 ? metering != 2 ? 0 : 1 : 2));
                    startPreviewRequest.applySceneSettings(publicSettings, cameraSession);
                    int zoomValue = ((CameraSettings) startPreviewRequest.settings).get(SettingKey.ZOOM_VALUE);
                    startPreviewRequest.applyZoom(cameraSession, publicSettings, commonEngine2.zoomController.toZoomLevel(zoomValue));
                    if (cameraCapabilities.wideLensCorrectionSupported) {
                        // The result is 0 when the setting is off or zoom is at least 1000, which
                        // is 1.0x in thousandths. Otherwise it follows distortion correction. K0
                        // below is the inverse of that flag.
                        publicSettings.setSetting(MakerPublicKey.U, Integer.valueOf((((CameraSettings) ((Camera) commonEngine2.getCameraContext()).cameraSettings2).get(SettingKey.WIDE_LENS_CORRECTION) == 0 || zoomValue >= 1000) ? 0 : commonEngine2.isDistortionCorrectionEnabled() ? 1 : 0));
                    }
                    publicSettings.setSetting(MakerPublicKey.K0, Integer.valueOf(!commonEngine2.isDistortionCorrectionEnabled() ? 1 : 0));
                    publicSettings.setSetting(MakerPublicKey.FLIP_MODE, Integer.valueOf(lensFacing == 1 ? ((CameraSettings) startPreviewRequest.settings).get(SettingKey.SAVE_AS_FLIPPED) == 1 ? 1 : 0 : 0));
                    EncodingType encodingType = startPreviewRequest.deviceInfo.capabilities.getEncodingType(lensFacing);
                    if (cameraCapabilities.isVideoStabilizationSupported()) {
                        if (encodingType == EncodingType.HW || encodingType == EncodingType.BOTH) {
                            publicSettings.setSetting(MakerPublicKey.w, Integer.valueOf(cameraCapabilities.superSteadySupported ? 2 : 1));
                        }
                        if (cameraCapabilities.hasSwStabilizer() && cameraCapabilities.isSwStabilizerEnabled() && (encodingType == EncodingType.SW || encodingType == EncodingType.BOTH)) {
                            publicSettings.setSetting(MakerPublicKey.O0, Integer.valueOf((cameraCapabilities.advancedStabilization || cameraCapabilities.extendedStabilization) ? 101 : 1));
                        }
                    }
                    if (startPreviewRequest.deviceInfo.capabilities.isPhotoHintSupported(lensFacing)) {
                        publicSettings.setSetting(MakerPublicKey.V, one);
                    }
                    publicSettings.setSetting(MakerPublicKey.x0, zero);
                    if (cameraCapabilities.photoPreviewHint) {
                        publicSettings.setSetting(MakerPublicKey.T, Integer.valueOf(commonEngine2.onPreviewStarted() ? 1 : 0));
                    }
                    publicSettings.setSetting(MakerPublicKey.c0, Integer.valueOf(CameraValues.toTemperatureLevel(CameraTemperatureManager.getInstance(startPreviewRequest.camera).level)));
                    publicSettings.setSetting(MakerPublicKey.r0, zero);
                    if (camCapability2.e.a(AvailableFeature.ZSL_CAPTURE)) {
                        publicSettings.setSetting(MakerPublicKey.CONTROL_ENABLE_ZSL, Boolean.TRUE);
                    }
                    if (commonEngine2.canTakeShot(cameraSession)) {
                        // Numerator and denominator are swapped, so a 4:3 resolution sends 3/4.
                        Rational aspectRatio = Resolution.getResolution(((CameraSettings) startPreviewRequest.settings).get(SettingKey.CAMERA_RESOLUTION)).getAspectRatio().toRational();
                        publicSettings.setSetting(MakerPublicKey.o0, new Rational(aspectRatio.getDenominator(), aspectRatio.getNumerator()));
                    }
                }
                // Both branches end with q0 and r0 at zero.
                publicSettings.setSetting(MakerPublicKey.q0, zero);
                publicSettings.setSetting(MakerPublicKey.r0, zero);
                if (!FeatureChecker.getString(CameraFeatureKey.BRAND_NAME).equals("")) {
                    publicSettings.setSetting(MakerPublicKey.BRAND_NAME, FeatureChecker.getString(CameraFeatureKey.BRAND_NAME));
                }
                CaptureRequest.Key hintKey = MakerPublicKey.h0;
                // This is a read-modify-write of the hint mask: bit 0x1 follows the effect
                // controller and bit 0x10 follows motion photo, and all other bits are kept. The
                // setting is written only when the mask changes. For example, current 5 (0b101)
                // with effect off and motion photo on gives 5 & ~1 = 4, then 4 | 0x10 = 20
                // (0b10100).
                Integer currentHint = (Integer) publicSettings.maker.getPublicSetting(hintKey);
                int currentFlags = currentHint != null ? currentHint.intValue() : 0;
                int effectFlags = commonEngine2.effectController.isEnabled() ? currentFlags | 1 : currentFlags & ~1;
                int newFlags = captureManager2.isMotionPhotoEnabled() ? effectFlags | 0x10 : effectFlags & ~0x10;
                if (currentFlags != newFlags) {
                    publicSettings.setSetting(hintKey, Integer.valueOf(newFlags));
                    Log.v("PrepareStartPreviewRequest", "Request hint : Current flag = " + Integer.toBinaryString(currentFlags) + ", New flag = " + Integer.toBinaryString(newFlags));
                }
                // Each private setting is written only when the maker lists its key.
                if (makerHolder2.getMakerFor(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.H)) {
                    boolean watermarkEnabled = ((CameraSettings) startPreviewRequest.settings).get(SettingKey.WATERMARK) == 1;
                    makerHolder2.getMakerFor(cameraId).setPrivateSetting(MakerPrivateKey.H, Boolean.valueOf(watermarkEnabled));
                    Log.i("PrepareStartPreviewRequest", "setMakerPrivateSettings: enableWatermark " + watermarkEnabled);
                    if (watermarkEnabled) {
                        makerHolder2.getMakerFor(cameraId).setPrivateSetting(MakerPrivateKey.I, ((CameraSettings) startPreviewRequest.settings).get(SettingKey.WATERMARK_TYPE) == 0 ? Watermark.WatermarkType.OVERLAY : Watermark.WatermarkType.FRAME);
                    }
                }
                boolean rawFormat = !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT) ? false : makerHolder2.getMakerFor(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.U);
                if (rawFormat) {
                    Status2 storageStatus = StorageProvider.getStatus(0);
                    // PICTURE_FORMAT 2 gives save option 2, 1 gives 3, and any other value gives
                    // 1. The option drops to 0 while raw single capture is enabled or storage
                    // index 0 is not OK.
                    if (((CameraSettings) startPreviewRequest.settings).get(SettingKey.PICTURE_FORMAT) != 1 && ((CameraSettings) startPreviewRequest.settings).get(SettingKey.PICTURE_FORMAT) != 2) {
                        rawFormat = false;
                    }
                    boolean rawOnly = ((CameraSettings) startPreviewRequest.settings).get(SettingKey.PICTURE_FORMAT) == 2;
                    int canSaveRaw = (!commonEngine2.captureController.isRawSingleCaptureEnabled() && storageStatus == Status2.OK) ? 1 : 0;
                    int saveOption = rawOnly ? 2 : !rawFormat ? 1 : 3;
                    if (canSaveRaw == 0) {
                        saveOption = 0;
                    }
                    Log.i("PrepareStartPreviewRequest", ComposeMath.buildMessage(saveOption, "setMakerPrivateSettings: setProExpertSaveOption = ", ", isRawSingleCaptureEnabled - ").append(commonEngine2.captureController.isRawSingleCaptureEnabled()).append(", storage state - ").append(storageStatus).toString());
                    makerHolder2.getMakerFor(cameraId).setPrivateSetting(MakerPrivateKey.U, saveOption);
                }
                if (makerHolder2.getMakerFor(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.J)) {
                    boolean isDistortionCorrectionEnabled = commonEngine2.isDistortionCorrectionEnabled();
                    makerHolder2.getMakerFor(cameraId).setPrivateSetting(MakerPrivateKey.J, Boolean.valueOf(isDistortionCorrectionEnabled));
                    Log.i("PrepareStartPreviewRequest", "setMakerPrivateSettings: normal lens distortion correction " + isDistortionCorrectionEnabled);
                }
                if (!captureManager2.isMotionPhotoSupported() ? false : makerHolder2.getMakerFor(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.N)) {
                    makerHolder2.getMakerFor(cameraId).setPrivateSetting(MakerPrivateKey.N, captureManager2.isMotionPhotoEnabled() ? FrameRate.RATIO_MAX_PREVIEW_FPS : FrameRate.RATIO_NONE);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_MOTION_PHOTO) ? false : makerHolder2.getMakerFor(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.B)) {
                    makerHolder2.getMakerFor(cameraId).setPrivateSetting(MakerPrivateKey.B, captureManager2.isMotionPhotoEnabled());
                }
                // The main size is listed first. For front cameras with crop support, sensor crop
                // on makes the uncropped size the main one and the chosen size the sub one; sensor
                // crop off makes the cropped size the sub one. For back cameras, full sensor, or
                // high resolution with max night shot, add a sub size from the back ratio setting.
                if (!commonEngine2.canTakeShot(commonEngine2.getCameraSession(cameraId)) ? false : makerHolder2.getMakerFor(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.d0)) {
                    MakerInterface targetMaker = makerHolder2.getMakerFor(cameraId);
                    MakerPrivateKey targetSizeKey = MakerPrivateKey.d0;
                    Resolution mainResolution = Resolution.getResolution(((CameraSettings) startPreviewRequest.settings).get(SettingKey.CAMERA_RESOLUTION));
                    Resolution subResolution;
                    if (((CameraSettings) startPreviewRequest.settings).getCameraFacing() == 1) {
                        if (((CameraCapabilities) commonEngine2.getCameraSession(cameraId)).isCropSupported()) {
                            if (((CameraSettings) startPreviewRequest.settings).get(SettingKey.SENSOR_CROP) == 1) {
                                Resolution uncroppedResolution = DeviceUtils.getUncroppedResolution(mainResolution);
                                subResolution = mainResolution;
                                mainResolution = uncroppedResolution;
                            } else {
                                subResolution = DeviceUtils.getCroppedResolution(mainResolution);
                            }
                        } else {
                            subResolution = null;
                        }
                    } else if (DeviceUtils.isFullSensorResolution(mainResolution) || (DeviceUtils.isHighResolution(mainResolution) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT))) {
                        subResolution = Resolution.getResolution(DeviceUtils.toBackResolution(0, ((CameraSettings) startPreviewRequest.settings).get(SettingKey.BACK_CAMERA_PICTURE_RATIO)));
                    } else {
                        subResolution = null;
                    }
                    ArrayList pictureSizes = new ArrayList();
                    pictureSizes.add(DeviceUtils.toSize(mainResolution));
                    Optional.ofNullable(subResolution).ifPresent(new com.samsung.android.camera.core2.processor.work.worker.a_2(pictureSizes, 1));
                    targetMaker.setPrivateSetting(targetSizeKey, new TargetPictureSizeInfo(pictureSizes));
                }
                RequestEventManager requestEventManager2 = commonEngine2.listenerHolder;
                CaptureParams cameraSession3 = commonEngine2.getCameraSession(cameraId);
                MakerPublicSettings publicSettings2 = makerHolder2.getSettingsFor(cameraId);
                // Listeners, then the delegate, run after all defaults, so they can override any
                // of them.
                requestEventManager2.listeners.forEach(new DeferredAction(cameraId, cameraSession3, publicSettings2, 0));
                Optional.ofNullable(requestEventManager2.delegate).ifPresent(new DeferredAction(cameraId, cameraSession3, publicSettings2, 1));
                return;
        }
    }

    @Override // events.FilterMenuCallbacks
    public void applyDisplayRotation(int rotation) {
        Camera camera = (Camera) this.target;
        PreviewManager previewManager = camera.previewController;
        View view = previewManager.previewView;
        if (previewManager.orientation != rotation) {
            // Translation is read before the layout changes, because it is needed to offset the
            // view afterwards.
            float translationX = view.getTranslationX();
            float translationY = view.getTranslationY();
            int previousOrientation = previewManager.orientation;
            previewManager.orientation = rotation;
            FrameLayout.LayoutParams layoutParams = previewManager.buildLayoutParams(previewManager.owner.isInPreviewState() ? previewManager.getFullScreenRect() : previewManager.getPreviewRect(), (FrameLayout.LayoutParams) view.getLayoutParams());
            view.setLayoutParams(layoutParams);
            view.post(new androidx.appcompat.widget.r_2(view, 24));
            if (!previewManager.transformed || previewManager.layoutRect == null) {
                float offset = 0.0f;
                // The offset depends on the previous orientation: -90 uses -translationX, 0 uses
                // translationY, 90 uses translationX, and any other value uses 0.
                if (previousOrientation == -90) {
                    offset = -translationX;
                } else if (previousOrientation == 0) {
                    offset = translationY;
                } else if (previousOrientation == 90) {
                    offset = translationX;
                }
                if (previewManager.animateRotation) {
                    previewManager.rotate(rotation, layoutParams);
                } else {
                    previewManager.translate(0.0f, offset);
                }
                // The visible rect is refreshed only when crop bounds exist.
                if (previewManager.cropBounds != null) {
                    previewManager.setVisibleRect(previewManager.toViewRect(previewManager.getPreviewRect()));
                }
            } else {
                Optional.ofNullable(previewManager.animator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
                // These are the center of the new layout, and both offsets below are measured from
                // it.
                float centerX = (layoutParams.width / 2.0f) + layoutParams.leftMargin;
                float centerY = (layoutParams.height / 2.0f) + layoutParams.topMargin;
                // For ±90 the saved rect is landscapeRect, otherwise layoutRect. When the saved
                // rect is null or empty, the target falls back to the source rect.
                Rect savedRect = previousOrientation == 90 || previousOrientation == -90 ? previewManager.landscapeRect : previewManager.layoutRect;
                Rect sourceRect = previewManager.toViewRect(previewManager.getLayoutSourceRect());
                float sourceScale = previewManager.computeScale(sourceRect, layoutParams);
                float sourceOffsetX = sourceRect.exactCenterX() - centerX;
                float sourceOffsetY = sourceRect.exactCenterY() - centerY;
                Rect targetRect = (savedRect == null || savedRect.isEmpty()) ? sourceRect : previewManager.toViewRect(savedRect);
                // On a turn from 90 to 0, the target is mirrored about the full-screen center,
                // with axis = 2 × centerX. For example, width 1080 with left 0 gives axis 1080,
                // and left 100 / right 300 becomes 780 / 980.
                if (previousOrientation == 90 && previewManager.orientation == 0) {
                    FrameLayout.LayoutParams fullScreenParams = previewManager.buildLayoutParams(previewManager.getFullScreenRect(), layoutParams);
                    int mirrorAxis = Math.round(((fullScreenParams.width / 2.0f) + fullScreenParams.leftMargin) * 2.0f);
                    targetRect = new Rect(mirrorAxis - targetRect.right, targetRect.top, mirrorAxis - targetRect.left, targetRect.bottom);
                }
                float targetScale = previewManager.computeScale(targetRect, layoutParams);
                float targetOffsetX = targetRect.exactCenterX() - centerX;
                float targetOffsetY = targetRect.exactCenterY() - centerY;
                view.setScaleX(targetScale);
                view.setScaleY(targetScale);
                view.setTranslationX(targetOffsetX);
                view.setTranslationY(targetOffsetY);
                previewManager.setVisibleRect(targetRect);
                // Both the new and the previous scale and offset are reported, along with both
                // rects.
                previewManager.notifyTransform(targetScale, targetOffsetX, targetOffsetY, sourceScale, sourceOffsetX, sourceOffsetY, targetRect, sourceRect);
            }
        }
        camera.getLayerManagerView().applyDisplayRotation(rotation);
    }

    @Override // com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerState.StateChangeable
    public NodeControllerState changeState(NodeControllerState.ID id) {
        return ((NodeControllerStateManager) this.target).changeState(id);
    }

    @Override // androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return ((WorkDatabase.Companion) null).a((Context) this.target, configuration);
    }
}
