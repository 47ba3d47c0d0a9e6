/*
 * Implements MakerBase.PrivateKeyExecutor by binding a QrPhotoMaker and a case index. The apply
 * method routes the raw value, together with that maker, to one of four static QrPhotoMaker
 * handlers.
 */
package com.samsung.android.camera.core2.maker;

/**
 * Forwards a private key value to the QrPhotoMaker handler selected by caseIndex.
 */
public final class QrPhotoMakerDispatcher implements MakerBase.PrivateKeyExecutor {
    public final int caseIndex;
    public final QrPhotoMaker maker;

    public QrPhotoMakerDispatcher(final QrPhotoMaker maker, int caseIndex) {
        this.caseIndex = caseIndex;
        this.maker = maker;
    }

    @Override
    public final void apply(final Object obj) {
        // No cast is done here, so the Object goes through as is. Indexes other than 0 to 2 all
        // reach the fourth handler.
        switch (this.caseIndex) {
            case 0:
                QrPhotoMaker.applyFirstPrivateKeyValue(this.maker, obj);
                break;
            case 1:
                QrPhotoMaker.applySecondPrivateKeyValue(this.maker, obj);
                break;
            case 2:
                QrPhotoMaker.applyThirdPrivateKeyValue(this.maker, obj);
                break;
            default:
                QrPhotoMaker.applyFourthPrivateKeyValue(this.maker, obj);
                break;
        }
    }
}
