/*
 * Wraps a native CGTracker to follow a square region in camera frames and turn its motion into a
 * suggested on-screen target. startTracking places the region around a tracking point and starts
 * the native tracker on the current frame. getTrackingStatus then confirms the object over
 * detectionFrames samples, unless detectionFrames is 0, which confirms it at once. After that,
 * trackFrame updates the tracked box each frame and getTargetPosition moves the target point by
 * how far the box centre has shifted. Frames arrive through setFrameData, and the frame size and
 * rotation through setFrameSize, both ahead of the tracking calls.
 */
package co.miveza.mgcsc.rule;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import co.miveza.mgcsc.MgcConfig;
import co.miveza.mgcsc.entities.MovementSuggestion;
import co.miveza.mgcsc.entities.SuggestionItem;
import co.miveza.cv.tracker.CGTracker;
import co.miveza.cv.tracker.CGTrackerResult;

public class ObjectTracker {
  /*
    Tunable Parameters
   */
  public static final int MOVING_OBJECT_DETECTION_FRAMES = 0;
  public static final float MOVING_OBJECT_DEVIATION_THRESHOLD = 2.4f;
  private static final int HISTORY_COUNT = 0;
  public static final float TARGET_REGION_SIZE = 0.42f;
  public static final int MOVING_OBJECT_DETECTION_RUNS_LIMIT = 1;
  /**
   * Side length of the square coordinate space that tracker results are expressed in; the region,
   * offsets and bounds all use these units.
   */
  private static final float INPUT_SIZE = 300;
  private static final int SKIP_FRAMES = 0;
  private static final int SLEEP_TIME_THRESHOLD = 5;
  private static final float SUPPOSE_NEXT_THERS = 0.5f;
  public SuggestionItem suggestionItem;
  public boolean suggestionReady;
  public boolean suggestionVisible;
  public PointF position = new PointF();

  /*
    Computed Regions
   */
  private int detectionFrames = MOVING_OBJECT_DETECTION_FRAMES;
  private double deviationThreshold = MOVING_OBJECT_DEVIATION_THRESHOLD;
  private boolean tracking = false;
  private RectF[] regions;
  private int minRuns = MOVING_OBJECT_DETECTION_RUNS_LIMIT;
  private int runCount = 0;
  private int skipFramesAfterLost = 0;
  private float regionSize = TARGET_REGION_SIZE;
  private float offsetX;
  private float offsetY;
  /**
   * A tracked centre outside [minBound, maxBound] on either axis is treated as lost by trackFrame.
   */
  private float margin = 0.1f;
  private float minBound = 30;
  private float maxBound = 270;

  private int rotation = 90;
  private double prevX = 0;
  private double prevY = 0;
  private double sumX = 0;
  private double sumY = 0;
  private int sampleCount = 0;
  private byte[] frameData;

  private int framesToSkip;
  private float frameWidth;
  private float frameHeight;
  private boolean disabled = false;
  private RectF trackedRect = new RectF();
  private CGTracker tracker;
  private int lastRotation;
  private int trackingValid;
  private float[] historyX;
  private float[] historyY;
  private PointF targetPoint;
  private PointF trackingPoint;
  public MovementSuggestion suggestion;

  public ObjectTracker() {
    tracker = new CGTracker();
    // If the native library cannot load, tracker becomes null; every tracking path then reports
    // failure, and isTrackerUnavailable returns true.
    try {
      tracker.initialiseTracking();
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
      tracker = null;
    }

    historyX = new float[HISTORY_COUNT];
    historyY = new float[HISTORY_COUNT];

    targetPoint = new PointF();
    trackingPoint = new PointF();
    trackingValid = 0;

    // HISTORY_COUNT is 0, so there is a single region, which holds the latest tracked box.
    regions = new RectF[1 + HISTORY_COUNT];

    // Half the region side, used to go from the box's top-left corner to its centre: 300 * 0.42 /
    // 2 = 63.
    offsetX = offsetY = INPUT_SIZE * regionSize / 2f;


    for (int i = 0; i < regions.length; i++) {
      regions[i] = new RectF();
    }
  }

  private void onSkipFrame() {

  }

  private void onTrackingUpdated() {

  }

