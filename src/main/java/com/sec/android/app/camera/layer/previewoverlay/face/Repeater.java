/*
 * Calls a listener at a fixed frame rate on a background HandlerThread of its own. start() creates
 * the thread and a Handler on its looper, then posts a Runnable that reschedules itself. Each run
 * calls the listener and reposts itself for whatever is left of the frame. stop() clears the
 * running flag, drops pending posts and waits for the thread to finish.
 */
package com.sec.android.app.camera.layer.previewoverlay.face;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

class Repeater {
    private static final String TAG = "Repeater";
    private static final int DEFAULT_FPS = 60;

    private final long mFrameTime;
    private boolean mIsRunning;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private RepeaterEventListener mRepeaterEventListener;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once stop() has cleared the flag, even if a post was already queued.
            if (!mIsRunning) {
                return;
            }
            if (mRepeaterEventListener == null) {
                mHandler.postDelayed(mRunnable, mFrameTime);
                return;
            }
            long preStartTime = System.currentTimeMillis();
            mRepeaterEventListener.onUpdateRequested();
            long currentTime = System.currentTimeMillis();
            // Subtracts the callback's run time from the frame so the period stays close to the
            // target. For example, a 16 ms frame with a 5 ms callback posts the next run after 11
            // ms.
            long delay = mFrameTime - (currentTime - preStartTime);
            mHandler.postDelayed(mRunnable, delay);
        }
    };

    public interface RepeaterEventListener {
        void onUpdateRequested();
    }

    public Repeater() {
        this(DEFAULT_FPS);
    }

    public Repeater(int targetFps) {
        // Uses integer milliseconds, so the default 60 fps gives 1000 / 60 = 16 ms per frame.
        // targetFps must be positive, because zero divides by zero.
        mFrameTime = 1000 / targetFps;
    }

    public void injectMock(Handler handler) {
        mHandler = handler;
    }

    public void setRepeaterEventListener(RepeaterEventListener listener) {
        mRepeaterEventListener = listener;
    }

    public void start() {
        Log.i(TAG, "Repeater start.");

        mIsRunning = true;

        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("HandlerThread");
        }
        mHandlerThread.start();

        if (mHandler == null) {
            mHandler = new Handler(mHandlerThread.getLooper());
        }
        mHandler.post(mRunnable);
    }

    public void stop() {
        Log.i(TAG, "Repeater stop.");

        mIsRunning = false;

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "stop repeater exception: " + e.getMessage());
            } finally {
                // Cleared so that the next start() builds a fresh thread and Handler, and this
                // replaces any injected handler too.
                mHandlerThread = null;
                mHandler = null;
            }
        }
    }
}
