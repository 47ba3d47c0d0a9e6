/*
 * Wraps an ImageReader so that callers can never hold more than the reader's maxImages acquired
 * images at once. Every acquire waits under one ReentrantLock until a handed-out image is returned
 * through closeImage. Acquired images are tracked in a handout list, and lockImage/unlockImage
 * mark a subset that close() waits for, for up to three seconds in total, before it releases the
 * reader. An image must first be acquired here before lockImage, unlockImage or closeImage will
 * accept it. close() wakes every blocked waiter, and those waiters then return null or false
 * instead of touching the released reader.
 */
package com.samsung.android.camera.core2.util;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import com.samsung.android.camera.core2.container.ImageReaderType;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class is a wrapper class to check life cycle
 */
public class BlockingImageReader {
    private final static String TAG = "BlockingImageReader";
    /**
     * Total budget, in seconds, for close() to wait on locked images; waitForLockedImages converts
     * it to nanoseconds and counts it down across wakeups.
     */
    private static final int CLOSE_WAIT_TIMEOUT_FOR_LOCKED_IMAGES_S = 3;
    private static final boolean DEBUG = false;
    private final ReentrantLock mLock = new ReentrantLock();
    /**
     * Awaited by acquireNextImage while the handout list is full; signalled when closeImage
     * returns an image and when close() runs.
     */
    private final Condition mHandoutImageCondition = mLock.newCondition();
    /**
     * Awaited by close() while any image is locked; signalled by unlockImage, by closeImage on a
     * locked image, and by close() itself.
     */
    private final Condition mLockedImageCondition = mLock.newCondition();
    /**
     * Images acquired through this wrapper and not yet passed to closeImage; its size is compared
     * with mMaxImages to decide whether acquiring must block.
     */
    private final List<Image> mHandOutImages = new ArrayList<>();
    /**
     * Always a subset of mHandOutImages, because lockImage only accepts images already in the
     * handout list and closeImage removes an image from both.
     */
    private final List<Image> mLockedImages = new ArrayList<>();
    private final ImageReaderType mImageReaderType;
    /**
     * Cached once from the reader and used as the handout cap.
     */
    private final int mMaxImages;
    private final ImageReader mImageReader;
    /**
     * Decided once at construction; when true, closeImage asks the reader to discard free buffers
     * each time the last handed-out image comes back.
     */
    private final boolean mNeedReleaseFreeBuffers;
    private String mPhysicalId;
    private int mStreamOption;
    private boolean mClosed;
    private boolean mHasListener;
    /**
     * -1 means no image has been acquired yet, so the first timestamp is never reported as
     * reversed.
     */
    private long mPrevTimestamp = -1;

    public BlockingImageReader(ImageReaderType type, ImageReader imageReader, String physicalId,
            int streamOption) {
        mImageReaderType = type;
        mMaxImages = imageReader.getMaxImages();
        mImageReader = imageReader;
        mPhysicalId = physicalId;
        mStreamOption = streamOption;
        mNeedReleaseFreeBuffers = MemoryUtils.isLessThan(MemoryUtils.MemoryLevel.HIGH) &&
                MemoryUtils.isReleaseFreeBuffersEnabled();
        CLog.i(TAG, "BlockingImageReader(%s) created: format(%s), size(%dx%d), needReleaseFreeBuffers(%b), " +
                        "maxImages(%d), physicalId(%s), streamOption(0x%X)", getIdentity(),
                SemImageFormat.valueOf(imageReader.getImageFormat()), imageReader.getWidth(),
                imageReader.getHeight(), mNeedReleaseFreeBuffers, mMaxImages, mPhysicalId,
                mStreamOption);
    }

