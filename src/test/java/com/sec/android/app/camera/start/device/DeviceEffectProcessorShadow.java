/*
 * Stand-in for the phone's effect processor, the native library (camera_effect_processor_jni) that
 * com.samsung.android.camera.effect.SecEffectProcessor loads for food and the filters. A renderer is
 * not rebuilt: while it processes, each frame that the camera queues on the processor's input texture
 * is passed on to its output surface, at that surface's buffer size, as the stand-in's other
 * consumers pass frames on, in the colours of the filter library it was set to (SemFilter.rule of the
 * library's name: its saturation and white balance turned as the firmware's filter engine turns them);
 * no other effect is drawn.
 */
package com.sec.android.app.camera.start.device;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.samsung.android.camera.effect.SecEffectProcessor;
import com.samsung.android.camera.filter.SemFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SecEffectProcessor.class)
public class DeviceEffectProcessorShadow {

    private volatile Surface output;
    private volatile boolean processing;
    /** The set filter library's colour rule ({saturation, temperature}; null: none). */
    private volatile int[] rule;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void native_setInputSurface(Object input) {
        DeviceSurfaceTextureShadow.attach((SurfaceTexture) input, frame -> {
            if (processing) {
                passOn(rule == null ? frame : coloured(frame, rule), output);
            }
        });
    }

    /** Passes a frame on to a processor's output surface (none: dropped), at that surface's buffer size. */
    static void passOn(Frame frame, Surface target) {
        if (target != null) {
            int[] buffer = FrameTargets.bufferOf(target, null);
            FrameTargets.deliver(target, frame.resized(buffer[0], buffer[1], buffer[2]));
        }
    }

    /** The frame in a filter's colours: each pixel's chroma scaled by the saturation and shifted by the temperature. */
    private static Frame coloured(Frame frame, int[] rule) {
        int[] px = frame.argb().clone();
        double saturation = Math.max(0, 1 + rule[0] / 100.0);
        double warm = SemFilter.chromaShift(rule[1]);
        for (int i = 0; i < px.length; i++) {
            int r = (px[i] >> 16) & 0xFF;
            int g = (px[i] >> 8) & 0xFF;
            int b = px[i] & 0xFF;
            double cr = (0.5 * r - 0.418688 * g - 0.081312 * b) * saturation + warm;
            double cb = (-0.168736 * r - 0.331264 * g + 0.5 * b) * saturation - warm;
            px[i] = DeviceImageWriterShadow.argb(Frame.luma(px[i]), (int) Math.round(cb), (int) Math.round(cr));
        }
        return frame.written(frame.width, frame.height, frame.format, px);
    }

    /** A filter library by its name ("package,library"). */
    @Implementation
    protected boolean native_setEffect_external(String effect) {
        int[] named = SemFilter.rule(effect);
        rule = named[0] == 0 && named[1] == 0 ? null : named;
        return true;
    }

    /** An internal effect (400: none): no filter's colours. */
    @Implementation
    protected boolean native_setEffect_internal(int effect) {
        rule = null;
        return true;
    }

    @Implementation
    protected void native_setOutputSurface(Object surface) {
        output = (Surface) surface;
    }

    @Implementation
    protected void native_setOutputSurfaceType(Object surface, int type) {
        output = (Surface) surface;
    }

    @Implementation
    protected boolean native_start() {
        processing = true;
        return true;
    }

    @Implementation
    protected boolean native_stop() {
        processing = false;
        return true;
    }

    @Implementation
    protected void native_release() {
        processing = false;
        output = null;
    }
}
