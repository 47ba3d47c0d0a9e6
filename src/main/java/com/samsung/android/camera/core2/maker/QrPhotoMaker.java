/*
 * Runs QR code detection on main preview callback frames and reports the results. Each frame goes
 * through a background node chain holding one SaivQRCodeNode, and is then forwarded to the preview
 * callback forwarder. The node reports detections and errors through mQRCodeCallback to the QR
 * detection event callback, together with the current camera device. initializeMaker builds the
 * node and its chain, and releaseMaker tears them down, both under mPreviewProcessLock. The
 * private-key setters use the node, so they depend on initializeMaker having run.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.ApplyRepeatingKeyExecutor;
import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

/**
 * PhotoMaker for QR code Photo mode.
 */
class QrPhotoMaker extends PhotoMakerBase {
    private static final String QR_PHOTO_TAG = "QrPhotoMaker";
    /**
     * Set in initializeMaker and cleared in releaseMaker, while mPreviewProcessLock is held;
     * handlePreviewFrame reads it under the same lock.
     */
    private MakerUtils.BgNodeChainExecutor mQrBgNodeChainExecutor; // BG Node Chain : Preview CB → QrCode Node
    /**
     * QR CodeNode
     */
    private SaivQRCodeNode mSaivQRCodeNode;

    /**
     * Bridges node events to the maker callbacks. mCamDevice is read once into a local, so the
     * null check and the call see the same device. An event is dropped when there is no device or
     * no registered callback.
     */
    private final SaivQRCodeNode.SaivQRCodeNodeCallback mQRCodeCallback =
            new SaivQRCodeNode.SaivQRCodeNodeCallback() {
                @Override
                public void onQRCodeDetected(@NonNull String payloadMsg, @NonNull int[] pos, @Nullable Bitmap img) {
                    // invoke callback for QR code detection with the payload, QR coordinates and optional image
                    final CamDevice cameraDevice = mCamDevice;
                    if (cameraDevice != null) {
                        // getCallback may return null, and the Optional then skips the call;
                        // otherwise the registered callback is cast to
                        // QRCodeDetectionEventCallback.
                        Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.QR_CODE_DETECTION_EVENT_CALLBACK))
                            .map(QRCodeDetectionEventCallback.class::cast)
                            .ifPresent(callback -> callback.onQrCodeDetected(payloadMsg, pos, img, cameraDevice));
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // invoke callback for error
                    final CamDevice cameraDevice = mCamDevice;
                    if (cameraDevice != null) {
                        // Node error codes reach the client as a detection status on the same
                        // callback type, not as a detection.
                        Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.QR_CODE_DETECTION_EVENT_CALLBACK))
                            .map(QRCodeDetectionEventCallback.class::cast)
                            .ifPresent(callback -> callback.onDetectionStatus(errorCode, cameraDevice));
                    }
                }
            };

    public QrPhotoMaker(@NonNull Class<?> clazz, @NonNull Context context, @Nullable Handler handler) {
        super(clazz, context, handler);
        // Main preview callback frames from the device are sent to handlePreviewFrame.
        mCamDeviceMainPreviewCallback = this::handlePreviewFrame;
    }

    @Override
    public int getMakerShootingMode() {
        return 1;
    }

    @Override
    public String getMakerTag() { return QR_PHOTO_TAG; }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Built once: the base map is fetched first, the QR keys are added to it, and later calls
        // return the same map.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();

            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_CROPPED_QR_IMG_CB, this::setCroppedQrImgCbEnable);
            // The boolean from the client is passed to the node as usePD; the second initialize
            // argument is always false here.
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_QR_CODE_DETECTION, this::initializeNode);
            // DEVICE_ORIENTATION is accepted, but its value is ignored.
            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION, QrPhotoMaker::discardIntegerValue);
            putPrivateKeyExecutor(MakerPrivateKey.QR_CODE_DETECTION_INTERVAL, this::setQrInterval);
            putPrivateKeyExecutor(MakerPrivateKey.QR_CODE_DETECTION_MODE, this::setQrDetectionMode);
        }
        return mSupportedPrivateKeyExecutorMap;
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        if (mSupportedRepeatingKeyExecutorMap == null) {
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();

            // ENABLE_QR_CODE_DETECTION has both a private-key executor and this repeating-key
            // executor.
            putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_QR_CODE_DETECTION, this::qrDetectionRepeatingKey);
        }
        return mSupportedRepeatingKeyExecutorMap;
    }

    private void setCroppedQrImgCbEnable(Boolean enableCroppedImageCb) {
        mSaivQRCodeNode.setCroppedQRImgCbEnable(enableCroppedImageCb);
    }

    private void initializeNode(Boolean usePD) {
        mSaivQRCodeNode.initialize(usePD, false);
    }

    private static void discardIntegerValue(Integer value) {
        // nothing to do for this key
    }

    private void setQrInterval(Long intervalSec) {
        mSaivQRCodeNode.setInterval(intervalSec);
    }

    private void setQrDetectionMode(Integer detectionMode) {
        mSaivQRCodeNode.setQRDetectionMode(detectionMode);
    }

    private Integer qrDetectionRepeatingKey(Boolean enable) {
        // Returns whatever Integer the base applyRepeatingKey gives for the QR detection repeating
        // key.
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_QR_CODE_DETECTION, enable);
    }

    private void handlePreviewFrame(Image image, CamCapability camCapability) {
        // A frame is handled only when lockIfFlagEnabled returns true; otherwise it is neither
        // processed nor forwarded. Holding the lock stops releaseMaker from clearing the executor
        // in the middle of a frame.
        if (mPreviewProcessLock.lockIfFlagEnabled()) {
            try {
                // The QR chain sees the frame before it is forwarded to the preview callback.
                mQrBgNodeChainExecutor.execute(image, new ExtraBundle());
                PreviewCallbackHelper.notifyPreviewFrame(QR_PHOTO_TAG, mMainPreviewCallbackForwarder, image, mCamDevice);
            } finally {
                // Unlocking in finally keeps the lock from staying held if the chain or the
                // forwarding throws.
                mPreviewProcessLock.unlock();
            }
        }
    }

    @Override
    public void initializeMaker(@NonNull CamCapability chosenCamCapability) {
        super.initializeMaker(chosenCamCapability);
        CLog.i(getMakerTag(), "initializeMaker E");
        // The lock keeps handlePreviewFrame from seeing the node or the executor half built.
        mPreviewProcessLock.lock();
        try {
            PictureStreamInfo mainPreviewCbStreamInfo = mMainPreviewCbStreamInfo;
            // Fails fast with a NullPointerException if no main preview callback stream info is
            // set.
            Objects.requireNonNull(mainPreviewCbStreamInfo);
            Size previewCbSize = mainPreviewCbStreamInfo.size;
            // The node and the executor both take the preview callback size, so the node works on
            // frames of the streamed size.
            mSaivQRCodeNode = new SaivQRCodeNode(previewCbSize, mQRCodeCallback);
            NodeChain<ImageBuffer, Void> qrBgNodeChain = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>("BACKGROUND_PREVIEW", Node.PORT_TYPE_BACKGROUND_PREVIEW) {
            });
            qrBgNodeChain.addNode(mSaivQRCodeNode, SaivQRCodeNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            mQrBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(qrBgNodeChain, previewCbSize);
        } finally {
            mPreviewProcessLock.unlock();
        }
        CLog.i(getMakerTag(), "initializeMaker X");
    }

    @Override
    public void preparePreviewCbStreamConfig(@NonNull CamCapability chosenCamCapability, @NonNull DeviceConfiguration config) {
        // Only the main preview callback stream is configured for this maker.
        prepareMainPreviewCbStreamConfig(config);
    }

    @Override
    public void releaseMaker(@NonNull CamCapability chosenCamCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        mPreviewProcessLock.lock();
        try {
            // Releases the executor through BgNodeChainExecutor.release and stores what
            // releaseAndNull returns.
            mQrBgNodeChainExecutor = MakerUtils.releaseAndNull(mQrBgNodeChainExecutor, MakerUtils.BgNodeChainExecutor::release);
            // Once the node is dropped, its setters need initializeMaker to run again.
            mSaivQRCodeNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }
        // The base release runs after the QR teardown has finished and the lock has been released.
        super.releaseMaker(chosenCamCapability);
    }
}
