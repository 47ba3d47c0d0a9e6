/*
 * Builds an out-focus photo from one or two camera captures and delivers it as a file through the
 * out-focus event callback. takePicture asks the out-focus node for a bracketing value. When the
 * value is positive, it issues an uncompressed capture with the lens stalled at that value. A pool
 * task then issues a second capture at stall 0 once onPreviewResult reports lens movement or 700
 * ms pass. Each YUV frame is JPEG-encoded into SEF data and also fed to the out-focus node, whose
 * output runs through the JPEG, converter and SEF nodes to mOutPortPictureCallback. When the value
 * is not positive, one compressed JPEG is captured and saved directly.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.CompressConfiguration;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.StrideInfo;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.ConverterNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.jpeg.JpegNodeBase;
import com.samsung.android.camera.core2.node.outfocus.OutFocusNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

class OutFocusPhotoMaker extends PhotoMakerBase {
    private static final CLog.Tag OUTFOCUS_PHOTO_TAG = new CLog.Tag(OutFocusPhotoMaker.class.getSimpleName());

    /**
     * Checked by checkTakePictureTaskFuture: with a limit of 1, a new second-capture task is
     * submitted only when no earlier one is still pending.
     */
    private static final int MAX_CONCURRENT_TAKE_PICTURE_TASK = 1;
    /**
     * Longest time in milliseconds the second-capture task waits for onPreviewResult to signal
     * lens movement before it captures anyway.
     */
    private static final int CAMERA_OUTFOCUS_LENS_MOVE_DELAY = 700;

    /**
     * True when the capability reports at least one depth size in initializeMaker; it then
     * requests depth frames with each bracketed capture and requires mPictureDepthCbImageSize in
     * takePicture.
     */
    private boolean mSupportDepth;

    private OutFocusNodeBase mSribOutFocusNode;

    private JpegNodeBase mJpegNode;

    private ConverterNode mConverterNode;

    private SefNode mSefNode;

    /**
     * Target file for the current shot, replaced on every takePicture; both the direct JPEG save
     * and the converter node write into it.
     */
    private ImageFile mResultFile;

    /**
     * Shutters counted since the last takePicture, used by onShutter to forward only one shutter
     * event per out-focus shot.
     */
    private int mShutterCount;

    /**
     * Reads the orientation from mSribOutFocusNode when the callable runs, not when the map is
     * built, so it follows whichever node initializeMaker created last.
     */
    private final HashMap<MakerPrivateKey.ID, Callable<Object>> mOutFocusGetPrivateSettingExecutionMap =
            new HashMap<MakerPrivateKey.ID, Callable<Object>>() {{
                put(MakerPrivateKey.ID.DEVICE_ORIENTATION,
                        () -> mSribOutFocusNode.getDeviceOrientation());
            }};

    /**
     * Pairs with mTakePictureLockCondition so onPreviewResult can wake the second-capture task;
     * await requires this lock to be held.
     */
    private final ReentrantLock mTakePictureLock = new ReentrantLock();

    private final Condition mTakePictureLockCondition = mTakePictureLock.newCondition();
    private final List<Future<?>> mTakePictureTaskFutures = new ArrayList<>(); // mutex is this
    private ExecutorService mThreadPool;
    /**
     * 0 means no error is pending. The out-focus node's onError stores its code here, the
     * single-capture path sets -1, and takePicture and the error branch of mEncodeJpeg reset it to
     * 0.
     */
    private int mErrorCode = 0;

    public OutFocusPhotoMaker(Handler handler, Context context) {
        super(handler, context);

        // Callback image formats for this maker: YUV for preview, uncompressed picture and
        // thumbnail, JPEG for the compressed picture, and the same depth format value that
        // initializeMaker queries.
        mMainPreviewCbImageFormat = ImageFormat.YUV_420_888;
        mFirstCompPicCbImageFormat = ImageFormat.JPEG;
        mFirstUnCompPicCbImageFormat = ImageFormat.YUV_420_888;
        mPictureDepthCbImageFormat = 32;
        mThumbnailCbImageFormat = ImageFormat.YUV_420_888;

        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onError(CaptureFailure failure) {
                // A failed capture is reported to the out-focus event callback as error -4, if a
                // callback is registered.
                CLog.e(OUTFOCUS_PHOTO_TAG, "PictureCallback onError - reason %d, sequenceId %d",
                        failure.getReason(), failure.getSequenceId());

                Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                        .ifPresent(callback -> callback.onError(-4,
                                mCamDevice));
            }

            @Override
            public void onPictureSequenceCompleted(int sequenceId, long frameNumber) {
                CLog.i(OUTFOCUS_PHOTO_TAG, "PictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d",
                        sequenceId, frameNumber);

            }

            @Override
            public void onPictureTaken(ImageBuffer imageBuffer, ExtraBundle extraBundle, CamCapability camCapability, boolean hasThumbnailImage) {
                CLog.i(OUTFOCUS_PHOTO_TAG, "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b", imageBuffer, hasThumbnailImage);

                // Frames are processed only while the picture-process flag lets the lock be taken;
                // otherwise the frame is dropped and error -4 is reported.
                if (mPictureProcessLock.lockIfFlagEnabled()) {
                    try {
                        ImageInfo imageInfo = imageBuffer.getImageInfo();
                        switch (imageInfo.getFormat()) {
                            // Uncompressed frames come from the bracketed path. Each frame is
                            // first encoded as a plain JPEG tagged with the next SEF count, for
                            // example count 0 gives OUTFOUCS_SEF_COUNT 1. mEncodeJpeg then hands
                            // that JPEG to the out-focus node as SEF data.
                            case ImageFormat.YUV_420_888: {
                                CLog.v(OUTFOCUS_PHOTO_TAG, "Encoding E - " + mSribOutFocusNode.getCurrentCount());
                                mJpegNode.setCompressConfiguration(new JpegNodeBase.CompressConfiguration(camCapability, imageInfo, false));
                                Node.set(mJpegNode.INPUTPORT_PICTURE, imageBuffer, ExtraBundle.obtain().put(ExtraBundle.OUTFOUCS_SEF_COUNT, mSribOutFocusNode.getCurrentCount() + 1));
                                CLog.v(OUTFOCUS_PHOTO_TAG, "Encoding X - " + mSribOutFocusNode.getCurrentCount());

                                // Switches the JPEG configuration before the frame goes to the
                                // out-focus node, so the node's processed output is encoded with
                                // this second configuration when it reaches mJpegNode through the
                                // port connected in initializeMaker.
                                mJpegNode.setCompressConfiguration(new JpegNodeBase.CompressConfiguration(camCapability, imageInfo, true));
                                Node.set(mSribOutFocusNode.INPUTPORT_PICTURE, imageBuffer, ExtraBundle.obtain());
                                break;
                            }
                            // Compressed frames come only from the single-capture path. The
                            // capture is reported as progress 1 of the node's maximum input count,
                            // and the JPEG bytes are copied out and saved straight to mResultFile.
                            case ImageFormat.JPEG: {
                                Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                                        .ifPresent(callback -> callback.onCaptureProgress(1, mSribOutFocusNode.getMaxInputCount(), mCamDevice));

                                // The JPEG buffer is also used to produce a thumbnail when the
                                // camera did not deliver one with the picture.
                                if (!hasThumbnailImage) {
                                    sendJpegThumbnail(imageBuffer);
                                }

                                byte[] jpegData = new byte[imageBuffer.capacity()];
                                imageBuffer.get(jpegData);
                                saveAndSendJpegImage(jpegData);
                                break;
                            }
                            default: {
                                CLog.e(OUTFOCUS_PHOTO_TAG, "PictureCallback onPictureTaken fail - unsupported pictureFormat" + imageInfo.getFormat());
                                break;
                            }
                        }
                    } finally {
                        mPictureProcessLock.unlock();
                    }
                } else {
                    CLog.e(OUTFOCUS_PHOTO_TAG, "PictureCallback onPictureTaken fail - pictureProcess is not enabled");

                    Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                            .ifPresent(callback -> callback.onError(-4, mCamDevice));
                }
            }

            @Override
            public void onShutter(Long timestamp) {
                CLog.i(OUTFOCUS_PHOTO_TAG, "PictureCallback onShutter");

                // Holds back shutter events until the last expected input while no error is set.
                // For example, with a maximum input count of 2 the first shutter returns early and
                // the second is forwarded. In the single-capture path mErrorCode is -1, so the
                // first shutter is forwarded at once.
                mShutterCount++;
                if (mShutterCount < mSribOutFocusNode.getMaxInputCount() && mErrorCode == 0) {
                    CLog.i(OUTFOCUS_PHOTO_TAG, "PictureCallback onShutter return");
                    return;
                }

                Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                        .ifPresent(callback -> callback.onShutter(timestamp, mCamDevice));
            }
        };

        // Depth frames go straight to the out-focus node's depth input, under the same lock rule
        // as picture frames.
        mCamDevicePictureDepthCallback = (imageBuffer, camCapability) -> {
            CLog.i(OUTFOCUS_PHOTO_TAG, "PictureDepthCallback onPictureDepth - depthData " + imageBuffer);
            if (mPictureProcessLock.lockIfFlagEnabled()) {
                try {
                    Node.set(mSribOutFocusNode.INPUTPORT_DEPTHMAP, imageBuffer, ExtraBundle.obtain());
                } finally {
                    mPictureProcessLock.unlock();
                }
            } else {
                CLog.e(OUTFOCUS_PHOTO_TAG, "PictureDepthCallback onPictureDepth fail - pictureProcess is not enabled");

                Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                        .ifPresent(callback -> callback.onError(-4, mCamDevice));
            }
        };
    }

    @Override
    public synchronized void takePicture(File file) throws CamAccessException {
        CLog.v(OUTFOCUS_PHOTO_TAG, "takePicture");

        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability camCapability = mCamDevice.getCapability();

        // The capture physical id falls back to the capability's camera id when no running
        // physical id is set; both are parsed as integers.
        mCapturePhysicalId = Integer.parseInt(Optional.ofNullable(mRunningPhysicalId).orElse(camCapability.getCameraId()));
        if (mSupportDepth && mPictureDepthCbImageSize == null) {
            throw new InvalidOperationException("takePicture - OutFocus is failed : no pictureDepthSize");
        }

        // Resets per-shot state so the shutter gate and error reporting start fresh for this shot.
        mResultFile = ImageFile.wrap(file, null);
        mShutterCount = 0;
        mErrorCode = 0;

        int bracketingValue = 0;

        try {
            // Waits up to 3 seconds for the latest repeating result. On timeout bracketingValue
            // stays 0 and the shot falls through to the single JPEG capture.
            CaptureResult latestResult = mLatestRepeatingCaptureResult.get(3, TimeUnit.SECONDS);
            bracketingValue = mSribOutFocusNode.prepareTakePicture(
                    Integer.parseInt(mCamDevice.getId()),
                    latestResult,
                    Objects.equals(SemCaptureResult.get(latestResult, SemCaptureResult.flipMode), 1));

            CLog.v(OUTFOCUS_PHOTO_TAG, "bracketingValue = " + bracketingValue);
        } catch (TimeoutException e) {
            CLog.e(OUTFOCUS_PHOTO_TAG, "takePicture - OutFocus is failed : " + e.toString());
        }

        // A positive bracketing value selects the two-capture out-focus path. The first request
        // stalls the focus lens at that value and asks for an uncompressed picture, plus depth
        // when supported.
        if (bracketingValue > 0) {
            try {
                CamDeviceRequestOptions.Builder requestOptionsBuilder = CamDeviceRequestOptions.createRequestOptions();
                requestOptionsBuilder.put(SemCaptureRequest.focusLensPosStall, bracketingValue);

                if (camCapability.getSamsungFeatureDynamicShotInfoAvailable() == true) {
                    requestOptionsBuilder.put(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
                }

                requestOptionsBuilder.setPicture(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, true);
                requestOptionsBuilder.setPicDepth(mSupportDepth);
                mCamDevice.takePicture(requestOptionsBuilder.build());
            } catch (CamDeviceException | InvalidOperationException e) {
                CLog.e(OUTFOCUS_PHOTO_TAG, "takePicture - OutFocus is failed : " + e.toString());
                // If the first request fails, error -4 is reported and no second-capture task is
                // scheduled.
                Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                        .ifPresent(callback -> callback.onError(-4, mCamDevice));
                return;
            }

            // A second-capture task is scheduled only when no earlier one is still pending;
            // otherwise this shot gets only the first capture.
            if (checkTakePictureTaskFuture()) {
                try {
                    if (mThreadPool != null) {
                        mTakePictureTaskFutures.add(mThreadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                // The condition lock must be held for await. The wait ends early
                                // when onPreviewResult signals lens movement; on timeout the
                                // capture proceeds anyway. A signal sent before this task reaches
                                // await is not remembered, so the task then waits the full 700 ms.
                                mTakePictureLock.lock();
                                try {
                                    CLog.v(OUTFOCUS_PHOTO_TAG, "take second picture wait: %d ms", CAMERA_OUTFOCUS_LENS_MOVE_DELAY);
                                    if (!mTakePictureLockCondition.await(CAMERA_OUTFOCUS_LENS_MOVE_DELAY, TimeUnit.MILLISECONDS)) {
                                        CLog.e(OUTFOCUS_PHOTO_TAG, "TakePicture normal. (lens moving failed.)");
                                    }
                                    // Node checks and setup run under the picture-process lock so
                                    // they cannot interleave with releaseMaker nulling the nodes.
                                    // The converter is pointed at mResultFile and the out-focus
                                    // node is marked as lens-moving before the second frame
                                    // arrives.
                                    mPictureProcessLock.lock();
                                    try {
                                        if (mConverterNode == null || mSribOutFocusNode == null) {
                                            CLog.e(OUTFOCUS_PHOTO_TAG, "takePicture - OutFocus is failed : nodes are released");
                                            return;
                                        }
                                        mConverterNode.setOutputObj(Node.PORT_TYPE_PICTURE_FILE, mResultFile);
                                        mSribOutFocusNode.setLensMoving(true);
                                    } finally {
                                        mPictureProcessLock.unlock();
                                    }

                                    // Locks the maker so this request cannot run alongside
                                    // takePicture. The second capture resets the lens stall to 0
                                    // and otherwise matches the first request.
                                    synchronized (OutFocusPhotoMaker.this) {
                                        CamDeviceRequestOptions.Builder requestOptionsBuilder = CamDeviceRequestOptions.createRequestOptions();
                                        requestOptionsBuilder.put(SemCaptureRequest.focusLensPosStall, 0);

                                        if (camCapability.getSamsungFeatureDynamicShotInfoAvailable() == true) {
                                            requestOptionsBuilder.put(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
                                        }

                                        requestOptionsBuilder.setPicture(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, true);
                                        requestOptionsBuilder.setPicDepth(mSupportDepth);
                                        mCamDevice.takePicture(requestOptionsBuilder.build());
                                    }
                                } catch (InvalidOperationException | InterruptedException | CamAccessException | CamDeviceException e) {
                                    // Failures here are only logged; no error callback is sent for
                                    // the second capture.
                                    CLog.e(OUTFOCUS_PHOTO_TAG, "takePicture - OutFocus is failed : " + e.toString());
                                } finally {
                                    mTakePictureLock.unlock();
                                }
                            }
                        }));
                    } else {
                        CLog.e(OUTFOCUS_PHOTO_TAG, "submitting preview work is failed, threadPool is null");
                    }
                } catch (RejectedExecutionException e) {
                    CLog.e(OUTFOCUS_PHOTO_TAG, "submitting preview work is rejected");
                }
            } else {
                CLog.w(OUTFOCUS_PHOTO_TAG, "previous work is processing yet, skip preview work");
            }
        } else {
            CLog.w(OUTFOCUS_PHOTO_TAG, "takePicture normal");

            try {
                // -1 marks the single-capture path. It makes onShutter forward the first shutter
                // and is passed with the saved file in onOutFocusCaptureResult.
                mErrorCode = -1;

                CamDeviceRequestOptions.Builder requestOptionsBuilder = CamDeviceRequestOptions.createRequestOptions();

                if (camCapability.getSamsungFeatureDynamicShotInfoAvailable() == true) {
                    requestOptionsBuilder.put(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
                }

                requestOptionsBuilder.setPicture(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, true);
                // A thumbnail is requested only when a thumbnail callback is set; otherwise
                // onPictureTaken builds one from the JPEG.
                requestOptionsBuilder.setThumbnail(mThumbnailCallback == null ? false : true);

                mCamDevice.takePicture(requestOptionsBuilder.build());
            } catch (IllegalStateException | InvalidOperationException | CamDeviceException e) {
                CLog.e(OUTFOCUS_PHOTO_TAG, "takePicture is failed : " + e.toString());
            }
        }
    }

    /**
     * Drops finished futures and returns true only when fewer than
     * MAX_CONCURRENT_TAKE_PICTURE_TASK remain, which with the limit of 1 means none is pending.
     * Synchronized on the maker, as the list requires.
     */
    private synchronized boolean checkTakePictureTaskFuture() {
        Iterator<Future<?>> taskFutureIterator = mTakePictureTaskFutures.iterator();
        while (taskFutureIterator.hasNext()) {
            if (taskFutureIterator.next().isDone()) {
                taskFutureIterator.remove();
            }
        }

        return !(mTakePictureTaskFutures.size() >= MAX_CONCURRENT_TAKE_PICTURE_TASK);
    }

    private final ConverterNode.NodeCallback mConverterNodeCallback = new ConverterNode.NodeCallback() {
        @Override
        public void onError() {
            Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                    .ifPresent(callback -> callback.onError(-4, mCamDevice));
        }
    };

    private final JpegNodeBase.NodeCallback mJpegNodeCallback = new JpegNodeBase.NodeCallback() {
        @Override
        public void onError(int i) {
            Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                    .ifPresent(callback -> callback.onError(-4, mCamDevice));
        }

        @Override
        public void onProgress(int i) {

        }

        @Override
        public void onThumbnail(DirectBuffer directBuffer, int i, Size size) {
            CallbackHelper.ThumbnailCallbackHelper.onThumbnailTaken(OUTFOCUS_PHOTO_TAG,
                    mThumbnailCallback,
                    ImageBuffer.wrap(directBuffer, new ImageInfo(size, i, 0, null,
                            new StrideInfo(size, size.getWidth(), size.getHeight()))),
                    mCamDevice);
        }
    };

    private final OutFocusNodeBase.NodeCallback mOutFocusNodeCallback = new OutFocusNodeBase.NodeCallback() {
        @Override
        public void onProgress(int progress) {
            Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                    .ifPresent(callback -> callback.onProgress((int) (progress * 0.9), mCamDevice));
        }

        @Override
        public void onError(int i) {
            // Only records the code. onShutter, mEncodeJpeg and the final result report it later.
            mErrorCode = i;
        }

        @Override
        public void onSefData(List<byte[]> list) {
            CLog.v(OUTFOCUS_PHOTO_TAG, "onSefData");
            // Gives the SEF node the per-frame JPEG list collected by the out-focus node, so it
            // can add them to the file the converter produces.
            mSefNode.setSefProcess(SefNode.createOutFocusSefProcess(3, list));
        }

        @Override
        public void onCaptureProgress(int progress, int maxProgress) {
            CLog.v(OUTFOCUS_PHOTO_TAG, "onCaptureProgress progress : " + progress + ", maxProgress : " + maxProgress);

            Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                    .ifPresent(callback -> callback.onCaptureProgress(progress, maxProgress, mCamDevice));
        }
    };

    private final SefNode.NodeCallback mSefNodeCallback = new SefNode.NodeCallback() {
        @Override
        public void onError() {
            Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                    .ifPresent(callback -> callback.onError(-4, mCamDevice));
        }
    };

    private void saveAndSendJpegImage(byte[] encodedJpegData) {
        CLog.i(OUTFOCUS_PHOTO_TAG, "saveAndSendJpegImage");

        Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback()).ifPresent(callback -> {
            // The file is written only when an out-focus event callback is registered; with no
            // callback nothing is saved.
            FileUtils.saveToFile(encodedJpegData, mResultFile);

            callback.onProgress(100, mCamDevice);
            callback.onOutFocusCaptureResult(mResultFile, mErrorCode, mCamDevice);
        });
    }

    /**
     * Receives every JPEG from mJpegNode. The bytes are copied and the buffer is rewound so it can
     * still be passed on to the converter.
     */
    private final OutputPort.PortDataCallback<ImageBuffer> mEncodeJpeg = (imageBuffer, extraBundle) -> {
        CLog.v(OUTFOCUS_PHOTO_TAG, "onDataReceived : mEncodeJpeg " + imageBuffer);

        byte[] jpegData = new byte[imageBuffer.capacity()];
        imageBuffer.get(jpegData);
        imageBuffer.rewind();

        // With no error, a JPEG without OUTFOUCS_DONE is per-frame SEF data returned to the
        // out-focus node under its SEF count. A JPEG with OUTFOUCS_DONE goes to the converter,
        // whose output passes through the SEF node to mOutPortPictureCallback.
        if (mErrorCode == 0) {
            if (extraBundle.get(ExtraBundle.OUTFOUCS_DONE) == null) {
                mSribOutFocusNode.setSefData(jpegData, extraBundle.get(ExtraBundle.OUTFOUCS_SEF_COUNT));
            } else {
                Node.set(mConverterNode.INPUTPORT_PICTURE, imageBuffer, extraBundle);
            }
        } else {
            // After an error the JPEG is saved and reported directly with the error code, which is
            // then cleared so later frames take the normal route.
            saveAndSendJpegImage(jpegData);
            mErrorCode = 0;
        }
    };

    private final OutputPort.PortDataCallback<ImageFile> mOutPortPictureCallback = new OutputPort.PortDataCallback<ImageFile>() {
        @Override
        public void onDataReceived(ImageFile imageFile, ExtraBundle extraBundle) {
            CLog.i(OUTFOCUS_PHOTO_TAG, "onDataReceived");

            // Final result of the node chain: reports 100 percent and the file produced by the SEF
            // node along with the current error code.
            Optional.ofNullable(mMakerCallbackManager.getOutFocusEventCallback())
                    .ifPresent(callback -> {
                        callback.onProgress(100, mCamDevice);
                        callback.onOutFocusCaptureResult(imageFile, mErrorCode, mCamDevice);
                    });
        }
    };

    @Override
    protected void onPreviewResult(CaptureResult captureResult, CamCapability camCapability) {
        // Returns when no second-capture task is pending, so lens movement is signalled only while
        // a task may be waiting on the condition.
        if (checkTakePictureTaskFuture()) {
            return;
        }

        if (Objects.equals(captureResult.get(CaptureResult.LENS_STATE), CaptureResult.LENS_STATE_MOVING)) {
            CLog.v(OUTFOCUS_PHOTO_TAG, "onPreviewResult : LENS_STATE_MOVING");

            mTakePictureLock.lock();
            try {
                mTakePictureLockCondition.signal();
            } finally {
                mTakePictureLock.unlock();
            }
        }
    }

    @Override
    protected final ArrayList<MakerPrivateKey<?>> getAvailableMakerPrivateKeysInternal() {
        return new ArrayList<>(Arrays.asList(
                MakerPrivateKey.DEVICE_ORIENTATION));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T> T getPrivateSettingInternal(MakerPrivateKey<T> makerPrivateKey) {
        try {
            // An unknown id makes the map lookup return null, and that NullPointerException, like
            // any failure of the callable, is rethrown as UnsupportedOperationException.
            return (T) mOutFocusGetPrivateSettingExecutionMap.get(makerPrivateKey.getID()).call();
        } catch (Exception e) {
            throw new UnsupportedOperationException(String.format(Locale.UK,
                    "privateKey: %s is not supported in %s",
                    makerPrivateKey.toString(), getClass().getSimpleName()));
        }
    }

    @Override
    protected <T> int setPrivateSettingInternal(MakerPrivateKey<T> key, T value) {
        switch (key.getID()) {
            case DEVICE_ORIENTATION: {
                // The value must be an Integer, or the cast throws ClassCastException. Only
                // DEVICE_ORIENTATION is accepted.
                mSribOutFocusNode.setDeviceOrientation((Integer) value);
                break;
            }
            default:
                throw new UnsupportedOperationException(String.format(Locale.UK,
                        "privateKey: %s is not supported in %s",
                        key.toString(), getClass().getSimpleName()));
        }

        return -1;
    }

    @Override
    protected void initializeMaker() {
        CLog.i(OUTFOCUS_PHOTO_TAG, "initializeMaker E");

        // Nodes are built and wired under the picture-process lock, so capture callbacks cannot
        // use them half-connected.
        mPictureProcessLock.lock();

        CamCapability camCapability = mCamDevice.getCapability();

        try {
            // Depth support is decided by whether the capability lists any depth size for the same
            // format value used for depth callbacks.
            mSupportDepth = !camCapability.getSamsungDepthAvailableDepthSizes(32).isEmpty();

            OutFocusNodeBase.DepthOutFocusInitParam sribOutFocusNodeParam = new OutFocusNodeBase.DepthOutFocusInitParam();
            sribOutFocusNodeParam.pictureSize = mFirstCompPicCbImgSizeConfig.getSize();
            sribOutFocusNodeParam.lensFacing = camCapability.getLensFacing();
            sribOutFocusNodeParam.sensorOrientation = camCapability.getSensorOrientation();
            sribOutFocusNodeParam.supportDepth = mSupportDepth;

            // The out-focus node needs the compressed picture size, lens facing, sensor
            // orientation and depth support before it is initialized.
            mSribOutFocusNode = NodeFactory.create(OutFocusNodeBase.class, sribOutFocusNodeParam, mOutFocusNodeCallback);
            mSribOutFocusNode.initialize(true);

            mJpegNode = NodeFactory.create(JpegNodeBase.class, mJpegNodeCallback);
            mJpegNode.initialize(true, true);

            mConverterNode = new ConverterNode(mConverterNodeCallback);
            mConverterNode.initialize(true);
            mConverterNode.setPortType(Node.PORT_TYPE_PICTURE, Node.PORT_TYPE_PICTURE_FILE);

            mSefNode = new SefNode(mSefNodeCallback);
            mSefNode.initialize(true);

            // Wiring: out-focus output goes to the JPEG input; JPEG output goes to mEncodeJpeg;
            // converter file output goes to the SEF input; SEF output goes to
            // mOutPortPictureCallback.
            Node.connectPort(mSribOutFocusNode.OUTPUTPORT_PICTURE,
                    mJpegNode.INPUTPORT_PICTURE);
            Node.setOutputPortDataCallback(mJpegNode.OUTPUTPORT_PICTURE, mEncodeJpeg);

            Node.connectPort(mConverterNode.OUTPUTPORT_PICTURE_FILE,
                    mSefNode.INPUTPORT_PICTURE_FILE);
            Node.setOutputPortDataCallback(mSefNode.OUTPUTPORT_PICTURE_FILE, mOutPortPictureCallback);
        } finally {
            mPictureProcessLock.unlock();
        }

        // The pool is created outside the lock and after the nodes exist. takePicture skips
        // scheduling the second capture while it is null.
        mThreadPool = Executors.newCachedThreadPool();

        CLog.i(OUTFOCUS_PHOTO_TAG, "initializeMaker X");
    }

    @Override
    protected void releaseMaker() {
        CLog.i(OUTFOCUS_PHOTO_TAG, "releaseMaker");

        // Nodes are released and nulled under the picture-process lock; the second-capture task
        // checks for null under that lock before using them.
        mPictureProcessLock.lock();
        try {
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
            if (mSribOutFocusNode != null) {
                mSribOutFocusNode.release();
                mSribOutFocusNode = null;
            }
        } finally {
            mPictureProcessLock.unlock();
        }

        try {
            if (mThreadPool != null) {
                mThreadPool.shutdown();
                // Wait for queued tasks to finish before forcing shutdown.
                if (!mThreadPool.awaitTermination(2, TimeUnit.SECONDS)) {
                    CLog.e(OUTFOCUS_PHOTO_TAG, "release is failed, singleThreadPool can't be terminated in 2 seconds, try to shutdown forcefully");
                    mThreadPool.shutdownNow();
                }
            }
        } catch (InterruptedException e) {
            CLog.e(OUTFOCUS_PHOTO_TAG, "release is failed, getting interrupt during wait for shutdown singleThreadPool, try to shutdown forcefully");
            // An interrupted wait also forces shutdown, and the pool is cleared in either case.
            mThreadPool.shutdownNow();
        } finally {
            mThreadPool = null;
        }
    }

    @Override
    protected CLog.Tag getMakerTag() {
        return OUTFOCUS_PHOTO_TAG;
    }

    @Override
    protected int getMakerIndex() {
        return 6;
    }
}
