/*
 * Helper of the stand-ins for the phone platform's easing curves in
 * com.samsung.android.view.animation: a cubic Bezier from (0,0) to (1,1) through two control
 * points, evaluated for x by bisection.
 */
package com.samsung.android.view.animation;

final class CubicEase {

    private final float mX1;
    private final float mY1;
    private final float mX2;
    private final float mY2;

    CubicEase(float x1, float y1, float x2, float y2) {
        mX1 = x1;
        mY1 = y1;
        mX2 = x2;
        mY2 = y2;
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }

    float valueAt(float x) {
        if (x <= 0f) {
            return 0f;
        }
        if (x >= 1f) {
            return 1f;
        }
        float lo = 0f;
        float hi = 1f;
        float t = x;
        for (int i = 0; i < 32; i++) {
            t = (lo + hi) / 2f;
            if (bezier(t, mX1, mX2) < x) {
                lo = t;
            } else {
                hi = t;
            }
        }
        return bezier(t, mY1, mY2);
    }
}
