/*
 * Declares Camera2 capture-result keys for vendor metadata whose names start with
 * "samsung.android.". Each key is a public static final CaptureResult.Key that pairs a metadata
 * name with the Java type a lookup returns. The file also supplies null-tolerant helpers for
 * reading those keys. Four color-correction keys are initialized inline; every other key field is
 * a blank final assigned once in the static initializer, which Java runs after those inline
 * initializers because it comes later in the text. Callers pass a key and either a CaptureResult
 * or a CaptureMetadata to get(...), and the overload picked by the first argument's static type
 * routes to getCaptureResultValue or getMetadataValue. Both paths return null rather than throw
 * for a missing source, so callers must null-check every result.
 */
package com.samsung.android.camera.core2.local.vendorkey;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.RggbChannelVector;
import android.util.Log;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;

/**
 * Holds only static members: key constants plus static lookup helpers. Nothing in this file
 * creates an instance or keeps per-object state, so the keys behave as shared, process-wide
 * constants once the class is initialized. Being final, the class cannot be extended to add or
 * override keys; new keys have to be added here, in both the declaration list and the static
 * block.
 */
public final class SemCaptureResult extends SemCameraMetadata {
    /**
     * The four colorCorrection keys are built right at their declarations, unlike the rest. Their
     * names sit under "samsung.android.colorCorrection." rather than "samsung.android.control." or
     * another section used below. A lookup with this key returns an RggbChannelVector, the
     * platform type for four per-channel gains, or null when the field is absent.
     */
    public static final CaptureResult.Key<RggbChannelVector> colorCorrectionGainsSwIsp = new CaptureResult.Key<>(
            "samsung.android.colorCorrection.gainsSwIsp", RggbChannelVector.class);
    /**
     * The Sub-suffixed counterpart of the key above has the same value type and its own name
     * string ending in "Sub". Callers pick one key or the other explicitly, and the two values are
     * read independently; nothing here relates or combines them.
     */
    public static final CaptureResult.Key<RggbChannelVector> colorCorrectionGainsSwIspSub = new CaptureResult.Key<>(
            "samsung.android.colorCorrection.gainsSwIspSub", RggbChannelVector.class);
    /**
     * This key returns a ColorSpaceTransform, the platform's 3x3 rational matrix type, rather than
     * a raw array. The name string is the only link to the data the camera service publishes, so
     * renaming the field is harmless, but editing the quoted string changes which metadata entry
     * is read.
     */
    public static final CaptureResult.Key<ColorSpaceTransform> colorCorrectionTransformSwIsp = new CaptureResult.Key<>(
            "samsung.android.colorCorrection.transformSwIsp", ColorSpaceTransform.class);
    public static final CaptureResult.Key<ColorSpaceTransform> colorCorrectionTransformSwIspSub = new CaptureResult.Key<>(
            "samsung.android.colorCorrection.transformSwIspSub", ColorSpaceTransform.class);
    /**
     * From here on the keys are blank finals: declared without a value and assigned in the static
     * block further down. Java requires each static blank final to be definitely assigned exactly
     * once in a static initializer. A new field added here without an assignment there, or
     * assigned twice, fails to compile instead of failing at run time.
     */
    public static final CaptureResult.Key<long[]> actionShotResult;
    public static final CaptureResult.Key<Integer> adaptiveLensCondition;
    public static final CaptureResult.Key<Integer> adaptiveLensMode;
    public static final CaptureResult.Key<Integer> adaptiveLensModeState;
    public static final CaptureResult.Key<Integer> aeExtraMode;
    /**
     * Keys typed byte[] return the raw buffer for that entry. This file does not parse or
     * interpret the bytes, so any layout lives with whatever consumes them. A null result means
     * the entry was absent or the lookup failed, not that the buffer was empty.
     */
    public static final CaptureResult.Key<byte[]> aiDenoiserDebugInfo;
    /**
     * MeteringRectangle[] keys return arrays of the platform's weighted-rectangle type, each
     * holding a region plus a metering weight. An empty array and null are different outcomes:
     * null comes from an absent entry or from a failing lookup that the helpers convert to null.
     */
    public static final CaptureResult.Key<MeteringRectangle[]> autoFramingManualTrackingRegions;
    public static final CaptureResult.Key<Integer> autoFramingManualTrackingState;
    public static final CaptureResult.Key<MeteringRectangle[]> autoFramingTrackingRegions;
    public static final CaptureResult.Key<Integer> beautyFaceRetouchLevel;
    public static final CaptureResult.Key<Integer> beautyFaceSkinColor;
    public static final CaptureResult.Key<Integer> bokehBlurStrength;
    public static final CaptureResult.Key<byte[]> bokehDualPreviewInfo;
    public static final CaptureResult.Key<MeteringRectangle[]> bokehFocusedRects;
    public static final CaptureResult.Key<int[]> bokehFocusedRectsWithPet;
    public static final CaptureResult.Key<byte[]> bokehInstanceInfo;
    public static final CaptureResult.Key<Integer> bokehRelightLevel;
    public static final CaptureResult.Key<int[]> bokehSpecialEffectInfo;
    public static final CaptureResult.Key<Integer> bokehState;
    /**
     * String-typed keys, such as this one and runningPhysicalId further down, return text decoded
     * by the platform metadata layer. Callers compare them as strings. runningPhysicalId and
     * capturePhysicalId hold differently typed values (String versus Integer) even though their
     * names are alike.
     */
    public static final CaptureResult.Key<String> brandName;
    public static final CaptureResult.Key<Integer> brightnessValue;
    public static final CaptureResult.Key<Integer> burstShotFps;
    public static final CaptureResult.Key<Integer> cameraClient;
    public static final CaptureResult.Key<byte[]> cameraRunningDebugInfo;
    public static final CaptureResult.Key<byte[]> videoDebugInfo;
    public static final CaptureResult.Key<Integer> cameraType;
    public static final CaptureResult.Key<Boolean> captureAvailableNotification;
    public static final CaptureResult.Key<Integer> captureHint;
    public static final CaptureResult.Key<Integer> capturePhysicalId;
    public static final CaptureResult.Key<Integer> captureSubPhysicalId;
    public static final CaptureResult.Key<Integer> colorSpaceMode;
    public static final CaptureResult.Key<Integer> colorTemperature;
    public static final CaptureResult.Key<Integer> udcRawInfo;
    public static final CaptureResult.Key<Integer> compositionGuideMode;
    public static final CaptureResult.Key<float[]> compositionGuideResult;
    public static final CaptureResult.Key<Integer> compositionGuideStatus;
    public static final CaptureResult.Key<float[]> compositionTrackingResult;
    /**
     * Long-typed keys return a boxed Long. Assigning the result straight to a primitive long
     * throws NullPointerException when the entry is missing, because the helpers return null in
     * that case. Check for null before unboxing.
     */
    public static final CaptureResult.Key<Long> deviceState;
    public static final CaptureResult.Key<int[]> dofMultiData;
    public static final CaptureResult.Key<int[]> dofMultiInfo;
    /**
     * This is a boxed Integer[] rather than int[], so its elements are Integer objects. Code that
     * expects int[] from it will not compile, and each element has to be unboxed on use.
     */
    public static final CaptureResult.Key<Integer[]> dynamicShotCaptureDuration;
    public static final CaptureResult.Key<Integer> dynamicShotCondition;
    public static final CaptureResult.Key<Long> dynamicShotDeviceInfo;
    public static final CaptureResult.Key<Integer> dynamicShotExtraInfo;
    public static final CaptureResult.Key<Integer> dynamicShotHint;
    public static final CaptureResult.Key<Integer> eventFinderMode;
    public static final CaptureResult.Key<byte[]> eventFinderResult;
    public static final CaptureResult.Key<Integer> evCompensationValue;
    public static final CaptureResult.Key<Integer> extendedAfInfo;
    public static final CaptureResult.Key<Integer> fastCaptureOption;
    /**
     * globalToneMap returns a double[]. The element type is fixed by the Class object passed in
     * the static block, and the declared generic type here must agree with it for callers to
     * receive the array type they expect.
     */
    public static final CaptureResult.Key<double[]> globalToneMap;
    public static final CaptureResult.Key<long[]> halFrcResults;
    public static final CaptureResult.Key<Integer> handGestureMode;
    public static final CaptureResult.Key<int[]> handGestureResult;
    /**
     * The field names in this list are used exactly as the matching suffix of their key strings in
     * the static block, for example "samsung.android.control.calneliaState". Only the quoted
     * string decides which entry is read, so keep the two in step when editing.
     */
    public static final CaptureResult.Key<Integer> calneliaState;
    public static final CaptureResult.Key<Integer> calneliaTrigger;
    public static final CaptureResult.Key<Float> iqaResult;
    public static final CaptureResult.Key<byte[]> ispTuningMetaForRaw;
    public static final CaptureResult.Key<Boolean> lensDirtyDetect;
    public static final CaptureResult.Key<Integer> lensSuggestion;
    public static final CaptureResult.Key<Integer> lightCondition;
    public static final CaptureResult.Key<Integer> liveHdrMode;
    public static final CaptureResult.Key<Integer> liveHdrState;
    public static final CaptureResult.Key<Integer> meteringMode;
    public static final CaptureResult.Key<MeteringRectangle[]> multiviewCropRoi;
    public static final CaptureResult.Key<Integer> multiFrameIndex;
    public static final CaptureResult.Key<MeteringRectangle[]> quadaTroManualTrackingRegions;
    public static final CaptureResult.Key<int[]> quadaTroTrackingRegions;
    public static final CaptureResult.Key<Integer> quadaTroTrackingState;
    public static final CaptureResult.Key<Integer> nightIconState;
    public static final CaptureResult.Key<Integer> nightModeSuggestion;
    public static final CaptureResult.Key<Float> noiseIndex;
    public static final CaptureResult.Key<MeteringRectangle[]> objectDetectionResult;
    public static final CaptureResult.Key<MeteringRectangle[]> objectTrackingRegions;
    public static final CaptureResult.Key<Integer> objectTrackingState;
    public static final CaptureResult.Key<Integer> overHeatHint;
    public static final CaptureResult.Key<Integer> personalPresetIndex;
    public static final CaptureResult.Key<int[]> petDetectionInfo;
    public static final CaptureResult.Key<Integer> postRawSensitivityBoostSub;
    public static final CaptureResult.Key<Integer> previewDataspaceRangeType;
    public static final CaptureResult.Key<long[]> rapidMomentScore;
    public static final CaptureResult.Key<Integer> rawBufferCompressedSize;
    public static final CaptureResult.Key<Integer> recordingDrMode;
    public static final CaptureResult.Key<Integer> recordingMotionSpeedMode;
    public static final CaptureResult.Key<Integer> recordingSuggestedMotionSpeedMode;
    public static final CaptureResult.Key<Integer> refFrameIndex;
    /**
     * float[] keys in this list, such as rgbGammaWeight and the composition guide results, return
     * primitive float arrays. Their length and meaning are not checked here; a caller indexing
     * into one must bound-check against the returned length.
     */
    public static final CaptureResult.Key<float[]> rgbGammaWeight;
    public static final CaptureResult.Key<String> runningPhysicalId;
    public static final CaptureResult.Key<String> runningSubPhysicalId;
    public static final CaptureResult.Key<long[]> sceneDetectionInfo;
    /**
     * Three fields with shortened names read three separate entries. The Int field reads
     * "semanticDistortionCorrection", the Str field reads "semanticDistortionCorrectionString" and
     * the FovCropRatio field reads "semanticDistortionCorrectionFovCropRatio". They return
     * Integer, String and Float respectively.
     */
    public static final CaptureResult.Key<Integer> semanticDistCorrInt;
    public static final CaptureResult.Key<String> semanticDistCorrStr;
    public static final CaptureResult.Key<Float> semanticDistCorrFovCropRatio;
    public static final CaptureResult.Key<Integer> shootingMode;
    public static final CaptureResult.Key<Boolean> shutterNotification;
    public static final CaptureResult.Key<MeteringRectangle[]> smartPriveZaRegions;
    public static final CaptureResult.Key<Long> specialImageQualityPolicy;
    public static final CaptureResult.Key<byte[]> stereoPhotoSubInfo;
    public static final CaptureResult.Key<float[]> stereoRectifierInfo;
    public static final CaptureResult.Key<Integer> stereoState;
    public static final CaptureResult.Key<Integer> stillCaptureAnalysis;
    public static final CaptureResult.Key<Integer> stillCaptureProgress;
    public static final CaptureResult.Key<Long> subStreamTimestamp;
    public static final CaptureResult.Key<int[]> sunDetectionInfo;
    public static final CaptureResult.Key<Integer> superSlowMotionMode;
    public static final CaptureResult.Key<Integer> superSlowMotionState;
    public static final CaptureResult.Key<Integer> superSlowMotionTrigger;
    /**
     * targetPictureRatio returns an android.util.Rational, which keeps a numerator and denominator
     * rather than a float. For example, a 4:3 value stays as 4/3 and can be reduced or compared
     * exactly.
     */
    public static final CaptureResult.Key<Rational> targetPictureRatio;
    public static final CaptureResult.Key<Integer> textDetectionInfo;
    public static final CaptureResult.Key<Integer> touchAeState;
    public static final CaptureResult.Key<Integer> transientAction;
    public static final CaptureResult.Key<Integer> vdisPreviewMargin;
    public static final CaptureResult.Key<Integer> zoomInOutPhoto;
    public static final CaptureResult.Key<Integer> zoomLockState;
    public static final CaptureResult.Key<Float> zoomRatioSuggestion;
    /**
     * depthInfo and edgeMode read entries under their own short sections,
     * "samsung.android.depth.info" and "samsung.android.edge.mode". Their field names are
     * therefore not the last segment of the key string, unlike most of the control keys.
     */
    public static final CaptureResult.Key<int[]> depthInfo;
    public static final CaptureResult.Key<Integer> edgeMode;
    /**
     * The imageDebugInfoApp4 through imageDebugInfoApp8 keys, plus imageUniqueId, lensModel and
     * makerNote, are all named under "samsung.android.jpeg.". The numbered ones are separate
     * byte[] entries read independently of one another.
     */
    public static final CaptureResult.Key<byte[]> imageDebugInfoApp4;
    public static final CaptureResult.Key<byte[]> imageDebugInfoApp5;
    public static final CaptureResult.Key<byte[]> imageDebugInfoApp6;
    public static final CaptureResult.Key<byte[]> imageDebugInfoApp7;
    public static final CaptureResult.Key<byte[]> imageDebugInfoApp8;
    public static final CaptureResult.Key<String> imageUniqueId;
    public static final CaptureResult.Key<String> lensModel;
    public static final CaptureResult.Key<byte[]> makerNote;
    /**
     * lensCurrentInfo reads "samsung.android.lens.info.currentInfo", a name that does not follow
     * the field name. The 35mm and lens-type keys after it are also under "lens.info." rather than
     * plain "lens.".
     */
    public static final CaptureResult.Key<int[]> lensCurrentInfo;
    public static final CaptureResult.Key<Integer> focalLengthIn35mmFilm;
    public static final CaptureResult.Key<Integer> generalLensType;
    public static final CaptureResult.Key<Integer> originalFocalLengthIn35mmFilm;
    /**
     * Rect keys return android.graphics.Rect with left, top, right and bottom edges. Rect is
     * mutable, so a caller that changes the returned object only changes its own copy of the
     * coordinates, not the metadata.
     */
    public static final CaptureResult.Key<Rect> baseImageCoordinates;
    public static final CaptureResult.Key<Rect> cropRegion;
    public static final CaptureResult.Key<Rect> cropRegionSub;
    public static final CaptureResult.Key<Float> digitalZoomRatio;
    public static final CaptureResult.Key<Integer> flipMode;
    /**
     * Size keys return android.util.Size, an immutable width-and-height pair. Code that needs
     * pixel counts multiplies getWidth() by getHeight(), for example 4000 × 3000 = 12,000,000.
     */
    public static final CaptureResult.Key<Size> highresResultSize;
    public static final CaptureResult.Key<int[]> rawSensorInfo;
    public static final CaptureResult.Key<int[]> subRawSensorInfo;
    public static final CaptureResult.Key<Size> targetPictureSize;
    public static final CaptureResult.Key<Rect> validImageRegion;
    public static final CaptureResult.Key<Float> zoomRatio;
    /**
     * Keys from captureEv through wdrSensitivitySub are named under "samsung.android.sensor.",
     * apart from dynamicColorFilterArrangement, which sits under "sensor.info.". Pairs with a Sub
     * suffix read separate entries with their own names.
     */
    public static final CaptureResult.Key<Integer> captureEv;
    public static final CaptureResult.Key<Integer> captureTotalGain;
    public static final CaptureResult.Key<Integer> captureTotalGainSub;
    public static final CaptureResult.Key<Integer> drcRatio;
    public static final CaptureResult.Key<Integer> drcRatioSub;
    public static final CaptureResult.Key<float[]> dynamicBlackLevelSub;
    public static final CaptureResult.Key<Integer> gyroState;
    public static final CaptureResult.Key<Integer> dynamicColorFilterArrangement;
    public static final CaptureResult.Key<Integer> multiFrameEv;
    public static final CaptureResult.Key<Integer> multiFrameEvSub;
    public static final CaptureResult.Key<Integer> pixelMode;
    public static final CaptureResult.Key<Integer> pixelModeSub;
    public static final CaptureResult.Key<int[]> sshdrEv;
    public static final CaptureResult.Key<Integer> streamType;
    /**
     * sensorTimestamp reads "samsung.android.sensor.timestamp", a vendor entry distinct from the
     * platform's CaptureResult.SENSOR_TIMESTAMP key because the names differ. The two values are
     * read separately and are not compared or reconciled here.
     */
    public static final CaptureResult.Key<Long> sensorTimestamp;
    public static final CaptureResult.Key<long[]> wdrExposureTime;
    public static final CaptureResult.Key<int[]> wdrSensitivity;
    public static final CaptureResult.Key<int[]> wdrSensitivitySub;
    /**
     * The field is spelled statistics3aExtraInfo because a Java identifier cannot start with a
     * digit; its key string is "samsung.android.statistics.3aExtraInfo". The statistics keys that
     * follow read the same section.
     */
    public static final CaptureResult.Key<int[]> statistics3aExtraInfo;
    public static final CaptureResult.Key<long[]> gyroHistoryInfo;
    public static final CaptureResult.Key<float[]> lensShadingCorrectionMapSub;
    public static final CaptureResult.Key<Integer> lensShadingMapModeSub;
    public static final CaptureResult.Key<long[]> oisHallInfo;
    public static final CaptureResult.Key<Integer> sceneFlickerValue;
    public static final CaptureResult.Key<int[]> specialSceneAe;
    /**
     * The beautyEffect keys and the detection, filter, face-cover and video keys later in the list
     * read entries under "samsung.android.unihal.". That section is chosen by the string alone,
     * regardless of where the field sits in this declaration list.
     */
    public static final CaptureResult.Key<Integer> beautyEffectAutomaticLevel;
    public static final CaptureResult.Key<Integer> beautyEffectBrightenLevel;
    public static final CaptureResult.Key<Integer> beautyEffectEyeLevel;
    public static final CaptureResult.Key<Integer> beautyEffectMode;
    public static final CaptureResult.Key<Integer> beautyEffectSlimFaceLevel;
    public static final CaptureResult.Key<Integer> beautyEffectSoftenLevel;
    public static final CaptureResult.Key<Integer> documentDetectionMode;
    /**
     * documentDetectionRecognizedRegion returns an array of android.graphics.Point, each a mutable
     * integer x and y pair. This is unlike the region keys that return MeteringRectangle[] or
     * Rect.
     */
    public static final CaptureResult.Key<Point[]> documentDetectionRecognizedRegion;
    public static final CaptureResult.Key<long[]> multiDocumentDetectionResult;
    public static final CaptureResult.Key<Integer> qrCodeDetectionMode;
    /**
     * qrCodeDetectionRecognizedData returns a String[], alongside
     * qrCodeDetectionRecognizedRegions, which returns a MeteringRectangle[]. They are read as two
     * separate entries. Nothing here pairs their elements by index or checks that their lengths
     * match.
     */
    public static final CaptureResult.Key<String[]> qrCodeDetectionRecognizedData;
    public static final CaptureResult.Key<MeteringRectangle[]> qrCodeDetectionRecognizedRegions;
    public static final CaptureResult.Key<int[]> statisticsBeautyFaces;
    public static final CaptureResult.Key<Integer> statisticsBeautyFaceDetectMode;

