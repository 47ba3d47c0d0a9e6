/*
 * Finds a food region in preview from a user-chosen seed point, once autofocus has settled, and
 * takes JPEG captures. Setting the focus-position private key stores the seed on the depth food
 * node and starts a DETECT_AF sequence in the shared sequencer. AF results from preview metadata
 * then either report the node's default region or move the sequencer to GET_DATA, carrying the AF
 * state and timestamp. The preview and depth callbacks each feed the node their first frame at or
 * after that timestamp and end their condition of GET_DATA. The node reports regions back through
 * mDepthFoodCallback to the app's FoodEventCallback.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.FoodEventCallback;
import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.food.FoodNodeBase;
import com.samsung.android.camera.core2.node.food.depthFood.DepthFoodNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.Sequencer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;

/**
 * Food photography maker driven by a depth-based food node
 */

class DepthFoodPhotoMaker extends PhotoMakerBase {
    private static final CLog.Tag DEPTH_FOOD_PHOTO_TAG = new CLog.Tag(DepthFoodPhotoMaker.class.getSimpleName());

    /**
     * Getters for private keys, looked up by key ID in getPrivateSettingInternal; the lambda reads
     * mDepthFoodNode when it is called, so it sees whatever node initializeMaker last created.
     */
    private final HashMap<MakerPrivateKey.ID, Callable<Object>> mDepthFoodGetPrivateSettingExecutionMap =
            new HashMap<MakerPrivateKey.ID, Callable<Object>>() {{
                put(MakerPrivateKey.ID.FOOD_SHOT_FOCUS_POSITION, () -> mDepthFoodNode.getSeedPoint());
            }};

    /**
     * Shared between onPreviewResult, which polls it, and the sequencer callback, which turns
     * detection on and off; its methods are synchronized for that reason.
     */
    private final AfDetector mAfDetector = new AfDetector();

    /**
     * Drives the DETECT_AF then GET_DATA flow; the names given here match the AfDetector
     * transition constants used with it.
     */
    private final Sequencer mFoodResultRegionSequencer = new Sequencer("FoodResultRegionSequencer", "DETECT_AF", "GET_DATA");

    /**
     * Both are created in initializeMaker and set to null in releaseMaker, under both preview
     * locks.
     */
    private DepthFoodNodeBase mDepthFoodNode;
    private NodeChain<Image, Image> mPreviewNodeChain;

