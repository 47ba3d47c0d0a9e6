package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageWriter;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingRequestCnt;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.callback.forwarder.MakerStateCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PictureCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PreviewBufferCallbackForwarder;
import com.samsung.android.camera.core2.callback.helper.BufferCallbackForwarderHelper;
import com.samsung.android.camera.core2.callback.helper.BurstPictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.ThumbnailCallbackHelper;
import com.samsung.android.camera.core2.callbackutil.BufferForwarder;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.PreviewCbImgSizeConfig;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.container.TargetPictureSizeInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.maker.MakerUtils.CamDeviceSessionState;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.samsung.android.camera.core2.util.StreamConfigUtils;
import com.samsung.android.camera.core2.util.StringUtils;
import com.samsung.android.camera.core2.watermark.Watermark;
import com.sec.android.app.TraceWrapper;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * The base of the photo makers: connects a {@link CamDevice} for still capture (preview surface,
 * preview callback streams, picture streams per {@link PictureDataInfo.PicType}, thumbnail and
 * picture depth streams), runs the preview repeating request from the repeating keys its features
 * enable, and hands the device's picture, thumbnail and burst results to the client's callbacks.
 * The photo counterpart of {@link VideoMakerBase}.
 */
abstract class PhotoMakerBase extends MakerBase {
    /** The writers of the frames that the maker puts on its preview surfaces itself. */
    private ImageWriter mPreviewImageWriter;
    /**
     * Created by produceFrame on the first frame for the first extra preview surface, with the
     * format of that frame, and kept for later frames until disconnectPrivatePreviewSurface closes
     * it.
     */
    private ImageWriter mFirstExtraPreviewImageWriter;
    /**
     * Same lifecycle as the first extra writer, but for the second extra preview surface; the two
     * writers are independent, so one can exist while the other stays null.
     */
    private ImageWriter mSecondExtraPreviewImageWriter;

    protected static final int PREVIEW_BUFFER_FORWARDER_MAX_CONCURRENT = 2;
    /** Mode passed to every forwardBuffer call of the preview forwarders. */
    protected static final BufferForwarder.ForwardMode PREVIEW_BUFFER_FORWARDER_MODE = BufferForwarder.ForwardMode.SKIP;

    /**
     * Holds every enabled repeating key with its frame rate; setRepeatingKey fills it after
     * connect, startPreviewRepeating reads counts from it, and releaseMaker clears it, so a
     * reconnect rebuilds it from scratch.
     */
    protected final MakerRepeatingModeManager mRepeatingModeManager = new PhotoMakerRepeatingModeManager(getMakerTag());

    /**
     * Holds the client's callback wrapped in a PictureCallbackForwarder, or null when the client
     * cleared it; every picture event of the device callbacks below is routed through this field.
     */
    protected PictureCallback mPictureCallback;
    /**
     * Wraps the client's callback so each call is posted to a handler; when null,
     * ThumbnailCallbackHelper only logs and hands nothing on.
     */
    protected ThumbnailCallback mThumbnailCallback;

    /** The thumbnail stream of the session, or null when the maker configures none. */
    protected PictureStreamInfo mThumbnailStreamInfo;
    /** The picture depth stream of the session, or null when the maker configures none. */
    protected PictureStreamInfo mPictureDepthStreamInfo;
    /** The rate at which the sub preview callback is fed while it is set. */
    protected FrameRate mSubPreviewCbFrameRate = FrameRate.RATIO_MAX_PREVIEW_FPS;
    /** The sizes a capture is asked to give, per picture (MakerPrivateKey.TARGET_PICTURE_SIZE_INFO). */
    protected TargetPictureSizeInfo mTargetPictureSizeInfo;
    /**
     * Stored by applyWatermarkType when the WATERMARK_TYPE private key is set.
     */
    protected Watermark.WatermarkType mWatermarkType;

    /**
     * The maker hands this listener to the device for single pictures. Each event is routed to the
     * client through PictureCallbackHelper, together with the current mCamDevice.
     */
    protected CamDevice.PictureCallback mCamDevicePictureCallback = new CamDevice.PictureCallback() {
        @Override
        public void onCaptureAvailable(int requestId, @Nullable Long timestamp) {
            // Goes through the overridable hook rather than straight to sendCaptureAvailable, so
            // that a subclass can decide when the client hears that capture is available again.
            sendCaptureAvailableFromHAL(requestId, timestamp);
        }

        @Override
        public void onError(@NonNull CaptureFailure captureFailure) {
            // Only the failure's reason code reaches the client; the other details of the
            // CaptureFailure stay here.
            PictureCallbackHelper.notifyError(getMakerTag(), mPictureCallback, captureFailure.getReason(), mCamDevice);
        }

        // The base passes nothing on when a picture sequence completes; only subclasses that
        // override this react to it.
        @Override
        public void onPictureSequenceCompleted(int requestId, long timestamp) {
        }

        @Override
        public void onPictureTaken(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle,
                @NonNull CamCapability capability, boolean isLast) {
            // The capability and isLast arguments are not forwarded; the helper gets the picture,
            // its extras and mCamDevice.
            PictureCallbackHelper.notifyPictureTaken(getMakerTag(), mPictureCallback, imageBuffer, extraBundle, mCamDevice);
        }

        @Override
        public void onShutter(int requestId, @Nullable Long timestamp) {
            // The request id and the optional timestamp are passed on as the device reported them.
            PictureCallbackHelper.notifyShutter(getMakerTag(), mPictureCallback, requestId, timestamp, mCamDevice);
        }
    };

    /** Set by the makers that take multi-frame pictures; null leaves the device without one. */
    protected CamDevice.MultiPictureCallback mCamDeviceMultiPictureCallback;

    /** Set by the makers that configure a picture depth stream. */
    protected CamDevice.PictureDepthCallback mCamDevicePictureDepthCallback;

    /**
     * The capability argument reaches sendThumbnail, whose base version does not use it; the
     * DataInfo capability comes from mCamDevice inside ThumbnailCallbackHelper.
     */
    protected CamDevice.ThumbnailCallback mCamDeviceThumbnailCallback =
            (imageBuffer, capability) -> sendThumbnail(imageBuffer, capability);

