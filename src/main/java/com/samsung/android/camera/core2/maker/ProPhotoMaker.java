package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.os.Handler;
import android.util.LongSparseArray;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper;
import com.samsung.android.camera.core2.container.CompressConfiguration;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.container.WatermarkInfo;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.DngManageNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NonDestructionNode;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.WatermarkNode;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.node.preprocessor.ImageScaleCropNode;
import com.samsung.android.camera.core2.node.proRgbConversion.ProRgbConversionNodeBase;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.util.BasketCollector;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FloatingFeatureUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.camera.core2.util.WatermarkGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

class ProPhotoMaker extends ProcessingPhotoMakerBase {
    public static final CLog.Tag TAG = new CLog.Tag("ProPhotoMaker");
    public static final boolean PRO_RGB_CONVERSION_SUPPORTED = FloatingFeatureUtils.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PRO_RGB_CONVERSION");

    public NodeChain preprocessChain;
    public NodeChain yuvChain;
    public NodeChain watermarkChain;
    public NodeChain thumbnailChain;
    public NodeChain pictureChain;

    // Chain nodes.
    public DngManageNode dngManageNode;
    public ArcPalmNode palmNode;
    public MakerUtils.BgNodeChainExecutor bgExecutor;

    public boolean longExposure;
    /**
     * Counts takeRawPicture requests whose DNG has not been delivered yet. storeCaptureResult
     * records dates only while this is above zero.
     */
    public volatile int pendingCaptures = 0;
    public PrivateMetadata.DngLinearCompressionMode dngCompressionMode = PrivateMetadata.DngLinearCompressionMode.LINEAR_12BIT;
    public int proRawMode = 0;

    /**
     * Last resolved raw size. It is written before each RawData.setBuffer and read by
     * applyDngOutput.
     */
    public Size rawSize;
    /**
     * Keyed by sensor timestamp; every access synchronizes on the map itself.
     */
    public final LongSparseArray rawDataMap = new LongSparseArray<>();

