package com.samsung.android.camera.core2.maker;

import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureResult;
import android.util.LongSparseArray;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.RawPictureCallbackHelper;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.RawData;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.DngManageNode;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.proRgbConversion.ProRgbConversionNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

/**
 * Processes and manages DNG file creation for Pro capture in the camera framework.
 *
 * <p>This class handles the pipeline for converting raw sensor data into DNG (Digital Negative)
 * files, supporting both direct DNG output and Pro-RGB conversion workflows. It manages:
 * <ul>
 * <li>Raw data to DNG conversion via {@link DngManageNode}</li>
 * <li>Optional Pro-RGB conversion pipeline via {@link ProRgbConversionNodeBase}</li>
 * <li>Image encoding via {@link ImageCodecNodeBase}</li>
 * <li>Raw data buffering and timestamp-based correlation</li>
 * </ul>
 *
 * <p>Access to the timestamp-keyed raw data map is synchronized.
 *
 * @see ProPhotoMaker
 */
final class ProDngProcessor {
    private final ProPhotoMaker maker;
    /**
     * Pairs the two halves of one capture by sensor timestamp. The RAW buffer comes through
     * onRawPictureTaken and the date/time through setDateTimeToRawData, in either order. Whichever
     * arrives first creates the entry, and the second one triggers createDng. Entries are removed
     * only in onDngPacked or clearRawData.
     */
    private final LongSparseArray<RawData> timestampToRawDataMap = new LongSparseArray<>();
    private DngManageNode dngManageNode;
    private NodeChain<ImageBuffer, ImageBuffer> proRgbNodeChain;
    private Size lastResultRawSize;

    /**
     * Constructs a DNG processor with a reference to the parent maker.
     *
     * @param maker Parent {@link ProPhotoMaker} providing context and configuration
     */
    public ProDngProcessor(@NonNull ProPhotoMaker maker) {
        this.maker = maker;
    }

    /**
     * Checks whether the given size has more than 48,000,000 pixels.
     *
     * @return Boolean indicating if the pixel count exceeds the limit
     */
    private static Boolean exceedsProRgbPixelLimit(@NonNull Size size) {
        // Limit in pixels. For example, 8000 x 6000 = 48,000,000 is not above it, while 8160 x
        // 6120 = 49,939,200 is.
        int maxSupportedSize = 48000000;
        return (size.getWidth() * size.getHeight()) > maxSupportedSize;
    }

    /**
     * Configures the Pro-RGB conversion node chain for processing.
     * Sets up processing parameters including linear compression mode and expert save options.
     * Disables the chain if it cannot be configured.
     *
     * @param imageInfo Image metadata containing size and format information
     * @param bundle Processing parameters for the node chain
     * @param camCapability Device capability information
     */
    private void configureProRgbConversionNodeChain(@NonNull ImageInfo imageInfo,
                                                    @NonNull ExtraBundle bundle,
                                                    @NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = this.proRgbNodeChain;
        try {
            nodeChain.initialize(true);
            bundle.put(ExtraBundle.PROCESS_MODE, 1);
            bundle.put(ExtraBundle.DNG_LINEAR_COMPRESSION_MODE, maker.mLinearCompressionMode);
            bundle.put(ExtraBundle.PRO_EXPERT_SAVE_OPTION, maker.mProExpertSaveOption);
            // Set by createDng from the outputSize of the capture being processed.
            bundle.put(ExtraBundle.RESULT_RAW_SIZE, this.lastResultRawSize);

            ProRgbConversionNodeBase proRgbConversionNode = nodeChain.getNode(ProRgbConversionNodeBase.class);
            proRgbConversionNode.reconfigure(
                new ProRgbConversionNodeBase.ProRgbConversionInitParam(camCapability, maker.mContext));
            proRgbConversionNode.prepareProcessCapture(
                Optional.ofNullable(SemCaptureResult.getMetadataValue(imageInfo.getCaptureMetadata(), SemCaptureResult.dynamicShotHint))
                    .orElse(0),
                1,
                0
            );

            ImageCodecNodeBase imageCodecNode = nodeChain.getNode(ImageCodecNodeBase.class);
            CodecConfiguration.EncodeBuilder encodeBuilder =
                new CodecConfiguration.EncodeBuilder(maker.mPictureEncodeFormat, camCapability, imageInfo);
            encodeBuilder.disableKeepOriginImage();
            // Images above the pixel limit fall back to the codec's default quality. A null size
            // counts as within the limit.
            if (Optional.ofNullable(imageInfo.getSize())
                    .map(ProDngProcessor::exceedsProRgbPixelLimit)
                    .orElse(false)) {
                encodeBuilder.useDefaultQuality();
            }

            CodecConfiguration codecConfig = new CodecConfiguration(encodeBuilder);
            imageCodecNode.setCodecConfiguration(codecConfig);
            nodeChain.enableNodeChain(true);
        } catch (IllegalStateException e) {
            nodeChain.enableNodeChain(false);
        }
    }

