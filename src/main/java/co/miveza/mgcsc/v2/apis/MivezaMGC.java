/*
 * Turns camera preview frames into camera-movement suggestions. Each frame handed to processing is
 * copied and posted to one worker thread. There doProcessing waits for autofocus, brightness and
 * motion to settle, then picks a composition target. It tries face rules first, then object
 * detection run alongside line detection, then smart-crop ranking. On later frames it tracks that
 * target and returns a MovementSuggestion whose integer status drives the caller. Most setters and
 * the blocking getters post runnables that act on the instance the worker holds, and the getters
 * wait on a monitor for the result; checkSuggestion adjusts the worker's last stored result for
 * the calling thread.
 */
package co.miveza.mgcsc.v2.apis;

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
import android.widget.TextView;

import co.miveza.cv.MivezaFeature;
import co.miveza.cv.MivezaTracking;
import co.miveza.mgcsc.MivezaBestComposition;
import co.miveza.mgcsc.apis.MivezaMGCInterface;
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
import co.miveza.mgcsc.entities.SuggestionItem;
import co.miveza.mgcsc.entities.PixelBuffer;
import co.miveza.mgcsc.entities.SuggestionState;
import co.miveza.mgcsc.composition.FaceTracker;
import co.miveza.mgcsc.composition.StableTargetDetector;
import co.miveza.mgcsc.composition.ObjectTracker;
import co.miveza.mgcsc.composition.YuvConverter;
import co.miveza.mgcsc.composition.SmartCropper;
import co.miveza.mgcsc.composition.ObjectDetector;
import co.miveza.mgcsc.composition.SceneTracker;
import co.miveza.mgcsc.composition.CompositionRules;
import co.miveza.mgcsc.composition.CropCalculator;
import co.miveza.mgcsc.composition.ShakeDetector;
import co.miveza.mgcsc.support.AppConfig;
import co.miveza.mgcsc.support.MgcWorkerThread;
import co.miveza.mgcsc.support.VersionInfo;
import co.miveza.mgcsc.config.TrackingConfig;
import co.miveza.mgcsc.lines.BitmapUtils;
import co.miveza.mgcsc.lines.ConfigLoader;
import co.miveza.mgcsc.lines.LineDetector;
import co.miveza.mgcsc.lines.MemoryBenchmark;
import co.miveza.mgcsc.utils.LineDetectResult;
import co.miveza.yuv.MGCYuvJNI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Instance state is read and written mainly on the worker thread. Because poInit can adopt a
 * worker created by another instance, processingThread.getMgc() may be a different object than
 * this one, and most posted code goes through getMgc() for that reason.
 */
public class MivezaMGC implements MivezaMGCInterface {

    /**
     * These values are stored in currentStatus while the worker runs each stage and are read back
     * through getCurrentStatus; IDLE is written whenever a stage ends or composition finishes.
     */
    public static class STATUS {
        static final int IDLE = -1;
        static final int CV_BASED_GEOMETRY_ANALYSIS = 0;
        static final int SMART_CROP = 1;
        static final int OBJECT_DETECTION = 2;
        static final int RULE_BASED_COMPUTE = 3;
        static final int TARGETING = 4;
        static final int PRE_PROCESSING = 5;
        static final int STABLE_CHECKING = 6;
    }

    /**
     * Default for shutterTimer, in milliseconds: the countdown starts when two consecutive results
     * both have status 5, and status 12 is returned once it runs out.
     */
    public static final int SHUTTER_TIMER = 20000; // 20 seconds
    public static final int KEEP_STABLE_TIME = 50;
    public static final int KEEP_STABLE_TIME_RESET = 60;

    /**
     * scThreshold is the smart-crop score the best crop must reach to become the suggestion. A
     * best score below scThresholdLow yields noSuggestion; a score between the two falls back to
     * the object-detection suggestion.
     */
    public static final float SC_THRESHOLD = 9f;
    public static final float SC_THRESHOLD_LOW = 5f;

    /**
     * Defaults passed to CropCalculator.rankAndSelectCrops; the setters clamp
     * diverseScoreDiffThresh to [0, 3] and cropSizeThresh to [0, 1].
     */
    public static final float DIVERSE_SCORE_DIFFTHRES = 0f;
    public static final float CROP_SIZE_THRES = 0.4f;

    /**
     * Caps the zoom a smart-crop suggestion may ask for at 1 / zoomRatio. With 0.5 a crop half the
     * frame width asks for 2, and a crop 0.4 of the width (ratio 2.5) is still capped at 2.
     */
    public static final float ZOOM_RATIO = 0.5f;

    /**
     * Multiplied by 300 before use: tracking ends with status 10 when the tracked target has moved
     * that many grid units further from its start than its closest approach so far.
     */
    public static final float RESET_DISTANCE_THRES = 100f;
    /**
     * Only REPEATABILITY_ENABLED and SIMILAR_SCENE_CAPACITY seed fields in this class; the other
     * similarity defaults here are not read by the shown code.
     */
    public static final boolean REPEATABILITY_ENABLED = true;
    public static final int SIMILAR_SCENE_CAPACITY = 3;
    public static final int SIMILARITY_BUFFERS = 5;
    public static final int SIMILARITY_FEATURES = 500;
    public static final float SIMILARITY_MATCHES_PRESERVED = 0.15f;
    public static final int SIMILARITY_THRESHOLD = 35;

    /**
     * Distances on the 300 x 300 analysis grid. A tracked target within closeDistance of its start
     * counts as reached. Right after a 5 or 6 status the looser closeOutDistance applies, so a
     * reached target is not dropped by small jitter.
     */
    public static final float MOVING_MATCH_DISTACNE = 8;
    public static final float MOVING_MATCH_DISTACNE_OUT = 15;

    /**
     * Default drift threshold handed to CompositionRules.rotationRule; setRotationThreshold clamps
     * its absolute value to [0, 1].
     */
    public static final float ROTATION_DRIFT_THRES = 0.15f;
    /**
     * Default face-to-edge margins passed to the face rule and to generateSuggestion, as fractions
     * as given.
     */
    public static final float FACE_TO_EDGE_THRES_TOP = 0.1f;
    public static final float FACE_TO_EDGE_THRES_BOTTOM = 0.25f;

    public static final boolean USE_FIXED_RATIO = false;

    /**
     * Engine mode 0 marks both native engines ready and skips object detection; mode 1 requires
     * only the smart-crop model file; any other mode requires both files. Modes other than 0 and 1
     * add the warm-up 22 step, and only mode 2 uses scene repeatability. init replaces this
     * default with the loaded config's passCount.
     */
    private static final int DEFAULT_ENGINE_MODE = 2;
    private static final boolean DO_OBJECT_DETECTION_FIRST = true;

    /**
     * Seed for trackingLostFrames. With 0, the post-decrement check in getMovementSuggestion ends
     * tracking with status 10 on the first frame the tracker loses the target.
     */
    private static final int MAX_TRACK_LOST_FRAMES = 0;

    /**
     * The worker's name is what poInit matches when it searches live threads for an existing
     * worker to reuse.
     */
    private static final String MIVEZA_LINE_DET_THREAD = "MIVEZA_LINE_DET_THREAD";
    private static final String MIVEZA_MGC_THREAD = "MIVEZA_MGC_THREAD";

    /**
     * holdingMS: when the tracked target has not moved and the shake detector reports no big move
     * for longer than this, the frame returns status 11.
     */
    public static final int KEEP_HOLDING_MS = 10000;
    /**
     * afCheckFrames is how many of the most recent AF results must all be focused. They live in a
     * ring of MAX_AF_CHECK_FRAMES entries, and setAFCheckFrames clamps the count to [1, 300].
     */
    public static final int AF_CHECK_FRAMES = 3;
    private static final int MAX_AF_CHECK_FRAMES = 300;
    /**
     * Brightness must change by less than the threshold between frames, without a break, for
     * longer than the keep time (ms) to count as stable. Start checks use 10 and 10000 ms, reset
     * checks 30 and 60 ms.
     */
    public static final int BRIGHTNESS_VALUE_THRESHOLD = 10;
    public static final int BRIGHTNESS_VALUE_KEEP = 10000;
    public static final int BRIGHTNESS_VALUE_THRESHOLD_RESET = 30;
    public static final int BRIGHTNESS_VALUE_KEEP_RESET = 60;

    // allow fixed ratio for crops selection
    private boolean usefixedRatio = false;
    /**
     * Frames are downsized by min(1, 800 / width, 800 / height). For 1920 x 1080 the ratios are
     * 0.4167 and 0.7407, so the frame becomes 800 x 450.
     */
    private final int DOWNSIZE_SCALE_SIZE = 800;
    // allow turn on/off for similar score logic
    private boolean useSimilarScoreLogic = false;

    private ObjectDetector odProcessor;
    private MivezaSmartCrop mivezaSmartCrop;
    private ShakeDetector stableDetector;
    private SceneTracker sceneSimilarityProcessor;

    /**
     * originalDistance is -1 while no tracking baseline exists; lastDistance holds the previous
     * frame's distance so a change of at most 1 unit counts as holding still.
     */
    private boolean trackingRotation;
    private int trackingLostFrames;
    private float originalDistance;
    private float lastDistance;
    private YuvConverter nv21converter;

    private MgcWorkerThread processingThread;
    /**
     * Private copy of the latest frame, reused in place when the incoming buffer has the same
     * length, so trackers and converters read it after the caller's buffer changes.
     */
    private byte[] nv21;

    /**
     * lastMoveSuggestion is the previous result of doProcessing and selects which branch the next
     * frame takes. lastThreadSuggestion is the last result checkSuggestion handed out on the
     * calling thread.
     */
    private MovementSuggestion lastMoveSuggestion;
    private MovementSuggestion lastThreadSuggestion;

    private boolean isFront;
    /**
     * The target being tracked. Its from is usually the grid centre (150, 150) and its to is the
     * target point on the 300 grid, which trackers overwrite frame by frame.
     */
    private SuggestionItem lastSuggestion;
    private Context mContext;
    private boolean targetFound;

    private StableTargetDetector imageStableCheck;
    private ObjectTracker mosseTracker;
    private FaceTracker faceTracker;

    /**
     * Full-size converted frame. findCompositionTarget takes its stitch width and height from it,
     * and the line-detection thread synchronizes on it while scaling.
     */
    private Bitmap stitchBmp;
    /**
     * lastVpnResult keeps the second half of the ranked crop list; lastTopSmartCrops is the best
     * crop followed by that same half and is copied into each result's smartCropRects.
     */
    private List<CropWindow> lastVpnResult;
    private List<CropWindow> lastTopSmartCrops;

    /**
     * onlyTrackingRotation marks a target reached where only a rotation remains; trackingZoomout
     * makes each frame rerun composition while a zoom is suggested; checkStopTime holds when a
     * stay suggestion was issued.
     */
    private boolean onlyTrackingRotation;
    private boolean trackingZoomout;
    private long checkStopTime;

    private int inputWidth;
    private int inputHeight;
    private int lastWidth;
    private int lastHeight;
    private int lastIsFront;

    private int inputStride;
    private int inputScanline;
    private int rotateDegrees;
    private long lastProcessingTime;
    private MovementSuggestion debugSuggestion;
    /**
     * Pending reset code written by a posted runnable and consumed at the top of the next
     * doProcessing call, where it becomes that frame's status.
     */
    private int needCheckStableToReset;

    /**
     * Which engine produced the current suggestion; result suggestionMode is 3 for faces, 1 for
     * smart crop and 2 otherwise.
     */
    private boolean isFaceSuggestion;
    private boolean isSmartCorpSuggestion;
    private boolean isTrackingFace;
    private DebugCanvasViewInterface debugCanvasView;

    private int holdingMS = KEEP_HOLDING_MS;
    private int afCheckFrames = AF_CHECK_FRAMES;
    private int bvThresStart = BRIGHTNESS_VALUE_THRESHOLD;
    private int bvThresReset = BRIGHTNESS_VALUE_THRESHOLD_RESET;
    private int keepBvTimeStart = BRIGHTNESS_VALUE_KEEP;
    private int keepBvTimeReset = BRIGHTNESS_VALUE_KEEP_RESET;
    private int needCheckStableToResetBeforeEngine = -1;

    /**
     * Ring buffer of AF results read by getAfStable; afCheckIndex is the next slot to write.
     */
    private int currentStatus = STATUS.IDLE;
    private int mAnalyzedBrightnessValue = Integer.MIN_VALUE;
    private int afCheckIndex = 0;
    private boolean afCheckingArray[] = new boolean[MAX_AF_CHECK_FRAMES];
    /**
     * nextShutterCountingDownTime is the wall-clock deadline of the running shutter countdown.
     */
    private int shutterTimer = SHUTTER_TIMER;
    private long nextShutterCountingDownTime = 0;
    private float diverseScoreDiffThresh = DIVERSE_SCORE_DIFFTHRES;
    private float cropSizeThresh = CROP_SIZE_THRES;
    private float cropSizeThreshHigh = 1f;
    // reset logic check bit item
    private ResetCheckState resetCheckItem = new ResetCheckState();

    private float faceToEdgeThresTop = FACE_TO_EDGE_THRES_TOP;
    private float faceToEdgeThresBottom = FACE_TO_EDGE_THRES_BOTTOM;

    private boolean isRepeatabilityEnabled = REPEATABILITY_ENABLED;
    private int similarSceneCapacity = SIMILAR_SCENE_CAPACITY;

    private int engineMode = DEFAULT_ENGINE_MODE;

    private float scThreshold = SC_THRESHOLD;
    private float scThresholdLow = SC_THRESHOLD_LOW;
    private float zoomRatio = ZOOM_RATIO;
    private float distanceThreshold = RESET_DISTANCE_THRES;
    /**
     * When tracking a rotation target, growth of more than a third of the grid (100 units) beyond
     * the closest distance ends tracking with status 9.
     */
    private float rotationResetThreshold = 0.33333334f;
    private float driftThresh = ROTATION_DRIFT_THRES;
    /**
     * Device tilt in degrees, brought into (-180, 180] each frame by doProcessing, and copied into
     * suggestion items by checkSuggestion.
     */
    private float currentSensorAngle = 0;
    private float closeDistance = MOVING_MATCH_DISTACNE;
    private float closeOutDistance = MOVING_MATCH_DISTACNE_OUT;
    private long lastStartBVTime = 0;
    private long lastResetBVTime = 0;

