/*
 * Follows one point across frames by asking a native matcher whether the point stored with an
 * earlier frame appears in the new one. A frame is added without a point and waits for the
 * caller's setInitialTarget. findTarget searches from the newest frame to the oldest and reports
 * the index that matched, or -1. start initialises the native matcher with inputSize and the
 * format stored at that moment, which is 0 until setFrameSize runs.
 */
package co.miveza.mgcsc.composition;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Size;

import co.miveza.cv.feature.CGSceneSimilarity;

import java.util.ArrayList;

/**
 * Tracks a target point across frames by matching against stored history frames. Every history add
 * or removal is paired with storeData, deleteHead or a rebuild of the native store, so the native
 * store keeps the same order as history; findTarget passes list indices to it.
 */
public class SceneTracker {
    private int searchRange = 500;
    private float matchThreshold = 0.15f;
    private int windowSize = 40;
    private int targetSize = 35;
    /**
     * isOutsideValidArea treats matched coordinates as lying in a square of this size.
     */
    private int inputSize = ObjectDetector.INPUT_SIZE;
    private int format;
    private Size frameSize;
    private Point lastTarget = new Point(0, 0);
    /**
     * Between calls history can hold maxHistory + 1 frames, because trimming happens before the
     * search and a failed search may append one frame.
     */
    private int maxHistory = 1;
    private ArrayList<TrackedFrame> history = new ArrayList<>();
    private byte[] currentFrame;

    public static final float VALID_WINDOW_AREA = 0.5f;
    private float validAreaRatio = VALID_WINDOW_AREA;

    protected CGSceneSimilarity similarity = new CGSceneSimilarity();

    public class TrackedFrame {
        private int frameWidth = 0, frameHeight = 0;
        private Point target = null;
        private byte[] frameData = null;
        private Rect bounds = null;
        private float confidence = 0;

        public Point getTarget() {
            return target;
        }

        public void setTarget(Point target) {
            this.target = target;
        }

        public void setFrameData(byte[] rgbValues, Point target) {
            this.frameData = rgbValues;
            this.target = target;
        }
    }

    /**
     * The native result is {x, y, status}; on success lastTarget takes its position.
     */
    public int findTarget(byte[] frame) {
        currentFrame = frame;
        if (history.isEmpty()) {
            // adding the first frame
            addFrame();
            return -1;
        } else if (history.size() > maxHistory) {
            history.remove(0);
            similarity.deleteHead();
        }

        int targetIndex = -1;
        for (int i = history.size() - 1; i >= 0; i--) {
            TrackedFrame f = history.get(i);
            Point oldTarget = f.getTarget();
            // Frames whose target was never set are skipped.
            if (oldTarget != null) {
                int result[] = similarity.findPreviousTargetInNewFrame(i, oldTarget.x, oldTarget.y, currentFrame, searchRange, matchThreshold, targetSize);
                Point newTarget = new Point(result[0], result[1]);
                int status = result[2];
                boolean outsideValidArea = isOutsideValidArea(newTarget);
                boolean tooFar = status > 1 || outsideValidArea;
                // Only a miss on the oldest frame stores the current frame as a new entry without
                // a target; i is 0 there, so the loop ends before reaching it.
                if (tooFar && i <= 0) {
                    addFrame();
                }
                if (status <= 1 && !outsideValidArea) {
                    targetIndex = i;
                    lastTarget = newTarget;
                    break;
                } else {
                    targetIndex = -1;
                }
            }
        }

        return targetIndex;
    }

    public Point getLastTarget() {
        return lastTarget;
    }

    public void start() {
        similarity.initialise(inputSize, format);
        frameSize = new Size(0, 0);
    }

    public void release() {
        // similarity is nulled at the end, so a second release does nothing.
        if (similarity != null) {
            history.clear();
            similarity.deleteData();
            try {
                similarity.release();
            } catch (UnsatisfiedLinkError e) {
                // skip this error
            }
            similarity = null;
        }
    }

    public void clearHistory() {
        history.clear();
        similarity.deleteData();
    }

    public void addFrame() {
        history.add(new TrackedFrame());
        // Stores the caller's array itself, so dropUnresolvedFrame later re-stores whatever that
        // array then holds.
        history.get(history.size() - 1).setFrameData(currentFrame, null);
        similarity.storeData(currentFrame, searchRange);
    }

    public void dropUnresolvedFrame() {
        if (!history.isEmpty()) {
            TrackedFrame lastFrame = history.get(history.size() - 1);
            if (lastFrame.getTarget() == null) {
                history.remove(history.size() - 1);
                // The store is cleared and refilled in order from the remaining frames.
                similarity.deleteData();
                for (TrackedFrame f : history) {
                    similarity.storeData(f.frameData, searchRange);
                }
            }
        }
    }

    public void setValidAreaRatio(float ratio) {
        validAreaRatio = ratio;
    }


    public void setMaxHistory(int value) {
        // Any change clears history, so the next findTarget starts over with a new first frame.
        if (value != maxHistory) {
            clearHistory();
        }
        maxHistory = value;
    }

    public void setSearchRange(int value) {
        searchRange = value;
    }

    public void setMatchThreshold(float value) {
        matchThreshold = value;
    }

    public void setTargetSize(int value) {
        targetSize = value;
    }


    public void setFrameSize(int width, int height, int frameFormat) {
        frameSize = new Size(width, height);
        format = frameFormat;
        similarity.setFrameSize(width, height, inputSize, frameFormat);
    }

    public void setInitialTarget(PointF target) {
        if (!history.isEmpty()) {
            TrackedFrame f = history.get(history.size() - 1);
            if (f.getTarget() == null) {
                // Fills only a newest frame that has no target yet; the coordinates are truncated
                // toward zero.
                f.setTarget(new Point((int) target.x, (int) target.y));
            }
        }
    }

    public boolean isOutsideValidArea(Point target) {
        int originalSize = inputSize;
        // Example: inputSize 300 and ratio 0.5 give scaledSize 150 and margin 75, so x and y must
        // lie within 75..225, ends included.
        int scaledSize = (int) (originalSize * validAreaRatio);
        int margin = (originalSize - scaledSize) / 2;
        return target.x < margin || target.x > (originalSize - margin) || target.y < margin || target.y > (originalSize - margin);
    }
}
