/*
 * Static helpers that read and write capture-request settings, either on one
 * CaptureRequest.Builder or on a map of builders keyed by a pair of a logical camera id and its
 * set of physical camera ids, together with a catalogue of vendor keys to use with them. Writes
 * through the map go from set to setValueForCamera, which passes every builder whose pair has the
 * wanted camera id to setValue along with that pair's physical id set; reads go from get to
 * getValueForCamera, which returns the value from the first matching builder. The class keeps no
 * state beyond its constants. Null or empty inputs are logged and turned into a null result or a
 * no-op, so callers are never thrown at by these helpers.
 */
package com.samsung.android.camera.core2.local.vendorkey;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;
import android.util.Pair;
import android.util.Rational;
import android.util.Size;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * All members are static and the class is final, so it serves only as a namespace for the helpers
 * and key constants below.
 */
public final class SemCaptureRequest extends SemCameraMetadata {

    private static final String TAG = "SemCaptureRequest";

    /**
     * Exact lookup: Pair equality compares both the camera id and the physical id set, and Set
     * equality compares contents. A builder stored under ("0", {"2","3"}) is found by ("0",
     * {"3","2"}) but not by ("0", {"2"}) or ("0", null). Use getValueForCamera or
     * setValueForCamera to match on the camera id alone.
     */
    public static CaptureRequest.Builder findBuilder(Map<Pair<String, Set<String>>, CaptureRequest.Builder> builderMap, Pair<String, Set<String>> item) {
        // A null map is logged and gives null, the same result a caller sees for a pair that is
        // not in the map, so a null return does not say which case happened.
        if (builderMap == null) {
            Log.e(TAG, "can't find builder because builderMap must not be null.");
            return null;
        }
        // Any builder stored under the pair is returned as is; a null builder stored under the
        // pair also comes back as null.
        return builderMap.get(item);
    }

    /**
     * Reads one key from one builder. A null builder or key is logged and gives null. Otherwise
     * the result is whatever the builder holds for the key, which is null when the key was never
     * set on it.
     */
    public static Object getValue(CaptureRequest.Builder builder, CaptureRequest.Key key) {
        if (builder == null) {
            Log.e(TAG, "can't get value builder must not be null.");
            return null;
        }
        if (key == null) {
            Log.e(TAG, "can't get value key must not be null.");
            return null;
        }
        // Any exception from the builder is logged and swallowed, so a caller gets null and cannot
        // tell a failed read from a key that was never set.
        try {
            return builder.get(key);
        } catch (Exception e) {
            Log.e(TAG, "UnsupportedOperationException - " + key + " is not supported - " + e);
            return null;
        }
    }

    /**
     * Finds a builder by logical camera id only, ignoring the physical id set, and reads the key
     * from it through getValue. Each null or empty argument is logged separately and gives null.
     */
    public static Object getValueForCamera(Map<Pair<String, Set<String>>, CaptureRequest.Builder> builderMap, String cameraId, CaptureRequest.Key key) {
        if (builderMap == null) {
            Log.e(TAG, "can't get value because builderMap must not be null.");
            return null;
        }
        // An empty map would also fall through the loop to null; this check only adds its own log
        // line.
        if (builderMap.isEmpty()) {
            Log.e(TAG, "can't get value because builderMap must not be empty.");
            return null;
        }
        if (cameraId == null) {
            Log.e(TAG, "can't get value because cameraId must not be null.");
            return null;
        }
        if (key == null) {
            Log.e(TAG, "can't get value because key must not be null.");
            return null;
        }

        // Returns from the first entry whose camera id matches, in the map's iteration order. With
        // entries ("0",{"2"})→A and ("0",null)→B, a read for "0" gives A's or B's value depending
        // on which the map yields first. Builders that share an id should therefore hold the same
        // value for keys read this way.
        for (Map.Entry<Pair<String, Set<String>>, CaptureRequest.Builder> entry : builderMap.entrySet()) {
            Pair<String, Set<String>> pair = entry.getKey();
            // Objects.equals keeps a pair whose first element is null from throwing; such a pair
            // never matches, because cameraId is known to be non-null here.
            if (Objects.equals(pair.first, cameraId)) {
                CaptureRequest.Builder builder = entry.getValue();
                // The first match ends the search even if its builder is null or lacks the key.
                // getValue then gives null, and later entries with the same id are not tried.
                return getValue(builder, key);
            }
        }
        // Reached only when no pair carries the camera id.
        return null;
    }

