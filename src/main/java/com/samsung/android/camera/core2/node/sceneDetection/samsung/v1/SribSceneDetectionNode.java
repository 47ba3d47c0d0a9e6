/*
 * Classifies background preview frames on the device and reports the detected scene through
 * SceneDetectionNodeCallback. setSceneDetectMode picks which detectors to build (mode 1 builds
 * mSceneDetector, 2 builds mSceneDetectorLite, 3 builds both) and re-initializes the node.
 * onInitialized then creates them, and their init-complete listeners start the SceneStateManager
 * once each requested detector has reported success. onRepeatingCaptureResult keeps the latest
 * CaptureResult, and processBackgroundPreview reads it for faces, crop, AF and brightness when it
 * copies a frame and submits a SceneDetectionProcessTask. The task classifies under
 * mSceneDetectorLock, the same lock deinitialization holds while destroying the detectors.
 */
package com.samsung.android.camera.core2.node.sceneDetection.samsung.v1;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SceneStateManager;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import peltenor.atl.vzimageclassifier.SceneDetector;
import peltenor.atl.vzimageclassifier.SceneDetectorDestroyer;
import peltenor.atl.vzimageclassifier.SceneDetectorParam;
import peltenor.atl.vzimageclassifier.VZEntity;

/**
 * This class is to manage SceneDetectionNode.
 */

public class SribSceneDetectionNode extends SceneDetectionNodeBase {
    private static final String SRIB_SCENEDETECTION_V1_TAG = "SribSceneDetectionNode";

    /**
     * Guards the detector instances, mSceneCategory, the mPreviewBuffer reset and the mMode reset.
     * The task's process, onInitialized and onDeinitialized all take it, so classification and
     * destruction do not overlap.
     */
    private final Object mSceneDetectorLock = new Object();
    /**
     * Guards only the two wait flags below, which onInitComplete in the listeners updates.
     */
    private final Object mSceneDetectorInitLock = new Object();
    private SceneDetector mSceneDetector = null;
    private SceneDetector mSceneDetectorLite = null;
    /**
     * Each flag stays true while the detector it covers has not reported a successful init. The
     * manager is started only when the completing listener finds the other flag already false.
     */
    private boolean mNeedWaitSceneDetectorInit = true;
    private boolean mNeedWaitSceneDetectorLiteInit = true;
    /**
     * Holds Integer.MIN_VALUE until setDeviceOrientation is first called, and is passed as-is to
     * ImageUtils.getImageOrientation.
     */
    private int mDeviceOrientation = Integer.MIN_VALUE;
    /**
     * 0 means disabled; 1, 2 and 3 select which detectors onInitialized builds.
     */
    private int mMode = 0;

    private final Size mPreviewSize;
    private final CamCapability mCamCapability;
    private final Context mContext;
    private final SceneDetectionNodeCallback mNodeCallback;
    private final Integer mLensFacing;
    private final Integer mSensorOrientation;

    /**
     * Written by onRepeatingCaptureResult and read by processBackgroundPreview.
     * needProcessBackgroundPreview reports false while it is still null.
     */
    private CaptureResult mLatestCaptureResult;

    /**
     * Set when the manager enters ANALYZING and cleared after a task is submitted, so each entry
     * into ANALYZING lets one frame through.
     */
    private boolean mNeedProcessing;

    /**
     * Computed from the capability on the first preview frame and reused after that.
     * onDeinitialized does not reset it.
     */
    private Rect mActiveArraySize;

    /**
     * Holds the categories of whichever detector was built last; in mode 3 that is the main
     * detector, because setSceneDetector runs second.
     */
    private List<SceneDetector.SceneCategory> mSceneCategory;
    /**
     * Passed back into ImageUtils.allocateDirectByteBuffer on each frame, then handed to the
     * submitted task.
     */
    private ByteBuffer mPreviewBuffer;

