package com.samsung.android.camera.core2.local.capability;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;

/**
 * Face detection capability backed by a characteristics supplier. Both fields start null, so
 * readers must allow for null.
 */
public class StatisticsCapability {

    @NonNull
    public final CamCapability.CameraCharacteristicsSupplier characteristicsSupplier;

    /**
     * List of face detection modes for {@link CaptureRequest#STATISTICS_FACE_DETECT_MODE} that
     * are supported by this camera device.
     */
    @Nullable
    public int[] faceDetectModes = null;
    /**
     * Maximum number of faces that can be detected.
     */
    @Nullable public Integer maxFaceCount = null;

    public StatisticsCapability(@NonNull CamCapability.CameraCharacteristicsSupplier characteristicsSupplier) {
        this.characteristicsSupplier = characteristicsSupplier;
    }
}
