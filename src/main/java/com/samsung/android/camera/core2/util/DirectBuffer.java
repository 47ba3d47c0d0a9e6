/*
 * Wraps a direct ByteBuffer and tracks which buffer owns its memory. A buffer from allocate owns
 * native heap memory and frees it in release. Slices and duplicates point at that root through
 * mOriginBuffer and register a released callback on it, so releasing the root releases every view.
 * Rentals of the inner ByteBuffer are counted, and release refuses to run while any rental is
 * outstanding. State changes happen under the object's monitor, while released callbacks run
 * outside it.
 */
package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class DirectBuffer extends BufferBase {
    private static final String TAG = "DirectBuffer";

    /**
     * Loading starts when the class initializes; each constructor waits on join before its log
     * line calls the native address lookup.
     */
    private final static DynamicLibraryLoader
            LIBRARY_LOADER = new DynamicLibraryLoader("directbuffer-jni");

    static {
        LIBRARY_LOADER.loadAsync();
    }

    private volatile long mNativeBufferAddress;
    /**
     * A CopyOnWriteArrayList lets release take a snapshot iterator and then clear the list, so
     * callbacks fire outside the lock without seeing later changes.
     */
    private final List<BufferReleasedCallback> mBufferReleasedCallbackList = new CopyOnWriteArrayList<>();

    protected DirectBuffer mOriginBuffer;
    private int mRentByteBufferCount;
    private boolean mIsReleased;
    /**
     * True only for a root whose memory came from nativeAllocateNativeHeap; views and wrapped
     * buffers have it false.
     */
    protected final boolean mNeedRelease;

    public interface BufferReleasedCallback {
        void onBufferReleased(@NonNull DirectBuffer buffer);
    }

    public DirectBuffer(@NonNull ByteBuffer byteBuffer, boolean needRelease) {
        this(byteBuffer, null, needRelease);
    }

    public DirectBuffer(@NonNull ByteBuffer byteBuffer, @NonNull DirectBuffer originBuffer) {
        this(byteBuffer,originBuffer,false);
    }

    private DirectBuffer(@NonNull ByteBuffer byteBuffer, @Nullable DirectBuffer originBuffer, boolean needRelease) {
        super(byteBuffer);

        if (!byteBuffer.isDirect()) {
            throw new IllegalArgumentException("DirectBuffer constructor failed, byteBuffer is not direct type");
        }

        LIBRARY_LOADER.join();

        mOriginBuffer = originBuffer;
        mNeedRelease = needRelease;

        //If originBuffer is released, this buffer must be also released.
        if (originBuffer != null) {
            // If the origin has already been released when this registers, the callback runs at
            // once and this buffer starts out released.
            originBuffer.registerBufferReleasedCallback(buffer -> {
                CLog.v(TAG, "DirectBuffer(%d) onBufferReleased - originBuffer(%d)", hashCode(), buffer.hashCode());
                release();
            });
        }

        CLog.v(TAG, "DirectBuffer(%d) - nativeBufferAddress(0x%x), %s, originBuffer(%s)",
                hashCode(), getNativeBufferAddress(), mByteBuffer, mOriginBuffer != null ? mOriginBuffer.hashCode() : "null");
    }

    private void notifyBufferReleasedCallback(BufferReleasedCallback callback) {
        callback.onBufferReleased(this);
    }

    private void registerBufferReleasedCallback(@NonNull BufferReleasedCallback callback) {
        boolean isBufferReleased = false;
        synchronized (this) {
            isBufferReleased = isReleased();
            if (!isBufferReleased) {
                mBufferReleasedCallbackList.add(callback);
            }
        }

        // The callback is invoked after leaving the synchronized block, so it does not run while
        // this buffer's lock is held.
        if (isBufferReleased) {
            callback.onBufferReleased(this);
        }
    }

    /**
     * On a 64-byte buffer, slice(16, 32) returns a view of bytes 16 to 47 over the same memory,
     * tied to the same root as this buffer.
     */
    public DirectBuffer slice(int offset, int size) {
        return createDirectBuffer(this, () -> sliceOwnByteBuffer(offset, size));
    }

    public ByteBuffer sliceOwnByteBuffer(int offset, int size) {
        int oldLimit = mByteBuffer.limit();
        int oldPosition = mByteBuffer.position();
        // The limit is set before the position so that an offset past the old limit does not
        // throw. The old limit and position are restored afterwards, leaving this buffer's cursor
        // as it was.
        mByteBuffer.limit(offset + size).position(offset);
        final ByteBuffer byteBuffer = mByteBuffer.slice();
        mByteBuffer.limit(oldLimit).position(oldPosition);
        return byteBuffer;
    }

    public DirectBuffer duplicate() {
        return createDirectBuffer(this, mByteBuffer::duplicate);
    }

    @Override
    public void finalize() {
        release();
    }

    /**
     * Holding the source's lock makes the released check and the creation atomic against a
     * concurrent release of the source. A source that has an origin passes its root on, so views
     * never chain deeper than one level. An owning root becomes the new view's origin, and a
     * source that owns nothing yields an unlinked buffer.
     */
    private static DirectBuffer createDirectBuffer(@NonNull DirectBuffer originBuffer,
            @NonNull Supplier<ByteBuffer> byteBufferBuilder) {
        synchronized (Objects.requireNonNull(originBuffer)) {
            if (originBuffer.isReleased()) {
                throw new IllegalStateException(
                        "DirectBuffer(%d) is already released".formatted(originBuffer.hashCode()));
            }
            final ByteBuffer byteBuffer = byteBufferBuilder.get();
            DirectBuffer targetOriginBuffer = originBuffer.mOriginBuffer;
            if (targetOriginBuffer == null) {
                if (originBuffer.mNeedRelease) {
                    return new DirectBuffer(byteBuffer, (DirectBuffer) originBuffer);
                } else {
                    return new DirectBuffer(byteBuffer, false);
                }
            } else {
                return new DirectBuffer(byteBuffer, targetOriginBuffer);
            }
        }
    }

    public synchronized boolean isReleased() {
        return mIsReleased;
    }

    public long getNativeBufferAddress() {
        if (JUnitTestUtils.IS_JUNIT_TEST) return 0;

        if (mNativeBufferAddress == 0) {
            mNativeBufferAddress = getNativeBufferAddress(mByteBuffer);
        }

        return mNativeBufferAddress;
    }

    /**
     * The duplicate gives the wrapper its own position and limit over the caller's memory, and
     * needRelease false means release never frees that memory.
     */
    public static DirectBuffer wrap(@NonNull ByteBuffer byteBuffer) {
        return new DirectBuffer(byteBuffer.duplicate(), false);
    }

    public static DirectBuffer allocate(int capacity) {
        ConditionChecker.checkPositive(capacity, "capacity");

        if (JUnitTestUtils.IS_JUNIT_TEST) {
            return new DirectBuffer(ByteBuffer.allocateDirect(capacity), false);
        }

        return new DirectBuffer(nativeAllocateNativeHeap(capacity), true);
    }

    public static DirectBuffer createFrom(@NonNull DirectBuffer srcBuffer) {
        ConditionChecker.checkNotNull(srcBuffer, "buffer");
        // The new buffer owns its own copy, so it outlives the source's release.
        DirectBuffer newBuffer = DirectBuffer.allocate(srcBuffer.capacity());
        copy(srcBuffer, newBuffer);
        return newBuffer;
    }

    /**
     * Each rent must be matched by returnByteBuffer with the same instance; until the count is
     * back to zero, release throws.
     */
    public synchronized ByteBuffer rentByteBuffer() {
        ++mRentByteBufferCount;
        return mByteBuffer;
    }

    public synchronized void returnByteBuffer(@NonNull ByteBuffer byteBuffer) {
        if (byteBuffer != mByteBuffer) {
            throw new IllegalArgumentException("byteBuffer must be the same instance returned by rentByteBuffer");
        }
        --mRentByteBufferCount;
    }

    public void release() {
        Iterator<BufferReleasedCallback> iterator;
        synchronized (this) {
            if (isReleased()) return;

            CLog.v(TAG, "DirectBuffer(%d) release - nativeBufferAddress(0x%x), %s, originBuffer(%s)",
                    hashCode(), getNativeBufferAddress(), mByteBuffer, mOriginBuffer != null ? mOriginBuffer.hashCode() : "null");

            // NOTE: If buffer still has rent buffer, throw exception.
            if (mRentByteBufferCount > 0) {
                // Throwing here leaves mIsReleased false and the callbacks registered, so release
                // can be called again once the rentals are returned.
                throw new InvalidOperationException(
                        "some rented buffers(count %d) are not returned yet. it will make memory leak!".formatted(
                                mRentByteBufferCount));
            }

            // Only an owning root frees native memory, because views share it.
            if (mOriginBuffer == null && mNeedRelease) {
                nativeReleaseNativeHeap(mByteBuffer);
            }

            mOriginBuffer = null;
            mIsReleased = true;

            iterator = mBufferReleasedCallbackList.iterator();
            mBufferReleasedCallbackList.clear();
        }
        fireBufferReleasedCallbacks(iterator);
    }

    private void fireBufferReleasedCallbacks(@NonNull Iterator<BufferReleasedCallback> iterator) {
        iterator.forEachRemaining(this::notifyBufferReleasedCallback);
    }

    @Override
    @NonNull
    public synchronized String toString() {
        return "DirectBuffer(%d)[nativeBufferAddress(0x%x), %s, originBuffer(%s), isReleased(%b)]"
                .formatted(hashCode(),
                        getNativeBufferAddress(),
                        mByteBuffer,
                        mOriginBuffer != null ? mOriginBuffer.hashCode() :
                                "null",
                        isReleased());
    }

    /**
     * Calls rewind on both buffers before the put so the source is copied from its start, and
     * again afterwards so both are left at position zero.
     */
    public static void copy(@NonNull DirectBuffer srcBuffer, @NonNull DirectBuffer dstBuffer) {
        ConditionChecker.checkNotNull(srcBuffer, "srcBuffer");
        ConditionChecker.checkNotNull(dstBuffer, "dstBuffer");
        srcBuffer.rewind();
        dstBuffer.rewind();
        dstBuffer.put(srcBuffer);
        dstBuffer.rewind();
        srcBuffer.rewind();
    }

    public static native ByteBuffer nativeAllocateNativeHeap(int size);

    private native long getNativeBufferAddress(@NonNull ByteBuffer byteBuffer);

    public native void nativeReleaseNativeHeap(@NonNull ByteBuffer byteBuffer);
}
