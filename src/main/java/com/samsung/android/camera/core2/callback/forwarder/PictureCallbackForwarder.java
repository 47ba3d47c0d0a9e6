package com.samsung.android.camera.core2.callback.forwarder;

import android.net.Uri;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Forwards still-capture events. Every post runs while holding callbackLock, which the owner
 * supplies, so posting here is serialized with anything else that holds that same lock.
 */
public class PictureCallbackForwarder extends CallbackForwarder<PictureCallback> implements PictureCallback {

    /**
     * Supplied by the constructor caller rather than created here. It must not be null, because
     * every callback calls lock() on it.
     */
    public final ReentrantLock callbackLock;

    public PictureCallbackForwarder(PictureCallback callback, Handler handler, ReentrantLock callbackLock) {
        super(callback, handler);
        this.callbackLock = callbackLock;
    }

    @Override
    public final void onCaptureStarted(int sequenceId, CamDevice camDevice) {
        // lock() comes before the try so that finally never unlocks a lock this thread did not
        // acquire. The same pattern repeats in every method below.
        callbackLock.lock();
        try {
            postIfAlive(new PictureEventRunnable(this, sequenceId, camDevice, 2));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onCaptureCompleted(int sequenceId, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PictureEventRunnable(this, sequenceId, camDevice, 0));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onShutterFired(int sequenceId, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PictureEventRunnable(this, sequenceId, camDevice, 1));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onPictureData(ByteBuffer byteBuffer, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
        callbackLock.lock();
        try {
            // The ByteBuffer is handed to the runnable as is, with no copy or rewind. Its position
            // and contents at delivery depend on the caller.
            postIfAlive(new PreviewBufferTaskPictureDataRunnable(this, byteBuffer, pictureDataInfo, camDevice, 1));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onCaptureTimestamp(int sequenceId, Long timestamp, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PictureLongRunnable(this, sequenceId, timestamp, camDevice, 1));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onCaptureError(int sequenceId, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PictureEventRunnable(this, sequenceId, camDevice, 3));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onCaptureResult(int sequenceId, int whichResult, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PanoramaPictureRunnable(this, sequenceId, whichResult, camDevice, 1));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onCaptureProgress(int sequenceId, Long timestamp, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PictureLongRunnable(this, sequenceId, timestamp, camDevice, 0));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onImageBuffer(ByteBuffer byteBuffer, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PreviewBufferTaskPictureDataRunnable(this, byteBuffer, pictureDataInfo, camDevice, 0));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onFileSaved(int sequenceId, File file, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new SerializableEventRunnable(this, sequenceId, file, camDevice, 1));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onUrisAndFilesSaved(int sequenceId, Uri[] uris, File[] files, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new EncoderOutputRunnable(this, sequenceId, uris, files, camDevice, 0));
        } finally {
            callbackLock.unlock();
        }
    }
}
