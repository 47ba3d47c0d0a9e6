/*
 * Turns a repeating burst capture into an animated result through a single AgifNode.
 * startAgifBurstPictureRepeating first prepares the node with the output file and a per-frame
 * interval, then starts a burst request for uncompressed frames. Each burst frame the camera
 * delivers is pushed into the node's picture input while the picture-process lock is held. Node
 * completion, progress and thumbnail events are forwarded to the AGIF event and thumbnail
 * callbacks, while burst start, removal and errors are reported straight from the camera callback.
 * The node exists only between initializeMaker and releaseMaker, which both hold the
 * picture-process lock while creating or dropping it.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper.ThumbnailCallbackHelper;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.AgifNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.io.File;
import java.nio.ByteBuffer;

class AGIFPhotoMaker extends PhotoMakerBase {
    private static final CLog.Tag TAG = new CLog.Tag(AGIFPhotoMaker.class.getSimpleName());

    private AgifNode mAgifNode;

    public AGIFPhotoMaker(@Nullable Handler handler, @NonNull Context context) {
        super(handler, context);

        // Burst requests set setFirstUnCompPic(true), so the frames handed to onBurstPictureTaken
        // use this YUV_420_888 format.
        mFirstUnCompPicCbImageFormat = ImageFormat.YUV_420_888;

        mCamDeviceBurstPictureCallback = new CamDevice.BurstPictureCallback() {
            @Override
            public void onBurstPictureTaken(@NonNull ImageBuffer pictureData, @NonNull CamCapability previewCamCapability, boolean hasThumbnailImage) {
                CLog.d(TAG, "BurstPictureCallback onBurstPictureTaken - pictureData %s, hasThumbnailImage %b", pictureData, hasThumbnailImage);
                // When picture processing is not enabled, the frame is logged and dropped instead
                // of reaching the node. Holding the lock also keeps releaseMaker, which takes the
                // same lock, from nulling mAgifNode during Node.set.
                if (!mPictureProcessLock.lockIfFlagEnabled()) {
                    CLog.e(TAG, "BurstPictureCallback onBurstPictureTaken fail - pictureProcess is not enabled");
                } else {
                    try {
                        Node.set(mAgifNode.INPUTPORT_PICTURE, pictureData);
                    } finally {
                        mPictureProcessLock.unlock();
                    }
                }
            }

            @Override
            public void onBurstRequestApplied(int sequenceId) {
                CLog.d(TAG, "BurstPictureCallback onBurstRequestApplied - sequenceId %d", sequenceId);
                // The callback field is read once into a local, so the null check and the call use
                // the same reference even if the field is reassigned in between.
                AgifEventCallback eventCallback = mAgifEventCallback;
                if (eventCallback != null) {
                    eventCallback.onAgifBurstPictureStarted(sequenceId, mCamDevice);
                }
            }

            @Override
            public void onBurstRequestError(@NonNull CaptureFailure failure) {
                CLog.e(TAG, "BurstPictureCallback onBurstRequestError - sequenceId %d", failure.getSequenceId());
                if (!mPictureProcessLock.lockIfFlagEnabled()) {
                    CLog.e(TAG, "BurstPictureCallback onBurstRequestError fail - pictureProcess is not enabled");
                } else {
                    try {
                        // A failed burst request cancels the node's in-progress picture under the
                        // same lock as frame delivery. onError(0) is still reported below even
                        // when the lock could not be taken.
                        mAgifNode.cancelPicture();
                    } finally {
                        mPictureProcessLock.unlock();
                    }
                }
                AgifEventCallback eventCallback = mAgifEventCallback;
                if (eventCallback != null) {
                    eventCallback.onError(0, mCamDevice);
                }
            }

            @Override
            public void onBurstRequestRemoved(int sequenceId) {
                CLog.d(TAG, "BurstPictureCallback onBurstRequestRemoved - sequenceId %d", sequenceId);
                AgifEventCallback eventCallback = mAgifEventCallback;
                if (eventCallback != null) {
                    eventCallback.onAgifBurstPictureCompleted(sequenceId, mCamDevice);
                }
            }
        };
    }

    @Override
    public synchronized void setAfTrigger(int requestTrigger) throws CamAccessException {
        // While the node reports a capture in progress, the trigger is logged and dropped rather
        // than passed to the base class.
        if (mAgifNode.isCapturing()) {
            CLog.d(TAG, "setAfTrigger is ignored - Agif capturing");
        } else {
            super.setAfTrigger(requestTrigger);
        }
    }

    @Override
    public synchronized int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File resultFile, int burstFps) throws CamAccessException {
        CLog.d(TAG, "startAgifBurstPictureRepeating - %s burstFps %d runningPhysicalId %s", dynamicShotInfo, burstFps, mRunningPhysicalId);
        ConditionChecker.checkPositive(burstFps, "burstFps");
        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
        ConditionChecker.checkNotNull(resultFile, "resultFile");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);

        // The node receives the frame interval in milliseconds, using integer division: 15 fps
        // gives 66 and 30 fps gives 33. checkPositive above rules out a zero divisor. A false
        // return means a capture is already running, and the exception is thrown before any
        // request is sent.
        if (!mAgifNode.prepareTakePicture(resultFile, 1000 / burstFps)) {
            throw new InvalidOperationException("Agif is capturing");
        }

        CamDeviceRequestOptions.Builder requestOptions = CamDeviceRequestOptions.createRequestOptions();
        requestOptions.put(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        requestOptions.put(SemCaptureRequest.burstShotFps, burstFps);
        requestOptions.put(SemCaptureRequest.captureHint, 2);
        requestOptions.setPreview(true);
        requestOptions.setFirstUnCompPic(true);
        // Returns the request id produced by the base burst start.
        return super.startBurstPictureRepeatingInternal(requestOptions.build());
    }

    @Override
    public synchronized int stopAgifBurstPictureRepeating() throws CamAccessException {
        CLog.v(TAG, "stopAgifBurstPictureRepeating");
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);

        int requestId = 0;
        // The base burst is stopped only when the node accepts the stop. Otherwise 0 is returned
        // and no request is touched.
        if (mAgifNode.stopPicture()) {
            requestId = super.stopBurstPictureRepeatingInternal();
        }
        return requestId;
    }

    @Override
    protected int getMakerIndex() {
        return 17;
    }

    @Override
    protected CLog.Tag getMakerTag() {
        return TAG;
    }

    @Override
    protected void initializeMaker() {
        CLog.d(TAG, "initializeMaker");
        mPictureProcessLock.lock();
        try {
            // The node is sized from the first element of mFirstPicCbImageSize. Creation and
            // initialize run under the picture lock, so burst callbacks never see a half-built
            // node.
            mAgifNode = new AgifNode(mFirstPicCbImageSize.first, 30, mAgifNodeCallback, mContext);
            mAgifNode.initialize(true);
        } finally {
            mPictureProcessLock.unlock();
        }
    }

    @Override
    protected void releaseMaker() {
        CLog.d(TAG, "releaseMaker");
        mPictureProcessLock.lock();
        try {
            // The null check lets release run when the node was never created or was already
            // released.
            if (mAgifNode != null) {
                mAgifNode.release();
                mAgifNode = null;
            }
        } finally {
            mPictureProcessLock.unlock();
        }
    }

    /**
     * Relays AgifNode events to the current AGIF event callback and thumbnail callback, tagging
     * them with mCamDevice.
     */
    private final AgifNode.NodeCallback mAgifNodeCallback = new AgifNode.NodeCallback() {
        @Override
        public void onComplete(File resultFile, Size resultSize) {
            AgifEventCallback eventCallback = mAgifEventCallback;
            if (eventCallback != null) {
                eventCallback.onCaptureResult(resultFile, resultSize, mCamDevice);
            }
        }

        @Override
        public void onProgress(int burstShotTaken) {
            AgifEventCallback eventCallback = mAgifEventCallback;
            if (eventCallback != null) {
                // The reported count comes from mAgifNode.getCurrentCaptureCount(), not from the
                // burstShotTaken argument.
                eventCallback.onProgress(mAgifNode.getCurrentCaptureCount(), mCamDevice);
            }
        }

        @Override
        public void onThumbnail(@NonNull ByteBuffer jpegData, @NonNull Size size) {
            // The node's thumbnail is already JPEG-encoded, so it is forwarded with
            // ImageFormat.JPEG and its own size.
            ThumbnailCallbackHelper.onThumbnailTaken(TAG, mThumbnailCallback, jpegData, ImageFormat.JPEG, size);
        }
    };
}
