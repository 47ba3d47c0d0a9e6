/*
 * Holds each capture until the user confirms or cancels it from another thread, and then lets
 * picture and thumbnail data through only for confirmed captures. request() arms two latches at
 * count one and sets REQUEST. confirm() or cancel() sets the state and releases the capture latch,
 * and countDownShutterActionLatch() releases the shutter latch. CaptureActionRunnable waits on
 * those latches on the handler thread, tells the listener, and on confirm records the sequence id
 * in the two id lists. Picture and thumbnail runnables posted later on the same looper run only
 * after it, and process data only for ids in those lists.
 */
package com.sec.android.app.camera.engine.capture;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.factory.CountDownLatchFactory;
import com.sec.android.app.camera.util.factory.HandlerThreadFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class CaptureActionHandler {
    private static final String TAG = "CaptureActionHandler";
    /**
     * The same two values serve as initial latch counts and as the getCount() target. The starting
     * latches have count 0, so no action is pending before the first request().
     */
    private static final int ACTION_COMPLETED = 0;
    private static final int ACTION_REQUESTED = 1;
    /**
     * Sequence ids of confirmed captures whose thumbnail may still be processed. Each id is
     * removed after use and the list is cleared by stopCaptureActionHandler().
     */
    private final List<Integer> mThumbnailUpdateSequenceIdList = new ArrayList();
    /**
     * Subset of confirmed ids, only SINGLE or PROCESSING_INSTANT captures, whose picture buffer
     * may still be processed.
     */
    private final List<Integer> mPictureProcessSequenceIdList = new ArrayList();
    private final InternalEngine mEngine;
    private final PictureProcessor mPictureProcessor;
    private CaptureActionState mCaptureActionState = CaptureActionState.IDLE;
    private CountDownLatch mCaptureActionLatch = new CountDownLatch(ACTION_COMPLETED);
    private CountDownLatch mShutterActionLatch = new CountDownLatch(ACTION_COMPLETED);
    private InternalCaptureManager.CaptureActionEventListener mCaptureActionEventListener;
    private Handler mHandler;
    private HandlerThread mThread;

    public CaptureActionHandler(InternalEngine engine, PictureProcessor pictureProcessor) {
        mEngine = engine;
        mPictureProcessor = pictureProcessor;
    }

    public void setCaptureActionEventListener(InternalCaptureManager.CaptureActionEventListener listener) {
        mCaptureActionEventListener = listener;
    }

    public void request() {
        Log.i(TAG, "request");

        // CountDownLatch cannot be reset, so each request builds new latches. A
        // CaptureActionRunnable posted afterwards awaits these.
        mCaptureActionLatch = CountDownLatchFactory.create(ACTION_REQUESTED);
        mShutterActionLatch = CountDownLatchFactory.create(ACTION_REQUESTED);
        mCaptureActionState = CaptureActionState.REQUEST;
    }

    public void confirm() {
        // Only a pending request can be confirmed, so a confirm after cancel, timeout or an
        // earlier confirm is ignored.
        if (mCaptureActionState != CaptureActionState.REQUEST) {
            Log.w(TAG, "confirm : Returned because mCaptureActionState = [" + mCaptureActionState + "]");
            return;
        }
        Log.i(TAG, "confirm");

        // The state is set before countDown() so the woken runnable already sees CONFIRM.
        mCaptureActionState = CaptureActionState.CONFIRM;
        mCaptureActionLatch.countDown();
    }

    public void cancel(CaptureManager.CancelCaptureType type) {
        if (mCaptureActionState != CaptureActionState.REQUEST) {
            Log.w(TAG, "cancel : Returned because mCaptureActionState = [" + mCaptureActionState + "]");
            return;
        }
        Log.i(TAG, "cancel");
        // NONE and LONG_PRESS force-cancel, PREVIEW_SWIPE cancels, and BURST_SWIPE cancels only at
        // high resolution. Any other type leaves REQUEST while the latch is still released, and
        // the runnable then reports a cancel.
        switch (type) {
            case NONE:
            case LONG_PRESS:
                mCaptureActionState = CaptureActionState.FORCED_CANCEL;
                break;
            case BURST_SWIPE:
                if (CameraResolution.isHighResolution(mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))) {
                    mCaptureActionState = CaptureActionState.CANCEL;
                } else {
                    mCaptureActionState = CaptureActionState.FORCED_CANCEL;
                }
                break;
            case PREVIEW_SWIPE:
                mCaptureActionState = CaptureActionState.CANCEL;
                break;
        }
        // Wakes the waiting CaptureActionRunnable, which reports a cancel and skips the shutter
        // wait.
        mCaptureActionLatch.countDown();
    }

    /**
     * Releases the wait in waitShutterAction(). A release after the shutter wait has timed out is
     * not reported to the listener.
     */
    public void countDownShutterActionLatch() {
        mShutterActionLatch.countDown();
    }

    public void postPictureProcessorRunnable(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo, CaptureInfo captureInfo) {
        // If the handler has not been started or was stopped, the post is silently dropped.
        Optional.ofNullable(mHandler).ifPresent(handler -> {
            handler.post(new PictureProcessorRunnable(resultPictureBuffer, resultPictureInfo, captureInfo));
        });
    }

    public void postThumbnailProcessorRunnable(ByteBuffer thumbnailData, ThumbnailCallback.DataInfo thumbnailDataInfo) {
        Optional.ofNullable(mHandler).ifPresent(handler -> {
            handler.post(new ThumbnailProcessorRunnable(thumbnailData, thumbnailDataInfo));
        });
    }

    public void postCaptureActionRunnable(CaptureInfo captureInfo, int sequenceId) {
        Optional.ofNullable(mHandler).ifPresent(handler -> {
            handler.post(new CaptureActionRunnable(captureInfo, sequenceId));
        });
    }

    /**
     * True before any request, because the initial latches are zero, and again once both latches
     * are released.
     */
    public boolean isAllActionCompleted() {
        return mCaptureActionLatch.getCount() == ACTION_COMPLETED && mShutterActionLatch.getCount() == ACTION_COMPLETED;
    }

    /**
     * No latch check is needed: REQUEST is only set together with freshly armed latches.
     */
    public boolean isCaptureActionStateRequested() {
        return getCaptureActionState() == CaptureActionState.REQUEST;
    }

    /**
     * Requiring the latch at zero covers the moment in confirm() where the state is set but the
     * latch is not yet released.
     */
    public boolean isCaptureActionStateConfirmed() {
        return mCaptureActionLatch.getCount() == ACTION_COMPLETED && getCaptureActionState() == CaptureActionState.CONFIRM;
    }

    public boolean isCaptureActionStateCanceled() {
        return mCaptureActionLatch.getCount() == ACTION_COMPLETED && getCaptureActionState() == CaptureActionState.CANCEL;
    }

    public boolean isCaptureActionStateForcedCancel() {
        return mCaptureActionLatch.getCount() == ACTION_COMPLETED && getCaptureActionState() == CaptureActionState.FORCED_CANCEL;
    }

    private CaptureActionState getCaptureActionState() {
        return mCaptureActionState;
    }

    public void startCaptureActionHandler() {
        // Repeat calls keep the existing thread.
        if (mThread != null) {
            return;
        }
        mThread = HandlerThreadFactory.create(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    /**
     * Uses an external handler with no owned thread. A later startCaptureActionHandler() still
     * finds mThread null and replaces it with a new one.
     */
    public CaptureActionHandler(InternalEngine engine, PictureProcessor pictureProcessor, Handler handler) {
        this(engine, pictureProcessor);
        mHandler = handler;
    }

    public void stopCaptureActionHandler() {
        if (mThread != null) {
            // quitSafely() lets the running runnable finish, so join() can block while a
            // CaptureActionRunnable waits, up to 1000 ms on the capture latch plus the shutter
            // timeout.
            mThread.quitSafely();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "stopCaptureActionHandler : interrupted - " + e.getMessage());
            }
            mThread = null;
            mHandler = null;
        }
        // Clearing the lists makes any picture or thumbnail runnable that runs later log a cancel
        // instead of processing.
        mThumbnailUpdateSequenceIdList.clear();
        mPictureProcessSequenceIdList.clear();
    }

    public enum CaptureActionState {
        IDLE, REQUEST, CONFIRM, CANCEL, FORCED_CANCEL,
    }

    public class ThumbnailProcessorRunnable implements Runnable {
        private final ByteBuffer mThumbnailData;
        private final ThumbnailCallback.DataInfo mThumbnailDataInfo;

        public ThumbnailProcessorRunnable(ByteBuffer thumbnailData, ThumbnailCallback.DataInfo thumbnailDataInfo) {
            mThumbnailData = thumbnailData;
            mThumbnailDataInfo = thumbnailDataInfo;
        }

        @Override
        public void run() {
            Log.i(TAG, "ThumbnailProcessorRunnable : run - E");
            // Processes the thumbnail only when a confirm added this index. Otherwise the capture
            // was cancelled, timed out or already handled.
            if (mThumbnailUpdateSequenceIdList.contains(mThumbnailDataInfo.index)) {
                mEngine.processThumbnail(mThumbnailData, mThumbnailDataInfo);
                // Integer.valueOf forces remove(Object). remove(int) would remove by position
                // instead; for id 3 it would drop the fourth element.
                mThumbnailUpdateSequenceIdList.remove(Integer.valueOf(mThumbnailDataInfo.index));
            } else {
                Log.i(TAG, "ThumbnailProcessorRunnable : capture action is canceled.");
            }
            Log.i(TAG, "ThumbnailProcessorRunnable : run - X");
        }
    }

    public class PictureProcessorRunnable implements Runnable {
        private final ByteBuffer mResultPictureBuffer;
        private final PictureDataInfo mResultPictureInfo;
        private final CaptureInfo mCaptureInfo;

        public PictureProcessorRunnable(ByteBuffer resultPictureBuffer, PictureDataInfo resultPictureInfo, CaptureInfo captureInfo) {
            mResultPictureBuffer = resultPictureBuffer;
            mResultPictureInfo = resultPictureInfo;
            mCaptureInfo = captureInfo;
        }

        @Override
        public void run() {
            Log.i(TAG, "PictureProcessorRunnable : run - E");
            // Runs the processor only for confirmed SINGLE or PROCESSING_INSTANT sequence ids,
            // then removes the id by value so a second buffer with the same id is skipped.
            if (mPictureProcessSequenceIdList.contains(mResultPictureInfo.getSequenceId())) {
                mPictureProcessor.process(mResultPictureBuffer, mResultPictureInfo, mCaptureInfo);
                mPictureProcessSequenceIdList.remove(Integer.valueOf(mResultPictureInfo.getSequenceId()));
            } else {
                Log.i(TAG, "PictureProcessorRunnable : capture action is canceled.");
            }
            Log.i(TAG, "PictureProcessorRunnable : run - X");
        }
    }

    public class CaptureActionRunnable implements Runnable {
        /**
         * Time in milliseconds allowed for confirm() or cancel() after the runnable starts
         * waiting.
         */
        private static final long CAPTURE_ACTION_TIMEOUT = 1000L;
        private final CaptureInfo mCaptureInfo;
        private final int mSequenceId;

        public CaptureActionRunnable(CaptureInfo captureInfo, int sequenceId) {
            mCaptureInfo = captureInfo;
            mSequenceId = sequenceId;
        }

        /**
         * There are three outcomes. If released with CONFIRM, it notifies the listener and
         * registers the id. If released in any other state, it notifies a cancel. If the wait
         * timed out, it forces FORCED_CANCEL, releases the latch, and notifies a cancel.
         */
        private void handleCaptureAction(boolean isActionCompleted) {
            if (isActionCompleted && getCaptureActionState() == CaptureActionState.CONFIRM) {
                mCaptureActionEventListener.onCaptureConfirmActionReceived(mSequenceId, mCaptureInfo);
                mThumbnailUpdateSequenceIdList.add(mSequenceId);
                // Other picture types receive no picture-processing id, so their
                // PictureProcessorRunnable logs a cancel.
                if (mCaptureInfo.getTakePictureType() == CaptureInfo.TakePictureType.SINGLE
                        || mCaptureInfo.getTakePictureType() == CaptureInfo.TakePictureType.PROCESSING_INSTANT) {
                    mPictureProcessSequenceIdList.add(mSequenceId);
                }
            } else {
                if (!isActionCompleted) {
                    // Releasing the latch here makes the state checks in run() and
                    // isAllActionCompleted() see the forced cancel. Later confirm() or cancel()
                    // calls are then ignored.
                    mCaptureActionState = CaptureActionState.FORCED_CANCEL;
                    mCaptureActionLatch.countDown();
                }
                mCaptureActionEventListener.onCaptureCancelActionReceived(mSequenceId, mCaptureInfo);
            }

        }

        private void handleShutterAction(boolean isActionCompleted) {
            // A timed-out shutter wait, or a state that is no longer CONFIRM, notifies nothing.
            if (isActionCompleted && getCaptureActionState() == CaptureActionState.CONFIRM) {
                mCaptureActionEventListener.onCaptureShutterActionReceived(mSequenceId, mCaptureInfo);
            }
        }

        private boolean waitCaptureAction() {
            try {
                Log.i(TAG, "waitCaptureAction : sequence id [" + mSequenceId + "] Waiting.");
                // Blocks the handler thread, so runnables posted after this one wait behind it.
                boolean isActionCompleted = mCaptureActionLatch.await(CAPTURE_ACTION_TIMEOUT, TimeUnit.MILLISECONDS);
                Log.i(TAG, "waitCaptureAction : sequence id [" + mSequenceId + "] Waiting completed - " + isActionCompleted + ", CaptureAction state - " + getCaptureActionState());
                return isActionCompleted;
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked and ends run() with an exception on the
                // handler thread.
                throw new RuntimeException(e);
            }
        }

        private boolean waitShutterAction(CaptureInfo captureInfo) {
            try {
                Log.i(TAG, "waitShutterAction : sequence id [" + mSequenceId + "]  Waiting.");
                // The timeout scales with the capture, for example an estimated 2000 ms gives
                // 37000 ms.
                boolean isActionCompleted = mShutterActionLatch.await(captureInfo.getEstimatedCaptureDuration() + 35000, TimeUnit.MILLISECONDS);
                Log.i(TAG, "waitShutterAction : sequence id [" + mSequenceId + "] Waiting completed - " + isActionCompleted + ", CaptureAction state - " + getCaptureActionState());
                return isActionCompleted;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void run() {
            Log.i(TAG, "CaptureActionRunnable : sequence id [" + mSequenceId + "] run - E");
            boolean isCaptureActionCompleted = waitCaptureAction();
            handleCaptureAction(isCaptureActionCompleted);
            // Both checks need the latch at zero, which holds here after a release or after the
            // timeout path counted it down. A confirmed capture, or a released REQUEST from an
            // unlisted type, still goes on to the shutter wait.
            if (!isCaptureActionStateCanceled() && !isCaptureActionStateForcedCancel()) {
                boolean isShutterActionCompleted = waitShutterAction(mCaptureInfo);
                handleShutterAction(isShutterActionCompleted);
            }
            Log.i(TAG, "CaptureActionRunnable : sequence id [" + mSequenceId + "] run - X");
        }
    }
}
