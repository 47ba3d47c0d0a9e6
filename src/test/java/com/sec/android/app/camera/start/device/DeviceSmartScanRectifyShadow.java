/*
 * Stand-in for the phone's document rectify library (libDocRectifyWrapper, which
 * com.samsung.android.smartscan.SmartScanRectify binds): it reports the dewarp task as the one it
 * runs and maps the document's four corners (x, y pairs as fractions of the picture, clockwise
 * from the top left) onto an upright picture of the quadrilateral's own size. The library's other
 * tasks (shadow, reflection and finger removal, colour filters) hand the picture on as they get
 * it. A test that opens a document screen registers it with the class instrumented.
 */
package com.sec.android.app.camera.start.device;

import com.samsung.android.smartscan.SmartScanRectify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SmartScanRectify.class)
public class DeviceSmartScanRectifyShadow {

    @Implementation
    protected static boolean init() {
        return true;
    }

    @Implementation
    protected static boolean deinit() {
        return true;
    }

    @Implementation
    protected static boolean nativeInitTask(int taskType) {
        return true;
    }

    @Implementation
    protected static boolean nativeDeinitTask(int taskType) {
        return true;
    }

    /** Property 2 is a task's status: 1 for the dewarp tasks, which this library runs. */
    @Implementation
    protected static int nativeGetProperty(int propertyType, int taskType, int value) {
        if (propertyType != 2) {
            return -1;
        }
        return taskType == SmartScanRectify.TASK_DEFAULT_DEWARP || taskType == SmartScanRectify.TASK_DEWARP_CV ? 1 : 0;
    }

    /** Runs one task on the RGB888 picture; 0 on success, -1 on bad input. */
    @Implementation
    protected static int nativeExecuteTask(SmartScanRectify.SSImage in, float[] corners, SmartScanRectify.SSImage out,
            int size, int taskType) {
        if (in == null || in.ImageData == null || out == null) {
            return -1;
        }
        if (taskType != SmartScanRectify.TASK_DEFAULT_DEWARP && taskType != SmartScanRectify.TASK_DEWARP_CV) {
            out.width = in.width;
            out.height = in.height;
            out.ImageData = in.ImageData;
            return 0;
        }
        if (corners == null || size < 8) {
            return -1;
        }
        Dewarped page = dewarp(in.ImageData, in.width, in.height, corners);
        out.width = page.width();
        out.height = page.height();
        out.ImageData = page.data();
        return 0;
    }

    /** An upright RGB888 picture and its size. */
    record Dewarped(int width, int height, byte[] data) {
    }

    /**
     * The quadrilateral that the corners (x, y fractions, clockwise from the top left) enclose in the RGB888
     * picture, mapped onto an upright picture of its own size; the v2 library's stand-in maps with it too.
     */
    static Dewarped dewarp(byte[] image, int inWidth, int inHeight, float[] corners) {
        float[] x = new float[4];
        float[] y = new float[4];
        for (int i = 0; i < 4; i++) {
            x[i] = corners[i * 2] * (inWidth - 1);
            y[i] = corners[i * 2 + 1] * (inHeight - 1);
        }
        // Top, bottom, left and right edges: the output takes the longer of each pair.
        int width = Math.max(1, Math.round(Math.max(length(x, y, 0, 1), length(x, y, 3, 2))));
        int height = Math.max(1, Math.round(Math.max(length(x, y, 0, 3), length(x, y, 1, 2))));
        byte[] data = new byte[width * height * 3];
        for (int row = 0; row < height; row++) {
            float v = height == 1 ? 0 : row / (float) (height - 1);
            for (int col = 0; col < width; col++) {
                float u = width == 1 ? 0 : col / (float) (width - 1);
                // The point of the quadrilateral at (u, v): top edge to bottom edge.
                float sx = (1 - v) * ((1 - u) * x[0] + u * x[1]) + v * ((1 - u) * x[3] + u * x[2]);
                float sy = (1 - v) * ((1 - u) * y[0] + u * y[1]) + v * ((1 - u) * y[3] + u * y[2]);
                int px = Math.min(inWidth - 1, Math.max(0, Math.round(sx)));
                int py = Math.min(inHeight - 1, Math.max(0, Math.round(sy)));
                System.arraycopy(image, (py * inWidth + px) * 3, data, (row * width + col) * 3, 3);
            }
        }
        return new Dewarped(width, height, data);
    }

    private static float length(float[] x, float[] y, int a, int b) {
        return (float) Math.hypot(x[a] - x[b], y[a] - y[b]);
    }
}
