/*
 * Builds panoramas by running preview frames through a stitching node and turning its stitched
 * output into a finished picture file. initializeMaker creates a preview chain that holds the
 * panorama node, plus a picture chain: EXIF, XMP creation, the non-destruction encoder, watermark,
 * encoder, file converter, XMP injection and SEF, ending in the output-port callback. Panorama
 * engine events come back through an anonymous callback that forwards them to the registered
 * PanoramaEventCallback. The thumbnail event caches the latest repeating capture result, and
 * doPanoramaPostProcess later uses it to configure every picture node. Preview work and picture
 * work are each guarded by their own lock, and releaseMaker tears both chains down under those
 * same locks.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Size;
import android.util.SizeF;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.forwarder.PreviewBufferCallbackForwarder;
import com.samsung.android.camera.core2.callback.helper.BufferCallbackForwarderHelper;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.ThumbnailCallbackHelper;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.OverlayWatermark;
import com.samsung.android.camera.core2.container.PanoramaCaptureResult;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.container.Watermark;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.exception.StorageNotEnoughException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.repository.InMemoryCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.ConverterNode;
import com.samsung.android.camera.core2.node.ExifManageNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NonDestructionNode;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.util.SEFInterface;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.XMPInjectorNode;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.panorama.PanoramaNode;
import com.samsung.android.camera.core2.node.panorama.PanoramaNodeBase;
import com.samsung.android.camera.core2.node.WatermarkNode;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.ExternalJpegMetadata;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;

import logging.DebugLogger;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Panorama Photo Maker
 */
class PanoramaPhotoMaker extends PhotoMakerBase {
    private static final String PANORAMA_PHOTO_TAG = "PanoramaPhotoMaker";

    /**
     * Divisor of the preview width for 4:3 previews in getImageScaleRate.
     */
    private static final int BASE_SCALED_WIDTH_RATIO_4_3 = 320;
    /**
     * Divisor of the preview width for every preview that is not 4:3 in getImageScaleRate.
     */
    private static final int BASE_SCALED_WIDTH_RATIO_16_9 = 256;
    /**
     * Passed to the panorama engine as its frame limit in initializeMaker.
     */
    private static final int MAX_FRAME_COUNT = 5000;
    /**
     * Frame rate registered with the stitching repeating key in setRepeatingKey.
     */
    private static final FrameRate PREVIEW_CB_FRAME_RATE = FrameRate.RATIO_4_OVER_5;
    /**
     * Set through the DISABLE_PANORAMA_EXIF_EV_WRITING private key. When true, the AE compensation
     * step is left out of the JPEG capability and the flag is also passed downstream in the extra
     * bundle.
     */
    private boolean mDisablePanoramaExifEvWriting = false;

    private WatermarkNode mWatermarkNode = null;
    private ConverterNode mConverterNode = null;
    private PanoramaNodeBase mPanoramaNode = null;
    private ExifManageNode mExifManageNode = null;
    /**
     * Holds only the panorama node. processPreviewImageNow feeds it each preview frame while the
     * preview lock flag is enabled.
     */
    private NodeChain<Image, Image> mPreviewNodeChain = null;
    /**
     * Replaced on every takeStitchingPicture call. It is non-null only when the watermark node was
     * active and a generator was supplied, and doPanoramaPostProcess uses it to build the overlay.
     */
    private WatermarkInfoGenerator mWatermarkInfoGenerator;
    private SefNode mSefNode;
    /**
     * Writes XMP into the converted file and is used when the engine outputs JPEG. mXMPCreateNode
     * sits before encoding and is used for YUV output; configureXmpNode activates exactly one of
     * the two.
     */
    private XMPInjectorNode mXMPInjectorNode;
    private XMPInjectorNode mXMPCreateNode;
    /**
     * Contains an encoder followed by a NonDestructionNode, and sits between XMP creation and the
     * watermark node.
     */
    private NodeChain<ImageBuffer, ImageBuffer> mNonDestructionNodeChain;
    /**
     * Final encoder, placed after the watermark node. Its output goes to the converter, which
     * writes the output file.
     */
    private ImageCodecNodeBase mImageCodecNode;
    /**
     * Watermark node errors are reported as picture callback error code 0.
     */
    private final WatermarkNode.WatermarkNodeCallback mWaterMarkCallback = this::notifyPictureCallbackNow;
    /**
     * Shared by the final encoder and the encoder inside the non-destruction chain. Progress and
     * thumbnail events are ignored.
     */
    protected final ImageCodecNodeBase.ImageCodecNodeCallback mImageCodecNodeCallback = new ImageCodecNodeBase.ImageCodecNodeCallback() {

        public void onProgress(int percent) {
        }

        @Override
        public void onThumbnail(ImageBuffer imageBuffer) {
        }

        @Override
        public void onError(int errorCode) {
            // Turns any codec error into an unchecked exception thrown on the codec's calling
            // thread, instead of reporting an error code.
            throw new InvalidOperationException("ImageCodecNodeBase.NodeCallback mImageCodecNodeCallback throws Error");
        }
    };

