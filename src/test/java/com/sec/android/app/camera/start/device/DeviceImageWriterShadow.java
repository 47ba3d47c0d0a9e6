/*
 * Stand-in for the native buffer queue of android.media.ImageWriter: a producer (a maker that draws
 * the preview itself) dequeues buffers the size of the consumer's (FrameTargets: the window's
 * surface), fills their planes and queues them; each queued buffer reaches the consumer as a frame
 * with the pixels the producer wrote (YUV or RGBA planes), carrying the device frame's metadata of
 * its timestamp; an image of a reader queued on (attached) reaches it as the camera frame it holds. Only the start's
 * package uses it (robolectric.properties beside CameraStart).
 */
package com.sec.android.app.camera.start.device;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageWriter;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

@Implements(ImageWriter.class)
public class DeviceImageWriterShadow {

    @RealObject
    private ImageWriter realWriter;

    private Surface surface;
    private final Map<Image, Frame.Plane[]> buffers = Collections.synchronizedMap(new IdentityHashMap<>());

    @Implementation
    protected synchronized long nativeInit(Object weakSelf, Surface surface, int maxImages, int width, int height,
            boolean useSurfaceImageFormatInfo, int hardwareBufferFormat, int dataSpace, long usage) {
        this.surface = surface;
        // The native queue keeps the writer's public format in the writer (its getFormat).
        int format = ReflectionHelpers.callStaticMethod(realWriter.getClass().getClassLoader(), "android.media.PublicFormatUtils",
                "getPublicFormat", ReflectionHelpers.ClassParameter.from(int.class, hardwareBufferFormat),
                ReflectionHelpers.ClassParameter.from(int.class, dataSpace));
        ReflectionHelpers.setField(realWriter, "mWriterFormat", format);
        return 1;
    }

    /** A free buffer of the consumer's size in the writer's format, as the native queue hands it out. */
    @Implementation
    protected synchronized void nativeDequeueInputImage(long nativeCtx, Image image) {
        ReflectionHelpers.setField(image, "mFormat", realWriter.getFormat());
        ReflectionHelpers.setField(image, "mWidth", size()[0]);
        ReflectionHelpers.setField(image, "mHeight", size()[1]);
    }

    /** The consumer's buffer size. */
    int[] size() {
        return FrameTargets.bufferOf(surface, null);
    }

    /** The planes of a dequeued buffer, laid out as the format asks. */
    Frame.Plane[] planesOf(Image image, int format) {
        return buffers.computeIfAbsent(image, key -> {
            int width = size()[0];
            int height = size()[1];
            if (format == ImageFormat.YUV_420_888 || format == ImageFormat.NV21 || format == ImageFormat.YV12) {
                int cw = (width + 1) / 2;
                int ch = (height + 1) / 2;
                return new Frame.Plane[]{new Frame.Plane(ByteBuffer.allocateDirect(width * height), width, 1),
                        new Frame.Plane(ByteBuffer.allocateDirect(cw * ch * 2), cw * 2, 2),
                        new Frame.Plane(ByteBuffer.allocateDirect(cw * ch * 2), cw * 2, 2)};
            }
            return new Frame.Plane[]{new Frame.Plane(ByteBuffer.allocateDirect(width * height * 4), width * 4, 4)};
        });
    }

    @Implementation
    protected synchronized void nativeQueueInputImage(long nativeCtx, Image image, long timestampNs, int dataSpace,
            int left, int top, int right, int bottom, int transform, int scalingMode) {
        Frame.Plane[] planes = buffers.remove(image);
        Frame source = FrameTargets.recent(timestampNs);
        if (source == null && DeviceWriterImageShadow.isHardwareWritten(image)) {
            // vcore SUM's buffer channel keeps the preview's time in microseconds.
            source = FrameTargets.recentOfMicros(timestampNs);
        }
        if (planes == null || source == null) {
            return;
        }
        int width = size()[0];
        int height = size()[1];
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = planes.length == 3 ? yuv(planes, x, y) : rgba(planes[0], x, y);
            }
        }
        FrameTargets.deliver(surface, source.written(width, height, image.getFormat(), pixels));
    }

    private static int yuv(Frame.Plane[] planes, int x, int y) {
        int luma = planes[0].buffer.get(y * planes[0].rowStride + x) & 0xFF;
        int chroma = (y / 2) * planes[1].rowStride + (x / 2) * planes[1].pixelStride;
        int cb = (planes[1].buffer.get(chroma) & 0xFF) - 128;
        int cr = (planes[2].buffer.get(chroma) & 0xFF) - 128;
        return argb(luma, cb, cr);
    }

    /** One YUV pixel (chroma centred on 0) as opaque ARGB; the codec, resizer and image utils
     * stand-ins convert with it too. */
    static int argb(int luma, int cb, int cr) {
        return 0xFF000000 | clamp(luma + 1.402 * cr) << 16 | clamp(luma - 0.344136 * cb - 0.714136 * cr) << 8
                | clamp(luma + 1.772 * cb);
    }

    private static int rgba(Frame.Plane plane, int x, int y) {
        int at = y * plane.rowStride + x * 4;
        return (plane.buffer.get(at + 3) & 0xFF) << 24 | (plane.buffer.get(at) & 0xFF) << 16
                | (plane.buffer.get(at + 1) & 0xFF) << 8 | (plane.buffer.get(at + 2) & 0xFF);
    }

    private static int clamp(double value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }

    /** An image of a reader queued as it is (the camera's frame of its timestamp), in the consumer's size and format. */
    @Implementation
    protected synchronized int nativeAttachAndQueueImage(long nativeCtx, long imageCtx, int format, long timestampNs,
            int dataSpace, int left, int top, int right, int bottom, int transform, int scalingMode) {
        Frame source = FrameTargets.recent(timestampNs);
        if (source != null) {
            FrameTargets.deliver(surface, source.resized(size()[0], size()[1], size()[2]));
        }
        return 0;
    }

    @Implementation
    protected synchronized void cancelImage(long nativeCtx, Image image) {
        buffers.remove(image);
    }
}
