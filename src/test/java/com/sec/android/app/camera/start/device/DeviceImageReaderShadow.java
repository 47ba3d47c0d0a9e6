/*
 * Stand-in for the native buffer queue of android.media.ImageReader: the camera device queues its
 * frames here (FrameTargets.deliver), the reader's listener hears of each, and acquireNextImage /
 * acquireLatestImage hand them out as Images, at most maxImages at a time, as the platform does.
 * A camera frame that finds the queue full waits, as a phone's camera stream waits for a free
 * buffer, until the listener acquires and closes an image (up to ten seconds: this host works a
 * burst frame far slower than a phone, and a super night burst's listener may hold its slots over
 * a second while the merge copies each frame); a frame for a reader
 * nothing listens to (nothing drains it as frames come), one queued from a looper's thread (which
 * may be the one that drains), or one still without a slot after the wait replaces the oldest one
 * waiting, so that nothing unread stalls the sensor for good.
 */
package com.sec.android.app.camera.start.device;

import android.media.Image;
import android.media.ImageReader;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(ImageReader.class)
public class DeviceImageReaderShadow {

    private static final int ACQUIRE_SUCCESS = 0;
    private static final int ACQUIRE_NO_BUFS = 1;
    private static final int ACQUIRE_MAX_IMAGES = 2;

    @RealObject
    private ImageReader realReader;

    private final ArrayDeque<Frame> queued = new ArrayDeque<>();
    private final Map<Image, Frame> acquired = Collections.synchronizedMap(new IdentityHashMap<>());
    private final Map<Image, Frame> detached = Collections.synchronizedMap(new WeakHashMap<>());
    private int maxImages;
    private boolean closed;
    private Surface surface;

    @Implementation
    protected void nativeInit(Object weakSelf, int width, int height, int maxImages, long usage,
            int hardwareBufferFormat, int dataSpace) {
        this.maxImages = maxImages;
    }

    @Implementation
    protected synchronized Surface nativeGetSurface() {
        if (surface == null) {
            surface = new Surface();
            FrameTargets.registerReader(surface, realReader);
        }
        return surface;
    }

    /** Called by the camera device: a new frame for this reader. */
    void queue(Frame frame) {
        synchronized (this) {
            long end = System.currentTimeMillis() + 10_000;
            boolean drained = Looper.myLooper() == null && ReflectionHelpers.getField(realReader, "mListener") != null;
            while (drained && !closed && queued.size() + acquired.size() >= maxImages
                    && System.currentTimeMillis() < end) {
                try {
                    wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            if (closed) {
                return;
            }
            if (queued.size() + acquired.size() >= maxImages && !queued.isEmpty()) {
                queued.pollFirst();
            }
            queued.addLast(frame);
        }
        // As the native queue does: ImageReader.postEventFromNative tells the listener.
        ReflectionHelpers.callStaticMethod(ImageReader.class, "postEventFromNative",
                ClassParameter.from(Object.class, new WeakReference<>(realReader)));
    }

    @Implementation
    protected synchronized int nativeImageSetup(Image image) {
        if (acquired.size() >= maxImages) {
            return ACQUIRE_MAX_IMAGES;
        }
        Frame frame = queued.pollFirst();
        if (frame == null) {
            return ACQUIRE_NO_BUFS;
        }
        acquired.put(image, frame);
        ReflectionHelpers.setField(image, "mTimestamp", frame.timestamp);
        // Its native buffer, which a writer that the image is queued on to attaches (ImageWriter.queueInputImage).
        ReflectionHelpers.setField(image, "mNativeBuffer", frame.frameNumber + 1);
        ReflectionHelpers.setField(image, "mFormat", realReader.getImageFormat());
        return ACQUIRE_SUCCESS;
    }

    /** The frame that an image acquired from this reader holds. */
    Frame frameOf(Image image) {
        return acquired.containsKey(image) ? acquired.get(image) : detached.get(image);
    }

    @Implementation
    protected synchronized void nativeReleaseImage(Image image) {
        acquired.remove(image);
        notifyAll();
    }

    @Implementation
    protected synchronized int nativeDetachImage(Image image, boolean throwISEOnly) {
        // A detached image (queued on to a writer) keeps its frame, but no longer its slot.
        detached.put(image, acquired.remove(image));
        notifyAll();
        return 0;
    }

    @Implementation
    protected void nativeDiscardFreeBuffers() {
    }

    @Implementation
    protected synchronized void nativeClose() {
        closed = true;
        queued.clear();
        notifyAll();
    }

    /** Frames waiting to be acquired. */
    public synchronized int queuedCount() {
        return queued.size();
    }
}
