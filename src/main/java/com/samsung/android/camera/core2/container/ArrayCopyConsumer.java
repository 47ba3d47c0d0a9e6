/*
 * Copies a camera color matrix or channel-gain vector into a caller-owned primitive array chosen
 * by kind. Kind 0 fills a double array from a ColorSpaceTransform, and any other kind fills a
 * float array from an RggbChannelVector.
 */
package com.samsung.android.camera.core2.container;

import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.RggbChannelVector;
import android.util.Rational;

import java.util.function.Consumer;

public final class ArrayCopyConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ArrayCopyConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        int i = 0;
        Rational[] copyElements;
        switch (this.kind) {
            case 0:
                double[] dArr = (double[]) this.target;
                // The transform is a 3x3 matrix, so nine slots take every entry, and the target
                // must hold at least nine doubles. Each entry keeps its index.
                copyElements = new Rational[9];
                ((ColorSpaceTransform) t).copyElements(copyElements, 0);
                while (i < 9) {
                    dArr[i] = copyElements[i].doubleValue();
                    i++;
                }
                return;
            // Writes four floats starting at index 0, so the float target needs a length of at
            // least four.
            default:
                ((RggbChannelVector) t).copyTo((float[]) this.target, 0);
                return;
        }
    }
}