    /**
     * Holds one preview frame with its capture metadata. The faces, active array, crop, AF mode,
     * focus distance and brightness are converted into SceneDetectorParam at construction, so
     * later capture results do not change this task's parameters.
     */
    public class SceneDetectionProcessTask extends SceneStateManager.Task {
        public final SceneDetectorParam sceneDetectorParam = new SceneDetectorParam();
        public final Size previewSize;
        public final StrideInfo strideInfo;
        public final int imageOrientation;
        public final Rect cropRegion;

        public SceneDetectionProcessTask(ByteBuffer previewBuffer, long timestamp, SceneDetectionParam param) {
            super(previewBuffer, timestamp);

            ArrayList<SceneDetectorParam.Face> faces = new ArrayList<>();
            android.hardware.camera2.params.Face[] camera2Faces = param.faces;
            android.graphics.Rect cropRegion = param.cropRegion;

            // Copies each camera2 face. An eye or mouth landmark that is null is sent as (0, 0).
            for (android.hardware.camera2.params.Face camera2Face : camera2Faces) {
                android.graphics.Point leftEyePos = new android.graphics.Point(0, 0);
                android.graphics.Point rightEyePos = new android.graphics.Point(0, 0);
                android.graphics.Point mouthPos = new android.graphics.Point(0, 0);
                if (camera2Face.getLeftEyePosition() != null) {
                    leftEyePos.set(camera2Face.getLeftEyePosition().x, camera2Face.getLeftEyePosition().y);
                }
                if (camera2Face.getRightEyePosition() != null) {
                    rightEyePos.set(camera2Face.getRightEyePosition().x, camera2Face.getRightEyePosition().y);
                }
                if (camera2Face.getMouthPosition() != null) {
                    mouthPos.set(camera2Face.getMouthPosition().x, camera2Face.getMouthPosition().y);
                }

                SceneDetectorParam.Face face = new SceneDetectorParam.Face(
                        new SceneDetectorParam.Rectangle(camera2Face.getBounds().left, camera2Face.getBounds().top,
                                camera2Face.getBounds().right, camera2Face.getBounds().bottom),
                        camera2Face.getScore(), camera2Face.getId(),
                        new SceneDetectorParam.Point(leftEyePos.x, leftEyePos.y),
                        new SceneDetectorParam.Point(rightEyePos.x, rightEyePos.y),
                        new SceneDetectorParam.Point(mouthPos.x, mouthPos.y));

                faces.add(face);
            }
            sceneDetectorParam.setFaces(faces);
            sceneDetectorParam.setActiveArraySize(new SceneDetectorParam.Rectangle(param.activeArraySize.left,
                    param.activeArraySize.top, param.activeArraySize.right, param.activeArraySize.bottom));
            sceneDetectorParam.setCropRegion(new SceneDetectorParam.Rectangle(cropRegion.left,
                    cropRegion.top, cropRegion.right, cropRegion.bottom));
            sceneDetectorParam.autoMode = param.autoMode;
            sceneDetectorParam.lensFocusDistance = param.lensFocusDistance;
            sceneDetectorParam.brightnessValue = param.brightnessValue;
            previewSize = param.previewSize;
            strideInfo = param.strideInfo;
            imageOrientation = param.imageOrientation;
            // The raw crop rectangle is kept as well, so process can map the result region back to
            // active-array coordinates.
            this.cropRegion = cropRegion;
        }

        /**
         * Classifies with this frame's own size, row stride and height slice, passing the 0
         * argument as-is. It returns the first entity of a non-null list, or null when the list is
         * null.
         */
        public final VZEntity classifyPreview(SceneDetector sceneDetector){
            List<VZEntity> vzEntityList = sceneDetector.classify(previewBuffer, previewSize.getWidth(),
                    previewSize.getHeight(), strideInfo.getRowStride(), strideInfo.getHeightSlice(),
                    0, imageOrientation, sceneDetectorParam);
            return vzEntityList == null ? null : vzEntityList.get(0);
        }

