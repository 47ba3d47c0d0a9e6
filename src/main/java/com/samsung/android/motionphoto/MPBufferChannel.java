/*
 * Carries preview frames and VDIS metadata from a camera producer to an output Surface, with each
 * stream running on its own worker thread. Frames enter in one of two ways. A YUV channel takes
 * them as ByteBuffers through send(). Other formats take them as Images from the ImageReader
 * behind getSurface(). Each kind goes into a bounded queue that drops its oldest entry when full.
 * bind() creates an ImageWriter on the target Surface and starts one transit thread that copies
 * queued frames into it, plus one thread that batches metadata for a consumer. unbind() and
 * close() stop the threads; close() also releases the reader, queues and images, and bindingLock
 * and closeLock serialize these steps against bind() and the image callback.
 */
package com.samsung.android.motionphoto;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SemSystemProperties;
import android.util.Pair;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.buffer.BufferExtension;
import com.samsung.vcore.sum.core.buffer.HardwareBufferHelper;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MediaBufferAlloc;
import com.samsung.vcore.sum.core.format.Shape;
import com.samsung.vcore.sum.core.types.ColorFormat;
import com.samsung.vcore.sum.core.types.Usage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.LongBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle runs of() → optional getSurface() → bind() → send()/sendMetadata() or camera output →
 * unbind() → close(); close() also unbinds if threads are still set.
 */
public class MPBufferChannel implements AutoCloseable {
    private static final String TAG = "MP@BufferChannel";

    /**
     * Number of queued metadata entries that triggers a flush to the consumer: 15 when the
     * meta-pack property is true (the default), otherwise 1, so each entry is sent on its own.
     */
    private static final long REQ_SEND_VDIS_META_FRAME_NUM = SemSystemProperties.getBoolean("secmm.motionphoto.meta-pack", true) ? 15L : 1L;
    /**
     * Compared against getVDISMetaStoreRange(), which is the timestamp span of the pack divided by
     * 1000.
     */
    private static final long REQ_SEND_VDIS_META_TIME_DIFF = 500 * 1000; // us

    public static final long USAGE_REUSE_BUFFER = (1L << 48);
    /**
     * Extra ImageReader slots beyond the queue capacity, so the reader can still hand out an image
     * while the queue is full.
     */
    private static final int IMAGES_CAPACITY_MARGIN = 2;
    /**
     * Upper bound for each join of a transit thread in bind() and unbind(); a thread that does not
     * stop in time is left running and its reference is dropped.
     */
    private static final long MAX_TRANSIT_TIMEOUT_MILLIS = 2000L;

    /**
     * The capacity bounds byteBufferQueue or hwBufferQueue; CONFLATED keeps only the newest frame,
     * BUFFERED keeps up to 14.
     */
    public enum Mode {
        CONFLATED(1),
        BUFFERED(14);

        private final int capacity;
        Mode(int cap) { capacity = cap; }

        public static int capacityOf(Mode m) { return m.capacity; }

        public int getCapacity() { return capacity; }
    }

    /**
     * Pairs a numeric id with a ByteBuffer from the metadata pool; onMetaBufferTransit writes gyro
     * and OIS longs into it and returns it to the pool afterwards.
     */
    public static final class MetaDataBuffer {
        int id;
        ByteBuffer buffer;

        public MetaDataBuffer(int id, @NonNull ByteBuffer buffer) {
            SLog.d(TAG, "add buffer: id=" + id + ", buffer=" + buffer);
            this.id = id;
            this.buffer = buffer;
            // Mutates the caller's buffer so the asLongBuffer() view used later writes longs in
            // native byte order.
            buffer.order(ByteOrder.nativeOrder());
        }
    }

    /**
     * Only OPEN and BIND accept bind(); once unbind() sets UNBIND or close() sets CLOSED, later
     * bind() calls are skipped.
     */
    public enum State {
        NONE,
        OPEN,
        BIND,
        UNBIND,
        CLOSED;

        public boolean isAlive() { return (this == OPEN || this == BIND); }
    }

    /**
     * A gap above 40000 us between consecutive copied frames is logged as a preview drop; nothing
     * is dropped or changed.
     */
    private static final long BASE_PREVIEW_FRAME_DIFF_TIMESTAMP_US = 40000L;

    private int width;
    private int height;
    /**
     * Store shape is set only through requestSurfaceIfNeeded; 0 means no shape has been requested
     * yet.
     */
    private int storeWidth;
    private int storeHeight;
    /**
     * Channel format after mapping in of(): YUV_420_888 is held as NV21, and any other value is
     * kept as given.
     */
    private int format;
    private Mode mode;
    private State state = State.NONE;
    /**
     * Records the ImageReader usage chosen in getSurface(); it stays 0 until then.
     */
    private long usage;

    /**
     * Replaced on each bind() and nulled by unbind(); the transit threads read this field on every
     * frame.
     */
    private ImageWriter imageWriter;

    // byte-buffer case
    private BlockingQueue<Pair<ByteBuffer, Long>> byteBufferQueue;
    /**
     * Configured in of() per format; RGBA input uses an RGBA source and NV12 destination
     * allocator.
     */
    private MediaBufferAlloc srcBufferAlloc;
    private MediaBufferAlloc dstBufferAlloc;