    /**
     * Creates a DNG from raw data once both the buffer and the date/time are available.
     *
     * @param rawData Source raw data containing buffer and metadata
     */
    private void createDng(@NonNull RawData rawData, @NonNull CamCapability camCapability) {
        String path = rawData.path;
        DirectBuffer directBuffer = rawData.directBuffer;
        // setDateTimeToRawData calls this on every date/time arrival, so an entry may still lack
        // its RAW buffer. It stays in the map until onRawPictureTaken fills the buffer and calls
        // this again.
        if (path == null || directBuffer == null) {
            CLog.i(maker.getMakerTag(), "createDng: All fields have not filled yet.");
            return;
        }

        ExtraBundle bundle = ExtraBundle.create();
        // outputSize is set together with the buffer, and fileIndex together with path. After the
        // guard above both are expected to be present; otherwise requireNonNull throws
        // NullPointerException.
        dngManageNode.loadDngMetadata(rawData.metadata, bundle, camCapability, Objects.requireNonNull(rawData.outputSize));
        dngManageNode.setDateTime(path, Objects.requireNonNull(rawData.fileIndex));

        ImageInfo imageInfo = ImageInfo.create(e -> {
            fillRawImageInfo(rawData, e);
        });

        // With Pro-RGB support the raw image runs through the whole chain: conversion, codec, then
        // the DngManageNode appended in initialize. Otherwise the chain is switched off and the
        // image is fed straight into the DNG node's input port.
        if (ProPhotoMaker.PRO_RGB_CONVERSION_SUPPORTED) {
            this.lastResultRawSize = rawData.outputSize;
            configureProRgbConversionNodeChain(imageInfo, bundle, camCapability);
            proRgbNodeChain.processWithBundle(ImageBuffer.wrap(directBuffer, imageInfo), bundle);
        } else {
            proRgbNodeChain.setActivate(false);
            dngManageNode.setActivate(true);
            Node.set(dngManageNode.INPUTPORT_PICTURE, ImageBuffer.wrap(directBuffer, imageInfo), bundle);
        }
        // Released in both branches, only after the wrapped image has been handed on.
        directBuffer.release();
    }

    /**
     * Creates a Pro-RGB conversion node chain.
     *
     * @param camCapability Device capability information
     * @return Configured {@link NodeChain} for Pro-RGB conversion
     */
    private NodeChain<ImageBuffer, ImageBuffer> createProRgbConversionNodeChain(@NonNull CamCapability camCapability) {
        final PortType portType = Node.PORT_TYPE_PICTURE;
        NodeChain<ImageBuffer, ImageBuffer> proRgbConversionNodeChain =
            new NodeChain<>(new NodeChain.Key<ImageBuffer, ImageBuffer>("PRO_RGB", portType) {
            });

        ProRgbConversionNodeBase proRgbConversionNode = NodeFactory.createNode(
            ProRgbConversionNodeBase.class,
            new ProRgbConversionNodeBase.ProRgbConversionInitParam(camCapability, maker.mContext),
            MultiFrameNodeBase.MultiFrameNodeCallback.create("ProRgbConversionNode")
        );
        ImageCodecNodeBase imageCodecNode = NodeFactory.createNode(ImageCodecNodeBase.class,
            ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback()
        );

        proRgbConversionNodeChain.addNode(proRgbConversionNode, ProRgbConversionNodeBase.class, portType);
        proRgbConversionNodeChain.addNode(imageCodecNode, ImageCodecNodeBase.class, portType);

        return proRgbConversionNodeChain;
    }

