/*
 * Turns sub-preview frames into scaled RGB bitmaps for the zoom map view on a dedicated
 * HandlerThread. start creates or reuses that thread and builds a Handler on it. onPreviewFrame
 * posts at most one frame at a time to that Handler, and handlePreviewFrame copies, optionally
 * crops, converts and passes the bitmap on through notifyEvent. stop ends the thread and clears
 * the Handler so later frames are not posted.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.ImageUtils;

import java.nio.ByteBuffer;

class ZoomMapPreviewCallback extends BaseCallback<CallbackManager.ZoomMapViewListener>
        implements com.samsung.android.camera.core2.callback.PreviewCallback {

    private static final String TAG = "ZoomMapViewPreviewCallback";

    /**
     * Guards only mCallbackThread and mCallbackHandler; the frame flag and target size are read
     * without it.
     */
    private final Object mHandlerLock = new Object();

    private HandlerThread mCallbackThread;
    private Handler mCallbackHandler;

    private int mTargetWidth;
    private int mTargetHeight;

    /**
     * True while a frame is queued or being converted, and frames arriving meanwhile are dropped
     * rather than queued. It is volatile so the reset made on the callback thread is seen by the
     * frame-delivery thread.
     */
    private volatile boolean mIsFrameHandling;

    public ZoomMapPreviewCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        // register as the sub preview callback
        mMakerCallbackProvider.setSubPreviewCallback(enable ? this : null);
        mIsFrameHandling = false;
    }


    /**
     * Swaps in an externally built Handler and thread under the lock. start then keeps that thread
     * because it is non-null, but still builds its own Handler on its looper.
     */
    public void injectMock(Handler handler, HandlerThread handlerThread) {
        synchronized (mHandlerLock) {
            mCallbackHandler = handler;
            mCallbackThread = handlerThread;
        }
    }

    @Override
    public void onPreviewFrame(CamDevice camDevice, DataInfo dataInfo, ByteBuffer data) {
        if (mIsFrameHandling) {
            return;
        }
        mIsFrameHandling = true;
        synchronized (mHandlerLock) {
            if (mCallbackHandler != null) {
                // The flag is cleared only after conversion and delivery finish, which is what
                // limits processing to one frame at a time.
                mCallbackHandler.post(() -> {
                    handlePreviewFrame(data, dataInfo);
                    mIsFrameHandling = false;
                });
            }
        }
    }

    public void setTargetSize(int width, int height) {
        mTargetWidth = width;
        mTargetHeight = height;
    }

    public void start() {
        synchronized (mHandlerLock) {
            Log.d(TAG, "start");
            if (mCallbackThread == null) {
                mCallbackThread = new HandlerThread("ZoomMapPreviewCallbackThread");
            }
            if (!mCallbackThread.isAlive()) {
                mCallbackThread.start();
            }
            // A new Handler is created on every start, even when the thread is reused.
            mCallbackHandler = new Handler(mCallbackThread.getLooper());
        }
    }

    public void stop() {
        synchronized (mHandlerLock) {
            if (mCallbackThread != null) {
                Log.v(TAG, "stop - start");
                // quitSafely lets already queued messages run before the looper exits, and join
                // waits for the thread to end. Holding the lock during join does not block the
                // posted task, which never takes mHandlerLock.
                mCallbackThread.quitSafely();
                try {
                    mCallbackThread.join();
                } catch (InterruptedException e) {
                }
                mCallbackThread = null;
                Log.v(TAG, "stop - end");
            }
            mCallbackHandler = null;
        }
        mIsFrameHandling = false;
    }

    private void handlePreviewFrame(ByteBuffer data, DataInfo dataInfo) {
        // Copies from position 0 up to the buffer's capacity, whatever its position was before.
        byte[] bytes = new byte[data.capacity()];
        data.rewind();
        data.get(bytes);

        if (mEngine.getCameraContext().isSeamlessPreviewRatioChangeAvailable()) {
            Resolution resolution = Resolution.getResolution(mEngine.getCameraContext().getCameraSettings().
                    get(CameraSettings.Key.CAMERA_RESOLUTION));
            // When the capture resolution is not 4:3, the frame is cropped to that resolution's
            // ratio before conversion and sent with selector 0. Otherwise the full frame goes out
            // with selector 1. In both branches, convertYuvToRGB receives the target height before
            // the width.
            if (resolution.getAspectRatio() != AspectRatio.RATIO_4x3) {
                Size size = dataInfo.size;
                Rect cropRect = ImageUtils.getCropRectByRatio(size.getWidth(), size.getHeight(), resolution.getAspectRatio().getRatio());
                byte[] cropYuvBytes = ImageUtils.cropNV21(bytes, size.getWidth(), size.getHeight(), cropRect);
                Bitmap bitmap = ImageUtils.convertYuvToRGB(cropYuvBytes, cropRect.width(), cropRect.height(), mTargetHeight, mTargetWidth, 90, false);
                notifyEvent(new ZoomMapPreviewConsumer(bitmap, 0));
                return;
            }
        }
        Bitmap bitmap = ImageUtils.convertYuvToRGB(bytes, dataInfo.size.getWidth(), dataInfo.size.getHeight(), mTargetHeight, mTargetWidth, 90, false);
        notifyEvent(new ZoomMapPreviewConsumer(bitmap, 1));
    }

    private static void notifyZoomMapFrame(Bitmap frame, CallbackManager.ZoomMapViewListener listener) {
        listener.onPreviewFrame(frame);
    }

    private static void notifyZoomMapFrameSecond(Bitmap frame, CallbackManager.ZoomMapViewListener listener) {
        listener.onPreviewFrame(frame);
    }

    /**
     * dispatchZoomMapFrameSecond does the same thing; both end in the listener's onPreviewFrame.
     */
    public static void dispatchZoomMapFrame(Bitmap frame, CallbackManager.ZoomMapViewListener listener) {
        notifyZoomMapFrame(frame, listener);
    }

    public static void dispatchZoomMapFrameSecond(Bitmap frame, CallbackManager.ZoomMapViewListener listener) {
        notifyZoomMapFrameSecond(frame, listener);
    }
}
