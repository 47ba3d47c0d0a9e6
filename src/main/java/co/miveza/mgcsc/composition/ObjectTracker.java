/*
 * Wraps a native CGTracker to follow a square region in frames whose side is INPUT_SIZE (300),
 * first deciding whether the region has stopped moving and then following it once locked.
 * startTracking seeds the native tracker with a square around a point. getTrackingStatus drives
 * trackFrame, which averages tracked positions over detectionFrames frames and locks when the
 * average barely moves. updateTracking then follows the locked region, honouring a skip counter
 * and a 30–270 bounds check on the region center. getTargetPosition maps that center back through
 * originPoint and targetPoint, and frame bytes must be set before startTracking for native
 * tracking to begin.
 */
package co.miveza.mgcsc.composition;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import co.miveza.cv.tracker.CGTracker;
import co.miveza.cv.tracker.CGTrackerResult;
import co.miveza.mgcsc.entities.MovementSuggestion;
import co.miveza.mgcsc.entities.SuggestionItem;
import co.miveza.mgcsc.lines.MemoryBenchmark;

/**
 * Tracks a target region across frames with CGTracker
 */
public class ObjectTracker {

    private static final float SUPPOSE_NEXT_THERS = 0.5f;

    public static final int MOVING_OBJECT_DETECTION_RUNS_LIMIT = 1;
    public static final float MOVING_OBJECT_DEVIATION_THRESHOLD = 2.4f;

    /**
     * With zero history the regions array holds a single rectangle, regions[0], which holds the
     * latest tracked box.
     */
    private static final int HISTORY_COUNT = 0;
    /**
     * The region side is targetRegionSize times this, so the default 0.42 gives 126 pixels and
     * offsets of 63.
     */
    private static final float INPUT_SIZE = 300.0f;
    private static final int SLEEP_TIME_THRESHOLD = 5;

    public static final int MOVING_OBJECT_DETECTION_FRAMES = 0;
    public static final float TARGET_REGION_SIZE = 0.42f;
    public static final int SKIP_FRAMES = 0;

    private byte[] frameData;
    private int orientation;
    private int trackedOrientation;
    /**
     * Half the region side; adding it to the tracked top-left corner gives the region center used
     * for bounds checks and target positions.
     */
    private float offsetX, offsetY;
    private float scaleX, scaleY;
    private float offsetXScale, offsetYScale;

    private float[] scratchX;
    private float[] scratchY;

    private CGTracker tracker;

    private float targetRegionSize;
    private float matchThresholdValue;
    public PointF position = new PointF();
    private PointF originPoint;
    private PointF targetPoint;
    private double deviationThreshold;
    private int detectionFrames;
    private int regionCount;
    /**
     * After a native update, right and bottom hold the result's width and height rather than
     * edges; only left and top are read as a position.
     */
    private RectF trackingRect;
    private RectF[] regions;
    /**
     * Counts frames still to skip after a successful update; while positive, new frame data is
     * refused by setFrameDataIfIdle.
     */
    private int skipCounter;
    private boolean locked;
    private int runLimit;
    private int runCount;
    private int skipFrames;
    private float edgeMin;
    private float edgeMax;
    private double previousAverageX;
    private double previousAverageY;
    private double accumulatedX;
    private double accumulatedY;
    private int frameCount;
    private boolean disabled;

    public MovementSuggestion movementSuggestion;
    public SuggestionItem suggestionItem;
    public boolean suggestionPending;
    public boolean hasSuggestion;

    public ObjectTracker() {
        deviationThreshold = MOVING_OBJECT_DEVIATION_THRESHOLD;
        detectionFrames = MOVING_OBJECT_DETECTION_FRAMES;
        locked = false;
        runLimit = MOVING_OBJECT_DETECTION_RUNS_LIMIT;
        runCount = 0;
        skipFrames = SKIP_FRAMES;
        targetRegionSize = TARGET_REGION_SIZE;
        matchThresholdValue = 0.1f;
        offsetY = offsetX = TARGET_REGION_SIZE * INPUT_SIZE / 2;
        edgeMin = 30;
        edgeMax = 270;
        orientation = 90;
        previousAverageX = 0;
        previousAverageY = 0;
        accumulatedX = 0;
        accumulatedY = 0;
        frameCount = 0;
        disabled = false;

        trackingRect = new RectF();
        tracker = new CGTracker();
        // If the native library fails to link, tracker is set to null, and every later tracking
        // path checks for null and reports no object.
        try {
            tracker.initialiseTracking();
        } catch (UnsatisfiedLinkError ignore) {
            ignore.printStackTrace();

            tracker = null;
        }
        scratchX = new float[0];
        scratchY = new float[0];

        originPoint = new PointF();
        targetPoint = new PointF();

        regionCount = HISTORY_COUNT;
        regions = new RectF[regionCount + 1];

        for (int i = 0; i < regions.length; i++) {
            regions[i] = new RectF();
        }
    }

