/*
 * Stand-in for the native side of android.media.ImageWriter.WriterSurfaceImage (a buffer dequeued
 * from an ImageWriter): its size is the consumer's and its planes are the writer's buffers
 * (DeviceImageWriterShadow).
 */
package com.sec.android.app.camera.start.device;

import android.media.Image;
import android.media.ImageWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

@Implements(className = "android.media.ImageWriter$WriterSurfaceImage", isInAndroidSdk = false)
public class DeviceWriterImageShadow {

    @RealObject
    private Image realImage;

    private ImageWriter owner() {
        return ReflectionHelpers.getField(realImage, "mOwner");
    }

    private DeviceImageWriterShadow writer() {
        return Shadow.extract(owner());
    }

    @Implementation
    protected int nativeGetWidth() {
        return writer().size()[0];
    }

    @Implementation
    protected int nativeGetHeight() {
        return writer().size()[1];
    }

    @Implementation
    protected int nativeGetFormat(int dataSpace) {
        return owner().getFormat();
    }

    @Implementation
    protected Object nativeCreatePlanes(int numPlanes, int writerFormat) throws Exception {
        Frame.Plane[] planes = writer().planesOf(realImage, writerFormat);
        Class<?> planeClass = Class.forName("android.media.ImageWriter$WriterSurfaceImage$SurfacePlane", false,
                realImage.getClass().getClassLoader());
        Constructor<?> constructor = planeClass.getDeclaredConstructor(realImage.getClass(), int.class, int.class,
                ByteBuffer.class);
        constructor.setAccessible(true);
        int count = Math.min(numPlanes, planes.length);
        Object result = Array.newInstance(planeClass, count);
        for (int i = 0; i < count; i++) {
            Array.set(result, i, constructor.newInstance(realImage, planes[i].rowStride, planes[i].pixelStride,
                    planes[i].buffer));
        }
        return result;
    }
}
