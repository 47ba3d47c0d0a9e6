/*
 * Supplies left and right Rect areas where touch AE/AF is restricted; both defaults return a new
 * empty Rect on each call, so implementers opt in.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Rect;

public interface TouchAeAfRestrictedAreaDelegate {
    default Rect getTouchAeAfRestrictedLeftArea() {
        return new Rect();
    }

    default Rect getTouchAeAfRestrictedRightArea() {
        return new Rect();
    }
}
