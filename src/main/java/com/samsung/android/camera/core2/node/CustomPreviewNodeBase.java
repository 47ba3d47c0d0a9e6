/*
 * Copies each incoming preview frame into a node-owned buffer and hands that copy to a
 * single-thread executor, where the subclass's processCustomPreviewInternal runs off the caller's
 * thread while processCustom returns the original frame. needProcessCustom lets a new frame
 * through only when the previous task's future is done and the TimeChecker interval has elapsed.
 * Each submission creates a fresh CountDownLatch, which ProcessCustomTask captures. That latch and
 * mBufferLock decide who releases the copy: onDeinitialized waits briefly on the latch, then
 * either releases the buffer itself or leaves the release to the still-running task. Picture
 * callbacks pass their buffers through unchanged.
 */
package com.samsung.android.camera.core2.node;

import android.util.Size;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.TimeChecker;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class CustomPreviewNodeBase extends Node {
    protected static final long DEFAULT_INTERVAL_TIME_MILLIS = 0;
    /**
     * Used as the latch wait timeout by the constructors that take no explicit timeout.
     */
    protected static final int DEFAULT_PROCESSING_LATCH_WAIT_TIMEOUT_MILLIS = 100;
    private final TimeChecker mTimeChecker;
    protected final Size mPreviewSize;
    private final int mProcessLatchWaitTimeoutMillis;
    /**
     * Starts at count zero, so a deinit before any frame was submitted does not wait and releases
     * the buffer directly.
     */
    private CountDownLatch mProcessingLatch = new CountDownLatch(0);
    /**
     * A single worker thread, so at most one custom task runs at a time.
     */
    protected ExecutorServiceEx mThreadPool = new ExecutorServiceEx(Executors.newSingleThreadExecutor());
    protected Future<?> mFuture;
    /**
     * The copy handed to the worker; each frame passes the previous one back into
     * allocateImageBuffer.
     */
    private ImageBuffer mPreviewBuffer;
    private final Object mBufferLock = new Object();

    public CustomPreviewNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean merged,
            @NonNull Size previewSize, long interval) {
        this(nodeId, tag, merged, previewSize, interval, DEFAULT_PROCESSING_LATCH_WAIT_TIMEOUT_MILLIS);
    }

    public CustomPreviewNodeBase(@NonNull NodeId nodeId, @NonNull String tag, boolean merged,
            @NonNull Size previewSize, long interval, int latchWaitTimeoutMillis) {
        super(nodeId, tag, merged);
        mTimeChecker = new TimeChecker(interval, TimeUnit.MILLISECONDS);
        mPreviewSize = previewSize;
        mProcessLatchWaitTimeoutMillis = latchWaitTimeoutMillis;
    }

    /**
     * For the node bases that name their node by its numeric id (-1 for the dummy nodes); an id
     * NodeId does not list throws.
     */
    public CustomPreviewNodeBase(int nodeId, @NonNull CLog.Tag tag, boolean merged,
            @NonNull Size previewSize, long interval) {
        super(toNodeId(nodeId), tag, merged);
        mTimeChecker = new TimeChecker(interval, TimeUnit.MILLISECONDS);
        mPreviewSize = previewSize;
        mProcessLatchWaitTimeoutMillis = DEFAULT_PROCESSING_LATCH_WAIT_TIMEOUT_MILLIS;
    }

    protected abstract void processCustomPreviewInternal(@NonNull ImageBuffer bufferPreview, @NonNull ExtraBundle bundle);

    @Override
    public ImageBuffer processCustom(@NonNull ImageBuffer bufferPreview, @NonNull ExtraBundle bundle) {
        try {
            ImageInfo previewInfo = bufferPreview.getImageInfo();
            // Passes the previous copy together with the frame's info and the configured preview
            // size.
            mPreviewBuffer = ImageUtils.allocateImageBuffer(mPreviewBuffer, previewInfo, mPreviewSize);
            bufferPreview.get(mPreviewBuffer);
            // Rewinds after the bulk copy so the task reads the copy from its start.
            mPreviewBuffer.rewind();

            // Must come before the task is constructed, because ProcessCustomTask binds
            // mProcessingLatch in its field initializer. Creating the latch afterwards would tie
            // the task to the old latch.
            mProcessingLatch = new CountDownLatch(1);
            mFuture = mThreadPool.submit(new ProcessCustomTask(mPreviewBuffer, bundle));
        } catch (Exception e) {
            CLog.e(getNodeTag(), "processCustom fail - " + e);
            // On any failure the caller gets null instead of the frame.
            bufferPreview = null;
        }
        return bufferPreview;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        return buffer;
    }

    @Override
    @CallSuper
    public boolean needProcessCustom() {
        boolean needProcess = false;
        // The base class's condition is checked first; the future and interval only narrow it
        // further.
        if (super.needProcessCustom()) {
            // Custom preview node only scheduling next task after previous task done.
            needProcess = ((mFuture == null) || mFuture.isDone()) && mTimeChecker.isElapsed();
        }
        return needProcess;
    }

    @Override
    @CallSuper
    protected synchronized void onDeinitialized() {
        // Waits at most the latch timeout (100 ms by default) for the running task; a task still
        // running then releases the buffer itself when it ends.
        waitProcessingLatch();

        mFuture = null;

        // If the latch count is zero, the task has finished (or none was submitted), so deinit
        // owns the buffer. Otherwise the reference is only cleared, and the task's finally block
        // sees the mismatch and releases it.
        synchronized (mBufferLock) {
            if (mPreviewBuffer != null) {
                if (mProcessingLatch.getCount() == 0) {
                    mPreviewBuffer.release();
                }
                mPreviewBuffer = null;
            }
        }
    }

    private void waitProcessingLatch() {
        CLog.d(getNodeTag(), "onDeinitialized : wait processing latch - start");
        boolean result = false;
        try {
            // Returns false on timeout; the result is only logged, and deinit continues either
            // way.
            result = mProcessingLatch.await(mProcessLatchWaitTimeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            CLog.w(getNodeTag(), "Interrupted while waiting processing latch.");
        }
        CLog.d(getNodeTag(), "onDeinitialized : wait processing latch - end, result = " + result);
    }

    public void setInterval(long interval) {
        mTimeChecker.setElapseTime(interval, TimeUnit.MILLISECONDS);
    }

    public long getInterval() {
        return mTimeChecker.getElapseTime(TimeUnit.MILLISECONDS);
    }

    @CallSuper
    @Override
    public void release() {
        // Shuts the worker executor down before the base release.
        mThreadPool.shutdownSafely(getNodeTag(), 3);
        super.release();
    }

    public class ProcessCustomTask implements Runnable {
        public final ImageBuffer buffer;
        public final ExtraBundle bundle;
        /**
         * Bound when the task is constructed, so each task counts down the latch created for its
         * own submission.
         */
        private final CountDownLatch latch = mProcessingLatch;

        public ProcessCustomTask(ImageBuffer buffer, ExtraBundle bundle) {
            this.buffer = buffer;
            this.bundle = bundle;
        }

        @Override
        public final void run() {
            // Calls checkTime before processing starts.
            mTimeChecker.checkTime();
            try {
                processCustomPreviewInternal(this.buffer, this.bundle);
            } catch (Exception e) {
                CLog.e(getNodeTag(), "ProcessTask  fail - " + e);
            } finally {
                // Counting down and comparing buffers under the same lock as deinit means exactly
                // one side sees the handover and releases the buffer.
                synchronized (mBufferLock) {
                    latch.countDown();
                    // Once deinit has handed the buffer over, the task releases it.
                    if (this.buffer != mPreviewBuffer) {
                        this.buffer.release();
                    }
                }
            }
        }
    }
}
