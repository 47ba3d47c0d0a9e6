/*
 * Stand-in for the buffer queues between the camera device and the consumers of its frames: which
 * consumer stands behind a Surface (an ImageReader, a SurfaceTexture, a window's surface such as
 * a SurfaceView's, or an encoder's input surface), what size and format it takes, and handing a frame to it. A window surface
 * keeps the last frame it was given, which is what the screen shows in it.
 */
package com.sec.android.app.camera.start.device;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurface;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

public final class FrameTargets {

    private static final Map<Surface, ImageReader> READERS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Surface, Size> WINDOW_SIZES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Surface, Frame> LAST_FRAMES = Collections.synchronizedMap(new WeakHashMap<>());
    /** An encoder's input surface and what takes its frames (DeviceMediaRecorderShadow). */
    private static final Map<Surface, Consumer<Frame>> ENCODERS = Collections.synchronizedMap(new WeakHashMap<>());
    /** An encoder's input surface and the size its codec takes (the recorder's video size). */
    private static final Map<Surface, Size> ENCODER_SIZES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Surface, Long> FRAME_COUNTS = Collections.synchronizedMap(new WeakHashMap<>());
    /** The device's last frames by timestamp, for a producer that passes one on (DeviceImageWriterShadow). */
    private static final Map<Long, Frame> RECENT = Collections.synchronizedMap(new LinkedHashMap<Long, Frame>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Frame> eldest) {
            return size() > 16;
        }
    });

    private FrameTargets() {
    }

    static void registerReader(Surface surface, ImageReader reader) {
        READERS.put(surface, reader);
    }

    /** A window's surface (a SurfaceView's) and the size of its buffers. */
    public static void registerWindowSurface(Surface surface, Size size) {
        WINDOW_SIZES.put(surface, size);
    }

    /** Whether a surface is a window's (registered with registerWindowSurface). */
    public static boolean isWindowSurface(Surface surface) {
        return surface != null && WINDOW_SIZES.containsKey(surface);
    }

    /** What takes the frames of an encoder's input surface from now on (null: none). */
    static void registerEncoder(Surface surface, Consumer<Frame> encoder) {
        if (encoder == null) {
            ENCODERS.remove(surface);
        } else {
            ENCODERS.put(surface, encoder);
        }
    }

    /** The size of the buffers that an encoder's input surface takes from now on. */
    static void registerEncoderSize(Surface surface, Size size) {
        ENCODER_SIZES.put(surface, size);
    }

    static SurfaceTexture surfaceTextureOf(Surface surface) {
        Object shadow = Shadow.extract(surface);
        return shadow instanceof ShadowSurface ? ((ShadowSurface) shadow).getSurfaceTexture() : null;
    }

    /** The size and format of the buffers that the consumer behind a surface takes. */
    static int[] bufferOf(Surface surface, Size configured) {
        ImageReader reader = READERS.get(surface);
        if (reader != null) {
            return new int[]{reader.getWidth(), reader.getHeight(), reader.getImageFormat()};
        }
        SurfaceTexture texture = surfaceTextureOf(surface);
        if (texture != null) {
            Size size = DeviceSurfaceTextureShadow.bufferSize(texture);
            if (size != null) {
                return new int[]{size.getWidth(), size.getHeight(), ImageFormat.PRIVATE};
            }
        }
        Size size = WINDOW_SIZES.getOrDefault(surface, ENCODER_SIZES.get(surface));
        if (size == null && configured != null && configured.getWidth() > 0 && configured.getHeight() > 0) {
            size = configured;
        }
        if (size == null) {
            size = new Size(640, 480);
        }
        return new int[]{size.getWidth(), size.getHeight(), ImageFormat.PRIVATE};
    }

    /** Hands a frame to the consumer behind a surface. */
    static void deliver(Surface surface, Frame frame) {
        FRAME_COUNTS.merge(surface, 1L, Long::sum);
        RECENT.put(frame.timestamp, frame);
        ImageReader reader = READERS.get(surface);
        if (reader != null) {
            DeviceImageReaderShadow shadow = Shadow.extract(reader);
            shadow.queue(frame);
            return;
        }
        LAST_FRAMES.put(surface, frame);
        Consumer<Frame> encoder = ENCODERS.get(surface);
        if (encoder != null) {
            encoder.accept(frame);
        }
        SurfaceTexture texture = surfaceTextureOf(surface);
        if (texture != null) {
            DeviceSurfaceTextureShadow.frameAvailable(texture, frame);
        }
    }

    /** The device's frame of a timestamp, while it is among the last ones, or null. */
    static Frame recent(long timestamp) {
        return RECENT.get(timestamp);
    }

    /** The device's frame of a timestamp's microsecond (a producer that keeps time in microseconds), or null. */
    static Frame recentOfMicros(long timestamp) {
        synchronized (RECENT) {
            for (Frame frame : RECENT.values()) {
                if (frame.timestamp / 1000 == timestamp / 1000) {
                    return frame;
                }
            }
            return null;
        }
    }

    /** The last frame that a surface was given, or null. */
    public static Frame lastFrame(Surface surface) {
        return surface == null ? null : LAST_FRAMES.get(surface);
    }

    /** How many frames a surface was given. */
    public static long frameCount(Surface surface) {
        Long count = surface == null ? null : FRAME_COUNTS.get(surface);
        return count == null ? 0 : count;
    }

    /** How many frames all surfaces were given. */
    public static long totalFrames() {
        synchronized (FRAME_COUNTS) {
            long total = 0;
            for (Long count : FRAME_COUNTS.values()) {
                total += count;
            }
            return total;
        }
    }
}
