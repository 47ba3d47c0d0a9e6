/*
 * Copies camera preview frames into byte arrays on a background thread and hands each one to
 * listeners with the frame width and height. start creates or reuses a HandlerThread, makes a
 * handler on it and registers with the shared PreviewCallback; stop unregisters, quits and joins
 * that thread and clears the handler. onPreviewFrame drops frames unless the shooting mode is
 * activated and running, and skips new frames while one is still being handled, so at most one
 * copy is pending. mHandlerLock guards the thread and handler so a frame cannot be posted while
 * they are being torn down.
 */
package com.sec.android.app.camera.engine.callback;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class LiveThumbnailPreviewCallback extends BaseCallback<CallbackManager.LiveThumbnailPreviewListener>
        implements InternalEngine.PreviewCallbackListener {

    private static final String TAG = "LiveThumbnailPreviewCallback";

    private final Object mHandlerLock = new Object();
    private Handler mCallbackHandler;
    private HandlerThread mCallbackThread;
    /**
     * Set when a frame is posted and cleared after listeners run, or by enable and stop; while
     * set, new frames are skipped.
     */
    private boolean mIsFrameHandling;
    private boolean mIsCallbackEnabled;

    private final PreviewCallback mPreviewCallback;

    public LiveThumbnailPreviewCallback(InternalEngine engine, MakerHolder makerHolder, PreviewCallback previewCallback) {
        super(engine, makerHolder);

        mPreviewCallback = previewCallback;
    }

    private boolean isAvailable() {
        if (!mEngine.getCameraContext().isShootingModeActivated()) {
            return false;
        }

        return mEngine.getCameraContext().isRunning();
    }

    @Override
    public void enable(boolean enable) {
        Log.d(TAG, "enable : " + enable);

        mIsCallbackEnabled = enable;
        // Clearing the busy flag here lets the next frame through even if an earlier post never
        // ran.
        mIsFrameHandling = false;
        mPreviewCallback.enable(enable);
    }

    @Override
    public boolean isEnabled() {
        return mIsCallbackEnabled;
    }

    @Override
    public void onPreviewFrame(CamDevice camDevice, final ByteBuffer buffer,
            final com.samsung.android.camera.core2.callback.PreviewCallback.DataInfo dataInfo) {
        if (!isAvailable()) {
            return;
        }

        // Frames where camDevice.p().l() is null are skipped, because the listener call compares
        // that value with 0.
        if (camDevice.p().l() == null) {
            return;
        }

        if (mIsFrameHandling) {
            return;
        }
        mIsFrameHandling = true;

        synchronized (mHandlerLock) {
            if (mCallbackHandler == null) {
                // No handler means start has not run or stop has; the flag is reset so later
                // frames are not blocked.
                mIsFrameHandling = false;
                return;
            }

            mCallbackHandler.post(() -> {
                // The copy runs on the background thread and reads from position 0 for the full
                // capacity of the buffer.
                byte[] data = new byte[buffer.capacity()];
                ((Buffer) buffer).rewind();
                buffer.get(data);

                notifyEvent(listener -> listener.onPreviewFrame(data, dataInfo.a().getWidth(),
                        dataInfo.a().getHeight(), camDevice.p().l() == 0));
                // Cleared only after listeners return, so slow listeners reduce how many frames
                // they receive.
                mIsFrameHandling = false;
            });
        }
    }

    public void start() {
        Log.d(TAG, "start");

        synchronized (mHandlerLock) {
            Log.d(TAG, "start");
            // An existing thread is reused, and starting is skipped when it is already alive
            // because a Thread cannot be started twice.
            if (mCallbackThread == null) {
                mCallbackThread = new HandlerThread("LiveThumbnailPreviewCallbackThread");
            }

            if (!mCallbackThread.isAlive()) {
                mCallbackThread.start();
            }

            // A new handler is made on every start, bound to the looper of the current thread.
            mCallbackHandler = new Handler(mCallbackThread.getLooper());
        }

        mPreviewCallback.registerListener(this);
    }

    public void stop() {
        Log.d(TAG, "stop");

        // Unregistering first stops new frames from arriving while the thread is shut down.
        mPreviewCallback.unregisterListener(this);

        mIsCallbackEnabled = false;

        synchronized (mHandlerLock) {
            if (mCallbackThread != null) {
                Log.v(TAG, "stop - start");
                // quitSafely lets frames already posted finish; join waits for that, and an
                // interrupt just ends the wait early.
                mCallbackThread.quitSafely();
                try {
                    mCallbackThread.join();
                } catch (InterruptedException ignored) {
                }
                mCallbackThread = null;
                Log.v(TAG, "stop - end");
            }

            mCallbackHandler = null;
        }

        mIsFrameHandling = false;
    }
}
