/*
 * Shared base for camera makers. It checks a requested device configuration against the camera's
 * stream sizes, tracks the device session state, and fires the state callback and subclass hooks
 * on each change. It writes public, session and private settings into cached CaptureRequest
 * builders kept per camera. Subclass initialization runs on its own thread:
 * startInitializeMakerThread starts it and joinInitializeMakerThread waits for it. Capture results
 * feed setRunningPhysicalId and setDynamicFovStreamType, and the ids they store let getPicType and
 * getSubPicType pick the configured picture stream for a shot. Trigger, apply and most setting
 * calls first require the CONNECTED state, and most set*Callback methods only register listeners
 * with one MakerCallbackManager.
 */
package com.samsung.android.camera.core2.maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.os.Handler;
import android.util.Pair;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.CallSuper;
import androidx.annotation.GuardedBy;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.LibraryLoader;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.forwarder.BurstPictureBufferCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PreviewBufferCallbackForwarder;
import com.samsung.android.camera.core2.callback.helper.BufferCallbackForwarderHelper;
import com.samsung.android.camera.core2.callback.helper.PostProcessorStatusCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamConfiguration;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.PreviewCbImgSizeConfig;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.container.SensorStreamType;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.container.SurfaceData;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.Capability;
import com.samsung.android.camera.core2.local.parameter.SemCameraParameter;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.processor.PostProcessThread;
import com.samsung.android.camera.core2.util.BlockingReference;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.FlagLock;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.samsung.android.camera.core2.util.StringUtils;
import com.sec.android.app.TraceWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * Three separate locks are in play. Synchronized methods lock the maker itself, which also guards
 * the session state and the state callback. The surface fields use mSurfaceLock, and the one-shot
 * first-preview consumer has its own lock. Subclasses supply connection, initialization, repeating
 * requests and the connection hooks that setCamDeviceSessionState calls.
 */
public abstract class MakerBase implements MakerInterface {

    // Touches LibraryLoader so that its static initialization runs first.
    static {
        List<?> loadedLibraries = LibraryLoader.libraryClasses;
    }


    /**
     * Overheat hint values at or above this count as overheating in isOverHeatCondition: a hint of
     * 16 is overheat and 15 is not.
     */
    private static final int BASE_OVER_HEAT_LEVEL = 16;
    protected static final long BLOCKING_REFERENCE_WAIT_TIMEOUT_S = 3;
    /**
     * Seconds that joinInitializeMakerThread waits for the initializing thread to start before it
     * logs a warning and joins anyway.
     */
    private static final long INITIALIZE_MAKER_LATCH_WAIT_TIMEOUT_S = 5;

    /**
     * Latest repeating capture result; getLatestRepeatingCaptureResult reads it either at once or
     * by waiting with a timeout.
     */
    protected final BlockingReference<TotalCaptureResult> mLatestRepeatingCaptureResult = new BlockingReference<>();

    protected CamDevice mCamDevice;

    /**
     * Forwards each main preview frame to whatever main forwarder is set when the frame arrives,
     * so replacing mMainPreviewCallbackForwarder takes effect without registering this callback
     * again.
     */
    protected CamDevice.PreviewCallback mCamDeviceMainPreviewCallback
            = new CamDevice.PreviewCallback() {
        @Override
        public void onPreviewFrame(@NonNull Image image, @NonNull CamCapability capability) {
            PreviewCallbackHelper.notifyPreviewFrame(getMakerTag(), mMainPreviewCallbackForwarder, image, mCamDevice);
        }
    };
    /**
     * Same as the main preview callback, but feeds the sub preview forwarder.
     */
    protected CamDevice.PreviewCallback mCamDeviceSubPreviewCallback
            = new CamDevice.PreviewCallback() {
        @Override
        public void onPreviewFrame(@NonNull Image image, @NonNull CamCapability capability) {
            PreviewCallbackHelper.notifyPreviewFrame(getMakerTag(), mSubPreviewCallbackForwarder, image, mCamDevice);
        }
    };

    protected BurstPictureBufferCallbackForwarder
            mBurstPictureCallbackForwarder;

    protected PreviewBufferCallbackForwarder
            mMainPreviewCallbackForwarder;
    protected PreviewBufferCallbackForwarder
            mSubPreviewCallbackForwarder;

    /**
     * Stream info per picture type and format. Lookups may return null for pairs that are not
     * configured, and picture stream selection treats that as not selected.
     */
    protected final PictureStreamConfiguration mMakerPicStreamConfig;

    /**
     * Both are handed as they are to createPreviewCbConfigCollector and may still be null there.
     */
    protected PictureStreamInfo mMainPreviewCbStreamInfo;
    protected PictureStreamInfo mSubPreviewCbStreamInfo;

    /**
     * Surface option values; of these, only the main preview option is changed in this class, by
     * setMainPreviewSurfaceOption toggling its 0x400 bit.
     */
    protected Integer mMainPreviewSurfaceOption = 1;
    protected Integer mSubPreviewSurfaceOption = 257;
    protected Integer mFirstRecordSurfaceOption = 1;
    protected Integer mSecondRecordSurfaceOption = 1;
    protected Integer mExtraPreviewSurfaceOption = 128;

    protected Integer mMirrorPreviewSurfaceOption = 128;
    protected Integer mDepthSurfaceOption = 9;
    protected Integer mMetadataSurfaceOption = 4097;

    protected int mPictureEncodeFormat = 256;
    /**
     * Set from the device configuration's mirror option by setMirrorMode, which falls back to 0
     * when no option is given.
     */
    protected int mMirrorMode = 0;

    /**
     * Volatile so a value written by capture result handling is seen by a reader on another
     * thread. getPicType unboxes mCapturePhysicalId when it checks a configured stream, so
     * setCapturePhysicalId has to run before it.
     */
    protected volatile Integer mCapturePhysicalId;
    protected volatile Integer mCaptureSubPhysicalId;
    protected volatile String mRunningPhysicalId;
    protected volatile String mRunningSubPhysicalId;
    protected volatile Integer mDynamicFovStreamType;

    /**
     * Holds every registered event callback and the event handler; the constructor creates it with
     * the optional handler.
     */
    final MakerCallbackManager mMakerCallbackManager;


    /**
     * Only ever turned on in debug mode. When on, the constructor and the running id and stream
     * type updates send logging messages to the post-process thread.
     */
    protected boolean mEnablePppLogging;


    /**
     * All surface fields and the main preview size are read and written only under mSurfaceLock.
     */
    private Surface mMainPreviewSurface;
    private Size mMainPreviewSurfaceSize;
    private Surface mSubPreviewSurface;
    private Surface mFirstRecorderSurface;
    private Surface mSecondRecorderSurface;
    private Surface mFirstExtraPreviewSurface;
    private Surface mSecondExtraPreviewSurface;

    private Surface mMirrorPreviewSurface;
    private Surface mDepthSurface;
    private Surface mMetadataSurface;


    protected Future<?> mPausePppTaskFuture;
    protected final ReentrantLock mTakePictureRequestLock = new ReentrantLock();
    /**
     * Both flags are enabled on CONNECTED and disabled on DISCONNECTED or DEVICE_CLOSED, always
     * together through enableProcesses.
     */
    protected final FlagLock mPreviewProcessLock = new FlagLock();
    protected final FlagLock mPictureProcessLock = new FlagLock();
    protected final ExecutorServiceEx mPausePppThreadPool =
            new ExecutorServiceEx(Executors.newSingleThreadExecutor());
    /**
     * setPublicSetting drops keys in this set before its state check, so setting them never fails
     * on a maker that is not connected.
     */
    protected final Set<CaptureRequest.Key<?>> mIgnoredPublicSettingList = new HashSet<>();
    /**
     * Request builders cached per pair of camera id and output stream config set.
     * createRequestBuilder fills them lazily, and setPublicSetting and setSessionKeys write into
     * every builder for the current camera.
     */
    protected final Map<Pair<String, Set<String>>, CaptureRequest.Builder>
            mPreviewRequestBuilderMap = new ConcurrentHashMap<>();
    protected final Map<Pair<String, Set<String>>, CaptureRequest.Builder>
            mPictureRequestBuilderMap = new ConcurrentHashMap<>();
    /**
     * The setting methods write record builders only when getMakerType returns 2.
     */
    protected final Map<Pair<String, Set<String>>, CaptureRequest.Builder>
            mRecordRequestBuilderMap = new ConcurrentHashMap<>();
    private final Object mSurfaceLock = new Object();


    /**
     * One-shot hook for the first applied preview request. It is armed on each change to
     * CONNECTED, cleared on any other state, and dropped after its first use.
     */
    private Consumer<Integer> mFirstPrevRepeatingReqConsumer;
    private final Object mFirstPrevRepeatingReqConsumerLock = new Object();

    protected final Class<?> mKeyClass;
    protected final Context mContext;
    protected int mDeviceUsageType;
    /**
     * Built once, on the first request, and cached, so executors registered after that call are
     * not in the list.
     */
    protected List<MakerPrivateKey<?>> mAvailableMakerPrivateKeys;
    protected List<MakerPrivateCommand> mAvailableMakerPrivateCommands;
    /**
     * Filled through putPrivateKeyExecutor and putRepeatingKeyExecutor. setPrivateSettingInternal
     * looks executors up through getSupportedPrivateKeyExecutorMap and
     * getSupportedRepeatingKeyExecutorMap instead of these fields.
     */
    protected HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> mSupportedPrivateKeyExecutorMap;
    protected HashMap<MakerPrivateKey<?>, ApplyRepeatingKeyExecutor<Object, Integer>> mSupportedRepeatingKeyExecutorMap;
    protected Thread mMakerInitializingThread;

