package com.samsung.android.camera.core2.local.capability;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;

/**
 * Color correction capability backed by a characteristics supplier. availableModes starts
 * null, so readers must allow for null.
 */
public class ColorCorrectionCapability {

    @NonNull
    public final CamCapability.CameraCharacteristicsSupplier characteristicsSupplier;

    /**
     * List of the color correction modes for {@link CaptureRequest#COLOR_CORRECTION_MODE} that are
     * supported by this camera device.
     */
    @Nullable
    public int[] availableModes = null;

    public ColorCorrectionCapability(@NonNull CamCapability.CameraCharacteristicsSupplier characteristicsSupplier) {
        this.characteristicsSupplier = characteristicsSupplier;
    }
}
