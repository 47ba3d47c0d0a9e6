/*
 * Stand-in for the phone's multi-camera effect processor, the native library that
 * com.samsung.android.camera.effect.SecMultiProcessor loads to compose the streams of multi and dual
 * recording. A renderer is not rebuilt, so nothing is composed: while it processes, each frame of
 * the main input (index 0, the main camera's texture) is passed on, as the effect processor's
 * stand-in passes its input on, to the output (preview) surface and, while recording, to the
 * recording surface; the other cameras' frames are taken and dropped.
 */
package com.sec.android.app.camera.start.device;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.samsung.android.camera.effect.SecMultiProcessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SecMultiProcessor.class)
public class DeviceMultiProcessorShadow {

    private volatile Surface output;
    private volatile Surface recording;
    private volatile boolean processing;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void native_setInputSurfaceWithId(Object input, int inputIndex, int previewType) {
        DeviceSurfaceTextureShadow.attach((SurfaceTexture) input, frame -> {
            if (processing && inputIndex == 0) {
                DeviceEffectProcessorShadow.passOn(frame, output);
                DeviceEffectProcessorShadow.passOn(frame, recording);
            }
        });
    }

    @Implementation
    protected void native_setInputSurfaceWithIdNFacing(Object input, int inputIndex, int previewType, int facing) {
        native_setInputSurfaceWithId(input, inputIndex, previewType);
    }

    @Implementation
    protected void native_setOutputSurface(Object surface) {
        output = (Surface) surface;
    }

    @Implementation
    protected void native_setOutputSurfaceType(Object surface, int previewType) {
        output = (Surface) surface;
    }

    @Implementation
    protected void native_setRecordingSurface(Object surface) {
        recording = (Surface) surface;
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
        recording = null;
    }
}
