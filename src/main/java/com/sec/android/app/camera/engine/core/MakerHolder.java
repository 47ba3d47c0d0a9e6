/*
 * Keeps one camera maker per physical camera of the current camera id, keyed by integer device id,
 * and routes callbacks and settings to them. `initializeMaker` builds the makers through
 * `MakerBuilder`. The shared `mMakerStateCallback` then counts device connections and stores a
 * `MakerPublicSettings` for each device. Once all expected devices have connected, it makes the
 * main camera's maker the current `mMaker` and tells the listener. The callback setters forward to
 * `mMaker` or to every maker, passing whatever `mCallbackHandler` holds at that moment, so `start`
 * should run before they are used; after `stop` the handler is null again.
 */
package com.sec.android.app.camera.engine.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.GeneralLensTypeCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.maker.MakerBase;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.RunningPhysicalIdCallback;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.maker.MakerFactory;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.InternalConnectionInfo;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.util.factory.HandlerThreadFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves both as the callback provider and the maker provider. The camera state fields
 * (`mCameraId`, `mTargetCameraId`, `mMaker`) change only through `initializeMaker`, the update
 * methods, `setTargetCameraId` and the connect callback.
 */
public class MakerHolder implements MakerCallbackProvider, MakerProvider {
    private static final String TAG = "MakerHolder";
    /**
     * Filled by `addConnectionInfo` and emptied only by `clearConnectionInfo`; `getConnectionInfo`
     * throws for an id that was never added.
     */
    private final HashMap<CameraId, InternalConnectionInfo> mConnectionInfoList = new HashMap<>();
    private final MakerStateListener mMakerStateListener;

    /**
     * A concurrent map because `initializeMaker` fills it from a parallel stream, so several
     * threads may call `put` at once.
     */
    private final ConcurrentHashMap<Integer, MakerInterface> mMakerList = new ConcurrentHashMap<>();
    /**
     * Filled on each device connect and cleared by `stop`, so settings exist only for devices that
     * connected since the last start.
     */
    private final ConcurrentHashMap<Integer, MakerPublicSettings> mMakerSettingsList = new ConcurrentHashMap<>();
    /**
     * The main camera's maker that the single-maker setters act on; it is null until the first
     * full connect or multi-camera switch.
     */
    private MakerInterface mMaker;
    /**
     * Counts connects toward the size of the id list for `mCameraId`; reset to zero once that size
     * is reached.
     */
    private int mNumOfConnectingMaker = 0;

    private Handler mCallbackHandler;
    private HandlerThread mCallbackThread;

    /**
     * Stays -1 until `initializeMaker` runs; the update methods reuse it when they rebuild makers.
     */
    private int mShootingModeId = -1;
    private CameraId mCameraId = null;
    private CameraId mTargetCameraId = null;

    private final MakerCallbackMap mMakerCallbackMap;

    public MakerHolder(@NonNull MakerStateListener listener) {
        mMakerStateListener = listener;
        mMakerCallbackMap = new MakerCallbackMap();
    }

    private CameraId getMainCameraId() {
        return CameraId.getMainCameraId(mCameraId);
    }

    private void createMaker(int shootingModeId, @NonNull InternalEngine engine,
                             @NonNull CameraDeviceManager cameraDeviceManager,
                             @NonNull Handler engineHandler, @NonNull CameraId cameraId) {
        Class makerClass = MakerBuilder.getMakerClass(shootingModeId, cameraId, engine);
        MakerInterface maker = MakerBuilder.build(makerClass, cameraDeviceManager, engine, engineHandler, cameraId);
        mMakerList.put(CameraId.getDeviceId(cameraId), maker);
        // Called once per physical id from a parallel stream, so the maker class is chosen
        // separately for each id, and the log order follows thread timing.
        Log.i(TAG, "initializeMaker : Created maker - cameraId=" + cameraId + ", maker=@" + Integer.toHexString(System.identityHashCode(maker)));
    }

