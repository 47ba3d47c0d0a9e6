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
 * Holds device-specific CaptureResult keys as public static constants, plus two static helpers
 * that read values with null checks. CaptureResult.get finds an entry by the key's exact name
 * string, so each name must be kept character for character. The class passed next to it decides
 * the Java type the value comes back as, and a caller must cast to exactly that type.
 */
public final class SemCaptureResult extends SemCameraMetadata {
    /**
     * These four keys are the only ones built at their declaration rather than in the static block
     * below. Static initializers run in textual order, so they already exist when the block
     * starts. They use RggbChannelVector and ColorSpaceTransform, the same types as the platform's
     * own color correction gains and transform keys.
     */
    public static final CaptureResult.Key colorCorrectionGainsSwIsp = new CaptureResult.Key<>(
            "samsung.android.colorCorrection.gainsSwIsp", RggbChannelVector.class);
    /**
     * A Sub key is a separate entry with its own name. Reading the main key never yields the Sub
     * value, so a caller that needs both reads both; the same holds for every Sub pair in this
     * class.
     */
    public static final CaptureResult.Key colorCorrectionGainsSwIspSub = new CaptureResult.Key<>(
            "samsung.android.colorCorrection.gainsSwIspSub", RggbChannelVector.class);
    public static final CaptureResult.Key colorCorrectionTransformSwIsp = new CaptureResult.Key<>(
            "samsung.android.colorCorrection.transformSwIsp", ColorSpaceTransform.class);
    public static final CaptureResult.Key colorCorrectionTransformSwIspSub = new CaptureResult.Key<>(
            "samsung.android.colorCorrection.transformSwIspSub", ColorSpaceTransform.class);
    /**
     * Each of these blank finals must be assigned exactly once in the static block. Dropping or
     * doubling an assignment is a compile error, not a runtime null. The fields are raw
     * CaptureResult.Key, so any value read through them is a plain Object that the caller casts.
     */
    public static final CaptureResult.Key actionShotResult;
    public static final CaptureResult.Key adaptiveLensCondition;
    public static final CaptureResult.Key adaptiveLensMode;
    public static final CaptureResult.Key adaptiveLensModeState;
    public static final CaptureResult.Key aeExtraMode;
    public static final CaptureResult.Key aiDenoiserDebugInfo;
    public static final CaptureResult.Key autoFramingManualTrackingRegions;
    public static final CaptureResult.Key autoFramingManualTrackingState;
    public static final CaptureResult.Key autoFramingTrackingRegions;
    public static final CaptureResult.Key beautyFaceRetouchLevel;
    public static final CaptureResult.Key beautyFaceSkinColor;
    public static final CaptureResult.Key bokehBlurStrength;
    public static final CaptureResult.Key bokehDualPreviewInfo;
    public static final CaptureResult.Key bokehFocusedRects;
    public static final CaptureResult.Key bokehFocusedRectsWithPet;
    public static final CaptureResult.Key bokehInstanceInfo;
    public static final CaptureResult.Key bokehRelightLevel;
    public static final CaptureResult.Key bokehSpecialEffectInfo;
    public static final CaptureResult.Key bokehState;
    public static final CaptureResult.Key brandName;
    public static final CaptureResult.Key brightnessValue;
    public static final CaptureResult.Key burstShotFps;
    public static final CaptureResult.Key cameraClient;
    public static final CaptureResult.Key cameraRunningDebugInfo;
    public static final CaptureResult.Key videoDebugInfo;
    public static final CaptureResult.Key cameraType;
    public static final CaptureResult.Key captureAvailableNotification;
    public static final CaptureResult.Key captureHint;
    public static final CaptureResult.Key capturePhysicalId;
    public static final CaptureResult.Key captureSubPhysicalId;
    public static final CaptureResult.Key colorSpaceMode;
    public static final CaptureResult.Key colorTemperature;
    public static final CaptureResult.Key compositionGuideMode;
    public static final CaptureResult.Key compositionGuideResult;
    public static final CaptureResult.Key compositionGuideStatus;
    public static final CaptureResult.Key compositionTrackingResult;
    public static final CaptureResult.Key deviceState;
    public static final CaptureResult.Key dofMultiData;
    public static final CaptureResult.Key dofMultiInfo;
    public static final CaptureResult.Key dynamicShotCaptureDuration;
    public static final CaptureResult.Key dynamicShotCondition;
    public static final CaptureResult.Key dynamicShotDeviceInfo;
    public static final CaptureResult.Key dynamicShotExtraInfo;
    public static final CaptureResult.Key dynamicShotHint;
    public static final CaptureResult.Key eventFinderMode;
    public static final CaptureResult.Key eventFinderResult;
    public static final CaptureResult.Key evCompensationValue;
    public static final CaptureResult.Key extendedAfInfo;
    public static final CaptureResult.Key fastCaptureOption;
    public static final CaptureResult.Key globalToneMap;
    public static final CaptureResult.Key halFrcResults;
    public static final CaptureResult.Key handGestureMode;
    public static final CaptureResult.Key handGestureResult;
    public static final CaptureResult.Key calneliaState;
    public static final CaptureResult.Key calneliaTrigger;
    public static final CaptureResult.Key iqaResult;
    public static final CaptureResult.Key ispTuningMetaForRaw;
    public static final CaptureResult.Key lensDirtyDetect;
    public static final CaptureResult.Key lensSuggestion;
    public static final CaptureResult.Key lightCondition;
    public static final CaptureResult.Key liveHdrMode;
    public static final CaptureResult.Key liveHdrState;
    public static final CaptureResult.Key meteringMode;
    public static final CaptureResult.Key multiviewCropRoi;
    public static final CaptureResult.Key multiFrameIndex;
    public static final CaptureResult.Key quadaTroManualTrackingRegions;
    public static final CaptureResult.Key quadaTroTrackingRegions;
    public static final CaptureResult.Key quadaTroTrackingState;
    public static final CaptureResult.Key nightIconState;
    public static final CaptureResult.Key nightModeSuggestion;
    public static final CaptureResult.Key noiseIndex;
    public static final CaptureResult.Key objectDetectionResult;
    public static final CaptureResult.Key objectTrackingRegions;
    public static final CaptureResult.Key objectTrackingState;
    public static final CaptureResult.Key overHeatHint;
    public static final CaptureResult.Key personalPresetIndex;
    public static final CaptureResult.Key petDetectionInfo;
    public static final CaptureResult.Key postRawSensitivityBoostSub;
    public static final CaptureResult.Key previewDataspaceRangeType;
    public static final CaptureResult.Key rapidMomentScore;
    public static final CaptureResult.Key rawBufferCompressedSize;
    public static final CaptureResult.Key recordingDrMode;
    public static final CaptureResult.Key recordingMotionSpeedMode;
    public static final CaptureResult.Key recordingSuggestedMotionSpeedMode;
    public static final CaptureResult.Key refFrameIndex;
    public static final CaptureResult.Key rgbGammaWeight;
    public static final CaptureResult.Key runningPhysicalId;
    public static final CaptureResult.Key runningSubPhysicalId;
    public static final CaptureResult.Key sceneDetectionInfo;
    public static final CaptureResult.Key shootingMode;
    public static final CaptureResult.Key shutterNotification;
    public static final CaptureResult.Key smartPriveZaRegions;
    public static final CaptureResult.Key specialImageQualityPolicy;
    public static final CaptureResult.Key stereoPhotoSubInfo;
    public static final CaptureResult.Key stereoRectifierInfo;
    public static final CaptureResult.Key stereoState;
    public static final CaptureResult.Key stillCaptureAnalysis;
    public static final CaptureResult.Key stillCaptureProgress;
    public static final CaptureResult.Key subStreamTimestamp;
    public static final CaptureResult.Key sunDetectionInfo;
    public static final CaptureResult.Key superSlowMotionMode;
    public static final CaptureResult.Key superSlowMotionState;
    public static final CaptureResult.Key superSlowMotionTrigger;
    public static final CaptureResult.Key targetPictureRatio;
    public static final CaptureResult.Key textDetectionInfo;
    public static final CaptureResult.Key touchAeState;
    public static final CaptureResult.Key transientAction;
    public static final CaptureResult.Key vdisPreviewMargin;
    public static final CaptureResult.Key zoomLockState;
    public static final CaptureResult.Key zoomRatioSuggestion;
    public static final CaptureResult.Key depthInfo;
    public static final CaptureResult.Key edgeMode;
    public static final CaptureResult.Key imageDebugInfoApp4;
    public static final CaptureResult.Key imageDebugInfoApp5;
    public static final CaptureResult.Key imageDebugInfoApp6;
    public static final CaptureResult.Key imageDebugInfoApp7;
    public static final CaptureResult.Key imageDebugInfoApp8;
    public static final CaptureResult.Key imageUniqueId;
    public static final CaptureResult.Key lensModel;
    public static final CaptureResult.Key makerNote;
    public static final CaptureResult.Key lensCurrentInfo;
    public static final CaptureResult.Key focalLengthIn35mmFilm;
    public static final CaptureResult.Key generalLensType;
    public static final CaptureResult.Key originalFocalLengthIn35mmFilm;
    public static final CaptureResult.Key baseImageCoordinates;
    public static final CaptureResult.Key cropRegion;
    public static final CaptureResult.Key cropRegionSub;
    public static final CaptureResult.Key digitalZoomRatio;
    public static final CaptureResult.Key flipMode;
    public static final CaptureResult.Key highresResultSize;
    public static final CaptureResult.Key rawSensorInfo;
    public static final CaptureResult.Key subRawSensorInfo;
    public static final CaptureResult.Key targetPictureSize;
    public static final CaptureResult.Key validImageRegion;
    public static final CaptureResult.Key zoomRatio;
    public static final CaptureResult.Key captureEv;
    public static final CaptureResult.Key captureTotalGain;
    public static final CaptureResult.Key captureTotalGainSub;
    public static final CaptureResult.Key drcRatio;
    public static final CaptureResult.Key drcRatioSub;
    public static final CaptureResult.Key dynamicBlackLevelSub;
    public static final CaptureResult.Key gyroState;
    public static final CaptureResult.Key dynamicColorFilterArrangement;
    public static final CaptureResult.Key multiFrameEv;
    public static final CaptureResult.Key multiFrameEvSub;
    public static final CaptureResult.Key pixelMode;
    public static final CaptureResult.Key pixelModeSub;
    public static final CaptureResult.Key sshdrEv;
    public static final CaptureResult.Key streamType;
    /**
     * This key has its own name, so it reads a different entry than
     * CaptureResult.SENSOR_TIMESTAMP. Reading one never fills in the other.
     */
    public static final CaptureResult.Key sensorTimestamp;
    public static final CaptureResult.Key wdrExposureTime;
    public static final CaptureResult.Key wdrSensitivity;
    public static final CaptureResult.Key wdrSensitivitySub;
    public static final CaptureResult.Key statistics3aExtraInfo;
    public static final CaptureResult.Key gyroHistoryInfo;
    public static final CaptureResult.Key lensShadingCorrectionMapSub;
    public static final CaptureResult.Key lensShadingMapModeSub;
    public static final CaptureResult.Key oisHallInfo;
    public static final CaptureResult.Key sceneFlickerValue;
    public static final CaptureResult.Key specialSceneAe;
    public static final CaptureResult.Key beautyEffectAutomaticLevel;
    public static final CaptureResult.Key beautyEffectBrightenLevel;
    public static final CaptureResult.Key beautyEffectEyeLevel;
    public static final CaptureResult.Key beautyEffectMode;
    public static final CaptureResult.Key beautyEffectSlimFaceLevel;
    public static final CaptureResult.Key beautyEffectSoftenLevel;
    public static final CaptureResult.Key documentDetectionMode;
    public static final CaptureResult.Key documentDetectionRecognizedRegion;
    public static final CaptureResult.Key multiDocumentDetectionResult;
    public static final CaptureResult.Key qrCodeDetectionMode;
    public static final CaptureResult.Key qrCodeDetectionRecognizedData;
    public static final CaptureResult.Key qrCodeDetectionRecognizedRegions;
    public static final CaptureResult.Key statisticsBeautyFaces;
    public static final CaptureResult.Key statisticsBeautyFaceDetectMode;