    // hardware-buffer
    private ImageReader imageReader;
    /**
     * Non-null only for non-YUV channels; close() nulls it, which makes onImageReceived skip
     * further frames.
     */
    private BlockingQueue<Image> hwBufferQueue; // guarded by closeLock

    /**
     * Set together with Thread.interrupt(): the flag ends the loop between frames, and the
     * interrupt wakes a thread blocked in take().
     */
    private boolean isBufferTransitThreadInterrupt;
    private Thread bufferTransitThread; // guarded by bindingLock

    // meta-data case
    private BlockingQueue<MPVdisMeta> metaBufferQueue;
    /**
     * Pool of reusable metadata buffers; a buffer is polled for one entry and re-added in the
     * finally block of onMetaBufferTransit.
     */
    private Queue<MetaDataBuffer> metaBuffers;
    /**
     * Entries collected for the consumer until isNeedToSendVDISMeta() says to flush; this list is
     * touched by the meta thread and by bind(), unbind() and close().
     */
    private final List<MPVdisMeta> metaPack = new ArrayList<>();
    private Consumer<List<MPVdisMeta>> metaConsumer;

    private boolean isMetaTransitThreadInterrupt;
    private Thread metaTransitThread;

    /**
     * Holds microseconds when fed by send(), but the Image timestamp in nanoseconds when set by
     * onImageReceived, hence the division in getLastTimestampUs().
     */
    private final AtomicLong lastTimestamp = new AtomicLong(0L);
    private Consumer<Boolean> onStoreShapeChanged;

    private HandlerThread imageReceiveThread;

    private final ReentrantLock bindingLock = new ReentrantLock();
    private final ReentrantLock closeLock = new ReentrantLock();

    /**
     * Reset to -1 on bind and unbind so the first frame after either never triggers the drop
     * check, which needs a positive previous value.
     */
    private long prevReceivedTimestamp = 0L;

    private final boolean isDumpPreviewBufferLog = SemSystemProperties.getBoolean("secmm.motionphoto.preview-buffer-log", false);
    private final boolean isDumpVdisMetaLog = SemSystemProperties.getBoolean("secmm.motionphoto.vdis-meta-log", false);

    private MPBufferChannel() { }

    /**
     * Defaults to PRIVATE format and the mode from the preview-buffering-mode system property.
     */
    public static MPBufferChannel of(int w, int h) {
        return of(w, h, ImageFormat.PRIVATE, getDefaultBufferingMode());
    }

    public static MPBufferChannel of(int w, int h, Mode mode) {
        return of(w, h, ImageFormat.PRIVATE, mode);
    }

    public static MPBufferChannel of(int w, int h, int format) {
        return of(w, h, format, getDefaultBufferingMode());
    }

    /**
     * Only this factory builds instances; the channel starts OPEN with an unbounded metadata queue
     * and exactly one of the two frame queues.
     */
    public static MPBufferChannel of(int w, int h, int format, Mode mode) {
        SLog.i(TAG, "create buffer chanel: w=" + w + ", h=" + h + ", format=" + format + ", mode=" + mode);

        MPBufferChannel mpBufferChannel = new MPBufferChannel();
        mpBufferChannel.width = w;
        mpBufferChannel.height = h;
        mpBufferChannel.mode = mode;
        mpBufferChannel.metaBufferQueue = new LinkedBlockingQueue<>();
        mpBufferChannel.state = State.OPEN;
        // YUV frames take the ByteBuffer path through send(); no ImageReader is made for them, so
        // getSurface() returns null on such a channel.
        if (format == ImageFormat.YUV_420_888) {
            mpBufferChannel.format = ImageFormat.NV21;
            // Capacity 1 for CONFLATED or 14 for BUFFERED; send() polls before putting so the
            // producer never blocks on a full queue.
            mpBufferChannel.byteBufferQueue = new LinkedBlockingQueue<>(mode.getCapacity());
            mpBufferChannel.srcBufferAlloc = MediaBuffer.newAlloc();
            mpBufferChannel.dstBufferAlloc = MediaBuffer.newAlloc();
        } else if (format == ImageFormat.FLEX_RGBA_8888) {
            mpBufferChannel.format = ImageFormat.FLEX_RGBA_8888;
            mpBufferChannel.hwBufferQueue = new LinkedBlockingQueue<>(mode.getCapacity());
            mpBufferChannel.srcBufferAlloc = MediaBuffer.newAlloc().setColorFormat(ColorFormat.RGBA);
            mpBufferChannel.dstBufferAlloc = MediaBuffer.newAlloc().setColorFormat(ColorFormat.NV12);
        } else {
            mpBufferChannel.format = format;
            mpBufferChannel.hwBufferQueue = new LinkedBlockingQueue<>(mode.getCapacity());
            mpBufferChannel.srcBufferAlloc = MediaBuffer.newAlloc();
            mpBufferChannel.dstBufferAlloc = MediaBuffer.newAlloc();
        }

        SLog.i(TAG, "channel-format: " + mpBufferChannel.format);

        return mpBufferChannel;
    }

