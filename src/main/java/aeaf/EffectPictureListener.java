/*
 * Handles effect processor callbacks for EffectController. With message 3, if the engine still
 * allows TAKE_PREVIEW_SNAPSHOT, the NV21 bytes are decoded at the preview surface size and put
 * through applyTransform with 90 and a flag that is true for facing 1. The result goes to the
 * preview animation layer, and then the request is cancelled. With message 2 in recording mode,
 * the buffer is saved through the controller's CaptureManager only while the engine is still
 * recording, and TAKE_VIDEO_SNAPSHOT is cancelled either way.
 */
package aeaf;

import android.graphics.Bitmap;
import android.util.Log;

import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.settings2.CameraSettings;
import app.camera2.ImageUtils2;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.effect.SecEffectProcessor;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.nio.ByteBuffer;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class EffectPictureListener implements SecEffectProcessor.EffectProcessorListener {
    public final EffectController controller;

    public EffectPictureListener(EffectController effectController) {
        this.controller = effectController;
    }

    @Override // com.samsung.android.camera.effect.SecEffectProcessor.EffectProcessorListener
    public final void onPictureTaken(int i, ByteBuffer byteBuffer, int i2) {
        EffectController effectController = this.controller;
        Camera camera = effectController.camera;
        CommonEngine commonEngine = effectController.state;
        androidx.room.coroutines.b.logInfoTwoInts("EffectProcessorListener.onPictureTaken : message = ", i, ", format = ", i2,
                "EffectController");
        if (i == 3) {
            CameraAction cameraAction = CameraAction.TAKE_PREVIEW_SNAPSHOT;
            if (commonEngine.requestQueue.isRequestAllowed(cameraAction)) {
                // get copies from the buffer's current position and throws
                // BufferUnderflowException if fewer than capacity bytes remain, so the buffer must
                // be at position 0 and full.
                byte[] bArr = new byte[byteBuffer.capacity()];
                byteBuffer.get(bArr);
                Bitmap decodeNv21 = ImageUtils2.decodeNv21(bArr, camera.previewController.previewHolder.previewSurface.getWidth(), camera.previewController.previewHolder.previewSurface.getHeight());
                Bitmap applyTransform = ImageUtils2.applyTransform(decodeNv21, 90, ((CameraSettings) effectController.settingsStore).getFacing() == 1);
                decodeNv21.recycle();
                ((PreviewAnimationLayerView) ((Camera) commonEngine.getCameraContext()).getLayerManagerView().getPreviewAnimationLayerManager()).onPreviewSnapShotTaken(applyTransform);
                // When the request was not allowed, nothing is decoded and nothing is cancelled.
                commonEngine.cancelRequest(cameraAction);
            }
        }
        if (i == 2 && camera.captureCapability.isRecordingMode()) {
            androidx.room.coroutines.b.logInfoTwoInts("onPictureTaken : message = ", i, ", format = ", i2, "EffectController");
            // If recording stopped before the frame arrived, the buffer is dropped, but the
            // request is still cancelled.
            if (!commonEngine.isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
                Log.w("EffectController", "onPictureTaken : Current capture state is not RECORDING. return.");
                commonEngine.cancelRequest(CameraAction.TAKE_VIDEO_SNAPSHOT);
            } else {
                effectController.host.saveJpegBuffer(byteBuffer, effectController.settings);
                commonEngine.cancelRequest(CameraAction.TAKE_VIDEO_SNAPSHOT);
            }
        }
    }

    /**
     * Left empty: only the overload with a single ByteBuffer does any work.
     */
    @Override // com.samsung.android.camera.effect.SecEffectProcessor.EffectProcessorListener
    public final void onPictureTaken(int i, ByteBuffer byteBuffer, ByteBuffer byteBuffer2, int i2) {
    }

    @Override // com.samsung.android.camera.effect.SecEffectProcessor.EffectProcessorListener
    public final void onPictureTaken(int i, byte[] bArr, int i2) {
    }

    @Override // com.samsung.android.camera.effect.SecEffectProcessor.EffectProcessorListener
    public final void onInfo(int i) {
        // Only logs the message; no state changes.
        androidx.compose.remote.core.operations.a_2.logDebugInt(i, "EffectProcessorListener.onInfo : message = ",
                "EffectController");
    }
}