    /**
     * Maps the device's burst events onto the burst forwarder: a request applied becomes a burst
     * start, a request removed becomes a burst completion, and each picture is forwarded as it
     * arrives.
     */
    protected CamDevice.BurstPictureCallback mCamDeviceBurstPictureCallback = new CamDevice.BurstPictureCallback() {
        @Override
        public void onBurstPictureTaken(@NonNull ImageBuffer imageBuffer, @NonNull CamCapability capability, boolean isLast) {
            // The capability and isLast flags are dropped; the forwarder receives only the image
            // and the device.
            BurstPictureCallbackHelper.notifyBurstPictureTaken(getMakerTag(), mBurstPictureCallbackForwarder, imageBuffer, mCamDevice);
        }

        @Override
        public void onBurstRequestApplied(int sequenceId) {
            // The applied sequence id is reported to the client as the start of that burst.
            BurstPictureCallbackHelper.notifyBurstPictureStarted(getMakerTag(), mBurstPictureCallbackForwarder, sequenceId, mCamDevice);
        }

        @Override
        public void onBurstRequestError(@NonNull CaptureFailure captureFailure) {
            // A burst request error is only logged; the client is not told about it through the
            // burst forwarder.
            CLog.e(getMakerTag(), "onBurstRequestError - sequenceId " + captureFailure.getSequenceId());
        }

        @Override
        public void onBurstRequestRemoved(int sequenceId) {
            // Removal of the burst request is what the client sees as the burst's completion.
            BurstPictureCallbackHelper.notifyBurstPictureCompleted(getMakerTag(), mBurstPictureCallbackForwarder, sequenceId, mCamDevice);
        }
    };

    /**
     * Built with this maker and passed into every SessionConfig.Builder in connectCamDevice, so
     * session state changes of the device come back to this maker.
     */
    @NonNull
    protected final CamDevice.SessionStateCallback mCamDeviceSessionStateCallback = new PhotoMakerBase$7(this);

    /**
     * Built with this maker and handed to startPreviewCapture each time the preview repeating
     * starts.
     */
    @NonNull
    private final CamDevice.PreviewStateCallback mCamDevicePreviewStateCallback = new PhotoMakerBase$6(this);

