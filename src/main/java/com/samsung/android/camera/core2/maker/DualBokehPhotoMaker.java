/*
 * Extends the portrait zoom maker so that each main preview frame is sent through a background
 * node chain, a palm node followed by a scene detection node, before the frame is forwarded to the
 * client. The nodes report back through two callback fields, which pass palm rectangles and scene
 * results on to whichever event callbacks the client has registered. Pictures reach the client
 * only through the single picture callback, and only in compressed formats. initializeMaker builds
 * the nodes and the chain under mPreviewProcessLock, and releaseMaker clears them under the same
 * lock, so onPreviewImage and the key handlers depend on that lifecycle.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

/**
 * The dual camera portrait maker of devices without seamless portrait zoom. Its dual capture (the
 * main and sub YUV streams, the dual bokeh RAW streams, the shot's main and sub picture counts) is
 * PortraitZoomPhotoMaker's; this maker adds palm and scene detection on the preview and takes
 * only compressed pictures through the single picture callback.
 */
class DualBokehPhotoMaker extends PortraitZoomPhotoMaker {
    private static final String DUAL_BOKEH_PHOTO_TAG = "DualBokehPhotoMaker";

    /**
     * Created in initializeMaker and set to null in releaseMaker, with both steps done while
     * holding mPreviewProcessLock.
     */
    private ArcPalmNode mPalmNode;
    private SceneDetectionNodeBase mSceneDetectionNode;
    /**
     * Runs the chain built in initializeMaker on each preview frame that onPreviewImage accepts.
     */
    private MakerUtils.BgNodeChainExecutor mBgNodeChainExecutor;
    /**
     * Kept as fields so each node constructor receives one fixed bound reference that forwards
     * detection results to the notify methods below.
     */
    private final ArcPalmNode.ArcPalmNodeCallback mPalmNodeCallback = this::notifyPalmDetection;
    private final SceneDetectionNodeBase.SceneDetectionNodeCallback mSceneDetectionNodeCallback = this::notifySceneDetection;

    public DualBokehPhotoMaker(@NonNull Class<?> makerClass, @NonNull Context context, @Nullable Handler handler) {
        super(makerClass, context, handler);
        // Preview frames go to the background node chain before the client gets them.
        mCamDeviceMainPreviewCallback = this::onPreviewImage;
        // The picture callback forwards capture availability and shutter events as they arrive;
        // only onPictureTaken does any processing of its own.
        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onCaptureAvailable(int sequenceId, @Nullable Long timestamp) {
                sendCaptureAvailableFromHAL(sequenceId, timestamp);
            }

            @Override
            public void onPictureSequenceCompleted(int sequenceId, long frameNumber) {
                CLog.i(getMakerTag(), "PictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d", sequenceId, frameNumber);
            }

            @Override
            public void onShutter(int sequenceId, @Nullable Long timestamp) {
                PictureCallbackHelper.notifyShutter(DUAL_BOKEH_PHOTO_TAG, mPictureCallback, sequenceId, timestamp, mCamDevice);
            }

            @Override
            public void onPictureTaken(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle,
                    @NonNull CamCapability camCapability, boolean hasThumbnailImage) {
                CLog.i(getMakerTag(), "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b", imageBuffer, hasThumbnailImage);
                // lockIfFlagEnabled takes the lock only while picture processing is enabled. When
                // it is disabled, the client still gets an answer for the shot, as an error with
                // reason 0.
                if (mPictureProcessLock.lockIfFlagEnabled()) {
                    try {
                        ImageInfo imageInfo = imageBuffer.getImageInfo();
                        if (SemImageFormat.isCompressedFormat(imageInfo.getFormat())) {
                            // A thumbnail is made here only when the device did not deliver one
                            // with the picture.
                            if (!hasThumbnailImage) {
                                sendThumbnailFromEncodedImage(imageBuffer);
                            }
                            PictureCallbackHelper.notifyPictureTaken(DUAL_BOKEH_PHOTO_TAG, mPictureCallback, imageBuffer, extraBundle, mCamDevice);
                        } else {
                            // Any format that is not compressed is only logged, and neither a
                            // picture nor an error reaches the client.
                            CLog.e(getMakerTag(), "PictureCallback onPictureTaken fail - unsupported pictureFormat" + imageInfo.getFormat());
                        }
                    } finally {
                        mPictureProcessLock.unlock();
                    }
                } else {
                    CLog.e(getMakerTag(), "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    PictureCallbackHelper.notifyError(DUAL_BOKEH_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
                }
            }

            @Override
            public void onError(@NonNull CaptureFailure captureFailure) {
                CLog.i(getMakerTag(), "PictureCallback onError %d", captureFailure.getReason());
                // The CaptureFailure reason is passed through unchanged as the error code.
                PictureCallbackHelper.notifyError(DUAL_BOKEH_PHOTO_TAG, mPictureCallback, captureFailure.getReason(), mCamDevice);
            }
        };
    }

