/*
 * Manages the camera's Bluetooth microphones through two profile services, SCO and LE audio. The
 * constructor builds the services, start connects them and stop tears them down. Bluetooth
 * broadcasts reach onBluetoothStateReceived through the receiver and are routed by action, which
 * tells the AudioInputController about mic connections, disconnections and an LE mic leaving the
 * ear. The same handler counts down micOpenLatch and micCloseLatch, which waitForMicOpened and
 * waitForMicClosed block on for up to 3000 ms, so a caller can wait until the stream state really
 * changes.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.audio.AudioInputController;
import app.audio.AudioInputTask;
import app.audio.CameraAudioManager;

import app.feature2.CameraFeature;

import feature.FeatureChecker;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import app.camera2.AudioUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.AudioDevice;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BluetoothServiceController {
    public final ScoService scoService;
    public final LeAudioService leAudioService;
    /**
     * Gets mic connect, disconnect and out-of-ear notifications; the metadata branch also reads
     * its camera, settings and inputListener directly. Set to null as the last step of stop.
     */
    public AudioInputController listener;
    public final Context context;
    /**
     * True from the end of start until the first step of stop.
     */
    public boolean started;
    public Handler handler;
    public HandlerThread handlerThread;
    /** The LE audio and SCO state receiver (the former kind 13 of ui/CameraBroadcastReceiver). */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBluetoothStateReceived(intent);
        }
    };
    /**
     * The wait methods create these latches and reset them to null after awaiting; the receiver
     * counts one down only while it is non-null.
     */
    public CountDownLatch micCloseLatch;
    public CountDownLatch micOpenLatch;

    public BluetoothServiceController(Context context, AudioInputController listener) {
        this.context = context;
        this.listener = listener;

        /* SCO */
        ScoService scoService = new ScoService(context, this);
        // These profile numbers match the ones passed to onBluetoothMicDisconnected: 1 in the SCO
        // headset branch and 22 in the LE branch.
        scoService.profileType = 1;
        this.scoService = scoService;

        /* LE */
        LeAudioService leAudioService = new LeAudioService(context, this);
        leAudioService.profileType = 22;
        this.leAudioService = leAudioService;
    }

    /** LE audio, SCO and metadata broadcasts: they release the mic latches and tell the listener. */
    private void onBluetoothStateReceived(Intent intent) {
        String action = intent.getAction();
        if ("android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED".equals(action)
                || "com.samsung.bluetooth.action.LE_AUDIO_GROUP_STATE_CHANGED".equals(action)) {
            BluetoothDevice audioDevice2 =
                    intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
            if (audioDevice2 == null) {
                Log.w("BluetoothServiceController", "handleLeAudioStateChanged : device is null");
                return;
            }
            Log.i("BluetoothServiceController", "handleLeAudioStateChanged device : " + audioDevice2);
            // Availability is decided by leAudioService and is false while that service is not
            // connected, so an event arriving before connection reports a disconnect with profile
            // 22.
            if (isBluetoothLeMicAvailable(audioDevice2.getAddress())) {
                AudioInputController audioInputController = listener;
                Log.i("AudioInputController", "onBluetoothMicConnected profile : 22");
                Camera camera = audioInputController.camera;
                // With Bluetooth capture supported, the switch is posted to the camera main thread
                // as an AudioInputTask; otherwise input 4 is selected at once on the receiving
                // thread.
                if (camera.captureCapability.info.isBluetoothSupported()) {
                    camera.mainHandler.post(new AudioInputTask(audioInputController, 1));
                } else {
                    audioInputController.selectInput(audioInputController.getInput(4));
                }
            } else {
                listener.onBluetoothMicDisconnected(22);
            }
        } else if ("com.samsung.bluetooth.action.LE_AUDIO_GROUP_STREAM_STATUS_CHANGED".equals(action)) {
            // Stream status is handled only when this feature is on; the CIS branch below returns
            // when it is on, so exactly one of the two LE branches releases the latches.
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT)) {
                return;
            }
            int streamingState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
            androidx.room.coroutines.b.logInfoInt(
                    streamingState, "handleStreamingStatusChanged streaming state : ", "BluetoothServiceController");
            // The latches may be null when no open or close is being waited on; nothing
            // is released then. Stream states other than 0 and 1 are ignored.
            if (streamingState == 0) {
                if (micCloseLatch != null) {
                    micCloseLatch.countDown();
                }
            } else if (streamingState == 1) {
                if (micOpenLatch != null) {
                    micOpenLatch.countDown();
                }
            }
        } else if ("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED".equals(action)) {
            BluetoothDevice audioDevice3 =
                    intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
            if (audioDevice3 == null) {
                Log.w("BluetoothServiceController", "handleScoAudioStateChanged : device is null");
                return;
            }
            int scoState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
            Log.i("BluetoothServiceController", "onReceive : " + action + ", device : " + audioDevice3 + ", state : " + scoState);
            // Events for any device that scoService does not target are dropped before the state
            // is read for the latches.
            if (!scoService.isTargetDevice(audioDevice3.getAddress())) {
                Log.w("BluetoothServiceController", "handleScoAudioStateChanged return : not a target device");
                return;
            }
            int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
            // State 12 releases a pending open wait; state 10 releases a pending close wait and
            // also reports the SCO mic as disconnected, even when no close was waited on.
            if (state == 12) {
                if (micOpenLatch != null) {
                    micOpenLatch.countDown();
                }
            } else if (state == 10) {
                if (micCloseLatch != null) {
                    micCloseLatch.countDown();
                }
                listener.onBluetoothMicDisconnected(1);
            }
        } else if ("com.samsung.bluetooth.action.LE_AUDIO_CIS_STATE_CHANGED".equals(action)) {
            BluetoothDevice audioDevice5 =
                    intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
            if (audioDevice5 == null) {
                Log.w("BluetoothServiceController", "handleLeAudioCisStateChanged : device is null");
                return;
            }
            int contextType = intent.getIntExtra("com.samsung.bluetooth.extra.LE_AUDIO_CONTEXT_TYPE", -1);
            // A missing context type defaults to -1, so only events carrying type 64 go on.
            if (contextType != 64) {
                return;
            }
            int cisState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
            Log.i("BluetoothServiceController", "handleLeAudioCisStateChanged : " + action + ", state : " + cisState);
            // When the streaming intent feature is on, the stream status branch above drives the
            // latches and this branch ends after logging.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT)) {
                return;
            }
            if (cisState == 0) {
                if (micCloseLatch != null) {
                    micCloseLatch.countDown();
                }
            } else if (cisState == 2) {
                if (micOpenLatch != null) {
                    micOpenLatch.countDown();
                }
            }
        } else if ("com.samsung.bluetooth.device.action.META_DATA_CHANGED".equals(action)) {
            BluetoothDevice audioDevice4 =
                    intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
            if (audioDevice4 == null) {
                Log.w("BluetoothServiceController", "handleMetaDataChanged : device is null");
                return;
            }
            byte[] metaData =
                    intent.getParcelableExtra("com.samsung.bluetooth.device.extra.META_DATA", byte[].class);
            if (metaData == null) {
                return;
            }
            // Only device types 2 and 3 go on; other types are logged and ignored.
            if (audioDevice4.getType() != 2 && audioDevice4.getType() != 3) {
                Log.w("BluetoothServiceController", "handleMetaDataChanged return : not a LE device");
                return;
            }
            // Nothing is done while the metadata still reports the mic as worn; the checks below
            // run only once it is out of the ear.
            if (AudioUtil.isWearing(metaData)) {
                return;
            }
            AudioInputController audioController = listener;
            Camera ct = audioController.camera;
            CameraSettings cameraSettings = (CameraSettings) audioController.settings;
            // Each of the following checks must pass before the out-of-ear callback runs: 360
            // recording enabled, a Bluetooth input present, the same address as this device, and
            // recording in progress or switching.
            if (cameraSettings.getSettingValue(SettingKey.RECORDING_360_BT_MIC) == 0) {
                Log.w("AudioInputController", "onBluetoothLeMicOutOfEar return : 360 recording is disabled");
                return;
            }
            AudioDevice audioDevice = audioController.getInput(4);
            if (audioDevice == null) {
                Log.w("AudioInputController", "onBluetoothLeMicOutOfEar return : no bluetooth device");
                return;
            }
            // Compares the broadcast device address with the address of the current Bluetooth
            // input, so an out-of-ear event from another headset is ignored.
            if (!audioDevice4.getAddress().equals(audioDevice.getAudioDeviceInfo().getAddress())) {
                Log.w("AudioInputController", "onBluetoothLeMicOutOfEar return : not our device");
                return;
            }
            if (!ct.isRecordingOrSwitching()) {
                Log.w("AudioInputController", "onBluetoothLeMicOutOfEar return : Recording not started");
                return;
            }
            // When Bluetooth capture is supported, the audio input type must also be a special
            // audio mode, otherwise 360 recording is not the active input.
            if (ct.captureCapability.info.isBluetoothSupported() && !AudioUtil.isSpecialAudioMode(
                    cameraSettings.getSettingValue(SettingKey.AUDIO_INPUT_TYPE))) {
                Log.w("AudioInputController", "onBluetoothLeMicOutOfEar : Currently 360 recording is not selected");
                return;
            }
            CameraAudioManager audioManager = audioController.inputListener;
            Log.i("CameraAudioManager", "onBluetoothLeMicOutOfEar");
            // Posted to the camera main thread, so the manager reacts there rather than on the
            // broadcast thread.
            audioManager.camera.mainHandler.post(audioManager::onBluetoothMicOutOfEar);
        }
    }

    public final void waitForMicClosed(AudioDeviceInfo audioDeviceInfo) {
        // Waits only for device type 7, and only when scoService.closeMic returns true; for any
        // other type the method returns at once.
        if (audioDeviceInfo.getType() == 7 && scoService.closeMic()) {
            int type = audioDeviceInfo.getType();
            Log.i("BluetoothServiceController", "waitUntilBluetoothMicClosed : start");
            // Inside this branch the type is 7, so the latch starts with a count of one and a
            // single SCO state 10 event ends the wait.
            try {
                (micCloseLatch = new CountDownLatch(type == 26 ? 2 : 1)).await(3000L, TimeUnit.MILLISECONDS);
                Log.i("BluetoothServiceController", "waitUntilBluetoothMicClosed : end");
                // The latch is reset whether the await ended by count down or by the 3000 ms
                // timeout; the await result is not used.
                micCloseLatch = null;
            } catch (InterruptedException e) {
                // interrupted: stop waiting
            }
        }
    }

    public final boolean hasMicMetadata(String address) {
        // Looks up the remote device by address through the system BluetoothManager adapter.
        BluetoothDevice bluetoothDevice = ((BluetoothManager) this.context.getSystemService("bluetooth")).getAdapter().getRemoteDevice(address);
        byte[] metadata = bluetoothDevice.semGetMetadata(new byte[]{6, 2, 7, 2});
        // True only when the device returns metadata for that key and AudioUtil.isWearing accepts
        // it; no metadata gives false.
        return metadata != null && AudioUtil.isWearing(metadata);
    }

    public final boolean isBluetoothLeMicAvailable(String address) {
        // The service connection is checked first, so an address is never queried against a
        // service that is not connected.
        if (leAudioService.isConnected()) {
            return leAudioService.isDeviceAvailable(address);
        } else {
            Log.w("BluetoothServiceController", "isBluetoothLeMicAvailable false : service is not connected");
            return false;
        }
    }

    public final void start() {
        handlerThread = new HandlerThread("BluetoothServiceControllerHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // LE audio connects only when the 360 Bluetooth mic feature is on; SCO always connects.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            leAudioService.connect();
        }
        scoService.connect();
        started = true;
    }

    public final void stop() {
        started = false;
        try {
            // The receiver may not be registered; unregisterReceiver then throws
            // IllegalArgumentException, which is logged so the rest of the teardown still runs.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.w("BluetoothServiceController", "mReceiver isn't registered : " + e.getMessage());
        }
        // The same feature check as in start, so LE audio is disconnected only when it may have
        // been connected.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            Log.i("BluetoothService", "stop");
            leAudioService.disconnect();
            leAudioService.controller = null;
        }
        // The SCO mic is closed and its device cleared before the service disconnects and loses
        // its controller reference.
        scoService.closeMic();
        scoService.device = null;
        Log.i("BluetoothService", "stop");
        scoService.disconnect();
        scoService.controller = null;
        if (handler != null) {
            // Pending posts are dropped before the thread quits, so no queued work runs during
            // teardown.
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            // quitSafely lets the message already running finish, and join waits for the thread to
            // end before handler and handlerThread are set to null.
            handlerThread.quitSafely();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                Log.e("BluetoothServiceController", "stop : " + e.getMessage());
            }
            handlerThread = null;
            handler = null;
        }

        listener = null;
    }

    public final boolean waitForMicOpened(int profile) {
        Log.i("BluetoothServiceController", "waitUntilBluetoothMicOpened : start");
        try {
            // Two signals are needed only for profile 26 when the streaming intent feature is off,
            // because the CIS branch then releases the latch once per open event; every other case
            // needs one.
            int numberOfMicOpenSignal = !FeatureChecker.getBoolean(CameraFeature.SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT) && profile == 26 ? 2 : 1;
            // A latch that already exists is reused with its remaining count rather than replaced.
            if (micOpenLatch == null) {
                micOpenLatch = new CountDownLatch(numberOfMicOpenSignal);
            }
            boolean await = micOpenLatch.await(3000L, TimeUnit.MILLISECONDS);
            Log.i("BluetoothServiceController", "waitUntilBluetoothMicOpened : end");
            // Returns true when the latch reached zero within 3000 ms and false on timeout; an
            // interrupt returns false and leaves the latch set.
            micOpenLatch = null;
            return await;
        } catch (InterruptedException e) {
            return false;
        }
    }
}
