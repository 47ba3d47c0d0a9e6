package app.camera.ui

import com.sec.android.app.camera.engine.CommonEngine
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BaseBundle
import android.util.Log
import app.animation.DispatchConsumer
import app.animation.DispatchingPredicate
import app.audio.AudioInputController
import app.audio.AudioInputTask
import app.audio.AudioMonitor
import app.bluetooth.BluetoothServiceController
import app.bluetooth.BaseProfileService
import app.camera.device.CallStateManager
import app.camera.device.CameraTemperatureManager
import app.camera.device.ReceiverUtils
import app.camera.dispatch2.ValueConverter
import app.camera.events.CameraConfiguration
import app.feature2.CameraFeature
import feature.FeatureChecker
import com.sec.android.app.camera.interfaces.CameraDialogManager
import app.camera.settings.SettingKey
import app.camera2.AudioUtil
import app.camera2.CameraSettingsManager
import app.camera2.PermissionUtils
import app.panorama.DispatchRunnable
import app.recording4.AbstractShootingModePresenter
import app.request.TaskRunnable2
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import timer.overlay.TimerOverlayController
import java.util.Optional

/**
 * 相机各组件共用的广播接收器
 *
 * target 为注册时的处理器对象，kind 决定由哪段逻辑处理收到的广播
 */