    /**
     * Calling this twice is harmless: the early return keeps the existing thread and handler.
     */
    private void startCallbackHandler() {
        if (mCallbackThread != null) {
            return;
        }

        Log.d(TAG, "startCallbackHandler");
        mCallbackThread = HandlerThreadFactory.create("MakerCallbackThreadHandler");
        mCallbackThread.start();

        mCallbackHandler = new Handler(mCallbackThread.getLooper());
    }

    private void stopCallbackHandler() {
        Log.v(TAG, "stopCallbackHandler E");
        if (mCallbackThread != null) {
            // `quitSafely` lets messages already queued run before the looper ends, and `join`
            // waits for the thread to finish. If the wait is interrupted, the thread reference and
            // handler are still cleared.
            mCallbackThread.quitSafely();
            try {
                mCallbackThread.join();
            } catch (InterruptedException e) {
                // Does nothing.
            }
            mCallbackThread = null;
        }
        mCallbackHandler = null;
        Log.v(TAG, "stopCallbackHandler X");
    }

    private void updateCustomMultiMaker(@NonNull CameraId deviceId,
                                        @NonNull CameraDeviceManager cameraDeviceManager,
                                        @NonNull InternalEngine engine,
                                        @NonNull Handler engineHandler) {
        // Makers are reused only when the current and requested ids are both CUSTOM_MULTI and
        // makers for both the main and sub device ids already exist. In that case only the current
        // maker and target move to the main device; any other case rebuilds every maker with the
        // stored shooting mode.
        if (mCameraId == CameraId.CUSTOM_MULTI && deviceId == CameraId.CUSTOM_MULTI) {
            int mainCameraId = CameraId.getDeviceId(CameraId.getMainCameraId(deviceId));
            int subCameraId = CameraId.getDeviceId(CameraId.getSubCameraId(deviceId));
            if (mMakerList.containsKey(mainCameraId) && mMakerList.containsKey(subCameraId)) {
                this.mCameraId = deviceId;
                this.mTargetCameraId = getMainCameraId();
                mMaker = mMakerList.get(CameraId.getDeviceId(getMainCameraId()));
                return;
            }
        }
        initializeMaker(mShootingModeId, deviceId, cameraDeviceManager, engine, engineHandler);
    }

    @Override
    public void addConnectionInfo(@NonNull CameraId cameraId, @NonNull InternalConnectionInfo info) {
        mConnectionInfoList.put(cameraId, info);
    }

    @Override
    public void clear() {
        // Burst and picture callbacks are detached from the current maker directly. Then every
        // callback id is cleared on every maker; an `UnsupportedOperationException` for one id is
        // ignored so the remaining ids are still cleared. The makers and connection info
        // themselves stay in place.
        if (mMaker != null) {
            mMaker.setBurstPictureCallback(null, null);
            mMaker.setPictureCallback(null, null);
        }

        // clear callbacks
        for (Map.Entry<Integer, MakerInterface> maker : mMakerList.entrySet()) {
            for (MakerCallbackId callbackId : MakerCallbackId.values()) {
                try {
                    mMakerCallbackMap.get(callbackId).set(maker, null, null);
                } catch (UnsupportedOperationException e) {
                }
            }
        }

    }

    @Override
    public void clearConnectionInfo() {
        mConnectionInfoList.clear();
    }

    @Override
    public Handler getCallbackHandler() {
        return mCallbackHandler;
    }

    @NonNull
    @Override
    public InternalConnectionInfo getConnectionInfo(@NonNull CameraId cameraId) {
        // Throws `NullPointerException` with this message if no info was added for the id.
        return Objects.requireNonNull(mConnectionInfoList.get(cameraId), "getConnectionInfo : ConnectionInfo is not exist");
    }

    @Override
    public MakerInterface getCurrentMaker(@NonNull CameraId cameraId) {
        return mMakerList.get(CameraId.getDeviceId(cameraId));
    }

    @Override
    public MakerStateCallback getMakerStateCallback() {
        return mMakerStateCallback;
    }

