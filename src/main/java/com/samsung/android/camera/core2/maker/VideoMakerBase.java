/*
 * Drives a camera device for video: it validates and stores the surfaces a DeviceConfiguration
 * names, builds request builders and a SessionConfig, and configures the capture session in
 * connectCamDevice. After connecting, surface and callback presence is recorded as repeating keys
 * in mRepeatingModeManager. startPreviewRepeating and startRecordRepeating turn those keys into
 * per-stream counts and restart the matching repeating request. Record-surface pre-allocation is
 * shared state: onCamDeviceConnected sets mNeedPrepareSurface, onFirstPrevRepeatingReqApplied adds
 * the surface, and waitRecordSurfacePreAlloc blocks record start on mPrepareSurfaceCondition.
 * Device picture, burst, session, preview and record events are relayed to client callbacks
 * through forwarders bound to Handlers.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingRequestCnt;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.forwarder.MakerStateCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PictureCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PreviewBufferCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.RecordStateCallbackForwarder;
import com.samsung.android.camera.core2.callback.helper.BufferCallbackForwarderHelper;
import com.samsung.android.camera.core2.callback.helper.BurstPictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callbackutil.BufferForwarder;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.PreviewCbImgSizeConfig;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.VideoStreamConfig;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.maker.MakerUtils.CamDeviceSessionState;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StringUtils;
import com.sec.android.app.TraceWrapper;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Abstract base for video makers; subclasses must supply getMakerShootingMode and may override the
 * empty prepare and request hooks, which connectCamDevice and the repeating methods call at fixed
 * points.
 */
abstract class VideoMakerBase extends MakerBase {
    protected static final int PREVIEW_BUFFER_FORWARDER_MAX_CONCURRENT = 2;
    /**
     * SKIP is the forward mode passed to BufferCallbackForwarderHelper.forwardBuffer by both
     * preparePreviewBufferCallbackForwarder and setMainPreviewCallback.
     */
    protected static final BufferForwarder.ForwardMode PREVIEW_BUFFER_FORWARDER_MODE = BufferForwarder.ForwardMode.SKIP;

    /**
     * Holds which repeating keys are enabled and at what frame rate; calculateRepeatingCount turns
     * that into the per-stream counts used by both start*Repeating methods, and releaseMaker
     * resets it.
     */
    protected final MakerRepeatingModeManager mRepeatingModeManager = new VideoMakerRepeatingModeManager(getMakerTag());

    /**
     * Guards mNeedPrepareSurface and owns mPrepareSurfaceCondition, on which
     * waitRecordSurfacePreAlloc waits for the record surface to be pre-allocated.
     */
    private final ReentrantLock mPrepareSurfaceLock = new ReentrantLock();
    private final Condition mPrepareSurfaceCondition = mPrepareSurfaceLock.newCondition();

    /** true  : when this Maker need prepare surface. (ex hal preAlloc)
     *  false : when this Maker does not need prepare surface */
    private boolean mNeedPrepareSurface = false;

    /**
     * Null when no client callback is set; otherwise a forwarder that mCamDevicePictureCallback
     * uses to deliver shutter, picture and error events on the chosen handler.
     */
    protected PictureCallback mPictureCallback;
    /**
     * Built by RecordStateCallbackForwarder.create in setRecordStateCallback and read only through
     * the static getRecordStateCallback accessor.
     */
    private RecordStateCallback mRecordStateCallback;

    /**
     * Lock object with no use in this class itself; it is handed out through
     * getSessionStateCbLock.
     */
    private final Object mSessionStateCbLock = new Object();

    /**
     * Replaced on every connectCamDevice from the configuration parameters; getPreviewCbFormat
     * reads it to choose the preview callback buffer format, so it starts as SDR until the first
     * connect.
     */
    protected DeviceConfiguration.Parameters.RecordingDrMode mRecordingDrMode
            = DeviceConfiguration.Parameters.RecordingDrMode.MODE_SDR;

    public VideoMakerBase(@NonNull Class<?> makerClass, @NonNull Context context, @Nullable Handler eventHandler) {
        super(makerClass, context, eventHandler);
    }

