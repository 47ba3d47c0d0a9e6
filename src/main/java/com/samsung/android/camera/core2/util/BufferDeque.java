/*
 * Keeps a fixed pool of preallocated ImageBuffer slots and moves each slot among three places:
 * free (mNoneDeque), filled and waiting (mReadyDeque), and handed to a consumer (mLockedList). A
 * producer calls addFirstBuffer or addLastBuffer, which takes a slot through findBufferSlot,
 * copies the data in without holding the lock, then queues the slot as ready. A consumer takes a
 * slot with one of the remove methods and must hand it back with releaseBuffer. When no free slot
 * is left, the head of the ready deque is overwritten instead of blocking.
 */
package com.samsung.android.camera.core2.util;

import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;


import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * BufferDeque can manage buffer slots and it is thread-safe.
 * Therefore the buffer slots that belong to this class can be gotten and added by
 * multiple threads.
 * If other objects or classes are added/released into this or these buffer slots,
 * These operations are not thread-safe.
 * Therefore caller must have to manage synchronization.
 */
public class BufferDeque {
    protected static final boolean DEBUG = false;

    private static final CLog.Tag TAG = new CLog.Tag("BufferDeque");

    /**
     * Number of slots created in the constructor; the pool never grows.
     */
    protected final int mCapacity;
    /**
     * Value passed to ImageBuffer.allocate for every slot.
     */
    protected final int mSize;

    /**
     * Fair lock, so waiting threads acquire it in arrival order.
     */
    protected final ReentrantLock mLock;
    protected final Deque<BufferSlot> mNoneDeque;
    protected final Deque<BufferSlot> mReadyDeque;
    /**
     * Slots currently out with consumers; releaseBuffer accepts only slots found here.
     */
    protected final List<BufferSlot> mLockedList;
    /**
     * Set once by close and never cleared; afterwards every method that checks it throws
     * IllegalStateException.
     */
    protected boolean mClosed;

    public BufferDeque(int capacity, int size) {
        mLock = new ReentrantLock(true);
        mNoneDeque = new ArrayDeque<>();
        mReadyDeque = new ArrayDeque<>();
        mLockedList = new ArrayList<>();

        ConditionChecker.checkPositive(capacity, "capacity");
        ConditionChecker.checkPositive(size, "size");

        mCapacity = capacity;
        mSize = size;

        // Slot ids are this object's hash code plus the slot index. For example, hash 1000 and
        // capacity 3 give ids 1000, 1001 and 1002. Because BufferSlot.equals compares ids, the
        // slots of one deque are distinct.
        int baseHashCode = hashCode();
        for (int i = 0; i < capacity; i++) {
            mNoneDeque.addLast(new BufferSlot(baseHashCode + i, ImageBuffer.allocate(size)));
        }
    }