    // Counted down once the maker initializing thread has started running
    protected CountDownLatch mMakerInitializingLatch = new CountDownLatch(0);

    /**
     * Starts as DISCONNECTED and is read and replaced under the maker's monitor.
     */
    protected MakerUtils.CamDeviceSessionState mCamDeviceSessionState =
            MakerUtils.CamDeviceSessionState.DISCONNECTED;
    protected Boolean mPreviewUpdateByHal = true;
    /**
     * Told about connect, connect failure and disconnect before the matching subclass hook runs.
     */
    @GuardedBy("this")
    protected MakerStateCallback mMakerStateCallback;

    /*
     * Constructor
     */
    public MakerBase(@NonNull Class<?> keyClass, @NonNull Context context, @Nullable Handler handler) {
        ConditionChecker.checkNotNull(keyClass, "keyClass");
        ConditionChecker.checkNotNull(context, "context");
        mKeyClass = keyClass;
        mContext = context;
        mMakerPicStreamConfig = new PictureStreamConfiguration();
        // getMakerTag is a subclass override called here during construction, before subclass
        // field initializers run, so it must return a value that does not depend on subclass
        // fields.
        mMakerCallbackManager = new MakerCallbackManager(getMakerTag(), handler);
        if (DebugUtils.isDebugModeEnabled()) {
            // In debug mode the callback manager gets injected dynamic-shot condition and
            // extra-info values from the debug settings, and post-process logging may be turned
            // on.
            mMakerCallbackManager.setInjectedDSC(
                    DebugUtils.DebugMode.CAMERA_INJECT_DS_CONDITION.getDebugIntValue(),
                    DebugUtils.DebugMode.CAMERA_INJECT_DS_EXTRA_INFO.getDebugIntValue());
            mEnablePppLogging = DebugUtils.isPppLoggingEnabled();
        }
        CLog.v(getMakerTag(), "MakerBase constructor : mEnableCameraLogging " + mEnablePppLogging);
        // When logging is on, this message is sent once per maker construction.
        if (mEnablePppLogging) {
            PostProcessThread.sendLoggingMessage(0, 0, 0, null);
        }
    }

    public abstract String getMakerTag();

    public synchronized MakerUtils.CamDeviceSessionState getCamDeviceSessionState() {
        return mCamDeviceSessionState;
    }

    public synchronized void setCamDeviceSessionState(MakerUtils.CamDeviceSessionState state) {
        CLog.i(getMakerTag(), "setCamDeviceSessionState E : " + state);
        // The transition from the current state is checked before the first-preview hook is armed
        // or cleared and before any callback fires.
        mCamDeviceSessionState.checkTransitState(state);
        // Arms the first-preview hook only when moving to CONNECTED. Every other target clears it,
        // including one that the default branch below rejects.
        setFirstPrevRepeatingReqConsumer(state);
        switch (state) {
            case CONNECTING:
            case RECONNECTING:
            case DISCONNECTING:
                break;
            // On connect the state callback is told first, then the subclass hook runs, and only
            // then are preview and picture processing enabled.
            case CONNECTED:
                Optional.ofNullable(mMakerStateCallback).ifPresent(
                        callback -> callback.onCamDeviceConnected(this, mCamDevice));
                CLog.i(getMakerTag(), "[CAMFWKPI] onCamDeviceConnected");
                onCamDeviceConnected();
                enableProcesses(true);
                break;
            case CONNECT_FAILED:
                Optional.ofNullable(mMakerStateCallback).ifPresent(
                        callback -> callback.onCamDeviceConnectFailed(this, mCamDevice));
                onCamDeviceConnectFailed();
                break;
            // On close or disconnect, processing is disabled before the subclass hook runs; both
            // states report onCamDeviceDisconnected to the state callback.
            case DEVICE_CLOSED:
                Optional.ofNullable(mMakerStateCallback).ifPresent(
                        callback -> callback.onCamDeviceDisconnected(this, mCamDevice));
                enableProcesses(false);
                onCamDeviceClosed();
                break;
            case DISCONNECTED:
                Optional.ofNullable(mMakerStateCallback).ifPresent(
                        callback -> callback.onCamDeviceDisconnected(this, mCamDevice));
                enableProcesses(false);
                onCamDeviceDisconnected();
                // When the current state is RECONNECTING, the method returns here after the
                // callbacks and hooks have run. DISCONNECTED is not stored, so the state stays
                // RECONNECTING and the change is not logged.
                if (mCamDeviceSessionState
                        == MakerUtils.CamDeviceSessionState.RECONNECTING) {
                    return;
                }
                break;
            // Any other state throws, and by then the first-preview hook has already been cleared.
            default:
                throw new IllegalArgumentException(String.format(Locale.UK,
                        "CamDeviceSessionState can't be changed state to %s", state));
        }
        CLog.i(getMakerTag(),
                "CamDeviceSessionState is changed - %s -> %s", mCamDeviceSessionState, state);
        // The new state is stored last, so the hooks above still see the previous state through
        // getCamDeviceSessionState on this thread.
        mCamDeviceSessionState = state;
        CLog.i(getMakerTag(), "setCamDeviceSessionState X");
    }

    /*
     * Private keys and commands
     */
    @Override
    @NonNull
    public List<MakerPrivateKey<?>> getAvailableMakerPrivateKeys() {
        // Built lazily as the union of the keys of both executor maps, so a key in both maps
        // appears once. The field itself is returned, so every later call gets the same list.
        if (mAvailableMakerPrivateKeys == null) {
            Set<MakerPrivateKey<?>> keySet = new HashSet<>();
            keySet.addAll(getSupportedPrivateKeyExecutorMap().keySet());
            keySet.addAll(getSupportedRepeatingKeyExecutorMap().keySet());
            mAvailableMakerPrivateKeys = new ArrayList<>(keySet);
        }
        return mAvailableMakerPrivateKeys;
    }

    @Override
    @NonNull
    public List<MakerPrivateCommand> getAvailableMakerPrivateCommands() {
        // Cached on the first call from getAvailableMakerPrivateCommandsInternal, which returns an
        // empty list unless a subclass overrides it.
        if (mAvailableMakerPrivateCommands == null) {
            mAvailableMakerPrivateCommands = getAvailableMakerPrivateCommandsInternal();
        }
        return mAvailableMakerPrivateCommands;
    }

    @NonNull
    public List<MakerPrivateCommand> getAvailableMakerPrivateCommandsInternal() {
        return Collections.emptyList();
    }

    @Override
    public abstract void connectCamDevice(@NonNull CamDevice camDevice,
            @NonNull DeviceConfiguration deviceConfiguration,
            @NonNull MakerStateCallback stateCallback,
            @Nullable Handler stateHandler) throws CamAccessException;

    public abstract void initializeMaker(@NonNull CamCapability capability);

    public abstract void releaseMaker(@NonNull CamCapability capability);

    public abstract void createMakerRequestBuilder();

    public void startInitializeMakerThread(@NonNull CamCapability camCapability) {
        // A fresh latch is made before the thread exists, so a join that starts right after this
        // waits on this thread's latch rather than an older one.
        mMakerInitializingLatch = new CountDownLatch(1);
        mMakerInitializingThread = new Thread(getMakerTag() + " Initializing Thread") {
            @Override
            public void run() {
                TraceWrapper.traceBegin(getMakerTag() + "-initMaker");
                CLog.i(getMakerTag(), "run InitializeMakerThread");
                // Counts down before initializeMaker runs, so the latch only marks that the thread
                // has started; joinInitializeMakerThread waits for completion with join.
                mMakerInitializingLatch.countDown();
                initializeMaker(camCapability);
                TraceWrapper.traceEnd();
            }
        };
        // The initializing thread runs at the highest thread priority.
        mMakerInitializingThread.setPriority(Thread.MAX_PRIORITY);
        mMakerInitializingThread.start();
    }

    @CallSuper
    public void checkAvailableDeviceConfiguration(@NonNull CamDevice camDevice,
            @NonNull DeviceConfiguration deviceConfiguration) {
        // The device status is checked before the capability is read.
        camDevice.checkValidDeviceStatus();
        CamCapability capability = camDevice.getCapability();

        // A stream type is used for size lookups only on sensor-crop cameras without dynamic FOV;
        // otherwise every lookup below gets null.
        Integer streamType =
                (!capability.isDynamicFov() && capability.isSensorCrop()) ?
                        deviceConfiguration.parameters.streamType.getValue() : null;
        CLog.i(getMakerTag(), "checkAvailableDeviceConfiguration - streamType " + streamType);


        /*
         * Check previewSurface is appropriate with size. previewSurfaceSize is it of the main preview.
         */
        SurfaceData mainPreviewSurfaceData = deviceConfiguration.surfaceData;
        // Without a main preview surface, previewSurfaceSize stays null, so an extra preview
        // surface check below passes only if that surface's size also compares equal to null.
        Surface previewSurface = (mainPreviewSurfaceData != null) ?
                mainPreviewSurfaceData.surface : null;
        Size previewSurfaceSize = Optional.ofNullable(previewSurface)
                .map(surface -> getPreviewSurfaceSize(
                        capability, streamType, surface)).orElse(null);

        // A declared main preview size is checked on its own, whether or not a surface is given.
        Optional.ofNullable(deviceConfiguration.mainPreviewSurfaceSize)
                .ifPresent(size -> checkPreviewSize(capability, streamType, size));

        // Check extra preview Surface Size
        Optional.ofNullable(deviceConfiguration.callbackSurface)
                .ifPresent(surface -> checkFirstExtraPreviewSurfaceSize(previewSurfaceSize, surface));

        // Check second extra preview Surface Size
        Optional.ofNullable(deviceConfiguration.stillSurface)
                .ifPresent(surface -> checkSecondExtraPreviewSurfaceSize(previewSurfaceSize, surface));

        // Check mirror preview Surface Size
        Optional.ofNullable((Surface) null)
                .ifPresent(surface -> checkMirrorPreviewSurfaceSize(previewSurfaceSize, surface));


        // Preview callback image sizes are checked against the private stream configs and picture
        // callback sizes against the JPEG stream configs, all for the same stream type.
        Optional.ofNullable(deviceConfiguration.previewCbImgSizeConfig)
                .ifPresent(config -> checkMainPreviewCbImgSize(capability, streamType, config));

        Optional.ofNullable(deviceConfiguration.previewCbImgSizeConfigSub)
                .ifPresent(config -> checkSubPreviewCbImgSize(capability, streamType, config));

        Optional.ofNullable(deviceConfiguration.picCbImgSizeConfig)
                .ifPresent(config -> checkFirstPicCbImgSize(capability, streamType, config));

        Optional.ofNullable(deviceConfiguration.picCbImgSizeConfigSub)
                .ifPresent(config -> checkSecondPicCbImgSize(capability, streamType, config));

    }