    /**
     * Returns true only when a device is set, its capability lists NEED_RECORD_PRE_ALLOC, and
     * either the first recorder surface is at least 2560 wide or the shooting mode is 20. A
     * 3840x2160 surface gives true; a 1920x1080 surface in another mode gives false. Any
     * exception, including an abandoned surface queue, is logged and treated as false, and the
     * logged size stays null if it was never read.
     */
    private boolean isPreAllocNeeded() {
        Size recordSurfaceSize = null;
        try {
            if (mCamDevice != null) {
                CamCapability capability = mCamDevice.getCapability();
                if (capability.featureCapability.isAvailable(AvailableFeature.NEED_RECORD_PRE_ALLOC)) {
                    recordSurfaceSize = NativeUtils.getSurfaceSize(getFirstRecorderSurface());
                    if (recordSurfaceSize.getWidth() >= 2560
                            || getMakerShootingMode() == 20) {
                        CLog.i(getMakerTag(), "isPreAllocNeeded - true, recordSurfaceSize [" + recordSurfaceSize + "]");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            androidx.room.coroutines.b.logWarnWithFailure("isPreAllocNeeded - ", e, getMakerTag());
        }

        CLog.i(getMakerTag(), "isPreAllocNeeded - false, recordSurfaceSize [" + recordSurfaceSize + "]");
        return false;
    }

    /**
     * Reads the surface size natively and scans the capability's video stream configs for an exact
     * Size match, returning on the first one. Size equality needs both width and height, so a
     * 1080x1920 surface does not match a 1920x1080 config. No match, or a failed size lookup, ends
     * in IllegalArgumentException.
     */
    private static void checkFirstRecorderSurfaceSize(@NonNull CamCapability capability,
            @Nullable Surface firstRecorderSurface) {
        Size firstRecorderSurfaceSize;
        try {
            firstRecorderSurfaceSize = NativeUtils.getSurfaceSize(firstRecorderSurface);
        } catch (NativeUtils.BufferQueueAbandonedException e) {
            // Rewraps the abandoned-queue failure so every rejection from this check surfaces to
            // the caller as IllegalArgumentException.
            throw new IllegalArgumentException("getSurfaceSize for firstRecorderSurface fail - " + e);
        }

        for (VideoStreamConfig videoStreamConfig : capability.getAvailableVideoStreamConfigs()) {
            if (Objects.equals(videoStreamConfig.size, firstRecorderSurfaceSize)) {
                return;
            }
        }

        throw new IllegalArgumentException("firstRecorderSurfaceSize("
                + firstRecorderSurfaceSize + ") is not available");
    }

    /**
     * Same exact-size scan as the first recorder check, applied to the second recorder surface; a
     * mismatch or failed size lookup throws IllegalArgumentException naming that surface.
     */
    private static void checkSecondRecorderSurfaceSize(@NonNull CamCapability capability,
            @Nullable Surface secondRecorderSurface) {
        Size secondRecorderSurfaceSize;
        try {
            secondRecorderSurfaceSize = NativeUtils.getSurfaceSize(secondRecorderSurface);
        } catch (NativeUtils.BufferQueueAbandonedException e) {
            throw new IllegalArgumentException("getSurfaceSize for secondRecorderSurface fail - " + e);
        }

        for (VideoStreamConfig videoStreamConfig : capability.getAvailableVideoStreamConfigs()) {
            if (Objects.equals(videoStreamConfig.size, secondRecorderSurfaceSize)) {
                return;
            }
        }

        throw new IllegalArgumentException("secondRecorderSurfaceSize("
                + secondRecorderSurfaceSize + ") is not available");
    }

    /** Checks whether the current streaming settings are compatible with the given
     *  device configuration */
    @Override
    public void checkAvailableDeviceConfiguration(@NonNull CamDevice camDevice,
            @NonNull DeviceConfiguration deviceConfiguration) {
        // Base-class validation runs first, so its rejections take precedence over the
        // video-specific checks below.
        super.checkAvailableDeviceConfiguration(camDevice, deviceConfiguration);
        CamCapability capability = camDevice.getCapability();

        // previewSurface is checked as the first recorder surface because
        // prepareRecorderSurfaceConfig installs it in that slot; a null surface is skipped rather
        // than rejected.
        Optional.ofNullable(deviceConfiguration.previewSurface).ifPresent(
                surface -> checkFirstRecorderSurfaceSize(capability, surface));
        Optional.ofNullable(deviceConfiguration.recordSurface).ifPresent(
                surface -> checkSecondRecorderSurfaceSize(capability, surface));

        // Only JPEG and JPEG_R pass; any other picture encode format makes the whole configuration
        // invalid before anything is connected.
        switch (deviceConfiguration.pictureEncodeFormat) {
            case ImageFormat.JPEG:
            case ImageFormat.JPEG_R:
                break;
            default: {
                throw new IllegalArgumentException("pictureEncodeFormat(" + deviceConfiguration.pictureEncodeFormat
                        + ") is not available");
            }
        }
    }

    /** Connects to the {@link CamDevice} this {@link MakerBase} is controlling. */
    @Override
    public synchronized void connectCamDevice(@NonNull CamDevice camDevice,
            @NonNull DeviceConfiguration deviceConfiguration, @NonNull MakerStateCallback makerStateCallback,
            @Nullable Handler eventHandler) throws CamAccessException {
        // Order matters: validate, check the session-state transition, store the device, prepare
        // surfaces and stream configs, release old state on reconnect, start initialization,
        // configure the session, then record repeating keys and the new state. Any failure before
        // configureSession returns leaves the recorded state unchanged.
        CLog.i(getMakerTag(), "[CAMFWKPI] connectCamDevice E - %s, %s, %s",
                camDevice, deviceConfiguration, Integer.toHexString(System.identityHashCode(makerStateCallback)));
        ConditionChecker.checkNotNull(camDevice, "camDevice");
        ConditionChecker.checkNotNull(deviceConfiguration, "deviceConfiguration");
        ConditionChecker.checkNotNull(deviceConfiguration.parameters, "parameters in deviceConfiguration");
        ConditionChecker.checkNotNull(makerStateCallback, "callback");

        // Stored before the prepare steps run, so any subclass that builds its preview callback
        // stream info through getPreviewCbFormat sees the new dynamic-range mode.
        mRecordingDrMode = deviceConfiguration.parameters.recordingDrMode;

        boolean reconnecting;
        CamCapability camCapability;

        // trying to check available deviceConfiguration first
        checkAvailableDeviceConfiguration(camDevice, deviceConfiguration);

        // should not connect other camDevice without disconnect
        reconnecting = camDevice.equals(mCamDevice);
        // Passing the device already held counts as a reconnect; checkTransitState rejects the
        // call if the current session state does not allow that transition.
        getCamDeviceSessionState().checkTransitState(reconnecting ?
                CamDeviceSessionState.RECONNECTING : CamDeviceSessionState.CONNECTING);

        // A null eventHandler falls back to the maker's own handler, so state events always have a
        // thread to run on.
        Handler makerStateCbHandler = Optional.ofNullable(eventHandler).orElse(getEventHandler());
        mMakerStateCallback = makerStateCallback == null ? null
                : new MakerStateCallbackForwarder(makerStateCallback, makerStateCbHandler);

        // preparing the features
        camCapability = camDevice.getCapability();

        // Must be assigned before the prepare calls, because prepareRecorderSurfaceConfig reads
        // the capability through mCamDevice.
        this.mCamDevice = camDevice;
        prepareSurfaceConfig(deviceConfiguration);
        prepareRecorderSurfaceConfig(deviceConfiguration);
        preparePreviewCbConfig(camCapability, deviceConfiguration);
        preparePictureCbConfig(deviceConfiguration);
        // The configuration's preview format becomes the device usage type for this connection.
        mDeviceUsageType = deviceConfiguration.previewFormat;
        setPictureEncodeFormat(deviceConfiguration);
        // Mirror mode is cleared on every connect; createSurfaceConfig passes the current value in
        // the preview surface config.
        setMirrorMode(null);

        // On reconnect, processes are disabled and the old maker state is released before the
        // initialization thread starts, so initialization begins from released state.
        if (reconnecting) {
            enableProcesses(false);

            TraceWrapper.traceBegin(getMakerTag() + "-releaseMaker");
            releaseMaker(camCapability);
            TraceWrapper.traceEnd();
        }

        // Initialize maker
        startInitializeMakerThread(camCapability);

        // Both failure paths join the initialization thread before releaseMaker, so releasing
        // never overlaps a still-running initialization. CamDeviceException is wrapped as
        // InvalidOperationException, and IllegalArgumentException is rethrown unchanged.
        try {
            // initializing values
            createMakerRequestBuilder();
            // Session keys come from the configuration's requestValues and go into the request
            // builders just created, before the session is configured with them.
            setSessionKeys(deviceConfiguration.parameters.requestValues);

            CLog.i(getMakerTag(), "[CAMFWKPI] createCaptureSession E");
            long startTimeMillis = SystemClock.elapsedRealtime();

            // The session config combines the surface layout, the three request-builder maps, the
            // camera parameters and the session state callback; the preview and picture callback
            // collectors are set on the builder afterwards.
            SessionConfig.Builder builder = new SessionConfig.Builder(
                    createSurfaceConfig(deviceConfiguration),
                    createBuilderConfig(),
                    buildCameraParameter(deviceConfiguration.parameters),
                    mCamDeviceSessionStateCallback);
            builder.previewCbConfigCollector = createPreviewCbConfigCollector();
            builder.firstPicCbConfigCollector = createPicCbConfigCollector(PictureDataInfo.PicType.FIRST);
            builder.secondPicCbConfigCollector = createPicCbConfigCollector(PictureDataInfo.PicType.SECOND);

            // On success the elapsed time since startTimeMillis is logged; an exception skips
            // setRepeatingKey and the state update below.
            camDevice.configureSession(new SessionConfig(builder));
            CLog.i(getMakerTag(), "[CAMFWKPI] createCaptureSession X - %d ms", SystemClock.elapsedRealtime() - startTimeMillis);
        } catch (CamDeviceException e) {
            joinInitializeMakerThread();
            releaseMaker(camCapability);
            throw new InvalidOperationException("createCaptureSession fail", e);
        } catch (IllegalArgumentException e) {
            CLog.e(getMakerTag(), "createCaptureSession fail - " + e);
            joinInitializeMakerThread();
            releaseMaker(camCapability);
            throw e;
        }

        // setting repeating keys
        setRepeatingKey(camCapability);
        // The session state is recorded only after configureSession succeeded and the repeating
        // keys were set.
        setCamDeviceSessionState(reconnecting ?
                CamDeviceSessionState.RECONNECTING : CamDeviceSessionState.CONNECTING);

        CLog.i(getMakerTag(), "[CAMFWKPI] connectCamDevice X");
    }

    /**
     * Wraps the preview, picture and record builder maps that createMakerRequestBuilder filled for
     * the current device.
     */
    @NonNull
    public SessionConfig.BuilderConfig createBuilderConfig() {
        return new SessionConfig.BuilderConfig(
                mPreviewRequestBuilderMap,
                mPictureRequestBuilderMap,
                mRecordRequestBuilderMap);
    }

    /**
     * Preview builders use TEMPLATE_PREVIEW, while picture and record builders both use
     * TEMPLATE_RECORD. With no device the maps are left untouched and only an error is logged.
     */
    @Override
    public synchronized void createMakerRequestBuilder() {
        if (mCamDevice != null) {
            createRequestBuilder(mCamDevice, mPreviewRequestBuilderMap, CameraDevice.TEMPLATE_PREVIEW, null);
            createRequestBuilder(mCamDevice, mPictureRequestBuilderMap, CameraDevice.TEMPLATE_RECORD, null);
            createRequestBuilder(mCamDevice, mRecordRequestBuilderMap, CameraDevice.TEMPLATE_RECORD, null);
        } else {
            CLog.e(getMakerTag(), "createMakerRequestBuilder fail - mCamDevice is null");
        }
    }

    /**
     * Builds each surface slot from the fields that prepareSurfaceConfig and
     * prepareRecorderSurfaceConfig set, paired with its option flags. A slot whose surface is null
     * is still passed, holding a null surface.
     */
    @NonNull
    public SessionConfig.SurfaceConfigCollector createSurfaceConfig(@NonNull DeviceConfiguration deviceConfiguration) {
        SessionConfig.PreviewSurfaceConfig previewSurfaceConfig = new SessionConfig.PreviewSurfaceConfig(
                getMainPreviewSurface(),
                mMainPreviewSurfaceOption,
                getMainPreviewSurfaceSize(),
                mMirrorMode);

        SessionConfig.SurfaceConfig firstRecorderConfig =
                new SessionConfig.SurfaceConfig(getFirstRecorderSurface(), mFirstRecordSurfaceOption);

        SessionConfig.SurfaceConfig secondRecorderConfig =
                new SessionConfig.SurfaceConfig(getSecondRecorderSurface(), mSecondRecordSurfaceOption);

        // Both extra preview slots share one option value and the mPreviewUpdateByHal flag.
        SessionConfig.ExtraPreviewSurfaceConfig firstExtraPreviewConfig =
                new SessionConfig.ExtraPreviewSurfaceConfig(
                        getFirstExtraPreviewSurface(),
                        mExtraPreviewSurfaceOption,
                        mPreviewUpdateByHal);

        SessionConfig.ExtraPreviewSurfaceConfig secondExtraPreviewConfig =
                new SessionConfig.ExtraPreviewSurfaceConfig(
                        getSecondExtraPreviewSurface(),
                        mExtraPreviewSurfaceOption,
                        mPreviewUpdateByHal);

        // The mirror slot takes its option from the device configuration, while the surface itself
        // was set to null in prepareSurfaceConfig.
        SessionConfig.MirrorPreviewSurfaceConfig mirrorPreviewSurfaceConfig =
                new SessionConfig.MirrorPreviewSurfaceConfig(
                        getMirrorPreviewSurface(),
                        mMirrorPreviewSurfaceOption,
                        deviceConfiguration.mirrorOption);

        SessionConfig.SurfaceConfig depthConfig =
                new SessionConfig.SurfaceConfig(getDepthSurface(), mDepthSurfaceOption);

        SessionConfig.SurfaceConfig metadataConfig =
                new SessionConfig.SurfaceConfig(getMetadataSurface(), mMetadataSurfaceOption);

        // The second slot is passed as null; every other slot comes from the configs built above,
        // in this fixed order.
        return new SessionConfig.SurfaceConfigCollector(
                previewSurfaceConfig,
                null,
                firstRecorderConfig,
                secondRecorderConfig,
                firstExtraPreviewConfig,
                secondExtraPreviewConfig,
                mirrorPreviewSurfaceConfig,
                depthConfig,
                metadataConfig);
    }

    /** Disconnects from the {@link CamDevice} this {@link MakerBase} is controlling */
    @Override
    public synchronized void disconnectCamDevice() {
        CLog.i(getMakerTag(), "disconnectCamDevice");
        getCamDeviceSessionState().checkTransitState(CamDeviceSessionState.DISCONNECTING);
        try {
            mCamDevice.closeCaptureSession();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("closeCaptureSession fail", e);
        }
        setCamDeviceSessionState(CamDeviceSessionState.DISCONNECTING);
    }

    /**
     * Updates the key in the manager and restarts the running repeating request only when the
     * manager reports a change. State id 1 restarts preview and state id 2 restarts record,
     * returning the request id. An unchanged key or any other state returns -1, for example when
     * enabling a key already enabled at the same ratio.
     */
    @SuppressWarnings("UnusedReturnValue")
    public final int applyRepeatingKey(@NonNull MakerRepeatingModeManager.RepeatingKey key,
            @NonNull FrameRate updateRatio, boolean enable) {
        CLog.v(getMakerTag(), "applyRepeatingKey - %s, frameRate %s, enable %b", key, updateRatio, enable);
        boolean repeatingKeyChanged = mRepeatingModeManager.enableRepeatingKey(key, updateRatio, enable);
        if (repeatingKeyChanged) {
            // 1 : preview repeating, 2 : record repeating
            switch (mCamDevice.getRepeatingState().getId()) {
                case 1:
                    return startPreviewRepeating();
                case 2:
                    return startRecordRepeating();
            }
        }
        return -1;
    }

    /**
     * Uses RATIO_MAX_PREVIEW_FPS as the update ratio.
     */
    @SuppressWarnings("UnusedReturnValue")
    public final int applyRepeatingKey(
            @NonNull MakerRepeatingModeManager.RepeatingKey key, boolean enable) {
        return applyRepeatingKey(key, FrameRate.RATIO_MAX_PREVIEW_FPS, enable);
    }

    /**
     * Records the key at RATIO_MAX_PREVIEW_FPS without touching the running request.
     */
    @SuppressWarnings("UnusedReturnValue")
    public final boolean enableRepeatingKey(
            @NonNull MakerRepeatingModeManager.RepeatingKey key, boolean enable) {
        return enableRepeatingKey(key, FrameRate.RATIO_MAX_PREVIEW_FPS, enable);
    }

    /**
     * Only changes the manager; the new key set takes effect the next time startPreviewRepeating
     * or startRecordRepeating computes counts. Returns whether the manager reported a change.
     */
    @SuppressWarnings("UnusedReturnValue")
    public final boolean enableRepeatingKey(@NonNull MakerRepeatingModeManager.RepeatingKey key,
            @NonNull FrameRate updateRatio, boolean enable) {
        CLog.v(getMakerTag(), "enableRepeatingKey - %s, frameRate %s, enable %b", key, updateRatio, enable);
        return mRepeatingModeManager.enableRepeatingKey(key, updateRatio, enable);
    }

    @NonNull
    public CamDevice.PreviewStateCallback getCamDevicePreviewStateCallback() {
        return mCamDevicePreviewStateCallback;
    }

    @NonNull
    public CamDevice.RecordStateCallback getCamDeviceRecordStateCallback() {
        return mCamDeviceRecordStateCallback;
    }

    @NonNull
    public CamDevice.SessionStateCallback getCamDeviceSessionStateCallback() {
        return mCamDeviceSessionStateCallback;
    }

    /**
     * Every maker built on this class reports type 2 unless a subclass overrides it.
     */
    @Override
    public int getMakerType() {
        return 2;
    }

    @Override
    public abstract int getMakerShootingMode();

    /**
     * HLG recording selects the 10-bit YCBCR_P010 layout for preview callback buffers; SDR and
     * every other mode use YUV_420_888.
     */
    public SemImageFormat getPreviewCbFormat() {
        if(mRecordingDrMode == DeviceConfiguration.Parameters.RecordingDrMode.MODE_HLG) {
            return SemImageFormat.YCBCR_P010;
        }
        return SemImageFormat.YUV_420_888;
    }

    /**
     * Requires CONNECTED. Reads the key from the first record request builder whose map key's
     * first element equals the current camera id; returns null when no builder matches.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public synchronized <T> T getPublicSetting(@NonNull CaptureRequest.Key<T> key) {
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        CaptureRequest.Builder requestBuilder = null;
        for (Map.Entry<Pair<String, Set<String>>, CaptureRequest.Builder> entry : mRecordRequestBuilderMap.entrySet()) {
            if (Objects.equals(entry.getKey().first, mCamDevice.getCameraId())) {
                requestBuilder = entry.getValue();
                break;
            }
        }
        return requestBuilder != null ? (T) SemCaptureRequest.getValue(requestBuilder, key) : null;
    }

    /** Initializes this maker for the connected {@link CamDevice}. */
    @Override
    public void initializeMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "initializeMaker");
    }

    /** Detects {@link CamDevice} was closed. */
    @Override
    public void onCamDeviceClosed() {
        CLog.v(getMakerTag(), "onCamDeviceClosed");
    }

    /** Detects connect with {@link CamDevice} was failed. */
    @Override
    public void onCamDeviceConnectFailed() {
        CLog.v(getMakerTag(), "onCamDeviceConnectFailed");
    }

    /** Detects {@link CamDevice} was opened. */
    @Override
    public void onCamDeviceConnected() {
        CLog.v(getMakerTag(), "onCamDeviceConnected");
        mPrepareSurfaceLock.lock();
        try {
            mNeedPrepareSurface = isPreAllocNeeded();
        } finally {
            mPrepareSurfaceLock.unlock();
        }
    }

    /** Detects {@link CamDevice} was disconnected. */
    @Override
    public void onCamDeviceDisconnected() {
        CLog.v(getMakerTag(), "onCamDeviceDisconnected");
    }

    /** Detects the first preview repeating request was applied to HAL. */
    @Override
    public void onFirstPrevRepeatingReqApplied(int sof) {
        androidx.room.coroutines.b.logInfoInt(sof, "onFirstPrevRepeatingReqApplied : ", getMakerTag());
        setRecordSurfacePreAlloc();
    }

    /** Called when a record request was applied. */
    public void onRecordRequestApplied(int requestId) {
    }

    /** Called when a record request was removed. */
    public void onRecordRequestRemoved(int requestId) {
    }

    /**
     * Prepares the first picture stream config which can be configured to {@link CamDevice} from {@link MakerBase}.
     * @param deviceConfiguration connected {@link DeviceConfiguration}
     */
    public void prepareFirstPicStreamConfig(@NonNull DeviceConfiguration deviceConfiguration) {
    }

    /** prepare main preview callback stream config to be created. */
    public void prepareMainPreviewCbStreamConfig(@NonNull DeviceConfiguration deviceConfiguration) {
        PreviewCbImgSizeConfig previewCbImgSizeConfig = deviceConfiguration.previewCbImgSizeConfig;
        // An explicit callback image size wins; otherwise the main preview size is used.
        Size mainPreviewCbBufferSize = previewCbImgSizeConfig != null
                ? previewCbImgSizeConfig.size : getMainPreviewSurfaceSize();

        // A null size leaves no stream info, which later makes the preview forwarder buffer size
        // 0. The format follows getPreviewCbFormat, so HLG gives P010 buffers.
        mMainPreviewCbStreamInfo = mainPreviewCbBufferSize == null ? null :
                new PictureStreamInfo(getPreviewCbFormat(),
                        mainPreviewCbBufferSize,
                        SensorPixelMode.MODE_DEFAULT,
                        null, 1, false);
    }

    /**
     * Prepares the stream type of the picture callback which can be configured to {@link CamDevice} from {@link MakerBase}.
     * @param deviceConfiguration next {@link DeviceConfiguration} to be connected
     */
    public void preparePictureCbConfig(@NonNull DeviceConfiguration deviceConfiguration) {
        mMakerPicStreamConfig.clear();
        prepareFirstPicStreamConfig(deviceConfiguration);
        prepareSecondPicStreamConfig(deviceConfiguration);
    }

    /** Prepares the bufferCallbackForwarder. */
    public synchronized void preparePreviewBufferCallbackForwarder() {
        try {
            int bufferSize = Optional.ofNullable(mMainPreviewCbStreamInfo)
                    .map(VideoMakerBase::getPreviewBufferForwarderSize).orElse(0);
            BufferCallbackForwarderHelper.forwardBuffer(
                    mMainPreviewCallbackForwarder, bufferSize, PREVIEW_BUFFER_FORWARDER_MODE);
        } catch (IllegalArgumentException e) {
            throw new InvalidOperationException("prepareBufferCallbackForwarder fail", e);
        }
    }

    /**
     * Prepares the stream type of the preview which can be configured
     * to {@link CamDevice} from {@link VideoMakerBase}.
     * @param deviceConfiguration next {@link DeviceConfiguration} to be connected.
     */
    public void preparePreviewCbConfig(@NonNull CamCapability camCapability,
            @NonNull DeviceConfiguration deviceConfiguration) {
        CLog.i(getMakerTag(), "This Video Maker does not require previewCB");
    }

    /**
     * Prepares the surface which can be configured to {@link CamDevice} from {@link VideoMakerBase}.
     * @param deviceConfiguration next {@link DeviceConfiguration} to be connected
     */
    public void prepareRecorderSurfaceConfig(@NonNull DeviceConfiguration deviceConfiguration) {
        setFirstRecorderSurface(deviceConfiguration.previewSurface);
        CamCapability capability = mCamDevice.getCapability();
        if (capability.isVideoPreviewCb()) {
            mFirstRecordSurfaceOption |= 0x40;
        }

        setSecondRecorderSurface(deviceConfiguration.recordSurface);
        if (capability.isVideoPreviewCb()) {
            mSecondRecordSurfaceOption |= 0x40;
        }
    }

    /**
     * Prepares the second picture stream config which can be configured to {@link CamDevice} from {@link MakerBase}.
     * @param deviceConfiguration connected {@link DeviceConfiguration}
     */
    public void prepareSecondPicStreamConfig(@NonNull DeviceConfiguration deviceConfiguration) {
    }

    /**
     * Empty hook that startRecordRepeating calls just before computing record repeating counts.
     */
    public void prepareStartRecordRepeating() {
    }

    /**
     * Empty hook called by startPreviewRepeating and stopRepeating when the device is in record
     * repeating state (id 2).
     */
    public void prepareStopRecordRepeating() {
    }

    /**
     * Prepares the surface which can be configured to {@link CamDevice} from {@link MakerBase}.
     * @param deviceConfiguration next {@link DeviceConfiguration} to be connected
     */
    public void prepareSurfaceConfig(@NonNull DeviceConfiguration deviceConfiguration) {
        setMainPreviewSurface(deviceConfiguration.surfaceData != null ? deviceConfiguration.surfaceData.surface : null);
        setMainPreviewSurfaceOption(deviceConfiguration.surfaceData != null ? deviceConfiguration.surfaceData.usageType : 0);
        setMainPreviewSurfaceSize(deviceConfiguration);
        setFirstExtraPreviewSurface(deviceConfiguration.callbackSurface);
        setSecondExtraPreviewSurface(deviceConfiguration.stillSurface);
        setMirrorPreviewSurface(null);
        setDepthSurface(deviceConfiguration.secondarySurface);
        setMetadataSurface(deviceConfiguration.tertiarySurface);
    }

    /**
     * Releases this {@link MakerBase}.
     * @param camCapability current connected camera {@link CamCapability}
     */
    @Override
    @CallSuper
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        mRepeatingModeManager.reset();
    }

