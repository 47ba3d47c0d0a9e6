/*
 * Builds and drives the pro-mode photo pipeline on top of ProcessingPhotoMakerBase. takePicture
 * and takeRawPicture build a device request that asks for uncompressed, compressed and optionally
 * RAW output, and submit it. Uncompressed pictures pass through five node chains, connected in
 * order: preprocess, filter, non-destruction, watermark, encoder; the SEF node at the end hands
 * the finished picture to the client. Preview frames go first to a background chain holding the
 * palm node, whose detections become palm detection events. Settings arrive through private and
 * repeating key executors and are kept in fields; the save option and DNG compression mode take
 * effect only when the next sequence is initialized. The chain and palm fields exist only between
 * initializeMaker and releaseMaker.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.forwarder.RawPictureCallbackForwarder;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.ThumbnailCallbackHelper;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NonDestructionNode;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.WatermarkNode;
import com.samsung.android.camera.core2.node.filter.SecFilterNode;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.node.preprocessor.ImageResizeNode;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.BasketCollector;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.FloatingFeatureUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ResultImageSizeUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Pro photo maker: YUV captures run through the preprocess, filter, non-destruction, watermark and
 * encoder chains; encoded captures go straight to the client; RAW captures are packed into DNG
 * files by {@link ProDngProcessor}. Preview frames feed the palm detection node.
 */
class ProPhotoMaker extends ProcessingPhotoMakerBase {
    /**
     * Used as the log tag and passed to the picture, preview and thumbnail callback helpers.
     */
    private static final String PRO_PHOTO_TAG = "ProPhotoMaker";
    /**
     * Read once when the class loads. When it is false, configurePreprocessNodeChain switches the
     * preprocess chain off and getResultRawSize returns the configured raw size.
     */
    public static final boolean PRO_RGB_CONVERSION_SUPPORTED = FloatingFeatureUtils.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PRO_RGB_CONVERSION");

    /**
     * The shutter waits for the picture: the latest preview exposure already reaches the sensor
     * maximum and the device reports no shutter. ProPictureCallback sends it with the picture.
     */
    volatile boolean mDelayedShutter = false;
    /** PRO_EXPERT_SAVE_OPTION: 0 and 3 also save a DNG of each picture; 3 collects a basket. */
    volatile int mProExpertSaveOption = 0;
    /**
     * Stays LINEAR_12BIT until the DNG_LINEAR_COMPRESSION_MODE key arrives. initializeSequence
     * copies the value into each sequence, so a change affects only sequences started afterwards.
     */
    volatile PrivateMetadata.DngLinearCompressionMode mLinearCompressionMode = PrivateMetadata.DngLinearCompressionMode.LINEAR_12BIT;
    /**
     * Built with this maker. It is initialized in initializeMaker under the picture lock, released
     * under the same lock in releaseMaker, and has its raw data cleared after both locks are
     * dropped.
     */
    final ProDngProcessor mDngProcessor = new ProDngProcessor(this);
    /**
     * Null when the client sets no RAW callback; otherwise it holds the forwarder built in
     * setRawPictureCallback.
     */
    RawPictureCallback mRawPictureCallback;

    /** The watermark of the picture being taken, from its CaptureExtraInfo. */
    private JSONObject mWatermarkConfig;
    /**
     * Head of the picture pipeline. initializeMaker connects the four chains below to it in field
     * order, and releaseMaker releases all five and leaves them null.
     */
    NodeChain<ImageBuffer, ImageBuffer> mPreprocessNodeChain;
    private NodeChain<ImageBuffer, ImageBuffer> mFilterNodeChain;
    private NodeChain<ImageBuffer, ImageBuffer> mNonDestructionNodeChain;
    private NodeChain<ImageBuffer, ImageBuffer> mWatermarkNodeChain;
    /**
     * Last chain in the pipeline: a codec node followed by a SEF node whose output port delivers
     * the picture to the client.
     */
    private NodeChain<ImageBuffer, ImageBuffer> mEncoderNodeChain;

    /**
     * Created in initializeMaker and nulled in releaseMaker. The static key appliers that
     * dereference it (palm mode, device orientation, palm mode repeating key) therefore need the
     * maker to be initialized.
     */
    private ArcPalmNode mArcPalmNode;
    /**
     * Wraps the background preview chain with the preview callback size. processPreviewFrame hands
     * each admitted frame to it.
     */
    private MakerUtils.BgNodeChainExecutor mBgNodeChainExecutor;
    /**
     * Passed to the palm node, so each detection reaches notifyPalmDetectionEvent with its
     * timestamp and region.
     */
    private final ArcPalmNode.ArcPalmNodeCallback mPalmNodeCallback = this::notifyPalmDetectionEvent;
    /** Registered with the device after configuration; it wraps the base multi picture callback. */
    private final ProMultiPictureCallback mProMultiPictureCallback = new ProMultiPictureCallback(this);

