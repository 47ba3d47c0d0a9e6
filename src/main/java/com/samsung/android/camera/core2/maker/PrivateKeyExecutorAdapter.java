/*
 * Wraps one of two static handlers as a MakerBase.PrivateKeyExecutor, choosing the handler from
 * the kind value fixed at construction.
 */
package com.samsung.android.camera.core2.maker;

public final class PrivateKeyExecutorAdapter implements MakerBase.PrivateKeyExecutor {
    public final int kind;

    public PrivateKeyExecutorAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final void apply(Object obj) {
        // Kind 0 casts obj to Integer and any other kind casts it to Boolean, so a mismatched
        // object throws ClassCastException.
        switch (this.kind) {
            case 0:
                AutoPhotoMaker.discardInteger((Integer) obj);
                break;
            default:
                ProcessingPhotoMakerBase.applyBooleanKey((Boolean) obj);
                break;
        }
    }
}
