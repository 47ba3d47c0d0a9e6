/*
 * Keeps the table of selectable audio inputs for recording and switches between them. Device
 * events forwarded by AudioDeviceMonitor, bluetooth-adapter broadcasts and setting changes edit
 * inputsByType, notify the presenter and CameraAudioManager listeners, and queue input switches.
 * Switches run one at a time on a dedicated HandlerThread through InputTypeHandler. It publishes
 * the new type under lock, waits for Bluetooth mics to close or open, and falls back through
 * resetInputType when an open fails. Keys 0 to 2 hold built-in mics, 4 the Bluetooth mic and 5 its
 * mixed variant. Key 3 is the type resetInputType picks when a wired headset or external mic is
 * present.
 */
package app.audio;

import android.os.Looper;
import java.lang.ref.WeakReference;
import android.bluetooth.BluetoothHeadset;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import app.bluetooth.BluetoothServiceController;
import app.bluetooth.BaseProfileService;
import app.bluetooth.ScoService;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera.settings.AudioInputListener;
import app.camera.settings.CameraInfo;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

import app.camera.settings2.CameraSettings;

import app.camera.dispatch2.ValueConverter;

import app.camera2.AudioUtil;
import app.camera2.PermissionUtils;


import audiocontrol.AudioControlPresenter;

