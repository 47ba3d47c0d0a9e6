/*
 * Relays picture capture events to a registered PictureCallback: shutter, capture available,
 * progress, errors, frame collection and taken pictures. Every method takes callbackLock, hands
 * one Runnable to postIfAlive, and releases the lock in a finally block. Posting from different
 * threads is therefore serialized by a lock that the constructor receives from outside. Several
 * events reuse helper Runnables told apart by a trailing int, and the rest use lambdas that call
 * the target directly.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.net.Uri;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class PictureCallbackForwarder extends CallbackForwarder<PictureCallback> implements PictureCallback {

    /**
     * Passed in by the creator rather than made here, so other holders of the same lock are
     * excluded while an event is posted. It is held only for the duration of the postIfAlive call.
     */
    public final ReentrantLock callbackLock;

    public PictureCallbackForwarder(PictureCallback callback, Handler handler, ReentrantLock callbackLock) {
        super(callback, handler);
        this.callbackLock = callbackLock;
    }

    @Override
    public final void onPostProcessingFrameCollectionStopped(int sequenceId, CamDevice camDevice) {
        // The finally block releases the lock even if postIfAlive throws, so a failed post cannot
        // leave later events blocked.
        callbackLock.lock();
        try {
            // PictureProgressEvent codes: 0 frame collection stopped, 1 post-processing error, 2
            // progress, 3 error, 4 frame collection completed. Its int is a sequence id, a
            // progress value or an error code, depending on the event.
            postIfAlive(new PictureProgressEvent(this, sequenceId, camDevice, 0));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onPostProcessingError(int sequenceId, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PictureProgressEvent(this, sequenceId, camDevice, 1));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onPostProcessingFrameCollectionCompleted(int sequenceId, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PictureProgressEvent(this, sequenceId, camDevice, 4));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onProcessingPictureTaken(ByteBuffer byteBuffer, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
        callbackLock.lock();
        try {
            // PictureDataRunnable uses 1 for processing pictures and 0 for final pictures. The
            // ByteBuffer is passed by reference, so its position and contents must not change
            // before the task runs.
            postIfAlive(new PictureDataRunnable(this, byteBuffer, pictureDataInfo, camDevice, 1));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onShutter(int sequenceId, Long timestamp, CamDevice camDevice) {
        callbackLock.lock();
        try {
            // PictureLongRunnable carries the sequence id and timestamp, with code 1 for shutter
            // and 0 for capture available.
            postIfAlive(new PictureLongRunnable(this, sequenceId, timestamp, camDevice, 1));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onError(int error, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PictureProgressEvent(this, error, camDevice, 3));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onProgress(int progress, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PictureProgressEvent(this, progress, camDevice, 2));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onProcessingFrameCollected(int sequenceId, int collectedFrameCount, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(() -> ((PictureCallback) callbackTarget).onProcessingFrameCollected(sequenceId, collectedFrameCount, camDevice));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onCaptureAvailable(int sequenceId, Long timestamp, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PictureLongRunnable(this, sequenceId, timestamp, camDevice, 0));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onPictureTaken(ByteBuffer byteBuffer, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(new PictureDataRunnable(this, byteBuffer, pictureDataInfo, camDevice, 0));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onPostProcessingPictureTaken(int sequenceId, File file, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(() -> ((PictureCallback) callbackTarget).onPostProcessingPictureTaken(sequenceId, file, camDevice));
        } finally {
            callbackLock.unlock();
        }
    }

    @Override
    public final void onDraftPostProcessingPictureTaken(int sequenceId, Uri[] uris, File[] files, CamDevice camDevice) {
        callbackLock.lock();
        try {
            postIfAlive(() -> ((PictureCallback) callbackTarget).onDraftPostProcessingPictureTaken(sequenceId, uris, files, camDevice));
        } finally {
            callbackLock.unlock();
        }
    }
}
