/*
 * Stand-in for the phone's effect processor, the native library (camera_effect_processor_jni) that
 * com.samsung.android.camera.effect.SecEffectProcessor loads for food and the filters. A renderer is
 * not rebuilt, so no effect is drawn: while it processes, each frame that the camera queues on the
 * processor's input texture is passed on to its output surface, at that surface's buffer size, as
 * the stand-in's other consumers pass frames on.
 */
package com.sec.android.app.camera.start.device;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.samsung.android.camera.effect.SecEffectProcessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SecEffectProcessor.class)
public class DeviceEffectProcessorShadow {

    private volatile Surface output;
    private volatile boolean processing;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void native_setInputSurface(Object input) {
        DeviceSurfaceTextureShadow.attach((SurfaceTexture) input, frame -> {
            if (processing) {
                passOn(frame, output);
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