    /**
     * Converter and EXIF errors, like the SEF and XMP errors below, are reported through
     * postErrorCallback with code -1.
     */
    private final ConverterNode.ConverterNodeCallback mConverterNodeCallback = this::onConverterError;
    private final ExifManageNode.ExifManageNodeCallback mExifManageNodeCallback = this::onExifManageError;
    /**
     * Receives panorama engine events. Each one is forwarded only if a PanoramaEventCallback is
     * registered at that moment, so events are silently dropped when none is registered.
     */
    private final PanoramaNodeBase.PanoramaNodeCallback mPanoramaNodeCallback = new PanoramaNodeBase.PanoramaNodeCallback() {
        // Written by onPanoramaThumbnailData and read by onPanoramaCaptureResult, so the capture
        // result used for the final picture is the one fetched at the most recent thumbnail event.
        private CaptureResult latestCaptureResult;

        private PanoramaEventCallback getEventCallback() {
            return (PanoramaEventCallback) mMakerCallbackManager.getCallback(MakerCallbackType.PANORAMA_EVENT_CALLBACK);
        }

        @Override
        public void onPanoramaNotify(int msgId) {
            Optional.ofNullable(getEventCallback()).ifPresent(e -> {
                // Message id 0 maps to captured, 1 to max frames reached, 2 to move slowly; any
                // other id is ignored.
                switch (msgId) {
                    case 0 -> e.onCaptured(mCamDevice);
                    case 1 -> e.onCapturedMaxFrames(mCamDevice);
                    case 2 -> e.onMoveSlowly(mCamDevice);
                }
            });
        }

        @Override
        public void onPanoramaLivePreviewData(byte[] pixelData) {
            Optional.ofNullable(getEventCallback()).ifPresent(e -> e.onLivePreviewData(pixelData, mCamDevice));
        }

        @Override
        public void onPanoramaRectChanged(Point rect) {
            Optional.ofNullable(getEventCallback()).ifPresent(e -> e.onRectChanged(rect.x, rect.y, mCamDevice));
        }

        @Override
        public void onPanoramaUIImageData(byte[] pixelData) {
            Optional.ofNullable(getEventCallback()).ifPresent(e -> e.onUIImageData(pixelData, mCamDevice));
        }

        @Override
        public void onPanoramaProgressStitching(int progress) {
            // Stitching progress is scaled into 0..95, for example 50 becomes (int)(95 * 0.5) =
            // 47. The value 100 is sent only once the file arrives, in notifyFileCapturedNow.
            Optional.ofNullable(getEventCallback()).ifPresent(e -> e.onProgressStitching((int) (95 * (progress / 100f)), mCamDevice));
        }

        @Override
        public void onPanoramaDirectionChanged(int direction) {
            Optional.ofNullable(getEventCallback()).ifPresent(e -> e.onDirectionChanged(direction, mCamDevice));
        }

        @Override
        public void onPanoramaError(int errorCode) {
            Optional.ofNullable(getEventCallback()).ifPresent(e -> e.onError(errorCode, mCamDevice));
        }

        @Override
        public void onPanoramaCaptureResult(DirectBuffer directBuffer, Size imageSize, Size croppedImageSize, int format, int xmpOrientation, int exifOrientation, boolean flip) {
            // Attaches the cached capture result to the engine's buffer, sizes, format,
            // orientations and flip, so post-processing receives a single object.
            PanoramaCaptureResult panoramaCaptureResult
                    = new PanoramaCaptureResult(latestCaptureResult, directBuffer, imageSize, croppedImageSize, format, xmpOrientation, exifOrientation, flip);

            PanoramaPhotoMaker.this.doPanoramaPostProcess(panoramaCaptureResult);
        }

        @Override
        public void onPanoramaThumbnailData(DirectBuffer directBuffer, Size thumbnailSize) {
            try {
                // Waits up to 3 seconds for a repeating capture result. On timeout the error is
                // reported as -1, no thumbnail is delivered, and the cached result is left
                // unchanged.
                latestCaptureResult = mLatestRepeatingCaptureResult.get(3, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                CLog.e(PANORAMA_PHOTO_TAG, "onPanoramaThumbnailData fail - can't get latestCaptureResult, " + e);
                notifyDefaultError();
                return;
            }

            // The thumbnail is labelled YUV_420_888 with strides derived from its size alone, so
            // the engine's buffer must be tightly packed at thumbnailSize.
            ImageBuffer panoramaThumbnailBuffer = ImageBuffer.wrap(
                    directBuffer,
                    ImageInfo.create(b -> {
                        b.setSize(thumbnailSize);
                        b.setFormat(ImageFormat.YUV_420_888);
                        b.setStrideInfo(new StrideInfo(thumbnailSize));
                        b.setCaptureResult(latestCaptureResult);
                    })
            );

            ThumbnailCallbackHelper.notifyThumbnailTaken(PANORAMA_PHOTO_TAG, mThumbnailCallback, panoramaThumbnailBuffer, mCamDevice);
        }
    };

    private final SefNode.NodeCallback mSefNodeCallback = this::onSefError;
    private final XMPInjectorNode.XMPInjectorNodeCallback mXMPNodeCallback = this::onXmpError;

    /**
     * Receives the final picture file from the output port of the SEF node
     */
    private final OutputPort.PortDataCallback<ImageFile> mOutPortPictureCallback = this::notifyDataReceivedNow;

    /**
     * The public AE mode setting is ignored because createMakerRequestBuilder forces AE on for
     * preview. Main preview frames are routed to processPreviewImageNow.
     */
    public PanoramaPhotoMaker(Class<?> makerClass, Context context, Handler handler) {
        super(makerClass, context, handler);

        mIgnoredPublicSettingList.add(MakerPublicKey.aeMode);

        mCamDeviceMainPreviewCallback = this::processPreviewImageNow;
    }

    /**
     * Appends a display-P3 SEF record to the finished file. This happens only when the device's
     * available color space modes contain 1 and a SEF parameter can be made from the capture
     * metadata. Write failures are logged, not thrown.
     */
    private void addDisplayP3Sef(CaptureResult captureResult, File file) {
        if (file == null) {
            CLog.i(PANORAMA_PHOTO_TAG, "addDisplayP3Sef is skipped - file is null");
            return;
        }

        int[] supportedColorSpaceModes = mCamDevice.getCapability().getAvailableColorSpaceModes();

        if (ArrayUtils.contains(supportedColorSpaceModes, 1)) {
            CaptureMetadata captureMetadata = new CaptureMetadata(new InMemoryCaptureResult(captureResult));

            SEFInterface.SefParam sefParam = SEFInterface.makeDisplayP3InfoSefParam(captureMetadata);

            if (sefParam == null) {
                CLog.i(PANORAMA_PHOTO_TAG, "addDisplayP3Sef is skipped - sefParam is null");
                return;
            }

            try {
                SEFInterface.addData(file, List.of(sefParam));
            } catch (Exception e) {
                CLog.w(PANORAMA_PHOTO_TAG, "addDisplayP3Sef is failed");
            }
        }
    }

    /**
     * Enables the final encoder and configures it for mPictureEncodeFormat with the input image
     * info. It also passes the external JPEG metadata, which carries the EXIF orientation and shot
     * type set in doPanoramaPostProcess.
     */
    private void configureEncoderNode(ImageInfo inputImageInfo, CamCapability cameraCap, ExternalJpegMetadata externalJpegMetadata) {
        mImageCodecNode.initialize(true);
        mImageCodecNode.setCodecConfiguration(
                new CodecConfiguration(
                        new CodecConfiguration.EncodeBuilder(mPictureEncodeFormat, cameraCap, inputImageInfo)
                                .setExtJpegMetadata(externalJpegMetadata))
        );
    }

    /**
     * The chain's encoder is enabled only when the chain is enabled, the watermark node is active
     * and a generator exists. In that case it keeps the original image while encoding; otherwise
     * it is initialized as disabled.
     */
    private void configureNonDestructionNodeChain(ImageInfo imageInfo, CamCapability cameraCap) {
        ImageCodecNodeBase imageCodecNode = mNonDestructionNodeChain.getNode(ImageCodecNodeBase.class, null);
        if (mNonDestructionNodeChain.isEnabled() && mWatermarkNode.isActivated() && mWatermarkInfoGenerator != null) {
            imageCodecNode.initialize(true);
            imageCodecNode.setNeedToKeepOriginalImage(true);

            CodecConfiguration.EncodeBuilder nonDestructionEncodeBuilder =
                    new CodecConfiguration.EncodeBuilder(mPictureEncodeFormat, cameraCap, imageInfo);
            imageCodecNode.setCodecConfiguration(new CodecConfiguration(nonDestructionEncodeBuilder));
        } else {
            imageCodecNode.initialize(false);
        }
    }

    /**
     * A YUV result gets its XMP from the creation node placed before encoding. A JPEG result gets
     * XMP injected into the file after conversion. Any other format throws, so only these two
     * outputs are supported.
     */
    private void configureXmpNode(Size imageSize, int orientationDegree, boolean mirror, int inputFormat) {
        XMPInjectorNode.XMPConfiguration xmpGeneratorConfig =
                new XMPInjectorNode.XMPConfiguration(imageSize, orientationDegree, mirror ? 1 : 0);

        switch (inputFormat) {
            case ImageFormat.YUV_420_888 -> {
                mXMPInjectorNode.setActivate(false);
                mXMPCreateNode.setXMPConfiguration(xmpGeneratorConfig);
                mXMPCreateNode.setActivate(true);
            }

            case ImageFormat.JPEG -> {
                mXMPCreateNode.setActivate(false);
                mXMPInjectorNode.setXMPConfiguration(xmpGeneratorConfig);
                mXMPInjectorNode.setActivate(true);
            }

            default -> throw new IllegalArgumentException("not support panorama solution outputFile format.");
        }
    }

    /**
     * Builds the picture-type chain: an encoder that uses the shared codec callback, feeding a
     * NonDestructionNode whose errors throw.
     */
    private NodeChain<ImageBuffer, ImageBuffer> createNonDestructionNodeChain() {
        NodeChain<ImageBuffer, ImageBuffer> nonDestructionNodeChain =
                new NodeChain<>(new NodeChain.Key<>("NON_DESTRUCTION", Node.PORT_TYPE_PICTURE) {
                });

        ImageCodecNodeBase imageCodecNode = (ImageCodecNodeBase) NodeFactory.createNode(ImageCodecNodeBase.class, mImageCodecNodeCallback);
        NonDestructionNode nonDestructionNode = new NonDestructionNode(new NonDestructionErrorHandler(), mContext);

        nonDestructionNodeChain.addNode(imageCodecNode, ImageCodecNodeBase.class, null, Node.PORT_TYPE_PICTURE);
        nonDestructionNodeChain.addNode(nonDestructionNode, NonDestructionNode.class, null, Node.PORT_TYPE_PICTURE);

        return nonDestructionNodeChain;
    }

    /**
     * Runs on the engine's capture-result callback and configures every picture node for this one
     * result. It then pushes the buffer into the EXIF node, which starts the picture chain.
     */
    private void doPanoramaPostProcess(PanoramaCaptureResult panoramaCaptureResult) {
        boolean watermarkActivated = false;
        Size imageSize;
        int orientationDegree;
        Size croppedImageSize;
        int xmpOrientationDegree;

        // If the picture process lock's flag is disabled, nothing is processed and error -1 is
        // reported.
        if (mPictureProcessLock.lockIfFlagEnabled()) {
            try {
                imageSize = panoramaCaptureResult.imageSize;
                orientationDegree = panoramaCaptureResult.exifOrientation;
                croppedImageSize = panoramaCaptureResult.croppedImageSize;
                xmpOrientationDegree = panoramaCaptureResult.xmpOrientation;

                ExtraBundle extraBundle = new ExtraBundle();
                // Offset between wall clock and elapsed realtime, so downstream nodes can turn
                // elapsed timestamps into wall time.
                extraBundle.put(ExtraBundle.ELAPSED_REALTIME_OFFSET,
                        System.currentTimeMillis() - SystemClock.elapsedRealtime());

                // Builds the overlay watermark for the full image size and checks that it fits.
                // Any failure disables watermarking for this picture only.
                if (mWatermarkNode.isActivated() && mWatermarkInfoGenerator != null) {
                    try {
                        Watermark watermark = mWatermarkInfoGenerator.createWatermarkInfo(
                                new WatermarkIngredients.Builder(
                                        WatermarkIngredients.Usage.STILL_CAPTURE, imageSize)
                                        .build()
                        );
                        if (watermark.type != Watermark.WatermarkType.OVERLAY) {
                            throw new InvalidOperationException("watermark type(%s) is not supported in panorama mode.".formatted(watermark.type));
                        }

                        OverlayWatermark overlayWatermark = (OverlayWatermark) watermark;
                        // The overlay's bottom-right corner sets the minimum image size. For
                        // example, a bitmap 400x200 placed at (100, 50) requires at least 500x250,
                        // and a smaller panorama throws.
                        int width = overlayWatermark.point.x + overlayWatermark.bitmap.getWidth();
                        int height = overlayWatermark.point.y + overlayWatermark.bitmap.getHeight();

                        CLog.i(PANORAMA_PHOTO_TAG, "doPanoramaPostProcess : watermark = %s", watermark);
                        CLog.i(PANORAMA_PHOTO_TAG, "doPanoramaPostProcess : required result size {minWidth %d, minHeight %d}, imageSize = %s, croppedSize = %s",
                                width, height, imageSize, croppedImageSize);

                        if (imageSize.getWidth() < width || imageSize.getHeight() < height) {
                            throw new InvalidOperationException("panoramaImageSize(%s) does not meet minimum size(%dx%d) for applying watermark."
                                    .formatted(imageSize, width, height));
                        }

                        extraBundle.put(ExtraBundle.WATERMARK, watermark);
                    } catch (Exception e) {
                        CLog.e(PANORAMA_PHOTO_TAG, "doPanoramaPostProcess : watermark is disabled, " + e);

                        // Despite its name, this flag records that the watermark nodes were
                        // switched off here, so the finally block switches them back on after the
                        // picture is handed to the chain.
                        watermarkActivated = true;
                        mWatermarkNode.setActivate(false);
                        mNonDestructionNodeChain.setActivate(false);
                    }
                }

                ImageInfo inputImageInfo = ImageInfo.create(infoBuilder ->
                        fillPanoramaImageInfoNow(imageSize, panoramaCaptureResult, infoBuilder));

                ExternalJpegMetadata externalJpegMetadata = new ExternalJpegMetadata();
                externalJpegMetadata.extOrientation = orientationDegree;
                externalJpegMetadata.shotType = 1;

                JpegUtils.JpegCamCapability.Builder jpegCamCapBuilder
                        = new JpegUtils.JpegCamCapability.Builder(mCamDevice.getCapability())
                        .setAvailableColorSpaceModes()
                        .setAvailableApertures()
                        .setIccProfile()
                        .setMinDigitalZoom();

                // With the flag false (the default), the AE compensation step is loaded so EV can
                // be written to EXIF.
                if (!mDisablePanoramaExifEvWriting) {
                    jpegCamCapBuilder.setAeCompensationStep();
                    CLog.i(PANORAMA_PHOTO_TAG, "doPanoramaPostProcess : enable Panorama Exif EV Writing");
                }

                JpegUtils.JpegMetadata jpegMetadata =
                        JpegUtils.loadJpegMetadata(inputImageInfo, extraBundle, jpegCamCapBuilder.build(), externalJpegMetadata, false);

                mExifManageNode.setJpegMetadata(jpegMetadata);

                // XMP uses the cropped size and the XMP orientation, while EXIF uses the full
                // image size and the EXIF orientation.
                configureXmpNode(croppedImageSize, xmpOrientationDegree, panoramaCaptureResult.flip, panoramaCaptureResult.format);

                configureNonDestructionNodeChain(inputImageInfo, mCamDevice.getCapability());

                configureEncoderNode(inputImageInfo, mCamDevice.getCapability(), externalJpegMetadata);

                // The SEF parameter map is created on demand in the extra bundle. The SEF node
                // later reads the panorama shot info and capture mode entries from it.
                Map sefMap = (Map) extraBundle.getOrCreate(ExtraBundle.SEF_NODE_PARAM_MAP, HashMap::new);

                sefMap.put(SefNode.SefNodeParam.PANORAMA_SHOT_INFO, "Panorama_Shot_Info".getBytes(Charset.defaultCharset()));
                sefMap.put(SefNode.SefNodeParam.PANORAMA_CAPTURE_MODE_INFO, String.valueOf(5).getBytes(Charset.defaultCharset()));

                extraBundle.put(ExtraBundle.EXT_ORIENTATION, orientationDegree);
                extraBundle.put(ExtraBundle.DISABLE_EXIF_EV_WRITING, mDisablePanoramaExifEvWriting);

                // The engine's direct buffer is wrapped without copying, using the image info
                // built above.
                ImageBuffer inputImageBuffer = ImageBuffer.wrap(panoramaCaptureResult.buffer, inputImageInfo);

                // Entry point of the picture chain. The remaining nodes get their data through the
                // ports connected in initializeMaker.
                Node.set(
                        mExifManageNode.INPUTPORT_PICTURE,
                        inputImageBuffer,
                        extraBundle
                );
            } finally {
                // Restores the watermark and non-destruction activation that was turned off for a
                // failed watermark, so the next capture tries again.
                if (watermarkActivated) {
                    mWatermarkNode.setActivate(true);
                    mNonDestructionNodeChain.setActivate(true);

                    CLog.d(PANORAMA_PHOTO_TAG, "doPanoramaPostProcess : watermark is activated.");
                }
                mPictureProcessLock.unlock();
            }
        } else {
            CLog.e(PANORAMA_PHOTO_TAG, "doPanoramaPostProcess fail - pictureProcess is not enabled");
            notifyDefaultError();
        }
    }

    /**
     * Requires a connected session, then asks the panorama engine to cancel the capture in
     * progress.
     */
    @Override
    public synchronized void cancelTakePicture() {
        CLog.i(PANORAMA_PHOTO_TAG, "cancelTakePicture");

        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        mPanoramaNode.cancelCapture();
    }

    /**
     * Skips building when no device is attached. Preview requests force AE on, matching the
     * ignored aeMode public key.
     */
    @Override
    public synchronized void createMakerRequestBuilder() {
        if (mCamDevice == null) {
            CLog.e(PANORAMA_PHOTO_TAG, "createMakerRequestBuilder fail - mCamDevice is null");
            return;
        }

        // Preview RequestBuilder
        createRequestBuilder(mCamDevice, mPreviewRequestBuilderMap, 2, null);
        SemCaptureRequest.setValueForCamera(
                mPreviewRequestBuilderMap, mCamDevice.getCameraId(),
                CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        // Picture RequestBuilder
        createRequestBuilder(mCamDevice, mPictureRequestBuilderMap, 2, null);
    }

    @Override
    public int getMakerShootingMode() {
        return 4;
    }

    @Override
    public String getMakerTag() {
        return PANORAMA_PHOTO_TAG;
    }

    /**
     * Built once from the base map and cached in the field, so later calls return the same map
     * with the panorama keys added.
     */
    @Override
    public HashMap<MakerPrivateKey<?>, MakerBase.PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();

            mSupportedPrivateKeyExecutorMap.put(
                    MakerPrivateKey.DEVICE_ORIENTATION,
                    this::applyDeviceOrientationToNode);

            mSupportedPrivateKeyExecutorMap.put(
                    MakerPrivateKey.ENABLE_WATERMARK,
                    this::applyWatermarkActivationToNodes);

            mSupportedPrivateKeyExecutorMap.put(
                    MakerPrivateKey.WATERMARK_TYPE,
                    this::setWatermarkTypeFromKeyValue);

            mSupportedPrivateKeyExecutorMap.put(
                    MakerPrivateKey.DISABLE_NON_DESTRUCTION,
                    this::setNonDestructionChainDisabledValue);

            mSupportedPrivateKeyExecutorMap.put(
                    MakerPrivateKey.DISABLE_PANORAMA_EXIF_EV_WRITING,
                    this::setDisablePanoramaExifEvWritingValue);
        }

        return mSupportedPrivateKeyExecutorMap;
    }