    /**
     * keyClass, context and handler are handed unchanged to MakerBase.
     */
    public PhotoMakerBase(@NonNull Class<?> keyClass, @NonNull Context context, @Nullable Handler handler) {
        super(keyClass, context, handler);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Connection
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /** Connects to the {@link CamDevice} this maker is controlling. */
    @Override
    public synchronized void connectCamDevice(@NonNull CamDevice camDevice,
            @NonNull DeviceConfiguration deviceConfiguration, @NonNull MakerStateCallback makerStateCallback,
            @Nullable Handler eventHandler) throws CamAccessException {
        // The state callback is logged by identity hash, so two connects with the same listener
        // object can be matched in the log.
        CLog.i(getMakerTag(), "[CAMFWKPI] connectCamDevice E - %s, %s, %s",
                camDevice, deviceConfiguration, Integer.toHexString(System.identityHashCode(makerStateCallback)));
        // The four null checks run before anything is stored, so a missing argument leaves the
        // maker's state as it was.
        ConditionChecker.checkNotNull(camDevice, "camDevice");
        ConditionChecker.checkNotNull(deviceConfiguration, "deviceConfiguration");
        // parameters must be present because its requestValues feed setSessionKeys and the whole
        // object feeds buildCameraParameter below.
        ConditionChecker.checkNotNull(deviceConfiguration.parameters, "parameters in deviceConfiguration");
        ConditionChecker.checkNotNull(makerStateCallback, "callback");

        checkAvailableDeviceConfiguration(camDevice, deviceConfiguration);

        // Passing the device that is already held counts as a reconnect.
        boolean reconnecting = camDevice.equals(mCamDevice);
        // The transition is checked before any field is changed; a reconnect is checked as
        // RECONNECTING and a first connect as CONNECTING.
        getCamDeviceSessionState().checkTransitState(reconnecting ?
                CamDeviceSessionState.RECONNECTING : CamDeviceSessionState.CONNECTING);

        // A null eventHandler falls back to the maker's own event handler for state callbacks.
        Handler makerStateCbHandler = Optional.ofNullable(eventHandler).orElse(getEventHandler());
        mMakerStateCallback = new MakerStateCallbackForwarder(makerStateCallback, makerStateCbHandler);

        CamCapability camCapability = camDevice.getCapability();
        // mCamDevice is set here because createMakerRequestBuilder, the callbacks and
        // setRepeatingKey all read it later in this method.
        mCamDevice = camDevice;
        mDeviceUsageType = deviceConfiguration.previewFormat;
        // The encode format is set before the picture streams are prepared, because
        // prepareFirstPicStreamConfig reads it through getPictureEncodeFormat.
        setPictureEncodeFormat(deviceConfiguration);
        // Surfaces come before the preview callback streams, since the main callback stream falls
        // back to the main preview surface size when no callback size is configured.
        prepareSurfaceConfig(deviceConfiguration);
        preparePreviewCbStreamConfig(camCapability, deviceConfiguration);
        // This resets the thumbnail and depth stream infos, and subclasses then add their own
        // streams. It must run before the session builder below reads mThumbnailStreamInfo and
        // mPictureDepthStreamInfo.
        preparePictureStreamConfig(camCapability, deviceConfiguration);
        setMirrorMode(deviceConfiguration.mirrorOption);

        // On reconnect the old maker state is released before initialization restarts.
        if (reconnecting) {
            // Processes are switched off before releaseMaker, so nothing keeps running on the
            // state that is being released.
            enableProcesses(false);
            TraceWrapper.traceBegin(getMakerTag() + "-releaseMaker");
            // releaseMaker also resets the repeating keys, which setRepeatingKey derives again
            // once the new session is configured.
            releaseMaker(camCapability);
            TraceWrapper.traceEnd();
        }

        // Initialization runs on its own thread while the session is configured; each failure path
        // below joins that thread before releasing, so release never overlaps initialization.
        startInitializeMakerThread(camCapability);

        try {
            // Fills the preview and picture builder maps that createBuilderConfig hands to the
            // session.
            createMakerRequestBuilder();
            setSessionKeys(deviceConfiguration.parameters.requestValues);

            CLog.i(getMakerTag(), "[CAMFWKPI] createCaptureSession E");
            // elapsedRealtime is used only to log how long configureSession took.
            long startTimeMillis = SystemClock.elapsedRealtime();
            SessionConfig.Builder builder = new SessionConfig.Builder(
                    createSurfaceConfig(deviceConfiguration),
                    createBuilderConfig(),
                    buildCameraParameter(deviceConfiguration.parameters),
                    mCamDeviceSessionStateCallback);
            // One picture callback collector is made for each of the six picture types, from FIRST
            // to SIXTH; the preview callback collector comes first.
            builder.previewCbConfigCollector = createPreviewCbConfigCollector();
            builder.firstPicCbConfigCollector = createPicCbConfigCollector(PictureDataInfo.PicType.FIRST);
            builder.secondPicCbConfigCollector = createPicCbConfigCollector(PictureDataInfo.PicType.SECOND);
            builder.thirdPicCbConfigCollector = createPicCbConfigCollector(PictureDataInfo.PicType.THIRD);
            builder.fourthPicCbConfigCollector = createPicCbConfigCollector(PictureDataInfo.PicType.FOURTH);
            builder.fifthPicCbConfigCollector = createPicCbConfigCollector(PictureDataInfo.PicType.FIFTH);
            builder.sixthPicCbConfigCollector = createPicCbConfigCollector(PictureDataInfo.PicType.SIXTH);
            // Either of these stream infos is null when the maker configured no such stream, and
            // the session is built without it.
            builder.depthCbConfig = mPictureDepthStreamInfo;
            builder.thumbnailCbConfig = mThumbnailStreamInfo;

            camDevice.configureSession(new SessionConfig(builder));
            CLog.i(getMakerTag(), "[CAMFWKPI] createCaptureSession X - %d ms", SystemClock.elapsedRealtime() - startTimeMillis);
        } catch (CamDeviceException e) {
            // A device failure is wrapped in InvalidOperationException after the init thread is
            // joined and the maker released.
            joinInitializeMakerThread();
            releaseMaker(camCapability);
            throw new InvalidOperationException("createCaptureSession fail", e);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException gets the same cleanup but is rethrown as it is, so the
            // caller still sees a bad-argument error.
            CLog.e(getMakerTag(), "createCaptureSession fail - " + e);
            joinInitializeMakerThread();
            releaseMaker(camCapability);
            throw e;
        }

        // Repeating keys are set only after the session is configured, from the surfaces and
        // forwarders that now exist.
        setRepeatingKey(camCapability);
        // The state recorded is the same one that was checked at the start of the method.
        setCamDeviceSessionState(reconnecting ?
                CamDeviceSessionState.RECONNECTING : CamDeviceSessionState.CONNECTING);
        CLog.i(getMakerTag(), "[CAMFWKPI] connectCamDevice X");
    }

    /** Disconnects from the {@link CamDevice} this maker is controlling. */
    @Override
    public synchronized void disconnectCamDevice() {
        CLog.i(getMakerTag(), "disconnectCamDevice");
        // The session is closed only when DISCONNECTING is an allowed transition from the current
        // state.
        getCamDeviceSessionState().checkTransitState(CamDeviceSessionState.DISCONNECTING);
        try {
            // If closing fails, the exception is wrapped and the state is left as it was, because
            // setCamDeviceSessionState below is skipped.
            mCamDevice.closeCaptureSession();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("closeCaptureSession fail", e);
        }
        setCamDeviceSessionState(CamDeviceSessionState.DISCONNECTING);
    }

    @NonNull
    public SessionConfig.BuilderConfig createBuilderConfig() {
        // The record builder map is passed as well, although this maker creates only preview and
        // still-capture builders.
        return new SessionConfig.BuilderConfig(mPreviewRequestBuilderMap, mPictureRequestBuilderMap, mRecordRequestBuilderMap);
    }

    @Override
    public synchronized void createMakerRequestBuilder() {
        // Without a device the builder maps are left as they are and only an error is logged.
        if (mCamDevice != null) {
            // Each map gets a builder from the device for its template: TEMPLATE_PREVIEW for
            // preview and TEMPLATE_STILL_CAPTURE for pictures.
            createRequestBuilder(mCamDevice, mPreviewRequestBuilderMap, CameraDevice.TEMPLATE_PREVIEW, null);
            createRequestBuilder(mCamDevice, mPictureRequestBuilderMap, CameraDevice.TEMPLATE_STILL_CAPTURE, null);
        } else {
            CLog.e(getMakerTag(), "createMakerRequestBuilder fail - mCamDevice is null");
        }
    }

    @NonNull
    public SessionConfig.SurfaceConfigCollector createSurfaceConfig(@NonNull DeviceConfiguration deviceConfiguration) {
        // The main preview config carries its size and mirror mode. The extra preview configs
        // carry mPreviewUpdateByHal, so the session learns whether the HAL or the maker fills
        // those surfaces.
        SessionConfig.PreviewSurfaceConfig previewSurfaceConfig = new SessionConfig.PreviewSurfaceConfig(
                getMainPreviewSurface(), mMainPreviewSurfaceOption, getMainPreviewSurfaceSize(), mMirrorMode);
        SessionConfig.ExtraPreviewSurfaceConfig firstExtraPreviewConfig = new SessionConfig.ExtraPreviewSurfaceConfig(
                getFirstExtraPreviewSurface(), mExtraPreviewSurfaceOption, mPreviewUpdateByHal);
        SessionConfig.ExtraPreviewSurfaceConfig secondExtraPreviewConfig = new SessionConfig.ExtraPreviewSurfaceConfig(
                getSecondExtraPreviewSurface(), mExtraPreviewSurfaceOption, mPreviewUpdateByHal);
        // The mirror surface comes from getMirrorPreviewSurface, which prepareSurfaceConfig clears
        // on every connect.
        SessionConfig.MirrorPreviewSurfaceConfig mirrorPreviewSurfaceConfig = new SessionConfig.MirrorPreviewSurfaceConfig(
                getMirrorPreviewSurface(), mMirrorPreviewSurfaceOption, deviceConfiguration.mirrorOption);
        SessionConfig.SurfaceConfig depthConfig = new SessionConfig.SurfaceConfig(getDepthSurface(), mDepthSurfaceOption);
        SessionConfig.SurfaceConfig metadataConfig = new SessionConfig.SurfaceConfig(getMetadataSurface(), mMetadataSurfaceOption);
        // A photo session has no recorder surfaces.
        return new SessionConfig.SurfaceConfigCollector(previewSurfaceConfig, null,
                new SessionConfig.SurfaceConfig(null, mFirstRecordSurfaceOption),
                new SessionConfig.SurfaceConfig(null, mSecondRecordSurfaceOption),
                firstExtraPreviewConfig, secondExtraPreviewConfig, mirrorPreviewSurfaceConfig, depthConfig, metadataConfig);
    }

    /** Takes the surfaces of the configuration. */
    public void prepareSurfaceConfig(@NonNull DeviceConfiguration deviceConfiguration) {
        // Without surfaceData the main preview surface is null and its option is 0.
        setMainPreviewSurface(deviceConfiguration.surfaceData != null ? deviceConfiguration.surfaceData.surface : null);
        setMainPreviewSurfaceOption(deviceConfiguration.surfaceData != null ? deviceConfiguration.surfaceData.usageType : 0);
        setMainPreviewSurfaceSize(deviceConfiguration);
        // The configuration's surfaces map onto the maker's roles as follows: callbackSurface
        // becomes the first extra preview, stillSurface the second extra preview, secondarySurface
        // the depth surface and tertiarySurface the metadata surface.
        setFirstExtraPreviewSurface(deviceConfiguration.callbackSurface);
        setSecondExtraPreviewSurface(deviceConfiguration.stillSurface);
        // The mirror preview surface is cleared on every connect.
        setMirrorPreviewSurface(null);
        setDepthSurface(deviceConfiguration.secondarySurface);
        setMetadataSurface(deviceConfiguration.tertiarySurface);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Stream configs
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Prepares the picture streams of the session. The base clears those of the last connection;
     * each maker then adds the streams it takes pictures with.
     */
    @CallSuper
    public void preparePictureStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // Clearing here means a reconnect never keeps streams that the previous configuration
        // asked for.
        mMakerPicStreamConfig.clear();
        mThumbnailStreamInfo = null;
        mPictureDepthStreamInfo = null;
    }

    /** Prepares the preview callback streams; by default only the main one. */
    public void preparePreviewCbStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // The base never prepares a sub preview callback stream here; a maker that needs one calls
        // prepareSubPreviewCbStreamConfig itself.
        prepareMainPreviewCbStreamConfig(deviceConfiguration);
    }

