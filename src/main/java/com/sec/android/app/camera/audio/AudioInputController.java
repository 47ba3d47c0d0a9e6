/*
 * Tracks the audio inputs the camera can record from and switches between them. It keeps a map
 * from integer input types to AudioDevice objects, seeded with three internal mic entries. Device
 * add and remove reports from AudioDeviceMonitor, Bluetooth profile events from
 * BluetoothServiceController, adapter state broadcasts and camera setting changes all update that
 * map and the AUDIO_INPUT_TYPE setting. Each change of that setting is queued to a private handler
 * thread, where changeInputType closes the old Bluetooth mic, tells the listener and opens the new
 * one, falling back through resetInputType. The current type and a changing flag are shared across
 * threads under one lock, and the expected call order is the constructor, initialize, start and
 * stop of the VelsaNix controller, then deinitialize.
 */
package com.sec.android.app.camera.audio;

import app.feature2.CameraFeature;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.feature.ConfigHolder;
import logging.DebugLogger;
import com.sec.android.app.camera.audio.bluetooth.BluetoothServiceController;
import com.sec.android.app.camera.audio.device.AudioDeviceFactory;
import com.sec.android.app.camera.audio.device.FrontMic;
import com.sec.android.app.camera.audio.device.OmniMic;
import com.sec.android.app.camera.audio.device.RearMic;
import com.sec.android.app.camera.interfaces.AudioDevice;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.AudioUtil;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.factory.HandlerThreadFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * AudioInputController is a class that handles the audio input types of the device.
 * It manages the audio input devices, Bluetooth device and handles the events related
 * to audio input changes.
 */

