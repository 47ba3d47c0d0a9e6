/*
 * Pairs a private maker key with a value whose type the generic factory ties to the key's type at
 * compile time. After that the pair is stored as a wildcard key and a plain `Object`.
 */
package com.sec.android.app.camera.engine.core;

import com.samsung.android.camera.core2.MakerPrivateKey;

public class MakerPrivateSetting {
    private final MakerPrivateKey<?> mKey;
    private final Object mValue;

    private <T> MakerPrivateSetting(MakerPrivateKey<T> key, T value) {
        this.mKey = key;
        this.mValue = value;
    }

    public static <T> MakerPrivateSetting create(MakerPrivateKey<T> key, T value) {
        return new MakerPrivateSetting(key, value);
    }

    public MakerPrivateKey<?> getKey() {
        return mKey;
    }

    public Object getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        // Calls `toString` on the value, so a null value throws `NullPointerException` here.
        return mKey.name + " : " + mValue.toString();
    }
}
