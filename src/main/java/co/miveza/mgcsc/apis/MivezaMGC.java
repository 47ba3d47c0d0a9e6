/*
 * Turns camera preview frames into composition guidance: each NV21 frame, with focus, exposure,
 * brightness and face data, yields a MovementSuggestion holding a status code, a move vector, an
 * angle and a zoom ratio. Public entry points post work to one shared MgcHandlerThread and act on
 * the engine that thread holds, so processing() returns the latest finished result while the new
 * frame is queued or dropped. On that thread doProcessing gates on focus, brightness and motion
 * stability. It then searches a target through face rules, object detection with parallel line
 * detection, and smart crop, and tracks it until a hold, shutter countdown or reset.
 */
package co.miveza.mgcsc.apis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.Face;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;
import android.widget.TextView;

import co.miveza.mgcsc.MgcConfig;
import co.miveza.mgcsc.MgcHandlerThread;
import co.miveza.mgcsc.base.DebugCanvasViewInterface;
import co.miveza.mgcsc.entities.CropWindow;
import co.miveza.mgcsc.entities.Direction;
import co.miveza.mgcsc.entities.FaceDetected;
import co.miveza.mgcsc.entities.FaceItem;
import co.miveza.mgcsc.entities.HeadPose;
import co.miveza.mgcsc.entities.ImageParam;
import co.miveza.mgcsc.entities.MovementSuggestion;
import co.miveza.mgcsc.entities.MovementSuggestionDebug;
import co.miveza.mgcsc.entities.ObjectResult;
import co.miveza.mgcsc.entities.PixelBuffer;
import co.miveza.mgcsc.entities.SuggestionItem;
import co.miveza.mgcsc.rule.CropHelper;
import co.miveza.mgcsc.rule.FaceTracker;
import co.miveza.mgcsc.rule.ImageStabilizer;
import co.miveza.mgcsc.rule.MotionDetector;
import co.miveza.mgcsc.rule.ObjectTracker;
import co.miveza.mgcsc.rule.SuggestionRules;
import co.miveza.mgcsc.support.VersionInfo;
import co.miveza.mgcsc.composition.ObjectDetector;
import co.miveza.mgcsc.composition.SmartCropper;
import co.miveza.mgcsc.lines.MemoryBenchmark;
import co.miveza.mgcsc.utils.BitmapTransforms;
import co.miveza.mgcsc.utils.LineDetectResult;
import co.miveza.mgcsc.utils.SettingsLoader;
import co.miveza.mgcsc.utils.VanishingPointDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("unused")
public class MivezaMGC implements MivezaMGCInterface {
    /**
     * Name of the HandlerThread that poInit starts beside the processing thread; its looper backs
     * the reply handler, where doObjectDetection runs line detection while object detection runs
     * on the processing thread.
     */
    private static final String MIVEZA_LINE_DET_THREAD = "MIVEZA_LINE_DET_THREAD";

    /**
     * poInit scans all live threads for an MgcHandlerThread with this name, so instances in the
     * same process share one processing thread and only the first init creates it.
     */
    private static final String MIVEZA_MGC_THREAD = "MIVEZA_MGC_THREAD";

    /////////////////// Other Config////////////////////
    public static final float ZOOM_RATIO = 1.0f / 2;
    /// RULE ///
    private static final boolean DO_OBJECT_DETECTION_FIRST = true;
    /// MEMORY ///
    private static final int MAX_TRACK_LOST_FRAMES = 0;
    ////////////////////////////////////////////////

    /////////////////// Tracker related configs////////////////////
    private ObjectTracker mosseTracker;
    /**
     * Follows faces instead of image content when isTrackingFace is set; getMovementSuggestion
     * feeds it each frame's landmark faces and takes its predicted center as the new target point.
     */
    private FaceTracker faceTracker;
    /**
     * Smallest distance, in the 300 by 300 space, seen so far between the suggestion origin and
     * the tracked target. findCompositionTarget sets it when tracking starts and
     * getMovementSuggestion lowers it as the target approaches; doReset sets -1, which switches
     * off both drift resets because they require a value of at least 0.
     */
    private float originalDistance;
    /**
     * Target distance of the previous tracked frame; a change of at most 1 unit against it counts
     * as holding still, which feeds the hold detection in getMovementSuggestion.
     */
    private float lastDistance;
    /**
     * Chooses faceTracker over mosseTracker in getMovementSuggestion; set only by
     * findCompositionTarget when face tracking was requested and faces exist, cleared by doReset.
     */
    private boolean isTrackingFace;
    /**
     * Failed tracking frames still tolerated. Because MAX_TRACK_LOST_FRAMES is 0, the
     * post-decrement test in getMovementSuggestion sees 0 <= 0 on the first failure, so a single
     * lost frame ends tracking with status 10.
     */
    private int trackingLostFrames;
    /**
     * Selects the branch of doProcessing: false runs the stability gate and a new search, true
     * tracks the target found earlier. Set from findCompositionTarget's result, cleared by doReset
     * and by a failed zoom re-search.
     */
    private boolean targetFound;
    /**
     * Allowed growth of the target distance beyond originalDistance, as a fraction of 300, before
     * tracking resets with status 10. At the default of 100 the limit is 30000 units, far beyond
     * the roughly 424-unit diagonal of the 300 by 300 space; setResetDistanceThreshold clamps it
     * to 0..100.
     */
    private float distanceThreshold = 100;

    ////////////////////////////////////////////////

    /////////////////// Movement related configs////////////////////
    private boolean trackingRotation;
    /**
     * Result of the previous doProcessing call on this engine. Its status selects the
     * reset-checking branch (11, 12, 19), the landmark path (13, 20), the tracker wait (21) and
     * the shutter countdown (5); null means no frame has passed the gate since the last reset.
     */
    private MovementSuggestion lastMoveSuggestion;
    /**
     * Time mark for getMovementSuggestion: a frame earlier than it skips tracking and keeps a stay
     * result. It is set to the current time when a stay result is built and set back to 0 by the
     * first later frame that passes it.
     */
    private long checkStopTime;
    /////////////////////////////////////////////////

    /////////////////// Reset related configs////////////////////
    public static final float MOVING_MATCH_DISTACNE = 8;
    /**
     * Default arrival radius, in 300-space units, used when the previous status was 5 or 6, so a
     * target already reached stays reached until it drifts past 15 units while a new approach must
     * come within MOVING_MATCH_DISTACNE, 8 units.
     */
    public static final float MOVING_MATCH_DISTACNE_OUT = 15;

    /**
     * Doubles as a marker angle: getMovementSuggestion, findCompositionTarget, checkSuggestion and
     * getScreenRotation put 10000 in the angle when the motion detector reports isStable(), and
     * getMovementSuggestion excludes it from rotation suggestions. It also equals the starting
     * keepBvTimeStart.
     */
    public static final int BRIGHTNESS_VALUE_KEEP = 10000;
    /**
     * This and the two reset constants below match the literal starting values of bvThresStart
     * (10), keepBvTimeReset (60) and bvThresReset (30).
     */
    public static final int BRIGHTNESS_VALUE_THRESHOLD = 10;
    public static final int BRIGHTNESS_VALUE_KEEP_RESET = 60;
    public static final int BRIGHTNESS_VALUE_THRESHOLD_RESET = 30;

    /**
     * Equals the starting holdingMS, the low-shake time after which a still target counts as held.
     */
    public static final int KEEP_HOLDING_MS = 10000;
    public static final int KEEP_STABLE_TIME = 350;
    public static final int KEEP_STABLE_TIME_RESET = 60;
    /**
     * Starting value of usefixedRatio.
     */
    public static final boolean USE_FIXED_RATIO = false;

    /**
     * Starting values of diverseScoreDiffThresh and cropSizeThresh, both handed to
     * CropHelper.selectCrops when smart crop picks its windows.
     */
    public static final float DIVERSE_SCORE_DIFFTHRES = 0;
    public static final float CROP_SIZE_THRES = 0.40f;

    /**
     * When true, findCompositionTarget asks the crop engine for windows of the full upright frame
     * size instead of -1 and sets cropSizeThresh to 0.3 on each search. setFixedRatio writes it
     * directly on this instance rather than posting to the engine.
     */
    private boolean usefixedRatio = USE_FIXED_RATIO;
    /**
     * Passed unchanged as the last argument of CropHelper.selectCrops; setSimilarScoreLogic writes
     * it directly on this instance.
     */
    private boolean useSimilarScoreLogic = false;
    ////////////////////////////////////////////////////////////

    /////////////////// Debug controller////////////////////
    private int holdingMS = 10000;
    /**
     * RGBA copy of the latest converted frame, written by renderScriptNV21ToRGBA888 at raw frame
     * size. The line-detection task reads it under its own monitor, findCompositionTarget takes
     * the upright dimensions from it, and doGetMovementSuggestionDebug swaps a caller bitmap in
     * for one search.
     */
    private Bitmap stitchBmp;
    ////////////////////////////////////////////////

    /////////////////// Lifecycle////////////////////
    private byte[] nv21;
    /**
     * Wall time in ms of the last posted doProcessing or setup task, written on the processing
     * thread and returned by getLastProcessingTime.
     */
    private long lastProcessingTime;
    /**
     * Together with lastWidth, the frame size of the current RenderScript allocations; a different
     * size rebuilds them. The same values size the image stabilizer and give the mirror width used
     * by revertRects.
     */
    private int lastHeight;
    private int lastWidth;
    /**
     * Raw frame size of the current call, given to mosseTracker when no conversion ran on a
     * tracking frame.
     */
    private int inputWidth;
    private int inputHeight;
    /**
     * Smart-crop model holder loaded by doPoInit; its engine scores crop windows in
     * findCompositionTarget, and it also serves getFullImageScore and getTopScoreCrops. Null after
     * doRelease, which makes doProcessing return null.
     */
    private MivezaSmartCrop mivezaSmartCrop;
    /**
     * Number of most recent AF samples that must all be stable for getAfStable to pass;
     * setAFCheckFrames clamps it to 1..300 so the backward scan never reaches past the ring.
     */
    private int afCheckFrames = 5;
    /**
     * Largest brightness change between frames still counted as calm, for the start gate and for
     * the reset check; the next two fields are how long, in ms, calm must last for each.
     */
    private int bvThresStart = 10;
    private int bvThresReset = 30;
    /**
     * With 10000, a search needs more than 10 s of calm brightness unless the motion sensor alone
     * is already stable.
     */
    private int keepBvTimeStart = 10000;
    private int keepBvTimeReset = 60;
    /**
     * Camera side of the previous frame: 1 front, 0 back, -1 after doReset to skip the comparison.
     * It starts at 0, so the first front-camera frame of an instance runs doReset while the first
     * back-camera frame does not.
     */
    private int lastIsFront;
    /**
     * STATUS phase code of the current work, written as processing moves between stages and read
     * by getCurrentStatus from the caller's thread.
     */
    private int currentStatus = STATUS.IDLE;
    /**
     * Brightness of the previous frame; Integer.MIN_VALUE means no reading yet, so the first real
     * reading yields a very large delta and counts as a brightness change.
     */
    private int mAnalyzedBrightnessValue = Integer.MIN_VALUE;
    /**
     * Next write position in afCheckingArray, wrapped modulo the array length after each write.
     */
    private int afCheckIndex = 0;
    /**
     * Ring of per-frame AF stability samples, sized by MAX_AF_CHECK_FRAMES; only the newest
     * afCheckFrames entries are examined.
     */
    private boolean[] afCheckingArray = new boolean[MAX_AF_CHECK_FRAMES];
    public static final int AF_CHECK_FRAMES = 5;
    private static final int MAX_AF_CHECK_FRAMES = 300;

    /**
     * Default shutter countdown in ms; shutterTimer is the engine's copy, changed through
     * setShutterTimer.
     */
    public static final int SHUTTER_TIMER = 20000;
    private int shutterTimer = SHUTTER_TIMER;
    /**
     * Wall-clock deadline of the running countdown; set when status 5 begins, and once passed the
     * next status-5 frame becomes status 12.
     */
    private long nextShutterCountingDownTime = 0;
    /**
     * Engine copies handed to CropHelper.selectCrops; their setters clamp them to 0..3 and 0..1.
     */
    private float diverseScoreDiffThresh = DIVERSE_SCORE_DIFFTHRES;
    private float cropSizeThresh = CROP_SIZE_THRES;

    /**
     * Sticky flags for the reset check: once a frame in doProcessing's reset branch finds the
     * sensor or brightness unsettled, the flag stays false until resetAndStartStableChecking sets
     * all flags back to true, so one bad frame is enough to force the reset.
     */
    public class ResetCheckItem {
        boolean sensorStable = true;
        boolean imageStable = true;
        boolean bvStable = true;

        private ResetCheckItem() {}
    }

    private ResetCheckItem resetCheckItem = new ResetCheckItem();

    ////////////////////////////////////////////////

    /////////////////// Dim Consumer Related////////////////////
    private ObjectDetector odProcessor;
    ////////////////////////////////////////////////

    /////////////////// Engine Related////////////////////
    private MotionDetector stableDetector;
    /**
     * Score a top smart-crop window must reach to be used; below SC_THRESHOLD_LOW a no-suggestion
     * item replaces the object result, and scores in between fall back to object detection.
     * setSmartCropThreshold clamps the engine copy to 0..20.
     */
    public static final float SC_THRESHOLD = 9f;
    public static final float SC_THRESHOLD_LOW = 5f;
    private float scThreshold = SC_THRESHOLD;
    private float scThresholdLow = SC_THRESHOLD_LOW;
    /**
     * Lower zoom bound: findCompositionTarget caps the suggested zoom ratio at 1/zoomRatio, which
     * is 2 with the default 0.5.
     */
    private float zoomRatio = ZOOM_RATIO;
    /// RULE BASED LOGIC ///
    public static final float RESET_DISTANCE_THRES = 100f;
    /**
     * Default of driftThresh, the tolerance given to SuggestionRules.rotationRule wherever a
     * rotation suggestion is evaluated; setRotationThreshold clamps it to 0..1.
     */
    public static final float ROTATION_DRIFT_THRES = 0.15f;
    /**
     * Growth of the target distance beyond originalDistance, as a fraction of 300, that ends
     * rotation tracking with status 9: with 1/3 the limit is 100 units.
     */
    private float rotationResetThreshold = 1f / (3f);
    private float driftThresh = ROTATION_DRIFT_THRES;
    ////////////////////////////////////////////////

    private float currentSensorAngle = 0;

    /////////////////// Debug & Log Related////////////////////
    private MovementSuggestion debugSuggestion;
    /**
     * Default face margins handed to faceRule, selfieRule and getSuggestion; the engine copies are
     * changed by setFaceLogicMarginTop and setFaceLogicMarginBottom.
     */
    public static final float FACE_TO_EDGE_THRES_TOP = 0.10f;
    public static final float FACE_TO_EDGE_THRES_BOTTOM = 0.25f;
    /**
     * Result returned by the previous checkSuggestion call on the caller's side. Because
     * checkSuggestion stores the very object it returns, a later call without a new result sees
     * equal statuses, which turns a second status 16 into 12 and a second 13 into 20.
     */
    private MovementSuggestion lastThreadSuggestion;
    /**
     * Optional overlay; every use is guarded by a null check, so processing runs the same without
     * it.
     */
    private DebugCanvasViewInterface debugCanvasView;
    private float faceToEdgeThresTop = FACE_TO_EDGE_THRES_TOP;
    private float faceToEdgeThresBottom = FACE_TO_EDGE_THRES_BOTTOM;
    ////////////////////////////////////////////////

