/*
 * Looks for capture problems in throttled preview frames and in captured pictures, and reports at
 * most one guide event per processed frame through the node callback. Each preview or picture call
 * copies the image and submits a ProcessTask to a single-thread executor. The task resizes still
 * images to preview-sized NV21, passes the frame and its capture result to every started unit in
 * list order, and reports the event with the lowest priority number. Units share mResultMap under
 * mIntelligenceLock, so results written earlier in a run, such as shake or face landmarks, are
 * read by units later in the same run. onInitialized creates and starts the units before frames
 * are analysed, and onDeinitialized stops them and releases the native side.
 */
package com.samsung.android.camera.core2.node.intelligentGuide.samsung.v1;

import com.samsung.android.camera.core2.node.NativeNode.Command;
import com.samsung.android.camera.core2.util.StrideInfo;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.os.SystemClock;
import android.util.Pair;
import android.util.Size;
import android.util.SparseArray;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FaceInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.intelligentGuide.IntelligentGuideNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.TimeChecker;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class IntelligentGuideNode extends IntelligentGuideNodeBase {
    /**
     * Log tag used by the node and by every inner unit, so all guide logs carry the V1/ prefix.
     */
    private static final CLog.Tag SEC_INTELLIGENT_GUIDE_V1_TAG
            = new CLog.Tag("V1/" + IntelligentGuideNode.class.getSimpleName());

    /**
     * Back-camera event priorities: ProcessTask sorts reported events in ascending order and sends
     * only the first, so a lower number wins when several units fire in the same run.
     */
    private static final int BACK_PRIORITY_DEVICE_SHAKEN = 1;
    private static final int BACK_PRIORITY_BLURRED_FACE  = 2;
    private static final int BACK_PRIORITY_LENS_DIRT     = 3;
    private static final int BACK_PRIORITY_CLOSED_EYES   = 4;
    private static final int BACK_PRIORITY_BACK_LIGHT    = 5;

    /**
     * Front-camera table: blurred face moves from second place to last, and lens dirt, closed eyes
     * and back light each move up one place.
     */
    private static final int FRONT_PRIORITY_DEVICE_SHAKEN = 1;
    private static final int FRONT_PRIORITY_LENS_DIRT     = 2;
    private static final int FRONT_PRIORITY_CLOSED_EYES   = 3;
    private static final int FRONT_PRIORITY_BACK_LIGHT    = 4;
    private static final int FRONT_PRIORITY_BLURRED_FACE  = 5;

    /**
     * Given to the face landmark unit, which has no UnitCallback and so never puts an entry into
     * the event list.
     */
    private static final int PRIORITY_NONE    = 99;

    /**
     * Event types handed to Unit.update; EVENT_NONE is left in place for an unknown image type,
     * and no unit's switch handles it, so every unit ignores such a frame.
     */
    private static final int EVENT_NONE    = 0;
    private static final int EVENT_PREVIEW = 1;
    private static final int EVENT_PICTURE = 2;

    // Input image type
    private static final int IMAGE_TYPE_PREVIEW = 1;
    private static final int IMAGE_TYPE_STILL   = 2;

    /**
     * Milliseconds during which isFaceDetected still reports a face after the last result that had
     * one.
     */
    private static final long CHECK_FD_INTERVAL_TIME = 1000;
    /**
     * Minimum gap in milliseconds between preview tasks, enforced through mTimeChecker in
     * needProcessBackgroundPreview.
     */
    private static final long DEFAULT_INTERVAL_TIME = 150;

    /**
     * Native command codes; the type argument is what nativeCall returns, and the listed classes
     * match the arguments passed with each command, in order.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT                  = new NativeNode.Command<Void>(1) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RELEASE               = new NativeNode.Command<Void>(2) {};
    /**
     * The Boolean return of this command is not used; landmarks arrive through the native callback
     * registered by FaceLDDetectUnit.
     */
    private static final NativeNode.Command<Boolean>
            NATIVE_COMMAND_GET_FACE_LANDMARK
            = new NativeNode.Command<Boolean>(3, BufferInfo.class, Integer.class) {};
    /**
     * Takes three rectangles per face, in the order face inner area, left eye region, right eye
     * region.
     */
    private static final NativeNode.Command<Boolean>
            NATIVE_COMMAND_CHECK_BLURRED_FACE
            = new NativeNode.Command<Boolean>(4, BufferInfo.class, Rect[].class) {};
    /**
     * Returns a DirectBuffer that ProcessTask rents a ByteBuffer from and clears once the resize
     * has read it.
     */
    private static final NativeNode.Command<DirectBuffer>
            NATIVE_COMMAND_DECODE_JPEG
            = new NativeNode.Command<DirectBuffer>(5, DirectBuffer.class, Size.class, Integer.class) {};
    /**
     * Sent once per blur check, before any face is tested, with the orientation stored alongside
     * the landmarks.
     */
    private static final NativeNode.Command<DirectBuffer>
            NATIVE_COMMAND_SET_IMAGE_ORIENTATION
            = new NativeNode.Command<DirectBuffer>(6, Integer.class) {};
    /**
     * Takes eight floats, the x,y pairs of four eye corners, and is used only for still images
     * where both eyes are narrow.
     */
    private static final NativeNode.Command<Boolean>
            NATIVE_COMMAND_CHECK_BLINK
            = new NativeNode.Command<Boolean>(7, BufferInfo.class, float[].class) {};

    /**
     * A single worker thread, so preview and picture tasks never run at the same time and start in
     * the order they were submitted.
     */
    private final ExecutorServiceEx mIntelligentGuideThreadPool;

    /**
     * Target size for still-image resizing, and the width and height passed to every unit on every
     * run.
     */
    private final Size mPreviewSize;

    private final NodeCallback mNodeCallback;

    /**
     * Chooses the front or back priority table in onInitialized and is one input to the image
     * orientation used for landmarks.
     */
    private int mLensFacing;
    private final int mSensorOrientation;

    /**
     * Guards mUnits, mResultMap and mUnitEventList; a task holds it for its whole run, and init
     * and deinit take it too, so units are not created or stopped while a task is using them.
     */
    private final Object mIntelligenceLock;
    /**
     * Preview throttle: marked at the start of each preview task and checked in
     * needProcessBackgroundPreview.
     */
    private TimeChecker mTimeChecker;
    private TimeChecker mFDValidDuration; // keeps a face detection valid for a while after faces disappear
    /**
     * Pending tasks: while one is not done, the matching need method returns false, so new frames
     * are skipped rather than queued.
     */
    private Future<?> mPreviewFuture = null;
    private Future<?> mPictureFuture = null;
    /**
     * Units in the order they run in; results written by earlier units are visible to later ones
     * in the same run.
     */
    private List<Unit> mUnits;
    /**
     * Per-run results keyed by unit id, each paired with that unit's priority; cleared at the end
     * of every run.
     */
    private SparseArray<Pair<Object, Integer>> mResultMap;
    /**
     * (unit id, priority) pairs of units that reported true in the current run.
     */
    private List<Pair<Integer, Integer>> mUnitEventList;
    private Context mContext;
    /**
     * Stays at Integer.MIN_VALUE until setDeviceOrientation is first called, and is read on the
     * worker thread when landmarks are requested.
     */
    private int mDeviceOrientation = Integer.MIN_VALUE;
    /**
     * Preview tasks use this stored result rather than anything taken from the preview image
     * itself.
     */
    private CaptureResult mLatestRepeatingCaptureResult;

    /**
     * Only validates and stores inputs and builds empty shared state; units are created later in
     * onInitialized.
     */
    public IntelligentGuideNode(IntelligentGuideInitParam initParam,
            NodeCallback callback) {
        super(2100100, SEC_INTELLIGENT_GUIDE_V1_TAG, true);

        ConditionChecker.checkNotNull(initParam, "initParam");
        ConditionChecker.checkNotNull(callback, "callback");

        // Wrapping the single-thread executor gives release a shutdownSafely call to stop it.
        mIntelligentGuideThreadPool = new ExecutorServiceEx(Executors.newSingleThreadExecutor());

        mIntelligenceLock = new Object();
        mResultMap = new SparseArray<>();
        mUnitEventList = new ArrayList<>();
        mUnits = new ArrayList<>();
        mTimeChecker = new TimeChecker(DEFAULT_INTERVAL_TIME, TimeUnit.MILLISECONDS);

        mPreviewSize = initParam.previewSize;

        mNodeCallback = callback;

        mLensFacing = initParam.lensFacing;
        mSensorOrientation = initParam.sensorOrientation;

        mContext = initParam.context;
    }

    /**
     * True only when the base class allows it, 150 ms have passed since the last preview task
     * marked mTimeChecker, and no preview task is pending; for example, after a task that marked
     * the time at 0 ms, a frame at 100 ms is refused and one at 160 ms is accepted if that task
     * has finished.
     */
    @Override
    public boolean needProcessBackgroundPreview() {
        if (super.needProcessBackgroundPreview() && mTimeChecker.isElapsed()
            && (mPreviewFuture == null || mPreviewFuture.isDone())) {
            return true;
        }
        return false;
    }

    /**
     * Always returns the input buffer unchanged, unless submitting the task throws, in which case
     * it returns null. When no face is seen, the task gets a null image so the units that use only
     * the capture result still run, while the face units find no image.
     */
    @Override
    public synchronized ImageBuffer processBackgroundPreview(ImageBuffer imageBuffer,
            ExtraBundle extraBundle) {

        ImageBuffer retVal = imageBuffer;

        try {
            // The face check uses the latest repeating result and can also keep the one-second
            // face window in isFaceDetected running.
            if (isFaceDetected(mLatestRepeatingCaptureResult)) {
                mPreviewFuture = mIntelligentGuideThreadPool.submit(
                        new ProcessTask(retVal, IMAGE_TYPE_PREVIEW, mLatestRepeatingCaptureResult));
            } else {
                mPreviewFuture = mIntelligentGuideThreadPool.submit(
                        new ProcessTask(null, IMAGE_TYPE_PREVIEW, mLatestRepeatingCaptureResult));
            }
        } catch (Exception e) {
            CLog.e(SEC_INTELLIGENT_GUIDE_V1_TAG, "processBackgroundPreview fail - " + e);
            retVal = null;
        }
        return retVal;
    }

    /**
     * Only a pending picture task blocks a new one; unlike preview, there is no time throttle.
     */
    @Override
    public boolean needProcessPicture() {
        if (super.needProcessPicture() && (mPictureFuture == null || mPictureFuture.isDone())) {
            return true;
        }
        return false;
    }

    /**
     * Uses the capture result attached to the still image itself, submits the analysis and returns
     * the buffer untouched; ProcessTask copies the data, so the caller may reuse the buffer once
     * this returns.
     */
    @Override
    public ImageBuffer processPicture(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();

        boolean isFaceDetected = isFaceDetected(imageInfo.getCaptureResult());
        CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "processPicture E - faceDetected : " + isFaceDetected);
        if (isFaceDetected) {
            mPictureFuture = mIntelligentGuideThreadPool.submit(
                    new ProcessTask(imageBuffer, IMAGE_TYPE_STILL, imageInfo.getCaptureResult()));
        } else {
            mPictureFuture = mIntelligentGuideThreadPool.submit(
                    new ProcessTask(null, IMAGE_TYPE_STILL, imageInfo.getCaptureResult()));
        }
        CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "processPicture X");
        return imageBuffer;
    }

    /**
     * Shuts down the worker executor first, passing the tag and 3L to shutdownSafely, and then
     * lets the base class release.
     */
    @Override
    public void release() {
        mIntelligentGuideThreadPool.shutdownSafely(SEC_INTELLIGENT_GUIDE_V1_TAG, 3L);
        super.release();
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        CLog.v(SEC_INTELLIGENT_GUIDE_V1_TAG, "setDeviceOrientation " + deviceOrientation);
        // Stored only; FaceLDDetectUnit reads it on the worker thread each time it computes the
        // landmark orientation.
        mDeviceOrientation = deviceOrientation;
    }

    @Override
    public void setLatestRepeatingCaptureResult(CaptureResult result) {
        // Stored only; read when a preview task is submitted, so each task carries the result that
        // was current at that moment.
        mLatestRepeatingCaptureResult = result;
    }

    /**
     * Clearing mPreviewFuture lets the next needProcessBackgroundPreview pass. Units are stopped
     * under the lock, which unregisters the gyroscope listener. The list is then cleared, because
     * UnitBase.stop throws if a unit is stopped twice.
     */
    @Override
    protected synchronized void onDeinitialized() {
        mPreviewFuture = null;

        synchronized (mIntelligenceLock) {
            for (Unit unit : mUnits) {
                unit.stop();
            }
            mUnits.clear();
            mResultMap.clear();
            mUnitEventList.clear();
        }

        nativeCall(NATIVE_COMMAND_RELEASE);
    }

    /**
     * Builds the six units in a fixed order with priorities chosen by lens facing, starts them,
     * initialises the native side while still holding the lock, and calls the base class last.
     */
    @Override
    protected synchronized void onInitialized(Map<Command<?>, Object[]> map) {
        // Every unit except the face landmark unit gets this callback, so its true results become
        // candidate events.
        UnitCallback callback = unit -> addUnitEvent(unit);
        // Defaults equal the back table; the front branch overrides all but priorityLDUnit, which
        // stays PRIORITY_NONE for both lenses.
        int priorityLDUnit = PRIORITY_NONE;
        int priorityDeviceShakenUnit = BACK_PRIORITY_DEVICE_SHAKEN;
        int priorityLensDirtUnit = BACK_PRIORITY_LENS_DIRT;
        int priorityClosedEyeUnit = BACK_PRIORITY_CLOSED_EYES;
        int priorityBlurredFaceUnit = BACK_PRIORITY_BLURRED_FACE;
        int priorityBackLightUnit = BACK_PRIORITY_BACK_LIGHT;

        synchronized (mIntelligenceLock) {
            if (mLensFacing != CameraCharacteristics.LENS_FACING_FRONT) {
                priorityLDUnit = PRIORITY_NONE;
                priorityDeviceShakenUnit = BACK_PRIORITY_DEVICE_SHAKEN;
                priorityLensDirtUnit = BACK_PRIORITY_LENS_DIRT;
                priorityClosedEyeUnit = BACK_PRIORITY_CLOSED_EYES;
                priorityBlurredFaceUnit = BACK_PRIORITY_BLURRED_FACE;
                priorityBackLightUnit = BACK_PRIORITY_BACK_LIGHT;
            } else {
                priorityDeviceShakenUnit = FRONT_PRIORITY_DEVICE_SHAKEN;
                priorityLensDirtUnit = FRONT_PRIORITY_LENS_DIRT;
                priorityClosedEyeUnit = FRONT_PRIORITY_CLOSED_EYES;
                priorityBackLightUnit = FRONT_PRIORITY_BACK_LIGHT;
                priorityBlurredFaceUnit = FRONT_PRIORITY_BLURRED_FACE;
            }

            // Order matters: DeviceShakenUnit runs first so its result is already in mResultMap
            // when BlurredFaceUnit and ClosedEyeUnit check for shake, and FaceLDDetectUnit runs
            // before those two because they read its landmarks.
            mUnits.add(new DeviceShakenUnit(priorityDeviceShakenUnit, callback));
            mUnits.add(new LensDirtUnit(priorityLensDirtUnit, callback));
            mUnits.add(new FaceLDDetectUnit(priorityLDUnit));
            mUnits.add(new BlurredFaceUnit(priorityBlurredFaceUnit, callback));
            mUnits.add(new ClosedEyeUnit(priorityClosedEyeUnit, callback));
            mUnits.add(new BackLightUnit(priorityBackLightUnit, callback));


            // UnitBase.start throws on a second start, so onInitialized must not run again without
            // onDeinitialized in between.
            for (Unit unit : mUnits) {
                unit.start();
            }

            // Runs after the units have started and before the base class finishes initialising.
            nativeCall(NATIVE_COMMAND_INIT);
        }
        super.onInitialized(map);
    }


    /**
     * One submitted frame: holds a private copy of the image, the image type and the capture
     * result, and runs every unit on them under mIntelligenceLock.
     */
    private class ProcessTask implements Runnable {
        private ImageBuffer imageBuffer;
        private StrideInfo strideInfo;
        private int imageType;
        private CaptureResult captureResult;

        /**
         * Comparator used to order the event list by priority.
         */
        private Ascending mAscending = new Ascending();

        /**
         * Runs on the submitting thread. It allocates a new buffer with the source's info, copies
         * the data and rewinds both buffers, so the caller gets its buffer back at position 0.
         * strideInfo is kept only when a copy is made, because the YUV resize path needs it.
         */
        private ProcessTask(ImageBuffer imageBuffer,
                int imageType, CaptureResult captureResult) {
            if (imageBuffer == null) {
                this.imageBuffer = null;
            } else {
                this.imageBuffer = ImageBuffer.allocate(imageBuffer.capacity(),
                        imageBuffer.getImageInfo());
                this.strideInfo = imageBuffer.getImageInfo().getStrideInfo();
                this.imageBuffer.put(imageBuffer);
                this.imageBuffer.rewind();
                imageBuffer.rewind();
            }
            this.imageType = imageType;
            this.captureResult = captureResult;
        }

        @Override
        public void run() {
            // The whole run, including unit updates and the callback, happens under the lock.
            synchronized (mIntelligenceLock) {
                // Events from the previous run are dropped before any unit can add a new one.
                mUnitEventList.clear();

                int type = EVENT_NONE;

                switch (imageType) {
                    case IMAGE_TYPE_PREVIEW:
                        // Marking here means the 150 ms preview gap counts from the start of the
                        // previous preview run.
                        mTimeChecker.checkTime();
                        type = EVENT_PREVIEW;
                        break;

                    case IMAGE_TYPE_STILL:
                        type = EVENT_PICTURE;
                        // The type stays EVENT_PICTURE, so units that use only the capture result,
                        // such as shake and back light, still decide for this picture.
                        if (imageBuffer == null) {
                            CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "Still image is null");
                            break;
                        }
                        ImageInfo imageInfo = imageBuffer.getImageInfo();
                        DirectBuffer directBuffer = null;
                        ByteBuffer byteBuffer = null;
                        // Set when byteBuffer is rented from a DirectBuffer and must be returned
                        // to it after the resize.
                        boolean isReturnDirectBuffer = false;

                        switch (imageInfo.getFormat()) {
                            // The YUV copy is rented directly; the resize calls below read it as
                            // NV21 data.
                            case ImageFormat.YUV_420_888:
                                byteBuffer = imageBuffer.rentByteBuffer();
                                directBuffer = imageBuffer;
                                isReturnDirectBuffer = true;
                                break;
                            case ImageFormat.JPEG:
                                // The JPEG is decoded natively into a new DirectBuffer, given the
                                // image size and the compressed byte count.
                                directBuffer = nativeCall(NATIVE_COMMAND_DECODE_JPEG, imageBuffer,
                                        imageInfo.getSize(), imageBuffer.capacity());
                                byteBuffer = directBuffer.rentByteBuffer();
                                isReturnDirectBuffer = true;
                                break;
                            case ImageFormat.FLEX_RGBA_8888:
                                // RGBA is copied out, converted to an NV21 array by ImageUtils and
                                // placed in a fresh direct buffer; the source is rewound so it can
                                // still be cleared later.
                                byte[] rgbaByteArray = new byte[imageBuffer.capacity()];
                                imageBuffer.get(rgbaByteArray);
                                imageBuffer.rewind();

                                byte[] nv21ByteArray = ImageUtils.convertRgbaToYuv(rgbaByteArray, imageInfo.getSize().getWidth(), imageInfo.getSize().getHeight());
                                byteBuffer = ByteBuffer.allocateDirect(ImageUtils.getNV21BufferSize(imageInfo.getSize()));
                                byteBuffer.put(nv21ByteArray);
                                byteBuffer.rewind();
                                break;
                            default:
                                CLog.e(SEC_INTELLIGENT_GUIDE_V1_TAG,
                                        "Not supported format(" + imageInfo.getFormat() + ")");
                                // Returns before any unit runs, so an unsupported still format
                                // produces no event and leaves mResultMap untouched.
                                return;
                        }

                        byteBuffer.rewind();

                        Size inputSize = imageInfo.getSize();
                        CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "processPicture - make resize image");
                        // The output is sized for NV21 at the preview size, whatever the input
                        // size.
                        ByteBuffer resizedByteBuffer = ByteBuffer.allocateDirect(
                                ImageUtils.getNV21BufferSize(mPreviewSize));

                        boolean quramResizeResult = false;
                        // The stride-aware resize is used only for YUV input with known positive
                        // strides that differ from the image size; for example, a 4000x3000 frame
                        // with row stride 4032 takes this path, while row stride 4000 and slice
                        // height 3000 take the packed path.
                        if (imageInfo.getFormat() == ImageFormat.YUV_420_888
                                && strideInfo != null && strideInfo.getRowStride() > 0
                                && strideInfo.getHeightSlice() > 0
                                && (strideInfo.getRowStride() != inputSize.getWidth()
                                    || strideInfo.getHeightSlice() != inputSize.getHeight())) {
                            quramResizeResult = ImageUtils.quramResizeNV21ToPackedNV21(byteBuffer,
                                    resizedByteBuffer,
                                    inputSize.getWidth(), inputSize.getHeight(),
                                    strideInfo.getRowStride(),
                                    strideInfo.getHeightSlice(),
                                    mPreviewSize.getWidth(), mPreviewSize.getHeight());
                        } else {
                            quramResizeResult = ImageUtils.quramResizePackedNV21(byteBuffer,
                                    resizedByteBuffer,
                                    inputSize.getWidth(), inputSize.getHeight(),
                                    mPreviewSize.getWidth(), mPreviewSize.getHeight());
                        }

                        // Rented buffers go back to their owner. A decoded JPEG buffer is not
                        // needed after the resize and is cleared here; the YUV copy is the image
                        // buffer itself and stays until it is swapped below.
                        if (isReturnDirectBuffer) {
                            directBuffer.returnByteBuffer(byteBuffer);
                            if (directBuffer != imageBuffer) {
                                directBuffer.clear();
                            }
                        } else {
                            byteBuffer.clear();
                        }

                        // On success, the full-size copy is freed and replaced by a wrapper over
                        // the resized data. Its info is updated to the preview size and stride, so
                        // the BufferInfo objects the units build later describe the resized image.
                        if (quramResizeResult) {
                            imageBuffer.clear();
                            imageBuffer = ImageBuffer.wrap(resizedByteBuffer, false, imageInfo);
                            imageBuffer.rewind();
                            imageInfo.setSize(mPreviewSize);
                            imageInfo.setStrideInfo(new StrideInfo(mPreviewSize));
                            imageBuffer.setImageInfo(imageInfo);
                        } else {
                            resizedByteBuffer.clear();
                            CLog.e(SEC_INTELLIGENT_GUIDE_V1_TAG,
                                    "processPicture - quramResizeNV21 failed");
                        }
                        break;

                    default:
                        CLog.e(SEC_INTELLIGENT_GUIDE_V1_TAG, "Not supported image type : " + imageType);
                        break;
                }

                // let every unit process the image
                for (Unit unit : mUnits) {
                    unit.update(imageBuffer, mPreviewSize.getWidth(), mPreviewSize.getHeight(), type, captureResult);
                }

                // Example: on the back camera, if blurred face (priority 2) and back light
                // (priority 5) both fire, the sorted list starts with (4, 2) and id 4 is reported;
                // on the front camera the same pair sorts to UNIT_BACK_LIGHT, id 5.
                if (!mUnitEventList.isEmpty()) {
                    Collections.sort(mUnitEventList, mAscending);
                    CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "Intelligent guide event : " + mUnitEventList.get(0).first);
                    // The callback receives the unit id, not the priority.
                    mNodeCallback.onEventResult(mUnitEventList.get(0).first);
                }

                // Clearing here means the next run starts without old results, but
                // FaceLDDetectUnit keeps its own mFaceInfo object between runs.
                mResultMap.clear();

                // Frees the task's copy or the resized wrapper; the caller's buffer is not
                // touched.
                if (imageBuffer != null) {
                    imageBuffer.clear();
                }
            }
        }
    }

    /**
     * Called from updateResult on the worker thread while mIntelligenceLock is already held; Java
     * monitors are reentrant, so this does not block. It reads back the result just stored, and
     * only a Boolean true becomes an event, so every unit that has this callback must store a
     * Boolean.
     */
    private void addUnitEvent(Unit unit) {
        synchronized (mIntelligenceLock) {
            Pair<Object, Integer> result = mResultMap.get(unit.getId());
            if (result != null && (Boolean) result.first) {
                mUnitEventList.add(new Pair<>(unit.getId(), unit.getPriority()));
            }
        }
    }

    /**
     * Returns true when the result has no face-detect mode or mode 0
     * (STATISTICS_FACE_DETECT_MODE_OFF), when faces are listed, or within the 1000 ms window after
     * a result that counted as a face; a null result returns false without touching that window.
     */
    private boolean isFaceDetected(CaptureResult result) {
        if (result == null) {
            return false;
        }

        boolean faceDetected = false;
        Integer faceDetectMode = result.get(CaptureResult.STATISTICS_FACE_DETECT_MODE);
        if (faceDetectMode == null || Objects.equals(faceDetectMode, 0)) {
            // face detection is off, so faces are not checked
            faceDetected = true;
        } else {
            Face[] faces = result.get(CaptureResult.STATISTICS_FACES);
            if (faces != null && faces.length != 0) {
                faceDetected = true;
            }
        }

        if (faceDetected) {
            // The first positive result creates the checker, which starts the window; later ones
            // call checkTime to mark it again.
            if (mFDValidDuration == null) {
                mFDValidDuration = new TimeChecker(CHECK_FD_INTERVAL_TIME, TimeUnit.MILLISECONDS);
            } else {
                mFDValidDuration.checkTime();
            }
        } else if (mFDValidDuration != null && !mFDValidDuration.isElapsed()) {
            // the last detected face is still treated as present
            return true;
        }

        return faceDetected;
    }

    /**
     * Raw Pair comparator that casts second to Integer, so every list it sorts must hold Integer
     * priorities there.
     */
    private static class Ascending implements Comparator<Pair> {
        @Override
        public int compare(Pair o1, Pair o2) {
            return Integer.compare((Integer)o1.second, (Integer)o2.second);
        }
    }

    /**
     * Per-detector contract: start and stop bracket use, update is called once per run, and id and
     * priority label any result.
     */
    private interface Unit {
        int getId();
        int getPriority();

        void start();
        void stop();
        void update(ImageBuffer buffer, int width, int height, int imageType, CaptureResult result);
    }

    /**
     * Shared lifecycle and result plumbing for all units; the unit id keys mResultMap and is what
     * the node callback reports.
     */
    private abstract class UnitBase implements Unit {
        // Unit number definition
        static final int UNIT_DEVICE_SHAKEN    = 1;
        static final int UNIT_LENS_DIRT        = 2;
        static final int UNIT_CLOSED_EYES      = 3;
        static final int UNIT_BLURRED_FACE     = 4;
        static final int UNIT_BACK_LIGHT       = 5;

        /**
         * Kept apart from event ids 1 to 5; this unit has no callback, so the id never reaches the
         * node callback.
         */
        static final int UNIT_FACE_LD_DETECTOR = 100;

        /**
         * getAndSet makes the check and the change a single atomic step in start and stop.
         */
        private AtomicBoolean mStarted = new AtomicBoolean(false);

        protected int mId;
        protected int mPriority;
        protected UnitCallback mUnitCallback;

        /**
         * Without a callback, results are stored in mResultMap but never become events.
         */
        protected UnitBase(int unitId, int priority) {
            this(unitId, priority, null);
        }

        protected UnitBase(int unitId, int priority, UnitCallback callback) {
            mId = unitId;
            mPriority = priority;
            mUnitCallback = callback;
        }

        @Override
        public int getId() {
            return mId;
        }

        @Override
        public int getPriority() {
            return mPriority;
        }

        /**
         * A second start without a stop throws IllegalStateException before onStart runs.
         */
        @Override
        public final void start() {
            if (mStarted.getAndSet(true)) {
                throw new IllegalStateException(
                        String.format(Locale.getDefault(), "Unit(%d) already started.", getId()));
            }

            onStart();
        }

        /**
         * Stopping a unit that is not started throws, so each start must be matched by exactly one
         * stop.
         */
        @Override
        public final void stop() {
            if (!mStarted.getAndSet(false)) {
                throw new IllegalStateException(
                        String.format(Locale.getDefault(), "Unit(%d) already stopped.", getId()));
            }

            onStop();
        }

        /**
         * Frames are dropped silently while the unit is stopped, so updates after deinit have no
         * effect.
         */
        @Override
        public final void update(ImageBuffer inputBuffer,
                int outputWidth,
                int outputHeight,
                int imageType,
                CaptureResult captureResult) {
            if (!mStarted.get()) {
                return;
            }

            onEvent(inputBuffer, outputWidth, outputHeight, imageType, captureResult);
        }

        protected final boolean isStarted() {
            return mStarted.get();
        }

        /**
         * Stores the result before calling back; addUnitEvent reads this same map entry, so
         * reversing the order would lose the event.
         */
        protected final <T> void updateResult(T result) {
            if (mResultMap != null) {
                mResultMap.put(getId(), new Pair<Object, Integer>(result, getPriority()));
            }

            if (mUnitCallback != null) {
                mUnitCallback.onUnitResult(this);
            }
        }

        protected abstract void onEvent(ImageBuffer inputBuffer,
                int outputWidth,
                int outputHeight,
                int imageType,
                CaptureResult result);

        protected abstract void onStart();
        protected abstract void onStop();
    }


    /**
     * Receives the unit whose result was just stored, on the worker thread and under the lock.
     */
    public interface UnitCallback {
        void onUnitResult(Unit unit);
    }

    // BlurredFace Unit (BackPriority : 2, FrontPriority : 5)
    private class BlurredFaceUnit extends UnitBase {
        public BlurredFaceUnit(int priority, UnitCallback callback) {
            super(UNIT_BLURRED_FACE, priority, callback);
        }

        /**
         * Runs only for stills; on preview it stores nothing, so the map holds no blurred-face
         * entry for those runs.
         */
        @Override
        protected void onEvent(ImageBuffer inputBuffer,
                int outputWidth,
                int outputHeight,
                int imageType,
                CaptureResult captureResult) {
            switch (imageType) {
                case EVENT_PICTURE:
                    updateResult(isBlurredFaceImage(inputBuffer, outputWidth, outputHeight, captureResult));
                    break;
            }
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onStop() {
        }

        /**
         * Returns false when the shake unit reported true earlier in this run, because its result
         * is already in mResultMap.
         */
        private boolean isBlurredFaceImage(ImageBuffer imageBuffer, int width, int height, CaptureResult captureResult) {

            Pair<Object, Integer> deviceShakenResult =  mResultMap.get(UNIT_DEVICE_SHAKEN);
            if (deviceShakenResult != null && (Boolean)deviceShakenResult.first) {
                CLog.v(SEC_INTELLIGENT_GUIDE_V1_TAG, "Return, is shaken");
                return false;
            }

            boolean isBlurredFaceImage = detectBlurredFace(imageBuffer, width, height, captureResult);
            return isBlurredFaceImage;
        }

        /**
         * Returns the bounding box of the chosen landmark points, or null when facePoints is null.
         * For example, points (10,20), (30,5) and (15,40) give left 10, top 5, right 30, bottom
         * 40. An empty index list gives an all-zero Rect.
         */
        private Rect getFaceInnerRectangle(Point[] facePoints, int[] pointIndex) {
            final int POINT_ARRAY_LENGTH = pointIndex.length;
            //initialize
            Point leftPoint = new Point(0, 0);
            Point rightPoint = new Point(0, 0);
            Point topPoint = new Point(0, 0);
            Point bottomPoint = new Point(0, 0);
            Rect patchRectangle = new Rect();

            boolean bInitialize = false;
            if ( facePoints != null ) {
                int indexArray = 0;
                for (int i = 0; i < POINT_ARRAY_LENGTH; i++) {
                    // The first point seeds all four extremes; every later point can only widen
                    // them.
                    if (!bInitialize) {
                        leftPoint.x = facePoints[pointIndex[indexArray]].x;
                        leftPoint.y = facePoints[pointIndex[indexArray]].y;
                        rightPoint.x = facePoints[pointIndex[indexArray]].x;
                        rightPoint.y = facePoints[pointIndex[indexArray]].y;
                        topPoint.x = facePoints[pointIndex[indexArray]].x;
                        topPoint.y = facePoints[pointIndex[indexArray]].y;
                        bottomPoint.x = facePoints[pointIndex[indexArray]].x;
                        bottomPoint.y = facePoints[pointIndex[indexArray]].y;
                        bInitialize = true;
                        indexArray++;
                    } else {
                        if (facePoints[pointIndex[indexArray]].x < leftPoint.x) {
                            leftPoint.x = facePoints[pointIndex[indexArray]].x;
                            leftPoint.y = facePoints[pointIndex[indexArray]].y;
                        }
                        if (facePoints[pointIndex[indexArray]].y < topPoint.y) {
                            topPoint.x = facePoints[pointIndex[indexArray]].x;
                            topPoint.y = facePoints[pointIndex[indexArray]].y;
                        }
                        if (facePoints[pointIndex[indexArray]].x > rightPoint.x) {
                            rightPoint.x = facePoints[pointIndex[indexArray]].x;
                            rightPoint.y = facePoints[pointIndex[indexArray]].y;
                        }
                        if (facePoints[pointIndex[indexArray]].y > bottomPoint.y) {
                            bottomPoint.x = facePoints[pointIndex[indexArray]].x;
                            bottomPoint.y = facePoints[pointIndex[indexArray]].y;
                        }
                        indexArray++;
                    }
                }
            } else {
                return null;
            }

            patchRectangle.left = leftPoint.x;
            patchRectangle.right = rightPoint.x;
            patchRectangle.top = topPoint.y;
            patchRectangle.bottom = bottomPoint.y;


            return patchRectangle;
        }

        /**
         * Requires a landmark result in mResultMap and a non-null image. It checks at most three
         * faces, sets the orientation natively once and returns true at the first face the native
         * check calls blurred.
         */
        private boolean detectBlurredFace(ImageBuffer imageBuffer, int width, int height, CaptureResult captureResult) {
            if (imageBuffer == null) {
                return false;
            }

            Pair<Object, Integer> faceDetectorResult = mResultMap.get(UNIT_FACE_LD_DETECTOR);
            ImageInfo sourceImageInfo = imageBuffer.getImageInfo();

            if (faceDetectorResult == null || faceDetectorResult.first == null) {
                return false;
            }
            IntelligentGuideFaceInfo faceInfo = (IntelligentGuideFaceInfo) faceDetectorResult.first;

            CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "Image " + " , Width : " +width + " Height : " + height);

            final int MAX_BLUR_DECISION_NUM = 3;
            boolean isDetectBlurredImage = false;
            // faceNum is capped at three, so at most three faces are checked.
            int faceNum = Math.min(faceInfo.faceNum, MAX_BLUR_DECISION_NUM);
            int angle = faceInfo.imageOrientation;
            nativeCall(NATIVE_COMMAND_SET_IMAGE_ORIENTATION, angle);


            // face inner rectangle
            int[] facePointsHorizontal = new int[]{
                    20, 21, 22, 23, 24, 25, 16, 17, 18, 19, 14, 15
            };

            // left eye region
            int[] leftEyeXPoint = new int[]{
                    0, 1, 2,
                    IntelligentGuideFaceInfo.POINT_LEFT_OF_LEFT_EYE, IntelligentGuideFaceInfo.POINT_TOP_OF_LEFT_EYE,
                    IntelligentGuideFaceInfo.POINT_RIGHT_OF_LEFT_EYE, IntelligentGuideFaceInfo.POINT_BOTTOM_OF_LEFT_EYE
            };

            // right eye region
            int[] rightEyeXPoint = new int[]{
                    3, 4, 5,
                    IntelligentGuideFaceInfo.POINT_LEFT_OF_RIGHT_EYE, IntelligentGuideFaceInfo.POINT_TOP_OF_RIGHT_EYE,
                    IntelligentGuideFaceInfo.POINT_RIGHT_OF_RIGHT_EYE, IntelligentGuideFaceInfo.POINT_BOTTOM_OF_RIGHT_EYE
            };

            // Each face needs all three rectangles; a face with a missing one is skipped, and the
            // loop goes on to the next face.
            for (int i = 0; i < faceNum; i++) {
                Rect[] inner_Rect = new Rect[3];
                inner_Rect[0] = getFaceInnerRectangle(faceInfo.ldPoints[i], facePointsHorizontal);
                inner_Rect[1] = getFaceInnerRectangle(faceInfo.ldPoints[i], leftEyeXPoint);
                inner_Rect[2] = getFaceInnerRectangle(faceInfo.ldPoints[i], rightEyeXPoint);

                CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "angle : " +angle + " / patchInnerFace : " + inner_Rect[0]);
                if (inner_Rect[0] == null || inner_Rect[1] == null || inner_Rect[2] == null)
                {
                    continue;
                }

                // BufferInfo takes its size and stride from the image info, which is the preview
                // size after a successful still resize.
                BufferInfo bufferInfo = new BufferInfo(imageBuffer, sourceImageInfo.getSize(), sourceImageInfo.getStrideInfo());
                isDetectBlurredImage = nativeCall(NATIVE_COMMAND_CHECK_BLURRED_FACE, bufferInfo, inner_Rect);
                if (isDetectBlurredImage) {
                    CLog.d(SEC_INTELLIGENT_GUIDE_V1_TAG, "[Detected] isBlurredFace");
                    return isDetectBlurredImage;
                }
            }

            return isDetectBlurredImage;
        }
    }

    // ClosedEye Unit (Back Priority : 4, Front Priority : 3)
    private class ClosedEyeUnit extends UnitBase {
        /**
         * At most three faces are tracked, each with a history of 30 preview samples.
         */
        private static final int CLOSED_EYE_MAX_FACE_NUM    =  3;
        private static final int MAX_FACE_MONITOR_BUFFER    =  30;

        /**
         * Ratio limits used by isClosedEyes: a ratio is eye height divided by eye width, compared
         * with the largest ratio recently seen for that face.
         */
        private static final float SMALL_EYES_OPENED_RATIO_DIFF = 0.15f;
        private static final float NORMAL_EYES_OPENED_RATIO_DIFF = 0.5f;
        private static final float MINIMUM_OPENED_EYES_RATIO    = 0.25f;

        /**
         * On stills, if either eye is wider than this, the ratio history decides; if both are
         * narrower, the native blink check decides.
         */
        private static final float MINIMUM_WIDTH_OF_EYE = 40.0f; //in preview resolution

        /**
         * Eye height-to-width ratios of one face in one preview sample.
         */
        private class BlinkInfo {
            private float leftRatio = 0.0f;
            private float rightRatio = 0.0f;
        }

        private class BlinkData {
            private BlinkInfo[][] blinkInfo = null;
        }

        /**
         * Next history slot to write; all faces share it and it advances once per recorded face.
         */
        private int mBufferCountForMonitor = 0;

        private BlinkData mBlinkData;

        /**
         * Outcome of the last check; only the still-image outcome is reported through
         * updateResult.
         */
        private boolean mIsClosed = false;

        /**
         * Every slot is allocated up front, so history reads never meet null, and unused slots
         * hold 0.0, which the max search ignores.
         */
        public ClosedEyeUnit(int priority, UnitCallback callback) {
            super(UNIT_CLOSED_EYES, priority, callback);

            mBlinkData = new BlinkData();
            mBlinkData.blinkInfo = new BlinkInfo[CLOSED_EYE_MAX_FACE_NUM][MAX_FACE_MONITOR_BUFFER];
            for (int i = 0; i < CLOSED_EYE_MAX_FACE_NUM; i++) {
                for (int h = 0; h < MAX_FACE_MONITOR_BUFFER; h++) {
                   mBlinkData.blinkInfo[i][h] = new BlinkInfo();
                }
            }
        }

        @Override
        protected void onEvent(ImageBuffer inputBuffer,
                int outputWidth,
                int outputHeight,
                int imageType,
                CaptureResult captureResult) {
            // Preview frames only add to the history; stills are judged against it and reported.
            switch (imageType) {
                case EVENT_PREVIEW:
                case EVENT_PICTURE:
                    mIsClosed = checkClosedEye(inputBuffer, outputWidth, outputHeight, imageType);
                    if (imageType == EVENT_PICTURE) {
                        updateResult(mIsClosed);
                    }
                    break;
            }
        }

        @Override
        protected void onStart() {
            // Only the flag is reset; the ratio history stays in place across stop and start.
            mIsClosed = false;
        }

        @Override
        protected void onStop() {
        }

        /**
         * Ring-buffer write: after slot 29 the position wraps to 0. With two faces, face 0 writes
         * slot k and face 1 writes slot k+1, so the position moves by two per preview frame.
         */
        private void addEyeEllipseRatio(int index, float leftRatio, float rightRatio) {
            mBlinkData.blinkInfo[index][mBufferCountForMonitor].leftRatio = leftRatio;
            mBlinkData.blinkInfo[index][mBufferCountForMonitor].rightRatio = rightRatio;

            if (mBufferCountForMonitor < MAX_FACE_MONITOR_BUFFER -1) {
                mBufferCountForMonitor++;
            } else {
                mBufferCountForMonitor = 0;
            }
        }

        /**
         * Largest left ratio in the face's history, ignoring values of 1.0 or more; for slots
         * holding 0.3, 1.2 and 0.4 it returns 0.4, and an empty history gives 0.0.
         */
        private float getLeftMaxRatio(int index) {
            float leftMaxRatio = 0.0f;
            for (int i = 0; i < MAX_FACE_MONITOR_BUFFER; i++) {
                if ((leftMaxRatio < mBlinkData.blinkInfo[index][i].leftRatio) && (mBlinkData.blinkInfo[index][i].leftRatio < 1.0f)) {
                    leftMaxRatio = mBlinkData.blinkInfo[index][i].leftRatio;
                }
            }
            return leftMaxRatio;
        }

        private float getRightMaxRatio(int index) {
            float rightMaxRatio = 0.0f;
            for (int i = 0; i < MAX_FACE_MONITOR_BUFFER; i++) {
                if ((rightMaxRatio < mBlinkData.blinkInfo[index][i].rightRatio) && (mBlinkData.blinkInfo[index][i].rightRatio < 1.0f)) {
                    rightMaxRatio = mBlinkData.blinkInfo[index][i].rightRatio;
                }
            }

            return rightMaxRatio;
        }

        /**
         * The shake check applies only to stills; preview frames always go on to record ratios.
         */
        private boolean checkClosedEye(ImageBuffer inputBuffer, int outputWidth, int outputHeight, int imageType) {
            if (imageType == EVENT_PICTURE) {
                Pair<Object, Integer> deviceShakenResult = mResultMap.get(UNIT_DEVICE_SHAKEN);
                if (deviceShakenResult != null && (Boolean) deviceShakenResult.first) {
                    CLog.v(SEC_INTELLIGENT_GUIDE_V1_TAG, "Return, is shaken");
                    return false;
                }
            }

            return isClosedEyeImage(inputBuffer, outputWidth, outputHeight, imageType);
        }

        /**
         * Measures each face's eye width and height from the landmark corners. On preview it
         * records the ratios; on a still it returns true at the first face judged closed. For
         * example, corners at x 100 and 150 and y 80 and 92 give width 50, height 12 and ratio
         * 0.24.
         */
        private boolean isClosedEyeImage(ImageBuffer imageBuffer, int width, int height, int imageType) {
            Pair<Object, Integer> result = mResultMap.get(UNIT_FACE_LD_DETECTOR);
            if (result == null || result.first == null) {
                return false;
            }

            if (imageBuffer == null) {
                return false;
            }

            IntelligentGuideFaceInfo faceInfo = (IntelligentGuideFaceInfo) result.first;

            if (faceInfo.faceBounds == null || faceInfo.ldPoints == null) {
                return false;
            }

            int faceNum = Math.min(faceInfo.faceNum, CLOSED_EYE_MAX_FACE_NUM);
            for (int i = 0; i < faceNum; i++) {
                float x1, y1, x2, y2;
                float left_width, left_height, right_width, right_height;

                /* eye (left) rectangle */
                x1 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_RIGHT_OF_LEFT_EYE].x;
                x2 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_LEFT_OF_LEFT_EYE].x;
                y1 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_BOTTOM_OF_LEFT_EYE].y;
                y2 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_TOP_OF_LEFT_EYE].y;

                // At 90 or 270 degrees the eye lies along the other axis, so x and y are swapped
                // before the width and height are measured.
                if (faceInfo.imageOrientation == 90 || faceInfo.imageOrientation == 270) {
                    x1 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_RIGHT_OF_LEFT_EYE].y;
                    x2 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_LEFT_OF_LEFT_EYE].y;
                    y1 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_BOTTOM_OF_LEFT_EYE].x;
                    y2 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_TOP_OF_LEFT_EYE].x;
                }

                left_width = Math.abs(x1 - x2);
                left_height = Math.abs(y1 - y2);

                /* eye (right) rectangle */
                x1 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_RIGHT_OF_RIGHT_EYE].x;
                x2 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_LEFT_OF_RIGHT_EYE].x;
                y1 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_BOTTOM_OF_RIGHT_EYE].y;
                y2 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_TOP_OF_RIGHT_EYE].y;

                if (faceInfo.imageOrientation == 90 || faceInfo.imageOrientation == 270) {
                    x1 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_RIGHT_OF_RIGHT_EYE].y;
                    x2 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_LEFT_OF_RIGHT_EYE].y;
                    y1 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_BOTTOM_OF_RIGHT_EYE].x;
                    y2 = faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_TOP_OF_RIGHT_EYE].x;
                }

                right_width = Math.abs(x1 - x2);
                right_height = Math.abs(y1 - y2);

                CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "Eye ratio checking = " + left_width + ", " + left_height + " / " + right_width + ", " + right_height + "(" + (imageType == EVENT_PICTURE) + ")");

                // A zero height becomes 0.00001, so the ratio is a tiny positive number instead of
                // zero; for example, width 50 gives 0.0000002.
                left_height = left_height == 0.0f ? 0.00001f : left_height;
                right_height = right_height == 0.0f ? 0.00001f : right_height;

                float eye_ratio_left = CalculationUtils.floatDivide(left_height , left_width);
                float eye_ratio_right = CalculationUtils.floatDivide(right_height , right_width);

                if (imageType == EVENT_PICTURE) {
                    // Example: widths of 45 and 38 take the ratio path, because one eye is over
                    // 40; widths of 35 and 38 go to the native blink check.
                    if (left_width > MINIMUM_WIDTH_OF_EYE || right_width > MINIMUM_WIDTH_OF_EYE) {
                        if (isClosedEyes(i, eye_ratio_left, eye_ratio_right)) {
                            CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "[Detected Closed Eyes (" + i +")] - EyeRatio : ("+ eye_ratio_left + ", " + eye_ratio_right +")");
                            return true;
                        } else {
                            continue;
                        }
                    } else {
                        // left eye (right, left corner) and right eye (left, right corner) as x, y pairs
                        float[] imagePoints = new float[]{
                                faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_RIGHT_OF_LEFT_EYE].x,
                                faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_RIGHT_OF_LEFT_EYE].y,
                                faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_LEFT_OF_LEFT_EYE].x,
                                faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_LEFT_OF_LEFT_EYE].y,
                                faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_LEFT_OF_RIGHT_EYE].x,
                                faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_LEFT_OF_RIGHT_EYE].y,
                                faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_RIGHT_OF_RIGHT_EYE].x,
                                faceInfo.ldPoints[i][IntelligentGuideFaceInfo.POINT_RIGHT_OF_RIGHT_EYE].y
                        };

                        // The image buffer and its info are passed with the corner points for a
                        // native open-or-closed decision.
                        BufferInfo bufferInfo = new BufferInfo(imageBuffer, imageBuffer.getImageInfo().getSize(), imageBuffer.getImageInfo().getStrideInfo());
                        boolean isClosedEyeImage = nativeCall(NATIVE_COMMAND_CHECK_BLINK, bufferInfo, imagePoints);
                        if (isClosedEyeImage) {
                            return true;
                        } else {
                            continue;
                        }
                    }
                } else {
                    // Preview frames only record; a preview never returns true.
                    addEyeEllipseRatio(i, eye_ratio_left, eye_ratio_right);
                }
            }

            return false;
        }

        /**
         * Two rules; either is enough. Rule one: both maxima above 0.25, both current ratios below
         * 0.25 and at most half their maximum, e.g. maxima 0.40 and 0.36 with current 0.12 and
         * 0.15. Rule two, for small eyes: both current ratios at most 0.15 of a positive maximum,
         * e.g. maxima 0.20 and 0.18 with current 0.02 and 0.025, which gives 0.10 and about 0.14.
         */
        private boolean isClosedEyes(int index, float eye_ratio_left, float eye_ratio_right) {
            float leftMaxRatio = getLeftMaxRatio(index);
            float rightMaxRatio = getRightMaxRatio(index);

            CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "[Checked Closed Eyes (" + index +")] - EyeRatio : ("+ leftMaxRatio + " -> " + eye_ratio_left + ", " + rightMaxRatio + " -> " + eye_ratio_right +")");

            boolean isClosedEyes = (leftMaxRatio > MINIMUM_OPENED_EYES_RATIO
                    && rightMaxRatio > MINIMUM_OPENED_EYES_RATIO
                    && (eye_ratio_left < MINIMUM_OPENED_EYES_RATIO)
                    && (eye_ratio_right < MINIMUM_OPENED_EYES_RATIO)
                    && (eye_ratio_left <= (NORMAL_EYES_OPENED_RATIO_DIFF * leftMaxRatio))
                    && (eye_ratio_right <= (NORMAL_EYES_OPENED_RATIO_DIFF * rightMaxRatio)));
            if (!isClosedEyes) {
                isClosedEyes = ((leftMaxRatio > 0.0f)
                        && (rightMaxRatio > 0.0f)
                        && (CalculationUtils.floatDivide(eye_ratio_left , leftMaxRatio) <= SMALL_EYES_OPENED_RATIO_DIFF)
                        && (CalculationUtils.floatDivide(eye_ratio_right , rightMaxRatio) <= SMALL_EYES_OPENED_RATIO_DIFF));
            }

            return isClosedEyes;
        }
    }

    // BackLight Unit (Back Priority : 5, Front Priority : 4)
    private class BackLightUnit extends UnitBase {
        /**
         * Decides from the capture result alone, only for stills.
         */
        public BackLightUnit(int priority, UnitCallback callback) {
            super(UNIT_BACK_LIGHT, priority, callback);
        }

        @Override
        protected void onEvent(ImageBuffer inputBuffer,
                int outputWidth,
                int outputHeight,
                int imageType,
                CaptureResult captureResult) {
            switch (imageType) {
                case EVENT_PICTURE:
                    updateResult(isBackLightScene(captureResult));
                    break;
            }
        }

        @Override
        protected void onStart() {

        }

        @Override
        protected void onStop() {

        }

        /**
         * True only when both the live HDR mode check and the live HDR state check pass; a null
         * result gives false.
         */
        private boolean isBackLightScene(CaptureResult result) {
            if (result == null) {
                return false;
            }

            if (!validLiveHdrStatus(result.get(SemCaptureResult.liveHdrMode))) {
                return false;
            }

            if (!validBacklightCondition(result.get(SemCaptureResult.liveHdrState))) {
                return false;
            }

            CLog.d(SEC_INTELLIGENT_GUIDE_V1_TAG, "[Detected] isBackLightScene");
            return true;
        }

        /**
         * True only when the state is present and equals 101; any other value, or null, gives
         * false.
         */
        private boolean validBacklightCondition(Integer liveHDRState) {
            if (liveHDRState != null
                    && Objects.equals(liveHDRState, 101)) {
                CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "HDR is required");
                return true;
            }

            CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "HDR is not required - " + liveHDRState);
            return false;
        }

        /**
         * False for null or for modes 1, 2 and 3; any other value passes.
         */
        private boolean validLiveHdrStatus(Integer liveHDRMode) {
            if ((liveHDRMode == null) ||
                    (Objects.equals(liveHDRMode, 2) ||
                    Objects.equals(liveHDRMode, 3) ||
                    Objects.equals(liveHDRMode, 1))) {
                return false;
            }

            CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "Live HDR Mode Off");
            return true;
        }

    }


    /**
     * Requests face landmarks for every preview and still image and keeps them in one
     * IntelligentGuideFaceInfo, ordered so that face index i keeps referring to the same face
     * across frames, which the per-face history in ClosedEyeUnit relies on.
     */
    private class FaceLDDetectUnit extends UnitBase {
        private IntelligentGuideFaceInfo mFaceInfo = null;
        /**
         * Face count from the previous callback; zero or a change in count makes the next callback
         * copy faces in their new order instead of matching them.
         */
        private int mPrevFaceNum = 0;

        /**
         * The callback field is already set here, because Java runs instance field initialisers
         * after the super constructor returns and before the rest of the constructor body.
         */
        public FaceLDDetectUnit(int priority) {
            super(UNIT_FACE_LD_DETECTOR, priority);
            setNativeCallback(mIntelligentGuideFaceDataNativeCallback);
        }

        /**
         * Straight-line distance, e.g. (0,0) to (3,4) gives 5.
         */
        private float getDistance(float x1, float y1, float x2, float y2) {
            return (float)Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        }

        @Override
        protected void onEvent(ImageBuffer inputBuffer,
                int outputWidth,
                int outputHeight,
                int imageType,
                CaptureResult captureResult) {
            switch (imageType) {
                case EVENT_PREVIEW:
                case EVENT_PICTURE:
                    detectFaceLandmark(inputBuffer, outputWidth, outputHeight, imageType == EVENT_PICTURE ? true : false, captureResult);
                    break;
            }
        }

        @Override
        protected void onStart() {
            // A fresh info built from null data with zero faces, so nothing from before a restart
            // is carried over.
            mFaceInfo = new IntelligentGuideFaceInfo(null);
            mFaceInfo.faceNum = 0;
            mPrevFaceNum = 0;
        }

        @Override
        protected void onStop() {
        }

        /**
         * faceNum is reset first, so a frame with no image counts as zero faces. In that case no
         * result is stored at all, and the blur and closed-eye units return false for lack of
         * landmarks.
         */
        private void detectFaceLandmark(ImageBuffer imageBuffer, int width, int height, boolean bEventSource, CaptureResult result) {
            mFaceInfo.faceNum = 0;
            if (imageBuffer == null) {
                return;
            }

            // Orientation comes from device orientation, lens facing and sensor orientation; it is
            // computed on every call, since the device may rotate between frames.
            int imageOrientation = ImageUtils.getImageOrientation(mDeviceOrientation, mLensFacing, mSensorOrientation);
            ImageInfo imageInfo = imageBuffer.getImageInfo();

            if (bEventSource) {
                boolean bFlipImage = false;

                if (result != null) {
                    Integer scalerFlipmode = result.get(SemCaptureResult.flipMode);
                    bFlipImage = scalerFlipmode != null && Objects.equals(scalerFlipmode, 1);
                }

                // For flipped stills the sideways orientations are turned by 180 degrees: 90
                // becomes 270 and 270 becomes (270+180)%360 = 90, while 0 and 180 are left as they
                // are.
                if (bFlipImage && (imageOrientation % 180) != 0) {
                    imageOrientation += 180;
                    imageOrientation %= 360;
                }
            }
            mFaceInfo.imageOrientation = imageOrientation;

            // The result arrives through mIntelligentGuideFaceDataNativeCallback, not through the
            // return value of nativeCall.
            BufferInfo bufferInfo = new BufferInfo(imageBuffer, imageInfo.getSize(), imageInfo.getStrideInfo());
            nativeCall(NATIVE_COMMAND_GET_FACE_LANDMARK, bufferInfo, imageOrientation);
        }

        /**
         * Turns the native face data into mFaceInfo, keeps face order stable when the count is
         * unchanged, and stores the same mFaceInfo object as this unit's result.
         */
        private final NativeNode.NativeCallback mIntelligentGuideFaceDataNativeCallback = new NativeNode.NativeCallback<int[], Void, Void>(UNIT_FACE_LD_DETECTOR) {
            @Override
            public void onPostEventFromNative(int[] faceData, Void param2, Void param3) {
                IntelligentGuideFaceInfo faceInfo = new IntelligentGuideFaceInfo(faceData);

                // Null or empty data leaves faceNum at the 0 set in detectFaceLandmark, and that
                // empty result is still stored below.
                if (faceData != null && faceData.length > 0) {
                    CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "getFaceLandmark : faceNum : " + faceData[0]);
                    mFaceInfo.faceNum = faceInfo.faceNum;
                    // With a new face count, or after a frame with no faces, the faces are taken
                    // in the order they arrived.
                    if ( mPrevFaceNum == 0 || mPrevFaceNum != faceInfo.faceNum ) {
                        for (int i = 0; i < faceInfo.faceNum; i++) {
                            mFaceInfo.faceBounds[i] = faceInfo.faceBounds[i];
                            mFaceInfo.ldPoints[i] = faceInfo.ldPoints[i];
                        }
                    } else {
                        // keep the face order by matching each face to the nearest new face
                        boolean[] setIndex = new boolean[3];
                        Arrays.fill(setIndex, false);

                        // Greedy match by bounding-box centre: with old centres (100,100) and
                        // (300,100) and new ones (295,105) and (98,102), old face 0 takes new face
                        // 1 and old face 1 takes the remaining new face 0, so the order is kept.
                        for (int i = 0; i < mFaceInfo.faceNum; i++) {
                            float diff = Float.MAX_VALUE;
                            int index = -1;

                            float regFaceBoundsCenterX = mFaceInfo.faceBounds[i].centerX();
                            float regFaceBoundsCenterY = mFaceInfo.faceBounds[i].centerY();

                            for (int j = 0; j < faceInfo.faceNum; j++) {
                                if (!setIndex[j]) {
                                    float dist = getDistance(regFaceBoundsCenterX, regFaceBoundsCenterY, faceInfo.faceBounds[j].centerX(), faceInfo.faceBounds[j].centerY());
                                    if (dist < diff) {
                                        diff = dist;
                                        index = j;
                                    }
                                }
                            }

                            mFaceInfo.faceBounds[i] = faceInfo.faceBounds[index];
                            mFaceInfo.ldPoints[i] = faceInfo.ldPoints[index];
                            setIndex[index] = true;
                        }
                    }
                }
                // Saved before updating, so the next callback compares against this frame's count.
                mPrevFaceNum = mFaceInfo.faceNum;

                // Stored in mResultMap only; this unit has no callback, so landmarks never become
                // an event.
                updateResult(mFaceInfo);
            }
        };
    }


    // DeviceShakenUnit. (Back Priority : 1, Front Priority : 1)
    private class DeviceShakenUnit extends UnitBase {
        /**
         * isImageShaken skips stills whose 1,000,000,000 divided by SENSOR_EXPOSURE_TIME
         * (nanoseconds) is above this limit; 1,000,000 ns gives 1000 and is skipped, while
         * 10,000,000 ns gives 100 and is checked.
         */
        private static final int EXPOSURE_TIME_LIMIT = 500; //1/500
        private static final int MIN_EXPOSURE_TIME_FOR_DETECT_SHAKEN = 100000000;

        /**
         * Bounds that getGyroValueThreshold clamps every threshold into.
         */
        private static final double MIN_SHAKEN_GYRO_VALUE_THRESHOLD = 0.3;
        private static final double MAX_SHAKEN_GYRO_VALUE_THRESHOLD = 2.0;

        /**
         * With at most one sample per 100 ms and ten samples kept, the list spans roughly the last
         * second of motion.
         */
        private static final int MAX_GYRO_VALUE_COUNT = 10;
        private static final float GYRO_CHECK_INTERVAL = 100.0f;

        /**
         * Guards mGyroValues, which the sensor listener writes and the worker thread reads.
         */
        private final Object mGyroLock = new Object();

        private SensorManager mSensorManager = null;
        /**
         * Wall-clock time of the last accepted sample, used to thin samples to one per 100 ms.
         */
        private long mLastGyroCheckTime = 0;
        // pair : <gyroTimestamp, gyro values>
        private List<Pair<Long, Double>>  mGyroValues = new ArrayList<>();

        public DeviceShakenUnit(int priority, UnitCallback callback) {
            super(UNIT_DEVICE_SHAKEN, priority, callback);
        }

        @Override
        protected void onEvent(ImageBuffer inputBuffer,
                int outputWidth,
                int outputHeight,
                int imageType,
                CaptureResult captureResult) {
            // Only stills are checked; preview frames store nothing from this unit.
            switch (imageType) {
                case EVENT_PICTURE:
                    updateResult(isImageShaken(captureResult));
                    break;
            }
        }

        @Override
        protected void onStart() {
            // Gyroscope samples are collected only between start and stop.
            enableSensor();
        }

        @Override
        protected void onStop() {
            disableSensor();
        }


        /**
         * Stores the rotation-rate magnitude, stamped with elapsedRealtimeNanos at handling time
         * rather than the event's own timestamp; for example, (0.3, 0.4, 1.2) gives sqrt(1.69) =
         * 1.3. Samples arriving within 100 ms of the last accepted one are dropped.
         */
        private void checkGyroMagnitude(float [] gyroValues) {
            if ((System.currentTimeMillis() - mLastGyroCheckTime) > GYRO_CHECK_INTERVAL) {
                mLastGyroCheckTime = System.currentTimeMillis();

                float x = gyroValues[0];
                float y = gyroValues[1];
                float z = gyroValues[2];

                double mag = Math.sqrt(x*x + y*y + z*z);
                long timestamp = SystemClock.elapsedRealtimeNanos();
                Pair<Long, Double> pair = new Pair<Long, Double>(timestamp, mag);

                synchronized(mGyroLock) {
                    mGyroValues.add(pair);
                    int mGyroValueSize = mGyroValues.size();
                    // Once an eleventh sample is added, the oldest is removed so the list holds
                    // ten.
                    if (mGyroValueSize > MAX_GYRO_VALUE_COUNT) {
                        mGyroValues.remove(0);
                    }
                }
            }
        }

        /**
         * Unregisters and forgets the manager, so a second disable does nothing.
         */
        private void disableSensor() {
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(mSensorEventListener);
                mSensorManager = null;
            }
        }

        /**
         * Only gyroscope events are used; accuracy changes are ignored.
         */
        private SensorEventListener mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    checkGyroMagnitude(event.values);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // do nothing
            }
        };

        /**
         * Registers at SENSOR_DELAY_GAME; if the system returns no SensorManager, nothing is
         * registered and the sample list stays empty.
         */
        private void enableSensor() {
            mSensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                Sensor gyroSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                mSensorManager.registerListener(mSensorEventListener, gyroSensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }

        /**
         * Longer exposure means a lower threshold. For 10,000,000 ns: 30,000,000 / 10^7 = 3.0,
         * minus 1.0 gives 2.0. For 33,333,333 ns: 0.9 minus 0.3 gives 0.6. For 100,000,000 ns: 0.3
         * is not above the minimum, so nothing is subtracted and 0.3 stays. For 5,000,000 ns: 6.0
         * minus 2.0 gives 4.0, clamped to 2.0.
         */
        private double getGyroValueThreshold(double exposureTimeUsec) {
            double valueThreshold = 30000000 / Math.pow(10, Math.log10(exposureTimeUsec));

            if (valueThreshold > MIN_SHAKEN_GYRO_VALUE_THRESHOLD) {
                valueThreshold -= 10000000 / exposureTimeUsec;
            }

            if ( valueThreshold < MIN_SHAKEN_GYRO_VALUE_THRESHOLD )
                valueThreshold = MIN_SHAKEN_GYRO_VALUE_THRESHOLD;

            if ( valueThreshold > MAX_SHAKEN_GYRO_VALUE_THRESHOLD )
                valueThreshold = MAX_SHAKEN_GYRO_VALUE_THRESHOLD;

            return valueThreshold;
        }

        /**
         * Shaken means the averaged gyro magnitude near the frame's sensor timestamp is above the
         * exposure-based threshold. A missing result, exposure or timestamp, an exposure of zero,
         * or an exposure shorter than 1/500 s gives false.
         */
        private boolean isImageShaken(CaptureResult result) {
            if (result == null) {
                CLog.e(SEC_INTELLIGENT_GUIDE_V1_TAG, "CaptureResult is null");
                return false;
            }

            // if exposure time is long enough to shake image, check device shaken.

            Long currentExposureTimeUsec = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            if (currentExposureTimeUsec == null || currentExposureTimeUsec == 0) {
                CLog.e(SEC_INTELLIGENT_GUIDE_V1_TAG, "SENSOR_EXPOSURE_TIME is null : " + currentExposureTimeUsec);
                return false;

            } else if (CalculationUtils.divide(1000000000L, currentExposureTimeUsec).intValue() > EXPOSURE_TIME_LIMIT) {
                CLog.e(SEC_INTELLIGENT_GUIDE_V1_TAG, "SENSOR_EXPOSURE_LIMIT condition is not valid : " + currentExposureTimeUsec);
                return false;
            }

            Long currentTime = result.get(CaptureResult.SENSOR_TIMESTAMP);
            if (currentTime == null) {
                CLog.e(SEC_INTELLIGENT_GUIDE_V1_TAG, "SENSOR_TIMESTAMP is null");
                return false;
            }

            double valueThreshold = getGyroValueThreshold(currentExposureTimeUsec);

            long timeGap = -1;
            int gyroValueIndex = 0;
            double averageGyroValue = 0.0;

            // With no samples, the average stays 0.0, which is never above the threshold of at
            // least 0.3, so the answer is false.
            synchronized(mGyroLock) {
                if ((mGyroValues.size() != 0)) {
                    long futureGap = -1;

                    // The search starts from sample 0 whatever its time; only later samples that
                    // are both earlier than the frame timestamp and closer to it replace that
                    // candidate.
                    timeGap = Math.abs(currentTime - mGyroValues.get(gyroValueIndex).first);
                    double nextGyroValue = mGyroValues.get(gyroValueIndex).second;
                    double closestGyroValue = nextGyroValue;

                    //finding closest time.
                    for (Pair<Long, Double> gyroTimeData : mGyroValues) {
                        long gap = Math.abs(currentTime - gyroTimeData.first);

                        if ((currentTime > gyroTimeData.first) && (gap < timeGap)) {
                            timeGap = gap;
                            closestGyroValue = gyroTimeData.second;
                            gyroValueIndex = mGyroValues.indexOf(gyroTimeData);
                        }
                    }

                    // If the sample after the chosen one is stamped before the frame timestamp
                    // plus the exposure, it replaces the closest value as well.
                    if ((gyroValueIndex + 1) < mGyroValues.size()) {
                        Pair<Long, Double> gyroFutureTimeData = mGyroValues.get(gyroValueIndex + 1);
                        futureGap = gyroFutureTimeData.first;
                        nextGyroValue = gyroFutureTimeData.second;

                        if (futureGap < (currentTime + currentExposureTimeUsec)) {
                            closestGyroValue = nextGyroValue;
                        }
                    }

                    // Example: samples at 100, 200 and 300 with magnitudes 0.5, 1.0 and 2.5, a
                    // frame at 250 and exposure 100: sample 200 is chosen, 300 < 350 replaces it,
                    // and the average is 2.5; with exposure 30, 300 < 280 fails and the average is
                    // (1.0 + 2.5) / 2 = 1.75.
                    averageGyroValue = (closestGyroValue + nextGyroValue) / 2;
                }
            }

            CLog.i(SEC_INTELLIGENT_GUIDE_V1_TAG, "CurrentGyroValue : " + averageGyroValue
                    + " | Threshold : " + valueThreshold + " (EXPTime : "+ currentExposureTimeUsec +")"
                    + "CurrentTime : " + currentTime);


            if (averageGyroValue > valueThreshold) {
                CLog.d(SEC_INTELLIGENT_GUIDE_V1_TAG, "[Detected] isImageShaken");
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     *  LensDirt Unit. (Back Priority : 3, Front Priority : 2)
     */
    private class LensDirtUnit extends UnitBase {
        /**
         * Last state reported; results are stored only when the state changes.
         */
        private boolean mLensDirtyDetect = false;

        public LensDirtUnit(int priority, UnitCallback callback) {
            super(UNIT_LENS_DIRT, priority, callback);
        }

        @Override
        protected void onEvent(ImageBuffer inputBuffer,
                int outputWidth,
                int outputHeight,
                int imageType,
                CaptureResult captureResult) {
            // Only preview frames are checked. Because updateResult runs only on a change, an
            // event is raised in the single run where dirt first appears; a change back to clean
            // stores false, which addUnitEvent ignores.
            switch (imageType) {
                case EVENT_PREVIEW:
                    boolean isDirtyLens = checkDirtyLens(captureResult);
                    if (isDirtyLens != mLensDirtyDetect) {
                        mLensDirtyDetect = isDirtyLens;
                        updateResult(isDirtyLens);
                    }
                    break;
            }
        }

        @Override
        protected void onStart() {
            mLensDirtyDetect = false;
        }

        @Override
        protected void onStop() {

        }

        /**
         * True only when the lensDirtyDetect key is present and true; a missing result or key
         * counts as clean.
         */
        private boolean checkDirtyLens(CaptureResult captureResult) {
            if (captureResult == null) {
                return false;
            }

            Boolean dirty = captureResult.get(SemCaptureResult.lensDirtyDetect);
            if (dirty != null && dirty) {
                return true;
            }

            return false;
        }
    }

    /**
     * Face data with landmark indices for the eye corners, used by both ClosedEyeUnit and
     * BlurredFaceUnit, plus the orientation the landmarks were requested with.
     */
    public static class IntelligentGuideFaceInfo extends FaceInfo {
        public static final int POINT_LEFT_OF_LEFT_EYE    = 6;
        public static final int POINT_TOP_OF_LEFT_EYE     = 7;
        public static final int POINT_RIGHT_OF_LEFT_EYE   = 8;
        public static final int POINT_BOTTOM_OF_LEFT_EYE  = 9;
        public static final int POINT_LEFT_OF_RIGHT_EYE   = 10;
        public static final int POINT_TOP_OF_RIGHT_EYE    = 11;
        public static final int POINT_RIGHT_OF_RIGHT_EYE  = 12;
        public static final int POINT_BOTTOM_OF_RIGHT_EYE = 13;

        /**
         * Set by FaceLDDetectUnit before each landmark request; ClosedEyeUnit swaps axes when it
         * is 90 or 270, and BlurredFaceUnit passes it to the native side.
         */
        public int imageOrientation = 0;

        public IntelligentGuideFaceInfo(int[] faceData) {
            super(faceData);
        }
    }

}
