/*
 * Reads one camera's lens and sensor facts and turns them into field-of-view angles. Simple values
 * are stored in public fields on first read, with apertures and focal lengths sorted ascending.
 * The diagonal angle comes from the sensor diagonal and the first reported focal length. The
 * horizontal angle is looked up in a vendor table by the index from getAspectRatioIndex, and the
 * vertical angle is computed from the sensor height, cropped to the image ratio, and the shortest
 * focal length. The variants that take a string read another camera from characteristicsMap
 * without storing the result.
 */
package com.samsung.android.camera.core2.capability;

import android.hardware.camera2.CameraCharacteristics;
import android.util.SizeF;

import com.samsung.android.camera.core2.CamCapabilityContainer;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

public class LensCapability {
    public static final CLog.Tag LOG_TAG = new CLog.Tag(LensCapability.class.getSimpleName());
    public final CameraCharacteristics characteristics;
    public final Map<String, CameraCharacteristics> characteristicsMap;

    public Integer lensFacing = null;
    public float[] apertures = null;
    public float[] focalLengths = null;
    public int[] samsungLensIntValues = null;
    public float[] samsungHorizontalAngles = null;

    public Float minimumFocusDistance = null;
    public Boolean cachedFlag = null;
    public float[] cachedFloats = null;
    public float[] extraFloats = null;
    public int[] cachedInts = null;

    public CamCapabilityContainer.FocusLensInfo focusLensInfo = null;
    public SizeF physicalSensorSize = null;

    public LensCapability(CameraCharacteristics characteristics, Map<String, CameraCharacteristics> map) {
        this.characteristics = characteristics;
        this.characteristicsMap = map;
    }

    public Integer getLensFacing() {
        if (lensFacing == null) {
            lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
        }
        return lensFacing;
    }

    public float[] getApertures() {
        if (apertures == null) {
            // Arrays.sort sorts the array returned by characteristics.get in place, ascending; a
            // missing key stores an empty array.
            float[] temp = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
            if (temp == null) {
                temp = new float[0];
            } else {
                Arrays.sort(temp);
            }
            apertures = temp;
        }
        return apertures;
    }

    public float[] getAperturesFor(String str) {
        // A null or unknown string falls back to this camera's sorted apertures; a match returns
        // that camera's array as reported, unsorted and possibly null.
        CameraCharacteristics cc = Optional.ofNullable(str)
                .map(k -> characteristicsMap.get(k))
                .orElse(null);

        if (cc != null) {
            return cc.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
        }

        return getApertures();
    }

    public float[] getFocalLengths() {
        if (focalLengths == null) {
            float[] temp = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            if (temp == null) {
                temp = new float[0];
            } else {
                // Sorting makes focalLengths[0] the shortest focal length, which
                // getVerticalViewAngle uses.
                Arrays.sort(temp);
            }
            focalLengths = temp;
        }
        return focalLengths;
    }

