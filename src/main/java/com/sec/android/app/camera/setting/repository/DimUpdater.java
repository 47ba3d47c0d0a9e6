/*
 * Callback DimController runs for each dimmer key, passing an empty list to collect dimmed keys,
 * the dimmer's value and the facing.
 */
package com.sec.android.app.camera.setting.repository;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.CameraSettings.Key;

import java.util.ArrayList;

@FunctionalInterface
interface DimUpdater {
    void update(@NonNull ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer);
}
