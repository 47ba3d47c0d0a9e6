/*
 * Pairs a characteristics supplier, fixed at construction, with an assignable mode array.
 */
package com.samsung.android.camera.core2.local.capability;

import com.samsung.android.camera.core2.CamCapability;

public class UnihalCapability {
    public final CamCapability.CameraCharacteristicsSupplier characteristicsSupplier;
    /**
     * Starts null and the constructor never sets it, so readers must handle null.
     */
    public int[] beautyFaceDetectModes = null;

    public UnihalCapability(CamCapability.CameraCharacteristicsSupplier characteristicsSupplier) {
        this.characteristicsSupplier = characteristicsSupplier;
    }
}