    /** Errors and thumbnails of the encoder reach the client; every error is reported as 0. */
    private final ImageCodecNodeBase.ImageCodecNodeCallback mImageCodecNodeCallback = new ImageCodecNodeBase.ImageCodecNodeCallback() {
        @Override
        public void onError(int error) {
            // The error code is ignored here and notifyPictureError reports 0 instead.
            notifyPictureError();
        }

        @Override
        public void onThumbnail(@NonNull ImageBuffer thumbnailBuffer) {
            // Only the encoder chain's codec node uses this callback. The non-destruction codec
            // gets a throwing callback, so its thumbnails never reach the client this way.
            ThumbnailCallbackHelper.notifyThumbnailTaken(PRO_PHOTO_TAG, mThumbnailCallback, thumbnailBuffer, mCamDevice);
        }
    };

    /**
     * A watermark node error reaches the client the same way as an encoder error, as picture error
     * 0.
     */
    private final WatermarkNode.WatermarkNodeCallback mWatermarkCallback = this::notifyPictureError;

    /**
     * The device callbacks are installed at construction so they exist before the device is
     * configured.
     */
    public ProPhotoMaker(@NonNull Class<?> makerClass, @NonNull Context context, @Nullable Handler handler) {
        super(makerClass, context, handler);
        // Each main preview frame goes through processPreviewFrame: first the palm chain, then the
        // client.
        mCamDeviceMainPreviewCallback = this::processPreviewFrame;
        // Device pictures arrive in ProPictureCallback, which gets this maker to reach the chains,
        // the DNG processor and the delayed shutter flag.
        mCamDevicePictureCallback = new ProPictureCallback(this);
    }

    // The private key executors (ProPhotoPrivateKeyExecutor) and the repeating key applier call
    // these with the maker.

    public static void applyFirstIntegerKey(ProPhotoMaker self, Integer saveOption) {
        // Only stored here. It is read by getDsCondition and at the next initializeSequence. For
        // example, 3 makes that sequence collect a basket, and 2 or more switches the DS condition
        // to the fixed value.
        self.mProExpertSaveOption = saveOption;
    }

    /**
     * Needs mArcPalmNode, so the maker must already be initialized.
     */
    public static void applyFirstBooleanKey(ProPhotoMaker self, Boolean enable) {
        // true selects palm mode 2, false mode 0.
        self.mArcPalmNode.setMode(enable ? 2 : 0);
    }

    /**
     * One flag drives both the watermark chain and the non-destruction chain (see
     * applyWatermarkEnable).
     */
    public static void applySecondBooleanKey(ProPhotoMaker self, Boolean enable) {
        self.applyWatermarkEnable(enable);
    }

    /**
     * configureNonDestructionNodeChain checks isEnabled, so once the chain is disabled it is left
     * unconfigured for later pictures.
     */
    public static void applyThirdBooleanKey(ProPhotoMaker self, Boolean disable) {
        // The key is DISABLE_NON_DESTRUCTION, so true turns the chain off.
        self.mNonDestructionNodeChain.enableNodeChain(!disable);
    }

    /**
     * Takes effect only for sequences initialized after this call.
     */
    public static void applyDngLinearCompressionModeKey(ProPhotoMaker self, PrivateMetadata.DngLinearCompressionMode mode) {
        self.mLinearCompressionMode = mode;
    }

    /**
     * The orientation goes to the palm node, which uses it when it analyses preview frames.
     */
    public static void applySecondIntegerKey(ProPhotoMaker self, Integer orientation) {
        self.mArcPalmNode.setDeviceOrientation(orientation);
    }