        @Override
        public void process() {
            try {
                synchronized (mSceneDetectorLock) {
                    CLog.i(SRIB_SCENEDETECTION_V1_TAG, "process SceneDetector E");
                    CLog.v(SRIB_SCENEDETECTION_V1_TAG, "SceneDetectionProcessTask: PreviewSize(%s)," +
                            " StrideInfo(%s)", mPreviewSize.toString(), strideInfo.toString());
                    VZEntity foundSceneEntity = null;

                    // Runs only while the node is activated; otherwise foundSceneEntity stays null
                    // and nothing is reported.
                    if (isActivated()) {
                        // The lite detector runs when the main one is absent, returns null or
                        // returns SCENE_INVALID, and its result replaces the main one's even if it
                        // is null. With no lite detector, an INVALID entity from the main one is
                        // still reported.
                        boolean useClassifyPreviewBuffer = true;
                        if (mSceneDetector != null) {
                            foundSceneEntity = classifyPreview(mSceneDetector);
                            if (foundSceneEntity != null) {
                                if (foundSceneEntity.getCategoryId() != SceneDetector.SceneCategory.SCENE_INVALID) {
                                    useClassifyPreviewBuffer = false;
                                }
                            }
                        }
                        if (mSceneDetectorLite != null && useClassifyPreviewBuffer) {
                            foundSceneEntity = classifyPreview(mSceneDetectorLite);
                        }
                    }

                    if (foundSceneEntity != null) {
                        Rect faceRect = new Rect(foundSceneEntity.getRegion());
                        // The entity region is in preview-image coordinates. It is converted in
                        // place to active-array coordinates using the preview size and this
                        // frame's crop region.
                        CalculationUtils.convertRectImageBaseToActiveArrayBase(faceRect, previewSize, cropRegion);

                        // Reports the category value and a seven-element array: timestamp,
                        // category, score cast to long (a score of 87.6 becomes 87), then the
                        // region's left, top, right and bottom.
                        mNodeCallback.onDetectScene(
                                foundSceneEntity.getCategoryId().getValue(), new long[] {
                                        timestamp, foundSceneEntity.getCategoryId().getValue(),
                                        (long) foundSceneEntity.getScore(), faceRect.left, faceRect.top,
                                        faceRect.right, faceRect.bottom });
                    }
                }
                CLog.i(SRIB_SCENEDETECTION_V1_TAG, "process SceneDetector X");
            } catch (Exception e) {
                CLog.e(SRIB_SCENEDETECTION_V1_TAG, "SceneDetectionProcessTask process SceneDetector X: fail - " + e);
            }
        }
    }

    /**
     * Marks the main detector ready and starts the manager if the lite flag is already false. A
     * failed init leaves the flag true, so this listener does not start the manager.
     */
    private final SceneDetector.StatusChangeListener mSceneDetectorListener = new SceneDetector.StatusChangeListener() {
        @Override
        public void onInitComplete(boolean isSuccess) {
            CLog.i(SRIB_SCENEDETECTION_V1_TAG, "onInitComplete isSuccess: " + isSuccess);
            if (isSuccess) {
                synchronized (mSceneDetectorInitLock) {
                    mNeedWaitSceneDetectorInit = false;
                    if (!mNeedWaitSceneDetectorLiteInit) {
                        mSceneManager.run();              // If SceneDetectorLite is initialized, start scene-detection
                    }
                }
            }
        }
    };

    /**
     * Same as the main listener, but this one clears the lite flag and checks the main one.
     */
    private final SceneDetector.StatusChangeListener mSceneDetectorLiteListener = new SceneDetector.StatusChangeListener() {
        @Override
        public void onInitComplete(boolean isSuccess) {
            CLog.i(SRIB_SCENEDETECTION_V1_TAG, "onInitComplete isSuccess: " + isSuccess);
            if (isSuccess) {
                synchronized (mSceneDetectorInitLock) {
                    mNeedWaitSceneDetectorLiteInit = false;
                    if (!mNeedWaitSceneDetectorInit) {
                        mSceneManager.run();            // If SceneDetector is initialized, start scene-detection
                    }
                }
            }
        }
    };

