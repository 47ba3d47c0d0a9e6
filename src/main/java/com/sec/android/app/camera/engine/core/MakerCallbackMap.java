/*
 * Builds a lookup table that maps each MakerCallbackId to a small setter, which registers a
 * MakerCallback and a Handler on a camera maker. A caller fetches the setter with get, then calls
 * set with three things: a map entry pairing a device id key with a MakerInterface value, the
 * callback and the handler. Each setter reads the maker from the entry at call time and forwards
 * to the matching registration method on that maker. A few setters first check the maker's type,
 * key class or device id; when the check fails they log a warning and return without registering
 * anything. The table is filled once in the constructor and is only read after that.
 */
package com.sec.android.app.camera.engine.core;

import android.os.Handler;
import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.maker.MakerFactory;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds no per-camera state. One instance can serve any maker, because each entry carries its own
 * maker and device id when set is called.
 */
class MakerCallbackMap {
    private static final String TAG = "MakerCallbackMap";
    /**
     * Keyed by callback id, with each key put once in the constructor. A later put of the same id
     * would silently replace the earlier setter. Any id never put here makes get throw.
     */
    private final HashMap<MakerCallbackId, MakerCallbackSetter> mCallbackMap = new HashMap<>();

    /**
     * Registers one setter per supported id. The lambdas do not touch any maker here, because
     * getMaker runs only when set is invoked. Building the table therefore never fails on a
     * missing maker.
     */
    public MakerCallbackMap() {
        // Plain entries pass the callback and handler straight to the maker. The lambda parameter
        // named looper carries the Handler given to MakerCallbackSetter.set.
        mCallbackMap.put(MakerCallbackId.ACTION_SHOT_RESULT,
                (maker, callback, looper) -> getMaker(maker).setActionShotResultCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.ADAPTIVE_LENS_MODE_INFO,
                (maker, callback, looper) -> getMaker(maker).setAdaptiveLensModeInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.AE_INFO,
                (maker, callback, looper) -> getMaker(maker).setAeInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.AF_INFO,
                (maker, callback, looper) -> getMaker(maker).setAfInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.AGIF_EVENT,
                (maker, callback, looper) -> getMaker(maker).setAgifEventCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.AUTO_FRAMING_INFO,
                (maker, callback, looper) -> {
                    // Only makers whose getMakerType returns 2 accept this callback. Any other
                    // type logs a warning and returns, so the callback stays unregistered and the
                    // caller gets no error. For example, a maker of type 1 gets nothing set.
                    if (getMaker(maker).getMakerType() != 2) {
                        Log.w(TAG, "setAutoFramingInfoCallback : Not supported. return.");
                        return;
                    }

                    getMaker(maker).setAutoFramingInfoCallback(callback, looper);
                });
        mCallbackMap.put(MakerCallbackId.BEAUTY_IN_HAL_FACE_DETECTION,
                (maker, callback, looper) -> getMaker(maker).setUnihalBeautyFaceDetectionCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.BOKEH_INFO,
                (maker, callback, looper) -> getMaker(maker).setBokehInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.BRIGHTNESS_VALUE,
                (maker, callback, looper) -> getMaker(maker).setBrightnessValueCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.BURST_SHOT_FPS,
                (maker, callback, looper) -> {
                    // This is the inverse of the auto framing check. Every maker type except 2
                    // registers the callback, and type 2 is the one skipped with a warning.
                    if (getMaker(maker).getMakerType() == 2) {
                        Log.w(TAG, "setBurstShotFpsCallback : Not supported. return.");
                        return;
                    }

                    getMaker(maker).setBurstShotFpsCallback(callback, looper);
                });
        mCallbackMap.put(MakerCallbackId.CAMERA_RUNNING_DEBUG_INFO,
                (maker, callback, looper) -> getMaker(maker).setCameraRunningDebugInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.COLOR_TEMPERATURE,
                (maker, callback, looper) -> getMaker(maker).setColorTemperatureCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.COMPOSITION_GUIDE_EVENT,
                (maker, callback, looper) -> getMaker(maker).setCompositionGuideEventCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.COMPOSITION_GUIDE_INFO,
                (maker, callback, looper) -> getMaker(maker).setCompositionGuideInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.DEPTH_INFO,
                (maker, callback, looper) -> getMaker(maker).setDepthInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.DOCUMENT_DETECTION_IN_HAL,
                (maker, callback, looper) -> getMaker(maker).setUnihalDocumentDetectionCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.DOF_MULTI_INFO,
                (maker, callback, looper) -> getMaker(maker).setDofMultiInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.DYNAMIC_SHOT_CAPTURE_DURATION,
                (maker, callback, looper) -> getMaker(maker).setDynamicShotCaptureDurationCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.DYNAMIC_SHOT_INFO,
                (maker, callback, looper) -> getMaker(maker).setDynamicShotInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.EV_COMPENSATION_VALUE,
                (maker, callback, looper) -> getMaker(maker).setEvCompensationValueCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.EVENT_FINDER_RESULT,
                (maker, callback, looper) -> getMaker(maker).setEventFinderResultCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.EXPOSURE_TIME,
                (maker, callback, looper) -> getMaker(maker).setExposureTimeCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.FACE_DETECTION,
                (maker, callback, looper) -> getMaker(maker).setFaceDetectionInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.FOOD_EVENT,
                (maker, callback, looper) -> getMaker(maker).setFoodEventCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.HAND_GESTURE_DETECTION_INFO,
                (maker, callback, looper) -> getMaker(maker).setHandGestureDetectionInfoCallback(callback, looper));
        // The id and the maker method have different names. This entry is the only link from
        // HYPER_LAPSE_INFO to setCalneliaInfoCallback, so renaming either side must keep this
        // pairing.
        mCallbackMap.put(MakerCallbackId.HYPER_LAPSE_INFO,
                (maker, callback, looper) -> getMaker(maker).setCalneliaInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.LENS_DIRTY_DETECT,
                (maker, callback, looper) -> getMaker(maker).setLensDirtyDetectCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.LENS_INFO,
                (maker, callback, looper) -> getMaker(maker).setLensInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.LENS_SUGGESTION_STATE,
                (maker, callback, looper) -> {
                    // Only makers of type 1 receive the lens suggestion callback, and type 2 or
                    // any other value is skipped with a warning. Since AUTO_FRAMING_INFO requires
                    // type 2, the two ids never both register on the same maker.
                    if (getMaker(maker).getMakerType() != 1) {
                        Log.w(TAG, "setLensSuggestionCallback : Not supported. return.");
                        return;
                    }

                    getMaker(maker).setLensSuggestionCallback(callback, looper);
                });
        mCallbackMap.put(MakerCallbackId.LIGHT_CONDITION,
                (maker, callback, looper) -> getMaker(maker).setLightConditionCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.LIVE_HDR_STATE,
                (maker, callback, looper) -> getMaker(maker).setLiveHdrStateCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.MOTION_PHOTO_VDIS,
                (maker, callback, looper) -> getMaker(maker).setMotionPhotoVdisCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.MULTI_VIEW_CROP_ROI_INFO,
                (maker, callback, looper) -> {
                    // The callback is skipped only when both parts hold: the maker's key class
                    // equals MakerFactory.MAKER_MULTI_VIEW_VIDEO, and the entry's device id
                    // differs from the back seamless zoom device id. Any other key class always
                    // registers. A multi-view video maker registers only when its entry key equals
                    // that device id.
                    if (getMaker(maker).getMakerKeyClass().equals(MakerFactory.MAKER_MULTI_VIEW_VIDEO) &&
                            getDeviceId(maker) != CameraId.getDeviceId(CameraId.BACK_SEAMLESS_ZOOM)) {
                        Log.w(TAG, "setMultiViewInfoCallback : Not supported maker. return.");
                        return;
                    }

                    getMaker(maker).setMultiViewInfoCallback(callback, looper);
                });
        // Another pairing where the id name and the method name differ: NATURAL_BLUR_INFO is
        // forwarded to setQuadaTroInfoCallback.
        mCallbackMap.put(MakerCallbackId.NATURAL_BLUR_INFO,
                (maker, callback, looper) -> getMaker(maker).setQuadaTroInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.NIGHT_SCENE_INFO,
                (maker, callback, looper) -> getMaker(maker).setNightSceneInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.OBJECT_DETECTION_INFO,
                (maker, callback, looper) -> getMaker(maker).setObjectDetectionInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.OBJECT_TRACKING_INFO,
                (maker, callback, looper) -> getMaker(maker).setObjectTrackingInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.PALM_DETECTION,
                (maker, callback, looper) -> getMaker(maker).setPalmDetectionEventCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.PANORAMA_EVENT,
                (maker, callback, looper) -> getMaker(maker).setPanoramaEventCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.PET_DETECTION,
                (maker, callback, looper) -> getMaker(maker).setPetDetectionInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.POST_PROCESSOR_STATUS,
                (maker, callback, looper) -> getMaker(maker).setPostProcessorStatusCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.PREVIEW_SNAPSHOT,
                (maker, callback, looper) -> getMaker(maker).setPreviewSnapShotCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.PREVIEW_STATE,
                (maker, callback, looper) -> getMaker(maker).setPreviewStateCallback(callback, looper));
        // The two QR code ids are separate keys routed to separate maker methods. A caller wanting
        // both must fetch and set each id.
        mCallbackMap.put(MakerCallbackId.QR_CODE_DETECTION_IN_HAL,
                (maker, callback, looper) -> getMaker(maker).setUnihalQrCodeDetectionCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.QR_CODE_DETECTION_EVENT,
                (maker, callback, looper) -> getMaker(maker).setQRCodeDetectionEventCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.RAPID_MOMENT_SCORE,
                (maker, callback, looper) -> getMaker(maker).setRapidMomentScoreCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.SCENE_DETECTION_EVENT,
                (maker, callback, looper) -> getMaker(maker).setSceneDetectionEventCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.SCENE_DETECTION_INFO,
                (maker, callback, looper) -> getMaker(maker).setSceneDetectionInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.SENSOR_SENSITIVITY,
                (maker, callback, looper) -> getMaker(maker).setSensorSensitivityCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.SINGLE_BOKEH_EVENT,
                (maker, callback, looper) -> getMaker(maker).setSingleBokehEventCallback(callback, looper));
        // SINGLE_TAKE_PICTURE is forwarded to setSTPictureCallback. As with the other renamed
        // pairs, this entry is the only place the mapping exists.
        mCallbackMap.put(MakerCallbackId.SINGLE_TAKE_PICTURE,
                (maker, callback, looper) -> getMaker(maker).setSTPictureCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.SLOW_MOTION_EVENT_DETECTION,
                (maker, callback, looper) -> getMaker(maker).setSlowMotionEventDetectionEventCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.SMART_SCAN_EVENT,
                (maker, callback, looper) -> getMaker(maker).setSmartScanEventCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.STEREO_STATE,
                (maker, callback, looper) -> getMaker(maker).setStereoStateCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.STILL_CAPTURE_PROGRESS,
                (maker, callback, looper) -> getMaker(maker).setStillCaptureProgressCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.SUPER_SLOW_MOTION_INFO,
                (maker, callback, looper) -> getMaker(maker).setSuperSlowMotionInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.SW_FACE_DETECTION_EVENT,
                (maker, callback, looper) -> getMaker(maker).setSwFaceDetectionEventCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.TEXT_DETECTION_INFO,
                (maker, callback, looper) -> getMaker(maker).setTextDetectionInfoCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.TOUCH_AE_STATE,
                (maker, callback, looper) -> getMaker(maker).setTouchAeStateCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.VDIS_PREVIEW_MARGIN,
                (maker, callback, looper) -> getMaker(maker).setVdisPreviewMarginCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.VIDEO_METADATA_INFO,
                (maker, callback, looper) -> getMaker(maker).setVideoMetadataCallback(callback, looper));
        mCallbackMap.put(MakerCallbackId.ZOOM_LOCK_STATE,
                (maker, callback, looper) -> getMaker(maker).setZoomLockStateCallback(callback, looper));
    }

