package com.samsung.android.camera.core2.local.capability;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the characteristics supplier for depth capabilities together with a concurrent map for
 * cached values, both final and public.
 */
public class DepthCapability {

    /**
     * Raw-typed, so keys and values are unchecked Objects; ConcurrentHashMap rejects null keys and
     * null values.
     */
    public final ConcurrentHashMap valueCache = new ConcurrentHashMap<>();
    @NonNull
    public final CamCapability.CameraCharacteristicsSupplier characteristicsSupplier;

    public DepthCapability(@NonNull CamCapability.CameraCharacteristicsSupplier characteristicsSupplier) {
        this.characteristicsSupplier = characteristicsSupplier;
    }
}
