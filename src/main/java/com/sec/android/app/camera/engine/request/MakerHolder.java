/*
 * Keeps the camera makers for the current shooting mode and camera id, keyed by device id, and
 * sends the engine's callback registrations to them on one callback thread. initializeMaker builds
 * one maker per id in the camera's id list. The shared MakerStateCallback then counts device
 * connections and, once every id has connected, picks the main camera's maker as mMaker and tells
 * the MakerStateListener. Most setters forward to mMaker only, while a few walk every maker in
 * mMakerList, so mMaker must be chosen before the single-target setters run. start() creates the
 * thread whose Handler goes with every registration, and stop() ends it and drops the per-device
 * settings gathered on connect; updateMultiMaker and updateSingleMaker switch camera ids, reusing
 * makers where the current list allows and rebuilding them otherwise.
 */
package com.sec.android.app.camera.engine.request;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.ActionShotResultCallback;
import com.samsung.android.camera.core2.callback.AdaptiveLensModeInfoCallback;
import com.samsung.android.camera.core2.callback.AeInfoCallback;
import com.samsung.android.camera.core2.callback.AfInfoCallback;
import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.AutoFramingInfoCallback;
import com.samsung.android.camera.core2.callback.BokehInfoCallback;
import com.samsung.android.camera.core2.callback.BrightnessValueCallback;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.callback.CameraRunningDebugInfoCallback;
import com.samsung.android.camera.core2.callback.ColorTemperatureCallback;
import com.samsung.android.camera.core2.callback.CompositionGuideEventCallback;
import com.samsung.android.camera.core2.callback.CompositionGuideInfoCallback;
import com.samsung.android.camera.core2.callback.DepthInfoCallback;
import com.samsung.android.camera.core2.callback.DofMultiInfoCallback;
import com.samsung.android.camera.core2.callback.DynamicShotCaptureDurationCallback;
import com.samsung.android.camera.core2.callback.DynamicShotInfoCallback;
import com.samsung.android.camera.core2.callback.EvCompensationValueCallback;
import com.samsung.android.camera.core2.callback.EventFinderResultCallback;
import com.samsung.android.camera.core2.callback.ExposureTimeCallback;
import com.samsung.android.camera.core2.callback.FaceDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.FoodEventCallback;
import com.samsung.android.camera.core2.callback.HandGestureDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.HumanTrackingEventCallback;
import com.samsung.android.camera.core2.callback.CalneliaInfoCallback;
import com.samsung.android.camera.core2.callback.LensDirtyDetectCallback;
import com.samsung.android.camera.core2.callback.LensInfoCallback;
import com.samsung.android.camera.core2.callback.LensSuggestionCallback;
import com.samsung.android.camera.core2.callback.LightConditionCallback;
import com.samsung.android.camera.core2.callback.LiveHdrStateCallback;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callback.MotionPhotoVdisInfoCallback;
import com.samsung.android.camera.core2.callback.MultiViewInfoCallback;
import com.samsung.android.camera.core2.callback.QuadaTroInfoCallback;
import com.samsung.android.camera.core2.callback.NightSceneInfoCallback;
import com.samsung.android.camera.core2.callback.ObjectDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.ObjectTrackingInfoCallback;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.PetDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.PreviewSnapShotCallback;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.RapidMomentScoreCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.SensorSensitivityCallback;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;
import com.samsung.android.camera.core2.callback.StillCaptureProgressCallback;
import com.samsung.android.camera.core2.callback.SuperSlowMotionInfoCallback;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.TextDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.callback.TouchAeStateCallback;
import com.samsung.android.camera.core2.callback.UnihalBeautyFaceDetectionCallback;
import com.samsung.android.camera.core2.callback.UnihalDocumentDetectionCallback;
import com.samsung.android.camera.core2.callback.UnihalQrCodeDetectionCallback;
import com.samsung.android.camera.core2.callback.ZoomLockStateCallback;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.maker.MakerFactory;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class MakerHolder {

    /**
     * Receives the events relayed by mMakerStateCallback; onConnected fires once per round, only
     * after every id in the current id list has connected, while the other three are relayed for
     * each device event as it arrives.
     */
    public interface MakerStateListener {
        void onConnectFailed();

        void onConnected();

        void onDisconnected();

        void onCamDeviceReady();
    }

    private static final String TAG = "MakerHolder";

    /**
     * Null until a full connection round or a multi-maker switch selects it; every single-target
     * setter below calls a method on it, so calling one earlier throws NullPointerException.
     */
    private MakerInterface mMaker; // for main camera

    /**
     * Handler on mCallbackThread passed with every callback registration; it is null before
     * start() and after stop(), and registrations made then pass that null handler on.
     */
    private Handler mCallbackHandler;
    private HandlerThread mCallbackThread;

    /**
     * Keyed by the camera id given to addConnectionInfo, unlike the two maps below, which are
     * keyed by device id; entries are only replaced or cleared by callers.
     */
    private final HashMap<Integer, MakerConnectionInfo> mConnectionInfoList = new HashMap<>();
    /**
     * Concurrent because initializeMaker fills it from a parallel stream; keys come from
     * CameraId.getDeviceId.
     */
    private final ConcurrentHashMap<Integer, MakerInterface> mMakerList = new ConcurrentHashMap<>();
    /**
     * Filled as each device connects and emptied by stop(); getMakerPublicSettings throws when the
     * requested device has no entry.
     */
    private final ConcurrentHashMap<Integer, MakerPublicSettings> mMakerSettingsList = new ConcurrentHashMap<>();
    private final MakerStateListener mMakerStateListener;
    /**
     * Devices connected in the current round; reset to zero once it reaches the size of the id
     * list for mCameraId.
     */
    private int mNumOfConnectingMaker = 0;

    /**
     * Stays -1 until initializeMaker runs; later rebuilds reuse it so a camera switch keeps the
     * same mode.
     */
    private int mShootingModeId = -1;
    private int mCameraId = -1;

    /**
     * target camera id to operate some features
     **/
    private int mTargetCameraId = -1;

    /**
     * One instance shared by every maker; handed out through getMakerStateCallback.
     */
    private final MakerStateCallback mMakerStateCallback = new MakerStateCallback() {
        @Override
        public void onCamDeviceConnectFailed(MakerInterface maker, CamDevice camDevice) {
            Log.e(TAG, "onCamDeviceConnectFailed : " + maker);
            mMakerStateListener.onConnectFailed();
        }

        @Override
        public void onCamDeviceConnected(MakerInterface maker, CamDevice camDevice) {
            // Settings are keyed by the device id of the connecting CamDevice, which matches how
            // getMakerPublicSettings looks them up.
            int cameraId = CameraId.getDeviceId(camDevice);

            Log.i(TAG, "onCamDeviceConnected : cameraId=" + cameraId + ", maker=" + maker);

            mMakerSettingsList.put(cameraId, new MakerPublicSettings(maker));

            mNumOfConnectingMaker++;

            // Example: with an id list of two ids, the first connection leaves the count at 1 and
            // returns here; the second brings it to 2, passes, resets the count and announces the
            // connection.
            if (mNumOfConnectingMaker < CameraId.getIdList(mCameraId).size()) {
                Log.w(TAG, "onCamDeviceConnected : There are still connecting devices to maker"
                        + ", the number of connected devices : " + mNumOfConnectingMaker);
                return;
            }

            // Reset so the next round after initializeMaker counts from zero.
            mNumOfConnectingMaker = 0;

            // The main maker is looked up in mMakerList, so initializeMaker must already have
            // stored it under the main camera's device id; otherwise mMaker becomes null.
            mMaker = mMakerList.get(CameraId.getDeviceId(CameraId.getMainCameraId(mCameraId)));
            mMakerStateListener.onConnected();
        }

        @Override
        public void onCamDeviceDisconnected(MakerInterface maker, CamDevice camDevice) {
            // Disconnect and ready events are relayed per device with no counting, so an id with
            // several devices can produce several of each.
            Log.i(TAG, "onCamDeviceDisconnected : " + maker);
            mMakerStateListener.onDisconnected();
        }

        @Override
        public void onCamDeviceReady(MakerInterface maker, CamDevice camDevice) {
            Log.i(TAG, "onCamDeviceReady : " + maker);
            mMakerStateListener.onCamDeviceReady();
        }
    };

    public MakerHolder(MakerStateListener listener) {
        mMakerStateListener = listener;
    }

    /**
     * Derived from the current mCameraId, so it changes whenever mCameraId does.
     */
    private int getMainCameraId() {
        return CameraId.getMainCameraId(mCameraId);
    }

    private void startCallbackHandler() {
        // This guard makes start() repeatable without creating a second thread.
        if (mCallbackThread != null) {
            return;
        }

        Log.d(TAG, "startCallbackHandler");

        mCallbackThread = new HandlerThread("CamDeviceCallbackThread");
        mCallbackThread.start();
        mCallbackHandler = new Handler(mCallbackThread.getLooper());
    }

    private void stopCallbackHandler() {
        Log.v(TAG, "stopCallbackHandler E");
        if (mCallbackThread != null) {
            // quitSafely lets messages already due run before the looper ends, and join waits for
            // the thread to finish, so unless the wait is interrupted no callback runs after
            // stop() returns; an interrupt is ignored and the thread reference is dropped anyway.
            mCallbackThread.quitSafely();
            try {
                mCallbackThread.join();
            } catch (InterruptedException e) {
                /* Do nothing */
            }
            mCallbackThread = null;
        }

        // Cleared even when no thread existed, so getCallbackHandler returns null after stop().
        mCallbackHandler = null;
        Log.v(TAG, "stopCallbackHandler X");
    }

    /**
     * Handles switches that involve id 205. Makers are reused only when both the current and the
     * requested id are 205 and makers for both the main and the sub device are already in
     * mMakerList; then only the target and mMaker are reselected. Any other case, such as moving
     * into or out of 205, rebuilds every maker through initializeMaker with the stored mode id.
     */
    private void updateCustomMultiMaker(
            int cameraId,
            InternalEngine cameraEngine,
            Handler backgroundHandler) {
        /* Custom multi camera mode */
        if (mCameraId == 205 && cameraId == 205) {
            /* Get each camera position from camera id list */
            int mainCameraPosition = CameraId.getMainCameraId(cameraId);
            int subCameraPosition = CameraId.getSubCameraId(cameraId);

            /* Get each camera id from position */
            int mainCameraId = CameraId.getDeviceId(mainCameraPosition);
            int subCameraId = CameraId.getDeviceId(subCameraPosition);
            if (mMakerList.containsKey(mainCameraId) && mMakerList.containsKey(subCameraId)) {
                mCameraId = cameraId;
                mTargetCameraId = getMainCameraId();
                mMaker = mMakerList.get(CameraId.getDeviceId(getMainCameraId()));
                return;
            }
        }
        initializeMaker(mShootingModeId, cameraId, cameraEngine, backgroundHandler);
    }

    /**
     * Replaces any info already stored for the same camera id.
     */
    public void addConnectionInfo(int cameraId, MakerConnectionInfo connectionInfo) {
        Log.i(TAG, "addConnectionInfo : singleCameraId=" + cameraId);
        mConnectionInfoList.put(cameraId, connectionInfo);
    }

    public void clearConnectionInfo() {
        Log.i(TAG, "clearConnectionInfo");
        mConnectionInfoList.clear();
    }

    public Handler getCallbackHandler() {
        return mCallbackHandler;
    }

    public MakerConnectionInfo getConnectionInfo(int cameraId) {
        return mConnectionInfoList.get(cameraId);
    }

    /**
     * Reads from mMaker only, ignoring the target camera id.
     */
    public CaptureResult getLatestRepeatingCaptureResult() {
        return mMaker.getLatestRepeatingCaptureResult();
    }

    public MakerStateCallback getMakerStateCallback() {
        return mMakerStateCallback;
    }

    /**
     * Total sequences held by the main maker's post processor, activated plus pending; for example
     * 1 activated and 2 pending gives 3.
     */
    public int getNumberOfPostProcessorSequenceStacked() {
        return mMaker.getActivatedSequenceStackedCount() + mMaker.getPendingSequenceStackedCount();
    }

    /**
     * -1 marks the target as unset; until setTargetCameraId or a maker update stores a value, the
     * main camera id of mCameraId is used.
     */
    public int getTargetCameraId() {
        return mTargetCameraId != -1 ? mTargetCameraId : getMainCameraId();
    }

    /**
     * Looks up by the device id of the given camera id, so it returns null when no maker was built
     * for that device.
     */
    public MakerInterface getCurrentMaker(int cameraId) {
        return mMakerList.get(CameraId.getDeviceId(cameraId));
    }

    /**
     * Unlike the setters, this follows the target camera id rather than mMaker, so it can return a
     * sub camera's maker after setTargetCameraId.
     */
    public MakerInterface getCurrentMaker() {
        int targetCameraId = getTargetCameraId();
        return mMakerList.get(CameraId.getDeviceId(targetCameraId));
    }

    /**
     * Rebuilds makers for every id in the camera's id list and resets the target to the main
     * camera. mMaker is left as it was; the new main maker is picked only when
     * onCamDeviceConnected completes a full round. Makers already in the list are removed from it,
     * and this method makes no other call on them.
     */
    public void initializeMaker(
            int modeId,
            int cameraId,
            InternalEngine engine,
            Handler handler) {
        mShootingModeId = modeId;
        mCameraId = cameraId;
        mTargetCameraId = getMainCameraId();

        /* Clear maker list */
        mMakerList.clear();

        /* Initialize maker objects */
        CameraId.getIdList(cameraId)
                .parallelStream()
                .forEach((Integer id) -> {
                    // Runs on parallel stream worker threads, so the order in which makers are
                    // created is not fixed and the concurrent map is needed for the simultaneous
                    // puts.
                    Class makerClass = MakerBuilder.getMakerClass(modeId, id, engine);

                    MakerInterface maker = MakerBuilder.build(makerClass, engine, handler, id);
                    // Stored under the device id rather than the list id, because every lookup
                    // elsewhere goes through CameraId.getDeviceId.
                    mMakerList.put(CameraId.getDeviceId(id), maker);

                    Log.i(TAG, "initializeMaker : Created maker - cameraId=" + id
                            + ", maker=" + maker);
                });
    }

    /* Callback set functions */
    public void setActionShotResultCallback(ActionShotResultCallback callback) {
        // Single-target setters such as this one register only on mMaker, the main camera's maker,
        // with the callback thread's handler.
        mMaker.setActionShotResultCallback(callback, mCallbackHandler);
    }

    public void setAdaptiveLensModeInfoCallback(AdaptiveLensModeInfoCallback callback) {
        mMaker.setAdaptiveLensModeInfoCallback(callback, mCallbackHandler);
    }

    public void setAeInfoCallback(AeInfoCallback callback) {
        mMaker.setAeInfoCallback(callback, mCallbackHandler);
    }

    public void setAfInfoCallback(AfInfoCallback callback) {
        mMaker.setAfInfoCallback(callback, mCallbackHandler);
    }

    public void setAgifEventCallback(AgifEventCallback callback) {
        mMaker.setAgifEventCallback(callback, mCallbackHandler);
    }

    /**
     * Forwarded only when mMaker reports type 2; any other type logs a warning and the callback is
     * not registered.
     */
    public void setAutoFramingInfoCallback(AutoFramingInfoCallback callback) {
        if (mMaker.getMakerType() != 2) {
            Log.w(TAG, "setAutoFramingInfoCallback : Not supported. return.");
            return;
        }

        mMaker.setAutoFramingInfoCallback(callback, mCallbackHandler);
    }

    public void setBeautyInHalFaceDetectionCallback(UnihalBeautyFaceDetectionCallback callback) {
        mMaker.setUnihalBeautyFaceDetectionCallback(callback, mCallbackHandler);
    }

    public void setBokehInfoCallback(BokehInfoCallback callback) {
        mMaker.setBokehInfoCallback(callback, mCallbackHandler);
    }

    public void setBrightnessValueCallback(BrightnessValueCallback callback) {
        mMaker.setBrightnessValueCallback(callback, mCallbackHandler);
    }

    /**
     * The reverse check: every maker type except 2 gets the callback.
     */
    public void setBurstPictureCallback(BurstPictureCallback callback) {
        if (mMaker.getMakerType() == 2) {
            Log.w(TAG, "setBurstPictureCallback : Not supported. return.");
            return;
        }

        mMaker.setBurstPictureCallback(callback, mCallbackHandler);
    }

    public void setBurstShotFpsCallback(BurstShotFpsCallback callback) {
        if (mMaker.getMakerType() == 2) {
            Log.w(TAG, "setBurstShotFpsCallback : Not supported. return.");
            return;
        }

        mMaker.setBurstShotFpsCallback(callback, mCallbackHandler);
    }

    public void setCameraRunningDebugInfoCallback(CameraRunningDebugInfoCallback callback) {
        mMaker.setCameraRunningDebugInfoCallback(callback, mCallbackHandler);
    }

    public void setColorTemperatureCallback(ColorTemperatureCallback callback) {
        mMaker.setColorTemperatureCallback(callback, mCallbackHandler);
    }

    public void setCompositionGuideEventCallback(CompositionGuideEventCallback callback) {
        mMaker.setCompositionGuideEventCallback(callback, mCallbackHandler);
    }

    public void setCompositionGuideInfoCallback(CompositionGuideInfoCallback callback) {
        mMaker.setCompositionGuideInfoCallback(callback, mCallbackHandler);
    }

    public void setDepthInfoCallback(DepthInfoCallback callback) {
        mMaker.setDepthInfoCallback(callback, mCallbackHandler);
    }

    public void setDocumentDetectionInHalCallback(UnihalDocumentDetectionCallback callback) {
        mMaker.setUnihalDocumentDetectionCallback(callback, mCallbackHandler);
    }

    public void setDofMultiInfoCallback(DofMultiInfoCallback callback) {
        mMaker.setDofMultiInfoCallback(callback, mCallbackHandler);
    }

    public void setDynamicShotCaptureDurationCallback(DynamicShotCaptureDurationCallback callback) {
        mMaker.setDynamicShotCaptureDurationCallback(callback, mCallbackHandler);
    }

    /**
     * Registered on every maker in mMakerList, not just mMaker, so sub camera makers report too.
     */
    public void setDynamicShotInfoCallback(DynamicShotInfoCallback callback) {
        for (Map.Entry<Integer, MakerInterface> entry : mMakerList.entrySet()) {
            entry.getValue().setDynamicShotInfoCallback(callback, mCallbackHandler);
        }
    }

    public void setEvCompensationValueCallback(EvCompensationValueCallback callback) {
        mMaker.setEvCompensationValueCallback(callback, mCallbackHandler);
    }

    public void setEventFinderResultCallback(EventFinderResultCallback callback) {
        mMaker.setEventFinderResultCallback(callback, mCallbackHandler);
    }

    public void setExposureTimeCallback(ExposureTimeCallback callback) {
        mMaker.setExposureTimeCallback(callback, mCallbackHandler);
    }

    public void setFaceDetectionCallback(FaceDetectionInfoCallback callback) {
        mMaker.setFaceDetectionInfoCallback(callback, mCallbackHandler);
    }

    public void setFoodEventCallback(FoodEventCallback callback) {
        mMaker.setFoodEventCallback(callback, mCallbackHandler);
    }

    public void setHandGestureDetectionInfoCallback(HandGestureDetectionInfoCallback callback) {
        mMaker.setHandGestureDetectionInfoCallback(callback, mCallbackHandler);
    }

    public void setHumanTrackingEventCallback(HumanTrackingEventCallback callback) {
        Log.d(TAG, "setHumanTrackingEventCallback");
        mMaker.setHumanTrackingEventCallback(callback, mCallbackHandler);
    }

    public void setCalneLiaInfoCallback(CalneliaInfoCallback callback) {
        mMaker.setCalneliaInfoCallback(callback, mCallbackHandler);
    }

    public void setLensDirtyDetectCallback(LensDirtyDetectCallback callback) {
        mMaker.setLensDirtyDetectCallback(callback, mCallbackHandler);
    }

    public void setLensInfoCallback(LensInfoCallback callback) {
        mMaker.setLensInfoCallback(callback, mCallbackHandler);
    }

    /**
     * Only maker type 1 accepts it; the warning text names setLensSuggestionCallback.
     */
    public void setLensSuggestionStateCallback(LensSuggestionCallback callback) {
        if (mMaker.getMakerType() != 1) {
            Log.w(TAG, "setLensSuggestionCallback : Not supported. return.");
            return;
        }

        mMaker.setLensSuggestionCallback(callback, mCallbackHandler);
    }

    public void setLightConditionCallback(LightConditionCallback callback) {
        mMaker.setLightConditionCallback(callback, mCallbackHandler);
    }

    public void setLiveHdrStateCallback(LiveHdrStateCallback callback) {
        mMaker.setLiveHdrStateCallback(callback, mCallbackHandler);
    }

    /**
     * Registers on every maker except a multi-view maker stored under the device id of camera id
     * 1. The Integer key is unboxed for ==, so values are compared. A thrown exception is logged
     * and ends the loop, so makers later in the map's iteration order do not get the callback.
     */
    public void setMainPreviewCallback(PreviewCallback callback) {
        try {
            for (Map.Entry<Integer, MakerInterface> entry : mMakerList.entrySet()) {
                if (entry.getValue().getMakerClass().equals(MakerFactory.MULTI_VIEW_MAKER_CLASS)
                        && entry.getKey() == CameraId.getDeviceId(1)) {
                    continue;
                }
                entry.getValue().setPreviewCallback(callback, mCallbackHandler);
            }
        } catch (CamAccessException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e(TAG, "Failed to set preview callback");
        }
    }

    public void setMotionPhotoVdisCallback(MotionPhotoVdisInfoCallback callback) {
        mMaker.setMotionPhotoVdisInfoCallback(callback, mCallbackHandler);
    }

    /**
     * Opposite filter to setMainPreviewCallback: a multi-view maker gets the callback only when
     * stored under the device id of camera id 20, while every other maker always gets it. No
     * exception is caught here.
     */
    public void setMultiViewCropRoiInfoCallback(MultiViewInfoCallback callback) {
        for (Map.Entry<Integer, MakerInterface> entry : mMakerList.entrySet()) {
            if (entry.getValue().getMakerClass().equals(MakerFactory.MULTI_VIEW_MAKER_CLASS)
                    && entry.getKey() != CameraId.getDeviceId(20)) {
                continue;
            }
            entry.getValue().setMultiViewInfoCallback(callback, mCallbackHandler);
        }
    }

    public void setQuadaTroInfoCallback(QuadaTroInfoCallback callback) {
        mMaker.setQuadaTroInfoCallback(callback, mCallbackHandler);
    }

    public void setNightSceneInfoCallback(NightSceneInfoCallback callback) {
        mMaker.setNightSceneInfoCallback(callback, mCallbackHandler);
    }

    public void setObjectDetectionInfoCallback(ObjectDetectionInfoCallback callback) {
        mMaker.setObjectDetectionInfoCallback(callback, mCallbackHandler);
    }

    public void setObjectTrackingInfoCallback(ObjectTrackingInfoCallback callback) {
        mMaker.setObjectTrackingInfoCallback(callback, mCallbackHandler);
    }

    public void setPalmDetectionCallback(PalmDetectionEventCallback callback) {
        mMaker.setPalmDetectionEventCallback(callback, mCallbackHandler);
    }

    public void setPanoramaEventCallback(PanoramaEventCallback callback) {
        mMaker.setPanoramaEventCallback(callback, mCallbackHandler);
    }

    public void setPetDetectionCallback(PetDetectionInfoCallback callback) {
        mMaker.setPetDetectionInfoCallback(callback, mCallbackHandler);
    }

    public void setPictureCallback(PictureCallback callback) {
        mMaker.setPictureCallback(callback, mCallbackHandler);
    }

    public void setPostProcessorStatusCallback(PostProcessorStatusCallback callback) {
        mMaker.setPostProcessorStatusCallback(callback, mCallbackHandler);
    }

    /**
     * Sent to every maker, like the preview state and picture registrations that follow.
     */
    public void setPreviewSnapShotCallback(PreviewSnapShotCallback callback) {
        for (Map.Entry<Integer, MakerInterface> entry : mMakerList.entrySet()) {
            entry.getValue().setPreviewSnapShotCallback(callback, mCallbackHandler);
        }
    }

    public void setPreviewStateCallback(PreviewStateCallback callback) {
        for (Map.Entry<Integer, MakerInterface> entry : mMakerList.entrySet()) {
            entry.getValue().setPreviewStateCallback(callback, mCallbackHandler);
        }
    }

    public void setQrCodeDetectionEventCallback(QRCodeDetectionEventCallback callback) {
        mMaker.setQRCodeDetectionEventCallback(callback, mCallbackHandler);
    }

    public void setQrCodeDetectionInHalCallback(UnihalQrCodeDetectionCallback callback) {
        mMaker.setUnihalQrCodeDetectionCallback(callback, mCallbackHandler);
    }

    public void setRapidMomentScoreCallback(RapidMomentScoreCallback callback) {
        mMaker.setRapidMomentScoreCallback(callback, mCallbackHandler);
    }

    /**
     * Refused only for maker type 2, as with the burst setters.
     */
    public void setRawPictureCallback(RawPictureCallback callback) {
        if (mMaker.getMakerType() == 2) {
            Log.w(TAG, "setRawPictureCallback : Not supported. return.");
            return;
        }

        mMaker.setRawPictureCallback(callback, mCallbackHandler);
    }

    /**
     * Refused only for maker type 1, the opposite set from the burst and raw setters.
     */
    public void setRecordStateCallback(RecordStateCallback callback) {
        if (mMaker.getMakerType() == 1) {
            Log.w(TAG, "setRecordStateCallback : Not supported. return.");
            return;
        }

        mMaker.setRecordStateCallback(callback, mCallbackHandler);
    }

    public void setRecordingMotionSpeedModeInfoCallback(RecordingMotionSpeedModeInfoCallback callback) {
        if (mMaker.getMakerType() == 1) {
            Log.w(TAG, "setRecordingMotionSpeedModeInfoCallback : Not supported. return.");
            return;
        }

        mMaker.setRecordingMotionSpeedModeInfoCallback(callback, mCallbackHandler);
    }

    public void setSceneDetectionCallback(SceneDetectionEventCallback callback) {
        mMaker.setSceneDetectionEventCallback(callback, mCallbackHandler);
    }

    public void setSceneDetectionInfoCallback(SceneDetectionInfoCallback callback) {
        mMaker.setSceneDetectionInfoCallback(callback, mCallbackHandler);
    }

    public void setSensorSensitivityCallback(SensorSensitivityCallback callback) {
        mMaker.setSensorSensitivityCallback(callback, mCallbackHandler);
    }

    public void setSingleBokehEventCallback(SingleBokehEventCallback callback) {
        mMaker.setSingleBokehEventCallback(callback, mCallbackHandler);
    }

    /**
     * Broadcast to every maker through setSTPictureCallback.
     */
    public void setElreVioPictureCallback(STPictureCallback callback) {
        for (Map.Entry<Integer, MakerInterface> entry : mMakerList.entrySet()) {
            entry.getValue().setSTPictureCallback(callback, mCallbackHandler);
        }
    }

    public void setSlowMotionEventDetectionEventCallback(SlowMotionEventDetectionEventCallback callback) {
        mMaker.setSlowMotionEventDetectionEventCallback(callback, mCallbackHandler);
    }

    public void setSmartScanEventCallback(SmartScanEventCallback callback) {
        mMaker.setSmartScanEventCallback(callback, mCallbackHandler);
    }

    public void setStillCaptureProgressCallback(StillCaptureProgressCallback callback) {
        mMaker.setStillCaptureProgressCallback(callback, mCallbackHandler);
    }

    /**
     * Unlike setMainPreviewCallback, this reaches only mMaker, and UnsupportedOperationException
     * is not caught.
     */
    public void setSubPreviewCallback(PreviewCallback callback) {
        try {
            mMaker.setSubPreviewCallback(callback, mCallbackHandler);
        } catch (CamAccessException | InvalidOperationException e) {
            Log.e(TAG, "Failed to set sub preview callback");
        }
    }

    public void setSuperSlowMotionInfoCallback(SuperSlowMotionInfoCallback callback) {
        Log.d(TAG, "setSuperSlowMotionInfoCallback");
        mMaker.setSuperSlowMotionInfoCallback(callback, mCallbackHandler);
    }

    public void setSwFaceDetectionEventCallback(SwFaceDetectionEventCallback callback) {
        mMaker.setSwFaceDetectionEventCallback(callback, mCallbackHandler);
    }

    /**
     * Stored without a check; -1 brings back the main-camera fallback in getTargetCameraId.
     */
    public void setTargetCameraId(int cameraId) {
        mTargetCameraId = cameraId;
    }

    public void setTextDetectionInfoCallback(TextDetectionInfoCallback callback) {
        mMaker.setTextDetectionInfoCallback(callback, mCallbackHandler);
    }

    public void setThumbnailCallback(ThumbnailCallback callback) {
        mMaker.setThumbnailCallback(callback, mCallbackHandler);
    }

    public void setTouchAeStateCallback(TouchAeStateCallback callback) {
        mMaker.setTouchAeStateCallback(callback, mCallbackHandler);
    }

    /**
     * Uses the same setPictureCallback registration as setPictureCallback, but is refused for
     * maker type 1.
     */
    public void setVideoSnapshotCallback(PictureCallback callback) {
        if (mMaker.getMakerType() == 1) {
            Log.w(TAG, "setVideoSnapshotCallback : Not supported. return.");
            return;
        }

        mMaker.setPictureCallback(callback, mCallbackHandler);
    }

    public void setZoomLockStateCallback(ZoomLockStateCallback callback) {
        mMaker.setZoomLockStateCallback(callback, mCallbackHandler);
    }

    /**
     * Must run before callbacks are registered so that they get a live handler.
     */
    public void start() {
        /* Start callback handler */
        startCallbackHandler();
    }

    /**
     * Settings are cleared before the thread stops; the makers, mMaker and connection info stay in
     * place for a later start().
     */
    public void stop() {
        mMakerSettingsList.clear();
        stopCallbackHandler();
    }

    /**
     * Takes the lightest switch it can: 205 on either side goes to updateCustomMultiMaker, an
     * unchanged id does nothing, a current multi-camera id takes the new id's main maker from the
     * existing list, and any other case rebuilds every maker.
     */
    public void updateMultiMaker(
            int cameraId,
            InternalEngine cameraEngine,
            Handler backgroundHandler) {
        if (mCameraId == 205 || cameraId == 205) {
            updateCustomMultiMaker(cameraId, cameraEngine, backgroundHandler);
        } else if (mCameraId == cameraId) {
            /* Nothing to do */
        } else if (CameraId.isMultiCameraId(mCameraId)) {
            mCameraId = cameraId;
            mTargetCameraId = getMainCameraId();
            // Becomes null if the new main camera's device was not in the previous id list, since
            // nothing is built here.
            mMaker = mMakerList.get(CameraId.getDeviceId(getMainCameraId()));
        } else {
            initializeMaker(mShootingModeId, cameraId, cameraEngine, backgroundHandler);
        }
    }

    /**
     * Keeps one maker for the new camera id. The maker stored under the current mCameraId is
     * reused when its class matches what MakerBuilder picks for the stored mode and new id,
     * otherwise a new one is built; the list is then emptied and holds only that maker. mMaker is
     * not reassigned here.
     */
    public void updateSingleMaker(
            int cameraId,
            InternalEngine cameraEngine,
            Handler backgroundHandler) {
        // Requires a maker under mCameraId's device id; a missing entry makes the class check
        // below throw NullPointerException.
        MakerInterface currentMaker = mMakerList.get(CameraId.getDeviceId(mCameraId));

        Class newMakerClass = MakerBuilder.getMakerClass(mShootingModeId, cameraId, cameraEngine);

        if (!currentMaker.getMakerClass().equals(newMakerClass)) {
            currentMaker = MakerBuilder.build(newMakerClass, cameraEngine, backgroundHandler, cameraId);
            Log.i(TAG, "updateSingleMaker : Initialized new maker - cameraId=" + cameraId
                    + ", maker=" + currentMaker);
        }

        mCameraId = cameraId;
        // The target is set straight to the new id rather than to its main camera id.
        mTargetCameraId = cameraId;

        mMakerList.clear();
        mMakerList.put(CameraId.getDeviceId(cameraId), currentMaker);
        Log.i(TAG, "updateSingleMaker : maker - cameraId=" + cameraId + ", maker=" + currentMaker);
    }

    /**
     * Settings for the target camera, so the result follows setTargetCameraId.
     */
    public MakerPublicSettings getMakerPublicSettings() {
        return getMakerPublicSettings(getTargetCameraId());
    }

    public MakerPublicSettings getMakerPublicSettings(int cameraId) {
        // Throws NullPointerException with this message when that device has not connected since
        // the last stop().
        return Objects.requireNonNull(mMakerSettingsList.get(CameraId.getDeviceId(cameraId)),
                "getMakerPublicSettings : maker setting is not exist");
    }
}