    /**
     * Suggestions saved for repeatability, at most five, oldest first; restoreSuggestion indexes
     * into this list with the scene index the scene tracker returns.
     */
    private List<SuggestionState> storeSuggestions = new ArrayList<>();

    /**
     * Writes a static field, so every instance and every caller sees the focused target-reached
     * code equal 5; comparisons against it below therefore match plain status 5.
     */
    public MivezaMGC() {
        MovementSuggestion.STATUS_TARGET_REACHED_AF_FOCUSED = 5;
    }

    /**
     * Matches the name case-insensitively by substring in a fixed order, so a name containing both
     * "feature" and "tracking" reports the feature library. A null name or any Exception or Error
     * thrown while loading a native library returns null.
     */
    public static String GetSOVersion(String libraryName) {
        try {
            if (libraryName != null && libraryName.toLowerCase().contains("bestcomposition")) {
                return MivezaBestComposition.version();
            }
            if (libraryName != null && libraryName.toLowerCase().contains("feature")) {
                return MivezaFeature.version();
            }
            if (libraryName != null && libraryName.toLowerCase().contains("tracking")) {
                return MivezaTracking.version();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the caller's thread and reads the result the worker last stored, which may be from
     * several frames ago. A 13 status is handed out once; on the next call the same object is
     * still 13, so it is rewritten to 20. doProcessing sees that change through
     * lastMoveSuggestion, which is the same object.
     */
    private MovementSuggestion checkSuggestion() {
        MgcWorkerThread thread = processingThread;

        boolean stabled = false;
        float ori = 0;

        MovementSuggestion suggestion = thread.suggestion;

        if (suggestion == null) {
            return new MovementSuggestion();
        } else {
            if (suggestion.status == 13) {
                if (lastThreadSuggestion != null) {
                    if (lastThreadSuggestion.status == suggestion.status) {
                        suggestion.status = 20;
                    }
                }
            }

            lastThreadSuggestion = suggestion;
        }

        // Heading and stability come from the shake detector; without one, the angle below is
        // computed from a heading of 0 and stability stays false.
        if (thread.getMgc().stableDetector != null) {
            ori = processingThread.getMgc().stableDetector.getAverageHeading();
            stabled = stableDetector.isStable();
        }

        if (suggestion.suggestionItem != null) {
            suggestion.suggestionItem.angle = processingThread.getMgc().currentSensorAngle;
        }

        int status = suggestion.status;
        // For target-reached results the angle becomes 10000 when the device is stable and 0
        // otherwise, overwriting whatever the worker stored.
        if (status == 5 || status == MovementSuggestion.STATUS_TARGET_REACHED_AF_FOCUSED) {
            if (stabled) {
                suggestion.angle = 10000;
            } else {
                suggestion.angle = 0;
            }

            if (status == 9) {
                suggestion.moveX = 0;
                suggestion.moveY = 0;
            }
        } else if (status != 9) {
            SuggestionItem rotationSuggestion = CompositionRules.rotationRule(processingThread.getMgc().currentSensorAngle, processingThread.getMgc().driftThresh, false);

            if ((rotationSuggestion == null || stabled) && (suggestion.status == 18)) {
                suggestion.status = 7;
            }

            if (suggestion.angle > 360) {
                suggestion.angle -= 360;
            }

            if (stabled) {
                suggestion.angle = 10000;
            } else {
                suggestion.angle = 360 - ori;
            }
        }
        return suggestion;
    }

    /**
     * Reconfigures the tracker only when the size differs from lastWidth and lastHeight, using the
     * current stride, scanline and rotation fields.
     */
    private void checkTrackerSize(int width, int height) {
        if (lastWidth != width || lastHeight != height) {
            mosseTracker.setFrameSize(width, height, inputStride, inputScanline, rotateDegrees);
        }
    }

    /**
     * Runs on the worker and replaces stitchBmp with the converted frame, so later composition
     * reads this frame's size; the returned bitmap is rotated and optionally flipped.
     */
    private Bitmap doGetCurrentBitmap(int width, int height, int bufferStride, int scanline, int rotation, boolean flipping, byte[] imageSrc) {
        checkTrackerSize(width, height);

        stitchBmp = nv21converter.convert(width, height, bufferStride, scanline, imageSrc);
        return BitmapUtils.rotateBitmap(stitchBmp, rotation, flipping, false);
    }

    /**
     * scaleToFit fits the rotated frame into a size x size box. The rotated intermediate is
     * recycled only when scaleToFit returned a different bitmap, so the caller owns exactly the
     * returned one.
     */
    private Bitmap doGetCurrentScaledBitmap(int width, int height, int bufferStride, int scanline, int rotation, boolean flipping, byte[] imageSrc, int size) {
        checkTrackerSize(width, height);

        stitchBmp = nv21converter.convert(width, height, bufferStride, scanline, imageSrc);
        Bitmap rotateBitmap = BitmapUtils.rotateBitmap(stitchBmp, rotation, flipping, false);
        Bitmap result = BitmapUtils.scaleToFit(rotateBitmap, size, size);
        if (rotateBitmap != result) {
            rotateBitmap.recycle();
        }
        return result;
    }

    /**
     * Synchronous debug composition on a caller-supplied bitmap: tracking state is reset and the
     * sensor angle zeroed, so only the image decides. Face coordinates are scaled to the 300 grid
     * in place, e.g. a 1200 x 900 bitmap gives rX 0.25 and rY 0.333, so a face left of 400 becomes
     * 100.
     */
    private MovementSuggestionDebug doGetMovementSuggestionDebug(Bitmap bitmap, List<FaceDetected> detectedFaces, boolean isFront) {
        doReset();

        currentSensorAngle = 0;

        Bitmap rescaledBitmap = rescaleProcessing(bitmap);
        for (FaceDetected face : detectedFaces) {
            float rX = 300 / (float) bitmap.getWidth();
            float rY = 300 / (float) bitmap.getHeight();

            face.rect.left *= rX;
            face.rect.right *= rX;
            face.rect.top *= rY;
            face.rect.bottom *= rY;

            face.leftEye.x *= rX;
            face.leftEye.y *= rY;

            face.rightEye.x *= rX;
            face.rightEye.y *= rY;

            face.mouth.x *= rX;
            face.mouth.y *= rY;

            face.nose.x *= rX;
            face.nose.y *= rY;

            face.leftFace.x *= rX;
            face.leftFace.y *= rY;

            face.rightFace.x *= rX;
            face.rightFace.y *= rY;
        }

        // findCompositionTarget reads the stitch size from stitchBmp, so it must be this bitmap
        // before the call.
        stitchBmp = bitmap;
        targetFound = findCompositionTarget(rescaledBitmap, detectedFaces, false, isFront, new ArrayList<>());
        rescaledBitmap.recycle();

        MovementSuggestionDebug suggestionDebug = new MovementSuggestionDebug(debugSuggestion);
        suggestionDebug.vpnResults = this.lastVpnResult;
        // 18 when a target was found and 9 otherwise, then 5 if the chosen direction is stay.
        suggestionDebug.status = targetFound ? 18 : 9;

        suggestionDebug.suggestionMode = isFaceSuggestion ? 3 : isSmartCorpSuggestion ? 1 : 2;

        SuggestionItem debugItem = debugSuggestion.suggestionItem;
        if (debugItem != null) {
            suggestionDebug.suggestionItem.smartCropScore = debugItem.smartCropScore;
        }

        if (suggestionDebug.suggestionItem != null && suggestionDebug.suggestionItem.direction == Direction.stay) {
            suggestionDebug.status = 5;
        }

        if (targetFound && debugItem != null) {
            float moveX = 0;
            float moveY = 0;

            // Smart-crop moves are measured from the grid centre, other engines from the
            // suggestion's from point. A target x of 210 gives (210 - 150) / 300 = 0.2 and moveX
            // 400 after the 2000 scale below.
            if (isSmartCorpSuggestion && debugItem.to != null) {
                suggestionDebug.zoomRatio = lastSuggestion.zoomRatio;

                moveX = (lastSuggestion.to.x - 150f) / 300f;
                moveY = (lastSuggestion.to.y - 150f) / 300f;
            } else {
                suggestionDebug.zoomRatio = -1;

                if (lastSuggestion != null && lastSuggestion.to != null) {
                    float fromX = lastSuggestion.from != null ? lastSuggestion.from.x : 150f;
                    float fromY = lastSuggestion.from != null ? lastSuggestion.from.y : 150f;

                    moveX = (lastSuggestion.to.x - fromX) / 300f;
                    moveY = (lastSuggestion.to.y - fromY) / 300f;
                }
            }

            if (isSmartCorpSuggestion && lastTopSmartCrops != null) {
                suggestionDebug.smartCropRects = new ArrayList<>();
                for (CropWindow window : lastTopSmartCrops) {
                    suggestionDebug.smartCropRects.add(new Rect(window.left, window.top, window.right, window.bottom));
                }
            } else {
                suggestionDebug.smartCropRects = null;
            }

            suggestionDebug.moveX = moveX * 2000;
            suggestionDebug.moveY = moveY * 2000;
        }

        return suggestionDebug;
    }

    /**
     * Line detection is posted to the line-detection handler while object detection runs here, and
     * the AtomicReference's monitor joins the two. That handler scales stitchBmp into a 300 box
     * and rotates it by rotateDegrees; the last parameter is the flip flag passed to rotateBitmap.
     */
    private SuggestionItem doObjectDetection(PixelBuffer imageBuffer, LinkedHashMap<String, Long> benchmarks,
                                             List<FaceDetected> detectedFaces, boolean isFront, boolean rotate) {
        final AtomicReference<LineDetectResult> lineDetResult = new AtomicReference<LineDetectResult>();
        // line detection runs in parallel with the object detection below
        processingThread.getResultHandler().post(() -> {
            long mils = System.currentTimeMillis();
            currentStatus = STATUS.CV_BASED_GEOMETRY_ANALYSIS;

            Bitmap bitmap = null;
            if (stitchBmp != null) {
                synchronized (stitchBmp) {
                    Bitmap rescaledBitmap = BitmapUtils.scaleToFit(stitchBmp, 300, 300);
                    bitmap = BitmapUtils.rotateBitmap(rescaledBitmap, rotateDegrees, rotate, true);
                }
            }

            PixelBuffer pixelBuffer = LineDetector.fromBitmap(bitmap);
            bitmap.recycle();

            // Set and notify happen under the monitor, and the waiting side checks get() under the
            // same monitor before waiting, so a result finished before the wait is not missed. The
            // benchmarks map is written from both threads, each time under this monitor.
            synchronized (lineDetResult) {
                lineDetResult.set(LineDetector.detect(pixelBuffer));
                benchmarks.put("CV-based features", System.currentTimeMillis() - mils);

                lineDetResult.notify();
            }
            currentStatus = STATUS.RULE_BASED_COMPUTE;
        });

        long mils = SystemClock.uptimeMillis();

        currentStatus = STATUS.OBJECT_DETECTION;

        // Object detection works on the RGB bytes already prepared by the caller; pruneResults
        // then trims the list against the image size.
        List<ObjectResult> detObjects = odProcessor.detectFromBytes(imageBuffer.rgbBytes, imageBuffer.width, imageBuffer.height);
        ObjectDetector.pruneResults(detObjects, imageBuffer.width, imageBuffer.height);

        long deepMs = SystemClock.uptimeMillis() - mils;
        synchronized (lineDetResult) {
            benchmarks.put("Deep features", deepMs);
        }

        // wait for the line detection result
        LineDetectResult sv;
        // Waits once; if the line result was already set it is read straight away.
        synchronized (lineDetResult) {
            if (lineDetResult.get() == null) {
                try {
                    lineDetResult.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            sv = lineDetResult.get();
        }

        // The line result's height/width ratio is passed as the image aspect ratio for the rules.
        SuggestionItem si = CompositionRules.generateSuggestion(detObjects, sv, detectedFaces, isFront,
                currentSensorAngle, driftThresh, (float) sv.height / sv.width, false, faceToEdgeThresTop, faceToEdgeThresBottom);
        si.lineDetected = !sv.lines.isEmpty();
        currentStatus = STATUS.IDLE;

        // Only the main objects are listed in objectsStr and drawn on the debug view, while
        // objectResults keeps the full detection list for later crop adjustment.
        List<ObjectResult> mainObjects = CompositionRules.filterMainObjects(detObjects);
        StringBuilder objStr = new StringBuilder("Major Objects: \n");
        for (ObjectResult objectResult : mainObjects) {
            objStr.append(objectResult.label).append(": ").append(objectResult.score).append("\n");
        }

        si.objectsStr = objStr.toString();
        si.objectResults = detObjects;
        if (debugCanvasView != null) {
            debugCanvasView.updateObjects(mainObjects);
        }

        return si;
    }

    @Override
    public boolean init(Context context) {
        AppConfig.workerPool.log("call init:" + hashCode());

        TrackingConfig config = null;
        int engineMode = 2;
        try {
            config = ConfigLoader.loadFromFile("/system/saiv/best_composition_db/miveza.param.xml");
            if (config != null) {
                engineMode = config.passCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean inited = poInit(context, "/system/saiv/best_composition_db/SmartCrop.miveza.db",
                "/system/saiv/best_composition_db/ObjDet.miveza.db", engineMode);

        if (inited && processingThread != null && config != null) {
            try {
                ConfigLoader.applyConfig(processingThread.getMgc(), config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inited;
    }

    public String odModelVersion() {
        return VersionInfo.getObjectDetectionVersion();
    }

    /**
     * Any live thread that is a worker and carries the worker name is adopted, so several
     * instances can share one worker and its line-detection thread. A new worker gets the same
     * handler pair each time: work on its own looper, results on a separate line-detection looper.
     */
    private boolean poInit(Context context, String scModelPath, String odModelPath, Integer engineMode) {
        this.mContext = context;
        MemoryBenchmark.logMemory("Before init", true);
        // reuse an already running worker thread if there is one
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MgcWorkerThread && MIVEZA_MGC_THREAD.equals(thread.getName())) {
                processingThread = (MgcWorkerThread) thread;
                break;
            }
        }
        if (processingThread == null) {
            processingThread = new MgcWorkerThread(MIVEZA_MGC_THREAD);
            processingThread.setMgc(this);
            processingThread.start();
            processingThread.setWorkHandler(new Handler(processingThread.getLooper()));
            HandlerThread lineDetThread = new HandlerThread(MIVEZA_LINE_DET_THREAD);
            lineDetThread.start();
            processingThread.setResultHandler(new Handler(lineDetThread.getLooper()));
        }
        // postMgc hands this instance to the worker before the init task is queued, so getMgc()
        // inside that task refers to it.
        processingThread.postMgc(this);
        // A failed doPoInit throws on the worker thread, not to the init caller, which has already
        // received true.
        processingThread.postRunnable(() -> {
            long ms = System.currentTimeMillis();
            if (!processingThread.getMgc().doPoInit(context, scModelPath, odModelPath, engineMode)) {
                throw new RuntimeException("Miveza Engine Cannot init!");
            }
            lastProcessingTime = System.currentTimeMillis() - ms;
            MemoryBenchmark.logMemory("End init", true);
        });
        return true;
    }

    /**
     * Returns false only when a required model file is missing, before any helper is built.
     * Exceptions while loading either model are printed and the remaining helpers are still
     * created, so doProcessing's null checks on the detectors guard the rest.
     */
    private boolean doPoInit(Context context, String scModelPath, String odModelPath, int engineMode) {
        AppConfig.workerPool.log("start init:" + hashCode());
        try {
            this.engineMode = engineMode;
            if (engineMode == 0) {
                ObjectDetector.initialized = true;
                SmartCropper.libraryLoaded = true;
            } else if (engineMode == 1) {
                ObjectDetector.initialized = true;
                SmartCropper.libraryLoaded = false;
                if (!new File(scModelPath).exists()) {
                    return false;
                }
            } else {
                ObjectDetector.initialized = false;
                SmartCropper.libraryLoaded = false;
                if (!new File(scModelPath).exists() || !new File(odModelPath).exists()) {
                    return false;
                }
            }

            odProcessor = new ObjectDetector();
            odProcessor.init(context, odModelPath);
            AppConfig.workerPool.log("SNAP od inited!");

            mivezaSmartCrop = new MivezaSmartCrop();
            mivezaSmartCrop.poInit(context, scModelPath, false);
            AppConfig.workerPool.log("SNAP sc inited!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MemoryBenchmark.markEvent("Before Other init", true);

        stableDetector = new ShakeDetector(context);
        stableDetector.start();

        sceneSimilarityProcessor = new SceneTracker();
        sceneSimilarityProcessor.start();

        mosseTracker = new ObjectTracker();
        faceTracker = new FaceTracker();

        nv21converter = new YuvConverter(context);

        imageStableCheck = new StableTargetDetector(mosseTracker);
        MemoryBenchmark.markEvent("After Other init", true);
        AppConfig.workerPool.log("sdk inited:" + hashCode());
        return true;
    }

    /**
     * Clears all target and tracking state and clears the AF ring, so afCheckFrames fresh focused
     * results are needed again. lastIsFront becomes -1 so the next frame is not treated as a
     * camera switch. It requires doPoInit to have built imageStableCheck.
     */
    private void doReset() {
        if (debugCanvasView != null) {
            debugCanvasView.updateSuggestion(null);
        }

        trackingRotation = false;
        needCheckStableToReset = 0;
        needCheckStableToResetBeforeEngine = -1;
        originalDistance = -1;
        lastDistance = 0;
        targetFound = false;
        isTrackingFace = false;
        lastMoveSuggestion = null;
        if (stableDetector != null) {
            stableDetector.resetTimers();
            stableDetector.resumeStable();
        }
        lastThreadSuggestion = null;
        lastSuggestion = null;

        imageStableCheck.reset();
        imageStableCheck.setTrackerRegion(inputWidth, inputHeight, lastWidth, lastHeight, rotateDegrees);

        resetAfStates(false);
        lastIsFront = -1;
    }

    /**
     * Returns true when a target was chosen and recorded. Engines run in order face rule, object
     * detection with line detection alongside, then smart crop, and the first usable result wins.
     * Width and height swap for 90 and 270 because stitchBmp is unrotated while the analysed
     * bitmap is rotated.
     */
    private boolean findCompositionTarget(Bitmap bitmap, List<FaceDetected> detectedFaces, boolean enableEngine2, boolean isFront, List<FaceDetected> detectedFaceTracker) {
        int stitchWidth;
        int stitchHeight;
        if (rotateDegrees == 90 || rotateDegrees == 270) {
            stitchWidth = stitchBmp.getHeight();
            stitchHeight = stitchBmp.getWidth();
        } else {
            stitchWidth = stitchBmp.getWidth();
            stitchHeight = stitchBmp.getHeight();
        }

        currentStatus = STATUS.IDLE;
        onlyTrackingRotation = false;
        trackingZoomout = false;

        lastSuggestion = null;
        debugSuggestion = null;

        LinkedHashMap<String, Long> benchmarks = new LinkedHashMap<>();

        // face rule first: if it gives a suggestion, the other engines are skipped
        isFaceSuggestion = false;
        SuggestionItem engine1Result = CompositionRules.applyFaceRule(detectedFaces, enableEngine2, faceToEdgeThresTop, faceToEdgeThresBottom);
        if (engine1Result.direction == Direction.noSuggestion) {
            engine1Result = null;
        } else {
            isFaceSuggestion = true;
            isSmartCorpSuggestion = false;
        }

        // A smart-crop threshold at either clamp end (0 or 20) discards any face suggestion; 0
        // also skips object detection below.
        if (scThreshold == 0 || scThreshold == 20f) {
            engine1Result = null;
        }

        PixelBuffer imageBuffer = null;
        // On OutOfMemoryError the frame yields a noSuggestion debug result, the bitmap is
        // recycled, and false is returned.
        try {
            imageBuffer = LineDetector.fromBitmap(bitmap);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            if (engine1Result == null) {
                engine1Result = new SuggestionItem();
            }
            engine1Result.direction = Direction.noSuggestion;
            engine1Result.to = null;

            debugSuggestion = new MovementSuggestion();
            debugSuggestion.suggestionItem = engine1Result;
            debugSuggestion.benchmarkMap = benchmarks;
            currentStatus = STATUS.IDLE;

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return false;
        }

        // Fills the RGB bytes that both the object detector and the smart-crop engine read.
        imageBuffer.toRgbBytes();

        SuggestionItem objSuggestion = null;

        // Object detection runs only without a face suggestion, with a non-zero threshold and
        // outside engine mode 0. A rule-based object result wins outright; otherwise it is kept as
        // the fallback for a middling crop score.
        if (engine1Result == null && scThreshold != 0 && engineMode != 0) {
            objSuggestion = doObjectDetection(imageBuffer, benchmarks, detectedFaces, enableEngine2, isFront);
            if (objSuggestion.isObjectDetRule) {
                isSmartCorpSuggestion = false;
                engine1Result = objSuggestion;
            }
        }

        if (engine1Result == null) {
            engine1Result = new SuggestionItem();

            currentStatus = STATUS.PRE_PROCESSING;
            long mils = SystemClock.uptimeMillis();
            currentStatus = STATUS.SMART_CROP;

            int scPointx = -1;
            int scPointy = -1;

            // Fixed-ratio mode overwrites the cropSizeThresh field with 0.3 for all later frames
            // and passes the stitch size as the crop point instead of -1.
            if (usefixedRatio) {
                cropSizeThresh = 0.3f;
                scPointx = stitchWidth;
                scPointy = stitchHeight;
            }

            float diverse_thres = diverseScoreDiffThresh;
            float cropsize_thres = cropSizeThresh;
            float cropsize_thres_high = cropSizeThreshHigh;

            List<CropWindow> vpnResult = CropCalculator.rankAndSelectCrops(
                    mivezaSmartCrop.getCropEngine().cropTopWindows(imageBuffer.rgbBytes, imageBuffer.width, imageBuffer.height, stitchWidth, stitchHeight, scPointx, scPointy),
                    scPointx, scPointy, stitchWidth, stitchHeight, 10, true, diverse_thres, cropsize_thres, cropsize_thres_high, useSimilarScoreLogic);

            benchmarks.put("Smart crop features", SystemClock.uptimeMillis() - mils);

            CropWindow result;
            if (vpnResult.isEmpty()) {
                lastVpnResult = null;
                result = null;
            } else {
                result = vpnResult.get(0);

                lastVpnResult = new ArrayList<>();
                // Keeps the lower half of the ranking, e.g. 10 crops give indices 5 to 9.
                for (int i = vpnResult.size() / 2; i < vpnResult.size(); i++) {
                    lastVpnResult.add(vpnResult.get(i));
                }
            }

            // The crop centre is mapped to the 300 grid. For a 1080 x 1920 stitch and crop (0,
            // 200, 1080, 1400) the centre (540, 800) becomes (150, 125).
            if (result != null && result.score >= scThreshold) {
                float rX = 300 / (float) stitchWidth;
                float rY = 300 / (float) stitchHeight;

                engine1Result.from = new PointF(150f, 150f);
                engine1Result.to = new PointF((result.right + result.left) / 2 * rX, (result.bottom + result.top) / 2 * rY);

                if (objSuggestion != null) {
                    engine1Result = CompositionRules.adjustForCrop(engine1Result, result, stitchWidth, stitchHeight, objSuggestion.objectResults, detectedFaces, isFront);
                }

                // A crop covering the whole frame with no tilt means stay; any other crop is a
                // move, or a rotation when the angle is non-zero.
                if (result.left == 0 && result.right == stitchWidth && result.top == 0 && result.bottom == stitchHeight && engine1Result.angle == 0) {
                    engine1Result.direction = Direction.stay;
                } else {
                    engine1Result.direction = Direction.move;
                    if (engine1Result.angle != 0) {
                        engine1Result.direction = engine1Result.angle > 0 ? Direction.rotateCW : Direction.rotateCCW;
                    }

                    // Zoom is frame width over crop width, capped: a 540-wide crop of 1080 gives
                    // 2, and min(2, 1 / 0.5) keeps 2.
                    float targetRatio = stitchWidth / (float) (result.right - result.left);
                    engine1Result.zoomRatio = Math.min(targetRatio, 1f / zoomRatio);
                }

                lastTopSmartCrops = new ArrayList<>();
                lastTopSmartCrops.add(result);
                for (int i = vpnResult.size() / 2; i < vpnResult.size(); i++) {
                    lastTopSmartCrops.add(vpnResult.get(i));
                }

                // smartCropRect comes from index 1, the first entry of the lower half, not from
                // the best crop at index 0.
                if (lastTopSmartCrops.size() >= 2) {
                    engine1Result.smartCropRect = new RectF(lastTopSmartCrops.get(1).left * rX, lastTopSmartCrops.get(1).top * rY,
                            lastTopSmartCrops.get(1).right * rX, lastTopSmartCrops.get(1).bottom * rY);
                }

                engine1Result.objectsStr = "";
                // A needed sensor rotation overrides the crop's own angle, or becomes 10000 when
                // the device is stable; otherwise the crop angle in radians is turned into whole
                // degrees, e.g. 0.1 rad gives 5.
                SuggestionItem sistem = CompositionRules.rotationRule(currentSensorAngle, driftThresh, false);
                if (sistem != null) {
                    if (stableDetector == null || !stableDetector.isStable()) {
                        engine1Result.angle = sistem.angle;
                        engine1Result.suggestionRuleStr = sistem.suggestionRuleStr;
                    } else {
                        engine1Result.angle = 10000;
                    }
                } else {
                    double a = result.angle * 180.0 / Math.PI;
                    engine1Result.angle = (int) (a);
                }

                if (debugCanvasView != null) {
                    debugCanvasView.updateObjects(null);
                }

                isSmartCorpSuggestion = true;
            } else {
                // Below the low threshold the result is an explicit noSuggestion; between the
                // thresholds the object suggestion, if any, is used.
                if (result != null && result.score < scThresholdLow) {
                    engine1Result = new SuggestionItem();
                    engine1Result.direction = Direction.noSuggestion;
                    engine1Result.suggestionRuleStr = "Smart Crop score is too low.";
                } else if (objSuggestion != null) {
                    engine1Result = objSuggestion;
                }

                isSmartCorpSuggestion = false;
            }

            engine1Result.smartCropScore = result == null ? 0 : result.score;
        }

        debugSuggestion = new MovementSuggestion();

        boolean shouldRecord;

        // Face tracking is used only in engine mode 0 with camera faces present; otherwise the
        // point tracker receives the current frame.
        if (engineMode == 0 && detectedFaceTracker.size() > 0) {
            isTrackingFace = true;
        } else {
            mosseTracker.setFrameData(nv21);
        }

        // A result with a target point starts the trackers, and a tracker that cannot start turns
        // the result into noSuggestion. A result without a point means nothing to move to: stay
        // stores the stop time, zoom sets zoom tracking, and anything else is tracked as rotation
        // only.
        if (engine1Result.direction != Direction.noSuggestion) {
            if (lastSuggestion == null && (engine1Result.to != null && engine1Result.direction != Direction.noSuggestion)) { // start tracking
                lastSuggestion = engine1Result;
                shouldRecord = true;
                if (!initialiseTrackers(engine1Result, detectedFaceTracker, true)) {
                    engine1Result.direction = Direction.noSuggestion;
                    engine1Result.to = null;

                    shouldRecord = false;
                }
            } else if (engine1Result.to != null) {
                shouldRecord = false;
            } else { // target reached
                if (engine1Result.direction == Direction.stay) {
                    checkStopTime = System.currentTimeMillis();
                    lastSuggestion = engine1Result;
                } else if (engine1Result.direction == Direction.zoomOut || engine1Result.direction == Direction.zoomIn) {
                    trackingZoomout = true;
                } else {
                    onlyTrackingRotation = true;
                    if (debugCanvasView != null) {
                        debugCanvasView.updateObjects(null);
                    }
                }
                shouldRecord = true;
            }
        } else {
            shouldRecord = false;
        }

        // In mode 2 with repeatability on, frames that did not record a target are added to the
        // scene tracker's history.
        if (!shouldRecord && isRepeatabilityEnabled && engineMode == 2) {
            sceneSimilarityProcessor.addFrame();
        }

        debugSuggestion.suggestionItem = engine1Result;
        debugSuggestion.benchmarkMap = benchmarks;

        currentStatus = STATUS.IDLE;

        // The analysed bitmap is recycled here, so callers must not draw from it afterwards.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return shouldRecord;
    }

    /**
     * Bounds are shifted by the crop origin and scaled from crop-region size to canvas size, e.g.
     * crop width 4000, a face left 1000 past the crop origin and canvas 800 give 200. Null faces
     * or cropRect give an empty list. Missing landmarks keep their
     * defaults.
     */
    private static List<FaceDetected> formatCamera2Faces(
            Face[] faces,
            Rect cropRect,
            final int canvasWidth,
            final int canvasHeight) {

        List<FaceDetected> detectedFaces = new ArrayList<>();
        if (faces == null || cropRect == null) {
            return detectedFaces;
        }
        for (int i = 0; i < faces.length; i++) {
            Face face = faces[i];
            Rect rect = face.getBounds();

            // A landmark point is mapped the same way as the bounds: offset from the crop origin,
            // then scaled by canvas size over crop size.
            final float fw = cropRect.width();
            final float fh = cropRect.height();

            FaceDetected ft = new FaceDetected();
            ft.faceId = face.getId();

            ft.rect.set(
                    (rect.left - cropRect.left) / fw,
                    (rect.top - cropRect.top) / fh,
                    (rect.right - cropRect.left) / fw,
                    (rect.bottom - cropRect.top) / fh);
            ft.rect.left *= canvasWidth;
            ft.rect.right *= canvasWidth;
            ft.rect.top *= canvasHeight;
            ft.rect.bottom *= canvasHeight;

            Point leftPoint = face.getLeftEyePosition();
            Point rightPoint = face.getRightEyePosition();
            Point mouthPoint = face.getMouthPosition();
            if (leftPoint != null) {
                ft.leftEye.set((leftPoint.x - cropRect.left) * (float) canvasWidth / fw, (leftPoint.y - cropRect.top) * (float) canvasHeight / fh);
            }
            if (rightPoint != null) {
                ft.rightEye.set((rightPoint.x - cropRect.left) * (float) canvasWidth / fw, (rightPoint.y - cropRect.top) * (float) canvasHeight / fh);
            }
            if (mouthPoint != null) {
                ft.mouth.set((mouthPoint.x - cropRect.left) * (float) canvasWidth / fw, (mouthPoint.y - cropRect.top) * (float) canvasHeight / fh);
            }
            ft.score = face.getScore();
            detectedFaces.add(ft);
        }
        return detectedFaces;
    }

    /**
     * The nose, face edges and mouth are single landmarks, and each eye is the integer midpoint of
     * two corners, e.g. x 101 and 104 give 102. Any list size other than 35 is read with the
     * 68-point indices, up to index 66.
     */
    private static List<FaceDetected> formatFaces(List<FaceItem> faces) {
        List<FaceDetected> detectedFaces = new ArrayList<>();
        for (FaceItem face : faces) {
            FaceDetected detectedFace = new FaceDetected();
            detectedFaces.add(detectedFace);

            detectedFace.rect.set(face.roi);

            List<Point> marks = face.lmFaces;

            // 35-point or 68-point landmark layout
            if (marks.size() == 35) {
                detectedFace.nose.set(marks.get(14).x, marks.get(14).y);
                detectedFace.leftFace.set(marks.get(26).x, marks.get(26).y);
                detectedFace.rightFace.set(marks.get(34).x, marks.get(34).y);
                detectedFace.mouth.set(marks.get(25).x, marks.get(25).y);
                detectedFace.leftEye.set((marks.get(7).x + marks.get(9).x) / 2, (marks.get(7).y + marks.get(9).y) / 2);
                detectedFace.rightEye.set((marks.get(11).x + marks.get(13).x) / 2, (marks.get(11).y + marks.get(13).y) / 2);
            } else {
                detectedFace.nose.set(marks.get(27).x, marks.get(27).y);
                detectedFace.leftFace.set(marks.get(0).x, marks.get(0).y);
                detectedFace.rightFace.set(marks.get(16).x, marks.get(16).y);
                detectedFace.mouth.set(marks.get(66).x, marks.get(66).y);
                detectedFace.leftEye.set((marks.get(36).x + marks.get(39).x) / 2, (marks.get(36).y + marks.get(39).y) / 2);
                detectedFace.rightEye.set((marks.get(42).x + marks.get(45).x) / 2, (marks.get(42).y + marks.get(45).y) / 2);
            }

        }
        return detectedFaces;
    }

    /**
     * A result of 1 writes true, -1 writes false, and any other value writes nothing. The loop
     * checks the afCheckFrames slots before afCheckIndex, wrapping negative indices to the end.
     * With 3 frames and index 5 it reads slots 4, 3 and 2; with index 0 it reads 299, 298 and 297.
     */
    private boolean getAfStable(int afResult) {
        if (afResult == 1) {
            afCheckingArray[afCheckIndex++] = true;
        } else if (afResult == -1) {
            afCheckingArray[afCheckIndex++] = false;
        }

        afCheckIndex %= afCheckingArray.length;

        // the last afCheckFrames entries of the ring buffer must all be focused
        int i = afCheckIndex - 1;
        boolean afStable = true;
        for (int s = i; s >= afCheckIndex - afCheckFrames; s--) {
            int id = s < 0 ? afCheckingArray.length + s : s;
            if (!afCheckingArray[id]) {
                afStable = false;
                break;
            }
        }
        return afStable;
    }

    /**
     * Runs once a target exists and moves lastSuggestion.to with the tracker. It returns null when
     * there is no target, and returns early with 9 or 10 when tracking should end and with 11
     * after a long hold. Otherwise the item carries either the remaining move or a target-reached
     * stay or rotation.
     */
    private MovementSuggestion getMovementSuggestion(Bitmap bitmap, List<FaceDetected> detectedFaces, boolean isFront, List<FaceDetected> detectedFaceTracker) {
        int lastStatus = lastMoveSuggestion != null ? lastMoveSuggestion.status : 14;
        currentStatus = STATUS.IDLE;
        long mils = System.currentTimeMillis();

        // In zoom mode composition is redone every frame, and while it still suggests a zoom that
        // result is returned as is. A failed composition clears targetFound and returns null, and
        // doProcessing then keeps the empty suggestion.
        if (trackingZoomout) {
            boolean result = findCompositionTarget(bitmap, detectedFaces, false, isFront, detectedFaceTracker);
            if (result) {
                MovementSuggestion suggestion = debugSuggestion;
                if (suggestion.suggestionItem.direction == Direction.zoomIn || suggestion.suggestionItem.direction == Direction.zoomOut) {
                    return suggestion;
                }
            } else {
                targetFound = false;
                return null;
            }
        }
        if (lastSuggestion == null && !onlyTrackingRotation) {
            return null;
        }

        MovementSuggestion suggestion = new MovementSuggestion();
        suggestion.benchmarkMap = new LinkedHashMap<>();
        suggestion.suggestionMode = isFaceSuggestion ? 3 : isSmartCorpSuggestion ? 1 : 2;

        // holding: the target barely moved since the last frame
        boolean holding;
        boolean targetReached;
        boolean tracked;

        long test = SystemClock.uptimeMillis();
        // Rotation-only targets and targets without a point skip the tracker and count as reached.
        if (mils < checkStopTime || onlyTrackingRotation || lastSuggestion.to == null) {
            tracked = true;
            holding = true;
            targetReached = true;
        } else {
            currentStatus = STATUS.TARGETING;

            boolean found;
            boolean shaking;
            // The tracker runs only when the shake detector saw no recent shake. A recent shake
            // counts as a loss, which the lost-frame check below turns into status 10.
            if (stableDetector != null && !stableDetector.hasRecentShake()) {
                if (isTrackingFace) {
                    found = faceTracker.updateTrackedFace(detectedFaceTracker);
                } else {
                    if (bitmap == null) {
                        mosseTracker.setFrameSize(inputWidth, inputHeight, inputStride, inputScanline, rotateDegrees);
                    }

                    mosseTracker.setFrameDataIfIdle(nv21);
                    found = mosseTracker.updateTracking();

                    if (!found && mosseTracker.isTrackerUnavailable()) {
                        trackingLostFrames = 0;
                    }
                }
                shaking = false;
            } else if (stableDetector != null) {
                found = false;
                shaking = true;
            } else {
                found = false;
                shaking = false;
            }

            long dd = SystemClock.uptimeMillis();

            suggestion.benchmarkMap.put("tracking", dd - test);

            if (found) {
                PointF target = new PointF(150f, 150f);
                if (lastSuggestion.from != null) {
                    target = lastSuggestion.from;
                }
                if (isTrackingFace) {
                    lastSuggestion.to = faceTracker.getPredictedPosition();
                } else {
                    lastSuggestion.to = mosseTracker.getTargetPosition(isFront);
                    lastSuggestion.debugTrackingRects = mosseTracker.getRegions();

                    if (isFront) {
                        revertRects(lastSuggestion.debugTrackingRects);
                    }
                }

                if (debugCanvasView != null) {
                    debugCanvasView.updateObjectsOffset(lastSuggestion.origionalTo, lastSuggestion.to);
                }

                float dis = LineDetector.distance(target, lastSuggestion.to);

                // Read as (previous status 5 or 6 and within closeOutDistance) or within
                // closeDistance. With 8 and 15, a distance of 12 counts as reached only right
                // after a reached status.
                if ((lastStatus == 5 || lastStatus == 6)
                        && LineDetector.isWithin(lastSuggestion.from, lastSuggestion.to, closeOutDistance)
                        || LineDetector.isWithin(lastSuggestion.from, lastSuggestion.to, closeDistance)) {
                    holding = false;
                    targetReached = true;
                } else {
                    // Growth is measured from the closest distance seen so far, e.g. closest 20
                    // and now 130 exceeds the 100-unit rotation limit and returns 9.
                    if (trackingRotation && originalDistance >= 0 && dis - originalDistance > (rotationResetThreshold * 300)) {
                        suggestion.status = 9;
                        return suggestion;
                    }
                    if (originalDistance >= 0 && dis - originalDistance > (distanceThreshold * 300)) {
                        suggestion.status = 10;
                        return suggestion;
                    }
                    // Holding means the distance changed by at most one grid unit since the
                    // previous frame; originalDistance then drops to any closer approach.
                    holding = Math.abs(dis - lastDistance) <= 1;
                    lastDistance = dis;

                    if (dis - originalDistance < 0) {
                        originalDistance = dis;
                    }
                    targetReached = false;
                }
                // stop counting lost frames
                trackingLostFrames = 0;
                tracked = true;
            } else {
                // The post-decrement lets a seed of n tolerate n missed frames: with 2 the checks
                // see 2 then 1 and continue, and the third miss sees 0 and returns 10.
                if (trackingLostFrames-- <= 0 || shaking) { // object is lost
                    trackingLostFrames = 0;
                    suggestion.status = 10;
                    return suggestion;
                }
                tracked = false;
                holding = false;
                targetReached = false;
            }
        }

        // Holding still for more than holdingMS returns 11 and queues a reset check with that code
        // for the next frame.
        if (holding && isHoldingEnough()) {
            suggestion.status = 11;

            if (debugCanvasView != null) {
                debugCanvasView.updateSuggestion(null);
            }

            checkStableToReset(11);
            return suggestion;
        }

        if (!holding && stableDetector != null) {
            stableDetector.resetTimers();
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (tracked && !onlyTrackingRotation) {
            updateMovement(suggestion);
        }

        long dd = SystemClock.uptimeMillis();
        currentStatus = STATUS.CV_BASED_GEOMETRY_ANALYSIS;

        // The rotation rule uses the current sensor angle; a stable device forces the 10000 value,
        // which the checks below treat the same as no rotation.
        SuggestionItem sistem = CompositionRules.rotationRule(currentSensorAngle, driftThresh, false);
        float rotDeg = 0;
        if (sistem != null) {
            rotDeg = sistem.angle;
        }

        // sensor check
        if (stableDetector != null && stableDetector.isStable()) {
            rotDeg = 10000;
        }

        long dds = SystemClock.uptimeMillis();
        suggestion.benchmarkMap.put("CV-based features", dds - dd);

        currentStatus = STATUS.IDLE;

        // A reached target reports either a rotation (status 6, direction from the sign of the
        // angle) or a stay (status 5, stop time stored). Non-smart-crop suggestions keep a zoom
        // direction instead of stay, and smart-crop stays carry their zoom ratio.
        if (targetReached) {
            SuggestionItem si = new SuggestionItem();
            if (onlyTrackingRotation) {
                si.suggestionRuleStr = debugSuggestion.suggestionItem.suggestionRuleStr;
                si.objectsStr = debugSuggestion.suggestionItem.objectsStr;
            } else if (!isSmartCorpSuggestion) {
                si.suggestionRuleStr = lastSuggestion.suggestionRuleStr;
                si.objectsStr = lastSuggestion.objectsStr;
            }

            if (mils > checkStopTime) {
                checkStopTime = 0;
                si.angle = rotDeg;
                if (lastSuggestion != null) {
                    si.from = lastSuggestion.from;
                    si.to = lastSuggestion.to;
                    si.smartCropRect = lastSuggestion.smartCropRect;
                }
                if (rotDeg != 0 && rotDeg != 10000) {
                    suggestion.status = 6;
                    si.direction = rotDeg > 0 ? Direction.rotateCW : Direction.rotateCCW;

                    if (sistem != null) {
                        si.suggestionRuleStr = sistem.suggestionRuleStr;
                    }
                } else {
                    si.direction = Direction.stay;

                    if (!onlyTrackingRotation && isSmartCorpSuggestion && lastSuggestion.zoomRatio != 0) {
                        si.direction = Direction.stay;
                        si.zoomRatio = lastSuggestion.zoomRatio;
                    }

                    checkStopTime = mils;
                    suggestion.status = 5;
                }

                if (!isSmartCorpSuggestion) {
                    if (si.direction == Direction.stay && lastSuggestion != null && (lastSuggestion.direction == Direction.zoomIn || lastSuggestion.direction == Direction.zoomOut)) {
                        si.direction = lastSuggestion.direction;
                    }
                }

                if (debugCanvasView != null) {
                    debugCanvasView.updateSuggestion(si);
                }
            } else {
                si.direction = Direction.stay;
                if (lastSuggestion != null) {
                    si.from = lastSuggestion.from;
                    si.to = lastSuggestion.to;
                }

                if (isSmartCorpSuggestion && lastSuggestion != null && lastSuggestion.zoomRatio != 0) {
                    si.direction = Direction.stay;
                    si.zoomRatio = lastSuggestion.zoomRatio;
                }
            }

            suggestion.suggestionItem = si;
        } else {
            // Not reached: a rotate direction is shown as a move, an untracked frame carries no
            // item, and a tracked one reuses lastSuggestion with stay turned into move.
            if (debugCanvasView != null) {
                debugCanvasView.updateSuggestion(lastSuggestion);
            }

            if (lastSuggestion.direction == Direction.rotateCW || lastSuggestion.direction == Direction.rotateCCW) {
                lastSuggestion.direction = Direction.move;
            }

            if (!tracked) {
                suggestion.suggestionItem = null;
            } else {
                if (lastSuggestion.direction == Direction.stay) {
                    lastSuggestion.direction = Direction.move;
                }
                suggestion.suggestionItem = lastSuggestion;
            }
        }

        if (lastSuggestion == null && mils > checkStopTime) {
            return suggestion;
        }

        currentStatus = STATUS.IDLE;

        return suggestion;
    }

    /**
     * Adds an offset to the heading per display rotation. Rotation 0 with heading 30 gives 300,
     * which doProcessing then folds to -60; rotations other than the four right angles give 0.
     */
    private float getRealRotation(int rotateDegrees, float averageHeading) {
        switch (rotateDegrees) {
            case 90:
                return averageHeading;
            case 0:
                return averageHeading + 270;
            case 270:
                return averageHeading - 180;
            case 180:
                return averageHeading - 270;
            default:
                return 0;
        }
    }

    /**
     * mAnalyzedBrightnessValue has already been updated to this frame's value by the caller, so
     * the MIN_VALUE test checks the current reading. The first low-change frame stores the time,
     * and true comes once the change stays low for longer than keepBvTimeReset. With 60 ms, frames
     * at 0, 40 and 70 ms give false, false and true, and any large change clears the timer.
     */
    private boolean getResetBVStable(int bt) {
        if (bt < bvThresReset || mAnalyzedBrightnessValue == Integer.MIN_VALUE) {
            if (lastResetBVTime == 0) {
                lastResetBVTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastResetBVTime > keepBvTimeReset) {
                return true;
            }
        } else {
            lastResetBVTime = 0;
        }

        return false;
    }

    /**
     * Same timer logic as the reset check but with the start threshold and keep time, and its own
     * timestamp.
     */
    private boolean getStartBVStable(int bt) {
        if (bt < bvThresStart || mAnalyzedBrightnessValue == Integer.MIN_VALUE) {
            if (lastStartBVTime == 0) {
                lastStartBVTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastStartBVTime > keepBvTimeStart) {
                return true;
            }
        } else {
            lastStartBVTime = 0;
        }

        return false;
    }

    /**
     * finalTarget is the target shifted as if from were the grid centre. From (100, 100) and to
     * (130, 160) give (180, 210), and without a from it is to itself. originalDistance becomes the
     * from-to distance, and updateMovement reads lastSuggestion, which callers set before this
     * call.
     */
    private boolean initialiseTrackers(SuggestionItem si, List<FaceDetected> detectedFaceTracker, boolean isFirst) {
        PointF target = new PointF(150f, 150f);
        PointF finalTarget = si.to;

        if (si.from != null) {
            finalTarget = new PointF(target.x + si.to.x - si.from.x, target.y + si.to.y - si.from.y);
        }

        sceneSimilarityProcessor.setInitialTarget(finalTarget);

        boolean result;
        if (isTrackingFace) {
            faceTracker.onFacesDetected(detectedFaceTracker, si.to);
            result = true;
        } else {
            result = mosseTracker.startTracking(si.to, finalTarget);
        }
        if (isFirst) {
            si.origionalTo = new PointF(si.to.x, si.to.y);
        }
        // Each new target restarts the lost-frame allowance.
        trackingLostFrames = MAX_TRACK_LOST_FRAMES;

        originalDistance = LineDetector.distance(si.from != null ? si.from : target, si.to);
        lastDistance = 0;

        updateMovement(debugSuggestion);
        return result;
    }

    /**
     * Without a shake detector holding can never last long enough, so status 11 is never produced.
     */
    private boolean isHoldingEnough() {
        if (stableDetector == null) {
            return false;
        }
        return stableDetector.timeSinceLastBigMove() > holdingMS;
    }

    private String logFaceLandmarks(List<FaceItem> faces) {
        StringBuilder builder = new StringBuilder();
        for (FaceItem face : faces) {
            if (face != null) {
                builder.append("Face ROI:");
                builder.append(face.roi.toShortString());
                List<Point> marks = face.lmFaces;
                builder.append(". LMs:");
                for (Point point : marks) {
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

    private String logFaces(Face[] faces) {
        String log = " " + faces.length;
        if (faces.length == 1) {
            Face face = faces[0];
            if (face != null) {
                Rect bounds = face.getBounds();
                log = log + bounds.toString();
            }
        }
        return log;
    }

    private String logHeadPos(HeadPose headPose) {
        return "roll:" + headPose.roll + ", pitch:" + headPose.pitch + ", yaw:" + headPose.yaw;
    }

    private void logMove(MovementSuggestion suggestion, String returnPoint) {
        AppConfig.workerPool.log(new StringBuilder("MivezaMGC: returnPoint=").append(returnPoint)
                .append(", moveSuggestion= { moveX: ").append(suggestion.moveX)
                .append(", moveY: ").append(suggestion.moveY)
                .append(", status: ").append(suggestion.status)
                .append(", angle: ").append(suggestion.angle)
                .append(" }").toString());
    }

    /**
     * Squashes any aspect ratio into a 300 x 300 square; every grid coordinate in this class,
     * including the centre 150, assumes this size.
     */
    private Bitmap rescaleProcessing(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 300, 300, true);
    }

    private void resetAfStates(boolean status) {
        for (int i = 0; i < afCheckingArray.length; i++) {
            afCheckingArray[i] = status;
        }

        afCheckIndex = 0;
    }

    /**
     * Called when a queued reset code is applied. It restarts the shake timers with hold active
     * and seeds the image stability check with the current frame. lastResetBVTime is backdated so
     * the next low-change brightness reading more than 1 ms later already counts as stable, and
     * the three flags start true.
     */
    private void resetAndStartStableChecking() {
        if (stableDetector != null) {
            stableDetector.resetTimers();
            stableDetector.setHoldActive(true);
        }

        SuggestionItem sugItem = mosseTracker.suggestionItem;
        if (sugItem != null && sugItem.to != null) {
            mosseTracker.position.set(sugItem.to);
        }

        // start image stable checking
        imageStableCheck.reset();
        imageStableCheck.setTrackerRegion(inputWidth, inputHeight, inputStride, inputScanline, rotateDegrees);
        imageStableCheck.processFrame(nv21);

        this.lastResetBVTime = System.currentTimeMillis() - keepBvTimeReset + 1; // no need to wait for bv to be stable
        this.resetCheckItem.stableDetected = true;
        this.resetCheckItem.lastResetReady = true;
        this.resetCheckItem.brightnessStable = true;
    }

    /**
     * matchDis indexes storeSuggestions directly; an index past the list end restores nothing. The
     * restored target is re-anchored at the grid centre and moved to the point the scene tracker
     * found.
     */
    private boolean restoreSuggestion(Object payload, PointF from, int matchDis) {
        SuggestionState state = null;
        if (storeSuggestions.size() > matchDis) {
            state = storeSuggestions.get(matchDis);
        }

        if (state != null && state.suggestionItem != null) {
            onlyTrackingRotation = state.onlyTrackingRotation;
            trackingZoomout = state.trackingZoomout;

            lastSuggestion = state.suggestionItem.copy();
            lastSuggestion.from = new PointF(150f, 150f);
            lastSuggestion.to = from;
            lastSuggestion.suggestionRuleStr = "Repeatability restored an earlier suggestion.";

            debugSuggestion = state.movementSuggestion.copy();

            isSmartCorpSuggestion = state.smartCropSuggestion;
            isFaceSuggestion = state.faceSuggestion;

            return true;
        }

        return false;
    }

    /**
     * Mirrors each rectangle horizontally across lastWidth, e.g. width 300 turns left 10 and right
     * 60 into 240 and 290.
     */
    private void revertRects(RectF[] rectFs) {
        for (RectF rectF : rectFs) {
            rectF.set(lastWidth - rectF.right, rectF.top, lastWidth - rectF.left, rectF.bottom);
        }
    }

    /**
     * Keeps at most five snapshots by dropping the oldest; lastSuggestion is copied so later
     * tracking does not change the saved one.
     */
    private void saveSuggestion(Object payload) {
        SuggestionState state = new SuggestionState();

        state.onlyTrackingRotation = onlyTrackingRotation;
        state.trackingZoomout = trackingZoomout;
        state.suggestionItem = lastSuggestion != null ? lastSuggestion.copy() : null;
        state.movementSuggestion = debugSuggestion.copy();
        state.faceSuggestion = isFaceSuggestion;
        state.smartCropSuggestion = isSmartCorpSuggestion;
        state.payload = payload;

        storeSuggestions.add(state);
        while (storeSuggestions.size() > 5) {
            storeSuggestions.remove(0);
        }
    }

    /**
     * Loads and applies on the calling thread, not through the worker queue.
     */
    private void setConfigFromFile(String filename) {
        TrackingConfig config = ConfigLoader.loadFromFile(filename);
        ConfigLoader.applyConfig(processingThread.getMgc(), config);
    }

    /**
     * Move is the target offset over the grid size times 2000, from the centre for smart crop and
     * from the from point otherwise. A target at (210, 120) from the centre gives 400 and -200;
     * without a target both are 0 and the zoom ratio is -1. lastSuggestion must be non-null.
     */
    private void updateMovement(MovementSuggestion movementSuggestion) {
        float moveX;
        float moveY;

        if (isSmartCorpSuggestion && lastSuggestion.to != null) {
            movementSuggestion.zoomRatio = lastSuggestion.zoomRatio;

            moveX = (lastSuggestion.to.x - 150f) / 300f;
            moveY = (lastSuggestion.to.y - 150f) / 300f;
        } else {
            movementSuggestion.zoomRatio = -1;

            moveX = 0;
            moveY = 0;

            if (lastSuggestion.to != null) {
                float fromX = lastSuggestion.from != null ? lastSuggestion.from.x : 150f;
                float fromY = lastSuggestion.from != null ? lastSuggestion.from.y : 150f;

                moveX = (lastSuggestion.to.x - fromX) / 300f;
                moveY = (lastSuggestion.to.y - fromY) / 300f;
            }
        }

        movementSuggestion.moveX = moveX * 2000;
        movementSuggestion.moveY = moveY * 2000;
    }

    /**
     * Scales face boxes and landmarks in place in the caller's objects; landmark points are
     * integers, so 1000 at ratio 0.4167 becomes 416.
     */
    private void updateRois(List<FaceItem> detFaces, float ratio) {
        if (detFaces != null) {
            for (FaceItem faceItem : detFaces) {
                faceItem.roi.left *= ratio;
                faceItem.roi.right *= ratio;
                faceItem.roi.top *= ratio;
                faceItem.roi.bottom *= ratio;

                List<Point> points = faceItem.lmFaces;
                for (Point point : points) {
                    point.x *= ratio;
                    point.y *= ratio;
                }
            }
        }
    }

    /**
     * Queues code 12 in two hops: this runnable posts the field write, so it lands after both and
     * is read by the following doProcessing.
     */
    @Override
    public void checkStableToReset() {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().checkStableToReset(12));
        }
    }

    /**
     * Same two-hop queueing with code 22, which the next frame applies even without a previous
     * result and marks the image check as stable.
     */
    @Override
    public void checkStopMovingToReset() {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().checkStableToReset(22));
        }
    }

    /**
     * Runs on the worker for each posted frame. It returns null until all detectors and trackers
     * exist and the frame is non-empty. The order is: camera switch and rotation fix, frame copy,
     * AF and brightness sampling, sensor angle, then queued reset codes, the post-reset wait, face
     * mapping, and one of three branches (moving-target wait, composition, or tracking). It ends
     * by rotating the move into screen coordinates and running the shutter countdown.
     */
    public MovementSuggestion doProcessing(byte[] imageSrc, int width, int height, int stride, int scanline,
                                           int rotation, boolean isFront, Face[] faces, Rect cropRect, int afMode, int afState, int aeState,
                                           int bvValue, int mode, HeadPose headPose, List<FaceItem> faceItems) {
        if (odProcessor != null && mivezaSmartCrop != null && stableDetector != null && mosseTracker != null
                && faceTracker != null && (imageSrc != null && width > 0 && height > 0)) {
            // switching between front and back camera resets everything
            if (lastIsFront != -1 && lastIsFront != (isFront ? 1 : 0)) {
                doReset();
            }
            lastIsFront = isFront ? 1 : 0;
            // The front camera swaps 90 and 270 before any use, so rotation-based mapping below
            // works on the swapped value.
            if (isFront) {
                if (rotation == 90) {
                    rotation = 270;
                } else if (rotation == 270) {
                    rotation = 90;
                }
            }

            if (nv21 != null && nv21.length == imageSrc.length) {
                System.arraycopy(imageSrc, 0, nv21, 0, imageSrc.length);
            } else {
                nv21 = Arrays.copyOf(imageSrc, imageSrc.length);
            }
            this.inputWidth = width;
            this.inputHeight = height;
            this.inputStride = stride;
            this.inputScanline = scanline;
            this.rotateDegrees = rotation;
            this.isFront = isFront;

            List<FaceDetected> detectedFaces = new ArrayList<>();
            // Landmark faces are used only on the frame after a 13 or 20 result, i.e. when
            // composition is about to run.
            boolean afterComposition = lastMoveSuggestion != null
                    && (lastMoveSuggestion.status == 13 || lastMoveSuggestion.status == 20);

            // The result is 1 (focused) when afState is 101, or afState is 0 with aeState 2 or 3,
            // or afMode is 1, or both states are in {2, 4}; every other combination gives -1, so
            // each frame writes one ring entry.
            int afResult = afState != 101 && (afState != 0 || aeState != 2 && aeState != 3) && afMode != 1
                    && (aeState != 2 && aeState != 4 || afState != 2 && afState != 4) ? -1 : 1;
            int bvDelta = Math.abs(bvValue - mAnalyzedBrightnessValue);
            mAnalyzedBrightnessValue = bvValue;
            // A missing brightness reading (MIN_VALUE) passes the timer test, but this line still
            // reports unstable for that frame.
            boolean bvStable = getStartBVStable(bvDelta) && bvValue != Integer.MIN_VALUE;
            boolean afStable = getAfStable(afResult);

            // Heading is turned into a tilt via the display rotation; the orientation index handed
            // to the shake detector maps 0, 90, 180 and 270 to 1, 0, 3 and 2.
            currentSensorAngle = getRealRotation(rotation, 360 - (stableDetector != null ? stableDetector.getAverageHeading() : 0));
            if (stableDetector != null) {
                int orientation;
                if (rotation == 0) {
                    orientation = 1;
                } else if (rotation == 90) {
                    orientation = 0;
                } else if (rotation == 180) {
                    orientation = 3;
                } else if (rotation == 270) {
                    orientation = 2;
                } else {
                    orientation = 0;
                }
                stableDetector.setDisplayRotation(orientation);
            }
            if (currentSensorAngle > 180) {
                currentSensorAngle -= 360;
            }

            // A queued code becomes this frame's status only when a previous result exists or the
            // code is 22. That frame also restarts stability checking and returns at once;
            // otherwise the code is dropped.
            if (needCheckStableToReset != 0) {
                if (lastMoveSuggestion != null || needCheckStableToReset == 22) {
                    lastMoveSuggestion = new MovementSuggestion();
                    lastMoveSuggestion.status = needCheckStableToReset;
                    resetAndStartStableChecking();
                    if (needCheckStableToReset == 22) {
                        imageStableCheck.setStable(true);
                    }
                    if (debugCanvasView != null) {
                        debugCanvasView.updateSuggestion(null);
                    }
                    logMove(lastMoveSuggestion, "A");
                    needCheckStableToReset = 0;
                    return lastMoveSuggestion;
                }
                needCheckStableToReset = 0;
            }

            // waiting for the scene to change before composing again
            if (lastMoveSuggestion != null) {
                int status = lastMoveSuggestion.status;
                if (status == 11 || status == 12 || status == 19) {
                    imageStableCheck.processFrame(nv21);
                    imageStableCheck.isStableReady();
                    boolean sensorStable = stableDetector != null ? stableDetector.isSettledB() : false;
                    if (afState != 4 && afState != 5 && aeState != 3) {
                        boolean bvResetStable = getResetBVStable(bvDelta) || bvValue == Integer.MIN_VALUE;
                        boolean imageChanged = imageStableCheck.isStable();
                        if (!sensorStable) {
                            resetCheckItem.stableDetected = false;
                        }
                        float changeScore = imageStableCheck.lastDistance;
                        if (!bvResetStable) {
                            resetCheckItem.brightnessStable = false;
                        }
                        if (!imageChanged && resetCheckItem.stableDetected && resetCheckItem.brightnessStable) {
                            logMove(lastMoveSuggestion, "B");
                            return lastMoveSuggestion;
                        }
                    } else if (stableDetector == null || stableDetector.isSettledC()) {
                        logMove(lastMoveSuggestion, "B");
                        return lastMoveSuggestion;
                    }
                    doReset();
                    afStable = false;
                }
            }

            // Camera faces come back on a width x height canvas, are scaled to the 300 grid and
            // are rotated about its centre. The front camera is mirrored vertically and turned an
            // extra 180 degrees. On the back camera at 90 degrees a point at (300, 0) ends at
            // (300, 300).
            List<FaceDetected> cameraFaces = new ArrayList<>();
            if (faces != null) {
                cameraFaces.addAll(formatCamera2Faces(faces, cropRect, width, height));
            }
            if (!cameraFaces.isEmpty()) {
                Matrix matrix = new Matrix();
                int degrees;
                if (isFront) {
                    matrix.postScale(1f, -1f, 150f, 150f);
                    degrees = (rotation + 180) % 360;
                } else {
                    degrees = rotation;
                }
                matrix.postRotate(degrees, 150f, 150f);
                float rX = 300f / width;
                float rY = 300f / height;
                for (FaceDetected face : cameraFaces) {
                    face.rect.left *= rX;
                    face.rect.right *= rX;
                    face.rect.top *= rY;
                    face.rect.bottom *= rY;
                    matrix.mapRect(face.rect);
                    face.leftEye.x *= rX;
                    face.leftEye.y *= rY;
                    face.rightEye.x *= rX;
                    face.rightEye.y *= rY;
                    face.mouth.x *= rX;
                    face.mouth.y *= rY;
                    float[] points = {face.leftEye.x, face.leftEye.y, face.rightEye.x, face.rightEye.y, face.mouth.x, face.mouth.y};
                    matrix.mapPoints(points);
                    face.leftEye.set(points[0], points[1]);
                    face.rightEye.set(points[2], points[3]);
                    face.mouth.set(points[4], points[5]);
                }
                if (debugCanvasView != null && !detectedFaces.isEmpty()) {
                    List<RectF> faceRects = new ArrayList<>();
                    for (FaceDetected face : cameraFaces) {
                        faceRects.add(face.rect);
                    }
                }
            }

            // Landmark faces are mapped the same way as camera faces but with all six landmarks.
            // The debug view shows their boxes for two seconds and then clears them.
            if (afterComposition && !isFront && faceItems != null) {
                detectedFaces.addAll(formatFaces(faceItems));
                Matrix matrix = new Matrix();
                int degrees;
                if (isFront) {
                    matrix.postScale(1f, -1f, 150f, 150f);
                    degrees = (rotation + 180) % 360;
                } else {
                    degrees = rotation;
                }
                matrix.postRotate(degrees, 150f, 150f);
                float rX = 300f / width;
                float rY = 300f / height;
                for (FaceDetected face : detectedFaces) {
                    face.rect.left *= rX;
                    face.rect.right *= rX;
                    face.rect.top *= rY;
                    face.rect.bottom *= rY;
                    matrix.mapRect(face.rect);
                    face.leftEye.x *= rX;
                    face.leftEye.y *= rY;
                    face.rightEye.x *= rX;
                    face.rightEye.y *= rY;
                    face.mouth.x *= rX;
                    face.mouth.y *= rY;
                    face.nose.x *= rX;
                    face.nose.y *= rY;
                    face.leftFace.x *= rX;
                    face.leftFace.y *= rY;
                    face.rightFace.x *= rX;
                    face.rightFace.y *= rY;
                    float[] points = {face.leftEye.x, face.leftEye.y, face.rightEye.x, face.rightEye.y, face.mouth.x, face.mouth.y,
                            face.leftFace.x, face.leftFace.y, face.rightFace.x, face.rightFace.y, face.nose.x, face.nose.y};
                    matrix.mapPoints(points);
                    face.leftEye.set(points[0], points[1]);
                    face.rightEye.set(points[2], points[3]);
                    face.mouth.set(points[4], points[5]);
                    face.leftFace.set(points[6], points[7]);
                    face.rightFace.set(points[8], points[9]);
                    face.nose.set(points[10], points[11]);
                }
                if (debugCanvasView != null && !detectedFaces.isEmpty()) {
                    List<RectF> faceRects = new ArrayList<>();
                    for (FaceDetected face : detectedFaces) {
                        faceRects.add(face.rect);
                    }
                    debugCanvasView.updateFaces(faceRects);
                    debugCanvasView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MivezaMGC.this.debugCanvasView.updateFaces(null);
                        }
                    }, 2000L);
                }
            }

            MovementSuggestion suggestion = new MovementSuggestion();
            boolean startTracking;
            // Waiting for a moving target: tracker status 0 keeps waiting with 21, 1 gives up with
            // 9 and restarts stability checks, and 2 starts tracking with 4. With face tracking
            // this branch leaves the empty suggestion.
            if (lastMoveSuggestion != null && lastMoveSuggestion.status == 21) {
                // waiting for the moving target to settle
                if (!isTrackingFace) {
                    mosseTracker.setFrameSize(inputWidth, inputHeight, inputStride, inputScanline, rotateDegrees);
                    mosseTracker.setFrameDataIfIdle(nv21);
                    int movingState = mosseTracker.getTrackingStatus();
                    if (movingState == 0) {
                        suggestion.status = 21;
                        startTracking = false;
                    } else if (movingState == 1) {
                        suggestion.status = 9;
                        mosseTracker.suggestionItem = null;
                        if (stableDetector != null) {
                            stableDetector.resetTimers();
                        }
                        imageStableCheck.reset();
                        imageStableCheck.setTrackerRegion(inputWidth, inputHeight, lastWidth, lastHeight, rotateDegrees);
                        startTracking = false;
                    } else if (movingState == 2) {
                        suggestion.status = 4;
                        mosseTracker.suggestionItem = lastSuggestion;
                        mosseTracker.hasSuggestion = isSmartCorpSuggestion;
                        mosseTracker.suggestionPending = trackingRotation;
                        mosseTracker.movementSuggestion = suggestion;
                        startTracking = true;
                    } else {
                        startTracking = false;
                    }
                } else {
                    startTracking = false;
                }
            } else if (!targetFound) {
                // With engine modes other than 0 and 1, a fresh start takes several frames. The
                // gates below end in 22 and queue a reset request. The next frame applies that
                // request and has the image check count only holding still. Later frames return
                // the 22 result until the image is stable. Then status 13 is returned without
                // composing, and composition runs only on the frame after that.
                if (lastMoveSuggestion != null && (lastMoveSuggestion.status == 13 || lastMoveSuggestion.status == 20
                        || lastMoveSuggestion.status == 21 || lastMoveSuggestion.status == 22)) {
                    // During warm-up each frame feeds the image check, and the previous 22 result
                    // is returned until it reports ready.
                    if (lastMoveSuggestion.status == 22) {
                        imageStableCheck.processFrame(nv21);
                        if (!imageStableCheck.isStableReady()) {
                            logMove(lastMoveSuggestion, "B");
                            return lastMoveSuggestion;
                        }
                    }
                } else {
                    // Gates for a fresh start: AF must be stable or 14 is returned, and either the
                    // sensor is settled or brightness is stable, else 1. The AF ring is then
                    // cleared so the next start needs new focus.
                    if (!afStable) {
                        suggestion.status = 14;
                        logMove(suggestion, "F");
                        return suggestion;
                    }
                    if ((stableDetector == null || !stableDetector.isSettled()) && !bvStable) {
                        suggestion.status = 1;
                        logMove(suggestion, "G");
                        return suggestion;
                    }
                    resetAfStates(false);
                    if (engineMode != 0 && engineMode != 1) {
                        suggestion.status = 22;
                        mosseTracker.suggestionItem = null;
                        checkStableToReset(22);
                        logMove(suggestion, "E");
                        return suggestion;
                    }
                }

                // A first frame, or the frame after warm-up, returns 13 without composing, and
                // that result is what checkSuggestion later turns into 20.
                if (lastMoveSuggestion == null || lastMoveSuggestion.status == 22) {
                    suggestion.status = 13;
                    lastMoveSuggestion = suggestion;
                    logMove(suggestion, "L");
                    return suggestion;
                }

                // In mode 2 with repeatability, a matching earlier scene restores its saved
                // suggestion and skips composition; the scene index doubles as the save key.
                int sceneIndex;
                Integer sceneKey;
                if (isRepeatabilityEnabled && engineMode == 2) {
                    sceneSimilarityProcessor.setFrameSize(width, height, rotation);
                    sceneIndex = sceneSimilarityProcessor.findTarget(nv21);
                    sceneKey = sceneIndex;
                } else {
                    sceneIndex = -1;
                    sceneKey = null;
                }
                if (sceneIndex != -1 && isRepeatabilityEnabled && engineMode == 2) {
                    Point point = sceneSimilarityProcessor.getLastTarget();
                    targetFound = restoreSuggestion(sceneKey, new PointF(point.x, point.y), sceneIndex);
                }

                // Composition runs on the current frame converted, squashed to 300 x 300 and
                // rotated; landmark faces drive the rules and camera faces seed face tracking. New
                // targets are saved for repeatability.
                if (!targetFound) {
                    checkTrackerSize(width, height);
                    stitchBmp = nv21converter.convert(width, height, inputStride, inputScanline, nv21);
                    Bitmap bitmap = BitmapUtils.rotateBitmap(rescaleProcessing(stitchBmp), rotation, isFront, false);
                    targetFound = findCompositionTarget(bitmap, detectedFaces, false, isFront, cameraFaces);
                    if (targetFound && isRepeatabilityEnabled && engineMode == 2) {
                        saveSuggestion(sceneKey);
                    }
                    bitmap.recycle();
                } else {
                    initialiseTrackers(lastSuggestion, null, false);
                }

                suggestion = debugSuggestion;
                // A found target starts tracking with 4, or waits with 21 when the tracker is
                // configured with detection frames; a rotation target reports 6 instead. No target
                // gives 9.
                if (targetFound) {
                    if (isTrackingFace) {
                        suggestion.status = 4;
                        startTracking = true;
                    } else if (mosseTracker.getDetectionFrames() != 0) {
                        suggestion.status = 21;
                        startTracking = false;
                    } else {
                        suggestion.status = 4;
                        mosseTracker.suggestionItem = lastSuggestion;
                        mosseTracker.hasSuggestion = isSmartCorpSuggestion;
                        mosseTracker.suggestionPending = trackingRotation;
                        mosseTracker.movementSuggestion = suggestion;
                        startTracking = true;
                    }
                    if (trackingRotation) {
                        suggestion.status = 6;
                    }
                } else {
                    suggestion.status = 9;
                    mosseTracker.suggestionItem = null;
                    startTracking = false;
                }

                // Every outcome except the moving-target wait restarts the shake timers and the
                // image stability check.
                if (suggestion.status != 21) {
                    if (stableDetector != null) {
                        stableDetector.resetTimers();
                    }
                    imageStableCheck.reset();
                    imageStableCheck.setTrackerRegion(inputWidth, inputHeight, lastWidth, lastHeight, rotateDegrees);
                }
            } else {
                Bitmap bitmap = null;
                if (trackingZoomout) {
                    checkTrackerSize(width, height);
                    stitchBmp = nv21converter.convert(width, height, inputStride, inputScanline, nv21);
                    bitmap = BitmapUtils.rotateBitmap(rescaleProcessing(stitchBmp), rotation, isFront, false);
                }
                MovementSuggestion movementSuggestion = getMovementSuggestion(bitmap, detectedFaces, isFront, cameraFaces);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (movementSuggestion != null) {
                    int status = movementSuggestion.status;
                    if (status == 11) {
                        suggestion.status = 11;
                        lastMoveSuggestion = suggestion;
                        logMove(suggestion, "C");
                        return suggestion;
                    }
                    if (status == 10) {
                        suggestion.status = 10;
                        doReset();
                        logMove(suggestion, "D");
                        return suggestion;
                    }
                    if (status == 9) {
                        suggestion.status = 9;
                        mosseTracker.suggestionItem = null;
                        checkStableToReset(19);
                        logMove(suggestion, "E");
                        return suggestion;
                    }
                    if (status == 22) {
                        suggestion.status = 22;
                        mosseTracker.suggestionItem = null;
                        checkStableToReset(22);
                        logMove(suggestion, "E");
                        return suggestion;
                    }
                    if (movementSuggestion.suggestionItem == null) {
                        movementSuggestion.status = 8;
                    } else if (status != 6) {
                        movementSuggestion.status = 18;
                    } else {
                        movementSuggestion.status = 6;
                    }
                    suggestion = movementSuggestion;
                }
                startTracking = false;
            }

            // Queuing 19 sends the next frame into the post-reset wait rather than composing again
            // at once.
            if (suggestion.status == 9) {
                checkStableToReset(19);
            }
            suggestion.suggestionMode = isFaceSuggestion ? 3 : isSmartCorpSuggestion ? 1 : 2;
            if (debugSuggestion != null && debugSuggestion.suggestionItem != null && suggestion.suggestionItem != null) {
                suggestion.suggestionItem.smartCropScore = debugSuggestion.suggestionItem.smartCropScore;
            }
            if (suggestion.status != 21) {
                if (suggestion.suggestionItem != null && suggestion.suggestionItem.direction == Direction.stay) {
                    suggestion.status = 5;
                }
            }
            if (isSmartCorpSuggestion && lastTopSmartCrops != null) {
                ArrayList cropRects = new ArrayList();
                suggestion.smartCropRects = cropRects;
                cropRects.addAll(lastTopSmartCrops);
            } else {
                suggestion.smartCropRects = null;
            }

            // rotate the movement into screen coordinates
            float moveX = suggestion.moveX;
            float moveY = suggestion.moveY;
            int normalizedRotation = (rotation + 360) % 360;
            if (normalizedRotation == 0) {
                suggestion.moveX = moveX;
                suggestion.moveY = moveY;
            } else if (normalizedRotation == 90) {
                suggestion.moveX = moveY;
                suggestion.moveY = -moveX;
            } else if (normalizedRotation == 180) {
                suggestion.moveX = -moveX;
                suggestion.moveY = -moveY;
            } else if (normalizedRotation == 270) {
                suggestion.moveX = -moveY;
                suggestion.moveY = moveX;
            }
            if (isFront) {
                suggestion.moveX = -suggestion.moveX;
            }

            // Adds a per-rotation offset and wraps into [0, 360), e.g. angle 300 at rotation 180
            // gives (570 + 360) % 360 = 210.
            int angleRotation = (normalizedRotation + 360) % 360;
            if (angleRotation == 0) {
                suggestion.angle = suggestion.angle + 90;
            } else if (angleRotation == 90) {
                suggestion.angle = suggestion.angle + 0;
            } else if (angleRotation == 180) {
                suggestion.angle = suggestion.angle + 270;
            } else if (angleRotation == 270) {
                suggestion.angle = suggestion.angle + 180;
            }
            suggestion.angle = (suggestion.angle + 360) % 360;

            // On the frame that starts tracking, reached, rotate, 18 and 7 statuses are all
            // reported as 4.
            if (startTracking) {
                int status = suggestion.status;
                if (status == 5 || status == 6 || status == 18 || status == 7) {
                    suggestion.status = 4;
                }
            }

            // shutter count down while the target stays reached
            MovementSuggestion previous = lastMoveSuggestion;
            int previousStatus = previous.status;
            if ((previousStatus != 5 && previousStatus != MovementSuggestion.STATUS_TARGET_REACHED_AF_FOCUSED) || suggestion.status != 5) {
                suggestion.shutterTimer = -1;
            } else {
                if (suggestion.status == 5) {
                    if (afStable) {
                        suggestion.status = MovementSuggestion.STATUS_TARGET_REACHED_AF_FOCUSED;
                    } else {
                        suggestion.status = 5;
                    }
                }
                long now = System.currentTimeMillis();
                if (previous.shutterTimer == -1) {
                    nextShutterCountingDownTime = now + shutterTimer;
                    suggestion.shutterTimer = shutterTimer - 1;
                } else if (now > nextShutterCountingDownTime) {
                    suggestion.shutterTimer = -1;
                    suggestion.status = 12;
                    checkStableToReset(12);
                } else {
                    suggestion.shutterTimer = (int) (nextShutterCountingDownTime - System.currentTimeMillis());
                }
            }

            lastMoveSuggestion = suggestion;
            logMove(suggestion, "M");
            return suggestion;
        }
        return null;
    }

    /**
     * Posts the write instead of setting the field, so a call made during doProcessing takes
     * effect only after the current frame's task ends, on the next frame.
     */
    private void checkStableToReset(final int status) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().needCheckStableToReset = status);
        }
    }

    /**
     * Runs on the caller's thread and returns checkSuggestion's view of the last finished frame,
     * so results lag the frame passed in. A frame is posted only when isRunning() reports false,
     * and the 13 handshake holds back one post until checkSuggestion has handed that 13 out.
     * Downsizing needs the native YUV library; it scales the buffer and the face ROIs, and the
     * scaled width and height then stand in for stride and scanline.
     */
    @Override
    public MovementSuggestion processing(byte[] imageSrc, int bufferWidth, int bufferHeight, int bufferStride, int scanline,
                                         int rotation, boolean flipping, ImageParam imageParam) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            MovementSuggestion tmp = thread.suggestion;
            if (tmp == null || tmp.status != 13 || lastThreadSuggestion == null || lastThreadSuggestion.status == tmp.status) {
                if (imageParam.enableDownsize && MGCYuvJNI.isLoaded()) {
                    float widthRatio = 1f;
                    float heightRatio = 1f;
                    float ratio = 1f;
                    int scaleSizeW = bufferWidth;
                    int scaleSizeH = bufferHeight;
                    scaleSizeW = (int) (bufferWidth * (widthRatio = (DOWNSIZE_SCALE_SIZE / (float) bufferWidth)));
                    scaleSizeH = (int) (bufferHeight * (heightRatio = (DOWNSIZE_SCALE_SIZE / (float) bufferHeight)));
                    ratio = Math.min(1, Math.min(widthRatio, heightRatio));
                    scaleSizeW = (int) (bufferWidth * (widthRatio = ratio));
                    scaleSizeH = (int) (bufferHeight * (heightRatio = ratio));

                    // NV21 stores a full-size luma plane plus half as many chroma bytes, e.g. 800
                    // x 450 needs 540000 bytes.
                    byte[] scaledNv21 = new byte[scaleSizeW * scaleSizeH * 3 / 2];

                    MGCYuvJNI.scaleYUV(imageSrc, bufferStride, bufferWidth, bufferHeight, scaledNv21, scaleSizeW, scaleSizeH, 0);
                    // ROIs in the caller's face list are scaled even when the frame is not posted
                    // below.
                    updateRois(imageParam.faces, ratio);

                    byte[] finalScBytes = scaledNv21;
                    int finalScaleSizeW = scaleSizeW;
                    int finalScaleSizeH = scaleSizeH;
                    if (!processingThread.isRunning()) {
                        thread.postRunnable(() -> {
                            MemoryBenchmark.logMemory("Begin processing", false);
                            long ms = System.currentTimeMillis();
                            thread.suggestion = thread.getMgc().doProcessing(finalScBytes, finalScaleSizeW, finalScaleSizeH, finalScaleSizeW, finalScaleSizeH, rotation, flipping, imageParam.detFaces, imageParam.cPixelRect, imageParam.afMode, imageParam.afState,
                                    imageParam.aeState, imageParam.bvValue, imageParam.mode, imageParam.headPose, imageParam.faces);
                            lastProcessingTime = System.currentTimeMillis() - ms;
                            MemoryBenchmark.logMemory("End processing", false);
                        });
                    }
                } else if (!processingThread.isRunning()) {
                    thread.postRunnable(() -> {
                        MemoryBenchmark.logMemory("Begin processing", false);
                        long ms = System.currentTimeMillis();
                        thread.suggestion = thread.getMgc().doProcessing(imageSrc, bufferWidth, bufferHeight, bufferStride, scanline, rotation, flipping, imageParam.detFaces, imageParam.cPixelRect, imageParam.afMode, imageParam.afState,
                                imageParam.aeState, imageParam.bvValue, imageParam.mode, imageParam.headPose, imageParam.faces);
                        lastProcessingTime = System.currentTimeMillis() - ms;
                        MemoryBenchmark.logMemory("End processing", false);
                    });
                }
            }

            return checkSuggestion();
        }
        return new MovementSuggestion();
    }

    /**
     * Stride and scanline default to the buffer width and height.
     */
    @Override
    public MovementSuggestion processing(byte[] imageSrc, int bufferWidth, int bufferHeight, int rotation, boolean flipping, ImageParam imageParam) {
        return processing(imageSrc, bufferWidth, bufferHeight, bufferWidth, bufferHeight, rotation, flipping, imageParam);
    }

    /**
     * Like most setters below, this posts the change to the worker so it lands between frames on
     * the worker's instance; with no worker thread the call does nothing.
     */
    @Override
    public void setPitchThreshold(int x, int y, int z) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().stableDetector.setPitchThresholds(x, y, z));
        }
    }

    /**
     * Clearing the stored result at once lets the next processing call post a frame, and
     * checkSuggestion returns an empty suggestion until the worker stores a new one.
     */
    @Override
    public void reset() {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.suggestion = null;
            thread.postRunnable(() -> thread.getMgc().doReset());
        }
    }

    /**
     * logEvery is stored only when memory debugging is being enabled with a positive value;
     * enabling with 0 keeps the previous interval.
     */
    @Override
    public void setMemoryDebug(boolean enabled, int logEvery) {
        MemoryBenchmark.enabled = enabled;
        if (enabled && logEvery > 0 && logEvery < Integer.MAX_VALUE) {
            MemoryBenchmark.logEvery = logEvery;
        }
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        AppConfig.workerPool.setLevel(debugMode ? 3 : 5);
    }

    /**
     * Reads the worker instance's stage without synchronization, so the value can be a frame
     * behind.
     */
    @Override
    public int getCurrentStatus() {
        if (processingThread != null) {
            return processingThread.getMgc().currentStatus;
        } else {
            return currentStatus;
        }
    }

    @Override
    public int getShutterTimer() {
        return shutterTimer;
    }

    @Override
    public void setTrackingSkipFrames(final int frames) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                if (thread.getMgc().mosseTracker != null) {
                    thread.getMgc().mosseTracker.setSkipFrames(frames);
                }
            });
        }
    }

    /**
     * Only hands this instance to the worker through postMgc; doRelease is what frees the engines.
     */
    @Override
    public void release() {
        AppConfig.workerPool.log("call release:" + hashCode());
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postMgc(this);
        }
    }

    /**
     * Nulls the detectors and trackers, so any later doProcessing call fails its guard and returns
     * null. The YUV converter is released but the field keeps its reference.
     */
    public void doRelease() {
        AppConfig.workerPool.log("start release:" + hashCode());
        if (odProcessor != null) {
            odProcessor.release();
            AppConfig.workerPool.log("SNAP od released!");
            odProcessor = null;
        }

        if (mivezaSmartCrop != null) {
            mivezaSmartCrop.release();
            AppConfig.workerPool.log("SNAP sc released!");
            mivezaSmartCrop = null;
        }

        if (stableDetector != null) {
            stableDetector.stop();
            stableDetector = null;
        }

        if (sceneSimilarityProcessor != null) {
            sceneSimilarityProcessor.release();
            sceneSimilarityProcessor = null;
        }

        if (mosseTracker != null) {
            mosseTracker.stopTracking();
            mosseTracker = null;
        }

        if (faceTracker != null) {
            faceTracker.reset();
            faceTracker = null;
        }

        if (nv21converter != null) {
            nv21converter.release();
        }
        AppConfig.workerPool.log("All released! " + hashCode());
    }

    @Override
    public void setFaceLogicMarginTop(final float top) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().faceToEdgeThresTop = top);
        }
    }

    @Override
    public void setFaceLogicMarginBottom(final float bottom) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().faceToEdgeThresBottom = bottom);
        }
    }

    /**
     * A null view is ignored, so this cannot detach a view; an attached view is told the source is
     * the 300 x 300 grid.
     */
    @Override
    public void setDebugCanvasView(final DebugCanvasViewInterface debugCanvasView) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                if (debugCanvasView != null) {
                    thread.getMgc().debugCanvasView = debugCanvasView;
                    debugCanvasView.updateSrcSize(300, 300);
                }
            });
        }
    }

    /**
     * Blocks until the worker computes the score. With no worker the loop is skipped and 0 is
     * returned. The result is set before the notify and the wait loop checks it, so an early
     * finish is not missed. Calling this from the worker thread would wait forever, because the
     * posted task could only run after this method returns.
     */
    @Override
    public float getFullImageScore(final Bitmap bitmap) {
        final AtomicReference<Float> score = new AtomicReference<Float>();
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                score.set(Float.valueOf(thread.getMgc().mivezaSmartCrop.getFullImageScore(bitmap)));
                synchronized (score) {
                    score.notify();
                }
            });
        }
        synchronized (score) {
            try {
                while (thread != null && score.get() == null) {
                    score.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return score.get() != null ? score.get() : 0f;
    }

    /**
     * A separate done flag ends the wait, since the crop list itself may legitimately be null.
     */
    @Override
    public List<CropWindow> getTopScoreCrops(final Bitmap bitmap, final int scWidth, final int scHeight) {
        final AtomicReference<List<CropWindow>> result = new AtomicReference<List<CropWindow>>();
        final boolean[] done = {false};
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                currentStatus = STATUS.SMART_CROP;
                result.set(thread.getMgc().mivezaSmartCrop.getTopScoreCrops(bitmap, scWidth, scHeight));
                currentStatus = STATUS.IDLE;
                synchronized (result) {
                    done[0] = true;
                    result.notify();
                }
            });
        }
        synchronized (result) {
            try {
                while (!done[0]) {
                    result.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result.get();
    }

    @Override
    public void setShutterTimer(final int time) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().shutterTimer = time);
        }
    }

    /**
     * Absolute value clamped to [0, 3], e.g. -5 becomes 3.
     */
    @Override
    public void setDiverseScoreDiffThresh(final float thresh) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                thread.getMgc().diverseScoreDiffThresh = thresh;
                thread.getMgc().diverseScoreDiffThresh = Math.abs(thread.getMgc().diverseScoreDiffThresh);
                thread.getMgc().diverseScoreDiffThresh = Math.min(thread.getMgc().diverseScoreDiffThresh, 3);
                thread.getMgc().diverseScoreDiffThresh = Math.max(thread.getMgc().diverseScoreDiffThresh, 0);
            });
        }
    }

    /**
     * Absolute value clamped to [0, 1], e.g. -0.2 becomes 0.2.
     */
    @Override
    public void setCropSizeThresh(final float thresh) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                thread.getMgc().cropSizeThresh = thresh;
                thread.getMgc().cropSizeThresh = Math.abs(thread.getMgc().cropSizeThresh);
                thread.getMgc().cropSizeThresh = Math.min(thread.getMgc().cropSizeThresh, 1);
                thread.getMgc().cropSizeThresh = Math.max(thread.getMgc().cropSizeThresh, 0);
            });
        }
    }

    /**
     * Updates both the stored capacity and the scene tracker's history limit.
     */
    @Override
    public void setSimilarSceneCapacity(final int capacity) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                thread.getMgc().similarSceneCapacity = capacity;
                thread.getMgc().sceneSimilarityProcessor.setMaxHistory(capacity);
            });
        }
    }

    @Override
    public void setResetImageCheckingThresholds(final float freqThres, final float scoreThres, final float distanceThres, final int timeMs) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().imageStableCheck.configure(freqThres, scoreThres, distanceThres, timeMs));
        }
    }

    @Override
    public void setSimilarityFeatureSize(final int size) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().sceneSimilarityProcessor.setTargetSize(size));
        }
    }

    @Override
    public void setSimilarityMatches(final float ratio) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().sceneSimilarityProcessor.setMatchThreshold(ratio));
        }
    }

    @Override
    public void setSimilarityThreshold(final int distance) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().sceneSimilarityProcessor.setSearchRange(distance));
        }
    }

    @Override
    public void setRepeatabilityWindow(final float window) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().sceneSimilarityProcessor.setValidAreaRatio(window));
        }
    }

    /**
     * Absolute value clamped to [0, 100]; the value is later multiplied by 300 grid units.
     */
    @Override
    public void setResetDistanceThreshold(final float thresh) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                thread.getMgc().distanceThreshold = thresh;
                thread.getMgc().distanceThreshold = Math.abs(thread.getMgc().distanceThreshold);
                thread.getMgc().distanceThreshold = Math.min(thread.getMgc().distanceThreshold, 100);
                thread.getMgc().distanceThreshold = Math.max(thread.getMgc().distanceThreshold, 0);
            });
        }
    }

    @Override
    public void setStartBVThreshold(final int threshold) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().bvThresStart = threshold);
        }
    }

    @Override
    public void setResetBVThreshold(final int threshold) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().bvThresReset = threshold);
        }
    }

    @Override
    public void setStartBVTime(final int startBVTime) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().keepBvTimeStart = startBVTime);
        }
    }

    @Override
    public void setResetBVTime(final int resetBVTime) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().keepBvTimeReset = resetBVTime);
        }
    }

    /**
     * Clamped to [1, 300], e.g. 0 becomes 1 and 500 becomes 300, so the AF loop never reads more
     * slots than the ring holds.
     */
    @Override
    public void setAFCheckFrames(final int frames) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                thread.getMgc().afCheckFrames = frames;
                thread.getMgc().afCheckFrames = Math.min(thread.getMgc().afCheckFrames, MAX_AF_CHECK_FRAMES);
                thread.getMgc().afCheckFrames = Math.max(thread.getMgc().afCheckFrames, 1);
            });
        }
    }

    @Override
    public void setKeepStableTime(final int time) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().stableDetector.setStableWindowMs(time));
        }
    }

    @Override
    public void setShakeStableThreshold(final float time) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().stableDetector.setDelaySeconds(time));
        }
    }

    @Override
    public void setResetKeepStableTime(final int time) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().stableDetector.setShakeWindowMs(time));
        }
    }

    @Override
    public void setResetStableThreshold(final float value) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().stableDetector.setThresholdBSeconds(value));
        }
    }

    @Override
    public void setResetOptStableThreshold(final float optValue) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().stableDetector.setThresholdCSeconds(optValue));
        }
    }

    @Override
    public void setStableThreshold(final float value) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().stableDetector.setThresholdASeconds(value));
        }
    }

    /**
     * Absolute value clamped to [0, 1] before it reaches the rotation rule.
     */
    @Override
    public void setRotationThreshold(final float rotationDriftRate) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                thread.getMgc().driftThresh = rotationDriftRate;
                thread.getMgc().driftThresh = Math.abs(thread.getMgc().driftThresh);
                thread.getMgc().driftThresh = Math.min(thread.getMgc().driftThresh, 1);
                thread.getMgc().driftThresh = Math.max(thread.getMgc().driftThresh, 0);
            });
        }
    }

    @Override
    public void setPitchThreshold(final int threshold) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().stableDetector.setPitchThresholds(threshold, threshold, threshold));
        }
    }

    @Override
    public void setRotationBufferSize(final int rotationBufferSize) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                if (thread.getMgc().stableDetector != null) {
                    thread.getMgc().stableDetector.initBuffer(rotationBufferSize);
                }
            });
        }
    }

    @Override
    public void setTargetRegion(final float targetRegion) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().mosseTracker.setTargetRegionSize(targetRegion));
        }
    }

    /**
     * Clamped to [0, 1] on the caller's thread before posting.
     */
    @Override
    public void setCropSizeThreshHigh(final float thresh) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            final float threshold = Math.max(Math.min(Math.abs(thresh), 1), 0);
            thread.postRunnable(() -> thread.getMgc().cropSizeThreshHigh = threshold);
        }
    }

    @Override
    public void setMovingObjectDetectionFrames(final int frames) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                if (thread.getMgc().mosseTracker != null) {
                    thread.getMgc().mosseTracker.setDetectionFrames(frames);
                }
            });
        }
    }

    @Override
    public void setMovingObjectDeviationThreshold(final float threshold) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                if (thread.getMgc().mosseTracker != null) {
                    thread.getMgc().mosseTracker.setDeviationThreshold(threshold);
                }
            });
        }
    }

    @Override
    public void setKeepHoldingInMs(final int keepInMs) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> thread.getMgc().holdingMS = keepInMs);
        }
    }

    /**
     * Written directly on this instance from the calling thread, not posted to the worker.
     */
    @Override
    public void setFixedRatio(boolean usefixedRatio) {
        this.usefixedRatio = usefixedRatio;
    }

    @Override
    public void setSimilarScoreLogic(boolean useSimilarScoreLogic) {
        this.useSimilarScoreLogic = useSimilarScoreLogic;
    }

    /**
     * Returns 10000 while the device is stable and otherwise 360 minus the average heading, e.g.
     * heading 30 gives 330.
     */
    @Override
    public float getScreenRotation() {
        float sr = 0;
        boolean stabled = false;
        if (processingThread != null && processingThread.getMgc() != null && processingThread.getMgc().stableDetector != null) {
            sr = processingThread.getMgc().stableDetector.getAverageHeading();
            stabled = stableDetector.isStable();
        }
        if (stabled) return 10000;
        return 360 - sr;
    }

    public String scModelVersion() {
        return VersionInfo.getSmartCropVersion();
    }

    /**
     * Sets static GPU flags on both engine classes, shared by every instance.
     */
    @Override
    public void useGPU(boolean enabled) {
        SmartCropper.setUseGPU(enabled);
        ObjectDetector.setUseGpu(enabled);
    }

    @Override
    public void onPause() {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                if (thread.getMgc() != null && thread.getMgc().stableDetector != null) {
                    stableDetector.stop();
                }
            });
        }
    }

    @Override
    public void onResume() {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                if (thread.getMgc() != null && thread.getMgc().stableDetector != null) {
                    stableDetector.start();
                }
            });
        }
    }

    /**
     * History is cleared only when the flag actually changes, so repeating the same value keeps
     * stored scenes.
     */
    @Override
    public void setRepeatabilityEnabled(final boolean enabled) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                if (enabled != thread.getMgc().isRepeatabilityEnabled) {
                    thread.getMgc().sceneSimilarityProcessor.clearHistory();
                }

                thread.getMgc().isRepeatabilityEnabled = enabled;
            });
        }
    }

    /**
     * Clamped to [0, 20]; either end value also discards face suggestions during composition.
     */
    @Override
    public void setSmartCropThreshold(final float threshold) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                thread.getMgc().scThreshold = threshold;
                thread.getMgc().scThreshold = Math.min(thread.getMgc().scThreshold, 20);
                thread.getMgc().scThreshold = Math.max(thread.getMgc().scThreshold, 0);
            });
        }
    }

    /**
     * Given as a fraction of the grid, e.g. 0.05 becomes 15 units.
     */
    @Override
    public void setCheckMarkDistance(final float distance) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                thread.getMgc().closeDistance = distance * 300;
            });
        }
    }

    @Override
    public void setCheckMarkAwayDistance(final float distance) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                thread.getMgc().closeOutDistance = distance * 300;
            });
        }
    }

    @Override
    public void setZoomRatio(final float ratio) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                thread.getMgc().zoomRatio = ratio;
            });
        }
    }

    /**
     * Loads and applies the asset config on the calling thread, not through the worker queue.
     */
    @Override
    public void setConfigFromAsset(final Context context, final String filename) {
        final MgcWorkerThread thread = processingThread;
        TrackingConfig config = ConfigLoader.loadFromAssets(context, filename);
        ConfigLoader.applyConfig(thread.getMgc(), config);
    }

    @Override
    public void setDebugTextView(final TextView textView) {
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                thread.getMgc().stableDetector.setLabel(textView);
            });
        }
    }

    @Override
    public String sdkVersion() {
        return "2.68";
    }

    @Override
    public String engine() {
        return VersionInfo.getSnapVersion();
    }

    @Override
    public MovementSuggestion processing(byte[] imageSrc, int bufferWidth, int bufferHeight, int rotation, boolean flipping, Face[] faces, Rect cropRect, int afMode, int afState, int aeState, int bvValue, int mode) {
        return processing(imageSrc, bufferWidth, bufferHeight, rotation, flipping, faces, cropRect, afMode, afState, aeState, bvValue, mode, false);
    }

    /**
     * Packs the camera parameters into an ImageParam whose two list fields are null, so no
     * landmark faces reach composition.
     */
    @Override
    public MovementSuggestion processing(byte[] imageSrc, int bufferWidth, int bufferHeight, int rotation, boolean flipping, Face[] faces, Rect cropRect, int afMode, int afState, int aeState, int bvValue, int mode, boolean enableDownsize) {
        return processing(imageSrc, bufferWidth, bufferHeight, rotation, flipping, new ImageParam(faces, cropRect, afMode, afState, aeState, bvValue, mode, null, null, enableDownsize));
    }

    /**
     * Blocks until a non-null debug result arrives. The worker runs a full composition on the
     * given bitmap, which resets any live tracking state.
     */
    @Override
    public MovementSuggestionDebug getMovementSuggestionDebug(final Bitmap bitmap, final List<FaceDetected> detectedFaces, final boolean isFront) {
        final AtomicReference<MovementSuggestionDebug> lineDetResult = new AtomicReference<>();
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                lineDetResult.set(thread.getMgc().doGetMovementSuggestionDebug(bitmap, detectedFaces, isFront));
                synchronized (lineDetResult) {
                    lineDetResult.notify();
                }
            });
        }
        synchronized (lineDetResult) {
            try {
                while (lineDetResult.get() == null) {
                    lineDetResult.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return lineDetResult.get();
    }

    /**
     * Blocks until the worker converts the frame; the worker's stitchBmp is replaced as a side
     * effect.
     */
    @Override
    public Bitmap getCurrentBitmap(final int width, final int height, final int bufferStride, final int scanline, final int rotation, final boolean flipping, final byte[] imageSrc) {
        final AtomicReference<Bitmap> result = new AtomicReference<>();
        final boolean[] done = {false};
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                result.set(doGetCurrentBitmap(width, height, bufferStride, scanline, rotation, flipping, imageSrc));
                synchronized (result) {
                    done[0] = true;
                    result.notify();
                }
            });
        }
        synchronized (result) {
            try {
                while (!done[0]) {
                    result.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result.get();
    }

    @Override
    public Bitmap getCurrentScaledBitmap(final int width, final int height, final int bufferStride, final int scanline, final int rotation, final boolean flipping, final byte[] imageSrc, final int size) {
        final AtomicReference<Bitmap> result = new AtomicReference<>();
        final boolean[] done = {false};
        final MgcWorkerThread thread = processingThread;
        if (thread != null) {
            thread.postRunnable(() -> {
                result.set(doGetCurrentScaledBitmap(width, height, bufferStride, scanline, rotation, flipping, imageSrc, size));
                synchronized (result) {
                    done[0] = true;
                    result.notify();
                }
            });
        }
        synchronized (result) {
            try {
                while (!done[0]) {
                    result.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result.get();
    }

    @Override
    public long getLastProcessingTime() {
        return lastProcessingTime;
    }

    /**
     * doProcessing's post-reset wait reads stableDetected and brightnessStable; once an unstable
     * frame clears one, it stays false until resetAndStartStableChecking runs.
     */
    public class ResetCheckState {
        boolean stableDetected = true;
        boolean lastResetReady = true;
        boolean brightnessStable = true;

        private ResetCheckState() {
        }
    }
}
