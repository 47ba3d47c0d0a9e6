/*
 * Copies color-correction gains, a color transform, or a scene-detection value from a capture
 * result into the builder's capture info, chosen by kind. Each color kind first copies the value
 * into a primitive array, then hands it to an ExtraCaptureInfo setter. It then logs the stored
 * value under the builder's log tag. All kinds write to the same captureInfo object that the
 * builder owns.
 */
package com.samsung.android.camera.core2.container;

import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.RggbChannelVector;
import android.util.Rational;

import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.function.Consumer;

public final class IspColorCorrectionSetter implements Consumer {
    public final int kind;
    public final ExtraCaptureInfo.Builder builder;

    public IspColorCorrectionSetter(ExtraCaptureInfo.Builder builder, int i) {
        this.kind = i;
        this.builder = builder;
    }

    @Override
    public final void accept(Object t) {
        ExtraCaptureInfo.Builder builder;
        ExtraCaptureInfo captureInfo;
        // Kind 0 sets the main gains, kind 1 the sub gains, kind 2 the sub transform and kind 3
        // the main transform. Any other kind sets scene-detection info. Note that among the
        // transform kinds, the sub one comes before the main one.
        switch (this.kind) {
            case 0:
                RggbChannelVector rggbChannelVector = (RggbChannelVector) t;
                // The vector holds four gains, copied in red, green-even, green-odd, blue order.
                float[] fArr = new float[4];
                rggbChannelVector.copyTo(fArr, 0);
                builder = this.builder;
                captureInfo = builder.captureInfo;
                ExtraCaptureInfo.setSwIspColorCorrectionGains(captureInfo, fArr);
                String str = builder.logTag;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("setSwIspColorCorrectionGains: swIspColorCorrectionGains = ");
                // The log reads the value back through the getter instead of printing fArr, so it
                // shows what captureInfo actually holds after the setter runs.
                stringBuilder.append(Arrays.toString(ExtraCaptureInfo.getSwIspColorCorrectionGains(captureInfo)));
                CLog.i(str, stringBuilder.toString());
                return;
            case 1:
                RggbChannelVector rggbChannelVector2 = (RggbChannelVector) t;
                float[] fArr2 = new float[4];
                rggbChannelVector2.copyTo(fArr2, 0);
                builder = this.builder;
                captureInfo = builder.captureInfo;
                ExtraCaptureInfo.setSwIspColorCorrectionGainsSub(captureInfo, fArr2);
                String str1 = builder.logTag;
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("setSwIspColorCorrectionGainsSub: swIspColorCorrectionGainsSub = ");
                stringBuilder2.append(Arrays.toString(ExtraCaptureInfo.getSwIspColorCorrectionGainsSub(captureInfo)));
                CLog.i(str1, stringBuilder2.toString());
                return;
            case 2:
                ColorSpaceTransform colorSpaceTransform = (ColorSpaceTransform) t;
                // The transform is 3x3, so nine slots receive every element.
                Rational[] rationalArr = new Rational[9];
                colorSpaceTransform.copyElements(rationalArr, 0);
                // Each Rational is turned into a double with RationalToDouble, giving a double
                // array of length nine.
                double[] array = Arrays.stream(rationalArr).mapToDouble(new RationalToDouble()).toArray();
                builder = this.builder;
                captureInfo = builder.captureInfo;
                ExtraCaptureInfo.setSwIspColorCorrectionTransformSub(captureInfo, array);
                String str2 = builder.logTag;
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("setSwIspColorCorrectionTransformSub: swIspColorCorrectionTransformSub = ");
                stringBuilder3.append(Arrays.toString(ExtraCaptureInfo.getSwIspColorCorrectionTransformSub(captureInfo)));
                CLog.i(str2, stringBuilder3.toString());
                return;
            case 3:
                ColorSpaceTransform colorSpaceTransform2 = (ColorSpaceTransform) t;
                Rational[] rationalArr2 = new Rational[9];
                colorSpaceTransform2.copyElements(rationalArr2, 0);
                double[] array2 = Arrays.stream(rationalArr2).mapToDouble(new RationalToDouble()).toArray();
                builder = this.builder;
                captureInfo = builder.captureInfo;
                ExtraCaptureInfo.setSwIspColorCorrectionTransform(captureInfo, array2);
                String str3 = builder.logTag;
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append("setSwIspColorCorrectionTransform: swIspColorCorrectionTransform = ");
                stringBuilder4.append(Arrays.toString(ExtraCaptureInfo.getSwIspColorCorrectionTransform(captureInfo)));
                CLog.i(str3, stringBuilder4.toString());
                return;
            default:
                // Only the element at index 1 is used, so the array needs a length of at least two
                // or this line throws ArrayIndexOutOfBoundsException. This kind writes no log
                // line.
                long[] jArr = (long[]) t;
                ExtraCaptureInfo.setSceneDetectionInfo(this.builder.captureInfo, jArr[1]);
                return;
        }
    }
}