  /**
   * Returns 2 once tracking is confirmed, 1 when the tracker reports no object, and 0 when an
   * object is seen but not yet confirmed. The call itself feeds one sample into the confirmation.
   */
  public int getTrackingStatus() {
    if (!tracking) {
      boolean objectFound = trackAndCheckMovement(deviationThreshold, frameData, rotation);
      if (tracking) {
        return 2;
      }
      if (!objectFound) {
        return 1;
      }
      return 0;
    }
    return 2;
  }


  public void setRegionSize(float regionSize) {
    this.regionSize = regionSize;
    offsetX = offsetY = INPUT_SIZE * regionSize / 2f;
  }

  public int getDetectionFrames() {
    return detectionFrames;
  }

  public boolean isTrackerUnavailable() {
    return tracker == null;
  }

  public boolean trackFrame() {
    if (disabled) return false;

    if (frameData == null) return false;

    // The counter is decremented on every call, so it may go below zero; a positive value skips
    // the frame but still reports success.
    if (framesToSkip-- > 0) {
      onSkipFrame();
      return true;
    }

    if (!tracking) return false;

    final long trackingStart = System.currentTimeMillis();
    CGTrackerResult result = null;

    boolean updated;
    if (tracker != null) {
      // The tracker is updated only if the rotation matches the one recorded by startTracking; a
      // rotation change counts as a lost frame.
      if (lastRotation == rotation) {
        result = tracker.updateTracking(frameData, rotation);
        MgcConfig.worker.debug("MIVEZA_TRACKING: " + (System.currentTimeMillis() - trackingStart) + "ms. " +
          "mvX:" + result.x + ", mvY:" + result.y);

        updated = result.hasObject;
      } else {
        MgcConfig.worker.debug("MIVEZA_TRACKING: Tracking lost, rotation changed");

        updated = false;
      }
    } else {
      updated = false;
    }

    if (updated) {
      // As in trackAndCheckMovement, right and bottom hold the tracker's width and height here;
      // regions[0] receives the real corner coordinates.
      trackedRect.left = (float) result.x;
      trackedRect.top = (float) result.y;
      trackedRect.right = (float) result.width;
      trackedRect.bottom = (float) result.height;
      regions[0].set(trackedRect.left, trackedRect.top, trackedRect.left + trackedRect.right, trackedRect.top + trackedRect.bottom);


      float targetX = trackedRect.left + offsetX;
      float targetY = trackedRect.top + offsetY;

      // The box centre must stay inside the bounds. For example a left edge of 220 gives a centre
      // of 283, which is beyond 270 and counts as not updated.
      if (targetX < minBound || targetX > maxBound ||
        targetY < minBound || targetY > maxBound) {
        updated = false;
      }

      onTrackingUpdated();
      framesToSkip = skipFramesAfterLost;
      return updated;

    } else {
      framesToSkip = 0;
    }

    return updated;
  }

  public void stopTracking() {
    if (tracker != null) {
      tracker.endTracking();
    }
    tracking = false;
  }

  public PointF getTargetPosition(boolean ignoreRotation) {
    // Shift of the box centre since tracking was confirmed or started. ignoreRotation flips one
    // axis depending on rotation: at 90, a shift of (10, -10) becomes (10, 10) before it is added
    // to targetPoint.
    float offset_x = trackedRect.left + offsetX - trackingPoint.x;
    float offset_y = trackedRect.top + offsetY - trackingPoint.y;
    if (ignoreRotation) {
      switch (rotation) {
        case 270:
          offset_y *= -1;
          break;
        case 180:
          offset_x *= -1;
          break;
        case 90:
          offset_y *= -1;
          break;
        case 0:
          offset_x *= -1;
          break;
      }
    }

    return new PointF(targetPoint.x + offset_x, targetPoint.y + offset_y);
  }

  public void setTracking(boolean tracking) {
    this.tracking = tracking;
  }

  private static Rect createRect(PointF position, float width, float height) {
    return new Rect((int) (position.x - width / 2f), (int) (position.y - height / 2f),
      (int) (position.x + width / 2f), (int) (position.y + height / 2f));
  }

  public void setFrameData(byte[] frameData) {
    // New frames are ignored while frames are being skipped; replaceFrameData sets the frame
    // regardless.
    if (framesToSkip > 0) return;
    this.frameData = frameData;
  }