    @Override
    public int getNumberOfPostProcessorSequenceStacked() {
        // Counts only the current main maker's queue: active plus pending, e.g. 2 active and 3
        // pending gives 5.
        int activatedIdx = mMaker.getActivatedSequenceStackedCount();
        int pendingIdx = mMaker.getPendingSequenceStackedCount();
        return activatedIdx + pendingIdx;
    }

    @NonNull
    @Override
    public CameraId getTargetCameraId() {
        // Falls back to the main camera of `mCameraId` when no target has been set.
        if (mTargetCameraId != null) {
            return mTargetCameraId;
        }
        return getMainCameraId();
    }

    @Override
    public void initializeMaker(int shootingModeId, @NonNull CameraId cameraId,
                                @NonNull CameraDeviceManager cameraDeviceManager,
                                @NonNull InternalEngine engine, @NonNull Handler engineHandler) {
        // The target is reset to the main camera and the old makers are dropped before new ones
        // are built. `mMaker` is not changed here; it moves to the new main maker only when every
        // device has connected.
        mShootingModeId = shootingModeId;
        mCameraId = cameraId;
        mTargetCameraId = getMainCameraId();

        mMakerList.clear();
        List<CameraId> list = CameraId.getIdList(cameraId);

        // Create one maker per physical camera of the requested camera id
        list.parallelStream().forEach(id -> createMaker(shootingModeId, engine, cameraDeviceManager, engineHandler, id));
    }

    /**
     * Makers whose type is 2 skip burst and raw picture callbacks. Makers whose type is 1 skip the
     * record state, motion speed and video snapshot callbacks; each case logs a warning and
     * returns.
     */
    @Override
    public void setBurstPictureCallback(BurstPictureCallback callback) {
        if (mMaker.getMakerType() == 2) {
            Log.w(TAG, "setBurstPictureCallback : Not supported. return.");
            return;
        }
        mMaker.setBurstPictureCallback(callback, mCallbackHandler);
    }

    @Override
    public void setGeneralLensTypeInfoCallback(GeneralLensTypeCallback callback) {
        mMaker.setGeneralLensTypeCallback(callback, mCallbackHandler);
    }

    @Override
    public void setMainPreviewCallback(PreviewCallback callback) {
        try {
            for (Map.Entry<Integer, MakerInterface> maker : mMakerList.entrySet()) {
                // Every maker gets the callback except the one under the front camera's device id
                // when that maker's key class is the multi-view video maker. The first exception
                // ends the loop and is only logged.
                if (!(maker.getValue().getMakerKeyClass().equals(MakerFactory.MAKER_MULTI_VIEW_VIDEO) && maker.getKey() == CameraId.getDeviceId(CameraId.FRONT))) {
                    maker.getValue().setMainPreviewCallback(callback, mCallbackHandler);
                }
            }
        } catch (CamAccessException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e(TAG, "Failed to set preview callback");
        }
    }

    @Override
    public void setMakerCallback(@NonNull MakerCallbackId makerCallbackId, MakerCallback makerCallback) {
        for (Map.Entry<Integer, MakerInterface> maker : mMakerList.entrySet()) {
            // Each maker receives the same callback through the setter that `MakerCallbackMap`
            // holds for this id, delivered on the shared callback handler.
            mMakerCallbackMap.get(makerCallbackId).set(maker, makerCallback, mCallbackHandler);
        }
    }

    @Override
    public void setPictureCallback(PictureCallback callback) {
        mMaker.setPictureCallback(callback, mCallbackHandler);
    }

    @Override
    public void setRawPictureCallback(RawPictureCallback callback) {
        if (mMaker.getMakerType() == 2) {
            Log.w(TAG, "setRawPictureCallback : Not supported. return.");
            return;
        }
        mMaker.setRawPictureCallback(callback, mCallbackHandler);
    }

    @Override
    public void setRecordStateCallback(RecordStateCallback callback) {
        if (mMaker.getMakerType() == 1) {
            Log.w(TAG, "setRecordStateCallback : Not supported. return.");
            return;
        }
        mMaker.setRecordStateCallback(callback, mCallbackHandler);
    }

