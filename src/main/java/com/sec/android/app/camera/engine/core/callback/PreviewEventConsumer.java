/*
 * Holds the payload of one preview-related event in three untyped fields. Through accept, it hands
 * that payload with a listener to one of five dispatchers: live thumbnail, preview frame, QR code,
 * super slow motion or object detection. The selector fixes how first, second and third are cast,
 * and the mapping differs per branch. Whoever constructs it must therefore place each value in the
 * slot its branch reads.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

public final class PreviewEventConsumer implements Consumer {
    // Chooses which callback the consumed listener is handed to
    public final int selector;
    /**
     * Holds the CamDevice for selectors 0 and 1, an int array for 2, a long array for 3, and a
     * Rect otherwise.
     */
    public final Object first;
    /**
     * Holds a byte array for 0, a ByteBuffer for 1, a Bitmap for 2, a SuperSlowMotionInfoCallback
     * for 3, and an ObjectDetectionInfoCallback otherwise.
     */
    public final Object second;
    /**
     * Holds a DataInfo for 0 and 1, a String for 2, a SuperSlowMotionInfo for 3, and a
     * MeteringRectangle array otherwise.
     */
    public final Object third;

    /**
     * Preview frame form, always selector 1, which hands device, buffer and frame info to
     * dispatchPreviewFrame.
     */
    public PreviewEventConsumer(CamDevice camDevice, ByteBuffer byteBuffer, com.samsung.android.camera.core2.callback.PreviewCallback.DataInfo dataInfo) {
        this.selector = 1;
        this.first = camDevice;
        this.second = byteBuffer;
        this.third = dataInfo;
    }

    @Override
    public final void accept(Object listener) {
        switch (this.selector) {
            case 0:
                // Unlike selector 1, the buffer is read as a byte array and passed first, ahead of
                // the DataInfo and the device.
                LiveThumbnailPreviewCallback.dispatchPreviewFrame((byte[]) this.second, (com.samsung.android.camera.core2.callback.PreviewCallback.DataInfo) this.third, (CamDevice) this.first, (CallbackManager.LiveThumbnailPreviewListener) listener);
                return;
            case 1:
                PreviewCallback.dispatchPreviewFrame((CamDevice) this.first, (ByteBuffer) this.second, (com.samsung.android.camera.core2.callback.PreviewCallback.DataInfo) this.third, (InternalEngine.PreviewCallbackListener) listener);
                return;
            case 2:
                QrCodeDetectionEventCallback.notifyQrCodeDetected((Bitmap) this.second, (String) this.third, (int[]) this.first, (CallbackManager.QrCodeDetectionEventListener) listener);
                return;
            case 3:
                SuperSlowMotionInfoCallback.dispatchSuperSlowMotionInfo((SuperSlowMotionInfoCallback) this.second, (com.samsung.android.camera.core2.callback.SuperSlowMotionInfoCallback.SuperSlowMotionInfo) this.third, (long[]) this.first, (CallbackManager.SuperSlowMotionInfoListener) listener);
                return;
            // Any selector from 4 upward, or a negative one, reaches object detection.
            default:
                ObjectDetectionInfoCallback.dispatchObjectDetectionInfo((ObjectDetectionInfoCallback) this.second, (MeteringRectangle[]) this.third, (Rect) this.first, (CallbackManager.ObjectDetectionInfoListener) listener);
                return;
        }
    }

    /**
     * Generic form whose parameters run second, selector, third, first rather than in field order;
     * a QR code event, for instance, passes a Bitmap, 2, a String and an int array.
     */
    public PreviewEventConsumer(Object second, int selector, Object third, Object first) {
        this.selector = selector;
        this.second = second;
        this.third = third;
        this.first = first;
    }
}
