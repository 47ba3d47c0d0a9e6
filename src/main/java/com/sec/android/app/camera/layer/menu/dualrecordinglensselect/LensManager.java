/*
 * Shows live thumbnails of the front and back cameras for the lens-select menu. Engine preview
 * frames from each side are posted to that side's own HandlerThread. There the newest frame is
 * converted from YUV to an RGB bitmap and passed to a LensPreviewEventListener with a front/back
 * flag. Multi-view reports fill a shared four-slot crop array, which is also sent to the listener.
 * start creates both threads before registering with the engine. The engine callbacks themselves
 * are only enabled when preview start is requested. stop unregisters everything before joining the
 * threads.
 */
package com.sec.android.app.camera.layer.menu.dualrecordinglensselect;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.ImageUtils;

import java.lang.ref.WeakReference;

class LensManager implements CallbackManager.LiveThumbnailPreviewListener, CallbackManager.MultiViewInfoListener, Engine.PreviewEventListener {
    private static final String TAG = "MultiLensManager";

    private static final int MSG_HANDLE_PREVIEW_FRAME = 1;

    /**
     * Positions in the MeteringRectangle array the engine reports; a front report is read only at
     * the NORMAL position.
     */
    private static final int CROP_INFO_INDEX_WIDE = 0;
    private static final int CROP_INFO_INDEX_NORMAL = 1;
    private static final int CROP_INFO_INDEX_TELE = 2;

    /**
     * Slots of mCropRectArray given to the listener: slot 0 holds the front camera's rect, slots 1
     * to 3 the back camera's three rects.
     */
    private static final int INDEX_SELFIE = 0;
    private static final int INDEX_WIDE = 1;
    private static final int INDEX_NORMAL = 2;
    private static final int INDEX_TELE = 3;

    private final Engine mEngine;
    private final CallbackManager mCallbackManager;

    private final Object mBackPreviewHandlerLock = new Object();
    private final Object mFrontPreviewHandlerLock = new Object();
    /**
     * Gates onPreviewFrame; start and resume set it, pause and stop clear it.
     */
    private boolean mIsRunning;

    private HandlerThread mBackHandlerThread;
    private PreviewHandler mBackPreviewHandler;

    private HandlerThread mFrontHandlerThread;
    private PreviewHandler mFrontPreviewHandler;

    private Rect[] mCropRectArray;
    private LensPreviewEventListener mLensPreviewEventListener;

    public LensManager(Engine engine) {
        mEngine = engine;
        mCallbackManager = engine.getCallbackManager();
    }

    /**
     * Called by PreviewHandler on its looper thread with the manager it resolved from its weak
     * reference.
     */
    public static void processPreviewFrame(LensManager cls, byte[] data, int width, int height, boolean isFront) {
        cls.processForThumbnail(data, width, height, isFront);
    }

    /**
     * Runs on the handler thread of the frame's side, so the conversion and the listener call
     * happen off the thread that delivered the frame. Nothing happens until crop info has arrived
     * and a listener is set.
     */
    private void processForThumbnail(byte[] previewFrame, int previewWidth, int previewHeight, boolean isFront) {
        if (mLensPreviewEventListener != null && mCropRectArray != null) {
            Bitmap bitmap = ImageUtils.convertYuvToRGB(previewFrame, previewWidth, previewHeight);
            mLensPreviewEventListener.onLensPreviewPrepared(bitmap, isFront);
        }
    }

    /**
     * A HandlerThread may be started only once, so it is started only where it is created; an
     * existing thread is reused. stop clears it, so the next call creates a fresh one. getLooper()
     * waits until the thread's looper is ready.
     */
    private void startBackPreviewHandler() {
        if (mBackHandlerThread == null) {
            mBackHandlerThread = new HandlerThread("LensManager");
            mBackHandlerThread.start();
        }
        // The handler reference is read under this lock by onPreviewFrame, on whatever thread
        // delivers frames, while start and stop replace it.
        synchronized (mBackPreviewHandlerLock) {
            if (mBackPreviewHandler == null) {
                mBackPreviewHandler = new PreviewHandler(this, mBackHandlerThread.getLooper(), false);
            }
        }
    }

    /**
     * Same steps as the back side, but this handler tags every frame with isFront true.
     */
    private void startFrontPreviewHandler() {
        if (mFrontHandlerThread == null) {
            mFrontHandlerThread = new HandlerThread("LensManager");
            mFrontHandlerThread.start();
        }
        synchronized (mFrontPreviewHandlerLock) {
            if (mFrontPreviewHandler == null) {
                mFrontPreviewHandler = new PreviewHandler(this, mFrontHandlerThread.getLooper(), true);
            }
        }
    }

    /**
     * quitSafely lets messages that are already due run, and join then blocks the caller until the
     * thread ends, unless the wait is interrupted.
     */
    private void stopBackPreviewHandler() {
        if (mBackHandlerThread != null) {
            mBackHandlerThread.quitSafely();
            try {
                mBackHandlerThread.join();
            } catch (InterruptedException e) {
                Log.e("MultiLensManager", "Handler thread exception: " + e.getMessage());
            } finally {
                mBackHandlerThread = null;
                synchronized (mBackPreviewHandlerLock) {
                    mBackPreviewHandler = null;
                }
            }
        }
    }

    private void stopFrontPreviewHandler() {
        if (mFrontHandlerThread != null) {
            mFrontHandlerThread.quitSafely();
            try {
                mFrontHandlerThread.join();
            } catch (InterruptedException e) {
                Log.e("MultiLensManager", "Handler thread exception: " + e.getMessage());
            } finally {
                mFrontHandlerThread = null;
                synchronized (mFrontPreviewHandlerLock) {
                    mFrontPreviewHandler = null;
                }
            }
        }
    }