    /**
     * Re-binding a bound channel replaces the writer, consumer and both threads; exceptions are
     * logged, not thrown, so a failed bind can leave state as BIND with no threads.
     */
    public void bind(@NonNull Surface surface, @NonNull Consumer<List<MPVdisMeta>> consumer) {
        SLog.i(TAG, "bind E: surface=" + surface);
        bindingLock.lock();
        try {
            if (!state.isAlive()) {
                SLog.w(TAG, "buffer-channel is expired(state=" + state + "). skip bind");
                return;
            }

            state = State.BIND;
            // Set before the old meta thread is stopped, so the pack flushed below goes to this
            // new consumer.
            metaConsumer = consumer;
            ImageWriter oldWriter = imageWriter;
            // The writer always uses the PRIVATE store format, whatever the channel format, with
            // up to 8 queued input images.
            imageWriter = ImageWriter.newInstance(surface, 8, getStoreFormat());
            prevReceivedTimestamp = -1;

            SLog.d(TAG, Def.fmtstr("imageWriter: w=%d, h=%d, fmt=0x%x, buf-fmt=0x%x, usg=0x%x",
                    imageWriter.getWidth(),
                    imageWriter.getHeight(),
                    imageWriter.getFormat(),
                    imageWriter.getHardwareBufferFormat(),
                    imageWriter.getUsage()));

            // start buffer transit thread
            if (bufferTransitThread != null) {
                SLog.w(TAG, "old bufferTransitThread is given, try to join E");
                isBufferTransitThreadInterrupt = true;
                bufferTransitThread.interrupt();
                try {
                    bufferTransitThread.join(MAX_TRANSIT_TIMEOUT_MILLIS);
                } catch (Exception e) {
                    SLog.w(TAG, "exception occurred in join bufferTransitThread : " + e);
                }

                bufferTransitThread = null;
                SLog.w(TAG, "old bufferTransitThread is given, try to join X");
            }
            // Closed only after the old thread has been joined, which keeps it from dequeuing from
            // a closed writer.
            if (oldWriter != null) {
                oldWriter.close();
            }
            // A YUV channel copies NV21 bytes; a PRIVATE channel matches the store format; RGBA
            // uses the convert thread. The two hardware variants run the same copy routine.
            if (byteBufferQueue != null) {
                bufferTransitThread = new Thread(this::runByteBufferTransit, "MP@BufferChannel: bytebuffer-transit-thread");
            } else if (format == getStoreFormat()) {
                bufferTransitThread = new Thread(this::runHwBufferTransit, "MP@BufferChannel: hardwarebuffer-transit-thread");
            } else { // color format is differ to store
                bufferTransitThread = new Thread(this::runHwBufferConvert, "MP@BufferChannel: hardwarebuffer-convert-thread");
            }
            // Cleared just before start() so the new loop runs even though the stop flag was set
            // for the old thread.
            isBufferTransitThreadInterrupt = false;
            bufferTransitThread.start();

            // start metadata transit thread
            if (metaTransitThread != null) {
                SLog.w(TAG, "old metaTransitThread is given, try to join E");
                isMetaTransitThreadInterrupt = true;
                metaTransitThread.interrupt();
                try {
                    metaTransitThread.join(MAX_TRANSIT_TIMEOUT_MILLIS);
                } catch (Exception e) {
                    SLog.w(TAG, "exception occurred in join metaTransitThread : " + e);
                }

                // Flushes whatever the old meta thread had collected but not yet sent.
                sendVDISMetaPack();
                metaTransitThread = null;
                SLog.w(TAG, "old metaTransitThread is given, try to join X");
            }
            metaTransitThread = new Thread(this::runMetaTransit, "MP@BufferChannel: meta-transit-thread");
            isMetaTransitThreadInterrupt = false;
            metaTransitThread.start();

        } catch (Exception e) {
            SLog.w(TAG, "fail to bind: " + e.getMessage());
        } finally {
            bindingLock.unlock();
            SLog.i(TAG, "bind X");
        }
    }

    /**
     * Stops both threads, flushes pending metadata and closes the writer; queued frames stay in
     * their queues for a later bind or close().
     */
    public void unbind() {
        SLog.i(TAG, "unbind E: imageWriter=" + imageWriter);
        bindingLock.lock();
        try {
            // Keeps CLOSED as is when called from close().
            if (state.isAlive()) {
                state = State.UNBIND;
            }

            if (bufferTransitThread != null) {
                // Flag first, then interrupt, then a bounded join, in that order for each thread;
                // see the bind() notes on the flag.
                isBufferTransitThreadInterrupt = true;
                bufferTransitThread.interrupt();
                try {
                    bufferTransitThread.join(MAX_TRANSIT_TIMEOUT_MILLIS);
                } catch (Exception e) {
                    SLog.i(TAG, "fail to join bufferTransitThread for " + MAX_TRANSIT_TIMEOUT_MILLIS + "ms");
                }
            }

            if (metaTransitThread != null) {
                isMetaTransitThreadInterrupt = true;
                metaTransitThread.interrupt();
                try {
                    metaTransitThread.join(MAX_TRANSIT_TIMEOUT_MILLIS);
                } catch (Exception e) {
                    SLog.i(TAG, "fail to join metaTransitThread for " + MAX_TRANSIT_TIMEOUT_MILLIS + "ms");
                }
                // Sends metadata collected before the thread stopped, so entries are not lost at
                // unbind.
                sendVDISMetaPack();
            }

            if (imageWriter != null) {
                imageWriter.close();
            }
        } catch (Exception e) {
            SLog.w(TAG, "fail to unbind: " + e.getMessage());
        } finally {
            // Cleared in finally so isBound() reports false and bind() starts fresh even if
            // closing the writer threw.
            prevReceivedTimestamp = -1;
            imageWriter = null;
            bufferTransitThread = null;
            metaTransitThread = null;
            bindingLock.unlock();
            SLog.i(TAG, "unbind X");
        }
    }

