/*
 * Applies one private key value to a QrPhotoMaker, chosen by mode. Mode 0 takes the cropped QR
 * image callback flag, mode 1 the node initialization flag, mode 2 an interval as a Long, and any
 * other mode the QR detection mode as an Integer.
 */
package com.samsung.android.camera.core2.maker;

public final class QrPrivateKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int mode;
    public final QrPhotoMaker maker;

    public QrPrivateKeyExecutor(QrPhotoMaker qrPhotoMaker, int modeValue) {
        mode = modeValue;
        maker = qrPhotoMaker;
    }

    @Override
    public final void apply(Object input) {
        int mode2 = mode;
        QrPhotoMaker qrPhotoMaker = maker;
        switch (mode2) {
            case 0:
                QrPhotoMaker.applyCroppedQrImgCbEnable(qrPhotoMaker, (Boolean) input);
                return;
            case 1:
                QrPhotoMaker.applyInitializeNode(qrPhotoMaker, (Boolean) input);
                return;
            case 2:
                QrPhotoMaker.applyInterval(qrPhotoMaker, (Long) input);
                return;
            default:
                QrPhotoMaker.applyQrDetectionMode(qrPhotoMaker, (Integer) input);
                return;
        }
    }
}
