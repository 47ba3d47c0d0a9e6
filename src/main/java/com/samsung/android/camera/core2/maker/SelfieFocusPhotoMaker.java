/*
 * Runs a selfie capture maker on top of PhotoMakerBase: preview frames pass through a SelfieFocus
 * node and a background palm-detection node, and captured YUV pictures are turned into JPEGs.
 * initializeMaker builds the nodes and chains, and releaseMaker tears them down, each holding the
 * preview lock and then the picture lock. Device preview frames go through the preview chain and
 * the background executor. A captured picture is pushed into the SelfieFocus picture port, whose
 * output is connected to the Jpeg node, and the encoded result reaches the client through
 * mEncodeJpeg. Private settings are routed to the SelfieFocus or palm node, and node callbacks are
 * forwarded to the client callbacks.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.CompressConfiguration;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper.ThumbnailCallbackHelper;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.DmcPalmNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.jpeg.JpegNodeBase;
import com.samsung.android.camera.core2.node.selfieFocus.SelfieFocusNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An maker class for taking a selfie PHOTO.
 */
class SelfieFocusPhotoMaker extends PhotoMakerBase {

    private static final CLog.Tag TAG = new CLog.Tag(SelfieFocusPhotoMaker.class.getSimpleName());

    /**
     * Shared by the preview chain and the picture path. It is created in initializeMaker and is
     * null after releaseMaker, which is why onPreviewResult checks it for null.
     */
    private SelfieFocusNodeBase mSelfieFocusNode;
    private JpegNodeBase mJpegNode;
    /**
     * Palm detector used by the background preview chain and by the palm-related private settings.
     * It is created after the picture lock is released, under the preview lock only.
     */
    private DmcPalmNode mDmcPalmNode;

    /**
     * Image-to-image preview chain holding only the SelfieFocus node; its output is what
     * producePreviewFrame receives.
     */
    private NodeChain<Image, Image> mPreviewNodeChain;
    /**
     * Runs the background palm chain on each preview frame that passes the preview lock check.
     */
    private MakerUtils.BgNodeChainExecutor mBackgroundNodeChainExecutor;

    /**
     * Constructor
     *
     * @param handler The handler on which the callback should be invoked.
     * @param context Android application context
     */
    public SelfieFocusPhotoMaker(@Nullable Handler handler, @NonNull Context context) {
        super(handler, context);

        /* set class members */
        mFirstUnCompPicCbImageFormat = ImageFormat.YUV_420_888;
        mExtraSurfaceUseSharing = false;

        // Each device preview frame is handled in a fixed order: extra preview output first, then
        // the background palm chain, then the SelfieFocus preview chain, then the client preview
        // callback.
        mCamDevicePreviewCallback = (image, camCapability) -> {
            // When lockIfFlagEnabled returns false the frame is skipped entirely, so no node and
            // no client callback sees it.
            if (mPreviewProcessLock.lockIfFlagEnabled()) {
                try {
                    produceExtraPreviewFrame(image);
                    mBackgroundNodeChainExecutor.execute(image, new ExtraBundle());
                    producePreviewFrame(mPreviewNodeChain.process(image));
                    // The client preview callback receives the original device image, not the
                    // preview chain output.
                    PreviewCallbackHelper.onPreviewFrame(TAG, mPreviewCallback, image);
                } finally {
                    // Unlocking in finally keeps the preview lock from staying held if a node
                    // throws, which would otherwise block initializeMaker and releaseMaker.
                    mPreviewProcessLock.unlock();
                }
            }
        };

        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onError(@NonNull CaptureFailure failure) {
                PictureCallbackHelper.onError(TAG, mPictureCallback, failure.getReason());
            }

            @Override
            public void onPictureTaken(
                    @NonNull ImageBuffer pictureData,
                    @NonNull ExtraBundle extraBundle,
                    @NonNull CamCapability camCapability,
                    boolean hasThumbnailImage) {
                CLog.d(TAG, "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b", pictureData, hasThumbnailImage);

                // If picture processing is not enabled, the shot fails with reason 0 and the
                // buffer is never handed to a node.
                if (!mPictureProcessLock.lockIfFlagEnabled()) {
                    CLog.e(TAG, "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    PictureCallbackHelper.onError(TAG, mPictureCallback, 0);
                    return;
                }

                try {
                    ImageInfo pictureDataImageInfo = pictureData.getImageInfo();
                    // Only YUV_420_888 is processed, the same format the constructor sets for the
                    // first uncompressed picture; any other format is only logged.
                    switch (pictureDataImageInfo.getFormat()) {
                        case ImageFormat.YUV_420_888: {
                            /* set compressConfiguration */
                            JpegNodeBase.CompressConfiguration compressConfiguration = new JpegNodeBase.CompressConfiguration();
                            compressConfiguration.compressType = 0;
                            compressConfiguration.camCapability = camCapability;
                            compressConfiguration.addThumbnail = true;
                            // The Jpeg node is configured before the picture is pushed, so it
                            // already holds this capture's capability and thumbnail request when
                            // the SelfieFocus output reaches it.
                            mJpegNode.setCompressConfiguration(compressConfiguration);

                            /* Hand the picture to the SelfieFocus node, whose output feeds the Jpeg node. */
                            Node.set(mSelfieFocusNode.INPUTPORT_PICTURE, pictureData);
                            break;
                        }
                        default:
                            CLog.e(TAG, "PictureCallback onPictureTaken fail - unsupported pictureFormat" + pictureDataImageInfo.getFormat());
                            break;
                    }
                } finally {
                    // Released in finally so a failing node cannot leave the picture lock held for
                    // releaseMaker.
                    mPictureProcessLock.unlock();
                }
            }

            @Override
            public void onShutter(@Nullable Long timeStamp) {
                PictureCallbackHelper.onShutter(TAG, mPictureCallback, timeStamp);
            }
        };

    }

