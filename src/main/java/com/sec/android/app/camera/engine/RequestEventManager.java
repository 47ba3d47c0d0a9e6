/*
 * Tracks, for each camera device, the sequence ids of start-preview and apply-settings requests,
 * along with the latest id the device reports as done. It uses these ids to decide when a start
 * preview has finished and when the last settings have taken effect. Request events come in
 * through the engine listener methods and completion events through the preview and record state
 * callbacks. onConnectMakerRequested must run first, because it fixes how many devices to expect
 * and empties the maps. A start, restart or stop-video-preview request then creates each device's
 * entries, because Map.replace changes only keys that already exist. When the applied ids catch
 * up, the manager posts listener notifications to the UI thread or wakes engine requests that are
 * waiting. It also forwards maker-prepared events to the internal listeners and then to the single
 * maker listener.
 */
package com.sec.android.app.camera.engine;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.RequestEventCallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.PerformanceLog;

import feature.FeatureChecker;
import app.feature2.CameraFeature;
import logging.DebugLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestEventManager implements InternalEngine.RequestEventListener, PreviewStateCallback, RecordStateCallback {
    private static final String TAG = "RequestEventManager";

    /**
     * Marks a device entry as having no outstanding request; checkStartPreviewAppliedEntry skips a
     * start entry that holds this value.
     */
    private static final int INITIAL_SEQUENCE_ID = -1;

    private final CommonEngine mEngine;
    /**
     * Copy-on-write lists let forEach run on the UI thread while listeners are added or removed on
     * other threads, with no ConcurrentModificationException.
     */
    private final List<Engine.PreviewEventListener> mPreviewEventListeners = new CopyOnWriteArrayList<>();
    private final List<InternalEngine.InternalMakerEventListener> mInternalMakerEventListener = new CopyOnWriteArrayList<>();
    /**
     * Holds at most one listener and may be null; the dispatch methods wrap it in Optional so an
     * unset listener is skipped.
     */
    private Engine.MakerEventListener mMakerEventListener = null;

    /**
     * Guards the three maps and mNumberOfCamera, which request callbacks and state callbacks
     * update from different call paths.
     */
    private final Object mSequenceIdLock = new Object();
    /**
     * Maps device id to the sequence id of its pending start or restart request; entries go back
     * to INITIAL_SEQUENCE_ID once the preview is reported as started.
     */
    private final HashMap<Integer, Integer> mStartPreviewSequenceIdList = new HashMap<>();
    /**
     * Maps device id to the id of its most recent apply-settings request.
     */
    private final HashMap<Integer, Integer> mApplySettingsSequenceIdList = new HashMap<>();
    /**
     * Maps device id to the highest sequence id the device has reported through the preview or
     * record callbacks.
     */
    private final HashMap<Integer, Integer> mAppliedSequenceIdList = new HashMap<>();
    /**
     * Number of devices behind the current camera id; start preview counts as requested or applied
     * only when that many devices have start entries.
     */
    private int mNumberOfCamera;

    /**
     * Registering as both state callbacks routes preview and record completions into this object.
     */
    public RequestEventManager(CommonEngine engine, RequestEventCallbackManager requestEventCallbackManager) {
        mEngine = engine;
        requestEventCallbackManager.setPreviewStateCallback(this);
        requestEventCallbackManager.setRecordStateCallback(this);
    }

    /**
     * A listener that is already registered is not added again, so it is notified once per event.
     */
    public void registerInternalMakerEventListener(InternalEngine.InternalMakerEventListener listener) {
        if (!mInternalMakerEventListener.contains(listener)) {
            mInternalMakerEventListener.add(listener);
        }
    }

    public void registerPreviewEventListener(Engine.PreviewEventListener listener) {
        if (!mPreviewEventListeners.contains(listener)) {
            mPreviewEventListeners.add(listener);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns maker dispatch off.
     */
    public void setMakerEventListener(Engine.MakerEventListener listener) {
        mMakerEventListener = listener;
    }

    public void unregisterInternalMakerEventListener(InternalEngine.InternalMakerEventListener listener) {
        mInternalMakerEventListener.remove(listener);
    }

    public void unregisterPreviewEventListener(Engine.PreviewEventListener listener) {
        mPreviewEventListeners.remove(listener);
    }

    /**
     * Callers hold mSequenceIdLock.
     */
    private void clearSequenceIdList() {
        mStartPreviewSequenceIdList.clear();
        mApplySettingsSequenceIdList.clear();
        mAppliedSequenceIdList.clear();
    }

    /**
     * Uses replace instead of remove, so the map keeps one key per device and its size still
     * matches mNumberOfCamera. The second parameter exists only to fit forEach's BiConsumer shape.
     */
    private void clearStartPreviewEntry(Integer deviceId, Integer ignored) {
        mStartPreviewSequenceIdList.replace(deviceId, INITIAL_SEQUENCE_ID);
    }

    /**
     * For example, with a start id of 5 and an applied id of 7, the check passes and every device
     * is then checked. Once all devices have caught up, the trace is ended and completion is
     * posted to the UI thread. Every start entry is then reset, so completion fires once per start
     * request.
     */
    private void checkStartPreviewAppliedEntry(int deviceId, Integer startSequenceId) {
        if ((startSequenceId != INITIAL_SEQUENCE_ID) && (startSequenceId <= mAppliedSequenceIdList.get(deviceId))) {
            if (isStartPreviewRequestApplied()) {
                TraceWrapper.asyncTraceEnd("StartPreviewRequest", 0);
                PerformanceLog.log("Device - StartPreviewRequest", false);
                mEngine.postToUiThread(this::notifyStartPreviewCompletedListeners);
                mStartPreviewSequenceIdList.forEach(this::clearStartPreviewEntry);
            }
        }
    }

    /**
     * The applied id is recorded first, so the start-preview and last-settings checks that follow
     * see the new value.
     */
    private void handlePreviewRequestApplied(int deviceId, int sequenceId) {
        DebugLogger.logTwoValues(deviceId, sequenceId, "handlePreviewRequestApplied : deviceId = ", ", sequenceId = ", TAG);
        mAppliedSequenceIdList.replace(deviceId, sequenceId);

        // A device with no start entry, meaning no start request since connect, skips the
        // completion check.
        Optional.ofNullable(mStartPreviewSequenceIdList.get(deviceId)).ifPresent(startSequenceId -> this.checkStartPreviewAppliedEntry(deviceId, startSequenceId));
        this.notifyWaitLastSettingsApplied();

        // Video preview is woken here only when the effect processor is active and seamless zoom
        // is not supported.
        if (mEngine.isEffectProcessorActivated() && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            this.notifyStartVideoPreview();
        }
    }

    /**
     * Unlike the preview path, this path never checks start-preview completion and always tries to
     * wake START_VIDEO_PREVIEW.
     */
    private void handleRecordRequestApplied(int deviceId, int sequenceId) {
        DebugLogger.logTwoValues(deviceId, sequenceId, "handleRecordRequestApplied : deviceId = ", ", sequenceId = ", TAG);
        mAppliedSequenceIdList.replace(Integer.valueOf(deviceId), Integer.valueOf(sequenceId));

        this.notifyWaitLastSettingsApplied();
        this.notifyStartVideoPreview();
    }

    /**
     * This is the only place keys are added, and every replace call elsewhere depends on it. Apply
     * and applied ids start at INITIAL_SEQUENCE_ID, so the new start id counts as pending.
     */
    private void initializeSequenceIdList(int deviceId, int sequenceId) {
        mStartPreviewSequenceIdList.put(deviceId, sequenceId);
        mApplySettingsSequenceIdList.put(deviceId, INITIAL_SEQUENCE_ID);
        mAppliedSequenceIdList.put(deviceId, INITIAL_SEQUENCE_ID);
    }

    /**
     * Runs on the UI thread through postToUiThread; the generic listener is called before the
     * registered preview listeners.
     */
    private void notifyStartPreviewCompletedListeners() {
        mEngine.getGenericEventListener().onStartPreviewCompleted();
        mPreviewEventListeners.forEach(Engine.PreviewEventListener::onStartPreviewCompleted);
    }

    private void notifyStartPreviewRequestedListeners() {
        mEngine.getGenericEventListener().onStartPreviewRequested();
        mPreviewEventListeners.forEach(Engine.PreviewEventListener::onStartPreviewRequested);
    }

    /**
     * Does nothing unless the engine is waiting on START_VIDEO_PREVIEW.
     */
    private void notifyStartVideoPreview() {
        if (mEngine.isRequestWaiting(RequestId.START_VIDEO_PREVIEW)) {
            mEngine.notifyRequest(RequestId.START_VIDEO_PREVIEW);
        }
    }

    /**
     * The waiting request is woken only when every device's applied id has reached its
     * apply-settings id.
     */
    private void notifyWaitLastSettingsApplied() {
        if (mEngine.isRequestWaiting(RequestId.WAIT_LAST_SETTINGS_APPLIED)) {
            if (isLastSettingsApplied()) {
                PerformanceLog.log("Capture - WaitLastSettingsAppliedRequest", false);
                mEngine.notifyRequest(RequestId.WAIT_LAST_SETTINGS_APPLIED);
            }
        }
    }

    /**
     * Clears pending apply-settings ids, so earlier requests no longer hold back
     * isLastSettingsApplied.
     */
    public void clearApplySettingsSequenceId() {
        synchronized (mSequenceIdLock) {
            Log.v("RequestEventManager", "clearApplySettingsSequenceId");
            mApplySettingsSequenceIdList.forEach(this::resetApplySettingsSequenceIdEntry);
        }
    }

    private void resetApplySettingsSequenceIdEntry(Integer deviceId, Integer ignored) {
        mApplySettingsSequenceIdList.replace(deviceId, INITIAL_SEQUENCE_ID);
    }

    /**
     * For example, apply {0:12, 1:9} and applied {0:12, 1:8} give false because device 1 has 9 >
     * 8; an empty map gives true.
     */
    public boolean isLastSettingsApplied() {
        synchronized (mSequenceIdLock) {
            Log.i("RequestEventManager","isLastSettingsApplied : mApplySettingsSequenceIdList=" + mApplySettingsSequenceIdList + ", mAppliedSequenceIdList=" + mAppliedSequenceIdList);

            for (Integer deviceId : mApplySettingsSequenceIdList.keySet()) {
                if (mApplySettingsSequenceIdList.get(deviceId) > mAppliedSequenceIdList.get(deviceId)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns true only in the PREVIEWING state, when every expected device has a start entry and
     * each start id is at or below its applied id.
     */
    public boolean isStartPreviewRequestApplied() {
        synchronized (mSequenceIdLock) {
            if (mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                // Returns false while some devices have not yet issued their start request.
                if (mStartPreviewSequenceIdList.size() != mNumberOfCamera) {
                    return false;
                }
                for (Integer deviceId : mStartPreviewSequenceIdList.keySet()) {
                    if (mStartPreviewSequenceIdList.get(deviceId) > mAppliedSequenceIdList.get(deviceId)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onApplySettingsRequested(int deviceId, int sequenceId) {
        synchronized (mSequenceIdLock) {
            Log.d("RequestEventManager", "onApplySettingsRequested : deviceId=" + deviceId + ", sequenceId=" + sequenceId);
            mApplySettingsSequenceIdList.replace(deviceId, sequenceId);
        }
    }

    @Override
    public void onConnectMakerPrepared(CameraId id, Capability capability, ConnectionInfo connectionInfo) {
        mInternalMakerEventListener.forEach(
                listener -> dispatchInternalConnectMakerPrepared(id, capability, connectionInfo, listener));

        Optional.ofNullable(mMakerEventListener).ifPresent(
                listener -> dispatchConnectMakerPrepared(id, capability, connectionInfo, listener));
    }

    /**
     * These static forwarders only call the listener; the dispatch lambdas above use them as their
     * targets.
     */
    public static void dispatchInternalConnectMakerPrepared(CameraId id, Capability capability, ConnectionInfo connectionInfo, InternalEngine.InternalMakerEventListener listener) {
        invokeInternalConnectMakerPrepared(id, capability, connectionInfo, listener);
    }

    private static void invokeInternalConnectMakerPrepared(CameraId id, Capability capability, ConnectionInfo connectionInfo, InternalEngine.InternalMakerEventListener listener) {
        listener.onConnectMakerPrepared(id, capability, connectionInfo);
    }

    public static void dispatchConnectMakerPrepared(CameraId id, Capability capability, ConnectionInfo connectionInfo, Engine.MakerEventListener listener) {
        invokeConnectMakerPrepared(id, capability, connectionInfo, listener);
    }

    private static void invokeConnectMakerPrepared(CameraId id, Capability capability, ConnectionInfo connectionInfo, Engine.MakerEventListener listener) {
        listener.onConnectMakerPrepared(id, capability, connectionInfo);
    }

    @Override
    public void onConnectMakerRequested() {
        synchronized (mSequenceIdLock) {
            mNumberOfCamera = CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId()).size();
            clearSequenceIdList();
        }
    }

    @Override
    public void onPreviewStarted(int sequenceId, CamDevice camDevice) {
        synchronized (mSequenceIdLock) {
            this.handlePreviewRequestApplied(CameraId.getDeviceId(camDevice), sequenceId);
        }
    }

    @Override
    public void onPreviewStopped(int sequenceId, CamDevice camDevice) {
        synchronized (mSequenceIdLock) {
            Log.d("RequestEventManager", "onPreviewStopped : " + sequenceId);
            mAppliedSequenceIdList.replace(CameraId.getDeviceId(camDevice), sequenceId);
        }
    }

    @Override
    public void onPreviewError(int sequenceId, CamDevice camDevice) {
        synchronized (mSequenceIdLock) {
            Log.d("RequestEventManager", "onPreviewError : " + sequenceId);
            if (mAppliedSequenceIdList.get(CameraId.getDeviceId(camDevice)) != null) {
                if (mAppliedSequenceIdList.get(CameraId.getDeviceId(camDevice)) < sequenceId) {
                    mAppliedSequenceIdList.replace(CameraId.getDeviceId(camDevice), sequenceId);
                }
            }
        }
    }

    @Override
    public void onRecordRequestApplied(int sequenceId, CamDevice camDevice) {
        synchronized (mSequenceIdLock) {
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FPS) &&
                    (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 11 ||
                            !FeatureChecker.isEnabled(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE))) {
                this.handleRecordRequestApplied(CameraId.getDeviceId(camDevice), sequenceId);
            } else {
                this.handlePreviewRequestApplied(CameraId.getDeviceId(camDevice), sequenceId);
            }
        }
    }

    @Override
    public void onRecordRequestError(int sequenceId, CamDevice camDevice) {
        synchronized (mSequenceIdLock) {
            Log.d("RequestEventManager", "onRecordRequestError : " + sequenceId);
            mAppliedSequenceIdList.replace(CameraId.getDeviceId(camDevice), sequenceId);
        }
    }

    @Override
    public void onRecordRequestRemoved(int sequenceId, CamDevice camDevice) {
        synchronized (mSequenceIdLock) {
            Log.d("RequestEventManager", "onRecordRequestRemoved : " + sequenceId);
            if (mAppliedSequenceIdList.get(CameraId.getDeviceId(camDevice)) != null) {
                if (mAppliedSequenceIdList.get(CameraId.getDeviceId(camDevice)) < sequenceId) {
                    mAppliedSequenceIdList.replace(CameraId.getDeviceId(camDevice), sequenceId);
                }
            }
        }
    }

    @Override
    public void onRestartPreviewRequested(int deviceId, int sequenceId) {
        synchronized (mSequenceIdLock) {
            Log.d("RequestEventManager", "onRestartPreviewRequested : deviceId=" + deviceId + ", sequenceId=" + sequenceId);
            this.initializeSequenceIdList(deviceId, sequenceId);
        }
    }

    @Override
    public void onStartPreviewPrepared(CameraId id, Capability capability, Engine.MakerSettings makerSettings) {
        mInternalMakerEventListener.forEach(
                listener -> dispatchStartPreviewPrepared(id, capability, makerSettings, listener));

        Optional.ofNullable(mMakerEventListener).ifPresent(
                listener -> dispatchStartPreviewPreparedToMaker(id, capability, makerSettings, listener));
    }

    public static void dispatchStartPreviewPrepared(CameraId id, Capability capability,
                                                      Engine.MakerSettings makerSettings,
                                                      InternalEngine.InternalMakerEventListener listener) {
        invokeStartPreviewPrepared(id, capability, makerSettings, listener);
    }

    public static void dispatchStartPreviewPreparedToMaker(CameraId id, Capability capability, Engine.MakerSettings makerSettings, Engine.MakerEventListener listener) {
        invokeStartPreviewPreparedToMaker(id, capability, makerSettings, listener);
    }

    private static void invokeStartPreviewPrepared(CameraId id, Capability capability, Engine.MakerSettings makerSettings, InternalEngine.InternalMakerEventListener listener) {
        listener.onStartPreviewPrepared(id, capability, makerSettings);
    }

    private static void invokeStartPreviewPreparedToMaker(CameraId id, Capability capability, Engine.MakerSettings makerSettings, Engine.MakerEventListener listener) {
        listener.onStartPreviewPrepared(id, capability, makerSettings);
    }

    @Override
    public void onStartPreviewRequested(int deviceId, int sequenceId) {
        synchronized (mSequenceIdLock) {
            Log.d("RequestEventManager", "onStartPreviewRequested : deviceId=" + deviceId + ", sequenceId=" + sequenceId);
            initializeSequenceIdList(deviceId, sequenceId);
        }

        if (mStartPreviewSequenceIdList.size() == mNumberOfCamera) {
            mEngine.postToUiThread(this::notifyStartPreviewRequestedListeners);
        }
    }

    /**
     * These static helpers take the instance and forward to its private notify or entry method
     * without adding anything.
     */
    public static void notifyStartPreviewRequested(RequestEventManager self) {
        self.notifyStartPreviewRequestedListeners();
    }

    @Override
    public void onStopVideoPreviewRequested(int deviceId, int sequenceId) {
        synchronized (mSequenceIdLock) {
            Log.d("RequestEventManager", "onStopVideoPreviewRequested : " + sequenceId);
            // Reseeds the entries with the stop id, so start-preview completion then waits for
            // that id to be applied.
            initializeSequenceIdList(deviceId, sequenceId);
        }
    }

    public static void notifyStartPreviewCompleted(RequestEventManager self) {
        self.notifyStartPreviewCompletedListeners();
    }

    public static void resetApplySettingsSequenceId(RequestEventManager self, Integer deviceId, Integer ignored) {
        self.resetApplySettingsSequenceIdEntry(deviceId, ignored);
    }

    public static void checkStartPreviewApplied(RequestEventManager self, int deviceId, Integer startSequenceId) {
        self.checkStartPreviewAppliedEntry(deviceId, startSequenceId);
    }

    public static void clearStartPreviewSequenceId(RequestEventManager requestEventManager, Integer deviceId, Integer ignored) {
        requestEventManager.clearStartPreviewEntry(deviceId, ignored);
    }

}