    public SemImageFormat getPreviewCbFormat() {
        // Both preview callback streams use this format, so a subclass that overrides it changes
        // both of them.
        return SemImageFormat.YUV_420_888;
    }

    /** The main preview callback stream: the configured callback size, else the preview surface's. */
    public void prepareMainPreviewCbStreamConfig(@NonNull DeviceConfiguration deviceConfiguration) {
        // For example, with no previewCbImgSizeConfig and a 1920x1080 preview surface, the
        // callback stream is 1920x1080; if both sizes are null, no main callback stream is set.
        PreviewCbImgSizeConfig previewCbImgSizeConfig = deviceConfiguration.previewCbImgSizeConfig;
        Size mainPreviewCbBufferSize = previewCbImgSizeConfig != null
                ? previewCbImgSizeConfig.size : getMainPreviewSurfaceSize();
        mMainPreviewCbStreamInfo = mainPreviewCbBufferSize == null ? null
                : new PictureStreamInfo(getPreviewCbFormat(), mainPreviewCbBufferSize, SensorPixelMode.MODE_DEFAULT, null, 1, false);
    }

    /** The sub preview callback stream, when the configuration asks for one. */
    public void prepareSubPreviewCbStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // A null sub configuration clears mSubPreviewCbStreamInfo, and
        // preparePreviewBufferCallbackForwarder then sizes the sub forwarder to 0.
        PreviewCbImgSizeConfig subConfig = deviceConfiguration.previewCbImgSizeConfigSub;
        mSubPreviewCbStreamInfo = subConfig == null ? null
                : new PictureStreamInfo(getPreviewCbFormat(), subConfig.size, SensorPixelMode.MODE_DEFAULT, null, 257, false);
    }

    /** The first compressed picture stream, of the configured picture callback size. */
    public void prepareFirstPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        PicCbImgSizeConfig picCbImgSizeConfig = deviceConfiguration.picCbImgSizeConfig;
        // Without a picture callback size, no FIRST_COMP stream is put. The thumbnail and depth
        // streams then find no size and stay null.
        if (picCbImgSizeConfig != null) {
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP,
                    new PictureStreamInfo(getPictureEncodeFormat(), picCbImgSizeConfig, 2));
        }
    }

    /** The second compressed picture stream (the sub camera's), of the configured sub size. */
    public void prepareSecondPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // As for the first stream, but from picCbImgSizeConfigSub and under SECOND_COMP.
        PicCbImgSizeConfig picCbImgSizeConfig = deviceConfiguration.picCbImgSizeConfigSub;
        if (picCbImgSizeConfig != null) {
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.SECOND_COMP,
                    new PictureStreamInfo(getPictureEncodeFormat(), picCbImgSizeConfig, 514));
        }
    }

    /**
     * The RAW picture stream. The base configures none; the makers that take RAW pictures (super
     * night, super resolution, UDC, pro) hand their RAW configs to setRawPicStreamConfig.
     */
    public void prepareRawPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
    }

    /**
     * Puts the RAW stream nearest to the first picture's size among the given configs. Nothing
     * is put when there is none or no first picture stream.
     */
    public void setRawPicStreamConfig(@NonNull CamCapability camCapability, @NonNull List<SecStreamConfig> rawStreamConfigs) {
        // The FIRST_COMP size is preferred, and the FIRST_UN_COMP size is used when there is none;
        // both lookups run, because orElse takes an already computed value.
        Size firstPictureSize = Optional.ofNullable(mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP))
                .orElse(mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP));
        // An empty config list or a missing first picture leaves FIRST_RAW unset and only logs.
        if (rawStreamConfigs.isEmpty() || firstPictureSize == null) {
            CLog.i(getMakerTag(), "setRawPicStreamConfig - no raw stream");
            return;
        }
        SecStreamConfig rawStreamConfig = StreamConfigUtils.getNearestRawStreamConfig(rawStreamConfigs, firstPictureSize);
        // getNearestRawStreamConfig may still return null, in which case no RAW stream is put.
        if (rawStreamConfig != null) {
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_RAW,
                    new PictureStreamInfo(rawStreamConfig, 2, false));
        }
    }

    /** The thumbnail stream: the capability's thumbnail size nearest to the first picture's ratio. */
    public void prepareThumbnailStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // This reads only FIRST_COMP, so it must run after prepareFirstPicStreamConfig; an
        // uncompressed first stream alone gives no thumbnail.
        Size pictureSize = mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP);
        List<Size> thumbnailSizes = camCapability.getThumbnailSizes();
        // A missing picture size or an empty or null list of capability thumbnail sizes gives no
        // thumbnail stream; otherwise the list entry with the nearest aspect ratio is chosen.
        Size thumbnailSize = (pictureSize == null || thumbnailSizes == null || thumbnailSizes.isEmpty()) ? null
                : SizeUtils.getNearestSizeByRatio(pictureSize, thumbnailSizes);
        mThumbnailStreamInfo = thumbnailSize == null ? null
                : new PictureStreamInfo(SemImageFormat.YUV_420_888, thumbnailSize, SensorPixelMode.MODE_DEFAULT, null, 2, true);
    }

    /** The picture depth stream, of the first picture's size, for the makers that save depth. */
    public void preparePictureDepthStreamConfig(@NonNull CamCapability camCapability) {
        Size pictureSize = mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP);
        // The depth stream takes the first compressed picture's size, RAW_SENSOR format and the
        // depth surface option; with no FIRST_COMP stream it is null.
        mPictureDepthStreamInfo = pictureSize == null ? null
                : new PictureStreamInfo(SemImageFormat.RAW_SENSOR, pictureSize, SensorPixelMode.MODE_DEFAULT, null, mDepthSurfaceOption, true);
    }

    private SemImageFormat getPictureEncodeFormat() {
        // When valueOf yields no format for mPictureEncodeFormat, JPEG is used.
        return Optional.ofNullable(SemImageFormat.valueOf(mPictureEncodeFormat)).orElse(SemImageFormat.JPEG);
    }

    /**
     * Asks the capture for the target size of the given picture, where the device changes the
     * picture ratio seamlessly and a size was given (MakerPrivateKey.TARGET_PICTURE_SIZE_INFO).
     */
    public void setTargetPictureSize(@NonNull CamCapability camCapability,
            @NonNull CamDeviceRequestOptions.Builder builder, @NonNull PictureDataInfo.PicType picType) {
        // The builder is left untouched unless both hold: the device supports seamless ratio
        // transition and a TargetPictureSizeInfo was set.
        if (camCapability.isSeamlessRatioTransition() && mTargetPictureSizeInfo != null) {
            // A picture type beyond the given list gives null. For example, with two sizes, a type
            // whose id is 2 gets no target size.
            Size targetSize = mTargetPictureSizeInfo.getSize(picType);
            if (targetSize != null) {
                builder.setOption(SemCaptureRequest.targetPictureSize, targetSize);
            }
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Private keys
    // //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // The parent's executors are kept, and these two keys are added to them.
        HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> map = super.getSupportedPrivateKeyExecutorMap();
        // The two photo keys each get a PhotoPrivateKeyExecutor built with this maker and its own
        // selector value.
        map.put(MakerPrivateKey.TARGET_PICTURE_SIZE_INFO, new PhotoPrivateKeyExecutor(this, 1));
        map.put(MakerPrivateKey.WATERMARK_TYPE, new PhotoPrivateKeyExecutor(this, 2));
        return map;
    }

    /**
     * The stored info is read by setTargetPictureSize when a capture is built, so it affects only
     * captures built after this call.
     */
    static void applyTargetPictureSizeInfo(PhotoMakerBase maker, TargetPictureSizeInfo info) {
        CLog.i(maker.getMakerTag(), "applyTargetPictureSizeInfo - " + info);
        maker.mTargetPictureSizeInfo = info;
    }

    static void applyWatermarkType(PhotoMakerBase maker, Watermark.WatermarkType watermarkType) {
        CLog.i(maker.getMakerTag(), "applyWatermarkType - " + watermarkType);
        maker.mWatermarkType = watermarkType;
    }

    /**
     * The flag decides which repeating keys setRepeatingKey and addMainPreviewSurface enable, and
     * what createSurfaceConfig tells the session about the extra surfaces.
     */
    static void applyBooleanPrivateKey(PhotoMakerBase maker, Boolean enable) {
        maker.mPreviewUpdateByHal = enable;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Preview frames that the maker produces
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Puts a preview frame that the maker processed on the main preview surface: a maker that
     * clears mPreviewUpdateByHal gets the preview as callback frames and draws them itself.
     */
    public void producePreviewFrame(@Nullable Image image) {
        // The writer is returned and kept, so the first frame creates it and later frames reuse
        // it.
        mPreviewImageWriter = produceFrame(mPreviewImageWriter, getMainPreviewSurface(), image);
    }

    /** Puts a preview frame on the extra preview surfaces, those that the client gave. */
    public void produceExtraPreviewFrame(@Nullable Image image) {
        // Each extra surface has its own writer; a null surface is skipped and its writer stays as
        // it was.
        mFirstExtraPreviewImageWriter = produceFrame(mFirstExtraPreviewImageWriter, getFirstExtraPreviewSurface(), image);
        mSecondExtraPreviewImageWriter = produceFrame(mSecondExtraPreviewImageWriter, getSecondExtraPreviewSurface(), image);
    }

    /** Lets go of the preview surfaces that the maker drew on; the next frame connects again. */
    public void disconnectPrivatePreviewSurface() {
        // Every open writer is closed and then all three fields are nulled, so the next
        // produceFrame builds a fresh writer for the surface.
        for (ImageWriter writer : new ImageWriter[]{mPreviewImageWriter, mFirstExtraPreviewImageWriter, mSecondExtraPreviewImageWriter}) {
            if (writer != null) {
                writer.close();
            }
        }
        mPreviewImageWriter = null;
        mFirstExtraPreviewImageWriter = null;
        mSecondExtraPreviewImageWriter = null;
    }

    /** Copies the frame into the surface's next buffer (the caller keeps its image). */
    @Nullable
    private ImageWriter produceFrame(@Nullable ImageWriter writer, @Nullable Surface surface, @Nullable Image image) {
        // A missing image or surface does nothing and hands the writer back unchanged.
        if (image == null || surface == null) {
            return writer;
        }
        if (writer == null) {
            // The writer is made once, with room for two images and the format of the first frame.
            // Later frames are assumed to share that format.
            writer = ImageWriter.newInstance(surface, 2, image.getFormat());
        }
        Image frame = writer.dequeueInputImage();
        Image.Plane[] source = image.getPlanes();
        Image.Plane[] target = frame.getPlanes();
        // Planes are copied pairwise up to the smaller plane count of the two images.
        for (int i = 0; i < Math.min(source.length, target.length); i++) {
            // The source is duplicated, so the caller's buffer keeps its position and limit.
            ByteBuffer from = source[i].getBuffer().duplicate();
            ByteBuffer to = target[i].getBuffer();
            // The copy always starts at byte 0 of each source plane, wherever the caller's
            // position stood.
            from.rewind();
            // The copy is clipped to the room left in the target. For example, a source limit of
            // 1000 against 800 bytes remaining copies 800 bytes and drops the rest, so put never
            // overflows.
            from.limit(Math.min(from.limit(), to.remaining()));
            to.put(from);
        }
        // The source timestamp is carried over, so consumers of the surface see the original
        // capture time.
        frame.setTimestamp(image.getTimestamp());
        // Once queued, the frame belongs to the writer; this method keeps no reference to it.
        writer.queueInputImage(frame);
        return writer;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Repeating
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /** Enables each repeating key whose surface or forwarder exists. */
    public void setRepeatingKey(@NonNull CamCapability camCapability) {
        // Each key is set from whether its forwarder or surface exists, so a missing one is turned
        // off rather than left in its previous state.
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK, mMainPreviewCallbackForwarder != null);
        // The sub preview callback key always uses mSubPreviewCbFrameRate, here and in
        // setSubPreviewCallback.
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_SUB_PREVIEW_CALLBACK, mSubPreviewCbFrameRate,
                mSubPreviewCallbackForwarder != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_DEPTH_SURFACE, getDepthSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_METADATA_SURFACE, getMetadataSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MIRROR_PREVIEW_SURFACE, getMirrorPreviewSurface() != null);
        // The preview keys come in two sets: HAL-filled outputs when mPreviewUpdateByHal is true,
        // and private outputs that the maker draws itself otherwise. Exactly one set is enabled
        // per surface.
        if (mPreviewUpdateByHal) {
            enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_PREVIEW_SURFACE, getMainPreviewSurface() != null);
            enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_FIRST_EXTRA_PREVIEW_SURFACE, getFirstExtraPreviewSurface() != null);
            enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_SECOND_EXTRA_PREVIEW_SURFACE, getSecondExtraPreviewSurface() != null);
        } else {
            enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_PRIVATE_PREVIEW_SURFACE, getMainPreviewSurface() != null);
            enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_FIRST_PRIVATE_EXTRA_PREVIEW_SURFACE, getFirstExtraPreviewSurface() != null);
            enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_SECOND_PRIVATE_EXTRA_PREVIEW_SURFACE, getSecondExtraPreviewSurface() != null);
        }
    }

    /** Changes a repeating key and, when the preview's rates change, restarts the preview repeating. */
    @SuppressWarnings("UnusedReturnValue")
    public final int applyRepeatingKey(@NonNull MakerRepeatingModeManager.RepeatingKey key,
            @NonNull FrameRate updateRatio, boolean enable) {
        CLog.v(getMakerTag(), "applyRepeatingKey - %s, frameRate %s, enable %b", key, updateRatio, enable);
        // The manager reports whether the key's state or rate actually changed.
        boolean repeatingKeyChanged = mRepeatingModeManager.enableRepeatingKey(key, updateRatio, enable);
        // 1 : preview repeating
        if (repeatingKeyChanged && mCamDevice != null && mCamDevice.getRepeatingState().getId() == 1) {
            return startPreviewRepeating();
        }
        // -1 means no restart took place.
        return -1;
    }

    @SuppressWarnings("UnusedReturnValue")
    public final int applyRepeatingKey(@NonNull MakerRepeatingModeManager.RepeatingKey key, boolean enable) {
        // The rate defaults to the maximum preview fps.
        return applyRepeatingKey(key, FrameRate.RATIO_MAX_PREVIEW_FPS, enable);
    }

    @SuppressWarnings("UnusedReturnValue")
    public final boolean enableRepeatingKey(@NonNull MakerRepeatingModeManager.RepeatingKey key, boolean enable) {
        return enableRepeatingKey(key, FrameRate.RATIO_MAX_PREVIEW_FPS, enable);
    }

    @SuppressWarnings("UnusedReturnValue")
    public final boolean enableRepeatingKey(@NonNull MakerRepeatingModeManager.RepeatingKey key,
            @NonNull FrameRate updateRatio, boolean enable) {
        CLog.v(getMakerTag(), "enableRepeatingKey - %s, frameRate %s, enable %b", key, updateRatio, enable);
        // This only records the key; unlike applyRepeatingKey it never restarts the running
        // preview.
        return mRepeatingModeManager.enableRepeatingKey(key, updateRatio, enable);
    }

    /** Sizes the preview forwarders to the streams before the repeating starts. */
    public synchronized void preparePreviewBufferCallbackForwarder() {
        try {
            // Each forwarder gets the padded buffer size of its stream; a missing stream gives
            // size 0.
            BufferCallbackForwarderHelper.forwardBuffer(mMainPreviewCallbackForwarder,
                    Optional.ofNullable(mMainPreviewCbStreamInfo).map(PhotoMakerBase::getBufferSize).orElse(0),
                    PREVIEW_BUFFER_FORWARDER_MODE);
            BufferCallbackForwarderHelper.forwardBuffer(mSubPreviewCallbackForwarder,
                    Optional.ofNullable(mSubPreviewCbStreamInfo).map(PhotoMakerBase::getBufferSize).orElse(0),
                    PREVIEW_BUFFER_FORWARDER_MODE);
        } catch (IllegalArgumentException e) {
            // A bad size from a helper is surfaced as InvalidOperationException.
            throw new InvalidOperationException("preparePreviewBufferCallbackForwarder fail", e);
        }
    }

    private static Integer getBufferSize(PictureStreamInfo pictureStreamInfo) {
        // The size includes padding for the stream's format and size, so a delivered frame fits
        // the forwarder's buffer.
        return ImageUtils.getPaddedBufferSize(pictureStreamInfo.format.getValue(), pictureStreamInfo.size);
    }

    @SuppressWarnings("UnusedReturnValue")
    @Override
    public synchronized int startPreviewRepeating() {
        CLog.v(getMakerTag(), "[CAMFWKPI] startPreviewRepeating");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        // The forwarders are sized before the request starts, so the first frames already fit.
        preparePreviewBufferCallbackForwarder();
        // The counts are taken from the keys as they stand now; keys enabled later need
        // applyRepeatingKey or a new start.
        MakerRepeatingModeManager.RepeatingCount repeatingCount = mRepeatingModeManager.calculateRepeatingCount();
        try {
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            // Each builder field takes the count of its matching repeating mode.
            builder.mainPreviewCb = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MAIN_PREVIEW_CALLBACK);
            builder.subPreviewCb = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.SUB_PREVIEW_CALLBACK);
            builder.mainPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            // Returns the device's id for the new repeating request and registers the preview
            // state callback for it.
            return mCamDevice.startPreviewCapture(new CamDeviceRepeatingRequestCnt(builder), mCamDevicePreviewStateCallback);
        } catch (CamDeviceException e) {
            CLog.e(getMakerTag(), "startPreviewRepeating fail: " + e.getMessage());
            throw new InvalidOperationException("startPreviewRepeating fail", e);
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    @Override
    public synchronized int restartPreviewRepeating() {
        CLog.v(getMakerTag(), "restartPreviewRepeating");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        try {
            // The device restarts its own current preview repeating; the repeating keys and
            // forwarders are not recomputed here.
            return mCamDevice.restartPreviewRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("restartPreviewRepeating fail", e);
        }
    }

    @Override
    public synchronized void stopRepeating() throws CamAccessException {
        CLog.i(getMakerTag(), "stopRepeating");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        try {
            // A device failure is wrapped in InvalidOperationException; no local state changes.
            mCamDevice.stopRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("stopRepeating fail", e);
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Burst
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /** Starts a burst capture of the given request; returns its sequence id. */
    public int startBurstPictureRepeatingInternal(@NonNull CamDeviceRequestOptions requestOptions) {
        // mTakePictureRequestLock is the same lock given to PictureCallbackForwarder, so a burst
        // start and the picture callbacks do not interleave.
        mTakePictureRequestLock.lock();
        try {
            // For each picture request type, the burst forwarder is sized to an estimated JPEG
            // buffer for that type's stream size, in FULL mode.
            requestOptions.pictureRequestTypes.forEach(type -> BufferCallbackForwarderHelper.forwardBuffer(mBurstPictureCallbackForwarder,
                    ImageUtils.estimateJpegBufferSize(mMakerPicStreamConfig.getSizeForRequest(type), 100), BufferForwarder.ForwardMode.FULL));
            return mCamDevice.startBurstPictureRepeating(requestOptions);
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("startBurstPictureRepeating fail", e);
        } finally {
            // The lock is released in finally, so a failed start does not leave picture requests
            // blocked.
            mTakePictureRequestLock.unlock();
        }
    }

    public int stopBurstPictureRepeatingInternal() {
        try {
            // A burst is stopped through stopPreviewRepeating, and the device's return value is
            // passed back.
            return mCamDevice.stopPreviewRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("stopBurstPictureRepeating fail", e);
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Callbacks
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /** Tells the client that the capture of the given sequence may be taken again. */
    public void sendCaptureAvailable(int sequenceId, @Nullable Long timestamp) {
        PictureCallbackHelper.notifyCaptureAvailable(getMakerTag(), mPictureCallback, sequenceId, timestamp, mCamDevice);
    }

    /**
     * A capture that the device reports available (not one whose frames the post processor
     * finished collecting); a maker may hold these back.
     */
    public void sendCaptureAvailableFromHAL(int sequenceId, @Nullable Long timestamp) {
        // The base hands every report straight on; only an override can delay or drop one.
        sendCaptureAvailable(sequenceId, timestamp);
    }

    /** Hands a thumbnail of the device to the client's thumbnail callback. */
    public void sendThumbnail(@Nullable ImageBuffer thumbnailData, @NonNull CamCapability capability) {
        // The capability argument is not used; notifyThumbnailTaken builds the DataInfo with
        // mCamDevice's capability.
        ThumbnailCallbackHelper.notifyThumbnailTaken(getMakerTag(), mThumbnailCallback, thumbnailData, mCamDevice);
    }

    /** Sends the thumbnail of a picture that came without one: the picture itself, when JPEG. */
    public void sendJpegThumbnail(@NonNull ImageBuffer pictureData) {
        ImageInfo info = pictureData.getImageInfo();
        // A null ImageInfo or a format other than JPEG sends nothing.
        if (info != null && SemImageFormat.isJpegFormat(info.getFormat())) {
            sendThumbnail(pictureData, mCamDevice.getCapability());
        }
    }

    /**
     * Sends an encoded picture (JPEG, HEIC and their HDR forms) that came without a thumbnail
     * image as its own thumbnail.
     */
    public void sendThumbnailFromEncodedImage(@NonNull ImageBuffer pictureData) {
        // No format check is made here; notifyThumbnailTaken then hands on YUV_420_888, JPEG, HEIC
        // and FLEX_RGBA_8888 and only logs any other format.
        sendThumbnail(pictureData, mCamDevice.getCapability());
    }

    @Override
    public void setPictureCallback(@Nullable PictureCallback pictureCallback, @Nullable Handler eventHandler) {
        CLog.v(getMakerTag(), "setPictureCallback " + pictureCallback);
        Handler handler = Optional.ofNullable(eventHandler).orElse(getEventHandler());
        // The forwarder shares mTakePictureRequestLock with the burst start, so the client's
        // picture events are ordered against picture requests.
        mPictureCallback = pictureCallback == null ? null
                : new PictureCallbackForwarder(pictureCallback, handler, mTakePictureRequestLock);
    }

    @Override
    public void setThumbnailCallback(@Nullable ThumbnailCallback thumbnailCallback, @Nullable Handler eventHandler) {
        CLog.v(getMakerTag(), "setThumbnailCallback " + thumbnailCallback);
        Handler handler = Optional.ofNullable(eventHandler).orElse(getEventHandler());
        // The wrapper posts each call to the handler. The buffer and DataInfo reach the client as
        // received, only later and on the handler's thread.
        mThumbnailCallback = thumbnailCallback == null ? null : new ThumbnailCallback() {
            @Override
            public void onThumbnailTaken(java.nio.ByteBuffer buffer, DataInfo info, CamDevice camDevice) {
                // The buffer is posted without a copy, so it must stay valid until the handler
                // runs the call.
                handler.post(() -> thumbnailCallback.onThumbnailTaken(buffer, info, camDevice));
            }

            @Override
            public void onDraftThumbnailTaken(java.nio.ByteBuffer buffer, DataInfo info, CamDevice camDevice) {
                handler.post(() -> thumbnailCallback.onDraftThumbnailTaken(buffer, info, camDevice));
            }
        };
    }

    @SuppressWarnings("UnusedReturnValue")
    @Override
    public int setMainPreviewCallback(@Nullable PreviewCallback previewCallback, @Nullable Handler eventHandler) {
        synchronized (this) {
            CLog.i(getMakerTag(), "setMainPreviewCallback(%s)", Integer.toHexString(System.identityHashCode(previewCallback)));
            // The current forwarder and the new callback go to createForwarder, and its result
            // replaces the field; a null callback turns the key off below.
            mMainPreviewCallbackForwarder = (PreviewBufferCallbackForwarder) BufferCallbackForwarderHelper.createForwarder(
                    mMainPreviewCallbackForwarder, previewCallback, Optional.ofNullable(eventHandler).orElse(getEventHandler()));
            // When not connected, only the key is recorded and -1 is returned; connectCamDevice's
            // setRepeatingKey sets it again from the forwarder anyway.
            if (!getCamDeviceSessionState().compareState(CamDeviceSessionState.CONNECTED)) {
                enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK, previewCallback != null);
                return -1;
            }
            // The forwarders are resized before the key is applied, so a restarted preview
            // delivers into buffers of the right size.
            preparePreviewBufferCallbackForwarder();
            return applyRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK, previewCallback != null);
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    @Override
    public int setSubPreviewCallback(@Nullable PreviewCallback previewCallback, @Nullable Handler eventHandler) {
        synchronized (this) {
            CLog.i(getMakerTag(), "setSubPreviewCallback(%s)", Integer.toHexString(System.identityHashCode(previewCallback)));
            mSubPreviewCallbackForwarder = (PreviewBufferCallbackForwarder) BufferCallbackForwarderHelper.createForwarder(
                    mSubPreviewCallbackForwarder, previewCallback, Optional.ofNullable(eventHandler).orElse(getEventHandler()));
            if (!getCamDeviceSessionState().compareState(CamDeviceSessionState.CONNECTED)) {
                // Same flow as the main preview callback, but with the sub stream's frame rate in
                // both branches.
                enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_SUB_PREVIEW_CALLBACK, mSubPreviewCbFrameRate, previewCallback != null);
                return -1;
            }
            preparePreviewBufferCallbackForwarder();
            return applyRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_SUB_PREVIEW_CALLBACK, mSubPreviewCbFrameRate, previewCallback != null);
        }
    }

    /** Starts setting the main preview surface; it must have the size given at connect. */
    @Override
    public synchronized void addMainPreviewSurface(@NonNull Surface mainPreviewSurface) throws CamAccessException {
        CLog.v(getMakerTag(), "addMainPreviewSurface - %s", mainPreviewSurface);
        ConditionChecker.checkNotNull(mainPreviewSurface, "mainPreviewSurface");
        // A surface can be added only to a connected session.
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        Size mainPreviewSurfaceSize;
        try {
            // An abandoned buffer queue fails before the device is touched.
            mainPreviewSurfaceSize = NativeUtils.getSurfaceSize(mainPreviewSurface);
        } catch (NativeUtils.BufferQueueAbandonedException e) {
            throw new InvalidOperationException("getSurfaceSize for mainPreviewSurface fail", e);
        }
        // The size must match the one from connectCamDevice exactly. For example, 1920x1080 at
        // connect and a 1280x720 surface here throws, as does a size that was null at connect.
        if (!Objects.equals(getMainPreviewSurfaceSize(), mainPreviewSurfaceSize)) {
            throw new IllegalArgumentException(String.format(Locale.UK, "mainPreviewSurfaceSize %s is not equal with previous size %s getting in connectCamDevice",
                    mainPreviewSurfaceSize, getMainPreviewSurfaceSize()));
        }
        try {
            // The device takes the surface first, and the field is set only after that succeeds.
            // An ILLEGAL_ARGUMENT failure becomes IllegalArgumentException; any other type becomes
            // InvalidOperationException.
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
        // Only the key of the current preview mode is recorded; the running preview is not
        // restarted here.
        enableRepeatingKey(mPreviewUpdateByHal ? MakerRepeatingModeManager.REPEATING_KEY_PREVIEW_SURFACE
                : MakerRepeatingModeManager.REPEATING_KEY_PRIVATE_PREVIEW_SURFACE, true);
    }

    @Override
    public synchronized <T> void setTrigger(@NonNull CaptureRequest.Key<T> key, T value) throws CamAccessException {
        ConditionChecker.checkNotNull(key, "CaptureRequest key");
        CLog.v(getMakerTag(), "setTrigger - %s : %s", key, StringUtils.deepToString(value));
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        try {
            // The value goes to the device at once as a parameter; a failure is wrapped and
            // nothing is stored here.
            mCamDevice.setParameter(key, value);
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("setTrigger fail", e);
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    @Override
    public synchronized int setPrivateCommand(@NonNull MakerPrivateCommand privateCommand) {
        CLog.v(getMakerTag(), "setPrivateCommand - %s", privateCommand);
        ConditionChecker.checkNotNull(privateCommand, "privateCommand");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        // The command runs only in the CONNECTED state, and the result of the internal handler is
        // returned as it is.
        return setPrivateCommandInternal(privateCommand);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public synchronized <T> T getPublicSetting(@NonNull CaptureRequest.Key<T> key) {
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);
        // Read from the picture request builder of the current camera, which every public setting reaches.
        for (Map.Entry<Pair<String, Set<String>>, CaptureRequest.Builder> entry : mPictureRequestBuilderMap.entrySet()) {
            // The first picture builder whose camera id matches the device's is used. With no
            // match the result is null, and the value is cast unchecked to the key's type.
            if (Objects.equals(entry.getKey().first, mCamDevice.getCameraId())) {
                return (T) SemCaptureRequest.getValue(entry.getValue(), key);
            }
        }
        return null;
    }

    @Override
    public int getMakerType() {
        return 1;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    // //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void initializeMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "initializeMaker");
    }

    /** Releases this maker; subclasses call it last so that the repeating keys are reset. */
    @Override
    @CallSuper
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        // Clearing the keys here is why subclasses call this last: keys they change after it would
        // survive into the next connection.
        mRepeatingModeManager.reset();
    }

    @Override
    public void onCamDeviceConnected() {
        // The base only logs these device lifecycle events; subclasses override the ones they
        // react to.
        CLog.v(getMakerTag(), "onCamDeviceConnected");
    }

    @Override
    public void onCamDeviceConnectFailed() {
        CLog.v(getMakerTag(), "onCamDeviceConnectFailed");
    }

    @Override
    public void onCamDeviceDisconnected() {
        CLog.v(getMakerTag(), "onCamDeviceDisconnected");
    }

    @Override
    public void onCamDeviceClosed() {
        CLog.v(getMakerTag(), "onCamDeviceClosed");
    }

    @Override
    public void onFirstPrevRepeatingReqApplied(int sequenceId) {
        CLog.v(getMakerTag(), "onFirstPrevRepeatingReqApplied : " + sequenceId);
    }

    /** Hook run once the session is configured, before the picture builders are applied. */
    public void prepareAfterConfigured() {
    }

    /**
     * A static bridge that calls the overridable instance hook on the given maker.
     */
    static void prepareAfterConfigured(PhotoMakerBase maker) {
        maker.prepareAfterConfigured();
    }

    /**
     * Applies the maker's settings to the running repeating request once the session is
     * configured. A new session starts with none (0: stopped, whose applySettings refuses); its
     * first repeating request carries the settings.
     */
    static void applyAfterConfigured(PhotoMakerBase maker) {
        // State 0 means no repeating request runs yet, so nothing is applied now and the first
        // repeating request carries the settings.
        if (maker.mCamDevice.getRepeatingState().getId() == 0) {
            return;
        }
        try {
            // A failure is only logged; the caller continues as if the settings were applied.
            maker.mCamDevice.applySettings();
        } catch (CamDeviceException e) {
            CLog.e(maker.getMakerTag(), "applyAfterConfigured fail - " + e);
        }
    }

    /**
     * The keys of the repeating features of the photo makers: the nodes that run on the preview
     * callback (detections, stitching, live beauty), the preview depth and the private preview
     * that a maker draws itself.
     */
    public static class PhotoMakerRepeatingModeManager extends MakerRepeatingModeManager {
        /**
         * Each feature has its own named key, even where several share the main preview callback
         * mode, so one feature turning off does not turn off another.
         */
        protected static final RepeatingKey REPEATING_KEY_PALM_DETECTION = new RepeatingKey("PALM_DETECTION", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_QR_CODE_DETECTION = new RepeatingKey("QR_CODE_DETECTION", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_SW_FACE_DETECTION = new RepeatingKey("SW_FACE_DETECTION", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_SCENE_DETECTION = new RepeatingKey("SCENE_DETECTION", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_LABS_CAPTURE_MODE = new RepeatingKey("LABS_CAPTURE_MODE", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_STITCHING_MAKER = new RepeatingKey("STITCHING_MAKER", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_FOOD_MAKER = new RepeatingKey("FOOD_MAKER", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_COMPOSITION_GUIDE = new RepeatingKey("COMPOSITION_GUIDE", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_GESTURE_DETECTION = new RepeatingKey("GESTURE_DETECTION", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_FACE_ALIGNMENT = new RepeatingKey("FACE_ALIGNMENT", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_FACE_LANDMARK = new RepeatingKey("FACE_LANDMARK", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_FACE_RECOGNITION = new RepeatingKey("FACE_RECOGNITION", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_FACIAL_ATTRIBUTE = new RepeatingKey("FACIAL_ATTRIBUTE", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        protected static final RepeatingKey REPEATING_KEY_HUMAN_TRACKING = new RepeatingKey("HUMAN_TRACKING", RepeatingMode.MAIN_PREVIEW_CALLBACK);
        /** Live beauty draws the processed preview itself, so the preview surface is fed by callback only. */
        protected static final RepeatingKey REPEATING_KEY_LIVE_BEAUTY = new RepeatingKey("LIVE_BEAUTY", RepeatingMode.MAIN_PREVIEW_CALLBACK_ONLY);
        /**
         * Relight beauty uses the same callback-only mode as live beauty.
         */
        protected static final RepeatingKey REPEATING_KEY_RELIGHT_BEAUTY = new RepeatingKey("RELIGHT_BEAUTY", RepeatingMode.MAIN_PREVIEW_CALLBACK_ONLY);
        /**
         * The preview depth key counts toward the depth surface output.
         */
        protected static final RepeatingKey REPEATING_KEY_PREVIEW_DEPTH = new RepeatingKey("PREVIEW_DEPTH", RepeatingMode.DEPTH_SURFACE);

        public PhotoMakerRepeatingModeManager(@NonNull String makerTag) {
            // The maker's tag is wrapped in a CLog.Tag for the manager's logging.
            super(new CLog.Tag(makerTag));
        }
    }
}
