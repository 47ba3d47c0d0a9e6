/*
 * Readies the engine for preview once the camera is connected: it first starts whichever effect
 * processor applies, then pushes the current settings to every camera id. When the single effect
 * controller is active, its processor is initialized, bound to the preview surface and configured
 * for data space, facing, flip and frame rate, then given a filter or effect by processor mode.
 * Otherwise a ready multi-camera processor gets one input texture per camera id. The camera,
 * deviceInfo and settings fields are assigned only inside execute, so getFlashMode,
 * needsZoomAdjust, applyZoom and applyCropRegion rely on execute having run first.
 */
package app.request;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.Surface;

import app.camera.control.CameraAction;
import app.camera.control.CameraInfo;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettings;
import app.camera.settings.ColorTuneKeys;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.EffectController;
import com.sec.android.app.camera.engine.MultiCameraEffectController;
import aeaf.TextureHolder;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PrepareStartPreviewRequest extends Request2 {
    /**
     * These three fields stay null until execute assigns them from the engine's camera context.
     */
    public ContextProvider camera;
    public ShootingModeFeatureProvider deviceInfo;
    public CameraSettings settings;

    public PrepareStartPreviewRequest(MakerHolder maker, PreviewStateListener controller, CameraAction action) {
        super(maker, controller, action);
    }

    @Override
    public final String getName() {
        return "PrepareStartPreviewRequest";
    }

    @Override
    public final boolean canRunIn(CameraState state) {
        // Besides IDLE, SWITCHING_RECORD_FACING is accepted, so preview preparation can also run
        // while the recording facing is being switched.
        return state == CameraState.IDLE || state == CameraState.SWITCHING_RECORD_FACING;
    }

    @Override
    public final boolean acceptsState(CameraStatus status) {
        return status == CameraStatus.CONNECTED;
    }

    @Override
    public final void execute() {
        DeviceUtils.logTimeline("Device - PrepareStartPreviewRequest", true);

        // The controller must be a CommonEngine whose camera context is a Camera; all three fields
        // are read from that same context.
        CommonEngine engine = (CommonEngine) this.controller;
        this.camera = ((Camera) engine.getCameraContext());
        this.deviceInfo = ((Camera) engine.getCameraContext()).shootingModeFeatureProvider;
        this.settings = ((Camera) engine.getCameraContext()).cameraSettings;

        // 根据特效类型启动对应的处理器
        if (engine.effectController.isProcessorActive()) {
            // 单路特效处理器
            EffectController ec = engine.effectController;
            // The processed output is directed at the preview view's SurfaceView holder surface,
            // index 0, while the input is the controller's own surface texture.
            Surface previewSurface = ((Camera) engine.getCameraContext()).previewController.view.surfaceView.getHolder().getSurface();
            Camera ctx = ec.camera;
            CommonEngine controller2 = ec.state;
            CameraSettings effectSettings = ec.settingsStore;

            Log.i("EffectController", "startEffectProcessor");
            ec.effectProcessor.initialize();
            // Modes 1, 4, 5 and 6 pass 1 when the session capabilities report useWideDataSpace,
            // mode 2 passes 1 when useAltDataSpace is set, and any other mode passes 0; for
            // example mode 3 always gets 0.
            ec.effectProcessor.setDataSpace(
                    (ec.processorMode == 1 || ec.processorMode == 4 || ec.processorMode == 5 || ec.processorMode == 6)
                            ? (((CameraCapabilities) controller2.getCurrentCameraSession()).useWideDataSpace ? 1 : 0)
                            : (ec.processorMode == 2 ? (((CameraCapabilities) controller2.getCurrentCameraSession()).useAltDataSpace ? 1 : 0) : 0));
            ec.effectProcessor.setInputSurface(ec.surfaceTexture);
            ec.effectProcessor.setOutputSurface(previewSurface, 0);

            // Facing 0 maps to camera mode 0 and any other facing to 1, and the flip setting is
            // applied only for facing 1.
            ec.effectProcessor.setCameraMode(((app.camera.settings2.CameraSettings) effectSettings).getFacing() == 0 ? 0 : 1);
            if (((app.camera.settings2.CameraSettings) effectSettings).getFacing() == 1) {
                ec.effectProcessor.setSaveAsFlipped(((app.camera.settings2.CameraSettings) effectSettings).getEffectiveValue(SettingKey.SAVE_AS_FLIPPED));
            }
            ec.effectProcessor.startProcessing();
            // For recording shooting modes the frame rate of the current camcorder resolution is
            // sent as a text parameter; a 30 fps resolution yields "processor,fps=30".
            if (ctx.shootingModeFeatureProvider.shootingMode.isRecordingStream()) {
                int fps = Resolution.getResolution(((app.camera.settings2.CameraSettings) effectSettings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)).getFps();
                ec.effectProcessor.setProcessorParameter("processor,fps=" + fps);
            }

            // Modes 1 and 6 apply the stored photo or portrait filter value, mode 4 sets up color
            // tune, mode 5 only selects an effect, and any other mode adds nothing.
            switch (ec.processorMode) {
                case 1: {
                    SettingKey sk = SettingKey.PHOTO_FILTER;
                    ec.applyFilterValues(((app.camera.settings2.CameraSettings) effectSettings).getEffectiveValue(sk));
                    ec.setFilter(((app.camera.settings2.CameraSettings) effectSettings).getEffectiveValue(sk), ec.buildFilterParameter(1));
                    break;
                }
                case 4: {
                    MakerPrivateKey pk = MakerPrivateKey.P;
                    FilterInfo.Builder b = new FilterInfo.Builder(FilterMode.COLOR_TUNE);
                    b.machineValue = "customcolor";
                    b.filterParameter = ec.buildFilterParameter(4);
                    FilterInfo info = new FilterInfo(b);
                    // A color tune FilterInfo with machine value "customcolor" and mode 4's filter
                    // parameter is sent as a private parameter before the effect is selected.
                    controller2.setPrivateParameter(pk, info);

                    ec.effectProcessor.setEffect(425);

                    // The manual tone string is built only when MANUAL_COLOR_TUNE is non-zero. Its
                    // keys come from the MANUAL_COLOR_TUNE_TABLE row chosen by the preset lens
                    // index, and each name comes from STATE_KEYS at the same position, so
                    // STATE_KEYS must be at least as long as that row.
                    if (((app.camera.settings2.CameraSettings) effectSettings).getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE) != 0) {
                        int idx = ((app.camera.settings2.CameraSettings) effectSettings).getPresetLensIndex();
                        List<SettingKey> params = Arrays.asList(ColorTuneKeys.MANUAL_COLOR_TUNE_TABLE[idx]);
                        int factor = ctx.getResources().getInteger(R.integer.pro_colortune_tone_divide_factor);
                        StringBuilder sb = new StringBuilder();
                        sb.append("TE=0");
                        for (int i = 0; i < params.size(); i++) {
                            sb.append(",");
                            SettingKey colorParamKey = params.get(i);
                            String colorParamName = ColorTuneKeys.STATE_KEYS[i];
                            int colorParamValue = ((app.camera.settings2.CameraSettings) effectSettings).getEffectiveValue(colorParamKey);
                            // Each value is multiplied by the divide factor resource; with two
                            // keys named A and B holding 3 and 5 and a factor of 10, the string
                            // becomes "TE=0,A30,B50".
                            sb.append(colorParamName).append(colorParamValue * factor);
                        }
                        // The final message is "customcolor," followed by the tone string,
                        // formatted under a fixed UK locale.
                        String effectMsg = String.format(Locale.UK, "customcolor," + sb.toString());

                        MakerPrivateKey pk2 = MakerPrivateKey.P;
                        FilterInfo.Builder b2 = new FilterInfo.Builder(FilterMode.COLOR_TUNE);
                        b2.machineValue = "customcolor";
                        b2.filterParameter = ec.buildFilterParameter(4);
                        FilterInfo info2 = new FilterInfo(b2);
                        // The same color tune private parameter as above is sent again just before
                        // the tone message is applied.
                        controller2.setPrivateParameter(pk2, info2);

                        ec.setEffectParameter(effectMsg);
                    }
                    break;
                }
                case 5:
                    ec.effectProcessor.setEffect(450);
                    break;
                case 6: {
                    SettingKey sk = SettingKey.PORTRAIT_FILTER;
                    ec.applyFilterValues(((app.camera.settings2.CameraSettings) effectSettings).getEffectiveValue(sk));
                    ec.setFilter(((app.camera.settings2.CameraSettings) effectSettings).getEffectiveValue(sk), ec.buildFilterParameter(6));
                    break;
                }
            }
        } else if (engine.multiEffectController.isProcessorReady()) {
            // 多摄特效处理器
            MultiCameraEffectController cBase = engine.getMultiCameraEffectController();
            Surface previewSurface = ((Camera) engine.getCameraContext()).previewController.view.surfaceView.getHolder().getSurface();
            CameraSettings s = cBase.settings;

            // Readiness is checked again on the instance returned by
            // getMultiCameraEffectController; when it is not ready, only a warning is logged and
            // no processor is started.
            if (cBase.isProcessorReady()) {
                Log.i("MultiCameraEffectController", "startProcessor");
                cBase.processor.initialize();
                for (CameraId cameraId : (List<CameraId>) CameraId.getIdList(((app.camera.settings2.CameraSettings) s).getCameraId())) {
                    // isMain is 1 only for the main camera of the configured id, and the last
                    // argument passes isMain XOR 1, so the main camera gets 0 and every other
                    // camera gets 1.
                    int isMain = CameraId.getMainCameraId(((app.camera.settings2.CameraSettings) s).getCameraId()) == cameraId ? 1 : 0;
                    // Each camera id in the list is looked up in sessions and cast to
                    // TextureHolder to supply its texture and texture id.
                    TextureHolder vt = (TextureHolder) cBase.sessions.get(cameraId);
                    cBase.processor.setInputSurfaceWithId(vt.texture, vt.textureId, ((app.camera.settings2.CameraSettings) s).getCameraFacing(cameraId), isMain ^ 1);
                }
                // The view mode and output surface are set after all inputs are registered, and
                // the saved picture-in-picture rectangle is re-applied at factor 1.0 before
                // processing starts.
                cBase.processor.changeViewMode(cBase.viewMode);
                cBase.processor.setOutputSurface(previewSurface, 0);
                RectF pipRect = cBase.pipRect;
                if (pipRect != null) {
                    cBase.updatePipRect(pipRect, 1.0F);
                }
                cBase.processor.startProcessing();
            } else {
                Log.w("MultiCameraEffectController", "startProcessor : Returned, because multi camera effect processor is not activated.");
            }
        }

        // 批量下发相机设置
        try {
            // Settings are pushed after any processor has started. A RuntimeException or a
            // CamAccessException cancels the request with SHUTDOWN.
            final CameraSettings set = this.settings;
            // The settings push runs after either processor has started; its dispatcher is bound
            // to this request with the argument 7.
            CameraSettingsManager manager = new CameraSettingsManager(CameraId.getIdList(((app.camera.settings2.CameraSettings) set).getCameraId()), new androidx.work.impl.c_2(this, 7));
            manager.executeAll();
        } catch (RuntimeException e) {
            // Both failure paths return before the closing timeline entry, so the end marker for
            // this request is logged only on success.
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), "PrepareStartPreviewRequest");
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        } catch (CamAccessException e) {
            Log.e("PrepareStartPreviewRequest", "CamAccessException : " + e.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        }
        DeviceUtils.logTimeline("Device - PrepareStartPreviewRequest", false);
    }

    /**
     * 获取补光灯设置值
     */
    public final int getFlashMode() {
        // The order of checks decides the result. Restriction mode 1 forces 0. An overridden video
        // setting returns the quick-take torch value. Otherwise BACK_TORCH is returned unless
        // stabilization or auto framing is on while FLASH_IN_WIDE_LENS is not 1; for example
        // SUPER_VIDEO_STABILIZATION 1 with FLASH_IN_WIDE_LENS 0 returns 0 even when BACK_TORCH is
        // 1.
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.FLASH_RESTRICTION_MODE) == 1) {
            return 0; // 限制模式下直接关闭
        } else if (((app.camera.settings2.CameraSettings) this.settings).isVideoSettingOverridden()) {
            return ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_TORCH);
        } else {
            // 超级防抖或自动取景开启时，仅在允许广角补光时才返回后置补光设置
            boolean svsOrEisOn = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0;
            boolean efsOn = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1;
            if (!svsOrEisOn && !efsOn || ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) == 1) {
                return ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_TORCH); // 用户设置的开关状态
            }
        }
        return 0;
    }

    /**
     * 支持前置数字变焦时，传感器裁剪状态与变焦值（是否 ≥ 1000）不一致则需要调整
     */
    public final boolean needsZoomAdjust() {
        // True only when front digital zoom is supported, the shooting mode supports the current
        // facing, DeviceUtils.isValidResolution rejects the camera resolution, and SENSOR_CROP
        // disagrees with the zoom; crop 1 with zoom 800 or crop 0 with zoom 1200 both give true,
        // while crop 1 with zoom 1200 gives false.
        if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
            return false;
        } else if (!this.deviceInfo.shootingMode.isFacingSupported(((app.camera.settings2.CameraSettings) this.settings).getFacing()) || DeviceUtils.isValidResolution(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMERA_RESOLUTION))) {
            return false;
        } else if ((((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SENSOR_CROP) == 1) != (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE) >= 1000)) {
            return true;
        } else {
            return false;
        }
    }

    public final void applyZoom(MakerPublicSettings publicSettings, CameraInfo cameraInfo) {
        CommonEngine engine = (CommonEngine) this.controller;
        // Nothing is changed while the multi-camera processor is ready; cameraInfo must be a
        // CameraCapabilities that reports multi-camera support.
        if (engine.multiEffectController.isProcessorReady()) {
            return;
        }
        CameraCapabilities capabilities = (CameraCapabilities) cameraInfo;
        if (!capabilities.isMultiCameraSupported()) {
            return;
        }

        // 非录像模式下按当前变焦值同步传感器裁剪设置
        boolean recording = ((Camera) this.camera).shootingModeFeatureProvider.shootingMode.isRecordingStream();
        // Outside recording, with an overridden video setting, a non-null capability N() and a
        // crop/zoom mismatch, SENSOR_CROP is set from the zoom: zoom 1500 sets 1, zoom 700 sets 0.
        if (!recording && ((app.camera.settings2.CameraSettings) this.settings).isVideoSettingOverridden() && capabilities.capability.N() != null && this.needsZoomAdjust()) {
            int sensorCrop = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE) >= 1000 ? 1 : 0;
            ((app.camera.settings2.CameraSettings) this.settings).setSettingValue(SettingKey.SENSOR_CROP, sensorCrop);
        }

        int targetZoom;
        int sensorCropEnabled;
        // With sensor crop support the engine's target zoom is used and the flag is 1; without it
        // the zoom is fixed at 1000 and the flag is 0. The flag is written under D0 in both cases.
        if (((Camera) this.camera).isSensorCropSupported()) {
            targetZoom = engine.zoomController.getTargetZoomValue();
            sensorCropEnabled = 1;
        } else {
            sensorCropEnabled = 0;
            targetZoom = 1000;
        }
        publicSettings.setSetting(MakerPublicKey.D0, sensorCropEnabled);

        // Zoom is written back unless the stream is recording with an overridden video setting,
        // and then only while dual recording in video mode is off.
        if (!((Camera) this.camera).shootingModeFeatureProvider.shootingMode.isRecordingStream() || !((app.camera.settings2.CameraSettings) this.settings).isVideoSettingOverridden()) {
            if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                // When the current session's N() is null, the target zoom from above is stored
                // directly, such as 1000 without sensor crop support, and the mismatch check is
                // skipped.
                if (((CameraCapabilities) engine.getCurrentCameraSession()).capability.N() == null) {
                    ((app.camera.settings2.CameraSettings) this.settings).setSettingValue(SettingKey.ZOOM_VALUE, targetZoom);
                    return;
                }

                if (this.needsZoomAdjust()) {
                    // On a mismatch, crop on resets zoom to 1000, and crop off takes the engine's
                    // minimum zoom level.
                    int zoomValue = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SENSOR_CROP) == 1 ? 1000 : engine.getMinZoomLevel();
                    ((app.camera.settings2.CameraSettings) this.settings).setSettingValue(SettingKey.ZOOM_VALUE, zoomValue);
                }
            }
        }
    }

    public final void applyCropRegion(CameraInfo cameraInfo, MakerPublicSettings publicSettings, int zoomValue) {
        SettingKey resolutionKey;
        // Recording modes read the camcorder resolution and other modes the photo resolution; the
        // chosen Resolution, together with the stabilization mode, bounds the digital zoom range.
        if (((Camera) this.camera).shootingModeFeatureProvider.shootingMode.isRecordingStream()) {
            resolutionKey = SettingKey.CAMCORDER_RESOLUTION;
        } else {
            resolutionKey = SettingKey.CAMERA_RESOLUTION;
        }

        Resolution resolution = Resolution.getResolution(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(resolutionKey));
        CommonEngine engine = (CommonEngine) this.controller;
        CameraCapabilities capabilities = (CameraCapabilities) cameraInfo;
        float minZoom = capabilities.getMinDigitalZoom(engine.zoomController.getStabilizationMode(), resolution);
        CamCapability capability = capabilities.capability;
        // Crop and zoom ratio are written only when the max digital zoom exceeds the min; with
        // equal bounds neither setting changes.
        if (capabilities.getMaxDigitalZoom(engine.zoomController.getStabilizationMode(), resolution) > minZoom) {
            Rect activeArray = capability.S();
            // When t() is true and multi-camera is unsupported, the capabilities' active array
            // size for the current sensor crop support is cropped; otherwise the S() rectangle is
            // used.
            Rect cropRegion = CameraUtil.cropRectToRatio(zoomValue,
                    capability.t().booleanValue() && !capabilities.isMultiCameraSupported()
                            ? capabilities.getActiveArraySize(((Camera) engine.getCameraContext()).isSensorCropSupported())
                            : activeArray);
            // The zoom is stored as a ratio of 1000, so zoomValue 2500 becomes 2.5F under z0, and
            // the cropped rectangle goes under s.
            publicSettings.setSetting(MakerPublicKey.z0, zoomValue / 1000.0F);
            publicSettings.setSetting(MakerPublicKey.s, cropRegion);
        }
    }
}