  public void setDeviationThreshold(float threshold) {
    deviationThreshold = threshold;
  }

  public RectF[] getRegions() {
    return regions;
  }

  public void setFrameSize(float width, float height, int rotation) {
    this.frameWidth = width;
    this.frameHeight = height;
    this.rotation = rotation;
  }

  public void setDetectionFrames(int detectionFrames) {
    this.detectionFrames = detectionFrames;
  }

  public void replaceFrameData(byte[] frameData) {
    this.frameData = frameData;
  }

  private boolean trackAndCheckMovement(double threshold, byte[] data, int rotation) {
    if (tracker == null) return false;

    CGTrackerResult result = tracker.updateTracking(data, rotation);
    boolean updated = result.hasObject;
    if (updated) {
      this.trackedRect.left = (float) result.x;
      this.trackedRect.top = (float) result.y;
      this.trackedRect.right = (float) result.width;
      this.trackedRect.bottom = (float) result.height;
    }

    // Running sums of the tracker x and y over the current detection window; the first sample of a
    // window is kept as the reference.
    double currentX = sumX += result.x;
    double currentY = sumY += result.y;

    sampleCount++;

    if (sampleCount == 1) {
      prevX = result.x;
      prevY = result.y;
    }

    // After detectionFrames samples, the mean position is compared with the first sample. For
    // example x values 100, 102, 104 average 102, which deviates by 2 and is below the 2.4
    // threshold, so tracking is confirmed if y also passes.
    if (sampleCount >= detectionFrames) {
      runCount++;
      double mx = currentX / detectionFrames;
      double my = currentY / detectionFrames;
      double devX = Math.abs(Math.abs(mx) - Math.abs(prevX));
      double devY = Math.abs(Math.abs(my) - Math.abs(prevY));

      sampleCount = 0;
      sumX = 0;
      sumY = 0;
      if (devX < threshold && devY < threshold) {
        MgcConfig.worker.info("Moving object found within " + runCount + " runs.");
        runCount = 0;
        tracking = true;

        trackingPoint.set(trackedRect.left + offsetX, trackedRect.top + offsetY);
      } else {
        // runCount has already been incremented here. While it is below the limit, the tracker
        // restarts at the current box centre and the check recurses on the same frame.
        if (runCount < MOVING_OBJECT_DETECTION_RUNS_LIMIT) {
          final PointF startPoint = new PointF(trackedRect.left + offsetX, trackedRect.top + offsetY);

          tracker.endTracking();
          startTracking(startPoint, startPoint);

          return trackAndCheckMovement(threshold, data, rotation);
        }
        runCount = 0;
      }

      prevX = 0;
      prevY = 0;
      return tracking;
    }

    return updated;
  }


  public boolean startTracking(PointF targetPoint, PointF trackingPointInput) {
    disabled = false;
    tracking = false;
    // With detectionFrames at 0 there is no confirmation phase, and tracking starts as confirmed.
    if (detectionFrames == 0) {
      tracking = true;
    }

    // With no frame yet, this returns true without starting the native tracker, even though the
    // tracking flag has been set above.
    if (frameData == null) return true;

    float regionVolume = INPUT_SIZE * regionSize;
    PointF trackingPoint = trackingPointInput;

    // Square region INPUT_SIZE * regionSize on a side, centred on the tracking point; with the
    // defaults it is 126 units wide.
    final Rect rect = createRect(trackingPoint, regionVolume, regionVolume);
    this.trackedRect.set(rect);
    boolean success;
    if (tracker != null) {
      tracker.initialiseTracking();
      tracker.setFrameSize(0, 0, frameWidth, frameHeight, (int) INPUT_SIZE, rotation);
      success = tracker.beginTracking(frameData, this.trackedRect.left, this.trackedRect.top, rect.width(), rect.height());
    } else success = false;
    framesToSkip = 0;
    MgcConfig.worker.info("Target: " + targetPoint + " // Tracking: " + trackingPoint);

    this.targetPoint.x = targetPoint.x;
    this.targetPoint.y = targetPoint.y;

    this.trackingPoint.set(trackingPoint);
    // Recorded so that trackFrame can tell when the frame rotation has changed since tracking
    // began.
    lastRotation = rotation;

    return success;
  }
}