    @Override
    public synchronized void takePicture(@NonNull DynamicShotInfo dynamicShotInfo) throws CamAccessException {
        CLog.d(TAG, "takePicture - dynamicShotInfo %s runningPhysicalId %s", dynamicShotInfo, mRunningPhysicalId);
        // Throws if the session is not connected, before any node state is changed or any result
        // is awaited.
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);

        CaptureResult latestCaptureResult;
        try {
            // Waits at most 3 seconds for the latest repeating result, which supplies the flip
            // mode for this shot.
            latestCaptureResult = mLatestRepeatingCaptureResult.get(3, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            CLog.e(TAG, "processPicture fail - can't get latestCaptureResult, " + e);
            // On timeout the shot is reported as failed with reason 0 and no capture request is
            // sent.
            PictureCallbackHelper.onError(TAG, mPictureCallback, 0);
            return;
        }
        /* save as flipped when the flip mode is 1 or 2 */
        mSelfieFocusNode.setSaveAsFlipProperty(Objects.equals(SemCaptureResult.get(latestCaptureResult, SemCaptureResult.flipMode), Integer.valueOf(1)) ||
                Objects.equals(SemCaptureResult.get(latestCaptureResult, SemCaptureResult.flipMode), Integer.valueOf(2)));
        // A missing flip-mode key gives null, which Objects.equals treats as unequal, so
        // save-as-flip is false. prepareTakePicture runs before the capture request, so the node
        // is prepared before a picture can arrive.
        mSelfieFocusNode.prepareTakePicture();
        CamDeviceRequestOptions.Builder requestOptionsBuilder = CamDeviceRequestOptions.createRequestOptions();

        // Dynamic shot information is sent only when the device advertises support for it;
        // otherwise the DynamicShotInfo values are ignored.
        if (mCamDevice.getCapability().getSamsungFeatureDynamicShotInfoAvailable()) {
            requestOptionsBuilder.put(SemCaptureRequest.dynamicShotHint,
                    dynamicShotInfo.getDynamicShotCondition());
            requestOptionsBuilder.setPreview(PublicMetadata.getDynamicShotExtraInfoNeedPreviewTarget(
                    dynamicShotInfo.getDynamicShotExtraInfo()));
        }
        // Requests the first uncompressed picture, delivered in the YUV_420_888 format set in the
        // constructor, the only format onPictureTaken processes.
        requestOptionsBuilder.setFirstUnCompPic(true);

        try {
            mCamDevice.takePicture(requestOptionsBuilder.build());
        } catch (CamDeviceException e) {
            // Device failures are rethrown as the unchecked InvalidOperationException, so callers
            // only need to handle CamAccessException.
            throw new InvalidOperationException("takePicture fail", e);
        }
    }