    public int getStoreHeight() { return storeHeight; }
    public int getStoreWidth() { return storeWidth; }
    /**
     * Always PRIVATE; bind() compares the channel format with this to pick the transit or convert
     * thread.
     */
    public int getStoreFormat() { return ImageFormat.PRIVATE; }

    public long getUsage() { return usage; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    /**
     * Returns microseconds: the value from send() as is on the YUV path, the Image timestamp
     * divided by 1000 on the hardware path, 0 once close() has nulled both queues.
     */
    public long getLastTimestampUs() {
        if (byteBufferQueue != null) {
            return lastTimestamp.get();
        } else if (hwBufferQueue != null) {
            return lastTimestamp.get() / 1000L;
        }
        return 0L;
    }

    /**
     * Each call starts a new receive HandlerThread and a new ImageReader without releasing earlier
     * ones, so it is expected once per channel; failures return null.
     */
    public Surface getSurface() {
        SLog.d(TAG, "getSurface");
        try {
            imageReceiveThread = new HandlerThread("MP@BufferChannel: surface-receive-thread");
            imageReceiveThread.start();
            if (format == ImageFormat.PRIVATE || format == ImageFormat.FLEX_RGBA_8888) {
                // maxImages follows the mode passed to of().
                // CONFLATED gives 2 and BUFFERED gives 14 + 2 = 16.
                int maxImages = maxImagesOf(mode);
                SLog.d(TAG, "maxImages of imager-reader: " + maxImages);

                if (format == ImageFormat.FLEX_RGBA_8888) {
                    // RGBA channels ask for camera-filter usage; the chosen usage is also stored
                    // in the usage field by the assignment inside the call.
                    imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, maxImages, usage = Usage.CAMERA_FILTER.getValue());
                    imageReader.setOnImageAvailableListener(this::onImageReceived,
                            new Handler(imageReceiveThread.getLooper()));
                } else {
                    imageReader = ImageReader.newInstance(width, height, format, maxImages, usage = Usage.CAMERA_PREVIEW.getValue());
                    imageReader.setOnImageAvailableListener(this::onImageReceived,
                            new Handler(imageReceiveThread.getLooper()));
                }
            } else {
                // Caught just below, so callers get null rather than an exception.
                throw new IllegalStateException("format[" + format + "] not allowed for surface");
            }
            return imageReader.getSurface();
        } catch (Exception e) {
            SLog.w(TAG, "fail to get surface: " + e.getMessage());
        }
        return null;
    }

    /**
     * Reports whether a transit thread reference is set, not whether that thread is still running.
     */
    public boolean isBound() {
        bindingLock.lock();
        try {
            return bufferTransitThread != null;
        } finally {
            bindingLock.unlock();
        }
    }

    /**
     * Producer entry for YUV channels; timestampUs is in microseconds and is converted to
     * nanoseconds when written to the Image.
     */
    public void send(ByteBuffer buffer, long timestampUs) {
        if (isDumpPreviewBufferLog) {
            SLog.i(TAG, "send: " + buffer + "[" + timestampUs + "us](" + width + "x" + height + ")");
        }
        try {
            // Updated before the null check, so the last timestamp advances even on a closed
            // channel.
            lastTimestamp.set(timestampUs);

            if (byteBufferQueue == null) {
                SLog.w(TAG, "already closed buffer-channel: skip this frame");
                return;
            }

            // Keeps only the newest frames: with CONFLATED a full queue holds one frame, which is
            // replaced by each new one.
            if (byteBufferQueue.remainingCapacity() == 0) { // drop oldest one
                byteBufferQueue.poll();
            }
            byteBufferQueue.put(new Pair<>(buffer, timestampUs));
        } catch (Exception e) {
                SLog.w(TAG, "fail to send byte-buffer: " + e.getMessage());
        }
    }

    /**
     * Entries are queued without a bound and handled by the meta thread; nothing is processed
     * until bind() starts that thread.
     */
    public void sendMetadata(@NonNull MPVdisMeta vdisMeta) {
        SLog.v(TAG, "call sendMetadata");
        if (vdisMeta == null) {
            SLog.w(TAG, "no metadata given, skip this");
            return;
        }

        if (isDumpVdisMetaLog) {
            SLog.i(TAG, "vdis-meta[receive from app]: " + vdisMeta);
        }

        if (metaBufferQueue == null) {
            SLog.w(TAG, "no metaBufferQueue given: skip this meta");
        }

        try {
            // The queue is unbounded, so put() does not block here.
            metaBufferQueue.put(vdisMeta);
        } catch (Exception e) {
            SLog.w(TAG, "fail to send meta-data: " + e.getMessage());
        }
    }

    /**
     * Fires at once with false when a store shape already exists, so a late listener still learns
     * the current shape.
     */
    public void setOnStoreShapeChanged(Consumer<Boolean> consumer) {
        onStoreShapeChanged = consumer;
        if (storeWidth != 0 && storeHeight != 0) {
            consumer.accept(false);
        }
    }