class AudioInputController implements CameraSettings.CameraSettingChangedListener,
        BluetoothServiceController.BluetoothEventListener, AudioDeviceMonitor.AudioDeviceMonitorEventListener {

    private static final String TAG = "AudioInputController";
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    /**
     * Owned by this controller: started in the constructor, then quit and joined in deinitialize.
     */
    private final HandlerThread mHandlerThread;
    /**
     * Not final because injectMock can replace it; messages with what 0 carry the previous type in
     * arg1 and the new type in arg2.
     */
    private Handler mHandler;
    /**
     * Guards mCurrentInputType and mIsTypeChanging, which changeInputType writes on the handler
     * thread while other callbacks read them from their own threads.
     */
    private final Object mLock = new Object();
    /**
     * -1 means no type has been applied yet; stopVelsaNixInputController restores it.
     */
    private int mCurrentInputType = -1;
    /**
     * True only while changeInputType runs; onBluetoothMicDisconnected reads it to skip the reset
     * on a HEADSET disconnect that arrives during a change.
     */
    private boolean mIsTypeChanging = false;


    /**
     * Keyed by getAudioInputType, so a newly added device replaces any older one of the same type.
     * Keys 0, 1 and 2 are the internal mics, 3 is set for wired-style devices, and 4 holds the
     * Bluetooth device; updateBluetoothDevice clears 4 and 5 together.
     */
    private HashMap<Integer, AudioDevice> mAudioDeviceMap;
    private AudioDeviceMonitor mAudioDeviceMonitor;
    private BluetoothServiceController mBluetoothServiceController;
    /**
     * Set by initialize and cleared in deinitialize; the callbacks that use it do not check for
     * null, so they rely on initialize having run.
     */
    private AudioInputDeviceEventListener mDeviceChangeEventListener;
    /**
     * Receives the current list of map keys each time the set of devices changes.
     */
    private CameraAudioManager.ExternalAudioInputDeviceInfoUpdateListener mExternalAudioInputDeviceInfoUpdateListener;

    /**
     * onAudioInputDeviceChanged is called on the handler thread, while onBluetoothLeMicOutOfEar is
     * called on whatever thread delivers the Bluetooth out-of-ear event.
     */
    public interface AudioInputDeviceEventListener {
        /**
         * Callback for when the audio input device is changed or updated.
         */
        void onAudioInputDeviceChanged(AudioDevice audioDevice);

        /**
         * Callback for when Bluetooth LE mic is out of ear
         */
        void onBluetoothLeMicOutOfEar();
    }

    public AudioInputController(CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();

        mAudioDeviceMonitor = new AudioDeviceMonitor(mCameraContext.getContext());
        mBluetoothServiceController = new BluetoothServiceController(mCameraContext.getContext(), this);

        mHandlerThread = HandlerThreadFactory.create("AudioInputControllerThread");

        // HandlerThread.getLooper returns null until the thread is started, so the thread must
        // start before the handler is built.
        mHandlerThread.start();
        mHandler = new InputTypeHandler(this, mHandlerThread.getLooper());

        // The map must exist before any monitor callback arrives; the monitor itself is only
        // started in initialize.
        initializeAudioDeviceMap();
    }

    /**
     * Holds the controller through a WeakReference, so messages still pending on the looper keep
     * no strong reference to it.
     */
    public static class InputTypeHandler extends Handler {

        /**
         * Same value as the literal 0 that handleInputTypeChanged uses when it sends, checks and
         * removes messages.
         */
        private static final int MESSAGE_CHANGE_INPUT_TYPE = 0;
        private final WeakReference<AudioInputController> mManager;

        private InputTypeHandler(AudioInputController manager, Looper looper) {
            super(looper);
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MESSAGE_CHANGE_INPUT_TYPE:
                    AudioInputController controller = mManager.get();
                    // arg1 is the previous input type and arg2 the requested one.
                    changeInputType(controller, msg.arg1, msg.arg2);
                    break;
            }
        }
    }

    /**
     * Undoes initialize: receiver, setting listener, monitor and Bluetooth controller first, then
     * the handler thread, then the listener.
     */
    public void deinitialize() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this needs a prior initialize.
        mCameraContext.getContext().unregisterReceiver(mBluetoothStateReceiver);

            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.RECORDING_360_BT_MIC, this);
            }

            mAudioDeviceMonitor.stop();

            // Mirrors the permission check in initialize, so the controller is stopped only under
            // the same condition that started it.
            if (PermissionUtils.hasPermissions(mCameraContext.getContext(), Manifest.permission.BLUETOOTH_CONNECT)) {
                mBluetoothServiceController.stop();
            }

        // Queued input-type changes are dropped first, because quitSafely would still deliver
        // messages that are already due.
        mHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quitSafely();
        try {
            // Waits for a change already running on the thread to finish before the listener is
            // cleared.
            mHandlerThread.join();
        } catch (InterruptedException e) {
            // Do nothing
        }

        mDeviceChangeEventListener = null;
    }

    public void initialize(AudioInputDeviceEventListener audioInputDeviceChangeListener) {
        // The listener is stored before the Bluetooth controller and monitor are started, since
        // their callbacks end up calling it.
        mDeviceChangeEventListener = audioInputDeviceChangeListener;
        if (PermissionUtils.hasPermissions(mCameraContext.getContext(), Manifest.permission.BLUETOOTH_CONNECT)) {
            mBluetoothServiceController.start();
        }
        mAudioDeviceMonitor.start(this);

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.RECORDING_360_BT_MIC, this);
        }

        // The receiver restarts the Bluetooth service when the adapter turns on.
        mCameraContext.getContext().registerReceiver(mBluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void initialize360Recording() {
        // Clears Bluetooth keys 4 and 5 and asks the monitor to refresh them; if entry 4 is then a
        // usable LE mic, a switch to it is posted.
        updateBluetoothDevice();
        AudioDevice audioDevice = getAudioDevice(4);
        if (isBluetoothLeMicAvailable(audioDevice)) {
            notify360RecordingEnabled(audioDevice);
        }
    }

    /**
     * Replaces collaborators after construction; the handler thread the constructor started keeps
     * running.
     */
    public void injectMock(final AudioDeviceMonitor audioDeviceMonitor, final BluetoothServiceController bluetoothServiceController,
                           final HashMap<Integer, AudioDevice> audioDeviceMap, final Handler handler) {
        mAudioDeviceMonitor = audioDeviceMonitor;
        mBluetoothServiceController = bluetoothServiceController;
        mAudioDeviceMap = audioDeviceMap;
        mHandler = handler;
    }

    public boolean isBluetoothLeDevicePaired() {
        // Looks up the LE mic from the system audio devices rather than the map, so it still
        // answers when isValidDevice kept the device out of the map.
        AudioDeviceInfo audioDeviceInfo = AudioUtil.getBluetoothLeMicInfo(mCameraContext.getContext());
        if (audioDeviceInfo == null) {
            return false;
        }

        return mBluetoothServiceController.isBluetoothLeMicAvailable(audioDeviceInfo.getAddress());
    }

    public boolean isBluetoothLeDeviceWearing() {
        // Uses the address of map entry 4; false when no Bluetooth entry exists.
        AudioDevice audioDevice = getAudioDevice(4);
        if (audioDevice == null) {
            return false;
        }

        return mBluetoothServiceController.isBluetoothLeDeviceWearing(audioDevice.getAudioDeviceInfo().getAddress());
    }

    public boolean isBluetoothLeMicAvailable() {
        return isBluetoothLeDevice(getAudioDevice(4));
    }

    public boolean isInputTypeChanging() {
        synchronized (mLock) {
            return mIsTypeChanging;
        }
    }

    @Override
    public void onAudioDeviceAdded(final AudioDeviceInfo audioDeviceInfo) {
        Log.i(TAG, "onAudioDeviceAdded : " + mCameraContext.isRunning());

        // BLE headsets are accepted only while RECORDING_360_BT_MIC is 1, SCO devices only when
        // the Bluetooth controller approves them, and every other type is accepted.
        if (!isValidDevice(audioDeviceInfo)) {
            Log.w(TAG, "onAudioDeviceAdded return : invalid device(" + audioDeviceInfo.getType() + ")");
            return;
        }

        Log.i(TAG, "onAudioDeviceAdded AudioDeviceInfo : " + audioDeviceInfo.getType());

        AudioDevice audioDevice = AudioDeviceFactory.create(mCameraContext.getContext(), audioDeviceInfo);

        // Type 4 takes the Bluetooth path, which may reject it; any other type overwrites its map
        // entry, and a type 3 device also sets AUDIO_INPUT_TYPE to 3, which goes through
        // handleInputTypeChanged while that key's listener is registered.
        if (audioDevice.getAudioInputType() == 4) {
            handleBluetoothDeviceAdded(audioDevice);
        } else {
            mAudioDeviceMap.put(audioDevice.getAudioInputType(), audioDevice);
            if (audioDevice.getAudioInputType() == 3) {
                mCameraSettings.set(CameraSettings.Key.AUDIO_INPUT_TYPE, 3);
            }
        }
        // Sent even when the Bluetooth path returned early, so the listener always gets the
        // current key set.
        notifyExternalAudioInputDeviceInfoUpdated();
    }

    @Override
    public void onAudioDeviceRemoved(final AudioDeviceInfo audioDeviceInfo) {
        boolean isDeviceRemoved = false;
        // Keys are collected first and removed afterwards, since removing from the map while
        // iterating its entrySet would throw ConcurrentModificationException.
        ArrayList<Integer> removedList = new ArrayList<>();

        for (Map.Entry<Integer, AudioDevice> entry : mAudioDeviceMap.entrySet()) {
            AudioDevice audioDevice = entry.getValue();
            if (audioDevice != null) {
                AudioDeviceInfo deviceInfo = audioDevice.getAudioDeviceInfo();
                // Matches by address and device type, so one physical device can clear several
                // keys, for example entry 4 and its Bluetooth mix entry, which share the same
                // AudioDeviceInfo.
                if (deviceInfo.getAddress().equals(audioDeviceInfo.getAddress()) &&
                        deviceInfo.getType() == audioDeviceInfo.getType()) {
                    removedList.add(entry.getKey());
                }
            }
        }

        for (Integer type : removedList) {
            DebugLogger.logValue(type, "onAudioDeviceRemoved AudioDeviceInfo : ", TAG);

            AudioDevice audioDevice = mAudioDeviceMap.remove(type);
            if (audioDevice == null) {
                continue;
            }

            isDeviceRemoved = true;
            // In modes without input-type control, losing an LE device posts a switch back to the
            // default mic at key 0.
            if (!mCameraContext.getShootingModeFeature().isAudioInputControlSupported()
                    && isBluetoothLeDevice(audioDevice)) {
                notify360RecordingDisabled();
            }

        }

        if (isDeviceRemoved) {
            notifyExternalAudioInputDeviceInfoUpdated();
        }

        // Example: the current type is 4 and the Bluetooth device goes away, so 4 is in
        // removedList and the setting is reset to 3 or 0.
        if (removedList.contains(getCurrentInputType())) {
            resetInputType();
        }
    }

    @Override
    public void onBluetoothLeMicOutOfEar(final BluetoothDevice device) {
        // A value of 0 means 360 recording with the Bluetooth mic is turned off.
        if (mCameraSettings.get(CameraSettings.Key.RECORDING_360_BT_MIC) == 0) {
            Log.w(TAG, "onBluetoothLeMicOutOfEar return : 360 recording is disabled");
            return;
        }

        AudioDevice audioDevice = getAudioDevice(4);
        if (audioDevice == null) {
            Log.w(TAG, "onBluetoothLeMicOutOfEar return : no bluetooth device");
            return;
        }

        // Out-of-ear events for any device other than entry 4 are ignored.
        if (!Objects.equals(device.getAddress(), audioDevice.getAudioDeviceInfo().getAddress())) {
            Log.w(TAG, "onBluetoothLeMicOutOfEar return : not our device");
            return;
        }

        if (!mCameraContext.isRecording()) {
            Log.w(TAG, "onBluetoothLeMicOutOfEar return : Recording not started");
            return;
        }

        // When the mode offers input-type control, the event matters only if the selected input
        // type is a Bluetooth one.
        if (mCameraContext.getShootingModeFeature().isAudioInputControlSupported()) {
            int currentDevice = mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE);
            if (!AudioUtil.isBluetoothDevice(currentDevice)) {
                Log.w(TAG, "onBluetoothLeMicOutOfEar : Currently 360 recording is not selected");
                return;
            }
        }

        // Called on the event's own thread, not posted to the handler.
        mDeviceChangeEventListener.onBluetoothLeMicOutOfEar();
    }

    @Override
    public void onBluetoothMicConnected(int profile) {
        DebugLogger.logValue(profile, "onBluetoothMicConnected profile : ", TAG);
        // Controlled modes only refresh the external listener on the main thread; other modes
        // treat an LE connection as a request to switch to entry 4.
        if (mCameraContext.getShootingModeFeature().isAudioInputControlSupported()) {
            mCameraContext.getMainHandler().post(this::notifyExternalAudioInputDeviceInfoUpdated);
        } else if (profile == BluetoothProfile.LE_AUDIO) {
            notify360RecordingEnabled(getAudioDevice(4));
        }
    }

    @Override
    public void onBluetoothMicDisconnected(int profile) {
        DebugLogger.logValue(profile, "onBluetoothMicDisconnected profile : ", TAG);

        // Nothing is reset while no shooting mode is active.
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onBluetoothMicDisconnected return : shooting mode is not activated");
            return;
        }

        AudioDevice bluetoothDevice = getAudioDevice(4);
        // In controlled modes a reset happens only when the current type is Bluetooth and the lost
        // profile matches entry 4: HEADSET with an SCO entry, or LE_AUDIO with a BLE entry.
        if (mCameraContext.getShootingModeFeature().isAudioInputControlSupported()) {
            int currentInputType = getCurrentInputType();
            if (!AudioUtil.isBluetoothDevice(currentInputType)) {
                return;
            }

            switch (profile) {
                case BluetoothProfile.HEADSET:
                    // During changeInputType the HEADSET disconnect is ignored rather than reset.
                    if (isInputTypeChanging()) {
                        Log.w(TAG, "onBluetoothMicDisconnected return : input type is changing");
                        return;
                    }

                    boolean isBluetoothSco = bluetoothDevice != null && bluetoothDevice.getAudioDeviceInfo().getType() ==
                            AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
                    if (isBluetoothSco) {
                        resetInputType();
                    }
                    break;
                case BluetoothProfile.LE_AUDIO:
                    boolean isBluetoothMic = isBluetoothLeDevice(bluetoothDevice);
                    if (isBluetoothMic) {
                        resetInputType();
                    }
                    break;
            }
        } else {
            // Without input-type control, an LE disconnect posts a switch to the default mic.
            if (profile == BluetoothProfile.LE_AUDIO) {
                notify360RecordingDisabled();
            }
        }
    }

    @Override
    public void onBluetoothServiceConnected(int profile) {
        DebugLogger.logValue(profile, "onBluetoothServiceConnected profile : ", TAG);
        // The device refresh is moved to the main thread.
        mCameraContext.getMainHandler().post(this::handleBluetoothServiceConnected);
    }


    @Override
    public void onCameraSettingChanged(final CameraSettings.Key key, final int prevValue,
                                       final int newValue) {
        androidx.compose.ui.text.input.a_2.appendIntAndLogVerbose(new StringBuilder("onCameraSettingChanged : key=").append(key.name())
                .append(", prevValue=").append(prevValue).append(", value="), TAG, newValue);
        // AUDIO_INPUT_TYPE events arrive only between start and stop of the VelsaNix controller in
        // controlled modes; RECORDING_360_BT_MIC events arrive after initialize when the feature
        // is enabled.
        switch (key) {
            case AUDIO_INPUT_TYPE:
                handleInputTypeChanged(prevValue, newValue);
                break;
            case RECORDING_360_BT_MIC:
                handle360RecordingSettingChanged(prevValue, newValue);
                break;
        }
    }

    private final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without BLUETOOTH_CONNECT the Bluetooth controller is never touched from here.
            if (!PermissionUtils.hasPermissions(mCameraContext.getContext(), Manifest.permission.BLUETOOTH_CONNECT)) {
                return;
            }

            Optional.ofNullable(intent).map(Intent::getAction).ifPresent(action -> {
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // A missing extra gives -1, which never equals STATE_ON, so it is ignored like
                    // any other state.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    Log.d(TAG, "onReceive, action : " + action + ", state : " + state);

                    // The service is started only on the transition to on, and only if it is not
                    // already connected.
                    if (state == BluetoothAdapter.STATE_ON && !mBluetoothServiceController.isBluetoothServiceConnected()) {
                        mBluetoothServiceController.startServiceOnly();
                    }
                }
            });
        }
    };

    public void setExternalAudioInputDeviceInfoUpdateListener(CameraAudioManager.ExternalAudioInputDeviceInfoUpdateListener listener) {
        mExternalAudioInputDeviceInfoUpdateListener = listener;
        // Sends the current list at once, so a new listener does not have to wait for the next
        // device change.
        notifyExternalAudioInputDeviceInfoUpdated();
    }

    /**
     * Returns null when no device is stored for that type.
     */
    private AudioDevice getAudioDevice(int audioInputType) {
        return mAudioDeviceMap.get(audioInputType);
    }

    private int getCurrentInputType() {
        synchronized (mLock) {
            return mCurrentInputType;
        }
    }

    private void notify360RecordingDisabled() {
        Log.i(TAG, "notify360RecordingDisabled");
        // Posted to the handler thread so it runs after any input-type change already queued
        // there.
        mHandler.post(this::handleDefaultDeviceChanged);
    }

    private void notify360RecordingEnabled(AudioDevice audioDevice) {
        // 360 recording is never turned on while a recording is in progress.
        if (mCameraContext.isRecording()) {
            Log.w(TAG, "notify360RecordingEnabled return : don't enable 360 recording while recording");
            return;
        }

        if (mCameraContext.getShootingModeFeature().isAudioInputControlSupported()) {
            int currentDevice = mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE);
            if (!AudioUtil.isBluetoothDevice(currentDevice)) {
                Log.w(TAG, "notify360RecordingEnabled : Currently 360 recording is not selected");
                return;
            }
        }

        if (isBluetoothLeMicAvailable(audioDevice)) {
            Log.i(TAG, "notify360RecordingEnabled");
            // Posted so the listener runs on the handler thread in order with changeInputType.
            mHandler.post(() -> handleInputDeviceChanged(audioDevice));
        }
    }

    private void notifyExternalAudioInputDeviceInfoUpdated() {
        if (mExternalAudioInputDeviceInfoUpdateListener != null) {
            // Copies the keys into a new list; the order follows HashMap iteration and is not
            // defined.
            ArrayList<Integer> audioInputTypes = new ArrayList<>(mAudioDeviceMap.keySet());
            mExternalAudioInputDeviceInfoUpdateListener.onExternalAudioInputDeviceInfoUpdated(audioInputTypes);
        }
    }

    /**
     * Resets the audio input type to the wired mic if one is plugged, otherwise to the default mic.
     * This function is called when the requested audio device is disconnected.
     * When the preference value is changed, an onCameraSettingChanged callback occurs.
     * In the callback function, the handleInputTypeChanged function is executed,
     * which calls the changeInputType function to change the audio input type.
     */
    private void resetInputType() {
        // Modes without input-type control leave the setting alone.
        if (!mCameraContext.getShootingModeFeature().isAudioInputControlSupported()) {
            Log.w(TAG, "resetInputType: return because shooting mode is not support audio input control");
            return;
        }

        Log.w(TAG, "resetInputType");
        // Example: a USB mic is plugged when the Bluetooth mic is lost, so the setting becomes 3;
        // with nothing plugged it becomes 0, the omni mic entry.
        if (AudioUtil.isWiredMicPlugged(mCameraContext.getApplicationContext()) ||
                AudioUtil.isUsbMicPlugged(mCameraContext.getApplicationContext())) {
            mCameraSettings.set(CameraSettings.Key.AUDIO_INPUT_TYPE, 3);
        } else {
            mCameraSettings.set(CameraSettings.Key.AUDIO_INPUT_TYPE, 0);
        }

    }

    private void handleDefaultDeviceChanged() {
        // The default device is map entry 0, the omni mic.
        mDeviceChangeEventListener.onAudioInputDeviceChanged(getAudioDevice(0));
    }

    private void handleInputDeviceChanged(AudioDevice input) {
        mDeviceChangeEventListener.onAudioInputDeviceChanged(input);
    }

    private void handleBluetoothServiceConnected() {
        // Skipped while the activity is finishing.
        if (!mCameraContext.getActivity().isFinishing()) {
            updateBluetoothDevice();
        }
    }

    private void handleInputTypeChanged(int prevValue, int currentValue) {
        // Coalesces queued requests. Example: 0→4 is queued as (0,4) and, before it runs, 4→3
        // arrives; the queued message is removed, the current type is still 0, so (0,3) is sent
        // and 4 is never applied. If 4→0 arrives instead, the current type 0 equals 0 and nothing
        // is queued.
        if (mHandler.hasMessages(0)) { // if message is already in the queue, remove it
            mHandler.removeMessages(0);
            if (getCurrentInputType() != currentValue) {
                mHandler.sendMessage(Message.obtain(mHandler, 0, getCurrentInputType(), currentValue));
            }
        } else {
            mHandler.sendMessage(Message.obtain(mHandler, 0, prevValue, currentValue));
        }
    }

    /**
     * Static and run on the handler thread; it reaches the controller's state only through the
     * reference passed in.
     */
    private static void changeInputType(AudioInputController controller, final int prevValue, final int currentValue) {
        DebugLogger.logChange(prevValue, currentValue, "changeInputType : ", " -> ", TAG);
        synchronized (controller.mLock) {
            // Set before any work so isInputTypeChanging stays true for the whole switch; the new
            // type is recorded even if it is reset later.
            controller.mIsTypeChanging = true;
            controller.mCurrentInputType = currentValue;
        }

        // The previous Bluetooth mic is closed only on a real change, always through entry 4's
        // device info, whichever Bluetooth type was previous.
        if (prevValue != currentValue && AudioUtil.isBluetoothDevice(prevValue)) {
            AudioDevice prevAudioDevice = controller.getAudioDevice(4);
            if (prevAudioDevice != null) {
                controller.mBluetoothServiceController.closeBluetoothMic(prevAudioDevice.getAudioDeviceInfo());
            }
        }

        // The listener is told before the Bluetooth mic is opened; if opening fails,
        // resetInputType changes the setting, and that change comes back through the setting
        // listener as a new request.
        AudioDevice audioDevice = controller.getAudioDevice(currentValue);
        if (audioDevice != null) {
            controller.mDeviceChangeEventListener.onAudioInputDeviceChanged(audioDevice);
            if (AudioUtil.isBluetoothDevice(currentValue)) {
                if (!controller.mBluetoothServiceController.openBluetoothMic(audioDevice.getAudioDeviceInfo())) {
                    controller.resetInputType();
                }
            }
        } else {
            // A type with no device in the map falls back to the wired or default mic.
            controller.resetInputType();
        }

        synchronized (controller.mLock) {
            // Cleared even after a reset, since any reset request is handled separately through
            // handleInputTypeChanged.
            controller.mIsTypeChanging = false;
        }
    }

    /**
     * When using {@link AudioDeviceInfo#TYPE_BLUETOOTH_SCO} and {@link AudioDeviceInfo#TYPE_BLE_HEADSET} simultaneously,
     * SCO needs to be skipped.
     */
    private boolean checkValidBluetoothScoDevice(AudioDevice device, AudioDevice currentBluetoothDevice) {
        // Returns true to accept the SCO device; it is rejected only when it shares entry 4's
        // address, the 360 setting is on, and entry 4 is an available LE mic.
        if (currentBluetoothDevice == null) {
            return true;
        }

        if (!currentBluetoothDevice.getAudioDeviceInfo().getAddress().equals(device.getAudioDeviceInfo().getAddress())) {
            return true;
        }

        if (mCameraSettings.get(CameraSettings.Key.RECORDING_360_BT_MIC) == 0) {
            return true;
        }

        return !isBluetoothLeMicAvailable(currentBluetoothDevice);
    }

    private void handle360RecordingSettingChanged(int prevValue, int newValue) {
        DebugLogger.logValue(newValue, "handle360RecordingSettingChanged : ", TAG);
        // Equal values are ignored; any real change refreshes the Bluetooth entries because
        // isValidDevice accepts BLE headsets only while the setting is 1.
        if (prevValue == newValue) {
            return;
        }

        updateBluetoothDevice();

        // Turning 360 off resets the input type in controlled modes and posts a switch to the
        // default mic.
        if (newValue == 0) {
            if (mCameraContext.getShootingModeFeature().isAudioInputControlSupported()) {
                resetInputType();
            }

            notify360RecordingDisabled();
        }
    }

    private void updateBluetoothDevice() {
        // Both Bluetooth keys are cleared before the monitor is asked to refresh, so the map holds
        // no old Bluetooth entry in the meantime.
        mAudioDeviceMap.remove(4);
        mAudioDeviceMap.remove(5);
        mAudioDeviceMonitor.updateBluetoothDevice();
    }

    private void handleBluetoothDeviceAdded(final AudioDevice audioDevice) {
        // Without BLUETOOTH_CONNECT, Bluetooth devices never enter the map.
        if (!PermissionUtils.hasPermissions(mCameraContext.getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT)) {
            Log.w(TAG, "handleBluetoothDeviceAdded return : nearby permission is not granted");
            return;
        }

        // Read before the put below, so it is the entry about to be replaced.
        AudioDevice currentBluetoothDevice = mAudioDeviceMap.get(4);

        boolean isBluetoothSco = audioDevice.getAudioDeviceInfo().getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO;

        if (isBluetoothSco && !checkValidBluetoothScoDevice(audioDevice, currentBluetoothDevice)) {
            Log.w(TAG, "handleBluetoothDeviceAdded return : SKIP SCO, BLE is working now");
            return;
        }

        mAudioDeviceMap.put(audioDevice.getAudioInputType(), audioDevice);
        // If the replaced entry was an LE device, a switch to the default mic is posted.
        if (isBluetoothLeDevice(currentBluetoothDevice)) {
            notify360RecordingDisabled();
        }

        // Adds a second entry under the mix device's own type with the same AudioDeviceInfo, so
        // onAudioDeviceRemoved drops both together.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC)) {
            AudioDevice audioDeviceForBluetooth = AudioDeviceFactory.createBluetoothMix(mCameraContext.getContext(),
                    audioDevice.getAudioDeviceInfo());
            mAudioDeviceMap.put(audioDeviceForBluetooth.getAudioInputType(), audioDeviceForBluetooth);
        }

        // In modes without input-type control, a newly added LE device triggers a switch to it.
        if (!mCameraContext.getShootingModeFeature().isAudioInputControlSupported() && isBluetoothLeDevice(audioDevice)) {
            notify360RecordingEnabled(audioDevice);
        }
    }

    /**
     * All three internal entries share one AudioDeviceInfo, so a removal that matches it clears
     * keys 0, 1 and 2 together.
     */
    private void initializeAudioDeviceMap() {
        mAudioDeviceMap = new HashMap<>();
        AudioDeviceInfo internalAudioDevice = AudioUtil.getInternalMicInfo(mCameraContext.getContext());
        mAudioDeviceMap.put(0, new OmniMic(mCameraContext.getContext(), internalAudioDevice));
        mAudioDeviceMap.put(1, new FrontMic(mCameraContext.getContext(), internalAudioDevice));
        mAudioDeviceMap.put(2, new RearMic(mCameraContext.getContext(), internalAudioDevice));
    }

    private boolean isBluetoothLeDevice(AudioDevice bluetoothDevice) {
        // True only for a non-null device with info, input type 4 or 5, and AudioDeviceInfo type
        // TYPE_BLE_HEADSET.
        if (bluetoothDevice == null || bluetoothDevice.getAudioDeviceInfo() == null) {
            Log.w(TAG, "isBluetoothLeDevice return : bluetoothDevice is null");
            return false;
        }

        if (bluetoothDevice.getAudioInputType() != 4 &&
                bluetoothDevice.getAudioInputType() != 5) {
            Log.w(TAG, "isBluetoothLeDevice return : not bluetooth type(" + bluetoothDevice.getAudioInputType() + ")");
            return false;
        }

        if (bluetoothDevice.getAudioDeviceInfo().getType() != AudioDeviceInfo.TYPE_BLE_HEADSET) {
            Log.w(TAG, "isBluetoothLeDevice return : not BLE device(" + bluetoothDevice.getAudioDeviceInfo().getType() + ")");
            return false;
        }

        return true;
    }

    private boolean isValidDevice(AudioDeviceInfo audioDeviceInfo) {
        switch (audioDeviceInfo.getType()) {
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                return mCameraSettings.get(CameraSettings.Key.RECORDING_360_BT_MIC) == 1;
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                return mBluetoothServiceController.isValidDevice(audioDeviceInfo);
        }

        return true;
    }

    private boolean isBluetoothLeMicAvailable(AudioDevice bluetoothDevice) {
        // Requires the 360 Bluetooth mic feature, a BLE device, and the Bluetooth controller
        // confirming that device's address.
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            return false;
        }

        if (!isBluetoothLeDevice(bluetoothDevice)) {
            Log.w(TAG, "isBluetoothLeMicAvailable return : not BLE device");
            return false;
        }

        return mBluetoothServiceController.isBluetoothLeMicAvailable(bluetoothDevice.getAudioDeviceInfo().getAddress());
    }

    public void startVelsaNixInputController() {
        Log.i(TAG, "startVelsaNixInputController");
        // From here, AUDIO_INPUT_TYPE changes reach handleInputTypeChanged, but only in modes with
        // input-type control.
        if (mCameraContext.getShootingModeFeature().isAudioInputControlSupported()) {
            mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.AUDIO_INPUT_TYPE, this);
        }
    }

    public void stopVelsaNixInputController() {
        Log.i(TAG, "stopVelsaNixInputController");
        if (mCameraContext.getShootingModeFeature().isAudioInputControlSupported()) {
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.AUDIO_INPUT_TYPE, this);
        }

        // The open Bluetooth mic is closed before the state is cleared, because mCurrentInputType
        // is needed to know whether one is open.
        if (AudioUtil.isBluetoothDevice(getCurrentInputType()) && getAudioDevice(4) != null) {
            mBluetoothServiceController.closeBluetoothMic(getAudioDevice(4).getAudioDeviceInfo());
        }

        synchronized (mLock) {
            mIsTypeChanging = false;
            // Back to -1, so the next requested type never equals the stored one in
            // handleInputTypeChanged.
            mCurrentInputType = -1;
        }
    }

    public void updateBluetoothServiceState() {
        // The service should run only with BLUETOOTH_CONNECT granted and CALL_STATUS at 0.
        boolean shouldBeActive = PermissionUtils.hasPermissions(mCameraContext.getContext(), Manifest.permission.BLUETOOTH_CONNECT) &&
                mCameraSettings.get(CameraSettings.Key.CALL_STATUS) == 0;

        // Starts or stops only when the state does not match, so repeated calls with no change do
        // nothing.
        if (!mBluetoothServiceController.isStarted() && shouldBeActive) {
            mBluetoothServiceController.start();
        } else if (mBluetoothServiceController.isStarted() && !shouldBeActive) {
            mBluetoothServiceController.stop();
        }
    }
}
