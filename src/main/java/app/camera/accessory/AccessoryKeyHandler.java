/*
 * Decides whether a key event comes from an external input device whose name matches a configured
 * filter, and turns shutter key presses into work for the camera's input handler. Both press
 * methods cast the context to Camera and read its recorder and video-setting state to pick a path.
 * Long presses may call inputHandler directly, while other presses post a KeyActionTask whose kind
 * selects the inputHandler method. enabled starts false and deviceNameFilters starts empty, so
 * isHidKeyEvent returns false until both are set.
 */
package app.camera.accessory;

import android.os.ParcelUuid;
import android.util.Log;
import android.view.KeyEvent;

import app.camera.ui.CameraBroadcastReceiver;

import app.camera.settings.AccessoryHandler;
import listeners.BitrateLevel;
import app.camera.settings.ContextProvider;
import app.camera.settings.InputEventType;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.engine.CommonEngine;

import java.util.ArrayList;

import app.camera.control.CameraSession;

import app.camera2.CameraSettingsManager;

public final class AccessoryKeyHandler implements BitrateLevel, AccessoryHandler {

    public final CameraSettingsManager inputHandler;
    public static final ParcelUuid HID_SERVICE_UUID = ParcelUuid.fromString(
            "00001812-0000-1000-8000-00805f9b34fb");
    public final ContextProvider context;
    public final CameraSession keyMapper;
    public CoverManager deviceTracker;
    public final CameraBroadcastReceiver deviceCallback;
    public final ArrayList deviceNameFilters;
    public boolean enabled;
    public boolean scanning;
    /** The accessory's setting listener while one is set; the activity tears it down on destroy. */
    public AccessorySettingListener settingListener;

    /**
     * The engine is stored as keyMapper and also handed to deviceTracker, so both share one
     * instance; context2 must be a Camera because the press methods cast it.
     */
    public AccessoryKeyHandler(final ContextProvider context2, final CommonEngine commonEngine,
                               final CameraSettingsManager inputHandler1) {
        deviceCallback = new CameraBroadcastReceiver(this, 6);
        deviceNameFilters = new ArrayList();
        scanning = false;
        context = context2;
        keyMapper = commonEngine;
        inputHandler = inputHandler1;
        deviceTracker = new CoverManager(context2, commonEngine);
    }

    /**
     * Returns true only when enabled, the event has a named device, that device is external, and
     * its name contains one of the filters as a case-sensitive substring. For example, filter
     * "Remote" matches a device named "BT Remote 2". The first match wins and is logged.
     */
    public final boolean isHidKeyEvent(final KeyEvent keyEvent) {
        if (!enabled || keyEvent.getDevice() == null || keyEvent.getDevice().getName() == null) {
            return false;
        } else if (!keyEvent.getDevice().isExternal()) {
            Log.w("AccessoryDeviceManager", "isKeyEventHumanInterfaceDevice : device is not " +
                    "external.");
            return false;
        } else {
            // The raw list is cast to String elements, so any non-String entry throws
            // ClassCastException here.
            for (final String next : (ArrayList<String>) deviceNameFilters) {
                if (keyEvent.getDevice().getName().contains(next)) {
                    Log.i("AccessoryDeviceManager", "isKeyEventHumanInterfaceDevice device " +
                            "name :" + keyEvent.getDevice().getName());
                    return true;
                }
            }
            return false;
        }
    }

    public final boolean handleLongPress(final KeyEvent event, final InputEventType task) {
        // Because of short-circuiting, onShutterLongPress runs only for a long press while not
        // recording, or while recording with the video setting overridden, and its result is
        // returned. Otherwise the method returns true without calling it.
        final boolean longPressSupported =
                (((Camera) context).captureCapability.recorder.isRecording() && !((Camera) context).cameraSettings2.isVideoSettingOverridden())
                        || !event.isLongPress();
        return longPressSupported || inputHandler.onShutterLongPress(task);
    }

    public final boolean handleKeyPress(final KeyEvent event, final InputEventType task) {
        int status = ((Camera) context).cameraSettings2.getInt(
                SettingKey.QUICK_TAKE_RECORDING_STATUS
        );
        // When not recording, or when the video setting is overridden and the quick-take status is
        // 0, a short press posts kind 2 and a long press returns false. While recording, kind 0 is
        // posted if isRecordingOrSwitching is true, else kind 1. The result is Handler.post's,
        // which is true when the task was queued.
        if (!((Camera) context).captureCapability.recorder.isRecording() || (((Camera) context).cameraSettings2.isVideoSettingOverridden() && status == 0)) {
            if (!event.isLongPress()) {
                return ((Camera) context).mainHandler.post(new KeyActionTask(this, task, 2));
            }
            return false;
        } else if (((Camera) context).isRecordingOrSwitching()) {
            return ((Camera) context).mainHandler.post(new KeyActionTask(this, task, 0));
        } else {
            return ((Camera) context).mainHandler.post(new KeyActionTask(this, task, 1));
        }
    }
}
