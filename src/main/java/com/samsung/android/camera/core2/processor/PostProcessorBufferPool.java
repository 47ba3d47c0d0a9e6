/*
 * Keeps a pool of same-sized direct buffers that post-processing clients rent and return, sized
 * against free system memory. allocBuffer adds one buffer at a time, addClient registers a client
 * and hands it an idle buffer or one taken from an idle registered client, and releaseClient takes
 * the client's buffer back and either requeues or drops it. All three share the idle queue, the
 * client queue and the pool count under the instance lock. getAllowedMemorySize supplies the
 * memory headroom that limits growth past the default size.
 */
package com.samsung.android.camera.core2.processor;

import android.app.ActivityManager;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.LinkedList;
import java.util.Queue;

/**
 * postprocessor BufferPool
 */
public class PostProcessorBufferPool {
    private static final CLog.Tag TAG = new CLog.Tag(PostProcessorBufferPool.class.getSimpleName());
    private static final int DEFAULT_BUFFER_POOL_SIZE = 5;
    private static final int MAX_BUFFER_POOL_SIZE = 15;
    /**
     * Registered clients in registration order; addClient rotates through them to find one whose
     * buffer can be taken.
     */
    private final Queue<BufferClient> mBufferClientQueue = new LinkedList<>();
    private final Queue<DirectBuffer> mBufferQueue = new LinkedList<>();
    private final ActivityManager mActivityManager;
    private final ActivityManager.MemoryInfo mMemoryInfo = new ActivityManager.MemoryInfo();
    /**
     * Counts buffers the pool has allocated and not yet dropped, whether idle or rented.
     */
    private int mBufferPoolSize;
    /**
     * Size each new buffer is allocated with; it only grows until releaseAllBuffer resets it to 0.
     */
    private int mBufferMemorySize = 0;

