/*
 * Turns the camera's effective setting values into maker capture-request keys, checks free storage
 * before capture, and picks a JPEG snapshot size for the current camcorder resolution. The
 * constructor stores the context provider and its Camera's cameraSettings, and mode then picks the
 * branch of applyRequestSettings. Mode 1 derives the AE mode from FLASH and the lens facing, fixes
 * a 30 fps frame duration, and also sets metering and flash. Every other mode derives it from
 * BACK_TORCH, takes the frame duration from the camcorder resolution, and can set a preview LUT
 * name. Each method casts settings to the settings2 CameraSettings, and the two methods that take
 * captureParams cast it to CameraCapabilities.
 */
package app.camera.elrevio;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.widget.Toast;

import app.capture.CaptureParams;
import app.camera.dialog.CameraDialogManager;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.DialogType2;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import app.camera2.CameraValues;
import app.camera2.DeviceUtils;
import app.camera2.RecordingUtil;
import app.camera2.ResolutionMappings;
import app.camera2.ShutterSpeeds;
import app.camera2.Status2;
import app.camera2.StorageProvider;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import camera.control.ControlInfo;

import java.util.ArrayList;
import java.util.Map;

public final class ElreVioCaptureHelper {
    public final ContextProvider camera;
    public final CameraSettings settings;
    /**
     * Only applyRequestSettings reads mode: 1 selects its first branch and any other value selects
     * the second.
     */
    public final int mode;

