/*
 * Holds four rectangle edge coordinates, left, right, top and bottom, each starting at zero.
 */
package com.sec.android.app.camera;

public class FaceAreaAdviceLine {
    int left = 0;
    int right = 0;
    int top = 0;
    int bottom = 0;

}
