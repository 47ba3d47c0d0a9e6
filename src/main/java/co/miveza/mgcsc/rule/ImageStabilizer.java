/*
 * Decides whether the camera view has settled by tracking the fixed point (150, 150) with an
 * ObjectTracker; distances are scaled against 300 in setRange and in the debug log. trackFrame is
 * called per frame. After tracking stops, its next call re-seeds the tracker and restarts the
 * timer, and later calls measure drift. Drift of at least distanceLimit marks the image stable.
 * While stable, drift under resetDistance refreshes lastStableTime, and larger drift forces a
 * re-seed. isStableReady needs stable, active tracking and more than keepStableTime milliseconds
 * between stableStart and lastStableTime.
 */
package co.miveza.mgcsc.rule;

import android.graphics.PointF;

import co.miveza.mgcsc.MgcConfig;
import co.miveza.mgcsc.utils.VanishingPointDetector;

/**
 * Monitors image stability by tracking the frame center.
 */
public class ImageStabilizer {
    public static final float IMAGE_STABLE_TRACKING_RANGE = 0.42f;
    public static final float IMAGE_STABLE_TRACKING_DISTANCE = 0.1f;
    public static final float IMAGE_STABLE_TRACKING_DISTANCE_RESET = 0.02f;
    public static final int IMAGE_STABLE_KEEP_STABLE_TIME = 350;

    public int distanceLimit = 30;
    public int resetDistance = 6;
    public float lastDistance = Integer.MAX_VALUE;

    private float range = IMAGE_STABLE_TRACKING_RANGE;
    private long keepStableTime = IMAGE_STABLE_KEEP_STABLE_TIME;
    private ObjectTracker tracker;
    private PointF center;
    private long stableStart;
    private long lastStableTime;
    private boolean stable;
    private boolean tracking = false;
    private static final boolean DISABLE = false;

    public ImageStabilizer(ObjectTracker tracker) {
        this.tracker = tracker;
        center = new PointF(150, 150);
        stableStart = 0;
    }

    /**
     * distanceRatio is a fraction of 300; e.g. 0.1 gives distanceLimit 30. Negative results become
     * 0, and range is clamped to 0..1.
     */
    public void setRange(float range, float distanceRatio) {
        distanceLimit = (int) (300 * distanceRatio);
        this.range = range;
        distanceLimit = Math.max(distanceLimit, 0);
        this.range = Math.max(0, this.range);
        this.range = Math.min(1, this.range);
    }

    public boolean isStableReady() {
        return stable && tracking && lastStableTime - stableStart > keepStableTime;
    }

    public void stopTracking() {
        tracking = false;
    }

    public void setFrameSize(int width, int height, int rotation) {
        tracker.setFrameSize(width, height, rotation);
        // A new frame size clears stable, so stability must be reached again.
        stable = false;
    }

    public void setStableReset(boolean reset) {
        if (reset) {
            // Long.MAX_VALUE makes lastStableTime - stableStart negative, so isStableReady stays
            // false until trackFrame re-seeds and resets stableStart.
            this.stableStart = Long.MAX_VALUE;
        }
    }

    public void trackFrame(byte[] data) {
        if (!tracking) {
            stableStart = System.currentTimeMillis();
            lastStableTime = stableStart;
            tracker.replaceFrameData(data);
            tracker.startTracking(center, center);
            tracker.setTracking(true);
            tracking = true;
            return;
        }

        tracker.setFrameData(data);
        if (tracker.trackFrame()) {
            lastDistance = VanishingPointDetector.distance(tracker.getTargetPosition(false), center);
            if (stable) {
                if (lastDistance >= resetDistance) {
                    tracking = false;
                } else {
                    lastStableTime = System.currentTimeMillis();
                }
            } else if (lastDistance >= distanceLimit) {
                stable = true;
                tracking = false;
                lastStableTime = System.currentTimeMillis();
            }
            MgcConfig.worker.debug("Stable tracking distance from center:" + lastDistance / 300f);
        } else {
            // Losing the target sets lastDistance to a large value and forces a re-seed on the
            // next frame, but leaves stable as it was.
            lastDistance = Integer.MAX_VALUE;
            tracking = false;
            MgcConfig.worker.debug("Stable tracking lost.");
        }
    }

    public boolean isStable() {
        return stable;
    }
}
