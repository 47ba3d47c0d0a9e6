/*
 * Video-mode maker that runs palm detection on main preview callback frames and issues still
 * snapshots while recording. The constructor sends main preview frames to
 * runBackgroundPreviewLocked. Under mPreviewProcessLock, that method passes each frame through a
 * background node chain holding an ArcPalmNode, then forwards it to the preview callback
 * forwarder. Palm rectangles reported by the node go to the registered palm detection event
 * callback, together with the current camera device. initializeMaker builds the node and chain and
 * releaseMaker tears them down, both under the same lock, so frame processing never overlaps with
 * setup or teardown. Snapshots target the first or second compressed picture stream that this
 * class configures.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.HashMap;
import java.util.Optional;
import java.util.function.Consumer;

class VideoMaker extends VideoMakerBase {
    private static final CLog.Tag VIDEO_TAG = new CLog.Tag("VideoMaker");
    /**
     * Runs the background chain on each preview frame. It is created in initializeMaker, and
     * releaseMaker releases it and sets it to null.
     */
    private MakerUtils.BgNodeChainExecutor mBgNodeChainExecutor;
    /**
     * Target of the palm private-key and repeating-key executors. It is null before
     * initializeMaker and after releaseMaker.
     */
    private ArcPalmNode mArcPalmNode;

    public VideoMaker(Class<?> makerClass, Context context, Handler requestHandler) {
        super(makerClass, context, requestHandler);

        // Main preview frames reach the forwarder only through runBackgroundPreviewLocked, after
        // the palm chain has seen them.
        mCamDeviceMainPreviewCallback = this::runBackgroundPreviewLocked;
    }

    @Override
    public int getMakerShootingMode() {
        return 3;
    }

    @Override
    public String getMakerTag() {
        return VIDEO_TAG.toString();
    }

    /**
     * The size of the main preview callback frames that the palm chain reads: the callback stream
     * prepared for this connection, else the main preview surface's size.
     */
    private Size getMainPreviewCbSize() {
        return mMainPreviewCbStreamInfo != null ? mMainPreviewCbStreamInfo.getSize() : getMainPreviewSurfaceSize();
    }

    @Override
    public void initializeMaker(CamCapability camCapability) {
        // Base initialization finishes before the palm node is built, and it runs outside the
        // preview lock.
        super.initializeMaker(camCapability);
        CLog.i(VIDEO_TAG, "initializeMaker E");

        mPreviewProcessLock.lock();
        try {
            // Field initializers run before the constructor body, so mPalmNodeCallback is already
            // set here. The node is sized to the frames it will receive.
            this.mArcPalmNode = new ArcPalmNode(getMainPreviewCbSize(), camCapability, mPalmNodeCallback);
            NodeChain<ImageBuffer, Void> bgNodeChain = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>(
                    2, Node.PORT_TYPE_BACKGROUND_PREVIEW) {
            });

            bgNodeChain.addNode(this.mArcPalmNode, ArcPalmNode.class, null,
                    Node.PORT_TYPE_BACKGROUND_PREVIEW);
            // The executor is given the same frame size as the node, so both agree on the buffer
            // they read.
            this.mBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(bgNodeChain, getMainPreviewCbSize());

        } finally {
            mPreviewProcessLock.unlock();
        }
        CLog.i(VIDEO_TAG, "initializeMaker X");
    }

    @Override
    public void releaseMaker(CamCapability camCapability) {
        CLog.i(VIDEO_TAG, "releaseMaker");
        mPreviewProcessLock.lock();
        try {
            // The null check lets release run twice, or without a prior initialize, without
            // failing.
            if (mBgNodeChainExecutor != null) {
                mBgNodeChainExecutor.release();
                mBgNodeChainExecutor = null;
            }
            mArcPalmNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }
        // The base maker is released only after the palm chain is gone, and outside the preview
        // lock.
        super.releaseMaker(camCapability);
    }

    private void applyPalmModeFlag(Object modeFlag) {
        // The key value must be a Boolean: true selects node mode 2 and false selects mode 0.
        mArcPalmNode.setMode((boolean) modeFlag ? 2 : 0);
    }

    private void applyPalmDeviceOrientation(Object orientation) {
        mArcPalmNode.setDeviceOrientation((Integer) orientation);
    }

    private Integer applyPalmDetectionRepeatingFlag(Object modeFlag) {
        return applyRepeatingKey(VideoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, (boolean) modeFlag);
    }

    private Integer applyFirstExtraSurfaceRate(Object frameRate) {
        return setFirstExtraSurfaceUpdateRate((FrameRate) frameRate);
    }

    private Integer applySecondExtraSurfaceRate(Object frameRate) {
        return setSecondExtraSurfaceUpdateRate((FrameRate) frameRate);
    }

    private Integer applyPalmModeRepeatingValue(Object modeFlag) {
        // Whatever setMode returns becomes the on/off flag for the palm repeating key, so the
        // request follows the node's own decision.
        boolean enable = mArcPalmNode.setMode((Integer) modeFlag);
        return applyRepeatingKey(VideoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, enable);
    }

    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo,
            @NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(VIDEO_TAG, "takePicture dynamicShotInfo %s, DFovStreamType %s", dynamicShotInfo, mDynamicFovStreamType);
        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");

        // The null check runs before the session state check, so a null argument fails first even
        // when the session is disconnected.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability cc = mCamDevice.getCapability();
        // This sets mCapturePhysicalId, which the request uses only when the capability reports
        // dynamic shot info.
        setCapturePhysicalId(dynamicShotInfo, cc);
        CamDeviceRequestOptions.Builder reqOpsBuilder = new CamDeviceRequestOptions.Builder();
        if (cc.isDynamicShotInfo()) {
            reqOpsBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        }

        // Preview stays enabled in the snapshot request unless the device reports the no-preview
        // video snap feature.
        if (!cc.featureCapability.isAvailable(AvailableFeature.NO_PREVIEW_VIDEO_SNAP)) {
            reqOpsBuilder.previewEnabled = true;
        }

        //Maker default take picture
        PictureDataInfo.PicFormat picFormat = PictureDataInfo.PicFormat.COMP;
        // A SECOND pic type maps to SECOND_COMP and anything else maps to FIRST_COMP. These are
        // the keys under which the prepare*PicStreamConfig methods store stream infos.
        reqOpsBuilder.setPictureRequestType(
                getPicType(picFormat, dynamicShotInfo, mDynamicFovStreamType) == PictureDataInfo.PicType.SECOND
                        ? CamDeviceRequestOptions.PictureRequestType.SECOND_COMP
                        : CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, true);
        // The method is synchronized as well, and this lock covers only the device call. A device
        // exception is rethrown as InvalidOperationException with the cause attached.
        mTakePictureRequestLock.lock();
        try {
            return this.mCamDevice.takePicture(reqOpsBuilder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    private void runBackgroundPreviewLocked(Image image, CamCapability camCapability) {
        // If the lock is not taken with its flag enabled, the frame is dropped: neither the chain
        // nor the forwarder sees it. Both steps sit inside try, so unlock always runs.
        if (mPreviewProcessLock.lockIfFlagEnabled()) {
            try {
                // Each frame gets a fresh, empty bundle, and the chain runs before the frame is
                // forwarded.
                mBgNodeChainExecutor.execute(image, new ExtraBundle());
                PreviewCallbackHelper.notifyPreviewFrame(getMakerTag(), mMainPreviewCallbackForwarder,
                        image, mCamDevice);
            } finally {
                mPreviewProcessLock.unlock();
            }
        }
    }


    private final ArcPalmNode.ArcPalmNodeCallback mPalmNodeCallback = new ArcPalmNode.ArcPalmNodeCallback() {
        @Override
        public void onPalmRect(final Long timestamp, final Rect rect) {
            // mCamDevice is read once so the null check and the dispatched device are the same
            // reference.
            CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                // With no palm callback registered, the Optional is empty and the event is
                // dropped.
                Optional.ofNullable((PalmDetectionEventCallback) mMakerCallbackManager.getCallback(
                                MakerCallbackType.PALM_DETECTION_EVENT_CALLBACK))
                        .ifPresent(new PalmDetectionDispatcher(timestamp, rect, camDevice));
            }
        }

        // Holds one event's values so they can be delivered once a callback is present.
        class PalmDetectionDispatcher implements Consumer<PalmDetectionEventCallback> {
            final Long timestamp;
            final Rect rect;
            final CamDevice cameraDevice;

            public PalmDetectionDispatcher(Long timestamp, Rect rect, CamDevice cameraDevice) {
                this.timestamp = timestamp;
                this.rect = rect;
                this.cameraDevice = cameraDevice;
            }

            @Override
            public void accept(PalmDetectionEventCallback callback) {
                callback.onPalmDetectionEvent(timestamp, rect, cameraDevice);
            }
        }
    };

    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // The map is built once; later calls return the same instance with the palm entries
        // already added.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.ENABLE_PALM_DETECTION, this::applyPalmModeFlag);
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.DEVICE_ORIENTATION, this::applyPalmDeviceOrientation);
        }
        return mSupportedPrivateKeyExecutorMap;
    }

    @Override
    public HashMap<MakerPrivateKey<?>, ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        if (mSupportedRepeatingKeyExecutorMap == null) {
            // Entries are put after the base map is copied in, so these executors replace any base
            // ones under the same keys.
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();
            mSupportedRepeatingKeyExecutorMap.put(MakerPrivateKey.ENABLE_PALM_DETECTION,
                    this::applyPalmDetectionRepeatingFlag);
            mSupportedRepeatingKeyExecutorMap.put(MakerPrivateKey.FIRST_EXTRA_SURFACE_UPDATING_RATE,
                    this::applyFirstExtraSurfaceRate);
            mSupportedRepeatingKeyExecutorMap.put(MakerPrivateKey.SECOND_EXTRA_SURFACE_UPDATING_RATE,
                    this::applySecondExtraSurfaceRate);
            mSupportedRepeatingKeyExecutorMap.put(MakerPrivateKey.PALM_DETECTION_MODE,
                    this::applyPalmModeRepeatingValue);
        }
        return mSupportedRepeatingKeyExecutorMap;
    }

    @Override
    public void preparePreviewCbConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration config) {
        // The palm chain reads main preview callback frames where the device gives them in video.
        if (camCapability.isVideoPreviewCb()) {
            // When the device gives no video preview callback, no callback stream config is added
            // here.
            prepareMainPreviewCbStreamConfig(config);
        }
    }

    @Override
    public void prepareFirstPicStreamConfig(DeviceConfiguration deviceConfiguration) {
        final PicCbImgSizeConfig firstCallbackSize = deviceConfiguration.picCbImgSizeConfig;
        // Without a first picture callback size, no FIRST_COMP stream info is stored, so a
        // FIRST_COMP snapshot has no stream prepared by this maker.
        if (firstCallbackSize != null) {
            // An encode format with no image format falls back to JPEG.
            SemImageFormat format = Optional
                    .of(deviceConfiguration.pictureEncodeFormat)
                    .map(value -> SemImageFormat.valueOf(value))
                    .orElse(SemImageFormat.JPEG);
            // This uses stream type 2, the same as the second stream.
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP,
                    new PictureStreamInfo(format, firstCallbackSize, 2)
            );
        }
    }

    @Override
    public void prepareSecondPicStreamConfig(DeviceConfiguration deviceConfiguration) {
        final PicCbImgSizeConfig secondCallbackSize = deviceConfiguration.picCbImgSizeConfigSub;
        // Without a sub callback size, no SECOND_COMP stream info is stored.
        if (secondCallbackSize != null) {
            SemImageFormat format = Optional
                    .of(deviceConfiguration.pictureEncodeFormat)
                    .map(value -> SemImageFormat.valueOf(value))
                    .orElse(SemImageFormat.JPEG);

            // The size config carries no stream type here, so the stream is the compressed one (2).
            int secondImageStreamType = 2;
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.SECOND_COMP,
                    new PictureStreamInfo(format, secondCallbackSize, secondImageStreamType));
        }
    }
}
