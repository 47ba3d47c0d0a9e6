/*
 * Holds control values read lazily from camera characteristics obtained through a supplier, so a
 * value is fetched only when it is first requested. getCached serves int-array keys through a
 * concurrent map, trying a primary key and then an optional secondary key. getAeCompensationStep
 * and getSpecialFunctionsFpsRanges memoize into plain fields instead.
 */
package com.samsung.android.camera.core2.local.capability;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer.SpecialFunctionsFpsRange;
import com.samsung.android.camera.core2.container.HighResModeInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import java.util.Optional;

public class ControlCapability {

    public final CamCapability.CameraCharacteristicsSupplier characteristicsSupplier;

    /**
     * Maps each ControlCapabilityType to its int array. The loader never returns null, so every
     * looked-up key gets an entry, empty when neither key yields data.
     */
    public final ConcurrentHashMap cache;
    public List ranges;
    public List sizes;
    public List<HighResModeInfo> highResModeInfoList;
    public List fpsRanges;
    public List ssmCapabilities;
    public Range wbLevelRange;

    public float[] zoomRatios;
    public float[] apertures;
    public SpecialFunctionsFpsRange specialFpsRange;
    public Rect cropRegion;
    public Rect xrCaptureCropRegion;
    public Size metadataSurfaceSize;
    public Rational aeCompensationStep;
    public Boolean hasAeLock;
    public Boolean hasAwbLock;
    public Integer maxRegionsAwb;
    public Integer minRegions;
    public Integer maxRegionsAf;
    public Integer maxRegionsAe;
    public int cachedIntValue;
    public List exposureCompensationRanges;
    public List focusRanges;
    public Boolean liveHdrAvailable;
    public Boolean controlCapabilityAvailable;

    public ControlCapability(CamCapability.CameraCharacteristicsSupplier characteristicsSupplier) {

        this.cache = new ConcurrentHashMap();
        this.ranges = null;
        this.sizes = null;
        this.highResModeInfoList = null;
        this.fpsRanges = null;
        this.ssmCapabilities = null;
        this.wbLevelRange = null;
        this.zoomRatios = null;
        this.apertures = null;
        this.specialFpsRange = null;
        this.cropRegion = null;
        this.metadataSurfaceSize = null;
        this.aeCompensationStep = null;
        this.hasAeLock = null;
        this.hasAwbLock = null;
        this.maxRegionsAwb = null;
        this.minRegions = null;
        this.maxRegionsAf = null;
        this.maxRegionsAe = null;
        this.cachedIntValue = Integer.MIN_VALUE;
        this.characteristicsSupplier = characteristicsSupplier;
    }

    public final int[] getCached(ControlCapabilityType key) {
        // computeIfAbsent on a ConcurrentHashMap runs the loader at most once per key even under
        // concurrent calls. Callers receive the same array instance, so writing to it changes what
        // later callers see.
        return (int[]) this.cache.computeIfAbsent(key, type -> {
            int[] array = SemCameraCharacteristics.get(characteristicsSupplier.getCameraCharacteristics(), ((ControlCapabilityType) type).getPrimaryKey());
            if (array == null) {
                // Falls back to the secondary key, or to an empty array when there is none
                array = Optional.ofNullable(((ControlCapabilityType) type).getSecondaryKey())
                        .map(fallbackKey -> SemCameraCharacteristics.get(characteristicsSupplier.getCameraCharacteristics(), fallbackKey))
                        .orElseGet(() -> new int[0]);
            }
            return array;
        });
    }

    public final Rational getAeCompensationStep() {
        // A null from the characteristics leaves the field null, so the lookup repeats on the next
        // call. The check is unsynchronized, so concurrent first calls may each read it.
        if (this.aeCompensationStep == null) {
            this.aeCompensationStep = this.characteristicsSupplier.getCameraCharacteristics().get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        }
        return this.aeCompensationStep;
    }

    // values come in groups of four: two ids followed by the min and max of an fps range
    public final List<SpecialFunctionsFpsRange> getSpecialFunctionsFpsRanges() {
        // After the first call, fpsRanges always holds a list, possibly empty, and is never
        // reloaded.
        if (this.fpsRanges == null ) {
            int[] values = (int[]) SemCameraCharacteristics.get(this.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.specialFunctionsAvailableFpsRanges);
            if (values != null) {
                List list = Collections.EMPTY_LIST;
                int i = 0;
                List result = new ArrayList();
                // A length not divisible by four yields an empty list rather than a partial one;
                // for example, 10 values give no entries.
                if (values.length % 4 > 0) {
                    this.fpsRanges = list;
                }
                else {
                    while (i < values.length) {
                        // Example: values {1, 2, 15, 30} give one entry with range [15, 30], with
                        // 1 and 2 passed as the constructor's second and third arguments.
                        result.add(new SpecialFunctionsFpsRange(new Range(Integer.valueOf(values[i + 2]), Integer.valueOf(values[i + 3])), values[i], values[i + 1]));
                        i += 4;
                    }
                    this.fpsRanges = Collections.unmodifiableList(result);
                }
            }
            else {
                // A missing characteristic also yields an empty list, so callers never receive
                // null.
                this.fpsRanges = Collections.EMPTY_LIST;
            }
        }
        return this.fpsRanges;
    }
}