    /**
     * Fits the aspect ratio w:h inside the channel size; for a 1920x1080 channel, 4:3 gives
     * 1440x1080 and 21:9 gives 1920x822.
     */
    public void setRatioToStore(int w, int h)  {
        requestSurfaceIfNeeded(calculateStoreSize(w, h));
    }

    public void setShapeToStore(int w, int h) {
        requestSurfaceIfNeeded(w, h);
    }

    /**
     * Order matters: mark CLOSED, stop threads, quit the receive thread, close the reader, then
     * empty the queues; nulling each queue makes send() and onImageReceived skip later frames.
     */
    @Override
    public void close() {
        SLog.i(TAG, "close E");
        bindingLock.lock();
        try {
            state = State.CLOSED;
            if ((bufferTransitThread != null) || (metaTransitThread != null)) {
                // unbind() takes bindingLock again, which the reentrant lock allows on the same
                // thread.
                unbind();
            }

            if (imageReceiveThread != null) {
                try {
                    imageReceiveThread.quit();
                } catch (Exception e) {
                    SLog.w(TAG, "fail to quit receive-handler-thread: " + e.getMessage());
                }
                imageReceiveThread = null;
            }

            if (imageReader != null) {
                // Held so the reader is not closed while onImageReceived is acquiring from it.
                closeLock.lock();
                try {
                    imageReader.close();
                } catch (Exception e) {
                    SLog.w(TAG, "fail to close image-reader: " + e.getMessage());
                } finally {
                    imageReader = null;
                    closeLock.unlock();
                }
            }

            if (byteBufferQueue != null) {
                try {
                    byteBufferQueue.clear();
                } catch (Exception e) {
                    SLog.w(TAG, "fail to clear bytebuffer-queue: " + e.getMessage());
                }
                byteBufferQueue = null;
            }

            if (hwBufferQueue != null) {
                closeLock.lock();
                try {
                    List<Image> stack = new ArrayList<>();
                    // Drained under closeLock so no callback can add an image after draining; each
                    // drained Image is closed to return its buffer.
                    hwBufferQueue.drainTo(stack);
                    hwBufferQueue.clear();
                    stack.forEach(Image::close);
                } catch (Exception e) {
                    SLog.w(TAG, "fail to clear hardwarebuffer-queue: " + e.getMessage());
                } finally {
                    hwBufferQueue = null;
                    closeLock.unlock();
                }
            }

            if (metaBufferQueue != null) {
                try {
                    metaBufferQueue.clear();

                    // Pending metadata that was never sent to the consumer is discarded here.
                    metaPack.clear();
                } catch (Exception e) {
                    SLog.w(TAG, "fail to clear metabuffer-queue: " + e.getMessage());
                }
                metaBufferQueue = null;
            }
        } catch (Exception e) {
            SLog.w(TAG, "fail to close");
        } finally {
            bindingLock.unlock();
            SLog.i(TAG, "close X");
        }
    }

    private void requestSurfaceIfNeeded(@NonNull Pair<Integer, Integer> shape) {
        requestSurfaceIfNeeded(shape.first, shape.second);
    }

    /**
     * Invalid sizes throw to the caller. doReset is false for the first shape and true when an
     * earlier shape is replaced; an identical shape does nothing.
     */
    private void requestSurfaceIfNeeded(int w, int h) {
        SLog.i(TAG, Def.fmtstr("requestSurfaceIfNeeded on [%d, %d] -> [%d, %d]", storeWidth, storeHeight, w, h));
        if ((w <= 0) || (h <= 0)) {
            throw new IllegalArgumentException("wrong width/height value");
        }

        if ((w != storeWidth) || (h != storeHeight)) {
            boolean doReset = storeWidth != 0 && storeHeight != 0;
            SLog.i(TAG, "update store-shape as [" + w + ", " + h + "], reset=" + doReset);
            storeWidth = w;
            storeHeight = h;
            if (onStoreShapeChanged != null) {
                onStoreShapeChanged.accept(doReset);
            }
        }
    }

    /**
     * Any string other than "conflated", including null, yields BUFFERED.
     */
    private static Mode parseModeName(String mode) {
        if ("conflated".equals(mode)) {
            return Mode.CONFLATED;
        }
        return Mode.BUFFERED;
    }

    public static Mode parseBufferingMode(String mode) {
        return parseModeName(mode);
    }

    private static Mode getDefaultBufferingMode() {
        String defaultModeName = SemSystemProperties.get("secmm.motionphoto.preview-buffering-mode", "buffered");
        // parseBufferingMode never returns null, so the orElseThrow branch is not reached; with
        // the default value "buffered" this gives BUFFERED.
        return Optional.of(defaultModeName).map(MPBufferChannel::parseBufferingMode).orElseThrow(IllegalArgumentException::new);
    }

    /**
     * For any non-CONFLATED mode this uses BUFFERED's capacity.
     */
    private static Integer computeMaxImages(Mode mode) {
        int maxImages;
        if (mode == Mode.CONFLATED) {
            maxImages = IMAGES_CAPACITY_MARGIN;
        } else {
            maxImages = Mode.capacityOf(Mode.BUFFERED) + IMAGES_CAPACITY_MARGIN;
        }
        return maxImages;
    }

