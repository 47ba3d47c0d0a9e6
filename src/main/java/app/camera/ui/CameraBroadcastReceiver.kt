/*
 * Routes broadcasts to one of several camera components from a single receiver class. The
 * constructor's kind picks a branch in onReceive, and target is cast to the component that branch
 * expects. A configuration change can re-register the window's pre-draw listener, and audio-focus
 * and media events stop a running shutter timer. Audio-mode changes update the call status setting
 * and send a call state broadcast, while battery and SIOP intents update temperature limits, flash
 * restriction and overheat warnings. The receiver keeps no state of its own: every value it
 * changes lives on the target or in the camera settings.
 */
package app.camera.ui

import com.sec.android.app.camera.engine.CommonEngine
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BaseBundle
import android.util.Log
import app.animation.DispatchConsumer
import app.animation.DispatchingPredicate
import app.camera.device.CallStateManager
import app.camera.device.CameraTemperatureManager
import app.camera.device.ReceiverUtils
import app.camera.events.CameraConfiguration
import com.sec.android.app.camera.interfaces.CameraDialogManager
import app.camera.settings.SettingKey
import app.camera2.CameraSettingsManager
import app.panorama.DispatchRunnable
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

    /**
     * Any kind other than 0, 4, 14, 16 or 17 falls through the when with no effect. The target
     * must have the type that its branch casts to, or the cast throws ClassCastException.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            // A null action gives an empty Optional, so neither the predicate nor the consumer
            // runs. Otherwise the action reaches the consumer, with this receiver and the intent,
            // only if the predicate accepts it.
            0 -> Optional.ofNullable(intent.action)
                .filter(DispatchingPredicate(4))
                .ifPresent(DispatchConsumer(1, this, intent))

            // 处理模式4: CameraConfiguration广播接收器
            4 -> {
                val observer = target as CameraConfiguration
                val action = intent.action
                Log.d("CameraLocalBroadcastReceiver", "onReceive : action = $action")
                if ("camera.action.CONFIGURATION_CHANGED" == action) {
                    // Null settings and a non-resizable mode both leave the listener unregistered.
                    val cameraSettings = observer.camera.getCameraSettings()
                    // The pre-draw listener is registered only in resizable mode (as the window
                    // manager's own receiver does).
                    if (cameraSettings != null && cameraSettings.isResizableMode()) {
                        observer.camera.windowManager.registerPreDrawListener()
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
                        val shutterTimerManager = (controlHost as CommonEngine).getShutterTimerManager()
                        // The check keeps cancelShutterTimer from being called when no timer is
                        // running. All three actions share this handling.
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
                // All audio-mode handling, including the log, is skipped while the camera activity
                // is not running.
                if ((activity as Camera).isRunning) {
                    Log.v("CallStateManager", "onReceive [$action]")
                    if ("android.samsung.media.action.AUDIO_MODE" == action) {
                        // A missing extra gives -2, which takes the else branch like any value
                        // other than 3.
                        val audioMode = intent.getIntExtra("android.samsung.media.extra.AUDIO_MODE", -2)
                        androidx.room.coroutines.b.logInfoInt(audioMode, "onAudioModeChanged : ", "CallStateManager")
                        if (audioMode == 3) {
                            val cameraCtx = activity as Camera
                            val cs = cameraCtx.cameraSettings2
                            // Because the status is compared first, repeated mode-3 intents set it
                            // and send the off-hook broadcast only once, until the status changes
                            // again.
                            if (cs.getSettingValue(SettingKey.CALL_STATUS) != 1) {
                                cs.setSettingValue(SettingKey.CALL_STATUS, 1)
                                ReceiverUtils.sendBroadcast(context, Intent("camera.action.CALL_STATE_OFFHOOK"))
                            }
                        } else {
                            // The idle branch has no such guard. Every non-3 intent that arrives
                            // while isInCall2 is false writes status 0 and sends the idle
                            // broadcast again.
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
                // Battery and SIOP intents are both dropped here while the camera is not running,
                // so the manager's fields keep their last values.
                if (!(tempManager.camera as Camera).isRunning) {
                    Log.w("CameraTemperatureManager", "onReceive - ignore case, camera is not running")
                    return
                }
                when (action) {
                    "android.intent.action.BATTERY_CHANGED" -> {
                        val statFlags = intent.getIntExtra("status", 1)
                        // Despite its name, plugged holds the battery scale and is the divisor
                        // below. Level defaults to it, so a missing level reads as full.
                        val plugged = intent.getIntExtra("scale", 100)
                        val level = intent.getIntExtra("level", plugged)
                        val battPlugged = intent.getIntExtra("plugged", 0)
                        // In BatteryManager, plug types 1 and 2 are AC and USB. isCharging is used
                        // only in the log.
                        val isCharging = (battPlugged == 2 || battPlugged == 1)
                        tempManager.temperature = intent.getIntExtra("temperature", 0)
                        // The percentage uses integer division: level 45 with scale 50 gives 45 *
                        // 100 / 50 = 90.
                        tempManager.batteryLevel = level * 100 / plugged
                        Log.v(
                            "CameraTemperatureManager",
                            "handleBatteryChanged : Level = $level/$plugged, Status = $statFlags, battPlugged = $battPlugged, batteryTemperature = ${tempManager.temperature}, batteryLevel = ${tempManager.batteryLevel}, isCharging = $isCharging"
                        )
                        // This is called after both temperature and batteryLevel are stored, so
                        // the restriction sees the new values.
                        tempManager.updateFlashRestriction()
                    }
                    "com.samsung.intent.action.SIOP_LEVEL_CHANGED" -> {
                        val extras: BaseBundle = intent.extras!!
                        val cameraDisq = extras.getBoolean("camera_start_disable", false)
                        val otgFlashDisable = extras.getBoolean("otg_flash_led_disable", false)
                        val seamlessZoomDisable = extras.getBoolean("dual_camera_disable", false)
                        var overheatLevel = extras.getInt("camera_recording_overheat_level", 0)
                        val uhdLowPower = extras.getBoolean("camera_uhd_video_low_power_mode", false)
                        // Low-power UHD mode overrides the reported overheat level with 1, so a
                        // reported 3 becomes 1.
                        if (uhdLowPower) {
                            overheatLevel = 1
                        }
                        Log.i(
                            "CameraTemperatureManager",
                            "handleSIOPLevelChanged : camera_start_disable=$cameraDisq,otg_flash_led_disable=$otgFlashDisable,seamlessZoomDisable=$seamlessZoomDisable,overheatLevel = $overheatLevel"
                        )
                        // When camera start is disabled, only the warning is handled. The flash,
                        // zoom and overheat-level fields below stay unchanged for this intent.
                        if (cameraDisq) {
                            val tempCamera = tempManager.camera
                            if (tempCamera != null) {
                                // The visibility check keeps repeated SIOP intents from showing a
                                // second overheat dialog.
                                if (!(tempCamera as Camera).getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.OVERHEAT)) {
                                    val string = tempCamera.applicationContext.getString(R.string.warning_msg)
                                    // Both placeholders of the message are filled with the camera
                                    // label.
                                    val string2 = CameraSettingsManager.getFormattedString(
                                        R.string.temperature_too_high_camera_off,
                                        tempCamera.applicationContext.resources.getString(R.string.camera_label),
                                        tempCamera.applicationContext.resources.getString(R.string.camera_label)
                                    )
                                    // In Elre Lia mode a local broadcast is sent instead of
                                    // showing the dialog and posting the delayed task.
                                    if (tempCamera.cameraSettings2.isElreLiaMode()) {
                                        androidx.room.coroutines.b.sendLocalBroadcast(tempCamera.applicationContext, "camera.action.REQUIRE_SCAN_SAVE_ON_OVERHEAT")
                                    } else {
                                        tempCamera.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.OVERHEAT, string, string2)
                                        // Posts a task on the main handler to run 5000 ms after
                                        // the dialog is shown.
                                        tempCamera.mainHandler.postDelayed(DispatchRunnable(tempCamera, 11), 5000L)
                                    }
                                }
                            }
                        } else {
                            // Flash restriction is recomputed only when the OTG flag actually
                            // changes.
                            if (tempManager.otgConnected != otgFlashDisable) {
                                tempManager.otgConnected = otgFlashDisable
                                tempManager.updateFlashRestriction()
                            }
                            // The seamless-zoom broadcast goes out only when the flag changes, and
                            // the new flag is stored after it is sent.
                            if (tempManager.restricted != seamlessZoomDisable) {
                                androidx.room.coroutines.b.sendLocalBroadcast(tempManager.camera.applicationContext, "camera.action.LIMIT_RECORDING_SEAMLESS_ZOOM")
                                tempManager.restricted = seamlessZoomDisable
                            }
                            if (tempManager.siopLevel != overheatLevel) {
                                androidx.room.coroutines.b.sendLocalBroadcast(tempManager.camera.applicationContext, "camera.action.OVERHEAT_LEVEL_CHANGED")
                                // The stored level never goes below 0, but the change test uses
                                // the raw value. For example, stored 2 and incoming 5 sends the
                                // broadcast and stores 5.
                                tempManager.siopLevel = if (overheatLevel < 0) 0 else overheatLevel
                            }
                            // In this mode the limit is reapplied on every SIOP intent, not only
                            // on changes, and levels 4 and above turn it on.
                            if ((tempManager.camera as Camera).cameraSettings2.isElreLiaMode()) {
                                (tempManager.camera as Camera).getCameraController().setLimitByTemperature(
                                    tempManager.siopLevel >= 4
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
