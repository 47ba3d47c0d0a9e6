/*
 * Reads and writes the public capture settings of one maker through `CaptureRequest` keys. Every
 * write is logged, and values of GPS location keys are left out of the log.
 */
package com.sec.android.app.camera.engine.core;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.util.StringUtils;
import com.sec.android.app.camera.engine.interfaces.Engine;

import java.util.Objects;

public class MakerPublicSettings implements Engine.MakerSettings {
    private static final String TAG = "MakerPublicSettings";
    private MakerInterface mMaker;

    public MakerPublicSettings(MakerInterface maker) {
        mMaker = maker;
    }

    @Override
    public <T> boolean equals(CaptureRequest.Key<T> key, T value) {
        // Arrays are compared element by element, so two separate `int[]{1, 2}` match, whereas
        // `Objects.equals` would compare the references. A null value throws on `getClass`.
        if (value.getClass().isArray()) {
            return Objects.deepEquals(get(key), value);
        }
        return Objects.equals(get(key), value);
    }

    @Override
    public <T> T get(CaptureRequest.Key<T> key) {
        // Unchecked cast: the caller relies on the maker storing a value of the key's type.
        return (T) mMaker.getPublicSetting(key);
    }

    @Override
    public <T> void set(CaptureRequest.Key<T> key, T value) {
        // Keys in the GPS location list are logged by name only.
        if (MakerPublicKey.jpegGpsLocationList.contains(key)) {
            Log.i(TAG, "set : key = " + key.toString());
        } else {
            Log.i(TAG, "set : key = " + key.toString() + (value != null ? ", value = " + StringUtils.deepToString(value) : ""));
        }
        mMaker.setPublicSetting(key, value);
    }
}
