/*
 * Reads lens and sensor characteristics for one camera through the supplier and derives
 * field-of-view angles from them. The logical camera's values are loaded on first use and kept in
 * the public fields, where null means not yet loaded. When a physical camera id is given and the
 * supplier returns characteristics for it, values are read from that camera on every call and
 * never cached. Otherwise the cached logical values are used. Both per-ratio angle methods first
 * map the image ratio through getImageRatioIndex and return 0 for an unsupported ratio or missing
 * data.
 */
package com.samsung.android.camera.core2.local.capability;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;
import android.util.SizeF;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer.FocusLensInfo;
import com.samsung.android.camera.core2.container.RelativeLensInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.CLog;

import java.util.ArrayList;
import java.util.Arrays;

public class LensCapability {
    private static final String TAG = "LensCapability";
    public static final Size ZERO_SIZE = new Size(0, 0);
    /**
     * A device that gives no shading map grid size: no grid, so no map is copied.
     */
    public static final Size DEFAULT_LENS_INFO_SHADING_MAP_SIZE = ZERO_SIZE;
    /**
     * Provides both the logical camera's characteristics and, by id, a physical camera's
     * characteristics.
     */
    public final CamCapability.CameraCharacteristicsSupplier characteristicsSupplier;

    public LensCapability(CamCapability.CameraCharacteristicsSupplier supplier) {
        this.characteristicsSupplier = supplier;
    }

    /**
     * Matches the ratio within 0.02 of each listed value, in order, and returns its index, which
     * selects an entry in the vendor view-angle table. For example 16/9 ≈ 1.7778 gives 0, 4/3
     * gives 1 and 1.0 gives 2.
     */
    public static int getImageRatioIndex(float imageRatio) {
        if (Math.abs(1.77777779f - imageRatio) < 0.02f) {
            return 0;
        } else if (Math.abs(1.33333337f - imageRatio) < 0.02f) {
            return 1;
        } else if (Math.abs(1.0f - imageRatio) < 0.02f) {
            return 2;
        } else if (Math.abs(2.05555558f - imageRatio) < 0.02f) {
            return 3;
        } else if (Math.abs(2.11111116f - imageRatio) < 0.02f) return 4;
        else {
            // Any other ratio, such as 1.5, falls here, and callers treat a negative index as
            // unsupported.
            return -1;
        }
    }

