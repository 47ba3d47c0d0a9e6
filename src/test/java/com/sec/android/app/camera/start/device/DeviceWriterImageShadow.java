/*
 * Stand-in for the native side of android.media.ImageWriter.WriterSurfaceImage (a buffer dequeued
 * from an ImageWriter): its size is the consumer's and its planes are the writer's buffers
 * (DeviceImageWriterShadow); its hardware buffer is the one a producer writes those planes through
 * (DeviceHardwareBufferShadow).
 */
package com.sec.android.app.camera.start.device;

import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(className = "android.media.ImageWriter$WriterSurfaceImage", isInAndroidSdk = false)
public class DeviceWriterImageShadow {

    private static final Map<HardwareBuffer, Image> IMAGES = Collections.synchronizedMap(new WeakHashMap<>());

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
        return DeviceSurfaceImageShadow.planes(realImage, writer().planesOf(realImage, writerFormat), numPlanes);
    }

    @Implementation
    protected HardwareBuffer nativeGetHardwareBuffer() {
        HardwareBuffer buffer = HardwareBuffer.create(nativeGetWidth(), nativeGetHeight(), HardwareBuffer.YCBCR_420_888, 1,
                HardwareBuffer.USAGE_CPU_WRITE_OFTEN);
        IMAGES.put(buffer, realImage);
        return buffer;
    }

    /** The writer's image whose buffer a hardware buffer is, or null. */
    static Image imageOf(HardwareBuffer buffer) {
        return IMAGES.get(buffer);
    }

    /** Whether a producer wrote the image through its hardware buffer. */
    static boolean isHardwareWritten(Image image) {
        return IMAGES.containsValue(image);
    }

    /** The planes of a writer's image, in the given layout (DeviceImageWriterShadow.planesOf). */
    static Frame.Plane[] planesOf(Image image, int format) {
        DeviceImageWriterShadow writer = Shadow.extract(ReflectionHelpers.<ImageWriter>getField(image, "mOwner"));
        return writer.planesOf(image, format);
    }
}