    @Override
    protected MakerPrivateKey[] getAvailableMakerPrivateKeysInternal() {
        // Each of these eight keys has a case in both getPrivateSettingInternal and
        // setPrivateSettingInternal.
        return new MakerPrivateKey[]{
                MakerPrivateKey.DEVICE_ORIENTATION,
                MakerPrivateKey.ENABLE_SW_FACE_DETECTION,
                MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL,
                MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL,
                MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL,
                MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL,
                MakerPrivateKey.ENABLE_PALM_DETECTION,
                MakerPrivateKey.PALM_DETECTION_INTERVAL
        };
    }

    @Override
    protected int getMakerIndex() {
        return 25;
    }

    @Override
    protected CLog.Tag getMakerTag() {
        return TAG;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <T> T getPrivateSettingInternal(@NonNull MakerPrivateKey<T> privateKey) {
        // Orientation, face detection and beauty levels are read from the SelfieFocus node, and
        // palm values from the palm node; any other key throws UnsupportedOperationException.
        switch (privateKey.getID()) {
            case DEVICE_ORIENTATION: {
                return (T) mSelfieFocusNode.getDeviceOrientation();
            }
            case ENABLE_SW_FACE_DETECTION: {
                return (T) mSelfieFocusNode.getFaceDetectionEnable();
            }
            case BEAUTY_FACE_RETOUCH_LEVEL: {
                return (T) mSelfieFocusNode.getBokehFaceRetouchLevel();
            }
            case BEAUTY_FACE_COLOR_LEVEL: {
                return (T) mSelfieFocusNode.getFaceColorLevel();
            }
            case BEAUTY_SLIM_FACE_LEVEL: {
                return (T) mSelfieFocusNode.getSlimFaceLevel();
            }
            case BEAUTY_EYE_ENLARGE_LEVEL: {
                return (T) mSelfieFocusNode.getEyeEnlargementLevel();
            }
            case ENABLE_PALM_DETECTION: {
                // The palm node returns primitives, so they are boxed to match the generic return
                // type.
                return (T) Boolean.valueOf(mDmcPalmNode.isActivated());
            }
            case PALM_DETECTION_INTERVAL: {
                return (T) Long.valueOf(mDmcPalmNode.getInterval());
            }
            default: {
                throw new UnsupportedOperationException(String.format(Locale.UK, "privateKey: %s is not supported in %s", privateKey.toString(), getClass().getSimpleName()));
            }
        }
    }

    @Override
    protected void onPreviewResult(@NonNull CaptureResult partialResult, @NonNull CamCapability attachedCamCapability) {
        Integer lightCondition = SemCaptureResult.get(partialResult, SemCaptureResult.lightCondition);
        // Both checks guard against results arriving before initializeMaker or after releaseMaker
        // has cleared the node.
        if (lightCondition != null && mSelfieFocusNode != null) {
            // Values of 16 or more set the LLS property true: a light condition of 20 gives true,
            // 15 gives false.
            mSelfieFocusNode.setLLSProperty(lightCondition >= 16);
        }

        Integer value = SemCaptureResult.get(partialResult, SemCaptureResult.CONTROL_BEAUTY_SCENE_INDEX);
        if (value != null && mSelfieFocusNode != null) {
            mSelfieFocusNode.setSceneBvProperty(value);
        }
    }

    @Override
    protected <T> int setPrivateSettingInternal(@NonNull MakerPrivateKey<T> privateKey, @NonNull T privateSetting) {
        // -1 is returned for keys that do not touch a repeating key, and also when an
        // IllegalStateException is thrown before applyRepeatingKey runs.
        int applyFlag = -1;
        try {
            switch (privateKey.getID()) {
                case DEVICE_ORIENTATION: {
                    mSelfieFocusNode.setDeviceOrientation((int) privateSetting);
                    // Orientation goes to both nodes so face processing and palm detection use the
                    // same rotation.
                    mDmcPalmNode.setDeviceOrientation((int) privateSetting);
                    break;
                }
                case ENABLE_SW_FACE_DETECTION: {
                    mSelfieFocusNode.setFaceDetectionEnable((Boolean) privateSetting);
                    // The node is updated first; the returned flag comes only from the
                    // repeating-key change.
                    applyFlag = applyRepeatingKey(RepeatingModeManager.REPEATING_KEY_SW_FACE_DETECTION, (boolean) privateSetting);
                    break;
                }
                case BEAUTY_FACE_RETOUCH_LEVEL: {
                    mSelfieFocusNode.setBokehFaceRetouchLevel((int) privateSetting);
                    break;
                }
                case BEAUTY_FACE_COLOR_LEVEL: {
                    mSelfieFocusNode.setFaceColorLevel((int) privateSetting);
                    break;
                }
                case BEAUTY_SLIM_FACE_LEVEL: {
                    mSelfieFocusNode.setSlimFaceLevel((int) privateSetting);
                    break;
                }
                case BEAUTY_EYE_ENLARGE_LEVEL: {
                    mSelfieFocusNode.setEyeEnlargementLevel((int) privateSetting);
                    break;
                }
                case ENABLE_PALM_DETECTION: {
                    if ((boolean) privateSetting) {
                        // The palm node is started or stopped before its repeating key is changed,
                        // and the flag returned reflects that key.
                        mDmcPalmNode.initialize(true);
                    } else {
                        mDmcPalmNode.deinitialize();
                    }
                    applyFlag = applyRepeatingKey(RepeatingModeManager.REPEATING_KEY_PALM_DETECTION, (boolean) privateSetting);
                    break;
                }
                case PALM_DETECTION_INTERVAL: {
                    mDmcPalmNode.setInterval((Long) privateSetting);
                    break;
                }
                default: {
                    throw new UnsupportedOperationException(String.format(Locale.UK, "privateKey: %s is not supported in %s", privateKey.toString(), getClass().getSimpleName()));
                }
            }
        } catch (IllegalStateException e) {
            // IllegalStateException is only logged, so the caller receives applyFlag as set up to
            // that point.
            CLog.w(TAG, "setPrivateSettingInternal fail - " + e);
        } catch (CamAccessException e) {
            // Access failures are rethrown unchecked, after any node changes already made.
            throw new InvalidOperationException("setPrivateSettingInternal fail", e);
        }
        return applyFlag;
    }

    @Override
    protected void initializeMaker() {
        CLog.d(TAG, "initializeMaker");

        // The preview lock is taken before the picture lock, keeping both the preview and picture
        // callbacks out while the nodes are built.
        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                mSelfieFocusNode = NodeFactory.create(SelfieFocusNodeBase.class, mPreviewSurfaceSize, mSelfieFocusNodeCallback);
                try {
                    mSelfieFocusNode.initialize(true);
                } catch (IllegalStateException ignored) {
                    /* An initialization failure is tolerated here. */
                }

                // Unlike the SelfieFocus node, a Jpeg initialization exception is not caught and
                // propagates after both locks are released.
                mJpegNode = NodeFactory.create(JpegNodeBase.class, mJpegNodeCallback);
                mJpegNode.initialize(true);
                // Links the capture path: a SelfieFocus picture output goes straight into the Jpeg
                // node, whose encoded output goes to mEncodeJpeg.
                Node.connectPort(mSelfieFocusNode.OUTPUTPORT_PICTURE, mJpegNode.INPUTPORT_PICTURE);
                Node.setOutputPortDataCallback(mJpegNode.OUTPUTPORT_PICTURE, mEncodeJpeg);
            } finally {
                mPictureProcessLock.unlock();
            }

            /* Applied Nodes : Related to Preview Stream
             * Preview : SelfieFocus > Preview
             * BackgroundPreview : DmcPalm
             */
            mPreviewNodeChain = new NodeChain<Image, Image>(new NodeChain.Key<Image, Image>(1, Node.PORT_TYPE_PREVIEW) {
            });
            // The preview chain holds only the SelfieFocus node; the palm node runs separately in
            // the background chain.
            mPreviewNodeChain.addNode(mSelfieFocusNode, SelfieFocusNodeBase.class, Node.PORT_TYPE_PREVIEW);

            // Live beauty is enabled on the repeating request, and producePreviewFrame output is
            // switched on for the processed frames.
            mRepeatingModeManager.enableRepeatingKey(RepeatingModeManager.REPEATING_KEY_LIVE_BEAUTY, true);
            enableProducePreviewFrame(true);

            // The palm node is built from the preview size and the device's lens facing and sensor
            // orientation, so it matches the frames the background chain receives.
            mDmcPalmNode = new DmcPalmNode(mPreviewSurfaceSize, mCamDevice.getCapability().getLensFacing(), mCamDevice.getCapability().getSensorOrientation(), mPalmNodeCallback);
            NodeChain<ImageBuffer, Void> backgroundPreviewNodeChain = new NodeChain<ImageBuffer, Void>(new NodeChain.Key<ImageBuffer, Void>(2, Node.PORT_TYPE_BACKGROUND_PREVIEW) {
            });
            backgroundPreviewNodeChain.addNode(mDmcPalmNode, DmcPalmNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            // The executor wraps the background chain and is what the preview callback calls for
            // each frame.
            mBackgroundNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(backgroundPreviewNodeChain, mPreviewSurfaceSize);
        } finally {
            mPreviewProcessLock.unlock();
        }
    }