    @Override
    public void setRecordingMotionSpeedModeInfoCallback(RecordingMotionSpeedModeInfoCallback callback) {
        if (mMaker.getMakerType() == 1) {
            Log.w(TAG, "setRecordingMotionSpeedModeInfoCallback : Not supported. return.");
            return;
        }
        mMaker.setRecordingMotionSpeedModeInfoCallback(callback, mCallbackHandler);
    }

    @Override
    public void setRunningPhysicalCameraIdCallback(RunningPhysicalIdCallback callback) {
        mMaker.setRunningPhysicalIdCallback(callback, mCallbackHandler);
    }

    @Override
    public void setSubPreviewCallback(PreviewCallback callback) {
        try {
            mMaker.setSubPreviewCallback(callback, mCallbackHandler);
        } catch (CamAccessException | InvalidOperationException e) {
            Log.e(TAG, "Failed to set sub preview callback");
        }
    }

    @Override
    public void setTargetCameraId(@NonNull CameraId targetCameraId) {
        this.mTargetCameraId = targetCameraId;
    }

    /**
     * Uses the same picture callback slot as `setPictureCallback`, so whichever of the two is
     * called last replaces the other's callback.
     */
    @Override
    public void setVideoSnapshotCallback(PictureCallback callback) {
        if (mMaker.getMakerType() == 1) {
            Log.w(TAG, "setVideoSnapshotCallback : Not supported. return.");
            return;
        }
        mMaker.setPictureCallback(callback, mCallbackHandler);
    }

    @Override
    public void start() {
        startCallbackHandler();
    }

    @Override
    public void stop() {
        // Clearing settings here makes `getMakerPublicSettings` throw until devices connect again.
        mMakerSettingsList.clear();
        stopCallbackHandler();
    }

    @Override
    public void updateMultiMaker(@NonNull CameraId cameraId, @NonNull CameraDeviceManager cameraDeviceManager,
                                 @NonNull InternalEngine engine, @NonNull Handler engineHandler) {
        // There are four outcomes. Any CUSTOM_MULTI id goes through the custom path, and the same
        // id does nothing. Leaving a single camera rebuilds all makers. Moving between multi ids
        // only repoints the current maker to whatever the list already holds for the new main
        // device id, without building anything.
        if (mCameraId == CameraId.CUSTOM_MULTI ||
                cameraId == CameraId.CUSTOM_MULTI) {
            updateCustomMultiMaker(cameraId, cameraDeviceManager, engine, engineHandler);
        } else if (mCameraId == cameraId) {
            return;
        } else if (!CameraId.isMultiCameraId(mCameraId)) {
            initializeMaker(mShootingModeId, cameraId, cameraDeviceManager, engine, engineHandler);
        } else {
            this.mCameraId = cameraId;
            this.mTargetCameraId = getMainCameraId();
            mMaker = mMakerList.get(CameraId.getDeviceId(getMainCameraId()));
        }
    }

    @Override
    public void updateSingleMaker(@NonNull CameraId cameraId, @NonNull CameraDeviceManager cameraDeviceManager,
                                  @NonNull InternalEngine engine, @NonNull Handler engineHandler) {
        // Reuse the current maker when it already has the required maker class.
        MakerInterface maker = mMakerList.get(CameraId.getDeviceId(mCameraId));
        // The class is chosen with the stored shooting mode and the new camera id; an existing
        // maker is kept only when its key class equals that class.
        Class makerClass = MakerBuilder.getMakerClass(mShootingModeId, cameraId, engine);
        if (!maker.getMakerKeyClass().equals(makerClass)) {
            maker = MakerBuilder.build(makerClass, cameraDeviceManager, engine, engineHandler, cameraId);
            Log.i(TAG, "updateSingleMaker : Initialized new maker - cameraId="
                    + cameraId + ", maker=@" + Integer.toHexString(System.identityHashCode(maker)));
        }
        // Unlike the multi path, the target becomes `cameraId` itself, and the list ends with
        // exactly one maker under the new device id.
        this.mCameraId = cameraId;
        this.mTargetCameraId = cameraId;
        mMakerList.clear();
        mMakerList.put(CameraId.getDeviceId(cameraId), maker);
        Log.i(TAG, "updateSingleMaker : maker - cameraId="
                + cameraId + ", maker=@" + Integer.toHexString(System.identityHashCode(maker)));
    }

