/*
 * Connects video-mode preview and still capture to a beauty node, a palm node and an image
 * encoder. Each preview frame from the device runs through a background chain that holds the palm
 * node and is then forwarded to the client's preview callback. Palm rectangles go to any
 * registered palm detection event callback. Uncompressed YUV or P010 pictures enter the beauty
 * node, whose output port feeds the codec node, and the codec's encoded result is reported as the
 * taken picture. JPEG and JPEG_R pictures skip both nodes. initializeMaker must run before any
 * preview, picture, key or takePicture call that touches the nodes, and releaseMaker clears them
 * again under the same two locks.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.params.Face;
import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.HashMap;
import java.util.Optional;

/**
 * The node fields below are null until initializeMaker and again after releaseMaker, and most
 * methods dereference them without a null check.
 */
class BeautyVideoMaker extends VideoMakerBase {
    private static final String BEAUTY_VIDEO_TAG = BeautyVideoMaker.class.getSimpleName();
    /**
     * Runs the palm chain on each main preview frame; it is built in initializeMaker and used only
     * under mPreviewProcessLock.
     */
    private MakerUtils.BgNodeChainExecutor mBeautyBgNodeChainExecutor;
    /**
     * Processes uncompressed pictures and holds the beauty settings; takePicture asks it whether
     * the capture must come back uncompressed.
     */
    private BeautyNodeBase mBeautyNode;
    /**
     * Receives preview frames through the background chain and reports palm rectangles to
     * mPalmNodeCallback.
     */
    private ArcPalmNode mArcPalmNode;

    /**
     * The value must be an Integer, or the cast fails; property control is switched on after every
     * effect change.
     */
    private void applyBeautyEffectMode(Object value) {
        mBeautyNode.setBeautyEffectMode(BeautyNodeBase.BeautyEffectMode.fromValue((Integer) value));
        mBeautyNode.setBeautyPropertyControlEnabled(true);
    }

    /**
     * Same contract as the effect mode: an Integer level, followed by enabling property control.
     */
    private void applyFaceRetouchLevel(Object value) {
        mBeautyNode.setBeautyFaceRetouchLevel((Integer) value);
        mBeautyNode.setBeautyPropertyControlEnabled(true);
    }

    /**
     * Encodes the beauty node's picture output; its codec configuration is replaced for every
     * uncompressed picture before that picture enters the beauty node.
     */
    private ImageCodecNodeBase mImageCodecNode;

    /**
     * Maps true to mode 2 and false to mode 0; a null value fails when the Boolean is unboxed.
     */
    private void applyPalmMode(Object value) {
        mArcPalmNode.setMode((Boolean) value ? 2 : 0);
    }

    /**
     * Applies one orientation to both the beauty node and the palm node through
     * setDeviceOrientation.
     */
    private void applyDeviceOrientation(Object value) {
        setDeviceOrientation((Integer) value);
    }

    /**
     * The int cast unboxes the value, so null throws. The mode is set on the palm node first, and
     * its return value is stored under the same palm detection repeating key that
     * ENABLE_PALM_DETECTION uses.
     */
    private Integer applyRepeatingPalmMode(Object value) {
        int mode = (int) value;
        return applyRepeatingKey(VideoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, mArcPalmNode.setMode(mode));
    }

    /**
     * Stores the boolean directly under the palm detection repeating key and returns the base
     * class result.
     */
    private Integer applyRepeatingPalmDetection(Object value) {
        return applyRepeatingKey(VideoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, (boolean) value);
    }

    /**
     * Both frame rate executors cast to FrameRate and hand back the base class setter's result
     * unchanged.
     */
    private Integer applyFirstExtraSurfaceFrameRate(Object value) {
        return setFirstExtraSurfaceUpdateRate((FrameRate) value);
    }

    private Integer applySecondExtraSurfaceFrameRate(Object value) {
        return setSecondExtraSurfaceUpdateRate((FrameRate) value);
    }

    /**
     * Beauty node errors reach the client as picture errors with code 0; face and preview results
     * are ignored.
     */
    private final BeautyNodeBase.BeautyNodeCallback mBeautyNodeCallback = new BeautyNodeBase.BeautyNodeCallback() {
        @Override
        public void onError() {
            PictureCallbackHelper.notifyError(BEAUTY_VIDEO_TAG, mPictureCallback, 0, mCamDevice);
        }

        @Override
        public void onSwFaceDetection(Face[] faceSet) {
            // Do nothing
        }

        @Override
        public void onPreviewProcessResult(int requestId, Object result) {
            // Do nothing
        }
    };

