/*
 * Turns sub-preview frames into rotated RGB bitmaps for the zoom map view on a dedicated handler
 * thread. start creates the thread and handler, and stop quits the thread and clears both under
 * mHandlerLock. onPreviewFrame admits one frame at a time through mIsFrameHandling and drops
 * frames that arrive while one is in flight. setTargetSize must come before frames arrive, since
 * the conversion reads the target size.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.ImageUtils;

import java.nio.ByteBuffer;

class ZoomMapPreviewCallback extends BaseCallback<CallbackManager.ZoomMapViewListener>
        implements com.samsung.android.camera.core2.callback.PreviewCallback {
    private static final String TAG = "ZoomMapViewPreviewCallback";

    private final Object mHandlerLock = new Object();
    private int mTargetWidth;
    private int mTargetHeight;
    private Handler mCallbackHandler;
    private HandlerThread mCallbackThread;
    /**
     * Gate that lets only one frame be queued or processed at a time; it is set on the camera
     * thread and cleared on the handler thread, by enable and by stop.
     */
    private volatile boolean mIsFrameHandling;

    public ZoomMapPreviewCallback(InternalEngine engine,
                                  MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    /**
     * Copies the buffer's full capacity after rewinding, then converts it with a fixed 90 degree
     * rotation, passing mTargetHeight before mTargetWidth; the listener is called on the handler
     * thread, not the UI thread.
     */
    private void handlePreviewFrame(ByteBuffer byteBuffer, DataInfo dataInfo) {
        byte[] array = new byte[byteBuffer.capacity()];
        byteBuffer.rewind();
        byteBuffer.get(array);

        int rotation = 90;
        int previewWidth = dataInfo.getSize().getWidth();
        int previewHeight = dataInfo.getSize().getHeight();
        Bitmap bitmap = ImageUtils.convertYuvToRGB(array, previewWidth, previewHeight, mTargetHeight, mTargetWidth, rotation,
                false);
        notifyEvent(listener -> listener.onPreviewFrame(bitmap));
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setSubPreviewCallback((enable ? this : null));
        // Resets the gate so the first frame after toggling is always accepted.
        mIsFrameHandling = false;
    }

    public void injectMock(Handler callbackHandler, HandlerThread callbackThread) {
        synchronized (mHandlerLock) {
            mCallbackHandler = callbackHandler;
            mCallbackThread = callbackThread;
        }
    }

    @Override
    public void onPreviewFrame(ByteBuffer byteBuffer, DataInfo dataInfo, CamDevice camDevice) {
        // The flag is set before the handler check, so when no handler exists the frame is dropped
        // and the flag stays set until enable or stop clears it.
        if (mIsFrameHandling) {
            return;
        }
        mIsFrameHandling = true;

        synchronized (mHandlerLock) {
            if (mCallbackHandler == null) {
                return;
            }
            mCallbackHandler.post(() -> {
                        handlePreviewFrame(byteBuffer, dataInfo);
                        mIsFrameHandling = false;
                    }
            );
        }
    }

    public void setTargetSize(int targetWidth, int targetHeight) {
        mTargetWidth = targetWidth;
        mTargetHeight = targetHeight;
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
            // A new Handler is made on each start, even when the thread already existed, for
            // example one passed in through injectMock.
            mCallbackHandler = new Handler(mCallbackThread.getLooper());
        }
    }

    public void stop() {
        synchronized (mHandlerLock) {
            if (mCallbackThread != null) {
                Log.v(TAG, "stop - start");
                // quitSafely lets messages already due run, and join waits for the thread to end
                // before it is released.
                mCallbackThread.quitSafely();
                try {
                    mCallbackThread.join();
                } catch (InterruptedException e) { /* no-op */ }
                mCallbackThread = null;
                Log.v(TAG, "stop - end");
            }
            mCallbackHandler = null;
        }
        mIsFrameHandling = false;
    }

}
