/*
 * Defines how UI code is wired to the camera's callbacks. Listeners are attached with set methods,
 * or, for six listener types, with a register/unregister pair. Many callbacks are switched on or
 * off separately by enable methods that take a boolean. The nested listener interfaces define what
 * each callback delivers, from face rectangles and histograms to panorama progress and slow-motion
 * events, and some carry int constants naming the values they pass. Attaching a listener and
 * enabling its callback are separate methods, as with setFoodEventListener and
 * enableFoodEventCallback.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Size;

import com.samsung.android.camera.core2.callback.MotionPhotoVdisInfoCallback;
import com.samsung.android.camera.core2.container.SlowMotionEvent;

import java.io.File;
import java.util.Map;

public interface CallbackManager {
    /**
     * The light-condition values are plain int constants from 0 to 6 rather than an enum, so the
     * compiler accepts any int where one is expected. As compile-time constants they are copied
     * into code that reads them, so changing a value means rebuilding that code too.
     */
    int LIGHT_CONDITION_HIGH = 0;
    int LIGHT_CONDITION_LOW = 1;
    int LIGHT_CONDITION_SIS_LOW = 2;
    int LIGHT_CONDITION_LLS_LOW = 3;
    int LIGHT_CONDITION_FLASH = 4;
    int LIGHT_CONDITION_LLS_FLASH = 5;
    int LIGHT_CONDITION_TORCH_FLASH = 6;

    /**
     * The six unregister methods take the listener to remove as an argument, so keep the object
     * that was registered. A lambda written out again at the unregister call is not guaranteed to
     * be the same or an equal object.
     */
    void registerAutoFramingInfoListener(AutoFramingInfoListener listener);
    void unregisterAutoFramingInfoListener(AutoFramingInfoListener listener);

    void registerHandGestureListener(HandGestureDetectionListener gestureDetectionListener);
    void unregisterHandGestureListener(HandGestureDetectionListener gestureDetectionListener);

    void registerDepthInfoListener(DepthInfoListener depthInfoListener);
    void unregisterDepthInfoListener(DepthInfoListener depthInfoListener);

    void registerHdrStateListener(HdrStateListener hdrStateListener);
    void unregisterHdrStateListener(HdrStateListener hdrStateListener);

    void registerLightConditionListener(LightConditionListener lightConditionListener);
    void unregisterLightConditionListener(LightConditionListener lightConditionListener);

    void registerLensSuggestionStateListener(LensSuggestionStateListener listener);
    void unregisterLensSuggestionStateListener(LensSuggestionStateListener listener);

    /**
     * Some listener types have a set method but no enable method here, such as
     * setPreviewSnapShotListener and setCameraDebugInfoListener. Register-style types such as
     * HdrStateListener do have enable methods.
     */
    void setPreviewSnapShotListener(PreviewSnapShotListener previewSnapShotListener);
    void setSingleBokehEventListener(SingleBokehEventListener singleBokehEventListener);
    void setBokehInfoListener(BokehInfoListener bokehInfoListener);
    void setSensorInfoEventListener(SensorInfoEventListener sensorInfoEventListener);
    void setAdaptiveLensModeInfoListener(AdaptiveLensModeInfoListener listener);
    void setPanoramaEventListener(PanoramaEventListener panoramaEventListener);
    void setFaceDetectionListener(FaceDetectionListener faceDetectionListener);
    void setSwFaceDetectionListener(SwFaceDetectionListener swFaceDetectionListener);
    void setSmartScanEventListener(SmartScanEventListener providerSmartScanEventListener);
    void setQuadaTroInfoListener(QuadaTroInfoListener quadaTroInfoListener);
    void setNightSceneInfoListener(NightSceneInfoListener nightSceneInfoListener);
    void setObjectDetectionInfoListener(ObjectDetectionInfoListener objectDetectionInfoListener);
    void setHistogramUpdateListener(HistogramUpdateListener histogramUpdateListener);
    void setQrCodeDetectionEventListener(QrCodeDetectionEventListener providerQrCodeEventListener);
    void setSceneDetectionEventListener(SceneDetectionEventListener sceneDetectionEventListener);
    void setLensDirtyDetectListener(LensDirtyDetectListener lensDirtyDetectListener);
    void setPriveZaChangeListener(PriveZaChangeListener priveZaChangeListener);
    void setMultiAfChangeListener(MultiAfChangeListener multiAfChangeListener);
    void setZoomMapViewListener(ZoomMapViewListener zoomMapViewListener);

    void setZoomLockStateListener(ZoomLockStateListener zoomLockStateListener);

    void setLensInfoListener(LensInfoListener lensInfoListener);

    void setStillCaptureProgressListener(StillCaptureProgressListener stillCaptureProgressListener);
    void setFoodEventListener(FoodEventListener foodEventListener);
    void setSlowMotionEventListener(SlowMotionEventListener slowMotionEventListener);
    void setSuperSlowMotionInfoListener(SuperSlowMotionInfoListener superSlowMotionInfoListener);
    void setCalneLiaInfoListener(CalneLiaInfoListener calneLiaInfoListener);
    void setTextDetectionInfoListener(TextDetectionInfoListener textDetectionInfoListener);
    void setBrightnessValueListener(BrightnessValueListener brightnessValueListener);
    void setPetDetectionListener(PetDetectionListener petDetectionListener);
    void setRecordingMotionSpeedModeInfoListener(RecordingMotionSpeedModeInfoListener listener);
    void setCameraDebugInfoListener(CameraDebugInfoListener cameraDebugInfoListener);
    /**
     * Unlike its neighbours, this takes MotionPhotoVdisInfoCallback from the core2 callback
     * package instead of a listener nested in this interface.
     */
    void setMotionPhotoVdisCallback(MotionPhotoVdisInfoCallback motionPhotoVdisInfoCallback);
    void setSceneDetectionInfoListener(SceneDetectionInfoListener sceneDetectionInfoListener);
    void setEstimatedCaptureDurationListener(EstimatedCaptureDurationListener estimatedCaptureDurationListener);

    void setRapidMomentScoreListener(RapidMomentScoreListener rapidMomentScoreListener);

    void setActionShotResultListener(ActionShotResultListener actionShotResultListener);

    void setCompositionGuideEventListener(CompositionGuideEventListener compositionGuideEventListener);

    void setEventFinderResultListener(EventFinderResultListener eventFinderResultListener);

    void setMultiViewInfoListener(MultiViewInfoListener multiViewInfoListener);

    void setLiveThumbnailPreviewListener(LiveThumbnailPreviewListener listener);

    /**
     * Each enable method takes a boolean for on (true) or off (false). Turning a callback off is
     * the same call with false; there is no separate disable method.
     */
    void enableRawPictureCallback(boolean enable);

    void enableFaceDetectionCallback(boolean enable);

    void enableHdrStateCallback(boolean enable);

    void enableLensSuggestionModeCallback(boolean enable);

    void enableHistogramPreviewCallback(boolean enable);

    /**
     * This is the only enable method with a second argument, the preview Size. Because Java has no
     * optional parameters, a Size must be passed even when enable is false.
     */
    void enableZoomMapViewPreviewCallback(boolean enable, Size previewSize);

    void enableZoomLockStateCallback(boolean enable);

    void enableLensInfoCallback(boolean enable);

    void enableMotionPhotoPreviewCallback(boolean enable);
    void enableStillCaptureProgressCallback(boolean enable);

    void enableCompositionGuideEventCallback(boolean enable);

    void enableMultiViewInfoCallback(boolean enable);

    void enablePanoramaEventCallback(boolean enable);

    void enableEventFinderResultCallback(boolean enable);
    void enableSingleBokehEventCallback(boolean enable);
    void enableBokehInfoCallback(boolean enable);
    void enableSensorInfoCallback(boolean enable);
    void enableAdaptiveLensModeInfoCallback(boolean enable);

    void enableFoodEventCallback(boolean enable);
    void enableSlowMotionEventCallback(boolean enable);
    void enableSuperSlowMotionInfoCallback(boolean enable);
    void enableCalneLiaInfoCallback(boolean enable);

    void enableLiveThumbnailPreviewCallback(boolean enable);
    void enableTextDetectionInfoCallback(boolean enable);
    void enableBrightnessValueCallback(boolean enable);

    void enablePetDetectionCallback(boolean enable);
    void enableRecordingMotionSpeedModeInfoCallback(boolean enable);
    void enableSceneDetectionEventCallback(boolean enable);
    void enableSceneDetectionInfoCallback(boolean enable);
    void enableHandGestureDetectionInfoCallback(boolean enable);
    void enableDofMultiInfoCallback(boolean enable);
    void enableObjectDetectionInfoCallback(boolean enable);
    void enableDepthInfoCallback(boolean enable);
    void enableAutoFramingInfoCallback(boolean enable);
    void enablePalmDetectionCallback(boolean enable);
    void enableNightSceneInfoCallback(boolean enable);
    void enableQuadaTroInfoCallback(boolean enable);
    void enableQrCodeDetectionEventCallback(boolean enable);
    void enableSwFaceDetectionEventCallback(boolean enable);
    void enableSmartScanEventCallback(boolean enable);
    void enableElreVioPictureCallback(boolean enable);
    void enableEstimatedCaptureDurationCallback(boolean enable);
    void enableLightConditionCallback(boolean enable);
    void enableActionShotResultCallback(boolean enable);
    void enableRapidMomentScoreCallback(boolean enable);

    /**
     * lensSuggestionState is a boxed Integer, so unboxing a null value, as in a switch or an int
     * assignment, throws NullPointerException.
     */
    interface LensSuggestionStateListener {
        void onLensSuggestionChanged(Integer lensSuggestionState);
    }

    // position: lens position, f-number: aperture (f-number) value
    interface LensInfoListener {
        void onLensPositionChanged(int position);
        void onLensApertureChanged(float fNumber);
    }

    /**
     * ZOOM_LOCK_STATE_INACTIVE is 0, so an int state field left at its default compares equal to
     * it. ACTIVE is 1 and LOCKED is 2.
     */
    interface ZoomLockStateListener {
        int ZOOM_LOCK_STATE_INACTIVE = 0;
        int ZOOM_LOCK_STATE_ACTIVE = 1;
        int ZOOM_LOCK_STATE_LOCKED = 2;

        void onZoomLockStateChanged(int state);
    }

    interface CameraDebugInfoListener {
        void onCameraDebugInfoChanged(byte[] resultData);
    }

    /**
     * Nothing in onAutoFramingInfoChanged ties size to rects.length or classes.length, so index
     * each array within its own length. The manual tracking-state constants run from UNDEFINED at
     * 0 to LOST at 4.
     */
    interface AutoFramingInfoListener {
        int AUTO_FRAMING_MANUAL_TRACKING_STATE_UNDEFINED = 0;
        int AUTO_FRAMING_MANUAL_TRACKING_STATE_IDLE = 1;
        int AUTO_FRAMING_MANUAL_TRACKING_STATE_OK = 2;
        int AUTO_FRAMING_MANUAL_TRACKING_STATE_TEMP_LOST = 3;
        int AUTO_FRAMING_MANUAL_TRACKING_STATE_LOST = 4;

        void onAutoFramingInfoChanged(int size, Rect[] rects, int[] classes, Rect manualRect);
    }

    interface CompositionGuideEventListener {
        void onCompositionGuideEvent(PointF hLine, float tiltAngle, int balanceIndex);
    }

    interface DepthInfoListener {
        void onDepthInfoChanged(int distance);
    }

    interface HandGestureDetectionListener {
        void onPalmDetected(Rect palm);
    }

    /**
     * BokehInfoListener and SingleBokehEventListener declare the same parameter list but are
     * distinct types. One method reference fits both, but an object implementing one cannot be
     * passed as the other.
     */
    interface BokehInfoListener {
        void onBokehInfoChanged(int focusType, Map<Integer, Rect> bokehRange, Map<Integer, Rect> depthMap);
    }

    interface HistogramUpdateListener {
        void onHistogramUpdated(int[] histogramArray);
    }

    interface BrightnessValueListener {
        void onBrightnessValueChanged(int value);
    }

    /**
     * Unlike most listeners here, onFaceDetection returns a boolean, so a lambda for it must
     * produce a value. SwFaceDetectionListener has the same shape under a different type.
     */
    interface FaceDetectionListener {
        boolean onFaceDetection(Rect[] focusFaces);
    }

    interface HdrStateListener {
        void onHdrStateChanged(boolean state);
    }

    interface LightConditionListener {
        void onLightConditionChanged(int lightCondition);
    }

    /**
     * NIGHT_ICON_STATE_NONE is 0, ON is 1 and OFF is 2, so OFF and NONE are distinct values. A
     * check for "not ON" matches both.
     */
    interface NightSceneInfoListener {
        int NIGHT_ICON_STATE_NONE = 0;
        int NIGHT_ICON_STATE_ON = 1;
        int NIGHT_ICON_STATE_OFF = 2;
        void onNightSceneInfoChanged(boolean useTripod, int iconVisibility);
    }

    /**
     * quadaTroState is a boxed Integer and may be null. Check it before unboxing.
     */
    interface QuadaTroInfoListener {
        void onQuadaTroInfoChanged(Integer quadaTroState, Rect[] quadaTroRange, int[] quadaTroRegion);
    }

    interface ObjectDetectionInfoListener {
        void onObjectDetectionInfoChanged(Rect rect, boolean isOutOfFov);
    }

    interface PreviewSnapShotListener {
        void onPreviewSnapShotTaken(Bitmap previewFrameBitmap, Size previewSize);
    }

    interface QrCodeDetectionEventListener {
        void onQrCodeDetected(String codeText, int[] boundingBox, Bitmap qrCodeThumbnail);
    }

    interface SceneDetectionEventListener {
        void onSceneDetectionEvent(int eventType, long[] eventInfo);
    }

    /**
     * All four methods are abstract, so every implementer must define each one. Exposure time
     * arrives as a long, while ISO, exposure value and colour temperature are ints.
     */
    interface SensorInfoEventListener {
        void onIsoChanged(int iso);
        void onExposureValueChanged(int ev);
        void onExposureTimeChanged(long shutterSpeed);
        void onColorTemperatureChanged(int value);
    }

    /**
     * The state and condition groups both use 0 and 1, so
     * ADAPTIVE_LENS_STATE_SWITCH_COMPLETED_WIDE_AUTO and
     * ADAPTIVE_LENS_CONDITION_AVAILABLE_WIDE_AUTO are equal as ints. Compare adaptiveLensState
     * only with the STATE constants and adaptiveLensCondition only with the CONDITION constants.
     */
    interface AdaptiveLensModeInfoListener {
        int ADAPTIVE_LENS_STATE_NONE = 0;
        int ADAPTIVE_LENS_STATE_SWITCH_COMPLETED_WIDE_AUTO = 1;

        int ADAPTIVE_LENS_CONDITION_UNAVAILABLE = 0;
        int ADAPTIVE_LENS_CONDITION_AVAILABLE_WIDE_AUTO = 1;

        void onAdaptiveLensModeInfoChanged(int adaptiveLensState, int adaptiveLensCondition);
    }

    /**
     * All ten methods are abstract with no defaults, so an implementer must define each one, even
     * as an empty body. A lambda cannot implement this interface.
     */
    interface PanoramaEventListener {
        void onCaptureResult(File targetFile);
        void onProgressStitching(int progress);
        void onLivePreviewData(byte[] livePreviewBuffer);
        void onError(int errorType);
        void onCaptured();
        void onCapturedMaxFrames();
        void onUIImageData(byte[] uiImageBuffer);
        void onMoveSlowly();
        void onRectChanged(int mRectLeft, int mRectTop);
        void onDirectionChanged(int mCaptureDirection);
    }

    interface FoodEventListener {
        void onFoodResultRegion(int[] foodResultRegion);
    }

    /**
     * progressValue is a plain int, and no range is declared for it here. The listener is attached
     * with setStillCaptureProgressListener and switched by enableStillCaptureProgressCallback.
     */
    interface StillCaptureProgressListener {
        void onStillCaptureProgressChanged(int progressValue);
    }

    interface SmartScanEventListener {
        void onSmartScanResult(boolean success, float[] barcodeBox);
    }

    /**
     * Events arrive as an array of SlowMotionEvent from the core2 container package, so one
     * callback can carry several events.
     */
    interface SlowMotionEventListener {
        void onEventDetectionResult(SlowMotionEvent[] events);
    }

    /**
     * onSuperSlowMotionFrcResultUpdated passes frame numbers as long, so store them in long fields
     * to avoid narrowing. onSuperSlowMotionInfoChanged passes its count as an int.
     */
    interface SuperSlowMotionInfoListener {
        void onSuperSlowMotionInfoChanged(int decodingCount);
        void onSuperSlowMotionFrcResultUpdated(long resultFrameNumber, long encodingFrameNumber);
    }

    /**
     * CALNELIA_STATE_IDLE is 0, so an unset int reads as idle.
     */
    interface CalneLiaInfoListener {
        int CALNELIA_STATE_IDLE = 0;
        int CALNELIA_STATE_RECORDING = 1;
        void onCalneLiaStateChanged(int status);
    }

    /**
     * This is a separate type from AeAfManager.PriveZaChangeListener, though the signature
     * matches. An implementer of one cannot be passed where the other is expected.
     */
    interface PriveZaChangeListener {
        void onPriveZaChanged(Rect previewTrackingRect, Rect activeArrayTrackingRect);
    }

    interface MultiAfChangeListener {
        void onMultiAfChanged(byte[] multiAfInfo);
    }

    /**
     * onPreviewFrame here takes a Bitmap, while LiveThumbnailPreviewListener.onPreviewFrame takes
     * a byte array with format details. A class implementing both gets two overloads rather than a
     * clash.
     */
    interface ZoomMapViewListener {
        void onPreviewFrame(Bitmap bmpImage);
    }

    interface LensDirtyDetectListener {
        void onLensDirtyDetected();
    }

    interface SwFaceDetectionListener {
        boolean onSwFaceDetection(Rect[] faces);
    }

    interface TextDetectionInfoListener {
        void onTextDetectionInfoChanged(boolean mIsTextDetected);
    }

    interface PetDetectionListener {
        void onPetDetection(Map<Integer, Rect> petRegions);
    }

    @FunctionalInterface
    interface LiveThumbnailPreviewListener {
        void onPreviewFrame(byte[] data, int format, int elementsPerPixel, boolean requestCaptureThumbnail);
    }

    /**
     * timestamp is a boxed Long, so unboxing it while it is null throws NullPointerException.
     * value carries its data as a long array next to an int valueId.
     */
    interface SceneDetectionInfoListener {
        void onSceneDetectionInfo(Long timestamp, int valueId, long[] value);
    }

    interface ActionShotResultListener {
        void onActionShotResult(long[] results);
    }

    interface RecordingMotionSpeedModeInfoListener {
        void onRecordingMotionSpeedModeInfoChanged(int state);
    }

    /**
     * revisedAeRegions uses the camera2 MeteringRectangle type, which carries a metering weight
     * along with its rectangle.
     */
    interface MultiViewInfoListener {
        void onMultiViewInfoChanged(MeteringRectangle[] revisedAeRegions, boolean isFlipped);
    }

    interface EstimatedCaptureDurationListener {
        void onEstimatedCaptureDurationChanged(int duration);
    }

    interface SingleBokehEventListener {
        void onSingleBokehInfoChanged(int focusType, Map<Integer, Rect> bokehRange, Map<Integer, Rect> depthMap);
    }

    interface EventFinderResultListener {
        void onEventFinderResult(byte[] result);
    }

    /**
     * Scores arrive as a long array. The listener is attached with setRapidMomentScoreListener and
     * switched by enableRapidMomentScoreCallback.
     */
    interface RapidMomentScoreListener {
        void onRapidMomentScore(long[] scoreResults);
    }
}