    public DepthFoodPhotoMaker(@NonNull Handler deviceHandler, @NonNull Context appContext) {
        super(deviceHandler, appContext);
        mMainPreviewCbImageFormat = ImageFormat.YUV_420_888;
        mFirstCompPicCbImageFormat = ImageFormat.JPEG;
        mPreviewDepthCbImageFormat = ImageFormat.RAW_SENSOR;
        mThumbnailCbImageFormat = ImageFormat.YUV_420_888;

        // Frames are handled only when lockIfFlagEnabled returns true; otherwise the callback does
        // nothing, not even the app preview callback.
        mCamDeviceMainPreviewCallback = (image, camDevice) -> {
            if (mPreviewProcessLock.lockIfFlagEnabled()) {
                try {
                    // Frames older than the AF timestamp are skipped, so the node only sees a
                    // frame taken after focus settled. For example, with AF timestamp 1000, a
                    // frame stamped 990 is passed over and the next one stamped 1010 is processed.
                    if (mFoodResultRegionSequencer.isValidSequence(AfDetector.AF_TRANSITION_GET_DATA, AfDetector.AF_TRANSITION_GET_PREVIEW)) {
                        AfDetector.AfResult afResult = (AfDetector.AfResult) mFoodResultRegionSequencer.getSequenceData(AfDetector.AF_TRANSITION_GET_DATA);
                        if (afResult != null && image.getTimestamp() >= afResult.timeStamp) {
                            mPreviewNodeChain.process(image);
                            try {
                                // Ending only the GET_PREVIEW condition makes the later frames
                                // fail isValidSequence, so one frame per AF result goes to the
                                // node.
                                mFoodResultRegionSequencer.endSequence(AfDetector.AF_TRANSITION_GET_DATA, AfDetector.AF_TRANSITION_GET_PREVIEW);
                            } catch (IllegalArgumentException | InvalidOperationException e) {
                                CLog.w(DEPTH_FOOD_PHOTO_TAG, "onPreviewFrame - " + e);
                            }
                        }
                    }
                    // Runs for every frame that got the lock, whether or not it went through the
                    // food node.
                    CallbackHelper.PreviewCallbackHelper.onPreviewFrame(DEPTH_FOOD_PHOTO_TAG, mMainPreviewCallback, image, mCamDevice);
                } finally {
                    mPreviewProcessLock.unlock();
                }
            }
        };

        // Mirrors the preview callback for depth frames; instead of running a chain it wraps the
        // image's direct buffer and sets it on the node's depth-map input port.
        mCamDevicePreviewDepthCallback = (image, camDevice) -> {
            if (mPreviewDepthProcessLock.lockIfFlagEnabled()) {
                try {
                    if (mFoodResultRegionSequencer.isValidSequence(AfDetector.AF_TRANSITION_GET_DATA, AfDetector.AF_TRANSITION_GET_PREVIEW_DEPTH)) {
                        AfDetector.AfResult afResult = (AfDetector.AfResult) mFoodResultRegionSequencer.getSequenceData(AfDetector.AF_TRANSITION_GET_DATA);
                        if (afResult != null && image.getTimestamp() >= afResult.timeStamp) {
                            Node.set(mDepthFoodNode.INPUTPORT_DEPTHMAP, ImageBuffer.wrap(NativeUtils.getDirectBufferfromImage(image), new ImageInfo(image, null)));
                            try {
                                mFoodResultRegionSequencer.endSequence(AfDetector.AF_TRANSITION_GET_DATA, AfDetector.AF_TRANSITION_GET_PREVIEW_DEPTH);
                            } catch (IllegalArgumentException | InvalidOperationException e) {
                                CLog.w(DEPTH_FOOD_PHOTO_TAG, "onPreviewDepth - " + e);
                            }
                        }
                    }
                } finally {
                    mPreviewDepthProcessLock.unlock();
                }
            }
        };
        // GET_DATA is given two conditions, one ended by each callback above.
        mFoodResultRegionSequencer.addCondition(AfDetector.AF_TRANSITION_GET_DATA,
                AfDetector.AF_TRANSITION_GET_PREVIEW, AfDetector.AF_TRANSITION_GET_PREVIEW_DEPTH);
        // Starting DETECT_AF resets and turns on the AF detector, and completing it turns
        // detection off; other sequence names are ignored.
        mFoodResultRegionSequencer.setSequenceCallback(new Sequencer.SequenceCallback() {
            @Override
            public void onSequenceStarted(String contextString) {
                switch (contextString) {
                    case AfDetector.AF_TRANSITION_DETECT_AF:
                        mAfDetector.enableDetection(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSequenceComplete(String contextString) {
                switch (contextString) {
                    case AfDetector.AF_TRANSITION_DETECT_AF:
                        mAfDetector.enableDetection(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Take a picture.
     *
     * @param dynamicShotInfo {@link DynamicShotInfo}
     * @throws CamAccessException Failure functionality of CamDevice
     */
    @Override
    public synchronized void takePicture(@NonNull DynamicShotInfo dynamicShotInfo) throws CamAccessException {
        CLog.i(DEPTH_FOOD_PHOTO_TAG, "takePicture - dynamicShotInfo %s runningPhysicalId %s DFovStreamType %s",
                dynamicShotInfo, mRunningPhysicalId, mDynamicFovStreamType);

        // Fails unless the camera session is connected, before any request is built.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        // Uses the running physical camera ID if one is set, else the logical camera ID; either
        // way it must parse as an int, or parseInt throws.
        mCapturePhysicalId = Integer.parseInt(Optional.ofNullable(mRunningPhysicalId)
                .orElse(mCamDevice.getCapability().getCameraId()));

        CamDeviceRequestOptions.Builder builder = CamDeviceRequestOptions.createRequestOptions();

        final CamCapability camCapability = mCamDevice.getCapability();
        // Dynamic-shot keys and the preview-target choice are added only when the capability
        // reports dynamic-shot info; otherwise only the picture, thumbnail and depth targets below
        // are set.
        if (camCapability.getSamsungFeatureDynamicShotInfoAvailable()) {
            builder.put(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.getDsCondition());
            builder.put(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.getDsExtraInfo());
            if (camCapability.getSamsungFeatureDynamicShotDeviceInfoAvailable()) {
                builder.put(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.getDsDeviceInfo());
            }
            builder.put(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            builder.setPreview(PublicMetadata.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.getDsExtraInfo()));
        }

        builder.setPicture(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, true);
        // Thumbnail and picture-depth outputs are requested only when their callback sizes have
        // been configured.
        builder.setThumbnail(mThumbnailCbImageSize != null);
        builder.setPicDepth(mPictureDepthCbImageSize != null);

        try {
            mCamDevice.takePicture(builder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        }
    }

    @Override
    protected void onPreviewResult(@NonNull CaptureResult result, @NonNull CamCapability camCapability) {
        // checkAfState returns true only once per detection round, so this branch runs at most
        // once after each DETECT_AF start.
        if (mFoodResultRegionSequencer.isValidSequence(
                AfDetector.AF_TRANSITION_DETECT_AF) && mAfDetector.checkAfState(result)) {
            AfDetector.AfResult afResult = mAfDetector.getAfResult();
            if (afResult != null) {
                // Any settled state other than focused-locked or passive-focused counts as a
                // failed focus: the node's default region is reported and the whole sequence is
                // dropped.
                if ((afResult.afState != CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) &&
                        (afResult.afState != CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED)) {
                    // The node field is read once so that the null check and the use see the same
                    // object even if releaseMaker clears it meanwhile.
                    DepthFoodNodeBase depthFoodNode = mDepthFoodNode;
                    FoodEventCallback foodEventCallback = mMakerCallbackManager.getFoodEventCallback();
                    if (depthFoodNode != null && foodEventCallback != null) {
                        int[] defaultFoodResultRegion = depthFoodNode.getDefaultFoodResultRegion();
                        if (defaultFoodResultRegion != null) {
                            foodEventCallback.onFoodResultRegion(defaultFoodResultRegion, mCamDevice);
                        }
                    }

                    mFoodResultRegionSequencer.clearSequence();
                } else {
                    // Ending DETECT_AF disables the detector and clears its stored result, so
                    // afResult must be captured before this and is passed on as the GET_DATA
                    // sequence data.
                    try {
                        mFoodResultRegionSequencer.endSequence(AfDetector.AF_TRANSITION_DETECT_AF);
                        mFoodResultRegionSequencer.startSequence(AfDetector.AF_TRANSITION_GET_DATA, afResult);
                    } catch (IllegalArgumentException | InvalidOperationException e) {
                        CLog.w(DEPTH_FOOD_PHOTO_TAG, "onPreviewResult - " + e);
                    }
                }
            }
        }
    }

    @Override
    protected final ArrayList<MakerPrivateKey<?>> getAvailableMakerPrivateKeysInternal() {
        return new ArrayList<>(Arrays.asList(MakerPrivateKey.FOOD_SHOT_FOCUS_POSITION));
    }

    @Override
    protected <T> T getPrivateSettingInternal(MakerPrivateKey<T> privateKey) {
        try {
            // A key with no entry gives a null from the map, which requireNonNull turns into an
            // exception; that, or any failure inside the getter, is rethrown as
            // UnsupportedOperationException.
            return (T) Objects.requireNonNull(mDepthFoodGetPrivateSettingExecutionMap.get(privateKey.getID())).call();
        } catch (Exception e) {
            throw new UnsupportedOperationException(String.format(Locale.UK,
                    "privateKey: %s is not supported in %s", privateKey.toString(), this.getClass().getSimpleName()));
        }
    }

    @Override
    protected <T> int setPrivateSettingInternal(MakerPrivateKey<T> privateKey, T value) {
        switch (privateKey.getID()) {
            case FOOD_SHOT_FOCUS_POSITION:
                setSeedPoint((PointF) value);
                // Returns -1 after applying the seed point; any other key is rejected.
                return -1;
            default:
                throw new UnsupportedOperationException(String.format(Locale.UK,
                        "privateKey: %s is not supported in %s", privateKey.toString(), this.getClass().getSimpleName()));
        }
    }

    private void setSeedPoint(PointF seedPoint) {
        CLog.v(DEPTH_FOOD_PHOTO_TAG, "setSeedPoint - %s", seedPoint);
        // Requires initializeMaker to have run, since the node field is dereferenced here.
        mDepthFoodNode.setSeedPoint(seedPoint);

        try {
            // Clearing first throws away any detection or data step still pending from an earlier
            // seed point, so each new point restarts from DETECT_AF.
            mFoodResultRegionSequencer.clearSequence();
            mFoodResultRegionSequencer.startSequence(AfDetector.AF_TRANSITION_DETECT_AF);
        } catch (IllegalArgumentException | InvalidOperationException e) {
            CLog.e(DEPTH_FOOD_PHOTO_TAG, "setSeedPoint fail - " + e);
        }
    }

    @Override
    protected void initializeMaker() {
        CLog.i(DEPTH_FOOD_PHOTO_TAG, "initializeMaker E");
        // Both preview locks are taken, always preview first and depth second as in releaseMaker,
        // so neither callback runs while the node and chain are replaced.
        mPreviewProcessLock.lock();
        mPreviewDepthProcessLock.lock();
        try {
            mDepthFoodNode = NodeFactory.create(DepthFoodNodeBase.class,
                    mMainPreviewCbSize, mPreviewDepthCbImageSize, mDepthFoodCallback);
            mDepthFoodNode.initialize(true);

            // The chain has one node, the depth food node on the preview port; the preview
            // callback passes frames into it.
            mPreviewNodeChain = new NodeChain<Image, Image>(new NodeChain.Key<Image, Image>(1, Node.PORT_TYPE_PREVIEW) {
            });
            mPreviewNodeChain.addNode(mDepthFoodNode, DepthFoodNodeBase.class, Node.PORT_TYPE_PREVIEW);
        } finally {
            mPreviewDepthProcessLock.unlock();
            mPreviewProcessLock.unlock();
        }

        // Repeating-request keys are turned on only after the node exists, so preview and depth
        // frames start arriving once there is something to process them.
        mRepeatingModeManager.enableRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_FOOD_MAKER, true);
        mRepeatingModeManager.enableRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_PREVIEW_DEPTH, true);
        CLog.i(DEPTH_FOOD_PHOTO_TAG, "initializeMaker X");
    }

    @Override
    protected void releaseMaker() {
        CLog.i(DEPTH_FOOD_PHOTO_TAG, "releaseMaker");
        mPreviewProcessLock.lock();
        mPreviewDepthProcessLock.lock();
        try {
            // Clearing the sequence first makes both callbacks stop matching GET_DATA before the
            // chain is released and the node dropped.
            mFoodResultRegionSequencer.clearSequence();
            if (mPreviewNodeChain != null) {
                mPreviewNodeChain.release();
                mPreviewNodeChain = null;
            }
            mDepthFoodNode = null;
        } finally {
            mPreviewDepthProcessLock.unlock();
            mPreviewProcessLock.unlock();
        }
    }

    @Override
    protected CLog.Tag getMakerTag() {
        return DEPTH_FOOD_PHOTO_TAG;
    }

    @Override
    protected int getMakerIndex() {
        return 9;
    }

    /**
     * Called by the node with a detected region; mCamDevice is read once into a local so the null
     * check and the forwarded value agree, and nothing is sent when there is no device or no food
     * event callback.
     */
    private final FoodNodeBase.NodeCallback mDepthFoodCallback = new FoodNodeBase.NodeCallback() {
        @Override
        public void onFoodResultRegion(@NonNull int[] foodResultRegion) {
            CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(mMakerCallbackManager.getFoodEventCallback())
                        .ifPresent(callback -> callback.onFoodResultRegion(foodResultRegion, camDevice));
            }
        }
    };

    /**
     * Watches preview capture results for the first settled AF state after an AF trigger start;
     * the string constants are the sequencer's step and condition names.
     */
    private static class AfDetector {
        static final String AF_TRANSITION_DETECT_AF = "DETECT_AF";
        static final String AF_TRANSITION_GET_DATA = "GET_DATA";
        static final String AF_TRANSITION_GET_PREVIEW = "GET_PREVIEW";
        static final String AF_TRANSITION_GET_PREVIEW_DEPTH = "GET_PREVIEW_DEPTH";

        private boolean mDetectionStarted;
        private boolean mAfTriggered;
        private AfResult mAfResult;

        /**
         * Returns true only on the call that first records a result; later calls return false
         * until enableDetection resets the state. Example: results with trigger IDLE, then START
         * with ACTIVE_SCAN, then FOCUSED_LOCKED at 1000 give false, false, true, and the stored
         * result holds (FOCUSED_LOCKED, 1000).
         */
        private synchronized boolean checkAfState(@NonNull CaptureResult result) {
            if (!mDetectionStarted) {
                return false;
            }

            // The trigger is latched, since START appears in one result while the settled state
            // comes in later ones.
            if (!mAfTriggered) {
                mAfTriggered = Objects.equals(SemCaptureResult.get(result, CaptureResult.CONTROL_AF_TRIGGER),
                        CaptureRequest.CONTROL_AF_TRIGGER_START);
            }

            if (mAfTriggered && mAfResult == null) {
                Integer afState = SemCaptureResult.get(result, CaptureResult.CONTROL_AF_STATE);
                Long timeStamp = SemCaptureResult.get(result, CaptureResult.SENSOR_TIMESTAMP);
                // Scanning states mean AF is still moving, and results that lack a state or
                // timestamp are skipped rather than recorded.
                if (afState != null && timeStamp != null && !(Objects.equals(afState,
                        CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN) || Objects.equals(afState,
                        CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN))) {
                    mAfResult = new AfResult(afState, timeStamp);
                    CLog.i(DEPTH_FOOD_PHOTO_TAG, "AF Result Detected - state %d, timeStamp %d",
                            mAfResult.afState, mAfResult.timeStamp);
                    return true;
                }
            }

            return false;
        }

        /**
         * Turning detection on or off also forgets any trigger seen and any stored result, so each
         * round starts clean.
         */
        private synchronized void enableDetection(boolean enable) {
            mAfTriggered = false;
            mAfResult = null;
            mDetectionStarted = enable;
        }

        @Nullable
        synchronized AfResult getAfResult() {
            return mAfResult;
        }

        /**
         * AF state and sensor timestamp of the settled result; the timestamp is the lower bound
         * for the preview and depth frames used.
         */
        private static class AfResult {
            private int afState;
            private long timeStamp;

            private AfResult(int afState, long timeStamp) {
                this.afState = afState;
                this.timeStamp = timeStamp;
            }
        }
    }
}
