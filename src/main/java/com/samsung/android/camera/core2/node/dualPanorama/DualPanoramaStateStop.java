/*
 * Final state of a dual panorama capture, in which the native panorama interface stitches the
 * collected frames into one result. A StopTask queued by stopCapture2 creates a StitchingSession
 * and calls stop. The native side then reports through panoCallback, whose onProgress and onResult
 * forward to the node callback held by the session. The session's flags, guarded by its monitor,
 * decide whether onResult or a failure, timeout or exit path reports the outcome. Its two latches
 * tell waiters when the result has arrived and when its delivery is complete.
 */
package com.samsung.android.camera.core2.node.dualPanorama;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.util.Size;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.dualpanorama.Interface;
import com.samsung.android.dualpanorama.PanoCallbackInterface;
import com.samsung.android.dualpanorama.ResultParam;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;

public class DualPanoramaStateStop implements DualPanoramaState {
    private static final String TAG = "DualPanoramaStateStop";

    /**
     * Tracks one stop-and-stitch attempt. resultLatch opens when a result is about to be delivered
     * or the attempt ends without one. processingLatch opens only once nothing more will be
     * delivered. startTime is used to log how long stitching took.
     */
    public static final class StitchingSession {
        public final DualPanoramaNodeBase.DualPanoramaNodeCallback callback;
        public final CountDownLatch resultLatch = new CountDownLatch(1);
        public final CountDownLatch processingLatch = new CountDownLatch(1);
        public final long startTime = SystemClock.elapsedRealtime();
        public boolean finished;
        /**
         * Set by onResult when it claims the session; after that, cancelIfNotStarted no longer
         * ends it.
         */
        public boolean resultStarted;

        public StitchingSession(DualPanoramaNodeBase.DualPanoramaNodeCallback callback) {
            this.callback = callback;
        }

        public final synchronized void finish() {
            finished = true;
        }

        /**
         * Returns true and marks the session finished only while onResult has not yet claimed it,
         * so the caller becomes the sole reporter of the outcome. A false return means a result is
         * already being delivered, and the caller must not report an error.
         */
        public final boolean cancelIfNotStarted() {
            synchronized (this) {
                if (!resultStarted) {
                    finished = true;
                    return true;
                }
            }
            return false;
        }
    }

    public Interface panoramaInterface = null;
    public DualPanoramaNodeBase.DualPanoramaNodeCallback callback = null;

    /**
     * Volatile because StopTask sets it, onStateEntry and onStateExit clear it, and panoCallback
     * reads it without taking node.lock.
     */
    public volatile StitchingSession stitchingSession = null;

    /**
     * In this state and in StopTask, each change to the initialized state is preceded by a call to
     * this.
     */
    public static void clearBuffers(DualPanoramaNode node) {
        node.frontBufferDeque.clear();
        node.rearBufferDeque.clear();
    }

    /**
     * Both latches are opened before the error callback so no waiter stays blocked. If onResult
     * has already claimed the session, the failure is only logged and the result callback stands.
     * A return code of 0x7007 is reported as error 5, any other code as 0.
     */
    public static void reportStopFailure(StitchingSession stitchingSession, int ret) {
        CLog.w(TAG, "stopTask - DualPanoramaInterface.stop fail(0x%X)", ret);
        if (stitchingSession.cancelIfNotStarted()) {
            stitchingSession.resultLatch.countDown();
            stitchingSession.processingLatch.countDown();
            stitchingSession.callback.onPanoramaError(
                    ret == 0x7007 ? 5 : 0
            );
        } else {
            CLog.i(TAG, "stopTask - result callback started after stop failure");
        }
    }

