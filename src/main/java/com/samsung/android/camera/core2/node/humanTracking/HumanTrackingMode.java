/*
 * Lists human tracking modes, each with its own single-bit flag, so several can be combined into
 * one int mask; for example FACE and HAND together give 0x5.
 */
package com.samsung.android.camera.core2.node.humanTracking;

public enum HumanTrackingMode {
    FACE(0x00000001),
    BODY(0x00000002),
    HAND(0x00000004),
    SEGMENT(0x00000008),
    GESTURE(0x00000010),
    TRS(0x00000020),
    MOUTH(0x00000040),
    FACE2D(0x00000080),
    VEE(0x00000100);

    public final int flag;

    HumanTrackingMode(int flag) {
        this.flag = flag;
    }

    /**
     * Builds a new array on each call, in declaration order.
     */
    public static HumanTrackingMode[] allModes() {
        return new HumanTrackingMode[] {
                FACE,
                BODY,
                HAND,
                SEGMENT,
                GESTURE,
                TRS,
                MOUTH,
                FACE2D,
                VEE,
        };
    }
    public int getFlag() {
        return flag;
    }
}
