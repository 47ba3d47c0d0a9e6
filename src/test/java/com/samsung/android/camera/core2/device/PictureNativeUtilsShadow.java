/*
 * Stand-in for more of the phone's native surface library of core2 (libnativeutils-jni) than the
 * start meets: the start's DeviceNativeUtilsShadow answers the surface queries, this adds what a
 * picture needs, the buffer behind an Image of the device stand-in (a YUV image's luma, then its
 * chroma interleaved V,U: NV21, as the gralloc buffer holds it); the loading of core2's native libraries (they are these
 * stand-ins, so loading succeeds), the native heap of its direct buffers (a direct buffer of the
 * host); and the platform's own native surface query (android.hardware.camera2.utils.SurfaceUtils, which
 * OutputConfiguration.addSurface asks when the deferred preview output gets its surface), answered
 * as core2's library answers it.
 */
package com.samsung.android.camera.core2.device;

import android.media.Image;
import android.view.Surface;

import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicLibraryLoader;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.sec.android.app.camera.start.device.DeviceNativeUtilsShadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(NativeUtils.class)
public class PictureNativeUtilsShadow extends DeviceNativeUtilsShadow {

    /** The image's buffer as the device holds it (a YUV image's as NV21: nativePutByteBufferFromImage), in one direct buffer. */
    @Implementation
    protected static ByteBuffer nativeGetBufferFromImage(Image img) {
        Image.Plane[] planes = img.getPlanes();
        int chroma = planes.length == 3 ? (img.getWidth() + 1) / 2 * ((img.getHeight() + 1) / 2) * 2 : 0;
        ByteBuffer buffer = ByteBuffer.allocateDirect(planes[0].getBuffer().remaining() + chroma);
        nativePutByteBufferFromImage(img, buffer);
        return buffer.flip();
    }

    /**
     * The image's bytes copied into buf as its buffer holds them: a YUV image's luma rows, then its chroma samples
     * interleaved V,U (NV21, the device's layout); another image's one plane.
     */
    @Implementation
    protected static int nativePutByteBufferFromImage(Image img, ByteBuffer buf) {
        Image.Plane[] planes = img.getPlanes();
        buf.put(planes[0].getBuffer().duplicate());
        for (int row = 0; planes.length == 3 && row < (img.getHeight() + 1) / 2; row++) {
            for (int column = 0; column < (img.getWidth() + 1) / 2; column++) {
                buf.put(planes[2].getBuffer().get(row * planes[2].getRowStride() + column * planes[2].getPixelStride()));
                buf.put(planes[1].getBuffer().get(row * planes[1].getRowStride() + column * planes[1].getPixelStride()));
            }
        }
        return 0;
    }

    /** core2's native libraries are the stand-ins' shadows: loading one succeeds. */
    @Implements(DynamicLibraryLoader.class)
    public static class LibraryLoaderShadow {

        @Implementation
        protected boolean doLoad() {
            return true;
        }
    }

    /** The native heap behind core2's owned direct buffers. */
    @Implements(DirectBuffer.class)
    public static class DirectBufferShadow {

        @Implementation
        protected static ByteBuffer nativeAllocateNativeHeap(int size) {
            return ByteBuffer.allocateDirect(size);
        }
    }

    /** The platform's query of a surface's format. */
    @Implements(className = "android.hardware.camera2.utils.SurfaceUtils", isInAndroidSdk = false)
    public static class PlatformSurfaceUtilsShadow {

        @Implementation
        protected static int nativeDetectSurfaceType(Surface surface) throws NativeUtils.BufferQueueAbandonedException {
            return NativeUtils.detectSurfaceFormat(surface);
        }
    }
}