    /**
     * Requires prepareMainPreviewCbStreamConfig and a device to have run first, because sizes come
     * from mMainPreviewCbStreamInfo and view angles from mCamDevice. It throws if the view angles
     * or a matching thumbnail size are unusable.
     */
    @Override
    public void initializeMaker(CamCapability persistentCap) {
        CLog.i(PANORAMA_PHOTO_TAG, "initializeMaker E");

        Size mainPicCbImgSize = mMainPreviewCbStreamInfo.size;
        Size maxImageRate = getMaxImageRate();

        if (maxImageRate.getWidth() <= 0 || maxImageRate.getHeight() <= 0) {
            throw new InvalidOperationException("initializeMaker is failed - get invalid max imageRate with pictureSize " + mainPicCbImgSize);
        }

        // Picks the thumbnail size whose ratio is nearest the preview callback size; a missing or
        // non-positive size aborts initialization.
        Size thumbnailSize = SizeUtils.getNearestSizeByRatio(mainPicCbImgSize, persistentCap.getThumbnailSizes());
        if (thumbnailSize == null || thumbnailSize.getWidth() < 1 || thumbnailSize.getHeight() < 1) {
            throw new InvalidOperationException("initializeMaker is failed - can't find thumbnailSize which corresponds with pictureSize " + mainPicCbImgSize);
        }

        int sensorOrientation = Objects.requireNonNull(persistentCap.getSensorOrientation());
        int facing = DebugLogger.getLensFacing(persistentCap);
        int scaleRate = getImageScaleRate();

        PanoramaNodeBase.PanoramaInitParam panoramaInitParam = new PanoramaNodeBase.PanoramaInitParam();
        panoramaInitParam.maxHorizontalRate = maxImageRate.getWidth();
        panoramaInitParam.maxVerticalRate = maxImageRate.getHeight();
        panoramaInitParam.scaleRate = scaleRate;
        panoramaInitParam.cameraOrientation = sensorOrientation;
        panoramaInitParam.lensFacing = facing;
        panoramaInitParam.maxFrameCount = MAX_FRAME_COUNT;
        panoramaInitParam.verticalViewAngle = persistentCap.lensCapability.getVerticalViewAngle(SizeUtils.getRatio(mainPicCbImgSize), null);
        panoramaInitParam.horizontalViewAngle = persistentCap.lensCapability.getHorizontalViewAngle(SizeUtils.getRatio(mainPicCbImgSize), null);
        panoramaInitParam.previewSize = mainPicCbImgSize;
        panoramaInitParam.thumbnailSize = thumbnailSize;
        panoramaInitParam.cacheDir = mContext.getFilesDir();
        panoramaInitParam.imageFormat = mMainPreviewCbStreamInfo.format.getValue();

        // The preview chain is built under the preview lock so processPreviewImageNow cannot run
        // on a half-built chain.
        mPreviewProcessLock.lock();
        try {
            mPanoramaNode = new PanoramaNode(panoramaInitParam, mPanoramaNodeCallback, mContext);
            mPanoramaNode.initialize(true);

            NodeChain.Key<Image, Image> previewNodeChainKey = new NodeChain.Key<>("PREVIEW", Node.PORT_TYPE_PREVIEW) {
            };

            mPreviewNodeChain = new NodeChain<>(previewNodeChainKey);
            mPreviewNodeChain.addNode(mPanoramaNode, PanoramaNodeBase.class, null, Node.PORT_TYPE_PREVIEW);
        } finally {
            mPreviewProcessLock.unlock();
        }

        // All picture nodes are created and wired under the picture lock. Until wiring finishes,
        // doPanoramaPostProcess cannot push a buffer.
        mPictureProcessLock.lock();
        try {
            mExifManageNode = new ExifManageNode(mExifManageNodeCallback);
            mExifManageNode.initialize(true);

            mXMPCreateNode = new XMPInjectorNode(mXMPNodeCallback);
            mXMPCreateNode.initialize(true);

            mNonDestructionNodeChain = createNonDestructionNodeChain();
            mWatermarkNode = new WatermarkNode(new WatermarkNode.WatermarkInitParam(persistentCap, true), mWaterMarkCallback);

            mImageCodecNode = (ImageCodecNodeBase) NodeFactory.createNode(ImageCodecNodeBase.class, mImageCodecNodeCallback);

            mConverterNode = new ConverterNode(mConverterNodeCallback);
            mConverterNode.initialize(true);
            mConverterNode.setPortType(Node.PORT_TYPE_PICTURE, Node.PORT_TYPE_PICTURE_FILE);

            mXMPInjectorNode = new XMPInjectorNode(mXMPNodeCallback);
            mXMPInjectorNode.initialize(true);

            mSefNode = new SefNode(mSefNodeCallback);
            mSefNode.initialize(true);

            // The port connections set the chain order: EXIF, XMP creation, the non-destruction
            // encoder and NonDestructionNode, watermark, encoder, converter, XMP injection, then
            // SEF.
            Node.connectPort(mExifManageNode.OUTPUTPORT_PICTURE, mXMPCreateNode.INPUTPORT_PICTURE);

            Node.connectPort(
                    mXMPCreateNode.OUTPUTPORT_PICTURE,
                    mNonDestructionNodeChain.getNode(ImageCodecNodeBase.class, null).INPUTPORT_PICTURE);
            Node.connectPort(
                    mNonDestructionNodeChain.getNode(NonDestructionNode.class, null).OUTPUTPORT_PICTURE,
                    mWatermarkNode.INPUTPORT_PICTURE);

            Node.connectPort(mWatermarkNode.OUTPUTPORT_PICTURE, mImageCodecNode.INPUTPORT_PICTURE);

            Node.connectPort(mImageCodecNode.OUTPUTPORT_PICTURE, mConverterNode.INPUTPORT_PICTURE);
            Node.connectPort(mConverterNode.OUTPUTPORT_PICTURE_FILE, mXMPInjectorNode.INPUTPORT_PICTURE_FILE);
            Node.connectPort(mXMPInjectorNode.OUTPUTPORT_PICTURE_FILE, mSefNode.INPUTPORT_PICTURE_FILE);

            // The SEF node's file output is the end of the chain and is delivered to
            // notifyDataReceivedNow.
            Node.setOutputPortDataCallback(mSefNode.OUTPUTPORT_PICTURE_FILE, mOutPortPictureCallback);
        } finally {
            mPictureProcessLock.unlock();
        }

        CLog.i(PANORAMA_PHOTO_TAG, "initializeMaker X");
    }

