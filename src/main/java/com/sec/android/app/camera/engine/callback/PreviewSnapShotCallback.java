/*
 * Handles preview snapshot results from the camera core and signals TAKE_PREVIEW_SNAPSHOT in the
 * engine's request queue. On success the YUV buffer is copied into a byte array and converted to
 * an RGB bitmap. The bitmap goes to the preview animation layer when it has requested an
 * animation, or to listeners otherwise. On error the animation layer is told and the request is
 * signalled as well.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.ImageUtils;

import java.nio.ByteBuffer;

class PreviewSnapShotCallback extends BaseCallback<CallbackManager.PreviewSnapShotListener>
        implements com.samsung.android.camera.core2.callback.PreviewSnapShotCallback {
    private static final String TAG = "PreviewSnapShotCallback";

    public PreviewSnapShotCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean isEnabled) {
        mMakerHolder.setPreviewSnapShotCallback(isEnabled ? this : null);
    }

    public void handleError() {
        Log.e(TAG, "PreviewSnapShotCallbackManager.handleError");
        mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().onPreviewSnapShotError();
        // Both paths end with this call, so TAKE_PREVIEW_SNAPSHOT is signalled whether or not a
        // snapshot arrived.
        mEngine.getRequestQueue().notifyRequest(RequestId.TAKE_PREVIEW_SNAPSHOT);
    }

    public void onError(CamDevice devId) {
        Log.e(TAG, "PreviewSnapShotCallbackManager.onError");
        // The error work is posted through postToUiThread instead of running on the calling
        // thread.
        mEngine.postToUiThread(this::handleError);
    }

    public void onPreviewSnapShotTaken(ByteBuffer snapshot, Size snapshotSize, CamDevice legacyDevice) {
        // The array is sized from the buffer's capacity and filled with a bulk get, which also
        // advances the buffer's position.
        byte[] buffer = new byte[snapshot.capacity()];
        snapshot.get(buffer);
        Log.i(TAG, "onPreviewSnapshotTaken : start");
        Bitmap inputBitmap = ImageUtils.convertYuvToRGB(buffer, snapshotSize.getWidth(), snapshotSize.getHeight());
        // The bitmap goes to exactly one consumer: the animation layer when it asked for the
        // preview animation, otherwise the listeners through notifyEvent.
        if (mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().onPreviewSnapShotTaken(inputBitmap);
        } else {
            notifyEvent(l -> l.onPreviewSnapShotTaken(inputBitmap, snapshotSize));
        }
        mEngine.getRequestQueue().notifyRequest(RequestId.TAKE_PREVIEW_SNAPSHOT);
        Log.i(TAG, "onPreviewSnapshotTaken : end");
    }

}
