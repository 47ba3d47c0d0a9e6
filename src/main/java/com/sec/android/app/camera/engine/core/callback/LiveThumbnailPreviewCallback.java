/*
 * Copies each preview frame into a byte array and hands it to LiveThumbnailPreviewListener, along
 * with the frame size and a lens-facing flag. start() registers with the shared PreviewCallback,
 * and stop() unregisters and clears the enabled flag. enable sets the flag and toggles the shared
 * callback. Frames are dropped unless the shooting mode is activated and the camera context is
 * running, and also when the device reports no lens facing.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback.DataInfo;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import logging.DebugLogger;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class LiveThumbnailPreviewCallback extends BaseCallback<CallbackManager.LiveThumbnailPreviewListener>
        implements InternalEngine.PreviewCallbackListener {
    private static final String TAG = "LiveThumbnailPreviewCallback";

    private final PreviewCallback mPreviewCallback;

    private boolean mIsCallbackEnabled;

    public LiveThumbnailPreviewCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider, PreviewCallback previewCallback) {
        super(engine, makerCallbackProvider);
        mPreviewCallback = previewCallback;
    }

    public static void dispatchPreviewFrame(byte[] frame, DataInfo dataInfo, CamDevice device, CallbackManager.LiveThumbnailPreviewListener listener) {
        notifyPreviewFrame(frame, dataInfo, device, listener);
    }

    private boolean isAvailable() {
        if(!mEngine.getCameraContext().isShootingModeActivated()) {
            return false;
        }
        return mEngine.getCameraContext().isRunning();
    }

    private static void notifyPreviewFrame(byte[] frame, DataInfo dataInfo, CamDevice device, CallbackManager.LiveThumbnailPreviewListener l) {
        // The boolean is whether the lens facing value equals 0; the null check in onPreviewFrame
        // keeps intValue() from unboxing null.
        l.onPreviewFrame(frame, dataInfo.size.getWidth(), dataInfo.size.getHeight(), (device.getCapability().getLensFacing().intValue() == 0));
    }

    @Override
    public void enable(boolean on) {
        DebugLogger.logBoolean("enable : ", TAG, on);
        mIsCallbackEnabled = on;
        mPreviewCallback.enable(on);
    }

    @Override
    public boolean isEnabled() {
        return mIsCallbackEnabled;
    }

    @Override
    public void onPreviewFrame(CamDevice device, ByteBuffer i420Buffer, DataInfo dataInfo) {
        if (!isAvailable()) {
            return;
        }

        if (device.getCapability().getLensFacing() == null) {
            return;
        }

        // Copies capacity bytes starting from position 0, and listeners get this array rather than
        // the buffer. The rewind is called through Buffer so that it binds to Buffer.rewind(),
        // which exists on every Java runtime.
        byte[] frame = new byte[i420Buffer.capacity()];
        ((Buffer) i420Buffer).rewind();
        i420Buffer.get(frame);

        notifyEvent(listener -> dispatchPreviewFrame(frame, dataInfo, device, listener));
    }

    public void start() {
        Log.d(TAG, "start");
        mPreviewCallback.registerListener(this);
    }

    public void stop() {
        Log.d(TAG, "stop");
        mPreviewCallback.unregisterListener(this);
        mIsCallbackEnabled = false;
    }

}
