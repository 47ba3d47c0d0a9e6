/*
 * Predicate that accepts only non-null CameraSettings.Key values.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.Objects;
import java.util.function.Predicate;

public final class NonNullKeyPredicate implements Predicate {
    @Override
    public final boolean test(Object key) {
        // The cast runs first, so a non-null object that is not a Key throws ClassCastException
        // instead of returning true.
        return Objects.nonNull((CameraSettings.Key) key);
    }
}