    private String getHandOutImageTimestamps() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Image image : mHandOutImages) {
            stringBuilder.append(image.getTimestamp());
            stringBuilder.append(' ');
        }
        return stringBuilder.toString();
    }

    private String getIdentity() {
        return mImageReaderType + "<" + hashCode() + ">";
    }

    private String getLockedImageTimestamps() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Image image : mLockedImages) {
            stringBuilder.append(image.getTimestamp());
            stringBuilder.append(' ');
        }
        return stringBuilder.toString();
    }

    private void printTimestampReversed(long timestamp) {
        // Only logs; the new timestamp is still stored. For example, prev 200 and current 150 logs
        // an error and prev becomes 150.
        if (mPrevTimestamp >= 0 && mPrevTimestamp > timestamp) {
            CLog.e(TAG, "BlockingImageReader(%s) printTimestampReversed : timestamp was reversed - " +
                            "imageReader(%d, %dx%d), prev(%d), current(%d)", getIdentity(),
                    mImageReader.getImageFormat(), mImageReader.getWidth(), mImageReader.getHeight(),
                    mPrevTimestamp, timestamp);

        }
        mPrevTimestamp = timestamp;
    }

    private void throwTimeoutException(String methodName, long time, TimeUnit unit)
            throws TimeoutException {
        String msg = String.format(Locale.UK, "BlockingImageReader(%s) %s - waiting time(%d %s) has " +
                "expired.", getIdentity(), methodName, time, unit.toString().toLowerCase(Locale.UK));
        throw new TimeoutException(msg);
    }

    /**
     * Caller must hold mLock. The loop rechecks the count after each wakeup because wakeups can be
     * spurious and another acquirer may take the freed slot first. Returns false only when close()
     * ran during the wait.
     */
    private boolean waitForHandoutImages() throws InterruptedException {
        while (mHandOutImages.size() >= mMaxImages) {
            CLog.i(TAG, "BlockingImageReader(%s) waitForHandoutImages - handout images: %s",
                    getIdentity(), getHandOutImageTimestamps());
            mHandoutImageCondition.await();
            if (mClosed) {
                CLog.w(TAG, "BlockingImageReader(%s) waitForHandoutImages is failed - already closed",
                        getIdentity());
                return false;
            }
        }
        return true;
    }

    /**
     * Caller must hold mLock. Each await gets only the time still left: if one image is still
     * locked after a 1 s wakeup, the next await gets about 2 s. Throws TimeoutException once the
     * budget is gone.
     */
    private void waitForLockedImages() throws InterruptedException, TimeoutException {
        long time = TimeUnit.NANOSECONDS.convert(CLOSE_WAIT_TIMEOUT_FOR_LOCKED_IMAGES_S,
                TimeUnit.SECONDS);
        while (!mLockedImages.isEmpty()) {
            CLog.i(TAG, "BlockingImageReader(%s) waitForLockedImages- locked images: %s",
                    getIdentity(), getLockedImageTimestamps());
            long startTime = System.nanoTime();
            boolean isTimeout = !mLockedImageCondition.await(time, TimeUnit.NANOSECONDS);
            if (isTimeout) {
                throwTimeoutException("waitForLockedImages", CLOSE_WAIT_TIMEOUT_FOR_LOCKED_IMAGES_S,
                        TimeUnit.SECONDS);
            }
            time -= System.nanoTime() - startTime;
            if (time <= 0) {
                throwTimeoutException("waitForLockedImages", CLOSE_WAIT_TIMEOUT_FOR_LOCKED_IMAGES_S,
                        TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Timed form of the wait above: the time is converted to nanoseconds once, and the exception
     * message reports the caller's original time and unit. mClosed is only checked after an await
     * returns, not before the first one.
     */
    private boolean waitForHandoutImages(long time, TimeUnit unit)
            throws InterruptedException, TimeoutException {
        long confirmedTime = TimeUnit.NANOSECONDS.convert(time, unit);
        while (mHandOutImages.size() >= mMaxImages) {
            CLog.i(TAG, "BlockingImageReader(%s) waitForHandoutImages(%d %s) - handout images: %s",
                    getIdentity(), confirmedTime, TimeUnit.NANOSECONDS.toString().toLowerCase(Locale.UK),
                    getHandOutImageTimestamps());

            long startTime = System.nanoTime();
            boolean isTimeout = !mHandoutImageCondition.await(confirmedTime, TimeUnit.NANOSECONDS);
            if (isTimeout) {
                throwTimeoutException("waitForHandoutImages", time, unit);
            }
            if (mClosed) {
                CLog.w(TAG, "BlockingImageReader(%s) waitForHandoutImages is failed - already closed",
                        getIdentity());
                return false;
            }
            // Deducts the time just spent. With a 100 ms budget and a wakeup after 30 ms with no
            // free slot, the next await gets about 70 ms.
            confirmedTime -= System.nanoTime() - startTime;
            if (confirmedTime <= 0) {
                throwTimeoutException("waitForHandoutImages", time, unit);
            }
        }
        return true;
    }

    /**
     * Returns null if closed before or during the wait, or if the reader has no new image. The
     * lock is held across the reader call, so the capacity check and the add to the handout list
     * happen together for competing callers. InterruptedException propagates, and the lock is
     * still released.
     */
    public Image acquireNextImage() throws InterruptedException {
        Image image;
        mLock.lock();
        try {
            if (mClosed) {
                CLog.w(TAG, "BlockingImageReader(%s) acquireNextImage is failed - already closed",
                        getIdentity());
                return null;
            }
            if (!waitForHandoutImages()) {
                return null;
            }
            image = mImageReader.acquireNextImage();
            // A null image from the reader is not tracked, so it uses no handout slot.
            if (image != null) {
                mHandOutImages.add(image);
                printTimestampReversed(image.getTimestamp());
            }
        } finally {
            mLock.unlock();
        }
        return image;
    }

    /**
     * Same as the untimed form, except the wait for a free slot is bounded and a TimeoutException
     * from it propagates to the caller.
     */
    public Image acquireNextImage(long time, TimeUnit timeUnit) throws InterruptedException,
            TimeoutException {
        Image image;
        mLock.lock();
        try {
            if (mClosed) {
                CLog.w(TAG, "BlockingImageReader(%s) acquireNextImage is failed - already closed",
                        getIdentity());
                return null;
            }
            if (!waitForHandoutImages(time, timeUnit)) {
                return null;
            }
            image = mImageReader.acquireNextImage();
            if (image != null) {
                mHandOutImages.add(image);
                printTimestampReversed(image.getTimestamp());
            }
        } finally {
            mLock.unlock();
        }
        return image;
    }

    /**
     * Repeated calls do nothing. A timeout or interrupt while waiting on locked images is only
     * logged, and closing still proceeds.
     */
    public void close() {
        mLock.lock();
        try {
            if (mClosed) {
                return;
            }
            try {
                waitForLockedImages();
            } catch (TimeoutException | InterruptedException e) {
                CLog.e(TAG, "BlockingImageReader(%s) close is failed - %s", getIdentity(), e);
            }
            // Clearing both lists means any later closeImage, lockImage or unlockImage call stops
            // at the mClosed check instead of matching an image.
            mHandOutImages.clear();
            // Waiters cannot resume until this method releases the lock, which happens only after
            // mClosed is set below, so every woken acquirer sees the closed state.
            mHandoutImageCondition.signalAll();
            mLockedImages.clear();
            mLockedImageCondition.signalAll();
            mImageReader.close();
            mHasListener = false;
            mClosed = true;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * The image must still be in the handout list; otherwise IllegalArgumentException is thrown.
     * Closing a locked image also unlocks it, which counts toward a pending close() wait.
     */
    public void closeImage(Image image) {
        mLock.lock();
        CLog.w(TAG, "BlockingImageReader(%s) closeImage E", getIdentity());
        try {
            if (mClosed) {
                CLog.w(TAG, "BlockingImageReader(%s) closeImage is failed - already closed",
                        getIdentity());
                return;
            }
            if (!mHandOutImages.remove(image)) {
                String msg = String.format(Locale.UK, "BlockingImageReader(%s) closeImage is failed, " +
                        "image is not getting from this imageReader", getIdentity());
                throw new IllegalArgumentException(msg);
            }
            if (mLockedImages.remove(image)) {
                mLockedImageCondition.signalAll();
            }
            image.close();
            // Frees a handout slot, so an acquirer blocked on a full list may proceed.
            mHandoutImageCondition.signalAll();
            // Discards only when no image is outstanding. With maxImages 2 and two images out,
            // closing the first does nothing here, and closing the second discards.
            if (mNeedReleaseFreeBuffers && mHandOutImages.isEmpty()) {
                CLog.i(TAG, "BlockingImageReader(%s) closeImage - discardFreeBuffers format(%s), " +
                        "size(%dx%d)", getIdentity(), SemImageFormat.valueOf(mImageReader.getImageFormat()),
                        mImageReader.getWidth(), mImageReader.getHeight());
                mImageReader.discardFreeBuffers();
            }
        } finally {
            mLock.unlock();
        }
        CLog.w(TAG, "BlockingImageReader(%s) closeImage X", getIdentity());
    }

    public int getHeight() {
        return mImageReader.getHeight();
    }

    public int getImageFormat() {
        return mImageReader.getImageFormat();
    }

    public int getMaxImages() {
        return mMaxImages;
    }

    public ImageReader getOriginImageReader() {
        return mImageReader;
    }

    public String getPhysicalId() {
        return mPhysicalId;
    }

    public int getStreamOption() {
        return mStreamOption;
    }

    public Surface getSurface() {
        return mImageReader.getSurface();
    }

    public int getWidth() {
        return mImageReader.getWidth();
    }

    /**
     * Read under the lock so that the result is consistent with a concurrent close(), which resets
     * this flag.
     */
    public boolean hasListener() {
        mLock.lock();
        try {
            return mHasListener;
        } finally {
            mLock.unlock();
        }
    }

    public boolean isClosed() {
        mLock.lock();
        try {
            return mClosed;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Returns false only when closed. It throws IllegalArgumentException for an image not in the
     * handout list and InvalidOperationException if the image is already locked. A locked image
     * makes close() wait for it, but it can still be passed to closeImage.
     */
    public boolean lockImage(Image image) {
        mLock.lock();
        try {
            if (mClosed) {
                CLog.w(TAG, "BlockingImageReader(%s) lockImage is failed - already closed",
                        getIdentity());
                return false;
            }
            if (!mHandOutImages.contains(image)) {
                String msg = String.format(Locale.UK, "BlockingImageReader(%s) lockImage is failed, " +
                        "image is not getting from this imageReader or image was closed", getIdentity());
                throw new IllegalArgumentException(msg);
            }
            if (mLockedImages.contains(image)) {
                String msg = String.format(Locale.UK, "BlockingImageReader(%s) lockImage is failed, " +
                        "image already is locked", getIdentity());
                throw new InvalidOperationException(msg);
            }
            mLockedImages.add(image);
        } finally {
            mLock.unlock();
        }
        return true;
    }

    /**
     * Skipped when closed. An IllegalArgumentException from the reader is logged and leaves
     * mHasListener unchanged.
     */
    public void setOnImageAvailableListener(ImageReader.OnImageAvailableListener listener, Handler handler) {
        mLock.lock();
        try {
            if (mClosed) {
                CLog.w(TAG, "BlockingImageReader(%s) setOnImageAvailableListener skip, already closed",
                        getIdentity());
                return;
            }
            mImageReader.setOnImageAvailableListener(listener, handler);
            mHasListener = true;
        } catch (IllegalArgumentException e) {
            CLog.w(TAG, "BlockingImageReader(%s) setOnImageAvailableListener is failed, %s",
                    getIdentity(), e);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Unlike the lifecycle flags, these setters and the matching getters do not take mLock.
     */
    public void setPhysicalId(String physicalId) {
        mPhysicalId = physicalId;
    }

    public void setStreamOption(int streamOption) {
        mStreamOption = streamOption;
    }

    /**
     * Mirrors lockImage: the image must be handed out and currently locked, otherwise
     * IllegalArgumentException or InvalidOperationException is thrown. On success, it wakes a
     * close() that is waiting.
     */
    public void unlockImage(Image image) {
        mLock.lock();
        try {
            if (mClosed) {
                CLog.w(TAG, "BlockingImageReader(%s) unlockImage is failed - already closed",
                        getIdentity());
                return;
            }
            if (!mHandOutImages.contains(image)) {
                String msg = String.format(Locale.UK, "BlockingImageReader(%s) lockImage is failed, " +
                        "image is not getting from this imageReader or image was closed", getIdentity());
                throw new IllegalArgumentException(msg);
            }
            if (!mLockedImages.contains(image)) {
                String msg = String.format(Locale.UK, "BlockingImageReader(%s) lockImage is failed, " +
                        "image is not locked", getIdentity());
                throw new InvalidOperationException(msg);
            }
            mLockedImages.remove(image);
            mLockedImageCondition.signalAll();
        } finally {
            mLock.unlock();
        }
    }
}