    /**
     * Fills an ImageInfo from raw data.
     * Sets size, format (RAW_SENSOR), capture metadata and empty stride info.
     *
     * @param rawData Source raw data containing size and metadata
     * @param info ImageInfo to populate
     */
    private static void fillRawImageInfo(RawData rawData, ImageInfo info) {
        // Size is filled only together with the RAW buffer, so this runs after the buffer has
        // arrived.
        info.setSize(Objects.requireNonNull(rawData.size));
        info.setFormat(ImageFormat.RAW_SENSOR);
        info.setCaptureMetadata(rawData.metadata);
        info.setStrideInfo(StrideInfo.EMPTY_STRIDE_INFO);
    }

    /**
     * Propagates DNG processing errors to the picture callback.
     */
    private void onDngError() {
        PictureCallbackHelper.notifyError("ProPhotoMaker", maker.mPictureCallback, 0, maker.mCamDevice);
    }

    /**
     * Handles successfully packed DNG data.
     * Forwards result to raw picture callback and removes the cached raw data.
     *
     * @param rawData Packed DNG image buffer
     * @param bundle Result data bundle
     */
    private void onDngPacked(@NonNull ImageBuffer rawData, @NonNull ExtraBundle bundle) {
        CLog.i(maker.getMakerTag(), "onDngPacked - %s", rawData);
        if (maker.mRawPictureCallback == null) {
            CLog.e(maker.getMakerTag(), "onDngPacked - RawPictureCallback is null");
            return;
        }
        CaptureMetadata captureMetadata = rawData.getImageInfo().getCaptureMetadata();
        maker.sendCaptureAvailable(captureMetadata == null ? -1 : captureMetadata.repository.getSequenceId(),
            rawData.getImageInfo().getTimestamp());
        RawPictureCallbackHelper.notifyPictureTaken(maker.mRawPictureCallback, rawData, bundle, maker.mCamDevice);

        synchronized (timestampToRawDataMap) {
            // Removes the entry only if the packed image's timestamp equals the sensor timestamp
            // used as the key. When RawPictureCallback is null the method returns early and the
            // entry stays until clearRawData.
            timestampToRawDataMap.delete(rawData.getImageInfo().getTimestamp());
        }
    }

    /**
     * Clears all cached raw data entries.
     */
    public void clearRawData() {
        synchronized (timestampToRawDataMap) {
            for (int i = 0; i < timestampToRawDataMap.size(); i++) {
                RawData rawData = timestampToRawDataMap.valueAt(i);
                // Entries without a path never reached createDng, which releases the buffer.
                if (rawData.path == null && rawData.directBuffer != null) {
                    rawData.directBuffer.release();
                }
            }
            timestampToRawDataMap.clear();
        }
    }

    /**
     * Initializes the DNG processing pipeline.
     * Sets up {@link DngManageNode} and the Pro-RGB conversion chain.
     *
     * @param camCapability Device capability information
     */
    public void initialize(@NonNull CamCapability camCapability) {
        // The chain is built first so the DNG node can be appended after the conversion and codec
        // nodes. The output callback is registered before any picture can reach the node.
        this.proRgbNodeChain = createProRgbConversionNodeChain(camCapability);
        this.dngManageNode = new DngManageNode(this::onDngError);
        dngManageNode.initialize(true);
        Node.setOutputPortDataCallback(dngManageNode.OUTPUTPORT_PICTURE, (data, bundle) ->
            onDngPacked((ImageBuffer) data, bundle)
        );
        proRgbNodeChain.addNode(dngManageNode, DngManageNode.class, Node.PORT_TYPE_PICTURE);
    }

