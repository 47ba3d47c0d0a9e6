/*
 * Computes a histogram from preview YUV frames on a dedicated background thread and delivers it to
 * listeners. start() creates the thread and handler and registers with the shared PreviewCallback.
 * onPreviewFrame posts each frame to the handler, replacing any frame still pending. stop()
 * unregisters, then quits and joins the thread. start() must run before frames arrive, because
 * onPreviewFrame uses mHandler directly.
 */
package com.sec.android.app.camera.engine.callback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.HistogramUtil;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

class HistogramPreviewCallback extends BaseCallback<CallbackManager.HistogramUpdateListener>
        implements InternalEngine.PreviewCallbackListener {
    private static final String TAG = "HistogramPreviewCallback";

    /**
     * Message code for a frame to process; handleMessage ignores any other code.
     */
    private static final int HANDLE_PREVIEW_FRAME = 0;

    private final CameraContext mCameraContext;
    private final PreviewCallback mPreviewCallback;
    /**
     * Set by enable and cleared by stop. isEnabled reports it only when the current facing
     * supports histograms.
     */
    private boolean mIsCallbackEnabled;
    private HandlerThread mHandlerThread;
    private HistogramHandler mHandler;

    public HistogramPreviewCallback(InternalEngine engine,
            MakerHolder makerHolder, PreviewCallback previewCallback) {
        super(engine, makerHolder);
        mCameraContext = mEngine.getCameraContext();
        mPreviewCallback = previewCallback;
    }

    @Override
    public boolean isEnabled() {
        if (!mCameraContext.getShootingModeFeature().isHistogramSupported(
                mCameraContext.getCameraSettings().getCameraFacing())) {
            return false;
        }
        return mIsCallbackEnabled;
    }

    private void updateHistogram(ByteBuffer yuvBuffer, int width, int height) {
        // Runs on the handler thread. It reads yuvBuffer.array(), which requires an accessible
        // backing array; ByteBuffer.array() throws for direct or read-only buffers.
        notifyEvent(listener -> listener.onHistogramUpdated(
                HistogramUtil.getHistogram(yuvBuffer.array(), width, height)));
    }

    @Override
    public void enable(boolean enable) {
        Log.d(TAG, "enable : " + enable);
        mIsCallbackEnabled = enable;
        // Also toggles the shared preview frame source, so frames start or stop flowing to
        // registered listeners.
        mPreviewCallback.enable(enable);
    }

    @Override
    public void onPreviewFrame(CamDevice camDevice, ByteBuffer yuvBuffer,
            com.samsung.android.camera.core2.callback.PreviewCallback.DataInfo dataInfo) {
        // Keeps at most one queued frame. For example, if frames 1, 2 and 3 arrive while frame 0
        // is being processed, only frame 3 is handled next.
        if (mHandler.hasMessages(HANDLE_PREVIEW_FRAME)) {
            Log.v(TAG, "onPreviewFrame -- removeMessage");
            mHandler.removeMessages(HANDLE_PREVIEW_FRAME);
        }

        Message msg = new Message();
        msg.what = HANDLE_PREVIEW_FRAME;
        msg.obj = yuvBuffer;
        // The frame size from dataInfo.a() travels in arg1 and arg2, so the handler gets width and
        // height together with the buffer.
        msg.arg1 = dataInfo.a().getWidth();
        msg.arg2 = dataInfo.a().getHeight();

        mHandler.sendMessage(msg);
    }

    public void start() {
        Log.d(TAG, "start");
        mHandlerThread = new HandlerThread("HistogramHandlerThread");
        mHandlerThread.start();
        mHandler = new HistogramHandler(this, mHandlerThread.getLooper());
        // Registration comes last, so frames cannot arrive before mHandler exists.
        mPreviewCallback.registerListener(this);
    }

    public void stop() {
        Log.d(TAG, "stop");
        mIsCallbackEnabled = false;
        // Unregistering before quitting stops new frames from being posted to a handler whose
        // looper is ending.
        mPreviewCallback.unregisterListener(this);
        if (mHandlerThread != null) {
            // quitSafely lets messages already due run first, and join waits for the thread to
            // end. An interrupt is swallowed, and stop carries on.
            mHandlerThread.quitSafely();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
            }
            mHandlerThread = null;
        }
        // After stop, onPreviewFrame must not run again until start has been called.
        mHandler = null;
    }

    /**
     * Sets the handler and thread directly, without starting a thread or registering with the
     * preview callback.
     */
    public void injectMock(HistogramHandler handler, HandlerThread handlerThread) {
        mHandler = handler;
        mHandlerThread = handlerThread;
    }

    public static class HistogramHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the callback alive. If it has been collected,
         * messages are logged and dropped.
         */
        private final WeakReference<HistogramPreviewCallback> mHistogramPreviewCallback;

        public HistogramHandler(HistogramPreviewCallback histogramPreviewCallback) {
            this(histogramPreviewCallback, null);
        }

        private HistogramHandler(HistogramPreviewCallback histogramPreviewCallback, Looper looper) {
            super(looper);
            mHistogramPreviewCallback = new WeakReference<>(histogramPreviewCallback);
        }

        @Override
        public void handleMessage(Message msg) {
            HistogramPreviewCallback callback = mHistogramPreviewCallback.get();
            if (callback == null) {
                Log.w(TAG, "handleMessage :: mHistogramPreviewCallback is not running, return.");
                return;
            }

            switch (msg.what) {
                case HANDLE_PREVIEW_FRAME:
                    // The buffer is the same object delivered with the frame, processed on the
                    // handler thread.
                    callback.updateHistogram((ByteBuffer) msg.obj, msg.arg1, msg.arg2);
                    break;
            }
        }
    }
}
