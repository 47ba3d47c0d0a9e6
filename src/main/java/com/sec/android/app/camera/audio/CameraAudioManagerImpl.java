/*
 * Coordinates camera audio by delegating to components from an AudioManagerContainer: a
 * SoundManager for effect sounds, a MultiMicController for zoom-linked microphone settings, an
 * AudioMonitor fed by an AudioRecord and an optional AudioTrack, and an AudioInputController that
 * reports device changes back through onAudioInputDeviceChanged. Lifecycle callbacks drive setup:
 * onCreate registers for the four input-level settings and starts the input controller with this
 * object as listener, onResume recomputes the forced-shutter-sound flag before initializing the
 * SoundManager, and onDestroy undoes the registrations. The platform AudioManager is fetched
 * lazily and shared by the focus, sound-effect and microphone methods.
 */
package com.sec.android.app.camera.audio;

import app.feature2.CameraFeature;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;
import android.util.Range;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.feature.ConfigHolder;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AudioDevice;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.AudioUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

import static com.sec.android.app.camera.interfaces.CameraSettings.Key.AUDIO_BLUETOOTH_INPUT_LEVEL;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.AUDIO_INPUT_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.AUDIO_WIRED_INPUT_LEVEL;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.CALL_STATUS;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.RECORDING_AUDIO_MONITORING;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.SHUTTER_SOUND;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.VIDEO_AUTO_FRAMING;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.ZOOM_IN_MIC_V2;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.ZOOM_VALUE;
import static app.feature2.CameraFeature.IS_COUNTRY_JAPAN;
import static app.feature2.CameraFeature.IS_COUNTRY_KOREA;
import static app.feature2.CameraFeature.SUPPORT_NEURAL_AUDIO_ZOOM;
import static app.feature2.CameraFeature.SUPPORT_SHUTTER_SOUND_MENU;

/**
 * One instance serves as settings, orientation, lifecycle and input-device listener, so all of
 * those sources call back into the same shared state.
 */