    /**
     * Entering ANALYZING arms mNeedProcessing so the next preview frame is taken. Entering WAITING
     * reports scene -1 with seven zeros.
     */
    private final SceneStateManager mSceneManager = new SceneStateManager(
            SRIB_SCENEDETECTION_V1_TAG, 1500L, 0,
            new SceneStateManager.StateChangedCallback() {
                @Override
                public void onStateChanged(SceneStateManager.State state) {
                    if (state == SceneStateManager.State.ANALYZING) {
                        mNeedProcessing = true;
                    }
                    if (state == SceneStateManager.State.WAITING) {
                        mNodeCallback.onDetectScene(-1, new long[] {0, 0, 0, 0, 0, 0, 0});
                    }
                }
            }, SceneStateManager.AF_CHECK);

    /**
     * Lens facing and sensor orientation are read once here and used for every frame's image
     * orientation. The detectors are not built until onInitialized.
     */
    public SribSceneDetectionNode(@NonNull SceneDetectionInitParam param, @NonNull SceneDetectionNodeCallback callback) {
        super(NodeId.NODE_SRIB_SCENE_DETECTION.getId(), new CLog.Tag(SRIB_SCENEDETECTION_V1_TAG), false);
        ConditionChecker.checkNotNull(param, "param");
        ConditionChecker.checkNotNull(callback, "callback");

        CLog.v(SRIB_SCENEDETECTION_V1_TAG, "SribSceneDetectionNode - previewSize: %s, callback: %s",
                param.size, callback);

        mPreviewSize = param.size;
        mCamCapability = param.camCapability;
        mContext = param.context;
        mNodeCallback = callback;

        mLensFacing = mCamCapability.getLensFacing();
        mSensorOrientation = mCamCapability.getSensorOrientation();
    }

    private Rect getLatestCropRegion() {
        // Fallback crop source, used when the vendor crop-region key is absent from the latest
        // result.
        return SemCaptureResult.getCaptureResultValue(mLatestCaptureResult, CaptureResult.SCALER_CROP_REGION);
    }

    /**
     * Builds the detector with argument 0 and attaches its listener. The wait flag is set first,
     * so a completion can only clear it afterwards. A positive idle time replaces the manager's
     * break time.
     */
    private void setSceneDetector() {
        synchronized (mSceneDetectorInitLock) {
            mNeedWaitSceneDetectorInit = true;
        }
        mSceneDetector = new SceneDetector(mContext, 0);
        mSceneDetector.setStatusChangeListener(mSceneDetectorListener);
        mSceneCategory = mSceneDetector.getSupportedSceneCategory();

        int breakTime = mSceneDetector.getIdleTime();
        if (breakTime > 0) {
            mSceneManager.setBreakTime(breakTime);
        }
    }

    /**
     * Works like setSceneDetector for the lite instance with argument 1. In mode 3 this runs
     * first, so its categories are overwritten by the main detector's, and so is its break time
     * when the main detector's idle time is positive.
     */
    private void setSceneDetectorLite() {
        synchronized (mSceneDetectorInitLock) {
            mNeedWaitSceneDetectorLiteInit = true;
        }
        mSceneDetectorLite = new SceneDetector(mContext, 1);
        mSceneDetectorLite.setStatusChangeListener(mSceneDetectorLiteListener);
        mSceneCategory = mSceneDetectorLite.getSupportedSceneCategory();

        int breakTime = mSceneDetectorLite.getIdleTime();
        if (breakTime > 0) {
            mSceneManager.setBreakTime(breakTime);
        }
    }

    @Override
    public int getDeviceOrientation() {
        // Returns Integer.MIN_VALUE until an orientation has been set.
        return mDeviceOrientation;
    }

    @Override
    public int getSceneDetectMode() {
        return mMode;
    }