    public CamCapabilityContainer.FocusLensInfo getFocusLensInfo() {
        if (focusLensInfo == null) {
            int[] cap = (int[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.focusLensInfo);
            // fromArray is called even when the vendor array is null; a null result leaves the
            // field null, and the key is read again on the next call.
            focusLensInfo = CamCapabilityContainer.FocusLensInfo.fromArray(cap);
        }
        return focusLensInfo;
    }

    public Float getMinimumFocusDistance() {
        if (minimumFocusDistance == null) {
            minimumFocusDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        }
        return minimumFocusDistance;
    }

    public float getDiagonalViewAngle() {
        // Reads the standard keys through SemCameraCharacteristics.get on every call and uses
        // focalLengths[0] in reported order, not the sorted stored copy.
        float[] focalLengths = (float[]) SemCameraCharacteristics.get(characteristics,
                CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        SizeF sensorSize = (SizeF) SemCameraCharacteristics.get(characteristics,
                CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);

        if (sensorSize == null || focalLengths == null) {
            return 0f;
        } else if (focalLengths.length < 1) {
            return 0f;
        }

        float width = sensorSize.getWidth();
        float height = sensorSize.getHeight();
        // The angle is 2·atan(diagonal / (2·focal)) in degrees: a 6.4 × 4.8 mm sensor has an 8 mm
        // diagonal, and with a 4 mm focal length atan(1) is 45°, giving 90°.
        double diagonalAngle = Math.toDegrees(Math.atan((float) Math.sqrt(width * width + height * height) / (focalLengths[0] * 2))) * 2;
        return (float) diagonalAngle; // Diagonal angle
    }

    public float getDiagonalViewAngleFor(String str) {
        // A null string returns 0, while a string missing from characteristicsMap falls back to
        // this camera's diagonal angle.
        if (str == null) {
            return 0f;
        }

        CameraCharacteristics cc = characteristicsMap.get(str);
        if (cc == null) {
            return getDiagonalViewAngle();
        }

        float[] focalLengths = (float[]) SemCameraCharacteristics.get(cc,
                CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        SizeF sensorSize = (SizeF) SemCameraCharacteristics.get(cc, CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);

        if (sensorSize == null || focalLengths == null || focalLengths.length < 1) {
            return 0f;
        }

        float width = sensorSize.getWidth();
        float height = sensorSize.getHeight();
        double diagonalAngle = Math.toDegrees(Math.atan((float) Math.sqrt(width * width + height * height) / (focalLengths[0] * 2))) * 2;
        return (float) diagonalAngle; // Diagonal angle
    }

    public float getHorizontalViewAngle(final float imageRatio) {
        // Unsupported ratios are logged and give 0; supported ones index the vendor horizontal
        // angle table at positions 0 to 4. A missing table gives 0 and is read again on the next
        // call.
        int imageRatioIndex = getAspectRatioIndex(imageRatio);

        if (imageRatioIndex < 0) {
            CLog.e(LOG_TAG, "getSamsungLensInfoHorizontalViewAngle is fail - imageRatio %.3f is not supported", imageRatio);
            return 0f;
        }

        if (samsungHorizontalAngles == null) {
            samsungHorizontalAngles = (float[]) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SAMSUNG_LENS_INFO_HORIZONTAL_VIEW_ANGLES);
        }

        return (samsungHorizontalAngles != null) ? samsungHorizontalAngles[imageRatioIndex] : 0f;
    }

    public float getVerticalViewAngle(final float imageRatio) {
        int ratioTypeIndex = getAspectRatioIndex(imageRatio);

        if (ratioTypeIndex < 0) {
            CLog.e(LOG_TAG, "getSamsungLensInfoVerticalViewAngle is fail - imageRatio %.3f is not supported", imageRatio);
            return 0f;
        }

        SizeF sensorSize = getPhysicalSensorSize();
        if (sensorSize == null) {
            CLog.e(LOG_TAG, "getSamsungLensInfoVerticalViewAngle is fail - SensorInfoPhysicalSize is null.");
            return 0f;
        }

        float sensorRatio = sensorSize.getWidth() / sensorSize.getHeight();
        float sensorHeight = sensorSize.getHeight();
        // When the image is wider than the sensor by at least 0.02, the usable height shrinks by
        // sensorRatio/imageRatio. For example, a 4:3 sensor 4.8 mm high with a 16:9 image scales
        // by 0.75 to 3.6 mm, and with a 4 mm lens the angle is 2·atan(0.45) ≈ 48.5°. A narrower
        // image keeps the full sensor height.
        if (imageRatio > sensorRatio && Math.abs(imageRatio - sensorRatio) >= 0.02f) {
            float ratioScale = sensorRatio / imageRatio;
            sensorHeight *= ratioScale;
        }

        float[] focalLength = getFocalLengths();

        double degrees = Math.toDegrees((float) Math.atan(sensorHeight / (focalLength[0] * 2f)) * 2f);
        return (float) degrees;
    }

    public SizeF getPhysicalSensorSize() {
        if (physicalSensorSize == null) {
            physicalSensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        }

        return physicalSensorSize;
    }

    /**
     * Matches a width/height ratio within 0.02 of 16:9, 4:3, 1:1, 37:18 or 19:9 and returns its
     * position 0 to 4, the index used in the vendor view-angle table; 1.78 gives 0, and 1.5 gives
     * -1.
     */
    public final int getAspectRatioIndex(float ratio) {
        if (Math.abs((16f / 9f) - ratio) < 0.02f) {
            return 0;
        } else if (Math.abs((4f / 3f) - ratio) < 0.02f) {
            return 1;
        } else if (Math.abs((1f / 1f) - ratio) < 0.02f) {
            return 2;
        } else if (Math.abs((37f / 18f) - ratio) < 0.02f) {
            return 3;
        } else if (Math.abs((19f / 9f) - ratio) < 0.02f) {
            return 4;
        }

        return -1;
    }

}