    @Override
    protected void releaseMaker() {
        CLog.d(TAG, "releaseMaker");

        // Locks are taken in the same order as initializeMaker, so the two methods cannot each
        // hold one lock while waiting for the other.
        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                // Null checks let releaseMaker run more than once, or after a failed
                // initializeMaker, without throwing.
                if (mSelfieFocusNode != null) {
                    mSelfieFocusNode.release();
                    mSelfieFocusNode = null;
                }
                if (mJpegNode != null) {
                    mJpegNode.release();
                    mJpegNode = null;
                }
            } finally {
                mPictureProcessLock.unlock();
            }

            if (mPreviewNodeChain != null) {
                mPreviewNodeChain.release();
                mPreviewNodeChain = null;
            }
            if (mBackgroundNodeChainExecutor != null) {
                mBackgroundNodeChainExecutor.release();
                mBackgroundNodeChainExecutor = null;
            }
            // The palm node is only dropped here; the background chain it belongs to is released
            // through the executor.
            mDmcPalmNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }
    }

    /* TAKEPICTURE NODE CHAIN
     * > SelfieFocus > Jpeg
     */
    private final OutputPort.PortDataCallback<ImageBuffer> mEncodeJpeg =
            (data, extra) -> {
                CLog.v(TAG, "onDataReceived : mEncodeJpeg " + data);
                // Final step of the capture path: the encoded Jpeg buffer and its extras are
                // passed to the client picture callback.
                PictureCallbackHelper.onPictureTaken(TAG, mPictureCallback, data, extra);
            };

    private final DmcPalmNode.NodeCallback mPalmNodeCallback = new DmcPalmNode.NodeCallback() {
        @Override
        public void onPalmRect(@Nullable Rect palmRect) {
            // Palm results, including a null rect, are forwarded only when a palm event callback
            // is registered.
            if (mPalmDetectionEventCallback != null) {
                mPalmDetectionEventCallback.onPalmDetection(palmRect);
            }
        }
    };

    private final JpegNodeBase.NodeCallback mJpegNodeCallback = new JpegNodeBase.NodeCallback() {
        @Override
        public void onError(int errorCode) {
            // The Jpeg error code is not forwarded; the client always receives reason 0.
            PictureCallbackHelper.onError(TAG, mPictureCallback, 0);
        }

        @Override
        public void onProgress(int progress) {
            // Encoding progress is mapped into the 90 to 100 range with integer division: 0 gives
            // 90, 55 gives 95, 100 gives 100.
            PictureCallbackHelper.onProgress(TAG, mPictureCallback, progress / 10 + 90);
        }

        @Override
        public void onThumbnail(@NonNull DirectBuffer thumbnail, int thumbnailFormat,
                @NonNull Size size) {
            // The thumbnail buffer is wrapped with its size and format and a timestamp of 0 before
            // reaching the thumbnail callback.
            ThumbnailCallbackHelper.onThumbnailTaken(TAG, mThumbnailCallback,
                    ImageBuffer.wrap(thumbnail,
                            new ImageInfo(size, thumbnailFormat, 0L, null)));
        }
    };

    private final SelfieFocusNodeBase.NodeCallback mSelfieFocusNodeCallback = new SelfieFocusNodeBase.NodeCallback() {
        @Override
        public void onError(int errorCode) {
            // Codes 1 and 3 fail the current picture with reason 0, code 2 goes to the SelfieFocus
            // event callback if one is set, and other codes are ignored.
            switch (errorCode) {
                case 1:
                case 3:
                    PictureCallbackHelper.onError(TAG, mPictureCallback, 0);
                    break;
                case 2:
                    if (mSelfieFocusEventCallback != null) {
                        mSelfieFocusEventCallback.onError(errorCode);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSwFaceDetection(@NonNull Face[] facesBuffer) {
            // Software face results are forwarded only when a face detection event callback is
            // registered.
            if (mSwFaceDetectionEventCallback != null) {
                mSwFaceDetectionEventCallback.onSwFaceDetection(facesBuffer);
            }
        }
    };
}
