/*
 * Stand-in for the native buffer queue of android.graphics.SurfaceTexture as a camera output: the
 * default buffer size the app sets, the frames the camera device queues (the frame-available
 * listener hears of each), and updateTexImage latching the newest, whose timestamp getTimestamp
 * then gives.
 */
package com.sec.android.app.camera.start.device;

import android.graphics.SurfaceTexture;
import android.util.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;

@Implements(SurfaceTexture.class)
public class DeviceSurfaceTextureShadow extends ShadowSurfaceTexture {

    private Size bufferSize;
    private Frame pending;
    private Frame latched;
    private boolean released;

    static Size bufferSize(SurfaceTexture texture) {
        DeviceSurfaceTextureShadow shadow = Shadow.extract(texture);
        return shadow.bufferSize;
    }

    static void frameAvailable(SurfaceTexture texture, Frame frame) {
        DeviceSurfaceTextureShadow shadow = Shadow.extract(texture);
        synchronized (shadow) {
            if (shadow.released) {
                return;
            }
            shadow.pending = frame;
        }
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
    }

    /** The frame that the texture holds now (the last one latched, else the last one queued). */
    public static Frame currentFrame(SurfaceTexture texture) {
        DeviceSurfaceTextureShadow shadow = Shadow.extract(texture);
        synchronized (shadow) {
            return shadow.latched != null ? shadow.latched : shadow.pending;
        }
    }

    @Implementation
    protected synchronized void nativeSetDefaultBufferSize(int width, int height) {
        bufferSize = new Size(width, height);
    }

    @Implementation
    protected synchronized void nativeUpdateTexImage() {
        if (pending != null) {
            latched = pending;
            pending = null;
        }
    }

    @Implementation
    protected synchronized long nativeGetTimestamp() {
        return latched == null ? 0 : latched.timestamp;
    }

    @Implementation
    protected void nativeGetTransformMatrix(float[] matrix) {
        android.opengl.Matrix.setIdentityM(matrix, 0);
    }

    @Implementation
    protected synchronized void nativeRelease() {
        released = true;
        pending = null;
    }

    @Implementation
    protected synchronized boolean nativeIsReleased() {
        return released;
    }
}
