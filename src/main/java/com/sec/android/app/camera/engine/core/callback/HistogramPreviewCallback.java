/*
 * Turns preview frames into histograms for HistogramUpdateListener on a private background thread.
 * start() creates the thread and its handler, then registers with the shared PreviewCallback. Each
 * onPreviewFrame posts the frame as a message and replaces any frame still pending. The handler
 * thread then runs updateHistogram, which crops frames that are not 4:3 before notifying
 * listeners. stop() unregisters, ends the thread and clears the handler, so start() must run
 * before frames arrive.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback.DataInfo;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.HistogramUtil;
import com.sec.android.app.camera.util.ImageUtils;

import logging.DebugLogger;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

class HistogramPreviewCallback extends BaseCallback<CallbackManager.HistogramUpdateListener>
        implements InternalEngine.PreviewCallbackListener {
    private static final int HANDLE_PREVIEW_FRAME = 0;
    private static final String TAG = "HistogramPreviewCallback";

    /**
     * Captured once at construction for isEnabled, while updateHistogram fetches the context again
     * on each frame.
     */
    private final CameraContext mCameraContext = mEngine.getCameraContext();
    private final PreviewCallback mPreviewCallback;

    private HistogramHandler mHandler;
    private HandlerThread mHandlerThread;

    private boolean mIsCallbackEnabled;

    public HistogramPreviewCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider, PreviewCallback previewCallback) {
        super(engine, makerCallbackProvider);
        mPreviewCallback = previewCallback;
    }

    public static void computeHistogram(byte[] data, Rect previewRect, CallbackManager.HistogramUpdateListener listener) {
        notifyHistogram(data, previewRect, listener);
    }

    public static void forwardUpdateHistogram(HistogramPreviewCallback histogram, ByteBuffer buffer, int width, int height) {
        histogram.updateHistogram(buffer, width, height);
    }

    /**
     * Used on the cropped path: the roi's width and height, not the frame's, size the histogram
     * because data holds only the cropped pixels.
     */
    private static void notifyHistogram(byte[] data, Rect roi, CallbackManager.HistogramUpdateListener listener) {
        listener.onHistogramUpdated(HistogramUtil.getHistogram(data, roi.width(), roi.height()));
    }

    /**
     * Runs on the handler thread. The buffer must be array-backed because array() is read
     * directly. Without seamless ratio change, or with a 4:3 picture ratio, the whole frame at
     * width by height is used.
     */
    private void updateHistogram(ByteBuffer buffer, int width, int height) {
        CameraContext cameraContext = mEngine.getCameraContext();
        if (cameraContext.isSeamlessPreviewRatioChangeAvailable()) {
            Resolution resolution = Resolution.getResolution(cameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION));
            AspectRatio aspectRatio = resolution.getAspectRatio();
            if (aspectRatio != AspectRatio.RATIO_4x3) {
                // Crop the 4:3 preview frame to the picture ratio before computing the histogram
                Rect roi = ImageUtils.getCropRectByRatio(width, height, aspectRatio.getRatio());
                // The lambda captures croppedYuv and roi, so every listener gets the same cropped
                // array; the return below keeps the uncropped path from also firing.
                byte[] croppedYuv = ImageUtils.cropNV21(buffer.array(), width, height, roi);
                notifyEvent(listener -> computeHistogram(croppedYuv, roi, listener));
                return;
            }
        }
        notifyEvent((CallbackManager.HistogramUpdateListener l) -> l.onHistogramUpdated(HistogramUtil.getHistogram(buffer.array(), width, height)));
    }

    @Override
    public void enable(boolean on) {
        DebugLogger.logBoolean("enable : ", TAG, on);
        // isEnabled reports this flag, and the shared preview callback is toggled alongside it.
        mIsCallbackEnabled = on;
        mPreviewCallback.enable(on);
    }

    public static class HistogramHandler extends Handler {
        /**
         * Held weakly so that a queued message does not keep the callback reachable. If the
         * callback is gone, handleMessage logs the fact and ignores the frame.
         */
        private final WeakReference<HistogramPreviewCallback> mHistogramPreviewCallback;

        public HistogramHandler(HistogramPreviewCallback histogram) {
            this(histogram, null);
        }

        private HistogramHandler(HistogramPreviewCallback histogram, Looper looper) {
            super(looper);
            mHistogramPreviewCallback = new WeakReference<>(histogram);
        }

        @Override
        public void handleMessage(Message msg) {
            HistogramPreviewCallback histogram = mHistogramPreviewCallback.get();
            if (histogram == null) {
                Log.w(TAG, "handleMessage :: mHistogramPreviewCallback is not running, return.");
                return;
            }

            if (msg.what == HANDLE_PREVIEW_FRAME) {
                forwardUpdateHistogram(histogram, (ByteBuffer) msg.obj, msg.arg1, msg.arg2);
            }
        }
    }

    /**
     * Sets the handler and thread directly, in place of the ones start() creates; stop() later
     * quits and joins whatever thread was set here.
     */
    public void injectMock(HistogramHandler handler, HandlerThread handlerThread) {
        mHandler = handler;
        mHandlerThread = handlerThread;
    }

    @Override
    public boolean isEnabled() {
        // Reports disabled whenever the shooting mode lacks histogram support for the current
        // facing, whatever enable last set.
        if (!mCameraContext.getShootingModeFeature().isHistogramSupported(mCameraContext.getCameraSettings().getCameraFacing())) {
            return false;
        }
        return mIsCallbackEnabled;
    }

    @Override
    public void onPreviewFrame(CamDevice device, ByteBuffer buffer, DataInfo dataInfo) {
        // Only the newest frame is kept: a waiting frame is removed before this one is queued, so
        // a slow histogram pass skips frames instead of building a backlog. The buffer reference
        // is queued without copying its contents.
        if (mHandler.hasMessages(HANDLE_PREVIEW_FRAME)) {
            Log.v(TAG, "onPreviewFrame -- removeMessage");
            mHandler.removeMessages(HANDLE_PREVIEW_FRAME);
        }

        Message msg = new Message();
        msg.what = HANDLE_PREVIEW_FRAME;
        msg.obj = buffer;
        msg.arg1 = dataInfo.size.getWidth();  // image width
        msg.arg2 = dataInfo.size.getHeight(); // image height
        mHandler.sendMessage(msg);
    }

    public void start() {
        Log.d(TAG, "start");
        mHandlerThread = new HandlerThread("HistogramHandlerThread");
        mHandlerThread.start();
        // Binding the handler to the new thread's looper makes handleMessage and updateHistogram
        // run off the caller's thread.
        mHandler = new HistogramHandler(this, mHandlerThread.getLooper());
        mPreviewCallback.registerListener(this);
    }

    public void stop() {
        Log.d(TAG, "stop");
        mIsCallbackEnabled = false;
        // Unregistering first stops new frames before the thread is shut down.
        mPreviewCallback.unregisterListener(this);
        if (mHandlerThread != null) {
            // quitSafely lets messages that are already due finish, and join then waits for the
            // thread to end; an interrupt during the join is ignored.
            mHandlerThread.quitSafely();
            try {
                mHandlerThread.join();
            } catch (InterruptedException ignored) {
            }
            mHandlerThread = null;
        }
        mHandler = null;
    }

}
