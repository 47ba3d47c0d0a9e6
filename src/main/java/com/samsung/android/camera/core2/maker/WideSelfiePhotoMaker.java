/*
 * Runs a stitched wide-selfie capture on one camera device and turns the stitched frame into a
 * finished picture file. Each preview frame from the device goes to a background chain that holds
 * the palm node, then to a chain that holds the stitching node, and then to the app's preview
 * callback. When the stitching node returns a stitched YUV buffer, processPicture sets up JPEG and
 * SEF options and pushes the buffer through the chain beauty → JPEG → converter → SEF, whose
 * output file goes to the wide-selfie event callback. initializeMaker builds every node and
 * releaseMaker frees them, both holding the preview lock around the picture lock, and
 * takeStitchingPicture needs a connected session and built nodes. Progress sent to the event
 * callback joins three ranges: stitching 0–95, JPEG 95–99 and 100 when the file is done.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.container.CompressConfiguration;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.StrideInfo;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callbackutil.BufferCallbackForwarder;
import com.samsung.android.camera.core2.callbackutil.CallbackForwarder;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.RelightTransformData;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.exception.StorageNotEnoughException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.ConverterNode;
import com.samsung.android.camera.core2.node.DmcPalmNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.jpeg.JpegNodeBase;
import com.samsung.android.camera.core2.node.wideselfie.WideSelfieNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.ExternalJpegMetadata;
import com.samsung.android.camera.core2.util.NativeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class WideSelfiePhotoMaker extends PhotoMakerBase {

    private static final CLog.Tag WIDE_SELFIE_PHOTO_TAG = new CLog.Tag(WideSelfiePhotoMaker.class.getSimpleName());

    /**
     * These node fields are set only in initializeMaker and set back to null in releaseMaker. Any
     * use before the first or after the second, such as a private-setting read, finds null and
     * fails.
     */
    private WideSelfieNodeBase mWideSelfieNode;
    private DmcPalmNode mDmcPalmNode;
    private BeautyNodeBase mBeautyNode;
    private ConverterNode mConverterNode;
    private JpegNodeBase mJpegNode;
    private SefNode mSefNode;
    /**
     * Carries preview Images through the stitching node only; it is processed on every granted
     * preview frame.
     */
    private NodeChain<Image, Image> mPreviewNodeChain;
    /**
     * Wraps the background chain that holds the palm node; each preview frame is handed to it
     * before the stitching chain sees the frame.
     */
    private MakerUtils.BgNodeChainExecutor mWideSelfieBgNodeChainExecutor;

    /**
     * Divisors for the scale rate, chosen by the preview callback's aspect ratio in
     * getImageScaleRate: 256 for every non-4:3 size, and 320 for 4:3.
     */
    private static final int BASE_SCALED_WIDTH_RATIO_16_9 = 256;
    private static final int BASE_SCALED_WIDTH_RATIO_4_3 = 320;

    /**
     * Getter table keyed by private-key ID; its seven keys match the list in
     * getAvailableMakerPrivateKeysInternal. Each lambda reads the node field when it is called,
     * not when the map is built, so it always sees the node that is current at that moment, or
     * null.
     */
    private final HashMap<MakerPrivateKey.ID, Callable<Object>> mWideSelfieGetPrivateSettingExecutionMap =
            new HashMap<MakerPrivateKey.ID, Callable<Object>>() {{
                this.put(MakerPrivateKey.ID.BEAUTY_FACE_RETOUCH_LEVEL,
                        () -> mBeautyNode.getBeautyFaceRetouchLevel());
                this.put(MakerPrivateKey.ID.ENABLE_FLIP_STITCHING,
                        () -> mWideSelfieNode.getFlipStitchingEnable());
                this.put(MakerPrivateKey.ID.ENABLE_MOTION_STITCHING,
                        () -> mWideSelfieNode.getMotionStitchingEnable());
                this.put(MakerPrivateKey.ID.DEVICE_ORIENTATION,
                        () -> mWideSelfieNode.getDeviceOrientation());
                // Returns the node's activation state, not the boolean last passed in; the setter
                // turns that boolean into palm mode 2 or 0.
                this.put(MakerPrivateKey.ID.ENABLE_PALM_DETECTION,
                        () -> mDmcPalmNode.isActivated());
                this.put(MakerPrivateKey.ID.PALM_DETECTION_INTERVAL,
                        () -> mDmcPalmNode.getInterval());
                this.put(MakerPrivateKey.ID.PALM_DETECTION_MODE,
                        () -> mDmcPalmNode.getMode());
            }};

    /**
     * Only errors reach the app, always as code -1 through the wide-selfie event callback; preview
     * results, face and relight data from the beauty node are ignored.
     */
    private final BeautyNodeBase.NodeCallback mBeautyNodeCallback = new BeautyNodeBase.NodeCallback() {
        @Override
        public void onPreviewProcessResult(int resultType, Object result) {
        }

        @Override
        public void onSwFaceDetection(Face[] faces) {
        }

        @Override
        public void onError() {
            postErrorCallback(-1);
        }

        @Override
        public void onRelightData(RelightTransformData[] results) {
        }
    };

    private final ConverterNode.NodeCallback mConverterNodeCallback = new ConverterNode.NodeCallback() {
        @Override
        public void onError() {
            postErrorCallback(-1);
        }
    };

    /**
     * Sends palm rectangles from the background preview chain to the palm-detection event
     * callback, if one is registered.
     */
    private final DmcPalmNode.NodeCallback mDmcPalmNodeCallback = new DmcPalmNode.NodeCallback() {
        @Override
        public void onPalmRect(Long timestamp, Rect rect) {
            // Copies the device field into a local, so the null check and the later callback use
            // the same reference even if the field changes meanwhile.
            CamDevice camDevice = mCamDevice;
            if (camDevice == null) {
                return;
            }
            Optional.ofNullable(mMakerCallbackManager.getPalmDetectionEventCallback())
                    .ifPresent(eventCallback -> eventCallback.onPalmDetection(timestamp, rect, camDevice));
        }
    };

    private final JpegNodeBase.NodeCallback mJpegNodeCallback = new JpegNodeBase.NodeCallback() {
        @Override
        public void onThumbnail(DirectBuffer jbuf, int rotationDegrees, Size size) {
            //nop
        }

        // Maps JPEG progress 0–100 onto the 95–99 band after stitching. For example, 50 gives 95 +
        // 0.5 × 4 = 97, and 100 gives 99; the cast truncates, and 100 itself is only sent once the
        // SEF file arrives.
        @Override
        public void onProgress(int progress) {
            Optional.ofNullable(mMakerCallbackManager.getWideSelfieEventCallback())
                    .ifPresent(eventCallback -> eventCallback.onProgressStitching(
                            (int) (95f + (progress / 100f) * 4f), mCamDevice));
        }

        @Override
        public void onError(int errorType) {
            postErrorCallback(-1);
        }
    };

    private final SefNode.NodeCallback mSefNodeCallback = new SefNode.NodeCallback() {
        @Override
        public void onError() {
            postErrorCallback(-1);
        }
    };

    /**
     * Sends stitching-node events to the wide-selfie event callback. The callback is looked up
     * again on each event, so events arriving while none is registered are dropped.
     */
    private final WideSelfieNodeBase.NodeCallback mWideSelfieNodeCallback = new WideSelfieNodeBase.NodeCallback() {
        @Override
        public void onWideSelfieError(int error) {
            Optional.ofNullable(mMakerCallbackManager.getWideSelfieEventCallback())
                    .ifPresent(eventCallback -> eventCallback.onError(error, mCamDevice));
        }

        @Override
        public void onWideSelfieDirectionChanged(int direction) {
            Optional.ofNullable(mMakerCallbackManager.getWideSelfieEventCallback())
                    .ifPresent(eventCallback -> eventCallback.onDirectionChanged(direction, mCamDevice));
        }

        @Override
        public void onWideSelfieLivePreviewData(byte[] data) {
            Optional.ofNullable(mMakerCallbackManager.getWideSelfieEventCallback())
                    .ifPresent(eventCallback -> eventCallback.onLivePreviewData(data, mCamDevice));
        }

        @Override
        public void onWideSelfieUIImageData(byte[] data) {
            Optional.ofNullable(mMakerCallbackManager.getWideSelfieEventCallback())
                    .ifPresent(eventCallback -> eventCallback.onUIImageData(data, mCamDevice));
        }

        @Override
        public void onWideSelfieCaptureResult(DirectBuffer jbuf, Size size, File sefTempFile, byte[] metaTempData) {
            // The stitched YUV buffer and the optional SEF temp file and metadata enter the
            // picture chain here, on the thread that runs this callback.
            processPicture(jbuf, size, sefTempFile, metaTempData);
        }

        // For example, node progress 50 becomes (int) 47.5 = 47, and 100 becomes 95.
        @Override
        public void onWideSelfieProgressStitching(int progress) {
            // stitching covers the first 95 percent of the total progress
            Optional.ofNullable(mMakerCallbackManager.getWideSelfieEventCallback())
                    .ifPresent(eventCallback -> eventCallback.onProgressStitching(
                            (int) (progress / 100f * 95f), mCamDevice));
        }

        @Override
        public void onWideSelfieThumbnailData(DirectBuffer jbuf, Size size) {
            // Describes the thumbnail buffer as YUV_420_888 with strides taken from the size
            // alone, a timestamp of 0 and no capture result, then wraps it without a capture
            // result for the thumbnail callback.
            StrideInfo strideInfo = new StrideInfo(size);
            ImageInfo imageInfo = new ImageInfo(size, ImageFormat.YUV_420_888,
                    0L, null, strideInfo);
            ImageBuffer ibuf = ImageBuffer.wrap(jbuf, imageInfo);
            CallbackHelper.ThumbnailCallbackHelper.onThumbnailTaken(WIDE_SELFIE_PHOTO_TAG,
                    mThumbnailCallback, ibuf, mCamDevice);
        }

        @Override
        public void onWideSelfieNotify(int type) {
            Optional.ofNullable(mMakerCallbackManager.getWideSelfieEventCallback())
                    .ifPresent(eventCallback -> {
                                // Only notify types 0, 1 and 2 map to listener calls; any other
                                // value is dropped without a log.
                                switch (type) {
                                    case 0:
                                        eventCallback.onCaptured(mCamDevice);
                                        break;
                                    case 1:
                                        eventCallback.onCapturedMaxFrames(mCamDevice);
                                        break;
                                    case 2:
                                        eventCallback.onMoveSlowly(mCamDevice);
                                        break;
                                }
                            }
                    );
        }

        @Override
        public void onWideSelfieRectChanged(byte[] rect) {
            Optional.ofNullable(mMakerCallbackManager.getWideSelfieEventCallback())
                    .ifPresent(eventCallback -> eventCallback.onRectChanged(rect, mCamDevice));
        }

        @Override
        public void onWideSelfieStillCapturePoint(Point point) {
        }

        @Override
        public void onWideSelfieNeedStillCapture(WideSelfieNodeBase node) {
        }
    };

    /**
     * End of the picture chain: receives the SEF node's output file. Progress is set to 100 before
     * the result is delivered, so the listener sees completion before it gets the file.
     */
    private final OutputPort.PortDataCallback<ImageFile> mOutPortPictureCallback = (obj, bundle) -> {
        CLog.v(WIDE_SELFIE_PHOTO_TAG, "onDataReceived : mOutPortPictureCallback " + obj);
        Optional.ofNullable(mMakerCallbackManager.getWideSelfieEventCallback()).ifPresent(eventCallback -> {
            eventCallback.onProgressStitching(100, mCamDevice);
            eventCallback.onCaptureResult(obj, mCamDevice);
        });
    };

    public WideSelfiePhotoMaker(Handler eventHandler, Context context) {
        super(eventHandler, context);
        // Preview callback frames are requested as YUV_420_888; createPreviewCbConfig passes this
        // format to the session.
        mMainPreviewCbImageFormat = ImageFormat.YUV_420_888;

        mCamDeviceMainPreviewCallback = (image, result) -> {
            // When the preview lock is not granted, the frame is dropped before it reaches any
            // node or the app callback.
            if (!mPreviewProcessLock.lockIfFlagEnabled()) {
                return;
            }
            try {
                // A new empty bundle is made for each frame, so no per-frame data is shared
                // between frames.
                final ExtraBundle extra = new ExtraBundle();
                // Order: the background palm chain gets the frame first, then the stitching chain,
                // and only then does the app callback receive the same image.
                mWideSelfieBgNodeChainExecutor.execute(image, extra);
                mPreviewNodeChain.process(image);
                CallbackHelper.PreviewCallbackHelper.onPreviewFrame(
                        WIDE_SELFIE_PHOTO_TAG, mMainPreviewCallback, image, mCamDevice);
            } finally {
                // Releasing in finally keeps a node exception from leaving the preview lock held,
                // which would block initializeMaker and releaseMaker.
                mPreviewProcessLock.unlock();
            }
        };

        mMainPreviewCbOption = 33;
    }

    @Override
    protected int getMakerIndex() {
        return 12;
    }

    @Override
    protected void prepareSurfaceConfig(final DeviceConfiguration deviceConfig) {
        // The size comes from the explicit config value if set, otherwise from a native query on
        // the surface. With neither a size nor a surface it stays null.
        Size surfaceSize = null;
        if (deviceConfig.getMainPreviewSurfaceSize() != null) {
            surfaceSize = deviceConfig.getMainPreviewSurfaceSize();
        } else if (deviceConfig.getMainPreviewSurface() != null) {
            try {
                surfaceSize = NativeUtils.getSurfaceSize(deviceConfig.getMainPreviewSurface());
            } catch (NativeUtils.BufferQueueAbandonedException e) {
                // A buffer queue abandoned during the native size query becomes an
                // InvalidOperationException, so session setup stops here.
                throw new InvalidOperationException("getSurfaceSize for previewSurface fail", e);
            }
        }
        mMainPreviewSurface = deviceConfig.getMainPreviewSurface();
        /* only add usage-type for preview surface */
        if (1 == deviceConfig.getMainPreviewSurfaceUsageType()) {
            // Bit 0x400 is set for usage type 1 and cleared for every other type, so a later
            // config without that usage does not keep the bit from an earlier one.
            mMainPreviewSurfaceOption |= 0x400;
        } else {
            mMainPreviewSurfaceOption &= ~0x400;
        }
        mMainPreviewSurfaceSize = surfaceSize;
    }

    @Override
    protected void preparePreviewCbConfig(final DeviceConfiguration deviceConfig) {
        // The preview callback size is the first compressed-picture size config, not the preview
        // surface size. Scale rate, view angles, thumbnail choice, node sizes and buffer sizes all
        // derive from it.
        mMainPreviewCbSize = mFirstCompPicCbImgSizeConfig.getSize();
    }

    @Override
    protected CamDevice.SessionConfig.SurfaceConfig createSurfaceConfig(final DeviceConfiguration deviceConfig) {
        final CamDevice.SessionConfig.PreviewSurfaceConfig mainPreviewSurfaceConfig =
                new CamDevice.SessionConfig.PreviewSurfaceConfig(
                mMainPreviewSurface,
                mMainPreviewSurfaceOption,
                null,
                mMainPreviewSurfaceSize,
                deviceConfig.getMainPreviewSurfaceSource()
        );

        // Only the main preview surface is configured; the other three surface slots are null.
        return new CamDevice.SessionConfig.SurfaceConfig(mainPreviewSurfaceConfig, null, null, null);
    }

    @Override
    protected CamDevice.SessionConfig.PreviewCbConfig createPreviewCbConfig(final CamCapability camCapability) {
        final CamDevice.SessionConfig.ImageCbConfig mainPreviewCbImageConfig =
                new CamDevice.SessionConfig.ImageCbConfig(
                mMainPreviewCbImageFormat,
                mMainPreviewCbSize,
                mMainPreviewCbOption,
                null
        );

        // Only the main preview callback stream is set; the second slot is null.
        return new CamDevice.SessionConfig.PreviewCbConfig(mainPreviewCbImageConfig, null);
    }

    @Override
    protected CamDevice.SessionConfig.PicCbConfig createFirstPicCbConfig() {
        // No picture callback streams are set, because the stitched image comes from the stitching
        // node's callback, not from a still-capture output; the three pic, depth and thumbnail
        // configs all return null.
        return null;
    }

    @Override
    protected CamDevice.SessionConfig.PicCbConfig createSecondPicCbConfig() {
        return null;
    }

    @Override
    protected CamDevice.SessionConfig.PicCbConfig createThirdPicCbConfig() {
        return null;
    }

    @Override
    protected CamDevice.SessionConfig.DepthCbConfig createDepthCbConfig() {
        return null;
    }

    @Override
    protected CamDevice.SessionConfig.ImageCbConfig createThumbnailCbConfig() {
        return null;
    }

    @Override
    protected void setRepeatingKey(CamCapability camCapability) {
        // The preview-surface key is on only when a surface exists, while the stitching key is
        // always on for this maker.
        mRepeatingModeManager.enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_PREVIEW_SURFACE,
                mMainPreviewSurface != null);
        mRepeatingModeManager.enableRepeatingKey(
                PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_STITCHING_MAKER, true);
    }

    @Override
    protected synchronized void preparePreviewBufferCallbackForwarder() {
        try {
            // The forwarder buffer is sized as a padded NV21 buffer for the preview callback size.
            prepareBufferCallbackForwarder(mMainPreviewCallback, mMainPreviewBufferForwarderRef,
                    ImageUtils.getPaddedNV21BufferSize(mMainPreviewCbSize), 2, 0);
        } catch (IllegalArgumentException e) {
            // Invalid sizing arguments surface as InvalidOperationException, stopping preparation.
            throw new InvalidOperationException("prepareBufferCallbackForwarder fail", e);
        }
    }

    @Override
    public synchronized int takeStitchingPicture(File resultFile) throws CamAccessException {
        CLog.v(WIDE_SELFIE_PHOTO_TAG, "takeStitchingPicture");
        ConditionChecker.checkNotNull(resultFile, "resultFile");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        int seqId = -1;
        // processPicture and releaseMaker take the same lock, so capture start and output-file
        // setup cannot interleave with feeding or tearing down the picture chain.
        mPictureProcessLock.lock();
        try {
            // The returned sequence id is the method's result; it stays -1 only if a failure
            // happens before applySettings returns.
            seqId = mCamDevice.applySettings();
            mWideSelfieNode.startCapture();

            mConverterNode.setOutputObj(Node.PORT_TYPE_PICTURE_FILE, ImageFile.wrap(resultFile, null));
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takeStitchingPicture fail", e);
        } catch (StorageNotEnoughException e) {
            // On a storage shortage, error 5 is posted and the method still returns seqId instead
            // of throwing.
            postErrorCallback(5);
        } finally {
            mPictureProcessLock.unlock();
        }
        return seqId;
    }

    @Override
    public synchronized void cancelTakePicture() {
        CLog.i(WIDE_SELFIE_PHOTO_TAG, "cancelTakePicture");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        // Cancel and stop both only delegate to the stitching node; neither touches the picture
        // chain or the converter output file.
        mWideSelfieNode.cancelCapture();
    }

    @Override
    public synchronized void stopTakePicture() {
        CLog.i(WIDE_SELFIE_PHOTO_TAG, "stopTakePicture");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        mWideSelfieNode.stopCapture();
    }

    /**
     * Runs on the stitching node's callback thread. Each early exit (picture processing not
     * enabled, no capture result within 3 seconds, no JPEG orientation) posts error -1 and returns
     * without feeding the chain, so no picture file callback follows.
     */
    private void processPicture(DirectBuffer jbuf, Size size, File tempFile, byte[] tempData) {
        if (!mPictureProcessLock.lockIfFlagEnabled()) {
            CLog.e(WIDE_SELFIE_PHOTO_TAG, "processPicture fail - pictureProcess is not enabled");
            postErrorCallback(-1);
            return;
        }
        try {
            TotalCaptureResult latestCaptureResult;
            try {
                // Waits at most 3 seconds for the latest repeating capture result, which becomes
                // the metadata of the image fed to the beauty node.
                latestCaptureResult = mLatestRepeatingCaptureResult.get(3, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                CLog.e(WIDE_SELFIE_PHOTO_TAG, "processPicture fail - can't get latestCaptureResult, " + e);
                postErrorCallback(-1);
                return;
            }
            // Orientation is read from the still-capture request builder, not the preview builder;
            // it is null when that key was never set there.
            final Integer jpegOrientation = SemCaptureRequest.get(mPictureRequestBuilderMap, mCamDevice.getId(),
                    CaptureRequest.JPEG_ORIENTATION);
            if (jpegOrientation == null) {
                CLog.e(WIDE_SELFIE_PHOTO_TAG, "processPicture fail - can't get jpeg orientation");
                postErrorCallback(-1);
                return;
            }
            final ExternalJpegMetadata extJpegMetadata = new ExternalJpegMetadata();
            extJpegMetadata.extOrientation = jpegOrientation;

            final JpegNodeBase.CompressConfiguration compressConfiguration = new JpegNodeBase.CompressConfiguration();
            compressConfiguration.compressType = 0;
            compressConfiguration.camCapability = mCamDevice.getCapability();
            compressConfiguration.extJpegMetadata = extJpegMetadata;
            // JPEG options must be set before the buffer enters the chain, because the JPEG node
            // receives its input through the beauty node.
            mJpegNode.setCompressConfiguration(compressConfiguration);

            // The SEF process gets the temp file path, or null when the stitching node gave no
            // file, plus the temp metadata bytes.
            mSefNode.setSefProcess(SefNode.createMotionSefProcess(2,
                    tempFile != null ? tempFile.getAbsolutePath() : null, tempData));

            // The strides equal the width and height, so the buffer is taken as unpadded. Setting
            // the beauty input port is the last step, after JPEG and SEF are configured.
            Node.set(mBeautyNode.INPUTPORT_PICTURE,
                    ImageBuffer.wrap(jbuf, new ImageInfo(size, ImageFormat.YUV_420_888,
                            0L, latestCaptureResult,
                            new StrideInfo(size, size.getWidth(), size.getHeight()))));
        } finally {
            mPictureProcessLock.unlock();
        }
    }

    /**
     * Does nothing when no wide-selfie event callback is registered, so errors then go unreported.
     */
    private void postErrorCallback(int errCode) {
        Optional.ofNullable(mMakerCallbackManager.getWideSelfieEventCallback())
                .ifPresent(eventCallback -> eventCallback.onError(errCode, mCamDevice));
    }

    @Override
    protected synchronized void createMakerRequestBuilder() throws CamAccessException {
        // Without a device, neither builder map is created and only an error is logged; no
        // exception is thrown.
        if (mCamDevice == null) {
            CLog.e(WIDE_SELFIE_PHOTO_TAG, "createMakerRequestBuilder fail - mCamDevice is null");

            return;
        }

        createRequestBuilder(mCamDevice, mPreviewRequestBuilderMap, CameraDevice.TEMPLATE_PREVIEW, null);
        // The preview builder gets flipMode 0 and AE on; the picture builder keeps the
        // still-capture template defaults, including any JPEG orientation processPicture later
        // reads.
        SemCaptureRequest.set(mPreviewRequestBuilderMap, mCamDevice.getId(),
                SemCaptureRequest.flipMode, 0);
        SemCaptureRequest.set(mPreviewRequestBuilderMap, mCamDevice.getId(),
                CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);

        createRequestBuilder(mCamDevice, mPictureRequestBuilderMap, CameraDevice.TEMPLATE_STILL_CAPTURE, null);
    }

    @Override
    protected void onPreviewResult(CaptureResult result, CamCapability camCap) {
        // A local copy of the node guards against releaseMaker setting the field to null between
        // the check and its use.
        final BeautyNodeBase beautyNode = mBeautyNode;
        if (null == beautyNode) {
            return;
        }

        final Integer lightCondition = SemCaptureResult.get(result, SemCaptureResult.lightCondition);
        if (lightCondition != null) {
            // A light condition of 16 or above sets the LLS property; for example 20 gives true
            // and 10 gives false.
            beautyNode.setLLSProperty(lightCondition >= 16);
        }

        final Integer semSceneBvIndex = SemCaptureResult.get(result, SemCaptureResult.CONTROL_BEAUTY_SCENE_INDEX);
        if (semSceneBvIndex != null) {
            beautyNode.setSceneBvProperty(semSceneBvIndex);
        }

        final int[] wdrSensitivity = SemCaptureResult.get(result, SemCaptureResult.wdrSensitivity);
        if (wdrSensitivity != null) {
            // Only the first element of the WDR sensitivity array is passed on as ISO.
            beautyNode.setIsoProperty(wdrSensitivity[0]);
        }
    }

    /**
     * Integer division truncates. For example, 4:3 at 1440x1080 gives 1440 / 320 = 4 (4.5
     * truncated), and 16:9 at 1920x1080 gives 1920 / 256 = 7.
     */
    private int getImageScaleRate() {
        final float ratio = ImageUtils.getRatio(mMainPreviewCbSize);
        if (ImageUtils.compareRatio(ratio, 1.3333334F)) {
            return (mMainPreviewCbSize.getWidth() / BASE_SCALED_WIDTH_RATIO_4_3);
        }
        return (mMainPreviewCbSize.getWidth() / BASE_SCALED_WIDTH_RATIO_16_9);
    }

    /**
     * Looks up horizontal and vertical lens view angles for the preview callback ratio, such as
     * 1920 / 1080 ≈ 1.78, then truncates each to an int.
     */
    private int[] getViewAngle() {
        final CamCapability camCapability = mCamDevice.getCapability();
        final float ratio = mMainPreviewCbSize.getWidth() / (float) mMainPreviewCbSize.getHeight();
        int[] viewAngle = new int[2];
        viewAngle[0] = (int) camCapability.getSamsungLensInfoHorizontalViewAngle(ratio);
        viewAngle[1] = (int) camCapability.getSamsungLensInfoVerticalViewAngle(ratio);
        CLog.v(WIDE_SELFIE_PHOTO_TAG, "horizontal view angle: %d, vertical view angle: %d",
                viewAngle[0], viewAngle[1]);
        return viewAngle;
    }

    @Override
    public synchronized int setMainPreviewCallback(PreviewCallback cb, Handler handler)
            throws CamAccessException {
        CLog.i(WIDE_SELFIE_PHOTO_TAG, "setMainPreviewCallback(%s)", Integer.toHexString(System.identityHashCode(cb)));
        mMainPreviewCallback = BufferCallbackForwarder.PreviewBufferCallbackForwarder.newInstance(
                CallbackForwarder.PreviewCallbackForwarder.newInstance(cb, Optional.ofNullable(handler).orElse(getEventHandler())));
        if (getCamDeviceSessionState().compareState(MakerUtils.CamDeviceSessionState.CONNECTED)) {
            try {
                prepareBufferCallbackForwarder(mMainPreviewCallback, mMainPreviewBufferForwarderRef,
                        ImageUtils.getPaddedNV21BufferSize(mMainPreviewCbSize), 2, 0);
            } catch (IllegalArgumentException e) {
                CLog.e(WIDE_SELFIE_PHOTO_TAG, "setMainPreviewCallback - IllegalArgumentException: " + e.getMessage());
                throw new InvalidOperationException("prepareBufferCallbackForwarder fail", e);
            }
            return applyRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK, cb != null);
        } else {
            mRepeatingModeManager.enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK, cb != null);
            return -1;
        }
    }

    @Override
    protected final ArrayList<MakerPrivateKey<?>> getAvailableMakerPrivateKeysInternal() {
        // Must stay in step with the getter map and the setter switch; a listed key missing from
        // either one fails at run time.
        return new ArrayList<>(Arrays.asList(new MakerPrivateKey<?>[]{
                MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL,
                MakerPrivateKey.ENABLE_FLIP_STITCHING,
                MakerPrivateKey.ENABLE_MOTION_STITCHING,
                MakerPrivateKey.ENABLE_PALM_DETECTION,
                MakerPrivateKey.DEVICE_ORIENTATION,
                MakerPrivateKey.PALM_DETECTION_INTERVAL,
                MakerPrivateKey.PALM_DETECTION_MODE}));
    }

    @Override
    protected <T> T getPrivateSettingInternal(final MakerPrivateKey<T> key) {
        try {
            return (T) Objects.requireNonNull(mWideSelfieGetPrivateSettingExecutionMap.get(key.getID())).call();
        } catch (Exception e) {
            throw new UnsupportedOperationException(String.format(Locale.UK,
                    "privateKey: %s is not supported in %s", key.toString(), getClass().getSimpleName()));
        }
    }

    @Override
    protected <T> int setPrivateSettingInternal(final MakerPrivateKey<T> key, final T t) {
        try {
            switch (key.getID()) {
                case BEAUTY_FACE_RETOUCH_LEVEL:
                    mBeautyNode.setBeautyFaceRetouchLevel((Integer) t);
                    break;
                case ENABLE_FLIP_STITCHING:
                    mWideSelfieNode.setFlipStitchingEnable((Boolean) t);
                    break;
                case ENABLE_MOTION_STITCHING:
                    mWideSelfieNode.setMotionStitchingEnable((Boolean) t);
                    break;
                case ENABLE_PALM_DETECTION:
                    // true selects palm mode 2 and false selects mode 0; the getter for this key
                    // reports the node's activation state instead.
                    if ((Boolean) t) {
                        mDmcPalmNode.setMode(2);
                    } else {
                        mDmcPalmNode.setMode(0);
                    }
                    break;
                case DEVICE_ORIENTATION:
                    // One orientation value goes to all three nodes, so stitching, beauty and palm
                    // detection share the same device orientation.
                    mWideSelfieNode.setDeviceOrientation((Integer) t);
                    mBeautyNode.setDeviceOrientation((Integer) t);
                    mDmcPalmNode.setDeviceOrientation((Integer) t);
                    break;
                case PALM_DETECTION_INTERVAL:
                    mDmcPalmNode.setInterval((Integer) t);
                    break;
                case PALM_DETECTION_MODE:
                    // The boolean returned by setMode decides whether the palm-detection repeating
                    // key is enabled.
                    return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION,
                            mDmcPalmNode.setMode((Integer) t));
                default:
                    // Unknown keys throw UnsupportedOperationException, which this method's catch
                    // clauses do not catch.
                    throw new UnsupportedOperationException(String.format(
                            Locale.UK,
                            "privateKey: %s is not supported in %s",
                            key.toString(),
                            getClass().getSimpleName()
                    ));
            }
        } catch (IllegalStateException | ClassCastException e) {
            CLog.w(WIDE_SELFIE_PHOTO_TAG, "setPrivateSettingInternal fail - " + e);
        } catch (CamAccessException e) {
            // A failure while applying the repeating key is wrapped as InvalidOperationException.
            throw new InvalidOperationException("setPrivateSettingInternal fail - ", e);
        }
        return -1;
    }

    @Override
    protected void initializeMaker() {
        CLog.i(WIDE_SELFIE_PHOTO_TAG, "initializeMaker E");
        final CamCapability camCapability = mCamDevice.getCapability();
        final int cameraOrientation = camCapability.getSensorOrientation();
        final int lensFacing = camCapability.getLensFacing();
        final int scaleRate = getImageScaleRate();
        final int[] viewAngle = getViewAngle();
        final Size thumbnailSize = ImageUtils.getNearestSizeInRatio(
                mMainPreviewCbSize, camCapability.getJpegAvailableThumbnailSizes());
        // Fails if no supported thumbnail size matches the preview callback ratio, or if the match
        // has a zero side.
        if (thumbnailSize == null || thumbnailSize.getWidth() < 1 || thumbnailSize.getHeight() < 1) {
            throw new InvalidOperationException(String.format(Locale.UK,
                    "initializeMaker is failed - can't find thumbnailSize which corresponds with %s", mMainPreviewCbSize));
        }

        final WideSelfieNodeBase.WideSelfieInitParam initParam = new WideSelfieNodeBase.WideSelfieInitParam();
        initParam.scaleRate = scaleRate;
        initParam.cameraOrientation = cameraOrientation;
        initParam.lensFacing = lensFacing;
        initParam.horizontalViewAngle = viewAngle[0];
        initParam.verticalViewAngle = viewAngle[1];
        initParam.previewSize = mMainPreviewCbSize;
        initParam.thumbnailSize = thumbnailSize;
        // The app's private files directory is used as the stitching node's cache directory.
        initParam.cacheDir = mContext.getFilesDir();
        mPreviewProcessLock.lock();
        try {
            mWideSelfieNode = NodeFactory.create(WideSelfieNodeBase.class, initParam, mWideSelfieNodeCallback);
            mWideSelfieNode.initialize(true);

            // The empty braces make an anonymous subclass of the chain key.
            mPreviewNodeChain = new NodeChain<>(new NodeChain.Key<Image, Image>(1, Node.PORT_TYPE_PREVIEW) {
            });
            mPreviewNodeChain.addNode(mWideSelfieNode, WideSelfieNodeBase.class, Node.PORT_TYPE_PREVIEW);

            mPictureProcessLock.lock();
            try {
                // The beauty node is sized to the preview callback size, the same size the
                // stitching node reports for its result.
                mBeautyNode = NodeFactory.create(BeautyNodeBase.class,
                        new BeautyNodeBase.BeautyInitParam(mMainPreviewCbSize, camCapability), mBeautyNodeCallback);
                mBeautyNode.initialize(true, true);

                mJpegNode = NodeFactory.create(JpegNodeBase.class, mJpegNodeCallback);
                mJpegNode.initialize(true, true);

                mConverterNode = new ConverterNode(mConverterNodeCallback);
                mConverterNode.initialize(true);
                // Re-types the converter's output port from picture to picture file; the file
                // object is set per capture in takeStitchingPicture.
                mConverterNode.setPortType(Node.PORT_TYPE_PICTURE, Node.PORT_TYPE_PICTURE_FILE);

                mSefNode = new SefNode(mSefNodeCallback);
                mSefNode.initialize(true);

                // Wiring: beauty output → JPEG input → converter input → SEF file input, ending in
                // mOutPortPictureCallback.
                Node.connectPort(mBeautyNode.OUTPUTPORT_PICTURE, mJpegNode.INPUTPORT_PICTURE);
                Node.connectPort(mJpegNode.OUTPUTPORT_PICTURE, mConverterNode.INPUTPORT_PICTURE);
                Node.connectPort(mConverterNode.OUTPUTPORT_PICTURE_FILE, mSefNode.INPUTPORT_PICTURE_FILE);
                Node.setOutputPortDataCallback(mSefNode.OUTPUTPORT_PICTURE_FILE, mOutPortPictureCallback);
            } finally {
                mPictureProcessLock.unlock();
            }
            // The palm node is built outside the picture lock but inside the preview lock, because
            // only the background preview path uses it.
            mDmcPalmNode = new DmcPalmNode(mMainPreviewCbSize, camCapability.getLensFacing(), camCapability.getSensorOrientation(),
                    mDmcPalmNodeCallback);
            final NodeChain<ImageBuffer, Void> bgPreviewNodeChain = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>(1, Node.PORT_TYPE_BACKGROUND_PREVIEW) {
            });
            bgPreviewNodeChain.addNode(mDmcPalmNode, DmcPalmNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);

            // The executor takes ImageBuffers at the preview callback size and produces no output,
            // since results leave through the palm node callback.
            mWideSelfieBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(bgPreviewNodeChain, mMainPreviewCbSize);
        } finally {
            mPreviewProcessLock.unlock();
        }
        CLog.i(WIDE_SELFIE_PHOTO_TAG, "initializeMaker X");
    }

    @Override
    protected void releaseMaker() {
        CLog.i(WIDE_SELFIE_PHOTO_TAG, "releaseMaker");
        mPreviewProcessLock.lock();
        try {
            if (mPreviewNodeChain != null) {
                mPreviewNodeChain.release();
                mPreviewNodeChain = null;
            }
            if (mWideSelfieNode != null) {
                mWideSelfieNode.release();
                mWideSelfieNode = null;
            }

            mPictureProcessLock.lock();
            try {
                if (mBeautyNode != null) {
                    mBeautyNode.release();
                    mBeautyNode = null;
                }
                if (mConverterNode != null) {
                    mConverterNode.release();
                    mConverterNode = null;
                }
                if (mJpegNode != null) {
                    mJpegNode.release();
                    mJpegNode = null;
                }
                if (mSefNode != null) {
                    mSefNode.release();
                    mSefNode = null;
                }
            } finally {
                mPictureProcessLock.unlock();
            }

            if (mWideSelfieBgNodeChainExecutor != null) {
                mWideSelfieBgNodeChainExecutor.release();
                mWideSelfieBgNodeChainExecutor = null;
            }
            // The palm node gets no release call of its own here; it is only set to null after the
            // executor that wraps its chain is released.
            mDmcPalmNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }
    }

    @Override
    protected CLog.Tag getMakerTag() {
        return WIDE_SELFIE_PHOTO_TAG;
    }
}