    /**
     * Forwards palm rectangles to the client together with the current camera device.
     */
    private final ArcPalmNode.ArcPalmNodeCallback mPalmNodeCallback = new ArcPalmNode.ArcPalmNodeCallback() {
        @Override
        public void onPalmRect(Long timestamp, Rect palmRect) {
            // Reading mCamDevice once means the null check and the notification use the same
            // device even if the field changes in between.
            CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                // Nothing happens when no palm detection event callback is registered; a
                // registered object of another type fails the cast.
                Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.PALM_DETECTION_EVENT_CALLBACK))
                        .map(PalmDetectionEventCallback.class::cast).ifPresent(
                        (callback) -> notifyPalmDetection(timestamp, palmRect, camDevice, callback));
            }
        }

        private void notifyPalmDetection(Long timestamp, Rect palmRect,
                                         CamDevice camDevice, PalmDetectionEventCallback callback) {
            callback.onPalmDetectionEvent(timestamp, palmRect, camDevice);
        }
    };

    /**
     * Packs 2 into the low bits and the sensor id into bits 16 and up, e.g. 3 gives 0x30002.
     */
    private static Integer computeStreamConfigKey(Integer mCameraId) {
        int frameSetConfigLineNumber = 2;
        return frameSetConfigLineNumber | (mCameraId << 16);
    }

    /**
     * Turns encoder events into client picture callbacks.
     */
    private final ImageCodecNodeBase.ImageCodecNodeCallback mImageCodecNodeCallback = new ImageCodecNodeBase.ImageCodecNodeCallback() {

        // Integer division maps the codec's 0 to 100 into 90 to 100: 55 gives 90 + 5 = 95, and 0
        // through 9 all give 90.
        public void onProgress(int progress) {
            /* Encoder progress (0~100) is mapped onto the last 10% of the total progress. */
            PictureCallbackHelper.notifyProgress(BEAUTY_VIDEO_TAG, mPictureCallback, 90 + (progress / 10), mCamDevice);
        }

        // The codec's errorId is not passed on; the client always sees error code 0.
        @Override
        public void onError(int errorId) {
            PictureCallbackHelper.notifyError(BEAUTY_VIDEO_TAG, mPictureCallback, 0, mCamDevice);
        }

        @Override
        public void onThumbnail(ImageBuffer imageBuffer) {
            // Do nothing
        }
    };

    /**
     * Receives each encoded image from the codec output port, set up in initializeMaker, and
     * reports it as the taken picture with its extra bundle.
     */
    private final OutputPort.PortDataCallback<ImageBuffer> mEncodeResultCallback = (data, extra) -> {
        CLog.v(BEAUTY_VIDEO_TAG, "onDataReceived : mEncodeJpeg " + data);
        PictureCallbackHelper.notifyPictureTaken(BEAUTY_VIDEO_TAG, mPictureCallback, data, extra, mCamDevice);
    };

    /**
     * Only the device callbacks are set up here; no node exists until initializeMaker.
     */
    public BeautyVideoMaker(Class<?> configuration, Context context, Handler handler) {
        super(configuration, context, handler);

        // A frame is handled only when lockIfFlagEnabled succeeds, so otherwise it is neither
        // processed nor forwarded. The lock is released in finally even if the chain throws.
        mCamDeviceMainPreviewCallback = (image, capability) -> {
            if (mPreviewProcessLock.lockIfFlagEnabled()) {
                try {
                    // The palm chain sees the frame before the client does, and each frame gets a
                    // fresh ExtraBundle.
                    mBeautyBgNodeChainExecutor.execute(image, new ExtraBundle());
                    PreviewCallbackHelper.notifyPreviewFrame(BEAUTY_VIDEO_TAG, mMainPreviewCallbackForwarder, image, mCamDevice);
                } finally {
                    mPreviewProcessLock.unlock();
                }
            }
        };
        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onShutter(int itemId, Long timeStamp) {
                PictureCallbackHelper.notifyShutter(BEAUTY_VIDEO_TAG, mPictureCallback, itemId, timeStamp, mCamDevice);
            }

            @Override
            public void onError(CaptureFailure failure) {
                CLog.i(BEAUTY_VIDEO_TAG, "PictureCallback onError %d", failure.getReason());
                // The device's failure reason is used as the client error code.
                PictureCallbackHelper.notifyError(BEAUTY_VIDEO_TAG, mPictureCallback, failure.getReason(), mCamDevice);
            }

            @Override
            public void onCaptureAvailable(final int itemId, Long timeStamp) {
                // Do nothing
            }

            @Override
            public void onPictureTaken(ImageBuffer pictureData, ExtraBundle extraBundle, CamCapability camCapability, boolean hasThumbnailImage) {
                CLog.i(BEAUTY_VIDEO_TAG, "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b",
                        pictureData, hasThumbnailImage);
                // If picture processing is not enabled, the picture is dropped and error 0 is
                // reported instead.
                if (mPictureProcessLock.lockIfFlagEnabled()) {
                    try {
                        ImageInfo imageInfo = pictureData.getImageInfo();
                        // Formats other than these four match no case, so nothing is notified for
                        // them and the lock is simply released.
                        switch (imageInfo.getFormat()) {
                            case YUV_420_888:
                            case YCBCR_P010:
                                ImageCodecNodeBase imageCodecNode = mImageCodecNode;
                                // The encoder is configured from this picture's format and
                                // capability before the picture is pushed. The beauty output flows
                                // straight into the codec node, so it must already match the
                                // image.
                                CodecConfiguration.EncodeBuilder encodeConfig =
                                        new CodecConfiguration.EncodeBuilder(mPictureEncodeFormat, camCapability, imageInfo);
                                imageCodecNode.setCodecConfiguration(new CodecConfiguration(encodeConfig));
                                // Pushes the picture into the beauty node; the encoded result
                                // later comes back through mEncodeResultCallback.
                                Node.set(mBeautyNode.INPUTPORT_PICTURE, pictureData, extraBundle);
                                break;
                            // Already compressed pictures go directly to the client, bypassing the
                            // beauty and codec nodes.
                            case JPEG:
                            case JPEG_R:
                                PictureCallbackHelper.notifyPictureTaken(BEAUTY_VIDEO_TAG, mPictureCallback, pictureData, extraBundle, mCamDevice);
                                break;
                        }
                    } finally {
                        mPictureProcessLock.unlock();
                    }
                } else {
                    CLog.e(BEAUTY_VIDEO_TAG, "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    PictureCallbackHelper.notifyError(BEAUTY_VIDEO_TAG, mPictureCallback, 0, mCamDevice);
                }
            }

            @Override
            public void onPictureSequenceCompleted(int mSequenceId, long mFrameNumber) {
                CLog.i(BEAUTY_VIDEO_TAG, "PictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d", mSequenceId, mFrameNumber);
            }
        };
    }

    /**
     * Built once on first call by adding four keys to the base class map; later calls return the
     * same map. A key the base map already holds would be replaced here.
     */
    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.BEAUTY_EFFECT_MODE, (o -> applyBeautyEffectMode(o)));
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL, (o -> applyFaceRetouchLevel(o)));
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.ENABLE_PALM_DETECTION, (o -> applyPalmMode(o)));
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.DEVICE_ORIENTATION, (o -> applyDeviceOrientation(o)));
        }
        return mSupportedPrivateKeyExecutorMap;
    }

    /**
     * Built once like the private key map. ENABLE_PALM_DETECTION and PALM_DETECTION_MODE both
     * write the same palm detection repeating key.
     */
    @Override
    public HashMap<MakerPrivateKey<?>, ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        if (mSupportedRepeatingKeyExecutorMap == null) {
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();
            mSupportedRepeatingKeyExecutorMap.put(MakerPrivateKey.ENABLE_PALM_DETECTION, this::applyRepeatingPalmDetection);
            mSupportedRepeatingKeyExecutorMap.put(MakerPrivateKey.FIRST_EXTRA_SURFACE_UPDATING_RATE, this::applyFirstExtraSurfaceFrameRate);
            mSupportedRepeatingKeyExecutorMap.put(MakerPrivateKey.SECOND_EXTRA_SURFACE_UPDATING_RATE, this::applySecondExtraSurfaceFrameRate);
            mSupportedRepeatingKeyExecutorMap.put(MakerPrivateKey.PALM_DETECTION_MODE, o -> applyRepeatingPalmMode(o));
        }
        return mSupportedRepeatingKeyExecutorMap;
    }

    /**
     * Registers a compressed and an uncompressed FIRST stream of the same size, both with option
     * 2. Nothing is registered when picCbImgSizeConfig is null.
     */
    @Override
    public void prepareFirstPicStreamConfig(DeviceConfiguration configuration) {
        PicCbImgSizeConfig firstPicCbSize = configuration.picCbImgSizeConfig;
        if (firstPicCbSize != null) {
            // If the encode format maps to nothing, JPEG is used instead.
            SemImageFormat imageFormat = Optional.ofNullable(SemImageFormat.valueOf(configuration.pictureEncodeFormat))
                    .orElse(SemImageFormat.JPEG);
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP,
                    new PictureStreamInfo(imageFormat, firstPicCbSize, 2));
            // JPEG_R pairs with YCBCR_P010 and every other format with YUV_420_888, the two
            // formats onPictureTaken routes to the beauty node.
            SemImageFormat streamImageFormat = imageFormat == SemImageFormat.JPEG_R
                    ? SemImageFormat.YCBCR_P010 : SemImageFormat.YUV_420_888;
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP,
                    new PictureStreamInfo(streamImageFormat, firstPicCbSize, 2));
        }
    }

    /**
     * Mirrors the FIRST stream setup for picCbImgSizeConfigSub, with the third PictureStreamInfo
     * argument chosen from the sensor id.
     */
    @Override
    public void prepareSecondPicStreamConfig(DeviceConfiguration configuration) {
        PicCbImgSizeConfig secondPicCbSize = configuration.picCbImgSizeConfigSub;
        if (secondPicCbSize != null) {
            SemImageFormat imageFormat = Optional.ofNullable(SemImageFormat.valueOf(configuration.pictureEncodeFormat))
                    .orElse(SemImageFormat.JPEG);
            // A missing sensor id falls back to option 2. Otherwise the value comes from
            // computeStreamConfigKey, and both SECOND streams share that same option.
            int bufferCount = Optional.ofNullable(secondPicCbSize.sensorId)
                    .map(Integer::parseInt)
                    .map(BeautyVideoMaker::computeStreamConfigKey)
                    .orElse(2);
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.SECOND_COMP,
                    new PictureStreamInfo(imageFormat, secondPicCbSize, bufferCount));
            SemImageFormat streamImageFormat = imageFormat == SemImageFormat.JPEG_R
                    ? SemImageFormat.YCBCR_P010 : SemImageFormat.YUV_420_888;
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP,
                    new PictureStreamInfo(streamImageFormat, secondPicCbSize, bufferCount));
        }
    }

    /**
     * The base class is initialized first, then preview and picture locks are taken in the same
     * order as releaseMaker, so no frame or picture can reach half-built nodes.
     */
    @Override
    public void initializeMaker(CamCapability capability) {
        super.initializeMaker(capability);
        CLog.i(BEAUTY_VIDEO_TAG, "initializeMaker E");

        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                Size mainPreviewCbSize = mMainPreviewCbStreamInfo.size;
                // Only HLG recording selects the HLG beauty mode; every other dynamic range mode
                // gets SDR.
                BeautyNodeBase.BeautyVideoMode videoMode = (mRecordingDrMode == DeviceConfiguration.Parameters.RecordingDrMode.MODE_HLG)
                        ? BeautyNodeBase.BeautyVideoMode.HLG : BeautyNodeBase.BeautyVideoMode.SDR;
                mBeautyNode = (BeautyNodeBase) NodeFactory.create(BeautyNodeBase.class,
                        new BeautyNodeBase.BeautyInitParam(mainPreviewCbSize, capability, videoMode), mBeautyNodeCallback);
                mBeautyNode.initialize(true, true);

                mImageCodecNode = (ImageCodecNodeBase) NodeFactory.create(ImageCodecNodeBase.class, mImageCodecNodeCallback);
                mImageCodecNode.initialize(true, true);

                // Beauty output feeds the codec input, and codec output reaches
                // mEncodeResultCallback; both links are needed for an uncompressed picture to come
                // back encoded.
                Node.connectPort(mBeautyNode.OUTPUTPORT_PICTURE, mImageCodecNode.INPUTPORT_PICTURE);
                Node.setOutputPortDataCallback(mImageCodecNode.OUTPUTPORT_PICTURE, mEncodeResultCallback);
            } finally {
                mPictureProcessLock.unlock();
            }

            // The palm node and chain are built after the picture lock is released, but still
            // under the preview lock that the preview callback takes.
            Size mainPreviewCbSize = mMainPreviewCbStreamInfo.size;
            mArcPalmNode = new ArcPalmNode(mainPreviewCbSize, capability, mPalmNodeCallback);

            NodeChain<ImageBuffer, Void> imageBufferVoidNodeChain = new NodeChain<>(
                    new NodeChain.Key<ImageBuffer, Void>(2, Node.PORT_TYPE_BACKGROUND_PREVIEW) {});
            imageBufferVoidNodeChain.addNode(mArcPalmNode, ArcPalmNode.class, null, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            // The executor is sized to the main preview stream that the preview callback delivers.
            mBeautyBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(imageBufferVoidNodeChain, mMainPreviewCbStreamInfo.size);
        } finally {
            mPreviewProcessLock.unlock();
        }

        CLog.i(BEAUTY_VIDEO_TAG, "initializeMaker X");
    }

    /**
     * Takes the locks in the same order as initializeMaker. Null checks make a second call, or a
     * call before initialization, skip the node releases. The base class is released last.
     */
    @Override
    public void releaseMaker(CamCapability capability) {
        CLog.i(BEAUTY_VIDEO_TAG, "releaseMaker");

        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                if (mBeautyNode != null) {
                    mBeautyNode.release();
                    mBeautyNode = null;
                }
                if (mImageCodecNode != null) {
                    mImageCodecNode.release();
                    mImageCodecNode = null;
                }
            } finally {
                mPictureProcessLock.unlock();
            }

            if (mBeautyBgNodeChainExecutor != null) {
                mBeautyBgNodeChainExecutor.release();
                mBeautyBgNodeChainExecutor = null;
            }
            // Only the field is cleared here; the palm node sits in the chain held by the executor
            // released above.
            mArcPalmNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }

        super.releaseMaker(capability);
    }

    @Override
    public String getMakerTag() {
        return BEAUTY_VIDEO_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        return 3;
    }

    /**
     * Synchronized, so pictures are requested one at a time. The shot info must be non-null, and
     * the session is checked against CONNECTED before any request is built. The result is whatever
     * the device's takePicture returns.
     */
    @Override
    public synchronized int takePicture(DynamicShotInfo dynamicShotInfo, CaptureExtraInfo captureExtraInfo) {
        CLog.i(BEAUTY_VIDEO_TAG, "takePicture dynamicShotInfo %s, DFovStreamType %s", dynamicShotInfo, mDynamicFovStreamType);

        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");

        MakerUtils.CamDeviceSessionState sessionState = getCamDeviceSessionState();
        sessionState.checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability capability = mCamDevice.getCapability();
        setCapturePhysicalId(dynamicShotInfo, capability);

        CamDeviceRequestOptions.Builder optionBuilder = new CamDeviceRequestOptions.Builder();

        // The physical id chosen by setCapturePhysicalId is sent only for logical multi-camera
        // devices.
        if (capability.isLogicalMultiCamera()) {
            optionBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        }

        if (!capability.isPictureRequestOptionSupported()) {
            optionBuilder.pictureRequestOptionUnsupported = true;
        }

        // When the beauty node must process the picture, an uncompressed capture is requested so
        // it arrives as YUV or P010 and is routed through beauty and the encoder; otherwise a
        // compressed capture goes straight to the client.
        if (mBeautyNode.needPictureBeauty()) {
            optionBuilder.setPictureType(getPicType(PictureDataInfo.PicFormat.UN_COMP, dynamicShotInfo, mDynamicFovStreamType), PictureDataInfo.PicFormat.UN_COMP, true);
        } else {
            optionBuilder.setPictureType(getPicType(PictureDataInfo.PicFormat.COMP, dynamicShotInfo, mDynamicFovStreamType), PictureDataInfo.PicFormat.COMP, true);
        }

        // Device failures are rethrown as InvalidOperationException, and the request lock is
        // released in finally on every path.
        mTakePictureRequestLock.lock();
        try {
            return mCamDevice.takePicture(optionBuilder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    /**
     * Both nodes must exist, so this works only between initializeMaker and releaseMaker.
     */
    private void setDeviceOrientation(int orientation) {
        mBeautyNode.setDeviceOrientation(orientation);
        mArcPalmNode.setDeviceOrientation(orientation);
    }
}