    /**
     * The Integer key is unboxed to int on return, so an entry with a null key throws
     * NullPointerException here. Only the multi-view check uses it, comparing it with
     * CameraId.getDeviceId.
     */
    private int getDeviceId(Map.Entry<Integer, MakerInterface> maker) {
        return maker.getKey();
    }

    /**
     * Every setter reaches the maker through this helper. An entry whose value is null therefore
     * fails with NullPointerException at set time, before any maker method runs and before any
     * support check logs a warning.
     */
    private MakerInterface getMaker(Map.Entry<Integer, MakerInterface> maker) {
        return Objects.requireNonNull(maker.getValue());
    }

    /**
     * Returns the setter without calling it, so the caller must then call set. For an id missing
     * from the table, or a null id, HashMap.get returns null and requireNonNull throws
     * NullPointerException. A failed lookup therefore surfaces here rather than later as a null
     * setter.
     */
    public MakerCallbackSetter get(MakerCallbackId id) {
        return Objects.requireNonNull(mCallbackMap.get(id));
    }

    /**
     * Functional interface implemented by each lambda in the constructor. The entry supplies the
     * device id key, read only by the multi-view check, and the maker value used by every setter.
     */
    public interface MakerCallbackSetter {
        void set(Map.Entry<Integer, MakerInterface> maker,
                 MakerCallback callback, Handler handler);
    }
}
