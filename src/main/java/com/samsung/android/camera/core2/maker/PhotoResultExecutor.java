/*
 * Passes a callback argument to one of five maker classes' static executePrivateKey, chosen by the
 * type fixed at construction, with the stored maker cast to that class.
 */
package com.samsung.android.camera.core2.maker;

public final class PhotoResultExecutor implements MakerBase.PrivateKeyExecutor {

    public final int type;

    public final ProcessingPhotoMakerBase maker;

    public PhotoResultExecutor(ProcessingPhotoMakerBase makerBase, int type) {
        this.type = type;
        this.maker = makerBase;
    }

    @Override
    public final void apply(Object o) {
        // Any type outside 0 to 3 falls through to SinglePortraitPhotoMaker. A non-null maker that
        // is not an instance of the chosen class makes the cast throw ClassCastException, for
        // example type 1 with an AutoPhotoMaker.
        switch (type) {
            case 0:
                AutoPhotoMaker.executePrivateKey((AutoPhotoMaker) maker, o);
                return;
            case 1:
                MidHighResPhotoMaker.executePrivateKey((MidHighResPhotoMaker) maker, o);
                return;
            case 2:
                PortraitZoomPhotoMaker.executePrivateKey((PortraitZoomPhotoMaker) maker, o);
                return;
            case 3:
                SelfiePhotoMaker.executePrivateKey((SelfiePhotoMaker) maker, o);
                return;
            default:
                SinglePortraitPhotoMaker.executePrivateKey((SinglePortraitPhotoMaker) maker, o);
                return;
        }
    }


}