    protected PostProcessorBufferPool(Context context) {
        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Allocate IntermediateBuffer
     *
     * @param bufferMemorySize - buffer size to allocate
     */
    public synchronized void allocBuffer(int bufferMemorySize) {
        // A larger request makes every idle buffer too small, so they are dropped and uncounted,
        // and the new size is adopted; this path skips the memory and max-size checks.
        if (bufferMemorySize > mBufferMemorySize) {
            final int buffQueueSize = mBufferQueue.size();
            // release stock buffers
            PLog.d(TAG, "allocBuffer - delete lagacy buffer queue (lagacy buffer queue size = %d, lacacy all BufferPoolSize = %d)",
                    buffQueueSize, mBufferPoolSize);
            mBufferQueue.clear();
            mBufferPoolSize -= buffQueueSize;
            mBufferMemorySize = bufferMemorySize;
        } else if (mBufferPoolSize >= DEFAULT_BUFFER_POOL_SIZE) {
            final long allowedIonSize = getAllowedMemorySize();
            if (allowedIonSize <= 0) {
                PLog.d(TAG, "allocBuffer - not enough memory to allocate %d", bufferMemorySize);
                return;
            } else if (mBufferPoolSize >= MAX_BUFFER_POOL_SIZE) {
                PLog.d(TAG, "allocBuffer - exceed to max memory pool size %d", mBufferPoolSize);
                return;
            }
        }
        ++mBufferPoolSize;
        // Allocated at the pool size, not the requested one, so a 2 MB request on an 8 MB pool
        // still gets an 8 MB buffer.
        DirectBuffer buffer = DirectBuffer.allocate(mBufferMemorySize);
        mBufferQueue.add(buffer);
        PLog.d(TAG, "allocBuffer - bufferSize %d(Actual BufferSize %d), total pool size %d", bufferMemorySize, mBufferMemorySize,
                mBufferPoolSize);
    }

    /**
     * Release all buffers
     */
    public synchronized void releaseAllBuffer() {
        PLog.d(TAG, "releaseAllBuffer");
        mBufferQueue.clear();
        mBufferPoolSize = 0;
        mBufferMemorySize = 0;
    }

    /**
     * Release buffer which rented to indicated client
     *
     * @param client buffer buffer client
     */
    public synchronized void releaseClient(@NonNull BufferClient client) {
        ConditionChecker.checkNotNull(client, "client");

        // Removed first so addClient can no longer pick this client as a donor.
        mBufferClientQueue.remove(client);
        DirectBuffer buffer = client.releaseBuffer(false);
        boolean isDeleteBuffer = false;
        long allowedIonSize = getAllowedMemorySize();
        if (buffer != null) {
            // Drop the buffer if the idle queue already holds as many buffers as are counted, if
            // it is smaller than the current size, or if the pool is above 5 buffers while
            // headroom is negative.
            if (mBufferQueue.size() >= mBufferPoolSize) {
                isDeleteBuffer = true;
            } else if (mBufferMemorySize > buffer.capacity()) {
                isDeleteBuffer = true;
            } else if (mBufferPoolSize > DEFAULT_BUFFER_POOL_SIZE && allowedIonSize < 0) {
                isDeleteBuffer = true;
            }
        }

        if (isDeleteBuffer) {
            // release buffer
            PLog.d(TAG, "releaseClient - decrease buffer (total Pool Size %d, bufferqueue size %d, AllowedMemorySize = %d, mBufferMemorySize" +
                            " = %d, releasedBufferSize = %d)", mBufferPoolSize, mBufferQueue.size(),
                    allowedIonSize, mBufferMemorySize, buffer.capacity());
            --mBufferPoolSize;
        } else {
            PLog.d(TAG, "releaseClient - reuse buffer (total Pool Size %d, bufferqueue size %d, AllowedMemorySize = %d)",
                    mBufferPoolSize, mBufferQueue.size(), allowedIonSize);
            if (buffer != null) {
                mBufferQueue.offer(buffer);
            }
        }
    }

    /**
     * add client and rent buffer
     *
     * @param client buffer client
     * @return Buffer
     */
    @Nullable
    public synchronized DirectBuffer addClient(@NonNull BufferClient client) {
        ConditionChecker.checkNotNull(client, "BufferClient");

        // An already registered client gets null and stays registered as before.
        if (mBufferClientQueue.contains(client)) {
            return null;
        }

        DirectBuffer buffer = null;
        // With no buffers counted the client is not registered and gets null.
        if (mBufferPoolSize > 0) {
            int bufferMemorySize = client.getBufferSize();
            if (mBufferQueue.isEmpty() && !mBufferClientQueue.isEmpty()) {
                // Rotates the client queue once: each unsuitable client is re-added at the tail,
                // so order is kept, while the chosen donor is polled and not re-added.
                for (int i = mBufferClientQueue.size(); i > 0; --i) {
                    BufferClient beforeClient = mBufferClientQueue.poll();
                    if (!beforeClient.isProcessing() && beforeClient.getBufferSize() >= bufferMemorySize) {
                        PLog.d(TAG, "addClient  - rent buffer from beforeClient(isProcessing %b, buffer size %d, required buffer size %d)",
                                beforeClient.isProcessing(), beforeClient.getBufferSize(), bufferMemorySize);
                        // true forces the donor to hand over its buffer; the count is unchanged
                        // because the buffer stays in the pool.
                        buffer = beforeClient.releaseBuffer(true);
                        break;
                    } else {
                        mBufferClientQueue.add(beforeClient);
                    }
                }
            } else {
                // It is possible to cause the fragmentation in case that different buffer size is used. we just don't care this now.
                while ((buffer = mBufferQueue.poll()) != null) {
                    // Too-small buffers are discarded and uncounted; the loop stops at the first
                    // large enough one, or leaves buffer null once the queue empties.
                    if (buffer.capacity() >= bufferMemorySize) {
                        break;
                    }
                    --mBufferPoolSize;
                }
            }
            // Registered even when no buffer was found.
            mBufferClientQueue.add(client);
        }

        if (buffer != null) {
            PLog.d(TAG, "addClient - rent buffer for client(hashCode %d)", client.hashCode());
            // Resets the position to 0 so the client uses the buffer from the start.
            buffer.rewind();
        } else {
            PLog.d(TAG, "addClient - can't rent buffer for client(hashCode %d)", client.hashCode());
        }
        return buffer;
    }

    private long getAllowedMemorySize() {
        mActivityManager.getMemoryInfo(mMemoryInfo);
        // Headroom above twice the low-memory threshold: 1000 MB available with a 200 MB threshold
        // allows 600 MB, and the result goes negative below 400 MB available.
        final long allowedMemorySize = mMemoryInfo.availMem - (mMemoryInfo.threshold * 2);
        PLog.d(TAG, "Memory Check (Threshold : " + mMemoryInfo.threshold + ", Available : " + mMemoryInfo.availMem + ", Allowed : " + allowedMemorySize + ")");
        return allowedMemorySize;
    }

    /**
     * releaseBuffer(true) is called when the pool reclaims an idle client's buffer for another
     * client, releaseBuffer(false) when the client itself is released.
     */
    public interface BufferClient {
        /**
         * get required bufer size
         *
         * @return required buffer Size
         */
        int getBufferSize();

        /**
         * check this client is processing or not
         *
         * @return boolean
         */
        boolean isProcessing();

        /**
         * release buffer.
         *
         * @param forceRelease -If true, forcely release or not
         * @return DirectBuffer
         */
        @Nullable
        DirectBuffer releaseBuffer(boolean forceRelease);
    }

}