    /**
     * Every mode stores the same two values, so contextProvider must be a Camera whatever the
     * mode, or the cast throws ClassCastException here.
     */
    public ElreVioCaptureHelper(ContextProvider contextProvider, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.camera = contextProvider;
                this.settings = ((Camera) contextProvider).cameraSettings;
                return;
            case 2:
                this.camera = contextProvider;
                this.settings = ((Camera) contextProvider).cameraSettings;
                return;
            default:
                this.camera = contextProvider;
                this.settings = ((Camera) contextProvider).cameraSettings;
                return;
        }
    }

    /**
     * Reads free space for the effective STORAGE setting and grades it: at most 524288000 bytes
     * (500 MiB) is CRITICAL, at most 1048576000 bytes (1000 MiB) is LOW, and anything more is OK.
     * Example: 700 MiB free passes the first test and fails the second, so the status is LOW.
     * Returns false when it raises the storage dialog and true otherwise.
     */
    public boolean checkStorage() {
        Log.v("ElreVioStorageChecker", "checkStorageStatus start");
        SettingKey key = SettingKey.STORAGE;
        long availableSpace = StorageProvider.getAvailableSpace(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(key));
        // Both comparisons use <=, so exactly 500 MiB counts as CRITICAL and exactly 1000 MiB
        // counts as LOW.
        Status2 status2 = availableSpace <= 524288000 ? Status2.CRITICAL : availableSpace <= 1048576000 ? Status2.LOW : Status2.OK;
        Log.v("ElreVioStorageChecker", "checkStorageStatus end : " + status2);
        ContextProvider contextProvider = this.camera;
        // Branches on the constant's declaration position, not its name, so reordering Status2
        // changes which statuses show the dialog, which show the toast and which pass silently.
        int ordinal = status2.ordinal();
        if (ordinal == 0 || ordinal == 3) {
            CameraDialogManager cameraDialogManager = ((Camera) contextProvider).dialogManager;
            DialogType2 type = DialogType2.STORAGE_STATUS;
            // Skips showing the storage dialog again if it is already visible, and the method
            // returns false either way.
            if (!cameraDialogManager.isDialogVisible(type)) {
                ((Camera) contextProvider).dialogManager.checkAndShowDialog(type);
            }
            return false;
        } else if (ordinal != 2) {
            return true;
        } else {
            // Duration 0 is Toast.LENGTH_SHORT, and the method still returns true after the toast.
            Toast.makeText(contextProvider.getApplicationContext(), R.string.single_take_photo_low_memory_toast, 0).show();
            return true;
        }
    }

    /**
     * Writes the exposure, white balance, focus, monitoring and peaking keys in one pass, reading
     * effective values from settings and capability flags from captureParams. It can also change
     * settings: a non-negative FOCUS_LENGTH forces the stored FOCUS_MODE to 0 before the AF key is
     * written.
     */
    public void applyRequestSettings(MakerPublicSettings makerPublicSettings, CaptureParams captureParams) {
        switch (this.mode) {
            case 1: {
                SettingKey key = SettingKey.SHUTTER_SPEED;
                app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) this.settings;
                int shutterSpeed = cameraSettings.getEffectiveValue(key);
                int iso = cameraSettings.getEffectiveValue(SettingKey.ISO);
                CameraFeature feature = CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE;
                // With AE priority support, both shutter speed and ISO must be non-zero for manual
                // exposure. Without support, a non-zero shutter speed is enough. Example: shutter
                // 5 and ISO 0 give false when supported and true when not.
                boolean aePrioritySupported = FeatureChecker.getBoolean(feature);
                boolean manualExposure = false;
                if (aePrioritySupported) {
                    if (!(shutterSpeed == 0 || iso == 0)) {
                        manualExposure = true;
                    }
                }
                else if (shutterSpeed != 0) {
                    manualExposure = true;
                }
                int aeMode;
                // Facing value 1 maps FLASH through toShotMode, and any other facing maps it
                // through toCaptureMode; both also get the manualExposure flag.
                if (cameraSettings.getFacing() == 1) {
                    aeMode = CameraValues.toShotMode(cameraSettings.getEffectiveValue(SettingKey.FLASH), false, manualExposure);
                }
                else {
                    aeMode = CameraValues.toCaptureMode(cameraSettings.getEffectiveValue(SettingKey.FLASH), manualExposure);
                }
                makerPublicSettings.setSetting(MakerPublicKey.CONTROL_AE_MODE, aeMode);
                if (aeMode == 0) {
                    // Integer division gives 33333333 ns per frame, and the key is written only
                    // when the stored value differs.
                    long frame30Fps = 1000000000L / 30L;
                    if (!makerPublicSettings.isSettingEqual(MakerPublicKey.SENSOR_FRAME_DURATION, frame30Fps)) {
                        makerPublicSettings.setSetting(MakerPublicKey.SENSOR_FRAME_DURATION, frame30Fps);
                    }
                }
                // Runs whenever ISO or shutter speed is 0, which is the complement of the manual
                // case when support is on; it also runs when both are 0.
                if (FeatureChecker.getBoolean(feature) && (iso == 0 || shutterSpeed == 0)) {
                    makerPublicSettings.setSetting(MakerPublicKey.AE_PRIORITY_MODE, CameraValues.mergeFlashModes(iso, shutterSpeed));
                }
                // Exposure time and sensitivity are written on every path. iso indexes isoValues
                // directly, so it must lie within that array.
                makerPublicSettings.setSetting(MakerPublicKey.SENSOR_EXPOSURE_TIME, ShutterSpeeds.shutterNanos(shutterSpeed));
                makerPublicSettings.setSetting(MakerPublicKey.SENSOR_SENSITIVITY, CameraValues.isoValues[iso]);
                int whiteBalance = cameraSettings.getEffectiveValue(SettingKey.WHITE_BALANCE);
                // KELVIN_VALUE is kept in hundreds of kelvin, so a stored 52 becomes 5200. The
                // tint keys are used only when both the feature flag and the capability allow
                // them; otherwise only the plain kelvin key is written.
                if (whiteBalance == 1) {
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) || !((CameraCapabilities) captureParams).whiteBalanceTintSupported) {
                        makerPublicSettings.setSetting(MakerPublicKey.WHITE_BALANCE_KELVIN, cameraSettings.getEffectiveValue(SettingKey.KELVIN_VALUE) * 100);
                    } else {
                        makerPublicSettings.setSetting(MakerPublicKey.WHITE_BALANCE_TINT_MODE, 3);
                        makerPublicSettings.setSetting(MakerPublicKey.COLOR_TEMPERATURE, cameraSettings.getEffectiveValue(SettingKey.KELVIN_VALUE) * 100);
                        makerPublicSettings.setSetting(MakerPublicKey.COLOR_TINT, cameraSettings.getEffectiveValue(SettingKey.COLOR_TINT));
                    }
                }
                // The AWB mode is written for every white balance choice, not just value 1.
                makerPublicSettings.setSetting(MakerPublicKey.CONTROL_AWB_MODE, CameraValues.getTintMode(whiteBalance));
                int metering = cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_METERING);
                // Metering 1 maps to 2, metering 2 maps to 1, and any other value maps to 0.
                makerPublicSettings.setSetting(MakerPublicKey.METERING_MODE, metering != 1 ? metering != 2 ? 0 : 1 : 2);
                // Overwrites the stored FOCUS_MODE with 0 whenever a focus length is set, so the
                // AF mode below and the manual position check both see 0.
                if (cameraSettings.getEffectiveValue(SettingKey.FOCUS_LENGTH) >= 0) {
                    cameraSettings.setSettingValue(SettingKey.FOCUS_MODE, 0);
                }
                makerPublicSettings.setSetting(MakerPublicKey.CONTROL_AF_MODE, CameraValues.toCameraValue(cameraSettings.getEffectiveValue(SettingKey.FOCUS_MODE)));
                // Multi AF is written only if the capabilities report it; setting 1 stays 1 and
                // any other value becomes 0.
                if (((CameraCapabilities) captureParams).hasMultiAf()) {
                    makerPublicSettings.setSetting(MakerPublicKey.MULTI_AF_MODE, cameraSettings.getEffectiveValue(SettingKey.MULTI_AF_MODE) != 1 ? 0 : 1);
                }
                // Converts FOCUS_LENGTH into a lens position inside the min..max range reported in
                // the focus lens info.
                if (cameraSettings.getEffectiveValue(SettingKey.FOCUS_MODE) == 0 && cameraSettings.getEffectiveValue(SettingKey.FOCUS_LENGTH) >= 0) {
                    makerPublicSettings.setSetting(MakerPublicKey.MANUAL_FOCUS_POSITION,
                            CameraValues.getManualFocusValue((Camera) this.camera, new Range<>(((CameraCapabilities) captureParams).camCapability.getFocusLensInfo().min, ((CameraCapabilities) captureParams).camCapability.getFocusLensInfo().max), cameraSettings.getEffectiveValue(SettingKey.FOCUS_LENGTH)));
                }
                // The exposure monitor keys are skipped entirely when the capability list is
                // empty.
                if (!((CameraCapabilities) captureParams).getRalvoDorModes().isEmpty()) {
                    int ralvoDor = cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_MONITOR);
                    makerPublicSettings.setSetting(MakerPublicKey.EXPOSURE_MONITOR_MODE, ralvoDor);
                    if (ralvoDor == 1) {
                        int zebraPattern = cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_MONITOR_ZEBRA_PATTERN);
                        // The zebra setting is an index into a resource string array whose entries
                        // are parsed as integers. An index out of range or a non-numeric entry
                        // throws.
                        String[] zebraValues = this.camera.getApplicationContext().getResources().getStringArray(R.array.exposure_monitor_zebra_pattern_value);
                        makerPublicSettings.setSetting(MakerPublicKey.ZEBRA_PATTERN_LEVEL, Integer.parseInt(zebraValues[zebraPattern]));
                    }
                }
                // Peaking colors 1 to 4 pass through unchanged and any other value becomes 0.
                // Intensity 0 stays 0, 2 stays 2, and anything else becomes 1.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING)) {
                    CaptureRequest.Key colorKey = MakerPublicKey.FOCUS_PEAKING_COLOR;
                    int peakingColor = cameraSettings.getEffectiveValue(SettingKey.FOCUS_PEAKING_COLOR);
                    makerPublicSettings.setSetting(colorKey,
                            peakingColor != 1 ? peakingColor != 2 ? peakingColor != 3 ? peakingColor != 4 ? 0 : 4 : 3 : 2 : 1);
                    CaptureRequest.Key intensityKey = MakerPublicKey.FOCUS_PEAKING_INTENSITY;
                    int peakingIntensity = cameraSettings.getEffectiveValue(SettingKey.FOCUS_PEAKING_INTENSITY);
                    makerPublicSettings.setSetting(intensityKey, peakingIntensity != 0 ? peakingIntensity != 2 ? 1 : 2 : 0);
                }
                // Only facing 0 with BACK_FLASH 3 writes FLASH_MODE 2; both returns end the branch
                // the same way.
                if (cameraSettings.getFacing() == 0 && cameraSettings.getEffectiveValue(SettingKey.BACK_FLASH) == 3) {
                    makerPublicSettings.setSetting(MakerPublicKey.FLASH_MODE, 2);
                    return;
                }
                return;
            }
            // Follows the same steps as mode 1, with four differences: the AE mode source, the
            // frame duration, no metering or flash keys, and a preview LUT step at the end.
            default: {
                SettingKey key = SettingKey.SHUTTER_SPEED;
                app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) this.settings;
                int shutterSpeed = cameraSettings.getEffectiveValue(key);
                int iso = cameraSettings.getEffectiveValue(SettingKey.ISO);
                CameraFeature feature = CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE;
                boolean aePrioritySupported = FeatureChecker.getBoolean(feature);
                boolean manualExposure = false;
                if (aePrioritySupported) {
                    if (!(shutterSpeed == 0 || iso == 0)) {
                        manualExposure = true;
                    }
                }
                else if (shutterSpeed != 0) {
                    manualExposure = true;
                }
                // The AE mode comes from BACK_TORCH, with no distinction by facing.
                int aeMode = CameraValues.toDriveMode(cameraSettings.getEffectiveValue(SettingKey.BACK_TORCH), manualExposure);
                makerPublicSettings.setSetting(MakerPublicKey.CONTROL_AE_MODE, aeMode);
                if (aeMode == 0) {
                    // The frame duration follows the camcorder resolution instead of a fixed 30
                    // fps, and again is written only when it differs.
                    long frame = CameraValues.getFrameDuration(cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION), true);
                    if (!makerPublicSettings.isSettingEqual(MakerPublicKey.SENSOR_FRAME_DURATION, frame)) {
                        makerPublicSettings.setSetting(MakerPublicKey.SENSOR_FRAME_DURATION, frame);
                    }
                }
                if (FeatureChecker.getBoolean(feature) && (iso == 0 || shutterSpeed == 0)) {
                    makerPublicSettings.setSetting(MakerPublicKey.AE_PRIORITY_MODE, CameraValues.mergeFlashModes(iso, shutterSpeed));
                }
                makerPublicSettings.setSetting(MakerPublicKey.SENSOR_EXPOSURE_TIME, ShutterSpeeds.shutterNanos(shutterSpeed));
                makerPublicSettings.setSetting(MakerPublicKey.SENSOR_SENSITIVITY, CameraValues.isoValues[iso]);
                int whiteBalance = cameraSettings.getEffectiveValue(SettingKey.WHITE_BALANCE);
                if (whiteBalance == 1) {
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) || !((CameraCapabilities) captureParams).whiteBalanceTintSupported) {
                        makerPublicSettings.setSetting(MakerPublicKey.WHITE_BALANCE_KELVIN, cameraSettings.getEffectiveValue(SettingKey.KELVIN_VALUE) * 100);
                    } else {
                        makerPublicSettings.setSetting(MakerPublicKey.WHITE_BALANCE_TINT_MODE, 3);
                        makerPublicSettings.setSetting(MakerPublicKey.COLOR_TEMPERATURE, cameraSettings.getEffectiveValue(SettingKey.KELVIN_VALUE) * 100);
                        makerPublicSettings.setSetting(MakerPublicKey.COLOR_TINT, cameraSettings.getEffectiveValue(SettingKey.COLOR_TINT));
                    }
                }
                makerPublicSettings.setSetting(MakerPublicKey.CONTROL_AWB_MODE, CameraValues.getTintMode(whiteBalance));
                if (cameraSettings.getEffectiveValue(SettingKey.FOCUS_LENGTH) >= 0) {
                    cameraSettings.setSettingValue(SettingKey.FOCUS_MODE, 0);
                }
                makerPublicSettings.setSetting(MakerPublicKey.CONTROL_AF_MODE, CameraValues.toCameraValue(cameraSettings.getEffectiveValue(SettingKey.FOCUS_MODE)));
                if (((CameraCapabilities) captureParams).hasMultiAf()) {
                    makerPublicSettings.setSetting(MakerPublicKey.MULTI_AF_MODE, cameraSettings.getEffectiveValue(SettingKey.MULTI_AF_MODE) != 1 ? 0 : 1);
                }
                if (cameraSettings.getEffectiveValue(SettingKey.FOCUS_MODE) == 0 && cameraSettings.getEffectiveValue(SettingKey.FOCUS_LENGTH) >= 0) {
                    makerPublicSettings.setSetting(MakerPublicKey.MANUAL_FOCUS_POSITION,
                            CameraValues.getManualFocusValue((Camera) this.camera, new Range<>(((CameraCapabilities) captureParams).camCapability.getFocusLensInfo().min, ((CameraCapabilities) captureParams).camCapability.getFocusLensInfo().max), cameraSettings.getEffectiveValue(SettingKey.FOCUS_LENGTH)));
                }
                if (!((CameraCapabilities) captureParams).getRalvoDorModes().isEmpty()) {
                    int ralvoDor = cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_MONITOR);
                    makerPublicSettings.setSetting(MakerPublicKey.EXPOSURE_MONITOR_MODE, ralvoDor);
                    if (ralvoDor == 1) {
                        int zebraPattern = cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_MONITOR_ZEBRA_PATTERN);
                        String[] zebraValues = this.camera.getApplicationContext().getResources().getStringArray(R.array.exposure_monitor_zebra_pattern_value);
                        makerPublicSettings.setSetting(MakerPublicKey.ZEBRA_PATTERN_LEVEL, Integer.parseInt(zebraValues[zebraPattern]));
                    }
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING)) {
                    CaptureRequest.Key colorKey = MakerPublicKey.FOCUS_PEAKING_COLOR;
                    int peakingColor = cameraSettings.getEffectiveValue(SettingKey.FOCUS_PEAKING_COLOR);
                    makerPublicSettings.setSetting(colorKey,
                            peakingColor != 1 ? peakingColor != 2 ? peakingColor != 3 ? peakingColor != 4 ? 0 : 4 : 3 : 2 : 1);
                    CaptureRequest.Key intensityKey = MakerPublicKey.FOCUS_PEAKING_INTENSITY;
                    int peakingIntensity = cameraSettings.getEffectiveValue(SettingKey.FOCUS_PEAKING_INTENSITY);
                    makerPublicSettings.setSetting(intensityKey, peakingIntensity != 0 ? peakingIntensity != 2 ? 1 : 2 : 0);
                }
                // The LUT step runs only on devices with preview LUT support.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                    // Without the log indicator, a LUT only applies to APV capture with the APV log indicator on.
                    if (cameraSettings.rawValues.get(SettingKey.LOG_PRO_VIDEO_INDICATOR) == 0) {
                        // Both indicator flags are read from rawValues, while the capture type is
                        // read through its effective value.
                        if (cameraSettings.getEffectiveValue(SettingKey.APV_CAPTURE_TYPE) != 1 || cameraSettings.rawValues.get(SettingKey.APV_LOG_INDICATOR) != 1) {
                            // Returning here writes no PREVIEW_LUT_NAME, so whatever
                            // makerPublicSettings already holds for that key stays.
                            return;
                        }
                    }
                    int previewLut = cameraSettings.getEffectiveValue(SettingKey.PREVIEW_LUT);
                    // A LUT value of 0, or an index at or past the list size, yields the empty
                    // name. Example: value 3 with a three-entry list fails the bounds check and
                    // sends the empty string.
                    String lutName = "";
                    if (previewLut != 0) {
                        // The list from updateThumbnail(1) holds ControlInfo entries. The LUT
                        // setting indexes it directly, and the entry's title is the name sent.
                        ArrayList lutList = ((Camera) this.camera).cameraConfig.updateThumbnail(1);
                        if (previewLut < lutList.size()) {
                            lutName = ((ControlInfo) lutList.get(previewLut)).title;
                        }
                    }
                    makerPublicSettings.setSetting(MakerPublicKey.PREVIEW_LUT_NAME, lutName);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Returns null when the facing and resolution have no mapping or the mapping's
     * snapshot-support is false; otherwise returns the best JPEG size for the recording size. A
     * map that exists must hold a snapshot-support entry, since toString is called on that entry
     * directly.
     */
    public Size getSnapshotSize(CaptureParams captureParams) {
        app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) this.settings;
        int facing = cameraSettings.getFacing();
        Resolution resolution = Resolution.getResolution(cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        Map map = ResolutionMappings.getCameraMap(facing, resolution);
        if (map == null || !Boolean.parseBoolean(map.get("snapshot-support").toString())) {
            return null;
        }
        SettingKey key = SettingKey.ANAMORPHIC_LENS_TYPE;
        // Swaps in the anamorphic resolution only when a lens type is set and the resolution has
        // an entry in anamorphicResolutions; otherwise the original resolution is kept.
        boolean anamorphic = cameraSettings.getEffectiveValue(key) != 0 && ResolutionMappings.anamorphicResolutions.get(resolution) != null;
        if (anamorphic) {
            resolution = DeviceUtils.getAnamorphicResolution(cameraSettings.getEffectiveValue(key), resolution);
        }
        // Matches the recording size against the JPEG output sizes fetched with the false flag.
        return RecordingUtil.getOptimalSnapshotSize(DeviceUtils.getRecordingSize(facing, resolution), ((CameraCapabilities) captureParams).getJpegOutputSizes(false));
    }
}