import com.sec.android.app.camera.interfaces.AudioDevice;
import audiodevice.BluetoothAudioDevice;
import audiodevice.BuiltInAudioDevice;
import audiodevice.ExternalAudioDevice;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class AudioInputController implements RegionListener {
    public final Camera camera;
    /**
     * The camera's settings. The code casts them to CameraSettings to read and write values.
     */
    public final CameraInfo settings;
    public final AudioDeviceMonitor deviceMonitor;
    /**
     * Tracks the SCO and LE audio profile services and answers whether a BLE mic is usable for a
     * given address.
     */
    public final BluetoothServiceController bluetoothMicManager;
    /**
     * Maps an Integer input type to its AudioDevice. Keys 0, 1 and 2 are filled in the
     * constructor; 4 and 5 exist only while a Bluetooth input is stored.
     */
    public final HashMap inputsByType;
    public final HandlerThread inputThread;
    /**
     * Runs input switches on inputThread's looper, so a switch that blocks waiting for a Bluetooth
     * mic does not stall the thread that requested it.
     */
    public final InputTypeHandler handler;
    /**
     * Guards activeInputType and inputTypeChanging, which the handler thread writes and other
     * threads read.
     */
    public final Object lock = new Object();
    /** The bluetooth-adapter broadcast receiver (the former kind 10 of ui/CameraBroadcastReceiver). */
    public final BroadcastReceiver notifier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNotifierReceive(intent);
        }
    };

    /**
     * Presenter that receives the key list on every notifyInputsChanged. While it is null, nothing
     * is sent.
     */
    public AudioInputListener inputChangeListener;

    /**
     * -1 until the first switch message is handled. After that it holds the target type of the
     * latest switch, set before that switch finishes routing.
     */
    public int activeInputType = -1;
    /**
     * True while a switch is running on the handler thread.
     */
    public boolean inputTypeChanging = false;

    /**
     * Receives onAudioInputAdded and onInputTypeChanged. It must be set before
     * notify360RecordingEnabled or notify360RecordingDisabled post work, because the posted tasks
     * call it without a null check.
     */
    public CameraAudioManager inputListener;

    public AudioInputController(Camera camera) {
        this.camera = camera;

        settings = camera.cameraSettings2;

        deviceMonitor = new AudioDeviceMonitor(camera.getApplicationContext());

        bluetoothMicManager = new BluetoothServiceController(camera.getApplicationContext(), this);

        // The thread must be started before getLooper, which returns null for a HandlerThread that
        // was never started.
        inputThread = new HandlerThread("AudioInputControllerThread");
        inputThread.start();
        handler = new InputTypeHandler(this, inputThread.getLooper());

        inputsByType = new HashMap();

        AudioManager audioManager = (AudioManager) camera.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // Built-in microphone: the bottom one, or null when none is found
        AudioDeviceInfo builtinMicDeviceInfo = null;
        // getDevices(1) asks for inputs only (AudioManager.GET_DEVICES_INPUTS), and type 15 is
        // TYPE_BUILTIN_MIC.
        for (AudioDeviceInfo deviceInfo : audioManager.getDevices(1)) {
            if (deviceInfo.getType() == 15 &&
                    deviceInfo.getAddress().equals("bottom")) {
                builtinMicDeviceInfo = deviceInfo;
                break;
            }
        }

        // The three built-in entries share the same mic, or null, and differ only in the last
        // argument. updateBluetoothDevice leaves them in place.
        inputsByType.put(0, new BuiltInAudioDevice(camera.getApplicationContext(), builtinMicDeviceInfo, 1));
        inputsByType.put(1, new BuiltInAudioDevice(camera.getApplicationContext(), builtinMicDeviceInfo, 0));
        inputsByType.put(2, new BuiltInAudioDevice(camera.getApplicationContext(), builtinMicDeviceInfo, 2));
    }

    /**
     * Returns null for a type with no entry, such as 4 while no Bluetooth input is stored.
     */
    public final AudioDevice getInput(int inputType) {
        return (AudioDevice) inputsByType.get(inputType);
    }

    /**
     * Read under lock because the handler thread writes this value.
     */
    public final int getActiveInputType() {
        synchronized (lock) {
            return activeInputType;
        }
    }

    /**
     * True only for a non-null device of app type 4 or 5 whose platform type is TYPE_BLE_HEADSET,
     * so an SCO device at key 4 returns false. Each failed check logs its reason.
     */
    public static boolean isBluetoothLeDevice(AudioDevice bluetoothDevice) {
        if (bluetoothDevice == null || bluetoothDevice.deviceInfo == null) {
            Log.w("AudioInputController", "isBluetoothLeDevice return : bluetoothDevice is null");
            return false;
        }

        if (bluetoothDevice.getDeviceType() != 4 && bluetoothDevice.getDeviceType() != 5) {
            Log.w("AudioInputController", "isBluetoothLeDevice return : not bluetooth type(" + bluetoothDevice.getDeviceType() + ")");
            return false;
        }

        if (bluetoothDevice.deviceInfo.getType() != AudioDeviceInfo.TYPE_BLE_HEADSET) {
            Log.w("AudioInputController", "isBluetoothLeDevice return : not BLE device(" + bluetoothDevice.deviceInfo.getType() + ")");
            return false;
        }

        return true;
    }

    /**
     * Requires the 360 Bluetooth mic feature flag and a BLE device, then lets
     * BluetoothServiceController decide by the device's address.
     */
    public final boolean isBluetoothLeMicAvailable(AudioDevice device) {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            return false;
        }

        if (!isBluetoothLeDevice(device)) {
            Log.w("AudioInputController", "isBluetoothLeMicAvailable return : not BLE device");
            return false;
        }

        String macAddress = device.deviceInfo.getAddress();
        return bluetoothMicManager.isBluetoothLeMicAvailable(macAddress);
    }

    @Override
    public final void onRegionChanged(int prevInputType, int currentInputType, SettingKey key) {
        StringBuilder sb = new StringBuilder("onCameraSettingChanged : key=");
        sb.append(key.name());
        sb.append(", prevValue=");
        sb.append(prevInputType);
        sb.append(", value=");
        androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(sb, currentInputType, "AudioInputController");

        switch (key) {
            case AUDIO_INPUT_TYPE:
                Handler h = handler;
                // Switches are coalesced so that only one message 0 stays queued. Example: with
                // type 0 active, the user picks 1 and then 2 before the first message runs. The
                // queued (0,1) is dropped and (0,2) is sent. If the user goes back to 0 instead,
                // the queued message is dropped and nothing is sent, since 0 is already active.
                if (!h.hasMessages(0)) {
                    h.sendMessage(Message.obtain(h, 0, prevInputType, currentInputType));
                } else {
                    h.removeMessages(0);
                    // The active type, not prevInputType, is used as the old type. The dropped
                    // message never ran, and the handler needs the type actually in use to decide
                    // whether to wait for a Bluetooth mic to close.
                    if (getActiveInputType() != currentInputType) {
                        h.sendMessage(Message.obtain(h, 0, getActiveInputType(), currentInputType));
                    }
                }
                break;
            case RECORDING_360_BT_MIC:
                androidx.room.coroutines.b.logInfoInt(currentInputType, "handle360RecordingSettingChanged : ", "AudioInputController");
                if (prevInputType == currentInputType) {
                    return;
                }

                // The Bluetooth entries are rebuilt because onAudioDeviceAdded reads
                // RECORDING_360_BT_MIC to decide whether a BLE device is accepted and whether an
                // SCO device is skipped.
                updateBluetoothDevice();

                // Turning the feature off also falls back to a default input when the mode
                // supports input control, and posts the built-in input to inputListener.
                if (currentInputType == 0) {
                    if (camera.captureCapability.audioCapability.isAudioInputSupported()) {
                        resetInputType();
                    }

                    notify360RecordingDisabled();
                }
                break;
            default:
                break;
        }
    }

    public final boolean isBluetoothLeMicActive() {
        // Looks only at key 4; the mixed entry at key 5 is not checked.
        return isBluetoothLeDevice(getInput(4));
    }

    public final boolean isInputTypeChanging() {
        synchronized (lock) {
            return inputTypeChanging;
        }
    }

    public final void notify360RecordingDisabled() {
        Log.i("AudioInputController", "notify360RecordingDisabled");
        // Posted rather than called, so the callback runs on the handler thread after any switch
        // already queued there.
        handler.post(new AudioInputTask(this, 0));
    }

    public final void notify360RecordingEnabled(AudioDevice device) {
        // Refused while recording or switching. When the mode supports input control, the
        // AUDIO_INPUT_TYPE setting must also be a special audio mode. The add callback is then
        // posted to the handler thread.
        if (camera.isRecordingOrSwitching()) {
            Log.w("AudioInputController", "notify360RecordingEnabled return : don't enable 360 recording while recording");
            return;
        }

        if (camera.captureCapability.audioCapability.isAudioInputSupported()) {
            SettingKey keyName = SettingKey.AUDIO_INPUT_TYPE;
            if (!AudioUtil.isSpecialAudioMode(((CameraSettings) settings).getEffectiveValue(keyName))) {
                Log.w("AudioInputController", "notify360RecordingEnabled : Currently 360 recording is not selected");
                return;
            }
        }

        if (isBluetoothLeMicAvailable(device)) {
            Log.i("AudioInputController", "notify360RecordingEnabled");
            handler.post(() -> notifyAudioInputAdded(device));
        }
    }

    public final void notifyInputsChanged() {
        // Sends a snapshot of the current keys, so later edits to inputsByType do not change the
        // list the presenter holds.
        AudioInputListener listener = inputChangeListener;
        if (listener != null) {
            ((AudioControlPresenter) listener).onAudioInputDevicesUpdated(new ArrayList(inputsByType.keySet()));
        }
    }

    /**
     * Filters, wraps and stores one added input, then notifies listeners. It is reached from
     * AudioDeviceMonitor and from updateBluetoothDevice.
     */
    public final void onAudioDeviceAdded(AudioDeviceInfo deviceInfo) {
        Log.i("AudioInputController", "onAudioDeviceAdded : " + camera.isRunning);

        switch (deviceInfo.getType()) {
            // SCO (7) is accepted only when the SCO profile service is connected and reports this
            // address as connected.
            case 7:
                ScoService scoService = bluetoothMicManager.scoService;
                if (deviceInfo.getType() == 7 &&
                        !(scoService.isConnected() && scoService.isDeviceConnected(deviceInfo.getAddress()))) {
                    Log.w("AudioInputController", "onAudioDeviceAdded return : invalid device(" + deviceInfo.getType() + ")");
                    return;
                }
                break;
            // BLE headsets (26) are accepted only while RECORDING_360_BT_MIC is 1. All other types
            // pass the filter.
            case 26:
                if (((CameraSettings) settings).getEffectiveValue(SettingKey.RECORDING_360_BT_MIC) != 1) {
                    Log.w("AudioInputController", "onAudioDeviceAdded return : invalid device(" + deviceInfo.getType() + ")");
                    return;
                }
                break;
        }

        Log.i("AudioInputController", "onAudioDeviceAdded AudioDeviceInfo : " + deviceInfo.getType());

        AudioDevice deviceToAdd;

        // Only types 7, 26, 11 and 22 (SCO, BLE headset, USB device, USB headset) get an
        // AudioDevice. AudioDeviceMonitor.isSupportedInput and updateBluetoothDevice pass no other
        // type, so the throw is reached only by other callers.
        switch (deviceInfo.getType()) {
            case 7:
            case 26:
                deviceToAdd = new BluetoothAudioDevice(camera.getApplicationContext(), deviceInfo);
                break;
            case 11:
            case 22:
                deviceToAdd = new ExternalAudioDevice(camera.getApplicationContext(), deviceInfo, 1);
                break;
            default:
                throw new IllegalArgumentException("Wrong audio input type - " + deviceInfo.getType());
        }

        // Type 4 is the Bluetooth path and needs BLUETOOTH_CONNECT. Without that permission
        // nothing is stored, but listeners are still notified at the end.
        if (deviceToAdd.getDeviceType() == 4) {
            if (!PermissionUtils.hasPermission(camera.getApplicationContext(), "android.permission.BLUETOOTH_CONNECT")) {
                Log.w("AudioInputController", "handleBluetoothDeviceAdded return : nearby permission is not granted");
            } else {
                boolean skipSCO = false;

                // Read before the put below, so this is the previously stored Bluetooth input. It
                // is used both for the SCO skip and for the BLE check after the put.
                AudioDevice activeBluetoothDevice = getInput(4);

                // Example: a headset stored as BLE at key 4, with the 360 setting on and its LE
                // mic available, also appears as SCO with the same address. The SCO event is
                // skipped so the BLE mic keeps key 4.
                if (deviceToAdd.deviceInfo.getType() == 7) {
                    // An SCO device is skipped while the same device is in use as a BLE mic
                    if (activeBluetoothDevice != null &&
                            activeBluetoothDevice.deviceInfo.getAddress().equals(deviceToAdd.deviceInfo.getAddress()) &&
                            ((CameraSettings) settings).getEffectiveValue(SettingKey.RECORDING_360_BT_MIC) != 0) {

                        skipSCO = isBluetoothLeMicAvailable(activeBluetoothDevice);
                    }

                    if (skipSCO) {
                        Log.w("AudioInputController", "handleBluetoothDeviceAdded return : SKIP SCO, BLE is working now");
                        notifyInputsChanged();
                        return;
                    }
                }

                inputsByType.put(deviceToAdd.getDeviceType(), deviceToAdd);

                // Replacing a stored BLE input ends 360 recording and posts the built-in input to
                // inputListener.
                if (isBluetoothLeDevice(activeBluetoothDevice)) {
                    notify360RecordingDisabled();
                }

                // With the mix-mic feature, key 5 gets an ExternalAudioDevice over the same
                // platform device. A later removal that matches address and type therefore drops
                // both keys.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC)) {
                    AudioDeviceInfo deviceInfo2 = deviceToAdd.deviceInfo;
                    int type2 = deviceInfo2.getType();
                    if (type2 == 7 || type2 == 26) {
                        inputsByType.put(5, new ExternalAudioDevice(camera.getApplicationContext(), deviceInfo2, 0));
                    } else {
                        throw new IllegalArgumentException("Wrong audio input type - " + deviceInfo2.getType());
                    }
                }

                // Only modes without input control turn 360 recording on automatically when a BLE
                // device arrives.
                if (!camera.captureCapability.audioCapability.isAudioInputSupported() &&
                        isBluetoothLeDevice(deviceToAdd)) {
                    notify360RecordingEnabled(deviceToAdd);
                }
            }
        } else {
            inputsByType.put(deviceToAdd.getDeviceType(), deviceToAdd);

            // An added input of type 3 is selected at once through the AUDIO_INPUT_TYPE setting.
            if (deviceToAdd.getDeviceType() == 3) {
                ((CameraSettings) settings).setSettingValue(SettingKey.AUDIO_INPUT_TYPE, 3);
            }
        }

        notifyInputsChanged();
    }

    public final void onAudioDeviceRemoved(AudioDeviceInfo deviceToRemove) {
        // Matching keys are collected first and removed afterwards, because removing from
        // inputsByType while iterating its entry set throws ConcurrentModificationException. A
        // device matches only when both address and platform type agree, so one Bluetooth device
        // can clear keys 4 and 5 together.
        ArrayList deviceTypesToRemove = new ArrayList();

        Set inputSet = inputsByType.entrySet();
        boolean remove = false;

        for (Iterator iterator = inputSet.iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            AudioDevice device = (AudioDevice) entry.getValue();

            if (device != null &&
                    device.deviceInfo.getAddress().equals(deviceToRemove.getAddress()) &&
                    device.deviceInfo.getType() == deviceToRemove.getType()) {
                deviceTypesToRemove.add((Integer) entry.getKey());
            }
        }

        for (Iterator iterator = deviceTypesToRemove.iterator(); iterator.hasNext();) {
            Integer deviceType = (Integer) iterator.next();
            androidx.room.coroutines.b.logInfoInt(deviceType, "onAudioDeviceRemoved AudioDeviceInfo : ", "AudioInputController");
            AudioDevice removedDevice = (AudioDevice) inputsByType.remove(deviceType);
            if (removedDevice != null) {
                // Losing a BLE input in a mode without input control ends 360 recording.
                if (!camera.captureCapability.audioCapability.isAudioInputSupported() &&
                        isBluetoothLeDevice(removedDevice)) {
                    notify360RecordingDisabled();
                }
                remove = true;
            }
        }

        if (remove) {
            notifyInputsChanged();
        }

        // If the active input was among those removed, the type falls back to a default. Listeners
        // have already been notified above.
        if (deviceTypesToRemove.contains(getActiveInputType())) {
            resetInputType();
        }
    }

    /**
     * Ignored unless a shooting mode is active. With input control, it acts only while a special
     * audio mode is active. Type 1 resets when the stored Bluetooth input is SCO and no switch is
     * running. Type 22 resets when the stored input is BLE. Without input control, type 22 only
     * ends 360 recording.
     */
    public final void onBluetoothMicDisconnected(int type) {
        androidx.room.coroutines.b.logInfoInt(type, "onBluetoothMicDisconnected profile : ", "AudioInputController");

        if (!camera.isShootingModeActive()) {
            Log.w("AudioInputController", "onBluetoothMicDisconnected return : shooting mode is not activated");
            return;
        }

        AudioDevice device = getInput(4);

        if (camera.captureCapability.audioCapability.isAudioInputSupported()) {
            if (!AudioUtil.isSpecialAudioMode(getActiveInputType())) {
                return;
            }
            if (type == 1) {
                // A disconnect during a switch is ignored, because the handler resets the type
                // itself when the mic fails to open.
                if (isInputTypeChanging()) {
                    Log.w("AudioInputController", "onBluetoothMicDisconnected return : input type is changing");
                    return;
                } else if (device != null && device.deviceInfo.getType() == 7) {
                    resetInputType();
                    return;
                } else {
                    return;
                }
            } else if (type == 22 && isBluetoothLeDevice(device)) {
                resetInputType();
            }
        } else if (type == 22) {
            notify360RecordingDisabled();
        }
    }

    public final void resetInputType() {
        // Does nothing in modes without input control. Otherwise it writes 3 when a wired headset
        // or external mic is present and 0 when not; with only the built-in mic, the setting
        // becomes 0.
        if (!camera.captureCapability.audioCapability.isAudioInputSupported()) {
            Log.w("AudioInputController", "resetInputType: return because shooting mode is not support audio input control");
            return;
        }

        Log.w("AudioInputController", "resetInputType");
        if (!AudioUtil.hasWiredHeadset(camera.getApplicationContext()) &&
                !AudioUtil.hasExternalMic(camera.getApplicationContext())) {
            ((CameraSettings) settings).setSettingValue(SettingKey.AUDIO_INPUT_TYPE, 0);
        } else {
            ((CameraSettings) settings).setSettingValue(SettingKey.AUDIO_INPUT_TYPE, 3);
        }
    }

    public final void updateBluetoothDevice() {
        // Drops keys 4 and 5 and re-adds each attached Bluetooth input through onAudioDeviceAdded,
        // so the current 360 setting is applied again. Re-adding goes through
        // deviceMonitor.controller; if that is null, the keys stay empty.
        inputsByType.remove(4);
        inputsByType.remove(5);

        // Re-add the Bluetooth input devices that are currently attached
        AudioDeviceMonitor monitor = deviceMonitor;
        for (AudioDeviceInfo deviceInfo : ((AudioManager) monitor.context.getSystemService("audio")).getDevices(1)) {
            // Uses the same filter as AudioDeviceMonitor.onAudioDevicesAdded: a source of SCO or
            // BLE type with a well-formed Bluetooth address.
            if (deviceInfo.isSource() &&
                    (deviceInfo.getType() == 7 || deviceInfo.getType() == 26) &&
                    BluetoothAdapter.checkBluetoothAddress(deviceInfo.getAddress())) {
                Log.i("AudioDeviceMonitor", "updateBluetoothDevice type : " + deviceInfo.getType() + ", address : " + deviceInfo.getAddress());
                AudioInputController controller = monitor.controller;
                if (controller != null) {
                    controller.onAudioDeviceAdded(deviceInfo);
                }
            }
        }
    }

    /** Kind 16 of the old dispatch4.DispatchRunnable (built only here): an audio input was added. */
    private void notifyAudioInputAdded(Object argument) {
                AudioInputController audioInputController = this;
                audioInputController.inputListener.onAudioInputAdded((AudioDevice) argument);
    }

    /** The notifier's broadcast: the bluetooth-adapter action, once BLUETOOTH_CONNECT is granted. */
    private void onNotifierReceive(Intent intent) {
        // Does nothing without BLUETOOTH_CONNECT. Otherwise the converter turns the intent into an
        // action string, and a null intent or null result stops here.
        if (!PermissionUtils.hasPermission(camera.getApplicationContext(),
                "android.permission.BLUETOOTH_CONNECT")) {
            return;
        }
        Optional.ofNullable(intent)
                .map(new ValueConverter(10))
                .ifPresent(action -> onBluetoothAdapterAction(intent, (String) action));
    }

    /**
     * The bluetooth adapter broadcast: once the adapter is on, the bluetooth mic services are
     * connected.
     */
    private void onBluetoothAdapterAction(Intent intent, String str4) {
        if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(str4)) {
            int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
            Log.d("AudioInputController", "onReceive, action : " + str4 + ", state : " + intExtra);
            // 12 is BluetoothAdapter.STATE_ON. Each profile service not yet connected is
            // connected, but the LE audio service only with the 360 Bluetooth mic feature.
            if (intExtra == 12) {
                BluetoothServiceController bluetoothServiceController = bluetoothMicManager;
                if (!bluetoothServiceController.scoService.isConnected() || !bluetoothServiceController.leAudioService.isConnected()) {
                    BluetoothServiceController bluetoothServiceController2 = bluetoothMicManager;
                    BaseProfileService baseProfileService = bluetoothServiceController2.scoService;
                    BaseProfileService baseProfileService2 = bluetoothServiceController2.leAudioService;
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC) && !baseProfileService2.isConnected()) {
                        baseProfileService2.connect();
                    }
                    if (!baseProfileService.isConnected()) {
                        baseProfileService.connect();
                    }
                }
            }
        }
    }

    /**
     * Input switching can block while waiting for Bluetooth mics, so it runs on the caller's
     * looper. The controller is held weakly, so a pending message does not keep it alive.
     */
    public static final class InputTypeHandler extends Handler {
        public final WeakReference reference;

        public InputTypeHandler(AudioInputController audioInputController, Looper looper) {
            super(looper);
            this.reference = new WeakReference(audioInputController);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            // Only message 0, a switch from arg1 to arg2, is handled; other messages are ignored.
            if (message.what == 0) {
                AudioInputController audioInputController = (AudioInputController) this.reference.get();
                int oldType = message.arg1;
                int newType = message.arg2;
                Log.i("AudioInputController", "changeInputType : " + oldType + " -> " + newType);
                // The new type is published under the lock before routing starts.
                // inputTypeChanging stays true until the end, and every path through this case
                // clears it.
                synchronized (audioInputController.lock) {
                    audioInputController.inputTypeChanging = true;
                    audioInputController.activeInputType = newType;
                }
                boolean opened = true;
                // Leaving a special audio mode waits for the stored Bluetooth mic at key 4 to
                // close before another input is selected.
                if (oldType != newType && AudioUtil.isSpecialAudioMode(oldType)) {
                    AudioDevice input = audioInputController.getInput(4);
                    if (input != null) {
                        audioInputController.bluetoothController.waitForMicClosed(input.deviceInfo);
                    }
                }
                // A missing entry for the new type, for example a Bluetooth key already removed,
                // falls back through resetInputType.
                AudioDevice input2 = audioInputController.getInput(newType);
                if (input2 != null) {
                    audioInputController.audioRouter.selectInput(input2);
                    // Special modes also need the Bluetooth mic open. An SCO or BLE mic that is
                    // already open is left as it is; otherwise it is opened and awaited. Any other
                    // device type counts as a failure.
                    if (AudioUtil.isSpecialAudioMode(newType)) {
                        BluetoothServiceController bluetoothServiceController = audioInputController.bluetoothController;
                        AudioDeviceInfo audioDeviceInfo = input2.deviceInfo;
                        int type = audioDeviceInfo.getType();
                        if (type != 7) {
                            if (type == 26) {
                                if (bluetoothServiceController.leService.hasMicMetadata(audioDeviceInfo.getAddress())) {
                                    Log.w("BluetoothServiceController", "openBluetoothMic : bluetooth le mic is already opened");
                                } else if (!bluetoothServiceController.waitForMicOpened(audioDeviceInfo.getType())) {
                                    Log.w("BluetoothServiceController", "openBluetoothMic fail : timeout to open bluetooth le mic");
                                    opened = false;
                                }
                            } else {
                                opened = false;
                            }
                        } else if (bluetoothServiceController.scoService.isScoOpened(audioDeviceInfo.getAddress())) {
                            Log.w("BluetoothServiceController", "openBluetoothMic : bluetooth sco mic is already opened");
                        } else {
                            ScoService scoService = bluetoothServiceController.scoService;
                            boolean micOpened;
                            // The latch is in place before voice recognition starts and is cleared
                            // again when the start request fails.
                            bluetoothServiceController.micOpenLatch = new java.util.concurrent.CountDownLatch(1);
                            synchronized (scoService.lock) {
                                // A null headset proxy means the SCO service is not connected,
                                // which counts as a failed open.
                                if (scoService.headsetProxy == null) {
                                    Log.w("BluetoothScoService", "openMic return : service not connected");
                                    micOpened = false;
                                } else {
                                    Log.i("BluetoothScoService", "openMic");
                                    scoService.device = scoService.getAdapter().getRemoteDevice(audioDeviceInfo.getAddress());
                                    micOpened = ((BluetoothHeadset) scoService.headsetProxy).startVoiceRecognition(scoService.device);
                                }
                            }
                            if (micOpened) {
                                if (!bluetoothServiceController.waitForMicOpened(audioDeviceInfo.getType())) {
                                    Log.w("BluetoothServiceController", "openBluetoothMic fail : timeout to open bluetooth sco mic");
                                    opened = false;
                                }
                            } else {
                                bluetoothServiceController.micOpenLatch = null;
                                Log.w("BluetoothServiceController", "openBluetoothMic fail : failed to open bluetooth sco mic");
                                opened = false;
                            }
                        }
                        // A failed or timed-out open falls back to a default input through
                        // resetInputType.
                        if (!opened) {
                            audioInputController.resetInputType();
                        }
                    }
                } else {
                    audioInputController.resetInputType();
                }
                synchronized (audioInputController.lock) {
                    // Clearing this flag lets onBluetoothMicDisconnected act on type 1 disconnects
                    // again.
                    audioInputController.inputTypeChanging = false;
                }
                return;
            }
            return;
        }
    }
}
