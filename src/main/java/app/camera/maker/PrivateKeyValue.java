/*
 * Pairs a maker private key with its value; toString prints the key's name and value, and throws
 * NullPointerException when value is null.
 */
package app.camera.maker;

import com.samsung.android.camera.core2.MakerPrivateKey;

public final class PrivateKeyValue {
    public final MakerPrivateKey key;
    public final Object value;

    public PrivateKeyValue(MakerPrivateKey key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.key.name + " : " + this.value.toString();
    }
}
