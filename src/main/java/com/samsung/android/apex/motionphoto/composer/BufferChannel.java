/*
 * Carries camera preview frames and per-frame motion metadata from the app into an
 * MPRecordingProxy on dedicated threads. Frames come in either as ByteBuffers through send, for
 * channels created with YUV_420_888, or as Images from the ImageReader surface returned by
 * getSurface. Either way they wait in a bounded queue sized by Mode, and the oldest entry is
 * dropped when it is full. bind starts one thread that forwards queued frames and a second thread
 * that copies MPVdisMeta arrays into the proxy's shared meta buffers along with a JSON
 * description. A channel is built with of, fed, started with bind and torn down with unbind or
 * close; bindingLock guards thread and proxy swaps, and closedLock keeps image callbacks from
 * racing the reader's close.
 */
package com.samsung.android.apex.motionphoto.composer;

import android.graphics.ImageFormat;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SemSystemProperties;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;

import com.samsung.android.apex.motionphoto.model.MPVdisMeta;
import com.samsung.android.motionphoto.core.MPRecordingProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BufferChannel implements SemMotionPhotoComposer.OnInfoListener {
    private static final String TAG = "MP@BufferChannel";
    /**
     * Extra ImageReader slots beyond the queue capacity, leaving room for images held outside the
     * queue, such as the one the transit thread is sending.
     */
    private static final int CAPACITY_MARGIN = 2;
    /**
     * Event codes passed to recordingProxy.notifyEvent by pause and resume.
     */
    private static final int EVENT_PAUSED = 1;
    private static final int EVENT_RESUMED = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {}

    /**
     * Each mode's capacity bounds the frame queue; CONFLATED keeps only the newest frame, while
     * BUFFERED keeps up to 20.
     */
    public enum Mode {
        CONFLATED(1),
        BUFFERED(20);
        final private int capacity;

        Mode(int capacity) {
            this.capacity = capacity;
        }

        public int getCapacity() {
            return capacity;
        }
    }

    private MPRecordingProxy recordingProxy;
    private int format;
    private int width;
    private int height;
    /**
     * Copied from the Mode in of; getSurface derives the reader's maxImages from it.
     */
    private int capacity;
    /**
     * Units depend on the path: send stores microseconds, while onImageReceived stores the Image
     * timestamp in nanoseconds, which getLastTimestampUs divides by 1000.
     */
    private AtomicLong lastTimestamp = new AtomicLong(0);
    private Surface mSurface;
    private ImageWriter imageWriter;
    private ImageReader imageReader;
    /**
     * Reentrant, so close can hold it and still call unbind, which locks it again.
     */
    private final ReentrantLock bindingLock = new ReentrantLock();
    /**
     * Held by onImageReceived for its whole run and by close around imageReader.close, so a frame
     * callback never works on a reader or queue being torn down.
     */
    private final ReentrantLock closedLock = new ReentrantLock();
    /**
     * createImageWriter waits on this for up to one second after a failed connect; onInfo opens
     * it.
     */
    private final ConditionVariable conditionVariable = new ConditionVariable();
    /**
     * After of, exactly one of byteBufferQueue and hwBufferQueue is non-null, and bind and
     * getLastTimestampUs use that to pick the byte or hardware path. close sets both to null.
     */
    private BlockingQueue<Pair<ByteBuffer, Long>> byteBufferQueue;
    private BlockingQueue<Image> hwBufferQueue;
    /**
     * Unbounded, so sendMetadata's put never blocks; entries are consumed by the meta transit
     * thread.
     */
    private BlockingQueue<MPVdisMeta> metaBufferQueue;
    /**
     * Pool of the proxy's shared buffers, filled by the meta thread started in bind; a buffer is
     * taken for each metadata packet and returned after sending.
     */
    private Queue<MetaDataBuffer> metaBuffers;

    private Thread bufferTransitThread;
    private Thread metaTransitThread;
    private HandlerThread receiveThread;
    /**
     * While set, onByteBufferTransit discards each frame it takes instead of sending it.
     */
    private final AtomicBoolean paused = new AtomicBoolean(false);

    private long lastCallbackMs;
    private long lastTimeUs;

    /**
     * Starting usage bits for the ImageReader; getSurface ORs in GPU sampling for PRIVATE and
     * replaces the value entirely for FLEX_RGBA_8888.
     */
    private long usage = 2048L;

    /**
     * Any property value other than "0" turns the verbose per-frame and per-meta logging on.
     */
    private final boolean dumpPreviewBufferLog = !"0".equals(SemSystemProperties.get("secmm.motionphoto.preview-buffer-log", "0"));
    private final boolean dumpVdisMetaLog = !"0".equals(SemSystemProperties.get("secmm.motionphoto.vdis-meta-log", "0"));

    public static BufferChannel of(int width, int height) {
        return BufferChannel.of(width, height, ImageFormat.PRIVATE, getDefaultBufferingMode());
    }

    public static BufferChannel of(int width, int height, int format) {
        return BufferChannel.of(width, height, format, getDefaultBufferingMode());
    }

    public static BufferChannel of(int width, int height, Mode bufferingMode) {
        return BufferChannel.of(width, height, ImageFormat.PRIVATE, bufferingMode);
    }

    /**
     * YUV_420_888 input is stored as NV21 and gets a byte-buffer queue, so such a channel is fed
     * with send. Every other format gets a hardware-buffer queue fed from the surface. Both queues
     * are bounded by the mode's capacity.
     */
    public static BufferChannel of(int width, int height, int format, Mode bufferingMode) {
        Log.i(TAG, "create buffer chanel: w=" + width + ", h=" + height + ", format=" + format + ", mode=" + bufferingMode);
        BufferChannel channel = new BufferChannel();
        channel.width = width;
        channel.height = height;
        channel.capacity = bufferingMode.getCapacity();

        channel.metaBufferQueue = new LinkedBlockingQueue<>();
        if (format == ImageFormat.YUV_420_888) {
            channel.format = ImageFormat.NV21;
            channel.byteBufferQueue = new LinkedBlockingQueue<>(bufferingMode.getCapacity());
        } else if (format == ImageFormat.FLEX_RGBA_8888) {
            channel.format = ImageFormat.FLEX_RGBA_8888;
            channel.hwBufferQueue = new LinkedBlockingQueue<>(bufferingMode.getCapacity());
        } else {
            channel.format = format;
            channel.hwBufferQueue = new LinkedBlockingQueue<>(bufferingMode.getCapacity());
        }

        Log.i(TAG, "channel-format: " + channel.format);

        return channel;
    }

    private BufferChannel() { /* nothing to do */ }

    /**
     * Tries once to attach a writer to mSurface; on failure it waits up to one second, or less if
     * onInfo opens the condition variable, and retries. A second failure propagates to the caller.
     */
    private void createImageWriter() {
        Log.d(TAG, "createImageWriter");
        try {
            imageWriter = ImageWriter.newInstance(mSurface, 1);
        } catch (Exception e) {
            Log.w(TAG, "failed to connect surface, wait...E");
            conditionVariable.block(1000);
            Log.w(TAG, "failed to connect surface, wait...X");
            imageWriter = ImageWriter.newInstance(mSurface, 1);
        }
        Log.d(TAG, "createImageWriter: OK " + imageWriter);
    }

    private static final String BUFFERING_MODE = "secmm.motionphoto.preview-buffering-mode";

    /**
     * "conflated" selects CONFLATED; any other value, including the "buffered" default, selects
     * BUFFERED.
     */
    private static Mode getDefaultBufferingMode() {
        return Optional.of(SemSystemProperties.get(BUFFERING_MODE, "buffered"))
                .map("conflated"::equals)
                .map(f -> f ? Mode.CONFLATED : Mode.BUFFERED)
                .orElseThrow(IllegalStateException::new);
    }

    /**
     * Blocks until a frame is queued. An InterruptedException from take escapes to end the transit
     * loop in bind, while a null proxy only logs and drops that frame.
     */
    private void onByteBufferTransit() throws InterruptedException {
        try {
            final Pair<ByteBuffer, Long> pair = byteBufferQueue.take();
            if (paused.get()) {
                return;
            }

            recordingProxy.sendBuffer(pair.first, width, height, format, pair.second);
        } catch (NullPointerException e) {
            Log.w(TAG, "no proxy for buffer-channel: " + this);
        }
    }

    /**
     * Blocks on the queue, then forwards the image's hardware buffer. An IllegalStateException
     * from an image that was already closed is logged and the loop continues.
     */
    private void onHwBufferTransit() throws InterruptedException {
        try {
            final Image image = hwBufferQueue.take();
            // Image timestamps are nanoseconds and the proxy takes microseconds, so 33,000,000 ns
            // becomes 33,000 us.
            final long timestampUs = image.getTimestamp() / 1000L;

            if (image.getWidth() != width || image.getHeight() != height) {
                Log.e(TAG, String.format("image w/h(%d/%d) is differ rom required(%d/%d), skip this",
                        image.getWidth(), image.getHeight(), width, height));
            } else {
                try {
                    recordingProxy.sendBuffer(image.getHardwareBuffer(), timestampUs);
                } catch (NullPointerException e) {
                    Log.w(TAG, "no proxy for buffer-channel: " + this);
                }
            }

            // Closed after sending, or after a size mismatch, so the reader gets its slot back;
            // otherwise acquireNextImage would run out of images.
            image.close();
        } catch (IllegalStateException e) {
            Log.w(TAG, "already closed hardware-buffer");
        }
    }

    /**
     * Runs on the receive HandlerThread for each frame the reader signals, moving it into
     * hwBufferQueue.
     */
    private void onImageReceived(final ImageReader reader) {
        closedLock.lock();
        try {
            if (hwBufferQueue == null) {
                Log.w(TAG, "already closed buffer-channel: skip this frame");
                return;
            }

            // When the queue is full, the oldest image is removed and closed. This frees a queue
            // slot, so the later put does not block the callback thread, and it returns a reader
            // slot for the acquire below.
            if (hwBufferQueue.remainingCapacity() == 0) {
                try {
                    final Image image = hwBufferQueue.poll();
                    Log.w(TAG, "image buffer fulled, drop oldest one: " + image);
                    if (image != null) {
                        image.close();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "fail to close oldest image" + e.getMessage());
                }
            }

            Image image = null;
            // If the acquire fails, every queued image is closed so the reader gets its slots
            // back, then the acquire is retried once; if that also fails, image stays null and
            // nothing is queued.
            try {
                image = reader.acquireNextImage();
            } catch (Exception e) {
                Log.i(TAG, "drain whole buffered images: " + hwBufferQueue.size());
                final List<Image> toClose = new ArrayList<>(hwBufferQueue.remainingCapacity());
                try {
                    hwBufferQueue.drainTo(toClose);
                    toClose.forEach(Image::close);
                } catch (Exception ex) {
                    Log.w(TAG, "fail to drain hardware buffer-queue: " + ex.getMessage());
                }

                try {
                    image = reader.acquireNextImage();
                } catch (Exception ex) {
                    Log.w(TAG, "fail to acquire image: " + ex.getMessage());
                }
            }

            try {
                if (image == null) {
                    Log.w(TAG, "null image returned from image-reader");
                } else if (!(image.getWidth() == width && image.getHeight() == height)) {
                    Log.w(TAG, String.format(
                            "w/h of image(%d/%d) is differ from required(%d/%d), drop it",
                            image.getWidth(), image.getHeight(), width, height));
                    image.close();
                } else {
                    // Stored before the hardware-buffer check, so getLastTimestampUs reflects the
                    // latest frame of the right size even when that frame is not queued.
                    lastTimestamp.set(image.getTimestamp());

                    if (image.getHardwareBuffer() != null) {
                        hwBufferQueue.put(image);
                    } else {
                        Log.w(TAG, "null hw buffer returned from image");
                        image.close();
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "fail to queue hardware-buffer: " + e.getMessage());
            }
        } finally {
            closedLock.unlock();
        }
    }

    /**
     * Takes one metadata record, writes its gyro history then OIS hall longs into a free shared
     * buffer, and sends the buffer id with a JSON object that gives the two lengths so the
     * receiver can split the data. Without a free buffer the record is dropped.
     */
    private void onMetaBufferTransit() throws InterruptedException {
        MPVdisMeta meta = null;
        MetaDataBuffer dstBuffer = null;
        try {
            meta = metaBufferQueue.take();
            dstBuffer = metaBuffers.poll();
            if (dstBuffer == null) {
                Log.w(TAG, "no metadata buffer given, skip vdis-meta: " + meta);
                return;
            }
            if (dumpVdisMetaLog) {
                Log.i(TAG, "vdis-meta[send to mp-engine]: meta-buffer-id=" + dstBuffer.id + ", meta-buffer=" + dstBuffer.buffer);
                Log.i(TAG, "vdis-meta[send to mp-engine]: " + meta);
            }
            // The long view starts at the byte buffer's current position, which is 0 because every
            // buffer is rewound before it returns to the pool, and it uses the native order set in
            // MetaDataBuffer.
            LongBuffer buffer = dstBuffer.buffer.asLongBuffer();

            final JSONObject json = new JSONObject();
            int written = 0;
            final long[] gyroHistoryInfo = meta.getStatisticsGyroHistoryInfo();
            if (gyroHistoryInfo != null) {
                buffer.put(LongBuffer.wrap(gyroHistoryInfo));
                written = written + gyroHistoryInfo.length;
                json.put("gyro-history-info-size", gyroHistoryInfo.length);
            } else {
                json.put("gyro-history-info-size", 0);
            }

            final long[] oisHallInfo = meta.getStatisticsOisHallInfo();
            if (oisHallInfo != null) {
                buffer.put(LongBuffer.wrap(oisHallInfo));
                written = written + oisHallInfo.length;
                json.put("ois-hall-info-size", oisHallInfo.length);
            } else {
                json.put("ois-hall-info-size", 0);
            }
            Log.d(TAG, "dst-buffer=" + buffer);

            // Writes through the long view do not move the byte buffer, so its position is
            // advanced by hand: 10 gyro values plus 4 OIS values give 14 longs, which moves it 112
            // bytes.
            dstBuffer.buffer.position(dstBuffer.buffer.position() + (written * Long.BYTES));

            json.put("id", dstBuffer.id);
            json.put("timestamp", meta.getTimeStamp());
            json.put("rolling-shutter-skew", meta.getRollingShutterSkew());
            json.put("frame-duration", meta.getFrameDuration());
            json.put("exposure-time", meta.getExposureTime());
            json.put("zoom-ratio", meta.getZoomRatio());
            json.put("camera-type", meta.getCameraType());
            json.put("sensor-name", meta.getSensorName());
            json.put("ae-target-fps-range", meta.getAeTargetFpsRange());

            recordingProxy.sendMetadata(dstBuffer.id, json.toString());
        } catch (JSONException | NullPointerException | IllegalStateException | IllegalArgumentException e) {
            Log.w(TAG, "fail to send meta-data: " + e.getMessage());
        } finally {
            // The buffer is rewound and returned to the pool even when sending failed, so the pool
            // keeps its full size.
            if (dstBuffer != null && dstBuffer.buffer != null) {
                dstBuffer.buffer.rewind();
                metaBuffers.add(dstBuffer);
            }
        }
    }

    /**
     * bind thread to send buffers into remote renderer
     */
    public void bind(final MPRecordingProxy recordingProxy) {
        Log.i(TAG, "bind E: recordingProxy=" + recordingProxy);
        bindingLock.lock();
        try {
            this.recordingProxy = recordingProxy;

            // A second bind replaces the running thread: it is interrupted and given up to 500 ms
            // to exit before a new one starts.
            if (bufferTransitThread != null) {
                Log.w(TAG, "old bufferTransitThread is given, try to join E");
                bufferTransitThread.interrupt();
                try {
                    bufferTransitThread.join(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bufferTransitThread = null;
                Log.w(TAG, "old bufferTransitThread is given, try to join X");
            }

            // The byte-buffer loop is chosen when of made a byte queue; otherwise the
            // hardware-image loop is used.
            if (byteBufferQueue != null) {
                bufferTransitThread = new Thread(() -> {
                    Log.i(TAG, "start bytebuffer-transit-thread");
                    try {
                        // An interrupt either makes this check fail or wakes the blocking take
                        // with InterruptedException, which the catch turns into a normal exit.
                        while (!bufferTransitThread.isInterrupted()) {
                            onByteBufferTransit();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "bytebuffer-transit-thread interrupted: " + e.getMessage());
                    }
                    Log.i(TAG, "exit bytebuffer-transit-thread");
                }, TAG + ": bytebuffer-transit-thread");
            } else {
                bufferTransitThread = new Thread(() -> {
                    Log.i(TAG, "start hardwarebuffer-transit-thread");
                    try {
                        while (!bufferTransitThread.isInterrupted()) {
                            onHwBufferTransit();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "hardwarebuffer-transit-thread interrupted: " + e.getMessage());
                    }
                    Log.i(TAG, "exit hardwarebuffer-transit-thread");
                }, TAG + ": hardwarebuffer-transit-thread");
            }
            bufferTransitThread.start();

            if (metaTransitThread != null) {
                metaTransitThread.interrupt();
                try {
                    metaTransitThread.join(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                metaTransitThread = null;
            }

            // The pool is built on this thread from the proxy's buffers, with ids 0 to n-1
            // matching their array indexes, so onMetaBufferTransit sees it only after the pool is
            // ready.
            metaTransitThread = new Thread(() -> {
                try {
                    final ByteBuffer[] buffers = recordingProxy.getMetaBuffers();
                    Log.d(TAG, "metabuffers #: " + buffers.length);
                    metaBuffers = IntStream.range(0, buffers.length)
                            .mapToObj(i -> new MetaDataBuffer(i, buffers[i]))
                            .collect(Collectors.toCollection(LinkedList::new));
                    while (!metaTransitThread.isInterrupted()) {
                        onMetaBufferTransit();
                    }
                } catch (Exception e) {
                    Log.i(TAG, "meta-transit-thread interrupted: " + e.getMessage());
                }
                Log.i(TAG, "exit meta-transit-thread");
            }, TAG + ": meta-transit-thread");
            metaTransitThread.start();
        } catch (Exception e) {
            Log.w(TAG, "fail to bind: " + e.getMessage());
        } finally {
            bindingLock.unlock();
            Log.i(TAG, "bind X");
        }
    }

    /**
     * Teardown order matters: unbind stops the senders, quitting the receive thread stops new
     * callbacks, and the reader is closed under closedLock so no running onImageReceived uses it.
     * The queues are nulled last, and send and onImageReceived then skip frames.
     */
    public void close() {
        Log.i(TAG, "close E");
        bindingLock.lock();
        try {
            if (bufferTransitThread != null) {
                unbind();
            }

            if (receiveThread != null) {
                try {
                    receiveThread.quit();
                } catch (Exception e) {
                    Log.w(TAG, "fail to quit receive-handler-thread: " + e.getMessage());
                }
                receiveThread = null;
            }

            // imageReader is set to null in the finally block, so a failed close still leaves the
            // channel without a reader.
            if (imageReader != null) {
                closedLock.lock();
                try {
                    imageReader.close();
                } catch (Exception e) {
                    Log.w(TAG, "fail to close image-reader: " + e.getMessage());
                } finally {
                    closedLock.unlock();
                    imageReader = null;
                }
            }

            if (byteBufferQueue != null) {
                try {
                    byteBufferQueue.clear();
                } catch (Exception e) {
                    Log.w(TAG, "fail to clear bytebuffer-queue: " + e.getMessage());
                }
                byteBufferQueue = null;
            }

            if (hwBufferQueue != null) {
                try {
                    hwBufferQueue.clear();
                } catch (Exception e) {
                    Log.w(TAG, "fail to clear hardwarebuffer-queue: " + e.getMessage());
                }
                hwBufferQueue = null;
            }
        } catch (Exception e) {
            Log.w(TAG, "fail to close");
        } finally {
            bindingLock.unlock();
            Log.i(TAG, "close X");
        }
    }

    /**
     * Returns microseconds on both paths. It returns 0 after close, because both queues are then
     * null.
     */
    public long getLastTimestampUs() {
        if (byteBufferQueue != null) {
            return lastTimestamp.get();
        } else if (hwBufferQueue != null) {
            return lastTimestamp.get() / 1000;
        }
        return 0;
    }

    /**
     * Only PRIVATE and FLEX_RGBA_8888 channels get a surface. Others, including the NV21 channels
     * made from YUV_420_888, reach the default branch, and the exception is logged and turned into
     * a null return.
     */
    public Surface getSurface() {
        Log.d(TAG, "getSurface");
        try {
            receiveThread = new HandlerThread(TAG + ": surface-receive-thread");
            receiveThread.start();
            switch (format) {
                case ImageFormat.PRIVATE:
                case ImageFormat.FLEX_RGBA_8888: {
                    // CONFLATED, whose capacity is 1, gives 2 images; BUFFERED gives 20 + 2 = 22.
                    final int maxImages = Optional.of(capacity)
                            .map(c -> c == Mode.CONFLATED.capacity ? CAPACITY_MARGIN : (c + CAPACITY_MARGIN))
                            .orElseThrow(IllegalStateException::new);
                    Log.d(TAG, "maxImages of imager-reader: " + maxImages);
                    if (format == ImageFormat.FLEX_RGBA_8888) {
                        // CPU-readable RGBA buffers are requested here; the usage field is
                        // replaced rather than ORed.
                        usage = HardwareBuffer.USAGE_CPU_READ_OFTEN;
                        imageReader = ImageReader.newInstance(width, height,
                                HardwareBuffer.RGBA_8888, maxImages, usage);
                        imageReader.setOnImageAvailableListener(this::onImageReceived,
                                new Handler(receiveThread.getLooper()));
                    } else {
                        usage |= HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE;
                        imageReader = ImageReader.newInstance(width, height, format, maxImages, usage);
                        imageReader.setOnImageAvailableListener(this::onImageReceived,
                                new Handler(receiveThread.getLooper()));
                    }
                    return imageReader.getSurface();
                }
                default:
                    throw new IllegalStateException(
                            "format[" + format + "] not allowed for surface");
            }
        } catch (Exception e) {
            Log.w(TAG, "fail to get surface: " + e.getMessage());
            return null;
        }
    }

    /**
     * Being bound means a buffer transit thread exists; unbind clears it.
     */
    public boolean isBound() {
        bindingLock.lock();
        try {
            return bufferTransitThread != null;
        } finally {
            bindingLock.unlock();
        }
    }

    @Override
    public void onInfo(int what, int extra1, int extra2, Object data) {
        Log.d(TAG, "onInfo: what=" + what + ", ext1=" + extra1 + ", ext2=" + extra2 + ", data=" + data);

        switch (what) {
            // Only this code is handled. It releases a wait in createImageWriter, and every other
            // message is just logged.
            case 10015:
                try {
                    conditionVariable.open();
                } catch (Exception e) {
                    Log.w(TAG, "fail to open condition-variable: " + e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs a bound proxy: before bind or after unbind, recordingProxy is null and this call
     * throws.
     */
    public void pause() {
        recordingProxy.notifyEvent(EVENT_PAUSED);
    }

    public void resume() {
        recordingProxy.notifyEvent(EVENT_RESUMED);
    }

    /**
     * Feeds the byte-buffer path. The timestamp is recorded even when the channel is closed and
     * the frame is skipped.
     */
    public void send(ByteBuffer buffer, long timestampUs) {
        if (dumpPreviewBufferLog) {
            Log.i(TAG, "send: " + buffer + "[" + timestampUs + "us]" + "(" + width + "x" + height + ")");
        }

        try {
            lastTimestamp.set(timestampUs);

            if (byteBufferQueue == null) {
                Log.w(TAG, "already closed buffer-channel: skip this frame");
                return;
            }

            // Drops the oldest frame to make room, so in CONFLATED mode only the newest frame
            // waits for the transit thread.
            if (byteBufferQueue.remainingCapacity() == 0) {
                byteBufferQueue.poll();
            }
            byteBufferQueue.put(new Pair<>(buffer, timestampUs));
        } catch (Exception e) {
            Log.w(TAG, "fail to send byte-buffer: " + e.getMessage());
        }
    }

    /**
     * Queues one metadata record for the meta transit thread, which pairs it with a free shared
     * buffer; a null record is ignored.
     */
    public void sendMetadata(MPVdisMeta vdisMeta) {
        if (vdisMeta == null) {
            Log.w(TAG, "no metadata given, skip this");
            return;
        }
        if (dumpVdisMetaLog) {
            Log.i(TAG, "vdis-meta[receive from app]: " + vdisMeta);
        }
        if (metaBufferQueue == null) {
            Log.w(TAG, "no metaBufferQueue given: skip this meta");
        }

        try {
            metaBufferQueue.put(vdisMeta);
        } catch (Exception e) {
            Log.w(TAG, "fail to send meta-data: " + e.getMessage());
        }
    }

    /**
     * Unlike bind, the joins here have no timeout, so this waits until both transit threads have
     * exited. The finally block clears the proxy, writer and threads even when a step fails, and
     * isBound then reports false.
     */
    public void unbind() {
        Log.i(TAG, "unbind E: recordingProxy=" + recordingProxy);
        bindingLock.lock();
        try {
            if (imageWriter != null) {
                imageWriter.close();
            }

            if (bufferTransitThread != null) {
                bufferTransitThread.interrupt();
                bufferTransitThread.join();
            }

            if (metaTransitThread != null) {
                metaTransitThread.interrupt();
                metaTransitThread.join();
            }

            if (recordingProxy != null) {
                recordingProxy.release();
            }
        } catch (Exception e) {
            Log.w(TAG, "fail to unbind: " + e.getMessage());
        } finally {
            recordingProxy = null;
            mSurface = null;
            imageWriter = null;
            bufferTransitThread = null;
            metaTransitThread = null;
            bindingLock.unlock();
            Log.i(TAG, "unbind X");
        }
    }

    /**
     * Distinct bits, so the two metadata kinds can be combined in one int mask.
     */
    public static final int METADATA_GYRO_HISTORY = 1;
    public static final int METADATA_OIS_HALL = 1 << 1;

    /**
     * Pairs a shared buffer from the proxy with its array index; the index is sent as the id
     * alongside the JSON so the receiver knows which buffer holds the data.
     */
    public static final class MetaDataBuffer {
        int id;
        ByteBuffer buffer;

        public MetaDataBuffer(int id, ByteBuffer buffer) {
            Log.d(TAG, "add buffer: id=" + id + ", buffer=" + buffer);
            this.id = id;
            this.buffer = buffer;
            // native byte order is needed for the long-buffer view
            this.buffer.order(ByteOrder.nativeOrder());
        }
    }
}