    @Override
    public MakerInterface getCurrentMaker() {
        // Resolves through the target id, so after `setTargetCameraId` this can return a maker
        // other than `mMaker`.
        return mMakerList.get(CameraId.getDeviceId(getTargetCameraId()));
    }

    @Override
    public MakerPublicSettings getMakerPublicSettings() {
        return getMakerPublicSettings(getTargetCameraId());
    }

    @Override
    public MakerPublicSettings getMakerPublicSettings(@NonNull CameraId cameraId) {
        // Throws `NullPointerException` if that device has not connected since the last `stop`.
        return Objects.requireNonNull(mMakerSettingsList.get(CameraId.getDeviceId(cameraId)), "getMakerPublicSettings : maker setting is not exist");
    }

    /**
     * One shared instance that reports state changes from every maker to the single listener.
     */
    private final MakerStateCallback mMakerStateCallback = new MakerStateCallback() {
        @Override
        public void onCamDeviceConnectFailed(MakerBase maker, CamDevice camDevice) {
            Log.e(TAG, "onCamDeviceConnectFailed : maker=@" + Integer.toHexString(System.identityHashCode(maker)));
            mMakerStateListener.onConnectFailed();
        }

        @Override
        public void onCamDeviceConnected(@NonNull MakerBase maker, @NonNull CamDevice camDevice) {
            // The `@NonNull` annotation does not check at runtime, so a null device is rejected
            // here explicitly.
            if (camDevice == null) {
                throw new IllegalArgumentException("onCamDeviceConnected : camDevice is null");
            }

            int deviceId = CameraId.getDeviceId(camDevice);
            Log.i(TAG, "onCamDeviceConnected : cameraId=" + deviceId
                    + ", maker=@" + Integer.toHexString(System.identityHashCode(maker)));
            mMakerSettingsList.put(deviceId, new MakerPublicSettings(maker));
            // The connect that brings the count up to the number of ids for `mCameraId` finishes
            // the sequence. For example, if `getIdList` returns two ids, the first connect makes
            // the count 1 and returns. The second makes it 2, resets the count to 0, picks the
            // main camera's maker and calls `onConnected` once. A single-camera id finishes on its
            // first connect.
            if (++mNumOfConnectingMaker < CameraId.getIdList(mCameraId).size()) {
                Log.w(TAG, "onCamDeviceConnected : There are still connecting devices to maker, the number of connected devices : " + mNumOfConnectingMaker);
                return;
            }
            mNumOfConnectingMaker = 0;
            mMaker = mMakerList.get(CameraId.getDeviceId(CameraId.getMainCameraId(mCameraId)));
            mMakerStateListener.onConnected();
        }

        @Override
        public void onCamDeviceDisconnected(MakerBase maker, CamDevice camDevice) {
            Log.i(TAG, "onCamDeviceDisconnected : maker=@" + Integer.toHexString(System.identityHashCode(maker)));
            mMakerStateListener.onDisconnected();
        }

        @Override
        public void onCamDeviceReady(MakerInterface maker, CamDevice camDevice) {
            Log.i(TAG, "onCamDeviceReady : maker=@" + Integer.toHexString(System.identityHashCode(maker)));
            mMakerStateListener.onCamDeviceReady();
        }
    };

    /**
     * Implemented by the owner passed to the constructor, and called from the maker state
     * callbacks on whatever thread the makers use.
     */
    public interface MakerStateListener {
        void onConnected();

        void onConnectFailed();

        void onDisconnected();

        void onCamDeviceReady();
    }
}
