/*
 * Turns live preview frames from the camera engine into thumbnail bitmaps with matching crop
 * rectangles for a multi-view list, and reports auto tracking state changes. The engine delivers
 * rectangles through onMultiViewInfoChanged, which stores them under mCropRectsLock. It delivers
 * frames through onPreviewFrame, which posts each frame to a PreviewHandler running on a private
 * HandlerThread. On that thread, processForThumbnail converts the YUV frame to a bitmap and hands
 * it, with a copy of the rectangles, to the MultiPreviewEventListener. start must create the
 * thread and handler before engine delivery is switched on, and stop switches delivery off before
 * tearing the thread down.
 */
package com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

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
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.ImageUtils;

import java.lang.ref.WeakReference;

public class MultiPreviewThumbnailManager implements CallbackManager.LiveThumbnailPreviewListener,
        CallbackManager.MultiViewInfoListener {

    /**
     * Values for the auto tracking states that updateCropRectsAutoTracking copies from metering
     * weights into mState; this class does not read these constants itself.
     */
    public static final int AUTO_TRACKING_STATE_IDLE = 1;
    public static final int AUTO_TRACKING_STATE_INVALID = 0;
    public static final int AUTO_TRACKING_STATE_LOST = 3;
    public static final int AUTO_TRACKING_STATE_OK = 2;
    /**
     * Positions in the engine's metering rectangle array: wide, normal and tele sit at 0 to 2, and
     * the three tracking rectangles sit at the odd entries 3, 5 and 7.
     */
    private static final int INDEX_AUTO_TRACKING_1 = 3;
    private static final int INDEX_AUTO_TRACKING_2 = 5;
    private static final int INDEX_AUTO_TRACKING_3 = 7;
    private static final int INDEX_NORMAL = 1;
    private static final int INDEX_TELE = 2;
    private static final int INDEX_WIDE = 0;
    private static final int MSG_HANDLE_PREVIEW_FRAME = 1;
    /**
     * Thumbnail slots as the list numbers them, 0 to 5; getRequestRectIndex maps them to the
     * INDEX_ positions, and they are also the slots used in mCropRects and mState.
     */
    private static final int THUMBNAIL_AUTO_TRACKING_1 = 3;
    private static final int THUMBNAIL_AUTO_TRACKING_2 = 4;
    private static final int THUMBNAIL_AUTO_TRACKING_3 = 5;
    private static final int THUMBNAIL_NORMAL = 1;
    private static final int THUMBNAIL_TELE = 2;
    private static final int THUMBNAIL_WIDE = 0;

    private static String TAG = "MultiPreviewThumbnailManager";
    private final CallbackManager mCallbackManager;
    private final CameraContext mCameraContext;
    private final Engine mEngine;

    private HandlerThread mHandlerThread;
    private MultiPreviewEventListener mMultiPreviewEventListener;
    private PreviewHandler mPreviewHandler;

    /**
     * Crop rectangles in thumbnail slot order, allocated on the first rectangle update with three
     * or six entries depending on which update path runs; onPreviewFrame drops frames while this
     * is still null.
     */
    Rect[] mCropRects = null;
    /**
     * Per-slot auto tracking state; only slots 3 to 5 are written, so each change check compares
     * against the last stored weight, starting from 0.
     */
    int[] mState = null;

    /**
     * Set through skipPreviewProcessing while thumbnails are hidden; stop resets it to false.
     */
    boolean mSkipThumbnailProcessing = false;
    private final Object mPreviewHandlerLock = new Object();
    private final Object mCropRectsLock = new Object();
    /**
     * True only if the latest rectangle update met no rectangle of zero or negative width; read
     * and written under mCropRectsLock.
     */
    private boolean mIsThumbnailRectValid = false;

    public MultiPreviewThumbnailManager(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCallbackManager = engine.getCallbackManager();
    }

    /**
     * Static entry point used by PreviewHandler, which holds the manager only through a weak
     * reference.
     */
    public static void processPreviewThumbnail(MultiPreviewThumbnailManager manager, byte[] data, int width,
            int height) {
        manager.processForThumbnail(data, width, height);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Maps a thumbnail slot to the rectangle index the recording manager expects; for example,
     * slot 4 (the second tracking thumbnail) becomes 5, and any value outside 0 to 5 gives -1.
     */
    private int getRequestRectIndex(int thumbnailIndex) {
        switch (thumbnailIndex) {
            case THUMBNAIL_WIDE: {
                return INDEX_WIDE;
            }
            case THUMBNAIL_NORMAL: {
                return INDEX_NORMAL;
            }
            case THUMBNAIL_TELE: {
                return INDEX_TELE;
            }
            case THUMBNAIL_AUTO_TRACKING_1: {
                return INDEX_AUTO_TRACKING_1;
            }
            case THUMBNAIL_AUTO_TRACKING_2: {
                return INDEX_AUTO_TRACKING_2;
            }
            case THUMBNAIL_AUTO_TRACKING_3: {
                return INDEX_AUTO_TRACKING_3;
            }
            default: {
                return -1;
            }
        }
    }

    /**
     * Runs on the handler thread. It does nothing until a listener is set and the last rectangle
     * update was fully valid. The listener gets a copy of mCropRects taken under the same lock that
     * the updates hold.
     */
    private void processForThumbnail(byte[] data, int width, int height) {
        Rect[] cropRects = null;
        synchronized (mCropRectsLock) {
            if (mIsThumbnailRectValid) {
                cropRects = mCropRects.clone();
            }
        }
        if (mMultiPreviewEventListener != null && cropRects != null) {
            // The conversion runs outside the lock, so rectangle updates are not held up while a
            // frame is being converted.
            Bitmap bitmap = ImageUtils.convertYuvToRGB(mCameraContext.getApplicationContext(), data, width, height,
                    90, false);
            mMultiPreviewEventListener.onPreviewThumbnailPrepared(bitmap, cropRects);
        }
    }

    /**
     * Non-tracking update that reads entries 0 to 2 of the engine array, so the array needs at
     * least three entries; it runs only under mCropRectsLock, from onMultiViewInfoChanged.
     */
    private void updateCropRects(MeteringRectangle[] meteringRectangles) {
        if (mCropRects == null) {
            mCropRects = new Rect[3];
        }
        if (mState == null) {
            mState = new int[3];
        }
        mIsThumbnailRectValid = true;
        for (int i = 0; i <= 2; i++) {
            // A rectangle of zero or negative width marks the whole set invalid and ends the pass,
            // and slots written earlier in the same pass keep their new values.
            if (meteringRectangles[i].getRect().width() <= 0) {
                mIsThumbnailRectValid = false;
                return;
            }
            switch (i) {
                case INDEX_WIDE:
                    mCropRects[0] = meteringRectangles[i].getRect();
                    break;
                case INDEX_NORMAL:
                    mCropRects[1] = meteringRectangles[i].getRect();
                    break;
                case INDEX_TELE:
                    mCropRects[2] = meteringRectangles[i].getRect();
                    break;
            }
        }
    }

    /**
     * Tracking update that reads entries 0 to 8, so the engine array needs at least nine. It
     * copies the rectangles at 0, 1, 2, 3, 5 and 7 into slots 0 to 5; entries 4, 6 and 8 only get
     * the width check.
     */
    private void updateCropRectsAutoTracking(MeteringRectangle[] meteringRectangles) {
        if (mCropRects == null) {
            mCropRects = new Rect[6];
        }
        if (mState == null) {
            mState = new int[6];
        }
        mIsThumbnailRectValid = true;
        boolean isStateChanged = false;
        for (int i = 0; i <= 8; i++) {
            if (meteringRectangles[i].getRect().width() <= 0) {
                mIsThumbnailRectValid = false;
                break;
            }
            // The metering weight carries the auto tracking state of the rectangle.
            int state = meteringRectangles[i].getMeteringWeight();
            // Stays true only for a tracking rectangle whose weight differs from the state stored
            // for its slot.
            boolean toBeChanged = true;
            switch (i) {
                case INDEX_WIDE:
                    mCropRects[0] = meteringRectangles[i].getRect();
                    toBeChanged = false;
                    break;
                case INDEX_NORMAL:
                    mCropRects[1] = meteringRectangles[i].getRect();
                    toBeChanged = false;
                    break;
                case INDEX_TELE:
                    mCropRects[2] = meteringRectangles[i].getRect();
                    toBeChanged = false;
                    break;
                case INDEX_AUTO_TRACKING_1:
                    mCropRects[3] = meteringRectangles[i].getRect();
                    // For example, if mState[3] is 2 and this update carries weight 3, then 3 is
                    // stored and the listener is called once after the loop.
                    if (mState[3] == state) {
                        toBeChanged = false;
                        break;
                    }
                    mState[3] = state;
                    break;
                case INDEX_AUTO_TRACKING_2:
                    mCropRects[4] = meteringRectangles[i].getRect();
                    if (mState[4] == state) {
                        toBeChanged = false;
                        break;
                    }
                    mState[4] = state;
                    break;
                case INDEX_AUTO_TRACKING_3:
                    mCropRects[5] = meteringRectangles[i].getRect();
                    if (mState[5] == state) {
                        toBeChanged = false;
                        break;
                    }
                    mState[5] = state;
                    break;
                default:
                    toBeChanged = false;
                    break;
            }
            if (toBeChanged) {
                isStateChanged = true;
            }
        }
        // The listener is called at most once per update, even when several tracking states
        // changed. Changes found before an invalid rectangle ended the loop are still reported,
        // and the mState array itself is passed.
        if (isStateChanged && mMultiPreviewEventListener != null) {
            mMultiPreviewEventListener.onAutoTrackingStateChanged(mState);
        }
    }

    /**
     * Switches engine-side delivery of preview frames and of multi-view info on or off together.
     */
    public void enableEngineCallback(boolean isStart) {
        mCallbackManager.enableLiveThumbnailPreviewCallback(isStart);
        mCallbackManager.enableMultiViewInfoCallback(isStart);
    }

    /**
     * Registers this object as both engine listeners when isStart is true, and clears both
     * otherwise.
     */
    public void enableEngineEventListeners(boolean isStart) {
        mCallbackManager.setLiveThumbnailPreviewListener(isStart ? this : null);
        mCallbackManager.setMultiViewInfoListener(!isStart ? null : this);
    }

    /**
     * Replaces the handler that onPreviewFrame posts to; a later call to start creates a new
     * handler and overwrites this one.
     */
    public void injectMock(PreviewHandler previewHandler) {
        synchronized (mPreviewHandlerLock) {
            mPreviewHandler = previewHandler;
        }
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CallbackManager.MultiViewInfoListener
    public void onMultiViewInfoChanged(MeteringRectangle[] meteringRectangleArr, boolean flag) {
        synchronized (mCropRectsLock) {
            // The feature flag picks the update path, and the first path taken decides whether
            // mCropRects is allocated with three or six entries.
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING)) {
                updateCropRectsAutoTracking(meteringRectangleArr);
            } else {
                updateCropRects(meteringRectangleArr);
            }
        }
    }

    @Override // com.sec.android.app.camera.engine.interfaces.CallbackManager.LiveThumbnailPreviewListener
    public void onPreviewFrame(byte[] data, int width, int height, boolean flag) {
        if (mCropRects == null) {
            Log.w(TAG, "onPreviewFrame return : crop rect info is not ready yet");
            return;
        }
        if (mSkipThumbnailProcessing) {
            Log.w(TAG, "onPreviewFrame return : Thumbnail is not showing, skip processing ");
            return;
        }
        synchronized (mPreviewHandlerLock) {
            if (mPreviewHandler != null) {
                // Only the newest frame is kept: a frame still waiting in the queue is removed, so
                // a slow conversion never builds up a backlog.
                if (mPreviewHandler.hasMessages(1)) {
                    Log.v(TAG, "onPreviewFrame -- removeMessage");
                    mPreviewHandler.removeMessages(1);
                }
                Message msg = new Message();
                msg.what = 1;
                // The frame buffer is passed by reference in the message, not copied.
                msg.obj = data;
                msg.arg1 = width;
                msg.arg2 = height;
                mPreviewHandler.sendMessage(msg);
                return;
            }
            Log.w(TAG, "onPreviewFrame return : preview handler is null");
        }
    }

    public void setMultiPreviewEventListener(MultiPreviewEventListener multiPreviewEventListener) {
        mMultiPreviewEventListener = multiPreviewEventListener;
    }

    /**
     * Translates the list slot before passing it on, so an unknown slot reaches the recording
     * manager as -1.
     */
    public void setMultiRecordingView(int requestRectIndex) {
        mEngine.getRecordingManager().setMultiRecordingView(getRequestRectIndex(requestRectIndex));
        Log.e(TAG, "setAutoTracking request rect : " + getRequestRectIndex(requestRectIndex));
    }

    public void skipPreviewProcessing(boolean skipThumbnailProcessing) {
        mSkipThumbnailProcessing = skipThumbnailProcessing;
    }

    /**
     * Order matters: the handler must exist before listeners and callbacks are enabled, otherwise
     * frames that arrive early only log that the handler is null.
     */
    public void start() {
        HandlerThread handlerThread = new HandlerThread("MultiPreviewThumbnailManagerThread");
        mHandlerThread = handlerThread;
        handlerThread.start();
        synchronized (mPreviewHandlerLock) {
            mPreviewHandler = new PreviewHandler(this, mHandlerThread.getLooper());
        }
        enableEngineEventListeners(true);
        enableEngineCallback(true);
    }

    /**
     * Engine delivery is switched off first, and the thread is quit and joined before the handler
     * is cleared, so no frame is still being handled once stop returns.
     */
    public void stop() {
        enableEngineCallback(false);
        enableEngineEventListeners(false);
        if (mHandlerThread != null) {
            // quitSafely lets messages that are already due run before the looper exits, and join
            // waits for that to finish.
            mHandlerThread.quitSafely();
            try {
                mHandlerThread.join();
            } catch (InterruptedException ex) {
                Log.e(TAG, "Handler thread intrupted!!!");
            }
            mHandlerThread = null;
            synchronized (mPreviewHandlerLock) {
                mPreviewHandler = null;
            }
        }
        mSkipThumbnailProcessing = false;
    }

    public static class PreviewHandler extends Handler {
        /**
         * Weak reference, so a queued message does not keep the manager alive; handleMessage skips
         * the work once the manager has been collected.
         */
        private final WeakReference<MultiPreviewThumbnailManager> mMultiPreviewThumbnailManager;

        public PreviewHandler(MultiPreviewThumbnailManager multiPreviewThumbnailManager, Looper looper) {
            super(looper);
            this.mMultiPreviewThumbnailManager = new WeakReference<>(multiPreviewThumbnailManager);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            MultiPreviewThumbnailManager multiPreviewThumbnailManager = mMultiPreviewThumbnailManager.get();
            if (multiPreviewThumbnailManager == null) {
                Log.w(MultiPreviewThumbnailManager.getTag(),
                        "handleMessage :: MultiPreviewThumbnailManager garbage collected, return.");
                return;
            }
            int what = msg.what;
            // Only MSG_HANDLE_PREVIEW_FRAME, value 1, is handled; any other message code is
            // ignored.
            if (what == 1) {
                MultiPreviewThumbnailManager.processPreviewThumbnail(multiPreviewThumbnailManager, (byte[]) msg.obj,
                        msg.arg1, msg.arg2);
            }
        }
    }

    /**
     * onAutoTrackingStateChanged runs on whichever thread calls onMultiViewInfoChanged, while
     * onPreviewThumbnailPrepared runs on the handler thread.
     */
    public interface MultiPreviewEventListener {
        void onAutoTrackingStateChanged(int[] state);

        void onPreviewThumbnailPrepared(Bitmap bitmap, Rect[] cropRects);
    }

}