    /**
     * Returns 2 when locked, 1 when this frame lost the object, and 0 when the object was tracked
     * but the stillness test has not locked yet.
     */
    public int getTrackingStatus() {
        if (!locked) {
            final boolean tracked = trackFrame(this.deviationThreshold, this.frameData, this.orientation);
            if (locked) {
                return 2;
            } else if (!tracked) {
                return 1;
            }
        } else {
            return 2;
        }
        return 0;
    }

    /**
     * Keeps the center offsets in step with the region size, e.g. 0.5 gives offsets of 75.
     */
    public void setTargetRegionSize(float targetRegionSize) {
        this.targetRegionSize = targetRegionSize;
        offsetY = offsetX = this.targetRegionSize * INPUT_SIZE / 2;
    }

    public int getDetectionFrames() {
        return detectionFrames;
    }

    public boolean isTrackerUnavailable() {
        return tracker == null;
    }

    public boolean updateTracking() {

        if (disabled) return false;
        if (frameData == null) {
            return false;
        }

        // The post-decrement lets skipFrames frames pass as successes without native work, then
        // the counter runs below zero until reset.
        if (skipCounter-- > 0) {
            onSkipFrame();
            return true;
        }

        // Following only happens after locking, so this refuses to update before trackFrame or
        // startTracking has locked.
        if (!locked) {
            return false;
        }

        // update tracking
        boolean tracked = false;
        CGTrackerResult result = null;

        if (tracker != null) {
            // frames are only tracked in the orientation tracking was started with
            if (trackedOrientation == orientation) {
                // Tracking started in one orientation is not updated with frames in another, so a
                // rotation makes every later update fail.
                result = tracker.updateTracking(frameData, orientation);
                tracked = result.hasObject;
                MemoryBenchmark.markEvent("update Tracking", false);
            }
        }

        if (tracked) {
            trackingRect.left = (float) result.x;
            trackingRect.top = (float) result.y;
            trackingRect.right = (float) result.width;

            trackingRect.bottom = (float) result.height;

            // Converts the width/height form into a true rectangle, e.g. x=100, width=126 gives
            // left 100, right 226.
            regions[0].set(trackingRect.left, trackingRect.top, trackingRect.right + trackingRect.left, trackingRect.bottom + trackingRect.top);

            float x = trackingRect.left + offsetX;
            float y = trackingRect.top + offsetY;
            // Compares the center, e.g. top-left (100,120) gives (163,183), against 30..270;
            // outside counts as lost even though the native tracker found it.
            if (x < edgeMin || x > edgeMax ||
                    y < edgeMin || y > edgeMax) {
                // object out of bounds
                tracked = false;
            }

            onFrameProcessed();
            this.skipCounter = skipFrames;
        } else {
            // A failed frame clears skipping so the next frame is tried at once.
            this.skipCounter = 0;
        }
        return tracked;
    }

    public void stopTracking() {
        if (tracker != null) {
            tracker.endTracking();
        }
        locked = false;
    }

    /**
     * Gives the region center's displacement from targetPoint, added to originPoint; with target
     * (150,150) and center (160,150) the result is originPoint shifted by +10 on x.
     */
    public PointF getTargetPosition(boolean disableComposition) {
        float x = trackingRect.left + offsetX - targetPoint.x;
        float y = trackingRect.top + offsetY - targetPoint.y;

        // Flips the y displacement for orientations 90 and 270 and the x displacement for 0 and
        // 180; other orientations are left unchanged.
        if (disableComposition) {
            if (orientation == 90) {
                y *= -1;
            } else if (orientation == 180) {
                x *= -1;
            } else if (orientation == 270) {
                y *= -1;
            } else if (orientation == 0) {
                x *= -1;
            }
        }

        return new PointF(originPoint.x + x, originPoint.y + y);
    }

    public void setSkipFrames(int skipFrames) {
        this.skipFrames = skipFrames;
    }

    /**
     * Builds a rectangle of the given size centered on the point, truncating to ints, e.g. center
     * (150,150) and side 126 gives (87,87,213,213).
     */
    private static Rect toRect(PointF center, float width, float height) {
        return new Rect((int) (center.x - width / 2), (int) (center.y - height / 2),
                (int) (center.x + width / 2), (int) (center.y + height / 2));
    }

    private void onSkipFrame() {
    }