    /**
     * Switches the live-thumbnail and multi-view-info callbacks together; start never passes true
     * here, onStartPreviewRequested does.
     */
    public void enableEngineCallback(boolean enable) {
        mCallbackManager.enableLiveThumbnailPreviewCallback(enable);
        mCallbackManager.enableMultiViewInfoCallback(enable);
    }

    /**
     * Passing false leaves the callback manager with null listeners and removes this object from
     * preview events.
     */
    public void enableEngineEventListeners(boolean enable) {
        mCallbackManager.setLiveThumbnailPreviewListener(enable ? this : null);
        mCallbackManager.setMultiViewInfoListener(enable ? this : null);
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
    }

    @Override
    public void onMultiViewInfoChanged(MeteringRectangle[] mrs, boolean isFront) {
        Log.i("MultiLensManager", "onMultiViewInfoChanged");
        // Created on the first report and kept; a report from one side leaves the other side's
        // slots untouched, so they stay null until that side reports.
        if (mCropRectArray == null) {
            mCropRectArray = new Rect[4];
        }
        // Example: a back report [w, n, t] fills slots 1, 2, 3 with w, n, t; a front report copies
        // only its index-1 entry into slot 0. The whole array is sent each time.
        if (isFront) {
            mCropRectArray[INDEX_SELFIE] = mrs[CROP_INFO_INDEX_NORMAL].getRect();
        } else {
            mCropRectArray[INDEX_WIDE] = mrs[CROP_INFO_INDEX_WIDE].getRect();
            mCropRectArray[INDEX_NORMAL] = mrs[CROP_INFO_INDEX_NORMAL].getRect();
            mCropRectArray[INDEX_TELE] = mrs[CROP_INFO_INDEX_TELE].getRect();
        }
        mLensPreviewEventListener.onCropRectChanged(mCropRectArray, isFront);
    }

    @Override
    public void onPreviewFrame(byte[] previewFrame, int previewWidth, int previewHeight, boolean isFront) {
        // Frames are dropped while paused or stopped, and until the first crop info has arrived.
        if (!mIsRunning || mCropRectArray == null) {
            return;
        }

        if (isFront) {
            synchronized (mFrontPreviewHandlerLock) {
                if (mFrontPreviewHandler != null) {
                    // Removing the queued frame keeps at most one pending per side: if three
                    // frames arrive while one is converting, only the third is converted next.
                    if (mFrontPreviewHandler.hasMessages(MSG_HANDLE_PREVIEW_FRAME)) {
                        mFrontPreviewHandler.removeMessages(MSG_HANDLE_PREVIEW_FRAME);
                    }
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_PREVIEW_FRAME;
                    msg.obj = previewFrame;
                    msg.arg1 = previewWidth;
                    msg.arg2 = previewHeight;
                    mFrontPreviewHandler.sendMessage(msg);
                }
            }
        } else {
            synchronized (mBackPreviewHandlerLock) {
                if (mBackPreviewHandler != null) {
                    if (mBackPreviewHandler.hasMessages(MSG_HANDLE_PREVIEW_FRAME)) {
                        mBackPreviewHandler.removeMessages(MSG_HANDLE_PREVIEW_FRAME);
                    }
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_PREVIEW_FRAME;
                    msg.obj = previewFrame;
                    msg.arg1 = previewWidth;
                    msg.arg2 = previewHeight;
                    mBackPreviewHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onStartPreviewCompleted() {
    }

    @Override
    public void onStartPreviewRequested() {
        enableEngineCallback(true);
    }

    public void pause() {
        mIsRunning = false;
    }

    public void resume() {
        mIsRunning = true;
    }

    public void setMultiPreviewEventListener(LensPreviewEventListener listener) {
        mLensPreviewEventListener = listener;
    }

    /**
     * Both handlers exist before listeners are registered, so the first frame finds one; a
     * repeated call while running returns at once.
     */
    public void start() {
        if (mIsRunning) {
            return;
        }
        Log.i("MultiLensManager", "Lens manager start.");
        mIsRunning = true;
        startBackPreviewHandler();
        startFrontPreviewHandler();
        enableEngineEventListeners(true);
    }

    /**
     * Listeners are removed before the threads are joined, so no new frames are queued while they
     * wind down.
     */
    public void stop() {
        Log.i("MultiLensManager", "LensManager stop.");
        mIsRunning = false;
        enableEngineCallback(false);
        enableEngineEventListeners(false);
        stopBackPreviewHandler();
        stopFrontPreviewHandler();
    }

    public interface LensPreviewEventListener {
        void onCropRectChanged(Rect[] cropRectArray, boolean isFront);

        void onLensPreviewPrepared(Bitmap bitmap, boolean isFront);
    }

    /**
     * Holds the manager weakly, so a queued message does not keep it reachable; each instance
     * serves one side, fixed by mIsFront.
     */
    public static class PreviewHandler extends Handler {
        private final WeakReference<LensManager> mLensManager;
        private boolean mIsFront;

        public PreviewHandler(LensManager lensManager, Looper looper, boolean isFront) {
            super(looper);
            mLensManager = new WeakReference<>(lensManager);
            mIsFront = isFront;
        }

        @Override
        public void handleMessage(Message msg) {
            LensManager lensManager = mLensManager.get();
            if (lensManager == null) {
                Log.w("MultiLensManager", "handleMessage :: LensManager garbage collected, return.");
                return;
            }
            LensManager.processPreviewFrame(lensManager, (byte[]) msg.obj, msg.arg1, msg.arg2, mIsFront);
        }
    }
}