public class CameraAudioManagerImpl implements CameraAudioManager, CameraSettings.CameraSettingChangedListener,
        CameraOrientationEventManager.CameraOrientationEventListener,
        DefaultLifecycleObserver, AudioInputController.AudioInputDeviceEventListener {

    private static final String TAG = "CameraAudioManager";

    /**
     * Used by the record and track format and by the minimum buffer size query, so all three
     * agree.
     */
    private static final int AUDIO_RECORD_SAMPLING_RATE = 48000;
    /**
     * Milliseconds that disableSystemSound waits before the posted runnable mutes system sound and
     * lifts the engine's audio restriction.
     */
    private static final int DELAY_TIME_TO_DISABLE_AUDIO_SYSTEM_SOUND = 500;

    /**
     * Broadcast from onAudioFocusChange on permanent or transient gain; the loss action below is
     * sent on permanent or transient loss.
     */
    private static final String AUDIO_FOCUS_GAIN = "camera.action.AUDIOFOCUS_GAIN";
    private static final String AUDIO_FOCUS_LOSS = "camera.action.AUDIOFOCUS_LOSS";


    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;
    private final SoundManager mSoundManager;
    private final MultiMicController mMultiMicController;
    private final AudioMonitor mAudioMonitor;
    private final AudioInputController mAudioInputController;
    private final AudioFocusRequest mFocusRequest;
    /**
     * Built before the legacy stream attributes are applied, and used only by
     * requestGainTransientAudioFocus.
     */
    private AudioFocusRequest mAudioFocusRequestTransientGain;

    /**
     * The same list drives registration in onCreate and unregistration in onDestroy, keeping the
     * two symmetric.
     */
    private final ArrayList<Key> mSettingChangedListenerKeys = new ArrayList<>();

    private PreferredAudioInputDeviceChangeListener mPreferredDeviceChangeListener;
    private BluetoothMicStateListener mBluetoothMicEventListener;

    /**
     * Kept as one Runnable instance so removeCallbacks can cancel exactly the pending post.
     */
    private final Runnable mDisableAudioSystemSoundRunnable = this::disableAudioSystemSound;

    /**
     * Fetched on first use by each method that needs it rather than in the constructor.
     */
    private AudioManager mAudioManager = null;
    /**
     * Stays false until checkForcedShutterSound runs in onResume.
     */
    private boolean mIsShutterSoundForced = false;

    /**
     * Only requestGainTransientAudioFocus sets this to AUDIOFOCUS_GAIN_TRANSIENT, after a granted
     * request; abandonAudioFocus resets it to AUDIOFOCUS_NONE, which lets the transient request be
     * made again.
     */
    private int mAudioFocusState = AudioManager.AUDIOFOCUS_NONE;

    public CameraAudioManagerImpl(CameraContext cameraContext, Engine engine) {
        this(cameraContext, engine, new AudioManagerContainer(cameraContext));
    }

    /**
     * All collaborators come from the container; building the focus request here also registers
     * onAudioFocusChange as its listener.
     */
    public CameraAudioManagerImpl(CameraContext cameraContext, Engine engine, AudioManagerContainer container) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();
        mSoundManager = container.getSoundManager();
        mMultiMicController = container.getMultiMicController();
        mAudioMonitor = container.getInputLevelMonitor();
        mAudioInputController = container.getAudioInputController();
        mFocusRequest = getAudioFocusRequest(container);
    }

    /**
     * Builds two requests from one builder: the transient-gain request is built first, before the
     * STREAM_MUSIC attributes are set, so only the returned request carries those attributes while
     * both share the focus listener. Swapping the build and setAudioAttributes calls would change
     * which request gets them.
     */
    private AudioFocusRequest getAudioFocusRequest(AudioManagerContainer container) {
        AudioFocusRequest.Builder focusRequestBuilder = container.getFocusRequestBuilder();
        focusRequestBuilder.setOnAudioFocusChangeListener(this::onAudioFocusChange);
        mAudioFocusRequestTransientGain = focusRequestBuilder.build();
        focusRequestBuilder.setAudioAttributes(container.getAudioAttributesBuilder().setLegacyStreamType(
                AudioManager.STREAM_MUSIC).build());
        return focusRequestBuilder.build();
    }

    /**
     * Combines two conditions: forced with no waiver yields true; forced with the waiver shows the
     * waiver dialog when that dialog is enabled and yields false; not forced always yields false.
     */
    private void checkForcedShutterSound() {
        mIsShutterSoundForced = AudioUtil.isForceShutterSoundRequired(mCameraContext.getApplicationContext());
        boolean isForcedSoundWaiverEnabled = AudioUtil.isForcedSoundWaiverCondition(mCameraContext.getApplicationContext());
        if (isForcedSoundWaiverEnabled && mIsShutterSoundForced) {
            CameraDialogManager cameraDialogManager = mCameraContext.getCameraDialogManager();
            CameraDialogManager.DialogId dialogId = CameraDialogManager.DialogId.FORCED_SOUND_WAIVER_CONDITION_DLG;
            if (cameraDialogManager.isDialogEnabled(dialogId)) {
                mCameraContext.getCameraDialogManager().showCameraDialog(dialogId, null, mCameraContext.getApplicationContext()
                        .getString(AppResources.string.forced_sound_waiver_condition_message));
            }
        }
        // Applied after the dialog step, so the waiver still clears the flag even when the dialog
        // was disabled.
        mIsShutterSoundForced = mIsShutterSoundForced & !isForcedSoundWaiverEnabled;
        Log.i(TAG, "checkForcedShutterSound : result = " + mIsShutterSoundForced);
    }

    /**
     * Records from the camcorder source with concurrent capture allowed, using the shared format
     * and minimum buffer size.
     */
    private AudioRecord createAudioRecord() {
        AudioRecord.Builder builder = new AudioRecord.Builder();
        builder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER).semAllowConcurrentCapture(true)
                .setAudioFormat(getAudioFormat())
                .setBufferSizeInBytes(getAudioRecordMinBufferSize());
        return builder.build();
    }

    /**
     * Returns null when the monitoring setting is 0, so AudioMonitor.start receives no track and
     * nothing is played back.
     */
    private AudioTrack createAudioTrack() {
        if (mCameraSettings.get(RECORDING_AUDIO_MONITORING) == 0) {
            return null;
        }
        AudioTrack.Builder builder = new AudioTrack.Builder();
        builder.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .setAudioFormat(getAudioFormat())
                .setBufferSizeInBytes(getAudioRecordMinBufferSize())
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
        return builder.build();
    }

    /**
     * 48 kHz, 16-bit PCM, two channels gives four bytes per frame, so one second of audio is 48000
     * × 4 = 192000 bytes.
     */
    private static AudioFormat getAudioFormat() {
        return new AudioFormat.Builder().setSampleRate(AUDIO_RECORD_SAMPLING_RATE)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build();
    }

    /**
     * Queried with the same rate, channel mask and encoding as getAudioFormat; the result sizes
     * both the record and track buffers and is also handed to the monitor.
     */
    private int getAudioRecordMinBufferSize() {
        return AudioRecord.getMinBufferSize(AUDIO_RECORD_SAMPLING_RATE,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * Maps an AUDIO_INPUT_TYPE value to the settings key holding its level, e.g. type 1 gives the
     * internal mic key and type 4 the Bluetooth key; any value outside 0 to 5 throws, so callers
     * must pass a valid type.
     */
    private Key getInputLevelKey(int type) {
        switch (type) {
            // Input types 0 to 2 share the internal mic input level
            case 0:
            case 1:
            case 2:
                return AUDIO_INTERNAL_MIC_INPUT_LEVEL;
            case 3:
                return AUDIO_WIRED_INPUT_LEVEL;
            case 4:
                return AUDIO_BLUETOOTH_INPUT_LEVEL;
            case 5:
                return AUDIO_BLUETOOTH_MIX_INPUT_LEVEL;
            default:
                throw new IllegalArgumentException("invalid type : " + type);
        }
    }

    /**
     * Only the Japan or Korea feature flags enable this check. It reads mAudioManager without
     * fetching it, which works because its one caller fetches it first.
     */
    private boolean isLimitationForForcedSound() {
        if (ConfigHolder.getBoolean(IS_COUNTRY_JAPAN) || ConfigHolder.getBoolean(IS_COUNTRY_KOREA)) {
            if (mAudioManager.semGetRadioOutputPath() != 2 &&
                    Util.isFMPlayerActive(mCameraContext.getApplicationContext())) {
                Log.v(TAG, "isLimitationForForcedSound : true");
                return true;
            }
        }
        return false;
    }

    /**
     * All four checks must pass: the feature flag, auto-framing support for the current camera
     * facing, the auto-framing setting not being 1, and the zoom-in mic setting being 1. The
     * result is handed to MultiMicController.prepare.
     */
    private boolean isNeuralAudioZoomAvailable() {
        if (!ConfigHolder.getBoolean(SUPPORT_NEURAL_AUDIO_ZOOM)) {
            return false;
        }

        if (!mCameraContext.getShootingModeFeature().isVideoAutoFramingSupported(mCameraSettings.getCameraFacing())) {
            return false;
        }

        if (mCameraSettings.get(VIDEO_AUTO_FRAMING) == 1) {
            return false;
        }

        return mCameraSettings.get(ZOOM_IN_MIC_V2) == 1;
    }

    /**
     * A shutter-sound setting of 0 blocks sound even when it is forced, because that check runs
     * first; an ongoing call (CALL_STATUS 1) blocks only when sound is not forced. System mute is
     * not checked here; isShutterSoundEnabled adds that.
     */
    private boolean isPlaySoundAvailable() {
        if (ConfigHolder.getBoolean(SUPPORT_SHUTTER_SOUND_MENU)) {
            if (mCameraContext.getCameraSettings().get(SHUTTER_SOUND) == 0) {
                Log.v(TAG, "isPlaySoundAvailable : Sound option is turned off.");
                return false;
            }
        }

        if (mCameraContext.getCameraSettings().get(CALL_STATUS) == 1 && !isShutterSoundForced()) {
            Log.v(TAG, "isPlaySoundAvailable : There is ongoing call.");
            return false;
        }

        return true;
    }

    /**
     * Runs on the main handler once the delay posted by disableSystemSound has passed.
     */
    private void disableAudioSystemSound() {
        AudioUtil.disableSystemSound(mCameraContext.getApplicationContext());
        mEngine.enableCameraAudioRestriction(false);
    }

    /**
     * Reports opened only when device info exists and is a BLE headset; any other device,
     * including one without info, reports closed. Nothing happens when no listener is set.
     */
    private void notifyBluetoothMicState(AudioDevice device) {
        if (mBluetoothMicEventListener != null) {
            if (device.getAudioDeviceInfo() != null && device.getAudioDeviceInfo().getType() == AudioDeviceInfo.TYPE_BLE_HEADSET) {
                mBluetoothMicEventListener.onBluetoothMicOpened();
            } else {
                mBluetoothMicEventListener.onBluetoothMicClosed();
            }
        }
    }

    private void notifyBluetoothMicOutOfEar() {
        if (mBluetoothMicEventListener != null) {
            mBluetoothMicEventListener.onBluetoothMicOutOfEar();
        }
    }

    /**
     * Returns the device info in only two cases: a Bluetooth input type while an LE mic is
     * available, or an internal input type while a USB mic is plugged or, when not recording, a
     * wired mic is plugged. Otherwise null is returned and passed on unchanged to
     * setPreferredDevice.
     */
    private AudioDeviceInfo getPreferredDevice(AudioDevice device) {
        AudioDeviceInfo preferredDevice = null;
        int audioInputType = device.getAudioInputType();
        if (AudioUtil.isBluetoothDevice(audioInputType)) {
            if (mAudioInputController.isBluetoothLeMicAvailable()) {
                preferredDevice = device.getAudioDeviceInfo();
            }
        } else if (AudioUtil.isInternalDevice(audioInputType) && ((!mCameraContext.isRecording()
                && AudioUtil.isWiredMicPlugged(mCameraContext.getApplicationContext())) ||
                AudioUtil.isUsbMicPlugged(mCameraContext.getApplicationContext()))) {
            preferredDevice = device.getAudioDeviceInfo();
        }
        Log.i(TAG, "getPreferredDevice : " + preferredDevice);
        return preferredDevice;
    }

    /**
     * Applies a change only while monitoring runs and only for the current input type's key. With
     * input type 3 the current key is the wired level, so a change to the internal mic level is
     * ignored here; onAudioInputDeviceChanged reads the stored level when the device changes.
     */
    private void handleAudioInputLevelChanged(Key key, int value) {
        if (!isAudioMonitorRunning()) {
            Log.w(TAG, "handleAudioInputLevelChanged : Returned because input level monitor is not running");
            return;
        }
        Key currentInputTypeLevelKey = getInputLevelKey(mCameraSettings.get(AUDIO_INPUT_TYPE));
        if (currentInputTypeLevelKey != key) {
            return;
        }
        mMultiMicController.setMicLevel(value);
    }

    /**
     * Called from onCreate before the keys are registered.
     */
    private void initializeSettingChangedListenerKey() {
        mSettingChangedListenerKeys.add(AUDIO_INTERNAL_MIC_INPUT_LEVEL);
        mSettingChangedListenerKeys.add(AUDIO_WIRED_INPUT_LEVEL);
        mSettingChangedListenerKeys.add(AUDIO_BLUETOOTH_INPUT_LEVEL);
        mSettingChangedListenerKeys.add(AUDIO_BLUETOOTH_MIX_INPUT_LEVEL);
    }

    private void registerSettingChangedListener(Key key) {
        mCameraSettings.registerCameraSettingChangedListener(key, this);
    }

    private void unregisterSettingChangedListener(Key key) {
        mCameraSettings.unregisterCameraSettingChangedListener(key, this);
    }

    /**
     * Other changes, such as a duckable transient loss, send no broadcast. mAudioFocusState is not
     * updated here.
     */
    private void onAudioFocusChange(int focusChange) {
        Log.i(TAG, "onAudioFocusChange : " + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                mCameraContext.getApplicationContext().sendBroadcast(new Intent(AUDIO_FOCUS_LOSS));
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                mCameraContext.getApplicationContext().sendBroadcast(new Intent(AUDIO_FOCUS_GAIN));
                break;
            default:
                // Do nothing
        }
    }

    /**
     * Type 2 sets facing 0 and type 1 sets facing 1; every other type leaves the previous facing
     * in place.
     */
    private void setAudioFacing(int type) {
        switch (type) {
            case 2:
                mMultiMicController.setAudioFacing(0);
                break;
            case 1:
                mMultiMicController.setAudioFacing(1);
                break;
            default:
                // No setting required
        }
    }

    /**
     * The device, possibly null, goes to the monitor first and then to the registered listener, if
     * any.
     */
    private void setPreferredDevice(AudioDeviceInfo deviceInfo) {
        Log.i(TAG, "setPreferredDevice : [" + deviceInfo + "]");
        mAudioMonitor.setPreferredDevice(deviceInfo);
        if (mPreferredDeviceChangeListener != null) {
            mPreferredDeviceChangeListener.onPreferredAudioInputDeviceChanged(deviceInfo);
        }
    }

    /**
     * Only mFocusRequest is abandoned; the state reset lets requestGainTransientAudioFocus request
     * again.
     */
    @Override
    public void abandonAudioFocus() {
        Log.i(TAG, "abandonAudioFocus E");
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mCameraContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        mAudioManager.abandonAudioFocusRequest(mFocusRequest);
        mAudioFocusState = AudioManager.AUDIOFOCUS_NONE;
        Log.i(TAG, "abandonAudioFocus X");
    }

    /**
     * Cancels any pending disable before reposting, so several calls within 500 ms lead to one
     * disable, 500 ms after the last call. The channel direction switch happens right away, using
     * the last known orientation.
     */
    @Override
    public void disableSystemSound() {
        mCameraContext.getMainHandler().removeCallbacks(mDisableAudioSystemSoundRunnable);
        mCameraContext.getMainHandler().postDelayed(mDisableAudioSystemSoundRunnable, DELAY_TIME_TO_DISABLE_AUDIO_SYSTEM_SOUND);
        AudioUtil.switchAudioChannelDirection(mCameraContext.getApplicationContext(),
                CameraOrientationEventManager.getInstance().getLastOrientation());
    }

    /**
     * Zoom focus is driven by the current ZOOM_VALUE setting.
     */
    @Override
    public void enableMultiMicZoomFocus(boolean enable) {
        mMultiMicController.enableZoomFocus(enable, mCameraSettings.get(ZOOM_VALUE));
    }

    /**
     * Cancelling the pending disable keeps a delayed disable from undoing this enable; the channel
     * direction is reset with orientation 0.
     */
    @Override
    public void enableSystemSound() {
        mCameraContext.getMainHandler().removeCallbacks(mDisableAudioSystemSoundRunnable);
        AudioUtil.enableSystemSound(mCameraContext.getApplicationContext());
        AudioUtil.switchAudioChannelDirection(mCameraContext.getApplicationContext(), 0);
    }

    @Override
    public void initialize360Recording() {
        Log.i(TAG, "initialize360Recording");
        mAudioInputController.initialize360Recording();
    }

    @Override
    public boolean isAudioMonitorRunning() {
        return mAudioMonitor.isRunning();
    }

    @Override
    public boolean isBluetoothLeDevicePaired() {
        return mAudioInputController.isBluetoothLeDevicePaired();
    }

    @Override
    public boolean isBluetoothLeDeviceWearing() {
        return mAudioInputController.isBluetoothLeDeviceWearing();
    }

    @Override
    public boolean isBluetoothLeMicAvailable() {
        return mAudioInputController.isBluetoothLeMicAvailable();
    }

    @Override
    public boolean isInputTypeChanging() {
        return mAudioInputController.isInputTypeChanging();
    }

    @Override
    public boolean isMultiMicZoomFocusEnabled() {
        return mMultiMicController.isMultiMicZoomFocusEnabled();
    }

    /**
     * Forced sound returns true whatever the settings, call state or system mute; otherwise both
     * play availability and an unmuted system sound are needed.
     */
    @Override
    public boolean isShutterSoundEnabled() {
        if (isShutterSoundForced()) {
            return true;
        } else {
            return isPlaySoundAvailable() && !AudioUtil.isSystemSoundMute(mCameraContext.getApplicationContext());
        }
    }

    @Override
    public boolean isShutterSoundForced() {
        return mIsShutterSoundForced;
    }

    /**
     * Reconfigures the multi-mic controller in a fixed order: mode, zoom focus, the stored level
     * for this input type, facing, then preferred device. An input type outside 0 to 5 makes
     * getInputLevelKey throw before the preferred device is set. The Bluetooth state notice is
     * posted to the main handler.
     */
    @Override
    public void onAudioInputDeviceChanged(AudioDevice device) {
        Log.i(TAG, "onAudioInputDeviceChanged type : " + device.getAudioInputType());
        mMultiMicController.setMode(device.getMultiMicMode());
        mMultiMicController.enableZoomFocus(device.isZoomInMicSupported(),
                mCameraSettings.get(ZOOM_VALUE));
        mMultiMicController.setMicLevel(
                mCameraSettings.get(getInputLevelKey(device.getAudioInputType())));
        setAudioFacing(device.getAudioInputType());
        setPreferredDevice(getPreferredDevice(device));
        mCameraContext.getMainHandler().post(() -> notifyBluetoothMicState(device));
    }

    @Override
    public void onBluetoothLeMicOutOfEar() {
        Log.i(TAG, "onBluetoothLeMicOutOfEar");
        mCameraContext.getMainHandler().post(this::notifyBluetoothMicOutOfEar);
    }

    /**
     * Skipped while recording, so orientation changes leave the channel direction untouched
     * mid-recording; startAudioMonitor registers this listener and stopAudioMonitor removes it.
     */
    @Override
    public void onCameraOrientationChanged(int orientation) {
        Log.i(TAG, "onCameraOrientationChanged : " + orientation);
        if (!mCameraContext.isRecording()) {
            AudioUtil.switchAudioChannelDirection(mCameraContext.getApplicationContext(), orientation);
        }
    }

    /**
     * Only the four input-level keys are handled; any other key is ignored.
     */
    @Override
    public void onCameraSettingChanged(Key key, int prevValue, int value) {
        Log.w(TAG, "onCameraSettingChanged : key=" + key.name() + ", prevValue=" + prevValue + ", value=" + value);
        switch (key) {
            case AUDIO_INTERNAL_MIC_INPUT_LEVEL:
            case AUDIO_WIRED_INPUT_LEVEL:
            case AUDIO_BLUETOOTH_INPUT_LEVEL:
            case AUDIO_BLUETOOTH_MIX_INPUT_LEVEL:
                handleAudioInputLevelChanged(key, value);
                break;
            default:
                break;
        }
    }

    /**
     * Setting listeners are registered before the input controller is initialized with this object
     * as its device listener.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        Log.i(TAG, "onCreate");
        initializeSettingChangedListenerKey();
        mSettingChangedListenerKeys.forEach(this::registerSettingChangedListener);
        mAudioInputController.initialize(this);
    }

    /**
     * Unregisters the same key list used in onCreate, then tears down the monitor and input
     * controller.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        Log.i(TAG, "onDestroy");
        mSettingChangedListenerKeys.forEach(this::unregisterSettingChangedListener);
        mAudioMonitor.deinitialize();
        mAudioInputController.deinitialize();
    }

    /**
     * The forced flag must be computed before SoundManager.initialize, which receives it.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        Log.i(TAG, "onResume");
        checkForcedShutterSound();
        mAudioInputController.updateBluetoothServiceState();
        mSoundManager.initialize(isShutterSoundForced());
    }

    /**
     * Gated by isPlaySoundAvailable rather than isShutterSoundEnabled, so system mute is not
     * checked here. MORE_DRAG_BOX_DETACHED is played as a platform sound effect, bypassing
     * SoundManager and the volume lookup; other sounds use the volume for their sound's situation.
     */
    @Override
    public void playSound(SoundId soundId, int timesToBeLooped) {
        Log.i(TAG, "playSound - soundId:" + soundId.ordinal() + ", loop:" + timesToBeLooped);
        if (!isPlaySoundAvailable()) {
            Log.w(TAG, "playSound : play sound is not available. Return.");
            return;
        }

        if (soundId == SoundId.MORE_DRAG_BOX_DETACHED) {
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) mCameraContext.getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
            }
            mAudioManager.playSoundEffect(106);
            return;
        }

        mSoundManager.play(soundId, AudioUtil.getVolume(mCameraContext.getApplicationContext(),
                AudioUtil.getSituation(soundId)), timesToBeLooped);
    }

    /**
     * Passes the zoom range bounds, the camera facing and the neural audio zoom result to the
     * controller.
     */
    @Override
    public void prepareMultiMicController(int mode, Range<Integer> zoomRange) {
        mMultiMicController.prepare(mode, zoomRange.getLower(), zoomRange.getUpper(),
                mCameraSettings.getCameraFacing(), isNeuralAudioZoomAvailable());
    }

    @Override
    public void releaseMultiMicZoomFocus() {
        mMultiMicController.release();
    }

    /**
     * Does not touch mAudioFocusState; only the transient path tracks it.
     */
    @Override
    public void requestAudioFocus() {
        Log.i(TAG, "requestAudioFocus E");
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mCameraContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        mAudioManager.requestAudioFocus(mFocusRequest);
        Log.i(TAG, "requestAudioFocus X");
    }

    /**
     * Requests transient focus only while isLimitationForForcedSound holds and no transient focus
     * is recorded; a denied request leaves the state at NONE, so the next call tries again.
     */
    @Override
    public void requestGainTransientAudioFocus() {
        Log.v(TAG, "requestGainTransientAudioFocus");
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mCameraContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (isLimitationForForcedSound() && mAudioFocusState == AudioManager.AUDIOFOCUS_NONE) {
            if (mAudioManager.requestAudioFocus(mAudioFocusRequestTransientGain)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocusState = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
            }
        }
    }

    @Override
    public void setAudioInputLevelUpdateListener(AudioInputLevelUpdateListener listener) {
        mAudioMonitor.setInputLevelListener(listener);
    }

    @Override
    public void setBluetoothMicStateListener(BluetoothMicStateListener listener) {
        mBluetoothMicEventListener = listener;
    }

    @Override
    public void setExternalAudioInputDeviceInfoUpdateListener(ExternalAudioInputDeviceInfoUpdateListener listener) {
        mAudioInputController.setExternalAudioInputDeviceInfoUpdateListener(listener);
    }

    @Override
    public void setMultiMicZoomValue(float value) {
        mMultiMicController.setZoomValue(value);
    }

    @Override
    public void setPreferredDeviceChangeListener(PreferredAudioInputDeviceChangeListener listener) {
        mPreferredDeviceChangeListener = listener;
    }

    /**
     * The early return avoids creating a second AudioRecord and registering the orientation
     * listener twice.
     */
    @Override
    public void startAudioMonitor() {
        Log.v(TAG, "startAudioMonitor");
        if (mAudioMonitor.isRunning()) {
            Log.w(TAG, "startAudioMonitor return :  mLevelMonitorThread is running");
            return;
        }
        CameraOrientationEventManager.getInstance().registerListener(this);
        mAudioMonitor.start(createAudioRecord(), createAudioTrack(), getAudioRecordMinBufferSize());
    }

    @Override
    public void startVelsaNixInputController() {
        Log.i(TAG, "startAudioInputController");
        mAudioInputController.startVelsaNixInputController();
    }

    /**
     * Releases sounds and the multi-mic controller, then abandons the main focus request.
     */
    @Override
    public void stop() {
        Log.i(TAG, "stop");
        mSoundManager.release();
        mMultiMicController.release();
        abandonAudioFocus();
    }

    /**
     * Does nothing when the monitor is not running; otherwise undoes startAudioMonitor and also
     * releases the multi-mic zoom focus.
     */
    @Override
    public void stopAudioMonitor() {
        if (mAudioMonitor.isRunning()) {
            Log.v(TAG, "stopLevelMonitor");
            mAudioMonitor.stop();
            releaseMultiMicZoomFocus();
            CameraOrientationEventManager.getInstance().unregisterListener(this);
        }
    }

    @Override
    public void stopVelsaNixInputController() {
        Log.i(TAG, "stopAudioInputController");
        mAudioInputController.stopVelsaNixInputController();
    }

    @Override
    public void stopSound(SoundId soundId) {
        Log.i(TAG, "stopSound - soundId:" + soundId.ordinal());
        mSoundManager.stop(soundId);
    }

    /**
     * Clears the mute only when the microphone is currently muted.
     */
    @Override
    public void unmuteMicrophone() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mCameraContext.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager.isMicrophoneMute()) {
            mAudioManager.setMicrophoneMute(false);
        }
    }
}
