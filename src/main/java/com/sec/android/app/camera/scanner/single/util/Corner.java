/*
 * Names the four outline corners, and id is each corner's index in point lists.
 */
package com.sec.android.app.camera.scanner.single.util;

public enum Corner {
    LEFT_TOP(0),
    RIGHT_TOP(1),
    RIGHT_BOTTOM(2),
    LEFT_BOTTOM(3);

    final int id;

    private Corner(int op) {
        id = op;
    }
}