    /**
     * Uses the picture callback size from the device configuration as a YUV_420_888 preview
     * callback stream. Throws IllegalArgumentException when that config is missing.
     */
    @Override
    public void prepareMainPreviewCbStreamConfig(DeviceConfiguration deviceConfiguration) {
        Size previewCbImgSize = Optional.ofNullable(deviceConfiguration.picCbImgSizeConfig)
                .map(config -> config.size)
                .orElseThrow(PanoramaPhotoMaker::createFirstPicConfigNullExceptionNow);

        mMainPreviewCbStreamInfo = new PictureStreamInfo(SemImageFormat.YUV_420_888, previewCbImgSize, SensorPixelMode.MODE_DEFAULT, null, ImageFormat.PRIVATE, false);
    }

    /**
     * Sizes the forwarder's buffers with the padded buffer size for the stream's format and size;
     * an invalid size is rethrown as InvalidOperationException.
     */
    @Override
    public synchronized void preparePreviewBufferCallbackForwarder() {
        try {
            BufferCallbackForwarderHelper.forwardBuffer(
                    mMainPreviewCallbackForwarder,
                    ImageUtils.getPaddedBufferSize(mMainPreviewCbStreamInfo.format.getValue(), mMainPreviewCbStreamInfo.size),
                    PREVIEW_BUFFER_FORWARDER_MODE);
        } catch (IllegalArgumentException e) {
            throw new InvalidOperationException("prepareBufferCallbackForwarder fail", e);
        }
    }

