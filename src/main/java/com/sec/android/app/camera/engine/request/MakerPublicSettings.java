/*
 * Adapts Engine.MakerSettings to a MakerInterface: reads go through mMaker.y0 and writes through
 * mMaker.x0, both keyed by camera2 CaptureRequest keys.
 */
package com.sec.android.app.camera.engine.request;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.util.StringUtils;
import com.sec.android.app.camera.engine.interfaces.Engine;

import java.util.Objects;

/**
 * Reads and writes camera2 framework {@code CaptureRequest} settings through the {@link MakerInterface}.
 */
public class MakerPublicSettings implements Engine.MakerSettings {
    private static final String TAG = "MakerPublicSettings";
    private MakerInterface mMaker;

    public MakerPublicSettings(@NonNull MakerInterface mkaker) {
        mMaker = mkaker;
    }

    @Override
    public <T> boolean equals(@NonNull CaptureRequest.Key<T> key, @NonNull T value) {
        // Array values need deepEquals because Objects.equals compares array references; for
        // example two separate int[]{1, 2} are equal only by deepEquals.
        if (value.getClass().isArray()) {
            return Objects.deepEquals(get(key), value);
        }

        return Objects.equals(get(key), value);
    }

    @NonNull
    @Override
    public <T> T get(@NonNull CaptureRequest.Key<T> key) {
        // The cast is unchecked, so only the key's type parameter ties the stored object to T.
        return (T) mMaker.y0(key);
    }

    @Override
    public <T> void set(@NonNull CaptureRequest.Key<T> key, @Nullable T value) {
        // Keys in MakerPublicKey.X0 are logged without their value; other keys also log the value,
        // through StringUtils.b, when it is not null.
        if (MakerPublicKey.X0.contains(key)) {
            Log.i(TAG, "set : key = " + key.toString());
        } else {
            Log.i(TAG, "set : key = " + key.toString() + (value != null ? (", value = " + StringUtils.b(value)) : ""));
        }
        mMaker.x0(key, value);
    }
}