    /**
     * A second run of blank finals is declared after the blank line. They are assigned in the same
     * static block as the first run, which is ordered mostly by key name rather than by
     * declaration order. Where a field is declared has no effect on when it is assigned.
     */
    public static final CaptureResult.Key<Integer> adaptivePixelMode;
    public static final CaptureResult.Key<int[]> afCalibrationResult;
    public static final CaptureResult.Key<Integer> afCalibrationTrigger;
    public static final CaptureResult.Key<Integer> afSensitivity;
    public static final CaptureResult.Key<Integer> afSpeed;
    public static final CaptureResult.Key<int[]> aquaSceneInfo;
    public static final CaptureResult.Key<int[]> bodyBeautyParameters;
    public static final CaptureResult.Key<Integer> bokehMode;
    public static final CaptureResult.Key<Integer> cameraClientHint;
    public static final CaptureResult.Key<Integer> operationMode;
    public static final CaptureResult.Key<Integer> cameraViewMode;
    public static final CaptureResult.Key<String> cinemaLookLut;
    public static final CaptureResult.Key<float[]> compositionGuideResultAiMode;
    public static final CaptureResult.Key<Integer> compositionGuideTrigger;
    public static final CaptureResult.Key<Boolean> enableCompositionGuide;
    /**
     * deviceOrientation and pkgNameHint return Long, while the hint and mode keys nearby are
     * Integer. Confirm a key's declared type before using its result, because a cast to the wrong
     * boxed type throws ClassCastException.
     */
    public static final CaptureResult.Key<Long> deviceOrientation;
    public static final CaptureResult.Key<Rect> displayArraySize;
    public static final CaptureResult.Key<Integer> displayFlipHint;
    public static final CaptureResult.Key<Boolean> dualCameraDisable;
    public static final CaptureResult.Key<Integer> ralvoDorMode;
    public static final CaptureResult.Key<Integer> exposureTable;
    public static final CaptureResult.Key<Integer> externalDeviceConnected;
    public static final CaptureResult.Key<Integer> externalLensType;
    public static final CaptureResult.Key<Integer> faceToneWeight;
    public static final CaptureResult.Key<Integer> factoryDramTestState;
    public static final CaptureResult.Key<Integer> flickerDetectResult;
    public static final CaptureResult.Key<int[]> focusBracketingLensPosListHint;
    public static final CaptureResult.Key<int[]> focusBracketingLensPosListInfo;
    public static final CaptureResult.Key<Integer> focusPeakingColor;
    public static final CaptureResult.Key<Integer> focusPeakingIntensity;
    public static final CaptureResult.Key<Integer> focusPointDepth;
    public static final CaptureResult.Key<int[]> gimbalTrackingHint;
    public static final CaptureResult.Key<Integer> gimbalTrackingMode;
    public static final CaptureResult.Key<Integer> incompleteFccSequenceCount;
    public static final CaptureResult.Key<Float> initialZoomRatio;
    public static final CaptureResult.Key<int[]> irLeds;
    public static final CaptureResult.Key<Long> latestPreviewTimestamp;
    public static final CaptureResult.Key<Integer> lensDistortionCorrectionMode;
    public static final CaptureResult.Key<Integer> lightConditionEnableMode;
    public static final CaptureResult.Key<Integer> logPreviewLutColorSpace;
    public static final CaptureResult.Key<String> logVideoPreviewLutPath;
    /**
     * mainPreviewRegion and displayArraySize return Rect, whereas originalCropRegion and
     * subPreviewCropRegion further down return int[]. Region-like data therefore reaches callers
     * in more than one shape, depending on the key.
     */
    public static final CaptureResult.Key<Rect> mainPreviewRegion;
    public static final CaptureResult.Key<Integer> motionBlurMode;
    public static final CaptureResult.Key<Integer> multiAfMode;
    public static final CaptureResult.Key<long[]> multiExposureTimeList;
    public static final CaptureResult.Key<byte[]> multiFrameEvList;
    public static final CaptureResult.Key<int[]> multiSensorSensitivityList;
    public static final CaptureResult.Key<MeteringRectangle[]> objectDetectionTrigger;
    public static final CaptureResult.Key<Integer> opticalFlowInfo;
    public static final CaptureResult.Key<Integer> pafMode;
    public static final CaptureResult.Key<Long> pkgNameHint;
    public static final CaptureResult.Key<Integer> pppTid;
    public static final CaptureResult.Key<Integer> rangeSensorMode;
    public static final CaptureResult.Key<Integer> recordingExtraMode;
    public static final CaptureResult.Key<Integer> recordingMaxFps;
    public static final CaptureResult.Key<Integer> recordingMinFps;
    public static final CaptureResult.Key<Integer> recordingMotionMode;
    public static final CaptureResult.Key<Integer> recordingTrigger;
    public static final CaptureResult.Key<Integer> repeatingRequestHint;
    public static final CaptureResult.Key<Long> requestBuildNumber;
    public static final CaptureResult.Key<Integer> requestHint;
    public static final CaptureResult.Key<Integer> sensorMode;
    public static final CaptureResult.Key<Integer> elreVioPreRecordTime;
    public static final CaptureResult.Key<Integer> ssmShotMode;
    public static final CaptureResult.Key<Integer> ssrmHint;
    public static final CaptureResult.Key<float[]> stereoGridInfo;
    public static final CaptureResult.Key<Integer> superNightShotMode;
    public static final CaptureResult.Key<MeteringRectangle[]> superSlowMotionAutoDetectRegions;
    /**
     * swSuperVideoStabilization and swVideoStabilization return a boxed Byte. Comparisons against
     * int constants need the byte value widened, for example via byteValue(), and a null result
     * must be handled before doing so.
     */
    public static final CaptureResult.Key<Byte> swSuperVideoStabilization;
    public static final CaptureResult.Key<Byte> swVideoStabilization;
    public static final CaptureResult.Key<int[]> touchAfRectInfo;
    public static final CaptureResult.Key<Integer> transientCaptureAction;
    public static final CaptureResult.Key<Integer> unihalEnableMode;
    public static final CaptureResult.Key<Integer> unihalMode;
    public static final CaptureResult.Key<int[]> vceIntendedCameraIds;
    public static final CaptureResult.Key<Boolean> videoBeautyFace;
    public static final CaptureResult.Key<Integer> videoLowLightNrState;
    public static final CaptureResult.Key<Integer> wbLevel;
    public static final CaptureResult.Key<Integer> zebraPatternThreshold;
    /**
     * Float keys return a boxed Float. Examples are zoomJumpTargetRatio, zoomRatioSuggestion,
     * initialZoomRatio, noiseIndex, iqaResult and virtualAperture. Unboxing a null Float throws
     * NullPointerException, so absent entries must be handled before arithmetic.
     */
    public static final CaptureResult.Key<Float> zoomJumpTargetRatio;
    public static final CaptureResult.Key<Integer> zoomLockTrigger;
    public static final CaptureResult.Key<Rect> zoomRatioSuggestionCropRegion;
    public static final CaptureResult.Key<Integer> zoomRatioSuggestionMode;
    public static final CaptureResult.Key<Integer> focusLensPos;
    public static final CaptureResult.Key<Integer> focusLensPosStall;
    public static final CaptureResult.Key<Integer> ndFilterEvHint;
    public static final CaptureResult.Key<Integer> ndFilterNumber;
    public static final CaptureResult.Key<Integer> opticalStabilizationOperationMode;
    public static final CaptureResult.Key<Float> virtualAperture;
    /**
     * originalCropRegion returns an int[] while cropRegion returns a Rect. Converting between them
     * is left to callers; no mapping from array positions to edges is defined here.
     */
    public static final CaptureResult.Key<int[]> originalCropRegion;
    public static final CaptureResult.Key<int[]> subPreviewCropRegion;
    public static final CaptureResult.Key<Rect> targetPictureSizeCropRegion;
    public static final CaptureResult.Key<Integer> autoresBaseResolution;
    /**
     * exposureTimeInternal, exposureTimeSub and maxExposureTime read separate
     * "samsung.android.sensor." entries. They are independent of the platform exposure-time key;
     * neither this class nor its helpers choose between them.
     */
    public static final CaptureResult.Key<Long> exposureTimeInternal;
    public static final CaptureResult.Key<Long> exposureTimeSub;
    public static final CaptureResult.Key<Long> maxExposureTime;
    public static final CaptureResult.Key<Integer> maxSensitivity;
    public static final CaptureResult.Key<Integer> sensitivityInternal;
    public static final CaptureResult.Key<Integer> sensorFlipMode;
    public static final CaptureResult.Key<int[]> singleLuminance;
    public static final CaptureResult.Key<Integer> aeExposureCompensation;
    public static final CaptureResult.Key<Integer> distortionCorrectionMode;
    public static final CaptureResult.Key<Long> documentDetectionInterval;
    public static final CaptureResult.Key<Integer> faceCoverCommand;
    public static final CaptureResult.Key<byte[]> faceCoverImage;
    public static final CaptureResult.Key<Integer> faceCoverMode;
    public static final CaptureResult.Key<Integer> faceCoverRegisterStatus;
    public static final CaptureResult.Key<Integer> faceCoverStatus;
    public static final CaptureResult.Key<Integer> faceCoverStickerIndex;
    public static final CaptureResult.Key<Integer> filterAnimationMode;
    /**
     * filterRunningInfo and filterParameter return String, while filterMode and
     * filterAnimationMode return Integer. All four are read under "samsung.android.unihal.".
     */
    public static final CaptureResult.Key<String> filterRunningInfo;
    public static final CaptureResult.Key<Integer> filterMode;
    public static final CaptureResult.Key<String> filterParameter;
    public static final CaptureResult.Key<Integer> plusMode;
    public static final CaptureResult.Key<Long> qrCodeDetectionInterval;
    public static final CaptureResult.Key<Integer> request3PHdrMode;
    public static final CaptureResult.Key<Integer> temperature;
    public static final CaptureResult.Key<Integer> videoAutoFramingMode;
    public static final CaptureResult.Key<Integer> videoAutoReactionMode;
    public static final CaptureResult.Key<Integer> videoBeautyLevel;
    public static final CaptureResult.Key<Integer> videoBokehLevel;
    public static final CaptureResult.Key<Integer> videoBokehMode;
    public static final CaptureResult.Key<Long> videoEffectDisabledFunctionInfo;
    public static final CaptureResult.Key<Integer> videoLightUpLevel;
    public static final CaptureResult.Key<Integer> videoLowLightMode;
    public static final CaptureResult.Key<Integer> videoManualReactionEffect;
    public static final CaptureResult.Key<Integer> videoMode;
    public static final CaptureResult.Key<Integer> videoReactionEffect;
    public static final CaptureResult.Key<Integer> videoSegmentationBgImgNum;
    public static final CaptureResult.Key<Integer> videoSegmentationBlurLevel;
    public static final CaptureResult.Key<Integer> videoSegmentationMode;
    public static final CaptureResult.Key<Integer> videoSegmentationOnlyMeMode;
    /**
     * videoSegmentationOnlyMeNextPersonAvailable returns a Boolean. Unboxing a null Boolean, for
     * example in an if condition, throws NullPointerException, so a missing entry has to be tested
     * for null first.
     */
    public static final CaptureResult.Key<Boolean> videoSegmentationOnlyMeNextPersonAvailable;
    public static final CaptureResult.Key<Integer> videoSegmentationOnlyMeStatus;
    public static final CaptureResult.Key<int[]> videoSegmentationRgbValue;
    public static final CaptureResult.Key<Integer> videoVdisMode;