    /**
     * Restarts the preview repeating operation.
     * @return requestId
     * @throws CamAccessException camera exceptions defined in the document
     */
    @SuppressWarnings("UnusedReturnValue")
    @Override
    public synchronized int restartPreviewRepeating() {
        CLog.v(getMakerTag(), "restartPreviewRepeating");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        try {
            return mCamDevice.restartPreviewRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("restartPreviewRepeating fail", e);
        }
    }

    /** Sets the update rate of the first extra preview surface */
    @SuppressWarnings("UnusedReturnValue")
    public int setFirstExtraSurfaceUpdateRate(@NonNull FrameRate updateRatio) {
        Surface firstExtraPreviewSurface = getFirstExtraPreviewSurface();
        if (firstExtraPreviewSurface == null) {
            throw new UnsupportedOperationException(
                    "mFirstExtraPreviewSurface is null, so can't adjust "
                            + "FIRST_EXTRA_SURFACE_UPDATING_RATE");
        }

        return applyRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_FIRST_EXTRA_PREVIEW_SURFACE, updateRatio, true);
    }

    /**
     * Starts setting first main preview surface.
     * @param mainPreviewSurface to display.
     * @throws CamAccessException camera exceptions defined in the document
     */
    @Override
    public synchronized void addMainPreviewSurface(@NonNull Surface mainPreviewSurface) throws CamAccessException {
        CLog.v(getMakerTag(), "addMainPreviewSurface - %s", mainPreviewSurface);
        ConditionChecker.checkNotNull(mainPreviewSurface, "mainPreviewSurface");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);

        Size mainPreviewSurfaceSize;
        try {
            mainPreviewSurfaceSize = NativeUtils.getSurfaceSize(mainPreviewSurface);
        } catch (NativeUtils.BufferQueueAbandonedException e) {
            throw new InvalidOperationException("getSurfaceSize for mainPreviewSurface fail", e);
        }

        if (!Objects.equals(getMainPreviewSurfaceSize(), mainPreviewSurfaceSize)) {
            throw new IllegalArgumentException("mainPreviewSurfaceSize " + mainPreviewSurfaceSize + " is not equal with previous size "
                    + getMainPreviewSurfaceSize() + " getting in connectCamDevice");
        }

        try {
            mCamDevice.setPreviewSurface(mainPreviewSurface);
        } catch (CamDeviceException e) {
            switch (e.type) {
                case ILLEGAL_ARGUMENT:
                    throw new IllegalArgumentException("mainPreviewSurface is invalid - " + e);
                default:
                    throw new InvalidOperationException("addMainPreviewSurface fail", e);
            }
        }
        setMainPreviewSurface(mainPreviewSurface);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_PREVIEW_SURFACE, true);
    }

    /**
     * Sets the main preview callback.
     * @param previewCallback called with the main preview buffers.
     * @param eventHandler used to call the {@link PreviewCallback} in its thread.
     * @return requestId
     * @throws CamAccessException camera exceptions defined in the document
     */
    @SuppressWarnings("UnusedReturnValue")
    @Override
    public int setMainPreviewCallback(@Nullable PreviewCallback previewCallback,
            @Nullable Handler eventHandler) {
        synchronized (this) {
            CLog.i(getMakerTag(), "setMainPreviewCallback(%s)", Integer.toHexString(System.identityHashCode(previewCallback)));
            mMainPreviewCallbackForwarder =
                    (PreviewBufferCallbackForwarder) BufferCallbackForwarderHelper.createForwarder(
                            mMainPreviewCallbackForwarder,
                    previewCallback,
                    Optional.ofNullable(eventHandler).orElse(getEventHandler()));

            if (!getCamDeviceSessionState().compareState(CamDeviceSessionState.CONNECTED)) {
                enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK,
                        previewCallback != null);
                return -1;
            }

            try {
                int bufferSize = Optional.ofNullable(mMainPreviewCbStreamInfo)
                        .map(VideoMakerBase::getMainPreviewBufferSize)
                        .orElse(0);
                BufferCallbackForwarderHelper.forwardBuffer(mMainPreviewCallbackForwarder,
                        bufferSize, PREVIEW_BUFFER_FORWARDER_MODE);
            } catch (IllegalArgumentException e) {
                throw new InvalidOperationException("setMainPreviewCallback fail", e);
            }
            return applyRepeatingKey(
                    MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK, previewCallback != null);
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public int setMirrorSurfaceUpdateRate(@NonNull FrameRate updateRatio) {
        Surface mirrorPreviewSurface = getMirrorPreviewSurface();
        if (mirrorPreviewSurface == null) {
            throw new UnsupportedOperationException(
                    "mMirrorPreviewSurface is null, so can't adjust "
                            + "MIRROR_SURFACE_UPDATING_RATE");
        }

        return applyRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MIRROR_PREVIEW_SURFACE, updateRatio, true);
    }

    /**
     * Sets the {@link PictureCallback} that will be called when
     * the picture data of still image captures will be saved.
     * @param pictureCallback called when the picture data of still image is available.
     * @param eventHandler used to call the {@link PictureCallback} in its thread.
     * If eventHandler is null, event handler of this {@link MakerBase} will be used to call.
     */
    @Override
    public void setPictureCallback(@Nullable PictureCallback pictureCallback,
            @Nullable Handler eventHandler) {

        CLog.v(getMakerTag(), "setPictureCallback " + pictureCallback);
        Handler makerStateCbHandler = Optional.ofNullable(eventHandler).orElse(getEventHandler());
        mPictureCallback = pictureCallback == null ? null
                : new PictureCallbackForwarder(pictureCallback, makerStateCbHandler, mTakePictureRequestLock);
    }

    /**
     * Applies the {@link MakerPrivateCommand} to the maker synchronously.
     * @param privateCommand control the maker as preview priority policy
     * @throws CamAccessException camera exceptions defined in the document
     */
    @SuppressWarnings("UnusedReturnValue")
    @Override
    public synchronized int setPrivateCommand(@NonNull MakerPrivateCommand privateCommand) {
        CLog.v(getMakerTag(), "setPrivateCommand - %s", privateCommand);
        ConditionChecker.checkNotNull(privateCommand,"privateCommand");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        return setPrivateCommandInternal(privateCommand);
    }

    /**
     * Sets the {@link RecordStateCallback}.
     * When camera try to record,
     * The {@link RecordStateCallback} will be called to notify record event.
     */
    @Override
    public void setRecordStateCallback(@Nullable RecordStateCallback callback, @Nullable Handler eventHandler) {
        CLog.v(getMakerTag(), "setRecordStateCallback(%s)", Integer.toHexString(System.identityHashCode(callback)));
        mRecordStateCallback = RecordStateCallbackForwarder.create(callback,
                Optional.ofNullable(eventHandler).orElse(getEventHandler()));
    }

    /**
     * These setters only register the callback and handler in mMakerCallbackManager under the
     * listed type, in any session state.
     */
    @Override
    public void setAutoFramingInfoCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.AUTO_FRAMING_INFO_CALLBACK, callback, eventHandler);
    }

    @Override
    public void setEventFinderResultCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.EVENT_FINDER_RESULT_CALLBACK, callback, eventHandler);
    }

    @Override
    public void setCalneliaInfoCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.CALNELIA_INFO_CALLBACK, callback, eventHandler);
    }

    @Override
    public void setMultiViewInfoCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.MULTI_VIEW_INFO_CALLBACK, callback, eventHandler);
    }

    /**
     * Registers under NATURAL_BLUR_INFO_CALLBACK.
     */
    @Override
    public void setQuadaTroInfoCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.NATURAL_BLUR_INFO_CALLBACK, callback, eventHandler);
    }

    @Override
    public void setRapidMomentScoreCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.RAPID_MOMENT_SCORE_CALLBACK, callback, eventHandler);
    }

    @Override
    public void setRecordingMotionSpeedModeInfoCallback(@Nullable RecordingMotionSpeedModeInfoCallback callback,
            @Nullable Handler eventHandler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.RECORDING_MOTION_SPEED_MODE_INFO_CALLBACK, callback,
                eventHandler);
    }

    @Override
    public void setSuperSlowMotionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.SUPER_SLOW_MOTION_INFO_CALLBACK, callback, eventHandler);
    }

    @Override
    public void setVdisPreviewMarginCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.VDIS_PREVIEW_MARGIN_CALLBACK, callback, eventHandler);
    }

    @Override
    public void setVideoMetadataCallback(@Nullable MakerCallback callback, @Nullable Handler eventHandler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.VIDEO_METADATA_CALLBACK, callback, eventHandler);
    }

    /** Sets repeating key */
    public void setRepeatingKey(@NonNull CamCapability camCapability) {
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK, mMainPreviewCallbackForwarder!= null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_FIRST_RECORD_SURFACE, getFirstRecorderSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_SECOND_RECORD_SURFACE, getSecondRecorderSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_DEPTH_SURFACE, getDepthSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_METADATA_SURFACE, getMetadataSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MIRROR_PREVIEW_SURFACE, getMirrorPreviewSurface() != null);

        if (mPreviewUpdateByHal) {
            enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_PREVIEW_SURFACE, getMainPreviewSurface() != null);
            enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_FIRST_EXTRA_PREVIEW_SURFACE, getFirstExtraPreviewSurface() != null);
            enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_SECOND_EXTRA_PREVIEW_SURFACE, getSecondExtraPreviewSurface() != null);
        }
    }

    /**
     * Throws when no second extra preview surface was configured; otherwise applies the key at the
     * given ratio.
     */
    @SuppressWarnings("UnusedReturnValue")
    public int setSecondExtraSurfaceUpdateRate(@NonNull FrameRate updateRatio) {
        Surface secondExtraPreviewSurface = getSecondExtraPreviewSurface();
        if (secondExtraPreviewSurface == null) {
            throw new UnsupportedOperationException(
                    "mSecondExtraPreviewSurface is null, so can't adjust "
                            + "SECOND_EXTRA_SURFACE_UPDATING_RATE");
        }

        return applyRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_SECOND_EXTRA_PREVIEW_SURFACE, updateRatio, true);
    }

    /**
     * Sets a value to the control of this {@link MakerBase}
     * using {@link CaptureRequest.Key}.
     * @param key value of the {@link CaptureRequest.Key}
     * @param value to set for the key
     * @param <T> generic type to match the type of the key.
     * @throws CamAccessException camera exceptions defined in the document
     */
    @Override
    public synchronized <T> void setTrigger(@NonNull CaptureRequest.Key<T> key, T value) throws CamAccessException {
        ConditionChecker.checkNotNull(key, "CaptureRequest key");
        CLog.v(getMakerTag(), "setTrigger - %s : %s", key, StringUtils.deepToString(value));
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        try {
            mCamDevice.setParameter(key, value);
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("setTrigger fail", e);
        }
    }

    /**
     * Starts the repeating preview operation.
     * @return requestId
     * @throws CamAccessException camera exceptions defined in the document
     */
    @SuppressWarnings("UnusedReturnValue")
    @Override
    public synchronized int startPreviewRepeating() {
        CLog.v(getMakerTag(), "[CAMFWKPI] startPreviewRepeating");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);

        preparePreviewBufferCallbackForwarder();
        int repeatingSubState = mCamDevice.getRepeatingState().getId();
        // 2 : record repeating
        if (repeatingSubState == 2) {
            prepareStopRecordRepeating();
        }
        // Counts come from the keys currently enabled, so any enableRepeatingKey call made earlier
        // takes effect here.
        MakerRepeatingModeManager.RepeatingCount repeatingCount
                = mRepeatingModeManager.calculateRepeatingCount();

        try {
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            builder.mainPreviewCb = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.MAIN_PREVIEW_CALLBACK);
            builder.subPreviewCb = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.SUB_PREVIEW_CALLBACK);
            builder.mainPreview = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            // Returns the request id; CamDeviceException is logged and rethrown as
            // InvalidOperationException.
            return mCamDevice.startPreviewCapture(new CamDeviceRepeatingRequestCnt(builder),
                    mCamDevicePreviewStateCallback);
        } catch (CamDeviceException e) {
            CLog.e(getMakerTag(), "startPreviewRepeating fail: " + e.getMessage());
            throw new InvalidOperationException("startPreviewRepeating fail", e);
        }
    }

    /**
     * Starts the repeating record operation.
     * @return requestId
     * @throws CamAccessException camera exceptions defined in the document
     */
    @SuppressWarnings("UnusedReturnValue")
    @Override
    public synchronized int startRecordRepeating() {
        CLog.v(getMakerTag(), "startRecordRepeating");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);

        waitRecordSurfacePreAlloc();
        preparePreviewBufferCallbackForwarder();
        prepareStartRecordRepeating();
        MakerRepeatingModeManager.RepeatingCount repeatingCount
                = mRepeatingModeManager.calculateRepeatingCount();
        try {
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            builder.firstRecord = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.FIRST_RECORD_SURFACE);
            builder.secondRecord = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.SECOND_RECORD_SURFACE);
            builder.mainPreviewCb = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.MAIN_PREVIEW_CALLBACK);
            builder.subPreviewCb = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.SUB_PREVIEW_CALLBACK);
            builder.mainPreview = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview = repeatingCount.getCount(
                    MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            return mCamDevice.startRecordCapture(new CamDeviceRepeatingRequestCnt(builder),
                    mCamDeviceRecordStateCallback);
        } catch (CamDeviceException e) {
            CLog.e(getMakerTag(), "startRecordRepeating fail: " + e.getMessage());
            throw new InvalidOperationException("startRecordRepeating fail", e);
        }
    }

    /** Stop repeating request*/
    @Override
    public synchronized void stopRepeating() throws CamAccessException {
        CLog.i(getMakerTag(), "stopRepeating");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        int repeatingSubState = mCamDevice.getRepeatingState().getId();
        // 2 : record repeating
        if (repeatingSubState == 2) {
            prepareStopRecordRepeating();
        }
        try {
            mCamDevice.stopRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("stopRepeating fail", e);
        }
    }

    /**
     * Relays burst events to mBurstPictureCallbackForwarder through the helper, mapping request
     * applied to started and request removed to completed. Burst request errors are not forwarded.
     */
    protected CamDevice.BurstPictureCallback mCamDeviceBurstPictureCallback = new CamDevice.BurstPictureCallback() {
        @Override
        public void onBurstPictureTaken(@NonNull ImageBuffer imageBuffer, @NonNull CamCapability pictureCapability, boolean needJpegQuality) {
            BurstPictureCallbackHelper.notifyBurstPictureTaken(getMakerTag(), mBurstPictureCallbackForwarder, imageBuffer, mCamDevice);
        }

        @Override
        public void onBurstRequestApplied(int requestId) {
            BurstPictureCallbackHelper.notifyBurstPictureStarted(getMakerTag(), mBurstPictureCallbackForwarder, requestId, mCamDevice);
        }

        @Override
        public void onBurstRequestError(@NonNull CaptureFailure captureFailure) {
        }

        @Override
        public void onBurstRequestRemoved(int requestId) {
            BurstPictureCallbackHelper.notifyBurstPictureCompleted(getMakerTag(), mBurstPictureCallbackForwarder, requestId, mCamDevice);
        }
    } ;

    /**
     * Relays shutter, picture and error events to mPictureCallback through PictureCallbackHelper,
     * passing the failure reason for errors. Capture-available and sequence-completed events are
     * ignored.
     */
    protected CamDevice.PictureCallback mCamDevicePictureCallback = new CamDevice.PictureCallback() {
        @Override
        public void onCaptureAvailable(int requestId, @Nullable Long mediaTimeMillis) {
        }

        @Override
        public void onError(@NonNull CaptureFailure captureFailure) {
            PictureCallbackHelper.notifyError(getMakerTag(), mPictureCallback, captureFailure.getReason(), mCamDevice);
        }

        @Override
        public void onPictureSequenceCompleted(int sequenceId, long lastFrameNumber) {
        }

        @Override
        public void onPictureTaken(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle, @NonNull CamCapability pictureCapability, boolean needJpegQuality) {
            PictureCallbackHelper.notifyPictureTaken(getMakerTag(), mPictureCallback, imageBuffer, extraBundle, mCamDevice);
        }

        @Override
        public void onShutter(int requestId, @Nullable Long mediaTimeMillis) {
            PictureCallbackHelper.notifyShutter(getMakerTag(), mPictureCallback, requestId, mediaTimeMillis, mCamDevice);
        }
    };


    /**
     * Passed to configureSession in connectCamDevice; this callback object receives the maker and
     * reads its private state through the static accessors below.
     */
    @NonNull
    private final CamDevice.SessionStateCallback mCamDeviceSessionStateCallback = new VideoMakerBase$3(this);

    /**
     * Passed to startPreviewCapture by startPreviewRepeating.
     */
    @NonNull
    private final CamDevice.PreviewStateCallback mCamDevicePreviewStateCallback = new VideoMakerBase$4(this);

    /**
     * Passed to startRecordCapture by startRecordRepeating; it reaches the client's record
     * callback through getRecordStateCallback.
     */
    @NonNull
    private final CamDevice.RecordStateCallback mCamDeviceRecordStateCallback = new VideoMakerBase$5(this);

    // The session, preview and record callbacks (VideoMakerBase$3, $4, $5) read this maker's
    // private state through these.
    static Object getSessionStateCbLock(VideoMakerBase maker) {
        return maker.mSessionStateCbLock;
    }

    static ReentrantLock getPrepareSurfaceLock(VideoMakerBase maker) {
        return maker.mPrepareSurfaceLock;
    }

    static Condition getPrepareSurfaceCondition(VideoMakerBase maker) {
        return maker.mPrepareSurfaceCondition;
    }

    static boolean isNeedPrepareSurface(VideoMakerBase maker) {
        return maker.mNeedPrepareSurface;
    }

    /**
     * Writes the flag directly and does not take mPrepareSurfaceLock itself.
     */
    static void resetNeedPrepareSurface(VideoMakerBase maker) {
        maker.mNeedPrepareSurface = false;
    }

    static RecordStateCallback getRecordStateCallback(VideoMakerBase maker) {
        return maker.mRecordStateCallback;
    }

    /**
     * Padded buffer size for the stream's format value and size, used as the forwarder buffer size
     * in preparePreviewBufferCallbackForwarder.
     */
    private static Integer getPreviewBufferForwarderSize(PictureStreamInfo pictureStreamInfo) {
        return ImageUtils.getPaddedBufferSize(pictureStreamInfo.format.getValue(), pictureStreamInfo.size);
    }

    /**
     * Same padded-size calculation, used by setMainPreviewCallback.
     */
    private static Integer getMainPreviewBufferSize(PictureStreamInfo pictureStreamInfo) {
        return ImageUtils.getPaddedBufferSize(pictureStreamInfo.format.getValue(), pictureStreamInfo.size);
    }

    /** Sets the record surface pre-alloc */
    private void setRecordSurfacePreAlloc() {
        mPrepareSurfaceLock.lock();
        try {
            if (mCamDevice != null && getFirstRecorderSurface() != null && mNeedPrepareSurface) {
                CLog.i(getMakerTag(), "setRecordSurfacePreAlloc - prepareSurface");
                mCamDevice.addSurface(getFirstRecorderSurface());
            } else {
                CLog.i(getMakerTag(), "setRecordSurfacePreAlloc - return mCamDevice = " +
                        mCamDevice + ", getFirstRecorderSurface = " + getFirstRecorderSurface() + ", mNeedPrepareSurface = " + mNeedPrepareSurface);
            }
        } catch (CamAccessException | CamDeviceException e) {
            CLog.e(getMakerTag(), "setRecordSurfacePreAlloc - prepareSurface failed : " + e);
            mPrepareSurfaceCondition.signalAll();
            mNeedPrepareSurface = false;
        } finally {
            mPrepareSurfaceLock.unlock();
            CLog.i(getMakerTag(), "setRecordSurfacePreAlloc - X");
        }
    }

    /**
     * Waits only when pre-allocation is pending and the device is in preview repeating (id 1). The
     * await releases mPrepareSurfaceLock so a signal can arrive, and it gives up after 5 seconds
     * with an error log. An interrupt is logged and the method returns normally. The finally block
     * clears the flag, so every later call skips the wait until onCamDeviceConnected sets it
     * again.
     */
    public synchronized void waitRecordSurfacePreAlloc() {
        CLog.i(getMakerTag(), "waitRecordSurfacePreAlloc - E");
        mPrepareSurfaceLock.lock();
        try {
            // 1 : preview repeating
            if (mNeedPrepareSurface && mCamDevice.getRepeatingState().getId() == 1) {
                CLog.i(getMakerTag(), "waitRecordSurfacePreAlloc - prepareSurface wait E");

                if (!mPrepareSurfaceCondition.await(5L, TimeUnit.SECONDS)) {
                    CLog.e(getMakerTag(), "waitRecordSurfacePreAlloc - can't wait for preparing of surface is done for 5 sec");
                }
                CLog.i(getMakerTag(), "waitRecordSurfacePreAlloc - prepareSurface wait X");
            } else {
                CLog.i(getMakerTag(), "waitRecordSurfacePreAlloc - prepareSurface wait skip");
            }
        } catch (InterruptedException ie) {
            CLog.e(getMakerTag(), "waitRecordSurfacePreAlloc - getting interrupt during wait for preparing of surface is done");
        } finally {
            mNeedPrepareSurface = false;
            mPrepareSurfaceLock.unlock();
            CLog.i(getMakerTag(), "waitRecordSurfacePreAlloc - X");
        }
    }

    /**
     * Extends the base key set with two keys that both feed MAIN_PREVIEW_CALLBACK; the maker tag
     * string is wrapped in a CLog.Tag for the base class.
     */
    public static class VideoMakerRepeatingModeManager extends MakerRepeatingModeManager {

        /*****************************************************************************
         * Preview Callback
         ****************************************************************************/

        /** Repeating key of event driven service */
        protected static final RepeatingKey REPEATING_KEY_EVENT_DRIVEN
                = new RepeatingKey("EVENT_DRIVEN", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        /**
         * Maps to the same MAIN_PREVIEW_CALLBACK mode as REPEATING_KEY_EVENT_DRIVEN, so both keys
         * feed that mode's count.
         */
        protected static final RepeatingKey REPEATING_KEY_PALM_DETECTION
                = new RepeatingKey("PALM_DETECTION", RepeatingMode.MAIN_PREVIEW_CALLBACK);

        public VideoMakerRepeatingModeManager(@NonNull String makerTag) {
            super(new CLog.Tag(makerTag));
        }
    }
}
