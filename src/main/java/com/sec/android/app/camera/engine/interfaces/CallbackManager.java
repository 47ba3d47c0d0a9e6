/*
 * Declares how camera-engine clients receive engine events. For each event kind, a nested listener
 * interface defines the payload. A set or register method installs the receiver, and a separate
 * enable method turns that callback stream on or off, so installing a listener and enabling its
 * stream are two distinct calls. Most kinds take a single listener through set. Lens suggestion,
 * hand gesture, light condition and auto framing use register and unregister pairs instead.
 * Constants on this interface and its nested listeners name the int codes some callbacks carry.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Size;

import com.samsung.android.camera.core2.container.SlowMotionEvent;

import java.io.File;
import java.util.Map;

public interface CallbackManager {
    /**
     * Light condition codes run from 0 to 6 with no gaps. Interface fields are implicitly public
     * static final, and as plain ints they carry no type check, so any int compiles where one of
     * these codes is expected.
     */
    int LIGHT_CONDITION_HIGH = 0;
    int LIGHT_CONDITION_LOW = 1;
    int LIGHT_CONDITION_SIS_LOW = 2;
    int LIGHT_CONDITION_LLS_LOW = 3;
    int LIGHT_CONDITION_FLASH = 4;
    int LIGHT_CONDITION_LLS_FLASH = 5;
    int LIGHT_CONDITION_TORCH_FLASH = 6;

    /**
     * This setter, and those for PreviewSnapShot, LensDirtyDetect and MultiAf, have no matching
     * enable method in this interface. Every other setter pairs with an enable switch below.
     */
    void setCameraDebugInfoListener(CameraDebugInfoListener listener);
    void setPreviewSnapShotListener(PreviewSnapShotListener listener);
    void setLensInfoListener(LensInfoListener listener);
    void setBrightnessValueListener(BrightnessValueListener listener);
    void setLensDirtyDetectListener(LensDirtyDetectListener listener);
    void setSensorInfoEventListener(SensorInfoEventListener listener);
    void setHistogramUpdateListener(HistogramUpdateListener listener);
    void setFaceDetectionListener(FaceDetectionListener listener);
    void setFoodEventListener(FoodEventListener listener);
    void setTextDetectionInfoListener(TextDetectionInfoListener listener);
    void setQrCodeDetectionEventListener(QrCodeDetectionEventListener listener);
    void setSwFaceDetectionListener(SwFaceDetectionListener listener);
    void setPetDetectionListener(PetDetectionListener listener);
    void setNightSceneInfoListener(NightSceneInfoListener listener);
    void setSceneDetectionInfoListener(SceneDetectionInfoListener listener);
    void setZoomMapViewListener(ZoomMapViewListener listener);
    void setStillCaptureProgressListener(StillCaptureProgressListener listener);
    void setLiveThumbnailPreviewListener(LiveThumbnailPreviewListener listener);
    void setMultiViewInfoListener(MultiViewInfoListener listener);
    void setQuadaTroInfoListener(QuadaTroInfoListener listener);
    void setBokehInfoListener(BokehInfoListener listener);
    void setSingleBokehEventListener(SingleBokehEventListener listener);
    void setSlowMotionEventListener(SlowMotionEventListener listener);
    void setSmartScanEventListener(SmartScanEventListener listener);
    void setPanoramaEventListener(PanoramaEventListener listener);
    void setCalneLiaInfoListener(CalneLiaInfoListener listener);
    void setRecordingMotionSpeedModeInfoListener(RecordingMotionSpeedModeInfoListener listener);
    void setCompositionGuideEventListener(CompositionGuideEventListener listener);
    void setEstimatedCaptureDurationListener(EstimatedCaptureDurationListener listener);
    void setZoomLockStateListener(ZoomLockStateListener listener);
    void setRunningPhysicalCameraIdInfoListener(RunningPhysicalCameraIdInfoListener listener);
    void setMultiAfChangeListener(MultiAfChangeListener listener);
    void setGeneralLensTypeInfoListener(GeneralLensTypeInfoListener listener);
    void setSuperSlowMotionInfoListener(SuperSlowMotionInfoListener listener);
    void setAdaptiveLensModeInfoListener(AdaptiveLensModeInfoListener listener);
    void setStereoStateListener(StereoStateListener listener);
    void setObjectDetectionInfoListener(ObjectDetectionInfoListener listener);
    /**
     * Unregister takes the same listener type as register, so a client must keep the reference it
     * registered in order to remove it later.
     */
    void registerLensSuggestionStateListener(LensSuggestionStateListener listener);
    void unregisterLensSuggestionStateListener(LensSuggestionStateListener listener);
    void registerHandGestureListener(HandGestureDetectionListener listener);
    void unregisterHandGestureListener(HandGestureDetectionListener listener);
    void registerLightConditionListener(LightConditionListener listener);
    void unregisterLightConditionListener(LightConditionListener listener);

    /**
     * This is the only enable switch that takes more than the boolean: a Size is passed along with
     * the flag.
     */
    void enableZoomMapViewPreviewCallback(boolean enable, Size size);
    void enableHistogramPreviewCallback(boolean enable);
    void enableLiveThumbnailPreviewCallback(boolean enable);
    void enableSensorInfoCallback(boolean enable);
    void enableFaceDetectionCallback(boolean enable);
    void enablePetDetectionCallback(boolean enable);
    void enableFoodEventCallback(boolean enable);
    void enableTextDetectionInfoCallback(boolean enable);
    void enableQrCodeDetectionEventCallback(boolean enable);
    void enableStillCaptureProgressCallback(boolean enable);
    void enableLightConditionCallback(boolean enable);
    void enableLensSuggestionModeCallback(boolean enable);
    void enableEstimatedCaptureDurationCallback(boolean enable);
    void enableSuperSlowMotionInfoCallback(boolean enable);
    void enableRecordingMotionSpeedModeInfoCallback(boolean enable);
    void enableRunningPhysicalCameraIdInfoCallback(boolean enable);
    void enableBrightnessValueCallback(boolean enable);
    void enableAutoFramingInfoCallback(boolean enable);
    void enableObjectDetectionInfoCallback(boolean enable);
    void enableSwFaceDetectionEventCallback(boolean enable);
    void enableNightSceneInfoCallback(boolean enable);
    void enableSceneDetectionInfoCallback(boolean enable);
    void enableCalneLiaInfoCallback(boolean enable);
    void enableZoomLockStateCallback(boolean enable);
    void enableLensInfoCallback(boolean enable);
    void enableCompositionGuideEventCallback(boolean enable);
    void enableQuadaTroInfoCallback(boolean enable);
    void enableBokehInfoCallback(boolean enable);
    void enableSingleBokehEventCallback(boolean enable);
    void enableMultiViewInfoCallback(boolean enable);
    void enableSlowMotionEventCallback(boolean enable);
    void enableSmartScanEventCallback(boolean enable);
    void enablePanoramaEventCallback(boolean enable);
    void enableGeneralLensInfoTypeCallback(boolean enable);
    void enableStereoStateCallback(boolean enable);
    void enableAdaptiveLensModeInfoCallback(boolean enable);
    void enableDofMultiInfoCallback(boolean enable);
    void enableHandGestureDetectionInfoCallback(boolean enable);

    /**
     * A final modifier on an interface method parameter does not bind implementations, so it
     * documents intent only.
     */
    interface CameraDebugInfoListener {
        void onCameraDebugInfoChanged(final byte[] data);
    }

    interface PreviewSnapShotListener {
        void onPreviewSnapShotTaken(final Bitmap jpegData, final Size size);
    }

    interface LensInfoListener {
        void onLensPositionChanged(final int position);
        void onLensApertureChanged(final float lensAperture);
    }

    interface BrightnessValueListener {
        void onBrightnessValueChanged(final int brightness);
    }

    interface LensDirtyDetectListener {
        void onLensDirtyDetected();
    }

    interface SensorInfoEventListener {
        void onExposureValueChanged(final int exposureValue);
        void onIsoChanged(final int iso);
        void onColorTemperatureChanged(final int colorTemperature);
        void onExposureTimeChanged(final long exposureTimeNs);
    }

    interface HistogramUpdateListener {
        void onHistogramUpdated(final int[] values);
    }

    /**
     * Unlike most listeners here, this one returns a boolean to whichever code delivers the faces.
     * SwFaceDetectionListener follows the same shape.
     */
    interface FaceDetectionListener {
        boolean onFaceDetection(Rect[] faceList);
    }

    interface FoodEventListener {
        void onFoodResultRegion(final int[] regionInfo);
    }

    interface TextDetectionInfoListener {
        void onTextDetectionInfoChanged(boolean result);
    }

    interface QrCodeDetectionEventListener {
        void onQrCodeDetected(String qrCodeData, int[] qrCodePositionList, Bitmap previewSnapshot);
    }

    interface SwFaceDetectionListener {
        boolean onSwFaceDetection(Rect[] swFaceList);
    }

    interface PetDetectionListener {
        /**
         * Detected pets arrive as rectangles keyed by an Integer rather than as an array.
         */
        void onPetDetection(final Map<Integer, Rect> petList);
    }

    interface NightSceneInfoListener {
        /**
         * These are named icon-state codes 0 to 2. Nothing in the signature ties them to a
         * parameter.
         */
        int NIGHT_ICON_STATE_NONE = 0;
        int NIGHT_ICON_STATE_ON = 1;
        int NIGHT_ICON_STATE_OFF = 2;
        void onNightSceneInfoChanged(final boolean sceneResult, final int nightModeResult);
    }

    /**
     * The annotation makes the compiler reject a second abstract method, which keeps this listener
     * usable as a lambda.
     */
    @FunctionalInterface
    interface LiveThumbnailPreviewListener {
        void onPreviewFrame(final byte[] jpegData, final int width, final int height, boolean isSecondConfigurator);
    }

    interface SceneDetectionInfoListener {
        /**
         * previewTime is a boxed Long, so unlike the primitive reason and info arguments it can be
         * null.
         */
        void onSceneDetectionInfo(final Long previewTime, final int reason, final long[] info);
    }

    interface ZoomMapViewListener {
        /**
         * This has the same method name as LiveThumbnailPreviewListener but takes a Bitmap. A
         * class implementing both listeners gets two overloads of onPreviewFrame.
         */
        void onPreviewFrame(final Bitmap jpegData);
    }

    interface StillCaptureProgressListener {
        void onStillCaptureProgressChanged(final int progress);
    }

    interface CalneLiaInfoListener {
        /**
         * There are two state codes, 0 for idle and 1 for recording.
         */
        int CALNELIA_STATE_IDLE = 0;
        int CALNELIA_STATE_RECORDING = 1;
        void onCalneLiaStateChanged(final int state);
    }

    interface RecordingMotionSpeedModeInfoListener {
        void onRecordingMotionSpeedModeInfoChanged(final int modeState);
    }

    interface LensSuggestionStateListener {
        /**
         * state is a boxed Integer, so a listener that unboxes it must allow for null.
         */
        void onLensSuggestionChanged(final Integer state);
    }

    interface LightConditionListener {
        void onLightConditionChanged(final int lightCondition);
    }

    interface ZoomLockStateListener {
        /**
         * Zoom lock states run from 0 to 2, going from inactive through active to locked.
         */
        int ZOOM_LOCK_STATE_INACTIVE = 0;
        int ZOOM_LOCK_STATE_ACTIVE = 1;
        int ZOOM_LOCK_STATE_LOCKED = 2;

        void onZoomLockStateChanged(final int state);
    }

    interface RunningPhysicalCameraIdInfoListener {
        void onPhysicalCameraIdChanged(final String cameraId);
    }

    interface GeneralLensTypeInfoListener {
        void onGeneralLensTypeChanged(final int type);
    }

    interface SuperSlowMotionInfoListener {
        void onSuperSlowMotionFrcResultUpdated(final long processCmpltUnit, final long totalFrameQunatity);
        void onSuperSlowMotionInfoChanged(final int state);
    }

    interface AdaptiveLensModeInfoListener {
        /**
         * These are two code sets with overlapping values: CONDITION codes match the condition
         * argument and STATE codes match the state argument. Both are int, so passing one set
         * where the other belongs still compiles.
         */
        int ADAPTIVE_LENS_CONDITION_UNAVAILABLE = 0;
        int ADAPTIVE_LENS_CONDITION_AVAILABLE_WIDE_AUTO = 1;
        int ADAPTIVE_LENS_STATE_NONE = 0;
        int ADAPTIVE_LENS_STATE_SWITCH_COMPLETED_WIDE_AUTO = 1;
        void onAdaptiveLensModeInfoChanged(final int condition, final int state);
    }

    interface StereoStateListener {
        /**
         * The codes are grouped by tens, with 1 and 2 for distance, 11 and 12 for darkness and 21
         * for tilt. Because the values have gaps, they cannot index a dense array directly.
         */
        int STEREO_STATE_NONE = 0;
        int STEREO_STATE_TOO_CLOSE = 1;
        int STEREO_STATE_TOO_FAR = 2;
        int STEREO_STATE_TOO_DARK = 11;
        int STEREO_STATE_EXTREME_DARK = 12;
        int STEREO_STATE_TOO_TILTED = 21;
        void onStereoStateChanged(final int state);
    }

    interface ObjectDetectionInfoListener {
        /**
         * Categories run without gaps from 0 (none) to 12 (text). Type 9, for example, is
         * OBJECT_DETECTION_INFO_CATEGORY_MOON.
         */
        int OBJECT_DETECTION_INFO_CATEGORY_NONE = 0;
        int OBJECT_DETECTION_INFO_CATEGORY_OBJECT = 1;
        int OBJECT_DETECTION_INFO_CATEGORY_PERSON = 2;
        int OBJECT_DETECTION_INFO_CATEGORY_FOOD = 3;
        int OBJECT_DETECTION_INFO_CATEGORY_VEHICLE = 4;
        int OBJECT_DETECTION_INFO_CATEGORY_FLOWER = 5;
        int OBJECT_DETECTION_INFO_CATEGORY_ANIMAL = 6;
        int OBJECT_DETECTION_INFO_CATEGORY_DRINK = 7;
        int OBJECT_DETECTION_INFO_CATEGORY_PET_FACE = 8;
        int OBJECT_DETECTION_INFO_CATEGORY_MOON = 9;
        int OBJECT_DETECTION_INFO_CATEGORY_PET = 10;
        int OBJECT_DETECTION_INFO_CATEGORY_HUMAN_HEAD = 11;
        int OBJECT_DETECTION_INFO_CATEGORY_TEXT = 12;
        void onObjectDetectionInfoChanged(final Rect rect, final int type);
    }

    interface CompositionGuideEventListener {
        void onCompositionGuideEvent(final PointF point, final float value, final int type);
    }

    interface QuadaTroInfoListener {
        /**
         * statusFlags is a boxed Integer that can be null, whereas BokehInfoListener takes its
         * flags as a primitive int.
         */
        void onQuadaTroInfoChanged(final Integer statusFlags, final Rect[] objRectList, final int[] objTypeList);
    }

    interface BokehInfoListener {
        void onBokehInfoChanged(int statusFlags, Map<Integer, Rect> rectList, Map<Integer, Rect> trackingRectList);
    }

    interface SingleBokehEventListener {
        /**
         * This has the same shape as BokehInfoListener: a status int plus two Integer-keyed
         * rectangle maps, one for regions and one for tracking.
         */
        void onSingleBokehInfoChanged(int statusFlag, Map<Integer, Rect> rectList, Map<Integer, Rect> trackingRectList);
    }

    interface MultiViewInfoListener {
        /**
         * The sub-regions use camera2 MeteringRectangle, which pairs each rectangle with a
         * metering weight.
         */
        void onMultiViewInfoChanged(final MeteringRectangle[] subRectList, final boolean isFallback);
    }

    interface MultiAfChangeListener {
        void onMultiAfChanged(final byte[] yuv);
    }

    interface SlowMotionEventListener {
        void onEventDetectionResult(final SlowMotionEvent[] event);
    }

    interface SmartScanEventListener {
        void onSmartScanResult(final boolean result, final float[] depthValue);
    }

    /**
     * The interface has ten abstract methods and no default methods, so every implementer must
     * supply all ten, even for events it ignores.
     */
    interface PanoramaEventListener {
        void onDirectionChanged(final int direction);
        void onRectChanged(final int ImageRectWidth, final int ImageRectHeight);
        /**
         * Despite the parameter name uri, the capture result is delivered as a java.io.File.
         */
        void onCaptureResult(final File uri);
        void onUIImageData(final byte[] data);
        void onLivePreviewData(final byte[] data);
        void onMoveSlowly();
        void onError(final int error);
        void onCaptured();
        void onCapturedMaxFrames();
        void onProgressStitching(final int progress);
    }

    interface EstimatedCaptureDurationListener {
        void onEstimatedCaptureDurationChanged(final int duration, final int iso);
    }

    interface HandGestureDetectionListener {
        void onPalmDetected(final Rect palmFrame);
    }

    /**
     * Auto framing uses a register and unregister pair, like lens suggestion, hand gesture and
     * light condition, rather than a single setter.
     */
    void registerAutoFramingInfoListener(AutoFramingInfoListener listener);
    void unregisterAutoFramingInfoListener(AutoFramingInfoListener listener);

    interface AutoFramingInfoListener {
        /**
         * Manual tracking states run from 0 (undefined) to 4 (lost), with 3 marking a temporary
         * loss.
         */
        int AUTO_FRAMING_MANUAL_TRACKING_STATE_UNDEFINED = 0;
        int AUTO_FRAMING_MANUAL_TRACKING_STATE_IDLE = 1;
        int AUTO_FRAMING_MANUAL_TRACKING_STATE_OK = 2;
        int AUTO_FRAMING_MANUAL_TRACKING_STATE_TEMP_LOST = 3;
        int AUTO_FRAMING_MANUAL_TRACKING_STATE_LOST = 4;
        void onAutoFramingInfoChanged(final int manualTrackingState, final Rect[] objectListMetadata, final int[] objectListWeightMetadata, final Rect currentTarget);
    }
}