    public static Integer maxImagesOf(Mode mode) {
        return computeMaxImages(mode);
    }

    /**
     * Keeps the side that fits the channel and derives the other from the ratio, rounded up to an
     * even number.
     */
    private Pair<Integer, Integer> calculateStoreSize(int w, int h) {
        float ar = (float)w / h;
        float destRatio = (float)width / height;
        if (destRatio > ar) {
            return new Pair<>(alignOf((int)(height * ar), 2), height);
        }
        return new Pair<>(width, alignOf((int)(width / ar), 2));
    }

    /**
     * Rounds n up to a multiple of sz, with sz a power of two; + binds tighter than &, so 821
     * becomes (822 & -2) = 822 and 822 stays 822.
     */
    private int alignOf(int n, int sz) {
        int align = sz;
        return -align & n + align - 1;
    }

    /**
     * Both values are in microseconds; this only logs and changes no state.
     */
    private void checkPreviewDrop(long curTimestamp) {
        long diff = curTimestamp - prevReceivedTimestamp;
        if (prevReceivedTimestamp > 0 && diff > BASE_PREVIEW_FRAME_DIFF_TIMESTAMP_US) {
            SLog.w(TAG, "preview drop is detected as diff=" + diff + ", " +
                    prevReceivedTimestamp + " ~ " + curTimestamp);
        }
    }