    private void dump(String message) {
        mLock.lock();
        try {
            CLog.i(TAG, "%s - N %d, R %d, L %d", message,
                    mNoneDeque.size(), mReadyDeque.size(), mLockedList.size());
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Runs without mLock, so copying a large frame does not block other threads. On any failure
     * the slot goes back to the free deque, unless the deque is closed, and the exception is
     * rethrown, so the slot is not lost from the pool.
     */
    private void putBufferIntoImageBuffer(Object bufferObj, BufferSlot bufferSlot, TotalCaptureResult result) {
        try {
            ImageBuffer imageBuffer = bufferSlot.buffer();
            // Each slot is reused, so the copy must start again at position 0.
            imageBuffer.rewind();
            if (bufferObj instanceof byte[]) {
                final byte[] buffer = (byte[]) bufferObj;
                imageBuffer.put(buffer);
            } else if (bufferObj instanceof ByteBuffer) {
                final ByteBuffer buffer = (ByteBuffer) bufferObj;
                imageBuffer.put(buffer);
            } else if (bufferObj instanceof ImageBuffer) {
                final ImageBuffer buffer = (ImageBuffer) bufferObj;
                imageBuffer.putAndUpdateImageInfo(buffer);
            } else if (bufferObj instanceof Image) {
                final Image image = (Image) bufferObj;
                imageBuffer.putAndUpdateImageInfo(image, result);
            } else if (bufferObj instanceof DirectBuffer) {
                final DirectBuffer directBuffer = (DirectBuffer) bufferObj;
                imageBuffer.put(directBuffer);
            } else {
                throw new IllegalArgumentException("Not supported buffer type");
            }
        } catch (Exception e) {
            mLock.lock();
            try {
                if (!mClosed) {
                    mNoneDeque.addLast(bufferSlot);
                }
            } finally {
                mLock.unlock();
            }
            throw e;
        }
    }

    public void addFirstBuffer(Object bufferObj, TotalCaptureResult captureResult) {
        ConditionChecker.checkNotNull(bufferObj, "buffer");

        // Between this call and the re-queue below, the slot is in no collection, so no other
        // thread can hand it out.
        BufferSlot bufferSlot = findBufferSlot();
        putBufferIntoImageBuffer(bufferObj, bufferSlot, captureResult);

        mLock.lock();
        try {
            // If close ran while the data was being copied, the slot is dropped here and the
            // caller gets an exception.
            if (mClosed) {
                throw new IllegalStateException("addFirstBuffer is fail - bufferDeque is closed");
            }
            // Placed at the head, so the next removeFirstBuffer returns this newest frame.
            mReadyDeque.addFirst(bufferSlot);
        } finally {
            mLock.unlock();
        }
    }

    public void addLastBuffer(Object bufferObj, TotalCaptureResult captureResult) {
        ConditionChecker.checkNotNull(bufferObj, "buffer");

        BufferSlot bufferSlot = findBufferSlot();
        putBufferIntoImageBuffer(bufferObj, bufferSlot, captureResult);

        mLock.lock();
        try {
            if (mClosed) {
                throw new IllegalStateException("addLastBuffer is fail - bufferDeque is closed");
            }
            mReadyDeque.addLast(bufferSlot);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Sends ready slots back to the free deque; slots held by consumers stay in mLockedList.
     */
    public void clear() {
        mLock.lock();
        try {
            if (mClosed) {
                throw new IllegalStateException("clear is fail - bufferDeque is closed");
            }
            BufferSlot bufferSlot;
            while ((bufferSlot = mReadyDeque.pollFirst()) != null) {
                mNoneDeque.addLast(bufferSlot);
            }

        } finally {
            mLock.unlock();
        }
    }

    /**
     * Calling it twice does nothing more. It drops every slot, including those held by consumers,
     * so a later releaseBuffer throws IllegalStateException.
     */
    public void close() {
        mLock.lock();
        try {
            if (!mClosed) {
                mNoneDeque.clear();
                mReadyDeque.clear();
                mLockedList.clear();
                mClosed = true;
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Throws NoSuchElementException when both deques are empty, that is, when every slot is out
     * with consumers. For example, with capacity 2 and two slots removed but not released,
     * addLastBuffer fails here. A slot taken directly through this method is in no collection
     * until the caller queues it.
     */
    public BufferSlot findBufferSlot() {
        BufferSlot bufferSlot;
        mLock.lock();
        try {
            if (mClosed) {
                throw new IllegalStateException("findBufferSlot is fail - bufferDeque is closed");
            }
            try {
                bufferSlot = mNoneDeque.removeFirst();
            } catch (NoSuchElementException e) {
                bufferSlot = mReadyDeque.removeFirst();
            }
        } finally {
            mLock.unlock();
        }
        return bufferSlot;
    }

    public int getAddedBufferCount() {
        mLock.lock();
        try {
            return mReadyDeque.size();
        } finally {
            mLock.unlock();
        }
    }

    public int getBufferSize() {
        return mSize;
    }

    public int getCapacity() {
        return mCapacity;
    }

    public int getRemovedBufferCount() {
        mLock.lock();
        try {
            return mLockedList.size();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * mLockedList.remove matches by id, so a slot already released, or one from another deque,
     * throws IllegalArgumentException.
     */
    public void releaseBuffer(BufferSlot bufferSlot) {
        ConditionChecker.checkNotNull(bufferSlot, "bufferSlot");

        mLock.lock();
        try {
            if (mClosed) {
                throw new IllegalStateException("releaseBuffer is fail - bufferDeque is closed");
            }
            if (!mLockedList.remove(bufferSlot)) {
                throw new IllegalArgumentException("releaseBuffer is fail - buffer is not taken from this");
            }
            mNoneDeque.addLast(bufferSlot);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Throws NoSuchElementException when no buffer is ready. The slot stays recorded as locked
     * until it is released.
     */
    public BufferSlot removeFirstBuffer() {
        BufferSlot bufferSlot;
        mLock.lock();
        try {
            if (mClosed) {
                throw new IllegalStateException("removeFirstBuffer is fail - bufferDeque is closed");
            }
            bufferSlot = mReadyDeque.removeFirst();
            mLockedList.add(bufferSlot);
        } finally {
            mLock.unlock();
        }

        return bufferSlot;
    }

    public BufferSlot removeFirstBufferAndClear() {
        BufferSlot bufferSlot;
        mLock.lock();
        try {
            if (mClosed) {
                throw new IllegalStateException("removeFirstBufferAndClear is fail - bufferDeque is closed");
            }
            bufferSlot = mReadyDeque.removeFirst();
            mLockedList.add(bufferSlot);
            // ReentrantLock lets clear lock again while this thread holds it. Clearing sends the
            // other ready frames back to the free deque, so only the returned one survives.
            clear();
        } finally {
            mLock.unlock();
        }

        return bufferSlot;
    }

    public BufferSlot removeLastBuffer() {
        BufferSlot bufferSlot;
        mLock.lock();
        try {
            if (mClosed) {
                throw new IllegalStateException("removeLastBuffer is fail - bufferDeque is closed");
            }
            bufferSlot = mReadyDeque.removeLast();
            mLockedList.add(bufferSlot);
        } finally {
            mLock.unlock();
        }

        return bufferSlot;
    }

    /**
     * Takes the tail frame and then discards all other ready frames, the same way
     * removeFirstBufferAndClear does.
     */
    public BufferSlot removeLastBufferAndClear() {
        BufferSlot bufferSlot;
        mLock.lock();
        try {
            if (mClosed) {
                throw new IllegalStateException("removeLastBufferAndClear is fail - bufferDeque is closed");
            }
            bufferSlot = mReadyDeque.removeLast();
            mLockedList.add(bufferSlot);
            clear();
        } finally {
            mLock.unlock();
        }

        return bufferSlot;
    }

    /**
     * Pairs a fixed id with its preallocated ImageBuffer; the deque moves these records among its
     * collections and never moves the buffers alone.
     */
    public static final class BufferSlot extends RecordBase {
        private final long id;
        private final ImageBuffer buffer;

        public BufferSlot(long id, ImageBuffer buffer) {
            this.id = id;
            this.buffer = buffer;
        }

        public ImageBuffer buffer() {
            return this.buffer;
        }

        // Slots are equal when their ids match
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof BufferSlot) {
                BufferSlot other = (BufferSlot) o;
                if (id() == other.id()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            int fieldsHash = Arrays.hashCode(new Object[] {id, buffer}) * 31;
            return BufferSlot.class.hashCode() + fieldsHash;
        }

        public long id() {
            return this.id;
        }

        @Override
        public final String toString() {
            Object[] values = {id, buffer};
            String[] names;
            if ("id;buffer".length() == 0) {
                names = new String[0];
            } else {
                names = "id;buffer".split(";");
            }
            StringBuilder builder = new StringBuilder();
            builder.append(BufferSlot.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }
}
