/*
 * Runs a wide-selfie "lite" capture on a camera device and routes its frames through processing
 * nodes. connectCamDevice opens a session with a preview surface, a YUV preview callback and a YUV
 * uncompressed picture callback, and initializeMaker then builds the nodes. Each preview frame
 * goes to background palm detection, then to the wide selfie node, then to the app's preview
 * callback. takeStitchingPicture starts the capture. When the node asks for a still, it blocks on
 * a lock/condition pair until the picture callback hands over the buffer. The stitched result
 * passes through beauty, JPEG, converter and SEF nodes, and the output file is reported to the
 * WideSelfieEventCallback.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamDevice.StateCallback;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.container.CompressConfiguration;
import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callbackutil.CallbackForwarder;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper;
import com.samsung.android.camera.core2.container.CamDeviceSessionConfig;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.RelightTransformData;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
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
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.ExternalJpegMetadata;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.sec.android.app.TraceWrapper;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Setup and teardown in initializeMaker and releaseMaker, and every picture push, run under the
 * base class's preview and picture process locks. The preview lock is always taken before the
 * picture lock.
 */
class WideSelfieLitePhotoMaker extends PhotoMakerBase {

    private static final CLog.Tag TAG = new CLog.Tag(WideSelfieLitePhotoMaker.class.getSimpleName());

    /**
     * Divisors that turn the picture width into the stitching scale rate in getImageScaleRate. 320
     * is used for 4:3 pictures and 256 for every other ratio.
     */
    private static final int BASE_SCALED_WIDTH_RATIO_16_9 = 256;
    private static final int BASE_SCALED_WIDTH_RATIO_4_3 = 320;

    /**
     * The JPEG, converter, SEF and beauty nodes form the picture pipeline beauty → JPEG →
     * converter → SEF. initializeMaker creates all of them and releaseMaker releases them and sets
     * them to null.
     */
    private JpegNodeBase mJpegNode;

    private ConverterNode mConverterNode;

    private SefNode mSefNode;

    private BeautyNodeBase mBeautyNode;

    /**
     * Drives the stitching and is the only node in the preview chain. It also calls back into this
     * maker for stills, live preview frames, progress and results.
     */
    private WideSelfieNodeBase mWideSelfieLiteNode;

    /**
     * The surface passed in through LIVE_PREVIEW_SURFACE, kept only so the getter can return it
     * unchanged.
     */
    private Surface mOriginLivePreviewSurface;
    /**
     * Private surface created from the original one and set to NV21. Both it and its size are
     * written and read only under mLivePreviewSurfaceLock.
     */
    private Surface mLivePreviewSurface;
    private Size mLivePreviewSurfaceSize;

    /**
     * Makes sure the async live preview writer never sees the surface and its size half updated
     * while setPrivateSettingInternal replaces them.
     */
    private final Object mLivePreviewSurfaceLock = new Object();

    /**
     * Hands a still from the picture callback thread to the thread blocked in
     * onWideSelfieNeedStillCapture. The result travels in mPictureImageBuffer.
     */
    private final ReentrantLock mTakePictureLock = new ReentrantLock();
    private final Condition mTakePictureCondition = mTakePictureLock.newCondition();

    // dmc palm
    private DmcPalmNode mDmcPalmNode;
    /**
     * The listener field is copied into a local, so the null check and the call use the same
     * reference even if the field changes in between.
     */
    private final DmcPalmNode.NodeCallback mDmcPalmNodeCallback = palmRect -> {
        PalmDetectionEventCallback palmDetectionEventCallback = mPalmDetectionEventCallback;
        if (palmDetectionEventCallback != null) {
            palmDetectionEventCallback.onPalmDetection(palmRect);
        }
    };

    /**
     * Only onError is forwarded, as a generic -1 to the wide selfie event callback. Relight, face
     * detection and preview results are dropped.
     */
    private final BeautyNodeBase.NodeCallback mBeautyNodeCallback = new BeautyNodeBase.NodeCallback() {
        @Override
        public void onError() {
            postErrorCallback(-1);
        }

        @Override
        public void onRelightData(@NonNull RelightTransformData[] relightTransformData) {
            // do nothing
        }

        @Override
        public void onSwFaceDetection(@NonNull Face[] faces) {
        }

        @Override
        public void onPreviewProcessResult(int napResult, Object object) {
            // do nothing
        }
    };

    /**
     * Converter failures are reported the same way as other node errors, through
     * postErrorCallback(-1).
     */
    private final ConverterNode.NodeCallback mConverterNodeCallback = new ConverterNode.NodeCallback() {
        @Override
        public void onError() {
            postErrorCallback(-1);
        }
    };

    /**
     * Attached to the SEF node's file output, the last stage of the picture pipeline. It reports
     * 100% progress and then hands over the finished file.
     */
    private final OutputPort.PortDataCallback<ImageFile> mOutPortPictureCallback =
            (imageFile, extraBundle) -> {
                MakerInterface.WideSelfieEventCallback wideSelfieEventCallback = mWideSelfieEventCallback;

                if (wideSelfieEventCallback != null) {
                    wideSelfieEventCallback.onProgressStitching(100);
                    wideSelfieEventCallback.onCaptureResult(imageFile);
                }
            };

