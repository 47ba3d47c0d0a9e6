package com.samsung.android.camera.core2.util;

import java.util.concurrent.locks.Condition;

/**
 * A BufferDeque that never drops a ready buffer: when no slot is free, findBufferSlot waits until
 * a slot is released or cleared, instead of recycling the oldest ready slot. BufferForwarder's FULL
 * mode uses it, so that every buffer handed in is forwarded.
 */
public class BlockingBufferDeque extends BufferDeque {

    private final Condition mSlotFreed = mLock.newCondition();

    public BlockingBufferDeque(int capacity, int size) {
        super(capacity, size);
    }

    /**
     * Waits for a free slot. Throws IllegalStateException when the deque is closed, before or
     * while waiting.
     */
    @Override
    public BufferSlot findBufferSlot() {
        mLock.lock();
        try {
            while (!mClosed && mNoneDeque.isEmpty()) {
                mSlotFreed.awaitUninterruptibly();
            }
            if (mClosed) {
                throw new IllegalStateException("findBufferSlot is fail - bufferDeque is closed");
            }
            return mNoneDeque.removeFirst();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void releaseBuffer(BufferSlot bufferSlot) {
        mLock.lock();
        try {
            super.releaseBuffer(bufferSlot);
            mSlotFreed.signalAll();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void clear() {
        mLock.lock();
        try {
            super.clear();
            mSlotFreed.signalAll();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void close() {
        mLock.lock();
        try {
            super.close();
            mSlotFreed.signalAll();
        } finally {
            mLock.unlock();
        }
    }
}
