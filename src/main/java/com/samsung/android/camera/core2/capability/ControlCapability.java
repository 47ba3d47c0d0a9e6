/*
 * Reads one camera's control-related capabilities (auto-exposure, auto-focus, vendor feature and
 * scene modes, special FPS ranges and related vendor arrays) and stores each result in a public
 * field on first use. Vendor keys are read through SemCameraCharacteristics.get, sometimes with a
 * standard CameraCharacteristics key as fallback. Most array getters replace a missing value with
 * an empty array or a fixed default, so those never return null. Several getters derive their
 * answer from another getter: the maximum feature mode, the special-mode flag, the first scene,
 * the first special FPS range and the inverse compensation step. The method that takes a string
 * looks up that entry in characteristicsMap, falls back to this camera, and stores nothing.
 */
package com.samsung.android.camera.core2.capability;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;
import android.util.Rational;

import com.samsung.android.camera.core2.CamCapabilityContainer;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ControlCapability {
    public final CameraCharacteristics characteristics;
    /**
     * Keyed by the strings passed to getAeCompensationStepFor; it is only read here, never
     * changed.
     */
    public final Map<String, CameraCharacteristics> characteristicsMap;

    public int[] samsungFeatureModes = null;
    public int[] samsungSceneModes = null;

    public Integer samsungMaxCount = null;
    public Range<Integer> exposureRange = null;

    public int[] samsungLevels = null;
    public int[] samsungFeatureValues = null;
    public Range<Integer> zoomRange = null;
    public List<Integer> samsungListValues = null;

    public int[] samsungPoints = null;
    public int[] samsungLimits = null;
    public Boolean hasSpecialMode = null;

    public int[] samsungModes = null;
    public float[] samsungFloatValues = null;
    public Integer maxSamsungValue = null;

    public int[] samsungCodes = null;
    public float[] samsungFloatArray = null;
    public int[] samsungIndices = null;
    public Boolean samsungFlag = null;
    public int[] samsungArray = null;

    public CamCapabilityContainer.SpecialFunctionsFpsRange specialFpsRange = null;
    public List<CamCapabilityContainer.SpecialFunctionsFpsRange> specialFpsRanges = null;
    public List<CamCapabilityContainer.SsmCapability> ssmCapabilities = null;
    public Range<Integer> defaultRange = null;
    public int[] samsungRawArray = null;

    public List<?> unusedList = null;
    public Range<Integer> unusedRange = null;
    public Rational aeCompensationStep = null;
    /**
     * An int cannot be null, so Integer.MIN_VALUE marks the inverse as not yet computed;
     * getAeCompensationInverse replaces it with the computed value or with 0.
     */
    public int aeCompensationInverse = Integer.MIN_VALUE;
    public Boolean unusedFlag = null;
    public int[] unusedArray = null;
    public int[] spareArray = null;
    public int[] extraArray = null;
    public Boolean spareFlag = null;

    public Integer maxRegionsAe = null;
    public Integer maxRegionsAf = null;
    public Integer unusedInteger = null;
    public int[] aeAvailableModes = null;
    public int[] afAvailableModes = null;

    public int[] reservedArray = null;
    public int[] storedArray = null;

    public ControlCapability(CameraCharacteristics characteristics, Map<String, CameraCharacteristics> map) {
        this.characteristics = characteristics;
        this.characteristicsMap = map;
    }

    /**
     * Predicate for getSpecialFpsRange that keeps only ranges whose getType() equals 2.
     */
    public static boolean isSpecialFunctionsRange(CamCapabilityContainer.SpecialFunctionsFpsRange range) {
        return range.getType() == 2;
    }

    public List<CamCapabilityContainer.SpecialFunctionsFpsRange> getSpecialFunctionsFpsRanges() {
        // SpecialFunctionsFpsRange.fromArray parses the raw int array, and the entries keep the
        // order it returns. A missing key stores an empty list, so either way the key is read only
        // once and callers cannot modify the list.
        if (specialFpsRanges == null) {
            int[] cap = (int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SPECIAL_FUNCTIONS_FPS_RANGES);
            if (cap != null) {
                List<CamCapabilityContainer.SpecialFunctionsFpsRange> temp = CamCapabilityContainer.SpecialFunctionsFpsRange.fromArray(cap);
                specialFpsRanges = Collections.unmodifiableList(temp);
            } else {
                specialFpsRanges = Collections.emptyList();
            }
        }

        return specialFpsRanges;
    }

    public List<CamCapabilityContainer.SsmCapability> getSsmCapabilities() {
        if (ssmCapabilities == null) {
            int[] cap = (int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SSM_CAPABILITIES);
            if (cap != null) {
                List<CamCapabilityContainer.SsmCapability> temp = CamCapabilityContainer.SsmCapability.fromArray(cap);
                // Entries are put into SsmCapability's natural order before wrapping, which needs
                // fromArray to return a modifiable list; the stored list is read-only.
                Collections.sort(temp);
                ssmCapabilities = Collections.unmodifiableList(temp);
            } else {
                ssmCapabilities = Collections.emptyList();
            }
        }

        return ssmCapabilities;
    }

    public Range<Integer> getDefaultRange() {
        if (defaultRange == null) {
            // ArrayUtils.toRange converts the raw vendor value into an Integer range; if that
            // yields null, the field stays null and the key is read again on the next call.
            Object cap = SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.DEFAULT_RANGE);
            defaultRange = ArrayUtils.toRange(cap, Integer.class);
        }

        return defaultRange;
    }

    public int[] getAeAvailableModes() {
        if (aeAvailableModes == null) {
            // The vendor AE mode list wins when present; otherwise the standard
            // CONTROL_AE_AVAILABLE_MODES is used, and an empty array is stored when neither
            // exists.
            aeAvailableModes = (int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_AE_AVAILABLE_MODES);
            if (aeAvailableModes == null) {
                aeAvailableModes = Optional.ofNullable(characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES)).orElse(new int[0]);
            }
        }
        return aeAvailableModes;
    }

    public Rational getAeCompensationStep() {
        if (aeCompensationStep == null) {
            // Null when the camera omits the key; getAeCompensationInverse then reports 0.
            aeCompensationStep = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        }
        return aeCompensationStep;
    }

    public Rational getAeCompensationStepFor(String str) {
        // A null string, or a string not in characteristicsMap, falls back to this camera's stored
        // step; for a match, the step is read from that camera on every call and not stored.
        CameraCharacteristics cc = Optional.ofNullable(str)
                .map(k -> characteristicsMap.get(k))
                .orElse(null);

        if (cc != null) {
            return cc.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        }
        return getAeCompensationStep();
    }

    public int getAeCompensationInverse() {
        if (Integer.MIN_VALUE == aeCompensationInverse) {
            Rational aeCompensationStep = getAeCompensationStep();
            if (aeCompensationStep != null) {
                // Integer division of denominator by numerator: a step of 1/3 gives 3, 1/2 gives
                // 2, and 2/3 gives 1 because the quotient is truncated.
                aeCompensationInverse = aeCompensationStep.getDenominator() / aeCompensationStep.getNumerator();
            } else {
                aeCompensationInverse = 0;
            }
        }
        return aeCompensationInverse;
    }

    public int[] getAfAvailableModes() {
        if (afAvailableModes == null) {
            // Same order as the AE modes: vendor AF modes first, then CONTROL_AF_AVAILABLE_MODES,
            // then an empty array.
            afAvailableModes = (int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_AF_AVAILABLE_MODES);
            if (afAvailableModes == null) {
                afAvailableModes = Optional.ofNullable(characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)).orElse(new int[0]);
            }
        }
        return afAvailableModes;
    }

    /**
     * A missing key leaves null, so this and getMaxRegionsAf are read again on each call until a
     * value is present.
     */
    public Integer getMaxRegionsAe() {
        if (maxRegionsAe == null) {
            maxRegionsAe = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        }
        return maxRegionsAe;
    }

    public Integer getMaxRegionsAf() {
        if (maxRegionsAf == null) {
            maxRegionsAf = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        }
        return maxRegionsAf;
    }

    public int[] getSamsungFeatureModes() {
        // A missing vendor value becomes an empty array, which is stored; the int-array getters
        // below follow the same pattern, so each vendor key is read once and callers never receive
        // null.
        if (samsungFeatureModes == null) {
            samsungFeatureModes = Optional.ofNullable((int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_FEATURE_MODES)).orElse(new int[0]);
        }
        return samsungFeatureModes;
    }

    public int[] getSamsungSceneModes() {
        if (samsungSceneModes == null) {
            samsungSceneModes = Optional.ofNullable((int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_SCENE_MODES)).orElse(new int[0]);
        }
        return samsungSceneModes;
    }

    public Integer getSamsungMaxCount() {
        if (samsungMaxCount == null) {
            // A missing count becomes 0 rather than null.
            samsungMaxCount = Optional.ofNullable((Integer) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_MAX_COUNT)).orElse(0);
        }
        return samsungMaxCount;
    }

    public int[] getSamsungLevels() {
        if (samsungLevels == null) {
            samsungLevels = Optional.ofNullable((int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_LEVELS)).orElse(new int[0]);
        }
        return samsungLevels;
    }

    public Integer getFirstSamsungScene() {
        int[] sceneModes = getSamsungSceneModes();

        // Relies on getSamsungSceneModes never returning null: an empty mode list gives null,
        // otherwise the first reported mode, so {5, 7} gives 5.
        Integer scene = sceneModes.length > 0 ? sceneModes[0] : null;
        return scene;
    }

    public int[] getSamsungFeatureValues() {
        if (samsungFeatureValues == null) {
            samsungFeatureValues = Optional.ofNullable((int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_FEATURE_VALUES)).orElse(new int[0]);
        }
        return samsungFeatureValues;
    }

    public List<Integer> getSamsungListValues() {
        if (samsungListValues == null) {
            // Whatever ArrayUtils.toList returns for the raw array is kept unless it is null, in
            // which case an immutable empty list is stored.
            samsungListValues = ArrayUtils.toList((int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_LIST_VALUES), Integer.class);
            if (samsungListValues == null) {
                samsungListValues = Collections.emptyList();
            }
        }
        return samsungListValues;
    }

    public int[] getSamsungPoints() {
        if (samsungPoints == null) {
            samsungPoints = Optional.ofNullable((int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_POINTS)).orElse(new int[0]);
        }
        return samsungPoints;
    }

    public int[] getSamsungLimits() {
        if (samsungLimits == null) {
            samsungLimits = Optional.ofNullable((int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_LIMITS)).orElse(new int[0]);
        }
        return samsungLimits;
    }

    public Boolean hasSpecialMode() {
        if (hasSpecialMode == null) {
            // getSamsungModes returns an empty array when the key is missing, which makes the flag
            // false; modes {0, 3} give true and {0, 5} give false, and the answer is stored after
            // the first call.
            int[] modes = getSamsungModes();

            // true when any of the modes 1 to 4 is supported
            hasSpecialMode = ArrayUtils.contains(modes, 1)
                    || ArrayUtils.contains(modes, 2)
                    || ArrayUtils.contains(modes, 3)
                    || ArrayUtils.contains(modes, 4);
        }

        return hasSpecialMode;
    }

    public int[] getSamsungModes() {
        if (samsungModes == null) {
            samsungModes = Optional.ofNullable((int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_MODES)).orElse(new int[0]);
        }
        return samsungModes;
    }

    public float[] getSamsungFloatValues() {
        if (samsungFloatValues == null) {
            // Unlike the int getters, a missing key here yields the fixed four-element default {0,
            // 0, 0, -3} instead of an empty array.
            samsungFloatValues = Optional.ofNullable((float[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_FLOAT_VALUES)).orElse(new float[]{0, 0, 0, -3});
        }
        return samsungFloatValues;
    }

    public int getMaxSamsungValue() {
        if (maxSamsungValue == null) {
            int[] cap = getSamsungFeatureModes();
            // The length check guards getAsInt, which throws on an empty stream; feature modes {1,
            // 4, 2} give 4, and no modes give 0.
            if (cap.length > 0) {
                maxSamsungValue = Arrays.stream(cap).max().getAsInt();
            } else {
                maxSamsungValue = 0;
            }
        }

        return maxSamsungValue;
    }

    public float[] getSamsungFloatArray() {
        if (samsungFloatArray == null) {
            // A missing key yields the fixed three-element default {0, -2, 1}.
            samsungFloatArray = Optional.ofNullable((float[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_FLOAT_ARRAY)).orElse(new float[]{0, -2, 1});
        }
        return samsungFloatArray;
    }

    public int[] getSamsungIndices() {
        if (samsungIndices == null) {
            samsungIndices = Optional.ofNullable((int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_INDICES)).orElse(new int[0]);
        }
        return samsungIndices;
    }

    public Boolean isSamsungFlag() {
        if (samsungFlag == null) {
            // A missing flag is stored as false.
            samsungFlag = Optional.ofNullable((Boolean) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_FLAG)).orElse(false);
        }
        return samsungFlag;
    }

    public int[] getSamsungArray() {
        if (samsungArray == null) {
            samsungArray = Optional.ofNullable((int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_ARRAY)).orElse(new int[0]);
        }
        return samsungArray;
    }

    public CamCapabilityContainer.SpecialFunctionsFpsRange getSpecialFpsRange() {
        if (specialFpsRange == null) {
            // Takes the first range of type 2 in the order returned by
            // getSpecialFunctionsFpsRanges. When none matches, the result is null, which is also
            // the "not computed" marker, so the list is searched again on each call.
            specialFpsRange = getSpecialFunctionsFpsRanges().stream()
                    .filter(ControlCapability::isSpecialFunctionsRange)
                    .findFirst()
                    .orElse(null);
        }

        return specialFpsRange;
    }

}
