/*
 * Stand-in for the device's mapping of hardware buffers (gralloc's lock and write), which vcore SUM's
 * HardwareBufferHelper.copyFromByteBuffer needs: an NV21 image held in memory is written into a
 * writer's buffer (DeviceWriterImageShadow) as its Y, Cb and Cr planes; a buffer no writer handed
 * out is refused as the helper refuses it.
 */
package com.sec.android.app.camera.start.device;

import android.graphics.ImageFormat;
import android.hardware.HardwareBuffer;
import android.media.Image;

import com.samsung.vcore.sum.core.buffer.BufferExtension;
import com.samsung.vcore.sum.core.buffer.HardwareBufferHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(HardwareBufferHelper.class)
public class DeviceHardwareBufferShadow {

    @Implementation
    protected static void copyFromByteBuffer(BufferExtension description, ByteBuffer src, HardwareBuffer dst) {
        Image image = DeviceWriterImageShadow.imageOf(dst);
        if (image == null || dst.isClosed()) {
            throw new IllegalStateException("no mapping of " + dst);
        }
        int width = description.getShape().getCols();
        int height = description.getShape().getRows();
        if (width != dst.getWidth() || height != dst.getHeight() || src.limit() < width * height * 3 / 2) {
            throw new IllegalArgumentException(description.getShape() + " does not fit " + dst.getWidth() + "x" + dst.getHeight());
        }
        Frame.Plane[] planes = DeviceWriterImageShadow.planesOf(image, ImageFormat.YUV_420_888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                planes[0].buffer.put(y * planes[0].rowStride + x, src.get(y * width + x));
            }
        }
        // NV21: after the luma, rows of interleaved Cr and Cb at half the size.
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width / 2; x++) {
                int at = width * height + y * width + x * 2;
                planes[1].buffer.put(y * planes[1].rowStride + x * planes[1].pixelStride, src.get(at + 1));
                planes[2].buffer.put(y * planes[2].rowStride + x * planes[2].pixelStride, src.get(at));
            }
        }
    }
}
