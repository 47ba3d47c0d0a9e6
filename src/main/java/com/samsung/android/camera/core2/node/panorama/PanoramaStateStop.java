/*
 * Implements the panorama STOP state as a shared singleton that holds the library interface and
 * node callback while active and turns the library's stitching callbacks into node callbacks.
 * stopCapture queues a PanoramaStopTask on the node pool. That task creates stopLatch, calls stop,
 * and blocks on the latch, and every branch of panoCallback.onResult counts the latch down.
 * onCancelCapture cancels the library and returns the node to INITIALIZED.
 */
package com.samsung.android.camera.core2.node.panorama;

import android.graphics.ImageFormat;
import android.util.Size;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.panorama.Interface;
import com.samsung.android.panorama.PanoCallbackInterface;
import com.samsung.android.panorama.ResultParam;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;

public class PanoramaStateStop implements PanoramaState {

    /**
     * The holder class creates the one instance on first access, so the fields below are shared by
     * every use of the STOP state.
     */
    public static class SingletonLazyHolder {
        public static final PanoramaStateStop instance = new PanoramaStateStop();
    }

    public Interface panoramaInterface;
    public PanoramaNodeBase.PanoramaNodeCallback callback;

    private static final String TAG = "PanoramaStateStop";
    /**
     * PanoramaStopTask sets this before calling stop, so it is present when onResult runs; each
     * onResult branch counts it down once to wake that task.
     */
    public CountDownLatch stopLatch;
    public final PanoCallbackInterface panoCallback = new PanoCallbackInterface() {
        @Override
        public void onProgress(int progress) {
            CLog.i(TAG, "onProgress - %d", progress);
            callback.onPanoramaProgressStitching(progress);
        }

        @Override
        public void onResult(ResultParam resultParam) {
            // Both invalid-result branches report error 0 and still count down the latch so the
            // waiting stop task can finish its transition.
            if (resultParam.resultBuffer.capacity() < 1 || resultParam.size < 1) {
                CLog.e(TAG, "onResult - resultBuffer capacity(%d) or panoramaResultSize(%d) is less than 1",
                        resultParam.resultBuffer.capacity(), resultParam.size);
                callback.onPanoramaError(0);
                stopLatch.countDown();
            } else if (resultParam.width < 1 || resultParam.height < 1) {
                CLog.e(TAG, "onResult - result width(%d) or height(%d) is less than 1", resultParam.width,
                        resultParam.height);
                callback.onPanoramaError(0);
                stopLatch.countDown();
            } else {
                CLog.i(TAG, "onResult - resultBuffer %s resultParam.format %d buffer size %d width %d height %d "
                                + "orientation %d croppedWidth %d croppedHeight %d fullPanoWidth %d", resultParam
                                .resultBuffer,
                        resultParam.format, resultParam.size, resultParam.width, resultParam.height,
                        resultParam.orientation,
                        resultParam.croppedWidth, resultParam.croppedHeight, resultParam.fullPanoWidth);

                // The view is cut to size bytes because the native buffer's capacity can be larger
                // than the valid result.
                DirectBuffer resultBuffer = DirectBuffer.wrap(resultParam.resultBuffer).slice(0, resultParam.size);
                Size resultSize = new Size(resultParam.width, resultParam.height);

                boolean isRotated;
                // For format 1, rotation is inferred from orientation and aspect. For example,
                // orientation 90 with width 4000 and height 1000 gives width > height, so
                // isRotated is true. With orientation 0, the same 4000x1000 result is not rotated.
                // Other formats count as rotated whenever orientation is 90 or 270.
                if (resultParam.format == 1) {
                    isRotated = ((resultParam.orientation == 0 || resultParam.orientation == 180) &&
                            resultParam.width < resultParam.height) || ((resultParam.orientation == 90 ||
                            resultParam.orientation == 270) && resultParam.width > resultParam.height);
                } else {
                    isRotated = resultParam.orientation == 90 || resultParam.orientation == 270;
                }

                // The crop is swapped when rotated. For example, croppedWidth 3800 and
                // croppedHeight 900 with isRotated true give a croppedSize of 900x3800.
                int rotationAgnosticCroppedWidth = isRotated ? resultParam.croppedHeight : resultParam.croppedWidth;
                int rotationAgnosticCroppedHeight = isRotated ? resultParam.croppedWidth : resultParam.croppedHeight;
                Size croppedSize = new Size(rotationAgnosticCroppedWidth, rotationAgnosticCroppedHeight);

                // The format is always reported as YUV_420_888, whatever resultParam.format held.
                callback.onPanoramaCaptureResult(resultBuffer, resultSize, croppedSize, ImageFormat.YUV_420_888,
                        resultParam.fullPanoWidth,
                        resultParam.orientation, isRotated);
                stopLatch.countDown();
            }
        }
    };

    @Override
    public void onEnter(PanoramaNodeBase.PanoramaInitParam initParam, PanoramaNodeBase.PanoramaNodeCallback callback,
                        Interface panoramaInterface) {
        CLog.i(TAG, "onStateEntry");
        this.callback = callback;
        this.panoramaInterface = panoramaInterface;
    }

    /**
     * Clears the references taken in onEnter, so they are only present while this state is active.
     */
    @Override
    public void onExit() {
        CLog.i(TAG, "onStateExit");
        panoramaInterface = null;
        callback = null;
    }

    @Override
    public State getName() {
        return State.STOP;
    }

    @Override
    public void onCancelCapture(PanoramaNode panoramaNode) {
        CLog.i(TAG, "cancelCapture");
        // A nonzero cancel result throws before changeState, so the node stays in STOP.
        int result = panoramaInterface.cancel();
        if (result != 0) {
            throw new InvalidOperationException(String.format(Locale.UK, "cancelCapture - PanoramaInterface.cancel " +
                    "fail(%d)", result));
        }
        panoramaNode.changeState(PanoramaStateInitialized.SingletonLazyHolder.instance);
    }

    /**
     * The stop work runs on the node pool instead of the caller's thread, and a rejected submit
     * becomes an InvalidOperationException.
     */
    public void stopCapture(PanoramaNode panoramaNode) {
        try {
            panoramaNode.panoramaThreadPool.submit(new PanoramaStopTask(this, panoramaNode));
        } catch (RejectedExecutionException e) {
            throw new InvalidOperationException("stopCapture fail - " + e);
        }
    }
}
