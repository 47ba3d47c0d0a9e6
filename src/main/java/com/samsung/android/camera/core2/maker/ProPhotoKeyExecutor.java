/*
 * Binds a ProPhotoMaker and a slot number into a MakerBase.PrivateKeyExecutor, so that each call
 * to apply passes the camera parameter value, unchanged, to the static ProPhotoMaker handler that
 * the slot selects.
 */
package com.samsung.android.camera.core2.maker;

public final class ProPhotoKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int slot;
    public final ProPhotoMaker maker;

    public ProPhotoKeyExecutor(final ProPhotoMaker maker, int argument) {
        slot = argument;
        this.maker = maker;
    }

    @Override
    public final void apply(Object cameraParamValue) {
        switch (slot) {
            case 0:
                ProPhotoMaker.applyPrivateKeyValue0(maker, cameraParamValue);
                break;
            case 1:
                ProPhotoMaker.applyPrivateKeyValue1(maker, cameraParamValue);
                break;
            case 2:
                ProPhotoMaker.applyPrivateKeyValue2(maker, cameraParamValue);
                break;
            case 3:
                ProPhotoMaker.applyPrivateKeyValue3(maker, cameraParamValue);
                break;
            case 4:
                ProPhotoMaker.applyPrivateKeyValue4(maker, cameraParamValue);
                break;
            case 5:
                ProPhotoMaker.applyPrivateKeyValue5(maker, cameraParamValue);
                break;
            // Any slot outside 0 to 5 lands here, whether it is negative or above 5, so an
            // out-of-range slot raises no error and instead runs applyPrivateKeyValue6.
            default:
                ProPhotoMaker.applyPrivateKeyValue6(maker, cameraParamValue);
        }
    }
}