    /////////////////// Processing  Helper ////////////////////
    private MgcHandlerThread processingThread;
    /**
     * Frame rotation of the current call after the front-camera swap; used for bitmap rotation,
     * tracker sizing and the move-vector conversion.
     */
    private int rotateDegrees;
    /**
     * Top smart-crop window followed by the second half of the ranked list; copied into each
     * suggestion's smartCropRects while a smart-crop suggestion is active.
     */
    private List<CropWindow> lastTopSmartCrops;
    /**
     * Second half of the ranked crop windows from the last search, reported as vpnResults by the
     * debug search; null when no window came back.
     */
    private List<CropWindow> lastVpnResult;
    /**
     * Current target item. Its from and to points live in the 300 by 300 upright space, to is
     * moved by the trackers each frame, and origionalTo keeps the first target point for the
     * overlay.
     */
    private SuggestionItem lastSuggestion;
    /**
     * Which rule produced the current suggestion; these flags choose suggestionMode and whether
     * updateMovement measures from the center or from the item's own origin.
     */
    private boolean isSmartCorpSuggestion;
    private boolean isFaceSuggestion;
    /**
     * Set when the suggestion has no target point and is neither stay nor zoom, so only the
     * rotation rule is followed and no tracker runs.
     */
    private boolean onlyTrackingRotation;
    /**
     * Set for zoom suggestions without a target point; each tracking frame then converts the frame
     * and repeats the whole search.
     */
    private boolean trackingZoomout;
    /////////////////////////////////////////////////

    ////////////////// nv21 renderscript /////////////////////
    private Allocation out;
    /**
     * RenderScript context and the NV21-to-RGBA intrinsic come from doPoInit; the in and out
     * allocations are created lazily and rebuilt when the frame size changes.
     */
    private RenderScript rs;
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
    private Allocation in;
    /////////////////////////////////////////////////

    /////////////////// Stable Checker ////////////////////
    private ImageStabilizer imageStableCheck;
    /////////////////////////////////////////////////

    /////////////////// rotation change ////////////////////
    private boolean isFront;
    /**
     * Arrival radii in 300-space units; their setters take a fraction of the frame and multiply by
     * 300, so 0.05 gives 15.
     */
    private float closeDistance = MOVING_MATCH_DISTACNE;
    private float closeOutDistance = MOVING_MATCH_DISTACNE_OUT;

    /**
     * Start times of the current calm-brightness runs for the start gate and the reset check; 0
     * means no run is in progress.
     */
    private long lastStartBVTime = 0;
    private long lastResetBVTime = 0;

    /**
     * Status requested through checkStableToReset(int). The next doProcessing call, when
     * lastMoveSuggestion exists, returns a new suggestion with this status and starts stable
     * checking; either way it is set back to 0.
     */
    private int needCheckStableToReset;

    /**
     * Writes the static STATUS_TARGET_REACHED_AF_FOCUSED field to 16, so checkSuggestion in every
     * instance sees that value once any engine is constructed.
     */
    public MivezaMGC() {
        MovementSuggestion.STATUS_TARGET_REACHED_AF_FOCUSED = 16;
    }

    /**
     * Queues a status-12 stable check on the engine; it takes effect at the start of the next
     * processed frame.
     */
    @Override
    public void checkStableToReset() {
        if (processingThread != null) {
            processingThread.postRunnable(() -> processingThread.getEngine().checkStableToReset(12));
        }
    }

    @Override
    public void checkStopMovingToReset() {

    }