    public ProPhotoMaker(Class makerClass, Context context, Handler handler) {
        super(makerClass, context, handler);
        previewCbFormat = ImageFormat.YUV_420_888;
        pictureCbFormat = ImageFormat.JPEG;
        secondPictureCbFormat = ImageFormat.JPEG;
        internalPictureCbFormat = ImageFormat.YUV_420_888;
        secondInternalPictureCbFormat = ImageFormat.YUV_420_888;
        processingPictureFormat = ImageFormat.YUV_420_888;
        devicePreviewCallback = this::onPreviewAvailable;
        devicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onPictureSequenceCompleted(int sequenceId, long captureCallbackTimestamp) {
                CLog.i(TAG, "PictureCallback onPictureSequenceCompleted - " +
                        "sequenceId %d, frameNumber %d", sequenceId, captureCallbackTimestamp);
            }

            @Override
            public void onCaptureStarted(int sequenceId, Long sensorTimestamp) {
                handleCaptureStarted(sequenceId, sensorTimestamp);
            }

            @Override
            public void onCaptureCompleted(int sequenceId, Long sensorTimestamp) {
                // In long exposure mode this notification is skipped and sent from onPictureTaken
                // instead.
                if (!longExposure) {
                    CallbackHelper.PictureCallbackHelper.notifyCaptureCompleted(TAG, clientPictureCallback, sequenceId, sensorTimestamp, camDevice);
                }
            }

            @Override
            public void onPictureTaken(ImageBuffer pictureData, ExtraBundle extraBundle, CamCapability camCapability, boolean hasThumbnailImage) {
                CLog.i(TAG, "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b",
                        pictureData, hasThumbnailImage);
                // When picture processing is disabled, the picture is not processed and the client
                // receives error 0 instead.
                if (pictureProcessLock.lockIfEnabled()) {
                    try {
                        ImageInfo imageInfo = pictureData.getImageInfo();
                        Optional<CaptureMetadata> optCaptureMetadata = Optional.ofNullable(imageInfo.getCaptureMetadata());

                        if (longExposure) {
                            // if long exposure is enabled, means a part of extended capture is completed
                            int captureResultCount = optCaptureMetadata.map(captureMetadata -> captureMetadata.repository.getSequenceId()).orElse(-1);
                            CallbackHelper.PictureCallbackHelper.notifyCaptureCompleted(TAG, clientPictureCallback, captureResultCount, imageInfo.getTimestamp(), camDevice);
                            longExposure = false;
                        }

                        switch (imageInfo.getFormat()) {
                            case JPEG:
                            case JPEG_R:
                                // A thumbnail is generated here only when the device did not
                                // deliver one with the JPEG.
                                if (!hasThumbnailImage) {
                                    createThumbnail(pictureData);
                                }
                                notifyPictureTaken(TAG, clientPictureCallback, pictureData, extraBundle);
                                storeCaptureResult(optCaptureMetadata.orElse(null), ImageUtils.getCaptureDateTime(pictureData));
                                break;
                            case YUV_420_888:
                                ImageUtils.CaptureDateTime dateTime = ImageUtils.getCaptureDateTime(optCaptureMetadata.orElse(null), extraBundle);
                                // The date goes into the bundle before the chains run, so
                                // downstream nodes see the same date that storeCaptureResult later
                                // pairs with the raw capture.
                                extraBundle.put(ExtraBundle.CAPTURE_DATE_TIME, dateTime);

                                // Preprocess, codec, watermark and thumbnail settings must all be
                                // in place before preprocessChain starts, since it is connected
                                // through the yuv, watermark and thumbnail chains.
                                applyPreprocessConfig(imageInfo, camCapability, extraBundle);
                                applyYuvCompression(imageInfo, camCapability, extraBundle);
                                applyWatermark(imageInfo, extraBundle);
                                applyThumbnailCompression(imageInfo, camCapability);
                                preprocessChain.processAs(ImageBuffer.class, pictureData, extraBundle);
                                storeCaptureResult(optCaptureMetadata.orElse(null), dateTime);
                                break;
                            case RAW_SENSOR:
                                synchronized (rawDataMap) {
                                    Long sensorTimeStamp = SemCaptureResult.get(optCaptureMetadata.orElse(null), CaptureResult.SENSOR_TIMESTAMP);
                                    Objects.requireNonNull(sensorTimeStamp);

                                    // Raw buffers and capture dates arrive on separate callbacks.
                                    // Both meet in one RawData keyed by sensor timestamp, and
                                    // whichever arrives second triggers writeDng.
                                    RawData rawData = (RawData) rawDataMap.get(sensorTimeStamp);
                                    if (null == rawData) {
                                        // rawSize must be set before setBuffer, because setBuffer
                                        // may call writeDng at once and applyDngOutput reads this
                                        // field into RAW_SIZE.
                                        rawSize = resolveRawSize(optCaptureMetadata.orElse(null));
                                        RawData raw = new RawData(optCaptureMetadata.orElse(null));
                                        raw.setBuffer(pictureData, rawPictureSizeConfig.getSize(), rawSize);
                                        rawDataMap.put(sensorTimeStamp, raw);
                                    } else {
                                        // A timestamp hit with different metadata means the entry
                                        // belongs to another capture. The client gets error 0 and
                                        // this buffer is not stored.
                                        if (rawData.getMetadata().equals(optCaptureMetadata.orElse(null))) {
                                            rawSize = resolveRawSize(optCaptureMetadata.orElse(null));
                                            rawData.setBuffer(pictureData, rawPictureSizeConfig.getSize(), rawSize);
                                        } else {
                                            CLog.e(TAG, "PictureCallback onPictureTaken fail - can not find same capture result data from data map.");
                                            CallbackHelper.PictureCallbackHelper.notifyError(TAG, clientPictureCallback, 0, camDevice);
                                        }
                                    }
                                }
                                break;
                            default:
                                CLog.e(TAG, "PictureCallback onPictureTaken fail - " +
                                        "unsupported pictureFormat" + imageInfo.getFormat());
                                break;
                        }
                    } finally {
                        pictureProcessLock.unlock();
                    }
                } else {
                    CLog.e(TAG, "PictureCallback onPictureTaken fail - " +
                            "pictureProcess is not enabled");
                    CallbackHelper.PictureCallbackHelper.notifyError(TAG, clientPictureCallback, 0, camDevice);
                }
            }

            @Override
            public void onError(CaptureFailure captureFailure) {
                CLog.i(TAG, "PictureCallback onError %d", captureFailure.getReason());
                CallbackHelper.PictureCallbackHelper.notifyError(TAG, clientPictureCallback,
                        captureFailure.getReason(), camDevice);
            }
        };
        deviceThumbnailCallback = this::onThumbnailTaken;
    }

    /**
     * Pairs one raw capture with its capture date until both are present. rawSize holds the
     * configured raw stream size used for the image info. outputSize holds the resolved size
     * passed to the DNG metadata.
     */
    public class RawData {

        public final CaptureMetadata metadata;
        public DirectBuffer buffer = null;
        public Size rawSize = null;
        public Size outputSize = null;
        public String dateTime = null;
        public String subSecTime = "0000";

        public RawData(CaptureMetadata metadata) {
            // getRepository is called on the argument, so metadata must not be null here.
            this.metadata = new CaptureMetadata(metadata.repository);
        }

        private void fillImageInfo(ImageInfo imageInfo) {
            imageInfo.setSize(rawSize);
            imageInfo.setFormat(ImageFormat.RAW_SENSOR);
            imageInfo.setCaptureMetadata(metadata);
            imageInfo.setStrideInfo(StrideInfo.EMPTY_STRIDE_INFO);
        }

        /**
         * Runs on every setter call but does nothing until both the date and the buffer are set.
         * Once both are present it processes the buffer and then releases it.
         */
        public final void writeDng() {
            if (dateTime == null || buffer == null) {
                CLog.w(TAG, "Every field has not filled yet.");
                return;
            }

            ExtraBundle extraBundle = ExtraBundle.obtain();
            dngManageNode.loadDngMetadata(metadata, extraBundle, camDevice.getCamCapability(), outputSize);
            dngManageNode.setDateTime(dateTime, subSecTime);

            ImageInfo info = ImageInfo.create(this::fillImageInfo);

            if (PRO_RGB_CONVERSION_SUPPORTED) {
                applyDngOutput(info, extraBundle, camDevice.getCamCapability());
                pictureChain.process(ImageBuffer.wrap(buffer, info), extraBundle);
            } else {
                pictureChain.setAllNodesActivate(false);
                dngManageNode.setActivate(true);
                Node.set(dngManageNode.INPUTPORT_PICTURE, ImageBuffer.wrap(buffer, info));
            }

            // Release buffer
            buffer.release();
        }

        public CaptureMetadata getMetadata() {
            return metadata;
        }

        /**
         * Callers pass the configured stream size as rawSize and the resolved raw size as
         * outputSize.
         */
        public void setBuffer(DirectBuffer buffer, Size rawSize, Size outputSize) {
            this.buffer = DirectBuffer.createFrom(buffer);
            this.rawSize = rawSize;
            this.outputSize = outputSize;
            writeDng();
        }

        /**
         * Stores the date and retries writeDng, which fires only if the buffer is already present.
         */
        public void setDateTime2(String dateTime, String subSecTime) {
            this.dateTime = dateTime;
            this.subSecTime = subSecTime;
            writeDng();
        }
    }

    /**
     * Called from the DNG node's output port. Removing the map entry and decrementing
     * pendingCaptures here closes one takeRawPicture request.
     */
    private void onRawDataReceived(ImageBuffer buffer, ExtraBundle extraBundle) {
        CLog.i(TAG, "onDataReceived : mDngPacking %s", buffer);

        if (clientRawPictureCallback == null) {
            CLog.e(TAG, "onDataReceived - RawPictureCallback is null");
            return;
        }
        handleRawCaptureMetadata(buffer.getImageInfo().getCaptureMetadata());
        CallbackHelper.RawPictureCallbackHelper.notifyRawPictureTaken(TAG, clientRawPictureCallback, buffer, extraBundle, camDevice);

        synchronized (rawDataMap) {
            rawDataMap.delete(buffer.getImageInfo().getTimestamp());
            pendingCaptures--;
        }
    }

    /**
     * Each preview frame goes to the palm detection chain first, then to the client. Frames are
     * not forwarded at all while preview processing is disabled.
     */
    private void onPreviewAvailable(Image previewImage, CamCapability camCapability) {
        if (previewProcessLock.lockIfEnabled()) {
            {
                try {
                    bgExecutor.execute(previewImage, new ExtraBundle());
                    CallbackHelper.PreviewCallbackHelper.notifyPreviewFrame(TAG, clientPreviewCallback, previewImage, camDevice);
                } finally {
                    previewProcessLock.unlock();
                }
            }
        }
    }

    public final DngManageNode.NodeCallback dngCallback = this::onDngError;
    public final WatermarkNode.NodeCallback watermarkCallback = this::onWatermarkError;

    /**
     * Events from the YUV and pro RGB codecs are ignored. Only the thumbnail codec reports errors,
     * progress and thumbnails to the client.
     */
    public final ImageCodecNodeBase.NodeCallback codecCallback = new ImageCodecNodeBase.NodeCallback() {
            @Override
            public void onError(int error) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onThumbnail(ImageBuffer imageBuffer) {
            }
        };
    public final ImageCodecNodeBase.NodeCallback thumbnailCallback = new ImageCodecNodeBase.NodeCallback() {
        @Override
        public void onError(int error) {
            CallbackHelper.PictureCallbackHelper
                    .notifyError(TAG, clientPictureCallback, 0, camDevice);
        }

        @Override
        public void onProgress(int progress) {
            // Codec progress 0..100 maps into 90..100 with integer division: 50 gives 95, 9 gives
            // 90, 100 gives 100.
            CallbackHelper.PictureCallbackHelper
                    .notifyProgress(TAG, clientPictureCallback, progress / 10 + 90, camDevice);
        }

        @Override
        public void onThumbnail(ImageBuffer imageBuffer) {
            CallbackHelper.ThumbnailCallbackHelper
                    .notifyThumbnailTaken(TAG, clientThumbnailCallback, imageBuffer, camDevice);
        }
    };

    private void onDngError() {
        CallbackHelper.PictureCallbackHelper
                .notifyError(TAG, clientPictureCallback, 0, camDevice);
    }

    private void onWatermarkError() {
        CallbackHelper.PictureCallbackHelper
                .notifyError(TAG, clientPictureCallback, 0, camDevice);
    }

    private void onSefOutput(ImageBuffer outputData, ExtraBundle extraBundle) {
        notifyPictureTaken(TAG, clientPictureCallback, outputData, extraBundle);
    }

    public final OutputPort.PortDataCallback outputDataCallback = this::onRawDataReceived;

    private void onThumbnailTaken(ImageBuffer thumbnailData, CamCapability camCapability) {
        CLog.i(TAG, "ThumbnailCallback onThumbnailTaken - thumbnailData " + thumbnailData);
        CallbackHelper.ThumbnailCallbackHelper.notifyThumbnailTaken(TAG, clientThumbnailCallback, thumbnailData, camDevice);
    }

    @Override
    public HashMap getPrivateKeyRepeatingExecutorMap() {
        // Built once on first use. Later calls return the same map, with the palm keys already
        // added.
        if (privateKeyRepeatingExecutorMap == null) {
            privateKeyRepeatingExecutorMap = super.getPrivateKeyRepeatingExecutorMap();
            privateKeyRepeatingExecutorMap.put(MakerPrivateKey.PALM_DETECTION,
                    (MakerBase.ApplyRepeatingKeyExecutor) this::applyRepeatingEnable);
            privateKeyRepeatingExecutorMap.put(MakerPrivateKey.PALM_DETECTION_MODE,
                    (MakerBase.ApplyRepeatingKeyExecutor) this::applyRepeatingMode);
        }
        return privateKeyRepeatingExecutorMap;
    }

    private Integer applyRepeatingMode(Object value) throws CamAccessException {
        return updateRepeatingMode(PhotoMakerBase.PhotoMakerRepeatingModeManager.PALM_DETECTION, palmNode.setMode((Integer) value));
    }

    private Integer applyRepeatingEnable(Object value) throws CamAccessException {
        return updateRepeatingMode(PhotoMakerBase.PhotoMakerRepeatingModeManager.PALM_DETECTION, (Boolean) value);
    }

    public final ArcPalmNode.NodeCallback palmCallback = new ArcPalmNode.NodeCallback() {
        @Override
        public void onPalmDetected(Long timeStamp, Rect bounds) {
            // camDevice is read once so the null check and the callback use the same device.
            final CamDevice deviceClient = camDevice;

            if (deviceClient != null) {
                Optional.ofNullable(callbackManager.getPalmDetectionEventCallback())
                        .ifPresent(it -> it.onPalmDetection(timeStamp, bounds, deviceClient));
            }
        }
    };

    @Override
    public HashMap getPrivateKeyConsumerMap() {
        // Built once on first use. Later calls return the same map, with this maker's keys already
        // added.
        if (privateKeyConsumerMap == null) {
            privateKeyConsumerMap = super.getPrivateKeyConsumerMap();
            privateKeyConsumerMap.put(MakerPrivateKey.DEVICE_ORIENTATION,
                    (Consumer<Object>) this::applyDeviceOrientation);
            privateKeyConsumerMap.put(MakerPrivateKey.PALM_DETECTION,
                    (Consumer<Object>) this::applyPalmMode);
            privateKeyConsumerMap.put(MakerPrivateKey.PALM_DETECTION_INTERVAL,
                    (Consumer<Object>) this::applyPalmInterval);
            privateKeyConsumerMap.put(MakerPrivateKey.COMPRESSION_ENABLED,
                    (Consumer<Object>) this::applyCompressionEnabled);
            privateKeyConsumerMap.put(MakerPrivateKey.NON_DESTRUCTION_DISABLED,
                    (Consumer<Object>) this::applyChainDisabled);
            privateKeyConsumerMap.put(MakerPrivateKey.DNG_LINEAR_COMPRESSION_MODE,
                    (Consumer<Object>) this::setDngCompressionMode);
            privateKeyConsumerMap.put(MakerPrivateKey.PRO_RAW_MODE,
                    (Consumer<Object>) this::setProRawMode);
        }
        return privateKeyConsumerMap;
    }

    private void applyDeviceOrientation(Object value) {
        palmNode.setDeviceOrientation((Integer) value);
    }

    private void applyPalmMode(Object value) {
        // true selects mode 2, false selects mode 0.
        palmNode.setMode(((Boolean) value) ? 2 : 0);
    }

    private void applyPalmInterval(Object value) {
        palmNode.setInterval((Long) value);
    }

    /**
     * This also decides whether takePicture requests uncompressed output, since that check reads
     * watermarkChain.isEnabled.
     */
    private void applyCompressionEnabled(Object value) {
        watermarkChain.setEnable((Boolean) value);
        yuvChain.setEnable((Boolean) value);
    }

    private void applyChainDisabled(Object value) {
        // Only the activation of the YUV chain changes; its enabled state follows
        // COMPRESSION_ENABLED.
        yuvChain.setActivate(!(Boolean) value);
    }

    private void setDngCompressionMode(Object value) {
        dngCompressionMode = (PrivateMetadata.DngLinearCompressionMode) value;
    }

    private void setProRawMode(Object value) {
        proRawMode = (Integer) value;
    }

    @Override
    public synchronized int takePicture(DynamicShotInfo dynamicShotInfo, WatermarkGenerator watermarkGenerator, int oTFHint) throws CamAccessException {
        CLog.i(TAG, "takePicture - dynamicShotInfo %s, DFovStreamType %s, watermarkGenerator %s",
                dynamicShotInfo, dFovStreamType, watermarkGenerator);

        checkDynamicShotInfo(dynamicShotInfo, camDevice.getCamCapability());
        getSessionStateChecker().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        longExposure = false;
        this.watermarkGenerator = watermarkGenerator;

        CamCapability camCapability = camDevice.getCamCapability();
        // Long exposure applies when the latest frame's exposure already reaches the sensor
        // maximum and the device has no extended exposure. Capture completion is then held back
        // from onCaptureCompleted and reported from onPictureTaken.
        Long exposureTimeMax = camCapability.getSensorInfoExposureTimeRange().getUpper();
        Long imageMetaExposureTime = ((TotalCaptureResult) latestCaptureResult.get()).get(CaptureResult.SENSOR_EXPOSURE_TIME);
        if (exposureTimeMax != null && imageMetaExposureTime != null && imageMetaExposureTime >= exposureTimeMax &&
                false == camCapability.isExtendedExposureSupported()) {
            longExposure = true;
        }

        final CamDeviceRequestOptions.Builder options = CamDeviceRequestOptions.builder();
        PictureDataInfo.PicFormat picFormat;

        if (camCapability.isDynamicShotSupported()) {
            options.set(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.getDynamicShotCondition());
            options.set(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.getDynamicShotHint());
            if (camCapability.isDynamicShotExtraInfoSupported()) {
                options.set(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.getDynamicShotExtraInfo());
            }
            options.set(SemCaptureRequest.PHYSICAL_CAMERA_ID, requestPhysicalId);
            options.setRequestHint(DynamicShotUtils.getRequestHint(dynamicShotInfo.getDynamicShotHint()));
        }

        boolean isRawCaptureEnabled = watermarkChain.isEnabled() && this.watermarkGenerator != null;
        boolean isInternalCaptureEnabled = captureMode == 4101;

        // Uncompressed output comes back as YUV and runs through the preprocess, YUV, watermark
        // and thumbnail chains here. Compressed output comes back as JPEG and requests a device
        // thumbnail only when a thumbnail size was chosen.
        if (isRawCaptureEnabled || isInternalCaptureEnabled) {
            picFormat = PictureDataInfo.PicFormat.UN_COMP;
        } else {
            picFormat = PictureDataInfo.PicFormat.COMP;
            options.setThumbnailEnabled(thumbnailSize != null);
        }

        options.setPictureType(getPicType(picFormat, dynamicShotInfo, dFovStreamType), picFormat, true);

        takePictureLock.lock();
        try {
            return camDevice.takePicture(options.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        } finally {
            takePictureLock.unlock();
        }
    }

    @Override
    public int getMakerType() {
        return 5;
    }

    @Override
    public synchronized void cancelTakePicture()
            throws CamAccessException {
        CLog.i(TAG, "cancelTakePicture");

        getSessionStateChecker().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        longExposure = false;

        // Cancel is allowed only while the device is capturing; in any other state it throws
        // IllegalStateException.
        if (CamDevice.CaptureState.CAPTURING != camDevice.getCaptureState()) {
            throw new IllegalStateException("camDevice is not in CAPTURING state");
        }
        try {
            camDevice.cancelTakePicture();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("cancelTakePicture fail", e);
        }
    }

    @Override
    public SessionConfig.PreviewCbConfigCollector getPreviewCbConfigCollector(CamCapability camCapability) {
        return new SessionConfig.PreviewCbConfigCollector(
                new SessionConfig.ImageCbConfig(previewCbFormat, previewCbSize, previewCbMaxImages), null);
    }

    @Override
    public SessionConfig.DepthCbConfigCollector getDepthCbConfigCollector() {
        return null;
    }

    @Override
    public SessionConfig.PicCbConfigCollector getPicCbConfigCollector() {
        // The raw entry carries a null size when no raw stream was configured.
        PicCbImgSizeConfig rawSizeConfig = rawPictureSizeConfig;
        return new SessionConfig.PicCbConfigCollector(
                new SessionConfig.ImageCbConfig(pictureCbFormat, pictureSizeConfig.getSize(), pictureMaxImages),
                new SessionConfig.ImageCbConfig(internalPictureCbFormat, pictureSizeConfig.getSize(), internalPictureMaxImages),
                new SessionConfig.ImageCbConfig(rawPictureCbFormat, rawSizeConfig != null ? rawSizeConfig.getSize() : null,
                        rawPictureMaxImages));
    }

    @Override
    public SessionConfig.PicCbConfigCollector getSubPicCbConfigCollector() {
        return null;
    }

    @Override
    public SessionConfig.PicCbConfigCollector getExtraPicCbConfigCollector() {
        return null;
    }

    @Override
    public void setupRawPictureCbConfig(CamCapability camCapability, DeviceConfiguration deviceConfiguration) {
        List streamConfigs = camCapability.getSecStreamConfigs();
        // Without vendor stream configs the raw stream falls back to RAW_SENSOR. It uses the first
        // fixed raw sensor size, or else the size closest to the configured output size. A null
        // size leaves no raw size config.
        if (streamConfigs.isEmpty()) {
            Size size = camCapability.isRawSizeFixed()
                    ? (Size) camCapability.getRawSensorSizes().get(0)
                    : CalculationUtils.getOptimalSize(deviceConfiguration.getSizeConfig().getSize(),
                    camCapability.getAvailableSizes(deviceConfiguration.getOutputConfig().getImageConfig().getFormat()));
            rawPictureCbFormat = ImageFormat.RAW_SENSOR;
            rawPictureSizeConfig = Optional.ofNullable(size)
                    .map(rawPictureSize -> new PicCbImgSizeConfig(rawPictureSize, camCapability.getCameraId()))
                    .orElse(null);
            return;
        }
        applySecStreamConfigs(camCapability, streamConfigs);
    }

    @Override
    public void applySecStreamConfigs(CamCapability camCapability, List streamConfigs) {
        rawPictureCbFormat = 0;
        rawPictureSizeConfig = null;
        // Width picks the sensor pixel mode: 8160 wide selects maximum resolution, 4000 wide
        // selects default. Only the first stream config with that mode is used. If none matches,
        // the raw format stays 0 and the raw size config stays null.
        SensorPixelMode sensorPixelMode = pictureSizeConfig.getSize().getWidth() >= 5472
                ? SensorPixelMode.MODE_MAXIMUM_RESOLUTION
                : SensorPixelMode.MODE_DEFAULT;
        streamConfigs.stream()
                .filter(config -> ((CamCapabilityContainer.SecStreamConfig) config).getSensorPixelMode() == sensorPixelMode)
                .findFirst()
                .ifPresent(config -> applyRawStreamConfig((CamCapabilityContainer.SecStreamConfig) config));
    }

    private void applyRawStreamConfig(CamCapabilityContainer.SecStreamConfig streamConfig) {
        rawPictureCbFormat = streamConfig.getFormat();
        String physicalId = Integer.toString(streamConfig.getPhysicalId());
        rawPictureSizeConfig = new PicCbImgSizeConfig(streamConfig.getSize(), physicalId);
    }

    @Override
    public void setupThumbnailSize(CamCapability camCapability, DeviceConfiguration deviceConfiguration) {
        if (deviceConfiguration.isThumbnailSkipped()) {
            thumbnailSize = null;
            return;
        }
        thumbnailSize = CalculationUtils.getOptimalThumbnailSize(getResultJpegSize(), camCapability.getAvailableThumbnailSizes());
    }

    @Override
    public void initializeMaker(CamCapability camCapability) {
        super.initializeMaker(camCapability);
        CLog.i(TAG, "initializeMaker E");

        // Locks are taken preview first, then picture, both here and in releaseMaker; keeping one
        // order prevents the two from deadlocking. Callbacks go through lockIfEnabled on the same
        // locks, so they never see half-built chains.
        previewProcessLock.lock();
        try {
            pictureProcessLock.lock();
            try {
                preprocessChain = createPreprocessChain(camCapability);
                yuvChain = createPreviewChain();
                watermarkChain = createWatermarkChain(camCapability);
                thumbnailChain = createThumbnailChain();

                // The YUV path runs preprocess, then codec and non-destruction, then watermark,
                // then codec and SEF. The SEF output is what reaches the client. The pro RGB
                // picture chain stays separate and is driven only by writeDng.
                preprocessChain.connect(yuvChain);
                yuvChain.connect(watermarkChain);
                watermarkChain.connect(thumbnailChain);

                thumbnailChain.setEnable(true);

                pictureChain = createProRgbChain(camCapability);

                dngManageNode = new DngManageNode(dngCallback);
                dngManageNode.initialize(true);
                // The output callback is attached before the node joins pictureChain, so the first
                // DNG produced already reaches onRawDataReceived.
                Node.setOutputPortDataCallback(dngManageNode.OUTPUTPORT_PICTURE, outputDataCallback);

                pictureChain.addNode(dngManageNode, DngManageNode.class, Node.PORT_TYPE_PICTURE);
            } finally {
                pictureProcessLock.unlock();
            }

            // Setup palm node.
            palmNode = new ArcPalmNode(previewCbSize, camCapability, palmCallback);

            //Setup bg node chain.
            NodeChain bgChain = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>(2, Node.PORT_TYPE_BACKGROUND_PREVIEW) {});
            bgChain.addNode(palmNode, ArcPalmNode.class,
                    Node.PORT_TYPE_BACKGROUND_PREVIEW);
            bgExecutor = new MakerUtils.BgNodeChainExecutor(bgChain, previewCbSize);
        } finally {
            previewProcessLock.unlock();
        }

        CLog.i(TAG, "initializeMaker X");
    }

    @Override
    public void releaseMaker(CamCapability camCapability) {
        CLog.i(TAG, "releaseMaker");

        previewProcessLock.lock();
        try {
            pictureProcessLock.lock();
            try {
                if (dngManageNode != null) {
                    dngManageNode.release();
                    dngManageNode = null;
                }
                if (yuvChain != null) {
                    yuvChain.release();
                    yuvChain = null;
                }
                if (watermarkChain != null) {
                    watermarkChain.release();
                    watermarkChain = null;
                }
                if (thumbnailChain != null) {
                    thumbnailChain.release();
                    thumbnailChain = null;
                }
                if (pictureChain != null) {
                    pictureChain.release();
                    pictureChain = null;
                }
                if (preprocessChain != null) {
                    preprocessChain.release();
                    preprocessChain = null;
                }
            } finally {
                pictureProcessLock.unlock();
            }

            if (bgExecutor != null) {
                bgExecutor.release();
                bgExecutor = null;
            }
            palmNode = null;
        } finally {
            previewProcessLock.unlock();
        }

        // The map is guarded by its own monitor, shared with the picture callback and
        // storeCaptureResult, so it is cleared outside the process locks.
        synchronized (rawDataMap) {
            rawDataMap.clear();
        }
        // super runs last, after this class has released the chains it owns.
        super.releaseMaker(camCapability);
    }

    public final NodeChain createProRgbChain(CamCapability camCapability) {
        // Node errors in this and the other chain factories throw InvalidOperationException from
        // the callback instead of notifying the client.
        NodeChain chain = new NodeChain<>(new NodeChain.Key<ImageBuffer, ImageBuffer>(1, Node.PORT_TYPE_PICTURE) {});
        ProRgbConversionNodeBase proRgbNode = (ProRgbConversionNodeBase) NodeFactory.create(ProRgbConversionNodeBase.class,
                new ProRgbConversionNodeBase.ProRgbConversionInitParam(camCapability, context),
                new ProRgbConversionNodeBase.NodeCallback() {
                    @Override
                    public void onError(ExtraBundle extraBundle) {
                        throw new InvalidOperationException("error ocurred in proRgbConversionNode");
                    }
                });
        ImageCodecNodeBase codec = (ImageCodecNodeBase) NodeFactory.create(ImageCodecNodeBase.class, codecCallback);

        chain.addNode(proRgbNode, ProRgbConversionNodeBase.class, Node.PORT_TYPE_PICTURE);
        chain.addNode(codec, ImageCodecNodeBase.class, Node.PORT_TYPE_PICTURE);
        return chain;
    }

    public final NodeChain createPreviewChain() {
        NodeChain chain = new NodeChain<>(new NodeChain.Key<ImageBuffer, ImageBuffer>(0, Node.PORT_TYPE_PICTURE) {});
        ImageCodecNodeBase codec = (ImageCodecNodeBase) NodeFactory.create(ImageCodecNodeBase.class, codecCallback);
        NonDestructionNode nonDestructionNode = new NonDestructionNode((error) -> {
            throw new InvalidOperationException("NonDestructionNode.NodeCallback throws Error");
        }, context);

        chain.addNode(codec, ImageCodecNodeBase.class, Node.PORT_TYPE_PICTURE);
        chain.addNode(nonDestructionNode, NonDestructionNode.class, Node.PORT_TYPE_PICTURE);
        return chain;
    }

    public final NodeChain createWatermarkChain(CamCapability camCapability) {
        NodeChain chain = new NodeChain<>(new NodeChain.Key<ImageBuffer, ImageBuffer>(0, Node.PORT_TYPE_PICTURE) {});
        WatermarkNode watermarkNode = new WatermarkNode(new WatermarkNode.WatermarkInitParam(camCapability), watermarkCallback);

        chain.addNode(watermarkNode, WatermarkNode.class, Node.PORT_TYPE_PICTURE);
        return chain;
    }

    public final NodeChain createThumbnailChain() {
        NodeChain chain = new NodeChain<>(new NodeChain.Key<ImageBuffer, ImageBuffer>(0, Node.PORT_TYPE_PICTURE) {});
        ImageCodecNodeBase codec = (ImageCodecNodeBase) NodeFactory.create(ImageCodecNodeBase.class, thumbnailCallback);
        SefNode sefNode = new SefNode(() -> {
            throw new InvalidOperationException("SefNode.NodeCallback throws Error");
        });

        // SEF follows the codec, and its output port delivers the finished picture through
        // onSefOutput.
        chain.addNode(codec, ImageCodecNodeBase.class, Node.PORT_TYPE_PICTURE);
        chain.addNode(sefNode, SefNode.class, Node.PORT_TYPE_PICTURE);
        Node.setOutputPortDataCallback(sefNode.OUTPUTPORT_PICTURE, (outputData, extraBundle) -> onSefOutput(outputData, extraBundle));

        return chain;
    }

    public final NodeChain createPreprocessChain(CamCapability camCapability) {
        NodeChain chain = new NodeChain<>(new NodeChain.Key<ImageBuffer, ImageBuffer>(0, Node.PORT_TYPE_PICTURE) {});
        ImageScaleCropNode imageScaleCropNode = new ImageScaleCropNode(camCapability, () -> {
            throw new InvalidOperationException("ImageScaleCropNode.NodeCallback throws Error");
        });

        chain.addNode(imageScaleCropNode, ImageScaleCropNode.class,
                Node.PORT_TYPE_PICTURE);
        return chain;
    }

    @Override
    public void configureSequence(ProcessRequest.Sequence sequence) {
        super.configureSequence(sequence);
        sequence.set(ExtraBundle.DNG_CODEC_VERSION, 1);
        sequence.set(ExtraBundle.DNG_LINEAR_COMPRESSION_MODE, dngCompressionMode);
        sequence.set(ExtraBundle.PRO_RAW_MODE, proRawMode);

        // Only pro raw mode 3 collects pictures into a basket for the sequence. The basket size
        // follows the max images of whichever picture stream, first or second, a compressed
        // picture would use.
        if (proRawMode == 3) {
            BasketCollector collector = new BasketCollector(sequence.getTotalProcessCount());
            int totalBasketSize = pictureMaxImages;
            if (getPicType(PictureDataInfo.PicFormat.COMP, sequence.getDynamicShotInfo(), dFovStreamType) ==
                PictureDataInfo.PicType.SECOND) {
                totalBasketSize = secondPictureMaxImages;
            }
            collector.addBasket(256, totalBasketSize, ExtraBundle.BASKET_IMAGE, 1);
            basketCollectorMap.put(sequence.getId(), collector);
        }
    }

    /**
     * When configuration throws, or pro RGB conversion is unsupported, the preprocess chain is
     * deactivated and the capture continues.
     */
    public final void applyPreprocessConfig(ImageInfo imageInfo, CamCapability camCapability, ExtraBundle extraBundle) {
        NodeChain cNodeChain = preprocessChain;
        if (PRO_RGB_CONVERSION_SUPPORTED) {
            try {
                configurePreprocessChain(imageInfo, camCapability, extraBundle);
            } catch (IllegalStateException | IllegalArgumentException | InvalidOperationException e) {
                cNodeChain.setActivate(false);
            }
        } else {
            cNodeChain.setActivate(false);
        }
    }

    private void configurePreprocessChain(ImageInfo imageInfo, CamCapability camCapability, ExtraBundle extraBundle) {
        NodeChain cChain = preprocessChain;
        ImageScaleCropNode imageScaleCropNode = (ImageScaleCropNode) cChain.getNode(ImageScaleCropNode.class);
        Size upscaleSize = getUpscaleOffSize(imageInfo.getCaptureMetadata());

        // Scale-crop runs only when the capture reports an upscale-off size that differs from the
        // delivered image size. The chain itself is activated either way.
        if (upscaleSize != null && !Objects.equals(upscaleSize, imageInfo.getSize())) {
            CLog.i(TAG, "configurePreprocessNodeChain - " +
                    "different size with imageInfo's Size, enable imageScaleCropNode");
            extraBundle.put(ExtraBundle.SCALE_CROP_SIZE, upscaleSize);
            imageScaleCropNode.initialize(true);
            imageScaleCropNode.reconfigure(camCapability);
        } else {
            imageScaleCropNode.setActivate(false);
        }
        cChain.setActivate(true);
    }

    /**
     * An IllegalStateException while configuring leaves the picture chain deactivated, and the
     * method returns normally.
     */
    public final void applyDngOutput(ImageInfo imageInfo, ExtraBundle extraBundle, CamCapability camCapability) {
        NodeChain chain = pictureChain;
        try {
            chain.setEnable(true);
            extraBundle.put(ExtraBundle.DNG_CODEC_VERSION, 1);
            extraBundle.put(ExtraBundle.DNG_LINEAR_COMPRESSION_MODE, dngCompressionMode);
            extraBundle.put(ExtraBundle.PRO_RAW_MODE, proRawMode);
            extraBundle.put(ExtraBundle.RAW_SIZE, rawSize);

            ProRgbConversionNodeBase proRgbNode = (ProRgbConversionNodeBase) chain.getNode(ProRgbConversionNodeBase.class);
            proRgbNode.reconfigure(new ProRgbConversionNodeBase.ProRgbConversionInitParam(camCapability, context));

            // Initialize image codec node.
            ImageCodecNodeBase codec = (ImageCodecNodeBase) chain.getNode(ImageCodecNodeBase.class);
            CompressConfiguration.EncodeBuilder encodeBuilder = new CompressConfiguration.EncodeBuilder(
                    captureMode,
                    camCapability,
                    imageInfo
            ).setSupportedKeepOriginImage(false);
            codec.setCompressConfiguration(encodeBuilder.build());

            // 8160 x 6120 = 49,939,200 exceeds 48,000,000, while 8000 x 6000 equals it and does
            // not count as larger.
            if (Optional.ofNullable(imageInfo.getSize())
                    .map(cropSize -> isLargerThan(48000000, cropSize))
                    .orElse(false)) {
                encodeBuilder.setQuality(85);
            }

            chain.setActivate(true);
        } catch (IllegalStateException e) {
            chain.setActivate(false);
        }
    }

    public final void applyThumbnailCompression(ImageInfo imageInfo, CamCapability camCapability) {
        NodeChain cChain = thumbnailChain;
        ImageCodecNodeBase cCodecNode = (ImageCodecNodeBase) cChain.getNode(ImageCodecNodeBase.class);
        cCodecNode.setCompressConfiguration(new CompressConfiguration.EncodeBuilder(
                captureMode,
                camCapability,
                imageInfo
        ).build());
    }

    public final void applyYuvCompression(ImageInfo imageInfo, CamCapability camCapability, ExtraBundle extraBundle) {
        NodeChain cChain = yuvChain;
        if (cChain.isActivated()) {
            boolean isRawCaptureEnabled = watermarkChain.isEnabled() && watermarkGenerator != null;
            if (isRawCaptureEnabled) {
                extraBundle.put(ExtraBundle.WATERMARK_ENABLED, true);
            }

            ImageCodecNodeBase cCodecNode = (ImageCodecNodeBase) cChain.getNode(ImageCodecNodeBase.class);
            CompressConfiguration compressConfig = new CompressConfiguration.EncodeBuilder(
                    captureMode,
                    camCapability,
                    imageInfo
            ).build();
            cCodecNode.setCompressConfiguration(compressConfig);
        }
    }

    /**
     * The check is strictly greater than criteria. Width times height is computed in int, so areas
     * above 2,147,483,647 overflow.
     */
    private Boolean isLargerThan(int criteria, Size targetSize) {
        if (targetSize.getWidth() * targetSize.getHeight() > criteria) {
            return true;
        } else {
            return false;
        }
    }

    public final void applyWatermark(ImageInfo imageInfo, ExtraBundle extraBundle) {
        boolean isRawCaptureEnabled = watermarkChain.isEnabled();
        if (isRawCaptureEnabled) {
            Optional.ofNullable(watermarkGenerator)
                .ifPresent(watermarkGen -> {
                    applyWatermarkInfo(imageInfo, extraBundle, watermarkGen);
                });
        }
    }

    /**
     * The watermark is sized for the upscale-off size when the capture reports one, else for the
     * image size. With neither, no watermark info is added.
     */
    private void applyWatermarkInfo(ImageInfo imageInfo, ExtraBundle extraBundle, WatermarkGenerator watermarkGen) {
        Size allocationSize = Optional.ofNullable(getUpscaleOffSize(imageInfo.getCaptureMetadata()))
                .orElse(imageInfo.getSize());

        if (allocationSize != null) {
            WatermarkInfo info = watermarkGen
                    .createWatermarkInfo(new WatermarkIngredients(allocationSize));
            extraBundle.put(ExtraBundle.WATERMARK_INFO, info);
        }
    }

    public final void storeCaptureResult(CaptureMetadata captureMetadata, ImageUtils.CaptureDateTime dateTime) {
        Long sensorTimeStamp = SemCaptureResult.get(captureMetadata, CaptureResult.SENSOR_TIMESTAMP);
        // Only runs while a raw capture is outstanding, so plain captures never add map entries.
        // If the raw buffer has not arrived yet, an entry is created holding just the date. If the
        // buffer is already there, setDateTime2 triggers writeDng.
        if (pendingCaptures > 0 && null != sensorTimeStamp) {
            synchronized (rawDataMap) {
                RawData rawData = (RawData) rawDataMap.get(sensorTimeStamp);
                if (null == rawData) {
                    rawData = new RawData(captureMetadata);
                    rawDataMap.put(sensorTimeStamp, rawData);
                }
                rawData.setDateTime2(dateTime.dateTime, dateTime.subSecTime);
            }
        }
    }

    /**
     * Returns null for null metadata and whenever the upscale-off bit is clear. A set bit without
     * SCALER_HIGHRES_RESULT_SIZE also yields null and is only logged.
     */
    public final Size getUpscaleOffSize(CaptureMetadata result) {
        if (null == result) {
            return null;
        }

        Size allocationSize = null;
        Long shotMode = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.SCALER_SHOT_MODE))
                .orElse(0L);

        // Bit 2 of the shot mode marks upscale off.
        if ((shotMode & 4L) != 0L) {
            allocationSize = SemCaptureResult.get(result, SemCaptureResult.highresResultSize);

            if (null == allocationSize) {
                CLog.i(TAG, "getUpscaleOffSize - " +
                        "The vendor key value for upscale off must exist, but it does not exist.");
            }
        }

        return allocationSize;
    }

    /**
     * Priority order: the configured raw size for null metadata or without pro RGB conversion.
     * Otherwise the upscale-off size, then the JPEG size for DFov stream type 1, and otherwise a
     * size computed from the active array, the configured raw size and the crop region.
     */
    public final Size resolveRawSize(CaptureMetadata captureMetadata) {
        if (null == captureMetadata) {
            return rawPictureSizeConfig.getSize();
        }

        Size rawSize;
        if (PRO_RGB_CONVERSION_SUPPORTED) {
            Size highResSize = getUpscaleOffSize(captureMetadata);
            if (highResSize != null) {
                CLog.i(TAG, "getResultRawSize - use size saved in SCALER_HIGHRES_RESULT_SIZE (%s)",
                        highResSize);
                rawSize = highResSize;
            } else {
                Size computedRawSize = getResultJpegSize();

                if (camDevice.getCamCapability().isDFovSupported() && Objects.equals(dFovStreamType, 1)) {
                    rawSize = computedRawSize;
                } else {
                    Size sensorActiveArraySize = rawPictureSizeConfig.getSize();
                    Rect sensorActiveArrayRect = camDevice.getCamCapability().getActiveArrayRect();
                    Size postRawSensorSize = new Size(sensorActiveArrayRect.width(), sensorActiveArrayRect.height());

                    // The distortion-corrected crop region is preferred; the plain scaler crop
                    // region is the fallback.
                    Rect distortionCorrectionInfoMappedScaledCropRegion = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.DISTORTION_CORRECTION_MAPPED_CROP_REGION))
                            .orElse(SemCaptureResult.get(captureMetadata, CaptureResult.SCALER_CROP_REGION));
                    Size afFovSize = new Size(
                            distortionCorrectionInfoMappedScaledCropRegion.width(),
                            distortionCorrectionInfoMappedScaledCropRegion.height());

                    rawSize = CalculationUtils.calculateRawSize(postRawSensorSize, sensorActiveArraySize, afFovSize, computedRawSize, 2);
                }
            }
        } else {
            rawSize = rawPictureSizeConfig.getSize();
        }

        return rawSize;
    }

    /**
     * Uses an empty DynamicShotInfo, so the result depends only on dFovStreamType. FIRST takes the
     * main picture size; every other type takes the second picture size.
     */
    public final Size getResultJpegSize() {
        PictureDataInfo.PicType picType = getPicType(PictureDataInfo.PicFormat.COMP, new DynamicShotInfo(), dFovStreamType);
        CLog.i(TAG, "getResultJpegSize - PicType : " + picType);

        Size jpegSize;
        if (picType == PictureDataInfo.PicType.FIRST) {
            jpegSize = pictureSizeConfig.getSize();
        } else {
            jpegSize = secondPictureSizeConfig.getSize();
        }
        return jpegSize;
    }

    @Override
    public synchronized int takeRawPicture(WatermarkGenerator watermarkGenerator) throws CamAccessException {
        CLog.i(TAG, "takeRawPicture - runningPhysicalId %s, DFovStreamType %s, watermarkGenerator %s",
                runningPhysicalId, dFovStreamType, watermarkGenerator);

        // The running physical id takes precedence over the logical camera id. Either one is
        // parsed as a decimal int, so a non-numeric id throws NumberFormatException.
        requestPhysicalId = Integer.parseInt(Optional.ofNullable(runningPhysicalId).orElse(camDevice.getCamCapability().getCameraId()));

        getSessionStateChecker().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        this.watermarkGenerator = watermarkGenerator;

        // Counted before the request so that storeCaptureResult already records the date for this
        // capture. It is undone if the device rejects the request, and otherwise decremented in
        // onRawDataReceived.
        pendingCaptures++;

        CamDeviceRequestOptions.Builder options = CamDeviceRequestOptions.builder();
        PictureDataInfo.PicFormat picFormat;
        CamCapability camCapability = camDevice.getCamCapability();
        Long exposureTimeMax = camCapability.getSensorInfoExposureTimeRange().getUpper();
        Long imageMetaExposureTime = ((TotalCaptureResult) latestCaptureResult.get()).get(CaptureResult.SENSOR_EXPOSURE_TIME);
        if (null != exposureTimeMax && null != imageMetaExposureTime &&
            imageMetaExposureTime >= exposureTimeMax && false == camCapability.isExtendedExposureSupported()) {
            longExposure = true;
        }
        if (camCapability.isDynamicShotSupported()) {
            options.set(SemCaptureRequest.PHYSICAL_CAMERA_ID, requestPhysicalId);
        }

        boolean isRawCaptureEnabled = watermarkChain.isEnabled() && this.watermarkGenerator != null;
        boolean isInternalCaptureEnabled = captureMode == 4101;

        if (isRawCaptureEnabled || isInternalCaptureEnabled) {
            picFormat = PictureDataInfo.PicFormat.UN_COMP;
        } else {
            picFormat = PictureDataInfo.PicFormat.COMP;
            options.setThumbnailEnabled(thumbnailSize != null);
        }

        options.setPictureType(getPicType(picFormat, new DynamicShotInfo(), dFovStreamType), picFormat, true);
        options.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_RAW, true);

        takePictureLock.lock();
        try {
            return camDevice.takePicture(options.build());
        } catch (CamDeviceException e) {
            pendingCaptures--;
            throw new InvalidOperationException("takeRawPicture fail", e);
        } finally {
            takePictureLock.unlock();
        }
    }

    @Override
    public void registerMultiPictureCallback() {
        super.registerMultiPictureCallback();

        camDevice.setMultiPictureCallback(new CamDevice.MultiPictureCallback() {
            @Override
            public void onPictureSequenceCompleted(int sequenceId, long captureCallbackTimestamp) {
                baseMultiPictureCallback.onPictureSequenceCompleted(sequenceId, captureCallbackTimestamp);
            }

            @Override
            public void onCaptureStarted(int sequenceId, Long sensorTimestamp) {
                handleCaptureStarted(sequenceId, sensorTimestamp);
            }

            @Override
            public void onCaptureCompleted(int sequenceId, Long sensorTimestamp) {
                baseMultiPictureCallback.onCaptureCompleted(sequenceId, sensorTimestamp);
            }

            @Override
            public void onThumbnailTaken(ProcessRequest.Sequence seq, ImageBuffer pictureData, CamCapability camCapability) {
                baseMultiPictureCallback.onThumbnailTaken(seq, pictureData, camCapability);
            }

            @Override
            public void onPictureTaken(ProcessRequest.Sequence seq, ImageBuffer pictureData, CamCapability camCapability, boolean hasThumbnailImage, int remainSingleProcCount, int remainMultiProcCount) {
                // A null sequence is logged and dropped without reaching the base callback. Every
                // other picture is forwarded after the format handling, even when picture
                // processing was disabled.
                if (null != seq) {
                    if (pictureProcessLock.lockIfEnabled()) {
                        try {
                            ImageInfo imageInfo = pictureData.getImageInfo();
                            final CaptureMetadata metaData = imageInfo.getCaptureMetadata();

                            switch (imageInfo.getFormat()) {
                                case JPEG:
                                    BasketCollector basket = (BasketCollector) basketCollectorMap.get(seq.getId());
                                    collectPicture(basket, seq, pictureData, camCapability);
                                    break;
                                case YUV_420_888:
                                    break;
                                case RAW_SENSOR:
                                    // The resolved raw size travels with the sequence so later
                                    // processing can read it under RAW_SIZE.
                                    seq.set(ExtraBundle.RAW_SIZE, resolveRawSize(metaData));
                                    break;
                                default:
                                    CLog.e(TAG, "MultiPictureCallback onPictureTaken fail - " +
                                            "unsupported pictureFormat" + imageInfo.getFormat());
                                    break;
                            }
                        } finally {
                            pictureProcessLock.unlock();
                        }
                    }
                } else {
                    CLog.e(TAG, "MultiPictureCallback onPictureTaken fail - " +
                            "Process Sequence is null in sequence map");
                    return;
                }
                baseMultiPictureCallback.onPictureTaken(seq, pictureData, camCapability, hasThumbnailImage, remainSingleProcCount, remainMultiProcCount);
            }

            @Override
            public void onError(ProcessRequest.Sequence seq, CaptureFailure failure,
                          int remainSingleProcCount, int remainMultiProcCount) {
                baseMultiPictureCallback.onError(seq, failure, remainSingleProcCount, remainMultiProcCount);
            }
        });
    }

    @Override
    public int getResultMode(CaptureResult result) {
        // Pro raw mode 2 and above always report this fixed mode; lower modes defer to the base
        // class.
        if (proRawMode > 1) {
            return 15073281;
        } else {
            return super.getResultMode(result);
        }
    }

    @Override
    public int getResultFlags(CaptureResult result, CamCapability camCapability) {
        int flags = super.getResultFlags(result, camCapability);
        // Only a pro RAW burst capture keeps the 0x800000 flag; every other capture clears it.
        if (captureMode == 4101 && proRawMode >= 1) {
            flags |= 0x800000;
        } else {
            flags &= ~0x800000;
        }
        return flags;
    }

    @Override
    public CLog.Tag getTag() {
        return TAG;
    }
}
