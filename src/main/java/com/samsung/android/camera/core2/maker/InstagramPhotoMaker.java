/*
 * Provides a still-capture maker that sets up a camera session with a main preview surface, a
 * first recorder surface and a preview-extra surface, runs record repeating, and takes single
 * pictures. Pictures come back through mCamDevicePictureCallback. A JPEG result goes straight to
 * the client, while a YUV result is pushed into a beauty node whose output port feeds a JPEG node,
 * and that node's encoded output leaves through mEncodeResultCallback. initializeMaker builds the
 * two nodes and releaseMaker tears them down, both under mPictureProcessLock, which onPictureTaken
 * also takes. The session callbacks synchronize on the maker and join the initialization thread
 * before changing the session state. Two private keys, face retouch level and device orientation,
 * are routed to the beauty node.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.container.CompressConfiguration;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.StrideInfo;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestCnt;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.callbackutil.CallbackForwarder;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.RelightTransformData;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.jpeg.JpegNodeBase;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.sec.android.app.TraceWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;

public class InstagramPhotoMaker extends ProcessingPhotoMakerBase {
    /**
     * Shared tag for every log line and every CallbackHelper call in this class, so all of them
     * are reported under the class's simple name.
     */
    private static final CLog.Tag INSTAGRAM_PHOTO_TAG = new CLog.Tag(InstagramPhotoMaker.class.getSimpleName());

    /**
     * Created in initializeMaker and set back to null in releaseMaker. takePicture, onPictureTaken
     * and the private-setting methods dereference it directly, so they need initializeMaker to
     * have run first.
     */
    private BeautyNodeBase mBeautyNode;
    /**
     * Receives processed frames from the beauty node through the port connected in
     * initializeMaker. Its compress configuration is replaced for each YUV picture before the
     * frame enters the beauty node.
     */
    private JpegNodeBase mJpegNode;

    /**
     * Maps a private key ID to a getter that reads mBeautyNode only when called, so the map can be
     * built during field initialization before the node exists. If the node is null at call time,
     * the resulting exception is caught in getPrivateSettingInternal and reported as
     * UnsupportedOperationException.
     */
    private final HashMap<MakerPrivateKey.ID, Callable<Object>> mInstagramGetPrivateSettingExecutionMap =
            new HashMap<MakerPrivateKey.ID, Callable<Object>>() {
                {
                    put(MakerPrivateKey.ID.BEAUTY_FACE_RETOUCH_LEVEL,
                            () -> mBeautyNode.getBeautyFaceRetouchLevel());
                    put(MakerPrivateKey.ID.DEVICE_ORIENTATION,
                            () -> mBeautyNode.getDeviceOrientation());
                }
            };

    /**
     * Of the beauty node's events, only onError reaches the client, as a picture error with reason
     * 0. Preview results, software faces and relight data are ignored because this maker sets no
     * preview callback.
     */
    private final BeautyNodeBase.NodeCallback mBeautyNodeCallback = new BeautyNodeBase.NodeCallback() {

        @Override
        public void onError() {
            CallbackHelper.PictureCallbackHelper.onError(INSTAGRAM_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
        }

        @Override
        public void onPreviewProcessResult(int resultId, Object result) {
            // Not Use
        }

        @Override
        public void onSwFaceDetection(Face[] sw_faces) {
            // Not Use
        }

        @Override
        public void onRelightData(RelightTransformData[] touchRelightResult) {
            // Not Use
        }
    };

    /**
     * Bridges JPEG node events to the client picture and thumbnail callbacks, always passing
     * mCamDevice so the client can tell which device they came from.
     */
    private final JpegNodeBase.NodeCallback mJpegNodeCallback = new JpegNodeBase.NodeCallback() {
        @Override
        public void onError(int err) {
            CallbackHelper.PictureCallbackHelper.onError(INSTAGRAM_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
        }

        @Override
        public void onProgress(int value) {
            // Maps encoder progress into a range starting at 90 using integer division. For
            // example, value 0 gives 90, value 55 gives 95 and value 100 gives 100.
            CallbackHelper.PictureCallbackHelper.onProgress(INSTAGRAM_PHOTO_TAG, mPictureCallback,
                    90 + (value / 10), mCamDevice);
        }

        @Override
        public void onThumbnail(DirectBuffer pictureJpegData, int thumbnailBufferSize, Size size) {
            // Wraps the encoder's thumbnail buffer with timestamp 0 and a stride info built from
            // the size's width and height. A 320x240 thumbnail, for example, gets StrideInfo(size,
            // 320, 240).
            CallbackHelper.ThumbnailCallbackHelper.onThumbnailTaken(INSTAGRAM_PHOTO_TAG, mThumbnailCallback,
                    ImageBuffer.wrap(pictureJpegData, new ImageInfo(size, thumbnailBufferSize,
                            0L, null, new StrideInfo(size, size.getWidth(), size.getHeight()))), mCamDevice
            );
        }
    };

    /**
     * Receives the finished JPEG from the JPEG node's output port and forwards it with its bundle
     * through sendPictureData. This is the last step of the beauty path that starts in the YUV
     * branch of onPictureTaken.
     */
    private  final OutputPort.PortDataCallback<ImageBuffer> mEncodeResultCallback = (outputData, bundle) -> {
        CLog.v(INSTAGRAM_PHOTO_TAG, "onDataReceived : mEncodeJpeg " + outputData);
        sendPictureData(INSTAGRAM_PHOTO_TAG, mPictureCallback, outputData, bundle);
    };

    /**
     * Client record callback, wrapped in a forwarder by setRecordStateCallback. It stays null
     * until that method is called, which is why every record event below checks it through
     * Optional.
     */
    private RecordStateCallback mRecordStateCallback;
    /**
     * Passed to mCamDevice in startRecordRepeating. It relays record request events to the client
     * and turns every repeating result into per-feature maker callbacks.
     */
    private final CamDevice.RecordStateCallback mCamDeviceRecordStateCallback =
            new CamDevice.RecordStateCallback() {

                @Override
                public void onRecordRequestApplied(int sequenceId) {
                    CLog.v(INSTAGRAM_PHOTO_TAG, "onRecordRequestApplied - sequenceId " + sequenceId);
                    Optional.ofNullable(mRecordStateCallback).ifPresent(
                            callback -> callback.onRecordRequestApplied(sequenceId, mCamDevice)
                    );
                }

                @Override
                public void onRecordRequestError(CaptureFailure captureFailure) {
                    CLog.w(INSTAGRAM_PHOTO_TAG, "onRecordRequestError - sequenceId " +
                            captureFailure.getSequenceId());
                    Optional.ofNullable(mRecordStateCallback).ifPresent(
                            callback -> callback.onRecordRequestError(captureFailure.getSequenceId(), mCamDevice)
                    );
                }

                @Override
                public void onRecordRequestRemoved(int sequenceId) {
                    CLog.v(INSTAGRAM_PHOTO_TAG, "onRecordRequestRemoved - sequenceId " + sequenceId);
                    Optional.ofNullable(mRecordStateCallback).ifPresent(
                            callback -> callback.onRecordRequestRemoved(sequenceId, mCamDevice)
                    );
                }

                @Override
                public void onRecordPartialCaptureResult(CaptureResult partialResult, CamCapability camCapability) {
                    // The timestamp can be null if the result lacks SENSOR_TIMESTAMP. It is passed
                    // on unchanged.
                    Long timestamp = partialResult.get(CaptureResult.SENSOR_TIMESTAMP);
                    // AE, AF, touch-AE and DOF info come from partial results only when
                    // usePartialCaptureResult() is true. onRecordCaptureResult tests the same flag
                    // negated, so each of these callbacks is fed from just one of the two paths.
                    if (usePartialCaptureResult()) {
                        mMakerCallbackManager.sendAeInfoCallback(mCamDevice, timestamp, partialResult);
                        mMakerCallbackManager.sendAfInfoCallback(mCamDevice, timestamp, partialResult);
                        mMakerCallbackManager.sendTouchAeStateCallback(mCamDevice, timestamp, partialResult);
                        if (camCapability.getSamsungControlPafAvailable()) {
                            mMakerCallbackManager.sendDofSingleInfoCallback(mCamDevice, timestamp, partialResult);
                            mMakerCallbackManager.sendDofMultiInfoCallback(mCamDevice, timestamp, partialResult);
                        }
                    }
                }

                @Override
                public void onRecordCaptureResult(TotalCaptureResult captureResult, CamCapability camCapability) {
                    // Keeps the newest full repeating result in the shared holder before any
                    // callbacks are sent.
                    mLatestRepeatingCaptureResult.set(captureResult);
                    Long timestamp = captureResult.get(CaptureResult.SENSOR_TIMESTAMP);
                    if (camCapability.getSamsungFeatureSecondPictureConfigAvailable() ||
                            camCapability.getSamsungFeatureDynamicShotInfoAvailable()) {
                        // Updates and logs mRunningPhysicalId only when it changes. takePicture
                        // later parses this value to get the capture physical id.
                        String runningPhysicalId = SemCaptureResult.get(captureResult,
                                SemCaptureResult.runningPhysicalId);
                        if (!Objects.equals(runningPhysicalId, mRunningPhysicalId)) {
                            mRunningPhysicalId = runningPhysicalId;
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onRecordCaptureResult runningPhysicalId %s ",
                                    runningPhysicalId);
                        }
                    }

                    if (camCapability.getSamsungFeatureDynamicFovAvailable()) {
                        // Tracks the dynamic-FOV stream type the same way. It is only read back in
                        // takePicture's log line.
                        Integer dFovStreamType =
                                SemCaptureResult.get(captureResult, SemCaptureResult.streamType);
                        if (!Objects.equals(dFovStreamType, mDynamicFovStreamType)) {
                            mDynamicFovStreamType = dFovStreamType;
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onRecordCaptureResult dFovStreamType %s ",
                                    dFovStreamType);
                        }
                    }
                    if (!usePartialCaptureResult()) {
                        mMakerCallbackManager.sendAeInfoCallback(mCamDevice, timestamp, captureResult);
                        mMakerCallbackManager.sendAfInfoCallback(mCamDevice, timestamp, captureResult);
                        mMakerCallbackManager.sendTouchAeStateCallback(mCamDevice, timestamp, captureResult);
                        if (camCapability.getSamsungControlPafAvailable()) {
                            mMakerCallbackManager.sendDofSingleInfoCallback(mCamDevice, timestamp, captureResult);
                            mMakerCallbackManager.sendDofMultiInfoCallback(mCamDevice, timestamp, captureResult);
                        }
                    }
                    // These callbacks are sent for every full result, whatever the partial-result
                    // setting or the capabilities.
                    mMakerCallbackManager.sendObjectTrackingInfoCallback(mCamDevice, timestamp, captureResult);
                    mMakerCallbackManager.sendExposureTimeCallback(mCamDevice, timestamp, captureResult);
                    mMakerCallbackManager.sendSensorSensitivityCallback(mCamDevice, timestamp, captureResult);
                    mMakerCallbackManager.sendLensInfoCallback(mCamDevice, timestamp, captureResult);
                    mMakerCallbackManager.sendLensDirtyDetectCallback(mCamDevice, timestamp, captureResult);
                    mMakerCallbackManager.sendBrightnessValueCallback(mCamDevice, timestamp, captureResult);
                    mMakerCallbackManager.sendEvCompensationValueCallback(mCamDevice, timestamp, captureResult);
                    mMakerCallbackManager.sendFaceDetectionInfoCallback(mCamDevice, timestamp, captureResult);
                    if (camCapability.getSamsungControlLiveHdrAvailable()) {
                        mMakerCallbackManager.sendLiveHdrStateCallback(mCamDevice, timestamp, captureResult);
                    }

                    if (camCapability.getSamsungFeatureDynamicShotInfoAvailable()) {
                        // The dynamic shot callback also carries extra info that getDsExtraInfo
                        // derives from the same result.
                        mMakerCallbackManager.sendDynamicShotInfoCallback(mCamDevice, timestamp, captureResult,
                                getDsExtraInfo(captureResult));
                    }
                    mMakerCallbackManager.sendLightConditionCallback(mCamDevice, timestamp, captureResult);

                    if (camCapability.getSamsungFeatureSuperSlowMotionAvailable() ||
                            camCapability.getSamsungFeatureFrcSsmAvailable()) {
                        mMakerCallbackManager.sendSuperSlowMotionInfoCallback(mCamDevice, timestamp, captureResult);
                    }
                    // Bokeh info is sent when any of three capability flags is set or
                    // getMakerIndex() equals 25. This class returns 29, so here only the
                    // capability flags decide.
                    if (camCapability.getSamsungFeatureBokehAvailable()
                            || camCapability.getSamsungFeatureBokehSpecialEffectAvailable()
                            || Objects.equals(getMakerIndex(), 25)
                            || camCapability.getSamsungFeatureVideoBokehAvailable()) {
                        mMakerCallbackManager.sendBokehInfoCallback(mCamDevice, timestamp, captureResult);
                    }
                }

            };

    /**
     * The handler and context go to the base unchanged. The body then sets the formats picture
     * callbacks are expected in: compressed callbacks carry JPEG and uncompressed ones
     * YUV_420_888, for the first, second and third picture.
     */
    public InstagramPhotoMaker(@Nullable final Handler handler, @Nullable final Context context) {
        super(handler, context);

        mFirstCompPicCbImageFormat = ImageFormat.JPEG;
        mFirstUnCompPicCbImageFormat = ImageFormat.YUV_420_888;
        mSecondCompPicCbImageFormat = ImageFormat.JPEG;
        mSecondUnCompPicCbImageFormat = ImageFormat.YUV_420_888;
        mThirdCompPicCbImageFormat = ImageFormat.JPEG;
        mThirdUnCompPicCbImageFormat = ImageFormat.YUV_420_888;

        // The thumbnail callback expects YUV_420_888 rather than JPEG.
        mThumbnailCbImageFormat = ImageFormat.YUV_420_888;
    }

    /**
     * Runs the base preparation, then takes the recorder surface from the configuration so
     * createSurfaceConfig and setRepeatingKey can see it.
     */
    @Override
    protected void prepareSurfaceConfig(@NonNull DeviceConfiguration configuration) {
        super.prepareSurfaceConfig(configuration);
        mFirstRecorderSurface = configuration.getFirstRecorderSurface();
        if (mCamDevice.getCapability().getSamsungFeatureVideoPreviewCb()) {
            // OR-ing in 0x40 keeps any option bits already set and adds this bit only when the
            // capability flag is on.
            mFirstRecordSurfaceOption |= 0x40;
        }
    }

    @Override
    protected void prepareSecondPicCbConfig(CamCapability camCapability, DeviceConfiguration configuration) {
        // Base option 2, with the physical camera id shifted into bits 16 and up. For example,
        // physical id "2" gives 2 | (2 << 16) = 131074. With no config or no physical id, the
        // option stays 2.
        mSecondCompPicCbImgSizeConfig = configuration.getSecondPicCbImgSizeConfig();
        mSecondCompPicCbOption = 2;
        // physical camera id goes into the upper bits of the option
        Optional.ofNullable(mSecondCompPicCbImgSizeConfig)
                .filter(config -> config.getPhysicalId() != null)
                .ifPresent(config ->
                        mSecondCompPicCbOption |=
                                (Integer.parseInt(config.getPhysicalId()) << 16)
                );
        // The uncompressed option copies the compressed one, including the physical-id bits, so
        // both picture streams target the same camera.
        mSecondUnCompPicCbOption = mSecondCompPicCbOption;
    }

    @Override
    protected CamDevice.SessionConfig.SurfaceConfig createSurfaceConfig(@NonNull DeviceConfiguration configuration) {
        // The slots are positional: main preview, first recorder, an unused null slot, then
        // preview extra with mPreviewUpdateByHal. Any of the surfaces may be null if the
        // configuration did not supply one.
        return new CamDevice.SessionConfig.SurfaceConfig(
                new CamDevice.SessionConfig.PreviewSurfaceConfig(mMainPreviewSurface, mMainPreviewSurfaceOption,
                        null, mMainPreviewSurfaceSize, configuration.getMainPreviewSurfaceSource()),
                new CamDevice.SessionConfig.DefaultSurfaceConfig(mFirstRecorderSurface, mFirstRecordSurfaceOption,
                        null),
                null,
                new CamDevice.SessionConfig.PreviewExtraSurfaceConfig(mPreviewExtraSurface,
                        mPreviewExtraSurfaceOption, null, mPreviewUpdateByHal));
    }

    @Override
    protected CamDevice.SessionConfig.DepthCbConfig createDepthCbConfig() {
        return null; // Not Use
    }

    @Override
    protected CamDevice.SessionConfig.PreviewCbConfig createPreviewCbConfig(CamCapability camCapability) {
        return null; // Not Use
    }

    @Override
    protected CamDevice.SessionConfig.BuilderConfig createBuilderConfig() {
        // Hands the session the three builder maps that createMakerRequestBuilder fills with
        // preview, still and record templates.
        return new CamDevice.SessionConfig.BuilderConfig(mPreviewRequestBuilderMap, mPictureRequestBuilderMap,
                mRecordRequestBuilderMap);
    }

    @Override
    protected void setRepeatingKey(CamCapability camCapability) {
        // A repeating key is enabled only for a surface that exists, so getRepeatingCount in
        // startRecordRepeating reflects just the configured surfaces.
        mRepeatingModeManager.enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_PREVIEW_SURFACE,
                mMainPreviewSurface != null);
        mRepeatingModeManager.enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_FIRST_RECORD_SURFACE,
                mFirstRecorderSurface != null);
        mRepeatingModeManager.enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_PREVIEW_EXTRA_SURFACE,
                mPreviewExtraSurface != null);
    }

    @Override
    public synchronized int startRecordRepeating() throws CamAccessException {
        CLog.v(INSTAGRAM_PHOTO_TAG, "startRecordRepeating");
        // The session must be CONNECTED. checkState enforces this before any request is built.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        try {
            // Only the first-record and main-preview counts go into the request. The preview-extra
            // key enabled in setRepeatingKey adds no count here. The return value of
            // CamDevice.startRecordRepeating is passed back unchanged.
            return mCamDevice.startRecordRepeating(CamDeviceRequestCnt.create()
                            .setFirstRecordRequestCnt(mRepeatingModeManager.getRepeatingCount(
                                    MakerRepeatingModeManager.RepeatingMode.FIRST_RECORD_SURFACE))
                            .setMainPreviewRequestCnt(mRepeatingModeManager.getRepeatingCount(
                                    MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE))
                            .build(),
                    mCamDeviceRecordStateCallback);
        } catch (CamDeviceException e) {
            // The device exception is logged and rethrown as InvalidOperationException, with the
            // original kept as the cause.
            CLog.e(INSTAGRAM_PHOTO_TAG, "startRecordRepeating fail: " + e.getMessage());
            throw new InvalidOperationException("startRecordRepeating fail", e);
        }
    }

    @Override
    protected void releaseMaker() {
        // The base release runs first. The nodes are then released and nulled while
        // mPictureProcessLock is held, the lock onPictureTaken takes before touching them, so a
        // picture callback cannot run between release and nulling.
        super.releaseMaker();
        CLog.i(INSTAGRAM_PHOTO_TAG, "releaseMaker");
        mPictureProcessLock.lock();
        try {
            // The null checks make node teardown a no-op on a second call, for example
            // onConfigureFailed followed by a later close.
            if (mBeautyNode != null) {
                mBeautyNode.release();
                mBeautyNode = null;
            }
            if (mJpegNode != null) {
                mJpegNode.release();
                mJpegNode = null;
            }
        } finally {
            mPictureProcessLock.unlock();
        }
    }

    {
        // Instance initializer that fills the base field. onConfigured registers this callback
        // with the device, so pictures only arrive after the session is configured.
        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onError(CaptureFailure captureFailure) {
                CLog.i(INSTAGRAM_PHOTO_TAG, "PictureCallback onError %d", captureFailure.getReason());
                CallbackHelper.PictureCallbackHelper.onError(INSTAGRAM_PHOTO_TAG, mPictureCallback,
                        captureFailure.getReason(), mCamDevice);
            }

            @Override
            public void onPictureTaken(@NonNull ImageBuffer pictureData, @NonNull ExtraBundle bundle,
                                       @NonNull CamCapability camCapability, boolean isThumbnailApi) {
                CLog.i(INSTAGRAM_PHOTO_TAG, "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b",
                        pictureData, isThumbnailApi);
                // When lockIfFlagEnabled does not grant the lock, the picture is dropped and the
                // client gets an error with reason 0 instead.
                if (mPictureProcessLock.lockIfFlagEnabled()) {
                    try {
                        ImageInfo pictureImageInfo = pictureData.getImageInfo();
                        switch (pictureImageInfo.getFormat()) {
                            case ImageFormat.JPEG:
                                // sendJpegThumbnail is called only when isThumbnailApi is false,
                                // and before the JPEG itself is forwarded.
                                if (!isThumbnailApi) {
                                    sendJpegThumbnail(pictureData);
                                }
                                CallbackHelper.PictureCallbackHelper.onPictureTaken(INSTAGRAM_PHOTO_TAG,
                                        mPictureCallback, pictureData, bundle, mCamDevice);
                                break;
                            case ImageFormat.YUV_420_888:
                                // The compress configuration is built from this image's info and
                                // set before the frame enters the beauty node. The JPEG node
                                // therefore already has matching settings when the connected port
                                // delivers the processed frame.
                                mJpegNode.setCompressConfiguration(new JpegNodeBase.CompressConfiguration(
                                        camCapability, pictureImageInfo));
                                Node.set(mBeautyNode.INPUTPORT_PICTURE, pictureData);
                                break;
                            default:
                                // Any other format is only logged. The client receives neither a
                                // picture nor an error for that shot.
                                CLog.e(INSTAGRAM_PHOTO_TAG, "PictureCallback onPictureTaken fail - " +
                                        "unsupported pictureFormat" + pictureImageInfo.getFormat());
                        }
                    } finally {
                        mPictureProcessLock.unlock();
                    }
                } else {
                    CLog.e(INSTAGRAM_PHOTO_TAG, "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    CallbackHelper.PictureCallbackHelper.onError(INSTAGRAM_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
                }
            }

            @Override
            public void onShutter(Long timestamp) {
                CallbackHelper.PictureCallbackHelper.onShutter(INSTAGRAM_PHOTO_TAG, mPictureCallback, timestamp,
                        mCamDevice);
            }

            @Override
            public void onPictureSequenceCompleted(int sequenceId, long frameNumber) {
                // Sequence completion is only logged. Picture delivery is signalled through
                // onPictureTaken and the encode result callback.
                CLog.i(INSTAGRAM_PHOTO_TAG, "PictureCallback onPictureSequenceCompleted - sequenceId %d, " +
                        "frameNumber %d", sequenceId, frameNumber);
            }
        };
    }

    @Override
    public synchronized void takePicture(@Nullable DynamicShotInfo dynamicShotInfo)
            throws CamAccessException {
        CLog.i(INSTAGRAM_PHOTO_TAG, "takePicture - dynamicShotInfo %s runningPhysicalId %s DFovStreamType %s",
                dynamicShotInfo, mRunningPhysicalId, mDynamicFovStreamType);
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        // Uses the last physical id reported by repeating results, or the logical camera id before
        // any was seen. Either must parse as an integer. This runs after the session state check.
        mCapturePhysicalId = Integer.parseInt(Optional.ofNullable(mRunningPhysicalId)
                .orElse(mCamDevice.getCapability().getCameraId()));

        CamDeviceRequestOptions.Builder builder = CamDeviceRequestOptions.createRequestOptions();
        CamCapability camCapability = mCamDevice.getCapability();
        // With the dynamic shot capability on, dynamicShotInfo is dereferenced, so callers must
        // pass a non-null value despite the @Nullable annotation. The capture physical id is only
        // sent to the device inside this branch.
        if (camCapability.getSamsungFeatureDynamicShotInfoAvailable()) {
            builder.put(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.getDsCondition());
            builder.put(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.getDsExtraInfo());
            if (camCapability.getSamsungFeatureDynamicShotDeviceInfoAvailable()) {
                builder.put(SemCaptureRequest.dynamicShotDeviceInfo,
                        dynamicShotInfo.getDsDeviceInfo());
            }
            builder.put(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            // Whether the request also targets preview is read from the dynamic shot extra info.
            builder.setPreview(PublicMetadata.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.getDsExtraInfo()));
        }
        // When the beauty node needs the picture, an uncompressed picture is requested. It arrives
        // in onPictureTaken's YUV branch and goes through beauty and JPEG encoding. Otherwise a
        // compressed JPEG is requested and forwarded directly.
        if (mBeautyNode.needPictureBeauty()) {
            builder.setPictureRequestOption(getPicType(PictureDataInfo.PicFormat.UN_COMP),
                    PictureDataInfo.PicFormat.UN_COMP, true);
        } else {
            builder.setPictureRequestOption(getPicType(PictureDataInfo.PicFormat.COMP),
                    PictureDataInfo.PicFormat.COMP, true);
            // A thumbnail is requested only for the JPEG path, and only when a thumbnail callback
            // size was configured.
            builder.setThumbnail(mThumbnailCbImageSize != null);
        }

        try {
            mCamDevice.takePicture(builder.build());
        } catch (CamDeviceException e) {
            // Device failures reach the caller as InvalidOperationException, with the original as
            // the cause.
            throw new InvalidOperationException("takePicture fail", e);
        }
    }

    @Override
    protected int getMakerIndex() {
        // Value compared against 25 in the bokeh check of onRecordCaptureResult.
        return 29;
    }

    @Override
    public int getMakerType() {
        return 2;
    }

    @Override
    public int setMainPreviewCallback(PreviewCallback callback, Handler handler)
            throws UnsupportedOperationException {
        // Always throws, because this maker configures no preview callback (createPreviewCbConfig
        // returns null).
        throw new UnsupportedOperationException("InstagramPhotoMaker cannot " +
                "support setMainPreviewCallback");
    }

    @Override
    public void setRecordStateCallback(RecordStateCallback callback, Handler handler) {
        CLog.v(INSTAGRAM_PHOTO_TAG, "setRecordStateCallback - " + callback);
        // Each call replaces the previous forwarder. A null handler falls back to
        // getEventHandler(), so record events always have a handler to be delivered on.
        mRecordStateCallback = CallbackForwarder.RecordStateCallbackForwarder.newInstance(callback,
                Optional.ofNullable(handler).orElse(getEventHandler()));
    }

    @Override
    protected CLog.Tag getMakerTag() {
        return INSTAGRAM_PHOTO_TAG;
    }

    @Override
    protected synchronized void createMakerRequestBuilder() throws CamAccessException {
        // Without a device, nothing is built and the builder maps keep their previous contents.
        // Only an error is logged.
        if (mCamDevice != null) {
            // Each map gets a builder from the matching template: preview, still capture and
            // record. createBuilderConfig passes these maps to the session.
            createRequestBuilder(mCamDevice, mPreviewRequestBuilderMap,
                    CameraDevice.TEMPLATE_PREVIEW, null);
            createRequestBuilder(mCamDevice, mPictureRequestBuilderMap,
                    CameraDevice.TEMPLATE_STILL_CAPTURE, null);
            createRequestBuilder(mCamDevice, mRecordRequestBuilderMap,
                    CameraDevice.TEMPLATE_RECORD, null);
        } else {
            CLog.e(INSTAGRAM_PHOTO_TAG, "createMakerRequestBuilder fail - mCamDevice is null");
        }
    }

    {
        // Each state method synchronizes on the maker, so state changes cannot interleave with the
        // synchronized takePicture, startRecordRepeating or createMakerRequestBuilder.
        mCamDeviceSessionStateCallback =
                new CamDevice.SessionStateCallback() {
                    @Override
                    public void onConfigured() {
                        synchronized (InstagramPhotoMaker.this) {
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onConfigured E " + this);
                            try {
                                // If the transition check throws IllegalStateException, the catch
                                // below logs it, no callbacks are registered and the state stays
                                // as it was.
                                getCamDeviceSessionState().checkTransitState(
                                        MakerUtils.CamDeviceSessionState.CONNECTED);
                                mCamDevice.setMainPreviewCallback(mCamDeviceMainPreviewCallback);
                                mCamDevice.setPictureCallback(mCamDevicePictureCallback);
                                mCamDevice.setMultiPictureCallback(mCamDeviceMultiPictureCallback);
                                mCamDevice.setThumbnailCallback(mCamDeviceThumbnailCallback);

                                CamCapability camCapability = mCamDevice.getCapability();

                                Size thumbnailSize;
                                // The thumbnail size is the available JPEG thumbnail size nearest
                                // in ratio to the requested thumbnail size, or to the first
                                // compressed picture size when none was requested. If none
                                // matches, (0, 0) is written, which in camera2 means the JPEG
                                // carries no thumbnail.
                                if (mThumbnailCbImageSize != null) {
                                    thumbnailSize = ImageUtils.getNearestSizeInRatio(mThumbnailCbImageSize,
                                            camCapability.getJpegAvailableThumbnailSizes());
                                } else {
                                    thumbnailSize = ImageUtils.getNearestSizeInRatio(
                                            mFirstCompPicCbImgSizeConfig.getSize(),
                                            camCapability.getJpegAvailableThumbnailSizes());
                                }
                                SemCaptureRequest.set(mPictureRequestBuilderMap, mCamDevice.getId(),
                                        CaptureRequest.JPEG_THUMBNAIL_SIZE,
                                        thumbnailSize == null ? new Size(0, 0) : thumbnailSize);
                                // Joining before CONNECTED is set means that any call passing the
                                // CONNECTED check in takePicture or startRecordRepeating happens
                                // after this join.
                                joinInitializeMakerThread();
                                setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.CONNECTED);

                                if (camCapability.getSamsungFeatureDynamicShotInfoAvailable()) {
                                    // pausePPP is paired with resumePPP in onDeviceClosed and
                                    // onDisconnected, under the same capability check.
                                    PictureProcessorManager.getInstance().pausePPP();
                                }
                            } catch (IllegalStateException e) {
                                CLog.e(INSTAGRAM_PHOTO_TAG, "onConfigured - " + e);
                            }
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onConfigured X " + this);
                        }
                    }

                    @Override
                    public void onConfigureFailed() {
                        synchronized (InstagramPhotoMaker.this) {
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onConfigureFailed E");
                            try {
                                // On a failed configuration, the nodes are released, repeating
                                // keys reset and the device reference dropped. pausePPP was never
                                // called on this path, so nothing is resumed.
                                joinInitializeMakerThread();
                                setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.CONNECT_FAILED);
                                TraceWrapper.traceBegin(INSTAGRAM_PHOTO_TAG + "-releaseMaker");
                                releaseMaker();
                                TraceWrapper.traceEnd();
                                mRepeatingModeManager.reset();
                                mCamDevice = null;
                            } catch (IllegalStateException e) {
                                CLog.e(INSTAGRAM_PHOTO_TAG, "onConfigureFailed - " + e);
                            }
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onConfigureFailed X");
                        }
                    }

                    @Override
                    public void onReady() {
                        synchronized (InstagramPhotoMaker.this) {
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onReady E " + this);
                            try {
                                joinInitializeMakerThread();
                                // The client hears about readiness only if a maker state callback
                                // is set.
                                Optional.ofNullable(mMakerStateCallback).ifPresent(
                                        callback -> callback.onCamDeviceReady(InstagramPhotoMaker.this, mCamDevice)
                                );
                            } catch (IllegalStateException e) {
                                CLog.e(INSTAGRAM_PHOTO_TAG, "onReady - " + e);
                            }
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onReady X " + this);
                        }
                    }

                    @Override
                    public void onDeviceClosed() {
                        synchronized (InstagramPhotoMaker.this) {
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onDeviceClosed E " + this);
                            try {
                                joinInitializeMakerThread();
                                // mCamDevice is still needed for the capability check below, so it
                                // is cleared only as the last step.
                                setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.DEVICE_CLOSED);

                                if (mCamDevice.getCapability().getSamsungFeatureDynamicShotInfoAvailable()) {
                                    PictureProcessorManager.getInstance().resumePPP();
                                }
                                TraceWrapper.traceBegin(INSTAGRAM_PHOTO_TAG + "-releaseMaker");
                                releaseMaker();
                                TraceWrapper.traceEnd();
                                // The main and sub preview buffer forwarders are released after
                                // the nodes, along with their references.
                                releaseBufferCallbackForwarder(mMainPreviewCallback, mMainPreviewBufferForwarderRef);
                                releaseBufferCallbackForwarder(mSubPreviewCallback, mSubPreviewBufferForwarderRef);
                                mRepeatingModeManager.reset();
                                mCamDevice = null;
                            } catch (IllegalStateException e) {
                                CLog.e(INSTAGRAM_PHOTO_TAG, "onDeviceClosed - " + e);
                            }
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onDeviceClosed X " + this);
                        }
                    }

                    @Override
                    public void onDisconnected() {
                        synchronized (InstagramPhotoMaker.this) {
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onDisconnected E " + this);
                            try {
                                joinInitializeMakerThread();
                                // The state is read back after it is set. Cleanup runs only if it
                                // still reads DISCONNECTED; otherwise the nodes and the device
                                // reference are kept.
                                setCamDeviceSessionState(MakerUtils.CamDeviceSessionState.DISCONNECTED);
                                if (mCamDevice.getCapability().getSamsungFeatureDynamicShotInfoAvailable()) {
                                    PictureProcessorManager.getInstance().resumePPP();
                                }
                                if (getCamDeviceSessionState() == MakerUtils.CamDeviceSessionState.DISCONNECTED) {
                                    TraceWrapper.traceBegin(INSTAGRAM_PHOTO_TAG + "-releaseMaker");
                                    releaseMaker();
                                    TraceWrapper.traceEnd();
                                    releaseBufferCallbackForwarder(mMainPreviewCallback,
                                            mMainPreviewBufferForwarderRef);
                                    releaseBufferCallbackForwarder(mSubPreviewCallback,
                                            mSubPreviewBufferForwarderRef);
                                    mRepeatingModeManager.reset();
                                    mCamDevice = null;
                                }
                            } catch (IllegalStateException e) {
                                CLog.e(INSTAGRAM_PHOTO_TAG, "onDisconnected - " + e);
                            }
                            CLog.i(INSTAGRAM_PHOTO_TAG, "onDisconnected X " + this);
                        }
                    }

                    @Override
                    public void onSurfacePrepared(Surface surface) {
                        // Not Use
                    }
                };
    }

    @Override
    protected final ArrayList<MakerPrivateKey<?>> getAvailableMakerPrivateKeysInternal() {
        // Built on the first call from the base keys plus the two beauty keys, then cached, so
        // later calls return the same list instance.
        if (mAvailableMakerPrivateKeys == null) {
            mAvailableMakerPrivateKeys = super.getAvailableMakerPrivateKeysInternal();
            mAvailableMakerPrivateKeys.addAll(Arrays.asList(
                    MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL,
                    MakerPrivateKey.DEVICE_ORIENTATION
            ));
        }
        return mAvailableMakerPrivateKeys;
    }

    @Override
    protected <T> T getPrivateSettingInternal(@NonNull MakerPrivateKey<T> privateKey) {
        // Base keys are handled by the base class. For any other key, requireNonNull throws when
        // the map has no getter. That failure, like any getter failure, is caught and reported as
        // UnsupportedOperationException.
        if (super.getAvailableMakerPrivateKeysInternal().contains(privateKey)) {
            return super.getPrivateSettingInternal(privateKey);
        }
        try {
            return (T) Objects.requireNonNull(mInstagramGetPrivateSettingExecutionMap.get(privateKey.getID()))
                    .call();
        } catch (Exception e) {
            throw new UnsupportedOperationException(String.format(Locale.UK,
                    "privateKey: %s is not supported in %s",
                    privateKey.toString(), getClass().getSimpleName()));
        }
    }

    @Override
    protected <T> int setPrivateSettingInternal(@NonNull MakerPrivateKey<T> privateKey, T value) {
        // ENABLE_INTELLIGENT_GUIDE is matched by name and refused with -1 before the base setter
        // or the beauty node is touched.
        if (privateKey.getName().equals(MakerPrivateKey.ENABLE_INTELLIGENT_GUIDE.getName())) {
            return -1;
        }

        // The base setter runs first for every other key, and its result is returned even if
        // applying the value to the beauty node fails below.
        int result = super.setPrivateSettingInternal(privateKey, value);
        try {
            switch (privateKey.getID()) {
                case BEAUTY_FACE_RETOUCH_LEVEL:
                    // A value that is not an Integer raises ClassCastException. That is logged
                    // below, not thrown.
                    mBeautyNode.setBeautyFaceRetouchLevel((Integer) value);
                    break;
                case DEVICE_ORIENTATION:
                    mBeautyNode.setDeviceOrientation((Integer) value);
                    break;
                default:
                    // An unknown key that is neither a beauty key nor a base key throws
                    // UnsupportedOperationException. This is not among the caught types, so it
                    // reaches the caller.
                    if (!super.getAvailableMakerPrivateKeysInternal().contains(privateKey)) {
                        throw new UnsupportedOperationException(String.format(Locale.UK,
                                "privateKey: %s is not supported in %s",
                                privateKey.toString(), getClass().getSimpleName()));
                    }
                    break;
            }
        } catch (IllegalStateException | ClassCastException e) {
            CLog.w(INSTAGRAM_PHOTO_TAG, "setPrivateSettingInternal fail - " + e);
        }
        return result;
    }

    @Override
    protected void initializeMaker() {
        // The base initialization runs first. The nodes are then created under mPictureProcessLock
        // so a picture callback cannot see them half-built.
        super.initializeMaker();
        CLog.i(INSTAGRAM_PHOTO_TAG, "initializeMaker E");
        mPictureProcessLock.lock();
        CamCapability camCapability = mCamDevice.getCapability();
        // Passed to BeautyInitParam as true along with the main preview callback size.
        boolean usePicCbAsDepth = true;
        try {
            mBeautyNode = NodeFactory.create(BeautyNodeBase.class,
                    new BeautyNodeBase.BeautyInitParam(mMainPreviewCbSize, camCapability, usePicCbAsDepth),
                    mBeautyNodeCallback);
            mBeautyNode.initialize(true, true);

            mJpegNode = NodeFactory.create(JpegNodeBase.class, mJpegNodeCallback);
            mJpegNode.initialize(true, true);

            // Connecting the beauty output to the JPEG input, then the JPEG output to
            // mEncodeResultCallback, completes the YUV path: beauty input, beauty processing, JPEG
            // encoding, then sendPictureData.
            Node.connectPort(mBeautyNode.OUTPUTPORT_PICTURE, mJpegNode.INPUTPORT_PICTURE);
            Node.setOutputPortDataCallback(mJpegNode.OUTPUTPORT_PICTURE, mEncodeResultCallback);
        } finally {
            mPictureProcessLock.unlock();
        }
        CLog.i(INSTAGRAM_PHOTO_TAG, "initializeMaker X");
    }
}
