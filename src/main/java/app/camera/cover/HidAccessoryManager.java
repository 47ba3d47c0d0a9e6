/*
 * Handles shutter, zoom and camera-switch keys from external Bluetooth HID peripherals, receives
 * gesture broadcasts, and owns the CoverManager. start scans bonded devices for HID peripherals
 * and remembers their names, and isHidKeyEvent matches incoming key events against those names.
 * Key-down events decide long-press handling and zoom steps. Key-up events post ShutterClickTask
 * or ActionRunnable to the main handler, so those actions run on its thread. stop forgets the
 * names and unregisters the receiver, and clear detaches and releases the CoverManager.
 */
package app.camera.cover;

import accessibility.AccessoryCoverReceiver;

import app.camera.settings.CommandDispatcher;

import android.content.Context;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.util.Log;
import android.view.KeyEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AccessoryDeviceManager;
import com.sec.android.app.camera.interfaces.CameraContext.InputType;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.util.PermissionUtils;

import app.callback.ActionRunnable;
import app.callback.EventConsumer;

import java.util.ArrayList;
import java.util.Optional;
import java.util.Set;

public final class HidAccessoryManager implements AccessoryDeviceManager {
    /**
     * Standard Bluetooth HID service UUID (16-bit 0x1812 on the base UUID); a bonded device must
     * list it to be accepted.
     */
    public static final ParcelUuid hidServiceUuid = ParcelUuid.fromString("00001812-0000-1000-8000-00805f9b34fb");
    public final AccessoryCoverReceiver gestureReceiver = new AccessoryCoverReceiver(this, 1);
    public final ShootingActionProvider shootingActionProvider;
    /**
     * Names of bonded devices accepted by start. start fills it and stop empties it, and each name
     * is matched as a substring of an event device's name.
     */
    public final ArrayList hidDeviceNames = new ArrayList();
    public CoverManager coverManager;
    /**
     * Set true once start stores a qualifying named device; while false, isHidKeyEvent rejects
     * every key event.
     */
    public boolean hidConnected;
    public final Engine engine;
    /**
     * Guards stop so unregisterReceiver runs only after registerReceiver, because unregistering a
     * receiver that was never registered throws IllegalArgumentException.
     */
    public boolean started = false;
    public final Camera camera;

    public HidAccessoryManager(Camera camera, Engine engine, ShootingActionProvider shootingActionProvider){
        this.camera = camera;
        this.engine = engine;
        this.shootingActionProvider = shootingActionProvider;
        // Building the CoverManager reads the cover state at once and registers cover and camera
        // event listeners, which stay registered until clear.
        this.coverManager = new CoverManager(this.camera, this.engine);
    }