    @Override
    public void preparePreviewCbStreamConfig(CamCapability persistentCap, DeviceConfiguration deviceConfiguration) {
        prepareMainPreviewCbStreamConfig(deviceConfiguration);
    }

    /**
     * Releases the preview nodes under the preview lock and the picture nodes under the picture
     * lock, nulling each field. A second release skips the nodes already freed before calling the
     * base release.
     */
    @Override
    public void releaseMaker(CamCapability persistentCap) {
        CLog.i(PANORAMA_PHOTO_TAG, "releaseMaker");

        mPreviewProcessLock.lock();
        try {
            if (mPanoramaNode != null) {
                mPanoramaNode.release();
                mPanoramaNode = null;
            }

            if (mPreviewNodeChain != null) {
                mPreviewNodeChain.release();
                mPreviewNodeChain = null;
            }
        } finally {
            mPreviewProcessLock.unlock();
        }

        mPictureProcessLock.lock();
        try {
            if (mExifManageNode != null) {
                mExifManageNode.release();
                mExifManageNode = null;
            }

            if (mXMPCreateNode != null) {
                mXMPCreateNode.release();
                mXMPCreateNode = null;
            }

            if (mConverterNode != null) {
                mConverterNode.release();
                mConverterNode = null;
            }

            if (mXMPInjectorNode != null) {
                mXMPInjectorNode.release();
                mXMPInjectorNode = null;
            }

            if (mImageCodecNode != null) {
                mImageCodecNode.release();
                mImageCodecNode = null;
            }

            if (mNonDestructionNodeChain != null) {
                mNonDestructionNodeChain.release();
                mNonDestructionNodeChain = null;
            }

            if (mWatermarkNode != null) {
                mWatermarkNode.release();
                mWatermarkNode = null;
            }

            if (mSefNode != null) {
                mSefNode.release();
                mSefNode = null;
            }
        } finally {
            mPictureProcessLock.unlock();
        }

        super.releaseMaker(persistentCap);
    }