    /**
     * SEF node failures are reported through the same -1 error path.
     */
    private final SefNode.NodeCallback mSefNodeCallback = new SefNode.NodeCallback() {
        @Override
        public void onError() {
            postErrorCallback(-1);
        }
    };

    /**
     * The thumbnail is ignored, because the wide selfie node reports its own thumbnail through
     * onWideSelfieThumbnailData.
     */
    private final JpegNodeBase.NodeCallback mJpegNodeCallback = new JpegNodeBase.NodeCallback() {
        @Override
        public void onThumbnail(@NonNull DirectBuffer jpegBufferData, int format, Size size) {
            // do nothing
        }

        @Override
        public void onError(int errorCode) {
            postErrorCallback(-1);
        }

        // Maps JPEG progress 0–100 onto the 90–95 band of overall progress. For example, 50 gives
        // 0.5 × 5 + 90 = 92.5, truncated to 92, and 100 gives 95. These values go to
        // WideSelfieEventCallback, not to the lite callback.
        @Override
        public void onProgress(int progress) {
            MakerInterface.WideSelfieEventCallback wideSelfieEventCallback = mWideSelfieEventCallback;
            if (wideSelfieEventCallback != null) {
                // 90~95%
                wideSelfieEventCallback.onProgressStitching((int) ((progress / 100.f) * (100 - 95) + 90));
            }
        }
    };

    /**
     * Bridges wide selfie node events to the lite event callback, to the still capture hand-off
     * and to the live preview surface.
     */
    private final WideSelfieNodeBase.NodeCallback mWideSelfieNodeCallback = new WideSelfieNodeBase.NodeCallback() {
        // Newest live preview timestamp already drawn. It starts at Long.MIN_VALUE so the first
        // frame is always accepted. Frames with a smaller timestamp are dropped, while equal ones
        // are drawn.
        private long mLivePreviewLatestTimeStamp = Long.MIN_VALUE;

        @Override
        public void onWideSelfieCaptureResult(@NonNull DirectBuffer directBuffer,
                                              @NonNull Size sEFInfoSize,
                                              @Nullable File tempMp4,
                                              @Nullable byte[] sefInfoBytes) {
            // Only the stitched buffer and its size are passed on. processPicture then sends them
            // into the beauty → JPEG → converter → SEF pipeline.
            processPicture(directBuffer, sEFInfoSize);
        }

        @Override
        public void onWideSelfieDirectionChanged(int direction) {
            MakerInterface.WideSelfieLiteEventCallback callback = mWideSelfieLiteEventCallback;

            if (callback != null) {
                callback.onDirectionChanged(direction);
            }
        }

        @Override
        public void onWideSelfieError(int errorCode) {
            MakerInterface.WideSelfieLiteEventCallback callback = mWideSelfieLiteEventCallback;

            if (callback != null) {
                callback.onError(errorCode);
            }
        }

        @Override
        public void onWideSelfieLivePreviewData(@NonNull byte[] rgbData) {
            MakerInterface.WideSelfieLiteEventCallback callback = mWideSelfieLiteEventCallback;

            if (callback != null) {
                callback.onLivePreviewData(rgbData);
            }
        }

        // Draws an NV21 live preview frame into the private surface. The frame is drawn only if a
        // surface is set, its size matches the frame and the frame is not older than the last one
        // drawn.
        @Override
        public void onWideSelfieLivePreviewDataAsync(@NonNull DirectBuffer previewDirectBuffer, @NonNull Size size, long timeStamp) {
            synchronized (mLivePreviewSurfaceLock) {
                try {
                    if (mLivePreviewSurface == null || mLivePreviewSurfaceSize == null) {
                        CLog.w(TAG, "onWideSelfieLivePreviewDataAsync fail - live preview surface or size is null");
                    } else if (!mLivePreviewSurfaceSize.equals(size)) {
                        CLog.w(TAG, "onWideSelfieLivePreviewDataAsync fail - size is not equals between surface and data");
                    } else if (timeStamp < mLivePreviewLatestTimeStamp) {
                        CLog.w(TAG, "onWideSelfieLivePreviewDataAsync fail - data timeStamp is less than latest timeStamp");
                    } else {
                        mLivePreviewLatestTimeStamp = timeStamp;
                        previewDirectBuffer.rewind(); // position is set 0 for reading of buffer
                        // Runs inside the surface lock, so the surface cannot be swapped by
                        // setPrivateSettingInternal in the middle of a write.
                        NativeUtils.produceFrame(mLivePreviewSurface, previewDirectBuffer,
                                mLivePreviewSurfaceSize.getWidth(), mLivePreviewSurfaceSize.getHeight(),
                                ImageFormat.NV21);
                    }
                } catch (NativeUtils.BufferQueueAbandonedException e) {
                    CLog.e(TAG, "onWideSelfieLivePreviewDataAsync fail - " + e);
                }
            }
        }

        // Blocks the calling node thread until one still arrives. The lock is held before
        // takePicture, and the picture callback must take the same lock to signal. That signal can
        // therefore only land once await has released the lock, so it is never missed.
        @Override
        public void onWideSelfieNeedStillCapture(@NonNull WideSelfieNodeBase wideSelfieNodeBase) {
            CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                mTakePictureLock.lock();
                try {
                    CamDeviceRequestOptions.Builder pictureRequestOptionsBuilder = CamDeviceRequestOptions.createRequestOptions();
                    // Asks for the first uncompressed picture, which the constructor set to
                    // YUV_420_888. That output arrives in mCamDevicePictureCallback.
                    pictureRequestOptionsBuilder.setFirstUnCompPic(true);
                    camDevice.takePicture(pictureRequestOptionsBuilder.build());
                    mTakePictureCondition.await();

                    // After a capture failure, onError set mPictureImageBuffer to null, so the
                    // node receives null. Exceptions, including an interrupted await, are only
                    // logged, and completeStillCapture is skipped.
                    wideSelfieNodeBase.completeStillCapture(mPictureImageBuffer);
                } catch (Exception e) {
                    CLog.w(TAG, "takePicture fail - " + e);
                } finally {
                    mTakePictureLock.unlock();
                }
            } else {
                CLog.w(TAG, "takePicture fail - camDevice is null");
            }
        }

