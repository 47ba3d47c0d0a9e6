/*
 * ObjectPool that makes keys: key type 0 creates ArrayKey instances and any other type creates
 * BitmapKey instances, each bound to this pool.
 */
package app.pool;

import app.types.ObjectPool;

public final class KeyPool extends ObjectPool {
    public final int keyType;

    public KeyPool(int i) {
        super(1);
        this.keyType = i;
    }

    @Override // app.types.ObjectPool
    public final Key createKey() {
        switch (this.keyType) {
            case 0:
                return new ArrayKey(this);
            default:
                return new BitmapKey(this);
        }
    }
}