class CameraBroadcastReceiver(
    val target: Any,
    val kind: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // kind selects the branch. target must be the type that branch casts to, or the cast
        // throws ClassCastException.
        when (kind) {
            0 -> Optional.ofNullable(intent.action)
                .filter(DispatchingPredicate(4))
                .ifPresent(DispatchConsumer(1, this, intent))

            // 处理模式4: CameraConfiguration广播接收器
            4 -> {
                val observer = target as CameraConfiguration
                val action = intent.action
                Log.d("CameraLocalBroadcastReceiver", "onReceive : action = $action")
                if ("camera.action.CONFIGURATION_CHANGED" == action) {
                    val cameraSettings = observer.camera.getCameraSettings()
                    // The pre-draw listener is registered only in resizable mode (as the window
                    // manager's own receiver does).
                    if (cameraSettings != null && cameraSettings.isResizableMode()) {
                        observer.camera.windowManager.registerPreDrawListener()
                    }
                }
            }

            // 处理模式10: AudioInputController广播接收器
            10 -> {
                val audioInputController = target as AudioInputController
                // Without the BLUETOOTH_CONNECT permission, the broadcast is dropped silently.
                if (!PermissionUtils.hasPermission(
                        audioInputController.camera.applicationContext,
                        "android.permission.BLUETOOTH_CONNECT"
                    )
                ) return
                Optional.ofNullable(intent)
                    .map(ValueConverter(10))
                    .ifPresent { action -> onBluetoothAdapterAction(intent, action as String) }
            }

            // 处理模式11: AudioMonitor广播接收器，处理媒体音量变化(暂停/恢复播放)
            11 -> {
                val audioMonitor = target as AudioMonitor
                // Nothing happens unless monitoring is on and an audio track exists.
                if (!audioMonitor.isRecording() || audioMonitor.audioTrack == null) return
                // Only volume changes for stream type 3 are handled; a missing extra reads as -1
                // and is ignored.
                if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != 3) return
                val streamDevices = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_DEVICES", -1)
                // A missing device extra reads as -1, which has every bit set. Bit 2 therefore
                // tests set, and the track is paused.
                if (streamDevices and 2 != 0) {
                    androidx.room.coroutines.b.A(streamDevices, "onReceive pause the audio track : ", "AudioMonitor")
                    audioMonitor.audioTrack.pause()
                } else {
                    androidx.room.coroutines.b.A(streamDevices, "onReceive play the audio track : ", "AudioMonitor")
                    audioMonitor.audioTrack.play()
                }
            }

            // 处理模式13: BluetoothServiceController广播接收器，处理LE_AUDIO相关广播
            13 -> {
                val bluetoothServiceController = target as BluetoothServiceController
                when (intent.action) {
                    "android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED",
                    "com.samsung.bluetooth.action.LE_AUDIO_GROUP_STATE_CHANGED" -> {
                        val audioDevice2 =
                            intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice::class.java)
                        // Every device-based action returns early, with a warning, when the device
                        // extra is missing.
                        if (audioDevice2 == null) {
                            Log.w("BluetoothServiceController", "handleLeAudioStateChanged : device is null")
                            return
                        }
                        Log.i("BluetoothServiceController", "handleLeAudioStateChanged device : $audioDevice2")
                        // When the LE mic is available it is treated as connected with profile 22.
                        // Otherwise the disconnect is reported with profile 22.
                        if (bluetoothServiceController.isBluetoothLeMicAvailable(audioDevice2.address)) {
                            val audioInputController = bluetoothServiceController.listener
                            Log.i("AudioInputController", "onBluetoothMicConnected profile : 22")
                            val camera = audioInputController.camera
                            // With bluetooth support, input selection is posted to the main
                            // handler. Without it, input 4 is selected directly on this thread.
                            if (camera.captureCapability.info.isBluetoothSupported()) {
                                camera.mainHandler.post(AudioInputTask(audioInputController, 1))
                            } else {
                                audioInputController.selectInput(audioInputController.getInput(4))
                            }
                        } else {
                            bluetoothServiceController.listener.onBluetoothMicDisconnected(22)
                        }
                    }

                    "com.samsung.bluetooth.action.LE_AUDIO_GROUP_STREAM_STATUS_CHANGED" -> {
                        // This branch is the counterpart of the CIS branch. The latches follow the
                        // group stream status only when the feature flag is on.
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT)) return
                        val streamingState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1)
                        androidx.room.coroutines.b.A(
                            streamingState, "handleStreamingStatusChanged streaming state : ", "BluetoothServiceController"
                        )
                        if (streamingState == 0) {
                            // The latches may be null when no open or close is being waited on;
                            // `?.` then does nothing. Stream states other than 0 and 1 are
                            // ignored.
                            bluetoothServiceController.micCloseLatch?.countDown()
                        } else if (streamingState == 1) {
                            bluetoothServiceController.micOpenLatch?.countDown()
                        }
                    }

                    "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED" -> {
                        val audioDevice3 =
                            intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice::class.java)
                        if (audioDevice3 == null) {
                            Log.w("BluetoothServiceController", "handleScoAudioStateChanged : device is null")
                            return
                        }
                        val scoState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1)
                        Log.i("BluetoothServiceController", "onReceive : ${intent.action}, device : $audioDevice3, state : $scoState")
                        // Only the SCO service's target device may release the latches.
                        if (!bluetoothServiceController.scoService.isTargetDevice(audioDevice3.address)) {
                            Log.w("BluetoothServiceController", "handleScoAudioStateChanged return : not a target device")
                            return
                        }
                        // States other than 12 and 10 are ignored. State 10 also reports a
                        // disconnect with profile 1 after releasing the close latch.
                        val state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1)
                        when (state) {
                            12 -> bluetoothServiceController.micOpenLatch?.countDown()
                            10 -> {
                                bluetoothServiceController.micCloseLatch?.countDown()
                                bluetoothServiceController.listener.onBluetoothMicDisconnected(1)
                            }
                        }
                    }

                    "com.samsung.bluetooth.action.LE_AUDIO_CIS_STATE_CHANGED" -> {
                        val audioDevice5 =
                            intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice::class.java)
                        if (audioDevice5 == null) {
                            Log.w("BluetoothServiceController", "handleLeAudioCisStateChanged : device is null")
                            return
                        }
                        val contextType = intent.getIntExtra("com.samsung.bluetooth.extra.LE_AUDIO_CONTEXT_TYPE", -1)
                        // Only context type 64 is handled; a missing extra reads as -1 and
                        // returns.
                        if (contextType != 64) return
                        val cisState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1)
                        Log.i("BluetoothServiceController", "handleLeAudioCisStateChanged : ${intent.action}, state : $cisState")
                        // The CIS path drives the latches only when
                        // SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT is off, and the
                        // stream-status path only when it is on. That way exactly one of the two
                        // intents opens or closes the mic for a given device.
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BLUETOOTH_LE_STREAMING_STATE_INTENT)) return
                        // CIS state 0 releases the close latch and state 2 the open latch. Other
                        // states are ignored.
                        if (cisState == 0) {
                            bluetoothServiceController.micCloseLatch?.countDown()
                        } else if (cisState == 2) {
                            bluetoothServiceController.micOpenLatch?.countDown()
                        }
                    }

                    "com.samsung.bluetooth.device.action.META_DATA_CHANGED" -> {
                        val audioDevice4 =
                            intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice::class.java)
                        if (audioDevice4 == null) {
                            Log.w("BluetoothServiceController", "handleMetaDataChanged : device is null")
                            return
                        }
                        val metaData =
                            intent.getParcelableExtra("com.samsung.bluetooth.device.extra.META_DATA", ByteArray::class.java)
                        if (metaData == null) return
                        // Device types other than 2 and 3 are rejected as not LE, per the log.
                        if (audioDevice4.type != 2 && audioDevice4.type != 3) {
                            Log.w("BluetoothServiceController", "handleMetaDataChanged return : not a LE device")
                            return
                        }
                        // Nothing happens while the device is worn; the rest of this branch
                        // handles the out-of-ear case.
                        if (AudioUtil.isWearing(metaData)) return
                        val audioController = bluetoothServiceController.listener
                        val ct = audioController.camera
                        val cameraSettings = audioController.settings as app.camera.settings2.CameraSettings
                        // The guards below run in order: 360 BT mic setting on, a bluetooth input
                        // present, the same device address, recording under way, and, when
                        // bluetooth is supported, a special audio input type. Any failure returns
                        // before the task is posted.
                        if (cameraSettings.getSettingValue(SettingKey.RECORDING_360_BT_MIC) == 0) {
                            Log.w("AudioInputController", "onBluetoothLeMicOutOfEar return : 360 recording is disabled")
                            return
                        }
                        val audioDevice = audioController.getInput(4)
                        if (audioDevice == null) {
                            Log.w("AudioInputController", "onBluetoothLeMicOutOfEar return : no bluetooth device")
                            return
                        }
                        if (audioDevice4.address != audioDevice.audioDeviceInfo.address) {
                            Log.w("AudioInputController", "onBluetoothLeMicOutOfEar return : not our device")
                            return
                        }
                        if (!ct.isRecordingOrSwitching()) {
                            Log.w("AudioInputController", "onBluetoothLeMicOutOfEar return : Recording not started")
                            return
                        }
                        if (ct.captureCapability.info.isBluetoothSupported() && !AudioUtil.isSpecialAudioMode(
                                cameraSettings.getSettingValue(SettingKey.AUDIO_INPUT_TYPE)
                            )
                        ) {
                            Log.w("AudioInputController", "onBluetoothLeMicOutOfEar : Currently 360 recording is not selected")
                            return
                        }
                        val audioManager = audioController.inputListener
                        Log.i("CameraAudioManager", "onBluetoothLeMicOutOfEar")
                        audioManager.camera.mainHandler.post(
                            TaskRunnable2(audioManager, 12)
                        )
                    }
                }
            }

            // 处理模式14: TimerOverlayController广播接收器
            14 -> {
                val controlHost = (target as TimerOverlayController).controlHost
                when (intent.action) {
                    "camera.action.AUDIOFOCUS_LOSS",
                    "camera.action.MEDIA_UNMOUNTED",
                    "camera.action.MEDIA_MOUNTED" -> {
                        // Audio focus loss and media mount changes cancel the shutter timer, but
                        // only when it is running.
                        val shutterTimerManager = (controlHost as CommonEngine).getShutterTimerManager()
                        if (shutterTimerManager.isTimerRunning()) {
                            shutterTimerManager.cancelShutterTimer()
                        }
                    }
                }
            }

            // 处理模式16: CallStateManager音频模式变化广播
            16 -> {
                val action = intent.action
                val activity = (target as CallStateManager).activity
                // Audio mode broadcasts are ignored unless the activity flag is set.
                if ((activity as Camera).isRunning) {
                    Log.v("CallStateManager", "onReceive [$action]")
                    if ("android.samsung.media.action.AUDIO_MODE" == action) {
                        val audioMode = intent.getIntExtra("android.samsung.media.extra.AUDIO_MODE", -2)
                        androidx.room.coroutines.b.A(audioMode, "onAudioModeChanged : ", "CallStateManager")
                        // Audio mode 3 marks the call status as 1. The OFFHOOK broadcast goes out
                        // only on a change, so repeated mode-3 broadcasts send it once.
                        if (audioMode == 3) {
                            val cameraCtx = activity as Camera
                            val cs = cameraCtx.cameraSettings2
                            if (cs.getSettingValue(SettingKey.CALL_STATUS) != 1) {
                                cs.setSettingValue(SettingKey.CALL_STATUS, 1)
                                ReceiverUtils.sendBroadcast(context, Intent("camera.action.CALL_STATE_OFFHOOK"))
                            }
                        } else {
                            // Any other mode, including a missing extra (-2), clears the call
                            // status only when no call is in progress. Unlike the off-hook path,
                            // this one sets status 0 and broadcasts IDLE even if the status is
                            // already 0.
                            if (!CallStateManager.isInCall2(activity.applicationContext)) {
                                (activity as Camera).cameraSettings2.setSettingValue(SettingKey.CALL_STATUS, 0)
                                ReceiverUtils.sendBroadcast(context, Intent("camera.action.CALL_STATE_IDLE"))
                            }
                        }
                    }
                }
            }

            // 处理模式17: CameraTemperatureManager广播接收器，处理电池和SIOP温度广播
            17 -> {
                val action = intent.action
                Log.i("CameraTemperatureManager", "onReceive [$action]")
                val tempManager = target as CameraTemperatureManager
                // Temperature and battery broadcasts are dropped while the camera is not running.
                if (!(tempManager.camera as Camera).isRunning) {
                    Log.w("CameraTemperatureManager", "onReceive - ignore case, camera is not running")
                    return
                }
                when (action) {
                    "android.intent.action.BATTERY_CHANGED" -> {
                        val statFlags = intent.getIntExtra("status", 1)
                        // Despite its name, this variable holds the "scale" extra, the denominator
                        // for the battery level.
                        val plugged = intent.getIntExtra("scale", 100)
                        val level = intent.getIntExtra("level", plugged)
                        val battPlugged = intent.getIntExtra("plugged", 0)
                        val isCharging = (battPlugged == 2 || battPlugged == 1)
                        tempManager.temperature = intent.getIntExtra("temperature", 0)
                        // The battery percentage is level scaled to 100. For example, level 45
                        // with scale 200 gives 45 * 100 / 200 = 22, using integer division. A
                        // missing level defaults to the scale, so it reads as 100.
                        tempManager.batteryLevel = level * 100 / plugged
                        Log.v(
                            "CameraTemperatureManager",
                            "handleBatteryChanged : Level = $level/$plugged, Status = $statFlags, battPlugged = $battPlugged, batteryTemperature = ${tempManager.temperature}, batteryLevel = ${tempManager.batteryLevel}, isCharging = $isCharging"
                        )
                        tempManager.updateFlashRestriction()
                    }
                    "com.samsung.intent.action.SIOP_LEVEL_CHANGED" -> {
                        // This branch needs extras; the `!!` throws if the broadcast carries none.
                        val extras: BaseBundle = intent.extras!!
                        val cameraDisq = extras.getBoolean("camera_start_disable", false)
                        val otgFlashDisable = extras.getBoolean("otg_flash_led_disable", false)
                        val seamlessZoomDisable = extras.getBoolean("dual_camera_disable", false)
                        var overheatLevel = extras.getInt("camera_recording_overheat_level", 0)
                        val uhdLowPower = extras.getBoolean("camera_uhd_video_low_power_mode", false)
                        if (uhdLowPower) {
                            // The UHD low-power flag forces overheat level 1, whatever level was
                            // reported.
                            overheatLevel = 1
                        }
                        Log.i(
                            "CameraTemperatureManager",
                            "handleSIOPLevelChanged : camera_start_disable=$cameraDisq,otg_flash_led_disable=$otgFlashDisable,seamlessZoomDisable=$seamlessZoomDisable,overheatLevel = $overheatLevel"
                        )
                        // When camera_start_disable is set, only the overheat dialog or the
                        // scan-save request is handled. Flash, seamless zoom and overheat level
                        // are not updated from this broadcast.
                        if (cameraDisq) {
                            val tempCamera = tempManager.camera
                            if (tempCamera != null) {
                                // The visibility check means repeated SIOP broadcasts while the
                                // overheat dialog is up do not show it again.
                                if (!(tempCamera as Camera).getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.OVERHEAT)) {
                                    val string = tempCamera.applicationContext.getString(R.string.warning_msg)
                                    val string2 = CameraSettingsManager.getFormattedString(
                                        R.string.temperature_too_high_camera_off,
                                        tempCamera.applicationContext.resources.getString(R.string.camera_label),
                                        tempCamera.applicationContext.resources.getString(R.string.camera_label)
                                    )
                                    if (tempCamera.cameraSettings2.isElreLiaMode()) {
                                        androidx.room.coroutines.b.m(tempCamera.applicationContext, "camera.action.REQUIRE_SCAN_SAVE_ON_OVERHEAT")
                                    } else {
                                        tempCamera.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.OVERHEAT, string, string2)
                                        // A follow-up task is posted 5000 ms after the overheat
                                        // dialog is shown.
                                        tempCamera.mainHandler.postDelayed(DispatchRunnable(tempCamera, 11), 5000L)
                                    }
                                }
                            }
                        } else {
                            if (tempManager.otgConnected != otgFlashDisable) {
                                tempManager.otgConnected = otgFlashDisable
                                tempManager.updateFlashRestriction()
                            }
                            if (tempManager.restricted != seamlessZoomDisable) {
                                // Modes 12 and 15 read restricted and siopLevel from this manager
                                // when they get these actions. The fields must therefore hold the
                                // new values by the time those broadcasts are handled.
                                androidx.room.coroutines.b.m(tempManager.camera.applicationContext, "camera.action.LIMIT_RECORDING_SEAMLESS_ZOOM")
                                tempManager.restricted = seamlessZoomDisable
                            }
                            if (tempManager.siopLevel != overheatLevel) {
                                androidx.room.coroutines.b.m(tempManager.camera.applicationContext, "camera.action.OVERHEAT_LEVEL_CHANGED")
                                // Negative levels are stored as 0. For example, -1 is stored as 0,
                                // while 3 is stored as 3.
                                tempManager.siopLevel = if (overheatLevel < 0) 0 else overheatLevel
                            }
                            // In multi-scan mode, the overheat limit is on exactly when the stored
                            // level is 4 or higher.
                            if ((tempManager.camera as Camera).cameraSettings2.isElreLiaMode()) {
                                (tempManager.camera as Camera).getCameraController().setLimitByTemperature(
                                    tempManager.siopLevel >= 4
                                )
                            }
                        }
                    }
                }
            }

            // 其余模式: AbstractShootingModePresenter广播接收器
            else -> {
                Log.d("AbstractShootingModePresenter", "onReceive: action = ${intent.action}")
                // Every kind not listed above, including negative ones, ends up here. Only the
                // overheat action resyncs the capture count.
                if ("camera.action.OVERHEAT_LEVEL_CHANGED" == intent.action) {
                    (target as AbstractShootingModePresenter).syncCaptureCount()
                }
            }
        }
    }

    /**
     * Kind 10's bluetooth adapter broadcast: once the adapter is on, the bluetooth mic services of
     * the AudioInputController target are connected.
     */
    private fun onBluetoothAdapterAction(intent: Intent, str4: String) {
        val audioInputController = target as AudioInputController
        if ("android.bluetooth.adapter.action.STATE_CHANGED" == str4) {
            val intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1)
            Log.d("AudioInputController", "onReceive, action : $str4, state : $intExtra")
            // The state extra defaults to -1 when missing. Only 12,
            // BluetoothAdapter.STATE_ON, leads to a connection attempt.
            if (intExtra == 12) {
                val bluetoothServiceController = audioInputController.bluetoothMicManager
                // This continues unless both SCO and LE audio are already connected. LE
                // audio connects only when the 360 BT mic feature is supported, while SCO
                // connects whenever it is not connected.
                if (!bluetoothServiceController.scoService.isConnected() || !bluetoothServiceController.leAudioService.isConnected()) {
                    val bluetoothServiceController2 = audioInputController.bluetoothMicManager
                    val baseProfileService: BaseProfileService = bluetoothServiceController2.scoService
                    val baseProfileService2: BaseProfileService = bluetoothServiceController2.leAudioService
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC) && !baseProfileService2.isConnected()) {
                        baseProfileService2.connect()
                    }
                    if (!baseProfileService.isConnected()) {
                        baseProfileService.connect()
                    }
                }
            }
        }
    }
}
