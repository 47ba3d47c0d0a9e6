/*
 * Effect-processor listener for the split-preview controller. When a ByteBuffer picture arrives
 * during recording, it writes the picture into the session as a frame. Whether or not it wrote, it
 * then cancels the TAKE_VIDEO_SNAPSHOT request. The info callback and the byte-array callback do
 * nothing.
 */
package aeaf;

import android.util.Log;

import app.camera.control.CameraAction;
import app.camera.control.CameraState;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.effect.SecMultiProcessor;

import java.nio.ByteBuffer;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class MultiProcessorListener implements SecMultiProcessor.EffectProcessorListener {
    public final SplitPreviewController controller;

    public MultiProcessorListener(SplitPreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onInfo(int msgId) {

    }

    @Override
    public void onPictureTaken(int dataType, byte[] data, int pictureType) {

    }

    @Override
    public void onPictureTaken(int receiveMessage, ByteBuffer data, int dataType) {
        androidx.room.coroutines.b.logInfoTwoInts("onPictureTaken : message = ", receiveMessage, ", format = ", dataType, "MultiCameraEffectController");
        SplitPreviewController splitPreviewController = this.controller;
        CommonEngine cameraController = splitPreviewController.context;
        if (!cameraController.isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
            Log.w("MultiCameraEffectController", "onPictureTaken : Current capture state is not RECORDING. return.");
            cameraController.cancelRequest(CameraAction.TAKE_VIDEO_SNAPSHOT);
        } else {
            // The frame is written with the controller's pipState as it stands when the picture is
            // delivered.
            splitPreviewController.session.writeFrame(data, splitPreviewController.pipState);
            cameraController.cancelRequest(CameraAction.TAKE_VIDEO_SNAPSHOT);
        }
    }
}