    /**
     * A key counts as HID only if start found a device, the event's device and its name exist, the
     * device is external, and its name contains a stored name. Example: a stored "Remote" matches
     * an external "Remote Keyboard".
     */
    public final boolean isHidKeyEvent(KeyEvent keyEvent) {
        if (!this.hidConnected) {
            return false;
        } else if (keyEvent.getDevice() != null && keyEvent.getDevice().getName() != null) {
            if (!keyEvent.getDevice().isExternal()) {
                Log.w("AccessoryDeviceManager", "isKeyEventHumanInterfaceDevice : device is not external.");
                return false;
            } else {
                for (Object name : this.hidDeviceNames) {
                    String deviceName = (String) name;
                    if (keyEvent.getDevice().getName().contains(deviceName)) {
                        Log.i("AccessoryDeviceManager", "isKeyEventHumanInterfaceDevice device name :" + keyEvent.getDevice().getName());
                        return true;
                    }
                }
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true, consuming the key without acting, in recording mode outside quick take or on a
     * key that is not a long press. Only a long press outside that case calls
     * performShutterButtonLongPress, and its result is returned.
     */
    public final boolean shouldHandleShutterLongPress(KeyEvent keyEvent, InputType inputType) {
        if (this.camera.getShootingModeFeature().isRecordingMode() && !this.camera.getCameraSettings().isQuickTakeRecordingRunning())
            return true;
        if (!keyEvent.isLongPress()) return true;
        return this.shootingActionProvider.performShutterButtonLongPress(inputType);
    }

    /**
     * Chooses the task action: 2 (plain shutter) when not in recording mode, or when quick take is
     * running with status 0. In recording mode, 0 stops an active recording and 1 starts one.
     * Example: recording mode, camera recording and no quick take give 0.
     */
    public final boolean postShutterClick(KeyEvent keyEvent, InputType inputType) {
        int quickTakeRecordingStatus = this.camera.getCameraSettings().get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS);
        // && binds tighter than ||, so the quick-take test is an alternative to non-recording
        // mode, not an extra condition on it.
        if (!this.camera.getShootingModeFeature().isRecordingMode() || this.camera.getCameraSettings().isQuickTakeRecordingRunning() && quickTakeRecordingStatus == 0) {
            // An event that carries the long-press flag posts nothing and returns false.
            if (!keyEvent.isLongPress()) {
                // Returns Handler.post's result, so false means the task could not be queued, for
                // example when the looper is exiting.
                return this.camera.getMainHandler().post(new ShutterClickTask(this, inputType, 2));
            }
            return false;
        }
        if (this.camera.isRecording()) {
            return this.camera.getMainHandler().post(new ShutterClickTask(this, inputType, 0));
        }

        return this.camera.getMainHandler().post(new ShutterClickTask(this, inputType, 1));
    }

    @Override
    public final void clear() {
        // Detaches the CoverManager from camera events and cover callbacks, releases its LED
        // manager, and then nulls its references so late callbacks hit its null checks. A second
        // call finds coverManager null and does nothing.
        CoverManager coverManager = this.coverManager;
        if (coverManager != null) {
            coverManager.camera.unregisterGenericEventListener(coverManager.recordingEvents, coverManager);
            coverManager.scoverManager.unregisterListener(coverManager);
            coverManager.clearLedBackManager();
            coverManager.scoverManager = null;
            coverManager.camera = null;
            coverManager.engine = null;
            this.coverManager = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 24 is KeyEvent.KEYCODE_VOLUME_UP; together with scan code 115 from a recognized
        // HID device, it acts as the shutter.
        if (isHidKeyEvent(event) && keyCode == 24 && event.getScanCode() == 115) {
            return shouldHandleShutterLongPress(event, InputType.HID_COMMAND);
        }
        // keyCode 0 is KEYCODE_UNKNOWN; these keys are told apart only by scan code and skip the
        // HID device check.
        if (keyCode == 0) {
            int scanCode = event.getScanCode();
            if (scanCode == 115) {
                return shouldHandleShutterLongPress(event, InputType.HID_COMMAND);
            }
            // Consumed on key down with no action; the camera switch happens on key up.
            if (scanCode == 241) {
                return true;
            }
            if (scanCode == 418) {
                // The inactivity timer restarts only while the capture state is IDLE; the zoom
                // gesture is sent regardless.
                if (this.engine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
                    this.camera.restartInactivityTimer();
                }
                this.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                        .handleGestureEvent(3, InputType.HID_COMMAND);
                return true;
            }
            if (scanCode == 419) {
                if (this.engine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
                    this.camera.restartInactivityTimer();
                }
                this.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                        .handleGestureEvent(4, InputType.HID_COMMAND);
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // If postShutterClick returns false here, control falls to the keyCode 0 checks, which
        // fail for keyCode 24, so false is returned.
        if (isHidKeyEvent(event) && keyCode == 24 && event.getScanCode() == 115) {
            if (postShutterClick(event, InputType.HID_COMMAND)) {
                return true;
            }
        }
        if (keyCode == 0) {
            int scanCode = event.getScanCode();
            if (scanCode == 115) {
                return postShutterClick(event, InputType.HID_COMMAND);
            }
            if (scanCode == 241) {
                CommandDispatcher.dispatch(CommandId.SWITCH_CAMERA, this.camera.getCommandReceiverManager(), InputType.HID_COMMAND)
                        .execute();
                return true;
            }
            if (scanCode == 418 ) {
                // The keyCode passed here is always 0, because this branch requires it.
                this.camera.getMainHandler().post(new ActionRunnable(this, keyCode, 1));
                return true;
            }
            if (scanCode == 419) {
                this.camera.getMainHandler().post(new ActionRunnable(this, keyCode, 1));
                return true;
            }
        }
        return false;
    }

    @Override
    public final void start() {
        // Set before the permission check, so stop unregisters the receiver even when the device
        // scan was skipped.
        this.started = true;
        // Without BLUETOOTH_CONNECT the scan is skipped, hidConnected keeps its value, and only
        // the gesture receiver is registered.
        if (PermissionUtils.hasPermissions(this.camera.getApplicationContext(), "android.permission.BLUETOOTH_CONNECT")) {
            BluetoothManager bluetoothManager = (BluetoothManager) this.camera.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            if (bondedDevices == null) {
                this.hidConnected = false;
            } else {
                for (BluetoothDevice device : bondedDevices) {
                    ParcelUuid[] uuidSet = device.getUuids();
                    if (uuidSet == null) {
                        Log.i("AccessoryDeviceManager", "start : device found : " + device.getName() + ", uuidSet is null");
                    } else {
                        for (ParcelUuid uuid : uuidSet) {
                            // A device qualifies when one of its UUIDs is the HID service and both
                            // its major class and device class are 1280, which is
                            // BluetoothClass.Device.Major.PERIPHERAL with no minor bits.
                            if (uuid.equals(hidServiceUuid) && device.getBluetoothClass() != null && device.getBluetoothClass().getMajorDeviceClass() == 1280 && device.getBluetoothClass().getDeviceClass() == 1280) {
                                StringBuilder addr = new StringBuilder();
                                addr.append("start : HID peripheral device info : ");
                                addr.append(device.getName());
                                addr.append(", address : ");
                                addr.append(device.getAddress());
                                addr.append(", class : ");
                                addr.append(device.getBluetoothClass().getMajorDeviceClass());
                                addr.append(", ");
                                addr.append(device.getBluetoothClass().getDeviceClass());
                                Log.i("AccessoryDeviceManager", addr.toString());
                                // Unnamed devices are logged but not stored, since isHidKeyEvent
                                // matches by name; a name stored twice does not change matching.
                                if (device.getName() != null) {
                                    this.hidConnected = true;
                                    this.hidDeviceNames.add(device.getName());
                                }
                            }
                        }
                    }
                }
            }
        }
        Log.i("AccessoryDeviceManager", "registerReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.android.ring.GESTURE_ACTION");
        // Only senders holding the given permission can deliver gesture broadcasts; flag 2 is
        // Context.RECEIVER_EXPORTED.
        this.camera.getApplicationContext().registerReceiver(this.gestureReceiver, intentFilter, "com.samsung.android.ring.permission.INTERCEPT_GESTURE_ACTION", null, 2);
        Optional.ofNullable(this.coverManager).ifPresent(new EventConsumer(17));
        Optional.ofNullable(this.coverManager).ifPresent(new EventConsumer(16));
    }

    @Override
    public final void stop() {
        if (this.started) {
            this.hidDeviceNames.clear();
            this.camera.getApplicationContext().unregisterReceiver(this.gestureReceiver);
            Optional.ofNullable(this.coverManager).ifPresent(new EventConsumer(18));
            Optional.ofNullable(this.coverManager).ifPresent(new EventConsumer(15));
        }
        // Reset even when start was never called, leaving the manager ready for another start.
        this.hidConnected = false;
        this.started = false;
    }
}
