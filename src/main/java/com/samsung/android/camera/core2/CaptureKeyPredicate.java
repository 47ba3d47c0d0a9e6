/*
 * Filters a mixed collection down to the CaptureMetadataKey entries whose getKey equals the stored
 * CaptureResult key; nothing else about an entry is compared.
 */
package com.samsung.android.camera.core2;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Matches the CaptureMetadataKey entries that stand for one CaptureResult key.
 */
public final class CaptureKeyPredicate implements Predicate<Object> {
    public final CaptureResult.Key<?> key;
    public final int kind;

    public CaptureKeyPredicate(CaptureResult.Key<?> key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public boolean test(Object entry) {
        // A null entry or any object that is not a CaptureMetadataKey fails the instanceof check;
        // Objects.equals lets a null stored key match an entry whose getKey is null.
        return entry instanceof CaptureMetadataKey
                && Objects.equals(((CaptureMetadataKey) entry).getKey(), key);
    }
}