    /**
     * Queues the source Image itself into the writer without copying.
     */
    private void moveHwBufferToSurface() throws InterruptedException {
        SLog.v(TAG,"moveHwBufferToSurface E: remains=" + hwBufferQueue.remainingCapacity());
        try (Image src = hwBufferQueue.take()) {
            SLog.v(TAG, Def.fmtstr("move buffer: w/h/cf/cs=%d/%d/%x/%x[%d us]", src.getWidth(), src.getHeight(), src.getFormat(), src.getDataSpace(), src.getTimestamp()));
            imageWriter.queueInputImage(src);
        } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
            SLog.w(TAG, "already closed hardware-buffer: " + e);
        }
        SLog.v(TAG, "moveHwBufferToSurface X");
    }

    /**
     * take() blocks until a frame arrives; an interrupt from unbind() throws InterruptedException
     * out of this method and ends the thread loop.
     */
    private void copyHwBufferToSurface() throws InterruptedException {
        SLog.v(TAG, "copyHwBufferToSurface...E: remains=" + hwBufferQueue.remainingCapacity());
        try (Image src = hwBufferQueue.take()) {
            // dequeueInputImage() blocks when all 8 writer images are pending; a null imageWriter
            // after unbind() throws a NullPointerException that is caught below.
            Image dst = imageWriter.dequeueInputImage();
            dst.setDataSpace(src.getDataSpace());
            HardwareBuffer srcBuf = src.getHardwareBuffer();
            HardwareBuffer dstBuf = dst.getHardwareBuffer();
            Def.check((srcBuf != null) && (dstBuf != null));

            // Image timestamps are nanoseconds; dividing by 1000 gives the microseconds used by
            // the drop check.
            checkPreviewDrop(src.getTimestamp() / 1000L);
            prevReceivedTimestamp = src.getTimestamp() / 1000L;

            HardwareBufferHelper.copy(srcBuf, dstBuf);
            // The nanosecond timestamp is carried over unchanged so the consumer sees the capture
            // time.
            dst.setTimestamp(src.getTimestamp());
            // The source Image is closed by try-with-resources after this, which returns its slot
            // to the ImageReader.
            imageWriter.queueInputImage(dst);
        } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
            SLog.w(TAG, "already closed hardware-buffer: " + e);
        }
        SLog.v(TAG, "copyHwBufferToSurface...X");
    }

    private void copyByteBufferToSurface() throws InterruptedException {
        SLog.v(TAG, "copyByteBufferToSurface...E");
        try {
            // Each element pairs NV21 bytes with a timestamp in microseconds, as given to send().
            Pair<ByteBuffer, Long> buffer = byteBufferQueue.take();
            Image dst = imageWriter.dequeueInputImage();
            HardwareBuffer dstHwBuffer = dst.getHardwareBuffer();
            Def.check((buffer.first != null) && (dstHwBuffer != null));

            checkPreviewDrop(buffer.second);
            prevReceivedTimestamp = buffer.second;

            // Describes the ByteBuffer as an NV21 frame of the channel size, with height given
            // first to Shape.of, and copies it into the writer's hardware buffer.
            HardwareBufferHelper.copyFromByteBuffer(
                    BufferExtension.describe(buffer.first)
                            .setShape(Shape.of(height, width))
                            .setColorFormat(ColorFormat.fromHalFormat(ImageFormat.NV21)),
                    buffer.first,
                    dstHwBuffer
            );

            // Microseconds times 1000 gives the nanosecond timestamp that Image expects.
            dst.setTimestamp(buffer.second * 1000L);
            imageWriter.queueInputImage(dst);
        } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
            SLog.w(TAG, "copyByteBufferToSurface exception: " + e);
        }
        SLog.v(TAG, "copyByteBufferToSurface...X");
    }

    /**
     * Runs until the stop flag is set or an InterruptedException from take() lands in the catch;
     * unbind() uses both.
     */
    private void runByteBufferTransit() {
        SLog.i(TAG, "start bytebuffer-transit-thread");
        try {
            while (!isBufferTransitThreadInterrupt) {
                copyByteBufferToSurface();
            }
        } catch (Exception e) {
            SLog.i(TAG, "bytebuffer-transit-thread interrupted: " + e.getMessage());
        }
        SLog.i(TAG, "exit bytebuffer-transit-thread");
    }

    private void runHwBufferTransit() {
        SLog.i(TAG, "start hardwarebuffer-transit-thread");
        try {
            while (!isBufferTransitThreadInterrupt) {
                copyHwBufferToSurface();
            }
        } catch (Exception e) {
            SLog.i(TAG, "hardwarebuffer-transit-thread interrupted: " + e.getMessage());
        }
        SLog.i(TAG, "exit hardwarebuffer-transit-thread");
    }

    /**
     * Uses the same copy as the transit loop; only the thread name differs.
     */
    private void runHwBufferConvert() {
        SLog.i(TAG, "start hardwarebuffer-convert-thread");
        try {
            while (!isBufferTransitThreadInterrupt) {
                copyHwBufferToSurface();
            }
        } catch (Exception e) {
            SLog.i(TAG, "hardwarebuffer-convert-thread interrupted: " + e.getMessage());
        }
        SLog.i(TAG, "exit hardwarebuffer-convert-thread");
    }

    private static MetaDataBuffer createMetaDataBuffer(List<ByteBuffer> buffers, int i) {
        return new MetaDataBuffer(i, buffers.get(i));
    }

    /**
     * Builds the pool of metadata buffers, then handles one metadata entry per loop until stopped.
     */
    private void runMetaTransit() {
        SLog.i(TAG, "start meta-transit-thread");
        try {
            List<ByteBuffer> buffers = new ArrayList<>();

            SLog.d(TAG,"metabuffers #: " + buffers.size());
            metaBuffers = IntStream.range(0, buffers.size())
                    .mapToObj(i -> createMetaDataBuffer(buffers, i))
                    .collect(Collectors.toCollection(LinkedList::new));

            while (!isMetaTransitThreadInterrupt) {
                onMetaBufferTransit();
            }
        } catch (Exception e) {
            SLog.i(TAG, "meta-transit-thread interrupted: " + e.getMessage());
        }
        SLog.i(TAG,"exit meta-transit-thread");
    }

    /**
     * Span between the first and last queued timestamps divided by 1000; 0 with fewer than two
     * entries.
     */
    private long getVDISMetaStoreRange() {
        if (metaPack.isEmpty() || (metaPack.size() == 1)) {
            return 0L;
        }
        return (metaPack.get(metaPack.size() - 1).getTimeStamp() - metaPack.get(0).getTimeStamp()) / 1000;
    }

    /**
     * Flushes on count or span: with 15 as the count and 500000 as the limit, either 15 entries or
     * a span of at least 500000 triggers a send.
     */
    private boolean isNeedToSendVDISMeta() {
        return metaPack.size() >= REQ_SEND_VDIS_META_FRAME_NUM
                || getVDISMetaStoreRange() >= REQ_SEND_VDIS_META_TIME_DIFF;
    }

    private String metaPackSummary() {
        return String.format("send meta on range=%d~%d, size=%d",
                metaPack.get(0).getTimeStamp(),
                metaPack.get(metaPack.size() - 1).getTimeStamp(),
                metaPack.size());
    }

    /**
     * The consumer gets the metaPack list itself, which is cleared once accept() returns, so a
     * consumer must copy entries it wants to keep; accept() is called even when the pack is empty.
     */
    @SuppressLint("DefaultLocale")
    private void sendVDISMetaPack() {
        if (metaConsumer != null) {
            if (!metaPack.isEmpty()) {
                SLog.v(TAG, this::metaPackSummary);
            }
            metaConsumer.accept(metaPack);
            metaPack.clear();
        }
    }

    /**
     * With a consumer set, the entry only joins the pack; otherwise its gyro and OIS arrays are
     * written into a pooled buffer.
     */
    private void onMetaBufferTransit() throws InterruptedException {
        MetaDataBuffer metaBuffer = null;
        try {
            MPVdisMeta meta = metaBufferQueue.take();

            if (metaConsumer != null) {
                metaPack.add(meta);
                if (isNeedToSendVDISMeta()) {
                    sendVDISMetaPack();
                }

                return;
            }

            metaBuffer = metaBuffers.poll();
            if (metaBuffer == null) {
                SLog.w(TAG, "no metadata buffer given, skip vdis-meta: " + meta);
                return;
            }

            if (isDumpVdisMetaLog) {
                SLog.i(TAG, "vdis-meta[send to mp-engine]: meta-buffer-id=" + metaBuffer.id + ", meta-buffer=" + metaBuffer.buffer);
                SLog.i(TAG, "vdis-meta[send to mp-engine]: " + meta);
            }

            // The long view has its own position, so the byte buffer's position is advanced
            // separately below by 8 bytes per long written.
            LongBuffer dst = metaBuffer.buffer.asLongBuffer();
            JSONObject metaJson = new JSONObject();
            int histSize = 0;
            long[] histGryo = meta.getStatisticsGyroHistoryInfo();
            if (histGryo != null) {
                // Gyro history comes first and OIS hall data follows right after it; an array
                // larger than the remaining space throws and the entry is skipped.
                dst.put(LongBuffer.wrap(histGryo));
                histSize += histGryo.length;
                metaJson.put("gyro-history-info-size", histGryo.length);
            } else {
                metaJson.put("gyro-history-info-size", 0);
            }
            long[] histOis = meta.getStatisticsOisHallInfo();
            if (histOis != null) {
                dst.put(LongBuffer.wrap(histOis));
                histSize += histOis.length;
                metaJson.put("ois-hall-info-size", histOis.length);
            } else {
                metaJson.put("ois-hall-info-size", 0);
            }

            SLog.d(TAG,"dst-buffer=" + dst);
            metaBuffer.buffer.position(metaBuffer.buffer.position() + Long.BYTES * histSize);

            metaJson.put("id", metaBuffer.id);

            metaJson.put("timestamp", meta.getTimeStamp());
            metaJson.put("rolling-shutter-skew", meta.getRollingShutterSkew());
            metaJson.put("frame-duration", meta.getFrameDuration());
            metaJson.put("exposure-time", meta.getExposureTime());
            metaJson.put("zoom-ratio", meta.getZoomRatio());
            metaJson.put("camera-type", meta.getCameraType());
            metaJson.put("sensor-name", meta.getSensorName());
            metaJson.put("ae-target-fps-range", meta.getAeTargetFpsRange());
        } catch (JSONException | NullPointerException | IllegalStateException | IllegalArgumentException e) {
            SLog.w(TAG, "fail to send meta-data: " + e.getMessage());
        } finally {
            // Rewound and returned to the pool even on failure, so the pool does not shrink.
            if ((metaBuffer != null) && (metaBuffer.buffer != null)) {
                metaBuffer.buffer.rewind();
                metaBuffers.add(metaBuffer);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void onImageReceived(ImageReader reader){
        closeLock.lock();
        try {
            if (hwBufferQueue == null) {
                SLog.w(TAG, "already closed buffer-channel: skip this frame");
                return;
            }

            SLog.v(TAG, "onImageReceived E: " + hwBufferQueue.size() + "(remains: " + hwBufferQueue.remainingCapacity() + ")");
            // Only this callback adds to the queue, so dropping the oldest frame here leaves room
            // for the put() below.
            if (hwBufferQueue.remainingCapacity() == 0) { // drop oldest one
                try {
                    Image image = hwBufferQueue.poll();
                    SLog.w(TAG, "image buffer fulled, drop oldest one: " + image);
                    if (image != null) { image.close(); }
                } catch (Exception e) {
                    SLog.w(TAG,"fail to close oldest image" + e.getMessage());
                }
            }

            Image image;
            try {
                // acquireNextImage() throws once all maxImages images are held; draining and
                // closing the queued Images frees slots for one retry.
                image = reader.acquireNextImage();
            } catch (Exception e) {
                SLog.i(TAG, "drain whole buffered images: " + hwBufferQueue.size());
                List<Image> images = new ArrayList<>(hwBufferQueue.remainingCapacity());
                try {
                    hwBufferQueue.drainTo(images);
                    images.forEach(Image::close);
                } catch (Exception e2) {
                    SLog.w(TAG,"fail to drain hardware buffer-queue: " + e2.getMessage());
                }
                try {
                    image = reader.acquireNextImage();
                } catch (Exception e3) {
                    SLog.w(TAG,"fail to acquire image: " + e3.getMessage());
                    image = null;
                }
            }
            try {
                if (image == null) {
                    SLog.w(TAG, "null image returned from image-reader");
                } else {
                    // Frames of another size are closed, for example after the producer switches
                    // resolution.
                    if (image.getWidth() != width || image.getHeight() != height) {
                        SLog.w(TAG, String.format("w/h of image(%d/%d) is differ from required(%d/%d), drop it", image.getWidth(), image.getHeight(), width, height));
                        image.close();
                    } else if (lastTimestamp.get() >= image.getTimestamp()) {
                        SLog.w(TAG, "drop expired/copied frame on timestamp=" + image.getTimestamp());
                        image.close();
                    } else {
                        lastTimestamp.set(image.getTimestamp());
                        HardwareBuffer hwBuf = image.getHardwareBuffer();
                        if (hwBuf != null) {
                            SLog.v(TAG, "received hw-buf: w=" + hwBuf.getWidth() + ", h=" + hwBuf.getHeight() + ", fmt=" + hwBuf.getFormat() +
                                    ", usage=" + hwBuf.getUsage() + ", ts=" + (image.getTimestamp() / 1000L) + " us");
                            // The queued Image stays open until the transit thread copies it, or
                            // until close() or a later drop closes it.
                            hwBufferQueue.put(image);
                            SLog.v(TAG, "push to hw-buffer-queue: " + hwBufferQueue.size());
                        } else {
                            SLog.w(TAG, "null hw buffer returned from image");
                            image.close();
                        }
                    }
                }
                SLog.v(TAG, "onImageReceived X: " + hwBufferQueue.size() + "(remains: " + hwBufferQueue.remainingCapacity() + ")");
            } catch (Exception e4) {
                SLog.w(TAG, "onImageReceived X: fail to queue hardware-buffer: " + e4.getMessage());
            }
        } finally {
            closeLock.unlock();
        }
    }
}
