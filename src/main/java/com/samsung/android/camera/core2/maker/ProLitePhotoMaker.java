/*
 * Takes still pictures for one shooting mode and delivers them to the picture callback.
 * takePicture asks the device for either a compressed picture, which onPictureTaken passes
 * straight on, or an uncompressed YUV picture when the encode format or an active watermark needs
 * one. A YUV picture runs through four connected node chains: resize, non-destruction, watermark,
 * and then encoder (codec plus SEF). The SEF node's output becomes the delivered picture.
 * initializeMaker must build these chains before any picture arrives, and releaseMaker drops them
 * under the same picture-process lock. mDelayedShutter is shared by the capture path and the
 * device callbacks: it moves the shutter notification to picture arrival when the preview exposure
 * reaches the capability maximum and the device reports no shutter.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.util.Range;
import android.util.Size;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.ThumbnailCallbackHelper;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NonDestructionNode;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.preprocessor.ImageResizeNode;
import com.samsung.android.camera.core2.node.WatermarkNode;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ResultImageSizeUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

class ProLitePhotoMaker extends ProcessingPhotoMakerBase {
    private static final String PRO_LITE_PHOTO_TAG = "ProLitePhotoMaker";
    /** The shutter waits for the picture (a capture that the device reports no shutter for). */
    private volatile boolean mDelayedShutter = false;
    /** The watermark of the picture being taken, from its CaptureExtraInfo. */
    private JSONObject mWatermarkConfig;
    /** ENABLE_WATERMARK as the client set it. */
    private Boolean mIsWatermarkEnable = false;
    /**
     * Head of the YUV pipeline. initializeMaker connects it to mNonDestructionNodeChain, then
     * mWatermarkNodeChain, then mEncoderNodeChain. All four are null before initializeMaker and
     * after releaseMaker.
     */
    private NodeChain<ImageBuffer, ImageBuffer> mPreprocessNodeChain;
    private NodeChain<ImageBuffer, ImageBuffer> mNonDestructionNodeChain;
    /**
     * Its activation, together with a non-null mWatermarkConfig, decides three things: the
     * uncompressed request, the original-image keeping in the non-destruction codec, and the
     * WATERMARK_CONFIG extra.
     */
    private NodeChain<ImageBuffer, ImageBuffer> mWatermarkNodeChain;
    private NodeChain<ImageBuffer, ImageBuffer> mEncoderNodeChain;

    /**
     * Replaces the inherited device picture callback, so every device event for this maker is
     * routed through the handlers below.
     */
    public ProLitePhotoMaker(@NonNull Class<?> classType, @NonNull Context context, @Nullable Handler pictureCallbackHandler) {
        super(classType, context, pictureCallbackHandler);
        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onCaptureAvailable(int sequenceId, @Nullable Long frameNumber) {
                sendCaptureAvailable(sequenceId, frameNumber);
            }

            @Override
            public void onError(@NonNull CaptureFailure captureFailure) {
                CLog.i(getMakerTag(), "PictureCallback onError %d", captureFailure.getReason());
                // The device's failure reason is forwarded as the error code, unlike the node
                // errors below, which always report 0.
                PictureCallbackHelper.notifyError(PRO_LITE_PHOTO_TAG, mPictureCallback, captureFailure.getReason(), mCamDevice);
            }

            @Override
            public void onPictureSequenceCompleted(int sequenceId, long frameNumber) {
                CLog.i(getMakerTag(), "PictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d", sequenceId, frameNumber);
            }

            @Override
            public void onPictureTaken(@NonNull ImageBuffer pictureData, @NonNull ExtraBundle extras, @NonNull CamCapability capability, boolean hasThumbnailImage) {
                CLog.i(getMakerTag(), "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b", pictureData, hasThumbnailImage);
                // The picture is handled only while the processing flag is on. The finally block
                // releases the lock even when a node throws out of processFull.
                if (mPictureProcessLock.lockIfFlagEnabled()) {
                    try {
                        ImageInfo imageInfo = pictureData.getImageInfo();
                        if (mDelayedShutter) {
                            // The sequence id comes from the picture's capture metadata, or is -1
                            // when the metadata is missing. The shutter timestamp is the picture's
                            // own timestamp.
                            int sequenceId = Optional.ofNullable(imageInfo.getCaptureMetadata()).map(captureMetadata -> captureMetadata.repository.getSequenceId()).orElse(-1);
                            PictureCallbackHelper.notifyShutter(PRO_LITE_PHOTO_TAG, mPictureCallback, sequenceId, imageInfo.getTimestamp(), mCamDevice);
                            // Cleared here, so a later picture in the same sequence does not
                            // report the shutter again.
                            mDelayedShutter = false;
                        }

                        switch (imageInfo.getFormat()) {
                            case YUV_420_888:
                                // The YUV path requires both size and metadata. Missing either
                                // throws NullPointerException before any chain is configured.
                                Size sourceSize = Objects.requireNonNull(imageInfo.getSize());
                                CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
                                Size baseJpegSize = getBaseJpegSize(ProLitePhotoMaker.this);
                                // The result size starts from the base compressed stream size and
                                // is adjusted by the capture metadata and capability. It is stored
                                // in extras so later nodes and the client see it.
                                Size targetSize = ResultImageSizeUtils.getResultSize(baseJpegSize, captureMetadata, capability);
                                extras.put(ExtraBundle.PICTURE_RESULT_SIZE, targetSize);
                                // Every chain is configured for this picture before the head chain
                                // runs, because processFull passes the data through all connected
                                // chains in one call.
                                configurePreprocessChain(ProLitePhotoMaker.this, capability, sourceSize, targetSize);
                                configureNonDestructionChain(ProLitePhotoMaker.this, imageInfo, capability);
                                configureWatermarkChain(ProLitePhotoMaker.this, extras);
                                configureEncoderChain(ProLitePhotoMaker.this, imageInfo, capability);
                                // Starts the pipeline on the head chain. The finished picture
                                // leaves through the SEF output port callback set in
                                // createEncoderNodeChain, not through a return value.
                                getPreprocessNodeChain(ProLitePhotoMaker.this).processFull(ImageBuffer.class, pictureData, extras);
                                break;
                            case JPEG:
                            case JPEG_R:
                            case HEIC:
                            case HEIC_ULTRAHDR:
                                // A thumbnail is made from the encoded picture only when the
                                // device did not deliver a thumbnail image of its own.
                                if (!hasThumbnailImage) {
                                    ProLitePhotoMaker.this.sendThumbnailFromEncodedImage(pictureData);
                                }
                                PictureCallbackHelper.notifyPictureTaken(PRO_LITE_PHOTO_TAG, mPictureCallback, pictureData, extras, mCamDevice);
                                break;
                            default:
                                // Only logs: neither a picture nor an error reaches the callback
                                // for other formats.
                                CLog.e(getMakerTag(), "PictureCallback onPictureTaken fail - unsupported pictureFormat" + imageInfo.getFormat());
                        }
                    } finally {
                        ProLitePhotoMaker.this.mPictureProcessLock.unlock();
                    }
                } else {
                    CLog.e(getMakerTag(), "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    // Reports error code 0 when the maker is not accepting pictures, for example
                    // while releaseMaker holds the lock or after the flag is turned off.
                    PictureCallbackHelper.notifyError(PRO_LITE_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
                }
            }

            @Override
            public void onShutter(int sequenceId, @Nullable Long timestamp) {
                // While a delayed shutter is pending, the device shutter is dropped and
                // onPictureTaken sends it instead.
                if (!mDelayedShutter) {
                    PictureCallbackHelper.notifyShutter(PRO_LITE_PHOTO_TAG, mPictureCallback, sequenceId, timestamp, mCamDevice);
                }
            }
        };
    }

    /**
     * Static entry points like this one take the maker as a parameter and forward to one of its
     * private members. Code outside the instance reaches the private members through them.
     */
    public static void invokeNonDestructionEnableToggle(ProLitePhotoMaker self, Boolean aBoolean) {
        self.applyNonDestructionEnable(aBoolean);
    }

    public static void throwNonDestructionNodeError() {
        throwNonDestructionCallbackError(0);
    }

    public static void reportPictureFailure(ProLitePhotoMaker self) {
        // Sends error code 0 to the picture callback.
        self.notifyPictureError();
    }

    public static void sendPictureTaken(ProLitePhotoMaker self, ImageBuffer pictureData, ExtraBundle extras) {
        self.sendEncodedPictureTaken(pictureData, extras);
    }

    public static void setWatermarkEnabled(ProLitePhotoMaker self, Boolean aBoolean) {
        self.applyWatermarkEnable(aBoolean);
    }

    public static void throwPreprocessNodeError() {
        throwImageResizeCallbackError();
    }

    public static void throwEncoderNodeError() {
        throwSefNodeCallbackError();
    }

    /**
     * Returns the raw chain type. The value is null before initializeMaker or after releaseMaker.
     */
    public static NodeChain getPreprocessNodeChain(ProLitePhotoMaker self) {
        return self.mPreprocessNodeChain;
    }

    public static void configureEncoderChain(ProLitePhotoMaker self, ImageInfo imageInfo, CamCapability capability) {
        self.configureEncoderNodeChain(imageInfo, capability);
    }

    /**
     * Callback for the encoder chain's codec. Errors become a picture error with code 0, and the
     * node's error value is not passed on.
     */
    private final ImageCodecNodeBase.ImageCodecNodeCallback mImageCodecNodeCallback = new ImageCodecNodeBase.ImageCodecNodeCallback() {
        @Override
        public void onError(int error) {
            PictureCallbackHelper.notifyError(PRO_LITE_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
        }

        @Override
        public void onThumbnail(@NonNull ImageBuffer thumbnailBuffer) {
            // Reached because configureEncoderNodeChain enables the thumbnail callback on each
            // encode.
            ThumbnailCallbackHelper.notifyThumbnailTaken(PRO_LITE_PHOTO_TAG, mThumbnailCallback, thumbnailBuffer, mCamDevice);
        }
    };

    /**
     * The non-destruction codec gets a callback from createThrowingCallback, unlike the encoder
     * codec, which reports errors to the picture callback.
     */
    private final ImageCodecNodeBase.ImageCodecNodeCallback mOriginalImageCodecNodeCallback = ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback();

    private final WatermarkNode.WatermarkNodeCallback mWatermarkCallback = this::notifyPictureError;

    /**
     * Reconfigured for each YUV picture. The encode uses the current mPictureEncodeFormat, the
     * capability and the incoming picture's ImageInfo, and the thumbnail callback is turned on.
     */
    private void configureEncoderNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability capability) {
        ImageCodecNodeBase imageCodecNode = mEncoderNodeChain.getNode(ImageCodecNodeBase.class);
        CodecConfiguration.EncodeBuilder builder = new CodecConfiguration.EncodeBuilder(mPictureEncodeFormat, capability, imageInfo);
        builder.enableThumbnailCallback();
        imageCodecNode.setCodecConfiguration(new CodecConfiguration(builder));
    }

    private void configureNonDestructionNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability capability) {
        // A disabled chain keeps its previous codec configuration untouched.
        if (mNonDestructionNodeChain.isEnabled()) {
            ImageCodecNodeBase nonDestructionImageCodecNode = mNonDestructionNodeChain.getNode(ImageCodecNodeBase.class);
            // The original image is kept only when a watermark will be applied: the same
            // activated-and-config test used by configureWatermarkNodeChain and takePicture.
            nonDestructionImageCodecNode.setNeedToKeepOriginalImage(mWatermarkNodeChain.isActivated() && mWatermarkConfig != null);
            CodecConfiguration.EncodeBuilder rawBuilder = new CodecConfiguration.EncodeBuilder(mPictureEncodeFormat, capability, imageInfo);
            nonDestructionImageCodecNode.setCodecConfiguration(new CodecConfiguration(rawBuilder));
        }
    }

    /**
     * Any failure while setting up the resize node disables the whole preprocess chain instead of
     * throwing into onPictureTaken.
     */
    private void configurePreprocessNodeChain(@NonNull CamCapability capability, @NonNull Size sourceSize, @NonNull Size targetSize) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = mPreprocessNodeChain;
        try {
            ImageResizeNode imageResizeNode = nodeChain.getNode(ImageResizeNode.class);
            // The resize runs only when the sizes differ. For example, source 4000x3000 with
            // target 4000x2250 initializes and reconfigures the node, while 4000x3000 to 4000x3000
            // deactivates it and the picture passes through unchanged.
            if (!sourceSize.equals(targetSize)) {
                imageResizeNode.initialize(true);
                imageResizeNode.reconfigure(capability);
            } else {
                imageResizeNode.setActivate(false);
            }

            nodeChain.enableNodeChain(true);
        } catch (IllegalStateException | IllegalArgumentException | InvalidOperationException e) {
            nodeChain.enableNodeChain(false);
        }
    }

    private void configureWatermarkNodeChain(@NonNull ExtraBundle extras) {
        // The config travels in the extras only when both conditions hold. Otherwise the extras
        // carry no WATERMARK_CONFIG for this picture.
        if (mWatermarkNodeChain.isActivated() && mWatermarkConfig != null) {
            extras.put(ExtraBundle.WATERMARK_CONFIG, mWatermarkConfig);
        }
    }

    /**
     * Codec first, then SEF, both on the picture port. The SEF output callback delivers the
     * finished picture, and any SEF node error throws InvalidOperationException.
     */
    private NodeChain<ImageBuffer, ImageBuffer> createEncoderNodeChain() {
        NodeChain<ImageBuffer, ImageBuffer> pictureNodeChain = new NodeChain<ImageBuffer, ImageBuffer>(new NodeChain.Key<ImageBuffer, ImageBuffer>("ENCODER", Node.PORT_TYPE_PICTURE) {
        });
        ImageCodecNodeBase imageCodecNode = NodeFactory.createNode(ImageCodecNodeBase.class, mImageCodecNodeCallback);
        Node sefNode = new SefNode(ProLitePhotoMaker::throwSefNodeCallbackError);

        pictureNodeChain.addNode(imageCodecNode, ImageCodecNodeBase.class, Node.PORT_TYPE_PICTURE);
        pictureNodeChain.addNode(sefNode, SefNode.class, Node.PORT_TYPE_PICTURE);
        Node.setOutputPortDataCallback(sefNode.OUTPUTPORT_PICTURE, (data, extras) -> sendEncodedPictureTaken((ImageBuffer) data, extras));
        return pictureNodeChain;
    }

    /**
     * Codec followed by NonDestructionNode. Its node errors throw InvalidOperationException
     * through throwNonDestructionCallbackError.
     */
    private NodeChain<ImageBuffer, ImageBuffer> createNonDestructionNodeChain() {
        NodeChain<ImageBuffer, ImageBuffer> nonDestructionNodeChain = new NodeChain<ImageBuffer, ImageBuffer>(new NodeChain.Key<ImageBuffer, ImageBuffer>("NON_DESTRUCTION", Node.PORT_TYPE_PICTURE) {
        });
        ImageCodecNodeBase imageCodecNode = NodeFactory.createNode(ImageCodecNodeBase.class, mOriginalImageCodecNodeCallback);
        NonDestructionNode nonDestructionNode = new NonDestructionNode(ProLitePhotoMaker::throwNonDestructionCallbackError, mContext);

        nonDestructionNodeChain.addNode(imageCodecNode, ImageCodecNodeBase.class, Node.PORT_TYPE_PICTURE);
        nonDestructionNodeChain.addNode(nonDestructionNode, NonDestructionNode.class, Node.PORT_TYPE_PICTURE);
        return nonDestructionNodeChain;
    }

    /**
     * A single resize node built for the capability given to initializeMaker. Its errors throw
     * InvalidOperationException.
     */
    private NodeChain<ImageBuffer, ImageBuffer> createPreprocessNodeChain(@NonNull CamCapability capability) {
        NodeChain<ImageBuffer, ImageBuffer> preprocessNodeChain = new NodeChain<ImageBuffer, ImageBuffer>(new NodeChain.Key<ImageBuffer, ImageBuffer>("PREPROCESS", Node.PORT_TYPE_PICTURE) {
        });
        ImageResizeNode imageResizeNode = new ImageResizeNode(capability, ProLitePhotoMaker::throwImageResizeCallbackError);
        preprocessNodeChain.addNode(imageResizeNode, ImageResizeNode.class, Node.PORT_TYPE_PICTURE);
        return preprocessNodeChain;
    }

    private NodeChain<ImageBuffer, ImageBuffer> createWatermarkNodeChain(@NonNull CamCapability capability) {
        NodeChain<ImageBuffer, ImageBuffer> watermarkNodeChain = new NodeChain<ImageBuffer, ImageBuffer>(new NodeChain.Key<ImageBuffer, ImageBuffer>("WATERMARK", Node.PORT_TYPE_PICTURE) {
        });
        // A single WatermarkNode whose errors go to mWatermarkCallback, which reports picture
        // error code 0.
        Node watermarkNode = new WatermarkNode(new WatermarkNode.WatermarkInitParam(mContext, capability, true), mWatermarkCallback);

        watermarkNodeChain.addNode(watermarkNode, WatermarkNode.class, Node.PORT_TYPE_PICTURE);
        return watermarkNodeChain;
    }

    public static void configureNonDestructionChain(ProLitePhotoMaker self, ImageInfo imageInfo, CamCapability capability) {
        self.configureNonDestructionNodeChain(imageInfo, capability);
    }

    public static void configurePreprocessChain(ProLitePhotoMaker self, CamCapability capability, Size sourceSize,
                                                Size targetSize) {
        self.configurePreprocessNodeChain(capability, sourceSize, targetSize);
    }

    public static void configureWatermarkChain(ProLitePhotoMaker self, ExtraBundle extras) {
        self.configureWatermarkNodeChain(extras);
    }

    public static Size getBaseJpegSize(ProLitePhotoMaker self) {
        return self.getBaseJpegStreamSize();
    }

    /**
     * The lookup uses the compressed format and a pic type derived from an empty DynamicShotInfo
     * and the current dynamic FOV stream type. It throws NullPointerException if the stream config
     * has no size for that pair.
     */
    @NonNull
    private Size getBaseJpegStreamSize() {
        PictureDataInfo.PicFormat picFormat = PictureDataInfo.PicFormat.COMP;
        PictureDataInfo.PicType picType = getPicType(picFormat, new DynamicShotInfo(), mDynamicFovStreamType);
        CLog.i(getMakerTag(), "getBaseJpegStreamSize - PicType : " + picType);
        return Objects.requireNonNull(mMakerPicStreamConfig.getSize(picType, picFormat));
    }

    /**
     * Turns a node error into an InvalidOperationException thrown from wherever the node invokes
     * its callback.
     */
    private static void throwSefNodeCallbackError() {
        throw new InvalidOperationException("SefNode.NodeCallback throws Error");
    }

    private void sendEncodedPictureTaken(ImageBuffer pictureData, ExtraBundle extras) {
        PictureCallbackHelper.notifyPictureTaken(PRO_LITE_PHOTO_TAG, mPictureCallback, pictureData, extras, mCamDevice);
    }

    private static void throwNonDestructionCallbackError(int error) {
        // The error value is ignored, and every error gives the same exception.
        throw new InvalidOperationException("NonDestructionNode.NodeCallback throws Error");
    }

    private static void throwImageResizeCallbackError() {
        throw new InvalidOperationException("ImageResizeNode.NodeCallback throws Error");
    }

    /**
     * The same flag initializes both the watermark and the non-destruction chains, so they are
     * switched together.
     */
    private void applyWatermarkEnable(Boolean enable) {
        mIsWatermarkEnable = enable;
        mWatermarkNodeChain.initialize(enable);
        mNonDestructionNodeChain.initialize(enable);
    }

    private void applyNonDestructionEnable(Boolean enable) {
        // Inverted: true disables the non-destruction chain and false enables it.
        mNonDestructionNodeChain.enableNodeChain(!enable);
    }

    private void notifyPictureError() {
        PictureCallbackHelper.notifyError(PRO_LITE_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
    }

    @Override
    public synchronized void cancelTakePicture() {
        CLog.i(getMakerTag(), "cancelTakePicture");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        // Cleared before the state check on the device, so a pending delayed shutter is dropped
        // even if the cancel then throws.
        mDelayedShutter = false;

        if (mCamDevice.getCaptureState() == CamDevice.CaptureState.CAPTURING) {
            try {
                mCamDevice.restartPreviewRepeating();
            } catch (CamDeviceException e) {
                throw new InvalidOperationException("cancelTakePicture fail", e);
            }
        } else {
            throw new IllegalStateException("camDevice is not in CAPTURING state");
        }
    }

    @Override
    public int getDsExtraInfo(@NonNull CaptureResult result, @NonNull CamCapability capability) {
        int dsExtraInfo = super.getDsExtraInfo(result, capability);

        // Sets one extra bit on the base value when a filter is enabled. For example, a base of
        // 0x2 becomes 0x100002, and setting the bit again leaves it unchanged.
        if (isFilterEnabled()) {
            dsExtraInfo |= 0x100000;
        }

        return dsExtraInfo;
    }

    @Override
    public int getMakerShootingMode() {
        return 5;
    }

    @Override
    public String getMakerTag() {
        return PRO_LITE_PHOTO_TAG;
    }

    @CallSuper
    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Built once and cached. The map is the base map plus three keys, each bound to a
        // ProLiteSettingApplier with index 0, 1 or 2.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_WATERMARK, new ProLiteSettingApplier(this, 0));
            putPrivateKeyExecutor(MakerPrivateKey.DISABLE_NON_DESTRUCTION, new ProLiteSettingApplier(this, 1));
            putPrivateKeyExecutor(MakerPrivateKey.FILTER_INFO, new ProLiteSettingApplier(this, 2));
        }

        return mSupportedPrivateKeyExecutorMap;
    }

    @Override
    public void initializeMaker(@NonNull CamCapability capability) {
        super.initializeMaker(capability);
        CLog.i(getMakerTag(), "initializeMaker E");
        mPictureProcessLock.lock();
        try {
            mPreprocessNodeChain = createPreprocessNodeChain(capability);
            mNonDestructionNodeChain = createNonDestructionNodeChain();
            mWatermarkNodeChain = createWatermarkNodeChain(capability);
            mEncoderNodeChain = createEncoderNodeChain();

            mPreprocessNodeChain.connectNodeChain(mNonDestructionNodeChain);
            mNonDestructionNodeChain.connectNodeChain(mWatermarkNodeChain);
            mWatermarkNodeChain.connectNodeChain(mEncoderNodeChain);

            // Only the encoder chain is initialized here. The watermark and non-destruction chains
            // are initialized by applyWatermarkEnable, and the preprocess chain is enabled per
            // picture in configurePreprocessNodeChain.
            mEncoderNodeChain.initialize(true);
        } finally {
            mPictureProcessLock.unlock();
        }
        CLog.i(getMakerTag(), "initializeMaker X");
    }

    @Override
    public void initializeSequence(@NonNull ProcessRequest.Sequence<?> sequence) {
        super.initializeSequence(sequence);
        mDelayedShutter = false;

        CamCapability capability = mCamDevice.getCapability();
        Range<Long> exposureTimeRange = Objects.requireNonNull(capability.getExposureTimeRange());
        Long max = exposureTimeRange.getUpper();
        CaptureResult result = mLatestRepeatingCaptureResult.get();
        Long exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);

        CLog.i(getMakerTag(), "initializeSequence : max - " + max + ", exposureTime - " + exposureTime);
        if (max != null && exposureTime != null && exposureTime >= max) {
            if (!capability.isShutterNotification()) {
                mDelayedShutter = true;
                CLog.i(getMakerTag(), "initializeSequence : mDelayedShutter sets to true");
            }
        }
    }

    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability capability, @NonNull DeviceConfiguration deviceConfiguration) {
        super.preparePictureStreamConfig(capability, deviceConfiguration);
        prepareFirstPicStreamConfig(capability, deviceConfiguration);
        prepareThumbnailStreamConfig(capability, deviceConfiguration);
    }

    @Override
    public void preparePreviewCbStreamConfig(@NonNull CamCapability capability, @NonNull DeviceConfiguration deviceConfiguration) {
        prepareMainPreviewCbStreamConfig(deviceConfiguration);
    }

    @Override
    public void releaseMaker(@NonNull CamCapability capability) {
        CLog.i(getMakerTag(), "releaseMaker");
        mPictureProcessLock.lock();
        try {
            mEncoderNodeChain = MakerUtils.releaseAndNull(mEncoderNodeChain, new NodeReleaser(3));
            mNonDestructionNodeChain = MakerUtils.releaseAndNull(mNonDestructionNodeChain, new NodeReleaser(3));
            mPreprocessNodeChain = MakerUtils.releaseAndNull(mPreprocessNodeChain, new NodeReleaser(3));
            mWatermarkNodeChain = MakerUtils.releaseAndNull(mWatermarkNodeChain, new NodeReleaser(3));
            mFilterInfo = null;
        } finally {
            mPictureProcessLock.unlock();
        }

        super.releaseMaker(capability);
    }

    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takePicture - dynamicShotInfo %s, dynamicFovStreamType %s, %s",
                dynamicShotInfo, mDynamicFovStreamType, captureExtraInfo);
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability capability = mCamDevice.getCapability();
        setCapturePhysicalId(dynamicShotInfo, capability);
        mDelayedShutter = false;
        // Kept for the whole picture. The non-destruction and watermark configuration read it when
        // the YUV picture arrives.
        mWatermarkConfig = captureExtraInfo.watermarkConfig;

        Range<Long> exposureTimeRange = Objects.requireNonNull(capability.getExposureTimeRange());
        Long max = exposureTimeRange.getUpper();
        CaptureResult result = mLatestRepeatingCaptureResult.get();
        Long exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);

        if (max != null && exposureTime != null && exposureTime >= max) {
            if (!capability.isShutterNotification()) {
                mDelayedShutter = true;
            }
        }

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();

        // Dynamic shot options and the capture physical id are set only when the capability
        // supports dynamic shot info. The preview target follows dsExtraInfo.
        if (capability.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
            if (capability.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            builder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
        }

        setTargetPictureSize(capability, builder, PictureDataInfo.PicType.FIRST);
        // These encode formats and an active watermark need the uncompressed picture
        boolean requestUncompressed = mPictureEncodeFormat == 4101
                || mPictureEncodeFormat == 4102
                || mPictureEncodeFormat == 1212500294
                || mWatermarkNodeChain.isActivated() && mWatermarkConfig != null;
        // The uncompressed request sends the picture down the YUV path through the chains. A
        // compressed request lets the device encode it, and a thumbnail stream is requested only
        // when thumbnail stream info exists.
        if (requestUncompressed) {
            builder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, true);
        } else {
            builder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, true);
            builder.thumbnailEnabled = mThumbnailStreamInfo != null;
        }

        // The request lock keeps this submission apart from other picture requests. A
        // CamDeviceException is wrapped in InvalidOperationException, and the lock is released in
        // every case.
        mTakePictureRequestLock.lock();
        try {
            return mCamDevice.takeBurstPicture(builder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }
}