    @Override
    public int[] getSupportedSceneMode() {
        // Returns null before initialization and after onDeinitialized, whereas the dummy node
        // returns an empty array.
        if (mSceneCategory == null) {
            CLog.e(SRIB_SCENEDETECTION_V1_TAG, "getSupportedSceneMode SceneCategory is null");
            return null;
        }
        // Maps each category to its int value in list order, so three categories give a
        // three-element array.
        int[] supportedSceneCategory = new int[mSceneCategory.size()];
        int index = 0;
        for (SceneDetector.SceneCategory category : mSceneCategory) {
            supportedSceneCategory[index++] = category.getValue();
        }
        return supportedSceneCategory;
    }

    @Override
    public boolean needProcessBackgroundPreview() {
        // A frame is wanted only when the base class agrees, at least one capture result has
        // arrived, and the manager has entered ANALYZING since the last submitted task.
        return super.needProcessBackgroundPreview() && mLatestCaptureResult != null && mNeedProcessing;
    }

    @Override
    public synchronized void onDeinitialized() {
        CLog.i(SRIB_SCENEDETECTION_V1_TAG, "onDeinitialized E");
        synchronized (mSceneDetectorLock) {
            mPreviewBuffer = null;

            if (mSceneCategory != null) {
                mSceneCategory.clear();
                mSceneCategory = null;
            }

            if (mSceneDetector != null || mSceneDetectorLite != null) {
                // Both references go to the destroyer in one call, even when only one of them was
                // built.
                SceneDetectorDestroyer.instance().destroy(mSceneDetector, mSceneDetectorLite);
                mSceneDetector = null;
                mSceneDetectorLite = null;
            }
            // Resetting the mode to 0 makes getSceneDetectMode report disabled until
            // setSceneDetectMode assigns a new mode.
            mMode = 0;
        }
        CLog.i(SRIB_SCENEDETECTION_V1_TAG, "onDeinitialized X");
    }

