/*
 * Tracks the makers opened for one camera session, keyed by device id, together with their
 * public-settings wrappers and the chosen camera type. connectMakers records the mode and camera
 * type, empties the maker map and runs one MakerInitTask over every id of the camera type in
 * parallel. MakerStateListener, built in the constructor, fills publicSettings and picks mainMaker
 * as devices connect. Lookups resolve the current camera through overrideCameraType first, then
 * the main id of cameraType. setCallback binds a result callback to every stored maker through the
 * dispatcher's binders and remembers which keys are active.
 */
package app.camera.maker;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.camera.callback.PreviewCallbackHandler;
import app.camera.control.PreviewStateListener;
import aeaf.SessionHolder;
import app.camera.modes.CameraFrameSource;
import app.camera.modes.CaptureResultKey;
import com.sec.android.app.camera.interfaces.CameraId;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.maker.MakerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MakerHolder {
    public final HashMap connectionMap;
    public final ConcurrentHashMap makers; // key: device id, values: makers
    public final ConcurrentHashMap publicSettings;  // key: device id, values: MakerPublicSettings
    /**
     * Counts device connections in the current round; MakerStateListener increments it and resets
     * it to zero once it reaches the size of cameraType's id list.
     */
    public int connectedCount;
    public MakerInterface mainMaker;
    /**
     * Stays -1 until connectMakers stores a real mode.
     */
    public int mode;
    public CameraId cameraType;
    public CameraId overrideCameraType;
    public final MakerCallbackMap dispatcher;
    public final ConcurrentHashMap.KeySetView activeCallbacks;
    public final MakerStateListener stateListener;
    public Handler handler;
    public HandlerThread handlerThread;
    /**
     * Read by every MakerStateListener callback, which ignores the event when it is null; volatile
     * makes a write here visible to the threads those callbacks run on.
     */
    public volatile SessionHolder controller;

    public MakerHolder(SessionHolder sessionHolder) {
        this.connectionMap = new HashMap();
        this.makers = new ConcurrentHashMap();
        this.publicSettings = new ConcurrentHashMap();
        this.connectedCount = 0;
        this.mode = -1;
        this.cameraType = null;
        this.overrideCameraType = null;
        this.activeCallbacks = ConcurrentHashMap.newKeySet();
        this.stateListener = new MakerStateListener(this);
        this.controller = sessionHolder;
        this.dispatcher = new MakerCallbackMap(0);
    }

    /**
     * Returns null when makers holds nothing for the current device id.
     */
    public final MakerInterface currentMaker() {
        Integer deviceId = CameraId.getDeviceId(this.currentCameraType());
        return (MakerInterface)this.makers.get(deviceId);
    }

    public final MakerInterface getMakerFor(CameraId cameraId) {
        Integer deviceId = CameraId.getDeviceId(cameraId);
        return (MakerInterface)this.makers.get(deviceId);
    }

    public final MakerPublicSettings getSettingsFor(CameraId cameraId) {
        Integer deviceId = CameraId.getDeviceId(cameraId);
        MakerPublicSettings settings = (MakerPublicSettings) this.publicSettings.get(deviceId);
        // Throws NullPointerException with this message when no device with that id has connected,
        // since the shown code puts into publicSettings only in onCamDeviceConnected.
        Objects.requireNonNull(settings, "getMakerPublicSettings : maker setting is not exist");
        return settings;
    }

    public final MakerPublicSettings currentSettings() {
        CameraId id = this.currentCameraType();
        return this.getSettingsFor(id);
    }

    /**
     * The override wins whenever it is set; connectMakers sets it to the main id of the new camera
     * type, so both branches give the same id right after connecting.
     */
    public final CameraId currentCameraType() {
        CameraId id = this.overrideCameraType;
        if (id != null) {
            return id;
        }
        return CameraId.getMainCameraId(this.cameraType);
    }

    public final void connectMakers(int mode, CameraId cameraType, CameraFrameSource previewUsages, PreviewStateListener dispatcher, Handler handler) {
        this.mode = mode;
        this.cameraType = cameraType;
        this.overrideCameraType = CameraId.getMainCameraId(cameraType);
        // Emptied before the new tasks start so currentMaker and getMakerFor cannot return a maker
        // left over from the previous camera type.
        this.makers.clear();
        MakerInitTask  n = new MakerInitTask(this, mode, dispatcher, previewUsages, handler);
        // One task object receives every camera id of the type, and the parallel stream may run it
        // for several ids at once.
        CameraId.getIdList(cameraType).parallelStream().forEach(n);
    }

    public final void setPreviewCallback(PreviewCallbackHandler previewCallback) {
        try {
            // An exception from any maker ends the loop, so makers after it get no callback from
            // this call; the handler passed is this holder's handler field.
            for (Map.Entry entry : (Set<Map.Entry>) this.makers.entrySet()) {
                //except front multi-view-video
                if (((MakerInterface)entry.getValue()).getMakerKeyClass().equals(MakerFactory.MAKER_MULTI_VIEW_VIDEO) &&
                        ((Integer)entry.getKey()).intValue() == CameraId.getDeviceId(CameraId.FRONT)) {
                    continue;
                }

                ((MakerInterface)entry.getValue()).setMainPreviewCallback(previewCallback, handler);
            }

        }
        catch (CamAccessException | InvalidOperationException exception) {
            Log.e("MakerHolder", "Failed to set preview callback");
        }
    }

    public final void setCallback(CaptureResultKey key, MakerCallback callback) {
        for (Map.Entry entry : (Set<Map.Entry>) makers.entrySet()) {
            // Every key must have a binder in the dispatcher; a missing one throws
            // NullPointerException, but only when at least one maker is stored, since the lookup
            // sits inside the loop.
            CallbackBinder binder = (CallbackBinder) dispatcher.callbacks.get(key);
            Objects.requireNonNull(binder);
            binder.bindCallback(entry, callback, handler);
        }
        // A null callback removes the key from activeCallbacks, which otherwise records every key
        // currently bound.
        if (callback != null) {
            this.activeCallbacks.add(key);
        } else {
            this.activeCallbacks.remove(key);
        }
    }
}
