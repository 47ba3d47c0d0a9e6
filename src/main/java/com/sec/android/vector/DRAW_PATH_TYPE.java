package com.sec.android.vector;

/**
 * Path commands of the vector artwork; each reads its points from the params of the same index:
 * moveTo and lineTo one point, cubicTo three.
 */
public enum DRAW_PATH_TYPE {
    moveTo,
    lineTo,
    cubicTo
}
