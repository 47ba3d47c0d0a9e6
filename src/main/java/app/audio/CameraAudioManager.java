/*
 * Coordinates the camera's audio: audio focus, shutter sound playback, the live input-level
 * monitor, multi-mic processing and the choice of recording input device. The lifecycle callbacks
 * set things up and tear them down. onCreate registers the input-level setting listeners, the
 * device callback and a Bluetooth state receiver. onResume works out the forced-shutter-sound rule
 * and rebuilds the sound queue. onDestroy drains the monitor executor and stops the input thread.
 * Input-level setting changes and device changes from AudioInputController flow into
 * MultiMicController and into AudioMonitor's preferred device. Orientation changes and a delayed
 * main-handler task keep the capture channel direction matched to the rotation while not
 * recording.
 */
package app.audio;


import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Range;

import androidx.appcompat.widget.r_2;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import coroutine.SubListState;

import app.camera.settings.AudioDeviceListener;
import app.camera.settings.CameraSettings;
import app.camera.settings.DialogType2;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSoundType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import com.sec.android.app.camera.engine.CommonEngine;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.camera.control.HideResolutionRunnable;
import app.camera.device.OrientationEventManager;
import app.camera.device.OrientationListener;
import app.camera.dialog.CameraDialogManager;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera2.AudioUtil;
import app.camera2.CameraUtil;
import app.camera2.PermissionUtils;
import app.common.util.ButtonState;
import app.bluetooth.BluetoothServiceController;
import app.popup.ComposeMath;
import app.recording4.AbstractRecordingModePresenter;
import app.task.FlagTaskRunnable;
import com.sec.android.app.camera.interfaces.AudioDevice;

/**
 * Receives setting changes through onRegionChanged, rotation through onOrientationChanged
 * (registered only by startAudioMonitor), and lifecycle callbacks from whatever owner it is added
 * to.
 */
public final class CameraAudioManager implements RegionListener, OrientationListener, DefaultLifecycleObserver {
    public final Camera camera;
    public final SoundManager soundPlayer;
    public final CameraSettings settings;
    public final AudioMonitor audioLevelMonitor;
    /**
     * Null until abandonAudioFocus, playSound, requestAudioFocus or unmuteMicrophone first fetches
     * it from the application context; each of them checks for null before use.
     */
    public AudioManager audioManager;
    public final MultiMicController multiMicController;
    public final HideResolutionRunnable cameraSettingsController;
    public final AudioFocusRequest audioFocusRequest;
    /**
     * Filled with the four input-level keys in onCreate and walked again in onDestroy; onCreate
     * appends without clearing, so a second onCreate would hold each key twice.
     */
    public final ArrayList inputLevelKeys;
    public final AudioInputController audioDeviceMonitor;
    public AudioDeviceListener deviceListener;
    /**
     * Recomputed on every onResume; when true, isPlaySoundAvailable lets sounds play even while
     * CALL_STATUS is 1.
     */
    public boolean forcedShutterSound;
    public AbstractRecordingModePresenter recordingModePresenter;
    /**
     * Posted 500 ms after each scheduleMicUpdate and cancelled by resetAudioState.
     */
    public final r_2 delayedSyncTask;

    public CameraAudioManager(Camera camera, CommonEngine commonEngine) {
        // The sound, multi-mic, monitor and input parts all come from this one helper; the manager
        // only keeps the references it hands out.
        AudioInputComponents parts = new AudioInputComponents(camera);
        this.audioManager = null;
        this.inputLevelKeys = new ArrayList();
        this.delayedSyncTask = new r_2(this, 21);
        this.forcedShutterSound = false;
        this.camera = camera;
        this.cameraSettingsController = commonEngine;
        this.settings = camera.cameraSettings2;
        this.soundPlayer = parts.soundManager;
        this.multiMicController = parts.multiMicController;
        this.audioLevelMonitor = parts.audioMonitor;
        this.audioDeviceMonitor = parts.inputController;
        // The focus listener gets this manager so focus changes can reach it.
        AudioFocusListener listener = new AudioFocusListener(this);
        AudioFocusRequest.Builder builder = parts.focusRequestBuilder;
        builder.setOnAudioFocusChangeListener(listener);
        // Legacy stream type 3 is STREAM_MUSIC, so focus is requested as music playback.
        builder.setAudioAttributes(parts.audioAttributesBuilder.setLegacyStreamType(3).build());
        // Built once and reused: abandonAudioFocusRequest only releases focus taken with the same
        // request object that requestAudioFocus passed.
        this.audioFocusRequest = builder.build();
    }