    /**
     * A null handler falls back to the maker's event handler. While the session is not connected,
     * only the repeating key is recorded and -1 is returned. Once connected, buffers are forwarded
     * and the key is applied, which yields that call's result.
     */
    @Override
    public synchronized int setMainPreviewCallback(PreviewCallback callback, Handler handler) {
        CLog.i(PANORAMA_PHOTO_TAG, "setMainPreviewCallback(%s)", Integer.toHexString(System.identityHashCode(callback)));
        handler = Optional.ofNullable(handler).orElseGet(() -> mMakerCallbackManager.getEventHandler());
        mMainPreviewCallbackForwarder = (PreviewBufferCallbackForwarder) BufferCallbackForwarderHelper.createForwarder(mMainPreviewCallbackForwarder, callback, handler);

        if (!getCamDeviceSessionState().compareState(MakerUtils.CamDeviceSessionState.CONNECTED)) {
            enableRepeatingKey(
                    MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK,
                    callback != null);

            return -1;
        } else {
            try {
                BufferCallbackForwarderHelper.forwardBuffer(
                        mMainPreviewCallbackForwarder,
                        ImageUtils.getPaddedBufferSize(
                                mMainPreviewCbStreamInfo.format.getValue(),
                                mMainPreviewCbStreamInfo.size),
                        PREVIEW_BUFFER_FORWARDER_MODE);
            } catch (IllegalArgumentException e) {
                throw new InvalidOperationException("setMainPreviewCallback fail", e);
            }

            return applyRepeatingKey(
                    MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK,
                    callback != null);
        }
    }