    /** The key handlers use the nodes directly, so they need an initialized maker. */
    private void setDeviceOrientation(Integer orientation) {
        mPalmNode.setDeviceOrientation(orientation);
        mSceneDetectionNode.setDeviceOrientation(orientation);
    }

    private void setPalmDetectionEnabled(Boolean enable) {
        // true selects palm node mode 2 and false mode 0.
        mPalmNode.setMode(enable ? 2 : 0);
    }

    private void setSceneDetectMode(Integer mode) {
        mSceneDetectionNode.setSceneDetectMode(mode);
    }

    /**
     * The Boolean itself becomes the repeating key value, so true turns repeating palm detection
     * on and false turns it off.
     */
    private Integer applyPalmDetectionEnabled(Boolean enable) {
        return applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, enable);
    }

    private Integer applyPalmDetectionMode(Integer mode) {
        // The node mode is changed first, and the repeating key receives whatever setMode returns
        // for the requested mode.
        return applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, mPalmNode.setMode(mode));
    }

    private Integer applySceneDetectionMode(Integer mode) {
        // Any mode above zero turns the repeating key on. For example, mode 3 gives true, and mode
        // 0 gives false.
        return applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_SCENE_DETECTION, mode > 0);
    }

    private void notifyPalmDetection(Long timestamp, Rect rect) {
        // mCamDevice is read once into a local, so the null check and the callback both use the
        // same device even if the field changes in between.
        CamDevice camDevice = mCamDevice;
        if (camDevice != null) {
            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.PALM_DETECTION_EVENT_CALLBACK))
                    .map(callback -> (PalmDetectionEventCallback) callback)
                    .ifPresent(callback -> callback.onPalmDetectionEvent(timestamp, rect, camDevice));
        }
    }

    private void notifySceneDetection(int sceneIndex, long[] sceneInfo) {
        // Nothing is logged or sent when no scene detection callback is registered. The device is
        // read from mCamDevice at the moment of delivery.
        Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.SCENE_DETECTION_EVENT_CALLBACK))
                .map(callback -> (SceneDetectionEventCallback) callback)
                .ifPresent(callback -> {
                    CLog.d(getMakerTag(), "onDetectScene : sceneIndex=" + sceneIndex + ", sceneInfo=" + Arrays.toString(sceneInfo));
                    callback.onSceneDetected(sceneIndex, sceneInfo, mCamDevice);
                });
    }

    private void onPreviewImage(Image image, CamCapability camCapability) {
        // A preview frame that arrives while preview processing is disabled is skipped, not
        // queued.
        if (mPreviewProcessLock.lockIfFlagEnabled()) {
            try {
                // Each frame is given a fresh, empty ExtraBundle. The executor is called before
                // the frame is forwarded to the client.
                mBgNodeChainExecutor.execute(image, ExtraBundle.create());
                PreviewCallbackHelper.notifyPreviewFrame(DUAL_BOKEH_PHOTO_TAG, mMainPreviewCallbackForwarder, image, mCamDevice);
            } finally {
                mPreviewProcessLock.unlock();
            }
        }
    }

    @Override
    public String getMakerTag() {
        return DUAL_BOKEH_PHOTO_TAG;
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Built once and then cached.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION, this::setDeviceOrientation);
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION, this::setPalmDetectionEnabled);
            putPrivateKeyExecutor(MakerPrivateKey.SCENE_DETECTION_MODE, this::setSceneDetectMode);
        }
        return mSupportedPrivateKeyExecutorMap;
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        // ENABLE_PALM_DETECTION is registered here and in the private key map: the private key
        // sets the node mode, while this executor applies the repeating mode.
        if (mSupportedRepeatingKeyExecutorMap == null) {
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();
            putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION, this::applyPalmDetectionEnabled);
            putRepeatingKeyExecutor(MakerPrivateKey.PALM_DETECTION_MODE, this::applyPalmDetectionMode);
            putRepeatingKeyExecutor(MakerPrivateKey.SCENE_DETECTION_MODE, this::applySceneDetectionMode);
        }
        return mSupportedRepeatingKeyExecutorMap;
    }

    @Override
    public void initializeMaker(@NonNull CamCapability camCapability) {
        // The base initialization must run first, because it supplies mMainPreviewCbStreamInfo.
        // requireNonNull throws if that stream info is unset.
        super.initializeMaker(camCapability);
        CLog.i(getMakerTag(), "initializeMaker E");
        // Built under the preview lock so onPreviewImage never sees a half-built node chain.
        mPreviewProcessLock.lock();
        try {
            Size previewCbSize = Objects.requireNonNull(mMainPreviewCbStreamInfo).size;
            // Both nodes are sized to the main preview callback stream, so they work at the
            // resolution of the frames that onPreviewImage passes to them.
            mPalmNode = new ArcPalmNode(previewCbSize, camCapability, mPalmNodeCallback);
            mSceneDetectionNode = (SceneDetectionNodeBase) NodeFactory.createNode(SceneDetectionNodeBase.class,
                    new SceneDetectionNodeBase.SceneDetectionInitParam(mContext, previewCbSize, camCapability),
                    mSceneDetectionNodeCallback);
            PortType portType = Node.PORT_TYPE_BACKGROUND_PREVIEW;
            // The empty braces make an anonymous subclass of NodeChain.Key, typed ImageBuffer in
            // and Void out on the background preview port.
            NodeChain<ImageBuffer, Void> nodeChain = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>("BACKGROUND_PREVIEW", portType) {
            });
            // The palm node is added before the scene detection node, and both are on the same
            // background preview port.
            nodeChain.addNode(mPalmNode, ArcPalmNode.class, portType);
            nodeChain.addNode(mSceneDetectionNode, SceneDetectionNodeBase.class, portType);
            // The executor is given the preview callback size along with the chain.
            mBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(nodeChain, previewCbSize);
        } finally {
            mPreviewProcessLock.unlock();
        }
        CLog.i(getMakerTag(), "initializeMaker X");
    }

    /**
     * The chain and nodes are cleared under the preview lock before the base release, so a
     * preview frame running at the same time finishes first.
     */
    @Override
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        mPreviewProcessLock.lock();
        try {
            // The executor is handed to MakerUtils.releaseAndNull along with its release method,
            // and the field takes the returned value. The nodes are dropped right after, while the
            // lock is still held.
            mBgNodeChainExecutor = MakerUtils.releaseAndNull(mBgNodeChainExecutor, MakerUtils.BgNodeChainExecutor::release);
            mPalmNode = null;
            mSceneDetectionNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }
        // The base release runs last, so base maker state stays in place until this maker's chain
        // and nodes are gone.
        super.releaseMaker(camCapability);
    }

    @Override
    public void onPreviewResult(@NonNull CaptureResult result, @NonNull CamCapability camCapability) {
        // The base maker handles the result first. The scene detection node is then given the same
        // result.
        super.onPreviewResult(result, camCapability);
        // Skipped when the node has been released or is not activated. The node is told whether
        // no processing picture is being taken.
        Optional.ofNullable(mSceneDetectionNode)
                .filter(Node::isActivated)
                .ifPresent(node -> node.onRepeatingCaptureResult(result, !mIsIPPCapturing));
    }
}
