/*
 * Lets one Consumer class deliver ten different notifications to listener objects, each call
 * getting the same mode integer and CamDevice stored at construction. The selector decides both
 * which static notify method runs and which listener type the incoming object is cast to: QR-code,
 * preview-state or record-state callbacks. In the constructor the first int is the mode and the
 * second is the selector.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;

import java.util.function.Consumer;

public final class QrCallbackDispatcher implements Consumer {
    public final int selector;

    /**
     * Passed unchanged as the first argument to every notification; its meaning belongs to the
     * receiving method.
     */
    public final int mode;

    public final CamDevice device;

    public QrCallbackDispatcher(int i, int i2, CamDevice camDevice) {
        this.selector = i2;
        this.mode = i;
        this.device = camDevice;
    }

    @Override
    public final void accept(Object obj) {
        // Cases 3, 4, 6 and 7 expect a PreviewStateCallback, 8 and the default a
        // RecordStateCallback, and the rest a QRCodeDetectionEventCallback; any other type throws
        // ClassCastException. Case 8 is the removed notification while the default, reached by 9
        // or any other value, is the applied one.
        switch (this.selector) {
            case 0:
                AiHighResPhotoMaker$1.notifyQRCodeError(this.mode, this.device, (QRCodeDetectionEventCallback) obj);
                return;
            case 1:
                AutoBeautyPhotoMaker$2.notifyQRCodeError(this.mode, this.device, (QRCodeDetectionEventCallback) obj);
                return;
            case 2:
                BeautyPhotoMaker$2.notifyQRCodeError(this.mode, this.device, (QRCodeDetectionEventCallback) obj);
                return;
            case 3:
                PhotoMakerBase$6.notifyPreviewRequestApplied(this.mode, this.device, (PreviewStateCallback) obj);
                return;
            case 4:
                PhotoMakerBase$6.notifyPreviewRequestRemoved(this.mode, this.device, (PreviewStateCallback) obj);
                return;
            case 5:
                QrPhotoMaker$1.notifyQRCodeError(this.mode, this.device, (QRCodeDetectionEventCallback) obj);
                return;
            case 6:
                VideoMakerBase$4.forwardPreviewRequestApplied(this.mode, this.device, (PreviewStateCallback) obj);
                return;
            case 7:
                VideoMakerBase$4.forwardPreviewRequestRemoved(this.mode, this.device, (PreviewStateCallback) obj);
                return;
            case 8:
                VideoMakerBase$5.notifyRecordRequestRemoved(this.mode, this.device, (RecordStateCallback) obj);
                return;
            default:
                VideoMakerBase$5.notifyRecordRequestApplied(this.mode, this.device, (RecordStateCallback) obj);
                return;
        }
    }
}