        // Turns notify codes 0–4 into the matching lite callback events. Any other value is
        // ignored.
        @Override
        public void onWideSelfieNotify(int notify) {
            MakerInterface.WideSelfieLiteEventCallback wideSelfieLiteEventCallback = mWideSelfieLiteEventCallback;

            if (wideSelfieLiteEventCallback != null) {
                switch (notify) {
                    case 0:
                        wideSelfieLiteEventCallback.onCaptured();
                        break;
                    case 1:
                        wideSelfieLiteEventCallback.onCapturedMaxFrames();
                        break;
                    case 2:
                        wideSelfieLiteEventCallback.onMoveSlowly();
                        break;
                    case 3:
                        wideSelfieLiteEventCallback.onStillCaptured();
                        break;
                    case 4:
                        wideSelfieLiteEventCallback.onStillCaptureDone();
                        break;
                }
            }
        }

        // Maps stitching progress 0–100 onto 0–85 of overall progress. For example, 40 gives 0.4 ×
        // 85 = 34, and 100 gives 85.
        @Override
        public void onWideSelfieProgressStitching(int progress) {
            MakerInterface.WideSelfieLiteEventCallback wideSelfieLiteEventCallback = mWideSelfieLiteEventCallback;

            if (wideSelfieLiteEventCallback != null) {
                // 0~85%
                wideSelfieLiteEventCallback.onProgressStitching((int) ((progress / 100.f) * (85 - 0) + 0));
            }
        }

        @Override
        public void onWideSelfieRectChanged(@NonNull byte[] cropRect) {
            MakerInterface.WideSelfieLiteEventCallback wideSelfieLiteEventCallback = mWideSelfieLiteEventCallback;

            if (wideSelfieLiteEventCallback != null) {
                wideSelfieLiteEventCallback.onRectChanged(cropRect);
            }
        }

        @Override
        public void onWideSelfieStillCapturePoint(@NonNull Point point) {
            MakerInterface.WideSelfieLiteEventCallback wideSelfieLiteEventCallback = mWideSelfieLiteEventCallback;

            if (wideSelfieLiteEventCallback != null) {
                wideSelfieLiteEventCallback.onStillCapturePoint(point);
            }
        }

        // The thumbnail is wrapped as a YUV_420_888 ImageBuffer with timestamp 0 and no capture
        // result before going to the thumbnail callback.
        @Override
        public void onWideSelfieThumbnailData(@NonNull DirectBuffer thumbnailDirectBuffer, @NonNull Size thumbnailSize) {
            CallbackHelper.ThumbnailCallbackHelper.onThumbnailTaken(TAG, mThumbnailCallback,
                    ImageBuffer.wrap(thumbnailDirectBuffer, new ImageInfo(thumbnailSize, ImageFormat.YUV_420_888, 0L, null)));
        }