    private void onFrameProcessed() {
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setDeviationThreshold(float deviationThreshold) {
        this.deviationThreshold = deviationThreshold;
    }

    public void setFrameDataIfIdle(byte[] frameData) {
        if (skipCounter > 0) return;
        this.frameData = frameData;
    }

    /**
     * Values are stored for the next startTracking, which passes them to the native tracker, and
     * the orientation also gates updateTracking.
     */
    public void setFrameSize(float offsetXScale, float offsetYScale, float scaleX, float scaleY, int orientation) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.offsetXScale = offsetXScale;
        this.offsetYScale = offsetYScale;
        this.orientation = orientation;
    }

    public RectF[] getRegions() {
        return regions;
    }

    public void setDetectionFrames(int v) {
        detectionFrames = v;
    }

    public void setFrameData(byte[] squaredYuv) {
        frameData = squaredYuv;
    }

    /**
     * Each call feeds one frame; positions are accumulated even when no object was found, so lost
     * frames still count toward the window.
     */
    private boolean trackFrame(double deviationThreshold, final byte[] squaredYuv, int orientation) {
        if (tracker == null) return false;
        CGTrackerResult result = tracker.updateTracking(squaredYuv, orientation);
        final boolean tracked = result.hasObject;
        if (tracked) {
            trackingRect.left = (float) result.x;
            trackingRect.top = (float) result.y;
            trackingRect.right = (float) result.width;
            trackingRect.bottom = (float) result.height;
        }

        accumulatedX += result.x;
        accumulatedY += result.y;

        frameCount++;

        // The first frame of each window supplies the reference position the window's average is
        // compared against.
        if (frameCount == 1) {
            previousAverageX = result.x;
            previousAverageY = result.y;
        }

        if (frameCount >= detectionFrames) {
            runCount++;
            // Divides by detectionFrames rather than the count seen, e.g. five frames at x
            // 100,101,102,101,101 average 101 against a first sample of 100.
            double averageX = accumulatedX / detectionFrames;
            double averageY = accumulatedY / detectionFrames;
            accumulatedX = 0;
            accumulatedY = 0;
            frameCount = 0;
            double deviationX = Math.abs(Math.abs(averageX) - Math.abs(previousAverageX));
            double deviationY = Math.abs(Math.abs(averageY) - Math.abs(previousAverageY));
            // Both axes must move less than the threshold; the example's deviation of 1 is under
            // the default 2.4, so the region locks.
            if (deviationX < deviationThreshold && deviationY < deviationThreshold) {
                runCount = 0;
                locked = true;
                // The locked center becomes the target that getTargetPosition later measures
                // displacement from.
                targetPoint.set(trackingRect.left + offsetX, trackingRect.top + offsetY);
            } else {
                // A moving region may restart tracking at its current center and retry the same
                // frame, bounded by the runs limit constant.
                if (runCount < MOVING_OBJECT_DETECTION_RUNS_LIMIT) {
                    final PointF origin = new PointF(trackingRect.left + offsetX,
                            trackingRect.top + offsetY);
                    tracker.endTracking();
                    startTracking(origin, origin);
                    return trackFrame(deviationThreshold, squaredYuv, orientation);
                }
                runCount = 0;
            }
            // Clearing is harmless because frameCount is now zero, so the next frame resets these
            // from its own sample.
            previousAverageX = 0;
            previousAverageY = 0;
            return locked;
        }

        return tracked;
    }

    /**
     * Returns true without starting native tracking when no frame is set, leaving origin and
     * target points unchanged.
     */
    public boolean startTracking(PointF origin, PointF obj) {
        disabled = false;
        locked = false;
        // With no detection window there is nothing to measure, so the region counts as locked
        // immediately.
        if (detectionFrames == 0) {
            locked = true;
        }

        final boolean hasFrame = frameData != null;
        if (!hasFrame) return true;

        final Rect rect = toRect(obj, INPUT_SIZE * targetRegionSize, INPUT_SIZE * targetRegionSize);
        trackingRect.set(rect);

        boolean focusObjectFound;
        if (tracker != null) {
            tracker.initialiseTracking();
            // The native tracker receives the scale, offset and orientation values stored by
            // setFrameSize plus the 300 frame side.
            tracker.setFrameSize(scaleX, scaleY, offsetXScale, offsetYScale, (int) INPUT_SIZE, orientation);

            focusObjectFound = tracker.beginTracking(frameData, trackingRect.left, trackingRect.top,
                    rect.width(), rect.height());
        } else {
            focusObjectFound = false;
        }

        skipCounter = 0;
        originPoint.x = origin.x;
        originPoint.y = origin.y;
        targetPoint.set(obj);

        // Recorded so updateTracking only processes frames in this orientation.
        trackedOrientation = orientation;
        return focusObjectFound;
    }
}
