/*
 * Reads two vendor keys from the logical camera's characteristics on first use and caches each
 * result in a public field, so later calls return the stored object; the physical characteristics
 * map is kept but not read here.
 */
package com.samsung.android.camera.core2.capability;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * unihal vendor capability.
 */
public class UnihalCapability {

    public final CameraCharacteristics characteristics;
    public final Map<String, CameraCharacteristics> physicalCharacteristics;

    public UnihalCapability(CameraCharacteristics characteristics,
            Map<String, CameraCharacteristics> physicalCharacteristics) {
        this.characteristics = characteristics;
        this.physicalCharacteristics = physicalCharacteristics;
    }

    public List<Size> supportedSizes = null;

    /**
     * Sizes from the vendor key, empty if not available.
     */
    public List<Size> getSupportedSizes() {
        // A null field means not yet loaded; once the empty-list fallback is stored, the key is
        // not queried again.
        if (supportedSizes == null) {
            Size[] array = (Size[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.UNIHAL_SUPPORTED_SIZES);
            if (array == null) {
                supportedSizes = Collections.emptyList();
            } else {
                // Arrays.asList wraps the vendor array as a fixed-size list, so callers cannot add
                // or remove entries.
                supportedSizes = Arrays.asList(array);
            }
        }
        return supportedSizes;
    }

    public int[] supportedModes = null;

    /**
     * Modes from the vendor key, {0} if not available.
     */
    public int[] getSupportedModes() {
        if (supportedModes == null) {
            // A missing key yields a one-element array holding 0 rather than an empty array, so
            // callers get at least one mode.
            supportedModes = Optional.ofNullable((int[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.UNIHAL_SUPPORTED_MODES)).orElse(new int[]{0});
        }
        return supportedModes;
    }

}
