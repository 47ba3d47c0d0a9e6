/*
 * Computes a histogram from camera preview frames on a dedicated background thread and hands each
 * result to a registered listener. Frames enter through onPreviewFrame and are queued as messages
 * to HistogramHandler. The handler calls back into updateHistogram on that thread. start() must
 * run before any frame arrives, because it creates the thread and handler that onPreviewFrame
 * posts to, and stop() tears both down again. The listener field is written by the caller's thread
 * and read on the handler thread.
 */
package com.sec.android.app.camera.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.HistogramUtil;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class HistogramController {
    private static final String TAG = "HistogramController";
    /**
     * Message code for a queued preview frame, and the only what value handleMessage acts on.
     */
    private static final int HANDLE_PREVIEW_FRAME = 0;
    private final CommonEngine mEngine;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private Engine.HistogramUpdateListener mHistogramUpdateListener;
    private HandlerThread mHandlerThread;
    /**
     * Null before start() and after stop(); onPreviewFrame uses it without a null check, so frames
     * must only arrive between those two calls.
     */
    private HistogramHandler mHandler;

    HistogramController(CommonEngine CommonEngine) {
        mEngine = CommonEngine;
        mCameraContext = mEngine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    void onPreviewFrame(ByteBuffer data, MakerInterface.PreviewCallback.DataInfo dataInfo) {
        // Drops a frame still waiting in the queue so at most one frame is pending; when frames
        // arrive faster than histograms are computed, older ones are skipped instead of piling up.
        if (mHandler.hasMessages(HANDLE_PREVIEW_FRAME)) {
            Log.v(TAG, "onPreviewFrame -- removeMessage");
            mHandler.removeMessages(HANDLE_PREVIEW_FRAME);
        }

        Message msg = new Message();
        msg.what = HANDLE_PREVIEW_FRAME;
        // The buffer object itself goes into the message; width and height travel in arg1 and arg2
        // for updateHistogram.
        msg.obj = data;
        msg.arg1 = dataInfo.getSize().getWidth();
        msg.arg2 = dataInfo.getSize().getHeight();
        mHandler.sendMessage(msg);
    }

    void setHistogramUpdateListener(Engine.HistogramUpdateListener listener) {
        mHistogramUpdateListener = listener;
    }

    void start() {
        Log.v(TAG, "start");
        mHandlerThread = new HandlerThread("HistogramHandlerThread");
        mHandlerThread.start();
        mHandler = new HistogramHandler(this, mHandlerThread.getLooper());
    }

    void stop() {
        Log.v(TAG, "stop");

        if (mHandlerThread != null) {
            // quitSafely lets messages already due be handled before the looper ends, and join
            // waits for the thread to finish, so no histogram callback runs after stop returns
            // unless the wait is interrupted.
            mHandlerThread.quitSafely();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                /* ignore */
            }
            mHandlerThread = null;
            mHandler = null;
        }
    }

    private void updateHistogram(ByteBuffer data, int width, int height) {
        // Reads the field once so the null check and the call use the same listener, even if
        // setHistogramUpdateListener runs on another thread in between.
        Engine.HistogramUpdateListener listener = mHistogramUpdateListener;
        if (listener != null) {
            // data.array() needs a ByteBuffer backed by an accessible array; the result goes
            // straight to the listener on the handler thread.
            listener.onHistogramUpdated(HistogramUtil.getHistogram(mCameraContext.getContext(),
                    data.array(), width, height));
        }
    }

    private static class HistogramHandler extends Handler {
        /**
         * Weak reference so queued messages do not keep the controller alive; once it is
         * collected, handleMessage logs a warning and drops the message.
         */
        private final WeakReference<HistogramController> mHistogramController;

        private HistogramHandler(HistogramController HistogramController, Looper looper) {
            super(looper);
            mHistogramController = new WeakReference<>(HistogramController);
        }


        @Override
        public void handleMessage(Message msg) {
            HistogramController histogramController = mHistogramController.get();
            if (histogramController == null) {
                Log.w(TAG, "handleMessage :: histogramController is not running, return.");
                return;
            }

            Log.v(TAG, "handleMessage " + msg.what);
            switch (msg.what) {
                case HANDLE_PREVIEW_FRAME:
                    histogramController.updateHistogram((ByteBuffer)msg.obj, msg.arg1, msg.arg2);
                    break;
            }
        }
    }
}
