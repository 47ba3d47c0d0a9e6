/*
 * Routes a private-key value to one of six static handlers on AiHighResPhotoMaker, chosen by an
 * integer fixed at construction, so one class can stand in for six different executor behaviours
 * bound to the same maker instance.
 */
package com.samsung.android.camera.core2.maker;

public final class AiHighResPrivateKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final AiHighResPhotoMaker maker;
    public final int selector;

    public AiHighResPrivateKeyExecutor(AiHighResPhotoMaker maker, int selector) {
        this.selector = selector;
        this.maker = maker;
    }

    @Override
    public final void apply(Object result) {
        // The fields are copied into locals, and then the switch passes the bound maker and the
        // incoming result to the matching handler. Selectors 0 to 4 map one to one, and any other
        // value, such as -1 or 9, falls to the last handler.
        int selector = this.selector;
        AiHighResPhotoMaker maker = this.maker;
        switch (selector) {
            case 0:
                AiHighResPhotoMaker.applyPrivateKeyValue0(maker, result);
                return;
            case 1:
                AiHighResPhotoMaker.applyPrivateKeyValue1(maker, result);
                return;
            case 2:
                AiHighResPhotoMaker.applyPrivateKeyValue2(maker, result);
                return;
            case 3:
                AiHighResPhotoMaker.applyPrivateKeyValue3(maker, result);
                return;
            case 4:
                AiHighResPhotoMaker.applyPrivateKeyValue4(maker, result);
                return;
            default:
                AiHighResPhotoMaker.applyPrivateKeyValue5(maker, result);
                return;
        }
    }
}
