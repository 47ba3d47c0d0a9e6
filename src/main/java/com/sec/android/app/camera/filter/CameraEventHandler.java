package com.sec.android.app.camera.filter;

import android.bluetooth.BluetoothHeadset;
import android.media.AudioDeviceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import app.camera.settings.ContextProvider;
import app.camera.settings.InputEventType;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSoundType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.lanroria.timer.TimerView;

import com.sec.android.app.camera.engine.CommonEngine;

import app.capture.ShutterTimerManager;

import java.lang.ref.WeakReference;
import java.util.Optional;

import app.camera.control.TimerMode;

import app.camera2.VoiceAssistantManager;
import app.camera2.DeviceUtils;
import app.camera2.AudioUtil;

import androidx.compose.remote.core.operations.a_2;

import app.camera.settings2.CameraSettings;

import logging.DebugLogger;

import app.camera.scene.AutoChangeState;
import app.camera.scene.FrontCameraResolutionManager;
import app.camera.scene.TimerShotCounter;

import quicksetting.SwitchConsumer;

import timer.overlay.TimerControl;
import timer.overlay.TimerOverlayController;

import app.audio.AudioInputController;

import app.bluetooth.BluetoothServiceController;
import app.bluetooth.ScoService;

import com.sec.android.app.camera.interfaces.AudioDevice;

import app.camera.device.CameraTemperatureManager;

/**
 * Main or worker thread handler shared by several owners; {@link #handlerType} selects which owner it serves.
 */
public final class CameraEventHandler extends Handler {

    /** Selects the owner type this handler dispatches messages for. */
    public final int handlerType;

