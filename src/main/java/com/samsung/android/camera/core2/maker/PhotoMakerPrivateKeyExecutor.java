/*
 * Forwards an object to one of three private-key handlers on PhotoMakerBase, chosen by a kind
 * fixed at construction.
 */
package com.samsung.android.camera.core2.maker;

public final class PhotoMakerPrivateKeyExecutor implements MakerBase.PrivateKeyExecutor {
    // Selects which private key handler runs.
    public final int kind;
    public final PhotoMakerBase photoMaker;

    public PhotoMakerPrivateKeyExecutor(PhotoMakerBase $this, int i) {
        this.kind = i;
        this.photoMaker = $this;
    }

    @Override
    public final void apply(Object it) {
        // Kinds 0 and 1 each have a case. Any other value, such as 2 or -1, runs applyPrivateKey2,
        // and the call returns nothing.
        switch (this.kind) {
            case 0:
                PhotoMakerBase.applyPrivateKey0(this.photoMaker, it);
                return;
            case 1:
                PhotoMakerBase.applyPrivateKey1(this.photoMaker, it);
                return;
            default:
                PhotoMakerBase.applyPrivateKey2(this.photoMaker, it);
                return;
        }
    }
}