    private static Size getPreviewSurfaceSize(@NonNull CamCapability capability,
            @Nullable Integer streamType, @NonNull Surface surface) {
        Size surfaceSize;
        try {
            // The size is read from the surface itself, and an abandoned buffer queue becomes an
            // IllegalArgumentException.
            surfaceSize = NativeUtils.getSurfaceSize(surface);
        } catch (NativeUtils.BufferQueueAbandonedException e) {
            throw new IllegalArgumentException("getSurfaceSize for previewSurface fail - " + e);
        }
        // The real surface size must be one of the private stream sizes for the stream type, so a
        // surface of an unlisted size fails even when the declared size is valid.
        if (!capability.getPrivateStreamConfigs(streamType).contains(surfaceSize)) {
            throw new IllegalArgumentException(
                    String.format(Locale.UK, "previewSize(%s) is not available", surfaceSize));
        }
        return surfaceSize;
    }

    private static void checkPreviewSize(@NonNull CamCapability capability,
            @Nullable Integer streamType, @NonNull Size size) {
        if (!capability.getPrivateStreamConfigs(streamType).contains(size)) {
            throw new IllegalArgumentException(
                    String.format(Locale.UK, "previewSize(%s) is not available", size));
        }
    }

    private static void checkFirstExtraPreviewSurfaceSize(@Nullable Size previewSurfaceSize,
            @NonNull Surface surface) {
        Size surfaceSize;
        try {
            surfaceSize = NativeUtils.getSurfaceSize(surface);
        } catch (NativeUtils.BufferQueueAbandonedException e) {
            throw new IllegalArgumentException("getSurfaceSize for first extraPreviewSurface fail - " + e);
        }
        // The extra surface must match the main preview surface size exactly: 1920x1080 against
        // 1920x1080 passes, while 1920x1080 against 1280x720 throws.
        if (!Objects.equals(previewSurfaceSize, surfaceSize)) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "first extraPreviewSurfaceSize(%s) and previewSurfaceSize(%s) are not equal",
                    surfaceSize, previewSurfaceSize));
        }
    }

    private static void checkSecondExtraPreviewSurfaceSize(@Nullable Size previewSurfaceSize,
            @NonNull Surface surface) {
        Size surfaceSize;
        try {
            surfaceSize = NativeUtils.getSurfaceSize(surface);
        } catch (NativeUtils.BufferQueueAbandonedException e) {
            throw new IllegalArgumentException("getSurfaceSize for second extraPreviewSurface fail - " + e);
        }
        if (!Objects.equals(previewSurfaceSize, surfaceSize)) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "second extraPreviewSurfaceSize(%s) and previewSurfaceSize(%s) are not equal",
                    surfaceSize, previewSurfaceSize));
        }
    }

    private static void checkMirrorPreviewSurfaceSize(@Nullable Size previewSurfaceSize,
            @NonNull Surface surface) {
        Size surfaceSize;
        try {
            surfaceSize = NativeUtils.getSurfaceSize(surface);
        } catch (NativeUtils.BufferQueueAbandonedException e) {
            throw new IllegalArgumentException("getSurfaceSize for mirrorPreviewSurface fail - " + e);
        }
        if (!Objects.equals(previewSurfaceSize, surfaceSize)) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "mirrorPreviewSurfaceSize(%s) and previewSurfaceSize(%s) are not equal",
                    surfaceSize, previewSurfaceSize));
        }
    }

    private static void checkMainPreviewCbImgSize(@NonNull CamCapability capability,
            @Nullable Integer streamType, @NonNull PreviewCbImgSizeConfig config) {
        if (!capability.getPrivateStreamConfigs(streamType).contains(config.size)) {
            throw new IllegalArgumentException(
                    String.format(Locale.UK, "mainPreviewCbImgSize(%s) is not available", config.size));
        }
    }

    private static void checkSubPreviewCbImgSize(@NonNull CamCapability capability,
            @Nullable Integer streamType, @NonNull PreviewCbImgSizeConfig config) {
        if (!capability.getPrivateStreamConfigs(streamType).contains(config.size)) {
            throw new IllegalArgumentException(
                    String.format(Locale.UK, "subPreviewCbImgSize(%s) is not available", config.size));
        }
    }

    private static void checkFirstPicCbImgSize(@NonNull CamCapability capability,
            @Nullable Integer streamType, @NonNull PicCbImgSizeConfig config) {
        // Picture callback sizes are looked up in the JPEG stream configs, not the private ones.
        if (!capability.getJpegStreamConfigs(streamType).contains(config.size)) {
            throw new IllegalArgumentException(
                    String.format(Locale.UK, "firstPicCbImgSize(%s) is not available", config.size));
        }
    }

    private static void checkSecondPicCbImgSize(@NonNull CamCapability capability,
            @Nullable Integer streamType, @NonNull PicCbImgSizeConfig config) {
        if (!capability.getJpegStreamConfigs(streamType).contains(config.size)) {
            throw new IllegalArgumentException(
                    String.format(Locale.UK, "secondPicCbImgSize(%s) is not available", config.size));
        }
    }

    @Override
    public abstract int getMakerType();

    /**
     * The base class reports no intentional request error.
     */
    public boolean isIntentionalRequestError() {
        return false;
    }

    /*
     * Public Method
     */

    public abstract void disconnectCamDevice();

    public void joinInitializeMakerThread() {
        try {
            // The field is copied once so the null check and the join act on the same thread even
            // if the field changes in the meantime.
            final Thread initializingThread = mMakerInitializingThread;
            if (initializingThread != null) {
                CLog.d(getMakerTag(),
                        "joinInitializeMakerThread : wait maker initializing latch - start");
                /* wait mCountdownLatch until mInitializeMakerThread completes count down */
                if (!mMakerInitializingLatch.await(INITIALIZE_MAKER_LATCH_WAIT_TIMEOUT_S, TimeUnit.SECONDS)) {
                    CLog.w(getMakerTag(), "joinInitializeMakerThread - can't wait %d sec for Initializing Maker"
                            , INITIALIZE_MAKER_LATCH_WAIT_TIMEOUT_S);
                }
                CLog.d(getMakerTag(),
                        "joinInitializeMakerThread : wait maker initializing latch - end");

                initializingThread.join();
                // Cleared after the join, so a second call returns at once; an interrupt leaves
                // the field set.
                mMakerInitializingThread = null;
            }
        } catch (InterruptedException e) {
            // An interrupted wait is logged and not rethrown.
            CLog.e(getMakerTag(), "joinInitializeMakerThread fail - " + e);
        }
    }

    public void enableProcesses(boolean enable) {
        mPreviewProcessLock.enableFlag(enable);
        mPictureProcessLock.enableFlag(enable);
    }

    @Override
    public synchronized void setAfTrigger(int afMode) throws CamAccessException {
        CLog.v(getMakerTag(), "setAfTrigger(%d)", afMode);
        // This and the trigger and apply methods below run under the maker monitor, require the
        // CONNECTED state first, and wrap a device failure in InvalidOperationException.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        try {
            mCamDevice.setAfTrigger(afMode);
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("setAfTrigger fail", e);
        }
    }

    @Override
    public synchronized void setAePreCaptureTrigger(int aePreCaptureTrigger) {
        CLog.v(getMakerTag(), "setAePreCaptureTrigger(%d)", aePreCaptureTrigger);
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        try {
            mCamDevice.setAePreCaptureTrigger(aePreCaptureTrigger);
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("setAePreCaptureTrigger fail", e);
        }
    }

    @Override
    public synchronized void setAfAndAePreCaptureTrigger(int afTrigger, int aePreCaptureTrigger) {
        CLog.v(getMakerTag(), "setAfAndAePreCaptureTrigger(%d, %d)", afTrigger, aePreCaptureTrigger);
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        try {
            mCamDevice.setAfAndAePreCaptureTrigger(afTrigger, aePreCaptureTrigger);
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("setAfAndAePreCaptureTrigger fail", e);
        }
    }

    @Override
    public synchronized int applySettings() {
        CLog.v(getMakerTag(), "applySettings");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        try {
            return mCamDevice.applySettings();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("applySettings fail", e);
        }
    }

    @Override
    public abstract int restartPreviewRepeating();


    public synchronized int applyUnabortableSettings() throws CamAccessException {
        CLog.v(getMakerTag(), "applyUnabortableSettings");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        try {
            // Differs from applySettings only by passing nulls to the device's setParameter before
            // applying.
            mCamDevice.setParameter(null, null);
            return mCamDevice.applySettings();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("applyUnabortableSettings fail", e);
        }
    }

    @Override
    public abstract int startPreviewRepeating();

    @Override
    public abstract void stopRepeating() throws CamAccessException;

    public abstract void addMainPreviewSurface(@NonNull Surface previewSurface)
            throws CamAccessException;

    @GuardedBy("this")
    @NonNull
    public final SemCameraParameter buildCameraParameter(@Nullable DeviceConfiguration.Parameters parameters) {
        CLog.v(getMakerTag(), "buildCameraParameter - %s", parameters);
        SemCameraParameter.Builder builder = new SemCameraParameter.Builder();
        // Subclasses supply the operation mode; the base getOperationMode returns "none".
        String operationMode = getOperationMode();
        // The camera app flag is added only for the camera's own packages, and is otherwise left
        // unset rather than set to false.
        if (PublicMetadata.cameraAppPackages.contains(mContext.getPackageName())) {
            builder.put(SemCameraParameter.samsungCamera, Boolean.TRUE);
        }
        Integer shootingMode = getMakerShootingMode();
        builder.put(SemCameraParameter.shootingMode, shootingMode);
        builder.put(SemCameraParameter.operationMode, operationMode);
        // With null parameters only the camera app flag, shooting mode and operation mode are set.
        if (parameters != null) {
            // Each parameter field is dereferenced, so a null field inside non-null parameters
            // throws NullPointerException.
            builder.put(SemCameraParameter.ssmShotMode, parameters.ssmShotMode.getValue());
            builder.put(SemCameraParameter.recordingDrMode, parameters.recordingDrMode.getLabel());
            // Only the low 8 bits count, as for the request value: 1 gives true, 0 false.
            builder.put(SemCameraParameter.swSuperVdis, parameters.byteSettingAlt.byteValue() > 0);
            builder.put(SemCameraParameter.streamType, parameters.streamType.getValue());
        }
        return builder.build();
    }

    @NonNull
    public final SessionConfig.PicCbConfigCollector createPicCbConfigCollector(@NonNull PictureDataInfo.PicType picType) {
        // A stream info here is null when that format is not configured for the pic type.
        return new SessionConfig.PicCbConfigCollector(
                mMakerPicStreamConfig.getStreamInfo(picType, PictureDataInfo.PicFormat.COMP),
                mMakerPicStreamConfig.getStreamInfo(picType, PictureDataInfo.PicFormat.UN_COMP),
                mMakerPicStreamConfig.getStreamInfo(picType, PictureDataInfo.PicFormat.RAW));
    }

    @NonNull
    public final SessionConfig.PreviewCbConfigCollector createPreviewCbConfigCollector() {
        return new SessionConfig.PreviewCbConfigCollector(mMainPreviewCbStreamInfo, mSubPreviewCbStreamInfo);
    }

    @Override
    public synchronized <T> void setPrivateSetting(@NonNull MakerPrivateKey<T> privateKey,
            @NonNull T value) {
        CLog.v(getMakerTag(), "setPrivateSetting - %s : %s"
                , privateKey, StringUtils.deepToString(value));
        ConditionChecker.checkNotNull(privateKey, "privateKey");
        ConditionChecker.checkNotNull(value, "value");

        // The state check runs after the null checks and before any translation or executor call.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        setPrivateSettingInternalWithTranslation(privateKey, value);
    }

    private static int translateDeviceOrientation(int orientation){
        // Mirrors an angle: 90 becomes 270, 270 becomes 90, and 0 stays 0 because 360 % 360 is 0.
        // Inputs above 360 give negative results, for example 450 gives -90.
        return (360 - orientation) % 360;
    }

    private static Pair<Integer, Integer> translateDeviceOrientationPair(
            @NonNull Object pairObject){
        // Both elements must be non-null Integers, because instanceof is false for null; the
        // unchecked cast below relies on this.
        if(pairObject instanceof Pair<?,?>
                && ((Pair<?,?>) pairObject).first instanceof Integer
                && ((Pair<?,?>) pairObject).second instanceof Integer) {

            Pair<Integer,Integer> pair = (Pair<Integer, Integer>)pairObject;

            Integer previousOrientation = translateDeviceOrientation(pair.first);
            Integer currentOrientation = translateDeviceOrientation(pair.second);

            // For example, (0, 90) becomes (0, 270).
            return new Pair<>(previousOrientation, currentOrientation);
        } else {
            throw new IllegalArgumentException(
                    "Value must be a Pair with non-null Integer elements: " + pairObject);
        }
    }

    private boolean isVerticalFlipRequested(){
        // Integer.valueOf(2).equals is null-safe, so an unset flip setting counts as no flip.
        // Either the public flip mode or the sensor flip mode equal to 2 is enough.
        return Integer.valueOf(2).equals(
                getPublicSetting(MakerPublicKey.FLIP_MODE)) ||
                        Integer.valueOf(2).equals(
                                getPublicSetting(SemCaptureRequest.sensorFlipMode));
    }

    private <T> void setPrivateSettingInternalWithTranslation(@NonNull MakerPrivateKey<T> privateKey,
            @NonNull T value) {

        // Orientations are mirrored while a vertical flip is requested
        if(privateKey == MakerPrivateKey.DEVICE_ORIENTATION && isVerticalFlipRequested()){

            // A non-Integer value throws instead of falling through, so while a flip is requested
            // DEVICE_ORIENTATION never reaches the executors untranslated.
            if(value instanceof Integer) {
                int translatedValue = translateDeviceOrientation((Integer)value);

                CLog.i(getMakerTag(), "setPrivateSettingInternalWithTranslation "
                                + "- value(%d), translatedValue(%d)"
                        , (Integer)value, translatedValue);

                setPrivateSettingInternal(MakerPrivateKey.DEVICE_ORIENTATION, translatedValue);
            } else {
                throw new IllegalArgumentException(
                        "Value must be a non-null Integer: " + value);
            }

            return;
        }
        else if(privateKey == MakerPrivateKey.DEVICE_ORIENTATION_PREVIOUS_CURRENT && isVerticalFlipRequested()){
            // A malformed pair throws inside translateDeviceOrientationPair before any executor
            // runs.
            Pair<Integer,Integer> translatedValue = translateDeviceOrientationPair(value);

            CLog.i(getMakerTag(), "setPrivateSettingInternalWithTranslation "
                    + "- value(%s), translatedValue(%s)"
                    , value, translatedValue);

            setPrivateSettingInternal(MakerPrivateKey.DEVICE_ORIENTATION_PREVIOUS_CURRENT
                    , translatedValue);

            return;
        }

        // All other keys, and the orientation keys when no flip is requested, pass through
        // unchanged.
        setPrivateSettingInternal(privateKey, value);
    }

    @GuardedBy("this")
    public <T> void setPrivateSettingInternal(@NonNull MakerPrivateKey<T> privateKey,
            @NonNull T value) {
        // The plain executor runs first. Its state, type and null failures are only logged, and
        // the repeating executor below still runs afterwards.
        if (getSupportedPrivateKeyExecutorMap().containsKey(privateKey)) {
            try {
                getSupportedPrivateKeyExecutorMap().get(privateKey).apply(value);
            } catch (IllegalStateException | ClassCastException | NullPointerException e) {
                CLog.w(getMakerTag(), "setPrivateSettingInternal fail - " + e);
            }
        } else {
            // A key without a plain executor must at least be in the available key list, which is
            // the union of both maps, so only a key with a repeating executor gets past this
            // check.
            if (!getAvailableMakerPrivateKeys().contains(privateKey)) {
                throw new UnsupportedOperationException(
                        String.format(Locale.UK, "privateKey: %s is not supported in %s",
                                privateKey, getMakerTag()));
            }
        }

        // Unlike a plain executor failure, a repeating executor failure is rethrown to the caller
        // as InvalidOperationException.
        if (getSupportedRepeatingKeyExecutorMap().containsKey(privateKey)) {
            try {
                getSupportedRepeatingKeyExecutorMap().get(privateKey).apply(value);
            } catch (CamAccessException | NullPointerException e) {
                throw new InvalidOperationException("setPrivateSettingInternal fail - ", e);
            }
        }
    }

    @Override
    public synchronized <T> void setPublicSetting(
            @NonNull CaptureRequest.Key<T> publicKey,
            T value) {
        ConditionChecker.checkNotNull(publicKey, "CaptureRequest key");
        // Location keys are left out of the log, so their values are never written there.
        if (!MakerPublicKey.GPS_LOCATION_LIST.contains(publicKey)) {
            CLog.v(getMakerTag(), "setPublicSetting - %s : %s"
                    , publicKey, StringUtils.deepToString(value));
        }
        // Ignored keys skip the state check as well as the write.
        if (!mIgnoredPublicSettingList.contains(publicKey)) {
            getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

            // The same value goes to every cached preview and picture builder for the current
            // camera id, and to the record builders only for maker type 2.
            SemCaptureRequest.setValueForCamera(mPreviewRequestBuilderMap
                    , mCamDevice.getCameraId(), publicKey, value);
            SemCaptureRequest.setValueForCamera(mPictureRequestBuilderMap
                    , mCamDevice.getCameraId(), publicKey, value);
            if (getMakerType() == 2) {
                SemCaptureRequest.setValueForCamera(mRecordRequestBuilderMap
                        , mCamDevice.getCameraId(), publicKey, value);
            }

            setAdditionalPublicSetting(publicKey, value, mCamDevice.getCapability());
        } else {
            CLog.v(getMakerTag(), "setPublicSetting %s is ignored", publicKey);
        }
    }

    private <T> void setAdditionalPublicSetting(@NonNull CaptureRequest.Key<T> publicKey, @NonNull T value,
            @NonNull CamCapability capability) {
        // Applies only to the target picture ratio on capabilities with seamless ratio
        // transition; the value must be a Rational.
        if (publicKey == SemCaptureRequest.targetPictureRatio && capability.isSeamlessRatioTransition()) {
            // Set jpegThumbnailSize
            Rational aspectRatio = (Rational) value;
            List<Size> thumbnailSizes = mCamDevice.getCapability().getThumbnailSizes();
            // Picks the thumbnail size nearest to the ratio. If none is found, a 0x0 size is
            // written instead. Only the picture builders receive the thumbnail size.
            Size closestSize = SizeUtils.getNearestSizeByRatio(aspectRatio, thumbnailSizes);
            CLog.i(getMakerTag(), "setAdditionalPublicSetting - jpegThumbnailSize: " + closestSize);
            SemCaptureRequest.setValueForCamera(mPictureRequestBuilderMap, mCamDevice.getCameraId(),
                    CaptureRequest.JPEG_THUMBNAIL_SIZE,
                    Optional.ofNullable(closestSize).orElseGet(() -> new Size(0, 0)));
        }
    }

    public <T> void setSessionKeys(@NonNull Map<CaptureRequest.Key<?>, Object> sessionKeyMap) {
        Iterator<Map.Entry<CaptureRequest.Key<?>, Object>> iter
                = sessionKeyMap.entrySet().iterator();

        // Unlike setPublicSetting, there is no state check, no ignore list and no derived setting.
        // Each entry goes straight to the preview and picture builders, and to the record builders
        // for maker type 2, so mCamDevice must already be set.
        while (iter.hasNext()) {
            Map.Entry<CaptureRequest.Key<?>, Object> entry = iter.next();
            CaptureRequest.Key key = entry.getKey();
            Object value = entry.getValue();
            CLog.i(getMakerTag(), "setSessionKeys - %s : %s", key.getName(), value);

            SemCaptureRequest.setValueForCamera(mPreviewRequestBuilderMap
                    , mCamDevice.getCameraId(), key, value);
            SemCaptureRequest.setValueForCamera(mPictureRequestBuilderMap
                    , mCamDevice.getCameraId(), key, value);
            if (getMakerType() == 2) {
                SemCaptureRequest.setValueForCamera(mRecordRequestBuilderMap
                        , mCamDevice.getCameraId(), key, value);
            }
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // / START REGION: Private Settings
    // //////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public abstract int setPrivateCommand(@NonNull MakerPrivateCommand privateCommand);

    @Override
    public abstract <T> void setTrigger(@NonNull CaptureRequest.Key<T> key, T value)
            throws CamAccessException;

    public int setPrivateCommandInternal(@NonNull MakerPrivateCommand privateCommand) {
        // Always throws in the base class.
        throw new UnsupportedOperationException(
                "MakerBase variants cannot support setPrivateCommandInternal");
    }

    public <T> void putPrivateKeyExecutor(@NonNull MakerPrivateKey<T> privateKey,
            @NonNull PrivateKeyExecutor<T> executor) {
        // The cast erases the value type. A value of the wrong type reaches apply as Object and
        // fails there with ClassCastException, which setPrivateSettingInternal logs and does not
        // rethrow.
        mSupportedPrivateKeyExecutorMap.put(privateKey, (PrivateKeyExecutor<Object>) executor);
    }

    public <T> void putRepeatingKeyExecutor(@NonNull MakerPrivateKey<T> privateKey,
            @NonNull ApplyRepeatingKeyExecutor<T, Integer> executor) {
        // The same erasure applies to repeating executors, but setPrivateSettingInternal does not
        // catch ClassCastException for these, so it propagates to the caller.
        mSupportedRepeatingKeyExecutorMap.put(privateKey,
                (ApplyRepeatingKeyExecutor<Object, Integer>) executor);
    }

    @CallSuper
    @NonNull
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Overrides are marked to call this; the base class contributes a new, empty map on every
        // call.
        return new HashMap<>();
    }

    @CallSuper
    @NonNull
    public HashMap<MakerPrivateKey<?>, ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        return new HashMap<>();
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // / END REGION: Private Settings
    // //////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    @Nullable
    public abstract <T> T getPublicSetting(@NonNull CaptureRequest.Key<T> publicKey);

    @Override
    @NonNull
    public Class<?> getMakerKeyClass() {
        return mKeyClass;
    }

    @FunctionalInterface
    public interface PrivateKeyExecutor<T> {

        void apply(T value);
    }


    @FunctionalInterface
    public interface ApplyRepeatingKeyExecutor<T, R> {

        R apply(T value) throws CamAccessException;
    }

    /*
     * Utility
     */

    public int getCurrentPostProcessState() {
        // Base makers return -1.
        return -1;
    }

    /**
     * Returns the number of frames whose post-processing has not started yet.
     *
     * @return 0 means there is no frame
     */
    @Override
    public int getPendingSequenceStackedCount() {
        return 0;
    }

    @Override
    public int getActivatedSequenceStackedCount() {
        return 0;
    }

    public boolean isOverHeatCondition() {
        // mCamDevice is copied once so the null check and the lookup use the same device.
        CamDevice camDevice = mCamDevice;
        // A missing hint becomes -1, which is below the threshold, so no hint means no overheat.
        return camDevice != null &&
                Optional.ofNullable((Integer) SemCaptureRequest.getValueForCamera(
                        mPreviewRequestBuilderMap, camDevice.getCameraId(),
                        SemCaptureRequest.overHeatHint)).orElse(-1)
                        >= BASE_OVER_HEAT_LEVEL;
    }

    public CaptureResult getLatestRepeatingCaptureResult() {
        return mLatestRepeatingCaptureResult.getNow();
    }

    public CaptureResult getLatestRepeatingCaptureResult(long timeout,
            @NonNull TimeUnit timeUnit) {
        try {
            // Waits up to the timeout for a result; when it expires, the TimeoutException becomes
            // an InvalidOperationException.
            return mLatestRepeatingCaptureResult.get(timeout, timeUnit);
        } catch (TimeoutException e) {
            throw new InvalidOperationException("getLatestRepeatingCaptureResult failed - "
                    + "time expired for getting latest preview capture result" + e);
        }
    }

    public final void onPrevRepeatingRequestApplied(int sequenceId) {
        synchronized (mFirstPrevRepeatingReqConsumerLock) {
            // Only the first applied preview request after CONNECTED is reported. The hook is
            // cleared under the lock, so later sequence ids are ignored.
            if (mFirstPrevRepeatingReqConsumer != null) {
                CLog.i(getMakerTag(),
                        "onPrevRepeatingRequestApplied - 1stPrevRepeatingRequest : " + sequenceId);
                // accept only starts a new thread, so the subclass hook does not run under this
                // lock or on the caller's thread.
                mFirstPrevRepeatingReqConsumer.accept(sequenceId);
                mFirstPrevRepeatingReqConsumer = null;
            }
        }
    }

    private void setFirstPrevRepeatingReqConsumer(MakerUtils.CamDeviceSessionState state) {
        synchronized (mFirstPrevRepeatingReqConsumerLock) {
            if (state != MakerUtils.CamDeviceSessionState.CONNECTED) {
                mFirstPrevRepeatingReqConsumer = null;
                return;
            }
            // The first applied preview request is reported on a separate thread
            mFirstPrevRepeatingReqConsumer = sequenceId ->
                    new Thread(() -> onFirstPrevRepeatingReqApplied(sequenceId)).start();
        }
    }

    public abstract void onFirstPrevRepeatingReqApplied(int sequenceId);

    public abstract void onCamDeviceConnected();

    public abstract void onCamDeviceConnectFailed();

    public abstract void onCamDeviceDisconnected();

    public abstract void onCamDeviceClosed();

    public abstract int getMakerShootingMode();

    public String getOperationMode() {
        return "none";
    }

    public void onPreviewResult(@NonNull CaptureResult captureResult,
            @NonNull CamCapability capability) {
    }

    public void onRecordResult(@NonNull CaptureResult captureResult,
            @NonNull CamCapability capability) {
    }

    @SuppressLint("SwitchIntDef")
    public boolean usePartialCaptureResult() {
        int makerShootingMode = getMakerShootingMode();
        // Shooting modes 3, 13, 16, 20, 28 and 35 never use partial results; for other modes it
        // depends on the camera.
        if (makerShootingMode != 3 && makerShootingMode != 13 && makerShootingMode != 16
                && makerShootingMode != 20 && makerShootingMode != 28 && makerShootingMode != 35) {
            CamDevice camDevice = mCamDevice;
            CamCapability capability = (camDevice != null) ? camDevice.getCapability() : null;
            if (capability != null) {
                Capability capabilityInfo = capability.capability;
                // Resolved lazily from REQUEST_PARTIAL_RESULT_COUNT
                if (capabilityInfo.partialResultEnabled == null) {
                    // The flag is cached in the capability object, so the first call for a
                    // capability decides it and later calls reuse it. It starts as false, so a
                    // missing count leaves it false.
                    capabilityInfo.partialResultEnabled = Boolean.FALSE;
                    if (capabilityInfo.partialResultCount == null) {
                        capabilityInfo.partialResultCount = capabilityInfo.characteristicsSupplier.getCameraCharacteristics()
                                .get(CameraCharacteristics.REQUEST_PARTIAL_RESULT_COUNT);
                    }
                    // For example, a partial result count of 1 disables partial results and a
                    // count of 3 enables them.
                    Optional.ofNullable(capabilityInfo.partialResultCount).ifPresent(
                            count -> capabilityInfo.partialResultEnabled = count > 1);
                }
                if (capabilityInfo.partialResultEnabled) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setZoomRatioSuggestionCallback(@Nullable MakerCallback callback,
            @Nullable Handler handler) {
        // This and the other set*Callback methods register the callback and handler for one
        // callback type with the callback manager; null arguments are accepted.
        mMakerCallbackManager.setCallback(MakerCallbackType.ZOOM_RATIO_SUGGESTION_CALLBACK,
                callback, handler);
    }

    /**
     * Both are no-ops in the base class, though they still take the maker monitor.
     */
    @Override
    public synchronized void approvePictureTaken(int sequenceId) {
    }

    @Override
    public synchronized void discardPictureTaken(int sequenceId) {
    }

    @Override
    public void setAgifEventCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.AGIF_EVENT_CALLBACK, callback,
                handler);
    }

    public void setMainPreviewSurface(@Nullable Surface mainPreviewSurface) {
        synchronized (mSurfaceLock) {
            mMainPreviewSurface = mainPreviewSurface;
        }
    }

    @Nullable
    public Surface getMainPreviewSurface() {
        synchronized (mSurfaceLock) {
            return mMainPreviewSurface;
        }
    }

    public void setMainPreviewSurfaceOption(int option) {
        // Option 1 sets bit 0x400 and any other value clears it, leaving the other bits alone.
        // From the default 1, option 1 gives 0x401 (1025) and option 0 gives back 1.
        if (option == 1) {
            mMainPreviewSurfaceOption = mMainPreviewSurfaceOption | 0x400;
            return;
        }
        mMainPreviewSurfaceOption = mMainPreviewSurfaceOption & ~0x400;
    }

    public void setMainPreviewSurfaceSize(@NonNull DeviceConfiguration deviceConfiguration) {
        SurfaceData mainPreviewSurfaceData = deviceConfiguration.surfaceData;
        Surface mainSurface = (mainPreviewSurfaceData != null) ? mainPreviewSurfaceData.surface : null;
        if (mainSurface == null) {
            // Without a main preview surface the size given for the surface added later is kept;
            // without either this throws before anything is stored.
            if (deviceConfiguration.mainPreviewSurfaceSize == null) {
                throw new InvalidOperationException("mainPreviewSurfaceSize is null.");
            }
            synchronized (mSurfaceLock) {
                mMainPreviewSurfaceSize = deviceConfiguration.mainPreviewSurfaceSize;
            }
            return;
        }

        Size mainSurfaceSize;
        try {
            // The real surface size takes priority over any declared size. An abandoned queue
            // throws and leaves the stored size unchanged.
            mainSurfaceSize = NativeUtils.getSurfaceSize(mainSurface);
        } catch (NativeUtils.BufferQueueAbandonedException e) {
            throw new InvalidOperationException("getSurfaceSize for mainPreviewSurface fail", e);
        }
        synchronized (mSurfaceLock) {
            mMainPreviewSurfaceSize = mainSurfaceSize;
        }
    }

    @Nullable
    public Size getMainPreviewSurfaceSize() {
        synchronized (mSurfaceLock) {
            return mMainPreviewSurfaceSize;
        }
    }

    public void setMirrorMode(@Nullable DeviceConfiguration.MirrorOption mirrorOption) {
        if (mirrorOption != null) {
            mMirrorMode = mirrorOption.getValue();
        } else {
            CLog.w(getMakerTag(), "setMirrorMode : mirrorOption is null.");
            mMirrorMode = 0;
        }
    }

    public void setSubPreviewSurface(@Nullable Surface subPreviewSurface) {
        synchronized (mSurfaceLock) {
            mSubPreviewSurface = subPreviewSurface;
        }
    }

    @Nullable
    public Surface getSubPreviewSurface() {
        synchronized (mSurfaceLock) {
            return mSubPreviewSurface;
        }
    }

    public void setFirstRecorderSurface(@Nullable Surface firstRecorderSurface) {
        synchronized (mSurfaceLock) {
            mFirstRecorderSurface = firstRecorderSurface;
        }
    }

    @Nullable
    public Surface getFirstRecorderSurface() {
        synchronized (mSurfaceLock) {
            return mFirstRecorderSurface;
        }
    }

    public void setSecondRecorderSurface(@Nullable Surface secondRecorderSurface) {
        synchronized (mSurfaceLock) {
            mSecondRecorderSurface = secondRecorderSurface;
        }
    }

    @Nullable
    public Surface getSecondRecorderSurface() {
        synchronized (mSurfaceLock) {
            return mSecondRecorderSurface;
        }
    }

    public void setFirstExtraPreviewSurface(@Nullable Surface firstExtraPreviewSurface) {
        synchronized (mSurfaceLock) {
            mFirstExtraPreviewSurface = firstExtraPreviewSurface;
        }
    }

    @Nullable
    public Surface getFirstExtraPreviewSurface() {
        synchronized (mSurfaceLock) {
            return mFirstExtraPreviewSurface;
        }
    }

    public void setSecondExtraPreviewSurface(@Nullable Surface secondExtraPreviewSurface) {
        synchronized (mSurfaceLock) {
            mSecondExtraPreviewSurface = secondExtraPreviewSurface;
        }
    }

    @Nullable
    public Surface getSecondExtraPreviewSurface() {
        synchronized (mSurfaceLock) {
            return mSecondExtraPreviewSurface;
        }
    }

    public void setMirrorPreviewSurface(@Nullable Surface mirrorPreviewSurface) {
        synchronized (mSurfaceLock) {
            mMirrorPreviewSurface = mirrorPreviewSurface;
        }
    }

    @Nullable
    public Surface getMirrorPreviewSurface() {
        synchronized (mSurfaceLock) {
            return mMirrorPreviewSurface;
        }
    }

    public void setDepthSurface(@Nullable Surface depthSurface) {
        synchronized (mSurfaceLock) {
            mDepthSurface = depthSurface;
        }
    }

    @Nullable
    public Surface getDepthSurface() {
        synchronized (mSurfaceLock) {
            return mDepthSurface;
        }
    }

    public void setMetadataSurface(@Nullable Surface metadataSurface) {
        synchronized (mSurfaceLock) {
            mMetadataSurface = metadataSurface;
        }
    }

    @Nullable
    public Surface getMetadataSurface() {
        synchronized (mSurfaceLock) {
            return mMetadataSurface;
        }
    }

    @NonNull
    public Handler getEventHandler() {
        return mMakerCallbackManager.getEventHandler();
    }

    @CallSuper
    public void setPictureEncodeFormat(@NonNull DeviceConfiguration deviceConfiguration) {
        // Stores the encode format from the configuration; overrides must call super to keep it.
        mPictureEncodeFormat = deviceConfiguration.pictureEncodeFormat;
    }

    public CaptureRequest.Builder createRequestBuilder(@NonNull CamDevice camDevice,
            @NonNull Map<Pair<String, Set<String>>, CaptureRequest.Builder> map,
            int templateType, @Nullable Set<String> outputSurfaceStreamConfigs) {
        // Locks the map itself so the look-up and the insert happen together; the map's own
        // concurrency would still let two callers each build a builder for one key.
        synchronized (map) {
            // The key pairs the camera id with the output config set, which may be null. Pair
            // equality compares both parts, so each distinct set gets its own builder.
            Pair<String, Set<String>> requestBuilderKey =
                    new Pair<>(camDevice.getCameraId(), outputSurfaceStreamConfigs);
            CaptureRequest.Builder builder = map.get(requestBuilderKey);
            if (builder == null) {
                try {
                    builder = camDevice.createRequestBuilder(outputSurfaceStreamConfigs,
                            templateType);
                    // Each new builder is stamped with the maker's shooting mode before it is
                    // cached.
                    SemCaptureRequest.setValue(builder, outputSurfaceStreamConfigs,
                            SemCaptureRequest.shootingMode, getMakerShootingMode());
                    map.put(requestBuilderKey, builder);
                } catch (CamDeviceException e) {
                    CLog.e(getMakerTag(), "camDevice createRequestBuilder fail(%d) by template(%s)"
                            , templateType, e.type.name());
                    // Nothing is cached on failure, so the next call tries again, and callers must
                    // handle the null return.
                    return null;
                }
            }
            return builder;
        }
    }

    public void setCapturePhysicalId(@NonNull DynamicShotInfo dynamicShotInfo,
            @NonNull CamCapability capability) {
        String runningPhysicalId = Optional.ofNullable(dynamicShotInfo.runningPhysicalId)
                .orElse(mRunningPhysicalId);
        String logicalMultiCameraMainPhysicalId = capability.getCapabilityString();
        String cameraId = capability.getCameraId();

        // Order of choice: the shot's running id, else the last running id from capture results,
        // else the capability string, else the camera id. For example, a null shot id with running
        // id "2" gives 2. A non-numeric string throws NumberFormatException.
        mCapturePhysicalId = Integer.parseInt(
                Optional.ofNullable(runningPhysicalId)
                        .or(() -> Optional.ofNullable(logicalMultiCameraMainPhysicalId))
                        .orElse(cameraId)
        );
        CLog.i(getMakerTag(),
                "setCapturePhysicalId: capturePhysicalId=%d, runningPhysicalId=%s, logicalMultiCameraMainPhysicalId=%s, cameraId=%s",
                mCapturePhysicalId, runningPhysicalId, logicalMultiCameraMainPhysicalId, cameraId);
    }

    public void setCaptureSubPhysicalId(@NonNull DynamicShotInfo dynamicShotInfo) {
        // Takes the shot's sub id, else the last running sub id, parsed to an Integer; the result
        // is null when both are null.
        mCaptureSubPhysicalId = Optional.ofNullable(
                        Optional.ofNullable(dynamicShotInfo.runningSubPhysicalId)
                                .orElse(mRunningSubPhysicalId))
                .map(Integer::parseInt)
                .orElse(null);
        CLog.i(getMakerTag(), "setCaptureSubPhysicalId: %s", mCaptureSubPhysicalId);
    }

    public int getDsExtraInfo(@NonNull CaptureResult partialResult,
            @NonNull CamCapability capability) {
        // A missing value reads as 0, and only the low 16 bits are kept, so 0x12345 gives 0x2345.
        return Optional.ofNullable(
                (Integer) SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.dynamicShotExtraInfo))
                .orElse(0)
                & 0xffff;
    }

    public int getDsCondition(@NonNull CaptureResult partialResult) {
        // A missing value reads as 0.
        return Optional.ofNullable(
                (Integer) SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.dynamicShotCondition))
                .orElse(0);
    }

    public void setDynamicFovStreamType(@NonNull CamCapability capability,
            @NonNull TotalCaptureResult totalResult) {
        if (capability.isDynamicFov()) {
            Integer streamType = (Integer) SemCaptureResult.getCaptureResultValue(totalResult,
                    SemCaptureResult.streamType);
            // Updates only on change, so logging runs once per new value; a change to null is
            // stored but not logged.
            if (!Objects.equals(streamType, mDynamicFovStreamType)) {
                mDynamicFovStreamType = streamType;
                if (streamType != null) {
                    int streamTypeValue = streamType;
                    // The type logged is a SensorStreamType that matches the value, or FULL when
                    // none matches.
                    CLog.i(getMakerTag(), "set dynamicFovStreamType: %s",
                            Arrays.asList(SensorStreamType.values()).stream()
                                    .filter(type -> SensorStreamType.matches(streamTypeValue, type))
                                    .findAny()
                                    .orElse(SensorStreamType.FULL));
                    if (mEnablePppLogging) {
                        PostProcessThread.sendLoggingMessage(
                                3,
                                0,
                                0,
                                Arrays.asList(SensorStreamType.values()).stream()
                                        .filter(type -> SensorStreamType.matches(streamTypeValue, type))
                                        .findAny()
                                        .orElse(SensorStreamType.FULL)
                                        .toString());
                    }
                }
            }
        }
    }

    public void setRunningPhysicalId(@NonNull CamCapability capability,
            @NonNull CaptureResult captureResult) {
        if (capability.isLogicalMultiCamera()) {
            String runningPhysicalId =
                    (String) SemCaptureResult.getCaptureResultValue(captureResult,
                            SemCaptureResult.runningPhysicalId);
            // On each change the id is stored, and the running physical id callback gets the
            // device, the result's sensor timestamp and the result itself. A change to null is
            // reported too.
            if (!Objects.equals(runningPhysicalId, mRunningPhysicalId)) {
                mRunningPhysicalId = runningPhysicalId;
                CLog.i(getMakerTag(), "set runningPhysicalId: %s ", runningPhysicalId);
                mMakerCallbackManager.sendCallback(MakerCallbackType.RUNNING_PHYSICAL_ID_CALLBACK,
                        mCamDevice,
                        captureResult.get(CaptureResult.SENSOR_TIMESTAMP), captureResult);
                if (mEnablePppLogging) {
                    PostProcessThread.sendLoggingMessage(
                            2,
                            0,
                            0,
                            mRunningPhysicalId);
                }
            }
            // The sub id is read whenever the current running id has a sub camera, even if the
            // main id did not change; otherwise mRunningSubPhysicalId keeps its last value.
            if (capability.getSubCameraIdFor(runningPhysicalId) != null) {
                String runningSubPhysicalId =
                        (String) SemCaptureResult.getCaptureResultValue(captureResult,
                                SemCaptureResult.runningSubPhysicalId);
                if (!Objects.equals(runningSubPhysicalId, mRunningSubPhysicalId)) {
                    mRunningSubPhysicalId = runningSubPhysicalId;
                    CLog.i(getMakerTag(), "set runningSubPhysicalId: %s ", runningSubPhysicalId);
                }
            }
        }
    }

    public boolean validatePartialResult(@NonNull CaptureResult partialResult,
            @NonNull CamCapability capability, @NonNull CaptureResult.Key<?> key) {
        // Without the nullable-partial-result feature, every partial result is accepted without
        // reading the key.
        if (!capability.featureCapability.isAvailable(AvailableFeature.NULLABLE_PARTIAL_RESULT)) {
            return true;
        }
        try {
            if (partialResult.get(key) != null) {
                return true;
            }
        } catch (Exception e) {
            // An unreadable key is treated as missing
        }
        return false;
    }

    @NonNull
    public final PictureDataInfo.PicType getPicType(
            @NonNull PictureDataInfo.PicFormat picFormat,
            @NonNull DynamicShotInfo dynamicShotInfo,
            @Nullable Integer dynamicFovStreamType) {
        // Uses oisTilt 0 and logicalSubPosition 1.
        return getPicType(picFormat, dynamicShotInfo, dynamicFovStreamType, 0, 1);
    }

    @NonNull
    public final PictureDataInfo.PicType getPicType(
            @NonNull PictureDataInfo.PicFormat picFormat,
            @NonNull DynamicShotInfo dynamicShotInfo,
            @Nullable Integer dynamicFovStreamType,
            @IntRange(from = 0) int oisTilt,
            @IntRange(from = 1) int logicalSubPosition) {
        PictureDataInfo.PicType picType;
        // A dynamic FOV match wins outright and returns SECOND without checking the other streams.
        if (isDynamicFovPictureStreamSelected(picFormat, dynamicFovStreamType)) {
            picType = PictureDataInfo.PicType.SECOND;
            CLog.d(getMakerTag(),
                    "getPicType(%s) - dynamicFovStreamType %d, picType %s",
                    picFormat,
                    dynamicFovStreamType,
                    picType);
        } else {
            // Types are tried from SIXTH down to SECOND and the first selected one wins, so a
            // higher type takes priority when several match; FIRST is the fallback.
            picType =
                    Stream.of(
                            PictureDataInfo.PicType.SIXTH,
                            PictureDataInfo.PicType.FIFTH,
                            PictureDataInfo.PicType.FOURTH,
                            PictureDataInfo.PicType.THIRD,
                            PictureDataInfo.PicType.SECOND)
                            .filter(type -> isPictureStreamSelected(type, picFormat,
                                    dynamicShotInfo, oisTilt, logicalSubPosition)).findFirst()
                            .orElse(PictureDataInfo.PicType.FIRST);
            CLog.d(getMakerTag(), "getPicType(%s) - picType %s", picFormat, picType);
        }
        return picType;
    }

    private boolean isPictureStreamSelected(
            @NonNull PictureDataInfo.PicType picType,
            @NonNull PictureDataInfo.PicFormat picFormat,
            @NonNull DynamicShotInfo dynamicShotInfo,
            @IntRange(from = 0) int oisTilt,
            @IntRange(from = 1) int logicalSubPosition) {
        PictureStreamInfo streamInfo =
                mMakerPicStreamConfig.getStreamInfo(picType, picFormat);
        if (streamInfo == null || streamInfo.streamId == null) {
            return false;
        }
        // The stream must belong to the logical camera id or to the capture physical id. With
        // camera id "0" and capture id 2, a stream id "2" passes and "3" does not.
        Set<String> runningPhysicalIds = new HashSet<>(Arrays.asList(
                mCamDevice.getCameraId(), Integer.toString(mCapturePhysicalId)));
        if (!runningPhysicalIds.contains(streamInfo.streamId)) {
            return false;
        }
        // oisTilt picks which pixel mode variant of the dynamic shot mode is compared.
        return isPixelModeSelected(dynamicShotInfo, oisTilt, streamInfo);
    }

    /**
     * You can get a {@link PictureDataInfo.PicType} which is configured for sub camera.
     * @param picFormat Picture Format
     * @param dynamicShotInfo DynamicShotMode
     * @return PictureDataInfo.PicType which is configured for sub camera physical ID.
     */
    @NonNull
    public final PictureDataInfo.PicType getSubPicType(
            @NonNull PictureDataInfo.PicFormat picFormat,
            @NonNull DynamicShotInfo dynamicShotInfo) {
        // Tries FIFTH down to SECOND, without SIXTH, and falls back to FIRST.
        PictureDataInfo.PicType picType =
                Stream.of(
                                PictureDataInfo.PicType.FIFTH,
                                PictureDataInfo.PicType.FOURTH,
                                PictureDataInfo.PicType.THIRD,
                                PictureDataInfo.PicType.SECOND)
                        .filter(type -> isSubPictureStreamSelected(type, picFormat, dynamicShotInfo))
                        .findFirst()
                        .orElse(PictureDataInfo.PicType.FIRST);
        CLog.d(getMakerTag(), "getSubPicType(%s) - picType %s", picFormat, picType);
        return picType;
    }

    private boolean isSubPictureStreamSelected(
            @NonNull PictureDataInfo.PicType picType,
            @NonNull PictureDataInfo.PicFormat picFormat,
            @NonNull DynamicShotInfo dynamicShotInfo) {
        PictureStreamInfo streamInfo =
                mMakerPicStreamConfig.getStreamInfo(picType, picFormat);
        if (streamInfo == null || streamInfo.streamId == null) {
            return false;
        }
        // Only the sub capture id counts. It is unboxed here, so mCaptureSubPhysicalId must be
        // non-null whenever a configured stream is checked.
        Set<String> runningPhysicalIds = new HashSet<>(List.of(Integer.toString(mCaptureSubPhysicalId)));
        if (!runningPhysicalIds.contains(streamInfo.streamId)) {
            return false;
        }
        // Sub streams always use pixel mode variant 0.
        return isPixelModeSelected(dynamicShotInfo, 0, streamInfo);
    }

    /**
     * A stream other than FIRST is taken only when the dynamic shot mode asks for a sensor pixel
     * mode other than the default (the high resolution merges) and the stream is configured in it.
     */
    private static boolean isPixelModeSelected(@NonNull DynamicShotInfo dynamicShotInfo, int variant,
            @NonNull PictureStreamInfo streamInfo) {
        SensorPixelMode pixelMode =
                DynamicShotMode.fromValue(dynamicShotInfo.getDsMode()).getSensorPixelMode(variant);
        // A mode that asks for MODE_DEFAULT selects nothing, even for a stream configured with
        // MODE_DEFAULT.
        return pixelMode != SensorPixelMode.MODE_DEFAULT && pixelMode == streamInfo.pixelMode;
    }

    private boolean isDynamicFovPictureStreamSelected(
            @NonNull PictureDataInfo.PicFormat picFormat,
            @Nullable Integer dynamicFovStreamType) {
        // RAW never takes this path, and SECOND must be configured for the format. The camera must
        // also support dynamic FOV, and the stream type from capture results must equal 1.
        if (picFormat != PictureDataInfo.PicFormat.RAW &&
                mMakerPicStreamConfig.getStreamInfo(
                        PictureDataInfo.PicType.SECOND, picFormat) != null) {
            CamCapability capability = Optional.ofNullable(mCamDevice)
                    .map(CamDevice::getCapability)
                    .orElse(null);
            if (capability != null &&
                    capability.isDynamicFov() &&
                    Objects.equals(dynamicFovStreamType, 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAfInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.AF_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setCameraRunningDebugInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.CAMERA_RUNNING_DEBUG_INFO_CALLBACK, callback, handler);
    }

    public void setSmartPriveZaInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.SMART_TRACKING_AF_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setAeInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.AE_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setStillCaptureProgressCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.STILL_CAPTURE_PROGRESS_CALLBACK, callback, handler);
    }

    @Override
    public void setLensInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.LENS_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setTouchAeStateCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.TOUCH_AE_STATE_CALLBACK, callback, handler);
    }

    @Override
    public void setAdaptiveLensModeInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.ADAPTIVE_LENS_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setGeneralLensTypeCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.GENERAL_LENS_TYPE_CALLBACK, callback, handler);
    }

    @Override
    public void setColorTemperatureCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.COLOR_TEMPERATURE_CALLBACK, callback, handler);
    }

    @Override
    public void setRunningPhysicalIdCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        // Receives the calls that setRunningPhysicalId sends when the running physical id changes.
        mMakerCallbackManager.setCallback(MakerCallbackType.RUNNING_PHYSICAL_ID_CALLBACK, callback, handler);
    }

    @Override
    public void setBrightnessValueCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.BRIGHTNESS_VALUE_CALLBACK, callback, handler);
    }

    @Override
    public void setBurstShotFpsCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.BURST_SHOT_FPS_CALLBACK, callback, handler);
    }

    @Override
    public void setEvCompensationValueCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.EV_COMPENSATION_VALUE_CALLBACK, callback, handler);
    }

    @Override
    public void setDofMultiInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.DOF_MULTI_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setHandGestureDetectionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.HAND_GESTURE_DETECTION_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setSTPictureCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.ST_PICTURE_CALLBACK, callback, handler);
    }

    @Override
    public void setStereoStateCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.STEREO_STATE_CALLBACK, callback, handler);
    }

    @Override
    public void setLensDirtyDetectCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.LENS_DIRTY_DETECT_CALLBACK, callback, handler);
    }

    @Override
    public void setSceneDetectionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.SCENE_DETECTION_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setTextDetectionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.TEXT_DETECTION_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setObjectTrackingInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.OBJECT_TRACKING_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setFaceDetectionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.FACE_DETECTION_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setSensorSensitivityCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.SENSOR_SENSITIVITY_CALLBACK, callback, handler);
    }

    @Override
    public void setExposureTimeCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.EXPOSURE_TIME_CALLBACK, callback, handler);
    }

    @Override
    public void setDynamicShotCaptureDurationCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager
                .setCallback(MakerCallbackType.DYNAMIC_SHOT_CAPTURE_DURATION_CALLBACK, callback, handler);
    }

    @Override
    public void setPreviewSnapShotCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.PREVIEW_SNAP_SHOT_CALLBACK, callback, handler);
    }

    @Override
    public void setMotionPhotoVdisCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.MOTION_PHOTO_VDIS_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setPreviewDataspaceRangeTypeCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.PREVIEW_DATASPACE_RANGE_TYPE_CALLBACK, callback, handler);
    }

    @Override
    public void setLiveHdrStateCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.LIVE_HDR_STATE_CALLBACK, callback, handler);
    }

    @Override
    public void setLightConditionCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.LIGHT_CONDITION_CALLBACK, callback, handler);
    }

    @Override
    public void setNightSceneInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.NIGHT_SCENE_INFO_CALLBACK, callback, handler);
    }


    @Override
    public void setPreviewStateCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.PREVIEW_STATE_CALLBACK, callback, handler);
    }

    @Override
    public void setSmartScanEventCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.SMART_SCAN_EVENT_CALLBACK, callback, handler);
    }

    @Override
    public void setZoomLockStateCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.ZOOM_LOCK_STATE_CALLBACK, callback, handler);
    }

    @Override
    public void setDynamicShotInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.DYNAMIC_SHOT_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setPalmDetectionEventCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.PALM_DETECTION_EVENT_CALLBACK, callback
                , handler);
    }

    @Override
    public void setSwFaceDetectionEventCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.SW_FACE_DETECTION_EVENT_CALLBACK,
                callback, handler);
    }

    @Override
    public void setPetDetectionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.PET_DETECTION_INFO_CALLBACK,
                callback, handler);
    }

    @Override
    public void setSceneDetectionEventCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.SCENE_DETECTION_EVENT_CALLBACK, callback, handler);
    }

    @Override
    public void setFoodEventCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.FOOD_EVENT_CALLBACK, callback, handler);
    }

    @Override
    public void setQRCodeDetectionEventCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.QR_CODE_DETECTION_EVENT_CALLBACK,
                callback, handler);
    }

    @Override
    public void setCompositionGuideEventCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.COMPOSITION_GUIDE_EVENT_CALLBACK,
                callback, handler);
    }

    @Override
    public void setCompositionGuideInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.COMPOSITION_GUIDE_INFO_CALLBACK,
                callback, handler);
    }

    @Override
    public void setSingleBokehEventCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.SINGLE_BOKEH_EVENT_CALLBACK, callback, handler);
    }

    @Override
    public void setSlowMotionEventDetectionEventCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.SLOW_MOTION_EVENT_DETECTION_EVENT_CALLBACK, callback, handler);
    }

    @Override
    public void setBokehInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.BOKEH_INFO_CALLBACK, callback, handler);
    }

    @Override
    public void setPanoramaEventCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.PANORAMA_EVENT_CALLBACK, callback, handler);
    }

    @Override
    public void setPostProcessorStatusCallback(@Nullable MakerCallback callback,
            @Nullable Handler handler) {
        MakerCallbackType callbackType = MakerCallbackType.POST_PROCESSOR_STATUS_CALLBACK;
        mMakerCallbackManager.setCallback(callbackType, callback, handler);
        // Right after registering, the callback read back from the manager gets the current
        // activated and pending sequence counts from the shared PictureProcessorManager.
        PostProcessorStatusCallbackHelper.notifySequenceCountChanged(getMakerTag(),
                (PostProcessorStatusCallback) mMakerCallbackManager.getCallback(callbackType),
                PictureProcessorManager.getInstance().getActivatedSequenceStackedCount(),
                PictureProcessorManager.getInstance().getPendingSequenceStackedCount(), mCamDevice);
    }

    @Override
    public void setActionShotResultCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.ACTION_SHOT_RESULT_CALLBACK, callback, handler);
    }

    @Override
    public void setDepthInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        mMakerCallbackManager.setCallback(MakerCallbackType.DEPTH_INFO_CALLBACK, callback, handler);
    }

    @Override
    public synchronized void setBurstPictureCallback(@Nullable BurstPictureCallback burstPictureCallback,
                                        @Nullable Handler handler) {
        CLog.v(getMakerTag(), "setBurstPictureCallback(%s)",
                Integer.toHexString(System.identityHashCode(burstPictureCallback)));
        // The previous forwarder is handed to the helper along with the new callback; with no
        // handler given, the maker's event handler is used.
        mBurstPictureCallbackForwarder = (BurstPictureBufferCallbackForwarder) BufferCallbackForwarderHelper.createForwarder(
                mBurstPictureCallbackForwarder,
                burstPictureCallback,
                Optional.ofNullable(handler).orElse(getEventHandler()));
    }

}