    /**
     * Writes the value to the builder's logical settings and then, for each id in
     * physicalCameraIdList, to that physical camera's settings. A null or empty list writes the
     * logical value only. The key is raw and the value is Object, so the compiler does not check
     * that the value's type matches the key's type.
     */
    public static void setValue(CaptureRequest.Builder builder, Set<String> physicalCameraIdList, CaptureRequest.Key key, Object t) {
        if (builder == null) {
            Log.e(TAG, "can't set value because builder must not be null.");
            return;
        }
        if (key == null) {
            Log.e(TAG, "can't set value because key must not be null.");
            return;
        }
        // One try covers both the logical write and the per-id loop. If a later step throws, the
        // steps before it stay applied. For example, with ids {"2","3"}, a failure on "3" leaves
        // the logical value and the "2" copy set. The exception is logged and not rethrown.
        try {
            // Runs before the physical writes, so the logical setting is in place even when the
            // physical id list is null or empty.
            builder.set(key, t);
            if (physicalCameraIdList != null) {
                for (String physicalCameraId : physicalCameraIdList) {
                    // Each id in the set gets the same value object. The set comes from the caller
                    // or, through setValueForCamera, from the second element of the builder's map
                    // key.
                    builder.setPhysicalCameraKey(key, t, physicalCameraId);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "UnsupportedOperationException - " + key + " is not supported - " + e);
        }
    }

    /**
     * Writes through every builder whose pair carries the camera id, unlike getValueForCamera,
     * which reads only the first. Null or empty arguments are logged and nothing is written.
     */
    public static void setValueForCamera(Map<Pair<String, Set<String>>, CaptureRequest.Builder> builderMap, String cameraId, CaptureRequest.Key key, Object t) {
        if (builderMap == null) {
            Log.e(TAG, "can't set value because builderMap must not be null.");
            return;
        }
        if (builderMap.isEmpty()) {
            Log.e(TAG, "can't set value because builderMap must not be empty.");
            return;
        }
        if (cameraId == null) {
            Log.e(TAG, "can't set value because cameraId must not be null.");
            return;
        }
        if (key == null) {
            Log.e(TAG, "can't set value because key must not be null.");
            return;
        }

        // The loop does not stop at the first match. With {("0",{"2","3"})→A, ("0",null)→B,
        // ("1",{})→C}, setting zoomRatio to 2.0f for "0" writes A's logical value plus its "2" and
        // "3" physical copies, writes B's logical value only, and leaves C unchanged.
        for (Pair<String, Set<String>> pair : builderMap.keySet()) {
            // Matches on the camera id alone; the pair's physical id set is used only as the
            // target list passed to setValue.
            if (Objects.equals(pair.first, cameraId)) {
                CaptureRequest.Builder builder = builderMap.get(pair);
                // pair.second decides which physical settings receive the value. A null builder
                // stored under a matching pair is logged by setValue and skipped, and the loop
                // goes on to the rest.
                setValue(builder, pair.second, key, t);
            }
        }
    }

    /**
     * Related to Camera Control
     */
    // Control
    public static final CaptureRequest.Key<Integer> adaptiveLensMode = new CaptureRequest.Key<>(
            "samsung.android.control.adaptiveLensMode", Integer.class);
    /**
     * Keys in this group use the "samsung.android.control." prefix. The class given with each key
     * sets the type used to pack and unpack the value, so it must match the type the camera device
     * declares for that tag. Read each key back with get, so the result comes back typed.
     */
    public static final CaptureRequest.Key<Integer> adaptivePixelMode = new CaptureRequest.Key<>(
            "samsung.android.control.adaptivePixelMode", Integer.class);
    public static final CaptureRequest.Key<Integer> aeExtraMode = new CaptureRequest.Key<>(
            "samsung.android.control.aeExtraMode", Integer.class);
    public static final CaptureRequest.Key<Integer> aeLastExposureCompensation = new CaptureRequest.Key<>(
            "samsung.android.control.aeLastExposureCompensation", Integer.class);
    public static final CaptureRequest.Key<Integer> afCalibrationTrigger = new CaptureRequest.Key<>(
            "samsung.android.control.afCalibrationTrigger", Integer.class);
    public static final CaptureRequest.Key<Integer> afSensitivity = new CaptureRequest.Key<>(
            "samsung.android.control.afSensitivity", Integer.class);
    public static final CaptureRequest.Key<Integer> afSpeed = new CaptureRequest.Key<>(
            "samsung.android.control.afSpeed", Integer.class);
    /**
     * Array-valued keys take a primitive int[]. An Integer[] is a different type and does not
     * match this key.
     */
    public static final CaptureRequest.Key<int[]> aquaSceneInfo = new CaptureRequest.Key<>(
            "samsung.android.control.aquaSceneInfo", int[].class);
    /**
     * Takes a whole MeteringRectangle array. A single region must still be wrapped in a
     * one-element array.
     */
    public static final CaptureRequest.Key<MeteringRectangle[]> autoFramingManualTrackingRegions = new CaptureRequest.Key<>(
            "samsung.android.control.autoFramingManualTrackingRegions", MeteringRectangle[].class);
    public static final CaptureRequest.Key<Integer> beautyFaceRetouchLevel = new CaptureRequest.Key<>(
            "samsung.android.control.beautyFaceRetouchLevel", Integer.class);
    public static final CaptureRequest.Key<Integer> beautyFaceSkinColor = new CaptureRequest.Key<>(
            "samsung.android.control.beautyFaceSkinColor", Integer.class);
    public static final CaptureRequest.Key<int[]> bodyBeautyParameters = new CaptureRequest.Key<>(
            "samsung.android.control.bodyBeautyParameters", int[].class);
    public static final CaptureRequest.Key<Integer> bokehBlurStrength = new CaptureRequest.Key<>(
            "samsung.android.control.bokehBlurStrength", Integer.class);
    public static final CaptureRequest.Key<Integer> bokehMode = new CaptureRequest.Key<>(
            "samsung.android.control.bokehMode", Integer.class);
    public static final CaptureRequest.Key<Integer> bokehRelightLevel = new CaptureRequest.Key<>(
            "samsung.android.control.bokehRelightLevel", Integer.class);
    public static final CaptureRequest.Key<int[]> bokehSpecialEffectInfo = new CaptureRequest.Key<>(
            "samsung.android.control.bokehSpecialEffectInfo", int[].class);
    /**
     * String-valued key. The builder holds the string as given, and these helpers do not check its
     * format.
     */
    public static final CaptureRequest.Key<String> brandName = new CaptureRequest.Key<>(
            "samsung.android.control.brandName", String.class);
    public static final CaptureRequest.Key<Integer> burstShotFps = new CaptureRequest.Key<>(
            "samsung.android.control.burstShotFps", Integer.class);
    public static final CaptureRequest.Key<Integer> cameraClient = new CaptureRequest.Key<>(
            "samsung.android.control.cameraClient", Integer.class);
    public static final CaptureRequest.Key<Integer> cameraClientHint = new CaptureRequest.Key<>(
            "samsung.android.control.cameraClientHint", Integer.class);
    /**
     * The field name differs from the key string, which ends in "operationMode". Searches by tag
     * name must use the key string, not the field name.
     */
    public static final CaptureRequest.Key<Integer> cameraOperationMode = new CaptureRequest.Key<>(
            "samsung.android.control.operationMode", Integer.class);
    public static final CaptureRequest.Key<Integer> cameraViewMode = new CaptureRequest.Key<>(
            "samsung.android.control.cameraViewMode", Integer.class);
    public static final CaptureRequest.Key<Integer> captureHint = new CaptureRequest.Key<>(
            "samsung.android.control.captureHint", Integer.class);
    public static final CaptureRequest.Key<Integer> capturePhysicalId = new CaptureRequest.Key<>(
            "samsung.android.control.capturePhysicalId", Integer.class);
    public static final CaptureRequest.Key<Integer> captureSubPhysicalId = new CaptureRequest.Key<>(
            "samsung.android.control.captureSubPhysicalId", Integer.class);
    public static final CaptureRequest.Key<String> cinemaLookLut = new CaptureRequest.Key<>(
            "samsung.android.control.cinemaLookLut", String.class);
    public static final CaptureRequest.Key<Integer> colorSpaceMode = new CaptureRequest.Key<>(
            "samsung.android.control.colorSpaceMode", Integer.class);
    /**
     * Bits of the video's custom tag groups; the single-take bit is 8.
     */
    public static final CaptureRequest.Key<Integer> customVideoTagGroup = new CaptureRequest.Key<>(
            "samsung.android.control.customVideoTagGroup", Integer.class);
    /**
     * A separate tag from colorCorrectionColorTemperature below, which sits under the framework's
     * "android.colorCorrection." name. Setting one does not set the other.
     */
    public static final CaptureRequest.Key<Integer> colorTemperature = new CaptureRequest.Key<>(
            "samsung.android.control.colorTemperature", Integer.class);
    public static final CaptureRequest.Key<Integer> compositionGuideMode = new CaptureRequest.Key<>(
            "samsung.android.control.compositionGuideMode", Integer.class);
    public static final CaptureRequest.Key<float[]> compositionGuideResultAiMode = new CaptureRequest.Key<>(
            "samsung.android.control.compositionGuideResultAiMode", float[].class);
    public static final CaptureRequest.Key<Integer> compositionGuideTrigger = new CaptureRequest.Key<>(
            "samsung.android.control.compositionGuideTrigger", Integer.class);
    /**
     * Boolean key. Because set takes Object, an Integer such as 1 also compiles here, even though
     * the key's type is Boolean.
     */
    public static final CaptureRequest.Key<Boolean> enableCompositionGuide = new CaptureRequest.Key<>(
            "samsung.android.control.enableCompositionGuide", Boolean.class);
    /**
     * The request settings that DeviceConfiguration.Parameters seeds with their defaults (int,
     * byte, boolean and long settings), under the names its constructor uses.
     */
    public static final CaptureRequest.Key<Integer> EXTRA_INT_SETTING = new CaptureRequest.Key<>(
            "samsung.android.control.extraIntSetting", Integer.class);
    /**
     * A distinct tag from INT_SETTING_ALT below, even though both hold an Integer. Each needs its
     * own set call.
     */
    public static final CaptureRequest.Key<Integer> INT_SETTING = new CaptureRequest.Key<>(
            "samsung.android.control.intSetting", Integer.class);
    public static final CaptureRequest.Key<Integer> INT_SETTING_ALT = new CaptureRequest.Key<>(
            "samsung.android.control.intSettingAlt", Integer.class);
    /**
     * Byte-valued key. A plain int literal passed to set boxes to Integer, not Byte, so callers
     * need a cast such as (byte) 1.
     */
    public static final CaptureRequest.Key<Byte> BYTE_SETTING = new CaptureRequest.Key<>(
            "samsung.android.control.byteSetting", Byte.class);
    public static final CaptureRequest.Key<Byte> BYTE_SETTING_ALT = new CaptureRequest.Key<>(
            "samsung.android.control.byteSettingAlt", Byte.class);
    public static final CaptureRequest.Key<Boolean> BOOL_SETTING = new CaptureRequest.Key<>(
            "samsung.android.control.boolSetting", Boolean.class);
    /**
     * Long-valued key. An int literal boxes to Integer, so a long literal such as 0L is needed.
     */
    public static final CaptureRequest.Key<Long> LONG_SETTING = new CaptureRequest.Key<>(
            "samsung.android.control.longSetting", Long.class);
    public static final CaptureRequest.Key<Integer> deviceOrientation = new CaptureRequest.Key<>(
            "samsung.android.control.deviceOrientation", Integer.class);
    /**
     * Unlike deviceOrientation above, which holds one Integer, this key holds an int array.
     */
    public static final CaptureRequest.Key<int[]> deviceOrientationPreviousCurrent = new CaptureRequest.Key<>(
            "samsung.android.control.deviceOrientationPreviousCurrent", int[].class);
    public static final CaptureRequest.Key<Integer> calneliaMode = new CaptureRequest.Key<>(
            "samsung.android.control.calneliaMode", Integer.class);
    public static final CaptureRequest.Key<Integer> objectDetectionMode = new CaptureRequest.Key<>(
            "samsung.android.control.objectDetectionMode", Integer.class);
    /**
     * The colour temperature and tint of the colour correction, under the framework's names, for
     * frameworks that predate those constants.
     */
    public static final CaptureRequest.Key<Integer> colorCorrectionColorTemperature = new CaptureRequest.Key<>(
            "android.colorCorrection.colorTemperature", Integer.class);
    /**
     * Lives in the framework's "android.colorCorrection." namespace rather than the vendor prefix,
     * like colorCorrectionColorTemperature, so it names the same tag as the framework's own tint
     * key.
     */
    public static final CaptureRequest.Key<Integer> colorCorrectionColorTint = new CaptureRequest.Key<>(
            "android.colorCorrection.colorTint", Integer.class);
    /**
     * Rect-valued key. Its coordinates are passed through unchanged, with no clamping or scaling
     * here.
     */
    public static final CaptureRequest.Key<Rect> displayArraySize = new CaptureRequest.Key<>(
            "samsung.android.control.displayArraySize", Rect.class);
    public static final CaptureRequest.Key<Integer> displayFlipHint = new CaptureRequest.Key<>(
            "samsung.android.control.displayFlipHint", Integer.class);
    public static final CaptureRequest.Key<Boolean> dualCameraDisable = new CaptureRequest.Key<>(
            "samsung.android.control.dualCameraDisable", Boolean.class);
    public static final CaptureRequest.Key<Long> dynamicShotDeviceInfo = new CaptureRequest.Key<>(
            "samsung.android.control.dynamicShotDeviceInfo", Long.class);
    public static final CaptureRequest.Key<Integer> dynamicShotExtraInfo = new CaptureRequest.Key<>(
            "samsung.android.control.dynamicShotExtraInfo", Integer.class);
    public static final CaptureRequest.Key<Integer> dynamicShotHint = new CaptureRequest.Key<>(
            "samsung.android.control.dynamicShotHint", Integer.class);
    public static final CaptureRequest.Key<Integer> eventFinderMode = new CaptureRequest.Key<>(
            "samsung.android.control.eventFinderMode", Integer.class);
    public static final CaptureRequest.Key<Integer> ralvoDorMode = new CaptureRequest.Key<>(
            "samsung.android.control.ralvoDorMode", Integer.class);
    public static final CaptureRequest.Key<Integer> exposureTable = new CaptureRequest.Key<>(
            "samsung.android.control.exposureTable", Integer.class);
    public static final CaptureRequest.Key<Integer> externalDeviceConnected = new CaptureRequest.Key<>(
            "samsung.android.control.externalDeviceConnected", Integer.class);
    public static final CaptureRequest.Key<Integer> externalLensType = new CaptureRequest.Key<>(
            "samsung.android.control.externalLensType", Integer.class);
    public static final CaptureRequest.Key<Integer> fastCaptureOption = new CaptureRequest.Key<>(
            "samsung.android.control.fastCaptureOption", Integer.class);
    public static final CaptureRequest.Key<int[]> focusBracketingLensPosListHint = new CaptureRequest.Key<>(
            "samsung.android.control.focusBracketingLensPosListHint", int[].class);
    public static final CaptureRequest.Key<Integer> focusPeakingColor = new CaptureRequest.Key<>(
            "samsung.android.control.focusPeakingColor", Integer.class);
    public static final CaptureRequest.Key<Integer> focusPeakingIntensity = new CaptureRequest.Key<>(
            "samsung.android.control.focusPeakingIntensity", Integer.class);
    public static final CaptureRequest.Key<Integer> gimbalTrackingMode = new CaptureRequest.Key<>(
            "samsung.android.control.gimbalTrackingMode", Integer.class);
    public static final CaptureRequest.Key<Integer> handGestureMode = new CaptureRequest.Key<>(
            "samsung.android.control.handGestureMode", Integer.class);
    public static final CaptureRequest.Key<Integer> calneliaTrigger = new CaptureRequest.Key<>(
            "samsung.android.control.calneliaTrigger", Integer.class);
    public static final CaptureRequest.Key<Integer> incompleteFccSequenceCount = new CaptureRequest.Key<>(
            "samsung.android.control.incompleteFccSequenceCount", Integer.class);
    /**
     * Float key, separate from zoomJumpTargetRatio here and from zoomRatio in the scaler
     * namespace. Each of these is written and read on its own.
     */
    public static final CaptureRequest.Key<Float> initialZoomRatio = new CaptureRequest.Key<>(
            "samsung.android.control.initialZoomRatio", Float.class);
    public static final CaptureRequest.Key<int[]> irLeds = new CaptureRequest.Key<>(
            "samsung.android.control.irLeds", int[].class);
    public static final CaptureRequest.Key<Long> latestPreviewTimestamp = new CaptureRequest.Key<>(
            "samsung.android.control.latestPreviewTimestamp", Long.class);
    public static final CaptureRequest.Key<Integer> lensDistortionCorrectionMode = new CaptureRequest.Key<>(
            "samsung.android.control.lensDistortionCorrectionMode", Integer.class);
    public static final CaptureRequest.Key<Integer> lightConditionEnableMode = new CaptureRequest.Key<>(
            "samsung.android.control.lightConditionEnableMode", Integer.class);
    public static final CaptureRequest.Key<Integer> liveHdrMode = new CaptureRequest.Key<>(
            "samsung.android.control.liveHdrMode", Integer.class);
    public static final CaptureRequest.Key<Integer> logPreviewLutColorSpace = new CaptureRequest.Key<>(
            "samsung.android.control.logPreviewLutColorSpace", Integer.class);
    public static final CaptureRequest.Key<String> logVideoPreviewLutPath = new CaptureRequest.Key<>(
            "samsung.android.control.logVideoPreviewLutPath", String.class);
    public static final CaptureRequest.Key<Rect> mainPreviewRegion = new CaptureRequest.Key<>(
            "samsung.android.control.mainPreviewRegion", Rect.class);
    public static final CaptureRequest.Key<Integer> meteringMode = new CaptureRequest.Key<>(
            "samsung.android.control.meteringMode", Integer.class);

    public static final CaptureRequest.Key<Integer> motionBlurMode = new CaptureRequest.Key<>(
            "samsung.android.control.motionBlurMode", Integer.class);
    public static final CaptureRequest.Key<MeteringRectangle[]> multiviewCropRoi = new CaptureRequest.Key<>(
            "samsung.android.control.multiviewCropRoi", MeteringRectangle[].class);
    public static final CaptureRequest.Key<Integer> multiAfMode = new CaptureRequest.Key<>(
            "samsung.android.control.multiAfMode", Integer.class);
    /**
     * Takes a primitive long[], and the next key takes a byte[]. Boxed arrays such as Long[] or
     * Byte[] do not match these types.
     */
    public static final CaptureRequest.Key<long[]> multiExposureTimeList = new CaptureRequest.Key<>(
            "samsung.android.control.multiExposureTimeList", long[].class);
    public static final CaptureRequest.Key<byte[]> multiFrameEvList = new CaptureRequest.Key<>(
            "samsung.android.control.multiFrameEvList", byte[].class);
    public static final CaptureRequest.Key<int[]> multiSensorSensitivityList = new CaptureRequest.Key<>(
            "samsung.android.control.multiSensorSensitivityList", int[].class);
    public static final CaptureRequest.Key<MeteringRectangle[]> quadaTroManualTrackingRegions = new CaptureRequest.Key<>(
            "samsung.android.control.quadaTroManualTrackingRegions", MeteringRectangle[].class);
    public static final CaptureRequest.Key<MeteringRectangle[]> objectDetectionTrigger = new CaptureRequest.Key<>(
            "samsung.android.control.objectDetectionTrigger", MeteringRectangle[].class);
    public static final CaptureRequest.Key<Integer> overHeatHint = new CaptureRequest.Key<>(
            "samsung.android.control.overHeatHint", Integer.class);
    public static final CaptureRequest.Key<Integer> pafMode = new CaptureRequest.Key<>(
            "samsung.android.control.pafMode", Integer.class);
    public static final CaptureRequest.Key<Integer> personalPresetIndex = new CaptureRequest.Key<>(
            "samsung.android.control.personalPresetIndex", Integer.class);
    public static final CaptureRequest.Key<Integer> pppTid = new CaptureRequest.Key<>(
            "samsung.android.control.pppTid", Integer.class);
    public static final CaptureRequest.Key<Integer> rangeSensorMode = new CaptureRequest.Key<>(
            "samsung.android.control.rangeSensorMode", Integer.class);
    /**
     * The name of the selected preview LUT, empty when none is selected.
     */
    public static final CaptureRequest.Key<String> previewLutName = new CaptureRequest.Key<>(
            "samsung.android.control.previewLutName", String.class);
    public static final CaptureRequest.Key<Integer> recordingDrMode = new CaptureRequest.Key<>(
            "samsung.android.control.recordingDrMode", Integer.class);
    public static final CaptureRequest.Key<Integer> recordingExtraMode = new CaptureRequest.Key<>(
            "samsung.android.control.recordingExtraMode", Integer.class);
    public static final CaptureRequest.Key<Integer> recordingMaxFps = new CaptureRequest.Key<>(
            "samsung.android.control.recordingMaxFps", Integer.class);
    public static final CaptureRequest.Key<Integer> recordingMinFps = new CaptureRequest.Key<>(
            "samsung.android.control.recordingMinFps", Integer.class);
    public static final CaptureRequest.Key<Integer> recordingMotionMode = new CaptureRequest.Key<>(
            "samsung.android.control.recordingMotionMode", Integer.class);
    public static final CaptureRequest.Key<Integer> recordingMotionSpeedMode = new CaptureRequest.Key<>(
            "samsung.android.control.recordingMotionSpeedMode", Integer.class);
    /**
     * 1 records the motion trails, 0 does not.
     */
    public static final CaptureRequest.Key<Integer> recordingTrailsMode = new CaptureRequest.Key<>(
            "samsung.android.control.recordingTrailsMode", Integer.class);
    public static final CaptureRequest.Key<Integer> recordingTrigger = new CaptureRequest.Key<>(
            "samsung.android.control.recordingTrigger", Integer.class);
    public static final CaptureRequest.Key<Integer> repeatingRequestHint = new CaptureRequest.Key<>(
            "samsung.android.control.repeatingRequestHint", Integer.class);
    public static final CaptureRequest.Key<Long> requestBuildNumber = new CaptureRequest.Key<>(
            "samsung.android.control.requestBuildNumber", Long.class);
    public static final CaptureRequest.Key<Integer> requestHint = new CaptureRequest.Key<>(
            "samsung.android.control.requestHint", Integer.class);
    public static final CaptureRequest.Key<long[]> sceneDetectionInfo = new CaptureRequest.Key<>(
            "samsung.android.control.sceneDetectionInfo", long[].class);
    /**
     * The front camera's selfie tone (colour) mode as the settings hold it; the shooting-mode
     * presenters and MakerSettingApplier.setSelfieToneMode write it. Its name is lost, so it stands
     * here under a name and key string of this file's choosing.
     */
    public static final CaptureRequest.Key<Integer> selfieToneMode = new CaptureRequest.Key<>(
            "samsung.android.control.selfieToneMode", Integer.class);
    /**
     * 1 when the sensor compensates the lens distortion, 0 when the distortion is corrected later.
     */
    public static final CaptureRequest.Key<Integer> sensorCompensationMode = new CaptureRequest.Key<>(
            "samsung.android.control.sensorCompensationMode", Integer.class);
    public static final CaptureRequest.Key<Integer> sensorMode = new CaptureRequest.Key<>(
            "samsung.android.control.sensorMode", Integer.class);
    public static final CaptureRequest.Key<Integer> shootingMode = new CaptureRequest.Key<>(
            "samsung.android.control.shootingMode", Integer.class);
    public static final CaptureRequest.Key<Integer> elreVioPreRecordTime = new CaptureRequest.Key<>(
            "samsung.android.control.elreVioPreRecordTime", Integer.class);
    public static final CaptureRequest.Key<Long> specialImageQualityPolicy = new CaptureRequest.Key<>(
            "samsung.android.control.specialImageQualityPolicy", Long.class);
    public static final CaptureRequest.Key<Integer> ssmShotMode = new CaptureRequest.Key<>(
            "samsung.android.control.ssmShotMode", Integer.class);
    public static final CaptureRequest.Key<Integer> ssrmHint = new CaptureRequest.Key<>(
            "samsung.android.control.ssrmHint", Integer.class);
    public static final CaptureRequest.Key<Integer> superNightShotMode = new CaptureRequest.Key<>(
            "samsung.android.control.superNightShotMode", Integer.class);
    public static final CaptureRequest.Key<MeteringRectangle[]> superSlowMotionAutoDetectRegions = new CaptureRequest.Key<>(
            "samsung.android.control.superSlowMotionAutoDetectRegions", MeteringRectangle[].class);
    public static final CaptureRequest.Key<Integer> superSlowMotionMode = new CaptureRequest.Key<>(
            "samsung.android.control.superSlowMotionMode", Integer.class);
    public static final CaptureRequest.Key<Integer> superSlowMotionTrigger = new CaptureRequest.Key<>(
            "samsung.android.control.superSlowMotionTrigger", Integer.class);
    public static final CaptureRequest.Key<Byte> swSuperVideoStabilization = new CaptureRequest.Key<>(
            "samsung.android.control.swSuperVideoStabilization", Byte.class);
    public static final CaptureRequest.Key<Byte> swVideoStabilization = new CaptureRequest.Key<>(
            "samsung.android.control.swVideoStabilization", Byte.class);
    /**
     * Rational-valued key, so a ratio keeps its numerator and denominator, for example 4/3,
     * instead of a rounded float.
     */
    public static final CaptureRequest.Key<Rational> targetPictureRatio = new CaptureRequest.Key<>(
            "samsung.android.control.targetPictureRatio", Rational.class);
    public static final CaptureRequest.Key<int[]> touchAfRectInfo = new CaptureRequest.Key<>(
            "samsung.android.control.touchAfRectInfo", int[].class);
    public static final CaptureRequest.Key<Integer> transientAction = new CaptureRequest.Key<>(
            "samsung.android.control.transientAction", Integer.class);
    public static final CaptureRequest.Key<Integer> transientCaptureAction = new CaptureRequest.Key<>(
            "samsung.android.control.transientCaptureAction", Integer.class);
    public static final CaptureRequest.Key<Integer> unihalEnableMode = new CaptureRequest.Key<>(
            "samsung.android.control.unihalEnableMode", Integer.class);
    public static final CaptureRequest.Key<Integer> unihalMode = new CaptureRequest.Key<>(
            "samsung.android.control.unihalMode", Integer.class);
    public static final CaptureRequest.Key<int[]> vceIntendedCameraIds = new CaptureRequest.Key<>(
            "samsung.android.control.vceIntendedCameraIds", int[].class);
    public static final CaptureRequest.Key<Boolean> videoBeautyFace = new CaptureRequest.Key<>(
            "samsung.android.control.videoBeautyFace", Boolean.class);
    public static final CaptureRequest.Key<Boolean> videoSeamlessZoom = new CaptureRequest.Key<>(
            "samsung.android.control.videoSeamlessZoom", Boolean.class);
    public static final CaptureRequest.Key<Integer> videoLowLightNrState = new CaptureRequest.Key<>(
            "samsung.android.control.videoLowLightNrState", Integer.class);
    public static final CaptureRequest.Key<Integer> watermarkMode = new CaptureRequest.Key<>(
            "samsung.android.control.watermarkMode", Integer.class);
    public static final CaptureRequest.Key<Integer> wbLevel = new CaptureRequest.Key<>(
            "samsung.android.control.wbLevel", Integer.class);
    public static final CaptureRequest.Key<Integer> zebraPatternThreshold = new CaptureRequest.Key<>(
            "samsung.android.control.zebraPatternThreshold", Integer.class);
    public static final CaptureRequest.Key<Float> zoomJumpTargetRatio = new CaptureRequest.Key<>(
            "samsung.android.control.zoomJumpTargetRatio", Float.class);
    public static final CaptureRequest.Key<Integer> zoomLockTrigger = new CaptureRequest.Key<>(
            "samsung.android.control.zoomLockTrigger", Integer.class);
    public static final CaptureRequest.Key<Rect> zoomRatioSuggestionCropRegion = new CaptureRequest.Key<>(
            "samsung.android.control.zoomRatioSuggestionCropRegion", Rect.class);
    public static final CaptureRequest.Key<Integer> zoomRatioSuggestionMode = new CaptureRequest.Key<>(
            "samsung.android.control.zoomRatioSuggestionMode", Integer.class);

    /**
     * Related to edge, lens, scaler, sensor and unihal control
     */
    public static final CaptureRequest.Key<Integer> edgeMode = new CaptureRequest.Key<>(
            "samsung.android.edge.mode", Integer.class);
    /**
     * Keys from here on leave the control prefix for "samsung.android.lens.", "scaler.", "sensor."
     * and "unihal.". The prefix is part of the tag name, so keys with the same last word in
     * different namespaces are different tags.
     */
    public static final CaptureRequest.Key<Integer> focusLensPos = new CaptureRequest.Key<>(
            "samsung.android.lens.focusLensPos", Integer.class);
    public static final CaptureRequest.Key<Integer> focusLensPosStall = new CaptureRequest.Key<>(
            "samsung.android.lens.focusLensPosStall", Integer.class);
    public static final CaptureRequest.Key<Integer> ndFilterNumber = new CaptureRequest.Key<>(
            "samsung.android.lens.ndFilterNumber", Integer.class);
    public static final CaptureRequest.Key<Integer> opticalStabilizationOperationMode = new CaptureRequest.Key<>(
            "samsung.android.lens.opticalStabilizationOperationMode", Integer.class);
    public static final CaptureRequest.Key<Float> virtualAperture = new CaptureRequest.Key<>(
            "samsung.android.lens.virtualAperture", Float.class);
    /**
     * The scaler flipMode and the sensor sensorFlipMode below are separate tags. Writing one
     * leaves the other unchanged.
     */
    public static final CaptureRequest.Key<Integer> flipMode = new CaptureRequest.Key<>(
            "samsung.android.scaler.flipMode", Integer.class);
    public static final CaptureRequest.Key<Rect> originalCropRegion = new CaptureRequest.Key<>(
            "samsung.android.scaler.originalCropRegion", Rect.class);
    /**
     * Size-valued key, holding a width and a height as one value.
     */
    public static final CaptureRequest.Key<Size> targetPictureSize = new CaptureRequest.Key<>(
            "samsung.android.scaler.targetPictureSize", Size.class);
    /**
     * The scaler-namespace zoom ratio. It is separate from initialZoomRatio and
     * zoomJumpTargetRatio in the control namespace.
     */
    public static final CaptureRequest.Key<Float> zoomRatio = new CaptureRequest.Key<>(
            "samsung.android.scaler.zoomRatio", Float.class);
    /**
     * Long-valued sensor key. As with other Long keys, an int argument boxes to Integer and does
     * not match this key's type.
     */
    public static final CaptureRequest.Key<Long> exposureTimeInternal = new CaptureRequest.Key<>(
            "samsung.android.sensor.exposureTimeInternal", Long.class);
    public static final CaptureRequest.Key<Long> maxExposureTime = new CaptureRequest.Key<>(
            "samsung.android.sensor.maxExposureTime", Long.class);
    public static final CaptureRequest.Key<Integer> maxSensitivity = new CaptureRequest.Key<>(
            "samsung.android.sensor.maxSensitivity", Integer.class);
    public static final CaptureRequest.Key<Integer> sensitivityInternal = new CaptureRequest.Key<>(
            "samsung.android.sensor.sensitivityInternal", Integer.class);
    public static final CaptureRequest.Key<Integer> sensorFlipMode = new CaptureRequest.Key<>(
            "samsung.android.sensor.sensorFlipMode", Integer.class);
    public static final CaptureRequest.Key<Integer> streamType = new CaptureRequest.Key<>(
            "samsung.android.sensor.streamType", Integer.class);
    /**
     * Starts with a capital letter, unlike its neighbours, and lives in the unihal namespace. It
     * is a different tag from aeLastExposureCompensation in the control group.
     */
    public static final CaptureRequest.Key<Integer> AeExposureCompensation = new CaptureRequest.Key<>(
            "samsung.android.unihal.aeExposureCompensation", Integer.class);
    public static final CaptureRequest.Key<Integer> beautyEffectAutomaticLevel = new CaptureRequest.Key<>(
            "samsung.android.unihal.beautyEffectAutomaticLevel", Integer.class);
    public static final CaptureRequest.Key<Integer> beautyEffectBrightenLevel = new CaptureRequest.Key<>(
            "samsung.android.unihal.beautyEffectBrightenLevel", Integer.class);
    public static final CaptureRequest.Key<Integer> beautyEffectEyeLevel = new CaptureRequest.Key<>(
            "samsung.android.unihal.beautyEffectEyeLevel", Integer.class);
    public static final CaptureRequest.Key<Integer> beautyEffectMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.beautyEffectMode", Integer.class);
    public static final CaptureRequest.Key<Integer> beautyEffectSlimFaceLevel = new CaptureRequest.Key<>(
            "samsung.android.unihal.beautyEffectSlimFaceLevel", Integer.class);
    public static final CaptureRequest.Key<Integer> beautyEffectSoftenLevel = new CaptureRequest.Key<>(
            "samsung.android.unihal.beautyEffectSoftenLevel", Integer.class);
    public static final CaptureRequest.Key<Integer> distortionCorrectionMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.distortionCorrectionMode", Integer.class);
    public static final CaptureRequest.Key<Long> documentDetectionInterval = new CaptureRequest.Key<>(
            "samsung.android.unihal.documentDetectionInterval", Long.class);
    public static final CaptureRequest.Key<Integer> documentDetectionMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.documentDetectionMode", Integer.class);
    public static final CaptureRequest.Key<Integer> faceCoverCommand = new CaptureRequest.Key<>(
            "samsung.android.unihal.faceCoverCommand", Integer.class);
    /**
     * Takes a byte[] value. The helpers put it into the request without checking its length or
     * contents.
     */
    public static final CaptureRequest.Key<byte[]> faceCoverImage = new CaptureRequest.Key<>(
            "samsung.android.unihal.faceCoverImage", byte[].class);
    public static final CaptureRequest.Key<Integer> faceCoverMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.faceCoverMode", Integer.class);
    public static final CaptureRequest.Key<Integer> faceCoverRegisterStatus = new CaptureRequest.Key<>(
            "samsung.android.unihal.faceCoverRegisterStatus", Integer.class);
    public static final CaptureRequest.Key<Integer> faceCoverStickerIndex = new CaptureRequest.Key<>(
            "samsung.android.unihal.faceCoverStickerIndex", Integer.class);
    public static final CaptureRequest.Key<Integer> filterAnimationMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.filterAnimationMode", Integer.class);
    /**
     * One of the unihal keys that carry a String value. Its format is not checked by these
     * helpers.
     */
    public static final CaptureRequest.Key<String> filterRunningInfo = new CaptureRequest.Key<>(
            "samsung.android.unihal.filterRunningInfo", String.class);
    public static final CaptureRequest.Key<Integer> filterMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.filterMode", Integer.class);
    public static final CaptureRequest.Key<String> filterParameter = new CaptureRequest.Key<>(
            "samsung.android.unihal.filterParameter", String.class);
    public static final CaptureRequest.Key<Integer> plusMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.plusMode", Integer.class);
    public static final CaptureRequest.Key<Long> qrCodeDetectionInterval = new CaptureRequest.Key<>(
            "samsung.android.unihal.qrCodeDetectionInterval", Long.class);
    public static final CaptureRequest.Key<Integer> qrCodeDetectionMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.qrCodeDetectionMode", Integer.class);
    public static final CaptureRequest.Key<Integer> request3PHdrMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.request3PHdrMode", Integer.class);
    public static final CaptureRequest.Key<Integer> statisticsBeautyFaceDetectMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.statisticsBeautyFaceDetectMode", int.class);
    public static final CaptureRequest.Key<Integer> temperature = new CaptureRequest.Key<>(
            "samsung.android.unihal.temperature", int.class);
    public static final CaptureRequest.Key<Integer> videoAutoFramingMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoAutoFramingMode", Integer.class);
    public static final CaptureRequest.Key<Integer> videoAutoReactionMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoAutoReactionMode", Integer.class);
    public static final CaptureRequest.Key<Integer> videoBeautyLevel = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoBeautyLevel", Integer.class);
    public static final CaptureRequest.Key<Integer> videoBokehLevel = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoBokehLevel", Integer.class);
    public static final CaptureRequest.Key<Integer> videoBokehMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoBokehMode", Integer.class);
    public static final CaptureRequest.Key<Integer> videoLightUpLevel = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoLightUpLevel", Integer.class);
    public static final CaptureRequest.Key<Integer> videoLowLightMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoLowLightMode", Integer.class);
    public static final CaptureRequest.Key<Integer> videoManualReactionEffect = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoManualReactionEffect", Integer.class);
    public static final CaptureRequest.Key<Integer> videoMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoMode", Integer.class);
    public static final CaptureRequest.Key<Integer> videoSegmentationBgImgNum = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoSegmentationBgImgNum", Integer.class);
    public static final CaptureRequest.Key<Integer> videoSegmentationBlurLevel = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoSegmentationBlurLevel", Integer.class);
    public static final CaptureRequest.Key<Integer> videoSegmentationMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoSegmentationMode", Integer.class);
    public static final CaptureRequest.Key<Integer> videoSegmentationOnlyMeMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoSegmentationOnlyMeMode", Integer.class);
    public static final CaptureRequest.Key<int[]> videoSegmentationRgbValue = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoSegmentationRgbValue", int[].class);
    /**
     * The last key in the catalogue. All of the keys above are used only through the get and set
     * helpers below, or directly with a builder.
     */
    public static final CaptureRequest.Key<Integer> videoVdisMode = new CaptureRequest.Key<>(
            "samsung.android.unihal.videoVdisMode", Integer.class);

    /**
     * getValue with the value given back as the key's type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(CaptureRequest.Builder builder, CaptureRequest.Key<T> key) {
        // The cast is unchecked because of erasure, so it cannot fail here. A stored value of
        // another type would only raise ClassCastException where the caller assigns the result. A
        // missing value, a null argument or a swallowed exception all come back as null.
        return (T) getValue(builder, key);
    }

    /**
     * getValueForCamera with the value given back as the key's type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Map<Pair<String, Set<String>>, CaptureRequest.Builder> builderMap, String cameraId,
            CaptureRequest.Key<T> key) {
        // Reads from the first builder whose camera id matches, as getValueForCamera does, and
        // uses the same unchecked cast: a type mismatch surfaces only at the caller's assignment.
        return (T) getValueForCamera(builderMap, cameraId, key);
    }

    /**
     * Passes straight to setValue. Unlike get, it takes a raw key and an Object value, so no
     * generic check ties the value's type to the key's type.
     */
    public static void set(CaptureRequest.Builder builder, Set<String> physicalCameraIdList, CaptureRequest.Key key, Object t) {
        setValue(builder, physicalCameraIdList, key, t);
    }

    /**
     * Passes straight to setValueForCamera, so every builder registered under the camera id
     * receives the value, together with its own physical-id copies.
     */
    public static void set(Map<Pair<String, Set<String>>, CaptureRequest.Builder> builderMap, String cameraId,
            CaptureRequest.Key key, Object t) {
        setValueForCamera(builderMap, cameraId, key, t);
    }
}