    /**
     * Adds the stitching repeating key at PREVIEW_CB_FRAME_RATE on top of the base keys.
     */
    @Override
    public void setRepeatingKey(CamCapability persistentCap) {
        super.setRepeatingKey(persistentCap);

        enableRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_STITCHING_MAKER, PREVIEW_CB_FRAME_RATE, true);
    }

    /**
     * Requires a connected session, then tells the panorama engine to stop capturing, which leads
     * to stitching and the capture-result callback.
     */
    @Override
    public synchronized void stopTakePicture() {
        CLog.i(PANORAMA_PHOTO_TAG, "stopTakePicture");

        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        mPanoramaNode.stopCapture();
    }

    /**
     * The result is the sequence id from restartPreviewRepeating (which aborts the pending
     * captures first), or -1 if that call did not complete.
     */
    @Override
    public synchronized int takeStitchingPicture(File outputFile, WatermarkInfoGenerator watermarkInfoGenerator) {
        // Requests YUV output from the engine when a watermark will be drawn, so the overlay is
        // applied before encoding; otherwise the maker's picture encode format is used. A missing
        // storage condition is reported as error 4, while device failures are rethrown.
        CLog.i(PANORAMA_PHOTO_TAG, "takeStitchingPicture - watermarkInfoGenerator %s", watermarkInfoGenerator);
        int sequenceId = -1;

        ConditionChecker.checkNotNull(outputFile, "resultFile");

        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        int pictureFormat = mPictureEncodeFormat;
        mWatermarkInfoGenerator = null;
        if (mWatermarkNode.isActivated() && watermarkInfoGenerator != null) {
            mWatermarkInfoGenerator = watermarkInfoGenerator;
            pictureFormat = ImageFormat.YUV_420_888;
        }

        mPictureProcessLock.lock();
        try {
            // Pending captures are aborted (and the preview restarted) before stitching starts.
            sequenceId = mCamDevice.restartPreviewRepeating();

            mPanoramaNode.startCapture(pictureFormat);

            // The output file is set on the converter, which writes the encoded picture to it
            // before the XMP and SEF stages.
            mConverterNode.setOutputObj(Node.PORT_TYPE_PICTURE_FILE, ImageFile.wrap(outputFile, null));
        } catch (StorageNotEnoughException e) {
            postErrorCallback(4);
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takeStitchingPicture fail", e);
        } finally {
            mPictureProcessLock.unlock();
        }

        return sequenceId;
    }

    /**
     * Integer division of the preview width, for example 1440x1080 (4:3) gives 1440 / 320 = 4 and
     * 1920x1080 gives 1920 / 256 = 7.
     */
    private int getImageScaleRate() {
        Size previewSize = mMainPreviewCbStreamInfo.size;
        int scaleValue;

        if (ImageUtils.compareRatio(SizeUtils.getRatio(previewSize), 1.3333334f)) {
            scaleValue = previewSize.getWidth() / BASE_SCALED_WIDTH_RATIO_4_3;
        } else {
            scaleValue = previewSize.getWidth() / BASE_SCALED_WIDTH_RATIO_16_9;
        }

        return scaleValue;
    }

    /**
     * Computes how many frames fit around 360 degrees from the lens view angles, times 1.5. For
     * example 60 by 45 degrees gives (int)(6 * 1.5) = 9 and (int)(8 * 1.5) = 12. A non-positive
     * angle yields 0x0, which makes initializeMaker throw.
     */
    private Size getMaxImageRate() {
        CamCapability camCapability = mCamDevice.getCapability();
        Size previewSize = mMainPreviewCbStreamInfo.size;
        float viewAngleRatio = (float) previewSize.getWidth() / previewSize.getHeight();

        SizeF maxViewAngle = new SizeF(camCapability.lensCapability.getHorizontalViewAngle(viewAngleRatio, null),
                camCapability.lensCapability.getVerticalViewAngle(viewAngleRatio, null));

        Size rate;
        if (maxViewAngle.getWidth() > 0 && maxViewAngle.getHeight() > 0) {
            rate = new Size(
                    (int) ((360f / maxViewAngle.getWidth()) * 1.5f),
                    (int) ((360f / maxViewAngle.getHeight()) * 1.5f)
            );
        } else {
            rate = new Size(0, 0);
        }

        CLog.v(PANORAMA_PHOTO_TAG, "horizontal max rate: %d, vertical max rate: %d",
                rate.getWidth(), rate.getHeight());

        return rate;
    }

    /**
     * Any non-destruction node error becomes an unchecked exception on the node's thread.
     */
    private static class NonDestructionErrorHandler implements NonDestructionNode.NonDestructionNodeCallback {
        @Override
        public void onError(int errorCode) {
            throw new InvalidOperationException("NonDestructionNode.NodeCallback throws Error");
        }
    }

    /**
     * Stride info comes from the image size alone, so the panorama buffer is treated as unpadded.
     */
    private static void fillPanoramaImageInfoNow(Size imageSize, PanoramaCaptureResult panoramaCaptureResult, ImageInfo imageInfo) {
        imageInfo.setSize(imageSize);
        imageInfo.setFormat(panoramaCaptureResult.format);
        imageInfo.setCaptureResult(panoramaCaptureResult.captureResult);
        imageInfo.setStrideInfo(new StrideInfo(imageSize));
    }

    /**
     * The private-key executors below cast the value to the type each key expects, so a value of
     * another type throws ClassCastException.
     */
    private void applyDeviceOrientationToNode(Object value) {
        mPanoramaNode.setDeviceOrientation((Integer) value);
    }

    /**
     * Turns the watermark node and the non-destruction chain on or off together, since the chain
     * only matters when a watermark is drawn.
     */
    private void applyWatermarkActivationToNodes(Object value) {
        mWatermarkNode.initialize((Boolean) value);
        mNonDestructionNodeChain.initialize((Boolean) value);
    }

    /**
     * Stores the type first and then rejects anything but OVERLAY, matching the overlay-only check
     * in doPanoramaPostProcess.
     */
    private void setWatermarkTypeFromKeyValue(Object value) {
        mWatermarkType = (com.samsung.android.camera.core2.watermark.Watermark.WatermarkType) value;

        CLog.d(PANORAMA_PHOTO_TAG, "MakerPrivateKey.WATERMARK_TYPE : " + mWatermarkType);
        if (mWatermarkType != com.samsung.android.camera.core2.watermark.Watermark.WatermarkType.OVERLAY) {
            throw new IllegalArgumentException("%s is not supported in PanoramaPhotoMaker.".formatted(mWatermarkType));
        }
    }

    /**
     * The key value means disabled, so it is inverted for setEnabled.
     */
    private void setNonDestructionChainDisabledValue(Object value) {
        mNonDestructionNodeChain.setEnabled(!(Boolean) value);
    }

    private void setDisablePanoramaExifEvWritingValue(Object value) {
        mDisablePanoramaExifEvWriting = (Boolean) value;
    }

    /**
     * Despite its name, this reports error code 0 to the picture callback whenever the watermark
     * node fails.
     */
    private void notifyPictureCallbackNow() {
        PictureCallbackHelper.notifyError(PANORAMA_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
    }

    private void onConverterError() {
        postErrorCallback(-1);
    }

    private void onExifManageError() {
        postErrorCallback(-1);
    }

    private void onSefError() {
        postErrorCallback(-1);
    }

    private void onXmpError() {
        postErrorCallback(-1);
    }

    /**
     * Sends progress 100 and appends the display-P3 SEF record, and only then delivers the file,
     * so the receiver gets the finished file.
     */
    private void notifyFileCapturedNow(ImageFile imageFile, PanoramaEventCallback e) {
        e.onProgressStitching(100, mCamDevice);
        addDisplayP3Sef(imageFile.getImageInfo().getCaptureResult(), imageFile);
        e.onCaptureResult(imageFile, mCamDevice);
    }

    private void notifyDataReceivedNow(ImageFile imageFile, ExtraBundle extraBundle) {
        CLog.v(PANORAMA_PHOTO_TAG, "onDataReceived : mOutPortPictureCallback " + imageFile);
        Optional.ofNullable((PanoramaEventCallback) mMakerCallbackManager.getCallback(MakerCallbackType.PANORAMA_EVENT_CALLBACK))
                .ifPresent(e -> notifyFileCapturedNow(imageFile, e));
    }

    /**
     * Frames are silently skipped while the preview lock's flag is disabled. Otherwise the
     * panorama chain consumes the frame before it is forwarded to the app's preview callback.
     */
    private void processPreviewImageNow(Image previewImage, CamCapability staticCameraCap) {
        if (mPreviewProcessLock.lockIfFlagEnabled()) {
            try {
                mPreviewNodeChain.process(previewImage);

                PreviewCallbackHelper.notifyPreviewFrame(PANORAMA_PHOTO_TAG, mMainPreviewCallbackForwarder, previewImage, mCamDevice);
            } finally {
                mPreviewProcessLock.unlock();
            }
        }
    }

    private void notifyErrorNow(int errorCode, PanoramaEventCallback e) {
        e.onError(errorCode, mCamDevice);
    }

    private static IllegalArgumentException createFirstPicConfigNullExceptionNow() {
        return new IllegalArgumentException("firstPicCbImgSizeConfig is null.");
    }

    /**
     * Errors are dropped when no panorama event callback is registered.
     */
    private void postErrorCallback(int errorCode) {
        Optional.ofNullable((PanoramaEventCallback) mMakerCallbackManager.getCallback(MakerCallbackType.PANORAMA_EVENT_CALLBACK))
                .ifPresent(e -> notifyErrorNow(errorCode, e));
    }

    private void notifyDefaultError() {
        postErrorCallback(-1);
    }
}
