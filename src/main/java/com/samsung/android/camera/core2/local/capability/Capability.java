package com.samsung.android.camera.core2.local.capability;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;

import java.util.List;

/**
 * The camera's own capability values (vendor capability bytes and string, thumbnail sizes), read
 * through the supplier by CamCapability. A null field means not read yet.
 */
public class Capability {

    @NonNull
    public final CamCapability.CameraCharacteristicsSupplier characteristicsSupplier;

    @Nullable
    public byte[] capabilityBytes = null;
    /** A logical multi camera's dual calibration; the v1 dual-bokeh node reads and caches it. */
    @Nullable
    public byte[] dualCalibration = null;
    @Nullable
    public String capabilityString = null;
    @Nullable
    public List<Size> thumbnailSizes = null;
    @Nullable
    public byte[] iccProfile = null;
    @Nullable
    public int[] rawSensorInfo = null;
    @Nullable
    public Integer partialResultCount = null;
    @Nullable
    public Boolean partialResultEnabled = null;

    public Capability(@NonNull CamCapability.CameraCharacteristicsSupplier characteristicsSupplier) {
        this.characteristicsSupplier = characteristicsSupplier;
    }
}
