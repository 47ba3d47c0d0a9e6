/*
 * Holds sensor characteristics for one camera as public nullable fields, along with the supplier
 * they can be read from. The constructor stores only the supplier and nothing here fills the
 * fields, so each stays null until other code assigns it. Callers should treat null as not yet
 * loaded rather than as a device value.
 */
package com.samsung.android.camera.core2.local.capability;

import android.graphics.Rect;
import android.hardware.camera2.params.BlackLevelPattern;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.util.Range;

import com.samsung.android.camera.core2.CamCapability;

import java.util.HashMap;

public class SensorCapability {
    /**
     * Source of the camera characteristics that the fields below would be filled from.
     */
    public final CamCapability.CameraCharacteristicsSupplier characteristicsSupplier;

    /**
     * All value slots start as null. Boxed and array types let null mean not yet loaded, distinct
     * from zero or empty.
     */
    public Rect activeArraySize = null;
    public Rect preCorrectionActiveArraySize = null;
    public Rect pixelArrayRect = null;
    public BlackLevelPattern blackLevelPattern = null;
    public BlackLevelPattern semBlackLevelPattern = null;
    public Integer whiteLevel = null;
    public Integer semWhiteLevel = null;
    public ColorSpaceTransform colorTransform1 = null;
    public ColorSpaceTransform colorTransform2 = null;
    public ColorSpaceTransform forwardMatrix1 = null;
    public ColorSpaceTransform forwardMatrix2 = null;
    public ColorSpaceTransform calibrationTransform1 = null;
    public ColorSpaceTransform calibrationTransform2 = null;
    public Rect activeArrayRect = null;
    public Integer sensitivity = null;
    public Range exposureTimeRange = null;
    public Integer maxSensitivity = null;
    public Integer referenceIlluminant1 = null;
    public Byte referenceIlluminant2 = null;
    public byte[] noiseProfile = null;
    public Integer colorFilterArrangement = null;
    public Integer timestampSource = null;
    public Byte lensShadingMode = null;
    public String[] testPatternModes = null;
    public HashMap extraCharacteristics = null;
    public HashMap subCameraIdMap = null;
    public String[] subCameraIds = null;
    public byte[] capabilityBytes = null;
    public Integer sensorOrientation = null;
    public Rect fullActiveArraySize = null;
    public Rect cropActiveArraySize = null;

    public SensorCapability(CamCapability.CameraCharacteristicsSupplier supplier) {
        this.characteristicsSupplier = supplier;
    }
}