    public final PanoCallbackInterface panoCallback = new PanoCallbackInterface() {
        @Override
        public final void onProgress(int progress) {
            // A missing session counts as finished, so progress that arrives before a StopTask
            // sets a session, or after one is cleared, is dropped.
            final StitchingSession stitchingSession = DualPanoramaStateStop.this.stitchingSession;
            final boolean finished;
            if (stitchingSession != null) {
                synchronized (stitchingSession) {
                    finished = stitchingSession.finished;
                }
            } else {
                finished = true;
            }

            if (!finished) {
                CLog.i(TAG, "onProgress - %d", progress);
                stitchingSession.callback.onPanoramaProgressStitching(progress);
            } else {
                CLog.w(TAG, "onProgress is ignored - stitching session is already finished");
            }
        }

        @Override
        public final void onResult(ResultParam resultParam) {
            final StitchingSession stitchingSession = DualPanoramaStateStop.this.stitchingSession;
            if (stitchingSession == null) {
                CLog.w(TAG, "onResult is ignored - stitching session is already finished");
                return;
            }

            // The session is claimed under its monitor, and whichever of this and
            // cancelIfNotStarted runs first wins. A second onResult, or one that arrives after a
            // cancel, returns here.
            synchronized (stitchingSession) {
                if (stitchingSession.finished || stitchingSession.resultStarted) {
                    CLog.w(TAG, "onResult is ignored - stitching session is already finished");
                    return;
                }
                stitchingSession.resultStarted = true;
            }

            try {
                // The early returns below still pass through the finally block, which finishes the
                // session and opens both latches after the error callback.
                if (resultParam.resultBuffer.capacity() < 1 || resultParam.size < 1) {
                    CLog.e(TAG, "onResult - resultBuffer capacity(%d) or panoramaResultSize(%d) is less than 1",
                            resultParam.resultBuffer.capacity(), resultParam.size);
                    stitchingSession.callback.onPanoramaError(0);
                    return;
                }
                if (resultParam.width < 1 || resultParam.height < 1) {
                    CLog.e(TAG, "onResult - result width(%d) or height(%d) is less than 1",
                            resultParam.width, resultParam.height);
                    stitchingSession.callback.onPanoramaError(0);
                    return;
                }

                CLog.i(TAG, "onResult - resultBuffer %s resultParam.format %d buffer size %d width %d height %d orientation %d " +
                                "croppedWidth %d croppedHeight %d fullPanoWidth %d",
                        resultParam.resultBuffer, resultParam.format, resultParam.size,
                        resultParam.width, resultParam.height, resultParam.orientation,
                        resultParam.croppedWidth, resultParam.croppedHeight, resultParam.fullPanoWidth);

                final long elapsed = SystemClock.elapsedRealtime() - stitchingSession.startTime;
                CLog.i(TAG, "onResult - stitching took %d ms", elapsed);

                final DirectBuffer buffer = DirectBuffer.wrap(resultParam.resultBuffer)
                        .slice(0, resultParam.size);
                final Size resultSize = new Size(resultParam.width, resultParam.height);

                // Decides whether the cropped width and height are swapped for the reported orientation
                final boolean isRotate;
                // For format 1 the swap follows the buffer shape. For example, orientation 90 with
                // width 4000 and height 1000 gives true, so croppedSize becomes (croppedHeight,
                // croppedWidth); orientation 0 at the same size gives false. Other formats swap
                // for orientation 90 or 270 alone.
                if (resultParam.format == 1) {
                    isRotate = (resultParam.orientation == 0 || resultParam.orientation == 180)
                            && resultParam.width < resultParam.height
                            || (resultParam.orientation == 90 || resultParam.orientation == 270)
                            && resultParam.width > resultParam.height;
                } else {
                    isRotate = resultParam.orientation == 90 || resultParam.orientation == 270;
                }

                final Size croppedSize = new Size(
                        isRotate ? resultParam.croppedHeight : resultParam.croppedWidth,
                        isRotate ? resultParam.croppedWidth : resultParam.croppedHeight);

                final int halImageFormat = resultParam.format == 1
                        ? ImageFormat.YUV_420_888
                        : ImageFormat.JPEG;

                final boolean is360CaptureSuccess = resultParam.is360CaptureSuccess;
                // resultLatch opens before the node callback runs, so StopTask's wait can end
                // while the result is still being handled. processingLatch waits for the finally
                // block.
                stitchingSession.resultLatch.countDown();
                stitchingSession.callback.onPanoramaCaptureResult(buffer, resultSize, croppedSize,
                        halImageFormat, resultParam.fullPanoWidth, resultParam.orientation, isRotate,
                        is360CaptureSuccess);
            } catch (RuntimeException e) {
                // A RuntimeException after the claim is reported as error 0. The session stays
                // claimed, so no other path reports for it.
                CLog.e(TAG, "onResult failed - " + e);
                stitchingSession.callback.onPanoramaError(0);
            } finally {
                stitchingSession.finish();
                // Counting down a latch that is already open has no effect, so repeating
                // resultLatch here after a successful result changes nothing.
                stitchingSession.resultLatch.countDown();
                stitchingSession.processingLatch.countDown();
            }
        }
    };

    @Override
    public final void onStateEntry(DualPanoramaNodeBase.DualPanoramaInitParam initParam,
                                   DualPanoramaNodeBase.DualPanoramaNodeCallback callback,
                                   Interface panoramaInterface) {
        CLog.i(TAG, "onStateEntry");
        this.callback = callback;
        this.panoramaInterface = panoramaInterface;
        // Resetting the session makes panoCallback ignore late calls from an earlier stop until a
        // new StopTask creates a session.
        this.stitchingSession = null;
    }

    @Override
    public final void onStateExit() {
        CLog.i(TAG, "onStateExit");
        final StitchingSession stitchingSession = this.stitchingSession;
        // Finishing the session makes later native callbacks ignore it. Clearing the field makes a
        // waiting StopTask see a different session and skip its own clean-up.
        if (stitchingSession != null) {
            stitchingSession.finish();
        }
        this.stitchingSession = null;
        panoramaInterface = null;
        callback = null;
    }

    @Override
    public final void cancelCapture(DualPanoramaNode node) {
        CLog.i(TAG, "cancelCapture");

        final Interface panoramaInterface = this.panoramaInterface;
        final DualPanoramaStateInitialized nextState = DualPanoramaStateInitialized.SingletonLazyHolder.instance;
        // Without an interface there is nothing to cancel natively, but the buffers are still
        // cleared and the node still returns to the initialized state.
        if (panoramaInterface == null) {
            CLog.w(TAG, "cancelCapture is skipped - panoramaInterface is already released");
            clearBuffers(node);
            node.changeState(nextState);
            return;
        }

        int ret = panoramaInterface.cancel();
        // A non-zero cancel result throws before any clean-up, so the node stays in this state and
        // keeps its buffers.
        if (ret != 0) {
            throw new InvalidOperationException(
                    String.format(Locale.UK, "cancelCapture - DualPanoramaInterface.cancel fail(0x%X)", ret));
        }
        clearBuffers(node);
        node.changeState(nextState);
    }

    @Override
    public final DualPanoramaState.State getName() {
        return DualPanoramaState.State.STOP;
    }

    /**
     * Queues a StopTask on the node's panorama thread pool instead of stopping inline. A rejected
     * submission becomes an InvalidOperationException, and the node stays in this state.
     */
    public final void stopCapture2(DualPanoramaNode node) {
        try {
            node.panoramaThreadPool.submit(new StopTask(this, node));
        } catch (RejectedExecutionException e) {
            throw new InvalidOperationException("stopCapture fail - " + e);
        }
    }

    /**
     * Holder idiom: the instance is created when this holder class is first accessed.
     */
    public static class SingletonLazyHolder {
        public static final DualPanoramaStateStop instance = new DualPanoramaStateStop();
    }
}
