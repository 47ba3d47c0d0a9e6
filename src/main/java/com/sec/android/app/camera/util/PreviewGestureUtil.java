/*
 * Classifies a fling or scroll into a direction code: 1 down, 2 up, 3 right, 4 left, or -1 for
 * none. It checks which axis dominates, then whether the angle is shallow enough for a horizontal
 * move or steep enough for a vertical one.
 */
package com.sec.android.app.camera.util;

import android.util.Log;

public class PreviewGestureUtil {
    private static final String TAG = "PreviewGestureUtil";

    private static final float MAX_DIRECTION_LEFT_RIGHT_ANGLE = 40;
    private static final float MIN_DIRECTION_UP_DOWN_ANGLE = 50;

    private static final float GESTURE_THRESHOLD_ANGLE = 5;

    private PreviewGestureUtil() {}

    /**
     * The angle in degrees is atan2 of the size of vy over the size of vx, measured from the
     * horizontal; isAccuracyUpImproved swaps the arguments. Horizontal needs at most 40 and
     * vertical at least 50. For example, vx=10 and vy=5 give 26.57, so a rightward-dominant fling
     * returns 3; with the flag set they give 63.43, and the fling is ignored.
     */
    public static int getFlingDirection(float vx, float vy, float velocityX, float velocityY,
                                        boolean isAccuracyUpImproved) {
        float measuredAngle = (float) Math.toDegrees(Math.atan2(
                isAccuracyUpImproved ? Math.abs(vx) : Math.abs(vy),
                isAccuracyUpImproved ? Math.abs(vy) : Math.abs(vx)));

        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (measuredAngle > MAX_DIRECTION_LEFT_RIGHT_ANGLE) {
                Log.w(TAG, "getFlingDirection : left or right is ignored, angle = " + measuredAngle);
                return -1;
            } else if (velocityX > 0) {
                return 3; // right
            } else {
                return 4; // left
            }
        } else if (Math.abs(velocityX) < Math.abs(velocityY)) {
            if (measuredAngle < MIN_DIRECTION_UP_DOWN_ANGLE) {
                Log.w(TAG, "getFlingDirection : up or down is ignored, angle = " + measuredAngle);
                return -1;
            } else if (velocityY < 0) {
                return 2; // up
            } else {
                return 1; // down
            }
        }

        // Reached when both velocity sizes are equal.
        return -1;
    }

    /**
     * Reports horizontal scrolls only. For example, dx=-30 and dy=10 give 18.43 degrees and return
     * 4, while dx=10 and dy=9 give 41.99 and are ignored.
     */
    public static int getScrollDirection(float dx, float dy) {
        float measuredAngle;

        if (Math.abs(dx) > Math.abs(dy)) {
            measuredAngle = (float) Math.toDegrees(Math.atan2(Math.abs(dy), Math.abs(dx)));
            if (measuredAngle > MAX_DIRECTION_LEFT_RIGHT_ANGLE) {
                Log.w(TAG, "getScrollDirection : left or right is ignored, angle = " + measuredAngle);
                return -1;
            } else if (dx > 0) {
                return 3; // right
            } else {
                return 4; // left
            }
        }

        return -1;
    }
}
