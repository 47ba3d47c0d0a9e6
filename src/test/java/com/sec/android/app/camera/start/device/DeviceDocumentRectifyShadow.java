package com.sec.android.app.camera.start.device;

import com.samsung.android.documentscan.v2.DocScanInput;
import com.samsung.android.documentscan.v2.DocScanOutput;
import com.samsung.android.documentscan.v2.DocumentScanRectify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the phone's document rectify library (v2, which DocumentScanRectify binds and the
 * edit screen's draft processing runs): the document's four corners (x, y pairs as fractions of
 * the picture, clockwise from the top left) are mapped onto an upright picture of the
 * quadrilateral's own size by the dewarp task (0); the other tasks (finger, dog-ear and moire
 * removal) hand the picture on as they get it.
 */
@Implements(DocumentScanRectify.class)
public class DeviceDocumentRectifyShadow {
    @RealObject
    private DocumentScanRectify real;

    @Implementation
    protected boolean nativeCreateNativeInstanceWithDirect(boolean direct) {
        ReflectionHelpers.setField(real, "nativeInstancePtr", 1L);
        return true;
    }

    @Implementation
    protected boolean nativeDestroyNativeInstance() {
        ReflectionHelpers.setField(real, "nativeInstancePtr", 0L);
        return true;
    }

    @Implementation
    protected boolean nativeInitializeTaskList(int[] tasks) {
        return true;
    }

    @Implementation
    protected boolean nativeReleaseTaskList(int[] tasks) {
        return true;
    }

    @Implementation
    protected boolean nativeExecuteTaskList(int[] tasks, long listenerKey, DocScanInput input, DocScanOutput output,
            float[] corners, int size) {
        int inWidth = input.ssImage.width;
        int inHeight = input.ssImage.height;
        boolean dewarp = false;
        for (int task : tasks) {
            dewarp |= task == 0;
        }
        if (!dewarp || corners == null || size < 8) {
            output.ssImage.width = inWidth;
            output.ssImage.height = inHeight;
            output.ssImage.ImageData = input.ssImage.ImageData;
            output.is_success = true;
            return true;
        }
        float[] x = new float[4];
        float[] y = new float[4];
        for (int i = 0; i < 4; i++) {
            x[i] = corners[i * 2] * (inWidth - 1);
            y[i] = corners[i * 2 + 1] * (inHeight - 1);
        }
        int width = Math.max(1, Math.round(Math.max(length(x, y, 0, 1), length(x, y, 3, 2))));
        int height = Math.max(1, Math.round(Math.max(length(x, y, 0, 3), length(x, y, 1, 2))));
        byte[] data = new byte[width * height * 3];
        for (int row = 0; row < height; row++) {
            float v = height == 1 ? 0 : row / (float) (height - 1);
            for (int col = 0; col < width; col++) {
                float u = width == 1 ? 0 : col / (float) (width - 1);
                float sx = (1 - v) * ((1 - u) * x[0] + u * x[1]) + v * ((1 - u) * x[3] + u * x[2]);
                float sy = (1 - v) * ((1 - u) * y[0] + u * y[1]) + v * ((1 - u) * y[3] + u * y[2]);
                int px = Math.min(inWidth - 1, Math.max(0, Math.round(sx)));
                int py = Math.min(inHeight - 1, Math.max(0, Math.round(sy)));
                System.arraycopy(input.ssImage.ImageData, (py * inWidth + px) * 3, data, (row * width + col) * 3, 3);
            }
        }
        output.ssImage.width = width;
        output.ssImage.height = height;
        output.ssImage.ImageData = data;
        output.is_success = true;
        return true;
    }

    private static float length(float[] x, float[] y, int a, int b) {
        return (float) Math.hypot(x[a] - x[b], y[a] - y[b]);
    }
}
