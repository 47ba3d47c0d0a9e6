/*
 * Copies accepted preview frames into a reusable buffer of type T (ImageBuffer, byte[] or
 * DirectBuffer) and hands that copy to a single-thread executor, where subclasses do their work in
 * processBackgroundPreviewInternal. needProcessBackgroundPreview admits a frame only when no
 * earlier task is pending and the TimeChecker interval has passed. Before each submit,
 * mProcessingLatch is reset to one, and ProcessTask counts it down when it ends. This lets
 * onDeinitialized wait briefly for a running task before it releases the shared buffer. release
 * shuts the executor down.
 */
package com.samsung.android.camera.core2.node;

import android.os.SystemClock;
import android.util.Size;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.TimeChecker;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundPreviewNodeBase<T> extends Node {
    protected static final long DEFAULT_INTERVAL_TIME_MILLIS = 0;
    protected static final int DEFAULT_PROCESSING_LATCH_WAIT_TIMEOUT_MILLIS = 100;
    /**
     * Only a warning threshold: a task taking 500 ms or more still completes normally.
     */
    protected static final int PROCESSING_TIMEOUT_MILLIS = 500;
    /**
     * If copying the frame takes 500 ms or more, no task is submitted and the frame passes through
     * unprocessed.
     */
    protected static final int VALID_BUFFER_COPY_TIMEOUT_MILLIS = 500;

    private final TimeChecker mTimeChecker;
    protected final Size mPreviewSize;

    /**
     * A single thread runs tasks one at a time in submit order, so a release queued by
     * onDeinitialized runs only after the task still using the buffer.
     */
    protected ExecutorServiceEx mThreadPool = new ExecutorServiceEx(Executors.newSingleThreadExecutor());
    private final Class<T> mImageClass;
    /**
     * Reused from frame to frame: the allocate helpers receive the previous buffer. The same
     * object is handed to the running ProcessTask, which is why teardown waits on the latch before
     * releasing it.
     */
    private T mPreviewBuffer;
    /**
     * Starts at zero, so a teardown before any frame has been submitted returns from await at once
     * with true.
     */
    private CountDownLatch mProcessingLatch = new CountDownLatch(0);

    private final int mProcessLatchWaitTimeoutMillis;
    /**
     * Null or done means the executor is free, and needProcessBackgroundPreview may admit the next
     * frame.
     */
    protected Future<?> mFuture;

    /**
     * defaultInterval is in milliseconds and sets the minimum gap enforced through mTimeChecker.
     * The latch wait in onDeinitialized is fixed at 100 ms.
     */
    public BackgroundPreviewNodeBase(@NonNull NodeId id, @NonNull String name, boolean isLazyFlow, @NonNull Size previewSize, long defaultInterval, Class<T> imageClass) {
        super(id, name, isLazyFlow);
        mTimeChecker = new TimeChecker(defaultInterval, TimeUnit.MILLISECONDS);
        mPreviewSize = previewSize;
        mProcessLatchWaitTimeoutMillis = DEFAULT_PROCESSING_LATCH_WAIT_TIMEOUT_MILLIS;
        mImageClass = imageClass;
    }

    public BackgroundPreviewNodeBase(int id, @NonNull CLog.Tag tag, boolean isLazyFlow, @NonNull Size previewSize, long defaultInterval, Class<T> imageClass) {
        this(toNodeId(id), tag.toString(), isLazyFlow, previewSize, defaultInterval, imageClass);
    }

    protected abstract void processBackgroundPreviewInternal(@NonNull T previewBuffer, @NonNull ImageInfo pictureInfo, @NonNull ExtraBundle bundle);

    /**
     * Counterpart of setInterval; both read or write the TimeChecker in milliseconds.
     */
    public long getInterval() {
        return mTimeChecker.getElapseTime(TimeUnit.MILLISECONDS);
    }

    @Override
    @CallSuper
    public boolean needProcessBackgroundPreview() {
        // For example, with a 200 ms interval and a task still running, this returns false however
        // much time has passed. Once the task is done, the elapsed check decides.
        if (super.needProcessBackgroundPreview()) {
            if (mFuture == null || mFuture.isDone()) {
                return mTimeChecker.isElapsed();
            }
        }

        return false;
    }

    /**
     * Subclasses can override this to return false, which skips the copy and submit while still
     * returning the frame unchanged.
     */
    public boolean needProcessTask() {
        return true;
    }

    @Override
    @CallSuper
    protected synchronized void onDeinitialized() {
        CLog.d(getNodeTag(), "onDeinitialized : wait processing latch - start");
        boolean result = false;
        try {
            // The wait is bounded by mProcessLatchWaitTimeoutMillis (100 ms). Teardown continues
            // either way; on timeout the buffer release is queued behind the running task.
            result = mProcessingLatch.await(mProcessLatchWaitTimeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            CLog.w(getNodeTag(), "Interrupted while waiting processing latch.");
        }

        CLog.d(getNodeTag(), "onDeinitialized : wait processing latch - end, result = " + result);
        mFuture = null;

        if (mPreviewBuffer != null) {
            final T buffer = mPreviewBuffer;
            Runnable releaseBuffer = () -> {
                if (mImageClass.equals(ImageBuffer.class)) {
                    ((ImageBuffer) buffer).release();
                } else if (mImageClass.equals(DirectBuffer.class)) {
                    ((DirectBuffer) buffer).release();
                }
            };
            // Release inline when the task has finished or the pool can take no more work.
            // Otherwise queue the release behind the task that may still read the buffer. byte[]
            // buffers match neither release branch.
            if (result || mThreadPool.isShutdown()) {
                releaseBuffer.run();
            } else {
                mThreadPool.submit(releaseBuffer);
            }

            // With the field cleared, the next frame passes null to the allocate helper instead of
            // the released buffer.
            mPreviewBuffer = null;
        }
    }

    @Override
    public final ImageBuffer processBackgroundPreview(@NonNull ImageBuffer previewBuffer, @NonNull ExtraBundle bundle) {
        synchronized (this) {
            if (needProcessTask()) {
                try {
                    long currentTime = SystemClock.elapsedRealtime();

                    // Copy the preview into a locally held buffer before handing it to the background task
                    ImageInfo pictureInfo = previewBuffer.getImageInfo();

                    if (mImageClass.equals(ImageBuffer.class)) {
                        // The previous buffer is passed in so the helper can work from it for the
                        // given pictureInfo and mPreviewSize.
                        mPreviewBuffer = (T) ImageUtils.allocateImageBuffer((ImageBuffer) mPreviewBuffer, pictureInfo, mPreviewSize);
                        previewBuffer.get((ImageBuffer) mPreviewBuffer);
                        ((ImageBuffer) mPreviewBuffer).rewind();
                    } else if (mImageClass.equals(byte[].class)) {
                        mPreviewBuffer = (T) ImageUtils.allocateByteBuffer((byte[]) mPreviewBuffer, pictureInfo, mPreviewSize);
                        previewBuffer.get((byte[]) mPreviewBuffer);
                    } else if (mImageClass.equals(DirectBuffer.class)) {
                        mPreviewBuffer = (T) ImageUtils.allocateDirectBuffer((DirectBuffer) mPreviewBuffer, pictureInfo, mPreviewSize);
                        previewBuffer.get((DirectBuffer) mPreviewBuffer);
                        ((DirectBuffer) mPreviewBuffer).rewind();
                    } else {
                        CLog.e(getNodeTag(), "processBackgroundPreview fail - unsupported image type");
                        return previewBuffer;
                    }

                    // The copy advanced the source position, so it is rewound before being passed
                    // on to the next stage.
                    previewBuffer.rewind();
                    long processingTime = SystemClock.elapsedRealtime() - currentTime;
                    if (processingTime < VALID_BUFFER_COPY_TIMEOUT_MILLIS) {
                        // A fresh latch is made before the submit so that onDeinitialized waits
                        // for this particular task.
                        mProcessingLatch = new CountDownLatch(1);
                        mFuture = mThreadPool.submit(new ProcessTask(mPreviewBuffer, pictureInfo, bundle));
                    } else {
                        CLog.w(getNodeTag(), "processBackgroundPreview - valid buffer copy timeout " + VALID_BUFFER_COPY_TIMEOUT_MILLIS + "ms : " + processingTime + "ms");
                    }
                } catch (Exception e) {
                    CLog.e(getNodeTag(), "processBackgroundPreview fail - " + e);
                    return null;
                }
            }
        }

        return previewBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer picture, @NonNull ExtraBundle bundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer picture, @NonNull ExtraBundle bundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer picture, @NonNull ExtraBundle bundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer picture, @NonNull ExtraBundle bundle) {
        return picture;
    }

    @CallSuper
    @Override
    public void release() {
        mThreadPool.shutdownSafely(getNodeTag(), 3);
        super.release();
    }

    public void setInterval(long timeMillis) {
        mTimeChecker.setElapseTime(timeMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Holds references, not copies, to the shared buffer, the image info and the bundle.
     */
    public class ProcessTask implements Runnable {
        public final Object buffer;
        public final ExtraBundle bundle;
        public final ImageInfo imageInfo;

        public ProcessTask(Object buffer, ImageInfo imageInfo, ExtraBundle bundle) {
            this.buffer = buffer;
            this.bundle = bundle;
            this.imageInfo = imageInfo;
        }

        @Override
        public final void run() {
            // Runs before the subclass work, so it happens even if processing throws.
            mTimeChecker.checkTime();
            try {
                long currentTime = SystemClock.elapsedRealtime();
                processBackgroundPreviewInternal((T) buffer, imageInfo, bundle);

                long processingTime = (SystemClock.elapsedRealtime() - currentTime);
                if (processingTime >= PROCESSING_TIMEOUT_MILLIS) {
                    CLog.w(getNodeTag(), "ProcessTask : processing timeout " + PROCESSING_TIMEOUT_MILLIS + "ms : " + processingTime + "ms");
                }
            } catch (Exception e) {
                CLog.e(getNodeTag(), "ProcessTask  fail - " + e);
            } finally {
                // In finally so the latch is released even when processing fails, and teardown is
                // never left waiting the full timeout.
                mProcessingLatch.countDown();
            }
        }
    }
}
