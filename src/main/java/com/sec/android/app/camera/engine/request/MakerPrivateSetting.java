package com.sec.android.app.camera.engine.request;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerPrivateKey;

/**
 * This class represent a single vendor private setting.
 */
public class MakerPrivateSetting {
    @NonNull private final MakerPrivateKey<?> mKey;
    @NonNull private final Object mValue;

    /**
     * The generic constructor ties the value type to the key type; afterwards only the erased key
     * and value are kept, so readers of getValue must cast.
     */
    private <T> MakerPrivateSetting(@NonNull MakerPrivateKey<T> key, @NonNull T value) {
        mKey = key;
        mValue = value;
    }

    /**
     * Creates a new setting {@code key} and the {@code value} of the key that should be set.
     * @param key The vendor private key.
     * @param value The vendor private value mapped to the key.
     * @return MakerPrivateSetting The input vendor private key and value.
     * @param <T> The type of value.
     */
    @NonNull
    public static <T> MakerPrivateSetting create(@NonNull MakerPrivateKey<T> key, @NonNull T value) {
        // The only way to create an instance, so a mismatched value type fails at compile time.
        return new MakerPrivateSetting(key, value);
    }

    /**
     * Gets a vendor key.
     */
    @NonNull
    public MakerPrivateKey<?> getKey() {
        return mKey;
    }

    /**
     * Gets the value of the key.
     */
    @NonNull
    public Object getValue() {
        return mValue;
    }

    @Override
    @NonNull
    public String toString() {
        return mKey.a() + " : " + mValue.toString();
    }
}