    static {
        // Assignments follow the alphabetical order of the names within each namespace. The order
        // has no effect at runtime, because each key stands alone, but it keeps a missing or
        // doubled name easy to spot. An array-typed key such as this long[] one returns the whole
        // array as one value. A null from get means the result holds no entry, which is a
        // different case from an empty array.
        actionShotResult = new CaptureResult.Key<>("samsung.android.control.actionShotResult", long[].class);
        adaptiveLensCondition = new CaptureResult.Key<>("samsung.android.control.adaptiveLensCondition", Integer.class);
        adaptiveLensMode = new CaptureResult.Key<>("samsung.android.control.adaptiveLensMode", Integer.class);
        adaptiveLensModeState = new CaptureResult.Key<>("samsung.android.control.adaptiveLensModeState", Integer.class);
        // A key built without a field is only declared; the field that follows takes its own key.
        new CaptureResult.Key<>("samsung.android.control.adaptivePixelMode", Integer.class);
        aeExtraMode = new CaptureResult.Key<>("samsung.android.control.aeExtraMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.afCalibrationResult", int[].class);
        new CaptureResult.Key<>("samsung.android.control.afCalibrationTrigger", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.afSensitivity", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.afSpeed", Integer.class);
        aiDenoiserDebugInfo = new CaptureResult.Key<>("samsung.android.control.aiDenoiserDebugInfo", byte[].class);
        autoFramingManualTrackingRegions = new CaptureResult.Key<>(
                "samsung.android.control.autoFramingManualTrackingRegions", MeteringRectangle[].class);
        new CaptureResult.Key<>("samsung.android.control.aquaSceneInfo", int[].class);
        autoFramingManualTrackingState = new CaptureResult.Key<>("samsung.android.control.autoFramingManualTrackingState", Integer.class);
        autoFramingTrackingRegions = new CaptureResult.Key<>("samsung.android.control.autoFramingTrackingRegions",
                MeteringRectangle[].class);
        beautyFaceRetouchLevel = new CaptureResult.Key<>("samsung.android.control.beautyFaceRetouchLevel",
                Integer.class);
        beautyFaceSkinColor = new CaptureResult.Key<>("samsung.android.control.beautyFaceSkinColor", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.bodyBeautyParameters", int[].class);
        bokehBlurStrength = new CaptureResult.Key<>("samsung.android.control.bokehBlurStrength", Integer.class);
        bokehDualPreviewInfo = new CaptureResult.Key<>("samsung.android.control.bokehDualPreviewInfo", byte[].class);
        bokehFocusedRects = new CaptureResult.Key<>("samsung.android.control.bokehFocusedRects",
                MeteringRectangle[].class);
        bokehFocusedRectsWithPet = new CaptureResult.Key<>("samsung.android.control.bokehFocusedRectsWithPet",
                int[].class);
        bokehInstanceInfo = new CaptureResult.Key<>("samsung.android.control.bokehInstanceInfo", byte[].class);
        new CaptureResult.Key<>("samsung.android.control.bokehMode", Integer.class);
        bokehRelightLevel = new CaptureResult.Key<>("samsung.android.control.bokehRelightLevel", Integer.class);
        bokehSpecialEffectInfo = new CaptureResult.Key<>("samsung.android.control.bokehSpecialEffectInfo",
                int[].class);
        bokehState = new CaptureResult.Key<>("samsung.android.control.bokehState", Integer.class);
        brandName = new CaptureResult.Key<>("samsung.android.control.brandName", String.class);
        brightnessValue = new CaptureResult.Key<>("samsung.android.control.brightnessValue", Integer.class);
        burstShotFps = new CaptureResult.Key<>("samsung.android.control.burstShotFps", Integer.class);
        cameraClient = new CaptureResult.Key<>("samsung.android.control.cameraClient", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.cameraClientHint", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.operationMode", Integer.class);
        cameraRunningDebugInfo = new CaptureResult.Key<>("samsung.android.control.cameraRunningDebugInfo",
                byte[].class);
        videoDebugInfo = new CaptureResult.Key<>("samsung.android.control.videoDebugInfo", byte[].class);
        cameraType = new CaptureResult.Key<>("samsung.android.control.cameraType", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.cameraViewMode", Integer.class);
        captureAvailableNotification = new CaptureResult.Key<>("samsung.android.control.captureAvailableNotification", Boolean.class);
        captureHint = new CaptureResult.Key<>("samsung.android.control.captureHint", Integer.class);
        // Both capture IDs are read as Integer, while runningPhysicalId and runningSubPhysicalId
        // further down are read as String. Comparing a capture ID with a running ID therefore
        // needs a conversion; equals across the two types is always false.
        capturePhysicalId = new CaptureResult.Key<>("samsung.android.control.capturePhysicalId", Integer.class);
        captureSubPhysicalId = new CaptureResult.Key<>("samsung.android.control.captureSubPhysicalId", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.cinemaLookLut", String.class);
        colorSpaceMode = new CaptureResult.Key<>("samsung.android.control.colorSpaceMode", Integer.class);
        colorTemperature = new CaptureResult.Key<>("samsung.android.control.colorTemperature", Integer.class);
        compositionGuideMode = new CaptureResult.Key<>("samsung.android.control.compositionGuideMode", Integer.class);
        compositionGuideResult = new CaptureResult.Key<>("samsung.android.control.compositionGuideResult",
                float[].class);
        new CaptureResult.Key<>("samsung.android.control.compositionGuideResultAiMode", float[].class);
        compositionGuideStatus = new CaptureResult.Key<>("samsung.android.control.compositionGuideStatus", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.compositionGuideTrigger", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.enableCompositionGuide", Boolean.class);
        compositionTrackingResult = new CaptureResult.Key<>("samsung.android.control.compositionTrackingResult",
                float[].class);
        new CaptureResult.Key<>("samsung.android.control.deviceOrientation", Integer.class);
        deviceState = new CaptureResult.Key<>("samsung.android.control.deviceState", Long.class);
        new CaptureResult.Key<>("samsung.android.control.displayArraySize", Rect.class);
        new CaptureResult.Key<>("samsung.android.control.displayFlipHint", Integer.class);
        dofMultiData = new CaptureResult.Key<>("samsung.android.control.dofMultiData", int[].class);
        dofMultiInfo = new CaptureResult.Key<>("samsung.android.control.dofMultiInfo", int[].class);
        new CaptureResult.Key<>("samsung.android.control.dualCameraDisable", Boolean.class);
        dynamicShotCaptureDuration = new CaptureResult.Key<>("samsung.android.control.dynamicShotCaptureDuration", Integer[].class);
        dynamicShotCondition = new CaptureResult.Key<>("samsung.android.control.dynamicShotCondition", Integer.class);
        dynamicShotDeviceInfo = new CaptureResult.Key<>("samsung.android.control.dynamicShotDeviceInfo", Long.class);
        dynamicShotExtraInfo = new CaptureResult.Key<>("samsung.android.control.dynamicShotExtraInfo", Integer.class);
        dynamicShotHint = new CaptureResult.Key<>("samsung.android.control.dynamicShotHint", Integer.class);
        eventFinderMode = new CaptureResult.Key<>("samsung.android.control.eventFinderMode", Integer.class);
        eventFinderResult = new CaptureResult.Key<>("samsung.android.control.eventFinderResult", byte[].class);
        evCompensationValue = new CaptureResult.Key<>("samsung.android.control.evCompensationValue", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.ralvoDorMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.exposureTable", Integer.class);
        extendedAfInfo = new CaptureResult.Key<>("samsung.android.control.extendedAfInfo", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.externalDeviceConnected", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.externalLensType", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.faceToneWeight", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.factoryDramTestState", Integer.class);
        fastCaptureOption = new CaptureResult.Key<>("samsung.android.control.fastCaptureOption", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.flickerDetectResult", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.focusBracketingLensPosListHint", int[].class);
        new CaptureResult.Key<>("samsung.android.control.focusBracketingLensPosListInfo", int[].class);
        new CaptureResult.Key<>("samsung.android.control.focusPeakingColor", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.focusPeakingIntensity", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.focusPointDepth", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.gimbalTrackingHint", int[].class);
        new CaptureResult.Key<>("samsung.android.control.gimbalTrackingMode", Integer.class);
        globalToneMap = new CaptureResult.Key<>("samsung.android.control.globalToneMap", double[].class);
        halFrcResults = new CaptureResult.Key<>("samsung.android.control.halFrcResults", long[].class);
        handGestureMode = new CaptureResult.Key<>("samsung.android.control.handGestureMode", Integer.class);
        handGestureResult = new CaptureResult.Key<>("samsung.android.control.handGestureResult", int[].class);
        calneliaState = new CaptureResult.Key<>("samsung.android.control.calneliaState", Integer.class);
        calneliaTrigger = new CaptureResult.Key<>("samsung.android.control.calneliaTrigger", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.incompleteFccSequenceCount", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.initialZoomRatio", Float.class);
        iqaResult = new CaptureResult.Key<>("samsung.android.control.iqaResult", Float.class);
        new CaptureResult.Key<>("samsung.android.control.irLeds", int[].class);
        ispTuningMetaForRaw = new CaptureResult.Key<>("samsung.android.control.ispTuningMetaForRaw", byte[].class);
        new CaptureResult.Key<>("samsung.android.control.latestPreviewTimestamp", Long.class);
        lensDirtyDetect = new CaptureResult.Key<>("samsung.android.control.lensDirtyDetect", Boolean.class);
        new CaptureResult.Key<>("samsung.android.control.lensDistortionCorrectionMode", Integer.class);
        lensSuggestion = new CaptureResult.Key<>("samsung.android.control.lensSuggestion", Integer.class);
        lightCondition = new CaptureResult.Key<>("samsung.android.control.lightCondition", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.lightConditionEnableMode", Integer.class);
        liveHdrMode = new CaptureResult.Key<>("samsung.android.control.liveHdrMode", Integer.class);
        liveHdrState = new CaptureResult.Key<>("samsung.android.control.liveHdrState", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.logPreviewLutColorSpace", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.logVideoPreviewLutPath", String.class);
        new CaptureResult.Key<>("samsung.android.control.mainPreviewRegion", Rect.class);
        meteringMode = new CaptureResult.Key<>("samsung.android.control.meteringMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.motionBlurMode", Integer.class);
        multiviewCropRoi = new CaptureResult.Key<>("samsung.android.control.multiviewCropRoi", MeteringRectangle[].class);
        new CaptureResult.Key<>("samsung.android.control.multiAfMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.multiExposureTimeList", long[].class);
        new CaptureResult.Key<>("samsung.android.control.multiFrameEvList", byte[].class);
        multiFrameIndex = new CaptureResult.Key<>("samsung.android.control.multiFrameIndex", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.multiSensorSensitivityList", int[].class);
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
        new CaptureResult.Key<>("samsung.android.control.objectDetectionTrigger", MeteringRectangle[].class);
        objectTrackingRegions = new CaptureResult.Key<>("samsung.android.control.objectTrackingRegions", MeteringRectangle[].class);
        objectTrackingState = new CaptureResult.Key<>("samsung.android.control.objectTrackingState", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.opticalFlowInfo", Integer.class);
        overHeatHint = new CaptureResult.Key<>("samsung.android.control.overHeatHint", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.pafMode", Integer.class);
        personalPresetIndex = new CaptureResult.Key<>("samsung.android.control.personalPresetIndex", Integer.class);
        petDetectionInfo = new CaptureResult.Key<>("samsung.android.control.petDetectionInfo", int[].class);
        new CaptureResult.Key<>("samsung.android.control.pkgNameHint", Long.class);
        postRawSensitivityBoostSub = new CaptureResult.Key<>("samsung.android.control.postRawSensitivityBoostSub",
                int.class);
        new CaptureResult.Key<>("samsung.android.control.pppTid", Integer.class);
        previewDataspaceRangeType = new CaptureResult.Key<>("samsung.android.control.previewDataspaceRangeType", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.rangeSensorMode", Integer.class);
        rapidMomentScore = new CaptureResult.Key<>("samsung.android.control.rapidMomentScore", long[].class);
        rawBufferCompressedSize = new CaptureResult.Key<>("samsung.android.control.rawBufferCompressedSize",
                Integer.class);
        recordingDrMode = new CaptureResult.Key<>("samsung.android.control.recordingDrMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.recordingExtraMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.recordingMaxFps", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.recordingMinFps", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.recordingMotionMode", Integer.class);
        recordingMotionSpeedMode = new CaptureResult.Key<>("samsung.android.control.recordingMotionSpeedMode",
                Integer.class);
        recordingSuggestedMotionSpeedMode = new CaptureResult.Key<>(
                "samsung.android.control.recordingSuggestedMotionSpeedMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.recordingTrigger", Integer.class);
        refFrameIndex = new CaptureResult.Key<>("samsung.android.control.refFrameIndex", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.repeatingRequestHint", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.requestBuildNumber", Long.class);
        new CaptureResult.Key<>("samsung.android.control.requestHint", Integer.class);
        rgbGammaWeight = new CaptureResult.Key<>("samsung.android.control.rgbGammaWeight", float[].class);
        // Unlike capturePhysicalId and captureSubPhysicalId, these IDs come back as String. A
        // caller comparing the two kinds must convert one side first.
        runningPhysicalId = new CaptureResult.Key<>("samsung.android.control.runningPhysicalId", String.class);
        runningSubPhysicalId = new CaptureResult.Key<>("samsung.android.control.runningSubPhysicalId", String.class);
        sceneDetectionInfo = new CaptureResult.Key<>("samsung.android.control.sceneDetectionInfo", long[].class);
        new CaptureResult.Key<>("samsung.android.control.sensorMode", Integer.class);
        shootingMode = new CaptureResult.Key<>("samsung.android.control.shootingMode", Integer.class);
        shutterNotification = new CaptureResult.Key<>("samsung.android.control.shutterNotification", Boolean.class);
        new CaptureResult.Key<>("samsung.android.control.elreVioPreRecordTime", Integer.class);
        smartPriveZaRegions = new CaptureResult.Key<>("samsung.android.control.smartPriveZaRegions", MeteringRectangle[].class);
        specialImageQualityPolicy = new CaptureResult.Key<>("samsung.android.control.specialImageQualityPolicy",
                Long.class);
        new CaptureResult.Key<>("samsung.android.control.ssmShotMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.ssrmHint", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.stereoGridInfo", float[].class);
        stereoPhotoSubInfo = new CaptureResult.Key<>("samsung.android.control.stereoPhotoSubInfo", byte[].class);
        stereoRectifierInfo = new CaptureResult.Key<>("samsung.android.control.stereoRectifierInfo", float[].class);
        stereoState = new CaptureResult.Key<>("samsung.android.control.stereoState", Integer.class);
        stillCaptureAnalysis = new CaptureResult.Key<>("samsung.android.control.stillCaptureAnalysis", Integer.class);
        stillCaptureProgress = new CaptureResult.Key<>("samsung.android.control.stillCaptureProgress", Integer.class);
        subStreamTimestamp = new CaptureResult.Key<>("samsung.android.control.subStreamTimestamp", Long.class);
        sunDetectionInfo = new CaptureResult.Key<>("samsung.android.control.sunDetectionInfo", int[].class);
        new CaptureResult.Key<>("samsung.android.control.superNightShotMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.superSlowMotionAutoDetectRegions", MeteringRectangle[].class);
        superSlowMotionMode = new CaptureResult.Key<>("samsung.android.control.superSlowMotionMode", Integer.class);
        superSlowMotionState = new CaptureResult.Key<>("samsung.android.control.superSlowMotionState", Integer.class);
        superSlowMotionTrigger = new CaptureResult.Key<>("samsung.android.control.superSlowMotionTrigger",
                Integer.class);
        new CaptureResult.Key<>("samsung.android.control.swSuperVideoStabilization", Byte.class);
        new CaptureResult.Key<>("samsung.android.control.swVideoStabilization", Byte.class);
        // The value arrives as android.util.Rational, not as a float. For example, 4/3 gives
        // floatValue() of about 1.3333. A zero denominator gives infinity or NaN there rather than
        // an exception, so a ratio used for sizing should be checked first.
        targetPictureRatio = new CaptureResult.Key<>("samsung.android.control.targetPictureRatio", Rational.class);
        textDetectionInfo = new CaptureResult.Key<>("samsung.android.control.textDetectionInfo", Integer.class);
        touchAeState = new CaptureResult.Key<>("samsung.android.control.touchAeState", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.touchAfRectInfo", int[].class);
        transientAction = new CaptureResult.Key<>("samsung.android.control.transientAction", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.transientCaptureAction", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.unihalEnableMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.unihalMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.vceIntendedCameraIds", int[].class);
        vdisPreviewMargin = new CaptureResult.Key<>("samsung.android.control.vdisPreviewMargin", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.videoBeautyFace", Boolean.class);
        new CaptureResult.Key<>("samsung.android.control.videoLowLightNrState", Integer.class);
        new CaptureRequest.Key<>("samsung.android.control.watermarkMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.wbLevel", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.zebraPatternThreshold", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.zoomJumpTargetRatio", Float.class);
        zoomLockState = new CaptureResult.Key<>("samsung.android.control.zoomLockState", Integer.class);
        new CaptureResult.Key<>("samsung.android.control.zoomLockTrigger", Integer.class);
        zoomRatioSuggestion = new CaptureResult.Key<>("samsung.android.control.zoomRatioSuggestion", Float.class);
        new CaptureResult.Key<>("samsung.android.control.zoomRatioSuggestionCropRegion", Rect.class);
        new CaptureResult.Key<>("samsung.android.control.zoomRatioSuggestionMode", Integer.class);
        // From here on, the names leave the control namespace. The prefix is part of the name, so
        // moving a key to another group means changing its string, and that changes which entry is
        // read.
        depthInfo = new CaptureResult.Key<>("samsung.android.depth.info", int[].class);
        // This name differs from the platform's EDGE_MODE key, so the two read separate entries
        // even though both are Integer.
        edgeMode = new CaptureResult.Key<>("samsung.android.edge.mode", Integer.class);
        imageDebugInfoApp4 = new CaptureResult.Key<>("samsung.android.jpeg.imageDebugInfoApp4", byte[].class);
        imageDebugInfoApp5 = new CaptureResult.Key<>("samsung.android.jpeg.imageDebugInfoApp5", byte[].class);
        imageDebugInfoApp6 = new CaptureResult.Key<>("samsung.android.jpeg.imageDebugInfoApp6", byte[].class);
        imageDebugInfoApp7 = new CaptureResult.Key<>("samsung.android.jpeg.imageDebugInfoApp7", byte[].class);
        imageDebugInfoApp8 = new CaptureResult.Key<>("samsung.android.jpeg.imageDebugInfoApp8", byte[].class);
        imageUniqueId = new CaptureResult.Key<>("samsung.android.jpeg.imageUniqueId", String.class);
        lensModel = new CaptureResult.Key<>("samsung.android.jpeg.lensModel", String.class);
        makerNote = new CaptureResult.Key<>("samsung.android.jpeg.makerNote", byte[].class);
        new CaptureResult.Key<>("samsung.android.lens.focusLensPos", Integer.class);
        new CaptureResult.Key<>("samsung.android.lens.focusLensPosStall", Integer.class);
        lensCurrentInfo = new CaptureResult.Key<>("samsung.android.lens.info.currentInfo", int[].class);
        focalLengthIn35mmFilm = new CaptureResult.Key<>("samsung.android.lens.info.focalLengthIn35mmFilm",
                Integer.class);
        generalLensType = new CaptureResult.Key<>("samsung.android.lens.info.generalLensType", Integer.class);
        originalFocalLengthIn35mmFilm = new CaptureResult.Key<>(
                "samsung.android.lens.info.originalFocalLengthIn35mmFilm", Integer.class);
        new CaptureResult.Key<>("samsung.android.lens.ndFilterEvHint", Integer.class);
        new CaptureResult.Key<>("samsung.android.lens.ndFilterNumber", Integer.class);
        new CaptureResult.Key<>("samsung.android.lens.opticalStabilizationOperationMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.lens.virtualAperture", Float.class);
        baseImageCoordinates = new CaptureResult.Key<>("samsung.android.scaler.baseImageCoordinates", Rect.class);
        // These scaler keys have names of their own. They read entries separate from
        // CaptureResult.SCALER_CROP_REGION, and a value from one says nothing about the other.
        cropRegion = new CaptureResult.Key<>("samsung.android.scaler.cropRegion", Rect.class);
        cropRegionSub = new CaptureResult.Key<>("samsung.android.scaler.cropRegionSub", Rect.class);
        digitalZoomRatio = new CaptureResult.Key<>("samsung.android.scaler.digitalZoomRatio", Float.class);
        flipMode = new CaptureResult.Key<>("samsung.android.scaler.flipMode", Integer.class);
        highresResultSize = new CaptureResult.Key<>("samsung.android.scaler.highresResultSize", Size.class);
        new CaptureResult.Key<>("samsung.android.scaler.originalCropRegion", Rect.class);
        rawSensorInfo = new CaptureResult.Key<>("samsung.android.scaler.rawSensorInfo", int[].class);
        new CaptureResult.Key<>("samsung.android.scaler.subPreviewCropRegion", Rect.class);
        subRawSensorInfo = new CaptureResult.Key<>("samsung.android.scaler.subRawSensorInfo", int[].class);
        targetPictureSize = new CaptureResult.Key<>("samsung.android.scaler.targetPictureSize", Size.class);
        new CaptureResult.Key<>("samsung.android.scaler.targetPictureSizeCropRegion", Rect.class);
        new CaptureResult.Key<>("samsung.android.scaler.autoresBaseResolution", Integer.class);
        validImageRegion = new CaptureResult.Key<>("samsung.android.scaler.validImageRegion", Rect.class);
        // This Float is read from its own entry, not from CaptureResult.CONTROL_ZOOM_RATIO. The
        // two can differ in the same result.
        zoomRatio = new CaptureResult.Key<>("samsung.android.scaler.zoomRatio", Float.class);
        captureEv = new CaptureResult.Key<>("samsung.android.sensor.captureEv", Integer.class);
        captureTotalGain = new CaptureResult.Key<>("samsung.android.sensor.captureTotalGain", Integer.class);
        captureTotalGainSub = new CaptureResult.Key<>("samsung.android.sensor.captureTotalGainSub", Integer.class);
        drcRatio = new CaptureResult.Key<>("samsung.android.sensor.drcRatio", Integer.class);
        drcRatioSub = new CaptureResult.Key<>("samsung.android.sensor.drcRatioSub", Integer.class);
        dynamicBlackLevelSub = new CaptureResult.Key<>("samsung.android.sensor.dynamicBlackLevelSub", float[].class);
        new CaptureResult.Key<>("samsung.android.sensor.exposureTimeInternal", Long.class);
        new CaptureResult.Key<>("samsung.android.sensor.exposureTimeSub", long.class);
        gyroState = new CaptureResult.Key<>("samsung.android.sensor.gyroState", Integer.class);
        dynamicColorFilterArrangement = new CaptureResult.Key<>(
                "samsung.android.sensor.info.dynamicColorFilterArrangement", Integer.class);
        new CaptureResult.Key<>("samsung.android.sensor.maxExposureTime", Long.class);
        new CaptureResult.Key<>("samsung.android.sensor.maxSensitivity", Integer.class);
        multiFrameEv = new CaptureResult.Key<>("samsung.android.sensor.multiFrameEv", Integer.class);
        multiFrameEvSub = new CaptureResult.Key<>("samsung.android.sensor.multiFrameEvSub", Integer.class);
        pixelMode = new CaptureResult.Key<>("samsung.android.sensor.pixelMode", Integer.class);
        pixelModeSub = new CaptureResult.Key<>("samsung.android.sensor.pixelModeSub", Integer.class);
        new CaptureResult.Key<>("samsung.android.sensor.sensitivityInternal", Integer.class);
        new CaptureResult.Key<>("samsung.android.sensor.sensorFlipMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.sensor.singleLuminance", Integer.class);
        sshdrEv = new CaptureResult.Key<>("samsung.android.sensor.sshdrEv", int[].class);
        streamType = new CaptureResult.Key<>("samsung.android.sensor.streamType", Integer.class);
        sensorTimestamp = new CaptureResult.Key<>("samsung.android.sensor.timestamp", Long.class);
        wdrExposureTime = new CaptureResult.Key<>("samsung.android.sensor.wdrExposureTime", long[].class);
        wdrSensitivity = new CaptureResult.Key<>("samsung.android.sensor.wdrSensitivity", int[].class);
        wdrSensitivitySub = new CaptureResult.Key<>("samsung.android.sensor.wdrSensitivitySub", int[].class);
        statistics3aExtraInfo = new CaptureResult.Key<>("samsung.android.statistics.3aExtraInfo", int[].class);
        gyroHistoryInfo = new CaptureResult.Key<>("samsung.android.statistics.gyroHistoryInfo", long[].class);
        lensShadingCorrectionMapSub = new CaptureResult.Key<>(
                "samsung.android.statistics.lensShadingCorrectionMapSub", float[].class);
        lensShadingMapModeSub = new CaptureResult.Key<>("samsung.android.statistics.lensShadingMapModeSub",
                int.class);
        oisHallInfo = new CaptureResult.Key<>("samsung.android.statistics.oisHallInfo", long[].class);
        sceneFlickerValue = new CaptureResult.Key<>("samsung.android.statistics.sceneFlickerValue", Integer.class);
        specialSceneAe = new CaptureResult.Key<>("samsung.android.statistics.specialSceneAe", int[].class);
        new CaptureResult.Key<>("samsung.android.unihal.aeExposureCompensation", Integer.class);
        beautyEffectAutomaticLevel = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectAutomaticLevel", Integer.class);
        beautyEffectBrightenLevel = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectBrightenLevel",
                Integer.class);
        beautyEffectEyeLevel = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectEyeLevel", Integer.class);
        beautyEffectMode = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectMode", Integer.class);
        beautyEffectSlimFaceLevel = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectSlimFaceLevel",
                Integer.class);
        beautyEffectSoftenLevel = new CaptureResult.Key<>("samsung.android.unihal.beautyEffectSoftenLevel",
                Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.distortionCorrectionMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.documentDetectionInterval", Long.class);
        documentDetectionMode = new CaptureResult.Key<>("samsung.android.unihal.documentDetectionMode", Integer.class);
        documentDetectionRecognizedRegion = new CaptureResult.Key<>(
                "samsung.android.unihal.documentDetectionRecognizedRegion", Point[].class);
        new CaptureResult.Key<>("samsung.android.unihal.faceCoverCommand", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.faceCoverImage", byte[].class);
        new CaptureResult.Key<>("samsung.android.unihal.faceCoverMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.faceCoverRegisterStatus", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.faceCoverStatus", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.faceCoverStickerIndex", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.filterAnimationMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.filterRunningInfo", String.class);
        new CaptureResult.Key<>("samsung.android.unihal.filterMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.filterParameter", String.class);
        multiDocumentDetectionResult = new CaptureResult.Key<>("samsung.android.unihal.multiDocumentDetectionResult",
                long[].class);
        new CaptureResult.Key<>("samsung.android.unihal.plusMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.qrCodeDetectionInterval", Long.class);
        qrCodeDetectionMode = new CaptureResult.Key<>("samsung.android.unihal.qrCodeDetectionMode", Integer.class);
        qrCodeDetectionRecognizedData = new CaptureResult.Key<>(
                "samsung.android.unihal.qrCodeDetectionRecognizedData", String[].class);
        qrCodeDetectionRecognizedRegions = new CaptureResult.Key<>(
                "samsung.android.unihal.qrCodeDetectionRecognizedRegions", MeteringRectangle[].class);
        new CaptureResult.Key<>("samsung.android.unihal.request3PHdrMode", Integer.class);
        statisticsBeautyFaces = new CaptureResult.Key<>("samsung.android.unihal.statisticsBeautyFaces", int[].class);
        statisticsBeautyFaceDetectMode = new CaptureResult.Key<>(
                "samsung.android.unihal.statisticsBeautyFaceDetectMode", int.class);
        new CaptureResult.Key<>("samsung.android.unihal.temperature", int.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoAutoFramingMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoAutoReactionMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoBeautyLevel", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoBokehLevel", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoBokehMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoEffectDisabledFunctionInfo", Long.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoLightUpLevel", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoLowLightMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoManualReactionEffect", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoReactionEffect", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationBgImgNum", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationBlurLevel", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationOnlyMeMode", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationOnlyMeNextPersonAvailable", Boolean.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationOnlyMeStatus", Integer.class);
        new CaptureResult.Key<>("samsung.android.unihal.videoSegmentationRgbValue", int[].class);
        new CaptureResult.Key<>("samsung.android.unihal.videoVdisMode", Integer.class);
    }

    /**
     * Reads one value from a CaptureResult without letting a failure escape. It returns null in
     * four cases: captureResult is null, key is null, the result has no entry for the key, or get
     * throws. Callers can tell these cases apart only from the log. They must also null-check
     * before unboxing; for example, assigning the value of cameraType straight to an int throws
     * NullPointerException when it is null.
     */
    public static Object getCaptureResultValue(CaptureResult captureResult, CaptureResult.Key key) {
        // Both null checks run before the try. A null argument is therefore reported with its own
        // message and never reaches get.
        if (captureResult == null) {
            Log.e("SemCaptureResult", "can't get value because captureResult must not be null.");
            return null;
        }
        if (key == null) {
            Log.e("SemCaptureResult", "can't get value because key must not be null.");
            return null;
        }
        // Any Exception from get is logged and turned into null, whatever its type. Errors are not
        // Exceptions, so they are not caught and still propagate.
        try {
            // CaptureResult.get returns null, without throwing, when the result simply holds no
            // entry for the key.
            return captureResult.get(key);
        } catch (Exception e) {
            Log.e("SemCaptureResult", "UnsupportedOperationException - " + key + " is not supported - " + e);
            return null;
        }
    }

    /**
     * Reads through a CaptureMetadata instead of a CaptureResult. Only the metadata object is
     * null-checked here. A null key goes to get as is, and nothing is caught, so whatever get
     * throws reaches the caller. Unlike getCaptureResultValue, a null return here comes only from
     * the null check or from get itself.
     */
    public static Object getMetadataValue(CaptureMetadata captureMetadata, CaptureResult.Key key) {
        if (captureMetadata == null) {
            Log.e("SemCaptureResult", "can't get value because captureMetadata must not be null.");
            return null;
        }
        return captureMetadata.get(key);
    }

    /**
     * getMetadataValue with the value given back as the key's type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(CaptureMetadata captureMetadata, CaptureResult.Key<T> key) {
        return (T) getMetadataValue(captureMetadata, key);
    }

    /**
     * getCaptureResultValue with the value given back as the key's type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(CaptureResult captureResult, CaptureResult.Key<T> key) {
        return (T) getCaptureResultValue(captureResult, key);
    }
}