    /**
     * Handles raw picture data.
     * Correlates with previously stored metadata via timestamp.
     *
     * @param pictureData Raw picture data
     * @param captureMetadata Capture metadata
     * @param camCapability Device capability information
     */
    public void onRawPictureTaken(@NonNull ImageBuffer pictureData,
                                  @NonNull CaptureMetadata captureMetadata,
                                  @NonNull CamCapability camCapability) {
        synchronized (timestampToRawDataMap) {
            // Unlike setDateTimeToRawData, a missing sensor timestamp here throws
            // NullPointerException instead of being logged.
            long timestamp = Objects.requireNonNull(SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.SENSOR_TIMESTAMP));

            RawData rawData = timestampToRawDataMap.get(timestamp);
            Size rawSize = Objects.requireNonNull(
                maker.mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_RAW)
            );
            // RAW arrived first: keep a copy of the buffer and wait for the date/time.
            if (rawData == null) {
                this.lastResultRawSize = maker.getResultRawSize(camCapability, captureMetadata);
                rawData = new RawData(captureMetadata);
                rawData.directBuffer = DirectBuffer.createFrom(pictureData);
                rawData.size = rawSize;
                rawData.outputSize = this.lastResultRawSize;
                timestampToRawDataMap.put(timestamp, rawData);
            } else if (!rawData.metadata.equals(captureMetadata)) {
                CLog.e(maker.getMakerTag(), "onRawPictureTaken fail - captureMetadata of rawData and " +
                    "pictureData is different.");
                CLog.e(maker.getMakerTag(), "rawData's captureMetadata(%s)", rawData.metadata);
                CLog.e(maker.getMakerTag(), "pictureData's captureMetadata(%s)", captureMetadata);
                PictureCallbackHelper.notifyError("ProPhotoMaker", maker.mPictureCallback, 0, maker.mCamDevice);
            } else {
                this.lastResultRawSize = maker.getResultRawSize(camCapability, captureMetadata);
                rawData.directBuffer = DirectBuffer.createFrom(pictureData);
                rawData.size = rawSize;
                rawData.outputSize = this.lastResultRawSize;
                createDng(rawData, camCapability);
            }
        }
    }

    /**
     * Releases processing nodes and chains.
     */
    public void release() {
        dngManageNode = MakerUtils.releaseAndNull(dngManageNode, DngManageNode::release);
        proRgbNodeChain = MakerUtils.releaseAndNull(proRgbNodeChain, NodeChain::release);
    }

    /**
     * Sets date/time information for buffered raw data.
     * Correlates with timestamp and triggers DNG creation when ready.
     *
     * @param metadata Capture metadata
     * @param captureDateTime Date/time information for the capture
     */
    public void setDateTimeToRawData(@NonNull CaptureMetadata metadata, @NonNull ImageUtils.CaptureDateTime captureDateTime) {
        Long timestamp = SemCaptureResult.getMetadataValue(metadata, CaptureResult.SENSOR_TIMESTAMP);
        if (timestamp == null) {
            CLog.e(maker.getMakerTag(), "setDateTimeToRawData: timestamp is null.");
            return;
        }

        synchronized (timestampToRawDataMap) {
            RawData rawData = timestampToRawDataMap.get(timestamp);
            if (rawData == null) {
                rawData = new RawData(metadata);
                timestampToRawDataMap.put(timestamp, rawData);
            }
            // path holds the capture date/time. Together with fileIndex, taken from the sub-second
            // time, it is passed to DngManageNode.setDateTime.
            rawData.path = captureDateTime.dateTime();
            rawData.fileIndex = captureDateTime.subSecTime();

            createDng(rawData, maker.mCamDevice.getCapability());
        }
    }
}
