/*
 * Tracks three sequence ids per camera device: the start preview request, the newest settings
 * request, and the newest request the device reported as handled. From these it decides when
 * preview is ready and when all settings have landed. Device callbacks advance the handled id
 * under lock. Start and restart reset a device's ids to -1, and onApplySettingsRequested records
 * the newest settings id with a copy of its list. When ids catch up, it posts a preview event to
 * the UI thread or cancels queued engine requests.
 */
package aeaf;

import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.container.LevelPredicate;
import com.samsung.vcore.sum.solution.uniimgp.ImgpValueMapper;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;

import app.camera.callback.CameraEventHub;
import app.camera.control.CameraAction;
import app.camera.control.CameraStatus;
import app.popup.ComposeMath;
import app.accessibility.delegate.ResultMapper;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera2.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class RequestEventManager implements RecordStateCallback, PreviewStateCallback {
    public final CommonEngine cameraController;
    public final CopyOnWriteArrayList previewListeners;
    public final CopyOnWriteArrayList recordListeners;
    public ShootingModeProvider shootingMode;
    /**
     * Guards the three HashMaps. Every callback and request hook takes it, and isPreviewReady and
     * isLastSettingsApplied take it again, which works because Java monitors are reentrant.
     */
    public final Object lock;
    /**
     * Maps deviceId to the sequence id of its last start or restart preview request. Its size is
     * compared with expectedDeviceCount.
     */
    public final HashMap previewSequenceIds;
    /**
     * Maps deviceId to its newest settings sequence id, which becomes -1 after a preview start or
     * restart.
     */
    public final HashMap applySettingsSequenceIds;
    /**
     * Maps deviceId to its newest handled sequence id. updateAppliedSequence uses replace, so only
     * devices already entered by a preview start or restart are updated.
     */
    public final HashMap appliedSequenceIds;
    /**
     * Maps deviceId to a map from each pending settings sequence id to a copy of that request's
     * list, used for the waiting log.
     */
    public final ConcurrentHashMap applySettingsByDevice;
    /**
     * Number of devices that must have a preview id recorded before preview counts as ready and
     * the start event is posted.
     */
    public int expectedDeviceCount;

    public RequestEventManager(CommonEngine commonEngine, CameraEventHub cameraEventHub) {
        this.previewListeners = new CopyOnWriteArrayList();
        this.recordListeners = new CopyOnWriteArrayList();
        this.shootingMode = null;
        this.lock = new Object();
        this.previewSequenceIds = new HashMap();
        this.applySettingsSequenceIds = new HashMap();
        this.appliedSequenceIds = new HashMap();
        this.applySettingsByDevice = new ConcurrentHashMap();
        this.cameraController = commonEngine;
        // Registers this object as both the first and the second preview callback on the hub.
        cameraEventHub.firstPreviewCallback = this;
        cameraEventHub.secondPreviewCallback = this;
    }

    public void handlePreviewRequestApplied(int deviceId, int sequenceId) {
        ComposeMath.logInts("handlePreviewRequestApplied : deviceId = ", deviceId, ", sequenceId = ", sequenceId, "RequestEventManager");
        updateAppliedSequence(deviceId, sequenceId);
        HashMap hashMap = this.previewSequenceIds;
        Integer previewSequenceId = (Integer) hashMap.get(Integer.valueOf(deviceId));
        Integer appliedSequenceId = (Integer) this.appliedSequenceIds.get(Integer.valueOf(deviceId));
        // Example: a preview id of 5 with an applied id of 7 passes. A preview id of -1 or a
        // missing entry skips this step, but the settings check below still runs.
        if (previewSequenceId != null && appliedSequenceId != null && previewSequenceId.intValue() != -1 && previewSequenceId.intValue() <= appliedSequenceId.intValue()) {
            if (!isPreviewReady()) {
                return;
            }
            TraceWrapper.asyncTraceEnd("StartPreviewRequest", 0);
            DeviceUtils.logEvent("Device - StartPreviewRequest", false);
            // PreviewEventDispatcher mode 0 is posted only once every expected device has caught
            // up. The updater then runs over each device's preview entry.
            this.cameraController.postToUiThread(new PreviewEventDispatcher(this, 0));
            hashMap.forEach(new CaptureParamsUpdater(this, 1));
        }
        // The wait request is cancelled only when it is queued and no device has a settings id
        // newer than its applied id.
        if (this.cameraController.requestQueue.contains(CameraAction.WAIT_LAST_SETTINGS_APPLIED) && isLastSettingsApplied()) {
            DeviceUtils.logEvent("Capture - WaitLastSettingsAppliedRequest", false);
            this.cameraController.cancelRequest(CameraAction.WAIT_LAST_SETTINGS_APPLIED);
        }
    }

    public void handleRecordRequestApplied(int deviceId, int sequenceId) {
        ComposeMath.logInts("handleRecordRequestApplied : deviceId = ", deviceId, ", sequenceId = ", sequenceId, "RequestEventManager");
        updateAppliedSequence(deviceId, sequenceId);
        if (this.cameraController.requestQueue.contains(CameraAction.WAIT_LAST_SETTINGS_APPLIED) && isLastSettingsApplied()) {
            DeviceUtils.logEvent("Capture - WaitLastSettingsAppliedRequest", false);
            this.cameraController.cancelRequest(CameraAction.WAIT_LAST_SETTINGS_APPLIED);
        }
        // Any queued START_VIDEO_PREVIEW is cancelled on the first handled record request,
        // whatever its sequence id.
        if (this.cameraController.requestQueue.contains(CameraAction.START_VIDEO_PREVIEW)) {
            this.cameraController.cancelRequest(CameraAction.START_VIDEO_PREVIEW);
        }
    }

    public final boolean isLastSettingsApplied() {
        synchronized (this.lock) {
            Log.i("RequestEventManager", "isLastSettingsApplied : mApplySettingsSequenceIdList=" + this.applySettingsSequenceIds + ", mAppliedSequenceIdList=" + this.appliedSequenceIds);
            Iterator it = this.applySettingsSequenceIds.keySet().iterator();
            while (it.hasNext()) {
                Integer deviceId = (Integer) it.next();
                // Example: requested 12 with applied 10 keeps waiting. A -1 left by a reset never
                // exceeds the applied id, and a device with no applied entry is not waited on.
                Integer requested = (Integer) this.applySettingsSequenceIds.get(deviceId);
                Integer applied = (Integer) this.appliedSequenceIds.get(deviceId);
                // A settings request newer than the last applied sequence is still pending
                if (requested != null && applied != null && requested.intValue() > applied.intValue()) {
                    logWaitingSettings(deviceId.intValue());
                    return false;
                }
            }
            return true;
        }
    }

    public final boolean isPreviewReady() {
        synchronized (this.lock) {
            if (!this.cameraController.isCurrentState(Engine.State.PREVIEWING)) {
                return false;
            }
            // Preview is ready only in the PREVIEWING state and with exactly expectedDeviceCount
            // devices recorded.
            if (this.previewSequenceIds.size() != this.expectedDeviceCount) {
                return false;
            }
            Iterator it = this.previewSequenceIds.keySet().iterator();
            while (it.hasNext()) {
                Integer deviceId = (Integer) it.next();
                Integer requested = (Integer) this.previewSequenceIds.get(deviceId);
                Integer applied = (Integer) this.appliedSequenceIds.get(deviceId);
                // The start preview request of this device has not been applied yet
                if (requested != null && applied != null && requested.intValue() > applied.intValue()) {
                    return false;
                }
            }
            return true;
        }
    }

    public final void logWaitingSettings(int deviceId) {
        Map map = (Map) this.applySettingsByDevice.get(Integer.valueOf(deviceId));
        if (map != null && !map.isEmpty()) {
            StringBuilder sb = new StringBuilder("Waiting settings for deviceId=" + deviceId + " : ");
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // Each pending sequence id is logged with its settings mapped through
                // ImgpValueMapper, or with "null" when its list is empty.
                String settings = ((List) entry.getValue()).isEmpty() ? "null" : ((List) entry.getValue()).stream().map(new ImgpValueMapper(4)).toList().toString();
                sb.append("{").append(entry.getKey()).append("=").append(settings).append("} ");
            }
            Log.i("RequestEventManager", sb.toString());
        }
    }

    public final void updateAppliedSequence(int deviceId, int sequenceId) {
        // replace leaves an untracked device unchanged, but that device's settings map still drops
        // the entries matched by the LevelPredicate built from sequenceId.
        this.appliedSequenceIds.replace(Integer.valueOf(deviceId), Integer.valueOf(sequenceId));
        Map map = (Map) this.applySettingsByDevice.get(Integer.valueOf(deviceId));
        if (map != null) {
            map.keySet().removeIf(new LevelPredicate(sequenceId, 4));
        }
    }

    public final void updateApplySettings(int deviceId, int sequenceId, List list) {
        HashMap hashMap = this.applySettingsSequenceIds;
        // Both branches end with sequenceId stored for the device, so a later request overwrites
        // an earlier one and only the newest id is compared.
        if (hashMap.containsKey(Integer.valueOf(deviceId))) {
            hashMap.replace(Integer.valueOf(deviceId), Integer.valueOf(sequenceId));
        } else {
            hashMap.put(Integer.valueOf(deviceId), Integer.valueOf(sequenceId));
        }
        // -1 marks a reset and drops the device's pending settings. Otherwise a copy of the list
        // is stored under its sequence id, and a null list stores nothing.
        if (sequenceId == -1) {
            this.applySettingsByDevice.remove(Integer.valueOf(deviceId));
        } else if (list != null) {
            ((Map) this.applySettingsByDevice.computeIfAbsent(Integer.valueOf(deviceId), new ResultMapper(6))).put(Integer.valueOf(sequenceId), new ArrayList(list));
        }
    }

    @Override
    public void onPreviewRequestApplied(int sequenceId, CamDevice device) {
        synchronized (this.lock) {
            handlePreviewRequestApplied(CameraId.parseDeviceId(device), sequenceId);
        }
    }

    @Override
    public void onRecordRequestRemoved(int sequenceId, CamDevice device) {
        synchronized (this.lock) {
            Log.d("RequestEventManager", "onRecordRequestRemoved : " + sequenceId);
            Integer applied = (Integer) this.appliedSequenceIds.get(Integer.valueOf(CameraId.parseDeviceId(device)));
            // A removed request advances the applied id only when it is newer, so a late removal
            // never moves it back. The error callbacks advance it unconditionally.
            if (applied != null && applied.intValue() < sequenceId) {
                updateAppliedSequence(Integer.parseInt(device.getCameraId()), sequenceId);
            }
        }
    }

    @Override
    public void onPreviewRequestError(int sequenceId, CamDevice device) {
        synchronized (this.lock) {
            Log.d("RequestEventManager", "onPreviewRequestError : " + sequenceId);
            updateAppliedSequence(CameraId.parseDeviceId(device), sequenceId);
        }
    }

    @Override
    public void onRecordRequestError(int sequenceId, CamDevice device) {
        synchronized (this.lock) {
            Log.d("RequestEventManager", "onRecordRequestError : " + sequenceId);
            updateAppliedSequence(CameraId.parseDeviceId(device), sequenceId);
        }
    }

    @Override
    public void onPreviewRequestRemoved(int sequenceId, CamDevice device) {
        synchronized (this.lock) {
            Log.d("RequestEventManager", "onPreviewRequestRemoved : " + sequenceId);
            Integer applied = (Integer) this.appliedSequenceIds.get(Integer.valueOf(CameraId.parseDeviceId(device)));
            if (applied != null && applied.intValue() < sequenceId) {
                updateAppliedSequence(Integer.parseInt(device.getCameraId()), sequenceId);
            }
        }
    }

    @Override
    public void onRecordRequestApplied(int sequenceId, CamDevice device) {
        synchronized (this.lock) {
            handleRecordRequestApplied(CameraId.parseDeviceId(device), sequenceId);
        }
    }

    public void onApplySettingsRequested(int deviceId, int sequenceId, List list) {
        synchronized (this.lock) {
            Log.d("RequestEventManager", "onApplySettingsRequested : deviceId=" + deviceId + ", sequenceId=" + sequenceId);
            updateApplySettings(deviceId, sequenceId, list);
        }
    }

    public void onRestartPreviewRequested(int deviceId, int sequenceId) {
        synchronized (this.lock) {
            Log.d("RequestEventManager", "onRestartPreviewRequested : deviceId=" + deviceId + ", sequenceId=" + sequenceId);
            this.previewSequenceIds.put(Integer.valueOf(deviceId), Integer.valueOf(sequenceId));
            // Reset: the settings id and the applied id both become -1, so the device now waits on
            // its new preview id and no stale settings remain.
            updateApplySettings(deviceId, -1, null);
            this.appliedSequenceIds.put(Integer.valueOf(deviceId), -1);
        }
    }

    public void onStartPreviewRequested(int deviceId, int sequenceId) {
        synchronized (this.lock) {
            Log.d("RequestEventManager", "onStartPreviewRequested : deviceId=" + deviceId + ", sequenceId=" + sequenceId);
            this.previewSequenceIds.put(Integer.valueOf(deviceId), Integer.valueOf(sequenceId));
            updateApplySettings(deviceId, -1, null);
            this.appliedSequenceIds.put(Integer.valueOf(deviceId), -1);
        }
        // Unlike a restart, a start posts PreviewEventDispatcher mode 1 once preview ids for all
        // expected devices are recorded.
        if (this.previewSequenceIds.size() == this.expectedDeviceCount) {
            this.cameraController.postToUiThread(new PreviewEventDispatcher(this, 1));
        }
    }
}
