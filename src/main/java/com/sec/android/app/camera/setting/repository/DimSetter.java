/*
 * Lets callers ask DimController to dim another key, either with a given overridden value or with
 * the key's default value or Integer.MIN_VALUE.
 */
package com.sec.android.app.camera.setting.repository;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.CameraSettings.Key;

import java.util.ArrayList;

interface DimSetter {
    void setDim(Key key, boolean saved, int overriddenValue, @NonNull ArrayList<Key> dimKeys, Key dimmer);

    void setDim(Key key, boolean saved, boolean useDefaultValue, @NonNull ArrayList<Key> dimKeys, Key dimmer);
}