        @Override
        public void onWideSelfieUIImageData(@NonNull byte[] uiInfo) {
            MakerInterface.WideSelfieLiteEventCallback wideSelfieLiteEventCallback = mWideSelfieLiteEventCallback;

            if (wideSelfieLiteEventCallback != null) {
                wideSelfieLiteEventCallback.onUIImageData(uiInfo);
            }
        }
    };

    /**
     * Written under mTakePictureLock by the picture callback and read by the thread woken in
     * onWideSelfieNeedStillCapture. It is null after a capture error.
     */
    private ImageBuffer mPictureImageBuffer;

    /**
     * Preview chain keyed (1, PORT_TYPE_PREVIEW). It holds only the wide selfie node.
     */
    private NodeChain<Image, Image> mPreviewNodeChain;

    /**
     * Runs the background preview chain that holds the palm node. It receives every frame before
     * the wide selfie chain does.
     */
    private MakerUtils.BgNodeChainExecutor mBackgroundNodeChainExecutor;

    public WideSelfieLitePhotoMaker(@Nullable Handler eventHandler, @NonNull Context context) {
        super(eventHandler, context);
        // Uncompressed stills come back as YUV_420_888, which matches the format processPicture
        // and the thumbnail wrapping assume.
        mFirstUnCompPicCbImageFormat = ImageFormat.YUV_420_888;

        // A frame is processed only when lockIfFlagEnabled succeeds, and the lock is released in
        // finally. releaseMaker takes the same lock, so the chains cannot be released while a
        // frame is inside them. The order per frame is palm detection, then the wide selfie chain,
        // then the app callback.
        mCamDevicePreviewCallback = (previewImageBuffer, occurredCam) -> {
            if (mPreviewProcessLock.lockIfFlagEnabled()) {
                try {
                    mBackgroundNodeChainExecutor.execute(previewImageBuffer, new ExtraBundle());
                    mPreviewNodeChain.process(previewImageBuffer);
                    CallbackHelper.PreviewCallbackHelper.onPreviewFrame(TAG, mPreviewCallback, previewImageBuffer);
                } finally {
                    mPreviewProcessLock.unlock();
                }
            }
        };

        // Both success and failure signal the waiting still-capture thread, so it never waits on a
        // failed capture. Shutter events are ignored.
        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onPictureTaken(@NonNull ImageBuffer pictureBuffer,
                                       @NonNull ExtraBundle extraBundle,
                                       @NonNull CamCapability camCapability,
                                       boolean hasThumbnailImage) {
                CLog.d(TAG, "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b", pictureBuffer, hasThumbnailImage);

                mTakePictureLock.lock();
                try {
                    mPictureImageBuffer = pictureBuffer;
                    mTakePictureCondition.signal();
                } finally {
                    mTakePictureLock.unlock();
                }
            }

            @Override
            public void onError(@NonNull CaptureFailure failure) {
                CLog.e(TAG, "PictureCallback onError - reason %d", failure.getReason());

                mTakePictureLock.lock();
                try {
                    mPictureImageBuffer = null;
                    mTakePictureCondition.signal();
                } finally {
                    mTakePictureLock.unlock();
                }
            }

            @Override
            public void onShutter(@Nullable Long timestamp) {
                //do nothing
            }
        };
    }

    @Override
    public synchronized void cancelTakePicture() {
        CLog.v(TAG, "cancelTakePicture");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);

        mWideSelfieLiteNode.cancelCapture();
    }

    @Override
    public synchronized void connectCamDevice(@NonNull CamDevice camDevice,
                                              @NonNull DeviceConfiguration deviceConfiguration,
                                              @NonNull MakerInterface.StateCallback stateCallback,
                                              @Nullable Handler handler)
            throws CamAccessException {
        CLog.d(TAG, "connectCamDevice - %s, %s, %s", camDevice, deviceConfiguration, stateCallback);
        ConditionChecker.checkNotNull(camDevice, "camDevice");
        ConditionChecker.checkNotNull(deviceConfiguration, "deviceConfiguration");
        ConditionChecker.checkNotNull(deviceConfiguration.getParameters(), "parameters in deviceConfiguration");
        ConditionChecker.checkNotNull(deviceConfiguration.getFirstPicCbImageSize(), "FirstPicCbImageSize");
        ConditionChecker.checkNotNull(deviceConfiguration.getFirstPicCbImageSize().first, "FirstPicCbImageSize");
        ConditionChecker.checkNotNull(stateCallback, "callback");

        checkAvailableDeviceConfiguration(camDevice, deviceConfiguration);

        // Compared before mCamDevice is overwritten below. Passing the same device again counts as
        // a reconnect.
        boolean reconnecting = camDevice.equals(mCamDevice);
        getCamDeviceSessionState().checkTransitState(reconnecting ? CamDeviceSessionState.RECONNECTING : CamDeviceSessionState.CONNECTING);

        // Callbacks go to the caller's handler when one is given, and otherwise to the maker's
        // event handler.
        mMakerStateCallback = CallbackForwarder.StateCallbackForwarder.newInstance(stateCallback, handler != null ? handler : mEventHandler);
        Size previewSurfaceSize = null;

        // An explicit preview size wins. Otherwise the size is read from the preview surface, and
        // it stays null when neither is configured.
        if (deviceConfiguration.getPreviewSurfaceSize() != null) {
            previewSurfaceSize = deviceConfiguration.getPreviewSurfaceSize();
        } else if (deviceConfiguration.getPreviewSurface() != null) {
            try {
                previewSurfaceSize = NativeUtils.getSurfaceSize(deviceConfiguration.getPreviewSurface());
            } catch (NativeUtils.BufferQueueAbandonedException e) {
                throw new InvalidOperationException("getSurfaceSize for previewSurface fail", e);
            }
        }

        mCamDevice = camDevice;
        mPreviewSurface = deviceConfiguration.getPreviewSurface();
        mPreviewSurfaceSize = previewSurfaceSize;

        mFirstPicCbImageSize = deviceConfiguration.getFirstPicCbImageSize();
        mPictureEncodeFormat = deviceConfiguration.getPictureEncodeFormat();

        // The preview and still request builders are created before the session, because the
        // session config takes both maps.
        createRequestBuilder(camDevice, mPreviewRequestBuilderMap, CameraDevice.TEMPLATE_PREVIEW, null);
        createRequestBuilder(camDevice, mPictureRequestBuilderMap, CameraDevice.TEMPLATE_STILL_CAPTURE, null);
        setSessionKeys(camDevice.getCamCapability().getAvailableSamsungSessionKeyNames(), deviceConfiguration.getParameters().getSessionKeys());

        // The old nodes are released before the initialization thread starts, so that thread
        // builds a fresh set.
        if (reconnecting) {
            enableProcesses(false);
            TraceWrapper.traceBegin(TAG + "-releaseMaker");
            releaseMaker();
            TraceWrapper.traceEnd();
        }
        startInitializeMakerThread();

        try {
            // The session has the preview surface, a YUV_420_888 preview callback at the preview
            // size, and an uncompressed picture callback at the first picture size. The other
            // outputs are null.
            camDevice.createCaptureSession(
                    new CamDeviceSessionConfig(
                            new CamDeviceSessionConfig.PreviewSurfaceConfig(
                                    mPreviewSurface,
                                    mPreviewSurfaceOption,
                                    null,
                                    previewSurfaceSize,
                                    deviceConfiguration.getPreviewSurfaceSource()),
                            null,
                            null,
                            new CamDeviceSessionConfig.ImageCbConfig(ImageFormat.YUV_420_888, previewSurfaceSize, mPreviewCbOption, null),
                            null,
                            null,
                            new CamDeviceSessionConfig.ImageCbConfig(mFirstUnCompPicCbImageFormat,
                                    mFirstPicCbImageSize.first, mFirstPicCbOption, null),
                            null,
                            null,
                            null,
                            null,
                            mPreviewRequestBuilderMap,
                            mPictureRequestBuilderMap,
                            null,
                            buildCameraParameter(deviceConfiguration.getParameters()),
                            getCamDeviceSessionStateCallback()));
        } catch (CamDeviceException e) {
            // Waits for the initialization thread so releaseMaker runs after the nodes it created
            // exist and can free them. An interrupted join is ignored.
            try {
                joinInitializeMakerThread();
            } catch (InterruptedException ite2) {
                // ignore
            }
            releaseMaker();
            throw new InvalidOperationException("createCaptureSession fail", e);
        } catch (CamAccessException e) {
            try {
                joinInitializeMakerThread();
            } catch (InterruptedException ite2) {
                // ignore
            }
            releaseMaker();
            throw e;
        }

        // Each repeating key is enabled only when its input exists: a preview surface, or a known
        // preview size for the stitching path.
        mRepeatingModeManager.enableRepeatingKey(RepeatingModeManager.REPEATING_KEY_PREVIEW_SURFACE, mPreviewSurface != null);
        mRepeatingModeManager.enableRepeatingKey(RepeatingModeManager.REPEATING_KEY_STITCHING_MAKER, mPreviewSurfaceSize != null);

        // Only the transitional state is set here. The session state callback takes it further.
        setCamDeviceSessionState(reconnecting ? CamDeviceSessionState.RECONNECTING : CamDeviceSessionState.CONNECTING);
    }

    /**
     * All node errors funnel through here. The code is passed on as given, and every caller in
     * this class passes -1.
     */
    private void postErrorCallback(int errorType) {
        MakerInterface.WideSelfieEventCallback wideSelfieEventCallback = mWideSelfieEventCallback;

        if (wideSelfieEventCallback != null) {
            wideSelfieEventCallback.onError(errorType);
        }
    }

    @Override
    public synchronized void stopTakePicture() {
        CLog.v(TAG, "stopTakePicture");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);

        mWideSelfieLiteNode.stopCapture();
    }

    @Override
    public synchronized int takeStitchingPicture(@NonNull File resultFile) throws CamAccessException {
        CLog.v(TAG, "takeStitchingPicture");
        ConditionChecker.checkNotNull(resultFile, "resultFile");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);

        mPictureProcessLock.lock();
        try {
            int sequenceId = mCamDevice.applySettings();

            mWideSelfieLiteNode.startCapture();
            mConverterNode.setOutputObj(Node.PORT_TYPE_PICTURE_FILE, ImageFile.wrap(resultFile, null));

            return sequenceId;
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takeStitchingPicture fail", e);
        } finally {
            mPictureProcessLock.unlock();
        }
    }

    @Override
    protected int getMakerIndex() {
        return 12;
    }

    @Override
    protected CLog.Tag getMakerTag() {
        return TAG;
    }

    private int getImageScaleRate() {
        // Example for a 4000×3000 picture: the ratio is 4:3, so 4000 / 320 = 12 after integer
        // division. For 1920×1080: 1920 / 256 = 7. A width below the divisor gives 0.
        return ImageUtils.compareRatio(ImageUtils.getRatio(mFirstPicCbImageSize.first), 1.3333334F)
                ? mFirstPicCbImageSize.first.getWidth() / BASE_SCALED_WIDTH_RATIO_4_3
                : mFirstPicCbImageSize.first.getWidth() / BASE_SCALED_WIDTH_RATIO_16_9;
    }

    private int[] getViewAngle() {
        CamCapability camCapability = mCamDevice.getCapability();
        int[] viewAngle = new int[2];

        // The ratio comes from the first picture callback size, not the preview size. For example,
        // 4000×3000 gives 1.333.
        float previewRatio = (float) mFirstPicCbImageSize.first.getWidth() / (float) mFirstPicCbImageSize.first.getHeight();

        // The float angles are truncated to whole numbers.
        viewAngle[0] = (int) camCapability.getSamsungLensInfoHorizontalViewAngle(previewRatio);
        viewAngle[1] = (int) camCapability.getSamsungLensInfoVerticalViewAngle(previewRatio);

        CLog.v(TAG, "horizontal view angle: %d, vertical view angle: %d", viewAngle[0], viewAngle[1]);

        return viewAngle;
    }

    @Override
    protected <T> T getPrivateSettingInternal(@NonNull MakerPrivateKey<T> key) {
        Object value = null;

        switch (key.getID()) {
            case DEVICE_ORIENTATION:
                value = mWideSelfieLiteNode.getDeviceOrientation();
                break;
            case ENABLE_FLIP_STITCHING:
                value = mWideSelfieLiteNode.getFlipStitchingEnable();
                break;
            case LIVE_PREVIEW_SURFACE:
                value = mOriginLivePreviewSurface;
                break;
            case BEAUTY_FACE_RETOUCH_LEVEL:
                value = mBeautyNode.getBeautyFaceRetouchLevel();
                break;
            case ENABLE_PALM_DETECTION:
                value = mDmcPalmNode.isActivated();
                break;
            case PALM_DETECTION_INTERVAL:
                value = mDmcPalmNode.getInterval();
                break;
            default:
                throw new UnsupportedOperationException(String.format(Locale.UK,
                        "privateKey: %s is not supported in %s", key.toString(), getClass().getSimpleName()));
        }

        return (T) value;
    }

    @Override
    protected MakerPrivateKey[] getAvailableMakerPrivateKeysInternal() {
        // Must list the same keys that the get and set switches handle.
        return new MakerPrivateKey[]{
                MakerPrivateKey.DEVICE_ORIENTATION,
                MakerPrivateKey.ENABLE_FLIP_STITCHING,
                MakerPrivateKey.LIVE_PREVIEW_SURFACE,
                MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL,
                MakerPrivateKey.ENABLE_PALM_DETECTION,
                MakerPrivateKey.PALM_DETECTION_INTERVAL
        };
    }

    @Override
    protected void onPreviewResult(@NonNull CaptureResult previewResult,
                                   @NonNull CamCapability camCapability) {
        BeautyNodeBase beautyNode = mBeautyNode;

        if (beautyNode != null) {
            Integer llsValue = SemCaptureResult.get(previewResult, SemCaptureResult.lightCondition);

            if (llsValue != null) {
                beautyNode.setLLSProperty(16 <= llsValue);
            }

            Integer sceneIndex = SemCaptureResult.get(previewResult, SemCaptureResult.CONTROL_BEAUTY_SCENE_INDEX);

            if (sceneIndex != null) {
                beautyNode.setSceneBvProperty(sceneIndex);
            }

            int[] isoArray = SemCaptureResult.get(previewResult, SemCaptureResult.wdrSensitivity);

            if (isoArray != null) {
                beautyNode.setIsoProperty(isoArray[0]);
            }
        }
    }

    @Override
    protected <T> int setPrivateSettingInternal(@NonNull MakerPrivateKey<T> key, @NonNull T value) {
        int errorCode = -1;

        try {
            switch (key.getID()) {
                case DEVICE_ORIENTATION:
                    // Orientation is shared by the stitching, beauty and palm nodes, so all three
                    // are updated together.
                    mWideSelfieLiteNode.setDeviceOrientation((Integer) value);
                    mBeautyNode.setDeviceOrientation((Integer) value);
                    mDmcPalmNode.setDeviceOrientation((Integer) value);
                    break;
                case ENABLE_FLIP_STITCHING:
                    mWideSelfieLiteNode.setFlipStitchingEnable((Boolean) value);
                    break;
                case LIVE_PREVIEW_SURFACE:
                    // The original is kept outside the lock only for the getter. The private
                    // surface and its size are rebuilt together under the lock.
                    mOriginLivePreviewSurface = (Surface) value;

                    synchronized (mLivePreviewSurfaceLock) {
                        try {
                            mLivePreviewSurface = NativeUtils.createPrivateSurface(mOriginLivePreviewSurface);

                            NativeUtils.setSurfaceFormat(mLivePreviewSurface, ImageFormat.NV21, true);
                            NativeUtils.setScalingMode(mLivePreviewSurface, 1);
                            NativeUtils.setSurfaceOrientation(mLivePreviewSurface,
                                    mCamDevice.getCapability().getLensFacing(),
                                    mCamDevice.getCapability().getSensorOrientation());

                            // The size is read after the surface is configured. It is then sent to
                            // the wide selfie node so the frames it produces pass the size check
                            // in onWideSelfieLivePreviewDataAsync.
                            mLivePreviewSurfaceSize = NativeUtils.getSurfaceSize(mLivePreviewSurface);
                        } catch (NativeUtils.BufferQueueAbandonedException e) {
                            throw new InvalidOperationException("set attribute for livePreviewSurface fail", e);
                        }
                    }
                    mWideSelfieLiteNode.setLivePreviewSize(mLivePreviewSurfaceSize);
                    break;
                case BEAUTY_FACE_RETOUCH_LEVEL:
                    mBeautyNode.setBeautyFaceRetouchLevel((Integer) value);
                    break;
                case ENABLE_PALM_DETECTION:
                    // Palm detection is switched on by initializing the node and off by
                    // deinitializing it. initializeMaker constructs the palm node but does not
                    // initialize it.
                    if ((Boolean) value) {
                        mDmcPalmNode.initialize(true);
                    } else {
                        mDmcPalmNode.deinitialize();
                    }
                    break;
                case PALM_DETECTION_INTERVAL:
                    mDmcPalmNode.setInterval(((Integer) value).intValue());
                    break;
                default:
                    throw new UnsupportedOperationException(String.format(Locale.UK,
                            "privateKey: %s is not supported in %s", key.toString(), getClass().getSimpleName()));
            }
        } catch (IllegalStateException e) {
            CLog.w(TAG, "setPrivateSettingInternal fail - " + e);
        }

        return errorCode;
    }

    @Override
    protected void initializeMaker() {
        CLog.d(TAG, "initializeMaker");
        CamCapability camCapability = mCamDevice.getCapability();
        int sensorOrientation = camCapability.getSensorOrientation();
        int lensFacing = camCapability.getLensFacing();
        int scaleRate = getImageScaleRate();
        int[] viewAngle = getViewAngle();
        Size thumbnailSize = ImageUtils.getNearestSizeInRatio(mPreviewSurfaceSize, camCapability.getSamsungJpegAvailableThumbnailSizes());

        if (thumbnailSize == null || thumbnailSize.getWidth() < 1 || thumbnailSize.getHeight() < 1) {
            throw new InvalidOperationException(String.format(Locale.UK,
                    "initializeMaker is failed - can't find thumbnailSize which corresponds with %s", mFirstPicCbImageSize.first));
        }
        WideSelfieNodeBase.WideSelfieInitParam wideSelfieInitParam = new WideSelfieNodeBase.WideSelfieInitParam();

        wideSelfieInitParam.scaleRate = scaleRate;
        wideSelfieInitParam.cameraOrientation = sensorOrientation;
        wideSelfieInitParam.lensFacing = lensFacing;
        wideSelfieInitParam.horizontalViewAngle = viewAngle[0];
        wideSelfieInitParam.verticalViewAngle = viewAngle[1];
        wideSelfieInitParam.previewSize = mPreviewSurfaceSize;
        wideSelfieInitParam.pictureSize = mFirstPicCbImageSize.first;
        wideSelfieInitParam.thumbnailSize = thumbnailSize;
        wideSelfieInitParam.cacheDir = mContext.getExternalCacheDir();

        // The preview lock is taken before the picture lock, the same order releaseMaker uses.
        // This keeps setup and teardown from each holding one lock while waiting for the other.
        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                mWideSelfieLiteNode = NodeFactory.create(WideSelfieNodeBase.class,
                        wideSelfieInitParam,
                        mWideSelfieNodeCallback);
                // The node is assigned before the lite check, so if the check throws, releaseMaker
                // can still release it.
                mWideSelfieLiteNode.initialize(true);
                if (!mWideSelfieLiteNode.isLiteVersion()) {
                    throw new InvalidOperationException("wideSelfieNode is not lite version");
                }

                mBeautyNode = NodeFactory.create(BeautyNodeBase.class, new BeautyNodeBase.BeautyInitParam(mPreviewSurfaceSize, camCapability),
                        mBeautyNodeCallback);
                mBeautyNode.initialize(true);

                // The JPEG node starts without compression settings. processPicture supplies them
                // per capture, once the orientation is known.
                mJpegNode = NodeFactory.create(JpegNodeBase.class, mJpegNodeCallback);
                //compress params are set after stitching process is finished
                mJpegNode.initialize(true);

                mConverterNode = new ConverterNode(mConverterNodeCallback);
                mConverterNode.initialize(true);

                // Retypes the JPEG output so the converter writes to the file set in
                // takeStitchingPicture.
                mConverterNode.setPortType(Node.PORT_TYPE_PICTURE, Node.PORT_TYPE_PICTURE_FILE);

                mSefNode = new SefNode(mSefNodeCallback);
                mSefNode.initialize(true);

                // Wires the picture pipeline beauty → JPEG → converter → SEF. The SEF file output
                // is reported through mOutPortPictureCallback.
                Node.connectPort(mBeautyNode.OUTPUTPORT_PICTURE, mJpegNode.INPUTPORT_PICTURE);
                Node.connectPort(mJpegNode.OUTPUTPORT_PICTURE, mConverterNode.INPUTPORT_PICTURE);
                Node.connectPort(mConverterNode.OUTPUTPORT_PICTURE_FILE, mSefNode.INPUTPORT_PICTURE_FILE);

                Node.setOutputPortDataCallback(mSefNode.OUTPUTPORT_PICTURE_FILE, mOutPortPictureCallback);
            } finally {
                mPictureProcessLock.unlock();
            }

            mPreviewNodeChain = new NodeChain<Image, Image>(new NodeChain.Key<Image, Image>(1,
                    Node.PORT_TYPE_PREVIEW) {
                // Empty block because this is to create an anonymous subclass
            });

            mPreviewNodeChain.addNode(mWideSelfieLiteNode, WideSelfieNodeBase.class, Node.PORT_TYPE_PREVIEW);

            // Uses the preview size and the sensor geometry so palm rectangles line up with
            // preview frames.
            mDmcPalmNode = new DmcPalmNode(mPreviewSurfaceSize,
                    camCapability.getLensFacing(),
                    camCapability.getSensorOrientation(),
                    mDmcPalmNodeCallback);
            NodeChain<ImageBuffer, Void> backgroundPreviewNodeChain = new NodeChain<>(
                    new NodeChain.Key<ImageBuffer, Void>(2, Node.PORT_TYPE_BACKGROUND_PREVIEW) {
                        // Empty block because this is to create an anonymous subclass
                    });
            backgroundPreviewNodeChain.addNode(mDmcPalmNode, DmcPalmNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            // The executor also gets the preview size and feeds the palm chain from the preview
            // callback.
            mBackgroundNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(backgroundPreviewNodeChain, mPreviewSurfaceSize);
        } finally {
            mPreviewProcessLock.unlock();
        }
    }

    /**
     * Runs when the wide selfie node delivers the stitched YUV result. It waits up to 3 seconds
     * for the latest repeating capture result and reads the JPEG orientation from the still
     * request builders. It then configures the JPEG and SEF nodes and pushes the buffer into the
     * beauty node. Each failure, including a disabled picture process, ends with
     * postErrorCallback(-1).
     */
    private void processPicture(DirectBuffer pictureBuffer, Size pictureSize) {
        if (mPictureProcessLock.lockIfFlagEnabled()) {
            try {
                TotalCaptureResult capturedResult;

                try {
                    capturedResult = mLatestRepeatingCaptureResult.get(3L, TimeUnit.SECONDS);
                } catch (TimeoutException e) {
                    CLog.e(TAG, "processPicture fail - can't get latestCaptureResult, " + e);

                    postErrorCallback(-1);
                    return;
                }

                // Orientation comes from the still request builder, not from the capture result,
                // and is written into the JPEG as external metadata.
                Integer jpegOrientation = SemCaptureRequest.get(mPictureRequestBuilderMap, mCamDevice.getId(), CaptureRequest.JPEG_ORIENTATION);

                if (jpegOrientation == null) {
                    CLog.e(TAG, "processPicture fail - can't get jpeg orientation");
                    postErrorCallback(-1);
                    return;
                }

                ExternalJpegMetadata externalJpegMetadata = new ExternalJpegMetadata();
                externalJpegMetadata.extOrientation = jpegOrientation;

                // update compression configuration
                JpegNodeBase.CompressConfiguration compressConfiguration = new JpegNodeBase.CompressConfiguration();
                compressConfiguration.compressType = 0;
                compressConfiguration.camCapability = mCamDevice.getCapability();
                compressConfiguration.extJpegMetadata = externalJpegMetadata;
                mJpegNode.setCompressConfiguration(compressConfiguration);

                // update motion info
                mSefNode.setSefProcess(SefNode.createMotionSefProcess(2, null, null));

                // Process PushMode
                Node.set(mBeautyNode.INPUTPORT_PICTURE,
                        ImageBuffer.wrap(pictureBuffer,
                                new ImageInfo(pictureSize, ImageFormat.YUV_420_888, 0L, capturedResult)));
            } finally {
                mPictureProcessLock.unlock();
            }
        } else {
            CLog.e(TAG, "processPicture fail - pictureProcess is not enabled");
            postErrorCallback(-1);
        }
    }

    @Override
    protected void releaseMaker() {
        CLog.d(TAG, "releaseMaker");
        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                if (mWideSelfieLiteNode != null) {
                    mWideSelfieLiteNode.release();
                    mWideSelfieLiteNode = null;
                }

                if (mBeautyNode != null) {
                    mBeautyNode.release();
                    mBeautyNode = null;
                }

                if (mJpegNode != null) {
                    mJpegNode.release();
                    mJpegNode = null;
                }

                if (mConverterNode != null) {
                    mConverterNode.release();
                    mConverterNode = null;
                }

                if (mSefNode != null) {
                    mSefNode.release();
                    mSefNode = null;
                }
            } finally {
                mPictureProcessLock.unlock();
            }

            // The chains are released after the nodes and still under the preview lock, so the
            // preview callback cannot reach them halfway through.
            if (mPreviewNodeChain != null) {
                mPreviewNodeChain.release();
                mPreviewNodeChain = null;
            }
            if (mBackgroundNodeChainExecutor != null) {
                mBackgroundNodeChainExecutor.release();
                mBackgroundNodeChainExecutor = null;
            }
            // The palm node gets no release call of its own here. Its field is cleared after the
            // background executor has been released.
            mDmcPalmNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }
    }
}