    /**
     * The boolean is stored under the palm detection repeating key, and the base class's return
     * value is passed back to the caller.
     */
    public static Integer applyBooleanRepeatingKey(ProPhotoMaker self, Boolean enable) {
        return self.applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, enable);
    }

    /**
     * setMode runs first, and its return value, rather than the requested mode, is applied as the
     * repeating palm detection value.
     */
    public static Integer applyIntegerRepeatingKey(ProPhotoMaker self, Integer mode) {
        return self.applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, self.mArcPalmNode.setMode(mode));
    }

    /**
     * Turns a filter node error into an InvalidOperationException for the caller of the chain.
     */
    public static void throwFilterNodeError() {
        throw new InvalidOperationException("SecFilterNode.NodeCallback throws Error");
    }

    /**
     * Used as a node callback, so a node error becomes an exception; the error code is dropped.
     */
    private static void throwNonDestructionCallbackError(int error) {
        throw new InvalidOperationException("NonDestructionNode.NodeCallback throws Error");
    }

    private static void throwImageResizeCallbackError() {
        throw new InvalidOperationException("ImageResizeNode.NodeCallback throws Error");
    }

    private static void throwSefNodeCallbackError() {
        throw new InvalidOperationException("SefNode.NodeCallback throws Error");
    }

    /**
     * Every error path in this maker reports code 0 through the current picture callback and
     * device.
     */
    private void notifyPictureError() {
        PictureCallbackHelper.notifyError(PRO_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
    }

    /**
     * The SEF output port calls this for each finished picture, passing the port's extras
     * unchanged.
     */
    void sendPictureTakenCallback(@NonNull String tag, @Nullable PictureCallback pictureCallback,
            @NonNull ImageBuffer pictureData, @NonNull ExtraBundle extras) {
        PictureCallbackHelper.notifyPictureTaken(tag, pictureCallback, pictureData, extras, mCamDevice);
    }

    /**
     * A frame is processed only while the preview lock's flag allows it. A skipped frame reaches
     * neither the palm chain nor the client preview callback.
     */
    private void processPreviewFrame(Image image, CamCapability camCapability) {
        if (mPreviewProcessLock.lockIfFlagEnabled()) {
            try {
                // Runs before the client notification, with a fresh empty bundle for each frame.
                mBgNodeChainExecutor.execute(image, ExtraBundle.create());
                PreviewCallbackHelper.notifyPreviewFrame(PRO_PHOTO_TAG, mMainPreviewCallbackForwarder, image, mCamDevice);
            } finally {
                // Runs even if the palm chain or the client callback throws, so preview processing
                // is never left locked.
                mPreviewProcessLock.unlock();
            }
        }
    }

    /**
     * The callback is looked up for each event, so registering or removing it applies to the next
     * detection. With no callback or no device, the event is dropped.
     */
    private void notifyPalmDetectionEvent(Long timestamp, Rect region) {
        // The device is read once so the null check and the callback use the same device.
        CamDevice camDevice = mCamDevice;
        if (camDevice != null) {
            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.PALM_DETECTION_EVENT_CALLBACK))
                    .map(callback -> (PalmDetectionEventCallback) callback)
                    .ifPresent(callback -> callback.onPalmDetectionEvent(timestamp, region, camDevice));
        }
    }

    /**
     * initialize(enable) on both chains: turning the watermark off also turns off the
     * non-destruction step that keeps the original.
     */
    private void applyWatermarkEnable(Boolean enable) {
        mWatermarkNodeChain.initialize(enable);
        mNonDestructionNodeChain.initialize(enable);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Chains
    // //////////////////////////////////////////////////////////////////////////////////////////////

    private NodeChain<ImageBuffer, ImageBuffer> createPreprocessNodeChain(@NonNull CamCapability capability) {
        // Each chain is keyed by a name and a port type; all picture chains here use the picture
        // port.
        NodeChain<ImageBuffer, ImageBuffer> chain = new NodeChain<>(new NodeChain.Key<ImageBuffer, ImageBuffer>("PREPROCESS", Node.PORT_TYPE_PICTURE) {
        });
        // A resize node error is thrown as InvalidOperationException instead of being reported to
        // the client.
        chain.addNode(new ImageResizeNode(capability, ProPhotoMaker::throwImageResizeCallbackError), ImageResizeNode.class, Node.PORT_TYPE_PICTURE);
        return chain;
    }

    private NodeChain<ImageBuffer, ImageBuffer> createFilterNodeChain() {
        NodeChain<ImageBuffer, ImageBuffer> chain = new NodeChain<>(new NodeChain.Key<ImageBuffer, ImageBuffer>("FILTER", Node.PORT_TYPE_PICTURE) {
        });
        // The filter node handles only the BASIC and USER_GENERATED filter modes.
        chain.addNode(new SecFilterNode(List.of(FilterMode.BASIC, FilterMode.USER_GENERATED), new ProPhotoErrorCallback(), mContext),
                SecFilterNode.class, Node.PORT_TYPE_PICTURE);
        return chain;
    }

    private NodeChain<ImageBuffer, ImageBuffer> createNonDestructionNodeChain() {
        NodeChain<ImageBuffer, ImageBuffer> chain = new NodeChain<>(new NodeChain.Key<ImageBuffer, ImageBuffer>("NON_DESTRUCTION", Node.PORT_TYPE_PICTURE) {
        });
        // The throwing codec callback turns codec errors in this chain into exceptions, unlike the
        // encoder chain, which reports them to the client.
        ImageCodecNodeBase imageCodecNode = NodeFactory.createNode(ImageCodecNodeBase.class, ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback());
        NonDestructionNode nonDestructionNode = new NonDestructionNode(ProPhotoMaker::throwNonDestructionCallbackError, mContext);
        // The codec node is added before the non-destruction node, so that node receives the
        // codec's output.
        chain.addNode(imageCodecNode, ImageCodecNodeBase.class, Node.PORT_TYPE_PICTURE);
        chain.addNode(nonDestructionNode, NonDestructionNode.class, Node.PORT_TYPE_PICTURE);
        return chain;
    }

    private NodeChain<ImageBuffer, ImageBuffer> createWatermarkNodeChain(@NonNull CamCapability capability) {
        NodeChain<ImageBuffer, ImageBuffer> chain = new NodeChain<>(new NodeChain.Key<ImageBuffer, ImageBuffer>("WATERMARK", Node.PORT_TYPE_PICTURE) {
        });
        chain.addNode(new WatermarkNode(new WatermarkNode.WatermarkInitParam(mContext, capability, true), mWatermarkCallback),
                WatermarkNode.class, Node.PORT_TYPE_PICTURE);
        return chain;
    }

    /**
     * SEF follows the codec, and its output port delivers the finished picture to the client.
     */
    private NodeChain<ImageBuffer, ImageBuffer> createEncoderNodeChain() {
        NodeChain<ImageBuffer, ImageBuffer> chain = new NodeChain<>(new NodeChain.Key<ImageBuffer, ImageBuffer>("ENCODER", Node.PORT_TYPE_PICTURE) {
        });
        // This codec node uses mImageCodecNodeCallback, so its errors and thumbnails reach the
        // client.
        ImageCodecNodeBase imageCodecNode = NodeFactory.createNode(ImageCodecNodeBase.class, mImageCodecNodeCallback);
        Node sefNode = new SefNode(ProPhotoMaker::throwSefNodeCallbackError);
        chain.addNode(imageCodecNode, ImageCodecNodeBase.class, Node.PORT_TYPE_PICTURE);
        chain.addNode(sefNode, SefNode.class, Node.PORT_TYPE_PICTURE);
        // mPictureCallback is read when each picture is delivered, not when the chain is built, so
        // a callback set later still receives pictures.
        Node.setOutputPortDataCallback(((SefNode) sefNode).OUTPUTPORT_PICTURE,
                (data, extras) -> sendPictureTakenCallback(PRO_PHOTO_TAG, mPictureCallback, (ImageBuffer) data, extras));
        return chain;
    }

    /**
     * The resize node runs only when the result size differs from the delivered size. Without pro
     * RGB conversion, or when configuring fails, the preprocess chain is switched off and the
     * capture continues.
     */
    void configurePreprocessNodeChain(@NonNull CamCapability capability, @NonNull Size sourceSize, @NonNull Size targetSize) {
        // A local reference is taken so the whole method works on one chain.
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = mPreprocessNodeChain;
        if (!PRO_RGB_CONVERSION_SUPPORTED) {
            nodeChain.enableNodeChain(false);
            return;
        }
        try {
            ImageResizeNode imageResizeNode = nodeChain.getNode(ImageResizeNode.class);
            // Example: a 4000x3000 source with a 4000x2252 target enables and reconfigures the
            // resize node. Equal sizes only deactivate the node, and the chain itself stays
            // enabled.
            if (!sourceSize.equals(targetSize)) {
                CLog.i(getMakerTag(), "configurePreprocessNodeChain - different size with imageInfo's Size, enable imageResizeNode");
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

    /** The filter chain runs only while the client's FILTER_INFO is enabled. */
    void configureFilterNodeChain() {
        // mFilterInfo is read once so the check and initFilterInfo see the same value.
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = mFilterNodeChain;
        FilterInfo filterInfo = mFilterInfo;
        try {
            if (filterInfo != null && filterInfo.isEnabled()) {
                // The chain is initialized on every enabled picture before the filter info is
                // passed in.
                nodeChain.initialize(true);
                nodeChain.getNode(SecFilterNode.class).initFilterInfo(filterInfo, false);
                nodeChain.enableNodeChain(true);
            } else {
                nodeChain.enableNodeChain(false);
            }
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException e) {
            // Any configuration failure switches the filter step off and the picture continues
            // unfiltered.
            nodeChain.enableNodeChain(false);
        }
    }

    /**
     * This does nothing while the chain is disabled (DISABLE_NON_DESTRUCTION). The original is
     * kept only when a watermark will be drawn.
     */
    void configureNonDestructionNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability capability) {
        if (mNonDestructionNodeChain.isEnabled()) {
            ImageCodecNodeBase codecNode = mNonDestructionNodeChain.getNode(ImageCodecNodeBase.class);
            // Example: with the watermark chain active and a watermark config for this shot, the
            // codec keeps the original; otherwise it does not.
            codecNode.setNeedToKeepOriginalImage(isWatermarkRequested());
            // Uses the same encode format, capability and image info as the encoder chain, without
            // the thumbnail callback.
            codecNode.setCodecConfiguration(new CodecConfiguration(
                    new CodecConfiguration.EncodeBuilder(mPictureEncodeFormat, capability, imageInfo)));
        }
    }

    /** Without a watermark config of this shot, the watermark node gets nothing to draw. */
    void configureWatermarkNodeChain(@NonNull ExtraBundle extras) {
        if (isWatermarkRequested()) {
            // The config is put into this picture's extras, where the watermark node reads it.
            extras.put(ExtraBundle.WATERMARK_CONFIG, mWatermarkConfig);
        }
    }

    /** The encoder is reconfigured for every picture, with the thumbnail callback on. */
    void configureEncoderNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability capability) {
        // Replaces the codec configuration for every picture, so the format, capability and image
        // info always match the current shot.
        ImageCodecNodeBase imageCodecNode = mEncoderNodeChain.getNode(ImageCodecNodeBase.class);
        CodecConfiguration.EncodeBuilder builder = new CodecConfiguration.EncodeBuilder(mPictureEncodeFormat, capability, imageInfo);
        builder.enableThumbnailCallback();
        imageCodecNode.setCodecConfiguration(new CodecConfiguration(builder));
    }

    private boolean isWatermarkRequested() {
        // Both conditions are needed: the chain activated through ENABLE_WATERMARK, and a non-null
        // config in the current shot's CaptureExtraInfo.
        return mWatermarkNodeChain.isActivated() && mWatermarkConfig != null;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Sizes
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * The compressed picture size for the current pic type: with an empty DynamicShotInfo only
     * the dynamic FOV stream type decides between the first and the second picture.
     */
    @NonNull
    Size getBaseJpegStreamSize() {
        PictureDataInfo.PicFormat picFormat = PictureDataInfo.PicFormat.COMP;
        PictureDataInfo.PicType picType = getPicType(picFormat, new DynamicShotInfo(), mDynamicFovStreamType);
        CLog.i(getMakerTag(), "getBaseJpegStreamSize - PicType : " + picType);
        // Throws NullPointerException if no compressed size is configured for that pic type.
        return Objects.requireNonNull(mMakerPicStreamConfig.getSize(picType, picFormat));
    }

    /**
     * The highres result size when the capture turned upscaling off, else null. A set bit without
     * the result size is only logged.
     */
    @Nullable
    private Size getUpscaleOffSize(@Nullable CaptureMetadata captureMetadata) {
        // Null metadata, or metadata without the upscale-off flag, gives null, and the caller goes
        // on to its other sizes.
        if (captureMetadata == null || !ResultImageSizeUtils.isHighresUpscaleOff(captureMetadata)) {
            return null;
        }
        // When this value is null the method still returns null, so the caller falls through to
        // its other sizes.
        Size highresResultSize = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.highresResultSize);
        if (highresResultSize == null) {
            CLog.i(getMakerTag(), "getUpscaleOffSize - The vendor key value for upscale off must exist, but it does not exist.");
        }
        return highresResultSize;
    }

    /**
     * Priority order: the configured raw size for null metadata or without pro RGB conversion.
     * Otherwise the upscale-off size, then the JPEG size for dynamic FOV stream type 1, and
     * otherwise a size computed from the active array, the configured raw size and the crop region.
     */
    @NonNull
    Size getResultRawSize(@NonNull CamCapability capability, @Nullable CaptureMetadata captureMetadata) {
        // Throws NullPointerException when no FIRST_RAW size was configured, so this needs a RAW
        // stream from prepareRawPicStreamConfig.
        Size configuredRawSize = Objects.requireNonNull(
                mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_RAW));
        if (captureMetadata == null || !PRO_RGB_CONVERSION_SUPPORTED) {
            return configuredRawSize;
        }
        Size highresSize = getUpscaleOffSize(captureMetadata);
        if (highresSize != null) {
            CLog.i(getMakerTag(), "getResultRawSize - use size saved in SCALER_HIGHRES_RESULT_SIZE (%s)", highresSize);
            return highresSize;
        }
        Size jpegSize = getBaseJpegStreamSize();
        // Objects.equals makes a null stream type count as not 1.
        if (capability.isDynamicFov() && Objects.equals(mDynamicFovStreamType, 1)) {
            return jpegSize;
        }
        Rect activeArray = capability.getActiveArraySize();
        Rect cropRegion = SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.SCALER_CROP_REGION);
        // Without an active array or a crop region in the result, the configured raw size is used.
        if (activeArray == null || cropRegion == null) {
            return configuredRawSize;
        }
        // The result is computed from four sizes: the active array, the configured raw size, the
        // crop region and the JPEG size.
        return CalculationUtils.calculateRawSize(new Size(activeArray.width(), activeArray.height()), configuredRawSize,
                new Size(cropRegion.width(), cropRegion.height()), jpegSize, 2);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // MakerBase
    // //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String getMakerTag() {
        return PRO_PHOTO_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        return 5;
    }

    /** Save options 2 and above (RAW) report the fixed pro RGB conversion shot (230, one picture). */
    @Override
    public int getDsCondition(@NonNull CaptureResult result) {
        // Example: save option 2 or 3 returns the fixed condition; 0 or 1 defers to the base
        // class.
        return mProExpertSaveOption > 1 ? 15073281 : super.getDsCondition(result);
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Built once on first use; later calls return the same map.
        if (mSupportedPrivateKeyExecutorMap == null) {
            // The base executors come first, and the pro keys are added to the same map. Each
            // executor gets this maker and its own index, 0 to 6.
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            putPrivateKeyExecutor(MakerPrivateKey.PRO_EXPERT_SAVE_OPTION, new ProPhotoPrivateKeyExecutor(this, 0));
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION, new ProPhotoPrivateKeyExecutor(this, 1));
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_WATERMARK, new ProPhotoPrivateKeyExecutor(this, 2));
            putPrivateKeyExecutor(MakerPrivateKey.DISABLE_NON_DESTRUCTION, new ProPhotoPrivateKeyExecutor(this, 3));
            putPrivateKeyExecutor(MakerPrivateKey.DNG_LINEAR_COMPRESSION_MODE, new ProPhotoPrivateKeyExecutor(this, 4));
            putPrivateKeyExecutor(MakerPrivateKey.FILTER_INFO, new ProPhotoPrivateKeyExecutor(this, 5));
            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION, new ProPhotoPrivateKeyExecutor(this, 6));
        }
        return mSupportedPrivateKeyExecutorMap;
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, MakerBase.ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        if (mSupportedRepeatingKeyExecutorMap == null) {
            // Same lazy pattern as the private key map: the base map is extended once with the two
            // palm keys.
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();
            putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION, new ProPhotoRepeatingKeyApplier(this, 0));
            putRepeatingKeyExecutor(MakerPrivateKey.PALM_DETECTION_MODE, new ProPhotoRepeatingKeyApplier(this, 1));
        }
        return mSupportedRepeatingKeyExecutorMap;
    }

    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability capability, @NonNull DeviceConfiguration deviceConfiguration) {
        // prepareRawPicStreamConfig reads the FIRST_COMP size from mMakerPicStreamConfig, so it
        // runs after the first and second picture stream configs.
        super.preparePictureStreamConfig(capability, deviceConfiguration);
        prepareFirstPicStreamConfig(capability, deviceConfiguration);
        prepareSecondPicStreamConfig(capability, deviceConfiguration);
        prepareRawPicStreamConfig(capability, deviceConfiguration);
        prepareThumbnailStreamConfig(capability, deviceConfiguration);
    }

    @Override
    public void preparePreviewCbStreamConfig(@NonNull CamCapability capability, @NonNull DeviceConfiguration deviceConfiguration) {
        // Only the main preview callback stream is prepared; its size later sets the size of the
        // palm node.
        prepareMainPreviewCbStreamConfig(deviceConfiguration);
    }

    /**
     * The picture width picks the sensor pixel mode: 5472 wide or more selects maximum
     * resolution, else default. Only the first pro RAW stream config with that mode is used; with
     * none, no RAW stream is configured.
     */
    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability capability, @NonNull DeviceConfiguration deviceConfiguration) {
        List<SecStreamConfig> rawStreamConfigs = capability.getProRawStreamConfigs();
        Size pictureSize = mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP);
        // With no pro RAW configs or no compressed picture size, no FIRST_RAW stream is added.
        // takeRawPicture and getResultRawSize then lack a raw stream.
        if (rawStreamConfigs == null || pictureSize == null) {
            CLog.i(getMakerTag(), "prepareRawPicStreamConfig - no raw stream");
            return;
        }
        // Example: an 8160-wide picture selects MODE_MAXIMUM_RESOLUTION, and a 4000-wide one
        // selects MODE_DEFAULT.
        SensorPixelMode sensorPixelMode = pictureSize.getWidth() >= 5472
                ? SensorPixelMode.MODE_MAXIMUM_RESOLUTION
                : SensorPixelMode.MODE_DEFAULT;
        rawStreamConfigs.stream()
                .filter(config -> config.pixelMode == sensorPixelMode)
                .findFirst()
                .ifPresent(config -> mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_RAW,
                        new PictureStreamInfo(config, 2, false)));
    }

    /**
     * The chains are built and linked under the picture lock so that no picture runs on a
     * half-built pipeline: preprocess, filter, non-destruction, watermark, encoder. The palm chain
     * is built under the preview lock, sized by the main preview callback stream.
     */
    @Override
    public void initializeMaker(@NonNull CamCapability capability) {
        super.initializeMaker(capability);
        CLog.i(getMakerTag(), "initializeMaker E");
        // Preview lock first, then picture lock; releaseMaker uses the same order, so the two
        // never wait on each other in reverse.
        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                mPreprocessNodeChain = createPreprocessNodeChain(capability);
                mFilterNodeChain = createFilterNodeChain();
                mNonDestructionNodeChain = createNonDestructionNodeChain();
                mWatermarkNodeChain = createWatermarkNodeChain(capability);
                mEncoderNodeChain = createEncoderNodeChain();

                // Connected in pipeline order, so the output of each chain feeds the next.
                mPreprocessNodeChain.connectNodeChain(mFilterNodeChain);
                mFilterNodeChain.connectNodeChain(mNonDestructionNodeChain);
                mNonDestructionNodeChain.connectNodeChain(mWatermarkNodeChain);
                mWatermarkNodeChain.connectNodeChain(mEncoderNodeChain);

                // Only the encoder chain is initialized here. The other chains are initialized by
                // the configure methods or the key appliers.
                mEncoderNodeChain.initialize(true);
                mDngProcessor.initialize(capability);
            } finally {
                mPictureProcessLock.unlock();
            }

            // Throws NullPointerException unless preparePreviewCbStreamConfig set up the main
            // preview callback stream.
            Size previewCbSize = Objects.requireNonNull(mMainPreviewCbStreamInfo).size;
            mArcPalmNode = new ArcPalmNode(previewCbSize, capability, mPalmNodeCallback);
            NodeChain<ImageBuffer, Void> bgNodeChain = new NodeChain<>(
                    new NodeChain.Key<ImageBuffer, Void>("BACKGROUND_PREVIEW", Node.PORT_TYPE_BACKGROUND_PREVIEW) {
                    });
            bgNodeChain.addNode(mArcPalmNode, ArcPalmNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            // Built after the picture lock is released but still under the preview lock, so
            // processPreviewFrame never sees a half-built executor.
            mBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(bgNodeChain, previewCbSize);
        } finally {
            mPreviewProcessLock.unlock();
        }
        CLog.i(getMakerTag(), "initializeMaker X");
    }

    /**
     * Locks are taken preview first, then picture, as in initializeMaker. The raw data map is
     * cleared outside them; the base class is released last.
     */
    @Override
    public void releaseMaker(@NonNull CamCapability capability) {
        CLog.i(getMakerTag(), "releaseMaker");
        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                // The DNG processor is released first, then the chains from the encoder back to
                // preprocess, the reverse of their creation.
                mDngProcessor.release();
                mEncoderNodeChain = MakerUtils.releaseAndNull(mEncoderNodeChain, NodeChain::release);
                mWatermarkNodeChain = MakerUtils.releaseAndNull(mWatermarkNodeChain, NodeChain::release);
                mNonDestructionNodeChain = MakerUtils.releaseAndNull(mNonDestructionNodeChain, NodeChain::release);
                mFilterNodeChain = MakerUtils.releaseAndNull(mFilterNodeChain, NodeChain::release);
                mPreprocessNodeChain = MakerUtils.releaseAndNull(mPreprocessNodeChain, NodeChain::release);
                // With the filter info cleared, configureFilterNodeChain keeps the filter off
                // until FILTER_INFO is set again.
                mFilterInfo = null;
            } finally {
                mPictureProcessLock.unlock();
            }
            // Both preview-side fields end up null under the preview lock, so a frame admitted
            // later cannot reach a released chain.
            mBgNodeChainExecutor = MakerUtils.releaseAndNull(mBgNodeChainExecutor, MakerUtils.BgNodeChainExecutor::release);
            mArcPalmNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }
        // Runs after both locks are released.
        mDngProcessor.clearRawData();
        super.releaseMaker(capability);
    }

    /** The device gets the pro multi picture callback, which wraps the base one. */
    @Override
    public void prepareAfterConfigured() {
        super.prepareAfterConfigured();
        // Needs a configured mCamDevice. From here on, the device's multi-picture results go
        // through the pro callback.
        mCamDevice.setMultiPictureCallback2(mProMultiPictureCallback);
    }

    /**
     * Every sequence carries the DNG settings. With save option 3 the compressed pictures of the
     * sequence are collected into a basket, one JPEG each.
     */
    @Override
    public void initializeSequence(@NonNull ProcessRequest.Sequence<?> sequence) {
        super.initializeSequence(sequence);
        // Each sequence gets a fixed DNG codec version of 1, together with the compression mode
        // and save option current at this moment.
        sequence.set(ExtraBundle.DNG_CODEC_VERSION, 1);
        sequence.set(ExtraBundle.DNG_LINEAR_COMPRESSION_MODE, mLinearCompressionMode);
        sequence.set(ExtraBundle.PRO_EXPERT_SAVE_OPTION, mProExpertSaveOption);
        if (mProExpertSaveOption == 3) {
            // The collector is sized by the sequence's total process count; for example, three
            // processes give a collector for three items. It is stored under the sequence id.
            BasketCollector collector = new BasketCollector(sequence.getTotalProcessCount());
            collector.addItem(ImageFormat.JPEG, null, ExtraBundle.DRAFT_JPEG_BUFFER, 1);
            mBasketCollectorDispatcher.put(sequence.getId(), collector);
        }
    }

    @Override
    public void setRawPictureCallback(@Nullable RawPictureCallback rawPictureCallback, @Nullable Handler handler) {
        CLog.v(getMakerTag(), "setRawPictureCallback " + rawPictureCallback);
        // A null handler falls back to the maker's event handler, and a null callback clears the
        // forwarder.
        mRawPictureCallback = rawPictureCallback == null ? null
                : new RawPictureCallbackForwarder(rawPictureCallback, Optional.ofNullable(handler).orElse(getEventHandler()));
    }

    /**
     * Long exposure: when the latest preview exposure reaches the sensor maximum and the device
     * sends no shutter notification, the shutter is sent with the picture instead.
     */
    private void updateDelayedShutter(@NonNull CamCapability capability) {
        // Reset on every capture so a flag from an earlier shot does not carry over.
        mDelayedShutter = false;
        Range<Long> exposureTimeRange = capability.getExposureTimeRange();
        Long max = exposureTimeRange == null ? null : exposureTimeRange.getUpper();
        CaptureResult result = mLatestRepeatingCaptureResult.get();
        // Both values are in nanoseconds. A missing range, result or exposure time leaves the flag
        // false.
        Long exposureTime = result == null ? null : result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        // Example: a maximum of 30_000_000_000 ns and a preview exposure of 30_000_000_000 ns on a
        // device without shutter notification set the flag.
        if (max != null && exposureTime != null && exposureTime >= max && !capability.isShutterNotification()) {
            mDelayedShutter = true;
        }
    }

    /**
     * Uncompressed output (the internal encode format, or a watermark to draw) comes back as YUV
     * and runs through the chains; compressed output asks for the device thumbnail when one was
     * configured.
     */
    private void setPictureRequestType(@NonNull CamDeviceRequestOptions.Builder builder) {
        // isWatermarkRequested reads the watermark config of the current shot, so callers set
        // mWatermarkConfig before calling this.
        if (mPictureEncodeFormat == 4101 || isWatermarkRequested()) {
            builder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, true);
        } else {
            builder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, true);
            // The device thumbnail is requested only for compressed output and only when a
            // thumbnail stream was configured.
            builder.thumbnailEnabled = mThumbnailStreamInfo != null;
        }
    }

    private int submitPicture(@NonNull CamDeviceRequestOptions.Builder builder, @NonNull String caller) {
        // Serializes device submissions, and holds the lock only for the takePicture call.
        mTakePictureRequestLock.lock();
        try {
            return mCamDevice.takePicture(builder.build());
        } catch (CamDeviceException e) {
            // The device failure is wrapped with the caller's name, for example "takePicture
            // fail".
            throw new InvalidOperationException(caller + " fail", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    /**
     * Synchronized, so it cannot overlap takeRawPicture or cancelTakePicture on this maker. It
     * returns the value from the device's takePicture.
     */
    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takePicture - dynamicShotInfo %s, dynamicFovStreamType %s, %s",
                dynamicShotInfo, mDynamicFovStreamType, captureExtraInfo);
        // Throws unless the device session is connected.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability capability = mCamDevice.getCapability();
        setCapturePhysicalId(dynamicShotInfo, capability);
        // Stored before setPictureRequestType runs, because isWatermarkRequested reads it to
        // choose YUV output.
        mWatermarkConfig = captureExtraInfo.watermarkConfig;
        // Computed from the latest preview result before the request is sent, so
        // ProPictureCallback knows whether to send the shutter itself.
        updateDelayedShutter(capability);

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
        // The dynamic shot options are set only when the capability supports them; the device info
        // option also needs its own capability.
        if (capability.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
            if (capability.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            // The preview target is included only when the dynamic shot extra info asks for it.
            builder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
        }
        setTargetPictureSize(capability, builder, PictureDataInfo.PicType.FIRST);
        setPictureRequestType(builder);
        return submitPicture(builder, "takePicture");
    }

    /**
     * Takes the picture with its RAW frame. The running physical id takes precedence over the
     * logical camera id; either is parsed as a decimal int.
     */
    @Override
    public synchronized int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takeRawPicture - runningPhysicalId %s, dynamicFovStreamType %s, %s",
                mRunningPhysicalId, mDynamicFovStreamType, captureExtraInfo);
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability capability = mCamDevice.getCapability();
        // Example: running physical id "2" gives 2. A null running id falls back to the camera id,
        // and a non-decimal id throws NumberFormatException.
        mCapturePhysicalId = Integer.parseInt(Optional.ofNullable(mRunningPhysicalId).orElse(capability.getCameraId()));
        mWatermarkConfig = captureExtraInfo.watermarkConfig;
        updateDelayedShutter(capability);

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
        // Only the physical id is sent; RAW captures carry no dynamic shot hints.
        if (capability.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        }
        setTargetPictureSize(capability, builder, PictureDataInfo.PicType.FIRST);
        setPictureRequestType(builder);
        // Added after the compressed or uncompressed type, so one request asks for both the
        // picture and its RAW frame.
        builder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_RAW, true);
        return submitPicture(builder, "takeRawPicture");
    }

    @Override
    public synchronized void cancelTakePicture() {
        CLog.i(getMakerTag(), "cancelTakePicture");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        // Cleared before the state check, so even a rejected cancel drops the pending delayed
        // shutter.
        mDelayedShutter = false;
        // Cancel is allowed only while the device is capturing; otherwise it throws
        // IllegalStateException.
        if (mCamDevice.getCaptureState() != CamDevice.CaptureState.CAPTURING) {
            throw new IllegalStateException("camDevice is not in CAPTURING state");
        }
        try {
            // Restarting the preview repeating request ends the capture; a device failure is
            // rethrown as InvalidOperationException.
            mCamDevice.restartPreviewRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("cancelTakePicture fail", e);
        }
    }
}
