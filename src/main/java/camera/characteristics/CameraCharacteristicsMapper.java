/*
 * Maps one input object to one derived value, with the mapping chosen by kind at construction, so
 * this single class serves as many different Function instances. Most kinds read a standard or
 * vendor key from CameraCharacteristics or CaptureResult. Some parse packed int arrays into stream
 * configuration lists. The rest convert other inputs such as a scan file, a class, a statistics
 * accumulator or a pair. Each kind casts its argument to the type it expects, so passing another
 * type throws ClassCastException.
 */
package camera.characteristics;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Pair;
import android.util.Range;
import android.util.Size;

import com.google.common.math.StatsAccumulator;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamCapabilityContainer.HighSpeedVideoStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.SpecialVideoStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.VideoStreamConfig;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadataProvider;
import com.samsung.android.camera.core2.util.CLog;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;

import java.util.ArrayList;
import java.util.function.Function;

import scanner.fileinfo.ScanFileInfo;

public final class CameraCharacteristicsMapper implements Function {
    /**
     * Selects the branch in apply; values outside 0 to 28, negative ones included, fall to the
     * default, which reads a CamDevice capability.
     */
    public final int kind;

    @Override
    public final Object apply(Object obj) {
        Object camDevice = null;
        switch (this.kind) {
            case 0:
                // Boxes the capture's sequence id.
                camDevice = Integer.valueOf(((CaptureResult) obj).getSequenceId());
                break;
            case 1:
                // The cast requires the vendor value to be an Integer or null.
                camDevice = (Integer) SemCaptureResult.getCaptureValue(
                        (CaptureResult) obj, SemCaptureResult.colorSpaceMode);
                break;
            case 2:
                // CameraCharacteristics.get returns null when the device does not report the key,
                // and that null becomes the result; kinds 21 and 26 behave the same way.
                camDevice = ((CameraCharacteristics) obj).get(
                        CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_MODES);
                break;
            case 3:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj,
                                SemCameraCharacteristics.pafAvailableMode);
                break;
            case 4:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj,
                                SemCameraCharacteristics.availableExternalLensTypes);
                break;
            case 5:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj,
                                SemCameraCharacteristics.metadataSurfaceSize);
                break;
            case 6:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj,
                                SemCameraCharacteristics.mfHdrEvCompensationList);
                break;
            case 7:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj,
                                SemCameraCharacteristics.llHdrEvCompensationList);
                break;
            case 8:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj, SemCameraCharacteristics.availableFeatures);
                break;
            case 9:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj,
                                SemCameraCharacteristics.availableRemosaicCropCapabilities);
                break;
            case 10:
                // getOutputSizes returns null for a format the map does not list as an output.
                camDevice = ((StreamConfigurationMap) obj).getOutputSizes(32);
                break;
            case 11:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj,
                                SemCameraCharacteristics.availableMinDigitalZoomList);
                break;
            case 12: {
                // values[0] is the length of one entry, the entries follow from index 1
                int[] values = (int[]) obj;
                ArrayList list = new ArrayList<>();
                int entryLength = 0;
                // A null or empty array leaves entryLength at 0, which yields an empty list.
                if (values != null && values.length > 0) {
                    entryLength = values[0];
                }
                if (values != null && entryLength != 0) {
                    // The values after the length must divide evenly into entries: with 15 values
                    // and length 7, 14 % 7 is 0 and two entries are read from indexes 1 and 8;
                    // with 10 values, 9 % 7 is 2 and the list stays empty without any log.
                    if ((values.length - 1) % entryLength <= 0) {
                        // Only 7-value entries are understood; any other length is logged and
                        // yields an empty list.
                        if (entryLength == 7) {
                            for (int index = 1; index < values.length; index += entryLength) {
                                // Each entry becomes an int, a Size from the next two values, a
                                // Range from the following two, and two trailing ints.
                                list.add(new SpecialVideoStreamConfig(values[index],
                                        new Size(values[index + 1], values[index + 2]),
                                        new Range<>(Integer.valueOf(values[index + 3]),
                                                Integer.valueOf(values[index + 4])),
                                        values[index + 5], values[index + 6]));
                            }
                        } else {
                            CLog.e("SpecialVideoStreamConfig",
                                    "specialVideoStreamConfigLength(%d) is not supported",
                                    Integer.valueOf(entryLength));
                        }
                    }
                }
                camDevice = list;
                break;
            }
            case 13:
                // Requires the vendor value to be a Float or null.
                camDevice = (Float) SemCameraCharacteristics.getCharacteristic(
                        (CameraCharacteristics) obj, SemCameraCharacteristics.floatCharacteristicKey);
                break;
            case 14:
                // Packed arrays for this kind and kind 16 are parsed by the config class itself
                // rather than here.
                camDevice = SecStreamConfig.parseConfigs((int[]) obj);
                break;
            case 15:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj,
                                SemCameraCharacteristics.availableMaxDigitalZoomList);
                break;
            case 16:
                camDevice = VideoStreamConfig.parseConfigs((int[]) obj);
                break;
            case 17: {
                // each entry: width, height, min fps, max fps, last value
                int[] values = (int[]) obj;
                ArrayList list = new ArrayList<>();
                // The length must be a multiple of 5: 10 values give two configs read from indexes
                // 0 and 5, and 7 values give an empty list; null and empty arrays also yield empty
                // lists.
                if (values != null && values.length % 5 <= 0) {
                    for (int index = 0; index < values.length; index += 5) {
                        list.add(new HighSpeedVideoStreamConfig(new Size(values[index], values[index + 1]),
                                new Range<>(Integer.valueOf(values[index + 2]), Integer.valueOf(values[index + 3])),
                                values[index + 4]));
                    }
                }
                camDevice = list;
                break;
            }
            case 18:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj, SemCameraCharacteristics.flipAvailableModes);
                break;
            case 19:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj, SemCameraCharacteristics.sensorName);
                break;
            case 20:
                camDevice =
                        (Integer)
                                SemCameraCharacteristics.getCharacteristic(
                                        (CameraCharacteristics) obj,
                                        SemCameraCharacteristics.oisHallInfoVersion);
                break;
            case 21:
                camDevice =
                        ((CameraCharacteristics) obj)
                                .get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
                break;
            case 22:
                camDevice =
                        SemCameraCharacteristics.getCharacteristic(
                                (CameraCharacteristics) obj,
                                SemCameraCharacteristics.statisticsBeautyAvailableFaceDetectModes);
                break;
            case 23:
                // The ScanFile must be a ScanFileInfo for the cast to succeed.
                camDevice = ((ScanFileInfo) ((ScanFile) obj)).getOriginalPath();
                break;
            case 24:
                camDevice = RequiredCaptureMetadataProvider.getRequiredKeys((Class) obj);
                break;
            case 25:
                // Returns a Guava Stats snapshot of the values accumulated so far; later additions
                // to the accumulator do not change it.
                camDevice = ((StatsAccumulator) obj).snapshot();
                break;
            case 26:
                camDevice = ((CameraCharacteristics) obj).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                break;
            case 27:
                // Casts first to String and appends second by string conversion, so a pair of "id"
                // and 3 gives id3, and a null second gives idnull.
                camDevice = ((String) ((Pair) obj).first) + ((Pair) obj).second;
                break;
            case 28:
                // Class.cast passes null through and throws ClassCastException for any non-String.
                camDevice = (String) String.class.cast(obj);
                break;
            default:
                camDevice = ((CamDevice) obj).getCapability();
        }
        return camDevice;
    }

    /**
     * The kind is fixed for the lifetime of the instance.
     */
    public CameraCharacteristicsMapper(int kind) {
        this.kind = kind;
    }
}
