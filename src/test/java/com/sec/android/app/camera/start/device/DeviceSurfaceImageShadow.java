/*
 * Stand-in for the native side of android.media.ImageReader.SurfaceImage (an Image acquired from an
 * ImageReader): its size and its planes are those of the camera frame that the reader's queue
 * handed it (DeviceImageReaderShadow).
 */
package com.sec.android.app.camera.start.device;

import android.media.Image;
import android.media.ImageReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

@Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
public class DeviceSurfaceImageShadow {

    @RealObject
    private Image realImage;

    private Frame frame() {
        ImageReader reader = ReflectionHelpers.getField(realImage, "this$0");
        DeviceImageReaderShadow readerShadow = Shadow.extract(reader);
        Frame frame = readerShadow.frameOf(realImage);
        if (frame == null) {
            throw new IllegalStateException("Image is already closed");
        }
        return frame;
    }

    @Implementation
    protected int nativeGetWidth() {
        return frame().width;
    }

    @Implementation
    protected int nativeGetHeight() {
        return frame().height;
    }

    @Implementation
    protected int nativeGetFormat(int readerFormat) {
        return readerFormat;
    }

    @Implementation
    protected int nativeGetFenceFd() {
        return -1;
    }

    @Implementation
    protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long readerUsage) throws Exception {
        return planes(realImage, frame().planes(), numPlanes);
    }

    /** The image's own planes (its SurfacePlane) over the given ones, as many as it asks for (a writer's image too). */
    static Object planes(Image image, Frame.Plane[] planes, int numPlanes) throws Exception {
        Class<?> planeClass = Class.forName(image.getClass().getName() + "$SurfacePlane", false, image.getClass().getClassLoader());
        Constructor<?> constructor = planeClass.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
        constructor.setAccessible(true);
        int count = Math.min(numPlanes, planes.length);
        Object result = Array.newInstance(planeClass, count);
        for (int i = 0; i < count; i++) {
            Array.set(result, i, constructor.newInstance(image, planes[i].rowStride, planes[i].pixelStride,
                    planes[i].buffer));
        }
        return result;
    }
}
