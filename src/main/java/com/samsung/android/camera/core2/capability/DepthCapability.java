/*
 * Extracts depth stream sizes from the vendor key DEPTH_STREAM_CONFIGURATIONS.
 * StreamConfig.fromArray parses the raw int array, entries of the requested format are kept,
 * duplicate sizes are removed, and the rest are sorted into a read-only list. For this camera the
 * result is cached per format in depthConfigCache; for another camera found in characteristicsMap
 * the same work is repeated on every call without caching. getDepthBytes reads a raw vendor byte
 * value from such a camera.
 */
package com.samsung.android.camera.core2.capability;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapabilityContainer;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DepthCapability {
    public final CameraCharacteristics characteristics;
    public final Map<String, CameraCharacteristics> characteristicsMap;
    /**
     * Maps an image format to its sorted depth sizes; empty lists are stored too, so a camera
     * without the key is queried only once per format.
     */
    public final Map<Integer, List<Size>> depthConfigCache = new ConcurrentHashMap<>();
    public Boolean cachedFlag = null;
    public byte[] cachedBytes = null;

    public DepthCapability(CameraCharacteristics characteristics, Map<String, CameraCharacteristics> map) {
        this.characteristics = characteristics;
        this.characteristicsMap = map;
    }

    public List<Size> getDepthSizesForFormat(int format) {
        List<Size> sizes = depthConfigCache.get(format);
        if (sizes == null) {
            int[] depthCapability = (int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.DEPTH_STREAM_CONFIGURATIONS);
            if (depthCapability != null) {
                List<CamCapabilityContainer.StreamConfig> outsList = CamCapabilityContainer.StreamConfig.fromArray(depthCapability, true);
                // A HashSet drops sizes that appear in several entries of the same format but
                // loses their order, hence the sort with ArrayUtils.sortSizeList and argument 0.
                Set<Size> set = new HashSet<>();
                for (CamCapabilityContainer.StreamConfig outputConfig : outsList) {
                    if (outputConfig.getFormat() == format) {
                        set.add(outputConfig.getSize());
                    }
                }
                List<Size> arrayList = new ArrayList<>(set);
                sizes = Collections.unmodifiableList(ArrayUtils.sortSizeList(arrayList, 0));
            } else {
                sizes = Collections.emptyList();
            }
            depthConfigCache.put(format, sizes);
        }

        return sizes;
    }

    public List<Size> getDepthSizesForCamera(String cameraId, int format) {
        CameraCharacteristics cc = Optional.ofNullable(cameraId)
                .map(k -> characteristicsMap.get(k))
                .orElse(null);

        // A null or unknown id gives an empty list; there is no fallback to this camera's own
        // sizes.
        if (cc == null) {
            return Collections.emptyList();
        }

        List<Size> sizes;
        int[] depthCapability = (int[]) SemCameraCharacteristics.get(cc,
                SemCameraCharacteristics.DEPTH_STREAM_CONFIGURATIONS);
        if (depthCapability != null) {
            List<CamCapabilityContainer.StreamConfig> outsList = CamCapabilityContainer.StreamConfig.fromArray(depthCapability, true);
            Set<Size> set = new HashSet<>();
            for (CamCapabilityContainer.StreamConfig outputConfig : outsList) {
                if (outputConfig.getFormat() == format) {
                    set.add(outputConfig.getSize());
                }
            }
            List<Size> arrayList = new ArrayList<>(set);
            sizes = Collections.unmodifiableList(ArrayUtils.sortSizeList(arrayList, 0));
        } else {
            sizes = Collections.emptyList();
        }

        return sizes;
    }

    public byte[] getDepthBytes(String cameraId) {
        // Returns null for a null id, for an id not in characteristicsMap, or for a camera without
        // the vendor key; nothing is stored.
        if (cameraId == null) {
            return null;
        }

        CameraCharacteristics cc = characteristicsMap.get(cameraId);
        if (cc == null) {
            return null;
        }

        return (byte[]) SemCameraCharacteristics.get(cc, SemCameraCharacteristics.DEPTH_BYTES);
    }

}
