/*
 * Holds a camera's characteristics and a caller-supplied tag map, plus histogram bin values that
 * stay null until a caller assigns them.
 */
package com.samsung.android.camera.core2.capability;

import android.hardware.camera2.CameraCharacteristics;

import java.util.Map;

public class StatisticsCapability {

    public final CameraCharacteristics characteristics;
    public final Map tags;
    public int[] histogramBins = null;

    public StatisticsCapability(CameraCharacteristics characteristics, Map map) {
        this.characteristics = characteristics;
        this.tags = map;
    }
}
