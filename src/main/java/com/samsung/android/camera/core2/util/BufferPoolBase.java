package com.samsung.android.camera.core2.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.function.Consumer;

public abstract class BufferPoolBase<Buffer_T extends BufferBase> {
    /**
     * Keyed by buffer capacity, in ascending order. getBuffer removes a bucket as soon as it
     * empties, so no empty list is left behind for the next lookup.
     */
    protected final NavigableMap<Integer, LinkedList<Buffer_T>> mBufferPool = new TreeMap<>();

    // Buffers currently handed out by getBuffer and not yet returned.
    // They are counted when querying the total buffer pool size.
    protected final List<Buffer_T> mRentBuffers = new ArrayList<>();

    private static final int DEFAULT_MAX_BUFFER_POOL_SIZE = MemoryUtils.getBufferPoolSize();
    /**
     * 36 * 1024 * 1024 = 37,748,736 bytes. Returned buffers above this are freed rather than
     * cached.
     */
    private static final int CACHE_BUFFER_SIZE_THRESHOLD = 36 * 1024 * 1024;

    protected final ActivityManager mActivityManager;
    protected final int mMaxBufferPoolSize;

    /**
     * Counts buffers allocated by the empty-pool branch of getBuffer and not yet freed by
     * returnBuffer, whether pooled or rented.
     */
    protected int mCurrentBufferPoolSize = 0;
    /**
     * Updated on every request, including failed ones. returnBuffer frees buffers smaller than
     * this.
     */
    protected int mLastBufferSize = 0;

    private static final String TAG = BufferPoolBase.class.getSimpleName();
    public static final int ERROR_GET_BUFFER_OVER_MAX_POOL_SIZE = 1;
    public static final int ERROR_GET_BUFFER_NOT_ENOUGH_MEMORY = 2;

    /**
     * Returns a buffer from BufferPool. If bufferPool doesn't have a buffer of the required size,
     * new buffer is created and returned.
     *
     * @param size minimum of buffer size
     * @return the buffer that acquired memory size bigger than required size,
     * or null if memory is not enough or the bufferPoolSize is over the max
     */

    public synchronized Buffer_T getBuffer(int size, @Nullable Consumer<Integer> err_handler) {
        // Picks the smallest bucket at or above size. With 12 MB and 16 MB buckets, a 10 MB
        // request gets 12 MB, so the buffer may be larger than requested.
        Map.Entry<Integer, LinkedList<Buffer_T>> entry = mBufferPool.ceilingEntry(size);

        Buffer_T buffer = null;

        if (entry != null) {
            LinkedList<Buffer_T> list = entry.getValue();
            buffer = list.poll();

            if (list.isEmpty()) {
                mBufferPool.remove(entry.getKey());
            }
        }

        if (buffer == null) {
            // The check counts both pooled and rented buffers.
            if (!MemoryUtils.isBufferPoolAvailable(mActivityManager, getBufferPoolTotalSize())) {
                CLog.w(getTag(), "getBuffer - bufferPool(hash %d) : fail to get buffer(size %d) : available memory not enough", hashCode(), size);

                if (err_handler != null)
                    err_handler.accept(ERROR_GET_BUFFER_NOT_ENOUGH_MEMORY);

                // current memory cannot allocate new buffer, so don't create a new buffer and don't return anything
            } else if (!mBufferPool.isEmpty()) {
                // Current memory can allocate new buffer. The smallest buffer in the pool is replaced with a new buffer.
                Map.Entry<Integer, LinkedList<Buffer_T>> old_entry = mBufferPool.firstEntry(); // Get smallest buffer in the pool. The capacity is equal to key
                LinkedList<Buffer_T> old_list = old_entry.getValue();
                Buffer_T old_buffer = old_list.poll();
                if (old_buffer != null) {
                    releaseBuffer(old_buffer); // release old buffer
                }

                if (old_list.isEmpty()) { // now remove the empty list
                    mBufferPool.remove(old_entry.getKey());
                }

                // mCurrentBufferPoolSize is unchanged: one pooled buffer was freed and one
                // allocated.
                buffer = allocBuffer(size); // allocate the new buffer

                CLog.i(getTag(), "getBuffer - bufferPool(hash %d) : replace an allocated new buffer(size %d) : bufferPoolSize %d/%d",
                        hashCode(), size, mCurrentBufferPoolSize, mMaxBufferPoolSize);

            } else if (mCurrentBufferPoolSize < mMaxBufferPoolSize) {
                // May reach here only in the case when mBufferPool is empty && mCurrentBufferPoolSize < mMaxBufferPoolSize.
                buffer = allocBuffer(size);
                mCurrentBufferPoolSize++;
                CLog.i(getTag(), "getBuffer - bufferPool(hash %d) : allocate a new buffer(size %d) : bufferPoolSize %d/%d",
                        hashCode(), size, mCurrentBufferPoolSize, mMaxBufferPoolSize);
            } else { // all buffers are rented and the pool is at max size
                CLog.w(getTag(), "getBuffer - bufferPool(hash %d) : fail to get buffer(size %d) : over max bufferPoolSize(%d)",
                        hashCode(), size, mMaxBufferPoolSize);

                if (err_handler != null)
                    err_handler.accept(ERROR_GET_BUFFER_OVER_MAX_POOL_SIZE);
            }
        } else {
            CLog.i(getTag(), "getBuffer - bufferPool(hash %d) : get from bufferPool : bufferPoolSize %d/%d",
                    hashCode(), mCurrentBufferPoolSize, mMaxBufferPoolSize);
        }

        if (buffer != null) {
            mRentBuffers.add(buffer);
        }
        // Recorded even when null is returned.
        mLastBufferSize = size;

        return buffer;
    }

