/*
 * Carries the device orientation, initial direction and twist-degree option that Interface.capture
 * hands to the native capture call.
 */
package com.samsung.android.dualpanorama;

public class CaptureParam {
    public int deviceOrientation;
    public int initialDirection;
    public int twistDegreeOption;

    public CaptureParam(int orientation, int direction, int twistDegree) {
        deviceOrientation = orientation;
        initialDirection = direction;
        twistDegreeOption = twistDegree;
    }
}