    /**
     * Posted so the new length applies between frames; a countdown already running keeps its
     * deadline.
     */
    @Override
    public void setShutterTimer(int time) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> processingThread.getEngine().shutterTimer = time);
        }
    }

    /**
     * Posted rather than assigned even when called from the processing thread, so the status is
     * stored after the running doProcessing returns and acted on by the next frame.
     */
    private void checkStableToReset(int status) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> processingThread.getEngine().needCheckStableToReset = status);
        }
    }

    /**
     * Phase codes stored in currentStatus for getCurrentStatus; doProcessing,
     * findCompositionTarget and doObjectDetection write them as each stage begins.
     */
    public static class STATUS {
        static final int CV_BASED_GEOMETRY_ANALYSIS = 0;
        static final int IDLE = -1;
        static final int OBJECT_DETECTION = 2;
        static final int PRE_PROCESSING = 5;
        static final int RULE_BASED_COMPUTE = 3;
        static final int SMART_CROP = 1;
        static final int STABLE_CHECKING = 6;
        static final int TARGETING = 4;
    }

    @Override
    public String engine() {
        return VersionInfo.getSnapVersion();
    }

    @Override
    public String sdkVersion() {
        return "1.202_v4";
    }

    public String odModelVersion() {
        return VersionInfo.getObjectDetectionVersion();
    }

    public String scModelVersion() {
        return VersionInfo.getSmartCropVersion();
    }

    /**
     * Only hands this instance to the processing thread's switchEngine; the freeing itself is in
     * doRelease.
     */
    @Override
    public void release() {
        MgcConfig.worker.log("call release:" + hashCode());
        if (processingThread != null) {
            processingThread.switchEngine(this);
        }

    }

    /**
     * Frees the models, stops sensor listening, stops the trackers and destroys the RenderScript
     * context, nulling each field. doProcessing checks these fields and returns null afterwards,
     * so frames arriving after release are ignored.
     */
    public void doRelease() {
        MgcConfig.worker.log("start release:" + hashCode());
        if (odProcessor != null) {
            odProcessor.release();
            MgcConfig.worker.log("SNAP od released!");
            odProcessor = null;
        }
        if (mivezaSmartCrop != null) {
            mivezaSmartCrop.release();
            MgcConfig.worker.log("SNAP sc released!");
            mivezaSmartCrop = null;
        }
        if (stableDetector != null) {
            stableDetector.stopListening();
            stableDetector = null;
        }
        if (mosseTracker != null) {
            mosseTracker.stopTracking();
            mosseTracker = null;
        }
        if (faceTracker != null) {
            faceTracker.reset();
            faceTracker = null;
        }
        if (rs != null) {
            rs.destroy();
            rs = null;
        }
        MgcConfig.worker.log("All released! " + hashCode());
    }

    /**
     * Runs one frame on the processing thread: parameter checks, camera-switch reset, focus,
     * brightness and sensor-angle bookkeeping, the reset check for held results, optional landmark
     * faces, then a target search or a tracking step, and finally status, move vector, angle and
     * shutter countdown. Early returns for statuses 14, 1 and 9 leave lastMoveSuggestion
     * unchanged, 10 clears it through doReset, and 13 and 11 store the returned object.
     */
    public MovementSuggestion doProcessing(byte[] imageData, int width, int height,
                                           int rotateDegrees, boolean isFront,
                                           Face[] detFaces, Rect cPixelSize, int afMode, int afState, int aeState, int brightnessValue,
                                           int mode,
                                           HeadPose headPose, List<FaceItem> lmFaces
    ) {
        MgcConfig.worker.log("Benchmark: processing start");
        MgcConfig.worker.log("MivezaMGC processing: { imageData.length: " + (imageData != null ?
                imageData.length : "null") + ", width: " + width + ", height: " + height + ", rotateDegrees: " + rotateDegrees +
                ", isFront: " + isFront + ", detFaces.length: " + (detFaces == null ? "null" : detFaces.length) + ", cPixelSize:" +
                cPixelSize.toShortString() +
                ", lmFaces.length: " + (lmFaces == null ? "null" : lmFaces.size()) + ", afMode: " + afMode + ", afState: " + afState +
                ", aeState: " +
                aeState + ", brightnessValue: " + brightnessValue + ", mode: " + mode + " }");

        // A missing component means doRelease ran, the posted setup has not finished, or a model
        // failed to load; the frame is dropped with null.
        if (odProcessor == null || mivezaSmartCrop == null || stableDetector == null ||
                mosseTracker == null || faceTracker == null || rs == null) {
            MgcConfig.worker.log("Call processing after release()");
            return null;
        }

        if (headPose != null) {
            MgcConfig.worker.log("FACE_LOG: headPose: %s", logHeadPos(headPose));
        }

        if (lmFaces != null) {
            MgcConfig.worker.log("FACE_LOG: faceLandmarks: %s", logFaceLandmarks(lmFaces));
        }
        MgcConfig.worker.log("MivezaMGC MivezaFace " + logFaces(detFaces));

        // An empty frame or a non-positive size drops the frame with null before any engine state
        // changes.
        if (imageData == null || width <= 0 || height <= 0) {
            MgcConfig.worker.log("Input parameters wrong!");
            return null;
        }

        // Switching between front and back camera discards the target and all timers; doReset sets
        // lastIsFront to -1, which the next line overwrites with the current side.
        if (lastIsFront != -1) {
            if (lastIsFront != (isFront ? 1 : 0)) {
                doReset();
            }
        }
        lastIsFront = isFront ? 1 : 0;

        // Front camera reports landscape rotations swapped.
        if (isFront) {
            // Example: a front-camera frame at 90 is processed as 270; 0 and 180 are left alone.
            if (rotateDegrees == 90) {
                rotateDegrees = 270;
            } else if (rotateDegrees == 270) {
                rotateDegrees = 90;
            }
        }
        // The engine works on its own copy of the frame, which the trackers, the image stabilizer
        // and the RGBA conversion read; the buffer is reused and reallocated only when the frame
        // length changes.
        if (nv21 == null || nv21.length != imageData.length) {
            nv21 = Arrays.copyOf(imageData, imageData.length);
        } else {
            System.arraycopy(imageData, 0, nv21, 0, imageData.length);
        }

        this.inputWidth = width;
        this.inputHeight = height;
        this.rotateDegrees = rotateDegrees;
        this.isFront = isFront;

        List<FaceDetected> facesStable = new ArrayList<>();

        // Landmark faces are used only while the previous result is 13 or 20; 13 is set by the
        // gate below, and checkSuggestion turns that same object into 20 when it is read twice.
        boolean needCheckLandmarks = false;
        if (lastMoveSuggestion != null && (lastMoveSuggestion.status == 13 || lastMoveSuggestion.status == 20)) {
            needCheckLandmarks = true;
        }
        // The flag becomes 1 for the listed focus and exposure combinations and stays -1
        // otherwise; getAfStable records it as one sample, so one good frame alone does not pass
        // the gate.
        int isAFStable = -1;
        if (
                afState == 101
                        || (afMode == 0 && afState == 0 && aeState == 2)
                        || afMode == 1
                        || ((aeState == 2 || aeState == 4) && (afState == 2 || afState == 4))
        ) {
            isAFStable = 1;
        }
        if (isAFStable != 1) {
            MgcConfig.worker.trace("AF_CHECK: false");
        }
        // mAnalyzedBrightnessValue is updated before getStartBVStable, so that method's MIN_VALUE
        // test looks at this frame's reading. A frame without a reading never passes the start
        // check, since BVStable also requires a real value.
        int diffBV = Math.abs(brightnessValue - mAnalyzedBrightnessValue);
        MgcConfig.worker.log("Delta BV:" + diffBV);
        mAnalyzedBrightnessValue = brightnessValue;
        boolean BVStable = getStartBVStable(diffBV) && brightnessValue != Integer.MIN_VALUE;
        // The AF sample is recorded on every frame that gets this far, including frames that later
        // return early.
        boolean AFStable = getAfStable(isAFStable);

        float realRotation = 0;
        float trueRotation = 0;
        if (stableDetector != null) {
            realRotation = stableDetector.getSmoothedRotation();
        }
        // Example: with rotateDegrees 90 and a smoothed rotation of 10, trueRotation is 350,
        // getRealRotation keeps it, and the wrap below turns it into -10.
        trueRotation = 360 - realRotation;
        MgcConfig.worker.trace("TRUE_ANGLE: %f / ROTATE: %d", trueRotation, rotateDegrees);
        currentSensorAngle = getRealRotation(rotateDegrees, trueRotation);
        // Tells the motion detector the frame orientation; any rotation other than 0, 90, 180 or
        // 270 gets the same mode as 90.
        if (stableDetector != null) {
            if (rotateDegrees == 0) {
                stableDetector.setRotationMode(1);
            } else if (rotateDegrees == 90) {
                stableDetector.setRotationMode(0);
            } else if (rotateDegrees == 180) {
                stableDetector.setRotationMode(3);
            } else if (rotateDegrees == 270) {
                stableDetector.setRotationMode(2);
            } else {
                stableDetector.setRotationMode(0);
            }
        }
        // One subtraction moves 181..360 into -179..0 before the angle reaches the rotation rules.
        if (currentSensorAngle > 180) {
            currentSensorAngle -= 360;
        }

        /// -- RESET LOGICS START --- ///
        MgcConfig.worker.log("Checking stable to reset");
        // A stable check requested through checkStableToReset(int) is served here. With a previous
        // result the frame returns a fresh suggestion carrying only the requested status, and the
        // timers, the stabilizer and the sticky reset flags restart; without one the request is
        // dropped.
        if (needCheckStableToReset != 0) {
            if (lastMoveSuggestion != null) {
                lastMoveSuggestion = new MovementSuggestion();
                lastMoveSuggestion.status = needCheckStableToReset;
                resetAndStartStableChecking();

                if (debugCanvasView != null) {
                    debugCanvasView.updateSuggestion(null);
                }
                logMove(lastMoveSuggestion, "A");
                MgcConfig.worker.log("Benchmark: processing end");
                needCheckStableToReset = 0;
                return lastMoveSuggestion;
            }
            needCheckStableToReset = 0;
        }

        MgcConfig.worker.log("Checking reset logic");
        // While the last result is 11, 12 or 19 the same object keeps being returned until the
        // scene changes; falling through this block runs doReset, and the rest of the frame then
        // returns status 14 because AFStable is forced false.
        if (lastMoveSuggestion != null &&
                (lastMoveSuggestion.status == 11
                        || lastMoveSuggestion.status == 12
                        || lastMoveSuggestion.status == 19)) {
            imageStableCheck.trackFrame(nv21);
            boolean imageStable = imageStableCheck.isStableReady();
            boolean sensorStable;
            if (stableDetector != null) {
                sensorStable = stableDetector.isQuietSinceShake();
                MgcConfig.worker.log("Sensor stable after photo: " + stableDetector.getTimeSinceShake() + "ms");
            } else {
                sensorStable = false;
            }

            // The full check applies unless afState is 4 or 5 or aeState is 3; in those states
            // only a quiet period after a strong sensor event decides, and image and brightness
            // are not consulted.
            if (afState != 4 && afState != 5 && aeState != 3) {
                // A frame without a brightness reading counts as calm, so callers that send none
                // are not held back by this check.
                boolean bvStable = getResetBVStable(diffBV) || brightnessValue == Integer.MIN_VALUE;
                boolean imageMovedFromPreviousTaken = imageStableCheck.isStable();
                MgcConfig.worker.log("Reset: Image:" + imageStable + ". ImageMoved:" + imageMovedFromPreviousTaken + ". Sensor:" +
                        sensorStable + ". BV:" + bvStable);

                // The sticky flag keeps one unsettled frame in effect until stable checking
                // restarts.
                if (!sensorStable) {
                    MgcConfig.worker.log("Reset logic: SensorStable[%.4f/%.4f]", stableDetector.lastShake / 1000.0,
                            stableDetector.getHighShakeSeconds());
                    resetCheckItem.sensorStable = false;
                }
                // Integer.MAX_VALUE as the last distance is logged as lost tracking; the values
                // are divided by 300 to log them as fractions of the frame.
                if (imageStableCheck.lastDistance == (float) Integer.MAX_VALUE) {
                    MgcConfig.worker.log("Reset logic: ImageStable[Tracking Lost]");
                } else {
                    float threshold = imageStableCheck.distanceLimit;
                    if (imageMovedFromPreviousTaken) {
                        threshold = imageStableCheck.resetDistance;
                    }
                    MgcConfig.worker.log("Reset logic: ImageStable[%.4f/%.4f]", imageStableCheck.lastDistance / 300.0f,
                            threshold / 300.0f);

                }

                if (brightnessValue == Integer.MIN_VALUE) {
                    MgcConfig.worker.log("Reset logic: BVStable: No bv in demo app");
                }

                if (!bvStable) {
                    MgcConfig.worker.log("Reset logic: BVStable[%.4f/%.4f]", (System.currentTimeMillis() - lastResetBVTime) / 1000.0f,
                            keepBvTimeReset / 1000f);
                    resetCheckItem.bvStable = false;
                }
                MgcConfig.worker.log("Reset logic: History[SensorStable(%s), BVStable(%s)] ImageStable[Moved(%s), Stable(%s)]",
                        resetCheckItem.sensorStable, resetCheckItem.bvStable, imageMovedFromPreviousTaken, imageStable);

                // The held result stays while the image has not moved and no sensor or brightness
                // trouble has been seen since checking began; the per-frame imageStable value is
                // only logged.
                if (!imageMovedFromPreviousTaken && resetCheckItem.sensorStable && resetCheckItem.bvStable) {
                    logMove(lastMoveSuggestion, "B");
                    MgcConfig.worker.log("Benchmark: processing end");
                    return lastMoveSuggestion;
                }
                MgcConfig.worker.log("Reset logic: Do reset!");
            } else {
                // Without a motion detector the held result is kept.
                if (stableDetector == null ? true : stableDetector.isQuietSinceEvent()) {
                    logMove(lastMoveSuggestion, "B");
                    MgcConfig.worker.log("Benchmark: processing end");
                    return lastMoveSuggestion;
                } else {
                    MgcConfig.worker.log("Reset logic: Option 2 SensorStable[%.4f/%.4f]", stableDetector.lastShakeStrong / 1000.0,
                            stableDetector.getStrongShakeSeconds());
                }
            }
            // From here the frame continues as a fresh start; forcing AFStable to false makes the
            // gate below return 14, so no search runs on the frame that reset.
            doReset();
            AFStable = false;
        }
        /// -- RESET LOGICS END --- ///


        /// -- FACE DETECTION START --- ///
        MgcConfig.worker.log("Checking faces");
        // Landmarks are used only on the back camera, while the previous result is 13 or 20, and
        // when the caller sent them; they are converted into the upright 300 by 300 space the
        // rules and trackers use.
        if (DO_OBJECT_DETECTION_FIRST && needCheckLandmarks && !isFront && lmFaces != null) {
            facesStable.addAll(formatFaces(lmFaces));
            Matrix mat = new Matrix();
            int rotate = rotateDegrees;
            if (isFront) {
                mat.postScale(1, -1, 300f / 2, 300f / 2);
                rotate = (rotate + 180) % 360;
            }
            // Rotation is about the center (150, 150) of the scaled space, turning frame
            // coordinates into the upright orientation of the rotated bitmaps.
            mat.postRotate(rotate, 300f / 2, 300f / 2);

            // Frame pixels are first scaled to 300 by 300; for a 1920 by 1080 frame ratioW is
            // 0.15625, so x 960 becomes 150.
            float ratioW = 300f / width;
            float ratioH = 300f / height;
            for (FaceDetected faceStable : facesStable) {
                faceStable.rect.left *= ratioW;
                faceStable.rect.right *= ratioW;
                faceStable.rect.top *= ratioH;
                faceStable.rect.bottom *= ratioH;
                mat.mapRect(faceStable.rect);

                faceStable.leftEye.x *= ratioW;
                faceStable.leftEye.y *= ratioH;
                faceStable.rightEye.x *= ratioW;
                faceStable.rightEye.y *= ratioH;
                faceStable.mouth.x *= ratioW;
                faceStable.mouth.y *= ratioH;
                faceStable.nose.x *= ratioW;
                faceStable.nose.y *= ratioH;
                faceStable.leftFace.x *= ratioW;
                faceStable.leftFace.y *= ratioH;
                faceStable.rightFace.x *= ratioW;
                faceStable.rightFace.y *= ratioH;

                // The six landmark points are packed into one array for a single mapPoints call;
                // the unpacking below must keep the same order.
                float[] mapped = {
                        faceStable.leftEye.x,
                        faceStable.leftEye.y,
                        faceStable.rightEye.x,
                        faceStable.rightEye.y,
                        faceStable.mouth.x,
                        faceStable.mouth.y,
                        faceStable.leftFace.x,
                        faceStable.leftFace.y,
                        faceStable.rightFace.x,
                        faceStable.rightFace.y,
                        faceStable.nose.x,
                        faceStable.nose.y,
                };
                mat.mapPoints(mapped);
                faceStable.leftEye.set(mapped[0], mapped[1]);
                faceStable.rightEye.set(mapped[2], mapped[3]);
                faceStable.mouth.set(mapped[4], mapped[5]);
                faceStable.leftFace.set(mapped[6], mapped[7]);
                faceStable.rightFace.set(mapped[8], mapped[9]);
                faceStable.nose.set(mapped[10], mapped[11]);
            }
            // The overlay shows the face boxes for 2 seconds and then clears them.
            if (debugCanvasView != null && !facesStable.isEmpty()) {
                List<RectF> rects = new ArrayList<>();
                for (FaceDetected faceStable : facesStable) {
                    rects.add(faceStable.rect);
                }
                debugCanvasView.updateFaces(rects);
                debugCanvasView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        debugCanvasView.updateFaces(null);
                    }
                }, 2000);
            }
        }
        /// -- FACE DETECTION END --- ///

        /// -- FINDING NEW TARGET START --- ///
        MgcConfig.worker.log("Checking target");
        // Default result, replaced by the search or tracking result below; trackingActive marks
        // frames handed to mosseTracker, whose statuses 5, 6, 7 and 18 are later reported as 4.
        MovementSuggestion currentSuggestion = new MovementSuggestion();
        boolean trackingActive = false;

        // Status 21 means the tracker is still collecting its detection frames. Tracker status 0
        // keeps waiting, 1 clears the tracker's item with status 9 and restarts the timers and
        // stabilizer, and 2 hands the target, its flags and this suggestion to the tracker with
        // status 4.
        if (lastMoveSuggestion != null && lastMoveSuggestion.status == 21) {
            if (!this.isTrackingFace) {
                mosseTracker.setFrameSize(inputWidth, inputHeight, rotateDegrees);
                mosseTracker.setFrameData(nv21);
                int trackerStatus = mosseTracker.getTrackingStatus();
                switch (trackerStatus) {
                    case 0:
                        currentSuggestion.status = 21;
                        break;
                    case 1:
                        currentSuggestion.status = 9;
                        mosseTracker.suggestionItem = null;
                        if (stableDetector != null) {
                            stableDetector.resetTimers();
                        }
                        imageStableCheck.stopTracking();
                        imageStableCheck.setFrameSize(lastWidth, lastHeight, rotateDegrees);
                        break;
                    case 2:
                        currentSuggestion.status = 4;
                        mosseTracker.suggestionItem = lastSuggestion;
                        mosseTracker.suggestionVisible = isSmartCorpSuggestion;
                        mosseTracker.suggestionReady = trackingRotation;
                        mosseTracker.suggestion = currentSuggestion;
                        trackingActive = true;
                        break;
                }
            }
        } else if (!targetFound) {
            // The gate runs on a fresh start and for any previous status other than 13, 20 and 21;
            // it returns 14 while focus is unsettled and 1 when neither the motion sensor nor
            // brightness is stable, so either one alone is enough.
            if (lastMoveSuggestion == null ||
                    (lastMoveSuggestion.status != 13 && lastMoveSuggestion.status != 20 &&
                            lastMoveSuggestion.status != 21)) {
                MgcConfig.worker.log("checking af, sensor and bv");
                if (!AFStable) {
                    currentSuggestion.status = 14;
                    logMove(currentSuggestion, "F");
                    MgcConfig.worker.log("Benchmark: processing end");
                    return currentSuggestion;
                }

                boolean sensorStable = false;
                if (stableDetector != null) {
                    sensorStable = stableDetector.isStableLongEnough();
                    MgcConfig.worker.log("Sensor stable before engine: " + stableDetector.getTimeSinceLowShake() + "ms");
                }
                if (!sensorStable && !BVStable) {
                    currentSuggestion.status = 1;
                    logMove(currentSuggestion, "G");
                    MgcConfig.worker.log("Benchmark: processing end");
                    return currentSuggestion;
                }

                // Clears the AF history, so after this pass afCheckFrames new stable samples are
                // needed before the gate passes again.
                resetAfStates(false);

                // The first frame after a reset only returns 13 and stores it; the search runs on
                // a later frame, which also enables the landmark path above.
                if (lastMoveSuggestion == null) {
                    currentSuggestion.status = 13;
                    lastMoveSuggestion = currentSuggestion;
                    logMove(currentSuggestion, "L");
                    MgcConfig.worker.log("Benchmark: processing end");
                    return currentSuggestion;
                }
            }

            MgcConfig.worker.log("Benchmark: per processing start");
            // The frame is converted to RGBA, stretched to 300 by 300 and turned upright; the
            // rules and models all work on this bitmap.
            renderScriptNV21ToRGBA888(width, height, nv21);
            MgcConfig.worker.log("Benchmark: nv21 convert");
            Bitmap bmp = rescaleProcessing(stitchBmp);
            bmp = BitmapTransforms.rotateBitmap(bmp, rotateDegrees, isFront, false); // rotated bmp
            MgcConfig.worker.log("Benchmark: rescale and rotate");

            MgcConfig.worker.log("Benchmark: findCompositionTarget start");
            long s = System.currentTimeMillis();
            // Blocks this thread through object detection, the wait for line detection and smart
            // crop; its result decides between tracking and status 9.
            targetFound = findCompositionTarget(bmp, facesStable, false, isFront, mode, false);
            MgcConfig.worker.log("Benchmark: findCompositionTarget:" + (System.currentTimeMillis() - s) + "ms");

            MgcConfig.worker.log("Benchmark: recycle input");
            // debugSuggestion is the MovementSuggestion built by findCompositionTarget, already
            // carrying the move vector when a tracker started.
            currentSuggestion = debugSuggestion;
            bmp.recycle();

            if (targetFound) {
                // With detection frames configured the tracker first has to confirm the target, so
                // the result is 21 and the branch above takes over on later frames; otherwise
                // tracking starts at once with status 4.
                if (mosseTracker.getDetectionFrames() != 0) {
                    currentSuggestion.status = 21;
                } else {
                    currentSuggestion.status = 4;
                    mosseTracker.suggestionItem = lastSuggestion;
                    mosseTracker.suggestionVisible = isSmartCorpSuggestion;
                    mosseTracker.suggestionReady = trackingRotation;
                    mosseTracker.suggestion = currentSuggestion;
                    trackingActive = true;
                }
                if (trackingRotation) {
                    currentSuggestion.status = 6;
                }
            } else {
                // Nothing found: the tracker's item is dropped, and status 9 later queues a
                // status-19 stable check.
                currentSuggestion.status = 9;
                mosseTracker.suggestionItem = null;
            }
            // Except while waiting on the tracker, the sensor timers and the stabilizer restart
            // from this frame, so stillness is measured from the moment the suggestion appeared.
            if (currentSuggestion.status != 21) {
                if (stableDetector != null) {
                    stableDetector.resetTimers();
                }
                imageStableCheck.stopTracking();
                imageStableCheck.setFrameSize(lastWidth, lastHeight, rotateDegrees);
            }
            MgcConfig.worker.log("Benchmark: recycle processing");
        } else { // If target is found
            // Tracking
            Bitmap bmp = null;
            // Only zoom suggestions need pixels while tracking, because getMovementSuggestion
            // repeats the full search for them; other tracking reads the nv21 copy.
            if (trackingZoomout) {
                renderScriptNV21ToRGBA888(width, height, nv21);
                bmp = rescaleProcessing(stitchBmp);
                bmp = BitmapTransforms.rotateBitmap(bmp, rotateDegrees, isFront, false); // rotated bmp
            }

            MovementSuggestion movementSuggestion = getMovementSuggestion(bmp, facesStable, isFront);
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
            // A null result, from a failed zoom re-search or nothing to track, keeps the default
            // suggestion.
            if (movementSuggestion != null) {
                int status = movementSuggestion.status;
                // 11 is stored and then served by the reset check on later frames; 10 resets
                // everything; 9 queues a status-19 stable check. Other results get 8 without an
                // item, 18 with one, and 6 is kept.
                if (status == 11) {
                    currentSuggestion.status = 11;
                    lastMoveSuggestion = currentSuggestion;
                    logMove(currentSuggestion, "C");
                    MgcConfig.worker.log("Benchmark: processing end");
                    return currentSuggestion;
                } else if (status == 10) {
                    currentSuggestion.status = 10;
                    doReset();
                    logMove(currentSuggestion, "D");
                    MgcConfig.worker.log("Benchmark: processing end");
                    return currentSuggestion;
                } else if (status == 9) {
                    currentSuggestion.status = 9;
                    mosseTracker.suggestionItem = null;
                    checkStableToReset(19);
                    logMove(currentSuggestion, "E");
                    MgcConfig.worker.log("Benchmark: processing end");
                    return currentSuggestion;
                } else {
                    if (movementSuggestion.suggestionItem == null) { // no movement suggestion
                        movementSuggestion.status = 8;
                    } else { // movement suggestion
                        if (status != 6) {
                            movementSuggestion.status = 18;
                        } else {
                            movementSuggestion.status = 6;
                        }
                    }
                }
                currentSuggestion = movementSuggestion;
            }
        }

        // This covers status 9 from the search too, so the next frame returns 19 and the reset
        // check holds it until the view changes.
        if (currentSuggestion.status == 9) {
            checkStableToReset(19);
        }

        // suggestion ratio
        if (isFaceSuggestion) {
            // Modes: 3 for face rules, 1 for smart crop, 2 for any other rule.
            currentSuggestion.suggestionMode = 3;
        } else if (isSmartCorpSuggestion) {
            currentSuggestion.suggestionMode = 1;
        } else {
            currentSuggestion.suggestionMode = 2;
        }

        // The item reused during tracking lacks the crop score, so it is copied from the search
        // result.
        if (debugSuggestion != null && debugSuggestion.suggestionItem != null &&
                currentSuggestion.suggestionItem != null) {
            currentSuggestion.suggestionItem.smartCropScore = debugSuggestion.suggestionItem.smartCropScore;
        }

        // A stay direction turns the status into 5, which starts the shutter countdown below; this
        // does not apply while waiting on the tracker.
        if (currentSuggestion.status != 21 && currentSuggestion.suggestionItem != null &&
                currentSuggestion.suggestionItem.direction == Direction.stay) {
            currentSuggestion.status = 5;
        }

        // A new list per suggestion, so the caller never holds the engine's own list.
        if (isSmartCorpSuggestion && lastTopSmartCrops != null) {
            ArrayList smartCropRects = new ArrayList<>();
            currentSuggestion.smartCropRects = smartCropRects;
            smartCropRects.addAll(lastTopSmartCrops);
        } else {
            currentSuggestion.smartCropRects = null;
        }

        // Convert move x/y to proper value
        float moveX = currentSuggestion.moveX;
        float moveY = currentSuggestion.moveY;
        // The move vector is computed in the upright 300-space and turned back into frame
        // orientation. Example at 90: a move of (100, 0) becomes (0, -100); rotations other than
        // 0, 90, 180 and 270 leave it unchanged.
        rotateDegrees = (rotateDegrees + 360) % 360;
        switch (rotateDegrees) {
            case 0:
                break;
            case 90:
                currentSuggestion.moveX = moveY;
                currentSuggestion.moveY = -moveX;
                break;
            case 180:
                currentSuggestion.moveX = -moveX;
                currentSuggestion.moveY = -moveY;
                break;
            case 270:
                currentSuggestion.moveX = -moveY;
                currentSuggestion.moveY = moveX;
                break;
        }

        if (isFront) {
            // Front-camera frames are mirrored, so the horizontal move flips sign.
            currentSuggestion.moveX = -currentSuggestion.moveX;
        }

        rotateDegrees = (rotateDegrees + 360) % 360;
        // Each rotation adds a fixed offset to the angle, which is then wrapped into 0..360; an
        // angle of -10 at rotation 0 becomes 80.
        switch (rotateDegrees) {
            case 0:
                currentSuggestion.angle += 90;
                break;
            case 90:
                currentSuggestion.angle += 0;
                break;
            case 180:
                currentSuggestion.angle += 270;
                break;
            case 270:
                currentSuggestion.angle += 180;
                break;
        }
        // Convert angle to proper value
        currentSuggestion.angle = (currentSuggestion.angle + 360) % 360;

        if (trackingActive) {
            // While the tracker owns the target, the reach, rotate and move statuses are all
            // reported as 4.
            if (currentSuggestion.status == 5 || currentSuggestion.status == 6 ||
                    currentSuggestion.status == 18 || currentSuggestion.status == 7) {
                currentSuggestion.status = 4;
            }
        }

        // Status 5 drives the countdown. Its first frame sets the deadline and reports
        // shutterTimer - 1, 19999 with the default 20000; later frames report the remaining ms,
        // and once the deadline passes the status becomes 12 with a status-12 stable check queued.
        if (currentSuggestion.status == 5) {
            if (lastMoveSuggestion.status != 5 || lastMoveSuggestion.shutterTimer == -1) { // initialization
                nextShutterCountingDownTime = System.currentTimeMillis() + shutterTimer;
                currentSuggestion.shutterTimer = shutterTimer - 1;
            } else {
                if (System.currentTimeMillis() > nextShutterCountingDownTime) { // done, take photo
                    currentSuggestion.shutterTimer = -1;
                    currentSuggestion.status = 12;
                    checkStableToReset(12);
                } else { // still counting down
                    currentSuggestion.shutterTimer = (int) (nextShutterCountingDownTime - System.currentTimeMillis());
                }
            }
        } else {
            // Leaving status 5 clears the AF history unless the previous result was 9 or the
            // tracker is active, and the timer reads -1 so the next status 5 starts a new
            // countdown.
            if (lastMoveSuggestion.status != 9 && !trackingActive) {
                resetAfStates(false);
            }
            currentSuggestion.shutterTimer = -1;
        }

        // Stored so the next frame's branches see this result.
        lastMoveSuggestion = currentSuggestion;

        logMove(currentSuggestion, "M");
        MgcConfig.worker.log("Benchmark: processing end");
        return currentSuggestion;
    }

    /**
     * Calm brightness must last longer than keepBvTimeStart ms: the first calm frame starts the
     * run and returns false, and any change of at least bvThresStart clears it. With defaults,
     * brightness calm from t=0 passes only on frames after t=10000 ms.
     */
    private boolean getStartBVStable(int diffBV) {
        if (diffBV >= bvThresStart && mAnalyzedBrightnessValue != Integer.MIN_VALUE) {
            lastStartBVTime = 0;
            MgcConfig.worker.log("Start BV BAD");
        } else {
            long startTime = lastStartBVTime;
            long currentTime = System.currentTimeMillis();
            if (startTime == 0) {
                lastStartBVTime = currentTime;
            } else if ((currentTime - lastStartBVTime) > keepBvTimeStart) {
                MgcConfig.worker.log("Start BV GOOD");
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule with the reset threshold and time, but resetAndStartStableChecking backdates the
     * run start to 59 ms before its own frame, so with keepBvTimeReset 60 any calm frame more than
     * 1 ms later already passes.
     */
    private boolean getResetBVStable(int diffBV) {
        if (diffBV >= bvThresReset && mAnalyzedBrightnessValue != Integer.MIN_VALUE) {
            lastResetBVTime = 0;
            MgcConfig.worker.log("Reset BV BAD");
        } else if (lastResetBVTime == 0) {
            lastResetBVTime = System.currentTimeMillis();
        } else {
            if ((System.currentTimeMillis() - lastResetBVTime) > keepBvTimeReset) {
                MgcConfig.worker.log("Reset BV GOOD");
                return true;
            }
            MgcConfig.worker.log("Reset BV BAD");
        }
        return false;
    }

    /**
     * Starts a stable check: the sensor timers restart in quiet mode, mosseTracker's position
     * moves to the suggested target point, the stabilizer restarts on the current frame,
     * brightness counts as already calm, and the sticky reset flags are set to true.
     */
    private void resetAndStartStableChecking() {
        if (stableDetector != null) {
            stableDetector.resetTimers();
            stableDetector.updateQuietTimers(true);
        }

        if (mosseTracker.suggestionItem != null && mosseTracker.suggestionItem.to != null) {
            mosseTracker.position.set(mosseTracker.suggestionItem.to);
        }

        imageStableCheck.stopTracking();
        imageStableCheck.setFrameSize(lastWidth, lastHeight, rotateDegrees);
        imageStableCheck.trackFrame(nv21);
        imageStableCheck.setStableReset(true);

        lastResetBVTime = System.currentTimeMillis() - keepBvTimeReset + 1; // + 1 is for avoiding 0
        resetCheckItem.sensorStable = true;
        resetCheckItem.imageStable = true;
        resetCheckItem.bvStable = true;
    }

    /**
     * Adds a fixed offset to the sensor angle per frame rotation; any rotation other than 0, 90,
     * 180 and 270 gives 0.
     */
    private float getRealRotation(int rotateDegrees, float trueRotation) {
        switch (rotateDegrees) {
            case 0:
                return trueRotation + 270;
            case 90:
                return trueRotation;
            case 180:
                return trueRotation - 270;
            case 270:
                return trueRotation - 180;
        }
        return 0;
    }

    /**
     * Records one sample in the ring, 1 as true and -1 as false, then walks back afCheckFrames
     * entries from the newest, wrapping below index 0. Example: with afCheckIndex 2 and
     * afCheckFrames 5 it checks indices 1, 0, 299, 298 and 297; the first false returns false.
     */
    private boolean getAfStable(int isAFStable) {
        if (isAFStable == 1) {
            afCheckingArray[afCheckIndex++] = true;
        } else if (isAFStable == -1) {
            afCheckingArray[afCheckIndex++] = false;
        }
        afCheckIndex = afCheckIndex % afCheckingArray.length;
        int count = 0;
        for (int i = afCheckIndex - 1; i >= afCheckIndex - afCheckFrames; i--) {
            int index = i >= 0 ? i : afCheckingArray.length + i;
            if (!afCheckingArray[index]) {
                MgcConfig.worker.log("AF frames:" + count);
                return false;
            }
            count++;
        }
        if (count != afCheckFrames) {
            MgcConfig.worker.log("AF frames error %d/%d!", count, afCheckFrames);
        }
        MgcConfig.worker.log("AF frames:" + count);
        return true;
    }

    /**
     * Filling with false and moving the index to 0 means getAfStable fails until afCheckFrames new
     * stable samples are written.
     */
    private void resetAfStates(boolean isAfOk) {
        for (int i = 0; i < afCheckingArray.length; i++) {
            afCheckingArray[i] = isAfOk;
        }
        afCheckIndex = 0;
    }

    /**
     * Reuses the processing thread of any earlier instance, found by type and name among all live
     * threads; only the first call creates it, with the line-detection thread behind its reply
     * handler. Model loading is posted to that thread, so this returns true before setup runs, and
     * a failed setup throws on the processing thread.
     */
    private boolean poInit(Context context, String smartcropDb, String objdetDb) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MgcHandlerThread && MIVEZA_MGC_THREAD.equals(thread.getName())) {
                processingThread = (MgcHandlerThread) thread;
                break;
            }
        }
        if (processingThread == null) {
            processingThread = new MgcHandlerThread(MIVEZA_MGC_THREAD);
            processingThread.setEngine(this);
            processingThread.start();
            processingThread.setHandler(new Handler(processingThread.getLooper()));
            HandlerThread lineDetThread = new HandlerThread(MIVEZA_LINE_DET_THREAD);
            lineDetThread.start();
            processingThread.setReplyHandler(new Handler(lineDetThread.getLooper()));
        }
        processingThread.switchEngine(this);
        processingThread.postRunnable(() -> {
            long t = System.currentTimeMillis();
            if (!processingThread.getEngine().doPoInit(context, smartcropDb, objdetDb)) {
                throw new RuntimeException("Acme Engine Cannot init!");
            }
            lastProcessingTime = System.currentTimeMillis() - t;
        });
        return true;
    }

    /**
     * Returns false, loading nothing, when either model file is missing. Exceptions from model
     * loading are printed and skipped, leaving that model null, which makes doProcessing drop
     * every frame; the other components are still created. ImageStabilizer comes last because it
     * uses the new mosseTracker.
     */
    private boolean doPoInit(Context context, String smartcropDb, String objdetDb) {
        MgcConfig.worker.log("start init:" + hashCode());

        try {
            File smartcropDbFile = new File(smartcropDb);
            File objdetDbFile = new File(objdetDb);
            if (!smartcropDbFile.exists() || !objdetDbFile.exists()) {
                return false;
            }
            odProcessor = new ObjectDetector();
            odProcessor.init(context, objdetDb);
            MgcConfig.worker.log("SNAP od inited!");

            mivezaSmartCrop = new MivezaSmartCrop();
            mivezaSmartCrop.poInit(context, smartcropDb);
            MgcConfig.worker.log("SNAP sc inited!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        stableDetector = new MotionDetector(context);
        stableDetector.startListening();

        mosseTracker = new ObjectTracker();
        faceTracker = new FaceTracker();

        rs = RenderScript.create(context.getApplicationContext());
        initNV21Processing(context);

        imageStableCheck = new ImageStabilizer(mosseTracker);

        MgcConfig.worker.log("sdk inited:" + hashCode());
        return true;
    }

    /**
     * Only the conversion script is created here; the input and output allocations depend on the
     * frame size and are built by renderScriptNV21ToRGBA888.
     */
    private void initNV21Processing(Context context) {
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }


    /**
     * Converts landmark lists into face records. A 35-point list uses its own indices; any other
     * list is read at indices up to 66, so it needs at least 67 points. Each eye is the midpoint
     * of two points with integer division, so (101 + 104) / 2 gives 102.
     */
    private static List<FaceDetected> formatFaces(List<FaceItem> lmFaces) {
        List<FaceDetected> facesStable = new ArrayList<>();
        for (FaceItem lmFace : lmFaces) {
            FaceDetected f = new FaceDetected();
            facesStable.add(f);
            f.rect.set(lmFace.roi);
            List<Point> loc = lmFace.lmFaces;
            if (loc.size() == 35) {
                f.nose.set(loc.get(14).x, loc.get(14).y);
                f.leftFace.set(loc.get(26).x, loc.get(26).y);
                f.rightFace.set(loc.get(34).x, loc.get(34).y);
                f.mouth.set(loc.get(25).x, loc.get(25).y);
                f.leftEye.set((loc.get(7).x + loc.get(9).x) / 2, (loc.get(7).y + loc.get(9)
                        .y) / 2);
                f.rightEye.set((loc.get(11).x + loc.get(13).x) / 2, (loc.get(11).y + loc.get(13)
                        .y) / 2);
            } else {
                f.nose.set(loc.get(27).x, loc.get(27).y);
                f.leftFace.set(loc.get(0).x, loc.get(0).y);
                f.rightFace.set(loc.get(16).x, loc.get(16).y);
                f.mouth.set(loc.get(66).x, loc.get(66).y);
                f.leftEye.set((loc.get(36).x + loc.get(39).x) / 2, (loc.get(36).y + loc.get(39)
                        .y) / 2);
                f.rightEye.set((loc.get(42).x + loc.get(45).x) / 2, (loc.get(42).y + loc.get(45)
                        .y) / 2);
            }

        }
        return facesStable;
    }

    /**
     * One tracking step: it may re-run the search for zoom suggestions, moves the target with the
     * face or object tracker, decides from the distance to the origin whether the target is
     * reached, lost or drifting, and builds the item to show; statuses 9, 10 and 11 return early
     * for doProcessing to handle.
     */
    private MovementSuggestion getMovementSuggestion(Bitmap rotatedBitmap, List<FaceDetected> faces, boolean isFlipped) {
        // With no previous result the last status counts as 14, which is neither 5 nor 6, so the
        // wider arrival radius is not used.
        int lastStatus = lastMoveSuggestion != null ? lastMoveSuggestion.status : 14;
        currentStatus = STATUS.IDLE;
        long currentTime = System.currentTimeMillis();
        // Zoom suggestions repeat the full search each frame with requireFaceRules 1 and the
        // current face-tracking choice; a failed search ends tracking, and a result still zooming
        // is returned as is.
        if (trackingZoomout) {
            if (!findCompositionTarget(rotatedBitmap, faces, false, isFlipped, 1, isTrackingFace)) {
                targetFound = false;
                return null;
            }
            if (debugSuggestion.suggestionItem.direction == Direction.zoomIn ||
                    debugSuggestion.suggestionItem.direction == Direction.zoomOut) {
                return debugSuggestion;
            }
        }

        // No target and not rotation-only: return null so doProcessing keeps its default.
        if (lastSuggestion == null && !onlyTrackingRotation) {
            return null;
        }
        MovementSuggestion movementSuggestion = new MovementSuggestion();
        movementSuggestion.benchmarkMap = new LinkedHashMap<>();
        movementSuggestion.suggestionMode = isFaceSuggestion ? 3 : isSmartCorpSuggestion ? 1 : 2;

        long st = SystemClock.uptimeMillis();
        // Build a fresh suggestion item instead of reusing the tracked one
        boolean clearSuggestion;
        // The tracked target barely moved since the last frame
        boolean holdingStill;
        // The tracked position is valid for this frame
        boolean trackingValid;
        // Before checkStopTime the frame counts as a hold: no tracker runs and a stay result is
        // kept.
        if (currentTime < checkStopTime) {
            clearSuggestion = true;
            holdingStill = true;
            trackingValid = true;
        } else if (!onlyTrackingRotation && lastSuggestion.to != null) {
            currentStatus = STATUS.TARGETING;
            boolean trackResult;
            boolean shaking;
            // Tracking runs only while the device is not shaking; shaking counts as a lost target
            // and, through the shaking flag, ends tracking at once.
            if (stableDetector != null && !stableDetector.isRecentlyShaking()) {
                if (isTrackingFace) {
                    trackResult = faceTracker.update(faces);
                } else {
                    // Without a converted bitmap the conversion did not refresh the tracker's
                    // frame size, so it is set here from the raw frame.
                    if (rotatedBitmap == null) {
                        mosseTracker.setFrameSize(inputWidth, inputHeight, rotateDegrees);
                    }
                    mosseTracker.setFrameData(nv21);
                    trackResult = mosseTracker.trackFrame();
                    // A tracker that reports itself unavailable sets the lost-frame budget to
                    // MAX_TRACK_LOST_FRAMES, which is 0, so the test below ends tracking.
                    if (!trackResult && mosseTracker.isTrackerUnavailable()) {
                        trackingLostFrames = MAX_TRACK_LOST_FRAMES;
                    }
                }
                shaking = false;
            } else if (stableDetector != null) {
                MgcConfig.worker.trace("MORGAN: Target lost because of shake");
                MgcConfig.worker.log("Reset logic: Shake[%.2f/%.2f]", stableDetector.lastLargeShake / 1000.0,
                        stableDetector.getShakeLimitSeconds());
                trackResult = false;
                shaking = true;
            } else {
                trackResult = false;
                shaking = false;
            }
            long time = SystemClock.uptimeMillis();
            movementSuggestion.benchmarkMap.put("tracking", time - st);

            if (!trackResult) {
                // Post-decrement: a budget of 0 ends tracking on this failure with status 10; a
                // budget of 2 would allow two failed frames and end on the third.
                if (trackingLostFrames-- <= 0 || shaking) {
                    trackingLostFrames = 0;
                    movementSuggestion.status = 10;
                    return movementSuggestion;
                }
                clearSuggestion = false;
                holdingStill = false;
                trackingValid = false;
            } else {
                // Distances are measured from the item's origin, or from the center (150, 150)
                // when it has none.
                PointF center = new PointF(150f, 150f);
                if (lastSuggestion.from != null) {
                    center = lastSuggestion.from;
                }

                if (isTrackingFace) {
                    lastSuggestion.to = faceTracker.getPredictedCenter();
                } else {
                    // The tracker's position, given the front-camera flag, becomes the new target
                    // point; its region boxes go to the overlay.
                    lastSuggestion.to = mosseTracker.getTargetPosition(isFlipped);
                    lastSuggestion.debugTrackingRects = mosseTracker.getRegions();
                    // Mirror the debug rects back for flipped frames.
                    if (isFlipped) {
                        revertRects(lastSuggestion.debugTrackingRects);
                    }
                }

                if (debugCanvasView != null) {
                    debugCanvasView.updateObjectsOffset(lastSuggestion.origionalTo, lastSuggestion.to);
                }

                // Distance from the origin to the newly tracked target, compared with the closest
                // and previous distances below.
                float currentDistance = VanishingPointDetector.distance(center, lastSuggestion.to);
                MgcConfig.worker.log("Tracking distance from center:" + currentDistance / 300f +
                        ", closest distance from center:" + originalDistance / 300f);
                // After a 5 or 6 result the wider closeOutDistance applies, so with defaults a
                // reached target stays reached until it drifts past 15 units, while reaching it
                // needs closeDistance, 8 units.
                if ((lastStatus == 5 || lastStatus == 6)
                        && VanishingPointDetector.isWithinDistance(lastSuggestion.from, lastSuggestion.to, closeOutDistance)) {
                    MgcConfig.worker.trace("Moved to target!");
                    holdingStill = false;
                    clearSuggestion = true;
                } else if (!VanishingPointDetector.isWithinDistance(lastSuggestion.from, lastSuggestion.to, closeDistance)) {
                    // Drift resets: growth beyond the closest distance by more than
                    // rotationResetThreshold times 300 (100 units at 1/3) gives 9 during rotation
                    // tracking, and by more than distanceThreshold times 300 gives 10. Example:
                    // closest 40 and current 150 is 110 units of growth, enough for 9.
                    if (trackingRotation && originalDistance >= 0 && currentDistance - originalDistance > rotationResetThreshold *
                            300f) {
                        movementSuggestion.status = 9;
                        MgcConfig.worker.log("Reset logic: Distance[%.4f/%.4f]", (currentDistance - originalDistance) / 300f,
                                rotationResetThreshold);
                        return movementSuggestion;
                    }
                    if (originalDistance >= 0 && currentDistance - originalDistance > distanceThreshold * 300f) {
                        movementSuggestion.status = 10;
                        MgcConfig.worker.log("Reset logic: Tracking Distance[%.4f/%.4f]", (currentDistance - originalDistance) / 300f,
                                distanceThreshold);
                        return movementSuggestion;
                    }

                    // Still means the distance changed by at most 1 unit since the previous
                    // tracked frame.
                    holdingStill = Math.abs(currentDistance - lastDistance) <= 1;
                    lastDistance = currentDistance;

                    // originalDistance follows the closest approach, so drift is measured against
                    // it.
                    if (currentDistance - originalDistance < 0) {
                        originalDistance = currentDistance;
                    }
                    clearSuggestion = false;
                } else {
                    // Within closeDistance the target counts as reached and a fresh stay or rotate
                    // item is built below.
                    MgcConfig.worker.trace("Moved to target!");
                    holdingStill = false;
                    clearSuggestion = true;
                }

                // A good frame restores the lost-frame budget.
                trackingLostFrames = MAX_TRACK_LOST_FRAMES;
                trackingValid = true;
            }
        } else {
            // No target point, as for rotation-only suggestions: the frame is treated like a hold.
            clearSuggestion = true;
            holdingStill = true;
            trackingValid = true;
        }

        // Still for longer than holdingMS of low shake gives 11 and queues a status-11 stable
        // check, after which the reset check serves 11 until the view changes.
        if (holdingStill && isHoldingEnough()) {
            movementSuggestion.status = 11;
            if (debugCanvasView != null) {
                debugCanvasView.updateSuggestion(null);
            }
            checkStableToReset(11);
            return movementSuggestion;
        }

        // Any movement restarts the sensor timers, so the hold time above counts from the last
        // movement.
        if (!holdingStill) {
            if (stableDetector != null) {
                stableDetector.resetTimers();
            }
        }

        // The bitmap is recycled here; doProcessing checks isRecycled before recycling it again.
        if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
            rotatedBitmap.recycle();
        }
        // The move vector is recomputed from the tracked target on a valid frame.
        if (trackingValid && !onlyTrackingRotation) {
            updateMovement(movementSuggestion);
        }

        st = SystemClock.uptimeMillis();
        currentStatus = STATUS.CV_BASED_GEOMETRY_ANALYSIS;
        // The rotation rule runs on the sensor angle; a stable detector replaces the angle with
        // the 10000 marker, which the item building below treats like 0.
        SuggestionItem rotation = SuggestionRules.rotationRule(currentSensorAngle, driftThresh, false);
        float angle = rotation != null ? rotation.angle : 0;
        if (stableDetector != null && stableDetector.isStable()) {
            angle = BRIGHTNESS_VALUE_KEEP;
        }
        movementSuggestion.benchmarkMap.put("CV-based features", SystemClock.uptimeMillis() - st);
        currentStatus = STATUS.IDLE;

        SuggestionItem movement;
        // A reached or held target gets a fresh item. Past checkStopTime, a nonzero angle gives a
        // rotate direction and status 6, otherwise stay with status 5 and the current time stored
        // in checkStopTime; when the frame time does not pass checkStopTime the item is a plain
        // stay and the status is left as is.
        if (clearSuggestion) {
            movement = new SuggestionItem();
            boolean onlyRotation = onlyTrackingRotation;
            if (onlyRotation) {
                movement.suggestionRuleStr = debugSuggestion.suggestionItem.suggestionRuleStr;
                movement.objectsStr = debugSuggestion.suggestionItem.objectsStr;
            } else {
                if (!isSmartCorpSuggestion) {
                    movement.suggestionRuleStr = lastSuggestion.suggestionRuleStr;
                    movement.objectsStr = lastSuggestion.objectsStr;
                }
            }
            if (currentTime > checkStopTime) {
                checkStopTime = 0;
                movement.angle = angle;
                if (lastSuggestion != null) {
                    movement.from = lastSuggestion.from;
                    movement.to = lastSuggestion.to;
                    movement.smartCropRect = lastSuggestion.smartCropRect;
                }
                if (angle != 0 && angle != BRIGHTNESS_VALUE_KEEP) {
                    movementSuggestion.status = 6;
                    movement.direction = angle > 0 ? Direction.rotateCW : Direction.rotateCCW;
                    if (rotation != null) {
                        movement.suggestionRuleStr = rotation.suggestionRuleStr;
                    }
                } else {
                    movement.direction = Direction.stay;
                    if (!onlyRotation && isSmartCorpSuggestion && lastSuggestion.zoomRatio != 0) {
                        movement.direction = Direction.stay;
                        movement.zoomRatio = lastSuggestion.zoomRatio;
                    }
                    checkStopTime = currentTime;
                    movementSuggestion.status = 5;
                }

                // Outside smart crop, a stay item takes over a zoomIn or zoomOut direction from
                // the previous item.
                if (!isSmartCorpSuggestion) {
                    if (movement.direction == Direction.stay && lastSuggestion != null) {
                        if (lastSuggestion.direction == Direction.zoomIn || lastSuggestion.direction == Direction.zoomOut) {
                            movement.direction = lastSuggestion.direction;
                        }
                    }
                }
                if (debugCanvasView != null) {
                    debugCanvasView.updateSuggestion(movement);
                }
            } else {
                movement.direction = Direction.stay;
                if (lastSuggestion != null) {
                    movement.from = lastSuggestion.from;
                    movement.to = lastSuggestion.to;
                }
                if (isSmartCorpSuggestion && lastSuggestion.zoomRatio != 0) {
                    movement.direction = Direction.stay;
                    movement.zoomRatio = lastSuggestion.zoomRatio;
                }

            }
            movementSuggestion.suggestionItem = movement;
        } else {
            // Still moving: the tracked item itself is reused and changed in place; rotate and
            // stay become move, and a lost frame sends no item.
            if (debugCanvasView != null) {
                debugCanvasView.updateSuggestion(lastSuggestion);
            }
            movement = lastSuggestion;
            if (movement.direction == Direction.rotateCW || movement.direction == Direction.rotateCCW) {
                movement.direction = Direction.move;
            }
            if (!trackingValid) {
                movementSuggestion.suggestionItem = null;
            } else {
                if (movement.direction == Direction.stay) {
                    movement.direction = Direction.move;
                }
                movementSuggestion.suggestionItem = movement;
            }
        }
        if (lastSuggestion == null && currentTime > checkStopTime) {
            return movementSuggestion;
        }

        currentStatus = STATUS.IDLE;

        return movementSuggestion;
    }

    /**
     * This should be called after rescaleProcessing & rotation
     */
    private SuggestionItem doObjectDetection(PixelBuffer pc, LinkedHashMap<String, Long> benchmarkMap, List<FaceDetected> faces,
                                             boolean isForReducedImage, boolean isFlipped) {
        // Line detection runs on the reply thread while object detection runs here; lineRef
        // carries the result back, and checking for null before waiting lets either side finish
        // first without a missed notify.
        AtomicReference<LineDetectResult> lineRef = new AtomicReference<>();

        // Runs on the line-detection thread: it reads stitchBmp under the bitmap's monitor, fits
        // it into 300 by 300 and rotates it by rotateDegrees with the front-camera flag.
        processingThread.getReplyHandler().post(() -> {
            long st = System.currentTimeMillis();
            currentStatus = STATUS.CV_BASED_GEOMETRY_ANALYSIS;
            Bitmap b = stitchBmp;
            Bitmap scaled;
            if (b != null) {
                synchronized (b) {
                    scaled = BitmapTransforms.rotateBitmap(BitmapTransforms.scaleToFit(stitchBmp, 300, 300), rotateDegrees,
                            isFlipped, true);
                }
            } else {
                scaled = null;
            }
            PixelBuffer pc2 = VanishingPointDetector.fromBitmap(scaled);
            scaled.recycle();

            // Result, timing and notify happen under the same lock the waiting side uses.
            synchronized (lineRef) {
                lineRef.set(VanishingPointDetector.detectLines(pc2));
                benchmarkMap.put("CV-based features", (System.currentTimeMillis() - st));
                lineRef.notify();
            }

            MgcConfig.worker.log("Benchmark: line detection:" + (System.currentTimeMillis() - st) + "ms");
            currentStatus = STATUS.RULE_BASED_COMPUTE;
        });

        long st = SystemClock.uptimeMillis();
        currentStatus = STATUS.OBJECT_DETECTION;
        // -- RUN OBJECT DETECTION INFERENCE START --//
        long s = System.currentTimeMillis();
        // Object detection runs on the RGB bytes of the 300 by 300 upright buffer built in
        // findCompositionTarget.
        List<ObjectResult> objects = odProcessor.detectFromBytes(pc.rgbBytes, pc.width, pc.height);
        MgcConfig.worker.log("Benchmark: object detection snap:" + (System.currentTimeMillis() - s) + "ms");
        ObjectDetector.pruneResults(objects, pc.width, pc.height);
        // -- RUN OBJECT DETECTION INFERENCE END --//
        long deepTime = SystemClock.uptimeMillis() - st;

        LineDetectResult lRes;
        // Waits only if the line result is not there yet; after waking, lineRef holds the result.
        synchronized (lineRef) {
            benchmarkMap.put("Deep features", deepTime);
            if (lineRef.get() == null) {
                try {
                    lineRef.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            lRes = lineRef.get();
        }

        // -- RULE-BASED SUGGESTION START --//
        SuggestionItem objectItem = SuggestionRules.getSuggestion(objects, lRes, faces, isForReducedImage, currentSensorAngle,
                driftThresh, (float) lRes.height / (float) lRes.width, false, faceToEdgeThresTop, faceToEdgeThresBottom);
        // The rule combines objects, lines, faces, sensor angle, drift tolerance, face margins and
        // the line image's aspect ratio; lineDetected records whether any line was found.
        objectItem.lineDetected = !lRes.lines.isEmpty();
        // -- RULE-BASED SUGGESTION END --//
        currentStatus = STATUS.IDLE;
        // Only priority objects go into the description string and the overlay, while
        // objectResults keeps the full list for adjustForFaceWindow.
        List<ObjectResult> fObjects = SuggestionRules.filterPriorityObjects(objects);
        StringBuilder objectStr = new StringBuilder("Major Objects: \n");
        for (ObjectResult item : fObjects) {
            objectStr.append(item.label).append(": ").append(item.score).append("\n");
        }
        objectItem.objectsStr = objectStr.toString();
        objectItem.objectResults = objects;
        if (debugCanvasView != null) {
            debugCanvasView.updateObjects(fObjects);
        }

        return objectItem;
    }

    // Block thread
    private boolean findCompositionTarget(Bitmap rotatedBitmap, List<FaceDetected> faces, boolean isForReducedImage, boolean isFlipped,
                                          int requireFaceRules, boolean trackFaces) {
        // Crop windows are sized in full-frame pixels in upright orientation, so width and height
        // swap for 90 and 270; a 1920 by 1080 frame at 90 gives 1080 by 1920.
        int t_width = stitchBmp.getWidth();
        int t_height = stitchBmp.getHeight();

        // Reverse for portrait / reverse portrait.
        if (rotateDegrees == 90 || rotateDegrees == 270) {
            t_width = stitchBmp.getHeight();
            t_height = stitchBmp.getWidth();
        }
        currentStatus = STATUS.IDLE;

        // Earlier targets and flags are cleared first, so a failed search leaves nothing to track.
        boolean trackerStartedOrtrackingRotation = false;
        onlyTrackingRotation = false;
        trackingZoomout = false;
        lastSuggestion = null;
        debugSuggestion = null;

        SuggestionItem bestSuggestion = null;
        SuggestionItem objectItem = null;
        LinkedHashMap<String, Long> benchmarkMap = new LinkedHashMap<String, Long>();

        isFaceSuggestion = false;
        // requireFaceRules 0 runs faceRule, 1 runs selfieRule, and any other value skips face
        // rules; a rule returning noSuggestion leaves the way open for object detection.
        if (requireFaceRules == 0) {
            bestSuggestion = SuggestionRules.faceRule(faces, isForReducedImage, faceToEdgeThresTop, faceToEdgeThresBottom);
            if (bestSuggestion.direction != Direction.noSuggestion) {
                isFaceSuggestion = true;
                isSmartCorpSuggestion = false;
            } else {
                bestSuggestion = null;
            }
        }

        if (requireFaceRules == 1) {
            bestSuggestion = SuggestionRules.selfieRule(faces, isForReducedImage, faceToEdgeThresTop, faceToEdgeThresBottom);
            if (bestSuggestion.direction == Direction.noSuggestion) {
                bestSuggestion = null;
            } else {
                isFaceSuggestion = true;
                isSmartCorpSuggestion = false;
            }
        }

        // At the clamp limits 0 and 20 any face suggestion is dropped; 0 also skips object
        // detection below, and 20 makes smart crop need a score of at least 20.
        if (scThreshold == 0f || scThreshold == 20f) {
            bestSuggestion = null;
        }
        long t = System.currentTimeMillis();
        // The pixel buffer of the scaled upright bitmap feeds both object detection and smart
        // crop.
        PixelBuffer pc = VanishingPointDetector.fromBitmap(rotatedBitmap);
        MgcConfig.worker.log("Benchmark: read pixels:" + (System.currentTimeMillis() - t) + "ms");
        pc.toRgbBytes();

        // -- Object Detection START - //
        if (bestSuggestion == null && scThreshold != 0f) {
            // Object detection runs when no face rule applies; its item wins only when it reports
            // an object rule, otherwise it stays as the fallback for weak smart-crop scores and
            // for adjustForFaceWindow.
            t = System.currentTimeMillis();
            objectItem = doObjectDetection(pc, benchmarkMap, faces, isForReducedImage, isFlipped);
            MgcConfig.worker.log("Benchmark: doObjectDetection:" + (System.currentTimeMillis() - t) + "ms");
            if (objectItem.isObjectDetRule) {
                isSmartCorpSuggestion = false;
                bestSuggestion = objectItem;
            }
        }
        // -- Object Detection END - //

        if (bestSuggestion == null) {
            bestSuggestion = new SuggestionItem();

            currentStatus = STATUS.PRE_PROCESSING;
            long st = SystemClock.uptimeMillis();
            currentStatus = STATUS.SMART_CROP;
            // -1 leaves the crop size to the engine; fixed ratio asks for the full upright frame
            // size.
            int cropWidth = -1, cropHeight = -1;
            if (usefixedRatio) {
                this.cropSizeThresh = 0.3f;
                cropWidth = t_width;
                cropHeight = t_height;
            }

            float diverseScoreDiffThresh = this.diverseScoreDiffThresh;
            float cropSizeThresh = this.cropSizeThresh;
            t = System.currentTimeMillis();
            // The model reads the 300 by 300 buffer but returns windows in t_width by t_height
            // coordinates, which the scaling and the full-frame test below rely on.
            List<CropWindow> topWindows = mivezaSmartCrop.getSmartCropEngine().cropTopWindows(pc.rgbBytes, pc.width, pc.height, t_width,
                    t_height, cropWidth, cropHeight);
            MgcConfig.worker.log("Benchmark: smart crop snap:" + (System.currentTimeMillis() - t) + "ms");

            t = System.currentTimeMillis();
            topWindows = CropHelper.selectCrops(topWindows, cropWidth, cropHeight, t_width, t_height, 10, true,
                    diverseScoreDiffThresh, cropSizeThresh, useSimilarScoreLogic);
            MgcConfig.worker.log("Benchmark: processForMGC:" + (System.currentTimeMillis() - t) + "ms");
            benchmarkMap.put("Smart crop features", SystemClock.uptimeMillis() - st);

            CropWindow topWindow = null;
            // The first window is the best; the second half of the list, indices 5 to 9 of ten, is
            // kept for the debug output.
            if (!topWindows.isEmpty()) {
                topWindow = topWindows.get(0);

                lastVpnResult = new ArrayList<>();
                for (int i = topWindows.size() / 2; i < topWindows.size(); i++) {
                    lastVpnResult.add(topWindows.get(i));
                }

            } else {
                lastVpnResult = null;
            }

            // A strong window becomes a target at its center in 300-space: with t_width 1080, a
            // window from 270 to 810 is centered at 540, and 540 × 300/1080 = 150.
            if (topWindow != null && topWindow.score >= scThreshold) {
                float ratioW = 300f / (float) t_width;
                float ratioH = 300f / (float) t_height;
                bestSuggestion.from = new PointF(150f, 150f);
                bestSuggestion.to = new PointF((topWindow.right + topWindow.left) / 2 * ratioW, (topWindow.bottom + topWindow
                        .top) / 2 * ratioH);

                // With object results available, the suggestion is adjusted for faces around the
                // window.
                if (objectItem != null) {
                    bestSuggestion = SuggestionRules.adjustForFaceWindow(bestSuggestion, topWindow, t_width, t_height,
                            objectItem.objectResults, faces, isFlipped);
                }

                // A window covering the whole frame with no angle needs no move.
                if (topWindow.left == 0 && topWindow.right == t_width && topWindow.top == 0 && topWindow.bottom == t_height && bestSuggestion
                        .angle == 0) {
                    bestSuggestion.direction = Direction.stay;
                } else {
                    bestSuggestion.direction = Direction.move;
                    if (bestSuggestion.angle != 0) {
                        bestSuggestion.direction = bestSuggestion.angle > 0 ? Direction.rotateCW : Direction.rotateCCW;
                    }
                    // Zoom is frame width over window width, capped at 1/zoomRatio: a 540-wide
                    // window in a 1080 frame asks for 2, and a 360-wide one is capped from 3 to 2
                    // with the default.
                    float zoomRatio = (float) t_width / (topWindow.right - topWindow.left);
                    bestSuggestion.zoomRatio = Math.min(zoomRatio, (1f / this.zoomRatio));
                }

                // Index 1 of this list is the first window of the second half, whose scaled box
                // becomes smartCropRect.
                lastTopSmartCrops = new ArrayList<>();
                lastTopSmartCrops.add(topWindow);
                for (int i = topWindows.size() / 2; i < topWindows.size(); i++) {
                    lastTopSmartCrops.add(topWindows.get(i));
                }
                if (lastTopSmartCrops.size() >= 2) {
                    bestSuggestion.smartCropRect = new RectF(lastTopSmartCrops.get(1).left * ratioW,
                            lastTopSmartCrops.get(1).top * ratioH,
                            lastTopSmartCrops.get(1).right * ratioW,
                            lastTopSmartCrops.get(1).bottom * ratioH);
                }

                bestSuggestion.objectsStr = "";
                // The sensor rotation rule wins unless the detector is stable, which stores the
                // 10000 marker; without a rotation need the window's angle is converted from
                // radians to whole degrees.
                SuggestionItem rotation = SuggestionRules.rotationRule(currentSensorAngle, driftThresh, false);
                if (rotation != null) {
                    if (stableDetector == null || !stableDetector.isStable()) {
                        bestSuggestion.angle = rotation.angle;
                        bestSuggestion.suggestionRuleStr = rotation.suggestionRuleStr;
                    } else {
                        bestSuggestion.angle = BRIGHTNESS_VALUE_KEEP;
                    }
                } else {
                    bestSuggestion.angle = (int) (topWindow.angle * 180 / Math.PI);
                }

                if (debugCanvasView != null) {
                    debugCanvasView.updateObjects(null);
                }
                isSmartCorpSuggestion = true;
            } else {
                // A top score below scThresholdLow gives a no-suggestion item; between the two
                // thresholds, 5 and 9 by default, the object result is used as is.
                if (topWindow != null && topWindow.score < scThresholdLow) {
                    objectItem = new SuggestionItem();
                    objectItem.direction = Direction.noSuggestion;
                    objectItem.suggestionRuleStr = "Smart Crop score is too low.";
                }
                isSmartCorpSuggestion = false;
                bestSuggestion = objectItem;
            }
            // Score 0 when no window came back.
            bestSuggestion.smartCropScore = topWindow == null ? 0 : topWindow.score;
        }

        debugSuggestion = new MovementSuggestion();

        // Face tracking is chosen only when requested and faces exist; otherwise the object
        // tracker gets the current frame.
        if (trackFaces && faces.size() > 0) {
            isTrackingFace = true;
        } else {
            mosseTracker.replaceFrameData(nv21);
        }

        if (bestSuggestion.direction != Direction.noSuggestion) {
            // A target point starts tracking. The tracker gets the point and the same offset
            // applied to the center: from (100, 150) to (130, 150) gives (180, 150).
            if (lastSuggestion == null && bestSuggestion.to != null && bestSuggestion.direction != Direction.noSuggestion) {
                lastSuggestion = bestSuggestion;
                PointF center = new PointF(150f, 150f);
                PointF to = lastSuggestion.to;
                if (lastSuggestion.from != null) {
                    to = new PointF(center.x + lastSuggestion.to.x - lastSuggestion.from.x,
                            center.y + lastSuggestion.to.y - lastSuggestion.from.y);
                }
                MgcConfig.worker.trace("TEST_ROI init: %s", to);
                t = System.currentTimeMillis();
                boolean success = true;

                if (isTrackingFace) {
                    faceTracker.setTarget(faces, lastSuggestion.to);
                } else {
                    success = mosseTracker.startTracking(lastSuggestion.to, to);
                }
                // Copy of the starting target for the overlay, because to is moved later.
                lastSuggestion.origionalTo = new PointF(lastSuggestion.to.x, lastSuggestion.to.y);
                MgcConfig.worker.log("Benchmark: init tracker:" + (System.currentTimeMillis() - t) + "ms");
                // Tracking counters and the closest distance start fresh from this target; with
                // lastDistance 0 the first tracked frame counts as still only if its distance is
                // within 1 unit of 0.
                trackingLostFrames = 0;
                originalDistance = VanishingPointDetector.distance(lastSuggestion.from != null ? lastSuggestion.from : center, lastSuggestion
                        .to);
                lastDistance = 0;
                // The initial move vector goes into debugSuggestion, which doProcessing returns
                // for this frame.
                updateMovement(debugSuggestion);

                // A tracker that cannot start turns the result into no suggestion and a false
                // return.
                if (!success) {
                    bestSuggestion.direction = Direction.noSuggestion;
                    bestSuggestion.to = null;
                } else {
                    trackerStartedOrtrackingRotation = true;
                }
            } else if (bestSuggestion.to == null) {
                // Without a target point: stay stores the time in checkStopTime and keeps the
                // item, zoom directions re-search each frame, and anything else is followed as
                // rotation only; all three count as found.
                if (bestSuggestion.direction == Direction.stay) {
                    checkStopTime = System.currentTimeMillis();
                    lastSuggestion = bestSuggestion;
                } else if (bestSuggestion.direction != Direction.zoomOut && bestSuggestion.direction != Direction.zoomIn) {
                    onlyTrackingRotation = true;
                    if (debugCanvasView != null) {
                        debugCanvasView.updateObjects(null);
                    }
                } else {
                    trackingZoomout = true;
                }
                trackerStartedOrtrackingRotation = true;
            }
        }
        debugSuggestion.suggestionItem = bestSuggestion;
        debugSuggestion.benchmarkMap = benchmarkMap;

        currentStatus = STATUS.IDLE;
        return trackerStartedOrtrackingRotation;
    }

    /**
     * Builds the move vector from the target point as a fraction of the 300 space, scaled by 2000;
     * lastSuggestion must not be null. Smart crop measures from the center and keeps the item's
     * zoom; other rules measure from the item's origin and report zoom -1. Example: to.x 225 gives
     * 75/300 = 0.25, a moveX of 500.
     */
    private void updateMovement(MovementSuggestion suggestion) {
        float offsetX;
        float offsetY;
        if (isSmartCorpSuggestion && lastSuggestion.to != null) {
            suggestion.zoomRatio = lastSuggestion.zoomRatio;
            offsetX = (lastSuggestion.to.x - 150f) / 300f;
            offsetY = (lastSuggestion.to.y - 150f) / 300f;
            suggestion.moveX = offsetX * 2000;
            suggestion.moveY = offsetY * 2000;
            return;
        }
        suggestion.zoomRatio = -1;
        if (lastSuggestion.to != null) {
            float fromX = 150f;
            float fromY = 150f;
            if (lastSuggestion.from != null) {
                fromX = lastSuggestion.from.x;
                fromY = lastSuggestion.from.y;
            }
            offsetX = (lastSuggestion.to.x - fromX) / 300f;
            offsetY = (lastSuggestion.to.y - fromY) / 300f;
        } else {
            offsetX = 0;
            offsetY = 0;
        }
        suggestion.moveX = offsetX * 2000;
        suggestion.moveY = offsetY * 2000;
    }

    /**
     * Log text of each landmark face: its box and every point.
     */
    private String logFaceLandmarks(List<FaceItem> lmFaces) {
        StringBuilder builder = new StringBuilder();
        for (FaceItem item : lmFaces) {
            if (item != null) {
                builder.append("Face ROI:");
                builder.append(item.roi.toShortString());
                List<Point> points = item.lmFaces;
                builder.append(". LMs:");
                for (Point point : points) {
                    builder.append("[");
                    builder.append(point.x);
                    builder.append(", ");
                    builder.append(point.y);
                    builder.append("], ");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Count of faces, with the bounds only when there is exactly one.
     */
    private String logFaces(Face[] faces) {
        if (faces == null) {
            return " null";
        }
        String s = " " + faces.length;
        if (faces.length == 1) {
            Face face = faces[0];
            if (face != null) {
                Rect bounds = face.getBounds();
                s = s + bounds.toString();
            }
        }
        return s;
    }

    private String logHeadPos(HeadPose pose) {
        return "roll:" + pose.roll + ", pitch:" + pose.pitch + ", yaw:" + pose.yaw;
    }

    /**
     * The return-point letter tells which exit of doProcessing produced the logged result.
     */
    private void logMove(MovementSuggestion suggestion, String returnPoint) {
        MgcConfig.worker.log("MivezaMGC: returnPoint=" + returnPoint + ", moveSuggestion= { moveX: " + suggestion.moveX
                + ", moveY: " + suggestion.moveY + ", status: " + suggestion.status + ", angle: " + suggestion.angle + " }");
    }

    /**
     * Sets the level of the shared logger, which affects every instance.
     */
    @Override
    public void setDebugMode(boolean isDebug) {
        if (isDebug) {
            MgcConfig.worker.setLevel(Log.DEBUG);
        } else {
            MgcConfig.worker.setLevel(Log.WARN);
        }
    }

    /**
     * The overlay gets a 300 by 300 source size because all drawn coordinates are in that space.
     */
    @Override
    public void setDebugCanvasView(DebugCanvasViewInterface debugCanvasView) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                if (debugCanvasView != null) {
                    processingThread.getEngine().debugCanvasView = debugCanvasView;
                    debugCanvasView.updateSrcSize(300, 300);
                }
            });
        }
    }

    /**
     * Runs on the processing thread against the engine's motion detector.
     */
    @Override
    public void setDebugTextView(TextView view) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().stableDetector.setDebugView(view);
            });
        }
    }

    /**
     * Runs on the calling thread and applies the file's settings straight to the engine.
     */
    private void setConfigFromFile(String path) {
        SettingsLoader.applySettings(processingThread.getEngine(), SettingsLoader.loadSettingsFromFile(path));
    }

    /**
     * Returns the 10000 marker when the detector is stable, otherwise 360 minus the smoothed
     * rotation, which is 360 when no detector exists.
     */
    @Override
    public float getScreenRotation() {
        float realRotation = 0;
        boolean isStable = false;
        if (processingThread != null && processingThread.getEngine() != null && processingThread.getEngine().stableDetector != null) {
            realRotation = processingThread.getEngine().stableDetector.getSmoothedRotation();
            isStable = stableDetector.isStable();
        }
        if (isStable) {
            return BRIGHTNESS_VALUE_KEEP;
        }
        return 360 - realRotation;
    }

    /**
     * Applied on the calling thread, not posted.
     */
    @Override
    public void setConfigFromAsset(Context context, String cfgFile) {
        if (processingThread != null) {
            SettingsLoader.applySettings(processingThread.getEngine(), SettingsLoader.loadSettingsFromAssets(context, cfgFile));
        }
    }

    /**
     * Clamped to 1..300: 500 becomes 300 and 0 becomes 1, keeping getAfStable's backward scan
     * within the ring.
     */
    @Override
    public void setAFCheckFrames(int frames) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().afCheckFrames = frames;
                processingThread.getEngine().afCheckFrames = Math.min(processingThread.getEngine().afCheckFrames, MAX_AF_CHECK_FRAMES);
                processingThread.getEngine().afCheckFrames = Math.max(processingThread.getEngine().afCheckFrames, 1);
            });
        }
    }

    @Override
    public void setTargetRegion(float regionWidth) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().mosseTracker.setRegionSize(regionWidth);
            });
        }

    }

    @Override
    public void setPitchThreshold(int degree) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().stableDetector.setPitchThreshold(degree);
            });
        }
    }

    @Override
    public void setRotationBufferSize(int size) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                if (processingThread.getEngine().stableDetector != null) {
                    processingThread.getEngine().stableDetector.setRotationBufferSize(size);
                }
            });
        }
    }

    @Override
    public void setStableThreshold(float threshold) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().stableDetector.setLowShakeThreshold(threshold);
            });
        }
    }

    @Override
    public void setShakeStableThreshold(float threshold) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().stableDetector.setShakeLimit(threshold);
            });
        }
    }

    @Override
    public void setKeepStableTime(int ms) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().stableDetector.setStableDuration(ms);
            });
        }
    }

    @Override
    public void setResetStableThreshold(float opt) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().stableDetector.setHighShakeThreshold(opt);
            });
        }
    }

    @Override
    public void setResetOptStableThreshold(float opt) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().stableDetector.setStrongShakeThreshold(opt);
            });
        }
    }

    @Override
    public void setResetKeepStableTime(int opt) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().stableDetector.setQuietDuration(opt);
            });
        }
    }

    // SettingsLoader hands ResetImageRange and ResetImageDistance: the stabilizer's tracking range
    // and its distance ratio.
    public void setResetImageCheckingThresholds(float range, float distanceRatio) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().imageStableCheck.setRange(range, distanceRatio);
            });
        }
    }

    /**
     * A ratio of 0.5 caps zoom suggestions at 2.
     */
    @Override
    public void setZoomRatio(float ratio) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().zoomRatio = ratio;
            });
        }
    }

    @Override
    public void setMovingObjectDetectionFrames(int frames) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                if (processingThread.getEngine().mosseTracker != null) {
                    processingThread.getEngine().mosseTracker.setDetectionFrames(frames);
                }
            });
        }
    }

    @Override
    public void setMovingObjectDeviationThreshold(float threshold) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                if (processingThread.getEngine().mosseTracker != null) {
                    processingThread.getEngine().mosseTracker.setDeviationThreshold(threshold);
                }
            });
        }
    }

    /**
     * Absolute value, then clamped to 0..100; -0.2 becomes 0.2, a drift limit of 60 units.
     */
    @Override
    public void setResetDistanceThreshold(float threshold) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().distanceThreshold = threshold;
                processingThread.getEngine().distanceThreshold = Math.abs(processingThread.getEngine().distanceThreshold);
                processingThread.getEngine().distanceThreshold = Math.min(processingThread.getEngine().distanceThreshold,
                        100f);
                processingThread.getEngine().distanceThreshold = Math.max(processingThread.getEngine().distanceThreshold, 0f);
            });
        }
    }

    /**
     * Absolute value, then clamped to 0..1.
     */
    @Override
    public void setRotationThreshold(float threshold) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().driftThresh = threshold;
                processingThread.getEngine().driftThresh = Math.abs(processingThread.getEngine().driftThresh);
                processingThread.getEngine().driftThresh = Math.min(processingThread.getEngine().driftThresh, 1f);
                processingThread.getEngine().driftThresh = Math.max(processingThread.getEngine().driftThresh, 0f);
            });
        }
    }

    /**
     * Clamped to 0..20; both limits change findCompositionTarget, since 0 and 20 drop face
     * suggestions and 0 also skips object detection.
     */
    @Override
    public void setSmartCropThreshold(float threshold) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().scThreshold = threshold;
                processingThread.getEngine().scThreshold = Math.min(processingThread.getEngine().scThreshold, 20f);
                processingThread.getEngine().scThreshold = Math.max(processingThread.getEngine().scThreshold, 0f);
            });
        }
    }

    /**
     * Low-shake time a still target needs before status 11.
     */
    @Override
    public void setKeepHoldingInMs(int ms) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().holdingMS = ms;
            });
        }
    }

    /**
     * Static settings shared by every instance; the interval changes only for positive values
     * below Integer.MAX_VALUE.
     */
    @Override
    public void setMemoryDebug(boolean enabled, int logInterval) {
        MemoryBenchmark.enabled = enabled;
        if (enabled) {
            if (logInterval > 0 && logInterval < Integer.MAX_VALUE) {
                MemoryBenchmark.logEvery = logInterval;
            }
        }
    }

    /**
     * Uses fixed model and parameter paths on the device. poInit returns true in every case, so
     * init does too, even though model setup runs later on the processing thread; a parameter-file
     * failure is printed and ignored.
     */
    @Override
    public boolean init(Context context) {
        MgcConfig.worker.log("call init:" + hashCode());
        boolean ret = poInit(context,
                "/vendor/saiv/best_composition_db/SmartCrop.miveza.db",
                "/vendor/saiv/best_composition_db/ObjDet.miveza.db");
        if (ret && processingThread != null) {
            try {
                String xmlPath = "/vendor/saiv/best_composition_db/miveza.param.xml";
                processingThread.getEngine().setConfigFromFile(xmlPath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * The thread's last result is cleared at once, so processing() returns an empty suggestion
     * until a new frame finishes; doReset itself runs in queue order.
     */
    @Override
    public void reset() {
        if (processingThread != null) {
            processingThread.suggestion = null;
            processingThread.postRunnable(() -> {
                processingThread.getEngine().doReset();
            });
        }
    }

    /**
     * Returns the engine to a fresh start: no target or previous result, cleared AF history,
     * restarted sensor timers and stabilizer; lastIsFront -1 skips the camera-side check once.
     */
    private void doReset() {
        if (debugCanvasView != null) {
            debugCanvasView.updateSuggestion(null);
        }
        trackingRotation = false;
        needCheckStableToReset = 0;
        originalDistance = -1;
        lastDistance = 0;
        targetFound = false;
        isTrackingFace = false;
        lastMoveSuggestion = null;

        if (stableDetector != null) {
            stableDetector.resetTimers();
        }

        lastThreadSuggestion = null;
        lastSuggestion = null;
        imageStableCheck.stopTracking();
        imageStableCheck.setFrameSize(lastWidth, lastHeight, rotateDegrees);

        resetAfStates(false);
        lastIsFront = -1;
    }

    /**
     * Blocks the caller until the processing thread has converted the frame; with no thread it
     * returns null at once. The while loop keeps waiting until done is set.
     */
    public Bitmap getCurrentBitmap(int bytesWidth, int bytesHeight, int orientation, boolean isFlipped, byte[] data) {
        AtomicReference<Bitmap> bitmapRef = new AtomicReference<>();
        boolean[] done = {processingThread == null};
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                bitmapRef.set(doGetCurrentBitmap(bytesWidth, bytesHeight, orientation, isFlipped, data));
                synchronized (bitmapRef) {
                    done[0] = true;
                    bitmapRef.notify();
                }
            });
        }
        synchronized (bitmapRef) {
            try {
                while (!done[0]) {
                    bitmapRef.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return bitmapRef.get();
    }

    /**
     * Converts data into the shared stitchBmp, which later conversions overwrite, and rotates it.
     */
    private Bitmap doGetCurrentBitmap(int bytesWidth, int bytesHeight, int orientationDegrees, boolean isFrontCamera, byte[] data) {
        renderScriptNV21ToRGBA888(bytesWidth, bytesHeight, data);
        return BitmapTransforms.rotateBitmap(stitchBmp, orientationDegrees, isFrontCamera, false);
    }


    /**
     * Single-image search. All tracking state is reset first. stitchBmp is bmp during the search, so
     * t_width and t_height come from it. Landmarks are scaled in place into 300x300.
     */
    private MovementSuggestionDebug doGetMovementSuggestionDebug(Bitmap bmp, List<FaceDetected> lmFaces, boolean isFrontCamera) {
        // The debug search starts from a reset engine with a level sensor angle, so no earlier
        // target or device tilt affects it.
        doReset();

        currentSensorAngle = 0f;
        Bitmap scaledBmp = rescaleProcessing(bmp);
        // The caller's face objects are scaled in place from the given bitmap's pixels into 300 by
        // 300.
        for (FaceDetected faceStable : lmFaces) {
            float ratioW = 300f / bmp.getWidth();
            float ratioH = 300f / bmp.getHeight();

            faceStable.rect.left *= ratioW;
            faceStable.rect.right *= ratioW;
            faceStable.rect.top *= ratioH;
            faceStable.rect.bottom *= ratioH;

            faceStable.leftEye.x *= ratioW;
            faceStable.leftEye.y *= ratioH;
            faceStable.rightEye.x *= ratioW;
            faceStable.rightEye.y *= ratioH;
            faceStable.mouth.x *= ratioW;
            faceStable.mouth.y *= ratioH;
            faceStable.nose.x *= ratioW;
            faceStable.nose.y *= ratioH;
            faceStable.leftFace.x *= ratioW;
            faceStable.leftFace.y *= ratioH;
            faceStable.rightFace.x *= ratioW;
            faceStable.rightFace.y *= ratioH;
        }

        // The caller's bitmap stands in for stitchBmp during the search, since
        // findCompositionTarget takes its dimensions from it, and the live frame is put back
        // afterwards.
        Bitmap liveBmp = stitchBmp;
        stitchBmp = bmp;
        targetFound = findCompositionTarget(scaledBmp, lmFaces, false, isFrontCamera, 0, false);
        stitchBmp = liveBmp;
        scaledBmp.recycle();

        MovementSuggestionDebug debug = new MovementSuggestionDebug(debugSuggestion);
        debug.vpnResults = lastVpnResult;
        // 18 when a target was found, 9 otherwise, and 5 below for a stay result.
        debug.status = targetFound ? 18 : 9;
        debug.suggestionMode = isFaceSuggestion ? 3 : (isSmartCorpSuggestion ? 1 : 2);

        if (debugSuggestion.suggestionItem != null) {
            debug.suggestionItem.smartCropScore = debugSuggestion.suggestionItem.smartCropScore;
        }

        if (debug.suggestionItem != null) {
            if (debug.suggestionItem.direction == Direction.stay) {
                debug.status = 5;
            }
        }

        // Same move-vector math as updateMovement, including the 2000 scale; crop windows are
        // converted to integer Rects.
        if (targetFound && debugSuggestion.suggestionItem != null) {
            float offsetX;
            float offsetY;

            if (isSmartCorpSuggestion && debugSuggestion.suggestionItem.to != null) {
                debug.zoomRatio = lastSuggestion.zoomRatio;
                offsetX = lastSuggestion.to.x - 150f;
                offsetY = lastSuggestion.to.y - 150f;
                offsetX /= 300f;
                offsetY /= 300f;
            } else {
                debug.zoomRatio = -1;
                offsetX = 0;
                offsetY = 0;
                if (lastSuggestion != null && lastSuggestion.to != null) {
                    PointF from = new PointF(150f, 150f);
                    if (lastSuggestion.from != null) {
                        from = lastSuggestion.from;
                    }
                    offsetX = lastSuggestion.to.x - from.x;
                    offsetY = lastSuggestion.to.y - from.y;
                    offsetX /= 300f;
                    offsetY /= 300f;
                }
            }

            if (isSmartCorpSuggestion && lastTopSmartCrops != null) {
                debug.smartCropRects = new ArrayList<>();
                for (CropWindow s : lastTopSmartCrops) {
                    debug.smartCropRects.add(new Rect(s.left, s.top, s.right, s.bottom));
                }
            } else {
                debug.smartCropRects = null;
            }

            offsetX *= 2000;
            offsetY *= 2000;
            debug.moveX = offsetX;
            debug.moveY = offsetY;
        }

        return debug;
    }

    /**
     * Posted to the engine like the other thresholds; the new value applies from the next frame's
     * brightness check.
     */
    @Override
    public void setStartBVThreshold(int threshold) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().bvThresStart = threshold;
            });
        }
    }

    @Override
    public void setResetBVThreshold(int threshold) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().bvThresReset = threshold;
            });
        }
    }

    @Override
    public void setStartBVTime(int time) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().keepBvTimeStart = time;
            });
        }
    }

    @Override
    public void setResetBVTime(int time) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().keepBvTimeReset = time;
            });
        }
    }

    @Override
    public void setFaceLogicMarginTop(float threshold) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().faceToEdgeThresTop = threshold;
            });
        }
    }

    @Override
    public void setFaceLogicMarginBottom(float threshold) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().faceToEdgeThresBottom = threshold;
            });
        }
    }

    @Override
    public void setTrackingSkipFrames(int num) {
        // No use
    }

    @Override
    public void setDiverseScoreDiffThresh(float diverseScoreDiffThresh) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().diverseScoreDiffThresh = diverseScoreDiffThresh;
                processingThread.getEngine().diverseScoreDiffThresh = Math.abs(processingThread.getEngine().diverseScoreDiffThresh);
                processingThread.getEngine().diverseScoreDiffThresh = Math.min(processingThread.getEngine().diverseScoreDiffThresh, 3f);
                processingThread.getEngine().diverseScoreDiffThresh = Math.max(processingThread.getEngine().diverseScoreDiffThresh, 0f);
            });
        }
    }

    @Override
    public void setCropSizeThresh(float cropSizeThresh) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().cropSizeThresh = cropSizeThresh;
                processingThread.getEngine().cropSizeThresh = Math.abs(processingThread.getEngine().cropSizeThresh);
                processingThread.getEngine().cropSizeThresh = Math.min(processingThread.getEngine().cropSizeThresh, 1f);
                processingThread.getEngine().cropSizeThresh = Math.max(processingThread.getEngine().cropSizeThresh, 0f);
            });
        }
    }

    @Override
    public void setCropSizeThreshHigh(float cropSizeThreshHigh) {
        // No use
    }

    /**
     * Written on this instance directly, unlike the posted setters.
     */
    @Override
    public void setFixedRatio(boolean enable) {
        usefixedRatio = enable;
    }

    @Override
    public void setSimilarScoreLogic(boolean use) {
        useSimilarScoreLogic = use;
    }

    @Override
    public void setSimilarityThreshold(int threshold) {
        // No use
    }

    @Override
    public void setSimilarityMatches(float weight) {
        // No use
    }

    @Override
    public void setSimilarityFeatureSize(int size) {
        // No use
    }

    @Override
    public void setSimilarSceneCapacity(int size) {
        // No use
    }

    @Override
    public void setRepeatabilityEnabled(boolean enabled) {
        // No use
    }

    @Override
    public void setRepeatabilityWindow(float timeInSec) {
        // No use
    }

    /**
     * Only the first value is used.
     */
    @Override
    public void setPitchThreshold(int pitchFace, int rollFace, int pitchRotate) {
        setPitchThreshold(pitchFace);
    }

    @Override
    public void setResetImageCheckingThresholds(float moved, float slow, float stable, int moveDetectTime) {
        // No use
    }

    /**
     * Posts the frame only when the processing thread is idle, unless the latest result has status
     * 13 and differs in status from the one last returned; otherwise the frame is dropped. Either
     * way the return value is the latest finished result, so it lags the frame. imageData is read
     * later on the processing thread, so the caller must leave the array unchanged until then.
     */
    @Override
    public MovementSuggestion processing(byte[] imageData, int dataWidth, int dataHeight, int rotationAngle, boolean
            isFrontCamera, ImageParam res) {
        if (processingThread != null) {
            MovementSuggestion threadSuggestion = processingThread.suggestion;
            if ((threadSuggestion == null || threadSuggestion.status != 13 ||
                    lastThreadSuggestion == null || lastThreadSuggestion.status == threadSuggestion.status) && !processingThread
                    .isRunning()) {
                processingThread.postRunnable(() -> {
                    long t = System.currentTimeMillis();
                    processingThread.suggestion =
                            processingThread.getEngine().doProcessing(imageData, dataWidth, dataHeight, rotationAngle, isFrontCamera,
                                    res.detFaces, res.cPixelRect,
                                    res.afMode, res.afState, res.aeState, res.bvValue, res.mode,
                                    res.headPose, res.faces);
                    lastProcessingTime = System.currentTimeMillis() - t;
                });
            }
            return checkSuggestion();
        }
        return new MovementSuggestion();
    }

    /**
     * flashOn is not used.
     */
    @Override
    public MovementSuggestion processing(byte[] imageData, int dataWidth, int dataHeight, int rotationAngle,
                                         boolean isFrontCamera, Face[] faces, Rect
                                                 previewActiveAraSize, int afMode, int afState, int aeState, int brightnessValue,
                                         int mode, boolean flashOn) {
        return processing(imageData, dataWidth, dataHeight, rotationAngle, isFrontCamera, faces, previewActiveAraSize, afMode,
                afState, aeState, brightnessValue, mode);
    }

    /**
     * Same as the ImageParam variant, without head pose or landmark faces.
     */
    @Override
    public MovementSuggestion processing(byte[] imageData, int dataWidth, int dataHeight, int rotationAngle,
                                         boolean isFrontCamera, Face[] faces, Rect
                                                 previewActiveAraSize, int afMode, int afState, int aeState, int brightnessValue,
                                         int mode) {
        if (processingThread != null) {
            MovementSuggestion threadSuggestion = processingThread.suggestion;
            if ((threadSuggestion == null || threadSuggestion.status != 13 ||
                    lastThreadSuggestion == null || lastThreadSuggestion.status == threadSuggestion.status) && !processingThread
                    .isRunning()) {
                processingThread.postRunnable(() -> {
                    long t = System.currentTimeMillis();
                    processingThread.suggestion =
                            processingThread.getEngine().doProcessing(imageData, dataWidth, dataHeight, rotationAngle, isFrontCamera, faces,
                                    previewActiveAraSize,
                                    afMode, afState, aeState, brightnessValue, mode, null, null);
                    lastProcessingTime = System.currentTimeMillis() - t;
                });
            }
            return checkSuggestion();
        }
        return new MovementSuggestion();
    }

    /**
     * Runs on the caller's thread and changes the shared result object in place. A status seen on
     * consecutive calls changes: 16 becomes 12 and 13 becomes 20; because the stored object is the
     * one just returned, a second call with no new result counts as a repeat.
     */
    private MovementSuggestion checkSuggestion() {
        MovementSuggestion suggestion = processingThread.suggestion;
        if (suggestion == null) {
            return new MovementSuggestion();
        }
        int status = suggestion.status;
        if (status == MovementSuggestion.STATUS_TARGET_REACHED_AF_FOCUSED) {
            if (lastThreadSuggestion != null && lastThreadSuggestion.status == status) {
                suggestion.status = 12;
            }
        }
        if (suggestion.status == 13) {
            if (lastThreadSuggestion != null && lastThreadSuggestion.status == suggestion.status) {
                suggestion.status = 20;
            }
        }
        lastThreadSuggestion = suggestion;
        float realRotation = 0;
        boolean isStable = false;
        if (processingThread.getEngine().stableDetector != null) {
            realRotation = processingThread.getEngine().stableDetector.getSmoothedRotation();
            isStable = processingThread.getEngine().stableDetector.isStable();
        }

        // The item's angle is replaced with the engine's current sensor angle on every read.
        if (suggestion.suggestionItem != null) {
            suggestion.suggestionItem.angle = processingThread.getEngine().currentSensorAngle;
        }

        // Status 5 reports angle 0 and 9 keeps its values; for other statuses 18 becomes 7 when no
        // rotation is needed or the device is stable, and the angle becomes the 10000 marker when
        // stable or 360 minus the smoothed rotation.
        switch (suggestion.status) {
            case 5:
                suggestion.angle = 0;
                if (suggestion.status == 9) {
                    suggestion.moveX = 0;
                    suggestion.moveY = 0;
                }
                break;
            case 9:
                break;
            default:
                if ((SuggestionRules.rotationRule(processingThread.getEngine().currentSensorAngle, processingThread.getEngine().driftThresh,
                        false) ==
                        null
                        || isStable) && suggestion.status == 18) {
                    suggestion.status = 7;
                }

                if (suggestion.angle > 360) {
                    suggestion.angle -= 360;
                }
                if (isStable) {
                    suggestion.angle = BRIGHTNESS_VALUE_KEEP;
                } else {
                    suggestion.angle = 360 - realRotation;
                }
        }
        MgcConfig.worker.log("Processing called: moveSuggestion= { status: %d, mv:[%.2f, %.2f], angle:[%.2f] ",
                suggestion.status, suggestion.moveX, suggestion.moveY, suggestion.angle);
        return suggestion;
    }

    /**
     * Without a motion detector a hold never completes.
     */
    private boolean isHoldingEnough() {
        return stableDetector == null ? false : stableDetector.getTimeSinceLowShake() > holdingMS;
    }

    /**
     * Every analysis bitmap is stretched to 300 by 300 regardless of aspect ratio, the space all
     * targets and distances use.
     */
    private Bitmap rescaleProcessing(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 300, 300, true);
    }

    /**
     * Mirrors each box horizontally in place about lastWidth: with lastWidth 1920, 100..300
     * becomes 1620..1820.
     */
    private void revertRects(RectF[] rects) {
        for (RectF rect : rects) {
            rect.set(lastWidth - rect.right, rect.top, lastWidth - rect.left, rect.bottom);
        }
    }

    @Override
    public MovementSuggestion processing(byte[] imageData, int dataWidth, int dataHeight, int bytesWidth, int bytesHeight, int rotationAngle,
                                         boolean
                                                 isFrontCamera, ImageParam res) {
        // bytesWidth & bytesHeight are not used
        return processing(imageData, dataWidth, dataHeight, rotationAngle, isFrontCamera, res);
    }

    /**
     * Fraction of the frame to 300-space units: 0.03 gives 9.
     */
    @Override
    public void setCheckMarkDistance(float distance) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().closeDistance = distance * 300f;
            });
        }
    }

    @Override
    public void setCheckMarkAwayDistance(float distance) {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                processingThread.getEngine().closeOutDistance = distance * 300f;
            });
        }
    }

    /**
     * Static switches on both model classes.
     */
    @Override
    public void useGPU(boolean use) {
        SmartCropper.setUseGPU(use);
        ObjectDetector.setUseGpu(use);
    }

    /**
     * Blocks until the score is computed; 0 without a thread.
     */
    @Override
    public float getFullImageScore(Bitmap bitmap) {
        AtomicReference<Float> bitmapRef = new AtomicReference<>(Float.valueOf(0f));
        boolean[] done = {processingThread == null};
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                bitmapRef.set(processingThread.getEngine().mivezaSmartCrop.getFullImageScore(bitmap));
                synchronized (bitmapRef) {
                    done[0] = true;
                    bitmapRef.notify();
                }
            });
        }
        synchronized (bitmapRef) {
            try {
                while (!done[0]) {
                    bitmapRef.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return bitmapRef.get().floatValue();
    }

    /**
     * Posted so it runs after frames already queued.
     */
    @Override
    public void onPause() {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                if (processingThread.getEngine() != null && processingThread.getEngine().stableDetector != null) {
                    stableDetector.stopListening();
                }
            });
        }

    }

    @Override
    public void onResume() {
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                if (processingThread.getEngine() != null && processingThread.getEngine().stableDetector != null) {
                    stableDetector.startListening();
                }
            });
        }
    }

    /**
     * Converts NV21 bytes into stitchBmp through RenderScript. A new frame size, including the
     * first call since lastWidth starts at 0, rebuilds the allocations and the bitmap and resizes
     * mosseTracker; the input allocation holds the raw byte length, 3110400 for a 1920 by 1080
     * NV21 frame.
     */
    private void renderScriptNV21ToRGBA888(int width, int height, byte[] nv21) {
        if (stitchBmp == null) {
            stitchBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        if (lastWidth != width || lastHeight != height) {
            Type.Builder yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
            if (in != null) {
                in.destroy();
            }
            in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

            Type.Builder rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
            if (out != null) {
                out.destroy();
            }
            out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
            lastWidth = width;
            lastHeight = height;

            stitchBmp.recycle();
            stitchBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mosseTracker.setFrameSize(width, height, rotateDegrees);
        }
        in.copyFrom(nv21);
        yuvToRgbIntrinsic.setInput(in);
        yuvToRgbIntrinsic.forEach(out);
        out.copyTo(stitchBmp);
    }

    /**
     * Blocks like getCurrentBitmap and returns the rotated frame fitted into a square of
     * scaledSize.
     */
    public Bitmap getCurrentScaledBitmap(int bytesWidth, int bytesHeight, int bytesRotation, boolean isFrontCamera, byte[] nv21, int
            scaledSize) {
        AtomicReference<Bitmap> bitmapRef = new AtomicReference<>();
        boolean[] done = {processingThread == null};
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                bitmapRef.set(doGetCurrentScaledBitmap(bytesWidth, bytesHeight, bytesRotation, isFrontCamera, nv21, scaledSize));
                synchronized (bitmapRef) {
                    done[0] = true;
                    bitmapRef.notify();
                }
            });
        }
        synchronized (bitmapRef) {
            try {
                while (!done[0]) {
                    bitmapRef.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return bitmapRef.get();
    }

    private Bitmap doGetCurrentScaledBitmap(int bytesWidth, int bytesHeight, int orientationDegrees, boolean isFrontCamera, byte[] nv21, int
            size) {
        renderScriptNV21ToRGBA888(bytesWidth, bytesHeight, nv21);
        Bitmap bmp = BitmapTransforms.rotateBitmap(stitchBmp, orientationDegrees, isFrontCamera, false);
        Bitmap scaled = BitmapTransforms.scaleToFit(bmp, size, size);
        // scaleToFit may return its input, so the rotated bitmap is recycled only when a new one
        // was made.
        if (bmp != scaled) {
            bmp.recycle();
        }
        return scaled;
    }

    /**
     * Blocks until the debug search has run on the processing thread; null without a thread.
     */
    @Override
    public MovementSuggestionDebug getMovementSuggestionDebug(Bitmap bitmap, List<FaceDetected> lmFaces, boolean isFrontCamera) {
        AtomicReference<MovementSuggestionDebug> movSugDebug = new AtomicReference<>();
        boolean[] done = {processingThread == null};
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                movSugDebug.set(processingThread.getEngine().doGetMovementSuggestionDebug(bitmap, lmFaces, isFrontCamera));
                synchronized (movSugDebug) {
                    done[0] = true;
                    movSugDebug.notify();
                }
            });
        }
        synchronized (movSugDebug) {
            try {
                while (!done[0]) {
                    movSugDebug.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return movSugDebug.get();
    }

    /**
     * Reads the engine's phase.
     */
    @Override
    public int getCurrentStatus() {
        if (processingThread != null) {
            return processingThread.getEngine().currentStatus;
        }
        return currentStatus;
    }

    @Override
    public int getShutterTimer() {
        return shutterTimer;
    }

    @Override
    public Bitmap getCurrentBitmap(int bytesWidth, int bytesHeight, int imageWidth, int imageHeight, int imageRotation,
                                   boolean isFrontCamera, byte[] data) {
        return getCurrentBitmap(bytesWidth, bytesHeight, imageRotation, isFrontCamera, data);
    }

    @Override
    public Bitmap getCurrentScaledBitmap(int bytesWidth, int bytesHeight, int imageWidth, int imageHeight, int imageRotation,
                                         boolean isFrontCamera, byte[] data, int scaledSize) {
        return getCurrentScaledBitmap(bytesWidth, bytesHeight, imageRotation, isFrontCamera, data, scaledSize);
    }

    @Override
    public long getLastProcessingTime() {
        return lastProcessingTime;
    }

    /**
     * Blocks until the crop engine returns its windows; null without a thread.
     */
    @Override
    public List<CropWindow> getTopScoreCrops(Bitmap bmp, int topWindowMaxCount, int mode) {
        AtomicReference<List<CropWindow>> topWindows = new AtomicReference<>();
        boolean[] done = {processingThread == null};
        if (processingThread != null) {
            processingThread.postRunnable(() -> {
                currentStatus = STATUS.SMART_CROP;
                topWindows.set(processingThread.getEngine().mivezaSmartCrop.getTopScoreCrops(bmp, topWindowMaxCount, mode));
                currentStatus = STATUS.IDLE;

                synchronized (topWindows) {
                    done[0] = true;
                    topWindows.notify();
                }
            });
        }
        synchronized (topWindows) {
            try {
                while (!done[0]) {
                    topWindows.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return topWindows.get();
    }
}
