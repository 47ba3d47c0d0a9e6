/*
 * Reads general capabilities of one camera from its CameraCharacteristics, mixing standard
 * platform keys with vendor keys fetched through SemCameraCharacteristics.get. Each getter queries
 * on its first call and stores the answer in a public field, and later calls return the stored
 * value. A field that is still null means "not read yet", so a value the camera lacks is read
 * again on every call unless the getter puts an empty result in its place. Some getters build on
 * others: the key names come from the session key list, and the partial-result flag comes from the
 * partial result count.
 */
package com.samsung.android.camera.core2.capability;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.CLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class Capability {
    public static final CLog.Tag LOG_TAG = new CLog.Tag(Capability.class.getSimpleName());

    public final CameraCharacteristics characteristics;
    /**
     * Read once in the constructor and may be null when the camera reports no stream configuration
     * map; getOutputSizes handles that case.
     */
    public final StreamConfigurationMap streamConfigMap;

    /**
     * Null until getSamsungSessionKeys runs; from then on it holds a list, which is empty when the
     * query failed or returned nothing.
     */
    public List<CaptureRequest.Key<?>> samsungSessionKeys;
    public List<String> requestKeyNames;

    public Boolean cachedFlag = null;
    public Integer cachedInteger = null;
    public List<Size> outputSizeList = null;

    public int[] samsungIntValues = null;
    public int[] cachedIntArray = null;
    public Integer storedInteger = null;
    public Integer savedInteger = null;
    public Integer extraInteger = null;
    public Integer spareInteger = null;
    public Integer reservedInteger = null;

    /**
     * Null means not yet computed; hasMultiplePartialResults sets it to false, or to whether the
     * count exceeds 1.
     */
    public Boolean multiplePartialResults = null;
    public Integer partialResultCount = null;

    public Byte cachedByte = null;
    public byte[] samsungBytes = null;
    public byte[] samsungByteValues = null;

    public String samsungStringValue = null;
    public String[] cachedStringArray = null;
    public List<Size> thumbnailSizeList = null;

    public Capability(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
        this.streamConfigMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    }

    /**
     * Used as a method reference by getOutputSizes; it asks only for ImageFormat.RAW_SENSOR sizes,
     * so other formats never appear in that list.
     */
    public static Size[] outputSizes(StreamConfigurationMap streamConfigurationMap) {
        return streamConfigurationMap.getOutputSizes(ImageFormat.RAW_SENSOR);
    }

    /**
     * Names follow the order of getSamsungSessionKeys, which never returns null, so a camera
     * without session keys yields a stored empty name list that is not rebuilt.
     */
    public List<String> getRequestKeyNames() {
        if (requestKeyNames == null) {
            List<String> temp = new ArrayList<>();
            for (CaptureRequest.Key<?> key : getSamsungSessionKeys()) {
                temp.add(key.getName());
            }
            requestKeyNames = temp;
        }
        return requestKeyNames;
    }

    @SuppressWarnings("unchecked")
    public final List<CaptureRequest.Key<?>> getSamsungSessionKeys() {
        if (samsungSessionKeys == null) {
            // Any exception from the vendor query is logged and swallowed; with the null check
            // below, the field always ends up non-null, so the query is not retried.
            try {
                samsungSessionKeys = SemCameraCharacteristics.getAvailableSamsungSessionKeys(characteristics);
            } catch (Exception e) {
                CLog.e(LOG_TAG, "getAvailableSamsungSessionKeys err" + e);
            }

            if (samsungSessionKeys == null) {
                samsungSessionKeys = Collections.emptyList();
            }
        }

        return samsungSessionKeys;
    }

    public List<Size> getThumbnailSizes() {
        // Prefers the vendor thumbnail size key and falls back to the standard
        // JPEG_AVAILABLE_THUMBNAIL_SIZES; when both are missing an empty list is stored. Sizes are
        // ordered by ArrayUtils.sortSizes with argument 0, and Arrays.asList gives a fixed-size
        // list backed by the sorted array.
        if (thumbnailSizeList == null) {
            Size[] temp = (Size[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_JPEG_AVAILABLE_THUMBNAIL_SIZES);
            if (temp == null) {
                temp = characteristics.get(CameraCharacteristics.JPEG_AVAILABLE_THUMBNAIL_SIZES);
                if (temp == null) {
                    thumbnailSizeList = Collections.emptyList();
                } else {
                    thumbnailSizeList = Arrays.asList(ArrayUtils.sortSizes(temp, 0));
                }
            } else {
                thumbnailSizeList = Arrays.asList(ArrayUtils.sortSizes(temp, 0));
            }
        }
        return thumbnailSizeList;
    }

    public List<Size> getOutputSizes() {
        if (outputSizeList == null) {
            // Optional.map turns a null map or a null size array into an empty Optional, so either
            // case becomes a stored empty list instead of null.
            outputSizeList = Arrays.asList(ArrayUtils.sortSizes(Optional.ofNullable(streamConfigMap).map(Capability::outputSizes).orElse(new Size[0]), 0));
        }
        return outputSizeList;
    }

    /**
     * There is no fallback: when the vendor key is absent the field stays null, the caller gets
     * null, and the next call queries again.
     */
    public int[] getSamsungIntValues() {
        if (samsungIntValues == null) {
            samsungIntValues = (int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_INT_VALUES);
        }
        return samsungIntValues;
    }

    /**
     * Unboxes its argument, so it is only called with a non-null count; a count of 3 sets true,
     * and a count of 1 sets false.
     */
    private void setMultiplePartialResults(Integer integer) {
        multiplePartialResults = integer > 1;
    }

    public Boolean hasMultiplePartialResults() {
        if (multiplePartialResults == null) {
            // Set to false before the count is read so that a missing count still leaves a stored
            // answer; when a count exists, the lambda overwrites it.
            multiplePartialResults = false;
            Optional.ofNullable(getPartialResultCount()).ifPresent(integer -> setMultiplePartialResults(integer));
        }
        return multiplePartialResults;
    }

    public Integer getPartialResultCount() {
        if (partialResultCount == null) {
            // Stays null when the key is absent, which hasMultiplePartialResults treats as a
            // single partial result.
            partialResultCount = characteristics.get(CameraCharacteristics.REQUEST_PARTIAL_RESULT_COUNT);
        }

        return partialResultCount;
    }

    public byte[] getSamsungBytes() {
        // As in getSamsungIntValues, the vendor value is cast directly with no default, so a
        // missing key returns null and is queried again on the next call.
        if (samsungBytes == null) {
            samsungBytes = (byte[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_BYTES);
        }
        return samsungBytes;
    }

    public byte[] getSamsungByteValues() {
        if (samsungByteValues == null) {
            samsungByteValues = (byte[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_BYTE_VALUES);
        }

        return samsungByteValues;
    }

    /**
     * Same pattern as the byte getters: a missing vendor string is returned as null and read again
     * next time.
     */
    public String getSamsungStringValue() {
        if (samsungStringValue == null) {
            samsungStringValue = (String) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_STRING_VALUE);
        }
        return samsungStringValue;
    }

}