    static {
        // The static block runs once, when the class is first initialized, and assigns every
        // remaining blank final. A lookup cannot observe these fields as null after initialization
        // completes. The order of the assignments inside the block does not matter to callers,
        // since each statement only builds one key object.
        actionShotResult = new CaptureResult.Key<>("samsung.android.control.actionShotResult", long[].class);
        adaptiveLensCondition = new CaptureResult.Key<>("samsung.android.control.adaptiveLensCondition", Integer.class);
        adaptiveLensMode = new CaptureResult.Key<>("samsung.android.control.adaptiveLensMode", Integer.class);
        adaptiveLensModeState = new CaptureResult.Key<>("samsung.android.control.adaptiveLensModeState", Integer.class);
        // A key built without a field is only declared; the field that follows takes its own key.
        adaptivePixelMode = new CaptureResult.Key<>("samsung.android.control.adaptivePixelMode", Integer.class);
        aeExtraMode = new CaptureResult.Key<>("samsung.android.control.aeExtraMode", Integer.class);
        afCalibrationResult = new CaptureResult.Key<>("samsung.android.control.afCalibrationResult", int[].class);
        afCalibrationTrigger = new CaptureResult.Key<>("samsung.android.control.afCalibrationTrigger", Integer.class);
        afSensitivity = new CaptureResult.Key<>("samsung.android.control.afSensitivity", Integer.class);
        afSpeed = new CaptureResult.Key<>("samsung.android.control.afSpeed", Integer.class);
        aiDenoiserDebugInfo = new CaptureResult.Key<>("samsung.android.control.aiDenoiserDebugInfo", byte[].class);
        // This assignment is wrapped over two lines only for width; the string and the Class
        // argument are what define the key.
        autoFramingManualTrackingRegions = new CaptureResult.Key<>(
                "samsung.android.control.autoFramingManualTrackingRegions", MeteringRectangle[].class);
        aquaSceneInfo = new CaptureResult.Key<>("samsung.android.control.aquaSceneInfo", int[].class);
        autoFramingManualTrackingState = new CaptureResult.Key<>("samsung.android.control.autoFramingManualTrackingState", Integer.class);
        autoFramingTrackingRegions = new CaptureResult.Key<>("samsung.android.control.autoFramingTrackingRegions",
                MeteringRectangle[].class);
        beautyFaceRetouchLevel = new CaptureResult.Key<>("samsung.android.control.beautyFaceRetouchLevel",
                Integer.class);
        beautyFaceSkinColor = new CaptureResult.Key<>("samsung.android.control.beautyFaceSkinColor", Integer.class);
        bodyBeautyParameters = new CaptureResult.Key<>("samsung.android.control.bodyBeautyParameters", int[].class);
        bokehBlurStrength = new CaptureResult.Key<>("samsung.android.control.bokehBlurStrength", Integer.class);
        bokehDualPreviewInfo = new CaptureResult.Key<>("samsung.android.control.bokehDualPreviewInfo", byte[].class);
        bokehFocusedRects = new CaptureResult.Key<>("samsung.android.control.bokehFocusedRects",
                MeteringRectangle[].class);
        bokehFocusedRectsWithPet = new CaptureResult.Key<>("samsung.android.control.bokehFocusedRectsWithPet",
                int[].class);
        bokehInstanceInfo = new CaptureResult.Key<>("samsung.android.control.bokehInstanceInfo", byte[].class);
        bokehMode = new CaptureResult.Key<>("samsung.android.control.bokehMode", Integer.class);
        bokehRelightLevel = new CaptureResult.Key<>("samsung.android.control.bokehRelightLevel", Integer.class);
        bokehSpecialEffectInfo = new CaptureResult.Key<>("samsung.android.control.bokehSpecialEffectInfo",
                int[].class);
        bokehState = new CaptureResult.Key<>("samsung.android.control.bokehState", Integer.class);
        brandName = new CaptureResult.Key<>("samsung.android.control.brandName", String.class);
        brightnessValue = new CaptureResult.Key<>("samsung.android.control.brightnessValue", Integer.class);
        burstShotFps = new CaptureResult.Key<>("samsung.android.control.burstShotFps", Integer.class);
        cameraClient = new CaptureResult.Key<>("samsung.android.control.cameraClient", Integer.class);
        cameraClientHint = new CaptureResult.Key<>("samsung.android.control.cameraClientHint", Integer.class);
        // operationMode reads a name under "samsung.android.control.", even though it is declared
        // in the second run of fields. Its placement there has no effect on what it reads.
        operationMode = new CaptureResult.Key<>("samsung.android.control.operationMode", Integer.class);
        cameraRunningDebugInfo = new CaptureResult.Key<>("samsung.android.control.cameraRunningDebugInfo",
                byte[].class);
        videoDebugInfo = new CaptureResult.Key<>("samsung.android.control.videoDebugInfo", byte[].class);
        cameraType = new CaptureResult.Key<>("samsung.android.control.cameraType", Integer.class);
        cameraViewMode = new CaptureResult.Key<>("samsung.android.control.cameraViewMode", Integer.class);
        captureAvailableNotification = new CaptureResult.Key<>("samsung.android.control.captureAvailableNotification", Boolean.class);
        captureHint = new CaptureResult.Key<>("samsung.android.control.captureHint", Integer.class);
        capturePhysicalId = new CaptureResult.Key<>("samsung.android.control.capturePhysicalId", Integer.class);
        captureSubPhysicalId = new CaptureResult.Key<>("samsung.android.control.captureSubPhysicalId", Integer.class);
        // udcRawInfo is assigned among the capture keys by key order. It reads
        // "samsung.android.control.udcRawInfo" and returns an Integer.
        udcRawInfo = new CaptureResult.Key<>("samsung.android.control.udcRawInfo", Integer.class);
        cinemaLookLut = new CaptureResult.Key<>("samsung.android.control.cinemaLookLut", String.class);
        colorSpaceMode = new CaptureResult.Key<>("samsung.android.control.colorSpaceMode", Integer.class);
        colorTemperature = new CaptureResult.Key<>("samsung.android.control.colorTemperature", Integer.class);
        compositionGuideMode = new CaptureResult.Key<>("samsung.android.control.compositionGuideMode", Integer.class);
        compositionGuideResult = new CaptureResult.Key<>("samsung.android.control.compositionGuideResult",
                float[].class);
        compositionGuideResultAiMode = new CaptureResult.Key<>("samsung.android.control.compositionGuideResultAiMode", float[].class);
        compositionGuideStatus = new CaptureResult.Key<>("samsung.android.control.compositionGuideStatus", Integer.class);
        compositionGuideTrigger = new CaptureResult.Key<>("samsung.android.control.compositionGuideTrigger", Integer.class);
        enableCompositionGuide = new CaptureResult.Key<>("samsung.android.control.enableCompositionGuide", Boolean.class);
        compositionTrackingResult = new CaptureResult.Key<>("samsung.android.control.compositionTrackingResult",
                float[].class);
        deviceOrientation = new CaptureResult.Key<>("samsung.android.control.deviceOrientation", Long.class);
        deviceState = new CaptureResult.Key<>("samsung.android.control.deviceState", Long.class);
        displayArraySize = new CaptureResult.Key<>("samsung.android.control.displayArraySize", Rect.class);
        displayFlipHint = new CaptureResult.Key<>("samsung.android.control.displayFlipHint", Integer.class);
        dofMultiData = new CaptureResult.Key<>("samsung.android.control.dofMultiData", int[].class);
        dofMultiInfo = new CaptureResult.Key<>("samsung.android.control.dofMultiInfo", int[].class);
        dualCameraDisable = new CaptureResult.Key<>("samsung.android.control.dualCameraDisable", Boolean.class);
        // The Class argument here is Integer[].class, matching the field's declared boxed-array
        // type. A primitive int[].class here would not match that declaration, so the two must
        // change together.
        dynamicShotCaptureDuration = new CaptureResult.Key<>("samsung.android.control.dynamicShotCaptureDuration", Integer[].class);
        dynamicShotCondition = new CaptureResult.Key<>("samsung.android.control.dynamicShotCondition", Integer.class);
        dynamicShotDeviceInfo = new CaptureResult.Key<>("samsung.android.control.dynamicShotDeviceInfo", Long.class);
        dynamicShotExtraInfo = new CaptureResult.Key<>("samsung.android.control.dynamicShotExtraInfo", Integer.class);
        dynamicShotHint = new CaptureResult.Key<>("samsung.android.control.dynamicShotHint", Integer.class);
        eventFinderMode = new CaptureResult.Key<>("samsung.android.control.eventFinderMode", Integer.class);
        eventFinderResult = new CaptureResult.Key<>("samsung.android.control.eventFinderResult", byte[].class);
        evCompensationValue = new CaptureResult.Key<>("samsung.android.control.evCompensationValue", Integer.class);
        ralvoDorMode = new CaptureResult.Key<>("samsung.android.control.ralvoDorMode", Integer.class);
        exposureTable = new CaptureResult.Key<>("samsung.android.control.exposureTable", Integer.class);
        extendedAfInfo = new CaptureResult.Key<>("samsung.android.control.extendedAfInfo", Integer.class);
        externalDeviceConnected = new CaptureResult.Key<>("samsung.android.control.externalDeviceConnected", Integer.class);
        externalLensType = new CaptureResult.Key<>("samsung.android.control.externalLensType", Integer.class);
        faceToneWeight = new CaptureResult.Key<>("samsung.android.control.faceToneWeight", Integer.class);
        factoryDramTestState = new CaptureResult.Key<>("samsung.android.control.factoryDramTestState", Integer.class);
        fastCaptureOption = new CaptureResult.Key<>("samsung.android.control.fastCaptureOption", Integer.class);
        flickerDetectResult = new CaptureResult.Key<>("samsung.android.control.flickerDetectResult", Integer.class);
        focusBracketingLensPosListHint = new CaptureResult.Key<>("samsung.android.control.focusBracketingLensPosListHint", int[].class);
        focusBracketingLensPosListInfo = new CaptureResult.Key<>("samsung.android.control.focusBracketingLensPosListInfo", int[].class);
        focusPeakingColor = new CaptureResult.Key<>("samsung.android.control.focusPeakingColor", Integer.class);
        focusPeakingIntensity = new CaptureResult.Key<>("samsung.android.control.focusPeakingIntensity", Integer.class);
        focusPointDepth = new CaptureResult.Key<>("samsung.android.control.focusPointDepth", Integer.class);
        gimbalTrackingHint = new CaptureResult.Key<>("samsung.android.control.gimbalTrackingHint", int[].class);
        gimbalTrackingMode = new CaptureResult.Key<>("samsung.android.control.gimbalTrackingMode", Integer.class);
        // The double[].class argument fixes the element type that CaptureResult.get decodes into,
        // so callers receive a double[] for this key.
        globalToneMap = new CaptureResult.Key<>("samsung.android.control.globalToneMap", double[].class);
        halFrcResults = new CaptureResult.Key<>("samsung.android.control.halFrcResults", long[].class);
        handGestureMode = new CaptureResult.Key<>("samsung.android.control.handGestureMode", Integer.class);
        handGestureResult = new CaptureResult.Key<>("samsung.android.control.handGestureResult", int[].class);
        calneliaState = new CaptureResult.Key<>("samsung.android.control.calneliaState", Integer.class);
        calneliaTrigger = new CaptureResult.Key<>("samsung.android.control.calneliaTrigger", Integer.class);
        incompleteFccSequenceCount = new CaptureResult.Key<>("samsung.android.control.incompleteFccSequenceCount", Integer.class);
        initialZoomRatio = new CaptureResult.Key<>("samsung.android.control.initialZoomRatio", Float.class);
        iqaResult = new CaptureResult.Key<>("samsung.android.control.iqaResult", Float.class);
        irLeds = new CaptureResult.Key<>("samsung.android.control.irLeds", int[].class);
        ispTuningMetaForRaw = new CaptureResult.Key<>("samsung.android.control.ispTuningMetaForRaw", byte[].class);
        latestPreviewTimestamp = new CaptureResult.Key<>("samsung.android.control.latestPreviewTimestamp", Long.class);
        lensDirtyDetect = new CaptureResult.Key<>("samsung.android.control.lensDirtyDetect", Boolean.class);
        lensDistortionCorrectionMode = new CaptureResult.Key<>("samsung.android.control.lensDistortionCorrectionMode", Integer.class);
        lensSuggestion = new CaptureResult.Key<>("samsung.android.control.lensSuggestion", Integer.class);
        lightCondition = new CaptureResult.Key<>("samsung.android.control.lightCondition", Integer.class);
        lightConditionEnableMode = new CaptureResult.Key<>("samsung.android.control.lightConditionEnableMode", Integer.class);
        liveHdrMode = new CaptureResult.Key<>("samsung.android.control.liveHdrMode", Integer.class);
        liveHdrState = new CaptureResult.Key<>("samsung.android.control.liveHdrState", Integer.class);
        logPreviewLutColorSpace = new CaptureResult.Key<>("samsung.android.control.logPreviewLutColorSpace", Integer.class);
        logVideoPreviewLutPath = new CaptureResult.Key<>("samsung.android.control.logVideoPreviewLutPath", String.class);
        mainPreviewRegion = new CaptureResult.Key<>("samsung.android.control.mainPreviewRegion", Rect.class);
        meteringMode = new CaptureResult.Key<>("samsung.android.control.meteringMode", Integer.class);
        motionBlurMode = new CaptureResult.Key<>("samsung.android.control.motionBlurMode", Integer.class);
        multiviewCropRoi = new CaptureResult.Key<>("samsung.android.control.multiviewCropRoi", MeteringRectangle[].class);
        multiAfMode = new CaptureResult.Key<>("samsung.android.control.multiAfMode", Integer.class);
        multiExposureTimeList = new CaptureResult.Key<>("samsung.android.control.multiExposureTimeList", long[].class);
        // multiFrameEvList returns a byte[], while the sensor key multiFrameEv returns a single
        // Integer. They read different names in different sections and are not derived from each
        // other here.
        multiFrameEvList = new CaptureResult.Key<>("samsung.android.control.multiFrameEvList", byte[].class);
        multiFrameIndex = new CaptureResult.Key<>("samsung.android.control.multiFrameIndex", Integer.class);
        multiSensorSensitivityList = new CaptureResult.Key<>("samsung.android.control.multiSensorSensitivityList", int[].class);
        quadaTroManualTrackingRegions = new CaptureResult.Key<>("samsung.android.control.quadaTroManualTrackingRegions", MeteringRectangle[].class);
        quadaTroTrackingRegions = new CaptureResult.Key<>("samsung.android.control.quadaTroTrackingRegions",
                int[].class);
        quadaTroTrackingState = new CaptureResult.Key<>("samsung.android.control.quadaTroTrackingState",
                Integer.class);
        nightIconState = new CaptureResult.Key<>("samsung.android.control.nightIconState", Integer.class);
        nightModeSuggestion = new CaptureResult.Key<>("samsung.android.control.nightModeSuggestion", Integer.class);
        noiseIndex = new CaptureResult.Key<>("samsung.android.control.noiseIndex", Float.class);
        objectDetectionResult = new CaptureResult.Key<>("samsung.android.control.objectDetectionResult",
                MeteringRectangle[].class);
        objectDetectionTrigger = new CaptureResult.Key<>("samsung.android.control.objectDetectionTrigger", MeteringRectangle[].class);
        objectTrackingRegions = new CaptureResult.Key<>("samsung.android.control.objectTrackingRegions", MeteringRectangle[].class);
        objectTrackingState = new CaptureResult.Key<>("samsung.android.control.objectTrackingState", Integer.class);
        opticalFlowInfo = new CaptureResult.Key<>("samsung.android.control.opticalFlowInfo", Integer.class);
        overHeatHint = new CaptureResult.Key<>("samsung.android.control.overHeatHint", Integer.class);
        pafMode = new CaptureResult.Key<>("samsung.android.control.pafMode", Integer.class);
        personalPresetIndex = new CaptureResult.Key<>("samsung.android.control.personalPresetIndex", Integer.class);
        petDetectionInfo = new CaptureResult.Key<>("samsung.android.control.petDetectionInfo", int[].class);
        pkgNameHint = new CaptureResult.Key<>("samsung.android.control.pkgNameHint", Long.class);
        postRawSensitivityBoostSub = new CaptureResult.Key<>("samsung.android.control.postRawSensitivityBoostSub",
                int.class);
        pppTid = new CaptureResult.Key<>("samsung.android.control.pppTid", Integer.class);
        previewDataspaceRangeType = new CaptureResult.Key<>("samsung.android.control.previewDataspaceRangeType", Integer.class);
        rangeSensorMode = new CaptureResult.Key<>("samsung.android.control.rangeSensorMode", Integer.class);
        rapidMomentScore = new CaptureResult.Key<>("samsung.android.control.rapidMomentScore", long[].class);
        rawBufferCompressedSize = new CaptureResult.Key<>("samsung.android.control.rawBufferCompressedSize",
                Integer.class);
        recordingDrMode = new CaptureResult.Key<>("samsung.android.control.recordingDrMode", Integer.class);
        recordingExtraMode = new CaptureResult.Key<>("samsung.android.control.recordingExtraMode", Integer.class);
        recordingMaxFps = new CaptureResult.Key<>("samsung.android.control.recordingMaxFps", Integer.class);
        recordingMinFps = new CaptureResult.Key<>("samsung.android.control.recordingMinFps", Integer.class);
        recordingMotionMode = new CaptureResult.Key<>("samsung.android.control.recordingMotionMode", Integer.class);
        recordingMotionSpeedMode = new CaptureResult.Key<>("samsung.android.control.recordingMotionSpeedMode",
                Integer.class);
        recordingSuggestedMotionSpeedMode = new CaptureResult.Key<>(
                "samsung.android.control.recordingSuggestedMotionSpeedMode", Integer.class);
        recordingTrigger = new CaptureResult.Key<>("samsung.android.control.recordingTrigger", Integer.class);
        refFrameIndex = new CaptureResult.Key<>("samsung.android.control.refFrameIndex", Integer.class);
        repeatingRequestHint = new CaptureResult.Key<>("samsung.android.control.repeatingRequestHint", Integer.class);
        requestBuildNumber = new CaptureResult.Key<>("samsung.android.control.requestBuildNumber", Long.class);
        requestHint = new CaptureResult.Key<>("samsung.android.control.requestHint", Integer.class);
        rgbGammaWeight = new CaptureResult.Key<>("samsung.android.control.rgbGammaWeight", float[].class);
        runningPhysicalId = new CaptureResult.Key<>("samsung.android.control.runningPhysicalId", String.class);
        runningSubPhysicalId = new CaptureResult.Key<>("samsung.android.control.runningSubPhysicalId", String.class);
        sceneDetectionInfo = new CaptureResult.Key<>("samsung.android.control.sceneDetectionInfo", long[].class);
        // The field name is shortened, but the entry read is
        // "samsung.android.control.semanticDistortionCorrection". The two keys that follow add
        // "String" and "FovCropRatio" suffixes to the same base name.
        semanticDistCorrInt = new CaptureResult.Key<>("samsung.android.control.semanticDistortionCorrection", Integer.class);
        semanticDistCorrStr = new CaptureResult.Key<>("samsung.android.control.semanticDistortionCorrectionString", String.class);
        semanticDistCorrFovCropRatio = new CaptureResult.Key<>("samsung.android.control.semanticDistortionCorrectionFovCropRatio", Float.class);
        sensorMode = new CaptureResult.Key<>("samsung.android.control.sensorMode", Integer.class);
        shootingMode = new CaptureResult.Key<>("samsung.android.control.shootingMode", Integer.class);
        shutterNotification = new CaptureResult.Key<>("samsung.android.control.shutterNotification", Boolean.class);
        elreVioPreRecordTime = new CaptureResult.Key<>("samsung.android.control.elreVioPreRecordTime", Integer.class);
        smartPriveZaRegions = new CaptureResult.Key<>("samsung.android.control.smartPriveZaRegions", MeteringRectangle[].class);
        specialImageQualityPolicy = new CaptureResult.Key<>("samsung.android.control.specialImageQualityPolicy",
                Long.class);
        ssmShotMode = new CaptureResult.Key<>("samsung.android.control.ssmShotMode", Integer.class);
        ssrmHint = new CaptureResult.Key<>("samsung.android.control.ssrmHint", Integer.class);
        stereoGridInfo = new CaptureResult.Key<>("samsung.android.control.stereoGridInfo", float[].class);
        stereoPhotoSubInfo = new CaptureResult.Key<>("samsung.android.control.stereoPhotoSubInfo", byte[].class);
        stereoRectifierInfo = new CaptureResult.Key<>("samsung.android.control.stereoRectifierInfo", float[].class);
        stereoState = new CaptureResult.Key<>("samsung.android.control.stereoState", Integer.class);
        stillCaptureAnalysis = new CaptureResult.Key<>("samsung.android.control.stillCaptureAnalysis", Integer.class);
        stillCaptureProgress = new CaptureResult.Key<>("samsung.android.control.stillCaptureProgress", Integer.class);
        subStreamTimestamp = new CaptureResult.Key<>("samsung.android.control.subStreamTimestamp", Long.class);
        sunDetectionInfo = new CaptureResult.Key<>("samsung.android.control.sunDetectionInfo", int[].class);
        superNightShotMode = new CaptureResult.Key<>("samsung.android.control.superNightShotMode", Integer.class);
        superSlowMotionAutoDetectRegions = new CaptureResult.Key<>("samsung.android.control.superSlowMotionAutoDetectRegions", MeteringRectangle[].class);
        superSlowMotionMode = new CaptureResult.Key<>("samsung.android.control.superSlowMotionMode", Integer.class);
        superSlowMotionState = new CaptureResult.Key<>("samsung.android.control.superSlowMotionState", Integer.class);
        superSlowMotionTrigger = new CaptureResult.Key<>("samsung.android.control.superSlowMotionTrigger",
                Integer.class);
        // Byte.class makes CaptureResult.get return a boxed Byte for these two stabilization
        // entries, matching their field declarations.
        swSuperVideoStabilization = new CaptureResult.Key<>("samsung.android.control.swSuperVideoStabilization", Byte.class);
        swVideoStabilization = new CaptureResult.Key<>("samsung.android.control.swVideoStabilization", Byte.class);
        // Rational.class makes the value come back as a Rational. Callers that need a float ratio
        // call floatValue() on it, for example 16/9 gives about 1.778.
        targetPictureRatio = new CaptureResult.Key<>("samsung.android.control.targetPictureRatio", Rational.class);
        textDetectionInfo = new CaptureResult.Key<>("samsung.android.control.textDetectionInfo", Integer.class);
        touchAeState = new CaptureResult.Key<>("samsung.android.control.touchAeState", Integer.class);
        touchAfRectInfo = new CaptureResult.Key<>("samsung.android.control.touchAfRectInfo", int[].class);
        transientAction = new CaptureResult.Key<>("samsung.android.control.transientAction", Integer.class);
        transientCaptureAction = new CaptureResult.Key<>("samsung.android.control.transientCaptureAction", Integer.class);
        unihalEnableMode = new CaptureResult.Key<>("samsung.android.control.unihalEnableMode", Integer.class);
        unihalMode = new CaptureResult.Key<>("samsung.android.control.unihalMode", Integer.class);
        vceIntendedCameraIds = new CaptureResult.Key<>("samsung.android.control.vceIntendedCameraIds", int[].class);
        vdisPreviewMargin = new CaptureResult.Key<>("samsung.android.control.vdisPreviewMargin", Integer.class);
        videoBeautyFace = new CaptureResult.Key<>("samsung.android.control.videoBeautyFace", Boolean.class);
        videoLowLightNrState = new CaptureResult.Key<>("samsung.android.control.videoLowLightNrState", Integer.class);
        new CaptureRequest.Key<>("samsung.android.control.watermarkMode", Integer.class);
        wbLevel = new CaptureResult.Key<>("samsung.android.control.wbLevel", Integer.class);
        zebraPatternThreshold = new CaptureResult.Key<>("samsung.android.control.zebraPatternThreshold", Integer.class);
        zoomJumpTargetRatio = new CaptureResult.Key<>("samsung.android.control.zoomJumpTargetRatio", Float.class);
        zoomInOutPhoto = new CaptureResult.Key<>("samsung.android.control.zoomInOutPhoto", Integer.class);
        zoomLockState = new CaptureResult.Key<>("samsung.android.control.zoomLockState", Integer.class);
        zoomLockTrigger = new CaptureResult.Key<>("samsung.android.control.zoomLockTrigger", Integer.class);
        zoomRatioSuggestion = new CaptureResult.Key<>("samsung.android.control.zoomRatioSuggestion", Float.class);
        zoomRatioSuggestionCropRegion = new CaptureResult.Key<>("samsung.android.control.zoomRatioSuggestionCropRegion", Rect.class);
        zoomRatioSuggestionMode = new CaptureResult.Key<>("samsung.android.control.zoomRatioSuggestionMode", Integer.class);
        // depthInfo and edgeMode read names that are not under "control.":
        // "samsung.android.depth.info" and "samsung.android.edge.mode". Keeping these strings
        // exact is what lets the lookup find the entry.
        depthInfo = new CaptureResult.Key<>("samsung.android.depth.info", int[].class);
        edgeMode = new CaptureResult.Key<>("samsung.android.edge.mode", Integer.class);
        // The jpeg-section keys follow. Each imageDebugInfoApp key differs only in its trailing
        // number, so a typo in that digit reads a different entry, or one that does not exist,
        // without any compile error.
        imageDebugInfoApp4 = new CaptureResult.Key<>("samsung.android.jpeg.imageDebugInfoApp4", byte[].class);
        imageDebugInfoApp5 = new CaptureResult.Key<>("samsung.android.jpeg.imageDebugInfoApp5", byte[].class);
        imageDebugInfoApp6 = new CaptureResult.Key<>("samsung.android.jpeg.imageDebugInfoApp6", byte[].class);
        imageDebugInfoApp7 = new CaptureResult.Key<>("samsung.android.jpeg.imageDebugInfoApp7", byte[].class);
        imageDebugInfoApp8 = new CaptureResult.Key<>("samsung.android.jpeg.imageDebugInfoApp8", byte[].class);
        imageUniqueId = new CaptureResult.Key<>("samsung.android.jpeg.imageUniqueId", String.class);
        lensModel = new CaptureResult.Key<>("samsung.android.jpeg.lensModel", String.class);
        makerNote = new CaptureResult.Key<>("samsung.android.jpeg.makerNote", byte[].class);
        // Keys from focusLensPos through virtualAperture use the "samsung.android.lens." section.
        // The lens.info subsection holds currentInfo and the three focal-length and lens-type
        // entries.
        focusLensPos = new CaptureResult.Key<>("samsung.android.lens.focusLensPos", Integer.class);
        focusLensPosStall = new CaptureResult.Key<>("samsung.android.lens.focusLensPosStall", Integer.class);
        // The field is lensCurrentInfo, but the name string is
        // "samsung.android.lens.info.currentInfo". Searching for the field name will not find it
        // in metadata dumps; search for the string instead.
        lensCurrentInfo = new CaptureResult.Key<>("samsung.android.lens.info.currentInfo", int[].class);
        focalLengthIn35mmFilm = new CaptureResult.Key<>("samsung.android.lens.info.focalLengthIn35mmFilm",
                Integer.class);
        generalLensType = new CaptureResult.Key<>("samsung.android.lens.info.generalLensType", Integer.class);
        originalFocalLengthIn35mmFilm = new CaptureResult.Key<>(
                "samsung.android.lens.info.originalFocalLengthIn35mmFilm", Integer.class);
        ndFilterEvHint = new CaptureResult.Key<>("samsung.android.lens.ndFilterEvHint", Integer.class);
        ndFilterNumber = new CaptureResult.Key<>("samsung.android.lens.ndFilterNumber", Integer.class);
        opticalStabilizationOperationMode = new CaptureResult.Key<>("samsung.android.lens.opticalStabilizationOperationMode", Integer.class);
        virtualAperture = new CaptureResult.Key<>("samsung.android.lens.virtualAperture", Float.class);
        // Keys from baseImageCoordinates through zoomRatio use "samsung.android.scaler.". Rect,
        // Size, int[] and Float value types are mixed within this section.
        baseImageCoordinates = new CaptureResult.Key<>("samsung.android.scaler.baseImageCoordinates", Rect.class);
        cropRegion = new CaptureResult.Key<>("samsung.android.scaler.cropRegion", Rect.class);
        cropRegionSub = new CaptureResult.Key<>("samsung.android.scaler.cropRegionSub", Rect.class);
        digitalZoomRatio = new CaptureResult.Key<>("samsung.android.scaler.digitalZoomRatio", Float.class);
        flipMode = new CaptureResult.Key<>("samsung.android.scaler.flipMode", Integer.class);
        highresResultSize = new CaptureResult.Key<>("samsung.android.scaler.highresResultSize", Size.class);
        originalCropRegion = new CaptureResult.Key<>("samsung.android.scaler.originalCropRegion", int[].class);
        rawSensorInfo = new CaptureResult.Key<>("samsung.android.scaler.rawSensorInfo", int[].class);
        subPreviewCropRegion = new CaptureResult.Key<>("samsung.android.scaler.subPreviewCropRegion", int[].class);
        subRawSensorInfo = new CaptureResult.Key<>("samsung.android.scaler.subRawSensorInfo", int[].class);
        targetPictureSize = new CaptureResult.Key<>("samsung.android.scaler.targetPictureSize", Size.class);
        targetPictureSizeCropRegion = new CaptureResult.Key<>("samsung.android.scaler.targetPictureSizeCropRegion", Rect.class);
        autoresBaseResolution = new CaptureResult.Key<>("samsung.android.scaler.autoresBaseResolution", Integer.class);
        validImageRegion = new CaptureResult.Key<>("samsung.android.scaler.validImageRegion", Rect.class);
        zoomRatio = new CaptureResult.Key<>("samsung.android.scaler.zoomRatio", Float.class);
        // Keys from captureEv through wdrSensitivitySub use "samsung.android.sensor.", apart from
        // the sensor.info entry assigned a few lines below.
        captureEv = new CaptureResult.Key<>("samsung.android.sensor.captureEv", Integer.class);
        captureTotalGain = new CaptureResult.Key<>("samsung.android.sensor.captureTotalGain", Integer.class);
        captureTotalGainSub = new CaptureResult.Key<>("samsung.android.sensor.captureTotalGainSub", Integer.class);
        drcRatio = new CaptureResult.Key<>("samsung.android.sensor.drcRatio", Integer.class);
        drcRatioSub = new CaptureResult.Key<>("samsung.android.sensor.drcRatioSub", Integer.class);
        dynamicBlackLevelSub = new CaptureResult.Key<>("samsung.android.sensor.dynamicBlackLevelSub", float[].class);
        exposureTimeInternal = new CaptureResult.Key<>("samsung.android.sensor.exposureTimeInternal", Long.class);
        exposureTimeSub = new CaptureResult.Key<>("samsung.android.sensor.exposureTimeSub", long.class);
        gyroState = new CaptureResult.Key<>("samsung.android.sensor.gyroState", Integer.class);
        // dynamicColorFilterArrangement reads the "samsung.android.sensor.info." subsection. The
        // sensor keys around it read plain "sensor.".
        dynamicColorFilterArrangement = new CaptureResult.Key<>(
                "samsung.android.sensor.info.dynamicColorFilterArrangement", Integer.class);
        maxExposureTime = new CaptureResult.Key<>("samsung.android.sensor.maxExposureTime", Long.class);
        maxSensitivity = new CaptureResult.Key<>("samsung.android.sensor.maxSensitivity", Integer.class);
        multiFrameEv = new CaptureResult.Key<>("samsung.android.sensor.multiFrameEv", Integer.class);
        multiFrameEvSub = new CaptureResult.Key<>("samsung.android.sensor.multiFrameEvSub", Integer.class);
        pixelMode = new CaptureResult.Key<>("samsung.android.sensor.pixelMode", Integer.class);
        pixelModeSub = new CaptureResult.Key<>("samsung.android.sensor.pixelModeSub", Integer.class);
        sensitivityInternal = new CaptureResult.Key<>("samsung.android.sensor.sensitivityInternal", Integer.class);
        sensorFlipMode = new CaptureResult.Key<>("samsung.android.sensor.sensorFlipMode", Integer.class);
        singleLuminance = new CaptureResult.Key<>("samsung.android.sensor.singleLuminance", int[].class);
        sshdrEv = new CaptureResult.Key<>("samsung.android.sensor.sshdrEv", int[].class);
        streamType = new CaptureResult.Key<>("samsung.android.sensor.streamType", Integer.class);
        // The name string ends in ".timestamp", while the field is called sensorTimestamp to keep
        // it apart from other timestamp fields such as subStreamTimestamp and
        // latestPreviewTimestamp.
        sensorTimestamp = new CaptureResult.Key<>("samsung.android.sensor.timestamp", Long.class);
        wdrExposureTime = new CaptureResult.Key<>("samsung.android.sensor.wdrExposureTime", long[].class);
        wdrSensitivity = new CaptureResult.Key<>("samsung.android.sensor.wdrSensitivity", int[].class);
        wdrSensitivitySub = new CaptureResult.Key<>("samsung.android.sensor.wdrSensitivitySub", int[].class);
        // Keys from statistics3aExtraInfo through specialSceneAe use
        // "samsung.android.statistics.". The "3a" segment is part of the string, which a Java
        // field name could not begin with.
        statistics3aExtraInfo = new CaptureResult.Key<>("samsung.android.statistics.3aExtraInfo", int[].class);
        gyroHistoryInfo = new CaptureResult.Key<>("samsung.android.statistics.gyroHistoryInfo", long[].class);
        lensShadingCorrectionMapSub = new CaptureResult.Key<>(
                "samsung.android.statistics.lensShadingCorrectionMapSub", float[].class);
        lensShadingMapModeSub = new CaptureResult.Key<>("samsung.android.statistics.lensShadingMapModeSub",
                int.class);
        oisHallInfo = new CaptureResult.Key<>("samsung.android.statistics.oisHallInfo", long[].class);
        sceneFlickerValue = new CaptureResult.Key<>("samsung.android.statistics.sceneFlickerValue", Integer.class);
        specialSceneAe = new CaptureResult.Key<>("samsung.android.statistics.specialSceneAe", int[].class);
        // Everything from here to the end of the block reads names under
        // "samsung.android.unihal.". This includes keys declared in both runs of fields above.
        aeExposureCompensation = new CaptureResult.Key<>("samsung.android.unihal.aeExposureCompensation", Integer.class);
        beautyEffectAutomaticLevel = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectAutomaticLevel", Integer.class);
        beautyEffectBrightenLevel = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectBrightenLevel",
                Integer.class);
        beautyEffectEyeLevel = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectEyeLevel", Integer.class);
        beautyEffectMode = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectMode", Integer.class);
        beautyEffectSlimFaceLevel = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectSlimFaceLevel",
                Integer.class);
        beautyEffectSoftenLevel = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectSoftenLevel",
                Integer.class);
        distortionCorrectionMode = new CaptureResult.Key<>("samsung.android.unihal.distortionCorrectionMode", Integer.class);
        documentDetectionInterval = new CaptureResult.Key<>("samsung.android.unihal.documentDetectionInterval", Long.class);
        documentDetectionMode = new CaptureResult.Key<>("samsung.android.unihal.documentDetectionMode", Integer.class);
        // Point[].class makes this entry come back as an array of Point objects, matching the
        // field declaration.
        documentDetectionRecognizedRegion = new CaptureResult.Key<>(
                "samsung.android.unihal.documentDetectionRecognizedRegion", Point[].class);
        faceCoverCommand = new CaptureResult.Key<>("samsung.android.unihal.faceCoverCommand", Integer.class);
        faceCoverImage = new CaptureResult.Key<>("samsung.android.unihal.faceCoverImage", byte[].class);
        faceCoverMode = new CaptureResult.Key<>("samsung.android.unihal.faceCoverMode", Integer.class);
        faceCoverRegisterStatus = new CaptureResult.Key<>("samsung.android.unihal.faceCoverRegisterStatus", Integer.class);
        faceCoverStatus = new CaptureResult.Key<>("samsung.android.unihal.faceCoverStatus", Integer.class);
        faceCoverStickerIndex = new CaptureResult.Key<>("samsung.android.unihal.faceCoverStickerIndex", Integer.class);
        filterAnimationMode = new CaptureResult.Key<>("samsung.android.unihal.filterAnimationMode", Integer.class);
        filterRunningInfo = new CaptureResult.Key<>("samsung.android.unihal.filterRunningInfo", String.class);
        filterMode = new CaptureResult.Key<>("samsung.android.unihal.filterMode", Integer.class);
        filterParameter = new CaptureResult.Key<>("samsung.android.unihal.filterParameter", String.class);
        multiDocumentDetectionResult = new CaptureResult.Key<>("samsung.android.unihal.multiDocumentDetectionResult",
                long[].class);
        plusMode = new CaptureResult.Key<>("samsung.android.unihal.plusMode", Integer.class);
        qrCodeDetectionInterval = new CaptureResult.Key<>("samsung.android.unihal.qrCodeDetectionInterval", Long.class);
        qrCodeDetectionMode = new CaptureResult.Key<>("samsung.android.unihal.qrCodeDetectionMode", Integer.class);
        // String[].class makes the recognized data come back as a String array. The regions key
        // that follows returns MeteringRectangle[] and is read separately.
        qrCodeDetectionRecognizedData = new CaptureResult.Key<>(
                "samsung.android.unihal.qrCodeDetectionRecognizedData", String[].class);
        qrCodeDetectionRecognizedRegions = new CaptureResult.Key<>(
                "samsung.android.unihal.qrCodeDetectionRecognizedRegions", MeteringRectangle[].class);
        request3PHdrMode = new CaptureResult.Key<>("samsung.android.unihal.request3PHdrMode", Integer.class);
        statisticsBeautyFaces = new CaptureResult.Key<>("samsung.android.unihal.statisticsBeautyFaces", int[].class);
        statisticsBeautyFaceDetectMode = new CaptureResult.Key<>(
                "samsung.android.unihal.statisticsBeautyFaceDetectMode", int.class);
        temperature = new CaptureResult.Key<>("samsung.android.unihal.temperature", int.class);
        videoAutoFramingMode = new CaptureResult.Key<>("samsung.android.unihal.videoAutoFramingMode", Integer.class);
        videoAutoReactionMode = new CaptureResult.Key<>("samsung.android.unihal.videoAutoReactionMode", Integer.class);
        videoBeautyLevel = new CaptureResult.Key<>("samsung.android.unihal.videoBeautyLevel", Integer.class);
        videoBokehLevel = new CaptureResult.Key<>("samsung.android.unihal.videoBokehLevel", Integer.class);
        videoBokehMode = new CaptureResult.Key<>("samsung.android.unihal.videoBokehMode", Integer.class);
        videoEffectDisabledFunctionInfo = new CaptureResult.Key<>("samsung.android.unihal.videoEffectDisabledFunctionInfo", Long.class);
        videoLightUpLevel = new CaptureResult.Key<>("samsung.android.unihal.videoLightUpLevel", Integer.class);
        videoLowLightMode = new CaptureResult.Key<>("samsung.android.unihal.videoLowLightMode", Integer.class);
        videoManualReactionEffect = new CaptureResult.Key<>("samsung.android.unihal.videoManualReactionEffect", Integer.class);
        videoMode = new CaptureResult.Key<>("samsung.android.unihal.videoMode", Integer.class);
        videoReactionEffect = new CaptureResult.Key<>("samsung.android.unihal.videoReactionEffect", Integer.class);
        videoSegmentationBgImgNum = new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationBgImgNum", Integer.class);
        videoSegmentationBlurLevel = new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationBlurLevel", Integer.class);
        videoSegmentationMode = new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationMode", Integer.class);
        videoSegmentationOnlyMeMode = new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationOnlyMeMode", Integer.class);
        videoSegmentationOnlyMeNextPersonAvailable = new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationOnlyMeNextPersonAvailable", Boolean.class);
        videoSegmentationOnlyMeStatus = new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationOnlyMeStatus", Integer.class);
        videoSegmentationRgbValue = new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationRgbValue", int[].class);
        // This is the last assignment in the block. Once the block finishes, every blank final
        // declared above holds a key and class initialization completes.
        videoVdisMode = new CaptureResult.Key<>("samsung.android.unihal.videoVdisMode", Integer.class);
    }

    /**
     * Reads one key from a CaptureResult and converts every failure into null after logging an
     * error with the tag "SemCaptureResult". Either argument being null is rejected before any
     * lookup. An exception from the lookup itself is caught. For example, calling it with
     * zoomRatio returns a Float, or null when the entry is not present.
     */
    public static <T> T getCaptureResultValue(CaptureResult captureResult, CaptureResult.Key<T> key) {
        // A null result object is checked first, so the key is never touched when there is nothing
        // to read from.
        if (captureResult == null) {
            Log.e("SemCaptureResult", "can't get value because captureResult must not be null.");
            return null;
        }
        // A null key is rejected separately with its own message, so the log shows which argument
        // was missing.
        if (key == null) {
            Log.e("SemCaptureResult", "can't get value because key must not be null.");
            return null;
        }
        // Any Exception from the lookup, not just one kind, ends up as a logged null. Callers see
        // the same null for "not present" and "lookup failed".
        try {
            // CaptureResult.get returns null when the field is not set in this result. A missing
            // vendor entry therefore comes back as null through this line, without reaching the
            // catch.
            return captureResult.get(key);
        } catch (Exception e) {
            // The message concatenates the key, which prints its string form, together with the
            // caught exception. The log identifies which entry failed.
            Log.e("SemCaptureResult", "UnsupportedOperationException - " + key + " is not supported - " + e);
            return null;
        }
    }

    /**
     * Reads a key from a CaptureMetadata object instead of a CaptureResult. Only a null metadata
     * object is handled here; the key is passed through unchecked. Whatever CaptureMetadata.get
     * returns is cast to the key's type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getMetadataValue(CaptureMetadata captureMetadata, CaptureResult.Key<T> key) {
        // A null metadata object logs an error and returns null before any lookup.
        if (captureMetadata == null) {
            Log.e("SemCaptureResult", "can't get value because captureMetadata must not be null.");
            return null;
        }
        // Because of erasure, the (T) cast is not checked at this point. If the stored value does
        // not match the key's type, the ClassCastException surfaces where the caller assigns or
        // uses the result, not inside this method.
        return (T) captureMetadata.get(key);
    }

    /**
     * getMetadataValue with the value given back as the key's type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(CaptureMetadata captureMetadata, CaptureResult.Key<T> key) {
        // Delegates unchanged, so this overload has the same null and cast behavior as
        // getMetadataValue. It is picked when the first argument's static type is CaptureMetadata.
        return getMetadataValue(captureMetadata, key);
    }

    /**
     * getCaptureResultValue with the value given back as the key's type.
     */
    public static <T> T get(CaptureResult captureResult, CaptureResult.Key<T> key) {
        // Delegates unchanged, so this overload has the same logging and null-on-failure behavior
        // as getCaptureResultValue. It is picked when the first argument's static type is
        // CaptureResult.
        return getCaptureResultValue(captureResult, key);
    }
}