    /**
     * Get total buffer size in buffer pool
     */

    public synchronized long getBufferPoolTotalSize() {
        // Summed as long because int capacities can together pass Integer.MAX_VALUE (about 2.1
        // GB).
        long bufferPoolTotalSize = 0;
        for (LinkedList<Buffer_T> list : mBufferPool.values()) {
            for (Buffer_T buffer : list) {
                bufferPoolTotalSize += buffer.capacity();
            }
        }

        for (Buffer_T buffer : mRentBuffers) {
            bufferPoolTotalSize += buffer.capacity();
        }

        return bufferPoolTotalSize;
    }

    @SuppressLint("UseSparseArrays")
    public synchronized void releaseBuffers() {
        for (LinkedList<Buffer_T> list : mBufferPool.values()) {
            for (Buffer_T buffer : list) {
                releaseBuffer(buffer);
            }
            list.clear();
        }

        mBufferPool.clear();

        // Rented buffers stay tracked so that returnBuffer can still free them.
        mCurrentBufferPoolSize = mRentBuffers.size();
        CLog.i(getTag(), "bufferPool(hash %d) - releaseBuffers : bufferPoolSize %d/%d",
                hashCode(), mCurrentBufferPoolSize, mMaxBufferPoolSize);

        int count = mRentBuffers.size();
        if (count > 0) {
            CLog.w(getTag(), "bufferPool(hash %d) - %d buffers are not returned yet, release the buffers when returned",
                    hashCode(), count);
        }
        // Above any capacity, so buffers returned before the next getBuffer are freed, not pooled.
        mLastBufferSize = Integer.MAX_VALUE;
    }

    public synchronized void returnBuffer(@NonNull Buffer_T buffer) {
        // Unknown or already returned buffers are ignored, so a double return never decrements the
        // count twice.
        if (mRentBuffers.remove(buffer)) {
            int bufferSize = buffer.capacity();

            // Keep the buffer in bufferPool if it is not smaller than the last requested size,
            // not larger than the cache threshold, and memory is available
            if (bufferSize >= mLastBufferSize && bufferSize <= CACHE_BUFFER_SIZE_THRESHOLD && MemoryUtils.isBufferPoolAvailable(mActivityManager, getBufferPoolTotalSize())) {
                LinkedList<Buffer_T> list = mBufferPool.get(bufferSize);
                if (list == null) {
                    list = new LinkedList<>();
                    mBufferPool.put(bufferSize, list);
                }

                list.add(buffer);
                CLog.i(getTag(), "returnBuffer - recycle buffer(size : %d)", list.size());
            } else {
                releaseBuffer(buffer); // free the buffer that is not kept in bufferPool
                mCurrentBufferPoolSize--;
                CLog.i(getTag(), "returnBuffer - bufferPool(hash %d), delete buffer(size %d) : bufferPoolSize %d/%d",
                        hashCode(), bufferSize, mCurrentBufferPoolSize, mMaxBufferPoolSize);
            }
        } else {
            CLog.w(TAG, "returnBuffer - %s doesn't belong to this bufferPool(hash %d), ignore",
                    buffer, hashCode());
        }
    }

    public BufferPoolBase(@NonNull Context context) {
        this(context, DEFAULT_MAX_BUFFER_POOL_SIZE);
    }

    public BufferPoolBase(@NonNull Context context, int maxBufferPoolSize) {
        // The empty-pool branch of getBuffer needs a maximum of at least 1 to allocate anything.
        if (maxBufferPoolSize < 1) {
            throw new IllegalArgumentException(String.format(Locale.UK, "maxBufferPoolSize(%d) must not be less than 1", maxBufferPoolSize));
        }

        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        mMaxBufferPoolSize = maxBufferPoolSize;

        CLog.i(getTag(), "bufferPool(hash %d), created : bufferPoolSize max %d",
                hashCode(), maxBufferPoolSize);
    }

    /**
     * The result's capacity becomes its pool key on return, so it should be at least size for
     * later lookups.
     */
    public abstract Buffer_T allocBuffer(int size);

    public abstract void releaseBuffer(@NonNull Buffer_T buffer);

    public abstract String getTag();
}