    /**
     * Maps an input type to its input-level key: types 0 to 2 share the internal mic key, 3 is
     * wired, 4 Bluetooth and 5 Bluetooth mix. Any other value, such as 6 or -1, throws
     * IllegalArgumentException, so callers must stay within 0 to 5.
     */
    public static SettingKey toInputLevelType(int i) {
        switch (i) {
            case 0:
            case 1:
            case 2:
                return SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL;
            case 3:
                return SettingKey.AUDIO_WIRED_INPUT_LEVEL;
            case 4:
                return SettingKey.AUDIO_BLUETOOTH_INPUT_LEVEL;
            case 5:
                return SettingKey.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL;
            default:
                throw new IllegalArgumentException(ComposeMath.concatIntToString(i, "invalid type : "));
        }
    }

    public final void abandonAudioFocus() {
        Log.i("CameraAudioManager", "abandonAudioFocus E");
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) this.camera.getApplicationContext().getSystemService("audio");
        }
        this.audioManager.abandonAudioFocusRequest(this.audioFocusRequest);
        Log.i("CameraAudioManager", "abandonAudioFocus X");
    }

    /**
     * Debounces the delayed task: each call removes the pending copy and restarts the 500 ms wait.
     * Calls at 0, 200 and 400 ms therefore run it once, at about 900 ms. The channel direction, by
     * contrast, is switched at once from the current orientation.
     */
    public final void scheduleMicUpdate() {
        Camera camera = this.camera;
        Handler handler = camera.mainHandler;
        r_2 syncTask = this.delayedSyncTask;
        handler.removeCallbacks(syncTask);
        camera.mainHandler.postDelayed(syncTask, 500L);
        Context applicationContext = camera.getApplicationContext();
        AudioUtil.switchChannelDirection(OrientationEventManager.getInstance().getOrientation(), applicationContext);
    }

    public final void resetAudioState() {
        Camera camera = this.camera;
        camera.mainHandler.removeCallbacks(this.delayedSyncTask);
        AudioManager audioManager = (AudioManager) camera.getApplicationContext().getSystemService("audio");
        // Stream 1 is STREAM_SYSTEM and 100 is ADJUST_UNMUTE; the system stream is unmuted only
        // when AudioUtil.audioEnabled is false.
        if (!AudioUtil.audioEnabled) {
            audioManager.adjustStreamVolume(1, 100, 0);
        }
        ((CommonEngine) this.cameraSettingsController).updateAudioState(true);
        // Channel direction goes back to orientation 0 rather than following the device.
        AudioUtil.switchChannelDirection(0, camera.getApplicationContext());
    }

    @Override // app.camera.settings.RegionListener
    public final void onRegionChanged(int i, int i2, SettingKey settingKey) {
        androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(new StringBuilder("onCameraSettingChanged : key=").append(settingKey.name()).append(", prevValue=").append(i).append(", value="), i2, "CameraAudioManager");
        switch (settingKey) {
            case AUDIO_INTERNAL_MIC_INPUT_LEVEL:
            case AUDIO_WIRED_INPUT_LEVEL:
            case AUDIO_BLUETOOTH_INPUT_LEVEL:
            case AUDIO_BLUETOOTH_MIX_INPUT_LEVEL:
                // A level change reaches the mic only while the monitor records, and only for the
                // key of the current AUDIO_INPUT_TYPE. For example, with input type 3 the wired
                // key applies, so a Bluetooth level change is ignored here.
                if (!this.audioLevelMonitor.isRecording()) {
                    Log.w("CameraAudioManager", "handleAudioInputLevelChanged : Returned because input level monitor is not running");
                } else if (toInputLevelType(this.settings.getValue(SettingKey.AUDIO_INPUT_TYPE)) == settingKey) {
                    this.multiMicController.setMicLevel(i2);
                }
                break;
            default:
                break;
        }
    }

    public final void initialize360Recording() {
        Log.i("CameraAudioManager", "initialize360Recording");
        AudioInputController audioInputController = this.audioDeviceMonitor;
        // The Bluetooth device is refreshed before input 4 (the Bluetooth type) is looked up, so
        // the lookup sees the current device.
        audioInputController.updateBluetoothDevice();
        AudioDevice input = audioInputController.getInput(4);
        if (audioInputController.isBluetoothLeMicAvailable(input)) {
            audioInputController.notify360RecordingEnabled(input);
        }
    }

    public final boolean isBluetoothLeMicAvailable() {
        AudioInputController audioInputController = this.audioDeviceMonitor;
        AudioDeviceInfo audioDeviceInfo = null;
        // getDevices(1) asks for input devices, and type 26 is a BLE headset. The first such
        // source found is used, and availability is then decided by the Bluetooth mic manager from
        // its address.
        for (AudioDeviceInfo audioDeviceInfo2 : ((AudioManager) audioInputController.camera.getApplicationContext().getSystemService("audio")).getDevices(1)) {
            if (audioDeviceInfo2.getType() == 26 && audioDeviceInfo2.isSource()) {
                Log.i("AudioUtil", "getBluetoothLeMicInfo : " + audioDeviceInfo2.getProductName());
                audioDeviceInfo = audioDeviceInfo2;
                break;
            }
        }
        if (audioDeviceInfo == null) {
            return false;
        }
        return audioInputController.bluetoothMicManager.isBluetoothLeMicAvailable(audioDeviceInfo.getAddress());
    }

    public final boolean isPlaySoundAvailable() {
        // The shutter-sound menu check comes first, so SHUTTER_SOUND 0 silences sounds even when
        // forcedShutterSound is true.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SHUTTER_SOUND_MENU) && this.camera.cameraSettings2.getValue(SettingKey.SHUTTER_SOUND) == 0) {
            Log.v("CameraAudioManager", "isPlaySoundAvailable : Sound option is turned off.");
            return false;
        }
        // During a call (CALL_STATUS 1) sounds play only when forced. Example: menu on,
        // CALL_STATUS 1 and forced true gives true; the same with forced false gives false.
        if (this.camera.cameraSettings2.getValue(SettingKey.CALL_STATUS) != 1 || this.forcedShutterSound) {
            return true;
        }
        Log.v("CameraAudioManager", "isPlaySoundAvailable : There is ongoing call.");
        return false;
    }

    public final boolean isSpatialAudioEnabled() {
        return this.camera.captureCapability.features.isSpatialAudioSupported() && this.settings.getValue(SettingKey.SPATIAL_AUDIO) == 1;
    }

    /**
     * The feature flag, no spatial audio, no active LE mic and ZOOM_IN_MIC_V2 equal to 1 are all
     * required; the first check that fails returns false.
     */
    public final boolean isZoomInFocusSupported() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            return false;
        }
        if (isSpatialAudioEnabled()) {
            return false;
        }
        if (this.audioDeviceMonitor.isBluetoothLeMicActive()) {
            return false;
        }
        return this.settings.getValue(SettingKey.ZOOM_IN_MIC_V2) == 1;
    }

    public final void onAudioInputDeviceChanged(AudioDevice audioDevice) {
        Boolean boolVal;
        Log.i("CameraAudioManager", "onAudioInputDeviceChanged type : " + audioDevice.getType());
        // Mode, zoom focus and mic level of the new device go to the multi-mic controller before
        // the preferred recording device is chosen.
        this.multiMicController.setMode(audioDevice.getMode());
        this.multiMicController.enableZoomFocus(this.settings.getValue(SettingKey.ZOOM_VALUE), audioDevice.isZoomFocusEnabled());
        // The level comes from the setting key for the device type, so a type outside 0 to 5
        // throws here.
        this.multiMicController.setMicLevel(this.settings.getValue(toInputLevelType(audioDevice.getType())));
        int iA = audioDevice.getType();
        // setSoundLocation inverts its argument, so device type 1 reaches the mic manager as
        // location 0 and type 2 as location 1. Other types leave the location as it was.
        if (iA == 1) {
            this.multiMicController.setSoundLocation(1);
        } else if (iA == 2) {
            this.multiMicController.setSoundLocation(0);
        }
        Camera camera = this.camera;
        AudioDeviceInfo audioDeviceInfo = audioDevice.deviceInfo;
        int iA2 = audioDevice.getType();
        // A null result means no preferred device is set
        if (AudioUtil.isSpecialAudioMode(iA2)) {
            // In special modes, the device is kept as preferred only while a BLE mic is active.
            boolVal = !this.audioDeviceMonitor.isBluetoothLeMicActive();
        } else if (AudioUtil.isBasicAudioMode(iA2)) {
            // In basic modes, the device is cleared when recording or no wired headset is present,
            // unless an external mic exists. Example: not recording, wired headset present, no
            // external mic gives (false || false) && true = false, so the device is kept.
            boolVal = (camera.isRecordingOrSwitching() || !AudioUtil.hasWiredHeadset(camera.getApplicationContext())) && !AudioUtil.hasExternalMic(camera.getApplicationContext());
        } else {
            boolVal = null;
        }
        // Only a false result keeps the device's info; true or null leaves audioDeviceInfo null,
        // and that null is what the monitor and listener receive.
        if (boolVal == null || boolVal.booleanValue()) {
            audioDeviceInfo = null;
        }
        Log.i("CameraAudioManager", "getPreferredDevice : " + audioDeviceInfo);
        androidx.room.coroutines.b.logInfoWithString(new StringBuilder("setPreferredDevice : [").append(audioDeviceInfo), "]", "CameraAudioManager");
        AudioMonitor audioMonitor = this.audioLevelMonitor;
        // The monitor lock keeps preferredDevice consistent with its AudioRecord. A recording in
        // progress switches device at once; otherwise the value is only stored.
        synchronized (audioMonitor.lock) {
            audioMonitor.preferredDevice = audioDeviceInfo;
            if (audioMonitor.isRecording()) {
                audioMonitor.audioRecord.setPreferredDevice(audioMonitor.preferredDevice);
            }
        }
        AudioDeviceListener audioDeviceListener = this.deviceListener;
        if (audioDeviceListener != null) {
            audioDeviceListener.onAudioDeviceChanged(audioDeviceInfo);
        }
        // The unmute runs later on the main thread, after the monitor and listener have already
        // been updated.
        this.camera.mainHandler.post(() -> unmuteOnNewInput(audioDevice));
    }

    public final void playSound(ShutterSoundType shutterSoundType, int i) {
        Log.i("CameraAudioManager", "playSound - soundId:" + shutterSoundType.ordinal() + ", loop:" + i);
        if (!isPlaySoundAvailable()) {
            Log.w("CameraAudioManager", "playSound : play sound is not available. Return.");
            return;
        }
        // This sound type skips the SoundPool and the queue and plays as a system sound effect
        // directly, though still only when isPlaySoundAvailable allows it.
        if (shutterSoundType == ShutterSoundType.MORE_DRAG_BOX_DETACHED) {
            if (this.audioManager == null) {
                this.audioManager = (AudioManager) this.camera.getApplicationContext().getSystemService("audio");
            }
            this.audioManager.playSoundEffect(106);
            return;
        }
        // Volume depends on the event delay of the sound type and the current context.
        float volume = AudioUtil.getSituationVolume(AudioUtil.getEventDelay(shutterSoundType), this.camera.getApplicationContext());
        SoundManager soundManager = this.soundPlayer;
        if (soundManager.soundPool == null) {
            Log.w("SoundManager", "isPlaySoundAvailable : SoundPool is null.");
            return;
        }
        if (soundManager.executor == null) {
            Log.w("SoundManager", "isPlaySoundAvailable : Queue is not running.");
            return;
        }
        // Load the sound first if it has not been loaded yet
        if (soundManager.soundIds[shutterSoundType.ordinal()] == 0) {
            // When onResume builds the executor it has a single thread and an unbounded FIFO
            // queue, so this load finishes before the play task queued next starts.
            soundManager.executor.execute(new LoadSoundRunnable(soundManager, shutterSoundType));
        }
        soundManager.executor.execute(new PlaySoundRunnable(soundManager, shutterSoundType, volume, i));
    }

    public final void prepareMultiMic(int i, Range zoomRange) {
        int iIntValue = ((Integer) zoomRange.getLower()).intValue();
        int iIntValue2 = ((Integer) zoomRange.getUpper()).intValue();
        CameraSettings cameraSettings = this.settings;
        int i2 = cameraSettings.getFacing();
        boolean zIsZoomInFocusSupported = false;
        // Zoom-in focus can be used only with neural audio zoom present in both the feature flag
        // and the capture capability, and with auto framing not set to 1.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_NEURAL_AUDIO_ZOOM) && this.camera.captureCapability.features.isNeuralAudioZoomSupported() && cameraSettings.getValue(SettingKey.VIDEO_AUTO_FRAMING) != 1) {
            zIsZoomInFocusSupported = isZoomInFocusSupported();
        }
        // Mode 3 turns on zoom-in focus and 0 leaves it off. The zoom range bounds are passed
        // unchanged, in the same integer units the controller later divides by 1000.
        this.multiMicController.prepare(i, iIntValue, iIntValue2, i2, zIsZoomInFocusSupported ? 3 : 0, isSpatialAudioEnabled());
    }

    public final void requestAudioFocus() {
        Log.i("CameraAudioManager", "requestAudioFocus E");
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) this.camera.getApplicationContext().getSystemService("audio");
        }
        // The returned focus result is ignored; later focus changes come only through the listener
        // set in the constructor.
        this.audioManager.requestAudioFocus(this.audioFocusRequest);
        Log.i("CameraAudioManager", "requestAudioFocus X");
    }

    public final void startAudioMonitor() {
        Log.v("CameraAudioManager", "startAudioMonitor");
        AudioMonitor audioMonitor = this.audioLevelMonitor;
        // An already running monitor is left alone, so repeated calls neither rebuild the
        // AudioRecord nor add the orientation listener again.
        if (audioMonitor.isRecording()) {
            Log.w("CameraAudioManager", "startAudioMonitor return :  mLevelMonitorThread is running");
            return;
        }
        OrientationEventManager.getInstance().addListener(this);
        AudioRecord.Builder builder = new AudioRecord.Builder();
        // Source 5 is CAMCORDER, encoding 2 is 16-bit PCM and channel mask 12 is stereo at 48 kHz.
        // The buffer uses the minimum size for that format, and concurrent capture lets it share
        // the mic with another recorder.
        builder.setAudioSource(5).semAllowConcurrentCapture(true).setAudioFormat(new AudioFormat.Builder().setSampleRate(48000).setEncoding(2).setChannelMask(12).build()).setBufferSizeInBytes(AudioRecord.getMinBufferSize(48000, 12, 2));
        AudioRecord audioRecordBuild = builder.build();
        // A playback track is built only when RECORDING_AUDIO_MONITORING is not 0; otherwise it is
        // null. It uses usage media, music content, streaming transfer (1) and low-latency mode
        // (1), in the same 48 kHz stereo 16-bit format as the recorder.
        AudioTrack audioTrackBuild = this.settings.getValue(SettingKey.RECORDING_AUDIO_MONITORING) == 0 ? null : new AudioTrack.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(2).build()).setAudioFormat(new AudioFormat.Builder().setSampleRate(48000).setEncoding(2).setChannelMask(12).build()).setBufferSizeInBytes(AudioRecord.getMinBufferSize(48000, 12, 2)).setTransferMode(1).setPerformanceMode(1).build();
        int minBufferSize = AudioRecord.getMinBufferSize(48000, 12, 2);
        Log.i("AudioMonitor", "start audioRecord : " + audioRecordBuild + ", audioTrack : " + audioTrackBuild);
        // ButtonState only carries the buffer size, recorder and track into the
        // LevelMonitorThread.
        ButtonState buttonState = new ButtonState();
        buttonState.mode = minBufferSize;
        buttonState.state = audioRecordBuild;
        buttonState.resourceType = audioTrackBuild;
        audioMonitor.levelMonitor = new LevelMonitorThread(buttonState);
        // startInternal runs on the monitor's executor. Its exceptions are logged and swallowed,
        // and a rejected task is only logged, so the level thread below starts either way.
        if (!audioMonitor.executeTask(() -> {
            try {
                audioMonitor.startInternal(audioRecordBuild, audioTrackBuild);
            } catch (Exception e) {
                Log.e("AudioMonitor", "start : Error during start operation: " + e.getMessage());
            }
        })) {
            Log.w("AudioMonitor", "start : Failed to execute start task");
        }
        audioMonitor.levelMonitor.start();
    }

    public final void stopSound(ShutterSoundType shutterSoundType) {
        Log.i("CameraAudioManager", "stopSound - soundId:" + shutterSoundType.ordinal());
        SoundManager soundManager = this.soundPlayer;
        if (soundManager.soundPool == null) {
            Log.w("SoundManager", "stopSound - mSoundPool is null");
            return;
        }
        ThreadPoolExecutor threadPoolExecutor = soundManager.executor;
        if (threadPoolExecutor == null) {
            Log.w("SoundManager", "Queue is not running.");
        } else {
            // The stop task is queued behind any pending load or play task on the same executor,
            // so it cannot overtake them.
            threadPoolExecutor.execute(new SubListState(soundManager, shutterSoundType));
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        Log.i("CameraAudioManager", "onCreate");
        // These are the same four keys toInputLevelType returns, so every level key that
        // onRegionChanged acts on is covered.
        this.inputLevelKeys.add(SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL);
        this.inputLevelKeys.add(SettingKey.AUDIO_WIRED_INPUT_LEVEL);
        this.inputLevelKeys.add(SettingKey.AUDIO_BLUETOOTH_INPUT_LEVEL);
        this.inputLevelKeys.add(SettingKey.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL);
        this.inputLevelKeys.forEach(this::addInputLevelListener);
        AudioInputController audioInputController = this.audioDeviceMonitor;
        audioInputController.inputListener = this;
        Camera camera = audioInputController.camera;
        // The Bluetooth mic manager starts only with BLUETOOTH_CONNECT granted; onDestroy checks
        // the same permission before stopping it.
        if (PermissionUtils.hasPermission(camera.getApplicationContext(), "android.permission.BLUETOOTH_CONNECT")) {
            audioInputController.bluetoothMicManager.start();
        }
        AudioDeviceMonitor audioDeviceMonitor = audioInputController.deviceMonitor;
        Log.i("AudioDeviceMonitor", "start : " + audioDeviceMonitor);
        audioDeviceMonitor.controller = audioInputController;
        // With a null handler, AudioManager delivers the device callbacks on the main looper.
        audioDeviceMonitor.audioManager.registerAudioDeviceCallback(audioDeviceMonitor, null);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            audioInputController.settings.registerListener(SettingKey.RECORDING_360_BT_MIC, audioInputController);
        }
        camera.registerReceiver(audioInputController.notifier, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        Log.i("CameraAudioManager", "onDestroy");
        // Each key goes through onInputLevelKey with this manager passed explicitly.
        this.inputLevelKeys.forEach(inputValue -> onInputLevelKey(this, inputValue));
        AudioMonitor audioMonitor = this.audioLevelMonitor;
        Log.i("AudioMonitor", "deinitialize E");
        ExecutorService executorService;
        synchronized (audioMonitor.lock) {
            // Only the reference is read under the lock; the shutdown and waiting below happen
            // outside it.
            executorService = audioMonitor.executorService;
        }
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
            try {
                // Shutdown can block for up to about 2 s: 1 s for a graceful finish, then 1 s
                // after shutdownNow. The monitor lock is not held, so queued tasks can finish.
                if (!executorService.awaitTermination(1L, TimeUnit.SECONDS)) {
                    executorService.shutdownNow();
                    if (!executorService.awaitTermination(1L, TimeUnit.SECONDS)) {
                        Log.e("AudioMonitor", "ExecutorService did not terminate");
                    }
                }
            } catch (InterruptedException e) {
                executorService.shutdownNow();
                // The interrupt flag is restored so the caller can still see that it was
                // interrupted.
                Thread.currentThread().interrupt();
            }
        }
        Log.i("AudioMonitor", "deinitialize X");
        AudioInputController audioInputController = this.audioDeviceMonitor;
        HandlerThread handlerThread = audioInputController.inputThread;
        Camera camera = audioInputController.camera;
        // Teardown mirrors onCreate: receiver, 360 BT mic listener, device callback, then the
        // Bluetooth manager.
        camera.unregisterReceiver(audioInputController.notifier);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            audioInputController.settings.unregisterListener(SettingKey.RECORDING_360_BT_MIC, audioInputController);
        }
        AudioDeviceMonitor audioDeviceMonitor = audioInputController.deviceMonitor;
        Log.i("AudioDeviceMonitor", "stop : " + audioDeviceMonitor);
        audioDeviceMonitor.audioManager.unregisterAudioDeviceCallback(audioDeviceMonitor);
        audioDeviceMonitor.controller = null;
        if (PermissionUtils.hasPermission(camera.getApplicationContext(), "android.permission.BLUETOOTH_CONNECT")) {
            audioInputController.bluetoothMicManager.stop();
        }
        // Pending messages are dropped before quitSafely, so the input thread exits without
        // running them. join then waits for it, and an interrupt during that wait is ignored.
        audioInputController.handler.removeCallbacksAndMessages(null);
        handlerThread.quitSafely();
        try {
            handlerThread.join();
        } catch (InterruptedException unused) {
        }
        // Cleared last, after the input thread has stopped.
        audioInputController.inputListener = null;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner lifecycleOwner) {
        Log.i("CameraAudioManager", "onResume");
        Camera camera = this.camera;
        Context applicationContext = camera.getApplicationContext();
        // For the primary user, the system setting decides: a value of 1 forces the shutter sound
        // and a missing setting counts as 0. Other users are forced only on Japan or Korea builds.
        if (CameraUtil.isPrimaryUser()) {
            int forcedSoundSetting = Settings.System.getInt(applicationContext.getContentResolver(), "csc_pref_camera_forced_shuttersound_key", 0);
            androidx.room.coroutines.b.logInfoInt(forcedSoundSetting, "isForceShutterSoundRequired owner is true : ", "AudioUtil");
            this.forcedShutterSound = forcedSoundSetting == 1;
        } else {
            this.forcedShutterSound = FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_JAPAN) || FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_KOREA);
        }
        String networkCountryIso = ((TelephonyManager) camera.getApplicationContext().getSystemService("phone")).getNetworkCountryIso();
        // The waiver applies when the network country is known and is neither kr nor jp. For
        // example, "us" waives, while an empty ISO (no network country) keeps the forced sound.
        boolean z = !networkCountryIso.equals("kr") && !networkCountryIso.equals("jp") && !networkCountryIso.equals("");
        Log.i("AudioUtil", "isForcedSoundWaiverCondition : network = [" + networkCountryIso + "], waiver condition = " + z);
        // The dialog is offered only when a forced sound is being waived, and the dialog manager
        // may still decline to show it.
        if (z && this.forcedShutterSound) {
            CameraDialogManager cameraDialogManager = camera.appUpdateCheckManager;
            DialogType2 dialogType2 = DialogType2.FORCED_SOUND_WAIVER_CONDITION_DLG;
            if (cameraDialogManager.shouldShowDialog(dialogType2)) {
                cameraDialogManager.showDialog(dialogType2, null, camera.getApplicationContext().getString(R.string.forced_sound_waiver_condition_message));
            }
        }
        // A waiver always clears the flag; without one the earlier value stays.
        this.forcedShutterSound = !z & this.forcedShutterSound;
        ComposeMath.logAppendBool(new StringBuilder("checkForcedShutterSound : result = "), this.forcedShutterSound, "CameraAudioManager");
        AudioInputController audioInputController = this.audioDeviceMonitor;
        boolean bluetoothEnabled = false;
        if (PermissionUtils.hasPermission(audioInputController.camera.getApplicationContext(), "android.permission.BLUETOOTH_CONNECT")) {
            // The Bluetooth mic manager should run only with the permission granted and no call
            // (CALL_STATUS 0).
            bluetoothEnabled = audioInputController.settings.getValue(SettingKey.CALL_STATUS) == 0;
        }
        BluetoothServiceController bluetoothServiceController = audioInputController.bluetoothMicManager;
        // start or stop is called only when the running state has to change, so repeated resumes
        // do nothing here.
        if (!bluetoothServiceController.started && bluetoothEnabled) {
            bluetoothServiceController.start();
        } else if (bluetoothServiceController.started && !bluetoothEnabled) {
            bluetoothServiceController.stop();
        }
        boolean forcedShutterSound = this.forcedShutterSound;
        SoundManager soundManager = this.soundPlayer;
        ThreadPoolExecutor threadPoolExecutor = soundManager.executor;
        // Recreate the sound queue if it is missing or shutting down
        if (threadPoolExecutor == null || threadPoolExecutor.isShutdown() || soundManager.executor.isTerminated() || soundManager.executor.isTerminating()) {
            // One thread with a 10 s keep-alive and an unbounded queue, so sound tasks run
            // strictly in the order they were queued.
            soundManager.executor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
        // The forced flag reaches the sound manager through the queue, after any sound tasks
        // already waiting.
        soundManager.executor.execute(new FlagTaskRunnable(2, soundManager, forcedShutterSound));
    }

    public final void unmuteMicrophone() {
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) this.camera.getApplicationContext().getSystemService("audio");
        }
        // Mute is cleared only when it is set, so an unmuted mic causes no call.
        if (this.audioManager.isMicrophoneMute()) {
            this.audioManager.setMicrophoneMute(false);
        }
    }

    @Override // app.camera.device.OrientationListener
    public final void onOrientationChanged(int i) {
        androidx.compose.remote.core.operations.a_2.logDebugInt(i, "onCameraOrientationChanged : ", "CameraAudioManager");
        Camera camera = this.camera;
        // While recording or switching, the channel layout stays as it is even if the device
        // rotates.
        if (camera.isRecordingOrSwitching()) {
            return;
        }
        AudioUtil.switchChannelDirection(i, camera.getApplicationContext());
    }

    /**
     * Kind 18 of the old accessibility.delegate.SwitchConsumer (this manager was its only
     * constructor): each input-level key gets this manager as its setting listener.
     */
    private void addInputLevelListener(Object obj) {
                CameraAudioManager cameraAudioManager = this;
                SettingKey settingKey5 = (SettingKey) obj;
                ((CameraSettings) cameraAudioManager.settings).addSettingListener(settingKey5, cameraAudioManager);
    }

    /**
     * Kind 27 of the old quicksetting.SwitchConsumer (built only here, as app.callback.CaseConsumer
     * (this, 27)): each input-level key with this manager as its setting listener.
     */
    private static void onInputLevelKey(Object captured, Object inputValue) {
                // Static, so the lambda in onDestroy hands over the manager itself as captured.
                CameraAudioManager owner = (CameraAudioManager)captured;
                SettingKey key = (SettingKey)inputValue;
                ((app.camera.settings2.CameraSettings)owner.settings).addSettingChangedListener(key, owner);
    }

    /** Kind 17 of the old dispatch4.DispatchRunnable (built only here): unmute on a new input. */
    private void unmuteOnNewInput(Object argument) {
                CameraAudioManager cameraAudioManager = this;
                AudioDevice audioInput = (AudioDevice) argument;
                // Nothing happens without a recording mode presenter. With one, the mic is unmuted
                // whether or not the input is a BLE headset (type 26).
                if (cameraAudioManager.recordingModePresenter != null) {
                    AudioDeviceInfo deviceInfo = audioInput.deviceInfo;
                    if (deviceInfo != null && deviceInfo.getType() == 26) {
                        cameraAudioManager.unmuteMicrophone();
                    } else {
                        cameraAudioManager.unmuteMicrophone();
                    }
                }
    }

    /**
     * Kind 12 of the old request.TaskRunnable2 (posted only by the bluetooth meta-data branch of
     * CameraBroadcastReceiver kind 13, which app/bluetooth alone builds): the out-of-ear warning.
     */
    public final void onBluetoothMicOutOfEar() {
                CameraAudioManager cameraAudioManager = this;
                // A null recording mode presenter means no warning and no log.
                if (cameraAudioManager.recordingModePresenter != null) {
                    Log.i(
                        "AbstractRecordingModePresenter",
                        "onBluetoothMicOutOfEar"
                    );
                    cameraAudioManager.recordingModePresenter.showBtMicWearingWarning();
                }
    }
}