    @Override
    public synchronized void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> cmdMap) {
        CLog.i(SRIB_SCENEDETECTION_V1_TAG, "onInitialized E");
        try {
            synchronized (mSceneDetectorLock) {
                // Both flags are set before any detector is built, true only for the detectors
                // this mode creates, so one early completion cannot start the manager alone.
                synchronized (mSceneDetectorInitLock) {
                    mNeedWaitSceneDetectorInit = (mMode == 1 || mMode == 3);
                    mNeedWaitSceneDetectorLiteInit = (mMode == 2 || mMode == 3);
                }
                // Mode 3 builds the lite detector first and the main one second.
                switch (mMode) {
                    case 1:
                        setSceneDetector();
                        break;
                    case 2:
                        setSceneDetectorLite();
                        break;
                    case 3:
                        setSceneDetectorLite();
                        setSceneDetector();
                        break;
                    // Any other mode builds nothing and leaves both flags false, so no listener
                    // will start the manager.
                    default:
                        CLog.i(SRIB_SCENEDETECTION_V1_TAG, "Wrong SceneDetection Mode value: " + mMode);
                        break;
                }
            }
        } catch (Exception e) {
            // A construction failure is logged, and the method still goes on to
            // super.onInitialized.
            CLog.e(SRIB_SCENEDETECTION_V1_TAG, "SceneDetector creation failed!");
        }
        CLog.i(SRIB_SCENEDETECTION_V1_TAG, "onInitialized X");
        super.onInitialized(cmdMap);
    }

    @Override
    public void onRepeatingCaptureResult(CaptureResult result, boolean force) {
        // The manager receives each result first; the stored copy is what the next preview frame's
        // parameters are built from.
        mSceneManager.onRepeatingCaptureResult(result, force);
        mLatestCaptureResult = result;
    }

    @Override
    public ImageBuffer processBackgroundPreview(@NonNull ImageBuffer input, @NonNull ExtraBundle output) {
        // Locks the same monitor as onInitialized and onDeinitialized, so mPreviewBuffer is not
        // reset while a frame is being copied into it.
        synchronized (this) {
            try {
                ImageInfo imageInfo = input.getImageInfo();

                // Copies the frame into the direct buffer sized for mPreviewSize; the submitted
                // task reads from this buffer.
                mPreviewBuffer = ImageUtils.allocateDirectByteBuffer(mPreviewBuffer, imageInfo, mPreviewSize);
                input.get(mPreviewBuffer);

                // Only on the first frame: with sensor crop, the stream type from the latest
                // result selects the crop rect; otherwise null is passed.
                if (mActiveArraySize == null) {
                    Integer sensorCropId = null;
                    if (mCamCapability.isSensorCrop()) {
                        sensorCropId = SemCaptureResult.getCaptureResultValue(mLatestCaptureResult,
                                SemCaptureResult.streamType);
                    }
                    mActiveArraySize = mCamCapability.getSensorCropRect(sensorCropId);
                }

                // AF mode is reported as 0 while the AF state is 101.
                Integer afMode = mLatestCaptureResult.get(CaptureResult.CONTROL_AF_MODE);
                if (Objects.equals(mLatestCaptureResult.get(CaptureResult.CONTROL_AF_STATE), 101)) {
                    afMode = 0;
                }

                // The vendor crop-region key takes precedence; SCALER_CROP_REGION is read only
                // when that value is null.
                Rect cropRegion = Optional.ofNullable((Rect)SemCaptureResult.getCaptureResultValue(
                        mLatestCaptureResult, SemCaptureResult.cropRegion)).orElseGet(this::getLatestCropRegion);
                // The image orientation is built from device orientation, lens facing and sensor
                // orientation. Faces, focus distance and brightness come from the latest capture
                // result.
                mSceneManager.submitTask(new SceneDetectionProcessTask(mPreviewBuffer, input.getImageInfo().getTimestamp(),
                        new SceneDetectionParam(mPreviewSize, imageInfo.getStrideInfo(),
                                ImageUtils.getImageOrientation(mDeviceOrientation, mLensFacing, mSensorOrientation),
                                mLatestCaptureResult.get(CaptureResult.STATISTICS_FACES), mActiveArraySize,
                                cropRegion, afMode,
                                mLatestCaptureResult.get(CaptureResult.LENS_FOCUS_DISTANCE),
                                mLatestCaptureResult.get(SemCaptureResult.brightnessValue))));

                // Cleared only after a successful submit. If anything above throws, null is
                // returned for this frame and the flag stays true, so the next frame is tried.
                mNeedProcessing = false;
            } catch (Exception e) {
                CLog.e(SRIB_SCENEDETECTION_V1_TAG, "processBackgroundPreview fail - " + e);
                return null;
            }
            // Returns the input unchanged; this node only reads preview frames.
            return input;
        }
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle output) {
        // Captured pictures pass through untouched; detection runs only on preview frames.
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle output) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle output) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle output) {
        return input;
    }

    @Override
    public void release() {
        // Releases the manager before the base node.
        mSceneManager.release();
        super.release();
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        CLog.v(SRIB_SCENEDETECTION_V1_TAG, "setDeviceOrientation " + orientation);
        // Takes effect on the next submitted frame; tasks already built keep the orientation they
        // were created with.
        mDeviceOrientation = orientation;
    }

    @Override
    public void setSceneDetectMode(int mode) {
        // Any mode above 0 enables detection; 0 or a negative mode deinitializes.
        boolean enable = (mode > 0);
        CLog.i(SRIB_SCENEDETECTION_V1_TAG, "SCENE_DETECTION_MODE : mode = %d, enable = %b", mode, enable);
        if (enable) {
            // Switching to a different mode while active tears down first, so the new set of
            // detectors gets built. The same mode skips teardown but still calls initialize.
            if (isActivated() && mode != getSceneDetectMode()) {
                deinitialize();
            }
            // Assigned after deinitialize, which resets mMode to 0, so the new value is in place
            // when onInitialized reads it.
            mMode = mode;
            initialize(true, true);
        } else {
            deinitialize();
        }
    }
}
