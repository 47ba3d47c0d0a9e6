/*
 * Stand-in for the native buffer queue of android.graphics.SurfaceTexture as a camera output: the
 * default buffer size the app sets, the frames the camera device queues (the frame-available
 * listener hears of each), and updateTexImage latching the newest, whose timestamp getTimestamp
 * then gives. A native consumer attached to the texture (an effect processor's GL input) takes
 * each queued frame too.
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
import java.util.function.Consumer;

@Implements(SurfaceTexture.class)
public class DeviceSurfaceTextureShadow extends ShadowSurfaceTexture {

    private Size bufferSize;
    private Frame pending;
    private Frame latched;
    private boolean released;
    private Consumer<Frame> consumer;

    static Size bufferSize(SurfaceTexture texture) {
        DeviceSurfaceTextureShadow shadow = Shadow.extract(texture);
        return shadow.bufferSize;
    }

    /** A native consumer of the texture's frames (null: none). */
    static void attach(SurfaceTexture texture, Consumer<Frame> consumer) {
        DeviceSurfaceTextureShadow shadow = Shadow.extract(texture);
        synchronized (shadow) {
            shadow.consumer = consumer;
        }
    }

    static void frameAvailable(SurfaceTexture texture, Frame frame) {
        DeviceSurfaceTextureShadow shadow = Shadow.extract(texture);
        Consumer<Frame> consumer;
        synchronized (shadow) {
            if (shadow.released) {
                return;
            }
            shadow.pending = frame;
            consumer = shadow.consumer;
        }
        if (consumer != null) {
            consumer.accept(frame);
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
        consumer = null;
    }

    @Implementation
    protected synchronized boolean nativeIsReleased() {
        return released;
    }
}
