/*
 * Copies camera image buffers on a two-thread pool into packed direct ByteBuffers and hands them,
 * along with plain notify entries, to one ForwardCallback on a dedicated ForwardThread, in the
 * order they were queued. forward2 takes a slot from the buffer deque, queues an empty entry and
 * submits a BufferCopyRunnable. The runnable fills the entry, marks it ready and interrupts the
 * thread, which delivers entries only from the head of dataQueue and only once they are ready.
 * lock guards released and futures, dataQueue's monitor guards the queue, and release2 shuts all
 * of it down.
 */
package com.samsung.android.camera.core2.callbackutil;

import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.BlockingBufferDeque;
import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DumpUtils;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class BufferForwarder {
    public final ExecutorServiceEx executor;
    public final BufferDeque buffers;
    /**
     * Entries are queued in call order and reach the callback only in that order, even though
     * copies on the pool can finish out of order.
     */
    public final ForwardDataQueue dataQueue = new ForwardDataQueue();
    public final ForwardThread forwardThread = new ForwardThread();
    /**
     * A fair lock that guards released and futures and makes forward2, notify2 and release2
     * mutually exclusive.
     */
    public final ReentrantLock lock = new ReentrantLock(true);
    public final int bufferSize;
    public final ForwardMode mode;
    /**
     * Serves as both the pool size and, in SKIP mode, the number of copies allowed in flight at
     * once.
     */
    public final int maxConcurrentThreads = 2;
    /**
     * Volatile so that the forward thread sees a callback set from another thread. While it is
     * null, entries are still dequeued but dropped.
     */
    public volatile ForwardCallback callback;
    /**
     * Read and written only while lock is held.
     */
    public boolean released = false;

    /**
     * Filled only in SKIP mode, and done or cancelled futures are pruned at the start of each SKIP
     * forward.
     */
    public final ArrayList<Future> futures = new ArrayList<>();

    /**
     * SKIP refuses a frame when two copies are still running. FULL never refuses for that reason,
     * and it builds a BlockingBufferDeque instead of a plain BufferDeque.
     */
    public enum ForwardMode {
        SKIP, FULL
    }

    public interface ForwardCallback {
        void onBufferForwarded(BufferForwardData bufferForwardData);

        void onNotifyForwarded(NotifyForwardData notifyForwardData);
    }

    public class BufferSlotGetter {
        public final ImageBuffer imageBuffer;
        public final Image image;

        public BufferSlotGetter(Image image) {
            this.image = image;
            this.imageBuffer = null;
        }

        public BufferSlotGetter(ImageBuffer imageBuffer) {
            this.image = null;
            this.imageBuffer = imageBuffer;
        }

        /**
         * Adds the held image or buffer to the back of the deque, then hands back the slot from
         * removeFirstBuffer rather than one tied to the argument. With neither one set, only the
         * removal runs.
         */
        public final BufferDeque.BufferSlot acquireSlot() {
            if (imageBuffer != null) {
                buffers.addLastBuffer(imageBuffer, null);
            } else if(image != null) {
                buffers.addLastBuffer(image, null);
            }
            return buffers.removeFirstBuffer();
        }
    }

    public class ForwardThread extends Thread {
        public final AtomicBoolean stopRequested = new AtomicBoolean();

        public ForwardThread() {
            // Named from toString, so the thread name shows the same hex hash as its log lines.
            setName(toString());
        }

        @Override
        public final String toString() {
            return String.format(Locale.UK, "ForwardThread(%s)", Integer.toHexString(hashCode()));
        }

        @Override
        public final void run() {
            try {
                // Nothing here calls notify on this thread's monitor, so every wake-up is an
                // interrupt that makes wait throw. An interrupt that arrives while entries are
                // being delivered leaves the interrupt flag set, so the next wait throws at once
                // and that wake-up is not lost.
                while (!stopRequested.get()) {
                    try {
                        synchronized (this) {
                            wait();
                        }
                    } catch (InterruptedException ignored) {
                        // need to check stop requested here again
                    }

                    // stop sets the flag before it interrupts, so a woken thread sees the flag
                    // here and exits without delivering what is left.
                    if (stopRequested.get())
                        break;

                    // Drains consecutive ready entries at the head and stops at the first one that
                    // is not ready. Example: with A still copying and B ready, B waits until A is
                    // marked ready or removed, and the interrupt that follows either one restarts
                    // this loop.
                    while (true) {
                        ForwardData data;
                        // only the head of the queue is handed over, and only once its data is ready
                        synchronized (dataQueue) {
                            ForwardData head = dataQueue.queue.peek();
                            if (head != null && head.ready.get()) {
                                data = dataQueue.queue.poll();
                            } else {
                                data = null;
                            }
                        }
                        if (data == null)
                            break;

                        // The callback is read once, so a concurrent change cannot swap it or null
                        // it between the check and the call. The callback runs outside the
                        // dataQueue monitor, so pushes are not blocked while it runs.
                        ForwardCallback cb = callback;
                        if (cb != null) {
                            if (data instanceof BufferForwardData) {
                                cb.onBufferForwarded((BufferForwardData) data);
                            } else if (data instanceof NotifyForwardData) {
                                cb.onNotifyForwarded((NotifyForwardData) data);
                            }
                        }
                    }
                }
            } finally {
                CLog.d("BufferForwarder", "%s is finished", this);
            }
        }

        /**
         * Waits up to 3000 ms for the thread to end. If the thread is still running, or the caller
         * is interrupted, stop returns anyway.
         */
        public static void stop(ForwardThread thread) {
            thread.stopRequested.set(true);
            thread.interrupt();
            try {
                thread.join(3000);
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }

    public BufferForwarder(int publicSurfaceBufferSize, ForwardMode mode) {
        CLog.d(
                "BufferForwarder",
                "%s - bufferSize(%d), maxConcurrentThread(%d), forwardMode(%s), %s",
                this,
                publicSurfaceBufferSize,
                maxConcurrentThreads,
                mode,
                forwardThread
        );

        ConditionChecker.checkPositive(publicSurfaceBufferSize, "bufferSize");
        ConditionChecker.checkPositive(maxConcurrentThreads, "maxConcurrentThread");

        this.bufferSize = publicSurfaceBufferSize;
        this.mode = mode;
        // Both deques take 3 and bufferSize, and only FULL mode gets the blocking variant.
        this.buffers = mode == ForwardMode.FULL ?
                new BlockingBufferDeque(3, bufferSize) :
                new BufferDeque(3, bufferSize);
        this.executor = new ExecutorServiceEx(Executors.newFixedThreadPool(maxConcurrentThreads));
        // Started last, and it does nothing until the first interrupt arrives.
        this.forwardThread.start();
    }

    /**
     * Returns true once a copy is submitted, not once it is delivered. Returns false with nothing
     * queued when already released, when SKIP already has two copies in flight, or when acquiring
     * a slot throws.
     */
    public final boolean forward2(BufferSlotGetter bufferSlotSupplier, CamDevice camDevice) {
        try {
            lock.lock();
            if (released) {
                CLog.e("BufferForwarder", "forward failed - already released");
                return false;
            }

            if (mode == ForwardMode.SKIP) {
                // Pruning first means only copies still running are counted. For example, with two
                // submitted and one finished, runningSize is 1 and this frame goes ahead.
                futures.removeIf(future -> future == null || (future.isDone() || future.isCancelled()));
                int runningSize = futures.size();
                if (runningSize >= maxConcurrentThreads) {
                    CLog.w(
                            "BufferForwarder",
                            "forward(mode %s) skipped - over the max concurrent threads %d",
                            mode,
                            maxConcurrentThreads
                    );
                    return false;
                }
            }

            BufferDeque.BufferSlot slot;
            try {
                // If this throws, no slot is held, so there is nothing to give back.
                slot = bufferSlotSupplier.acquireSlot();
            } catch (Exception exception) {
                CLog.e(
                        "BufferForwarder",
                        "forward(mode %s) failed - %s",
                        mode,
                        exception
                );
                return false;
            }

            final BufferForwardData forwardData = new BufferForwardData();
            // The entry is queued before the copy is submitted, so this call fixes its place in
            // the order even if its copy finishes after a later one.
            dataQueue.push(forwardData);
            try {
                final Future future = executor.submit(
                        new BufferCopyRunnable(forwardData, slot, camDevice)
                );
                if (mode == ForwardMode.SKIP) {
                    futures.add(future);
                }
            } catch (Exception exception) {
                CLog.e(
                        "BufferForwarder",
                        "forward(mode %s) failed - %s",
                        mode,
                        exception
                );

                // Both steps are undone: the placeholder is dropped so that it cannot hold the
                // head of the queue forever, and the slot is given back.
                dataQueue.remove(forwardData);
                try {
                    buffers.releaseBuffer(slot);
                } catch (Exception exception2) {
                    CLog.e(
                            "BufferForwarder",
                            "forward(mode %s) failed - %s",
                            mode,
                            exception2
                    );
                }

                return false;
            }
        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * Queues a notify entry in place of a buffer, ready at once, and wakes the forward thread.
     * Returns false, queuing nothing, once the forwarder is released.
     */
    public final boolean notify2(Object payload, CamDevice camDevice) {
        lock.lock();
        try {
            if (released) {
                CLog.e("BufferForwarder", "notify failed - already released");
                return false;
            }
            NotifyForwardData notifyForwardData = new NotifyForwardData();
            notifyForwardData.payload = payload;
            notifyForwardData.device = camDevice;
            notifyForwardData.ready.set(true);
            // Pushed behind any buffer entries still copying, so it is delivered only after them.
            dataQueue.push(notifyForwardData);
            forwardThread.interrupt();
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Does its work only once, and later calls, the one from finalize included, do nothing. The
     * pool is shut down and the forward thread stopped before the queue is cleared and the buffers
     * closed. After this, forward2 and notify2 return false.
     */
    public final void release2() {
        lock.lock();
        try {
            if (!released) {
                CLog.d("BufferForwarder", "release(%s)", Integer.toHexString(hashCode()));
                executor.shutdownSafely("BufferForwarder", 3L);
                ForwardThread.stop(forwardThread);
                dataQueue.clear();
                buffers.close();
                released = true;
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void finalize() {
        release2();
    }

    @Override
    public final String toString() {
        return String.format(Locale.UK, "BufferForwarder(%s)", Integer.toHexString(hashCode()));
    }

    /**
     * Runs on the pool. Fills its queued entry with a packed copy, marks it ready and wakes the
     * forward thread. On any failure the entry is never marked ready and is removed from the
     * queue, so later entries are not held back.
     */
    public class BufferCopyRunnable implements Runnable {
        public final BufferForwardData forwardData;
        public final BufferDeque.BufferSlot slot;
        public final CamDevice device;

        public BufferCopyRunnable(final BufferForwardData forwardData,
                                  final BufferDeque.BufferSlot slot, final CamDevice camDevice) {
            this.forwardData = forwardData;
            this.slot = slot;
            this.device = camDevice;
        }

        @Override
        public final void run() {
            try {
                final ImageBuffer imageBuffer = slot.buffer();
                final ImageInfo imageInfo = imageBuffer.getImageInfo();

                ByteBuffer packedBuffer;
                // For a layout that is already packed, the data length is taken from the buffer's
                // current position before the rewind, so on entry the position must mark the end
                // of the written bytes.
                if (imageInfo.getStrideInfo().isPackedFormat()) {
                    packedBuffer = ByteBuffer.allocateDirect(imageBuffer.position());
                    imageBuffer.rewind();
                    imageBuffer.get(packedBuffer);
                    packedBuffer.rewind();
                } else {
                    final SemImageFormat format = imageInfo.getFormat();
                    final Size size = Objects.requireNonNull(imageInfo.getSize());

                    // Only the two YUV layouts can be converted. A non-packed buffer in any other
                    // format returns without marking its entry ready.
                    switch (format) {
                        case YUV_420_888:
                        case YCBCR_P010:
                            imageBuffer.rewind();
                            packedBuffer =
                                    ByteBuffer.allocateDirect(format.getBufferSize(size, null));

                            if (!ImageUtils.convertToPackedYuv(imageBuffer, packedBuffer)) {
                                CLog.e(
                                        "BufferForwarder",
                                        "BufferCopyRunnable run failed - convertToPackedYuv failed"
                                );
                                // Returning here still runs the finally block, which drops the
                                // entry that is not ready and releases the slot.
                                return;
                            }

                            // dump
                            DumpUtils.dumpPreviewIfEnabled(packedBuffer, "BufferForwarder", imageInfo);
                            break;
                        default:
                            CLog.e(
                                    "BufferForwarder",
                                    "BufferCopyRunnable run failed - unsupported format %s for packing",
                                    format
                            );
                            return;
                    }
                }

                // ready is set only after the fields are filled, and the interrupt comes last, so
                // the forward thread is woken once this entry can pass its head check.
                forwardData.buffer = packedBuffer;
                forwardData.imageInfo = imageInfo;
                forwardData.camDevice = device;
                forwardData.ready.set(true);
                forwardThread.interrupt();
            } catch (Exception exception) {
                CLog.e(
                        "BufferForwarder",
                        "BufferCopyRunnable run failed - " + exception
                );
            } finally {
                // An entry that never became ready would stop every later entry at the head check,
                // so it is removed and the forward thread is woken to go on with the next one.
                if (!forwardData.ready.get()) {
                    dataQueue.remove(forwardData);
                    forwardThread.interrupt();
                }
                try {
                    // The slot is released on every path, only after the copy has been made,
                    // whether or not the copy succeeded.
                    buffers.releaseBuffer(slot);
                } catch (Exception exception2) {
                    CLog.e(
                            "BufferForwarder",
                            "BufferCopyRunnable run failed - " + exception2
                    );
                }
            }
        }
    }
}