    /**
     * Diagonal angle = 2·atan(diagonal / (2·focal)), using the first reported focal length. For a
     * 6.4×4.8 mm sensor the diagonal is 8.0; with a 4.0 mm focal length atan(8/8) = 45°, so the
     * result is 90°.
     */
    public static float computeDiagonalViewAngle(CameraCharacteristics characteristics) {
        float[] focalLengths = (float[]) SemCameraCharacteristics.get(characteristics,
                CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        SizeF sensorInfoPhysicalSize = (SizeF) SemCameraCharacteristics.get(characteristics,
                CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);

        // Missing size or focal lengths give 0 rather than an exception.
        if (sensorInfoPhysicalSize == null || focalLengths == null || focalLengths.length < 1) {
            return 0f;
        }

        return (float) (Math.toDegrees(Math.atan(
                (float) Math.sqrt(sensorInfoPhysicalSize.getWidth() * sensorInfoPhysicalSize.getWidth() +
                        sensorInfoPhysicalSize.getHeight() * sensorInfoPhysicalSize.getHeight()) /
                        (focalLengths[0] * 2.0f))) * 2.0);
    }

    //region mem cahcing values
    public Integer apertureCount = null;
    /**
     * Lazily loaded values for the logical camera, null until first read. The getters below fill
     * apertures, focalLengths, horizontalViewAngles and sensorPhysicalSize.
     */
    public float[] apertures = null;
    public float[] focalLengths = null;
    public float[] horizontalViewAngles = null;
    public float[] fovList = null;
    public Float minimumFocusDistance = null;
    public Integer imageRatioIndex = null;
    public Float maxFocusDistance = null;
    public FocusLensInfo focusLensInfo = null;
    public SizeF sensorPhysicalSize = null;
    public ArrayList supportedLenses = null;
    public float[] availableFocusDistances = null;
    public Size pixelArraySize = null;
    public Integer lensFacing = null;
    public float[] availableApertures = null;
    public ArrayList<RelativeLensInfo> relativeLensInfos = null;
    public Size lensInfoShadingMapSize = null;
    //endregion

    public final float[] getApertures() {
        // The first call reads the key and sorts the values ascending. Later calls return the same
        // array instance.
        if (apertures == null) {
            CameraCharacteristics rights = characteristicsSupplier.getCameraCharacteristics();
            apertures = rights
                    .get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
            if (apertures == null) {
                // A missing key is stored as an empty array, so the field is no longer null and
                // the key is not read again.
                apertures = new float[]{};
            } else {
                Arrays.sort(apertures);
            }
        }
        return apertures;
    }

    public final float[] getFocalLengths() {
        if (focalLengths == null) {
            CameraCharacteristics rights = characteristicsSupplier.getCameraCharacteristics();
            focalLengths = rights
                    .get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            if (focalLengths == null) {
                focalLengths = new float[]{};
            } else {
                // Ascending order makes index 0 the shortest focal length, which
                // getVerticalViewAngle relies on for the logical camera.
                Arrays.sort(focalLengths);
            }
        }
        return focalLengths;
    }

    public final float getHorizontalViewAngle(float imageRatio,
                                              String physicalCameraId) {
        int ratioIndex = getImageRatioIndex(imageRatio);
        if (ratioIndex < 0) {
            CLog.e(TAG,
                    "getSamsungLensInfoHorizontalViewAngle is fail - imageRatio %.3f is not supported",
                    imageRatio);
            return 0;
        }

        float[] angles;
        // A non-null id whose characteristics the supplier does not return falls back to the
        // cached logical table.
        CameraCharacteristics chars = physicalCameraId != null ? characteristicsSupplier
                .getPhysicalCameraCharacteristics3(physicalCameraId) : null;
        if (chars != null) {
            angles = (float[]) SemCameraCharacteristics.get(chars, SemCameraCharacteristics.horizontalViewAngles);
        } else {
            // Only the logical table is cached. If the vendor key is absent the field stays null
            // and is read again next call.
            if (horizontalViewAngles == null) {
                CameraCharacteristics rights = characteristicsSupplier.getCameraCharacteristics();
                horizontalViewAngles = (float[]) SemCameraCharacteristics.get(rights, SemCameraCharacteristics.horizontalViewAngles);
            }
            angles = horizontalViewAngles;
        }

        if (angles == null) {
            return 0;
        }
        // The table is indexed by the ratio index, so for 4:3 this returns angles[1].
        return (float) angles[ratioIndex];
    }

    public final float getVerticalViewAngle(float imageRatio,
                                            String physicalCameraId) {
        int ratioIndex = getImageRatioIndex(imageRatio);
        if (ratioIndex < 0) {
            CLog.e(TAG,
                    "getSamsungLensInfoVerticalViewAngle is fail - imageRatio %.3f is not supported",
                    imageRatio);
            return 0;
        }

        // Resolved before the focal lengths, using the same physical-or-logical choice.
        SizeF sensorInfoPhysicalSize = getPhysicalSize(physicalCameraId);

        float[] focalLengths;
        CameraCharacteristics chars = physicalCameraId != null ? characteristicsSupplier
                .getPhysicalCameraCharacteristics3(physicalCameraId) : null;
        if (chars != null) {
            focalLengths = (float[]) SemCameraCharacteristics.get(chars,
                    CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        } else {
            // The physical path reads the focal lengths as reported, while the logical path uses
            // the sorted cached array.
            focalLengths = getFocalLengths();
        }

        if (sensorInfoPhysicalSize == null) {
            CLog.e(TAG,
                    "getSamsungLensInfoVerticalViewAngle is fail - SensorInfoPhysicalSize is null.");
            return 0;
        }
        if (focalLengths == null || focalLengths.length < 1) {
            CLog.e(TAG,
                    "getSamsungLensInfoVerticalViewAngle is fail - FocalLengths is null or empty.");
            return 0;
        }

        float originRatio = sensorInfoPhysicalSize.getWidth()
                / sensorInfoPhysicalSize.getHeight();
        float height = sensorInfoPhysicalSize.getHeight();
        // Only an image wider than the sensor by at least 0.02 crops the height. A narrower image,
        // such as 1:1 on a 4:3 sensor, keeps the full height.
        if (imageRatio > originRatio
                && Math.abs(imageRatio - originRatio) >= 0.02f) {
            // Example: a 6.4×4.8 mm sensor (ratio 1.333) at 16:9 gives height 4.8 × 1.333 / 1.778
            // = 3.6 mm.
            height = height * (originRatio / imageRatio);
        }
        // Same formula as the diagonal angle but with the height. With 3.6 mm and a 4.0 mm focal
        // length, atan(0.45) ≈ 24.2°, so the result is about 48.5°.
        return (float) Math.toDegrees((float) Math.atan(height / (focalLengths[0] * 2.0f)) * 2.0f);
    }

    public final SizeF getPhysicalSize(String physicalCameraId) {
        CameraCharacteristics chars = physicalCameraId != null ? characteristicsSupplier
                .getPhysicalCameraCharacteristics3(physicalCameraId) : null;
        if (chars != null) {
            return (SizeF) SemCameraCharacteristics.get(chars,
                    CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        } else {
            // The logical value is cached. A missing key leaves it null, so the key is read again
            // on the next call.
            if (sensorPhysicalSize == null) {
                CameraCharacteristics rights = characteristicsSupplier.getCameraCharacteristics();
                sensorPhysicalSize = rights.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            }
            return sensorPhysicalSize;
        }
    }

}
