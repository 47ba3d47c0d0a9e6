/*
 * Creates an android.util.Size from a width and height.
 */
package com.sec.android.app.camera.util.factory;

import android.util.Size;

public class SizeFactory {

    private SizeFactory() {
    }

    public static Size create(int width, int height) {
        return new Size(width, height);
    }
}