    /** Weak reference to the owner, so a pending message does not keep it alive. */
    public final WeakReference reference;

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.handlerType) {
            case 1:
                final ShutterTimerManager shutterTimerManager = (ShutterTimerManager) this.reference.get();
                // If the camera has stopped, the timer is cancelled and no further tick is posted.
                if (!((Camera) ((CommonEngine) shutterTimerManager.engine).getCameraContext()).isRunning) {
                    Log.w("ShutterTimerManager", "handleMessage return - Camera is not running");
                    shutterTimerManager.cancelShutterTimer();
                    return;
                }
                int elapsedMs = message.arg1;
                // Progress messages are only forwarded. This path does not post the next tick.
                if (message.what == TimerMode.TIMER_INTERVAL.ordinal()) {
                    shutterTimerManager.onTimerProgress(elapsedMs, message.arg2);
                    return;
                }
                if (elapsedMs == 0) {
                    TimerShotCounter timerShotCounter = shutterTimerManager.timerShotCounter;
                    if (timerShotCounter != null) {
                        // The base shot count is recorded only at the start of the first shot of a
                        // multi-shot sequence.
                        if (shutterTimerManager.isMultiShot && shutterTimerManager.shotCount == 1) {
                            timerShotCounter.timerShotsCounted = true;
                            timerShotCounter.baseShotCount = ((CameraSettings) timerShotCounter.settings).getEffectiveValue(SettingKey.TIMER_SHOT_COUNT);
                            Optional.ofNullable(timerShotCounter.listener).ifPresent(new SwitchConsumer(29));
                        }
                        if (!shutterTimerManager.isMultiShot) {
                            Optional.ofNullable(shutterTimerManager.timerShotCounter.listener).ifPresent(new SwitchConsumer(27));
                        }
                    }
                }
                if (shutterTimerManager.timerOverlayController != null) {
                    // Remaining whole seconds: with a 3000 ms interval, elapsed 0 gives 3, elapsed
                    // 2000 gives 1 and elapsed 3000 gives 0.
                    int timerIntervalMs = (shutterTimerManager.getTimerIntervalMs(shutterTimerManager.timerMode) - elapsedMs) / 1000;
                    TimerOverlayController timerOverlayController = shutterTimerManager.timerOverlayController;
                    InputEventType inputEventType = shutterTimerManager.inputEventType;
                    TimerControl timerControl = timerOverlayController.timerControl;
                    DebugLogger.logValue(timerIntervalMs, "onTimerTick : ", "TimerPresenter");
                    Camera camera = (Camera) timerOverlayController.activity;
                    timerOverlayController.remainingSeconds = timerIntervalMs;
                    // At zero the number is hidden and its image cleared. The shutter follows from
                    // onTimerFinished below.
                    if (timerIntervalMs == 0) {
                        TimerView timerView = (TimerView) timerControl;
                        timerView.binding.timerNumber.setVisibility(4);
                        timerView.binding.timerNumber.setImageResource(0);
                        if (inputEventType == InputEventType.FACE_CENTER_DETECTED && VoiceAssistantManager.isVoiceAssistantActive(camera)) {
                            VoiceAssistantManager.speakNow(camera, camera.getString(R.string.voice_guide_photo_taken));
                        }
                    } else {
                        TimerView timerView2 = (TimerView) timerControl;
                        if (timerView2.binding.timerNumber.getVisibility() != 0) {
                            timerView2.numberResources = timerView2.loadResourceIds(DeviceUtils.isHighContrastEnabled(timerView2.getContext()) ? R.array.timer_number_resource_high_contrast : R.array.timer_number_resource);
                            timerView2.binding.timerNumber.setInAnimation(timerView2.numberInAnimation);
                            timerView2.binding.timerNumber.setVisibility(0);
                        }
                        // This index needs remainingSeconds to be at least 1 and no larger than
                        // the number of loaded resources.
                        timerView2.binding.timerNumber.setImageResource(timerView2.numberResources[timerIntervalMs - 1]);
                        if (inputEventType == InputEventType.FACE_CENTER_DETECTED && VoiceAssistantManager.isVoiceAssistantActive(camera)) {
                            VoiceAssistantManager.speakNow(camera, Integer.toString(timerIntervalMs));
                        }
                        if (timerOverlayController.isSoundEnabled) {
                            int remaining = timerOverlayController.remainingSeconds;
                            // No tick sound for the last second
                            if (remaining != 1) {
                                // Two seconds left gets its own tick sound. Every earlier second
                                // gets the normal tick.
                                if (remaining != 2) {
                                    camera.audioManager.playSound(ShutterSoundType.TIMER_TICK, 0);
                                } else {
                                    camera.audioManager.playSound(ShutterSoundType.TIMER_TICK_2SEC, 0);
                                }
                            }
                        }
                    }
                }
                // Finishing depends on elapsedMs landing exactly on the interval. It starts at 0
                // and grows by 1000, so intervals are whole seconds. This check comes after the
                // overlay update so the zero state is shown first.
                if (elapsedMs == shutterTimerManager.getTimerIntervalMs(shutterTimerManager.timerMode)) {
                    shutterTimerManager.onTimerFinished();
                    return;
                }
                int nextElapsedMs = elapsedMs + 1000;
                Handler handler = shutterTimerManager.timerHandler;
                // The next tick keeps the timer mode as what and the total interval as arg2, so
                // each message carries everything this case reads.
                handler.sendMessageDelayed(Message.obtain(handler, shutterTimerManager.timerMode.ordinal(), nextElapsedMs, shutterTimerManager.getTimerIntervalMs(shutterTimerManager.timerMode), null), 1000L);
                return;
            case 4:
                LeftButtonView leftButtonView = (LeftButtonView) this.reference.get();
                if (leftButtonView != null && message.what == 1) {
                    int visibleIndex = message.arg1;
                    // Every thumbnail except the one at arg1 is cleared and made invisible. An
                    // arg1 outside 0..9 hides all ten, and thumbnailViews needs at least ten
                    // entries.
                    for (int index = 0; index < 10; index++) {
                        if (index != visibleIndex) {
                            ImageView imageView = leftButtonView.thumbnailViews[index];
                            imageView.setImageBitmap(null);
                            imageView.setVisibility(4);
                        }
                    }
                    return;
                }
                return;
            case 5:
                if (message.what == 0) {
                    AudioInputController audioInputController = (AudioInputController) this.reference.get();
                    int oldType = message.arg1;
                    int newType = message.arg2;
                    Log.i("AudioInputController", "changeInputType : " + oldType + " -> " + newType);
                    // The new type is published under the lock before routing starts.
                    // isChangingInput stays true until the end, and every path through this case
                    // clears it.
                    synchronized (audioInputController.inputLock) {
                        audioInputController.isChangingInput = true;
                        audioInputController.currentInputType = newType;
                    }
                    boolean opened = true;
                    // When leaving a special audio mode, the mic of input 4 must close before
                    // another input is selected.
                    if (oldType != newType && AudioUtil.isSpecialAudioMode(oldType)) {
                        AudioDevice input = audioInputController.getInput(4);
                        if (input != null) {
                            audioInputController.bluetoothController.waitForMicClosed(input.deviceInfo);
                        }
                    }
                    AudioDevice input2 = audioInputController.getInput(newType);
                    if (input2 != null) {
                        audioInputController.audioRouter.selectInput(input2);
                        if (AudioUtil.isSpecialAudioMode(newType)) {
                            BluetoothServiceController bluetoothServiceController = audioInputController.bluetoothController;
                            AudioDeviceInfo audioDeviceInfo = input2.deviceInfo;
                            int type = audioDeviceInfo.getType();
                            // Type 7 is AudioDeviceInfo.TYPE_BLUETOOTH_SCO and 26 is
                            // TYPE_BLE_HEADSET. Any other device type in a special mode counts as
                            // a failed open.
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
                                openMic:
                                {
                                    synchronized (scoService.lock) {
                                        if (scoService.headsetProxy == null) {
                                            Log.w("BluetoothScoService", "openMic return : service not connected");
                                            micOpened = false;
                                            break openMic;
                                        }
                                    }
                                    Log.i("BluetoothScoService", "openMic");
                                    scoService.device = scoService.getAdapter().getRemoteDevice(audioDeviceInfo.getAddress());
                                    synchronized (scoService.lock) {
                                        // The SCO mic is opened through voice recognition on the
                                        // headset profile. Success here only starts the request,
                                        // and the wait below confirms it.
                                        micOpened = ((BluetoothHeadset) scoService.headsetProxy).startVoiceRecognition(scoService.device);
                                    }
                                }
                                if (micOpened) {
                                    if (!bluetoothServiceController.waitForMicOpened(audioDeviceInfo.getType())) {
                                        Log.w("BluetoothServiceController", "openBluetoothMic fail : timeout to open bluetooth sco mic");
                                        opened = false;
                                    }
                                } else {
                                    Log.w("BluetoothServiceController", "openBluetoothMic fail : failed to open bluetooth sco mic");
                                    opened = false;
                                }
                            }
                            // Any failed or timed-out Bluetooth open falls back through
                            // resetInputType. A missing device does the same below.
                            if (!opened) {
                                audioInputController.resetInputType();
                            }
                        }
                    } else {
                        audioInputController.resetInputType();
                    }
                    synchronized (audioInputController.inputLock) {
                        audioInputController.isChangingInput = false;
                    }
                    return;
                }
                return;
            case 6:
                CameraTemperatureManager cameraTemperatureManager = (CameraTemperatureManager) this.reference.get();
                a_2.y(new StringBuilder("handleMessage : msg.what = "), message.what, "CameraTemperatureManager");
                if (message.what == 0) {
                    cameraTemperatureManager.checkFlashTemperature();
                    // The check re-posts itself, so it repeats every 7000 ms for as long as
                    // message 0 keeps being delivered.
                    cameraTemperatureManager.temperatureHandler.sendEmptyMessageDelayed(0, 7000L);
                    return;
                }
                return;
            default:
                a_2.y(new StringBuilder("handleMessage : "), message.what, "SmartSelfieAngleManager");
                FrontCameraResolutionManager frontCameraResolutionManager = (FrontCameraResolutionManager) this.reference.get();
                if (frontCameraResolutionManager != null) {
                    ContextProvider contextProvider = frontCameraResolutionManager.camera;
                    if (message.what == 1) {
                        Camera camera2 = (Camera) contextProvider;
                        // Zoom is changed only when no zoom is in progress. The state becomes
                        // AUTO_CHANGED only if changeZoom reports success.
                        if (!camera2.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZooming() && camera2.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().changeZoom(3, InputEventType.SMART_ANGLE_CHANGE)) {
                            frontCameraResolutionManager.autoChangeState = AutoChangeState.AUTO_CHANGED;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public CameraEventHandler(ShutterTimerManager shutterTimerManager) {
        super(Looper.getMainLooper());
        this.handlerType = 1;
        this.reference = new WeakReference(shutterTimerManager);
    }

    public CameraEventHandler(LeftButtonView leftButtonView) {
        super(Looper.getMainLooper());
        this.handlerType = 4;
        this.reference = new WeakReference(leftButtonView);
    }

    /**
     * Input switching can block while waiting for Bluetooth mics, so it runs on the caller's
     * looper.
     */
    public CameraEventHandler(AudioInputController audioInputController, Looper looper) {
        super(looper);
        this.handlerType = 5;
        this.reference = new WeakReference(audioInputController);
    }

    public CameraEventHandler(CameraTemperatureManager cameraTemperatureManager) {
        super(Looper.getMainLooper());
        this.handlerType = 6;
        this.reference = new WeakReference(cameraTemperatureManager);
    }

    public CameraEventHandler(FrontCameraResolutionManager frontCameraResolutionManager) {
        super(Looper.getMainLooper());
        this.handlerType = 7;
        this.reference = new WeakReference(frontCameraResolutionManager);
    }
}
