/*
 * Consumer that writes one captured value into the ExtraCaptureInfo held by a builder, with the
 * kind fixed at construction choosing the value: a scene detection result, software ISP color
 * correction gains, or a color correction transform. The gains and transform branches also log the
 * stored value under the builder's log tag.
 */
package com.samsung.android.camera.core2.container;

import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.RggbChannelVector;
import android.util.Rational;

import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.function.Consumer;

public final class ExtraCaptureInfoSetter implements Consumer {
    public final int kind;
    public final ExtraCaptureInfo.Builder builder;

    public ExtraCaptureInfoSetter(ExtraCaptureInfo.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public void accept(Object o) {
        // Any kind other than 0 or 1 takes the transform branch, and the argument must match its
        // kind's type or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                // Only element 1 of the array is kept, so an array shorter than two throws
                // ArrayIndexOutOfBoundsException.
                this.builder.captureInfo.sceneDetectionInfo = ((long[]) o)[1];
                return;
            case 1:
                // Four floats hold the R, even G, odd G and B gains, copied from the vector
                // starting at offset 0.
                float[] fArr = new float[4];
                ((RggbChannelVector) o).copyTo(fArr, 0);
                ExtraCaptureInfo.Builder builder = this.builder;
                ExtraCaptureInfo captureInfo = builder.captureInfo;
                captureInfo.swIspColorCorrectionGains = fArr;
                CLog.i(builder.logTag, "setSwIspColorCorrectionGains: swIspColorCorrectionGains = " + Arrays.toString(captureInfo.getSwIspColorCorrectionGains()));
                return;
            default:
                // Nine slots hold the 3x3 transform in row-major order, and each Rational is then
                // turned into a double.
                Rational[] rationalArr = new Rational[9];
                ((ColorSpaceTransform) o).copyElements(rationalArr, 0);
                ExtraCaptureInfo.Builder builder2 = this.builder;
                ExtraCaptureInfo captureInfo2 = builder2.captureInfo;
                captureInfo2.swIspColorCorrectionTransform = Arrays.stream(rationalArr).mapToDouble(new RationalToDouble()).toArray();
                CLog.i(builder2.logTag, "setSwIspColorCorrectionTransform: swIspColorCorrectionTransform = " + Arrays.toString(captureInfo2.getSwIspColorCorrectionTransform()));
                return;
        }
    }
}
