/*
 * Receives preview snapshot frames from the camera core, turns the raw buffer into a Bitmap, and
 * sends it either to the preview animation layer or to the registered listeners. enable registers
 * this object under the PREVIEW_SNAPSHOT maker callback id, or clears it with null, so frames
 * arrive only while it is enabled. The success path and the error path both end with
 * notifyRequest(TAKE_PREVIEW_SNAPSHOT), so a pending snapshot request is signalled however the
 * capture ends. Errors are handed to the engine's postToUiThread and handled in handleError.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.util.ImageUtils;

import java.nio.ByteBuffer;

class PreviewSnapShotCallback extends BaseCallback<CallbackManager.PreviewSnapShotListener> implements com.samsung.android.camera.core2.callback.PreviewSnapShotCallback {
    private static final String TAG = "PreviewSnapShotCallback";

    public PreviewSnapShotCallback(InternalEngine engine,
                                   MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.PREVIEW_SNAPSHOT, enable ? this : null);
    }

    @Override // com.samsung.android.camera.core2.callback.PreviewSnapShotCallback
    public void onError(CamDevice camDevice) {
        Log.e(TAG, "PreviewSnapShotCallbackManager.onError");
        mEngine.postToUiThread(this::handleError);
    }

    @Override // com.samsung.android.camera.core2.callback.PreviewSnapShotCallback
    public void onPreviewSnapShotTaken(ByteBuffer byteBuffer, Size size, CamDevice camDevice) {
        // The array is sized by capacity rather than remaining, and get(data) reads from the
        // buffer's current position. The copy therefore needs the position at zero and the limit
        // at capacity; otherwise get throws BufferUnderflowException.
        byte[] data = new byte[byteBuffer.capacity()];
        byteBuffer.get(data);

        Log.i(TAG, "onPreviewSnapshotTaken : start");
        Bitmap bitmap = ImageUtils.convertYuvToRGB(data, size.getWidth(), size.getHeight());

        // When the animation layer has asked for a snapshot, only that layer gets the bitmap and
        // the listeners are not notified.
        if (mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().onPreviewSnapShotTaken(bitmap);
        } else {
            notifyEvent(listener -> notifyPreviewSnapShotTaken(bitmap, size, listener));
        }
        mEngine.notifyRequest(RequestId.TAKE_PREVIEW_SNAPSHOT);
        Log.i(TAG, "onPreviewSnapshotTaken : end");
    }

    static void notifyPreviewSnapShotTaken(Bitmap bitmap, Size size, CallbackManager.PreviewSnapShotListener listener) {
        listener.onPreviewSnapShotTaken(bitmap, size);
    }

    public void handleError() {
        Log.e(TAG, "PreviewSnapShotCallbackManager.handleError");
        mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().onPreviewSnapShotError();
        mEngine.notifyRequest(RequestId.TAKE_PREVIEW_SNAPSHOT);
    }
}
