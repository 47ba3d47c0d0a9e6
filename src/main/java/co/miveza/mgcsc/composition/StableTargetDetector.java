/*
 * Decides whether the camera view is holding still by tracking a fixed point at the center of a
 * 300-pixel frame with an ObjectTracker. processFrame starts tracking on the first frame, then
 * measures how far the tracked point has moved from the reference point each frame. A move beyond
 * the first threshold marks the view stable, and later frames stay stable only while movement
 * stays under the smaller threshold. isStableReady reports when stability has lasted longer than
 * the configured time since tracking last restarted.
 */
package co.miveza.mgcsc.composition;

import android.graphics.PointF;

import co.miveza.mgcsc.lines.LineDetector;

public class StableTargetDetector {

    private static final boolean DISABLE = false;

    public static final float IMAGE_STABLE_TRACKING_RANGE = 0.42f;
    public static final float IMAGE_STABLE_TRACKING_DISTANCE = 30f / 300;
    public static final float IMAGE_STABLE_TRACKING_DISTANCE_RESET = 6f / 300;
    public static final int IMAGE_STABLE_KEEP_STABLE_TIME = 400;

    /**
     * Thresholds are ratios of the 300-pixel frame side converted to whole pixels, roughly 30 and
     * 6 with the defaults.
     */
    public int stableDistanceThreshold = (int) (IMAGE_STABLE_TRACKING_DISTANCE * 300);
    public int stableFrameThreshold = (int) (IMAGE_STABLE_TRACKING_DISTANCE_RESET * 300);

    private float trackingRange = IMAGE_STABLE_TRACKING_RANGE;

    private long keepStableTime = IMAGE_STABLE_KEEP_STABLE_TIME;
    private ObjectTracker tracker;
    private boolean stable;
    private long lastStableTime;
    private boolean started = false;
    private PointF referencePoint;
    public float lastDistance = Integer.MAX_VALUE;
    private long startTime;

    public StableTargetDetector(ObjectTracker tracker) {
        this.tracker = tracker;
        this.referencePoint = new PointF(150, 150);
        this.startTime = 0;
    }

    /**
     * Ratios are turned into pixel thresholds and clamped to be non-negative; the range is clamped
     * to 0..1.
     */
    public void configure(float range, float distanceThresholdRatio, float frameThresholdRatio, int stableDurationMs) {
        stableDistanceThreshold = (int) (distanceThresholdRatio * 300);
        trackingRange = range;
        stableDistanceThreshold = Math.max(stableDistanceThreshold, 0);
        trackingRange = Math.max(0, trackingRange);
        trackingRange = Math.min(1, trackingRange);

        stableFrameThreshold = (int) (frameThresholdRatio * 300);
        stableFrameThreshold = Math.max(stableFrameThreshold, 0);
        keepStableTime = stableDurationMs;
        keepStableTime = Math.max(keepStableTime, 0);
    }

    public boolean isStableReady() {
        // Needs the time since tracking last restarted to exceed keepStableTime, 400 ms by
        // default, which only grows while the stable branch refreshes lastStableTime.
        return stable && started && lastStableTime-startTime>keepStableTime;
    }

    public void reset() {
        started = false;
    }

    public void setTrackerRegion(int sensorOrientation, int x, int y, int w, int h) {
        tracker.setFrameSize(sensorOrientation, x, y, w, h);
        stable = false;
    }

    public void setStable(boolean stable) {
        this.stable = stable;
    }

    // Starts tracking the reference point on the first frame, then measures how far it moved
    public void processFrame(byte[] tracked) {
        // Starting (or restarting after started is cleared) tracks the reference point and forces
        // the lock, skipping the stillness window.
        if (!started) {
            lastStableTime = startTime = System.currentTimeMillis();
            tracker.setFrameData(tracked);
            tracker.startTracking(this.referencePoint, this.referencePoint);
            tracker.setLocked(true);
            started = true;
        } else {

            tracker.setFrameDataIfIdle(tracked);

            boolean trackFailed = !tracker.updateTracking();
            if (!trackFailed) {
                // Because origin and target were both the reference point, this is the reference
                // point plus the tracked displacement.
                PointF point = tracker.getTargetPosition(false);

                lastDistance = LineDetector.distance(point, referencePoint);

                if (!stable) {
                    // A move of at least this threshold flips to stable and restarts tracking on
                    // the next frame from the same reference.
                    if (lastDistance >= stableDistanceThreshold) {
                        stable = true;
                        started = false;
                        lastStableTime = System.currentTimeMillis();
                    }
                } else {
                    // Moving at least this threshold restarts tracking with the reference moved to
                    // where the point is now.
                    if (lastDistance >= stableFrameThreshold) {
                        started = false;
                        referencePoint = point;
                        return;
                    }
                    lastStableTime = System.currentTimeMillis();
                }

            } else {
                // A lost track forces a restart on the next frame and reports an unbounded
                // distance.
                lastDistance = Integer.MAX_VALUE;
                started = false;
            }
        }
    }

    public boolean isStable() {
        return stable;
    }
}
