/*
 * Maps an ImageBuffer to a DualPixelBufferInfo that pairs the buffer with the size read from its
 * image info, logging the buffer first.
 */
package com.samsung.android.camera.core2.node.singleBokeh;

import android.util.Size;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.function.Function;

public final class DualPixelBufferInfoMapper implements Function {
    @Override
    public final Object apply(Object o) {
        // Any object that is not an ImageBuffer fails this cast with ClassCastException.
        final ImageBuffer dualPixelBuffer =
                (ImageBuffer)o;
        final Object[] objects = new Object[1];
        objects[0] = dualPixelBuffer;
        final String s = "SingleBokehCaptureParam";
        final String s2 = "getCaptureParamDualPixelBufferInfo: dualPixelBuffer %s";
        CLog.i(s, s2, objects);
        // A null buffer gets past the cast and the log call but throws NullPointerException here.
        final Size size = dualPixelBuffer.getImageInfo().getSize();
        final SingleBokehCaptureParam.DualPixelBufferInfo dualPixelBufferInfo = new SingleBokehCaptureParam.DualPixelBufferInfo(dualPixelBuffer, size);
        return dualPixelBufferInfo;
    }
}
